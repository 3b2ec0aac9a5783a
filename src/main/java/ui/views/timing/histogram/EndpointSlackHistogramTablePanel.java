/*
 * Shows an endpoint slack histogram's bars as a selectable table on top of the shared
 * selectable-table panel. Every setBars variant builds a new EndpointSlackHistogramTableModel and
 * installs it through setModelAndDigits, which also sets the slack column renderer and the
 * significant-digit count; the columns are then resized. Rows resolve to Selectable objects
 * through the model, and the popup menu and tooltips work from the active selection. reportTiming
 * collects the distinct hierarchical names of the selected rows, or of all rows, and hands them
 * with the histogram's report parameters to the project tab's REPORT_TIMING handler, which must be
 * a ReportTiming.
 */
package ui.views.timing.histogram;

import com.jidesoft.utils.StringUtils;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.timing.EndpointSlackHistogram;
import ui.dlg.common.PASelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.menu.EndpointSlackHistogramMenu;
import ui.menu.SelectMenu;
import ui.resource.PAResourceEtoH;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;
import ui.views.cmdhandler.timing.ReportTiming;
import ui.views.timing.TimingMenuUtils;
import ui.views.timing.histogram.EndpointSlackHistogramChart.BarInfo;

public class EndpointSlackHistogramTablePanel extends PASelectableTablePanel {
    /**
     * Supplies the base tab, the current histogram and the histogram menu actions used by the
     * popup and report methods.
     */
    private EndpointSlackHistogramView m_histogramView;
    
    /** Creates a new instance of EndpointSlackHistogramTablePanel */
    public EndpointSlackHistogramTablePanel(ProjectTab projTab, EndpointSlackHistogramView histChartView,
                                            EndpointSlackHistogram slackHistData, int digits, 
                                            ArrayList<BarInfo> bars) {
        super(projTab, true,
              PAResourceEtoH.EndpointSlackHistogramTablePanel_ENDPOINT_SLACK_HISTOGRAM_TABLE);
        String tip = "Endpoint Slack Histogram Table";
        m_histogramView = histChartView;

        EndpointSlackHistogramTableModel tableModel = new EndpointSlackHistogramTableModel(projTab, slackHistData,
                                                                                           digits, bars);
        setModelAndDigits(tableModel, digits);
        sizeAllColumns();

        // Set so the table's border shows up.
        m_scrollPane.setBorder(HBorderUtils.createLineBorder(true));
    } // EndpointSlackHistogramTablePanel()

