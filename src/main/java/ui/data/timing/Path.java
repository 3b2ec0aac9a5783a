/*
 * Wraps one timing path held by the native timing engine and exposes its slack, delays, clocks,
 * uncertainty, exceptions and requirements by forwarding each query through timingi with the
 * stored pointer. Two derived values are cached at construction: the data path's net-delay
 * percentage and, when the native side reports no maximum fanout, a fanout computed by walking the
 * data path nets against the netlist. Element access goes through three native iterators for the
 * data path, the source clock path and the destination clock path. The list-building methods add
 * the clock paths only when includeClockPaths allows it. Those lists feed the instance, port,
 * pin-pair and net-segment helpers, several of which need a floorplan reached directly or through
 * the parent results. A numbered property table serves the Tcl and table views, with property 0 a
 * one-based id that is also used in names and info text.
 */
package ui.data.timing;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Netlist;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionRules;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHInstTerm;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNet;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.device.view.fed.RouteApiUtils;
import ui.data.netlist.Net;
import ui.data.netlist.Terminal;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.frmwork.UserPreferences;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.html.HtmlUtils;
import ui.views.floorplan.NetSegment;
import ui.views.floorplan.NetTracer;

/**
 * Timing path backed by a native path object.
 */

public class Path extends ThinWrapper implements TimingItem, TclObject {

	/**
	 * Zero-based position; getPropertyValue(0) and the display name add 1, so index 0 shows as
	 * "Path 1".
	 */
	protected int m_id;                     // index in result set
	/**
	 * Null when the path was built from a floorplan only; getResults then returns null and
	 * includeClockPaths falls back to the preference check alone.
	 */
	private TimingResults m_results;        // reference to results object(parent)
	private Floorplan m_floorplan;          // reference to floorplan object
	/**
	 * Set once in the constructor and left at 0 when the data path delay is not positive, which
	 * makes getLogicDelayPercent report 100.
	 */
	private float m_netDelayPerc;           // Net Delay Percentage
	/**
	 * Fallback fanout read by getHighFanout only when the native path has no maximum fanout of its
	 * own; it stays 0 when no floorplan is reachable.
	 */
	private int m_highFanout;
	/**
	 * Waiver and reference flags are set only by callers through their setters; no native query
	 * feeds them.
	 */
	private boolean m_isWaived;
	private boolean m_isRefPath;

	// Strings
	public static String INPUT_PORT_CLOCK = "input port clock";


	/**
	 * Construct the path.
	 *
	 * @param cPointer  C pointer to the path
	 * @param results	pointer to the results
	 * @param id		index of the path
	 */
	public Path(long cPointer, TimingResults results, int id) {
		// Passing a null floorplan means getFloorplan resolves the floorplan through the results
		// object.
		this(cPointer, results, id, null);
	}


	/**
	 * Construct the path from either the results or the floorplan; the other may be null.
	 *
	 * @param cPointer  C pointer to the path
	 * @param results	pointer to the results
	 * @param id		index of the path
	 * @param floorplan	pointer to the floorplan
	 */
	private Path(long cPointer, TimingResults results, int id, Floorplan floorplan) {
		// The floorplan is stored before the calculations below, so calcHighFanout reaches it
		// either directly or through results.
		super(cPointer);
		m_results = results;
		m_floorplan = floorplan;
		m_id = id;
		// Calculate Net Delay Percentage
		calcNetDelayPercentage();
		// Uses the same test as getHighFanout, so the walk over the netlist runs only when its
		// result can actually be returned.
		if (!hasHighFanout()) {
			calcHighFanout();
		}
	}


	/**
	 * Constuct a path knowing the floorplan instead of the result.
	 *
	 * @param cPointer  C pointer to the path
	 * @param id		index of the path
	 * @param floorplan	pointer to the floorplan
	 */
	public Path(long cPointer, int id, Floorplan floorplan) {
		// With null results the path cannot be recognised as part of a CDC result set.
		this(cPointer, null, id, floorplan);
	}


	/*************************************************************************
	* Selectable Interface
	*************************************************************************/

	public boolean isBasicType() {
		return true;
	}

	public int getIndex() {
		return m_id;
	}
	
	public void setIndex(int id) {
		m_id = id;
	}

	public void setWaived(boolean isWaived){
		m_isWaived = isWaived;
	}
	
	public boolean isWaived() {
		return m_isWaived;
	}
	
	public boolean isFailing() {
		// Strictly negative: a slack of exactly 0 does not count as failing.
		return getSlack() < 0;
	}
	
	public String getClockName() {
		// The generic clock name and clock period both report the destination clock.
		return getDestClockName();
	}
	
	public String getSrcClockName() {
		return timingi.Path_getSrcClockName(m_cPtr);
	}

	public String getDestClockName() {
		return timingi.Path_getDstClockName(m_cPtr);
	}

	public String getSrcClockTransition() {
		return timingi.Path_getSrcClockTr(m_cPtr);
	}
	
	public String getDestClockTransition() {
		return timingi.Path_getDstClockTr(m_cPtr);
	}
	
	public float getClockPeriod() {
		return getDestClockPeriod();
	}

	public float getDestClockPeriod() {
		return timingi.Path_getDstClockPeriod(m_cPtr);
	}

	public float getSrcClockPeriod() {
		return timingi.Path_getSrcClockPeriod(m_cPtr);
	}
	
	public boolean hasClockSkew() {
		return timingi.Path_hasClockSkew(m_cPtr);
	}
	
	public boolean hasClockSkewComponents() {
		return timingi.Path_hasClockSkewComponents(m_cPtr);
	}

	public float getClockSkew() {
		return timingi.Path_getClockSkew(m_cPtr);
	}

	public float getClockSkewTs() {
		return timingi.Path_getClockSkewTs(m_cPtr);
	}

