package ui.dlg.packager.utils.engine;

import java.util.ArrayList;

import ui.data.coregen.ContentData;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.IPMgr;
import ui.data.coregen.MiscCommands;
import ui.data.coregen.packagerEngineiConstants;
import ui.dlg.packager.generated.PackagerTasks;
import ui.dlg.packager.utils.IntegritySeverityEnum;
import ui.dlg.packager.utils.PackagerMessageTask;
import ui.frmwork.event.HEvent;
import ui.frmwork.message.MsgInstance;
import ui.frmwork.message.MsgInstance.MsgType;
import ui.frmwork.message.MsgInstanceIter;
import ui.frmwork.message.MsgMgrHandle;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.views.packager.WizardView;

/**
 * This class contains utility methods for running engine integrity check
 * commands, and managing engine messages.
 */
public class IntegrityCheckUtils {

	/* getNumMessagesOfSeverity
	 * Returns the number of messages currently in the system of the given severity.
	 * @param messageHandler	MsgMgrHandle to check
	 * @param severity		IntegritySeverityEnum of the messages to count.
	 * 
	 * @return	The number of messages of the given severity.
	 */
	public static long getNumMessagesOfSeverity (MsgMgrHandle messageHandler, IntegritySeverityEnum severity) {
		// A null severity throws in the switch inside translateToMsgType before the null check in
		// the overload is reached.
		MsgType type = translateToMsgType(severity);
		return getNumMessagesOfSeverity(messageHandler, type);
	}
	
	/* getNumMessagesOfSeverity
	 * Returns the number of messages currently in the system of the given severity.
	 * @param messageHandler	MsgMgrHandle to check
	 * @param messageType		MsgType of the messages to count.
	 * 
	 * @return	The number of messages of the given type.
	 */
	private static long getNumMessagesOfSeverity (MsgMgrHandle messageHandler, MsgType messageType) {
		if (messageHandler == null || messageType == null) {
			return 0;
		}
		
		return messageHandler.getMessageCount(messageType);
	}
 
	/* getMessagesOfSeverity
	 * Returns all of the MsgInstance messages in the system associated with an MsgMgrHandle of the given severity. 
	 * @param messageHandler	MsgMgrHandle to check
	 * @param messageType		MsgType of the messages returned.
	 * 
	 * @return	The messages of the given type.
	 */
   private static ArrayList<MsgInstance> getMessagesOfSeverity(MsgMgrHandle messageHandler, MsgType messageType, String projectID) {
	   ArrayList<MsgInstance> messages=new ArrayList<MsgInstance>();
	   if(messageHandler == null || messageType == null) {
		   return messages;
	   }
	   // The messages come back in the order the handle's iterator yields them. The two boolean
	   // flags are passed through to getMessages unchanged.
	   MsgInstanceIter iter=messageHandler.getMessages(messageType, true, false, projectID).createIter();
	   while(iter.hasNext()) {
		   messages.add(iter.next());
	   }
   	return messages;
   }

  
	/* getNumMessagesOfSeverity
	 * Returns the number of messages currently in the system of the given severity.
	 * @param component	Component to check messages for
	 * @param messageType	Class of messages to count
	 * 
	 * @return	The number of messages of the given type.
	 */
	private static long getNumMessagesOfSeverity (IPComponentDefinition component, MsgType messageType) {		
		if (component == null || messageType == null) {
			return 0;
		}
		
		int numWarnings = 0;
		
		// This sums across every wizard that maps to an engine wizard, where -1 marks a view with
		// no engine counterpart. The total is kept in an int and widened to long only on return.
		for (WizardView wizardView : WizardView.values()) {
			int engineWizardEnum=wizardView.getEngineWizardEnum();
			if (engineWizardEnum != -1) {
				MsgMgrHandle messageHandle = component.getMessageHandle(engineWizardEnum);
				if (messageHandle != null) {
					numWarnings +=  messageHandle.getMessageCount(messageType);
				}
			}
		}
		
		return numWarnings;
	}
	
	
	/* getNumMessagesOfSeverity
	 * Returns the number of messages currently in the system of the given severity.
	 * @param component	Component to check messages for
	 * @param severity		IntegritySeverityEnum of the messages to count.
	 * 
	 * @return	The number of messages of the given severity.
	 */
	public static long getNumMessagesOfSeverity(IPComponentDefinition component,
			IntegritySeverityEnum severity) {
		MsgType type=translateToMsgType(severity);
		return getNumMessagesOfSeverity(component, type);
	}

