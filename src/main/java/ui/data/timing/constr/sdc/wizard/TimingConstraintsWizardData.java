/*
 * Wraps a native timing-constraints wizard engine, reached through static calls on timingi, so the
 * GUI can read and edit the clocks, external delays, combinational paths, I/O delays, clock groups
 * and clock-domain crossings the engine proposes. One engine handle and its wrapper are kept in
 * static fields: createTimingWizard builds them once and deleteTimingWizard clears them. Most
 * methods are thin pass-throughs. A wizard-level call on m_cPtr returns a list handle, and count,
 * item and property calls then take that handle plus indexes. Four list handles are also cached in
 * static fields, so the no-argument queries that read them only give useful results after the
 * matching get call. Terminal and pin handles are turned into Tcl get_ports or get_pins
 * expressions, or into Selectable wrappers, for display and selection.
 */
package ui.data.timing.constr.sdc.wizard;

import java.util.ArrayList;

import ui.PlanAhead;
import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Netlist;
import ui.data.Selectable;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHElementVector;
import ui.data.common.ThinWrapper;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Terminal;
import ui.data.timing.Path;
import ui.data.timing.timingi;

/** Object to manage the constraints engine

 */

public class TimingConstraintsWizardData extends ThinWrapper
{
    /**
     * Floorplan given to the first createTimingWizard call, which the static Path getters pass to
     * each new Path they build. It stays null before that call and after deleteTimingWizard.
     */
    private static Floorplan          m_floorplan;

    /**
     * Engine handle, with 0 meaning no engine. It is the only flag that createTimingWizard and
     * deleteTimingWizard check, so it must return to 0 whenever the engine is deleted. Otherwise a
     * later create would skip building a new engine.
     */
    private static long m_wizardEngine = 0;
    /**
     * List handles cached by getPrimaryClocks, getGeneratedClocks, getForwardedClocks and
     * getExternalDelays. They are static, so every wrapper instance shares them. They start at 0,
     * and deleteTimingWizard leaves them unchanged.
     */
    private static long m_primaryClocks = 0;
    private static long m_generatedClocks = 0;
    private static long m_forwardedClocks = 0;
    private static long m_externalDelays = 0;

    /**
     * Wrapper that every createTimingWizard call returns while the engine exists;
     * deleteTimingWizard sets it back to null.
     */
    private static TimingConstraintsWizardData m_timingConstraintsWizardData = null;

    /** Create an accessor for the default timing constraints wizard engine.
    If the engine exists, the existing accessor is returned
    */
    public static TimingConstraintsWizardData createTimingWizard( Floorplan floorplan )
    {
        // Only the first call after start-up, or after deleteTimingWizard, builds an engine. Later
        // calls ignore their floorplan argument and return the existing wrapper, so switching
        // floorplans needs deleteTimingWizard first.
        if( m_wizardEngine == 0 )
        {
            //Create the engine ...
            long globalTimingMgr = timingi.StaMgr_getGlobal();
            // The engine is created through the global timing manager for the floorplan's native
            // pointer. The returned handle serves both as the static engine id and as the new
            // wrapper's pointer.
            m_wizardEngine = timingi.StaMgr_createConstraintsWizard(globalTimingMgr, floorplan.getCPtr());

            m_floorplan = floorplan;
            m_timingConstraintsWizardData = new TimingConstraintsWizardData(m_wizardEngine);
        }
        // Repeated calls yield the same object. For example, calls with floorplan A and then
        // floorplan B both return the wrapper built for A.
        return m_timingConstraintsWizardData;
    }

    /** Only delete the engine if it exists */
    public static void deleteTimingWizard( )
    {
        // Calling this twice, or without an earlier create, does nothing because the handle is
        // already 0.
        if( m_wizardEngine != 0 )
        {
            long globalTimingMgr = timingi.StaMgr_getGlobal();
            // The engine is deleted through the global manager without passing m_wizardEngine;
            // only afterwards is the Java-side state reset.
            timingi.StaMgr_deleteConstraintsWizard( globalTimingMgr );
            // Clearing these three fields restores the state createTimingWizard tests for, so the
            // next create builds a fresh engine and records its floorplan.
            m_wizardEngine = 0;
            m_timingConstraintsWizardData = null;
            m_floorplan = null;
        }
    }

    /**
     * Wraps any given handle directly. Unlike createTimingWizard, it neither records a floorplan
     * nor registers the engine in the static fields.
     */
    public TimingConstraintsWizardData(long cPtr) {
     super(cPtr);
    }

    /**
     * Passes the finish step to the engine for this wrapper's pointer.
     */
    public void finish()
    {
        timingi.HASTCWConstrWiz_finish(m_cPtr);
    }

    /**
     * Asks the engine for its primary-clock list, caches the handle in m_primaryClocks and returns
     * it. getNumPrimaryClocks(), hasBlackBoxPrimaryClocks and hasUnrecommendedPrimaryClocks all
     * read that cache, so this must run first.
     */
    public long getPrimaryClocks()
    {
        m_primaryClocks = timingi.HASTCWConstrWiz_getMissingClocks(m_cPtr);
        return m_primaryClocks;
    }

    /**
     * Reads the cached list handle, which stays 0 until getPrimaryClocks has run.
     */
    public boolean hasBlackBoxPrimaryClocks() { return timingi.HASTCWClocks_isBlackBoxGUI(m_primaryClocks); }

    /**
     * Fixed text for the black-box case; it is static and does not depend on any engine state.
     */
    public static String getBlackBoxPrimaryClocksMessage() { return "One or more clock pins are driven by black-boxes. Run check_timing (unconstrained_internal_endpoints check) for more details."; }

    /**
     * Like hasBlackBoxPrimaryClocks, this depends on the cached handle set by getPrimaryClocks.
     */
    public boolean hasUnrecommendedPrimaryClocks() { return timingi.HASTCWClocks_isMissingClockGUI(m_primaryClocks); }

    public static String getUnrecommendedPrimaryClocksMessage()
    {
        return "Some latch/register clock pins are connected to combinational logic and the engine cannot recommend the missing clock constraint. Use check_timing to identify the potential clock roots for the missing constraints.";
    }