	public float getClockSkewTd() {
		return timingi.Path_getClockSkewTd(m_cPtr);
	}
	
	public boolean hasClockUncertainty() {
		return timingi.Path_hasClockUncertainty(m_cPtr);
	}

	public float getClockUncertainty() {
		return timingi.Path_getClockUncertainty(m_cPtr);
	}
	
	public float getPairedPathClockUncertainty() {
		return timingi.Path_getPairedPathUncertainty(m_cPtr);
	}

	public boolean hasClockUncertaintyEquation() {
		return timingi.Path_hasClockUncertaintyEquation(m_cPtr);
	}
	
	public String getClockUncertaintyEquation() {
		return timingi.Path_getClockUncertaintyEquation(m_cPtr);
	}

	public String getClockSkewEquation() {
		return timingi.Path_getClockSkewEquation(m_cPtr);
	}

	public boolean hasSystemJitter() {
		return timingi.Path_hasSystemJitter(m_cPtr);
	}
	
	public float getSystemJitter() {
		return timingi.Path_getSystemJitter(m_cPtr);
	}
	
	public boolean hasInputJitter() {
		return timingi.Path_hasInputJitter(m_cPtr);
	}
	
	public float getInputJitter() {
		return timingi.Path_getInputJitter(m_cPtr);
	}
	
	public boolean hasDiscreteJitter() {
		return timingi.Path_hasDiscreteJitter(m_cPtr);
	}
	
	public float getDiscreteJitter() {
		return timingi.Path_getDiscreteJitter(m_cPtr);
	}
	
	public boolean hasPhaseError() {
		return timingi.Path_hasPhaseError(m_cPtr);
	}
	
	public float getPhaseError() {
		return timingi.Path_getPhaseError(m_cPtr);
	}
	
	public boolean hasDutyCycleDistortion() {
		return timingi.Path_hasDutyCycleDistortion(m_cPtr);
	}
	
	public float getDutyCycleDistortion() {
		return timingi.Path_getDutyCycleDistortion(m_cPtr);
	}
	
	public boolean hasClockJitter() {
		return timingi.Path_hasClockJitter(m_cPtr);
	}
	
	public float getClockJitter() {
		return timingi.Path_getClockJitter(m_cPtr);
	}
	
	public boolean hasPhaseJitter() {
		return timingi.Path_hasPhaseJitter(m_cPtr);
	}
	
	public float getPhaseJitter() {
		return timingi.Path_getPhaseJitter(m_cPtr);
	}
	
	public boolean hasUserClockUncertainty() {
		return timingi.Path_hasUserClockUncertainty(m_cPtr);
	}
	
	public float getUserClockUncertainty() {
		return timingi.Path_getUserClockUncertainty(m_cPtr);
	}
	
	
	public boolean hasCrpr() {
		return timingi.Path_hasCrpr(m_cPtr);
	}

	
	public float getCrpr() {
		float crpr = timingi.Path_getCrpr(m_cPtr);
		// The native CRPR is negated for hold paths, so a native value of 0.12 is reported as
		// -0.12 on a hold path and as 0.12 on a setup path.
		return isHoldPath() ? -crpr : crpr;
	}

	public boolean hasCorner() {
		return timingi.Path_hasCorner(m_cPtr);
	}
	
	public String getCornerName() {
		return timingi.Path_getCornerName(m_cPtr);
	}

	public boolean hasGroup() {
		return timingi.Path_hasGroup(m_cPtr);
	}

	public String getGroupName() {
		return timingi.Path_getGroupName(m_cPtr);
	}

	public String getConstraintName() {
		return timingi.Path_getConstraint(m_cPtr);
	}
	public boolean hasSourceClockLatPhase() {
		return timingi.Path_hasSourceClockLatPhase(m_cPtr);
	}
	public float getSourceClockLatPhase() {
		return timingi.Path_getSourceClockLatPhase(m_cPtr);
	}

	public boolean hasDestClockLatPhase() {
		return timingi.Path_hasDestClockLatPhase(m_cPtr);
	}

	public float getDestClockLatPhase() {
		return timingi.Path_getDestClockLatPhase(m_cPtr);
	}
	
	public float getSetupDelay() {
		return timingi.Path_getSetupDlyFloat(m_cPtr);
	}
	
	public float getClockPropagationDelay() {
		return timingi.Path_getClockPropagationDlyFloat(m_cPtr);
	}
	
	public boolean isUnconstrained() {
		return timingi.Path_isUnconstrained(m_cPtr);
	}
	
	public int getLevelsOfLogic() {
		return timingi.Path_getLevelsOfLogic(m_cPtr);
	}

	public boolean hasHighFanout() {
		return timingi.Path_hasMaxFanout(m_cPtr);
	}

	public int getHighFanout() {
		// Prefers the native maximum fanout; otherwise returns the value computed by
		// calcHighFanout at construction.
		if ( hasHighFanout() ) {
			return timingi.Path_getMaxFanout(m_cPtr);
		} else {
			return m_highFanout;
		}
	}
	
	public String getCellsStr() {
		return timingi.Path_getCellsStr(m_cPtr);
	}

	public boolean hasStartPtInfo() {
		return timingi.Path_hasStartPtInfo(m_cPtr);
	}

	public String getStartPtInfo() {
		return timingi.Path_getStartPtInfo(m_cPtr);
	}

	/**
	 * @return PathElement representing the source of the path.
	 *
	 * Returns null if there is no source.
	 */
	public PathElement getSourceElement() {
		// Each call wraps the native pointer in a new PathElement; a zero pointer means there is
		// no source.
		long cPtr = timingi.Path_getSrcElement(m_cPtr);

		return cPtr != 0
				? new PathElement(cPtr, this)
				: null;
	}