    /**
     * After each auto-resize, the name and clock columns are capped. The renderer sets the project
     * tab's icon for the row's Selectable on the name column only.
     */
    protected HTable createTable() {
        m_table = new HTable(getResource()) {
            public void autoResized() {
                List<TableColumn> cols = new ArrayList<TableColumn>();
                cols.add(HTableUtils.findTableColumn(this, EndpointSlackHistogramTableModel.NAME_COL));
                cols.add(HTableUtils.findTableColumn(this, EndpointSlackHistogramTableModel.SRC_CLOCK_COL));
                cols.add(HTableUtils.findTableColumn(this, EndpointSlackHistogramTableModel.DEST_CLOCK_COL));
                for (TableColumn column: cols) {
                    // findTableColumn may return null, for example when a column is hidden, and
                    // such columns are skipped.
                    if (column != null) {
                        int w = column.getWidth();
                        // At a scale of 1, a 420-pixel column is set to prefer 300 pixels, while a
                        // 340-pixel column is left unchanged.
                        if (w > SwingUtils.scaleSize((float) 350.0)) {
                            column.setPreferredWidth(SwingUtils.scaleSize((float) 300.0));
                        }
                    }
                }
            }
            
            public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
                return new AbstractSelectableTablePanel.CellRenderer(EndpointSlackHistogramTablePanel.this) {
                    protected boolean isIconColumn(int column) {
                        return column == EndpointSlackHistogramTableModel.NAME_COL;
                    }
 
                    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, 
                        boolean hasFocus, int row, int column) {
                        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                        if (column == EndpointSlackHistogramTableModel.NAME_COL) {
                            // The icon is looked up from the Selectable the parent panel returns
                            // for this row.
                            Selectable selectable = (Selectable) m_parent.getObjectFromInnerModel(row);
                            setIcon(EndpointSlackHistogramTablePanel.this.m_projTab.getIconForObject(selectable, true));
                        }
                        return this;
                    }
                };
            }
        };
        setTransferHandler(createTransferHandler());
        return m_table;
    }

    /**
     * Returns null when the inner model is any other type.
     */
    public Selectable getObject(int row) {
        TableModel tableModel = getInnerModel();
        if (tableModel != null && tableModel instanceof EndpointSlackHistogramTableModel) {
            return ((EndpointSlackHistogramTableModel) tableModel).getSelectable(row);
        }
        return null;
    }

    /**
     * Left empty because rows come from the bars given to the model, not from an iterator.
     */
    protected void initSelectableTable(Iterator itr) { } // End initSelectableTable

    /**
     * Terminal and port, instance, and instance-terminal selections get type-specific menus from
     * TimingMenuUtils, each given the report-timing item. Any other type, no active object or an
     * empty selection falls back to doDefaultMenu.
     */
    protected void initPopup(JPopupMenu popup) {
        boolean defaultMenu = true;
        ListSelectionModel selModel = m_table.getSelectionModel();
        if (selModel != null && !selModel.isSelectionEmpty()) {
            Selectable active = m_selection.getActiveSelectedObject();
            if (active != null) {
                ArrayList<JMenuItem> timingCommands = new ArrayList<JMenuItem>();
                EndpointSlackHistogramMenu histogramMenu = new EndpointSlackHistogramMenu(m_histogramView);
                timingCommands.add(histogramMenu.getReportTiming(false));
                
                SelectableType activeType = active.getObjectType();
                if (activeType == RDISelectableType.TERMINAL || activeType == RDISelectableType.PORT) {
                    defaultMenu = false;
                    TimingMenuUtils.doPortMenu(popup, m_projTab, this, timingCommands);
                } else if (activeType == RDISelectableType.INSTANCE) {
                    defaultMenu = false;
                    TimingMenuUtils.doInstMenu(popup, m_projTab, this, timingCommands);
                } else if (activeType == RDISelectableType.INST_TERM) {
                    defaultMenu = false;
                    TimingMenuUtils.doPinMenu(popup, m_projTab, this, timingCommands);
                }
            }
        }
        if (defaultMenu) {
            doDefaultMenu(popup);
        }
    } // End initPopup

    /**
     * The items appear in this order: properties and report timing, a separator, select all and
     * unselect all, another separator, then the schematic and go-to-source entries.
     */
    private void doDefaultMenu(JPopupMenu popup) {
        // ----- Properties, goto Schematic , Goto source
        SelectMenu selectMenu = new SelectMenu(m_projTab, new ArrayList());
        popup.add(selectMenu.getProperties());

        // ----- Report Timing
        EndpointSlackHistogramMenu histogramMenu = new EndpointSlackHistogramMenu(m_histogramView);
        popup.add(histogramMenu.getReportTiming(false));

        popup.addSeparator();

        // ----- Select All
        popup.add(getSelectAll());
        popup.add(histogramMenu.getUnselectAll());

        popup.addSeparator();

        // ----- Goto Schematic
        popup.add(selectMenu.getSchematic());
        selectMenu.addGotoSourceMenus(popup);                
    } // End doDefaultMenu()

    protected String getToolTipText(Selectable s) {
        // The tooltip is the Selectable's own getInfo(true) text.
        return s.getInfo(true);
    } // End getToolTipText

    public void clearTable() {
        // The base class is cleared first; then the model drops its histogram and empties the bar
        // list it holds.
        super.clearTable();
        TableModel m = getInnerModel();
        if (m instanceof EndpointSlackHistogramTableModel) {
            ((EndpointSlackHistogramTableModel) m).clear();
        } // End if
    } // End clearTable

    public void setBars(int numSlackDigits, EndpointSlackHistogram slackHistData, ArrayList<BarInfo> bars) {
        // A new model replaces the old one rather than updating it. The base tab is cast to
        // FloorplanTab, so any other tab type throws ClassCastException.
        EndpointSlackHistogramTableModel model =
            new EndpointSlackHistogramTableModel((FloorplanTab) m_histogramView.getBaseTab(), slackHistData,
                                                 numSlackDigits, bars);
        setModelAndDigits(model, numSlackDigits); 
        sizeAllColumns();
    } // End setBars

    private void setModelAndDigits(EndpointSlackHistogramTableModel model, int numDigits) {
        setModel(model);
        TableColumnModel columnModel = m_table.getColumnModel();
        // Only the slack column gets a panel CellRenderer; the digit count and red negative values
        // are set on the table so that column shows numbers that way.
        columnModel.getColumn(EndpointSlackHistogramTableModel.SLACK_COL).setCellRenderer(new CellRenderer(this));

        m_table.setNumOfSignificantDigits(numDigits);
        m_table.setShowNegativeValuesInRed(true);
    } // End setModelAndDigits()

    public void setBars(int numSlackDigits, ArrayList<BarInfo> bars) {
        // Each shorter overload takes the missing histogram from the view and the missing digit
        // count from the table's current setting.
        setBars(numSlackDigits, m_histogramView.getSlackHistogram(), bars);
    }

    public void setBars(EndpointSlackHistogram slackHistData, ArrayList<BarInfo> bars) {
        setBars(m_table.getSignificantDigits(), slackHistData, bars);
    }

    public void setBars(ArrayList<BarInfo> bars) {
        setBars(m_table.getSignificantDigits(), m_histogramView.getSlackHistogram(), bars);
    }

    /**
     * Returns without reporting when there is no base tab, the model is another type, there is no
     * histogram, or no ReportTiming handler is found.
     */
    public void reportTiming(boolean selectedOnly) {
        ProjectTab fpTab = (ProjectTab) m_histogramView.getBaseTab();
        if (fpTab == null) { return; }
            
        TableModel rawModel = getInnerModel();
        if (rawModel == null || !(rawModel instanceof EndpointSlackHistogramTableModel)) {
            return;
        }
        EndpointSlackHistogramTableModel tableModel = (EndpointSlackHistogramTableModel) rawModel;
        EndpointSlackHistogram histogram = tableModel.getSlackHistogram();
        if (histogram == null) { return; }
        
        ListSelectionModel selModel;
        int row;
        int endpointCount = 0;
        // Names are kept in a set, so endpointCount counts distinct names; three selected rows
        // where two share a name give a count of 2.
        Set<String> toPoints = new HashSet<String>();
        Integer histogramIndex;
        // getTableSize gives the view's row count. Selected view rows are mapped to model rows
        // before the model is queried.
        int rowCount = getTableSize();
        
        if (selectedOnly) {
            selModel = m_table.getSelectionModel();
            if (selModel != null && !selModel.isSelectionEmpty()) {
                for (row = 0; row < rowCount; ++row) {
                    if (selModel.isSelectedIndex(row)) {
                        histogramIndex = tableModel.getHistogramIndex(m_table.getActualRowAt(row));
                        if (toPoints.add(histogram.getElementHierName(histogramIndex))) {
                            ++endpointCount;  
                        }
                    }
                }
            }
        } else {
            // Here the loop passes the row number to the model as it stands; only the
            // selected-only branch maps it through getActualRowAt.
            for (row = 0; row < rowCount; ++row) {
                histogramIndex = tableModel.getHistogramIndex(row);
                if (toPoints.add(histogram.getElementHierName(histogramIndex))) {
                    ++endpointCount;  
                }
            }
        }

        // The distinct names are joined into one target string, in HashSet order, which is not
        // defined; with no names the string is empty.
        String targets = toPoints.isEmpty() ? "" :
            StringUtils.stringList("", "", " ", toPoints.toArray());
        CommandHandler cmdHandler = fpTab.findCommand(PACommandNames.REPORT_TIMING);
        if (cmdHandler == null || !(cmdHandler instanceof ReportTiming)) { return; }

        ReportTiming reportTiming = (ReportTiming) cmdHandler;
        reportTiming.reportTimingTo(endpointCount, targets, histogram.getReportParams());
    } // End reportTiming

    public boolean canReportTiming(boolean toSelectedOnly) {
        // With selectedOnly, reporting needs a non-empty selection; otherwise it needs at least
        // one row in the table.
        if (toSelectedOnly) {
            ListSelectionModel selModel = m_table.getSelectionModel();
            return (selModel != null && !selModel.isSelectionEmpty());
        } else {
            return getTableSize() > 0;
        }
    }
} // End class EndpointSlackHistogramTablePanel
