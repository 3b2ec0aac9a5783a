/*
 * Answers placement and memory-buffer queries against one native solution. Single lookups get a
 * native Bel or SitePin handle, where zero means no placement and yields null. List queries
 * allocate a fresh native vector, let soldbi fill it through its pointer, then copy its contents
 * into an ArrayList. getAllPlaceLocs and getPlacedCoreSites build on getAllPlacedInstances plus
 * one lookup per instance.
 */
package ui.data.netlist.mesol;

import java.util.ArrayList;

import ui.data.Instance;
import ui.data.common.ThinWrapper;
import ui.data.device.bel.Bel;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.site.Site;
import ui.data.device.site.SitePin;
import ui.data.netlist.InstTerm;
import ui.data.netlist.collection.InstanceVector;
import ui.data.netlist.soldbi;

public class MathEngineSolution extends ThinWrapper
{
	public MathEngineSolution(long CPtr) {
		super(CPtr);
	}

	public PlaceLoc getPlaceLoc(Instance inst)
	{

		// The returned handle is a Bel, wrapped with false as the second argument and used only to
		// derive the PlaceLoc.
		long cPtr = soldbi.SolApi_getPlacementForInstance(m_cPtr, inst.getCPtr());
		if (cPtr != 0) {
			Bel bel = new Bel(cPtr, false);
			return bel.getPlaceLoc();
		}
		return null;
	}

	public ArrayList<PlaceLoc> getAllPlaceLocs()
	{
		ArrayList<PlaceLoc> arr = new ArrayList<>();
		// Instances whose lookup finds no placement are skipped, so the result can be shorter than
		// the placed-instance list; each instance costs one native lookup.
		for (Instance inst : getAllPlacedInstances()) {
			PlaceLoc loc = getPlaceLoc(inst);
			if (loc != null) arr.add(loc);
		}
		return arr;
	}

	public Site getSite(Instance inst)
	{
		long cPtr = soldbi.SolApi_getPlacementForInstance(m_cPtr, inst.getCPtr());
		if (cPtr != 0) {
			Bel bel = new Bel(cPtr, false);
			return bel.getSite();
		}
		return null;
	}

	/**
	 * Same pattern as the Instance overload, but resolved through the solution instance instead of
	 * a netlist instance.
	 */
	public PlaceLoc getPlaceLoc(MathEngineSolInstance inst)
	{
		long cPtr = soldbi.SolApi_getPlacementForSolInst(m_cPtr, inst.getCPtr());
		if (cPtr != 0) {
			Bel bel = new Bel(cPtr, false);
			return bel.getPlaceLoc();
		}
		return null;
	}

	public PlaceLocPin getPlaceLocPin(InstTerm instTerm)
	{
		// Here the native result is a site pin handle rather than a Bel, and the PlaceLocPin is
		// derived from it.
		long cPtr = soldbi.SolApi_getPlacementForInstancePin(m_cPtr, instTerm.getCPtr());
		if (cPtr != 0) {
			SitePin pin = new SitePin(cPtr, false);
			return pin.getPlaceLocPin();
		}
		return null;
	}


	public ArrayList<Instance> getPlacedInstances(Bel bel)
	{
		// The empty vector is an out-parameter: soldbi fills it through its pointer, and it is
		// read only after the call returns.
		InstanceVector vec = new InstanceVector();
		soldbi.SolApi_getPlacedInstsForBel(m_cPtr, bel.getCPtr(), vec.getCPtr());
		return vec.getAllInstances();
	}

	public ArrayList<Instance> getPlacedInstances(Site site)
	{
		InstanceVector vec = new InstanceVector();
		soldbi.SolApi_getPlacedInstsForSite(m_cPtr, site.getCPtr(), vec.getCPtr());
		return vec.getAllInstances();
	}

	public ArrayList<MathEngineSolInstance> getInstTermMemoryBuffers(InstTerm instTerm)
	{
		MESolutionInstanceVector vec = new MESolutionInstanceVector();
		soldbi.SolApi_getInstancePinBuffers(m_cPtr, instTerm.getCPtr(), vec.getCPtr());
		return vec.getAllSolInsts();
	}

	public ArrayList<MathEngineSolInstance> getPlacedSolInstances(Bel bel)
	{
		MESolutionInstanceVector vec = new MESolutionInstanceVector();
		soldbi.SolApi_getPlacedSolInstsForBel(m_cPtr, bel.getCPtr(), vec.getCPtr());
		return vec.getAllSolInsts();
	}

	public ArrayList<MathEngineSolInstance> getPlacedSolInstances(Site site)
	{
		MESolutionInstanceVector vec = new MESolutionInstanceVector();
		soldbi.SolApi_getPlacedSolInstsForSite(m_cPtr, site.getCPtr(), vec.getCPtr());
		return vec.getAllSolInsts();
	}

	public ArrayList<Instance> getAllPlacedInstances()
	{
		InstanceVector vec = new InstanceVector();
		soldbi.SolApi_getAllPlacedInsts(m_cPtr, vec.getCPtr());
		return vec.getAllInstances();
	}

	public boolean hasPlacedInstances()
	{
		// Collects the full placed-instance vector only to test whether its size is above zero.
		InstanceVector vec = new InstanceVector();
		soldbi.SolApi_getAllPlacedInsts(m_cPtr, vec.getCPtr());
		return vec.size() > 0;
	}

	public ArrayList<MathEngineSolInstance> getAllSolutonInsts()
	{
		MESolutionInstanceVector vec = new MESolutionInstanceVector();
		soldbi.SolApi_getAllSolInsts(m_cPtr, vec.getCPtr());
		return vec.getAllSolInsts();
	}

	public ArrayList<Site> getPlacedCoreSites() {
		ArrayList<Site> arr = new ArrayList<>();
		// No de-duplication is done: if several placed instances share a site, that site is added
		// once for each of them.
		for (Instance inst : getAllPlacedInstances()) {
			Site site = getSite(inst);
			if (site != null) arr.add(site);
		}
		return arr;
	}

	public int getBufferOffset(MathEngineSolInstance solInst)
	{
		return soldbi.SolApi_getOffset(m_cPtr, solInst.getCPtr());
	}

	public int getBufferSize(MathEngineSolInstance solInst)
	{
		return soldbi.SolApi_getSize(m_cPtr, solInst.getCPtr());
	}

	public boolean isMemoryBuffer(MathEngineSolInstance solInst) {
		return soldbi.SolApi_isBuffer(m_cPtr, solInst.getCPtr());
	}

	public boolean isReserveMemoryBuffer(MathEngineSolInstance solInst) {
		return soldbi.SolApi_isReservedMemory(m_cPtr, solInst.getCPtr());
	}
}
