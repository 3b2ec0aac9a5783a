package ui.frmwork.regression.testtracker;
import com.jidesoft.grid.HeaderLineWrapModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import org.apache.poi.hssf.util.HSSFColor.HSSFColorPredefined;
import org.jdesktop.swingx.JXFrame;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.label.HJideLabel;

/**
 * The Test Tracker application lets users graphically view engineering and
 * test information.
 */
public class HTestTracker
{
    private final ArrayList<Date> m_datesFilteredA = new ArrayList<>(30);
    private final ArrayList<String> m_buildsFilteredA = new ArrayList<>(30);
    private final ArrayList<String> m_namesFilteredA = new ArrayList<>(1000);
    private JXFrame m_frame;
    private List<List<String>> m_p4ChangesList;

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

        /**
         * Sort order is used by _StatusComparator; values run 2 to 10 with no repeats, so statuses
         * order SDx, Unknown, Pass, Robot, Timeout, RDI, Tcl, IE, Crash.
         */
        public Integer m_sortOrder;
        public Color m_bgColor;
        public Color m_fgColor;
        /**
         * The HSSF indices color spreadsheet cells, while the Color fields color the Swing table;
         * each constant keeps the two palettes aligned.
         */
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
            // The first part of the pair is the type name; the second tells whether the run was a
            // precommit.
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

        public String generateToolTipText()
        {
            String path = Strings.insertNewLines(m_path,
                    SwingUtils.scaleLineLength(60));
            // Wrapped path lines are indented with non-breaking spaces so that they line up under
            // the text after "Path: " in the html tooltip.
            path = Strings.replaceString(path, "\n",
                    "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
            String dir = Strings.insertNewLines(HFileUtils.getCanonicalPath(m_dir),
                    SwingUtils.scaleLineLength(60));
            dir = Strings.replaceString(dir, "\n",
                    "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
            StringBuilder tip = new StringBuilder("<html><b>" + m_name + "</b>");

            // Resource missing takes priority over expected fail, and an expected fail that passed
            // is marked as an unexpected pass.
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

            // -1 marks a result with no CR, and such results leave the CR line out.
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

    private class _TestTableModel extends DefaultTableModel implements
            HeaderLineWrapModel
    {
        private _TestTableModel()
        {
            // The row and column counts passed to super are overridden by getRowCount and
            // getColumnCount, which read the filtered lists live, so the table always follows
            // those lists instead of this initial shape.
            super(m_buildsFilteredA.size() + 1, m_namesFilteredA.size());
        }

        @Override
        public int getColumnCount()
        {
            // Five fixed columns (Test, Owner, Type, Level, Tags) precede one column per filtered
            // build; getColumnName and getValueAt both depend on this offset of 5.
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
                    // Columns past index 4 map to filtered dates offset by 5; when there are fewer
                    // dates than build columns the extra cells render empty rather than throwing.
                    if (m_datesFilteredA.size() <= col - 5)
                        return "";

                    Date date = m_datesFilteredA.get(col - 5);
                    String name = m_namesFilteredA.get(row);
                    _TestObj to = getTestObj(name, date);

                    if (to == null)
                        return "";

                    int cr = to.m_cr;
                    // A CR of zero or below, including the -1 that getTestObj tooltips treat as
                    // absent, is left out of the cell text.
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

                    // A plain pass returns the Status object itself, with no html or underline, so
                    // passing cells look different from every other outcome; any other status is
                    // underlined and may carry the CR in parentheses.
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
                    return m_buildsFilteredA.get(col - 5);
            }
        }

        @Override
        public Class<?> getColumnClass(int col)
        {
            // Only the Level column is typed as Integer so it sorts numerically; every other
            // column, including the build columns that may return a Status for a pass, is declared
            // String.
            return (col == 3) ? Integer.class : String.class;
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

    private class _TestCellRenderer extends DefaultTableCellRenderer
    {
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
                // Cells with no result are centered only in the Owner column.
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

            // Any result other than a pass is drawn in bold, and every cell with a result is
            // centered.
            if (to.m_status != Status.PASS)
            {
                font = font.deriveFont(Font.BOLD);
                label.setFont(font);
            }

            label.setHorizontalAlignment(SwingConstants.CENTER);
            return label;
        }
    }

    private class _PerforceChangesTableModel extends DefaultTableModel implements
            HeaderLineWrapModel
    {
        private _PerforceChangesTableModel()
        {
            // The column count comes from the first inner list, so m_p4ChangesList must hold at
            // least one row when this model is built, otherwise iterator().next() throws.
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

    private class _TestProgressDialog extends JDialog implements ChangeListener
    {
        private HJideLabel m_statusLabel = new HJideLabel(new ImageIcon(
                HIcon.BUSY.getImage()), SwingConstants.LEFT);
        private JProgressBar m_progressBar;
        private _TestProgressMonitor m_monitor;

        private _TestProgressDialog(_TestProgressMonitor monitor)
                throws HeadlessException
        {
            // The dialog is modal, so showing it blocks the caller until the monitor reaches its
            // total or Cancel is pressed.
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
            // Closing through the window frame is disabled so that the dialog goes away only when
            // work finishes or through the Cancel button.
            setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            monitor.addChangeListener(this);
        }

        @Override
        public void stateChanged(ChangeEvent ce)
        {
            if (!SwingUtilities.isEventDispatchThread())
            {
                SwingUtilities.invokeLater(() -> stateChanged(ce));
                return;
            }

            // The dialog closes itself once current reaches total; until then each change updates
            // the label and bar. Events from other threads are replayed on the event thread first.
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
            // For example a packed height of 120 becomes 118, and a packed width of 400 grows to
            // the scaled 600.
            dim.height -= 2;
            return dim;
        }
    }

    private class _TestProgressMonitor
    {
        private int m_total;
        /**
         * Starts at -1 so that it never equals a total of zero or more before start() is called.
         */
        private int m_current = -1;
        private String m_status;
        /**
         * Only one listener is held; adding another replaces the first, and removal clears it
         * whatever listener is passed.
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

            // On the first unfinished update a one-shot 500 ms timer starts, so the dialog appears
            // only for work that runs longer than half a second. Finishing before then stops the
            // timer and no dialog shows.
            if (monitor.getCurrent() != monitor.getTotal())
            {
                // The null check keeps later progress events from starting a second timer.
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
            // The listener is detached before the dialog is built, because the dialog's init
            // registers itself as the monitor's single listener in its place.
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

    private class _FilterComparator implements Comparator<String>
    {
        @Override
        public int compare(String s1, String s2)
        {
            // Strings ending in a parenthesized number compare by that number, so "x (9)" sorts
            // before "x (10)"; anything else compares as plain text.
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
                        // isDouble guards the parse, but a value such as "1.5" passes it and then
                        // fails parseInt with a NumberFormatException.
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

    private class _DateReverseComparator implements Comparator<List<Object>>
    {
        @Override
        public int compare(List<Object> l1, List<Object> l2)
        {
            // Index 1 of each row must hold a Date; the arguments are swapped so the newest date
            // sorts first.
            Date date1 = (Date) l1.get(1);
            Date date2 = (Date) l2.get(1);
            return date2.compareTo(date1);
        }
    }

    private class _TestObjComparator implements Comparator<_TestObj>
    {
        @Override
        public int compare(_TestObj to1, _TestObj to2)
        {
            Date date1 = to1.m_date;
            Date date2 = to2.m_date;
            // Sorts test results oldest first; neither date may be null.
            return date1.compareTo(date2);
        }
    }
}
