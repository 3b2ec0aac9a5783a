/*
 * Holds one row of the hierarchical utilization tree table. Column 0 returns the row itself, and
 * later columns come from one of two string lists, raw values or percentages, chosen by the
 * percentage flag of the UtilResult. A row whose selectable is a Netlist counts as the top row.
 * The over-utilized flag is only stored here and is set from outside through setCellRed.
 */
package ui.views.utilization;

import java.util.ArrayList;

import ui.data.Netlist;
import ui.data.Selectable;
import ui.data.reports.UtilResult;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;

public class UtilizationHierTreeRow extends  HTreeTableRow {
	
	
	
	protected UtilResult m_utilResult;
	protected int m_value;
	protected Selectable m_selectable;
	protected ArrayList<String> m_columnData ;
	protected ArrayList<String> m_columnPercData ;
	protected boolean m_isOverUtilized;
	
	
	
	
	
	public UtilizationHierTreeRow(HTreeTableModel model, Selectable selectable, 
			int value,
			ArrayList<String> columnData,
			ArrayList<String> columnPercData,
			UtilResult utilResult) {
		super(model);
		
		m_selectable	=	selectable;
		m_utilResult	=	utilResult;
		m_value		=	value;
		m_columnData = columnData;
		m_columnPercData = columnPercData;
		m_isOverUtilized = false;
	}
	

	protected boolean isTop() {
		return (m_selectable instanceof Netlist);
	}

	protected boolean isData() {
		return !isTop();
	}
	
	public Selectable getSelectable() {
		return m_selectable;
	}
	
	public String getName(boolean showCount) {
		return (m_selectable == null ? "" : getSelectable().toString());
	}
	
	public boolean isOverUtilised(){
		return this.m_isOverUtilized;
	}

	public void setCellRed(boolean isCellRed) {
		this.m_isOverUtilized=isCellRed;
	}

	public int getValue() {
		return m_value;
	}

	/**
	 * The column lists are the ones passed to the constructor, so clearing them empties them for
	 * every other holder of the same lists.
	 */
	@Override
	public void cleanup() {
		m_utilResult = null;
		m_selectable = null;
		m_columnData.clear();
		m_columnPercData.clear();
		super.cleanup();
	}
	

	@Override
	public Object getRowValueAt(int col) {
		// Column n (n of 1 or more) maps to list index n-1; a column past the end of the chosen
		// list returns null.
		switch (col) {
		case 0 :
			return this;
		default :
			if (!m_utilResult.IsPercentage()){
				if (col<m_columnData.size()+1){
					return m_columnData.get(col-1);
				} 
			}else {
				if(col<m_columnPercData.size()+1){
					return m_columnPercData.get(col-1);
				} 
			}
			return null;
		}
	}
	


	/**
	 * Unlike getRowValueAt, this reads the percentage list regardless of the UtilResult flag and
	 * returns an empty string past its end.
	 */
	public String getColumnPercentValue(int col) {
		String percent="";
		
		if(col<m_columnPercData.size()+1){
			return m_columnPercData.get(col-1);
		} 
		return percent;
	}
}
