/*
 * Shows the memory buffers of one AIE port constraint in a selectable table, one row per buffer
 * with its name, tile column, tile row, bank and offset in hex. The constructor takes the buffer
 * list from the port constraint, and both the inner table model and getObject index into that
 * list, so row n is always buffer n. The table is built with a renderer per column, and the popup
 * menu offers a jump to the constraint's source file when the constraint records one.
 */
package ui.frank.report.build.aie.aieconstr;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.data.Selectable;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.aiengine.AieMemoryBuffer;
import ui.frank.model.aiengine.AiePortConstraint;
import ui.frank.report.helper.selectable.FrankSelectableTablePanel;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;

public class AieBufferConstraintTable
    extends FrankSelectableTablePanel
{
    /**
     * Column indices shared by getColumnName, getValueAt and getColumnClass, so all three must
     * keep the same order; NUM_COLS is their count and bounds the width loop in
     * getTableColumnWidth.
     */
    private static final int NAME_COL = 0;
    private static final int TILE_COL = 1;
    private static final int TILE_ROW = 2;
    private static final int BANK_COL = 3;
    private static final int OFFSET_COL = 4;
    private static final int NUM_COLS = 5;

    private BufferConstrTableModel m_tableModel;
    private AieConstraintsPane m_view;
    private AiePortConstraint m_portConstr;
    /**
     * Rows of the table, read live by getRowCount, getValueAt and getObject through this one
     * reference.
     */
    private ArrayList<AieMemoryBuffer> m_memRows;


    AieBufferConstraintTable(AieConstraintsPane view, AiePortConstraint portConstr)
    {
        super(FrankResource.AieBufferConstraintTable_BUFFER_CONSTRAINTS_TABLE);
        String tip = "Buffer Constraints Table";

        m_view = view;
        m_portConstr = portConstr;
        m_memRows = portConstr.getBuffers();
        // The model is set before sizing so that sizeAllColumns sees all five columns.
        m_tableModel = new BufferConstrTableModel();
        setModel(m_tableModel);
        getTable().setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        // Column sizing is skipped when the report view is in incognito mode.
        if (!view.getReportViee().isIncognitoMode()) {
            sizeAllColumns();
        }
    }


    @Override
    protected void _init(boolean hasScrollPane, boolean hasPreviewGadget)
    {
        // Always created with a scroll pane and a preview gadget.
        super._init(true, true);

        m_scrollPane.setBorder(SwingUtils.createMatteBorder(1, 1, 1, 1, HColorUtils.getSyntheticaThinBorderColor()));
        m_scrollPane.setPreferredSize(new Dimension(100, 100));

        setPreferredWidth( 100);
    }



    /**
     * Adds up the preferred widths of the five columns; if every width is zero it falls back to
     * 150, so callers never get 0.
     */
    public int getTableColumnWidth()
    {
        int size = 0;
        for (int i=0; i<NUM_COLS; i++) {
            TableColumn col = m_table.getTableColumn(i);
            size += col.getPreferredWidth();
        }
        if (size > 0) {
            return size;
        }
        return 150;
    }


    @Override
    public Icon getIconForObject(Selectable obj)
    {
        return HIcon.AIE_BUFFER.getIcon();
    }


    @Override
    protected HTable createTable()
    {
        m_table = new HTable(getResource())
        {
            @Override
            public String getTableColumnPreferenceKey()
            {
                return null;
            }


            @Override
            public TableCellRenderer createTableColumnCellRenderer(int columnIndex)
            {
                // Index 4 is OFFSET_COL; its renderer switches to a monospace font so hex offsets
                // of different lengths line up.
                if (columnIndex == 4) {
                    return new AbstractSelectableTablePanel.CellRenderer(AieBufferConstraintTable.this) {
                        @Override
                        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                                       boolean hasFocus, int row, int column)
                        {
                            // The base renderer runs first to apply the usual colours and text;
                            // only the font is then replaced.
                            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                            setFont(SwingUtils.getDefaultMonospaceFont());
                            return this;
                        }
                    };
                } else {
                    // Every other column uses the base renderer with the icon only in column 0,
                    // the name column, where getIconForObject supplies the buffer icon.
                    return new AbstractSelectableTablePanel.CellRenderer(AieBufferConstraintTable.this) {
                        @Override
                        protected boolean isIconColumn(int column)
                        {
                            return column == 0;
                        }
                    };
                }
            }
        };

        m_table.setRowSelectionAllowed(true);
        return m_table;
    }




    private class BufferConstrTableModel
        extends AbstractTableModel
    {
        BufferConstrTableModel()
        {
        }


        /**
         * Does nothing: the rows already come from m_memRows, set in the constructor, so the
         * iterator passed through initSelectableTable is ignored.
         */
        public void initTable(Iterator netIter)
        {
            // Intentionally Blank
        }
            
        @Override
        public int getRowCount()
        {
            // The row count follows the list size, so an empty buffer list gives an empty table.
            return m_memRows.size();
        }


        @Override
        public int getColumnCount()
        {
            return NUM_COLS;
        }


        @Override
        public String getColumnName(int col)
        {
            switch (col) {
                case NAME_COL: return "Name";
                case TILE_COL: return "Column";
                case TILE_ROW: return "Row";
                case BANK_COL: return "Bank";
                case OFFSET_COL: return "Offsets";
                default: return "unknown";
            }
        }


        @Override
         public Object getValueAt(int rowIndex, int columnIndex)
        {
            AieMemoryBuffer memory = m_memRows.get(rowIndex);
            switch(columnIndex) {
                case NAME_COL: return memory.getName();
                case TILE_COL: return memory.getColumn();
                case TILE_ROW: return memory.getRow();
                case BANK_COL: return memory.getBankId();
                // The offset is formatted as upper-case base 16 with a 0x prefix, for example 4096
                // becomes "0x1000" and 255 becomes "0xFF".
                case OFFSET_COL: return "0x" + Integer.toString(memory.getOffset(), 16).toUpperCase();
                default: return "<Error>";
            }
        }


        @Override
        public Class getColumnClass(int col)
        {
            // Only tile column and tile row report Integer; bank, name and the formatted offset
            // string report String.
            switch (col) {
                case TILE_COL: return Integer.class;
                case TILE_ROW: return Integer.class;
                default: return String.class;
            }
        }
    }

    @Override
    public Selectable getObject(int row)
    {
        // Maps a table row straight to the buffer at the same list index, matching the order used
        // by getValueAt.
        return m_memRows.get(row);
    }

    @Override
    public void initSelectableTable(Iterator netIter)
    {
        m_tableModel.initTable(netIter);
    }

    @Override
    protected void initPopup(JPopupMenu popup)
    {
        // The menu item is added only when source info exists and its file name is valid, so the
        // action below can read both without further checks.
        if (m_portConstr.getBufferSrcInfo()!=null && Strings.isValid(m_portConstr.getBufferSrcInfo().getFile())) {

            HMenuItem item = new HMenuItem("Goto Constraint Source", (HResource) null);
            item.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // The file name is resolved against the compile solution's include paths on
                    // each click, then opened at the line stored in the same source info.
                    File file = m_view.getCompileSol().findInIncludePaths(m_portConstr.getBufferSrcInfo().getFile());
                    FrankUtils.openSourceFile(AieBufferConstraintTable.this, file, m_portConstr.getBufferSrcInfo().getLine());
                }
            });
            popup.add(item);

        }
    }
}
