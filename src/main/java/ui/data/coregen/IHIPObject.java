package ui.data.coregen;

import ui.customizerjni.HACGCVectorOfVectorPairStrStr;

/**
 * Common view of an object inside an IP instance, with its name and its pending parameter changes.
 */
public interface IHIPObject {
	
	
	/**
	 * Type tag of this object.
	 */
	public String getObjectType();
	
	/**
	 * IP instance that this object belongs to.
	 */
	public IPInst getIPObject();
	
	/*
	 * Gets the name of the object
	 */
	public String getName();
	
	/*
	 * True if this object was modified
	 */
	public boolean isModified();
	
	/*
	 * Gets the changed parameters
	 */
	public HACGCVectorOfVectorPairStrStr getChangedParameters();
	
	/*
	 * Sets the changed parameters
	 */
	public void setChangedParameters(HACGCVectorOfVectorPairStrStr changedParameters);

}
