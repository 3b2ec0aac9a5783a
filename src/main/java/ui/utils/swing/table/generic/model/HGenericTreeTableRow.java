/*
 * Wraps one row message from the generic tree-table data and answers the table's per-cell queries
 * from it. Construction walks the nested row list recursively, creating a child row for each
 * nested message and registering it under this row, so one root message yields a whole subtree.
 * Cell accessors index the row's cell list by column, first checking the index against this row's
 * cell count and returning a fixed default (0, false, empty string, null or NO_TYPE) when it is
 * out of range. Displayed values are looked up in a value-override map held by the model, keyed by
 * cell UID, before the typed value in the cell message is used. Edits are first offered to the
 * panel, which can veto them, and are then stored in that map.
 */
package ui.utils.swing.table.generic.model;

import java.text.DecimalFormat;
import java.util.HashMap;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.table.generic.HGenericTreeTablePanel;
import ui.utils.swing.table.generic.helper.HGenericTreeTableUtils;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData;

/**
 * This class represents Rows in the generic tree table
 */
public class HGenericTreeTableRow extends HTreeTableRow
{
    /**
     * Source message for this row, read by nearly every accessor; the same colIndex is used both
     * on its cell list and on the header's column list.
     */
    protected HGenericTreeTableData.GenericTreeTableRowData m_rowData;

    /**
     * The model is handed to the superclass and to each child, so every row in the tree shares one
     * model and, through it, one override map.
     */
    public HGenericTreeTableRow(HGenericTreeTableModel treeTableModel, HGenericTreeTableData.GenericTreeTableRowData rowData)
    {
        super(treeTableModel);
        m_rowData = rowData;
        // Children are built inside the constructor, so when it returns the full subtree below
        // this message is already registered in the model.
        addChildRows(treeTableModel, rowData);
    }

    /**
     * Add this row's children to the hierarchy, this is folders inside folders.
     */
    protected void addChildRows(HGenericTreeTableModel treeTableModel, HGenericTreeTableData.GenericTreeTableRowData rowData)
    {
        // Recursion: each child's constructor adds its own children before returning, so depth
        // follows the nesting of the message; an empty list adds nothing.
        for (HGenericTreeTableData.GenericTreeTableRowData row : rowData.getRowsList())
        {
            // The child's whole subtree is built before the child itself is attached under this
            // row.
            treeTableModel.addRow(this, new HGenericTreeTableRow(treeTableModel, row));
        }
    }

    /**
     * Retrieve the table associated with this row
     */
    public String getAssociatedTable()
    {
        return m_rowData.getAssociatedTable();
    }

    /*
     * Accessor methods used to get data directly from row or cell in row
     */

    /**
     * Return the cell background color
     */
    public int getCellBackgroundColor(int colIndex)
    {
        // Out-of-range indexes, negative ones included, yield 0 instead of throwing.
        if (!_validateColumnIndex(colIndex))
        {
            return 0;
        }

        HGenericTreeTableData.GenericTreeTableCellData cellData = m_rowData.getCells(colIndex);
        return cellData.getBackgroundColor();
    }

    /**
     * Return isBold property
     */
    public boolean getCellisBold(int colIndex)
    {
        if (!_validateColumnIndex(colIndex))
        {
            return false;
        }

        HGenericTreeTableData.GenericTreeTableCellData cellData = m_rowData.getCells(colIndex);
        // Only a flag that is present and true counts as bold; isCellBold reads the same flag
        // without the presence check.
        return cellData.hasIsBold() && cellData.getIsBold();
    }

    /**
     * Return isItalic property
     */
    public boolean getCellisItalic(int colIndex)
    {
        if (!_validateColumnIndex(colIndex))
        {
            return false;
        }

        HGenericTreeTableData.GenericTreeTableCellData cellData = m_rowData.getCells(colIndex);
        return cellData.hasIsItalic() && cellData.getIsItalic();
    }