	public PathStartEndPoint getPathStartPoint() {
		// Same native source pointer as getSourceElement, wrapped as a start point (isEndpoint
		// false) so its toString can append the start point info.
		long cPtr = timingi.Path_getSrcElement(m_cPtr);

		return cPtr != 0
				? new PathStartEndPoint(false, cPtr, this)
				: null;
	}

	public boolean hasEndPtInfo() {
		return timingi.Path_hasEndPtInfo(m_cPtr);
	}


	public String getEndPtInfo() {
		return timingi.Path_getEndPtInfo(m_cPtr);
	}

	/**
	 * @return PathElement representing the destination of the path.
	 *
	 * Returns null if there is no destination.
	 */
	public PathElement getDestElement() {
		// A zero native pointer yields null rather than a wrapper.
		long cPtr = timingi.Path_getDstElement(m_cPtr);

		return cPtr != 0
				? new PathElement(cPtr, this)
				: null;
	}


	public PathStartEndPoint getPathEndPoint() {
		// Same native destination pointer, wrapped with isEndpoint true so toString appends the
		// end point info.
		long cPtr = timingi.Path_getDstElement(m_cPtr);

		return cPtr != 0
				? new PathStartEndPoint(true, cPtr, this)
				: null;

	}

	public int getNumPathElements() {
		int count = timingi.Path_getNumPathElements(m_cPtr);
		// A negative native count is clamped to 0; the list builders use this value as an
		// ArrayList capacity, which would throw IllegalArgumentException if it were negative.
		return ( count >= 0 ? count : 0);
	}


	/**
	 * @return List of the schematic driver/load pin pairs for net elements in the path.
	 */
	public ArrayList<Pair<AHElement,AHElement>> getPinPairs() {
		// Pairs from the data path come first, followed by the source clock pairs and then the
		// destination clock pairs when clock paths are included.
		ArrayList<Pair<AHElement,AHElement>> arr = new ArrayList<Pair<AHElement,AHElement>>();
		getSchematicPinPairs(getDataPathElements(), arr);
		if (includeClockPaths()) {
			getSchematicPinPairs(getSrcClockPathElements(), arr);
			getSchematicPinPairs(getDstClockPathElements(), arr);
		}
		return arr;
	}

	/**
	 * Scans the elements in order, pairing a terminal or inst-term with the next one only when a
	 * net element lies between them. For A(out), N1, B(in), B(out), N2, C(in) this yields (A,B)
	 * and (B(out),C) if each first pin is a driver and each second pin is a load.
	 */
	public void getSchematicPinPairs(Collection<PathElement> iter, ArrayList<Pair<AHElement,AHElement>> pairs) {
		PathElement prevElem = null;
		PathElement netElem = null;

		for ( PathElement currElem : iter ) {
			// A net is remembered even before any pin has been seen, so a leading net counts as
			// the connection for the first pair.
			if ( currElem.isNet() ) {
				netElem = currElem;
			}

			// Only terminals and inst-terms can take part in a pair; every other element is
			// ignored apart from the net tracking above.
			if ( !currElem.isTerminal() && !currElem.isInstTerm() )
				continue;

			// Without a preceding pin or an intervening net, the current pin becomes the new
			// candidate driver. Two pins in a row with no net between them therefore replace the
			// earlier one.
			if ( prevElem == null || netElem == null ) {
				prevElem = currElem;
				continue;
			}

			// Only a driver-to-load ordering produces a pair; the pin elements themselves are
			// stored, not their wrappers.
			if ( prevElem.isDriverPin() && currElem.isLoadPin() ) {
				pairs.add( new Pair<AHElement, AHElement>(prevElem.getElement(), currElem.getElement()) );
			}

			// Both trackers reset after every completed candidate, matched or not, so each pin
			// belongs to at most one pair and the next pin starts a fresh pair.
			prevElem = null;
			netElem = null;
		}
	}


	/**
	 * return the individual path element in the path at a particular index
	 *
	 * @param index -- element # desired
	 * @return the path element specified
	 */
	public PathElement getPathElement(int index) {
		// Returns null when the native side has no element at the index.
		long cPtr = timingi.Path_getPathElement(m_cPtr,index);

		return cPtr != 0
				? new PathElement(cPtr, this)
				: null;
	}

	public String getSourceTextualProxyName() {
		return timingi.Path_getSrcTextualProxyName(m_cPtr);
	}

	public String getDestTextualProxyName() {
		return timingi.Path_getDstTextualProxyName(m_cPtr);
	}
	
	public boolean hasInputDelay() {
		return timingi.Path_hasInputDelay(m_cPtr);	
	}
		
	public Float getInputDelay() {
		return timingi.Path_getInputDelay(m_cPtr);	
	}
	
	public boolean hasOutputDelay() {
		return timingi.Path_hasOutputDelay(m_cPtr);
	}
	
	public Float getOutputDelay() {
		return timingi.Path_getOutputDelay(m_cPtr);	
	}
	
	public Float getDataPathDelay() {
		return timingi.Path_getPathDelayFloat(m_cPtr);
	}

	public Float getDataPathArrivalTime() {
		return timingi.Path_getGuiPathArrivalTimeFloat(m_cPtr);
	}

	public boolean hasDataPathArrivalTime() {
		return timingi.Path_hasGuiPathArrivalTime(m_cPtr);
	}

	public boolean isDataPathOnly() {
		return timingi.Path_isDataPathOnly(m_cPtr);
	}
	
	public String getXpnStr() {
		return timingi.Path_getXpnStr(m_cPtr);
	}
	
	public boolean hasXpnPathDelay() {
		return timingi.Path_hasXpnPathDelay(m_cPtr);
	}
	
	public Float getXpnPathDelay() {
		return timingi.Path_getXpnPathDelay(m_cPtr);
	}
	
	public boolean isFalsePath() {
		return timingi.Path_isFalsePath(m_cPtr);
	}
	