	/* hasMessages
	 * Returns whether the given MsgMgrHandle has any messages more severe
	 * than Info.
	 * 
	 * @param messageHandle	MsgMgrHandle to check
	 * 
	 * @return	true if the MsgMgrHandle has any messages worse than
	 * 			info, false otherwise.
	 */
	private static boolean hasMessages(MsgMgrHandle messageHandle) {
		// INFO is skipped, so a handle holding only info messages counts as having none. The check
		// stops at the first severity with a nonzero count.
		for (IntegritySeverityEnum severityEnum: IntegritySeverityEnum.values()) {
			if ( severityEnum== IntegritySeverityEnum.INFO ) {
				continue;
			}
			if(getNumMessagesOfSeverity(messageHandle, severityEnum) > 0 )
				return true;
			
		}

		return false;
	}
	
	/* hasMessages
	 * Returns whether the given component has any messages more severe
	 * than Info.
	 * 
	 * @param component	Component to check
	 * 
	 * @return	true if the component has any messages worse than
	 * 			info, false otherwise.
	 */
	public static boolean hasMessages(IPComponentDefinition component) {
		if (component == null) {
			return false;
		}

		boolean hasMessages = false; 
		// The loop keeps going after the first hit, so every wizard's handle is queried even once
		// the answer is known.
		for (WizardView wizardView : WizardView.values()) {
			int engineWizardEnum=wizardView.getEngineWizardEnum();
			if (engineWizardEnum != -1) {
				MsgMgrHandle messageHandle = component.getMessageHandle(engineWizardEnum);
				if (messageHandle != null && hasMessages(messageHandle)) {
					hasMessages = true;
				}
			}
		}
		return hasMessages;
	}
	
	/* hasMessages
	 * Returns whether the given component has any messages more severe
	 * than Info, associated with the given wizard.
	 * 
	 * @param component	Component to check
	 * @param wizardView	WizardView to check against
	 * 
	 * @return	true if the component has any messages associated with the wizard worse than
	 * 			info, false otherwise.
	 */
	public static boolean hasMessages(IPComponentDefinition component, WizardView wizardView) {
		if (component == null || wizardView == null ) {
			return false;
		}
		
		int engineWizardEnum=wizardView.getEngineWizardEnum();
		if (engineWizardEnum == -1) {
			return false;
		}
		
		MsgMgrHandle messageHandle = component.getMessageHandle(engineWizardEnum);
		if (messageHandle == null) {
			return false;
		}
		
		return hasMessages(messageHandle);
	}


	/* getMaximumSeverity
	 * Returns the severity of the most severe message in a component
	 * in the given wizard.
	 * 
	 * @param component	Component to check
	 * @param wizardView	WizardView to check against
	 * 
	 * @return	The IntegritySeverityEnum of the most severe message associated with the wizard,
	 * 			or null if there are no messages/the given arguments are null.
	 */
	public static IntegritySeverityEnum getMaximumSeverity(IPComponentDefinition component, WizardView wizardView) {
		if (component == null || wizardView == null ) {
			return null;
		}
		
		int engineWizardEnum=wizardView.getEngineWizardEnum();
		if (engineWizardEnum == -1) {
			return null;
		}
		
		MsgMgrHandle messageHandle = component.getMessageHandle(engineWizardEnum);
		if (messageHandle == null) {
			return null;
		}
		
		return getMaximumSeverity(messageHandle);
	}
	
	/* getMaximumSeverity
	 * Returns the severity of the most severe message in the given
	 * MsgMgrHandle.
	 * 
	 * @param messageHandle	MsgMgrHandle to check
	 * 
	 * @return	The IntegritySeverityEnum of the most severe message associated with the MsgMgrHandle,
	 * 			or null if there are no messages/the given arguments are null.
	 */
	public static IntegritySeverityEnum getMaximumSeverity(MsgMgrHandle messageHandle) {
		if (messageHandle == null) {
			return null;
		}
		
		// Because hasMessages ignores INFO, a handle with only info messages returns null here,
		// and the INFO branch below is never reached with a true result.
		if (!hasMessages(messageHandle)) {
			return null;
		} else if (getNumMessagesOfSeverity(messageHandle, IntegritySeverityEnum.ERROR) > 0) {
			return IntegritySeverityEnum.ERROR;
		} else if (getNumMessagesOfSeverity(messageHandle, IntegritySeverityEnum.CRITICAL_WARNING) > 0) {
			return IntegritySeverityEnum.CRITICAL_WARNING;
		} else if (getNumMessagesOfSeverity(messageHandle, IntegritySeverityEnum.WARNING) > 0) {
			return IntegritySeverityEnum.WARNING;
		} else if (getNumMessagesOfSeverity(messageHandle, IntegritySeverityEnum.INFO) > 0) {
			return IntegritySeverityEnum.INFO;
		}
		
		return null;
	}
	
