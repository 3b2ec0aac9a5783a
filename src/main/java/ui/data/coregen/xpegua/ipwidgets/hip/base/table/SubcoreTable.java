/*
 * Lets each cell take its renderer, editor and tooltip from the SubcoreGuiParameter stored at that
 * cell. Each lookup maps the view column to a model column, then through any wrapping table models
 * to the column of the underlying SubcoreTableModel, and fetches the raw cell object with
 * getCellInfo. A cell holding a parameter gets a freshly built SubcoreTableCellRenderer or
 * SubcoreTableCellEditor chosen by the parameter's type. Any other cell falls back to the HTable
 * defaults.
 */
package ui.data.coregen.xpegua.ipwidgets.hip.base.table;

import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.event.MouseEvent;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;

/**
 * The widget table for arbitrary subcore widgets
 */
public class SubcoreTable extends HTable
{
    /**
     * Kept apart from getModel(), which may return a wrapper. It is the target for column
     * translation and the source of the raw cell objects.
     */
    private SubcoreTableModel m_tableModel;

    /**
     * Constructor
     * @param tableModel
     * @param resource
     */
    public SubcoreTable(SubcoreTableModel tableModel, HResource resource)
    {
        super(tableModel, resource);
        m_tableModel = tableModel;
    }
    
    @Override
    public TableCellRenderer getCellRenderer(int row, int column)
    {
        int actualColumn = TableModelWrapperUtils.getActualColumnAt(getModel(), convertColumnIndexToModel(column), m_tableModel);
        Object cell = (m_tableModel).getCellInfo(row, actualColumn);
        if (cell instanceof SubcoreGuiParameter)
        {
            SubcoreGuiParameter param = (SubcoreGuiParameter) cell;
            // The renderer receives the actual model column, so a checkbox in column 0 gets the
            // tree-table wrapper.
            SubcoreTableCellRenderer cellRenderer = new SubcoreTableCellRenderer(param);
            return cellRenderer.getCellRenderer(actualColumn);
        }

        return super.getCellRenderer(row, column);

    }
    
    @Override
    public TableCellEditor getCellEditor(int row, int column)
    {
        int actualColumn = TableModelWrapperUtils.getActualColumnAt(getModel(), convertColumnIndexToModel(column), m_tableModel);
        Object cell = (m_tableModel).getCellInfo(row, actualColumn);
        if (cell instanceof SubcoreGuiParameter)
        {
            SubcoreGuiParameter param = (SubcoreGuiParameter) cell;
            SubcoreTableCellEditor cellEditor = new SubcoreTableCellEditor(param);
            // The editor comes back null for parameter types that have no matching branch in
            // SubcoreTableCellEditor.
            return cellEditor.getCellEditor();
        }

        return super.getCellEditor(row, column);
    }

    /**
     * Get Tooltip
     */
    public String getToolTipText(MouseEvent e)
    {
        int column = columnAtPoint(e.getPoint());
        int row = rowAtPoint(e.getPoint());

        // columnAtPoint and rowAtPoint return -1 when the mouse is outside every row or column,
        // such as the empty area below the last row.
        if (row == -1 || column == -1)
        {
            return super.getToolTipText(e);
        }

        int actualColumn = TableModelWrapperUtils.getActualColumnAt(getModel(), convertColumnIndexToModel(column), m_tableModel);
        Object cell = (m_tableModel).getCellInfo(row, actualColumn);
        if (cell instanceof SubcoreGuiParameter)
        {
            SubcoreGuiParameter guiParam;
            guiParam = (SubcoreGuiParameter) cell;

            // The tooltip is chosen in order: the error message if the parameter has an error,
            // otherwise a valid tooltip, otherwise the parameter name.
            if (guiParam.hasError())
            {
                return guiParam.getErrorMsg();
            }
            if (Strings.isValid(guiParam.getTooltip()))
            {
                return guiParam.getTooltip();
            }
            return guiParam.getName();

        }

        return super.getToolTipText(e);
    }
}
