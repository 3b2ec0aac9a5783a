/*
 * Wraps one protobuf row for the tree table, adds its nested row messages as rows of the same
 * type, exposes per-cell span values and handles cell edits. An edit is not applied at once. It is
 * queued on the Swing event thread and compared with the row's current value, and only if it
 * differs is it recorded as a cell override keyed by the cell uid. After that, the table is marked
 * as edited and any report tab reruns its report. Separately,
 * saveCellValueOverrideDataIntoTableModel writes an override's value, value list, bounds and
 * styling back into the row message, choosing fields by the column's class type.
 */
package ui.pdm.view.treetable.model;

import javax.swing.SwingUtilities;

import ui.pdm.util.PdmUtils;
import ui.pdm.view.treetable.PdmGenericTreeTableView;
import ui.utils.swing.table.generic.model.HGenericCellOverrideData;
import ui.utils.swing.table.generic.model.HGenericTreeTableModel;
import ui.utils.swing.table.generic.model.HGenericTreeTableRow;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData;

public class PdmGenericTreeTableRow extends HGenericTreeTableRow
{
    public PdmGenericTreeTableRow(PdmGenericTreeTableModel treeTableModel, HGenericTreeTableData.GenericTreeTableRowData rowData)
    {
        super(treeTableModel, rowData);
    }

    @Override
    protected void addChildRows(HGenericTreeTableModel treeTableModel, HGenericTreeTableData.GenericTreeTableRowData rowData)
    {
        for (HGenericTreeTableData.GenericTreeTableRowData childRoowData: rowData.getRowsList()) {
            // Each nested row message is wrapped as this same row type and added under this row in
            // the model.
            treeTableModel.addRow(this, new PdmGenericTreeTableRow((PdmGenericTreeTableModel) treeTableModel, childRoowData));
        }
    }

    public int getRowSpan(int col)
    {
        HGenericTreeTableData.GenericTreeTableCellData cellData = getCellData(col);
        // Zero stands for both a missing cell and an unset field; the model's getCellSpanAt treats
        // zero as no span on that axis.
        if ((cellData != null) && cellData.hasRowSpan()) {
            return cellData.getRowSpan();
        }
        return 0;
    }

    public int getColSpan(int col)
    {
        HGenericTreeTableData.GenericTreeTableCellData cellData = getCellData(col);
        if ((cellData != null) && cellData.hasColSpan()) {
            return cellData.getColSpan();
        }
        return 0;
    }

   @Override
    protected void setCellValueIntoCellValueOverrideHashMap(int colIndex, Object value)
    {
        // The update is deferred with invokeLater, so it runs on the event dispatch thread after
        // the current event, and no override exists yet when this returns.
        SwingUtilities.invokeLater(() -> _processCellValueIntoCellValueOverrideHashMap(colIndex, value));
    }

    /**
     * Decides whether value differs from the current cell value. Null against null, and a null
     * current value against an empty string, count as unchanged. A non-null current value against
     * null counts as changed. Otherwise equals decides, so an Integer 5 and a String "5" differ.
     */
    private boolean _hasBecomeStale(int colIndex, Object value) {
        boolean stale = false;
        if (getRowValueAt(colIndex) == null && value == null) {
            stale = false;
        }
        else if (getRowValueAt(colIndex) != null && value == null) {
            stale = true;
        }
        else if (getRowValueAt(colIndex) == null && value != null && !value.toString().isEmpty()) {
            stale = true;
        }
        else if (getRowValueAt(colIndex) != null && value != null && !getRowValueAt(colIndex).equals(value)) {
            stale = true;
        }

        return stale;
    }

