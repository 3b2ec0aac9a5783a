/*
 * Renders the summary panel for one link strategy as four stacked sections: name, status, timing
 * and command line, each followed by a separator. Every section reads from the LinkStrategy that
 * the constructor takes from the report. The status section is linked to the first LogReport among
 * the strategy's reports, and the timing section to the first OperationTraceReport; either may be
 * null. The container registers with the shared summary file database when it is built and
 * unregisters in cleanup, while handleEvent takes no action.
 */
package ui.frank.report.summary.build;

import java.awt.Insets;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JPanel;

import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.report.build.log.LogReport;
import ui.frank.report.build.operationtrace.OperationTraceReport;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.summary.helper.FrankSummaryContainer;
import ui.frank.target.LinkStrategy;
import ui.frank.util.FrankUtils;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;

/**
 * Displays Link Strategy summary
 */
public class LinkStrategySummaryContainer extends FrankSummaryContainer implements HEventListener {

    /****************************************************************
     *                    PRIVATE MEMBERS
     ****************************************************************/
    private final LinkStrategy m_linkStrategy;

    /**
     * Creates Link Strategy summary container
     *
     * @param report Link Strategy summary report
     */
    LinkStrategySummaryContainer(LinkStrategySummaryReport report) {
        // The strategy is stored before init() runs, so any content built during init sees the
        // field set; the report must therefore return a non-null strategy, because the section
        // builders dereference it.
        super(report);
        // Initialize members
        m_linkStrategy = report.getLinkStrategy();
        // Initialize container
        init();
        // Install listeners
        installListeners();
    }

    /*
     *  (non-Javadoc)
     * @see ui.frank.report.summary.helper.FrankSummaryContainer#createContent()
     */
    @Override
    protected GridPanel createContent() {
        return this.createSummary();
    }

    private GridPanel createSummary() {
        // gridy is the next free row: each add uses it and then advances it, so name, status, time
        // and command line land on rows 0, 2, 4 and 6, with separators on rows 1, 3, 5 and 7.
        int gridy = 0;
        GridPanel panel = new GridPanel(false, new Insets(0, 0, 0, 0));
        panel.addComponent(0, gridy++, this.createNamePanel(), true);
        panel.addSeparator(0, gridy++, 1);
        panel.addComponent(0, gridy++, this.createStatusPanel(), true);
        panel.addSeparator(0, gridy++, 1);
        panel.addComponent(0, gridy++, this.createTimePanel(), true);
        panel.addSeparator(0, gridy++, 1);
        panel.addComponent(0, gridy++, this.createCommandLinePanel(), true);
        panel.addSeparator(0, gridy++, 1);
        return panel;
    }

    private JPanel createNamePanel() {
        // The build directory is a Path converted with toFile(), so getBuildDir() must not return
        // null; the last two arguments are an empty string and no resource.
        return this.createNamePanel(
                m_linkStrategy.getName(), m_linkStrategy.getBuildDir().toFile(),
                m_linkStrategy.getIcon(),
                "", (HResource) null);
    }

    private JPanel createStatusPanel() {
        // The status box shows the strategy's state and links to its log report when one exists;
        // otherwise it receives null.
        return this.createStatusBox(m_linkStrategy.getState(), this.getLogsReport());
    }

    private JPanel createTimePanel() {
        // Started, completed and elapsed times come straight from the strategy, and the trace
        // report passed alongside them may be null.
        return this.createTimePanel(
                m_linkStrategy.getStartedTime(),
                m_linkStrategy.getCompletedTime(),
                m_linkStrategy.getElapsedTime(), this.getOperationTraceReport());
    }

    private JPanel createCommandLinePanel() {
        // The command line is shown together with the strategy's ini files.
        return this.createCommandLinePanel(m_linkStrategy.getCommandLine(), m_linkStrategy.getIniFiles());
    }

    private LogReport getLogsReport() {
        // Keeps only LogReport instances and returns the first in stream order. Example: for
        // reports [trace, logA, logB] the result is logA; for an empty list it is null.
        List<FrankReport> collection = m_linkStrategy.getReports().stream().filter(r -> r instanceof LogReport).collect(Collectors.toList());
        if (collection.size() > 0) {
            return (LogReport) collection.get(0);
        }
        return null;
    }

    private OperationTraceReport getOperationTraceReport() {
        // Same first-match rule as getLogsReport, applied to OperationTraceReport; returns null
        // when the strategy has no trace report.
        List<FrankReport> reports =
                m_linkStrategy.getReports().stream().filter(r -> r instanceof OperationTraceReport).collect(Collectors.toList());
        if (reports.size() > 0) {
            return (OperationTraceReport) reports.get(0);
        }
        return null;
    }

    /*****************************************************************
     * 	                     HEventListener OVERRIDES
     ****************************************************************/
    @Override
    public void handleEvent(HEvent event) {
        // No event needs handling here
        event.getType();
    }

    /*****************************************************************
     * 	                    LINK STRATEGY CONTAINER OVERRIDES
     ****************************************************************/
    @Override
    public void cleanup() {
        // Uninstall listeners
        this.uninstallListeners();
        // Listeners are removed before the base cleanup runs, so the summary file database stops
        // calling this container before it is torn down.
        super.cleanup();
    }

    @Override
    public void installListeners() {
        // Base listeners go first, then this container joins the shared summary file database; the
        // constructor calls this exactly once.
        super.installListeners();
        // Install listeners
        FrankUtils.getSummaryFileDatabase().addEventListener(this);
    }

    @Override
    public void uninstallListeners() {
        // Mirrors installListeners by undoing the base registration and then the database
        // registration.
        super.uninstallListeners();
        // Remove listeners
        FrankUtils.getSummaryFileDatabase().removeEventListener(this);
    }
}
