/*
 * Shows the system diagram's non-direct memories as a six-column selectable table of name, type,
 * used flag, size, base address and SLR. The panel builds a MemoryTableModel that loads its rows
 * from the diagram when it is constructed, and initSelectableTable can later reload the rows from
 * any iterator of Memory objects. createTable picks a renderer for each column and also builds a
 * hidden search toolbar, which callers reach through getToolbar. Row indexes are used directly on
 * the model's list, so getObject returns the Memory held at that position.
 */
package ui.frank.report.build.systemdiagram;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.systemdiagram.Memory;
import ui.frank.report.helper.selectable.FrankSelectableTablePanel;
import ui.menu.SelectMenu;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.toolbar.HToolBar;

public class FrankMemoryTableView extends FrankSelectableTablePanel {

    /**
     * Column indexes shared by the model and the renderers; NUM_COLS must stay one past the last
     * index so that getColumnCount covers every case.
     */
    private static final int NAME_COL           = 0;
    private static final int TYPE_COL           = 1;
    private static final int USED_COL           = 2;
    private static final int SIZE_COL           = 3;
    private static final int BASE_ADDRCOL       = 4;
    private static final int SLR_COL            = 5;
    private static final int NUM_COLS           = 6;

    private MemoryTableModel m_tableModel;
    private FrankSystemReportView m_view;

    private HToolBar m_toolBar;

    FrankMemoryTableView(FrankSystemReportView view) {
        super(FrankResource.FrankMemoryTableView_MEMORY_TABLE);
        String tip = "Memory Table";

        m_view = view;
        // Returns before building the model when the view has no system diagram, because the model
        // constructor reads that diagram; in that case no model is set on the panel.
        if (view.getSystemDiagram() == null)
            return;

        m_tableModel = new MemoryTableModel();
        setModel(m_tableModel);

        if (!m_view.isIncognitoMode()) {
            sizeAllColumns();
        }
    }

    @Override
    protected HTable createTable() {
         // The anonymous table stores its column layout under a fixed preference key. It uses a
         // boolean renderer for Used, a monospace font for Base Address so that hex digits line
         // up, and a renderer with an icon in Name for the remaining columns.
         m_table = new HTable(getResource()) {

            @Override
            public String getTableColumnPreferenceKey() {
                return "FRANK_MEMORY_COL";
            }
             
            @Override
            public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
                if (columnIndex == USED_COL)
                    return new AbstractSelectableTablePanel.BooleanCellRenderer(FrankMemoryTableView.this);
                
                if (columnIndex == BASE_ADDRCOL)
                    return new AbstractSelectableTablePanel.CellRenderer(FrankMemoryTableView.this) {
                        @Override
                        public Component getTableCellRendererComponent(final JTable table, Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
                            // The parent call sets the text and colours first; the font is
                            // replaced afterwards so that it overrides whatever the parent chose.
                            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column) ;
                            setFont(SwingUtils.getDefaultMonospaceFont());
                            return this ;
                        }
                    };
                
                return new AbstractSelectableTablePanel.CellRenderer(FrankMemoryTableView.this) {
                    @Override
                    protected boolean isIconColumn(int column) {
                        return column == NAME_COL;
                    }
                };
            }
        };
        m_table.setRowSelectionAllowed(true);
        // The toolbar is built as a side effect of table creation, so m_toolBar stays null until
        // createTable has run.
        createToolbar();
        return m_table;
    }

    public HToolBar getToolbar() {
        return m_toolBar;
    }

    private void createToolbar() {
        // Builds the search toolbar, links its search button back to this panel and leaves the
        // toolbar hidden.
        m_toolBar = new HToolBar("vitis_memory_table", null, m_projTab);
        AbstractSearchablePanel.createSearchButton(m_toolBar, this, "_vitis_memory_table", false);
	// Register this panel as the search panel of its toolbar
	AbstractSearchablePanel.registerSearchPanel(m_toolBar.getButton("search"), this);
	setSearchPanelShowing(true);

        m_toolBar.updateToolbar();
        m_toolBar.setVisible(false);
    }

    @Override
    public String getName() {
        return "Memory";
    }
    
    @Override
    public void initSelectableTable(Iterator netIter) {
        m_tableModel.initTable(netIter);
    }

    @Override
    public Selectable getObject(int row) {
        // The row index goes straight into the model list, with no conversion from view order to
        // model order at this point.
        return (Selectable)(m_tableModel.m_rows.get(row)) ;
    }

    @Override
    protected void initPopup(JPopupMenu p) {
        SelectMenu selectMenu = new SelectMenu(m_projTab);
        // The popup entries act on every object selected in the project tab, not only on the rows
        // of this table.
        Collection<Selectable> obj = m_projTab.getSelection().getAllSelectedObjects();

        selectMenu.addHighlightCommand(p, obj);
        p.add(selectMenu.getUnhighlightSelection());
        p.add(selectMenu.getUnhighlightAll());
        p.addSeparator();
    }

    //#######################################################################################
    //#                            Memory Table MODEL                             #
    //#######################################################################################
    private class MemoryTableModel extends AbstractTableModel {

        /**
         * Rows in display order; the getters of each Memory supply its six columns.
         */
        private ArrayList<Memory> m_rows = new ArrayList<>();

        MemoryTableModel() {
            // Loads the diagram's non-direct memories on construction, which is why the outer
            // constructor checks for a diagram first.
            initTable(m_view.getSystemDiagram().getNonDirectMemory().iterator());
        }

        public void initTable(Iterator netIter) {
            // Replaces every row rather than appending; an empty iterator leaves the table empty.
            m_rows.clear();

            while(netIter.hasNext()) {
                Selectable sel = (Selectable)netIter.next();
                // Each element is cast to Selectable and then to Memory, so any element that is
                // not a Memory throws ClassCastException.
                Memory port = (Memory)sel;
                m_rows.add(port);
            }

            // Tells listeners that all rows changed, so the table redraws after a reload.
            fireTableDataChanged();
        }

        @Override
        public int getRowCount() {
            return m_rows.size();
        }

        @Override
        public int getColumnCount() {
            return NUM_COLS;
        }

        @Override
        public String getColumnName(int col) {
            switch (col) {
                case NAME_COL:          return "Name" ;
                case TYPE_COL:          return "Type" ;
                case USED_COL:          return "Used" ;
                case SIZE_COL:          return "Size (kB)" ;
                case BASE_ADDRCOL:      return "Base Address" ;
                case SLR_COL:           return "SLR" ;
            }
            return super.getColumnName(col);
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            Memory memory = m_rows.get(rowIndex);
            switch (columnIndex) {
                case NAME_COL:          return memory.getName();
                case TYPE_COL:          return memory.getType();
                case USED_COL:          return memory.isUsed();
                case SIZE_COL:          return memory.getSize();
                // The base address is shown as a hex string grouped with underscores.
                case BASE_ADDRCOL:      return Strings.formatHexAddressWithUnderscores(memory.getBaseAddress());
                case SLR_COL:           return memory.getSLR();
            }
            // An unknown column index yields this placeholder instead of throwing.
            return "<Error>";
        }
        @Override
        public Class getColumnClass(int col) {
            switch (col) {
                case NAME_COL:          return String.class;
                case TYPE_COL:          return String.class;
                // Used is declared Boolean to match the value getValueAt returns for it; every
                // other column, size included, is declared String.
                case USED_COL:          return Boolean.class;
                case SIZE_COL:          return String.class;
                case BASE_ADDRCOL:      return String.class;
                case SLR_COL:           return String.class;
            }
            return String.class;
        }
    }
}
