/*
 * Scans regression result folders for RESULT files and their yml descriptions, turns each run into
 * a _TestObj keyed by test name and run date, and shows the runs in a Swing frame as a grid of
 * tests by build date. The constructor starts background loaders for recent changes and logged IE
 * debug files, loads results while a polling thread drives a progress dialog, and then builds the
 * tabs, joining those loaders. Filter check lists rebuild the grid through applyFilters, which
 * refills the shared filtered lists that the table model, renderers and spreadsheet export all
 * read. A separate coverage pass counts how often resource and dialog names appear in robot test
 * files and shows the counts in a tree table.
 */
package ui.frmwork.regression.testtracker;
import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import org.jdesktop.swingx.JXFrame;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.icon.HIcon;
import ui.utils.HMathUtils;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Quadruplet;
import ui.utils.collection.couples.Triplet;
import ui.utils.file.HFileUtils;
import ui.utils.jide.checkbox.HCheckBoxList;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTreeTable;
import ui.utils.sort.NaturalOrderComparator;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.time.HTimeUtils;
import com.jidesoft.grid.TableModelWrapperUtils;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.StringTokenizer;
import ui.dlg.common.Filterable;
import ui.frmwork.resource.HResource;
import ui.utils.swing.scroll.HScrollPane;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import ui.utils.debug.HDebugUtils;
import ui.utils.jide.table.HTableUtils;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import ui.dlg.common.ExportToSpreadsheetDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.utils.HConstant;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileView;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import java.awt.Dimension;
import java.io.FileOutputStream;
import java.util.Collection;
import java.util.concurrent.TimeUnit;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.jdesktop.swingx.VerticalLayout;
import ui.dlg.common.gridpanel.GridPanel;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.HTristateCheckBox;
import ui.utils.swing.panel.titled.HTitledPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import com.jidesoft.action.CommandBar;
import java.util.Vector;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import org.apache.poi.common.usermodel.HyperlinkType;
import org.apache.poi.hssf.usermodel.HSSFCreationHelper;
import org.apache.poi.hssf.usermodel.HSSFHyperlink;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.layout.VerticalFlowLayout;
import ui.utils.swing.list.HList;
import ui.utils.swing.panel.HPanel;
import ui.resource.PAResourceCommand;
import ui.resource.RDIResourceCommand;
import com.jidesoft.grid.HeaderLineWrapModel;
import java.awt.HeadlessException;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import org.apache.poi.hssf.util.HSSFColor.HSSFColorPredefined;
import ui.utils.swing.button.HButton;
import ui.utils.swing.label.HJideLabel;
import com.jidesoft.grid.AutoResizePopupMenuCustomizer;
import com.jidesoft.grid.SelectTablePopupMenuCustomizer;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableHeaderPopupMenuInstaller;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import ui.data.Selectable;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.common.selectablepanel.SelectableTreeTablePanel;
import ui.resource.PAResourceAtoD;
import ui.resource.PAResourceEtoH;
import ui.resource.PAResourceItoN;
import ui.resource.PAResourceOtoP;
import ui.resource.PAResourceQtoS;
import ui.resource.PAResourceTtoZ;
import ui.resource.utils.HResourceUtils;
import ui.utils.jide.table.HTableColumnChooserPopupMenuCustomizer;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.toolbar.HToolBar;
import javax.swing.JOptionPane;

/**
 * Test Tracker
 *
 * The Test Tracker application lets users graphically view engineering and
 * test information.
 */
public class HTestTracker {

    /**
     * Orders runs by date, earliest first. loadRegressionsDB sorts each per-name list with it and
     * then reverses the list, so the newest run of a test sits at index 0, which getTags(int,
     * boolean, boolean) relies on.
     */
    private class _TestObjComparator implements Comparator<_TestObj> {

        @Override
        public int compare(_TestObj to1, _TestObj to2) {
            Date date1 = to1.m_date;
            Date date2 = to2.m_date;

            int result;
            result = date1.compareTo(date2); // lowest comes first

            return result;
        }
    }

    /**
     * Every loaded run, keyed by generateKey(name, date). When two runs share a name and a date
     * string, the later one replaces the earlier here, while m_testListsHM keeps both.
     */
    private final HashMap<String, _TestObj> m_testsHM;
    /**
     * Runs grouped by test name. After loading, each list is ordered newest first; the filter
     * panel and the tag lookups read from these lists.
     */
    private final HashMap<String, ArrayList<_TestObj>> m_testListsHM;
    /**
     * Distinct run dates across all tests, sorted after loading. The first entry picks the runs
     * that getPrimaryTestObjs returns for the status counts.
     */
    private final ArrayList<Date> m_datesList;
    /**
     * Distinct build labels, each an HTML string of the trimmed date plus the changelist in gray
     * parentheses. They are sorted naturally and then reversed.
     */
    private final ArrayList<String> m_buildsList;
    /**
     * Run count per build key, where a key is the trimmed date directly followed by the
     * changelist. Each count is raised once for every run that carries the key.
     */
    private final HashMap<String, Integer> m_buildsStatsHM;
    private final ArrayList<String> m_namesList;
    private final ArrayList<String> m_tagsList;
    private final ArrayList<String> m_ownersList;

    /**
     * Filtered counterparts of the lists above, cleared and refilled by applyFilters. The results
     * table model reads its rows from m_namesFilteredA and its date columns from m_datesFilteredA.
     */
    private final ArrayList<Date> m_datesFilteredA;
    private final ArrayList<String> m_buildsFilteredA;
    private final HashMap<String, Integer> m_buildsFilteredStatsHM;
    private final ArrayList<String> m_namesFilteredA;
    /**
     * Runs that pass the current filters. getTestObj(name, date) looks runs up only here, so every
     * cell, tooltip and exported run reflects the filters.
     */
    private final HashMap<String, _TestObj> m_testsFilteredHM;

    private JXFrame m_frame; // main frame
    private AbstractSearchablePanel m_resultsSearchablePanel;
    private JPanel m_resultsTablePanel;
    //----------------------------- Tables and Models
    private HTable m_resultsTable;
    private _TestTableModel m_resultsModel;
    private AbstractSearchablePanel m_p4ChangesSearchablePanel;
    private JPanel m_p4ChangesTablePanel;
    private HTable m_p4ChangesTable;
    private _TestTableModel m_p4ChangesModel;
    /**
     * Background loader of recent changes. buildPerforceChangesTable joins it before reading
     * m_p4ChangesList, and Refresh replaces it.
     */
    private Thread m_p4ChangesThread;
    /**
     * Rows of recent changes, filled on the loader thread. In each row index 3 is the description,
     * which the loader filters on, and index 1 is a date string.
     */
    private List<List<String>> m_p4ChangesList;
    private HTable m_currentIEsTable;
    /**
     * Loader thread for logged IE files. buildIEsTables joins it before the two IE lists are read.
     */
    private Thread m_loadLoggedIEsThread;
    private AbstractSearchablePanel m_vivadoIEsSearchablePanel;
    private JPanel m_vivadoIEsTablePanel;
    private HTable m_vivadoIEsTable;
    private _TestTableModel m_vivadoIEsModel;
    /**
     * Unique logged IE rows. Indices 0 to 7 hold user, build date, build number, time zone,
     * version, OS, preview text and the file path.
     */
    private List<List<Object>> m_vivadoIEsList = new ArrayList<List<Object>>(3000);
    /**
     * Rows whose user, build date, build number and preview equal a row already in
     * m_vivadoIEsList; they are kept out of the table.
     */
    private List<List<Object>> m_vivadoIEsDuplicateList = new ArrayList<List<Object>>(100);
    private AbstractSearchablePanel m_sdxIEsSearchablePanel;
    private JPanel m_sdxIEsTablePanel;
    private HTable m_sdxIEsTable;
    private _TestTableModel m_sdxIEsModel;
    /**
     * Same row layout and duplicate rule as the lists above, for the IE directory whose path
     * contains sdx.
     */
    private List<List<Object>> m_sdxIEsList = new ArrayList<List<Object>>(3000);
    private List<List<Object>> m_sdxIEsDuplicateList = new ArrayList<List<Object>>(100);
    private JPanel m_coverageToplevelPanel;
    private _CoverageTreeTablePanel m_coverageTreeTablePanel;
    private AbstractSearchablePanel m_coverageSearchablePanel;
    private JPanel m_coverageTablePanel;
    private HTreeTable m_coverageTreeTable;
    private _CoverageTreeTableModel m_coverageTreeTableModel;
    private JPanel m_contentPane;
    private HTabbedPane m_tabbedPane;
    private JSplitPane m_splitPane;
    /**
     * Set from HSystem.kreymer(). When true, loading reads the OUTPUT file of every run, warns
     * about failed runs without a CR number, and processTestCoverage starts its chooser at a fixed
     * location.
     */
    private boolean m_isKreymer;
    private boolean m_isTori;
    /**
     * Spreadsheet to export to. When given, the constructor clicks the export button once the
     * frame is showing.
     */
    private File m_xlsFile;
    private List<File> m_regressionDirsA;
    //----------------------------- Controls
    private HCheckBoxList m_statusCBList;
    private HCheckBoxList m_showMismatchesOnlyCBList;
    private HCheckBoxList m_tagsCBList;
    private HCheckBoxList m_ownersCBList;
    private HCheckBoxList m_buildsCBList;
    private HCheckBoxList m_typeCBList;
    private HComboBox m_historyComboBox;
    private HJideButton m_exportBtn;

    /**
     * Progress text and percentage written by the loading code and polled every 100 ms by the
     * thread from startProgressDialog. A percentage of 100 ends that thread's loop.
     */
    private String m_progressMessage;
    private int m_progressPercentage;

    /**
     * Coverage data: each resource node name maps to the resource names under it. The key Commands
     * holds all command resources.
     */
    private HashMap<String, ArrayList<String>> m_resourceNodesHM = new HashMap<String, ArrayList<String>>(900);
    /**
     * For each resource node: owners as swOwner;dsvOwner, the project and the package. A source
     * node takes them from the first file that adds it; command entries are keyed by the command
     * name.
     */
    private HashMap<String, Triplet<String, String, String>> m_resourceNodesOwnersAndProjectAndPackageHM =
            new HashMap<String, Triplet<String, String, String>>(900);
    /**
     * Hit count per resource name: the number of robot test files whose text contains the name. A
     * name seen only in an OUTPUT file is raised from 0 to 1.
     */
    private HashMap<String, Integer> m_resourcesHM = new HashMap<String, Integer>(20000);
    /**
     * Hit count per dialog or wizard class name, counted over robot test files in the same way as
     * resources.
     */
    private HashMap<String, Integer> m_dialogsHM = new HashMap<String, Integer>(20000);
    /**
     * For each dialog class: owners as swOwner;dsvOwner, the title, the project and the package.
     */
    private HashMap<String, Quadruplet<String, String, String, String>> m_dialogsOwnersAndDescriptionAndProjectAndPackageHM =
            new HashMap<String, Quadruplet<String, String, String, String>>(20000);
    private HashMap<String, Pair<String, String>> m_csvHM = new HashMap<String, Pair<String, String>>(1000);
    /**
     * Project name from projectOwners.csv mapped to three owner fields; the first is read as the
     * SW owner and the third as the DSV owner.
     */
    private HashMap<String, Triplet<String, String, String>> m_projectOwnersHM =
            new HashMap<String, Triplet<String, String, String>>(100);
    /**
     * Command name mapped to its project, from commands2projects.csv.
     */
    private HashMap<String, String> m_commandsToProjectHM = new HashMap<String, String>(100);

    /**
     * Resource names sorted alphabetically with their hit counts, built near the end of the
     * coverage pass.
     */
    private ArrayList<Pair<String, Integer>> m_resourcesA = new ArrayList<Pair<String, Integer>>(10000);
    /**
     * Distinct lines of robot test files that contain dismissDialog; getTitleFromDismissDialogs
     * searches them for dialog titles.
     */
    private HashSet<String> m_dismissDialogsA = new HashSet<String>(10000);

    // test_info.yml files
    private ArrayList<File> m_testInfoYmlFiles;
    /**
     * Entries read from skipresource.txt: substrings of resource names to leave out, and file name
     * patterns for isSkipFile.
     */
    private ArrayList<String> m_skipResourcesA = new ArrayList<String>(100);
    private ArrayList<String> m_skipFilesA = new ArrayList<String>(100);

