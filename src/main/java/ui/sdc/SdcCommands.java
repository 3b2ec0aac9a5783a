/*
 * Static entry points for SDC constraint queries, power and utilization reports,
 * switching-activity settings and command execution, each forwarding to a matching sdccmdsi
 * function. Most methods first make a design current through one of the setCurrentDesign overloads
 * and then issue one sdccmdsi call, so the call acts on the design selected just before it. That
 * current selection is held outside this class and stays in place between calls. Query methods
 * return nothing and instead fill a caller-supplied vector whose handle is passed down, while
 * report and setter methods return the int produced by sdccmdsi.
 */
package ui.sdc;

import ui.cmd.ProjectCommands;
import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.PAFloorplan;
import ui.data.common.SrcInfo;
import ui.data.common.collection.StringVector;
import ui.data.device.view.floorplan.pblock.PblockVector;
import ui.data.netlist.collection.BusTerminalVector;
import ui.data.netlist.collection.InstTermVector;
import ui.data.netlist.collection.InstanceVector;
import ui.data.netlist.collection.NetVector;
import ui.data.netlist.collection.TerminalVector;
import ui.data.timing.constr.sdc.XdcType;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.sdccmdsi;
import ui.project.Design;
import ui.project.Project;

/**
 * Class containing various commands as methods that are used by SDC constraints
 */

public class SdcCommands {

    /**
     * Matches one pattern against cells of the given design and fills resultVec with the matches.
     * When design is null no switch happens, and the lookup runs against whatever design was
     * current before. The other find methods below follow the same steps for their object kinds.
     */
    public static void findCells(Design design, String pattern, InstanceVector resultVec) {
        setCurrentDesign(design);
        sdccmdsi.SDCCommands_findCells(pattern, resultVec.getCPtr());
    }

    /**
     * Full get_cells form: the flags and filter pass through unchanged, and ofObjsType with ofObjs
     * restricts results to cells related to the listed objects. ofObjs is dereferenced for its
     * handle, so passing null throws NullPointerException even when ofObjsType is empty.
     */
    public static void getCells(InstanceVector resultVec, Design design, String patterns, boolean noCase, boolean isRegexp, boolean quiet, boolean hierarchical,  String filter, String ofObjsType, StringVector ofObjs) {
        setCurrentDesign(design);
        sdccmdsi.SDCCommands_getCells__SWIG_1(resultVec.getCPtr(), patterns, noCase, isRegexp, quiet, hierarchical, filter, ofObjsType, ofObjs.getCPtr());
    }

    public static void findNets(Design design, String pattern, NetVector resultVec) {
        setCurrentDesign(design);
        sdccmdsi.SDCCommands_findNets(pattern, resultVec.getCPtr());
    }

    /**
     * Same steps as getCells for nets, with the same rule that ofObjs must not be null.
     */
    public static void getNets(NetVector resultVec, Design design, String patterns, boolean noCase, boolean isRegexp, boolean quiet, boolean hierarchical, String filter, String ofObjsType, StringVector ofObjs) {
        setCurrentDesign(design);
        sdccmdsi.SDCCommands_getNets__SWIG_1(resultVec.getCPtr(), patterns, noCase, isRegexp, quiet, hierarchical, filter, ofObjsType, ofObjs.getCPtr());
    }

    public static void findPins(Design design, String pattern, InstTermVector resultVec) {
        setCurrentDesign(design);
        sdccmdsi.SDCCommands_findPins(pattern, resultVec.getCPtr());
    }

    /**
     * Takes the getCells arguments plus leafPinsOnly, which is passed last to sdccmdsi.
     */
    public static void getPins(InstTermVector resultVec, Design design, String patterns, boolean noCase, boolean isRegexp, boolean quiet, boolean hierarchical, String filter,
            String ofObjsType, StringVector ofObjs, boolean leafPinsOnly) {
        setCurrentDesign(design);
        sdccmdsi.SDCCommands_getPins__SWIG_1(resultVec.getCPtr(), patterns, noCase, isRegexp, quiet, hierarchical, filter, ofObjsType, ofObjs.getCPtr(), leafPinsOnly);
    }

    public static void findPorts(Design design, String pattern, TerminalVector resultVec) {
        setCurrentDesign(design);
        sdccmdsi.SDCCommands_findPorts(pattern, resultVec.getCPtr());
    }

