// Stand-in for the outside grid library: a table that picks renderers/editors by cell class and context.
package com.jidesoft.grid;

import com.jidesoft.converter.ConverterContext;
import javax.swing.CellEditor;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Picks the renderer and editor of a cell: the one set on the column, else the one the
 * {@link CellRendererManager}/{@link CellEditorManager} keep for the cell class and editor context
 * (which a {@link ContextSensitiveTableModel} gives per cell), else the default cell renderer.
 */
public class ContextSensitiveTable extends JideTable {
    private boolean m_cellRendererManagerEnabled = true;
    private TableCellRenderer m_defaultCellRenderer;
    private TableColumnWidthKeeper m_widthKeeper;

    public ContextSensitiveTable() {
        this(null, null, null);
    }

    public ContextSensitiveTable(TableModel model) {
        this(model, null, null);
    }

    public ContextSensitiveTable(TableModel model, TableColumnModel columnModel, ListSelectionModel selectionModel) {
        super(model, columnModel, selectionModel);
    }

    /** @return the context sensitive model of the chain and the row/column in it, or null */
    private int[] cell(int row, int column, TableModel[] found) {
        TableModel m = TableModelWrapperUtils.getActualTableModel(getModel(), ContextSensitiveTableModel.class);
        if (m == null || row < 0 || column < 0) {
            return null;
        }
        found[0] = m;
        int r = TableModelWrapperUtils.getActualRowAt(getModel(), row, m);
        int c = TableModelWrapperUtils.getActualColumnAt(getModel(), convertColumnIndexToModel(column), m);
        return r < 0 || c < 0 ? null : new int[] {r, c};
    }

    /** @return the class of the cell (view indexes) */
    public Class<?> getCellClassAt(int row, int column) {
        TableModel[] m = new TableModel[1];
        int[] rc = cell(row, column, m);
        Class<?> type = rc == null ? null : ((ContextSensitiveTableModel) m[0]).getCellClassAt(rc[0], rc[1]);
        return type != null ? type : getColumnClass(column);
    }

    public EditorContext getEditorContextAt(int row, int column) {
        TableModel[] m = new TableModel[1];
        int[] rc = cell(row, column, m);
        return rc == null ? null : ((ContextSensitiveTableModel) m[0]).getEditorContextAt(rc[0], rc[1]);
    }

    public ConverterContext getConverterContextAt(int row, int column) {
        TableModel[] m = new TableModel[1];
        int[] rc = cell(row, column, m);
        return rc == null ? null : ((ContextSensitiveTableModel) m[0]).getConverterContextAt(rc[0], rc[1]);
    }

    public void setCellRendererManagerEnabled(boolean enabled) {
        m_cellRendererManagerEnabled = enabled;
    }

    /** The renderer of the cells that neither the column nor the renderer manager give one. */
    public void setDefaultCellRenderer(TableCellRenderer renderer) {
        m_defaultCellRenderer = renderer;
    }

    public TableColumnWidthKeeper getTableColumnWidthKeeper() {
        return m_widthKeeper;
    }

    public void setTableColumnWidthKeeper(TableColumnWidthKeeper keeper) {
        m_widthKeeper = keeper;
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        TableColumn tc = getColumnModel().getColumn(column);
        if (tc.getCellRenderer() != null) {
            return tc.getCellRenderer();
        }
        TableCellRenderer r = getCellRendererFromManager(row, column);
        if (r != null) {
            return r;
        }
        return m_defaultCellRenderer != null ? m_defaultCellRenderer : super.getCellRenderer(row, column);
    }

    /** @return the renderer the manager keeps for the cell class and context, or null */
    protected TableCellRenderer getCellRendererFromManager(int row, int column) {
        if (!m_cellRendererManagerEnabled) {
            return null;
        }
        EditorContext context = getEditorContextAt(row, column);
        Class<?> type = getCellClassAt(row, column);
        if (context == null && m_defaultCellRenderer != null && getDefaultRenderer(type) == getDefaultRenderer(Object.class)) {
            return null;
        }
        return CellRendererManager.getRenderer(type, context);
    }

    @Override
    public TableCellEditor getCellEditor(int row, int column) {
        TableColumn tc = getColumnModel().getColumn(column);
        if (tc.getCellEditor() != null) {
            return tc.getCellEditor();
        }
        TableCellEditor e = getCellEditorFromManager(row, column);
        return e != null ? e : super.getCellEditor(row, column);
    }

    /** @return a new editor from the manager for the cell class and context, or null */
    protected TableCellEditor getCellEditorFromManager(int row, int column) {
        CellEditor e = CellEditorManager.getEditor(getCellClassAt(row, column), getEditorContextAt(row, column));
        if (e instanceof ContextSensitiveCellEditor) {
            ((ContextSensitiveCellEditor) e).setType(getCellClassAt(row, column));
            ((ContextSensitiveCellEditor) e).setConverterContext(getConverterContextAt(row, column));
            ((ContextSensitiveCellEditor) e).setEditorContext(getEditorContextAt(row, column));
        }
        return e instanceof TableCellEditor ? (TableCellEditor) e : null;
    }
}
