package ui.frmwork.regression.testtracker;

import com.jidesoft.action.CommandBar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.poi.common.usermodel.HyperlinkType;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFCreationHelper;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFHyperlink;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.jdesktop.swingx.JXFrame;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.Filterable;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.layout.VerticalFlowLayout;
import ui.utils.swing.list.HList;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.time.HTimeUtils;

public class HTestTracker
{
    private final HashMap<String, _TestObj> m_testsHM = new HashMap<>(10*1000);

    private JXFrame m_frame;

    private Thread m_p4ChangesThread;
    private List<List<String>> m_p4ChangesList;

    private Thread m_loadLoggedIEsThread;

    private JPanel m_coverageToplevelPanel;

    private _CoverageTreeTablePanel m_coverageTreeTablePanel;

    private AbstractSearchablePanel m_coverageSearchablePanel;
    private JPanel m_coverageTablePanel;
    private HTreeTable m_coverageTreeTable;

    private boolean m_isKreymer = HSystem.kreymer();

    private String m_progressMessage;
    private int m_progressPercentage = 1;

    private HashSet<String> m_dismissDialogsA = new HashSet<>(10*1000);

    // test_info.yml files
    private ArrayList<File> m_testInfoYmlFiles;



    private class _TestProgressMonitor
    {
        private int m_total;
        /**
         * -1 marks a monitor that has not started; start() sets it to 0.
         */
        private int m_current = -1;
        private String m_status;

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

        public void setCurrent(String status, int current)
        {
            m_current = current;

            if (status != null)

                m_status = status;

            fireChangeEvent();
        }

        public void addChangeListener(ChangeListener listener)
        {
            // Holds only one listener; adding another one replaces it, and removing clears it
            // whatever the argument is.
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

        // Crash, IE and TCL results get bold text so they stand out from other failures.
        if ((status == Status.CRASH) || (status == Status.IE) || (status == Status.TCL))

            font.setBold(true);

        else
            font.setBold(false);

        style.setFont(font);

        // Generate the hyperlink
        HSSFCreationHelper helper = wb.getCreationHelper();
        HSSFHyperlink link = helper.createHyperlink(HyperlinkType.URL);
        // The cell links to the test's directory as a file URL.
        link.setAddress("file:///" + testObj.m_dir);
        cell.setHyperlink(link);

        cell.setCellStyle(style);
    }



    private void startProgressDialog()
    {
        // Resets the progress so the polling loop of a second run does not exit straight away.
        m_progressPercentage = 1;

        Runnable testRunnable = new Runnable()
        {
            public void run()
            {
                _TestProgressMonitor monitor = new _TestProgressMonitor(100);

                monitor.addChangeListener(new _TestMonitorListener(monitor));

                monitor.start("Retrieving files. Please wait...");

                long start = HTimeUtils.now();

                try
                {
                    // This polls the shared fields every 100 ms until a loader pushes
                    // m_progressPercentage to 100. With no message, it creeps up 1% every 1.5 s
                    // but never passes 99, so only the loader can end the loop.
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
                            // An interrupt ends polling early; the finally block still completes
                            // the monitor and shows the frame.
                            break;
                        }
                    }

                    try
                    {
                        Thread.yield();
                        monitor.setCurrent("Loading GUI. Please wait...", 99);
                        // Holds "Loading GUI" on screen for 2 s before the frame is shown.
                        Thread.sleep(2*1000);
                    }
                    catch(Exception e)
                    {
                    }
                }
                finally
                {
                    // Forces the monitor to 100% so listeners see completion even after an early
                    // exit.
                    if (monitor.getCurrent() != monitor.getTotal())

                        monitor.setCurrent(null, monitor.getTotal());

                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            // With no tests loaded, the frame stays hidden.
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



    private void launchPerforceChangesThread()
    {
        m_p4ChangesThread = new Thread("Perforce Changes Thread")
        {
            public void run()
            {
                // Assigned before filtering, so other threads can see the list before the
                // test-related changes are removed.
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
                    // Column 3 of each change row is taken as its description; rows with fewer
                    // columns throw.
                    String description = m_p4ChangesList.get(ii).get(3).toLowerCase();

                    if (description.contains("regression") || description.contains("test") || description.contains("tracker") || description.contains("robot"))
                        {
                        rowsToDelete.add(ii);
                        }
                    }

                if (rowsToDelete.isEmpty())

                    return;

                // Removes by index from the end so that earlier removals do not shift the indices
                // still pending; the cast picks remove(int) over remove(Object).
                for (int ii=rowsToDelete.size()-1; ii>=0; --ii)

                    m_p4ChangesList.remove((int)rowsToDelete.get(ii));
            }
        };

        m_p4ChangesThread.setPriority(Thread.MIN_PRIORITY);
        m_p4ChangesThread.start();
    }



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



    private JPanel buildCoverageTreeTable()
    {
        // Detaches the previous searchable panel from the table panel before a rebuild.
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



    private void processTestCoverage()
    {
        // On the developer's machine, use hard-coded paths for convenience
        String headSrc = HSystem.getWorkingDir();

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
                    // Both the src and regression paths are taken from the selected HEAD location.
                    // Errors only close the dialog.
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

        // Shown later on the event thread; if the worker finishes first, the dialog may appear
        // after it has already been hidden.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                dialog.setVisible(true);
            }
        });
    }



