package ui.data.labtools.serial;

import ui.data.common.ThinWrapper;
import ui.data.labtools.ltsiodatai;

public class HardwareSioTimerTask extends ThinWrapper
{
	public HardwareSioTimerTask(long cPtr)
	{
		super(cPtr);
	}

	/**
	 * Adds a new object to the Timer Task
	 * 
	 * @param obj the serial object to add
	 */
	public void addSerialObject(HardwareSioObject obj) 
	{
		HardwareSioObjectVector objectVec = new HardwareSioObjectVector();
		objectVec.pushBack(obj);

		// The native call takes an add list and a remove list together. An empty vector in the
		// remove slot makes this call only add.
		HardwareSioObjectVector dummyVec = new HardwareSioObjectVector();
		
		ltsiodatai.HWSioTimerTask_addAndRemoveSerialObjects(
				m_cPtr, 
				objectVec.getCPtr(), 
				dummyVec.getCPtr());
	}

	/**
	 * Removes an existing object from the Timer Task
	 * 
	 * @param obj the serial object to remove
	 */
	public void removeSerialObject(HardwareSioObject obj) 
	{
		HardwareSioObjectVector objectVec = new HardwareSioObjectVector();
		objectVec.pushBack(obj);

		// Here the empty vector goes in the add slot, so this call only removes the object.
		HardwareSioObjectVector dummyVec = new HardwareSioObjectVector();
		
		ltsiodatai.HWSioTimerTask_addAndRemoveSerialObjects(
				m_cPtr, 
				dummyVec.getCPtr(), 
				objectVec.getCPtr());
	}
	
	/**
	 * @return a wrapper for the serial TimerTask 
	 */
	public static HardwareSioTimerTask getInstance()
	{
		// Wraps the shared native serial timer task. Each call makes a new wrapper around the same
		// native object.
		return new HardwareSioTimerTask(ltsiodatai.HWSioTimerTask_getSerialTimerTask());
	}
}
