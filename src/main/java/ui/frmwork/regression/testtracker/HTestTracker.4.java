package ui.frmwork.regression.testtracker;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import org.jdesktop.swingx.JXFrame;
import ui.dlg.common.ExportToSpreadsheetDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.utils.HConstant;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.tabbedpane.HTabbedPane;

public class HTestTracker {
    private final ArrayList<String> m_buildsFilteredA = new ArrayList<String>(30);
    private final ArrayList<String> m_namesFilteredA = new ArrayList<String>(1000);

    private JXFrame m_frame;

    private JPanel m_resultsTablePanel;
    private HTable m_resultsTable;

    private AbstractSearchablePanel m_p4ChangesSearchablePanel;
    private JPanel m_p4ChangesTablePanel;
    private HTable m_p4ChangesTable;
    private Thread m_p4ChangesThread;
    private List<List<String>> m_p4ChangesList;

    private Thread m_loadLoggedIEsThread;

    private AbstractSearchablePanel m_vivadoIEsSearchablePanel;
    private JPanel m_vivadoIEsTablePanel;
    private HTable m_vivadoIEsTable;
    private _TestTableModel m_vivadoIEsModel;
    private List<List<Object>> m_vivadoIEsList = new ArrayList<List<Object>>(3000);
    private List<List<Object>> m_vivadoIEsDuplicateList = new ArrayList<List<Object>>(100);


    private AbstractSearchablePanel m_sdxIEsSearchablePanel;
    private JPanel m_sdxIEsTablePanel;
    private HTable m_sdxIEsTable;
    private _TestTableModel m_sdxIEsModel;
    private List<List<Object>> m_sdxIEsList = new ArrayList<List<Object>>(3000);
    private List<List<Object>> m_sdxIEsDuplicateList = new ArrayList<List<Object>>(100);

    private JPanel m_coverageTablePanel;

    private JPanel m_contentPane;
    private HTabbedPane m_tabbedPane;
    private JSplitPane m_splitPane;
    private File m_xlsFile;

    private List<File> m_regressionDirsA;

    private HJideButton m_exportBtn;

