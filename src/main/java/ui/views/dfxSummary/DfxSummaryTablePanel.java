/*
 * Shows one section of a DFX summary report as a sortable table whose cells can act as hyperlinks
 * that select design objects on the floorplan. The column methods and createRows all read the same
 * section (m_secitonName) of the report data, so column positions, cell positions in each row and
 * model indices line up. createRows gives each table row a selectable: either a single clock
 * region, whose data is also merged into the shared m_clockRegionDist, or a ClockDistribution
 * named after the row's clock. The table picks a renderer and editor per cell from the cell's
 * value. A click on a hyperlink cell runs a long task that turns the cell's object pointers into
 * selectables, then updates the floorplan selection on the Swing event thread.
 */
package ui.views.dfxSummary;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.Instance;
import ui.data.Selectable;
import ui.data.device.clock.ClockDistribution;
import ui.data.device.clock.ClockRegion;
import ui.data.device.clock.ClockRegionDistribution;
import ui.data.device.site.Site;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.physdb.RouteNode;
import ui.data.reports.protobuf.GenericNetlistReport;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.clockUtilization.GenericNetlistReportCellInfo;
import ui.views.clockUtilization.GenericNetlistReportData;
import ui.views.clockUtilization.GenericNetlistReportTableRow;
import ui.views.clockUtilization.ReportClockUtilTablePanel;
import ui.views.message.cmd.MsgLongTask;

/**
 * Table panel for the DFX summary report.
 */
public class DfxSummaryTablePanel extends ReportClockUtilTablePanel{

    /**
     * Report data for this table, also handed to the superclass; when it is null the column
     * methods produce no columns, while createRows uses it without a check.
     */
    private GenericNetlistReportData m_dfxSummaryData;  
    
    /**
     * Constructs the the panel.
     */
    protected DfxSummaryTablePanel(FloorplanTab fpTab, GenericNetlistReportData dfxSummaryData, String sectionName) {
        // This field is assigned only after super returns, so any overridden method the superclass
        // constructor calls sees m_dfxSummaryData as null and takes its empty branch.
        super(fpTab, dfxSummaryData, sectionName, PAResourceAtoD.DfxSummaryTablePanel_TABLE);
        m_dfxSummaryData = dfxSummaryData;
        String tip ="Table"; 
    }

    @Override
    protected String getShortcutSuffix() {
        return "_dfx_summary_table";
    }
    
    @Override
    protected HashMap<String,ArrayList<Integer>> getNestedParentColumnMap(){
        // Groups column indices by their non-empty parent name; indices are positions in the
        // section's column info list, the same numbers initColumnInfoMgr uses as model indices.
        // Example: columns A (no parent), B (parent "Clock") and C (parent "Clock") give {"Clock":
        // [1, 2]}, and A is left out of every group.
        HashMap<String,ArrayList<Integer>> parentMap = new HashMap<>();
        if(m_dfxSummaryData != null) {
            List<GenericNetlistReport.PB_GenericNetlistReportColumnInfo> columnInfoList = (List<GenericNetlistReport.PB_GenericNetlistReportColumnInfo>) m_dfxSummaryData.getColumnInfoList(m_secitonName);
            for(int i = 0;i<columnInfoList.size();i++) {
                String parentName = columnInfoList.get(i).getColumnParentName();
                if(!parentName.isEmpty()) {
                    if(parentMap.containsKey(parentName)) {
                        parentMap.get(parentName).add(i);
                    }else {
                        parentMap.put(parentName, new ArrayList<>(Arrays.asList(i)));
                    }
                }
            }
        }
        // Empty when there is no report data or no column has a parent.
        return parentMap;
    }

