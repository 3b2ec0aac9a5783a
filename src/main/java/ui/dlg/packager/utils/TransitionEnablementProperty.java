package ui.dlg.packager.utils;

import java.beans.PropertyChangeEvent;

/**
 * A bean property (java.beans.PropertyChangeEvent) that passes the source object
 * and a boolean property signaling whether or not the state of the object's bean is enabled.
 */
public class TransitionEnablementProperty extends PropertyChangeEvent
{   
	/**
	 * Property name of events created with an enablement value.
	 */
	private final static String PROPERTY_NAME = "transitionEnablement";
	
	/**
	 * Events built from the generic four-argument constructor are always FORWARD.
	 */
	private final WizardPageHelper.EnablementTransitionType transitionType;
	
	/**
	 * Creates property with default EnablementTransitionType.FORWARD;
	 *
	 * @param source
	 * @param isEnabled
	 */	
	public TransitionEnablementProperty(Object source, boolean isEnabled) {
		this(source, WizardPageHelper.EnablementTransitionType.FORWARD, isEnabled);
	}

	/**
	 * Creates property with default EnablementTransitionType.FORWARD;
	 *
	 * @param source
	 * @param propertyName
	 * @param oldValue
	 * @param newValue
	 */
	public TransitionEnablementProperty(Object source, String propertyName, Object oldValue, Object newValue) {
		super(source, propertyName, oldValue, newValue);
		this.transitionType = WizardPageHelper.EnablementTransitionType.FORWARD;
	}
	
	public TransitionEnablementProperty(Object source, WizardPageHelper.EnablementTransitionType transitionType, boolean isEnabled) {
		// The old value is null, so listeners see an enablement value, not a change from a
		// previous one.
		super(source, PROPERTY_NAME, null, isEnabled);
		this.transitionType = transitionType;
	}
	
	public WizardPageHelper.EnablementTransitionType getTransitionType() {
		return transitionType;
	}	
	
	/**
	 * Returns null when the event source is not an EditComponentInterface.
	 */
	public EditComponentInterface getCastSource() {
		EditComponentInterface castSource = null;
		if (this.getSource() instanceof EditComponentInterface) {
			castSource = ((EditComponentInterface) this.getSource());
		}
		return castSource;		
	}

	/**
	 * This assumes the new value is a Boolean. Events from the generic constructor with another
	 * value type throw here, and a null value throws on unboxing.
	 */
	public boolean isEnabled() {
		return (Boolean) this.getNewValue();
	}

}
