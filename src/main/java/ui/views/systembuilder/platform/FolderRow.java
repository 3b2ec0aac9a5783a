/*
 * Header-only platform table row for an HFolder, labelled with the folder's name and, on request,
 * its item count, and exposing the folder as its selectable object.
 */
package ui.views.systembuilder.platform;

import ui.data.Selectable;
import ui.data.common.HFolder;

public class FolderRow extends PlatformRow {
    private HFolder m_folder;
    
    public FolderRow(HFolder folder) { m_folder = folder; }

    @Override
    public String getName(boolean showCount) {
        int count = m_folder.getCount();
        String name = m_folder.getName();
        // For a folder "Clocks" with count 3 and showCount true, the label is "Clocks (3)"; a
        // negative count leaves the bare name.
        if(showCount && count >= 0) name += " (" + count + ")";
        return name;
    }
    @Override public boolean isHeaderOnly() {return true;}
    @Override public Object getRowValueAt(int col) { return col == 0 ? this : null; }
    @Override public Selectable getSelectable() {return m_folder;}
}
