/*
 * Shows one section of a timing summary report as a table of clock-to-clock results, one row per
 * element of a TimingSumIctResult, with clock edges, numeric values and worst slacks in separate
 * columns. The outer panel builds a scrollable container holding the inner table panel, then hands
 * it the result, clock list and group. The inner panel wraps that data in its model, which also
 * hands out selectable clock-pair folders cached in the shared m_clockFolders map. Slack cells act
 * as hyperlinks that pass the chosen section, clock pair and value to the callback, and the
 * context menu uses the selected row's clocks to run report timing or add timing constraints.
 * Calling cleanup drops the panel, folders and callback.
 */
package ui.views.timing.timingsummary;

import com.jidesoft.grid.HeaderLineWrapModel;
import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.data.timing.Clock;
import ui.data.timing.TimingSumClockFreqResult;
import ui.data.timing.TimingSumIctElement;
import ui.data.timing.TimingSumIctResult;
import ui.dlg.common.PASelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.resource.PAResourceItoN;
import ui.utils.HMathUtils;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.scroll.HScrollablePanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.cmdhandler.timing.ReportTiming;
import ui.views.timing.TimingMenuUtils;
import ui.views.timing.TimingReportUtils;
import ui.views.timing.TimingResultsView;
import ui.views.timing.TimingTargetProvider;
import ui.views.timing.reporttiming.common.Slack;

public class IntraClocksSectionPanel extends ReportSectionPanel {

    /**
     * Assigned in buildPanel, not in a constructor; the constructor dereferences it right after
     * super returns, and cleanup sets it back to null.
     */
    private IntraClockTablePanel m_tablePanel;
    private TimingReportUtils.TimingResultSwitch m_callback;
    /**
     * Cache of clock-pair folders keyed by source name, a comma and destination name, filled
     * lazily by the model's getSelectable so each pair gets one folder that is reused across rows
     * and calls.
     */
    private HashMap<String, HFolder> m_clockFolders = new HashMap<String, HFolder>();

    public IntraClocksSectionPanel(final FloorplanTab tab, String sectionName,
                                   final TimingSumIctResult res,
                                   final TimingSumClockFreqResult clocks,
                                   String group,
                                   final TimingReportUtils.TimingResultSwitch callback) {
        super(tab, sectionName);
        // m_tablePanel must already hold the panel built in buildPanel at this point, or this call
        // throws; setResult also sets the table's significant digits from the result's report
        // parameters.
        m_tablePanel.setResult(res, clocks, group);
        m_callback = callback;

    }

    public IntraClocksSectionPanel(final FloorplanTab tab, String sectionName,
                                   final TimingSumIctResult res,
                                   final TimingSumClockFreqResult clocks,
                                   final TimingReportUtils.TimingResultSwitch callback
            ) {
        // With no group given, an empty string is passed through to the table model.
        this(tab, sectionName, res, clocks, "", callback);
    }

    public FloorplanTab getFloorplanTab() {
        return (FloorplanTab) m_baseTab;
    }

    public PASelectableTablePanel getTablePanel() {
        return m_tablePanel;
    }

    @Override
    protected HToolBar createToolbar() {
        m_toolBar = new HToolBar(PAViews.TIMING_RESULTS, m_baseTab);
        m_toolBar.setOrientation(SwingConstants.VERTICAL);
        // The table search is registered under this key and receives m_tablePanel as the table to
        // search.
        setUpTableSearch("_intraclock_view", m_tablePanel);
        super.updateToolbar();
        return m_toolBar;
    }

    @Override
    protected Component buildPanel() {
        HScrollablePanel panel = new HScrollablePanel();
        panel.setLayout(new BorderLayout());
        m_tablePanel = new IntraClockTablePanel();
        panel.add(m_tablePanel, BorderLayout.CENTER);
        return panel;

    }