    /**
     * Creates the table.
     * 
     * @return the HTable.
     */
    @Override
    protected HTable createTable() {
        // The anonymous table chooses a renderer and editor per cell from that cell's model value,
        // not per column.
        m_table = new HTable(m_tableModel, getResource()) {

            @Override
            public TableCellRenderer getCellRenderer(int row, int column) {

                // The view column is mapped to its model index so that reordered columns still
                // read the right data.
                int modelColumn = getColumnModel().getColumn(column).getModelIndex();

                // convertRowIndexToModel undoes sorting, and getActualRowAt then maps through any
                // wrapping models down to m_tableModel, so modelRow indexes m_tableModel directly.
                int modelRow = TableModelWrapperUtils.getActualRowAt(getModel(),
                        this.convertRowIndexToModel(row), m_tableModel);

                Object value = m_tableModel.getValueAt(modelRow, modelColumn);

                // Cell info with valid objects gets the hyperlink renderer; cell info without them
                // gets the plain report renderer, which still sets text and numeric alignment; any
                // other value gets the base selectable renderer. A new renderer is built on each
                // call.
                if (value instanceof GenericNetlistReportCellInfo) {
                    GenericNetlistReportCellInfo cellInfo = (GenericNetlistReportCellInfo) value;
                    if (cellInfo.areValidObjects()) {
                        return new ReportHyperlinkRenderer();
                    }
                    
                    return new ReportDefaultRenderer(DfxSummaryTablePanel.this);
                }

                return new AbstractSelectableTablePanel.CellRenderer(DfxSummaryTablePanel.this);
            }

            @Override
            public TableCellEditor getCellEditor(int row, int column) {
                int modelColumn = getColumnModel().getColumn(column).getModelIndex();

                int modelRow = TableModelWrapperUtils.getActualRowAt(getModel(),
                        this.convertRowIndexToModel(row), m_tableModel);

                Object value = m_tableModel.getValueAt(modelRow, modelColumn);
                // Hyperlink cells also use the hyperlink renderer as their editor, so a click
                // reaches its button and action listener; every other cell falls back to the
                // column's editor.
                if (value instanceof GenericNetlistReportCellInfo) {
                    GenericNetlistReportCellInfo cellInfo = (GenericNetlistReportCellInfo) value;
                    if (cellInfo.areValidObjects()) {
                        return new ReportHyperlinkRenderer();
                    }
                }

                return super.createTableColumnCellEditor(column);

            }
        };

        // Sorting is why the renderer and editor lookups above convert the view row to a model
        // row.
        m_table.setSortable(true);
        m_table.setDefaultRenderer(String.class, new AbstractSelectableTablePanel.CellRenderer(this));

        setTransferHandler(createTransferHandler());

        return m_table;
    }

    /**
     * Initializes column configuration provider.
     */
    @Override
    protected void initColumnInfoMgr() {
        m_columnInfoMgr = new ColumnInfoMgr();
        
        // With no report data an empty list is used, so the loop adds no columns.
        List<GenericNetlistReport.PB_GenericNetlistReportColumnInfo> columnInfoList = m_dfxSummaryData != null ? (List<GenericNetlistReport.PB_GenericNetlistReportColumnInfo>) m_dfxSummaryData.getColumnInfoList(m_secitonName) : new ArrayList<>();
        
        int columnCount = columnInfoList.size();
        for (int column = 0; column < columnCount; column++) {
            String columnName = columnInfoList.get(column).getColumnName();
            String parentColumnName = columnInfoList.get(column).getColumnParentName();
            String tip = "Add column info";
            // The model index is the list position, and the fourth argument joins parent and
            // column name: parent "Clock" with name "Loads" gives "ClockLoads", so equal names
            // under different parents get different values there.
            m_columnInfoMgr.addColumnInfo(
                    new ColumnInfo(column, String.class, columnName, parentColumnName + columnName, tip));
        }
    }

