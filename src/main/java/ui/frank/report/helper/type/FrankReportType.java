/*
 * Lists every report type the UI knows about. Each constant owns one report instance, created when
 * the enum class loads, and a numeric index. Almost every method forwards to that report. Its
 * captions, descriptions, command, view and file extensions therefore all come from the report
 * class. The index is a fixed number, separate from the ordinal. valuesSorted returns the
 * constants ordered by command caption through FrankReportTypeComparator.
 */
package ui.frank.report.helper.type;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ui.frank.cmd.helper.FrankCommand;
import ui.frank.cmd.helper.FrankCommandHandler;
import ui.frank.report.build.aie.aiearray.AieArrayReport;
import ui.frank.report.build.aie.aieconstr.AieConstraintReport;
import ui.frank.report.build.aie.aiegraph.AieGraphReport;
import ui.frank.report.build.aie.aiemetrics.AieMetricsReport;
import ui.frank.report.build.aie.chess.ChessReport;
import ui.frank.report.build.aie.text.AieDmaAnalysisReport;
import ui.frank.report.build.aie.text.AieDmaLockReport;
import ui.frank.report.build.aie.text.AieMappingAnalysisReport;
import ui.frank.report.build.aie.text.AiePacketSwitchingReport;
import ui.frank.report.build.automationSummary.AutomationSummaryReport;
import ui.frank.report.build.deviceMap.DeviceMapReport;
import ui.frank.report.build.estimate.KernelEstimateReport;
import ui.frank.report.build.estimate.SystemEstimateReport;
import ui.frank.report.build.hls.HlsReport;
import ui.frank.report.build.log.LogReport;
import ui.frank.report.build.operationtrace.OperationTraceReport;
import ui.frank.report.build.systemdiagram.SystemDiagramReport;
import ui.frank.report.build.timing.TimingSummaryFailReport;
import ui.frank.report.build.timing.TimingSummaryReport;
import ui.frank.report.build.utilization.UtilizationReport;
import ui.frank.report.file.htmlfile.HtmlFile;
import ui.frank.report.file.srcfile.SourceFile;
import ui.frank.report.file.textfile.TextFile;
import ui.frank.report.flexml.graph.FlexmlFusedGraphReport;
import ui.frank.report.flexml.graph.FlexmlMappedGraphReport;
import ui.frank.report.flexml.graph.FlexmlOrgGraphReport;
import ui.frank.report.flexml.schedule.ScheduleReport;
import ui.frank.report.guidance.KernelGuidanceReport;
import ui.frank.report.guidance.RunGuidanceReport;
import ui.frank.report.guidance.SystemGuidanceReport;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.interfaces.IFrankReport;
import ui.frank.report.run.aie.aieprofile.AieProfileReport;
import ui.frank.report.run.aie.aietrace.AieTraceReport;
import ui.frank.report.run.aie.log.AieSimulatorOutputReport;
import ui.frank.report.run.aie.state.AieStateDumpReport;
import ui.frank.report.run.aie.x86deadlock.AieDeadlockAnalysisReport;
import ui.frank.report.run.applicationtimeline.ApplicationTimelineReport;
import ui.frank.report.run.pldeadlock.PLDeadlockAnalysisReport;
import ui.frank.report.run.profilesummary.ProfileSummaryReport;
import ui.frank.report.run.vptrace.VpTraceReport;
import ui.frank.report.summary.aiecompile.AieCompileSummaryReport;
import ui.frank.report.summary.aierun.AieRunSummaryReport;
import ui.frank.report.summary.build.BuildSummaryReport;
import ui.frank.report.summary.build.LinkStrategySummaryReport;
import ui.frank.report.summary.flexml.FlexmlSummaryReport;
import ui.frank.report.summary.run.RunSummaryReport;
import ui.frank.report.summary.xclbin.XclBinSummaryReport;
import ui.frank.report.waveform.WaveformReport;
import ui.frank.view.FrankTab;
import ui.frmwork.NamedObject;
import ui.frmwork.resource.HResource;
import ui.views.View;

/**
 * NamedObject is met through getName, which gives the report's description.
 */
