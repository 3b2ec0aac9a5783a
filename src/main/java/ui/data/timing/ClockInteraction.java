package ui.data.timing;

import ui.data.Netlist;
import ui.data.Selectable;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;

/**
 * Wraps native clock-interaction data, reading clock pairs and unclocked register pins by index.
 */
public class ClockInteraction extends ThinWrapper 
{

	private Netlist m_netlist;
	private ReportTimingParams m_reportParams;
	
	
	public ClockInteraction(Netlist netlist, long cPtr) {
		super(cPtr);
		m_netlist = netlist;
		// Every name lookup goes through the netlist, so it is required; the assert only runs when
		// assertions are enabled.
		assert(m_netlist!=null);
	}
	
	/*!
     * Our name.
     */	
	public String getName() {
		return timingi.ClockInteraction_name(this.m_cPtr);
	}
	
	  /**
     * The maximum number of source clocks that can interact.
     */	
    public int getMaxSrcClockCount() { return (int)timingi.ClockInteraction_srcClockCnt(this.m_cPtr);}

    /**
     * The maximum number of target clocks that can interact.
     */	
    public int getMaxDestClockCount() { return (int)timingi.ClockInteraction_tgtClockCnt(this.m_cPtr);}

    /**
     * Number of interacting clock pairs.
     */	
    public int getInteractionClockPairCount() { return (int)timingi.ClockInteraction_clockPairCnt(this.m_cPtr);}

    /**
     * Number of un-clocked registers.
     */	
    public int getUnclockedRegPinCount() { return (int)timingi.ClockInteraction_unclockedRegPinsCnt(this.m_cPtr);}

    /**
     * Returns the name of the source clock given an index to it.
     */	
    public String getSrcClockName(int clockIndex) { return timingi.ClockInteraction_srcClkName_(this.m_cPtr, clockIndex);}

    /**
     * Returns the name of the destination clock given an index to it.
     */	
    public String getDestClockName(int clockIndex) { return timingi.ClockInteraction_tgtClkName_(this.m_cPtr, clockIndex);}

    /**
     * Returns the name of the source clock of the clock pair at a given index.
     */	
    public String getClockPairSrcClockName(int pairIndex) { return timingi.ClockInteraction_srcClkName(this.m_cPtr, pairIndex);}

    /**
     * Returns the name of the destination clock of the clock pair at a given index.
     */	
    public String getClockPairDestClockName(int pairIndex) { return timingi.ClockInteraction_tgtClkName(this.m_cPtr, pairIndex);}

    /**
     * Returns the index of the source clock of the clock pair at a given index.
     */	
    public int getClockPairSrcClockIndex(int pairIndex) { return (int)timingi.ClockInteraction_srcClkIndex(this.m_cPtr, pairIndex);}

    /**
     * Returns the index of the destination clock of the clock pair at a given index.
     */	
    public int getClockPairDestClockIndex(int pairIndex) { return (int)timingi.ClockInteraction_tgtClkIndex(this.m_cPtr, pairIndex);}

    /**
     * Returns the number of constrained paths between the source and destination clocks.
     */	
    public int getClockPairConstrainedPathCnt(int pairIndex) { return (int)timingi.ClockInteraction_constrainedPathCnt(this.m_cPtr, pairIndex);}

    /**
     * Returns the number of unconstrained paths between the source and destination clocks.
     */	
    public int getClockPairUnconstrainedPathCnt(int pairIndex) { return (int)timingi.ClockInteraction_unconstrainedPathCnt(this.m_cPtr, pairIndex);}

    /**
     * Whether or not this clock pair has a WNS.
     */	
    public boolean hasClockPairWNS(int pairIndex) { return timingi.ClockInteraction_hasWns(this.m_cPtr, pairIndex);}

    /**
     * Whether or not this clock pair has a WHS.
     */	
    public boolean hasClockPairWHS(int pairIndex) { return timingi.ClockInteraction_hasWhs(this.m_cPtr, pairIndex);}

    /**
     * The transaction pair name associated with this pair's worst negative slack.
     */	
    public String getWNSClockTransPairName(int pairIndex) { return timingi.ClockInteraction_wnsClockTransPairName(this.m_cPtr, pairIndex);}

