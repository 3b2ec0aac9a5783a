/*
 * A Swing panel that shows timing results per pair of clocks in a sortable, single-selection table
 * and turns the chosen row into from/to clock targets for timing commands. Data goes in through
 * setResult. setResult fills the inner ClockInteractionPairTableModel, refreshes the digits on
 * floating-point columns and sorts the table again. The table's own model wraps that inner model,
 * so each row and column index is mapped between view, wrapper and inner model with
 * TableModelWrapperUtils. A right-click menu runs report timing or constraint commands, and
 * getFromToClocks resolves the selected row into source and destination clock names.
 */
package ui.views.timing.clockinteraction;

import com.jidesoft.grid.ISortableTableModel;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.timing.ClockInteraction;
import ui.dlg.common.selectablepanel.SelectableTablePanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.HEvent;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.menu.SelectMenu;
import ui.resource.PAResourceAtoD;
import ui.utils.HConstant;
import ui.utils.HSystem;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.views.ProjectTab;
import ui.views.cmdhandler.timing.ReportTiming;
import ui.views.drc.VioAutoSelectMarkCapable;
import ui.views.drc.VioAutoSelectMarkSupport;
import ui.views.timing.TimingMenuUtils;
import ui.views.timing.TimingReportUtils;
import ui.views.timing.TimingResultsView;
import ui.views.timing.TimingTargetProvider;
import ui.views.timing.reporttiming.common.Slack;

/**
 * The panel for recording the timing result against the clock-clock interactions
 * 
 *
 */
