/*
 * Profile table over AieProfileTableModel with row selection on. It keeps the base renderer for
 * the function-name column and gives every other column a right-aligned NumberCellRenderer.
 */
package ui.frank.report.run.aie.aieprofile.ui.table;

import com.jidesoft.grid.NumberCellRenderer;

import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import ui.frank.report.helper.table.FrankProfilingTable;
import ui.frank.report.run.aie.aieprofile.model.AieProfileColumn;
import ui.frmwork.resource.HResource;

public class AieProfileTable extends FrankProfilingTable {

    public AieProfileTable(AieProfileTableModel model, HResource resource) {
        super(model, resource);
        setRowSelectionAllowed(true);
    }

    @Override
    public TableCellRenderer createTableColumnCellRenderer(int colIndex) {

        // Maps the view index to its AieProfileColumn. A new renderer is created on each call.
        AieProfileColumn col = AieProfileColumn.columnOf(colIndex);
        switch (col) {
            case FUNCTION_NAME_COL:
                return super.createTableColumnCellRenderer(colIndex);
            default:
                NumberCellRenderer renderer = new NumberCellRenderer();
                renderer.setHorizontalAlignment(SwingConstants.RIGHT);
                return renderer;
        }
    }
}
