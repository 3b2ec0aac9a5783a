package ui.utils.swing.table.generic.helper;

import ui.data.RDISelectableType;
import ui.utils.swing.table.generic.HGenericTreeTablePanel;
import ui.utils.swing.table.generic.HGenericTreeTableView;
import ui.utils.swing.table.generic.model.HGenericTreeTableModel;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData.GenericTreeTableButtonType;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData.GenericTreeTablesData;

/**
 * Helpers of the generic tree tables: actions on every table of a view and lookups in the data.
 */
public final class HGenericTreeTableUtils
{
    private HGenericTreeTableUtils()
    {
    }

    /** The selectable type of the name (an RDISelectableType constant), null if there is none of that name. */
    public static RDISelectableType getRDISelectableType(String typeName)
    {
        // valueOf throws NullPointerException on null, so null is answered here; the empty name
        // can match no constant anyway.
        if (typeName == null || typeName.isEmpty()) {
            return null;
        }
        try {
            // The match is on the exact constant name, so it is case sensitive.
            return RDISelectableType.valueOf(typeName);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** True if the data's toolbar has a collapse-all or an expand-all button. */
    public static boolean hasCollapseExpandButtons(GenericTreeTablesData treeTablesData)
    {
        if (treeTablesData == null || !treeTablesData.hasToolbar()) {
            return false;
        }
        // Either button is enough, and the order of the list does not matter.
        for (GenericTreeTableButtonType buttonType : treeTablesData.getToolbar().getButtonsList()) {
            if (buttonType == GenericTreeTableButtonType.COLLAPSE_ALL_BUTTON_TYPE || buttonType == GenericTreeTableButtonType.EXPAND_ALL_BUTTON_TYPE) {
                return true;
            }
        }
        return false;
    }

    /** Expands every row of every table of the view. */
    public static void expandAll(HGenericTreeTableView view)
    {
        for (HGenericTreeTablePanel panel : view.getAllTreeTablePanels()) {
            HGenericTreeTableModel model = panel.getTreeTableModel();
            // Panels without a model are skipped rather than failed on.
            if (model != null) {
                model.expandAll();
            }
        }
    }

    /** Collapses every row of every table of the view. */
    public static void collapseAll(HGenericTreeTableView view)
    {
        for (HGenericTreeTablePanel panel : view.getAllTreeTablePanels()) {
            HGenericTreeTableModel model = panel.getTreeTableModel();
            if (model != null) {
                model.collapseAll();
            }
        }
    }

    /** Shows the percentage columns of every table of the view as percentages of their totals, or as counts. */
    public static void showPercentage(HGenericTreeTableView view, boolean isShowPercentage)
    {
        for (HGenericTreeTablePanel panel : view.getAllTreeTablePanels()) {
            // Each model fires its own data change, so every table repaints in the new mode.
            HGenericTreeTableModel model = panel.getTreeTableModel();
            if (model != null) {
                model.setShowPercentage(isShowPercentage);
            }
        }
    }
}