	public boolean hasSetupMult() {
		return timingi.Path_hasSetupMult(m_cPtr);
	}

	public boolean hasHoldMult() {
		return timingi.Path_hasHoldMult(m_cPtr);
	}

	public boolean setupWrtEnd() {
		return timingi.Path_setupWrtEnd(m_cPtr);
	}

	public boolean holdWrtEnd() {
		return timingi.Path_holdWrtEnd(m_cPtr);
	}

	public Integer getSetupMult() {
		return timingi.Path_getSetupMult(m_cPtr);
	}

	public Integer getHoldMult() {
		return timingi.Path_getHoldMult(m_cPtr);
	}

	public boolean hasInterSLRPenalty() {
		return timingi.Path_hasInterSLRPenalty(m_cPtr);
	}
	
	public Float getInterSLRPenalty() {
		return timingi.Path_getInterSLRPenalty(m_cPtr);
	}
	
	public Float getPairedPathInterSLRPenalty() {
		return timingi.Path_getPairedPathInterSLRPenalty(m_cPtr);
	}
	
	public boolean hasSpreadSpectrumDistortion() {
		return timingi.Path_hasSpreadSpectrumDistortion(m_cPtr);
	}
	
	public boolean hasRoutableNetCnt() {
		return timingi.Path_hasRoutableNetCnt(m_cPtr);
	}
	
	public Float getSpreadSpectrumDistortion() {
		return timingi.Path_getSpreadSpectrumDistortion(m_cPtr);
	}
	
	public Float getSrcClockPathDelay() {
		// Sums the per-element delays of the source clock path. An empty clock path gives 0.0.
		float delay = 0.0f;
		PathElement e;
		PathElementIter it = createSrcClockPathElementIter();
		while ( it.hasNext() ) {
			e = it.next();
			delay += e.getDelay();
		}
		return delay;
	}

	public Float getDstClockPathDelay() {
		// Same summation over the destination clock path; for example, elements of 0.3 and 0.45
		// give 0.75.
		float delay = 0.0f;
		PathElement e;
		PathElementIter it = createDstClockPathElementIter();
		while ( it.hasNext() ) {
			e = it.next();
			delay += e.getDelay();

		}
		return delay;
	}


	/**
	 * Check if the path source has a clock root associated with it.
	 *
	 * @return true if a root is associated, false otherwise.
	 */
	public boolean hasSrcClockRoot() {
		return timingi.Path_hasSrcClockRoot( m_cPtr );
	}

	/**
	 * @return The clock delay from the clock root to the source instance input.
	 *
	 * Requirement: Should use hasSrcClockRoot() to verify that the path has
	 * 	an associated clock root
	 */
	public float getDelayToSrcClockRoot() {
		return timingi.Path_getDelayToSrcClockRootFloat(m_cPtr);
	}


	/**
	 * @return The clock delay from the clock root to the source instance output.
	 *
	 * Requirement: Should use hasSrcClockRoot() to verify that the path has
	 * 	an associated clock root
	 */
	public float getDelayFromSrcClockRoot() {
		return timingi.Path_getDelayFromSrcClockRootFloat(m_cPtr);
	}


	/**
	 * Check if the path destination has a clock root associated with it.
	 *
	 * @return true if a root is associated, false otherwise.
	 */
	public boolean hasDstClockRoot() {
		return timingi.Path_hasDstClockRoot( m_cPtr );
	}


	/**
	 * @return The clock delay from the clock root to the destination instance input.
	 *
	 * Requirement: Should use hasDstClockRoot() to verify that the path has
	 * 	an associated clock root
	 */
	public float getDelayToDstClockRoot() {
		return timingi.Path_getDelayToDstClockRootFloat(m_cPtr);
	}

	/**
	 * @return The clock delay from the clock root to the destination instance output.
	 *
	 * Requirement: Should use hasDstClockRoot() to verify that the path has
	 * 	an associated clock root
	 */
	public float getDelayFromDstClockRoot() {
		return timingi.Path_getDelayFromDstClockRootFloat(m_cPtr);
	}

	private void calcNetDelayPercentage() {
		float netDelay = getNetDelay();
		// Guards the division: a zero or negative data path delay leaves the percentage at 0. For
		// example, a net delay of 1.5 over a data path delay of 6.0 gives 25.
		if (getDataPathDelay() > 0) {
			m_netDelayPerc = (100 * netDelay / getDataPathDelay());
		}
	}

	private void calcHighFanout() {
		// A path with neither floorplan nor results keeps the field default of 0.
		if (getFloorplan() == null) {
			return;
		}

		// Tracks the largest fanout over every data path element that has a net.
		m_highFanout = 0;
		Netlist netlist = getFloorplan().getNetlist();
		PathElementIter iter = createDataPathElementIter();
		while (iter.hasNext()) {
			PathElement pelem = iter.next();
			AHNet net = pelem.getNet();
			if (net != null) {
				// Fanout counts the net's flat inst-terms minus its drivers; 5 inst-terms with 1
				// driver gives 4.
				int fanout = net.getFlatInstTermCount(netlist) - net.getNumDrivers();
				if (fanout > m_highFanout) {
					m_highFanout = fanout;
				}
			}
		}
	}

	public Float getLogicDelayPercent() {
		// Derived from the cached net percentage rather than from getLogicDelay, so the two
		// percentages always sum to 100.
		return (100 - m_netDelayPerc);
	}
	
	public Float getNetDelayPercent() {
		return m_netDelayPerc;
	}

	public Float getLogicDelay() {
		return timingi.Path_getDataPathLogicDelayFloat(m_cPtr);
	}

	public Float getNetDelay() {
		return timingi.Path_getDataPathNetDelayFloat(m_cPtr);
	}

	public Float getSlack() {
		return timingi.Path_getPathSlackFloat(m_cPtr);
	}

