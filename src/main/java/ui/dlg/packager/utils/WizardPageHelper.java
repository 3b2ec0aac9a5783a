/*
 * Walks a Swing component tree to find every EditComponentInterface and pushes wizard work into
 * each one: loading from an IPComponentDefinition, storing a component into them, or signalling a
 * page transition. The public overloads start from either a plain Container or an
 * EditComponentInterface. All of them funnel into getCoreInterfaceChildren, which returns the
 * starting object (when it implements the interface) followed by its descendants in depth-first
 * order, and each operation calls its method on every item in that order. The two nested enums
 * translate between the wizard button pressed and the direction used for enablement events.
 */
package ui.dlg.packager.utils;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

import ui.data.coregen.IPComponentDefinition;
import ui.utils.HSystem;

public class WizardPageHelper
{
	
	//static helper methods for Wizard panels
	public static void updateFromCoreRecursive ( EditComponentInterface parent, IPComponentDefinition component ) {
		updateFromCoreRecursive(null, parent, component);
	}
	
	public static void updateFromCoreRecursive ( Container panel, IPComponentDefinition component ) {
		updateFromCoreRecursive ( panel, null, component );
	}   
	
	/**
	 * Unlike transitionRecursive, an exception from a child's updateFromCore stops the loop and
	 * reaches the caller.
	 */
	private static void updateFromCoreRecursive ( Container panel, EditComponentInterface parent, IPComponentDefinition component ) {
		ArrayList<EditComponentInterface> children = getCoreInterfaceChildren(panel, parent);
		for ( EditComponentInterface child : children ) {
			child.updateFromCore( component );
		}    	
	}
	
	public static void setCoreDataRecursive ( EditComponentInterface parent, IPComponentDefinition component ) {
		setCoreDataRecursive(null, parent, component);
	}
	
	public static void setCoreDataRecursive ( Container panel, IPComponentDefinition component ) {
		setCoreDataRecursive ( panel, null, component );
	}   
	
	/**
	 * Uses the same traversal and order as updateFromCoreRecursive; exceptions from setComponent
	 * likewise propagate.
	 */
	private static void setCoreDataRecursive ( Container panel, EditComponentInterface parent, IPComponentDefinition component ) {
		ArrayList<EditComponentInterface> children = getCoreInterfaceChildren(panel, parent);
		for ( EditComponentInterface child : children ) {
			child.setComponent(component);
		}    	
	}	
	
	/**
	 * Look for all EditComponentInterface children - recursively;
	 * and call their function transition() with the given type.
	 * Exceptions thrown by a child are logged and do not stop the others.
	 */
	public static void transitionRecursive ( Container panel, TransitionType transistionType)
	{
		transitionRecursive ( panel, null, transistionType);
	}
	
	public static void transitionRecursive ( EditComponentInterface parent, TransitionType transistionType ) {
		transitionRecursive ( null, parent, transistionType );
	}   
	
	private static void transitionRecursive (Container panel, EditComponentInterface parent, TransitionType transistionType )
	{
		ArrayList<EditComponentInterface> children = getCoreInterfaceChildren(panel, parent);
		for ( EditComponentInterface child : children ) {
			try {
				child.transition( transistionType );
			} catch( Exception ex ) {
				HSystem.debug(ex, true);
			}
		}
	}    
	
	/**
	 * When only a parent is given and it is also a Container, its Swing children are searched too.
	 * When only a container is given, the container itself is included if it implements the
	 * interface. If both are given, the parent comes first and the container is searched but not
	 * added itself. Two nulls yield an empty list.
	 */
	private static ArrayList<EditComponentInterface> getCoreInterfaceChildren ( Container container, EditComponentInterface parent ) {
		ArrayList<EditComponentInterface> arr = new ArrayList();
		if ( parent != null ) {
			arr.add(parent);
			if ( container == null && parent instanceof Container ) {
				container = (Container) parent;
			}
		}
		if ( container != null ) {
			if ( parent == null && container instanceof EditComponentInterface ) {
				arr.add( (EditComponentInterface) container );                
			}                
			getCoreInterfaceChildren( container, arr );
		}
		return arr;
	}

	/**
	 * Pre-order recursion: each child is added before its own descendants, and every Container is
	 * descended into whether or not it implements the interface.
	 */
	private static void getCoreInterfaceChildren(Container parentContainer, ArrayList<EditComponentInterface> arr) {
		if ( parentContainer == null ) {
			return;
		}
		int numChildren = parentContainer.getComponentCount();
		for ( int i = 0; i < numChildren; i++ ) {
			Component childComp = parentContainer.getComponent(i);
			if ( childComp != null ) {
				if ( childComp instanceof EditComponentInterface ) {
					arr.add( ( EditComponentInterface) childComp );
				}
				if ( childComp instanceof Container) {
					getCoreInterfaceChildren( (Container) childComp, arr );
				}
			} 
		}
	}
	
	public static enum TransitionType 
	{
		PREV,
		NEXT,
		FINISH,
		CANCEL,
		EXIT;
		
		/**
		 * Maps wizard buttons onto enablement directions: NEXT and FINISH both become FORWARD, and
		 * CANCEL and EXIT both become CANCEL.
		 */
		public EnablementTransitionType getEnablementTransitionType() {
			switch (this) {
				case PREV:
					return WizardPageHelper.EnablementTransitionType.BACKWARD;
				case NEXT:
				case FINISH:
					return WizardPageHelper.EnablementTransitionType.FORWARD;	
				case CANCEL:
				case EXIT:
					return WizardPageHelper.EnablementTransitionType.CANCEL;
				default:
					return null;
			}
		}		
		
		public static boolean isCancelOrExit (TransitionType transitionType) {
			return transitionType == TransitionType.CANCEL || transitionType == TransitionType.EXIT;
		}
		
		public static boolean isCancelOrExitOrPrev (TransitionType transitionType) {
			return transitionType == TransitionType.CANCEL || transitionType == TransitionType.EXIT || transitionType == TransitionType.PREV;
		}		
		
		public static boolean isNextOrFinish (TransitionType transitionType) {
			return transitionType == TransitionType.NEXT || transitionType == TransitionType.FINISH;
		}
		
		public static boolean isNextOrPrev (TransitionType transitionType) {
			return transitionType == TransitionType.NEXT || transitionType == TransitionType.PREV;
		}		
	}        
	
	public static enum EnablementTransitionType
	{
		FORWARD,
		BACKWARD,
		CANCEL;
		
		/**
		 * Not an exact inverse of getEnablementTransitionType: FINISH round-trips to NEXT, and
		 * EXIT round-trips to CANCEL.
		 */
		public TransitionType getTransitionType()
		{
			switch (this) {
				case FORWARD:
					return TransitionType.NEXT;
				case BACKWARD:
					return TransitionType.PREV;
				case CANCEL:
					return TransitionType.CANCEL;
				default:
					return null;
			}
		}
		
		public static boolean isForward (EnablementTransitionType type) {
			return type == FORWARD;
		}		
		
		public static boolean isBackward (EnablementTransitionType type) {
			return type == BACKWARD;
		}
		
		public static boolean isCancel (EnablementTransitionType type) {
			return type == CANCEL;
		}
		
		public static boolean isForwardOrBackward( EnablementTransitionType transitionType ) {
			return transitionType == FORWARD || transitionType == BACKWARD;
		}
		
		public static boolean isCancelOrBackward( EnablementTransitionType transitionType ) {
			return transitionType == BACKWARD || transitionType == CANCEL;
		}		
	}
	
}