    /** Make sure to call getPrimaryClocks() before retrieving the primary clocks auto-detected by the engine */
    public int getNumPrimaryClocks()
    {
        // Delegates to the handle overload with the cached list, so the result reflects the most
        // recent getPrimaryClocks call.
        return getNumPrimaryClocks(m_primaryClocks);
    }

    /**
     * Takes an explicit list handle, so callers can count a list they kept themselves instead of
     * the cached one.
     */
    public int getNumPrimaryClocks( long missingPrimaryClocks )
    {
        return timingi.HASTCWClocks_getNumMissingPrimaryClocks(missingPrimaryClocks);
    }

    /**
     * Marks the primary-clock step as updated on the wizard as a whole. The generated, forwarded,
     * input-delay and logically-exclusive steps have matching setters.
     */
    public void setPrimaryClocksUpdated()
    {
        timingi.HASTCWConstrWiz_setPrimaryClocksUpdated(m_cPtr);
    }

    /**
     * Fetches one clock entry by position from the given list handle. The result is itself a
     * handle, which is passed to the per-clock getters and setters below.
     */
    public long getPrimaryClock( long missingPrimaryClocks, int clockIndex )
    {
        return timingi.HASTCWClocks_getMissingPrimaryClock(missingPrimaryClocks,clockIndex);
    }

    public String getDownstreamClockName( long primaryClock ) { return timingi.HASTCWClock_getDownstreamClockName(primaryClock); }

    /**
     * Uses the same caching pattern as getPrimaryClocks: the handle lands in m_forwardedClocks,
     * which getNumForwardedClocks reads.
     */
    public long getForwardedClocks()
    {
        m_forwardedClocks = timingi.HASTCWConstrWiz_getMissingForwardedClocks(m_cPtr);
        return m_forwardedClocks;
    }

    /**
     * There is no handle overload, so this always counts the cached forwarded list, whose handle
     * is 0 until getForwardedClocks runs.
     */
    public int getNumForwardedClocks()
    {
        return timingi.HASTCWClocks_getNumMissingForwardedClocks(m_forwardedClocks);
    }

    public void setForwardedClocksUpdated()
    {
        timingi.HASTCWConstrWiz_setForwardedClocksUpdated(m_cPtr);
    }

    public long getForwardedClock( long missingForwardedClocks, int clockIndex )
    {
        return timingi.HASTCWClocks_getMissingForwardedClock(missingForwardedClocks,clockIndex);
    }

    public long getGeneratedClocks()
    {
        // Caches the generated-clock list in m_generatedClocks for getNumGeneratedClocks().
        m_generatedClocks = timingi.HASTCWConstrWiz_getMissingGeneratedClocks(m_cPtr);
        return m_generatedClocks;
    }

    public int getNumGeneratedClocks()
    {
        // Uses the cached m_generatedClocks handle; the overload below accepts any list handle.
        return getNumGeneratedClocks( m_generatedClocks );
    }

    public int getNumGeneratedClocks( long clocks )
    {
        return timingi.HASTCWClocks_getNumMissingGeneratedClocks(clocks);
    }

    public void setGeneratedClocksUpdated()
    {
        timingi.HASTCWConstrWiz_setGeneratedClocksUpdated(m_cPtr);
    }

    public long getGeneratedClock( long missingGeneratedClocks, int clockIndex )
    {
        return timingi.HASTCWClocks_getMissingGeneratedClock(missingGeneratedClocks, clockIndex);
    }

    /**
     * Reads the name straight from the engine entry; setClockName writes a new name back the same
     * way.
     */
    public String getClockName( long clock )
    {
        return timingi.HASTCWClock_name( clock );
    }

    public void setClockName( long clock, String name ) { timingi.HASTCWClock_setName( clock, name ); }

    /**
     * Only generated clocks have a master. Any other clock returns null here, whereas
     * getMasterClockSource returns an empty string in the same case.
     */
    public String getMasterClockName( long clock )
    {
        if( timingi.HASTCWClock_isGeneratedClock( clock ) )
        {
            return timingi.HASTCWClock_getMasterClock(clock);
        }
        return null;
    }

    public boolean isClockSelected( long clock )
    {
        return timingi.HASTCWClock_isSelected(clock);
    }

    public void setClockSelected( long clock, boolean select )
    {
        timingi.HASTCWClock_setSelected( clock, select );
    }

    public void setClockUpdated( long clock, boolean update )
    {
        timingi.HASTCWClock_setUpdated( clock, update );
    }

    /**
     * Engine flags for a source that carries more than one clock and for a min-check-only clock;
     * this class only reads them.
     */
    public boolean hasMultipleClocksOnSource( long clock ) { return timingi.HASTCWClock_multipleClocksOnSource( clock ); }

    public boolean isMinCheckOnly( long clock ) { return timingi.HASTCWClock_isMinCheckOnly( clock ); }

    /**
     * Builds a Tcl object expression for the clock's source, trying a top-level terminal first and
     * falling back to an instance pin. For example, a terminal named clk gives [get_ports {clk}]
     * and a pin u1/C gives [get_pins {u1/C}]. If both lookups return 0, the result is an empty
     * string.
     */
    public String getClockSource( long clock )
    {
        String name;
        //Default to terminal
        long term = timingi.HASTCWClock_getSourceTerminal(clock);
        // A nonzero terminal handle means the clock starts at a port, so the pin lookup is
        // skipped.
        if( term != 0 )
        {
            name = this.getTerminalTcl(term);
        }
        else
        {
            //If not a terminal, try an instance terminal
            term = timingi.HASTCWClock_getSourceInstTerm(clock);
            // Reached only when no terminal exists. getInstTermTcl returns "" if this lookup also
            // yields 0.
            name = this.getInstTermTcl(term);
        }

        return name;
    }

    /**
     * Mirrors getClockSource in the same terminal-first order, but returns a selectable object
     * instead of Tcl text.
     */
    public Selectable getClockSelectableSource( long clock )
    {
        Selectable selectable;
        //Default to terminal
        long term = timingi.HASTCWClock_getSourceTerminal(clock);
        if( term != 0 )
        {
            selectable = new Terminal(term);
        }
        else
        {
            //If not a terminal, try an instance terminal
            term = timingi.HASTCWClock_getSourceInstTerm(clock);
            selectable = new InstTerm(term);
        }

        return selectable;
    }