    /**
     * Renders the non-name result cells centred. Cells holding a test object are bold unless the
     * status is PASS. Colours are set in the table's prepareRenderer.
     */
    private class _TestCellRenderer extends DefaultTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int col) {
            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);

            _TestObj to = getTestObj(row, col);

            if (to == null) {
                // Column 1 is centred even when it holds no test object.
                if (col == 1) {
                    JLabel label = (JLabel) comp;
                    label.setHorizontalAlignment(SwingConstants.CENTER);
                    return label;
                } else {
                    return comp;
                }
            } else {
                JLabel label = (JLabel) comp;
                Font font = label.getFont();

                if (to.m_status != Status.PASS) {
                    font = font.deriveFont(Font.BOLD);
                    label.setFont(font);
                } else {
                }

                label.setHorizontalAlignment(SwingConstants.CENTER);

                return label;
            }
        }
    }

    private void initGui() {
        m_contentPane = (JPanel) m_frame.getContentPane();

        m_contentPane.setLayout(new BorderLayout());

        m_contentPane.add(createToolBar(), BorderLayout.NORTH);

        m_resultsTablePanel = new JPanel(new BorderLayout(0, 0));
        m_splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, createFilterPanel(), m_resultsTablePanel);
        // The divider width is larger on Linux and is passed through scaleSize so it follows the
        // display scaling.
        m_splitPane.setDividerLocation(SwingUtils.scaleSize(HSystem.isLinux() ? 210.0F : 185.0F));

        m_p4ChangesTablePanel = new JPanel(new BorderLayout(0, 0));

        m_vivadoIEsTablePanel = new JPanel(new BorderLayout(0, 0));
        m_sdxIEsTablePanel = new JPanel(new BorderLayout(0, 0));

        m_coverageTablePanel = new JPanel(new BorderLayout(0, 0));

        m_tabbedPane = new HTabbedPane(SwingConstants.TOP, (HResource) null);
        m_tabbedPane.addTab("Test Results", HIcon.DESIGN_SUMMARY.getIcon(), m_splitPane);
        m_tabbedPane.addTab("Perforce Changes", HIcon.PERFORCE.getIcon(), m_p4ChangesTablePanel);
        m_tabbedPane.addTab("Vivado Logged IEs", HIcon.ERROR.getIcon(), m_vivadoIEsTablePanel);
        m_tabbedPane.addTab("SDx Logged IEs", HIcon.ERROR.getIcon(), m_sdxIEsTablePanel);

        if (!HCollectionUtils.isValid(m_regressionDirsA)) {
            // Index 2 is the third tab added above, "Vivado Logged IEs"; the indices depend on the
            // addTab order.
            m_tabbedPane.setSelectedIndex(2); // no regression results: show the Vivado IEs tab
        }

        m_contentPane.add(m_tabbedPane);

        buildResultsTable();
        buildPerforceChangesTable();
        buildIEsTables();

        m_frame.setSize(SwingUtils.scaleSize(1400, 950));
        SwingUtils.centerWindow(m_frame, true);
        SwingUtils.bringWindowToFront(m_frame, true, false);

        // The tooltip dismiss delay is raised to 25 seconds on the shared ToolTipManager, so it
        // applies to every component in the process.
        ToolTipManager.sharedInstance().setDismissDelay(25000);
    }

    private JToolBar createToolBar() {
        JToolBar toolbar = new JToolBar();

        HJideButton refreshBtn = new HJideButton(HIcon.REFRESH.get32Icon(), "Refresh...", (HResource) null);
        refreshBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // Tabs are removed from the highest index down (3, 2, 1) so each index still names
                // the intended tab after the previous removal; removing 1 first would shift the
                // others left. Tab 0, the results tab, is never removed.
                SwingUtilities.invokeLater(() -> {
                    m_tabbedPane.removeTabAt(3);
                    m_tabbedPane.removeTabAt(2);
                    m_tabbedPane.removeTabAt(1);

                    m_tabbedPane.revalidate();
                    m_tabbedPane.repaint();

                    m_p4ChangesTable.removeAll();
                    m_p4ChangesSearchablePanel.removeAll();
                    m_p4ChangesTablePanel.removeAll();
                    m_p4ChangesList.clear();

                    m_p4ChangesThread = null;
                    m_p4ChangesSearchablePanel = null;
                    m_p4ChangesTable = null;
                    m_p4ChangesTablePanel = null;

                    m_loadLoggedIEsThread = null;

                    // The Vivado and SDx IE tables are built together, so a non-null Vivado table
                    // is taken to mean the SDx fields are also set; the SDx fields are cleared
                    // only under this check.
                    if (m_vivadoIEsTable != null) {
                        m_vivadoIEsTable.removeAll();
                        m_vivadoIEsSearchablePanel.removeAll();
                        m_vivadoIEsTablePanel.removeAll();
                        m_vivadoIEsList.clear();
                        m_vivadoIEsDuplicateList.clear();

                        m_vivadoIEsSearchablePanel = null;
                        m_vivadoIEsTablePanel = null;
                        m_vivadoIEsTable = null;
                        m_vivadoIEsModel = null;

                        m_sdxIEsTable.removeAll();
                        m_sdxIEsSearchablePanel.removeAll();
                        m_sdxIEsTablePanel.removeAll();
                        m_sdxIEsList.clear();
                        m_sdxIEsDuplicateList.clear();

                        m_sdxIEsSearchablePanel = null;
                        m_sdxIEsTablePanel = null;
                        m_sdxIEsTable = null;
                        m_sdxIEsModel = null;
                    }

                    // The loader threads are launched before the panels and tables are rebuilt
                    // below, so the build methods run while loading may still be under way.
                    launchPerforceChangesThread();
                    launchLoggedIEsThread();

                    m_p4ChangesTablePanel = new JPanel(new BorderLayout(0, 0));
                    m_vivadoIEsTablePanel = new JPanel(new BorderLayout(0, 0));
                    m_sdxIEsTablePanel = new JPanel(new BorderLayout(0, 0));

                    m_tabbedPane.addTab("Perforce Changes", HIcon.PERFORCE.getIcon(), m_p4ChangesTablePanel);
                    m_tabbedPane.addTab("Vivado Logged IEs", HIcon.ERROR.getIcon(), m_vivadoIEsTablePanel);
                    m_tabbedPane.addTab("SDx Logged IEs", HIcon.ERROR.getIcon(), m_sdxIEsTablePanel);

                    // Same rule as in initGui: with no regression directories, the Vivado IEs tab
                    // (index 2) is selected after the three tabs are re-added in their original
                    // order.
                    if (!HCollectionUtils.isValid(m_regressionDirsA)) {
                        m_tabbedPane.setSelectedIndex(2); // no regression results: show the Vivado IEs tab
                    }

                    buildPerforceChangesTable();
                    buildIEsTables();

                    m_tabbedPane.revalidate();
                    m_tabbedPane.repaint();
                });
            }
        });

        // The Refresh button is only added to the toolbar on Linux.
        if (HSystem.isLinux()) {
            toolbar.add(refreshBtn);
        }

        m_exportBtn = new HJideButton(HIcon.EXPORT_TO_XLS.get32Icon(), "Export to Spreadsheet...", (HResource) null);
        m_exportBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SwingUtilities.invokeLater(() -> {
                    HTable activeTable = m_resultsTable;

                    // Any tab other than the results tab exports the Vivado IEs table, including
                    // the Perforce and SDx tabs.
                    if (m_tabbedPane.getSelectedIndex() > 0) {
                        activeTable = m_vivadoIEsTable;
                    } else {
                    }

                    // The Vivado table is null after a refresh clears it and before it is rebuilt;
                    // in that case nothing is exported.
                    if (activeTable == null) {
                        return;
                    }

                    ExportToSpreadsheetDialog dlg = new ExportToSpreadsheetDialog(m_frame, activeTable, m_xlsFile, false) {
                        @Override
                        public void export(String xlsFileName) {
                            SwingUtilities.invokeLater(() -> {
                                HTestTracker.this.exportToSpreadsheet(new File(xlsFileName));
                                HUtils.openExcel(xlsFileName);
                            });
                        }
                    };
                    dlg.showDialog();
                });
            }
        });
        toolbar.add(m_exportBtn);

        HJideButton runtTestsBtn = new HJideButton(HIcon.RUN.get32Icon(), "Run Selected Tests", (HResource) null);
        runtTestsBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SwingUtilities.invokeLater(() -> {
                    HSystem.showInfoMessage("Feature in Development.", "Tracker");
                });
            }
        });
        toolbar.add(runtTestsBtn);

        HJideButton coverageBtn = new HJideButton(HIcon.RUN_WASSO32.getIcon(), "Test Coverage", (HResource) null);
        coverageBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SwingUtilities.invokeLater(() -> {
                    processTestCoverage();
                });
            }
        });
        toolbar.add(coverageBtn);

        HJideButton screenCaptureBtn =
                new HJideButton(HIcon.SCREEN_CAPTURE.get32Icon(), "Take a Screen Capture...", (HResource) null);
        screenCaptureBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SwingUtilities.invokeLater(() -> {
                    HFileFilter pngFilter = HFileView.createPngFileFilter();
                    String pngFileName = HFileChooser.saveFile(m_frame, "Screen Capture", Arrays.asList(pngFilter),
                            HSystem.getWorkingDir());

                    // An invalid file name, such as from a cancelled chooser, ends the action
                    // without a capture.
                    if (!Strings.isValid(pngFileName)) {
                        return;
                    }

                    // The capture is queued as a later event on the dispatch thread, after the
                    // current handler returns.
                    SwingUtilities.invokeLater(() -> {
                        SwingUtils.takeScreenCapture(m_frame, HFileUtils.appendExtension(pngFileName, "png"));
                    });
                });
            }
        });
        toolbar.add(screenCaptureBtn);

        HJideButton exitBtn = new HJideButton(HIcon.EXIT.get32Icon(), "Exit Tracker", (HResource) null);
        exitBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SwingUtilities.invokeLater(() -> {
                    exit();
                });
            }
        });
        toolbar.add(exitBtn);

        return toolbar;
    }

    private void createResultsTable() {
        // A non-null table here means this is a rebuild rather than the first creation.
        boolean isApplyFilter = (m_resultsTable != null);

        m_resultsTable = new HTable((HResource) null) {
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
                Component comp = super.prepareRenderer(renderer, row, col);

                _TestObj to = getTestObj(row, col);

                // Cells without a test object keep the default colours; other cells take the
                // background and foreground colours from their status.
                if (to == null) {
                    return comp;
                } else {
                }

                comp.setBackground(to.m_status.m_bgColor);
                comp.setForeground(to.m_status.m_fgColor);

                return comp;
            }

            @Override
            public TableCellRenderer createTableColumnCellRenderer(int col) {
                TableCellRenderer tcr = super.createTableColumnCellRenderer(col);

                // Model column 0 keeps the table's own renderer; every other column uses
                // _TestCellRenderer.
                if (getModelCol(col) == 0) {
                    return tcr;
                } else {
                }

                return new _TestCellRenderer();
            }

            @Override
            public String getToolTipText(MouseEvent me) {
                Point p = me.getPoint();
                int row = rowAtPoint(p);
                int col = columnAtPoint(p);

                _TestObj to = getTestObj(me);

                // For a name cell the tooltip is the full test name, looked up through the model
                // row so it stays correct when the table is sorted.
                if (to == null) {
                    if (getModelCol(col) == 0) {
                        return m_namesFilteredA.get(getModelRow(row));
                    } else {
                        return null;
                    }
                } else {
                    return to.generateToolTipText();
                }
            }

            @Override
            public void setCursor(MouseEvent me) {
                _TestObj to = getTestObj(me);

                // The hand cursor is shown only on cells that have a non-passing result, because
                // only those cells respond to a click.
                if (to == null || to.m_status == Status.PASS) {
                    super.setCursor(me);
                } else {
                    setCursor(SwingUtils.HAND_CURSOR);
                }
            }

            @Override
            protected void processMouseEvent(MouseEvent me) {
                super.processMouseEvent(me);

                // Only a mouse press acts; the superclass still receives every event first.
                if (!SwingUtils.isMousePressed(me)) {
                    return;
                } else {
                }

                _TestObj to = getTestObj(me);

                if (to == null || to.m_status == Status.PASS) {
                    return;
                } else {
                }

                // Opens the test directory, then collects its OUTPUT, debug, log and png files.
                // The sub-directories in REGRESSION_RESULTS_EXCLUDE_SUB_DIRS are skipped.
                try {
                    HUtils.openFileInTerminal(m_frame, to.m_dir);

                    ArrayList<File> outputFiles = HFileUtils.getAllFiles(to.m_dir, "OUTPUT",
                            HTestTrackerConstant.REGRESSION_RESULTS_EXCLUDE_SUB_DIRS);
                    ArrayList<File> debugFiles = HFileUtils.getAllFiles(to.m_dir, "debug",
                            HTestTrackerConstant.REGRESSION_RESULTS_EXCLUDE_SUB_DIRS);
                    ArrayList<File> logFiles = HFileUtils.getAllFiles(to.m_dir, "log",
                            HTestTrackerConstant.REGRESSION_RESULTS_EXCLUDE_SUB_DIRS);
                    ArrayList<File> pngFiles = HFileUtils.getAllFiles(to.m_dir, "png",
                            HTestTrackerConstant.REGRESSION_RESULTS_EXCLUDE_SUB_DIRS);

                    // The other files are opened only when an OUTPUT file exists. With no OUTPUT
                    // file, nothing beyond the terminal is opened.
                    if (!outputFiles.isEmpty()) {
                        // The OUTPUT file is opened only when it is under 500,000 bytes.
                        if (outputFiles.get(0).length() < 500000L) { // 500K
                            File outputFile = outputFiles.get(0);
                            int numLines = HFileUtils.getNumberOfLines(outputFile);

                            HUtils.openSimpleTextEditor(outputFile.getCanonicalPath(), numLines);
                        }

                        // The follow-up editors are opened in a later event after a 2.5 second
                        // sleep. That sleep runs on the dispatch thread, so the UI is blocked
                        // while it lasts.
                        SwingUtilities.invokeLater(() -> {
                            HSystem.sleep(2500);

                            try {
                                if (!debugFiles.isEmpty()) {
                                    HUtils.openSimpleTextEditor(debugFiles.get(0).getCanonicalPath());
                                }

                                // For a CRASH result, only the first log file whose name contains
                                // "hs_err_pid" is opened.
                                if (to.m_status == Status.CRASH && !logFiles.isEmpty()) {
                                    for (File logFile : logFiles) {
                                        if (logFile.getName().contains("hs_err_pid")) {
                                            HUtils.openSimpleTextEditor(logFile.getCanonicalPath());
                                            break;
                                        } else {
                                        }
                                    }
                                } else {
                                }

                                if (!pngFiles.isEmpty()) {
                                    HSystem.sleep(1000);

                                    boolean isFound = false;

                                    // A png whose name contains "vivado_pid" is preferred when
                                    // there is more than one png. Otherwise the first png is
                                    // opened.
                                    if (pngFiles.size() > 1) {
                                        for (File pngFile : pngFiles) {
                                            if (pngFile.getName().contains("vivado_pid")) {
                                                HUtils.openFileWithDefaultAssociatedProgram(pngFile);
                                                isFound = true;
                                                break;
                                            } else {
                                            }
                                        }
                                    } else {
                                    }

                                    if (!isFound) {
                                        HUtils.openFileWithDefaultAssociatedProgram(pngFiles.get(0));
                                    } else {
                                    }
                                } else {
                                }
                            } catch (Exception e) {
                                HSystem.debug(e);
                            }
                        });
                    } else {
                    }
                } catch (Exception e) {
                    HSystem.debug(e);
                }
            }

            @Override
            protected void processRightMouseEvent(MouseEvent me) {
                super.processRightMouseEvent(me);

                Point p = me.getPoint();
                int row = rowAtPoint(p);
                int col = columnAtPoint(p);

                // The copy menu appears only for view column 0 when that view column also maps to
                // model column 0.
                if ((col != 0) || (getModelCol(col) != 0)) {
                    return;
                } else {
                }

                HPopupMenu m = new HPopupMenu();
                HMenuItem copyToClipboardMI = new HMenuItem("Copy to clipboard", (HResource) null);
                m.add(copyToClipboardMI);

                copyToClipboardMI.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The row is captured when the menu is built and mapped through the model,
                        // so the copied name matches the row that was clicked even in a sorted
                        // view.
                        HUtils.copyToClipboard(m_namesFilteredA.get(getModelRow(row)));
                    }
                });

                m.show((Component) me.getSource(), me.getX(), me.getY());
            }
        };

        m_resultsTable.setSortable(true);
        m_resultsTable.setRowSelectionAllowed(true);
        m_resultsTable.setColumnSelectionAllowed(false);
        m_resultsTable.setColumnResizable(true);
        m_resultsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_resultsTable.getTableHeader().setReorderingAllowed(false);

        // Filtering fills the table's columns. With no columns, the header and width setup below
        // is skipped.
        applyFilters();

        if (m_resultsTable.getColumnCount() == 0) {
            return;
        } else {
        }

        ((DefaultTableCellRenderer) m_resultsTable.getTableHeader().getDefaultRenderer())
                .setHorizontalAlignment(SwingUtilities.CENTER);

        TableColumn tc = m_resultsTable.getColumnModel().getColumn(0);

        HTableCellRenderer renderer = new HTableCellRenderer();
        renderer.setElideStyle(HConstant.ELIDE_STYLE.LEFT);
        tc.setCellRenderer(renderer);

        // Widths are set later on the dispatch thread, after fitAllColumns has sized the columns.
        SwingUtilities.invokeLater(() -> {
            HTableUtils.fitAllColumns(m_resultsTable);

            final int colWidth = SwingUtils.scaleSize(HSystem.isLinux() ? 140.0F : 110.0F);
            final int maxColumWidth = SwingUtils.scaleSize(HSystem.isLinux() ? 160.0F : 120.0F);

            // Column 1 and the per-build columns get fixed min and max widths. Build column ii is
            // taken to be view column ii + 4, so the table must hold at least 4 +
            // m_buildsFilteredA.size() columns; otherwise getColumn throws.
            if (m_resultsTable.getColumnModel().getColumnCount() > 1) {
                TableColumn _tc = m_resultsTable.getColumnModel().getColumn(1);

                _tc.setMinWidth(colWidth);
                _tc.setMaxWidth(maxColumWidth);

                for (int ii = 0; ii < m_buildsFilteredA.size(); ++ii) {
                    _tc = m_resultsTable.getColumnModel().getColumn(ii + 4);

                    _tc.setMinWidth(colWidth);
                    _tc.setMaxWidth(maxColumWidth);
                }
            } else {
            }
        });
    }

    private void createPerforceChangesTable() {
        m_p4ChangesTable = new HTable((HResource) null) {
            @Override
            protected void processRightMouseEvent(MouseEvent me) {
                super.processRightMouseEvent(me);

                Point p = me.getPoint();
                rowAtPoint(p);
                int col = columnAtPoint(p);

                // Same column 0 check as the results table. The menu item here has an empty
                // action.
                if ((col != 0) || (getModelCol(col) != 0)) {
                    return;
                } else {
                }

                HPopupMenu m = new HPopupMenu();
                HMenuItem copyToClipboardMI = new HMenuItem("Copy to clipboard", (HResource) null);
                m.add(copyToClipboardMI);

                copyToClipboardMI.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                    }
                });

                m.show((Component) me.getSource(), me.getX(), me.getY());
            }
        };

        m_p4ChangesTable.setSortable(true);
        m_p4ChangesTable.setRowSelectionAllowed(true);
        m_p4ChangesTable.setColumnSelectionAllowed(false);
        m_p4ChangesTable.setColumnResizable(true);
        m_p4ChangesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_p4ChangesTable.setReorderingAllowed(false);
    }

}
