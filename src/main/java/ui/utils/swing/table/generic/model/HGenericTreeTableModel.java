package ui.utils.swing.table.generic.model;

import java.util.HashMap;

import ui.utils.jide.table.HTreeTableModel;
import ui.utils.swing.table.generic.HGenericTreeTablePanel;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData;

/**
 * Model of a generic tree table: the rows and columns come from the table's protobuf data (its
 * model part: header columns and rows). Values edited in the table are kept by cell UID and
 * shown instead of the data's own values.
 */
public class HGenericTreeTableModel extends HTreeTableModel<HGenericTreeTableRow>
{
    protected HGenericTreeTablePanel m_treeTablePanel;
    protected HGenericTreeTableData.GenericTreeTableData m_treeTableData;
    protected HGenericTreeTableData.GenericTreeTableModelData m_modelData;
    protected HGenericTreeTableData.GenericTreeTableHeaderData m_headerData;

    /** Values put in cells (by cell UID) that are shown instead of the data's values. */
    private HashMap<Long, Object> m_cellValueOverrides = new HashMap<>();
    /**
     * Off by default, so percentage columns start as counts (Integer class).
     */
    private boolean m_isShowPercentage;

    public HGenericTreeTableModel(HGenericTreeTablePanel treeTablePanel, HGenericTreeTableData.GenericTreeTableData treeTableData)
    {
        super();
        m_treeTablePanel = treeTablePanel;
        // _setData comes first because _init reads m_modelData. _init runs from this constructor,
        // so a subclass override runs before that subclass's own field initializers and
        // constructor body.
        _setData(treeTableData);
        _init();
    }

    private void _setData(HGenericTreeTableData.GenericTreeTableData treeTableData)
    {
        m_treeTableData = treeTableData;
        m_modelData = treeTableData.getModel();
        m_headerData = m_modelData.getHeader();
    }

    /**
     * Adds a row for each top row of the data (each row adds its own children). Subclasses
     * override this to make rows of their own type.
     */
    protected void _init()
    {
        for (HGenericTreeTableData.GenericTreeTableRowData rowData : m_modelData.getRowsList()) {
            addRow(new HGenericTreeTableRow(this, rowData));
        }
    }

    /**
     * Replaces the data: the rows are made again from it and the columns are read again. The
     * kept cell values are dropped, as the new data holds the current values.
     */
    public void updateModel(HGenericTreeTableData.GenericTreeTableData treeTableData)
    {
        cleanup();
        // Overrides are keyed by cell UID, which may name another cell in the new data, so they go
        // with the old data.
        m_cellValueOverrides.clear();
        _setData(treeTableData);
        _init();
        // A structure change, not a data change, because the new header may have another number or
        // kind of columns.
        fireTableStructureChanged();
    }

    public HGenericTreeTablePanel getTreeTablePanel()
    {
        return m_treeTablePanel;
    }

    public HGenericTreeTableData.GenericTreeTableModelData getModelData()
    {
        return m_modelData;
    }

    public HGenericTreeTableData.GenericTreeTableHeaderData getHeaderData()
    {
        return m_headerData;
    }

    //
    // Columns
    //

    @Override
    public int getColumnCount()
    {
        return m_headerData.getColumnsCount();
    }

    @Override
    public String getColumnName(int colIndex)
    {
        // An index out of range gives an empty name instead of the protobuf list's
        // IndexOutOfBoundsException.
        return _isValidColumn(colIndex) ? m_headerData.getColumns(colIndex).getName() : "";
    }

    /** The class of the column's values, from its class type (text when shown as a percentage or in hex). */
    @Override
    public Class<?> getColumnClass(int colIndex)
    {
        if (!_isValidColumn(colIndex)) {
            return Object.class;
        }
        // The boolean test comes before the class type, because check boxes are found from the
        // cells' values, not from the header.
        if (isBooleanClassType(colIndex)) {
            return Boolean.class;
        }
        switch (m_headerData.getColumns(colIndex).getClassType()) {
            case INTEGER_CLASS_TYPE:
            case INTEGER_DROPDOWN_CLASS_TYPE:
                return Integer.class;
            case INTEGER_PERCENTAGE_CLASS_TYPE:
                return m_isShowPercentage ? String.class : Integer.class;
            case FLOAT_CLASS_TYPE:
            case FLOAT_DROPDOWN_CLASS_TYPE:
                return Float.class;
            case STRING_CLASS_TYPE:
            case STRING_DROPDOWN_CLASS_TYPE:
            case HEXADECIMAL_CLASS_TYPE:
                return String.class;
            default:
                // Any other class type falls back to Object.
                return Object.class;
        }
    }

    public String getColumnToolTip(int colIndex)
    {
        return _isValidColumn(colIndex) ? m_headerData.getColumns(colIndex).getTooltip() : "";
    }

    /** The model indexes of the hidden columns: none, as the data shows every column it names. */
    public int[] getHiddenColumns()
    {
        // A new empty array on each call, so callers may keep or change it.
        return new int[0];
    }

