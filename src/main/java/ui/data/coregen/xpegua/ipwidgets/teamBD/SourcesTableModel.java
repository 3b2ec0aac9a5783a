package ui.data.coregen.xpegua.ipwidgets.teamBD;

import com.jidesoft.grid.ColumnWidthTableModel;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;

/**
 * Table model over a list of SourceInfo rows, with at most one row meant to be active. The list is
 * held by reference, not copied, so edits made here show up for the caller and edits made by the
 * caller show up here.
 */
public class SourcesTableModel extends AbstractTableModel implements ColumnWidthTableModel {
    
    private ColumnInfoMgr       m_colnInfoMgr;  
    private ArrayList<SourceInfo>  m_sources;

    /**
     * Column indexes
     */
    public static final int NAME_COL = 0;
    public static final int LOCATION_COL = 1;
    public static final int ACTIVE_COL = 2;

    
    /**
     * Constructor 
     */
    public SourcesTableModel(ArrayList<SourceInfo> sources) {
        m_sources = sources;
        m_colnInfoMgr = new ColumnInfoMgr();
        initColumnInfo();
    }

  
    /**
     * Initializes the column dimension info
     */
    protected void initColumnInfo() {
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(NAME_COL, String.class, "Name"));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(LOCATION_COL, String.class, "Location" ));
        // The Active column is declared as String.class, yet getValueAt returns a Boolean for it.
        // Its cells are drawn and edited by the radio-button renderer and editor that the panel
        // supplies.
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(ACTIVE_COL, String.class, "Active"));
    }
    
    /**
     * 
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount() {
        return m_sources.size();
    }

    /**
     * 
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public int getColumnCount() {
        return m_colnInfoMgr.getColumnCount();
    }

    
    /**
     * 
     * @see javax.swing.table.TableModel#getColumnName(int)
     */
    public String getColumnName(int col) {
        return m_colnInfoMgr.getColumnName(col);
    }
    
    @Override
    public Class getColumnClass(int col) {
        return m_colnInfoMgr.getColumnClass(col);
    }
    
    /**
     * 
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case NAME_COL:
                return m_sources.get(rowIndex).getName();
            case LOCATION_COL:
                return m_sources.get(rowIndex).getLocation();
            case ACTIVE_COL:
                return m_sources.get(rowIndex).isActive();
        }

        // Any column index outside the three constants falls through to here and yields null.
        return null;
    }


    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case ACTIVE_COL:
                // Only a true value is applied, so a radio cell can never be switched off
                // directly. With one row or fewer nothing changes, and the only row keeps whatever
                // flag it already has.
                if (m_sources.size() > 1 && (Boolean) aValue) {
                    // Every row is cleared before the chosen one is set, which keeps the active
                    // flag unique. Reversing these two steps would leave the chosen row inactive
                    // as well.
                    setSourcesInactive();
                    m_sources.get(rowIndex).setActive((Boolean) aValue);
                    fireTableRowsUpdated(0, m_sources.size() - 1);
                }
                break;
        }
    }

    protected void setSourcesInactive() {
        for (SourceInfo sourceInfo : m_sources) {
            sourceInfo.setActive(false);
        }
    }

    
    /**
     * Returns the minimum width of the column
     * 
     * @param column
     *            the column position
     * @return the width, -1 column width cannot be less than minimum width
     * @see com.jidesoft.grid.ColumnWidthTableModel#getMinimumWidth(int)
     */
    public int getMinimumWidth(int column) {
        return -1;
    }

    /**
     * Returns the preferred width of the column
     * 
     * @param column
     *            the column position
     * @return the width, -1 unknown and column width will be by viewPrefWith/columnCount
     * @see com.jidesoft.grid.ColumnWidthTableModel#getPreferredWidth(int)
     */
    public int getPreferredWidth(int column) {
        switch (column) {
            case LOCATION_COL:
                // Only the Location column asks for a preferred width, 300. Every other column
                // returns -1 and takes the default share of the view width.
                return 300;
        }
        return -1;
    }

    /**
     * Returns the maximum width of the column
     * 
     * @param column
     *            the column position
     * @return the width, -1 column width cannot be greater than maximum width
     * @see com.jidesoft.grid.ColumnWidthTableModel#getMaximumWidth(int)
     */
    public int getMaximumWidth(int column) {
        return -1;
    }

    /**
     * One row of the table: a block design name, its path, and whether it is the active source.
     */
    public static class SourceInfo {

        private String m_name;
        private String m_location;
        private boolean m_isActive;

        public SourceInfo(String name, String location, boolean isActive) {
            this.m_name = name;
            this.m_location = location;
            this.m_isActive = isActive;
        }

        public String getName() {
            return m_name;
        }

        public void setName(String name) {
            this.m_name = name;
        }

        public String getLocation() {
            return m_location;
        }

        public void setLocation(String location) {
            this.m_location = location;
        }

        public boolean isActive() {
            return m_isActive;
        }

        public void setActive(boolean isActive) {
            this.m_isActive = isActive;
        }

        /**
         * Returns an independent copy holding the same three fields, so later changes to the copy
         * do not touch the original row.
         */
        @Override
        public Object clone() {
            return new SourceInfo(m_name, m_location, m_isActive);
        }
    }
}