    /**
     * Builds every collection before starting threads, because the loaders, the load and the GUI
     * all read them. The order matters: loaders start, startGui creates the frame and the progress
     * thread, loadRegressionsDB runs on the calling thread, and initGui builds the tabs last.
     */
    public HTestTracker(List<File> regressionDirsA, File xlsFile) {
        m_testsHM = new HashMap<>(10000);
        m_testListsHM = new HashMap<>(1000);
        m_datesList = new ArrayList<>(30);
        m_buildsList = new ArrayList<>(30);
        m_buildsStatsHM = new HashMap<>(30);
        m_namesList = new ArrayList<>(1000);
        m_tagsList = new ArrayList<>(30);
        m_ownersList = new ArrayList<>(10);
        m_datesFilteredA = new ArrayList<>(30);
        m_buildsFilteredA = new ArrayList<>(30);
        m_buildsFilteredStatsHM = new HashMap<>(30);
        m_namesFilteredA = new ArrayList<>(1000);
        m_testsFilteredHM = new HashMap<>(1000);

        m_isKreymer = HSystem.kreymer();
        m_isTori = HSystem.getUserName().equals("userb");

        // Nonzero and below 100, so the progress thread keeps polling until loading sets 100.
        m_progressPercentage = 1;

        m_xlsFile = xlsFile;
        m_regressionDirsA = regressionDirsA;

        // The loaders start before the results load so they run alongside it; initGui later joins
        // both threads before filling their tabs.
        if (HSystem.isLinux()) {
            launchLoggedIEsThread();
            launchPerforceChangesThread();
        }
        startGui();
        try {
            loadRegressionsDB(regressionDirsA);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed load still sets 100, which ends the progress thread's loop and closes its
            // dialog.
            m_progressPercentage = 100;
        }

        // Runs after loading because the filter panel counts, the build list and the table columns
        // all come from the loaded lists.
        initGui();

        // With an export file given, export is started after the GUI is shown by clicking the
        // export button on the event thread. The loading thread shows the frame, maybe only after
        // this, so the click waits for the frame to open when it is not shown yet.
        if (m_xlsFile != null) {
            SwingUtilities.invokeLater(() -> {
                if (m_frame.isShowing()) {
                    m_exportBtn.doClick();
                    return;
                }
                // The listener removes itself so that a later window-open event does not start a
                // second export.
                m_frame.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowOpened(WindowEvent e) {
                        m_frame.removeWindowListener(this);
                        m_exportBtn.doClick();
                    }
                });
            });
        }

    }

    /**
     * Appends one indented line to an HTML tooltip, or nothing when the text is not valid. It
     * returns the same builder, so callers may chain calls.
     */
    private static StringBuilder appendDetails(StringBuilder tip, String str) {
        if (Strings.isValid(str) == false) {
            return tip;
        }
        tip.append("<br>&nbsp;&nbsp;&nbsp;");
        tip.append(str);
        return tip;
    }

    /**
     * Sets the progress bar look in UIManager before any progress bar is built, then creates,
     * sizes and centers the main frame without showing it.
     */
    private void startGui() {

        Font defaultFont = (Font) UIManager.get("Button.font");
        UIManager.put("ProgressBar.font", defaultFont.deriveFont(Font.BOLD, 12f));
        UIManager.put("ProgressBar.foreground", Color.GREEN.darker());
        UIManager.put("ProgressBar.selectionBackground", Color.BLACK);
        UIManager.put("ProgressBar.selectionForeground", Color.WHITE);

        m_frame = new JXFrame("Xilinx Test Tracker", true);

        m_frame.setIconImage(HIcon.XILINX.getImage());

        m_frame.setSize(SwingUtils.scaleSize(1500, 650));

        SwingUtils.centerWindow(m_frame, false);

        // Without regression folders no load takes place, so no progress thread is started.
        if (HCollectionUtils.isValid(m_regressionDirsA)) {
            startProgressDialog();
        }
    }

    /**
     * Collects every RESULT file under the given folders and, for each run with one of three known
     * RESULT names, reads the yml description beside it. Disabled tests and runs missing a path,
     * name, owner or level are skipped. For the rest it derives status, type, level, tags, date
     * and changelist, refines failed statuses from the run's other files, and stores one _TestObj.
     * Afterwards it sorts the master lists and copies them into the filtered lists so the first
     * table shows everything.
     */
    private void loadRegressionsDB(List<File> regressionDirsA) throws Exception {

        if (HCollectionUtils.isValid(regressionDirsA) == false) {
            return;
        }

        ArrayList<File> resultsFilesA = new ArrayList<File>(10000);

        Charset defaultCharset = HUtils.getDefaultCharset();

        // Date given to runs whose path has no date token. Such runs are also marked local, and
        // that flag is passed to the debug and log file searches.
        Date localDate = new Date(HTimeUtils.now());
        boolean isLocal = false;

        for (File regDir : regressionDirsA) {
            ArrayList<File> resultsFiles =
                    HFileUtils.getAllFiles(regDir, "RESULT",
                            HTestTrackerConstant.REGRESSION_RESULTS_EXCLUDE_SUB_DIRS);
            resultsFilesA.addAll(resultsFiles);
        }

        int counter = 0;
        for (File resultsFile : resultsFilesA) {
            counter++;
            String fname = resultsFile.getName();
            // Only these three RESULT names count as test runs; other RESULT files found in the
            // scan are passed over.
            if (fname.equals("TEST_WORK_lnx64.RESULT")
                    || fname.equals("TEST_WORK_customer_gui_lnx64.RESULT")
                    || fname.equals("TEST_WORK_internal_gui_lnx64.RESULT")) {

                // The yml description is looked for beside the RESULT file under three names in
                // turn, and a run with none of them is skipped.
                File testInfoYmlFile =
                        new File(resultsFile.getParentFile().getPath() + "/testinfo.yml");

                if (testInfoYmlFile.exists() == false) {
                    // get the other yml possible names
                    testInfoYmlFile =
                            new File(resultsFile.getParentFile().getPath()
                                    + "/TEST_WORK_internal_gui_lnx64.yml");
                    if (testInfoYmlFile.exists() == false) {
                        testInfoYmlFile =
                                new File(resultsFile.getParentFile().getPath()
                                        + "/TEST_WORK_customer_gui_lnx64.yml");
                        // if we found no testinfo yml file then just continue
                        if (testInfoYmlFile.exists() == false) {
                            continue;
                        }
                    }
                }

                String resultStr = null;
                String testInfoYmlStr = null;
                boolean isResourceMissing = false;
                boolean isHangEncontered = false;

                try {
                    resultStr = HFileUtils.readFileToString(resultsFile, defaultCharset);
                    testInfoYmlStr = HFileUtils.readFileToString(testInfoYmlFile, defaultCharset);
                } catch (Exception e) {
                    HSystem.out("Tracker Warning: can't read: " + resultsFile.getAbsolutePath());
                    continue;
                }

                // A test counts as disabled when, with spaces removed and lowercased, the yml
                // holds disabled:1 and no #disabled:1. For example, Disabled : 1 becomes
                // disabled:1 and the run is skipped.
                if (Strings.containsIgnoreCase(testInfoYmlStr, "DISABLED")) {
                    String testInfoYmlStrWithoutSpaces =
                            Strings.removeChars(testInfoYmlStr, " ").toLowerCase();
                    if (testInfoYmlStrWithoutSpaces.contains("disabled:1")
                            && !testInfoYmlStrWithoutSpaces.contains("#disabled:1")) {
                        continue;
                    }
                }

                m_progressMessage = "Processing test files. Please wait...";
                // The percentage of files seen so far, plus 2, capped at 99 so only the end of
                // loading reaches 100.
                m_progressPercentage = Math.min(99, HMathUtils.getPercentage(counter, resultsFilesA.size()) + 2);

                // Path, name, owner and level are required in that order. A run missing any of
                // them is skipped, and the helpers log which value was missing.
                String path = getPath(resultStr, resultsFile);
                if (Strings.isValid(path) == false) {
                    continue;
                }

                String name = getName(path, resultsFile);
                if (Strings.isValid(name) == false) {
                    continue;
                }

                // Changelist and date both come from the year_month_day_changelist token of the
                // path.
                String changeList = getChangelist(path);

                // First status from the RESULT line alone. FAIL, EXFL and TIME are refined from
                // the run's other files further down.
                Status status = getResultsStatus(resultStr, resultsFile);

                String description = getDesciption(testInfoYmlStr, testInfoYmlFile);

                String owner = getOwner(testInfoYmlStr, testInfoYmlFile);
                if (Strings.isValid(owner) == false) {
                    continue;
                }

                Pair<String, Boolean> type = getType(testInfoYmlStr, testInfoYmlFile);

                int level = getLevel(testInfoYmlStr, testInfoYmlFile);
                if (level == -1) {
                    continue;
                }

                int memory = getMemory(testInfoYmlStr, testInfoYmlFile);

                boolean isExpectedFail = isExpectedFail(testInfoYmlStr, testInfoYmlFile);

                boolean isExitStatusCodeZero = false;
                
                // With m_isKreymer set, a run with IE or crash status and no CR number in its yml
                // is reported.
                int cr = getCR(testInfoYmlStr, testInfoYmlFile);
                if (m_isKreymer) {
                    if (cr == -1 && (status == Status.IE || status == Status.CRASH)) {
                        HSystem.out("Tracker Warning: missing CR # in "
                                + HFileUtils.getRelativeCanonicalPath(testInfoYmlFile, "robot"));
                    }
                }

                ArrayList<String> tags = getTags(testInfoYmlStr, testInfoYmlFile);

                Date date = getTimestamp(path);
                if (date == null) {
                    date = localDate;
                    isLocal = true;
                }

                // A path without a changelist is labelled Local, so the run still forms a build
                // label and key.
                if (Strings.isValid(changeList) == false) {
                    changeList = "Local";
                }
                // filled in from the output file when it is read
                String elapsedTime = null;
                String guiPeakMemoryUsage = null;
                String engineMemoryUsage = null;
                String wrapperPeakCount = null;
                String wrapperTopOffenders = null;

                // OUTPUT and STDERR files share the RESULT file's base name and folder.
                File outputFile = new File(HFileUtils.replaceExtension(resultsFile, "OUTPUT"));
                File stderrFile = new File(HFileUtils.replaceExtension(resultsFile, "STDERR"));

                String outputStr = null;
                // With m_isKreymer set the OUTPUT file is read for every run that has both files,
                // so elapsed time and memory figures appear for passing runs too. Files over
                // 750,000 bytes are read only up to the build banner.
                if (m_isKreymer) {
                    if (outputFile.exists() && stderrFile.exists()) {
                        if (outputFile.length() > 750_000) {
                            // large output: read only up to the build banner
                            outputStr = HFileUtils.readTilMatch(outputFile, "**** SW Build");
                        } else {
                            outputStr = HFileUtils.readFileToString(outputFile, defaultCharset);
                        }
                    }
                }

                // Only crashed and timed-out runs get the costlier reading of debug, log and
                // output files used to pick a finer status.
                if ((status == Status.CRASH) || (status == Status.TIMEOUT)) {
                    File debugFile = null;
                    File hsErrLogFile = null;
                    File vivadoLogFile = null;
                    // The first debug file found in the run folder is used; the local flag is
                    // passed through to the search.
                    ArrayList<File> debugFiles = HFileUtils.getAllMatchingFiles(resultsFile.getParentFile(),
                            "debug", isLocal);

                    if (HCollectionUtils.isEmpty(debugFiles) == false) {
                        debugFile = debugFiles.get(0);
                    }

                    ArrayList<File> logFiles = HFileUtils.getAllMatchingFiles(resultsFile.getParentFile(), "log",
                            isLocal);
                    if (HCollectionUtils.isEmpty(logFiles) == false) {
                        // A log name containing hs_err_pid marks the JVM error log, the last match
                        // winning; the other named log is kept for the Tcl check in
                        // getErrorStatus.
                        for (File file : logFiles) {
                            if (file.getName().contains("hs_err_pid")) {
                                hsErrLogFile = file;
                            } else if (file.getName().equals("vivado.log")) {
                                vivadoLogFile = file;
                            }
                        }
                        // did not find any hs_err_pid*.log so we'll take anything
                        if (hsErrLogFile == null) {
                            hsErrLogFile = logFiles.get(0);
                        }
                    }

                    // The finer status needs both OUTPUT and STDERR. Without them the status from
                    // the RESULT line stays.
                    if (outputFile.exists() && stderrFile.exists()) {
                        String debugStr = (debugFile != null) ?
                                HFileUtils.readFileToString(debugFile, defaultCharset) : null;

                        String hsErrLogStr = (hsErrLogFile != null) ?
                                HFileUtils.readFileToString(hsErrLogFile, defaultCharset) : null;

                        String vivadoLogStr = null;
                        // skip very large vivado.log files
                        if ((vivadoLogFile != null) && (vivadoLogFile.length() < 10_000_000)) {
                            vivadoLogStr = HFileUtils.readFileToString(vivadoLogFile, defaultCharset);
                        }

                        String stderrStr = HFileUtils.readFileToString(stderrFile, defaultCharset);

                        // OUTPUT may already have been read above; otherwise it is read here with
                        // the same 750,000-byte rule.
                        if (outputStr == null) {
                            if (outputFile.length() > 750_000) {
                                // large output: read only up to the build banner
                                outputStr = HFileUtils.readTilMatch(outputFile, "**** SW Build");
                            } else {
                                outputStr = HFileUtils.readFileToString(outputFile, defaultCharset);
                            }
                        }

                        // getStatus may turn a crash into IE, Tcl, RDI or Robot; a time-out stays
                        // TIMEOUT unless a named cause is found.
                        status = getStatus(resultStr, stderrStr, outputStr, debugStr, hsErrLogStr, vivadoLogStr, resultsFile);

                        changeList = (changeList == null) ?
                                getChangelist(outputStr, outputFile) : changeList;

                        if (changeList == null) {
                            continue;
                        }

                        date = (date == null) ?
                                getTimestamp(outputStr, outputFile) : date;

                        if (date == null) {
                            continue;
                        }

                        // For these statuses, an exit with status code 0 sets the flag shown as
                        // (Pass) in the table, and a NoSuchFieldError sets the missing-resource
                        // flag shown as (RM).
                        if ((status == Status.TIMEOUT) || (status == Status.CRASH) || (status == Status.RDI)) {
                            isExitStatusCodeZero =
                                    outputStr.contains("Exiting Vivado with a status code 0") ||
                                    outputStr.contains("Exiting (tcl) Vivado with a status code 0");
                            isResourceMissing =
                                    outputStr.contains("java.lang.NoSuchFieldError");
                        }

                        // A hang or too many dismissed dialogs sets the flag shown as Hang in the
                        // table and the spreadsheet.
                        isHangEncontered = (outputStr.contains("ERROR: Robot Error Hang encountered") ||
                                outputStr.contains("ERROR: Robot Error Exceeded the number of unexpected dismissed dialogs"));
                    }
                }

                // The figures below are read only from OUTPUT text loaded above; otherwise they
                // stay null and are left out of the tooltip.
                if (outputStr != null) {
                    elapsedTime = getElapsedTime(outputStr, outputFile);
                    guiPeakMemoryUsage = getGUIPeakMemoryUsage(outputStr, outputFile);
                    engineMemoryUsage = getEngineMemoryUsage(outputStr, outputFile);
                    wrapperPeakCount = getWrapperPeakCount(outputStr, outputFile);
                    wrapperTopOffenders = getWrapperTopOffenders(outputStr, outputFile);
                }

                if (Strings.isValid(owner) == false) {
                    owner = HSystem.getUserName();
                }

                // Each value gathered above goes into one record. The type pair carries both the
                // type name and the precommit flag.
                _TestObj to = new _TestObj(resultsFile.getParentFile(),
                        name,
                        path,
                        changeList,
                        status,
                        date,
                        owner,
                        description,
                        type,
                        isExpectedFail,
                        isResourceMissing,
                        isExitStatusCodeZero,
                        isHangEncontered,
                        level,
                        memory,
                        cr,
                        tags,
                        elapsedTime,
                        guiPeakMemoryUsage,
                        engineMemoryUsage,
                        wrapperPeakCount,
                        wrapperTopOffenders);

                // The build label and key come from the same date and changelist. The first run of
                // a label sets its count to 1 and each later run adds 1.
                String buildStr = getBuildStr(to, false);

                String buildKey = getBuildKey(to);
                if (m_datesList.contains(date) == false) {
                    m_datesList.add(date);
                }

                if (m_namesList.contains(name) == false) {
                    m_namesList.add(name);
                }

                if (m_buildsList.contains(buildStr) == false) {
                    m_buildsList.add(buildStr);
                    m_buildsStatsHM.put(buildKey, 1);
                } else {
                    int num = m_buildsStatsHM.get(buildKey).intValue();
                    m_buildsStatsHM.put(buildKey, ++num);
                }

                if (m_ownersList.contains(owner) == false) {
                    m_ownersList.add(owner);
                }

                for (String tag : tags) {
                    if (m_tagsList.contains(tag) == false) {
                        m_tagsList.add(tag);
                    }
                }

                // Registers the run in m_testsHM under its key and in its name's list.
                addTestObj(to);

            }
        }

        // Ends the progress loop before telling the user that no tests were found.
        if (m_testsHM.isEmpty()) {
            m_progressPercentage = 100;
            String msg = "No tests were found.";
            HOptionPane.showMessageDialog(m_frame, msg, "Tracker", 2);
        }

        // Natural order and then reversal puts later build labels first. Dates, names, tags and
        // owners are sorted for the filter lists.
        Collections.sort(m_buildsList, new NaturalOrderComparator());
        Collections.reverse(m_buildsList);

        HTimeUtils.sortDates(m_datesList);
        Collections.sort(m_namesList);
        Collections.sort(m_tagsList);
        Collections.sort(m_ownersList);

        // Each name's runs end up newest first.
        _TestObjComparator comparator = new _TestObjComparator();
        for (String name : m_testListsHM.keySet()) {
            ArrayList<_TestObj> toA = m_testListsHM.get(name);
            Collections.sort(toA, comparator);
            Collections.reverse(toA);
        }

        // The filtered lists start as full copies, so the first table shows every run before any
        // filter is applied.
        m_datesFilteredA.addAll(m_datesList);
        m_buildsFilteredA.addAll(m_buildsList);
        m_buildsFilteredStatsHM.putAll(m_buildsStatsHM);
        m_namesFilteredA.addAll(m_namesList);
        m_testsFilteredHM.putAll(m_testsHM);

        // 100 ends the progress thread's loop; that thread then closes the dialog and shows the
        // frame.
        m_progressPercentage = 100;
    }

    /**
     * Maps the STATUS line of a RESULT file to a first status, checked case-insensitively in this
     * order: TIME is TIMEOUT, FAIL and EXFL are CRASH, UNPS and PASS are PASS, anything else is
     * UNKNOWN.
     */
    private Status getResultsStatus(String resultStr, File resultsFile) {

        if (Strings.containsIgnoreCase(resultStr, "STATUS: TIME")) {
            return Status.TIMEOUT;
        }
        if (Strings.containsIgnoreCase(resultStr, "STATUS: FAIL")) {
            // refined later in getStatus()
            return Status.CRASH;
        }
        if (Strings.containsIgnoreCase(resultStr, "STATUS: EXFL")) {
            return Status.CRASH;
        }
        if (Strings.containsIgnoreCase(resultStr, "STATUS: UNPS")) {
            return Status.PASS;
        }
        if (Strings.containsIgnoreCase(resultStr, "STATUS: PASS")) {
            return Status.PASS;
        }

        return Status.UNKNOWN;
    }

    /**
     * Same STATUS checks as getResultsStatus, but FAIL, EXFL and TIME consult getErrorStatus. For
     * TIME a plain CRASH answer turns back into TIMEOUT, so a time-out keeps its status unless a
     * named cause such as Tcl, RDI or Robot is found.
     */
    private Status getStatus(String resultStr, String stderrStr, String outputStr, String debugStr, String hsErrLogStr, String vivadLogStr, File resultsFile) {

        if (Strings.containsIgnoreCase(resultStr, "STATUS: TIME")) {
            Status status = getErrorStatus(stderrStr, outputStr, debugStr, hsErrLogStr, vivadLogStr, resultsFile);
            return status == Status.CRASH ? Status.TIMEOUT : status;
        }
        if (Strings.containsIgnoreCase(resultStr, "STATUS: FAIL")) {
            return getErrorStatus(stderrStr, outputStr, debugStr, hsErrLogStr, vivadLogStr, resultsFile);
        }
        if (Strings.containsIgnoreCase(resultStr, "STATUS: EXFL")) {
            return getErrorStatus(stderrStr, outputStr, debugStr, hsErrLogStr, vivadLogStr, resultsFile);
        }
        if (Strings.containsIgnoreCase(resultStr, "STATUS: UNPS")) {
            return Status.PASS;
        }
        if (Strings.containsIgnoreCase(resultStr, "STATUS: PASS")) {
            return Status.PASS;
        }

        return Status.UNKNOWN;
    }

    /**
     * Scans the stderr, JVM error log, tool log, output and debug text for markers and returns the
     * first true flag in the order IE, Tcl, RDI, Robot, forced exit (reported as RDI), then CRASH.
     * Null texts are passed over. For example, output holding both Force Exit and Tcl Error
     * Message gives TCL, because Tcl is checked before the forced exit.
     */
    private Status getErrorStatus(String stderrStr,
                                  String outputStr,
                                  String debugStr,
                                  String hsErrLogStr,
                                  String vivadoLogStr,
                                  File resultsFile) {

        // An exception in the debug file that is not the robot error wins over every other marker.
        if (isIEStatus(debugStr, resultsFile)) {
            return Status.IE;
        }

        boolean isRdi = false;
        boolean isRobot = isRobotStatus(debugStr, resultsFile);
        boolean isForceExit = false;
        boolean isTcl = false;
        boolean isCrash = false; // set by a hang; not the same as the CRASH fallback

        if (Strings.isValid(stderrStr)) {

            // Mutex and boost lock errors in stderr or in the JVM error log point to RDI.
            if ((stderrStr.contains("mutex lock")) ||
                    (stderrStr.contains("mutex_unlock")) ||
                    (stderrStr.contains("boost::lock_error"))) {
                isRdi = true;
            }
            if (stderrStr.contains("ERROR: Robot Error ")) {
                isRobot = true;
            }
        }

        if (Strings.isValid(hsErrLogStr)) {
            // hs_err_pidNNNNN.log

            if ((hsErrLogStr.contains("mutex lock")) ||
                    (hsErrLogStr.contains("boost::lock_error")) ||
                    (hsErrLogStr.contains("mutex_unlock"))) {
                isRdi = true;
            }
        }

        if (Strings.isValid(vivadoLogStr)) {
            // vivado.log

            if (vivadoLogStr.contains("error copying")) {
                isTcl = true;
            }
        }

        if (Strings.isValid(outputStr)) {

            if (outputStr.contains("Force Exit")) {
                isForceExit = true;
            }

            if (outputStr.contains("Tcl Error Message") ||
                    outputStr.contains("HOptionPane Error") ||
                    outputStr.contains("CommandFailedException") ||
                            outputStr.contains("ERROR: Robot Error Previous Steps Failed")) {
                isTcl = true;
            }
            if (outputStr.contains("unzip:  cannot find or open") ||
                    outputStr.contains("Error no Xvfb display available")) {
                isRdi = true;
            }
            // a hang counts as a crash; otherwise a generic status code -1
            // without a robot error is treated as a Tcl error
            if (outputStr.contains("ERROR: Robot Error Hang encountered")) {
                isCrash = true;
            } else {
                if ((isRobot == false) && (isCrash == false)) {
                    if (outputStr.contains("status code -1")) {
                        isTcl = true;
                    }
                }
            }
        }
        // The order of these checks sets the priority when several markers are present.
        if (isTcl) {
            return Status.TCL;
        }
        if (isRdi) {
            return Status.RDI;
        }
        if (isRobot) {
            return Status.ROBOT;
        }
        if (isForceExit) {
            return Status.RDI;
        }
        if (isCrash) {
            return Status.CRASH;
        }
        return Status.CRASH;
    }


	/**
	 * Looks at a 100-character window starting 30 characters before the first Exception in the
	 * debug text. The run counts as an IE unless that window holds the robot IllegalStateException
	 * message; for example, with Exception at index 10 the window starts at 0.
	 */
	private boolean isIEStatus(String debugStr, File resultsFile) {
		if (!Strings.isValid(debugStr))
			return false;
		if (!debugStr.contains("Exception"))
			return false;
		int index = debugStr.indexOf("Exception");
		if (index == -1)
			return false;

		index = Math.max(0, index - 30);
		debugStr = debugStr.substring(index);
		return (debugStr.length() < 100
				|| !debugStr.substring(0, 100).contains("IllegalStateException: ERROR: Robot Error "));
	}

	/**
	 * Uses the same window as isIEStatus and reports a robot error only when the text from the
	 * window start is longer than 100 characters and its first 100 hold the robot
	 * IllegalStateException message.
	 */
	private boolean isRobotStatus(String debugStr, File resultsFile) {
		if (!Strings.isValid(debugStr))
			return false;
		if (!debugStr.contains("Exception"))
			return false;
		int index = debugStr.indexOf("Exception");
		if (index == -1)
			return false;

		index = Math.max(0, index - 30);
		debugStr = debugStr.substring(index);
		return (debugStr.length() > 100
				&& debugStr.substring(0, 100).contains("IllegalStateException: ERROR: Robot Error "));
	}

	/**
	 * Returns the text after PATH: up to the end of that line. Adding the key length plus 2 skips
	 * PATH, the colon and the space, so a line PATH: /r/x gives /r/x.
	 */
	private String getPath(String resultStr, File resultsFile) {
		if (!Strings.isValid(resultStr))
			return null;
		int index = resultStr.indexOf("PATH: ");
		if (index == -1) {
			HSystem.out(
					"Tracker Error: PATH:  is missing in " + HFileUtils.getRelativeCanonicalPath(resultsFile, "robot"));
			return null;
		}
		resultStr = resultStr.substring(index + "PATH".length() + 2);
		int eol = resultStr.indexOf("\n");
		return resultStr.substring(0, eol);
	}

	/**
	 * Takes the year_month_day_changelist token from the path and returns the part after its last
	 * underscore, or null when the path has no such token. For a token Y_M_D_C this is C.
	 */
	private String getChangelist(String path) {
		if (!Strings.isValid(path))
			return null;

		String dateAndChangeList = extractDateAndChangelistFromPath(path);
		if (!Strings.isValid(dateAndChangeList))
			return null;
		int index = dateAndChangeList.lastIndexOf('_');
		if (index == -1)
			return null;
		return dateAndChangeList.substring(index + 1);
	}

	// reads the changelist from the first token after "**** SW Build"
	private String getChangelist(String outputStr, File outputFile) {
		// Empty output or a missing banner gives null with a log line. A first token after the
		// banner that is not a number means a local build.
		if (!Strings.isValid(outputStr)) {
			HSystem.out("Unable to determine changeList in " + HFileUtils.getRelativeCanonicalPath(outputFile, "robot"));
			return null;
		}
		final String KEY_SW_BUILD = "**** SW Build";
		int index = outputStr.indexOf(KEY_SW_BUILD);
		if (index == -1) {
			HSystem.out(
					"Tracker Warning: " + KEY_SW_BUILD + " is missing in " + HFileUtils.getRelativeCanonicalPath(outputFile, "robot"));
			return null;
		}
		StringTokenizer st = new StringTokenizer(outputStr.substring(index + KEY_SW_BUILD.length() + 1));
		String str = st.nextToken().trim();
		if (!Strings.isDouble(str))
			return "Local";
		return str;
	}

	/**
	 * The test name is the rest of the path after regression/gui/, so /r/regression/gui/a/b gives
	 * a/b. Without that marker the run is skipped.
	 */
	private String getName(String path, File resultsFile) {
		final String KEY = "regression/gui/";
		int index = path.indexOf(KEY);
		if (index == -1) {
			HSystem.out("Tracker Error: " + KEY + " is missing in " + HFileUtils.getRelativeCanonicalPath(resultsFile, "robot"));
			return null;
		}
		return path.substring(index + KEY.length());
	}

	/**
	 * Turns the Y_M_D part of the path's date token into a date: underscores become dots for the
	 * yyyy.MM.dd pattern and the hour is set to 20, so every run of one day gets the same time and
	 * therefore the same key. A parse failure returns null, and the caller then uses the current
	 * time.
	 */
	private Date getTimestamp(String path) {
		if (!Strings.isValid(path))
			return null;

		String dateAndChangeList = extractDateAndChangelistFromPath(path);
		if (!Strings.isValid(dateAndChangeList))
			return null;
		int index = dateAndChangeList.lastIndexOf('_');
		String dateStr = Strings.replaceChar(dateAndChangeList.substring(0, index), '_', '.');
		Date date = null;
		try {
			date = (new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH)).parse(dateStr);
			date.setHours(20);
		} catch (Exception e) {
		}
		return date;
	}

	// parses the month, day, time and year following "**** SW Build ... on "
	private Date getTimestamp(String outputStr, File outputFile) {
		// Reads the date after the build banner. Past the text " on ", it keeps up to the first
		// known year plus four characters (44 characters when no year is found), finds a month
		// name, parses 15 characters from it as month, day and time, and then sets the year from
		// the token at the year's position. The pattern has no year, so setYear adds it afterward,
		// counting from 1900.
		if (!Strings.isValid(outputStr)) {
			HSystem.out("Unable to determine date in " + HFileUtils.getRelativeCanonicalPath(outputFile, "robot"));
			return null;
		}
		final String KEY_SW_BUILD = "**** SW Build";
		int index = outputStr.indexOf(KEY_SW_BUILD);
		if (index == -1) {
			HSystem.out(
					"Tracker Warning: " + KEY_SW_BUILD + " is missing in " + HFileUtils.getRelativeCanonicalPath(outputFile, "robot"));
			return null;
		}
		outputStr = outputStr.substring(index + KEY_SW_BUILD.length() + 1);
		index = outputStr.indexOf(" on ");
		if (index == -1) {
			HSystem.out("Unable to determine date in " + HFileUtils.getRelativeCanonicalPath(outputFile, "robot"));
			return null;
		}

		// determine year
		outputStr = outputStr.substring(index + 4);
		int endIndex = 40;
		for (String year : HTestTrackerConstant.YEARS) {
			index = outputStr.indexOf(year);
			if (index != -1) {
				endIndex = index;
				break;
			}
		}
		outputStr = outputStr.substring(0, endIndex + 4);

		for (String month : Strings.MONTHS) {
			index = outputStr.indexOf(month);
			if (index != -1)
				break;
		}
		if (index == -1) {
			HSystem.out("Unable to determine date in " + HFileUtils.getRelativeCanonicalPath(outputFile, "robot"));
			return null;
		}
		Date date = null;
		String dateStr = outputStr.substring(index, index + 15).trim();
		try {
			date = (new SimpleDateFormat("MMMM d hh:mm:ss", Locale.ENGLISH)).parse(dateStr);
		} catch (Exception e) {
		}
		if (date == null) {
			HSystem.out("Unable to determine date in " + HFileUtils.getRelativeCanonicalPath(outputFile, "robot"));
			return null;
		}

		for (String yearStr : HTestTrackerConstant.YEARS) {
			index = outputStr.indexOf(yearStr);
			if (index != -1)
				break;
		}
		if (index == -1) {
			HSystem.out("Unable to determine date in " + HFileUtils.getRelativeCanonicalPath(outputFile, "robot"));
			return null;
		}
		outputStr = outputStr.substring(index);
		StringTokenizer st = new StringTokenizer(outputStr);
		int year = Integer.parseInt(st.nextToken());
		date.setYear(year - 1900);

		return date;
	}

	/**
	 * Uses the last Elapsed time entry in the output, skips the key and the two characters after
	 * it, and returns the next nine characters.
	 */
	private String getElapsedTime(String outputStr, File outputFile) {
		if (!Strings.isValid(outputStr)) {
			HSystem.out("Unable to determine elapsed time in " + HFileUtils.getRelativeCanonicalPath(outputFile, "robot"));
			return null;
		}
		final String KEY = "Elapsed time";
		int index = outputStr.lastIndexOf(KEY);
		if (index == -1)
			return null;
		outputStr = outputStr.substring(index + KEY.length() + 2);
		return outputStr.substring(0, 9);
	}

	/**
	 * Returns the text after the last GUI peak memory usage label and its two following
	 * characters, up to and including MB.
	 */
	private String getGUIPeakMemoryUsage(String outputStr, File outputFile) {
		if (!Strings.isValid(outputStr)) {
			HSystem.out("Unable to determine GUI peak memory usage in " + HFileUtils.getRelativeCanonicalPath(outputFile, "robot"));
			return null;
		}
		final String KEY = "GUI peak memory usage";
		int index = outputStr.lastIndexOf(KEY);
		if (index == -1)
			return null;
		outputStr = outputStr.substring(index + KEY.length() + 2);
		index = outputStr.indexOf("MB");
		return outputStr.substring(0, index + 2);
	}

	/**
	 * Same as getGUIPeakMemoryUsage for the last Engine memory usage label.
	 */
	private String getEngineMemoryUsage(String outputStr, File outputFile) {
		if (!Strings.isValid(outputStr)) {
			HSystem.out("Unable to determine Engine memory usage in " + HFileUtils.getRelativeCanonicalPath(outputFile, "robot"));
			return null;
		}
		final String KEY = "Engine memory usage";
		int index = outputStr.lastIndexOf(KEY);
		if (index == -1)
			return null;
		outputStr = outputStr.substring(index + KEY.length() + 2);
		index = outputStr.indexOf("MB");
		return outputStr.substring(0, index + 2);
	}

	/**
	 * Returns the text after the last Wrapper peak count label, up to and including the seven
	 * letters of objects.
	 */
	private String getWrapperPeakCount(String outputStr, File outputFile) {
		if (!Strings.isValid(outputStr)) {
			return null;
		}
		final String KEY = "Wrapper peak count";
		int index = outputStr.lastIndexOf(KEY);
		if (index == -1)
			return null;
		outputStr = outputStr.substring(index + KEY.length() + 2);
		index = outputStr.indexOf("objects");
		return outputStr.substring(0, index + 7);
	}

	/**
	 * Returns the rest of the line after the last Top offenders label, including its newline.
	 */
	private String getWrapperTopOffenders(String outputStr, File outputFile) {
		if (!Strings.isValid(outputStr)) {
			return null;
		}
		final String KEY = "Top offenders";
		int index = outputStr.lastIndexOf(KEY);
		if (index == -1)
			return null;
		outputStr = outputStr.substring(index + KEY.length() + 2);
		int endIndex = outputStr.indexOf('\n');
		return outputStr.substring(0, endIndex + 1);
	}

	/**
	 * Uses the last OWNER in the yml, case-insensitive, and skips the one character right after
	 * the key before reading tokens. So OWNER: u, OWNER :u and OWNER : u all give u. A missing key
	 * returns null, and the caller skips the run.
	 */
	private String getOwner(String testInfoYmlStr, File testInfoYmlFile) {
		final String KEY_OWNER = "OWNER";
		int index = Strings.lastIndexOfIgnoreCase(testInfoYmlStr, KEY_OWNER);
		if (index == -1) {
			HSystem.out("Tracker Error: " + KEY_OWNER + " is missing in " + HFileUtils.getRelativeCanonicalPath(testInfoYmlFile, "robot"));
			return null;
		}
		StringTokenizer st = new StringTokenizer(testInfoYmlStr.substring(index + KEY_OWNER.length() + 1));
		String str = st.nextToken().trim();

		if (!str.equals(":")) {
			if (str.startsWith(":")) {
				// e.g. OWNER :someone
				return str.substring(1);
			}
			// e.g. OWNER someone
			return str;
		}
		// e.g. OWNER : someone
		return st.nextToken().trim();
	}

	/**
	 * Like getOwner, but from the first DESCRIPTION and reading whole lines, so the description
	 * keeps its inner spaces. A missing key gives null.
	 */
	private String getDesciption(String testInfoYmlStr, File testInfoYmlFile) {
		final String KEY_DESCRIPTION = "DESCRIPTION";
		int index = Strings.indexOfIgnoreCase(testInfoYmlStr, KEY_DESCRIPTION);
		if (index == -1) {
			return null;
		}
		StringTokenizer st = new StringTokenizer(testInfoYmlStr.substring(index + KEY_DESCRIPTION.length() + 1), "\n");
		String str = st.nextToken().trim();

		if (!str.equals(":")) {
			if (str.startsWith(":")) {
				// e.g. DESCRIPTION :some text
				return str.substring(1).trim();
			}
			// e.g. DESCRIPTION some text
			return str;
		}
		// e.g. DESCRIPTION : some text
		return st.nextToken().trim();
	}

	/**
	 * Returns the run type and a precommit flag. Without a VISIBILITY entry, the type depends only
	 * on whether SDX_GUI appears anywhere; otherwise it is Tcl. With one, the value is read as in
	 * getOwner and mapped: SDX_GUI anywhere wins, Internal gives Robot, Customer gives Tcl, and
	 * any other value is kept capitalized. Precommit is any case-insensitive mention of precommit
	 * in the file.
	 */
	private Pair<String, Boolean> getType(String testInfoYmlStr, File testInfoYmlFile) {
		final String YML_KEY_VISIBILITY = "VISIBILITY";
		int index = Strings.indexOfIgnoreCase(testInfoYmlStr, YML_KEY_VISIBILITY);
		boolean isSDX = Strings.containsIgnoreCase(testInfoYmlStr, "SDX_GUI");

		if (index == -1) {
			boolean isPrecommit = false;
			if (Strings.containsIgnoreCase(testInfoYmlStr, "Precommit"))
				isPrecommit = true;

			return isSDX ? new Pair<String, Boolean>("SDx", isPrecommit)
					: new Pair<String, Boolean>("Tcl", isPrecommit);
		}
		StringTokenizer st = new StringTokenizer(testInfoYmlStr.substring(index + YML_KEY_VISIBILITY.length() + 1));
		String str = st.nextToken().trim();

		String type = "";
		if (!str.equals(":")) {
			if (str.startsWith(":")) {
				// e.g. Visibility :Internal 
				type = Strings.capitalize(str.substring(1));
			} else {
				// e.g. Visibility Internal
				type = Strings.capitalize(str);
			}
		}
		// Empty only in the Visibility : value form, where the value is the next token.
		if (Strings.isEmpty(type)) {
			// e.g. Visibility : Internal
			type = Strings.capitalize(st.nextToken().trim());
		}
		if (isSDX) {
			type = "SDx";
		} else if (Strings.containsIgnoreCase(type, "Internal")) {
			type = "Robot";
		} else if (Strings.containsIgnoreCase(type, "Customer")) {
			type = "Tcl";
		}

		return new Pair<String, Boolean>(type, Strings.containsIgnoreCase(testInfoYmlStr, "PRECOMMIT"));
	}

	/**
	 * Finds LEVEL case-insensitively and reads its value. When the token after a match is not a
	 * number, it searches again in the text after that match, so a longer word containing level is
	 * passed over. For example, loglevel: debug followed by level: 2 recurses once and returns 2.
	 * A missing key gives -1, which skips the run.
	 */
	private int getLevel(String testInfoYmlStr, File testInfoYmlFile) {
		final String KEY_LEVEL = "LEVEL";
		int index = Strings.indexOfIgnoreCase(testInfoYmlStr, KEY_LEVEL);
		if (index == -1) {
			HSystem.out("Tracker Error: " + KEY_LEVEL + " is missing in " + HFileUtils.getRelativeCanonicalPath(testInfoYmlFile, "robot"));
			return -1;
		}
		StringTokenizer st = new StringTokenizer(testInfoYmlStr.substring(index + KEY_LEVEL.length() + 1));
		String str = st.nextToken().trim();

		if (!str.equals(":")) {
			if (str.startsWith(":")) {
				// e.g. level :1
				return Integer.parseInt(str.substring(1));
			}
			if (Strings.isInteger(str)) {
				// e.g. level 1
				return Integer.parseInt(str);
			}
			// not a level value, search again further on
			testInfoYmlStr = testInfoYmlStr.substring(index + KEY_LEVEL.length() + 1);
			return getLevel(testInfoYmlStr, testInfoYmlFile);
		}
		// e.g. level : 1
		return Integer.parseInt(st.nextToken().trim());
	}

	/**
	 * Reads MEMORY the same way as getLevel, but a missing key gives a default of 1.
	 */
	private int getMemory(String testInfoYmlStr, File testInfoYmlFile) {
		final String KEY_MEMORY = "MEMORY";
		int index = Strings.indexOfIgnoreCase(testInfoYmlStr, KEY_MEMORY);
		if (index == -1) {
			return 1; // default if not specified
		}
		StringTokenizer st = new StringTokenizer(testInfoYmlStr.substring(index + KEY_MEMORY.length() + 1));
		String str = st.nextToken().trim();

		if (!str.equals(":")) {
			if (str.startsWith(":")) {
				// e.g. memory :1 
				return Integer.parseInt(str.substring(1));
			}
			if (Strings.isInteger(str)) {
				// e.g. memory 1
				return Integer.parseInt(str);
			}
			testInfoYmlStr = testInfoYmlStr.substring(index + KEY_MEMORY.length() + 1);
			return getMemory(testInfoYmlStr, testInfoYmlFile);
		}
		// e.g. memory : 2
		return Integer.parseInt(st.nextToken().trim());
	}

	/**
	 * True when the first STATUS entry is not commented out and its value is FAIL in any case. A
	 * file with no FAIL anywhere returns false early, and a # directly before STATUS marks a
	 * comment.
	 */
	private boolean isExpectedFail(String testInfoYmlStr, File testInfoYmlFile) {
		// e.g. STATUS:              FAIL
		final String KEY_EXPECTED_FAIL = "STATUS";
		int index = Strings.indexOfIgnoreCase(testInfoYmlStr, KEY_EXPECTED_FAIL);
		if (index == -1) {
			return false;
		}

		if (!Strings.containsIgnoreCase(testInfoYmlStr, "FAIL"))
			return false;

		if (index > 0 && testInfoYmlStr.substring(index - 1, index).equals("#")) {
			return false; // commented out line
		}

		StringTokenizer st = new StringTokenizer(testInfoYmlStr.substring(index + KEY_EXPECTED_FAIL.length() + 1));
		String str = st.nextToken().trim();

		if (!str.equals(":")) {
			if (str.startsWith(":")) {
				// e.g. status :fail 
				return str.substring(1).equalsIgnoreCase("FAIL");
			}
			// e.g. status: fail
			return str.equalsIgnoreCase("FAIL");
		}
		// e.g. status : fail
		return st.nextToken().trim().equalsIgnoreCase("FAIL");
	}

	/**
	 * Reads the number after a # CR comment, or after #CR when that form is absent, skipping one
	 * character after the tag. Anything that is not an integer gives -1; for example # CR 123
	 * gives 123.
	 */
	private int getCR(String testInfoYmlStr, File testInfoYmlFile) {
		String crTag = "# CR";
		int index = Strings.indexOfIgnoreCase(testInfoYmlStr, crTag);
		if (index == -1) {
			crTag = "#CR";
			index = Strings.indexOfIgnoreCase(testInfoYmlStr, crTag);
			if (index == -1) {
				return -1;
			}
		}
		StringTokenizer st = new StringTokenizer(testInfoYmlStr.substring(index + crTag.length() + 1));
		String str = st.nextToken().trim();
		if (Strings.isInteger(str))
			return Integer.parseInt(str);
		return -1;
	}

	/**
	 * Reads the TAGS line of the yml and keeps only tokens that contain GUI but are not exactly
	 * GUI. When the line has more than one token, the first is dropped as the colon; for example
	 * Tags : GUI_demo smoke yields GUI_demo, since smoke has no GUI.
	 */
	private ArrayList<String> getTags(String testInfoYmlStr, File testInfoYmlFile) {
		final String YML_KEY_TAGS = "TAGS";
		int index = Strings.indexOfIgnoreCase(testInfoYmlStr, YML_KEY_TAGS);
		if (index == -1) {
			return new ArrayList<String>();
		}
		// e.g.:
		// Tags GUI_demo smoke 
		// Tags		: GUI smoke 
		index = index + YML_KEY_TAGS.length() + 1;
		// A key at the very end of the text has no value to read.
		if (index >= testInfoYmlStr.length()) {
			return new ArrayList<String>();
		}
		testInfoYmlStr = testInfoYmlStr.substring(index);
		int endIndex = testInfoYmlStr.indexOf('\n');
		if (endIndex > 1) {
			testInfoYmlStr = testInfoYmlStr.substring(0, endIndex).trim();
		}
		StringTokenizer st = new StringTokenizer(testInfoYmlStr);
		if (!st.hasMoreTokens())
			return new ArrayList<String>();

		if (st.countTokens() > 1) {
			// skip :
			st.nextToken();
		}
		ArrayList<String> tags = new ArrayList<String>();
		while (st.hasMoreTokens()) {
			String str = st.nextToken();
			if (Strings.containsIgnoreCase(str, "GUI") && !str.equalsIgnoreCase("GUI"))
				tags.add(str);
		}
		return tags;
	}

	/**
	 * Stores the run under its key and stamps the key on the run, so applyFilters can reuse it.
	 */
	private void addTestObj(_TestObj to) {
		String key = generateKey(to.m_name, to.m_date);
		m_testsHM.put(key, to);
		to.m_key = key;
		updateTestListHM(to, m_testListsHM);
	}

	/**
	 * Appends the run to the list for its name, creating the list on first use. The same helper
	 * fills both the master map and the per-filter map.
	 */
	private void updateTestListHM(_TestObj to, HashMap<String, ArrayList<_TestObj>> testListsHM) {
		ArrayList<_TestObj> testObjs = testListsHM.get(to.m_name);
		if (testObjs == null) {
			testObjs = new ArrayList<_TestObj>(10);
			testListsHM.put(to.m_name, testObjs);
		}
		testObjs.add(to);
	}

	/**
	 * Looks only in the filtered map, so a run hidden by the filters yields null.
	 */
	private _TestObj getTestObj(String name, Date date) {
		return m_testsFilteredHM.get(generateKey(name, date));
	}

	/**
	 * Maps a view cell to its run. View indices are turned into model indices first, since sorting
	 * moves rows. The first five model columns describe the test, and column c of the rest is
	 * filtered date c minus 5; for example model column 7 is the third filtered date.
	 */
	private _TestObj getTestObj(int row, int col) {
		row = getModelRow(row);
		col = getModelCol(col);
		// the first 5 columns hold test info, the date columns follow
		if (col < 5)
			return null;
		if (m_datesFilteredA.size() <= col - 5)
			return null;
		Date date = m_datesFilteredA.get(col - 5);
		String name = m_namesFilteredA.get(row);
		return getTestObj(name, date);
	}

	/**
	 * Finds the run under the mouse in the results table.
	 */
	private _TestObj getTestObj(MouseEvent me) {
		Point p = me.getPoint();
		int row = m_resultsTable.rowAtPoint(p);
		int col = m_resultsTable.columnAtPoint(p);
		return getTestObj(row, col);
	}


	private String processTagString(String tag) {
		if (!Strings.isValid(tag))
			return tag;
		tag = Strings.replaceChar(tag.toLowerCase(), '_', ' ');
		tag = Strings.capitalizeEachWord(tag);
		if (tag.startsWith("I")) {
			tag = Strings.capitalizeNthChar(tag, 1);
		} else if (tag.equals("Drc")) {
			tag = tag.toUpperCase();
		}

		return tag;
	}

	/**
	 * Key of a run in the test maps; two runs of the same test on the same date get the same key.
	 */
	private String generateKey(String name, Date date) {
		return name + " (" + date.toString() + ")";
	}

	/**
	 * Before the table and model exist, rows pass through unchanged; afterwards the view row is
	 * mapped through any sorting wrapper to the model row.
	 */
	private int getModelRow(int row) {
		if (m_resultsTable == null || m_resultsModel == null)
			return row;
		return TableModelWrapperUtils.getActualRowAt(m_resultsTable.getModel(), row, m_resultsModel);
	}

	private int getModelCol(int col) {
		if (m_resultsTable == null || m_resultsModel == null)
			return col;
		return m_resultsTable.convertColumnIndexToModel(col);
	}

	/**
	 * Takes the owner from the first filtered date that has a run for this row's test, or an empty
	 * string when none does. getType, getTags and getLevel below search the same way.
	 */
	private String getOwner(int row) {
		String name = m_namesFilteredA.get(row);
		for (Date date : m_datesFilteredA) {
			_TestObj to = getTestObj(name, date);
			if (to == null)
				continue;
			return to.m_owner;
		}
		return "";
	}

	/**
	 * Type in lower case, with (precommit) added for precommit runs.
	 */
	private String getType(int row) {
		String name = m_namesFilteredA.get(row);
		for (Date date : m_datesFilteredA) {
			_TestObj to = getTestObj(name, date);
			if (to == null)
				continue;
			if (to.m_isPrecommit)
				return to.m_type.toLowerCase() + " (precommit)";
			return to.m_type.toLowerCase();
		}
		return "";
	}

	/**
	 * Tags of the first matching run, with a GUI_ prefix removed and the joined text lowercased.
	 */
	private String getTags(int row) {
		String name = m_namesFilteredA.get(row);
		for (Date date : m_datesFilteredA) {
			_TestObj to = getTestObj(name, date);
			if (to == null)
				continue;
			ArrayList<String> tagsStripped = new ArrayList<String>();
			for (String tag : to.m_tags) {
				if (tag.startsWith("GUI_")) {
					tagsStripped.add(tag.substring(4));
				} else {
					tagsStripped.add(tag);
				}
			}
			return Strings.toString(tagsStripped).toLowerCase();
		}
		return "";
	}

	/**
	 * -1 when no filtered date has a run for the test.
	 */
	private int getLevel(int row) {
		String name = m_namesFilteredA.get(row);
		for (Date date : m_datesFilteredA) {
			_TestObj to = getTestObj(name, date);
			if (to == null)
				continue;
			return to.m_level;
		}
		return -1;
	}

	/**
	 * Reads tags from the newest run of the test, whatever the filters. With the first flag set it
	 * returns a new list, dropping GUI_ prefixes when the second flag is set; otherwise it returns
	 * the run's own list.
	 */
	private ArrayList<String> getTags(int row, boolean isReplaceBlanksWithUnderscore, boolean isRemoveGUIPrefix) {
		String name = m_namesFilteredA.get(row);
		ArrayList<_TestObj> tos = m_testListsHM.get(name);
		if (isReplaceBlanksWithUnderscore) {
			ArrayList<String> tags = new ArrayList<String>(3);
			for (String tag : tos.get(0).m_tags) {
				if (isRemoveGUIPrefix && tag.startsWith("GUI_"))
					tag = tag.substring(4);
				tags.add(tag);
			}
			return tags;
		} else {
			return tos.get(0).m_tags;
		}
	}

	/**
	 * Collects the run of each test on the first date of m_datesList; the key is built exactly as
	 * generateKey builds it. Tests with no run on that date are left out.
	 */
	private ArrayList<_TestObj> getPrimaryTestObjs() {
		if (m_namesList.isEmpty())
			return new ArrayList<_TestObj>();
		// collect the test objects of the first date in the list
		ArrayList<_TestObj> tosA = new ArrayList<_TestObj>(m_namesList.size());
		Date date = m_datesList.get(0);
		for (String name : m_namesList) {
			_TestObj to = m_testsHM.get(name + " (" + date.toString() + ")");
			if (to != null) {
				tosA.add(to);
			}
		}
		return tosA;
	}

	/**
	 * Throws away the old table and search panel and builds new ones, because createResultsTable
	 * reapplies the filters. The title then reports the number of filtered test names against the
	 * size of m_testsHM.
	 */
	private void buildResultsTable() {
		if (m_resultsSearchablePanel != null) {
			m_resultsTablePanel.remove(m_resultsSearchablePanel);
		}
		createResultsTable();
		m_resultsTablePanel.add(m_resultsSearchablePanel = new AbstractSearchablePanel((HResource)null) {
			{
				add(new HScrollPane(m_resultsTable));
			}

			@Override
			public Filterable getFilterable() {
				return m_resultsTable;
			}
		});
		m_frame.setTitle("Acme Test Tracker (showing " + m_namesFilteredA.size() + " out of " + m_testsHM.size() + " tests)");
		m_resultsSearchablePanel.setSearchPanelShowing(true);
		m_resultsSearchablePanel.revalidate();
		m_resultsTablePanel.revalidate();
	}

	private class _DateReverseComparator implements Comparator<List<Object>>
	{
		/**
		 * Compare based on date field at index 1, newest first.
		 */
		@Override
		public int compare(List<Object> l1, List<Object> l2)
		{
			Date date1 = (Date)l1.get(1);
			Date date2 = (Date)l2.get(1);
			return date2.compareTo(date1);
		}
	}

	/**
	 * Waits for the changes loader, then builds the table only when it returned rows. The model is
	 * set after the panel is in place, and column fitting is queued, keeping the description
	 * column at least 1000 pixels wide.
	 */
	private void buildPerforceChangesTable()
	{
		try
		{
			if (m_p4ChangesThread != null && m_p4ChangesThread.isAlive())
				m_p4ChangesThread.join();
		}
		catch(Exception e){}

		// An empty or null list leaves the tab empty.
		if (!HCollectionUtils.isValid(m_p4ChangesList))
			return;

		if (m_p4ChangesSearchablePanel != null)
			m_p4ChangesTablePanel.remove(m_p4ChangesSearchablePanel);

		createPerforceChangesTable();
		m_p4ChangesTablePanel.add(m_p4ChangesSearchablePanel = new AbstractSearchablePanel((HResource) null)
		{
			{
				add(new HScrollPane(m_p4ChangesTable));
			}

			@Override
			public Filterable getFilterable()
			{
				return m_p4ChangesTable;
			}
		});
		m_p4ChangesSearchablePanel.setSearchPanelShowing(true);
		m_p4ChangesSearchablePanel.revalidate();
		m_p4ChangesTablePanel.revalidate();

		if (m_p4ChangesThread.isAlive())
		{
			try
			{
				m_p4ChangesThread.join();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		m_p4ChangesTable.setModel(new _PerforceChangesTableModel());
		SwingUtilities.invokeLater(() ->
		{
			HTableUtils.fitAllColumns(m_p4ChangesTable);

			TableColumn tc = m_p4ChangesTable.getColumnModel().getColumn(3);
			tc.setMinWidth(1000);
		});
	}

	/**
	 * Rebuilds the filtered lists from the check lists and the history box in two passes. The
	 * first keeps runs that match tags, owner, build, type and history; the second applies status
	 * and, when set, mismatches-only, judging each run against the other first-pass runs of the
	 * same test. The table gets an empty model at the start and a new _TestTableModel at the end,
	 * so it never reads half-built lists.
	 */
	private void applyFilters()
	{
		m_resultsTable.setModel(new DefaultTableModel());

		// Until every required filter list exists, the table keeps the empty model.
		if (m_ownersCBList == null || m_buildsCBList == null ||
			m_typeCBList == null || m_statusCBList == null || m_showMismatchesOnlyCBList == null) return;

		HashMap<String, ArrayList<_TestObj>> filteredTestListsHM = new HashMap<>(1000);
		HashMap<String, _TestObj> testsFilteredHM = new HashMap<>(1000); //This of this as a test snapshot.
		String key, name, buildStr, buildKey;
		Date date;
		Status status;
		boolean isAdd, isCrash, isIE, isTcl, isPass, isAllTagsSelected, isAllHistorySelected, isTimeout, isRobot, isRDI, isShowMismatchesOnly;

		m_datesFilteredA.clear();
		m_buildsFilteredA.clear();
		m_buildsFilteredStatsHM.clear();
		m_namesFilteredA.clear();
		m_testsFilteredHM.clear();

		isCrash = isIE = isTcl = isPass = isTimeout = isRobot = isRDI = false;
		// Mismatches-only is on when its single box is checked.
		isShowMismatchesOnly = m_showMismatchesOnlyCBList.isAllSelected();

		//Get the history.
		long historyTarget = getHistoryTarget();

		//Check status.
		ArrayList<String> selectedStatusStrA = m_statusCBList.getSelectedCheckBoxValues(true);
		// Selected entries carry HTML and a count, such as <html>Crash (3); Status.toStatus strips
		// both before matching.
		ArrayList<Status> selectedStatusA = new ArrayList<>(selectedStatusStrA.size()); //Do conversion once.
		for(String selStatusStr: selectedStatusStrA)
			selectedStatusA.add(Status.toStatus(selStatusStr));

		for(Status selectedStatus: selectedStatusA)
		{
			switch(selectedStatus)
			{
				case PASS:
					isPass = true;
					break;
				case CRASH:
					isCrash = true;
					break;
				case IE:
					isIE = true;
					break;
				case TCL:
					isTcl = true;
					break;
				case ROBOT:
					isRobot = true;
					break;
				case RDI:
					isRDI = true;
					break;
				case TIMEOUT:
					isTimeout = true;
					break;
			}
		}

		ArrayList<String> selectedTags = (m_tagsCBList != null) ? m_tagsCBList.getSelectedCheckBoxValues(true) : new ArrayList<String>();
		ArrayList<String> selectedOwners = m_ownersCBList.getSelectedCheckBoxValues(true);
		ArrayList<String> selectedBuilds = m_buildsCBList.getSelectedCheckBoxValues(true);
		ArrayList<String> selectedTypes = m_typeCBList.getSelectedCheckBoxValues(true);
		isAllTagsSelected = (m_tagsCBList == null) || m_tagsCBList.isAllSelected();
		// The last history entry means no time limit.
		isAllHistorySelected = m_historyComboBox.getSelectedIndex() == m_historyComboBox.getItemCount() - 1;

		//First go through all tests and get all which match what check boxes are checked. If filtering by
		//"mismatches only", will compare against this larger list so we know if we have duplicates.
		for(_TestObj to: m_testsHM.values())
		{
			key = to.m_key;

			// Runs with tags need at least one selected tag, compared as given or lowercased; runs
			// with no tags pass only while every tag is selected.
			isAdd = true;
			//------------------ test against tags
			if (!to.m_tags.isEmpty())
			{
				isAdd = false;
				for(String selTag: selectedTags)
				{
					if (to.m_tags.contains(selTag) || to.m_tags.contains(selTag.toLowerCase()))
					{
						isAdd = true;
						break;
					}
				}
			}
			else
			{
				if (!isAllTagsSelected) //Auto filter by tags.
					isAdd = false;
			}
			if (!isAdd) continue;

			//------------------ test against owner
			if (Strings.isValid(to.m_owner))
			{
				// A run with an owner must match a selected owner exactly; a run without one
				// passes.
				isAdd = false;
				for(String selOwner: selectedOwners)
				{
					if (selOwner.equals(to.m_owner))
					{
						isAdd = true;
						break;
					}
				}
			}
			if (!isAdd) continue;

			//------------------ test against build
			if (Strings.isValid(to.m_changeList))
			{
				// The build check compares each selected entry with the run's trimmed date.
				isAdd = false;
				for(String selBuild: selectedBuilds)
				{
					if (selBuild.equals(getDateTrimmed(to.m_date)))
					{
						isAdd = true;
						break;
					}
				}
			}
			if (!isAdd) continue;

			//------------------ test against type
			if (Strings.isValid(to.m_type))
			{
				isAdd = false;
				for(String selType: selectedTypes)
				{
					if (selType.startsWith(to.m_type)) //use "startsWith" for "debug" and "debug precommit".
					{
						isAdd = true;
						break;
					}
					// The Precommit entry matches every precommit run, whatever its type.
					if (selType.equals("Precommit") && to.m_isPrecommit)
					{
						isAdd = true;
						break;
					}
				}
			}
			if (!isAdd) continue;

			//------------------ test against time history
			if (isAllHistorySelected || to.m_date.getTime() >= historyTarget)
			{
				// Runs older than the history cutoff are dropped here; the kept runs form the
				// per-name lists used by the second pass.
				testsFilteredHM.put(key, to); //Big list.
				updateTestListHM(to, filteredTestListsHM); //Map of name -> list of tests for that name.
			}
		}

		//Second pass: apply remaining filters on the "big list".
		for(_TestObj to: testsFilteredHM.values())
		{
			isAdd = true;
			status = to.m_status;
			name = to.m_name;
			key = to.m_key;
			date = to.m_date;

			//------------------ test against status
			switch(status)
			{
				// Expected-fail runs are kept whatever the Pass box says, and missing-resource
				// runs whatever the Timeout box says.
				case PASS:
					isAdd = isPass;
					if (to.m_isExpectedFail) //Special status to match this.
						isAdd = true;
					break;
				case CRASH:
					isAdd = isCrash;
					break;
				case IE:
					isAdd = isIE;
					break;
				case TCL:
					isAdd = isTcl;
					break;
				case ROBOT:
					isAdd = isRobot;
					break;
				case RDI:
					isAdd = isRDI;
					break;
				case TIMEOUT:
					isAdd = isTimeout;
					if (to.m_isResourceMissing) //Special status to match this.
						isAdd = true;
					break;
				default:
					isAdd = false;
			}

			// A run whose own status is not selected is still kept when any first-pass run of the
			// same test has a selected status, or is an expected fail or missing resource, so a
			// row keeps its whole history. For example, with only Crash selected, a passing run of
			// a test that crashed on another date stays.
			if (!isAdd)
			{	//Try one more check - gather all the tests of this name and look for selected statuses.
				ArrayList<_TestObj> testObjs = filteredTestListsHM.get(name);
				for(_TestObj t: testObjs)
				{
					for(Status selStatus: selectedStatusA)
					{
						if (t.m_status == selStatus || t.m_isExpectedFail || t.m_isResourceMissing)
						{
							isAdd = true;
							break;
						}
					}
					if (isAdd) break;
				}
				if (!isAdd) continue;
			}

			//------------------ test against mismatches only (will have already been filtered with 'isAdd)
			if (isShowMismatchesOnly)
			{
				// With mismatches-only, a test is kept only when its first-pass runs differ in
				// status; a test with a single run keeps whatever the status test decided.
				ArrayList<_TestObj> testObjs = filteredTestListsHM.get(name);
				if (testObjs != null && testObjs.size() > 1)
				{
					status = testObjs.get(0).m_status;
					isAdd = false;
					for(int ii = 1; ii < testObjs.size(); ii++)
					{
						if (testObjs.get(ii).m_status != status)
						{
							isAdd = true;
							break;
						}
					}
				}
				if (!isAdd) continue;
			}

			//Build up the filtered lists for final results.
			buildStr = getBuildStr(to, true);
			// Header labels use the centered HTML form, and the count per build key is rebuilt so
			// it reflects only the kept runs.
			buildKey = getBuildKey(to);
			m_testsFilteredHM.put(key, to);
			if (!m_namesFilteredA.contains(name))
				m_namesFilteredA.add(name);
			if (!m_datesFilteredA.contains(date))
				m_datesFilteredA.add(date);
			if (!m_buildsFilteredA.contains(buildStr))
			{
				m_buildsFilteredA.add(buildStr);
				m_buildsFilteredStatsHM.put(buildKey, 1);
			}
			else
			{ //Build up this build's stats.
				int num = m_buildsFilteredStatsHM.get(buildKey);
				m_buildsFilteredStatsHM.put(buildKey, ++num);
			}
		}

		//Append stats to builds.
		ArrayList<String> buildsFilteredA = new ArrayList<>(m_buildsFilteredA);
		// Each header label gains a second line with its run count, such as label<br>3 tests. The
		// key is recovered from the label by stripping markup, parentheses and spaces.
		m_buildsFilteredA.clear();
		for(String build: buildsFilteredA)
		{
			buildKey = getBuildKey(build);
			m_buildsFilteredA.add(build + "<br>" + String.valueOf(m_buildsFilteredStatsHM.get(buildKey)) + " tests");
		}

		// Same ordering as the master lists.
		Collections.sort(m_buildsFilteredA, new NaturalOrderComparator());
		Collections.reverse(m_buildsFilteredA);
		HTimeUtils.sortDates(m_datesFilteredA);
		Collections.sort(m_namesFilteredA);

		m_resultsTable.clearSelection();
		m_resultsTable.setModel(m_resultsModel = new _TestTableModel());
	}

	/**
	 * Reads every debug file under an IE folder, the SDX list when the path contains sdx, and
	 * turns each into a row of user, build date, build number, time zone, version, OS, preview and
	 * path. Files that are short, unreadable or lack a header line are passed over. Rows equal in
	 * user, build date, build number and preview to an earlier row go to the duplicate list, and
	 * the list ends sorted newest build first.
	 */
	private void loadLoggedIEs(String loggedIEsDir) throws Exception
	{
		boolean isSDX = loggedIEsDir.contains("sdx");
		if (isSDX)
			m_sdxIEsList.clear();
		else //Vivado
			m_vivadoIEsList.clear();
		File iesDir = new File(loggedIEsDir);
		ArrayList<File> ieFilesList = HFileUtils.getAllFiles(iesDir, "debug");
		String ieStr, ieStr800, versionStr, buildStr, buildNumberStr, timezoneStr, osStr, preview, userName, filePath;
		Integer pid;
		Date buildDate;
		boolean isXSim;
		Charset defaultCharset = HUtils.getDefaultCharset();

		// For the non-SDX folder, a .txt file in the same folder as a debug file is read in its
		// place.
		if (!isSDX)
		{ //Prefer the .txt file found in the same directory as a .debug file.
			ArrayList<File> ieDecryptedFilesList = HFileUtils.getAllFiles(iesDir, "txt");
			String parentDir;

			for(int ii = 0; ii < ieFilesList.size(); ii++)
			{
				parentDir = ieFilesList.get(ii).getParent();
				for(int jj = 0; jj < ieDecryptedFilesList.size(); jj++)
				{
					if (parentDir.equals(ieDecryptedFilesList.get(jj).getParent()))
					{
						ieFilesList.set(ii, ieDecryptedFilesList.get(jj));
						break;
					}
				}
			}
		}

		for(File ieFile: ieFilesList)
		{
			ieStr = ieStr800 = versionStr = buildStr = buildNumberStr = timezoneStr = osStr = preview = userName = filePath = null;
			buildDate = null;
			pid = null;
			isXSim = false;

			try
			{
				//Do all this before parsing.
				ieStr = HFileUtils.readFileToString(ieFile, defaultCharset);
				// Files under 800 characters are passed over; the first 800, lowercased, are
				// searched for the version header.
				if (!Strings.isValid(ieStr) || ieStr.length() < 800) continue;

				ieStr800 = ieStr.substring(0, 800).toLowerCase();
				// Removes one optional word after the comment sign so the version prefixes below
				// match either header form.
				ieStr800 = Strings.replaceString(ieStr800, "# xilinx ", "# ");

				filePath = HFileUtils.getCanonicalPath(ieFile);
				ArrayList<String> tokensA = Strings.tokenizeString(filePath, "/");
				if (tokensA.size() < 4) continue;
				// The user is the third path token from the end, so for tokens ending in U, D, F
				// it is U; paths with fewer than four tokens are passed over.
				userName = tokensA.get(tokensA.size() - 3); //Third path token from the end.
				if (!Strings.isValid(userName)) continue;

				int index = isSDX ? ieStr800.indexOf("# sdx v") : ieStr800.indexOf("# vivado v");
				if (index == -1)
				{
					index = ieStr800.indexOf("# xsim v");
					if (index == -1) continue;
					isXSim = true;
				}
				// Each offset equals the length of the matched prefix (7, 8 or 10 characters),
				// leaving index at the version text.
				if (isSDX) index += 7;
				else
					if (isXSim) index += 8;
					else
						index += 10;

				//Version runs up to the next space.
				String subStr = ieStr800.substring(index);

				int spaceIndex = subStr.indexOf(' ');
				if (spaceIndex == -1) continue;

				versionStr = subStr.substring(0, spaceIndex).trim();
				if (!Strings.isValid(versionStr)) continue;
				//With more than one dot, strip off the last dotted part.
				if (Strings.getNumOcurrences(versionStr, ".") > 1)
				{
					// For example a.b.c becomes a.b, while a.b stays as it is.
					int dotIndex = versionStr.lastIndexOf('.');
					if (dotIndex != -1)
						versionStr = versionStr.substring(0, dotIndex);
				}

				//------------------- Build Number

				index = ieStr.indexOf("# SW Build ");
				// Both spellings of the build line are accepted; index then moves past the comment
				// sign and space.
				if (index == -1)
				{
					index = ieStr.indexOf("# SW Build: ");
					if (index == -1) continue;
				}
				index += 2; //Skip the "# ".

				subStr = ieStr.substring(index);

				int lineIndex = subStr.indexOf('\n');
				if (lineIndex == -1) continue;

				buildStr = subStr.substring(0, lineIndex).trim();
				// The build line must yield both a date and a number, or the file is passed over.
				buildDate = HUtils.getSoftwareBuildDateBuildStr(buildStr);
				if (buildDate == null) continue;

				buildNumberStr = HUtils.getSoftwareBuildNumberFromBuildStr(buildStr);
				if (!Strings.isValid(buildNumberStr)) continue;

				//-------------------- Current Time (time zone)

				index = ieStr.indexOf("# Current time: ");
				if (index == -1) continue;
				index += 2; //Skip the "# ".

				subStr = ieStr.substring(index);

				lineIndex = subStr.indexOf('\n');
				if (lineIndex == -1) continue;

				// Only the time zone of the current-time line is kept.
				timezoneStr = HDebugUtils.getTimezoneFromCurrentTimeStr(subStr.substring(0, lineIndex).trim());
				if (!Strings.isValid(timezoneStr)) continue;

				//------------------- PID

				index = ieStr.indexOf("# Process ID (PID): ");
				if (index == -1) continue;
				index += 14;

				subStr = ieStr.substring(index);

				lineIndex = subStr.indexOf('\n');
				if (lineIndex == -1) continue;

				String pidStr = subStr.substring(0, lineIndex).trim();
				if (!Strings.isValid(pidStr) || !Strings.isNumeric(pidStr)) continue;
				pid = Integer.parseInt(pidStr);

				//------------------- OS

				index = ieStr.indexOf("# OS: ");
				if (index == -1) continue;
				index += 6;

				subStr = ieStr.substring(index);

				lineIndex = subStr.indexOf('\n');
				if (lineIndex == -1) continue;

				osStr = subStr.substring(0, lineIndex).trim();

				if (!Strings.isValid(osStr)) continue;

				// Long OS text is shortened to Linux or Windows, and any Ubuntu text becomes
				// Linux; shorter text is kept as written.
				if (osStr.contains("Ubuntu")) osStr = "Linux";
				if (osStr.length() > 15 && osStr.contains("Linux"))
				{
					osStr = "Linux";
				}
				else
					if (osStr.length() > 7 && osStr.contains("Windows"))
						osStr = "Windows";

				pid = Integer.parseInt(pidStr);

				//------------------- Preview

				index = ieStr.lastIndexOf("#-------------");
				// The preview starts two lines after the last dashed separator line; the first
				// skip also jumps 10 characters into the next line before looking for its end.
				if (index == -1) continue;

				subStr = ieStr.substring(index);
				lineIndex = subStr.indexOf('\n');
				if (lineIndex == -1) continue;
				subStr = subStr.substring(lineIndex + 10);
				lineIndex = subStr.indexOf('\n');
				if (lineIndex == -1) continue;

				subStr = subStr.substring(lineIndex + 1);
				if (!Strings.isValid(subStr)) continue;

				//Grab max first N chars for certain canonicalization & grouping.
				preview = subStr.substring(0, Math.min(subStr.length(), 1400));
				// Previews under five characters are dropped; longer ones are cut back to their
				// last full line, so the 1400-character cap never ends mid-line.
				if (Strings.isValid(preview) && preview.length() >= 5)
				{
					lineIndex = preview.lastIndexOf('\n');
					if (lineIndex != -1)
						preview = preview.substring(0, lineIndex);

					ArrayList<Object> ieRowA = new ArrayList<>(10);
					ieRowA.add(userName);			//0
					ieRowA.add(buildDate);			//1
					ieRowA.add(buildNumberStr);		//2
					ieRowA.add(timezoneStr);		//3
					ieRowA.add(versionStr);			//4
					ieRowA.add(osStr);				//5
					ieRowA.add(preview);			//6
					ieRowA.add(filePath);

					//De-dupe against the rows loaded so far.
					boolean isFound = false;
					// Duplicates are kept apart rather than shown, so the table holds one row per
					// distinct error text for each user and build.
					if (isSDX)
					{
						for(List<Object> list: m_sdxIEsList)
						{
							if (list.get(0).equals(userName) &&
								list.get(1).equals(buildDate) &&
								list.get(2).equals(buildNumberStr) &&
								list.get(6).equals(preview))
							{
								m_sdxIEsDuplicateList.add(ieRowA);
								isFound = true;
								break;
							}
						}
						if (isFound) continue;

						m_sdxIEsList.add(ieRowA);
					}
					else
					{
						for(List<Object> list: m_vivadoIEsList)
						{
							if (list.get(0).equals(userName) &&
								list.get(1).equals(buildDate) &&
								list.get(2).equals(buildNumberStr) &&
								list.get(6).equals(preview))
							{
								m_vivadoIEsDuplicateList.add(ieRowA);
								isFound = true;
								break;
							}
						}
						if (!isFound)
							m_vivadoIEsList.add(ieRowA);
					}
				}
			}
			catch(Exception e)
			{
				// A file that fails anywhere in parsing is reported and passed over; rows from
				// other files are kept.
				HSystem.out("Tracker Warning: can't read: " + ieFile.getAbsolutePath());
			}
		}

		//Sort.
		if (isSDX)
			Collections.sort(m_sdxIEsList, new _DateReverseComparator());
		else
			Collections.sort(m_vivadoIEsList, new _DateReverseComparator());
	}

    /**
     * Centers the owner column and every run cell and makes the text bold for runs that did not
     * pass. The cell colors come from prepareRenderer in createResultsTable.
     */
    private class _TestCellRenderer extends DefaultTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int col)
        {
            // Calling super.getTableCellRendererComponent sets the cell back to the default look,
            // otherwise it's cumulative of what's set below.
            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);

            _TestObj to = getTestObj(row, col);

            if (to == null)
            {
                if (col == 1)
                {
                    JLabel label = (JLabel) comp;
                    label.setHorizontalAlignment(SwingConstants.CENTER);
                    return label;
                } else
                    return comp;
            }

            JLabel label = (JLabel) comp;
            Font font = label.getFont();

            if (to.m_status != Status.PASS)
            {
                font = font.deriveFont(Font.BOLD);
                label.setFont(font);
            }

            label.setHorizontalAlignment(SwingConstants.CENTER);
            return label;
        }
    }

    /**
     * Lays out the toolbar above a four-tab pane: results with the filter panel, recent changes
     * and the two IE lists. The filter panel is built before the results table because
     * applyFilters reads its check lists, and the changes and IE tables are built last, each first
     * waiting for its loader.
     */
    private void initGui() {
        m_contentPane = (JPanel) m_frame.getContentPane();

        m_contentPane.setLayout(new BorderLayout());

        m_contentPane.add(createToolBar(), BorderLayout.NORTH);

        m_resultsTablePanel = new JPanel(new BorderLayout(0, 0));
        m_splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, createFilterPanel(), m_resultsTablePanel);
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
            m_tabbedPane.setSelectedIndex(2); // no regression results: show the Vivado IEs tab
        }

        m_contentPane.add(m_tabbedPane);

        buildResultsTable();
        buildPerforceChangesTable();
        buildIEsTables();

        m_frame.setSize(SwingUtils.scaleSize(1400, 950));
        SwingUtils.centerWindow(m_frame, true);
        SwingUtils.bringWindowToFront(m_frame, true, false);

        // Tooltips stay up for 25 seconds, long enough for the multi-line run details.
        ToolTipManager.sharedInstance().setDismissDelay(25000);
    }

    /**
     * Builds the toolbar; each action is queued on the event thread. Refresh is offered only on
     * Linux, the only platform where the loader threads start.
     */
    private JToolBar createToolBar() {
        JToolBar toolbar = new JToolBar();

        HJideButton refreshBtn = new HJideButton(HIcon.REFRESH.get32Icon(), "Refresh...", (HResource) null);
        refreshBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // Refresh removes the three data tabs from the end, at indices 3, 2 and 1, so the
                // remaining indices stay valid. It then clears their tables and lists, restarts
                // both loaders and rebuilds the tabs, which joins the new threads.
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

                    // Both IE tables are built together in buildIEsTables, so they are cleared
                    // together under this check.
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

                    launchPerforceChangesThread();
                    launchLoggedIEsThread();

                    m_p4ChangesTablePanel = new JPanel(new BorderLayout(0, 0));
                    m_vivadoIEsTablePanel = new JPanel(new BorderLayout(0, 0));
                    m_sdxIEsTablePanel = new JPanel(new BorderLayout(0, 0));

                    m_tabbedPane.addTab("Perforce Changes", HIcon.PERFORCE.getIcon(), m_p4ChangesTablePanel);
                    m_tabbedPane.addTab("Vivado Logged IEs", HIcon.ERROR.getIcon(), m_vivadoIEsTablePanel);
                    m_tabbedPane.addTab("SDx Logged IEs", HIcon.ERROR.getIcon(), m_sdxIEsTablePanel);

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

        if (HSystem.isLinux()) {
            toolbar.add(refreshBtn);
        }

        m_exportBtn = new HJideButton(HIcon.EXPORT_TO_XLS.get32Icon(), "Export to Spreadsheet...", (HResource) null);
        m_exportBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SwingUtilities.invokeLater(() -> {
                    // The results table is exported from the first tab and m_vivadoIEsTable from
                    // any other; nothing happens when that table was never built.
                    HTable activeTable = m_resultsTable;

                    if (m_tabbedPane.getSelectedIndex() > 0) {
                        activeTable = m_vivadoIEsTable;
                    } else {
                    }

                    if (activeTable == null) {
                        return;
                    }

                    // The dialog's export is overridden so the tracker's own spreadsheet writer
                    // runs, after which the file is opened.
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
                    // A cancelled chooser gives no name and stops here; otherwise the capture is
                    // queued after the chooser closes.
                    String pngFileName = HFileChooser.saveFile(m_frame, "Screen Capture", Arrays.asList(pngFilter),
                            HSystem.getWorkingDir());

                    if (!Strings.isValid(pngFileName)) {
                        return;
                    }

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

    /**
     * Creates a fresh results table whose overrides look up the run under each cell, applies the
     * filters to give it a model, and queues column sizing. Run cells get their status colors,
     * tooltips list the run's details, and a press on a failed run opens its folder and its
     * output, debug, JVM log and screenshot files.
     */
    private void createResultsTable() {
        boolean isApplyFilter = (m_resultsTable != null);

        m_resultsTable = new HTable((HResource) null) {
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
                Component comp = super.prepareRenderer(renderer, row, col);

                // Non-run cells keep the default look; run cells take the colors of their status.
                _TestObj to = getTestObj(row, col);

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
                // Model column 0, the test name, keeps the table's own renderer, which is given
                // left elision below.
                TableCellRenderer tcr = super.createTableColumnCellRenderer(col);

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

                // Over the name column the tooltip shows the full test name, which the cell may
                // elide.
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
                // The hand cursor marks the cells that a press will open.
                _TestObj to = getTestObj(me);

                if (to == null || to.m_status == Status.PASS) {
                    super.setCursor(me);
                } else {
                    setCursor(SwingUtils.HAND_CURSOR);
                }
            }

            @Override
            protected void processMouseEvent(MouseEvent me) {
                super.processMouseEvent(me);

                if (!SwingUtils.isMousePressed(me)) {
                    return;
                } else {
                }

                _TestObj to = getTestObj(me);

                // Passing runs and non-run cells do nothing on press.
                if (to == null || to.m_status == Status.PASS) {
                    return;
                } else {
                }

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

                    if (!outputFiles.isEmpty()) {
                        // Output is opened in the editor only when under 500,000 bytes; the other
                        // files still open.
                        if (outputFiles.get(0).length() < 500000L) { // 500K
                            File outputFile = outputFiles.get(0);
                            int numLines = HFileUtils.getNumberOfLines(outputFile);

                            HUtils.openSimpleTextEditor(outputFile.getCanonicalPath(), numLines);
                        }

                        // The remaining files open after a 2.5-second pause on the event thread,
                        // in order: debug file, JVM error log for crashes, then a screenshot one
                        // second later, preferring a name that matches the pid marker when several
                        // exist.
                        SwingUtilities.invokeLater(() -> {
                            HSystem.sleep(2500);

                            try {
                                if (!debugFiles.isEmpty()) {
                                    HUtils.openSimpleTextEditor(debugFiles.get(0).getCanonicalPath());
                                }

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

                // The copy menu appears only over the first column and copies the test name of the
                // clicked row.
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

        // applyFilters installs the model, so column setup has to follow it; with no columns there
        // is nothing to size.
        applyFilters();

        if (m_resultsTable.getColumnCount() == 0) {
            return;
        } else {
        }

        ((DefaultTableCellRenderer) m_resultsTable.getTableHeader().getDefaultRenderer())
                .setHorizontalAlignment(SwingUtilities.CENTER);

        // Long test names are elided from the left, so their ends stay visible.
        TableColumn tc = m_resultsTable.getColumnModel().getColumn(0);

        HTableCellRenderer renderer = new HTableCellRenderer();
        renderer.setElideStyle(HConstant.ELIDE_STYLE.LEFT);
        tc.setCellRenderer(renderer);

        // Widths are set after layout: the owner column and the build columns are held between a
        // minimum and maximum width scaled for the platform.
        SwingUtilities.invokeLater(() -> {
            HTableUtils.fitAllColumns(m_resultsTable);

            final int colWidth = SwingUtils.scaleSize(HSystem.isLinux() ? 140.0F : 110.0F);
            final int maxColumWidth = SwingUtils.scaleSize(HSystem.isLinux() ? 160.0F : 120.0F);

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

    /**
     * Creates the changes table with sorting and single-row selection; its right-click menu
     * appears only over the first column.
     */
    private void createPerforceChangesTable() {
        m_p4ChangesTable = new HTable((HResource) null) {
            @Override
            protected void processRightMouseEvent(MouseEvent me) {
                super.processRightMouseEvent(me);

                Point p = me.getPoint();
                rowAtPoint(p);
                int col = columnAtPoint(p);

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

  /*==============================================================*
   *                  F I L T E R    P A N E L                    *
   *==============================================================*/

  private HTitledPanel createFilterPanel() {
    // Builds the filter stack of status, matching, tag, owner, build, type and history controls,
    // labelled with counts of distinct test names. Every list starts fully selected except Pass
    // and mismatches-only. Tag, owner and build sections are left out when they have no entries. A
    // button in the title hides the panel by moving the split divider to 0 and restores it at the
    // platform width.
    final JPanel panel = new JPanel(new VerticalLayout(10));
    panel.setBorder(SwingUtils.createEmptyBorder(4, 2, 2, 2)); //top, left, bottom, right

    final ArrayList<_TestObj> primaryTestObjs = getPrimaryTestObjs();
    final Collection<_TestObj> allTestObjs = m_testsHM.values();
    ArrayList<String> listA = new ArrayList<>(m_namesList.size());
    ArrayList<String> statusA = new ArrayList<>(10);
    // A status count is the number of distinct test names with at least one run in that status;
    // names from the first date are collected first, then names from any other run.
    for (Status status : Status.values()) {
      if (status != Status.UNKNOWN) {
        int counter = 0;
        listA.clear();
        for (_TestObj to : primaryTestObjs) {
          if (to.m_status.equals(status)) {
            listA.add(to.m_name);
            counter++;
          }
        }
        for (_TestObj to : allTestObjs) {
          if (to.m_status.equals(status) && !listA.contains(to.m_name)) {
            listA.add(to.m_name);
            counter++;
          }
        }
        statusA.add("<html>" + status + " <font color=gray>(" + counter + ")");
      }
    }

    Pair<HCheckBoxList, JPanel> filterP = createFilter("Status", statusA, true, true);
    m_statusCBList = (HCheckBoxList)filterP.getObj1();
    // Pass starts unchecked, so the first table lists tests with at least one non-passing run.
    m_statusCBList.unselect("Pass", false);
    panel.add(filterP.getObj2());

    ArrayList<String> matchingsA = new ArrayList<>(1);
    matchingsA.add("Show mismatches only");
    filterP = createFilter("Matching", matchingsA, false, true);
    m_showMismatchesOnlyCBList = (HCheckBoxList)filterP.getObj1();
    m_showMismatchesOnlyCBList.unselect("Show mismatches only");
    panel.add(filterP.getObj2());

    ArrayList<String> tagsA = new ArrayList<>(10);
    listA.clear();
    // Tag counts share one name list across tags, so a test is counted only under the first tag,
    // in sorted order, that it carries.
    for (String tag : m_tagsList) {
      int counter = 0;
      for (_TestObj to : allTestObjs) {
        if (listA.contains(to.m_name)) {
          continue;
        }
        for (String t : to.m_tags) {
          if (t.equals(tag)) {
            counter++;
            listA.add(to.m_name);
            break;
          }
        }
      }
      if (counter > 0) {
        tagsA.add("<html>" + tag + " <font color=gray>(" + counter + ")");
      }
    }
    filterP = createFilter("Tag", tagsA, true, true);
    if (filterP != null) {
      m_tagsCBList = (HCheckBoxList)filterP.getObj1();
      panel.add(filterP.getObj2());
    }

    listA.clear();
    // Owner counts likewise skip names already counted.
    ArrayList<String> ownersA = new ArrayList<>(m_ownersList.size());
    for (String owner : m_ownersList) {
      int counter = 0;
      for (_TestObj to : allTestObjs) {
        if (to.m_owner.equals(owner) && !listA.contains(to.m_name)) {
          counter++;
          listA.add(to.m_name);
        }
      }
      if (counter > 0) {
        ownersA.add("<html>" + owner + " <font color=gray>(" + counter + ")");
      }
    }
    filterP = createFilter("Owner", ownersA, true, true);
    if (filterP != null) {
      m_ownersCBList = (HCheckBoxList)filterP.getObj1();
      panel.add(filterP.getObj2());
    }

    ArrayList<String> buildsA = new ArrayList<>(m_buildsList.size());
    // Build entries show the run count of their key, such as label [12].
    for (String build : m_buildsList) {
      String buildKey = getBuildKey(build);
      int total = m_buildsStatsHM.get(buildKey);
      buildsA.add(build + " [" + total + "]");
    }
    filterP = createFilter("Build", buildsA, true, false);
    if (filterP != null) {
      m_buildsCBList = (HCheckBoxList)filterP.getObj1();
      panel.add(filterP.getObj2());
    }

    listA.clear();
    int sdxCounter = 0;
    int internalCounter = 0;
    int customerCounter = 0;
    int precommit = 0;
    // Each test name is counted once, by the type of its first run met; a type other than SDx or
    // Tcl counts as Robot. Precommit is counted on top of the type.
    for (_TestObj to : allTestObjs) {
      if (listA.contains(to.m_name)) {
        continue;
      }

      if (to.m_type.equalsIgnoreCase("SDx")) {
        sdxCounter++;
      } else if (to.m_type.equalsIgnoreCase("Tcl")) {
        customerCounter++;
      } else {
        internalCounter++;
      }

      if (to.m_isPrecommit) {
        precommit++;
      }
      listA.add(to.m_name);
    }

    final ArrayList<String> visibilityA = new ArrayList<>(3);
    visibilityA.add("<html>Tcl<font color=gray> (" + customerCounter + ")");
    visibilityA.add("<html>Robot<font color=gray> (" + internalCounter + ")");
    visibilityA.add("<html>SDx<font color=gray> (" + sdxCounter + ")");
    visibilityA.add("<html>Precommit<font color=gray> (" + precommit + ")");
    filterP = createFilter("Type", visibilityA, true, true);
    m_typeCBList = (HCheckBoxList)filterP.getObj1();
    panel.add(filterP.getObj2());

    // History starts at its last label, which applyFilters treats as no time limit.
    Pair<HComboBox, JPanel> p1 = createComboBoxFilter("History", HTestTrackerConstant.HISTORY_LABELS, HTestTrackerConstant.HISTORY_LABELS.size()-1);
    m_historyComboBox = (HComboBox)p1.getObj1();
    panel.add(p1.getObj2());

    final HScrollPane sp;
    final HTitledPanel titledPanel = new HTitledPanel("Filter", sp=new HScrollPane(panel));
    sp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

    final HJideButton expandCollapseBtn = new HJideButton(HIcon.HIDE.getSmallIcon(), "Hide Filter", null);
    expandCollapseBtn.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        if (expandCollapseBtn.getIcon() == HIcon.HIDE.getSmallIcon()) {
          m_splitPane.setDividerLocation(0);
          expandCollapseBtn.setIcon(HIcon.SHOW.getSmallIcon());
          expandCollapseBtn.setToolTipText("Show Filter");
        } else { //show
          m_splitPane.setDividerLocation(SwingUtils.scaleSize(HSystem.isLinux() ? 210f : 180f));
          expandCollapseBtn.setIcon(HIcon.HIDE.getSmallIcon());
          expandCollapseBtn.setToolTipText("Hide Filter");
        }
      }
    });
    titledPanel.setRightDecoration(expandCollapseBtn);

    return titledPanel;
  } /*-- createFilterPanel() ---------------------------------------------------*/

  /**
   * Returns a check list and its titled panel, or null for an empty item list. Counted HTML
   * entries are sorted by count, largest first. Each change to the check list rebuilds the results
   * table once the frame shows and the table has columns, then sets the All box to none (0), all
   * (1) or partial (2).
   */
  private Pair<HCheckBoxList, JPanel> createFilter(String title, List<String> items, boolean isAddAllCheckBox, boolean isSort) {
    final HTristateCheckBox allCB = new HTristateCheckBox("All", null);

    if (items.isEmpty()) {
      return null;
    }

    if (isSort && items.get(0).contains("<html>") && items.get(0).endsWith(")")) {
      Collections.sort(items, new _FilterComparator());
      Collections.reverse(items);
    }

    final HCheckBoxList cbl = new HCheckBoxList(items.toArray(), null) {
      @Override
      public Dimension getPreferredSize() {
        Dimension dim = super.getPreferredSize();
        // Width is fixed at 130 pixels whatever the labels.
        dim.width = 130;
        return dim;
      }
    };
    cbl.setVisibleRowCount(Math.max(1, Math.min(8, items.size()))); //show between 1 and 8 rows
    cbl.setClickInCheckBoxOnly(false);

    cbl.selectAll();
    cbl.getCheckBoxListSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    cbl.getCheckBoxListSelectionModel().addListSelectionListener(new ListSelectionListener() {
      @Override
      public void valueChanged(ListSelectionEvent e) {
        // Selecting all while the panel is built fires this listener, so these checks keep it from
        // rebuilding before the frame and table exist.
        if (!m_frame.isShowing()) {
          return;
        }
        if (m_resultsTable == null || m_resultsTable.getColumnModel().getColumnCount() == 0) { //don't rebuild the results table before it has columns
          return;
        }

        SwingUtilities.invokeLater(() -> {
          buildResultsTable();
          if (cbl.isNoneSelected()) {
            allCB.setState(0);
          } else if (cbl.isAllSelected()) {
            allCB.setState(1);
          } else {
            allCB.setState(2);
          }

          HTableUtils.sizeAllColumns(m_resultsTable);
        });
      }
    });

    allCB.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        allCB.setCursor(SwingUtils.WAIT_CURSOR);

        SwingUtilities.invokeLater(() -> {
          // The All box selects all or none by its new state; from the partial state it clears a
          // list that has any selection and fills an empty one.
          if (allCB.getState() == 1) {  // all
            cbl.selectAll();
          } else if (allCB.getState() == 0) {  //none
            cbl.selectNone();
          } else {
            //toggle
            if (cbl.hasSelected()) {
              cbl.selectNone();
              allCB.setState(0);
            } else {
              cbl.selectAll();
              allCB.setState(1);
            }
          }

          allCB.setCursor(SwingUtils.DEFAULT_CURSOR);
        });
      }
    });

    final JPanel panel = new JPanel(new VerticalLayout(0));
    if (isAddAllCheckBox) {
      panel.add(allCB);
    }
    panel.add(new HScrollPane(cbl));
    Border titledBorder = SwingUtils.createTitledBorderNoIndent(title);
    panel.setBorder(titledBorder);

    return new Pair(cbl, panel);
  } /*-- createFilter() --------------------------------------------------------------*/

  private Pair<HRadioButton[], JPanel> createRadioButtonFilter(String title, List<String> items, int selectIdx) {
    GridPanel gp = new GridPanel(title) {
      @Override
      public Dimension getPreferredSize() {
        Dimension dim = super.getPreferredSize();
        dim.width -= 20;
        return dim;
      }
    };
    HRadioButton[] radioButtons = gp.createRadioButtonsPanel(
          0, 0       //gridX, gridY
        , 1
        , null
        , items.toArray()
        , null
        , selectIdx
        , false
        , true
    );

    for (HRadioButton rb : radioButtons) {
      rb.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          rb.setCursor(SwingUtils.WAIT_CURSOR);
          SwingUtilities.invokeLater(() -> {
            buildResultsTable();
            rb.setCursor(SwingUtils.DEFAULT_CURSOR);
          });
        }
      });
    }
    return new Pair(radioButtons, gp);
  } /*-- createRadioButtonFilter() ----------------------------------------------------*/

  /**
   * Builds a titled combo box that rebuilds the results table on each choice, once the frame shows
   * and the table has columns. The initial selection is set after the listener is added, which is
   * why those checks are needed.
   */
  private Pair<HComboBox, JPanel> createComboBoxFilter(String title, List<String> items, int selectIdx) {
    GridPanel gp = new GridPanel(false) {
      @Override
      public Dimension getPreferredSize() {
        Dimension dim = super.getPreferredSize();
        dim.width -= 20;
        return dim;
      }
    };

    gp.setBorder(SwingUtils.createTitledBorderNoIndent(title));
    final HComboBox cb = gp.createComboBox(0, 0, null  //gridX, gridY
      , (HResource)null
      , items.iterator()
      , false
      , true
    );
    cb.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        if (!m_frame.isShowing()) {
          return;
        }
        if (m_resultsTable == null || m_resultsTable.getColumnModel().getColumnCount() == 0) { //don't rebuild the results table before it has columns
          return;
        }

        cb.setCursor(SwingUtils.WAIT_CURSOR);
        SwingUtilities.invokeLater(() -> {
          buildResultsTable();
          cb.setCursor(SwingUtils.DEFAULT_CURSOR);
        });
      }
    });
    cb.setSelectedIndex(selectIdx);
    return new Pair(cb, gp);
  } /*-- createComboBoxFilter() --------------------------------------------------------*/

  /**
   * Converts the history label to the oldest run time kept, in milliseconds. The Past Day reaches
   * back a day and a half, 86,400,000 + 43,200,000 = 129,600,000 ms; any other label gives 0,
   * which keeps every run.
   */
  private long getHistoryTarget() {
    switch ((String)m_historyComboBox.getSelectedValue()) {
      case "The Past Day"      : return HTimeUtils.now() - (TimeUnit.DAYS.toMillis(1) + (TimeUnit.DAYS.toMillis(1)/2)); //a day and a half
      case "The Past Two Days" : return HTimeUtils.now() - TimeUnit.DAYS.toMillis(2);
      case "The Past Three Days" : return HTimeUtils.now() - TimeUnit.DAYS.toMillis(3);
      case "The Past Week"     : return HTimeUtils.now() - TimeUnit.DAYS.toMillis(7);
      case "The Past Two Weeks": return HTimeUtils.now() - TimeUnit.DAYS.toMillis(14);
    }
    //default is as far back as possible
    return 0;
  } /*-- getHistoryTarget() ---------------------------------------------------*/

  /**
   * True when the text contains any year in HTestTrackerConstant.YEARS.
   */
  private boolean containsYear(String str) {
    for (String year : HTestTrackerConstant.YEARS) {
      if (str.contains(year)) {
        return true;
      }
    }
    return false;
  } /*-- containsYear() ----------------------------------------------------------*/

  /**
   * Returns the first path token that contains a known year and exactly three underscores, the
   * Y_M_D_C token holding the run date and changelist, or null.
   */
  private String extractDateAndChangelistFromPath(String path) {
    if (!Strings.isValid(path)) {
      return null;
    }
    ArrayList<String> tokens = Strings.tokenizeString(path, "/");
    for (String token : tokens) {
      //the date/changelist token holds a known year and exactly three underscores
      if (containsYear(token) && Strings.getNumMatches(token, '_') == 3) {
        return token;
      }
    }
    return null;
  } /*-- extractDateAndChangelistFromPath() --------------------------------------*/

  private String getDateTrimmed(Date date) {
    return HTimeUtils.getDateAsString(date, false, false, false);
  } /*-- getDateTrimmed() ----------------------------------------------------*/

  /**
   * Build label in HTML: the header form is centered and closes its font tag, the filter form is
   * not; both show the date and the changelist in gray parentheses.
   */
  private String getBuildStr(_TestObj to, boolean isColumnHeader) {
    if (isColumnHeader) {
      return "<html><center>" + getDateTrimmed(to.m_date) + "<font color=gray> (" + to.m_changeList + ")</font color>";
    } else {
      return"<html>" + getDateTrimmed(to.m_date) + " <font color=gray>(" + to.m_changeList + ")";
    }
  } /*-- getBuildStr() ---------------------------------------------------------------*/

  /**
   * Build key: the trimmed date directly followed by the changelist.
   */
  private String getBuildKey(_TestObj to) {
    return getDateTrimmed(to.m_date) + to.m_changeList;
  } /*-- getBuildKey() --------------------------------------------------------*/

  /**
   * Recovers a build key from a label by stripping markup, parentheses and all whitespace.
   */
  private String getBuildKey(String buildStr) {
    return Strings.stripAllWhitespaces(Strings.stripAllParens(HtmlUtils.stripHtml(buildStr)));
  } /*-- getBuildKey() --------------------------------------------------------*/

  /**
   * Strips markup and a trailing parenthesized part; the export uses it for build header text.
   */
  private String stripHTMLAndParens(String str) {
    return Strings.stripTrailingParens(HtmlUtils.stripHtml(str)).trim();
  } /*-- stripHTMLAndParens() -------------------------------------------------*/

  //<html>ABSDK <font color=gray>(22)
  private String getValueInsideParens(String str) {
    String s = HtmlUtils.stripHtml(str).trim();
    if (!s.endsWith(")")) {
      return str;
    }
    int openParenIdx = s.lastIndexOf('(');
    int closeParenIdx = s.lastIndexOf(')');
    if (openParenIdx > closeParenIdx) {
      return str;
    }

    return s.substring(openParenIdx+1, closeParenIdx);
  } /*-- getValueInsideParens() --------------------------------------------------*/

  /*==============================================================*
   *           X L S    S P R E A D S H E E T S                   *
   *==============================================================*/

  private void exportToSpreadsheet(File xlsFile) {
    // Writes the filtered results grid to an .xls workbook: a header row of Test, Owner, Type,
    // Tags and the build labels, then one row per filtered test with its runs by date. Run cells
    // carry status text with the same markers as the table and the status colors; non-passing
    // cells also link to the run folder. A write failure is logged.
    final HSSFWorkbook wb = new HSSFWorkbook();
    final HSSFSheet sheet = wb.createSheet("Tracker");
    HSSFCell cell;

    final HSSFRow header = sheet.createRow(0);
    cell = header.createCell(0, CellType.STRING);
    cell.setCellValue("Test");
    // Each header cell gets a new bold centered style of its own.
    cell.setCellStyle(createAlignCenterStyle(wb, true));
    cell = header.createCell(1, CellType.STRING);
    cell.setCellValue("Owner");
    cell.setCellStyle(createAlignCenterStyle(wb, true));
    cell = header.createCell(2, CellType.STRING);
    cell.setCellValue("Type");
    cell.setCellStyle(createAlignCenterStyle(wb, true));
    cell = header.createCell(3, CellType.STRING);
    cell.setCellValue("Tags");
    cell.setCellStyle(createAlignCenterStyle(wb, true));
    final HSSFCellStyle passStatus = createPassStyle(wb);

    // Build columns start at index 4, after Test, Owner, Type and Tags; the header and the data
    // cells use the same offset.
    for (int col=0; col < m_buildsFilteredA.size(); col++) {
      cell = header.createCell(col+4, CellType.STRING);
      cell.setCellValue(stripHTMLAndParens(m_buildsFilteredA.get(col)));
      cell.setCellStyle(createAlignCenterStyle(wb, true));
    }

    // Sheet row r+1 holds filtered test r, below the header.
    for (int row=0; row < m_namesFilteredA.size(); row++) {
      String name = m_namesFilteredA.get(row);
      final HSSFRow hssfRow = sheet.createRow(row+1);
      cell = hssfRow.createCell(0, CellType.STRING);
      cell.setCellValue(name);

      cell = hssfRow.createCell(1, CellType.STRING);
      HSSFCellStyle style = wb.createCellStyle();
      style.setAlignment(HorizontalAlignment.CENTER);
      cell.setCellStyle(style);
      cell.setCellValue(getOwner(row));

      cell = hssfRow.createCell(2, CellType.STRING);
      style = wb.createCellStyle();
      style.setAlignment(HorizontalAlignment.CENTER);
      cell.setCellStyle(style);
      cell.setCellValue(getType(row));

      cell = hssfRow.createCell(3, CellType.STRING);
      style = wb.createCellStyle();
      style.setAlignment(HorizontalAlignment.CENTER);
      cell.setCellStyle(style);
      // Tags come from the newest run, without GUI_ prefixes, joined by commas.
      ArrayList<String> tags = getTags(row, true, true);
      if (!HCollectionUtils.isEmpty(tags)) {
        StringBuilder sb = new StringBuilder(30);
        for (int col=0; col < tags.size(); col++) {
          sb.append(tags.get(col));
          if (col+1 < tags.size()) {
            sb.append(", ");
          }
        }
        cell.setCellValue(sb.toString());
      }

      for (int col=0; col < m_datesFilteredA.size(); col++) {
        // The result is looked up by test name and build date, not by table cell. A missing result
        // produces a blank cell.
        _TestObj to = getTestObj(name, m_datesFilteredA.get(col));
        if (to == null) {
          cell = hssfRow.createCell(col+4, CellType.BLANK);
        } else {
          cell = hssfRow.createCell(col+4, CellType.STRING);

          // Markers are chosen in this order: missing resource, expected fail (a pass shows as
          // PASS (EXFL)), hang, exit code 0, then the plain status.
          if (to.m_isResourceMissing) {
            cell.setCellValue(to.m_status.toString() + " (RM)");
          } else if (to.m_isExpectedFail) {
            if (to.m_status == Status.PASS) {
              cell.setCellValue("PASS (EXFL)");
            } else {
              cell.setCellValue(to.m_status.toString() + " (EXFL)");
            }
          } else if (to.m_isRobotHangEncountered) {
            cell.setCellValue("Hang");
          } else if (to.m_isExitStatusCodeZero) {
            cell.setCellValue(to.m_status.toString() + " (Pass)");
          } else {
            cell.setCellValue(to.m_status.toString());
          }

          // Passing cells share one style; every other status gets a fresh style with a link.
          switch (to.m_status) {
            case PASS: {
              cell.setCellStyle(passStatus);
              break;
            }

            default: {
              createFailStyle(to, cell, wb);
              break;
            }
          }
        }
      }
    }
    // Sized after filling, so the widths fit the written names and tags.
    sheet.autoSizeColumn(0);
    sheet.autoSizeColumn(3);  //autosize after the cells are filled

    try {
      // The whole workbook is written to the chosen file in one call.
      FileOutputStream out = new FileOutputStream(xlsFile);
      wb.write(out);
      out.close();
    } catch (Exception e) {
      HSystem.debug(e);
    }
  } /*-- exportToSpreadsheet() -----------------------------------------------------*/

  private void processXlsFile(File XlsFile) {
  } /*-- processXlsFile() ------------------------------------------------------*/

  /**
   * Each call makes a new style and, when bold, a new font.
   */
  private HSSFCellStyle createAlignCenterStyle(HSSFWorkbook wb, boolean isBold) {
    final HSSFCellStyle style = wb.createCellStyle();
    style.setAlignment(HorizontalAlignment.CENTER);
    if (isBold) {
      HSSFFont font = wb.createFont();
      font.setBold(true);
      style.setFont(font);
    }
    return style;
  } /*-- createAlignCenterStyle() ---------------------------------------------------*/

  /**
   * Pass style: solid fill and font color from the PASS spreadsheet color indices, centered.
   */
  private HSSFCellStyle createPassStyle(HSSFWorkbook wb) {
    final HSSFCellStyle style = wb.createCellStyle();
    final HSSFFont font = wb.createFont();
    font.setColor(HTestTracker.Status.PASS.m_hssfFgIndex);
    style.setFillForegroundColor(HTestTracker.Status.PASS.m_hssfBgIndex);
    style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
    style.setAlignment(HorizontalAlignment.CENTER);
    style.setFont(font);
    return style;
  } /*-- createPassStyle() ----------------------------------------------------------*/



    /**
     * Holds progress for the loading dialog: a total, a current value that is -1 until start, a
     * status text, and one listener told of each change. The dialog closes when current reaches
     * total.
     */
    private class _TestProgressMonitor
    {
        private int m_total;
        private int m_current = -1;
        private String m_status;

        /**
         * Only one listener is held; adding a listener replaces the previous one.
         */
        private ChangeListener m_listener;

        private ChangeEvent m_ce = new ChangeEvent(this);

        private _TestProgressMonitor(int total)
        {
            m_total = total;
        }

        public int getTotal()
        {
            return m_total;
        }

        public void start(String status)
        {
            m_status = status;
            m_current = 0;

            fireChangeEvent();
        }

        public int getCurrent()
        {
            return m_current;
        }

        public String getStatus()
        {
            return m_status;
        }

        /**
         * A null status keeps the previous text.
         */
        public void setCurrent(String status, int current)
        {
            m_current = current;

            if (status != null)

                m_status = status;

            fireChangeEvent();
        }

        public void addChangeListener(ChangeListener listener)
        {
            m_listener = listener;
        }

        public void removeChangeListener(ChangeListener listener)
        {
            m_listener = null;
        }

        private void fireChangeEvent()
        {
            if (m_listener != null)

                m_listener.stateChanged(m_ce);
        }
    }



    /**
     * Styles a non-passing cell with its status colors and an underline, bold for crash, IE and
     * Tcl, and links it to the run folder as a file URL.
     */
    private void createFailStyle(_TestObj testObj, HSSFCell cell, HSSFWorkbook wb)
    {
        HSSFCellStyle style = wb.createCellStyle();
        HSSFFont font = wb.createFont();

        style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        style.setAlignment        (HorizontalAlignment.CENTER                 );
        style.setFillForegroundColor(testObj.m_status.m_hssfBgIndex);
        style.setFillBackgroundColor(testObj.m_status.m_hssfBgIndex);

        font.setUnderline((byte)1);
        font.setColor(testObj.m_status.m_hssfFgIndex);

        Status status = testObj.m_status;

        if ((status == Status.CRASH) || (status == Status.IE) || (status == Status.TCL))

            font.setBold(true);

        else
            font.setBold(false);

        style.setFont(font);

        // Generate the hyperlink
        HSSFCreationHelper helper = wb.getCreationHelper();
        HSSFHyperlink link = helper.createHyperlink(HyperlinkType.URL);
        link.setAddress("file:///" + testObj.m_dir);
        cell.setHyperlink(link);

        cell.setCellStyle(style);
    }



    /**
     * Starts a low-priority thread that copies m_progressMessage and m_progressPercentage into a
     * monitor every 100 ms until the percentage reaches 100. With no message yet it advances by 1
     * every 1.5 seconds, capped at 99, so the bar moves during the file search. It then shows a
     * final step for 2 seconds, completes the monitor, which closes the dialog, and shows the
     * frame on the event thread when any test was loaded.
     */
    private void startProgressDialog()
    {
        m_progressPercentage = 1;

        Runnable testRunnable = new Runnable()
        {
            public void run()
            {
                _TestProgressMonitor monitor = new _TestProgressMonitor(100);

                // The listener waits 500 ms before showing the dialog, so a load that completes
                // sooner never shows it.
                monitor.addChangeListener(new _TestMonitorListener(monitor));

                monitor.start("Retrieving files. Please wait...");

                long start = HTimeUtils.now();

                try
                {
                    while ((m_progressPercentage < 100))
                    {
                        if (Strings.isValid(m_progressMessage))
                        {
                            monitor.setCurrent(m_progressMessage, m_progressPercentage);
                        }
                        else
                        {
                            if ((HTimeUtils.now() - start) > 1500)
                            {
                                Thread.yield();

                                start = HTimeUtils.now();

                                monitor.setCurrent("Retrieving files. Please wait...", m_progressPercentage = Math.min(99, m_progressPercentage+1));
                            }
                        }

                        try
                        {
                            Thread.sleep(100);
                        }

                        catch (Exception e)
                        {
                            // An interrupted sleep leaves the loop at once.
                            break;
                        }
                    }

                    try
                    {
                        Thread.yield();
                        monitor.setCurrent("Loading GUI. Please wait...", 99);
                        Thread.sleep(2*1000);
                    }
                    catch(Exception e)
                    {
                    }
                }
                finally
                {
                    // Completing the monitor is what disposes of the progress dialog.
                    if (monitor.getCurrent() != monitor.getTotal())

                        monitor.setCurrent(null, monitor.getTotal());

                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            // With no tests loaded the frame is not shown here.
                            if (m_testsHM.isEmpty())

                                return;

                            SwingUtils.bringWindowToFront(m_frame, true, false);
                            m_frame.setVisible(true);
                        }
                    });
                }
            }
        };

        Thread thread = new Thread(testRunnable);

        thread.setPriority(Thread.MIN_PRIORITY);

        thread.start();
    }



    /**
     * Loads recent changes on a low-priority thread and drops those whose description, at index 3,
     * mentions regression, test, tracker or robot in any case.
     */
    private void launchPerforceChangesThread()
    {
        m_p4ChangesThread = new Thread("Perforce Changes Thread")
        {
            public void run()
            {
                m_p4ChangesList = HUtils.getAllRecentPerforceChanges();

                if (!HCollectionUtils.isValid(m_p4ChangesList))
                {
                    // No Perforce changes found

                    return;
                }

                // Drop the changes whose description mentions regression, test, tracker or robot.
                ArrayList<Integer> rowsToDelete = new ArrayList<Integer>();

                for (int ii=0; ii<m_p4ChangesList.size(); ++ii)

                    {
                    String description = m_p4ChangesList.get(ii).get(3).toLowerCase();

                    if (description.contains("regression") || description.contains("test") || description.contains("tracker") || description.contains("robot"))
                        {
                        rowsToDelete.add(ii);
                        }
                    }

                if (rowsToDelete.isEmpty())

                    return;

                // Removal runs from the highest index down so earlier indices stay valid; for
                // example, removing rows 2 and 5 deletes 5 first.
                for (int ii=rowsToDelete.size()-1; ii>=0; --ii)

                    m_p4ChangesList.remove((int)rowsToDelete.get(ii));
            }
        };

        m_p4ChangesThread.setPriority(Thread.MIN_PRIORITY);
        m_p4ChangesThread.start();
    }



    /**
     * Loads both IE folders in turn on a low-priority thread; a failure in the first skips the
     * second.
     */
    private void launchLoggedIEsThread()
    {
        // Load Logged IEs

        m_loadLoggedIEsThread = new Thread("Logged IEs Thread")
        {
            public void run()
            {
                try
                {
                    loadLoggedIEs("/proj/xsjdent/Gui_Results_Database/HEAD/IEs/vivado");
                    loadLoggedIEs("/proj/xsjdent/Gui_Results_Database/HEAD/IEs/sdx");
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        };

        m_loadLoggedIEsThread.setPriority(Thread.MIN_PRIORITY);
        m_loadLoggedIEsThread.start();
    }



    /**
     * Builds the coverage tab: a searchable panel around a new tree table panel, with a vertical
     * bar of Expand All and Collapse All on the left. m_coverageTreeTable, read by the button
     * actions, is set in the panel's constructor.
     */
    private JPanel buildCoverageTreeTable()
    {
        if (m_coverageSearchablePanel != null)
        {
            m_coverageTablePanel.remove(m_coverageSearchablePanel);
        }

        m_coverageTreeTablePanel = new _CoverageTreeTablePanel();
        m_coverageToplevelPanel = new JPanel(new BorderLayout());
        m_coverageToplevelPanel.add(m_coverageSearchablePanel = new AbstractSearchablePanel((HResource)null)
        {
        {
            add(m_coverageTreeTablePanel);
        }

        public Filterable getFilterable()
        {
                return m_coverageTreeTablePanel.getFilterable();
            }
        });

        m_coverageSearchablePanel.setSearchPanelShowing(true);

        CommandBar coverageCommandBar = new CommandBar();

        coverageCommandBar.setLayout(new VerticalFlowLayout());
        coverageCommandBar.setStretch(true);
        coverageCommandBar.setChevronAlwaysVisible(false);

        HToolBarButton btn = new HToolBarButton(HIcon.EXPAND.getSmallIcon(), "Expand All", (HResource)null);

        btn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                m_coverageTreeTable.expandAll();
            }
        });

        coverageCommandBar.add(btn);
        btn = new HToolBarButton(HIcon.COLLAPSE.getSmallIcon(), "Collapse All", (HResource)null);

        btn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                m_coverageTreeTable.collapseAll();
            }
        });

        coverageCommandBar.add(btn);

        m_coverageToplevelPanel.add(coverageCommandBar, BorderLayout.WEST);

        return m_coverageToplevelPanel;
    }



    /**
     * Asks for the source tree root, then runs the coverage scan of its src and regression folders
     * on a new thread while a modal progress dialog shows. The dialog is hidden when the scan ends
     * or fails.
     */
    private void processTestCoverage()
    {
        // On the developer's machine, use hard-coded paths for convenience
        String headSrc = HSystem.getWorkingDir();

        // With m_isKreymer set, the chooser starts at a fixed location for the platform.
        if (m_isKreymer)

            headSrc = HSystem.isWindows() ? "c:/cygwin/home/user1/w7/HEAD" : "/wrk/hdstaff/user1/work1/HEAD";

        // File chooser for selecting the HEAD location.
        final HFileChooserPanel headPanel = new HFileChooserPanel(m_frame, "HEAD", headSrc, false, true, (HResource)null);

        BaseMsgDialog dlg = new BaseMsgDialog(m_frame, "Tracker")
        {
            {
                init();
            }

            protected String getInfoText()
            {
                return "Please specify HEAD location.";
            }

            protected Component createActionContent()
            {
                GridPanel gp = new GridPanel();

                int gridx = 0;
                int gridy = 0;

                gp.createLabel(gridx, gridy, "HEAD:");
                gp.addComponent(1, gridy++, headPanel, true);

                return gp;
            }
        };

        dlg.setPreferredWidth(SwingUtils.scaleSize(450.0F));
        dlg.showDialog();

        if (dlg.isCancel())

            return;

        final _ProgressDialog dialog = new _ProgressDialog("Processing Source and Test Files. May take up to 5 mins. Please wait...");

        (new Thread()
        {
            public void run()
            {
                try
                {
                    processTestCoverage(new File(headPanel.getFileNameText() + "/src"), new File(headPanel.getFileNameText() + "/regression"));

                    dialog.setVisible(false);
                }
                catch(Exception e)
                {
                    HSystem.debug(e);
                    dialog.setVisible(false);
                }
            }
        }).start();

        // The modal dialog is shown from the event queue, so this method returns before the scan
        // ends; the scan thread hides the dialog.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                dialog.setVisible(true);
            }
        });
    }



    /**
     * Lists each yml file found by the coverage scan that marks its test disabled, by the same
     * disabled:1 rule as loading, numbered and followed by the owner or UNSPECIFIED. Selecting an
     * entry opens its folder in a terminal.
     */
    private JPanel buildDisabledTestsPanel()
    {
        if (m_testInfoYmlFiles.isEmpty())

            return new JPanel();

        ArrayList<String> disabledFiles = new ArrayList<String>();

        int counter = 1;

        for (File testInfoYmlFile : m_testInfoYmlFiles)
        {
            String testInfoYmlStr;

            try
            {
                testInfoYmlStr = HFileUtils.readFileToString(testInfoYmlFile);
            }

            catch(Exception e)
            {
                continue;
            }

            if (!Strings.isValid(testInfoYmlStr) || Strings.isEmpty(testInfoYmlStr))
            {
                HSystem.out("Tracker Error: empty file: " + HFileUtils.getRelativeCanonicalPath(testInfoYmlFile, "robot"));
            }

            if (Strings.containsIgnoreCase(testInfoYmlStr, "DISABLED"))
            {
                String testInfoYmlStrWithoutSpaces = Strings.removeChars(testInfoYmlStr, " ").toLowerCase();

                if (!testInfoYmlStrWithoutSpaces.contains("disabled:1") || testInfoYmlStrWithoutSpaces.contains("#disabled:1"))

                    continue;

                String owner = getOwner(testInfoYmlStr, testInfoYmlFile);

                if (!Strings.isValid(owner))

                    owner = "UNSPECIFIED";

                // Numbers below 10 get wider padding, so the paths line up.
                if (counter < 10)

                    disabledFiles.add((counter++) + ".    " + HFileUtils.getRelativeCanonicalPath(testInfoYmlFile.getParentFile(), "robot") + " (" + owner + ")" );

                else
                    disabledFiles.add((counter++) + ".  " + HFileUtils.getRelativeCanonicalPath(testInfoYmlFile.getParentFile(), "robot") + " (" + owner + ")" );
            }
        }

        // JList that lists these files.
        Vector vector = new Vector(disabledFiles);
        HList list = new HList(vector, (HResource)null);

        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        list.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                HList l = (HList)e.getSource();
                String sel = (String)l.getSelectedValue();

                if (!Strings.isValid(sel))

                    return;

                // The selection is parsed back to the folder path: drop through the first period,
                // then the owner in parentheses; for example 3.    r/x (o) gives r/x.
                int period = sel.indexOf('.');
                sel = sel.substring(period+1).trim();
                int paren = sel.indexOf('(');

                if (paren != -1)

                    sel = sel.substring(0, paren).trim();

                HUtils.openFileInTerminal(m_frame, new File(sel));
            }
        });

        return new HPanel(new HScrollPane(list));
    }



    private String getResource(String fileStr, String resourcePrefix) throws Exception
    {
        ArrayList<String> lines = Strings.getAllMatchingLines(fileStr, resourcePrefix);

        if (lines.isEmpty())

            return null;

        for (String line : lines)
        {
            // Skip lines containing an exclude keyword
            boolean isExclude = false;

            for (String excludeKeyword : HTestTrackerConstant.ms_excludeKeywords)
            {
                if (line.contains(excludeKeyword))
                {
                    isExclude = true;

                    break;
                }
            }

            if (isExclude)

                continue;

            line = line.substring(line.indexOf(resourcePrefix));

            int index;

            for (index=0; index<line.length(); ++index)
            {
                char ch = line.charAt(index);

                if ((ch == ',') || (ch == ' ') || (ch == ')') || (ch == ';') || ((ch == '.') && (line.length() > index+1) && (line.charAt(index+1) == 'g') && line.substring(index).startsWith(".getDescription")))

                    break;
            }

            return line.substring(0, index);
        }

        return null;
    }



    /**
     * Collects distinct resource names in one source file. For each line holding the prefix and no
     * exclude keyword, it keeps the text from the prefix up to a comma, space, closing
     * parenthesis, semicolon or .getDescription, leaving out skipped resources. For example
     * x(P.A_b, y) with prefix P. gives P.A_b. Resource assignments in PropPanels files are left
     * out.
     */
    private ArrayList<String> getAllResources(File file, String fileStr, String resourcePrefix) throws Exception
    {
        ArrayList<String> lines = Strings.getAllMatchingLines(fileStr, resourcePrefix);

        ArrayList<String> resources = new ArrayList<String>();


        if (lines.isEmpty())
        {
            // no resources were found, but we still need to pass something back
            return resources;
        }

        for (String line : lines)
        {
            // Skip lines containing an exclude keyword
            boolean isExclude = false;

            for (String excludeKeyword : HTestTrackerConstant.ms_excludeKeywords)
            {
                if (line.contains(excludeKeyword))
                {
                    isExclude = true;

                    break;
                }
            }

            if (isExclude)

                continue;

            // Skip resource assignments in PropPanels files
            if ((line.contains("resource = ") && file.getName().contains("PropPanels")))

                continue;

            line = line.substring(line.indexOf(resourcePrefix));

            int index;

            for (index=0; index<line.length(); ++index)
            {
                char ch = line.charAt(index);

                if ((ch == ',') || (ch == ' ') || (ch == ')') || (ch == ';') || ((ch == '.') && (line.length() > index+1) && (line.charAt(index+1) == 'g') && line.substring(index).startsWith(".getDescription")))

                    break;
            }

            String resource = line.substring(0, index);

            if (!resources.contains(resource) && !isSkipResource(resource))

                resources.add(resource);
        }

        return resources;
    }



    /**
     * Reads the owner from a User: line, or from an Author: line when there is none, up to the end
     * of that line; a value not starting with a letter gives an empty string.
     */
    private String getOwner(String fileStr)
    {
        int index = fileStr.indexOf("User: ");

        if (index == -1)
        {
            index = fileStr.indexOf("Author: ");

            if (index == -1)

                return "";

            index += 8;
        }
        else
            index += 6;

        int endOfLineIndex = fileStr.substring(index).indexOf("\n");

        String str = fileStr.substring(index, index+endOfLineIndex).trim();

        if (Strings.isValid(str) && Character.isAlphabetic(str.charAt(0)))

            return str;

        else
            return "";
    }



    /**
     * Reads the Project: line the same way, giving an empty string when it is missing.
     */
    private String getProject(String fileStr)
    {
        int index = fileStr.indexOf("Project: ");

        if (index == -1)

            return "";

        index += 9;

        int endOfLineIndex = fileStr.substring(index).indexOf("\n");
        String str = fileStr.substring(index, index+endOfLineIndex).trim();

        if (Strings.isValid(str) && Character.isAlphabetic(str.charAt(0)))

            return str;

        else
            return "";
    }



    /**
     * Returns the package name after ui., so package ui.dlg.common; gives dlg.common; a file in
     * package ui itself gives ui, and any other file an empty string.
     */
    private String getPackage(String fileStr)
    {
        int index = fileStr.indexOf("package ui.");

        if (index == -1)

            // No subpackage below ui
            return fileStr.contains("package ui") ? "ui" : "";

        index += 11;

        int endOfLineIndex = fileStr.substring(index).indexOf(";");

        return fileStr.substring(index, index+endOfLineIndex).trim();
    }



    /**
     * Finds a title as the first quoted string on lines matching TITLE, else setTitle, else super;
     * when none of these lines exist, DESCRIPTION lines are searched. If no line held a quoted
     * string, the first DESCRIPTION line is tried once more; otherwise the result is empty.
     */
    private String getTitle(String fileStr)
    {
        ArrayList<String> lines = Strings.getAllMatchingLines(fileStr, "TITLE");

        if (lines.isEmpty())
        {
            lines = Strings.getAllMatchingLines(fileStr, "setTitle");

            if (lines.isEmpty())

                // Try something that will be very likely

                lines = Strings.getAllMatchingLines(fileStr, "super");
        }

        if (lines.isEmpty())
        {
            lines = Strings.getAllMatchingLines(fileStr, "DESCRIPTION");

            if (lines.isEmpty())

                return "";
        }

        for (String line : lines)
        {
            // Strip  up to first ".
            int index = line.indexOf("\"");

            if ((index != -1) && (Strings.getNumMatches(line, "\"") > 1))
            {
                String str = line.substring(index+1);
                index = str.indexOf("\"");

                if (index != -1)

                    return str.substring(0, index);
            }
        }

        lines = Strings.getAllMatchingLines(fileStr, "DESCRIPTION");

        if (lines.isEmpty())

            return "";

        String line = lines.get(0);

        // Strip  up to first ".
        int index = lines.get(0).indexOf("\"");

        if ((index != -1) && (Strings.getNumMatches(line, "\"") > 1))
        {
            String str = line.substring(index+1);
            index = str.indexOf("\"");

            if (index != -1)

                return str.substring(0, index);
        }

        return "";
    }




    /**
     * Returns the first quoted string on a dismissDialog line that mentions the class name, or an
     * empty string; for example dismissDialog("Open") gives Open.
     */
    private String getTitleFromDismissDialogs(String className)
    {
        for (String dismissDialog : m_dismissDialogsA)
        {
            if (dismissDialog.contains(className))
            {
                int paren1 = dismissDialog.indexOf("\"");

                if (paren1 == -1)

                    return "";

                int paren2 = dismissDialog.substring(paren1+1).indexOf("\"");

                if (paren2 == -1)

                    return "";

                return dismissDialog.substring(paren1+1, paren1+paren2+1);
            }
        }

        return "";
    }

  /**
   * Builds the coverage data. It gathers source, robot test, OUTPUT and yml files, reads the
   * owner, command and skip tables, and scans source files for resource names and for dialog, dlg
   * and wizard classes. It then counts hits of each name in robot test files, marks names seen
   * only in OUTPUT files, prints totals, sets the title and adds the coverage and disabled-test
   * tabs. Nothing happens when either root is missing.
   */
  private void processTestCoverage(final File srcRoot, final File testRoot) throws Exception {
    if ((srcRoot != null) && (testRoot != null) && srcRoot.exists() && testRoot.exists()) {
      ArrayList<File> sharedFiles = null;
      final String srcRootPath = srcRoot.getAbsolutePath();
      final String testRootPath = testRoot.getAbsolutePath();
      File f = new File(srcRootPath + "/shared/ui");
      HSystem.out("Tracker: retrieving shared/ui files: " + HFileUtils.toString(f));
      sharedFiles = HFileUtils.getAllFiles(f, "java", HTestTrackerConstant.REGRESSION_RESULTS_EXCLUDE_SUB_DIRS);

      f = new File(srcRootPath + "/products/planAhead/ui");
      HSystem.out("Tracker: retrieving planAhead/ui files: " + HFileUtils.toString(f));
      final ArrayList<File> planAheadFiles = HFileUtils.getAllFiles(f, "java", HTestTrackerConstant.REGRESSION_RESULTS_EXCLUDE_SUB_DIRS);

      f = new File(testRootPath + "/gui/robot");
      HSystem.out("Tracker: retrieving ROBOT.java files: " + HFileUtils.toString(f));
      final ArrayList<File> testFiles = HFileUtils.getAllFiles(f, "java", HTestTrackerConstant.REGRESSION_RESULTS_EXCLUDE_SUB_DIRS);

      f = new File(testRootPath + "/gui/robot");
      HSystem.out("Tracker: retrieving OUTPUT files: " + HFileUtils.toString(f));
      final ArrayList<File> outputFiles = HFileUtils.getAllFiles(f, "OUTPUT", HTestTrackerConstant.REGRESSION_RESULTS_EXCLUDE_SUB_DIRS);

      f = new File(testRootPath + "/gui");
      HSystem.out("Tracker: retrieving test yml files: " + HFileUtils.toString(f));
      // The yml files feed the disabled-tests tab; when no testinfo.yml exists, the two other yml
      // names are gathered instead.
      m_testInfoYmlFiles = HFileUtils.getAllFiles(f, "testinfo.yml", HTestTrackerConstant.REGRESSION_RESULTS_EXCLUDE_SUB_DIRS);
      if (!HCollectionUtils.isValid(m_testInfoYmlFiles)) {
        m_testInfoYmlFiles = HFileUtils.getAllFiles(f, "TEST_WORK_internal_gui_lnx64.yml", HTestTrackerConstant.REGRESSION_RESULTS_EXCLUDE_SUB_DIRS);
        m_testInfoYmlFiles.addAll(HFileUtils.getAllFiles(f, "TEST_WORK_customer_gui_lnx64.yml", HTestTrackerConstant.REGRESSION_RESULTS_EXCLUDE_SUB_DIRS));
      }

      File projectOwners = HSystem.isWindows() ? new File("c:/cygwin/home/tester/w7/HEAD/regression/gui/projectOwners.csv") : new File(srcRoot.getParent() + "/regression/gui/projectOwners.csv");
      if (projectOwners.exists() && projectOwners.canRead()) {
        List<String> lines = HFileUtils.readAllLines(projectOwners);
        for (final String line : lines) {
          final ArrayList<String> tokens = Strings.tokenizeString(line, ",");
          // Each projectOwners.csv line gives a project then owner fields. With five fields the
          // fifth is joined to the fourth by a slash; with three the last owner is empty; any
          // other count is reported through HSystem.throwException.
          if (tokens.size() == 4) {
            m_projectOwnersHM.put(tokens.get(0), new Triplet<>((String) tokens.get(1), (String) tokens.get(2), (String) tokens.get(3)));
          } else if (tokens.size() == 5) {
            m_projectOwnersHM.put(tokens.get(0), new Triplet<>((String) tokens.get(1), (String) tokens.get(2), (String) tokens.get(3) + "/" + (String) tokens.get(4)));
          } else if (tokens.size() == 3) {
            m_projectOwnersHM.put(tokens.get(0), new Triplet<>((String) tokens.get(1), (String) tokens.get(2), ""));
          } else {
            HSystem.out("=================================================================");
            HSystem.out("Tracker ERROR: projectOwners.csv parsing failure. Line: '" + line + "'");
            HSystem.out("=================================================================");
            HSystem.throwException("Tracker ERROR: projectOwners.csv parsing failure. Line: '" + line + "'", true);
          }
        }
      } else {
        HSystem.out("=================================================================");
        HSystem.out("Can't open/find: " + HFileUtils.getCanonicalPath(projectOwners));
        HSystem.out("=================================================================");
      }

      File commands2projects = HSystem.isWindows() ? new File("c:/cygwin/home/tester/w7/HEAD/regression/gui/commands2projects.csv") : new File(srcRoot.getParent() + "/regression/gui/commands2projects.csv");
      if (commands2projects.exists() && commands2projects.canRead()) {
        List<String> lines = HFileUtils.readAllLines(commands2projects);
        for (final String line : lines) {
          final ArrayList<String> tokens = Strings.tokenizeString(line, ",");
          // Lines without exactly two fields are passed over.
          if (tokens.size() == 2) {
            m_commandsToProjectHM.put(tokens.get(0), tokens.get(1));
          }
        }
      } else {
        HSystem.out("=================================================================");
        HSystem.out("Can't open/find: " + HFileUtils.getCanonicalPath(commands2projects));
        HSystem.out("=================================================================");
      }

      File skipResources = HSystem.isWindows() ? new File("c:/cygwin/home/tester/w7/HEAD/regression/gui/skipresource.txt") : new File(srcRoot.getParent() + "/regression/gui/skipresource.txt");
      if (skipResources.exists() && skipResources.canRead()) {
        List<String> lines = HFileUtils.readAllLines(skipResources);
        for (final String line : lines) {
          // Blank and # lines are ignored. A line ending in java names a file and is stored
          // without its five-character .java suffix, so Foo.java becomes Foo; any other line is a
          // resource substring.
          if (Strings.isValid(line) && !line.startsWith("#")) {
            if (line.endsWith("java")) {
              m_skipFilesA.add(line.substring(0, line.length() - 5));
            } else {
              m_skipResourcesA.add(line);
            }
          }
        }
      } else {
        HSystem.out("=================================================================");
        HSystem.out("Can't open/find: " + HFileUtils.getCanonicalPath(skipResources));
        HSystem.out("=================================================================");
      }

      HSystem.out("Tracker: retrieved files");

      final Charset defaultCharset = HUtils.getDefaultCharset();

      // dismissDialog lines from every robot test file are collected first, since dialog titles
      // fall back to them below.
      for (final File file : testFiles) {
        final String fileStr = HFileUtils.readFileToString(file, defaultCharset);
        final ArrayList<String> lines = Strings.getAllMatchingLines(fileStr, "dismissDialog");
        for (final String line : lines) {
          m_dismissDialogsA.add(line);
        }
      }

      // Each source file not skipped gives resource nodes and, for dialog classes, a dialog entry.
      // The project's owners from projectOwners.csv replace the owner read from the file.
      for (final File file : planAheadFiles) {
        if (isSkipFile(file)) {
          continue;
        }

        final String fileStr = HFileUtils.readFileToString(file, defaultCharset);

        String swOwner = getOwner(fileStr);
        String dsvOwner = "";

        final String project = getProject(fileStr);
        final String packageStr = getPackage(fileStr);

        if (Strings.isValid(project)) {
          final Triplet<String, String, String> triplet = m_projectOwnersHM.get(project);
          if (triplet != null) {
            swOwner = triplet.getObj1();
            dsvOwner = triplet.getObj3();
          }
        }

        for (String prefix : HTestTrackerConstant.RESOURCE_PREFIXES) {
          prefix += ".";
          final ArrayList<String> resources = getAllResources(file, fileStr, prefix);
          if (resources.isEmpty()) {
            continue;
          }
          for (final String resource : resources) {
            String resourceNode;
            // A node is the resource name up to its second underscore for XPG resources and up to
            // its first underscore otherwise; for example P.XPG_A_b gives P.XPG_A, and P.A_b gives
            // P.A.
            if (resource.contains(".XPG_")) {
              int index1 = resource.indexOf("_");
              int index = resource.substring(index1 + 1).indexOf("_");
              resourceNode = resource.substring(0, index + index1 + 1);
            } else {
              int index = resource.indexOf("_");
              if (index == -1) {
                HSystem.out("Resource String on Multiple Lines: " + file);
                continue;
              }
              resourceNode = resource.substring(0, index);
            }
            // Every resource starts at 0 hits. A node's owners, project and package come from the
            // first file that adds it.
            m_resourcesHM.put(resource, 0);
            ArrayList<String> resourcesA = m_resourceNodesHM.get(resourceNode);
            if (resourcesA == null) {
              resourcesA = new ArrayList<>();
              m_resourceNodesHM.put(resourceNode, resourcesA);
              m_resourceNodesOwnersAndProjectAndPackageHM.put(resourceNode, new Triplet<String, String, String>(swOwner + ";" + dsvOwner, project, packageStr));
            }
            if (!resourcesA.contains(resource)) {
              resourcesA.add(resource);
            }
          }
        }

        String name = HFileUtils.getNameWithoutExtension(file);
        final String nameLC = name.toLowerCase();
        // Only classes whose name ends in dialog, dlg or wizard, in any case, and does not start
        // with XPG become dialog entries.
        if (!nameLC.endsWith("dialog") && !nameLC.endsWith("dlg") && !nameLC.endsWith("wizard")) {
          continue;
        }

        if (name.startsWith("XPG")) {
          continue;
        }

        String title = getTitle(fileStr);
        if (!Strings.isValid(title)) {
          title = getTitleFromDismissDialogs(name);
        }

        // A %s placeholder is removed from the title.
        if (Strings.isValid(title) && title.contains("%s")) {
          title = Strings.stripString(title, "%s");
        }
        title = title.trim();
        m_dialogsHM.put(name, 0);
        m_dialogsOwnersAndDescriptionAndProjectAndPackageHM.put(name, new Quadruplet<String, String, String, String>(swOwner + ";" + dsvOwner, title, project, packageStr));
      }

      HSystem.out("Tracker: processed planAhead/ui");

      // Command resources from both command tables go under one Commands node.
      final ArrayList<String> cmdresourcesA = new ArrayList<>();
      m_resourceNodesHM.put("Commands", cmdresourcesA);

      for (final HResource resource : PAResourceCommand.values()) { // PA Commands
        String name = resource.getEnumName();
        // Command names lose their class prefix, so PAResourceCommand.PACommandNames_X becomes
        // PACommandNames_X, and X, the part after the first underscore, is looked up in the
        // command table. Owners are recorded unless either one is the header word Owner.
        if (name.startsWith("PAResourceCommand.PACommandNames_") && !isSkipResource(name)) {
          int index = name.indexOf(".");
          name = name.substring(index + 1);
          index = name.indexOf("_");
          final String command = name.substring(index + 1);
          final String project = m_commandsToProjectHM.get(command);
          if (Strings.isValid(project)) {
            final Triplet<String, String, String> triplet = m_projectOwnersHM.get(project);
            if (triplet != null) {
              final String swOwner = triplet.getObj1();
              final String dsvOwner = triplet.getObj3();
              if (!swOwner.equals("Owner") && !dsvOwner.equals("Owner")) {
                m_resourceNodesOwnersAndProjectAndPackageHM.put(name, new Triplet<String, String, String>(swOwner + ";" + dsvOwner, project, "PACommandNames"));
              }
            }
          }
          m_resourcesHM.put(name, 0);
          cmdresourcesA.add(name);
        }
      }

      HSystem.out("Tracker: processed PACommandNames");

      // RDI commands are handled the same way, under the same Commands node.
      for (final HResource resource : RDIResourceCommand.values()) { // RDI Commands
        String name = resource.getEnumName();
        if (name.startsWith("RDIResourceCommand.RDICommands_") && !isSkipResource(name)) {
          int index = name.indexOf(".");
          name = name.substring(index + 1);
          index = name.indexOf("_");
          final String command = name.substring(index + 1);
          final String project = m_commandsToProjectHM.get(command);
          if (Strings.isValid(project)) {
            final Triplet<String, String, String> triplet = m_projectOwnersHM.get(project);
            if (triplet != null) {
              final String swOwner = triplet.getObj1();
              final String dsvOwner = triplet.getObj3();
              if (!swOwner.equals("Owner") && !dsvOwner.equals("Owner")) {
                m_resourceNodesOwnersAndProjectAndPackageHM.put(name, new Triplet<String, String, String>(swOwner + ";" + dsvOwner, project, "RDICommands"));
              }
            }
          }
          m_resourcesHM.put(name, 0);
          cmdresourcesA.add(name);
        }
      }

      HSystem.out("Tracker: processed RDICommands");

      // Count Number Of Resources in test files
      for (final File file : testFiles) {
        final String str = HFileUtils.readFileToString(file, defaultCharset);

        // A hit is one robot test file whose text contains the name, so a name used ten times in
        // one file counts once; dialog class names are counted the same way.
        for (final String resource : m_resourcesHM.keySet()) {
          if (str.contains(resource)) {
            Integer num = m_resourcesHM.get(resource);
            m_resourcesHM.put(resource, num + 1);
          }
        }

        for (final String resource : m_dialogsHM.keySet()) {
          if (str.contains(resource)) {
            Integer num = m_dialogsHM.get(resource);
            m_dialogsHM.put(resource, num + 1);
          }
        }
      }

      HSystem.out("Tracker: processed ROBOT.java files");

      int counter = 0;
      for (final File file : outputFiles) {
        // OUTPUT files over 250,000 bytes are passed over. A name found in an OUTPUT file is
        // raised from 0 to 1 only, so it counts as covered without adding to test-file hits.
        if (file.length() > 250000) {
          continue;
        }
        ++counter;
        String str;
        try {
          str = HFileUtils.readFileToString(file, defaultCharset);
        } catch (final Exception e) {
          continue;
        }
        for (final String resource : m_resourcesHM.keySet()) {
          if (str.contains(resource)) {
            Integer num = m_resourcesHM.get(resource);
            if (num == 0) {
              m_resourcesHM.put(resource, num + 1);
            }
          }
        }
        if ((counter % 50) == 0) {
          HSystem.out("Tracker: processing OUTPUT files (" + counter + " of " + outputFiles.size() + ")...");
        }
      }

      HSystem.out("Tracker: processed OUTPUT files");

      final ArrayList<String> resourcesA = new ArrayList<>(m_resourcesHM.size());
      for (final String resource : m_resourcesHM.keySet()) {
        resourcesA.add(resource);
      }
      Collections.sort(resourcesA);
      for (final String resource : resourcesA) {
        m_resourcesA.add(new Pair<String, Integer>(resource, m_resourcesHM.get(resource)));
      }

      HSystem.out("Tracker: built database");

      // totalNum counts names with at least one hit.
      int totalNum = 0;
      for (final String resource : m_resourcesHM.keySet()) {
        if (m_resourcesHM.get(resource) > 0) {
          ++totalNum;
        }
      }

      // Count nodes with at least one covered resource; command nodes are skipped
      int featureNum = 0;
      for (final ArrayList<String> resources : m_resourceNodesHM.values()) {
        for (final String resource : resources) {
          if (resource.startsWith("PACommandNames") || resource.startsWith("RDICommands")) {
            break;
          }
          if (m_resourcesHM.get(resource) > 0) {
            ++featureNum;
            break;
          }
        }
      }

      int dialogNum = 0;
      for (final String key : m_dialogsHM.keySet()) {
        if (m_dialogsHM.get(key) > 0) {
          ++dialogNum;
        }
      }

      int cmdNum = 0;
      ArrayList<String> cmdResources = m_resourceNodesHM.get("Commands");
      if (cmdResources != null) {
        for (final String resource : cmdResources) {
          if (m_resourcesHM.get(resource) > 0) {
            ++cmdNum;
          }
        }
      } else {
        cmdResources = new ArrayList<>();
      }

      HSystem.out("Tracker: processed stats");

      // Percentages: covered nodes over the node count less two, covered commands over all
      // commands, covered dialogs over all dialogs, and covered names over all names.
      m_frame.setTitle("Acme Test Tracker (" + m_namesFilteredA.size() + " tests) (Classes Coverage: " + HMathUtils.getPercentage(featureNum, m_resourceNodesHM.size() - 2) + "%, Commands Coverage: " + HMathUtils.getPercentage(cmdNum, cmdResources.size()) + "%, Dialogs & Wizards Coverage: " + HMathUtils.getPercentage(dialogNum, m_dialogsHM.size()) + "%, Total Coverage: " + HMathUtils.getPercentage(totalNum, m_resourcesHM.size()) + "%)");

      HSystem.out("");
      HSystem.out("========================================================================================");
      HSystem.out("Classes Coverage: " + HMathUtils.getPercentage(featureNum, m_resourceNodesHM.size() - 2) + "%");
      HSystem.out("Commands Coverage: " + HMathUtils.getPercentage(cmdNum, cmdResources.size()) + "%");
      HSystem.out("Dialogs & Wizards Coverage: " + HMathUtils.getPercentage(dialogNum, m_dialogsHM.size()) + "%");
      HSystem.out("Total Coverage: " + HMathUtils.getPercentage(totalNum, m_resourcesHM.size()) + "%");
      HSystem.out("========================================================================================");
      HSystem.out("");

      // The coverage tab is added and index 1 selected, then the disabled-tests tab is added.
      m_tabbedPane.addTab("Resources Coverage", buildCoverageTreeTable());
      m_tabbedPane.setSelectedIndex(1);
      m_tabbedPane.addTab("Disabled Tests", buildDisabledTestsPanel());

      // Column widths are set after layout: the resource, project, description, DSV owner and
      // package columns get minimum widths scaled for the platform.
      SwingUtilities.invokeLater(() -> {
          HTableUtils.fitAllColumns(m_coverageTreeTable);
          TableColumn tc = m_coverageTreeTable.getColumnModel().getColumn(0);
          int colWidth = SwingUtils.scaleSize(HSystem.isLinux() ? 240.0F : 230.0F);
          tc.setMinWidth(colWidth);

          tc = m_coverageTreeTable.getColumnModel().getColumn(5);
          colWidth = SwingUtils.scaleSize(HSystem.isLinux() ? 140.0F : 130.0F);
          tc.setMinWidth(colWidth);

          tc = m_coverageTreeTable.getColumnModel().getColumn(6);
          colWidth = SwingUtils.scaleSize(HSystem.isLinux() ? 240.0F : 230.0F);
          tc.setMinWidth(colWidth);

          tc = m_coverageTreeTable.getColumnModel().getColumn(8);
          colWidth = SwingUtils.scaleSize(HSystem.isLinux() ? 120.0F : 110.0F);
          tc.setMinWidth(colWidth);

          tc = m_coverageTreeTable.getColumnModel().getColumn(9);
          colWidth = SwingUtils.scaleSize(HSystem.isLinux() ? 130.0F : 120.0F);
          tc.setMinWidth(colWidth);
        }
      );
    }
  }

  /**
   * Matches the file name against each skip entry, ignoring case: X* matches names starting with
   * X, *X names containing X, an entry with a .java extension the whole name, and any other entry
   * the name plus .java. For example entry Foo matches Foo.java.
   */
  private boolean isSkipFile(final File file) {
    final String fileName = file.getName();
    for (final String fname : m_skipFilesA) {
      if (fname.endsWith("*")) {
        final String f = fname.substring(0, fname.length() - 1).toLowerCase();
        if (fileName.toLowerCase().startsWith(f)) {
          return true;
        }
      } else if (fname.startsWith("*")) {
        final String f = fname.substring(1, fname.length()).toLowerCase();
        if (fileName.toLowerCase().contains(f)) {
          return true;
        }
      } else if (HFileUtils.hasExtension(fname, "java")) {
        if (fileName.equalsIgnoreCase(fname)) {
          return true;
        }
      } else if (fileName.equalsIgnoreCase(fname + ".java")) {
        return true;
      }
    }
    return false;
  }

  /**
   * True when the resource name contains any skip entry as a substring.
   */
  public boolean isSkipResource(final String resource) {
    for (final String skipR : m_skipResourcesA) {
      if (resource.contains(skipR)) {
        return true;
      }
    }

    return false;
  }

  /**
   * When some top-level window is active and visible, the frame is hidden and disposed and the
   * process keeps running; otherwise the process exits with code 0.
   */
  private void exit() {
    if ((HSystem.getActiveTopLevelWindow() != null) && HSystem.getActiveTopLevelWindow().isVisible()) {
      m_frame.setVisible(false);
      m_frame.removeAll();
      m_frame.dispose();
      return;
    }
    System.exit(0);
  }

    /**
     * Run statuses with their display text, a sort rank, spreadsheet fill and font color indices,
     * and table background and foreground colors. toStatus matches display text exactly after
     * stripping HTML and a trailing count.
     */
    private enum Status
    {
        PASS("Pass", 4, HSSFColorPredefined.LIGHT_GREEN.getIndex(),
                HSSFColorPredefined.BLACK.getIndex(), new Color(102, 255, 102),
                Color.BLACK),
        CRASH("Crash", 10, HSSFColorPredefined.RED.getIndex(),
                HSSFColorPredefined.WHITE.getIndex(), new Color(255, 0, 0),
                Color.WHITE),
        IE("IE", 9, HSSFColorPredefined.LIGHT_ORANGE.getIndex(),
                HSSFColorPredefined.WHITE.getIndex(), new Color(255, 162, 0),
                Color.WHITE),
        TCL("Tcl", 8, HSSFColorPredefined.PINK.getIndex(),
                HSSFColorPredefined.WHITE.getIndex(),
                new Color(255, 0, 255).darker(), Color.WHITE),
        SDX("SDx", 2, HSSFColorPredefined.DARK_BLUE.getIndex(),
                HSSFColorPredefined.WHITE.getIndex(), Color.BLUE, Color.WHITE),
        ROBOT("Robot", 5, HSSFColorPredefined.SKY_BLUE.getIndex(),
                HSSFColorPredefined.BLACK.getIndex(), Color.CYAN, Color.BLACK),
        RDI("RDI", 7, HSSFColorPredefined.ROSE.getIndex(),
                HSSFColorPredefined.BLACK.getIndex(), Color.PINK, Color.BLACK),
        TIMEOUT("Timeout", 6, HSSFColorPredefined.YELLOW.getIndex(),
                HSSFColorPredefined.BLACK.getIndex(), new Color(255, 255, 0),
                Color.BLACK),
        UNKNOWN("Unknown", 3, HSSFColorPredefined.BLACK.getIndex(),
                HSSFColorPredefined.WHITE.getIndex(), Color.BLACK, Color.WHITE);

        public Integer m_sortOrder;
        public Color m_bgColor;
        public Color m_fgColor;
        public Short m_hssfBgIndex;
        public Short m_hssfFgIndex;

        private String m_str;

        Status(String valStr, int sortOrder, short hssfBgIndex,
                short hssfFgIndex, Color bgColor, Color fgColor)
        {
            m_str = valStr;
            m_sortOrder = sortOrder;
            m_hssfBgIndex = hssfBgIndex;
            m_hssfFgIndex = hssfFgIndex;
            m_bgColor = bgColor;
            m_fgColor = fgColor;
        }

        /**
         * For example <html>Crash <font color=gray>(3) becomes Crash and maps to CRASH; text that
         * matches no status gives UNKNOWN.
         */
        public static Status toStatus(String statusStr)
        {
            // Strip html markup and a trailing parenthesized suffix before matching
            if (statusStr.contains("<html>"))
            {
                statusStr = HtmlUtils.stripHtml(statusStr);
                statusStr = Strings.stripTrailingParens(statusStr);
                statusStr = statusStr.trim();
            }

            for (Status status : values())
            {
                if (status.m_str.equals(statusStr))
                    return status;
            }
            return UNKNOWN;
        }

        @Override
        public String toString()
        {
            return m_str;
        }
    }

    /**
     * One test run: the folder it ran in, its status and flags, fields from the yml and figures
     * read from output. m_key is set by addTestObj.
     */
    private class _TestObj
    {
        public String m_key;
        public File m_dir;
        public String m_name;
        public String m_path;
        public Status m_status;
        public Date m_date;
        public String m_changeList;
        public String m_owner;
        public String m_description;
        public String m_elapsedTime;
        public boolean m_isPrecommit;
        public boolean m_isExpectedFail;
        public boolean m_isResourceMissing;
        public boolean m_isRobotHangEncountered;
        public boolean m_isExitStatusCodeZero;
        public String m_guiPeakMemoryUsage;
        public String m_engineMemoryUsage;
        public String m_wrapperPeakCount;
        public String m_wrapperTopOffenders;
        public String m_type;
        public int m_level;
        public int m_memory;
        public int m_cr;
        public ArrayList<String> m_tags;

        private _TestObj(File dir, String name, String path, String changeList,
                Status status, Date date, String owner, String description,
                Pair<String, Boolean> type, boolean isExpectedFail,
                boolean isResourceMissing, boolean isExitStatusCodeZero,
                boolean isRobotHangEncountered, int level, int memory, int cr,
                ArrayList<String> tags, String elapsedTime,
                String guiPeakMemoryUsage, String engineMemoryUsage,
                String wrapperPeakCount, String wrapperTopOffenders)
        {
            m_dir = dir;
            m_name = name;
            m_path = path;
            m_changeList = changeList;
            m_status = status;
            m_date = date;
            m_owner = owner;
            m_description = description;
            m_type = type.getObj1();
            m_isPrecommit = type.getObj2();
            m_isExpectedFail = isExpectedFail;
            m_isResourceMissing = isResourceMissing;
            m_isRobotHangEncountered = isRobotHangEncountered;
            m_isExitStatusCodeZero = isExitStatusCodeZero;
            m_level = level;
            m_elapsedTime = elapsedTime;
            m_guiPeakMemoryUsage = guiPeakMemoryUsage;
            m_engineMemoryUsage = engineMemoryUsage;
            m_wrapperPeakCount = wrapperPeakCount;
            m_wrapperTopOffenders = wrapperTopOffenders;
            m_memory = memory;
            m_cr = cr;
            m_tags = tags;
        }

        @Override
        public String toString()
        {
            return (m_name + ", " + m_date + ", " + m_changeList + ", " + m_status);
        }

        /**
         * Builds the HTML tooltip: the name in bold, then one indented line per field, with the
         * path wrapped at a scaled width and continuation lines indented. Blank optional figures
         * are left out. The status line notes a missing resource, or for an expected fail says
         * unexpected pass when the run passed.
         */
        public String generateToolTipText()
        {
            String path = Strings.insertNewLines(m_path,
                    SwingUtils.scaleLineLength(60));
            path = Strings.replaceString(path, "\n",
                    "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
            String dir = Strings.insertNewLines(HFileUtils.getCanonicalPath(m_dir),
                    SwingUtils.scaleLineLength(60));
            dir = Strings.replaceString(dir, "\n",
                    "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
            StringBuilder tip = new StringBuilder("<html><b>" + m_name + "</b>");

            if (m_isResourceMissing)
                appendDetails(tip, "Status: " + m_status + " (Resource Missing)");
            else if (m_isExpectedFail)
            {
                if (m_status == Status.PASS)
                    appendDetails(tip, "Status: " + m_status + " (Unexpected Pass)");
                else
                    appendDetails(tip, "Status: " + m_status + " (Expected Fail)");
            } else
                appendDetails(tip, "Status: " + m_status);

            if (Strings.isValid(m_description))
                appendDetails(tip, "Description: " + m_description);
            appendDetails(tip, "Owner: " + m_owner);
            appendDetails(tip, "Tags: " + HCollectionUtils.toString(m_tags));
            appendDetails(tip, "Changelist: " + m_changeList);

            if (m_cr != -1)
                appendDetails(tip, "CR: " + m_cr);

            if (m_isPrecommit)
                appendDetails(tip, "Type: " + m_type + " (precommit)");
            else
                appendDetails(tip, "Type: " + m_type);

            appendDetails(tip, "Level: " + m_level);
            appendDetails(tip, "Memory: " + m_memory);
            appendDetails(tip, "Date: " + m_date);
            appendDetails(tip, "Path: " + path);

            if (Strings.isValid(m_elapsedTime))
                appendDetails(tip, "Elapsed time: " + m_elapsedTime);
            if (Strings.isValid(m_guiPeakMemoryUsage))
                appendDetails(tip, "GUI memory usage: " + m_guiPeakMemoryUsage);
            if (Strings.isValid(m_engineMemoryUsage))
                appendDetails(tip, "Engine memory usage: " + m_engineMemoryUsage);
            if (Strings.isValid(m_wrapperPeakCount))
                appendDetails(tip, "Wrapper peak count: " + m_wrapperPeakCount);
            if (Strings.isValid(m_wrapperTopOffenders))
                appendDetails(tip, "Wrapper top offenders: " + m_wrapperTopOffenders);

            return tip.toString();
        }
    }

    /**
     * Grid model of filtered tests by filtered dates: columns 0 to 4 are name, owner, type, level
     * and tags, and columns 5 onward hold one date each, headed by build labels. Cell text follows
     * a marker order: missing resource, hang unless expected fail, expected fail, exit code 0,
     * then the plain status, with a CR number added in parentheses when above 0.
     */
    private class _TestTableModel extends DefaultTableModel implements
            HeaderLineWrapModel
    {
        private _TestTableModel()
        {
            // The sizes passed to the superclass are overridden by getColumnCount and getRowCount.
            super(m_buildsFilteredA.size() + 1, m_namesFilteredA.size());
        }

        @Override
        public int getColumnCount()
        {
            // Five info columns plus one per build label; a date cell beyond the filtered dates
            // shows empty text.
            return m_buildsFilteredA.size() + 5;
        }

        @Override
        public int getRowCount()
        {
            return m_namesFilteredA.size();
        }

        @Override
        public Object getValueAt(int row, int col)
        {
            switch (col)
            {
                case 0:
                {
                    return m_namesFilteredA.get(row);
                }
                case 1:
                {
                    return getOwner(row);
                }
                case 2:
                {
                    return getType(row);
                }
                case 3:
                {
                    return getLevel(row);
                }
                case 4:
                {
                    return getTags(row);
                }
                default:
                {
                    if (m_datesFilteredA.size() <= col - 5)
                        return "";

                    Date date = m_datesFilteredA.get(col - 5);
                    String name = m_namesFilteredA.get(row);
                    _TestObj to = getTestObj(name, date);

                    if (to == null)
                        return "";

                    int cr = to.m_cr;
                    String crStr = (cr > 0) ? Integer.toString(cr) : null;

                    // The table should show (RM) and not (Pass), etc.
                    if (to.m_isResourceMissing)
                    {
                        if (Strings.isValid(crStr))
                            return "<html><u>" + to.m_status + " (RM) (" + crStr + ")";
                        else
                            return "<html><u>" + to.m_status + " (RM)";
                    }

                    // The table should show (Hang) as opposed to exfl(hang) or (Pass), etc.
                    if (to.m_isRobotHangEncountered && !to.m_isExpectedFail)
                    {
                        if (Strings.isValid(crStr))
                            return "<html><u>Hang (" + crStr + ")";
                        else
                            return "<html><u>Hang";
                    }

                    if (to.m_isExpectedFail)
                    {
                        if (Strings.isValid(crStr))
                            return "<html><u>" + to.m_status + " (EXFL) (" + crStr + ")";
                        else
                            return "<html><u>" + to.m_status + " (EXFL)";
                    }

                    // The table should show (Pass) and not (Exit) as its reason
                    if (to.m_isExitStatusCodeZero)
                    {
                        if (Strings.isValid(crStr))
                            return "<html><u>" + to.m_status + " (Pass) (" + crStr + ")";
                        else
                            return "<html><u>" + to.m_status + " (Pass)";
                    }

                    // A pass is returned as the Status itself, not underlined; other statuses are
                    // underlined HTML.
                    if (Strings.isValid(crStr))
                        return (to.m_status == Status.PASS)
                                ? to.m_status
                                : "<html><u>" + to.m_status + " (" + crStr + ")";
                    else
                        return (to.m_status == Status.PASS)
                                ? to.m_status
                                : "<html><u>" + to.m_status;
                }
            }
        }

        @Override
        public boolean isCellEditable(int row, int col)
        {
            return false;
        }

        @Override
        public String getColumnName(int col)
        {
            switch (col)
            {
                case 0:
                    return "Test";
                case 1:
                    return "Owner";
                case 2:
                    return "Type";
                case 3:
                    return "Level";
                case 4:
                    return "Tags";
                default:
                    // A date column is headed by the build label at the same offset.
                    return m_buildsFilteredA.get(col - 5);
            }
        }

        @Override
        public Class<?> getColumnClass(int col)
        {
            // Level is an Integer, so it sorts by value.
            return (col == 3) ? Integer.class : String.class;
        }

        @Override
        public int getMaximumRows(int col)
        {
            // Headers wrap to at most two lines; -1 leaves the other sizes to the table.
            return 2;
        }

        public int getMinimumRows(int col)
        {
            return -1;
        }

        public int getPreferredWidth(int col)
        {
            return -1;
        }

        public int getPreferredRows(int col)
        {
            return -1;
        }
    }

    /**
     * Read-only view of m_p4ChangesList. The column count comes from the first row, and the date
     * column drops its first five characters.
     */
    private class _PerforceChangesTableModel extends DefaultTableModel implements
            HeaderLineWrapModel
    {
        private _PerforceChangesTableModel()
        {
            super(m_p4ChangesList.size() + 1, m_p4ChangesList.iterator().next().size() + 1);
        }

        @Override
        public int getColumnCount()
        {
            return m_p4ChangesList.iterator().next().size();
        }

        @Override
        public int getRowCount()
        {
            return m_p4ChangesList.size();
        }

        @Override
        public Object getValueAt(int row, int col)
        {
            String value = m_p4ChangesList.get(row).get(col);

            if (col == 1)
                return value.substring(5);
            else
                return value;
        }

        @Override
        public boolean isCellEditable(int row, int col)
        {
            return false;
        }

        @Override
        public String getColumnName(int col)
        {
            switch (col)
            {
                case 0:
                    return "Changelist";
                case 1:
                    return "Date";
                case 2:
                    return "User";
                case 3:
                    return "Description";
                default:
                    return "";
            }
        }

        @Override
        public Class<?> getColumnClass(int col)
        {
            return String.class;
        }

        @Override
        public int getMaximumRows(int col)
        {
            return 2;
        }

        public int getMinimumRows(int col)
        {
            return -1;
        }

        public int getPreferredWidth(int col)
        {
            return -1;
        }

        public int getPreferredRows(int col)
        {
            return -1;
        }
    }

    private class _CoverageCellRenderer extends DefaultTableCellRenderer
    {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int col)
        {
            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);

            JLabel label = (JLabel) comp;
            label.setHorizontalAlignment(SwingConstants.RIGHT);

            return label;
        }
    }

    /**
     * Modal progress dialog bound to a monitor. It shows the status text and value and disposes of
     * itself when current reaches total; Cancel calls exit, and the window's close box does
     * nothing.
     */
    private class _TestProgressDialog extends JDialog implements ChangeListener
    {
        private HJideLabel m_statusLabel = new HJideLabel(new ImageIcon(
                HIcon.BUSY.getImage()), SwingConstants.LEFT);
        private JProgressBar m_progressBar;
        private _TestProgressMonitor m_monitor;

        private _TestProgressDialog(_TestProgressMonitor monitor)
                throws HeadlessException
        {
            super(m_frame, "Example Test Tracker", true);
            init(monitor);
        }

        private void init(_TestProgressMonitor monitor)
        {
            m_monitor = monitor;
            m_progressBar = new JProgressBar(0, monitor.getTotal());
            m_progressBar.setValue(monitor.getCurrent());
            m_progressBar.setFont(m_progressBar.getFont().deriveFont(Font.BOLD));
            m_progressBar.setStringPainted(true);
            m_statusLabel.setText(monitor.getStatus());

            JPanel progressPanel = new JPanel(new BorderLayout(5, 0));
            progressPanel.add(m_progressBar, BorderLayout.CENTER);

            HButton cancelButton = new HButton("Cancel", (HResource) null);

            cancelButton.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    exit();
                }
            });

            progressPanel.add(cancelButton, BorderLayout.EAST);
            JPanel contentPane = (JPanel) getContentPane();
            contentPane.setLayout(new BorderLayout(5, 5));
            contentPane.setBorder(SwingUtils.createEmptyBorder(10, 10, 20, 10));
            contentPane.add(m_statusLabel, BorderLayout.NORTH);
            contentPane.add(progressPanel);
            setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            monitor.addChangeListener(this);
        }

        @Override
        public void stateChanged(ChangeEvent ce)
        {
            // Monitor changes come from the polling thread, so each update is moved onto the event
            // thread.
            if (!SwingUtilities.isEventDispatchThread())
            {
                SwingUtilities.invokeLater(() -> stateChanged(ce));
                return;
            }

            if (m_monitor.getCurrent() != m_monitor.getTotal())
            {
                m_statusLabel.setText(m_monitor.getStatus());
                m_progressBar.setValue(m_monitor.getCurrent());
            } else
                dispose();
        }

        @Override
        public Dimension getPreferredSize()
        {
            // Ensure the dialog is at least a minimum scaled width,
            // and take 2 pixels off of the standard height.
            Dimension dim = super.getPreferredSize();
            dim.width = Math.max(SwingUtils.scaleSize(600.0F), dim.width);
            dim.height -= 2;
            return dim;
        }
    }

    /**
     * First listener on the monitor. On the first change below total it starts a one-shot 500 ms
     * timer that opens the progress dialog and hands the monitor to it; when total is reached
     * first, the timer is stopped and no dialog appears.
     */
    private class _TestMonitorListener implements ChangeListener, ActionListener
    {
        private _TestProgressMonitor m_monitor;
        private Timer m_timer;

        private _TestMonitorListener(_TestProgressMonitor monitor)
        {
            m_monitor = monitor;
        }

        @Override
        public void stateChanged(ChangeEvent ce)
        {
            _TestProgressMonitor monitor = (_TestProgressMonitor) ce.getSource();

            if (monitor.getCurrent() != monitor.getTotal())
            {
                if (m_timer == null)
                {
                    m_timer = new Timer(500, this);
                    m_timer.setRepeats(false);
                    m_timer.start();

                }
            } else
            {
                if (m_timer != null)
                {
                    if (m_timer.isRunning())
                        m_timer.stop();
                }

                monitor.removeChangeListener(this);
            }
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Removing itself leaves the dialog as the monitor's only listener.
            m_monitor.removeChangeListener(this);
            _TestProgressDialog dlg = new _TestProgressDialog(m_monitor);
            dlg.pack();
            dlg.setLocationRelativeTo(null);
            dlg.setVisible(true);
            dlg.toFront();
            SwingUtils.bringWindowToFront(dlg, true, false);
        }
    }

    private class _StatusComparator implements Comparator<Status>
    {
        @Override
        public int compare(Status s1, Status s2)
        {
            return s1.m_sortOrder.compareTo(s2.m_sortOrder);
        }
    }

    /**
     * Orders filter entries by the number in their last parentheses, so (3) comes before (12);
     * entries without numbers there are compared as text. createFilter reverses the result to put
     * the largest first.
     */
    private class _FilterComparator implements Comparator<String>
    {
        @Override
        public int compare(String s1, String s2)
        {
            if (s1.endsWith(")") && s2.endsWith(")"))
            {
                int openParenIdx1 = s1.lastIndexOf('(');
                int closeParenIdx1 = s1.lastIndexOf(')');
                int openParenIdx2 = s2.lastIndexOf('(');
                int closeParenIdx2 = s2.lastIndexOf(')');

                if (openParenIdx1 <= closeParenIdx1
                        && openParenIdx2 <= closeParenIdx2)
                {
                    String val1 = s1.substring(openParenIdx1 + 1, closeParenIdx1);
                    String val2 = s2.substring(openParenIdx2 + 1, closeParenIdx2);

                    if (Strings.isDouble(val1) && Strings.isDouble(val2))
                    {
                        Integer i1 = Integer.valueOf(Integer.parseInt(val1));
                        Integer i2 = Integer.valueOf(Integer.parseInt(val2));
                        return i1.compareTo(i2);
                    } else
                        return s1.compareTo(s2);
                }

                else
                    return s1.compareTo(s2);
            } else
                return s1.compareTo(s2);
        }
    }
	
