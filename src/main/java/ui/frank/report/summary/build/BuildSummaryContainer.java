/*
 * Builds the Swing summary panel for a build target in one of three row layouts: kernels get a
 * compile summary, packages a package summary, and every other target a link summary that adds
 * guidance, clock, version, strategy and kernel rows. Row builders take data from the build target
 * and attach matching reports from its report list, keeping only reports the target owns that
 * FrankReportUtils allows to be shown. Clock data is parsed lazily from a sibling system diagram
 * report and cached. The container listens to the summary file database and refreshes status, time
 * and command line on events of type 502 for this target.
 */
package ui.frank.report.summary.build;

import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JPanel;

import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.model.systemdiagram.Clock;
import ui.frank.report.build.deviceMap.DeviceMapReport;
import ui.frank.report.build.log.LogReport;
import ui.frank.report.build.operationtrace.OperationTraceReport;
import ui.frank.report.build.systemdiagram.FrankSystemDiagramData;
import ui.frank.report.build.systemdiagram.SystemDiagramReport;
import ui.frank.report.build.timing.TimingSummaryReport;
import ui.frank.report.guidance.GuidanceReport;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.report.summary.helper.FrankSummaryContainer;
import ui.frank.target.BuildTargetSelectable;
import ui.frank.target.SummaryFile;
import ui.frank.util.FrankUtils;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;

