package ui.views.timing.reportcdc;

import ui.views.timing.reporttiming.common.FolderItem;

/**
 * Constraint folder tree node for CDC Timing report tab.
 *
 */
public class ConstraintFolderTreeTableRow extends FolderTreeTableRow {

    /**
     * The failing flag is ignored; this row acts the same as a plain folder row.
     */
    public ConstraintFolderTreeTableRow(FolderItem item, CDCItemTreeTableModel model, boolean failing) {
        super(item, model);
    }

}
