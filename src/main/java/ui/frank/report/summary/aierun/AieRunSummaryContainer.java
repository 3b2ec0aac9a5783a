/*
 * Builds the Swing summary panel for an AI Engine run. createContent stacks name, status, tool
 * version, time, platform and command-line rows in a single-column GridPanel, with a separator
 * after each row, and leaves out rows whose data is absent. Every row reads the one run summary
 * object taken from the report. After construction the container listens to the summary file
 * database; when an event of type 502 names this run, it refreshes only the status, time and
 * command-line fields.
 */
package ui.frank.report.summary.aierun;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.report.build.log.LogReport;
import ui.frank.report.summary.helper.FrankSummaryContainer;
import ui.frank.target.AieRunSummarySelectable;
import ui.frank.target.SummaryFile;
import ui.frank.util.FrankUtils;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;

public class AieRunSummaryContainer
       extends FrankSummaryContainer
       implements HEventListener {
    /**
     * Fetched once from the report; the row builders and the event handler all read this same
     * object.
     */
    private final AieRunSummarySelectable m_runSummary;

    /**
     * The field is assigned before init() and installListeners(), so createContent and
     * handleEvent, which dereference it, find it set if those calls reach them.
     */
    AieRunSummaryContainer(final AieRunSummaryReport report) {
        super(report);
        m_runSummary = report.getAieRunSummary();
        init();
        installListeners();
    }

    @Override
    protected GridPanel createContent() {
        final GridPanel panel = new GridPanel(false, new Insets(0, 0, 0, 0));
        // Each row takes two grid rows, the component and then its separator, so gridy grows by
        // two per row shown; with every optional row present it ends at 12.
        int gridy = 0;
        panel.addComponent(0, gridy++, createNamePanel(), true);
        panel.addSeparator(0, gridy++, 1);

        // Status and simulator version rows appear only for runs that carry a build summary.
        if (m_runSummary.getBuildSummary() != null) {
            panel.addComponent(0, gridy++, createStatusPanel(), true);
            panel.addSeparator(0, gridy++, 1);

            panel.addComponent(0, gridy++, createSimulatorVersionPanel(), true);
            panel.addSeparator(0, gridy++, 1);
        }

        panel.addComponent(0, gridy++, createTimePanel(), true);
        panel.addSeparator(0, gridy++, 1);

        // The build-summary check matters because createPlatformPanel reads the build summary
        // without a null test; a platform string that Strings.isValid rejects also hides the row.
        if (m_runSummary.getBuildSummary() != null && Strings.isValid(m_runSummary.getPlatform())) {
            panel.addComponent(0, gridy++, createPlatformPanel(), true);
            panel.addSeparator(0, gridy++, 1);
        }

        if (Strings.isValid(m_runSummary.getCommandLine())) {
            panel.addComponent(0, gridy++, createCommandLinePanel(), true);
            panel.addSeparator(0, gridy++, 1);
        }

        return panel;
    }

    private JPanel createStatusPanel() {
        return createStatusBox(m_runSummary.getState(), getLogsReport());
    }

    private JPanel createSimulatorVersionPanel() {
        return createCompilerVersionPanel(m_runSummary.getToolVersion());
    }

    /**
     * Returns the first LogReport in the run's report list, or null when there is none, and that
     * null is passed on to createStatusBox.
     */
    private LogReport getLogsReport() {
        return (LogReport) m_runSummary.getReports().stream().filter(r -> r instanceof LogReport).findFirst().orElse(null);
    }

    /**
     * No operation trace report is attached to the time row for runs.
     */
    private JPanel createTimePanel() {
        return createTimePanel(m_runSummary.getStartedTime(), m_runSummary.getCompletedTime(), m_runSummary.getElapsedTime(),
                               null);
    }

    private JPanel createPlatformPanel() {
        final HPanel panel = new HPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
        // Vertical padding is the container's vertical gap plus 10; the spacers scale their width
        // of 20 with SwingUtils.scaleSize, while their height stays 10.
        panel.setBorder(SwingUtils.createEmptyBorder(getVerticalGap() + 10, 10, getVerticalGap() + 10, 10));

        panel.add(createTitleLabel("Platform"));
        panel.add(Box.createRigidArea(new Dimension(SwingUtils.scaleSize(20f), 10)));
        final JLabel platformLabel = createLabel(m_runSummary.getPlatform());
        panel.add(platformLabel);

        panel.add(Box.createHorizontalGlue());

        final JLabel freqTitle = createTitleLabel("AI Engine Frequency");
        panel.add(freqTitle);
        panel.add(Box.createRigidArea(new Dimension(SwingUtils.scaleSize(20f), 10)));
        String freq;
        if (m_runSummary.getBuildSummary().getKernel("") == null) {
            freq = "N/A";
        } else {
            final double aieFreq = m_runSummary.getBuildSummary().getKernel("").getFrequency();

            // Exactly 1000 is shown as "1 GHz"; any other value is printed in MHz with a trailing
            // ".0" removed, so 250.0 gives "250 MHz", 312.5 gives "312.5 MHz" and 2000.0 gives
            // "2000 MHz".
            if (aieFreq == 1000) {
                freq = "1 GHz";
            } else {
                freq = Double.toString(aieFreq);
                if (freq.endsWith(".0")) {
                    freq = freq.substring(0, freq.lastIndexOf("."));
                }
                freq = freq + " MHz";
            }
        }

        final JLabel freqLabel = createLabel(freq);
        panel.add(freqLabel);

        panel.add(Box.createHorizontalGlue());

        return panel;
    }

    private JPanel createCommandLinePanel() {
        return createCommandLinePanel(m_runSummary.getCommandLine(), null);
    }

    private JPanel createNamePanel() {
        return createNamePanel(getSummary().getName(), getSummary().getAieRunSummaryFile(), getSummary().getIcon(), getSummary()
        .getFlow(), (HResource) null);
    }

    public AieRunSummarySelectable getSummary() {
        return m_runSummary;
    }

    /**
     * Only events of type 502 are handled; the name, version and platform rows keep the values
     * they were built with.
     */
    @Override
    public void handleEvent(final HEvent event) {
        switch (event.getType()) {
            case 502:
                final SummaryFile summaryFile = (SummaryFile) event.getObject();
                // The equals check against this run ignores events for other summary files.
                if (summaryFile.getFrankTarget().equals(m_runSummary)) {
                    updateField(FieldType.STATUS, m_runSummary.getState());
                    updateTimePanel(m_runSummary);
                    updateCommandLineEditorPane(m_runSummary.getCommandLine(), null);
                }
                break;
        }
    }

    @Override
    public void cleanup() {
        uninstallListeners();
        super.cleanup();
    }

    /**
     * Adds this container to the shared summary file database after the parent's listeners;
     * uninstallListeners removes both, and cleanup calls it.
     */
    @Override
    public void installListeners() {
        super.installListeners();
        FrankUtils.getSummaryFileDatabase().addEventListener(this);
    }

    @Override
    public void uninstallListeners() {
        super.uninstallListeners();
        FrankUtils.getSummaryFileDatabase().removeEventListener(this);
    }
}
