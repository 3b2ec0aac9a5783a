/*
 * Represents an instance or primitives-folder row in the instance utilization tree. Column 0
 * returns the row itself for the tree column. Column 1 shows either the preformatted percentage
 * string or the used value, depending on the percentage flag of the UtilizationData.
 */
package ui.views.utilization;

import ui.data.Instance;
import ui.data.netlist.PrimitivesFolder;
import ui.utils.jide.table.HTreeTableModel;

/**
 * Instance and primitives folder rows of the utilization tree table
 */
class UtilizationInstTreeRow extends UtilizationTreeRow {
	
	//////////////////////
	//
	// Instance Attributes
	//
	//////////////////////

	UtilizationData m_estimate;

	/**
	 * Preformatted percentage text, such as "50%" or "NA", shown when the data is in percentage
	 * mode.
	 */
	String m_percValue;
	
	//////////////////////
	//
	// Constructor(s)
	//
	//////////////////////
	
	public UtilizationInstTreeRow(HTreeTableModel model,  Instance inst, float value, String percValue, UtilizationData estimate) {
		super(model, inst, value, estimate);
		m_estimate = estimate;
		m_percValue  = percValue;
	}

	public UtilizationInstTreeRow(HTreeTableModel model,  PrimitivesFolder prim, int value, String percValue, UtilizationData estimate) {
		super(model, prim, value, estimate);
		m_estimate = estimate;
		m_percValue  = percValue;
	}
	

	//////////////////////
	//
	// HTreeTableModelRow Interface
	//
	//////////////////////

    public Object getRowValueAt(int col) {
        switch (col) {
        case 0 :
            return this;
        case 1 :
            if (m_estimate.isPercentage()) {
            	return m_percValue;
            } else {
            	// A fractional part above 0.001 is kept; otherwise the value is truncated to an
            	// int so whole counts show no decimals, e.g. 3.0005 shows as 3 while 2.5 stays
            	// 2.5.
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
     * The same percentage text is returned for every column, and a null percentage reads as an
     * empty string.
     */
    public String getColumnPercentValue(int col) {
    	return (m_percValue != null ? m_percValue : "");
    }

}