public class ClockPairTablePanel extends SelectableTablePanel
        implements TimingTargetProvider {


    /**
     * The inner, unwrapped model. m_table.getModel() returns the wrapper around it, so indices
     * taken from the table must be converted before they are used here.
     */
    private ClockInteractionPairTableModel m_tableModel;

    /**
     * the project tab
     */
    protected ProjectTab m_projTab;

    /**
     * Constructor
     *
     * @param projTab the project tab
     */
    public ClockPairTablePanel(ProjectTab projTab) {
        super(projTab.getMainWindow(), PAResourceAtoD.ClockPairTablePanel_CLOCK_PAIR_TABLE);

        String tip = "Clock Pair Table";
        m_projTab = projTab;

        // Assigned before setModel because the table callbacks (hidden columns, renderer choice)
        // read this field.
        m_tableModel = new ClockInteractionPairTableModel();

        setModel(m_tableModel);
        m_scrollPane.setBorder(HBorderUtils.createLineBorder(true));
    }  // end of ClockPairTablePanel

    @Override
    protected void setModel(TableModel model) {
        super.setModel(model);
        // The table's model may be a stack of wrappers. getActualTableModel finds the
        // SortableTableModel layer, and when there is none the comparator context provider is
        // simply not installed.
        final TableModel outerModel = m_table.getModel();
        TableModel sortableModel =
                TableModelWrapperUtils.getActualTableModel(outerModel, SortableTableModel.class);
        if (sortableModel != null) {
            ((SortableTableModel) sortableModel).setColumnComparatorContextProvider(TimingResultsView.ComparatorContextProvider);
        }
    }

    /**
     * Actually create the table to go inside of us. Typically anonymous inner
     * class extension is used.
     *
     * @return the table
     */
    @Override
    protected HTable createTable() {
        m_table = new HTable(m_tableModel, getResource()) {
            @Override
            public String getTableColumnPreferenceKey() {
                // Key under which this table's column layout preferences are kept, separate from
                // other HTable instances.
                return "CLOCK_INTERACTION_PAIR_TABLE_COLUMNS";
            }

            @Override
            public void autoResized() {
                // Caps the two clock-name columns after an auto resize. At scale 1, a 260-pixel
                // column gets preferred width 200, while a 205-pixel column is left as is because
                // it does not exceed 210.
                List<TableColumn> cols = new ArrayList<>();
                // source and destination clock columns
                cols.add(HTableUtils.findTableColumn(this, 1));
                cols.add(HTableUtils.findTableColumn(this, 2));
                for (TableColumn column : cols) {
                    // findTableColumn may return no column for an id, so a missing column is
                    // skipped.
                    if (column != null) {
                        final int w = column.getWidth();
                        if (w > SwingUtils.scaleSize(210f)) {
                            column.setPreferredWidth(SwingUtils.scaleSize(200f));
                        }
                    }
                }
            }

            @Override
            protected void init(int sigDigits, HResource resource) {
                super.init(sigDigits, resource);
                MouseAdapter listener;
                // Builds a fresh popup on each right press, so item enablement always reflects the
                // selection and task state at that moment.
                listener = new MouseAdapter() {
                    @Override
                    public void mousePressed(MouseEvent e) {
                        if (SwingUtilities.isRightMouseButton(e)) {

                            // select the row under the mouse
                            adjustActiveSelection(e);

                            ListSelectionModel selModel = getSelectionModel();
                            // A missing selection model counts as not empty here, while
                            // okToReportTiming treats it as not reportable.
                            boolean isSelEmpty = selModel != null && selModel.isSelectionEmpty();

                            JPopupMenu popup;
                            HMenuItem item;
                            popup = new HPopupMenu();

                             // Enabled only when a row is selected and no long task is running,
                             // checked when the menu opens.
                             item = new HMenuItem("Report Timing...", PAResourceAtoD.ClockPairTablePanel_REPORT_TIMING);
                             item.addActionListener(new ActionListener() {
                                 @Override
                                 public void actionPerformed(ActionEvent e) {
                                     reportTiming();
                                 }
                             });
                             item.setEnabled(okToReportTiming());
                             popup.add(item);
                             popup.addSeparator();
                             // Each constraint command gets this panel as its
                             // TimingTargetProvider, the interface through which getFromToClocks
                             // is reached.
                             TimingMenuUtils.addSetClockGroupsCmd(popup, m_projTab, isSelEmpty, ClockPairTablePanel.this);
                             TimingMenuUtils.addSetFalsePathCmd(popup, m_projTab, isSelEmpty, ClockPairTablePanel.this);
                             TimingMenuUtils.addSetMulticyclePathCmd(popup, m_projTab, isSelEmpty, ClockPairTablePanel.this);
                             TimingMenuUtils.addSetMaxDelayCmd(popup, m_projTab, isSelEmpty, ClockPairTablePanel.this);
                             popup.addSeparator();

                            String tip = "Export to Spreadsheet";
                            // Exports the current m_table contents, so it follows the table's
                            // sorting and columns.
                            item = new HMenuItem(
                                    HTableUtils.getExportToSpreadsheetAction(
                                            m_projTab.getTopLevelFrame(), m_table), PAResourceAtoD.ClockPairTablePanel_EXPORT_TO_SPREADSHEET);
                            popup.add(item);
                            SwingUtils.showPopup(popup, e);

                        }
                    }  // end of mousePressed



                }; // end of mouse adapter
                addMouseListener(listener);
            }

            @Override
            public int[] getDefaultHiddenColumns() {
                // Converts the model's hidden column list into an int array. It returns null, not
                // an empty array, when the model is absent or reports no hidden columns.
                if (m_tableModel != null) {
                    List<Integer> unusedCols = m_tableModel.getHiddenColumns();
                    if (unusedCols != null && unusedCols.size() > 0) {
                        int[] cols = new int[unusedCols.size()];
                        for (int i = 0; i < unusedCols.size(); ++i) {
                            cols[i] = unusedCols.get(i);
                        }
                        return cols;
                    }
                }
                return null;
            }

            @Override
            public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
                // Renderers are chosen by the model's column id rather than the position, so
                // moving columns does not change which renderer a column gets. Ids 4, 5, 10 and 11
                // get a Slack renderer that paints negatives red, ids 8 and 14 get one that does
                // not, and all other ids get a plain renderer.
                int columnId = m_tableModel.getColumnId(columnIndex);
                switch (columnId) {
                // slack columns with negative values shown in red
                case 4:
                case 5:
                case 10:
                case 11:
                    return new ClockPairTablePanel.SlackDataCellRenderer(true, getSignificantDigits());
                case 8:
                case 14:
                    return new ClockPairTablePanel.SlackDataCellRenderer(false, getSignificantDigits());
                default:
                    HTableCellRenderer renderer = new HTableCellRenderer(false, getSignificantDigits());
                    // source and destination clock columns
                    if (columnId == 1 ||
                            columnId == 2) {
                        // Clock-name columns (ids 1 and 2) use the left elide style when their
                        // text is too wide.
                        renderer.setElideStyle(HConstant.ELIDE_STYLE.LEFT);
                    }
                    return renderer;
                }

            }

            /**
             * @return true if it is okay to report timing for the selected clk-clk
             *         pair.
             */
            private boolean okToReportTiming() {
                // Reporting needs a selected row and no long-running task, since the report
                // command would start another task.
                ListSelectionModel selModel = getSelectionModel();
                return selModel != null && ! selModel.isSelectionEmpty()
                        && !HSystem.isLongTaskRunning();
            }

            /**
             * Report timing for the selected clk-clk pair.
             */
            private void reportTiming() {
                // getFromToClocks(false) asks for plain names rather than the object form.
                // Anything other than exactly two entries, or a handler that is not a
                // ReportTiming, makes this silently do nothing.
                String targets[] = getFromToClocks(false);
                if (targets != null && targets.length == 2) {
                    CommandHandler cmdHandler =
                            m_projTab.findCommand(PACommandNames.REPORT_TIMING);
                    if (cmdHandler != null && cmdHandler instanceof ReportTiming) {
                        ((ReportTiming) cmdHandler).reportTimingFromTo(false, targets[0], targets[1], null);
                    }
                }
            }

            @Override
            protected ISortableTableModel createSortableTableModel(TableModel model) {
                // Every column gets the same comparator. Nulls sort before all values, and the
                // type check looks only at o1, so both values in a column must share a type or the
                // cast of o2 fails.
                return new SortableTableModel(model) {
                    @SuppressWarnings({ "rawtypes", "unchecked" })
                    @Override
                    protected Comparator getComparator(int columnIndex) {
                        return new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                if (o1 == null && o2 == null) {
                                    return 0;
                                } else if (o1 == null) {
                                    return -1;
                                } else if (o2 == null) {
                                    return 1;
                                }
                                if (o1 instanceof Long) {
                                    return ((Long) o1).compareTo((Long) o2);
                                }
                                if (o1 instanceof Integer) {
                                    return ((Integer) o1).compareTo((Integer) o2);
                                }
                                if (o1 instanceof Slack) {
                                    return ((Slack) o1).compareTo((Slack) o2);
                                }
                                // default case, just compare string
                                String s1 = o1.toString();
                                String s2 = o2.toString();

                                return s1.compareTo(s2);
                            }
                        };
                    }
                };
            }
        }; // end of anon inner class
        m_table.setSortable(true);
        m_table.setMultiColumnSortable(true);
        // Single selection matters because getFromToClocks and the report action use only the
        // first selected row.
        m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        return m_table;
    }  // end of createTable


    /**
     * set the result
     *
     * @param cdc the clock interactions
     */
    public void setResult(ClockInteraction cdc, int sigDigits) {
        // Column changes caused by reloading and resizing below are not recorded as user
        // preferences until they are turned back on at the end.
        m_table.getTableColumnPreferenceKeeper().ignoreColumnChanges(true);
        m_tableModel.setClockInteraction(cdc);

        // Renderers are only touched when the digit count actually changes.
        if (sigDigits != m_table.getSignificantDigits()) {
            m_table.setNumOfSignificantDigits(sigDigits);

            for (int innerModelCol = 0; innerModelCol < m_table.getColumnCount(); innerModelCol++) {
                Class claz = m_tableModel.getColumnClass(innerModelCol);
                // Only Float and Double columns show digits. Each inner column is mapped to the
                // outer model and then to a view index, and a negative index at either step skips
                // that column.
                if (claz == Float.class || claz == Double.class) {
                    int outerModelCol = TableModelWrapperUtils.getColumnAt(m_table.getModel(), m_tableModel, innerModelCol);
                    if (outerModelCol >= 0) {
                        int viewCol = m_table.convertColumnIndexToView(outerModelCol);
                        // The renderer fetched for row 0 stands in for the whole column, so
                        // setting its digits affects every row it paints.
                        TableCellRenderer renderer = viewCol >= 0 ? m_table.getCellRenderer(0, viewCol) : null;
                        if (renderer != null && renderer instanceof HTableCellRenderer) {
                            ((HTableCellRenderer) renderer).setNumOfSignificantDigits(m_table.getSignificantDigits());
                        }
                    }
                }
            }
        }
        // Sorts by the column that the model reports as column number 0, mapped to its outer
        // index, after every load of new data.
        int outerModelCol = TableModelWrapperUtils.getColumnAt(m_table.getModel(), m_tableModel, m_tableModel.getColumnNumber(0));
        m_table.sortColumn(outerModelCol, true, true);
        m_table.sizeAllColumns();
        m_table.getTableColumnPreferenceKeeper().ignoreColumnChanges(false);
    }  // end of setResult

    @Override
    public String[] getFromToClocks() {
        // The interface form requests the object form of the targets.
        return getFromToClocks(true);
    }

    /**
     * Scans rows in the selection model's index space and maps the first selected row that has a
     * model row to the inner model. With no selection, both names stay empty and are passed on
     * unchanged to TimingReportUtils, which builds the result array.
     */
    public String[] getFromToClocks(boolean useOfObjects) {
        String fromClock = "";
        String toClock = "";
        int rowCount = TableModelWrapperUtils.getActualTableModel(m_table.getModel()).getRowCount();
        ListSelectionModel selModel = m_table.getSelectionModel();
        if (selModel != null && ! selModel.isSelectionEmpty()) {
            for (int row = 0; row < rowCount; row++) {
                if (selModel.isSelectedIndex(row)) {
                    // A negative result means that row has no inner model row, so the scan moves
                    // on to the next selected row.
                    int rawModelRow = TableModelWrapperUtils.getActualRowAt(m_table.getModel(), row, m_tableModel);
                    if (rawModelRow >= 0) {
                        fromClock = m_tableModel.getSrcClockName(rawModelRow);
                        toClock = m_tableModel.getDestClockName(rawModelRow);
                        break;
                    }
                }

            }
        }

        return TimingReportUtils.getFromToClocks(m_projTab, fromClock, toClock, useOfObjects);
    }

    @Override
    public Selectable getObject(int row) {
        // Rows are not Selectable objects, so no row ever maps to one.
        return null;
    }

    /**
     * select the clock pair given the index
     *
     * @param pairIdx the clock pair index in ClockInteractions object
     */
    public void selectClockPair(int pairIdx) {
        // Maps a pair index to an inner model row, then to the wrapper's row, then to a view row,
        // and scrolls that row into view. The selection is set only when that row is not already
        // selected, so reselecting the current pair fires no selection change.
        int sdcRow = m_tableModel.getRowFromPairIndex(pairIdx);
        int modelRow = TableModelWrapperUtils.getRowAt(m_table.getModel(), m_tableModel, sdcRow);
        int tableRow = m_table.convertRowIndexToView(modelRow);
        m_table.scrollRowToVisible(tableRow);
        ListSelectionModel tableSelModel = m_table.getSelectionModel();
        if (tableSelModel != null && ! tableSelModel.isSelectedIndex(modelRow)) {
            tableSelModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            tableSelModel.setSelectionInterval(modelRow, modelRow);
        }
    }

    /**
     * given the selected row, find the corresponding clock pair index
     *
     * @param selectedRow the selected row
     * @return the corresponding clock pair index
     */
    public int getPairIdx(int selectedRow) {
        // Maps the given row back through the model wrappers, then lets the model turn the row
        // into a pair index, the reverse of selectClockPair.
        int modelRow = TableModelWrapperUtils.getActualRowAt(m_tableModel, selectedRow, m_tableModel);
        return m_tableModel.getPairIndexFromRow(modelRow);

    }



    /**
     * install menu items on the supplied menu
     *
     * @param popup the popup that we will add items to
     */
    @Override
    protected void initPopup(JPopupMenu popup) {
        // Builds the menu from the violation objects (VIO and VIOSPEC types) in the project's
        // current selection, not from rows of this table.
        SelectionMgr selection = m_projTab.getSelection();
        ArrayList<Selectable> objs = new ArrayList<>();
        SelectableType[] types = { RDISelectableType.VIO, RDISelectableType.VIOSPEC };

        objs.addAll(selection.findObjects(types));
        SelectMenu sm = new SelectMenu(m_projTab, objs);
        popup.add(sm.getProperties());
        VioAutoSelectMarkSupport.addAutoSelectMarkMenuItem(popup);

    }  // end of initPopup

    @Override
    protected void initSelectableTable(Iterator objIter) {
        // Does nothing, because rows are filled through setResult rather than from selectable
        // objects.
        return;
    }

    /**
     * get the icon for an object
     *
     * @param obj the object
     * @return the icon for an object
     */
    @Override
    public Icon getIconForObject(Selectable obj) {
        return m_projTab.getIconForObject(obj, true);
    }

    /**
     * Renders Slack cells right-aligned with the table's digit count. Non-Slack values and Slack
     * with no value fall back to the base renderer.
     */
    private class SlackDataCellRenderer extends HTableCellRenderer {



        public SlackDataCellRenderer(boolean showNegativeValuesInRed, int sigDigits) {
            super(showNegativeValuesInRed, sigDigits);
            setHorizontalAlignment(SwingConstants.RIGHT);

        }

        @Override
        public void setValue(Object value) {
            if (value instanceof Slack && ((Slack) value).getValue() != null) {
                String text;
                double doubleValue = ((Slack) value).getValue();
                NumberFormat numberFormatter = getNumberFormat();
                // Without a formatter the Slack's own toString is shown, and no rounding clamp is
                // applied.
                if (numberFormatter != null) {
                    // Values that would round to zero are forced to 0 so the formatter never
                    // prints "-0.000" and such values are not painted red. For example, -0.0003
                    // formats as 0.000 with three digits.
                    double cutoff = 0.5 / Math.pow(10, numberFormatter.getMaximumFractionDigits());
                    // The cutoff is half of the last shown digit. With three fraction digits it is
                    // 0.0005, so -0.0006 keeps its sign, prints as -0.001 and is red when red is
                    // enabled.
                    if (doubleValue <= 0 && doubleValue > -cutoff) {
                        doubleValue = 0;
                    }
                    text = numberFormatter.format(doubleValue);
                } else {
                    text = value.toString();
                }
                final boolean newColorRed = ((doubleValue < 0) && isShowNegativeValuesInRed());
                // The renderer instance is reused for many cells. Red is detected by reference to
                // Color.red and toggled only when it must change, and null restores the default
                // foreground for non-negative values.
                final boolean currentlyRed = (getForeground() == Color.red);

                if (newColorRed != currentlyRed) {
                    setForeground(getForeground() == Color.red ? null : Color.red);
                }
                setText(text);
            } else {
                super.setValue(value);
            }
        }
    }

    /**
     * clear the selection
     */
    public void clearSelection() {
        m_table.clearSelection();
    }

    @Override
    public void handleEvent(HEvent ev) {
        // After the default handling, the event is also passed to the DRC view's auto-select-mark
        // logic, flagged by whether its source is VioAutoSelectMarkCapable.
        super.handleEvent(ev);
        m_projTab.getDRCView().handleAutoSelectMarkEvent(ev, ev.getSource() instanceof VioAutoSelectMarkCapable);
    }

    @Override
    public boolean hasPopup() {
        // Reports that the panel has no popup of its own; the table's right-click menu is built
        // separately in the mouse listener.
        return false;
    }



}  // end of class ClockPairTablePanel
