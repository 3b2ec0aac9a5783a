package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;

/**
 * A row of the master selection tree table.
 * A row can be either a Folder or a master entry.
 *
 */

public class MasterSelectionRow extends HTreeTableRow {


    /*
     *  Either master data or a folder (exactly one).
     */
    private HFolder             m_folder;
    private MasterSelectionData   m_data;

    /*
     *  Folder constructor.
     */
    public MasterSelectionRow(final HFolder f, final HTreeTableModel model) {
        super(model);
        m_folder = f;
    }

    /*
     *  Master data constructor.
     */
    public MasterSelectionRow(final MasterSelectionData obj, final HTreeTableModel model) {
        super(model);
        m_data = obj;
    }

    /**
     * Returns true if this row represents a folder.
     *
     * @return is this row a folder in the tree table
     */
    boolean isFolder() {
        return m_folder != null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Selectable getSelectable() {
        if (isFolder()) {
            return m_folder;
        }
        return m_data;
    }

    /*
     * Get the name of the folder or the master that
     * this row represents.
     */
    @Override
    public String getName(final boolean showCount) {
        if (isFolder()) {
            return m_folder.getName();
        }
        return m_data.getName();
    }

    /**
     * {@inheritDoc}
     *
     * @see ui.utils.jide.table.HTreeTableRow#getRowValueAt(int)
     */
    @Override
    public Object getRowValueAt(final int col) {
        if (isFolder()) {
            return m_folder.getName();
            
        }
        return m_data.getName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isHeaderOnly() {
        return isFolder();
    }
}
