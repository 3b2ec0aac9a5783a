/*
 * Declares static native entry points for timing and constraint work: lookups of cells, nets,
 * pins, ports, clocks, pblocks and path groups, design scope changes, switching-activity and
 * operating-condition settings, report generation and raw command execution. Two small native
 * vectors, one of debug channels and one of int transitions, are built and freed through explicit
 * calls. There is no Java logic or state, and the native code must be registered before the first
 * call. Most methods return an int or a String produced by native code; Java interprets neither.
 */
package ui.frmwork;

public class sdccmdsi {

    /**
     * The debug channel vector has a full life cycle here: new returns a long, push_back, size,
     * clear and createIter take it, and delete_DebugChannelVector must be called once when done,
     * because no Java object wraps the value to free it.
     */
    public final static native long new_DebugChannelVector();
    public final static native void delete_DebugChannelVector(long jarg1);
    public final static native void DebugChannelVector_push_back(long jarg1, long jarg2);
    public final static native int DebugChannelVector_size(long jarg1);
    public final static native void DebugChannelVector_clear(long jarg1);
    public final static native long DebugChannelVector_createIter(long jarg1);
    
    /**
     * Same life cycle as the debug channel vector, but push_back takes an int, so it pairs with
     * the transition constants below.
     */
    public final static native long new_TransitionVector();
    public final static native void delete_TransitionVector(long jarg1);
    public final static native void TransitionVector_push_back(long jarg1, int jarg2);
    public final static native int TransitionVector_size(long jarg1);
    public final static native void TransitionVector_clear(long jarg1);
    public final static native long TransitionVector_createIter(long jarg1);
    
    /**
     * Each getter reads its constant from native code on every call; nothing is cached in Java, so
     * callers that need the value often should store it themselves.
     */
    public final static native int get_RISE();
    public final static native int get_FALL();
    public final static native int get_RISE_FALL();
    public final static native int get_MAX_TYPES();
    
