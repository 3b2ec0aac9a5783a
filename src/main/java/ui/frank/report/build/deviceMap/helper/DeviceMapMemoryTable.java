/*
 * Lists a device map model's non-direct memories in a selectable six-column table showing name,
 * type, used flag, size, base address and SLR. The inner table model fills its row list from an
 * iterator when it is built, and refills it whenever initSelectableTable passes a new iterator.
 * getObject maps a row back to its Memory for selection handling. createTable supplies the
 * per-column renderers and builds a search toolbar, which is kept hidden and handed to the info
 * panel to place above the table. The popup offers highlight and unhighlight commands for the
 * current project selection.
 */
package ui.frank.report.build.deviceMap.helper;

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
import ui.frank.report.build.deviceMap.model.DeviceMapModel;
import ui.frank.report.helper.selectable.FrankSelectableTablePanel;
import ui.menu.SelectMenu;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.toolbar.HToolBar;

public class DeviceMapMemoryTable extends FrankSelectableTablePanel {
    /**
     * Each index is one past the previous, so NUM_COLS comes out at 6. Reordering these lines
     * reorders the names, values, classes and renderers together.
     */
    private final static int NAME_COL       = 0;
    private final static int TYPE_COL       = NAME_COL+1;
    private final static int USED_COL       = TYPE_COL+1;
    private final static int SIZE_COL       = USED_COL+1;
    private final static int BASE_ADDRCOL   = SIZE_COL+1;
    private final static int SLR_COL        = BASE_ADDRCOL+1;
    private final static int NUM_COLS       = SLR_COL+1;

    private final DeviceMapModel m_model;
    private MemoryTableModel    m_tableModel;
    private HToolBar            m_toolBar;

    /**
     * <pre>
     * Constructor.
     * </pre>
     */
    DeviceMapMemoryTable(DeviceMapModel model) {
        super(FrankResource.FrankMemoryTableView_MEMORY_TABLE);
        @SuppressWarnings("unused")
        String tip = "Memory Table";
	m_model = model;
        // MemoryTableModel's constructor reads m_model, so m_model must be assigned before this
        // line or the constructor throws a NullPointerException.
        m_tableModel = new MemoryTableModel();
        setModel(m_tableModel);
        // This runs after setModel so that the columns and rows exist when they are sized.
        sizeAllColumns();
    }

    @Override
    protected HTable createTable() {
        // Create own set of columns (style)
        m_table = new HTable(getResource()) { 
            @Override
            public String getTableColumnPreferenceKey() {
                return "FRANK_MEMORY_COL";
            }

            @Override
            public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
                // The Used column's values are Booleans, which matches the Boolean class that
                // getColumnClass reports for it.
                if (columnIndex == USED_COL) {
                    return new AbstractSelectableTablePanel.BooleanCellRenderer(DeviceMapMemoryTable.this);
                } else if (columnIndex == BASE_ADDRCOL) {
                    return new AbstractSelectableTablePanel.CellRenderer(DeviceMapMemoryTable.this) {
                        @Override
                        public Component getTableCellRendererComponent(JTable table,
                                   Object value, boolean isSelected,
                                   boolean hasFocus, int row, int column) {
                            // The superclass call sets up text and colours first, and only the
                            // font is replaced afterwards. With a monospaced font, hex digits line
                            // up from row to row.
                            super.getTableCellRendererComponent(table, value,
                                                           isSelected, hasFocus,
                                                           row, column);
                            // Monospaced font for addresses
                            setFont(SwingUtils.getDefaultMonospaceFont());

                            return this;
                        }
                    };
                } else {
                    // Every remaining column uses the shared renderer, and only the name column
                    // shows an icon.
                    return new AbstractSelectableTablePanel.CellRenderer(DeviceMapMemoryTable.this) {
                        @Override
                        protected boolean isIconColumn(int column) {
                            return column == NAME_COL;
                        }
                    };
                }
            }
        };
        m_table.setRowSelectionAllowed(true);