	public boolean isClockDomainCrossing() {
		return timingi.Path_isClockDomainCrossing(m_cPtr);
	}

	public boolean isSetupTimingCheck() {
		return timingi.Path_isSetupTimingCheck(m_cPtr);
	}

	public boolean isHoldTimingCheck() {
		return timingi.Path_isHoldTimingCheck(m_cPtr);
	}

	public boolean isRecoveryTimingCheck() {
		return timingi.Path_isRecoveryTimingCheck(m_cPtr);
	}

	public boolean isRemovalTimingCheck() {
		return timingi.Path_isRemovalTimingCheck(m_cPtr);
	}

	public PathElementIter createDataPathElementIter() {
		return new PathElementIter(timingi.Path_createPathElementIter(m_cPtr), this);
	}

	public PathElementIter createSrcClockPathElementIter() {
		return new PathElementIter(timingi.Path_createSrcClockPathElementIter(m_cPtr), this);
	}

	public PathElementIter createDstClockPathElementIter() {
		return new PathElementIter(timingi.Path_createDstClockPathElementIter(m_cPtr), this);
	}

	public PathElementIter createFooterElementIter() {
		return new PathElementIter(timingi.Path_createFooterElementIter(m_cPtr), this);
	}
	
	public float getRequirement()
	{
		return timingi.Path_getRequiredTimeFloat(m_cPtr);
	}

	public float getRequiredTime()
	{
		return timingi.Path_getPathRequiredTimeFloat(m_cPtr);
	}

	public String getRequirementBreakout()
	{
		return timingi.Path_getRequirementBreakout(m_cPtr);
	}


	public int getRoutableNetCount() {
		return timingi.Path_getRoutableNetCnt(m_cPtr);
	}

	public boolean isBusSkew()
	{
		return timingi.Path_isBusSkew(m_cPtr);
	}

	public float getActualBusSkew()
	{
		return timingi.Path_getActualBusSkew(m_cPtr);
	}

	public float getRelativeDelay()
	{
		return timingi.Path_getRelativeDelay(m_cPtr);
	}

	public float getRelativeCRPR()
	{
		return timingi.Path_getPairedPathCrpr(m_cPtr);
	}
	
	public boolean isDataPathEmpty()
	{
		PathElementIter itr = createDataPathElementIter();
		// Creates a fresh native iterator each call and only tests whether it yields a first
		// element.
		return itr.hasNext() ? false : true;
	}

	public String getSrcName(boolean defaultNameIfNotExist) {
		PathElement src = getSourceElement();
		// The flag chooses the placeholder for a missing source: "<empty>" for display, or an
		// empty string for the property table and info text.
		return src != null ? src.getName() : ( defaultNameIfNotExist ? "<empty>" : "");
	}

	public String getDestName(boolean defaultNameIfNotExist) {
		PathElement dest = getDestElement();
		return dest != null ? dest.getName() : (defaultNameIfNotExist ? "<empty>" : "");
	}
	
	/**
 	 * @return true for CDC results, or when the clock element selection preference is enabled
	 */
	public boolean includeClockPaths() {
		// Clock paths are included for CDC result sets, or otherwise when the selection preference
		// looked up by SelectionRules.getRuleName(9) is enabled, which defaults to false.
		return (getResults() != null && getResults().getType().equals(TimingResults.Type.CDC_RESULTS)) || UserPreferences.sharedInstance().getPreference(SelectionRules.getRuleName(9), false );
	}

	public boolean isReferencePath() {
		return m_isRefPath;
	}

	public void setReferencePath(boolean isRefPath){
		m_isRefPath = isRefPath;
	}

	/*************************************************************************
	* Path Element Iterators
	*************************************************************************/
	
	/**
	 * Iterate through the entire path (only selectable elements)
	 */

	public ArrayList<PathElement> getAllPathElements() {
		// The total element count serves only as a capacity hint for the combined list.
		ArrayList<PathElement> pathElements = new ArrayList<PathElement> (getNumPathElements());

		// The order is data path, then source clock, then destination clock. getAllInstances
		// relies on this order when it drops consecutive duplicates.
		pathElements.addAll(getDataPathElements());
		if (includeClockPaths())
		{
			pathElements.addAll(getSrcClockPathElements());
			pathElements.addAll(getDstClockPathElements());
		}

		return pathElements;
	}
	
	/**
	 * Iterate through the data path (only selectable elements)
	 */
	public ArrayList<PathElement> getDataPathElements() {
		
		// Each call builds a new list from a new native iterator, so callers may modify the result
		// freely.
		ArrayList<PathElement> pathElements = new ArrayList<PathElement> (getNumPathElements());
		
		PathElementIter iter = createDataPathElementIter();
		
		while (iter.hasNext()) {
			pathElements.add(iter.next());
		}

		return pathElements;
	}

	/**
	 * Iterate through source clock path (only selectable elements)
	 */
	public ArrayList<PathElement> getSrcClockPathElements() {
		
		ArrayList<PathElement> pathElements = new ArrayList<PathElement>(getNumPathElements());
		
		PathElementIter iter = createSrcClockPathElementIter();
		
		while (iter.hasNext()) {
			pathElements.add(iter.next());
		}

		return pathElements;
	}

	/**
	 * Iterate through destination clock path (only selectable elements)
	 */
	public ArrayList<PathElement> getDstClockPathElements() {
		
		ArrayList<PathElement> pathElements = new ArrayList<PathElement>(getNumPathElements());
		
		PathElementIter iter = createDstClockPathElementIter();
		
		while (iter.hasNext()) {
			pathElements.add(iter.next());
		}

		return pathElements;
	}

