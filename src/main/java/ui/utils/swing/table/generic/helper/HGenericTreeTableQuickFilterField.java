package ui.utils.swing.table.generic.helper;

import javax.swing.table.TableModel;

import ui.utils.jide.table.HTreeTableQuickFilterField;
import ui.utils.swing.table.generic.HGenericTreeTable;

/**
 * Quick filter field of a generic tree table: filters the model it is given and reports its
 * matches against the table.
 */
public class HGenericTreeTableQuickFilterField extends HTreeTableQuickFilterField
{
    public HGenericTreeTableQuickFilterField(HGenericTreeTable table, TableModel model)
    {
        // The model is passed apart from the table, so the caller picks which model is filtered;
        // both go to the base field unchanged.
        super(table, model);
    }
}