    /**
     * Creates the rows.
     * 
     * @return the created rows.
     */
    @Override
    protected List createRows() {
        ArrayList<GenericNetlistReportTableRow> rows = new ArrayList<>();
        
        //Get all required data from data model.
        List<GenericNetlistReport.PB_GenericNetlistReportColumnInfo> columnInfoList = (List<GenericNetlistReport.PB_GenericNetlistReportColumnInfo>) m_dfxSummaryData.getColumnInfoList(m_secitonName);
        // Each row info holds property values looked up per column, plus the objects that row
        // selects.
        List<GenericNetlistReport.PB_GenericNetlistReportRowInfo> rowsInfo = (List<GenericNetlistReport.PB_GenericNetlistReportRowInfo>) m_dfxSummaryData.getRowsInfo(m_secitonName);

        for(int i=0;i<rowsInfo.size();i++) {
            List<GenericNetlistReportCellInfo> rowData = new ArrayList<>();
            GenericNetlistReport.PB_GenericNetlistReportRowInfo rowInfo = rowsInfo.get(i);
            // The "Clock" value names the row; this cast requires the data to be a
            // ReportDfxSummaryData at runtime.
            GenericNetlistReportCellInfo selInfo = ((ReportDfxSummaryData) m_dfxSummaryData).getRowValueforColumn("Clock",
                    rowInfo.getPropValDataListList());
            for (int column = 0; column < columnInfoList.size(); column++) {
                GenericNetlistReportCellInfo cellInfo = m_dfxSummaryData.getRowValueforColumn(columnInfoList.get(column),
                        rowInfo.getPropValDataListList());
                // When the row has no usable Clock value, the first column's cell names the row
                // instead. Example: Clock value "" and first cell "DFX_TOP" give a distribution
                // named "DFX_TOP".
                if (column == 0 && (selInfo.getValue() == null || selInfo.getValue().isEmpty())) {
                    selInfo = cellInfo;
                }
                // Cells are added in column order, so a cell's index in rowData equals its model
                // column.
                rowData.add(cellInfo);
                
            } 

            //Prepare selectable objects.
            List<GenericNetlistReport.PB_GenericNetlistReportRowSelectionObjectInfo> objectInfoList = rowInfo.getRowSelctionObjectInfoList();
            List<Selectable> selectables = new ArrayList<>();
            // Each non-zero pointer is wrapped according to its object type; a type not listed in
            // the chain adds nothing.
            for (GenericNetlistReport.PB_GenericNetlistReportRowSelectionObjectInfo objectInfo : objectInfoList) {
                List<Long> cPtrs = objectInfo.getObjectPtrsList();
                for (Long cPtr : cPtrs) {
                    if (cPtr == 0){
                        continue;
                    }
                    if (objectInfo.getObjectType().equals(GenericNetlistReport.GenericNetlistReportObjectType.CELL)) {
                        selectables.add(new Instance(cPtr));
                    } else if (objectInfo.getObjectType().equals(GenericNetlistReport.GenericNetlistReportObjectType.NET)) {
                        selectables.add(new Net(cPtr));
                    } else if (objectInfo.getObjectType().equals(GenericNetlistReport.GenericNetlistReportObjectType.PIN)) {
                        selectables.add(new InstTerm(cPtr));
                    } else if (objectInfo.getObjectType()
                            .equals(GenericNetlistReport.GenericNetlistReportObjectType.CLOCK_REGION)) {
                        selectables.add(new ClockRegion(cPtr));
                    } else if (objectInfo.getObjectType()
                            .equals(GenericNetlistReport.GenericNetlistReportObjectType.ROUTE_NODE)) {
                        // A route node contributes the node it resolves to, not the route node
                        // itself.
                        selectables.add(new RouteNode(cPtr).getNode());
                    } else if (objectInfo.getObjectType().equals(GenericNetlistReport.GenericNetlistReportObjectType.NODE)) {
                        // NODE pointers are proxies resolved through the device model rather than
                        // wrapped directly.
                        selectables.add(m_floorplan.getDeviceModel().getNodeFromProxy(cPtr));
                    } else if (objectInfo.getObjectType().equals(GenericNetlistReport.GenericNetlistReportObjectType.SITE)) {
                        selectables.add(new Site(cPtr));
                    }
                }
            }
            Selectable rowSelectable;
            // A row that selects exactly one clock region uses that region as its selectable, and
            // its cells are merged into the shared clock region distribution, which is created
            // once and then reused by later rows.
            if (selectables.size() == 1 && selectables.get(0) instanceof ClockRegion) {
                rowSelectable = selectables.get(0);
                if (m_clockRegionDist == null) {
                    m_clockRegionDist = new ClockRegionDistribution();
                }
                m_clockRegionDist.fillDistrubutionInfo((ClockRegion) rowSelectable, populateDistributionInfo(rowData));
                m_clockRegionDist.setSectionName(getActualSectionName(m_secitonName));
            } else {
                // Every other case, including no selectables or several, becomes a
                // ClockDistribution named from selInfo that selects all the row's objects.
                ClockDistribution distribution = new ClockDistribution(selInfo.getValue());
                distribution.setSelectableObjects(selectables);
                ClockDistribution.ClockDistributionProperty[] properties = ClockDistribution.ClockDistributionProperty.values();
                // Each distribution property is filled from the row's cell in the column whose
                // name equals the property's name.
                for (ClockDistribution.ClockDistributionProperty property : properties) {
                    distribution.fillProperties(property,
                            ((ReportDfxSummaryData) m_dfxSummaryData).getRowValueforColumn(property.getName(),
                                    rowInfo.getPropValDataListList()));
                }
                rowSelectable = distribution;
            }
            // The row's selectable drives row selection and icons, and rowData supplies the
            // displayed cells.
            GenericNetlistReportTableRow row = new GenericNetlistReportTableRow(rowSelectable, rowData);
            rows.add(row);
        }

        return rows;
    }