	/**
	 * @return a list of any path elements that are nets
	 */
	public ArrayList<PathElement> getAllNetElements()
	{
		ArrayList<PathElement> pathElements = new ArrayList<PathElement> ();
		
		// Walks the elements by index through getPathElement, unlike getAllNets, which uses the
		// data path iterator.
		int numElements = getNumPathElements();
		
		for ( int ii = 0; ii < numElements; ii++ )
		{
			PathElement pe = getPathElement( ii );
			if ( pe.isNet() )
			{
				pathElements.add( pe );
			}
		}
		return pathElements;
	}

	/**
	 * @return a list of all nets in the data path
	 */
	public ArrayList<AHNet> getAllNets() {
		// Giving an initial size equal to the max number of path elements
		// (instead of numDataPathElements) will result in slightly more memory usage,
		// but prevent reallocations
		ArrayList<AHNet> nets = new ArrayList<AHNet>(getNumPathElements());
		// Only data path elements that resolve to a net are collected, in path order and without
		// removing duplicates.
		PathElementIter iter = createDataPathElementIter();
		while ( iter.hasNext() ) {
			AHNet net = iter.next().getNet();
			if (net != null) {
				nets.add(net);
			}
		}
		return nets;
	}

	/**
	 * Iterate through the instances of the path
	 */

	public Iterator<Instance> createInstanceIter() {
		// The iterator runs over a freshly built list, so it reflects the path at the moment of
		// the call.
		return getAllInstances().iterator();
	}


	public Collection<AHInstTerm> getDataPathInstTerms()
	{
		ArrayList<AHInstTerm> instTerms = new ArrayList<AHInstTerm>(getNumPathElements());

		PathElementIter iter = createDataPathElementIter();
		while (iter.hasNext()) {
			PathElement e = iter.next();
			// Only inst-term elements are considered, and terms of internal instances are skipped.
			if (e.isInstTerm()) {
				AHInstTerm ahInstTerm = e.getInstTerm();
				AHInstance ahInstance = ahInstTerm.getInstanceAH();
				if (!ahInstance.isInternal()) {
					instTerms.add(ahInstTerm);
				}
			}
		}

		return instTerms;
	}

	public ArrayList<Instance> getAllInstances() {
		// Needs a reachable floorplan, since the netlist is taken from getFloorplan.
		ArrayList<Instance> instances = new ArrayList<Instance>(getNumPathElements());
		Instance inst;
		Instance prevInst = null;
		Netlist n = getFloorplan().getNetlist();

		for (PathElement e : getAllPathElements()) {
			inst = e.getLHInstance();

			// Elements without an instance are skipped, and internal instances are replaced by
			// their primitive ancestor so that a path through a cell's internals lists the cell
			// itself.
			if (inst == null) {
				continue;
			} else if (n.isInternal(inst)) {
				inst = n.getPrimitiveAncestor(inst);
			}

			// Only consecutive repeats are removed. For instances X, X, Y, X the result is X, Y,
			// X.
			if (inst.equals(prevInst)) {
				continue;
			}

			instances.add(inst);
			prevInst = inst;
		}

		return instances;
	}

	/**
	 * Applies the same rules as getAllInstances, including the ancestor mapping and consecutive
	 * deduplication, to a caller-supplied collection of elements.
	 */
	public ArrayList<Instance> getInstancesFromPathElems(Collection<PathElement> pathElems) {
		ArrayList<Instance> instances = new ArrayList<Instance>(getNumPathElements());
		Instance inst;
		Instance prevInst = null;
		Netlist n = getFloorplan().getNetlist();

		for (PathElement e : pathElems) {
			inst = e.getLHInstance();

			if (inst == null) {
				continue;
			} else if (n.isInternal(inst)) {
				inst = n.getPrimitiveAncestor(inst);
			}

			if (inst.equals(prevInst)) {
				continue;
			}

			instances.add(inst);
			prevInst = inst;
		}

		return instances;
	}


	public ArrayList<Terminal> getAllExternalTerminal() {
		ArrayList<Terminal> ports = new ArrayList<Terminal>();
		Terminal term;
		// Needs a reachable floorplan for the netlist's signal tree.
		SignalTree sigTree = getFloorplan().getNetlist().getSignalTree();

		for (PathElement e : getAllPathElements()) {
			// The element's terminal is cast to the netlist Terminal type before the signal
			// lookup.
			term = (Terminal) e.getTerminal();
			if ( term == null ) {
				continue;
			} else {
				// Keeps only terminals that map to a signal in the signal tree and returns the
				// terminals themselves; getAllExternalPorts returns the matching signals instead.
				if (sigTree.getSignal(term) != null) {
					ports.add(term);
				}	
			}
			
		}

		return ports;
	}

	public ArrayList<Signal> getAllExternalPorts() {
		ArrayList<Signal> ports = new ArrayList<Signal>();
		Terminal term;
		Signal sig;
		SignalTree sigTree = getFloorplan().getNetlist().getSignalTree();

		for (PathElement e : getAllPathElements()) {
			term = (Terminal) e.getTerminal();
			if ( term == null ) {
				continue;
			} else {
				// Terminals that are repeated along the path produce repeated signals, because no
				// deduplication is done.
				sig = sigTree.getSignal(term);
				if (sig != null) {
					ports.add(sig);
				}
			}
		}

		return ports;
	}

	public ArrayList<Signal> getExternalPortsForPathElems(Collection<PathElement> pathElems) {
		ArrayList<Signal> ports = new ArrayList<Signal>();
		Terminal term;
		Signal sig;
		SignalTree sigTree = getFloorplan().getNetlist().getSignalTree();

		for (PathElement e : pathElems) {
			term = (Terminal) e.getTerminal();
			if ( term == null ) {
				continue;
			} else {
				// Same lookup as getAllExternalPorts, but restricted to the given elements.
				sig = sigTree.getSignal(term);
				if (sig != null) {
					ports.add(sig);
				}
			}
		}

		return ports;
	}
	
	public boolean isSrcClockPathEmpty() {
		return timingi.Path_isSrcClockPathEmpty(m_cPtr);
	}
	