    @Override
    public void cleanup() {
        // The table panel's own cleanup runs first, then references are dropped, so a second call
        // finds nulls and skips the guarded steps.
        if (null != m_tablePanel) {
            m_tablePanel.cleanup();
        }
        m_tablePanel = null;

        if (null != m_clockFolders) {
            m_clockFolders.clear();
        }
        m_clockFolders = null;
        m_callback = null;
        super.cleanup();
    }


    /**
     * Table panel for the section; as a TimingTargetProvider it turns the selected row into the
     * from and to clock names used by the report-timing and constraint commands.
     */
    class IntraClockTablePanel extends PASelectableTablePanel implements TimingTargetProvider {

        private IntraClockTableModel m_tableModel;

        public IntraClockTablePanel() {
            super(IntraClocksSectionPanel.this.getFloorplanTab(), PAResourceItoN.IntraClocksSectionPanel_INTRA_CLOCKS_SECTION_TABLE);
            String tip = "Intra Clocks Section Table";
        }

        @Override
        protected HTable createTable() {
            m_table = new IntraClockTable(this, getResource());
            RolloverTableUtils.install(m_table);
            return m_table;
        }

        /**
         * Does nothing; rows are loaded only through setResult.
         */
        @Override
        public void initSelectableTable(Iterator pathIter) {
            
        }

        public void setResult(TimingSumIctResult res,
                              TimingSumClockFreqResult clocks, String group) {
            // Digits are set on the table before the new model is installed; the column renderers
            // and the slack editor read them through getSignificantDigits.
            m_table.setNumOfSignificantDigits(res.getReportParams().getSignificantDigits());
            m_tableModel = new IntraClockTableModel(res, clocks, group);
            setModel(m_tableModel);
            sizeAllColumns();
        }

        @Override
        public Selectable getObject(int row) {
            // Returns the cached clock-pair folder for the row, or null when there is no element
            // or no clock list.
            return m_tableModel.getSelectable(row);
        }

        @Override
                protected void setModel(TableModel model) {
            super.setModel(model);
            // Associate the TimingResultsView.ComparatorContextProvider with the table's SortableTableModel
            TableModel outerModel = m_table.getModel();
            // The table's model may be wrapped in several layers; this looks through them for a
            // SortableTableModel, and when none is found nothing is attached.
            TableModel sortableModel = TableModelWrapperUtils.getActualTableModel(outerModel, SortableTableModel.class);
            if(sortableModel != null) {
                ((SortableTableModel)sortableModel).setColumnComparatorContextProvider(TimingResultsView.ComparatorContextProvider);
            }
        }