    /** True if a cell of the column (in any row, also under collapsed rows) is a hyperlink. */
    public boolean isHyperlink(int colIndex)
    {
        if (!_isValidColumn(colIndex)) {
            return false;
        }
        // Every row is scanned on each call, so the cost grows with the whole tree, not with the
        // visible rows.
        for (HGenericTreeTableRow row : getRows(true)) {
            if (row.isCellHyperlink(colIndex)) {
                return true;
            }
        }
        return false;
    }

    /** True if the column holds check boxes: its first cell with a value holds a boolean. */
    public boolean isBooleanClassType(int colIndex)
    {
        if (!_isValidColumn(colIndex)) {
            return false;
        }
        for (HGenericTreeTableRow row : getRows(true)) {
            HGenericTreeTableData.GenericTreeTableCellData cellData = row.getCellData(colIndex);
            if (cellData != null && cellData.hasValue()) {
                // The first cell with a value decides and later cells are not looked at, so a
                // column that mixes booleans and numbers takes the kind of its first valued cell.
                return cellData.getValue().hasBoolVal();
            }
        }
        // A column with no valued cell, or a model with no rows, is not boolean.
        return false;
    }

    /** True if the column's values are chosen from a list (the *_DROPDOWN_CLASS_TYPE types). */
    public boolean isDropDownClassType(int colIndex)
    {
        if (!_isValidColumn(colIndex)) {
            return false;
        }
        switch (m_headerData.getColumns(colIndex).getClassType()) {
            case INTEGER_DROPDOWN_CLASS_TYPE:
            case FLOAT_DROPDOWN_CLASS_TYPE:
            case STRING_DROPDOWN_CLASS_TYPE:
                return true;
            default:
                return false;
        }
    }

    /** Whether percentage columns show their values as a percentage of their total. */
    public boolean isShowPercentage()
    {
        return m_isShowPercentage;
    }

    public void setShowPercentage(boolean isShowPercentage)
    {
        m_isShowPercentage = isShowPercentage;
        // Fires a data change so that every cell repaints in the new mode.
        fireTableDataChanged();
    }

    private boolean _isValidColumn(int colIndex)
    {
        return colIndex >= 0 && colIndex < m_headerData.getColumnsCount();
    }

    //
    // Cells (by model row index)
    //

    private HGenericTreeTableRow _getRow(int rowIndex)
    {
        // A model index out of range gives null, which the callers below turn into "", false or -1
        // instead of throwing.
        return (rowIndex >= 0 && rowIndex < getRowCount()) ? getRowAt(rowIndex) : null;
    }

    /** The table that the row names (shown when it is selected), "" if none. */
    public String getAssociatedTable(int rowIndex)
    {
        HGenericTreeTableRow row = _getRow(rowIndex);
        return (row != null) ? row.getAssociatedTable() : "";
    }

    public String getCellTooltip(int rowIndex, int colIndex)
    {
        HGenericTreeTableRow row = _getRow(rowIndex);
        return (row != null) ? row.getCellTooltip(colIndex) : "";
    }

    public boolean isCellHyperlink(int rowIndex, int colIndex)
    {
        HGenericTreeTableRow row = _getRow(rowIndex);
        return row != null && row.isCellHyperlink(colIndex);
    }

    /** The UID of the cell, -1 if it has none. */
    public long getCellUid(int rowIndex, int colIndex)
    {
        HGenericTreeTableRow row = _getRow(rowIndex);
        // Also -1 when the row index is out of range.
        return (row != null) ? row.getCellUid(colIndex) : -1;
    }

    /** The cell's value as text, "" if it has none. */
    public String getStringValue(int rowIndex, int colIndex)
    {
        HGenericTreeTableRow row = _getRow(rowIndex);
        Object value = (row != null) ? row.getRowValueAt(colIndex) : null;
        // A missing row and a null value both give "", so the text cannot tell them apart.
        return (value != null) ? value.toString() : "";
    }

    //
    // Values kept by cell UID
    //

    public Object getCellValueOverride(long cellUid)
    {
        // null both for an unknown UID and for a UID kept with a null value; only the map's
        // containsKey tells them apart.
        return m_cellValueOverrides.get(cellUid);
    }

    public void setCellValueOverride(long cellUid, Object value)
    {
        // A later put for the same UID replaces the earlier value; the map is cleared only in
        // updateModel.
        m_cellValueOverrides.put(cellUid, value);
    }

    public HashMap<Long, Object> getCellValueOverrideHashMap()
    {
        // This is the live map, not a copy, so changes made through it act on this model.
        return m_cellValueOverrides;
    }

    public void setCellValueOverrideHashMap(HashMap<Long, Object> cellValueOverrideHM)
    {
        // A given map is used as it is, not copied, so later changes to it show here. null starts
        // a new empty map.
        m_cellValueOverrides = (cellValueOverrideHM != null) ? cellValueOverrideHM : new HashMap<>();
    }
}