    /**
     * For generated clocks, formats the master clock's source in the same terminal-then-pin order
     * as getClockSource.
     */
    public String getMasterClockSource( long clock )
    {
        // Starting at "" means that non-generated clocks, and generated clocks whose master has
        // neither kind of source, return empty text rather than null.
        String name = "";
        // This check gates both lookups, so the master's source is never queried for a
        // non-generated clock.
        if( timingi.HASTCWClock_isGeneratedClock( clock ) )
        {
            //Default to terminal
            long term = timingi.HASTCWClock_getSourceTerminalOfMaster(clock);
            if( term != 0 )
            {
                name = getTerminalTcl(term);
            }
            else
            {
                term = timingi.HASTCWClock_getSourceInstTermOfMaster(clock);
                name = getInstTermTcl(term);
            }
        }

        return name;
    }

    /**
     * Selectable counterpart of getMasterClockSource; it returns null for clocks that are not
     * generated.
     */
    public Selectable getMasterClockSelectableSource( long clock )
    {
        Selectable selectable = null;
        if( timingi.HASTCWClock_isGeneratedClock( clock ) )
        {
            //Default to terminal
            long term = timingi.HASTCWClock_getSourceTerminalOfMaster(clock);
            if( term != 0 )
            {
                selectable = new Terminal(term);
            }
            else
            {
                term = timingi.HASTCWClock_getSourceInstTermOfMaster(clock);
                selectable = new InstTerm(term);
            }
        }

        return selectable;
    }

    /**
     * The engine writes the elements into the caller's vector through its native pointer. The
     * vector must already exist, and nothing is returned.
     */
    public void getForwardClocksSchematic( long clock, AHElementVector vec )
    {
        timingi.HASTCWClock_getClockSchematic(clock, vec.getCPtr());
    }

    /**
     * Period, rise time and fall time are floats, while jitter is a double. Each setter writes the
     * engine entry directly, with no range check on this side.
     */
    public float getPeriod( long clock )
    {
        return timingi.HASTCWClock_getPeriod(clock);
    }

    public void setPeriod( long clock, float period )
    {
        timingi.HASTCWClock_setPeriod( clock, period );
    }

    public float getRiseTime( long clock )
    {
        return timingi.HASTCWClock_getRiseTime(clock);
    }

    public void setRiseTime( long clock, float riseTime )
    {
        timingi.HASTCWClock_setRiseTime( clock, riseTime );
    }

    public float getFallTime( long clock )
    {
        return timingi.HASTCWClock_getFallTime(clock);
    }

    public void setFallTime( long clock, float fallTime )
    {
        timingi.HASTCWClock_setFallTime( clock, fallTime );
    }

    public double getJitter( long clock )
    {
        return timingi.HASTCWClock_getJitter(clock);
    }

    public void setJitter( long clock, double jitter )
    {
        timingi.HASTCWClock_setJitter( clock, jitter );
    }

    /**
     * Virtual and inverted state both come from the engine, but only inversion has a setter here.
     */
    public boolean isClockVirtual( long clock )
    {
        return timingi.HASTCWClock_isVirtualClock(clock);
    }

    public boolean isInverted( long clock )
    {
        return timingi.HASTCWClock_isInverted(clock);
    }

    public void setInvert( long clock, boolean invert )
    {
        timingi.HASTCWClock_setInvert( clock, invert );
    }

    /**
     * Divide factor, read from and written to the engine as an int.
     */
    public int getDivide( long clock )
    {
        return timingi.HASTCWClock_getDivide(clock);
    }

    public void setDivide( long clock,int divideBy )
    {
        timingi.HASTCWClock_setDivide( clock, divideBy );
    }

    /**
     * Unlike the clock getters, this runs the engine's find operation on every call. The new
     * handle replaces m_externalDelays, which hasMultipleExternalDelays reads.
     */
    public long getExternalDelays()
    {
        m_externalDelays = timingi.HASTCWConstrWiz_findExternalDelays(m_cPtr);
        return m_externalDelays;
    }

    /**
     * External-delay accessors address entries by index within the list handle passed in.
     */
    public int getNumExternalDelays( long externalDelays )
    {
        return timingi.HASTCWExternalDelays_getNumDelays(externalDelays);
    }

    public boolean isExternalDelaySelected( long externalDelays, int index )
    {
        return timingi.HASTCWExternalDelays_isSelected(externalDelays, index);
    }

    public void setExternalDelaySelected( long externalDelays, int index, boolean select )
    {
        timingi.HASTCWExternalDelays_setSelected(externalDelays, index,select);
    }

    public void setExternalDelaysUpdated( long externalDelays, boolean update )
    {
        timingi.HASTCWExternalDelays_setUpdated(externalDelays, update);
    }

    /**
     * Returns the start terminal of entry delayIndex as a [get_ports {...}] expression, or an
     * empty string when the engine returns 0.
     */
    public String getExternalDelayFromTerminal( long externalDelays, int delayIndex )
    {
        long term = timingi.HASTCWExternalDelays_getFromTerminal(externalDelays,delayIndex);
        return getTerminalTcl(term);
    }

    /**
     * Wraps the same start terminal in a new Terminal on each call, for selection instead of
     * display.
     */
    public Selectable getExternalDelaySelectableFromTerminal( long externalDelays, int delayIndex )
    {
        long term = timingi.HASTCWExternalDelays_getFromTerminal(externalDelays,delayIndex);
        return new Terminal(term);
    }

    public String getExternalDelayToTerminal( long externalDelays, int delayIndex )
    {
        long term = timingi.HASTCWExternalDelays_getToTerminal(externalDelays,delayIndex);
        return getTerminalTcl(term);
    }

    public Selectable getExternalDelaySelectableToTerminal( long externalDelays, int delayIndex )
    {
        long term = timingi.HASTCWExternalDelays_getToTerminal(externalDelays,delayIndex);
        return new Terminal(term);
    }

    /**
     * Min and max delays each have their own validity query, next to their getter and setter.
     */
    public boolean isExternalDelayMinValid( long externalDelays, int delayIndex ) { return timingi.HASTCWExternalDelays_minDelayValid(externalDelays,delayIndex); }

    public float getExternalDelayMinValue( long externalDelays, int delayIndex ) { return timingi.HASTCWExternalDelays_getMinDelay(externalDelays,delayIndex); }

