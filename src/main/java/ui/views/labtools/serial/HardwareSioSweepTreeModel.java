/*
 * Defines the 18-column table model behind the SIO sweep tree, mapping each column to a title, a
 * value class and a scan parameter name. A ColumnInfoMgr built once in the constructor answers all
 * the column name, class and id lookups. isCellEditable combines the column's editable flag with
 * the row's own checks and with whether its scan is running. updateRow refreshes one row after its
 * sweep or scan changes. The Name column stays fixed in place, while users can drag the other
 * columns.
 */
package ui.views.labtools.serial;

import com.jidesoft.grid.ColumnDraggableSupport;

import java.util.List;

import ui.data.labtools.serial.HardwareSioScan;
import ui.resource.utils.HResourceUtils;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTreeTableModel;

public class HardwareSioSweepTreeModel extends HTreeTableModel 
                                       implements ColumnDraggableSupport  {

    /**
     * Column ids 0 to 17 in order; NUM_COLUMNS must equal the number of columns added in
     * initColumnInfo.
     */
    public static final int NAME_COL = 0;  
    public static final int LINK_COL = 1;
    public static final int LINK_SETTINGS_COL = 2;
    public static final int RESET_RX_COL = 3;
    public static final int SCAN_TYPE_COL = 4;
    public static final int STATUS_COL = 5;
    public static final int PROGRESS_COL =6 ;
    public static final int OPEN_AREA_COL = 7;
    public static final int OPEN_UI_COL = 8;
    public static final int HORZ_INCR_COL = 9;
    public static final int HORZ_RANGE_COL = 10;
    public static final int VERT_INCR_COL = 11;
    public static final int VERT_RANGE_COL = 12;
    public static final int DWELL_TYPE_COL = 13;
    public static final int DWELL_BER_COL = 14;
    public static final int DWELL_TIME_COL = 15;
    public static final int START_TIME_COL = 16;
    public static final int END_TIME_COL = 17;
    public static final int NUM_COLUMNS = 18;

    protected ColumnInfoMgr m_colnInfoMgr;

    /**
     * @param rows the rows
     */
    public HardwareSioSweepTreeModel(List<HardwareSioSweepTreeRow> rows) {
        super(rows);
        initColumnInfo();
    }

    protected void initColumnInfo() {
        // Columns are added in id order, so a column's id matches its starting position.
        m_colnInfoMgr = new ColumnInfoMgr();

        m_colnInfoMgr.addColumnInfo(new ColumnInfo(NAME_COL,HardwareSioSweepTreeRow.class,"Name"));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(LINK_COL,String.class,"Link"));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(LINK_SETTINGS_COL,String.class,"Link Settings"));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(RESET_RX_COL,String.class,"Reset RX",true));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(SCAN_TYPE_COL,String.class,"Scan Type"));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(STATUS_COL,String.class,"Status"));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(PROGRESS_COL,Integer.class,"Progress"));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(OPEN_AREA_COL,String.class,"Open Area"));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(OPEN_UI_COL,String.class,"Open UI %"));
        // The static caption is changed before each of the first four columns built after it; the
        // three dwell columns are all built while it holds the dwell-type text.
        HResourceUtils.ms_tipUseCaption = "Horizontal Increment";
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(HORZ_INCR_COL,String.class,"Horz Incr",true));
        HResourceUtils.ms_tipUseCaption = "Horizontal Range";
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(HORZ_RANGE_COL,String.class,"Horz Range",true));
        HResourceUtils.ms_tipUseCaption = "Vertical Increment";
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(VERT_INCR_COL,String.class,"Vert Incr",true));
        HResourceUtils.ms_tipUseCaption = "Vertical Range";
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(VERT_RANGE_COL,String.class,"Vert Range",true));
        HResourceUtils.ms_tipUseCaption = "Dwell Type (BER or Time)";
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(DWELL_TYPE_COL,String.class, "Dwell",true));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(DWELL_BER_COL, String.class, "Dwell BER",true));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(DWELL_TIME_COL,Integer.class, "Dwell Time",true));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(START_TIME_COL,String.class,"Start Time"));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(END_TIME_COL,String.class,"End Time"));
    }
    
    public int getColumnCount() {
        return NUM_COLUMNS;
    }

    public String getColumnName(int col) {
        return m_colnInfoMgr.getColumnName(col);
    }

    public Class<?> getColumnClass(int col) {
        return m_colnInfoMgr.getColumnClass(col);
    }

    public int getColumnId(int col) {
        return m_colnInfoMgr.getColumnId(col);
    }

    public int getColumnNumber(int colId) {
        return m_colnInfoMgr.getColumn(colId);
    }
    
    /**
     * Maps a column to the scan parameter it shows, as used by the edit checks; Name and Link have
     * no parameter and get "". The "Open UI %" column maps to the horizontal percentage parameter.
     */
    public static String getParamName(int col) {
        switch(col) {
            case LINK_SETTINGS_COL:
                return HardwareSioScan.LINK_SETTINGS;
            case RESET_RX_COL:
                return HardwareSioScan.RESET_RX;
            case SCAN_TYPE_COL:
                return HardwareSioScan.SCAN_TYPE;
            case STATUS_COL:
                return HardwareSioScan.STATUS;
            case PROGRESS_COL:
                return HardwareSioScan.PROGRESS;
            case OPEN_AREA_COL:
                return HardwareSioScan.OPEN_AREA;
            case OPEN_UI_COL:
                return HardwareSioScan.HORIZONTAL_PERCENTAGE;
            case HORZ_INCR_COL:
                return HardwareSioScan.HORZ_INCR;
            case HORZ_RANGE_COL:
                return HardwareSioScan.HORZ_RANGE;
            case VERT_INCR_COL:
                return HardwareSioScan.VERT_INCR;
            case VERT_RANGE_COL:
                return HardwareSioScan.VERT_RANGE;
            case DWELL_TYPE_COL:
                return HardwareSioScan.DWELL_TYPE;
            case DWELL_BER_COL:
                return HardwareSioScan.DWELL_BER;
            case DWELL_TIME_COL:
                return HardwareSioScan.DWELL_TIME;
            case START_TIME_COL:
                return HardwareSioScan.STARTED;
            case END_TIME_COL:
                return HardwareSioScan.ENDED;
            default:
                return "";
        }
    }

    public boolean isCellEditable(int row, int col) {
        boolean status = false;
        // Columns not marked editable in the manager are rejected before the row is fetched.
        if (!m_colnInfoMgr.getColumnInfo(col).isEditable()) {
            return status;
        }
        HardwareSioSweepTreeRow item = (HardwareSioSweepTreeRow)getRowAt(row);
        String sParamName = getParamName(col);
        // Cell editable logic depends on whether the row is a scan or a sweep
        if (item.isCellEditable(sParamName) && 
                ((                                                          // Turn all edit capabilities off if the scan is running.
                    item.isScan() &&
                    item.paramExists(sParamName) &&
                    !((HardwareSioScan)item.getSelectable()).isRunning()     
                ) ||  
                (
                    item.isSweep() &&
                    item.paramExists(sParamName)
                ))) {
            status = true;
        }
        return status;
    }
    
    public void updateRow(HardwareSioSweepTreeRow row) {
        int rowIdx = getRowIndex(row);
        // A row that is not in the model gives a negative index and fires no update.
        if (rowIdx >= 0) {
            fireTableRowsUpdated(rowIdx, rowIdx);
        }
    }

    // ColumnDraggableSupport interface
    public boolean isColumnDraggable(int columnIndex) {
        // Only the Name column (id 0) is pinned; the other 17 can be moved.
        return columnIndex != NAME_COL;
    }
}