    /**
     * Writes the override into this row's cell message for colIndex, then rebuilds m_rowData. The
     * value fields touched depend on the column's class type in the header. A null value, list or
     * bound clears the matching field instead of keeping the old one.
     */
    public void saveCellValueOverrideDataIntoTableModel(HGenericCellOverrideData cellOverrideData)
    {
        int colIndex = cellOverrideData.getColIndex();
        Object value = cellOverrideData.getValue();
        Object[] values = cellOverrideData.getValues();

        HGenericTreeTableData.GenericTreeTableRowData.Builder rowBuilder = m_rowData.toBuilder();
        // colIndex must be an existing cell index in the row message, or the protobuf builder
        // throws IndexOutOfBoundsException.
        HGenericTreeTableData.GenericTreeTableCellData.Builder cellsBuilder = rowBuilder.getCellsBuilder(colIndex);

        HGenericTreeTableData.GenericTreeTableValueData.Builder valueBuilder = cellsBuilder.getValueBuilder();
        switch (getTreeTableModel().getHeaderData().getColumns(colIndex).getClassType())
        {
            case INTEGER_CLASS_TYPE, INTEGER_DROPDOWN_CLASS_TYPE  -> {
                if (value != null) {
                    // The casts expect Integer objects for integer columns; any other type throws
                    // ClassCastException.
                    valueBuilder.setSintVal(((Integer) value).intValue());
                }
                else {
                    valueBuilder.clearSintVal();
                }
                if (values != null) {
                    // The list is cleared before adding, so the new values replace the old list
                    // instead of extending it.
                    valueBuilder.clearSintVals();
                    for (Object v: values) {
                        valueBuilder.addSintVals(((Integer) v).intValue());
                    }
                }
                else {
                 valueBuilder.clearSintVals();
                }

                if (cellOverrideData.getMinValue() != null) {
                    valueBuilder.setSintMinVal(((Integer) cellOverrideData.getMinValue()).intValue());
                }
                else {
                    valueBuilder.clearSintMinVal();
                }
                if (cellOverrideData.getMaxValue() != null) {
                    valueBuilder.setSintMaxVal(((Integer) cellOverrideData.getMaxValue()).intValue());
                }
                else {
                    valueBuilder.clearSintMaxVal();
                }
            }
            case FLOAT_CLASS_TYPE, FLOAT_DROPDOWN_CLASS_TYPE -> {
                if (value != null) {
                    // Float columns need Float objects, not Double, for this cast to succeed.
                    valueBuilder.setFloatVal(((Float) value).floatValue());
                }
                else {
                    valueBuilder.clearFloatVal();
                }
                if (values != null) {
                    valueBuilder.clearFloatVals();
                    for (Object v: values) {
                        valueBuilder.addFloatVals(((Float) v).floatValue());
                    }
                }
                else {
                    valueBuilder.clearFloatVals();
                }
                if (cellOverrideData.getMinValue() != null) {
                    valueBuilder.setFloatMinVal(((Float) cellOverrideData.getMinValue()).floatValue());
                }
                else {
                    valueBuilder.clearFloatMinVal();
                }
                if (cellOverrideData.getMaxValue() != null) {
                    valueBuilder.setFloatMaxVal(((Float) cellOverrideData.getMaxValue()).floatValue());
                    }
                    else {
                        valueBuilder.clearFloatMaxVal();
                    }
                }
            // String columns carry no min or max, so only the single value and the list are
            // written.
            case STRING_CLASS_TYPE, STRING_DROPDOWN_CLASS_TYPE  -> {
                if (value != null) {
                    valueBuilder.setStrVal((String) value);
                }
                else {
                    valueBuilder.clearStrVal();
                }
                if (values != null) {
                    valueBuilder.clearStrVals();
                    for (Object v: values) {
                        valueBuilder.addStrVals((String) v);
                    }
                }
                else {
                    valueBuilder.clearStrVals();
                }
            }
            // Other class types leave the value message untouched but still receive the styling
            // fields below.
            default -> {}
        }

        // -1 marks an unset color, so only a real color overwrites the stored one; unlike the
        // value fields, these are never cleared here.
        if (cellOverrideData.getBackgroundColor() != -1) {
            cellsBuilder.setBackgroundColor(cellOverrideData.getBackgroundColor());
        }
        if (cellOverrideData.getForegroundColor() != -1) {
            cellsBuilder.setForegroundColor(cellOverrideData.getForegroundColor());
        }
        if (cellOverrideData.getToolTipText() != null) {
            cellsBuilder.setTooltip(cellOverrideData.getToolTipText());
        }
        // The editable flag is written only when the override says it was set, so an unset flag
        // does not force the cell to read-only.
        if (cellOverrideData.getHasIsEditable()) {
            cellsBuilder.setIsEditable(cellOverrideData.getIsEditable());
        }
        if (cellOverrideData.getSuffix() != null) {
            cellsBuilder.setSuffix(cellOverrideData.getSuffix());
        }

        m_rowData = rowBuilder.build();
    }

    private void _processCellValueIntoCellValueOverrideHashMap(int colIndex, Object value)
    {
        // An unchanged value stops here, so no override is created and no report rerun is
        // triggered.
        if (!_hasBecomeStale(colIndex, value)) {
            return;
        }

        long cellUid = getCellUid(colIndex);
        Object obj = getTreeTableModel().getCellValueOverride(cellUid);

        // An existing override is updated in place and keeps its other settings; otherwise a new
        // one records this row's index and the column.
        if (obj instanceof HGenericCellOverrideData cellOverrideData) {
            cellOverrideData.setValue(value);
        }
        else {
            HGenericCellOverrideData newCellOverrideData = new HGenericCellOverrideData();
            newCellOverrideData.setValue(value);
            newCellOverrideData.setRowIndex(m_rowData.getRowIndex());
            newCellOverrideData.setColIndex(colIndex);

            getTreeTableModel().setCellValueOverride(cellUid, newCellOverrideData);
        }

        // The enclosing view is registered as edited, and if a report tab exists its report is
        // rerun with the new value.
        PdmUtils.addEditedTable((PdmGenericTreeTableView) getTreeTablePanel().getView());
        if (PdmUtils.getReportTab() != null) {
            PdmUtils.getReportTab().rerunReport();
        }
    }
}