    /**
     * Retrieve column associated with cell
     */
    public HGenericTreeTableData.GenericTreeTableColumnData getCellColumn(int colIndex)
    {
        if (!_validateColumnIndex(colIndex))
        {
            return null;
        }

        // Column metadata comes from the model's header, not from this row; the index is checked
        // against this row's cell count and then used on the header's column list.
        return this.getTreeTableModel().getHeaderData().getColumns(colIndex);
    }

    /**
     * Returns cell data
     */
    public HGenericTreeTableData.GenericTreeTableCellData getCellData(int colIndex)
    {
        if (!_validateColumnIndex(colIndex))
        {
            return null;
        }

        return m_rowData.getCells(colIndex);
    }

    /**
     * Return the cell foreground color
     */
    public int getCellForegroundColor(int colIndex)
    {
        if (!_validateColumnIndex(colIndex))
        {
            return 0;
        }

        HGenericTreeTableData.GenericTreeTableCellData cellData = m_rowData.getCells(colIndex);
        return cellData.getForegroundColor();
    }

    /**
     * Return the cell icon
     */
    protected HIcon getCellIcon(int colIndex)
    {
        if (!_validateColumnIndex(colIndex))
        {
            return null;
        }

        HGenericTreeTableData.GenericTreeTableCellData cellData = m_rowData.getCells(colIndex);
        cellData.getIcon();

        return null;
    }

    /**
     * Retrieve popup text associated with cell
     */
    public String getCellPopupText(int colIndex)
    {
        if (!_validateColumnIndex(colIndex))
        {
            return "";
        }

        HGenericTreeTableData.GenericTreeTableCellData cellData = m_rowData.getCells(colIndex);
        return cellData.getPopupText();
    }

    /**
     * Returns severity associated with cell
     */
    public HGenericTreeTableData.GenericTreeTableSeverityType getCellSeverity(int colIndex)
    {
        if (!_validateColumnIndex(colIndex))
        {
            return HGenericTreeTableData.GenericTreeTableSeverityType.NO_TYPE;
        }

        HGenericTreeTableData.GenericTreeTableCellData cellData = m_rowData.getCells(colIndex);
        // An unset severity maps to NO_TYPE, the same value returned for a bad index, so callers
        // cannot tell the two cases apart.
        if (cellData.hasSeverity())
        {
            return cellData.getSeverity();
        }
        else
        {
            return HGenericTreeTableData.GenericTreeTableSeverityType.NO_TYPE;
        }
    }

    /**
     * Return the cell tooltip
     */
    public String getCellTooltip(int colIndex)
    {
        if (!_validateColumnIndex(colIndex))
        {
            return "";
        }

        HGenericTreeTableData.GenericTreeTableCellData cellData = m_rowData.getCells(colIndex);
        String tooltip = cellData.getTooltip();
        // For percentage columns with no explicit tooltip, builds a "value of total" text; e.g.
        // column total 200, no cell total, value 50 gives "50 of 200".
        if (tooltip.isEmpty() && getCellColumn(colIndex).getClassType() == HGenericTreeTableData.GenericTreeTableColumnClassType.INTEGER_PERCENTAGE_CLASS_TYPE)
        {
            int total = 0;
            HGenericTreeTableData.GenericTreeTableColumnData columnData = this.getCellColumn(colIndex);
            if (columnData.hasUintTotalVal())
            {
                total = columnData.getUintTotalVal();
            }

            HGenericTreeTableData.GenericTreeTableValueData valueData = cellData.getValue();
            // A positive per-cell total replaces the column total; with column total 200 and cell
            // total 80, value 50 gives "50 of 80". A zero or unset cell total leaves the column
            // total in place.
            if (valueData.hasUintTotalVal() && valueData.getUintTotalVal() > 0)
            {
                total = valueData.getUintTotalVal();
            }
            // With no positive total, or no unsigned value, the tooltip stays empty and the next
            // step may still fill it.
            if (total > 0 && valueData.hasUintVal())
            {
                tooltip = valueData.getUintVal() + " of " + total;
            }
        }

        // Runs only when no earlier step produced text; cells that truncate their path from the
        // front show their full string here.
        if (tooltip.isEmpty() && cellData.getIsTruncatePathFromFront())
        {
            String strVal = cellData.getValue().getStrVal();
            // Only a string that passes Strings.isValid replaces the empty tooltip.
            if (Strings.isValid(strVal))
            {
                tooltip = strVal;
            }
        }

        return tooltip;
    }