    /**
     * The __SWIG_0 and __SWIG_1 suffixes separate two entry points with the same base name. For
     * cells and nets, the _0 form takes three more longs after the shared ninth argument.
     */
    public final static native int SDCCommands_getCells__SWIG_0(long jarg1,
            String jarg2, boolean jarg3, boolean jarg4, boolean jarg5,
            boolean jarg6, String jarg7, String jarg8, long jarg9,
			long jarg10, long jarg11, long jarg12);
    public final static native int SDCCommands_getCells__SWIG_1(long jarg1,
            String jarg2, boolean jarg3, boolean jarg4, boolean jarg5,
            boolean jarg6, String jarg7, String jarg8, long jarg9);
    /**
     * Each find method takes a single String plus one long, a much shorter form than the matching
     * get method.
     */
    public final static native int SDCCommands_findCells(String jarg1, long jarg2);
    public final static native int SDCCommands_getNets__SWIG_0(long jarg1,
            String jarg2, boolean jarg3, boolean jarg4, boolean jarg5,
            boolean jarg6, String jarg7, String jarg8, long jarg9,
			long jarg10, long jarg11, long jarg12);
    public final static native int SDCCommands_getNets__SWIG_1(long jarg1,
            String jarg2, boolean jarg3, boolean jarg4, boolean jarg5,
            boolean jarg6, String jarg7, String jarg8, long jarg9);
    public final static native int SDCCommands_findNets(String jarg1, long jarg2);
    /**
     * For pins both forms end in a boolean; the _0 form also has two extra longs before it.
     */
    public final static native int SDCCommands_getPins__SWIG_0(long jarg1,
            String jarg2, boolean jarg3, boolean jarg4, boolean jarg5,
            boolean jarg6, String jarg7, String jarg8, long jarg9,
			long jarg10, long jarg11, boolean jarg12);
    public final static native int SDCCommands_getPins__SWIG_1(long jarg1,
            String jarg2, boolean jarg3, boolean jarg4, boolean jarg5,
            boolean jarg6, String jarg7, String jarg8, long jarg9,
            boolean jarg10);
    public final static native int SDCCommands_findPins(String jarg1, long jarg2);
    /**
     * getPorts has one fewer boolean than the cell, net and pin lookups. The _0 form adds one
     * trailing long.
     */
    public final static native int SDCCommands_getPorts__SWIG_0(long jarg1,
            String jarg2, boolean jarg3, boolean jarg4, boolean jarg5,
            String jarg6, String jarg7, long jarg8, long jarg9);
    public final static native int SDCCommands_getPorts__SWIG_1(long jarg1,
            String jarg2, boolean jarg3, boolean jarg4, boolean jarg5,
            String jarg6, String jarg7, long jarg8);
    public final static native int SDCCommands_findPorts(String jarg1, long jarg2);
    /**
     * getClocks has no trailing long, unlike the cell, net, pin and port lookups, so its int
     * result is the only value returned to Java.
     */
    public final static native int SDCCommands_getClocks(long jarg1, String jarg2,
            boolean jarg3, boolean jarg4, boolean jarg5, boolean jarg6,
            String jarg7, String jarg8);
    public final static native int SDCCommands_findClocks(String jarg1, long jarg2);
    public final static native int SDCCommands_getPBlocks(long jarg1, String jarg2,
            boolean jarg3, boolean jarg4, boolean jarg5);
    public final static native int SDCCommands_findPBlocks(String jarg1,
            long jarg2);
    public final static native int SDCCommands_getPathGroups(long jarg1,
            String jarg2, boolean jarg3, boolean jarg4, boolean jarg5);
    public final static native int SDCCommands_findPathGroups(String jarg1,
            long jarg2);
    /**
     * One form sets the current design from a floorplan value alone. The next takes a design value
     * and a boolean, and setCurrTopInstance takes no arguments.
     */
    public final static native int SDCCommands_setCurrDesignFromFloorplan(long design);
    public final static native int SDCCommands_setCurrDesign(long jarg1,
            boolean jarg2);
    public final static native int SDCCommands_setCurrTopInstance();
    public final static native boolean SDCCommands_isValidTimingConstraintForRTLDesign(long jarg1, String jarg2);
    public final static native int SDCCommands_setDelayModel(String jarg1);
    public final static native int SDCCommands_reportUtilization();
    /**
     * Reports and deletes come in pairs: the plain New form takes an extra boolean, and the
     * WithoutEcho form drops it and keeps the same String arguments. The same pattern repeats
     * below for power-opt, power, high-fanout and IO reports.
     */
    public final static native int SDCCommands_reportUtilizationNew(String jarg1, String jarg2, boolean jarg3);
    public final static native int SDCCommands_reportUtilizationNewWithoutEcho(String jarg1, String jarg2);
    public final static native int SDCCommands_deleteUtilizationResults(String jarg1);
    public final static native int SDCCommands_deleteUtilizationResultsWithoutEcho(String jarg1);
    public final static native int SDCCommands_reportPowerOpt();
    public final static native int SDCCommands_reportPowerOptNew(String jarg1, String jarg2, String jarg3, boolean jarg4);
    public final static native int SDCCommands_reportPowerOptNewWithoutEcho(String jarg1, String jarg2, String jarg3);
    public final static native int SDCCommands_reportHighFanoutNets(String arg1, String arg2, String arg3);
    /**
     * This variant of the high-fanout report takes fourteen positional arguments, so the order of
     * its Strings and booleans must match the native side exactly.
     */
    public final static native int SDCCommands_reportHighFanoutNetsWithOptions(String arg1,
    		String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, boolean arg8, boolean arg9, boolean arg10, boolean arg11, boolean arg12, String arg13, boolean arg14);
    public final static native int SDCCommands_reportHighFanoutNetsWithoutEcho(String arg1, String arg2, String arg3);
    public final static native int SDCCommands_reportIO(String arg1, String arg2, String arg3);
    public final static native int SDCCommands_reportIOWithoutEcho(String arg1, String arg2, String arg3);
    public final static native int SDCCommands_deletePowerOptResults(String jarg1);
    public final static native int SDCCommands_deletePowerOptResultsWithoutEcho(String jarg1);
    public final static native int SDCCommands_reportPower();
    public final static native int SDCCommands_reportPowerNew(String jarg1, String jarg2, String jarg3, String jarg4, boolean jarg5, boolean jarg6);
    public final static native int SDCCommands_reportPowerNewWithoutEcho(String jarg1, String jarg2, String jarg3, boolean jarg4);
    public final static native int SDCCommands_deletePowerResults(String jarg1);
    public final static native int SDCCommands_deletePowerResultsWithoutEcho(String jarg1);
    public final static native int SDCCommands_readSaif(String jarg1);
    public final static native int SDCCommands_readVcd(String jarg1);
    public final static native int SDCCommands_setDisableFlightDelays(boolean jarg1);
    public final static native int SDCCommands_setOutputLoad(float jarg1);
    /**
     * The older switching-activity calls take a rate and a String or long. The New calls below
     * take two floats, plus a long for the target net, bus, terminal or type.
     */
    public final static native int SDCCommands_resetSwitchingActivityInstances(long jarg1);
    public final static native int SDCCommands_resetSwitchingActivityNets(long jarg1);
    public final static native int SDCCommands_setSwitchingActivity(float jarg1, String jarg2);
 