    public void setExternalDelayMinValue( long externalDelays, int delayIndex, float value ) { timingi.HASTCWExternalDelays_setMinDelay(externalDelays,delayIndex,value); }

    public boolean isExternalDelayMaxValid( long externalDelays, int delayIndex ) { return timingi.HASTCWExternalDelays_maxDelayValid(externalDelays,delayIndex); }

    public float getExternalDelayMaxValue( long externalDelays, int delayIndex ) { return timingi.HASTCWExternalDelays_getMaxDelay(externalDelays,delayIndex); }

    public void setExternalDelayMaxValue( long externalDelays, int delayIndex, float value ) { timingi.HASTCWExternalDelays_setMaxDelay(externalDelays,delayIndex,value); }

    /**
     * Uses the list cached by the last getExternalDelays call, not a handle passed in.
     */
    public boolean hasMultipleExternalDelays() { return timingi.HASTCWExternalDelays_isMultipleExternalDelays(m_externalDelays); }

    public String getMultipleExternalDelaysMessage()
    {
        return "Multiple external delays found from or to the same port, please select the right one";
    }

    /**
     * Counts the port pairs in the given combinational-path list; the from-port and to-port
     * getters read each pair by index.
     */
    public int getNumCombinationalPathsPorts(long combinationalPaths) { return timingi.HASTCWCombinationalPaths_getNumPaths(combinationalPaths); }

    /**
     * Fetched from the engine on every call and never cached, so callers must keep the returned
     * handle to pass to the other combinational-path methods.
     */
    public long getCombinationalPaths() { return timingi.HASTCWConstrWiz_findCombinationalPathConstraints(m_cPtr); }

    public boolean isCombinationalPathsSelected(long combinationalPaths, int index) { return timingi.HASTCWCombinationalPaths_isSelected(combinationalPaths, index); }

    public void setCombinationalPathsSelected(long combinationalPaths, int index, boolean select) { timingi.HASTCWCombinationalPaths_setSelected(combinationalPaths, index, select); }

    public String getCombinationalPathsFromPort(long combinationalPaths, int index) { return timingi.HASTCWCombinationalPaths_getFromPort(combinationalPaths, index); }

    public String getCombinationalPathsToPort(long combinationalPaths, int index) { return timingi.HASTCWCombinationalPaths_getToPort(combinationalPaths, index); }

    /**
     * Returns one virtual clock name for the whole list, not one per entry.
     */
    public String getCombinationalPathsVirtualClock(long combinationalPaths) { return timingi.HASTCWCombinationalPaths_getVirtClockName(combinationalPaths); }

    /**
     * Inputs are split into buses and single inputs, each with its own count, getter and needs-min
     * and needs-max flags. Outputs follow the same layout.
     */
    public int getNumCombinationalPathsInputBuses(long combinationalPaths) { return timingi.HASTCWCombinationalPaths_getNumInBuses(combinationalPaths); }

    public String getCombinationalPathsInputBus(long combinationalPaths, int index) { return timingi.HASTCWCombinationalPaths_getInBus(combinationalPaths, index); }

    public boolean doesCombinationalPathsInputBusNeedsMaxDelay(long combinationalPaths, int index) { return timingi.HASTCWCombinationalPaths_inBusNeedsMaxDelay(combinationalPaths, index); }

    public boolean doesCombinationalPathsInputBusNeedsMinDelay(long combinationalPaths, int index) { return timingi.HASTCWCombinationalPaths_inBusNeedsMinDelay(combinationalPaths, index); }

    public int getNumCombinationalPathsInputs(long combinationalPaths) { return timingi.HASTCWCombinationalPaths_getNumInputs(combinationalPaths); }

    public String getCombinationalPathsInput(long combinationalPaths, int index) { return timingi.HASTCWCombinationalPaths_getInput(combinationalPaths, index); }

    public boolean doesCombinationalPathInputNeedsMaxDelay(long combinationalPaths, int index) { return timingi.HASTCWCombinationalPaths_inPortNeedsMaxDelay(combinationalPaths, index); }

    public boolean doesCombinationalPathsInputNeedsMinDelay(long combinationalPaths, int index) { return timingi.HASTCWCombinationalPaths_inPortNeedsMinDelay(combinationalPaths, index); }

    public int getNumCombinationalPathsOutputBuses(long combinationalPaths) { return timingi.HASTCWCombinationalPaths_getNumOutBuses(combinationalPaths); }

    public String getCombinationalPathsOutputBus(long combinationalPaths, int index) { return timingi.HASTCWCombinationalPaths_getOutBus(combinationalPaths, index); }

    public boolean doesCombinationalPathsOutputBusNeedsMinDelay(long combinationalPaths, int index) { return timingi.HASTCWCombinationalPaths_outBusNeedsMinDelay(combinationalPaths, index); }

    public boolean doesCombinationalPathsOutputBusNeedsMaxDelay(long combinationalPaths, int index) { return timingi.HASTCWCombinationalPaths_outBusNeedsMaxDelay(combinationalPaths, index); }

    public int getNumCombinationalPathsOutputs(long combinationalPaths) { return timingi.HASTCWCombinationalPaths_getNumOutputs(combinationalPaths); }

    public String getCombinationalPathsOutput(long combinationalPaths, int index) { return timingi.HASTCWCombinationalPaths_getOutput(combinationalPaths, index); }

    public boolean doesCombinationalPathsOutputNeedsMaxDelay(long combinationalPaths, int index) { return timingi.HASTCWCombinationalPaths_outPortNeedsMaxDelay(combinationalPaths, index); }

    public boolean doesCombinationalPathsOutputNeedsMinDelay(long combinationalPaths, int index) { return timingi.HASTCWCombinationalPaths_outPortNeedsMinDelay(combinationalPaths, index); }

    /**
     * Input and output delay values are floats, read and written on the engine list by index.
     */
    public float getInputMinDelay(long combinationalPaths, int index) { return timingi.HASTCWCombinationalPaths_getInputMinDelay(combinationalPaths, index); }

    public void setInputMinDelay(long combinationalPaths, int index, float value) { timingi.HASTCWCombinationalPaths_setInputMinDelay(combinationalPaths, index, value); }

    public float getInputMaxDelay(long combinationalPaths, int index) { return timingi.HASTCWCombinationalPaths_getInputMaxDelay(combinationalPaths, index); }