    /**
     * Return Cell UID
     */
    public long getCellUid(int colIndex)
    {
        HGenericTreeTableData.GenericTreeTableCellData cellData = this.getCellData(colIndex);
        // -1 marks "no UID", covering both an invalid column (getCellData returns null) and a cell
        // without the field; hasCellUid relies on this sentinel.
        return (cellData == null) ? -1 : (cellData.hasCellUid() ? cellData.getCellUid() : -1);
    }

    /**
     * Return cell value-override
     */
    public Object getCellValueOverride(long cellUid)
    {
        // The lookup goes through the model, so every row of the same model reads the same
        // override entries.
        return getTreeTableModel().getCellValueOverride(cellUid);
    }

    /**
     * Return Hash map of cell value-override
     */
    public HashMap<Long, Object> getCellValueOverrideHashMap()
    {
        return getTreeTableModel().getCellValueOverrideHashMap();
    }

    /**
     * Return line number
     */
    public int getLineNumber()
    {
        // Rows without a line number report 0.
        return m_rowData.hasLineNumber() ? m_rowData.getLineNumber() : 0;
    }

    /**
     * Return max fraction digits
     */
    public int getMaxFractionDigits(int colIndex)
    {
        if (!_validateColumnIndex(colIndex))
        {
            // 3 is the fallback digit count for an invalid column.
            return 3;
        }

        // Column-level setting
        int maxFractionDigits = ((HGenericTreeTableModel)m_model).getHeaderData().getColumns(colIndex).getMaxFractionDigits();

        // Cell-level setting
        HGenericTreeTableData.GenericTreeTableCellData cellData = m_rowData.getCells(colIndex);
        // A cell-level value, when present, wins over the column's; e.g. column 2 and cell 5 gives
        // 5, column 2 and no cell value gives 2.
        return cellData.hasMaxFractionDigits() ? cellData.getMaxFractionDigits() : maxFractionDigits;
    }

    /**
     * Returns metadata at the given index in the list
     */
    public String getMetaData(int index)
    {
        // No bounds check here; callers should keep index between 0 and getMetadataCount() - 1.
        return m_rowData.getMetadata(index);
    }

    /**
     * Returns the total number of metadata entries in this row
     */
    public int getMetadataCount()
    {
        return m_rowData.getMetadataCount();
    }

    @Override
    public String getName(boolean showCount)
    {
        // Rows supply no name text; the result is the empty string whatever showCount is.
        return "";
    }

    /**
     * Return the row background color
     */
    protected int getRowBackgroundColor()
    {
        return m_rowData.getBackgroundColor();
    }

    /**
     * Return the row foreground color
     */
    protected int getRowForegroundColor()
    {
        return m_rowData.getForegroundColor();
    }

    /**
     * Returns Row data
     */
    public HGenericTreeTableData.GenericTreeTableRowData getRowData()
    {
        return m_rowData;
    }

