/*
 * Wraps one table row as a Selectable. Editors come from the row data by column, while the value
 * shown for each column is just the column number as text. The name is always empty, so getName,
 * toString, getInfo and getSelectableName all return "". The object reports itself as a core
 * folder with a null type name, and it is always enabled.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.mio.table;

import javax.swing.JComponent;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDrcModel;

/**
 * MIO Table data.
 **/ 
public class PsPmcMIOTableData implements Selectable{
	private PsPmcDrcModel m_drcModel;
	String m_name;
	PsPmcMIOTableRowData m_rowData;
	
	public PsPmcMIOTableData(PsPmcMIOTableRowData rowData, PsPmcDrcModel drcModel){
		m_drcModel = drcModel;
		m_rowData = rowData;
		m_name = "";
	}
	
	public JComponent getEditor(int col){
		return m_rowData.getEditor(col);
	}
	
	public Object getValue(int col){
		return "" + col;
	}

	public boolean isEnabled(){
		return true;
	}
	
	public int getRowNumber(){
		return m_rowData.getRowNumber();
	}

	public String getSelectableName(Object contextObj) {
		return getName();
	}

	@Override
	public RDISelectableType getObjectType() {
		return RDISelectableType.CORE_FOLDER;
	}

	@Override
	public String getTypeName() {
		return null;
	}

	@Override
	public String getInfo(boolean html) {
		return this.getName();
	}
	
	@Override
	public String toString() {
		return getName();
	}
	
	@Override
	public String getName(){
		return m_name;
	}

	public String getToolTip() {
		return "";
	}
	
}