public class BuildSummaryContainer
       extends FrankSummaryContainer
       implements HEventListener {
    /**
     * Fetched once from the report and shared by all row builders, report lookups and the event
     * handler.
     */
    private final BuildTargetSelectable m_buildTarget;
    /**
     * Clocks parsed from the sibling system diagram report; null until a parse succeeds.
     */
    private Collection<Clock> m_clocks;

    /**
     * The target is assigned before init() and installListeners(), so createContent and
     * handleEvent, which read it, find it set if those calls reach them; cleanup removes the
     * listeners.
     */
    BuildSummaryContainer(final BuildSummaryReport report) {
        super(report);
        m_buildTarget = report.getBuildTarget();
        init();
        installListeners();
    }

    @Override
    protected GridPanel createContent() {
        final GridPanel panel;

        // The checks run in this order, so a target for which both isKernel and isPackage are true
        // gets the compile layout.
        if (m_buildTarget.isKernel()) {
            panel = createCompileSummary();
        } else if (m_buildTarget.isPackage()) {
            panel = createPackageSummary();
        } else {
            panel = createLinkSummary();
        }

        return panel;
    }

    private GridPanel createCompileSummary() {
        final GridPanel panel = new GridPanel(false, new Insets(0, 0, 0, 0));
        // Each row and its separator take two gridy steps.
        int gridy = 0;
        panel.addComponent(0, gridy++, createNamePanel(), true);
        panel.addSeparator(0, gridy++, 1);

        panel.addComponent(0, gridy++, createStatusPanel(), true);
        panel.addSeparator(0, gridy++, 1);

        // The archive row is added only for archived targets, in all three layouts.
        if (getBuildTarget().isArchive()) {
            panel.addComponent(0, gridy++, createArchivePanel(), true);
            panel.addSeparator(0, gridy++, 1);
        }

        panel.addComponent(0, gridy++, createTimePanel(), true);
        panel.addSeparator(0, gridy++, 1);

        panel.addComponent(0, gridy++, createPlatformPanel(), true);
        panel.addSeparator(0, gridy++, 1);

        panel.addComponent(0, gridy++, createCommandLinePanel(), true);
        panel.addSeparator(0, gridy++, 1);

        return panel;
    }

    private GridPanel createLinkSummary() {
        final GridPanel panel = new GridPanel(false, new Insets(0, 0, 0, 0));
        int gridy = 0;
        panel.addComponent(0, gridy++, createNamePanel(), true);
        panel.addSeparator(0, gridy++, 1);

        panel.addComponent(0, gridy++, createStatusPanel(), true);
        panel.addSeparator(0, gridy++, 1);

        if (getBuildTarget().isArchive()) {
            panel.addComponent(0, gridy++, createArchivePanel(), true);
            panel.addSeparator(0, gridy++, 1);
        }

        panel.addComponent(0, gridy++, createGuidancePanel(), true);
        panel.addSeparator(0, gridy++, 1);

        // The clock row appears when either the target's own clock frequencies or the system
        // diagram clocks are non-empty; hasClockInfo calls size() on getClockFrequencies, so that
        // list is expected to be non-null.
        if (hasClockInfo() || hasClockList()) {
            panel.addComponent(0, gridy++, createClockPanel(), true);
            panel.addSeparator(0, gridy++, 1);
        }

        panel.addComponent(0, gridy++, createCompilerVersionPanel(), true);
        panel.addSeparator(0, gridy++, 1);

        panel.addComponent(0, gridy++, createTimePanel(), true);
        panel.addSeparator(0, gridy++, 1);

        panel.addComponent(0, gridy++, createPlatformPanel(), true);
        panel.addSeparator(0, gridy++, 1);

        // A strategies row is shown only for two or more strategies; a single strategy is not
        // listed.
        if (getBuildTarget().hasStrategies() && getBuildTarget().getStrategies().size() > 1) {
            panel.addComponent(0, gridy++, createStrategiesPanel(), true);
            panel.addSeparator(0, gridy++, 1);
        }

        // getKernels queries the database again inside createKernelsPanel and builds a fresh list
        // each time.
        if (!getKernels().isEmpty()) {
            panel.addComponent(0, gridy++, createKernelsPanel(), true);
            panel.addSeparator(0, gridy++, 1);
        }

        panel.addComponent(0, gridy++, createCommandLinePanel(), true);
        panel.addSeparator(0, gridy++, 1);

        return panel;
    }

    private GridPanel createPackageSummary() {
        final GridPanel panel = new GridPanel(false, new Insets(0, 0, 0, 0));
        int gridy = 0;
        panel.addComponent(0, gridy++, createNamePanel(), true);
        panel.addSeparator(0, gridy++, 1);

        panel.addComponent(0, gridy++, createStatusPanel(), true);
        panel.addSeparator(0, gridy++, 1);

        if (getBuildTarget().isArchive()) {
            panel.addComponent(0, gridy++, createArchivePanel(), true);
            panel.addSeparator(0, gridy++, 1);
        }

        panel.addComponent(0, gridy++, createTimePanel(), true);
        panel.addSeparator(0, gridy++, 1);

        panel.addComponent(0, gridy++, createPlatformPanel(), true);
        panel.addSeparator(0, gridy++, 1);

        panel.addComponent(0, gridy++, createCommandLinePanel(), true);
        panel.addSeparator(0, gridy++, 1);

        return panel;
    }

    private JPanel createNamePanel() {
        return createNamePanel(getBuildTarget().getName(), getBuildTarget().getBuildSummaryFile(), getBuildTarget()
        .getIcon(), getBuildTarget().getFlow(), (HResource) null);
    }

    private JPanel createArchivePanel() {
        // When the target's summary file has a parent, the archive row shows the parent's original
        // summary file instead of its own.
        if (getBuildTarget().getSummaryFile().hasParent()) {
            return createArchivePanel(getBuildTarget().getSummaryFile().getParent().getOriginalSummaryFile());
        }
        return createArchivePanel(getBuildTarget().getSummaryFile().getOriginalSummaryFile());
    }

    private JPanel createStatusPanel() {
        return createStatusBox(getBuildTarget().getState(), getLogsReport());
    }

    private JPanel createGuidancePanel() {
        return createGuidanceBox(getBuildTarget().getGuidance(), getGuidanceReport());
    }

    private JPanel createCompilerVersionPanel() {
        return createCompilerVersionPanel(getBuildTarget().getToolVersion());
    }

    private JPanel createClockPanel() {
        // Clocks from the system diagram take precedence, and the target's clock frequency list is
        // used only when none were found; both branches pass the timing summary report, which may
        // be null.
        if (hasClockList()) {
            return createClockFrequenciesPanel(getClocks(), getTimingSummaryReport());
        }
        return createClockFrequenciesPanel(getBuildTarget().getClockFrequencies(), getTimingSummaryReport());
    }

    private boolean hasClockInfo() {
        return getBuildTarget().getClockFrequencies().size() > 0;
    }

    private boolean hasClockList() {
        // getClocks runs twice here, and after a successful parse the second call returns the
        // cached collection.
        return (getClocks() != null && getClocks().size() > 0);
    }

    private Collection<Clock> getClocks() {
        // The cache is filled only when a system diagram sibling exists and parses to non-null
        // data; otherwise m_clocks stays null and every later call searches and parses again.
        if (m_clocks == null) {
            // Takes the first sibling whose report type equals SYSTEM_DIAGRAM_REPORT and casts it,
            // so such a report must be a SystemDiagramReport.
            final FrankReport report = (FrankReport) getReport().getSiblingFrankReports().stream().filter(r -> r
                                                                                                          .getReportType()
                                                                                                          .equals(FrankReportType.SYSTEM_DIAGRAM_REPORT)).findFirst()
            .orElse(null);
            if (report != null) {
                final FrankSystemDiagramData data = FrankSystemDiagramData.createDataFromJson((SystemDiagramReport) report);
                if (data != null) {
                    m_clocks = data.getClocks();
                }
            }
        }
        return m_clocks;
    }

    /**
     * The time row links the target's operation trace report when one is owned and showable.
     */
    private JPanel createTimePanel() {
        return createTimePanel(getBuildTarget().getStartedTime(), getBuildTarget().getCompletedTime(), getBuildTarget()
                               .getElapsedTime(), getOperationTraceReport());
    }

    /**
     * The platform row is paired with the platform diagram, not the design system diagram.
     */
    private JPanel createPlatformPanel() {
        return createPlatformPanel(getBuildTarget().getPlatform(), getPlatformDiagramReport());
    }

    private JPanel createStrategiesPanel() {
        return createStrategiesPanel(getBuildTarget().getStrategies());
    }

    private JPanel createKernelsPanel() {
        return createKernelsPanel(getKernels(), getSystemDiagramReport(), getDeviceMapReport());
    }

    private List<BuildTargetSelectable> getKernels() {
        // Collects, in database order, the child build targets that are kernels; an empty list
        // hides the kernels row in the link layout.
        final ArrayList<BuildTargetSelectable> kernels = new ArrayList<>();
        for (final BuildTargetSelectable s : FrankUtils.getSummaryFileDatabase().getChildBuildTargets(getBuildTarget())) {
            if (s.isKernel()) {
                kernels.add(s);
            }
        }
        return kernels;
    }

    private JPanel createCommandLinePanel() {
        // The ini files go with the command line here and again on refresh in handleEvent.
        return createCommandLinePanel(getBuildTarget().getCommandLine(), getBuildTarget().getIniFiles());
    }

    public BuildTargetSelectable getBuildTarget() {
        return m_buildTarget;
    }

    private LogReport getLogsReport() {
        // Each report lookup below keeps reports of one class that pass filterReport and returns
        // the first in getReports order, or null when none match.
        final List<FrankReport> collection = getBuildTarget().getReports().stream().filter(r -> (r instanceof LogReport &&
                                                                                           filterReport(r))).collect(Collectors
                                                                                                                     .toList());
        if (collection.size() > 0) {
            return (LogReport) collection.get(0);
        }
        return null;
    }

    private boolean filterReport(final FrankReport r) {
        // A report is offered only when this target owns it and FrankReportUtils.canShow also
        // accepts it.
        return m_buildTarget.isOwned(r) && FrankReportUtils.canShow(r);
    }

    private TimingSummaryReport getTimingSummaryReport() {
        final List<FrankReport> collection = getBuildTarget().getReports().stream().filter(r -> ((r instanceof
        TimingSummaryReport && filterReport(r)))).collect(Collectors.toList());
        if (collection.size() > 0) {
            return (TimingSummaryReport) collection.get(0);
        }
        return null;
    }

    private GuidanceReport getGuidanceReport() {
        final List<FrankReport> collection = m_buildTarget.getReports().stream().filter(r -> ((r instanceof GuidanceReport &&
                                                                                            filterReport(r)))).collect(Collectors.toList());
        if (collection.size() > 0) {
            return (GuidanceReport) collection.get(0);
        }
        return null;
    }

    private OperationTraceReport getOperationTraceReport() {
        final List<FrankReport> reports = m_buildTarget.getReports().stream().filter(r -> (r instanceof
        OperationTraceReport && filterReport(r))).collect(Collectors.toList());
        if (reports.size() > 0) {
            return (OperationTraceReport) reports.get(0);
        }
        return null;
    }

    private SystemDiagramReport getSystemDiagramReport() {
        // Design diagrams are the system diagram reports whose isPlatform is false, and
        // getPlatformDiagramReport takes those where it is true, so the two lookups never return
        // the same report.
        final List<FrankReport> reports = m_buildTarget.getReports().stream().filter(r -> (r instanceof SystemDiagramReport &&
                                                                                      !((SystemDiagramReport) r).isPlatform() && filterReport(r)))
                                          .collect(Collectors.toList());
        if (reports.size() > 0) {
            return (SystemDiagramReport) reports.get(0);
        }
        return null;
    }

    private SystemDiagramReport getPlatformDiagramReport() {
        final List<FrankReport> reports = m_buildTarget.getReports().stream().filter(r -> (r instanceof SystemDiagramReport &&
                                                                                      ((SystemDiagramReport) r).isPlatform() && filterReport(r))).collect(Collectors.toList());
        if (reports.size() > 0) {
            return (SystemDiagramReport) reports.get(0);
        }
        return null;
    }

    private DeviceMapReport getDeviceMapReport() {
        final List<FrankReport> reports = m_buildTarget.getReports().stream().filter(r -> (r instanceof
        DeviceMapReport && filterReport(r))).collect(Collectors.toList());
        if (reports.size() > 0) {
            return (DeviceMapReport) reports.get(0);
        }
        return null;
    }

    @Override
    public void handleEvent(final HEvent event) {
        // Only events of type 502 are handled; other rows, including clocks, kernels and guidance,
        // keep their built values.
        switch (event.getType()) {
            case 502:
                final SummaryFile summaryFile = (SummaryFile) event.getObject();
                // The equals check against this target ignores events for other summary files.
                if (summaryFile.getFrankTarget().equals(getBuildTarget())) {
                    updateField(FieldType.STATUS, getBuildTarget().getState());
                    updateTimePanel(getBuildTarget());
                    updateCommandLineEditorPane(getBuildTarget().getCommandLine(), getBuildTarget().getIniFiles());
                }
                break;
        }
    }

    @Override
    public void cleanup() {
        uninstallListeners();
        super.cleanup();
    }

    @Override
    public void installListeners() {

        // Adds this container to the shared summary file database after the parent's listeners;
        // uninstallListeners removes both, and cleanup calls it before the parent cleanup.
        super.installListeners();
        FrankUtils.getSummaryFileDatabase().addEventListener(this);
    }

    @Override
    public void uninstallListeners() {
        super.uninstallListeners();
        FrankUtils.getSummaryFileDatabase().removeEventListener(this);
    }
}
