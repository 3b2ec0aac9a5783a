/*
 * Forwards timing commands from the UI to the timingcmds bindings. clearTiming first makes the
 * floorplan's design current. It then wraps one clear call between startSourceCommand and
 * finishSourceCommand on the shared CommandsProcessor, and the TimingResults type chooses which
 * kind of result is cleared. The configTiming methods pass their arguments straight to a binding
 * and return that binding's int unchanged.
 */
package ui.cmd;

import ui.data.Floorplan;
import ui.data.timing.TimingResults;
import ui.dlg.timing.DelayType;
import ui.frmwork.timingcmds;
import ui.sdc.SdcCommands;

public class TimingCommands {

    /**
     * The design is made current before the source command opens, so it is already in place when
     * the clear call runs; the closing finishSourceCommand pairs with this start.
     */
    public static void clearTiming (final Floorplan floorplan, final String resultID, final TimingResults.Type type){
        SdcCommands.setCurrentDesign (floorplan);
        CommandsProcessor.sharedInstance().startSourceCommand();
        
        // Each case maps one TimingResults.Type to its WithoutEcho clear call, keyed by resultID.
        // A type with no case falls to default and clears nothing, but the start/finish pair still
        // runs around it.
        switch (type){
            case REPORT_TIMING_PATH_RESULTS:
                timingcmds.HTCTimingCommands_clearResultsWithoutEcho (resultID);
                break;
            case TIMING_SUMMARY_RESULTS:
                timingcmds.HTCTimingCommands_clearTimingSummaryResultsWithoutEcho (resultID);             
                break;
            case ENDPOINT_SLACK_HISTOGRAM_RESULTS:
                timingcmds.HTCTimingCommands_clearSlackHistogramResultsWithoutEcho (resultID);
                break;
            case CLOCK_INTERACTION_RESULTS:
                timingcmds.HTCTimingCommands_clearClockInteractionResultsWithoutEcho (resultID);
                break;
            case CDC_RESULTS:
                timingcmds.HTCTimingCommands_clearClockDomainCrossingsResultsWithoutEcho (resultID);
                break;
            case CHECK_TIMING_RESULTS:
                timingcmds.HTCTimingCommands_clearCheckTimingResultsWithoutEcho (resultID);
                break;
            case PULSE_WIDTH_RESULTS:
                timingcmds.HTCTimingCommands_clearMinPulseWidthResultsWithoutEcho (resultID);
                break;
            case DATA_SHEET_RESULTS:
                timingcmds.HTCTimingCommands_clearDataSheetResultsWithoutEcho (resultID);
                break;
            case TIMING_CONFIG_RESULTS:
                timingcmds.HTCTimingCommands_clearTimingConfigResultsWithoutEcho (resultID);
                break;
            case BUS_SKEW_RESULTS:
                timingcmds.HTCTimingCommands_clearBusSkewResultsWithoutEcho (resultID);
                break;
            case EXCEPTION_RESULTS:
                timingcmds.HTCTimingCommands_clearExceptionsResultsWithoutEcho (resultID);
                break;
            default:
                break;
        }
        
        CommandsProcessor.sharedInstance().finishSourceCommand();
    }

    public static int configTimingCorners (final boolean enable) {
        return timingcmds.HTCTimingCommands_configTimingCorners__SWIG_0 (enable);
    }

    /**
     * This overload and the DelayType overload both reach the same __SWIG_1 binding; here the
     * corner name is passed exactly as given.
     */
    public static int configTimingCorners (final String analysisName, final String enabledCornerName) {
        return timingcmds.HTCTimingCommands_configTimingCorners__SWIG_1 (analysisName, enabledCornerName);
    }

    /**
     * The DelayType is turned into its toString() text and sent as the corner name, so the binding
     * gets the same argument shape as the String overload.
     */
    public static int configTimingCorners (final String analysisName, final DelayType delayType) {
        return timingcmds.HTCTimingCommands_configTimingCorners__SWIG_1 (analysisName, delayType.toString ());
    }

    public static int configTimingPessimism (final boolean enablePessimism) {
        return timingcmds.HTCTimingCommands_configTimingPessimism (enablePessimism);
    }
    

}