public enum FrankReportType implements NamedObject {
    //                                      REPORT                                      IDX
    BUILD_SUMMARY_REPORT                    (new BuildSummaryReport(),                  1),
    RUN_SUMMARY_REPORT                      (new RunSummaryReport(),                    2),
    XCLBIN_SUMMARY_REPORT                   (new XclBinSummaryReport(),                 3),
    AIE_COMPILE_SUMMARY_REPORT              (new AieCompileSummaryReport(),             4),
    AIE_RUN_SUMMARY_REPORT                  (new AieRunSummaryReport(),                 5),
    LINK_STRATEGY_SUMMARY_REPORT            (new LinkStrategySummaryReport(),           6),
    FlEXML_SUMMARY_REPORT                   (new FlexmlSummaryReport(),                 7),

    /**
     * One report class backs both the system and the platform diagram; only the boolean passed to
     * its constructor differs.
     */
    SYSTEM_DIAGRAM_REPORT                   (new SystemDiagramReport(false),            8),
    PLATFORM_DIAGRAM_REPORT                 (new SystemDiagramReport(true),             9),
    DEVICE_MAP_REPORT                       (new DeviceMapReport(),                     10),
    SYSTEM_ESTIMATE_REPORT                  (new SystemEstimateReport(),                11),
    SYSTEM_GUIDANCE_REPORT                  (new SystemGuidanceReport(),                12),
    TIMING_SUMMARY_REPORT                   (new TimingSummaryReport(),                 13),
    /**
     * Indices do not follow declaration order: this constant is 70 but sits between 13 and 14,
     * like 76 and 75 further down. Code that needs index order must sort on getIndex, not on
     * ordinal or values().
     */
    AUTOMATION_SUMMARY_REPORT               (new AutomationSummaryReport(),             70),
    UTILIZATION_REPORT                      (new UtilizationReport(),                   14),
    OPERATION_TRACE_REPORT                  (new OperationTraceReport(),                15),
    TIMING_SUMMARY_FAIL_REPORT              (new TimingSummaryFailReport(),             76),
    KERNEL_ESTIMATE_REPORT                  (new KernelEstimateReport(),                20),
    KERNEL_GUIDANCE_REPORT                  (new KernelGuidanceReport(),                21),
    HLS_REPORT                              (new HlsReport(),                           22),

    RUN_GUIDANCE_REPORT                     (new RunGuidanceReport(),                   30),
    PROFILE_SUMMARY_REPORT                  (new ProfileSummaryReport(),                31),
    VP_TRACE_REPORT                         (new VpTraceReport(),                       75),
    APPLICATION_TIMELINE_REPORT             (new ApplicationTimelineReport(),           32),
    WAVEFORM_REPORT                         (new WaveformReport(),                      33),
    AIE_TRACE_REPORT                        (new AieTraceReport(),                      34),
    AIE_PROFILE_REPORT                      (new AieProfileReport(),                    35),
    PL_DEADLOCK_REPORT                      (new PLDeadlockAnalysisReport(),            36),

    AIE_METRICS_REPORT                      (new AieMetricsReport(),                    40),
    /**
     * This constant and the next each get their own AieGraphReport, built the same way. They
     * differ only by constant and by index, 41 versus 42.
     */
    AIE_INPUT_GRAPH_REPORT                  (new AieGraphReport(),                      41),
    AIE_GRAPH_REPORT                        (new AieGraphReport(),                      42),
    AIE_ARRAY_REPORT                        (new AieArrayReport(),                      43),
    AIE_CONSTRAINTS_REPORT                  (new AieConstraintReport(),                 44),
    AIE_MAPPING_ANALYSIS_REPORT             (new AieMappingAnalysisReport(),            45),
    AIE_PACKET_SWITCHING_REPORT             (new AiePacketSwitchingReport(),            46),
    AIE_DMA_ANALYSIS_REPORT                 (new AieDmaAnalysisReport(),                47),
    AIE_DMA_LOCK_REPORT                     (new AieDmaLockReport(),                    48),
    AIE_STATE_DUMP_REPORT                   (new AieStateDumpReport(),                  49),
    AIE_SIMULATOR_OUTPUT_REPORT             (new AieSimulatorOutputReport(),            50),
    AIE_X86SIM_DEADLOCK_REPORT              (new AieDeadlockAnalysisReport(),           51),

    FLEXML_ORG_GRAPH_REPORT                 (new FlexmlOrgGraphReport(),                60),
    FLEXML_FUSED_GRAPH_REPORT               (new FlexmlFusedGraphReport(),              61),
    FLEXML_MAPPED_GRAPH_REPORT              (new FlexmlMappedGraphReport(),             62),
    FLEXML_SCHEDULE_REPORT                  (new ScheduleReport(),                      63),