	/* translateToMsgType
	 * Converts given IntegritySeverityEnum to the corresponding MsgType.
	 * 
	 * @param severity	IntegritySeverityEnum to convert
	 * 
	 * @return		MsgType corresponding to given severity
	 */
	private static MsgType translateToMsgType(
			IntegritySeverityEnum severity) {
		MsgType type;
		// A null severity throws NullPointerException from the switch. Any enum value not listed
		// maps to MsgType.ALL.
		switch (severity) {
		case INFO: 
			type = MsgType.INFO;
			break;
		case ERROR: 
			type = MsgType.ERROR;
			break;
		case CRITICAL_WARNING:
			type = MsgType.CRITICAL_WARNING;
			break;
		case WARNING: 
			type = MsgType.WARNING;
			break;
		default:
			type = MsgType.ALL;
		}
		
		return type;
	}
	
	
	/* getMessagesOfSeverity
	 * Returns all of the MsgInstance messages in the system associated with an IpComponentDefinition. 
	 * @param component	Component to return Messages for
	 * @param severity		IntegritySeverityEnum of the messages returned.
	 * 
	 * @return	The messages of the given severity.
	 */
	public static ArrayList<MsgInstance> getMessagesOfSeverity(IPComponentDefinition component,
			IntegritySeverityEnum severity, String projectID) {
		MsgType type=translateToMsgType(severity);
		return getMessagesOfSeverity(component, type, projectID);

	}

	   private static ArrayList<MsgInstance> getMessagesOfSeverity(IPComponentDefinition component, MsgType messageType, String projectID) {
		   ArrayList<MsgInstance> messages=new ArrayList<MsgInstance>();
		   if(component == null || messageType == null) {
			   return messages;
		   }
		   for (WizardView wizardView : WizardView.values()) {
				int engineWizardEnum=wizardView.getEngineWizardEnum();
				if (engineWizardEnum != -1) {
					MsgMgrHandle messageHandle = component.getMessageHandle(engineWizardEnum);
					if (messageHandle != null) {
						//read the messages from a copy of the msg handle
						MsgMgrHandle copy = new MsgMgrHandle(messageHandle);
						messages.addAll(getMessagesOfSeverity(copy, messageType, projectID));
					}
				}
			}
		 
	   	return messages;
	   }

	   /**
	    * Returns the change status of the project and IP for the given wizard.
	    * 
	    * @param project The project to check
	    * @param ipComponent The IP component to check
	    * @param wizard The engine wizard to check
	    */
		public static boolean checkProjectAndIPChangeStatus(Project project,
				IPComponentDefinition ipComponent, int wizard) {
			// A null project throws here, since nothing guards it.
			return MiscCommands.getProjectChangeStatus(project.getName(), ipComponent, wizard);
		}		
		
		/**
		 * Checks integrity and, if the component is not read only, updates checksums
		 * and saves the component
		 * 
		 * @param component The IPComponentDefinition to check integrity of and save
		 * @param hideUnpackagedWizards  controls whether or not to hide wizards panes that are not being packaged
		 * @param callBack  optional callback invoked by the save task
		 */
		public static void checkIntegrityAndSave(final IPComponentDefinition component, final boolean hideUnpackagedWizards, final PackagerLongTask.TaskCallBack callBack) {
			if ( component == null ) {
				return;
			}
			
			//Run the integrity check on the engine component
			checkIntegrityEngineCommand(component, hideUnpackagedWizards);
			
			if ( !component.isReadOnly() ) {
				//Update checksums
				MiscCommands.updateChecksums(component);
				
				//Finish rest of work
				if ( callBack != null) {
					PackagerTasks.saveComponentCallBack(component, callBack);
				} else {
					PackagerTasks.saveComponent(component);
				}
			}
		}

		/**
		 * Checks integrity and, if the component is not read only, updates checksums
		 * and saves the component
		 * 
		 * @param component The IPComponentDefinition to check integrity of and save
		 * @param hideUnpackagedWizards  controls whether or not to hide wizards panes that are not being packaged
		 */
		public static void checkIntegrityAndSave(final IPComponentDefinition component, final boolean hideUnpackagedWizards) {
			checkIntegrityAndSave(component, hideUnpackagedWizards, null);
		}
		
		/**
		 * Runs the integrity check command as a packager task, showing messages
		 * 
		 * @param component The IPComponentDefinition to check
		 * @param hideUnpackagedWizards  controls whether or not to hide wizards panes that are not being packaged
		 * @return the result of the integrity check, false if none
		 */
	    public static boolean checkIntegrityTCLCommand( final IPComponentDefinition component, 
	    		final boolean hideUnpackagedWizards ) {
	    	return checkIntegrityTCLCommand(component, hideUnpackagedWizards, true);
	    }
	    