	public boolean isDstClockPathEmpty() {
		return timingi.Path_isDstClockPathEmpty(m_cPtr);
	}
	
	

	/*************************************************************************
	* Public Methods
	*************************************************************************/

	public boolean contains(PathElement m_element) {
		// Searches the data path, then the source clock path, then the destination clock path,
		// whatever includeClockPaths says, and returns at the first equal element.
		PathElementIter it = createDataPathElementIter();
		while (it.hasNext()) {
			if (it.next().equals(m_element)) {
				return true;
			}
		}
		it = createSrcClockPathElementIter();
		while (it.hasNext()) {
			if (it.next().equals(m_element)) {
				return true;
			}
		}
		it = createDstClockPathElementIter();
		while (it.hasNext()) {
			if (it.next().equals(m_element)) {
				return true;
			}
		}
		return false;
	}


	/*************************************************************************
	* Accessors
	*************************************************************************/
	public boolean isHoldPath() {
		return timingi.Path_isHoldPath(m_cPtr);
	}


	/**
	 * Get the F/P associated with path.
	 */
	public Floorplan getFloorplan() {
        // A directly supplied floorplan wins; otherwise the results' floorplan is used, and null
        // is returned when neither exists.
        if( m_floorplan != null ) {
            return m_floorplan;
        } else {
            return m_results == null ? null : m_results.getFloorplan();
        }
	}

	public TimingResults getResults(){
		return m_results;
	}

	public String getPathTypeName() {
		// Any path that is not a hold path is labelled as a setup path.
		return (isHoldPath() ? "Hold" : "Setup");
	}


	public String getReportStylePathTypeName() {
		String name = "";
		// Min is used for hold paths and Max for all others; this becomes the whole name when the
		// path has no corner.
		String pathType = (isHoldPath() ? "Min" : "Max");

		// The check is picked in a fixed order: bus skew, setup, hold, removal, recovery. If none
		// matches, the parenthesised prefix is omitted.
		if ( hasCorner() ) {
			String timingCheck = "";
			if (isBusSkew()) {
				timingCheck = "Bus Skew";
			} else if (isSetupTimingCheck()) {
				timingCheck = "Setup";
			} else if (isHoldTimingCheck()) {
				timingCheck = "Hold";
			} else if (isRemovalTimingCheck()) {
				timingCheck = "Removal";
			} else if (isRecoveryTimingCheck()) {
				timingCheck = "Recovery";
			}

			if ( !timingCheck.isEmpty() ) {
				name = timingCheck + " (";
			}
			// For a hold check at corner "Slow" the result is "Hold (Min at Slow Process Corner)".
			// With no matching check it is "Min at Slow Process Corner".
			name = name + pathType + " at " + getCornerName() + " Process Corner";

			if ( !timingCheck.isEmpty() ) {
				name = name + ")";
			}
		} else {
			name = pathType;
		}
		return name;
	}
	
	public boolean hasConstraint() {
		return Strings.isValid(getConstraintName());
	}


	/*************************************************************************
	* Names and Types
	*************************************************************************/

	public String getName() {
		// Uses the one-based id from property 0, so index 4 is named "Path 5".
		return "Path " + getPropertyValue(0);
	}

    /**
     * For getting the name of the selectable path
     *
     * @param contextObj needed for names that may vary between the GUI thread and the Timing Results thread.
     */
    public String getSelectableName(Object contextObj) {
        // The context object plays no part here; the name is the same on every thread.
        return getName();
    }

	@Override
	public RDISelectableType getObjectType() {
		return RDISelectableType.PATH;
    }

	@Override
	public String getTypeName()
	{
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean html)
	{
		StringBuilder buf = new StringBuilder(128);
		// A DecimalFormat limited to three fraction digits formats the slack, so -0.12345 prints
		// as -0.123.
		DecimalFormat df = new DecimalFormat();

		df.setMaximumFractionDigits(3);

		// The text uses newline separators, which the HTML branch converts when html is true.
		buf.append("Id: ").append(getPropertyValue(0)).append("\n");
		buf.append("Source : ").append(getSrcName(false)).append("\n");
		buf.append("Dest   : ").append(getDestName(false)).append("\n");
		buf.append("Slack  : ").append(df.format(getSlack()));

		String info = buf.toString();
		if ( html ) {
			info = HtmlUtils.createHtmlString(info);
		}
		return info;
	}


	// Supports the TclObject.
	@Override
	public Object getPropertyValue(int propertyId, boolean withDetails)
	{
		// The property ids map to fixed columns; unknown ids fall through to return null.
		switch (propertyId) {
			case 0 :
				// Id is one-based, while getIndex is zero-based.
				return getIndex() + 1;
			case 1 :
				return getName();
			case 2 :
				return getPathTypeName();
			case 3 :
				// Property 3 has no value and always returns null.
				return null;
			case 4 :
				// Clock skew is reported only when the native path has it; otherwise null.
				return hasClockSkew() ?
						getClockSkew() : null;
			case 5 :
				return getSlack();
			case 6 :
				return getSrcName(false);
			case 7 :
				return getDestName(false);
			case 8 :
				return getDataPathDelay();
			case 9 :
				return getLogicDelay();
			case 10 :
				return getNetDelay();
			case 11 :
				return getLogicDelayPercent();
			case 12 :
				return getNetDelayPercent();
			case 13 :
				return getLevelsOfLogic();
			case 14 :
				return getHighFanout();
			case 15 :
					// With details enabled, the clock transition is appended in parentheses after
					// the source clock name.
					return withDetails ?
							getSrcClockName()+" ("+getSrcClockTransition()+")" :
							getSrcClockName();
			case 16 :
					return withDetails ?
							getDestClockName()+" ("+getDestClockTransition()+")" :
							getDestClockName();
			case 17 :
				return getConstraintName();
			case 18:
				// The "Timing Exception:" prefix is removed and the remainder trimmed, so only the
				// exception text is shown.
				return getXpnStr().replace("Timing Exception:", "").trim();
			case 19:
				return getRequirement();
			case 20:
				return getRoutableNetCount();
			case 21:
				return getActualBusSkew();
			case 22:
				return getRelativeDelay();
			case 23:
				return getRelativeCRPR();
			case 24:
				return getClockUncertainty();
			case 25:
				// The signed inter-SLR value, or null when the path has no inter-SLR penalty.
				return getInterSlrCompensationString();
		}
		return null;
	}

