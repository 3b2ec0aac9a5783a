/*
 * Finds the net segments between a driver and a load using a native tracer built on an AH netlist.
 * The PathElement overload maps each end to its non-internal element and returns without doing
 * anything if either end is missing or has a zero pointer. The AHElement overload decides which
 * end drives and fills a NetSegmentList that the caller supplies. The remaining helpers create the
 * list, copy its segments into Java objects and, for the first segment, attach the path elements.
 */
package ui.views.floorplan;

import java.util.ArrayList;

import ui.data.ahier.AHElement;
import ui.data.ahier.AHNetlist;
import ui.data.common.Wrapper;
import ui.data.timing.Path;
import ui.data.timing.PathElement;

public class NetTracer extends Wrapper {
	
	public NetTracer(AHNetlist ahNetlist){
		super(netdraweri.new_HANDNetSegTracer(ahNetlist.getCPtr()), true);
	}
	
	@Override
	public void deleteCObject(){
		netdraweri.delete_HANDNetSegTracer(m_cPtr);
	}
	
	// End constructors / initializers

	// Public informational methods and functions
	public void getNetSegments(PathElement driver, PathElement load, NetSegmentList nsList){
		AHElement fromElem = driver.getNonInternalElement();
		if(fromElem == null){
			return;
		}
		long fromCPtr = fromElem.getElementPtr();
		AHElement toElem = load.getNonInternalElement();
		if(toElem == null){
			return;
		}
		long toCPtr = toElem.getElementPtr();
		if(fromCPtr == 0 || toCPtr == 0){
			return;
		}
		this.getNetSegments(fromElem,  toElem, nsList);
	}
	// Picks the driver and the load among the two elements, whichever order they come in
	public void getNetSegments(AHElement driver, AHElement load, NetSegmentList nsList){
		AHElement from = null;
		AHElement to = null;
		if (driver.canBeDriverPin()) {
			from = driver;
		}
		if (from == null && load.canBeDriverPin()) {
			from = load;
		}
		if(from == null) {
			return;
		}
		if (load.canBeLoadPin()) {
			to = load;
		}
		if (to == null && driver.canBeLoadPin()) {
			to = driver;
		}
		if (from == null || to == null || from.equals(to)) {
			return;
		}
		netdraweri.HANDNetSegTracer_getNetSegs(m_cPtr, from.getElementPtr(), to.getElementPtr(), nsList.getCPtr());
	}
	
	public ArrayList<NetSegment> getAllNetSegments(PathElement driver, PathElement load) {
		NetSegmentList nsList = new NetSegmentList();
		this.getNetSegments(driver, load, nsList);
		return nsList.getAllNetSegments();
	}

	public NetSegment getFirstNetSegment(PathElement driver, PathElement load, PathElement specNet) {
		ArrayList<NetSegment> netSegments = this.getAllNetSegments(driver, load);
		if (netSegments.isEmpty()) {
			return null;
		}
		NetSegment ns = netSegments.get(0);
		// Attaching the path elements makes the returned segment report its net, path and
		// endpoints from them instead of from the native segment. Any segments after the first are
		// dropped.
		ns.setNetElement(specNet);
		ns.setSource(driver);
		ns.setDestination(load);
		return ns;
	}
	
	public ArrayList<NetSegment> getAllNetSegments(Path path) {
		return path.getAllNetSegments(this);
	}

	// End public informational methods and functions
}