    public void setInputMaxDelay(long combinationalPaths, int index, float value) { timingi.HASTCWCombinationalPaths_setInputMaxDelay(combinationalPaths, index, value); }

    public float getOutputMinDelay(long combinationalPaths, int index) { return timingi.HASTCWCombinationalPaths_getOutputMinDelay(combinationalPaths, index); }

    public void setOutputMinDelay(long combinationalPaths, int index, float value) { timingi.HASTCWCombinationalPaths_setOutputMinDelay(combinationalPaths, index, value); }

    public float getOutputMaxDelay(long combinationalPaths, int index) { return timingi.HASTCWCombinationalPaths_getOutputMaxDelay(combinationalPaths, index); }

    public void setOutputMaxDelay(long combinationalPaths, int index, float value) { timingi.HASTCWCombinationalPaths_setOutputMaxDelay(combinationalPaths, index, value); }

    /**
     * User min/max delays come back as strings by index, separate from the numeric delay getters.
     */
    public int getNumUserMinMaxDelays(long combinationalPaths) { return timingi.HASTCWCombinationalPaths_getNumUserMinMaxDelays(combinationalPaths); }

    public String getUserMinMaxDelays(long combinationalPaths,int index) { return timingi.HASTCWCombinationalPaths_getUserMinMaxDelays(combinationalPaths,index); }

    /**
     * Input and output constraints come from the same engine call, and the boolean picks the
     * direction: true for inputs, false for outputs.
     */
    public long getInputConstraints()
    {
        return timingi.HASTCWConstrWiz_getMissingIOConstraints(m_cPtr, true);
    }

    public long getOutputConstraints()
    {
        return timingi.HASTCWConstrWiz_getMissingIOConstraints(m_cPtr, false);
    }

    /**
     * Counts the entries in a list from getInputConstraints or getOutputConstraints; getConstraint
     * then fetches one entry by index.
     */
    public int getNumConstraints( long ioConstraints )
    {
        return timingi.HASTCWIOConstraints_getNumConstraints(ioConstraints);
    }

    /**
     * Marks the input-delay step as updated on the wizard as a whole, not on a single constraint.
     */
    public void setInputDelaysUpdated()
    {
        timingi.HASTCWConstrWiz_setInputDelaysUpdated(m_cPtr);
    }

    public long getConstraint( long ioConstraints, int index )
    {
        return timingi.HASTCWIOConstraints_getConstraint(ioConstraints,index);
    }

    /**
     * Virtual clocks, multicycle counts and clock periods are queried on the whole constraint
     * list, not on a single constraint.
     */
    public long getVirtualClocks( long ioConstraints )
    {
        return timingi.HASTCWIOConstraints_getVirtualClocks(ioConstraints);
    }

    public int getNumMultiCyclePaths( long ioConstraints )
    {
        return timingi.HASTCWIOConstraints_getNumMultiCyclePaths(ioConstraints);
    }

    /**
     * Returns the engine's text for the multicycle path needed from the named virtual clock;
     * getMultiCyclePathToClock gives the to-side counterpart.
     */
    public String getMultiCyclePathFromClock(long ioConstraints, String virtualClock)
    {
        return timingi.HASTCWIOConstraints_needMultiCyclePathFrom(ioConstraints, virtualClock);
    }

    public String getMultiCyclePathToClock( long ioConstraints, String virtualClock )
    {
        return timingi.HASTCWIOConstraints_needMultiCyclePathTo(ioConstraints, virtualClock);
    }

    public float getClockPeriod( long ioConstraints, String clockName)
    {
        return timingi.HASTCWIOConstraints_getPeriod(ioConstraints, clockName);
    }

    /**
     * One I/O constraint is shown as several GUI lines. Each line has its own clock, applicable
     * I/Os, rise/fall flags and min/max flags, all addressed by lineIndex.
     */
    public int getNumLinesGUI( long ioConstraint )
    {
        return timingi.HASTCWIOConstraint_getNumLinesGUI(ioConstraint);
    }

    public String getClockGUI( long ioConstraint, int lineIndex )
    {
        return timingi.HASTCWIOConstraint_getClockGUI(ioConstraint,lineIndex);
    }

    public int getNumApplicableIOsGUI( long ioConstraint, int lineIndex )
    {
        return timingi.HASTCWIOConstraint_getNumApplicableIOsGUI(ioConstraint, lineIndex);
    }

    /**
     * Wraps the engine's terminal for I/O number ioIndex on line lineIndex in a new Terminal on
     * each call.
     */
    public Terminal getApplicableIOGUI( long ioConstraint, int lineIndex, int ioIndex )
    {
        return new Terminal(timingi.HASTCWIOConstraint_getApplicableIOGUI(ioConstraint,lineIndex,ioIndex));
    }

    public boolean isRiseDelayGUI( long ioConstraint, int lineIndex )
    {
        return timingi.HASTCWIOConstraint_isRiseDelayGUI(ioConstraint, lineIndex);
    }

    public boolean isFallDelayGUI( long ioConstraint, int lineIndex )
    {
        return timingi.HASTCWIOConstraint_isFallDelayGUI(ioConstraint, lineIndex);
    }

    public boolean isRiseFallDelayGUI( long ioConstraint, int lineIndex )
    {
        return timingi.HASTCWIOConstraint_isRiseFallDelayGUI(ioConstraint, lineIndex);
    }

    public boolean isMaxDelayGUI( long ioConstraint, int lineIndex )
    {
        return timingi.HASTCWIOConstraint_isMaxDelayGUI(ioConstraint, lineIndex);
    }

    public boolean isMinDelayGUI( long ioConstraint, int lineIndex )
    {
        return timingi.HASTCWIOConstraint_isMinDelayGUI(ioConstraint, lineIndex);
    }

    public boolean isMinMaxDelayGUI( long ioConstraint, int lineIndex )
    {
        return timingi.HASTCWIOConstraint_isMinMaxDelayGUI(ioConstraint, lineIndex);
    }

    /**
     * Writes the schematic for one constraint and clock name into the caller's vector; output
     * delays use the matching method below.
     */
    public void getInputDelaySchematic( long ioConstraint, String clockName, AHElementVector vec )
    {
        timingi.HASTCWIOConstraint_getInputDelaySchematic(ioConstraint, clockName, vec.getCPtr());
    }

