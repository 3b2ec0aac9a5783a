/*
 * Table model for the power supply table. Each supply is one row, with seven columns: name,
 * voltage, total, dynamic and static current, budget and margin. The constructor fixes the display
 * units and number formats, records which voltage-source types appear, and then caches every cell
 * as a formatted string in fillValues. Values are read back through m_validIndexList, which maps
 * each table row to a supply index. The cell renderer reads isPowerUpCurrent and isPowerUpDisabled
 * to color the Total column.
 */
package ui.views.power;

import java.text.NumberFormat;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import ui.data.common.ParamMgr;
import ui.data.power.PowerApi;
import ui.data.power.PowerEstimation;
import ui.utils.HMathUtils;

public class PowerSupplyTableModel extends AbstractTableModel {
    // attributes
    private static final int MAXCOLUMN = 7;
    private String[] m_columnNames;
    private PowerEstimation m_estimation;
    /**
     * Maps a table row to a supply index. It is filled with 0 to numSupplies-1 in order.
     */
    private ArrayList<Integer> m_validIndexList;
    // cached cell values
    private String[][] m_values;
    /**
     * Voltage-source id per supply index, filled in by fillValues.
     */
    private int[] m_voltageSupplySources;
    /**
     * Flags indexed by activity source type id, sized one past the enum's count.
     */
    private boolean[] m_srcTypes = new boolean[PowerApi.XPowerActivitySrcType.values().length + 1];
    /**
     * Read once from the parameter manager when the model is built.
     */
    private final boolean m_isPowerUpDisabled = ParamMgr.sharedInstance().getValueAsBool("power.disablePowerUp");
    private String m_voltageUnits, m_currentUnits;
    /**
     * Supply values are scaled to mV or mA before formatting, so a factor of 1e-3 shows them in
     * volts or amps.
     */
    private double m_voltageFactor = 1e-3, m_currentFactor = 1;
    private NumberFormat m_voltageFormat = HMathUtils.createDecimalFormat(3), m_currentFormat = HMathUtils.createDecimalFormat(0);
    
    // methods
    public PowerSupplyTableModel(PowerEstimation estimation) {
        super();
        m_estimation = estimation;
        m_voltageUnits = m_estimation.getVoltageUnit(true);
        m_currentUnits = m_estimation.getCurrentUnit(true);
        // When voltage is not reported in volts, mV is shown as is with no decimals. Otherwise
        // volts are shown with at least three decimals.
        if(!(m_estimation.reportVoltageInVolts())) {
            m_voltageFactor = 1;
            m_voltageFormat.setMaximumFractionDigits(0);
        } else {
            m_voltageFormat.setMinimumFractionDigits(3);
        }
        // When current is reported in amps, mA is scaled by 1e-3 and shown with exactly three
        // decimals. Otherwise mA is shown with no decimals.
        if(m_estimation.reportCurrentInAmps()) {
            m_currentFactor = 1e-3;
            m_currentFormat.setMinimumFractionDigits(3);
            m_currentFormat.setMaximumFractionDigits(3);
        }
        m_columnNames = new String[7];
        m_columnNames[0] = "Supply Source";
        m_columnNames[1] = "Voltage (" + m_voltageUnits + ")";
        m_columnNames[2] = "Total (" + m_currentUnits + ")";
        m_columnNames[3] = "Dynamic (" + m_currentUnits + ")";
        m_columnNames[4] = "Static (" + m_currentUnits + ")";
        m_columnNames[5] = "Budget (" + m_currentUnits + ")";
        m_columnNames[6] = "Margin (" + m_currentUnits + ")";
        // Set before getNumSupplies is read, both here and in fillValues.
        m_estimation.setIncludeInfoSupplies(true);
        
        m_validIndexList = new ArrayList<Integer>();
        
        for (int i = 0; i < m_estimation.getNumSupplies(); i++) {
            m_validIndexList.add(i);
            int idx = m_estimation.getSupplyVoltageSrc(i, true);
            setSrcType(idx);
        }

        // CALCULATED is always listed among the source types, whether or not any supply uses it.
        m_srcTypes[PowerApi.XPowerActivitySrcType.CALCULATED.getID()] = true;
        
        fillValues();
    }

    public String getColumnName(int column) {
        return m_columnNames[column];
    }
    public int getColumnCount() {
        return MAXCOLUMN;
    }
    public int getRowCount() {
        return m_validIndexList.size();
    }
    /**
     * Only the Voltage column (1) has a source id. Other columns, and the period before fillValues
     * has run, give -1.
     */
    public int getSupplySrc(int row, int col) {
        if(col == 1) {
            int index = m_validIndexList.get(row);
            return m_voltageSupplySources != null ?
                    m_voltageSupplySources[index] : -1;
        } else {
            return -1;
        }
    }

    public String getSupplyName(int row){
        return m_estimation.getSupplyName(row);
    }

    public boolean isPowerUpCurrent(int row) {
        return m_estimation.isPowerUpCurrent(row);
    }