    /**
     * Every set call from here to setSwitchingActivityBusNew has a matching reset that takes only
     * the long target, so undoing a value needs no float arguments.
     */
    public final static native int SDCCommands_setSwitchingActivityTypeNew(float jarg1, float jarg2, boolean jarg3, boolean jarg4, String jarg5, long jarg6);
    public final static native int SDCCommands_setSwitchingActivityNetNew(float jarg1, float jarg2, long jarg3);
    public final static native int SDCCommands_resetSwitchingActivityNetNew(long jarg1);
    public final static native int SDCCommands_setSwitchingActivityBusNew(float jarg1, float jarg2, long jarg3);
    public final static native int SDCCommands_resetSwitchingActivityBusNew(long jarg1);
    public final static native int SDCCommands_setSwitchingActivityTermNew(float jarg1, float jarg2, long jarg3);
    public final static native int SDCCommands_resetSwitchingActivityTermNew(long jarg1);
    public final static native int SDCCommands_resetSwitchingActivityTypeNew(boolean jarg1, boolean jarg2, String jarg3, long jarg4);
    public final static native int SDCCommands_reportSwitchingActivityTypeNew(boolean jarg1, boolean jarg2, String jarg3, long jarg4);
    public final static native int SDCCommands_setNewSwitchingActivity(float jarg1, float jarg2, boolean jarg3, long jarg4);
    public final static native int SDCCommands_setSwitchingActivityNets(float jarg1, float jarg2, boolean jarg3, long jarg4);
    public final static native int SDCCommands_setSwitchingActivityTerminals(float jarg1, float jarg2, boolean jarg3, long jarg4);
    public final static native int SDCCommands_setSwitchingActivityBusTerminals(float jarg1, float jarg2, boolean jarg3, long jarg4);
    public final static native int SDCCommands_setSwitchingActivityInstances(float jarg1, float jarg2, boolean jarg3, long jarg4);
    /**
     * The _0 form adds a trailing String to the two floats; the _1 form passes only the floats.
     */
    public final static native int SDCCommands_setDefaultSwitchingActivity__SWIG_0(float jarg1, float jarg2, String jarg3);
    public final static native int SDCCommands_setDefaultSwitchingActivity__SWIG_1(float jarg1, float jarg2);
  