    public void getOutputDelaySchematic( long ioConstraint, String clockName, AHElementVector vec )
    {
        timingi.HASTCWIOConstraint_getOutputDelaySchematic(ioConstraint, clockName, vec.getCPtr());
    }

    public boolean isBus( long ioConstraint )
    {
        return timingi.HASTCWIOConstraint_isBus(ioConstraint);
    }

    /**
     * Wraps the engine's bus name as a port expression, so a bus named data gives [get_ports
     * {data}].
     */
    public String getBusName( long ioConstraint )
    {
        return getPortTcl(timingi.HASTCWIOConstraint_getBusName(ioConstraint));
    }

    public boolean isApplicableToEntireBus( long ioConstraint, int edgeIndex )
    {
        return timingi.HASTCWIOConstraint_isApplicableToEntireBus(ioConstraint, edgeIndex);
    }

    public boolean isIOConstraintSelected( long ioConstraint, int index )
    {
        return timingi.HASTCWIOConstraint_isSelected(ioConstraint, index);
    }

    public void setIOConstraintSelected( long ioConstraint, int index, boolean selected )
    {
        timingi.HASTCWIOConstraint_setSelected(ioConstraint, index, selected);
    }

    /**
     * Synchronous, alignment and data-rate settings are exchanged with the engine as strings per
     * index, and this side does not validate them.
     */
    public String getSynchronous( long ioConstraint, int index )
    {
        return timingi.HASTCWIOConstraint_getSynchronous(ioConstraint, index);
    }

    public void setSynchronous( long ioConstraint, int index, String value )
    {
        timingi.HASTCWIOConstraint_setSynchronous(ioConstraint, index, value);
    }

    public String getAlignment( long ioConstraint, int index )
    {
        return timingi.HASTCWIOConstraint_getAlignment(ioConstraint, index);
    }

    public void setAlignment( long ioConstraint, int index, String value )
    {
        timingi.HASTCWIOConstraint_setAlignment(ioConstraint, index, value);
    }

    public String getDataRate( long ioConstraint, int index )
    {
        return timingi.HASTCWIOConstraint_getDataRate(ioConstraint, index);
    }

    public void setDataRate( long ioConstraint, int index, String value )
    {
        timingi.HASTCWIOConstraint_setDataRate(ioConstraint, index, value);
    }

    public void setLogicallyExclClocksUpdated()
    {
        timingi.HASTCWConstrWiz_setLogicallyExclClocksUpdated(m_cPtr);
    }

    public long getClockDomains()
    {
        // Asynchronous clocks are queried first so the engine knows them before the domains are built
        this.getAsynchronousClocks();
        // The asynchronous-clock handle is discarded. The domain list returned here feeds the
        // count and item getters below.
        return timingi.HASTCWConstrWiz_getClockDomains(m_cPtr);
    }

    /**
     * Domains are grouped by category. Each category has a count and an indexed getter, and each
     * returned domain handle is passed to the per-domain calls below.
     */
    public int getNumAsyncDomains( long clockDomains )
    {
        return timingi.HASTClockDomains_getNumAsyncDomains( clockDomains );
    }

    public long getAsyncDomain( long clockDomains, int index )
    {
        return timingi.HASTClockDomains_getAsyncDomain( clockDomains, index );
    }

    public int getNumFalsePathDomains( long clockDomains )
    {
        return timingi.HASTClockDomains_getNumFalsePathDomains(clockDomains);
    }

    public long getFalsePathDomain( long clockDomains, int index )
    {
        return timingi.HASTClockDomains_getFalsePathDomain(clockDomains,index);
    }

    public int getNumMaxDelayDomains( long clockDomains )
    {
        return timingi.HASTClockDomains_getNumMaxDelayDomains(clockDomains);
    }

    public long getMaxDelayDomain( long clockDomains, int index )
    {
        return timingi.HASTClockDomains_getMaxDelayDomain(clockDomains,index);
    }

    public int getNumNoCommonPeriodDomains( long clockDomains )
    {
        return timingi.HASTClockDomains_getNumNoCommonPeriodDomains(clockDomains);
    }

    public long getNoCommonPeriodDomain( long clockDomains, int index )
    {
        return timingi.HASTClockDomains_getNoCommonPeriodDomain(clockDomains,index);
    }

    public int getNumNoCommonClockDomains( long clockDomains )
    {
        return timingi.HASTClockDomains_getNumNoCommonClockDomains(clockDomains);
    }

    public long getNoCommonClockDomain( long clockDomains, int index )
    {
        return timingi.HASTClockDomains_getNoCommonClockDomain(clockDomains,index);
    }

    public int getNumNoCommonNodeDomains( long clockDomains )
    {
        return timingi.HASTClockDomains_getNumNoCommonNodeDomains(clockDomains);
    }

    public long getNoCommonNodeDomain( long clockDomains, int index )
    {
        return timingi.HASTClockDomains_getNoCommonNodeDomain(clockDomains,index);
    }

    public int getNumNoCommonPhaseDomains( long clockDomains )
    {
        return timingi.HASTClockDomains_getNumNoCommonPhaseDomains(clockDomains);
    }

    public long getNoCommonPhaseDomain( long clockDomains, int index )
    {
        return timingi.HASTClockDomains_getNoCommonPhaseDomain(clockDomains,index);
    }

    /**
     * Selection and update flags are set directly on the engine's domain entry.
     */
    public boolean isClockDomainSelected( long clockDomain )
    {
        return timingi.HASTClockDomain_isSelected(clockDomain);
    }

    public void setClockDomainSelected( long clockDomain, boolean select )
    {
        timingi.HASTClockDomain_setSelected( clockDomain, select );
    }

    public void setClockDomainUpdated( long clockDomain, boolean update )
    {
        timingi.HASTClockDomain_setUpdated( clockDomain, update );
    }

    /**
     * Static, like the other per-domain queries, so these need only a domain handle and no wrapper
     * instance.
     */
    public static String getSourceClockName( long clockDomain )
    {
        return timingi.HASTClockDomain_getSourceClockName( clockDomain );
    }

    public static String getTargetClockName( long clockDomain )
    {
        return timingi.HASTClockDomain_getTargetClockName( clockDomain );
    }

    public static int getNumPathEndPoints( long clockDomain )
    {
        return timingi.HASTClockDomain_getPathEndNum( clockDomain );
    }

