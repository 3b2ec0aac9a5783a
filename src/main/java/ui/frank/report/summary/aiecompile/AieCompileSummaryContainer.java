/*
 * Shows one compile summary as a single column of Swing sections, each followed by a separator,
 * built from the summary object, its report list and the compiler solution. Reports are found by
 * type in the summary's report list, taking the first match. Sections for archives and for core
 * compilation and resource use are added only when the summary is an archive or a ChessReport
 * exists at build time. The container joins the summary file database's listeners when constructed
 * and leaves them in cleanup(). Between those calls, handleEvent refreshes the status, time and
 * command-line fields and the core compilation row in place. The core compilation row lives in
 * m_coreCompilationPanel, which the update methods fill after content creation through the event
 * queue.
 */
package ui.frank.report.summary.aiecompile;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.aiengine.AieBlock;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.report.build.aie.aiegraph.AieGraphReport;
import ui.frank.report.build.aie.chess.ChessReport;
import ui.frank.report.build.log.LogReport;
import ui.frank.report.summary.helper.FrankSummaryContainer;
import ui.frank.target.AieCompileSummarySelectable;
import ui.frank.target.SummaryFile;
import ui.frank.target.helper.FrankTarget;
import ui.frank.util.FrankUtils;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Triplet;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.label.HStyledLabel;
import ui.utils.swing.panel.HPanel;

public class AieCompileSummaryContainer extends FrankSummaryContainer implements HEventListener {
    /**
     * Source for most sections (name, status, times, platform, kernels, command line); the core
     * usage label and resource panel read the solution from the report's target instead.
     */
    private final AieCompileSummarySelectable m_compileSummary;
    /**
     * Row of per-core status labels; stays null unless createCoreCompilationPanel ran, which is
     * why the report-based update overload checks it before touching it.
     */
    private HPanel m_coreCompilationPanel;

    AieCompileSummaryContainer(AieCompileSummaryReport report) {
        super(report);

        // Assigned before init() and installListeners(), so the summary is already in place for
        // whatever those calls reach.
        m_compileSummary = report.getAieCompileSummary();

        init();
        installListeners();
    }

    @Override
    public void installListeners() {
        // Adds this container to the database's listeners on top of the inherited ones, so
        // handleEvent receives summary file events; uninstallListeners removes the same
        // registration.
        super.installListeners();
        FrankUtils.getSummaryFileDatabase().addEventListener(this);
    }

    @Override
    public void uninstallListeners() {
        super.uninstallListeners();
        FrankUtils.getSummaryFileDatabase().removeEventListener(this);
    }

    @Override
    protected GridPanel createContent() {
        // gridy advances once per component and separator, so rows stay contiguous whichever
        // optional sections are included. The seven fixed sections take 14 rows; an archive adds 2
        // and a ChessReport adds 4, up to 20 rows.
        GridPanel panel = new GridPanel(false, new Insets(0, 0, 0, 0));

        int gridy = 0;
        panel.addComponent(0, gridy++, createNamePanel(), true);
        panel.addSeparator(0, gridy++, 1);
        panel.addComponent(0, gridy++, createStatusPanel(), true);
        panel.addSeparator(0, gridy++, 1);
        if (m_compileSummary.isArchive()) {
            panel.addComponent(0, gridy++, createArchivePanel(), true);
            panel.addSeparator(0, gridy++, 1);
        }
        panel.addComponent(0, gridy++, createCompilerVersionPanel(), true);
        panel.addSeparator(0, gridy++, 1);
        panel.addComponent(0, gridy++, createTimePanel(), true);
        panel.addSeparator(0, gridy++, 1);
        panel.addComponent(0, gridy++, createPlatformPanel(), true);
        panel.addSeparator(0, gridy++, 1);
        panel.addComponent(0, gridy++, createKernelsPanel(), true);
        panel.addSeparator(0, gridy++, 1);

        ChessReport chessReport = getChessReport();
        // show core compilation and resource utilization when chess report is available.
        if (chessReport != null) {
            panel.addComponent(0, gridy++, createCoreCompilationPanel(), true);
            panel.addSeparator(0, gridy++, 1);
            panel.addComponent(0, gridy++, createResourceUsagePanel(), true);
            panel.addSeparator(0, gridy++, 1);
        }

        panel.addComponent(0, gridy++, createCommandLinePanel(), true);
        // The last separator does not advance gridy because nothing is placed after it.
        panel.addSeparator(0, gridy, 1);

        return panel;
    }