    public final static native int SDCCommands_setToggleRateActivity(String jarg1, float jarg2);
    public final static native int SDCCommands_setEnableRateActivity(String jarg1, float jarg2);
    public final static native int SDCCommands_setSwitchingActivityType(String jarg1, float jarg2, float jarg3);
    /**
     * deassertResets and undoDeassertResets take no arguments, so undoing relies only on native
     * state, not on any value Java keeps.
     */
    public final static native int SDCCommands_deassertResets();
    public final static native int SDCCommands_undoDeassertResets();
    /**
     * Fourteen positional parameters, with a single int in the ninth slot among Strings; a
     * misplaced String still compiles.
     */
    public final static native int SDCCommands_setOperatingConditions(long jarg1, String jarg2, String jarg3, String jarg4, String jarg5, String jarg6, String jarg7, String jarg8, int jarg9, String jarg10, String jarg11, String jarg12, String jarg13, String jarg14);
    public final static native int SDCCommands_resetTiming();
    /**
     * Both validate forms return a boolean rather than the int most calls here return; the _1 form
     * adds a second String.
     */
    public final static native boolean SDCCommands_validateSdcConstraint__SWIG_0(String jarg1);
    public final static native boolean SDCCommands_validateSdcConstraint__SWIG_1(String jarg1, String jarg2);
    public final static native int SDCCommands_runTimingConstraintWizardReports(boolean jarg1, boolean jarg2, boolean jarg3);
    /**
     * The three execute forms take one command String and differ only in name: plain, WithoutEcho
     * and WithoutEchoScoped. executeSdcCommand takes three Strings, a long and a boolean, and the
     * WithScopeFlag form adds one more boolean.
     */
    public final static native int SDCCommands_executeCommand(String jarg1);
    public final static native int SDCCommands_executeCommandWithoutEcho(String jarg1);
    public final static native int SDCCommands_executeCommandWithoutEchoScoped(String jarg1);
    public final static native int SDCCommands_executeSdcCommand(String arg1, String arg2, String arg3, long arg4, boolean arg5);
    public final static native int SDCCommands_executeSdcCommandWithScopeFlag(String arg1, String arg2, String arg3, long arg4, boolean arg5, boolean arg6);
    public final static native int SDCCommands_modifyDebugPortDict(long jarg1, long jarg2);
    /**
     * Each write...Str method returns a String built by native code from long positional argument
     * lists, up to twenty-nine here. No names guard the order, so every call site must match the
     * native parameter order.
     */
    public final static native String SDCCommands_writeReportTimingStr(String jarg1, String jarg2, String jarg3, long jarg4, long jarg5, String jarg6, String jarg7, String jarg8, String jarg9, String jarg10, boolean jarg11, int jarg12, int jarg13, String jarg14, String jarg15, String jarg16, String jarg17, int jarg18, boolean jarg19, boolean jarg20, boolean jarg21, boolean jarg22, boolean jarg23, boolean jarg24, String jarg25, String jarg26, String jarg27, boolean jarg28, boolean jarg29);
    public final static native String SDCCommands_writeReportTimingSummaryStr(String jarg1, String jarg2, boolean jarg3, boolean jarg4, boolean jarg5, boolean jarg6, boolean jarg7, int jarg8, int jarg9, String jarg10, int jarg11, boolean jarg12, boolean jarg13, boolean jarg14, boolean jarg15, boolean jarg16, String jarg17, String jarg18, String jarg19, String jarg20, boolean jarg21, boolean jarg22);
    public final static native String SDCCommands_writeReportDataSheetStr(boolean jarg1, boolean jarg2, String jarg3, long jarg4, int jarg5, boolean jarg6, boolean jarg7, String jarg8, String jarg9, boolean jarg10);
    public final static native String SDCCommands_writeReportPulseWidthStr(String jarg1, String jarg2, String jarg3, boolean jarg4, int jarg5, int jarg6, boolean jarg7, boolean jarg8, String jarg9, String jarg10, boolean jarg11);
    public final static native String SDCCommands_writeReportClockInteractionStr(String jarg1, String jarg2, int jarg3, boolean jarg4, boolean jarg5, String jarg6, String jarg7, boolean jarg8);
    public final static native String SDCCommands_writeCreateSlackHistogramStr(String jarg1, String jarg2, int jarg3, String jarg4, String jarg5, String jarg6, String jarg7, boolean jarg8, int jarg9, String jarg10);
    public final static native String SDCCommands_writeCheckTimingStr(long jarg1, boolean jarg2, boolean jarg3, String jarg4, String jarg5, boolean jarg6);
    public final static native String SDCCommands_writeConfigTimingStr(boolean jarg1, String jarg2, String jarg3, boolean jarg4);
    public final static native String SDCCommands_writeReportCDCStr(String arg1, String arg2, int arg3, boolean arg4, boolean arg5, boolean arg6, boolean arg7, String arg8, boolean arg9, boolean arg10, String arg11, String arg12, boolean arg13);
    public final static native String SDCCommands_writeReportBusSkewStr(String arg1, boolean arg2, boolean arg3, int arg4, int arg5, String arg6, String arg7, int arg8, boolean arg9, boolean arg10, boolean arg11, String arg12, String arg13, boolean arg14);
    public final static native String SDCCommands_writeReportExceptionsStr(String arg1, String arg2, String arg3, long arg4, long arg5, String arg6, String arg7, String arg8, boolean arg9, boolean arg10, boolean arg11, boolean arg12, boolean arg13, String arg14, String arg15, boolean arg16);
    /**
     * openReport returns an int like the report commands above, not a String like the write...Str
     * builders.
     */
    public final static native int SDCCommands_openReport(String arg1, String arg2, String arg3, boolean arg4, boolean arg5, boolean arg6);
    /**
     * Takes one path String and returns a String; Java does no formatting of its own.
     */
    public final static native String SDCCommands_formatFilePathForEval(String jarg1);
    /**
     * The two SDCUtils calls take no arguments: one returns a long for the current instance, and
     * the other returns a boolean for whether it is the top instance.
     */
    public final static native long SDCUtils_current_instance();
    public final static native boolean SDCUtils_isCurrInstTopInstace();
 
}