//=================================================
//			_CoverageTreeTablePanel
//=================================================
	private class _CoverageTreeTablePanel extends SelectableTreeTablePanel
	{
		/**
		 * Installs a new coverage model, fills it, centers headers, fits columns and adds the
		 * header menu customizers. The model field is set before init because the row constructors
		 * read it, and m_coverageTreeTable is published for the toolbar buttons.
		 */
		private _CoverageTreeTablePanel()
		{
			super(null,(HResource)null);
			m_coverageTreeTableModel = new _CoverageTreeTableModel(new ArrayList<_CoverageTreeTableRow>());
			m_treeTable.setModel(m_coverageTreeTableModel);
			
			//Add rows to the tree table
			m_coverageTreeTableModel.init();

			//Center the column header text
			((DefaultTableCellRenderer) m_treeTable.getTableHeader().getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);

			//Set all columns' widths to fit the contents
			HTableUtils.fitAllColumns(m_treeTable);
			
			m_coverageTreeTable = m_treeTable;
			
			m_coverageTreeTable.setColumnSelectionAllowed(true);			//turn on column selection
			m_coverageTreeTable.getTableHeader().setReorderingAllowed(true);

			//Table header handler
			TableHeaderPopupMenuInstaller installer = new TableHeaderPopupMenuInstaller(m_coverageTreeTable);
			installer.addTableHeaderPopupMenuCustomizer(new AutoResizePopupMenuCustomizer());
			installer.addTableHeaderPopupMenuCustomizer(new SelectTablePopupMenuCustomizer());
			HTableColumnChooserPopupMenuCustomizer popupMenuCustomizer = createTableHeaderPopupMenuCustomizer();
			installer.addTableHeaderPopupMenuCustomizer(popupMenuCustomizer);
		}			
		
		@Override
		public Selectable getObject(int rowIdx) {return null;}
		
		@Override
		public Icon getIconForObject(Selectable obj) {return new ImageIcon();}

		@Override
		protected void initPopup(JPopupMenu p) {}
		
		/**
		 * Called by the superclass to create m_treeTable; every column uses the panel's shared
		 * cell renderer, and column preferences are stored under a fixed key.
		 */
		@Override
		protected SortableTable createTable()
		{
			m_treeTable = new HTreeTable((HResource)null)	
			{
				@Override
				public TableCellRenderer createTableColumnCellRenderer(int colIndex) {return new AbstractSelectableTablePanel.CellRenderer(_CoverageTreeTablePanel.this);}
				@Override
				public String getTableColumnPreferenceKey() {return "TRACKER_COVERAGE_TREE_TABLE_COLUMNS";}
			};
			return m_treeTable;
		}

		/**
		 * Right-click offers only spreadsheet export of the tree table.
		 */
		@Override
		protected void processRightMouseEvent(MouseEvent e)
		{
			JPopupMenu popup = new HPopupMenu();				
			String tip = "Export to Spreadsheet...";

			HMenuItem item = new HMenuItem(HTableUtils.getExportToSpreadsheetAction(m_frame, m_treeTable),(HResource)null);
			popup.add(item);
			
			SwingUtils.showPopup(popup, e);
		}
	}

