/*
 * Gives read access to a native traffic specification: its logical masters, slaves and instances,
 * its paths, its nets and its frequency. Indexed getters return null when the native pointer is
 * zero. The count-based helpers build ArrayLists by index from 0 up to the count. Net queries get
 * a native list pointer that NocTrafficNetList copies into Java. Nothing is cached, so every call
 * goes back to native code.
 */
package ui.data.noc;

import java.util.ArrayList;

import ui.data.common.ThinWrapper;
import ui.data.nocutils.nocutilsi;

public class NocTrafficSpec extends ThinWrapper
{
	public NocTrafficSpec(long cPtr) { super(cPtr); }

	public int getNumLogicalMasters()
	{
		return nocutilsi.TrafficSpec_getNumLogicalMasters(this.m_cPtr);
	}
	
	public int getNumLogicalSlaves()
	{
		return nocutilsi.TrafficSpec_getNumLogicalSlaves(this.m_cPtr);
	}
	
	public NocTrafficInst getLogicalMaster(int idx)
	{
		long masterCPtr = nocutilsi.TrafficSpec_getLogicalMaster(this.m_cPtr, idx);
		if (masterCPtr != 0) {
			return new NocTrafficInst(masterCPtr);
		} else {
			return null;
		}
	}
	
	public NocTrafficInst getLogicalSlave(int idx)
	{
		long slaveCPtr = nocutilsi.TrafficSpec_getLogicalSlave(this.m_cPtr, idx);
		if (slaveCPtr != 0) {
			return new NocTrafficInst(slaveCPtr);
		} else {
			return null;
		}
	}
	
	public int getNumLogicalInst()
	{
		return nocutilsi.TrafficSpec_getNumLogicalInst(this.m_cPtr);
	}
	
	public NocTrafficInst getLogicalInst(int idx)
	{
		long instCPtr = nocutilsi.TrafficSpec_getLogicalInst(this.m_cPtr, idx);
		if (instCPtr != 0) {
			return new NocTrafficInst(instCPtr);
		} else {
			return null;
		}
	}
	
	public ArrayList<NocTrafficInst> getAllTrafficInst()
	{
		ArrayList<NocTrafficInst> arr = new ArrayList<NocTrafficInst>();
		// Entries are fetched by index, so a null from getLogicalInst ends up in the list rather
		// than being skipped.
		int numInst = getNumLogicalInst();
		for (int i = 0; i < numInst; i++)
		{
			arr.add(getLogicalInst(i));
		}
		return arr;
	}
	
	public int getNumPaths()
	{
		return nocutilsi.TrafficSpec_getNumPaths(this.m_cPtr);
	}
	
	public NocTrafficPath getPath(int idx)
	{
		long pathCPtr = nocutilsi.TrafficSpec_getPath(this.m_cPtr, idx);
		if (pathCPtr != 0) {
			return new NocTrafficPath(pathCPtr);
		} else {
			return null;
		}
	}
	
	public ArrayList<NocTrafficPath> getPaths()
	{
		int numPath = this.getNumPaths();
		ArrayList<NocTrafficPath> pathList = new ArrayList<NocTrafficPath>();
		for (int i = 0; i < numPath; i++)
		{
			// An index whose native pointer is zero adds null to the list.
			pathList.add(getPath(i));
		}
		return pathList;
	}
	
	public int getNumNets()
	{
		return nocutilsi.TrafficSpec_getNumNets(this.m_cPtr);
	}
	
	public NocTrafficNet getNet(int idx)
	{
		long netCPtr = nocutilsi.TrafficSpec_getNet(this.m_cPtr, idx);
		if (netCPtr != 0) {
			return new NocTrafficNet(netCPtr);
		} else {
			return null;
		}
	}
	
	public ArrayList<NocTrafficNet> getNets()
	{
		// A zero list pointer gives an empty list. Otherwise the list is wrapped without ownership
		// and copied into an ArrayList.
		long netListCPtr = nocutilsi.TrafficSpec_getNets(this.m_cPtr);
		if (netListCPtr != 0) {
			return (new NocTrafficNetList(netListCPtr)).getTrafficNets();
		} else {
			return new ArrayList<NocTrafficNet>();
		}
	}
	
	public ArrayList<NocTrafficNet> getNetsForTrafficInst(NocTrafficInst pTrafficInst)
	{
		// The instance is passed through getCPtr, while pushBack in NocTrafficInstVector passes
		// getAbstrCPtr, so the two calls send different pointers.
		long netListCPtr = nocutilsi.TrafficSpec_getNetsForTrafficInst(this.m_cPtr, pTrafficInst.getCPtr());
		if (netListCPtr != 0) {
			return (new NocTrafficNetList(netListCPtr)).getTrafficNets();
		} else {
			return new ArrayList<NocTrafficNet>();
		}
	}
	
	public ArrayList<NocTrafficNet> getNetsBetweenSrcTgt(NocTrafficInst pSrcInst, NocTrafficInst pTgtInst)
	{
		// Both endpoints are passed as native pointers, source first and target second, and a
		// missing result gives an empty list.
		long netListCPtr = nocutilsi.TrafficSpec_getNetsBetweenSrcTgt(this.m_cPtr, pSrcInst.getCPtr(), pTgtInst.getCPtr());
		if (netListCPtr != 0) {
			return (new NocTrafficNetList(netListCPtr)).getTrafficNets();
		} else {
			return new ArrayList<NocTrafficNet>();
		}
	}
	
	public int getFrequency()
	{
		// The native int is returned as it is, with no unit conversion here.
		return nocutilsi.TrafficSpec_getFrequency(this.m_cPtr);
	}
}