    @Override
    public Object getRowValueAt(int colIndex)
    {
        if (!_validateColumnIndex(colIndex))
        {
            return null;
        }

        HGenericTreeTableData.GenericTreeTableCellData cellData = m_rowData.getCells(colIndex);
        // Cells without a value show as null, i.e. empty.
        if (!cellData.hasValue())
        {
            return null;
        }

        // The column class type decides formatting: hexadecimal columns render numbers as "0x"
        // strings, and percentage columns render as a percent only when the model's percentage
        // toggle is on.
        boolean isHexadecimalClassType = (getCellColumn(colIndex).getClassType() == HGenericTreeTableData.GenericTreeTableColumnClassType.HEXADECIMAL_CLASS_TYPE);
        boolean showPercentage = (getCellColumn(colIndex).getClassType() ==
                HGenericTreeTableData.GenericTreeTableColumnClassType.INTEGER_PERCENTAGE_CLASS_TYPE) && getTreeTableModel().isShowPercentage();

        // Value Override takes priority over own value
        if (cellData.hasCellUid())
        {
            Object obj = getTreeTableModel().getCellValueOverride(cellData.getCellUid());
            // Only an HGenericCellOverrideData entry replaces the cell's value; any other object
            // stored under the UID falls through to the message value.
            if (obj instanceof HGenericCellOverrideData)
            {
                HGenericCellOverrideData cellOverrideData = (HGenericCellOverrideData)obj;

                return cellOverrideData.getValue();
            }
        }

        HGenericTreeTableData.GenericTreeTableValueData valueData = cellData.getValue();
        return _getCellValue(valueData, isHexadecimalClassType, showPercentage, colIndex);
    }

    @Override
    public void setValueAt(Object value, int colIndex)
    {
        // Allow extending pages to override row value update
        if (!getTreeTablePanel().processCellUpdate(value, getCellData(colIndex), this, this.getTreeTableModel()))
        {
            // The panel may reject the edit; returning here leaves both the override map and the
            // superclass state unchanged.
            return;
        }

        // Stash the new value in the value-override hash map
        if (hasCellUid(colIndex))
        {
            // Cells without a UID have no key in the override map, so their edit reaches only the
            // superclass.
            setCellValueIntoCellValueOverrideHashMap(colIndex, value);
        }

        super.setValueAt(value, colIndex);
    }

    /**
     * Sets the cell value into the value-override hashmap
     */
    protected void setCellValueIntoCellValueOverrideHashMap(int colIndex, Object value)
    {
        // Keyed by getCellUid, so callers should first confirm hasCellUid; otherwise the key would
        // be the -1 sentinel.
        getTreeTableModel().setCellValueOverride(getCellUid(colIndex), value);
    }

    @Override
    public Selectable getSelectable()
    {
        // The row's own selectable is taken from its first column.
        return getSelectable(0);
    }

    /**
     * Returns the selectable in the cell at the given column.
     */
    public Selectable getSelectable(int colIndex)
    {
        if (!_validateColumnIndex(colIndex))
        {
            return null;
        }

        HGenericTreeTableData.GenericTreeTableCellData cellData = m_rowData.getCells(colIndex);
        if (!cellData.hasValue())
        {
            return null;
        }

        HGenericTreeTableData.GenericTreeTableValueData valueData = cellData.getValue();
        if (valueData.hasSelectable())
        {
            HGenericTreeTableData.GenericTreeTableSelectableData sel = valueData.getSelectable();
            // Both the type and the pointer field must be present, otherwise null is returned; the
            // message's type is translated to RDISelectableType before the lookup.
            if (sel.hasSelectableType() && sel.hasCptr())
            {
                RDISelectableType rst = HGenericTreeTableUtils.getRDISelectableType(sel.getSelectableType());
                return RDISelectableType.getSelectable(sel.getCptr(), false, rst);
            }
        }
        return null;
    }

    /**
     * Retrieve source file
     */
    public String getSrcFile()
    {
        return m_rowData.getSrcFile();
    }

    /**
     * Returns tree table model of this row
     */
    @Override
    public HGenericTreeTableModel getTreeTableModel()
    {
        // The constructor accepts only an HGenericTreeTableModel, which it passes to the
        // superclass.
        return (HGenericTreeTableModel)m_model;
    }

    /**
     * Returns tree table panel table row is associated with
     */
    public HGenericTreeTablePanel getTreeTablePanel()
    {
        return getTreeTableModel().getTreeTablePanel();
    }