//=================================================
//			_CoverageTreeTableModel
//=================================================
	private class _CoverageTreeTableModel extends HTreeTableModel
	{
		/**
		 * Constructor.
		 * @param list - initial rows
		 */
		private _CoverageTreeTableModel(ArrayList<_CoverageTreeTableRow> list)
		{
			super(list);
		}
		
		/**
		 * Adds three top rows: Dialogs & Wizards with every dialog as a child, Commands with the
		 * command resources, and Classes with each other resource node as a child holding its
		 * resources.
		 */
		public void init()
		{
			//Add the dialogs
			ArrayList<String> dialogs = new ArrayList<String>(m_dialogsHM.size());
			dialogs.addAll(m_dialogsHM.keySet());
			Collections.sort(dialogs);
			addRow(new _CoverageTreeTableRow("Dialogs & Wizards",dialogs,true));
			
			//Add the command resources
			ArrayList<String> nodes = new ArrayList<String>(m_resourceNodesHM.size());
			for(String node:m_resourceNodesHM.keySet())
			{
				if (node.equals("Commands")) {continue;}
				nodes.add(node);
			}
			Collections.sort(nodes);
			addRow(new _CoverageTreeTableRow("Commands",(String)null,false));
			
			//Add the classes root with the other resource nodes
			addRow(new _CoverageTreeTableRow(nodes,true));
		}
		
		/* (non-Javadoc)
		 * @see javax.swing.table.AbstractTableModel#getColumnCount()
		 */
		@Override
		public int getColumnCount() {return 10;}
		
		@Override
	  	public Class<?> getColumnClass(int col)
        {
	        // Column 0 is the name, 1 to 4 are counts, and 5 to 9 are text.
	        switch(col)
            {
	            default: 
                case 0:  return String.class;
                case 1:  return Integer.class;
                case 2:  return Integer.class;
                case 3:  return Integer.class;
                case 4:  return Integer.class;
                case 5:  return String.class;
                case 6:  return String.class;
                case 7:  return String.class;
                case 8:  return String.class;
                case 9:  return String.class;
            }
        }
		
		/* (non-Javadoc)
		 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
		 */
		@Override
	  	public String getColumnName(int col)
        {
	        switch (col)
            {
    	        case 0:  return "Resource";
    	        case 1:  return "Hits";
    	        case 2:  return "% Used";
                case 3:  return "Used";
                case 4:  return "Total";
                case 5:  return "Project";
                case 6:  return "Description";
                case 7:  return "SW Owner";
                case 8:  return "DSV Owner";
                case 9:  return "Package";
    	        default: return "";
            }
        }	
		
		/* (non-Javadoc)
		 * @see ui.utils.jide.table.HTreeTableModel#isCellEditable(int, int)
		 */
		@Override
		public boolean isCellEditable(int row, int col)
		{
			return false;
		}		
	}
		
