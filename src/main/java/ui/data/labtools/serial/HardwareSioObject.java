package ui.data.labtools.serial;

import java.util.ArrayList;

import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.labtools.ltsiodatai;

public abstract class HardwareSioObject extends ThinWrapper
{
	public HardwareSioObject(long cPtr) {super(cPtr);}
	
	/**
	 *	Get list of pending or completed parameter refresh requests.
	 */
	public ArrayList<String> getPropertiesToRefresh()
	{
		StringVector vec = new StringVector();
		ltsiodatai.HWSioParamObj_getPropertiesToRefresh(m_cPtr, vec.getCPtr());

		return vec.getAllStrings();
	}
	
	/**
	 *	Add parameter to the read refresh request list.
	 */
	public void addPropertyToRefresh(String param)
	{
		// The native call both adds and removes items; an empty vector is passed on the remove
		// side, so only adding happens here.
		StringVector vec = new StringVector();
		vec.pushBack(param);
		StringVector dummy = new StringVector();
		ltsiodatai.HWSioParamObj_addAndRemovePropertiesToRefresh(m_cPtr, vec.getCPtr(), dummy.getCPtr());
	}
	
	/**
	 *	Remove parameter from the read refresh request pending list.
	 */
	public void removePropertyToRefresh(String param)
	{
		// The empty vector now goes on the add side, so this call only removes.
		StringVector vec = new StringVector();
		vec.pushBack(param);
		StringVector dummy = new StringVector();
		ltsiodatai.HWSioParamObj_addAndRemovePropertiesToRefresh(m_cPtr, dummy.getCPtr(), vec.getCPtr());
	}
	
	/**
	 *	Remove all parameters from the read refresh request pending
	 *	list; both those in the pending state and those that have been
	 * completed.
	 */
	public void removeAllPropertiesToRefresh()
	{
		StringVector vec = new StringVector();
		ltsiodatai.HWSioParamObj_getPropertiesToRefresh(m_cPtr, vec.getCPtr());
		
		StringVector dummy = new StringVector();
		// The native call is skipped when nothing is listed, which leaves the request lists
		// unchanged.
		if (vec.size() > 0)
			ltsiodatai.HWSioParamObj_addAndRemovePropertiesToRefresh(m_cPtr, dummy.getCPtr(), vec.getCPtr());
	}
}
