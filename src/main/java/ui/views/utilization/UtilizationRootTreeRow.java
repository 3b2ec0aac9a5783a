/*
 * Represents the top netlist row of the utilization tree. Column 0 shows the name set through
 * setName, or the row itself when none is set. Column 1 shows either the percentage string or the
 * used value, chosen by the percentage flag of the inherited m_estimate.
 */
package ui.views.utilization;

import ui.data.Netlist;
import ui.utils.jide.table.HTreeTableModel;

/**
 * Root (netlist) row of the utilization tree table
 */
class UtilizationRootTreeRow extends UtilizationTreeRow {
	
	//////////////////////
	//
	// Instance Attributes
	//
	//////////////////////

	String m_name;

	String m_percValue;
	
	//////////////////////
	//
	// Constructor(s)
	//
	//////////////////////
	
	public UtilizationRootTreeRow(HTreeTableModel model, Netlist netlist,  float value, String percValue, UtilizationData estimate) {
		super(model, netlist, value,  estimate);
		// With no name set, column 0 returns the row itself, so the tree draws it like any other
		// row.
		m_name = null;
		m_percValue  = percValue;
	}
	
	////////////////////////
	//
	// UtilizationRootTreeRow 
	//
	////////////////////////
	
	public void setName(String name) {
		m_name = name;
	}
	public String getName() {
		return m_name;
	}

	//////////////////////
	//
	// HTreeTableModelRow Interface.
	//
	//////////////////////

    public Object getRowValueAt(int col) {
        switch (col) {
        case 0 :
            return (m_name == null ? this : m_name);
        case 1 :
            if (m_estimate.isPercentage()) {
            	return m_percValue;
            } else {
            	// A fractional part above 0.001 keeps the value as is; a smaller remainder is
            	// dropped by truncation, e.g. 7.0004 shows as 7.
            	if (m_value - (int)m_value > 0.001) {
            		return m_value;
            	}
            	return (int)m_value;
            }
        default :
            return null;
        }
    }	
    
    /**
     * Every column gets the same percentage text, and a null percentage reads as an empty string.
     */
    public String getColumnPercentValue(int col) {
    	return (m_percValue != null ? m_percValue : "");
    }
}