//=================================================
//			_CoverageTreeTableRow
//=================================================
	private class _CoverageTreeTableRow extends HTreeTableRow
	{
		/**
		 * Node name, with the resource or dialog name of a leaf in m_child; a row with a child is
		 * a leaf.
		 */
		private String m_resourceNode;
		private String m_child;
		private boolean m_isDialogsAndWizards;
		private boolean m_isClassesRoot;
		
		/**
		 * Constructor
		 * @param children - list of resource node keys
		 * @param isClassesRoot - flag, this row is the classes root
		 */
		private _CoverageTreeTableRow(ArrayList<String> children,boolean isClassesRoot)
		{
			super(m_coverageTreeTableModel);
			
			// Classes root: each node becomes a child row whose own constructor adds that node's
			// resources as leaves.
			m_isClassesRoot = isClassesRoot;

			//Create 1st level child rows (classes)
			for(String node:children)
			{
				_CoverageTreeTableRow row = new _CoverageTreeTableRow(node,(String)null,false);
				m_coverageTreeTableModel.addRow(this,row);
			}
		}
		
		/**
		 * Constructor
		 * @param resourceNode - resource node keys for this child, from the hash map
		 * @param children - list of keys
		 */
		private _CoverageTreeTableRow(String resourceNode,ArrayList<String> children,boolean isDialogWizard)
		{
			super(m_coverageTreeTableModel);
			
			// A node named Classes only adds the listed nodes as children; any other name becomes
			// a node whose listed children are leaves, which is how Dialogs & Wizards is built.
			if (resourceNode.equals("Classes"))
			{
				//Create 1st level child rows (classes)
				for(String node:children)
				{
					_CoverageTreeTableRow row = new _CoverageTreeTableRow(node,(String)null,isDialogWizard);
					m_coverageTreeTableModel.addRow(this,row);
				}
				return;
			}
			
			m_resourceNode = resourceNode;
			m_isDialogsAndWizards = isDialogWizard;
			
			//Create 1st level child rows
			for(String child:children)
			{
				_CoverageTreeTableRow row = new _CoverageTreeTableRow(m_resourceNode,child,isDialogWizard);
				int position = getChildren().size();
				m_coverageTreeTableModel.addRow(this,position,row);
			}
		}
		
		/**
		 * Constructor
		 * @param resourceNode - resource node keys for this child, from the hash map
		 * @param child - value
		 * @param isDialogWizard - flag, so we know how to get the data
		 */
		private _CoverageTreeTableRow(String resourceNode,String child,boolean isDialogWizard)
		{
			super(m_coverageTreeTableModel);
			m_resourceNode = resourceNode;
			m_child = child;
			m_isDialogsAndWizards = isDialogWizard;
			_init();
		}
		
		/**
		 * Add children
		 */
		private void _init()
		{
			// Leaves and nameless rows have no children; a node adds one leaf per resource listed
			// under it, in stored order.
			if (Strings.isValid(m_child) || m_resourceNode == null) {return;}
			
			//Get portion of resource keys for this child from the hash map
			ArrayList<String> resources = m_resourceNodesHM.get(m_resourceNode);
			if (resources == null) {return;}
			
			//Create 2nd level child rows
			for(String resource:resources)
			{
				_CoverageTreeTableRow row = new _CoverageTreeTableRow(m_resourceNode,resource,m_isDialogsAndWizards);
				int position = getChildren().size();
				m_coverageTreeTableModel.addRow(this,position,row);
			}
		}
		
		/**
		 * @see ui.utils.jide.table.HTreeTableRow#getName(boolean)
		 */
		@Override
		public String getName(boolean showCount) {return "";}
		
		/**
		 * Is this a tree node or a leaf
		 * @return true means node
		 */
		private boolean isNode() {return !Strings.isValid(m_child);}
		
		/**
		 * Returns the row's value at the specified column.
		 * @return value specific to the specified cell
		 * @see ui.utils.jide.table.HTreeTableRow#getRowValueAt(int)
		 */
		@Override
		public Object getRowValueAt(int col)
		{
			// Values by column: name, hits, percent and count of children with hits, child count,
			// project, description, SW owner, DSV owner and package. Dialog values come from the
			// dialog maps and the rest from the resource maps. Node counts are sums over the
			// node's list, and Dialogs & Wizards sums over all dialogs.
			switch(col)
			{
				case 0:
				{ 
					if (m_isDialogsAndWizards)
					{
						if (isNode()) {return m_resourceNode;}
						return m_child;
					}
					
					if (m_isClassesRoot)
					{
						return "Classes";
					}
					
					// Leaf names drop the class prefix and then everything through the first
					// underscore; for example P.A_b shows as b, and A_b shows as b too.
					if (!isNode())
					{
						//Child
						//Remove the resources prefixes: "PAResourceAtoD.", "PAResourceItoN." etc,
						//because we know from the class, which group it is in.
						int index = m_child.indexOf(".");
						if (index != -1) 
						{
							String name = m_child.substring(index+1);
							
							//Remove other prefixes: "m_" etc.
							index = name.indexOf("_");
							if (index != -1) {name = name.substring(index+1);}
							
							return name;
						} 
						
						//Remove other prefixes: "m_" etc.
						{
							index = m_child.indexOf("_");
							if (index != -1) {return m_child.substring(index+1);}
						}

						return m_child;
					}

					//Class
                    //Remove prefixes: "PAResourceAtoD", "PAResourceItoN" etc
					int index = m_resourceNode.indexOf("."); 
					// Node names drop everything through the first period, so P.A shows as A.
					if (index != -1) {return m_resourceNode.substring(index+1);} 
					return m_resourceNode; 
			    }
				
				case 1: //Number of times a resource or dialog has been visited  
				{ 
					if (m_isDialogsAndWizards)
					{
						if (isNode())
						{
							//Sum the children
							int num = 0;
							for(String dialog:m_dialogsHM.keySet())
							{
								num += m_dialogsHM.get(dialog);
							}
							return num;
						}
						
						//Child
						return m_dialogsHM.get(m_child);
					}

					if (isNode())
					{
						//Get portion of resource keys for this node from the hash map				
						ArrayList<String> resources = m_resourceNodesHM.get(m_resourceNode);
						if (resources == null) {return null;}
						
						//Sum the children
						int num = 0;
						for(String resource:resources)
						{
							num += m_resourcesHM.get(resource);
						}
						return num;
					}
					
					//Child
					return m_resourcesHM.get(m_child);
			    }
				
				case 2: //Percent of resources or dialogs visited 
				{ 
					// Percent, used and total are given only for nodes.
					if (!isNode()) {return null;}
					
					if (m_isDialogsAndWizards)
					{
						//Sum the children
						int num = 0;
						for(String dialog:m_dialogsHM.keySet())
						{
							if (m_dialogsHM.get(dialog) > 0) {num++;}
						}
						return HMathUtils.getPercentage(num, m_dialogsHM.size());
					}

					//Get portion of resource keys for this node
					ArrayList<String> resources = m_resourceNodesHM.get(m_resourceNode);
					if (resources == null) {return null;}
					
					//Sum the children
					int num = 0;
					for(String resource:resources)
					{
						if (m_resourcesHM.get(resource) > 0) {num++;}
					}
					return HMathUtils.getPercentage(num, resources.size());
			    }
				
				case 3: //Number of resources or dialogs visited 
				{ 
					if (!isNode()) {return null;}
					
					if (m_isDialogsAndWizards)
					{
						//Sum the children
						int num = 0;
						for(String dialog:m_dialogsHM.keySet())
						{
							if (m_dialogsHM.get(dialog) > 0) {num++;}
						}
						return num;
					}
					
					//Get portion of resource keys for this node from the hash map				
					ArrayList<String> resources = m_resourceNodesHM.get(m_resourceNode);
					if (resources == null) {return null;}
					
					//Sum the children
					int num = 0;
					for(String resource:resources)
					{
						if (m_resourcesHM.get(resource) > 0) {num++;}
					}
					return num;
				}
				
				case 4: //Total resources or dialogs 
				{ 
					if (!isNode()) {return null;}
					
					if (m_isDialogsAndWizards) 
					{
						return m_dialogsHM.size();
					}
					
					//Get portion of resource keys for this node from the hash map				
					ArrayList<String> resources = m_resourceNodesHM.get(m_resourceNode);
					return resources == null? null : resources.size();
				}
				
				case 5: //Project
				{ 
					//Check if this is a dialog or wizard
					if (m_isDialogsAndWizards)
					{
						if (m_child != null)
						{
							return m_dialogsOwnersAndDescriptionAndProjectAndPackageHM.get(m_child).getObj3();
						}
					}
					
					return isNode() && m_resourceNodesOwnersAndProjectAndPackageHM.get(m_resourceNode) != null? 
						m_resourceNodesOwnersAndProjectAndPackageHM.get(m_resourceNode).getObj2() : null; 
				}
				
				case 6: //Description
				{ 
					if (m_isDialogsAndWizards)
					{
						if (m_child != null)
						{
							return m_dialogsOwnersAndDescriptionAndProjectAndPackageHM.get(m_child).getObj2();
						}
					}
					
					// Descriptions are found by the resource's class prefix, with commands looked
					// up after adding their class name back, and are cut to 100 characters.
					if (isNode() || !HResourceUtils.hasResourceProperties()) {return null;}
					
					HResource resource = null;
					if (m_child.startsWith("PAResourceAtoD")) {resource = PAResourceAtoD.findByEnumName(m_child);}
					else if (m_child.startsWith("PAResourceEtoH")) {resource = PAResourceEtoH.findByEnumName(m_child);}
					else if (m_child.startsWith("PAResourceItoN")) {resource = PAResourceItoN.findByEnumName(m_child);}
					else if (m_child.startsWith("PAResourceOtoP")) {resource = PAResourceOtoP.findByEnumName(m_child);}
					else if (m_child.startsWith("PAResourceQtoS")) {resource = PAResourceQtoS.findByEnumName(m_child);}
					else if (m_child.startsWith("PAResourceTtoZ")) {resource = PAResourceTtoZ.findByEnumName(m_child);}
					else if (m_child.startsWith("PACommandNames")) {resource = PAResourceCommand.findByEnumName("PAResourceCommand." + m_child);}
					else {resource = RDIResourceCommand.findByEnumName("RDIResourceCommand." + m_child);}
					
					if (resource != null)
					{
						String description = resource.getDescription();
						if (Strings.isValid(description) && description.length() > 100) {return description.substring(0, 100);}
						return description;
					}
					return null;
				}
				
				case 7: //SW Owner
				{
					String swOwner = null;
					
					//Check if this is a dialog or wizard
					if (m_isDialogsAndWizards)
					{
						if (m_child != null)
						{
							swOwner = m_dialogsOwnersAndDescriptionAndProjectAndPackageHM.get(m_child).getObj1();
						}
					}
					else if (!m_isDialogsAndWizards)
					{
						// Owners are stored as sw;dsv, and SW is the part before the semicolon. A
						// leaf without a value falls back to an entry keyed by its own name, as
						// command entries are.
						swOwner = isNode() && m_resourceNodesOwnersAndProjectAndPackageHM.get(m_resourceNode) != null? 
								(String)m_resourceNodesOwnersAndProjectAndPackageHM.get(m_resourceNode).getObj1() : null;						
					}
					
					if (!Strings.isValid(swOwner) && m_child != null)
					{
						swOwner = m_resourceNodesOwnersAndProjectAndPackageHM.get(m_child) != null? 
							(String)m_resourceNodesOwnersAndProjectAndPackageHM.get(m_child).getObj1() : null; 
					}

					if (Strings.isValid(swOwner)) 
					{
						int index = swOwner.indexOf(";");
						if (index != -1) {return swOwner.substring(0,index);}
					}

					return swOwner;
				}
				
				case 8: //DSV Owner
				{ 
					String dsvOwner = null;
					
					//Check if this is a dialog or wizard
					if (m_isDialogsAndWizards)
					{
						if (m_child != null)
						{
							dsvOwner = m_dialogsOwnersAndDescriptionAndProjectAndPackageHM.get(m_child).getObj1();
						}
					}
					else
					{
						dsvOwner = isNode() && m_resourceNodesOwnersAndProjectAndPackageHM.get(m_resourceNode) != null? 
							(String)m_resourceNodesOwnersAndProjectAndPackageHM.get(m_resourceNode).getObj1() : null;
					}
					
					if (!Strings.isValid(dsvOwner) && m_child != null)
					{
						dsvOwner = m_resourceNodesOwnersAndProjectAndPackageHM.get(m_child) != null? 
							(String)m_resourceNodesOwnersAndProjectAndPackageHM.get(m_child).getObj1() : null; 
					}
					
					if (Strings.isValid(dsvOwner)) 
					{
						int index = dsvOwner.indexOf(";");
						if (index != -1) 
						{
							// DSV is the part after the semicolon, or null when that part is
							// empty; for example a;b gives b and a; gives null.
							dsvOwner = dsvOwner.substring(index+1);
							if (!Strings.isValid(dsvOwner)) {dsvOwner = null;}
						}
					}
					
					return dsvOwner; 
				}
				
				case 9: //Package
				{ 
					String packageName = null;
					
					//Check if this is a dialog or wizard
					if (m_isDialogsAndWizards)
					{
						if (m_child != null)
						{
							packageName = m_dialogsOwnersAndDescriptionAndProjectAndPackageHM.get(m_child).getObj4();
						}
					}
					else
					{
						packageName = isNode() && m_resourceNodesOwnersAndProjectAndPackageHM.get(m_resourceNode) != null? 
							(String)m_resourceNodesOwnersAndProjectAndPackageHM.get(m_resourceNode).getObj3() : null;
					}
					
					if (!Strings.isValid(packageName) && m_child != null)
					{
						packageName = m_resourceNodesOwnersAndProjectAndPackageHM.get(m_child) != null? 
							(String)m_resourceNodesOwnersAndProjectAndPackageHM.get(m_child).getObj3() : null;
					}
					
					return packageName; 
			    }
				default:
				{
					return null;
				}
			}
		}
	}
	
	/**
	 * Create a tool bar for the coverage table
	 */
	private HToolBar _createToolbar()
	{
		final HToolBar toolBar = new HToolBar("CoverageSelectableTreeTablePanel", null, null);		
		toolBar.setOrientation(JToolBar.VERTICAL);
		toolBar.setPaintBackground(false);		
		AbstractSearchablePanel.createSearchButton(toolBar, m_coverageSearchablePanel, "");
		
		HToolBarButton btn = new HToolBarButton(HIcon.EXPAND.getSmallIcon(),"Expand All",(HResource)null);
		btn.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e){m_coverageTreeTable.expandAll();}});
		toolBar.add(btn);
		
		btn = new HToolBarButton(HIcon.COLLAPSE.getSmallIcon(),"Collapse All",(HResource)null);
		btn.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e){m_coverageTreeTable.collapseAll();}});
		toolBar.add(btn);

		return toolBar;
	}

	/**
	 * Modal dialog with a message above a 400-pixel progress bar that is indeterminate while
	 * shown.
	 */
	private class _ProgressDialog extends JDialog
	{
		private static final int PROGRESS_BAR_WIDTH=400;
		
		private JProgressBar progressBar;
		private JLabel lblMessage;

		private _ProgressDialog(String message)
		{
		    super(m_frame,"Tracker");

			init(message);
		}

		public void setMessage(String message)
		{
		    lblMessage.setText(message);
		}

		/**
		 * The bar is indeterminate while the dialog shows, and the dialog is centered each time it
		 * opens.
		 */
		public void setVisible(final boolean visible)
		{
			if (visible)
			{
				progressBar.setIndeterminate(true);
				SwingUtils.centerWindow(this,false);
			}
			else
			{
				progressBar.setIndeterminate(false);
			}
			super.setVisible(visible);
		}

		private void init(String message)
		{
			setupControls();
			setupComponent();

			setMessage(message);
		}

		/* (non-Javadoc)
		 * @see java.awt.Component#getPreferredSize()
		 */
		public Dimension getPreferredSize()
		{
			Dimension dim=super.getPreferredSize();
			// 100 pixels wider than the packed size.
			dim.width+=100;
			return dim;
		}

		private void setupControls()
		{
			progressBar = new JProgressBar();

			Dimension preferredSize=progressBar.getPreferredSize();
			preferredSize.width=PROGRESS_BAR_WIDTH;
			progressBar.setPreferredSize(preferredSize);

			lblMessage = new JLabel(" ");
		}

		private void setupComponent()
		{
			JPanel contentPane=(JPanel)getContentPane();
			contentPane.setBorder(SwingUtils.createEmptyBorder(5,5,5,5));
			contentPane.setLayout(new GridBagLayout());

			// Components stack in one column: the message, then a bar that fills the width.
			GridBagConstraints gc = new GridBagConstraints();

			gc.gridx = 0;
			gc.gridy = GridBagConstraints.RELATIVE;
			gc.anchor = GridBagConstraints.NORTHWEST;
			contentPane.add(lblMessage,gc);

			gc.weightx = 1.0;
			gc.fill = GridBagConstraints.HORIZONTAL;
			contentPane.add(progressBar, gc);

			setTitle("");
			setModal(true);

			pack();
		}
	}

	
	/**
	 * Waits for the IE loader, then, when the non-SDX list has rows, replaces both IE tables and
	 * panels. The non-SDX table always gets a model, the SDX table only when its list has rows.
	 * Column fitting is queued, with the preview column at least 2500 pixels and the build date
	 * column 100.
	 */
	private void buildIEsTables() {
		
		// Wait for the loader thread to finish before building the tables
		try {
			if (m_loadLoggedIEsThread != null && m_loadLoggedIEsThread.isAlive()) {
				m_loadLoggedIEsThread.join();
			}
		} catch (Exception e) {
		
		}
		
		// Neither table is built unless the non-SDX list has rows.
		if (!HCollectionUtils.isValid(m_vivadoIEsList)) {
			return;
		}
		
		if (m_vivadoIEsSearchablePanel != null) {
			m_vivadoIEsTablePanel.remove(m_vivadoIEsSearchablePanel);
		}

		if (m_sdxIEsSearchablePanel != null) {
			m_sdxIEsTablePanel.remove(m_sdxIEsSearchablePanel);
		}

		m_vivadoIEsTable = createIEsTable(false);
		m_sdxIEsTable = createIEsTable(true);
		
		m_vivadoIEsTablePanel.add(m_vivadoIEsSearchablePanel = new AbstractSearchablePanel((HResource) null) {
			{
				add(new HScrollPane(m_vivadoIEsTable));
			}
			
			@Override
			public Filterable getFilterable() {
				return m_vivadoIEsTable;
			}
			
		});

		m_sdxIEsTablePanel.add(m_sdxIEsSearchablePanel = new AbstractSearchablePanel((HResource) null) {
			{
				add(new HScrollPane(m_sdxIEsTable));
			}
			
			@Override
			public Filterable getFilterable() {
				return m_sdxIEsTable;
			}
			
		});

		m_vivadoIEsSearchablePanel.setSearchPanelShowing(true);
		m_vivadoIEsSearchablePanel.revalidate();
		m_vivadoIEsTablePanel.revalidate();
		
		m_vivadoIEsTable.setModel(new _IEsTableModel(m_vivadoIEsList));
		
		SwingUtilities.invokeLater(() -> {
			HTableUtils.fitAllColumns(m_vivadoIEsTable);
			
			TableColumn tc = m_vivadoIEsTable.getColumnModel().getColumn(7);
			tc.setMinWidth(2500);
			
			tc = m_vivadoIEsTable.getColumnModel().getColumn(2);
			tc.setMinWidth(100);
		});
		
		
		m_sdxIEsSearchablePanel.setSearchPanelShowing(true);
		m_sdxIEsSearchablePanel.revalidate();
		m_sdxIEsTablePanel.revalidate();

		if (m_sdxIEsTable != null && HCollectionUtils.isValid(m_sdxIEsList)) {			
			m_sdxIEsTable.setModel(new _IEsTableModel(m_sdxIEsList));
			
			SwingUtilities.invokeLater(() -> {
				HTableUtils.fitAllColumns(m_sdxIEsTable);
				
				TableColumn tc = m_sdxIEsTable.getColumnModel().getColumn(7);
				tc.setMinWidth(2500);
				
				tc = m_sdxIEsTable.getColumnModel().getColumn(2);
				tc.setMinWidth(100);
			});
		}
	}
	
	/**
	 * Creates an IE table and stores it in the matching field before returning it; the overrides
	 * read that field to map view rows to list rows. Right-click offers copying and removal, and
	 * tooltips show the full preview.
	 */
	HTable createIEsTable(boolean isSDX) {
		HTable iesTable = new HTable((HResource) null) {
			
			@Override
			protected void processRightMouseEvent(MouseEvent me) {
				super.processRightMouseEvent(me);
				
				Point p = me.getPoint();
				
				// The clicked row and the selection are captured when the menu opens, and view
				// rows are mapped to list rows because the table sorts.
				int row = isSDX ? m_sdxIEsTable.getActualRowAt(rowAtPoint(p)) : m_vivadoIEsTable.getActualRowAt(rowAtPoint(p));
				int rows[] = isSDX ? m_sdxIEsTable.getSelectedRows() : m_vivadoIEsTable.getSelectedRows();
				int col = columnAtPoint(p);
				
				HPopupMenu m = new HPopupMenu();
				
				HMenuItem copyToClipboardMI = new HMenuItem("Copy to clipboard", (HResource) null);
				m.add(copyToClipboardMI);
				copyToClipboardMI.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent e) {
						List<Object> ieList = isSDX ? m_sdxIEsList.get(row) : m_vivadoIEsList.get(row);
						
						// Over the Path column the run folder is copied; anywhere else the preview
						// text is.
						if (col == 8) {
							String path = (String) ieList.get(7);
							HUtils.copyToClipboard(HFileUtils.getParentPath(path));
							
						} else {
							String ie = (String) ieList.get(6);
							HUtils.copyToClipboard(ie);
						}
					}
				});
				
				HMenuItem removeMI = new HMenuItem("Remove permanently", (HResource) null);
				m.add(removeMI);
				removeMI.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent e) {
						int response = HOptionPane.showConfirmDialog(m_frame, "Are you sure you want to permanently remove the selected IE(s) from the database?", "Remove IE Permanently", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
						
						// Nothing happens unless the user confirms.
						if (response != JOptionPane.OK_OPTION) {
							return;
						}
						
						for (int r : rows) {
							int actualRow = isSDX ? m_sdxIEsTable.getActualRowAt(r) : m_vivadoIEsTable.getActualRowAt(r);
							List<Object> ieList = isSDX ? m_sdxIEsList.get(actualRow) : m_vivadoIEsList.get(actualRow);
							String path = HFileUtils.getParentPath((String) ieList.get(7));
							
							HSystem.out(path);
						}
						
					}
				});
				
				m.show((Component) me.getSource(), me.getX(), me.getY());
			}
			
			@Override
			public String getToolTipText(MouseEvent me) {
				Point p = me.getPoint();
				
				int row = isSDX ? m_sdxIEsTable.getActualRowAt(rowAtPoint(p)) : m_vivadoIEsTable.getActualRowAt(rowAtPoint(p));
				int col = columnAtPoint(p);
				
				// Columns up to Preview show the preview as an HTML tooltip with line breaks.
				if (col <= 7) {
					List<Object> ieList = isSDX ? m_sdxIEsList.get(row) : m_vivadoIEsList.get(row);
					String ie = (String) ieList.get(6);
					
					ie = Strings.replaceString(ie, "\n", "<br>       ");
					
					return HtmlUtils.convertToHTML(ie);
				}
				
				return null;
			}
		};

		if (isSDX) {
			m_sdxIEsTable = iesTable;
			
		} else {
			m_vivadoIEsTable = iesTable;
		}

		if (isSDX) {
			m_sdxIEsTable.setSortable(true);
			m_sdxIEsTable.setRowSelectionAllowed(true);
			m_sdxIEsTable.setColumnSelectionAllowed(false);
			m_sdxIEsTable.setColumnResizable(true);
			m_sdxIEsTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			m_sdxIEsTable.setReorderingAllowed(false);
			
		} else {
			m_vivadoIEsTable.setSortable(true);
			m_vivadoIEsTable.setRowSelectionAllowed(true);
			m_vivadoIEsTable.setColumnSelectionAllowed(false);
			m_vivadoIEsTable.setColumnResizable(true);
			m_vivadoIEsTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			m_vivadoIEsTable.setReorderingAllowed(false);
		}
		
		return iesTable;
	}
	
	/**
	 * Read-only view of an IE list: column 0 is a 1-based row number and column c shows row field
	 * c-1, so the eight fields give nine columns. The Path column shows the folder of the file,
	 * and the build date column is typed Date so it sorts by time.
	 */
	private class _IEsTableModel extends DefaultTableModel implements HeaderLineWrapModel {
		
		private List<List<Object>> m_iesList = null;
		
		private _IEsTableModel(List<List<Object>> iesList) {
			super(iesList.size() + 1,  iesList.iterator().next().size() + 1);
			m_iesList = iesList;
		}
		
	    @Override
		public int getColumnCount() {
	    	if (m_iesList == null) {
	    		return 0;
	    	}
	    	
	        return m_iesList.iterator().next().size() + 1;
	    }

		@Override
		public int getRowCount() {
			if (m_iesList == null) {
				return 0;
			}
			
			return m_iesList.size();
		}
		
	    @Override
		public Object getValueAt(int row, int col) {
	    	if (col == 0) {
	    		// Row numbers count from 1.
	    		return row + 1;
	    		
	    	} else {
		    	Object value = m_iesList.get(row).get(col - 1);
		    	
				// The path column shows the containing directory
				if (col == 8) {
					String path = (String) value;
					path = HFileUtils.getParentPath(path);
				
					return path;
				}
		    	
		    	return value;
	    	}
	    }
	    
	    @Override
		public boolean isCellEditable(int row, int col) {
	        return false;
	    }

	    @Override
		public String getColumnName(int col) {
	    	switch (col) {
	    	case 0 :
	    		return "#";
	    	case 1 :
	    		return "User";
	    	case 2 :
	    		return "Build Date";
	    	case 3 :
	    		return "Build";
	    	case 4 :
	    		return "Timezone";
	    	case 5 :
	    		return "Version";
	    	case 6 :
	    		return "OS";
	    	case 7 :
	    		return "Preview";
	    	case 8 :
	    		return "Path";
	    		
	    	default :
	    		return "";
	    	}
	    }
	    
	    @Override
	    public Class<?> getColumnClass(int col) {
	    	if (col == 0) {
	    		return Integer.class;
	    		
	    	}  else if (col == 2) {
	    		return Date.class;
	    		
	    	} else {
	    		return String.class;
	    	}
	    }

		@Override
		public int getMaximumRows(int col) {
			return 2;
		}

		public int getMinimumRows(int col) {
			return -1;
		}

		public int getPreferredWidth(int col) {
			return -1;
		}

		public int getPreferredRows(int col) {
			return -1;
		}
	}
}
