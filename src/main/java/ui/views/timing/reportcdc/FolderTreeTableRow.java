package ui.views.timing.reportcdc;

import ui.views.timing.reporttiming.common.FolderItem;

/**
 * Folder node in the tree for CDC Timing Report tab.
 * 
 */
public class FolderTreeTableRow extends CDCItemTreeTableRow {

    public FolderTreeTableRow(FolderItem folderItem, CDCItemTreeTableModel model) {
        super(folderItem, model);
    }

    public FolderItem getFolderItem() {
        return (FolderItem) getTimingItem();
    }

    /**
     * Folder nodes span all columns.
     * 
     * @return
     */
    @Override
    public boolean hasColumnSpan() {
        return true;
    }

    /**
     * The number of columns to span.
     * 
     * @return
     */
    @Override
    public int getColumnSpan() {
        return m_model.getColumnCount();
    }

    /**
     * Returns the text for display
     * 
     * @param showChildCount
     */
    @Override
    public String getName(boolean showChildCount) {

        // With a child count, the folder's stored count is overwritten with the current number of
        // children before its text is built.
        FolderItem folder = (FolderItem) m_item;
        if (showChildCount) {
            folder.setCount(getChildrenCount());
            return folder.toString();
        } else
            return folder.getName();
    }

}
