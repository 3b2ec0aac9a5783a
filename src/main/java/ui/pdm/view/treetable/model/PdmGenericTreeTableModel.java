/*
 * Builds the tree-table model from protobuf table data, wrapping each top-level row message as a
 * PdmGenericTreeTableRow. Rows are looked up by index in the list returned by getRows(true), and
 * cell spans are read from per-cell span fields on those rows. Rows can be copied in two ways,
 * either by cloning the message builder or by a round trip through protobuf text format, and can
 * then be appended to the model. Header overrides are written back by rebuilding the header
 * message. Expanding a row refits the table, but only when the feature flag allows it.
 */
package ui.pdm.view.treetable.model;

import com.google.protobuf.TextFormat;
import com.jidesoft.grid.CellSpan;
import com.jidesoft.grid.ExpandableRow;
import com.jidesoft.grid.NavigableTableModel;

import ui.pdm.util.PdmUtils;
import ui.pdm.view.treetable.PdmGenericTreeTablePanel;
import ui.utils.HSystem;
import ui.utils.swing.table.generic.model.HGenericCellOverrideData;
import ui.utils.swing.table.generic.model.HGenericTreeTableModel;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData;

public class PdmGenericTreeTableModel extends HGenericTreeTableModel implements NavigableTableModel
{
    public PdmGenericTreeTableModel(PdmGenericTreeTablePanel treeTablePanel, HGenericTreeTableData.GenericTreeTableData treeTableData)
    {
        super(treeTablePanel, treeTableData);
    }

    @Override
    protected void _init()
    {
        for (HGenericTreeTableData.GenericTreeTableRowData rowData: m_modelData.getRowsList()) {
            addRow(new PdmGenericTreeTableRow(this,  rowData));
        }
    }

    @Override
    public PdmGenericTreeTableRow getRowAt(int rowIndex)
    {
        // Out-of-range indices, negatives included, return null instead of throwing; getCellSpanAt
        // relies on that null to fall back to the base span.
        if (rowIndex >= 0 && rowIndex < getRows(true).size()) {
            return (PdmGenericTreeTableRow) getRows(true).get(rowIndex);
        }

        return null;
    }

    public PdmGenericTreeTableRow cloneRowExp(PdmGenericTreeTableRow row, int updateRowIdx, boolean isAddRow) {
        // The copy keeps every field of the source row, including its row index unless
        // updateRowIdx asks for another.
        HGenericTreeTableData.GenericTreeTableRowData.Builder builder = row.getRowData().toBuilder().clone();
        // -1 means keep the source row index; any other value is written as given.
        if (updateRowIdx != -1) {
            builder.setRowIndex(updateRowIdx);
        }

        HGenericTreeTableData.GenericTreeTableRowData clonedRowData = builder.build();
        PdmGenericTreeTableRow clonedRow = new PdmGenericTreeTableRow(this, clonedRowData);
        // With isAddRow false the copy is only returned and is not added to the model.
        if (isAddRow) {
            addRow(clonedRow);
        }
        return clonedRow;
    }

    /**
     * Copies through the protobuf text form: the source message is printed with toString and
     * parsed back into an empty builder. A parse failure is logged and returns null, so callers
     * must handle a null row.
     */
    public PdmGenericTreeTableRow cloneRow(PdmGenericTreeTableRow row, int updateRowIdx, boolean isAddRow)
    {
        HGenericTreeTableData.GenericTreeTableRowData.Builder builder = HGenericTreeTableData.GenericTreeTableRowData.newBuilder();

        HGenericTreeTableData.GenericTreeTableRowData rowData = row.getRowData();

        try
        {
            TextFormat.merge(rowData.toString(), builder);
        } catch (Exception eee) {
            HSystem.log(eee);
            return null;
        }

        if (updateRowIdx != -1) {
            builder.setRowIndex(updateRowIdx);
        }

        HGenericTreeTableData.GenericTreeTableRowData clonedRowData = builder.build();
        PdmGenericTreeTableRow clonedRow = new PdmGenericTreeTableRow(this, clonedRowData) ;
        if (isAddRow) {
            addRow(clonedRow);
        }
        return clonedRow;
    }