    /**
     * Unlike cells, nets and pins, ports take no hierarchical flag.
     */
    public static void getPorts(TerminalVector resultVec, Design design, String patterns, boolean noCase, boolean isRegexp, boolean quiet, String filter,   
            String ofObjsType, StringVector ofObjs) {
        setCurrentDesign(design);
        sdccmdsi.SDCCommands_getPorts__SWIG_1(resultVec.getCPtr(), patterns, noCase, isRegexp, quiet, filter, ofObjsType, ofObjs.getCPtr());
    }

    /**
     * Clocks come back as names in a StringVector rather than as netlist objects.
     */
    public static void findClocks(Design design, String pattern, StringVector resultVec) {
        setCurrentDesign(design);
        sdccmdsi.SDCCommands_findClocks(pattern, resultVec.getCPtr());
    }

    /**
     * isIncludeGeneratedClocks sits between isRegexp and quiet in the sdccmdsi call, and only the
     * of-objects type string is passed, with no object list.
     */
    public static void getClocks(StringVector resultVec, Design design, String patterns, boolean noCase, boolean isRegexp, boolean isIncludeGeneratedClocks, boolean quiet, String filter, String ofObjsType) {
        setCurrentDesign(design);
        sdccmdsi.SDCCommands_getClocks(resultVec.getCPtr(), patterns, noCase, isRegexp, isIncludeGeneratedClocks, quiet, filter, ofObjsType);
    }

    public static void findPblocks(Design design, String pattern, PblockVector resultVec) {
        setCurrentDesign(design);
        sdccmdsi.SDCCommands_findPBlocks(pattern, resultVec.getCPtr());
    }

    /**
     * Pblock and path-group queries accept only the pattern, case, regexp and quiet options.
     */
    public static void getPblocks(PblockVector resultVec, Design design, String patterns, boolean noCase, boolean isRegexp, boolean quiet) {
        setCurrentDesign(design);
        sdccmdsi.SDCCommands_getPBlocks(resultVec.getCPtr(), patterns, noCase, isRegexp, quiet);
    }

    public static void findPathGroups(Design design, String pattern, StringVector resultVec) {
        setCurrentDesign(design);
        sdccmdsi.SDCCommands_findPathGroups(pattern, resultVec.getCPtr());
    }

    public static void getPathGroups(StringVector resultVec, Design design, String patterns, boolean noCase, boolean isRegexp, boolean quiet) {
        setCurrentDesign(design);
        sdccmdsi.SDCCommands_getPathGroups(resultVec.getCPtr(), patterns, noCase, isRegexp, quiet);
    }

    /**
     * Makes the design's project current before selecting the design itself, so the project and
     * design selections agree. The design switch is echoed to the Tcl console. A null design is
     * ignored and leaves the previous selection in place.
     */
    public static void setCurrentDesign(Design design) {
        if (design != null) {
            ProjectCommands.setCurrentProject(design.getProject());
            sdccmdsi.SDCCommands_setCurrDesign(design.getCPtr(), true);
        }
    }

    /**
     * Only a PAFloorplan exposes its project here. For any other floorplan the current project is
     * left unchanged, and only the design is reselected from the floorplan.
     */
    public static void setCurrentDesign(Floorplan floorplan) {
        if (floorplan != null) {
            if (floorplan instanceof PAFloorplan) {
                PAFloorplan paFloorplan = (PAFloorplan) floorplan;
                ProjectCommands.setCurrentProject(paFloorplan.getProject());
            }
            sdccmdsi.SDCCommands_setCurrDesignFromFloorplan(floorplan.getCPtr());
        }
    }

    /**
     * Used by the report and power methods below. A null project skips both steps even when a
     * floorplan is given, while a null floorplan still switches the project.
     */
    public static void setCurrentDesign(Project project, Floorplan floorplan) {
        if (project != null) {
            ProjectCommands.setCurrentProject(project);
            if (floorplan != null) {
                sdccmdsi.SDCCommands_setCurrDesignFromFloorplan(floorplan.getCPtr());
            }
        }
    }

    /**
     * Echoes both switches to the Tcl console by default.
     */
    public static void setCurrentDesign(Project project, Design design) {
        setCurrentDesign(project, design, true /*isEchoCmdToTclConsole*/);
    }

    /**
     * The echo flag governs both the project switch and the design switch. As with the floorplan
     * form, a null project skips the design switch too.
     */
    public static void setCurrentDesign(Project project, Design design, boolean isEchoCmdToTclConsole) {
        if (project != null) {
            ProjectCommands.setCurrentProject(project, isEchoCmdToTclConsole);
            if (design != null) {
                sdccmdsi.SDCCommands_setCurrDesign(design.getCPtr(), isEchoCmdToTclConsole);
            }
        }
    }