        // The toolbar is created only here, so getToolbar returns null until createTable has run.
        createToolbar();
        return (m_table);
    }

    public HToolBar getToolbar() {
	return m_toolBar;
    }

    private void createToolbar() {
        m_toolBar = new HToolBar("vitis_memory_table", null, m_projTab);
	// The search button is added to the toolbar and registered with this panel, and the toolbar is
	// then refreshed so the new button is included.
	AbstractSearchablePanel.createSearchButton(m_toolBar, this, "_vitis_memory_table", false);
	AbstractSearchablePanel.registerSearchPanel(m_toolBar.getButton("search"), this);
	setSearchPanelShowing(true);
	m_toolBar.updateToolbar();

        // The toolbar is built but kept hidden
        m_toolBar.setVisible(false);
    }

    @Override
    public String getName() {
        return "Memory";
    }

    @Override
    public void initSelectableTable(Iterator netIter) {
        // This replaces every row. Each element must be a Memory, or the cast in initTable throws
        // a ClassCastException.
        m_tableModel.initTable(netIter);
    }

    @Override
    public Selectable getObject(int row) {
        // The row must lie between 0 and the row count minus one, or the list throws an
        // IndexOutOfBoundsException.
        return m_tableModel.m_rows.get(row);
    }

    @Override
    protected void initPopup(JPopupMenu p) {
        SelectMenu selectMenu = new SelectMenu(m_projTab);

        // The commands act on everything selected in the project tab, not only on rows of this
        // table.
        Collection<Selectable> obj = m_projTab.getSelection().getAllSelectedObjects();
        selectMenu.addHighlightCommand(p, obj);
        p.add(selectMenu.getUnhighlightSelection());
        p.add(selectMenu.getUnhighlightAll());

        p.addSeparator();
    }


    private class MemoryTableModel extends AbstractTableModel {
        /**
         * The outer class reads this list directly in getObject.
         */
        private ArrayList<Memory> m_rows = new ArrayList<Memory>();
        
        MemoryTableModel() {
            initTable(m_model.getNonDirectMemory().iterator());
        }

        public void initTable(Iterator netIter) {
        	// Old rows are cleared before refilling, so an empty iterator leaves an empty table.
        	// fireTableDataChanged then makes the view re-read every row.
        	m_rows.clear();
	        while (netIter.hasNext()) {
	            Selectable sel = (Selectable) netIter.next();
	            Memory port = (Memory)sel;
	            m_rows.add(port);
	        }
            fireTableDataChanged();
        }

        public int getRowCount() {
            return (m_rows.size());
        }

        public int getColumnCount() {
            return (NUM_COLS);
        }

        public String getColumnName(int col) {
            switch (col) {
                case NAME_COL:
                    return "Name";
                case TYPE_COL:
                    return "Type";
                case USED_COL:
                    return "Used";
                case SIZE_COL:
                    return "Size (kB)";
                case BASE_ADDRCOL:
                    return "Base Address";
                case SLR_COL:
                    return "SLR";
                default:
                    return super.getColumnName(col);
            }
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            Memory memory = m_rows.get(rowIndex);
            switch ( columnIndex ) {
                case NAME_COL:
                    return memory.getName();
                case TYPE_COL:
                    return memory.getType();
                case USED_COL:
                    return memory.isUsed();
                case SIZE_COL:
                    return memory.getSize();
                case BASE_ADDRCOL:
                    // The address is shown as a hex string with underscores, which is why this
                    // column reports String.
                    return Strings.formatHexAddressWithUnderscores(memory.getBaseAddress());
                case SLR_COL:
                    return memory.getSLR();
                default:
                    // An index outside the six columns gets a placeholder text instead of an
                    // exception.
                    return "<Error>";
            }
        }

        /**
         * Every column except Used reports String, so the table treats only Used as boolean.
         */
        public Class getColumnClass(int col) {
            switch (col) {
                case NAME_COL:
                case TYPE_COL:
                case SIZE_COL:
                case BASE_ADDRCOL:
                case SLR_COL:
                    return String.class;
                case USED_COL:
                    return Boolean.class;
                default:
                    return String.class;
            }
        }
    }
}
