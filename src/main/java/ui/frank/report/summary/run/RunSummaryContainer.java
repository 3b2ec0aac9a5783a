/*
 * Builds the summary page of one run from its RunSummarySelectable and keeps the status and times
 * current. createContent stacks the name, status, time, optional platform and guidance panels in
 * rows, each followed by a separator. The page listens to the shared summary file database, and
 * handleEvent refreshes the page when this run's summary file changes. installListeners adds the
 * listener and cleanup removes it through uninstallListeners.
 */
package ui.frank.report.summary.run;

import java.awt.Insets;

import javax.swing.JPanel;

import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.report.build.log.LogReport;
import ui.frank.report.summary.helper.FrankSummaryContainer;
import ui.frank.target.RunSummarySelectable;
import ui.frank.target.SummaryFile;
import ui.frank.util.FrankUtils;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;

/** The summary page of a run: name, status, times, platform and guidance. */
public class RunSummaryContainer
       extends FrankSummaryContainer
       implements HEventListener {
    /**
     * Set once from the report; every panel and the event check read the run from here.
     */
    private final RunSummarySelectable m_runSummary;

    RunSummaryContainer(final RunSummaryReport report) {
        super(report);
        // Assigned before init() and installListeners() so that code reached from them finds the
        // run already set.
        m_runSummary = report.getRunSummary();
        init();
        installListeners();
    }

    @Override
    protected GridPanel createContent() {
        final GridPanel panel = new GridPanel(false, new Insets(0, 0, 0, 0));
        // Each gridy++ takes the next row, so leaving out the platform row leaves no gap in the
        // grid.
        int gridy = 0;
        panel.addComponent(0, gridy++, createNamePanel(), true);
        panel.addSeparator(0, gridy++, 1);

        panel.addComponent(0, gridy++, createStatusBox(m_runSummary.getState(), getLogsReport(),
                                                       m_runSummary.getInfoMessageAndTooltip()), true);
        panel.addSeparator(0, gridy++, 1);

        panel.addComponent(0, gridy++, createTimePanel(), true);
        panel.addSeparator(0, gridy++, 1);

        // The platform row and its separator are added only when the platform text is valid.
        if (Strings.isValid(m_runSummary.getPlatform())) {
            panel.addComponent(0, gridy++, createPlatformPanel(m_runSummary.getPlatform(), null), true);
            panel.addSeparator(0, gridy++, 1);
        }

        panel.addComponent(0, gridy++, createGuidanceBox(m_runSummary.getGuidance(), m_runSummary.getGuidanceReport()), true);
        panel.addSeparator(0, gridy++, 1);
        return panel;
    }

    private LogReport getLogsReport() {
        // The first log report of the run, or null when the run has none.
        return (LogReport) m_runSummary.getReports().stream().filter(r -> r instanceof LogReport).findFirst().orElse(null);
    }

    private JPanel createTimePanel() {
        return createTimePanel(m_runSummary.getStartedTime(), m_runSummary.getCompletedTime(), m_runSummary.getElapsedTime(), null);
    }

    private JPanel createNamePanel() {
        return createNamePanel(m_runSummary.getName(), m_runSummary.getRunSummaryFile(), m_runSummary.getIcon(),
                               m_runSummary.getFlow(), (HResource) null);
    }

    public RunSummarySelectable getRunSummary() {
        return m_runSummary;
    }

    @Override
    public void handleEvent(final HEvent event) {
        // Only event type 502 is handled; any other type is ignored.
        switch (event.getType()) {
            // Summary file changed: refresh the status and times of this run only.
            case 502:
                final SummaryFile summaryFile = (SummaryFile) event.getObject();
                // The database is shared, so events for other runs' summary files must not refresh
                // this page.
                if (summaryFile.getFrankTarget().equals(m_runSummary)) {
                    updateField(FieldType.STATUS, m_runSummary.getState());
                    updateTimePanel(m_runSummary);
                }
                break;
        }
    }

    @Override
    public void cleanup() {
        // Removes the listener first so the database stops sending events to a page being cleaned
        // up.
        uninstallListeners();
        super.cleanup();
    }

    @Override
    public void installListeners() {
        super.installListeners();
        // The database keeps this page as a listener until uninstallListeners removes it.
        FrankUtils.getSummaryFileDatabase().addEventListener(this);
    }

    @Override
    public void uninstallListeners() {
        super.uninstallListeners();
        FrankUtils.getSummaryFileDatabase().removeEventListener(this);
    }
}