    public static void setCurrentTopInstance() {
        sdccmdsi.SDCCommands_setCurrTopInstance();
    }

    /**
     * Returns the int from sdccmdsi unchanged. No design is selected first, so it applies to the
     * current design, as do resetTiming and setDisableFlightDelays.
     */
    public static int setDelayModel(String delay) {
        return sdccmdsi.SDCCommands_setDelayModel(delay);
    }

    public static int resetTiming() {
        return sdccmdsi.SDCCommands_resetTiming();
    }

    public static int setDisableFlightDelays(boolean flag) {
        return sdccmdsi.SDCCommands_setDisableFlightDelays(flag);
    }

    public static int reportRTLResourceEstimation(Project project, Floorplan floorplan) {
        return 0;
    }

    /**
     * Makes the floorplan's design current and then reports on it. The longer overload below adds
     * a named result set, an output file and an append flag.
     */
    public static int reportUtilization(Project project, Floorplan floorplan) {
        setCurrentDesign(project, floorplan);
        return sdccmdsi.SDCCommands_reportUtilization();
    }

    public static int reportUtilization(Project project, Floorplan floorplan, String resultsName, String filename, boolean append) {
        setCurrentDesign(project, floorplan);
        // sdccmdsi takes filename before resultsName, the reverse of this method's parameter
        // order.
        return sdccmdsi.SDCCommands_reportUtilizationNew(filename, resultsName, append);
    }

    /**
     * The WithoutEcho variant below differs only in calling the sdccmdsi function with that name.
     */
    public static int deleteUtilizationResults(Project project, Floorplan floorplan, String rpxName) {
        setCurrentDesign(project, floorplan);
        return sdccmdsi.SDCCommands_deleteUtilizationResults(rpxName);
    }

    public static int deleteUtilizationResultsWithoutEcho(Project project, Floorplan floorplan, String rpxName) {
        setCurrentDesign(project, floorplan);
        return sdccmdsi.SDCCommands_deleteUtilizationResultsWithoutEcho(rpxName);
    }

    public static int reportPowerOpt(Project project, Floorplan floorplan) {
        setCurrentDesign(project, floorplan);
        return sdccmdsi.SDCCommands_reportPowerOpt();
    }

    public static int reportPowerOpt(Project project, Floorplan floorplan, String resultsName, String filename, String fileType, boolean append) {
        setCurrentDesign(project, floorplan);
        // Arguments reach sdccmdsi in the order filename, resultsName, fileType, append.
        return sdccmdsi.SDCCommands_reportPowerOptNew(filename, resultsName, fileType, append);
    }

    public static int reportHighFanoutNets(Project project, Floorplan floorplan, String resultsName, String filename, String fileType) {
        setCurrentDesign(project, floorplan);
        return sdccmdsi.SDCCommands_reportHighFanoutNets(filename, resultsName, fileType);
    }
    
    /**
     * Every option is forwarded as given. The fanout bounds and maxNets travel as strings, so any
     * parsing or range checking of them happens inside sdccmdsi.
     */
    public static int reportHighFanoutNets(Project project, Floorplan floorplan, String resultsName, String filename, String fileType, String fanoutGreaterThan, String fanoutLesserThan,  String cellList, 
            String clockList, boolean loadTypes, boolean timing, boolean slr, boolean clockRegions, boolean histogram, String maxNets, boolean append) {
        setCurrentDesign(project, floorplan);
        return sdccmdsi.SDCCommands_reportHighFanoutNetsWithOptions(filename, resultsName, fileType, fanoutGreaterThan, fanoutLesserThan, cellList, clockList, loadTypes, timing, slr, clockRegions, histogram, maxNets, append);
    }
    
    public static int reportIO(Project project, Floorplan floorplan, String resultsName, String filename, String fileType) {
        setCurrentDesign(project, floorplan);
        return sdccmdsi.SDCCommands_reportIO(filename, resultsName, fileType);
    }

    public static int deletePowerOptResults(Project project, Floorplan floorplan, String rpxName) {
        setCurrentDesign(project, floorplan);
        return sdccmdsi.SDCCommands_deletePowerOptResults(rpxName);
    }

    public static int deletePowerOptResultsWithoutEcho(Project project, Floorplan floorplan, String rpxName) {
        setCurrentDesign(project, floorplan);
        return sdccmdsi.SDCCommands_deletePowerOptResultsWithoutEcho(rpxName);
    }

