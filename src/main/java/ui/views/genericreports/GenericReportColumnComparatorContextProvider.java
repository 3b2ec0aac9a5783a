package ui.views.genericreports;

import com.jidesoft.comparator.ComparatorContext;
import com.jidesoft.grid.SortableTableModel;

/**
 * Sorts the text columns of generic report tables in natural order ("a2" before "a10"); other
 * columns sort by default.
 */
public class GenericReportColumnComparatorContextProvider implements SortableTableModel.ColumnComparatorContextProvider
{
    /** The context under which the natural string comparator is registered. */
    public static final ComparatorContext NATURAL_ORDER_COMPARATOR_CONTEXT = new ComparatorContext("GenericReportNaturalOrderCompare");

    @Override
    public ComparatorContext getColumnComparatorContext(SortableTableModel tableModel, int column)
    {
        // Only columns that declare String as their class get natural order. A null model or any
        // other column class falls back to the default context.
        if (tableModel != null && tableModel.getColumnClass(column) == String.class)
        {
            // Sorting by this context needs a comparator registered under the same context.
            return NATURAL_ORDER_COMPARATOR_CONTEXT;
        }
        return ComparatorContext.DEFAULT_CONTEXT;
    }
}
