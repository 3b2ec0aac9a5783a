/*
 * Iterates native serial parameter objects and turns each raw pointer into the most specific Java
 * wrapper. getSioObject tries each native cast in turn, and next relies on it, so next can return
 * null for a pointer that matches none of the casts.
 */
package ui.data.labtools.serial;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.labtools.lthwdatai;
import ui.data.labtools.ltsiodatai;

public class HardwareSioObjectIter extends GuardedIterWrapper<HardwareSioObject>
{
	public HardwareSioObjectIter(long cPointer, Wrapper owner) {super(cPointer, owner);}
	public void deleteCObject(){lthwdatai.delete_HWSioParamObjIter(m_cPtr);}
	
	public boolean hasNext(){return lthwdatai.HWSioParamObjIter_hasNext(m_cPtr);}
	public HardwareSioObject next(){	return getSioObject(lthwdatai.HWSioParamObjIter_next(m_cPtr));}
	/**
	 * Does nothing; elements cannot be removed through this iterator.
	 */
	public void remove(){}

	/**
	 * Wraps the first cast that gives a non-zero pointer, trying ibert first and Rx last. The
	 * order decides the type whenever more than one cast succeeds, and null is returned when none
	 * does.
	 */
	public static HardwareSioObject getSioObject(long serialPtr)
	{
		long cPtr = ltsiodatai.SWIGHWIBertFromSerialParam(serialPtr);
		if (cPtr != 0)
			return new HardwareIbert(cPtr);
			
		cPtr = ltsiodatai.SWIGGTGroupFromSerialParam(serialPtr);
		if (cPtr != 0)
			return new HardwareSioGtGroup(cPtr);
			
		cPtr = ltsiodatai.SWIGGTCommonFromSerialParam(serialPtr);
		if (cPtr != 0)
			return new HardwareSioGtCommon(cPtr);
			
		cPtr = ltsiodatai.SWIGGTFromSerialParam(serialPtr);
		if (cPtr != 0)
			return new HardwareSioGt(cPtr);
			
		cPtr = ltsiodatai.SWIGLinkGroupFromSerialParam(serialPtr);
		if (cPtr != 0)
			return new HardwareSioLinkGroup(cPtr);

		cPtr = ltsiodatai.SWIGLinkFromSerialParam(serialPtr);
		if (cPtr != 0)
			return new HardwareSioLink(cPtr);

		cPtr = ltsiodatai.SWIGPLLFromSerialParam(serialPtr);
		if (cPtr != 0)
			return new HardwareSioPll(cPtr);

		cPtr = ltsiodatai.SWIGTXFromSerialParam(serialPtr);
		if (cPtr != 0)
			return new HardwareSioTx(cPtr);

		cPtr = ltsiodatai.SWIGRXFromSerialParam(serialPtr);
		if (cPtr != 0)
			return new HardwareSioRx(cPtr);

		return null;
	}
}