    public static int reportPower(Project project, Floorplan floorplan) {
        setCurrentDesign(project, floorplan);
        return sdccmdsi.SDCCommands_reportPower();
    }

    /**
     * sdccmdsi receives filename, the two XPE file names, then resultsName, useVid and append.
     */
    public static int reportPower(Project project, Floorplan floorplan, String resultsName, String filename, String xpeFileName, String xpeRpxFileName, boolean useVid, boolean append) {
        setCurrentDesign(project, floorplan);
        return sdccmdsi.SDCCommands_reportPowerNew(filename, xpeFileName, xpeRpxFileName, resultsName, useVid, append);
    }

    /**
     * Reads the activity file into the design made current from project and floorplan; readSAIF
     * below follows the same steps.
     */
    public static int readVCD(Project project, Floorplan floorplan, String filename) {
        setCurrentDesign(project, floorplan);
        return sdccmdsi.SDCCommands_readVcd(filename);
    }

    public static int readSAIF(Project project, Floorplan floorplan, String filename) {
        setCurrentDesign(project, floorplan);
        return sdccmdsi.SDCCommands_readSaif(filename);
    }

    public static int deletePowerResults(Project project, Floorplan floorplan, String rpxName) {
        setCurrentDesign(project, floorplan);
        return sdccmdsi.SDCCommands_deletePowerResults(rpxName);
    }

    public static int deletePowerResultsWithoutEcho(Project project, Floorplan floorplan, String rpxName) {
        setCurrentDesign(project, floorplan);
        return sdccmdsi.SDCCommands_deletePowerResultsWithoutEcho(rpxName);
    }

    public static int setOutputLoad(Project project, Floorplan floorplan, float load) {
        setCurrentDesign(project, floorplan);
        return sdccmdsi.SDCCommands_setOutputLoad(load);
    }

    public static int setSwitchingActivity(Project project, Floorplan floorplan, float activity, String unit) {
        setCurrentDesign(project, floorplan);
        return sdccmdsi.SDCCommands_setSwitchingActivity(activity, unit);
    }
    
    /**
     * objList must not be null because its handle is read before the call.
     */
    public static int setSwitchingActivity(Project p, Floorplan f, float toggle, float staticProb, boolean hier, StringVector objList) throws CommandFailedException {
        setCurrentDesign(p, f);
        return sdccmdsi.SDCCommands_setNewSwitchingActivity(toggle, staticProb, hier, objList.getCPtr());
    }
    
    public static int setSwitchingActivityInstances(Project p, Floorplan f, float toggle, float staticProb, boolean hier, String typeOfNet, InstanceVector objList) throws CommandFailedException {
        setCurrentDesign(p, f);
        // Both boolean slots of the type-based sdccmdsi call are passed as false here, and
        // typeOfNet with the instance list picks the targets.
        return sdccmdsi.SDCCommands_setSwitchingActivityTypeNew(toggle, staticProb, false, false, typeOfNet, objList.getCPtr());
    }
    
    public static int setSwitchingActivityNets(Project p, Floorplan f, float toggle, float staticProb, boolean hier, NetVector objList) throws CommandFailedException {
        setCurrentDesign(p, f);
        // Nets, terminals and bus terminals each use a dedicated sdccmdsi call that takes only
        // toggle, static probability and the object list.
        return sdccmdsi.SDCCommands_setSwitchingActivityNetNew(toggle, staticProb, objList.getCPtr());
    }
    
    public static int setSwitchingActivityTerminals(Project p, Floorplan f, float toggle, float staticProb, boolean hier, TerminalVector objList) throws CommandFailedException {
        setCurrentDesign(p, f);
        return sdccmdsi.SDCCommands_setSwitchingActivityTermNew(toggle, staticProb, objList.getCPtr());
    }
    
    public static int setSwitchingActivityBusTerminals(Project p, Floorplan f, float toggle, float staticProb, boolean hier, BusTerminalVector objList) throws CommandFailedException {
        setCurrentDesign(p, f);
        return sdccmdsi.SDCCommands_setSwitchingActivityBusNew(toggle, staticProb, objList.getCPtr());
    }
    

    /**
     * With a unit, the __SWIG_0 form is called. The overload below omits the unit and calls
     * __SWIG_1.
     */
    public static int setDefaultSwitchingActivity(Project project, Floorplan floorplan, float activity, float load, String unit) {
        setCurrentDesign(project, floorplan);
        return sdccmdsi.SDCCommands_setDefaultSwitchingActivity__SWIG_0(activity, load, unit);
    }

