package ui.views.designAnalysis;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.reports.protobuf.RDA;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.PACommandNames;
import ui.menu.InstanceMenu;
import ui.menu.NetMenu;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;

public class RDASlrNetTablePanel extends RDATablePanel {

    private ColumnInfoMgr m_columnInfoMgr;
    /**
     * An array containing the type of each column's values.
     */
    private Class[] m_columnClass;

    /**
     * Constructor.
     * 
     * @param fpTab the floorplan tab
     * @param designAnalysisData the data
     * @param sectionName the section name
     */
    public RDASlrNetTablePanel(FloorplanTab fpTab, RDAData designAnalysisData, String sectionName) {
        super(fpTab, designAnalysisData, sectionName);
    }

    @Override
    protected void createModel() {
        // createRows runs first because it fills m_columnClass, which initColumnInfoMgr reads;
        // reversing these two calls would index a null array.
        m_tableModel = new RDASlrNetTableModel(createRows());
        initColumnInfoMgr();
        // The manager must be set before setModel so the table asks it for column count, names and
        // classes.
        m_tableModel.setColumnInfoMgr(m_columnInfoMgr);
        setModel(m_tableModel);
    }

    @Override
    protected HTable createTable() {
        m_table = new HTable(m_tableModel, getResource()) {

            @Override
            public TableCellRenderer getCellRenderer(int row, int column) {
                int modelIndex = getColumnModel().getColumn(column).getModelIndex();
                // Model index 0 always gets the selectable renderer, whatever class the data pass
                // recorded for it; m_columnClass must be filled by createRows before the first
                // paint.
                Class cls = m_columnClass[modelIndex];
                // The first column holds the selectable object
                if (modelIndex == 0) {
                    return new SelectableCellRenderer(RDASlrNetTablePanel.this);
                } else {
                    // Columns typed Integer by createRows are right-aligned; only String columns
                    // fall back to the default selectable-panel renderer.
                    if (cls != String.class) {
                        return new RightAlignedRenderer(RDASlrNetTablePanel.this);
                    } else {
                        return new AbstractSelectableTablePanel.CellRenderer(RDASlrNetTablePanel.this);
                    }
                }
            }

            @Override
            public TableCellEditor getCellEditor(int row, int column) {
                return super.createTableColumnCellEditor(column);
            }
        };

        m_table.setSortable(true);
        m_table.setDefaultRenderer(String.class, new CellRenderer(this));
        setTransferHandler(createTransferHandler());
        return m_table;
    }

    @Override
    protected ArrayList<RDASlrNetTableRow> createRows() {
        ArrayList<RDASlrNetTableRow> rows = new ArrayList<RDASlrNetTableRow>();
        List<String> columnNames = m_designAnalysisData.getSlrNetColumnNames();
        // Sized from the column-name list; a column with no value in any row is made String below.
        m_columnClass = new Class[columnNames.size()];
        List<RDA.PB_RDASLRCharacteristics> slrCharsList = m_designAnalysisData.getSlrCharacteristics();
        for (int i = 0; i < slrCharsList.size(); i++) {
            List<String> rowData = new ArrayList<String>();
            RDA.PB_RDASLRCharacteristics slrChars = slrCharsList.get(i);
            for (int column = 0; column < columnNames.size(); column++) {
                String rowValue = m_designAnalysisData.getActualRowValueforColumn(columnNames.get(column),
                        slrChars.getPropertyValuesMapList());
                // Each column's class is decided over all rows: with values "12" then "abc", or
                // "abc" then "12", the column ends as String; an empty value leaves it as it is.
                if (!rowValue.isEmpty() && m_columnClass[column] != String.class) {
                    m_columnClass[column] = String.class;
                    try {
                        Integer.parseInt(rowValue);
                        m_columnClass[column] = Integer.class;
                    } catch (NumberFormatException ex) {
                        // not an integer, the column stays a String column
                    }
                }
                rowData.add(rowValue);
            }
            Selectable sel;
            // A zero instance pointer means the row belongs to the whole design, so it maps to the
            // netlist instead of an Instance.
            if (slrChars.getInstPtr() != 0) {
                sel = new Instance(slrChars.getInstPtr());
            } else {
                sel = m_fpTab.getNetlist();
            }
            // The model passed here is the field's current value; on the first call from
            // createModel it is assigned only after this method returns.
            RDASlrNetTableRow row = new RDASlrNetTableRow(m_tableModel, sel, m_designAnalysisData, rowData);
            rows.add(row);
        }
        // a column with no value in any row stays String
        for (int column = 0; column < m_columnClass.length; column++) {
            if (m_columnClass[column] == null) {
                m_columnClass[column] = String.class;
            }
        }
        return rows;
    }