    private JPanel buildDisabledTestsPanel()
    {
        // With no test_info.yml files, an empty panel is returned instead of an empty list.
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

            // An empty file is only reported; it still goes through the DISABLED check below.
            if (!Strings.isValid(testInfoYmlStr) || Strings.isEmpty(testInfoYmlStr))
            {
                HSystem.out("Tracker Error: empty file: " + HFileUtils.getRelativeCanonicalPath(testInfoYmlFile, "robot"));
            }

            if (Strings.containsIgnoreCase(testInfoYmlStr, "DISABLED"))
            {
                String testInfoYmlStrWithoutSpaces = Strings.removeChars(testInfoYmlStr, " ").toLowerCase();

                // Spaces are removed and the text is lower-cased first, so "Disabled : 1" matches
                // too. A commented-out "# disabled: 1" does not count, and mentioning DISABLED
                // alone is not enough.
                if (!testInfoYmlStrWithoutSpaces.contains("disabled:1") || testInfoYmlStrWithoutSpaces.contains("#disabled:1"))

                    continue;

                String owner = getOwner(testInfoYmlStr, testInfoYmlFile);

                if (!Strings.isValid(owner))

                    owner = "UNSPECIFIED";

                // Numbers below 10 get wider padding so that entries line up with two-digit ones.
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

                // Reverses the list text format "N.  path (owner)" back to a path: drop the
                // counter up to the first period, then the owner from the first paren. A path
                // containing '(' would be cut short.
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

            // Everything before the prefix is dropped so the token starts at the prefix; this line
            // is known to contain it because getAllMatchingLines matched it.
            line = line.substring(line.indexOf(resourcePrefix));

            int index;

            for (index=0; index<line.length(); ++index)
            {
                char ch = line.charAt(index);

                // A resource token ends at a comma, space, closing paren or semicolon, or where
                // ".getDescription" follows, so "R.FOO.getDescription()" yields "R.FOO".
                if ((ch == ',') || (ch == ' ') || (ch == ')') || (ch == ';') || ((ch == '.') && (line.length() > index+1) && (line.charAt(index+1) == 'g') && line.substring(index).startsWith(".getDescription")))

                    break;
            }

            // Only the first non-excluded matching line is used; later matches are ignored.
            return line.substring(0, index);
        }

        return null;
    }