    SOURCE_FILE                             (new SourceFile(),                          71),
    HTML_FILE                               (new HtmlFile(),                            72),
    TEXT_FILE                               (new TextFile(),                            73),
    CHESS_REPORT                            (new ChessReport(),                         74),
    LOG_REPORT                              (new LogReport(),                           77);

    //---------------------------------------------------------------------------------------------

    FrankReportType(FrankReport report, int idx) {
        m_report = report;
        m_idx = idx;
    }

    //---------------------------------------------------------------------------------------------

    public String getCaption(boolean isAppendReportIfNotPresent) {
        // The flag is passed straight through; the report decides what to append.
        return m_report.getCaption(isAppendReportIfNotPresent);
    }

    public FrankCommand getCommand() {
        return m_report.getFrankCommand();
    }

    public FrankCommandHandler getCommandHandler(FrankTab tab) {
        return m_report.getCommandHandler(tab);
    }

    public String getDescription(boolean isAppendReportIfNotPresent) {
        return m_report.getDescription(isAppendReportIfNotPresent);
    }

    public String[] getFileExtensions() {
        return m_report.getFileExtensions();
    }

    public String getFileTypeDescription() {
        return m_report.getFileTypeDescription();
    }

    public String getCommandCaption() {
        // Falls back to getName, the description with the append flag false, when the report has
        // no command. Either way the sort in valuesSorted always has a caption to compare.
        // getCommand is called twice, and each call asks the report again.
        return (getCommand() != null) ? getCommand().getCaption() : getName();
    }

    @Override
    public String getName() {
        // Fixing the flag at false keeps the name independent of how callers want captions shown.
        return getDescription(false);
    }

    public String getPrettyName() {
        return m_report.getPrettyName();
    }

    public String getPrettyName(boolean isAppendReportIfNotPresent) {
        // The second argument to the report is always false here; only the append flag is
        // caller-controlled.
        return m_report.getPrettyName(isAppendReportIfNotPresent, false);
    }

    public IFrankReport getReport() {
        return m_report;
    }

    public View getViewType() {
        return m_report.getViewType();
    }

    /**
     * Returns the declared number, not the ordinal: AUTOMATION_SUMMARY_REPORT has ordinal 13 but
     * index 70. Index values skip ranges, for example 16 to 19 and 23 to 29.
     */
    public int getIndex() {
        return m_idx;
    }

    /**
     * Exactly the seven constants declared first, indices 1 to 7, count as summaries. A new
     * summary constant is not treated as one unless it is added to this list.
     */
    public boolean isSummary() {
        return (
                (BUILD_SUMMARY_REPORT == this)
                ||
                (LINK_STRATEGY_SUMMARY_REPORT == this)
                ||
                (RUN_SUMMARY_REPORT == this)
                ||
                (XCLBIN_SUMMARY_REPORT == this)
                ||
                (AIE_COMPILE_SUMMARY_REPORT == this)
                ||
                (AIE_RUN_SUMMARY_REPORT == this)
                ||
                (FlEXML_SUMMARY_REPORT == this)
        );
    }

    public HResource getResource() {
        // Only this getter checks for a missing report; it returns null in that case and otherwise
        // whatever the report gives, which may itself be null.
        return (m_report != null) ? m_report.getResource() : null;
    }

    public boolean isStandAlone() {
        return m_report.isStandAlone();
    }

    //---------------------------------------------------------------------------------------------

    public static List<FrankReportType> valuesSorted() {
        // Capacity 20 is only a starting size; the list grows to hold all 49 constants.
        List<FrankReportType> reportTypesList = new ArrayList<>(20);
        // A new list is built on each call, so callers may reorder or trim it without affecting
        // values().
        Collections.addAll(reportTypesList, FrankReportType.values());
        // List.sort is stable, so types whose command captions are equal ignoring case keep their
        // declaration order. Each comparison recomputes both captions from the reports.
        reportTypesList.sort(new FrankReportTypeComparator());
        return reportTypesList;
    }

    //---------------------------------------------------------------------------------------------

    public boolean supportsAutoReload() {
        return m_report.supportsAutoReload();
    }

    //---------------------------------------------------------------------------------------------

    private IFrankReport m_report;
    /**
     * Holds the number passed in the constant list; nothing here checks that indices are unique.
     */
    private int m_idx;

    //---------------------------------------------------------------------------------------------
}