    /**
     * See AbstractSelectableTablePanel.createMoreToolBarOptions javadoc.
     * 
     * @param toolBar
     */
    @Override
    protected void createMoreToolBarOptions(HToolBar toolBar) {
        // The empty string is passed through unchanged as the button's third argument.
        toolBar.createCommandButton(PACommandNames.SCHEMATIC, this, ""); 
        toolBar.createMarkButton();
    }

    /**
     * Initializes the ColumnInfoMgr
     */
    protected void initColumnInfoMgr() {
        //
        // Create the ColumnInfo used both for the TableColumn info and for the
        // SortableHierColumn info.
        //
        m_columnInfoMgr = new ColumnInfoMgr();
        List<String> columnNames = m_designAnalysisData.getSlrNetColumnNames();
        int columnCount = columnNames.size();
        for (int column = 0; column < columnCount; column++) {
            String columnName = columnNames.get(column);
            // Column i's class comes from the data pass in createRows, so this must run after it.
            m_columnInfoMgr.addColumnInfo(new ColumnInfo(column, m_columnClass[column], columnName));
        }
    }

    /**
     * Initializes the menu items of this table if a pop-up menu is presented.
     * @param p the popup menu window
     */
    @Override
    protected void initPopup(JPopupMenu p) {
        SelectionMgr selection = getSelection();
        // Only instances, primitives and the netlist are gathered, even though net-specific items
        // below key off the active type.
        SelectableType[] types = {RDISelectableType.INSTANCE, RDISelectableType.PRIMITIVES, RDISelectableType.NETLIST};
        Collection<Selectable> objs = selection.findObjects(types);
        SelectableType active = selection.getActiveSelectionType();
        boolean isInstance = active == RDISelectableType.INSTANCE;

        NetMenu sm = new NetMenu(m_projTab, objs);
        p.add(sm.getProperties());

        // Unplace is offered only for instances in a non-RTL netlist with an open floorplan.
        if (isInstance && !m_projTab.getNetlist().isRTL() && getFloorplan() != null) {
            p.add(sm.getUnplace());
        }

        if (active == RDISelectableType.NET || active == RDISelectableType.BUS_NET) {
            NetMenu.addDebugNetCommands(m_projTab.getNetlist(), sm, p);
            p.add(sm.getSelectNetDriverPin());
        }

        // With the instance block skipped this gives two separators in a row.
        p.addSeparator();
        if (isInstance) {
            InstanceMenu im = new InstanceMenu(m_projTab, m_projTab.getNetlist(), objs);
            im.addInstanceCmds(p);
            p.addSeparator();
        }

        p.addSeparator();
        p.add(sm.getSchematic());
        if (getFloorplan() != null) {
            p.add(sm.getShowConnectivity());
        }
        p.add(sm.getShowHierarchy());
        sm.addGotoSourceMenus(p);
        p.addSeparator();

        sm.addHighlightMarkCmds(p);
    }

    @Override
    protected void initSelectableTable(Iterator<? extends Object> objIter) {
    }

    @Override
    public void cleanup() {
        super.cleanup();
    }

    //------------------------------------------------------------------
    // InnerClass
    //------------------------------------------------------------------

    /**
     * A renderer for cells holding Selectable objects
     */
    protected class SelectableCellRenderer extends CellRenderer {

        public SelectableCellRenderer(AbstractSelectableTablePanel parent) {
            super(parent);
        }

        /**
         * Returns the table cell renderer.
         *
         * @param table the <code>JTable</code>
         * @param value the value to assign to the cell at <code>[row, column]</code>
         * @param isSelected true if cell is selected
         * @param hasFocus true if cell has focus
         * @param row the row of the cell to render
         * @param column the column of the cell to render
         * @return this renderer
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (value instanceof Selectable) {
                Selectable sel = (Selectable) value;
                // The icon is set only for Selectable values; other values keep whatever the
                // superclass rendered.
                setIcon(m_projTab.getIconForObject(sel, true));
            }
            return this;
        }

        @Override
        protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
            SwingUtils.setTextInParensGray(this);
        }
    }
}