    @Override
    protected PAViews getViews() {
        return PAViews.DFX_SUMMARY_RESULTS;
    }
    
    /**
     * This report adds no metric or marker controls to the toolbar.
     */
    @Override
    protected void createMetricAndMarker(HToolBar toolBar) {
        //None
    }

    /**
     * Link-styled button drawn inside hyperlink cells; it is borderless and unfilled so the cell
     * background shows through.
     */
    private class ReportHyperLinkCellButton extends HHyperLinkButton{
        private ReportHyperLinkCellButton(String text, HResource res) {
            super(text, res);
            setHorizontalAlignment(SwingConstants.LEADING);
            setContentAreaFilled(false);
            setRequestFocusEnabled(false);
            setBorder(SwingUtils.createEmptyBorder(1, 1, 1, 1));
            setRecordable(false);

            setForegroundOfState(2, getForeground());
            setForegroundOfState(1, getForeground());
            
            /*
             * In the hyperlink renderer, cell may contain a selection link 
             * Sniffering the mouse click events from this button and propagate it to the
             * table to ensure that row gets selected.
             */
            addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent me) {

                    // The press is forwarded only when the button's direct parent is an HTable; in
                    // any other case it is ignored here.
                    Object obj = me.getSource();
                    if (!(obj instanceof ReportHyperLinkCellButton)) {
                        return;
                    }
                    ReportHyperLinkCellButton btn = (ReportHyperLinkCellButton) obj;

                    if (!(btn.getParent() instanceof HTable)) {
                        return;
                    }
                    HTable tt = (HTable) btn.getParent();
                    // The event is converted from button coordinates to table coordinates so the
                    // table resolves the correct cell from the forwarded press.
                    MouseEvent newME = SwingUtilities.convertMouseEvent(btn, me, tt);
                    tt.processMousePressed(newME);
                }
            });
        }

        @Override
        public boolean checkBackgroundProgressBar() {
            return false;
        }

        @Override
        public String getToolTipText(){
            // The tooltip shows the action command, which
            // configureTableCellEditorRendererComponent sets to the cell's text.
            return getActionCommand();
        }
        
        @Override
        public Cursor getCursor() {
            // Every hyperlink button shows a hand cursor, whatever state it is in.
            return SwingUtils.HAND_CURSOR;
        }
    }

    /*
     * Renderer for report cells without selectable objects.
     */
    private class ReportDefaultRenderer extends AbstractSelectableTablePanel.CellRenderer {
        /**
         * Constructs the renderer.
         * 
         * @param parent the parent panel.
         */
        public ReportDefaultRenderer(AbstractSelectableTablePanel parent) {
            super(parent);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // Only column 0 gets an icon, taken from the row's selectable, so each row shows its
            // object type once.
            if (column == 0) {
                Selectable sel = getSelectableAt(row);
                setIcon(m_fpTab.getIconForObject(sel, true));
            }
            if (value instanceof GenericNetlistReportCellInfo) {
                GenericNetlistReportCellInfo cellInfo = (GenericNetlistReportCellInfo) value;
                String cellValue = cellInfo.getValue();
                setText(cellValue);

                // A value that parses as a float is right-aligned; for example "12.5" moves right,
                // while "N/A" keeps the default alignment.
                try {
                    Float.parseFloat(cellValue);
                    setHorizontalAlignment(SwingConstants.RIGHT);
                } catch (NumberFormatException e) {
                    // Do nothing
                }
            }
            return comp;
        }

    }
    
    /**
     * Serves as both renderer and editor for cells with valid objects. m_cellInfo,
     * m_hyperLinkCellButton and m_row are set while the cell component is created and configured,
     * and actionPerformed reads them, so they always describe the cell this instance last
     * prepared.
     */
    private class ReportHyperlinkRenderer extends HyperlinkTableCellEditorRenderer implements ActionListener {
        private GenericNetlistReportCellInfo m_cellInfo;
        private ReportHyperLinkCellButton m_hyperLinkCellButton;
        private int m_row;

        @Override
        public void actionPerformed(ActionEvent e) {
            
            // Guards a click that arrives before any cell value has been configured.
            if (m_cellInfo == null) {
                return;
            }

            if (m_cellInfo.areValidObjects()) {
                // The row's own selectable is taken out of the selection first, so the link
                // objects replace it rather than sit beside it. Ctrl decides whether the rest of
                // the selection is kept.
                Selectable sel = getSelectableAt(m_row);
                m_fpTab.getSelection().remove(sel, DfxSummaryTablePanel.this);
                selectHyperlinkObjects((e.getModifiers() & ActionEvent.CTRL_MASK) == ActionEvent.CTRL_MASK);
            }

        }
        
        private void selectHyperlinkObjects(final boolean ctrlPressed) {
            // Does nothing if another long task is already running, so two selection tasks never
            // overlap.
            if (HSystem.checkLongTaskRunning(DfxSummaryTablePanel.this)) {
                return;
            }
            List<Selectable> selectables = new ArrayList<>();
            // The pointers are read before the task starts; runTask fills selectables, and endTask
            // reads the same list afterwards.
            List<Long> cPtrs = m_cellInfo.getCPtrs();
            MsgLongTask longTask = new MsgLongTask() {
                @Override
                public String getTaskTitle() {
                    return "Select " + m_cellInfo.getGenericNetlistReportColumnInfo().getColumnName();
                }

                @Override
                public String getTaskInitialMessage() {
                    return "Selecting " + m_cellInfo.getGenericNetlistReportColumnInfo().getColumnName();
                }

                @Override
                public void runTask() throws CommandFailedException {
                    // Uses the same type-to-object mapping as createRows, but with the cell's
                    // single object type applied to every pointer.
                    for (Long cPtr : cPtrs) {
                        if (m_cellInfo.getGenericNetlistObjType()
                                .equals(GenericNetlistReport.GenericNetlistReportObjectType.CELL)) {
                            selectables.add(new Instance(cPtr));
                        } else if (m_cellInfo.getGenericNetlistObjType()
                                .equals(GenericNetlistReport.GenericNetlistReportObjectType.NET)) {
                            selectables.add(new Net(cPtr));
                        } else if (m_cellInfo.getGenericNetlistObjType()
                                .equals(GenericNetlistReport.GenericNetlistReportObjectType.PIN)) {
                            selectables.add(new InstTerm(cPtr));
                        } else if (m_cellInfo.getGenericNetlistObjType()
                                .equals(GenericNetlistReport.GenericNetlistReportObjectType.CLOCK_REGION)) {
                            selectables.add(new ClockRegion(cPtr));
                        } else if (m_cellInfo.getGenericNetlistObjType()
                                .equals(GenericNetlistReport.GenericNetlistReportObjectType.ROUTE_NODE)) {
                            selectables.add(new RouteNode(cPtr).getNode());
                        } else if (m_cellInfo.getGenericNetlistObjType()
                                .equals(GenericNetlistReport.GenericNetlistReportObjectType.NODE)) {
                            selectables.add(m_floorplan.getDeviceModel().getNodeFromProxy(cPtr));
                        } else if (m_cellInfo.getGenericNetlistObjType()
                                .equals(GenericNetlistReport.GenericNetlistReportObjectType.SITE)) {
                            selectables.add(new Site(cPtr));
                        }
                    }

                }

                @Override
                public void endTask(int state) {
                    // An empty result leaves the current selection unchanged, even without Ctrl.
                    if (selectables.isEmpty()) {
                        return;
                    }
                    // The selection change is queued to the Swing event thread, so it happens
                    // there whichever thread calls endTask.
                    SwingUtilities.invokeLater(() -> {
                        if (!ctrlPressed) {
                            m_fpTab.getSelection().clearSelections(DfxSummaryTablePanel.this);
                        }
                        m_fpTab.getSelection().addAll(selectables.iterator(), DfxSummaryTablePanel.this);
                    });
                }

                @Override
                public boolean canCancelTask() {
                    // The task cannot be cancelled once it has started.
                    return false;
                }
            };

            // The dialog displays the task's title and initial message while the task runs.
            ProgressDialog dlg = new ProgressDialog(m_fpTab.getTopLevelFrame(), longTask, true, true);
            dlg.startLongTask();
        }

        @Override
        public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
            String tip = "Report Hyperlink Cell Button";
            // A new button is built on every call and listens to this instance, and the row is
            // recorded for actionPerformed. Registering the button with the ToolTipManager makes
            // Swing call its getToolTipText.
            m_hyperLinkCellButton = new ReportHyperLinkCellButton("",
                    PAResourceAtoD.DfxSummaryTablePanel_REPORT_HYPERLINK_CELL_BUTTON);
            ToolTipManager.sharedInstance().registerComponent(m_hyperLinkCellButton);
            m_hyperLinkCellButton.addActionListener(this);
            m_row = row;
            // The panel adds a 5-pixel right inset so right-aligned numbers don't touch the cell
            // edge.
            GridPanel panel = new GridPanel(SwingUtils.createEmptyBorder(), new Insets(0, 0, 0, 5));
            panel.addComponent(0, 0, m_hyperLinkCellButton, true);
            panel.setOpaque(true);
            return panel;
        }

        @Override
        public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent,
                boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value,
                    isSelected, hasFocus, row, column);

            if (value instanceof GenericNetlistReportCellInfo) {
                m_cellInfo = (GenericNetlistReportCellInfo) value;
                // An empty value leaves the button without text, so the cell looks blank.
                if (!m_cellInfo.getValue().isEmpty()) {
                    m_hyperLinkCellButton.setText(m_cellInfo.getValue());
                    try {
                        Float.parseFloat(m_cellInfo.getValue());
                        m_hyperLinkCellButton.setHorizontalAlignment(SwingConstants.RIGHT);
                    } catch (NumberFormatException e) {
                        // Do nothing
                    }
                    // The action command holds the cell text, which the button's tooltip then
                    // shows.
                    m_hyperLinkCellButton.setActionCommand(m_cellInfo.getValue());
                    m_hyperLinkCellButton.setVisible(true);
                }
            }

            // The whole panel takes the table's selection colours, so a hyperlink cell highlights
            // like any other cell in its row.
            editorRendererComponent.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            editorRendererComponent.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());

        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
            // Painting builds and configures a new component for each cell, so the fields above
            // always hold the last cell painted or edited.
            Component rendererComponent = createTableCellEditorRendererComponent(table, row, column);
            configureTableCellEditorRendererComponent(table, rendererComponent, true, value, isSelected, hasFocus,
                    row, column);
            return rendererComponent;
        }

        public boolean isRollover(JTable table, MouseEvent e, int row, int column) {
            // Rollover applies to every cell holding report cell info, even one whose objects are
            // not valid.
            return table.getValueAt(row, column) instanceof GenericNetlistReportCellInfo;
        }
    }
}