    private ArrayList<String> getAllResources(File file, String fileStr, String resourcePrefix) throws Exception
    {
        ArrayList<String> lines = Strings.getAllMatchingLines(fileStr, resourcePrefix);

        ArrayList<String> resources = new ArrayList<String>();


        // Callers always get a list, never null, even when nothing matches.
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

            // Keeps first-seen order and drops duplicates and resources that isSkipResource
            // rejects.
            if (!resources.contains(resource) && !isSkipResource(resource))

                resources.add(resource);
        }

        return resources;
    }



    private String getOwner(String fileStr)
    {
        int index = fileStr.indexOf("User: ");

        if (index == -1)
        {
            // "User: " wins over "Author: " when a file has both.
            index = fileStr.indexOf("Author: ");

            if (index == -1)

                return "";

            // Skips the 8 characters of "Author: " so the value starts right after the label.
            index += 8;
        }
        else
            index += 6;

        // Only the text up to the next newline is taken; a header on the file's last line with no
        // trailing newline gives an end index of -1, so substring throws.
        int endOfLineIndex = fileStr.substring(index).indexOf("\n");

        // endOfLineIndex is relative to index, so it is added back. For "User: bob\n" found at 0,
        // index becomes 6, endOfLineIndex is 3, and the result is "bob".
        String str = fileStr.substring(index, index+endOfLineIndex).trim();

        // A value that does not start with a letter (for example "$Author$" left unexpanded, or a
        // number) counts as no owner.
        if (Strings.isValid(str) && Character.isAlphabetic(str.charAt(0)))

            return str;

        else
            return "";
    }



    private String getProject(String fileStr)
    {
        int index = fileStr.indexOf("Project: ");

        if (index == -1)

            return "";

        index += 9;

        // Same relative-index rule as getOwner; a "Project: " line with no trailing newline makes
        // substring throw.
        int endOfLineIndex = fileStr.substring(index).indexOf("\n");
        String str = fileStr.substring(index, index+endOfLineIndex).trim();

        if (Strings.isValid(str) && Character.isAlphabetic(str.charAt(0)))

            return str;

        else
            return "";
    }



    private String getPackage(String fileStr)
    {
        int index = fileStr.indexOf("package ui.");

        // A plain "package ui;" gives "ui"; files with no ui package give an empty string.
        if (index == -1)

            // No subpackage below ui
            return fileStr.contains("package ui") ? "ui" : "";

        // 11 is the length of "package ui.", so the result is the subpackage path, e.g.
        // "frmwork.regression.testtracker" for this file.
        index += 11;

        int endOfLineIndex = fileStr.substring(index).indexOf(";");

        return fileStr.substring(index, index+endOfLineIndex).trim();
    }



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

        // DESCRIPTION is searched only when TITLE, setTitle and super all fail to match.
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

            // More than one quote is needed so that a full quoted literal can be taken, e.g.
            // setTitle("Run Tests") gives "Run Tests".
            if ((index != -1) && (Strings.getNumMatches(line, "\"") > 1))
            {
                String str = line.substring(index+1);
                index = str.indexOf("\"");

                if (index != -1)

                    return str.substring(0, index);
            }
        }

        // Reached when none of the matched lines holds a quoted string. DESCRIPTION is then tried,
        // but only its first line.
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




    private String getTitleFromDismissDialogs(String className)
    {
        for (String dismissDialog : m_dismissDialogsA)
        {
            // Matches by substring and returns the first hit in HashSet order, so a class name
            // contained in another can match the wrong entry.
            if (dismissDialog.contains(className))
            {
                int paren1 = dismissDialog.indexOf("\"");

                if (paren1 == -1)

                    return "";

                int paren2 = dismissDialog.substring(paren1+1).indexOf("\"");

                if (paren2 == -1)

                    return "";

                // paren2 is relative to paren1+1, so the end index is paren1+paren2+1. For "X
                // \"Foo\"", paren1 is 2, paren2 is 3, and the result is "Foo".
                return dismissDialog.substring(paren1+1, paren1+paren2+1);
            }
        }

        return "";
    }

}