	@Override
	public Object getPropertyValue(int propertyId)
	{
        // The single-argument form reports clock names without their transitions.
        return getPropertyValue(propertyId, false);
	}

	@Override
	public String toString() {
		String name = getName();
		return name;
	}
	
	public LatchInfo getLatchInfo()
	{
		// A zero wrapper pointer skips the native call, and a zero result yields null rather than
		// a LatchInfo.
		long ptr = m_cPtr != 0
				? timingi.Path_getLatchInfo( m_cPtr )
				: 0;
		return ( ptr != 0 ?  new LatchInfo( ptr ) : null );
	}
	
	private Float getInterSlrCompensationString() {
		// The penalty is negated for non-hold paths: a penalty of 0.2 reports -0.2 on a setup path
		// and 0.2 on a hold path. Bus skew paths return the paired-path penalty unsigned.
		int signAdjust = (isHoldPath()) ? 1 : -1;
		return hasInterSLRPenalty() ?
			(isBusSkew()) ? getPairedPathInterSLRPenalty() :
				signAdjust * getInterSLRPenalty() : null;
	}

	public InterSlrPenaltyInfo getInterSlrPenaltyInfo() {
		// Returns null when the wrapper pointer is zero or the native side has no penalty info.
		long ptr = m_cPtr != 0
				? timingi.Path_getInterSLRPenaltyInfo( m_cPtr )
				: 0;
		return (ptr != 0 ?  new InterSlrPenaltyInfo(ptr) : null);
	}
	
	/**
	 * Path element that records which end of its path it stands for, so its text can include the
	 * matching start or end point info.
	 */
	public static class PathStartEndPoint extends PathElement {
		private boolean m_isEndpoint;
		
		public PathStartEndPoint(boolean isEndpoint, long cPointer, Path path) {
			super(cPointer, path);
			m_isEndpoint = isEndpoint;
		}
		
		public boolean isEndpoint() {
			return m_isEndpoint;
		}
		
		public String toString() {
			String description = "";

			// The info is appended only when the path reports it for that end; otherwise the
			// description stays empty.
			if (isEndpoint() && m_path.hasEndPtInfo()){
				description = m_path.getEndPtInfo();
			} else if (!isEndpoint() && m_path.hasStartPtInfo()) {
				description = m_path.getStartPtInfo();
			}
			// The base text is followed by three spaces and the description, so the spaces are
			// there even when the description is empty.
			return super.toString() + "   " + description;
		}
	}

	public NetSegment getNetSegment(PathElement pathElement) {
		// Routing-based lookup; getAllNetSegments uses this form.
		return RouteApiUtils.getNetSegment(this, pathElement);
	}

	public NetSegment getNetSegmentOld(PathElement pathElement) {
		// Tries the data path first, then the source clock path, then the destination clock path,
		// and stops at the first segment found.
		NetSegment segment = getNetSegment(pathElement, createDataPathElementIter());
		if (segment == null) {
			segment = getNetSegment(pathElement, createSrcClockPathElementIter());
			if (segment == null) {
				segment = getNetSegment(pathElement, createDstClockPathElementIter());
			}
		}
		return segment;
	}

	private NetSegment getNetSegment(PathElement pathElement, PathElementIter it) {
		// Collects every element of the given iterator so the neighbours of the target can be read
		// by index.
		ArrayList<PathElement> elements = it.getAllPathElements();
		int idx = elements.indexOf(pathElement);
		// The element needs a neighbour on both sides
		if (idx <= 0 || idx > elements.size() - 2)
			return null;

		// The segment is traced between the previous and next elements. In a three-element list
		// only index 1 qualifies; a missing element (-1), the first element or the last element
		// returns null.
		PathElement from = elements.get(idx - 1);
		PathElement to = elements.get(idx + 1);
		// Needs a reachable floorplan for the netlist's tracer.
		return getFloorplan().getNetlist().getNetTracer().getFirstNetSegment(from, to, pathElement);
	}

	/**
	 * @return the net segments of the visible net elements of the path
	 */
	public ArrayList<NetSegment> getAllNetSegments(Netlist netlist) {
		return getAllNetSegments(netlist.getNetTracer());
	}

	/**
	 * @return the net segments of the visible net elements of the path
	 */
	public ArrayList<NetSegment> getAllNetSegments(NetTracer netTracer) {
		// Goes through every element index and keeps segments only for visible elements whose
		// selectable is a Net; a null segment is dropped.
		ArrayList<NetSegment> netSegments = new ArrayList<NetSegment>();

		int numElements = getNumPathElements();
		for ( int ii = 0; ii < numElements; ii++ )
		{
			PathElement pe = getPathElement( ii );
			if ( pe.isVisible() ) {
				Selectable s = pe.getSelectable();
				if (s instanceof Net) {
					NetSegment ns = getNetSegment(pe);
					if(ns != null) {
						netSegments.add(ns);
					}
				}
			}
		}
		return netSegments;
	}
	
	public TclAny getTclAny() {
		TclAny any = new TclAny();
		// The native side fills the new TclAny in place from this path's pointer.
		timingi.getTclAnyForPath(this.getCPtr(), any.getCPtr());
		return any;
	}

}