    /**
     * Builds a new Path on each call from the engine path, its index and the static m_floorplan.
     */
    public static Path getPath(long clockDomain, int index )
    {
        long pathPtr = timingi.HASTClockDomain_getStaPath( clockDomain, index );
        return new Path( pathPtr, index, m_floorplan );
    }

    /**
     * A domain's paths fall into several lists: end points, safe, unsafe or unknown, no-async-reg,
     * and max-delay data-path-only. Each list has a count method and a getter that builds a Path
     * the same way.
     */
    public static int getNumSafePaths( long clockDomain )
    {
        return timingi.HASTClockDomain_getSafePathNum( clockDomain );
    }

    public static Path getSafePath(long clockDomain, int index )
    {
        long pathPtr = timingi.HASTClockDomain_getSafePath( clockDomain, index );
        return new Path( pathPtr, index, m_floorplan );
    }

    public static int getNumUnsafeUnknownPaths( long clockDomain )
    {
        return timingi.HASTClockDomain_getUnsafePathNum( clockDomain );
    }

    public static Path getUnsafeUnknownPath( long clockDomain, int index )
    {
        long pathPtr = timingi.HASTClockDomain_getUnsafePath( clockDomain, index );
        return new Path( pathPtr, index, m_floorplan );
    }

    public static int getNumNoAsyncRegPaths( long clockDomain )
    {
        return timingi.HASTClockDomain_getPathSyncNoPropertyNum( clockDomain );
    }

    public static Path getNoAsyncRegPath( long clockDomain, int index )
    {
        long pathPtr = timingi.HASTClockDomain_getPathSyncNoProperty( clockDomain, index );
        return new Path( pathPtr, index, m_floorplan );
    }

    public static int getNumPathsMaxDelayDataPathOnly( long clockDomain )
    {
        return timingi.HASTClockDomain_getPathDataPathNum( clockDomain );
    }

    public static Path getPathMaxDelayDataPathOnly( long clockDomain, int index )
    {
        long pathPtr = timingi.HASTClockDomain_getPathDataPath( clockDomain, index );
        return new Path( pathPtr, index, m_floorplan );
    }

    /**
     * Synchronizer details are given per path: a depth, a number of levels, one Instance per level
     * reached by pathID and levelID, and the synchronizer pins.
     */
    public static int getDepthSyncEndPoints( long clockDomain, int index )
    {
        return timingi.HASTClockDomain_getSynchronizerDepth( clockDomain, index );
    }

    public static int getEndpointSynchronizerLevelNum(long clockDomain, int index )
    {
        return timingi.HASTClockDomain_getEndpointSynchronizerLevelNum( clockDomain, index );
    }

    /**
     * Wraps the engine's instance pointer in a new Instance on each call.
     */
    public static Instance getEndpointSynchronizer(long clockDomain, int pathID, int levelID )
    {
        long instancePtr = timingi.HASTClockDomain_getEndpointSynchronizer( clockDomain, pathID, levelID );
        return new Instance( instancePtr );
    }

    /**
     * Allocates a fresh AHElementVector, lets the engine fill it through its native pointer, then
     * returns its getAllElements list. The safe, unsafe, no-async-reg and data-path variants below
     * repeat this pattern.
     */
    public static ArrayList<AHElement> getEndpointSynchronizerPins( long clockDomain, int pathID )
    {
        AHElementVector vec = new AHElementVector();
        timingi.HASTClockDomain_getEndpointSynchronizerPins( clockDomain, pathID, vec.getCPtr() );
        return vec.getAllElements();
    }

    public static int getDepthSyncSafePath( long clockDomain, int index )
    {
        return timingi.HASTClockDomain_getDepthSafePath( clockDomain, index );
    }

    public static int getSafeSynchronizerLevelNum( long clockDomain, int index )
    {
        return timingi.HASTClockDomain_getSafeSynchronizerLevelNum( clockDomain, index );
    }

    public static Instance getSafeSynchronizer(long clockDomain, int pathID, int levelID )
    {
        long instancePtr = timingi.HASTClockDomain_getSafeSynchronizer( clockDomain, pathID, levelID );
        return new Instance( instancePtr );
    }

    public static ArrayList<AHElement> getSafeSynchronizerPins( long clockDomain, int pathID )
    {
        AHElementVector vec = new AHElementVector();
        timingi.HASTClockDomain_getSafeSynchronizerPins( clockDomain, pathID, vec.getCPtr() );
        return vec.getAllElements();
    }

    public static int getDepthSyncUnsafeUnknownPath( long clockDomain, int index )
    {
        return timingi.HASTClockDomain_getDepthSyncUnsafePath( clockDomain, index );
    }

    public static int getUnsafeUnknownSynchronizerLevelNum( long clockDomain, int index )
    {
        return timingi.HASTClockDomain_getUnsafeSynchronizerLevelNum( clockDomain, index );
    }

    public static Instance getUnsafeUnknownSynchronizer(long clockDomain, int pathID, int levelID )
    {
        long instancePtr = timingi.HASTClockDomain_getUnsafeSynchronizer( clockDomain, pathID, levelID );
        return new Instance( instancePtr );
    }

    public static ArrayList<AHElement> getUnsafeUnknownSynchronizerPins( long clockDomain, int pathID )
    {
        AHElementVector vec = new AHElementVector();
        timingi.HASTClockDomain_getUnsafeSynchronizerPins( clockDomain, pathID, vec.getCPtr() );
        return vec.getAllElements();
    }

    public static int getDepthSyncNoAsyncReg( long clockDomain, int index )
    {
        return timingi.HASTClockDomain_getDepthSyncWithoutProperty( clockDomain, index );
    }

    public static int getNoAsyncRegSynchronizerLevelNum(long clockDomain, int index )
    {
        return timingi.HASTClockDomain_getNoPropertySynchronizerLevelNum( clockDomain, index );
    }

    public static Instance getNoAsyncRegSynchronizer(long clockDomain, int pathID, int levelID )
    {
        long instancePtr = timingi.HASTClockDomain_getNoPropertySynchronizer( clockDomain, pathID, levelID );
        return new Instance( instancePtr );
    }