		/**
		 * Runs the integrity check command as a packager task
		 * 
		 * @param component The IPComponentDefinition to check
		 * @param hideUnpackagedWizards  controls whether or not to hide wizards panes that are not being packaged
		 * @param displayTclConsole  controls whether or not messages are shown
		 * @return the result of the integrity check, false if none
		 */
	    public static boolean checkIntegrityTCLCommand( final IPComponentDefinition component, 
	    		final boolean hideUnpackagedWizards, final boolean displayTclConsole) {
	    	if (component == null) {
	    		return false;
	    	}

	 	   
	     	final PackagerMessageTask checkIntegrity 
	     			= new PackagerMessageTask( ) {
	     				@Override
	     				public void packagerTask( ) {
	     					
	     					m_returnValue = 
	     						MiscCommands.checkIntegrity( component, component.getSdxKernel(),
	     								!component.getVitisCtrlProtocolOrDefault().equals("user_managed"),
	     								hideUnpackagedWizards, !displayTclConsole);
	     			 	}
	     			};	
	     	// If the task never sets m_returnValue, the result falls back to FALSE.
	     	checkIntegrity.run(displayTclConsole);
	     	return checkIntegrity.getReturnValue()!=null ? ((Boolean)checkIntegrity.getReturnValue() ) : Boolean.FALSE;
	    }
	    
	    
		/**
		 * Runs the engine integrity check on the component, hiding unpackaged wizards
		 * 
		 * @param component The IPComponentDefinition to check integrity of
		 */
		public static boolean checkIntegrityEngineCommand(final IPComponentDefinition component) {
			return checkIntegrityEngineCommand(component, true);
		}
		
		/**
		 * Runs the engine integrity check on the component and fires an event afterwards
		 * 
		 * @param component The IPComponentDefinition to check integrity of
		 * @param hideUnpackagedWizards  controls whether or not to hide wizards panes that are not being packaged
		 */
		public static boolean checkIntegrityEngineCommand(final IPComponentDefinition component, final boolean hideUnpackagedWizards) {
			// Short-circuiting makes a null component or an unreachable IPMgr give false without
			// running the check.
			boolean integrityResult=component != null && getIPMgr() != null && getIPMgr().checkIPIntegrity(component, hideUnpackagedWizards, false);

			// The event fires whether the check ran or not, including for a null component.
			getProject().fireEvent(new HEvent(287, 
					IntegrityCheckUtils.class, component));		

			return integrityResult;
		}
		
	
		
		/* getContentData
		 * 
		 * Reads the content data of the component. For Post-Package, content
		 * is only reported if the project has an IP repo path for the component.
		 * 
		 * @param component		IPComponentDefinition to trace for content
		 * @returns			A ContentData class, containing various boolean variables
		 * 			indicating the presence of content.
		 */
		public static ContentData getContentData(IPComponentDefinition component) {
			ContentData contentData = new ContentData();
			component.checkContent(contentData);
			// The post-package flag can only be cleared here, never set. It stays true only when
			// the project has an IP repo path for the component.
			if ( contentData.getHasContent(packagerEngineiConstants.WIZARD_POSTPACKAGE) ) {
				contentData.setHasContent(packagerEngineiConstants.WIZARD_POSTPACKAGE, MiscCommands.hasIPRepoPath(getProject().getName(), component));
			}
			return contentData;
		}


		/**
		 * Returns if a wizardView has content. The content data of all wizards
		 * is read on each call, so don't use this in loops.
		 *
		 * @param component the component to check
		 * @param wizardView the wizard to get the content data about
		 */
		public static boolean hasContent(IPComponentDefinition component,
				WizardView wizardView) {
			// Views with no engine wizard (-1) never report content. Checking this first also
			// skips the full content read.
			if ( wizardView.getEngineWizardEnum() == -1 ) {
				return false;
			}
			ContentData contentData = getContentData(component);
			return contentData.getHasContent(wizardView.getEngineWizardEnum());
		}

	    
		 /**
		 * Returns the IPMgr
		 * @return the IPMgr of the current project, or null if it can't be reached
		 */
	    private static IPMgr getIPMgr() {
	    	 		
	    	IPMgr ipMgr =null;
	    	// A NullPointerException on the way to the IPMgr is logged and turned into a null
	    	// return, which callers treat as the check failing.
	    	try {
	    		ipMgr =getProject().getIPMgr();
	    	} catch (NullPointerException ex) {
	    		HSystem.debug(ex, true);
			}
	
	    	return ipMgr;
	    }
	    
	    /**
		 * Returns the current Project
		 * @return the current Project
		 */
	    private static Project getProject() {
	    	return PAUtils.getProject();
	    }
	  

}