        @Override
        protected void initPopup(JPopupMenu popup) {
            TimingSumIctResult result = m_tableModel.getResult();
            if (result == null
                    || (result.getType() != TimingSumIctResult.Type.INTER_CLOCK
                        && result.getType() != TimingSumIctResult.Type.INTRA_CLOCK)) {
                // Add no menu items unless this is an inter-clock or an intra-clock table.
                return;
            }
            // A null selection model counts as empty; the flag disables Report Timing and is
            // passed to each constraint command.
            boolean isSelEmpty = m_table.getSelectionModel() == null || m_table.getSelectionModel().isSelectionEmpty();
            HMenuItem item = new HMenuItem("Report Timing...", PAResourceItoN.IntraClocksSectionPanel_REPORT_TIMING);
            item.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    reportTiming();
                }
            });
            item.setEnabled(!isSelEmpty);
            popup.add(item);
            popup.addSeparator();
            // Each constraint command gets this panel as its target provider along with the
            // empty-selection flag.
            TimingMenuUtils.addSetClockGroupsCmd(popup, m_projTab, isSelEmpty, this);
            TimingMenuUtils.addSetFalsePathCmd(popup, m_projTab, isSelEmpty, this);
            TimingMenuUtils.addSetMulticyclePathCmd(popup, m_projTab, isSelEmpty, this);
            TimingMenuUtils.addSetMaxDelayCmd(popup, m_projTab, isSelEmpty, this);
            popup.addSeparator();
        }


        /**
         * @see ui.views.timing.TimingTargetProvider#getFromToClocks()
         */
        @Override
        public String[] getFromToClocks() {

            // Scans row indices up to the underlying model's row count and stops at the first
            // selected index that maps to a real model row; later selected rows are ignored.
            int rowCount = TableModelWrapperUtils.getActualTableModel(m_table.getModel()).getRowCount();
            ListSelectionModel selModel = m_table.getSelectionModel();
            // Inter-clock rows hold the source and destination clocks in column ids 2 and 3; other
            // tables use column id 0 for both, so an intra-clock row gives the same clock as
            // source and destination.
            boolean isInterClock = m_tableModel.getResult().getType() == TimingSumIctResult.Type.INTER_CLOCK;
            int rawModelRow;
            // If no usable row is selected both names stay empty and are still passed to
            // TimingReportUtils.getFromToClocks.
            String fromClock = "";
            String toClock = "";
            for (int row = 0; row < rowCount; ++row) {
                if (selModel.isSelectedIndex(row)) {
                    // getValueAt is read on the raw model, so the row index is first unwrapped
                    // from the sorted or filtered view.
                    rawModelRow = TableModelWrapperUtils.getActualRowAt(m_table.getModel(), row, m_tableModel);
                    // Skip selected rows that have no row in the underlying model.
                    if (rawModelRow >= 0) {
                        int fromCol = isInterClock ? 2 : 0;
                        fromClock = (String)m_tableModel.getValueAt(rawModelRow, m_tableModel.getColumnNumber(fromCol));
                        int toCol = isInterClock ? 3 : 0;
                        toClock = (String)m_tableModel.getValueAt(rawModelRow, m_tableModel.getColumnNumber(toCol));
                        break;
                    }
                }
            }
            return TimingReportUtils.getFromToClocks(m_projTab, fromClock, toClock);
        }
        private void reportTiming() {
            String[] targets = getFromToClocks();
            // Report timing runs only when the helper returns exactly two names, from then to; any
            // other result does nothing.
            if (targets != null && targets.length == 2) {
                // The command is looked up on the owning tab on each call and used only if it is a
                // ReportTiming handler.
                CommandHandler cmdHandler = IntraClocksSectionPanel.this.m_baseTab.findCommand(PACommandNames.REPORT_TIMING);
                if (cmdHandler != null && cmdHandler instanceof ReportTiming) {
                    ((ReportTiming) cmdHandler).reportTimingFromTo(
                            false, targets[0], targets[1], null);
                }
            }
        }

        @Override
        public void clearTable() {
            m_tableModel.clear();
        }

        /**
         * Table that caps wide leading columns and picks renderers and editors by model column id
         * rather than by view position.
         */
        private class IntraClockTable extends HTable {
            private IntraClockTablePanel m_panel;
            private IntraClockTable(IntraClockTablePanel panel, HResource resource) {
                super(resource);
                m_panel = panel;
            }

            @Override
            public void autoResized() {
                // Columns 0 to 3 are checked; one wider than 210 scaled pixels gets a preferred
                // width of 200 scaled, so at scale 1 a 260-pixel column is set to prefer 200 while
                // a 205-pixel one is left alone.
                List<TableColumn> cols = new ArrayList<TableColumn>();
                cols.add(HTableUtils.findTableColumn(this, 0));
                cols.add(HTableUtils.findTableColumn(this, 1));
                cols.add(HTableUtils.findTableColumn(this, 2));
                cols.add(HTableUtils.findTableColumn(this, 3));
                for (TableColumn column : cols) {
                    if (column != null) {
                        int w = column.getWidth();
                        if (w > SwingUtils.scaleSize(210f)) {
                            column.setPreferredWidth(SwingUtils.scaleSize(200f));
                        }
                    }
                }
            }

            @Override
            public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
                IntraClockTableModel model = m_tableModel;
                // The index is mapped to a column id through the model: 4 and 9 are clock edges,
                // 5, 6, 10, 11, 16 and 17 right-aligned numbers, 7, 12 and 14 hyperlink slacks,
                // and 8, 13 and 15 Slack values shown red when negative.
                int columnId = model.getColumnId(columnIndex);
                switch (columnId) {
                case 4:
                case 9:
                    return new ClockEdgeColumnRenderer(m_panel);
                case 5:
                case 6:
                case 10:
                case 11:
                case 16:
                case 17:
                    HTableCellRenderer renderer = new HTableCellRenderer(true, this.getSignificantDigits());
                    renderer.setHorizontalAlignment(SwingConstants.TRAILING);
                    return renderer;
                case 7:
                case 12:
                case 14:
                    return new SlackCellEditorRenderer(this.getSignificantDigits());
                case 8:
                case 13:
                case 15:
                    return new SlackDataCellRenderer(true, this.getSignificantDigits());
                default:
                    return new HTableCellRenderer(true, this.getSignificantDigits());
                }
            }
            
            @Override
            public TableCellEditor createTableColumnCellEditor(int columnIndex) {	        	
            	IntraClockTableModel model = m_tableModel;
                // Only the three hyperlink slack columns get a custom editor, the same class as
                // their renderer; all other columns keep the default editor.
                int columnId = model.getColumnId(columnIndex);
                
                switch (columnId) {
                	case 7:
                	case 12:
                	case 14:
                		return new SlackCellEditorRenderer(this.getSignificantDigits());
                	default:
                		return super.createTableColumnCellEditor(columnIndex);
                }
            }
        }

        /**
         * Draws a worst-slack cell as a button whose click passes the slack and its clock pair to
         * the section callback's selectItem.
         */
        private class SlackCellEditorRenderer extends HyperlinkTableCellEditorRenderer {
        	
        	/**
        	 * One formatter per instance, fixed to the table's significant digits with no
        	 * grouping, shared by every button this instance creates.
        	 */
        	private NumberFormat m_numberFormatter = new HMathUtils.HDecimalFormat();
            
            public SlackCellEditorRenderer(int sigDigits) {
                m_numberFormatter.setGroupingUsed(false);
                m_numberFormatter.setMinimumFractionDigits(sigDigits);
                m_numberFormatter.setMaximumFractionDigits(sigDigits);
                                                                
                // Buttons with empty text are ignored. For text -0.123 the slack becomes -0.123
                // ns, the section name e.g. Setup -0.123 ns, and the last argument is true because
                // the slack starts with a minus sign.
                setActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        Object source = e.getSource();
                        if (source instanceof TimingSumSlackButton) {
                            TimingSumSlackButton button = (TimingSumSlackButton) source;
                            if (!button.getText().isEmpty()) {
                                String slack = button.getText() + " ns";
                                String sectionName = button.getSectionName() + " " + slack;
                                m_callback.selectItem(sectionName, button.getParentName(), slack, slack.startsWith("-"));
                            }
                        }
                    }
                });
            }
            
            @Override
            public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
                String sectionName = "";
                String columnName = "";
            	
            	// The view column is converted to a model index, unwrapped through any table-model
            	// wrappers and mapped to a column id, so sorting or reordering does not change
            	// which label is chosen.
            	int actualColumn = TableModelWrapperUtils.getActualColumnAt(table.getModel(), 
            			table.convertColumnIndexToModel(column), m_tableModel);                
                int modelColumn = m_tableModel.getColumnId(actualColumn);
                
                // Only ids 7, 12 and 14 set names here; any other id leaves both the section and
                // column name empty.
                switch (modelColumn) {
                	case 7:
                        sectionName = "Setup";
                        columnName = "WNS";
                        break;
                    case 12:
                        sectionName = "Hold";
                        columnName = "WHS";
                        break;
                    case 14:
                        sectionName = "Pulse Width";
                        columnName = "WPWS";
                        break;               	
                }
                
                String parentName = "";
                // Rows go through the same view-to-model-to-underlying conversion; a row with no
                // element falls back to the plain hyperlink component.
                int actualRow = TableModelWrapperUtils.getActualRowAt(table.getModel(), 
                		table.convertRowIndexToModel(row), m_tableModel);                
                TimingSumIctElement elem = m_tableModel.getIctElemAt(actualRow);
                
                if (elem == null) {
                	return super.createTableCellEditorRendererComponent(table, row, column);
                }

                // Equal source and destination give one clock name, otherwise both are joined,
                // e.g. clkA to clkB.
                if (elem.srcClockName().equals(elem.destClockName())) {
                    parentName = elem.srcClockName();
                } else {
                    parentName = elem.srcClockName() + " to " + elem.destClockName();
                }
                if (m_tableModel.getResult() != null
                        && m_tableModel.getResult().getType() == TimingSumIctResult.Type.OTHER_PATH_GROUPS) {
                    // For other path groups the group name is appended directly, with no
                    // separator.
                    parentName += elem.getGroupName();
                }
                String tip = "Select path or pin for";
                TimingSumSlackButton button = new TimingSumSlackButton(PAResourceItoN.IntraClocksSectionPanel_SELECT_PATH_OR_PIN, 
                		m_numberFormatter, sectionName, parentName);
                // The resource description is preferred; the fixed text is used only when the
                // button has no resource.
                String tooltipText = button.getResource() != null ? button.getResource().getDescription() : tip;
         
                String slackVal = "";
				// The cell value is read by view row and column, parsed and reformatted to the
				// significant digits; a non-numeric or null value leaves the slack text empty, so
				// the tooltip ends in just the unit.
				try {
					Double val = Double.parseDouble(table.getValueAt(row, column).toString());
					slackVal = m_numberFormatter.format(val);
				} catch (NumberFormatException nfe) {
					slackVal = "";
				} catch (NullPointerException npe) {
					slackVal = "";
				}
                
                // With the fallback text this gives e.g. Select path or pin for: WNS -0.123 ns.
                tooltipText += ": " + columnName + " " + slackVal + " ns";
                
                button.setToolTipText(tooltipText);            
                return button;
            }
            
        }
    }

    /**
     * A renderer for Slack values. It shows negative values in red.
     */
    private class SlackDataCellRenderer extends HTableCellRenderer {
        public SlackDataCellRenderer(boolean showNegativeValuesInRed, int sigDigits) {
            super(showNegativeValuesInRed, sigDigits);
            setHorizontalAlignment(SwingConstants.TRAILING);
        }

        @Override
        public void setValue(Object value) {
            // Only a Slack holding a value gets special handling; anything else, including a Slack
            // with a null value, goes to the base renderer.
            if (value instanceof Slack && ((Slack) value).getValue() != null) {
                String text;
                double doubleValue = ((Slack) value).getValue();
                NumberFormat numberFormatter = getNumberFormat();
                if (numberFormatter != null) {
                    // Cap the zero and slightly negative values that round to zero to zero.
                    double cutoff = 0.5 / Math.pow(10, numberFormatter.getMaximumFractionDigits());
                    // With 3 fraction digits the cutoff is 0.0005, so -0.0004 shows as zero
                    // instead of a red negative zero, while -0.0005 stays negative.
                    if (doubleValue <= 0 && doubleValue > -cutoff) {
                        doubleValue = 0;
                    }
                    text = numberFormatter.format(doubleValue);
                } else {
                    // Without a formatter the Slack's own toString is shown.
                    text = value.toString();
                }

                // Red is decided from the clamped value, so values clamped to zero are never red.
                boolean valueNegative = doubleValue < 0 && isShowNegativeValuesInRed();
                // The foreground changes only when the wanted red state differs from the current
                // one; clearing sets null so the default foreground applies again.
                if (valueNegative != (getForeground() == Color.red)) {
                    setForeground(getForeground() == Color.red ? null : Color.RED);
                }
                setText(text);
            } else {
                super.setValue(value);
            }
        }
    }

    /**
     * A renderer for clock edge columns.
     * The purpose of this renderer is to enable multi line in the cell by replacing \n with <BR>
     */
    private static class ClockEdgeColumnRenderer extends AbstractSelectableTablePanel.CellRenderer {

        public ClockEdgeColumnRenderer(AbstractSelectableTablePanel parent) {
            super(parent);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table,
                                                      Object value, boolean isSelected, boolean hasFocus,
                                                      int row, int column) {
            // The base renderer runs first to set colors and text; the text's line breaks are then
            // turned into HTML breaks inside a left-aligned paragraph, and text with no line break
            // is still wrapped in HTML.
            super.getTableCellRendererComponent(table, value, isSelected,
                    hasFocus, row, column);
            StringBuilder builder = new StringBuilder();
            String[] edges = getText().split("\n");
            builder.append("<HTML><P ALIGN=\"LEFT\">");
            for (int i = 0; i < edges.length; ++i) {
                if (i > 0) {
                    builder.append("<BR>");
                }
                builder.append(edges[i]);
            }
            builder.append("</P></HTML>");
            setText(builder.toString());
            return this;
        }

    }

    /**
     * Table model over the result that asks for two-line headers and turns rows into clock-pair
     * folders.
     */
    private class IntraClockTableModel extends IctResultTableModel implements HeaderLineWrapModel {

        public IntraClockTableModel(TimingSumIctResult res,
                                    TimingSumClockFreqResult clocks, String group) {
            super(res, clocks, group);
        }

        /*----------------------------------------------------------------------------*
         * HeaderLineWrapModel methods
         *----------------------------------------------------------------------------*/
        public int getMaximumRows(int col) {
            // Only the preferred header row count is given, as 2; the other hints return -1.
            return -1;
        }

        public int getMinimumRows(int col) {
            return -1;
        }

        public int getPreferredRows(int col) {
            return 2;
        }

        public int getPreferredWidth(int col) {
            return -1;
        }

        public Selectable getSelectable(int row) {
            TimingSumIctElement elem = getIctElemAt(row);
            TimingSumClockFreqResult clocks = getClocks();
            // Clocks named NONE with zero values are used when a clock name is invalid or not
            // found in the clock list.
            Clock srcClock = new Clock("NONE", Double.valueOf(0), Double.valueOf(0), "");
            Clock destClock = new Clock("NONE", Double.valueOf(0), Double.valueOf(0), "");
            if (elem != null && clocks != null) {
                String srcClockName = elem.srcClockName();
                if (Strings.isValid(srcClockName) && null != clocks.getClockByName(srcClockName)) {
                    srcClock = clocks.getClockByName(srcClockName);
                }

                String destClockName = elem.destClockName();
                if (Strings.isValid(destClockName) && null != clocks.getClockByName(destClockName)) {
                    destClock = clocks.getClockByName(destClockName);
                }
                // Key example clkA,clkB; rows with the same pair, or rows whose clocks are both
                // unknown and give NONE,NONE, share one cached folder.
                String clockPairName = srcClock.getName() + "," + destClock.getName();
                HFolder clockPairFolder = null;
                if (m_clockFolders.containsKey(clockPairName)) {
                    clockPairFolder = m_clockFolders.get(clockPairName);
                } else {
                    clockPairFolder = new HFolder(RDISelectableType.TIMING_CLOCKS, clockPairName);
                    ArrayList<Clock> clockList = new ArrayList<Clock>();
                    clockList.add(srcClock);
                    clockList.add(destClock);
                    clockPairFolder.setObjects(clockList.iterator());
                    m_clockFolders.put(clockPairName, clockPairFolder);
                }

                return clockPairFolder;
            }
            // Null when the row has no element or the model has no clock list.
            return null;
        }
    }
}