    public static int setDefaultSwitchingActivity(Project project, Floorplan floorplan, float activity, float load) {
        setCurrentDesign(project, floorplan);
        return sdccmdsi.SDCCommands_setDefaultSwitchingActivity__SWIG_1(activity, load);
    }



    /**
     * Applies rates by net type alone: an empty StringVector stands in for the object list, and
     * the first boolean slot is true, where setSwitchingActivityInstances passes false. The
     * parameters arrive as staticProb then toggle but are passed to sdccmdsi as toggle then
     * staticProb.
     */
    public static int setSwitchingActityRates(Project project, Floorplan floorplan, String typesOfNets, float staticProb, float toggle) {
        setCurrentDesign(project, floorplan);
        StringVector objList = new StringVector();
        return sdccmdsi.SDCCommands_setSwitchingActivityTypeNew(toggle, staticProb, true, false, typesOfNets, objList.getCPtr()); 
    }

    /**
     * Makes the same sdccmdsi call as setSwitchingActityRates with identical arguments.
     */
    public static int setToggleRate(Project project, Floorplan floorplan, String typesOfNets, float staticProb, float toggle) {
        setCurrentDesign(project, floorplan);
        StringVector objList = new StringVector();
        return sdccmdsi.SDCCommands_setSwitchingActivityTypeNew(toggle, staticProb, true, false, typesOfNets, objList.getCPtr()); 
    }

    /**
     * project and floorplan are not read and no design is selected, so it acts on the current
     * design. A true flag deasserts resets, and false undoes that.
     */
    public static int setSwitchingActivityForResets(Project project, Floorplan floorplan, boolean flag) {
        if (flag)
            return sdccmdsi.SDCCommands_deassertResets();
        else {
            return sdccmdsi.SDCCommands_undoDeassertResets();
        }
        
    }

    /**
     * airFlow is the only numeric argument; every other condition travels as a string. voltages
     * must not be null because its handle is read.
     */
    public static int setOperatingConditions(Project project, Floorplan floorplan, StringVector voltages, String designPowerBudget, String grade, String process, String tjunction, String tAMbient, String effJA, String effSA, 
                                             int airFlow, String heatSink, String boardType, String boardTemp, String layers, String effJB) {
        setCurrentDesign(project, floorplan);
        return sdccmdsi.SDCCommands_setOperatingConditions(voltages.getCPtr(), designPowerBudget,  grade,  process,  tjunction,  tAMbient,  effJA,  effSA, airFlow,  heatSink, boardType, boardTemp, layers,  effJB);
    }

    public static boolean validateSdcConstr(String command) throws CommandFailedException
    {
        // Checks one SDC command string and returns the verdict from sdccmdsi. The method
        // signature allows CommandFailedException to reach the caller.
        return sdccmdsi.SDCCommands_validateSdcConstraint__SWIG_0(command);
    }
    
    
    public static boolean validateSdcConstr(String command, String inst) throws CommandFailedException
    {
        // sdccmdsi takes the instance before the command, the reverse of this method's parameter
        // order.
        return sdccmdsi.SDCCommands_validateSdcConstraint__SWIG_1(inst, command);
    }

    /**
     * Returns true for exactly the 24 constraint types listed and false for every other XdcType. A
     * null cmdType makes the switch throw NullPointerException.
     */
    public static boolean isValidationSupported(XdcType cmdType) {
        switch (cmdType) {
            case CREATE_CLOCK:
            case CREATE_GENERATED_CLOCK:
            case RENAME_AUTO_DERIVED_CLOCK:
            case SET_PROPAGATED_CLOCK:
            case SET_CLOCK_LATENCY:
            case SET_CLOCK_SENSE:
            case SET_CLOCK_UNCERTAINTY:
            case SET_CLOCK_GROUPS:
            case SET_INPUT_DELAY:
            case SET_OUTPUT_DELAY:
            case SET_DATA_CHECK:
            case SET_CASE_ANALYSIS:
            case SET_FALSE_PATH:
            case SET_MULTICYCLE_PATH:
            case SET_MAX_DELAY:
            case SET_MIN_DELAY:
            case GROUP_PATH:
            case SET_MAX_FANOUT:
            case SET_INPUT_JITTER:
            case SET_SYSTEM_JITTER:
            case SET_EXTERNAL_DELAY:
            case SET_DISABLE_TIMING:
            case SET_BUS_SKEW: 
            case SET_MAX_TIME_BORROW: return true;
            default: return false;
        }
    }