    /**
     * Navigation is switched on unconditionally, and isNavigableAt limits it to cells that
     * isCellEditable accepts.
     */
    public boolean isNavigationOn() {
        return true;
    }

    public boolean isNavigableAt(int rowIndex, int columnIndex) {
        return isCellEditable(rowIndex, columnIndex);
    }

    @Override
    public String getColumnName(int colIndex)
    {
        // Names come from the stored header message, so a name saved by
        // saveCellValueOverrideDataIntoTableModel appears here.
        return getHeaderData().getColumns(colIndex).getName();
    }

    @Override
    public CellSpan getCellSpanAt(int rowIndex, int columnIndex)
    {
        PdmGenericTreeTableRow rowData = getRowAt(rowIndex);
        if (rowData != null) {
            int rowSpan = rowData.getRowSpan(columnIndex);
            int colSpan = rowData.getColSpan(columnIndex);

            // Zero on both axes means no span field is set, and 1 by 1 is an ordinary cell; both
            // cases return null instead of a CellSpan.
            if ((rowSpan == 0) && (colSpan == 0)) {
                return null;
            }
            else if ((rowSpan == 1) && (colSpan == 1)) {
                return null;
            }
            else {
                // an unset span on one axis counts as 1 when the other axis is set
                if (rowSpan == 0 && colSpan != 0) {
                    rowSpan = 1;
                }
                if (rowSpan != 0 && colSpan == 0) {
                    colSpan = 1;
                }

                // For example, rowSpan 0 with colSpan 3 becomes a span of 1 row by 3 columns
                // anchored at this cell.
                return new CellSpan(rowIndex, columnIndex, rowSpan, colSpan);
            }
        }

        // Reached only when the row index is outside the row list.
        return super.getCellSpanAt(rowIndex, columnIndex);
    }

    /**
     * Updates the column header, not a cell. A non-null value replaces the name, then a non-null
     * suffix is appended, so the value "Temp" with the suffix " (C)" gives "Temp (C)". With a null
     * value, the suffix is appended to the name already stored. The value must be a String or the
     * cast fails.
     */
    public void saveCellValueOverrideDataIntoTableModel(HGenericCellOverrideData cellOverrideData)
    {
        int colIndex = cellOverrideData.getColIndex();
        Object value = cellOverrideData.getValue();
        Object toolTip = cellOverrideData.getToolTipText();

        HGenericTreeTableData.GenericTreeTableHeaderData.Builder headerBuilder = getHeaderData().toBuilder();
        if (value != null) {
            String name = (String) value;
            headerBuilder.getColumnsBuilder(colIndex).setName(name);
        }

         if (cellOverrideData.getSuffix() != null) {
            String name = headerBuilder.getColumnsBuilder(colIndex).getName();
            name = name + cellOverrideData.getSuffix();
            headerBuilder.getColumnsBuilder(colIndex).setName(name);
        }

        if (toolTip != null) {
            headerBuilder.getColumnsBuilder(colIndex).setTooltip((String) toolTip);
        }

        // The header message is replaced as a whole, so readers of getHeaderData see the change
        // only after this assignment.
        m_headerData = headerBuilder.build();
    }

    @Override
    public void expandRow(ExpandableRow row, boolean expanded) {
        // When the feature is off, expand and collapse requests are ignored and the row keeps its
        // state.
        if (!PdmUtils.isTreeTableCollapseExpandFeatureEnabled()) {
            return;
        }

        super.expandRow(row, expanded);
        // Expanding or collapsing changes the rows shown, so column widths are refitted
        // afterwards.
        PdmUtils.autoFitTable((PdmGenericTreeTablePanel) getTreeTablePanel());
    }
};