    public static ArrayList<AHElement> getNoAsyncRegSynchronizerPins( long clockDomain, int pathID )
    {
        AHElementVector vec = new AHElementVector();
        timingi.HASTClockDomain_getNoPropertySynchronizerPins( clockDomain, pathID, vec.getCPtr() );
        return vec.getAllElements();
    }

    public static int getDepthDataPath( long clockDomain, int index )
    {
        return timingi.HASTClockDomain_getDepthDataPath( clockDomain, index );
    }

    public static int getDataPathSynchronizerLevelNum(long clockDomain, int index )
    {
        return timingi.HASTClockDomain_getDataPathSynchronizerLevelNum( clockDomain, index );
    }

    public static Instance getDataPathSynchronizer(long clockDomain, int pathID, int levelID )
    {
        long instancePtr = timingi.HASTClockDomain_getDataPathSynchronizer( clockDomain, pathID, levelID );
        return new Instance( instancePtr );
    }

    public static ArrayList<AHElement> getDataPathSynchronizerPins( long clockDomain, int pathID )
    {
        AHElementVector vec = new AHElementVector();
        timingi.HASTClockDomain_getDataPathSynchronizerPins( clockDomain, pathID, vec.getCPtr() );
        return vec.getAllElements();
    }

    /**
     * Returns the domain type as an int. The string form comes from getTypeAsString, which, unlike
     * this method, is an instance method.
     */
    public static int getType( long clockDomain )
    {
        return timingi.HASTClockDomain_getType( clockDomain );
    }

    public String getTypeAsString( long clockDomain )
    {
        return timingi.HASTClockDomain_getStringType( clockDomain );
    }

    /**
     * Each call queries the engine again; none of the exclusive or asynchronous clock handles is
     * cached.
     */
    public long getPhysicallyExclusiveClocks()
    {
        return timingi.HASTCWConstrWiz_getMissingPhysicallyExclClocks(m_cPtr);
    }

    public long getLogicallyExclusiveClocks()
    {
        return timingi.HASTCWConstrWiz_getMissingLogicallyExclClocks(m_cPtr);
    }


    /**
     * getClockDomains also calls this before it fetches the domain list.
     */
    public long getAsynchronousClocks()
    {
        return timingi.HASTCWConstrWiz_getMissingAsyncClocks(m_cPtr);
    }

    /**
     * A clock-group set holds clocks and two group lists, plain and generated, each read by count
     * and index. getNumClocksOfGroups and getClockOfGroups index clocks within one group.
     */
    public long getClocks( long clockGroupSet )
    {
        return timingi.HASTCWClockGroupsSet_getClocks(clockGroupSet);
    }

    public int getNumClockGroups( long clockGroupSet )
    {
        return timingi.HASTCWClockGroupsSet_getNumClockGroups(clockGroupSet);
    }

    public long getClockGroups( long clockGroupSet, int index )
    {
        return timingi.HASTCWClockGroupsSet_getClockGroups(clockGroupSet,index);
    }

    public int getNumGenClockGroups( long clockGroupSet )
    {
        return timingi.HASTCWClockGroupsSet_getNumGenClockGroups(clockGroupSet);
    }

    public long getGenClockGroups( long clockGroupSet, int index )
    {
        return timingi.HASTCWClockGroupsSet_getGenClockGroups(clockGroupSet, index);
    }

    public int getNumClocksOfGroups( long clockGroupSet, int index )
    {
        return timingi.HASTCWClockGroupsSet_getNumClocksOfGroups(clockGroupSet, index);
    }

    public long getClockOfGroups( long clockGroupSet, int groupIndex, int clockIndex )
    {
        return timingi.HASTCWClockGroupsSet_getClockOfGroups(clockGroupSet, groupIndex, clockIndex);
    }

    /**
     * A clock-groups handle holds several groups; getClock returns the name of clock clockIndex in
     * group groupIndex.
     */
    public int getNumGroups( long clockGroups )
    {
        return timingi.HASTCWClockGroups_getNumGroups(clockGroups);
    }

    public int getNumClocksInGroup( long clockGroups, int groupIndex )
    {
        return timingi.HASTCWClockGroups_getNumClocksInGroup(clockGroups, groupIndex);
    }

    public String getClock( long clockGroups, int groupIndex, int clockIndex )
    {
        return timingi.HASTCWClockGroups_getClock(clockGroups, groupIndex, clockIndex);
    }

    /**
     * Selection and update flags apply to the whole clock-groups handle, not to one group inside
     * it.
     */
    public boolean isClockGroupsSelected( long clockGroups )
    {
        return timingi.HASTCWClockGroups_isSelected(clockGroups);
    }

    public void setClockGroupsSelected( long clockGroups, boolean select )
    {
        timingi.HASTCWClockGroups_setSelected(clockGroups, select);
    }

    public void setClockGroupsUpdated( long clockGroups, boolean update )
    {
        timingi.HASTCWClockGroups_setUpdated(clockGroups, update);
    }


    /* Internal methods */

    protected String getInstTermTcl( long term )
    {
        // Turns a pin handle into [get_pins {name}] using its hierarchical name in the netlist the
        // current project returns for that pin, so pin u1/C gives [get_pins {u1/C}]. A 0 handle
        // returns "" without querying the project.
        InstTerm instTerm;
        String name = "";
        if( term != 0 )
        {
            instTerm = new InstTerm(term);
            // The netlist is looked up for this specific pin through the shared application
            // instance and its current project.
            Netlist netlist = PlanAhead.sharedInstance().getCurrentProject().getNetlist(instTerm);
            name = "[get_pins {" + instTerm.getHierName(netlist) + "}]";
        }
        return name;
    }

    protected String getTerminalTcl( long term )
    {
        // The port counterpart of getInstTermTcl: a nonzero terminal's hierarchical name goes
        // through getPortTcl, so rst gives [get_ports {rst}], while 0 gives "".
        Terminal terminal;
        String name = "";
        if( term != 0 )
        {
            terminal = new Terminal(term);
            Netlist netlist = PlanAhead.sharedInstance().getCurrentProject().getNetlist(terminal);
            name = getPortTcl(terminal.getHierName(netlist));
        }

        return name;
    }

    protected String getPortTcl(String port)
    {
        // Braces keep the name as a single Tcl word, so brackets in a bus bit are not evaluated as
        // commands; for example, d[3] gives [get_ports {d[3]}].
        return "[get_ports {" + port + "}]";
    }

}