    /**
     * Worst negative slack.
     */	
    public double getClockPairWNS(int pairIndex) { return timingi.ClockInteraction_wns(this.m_cPtr, pairIndex);}

    /**
     * Total negative slack.
     */	
    public double getClockPairTNS(int pairIndex) { return timingi.ClockInteraction_tns(this.m_cPtr, pairIndex);}

    /**
     * The number of endpoints that failed setup timing analysis.
     */	
    public long getClockPairTNSFailEPCnt(int pairIndex) { return timingi.ClockInteraction_tnsFailEPCnt(this.m_cPtr, pairIndex);}

    /**
     * The total number of endpoints analyzed for setup timings.
     */	
    public long getClockPairTNSTotalEPCnt(int pairIndex) { return timingi.ClockInteraction_tnsTotalEPCnt(this.m_cPtr, pairIndex);}

    /**
     * The required maximum setup time for the launch and destination clock pairs.
     */	
    public double getClockPairWNSReqm(int pairIndex) { return timingi.ClockInteraction_wnsReqm(this.m_cPtr, pairIndex);}

    /**
     * If this pair's WNS maximum required time is unexpand.
     */	
    public boolean getClockPairWNSUnexpanded(int pairIndex) { return timingi.ClockInteraction_wnsReqUnexpanded(this.m_cPtr, pairIndex);}

    /**
     * The transaction pair name associated with this pair's worst hold slack.
     */	
    public String getWHSClockTransPairName(int pairIndex) { return timingi.ClockInteraction_whsClockTransPairName(this.m_cPtr, pairIndex);}

    /**
     * Worst hold slack.
     */	
    public double getClockPairWHS(int pairIndex) { return timingi.ClockInteraction_whs(this.m_cPtr, pairIndex);}

    /**
     * Total hold slack.
     */	
    public double getClockPairTHS(int pairIndex) { return timingi.ClockInteraction_ths(this.m_cPtr, pairIndex);}

    /**
     * The number of endpoints that failed hold timing analysis.
     */	
    public long getClockPairTHSFailEPCnt(int pairIndex) { return timingi.ClockInteraction_thsFailEPCnt(this.m_cPtr, pairIndex);}

    /**
     * The total number of endpoints analyzed for hold timings.
     */	
    public long getClockPairTHSTotalEPCnt(int pairIndex) { return timingi.ClockInteraction_thsTotalEPCnt(this.m_cPtr, pairIndex);}

    /**
     * The required minimum hold time for the launch and destination clock pairs.
     */	
    public double getClockPairWHSReqm(int pairIndex) { return timingi.ClockInteraction_whsReqm(this.m_cPtr, pairIndex);}

    /**
     * If this pair's WHS minimum required time is unexpand.
     */	
    public boolean getClockPairWHSUnexpanded(int pairIndex) { return timingi.ClockInteraction_whsReqUnexpanded(this.m_cPtr, pairIndex);}

    /**
     * Whether this pair has constrained paths.
     */	
    public boolean clockPairHasConstrainedPaths(int pairIndex) { return timingi.ClockInteraction_hasConstrainedPaths(this.m_cPtr, pairIndex);}

    /**
     * Returns the classification string of the clock pair at a given index.
     */	
    public String getClockPairClassification(int pairIndex) { return timingi.ClockInteraction_clockPairClassification(this.m_cPtr, pairIndex);}

    /**
     * Whether this pair has unconstrained paths.
     */	
    public boolean clockPairHasUnconstrainedPaths(int pairIndex) { return timingi.ClockInteraction_hasUnconstrainedPaths(this.m_cPtr, pairIndex);}

    /**
     * Return the type of this clock pair.
     */	
    public ClockInteractionPair.Type getClockPairType(int pairIndex) { 
    	// The native id is mapped to an enum through getTypeById.
    	return ClockInteractionPair.Type.getTypeById(timingi.ClockInteraction_getClockPairType(this.m_cPtr, pairIndex));
    }
    
    /**
     * Returns the string representation of this pair's type.
     */	
    public String getClockPairTypeString(int pairIndex) { return timingi.ClockInteraction_getClockPairTypeString(this.m_cPtr, pairIndex);}