    /**
     * Returns true if UID exists for cell
     */
    public boolean hasCellUid(int colIndex)
    {
        // Relies on getCellUid's -1 sentinel, so this is false both for a cell without a UID and
        // for an invalid column.
        return (this.getCellUid(colIndex) != -1);
    }

    /**
     * Returns the value of the hasPopup property
     */
    protected boolean hasPopup()
    {
        return m_rowData.getHasPopup();
    }

    /**
     * Returns true if the row is an abstract folder
     */
    protected boolean isAbstractFolder()
    {
        return m_rowData.getIsAbstractFolder();
    }

    /**
     * Returns the value of isBold property
     */
    public boolean isBold()
    {
        return m_rowData.getIsBold();
    }

    /**
     * Return whether the cell in this row at column index is set to show as bold
     */
    protected boolean isCellBold(int colIndex)
    {
        if (!_validateColumnIndex(colIndex))
        {
            return false;
        }

        HGenericTreeTableData.GenericTreeTableCellData cellData = m_rowData.getCells(colIndex);
        // Unlike getCellisBold, reads the flag without checking its presence.
        return cellData.getIsBold();
    }

    /**
     * Returns true if cell is editable
     */
    @Override
    public boolean isCellEditable(int colIndex)
    {
        // Editing is blocked while HSystem reports a long task running, whatever the cell's own
        // flag says.
        if (HSystem.isLongTaskRunning() || !_validateColumnIndex(colIndex))
        {
            return false;
        }

        HGenericTreeTableData.GenericTreeTableCellData cellData = m_rowData.getCells(colIndex);
        return cellData.getIsEditable();
    }

    /**
     * Returns if cell is a hyperlink
     */
    protected boolean isCellHyperlink(int colIndex)
    {
        if (!_validateColumnIndex(colIndex))
        {
            return false;
        }

        HGenericTreeTableData.GenericTreeTableCellData cellData = m_rowData.getCells(colIndex);
        return cellData.getIsHyperlink();
    }

    /**
     * Returns the hyperlink to web page
     */
    protected String getCellHyperlinkToWebPage(int colIndex)
    {
        if (!_validateColumnIndex(colIndex))
        {
            // Returns null for a bad index, where getCellPopupText and getCellTooltip return an
            // empty string.
            return null;
        }

        HGenericTreeTableData.GenericTreeTableCellData cellData = m_rowData.getCells(colIndex);
        return cellData.getHyperlinkToWebPage();
    }

    /**
     * Returns if cell is truncated
     */
    protected boolean isCellTruncated(int colIndex)
    {
        if (!_validateColumnIndex(colIndex))
        {
            return false;
        }

        HGenericTreeTableData.GenericTreeTableCellData cellData = m_rowData.getCells(colIndex);
        // The same flag makes getCellTooltip fall back to the full string value.
        return cellData.getIsTruncatePathFromFront();
    }

    /**
     * Returns the value of isHidden property
     */
    protected boolean isHidden()
    {
        return m_rowData.getIsHidden();
    }

    @Override
    public void notifyCellUpdated(Object child, int colIndex)
    {
        super.notifyCellUpdated(child, colIndex);
    }

    /**
     * Stash the object associated with a cell.
     */
    public void setCellValueOverride(long cellUid, Object val)
    {
        getTreeTableModel().setCellValueOverride(cellUid, val);

    }

    /**
     * Stash the hash map of cell overrides
     */
    public void setCellValueOverrideHashMap(HashMap<Long, Object> cellValueOverrideHM)
    {
        getTreeTableModel().setCellValueOverrideHashMap(cellValueOverrideHM);
    }

