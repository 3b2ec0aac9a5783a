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

public class HTestTracker {

    /**
     * Orders tests by date, oldest first; a null date would throw.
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

    private final HashMap<String, _TestObj> m_testsHM;
    private final HashMap<String, ArrayList<_TestObj>> m_testListsHM;
    private final ArrayList<Date> m_datesList;
    private final ArrayList<String> m_buildsList;
    private final HashMap<String, Integer> m_buildsStatsHM;
    private final ArrayList<String> m_namesList;
    private final ArrayList<String> m_tagsList;
    private final ArrayList<String> m_ownersList;

    private final ArrayList<Date> m_datesFilteredA;
    private final ArrayList<String> m_buildsFilteredA;
    private final HashMap<String, Integer> m_buildsFilteredStatsHM;
    private final ArrayList<String> m_namesFilteredA;
    private final HashMap<String, _TestObj> m_testsFilteredHM;

    private JXFrame m_frame;
    private AbstractSearchablePanel m_resultsSearchablePanel;
    private JPanel m_resultsTablePanel;
    private HTable m_resultsTable;
    private _TestTableModel m_resultsModel;
    private AbstractSearchablePanel m_p4ChangesSearchablePanel;
    private JPanel m_p4ChangesTablePanel;
    private HTable m_p4ChangesTable;
    private _TestTableModel m_p4ChangesModel;
    private Thread m_p4ChangesThread;
    private List<List<String>> m_p4ChangesList;
    private HTable m_currentIEsTable;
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
    private JPanel m_coverageToplevelPanel;
    private _CoverageTreeTablePanel m_coverageTreeTablePanel;
    private AbstractSearchablePanel m_coverageSearchablePanel;
    private JPanel m_coverageTablePanel;
    private HTreeTable m_coverageTreeTable;
    private _CoverageTreeTableModel m_coverageTreeTableModel;
    private JPanel m_contentPane;
    private HTabbedPane m_tabbedPane;
    private JSplitPane m_splitPane;
    private boolean m_isKreymer;
    private boolean m_isTori;
    private File m_xlsFile;
    private List<File> m_regressionDirsA;
    private HCheckBoxList m_statusCBList;
    private HCheckBoxList m_showMismatchesOnlyCBList;
    private HCheckBoxList m_tagsCBList;
    private HCheckBoxList m_ownersCBList;
    private HCheckBoxList m_buildsCBList;
    private HCheckBoxList m_typeCBList;
    private HComboBox m_historyComboBox;
    private HJideButton m_exportBtn;

    private String m_progressMessage;
    private int m_progressPercentage;

    private HashMap<String, ArrayList<String>> m_resourceNodesHM = new HashMap<String, ArrayList<String>>(900);
    private HashMap<String, Triplet<String, String, String>> m_resourceNodesOwnersAndProjectAndPackageHM =
            new HashMap<String, Triplet<String, String, String>>(900);
    private HashMap<String, Integer> m_resourcesHM = new HashMap<String, Integer>(20000);
    private HashMap<String, Integer> m_dialogsHM = new HashMap<String, Integer>(20000);
    private HashMap<String, Quadruplet<String, String, String, String>> m_dialogsOwnersAndDescriptionAndProjectAndPackageHM =
            new HashMap<String, Quadruplet<String, String, String, String>>(20000);
    private HashMap<String, Pair<String, String>> m_csvHM = new HashMap<String, Pair<String, String>>(1000);
    private HashMap<String, Triplet<String, String, String>> m_projectOwnersHM =
            new HashMap<String, Triplet<String, String, String>>(100);
    private HashMap<String, String> m_commandsToProjectHM = new HashMap<String, String>(100);

    private ArrayList<Pair<String, Integer>> m_resourcesA = new ArrayList<Pair<String, Integer>>(10000);
    private HashSet<String> m_dismissDialogsA = new HashSet<String>(10000);

    private ArrayList<File> m_testInfoYmlFiles;
    private ArrayList<String> m_skipResourcesA = new ArrayList<String>(100);
    private ArrayList<String> m_skipFilesA = new ArrayList<String>(100);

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

        m_progressPercentage = 1;

        m_xlsFile = xlsFile;
        m_regressionDirsA = regressionDirsA;

        // The logged-IE and Perforce threads start only on Linux, before the GUI and the database
        // load.
        if (HSystem.isLinux()) {
            launchLoggedIEsThread();
            launchPerforceChangesThread();
        }
        startGui();
        // A failure while loading is printed and the GUI is still built with whatever was loaded
        // so far.
        try {
            loadRegressionsDB(regressionDirsA);
        } catch (Exception e) {
            e.printStackTrace();
        }

        initGui();

        // With an export file given, export is started after the GUI is shown by clicking the
        // export button on the event thread.
        if (m_xlsFile != null) {
            SwingUtilities.invokeLater(() -> m_exportBtn.doClick());
        }

    }

    private static StringBuilder appendDetails(StringBuilder tip, String str) {
        // Empty or invalid details add nothing, so the tooltip gets no blank indented line.
        if (Strings.isValid(str) == false) {
            return tip;
        }
        tip.append("<br>&nbsp;&nbsp;&nbsp;");
        tip.append(str);
        return tip;
    }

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

        // The progress dialog is shown only when there are regression directories to scan.
        if (HCollectionUtils.isValid(m_regressionDirsA)) {
            startProgressDialog();
        }
    }

    private void loadRegressionsDB(List<File> regressionDirsA) throws Exception {

        // With no directories the database stays empty and no "No tests" message is shown.
        if (HCollectionUtils.isValid(regressionDirsA) == false) {
            return;
        }

        ArrayList<File> resultsFilesA = new ArrayList<File>(10000);

        Charset defaultCharset = HUtils.getDefaultCharset();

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
            // Only these three RESULT file names are processed; any other RESULT file is ignored.
            if (fname.equals("TEST_WORK_lnx64.RESULT")
                    || fname.equals("TEST_WORK_customer_gui_lnx64.RESULT")
                    || fname.equals("TEST_WORK_internal_gui_lnx64.RESULT")) {

                File testInfoYmlFile =
                        new File(resultsFile.getParentFile().getPath() + "/testinfo.yml");

                // testinfo.yml is tried first, then the internal and customer GUI yml names; a
                // test with none of them is skipped.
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

                if (Strings.containsIgnoreCase(testInfoYmlStr, "DISABLED")) {
                    String testInfoYmlStrWithoutSpaces =
                            Strings.removeChars(testInfoYmlStr, " ").toLowerCase();
                    // Spaces are stripped and case folded so "Disabled : 1" also matches; a
                    // commented-out "# disabled: 1" line does not skip the test.
                    if (testInfoYmlStrWithoutSpaces.contains("disabled:1")
                            && !testInfoYmlStrWithoutSpaces.contains("#disabled:1")) {
                        continue;
                    }
                }

                m_progressMessage = "Processing test files. Please wait...";
                // Progress is kept between 2 and 99 while scanning so the dialog stays open until
                // the final assignment of 100 after sorting.
                m_progressPercentage = Math.min(99, HMathUtils.getPercentage(counter, resultsFilesA.size()) + 2);

                String path = getPath(resultStr, resultsFile);
                if (Strings.isValid(path) == false) {
                    continue;
                }

                String name = getName(path, resultsFile);
                if (Strings.isValid(name) == false) {
                    continue;
                }

                String changeList = getChangelist(path);

                Status status = getResultsStatus(resultStr, resultsFile);

                String description = getDesciption(testInfoYmlStr, testInfoYmlFile);

                // Tests with no owner are skipped, so the fallback to the user name further down
                // never applies.
                String owner = getOwner(testInfoYmlStr, testInfoYmlFile);
                if (Strings.isValid(owner) == false) {
                    continue;
                }

                Pair<String, Boolean> type = getType(testInfoYmlStr, testInfoYmlFile);

                int level = getLevel(testInfoYmlStr, testInfoYmlFile);
                // A level of -1 means none could be read and the test is dropped.
                if (level == -1) {
                    continue;
                }

                int memory = getMemory(testInfoYmlStr, testInfoYmlFile);

                boolean isExpectedFail = isExpectedFail(testInfoYmlStr, testInfoYmlFile);

                boolean isExitStatusCodeZero = false;
                
                int cr = getCR(testInfoYmlStr, testInfoYmlFile);
                if (m_isKreymer) {
                    if (cr == -1 && (status == Status.IE || status == Status.CRASH)) {
                        HSystem.out("Tracker Warning: missing CR # in "
                                + HFileUtils.getRelativeCanonicalPath(testInfoYmlFile, "robot"));
                    }
                }

                ArrayList<String> tags = getTags(testInfoYmlStr, testInfoYmlFile);

                Date date = getTimestamp(path);
                // Runs without a timestamp in the path get the scan time and are marked local,
                // which also changes how debug and log files are searched below.
                if (date == null) {
                    date = localDate;
                    isLocal = true;
                }

                if (Strings.isValid(changeList) == false) {
                    changeList = "Local";
                }
                // filled in from the output file when it is read
                String elapsedTime = null;
                String guiPeakMemoryUsage = null;
                String engineMemoryUsage = null;
                String wrapperPeakCount = null;
                String wrapperTopOffenders = null;

                File outputFile = new File(HFileUtils.replaceExtension(resultsFile, "OUTPUT"));
                File stderrFile = new File(HFileUtils.replaceExtension(resultsFile, "STDERR"));

                String outputStr = null;
                if (m_isKreymer) {
                    if (outputFile.exists() && stderrFile.exists()) {
                        // Outputs above 750,000 bytes are read only up to the build banner to
                        // bound memory; the metrics below are taken from that part.
                        if (outputFile.length() > 750_000) {
                            // large output: read only up to the build banner
                            outputStr = HFileUtils.readTilMatch(outputFile, "**** SW Build");
                        } else {
                            outputStr = HFileUtils.readFileToString(outputFile, defaultCharset);
                        }
                    }
                }

                if ((status == Status.CRASH) || (status == Status.TIMEOUT)) {
                    File debugFile = null;
                    File hsErrLogFile = null;
                    File vivadoLogFile = null;
                    ArrayList<File> debugFiles = HFileUtils.getAllMatchingFiles(resultsFile.getParentFile(),
                            "debug", isLocal);

                    if (HCollectionUtils.isEmpty(debugFiles) == false) {
                        debugFile = debugFiles.get(0);
                    }

                    ArrayList<File> logFiles = HFileUtils.getAllMatchingFiles(resultsFile.getParentFile(), "log",
                            isLocal);
                    if (HCollectionUtils.isEmpty(logFiles) == false) {
                        for (File file : logFiles) {
                            if (file.getName().contains("hs_err_pid")) {
                                hsErrLogFile = file;
                            } else if (file.getName().equals("vivado.log")) {
                                vivadoLogFile = file;
                            }
                        }
                        // did not find any hs_err_pid*.log so we'll take anything
                        if (hsErrLogFile == null) {
                            // Without an hs_err_pid log, the first log found is scanned for the
                            // RDI lock patterns instead.
                            hsErrLogFile = logFiles.get(0);
                        }
                    }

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

                        if (outputStr == null) {
                            if (outputFile.length() > 750_000) {
                                // large output: read only up to the build banner
                                outputStr = HFileUtils.readTilMatch(outputFile, "**** SW Build");
                            } else {
                                outputStr = HFileUtils.readFileToString(outputFile, defaultCharset);
                            }
                        }

                        // Only CRASH and TIMEOUT from the RESULT file are re-derived here, and
                        // only when both OUTPUT and STDERR exist; otherwise the coarse status from
                        // getResultsStatus() stands.
                        status = getStatus(resultStr, stderrStr, outputStr, debugStr, hsErrLogStr, vivadoLogStr, resultsFile);

                        changeList = (changeList == null) ?
                                getChangelist(outputStr, outputFile) : changeList;

                        if (changeList == null) {
                            continue;
                        }

                        // date is never null here since it was defaulted above, so this fallback
                        // to the OUTPUT file does not run; changeList likewise was already set to
                        // "Local".
                        date = (date == null) ?
                                getTimestamp(outputStr, outputFile) : date;

                        if (date == null) {
                            continue;
                        }

                        if ((status == Status.TIMEOUT) || (status == Status.CRASH) || (status == Status.RDI)) {
                            // A Vivado exit with status 0 is noted for TIMEOUT, CRASH and RDI runs
                            // so they can be told apart from real failures.
                            isExitStatusCodeZero =
                                    outputStr.contains("Exiting Vivado with a status code 0") ||
                                    outputStr.contains("Exiting (tcl) Vivado with a status code 0");
                            isResourceMissing =
                                    outputStr.contains("java.lang.NoSuchFieldError");
                        }

                        isHangEncontered = (outputStr.contains("ERROR: Robot Error Hang encountered") ||
                                outputStr.contains("ERROR: Robot Error Exceeded the number of unexpected dismissed dialogs"));
                    }
                }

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

                String buildStr = getBuildStr(to, false);

                String buildKey = getBuildKey(to);
                // Lists are used as ordered sets; contains() is linear, so these checks cost O(n)
                // per test.
                if (m_datesList.contains(date) == false) {
                    m_datesList.add(date);
                }

                if (m_namesList.contains(name) == false) {
                    m_namesList.add(name);
                }

                // The build list is keyed by buildStr but the counts by buildKey; the else branch
                // assumes a known buildStr always has a buildKey entry, otherwise get() returns
                // null and unboxing throws.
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

                addTestObj(to);

            }
        }

        // With no tests the progress is forced to 100 before the dialog so the progress display
        // closes.
        if (m_testsHM.isEmpty()) {
            m_progressPercentage = 100;
            String msg = "No tests were found.";
            HOptionPane.showMessageDialog(m_frame, msg, "Tracker", 2);
        }

        // Natural order then reverse puts the newest build first, e.g. "build10" before "build9".
        Collections.sort(m_buildsList, new NaturalOrderComparator());
        Collections.reverse(m_buildsList);

        HTimeUtils.sortDates(m_datesList);
        Collections.sort(m_namesList);
        Collections.sort(m_tagsList);
        Collections.sort(m_ownersList);

        _TestObjComparator comparator = new _TestObjComparator();
        for (String name : m_testListsHM.keySet()) {
            ArrayList<_TestObj> toA = m_testListsHM.get(name);
            // Each test's history ends newest first: the comparator sorts oldest first, then the
            // list is reversed.
            Collections.sort(toA, comparator);
            Collections.reverse(toA);
        }

        // The filtered copies start as the full data so the views show everything until a filter
        // is applied.
        m_datesFilteredA.addAll(m_datesList);
        m_buildsFilteredA.addAll(m_buildsList);
        m_buildsFilteredStatsHM.putAll(m_buildsStatsHM);
        m_namesFilteredA.addAll(m_namesList);
        m_testsFilteredHM.putAll(m_testsHM);

        m_progressPercentage = 100;
    }

    private Status getResultsStatus(String resultStr, File resultsFile) {

        // Coarse status from the RESULT file alone: FAIL and EXFL both start as CRASH, UNPS counts
        // as PASS, and anything else is UNKNOWN.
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
     * Same status keys as getResultsStatus(), but failures are classed using the stderr, output,
     * debug and log contents.
     */
    private Status getStatus(String resultStr, String stderrStr, String outputStr, String debugStr, String hsErrLogStr, String vivadLogStr, File resultsFile) {

        if (Strings.containsIgnoreCase(resultStr, "STATUS: TIME")) {
            Status status = getErrorStatus(stderrStr, outputStr, debugStr, hsErrLogStr, vivadLogStr, resultsFile);
            // A timeout whose logs match no specific cause stays TIMEOUT instead of falling
            // through to the generic CRASH.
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

    private Status getErrorStatus(String stderrStr,
                                  String outputStr,
                                  String debugStr,
                                  String hsErrLogStr,
                                  String vivadoLogStr,
                                  File resultsFile) {

        // An IE verdict from the debug file wins over every log-based check below.
        if (isIEStatus(debugStr, resultsFile)) {
            return Status.IE;
        }

        boolean isRdi = false;
        boolean isRobot = isRobotStatus(debugStr, resultsFile);
        boolean isForceExit = false;
        boolean isTcl = false;
        boolean isCrash = false; // set by a hang; not the same as the CRASH fallback

        // Mutex and boost lock errors in stderr or the hs_err log mark an RDI failure; a robot
        // error in stderr marks a robot failure.
        if (Strings.isValid(stderrStr)) {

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
            // A missing unzip input or Xvfb display is an environment problem and is classed as
            // RDI.
            if (outputStr.contains("unzip:  cannot find or open") ||
                    outputStr.contains("Error no Xvfb display available")) {
                isRdi = true;
            }
            // a hang counts as a crash; otherwise a generic status code -1
            // without a robot error is treated as a Tcl error
            if (outputStr.contains("ERROR: Robot Error Hang encountered")) {
                isCrash = true;
            } else {
                // A robot error or a hang already explains a "status code -1", so only an
                // unexplained one is classed as a Tcl error.
                if ((isRobot == false) && (isCrash == false)) {
                    if (outputStr.contains("status code -1")) {
                        isTcl = true;
                    }
                }
            }
        }
        // Order of precedence: TCL beats RDI beats ROBOT; a "Force Exit" only counts as RDI when
        // nothing more specific matched, and everything else ends as CRASH.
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

}
