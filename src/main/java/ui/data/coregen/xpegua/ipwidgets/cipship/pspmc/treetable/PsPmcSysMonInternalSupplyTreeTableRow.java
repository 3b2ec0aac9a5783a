/*
 * Represents one row of the internal supply tree table: either a folder row, which is header-only
 * and read-only, or a measurement row whose cells read and write a PsPmcSysmonMeasurement. Edits
 * go through setValueAt, which updates the measurement and has the panel's inner model rewrite the
 * matching DRC parameter, while getError supplies the panel's threshold colouring and tooltips.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.treetable;

import ui.data.coregen.IPFolder;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcSysmonMeasurement;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;

/**
 * Class PsPmcSysMonInternalSupplyTreeTableRow.
 * 
 */
public class PsPmcSysMonInternalSupplyTreeTableRow extends HTreeTableRow {
    
    /** The m_meas. */
    private PsPmcSysmonMeasurement m_meas;
    
    /** The m_folder. */
    private IPFolder m_folder;

    /**
     * The Constructor.
     *
     * @param model the model
     * @param f the f
     */
    public PsPmcSysMonInternalSupplyTreeTableRow(HTreeTableModel model, IPFolder  f) {
        super(model);
        // Only the folder is set, so isFolder is true and m_meas stays null.
        m_folder = f;
    }
    
    /**
     * The Constructor.
     *
     * @param model the model
     * @param meas the meas
     */
    public PsPmcSysMonInternalSupplyTreeTableRow(HTreeTableModel model, PsPmcSysmonMeasurement meas) {
        super(model);
        // m_folder stays null, so this row counts as a measurement row.
        m_meas = meas;
    }
    
    /* (non-Javadoc)
     * @see ui.utils.jide.table.HTreeTableRow#getName(boolean)
     */
    @Override
    public String getName(boolean showCount) {
        if (isFolder()) {
            return m_folder.getName();
        } else {
            return m_meas.getName();
        }
    }
    
    /**
     * Returns the cell value for the given column.
     */
    @Override
    public Object getRowValueAt(int col) {
        // Folder rows return themselves for every column.
        if (isFolder()) {
            return this;
        } else {
            switch (col) {
                // Flags are stored as strings and only "1" reads as true, so "0" or any other text
                // shows an unchecked box.
                case 0: return m_meas.getEnable().equals("1");
                case 1: return m_meas.getAvgEnable().equals("1");
                case 2: return m_meas.getAlarmEnable().equals("1");
                case 3: return m_meas.getADCMode();
                case 4: return m_meas.getThLow();
                case 5: return m_meas.getThHigh();
            }
        }
        // Columns beyond 5 give an empty string.
        return "";
    }
    
    /* (non-Javadoc)
     * @see com.jidesoft.grid.DefaultTreeRow#setValueAt(java.lang.Object, int)
     */
    @Override
    public void setValueAt(Object value, int columnIndex) {
        // The cast requires the row to have been built with the panel's inner model, as createRows
        // and addFolder do.
        PsPmcSysMonInternalSupplyTreeTablePanel.PsPmcSysmonInternalModel treeTableModel = (PsPmcSysMonInternalSupplyTreeTablePanel.PsPmcSysmonInternalModel)m_model;

        String val;
        switch (columnIndex) {
            case 0: 
                // A non-Boolean value leaves the flag unchanged, but the parameter is still
                // rewritten from the current values.
                if (value instanceof Boolean) {
                    // true is stored as "1" and false as "0", matching what getRowValueAt reads
                    // back.
                    val = ((Boolean)value?"1":"0");
                    m_meas.setEnable(val);
                }
                treeTableModel.updateParameters(PsPmcSysmonMeasurement.ENABLE);                
                break;
            case 1: 
                if (value instanceof Boolean) {
                    val = ((Boolean)value?"1":"0");
                    m_meas.setAttributeValue(PsPmcSysmonMeasurement.AVG_ENABLE,val);
                }
                treeTableModel.updateParameters(PsPmcSysmonMeasurement.AVG_ENABLE);                
                break;
            case 2: 
                if (value instanceof Boolean) {
                    val = ((Boolean)value?"1":"0");
                    m_meas.setAttributeValue(PsPmcSysmonMeasurement.ALARM_ENABLE,val);
                }
                treeTableModel.updateParameters(PsPmcSysmonMeasurement.ALARM_ENABLE);                
                break;
            case 4:
                // Thresholds are stored as the value's text without checking; out-of-range values
                // are reported afterwards by getError.
                m_meas.setAttributeValue(PsPmcSysmonMeasurement.TH_LOW,value.toString());
                treeTableModel.updateParameters(PsPmcSysmonMeasurement.TH_LOW);
                break;
            case 5:
                m_meas.setAttributeValue(PsPmcSysmonMeasurement.TH_HIGH,value.toString());
                treeTableModel.updateParameters(PsPmcSysmonMeasurement.TH_HIGH);
                break;
        }
    }
    
    /* (non-Javadoc)
     * @see com.jidesoft.grid.HeaderTreeTableRow#isHeaderOnly()
     */
    @Override
    public boolean isHeaderOnly() {
        return isFolder();
    }

    /**
     *  Indicates whether the row is enabled
     *
     * @return the enabled
     */
    public boolean isEnabled() {
        // Reads the measurement, so it is only meaningful on measurement rows; the panel checks
        // isHeaderOnly first.
        return m_meas.isEnabled();
    }
    
    public boolean isFolder() {
        return m_folder != null;
    }
    
    /* (non-Javadoc)
     * @see ui.utils.jide.table.HTreeTableRow#isCellEditable(int)
     */
    @Override
    public boolean isCellEditable(int columnIndex) {
        // Checked first because the enable test below reads the measurement, which folder rows
        // lack.
        if (isFolder()) {
            return false;
        }
        
        // On a disabled measurement only column 0 stays editable, so the measurement can be
        // switched back on.
        if (columnIndex != 0 && !isEnabled()) {
            return false;
        }
        
        if (columnIndex == 3) {
            return false;
        }
        return true;
    }

    /**
     * Gets the error.
     *
     * @param column the column
     * @return the error
     */
    public String getError(int column) {
        // Both thresholds are passed so each range check can use the other bound; columns other
        // than 4 and 5 have no check and give an empty string.
        if (column == 4) {
            return m_meas.validateThresholdLowRange(m_meas.getThLow(), m_meas.getThHigh());
        } else if (column == 5) {
            return m_meas.validateThresholdHighRange(m_meas.getThLow(), m_meas.getThHigh());
        }
        return "";
    }
}