    /**
     * Get the actual value of the cell.
     * @param valueData the value struct
     * @param isHexadecimalClassType is the column hexadecimal
     * @param showPercentage if hex is not enabled, should value be displayed as percent
     * @param colIndex index of the column this value is in
     * @return the cell value, or null if no value is set
     */
    private Object _getCellValue(HGenericTreeTableData.GenericTreeTableValueData valueData,
                                 boolean isHexadecimalClassType, boolean showPercentage, int colIndex)
    {
        // Checks the value fields in a fixed order and returns the first one present: string,
        // bool, float, double, long, uint, sint, uint64, sint64; an earlier field wins if several
        // are set.
        if (valueData.hasStrVal())
        {
            return valueData.getStrVal();
        }
        else if (valueData.hasBoolVal())
        {
            return valueData.getBoolVal();
        }
        else if (valueData.hasFloatVal())
        {
            if (isHexadecimalClassType)
            {
                return "0x" + Float.toHexString(valueData.getFloatVal());
            }
            else
            {
                return valueData.getFloatVal();
            }
        }
        else if (valueData.hasDoubleVal())
        {
            if (isHexadecimalClassType)
            {
                return "0x" + Double.toHexString(valueData.getDoubleVal());
            }
            else
            {
                return valueData.getDoubleVal();
            }
        }
        else if (valueData.hasLongVal())
        {
            if (isHexadecimalClassType)
            {
                // Long.toHexString prints the two's-complement bits with no sign, e.g. -1 becomes
                // "0xffffffffffffffff".
                return "0x" + Long.toHexString(valueData.getLongVal());
            }
            else
            {
                return valueData.getLongVal();
            }
        }
        else if (valueData.hasUintVal())
        {
            if (isHexadecimalClassType)
            {
                // Integer.toHexString treats the int as unsigned, so e.g. -1 becomes "0xffffffff".
                return "0x" + Integer.toHexString(valueData.getUintVal());
            }
            else
            {
                if (showPercentage)
                {
                    int total = 0;
                    // Same total precedence as getCellTooltip: the column total first, then a
                    // positive per-cell total replaces it.
                    HGenericTreeTableData.GenericTreeTableColumnData columnData = this.getCellColumn(colIndex);
                    if (columnData.hasUintTotalVal())
                    {
                        total = columnData.getUintTotalVal();
                    }
                    if (valueData.hasUintTotalVal() && valueData.getUintTotalVal() > 0)
                    {
                        total = valueData.getUintTotalVal();
                    }

                    // A zero total yields "0.00%" instead of dividing by zero; e.g. 50 of 200
                    // gives 0.25, times 100, formatted as "25.00%".
                    double val = (total > 0) ? ((double)valueData.getUintVal() / total) : 0.0;

                    // Always two decimal places; DecimalFormat uses the default locale's symbols,
                    // so the decimal separator can vary.
                    DecimalFormat df = new DecimalFormat("0.00");
                    return df.format(val * 100) + "%";
                }
                else
                {
                    return valueData.getUintVal();
                }
            }
        }
        else if (valueData.hasSintVal())
        {
            if (isHexadecimalClassType)
            {
                // Signed values in hex use the same unsigned rendering, e.g. -16 becomes
                // "0xfffffff0".
                return "0x" + Integer.toHexString(valueData.getSintVal());
            }
            else
            {
                return valueData.getSintVal();
            }
        }
        else if (valueData.hasUintVal64())
        {
            if (isHexadecimalClassType)
            {
                // Hex output shows all 64 bits unsigned, e.g. a stored -1 becomes
                // "0xffffffffffffffff".
                return "0x" + Long.toHexString(valueData.getUintVal64());
            }
            else
            {
                return valueData.getUintVal64();
            }
        }
        else if (valueData.hasSintVal64())
        {
            if (isHexadecimalClassType)
            {
                return "0x" + Long.toHexString(valueData.getSintVal64());
            }
            else
            {
                return valueData.getSintVal64();
            }
        }

        // Reached only when no value field is set; the cell then shows as empty.
        return null;
    }

    /**
     * Validate that column index is in bounds
     */
    private boolean _validateColumnIndex(int colIndex)
    {
        // Bounds come from this row's cell list, so a row with no cells rejects every index.
        return (colIndex >= 0 && colIndex < m_rowData.getCellsCount());
    }
}