    public boolean isMaxCurrentExceeded() {
        return m_estimation.isMaxCurrentExceeded();
    }
    
    /**
     * Negative source ids are ignored.
     */
    public void setSrcType(int type){
        if(type < 0){
            return;
        }
        m_srcTypes[type] = true;
    }
    
    /**
     * Returns the flagged source types in order of their id.
     */
    public ArrayList<PowerApi.XPowerActivitySrcType> getSrcTypes(){
        ArrayList<PowerApi.XPowerActivitySrcType> types = new ArrayList<PowerApi.XPowerActivitySrcType>();
        for(int i = 0; i < m_srcTypes.length; i++){
            if(m_srcTypes[i]){
                types.add(PowerApi.XPowerActivitySrcType.getType(i));
            }
        }
        return types;
    }
    
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object ret = null;
        int index = m_validIndexList.get(rowIndex);
        if(m_values != null)
            ret = m_values[index][columnIndex];
        
        return ret;
    }
    /**
     * Fills m_values for each supply. Voltage and current are first rounded to whole mV or mA and
     * then scaled by the unit factor. For example, 0.85 V becomes 850 mV, shown as "0.850". Values
     * at or above Integer.MAX_VALUE skip rounding, because Math.round(float) clamps to that int,
     * and are formatted as they are.
     */
    private void fillValues() {
        // get base data
        m_values = new String[m_estimation.getNumSupplies()][m_columnNames.length];
        m_voltageSupplySources = new int[m_estimation.getNumSupplies()];

        m_estimation.setIncludeInfoSupplies(true);


        for(int rowIndex = 0; rowIndex < m_values.length; rowIndex++) {    

            String voltageStr, totalStr, dynamicStr, staticStr, budgetStr, marginStr;
            int index = m_validIndexList.get(rowIndex);

            boolean inVolt = m_estimation.reportVoltageInVolts();
            float supplyVoltage = m_estimation.getSupplyVoltage(index, true);

            // get voltage source
            m_voltageSupplySources[index] = m_estimation.getSupplyVoltageSrc(index, true);
            // convert values to mV
            if (supplyVoltage < Integer.MAX_VALUE) {
                int voltage_mV = inVolt ? Math.round(1e3f * supplyVoltage) : Math.round(supplyVoltage);
                voltageStr = String.valueOf(m_voltageFormat.format(m_voltageFactor * voltage_mV));
            } else {
                voltageStr = String.valueOf(m_voltageFormat.format(supplyVoltage));
            }

            float supplyDynamicCurrent = m_estimation.getSupplyDynamicCurrent(index);
            float supplyStaticCurrent = m_estimation.getSupplyStaticCurrent(index);

            float totalCurrent = supplyDynamicCurrent + supplyStaticCurrent;
            float supplyCurrentBudget = m_estimation.getSupplyCurrentBudget(index);
            float marginCurrent = supplyCurrentBudget - totalCurrent;
            
            dynamicStr = formatCurrentValue(supplyDynamicCurrent);
            staticStr = formatCurrentValue(supplyStaticCurrent);
            totalStr = formatCurrentValue(totalCurrent);
            // A zero or negative budget shows as "Unspecified". Only a budget of exactly zero
            // turns the margin into "NA", so a negative budget still gets a numeric margin.
            budgetStr = (supplyCurrentBudget <= 0) ?
                            "Unspecified" : formatCurrentValue(supplyCurrentBudget);
            marginStr = (supplyCurrentBudget == 0) ?
                            "NA" : formatCurrentValue(marginCurrent);

            // format supply values
            for(int columnIndex = 0; columnIndex < m_values[0].length; columnIndex++) {                
                switch(columnIndex) {
                    case 0:
                        m_values[index][0] = m_estimation.getSupplyName(index);
                        break;
                    case 1:
                        m_values[index][1] = voltageStr;
                        break;
                    case 2:
                        m_values[index][2] = totalStr;
                        break;
                    case 3:
                        m_values[index][3] = dynamicStr;
                        break;
                    case 4:
                        m_values[index][4] = staticStr;
                        break;
                    case 5:
                        m_values[index][5] = budgetStr;
                        break;
                    case 6:
                        m_values[index][6] = marginStr;
                        break;
                }
            }
        }
    }

    /**
     * In amps mode, 1.2345 A rounds to 1235 mA and prints as "1.235". In mA mode, 12.6 prints as
     * "13".
     */
    private String formatCurrentValue(float value) {
        boolean inAmp = m_estimation.reportCurrentInAmps();
        if (value < Integer.MAX_VALUE) {
            int current = inAmp ? Math.round(1e3f * value) : Math.round(value);
            return String.valueOf(m_currentFormat.format(m_currentFactor * current));
        } else {
            return String.valueOf(m_currentFormat.format(value));
        }
    }

    protected boolean isPowerUpDisabled() {
        return m_isPowerUpDisabled;
    }

}