    /**
     * Returns a pair's type information.
     */	
    public String getGeneralClockPairTypeString(ClockInteractionPair.Type type) {
    	// These two types get fixed labels here; every other type is resolved natively from its
    	// id.
    	if(type == ClockInteractionPair.Type.USER_IGNORED_PATHS) {
        	return "User Ignored Paths";    		
    	} else if(type == ClockInteractionPair.Type.NO_PATH) {
    		return "No Path";
    	} else {
    		return timingi.ClockInteraction_getClockPairTypeString2(this.m_cPtr, type.getId());
    	}
    }
    
    
    /**
     * Get detailed clock interaction pair information..
     * If null is returned, then there was no interaction pair information at the given index.
     */	
    public ClockInteractionPair getClockPair(int index) {
    	// A native pointer of zero means no pair at this index and becomes null.
    	long cPtr = timingi.ClockInteraction_getClockPairInfo(this.m_cPtr, index);
    	if(cPtr==0) {
    		return null;
    	}
    	// The true flag is passed to each new pair wrapper; a fresh wrapper is made on every call,
    	// with nothing cached.
    	return new ClockInteractionPair(cPtr, true);
	}
    
    /**
     This returns selectable objects at the given relative index. This can be used to access selectable information
     in a sequential manner.
     The object is the unclocked register pin.
     */	
    public Selectable getSelectable(int index) { 
    	// The selectable at an index is the unclocked register pin, so null is returned where no
    	// pin exists.
    	return getUnclockRegPin(index);        
    }
    
    /**
     * Get the unclocked register pin at the given index
     * @param index
     * @return
     */
    public InstTerm getUnclockRegPin(int index) { 
        InstTerm pin = null;
    	// A zero pointer means no pin at this index, so the result stays null.
    	long cPtr = timingi.ClockInteraction_getUnclockedRegPin(this.m_cPtr, index);
    	if(cPtr!=0) {
    		pin = new InstTerm(cPtr);
    	}
    	return pin;        
    }

    /**
     * Get the name of the unclocked register pin at the given index. returns empty string if there is no corresponding pin.
     * @param index
     * @return
     */
    public String getUnclockedRegPinName(int index) {
    	InstTerm pin = getUnclockRegPin(index);
    	// The empty string covers a missing pin; m_netlist is checked again here even though the
    	// constructor asserts it.
    	if(pin!=null && m_netlist!=null) {
    		return m_netlist.getHierName(pin);
    	}
    	return "";
    }
    
    /**
     * Returns the net associated with an unclocked register at the given index
     * @param index
     * @return
     */
    public Net getNet(int index) { 
    	InstTerm pin = getUnclockRegPin(index);
        // Returns null when there is no pin at this index.
        return (pin==null) ? null : pin.getNet();	
    }
  
    /**
     * Returns the parent net name associated with an unclocked register at the given index
     * @param index
     * @return
     */
    public String getClockNetName(int index) { 
    	Net net = getNet(index);
    	// Returns the name of the net's parent net in the netlist, not the name of the pin's own
    	// net.
    	return (net==null) ? null : m_netlist.getHierName(net.getParentNet(m_netlist));	
    }
    
    /**
     * A null return value means that there are no primary clocks.
     * @return
     */
    public StringVector getPrimaryClockNames() {
    	long cPtr = timingi.ClockInteraction_getPrimaryClockNames(this.m_cPtr);
    	// A zero pointer becomes null, meaning no primary clocks; false is passed to the
    	// StringVector wrapper.
    	return (cPtr==0) ? null : new StringVector(cPtr, false);    	
    }
  
    /**
     * A null return value means that the given clock is not a derived clock.
     * @param clockName
     * @return
     */
    public StringVector getDerivedClockNames(String clockName) {
    	long cPtr = timingi.ClockInteraction_getDerivedClockNames(this.m_cPtr, clockName);
    	// Null means the named clock is not a derived clock.
    	return (cPtr==0) ? null : new StringVector(cPtr, false);
    }
    
    public ReportTimingParams getReportParams() { 
    	// Built on first use and then reused for every later call.
    	if(m_reportParams==null) {
    		m_reportParams = new ReportTimingParams(timingi.ClockInteraction_getReportTimingParams(this.m_cPtr));
    	}
    	return m_reportParams;    	
    }
    

}