    private AieGraphReport getAieGraphReport() {
        // First AieGraphReport in the summary's report list, or null if there is none.
        return (AieGraphReport) m_compileSummary.getReports().stream()
                .filter(r -> r instanceof AieGraphReport)
                .findFirst().orElse(null);
    }

    private ChessReport getChessReport() {
        // First ChessReport in the report list, or null; its presence at build time decides
        // whether the core compilation and resource sections exist.
        return (ChessReport) m_compileSummary.getReports().stream()
                .filter(r -> r instanceof ChessReport)
                .findFirst().orElse(null);
    }

    /**
     * Header holds the title, a usage label registered under CORE_USAGE so updateField can rewrite
     * it later, and a Report link. The body is the line-axis row that updateCoreStatusPanel fills.
     */
    private HPanel createCoreCompilationPanel() {
        HPanel panel = new HPanel(new BorderLayout());

        JPanel top = new JPanel(createFlowLayout());
        top.add(createTitleLabel("AI ENGINE COMPILATION"));
        JLabel usedCoresLabel = createLabel("");
        m_updatableLabels.put(FieldType.CORE_USAGE, usedCoresLabel);
        top.add(usedCoresLabel);

        HHyperLinkButton link = createSourceHyperLinkButton(
                "Report", new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The report is looked up again on each click rather than captured, so the
                        // link opens whatever ChessReport the list holds at that moment.
                        ChessReport chessReport = getChessReport();

                        if (chessReport != null) {
                            chessReport.open();
                        }
                    }}, FrankResource.AieCompileSummaryContainer_CORE_COMPILATION);
        top.add(link);

        panel.add(top, BorderLayout.NORTH);

        m_coreCompilationPanel = new HPanel();
        m_coreCompilationPanel.setLayout(new BoxLayout(m_coreCompilationPanel, BoxLayout.LINE_AXIS));
        m_coreCompilationPanel.setBorder(SwingUtils.createEmptyBorder(0, 10, getVerticalGap() + 10, 10));
        panel.add(m_coreCompilationPanel);

        assignSearchableTextToPanel(panel);

        // Both fills are queued on the event thread, so they run after content creation has
        // finished and returned, not while this panel is being built.
        SwingUtilities.invokeLater(this::updateCoreStatusPanel);
        SwingUtilities.invokeLater(this::updateCoreUsageLabel);

        return panel;
    }


    private HStyledLabel createCoreStatusLabel(String text) {
        // The bold 14-point derived font replaces the font that createHighlightedLabel set.
        HStyledLabel label = createHighlightedLabel(text, 16);
        label.setFont(HLookAndFeelUtils.deriveDefaultFont(Font.BOLD, 14.0F));

        return label;
    }


    private void updateCoreStatusPanel() {
        // Re-reads the ChessReport on every call, so event-driven refreshes use the current report
        // and its current counts.
        updateCoreStatusPanel(getChessReport());
    }


    private void updateCoreStatusPanel(ChessReport chessReport) {
        // Does nothing when there is no ChessReport or when the core compilation row was never
        // built.
        if (chessReport != null && m_coreCompilationPanel != null) {
            updateCoreStatusPanel(chessReport.getNumCompleted(),
                    chessReport.getNumRunning(),
                    chessReport.getNumError(),
                    chessReport.getNumWarning(),
                    chessReport.getNumCores());
        }
    }


    private void updateCoreStatusPanel(ChessReport.Status status) {
        updateCoreStatusPanel(status.numCompleted, status.numRunning, status.numError, status.numWarning, status.numCores);
    }


    /**
     * Rebuilds the row from scratch: it clears the row, then adds one label for each nonzero count
     * in the order completed, running, error, warning, with glue after each of the first three.
     * For example, 3 completed, 0 running and 1 error of 4 cores gives "Completed 3 of 4", glue,
     * "Error 1 of 4", glue. All-zero counts leave the row empty. The caller must ensure
     * m_coreCompilationPanel is not null.
     */
    private void updateCoreStatusPanel(int numCompleted,
                                       int numRunning,
                                       int numError,
                                       int numWarning,
                                       int numCores) {
        m_coreCompilationPanel.removeAll();

        if (numCompleted > 0) {
            JLabel completedLabel = createCoreStatusLabel(String.format("Completed %d of %d", numCompleted, numCores));
            m_coreCompilationPanel.add(completedLabel);
            m_coreCompilationPanel.add(Box.createHorizontalGlue());
        }

        if (numRunning > 0) {
            JLabel runningLabel = createCoreStatusLabel(String.format("Running %d of %d", numRunning, numCores));
            m_coreCompilationPanel.add(runningLabel);
            m_coreCompilationPanel.add(Box.createHorizontalGlue());
        }

        if (numError > 0) {
            JLabel errorLabel = createCoreStatusLabel(String.format("Error %d of %d", numError, numCores));
            m_coreCompilationPanel.add(errorLabel);
            m_coreCompilationPanel.add(Box.createHorizontalGlue());
        }

        if (numWarning > 0) {
            JLabel warningLabel = createCoreStatusLabel(String.format("Warning %d of %d", numWarning, numCores));
            m_coreCompilationPanel.add(warningLabel);
        }

        // The row may already be on screen, so after removeAll and add it must be laid out again
        // and redrawn before the new labels appear.
        m_coreCompilationPanel.revalidate();
        m_coreCompilationPanel.repaint();
    }


    /**
     * Reads the solution from the report's target, not from m_compileSummary. It writes nothing
     * when the target is not an AieCompileSummarySelectable or has no solution. Example: 12
     * assigned of 400 cores gives "12 of 400 (3.00 %) Used".
     */
    private void updateCoreUsageLabel() {
        FrankTarget frankTarget = getReport().getFrankTarget();
        if (frankTarget instanceof AieCompileSummarySelectable) {
            AieCompilerSolution aieCompilerSolution = ((AieCompileSummarySelectable) frankTarget).getAieCompileSolution();
            if (aieCompilerSolution != null) {
                int numAssignedCores = aieCompilerSolution.getNumAssignedCoreInstances();
                int numCores = aieCompilerSolution.getNumCores();
                float usedPercent = 0;
                // Keeps the percentage at 0 when there are no cores, instead of dividing by zero.
                if (numCores != 0) {
                    usedPercent = numAssignedCores * 100.0F / numCores;
                }

                String usedPercentString = String.format("%d of %d (%.2f %%) Used", numAssignedCores, numCores, usedPercent);
                updateField(FieldType.CORE_USAGE, usedPercentString);
            }
        }
    }


    /**
     * Kernel tiles are the assigned core instances counted against all cores, or "N/A" when there
     * is no solution.
     */
    private String getKernelUsage(AieCompilerSolution sol) {
        if (sol == null) {
            return "N/A";
        }
        return getResourceUsageString(sol.getNumAssignedCoreInstances(), sol.getNumCores());
    }

    private String getResourceUsageString(int used, int total) {
        // Float arithmetic keeps the fraction; 50 of 400 gives 12.50, shown as "50 of 400 (12.50
        // %)", where %% prints a literal percent sign.
        float usedPercent = used * 100.0F / total;

        String usedPercentString = String.format("%d of %d (%.2f %%)", used, total, usedPercent);
        return usedPercentString;
    }


    private String getMemoryModuleUsage(AieCompilerSolution sol) {
        if (sol == null) {
            return "N/A";
        }

        Pair<Integer, Integer> used = sol.getUsedMemoryModuleCount();
        // Uses the first value of the memory module pair, counted against the number of cores.
        return getResourceUsageString(used.getFirst(), sol.getNumCores());
    }


    private String getMemTileUsage(AieCompilerSolution sol) {
        if (sol == null) {
            return "N/A";
        }

        Pair<Integer, Integer> used = sol.getUsedMemoryModuleCount();
        // Uses the second value of the same pair, counted against columns times memory tile rows;
        // for example, 10 columns and 2 rows give a total of 20.
        return getResourceUsageString(used.getSecond(), sol.getTotalCol() * sol.getMemTileRowCount());
    }


    private String getStreamInterconnectUsage(AieCompilerSolution sol) {
        if (sol == null) {
            return "N/A";
        }

        sol.getUsedMemoryModuleCount();

        // Used stream switches are counted against all stream switches.
        return getResourceUsageString(sol.getUsedStreamSwitchCount(), sol.getAllStreamSwitchCount());
    }


    /**
     * Builds a title header over a two-column label/value grid. Rows are added only when
     * m_compileSummary has a solution, while the values come from the target's solution sol. The
     * memory tile row appears only for isAie2 solutions and the DMA FIFO row only for the others.
     */
    private HPanel createResourceUsagePanel() {
        FrankTarget frankTarget = getReport().getFrankTarget();
        AieCompilerSolution sol = null;
        if (frankTarget instanceof AieCompileSummarySelectable) {
            sol = ((AieCompileSummarySelectable) frankTarget).getAieCompileSolution();
        }

        HPanel panel = new HPanel(new BorderLayout());

        JPanel top = new JPanel(createFlowLayout());
        top.add(createTitleLabel("AI ENGINE RESOURCE UTILIZATION"));
        panel.add(top, BorderLayout.NORTH);

        JPanel insetPanel = new JPanel(createFlowLayout());
        GridPanel gridPanel = new GridPanel(false);
        int gridx = 0;
        int gridy = 0;

        AieCompilerSolution solution = m_compileSummary.getAieCompileSolution();
        if (solution != null) {
            gridPanel.addComponent(0, gridy, createLabel("Tiles used for AI Engine Kernels: "), false);
            gridPanel.addComponent(1, gridy++, createLabel(getKernelUsage(sol)), true);

            gridPanel.addComponent(0, gridy, createLabel("Tiles used for Buffers: "), false);
            gridPanel.addComponent(1, gridy++, createLabel(getMemoryModuleUsage(sol)), true);
            if (sol.isAie2()) {
                gridPanel.addComponent(0, gridy, createLabel("Memory Tiles used for Shared Buffers: "), false);
                gridPanel.addComponent(1, gridy++, createLabel(getMemTileUsage(sol)), true);
            }

            gridPanel.addComponent(0, gridy, createLabel("Tiles used for Stream Interconnect: "), false);
            gridPanel.addComponent(1, gridy++, createLabel(getStreamInterconnectUsage(sol)), true);

            if (!sol.isAie2()) {
                gridPanel.addComponent(0, gridy, createLabel("DMA FIFO Buffers: "), false);
                gridPanel.addComponent(1, gridy++, createLabel(String.valueOf(sol.getDmaFifoBufferCount())), true);
            }

            // Totals the three interface counts and lists only the nonzero parts after the total.
            // For example, (2, 0, 1) gives "3 ( PLIO: 2, External Buffer: 1 )", and all zeros give
            // "0".
            Triplet<Integer, Integer, Integer> adfTypeCount = sol.getAdfInputOutputTypeCount();
            int totalAdf = adfTypeCount.getObj1() + adfTypeCount.getObj2() + adfTypeCount.getObj3();
            String adfTypeStr = Integer.toString(totalAdf);
            if (totalAdf > 0) {
                String str = "";
                if (adfTypeCount.getObj1() > 0) {
                    str += "PLIO: " + adfTypeCount.getObj1();
                }

                if (adfTypeCount.getObj2() > 0) {
                    // A comma is added only when an earlier part was written, so the list never
                    // starts with a separator.
                    str += ((str.length() > 0) ? ", ": "");
                    str += "GMIO: " + adfTypeCount.getObj2();
                }

                if (adfTypeCount.getObj3() > 0) {
                    str += ((str.length() > 0) ? ", ": "");
                    str += "External Buffer: " + adfTypeCount.getObj3();
                }

                adfTypeStr += " ( " + str + " )";
            }

            gridPanel.addComponent(0, gridy, createLabel("Interface Channels used for ADF Input/Output: "), false);
            gridPanel.addComponent(1, gridy++, createLabel(adfTypeStr), true);

            // Same formatting for the two trace counts: (0, 4) gives "4 ( GMIO: 4 )".
            Pair<Integer, Integer> plioTraceChannelCount = sol.getTraceChannelCount();
            int totalTrace = plioTraceChannelCount.getObj1() + plioTraceChannelCount.getObj2();
            String traceStr = Integer.toString(totalTrace);
            if (totalTrace > 0) {
                String str = "";
                if (plioTraceChannelCount.getObj1() > 0) {
                    str += "PLIO: " + plioTraceChannelCount.getObj1();
                }

                if (plioTraceChannelCount.getObj2() > 0) {
                    str += ((str.length() > 0) ? ", ": "");
                    str += "GMIO: " + plioTraceChannelCount.getObj2();
                }

                traceStr += " ( " + str + " )";
            }

            gridPanel.addComponent(0, gridy, createLabel("Interface Channels used for Trace data: "), false);
            gridPanel.addComponent(1, gridy++, createLabel(traceStr), true);
        }

        panel.add(gridPanel, BorderLayout.CENTER);
        insetPanel.add(gridPanel);
        panel.add(insetPanel);

        return panel;
    }

    /**
     * Adds a link to the graph report only when an AieGraphReport exists; the kernel table is
     * built either way and is empty without a solution.
     */
    private HPanel createKernelsPanel() {
        HPanel panel = new HPanel(new BorderLayout());

        JPanel top = new JPanel(createFlowLayout());
        top.add(createTitleLabel("AI ENGINE KERNELS"));
        AieGraphReport report = getAieGraphReport();
        if (report != null) {
            top.add(createReportHyperLink(report, FrankResource.AieCompileSummaryContainer_KERNELS));
        }
        panel.add(top, BorderLayout.NORTH);

        GridPanel kernelsPanel = createFunctionsGridPanelTable();
        panel.add(kernelsPanel);

        assignSearchableTextToPanel(panel);

        return panel;
    }

    /**
     * Adds one row per entry of the solution's function map, showing the full function name with
     * an icon and its instance count. Rows follow HashMap iteration order, so their order is not
     * defined. Counts of 1 or less use "instance" and larger counts use "instances", as in "1
     * instance" and "3 instances".
     */
    private GridPanel createFunctionsGridPanelTable() {
        GridPanel kernelsPanel = new GridPanel(false);
        int gridx = 0;
        int gridy = 0;

        AieCompilerSolution solution = m_compileSummary.getAieCompileSolution();
        if (solution != null) {
            HashMap<AieBlock, Integer> aieFunction = solution.getAieFunction();
            for (Map.Entry<AieBlock, Integer> entry : aieFunction.entrySet()) {
                JPanel kernelPanel = new JPanel(createFlowLayout());
                kernelPanel.add(createLabel(entry.getKey().getFullFunctionName(), HIcon.AIE_KERNEL));
                if (entry.getValue() > 1) {
                    kernelPanel.add(createSmallLabel(String.valueOf(entry.getValue()) + " instances"));
                } else {
                    kernelPanel.add(createSmallLabel(String.valueOf(entry.getValue()) + " instance"));
                }
                kernelsPanel.addComponent(gridx++, gridy, kernelPanel, true);
                // Resetting gridx keeps every kernel in column 0, so each one sits on its own row.
                gridx = 0;
                gridy++;
            }
        }

        return kernelsPanel;
    }

    private JPanel createStatusPanel() {
        // The status box gets the summary's state and the first LogReport, or null when the list
        // has none.
        return createStatusBox(m_compileSummary.getState(), getLogsReport());
    }

    private JPanel createCompilerVersionPanel() {
        return createCompilerVersionPanel(m_compileSummary.getToolVersion());
    }

    private JPanel createNamePanel() {
        // The null is cast to HResource to choose among the inherited createNamePanel overloads.
        return createNamePanel(getSummary().getName(), getSummary().getAieCompileSummaryFile(), getSummary().getIcon(), getSummary().getFlow(), (HResource) null);
    }

    private JPanel createTimePanel() {
        return createTimePanel(m_compileSummary.getStartedTime(), m_compileSummary.getCompletedTime(), m_compileSummary.getElapsedTime(), null);
    }

    private JPanel createPlatformPanel() {
        // Lays out one line: platform title and name, glue, then frequency title and value, with a
        // fixed scaled gap after each title.
        HPanel panel = new HPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
        panel.setBorder(SwingUtils.createEmptyBorder(getVerticalGap() + 10, 10, getVerticalGap() + 10, 10));

        JLabel label = createTitleLabel("Platform");
        panel.add(label);

        panel.add(Box.createRigidArea(new Dimension(SwingUtils.scaleSize(20.0F), 10)));

        label = createLabel(m_compileSummary.getPlatform());
        panel.add(label);

        panel.add(Box.createHorizontalGlue());

        label = createTitleLabel("AI Engine Frequency");
        panel.add(label);

        panel.add(Box.createRigidArea(new Dimension(SwingUtils.scaleSize(20.0F), 10)));

        String freq;
        if (m_compileSummary.getBuildSummary().getKernel("") == null) {
            freq = "N/A";
        } else {
            double aieFreq = m_compileSummary.getBuildSummary().getKernel("").getFrequency();
            // Exactly 1000.0 is shown as "1 GHz". Other values are shown in MHz with a trailing
            // ".0" removed, so 1250.0 becomes "1250 MHz" and 1312.5 becomes "1312.5 MHz".
            if (aieFreq == 1000.0) {
                freq = "1 GHz";
            } else {
                freq = Double.toString(aieFreq);
                if (freq.endsWith(".0")) {
                    freq = freq.substring(0, freq.lastIndexOf("."));
                }
                freq += " MHz";
            }
        }

        label = createLabel(freq);
        panel.add(label);

        panel.add(Box.createHorizontalGlue());

        return panel;
    }

    private JPanel createCommandLinePanel() {
        return createCommandLinePanel(m_compileSummary.getCommandLine(), m_compileSummary.getIniFiles());
    }

    private JPanel createArchivePanel() {
        // For a summary file with a parent, the panel shows the parent's original summary file;
        // otherwise it shows the file's own original.
        if (m_compileSummary.getSummaryFile().hasParent()) {
            return createArchivePanel(m_compileSummary.getSummaryFile().getParent().getOriginalSummaryFile());
        } else {
            return createArchivePanel(m_compileSummary.getSummaryFile().getOriginalSummaryFile());
        }
    }



    public AieCompileSummarySelectable getSummary() {
        return m_compileSummary;
    }

    @Override
    public void handleEvent(HEvent event) {
        // Type 502 refreshes status, time and command line, but only for this summary's own file.
        // Type 536 refreshes both the core status row and the usage label, type 541 only the
        // status row, and other types are ignored.
        switch (event.getType()) {
            case 502: {
                    SummaryFile summaryFile = (SummaryFile) event.getObject();
                    // Events about other summary files reach every listener, so this equality
                    // check keeps other targets from updating this container.
                    if (summaryFile.getFrankTarget().equals(m_compileSummary)) {
                        updateField(FieldType.STATUS, m_compileSummary.getState());
                        updateTimePanel(m_compileSummary);
                        updateCommandLineEditorPane(m_compileSummary.getCommandLine(), m_compileSummary.getIniFiles());
                    }
                }
                break;
            case 536:
                updateCoreStatusPanel();
                updateCoreUsageLabel();
                break;
            case 541:
                updateCoreStatusPanel();
                break;
            default:
                break;
        }
    }

    @Override
    public void cleanup() {
        // Listeners are removed before the superclass cleanup, so the database stops calling
        // handleEvent on this container before it is torn down.
        uninstallListeners();
        super.cleanup();
    }


    private LogReport getLogsReport() {
        // First LogReport in the report list, or null; it is passed to the status box.
        return (LogReport) m_compileSummary.getReports().stream()
                .filter(r -> r instanceof LogReport)
                .findFirst().orElse(null);
    }

}