    /**
     * rtlFloorplan must not be null because its handle is read directly. No design switch happens
     * before the check.
     */
    public static boolean isValidTimingConstraintForRTLDesign(Floorplan rtlFloorplan, String cmdStr) {
        return (sdccmdsi.SDCCommands_isValidTimingConstraintForRTLDesign(rtlFloorplan.getCPtr(), cmdStr));
    }

    /**
     * The three flags pass straight to sdccmdsi, and no design is selected first.
     */
    public static int runTimingConstraintWizardReports(boolean recreateDefaultRpxStableName, boolean skipTimingIfRpxExists, boolean skipDrcIfRpxExists) {
        return sdccmdsi.SDCCommands_runTimingConstraintWizardReports(recreateDefaultRpxStableName, skipTimingIfRpxExists, skipDrcIfRpxExists);
    }
    
    /**
     * The three execute variants differ only in which sdccmdsi function they call: echoed, without
     * echo, and without echo in scoped form.
     */
    public static int executeCommand(String arguments) throws CommandFailedException {
        return sdccmdsi.SDCCommands_executeCommand(arguments);
        
    }

    public static int executeCommandWithoutEcho(String arguments) throws CommandFailedException {
        return sdccmdsi.SDCCommands_executeCommandWithoutEcho(arguments);
        
    }

    public static int executeCommandWithoutEchoScoped(String arguments) throws CommandFailedException {
        return sdccmdsi.SDCCommands_executeCommandWithoutEchoScoped(arguments);
        
    }

    public static int executeSdcCommand(String cmd, SrcInfo srcInfo, String origCurrInstance, String origScopedInstance, boolean shouldRestoreScope) throws CommandFailedException {
        // A null srcInfo is passed as handle 0. The original current and scoped instance names go
        // first, followed by the command, the source handle and the restore flag.
        return sdccmdsi.SDCCommands_executeSdcCommand(origCurrInstance, origScopedInstance, cmd, (srcInfo != null) ? srcInfo.getCPtr() : 0, shouldRestoreScope );
    }

    public static int executeSdcCommandWithScopeFlag(String cmd, SrcInfo srcInfo, String origCurrInstance, String origScopedInstance, 
                                                     boolean shouldRestoreScope, boolean shouldClearScope) throws CommandFailedException {
        // Same as executeSdcCommand, with shouldClearScope appended after shouldRestoreScope.
        return sdccmdsi.SDCCommands_executeSdcCommandWithScopeFlag(origCurrInstance, origScopedInstance, cmd, (srcInfo != null) ? srcInfo.getCPtr() : 0, 
                                                                   shouldRestoreScope, shouldClearScope);
    }


    
    /**
     * Returns the path as rewritten by sdccmdsi.
     */
    public static String formatFilePathForEval(String filePath) {
        return sdccmdsi.SDCCommands_formatFilePathForEval(filePath);
    }
    
    public static Instance getCurrentInst() {
        // Wraps the returned value in a new Instance on every call, so two calls yield distinct
        // wrapper objects.
        return new Instance(sdccmdsi.SDCUtils_current_instance());
    }
    
    public static boolean isCurrentInstTopInst() {
        return sdccmdsi.SDCUtils_isCurrInstTopInstace();
    }
    
    /**
     * Makes the design from project and floorplan current, then resets activity for the listed
     * instances and returns the sdccmdsi result. The nets variant below follows the same steps.
     */
    public static int  resetSwitchingActivityInstances(Project p, Floorplan f, InstanceVector instances) throws CommandFailedException {
        setCurrentDesign(p, f);
        int result = sdccmdsi.SDCCommands_resetSwitchingActivityInstances(instances.getCPtr());
        
        return result;
    }

    public static int  resetSwitchingActivityNets(Project p, Floorplan f, NetVector nets) throws CommandFailedException {
        setCurrentDesign(p, f);
        int result = sdccmdsi.SDCCommands_resetSwitchingActivityNets(nets.getCPtr());
        return result;
    }

    /**
     * All six arguments pass unchanged, and no design is selected first.
     */
    public static int  openReport(String reportName, String reportType, String resultsName, boolean reload_only, boolean bRestore, boolean bShowReport) throws CommandFailedException {
        return sdccmdsi.SDCCommands_openReport(reportName, reportType, resultsName, reload_only, bRestore, bShowReport);
    }

}
