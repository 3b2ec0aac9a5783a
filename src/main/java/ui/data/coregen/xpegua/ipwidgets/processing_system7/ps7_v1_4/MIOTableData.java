/*
 * Wraps one MIOTableRowData as a Selectable for a data row of the MIO tree table, forwarding
 * editors and row numbers to it. Its validity check looks up the row's select cell and resolves
 * that cell's I/O parameter through the model's IP view. It then reports whether that parameter is
 * in a valid state with no error message.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import javax.swing.JComponent;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCUserParameter;
import ui.data.RDISelectableType;
import ui.data.Selectable;

public class MIOTableData implements Selectable{
    HACGCJModel m_model;
    String m_name;
    MIOTableRowData m_rowData;

    public MIOTableData(MIOTableRowData rowData, HACGCJModel model) {
        m_model = model;
        m_rowData = rowData;
        // Starts empty, and none of this class's methods change it; getName, getInfo and toString
        // all return it.
        m_name="";
    }
    public JComponent getEditor(int col) {
        return m_rowData.getEditor(col);
    }
    public Object getValue(int col) {
        // Returns the column index as text; for example, column 3 gives "3".
        return col+"";
    }
    public boolean isEnabled() {
        return true;
    }
    public int getRowNumber() {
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
        return getName();
    }
    
    @Override
    public String toString() {
        return getName();
    }

    @Override
    public String getName()
    {
        return m_name;
    }
    public String getToolTip()
    {
    	return "";
    }

	/**
	 * Key 55 is where MIOTableRowData stores the "select" cell. A row without that cell, or whose
	 * parameter is not found, counts as valid. Otherwise the row is valid only when the
	 * parameter's state is valid and its error message is empty.
	 */
	public boolean isValid()
	{
		MIOCellData _cellData=m_rowData.getCellData(55);
		if (_cellData!=null)
		{
			String ioParam= _cellData.getIOParam();
			HACGCGuiParam guiParam=(HACGCGuiParam)HACGCJModel.HACGPGuiParam_downcast(m_model.getCustomizer().getIpView().getGuiParam(ioParam,false));
			if(guiParam!=null)
			{
				HACGCUserParameter xmlparam= guiParam.getXmlData(guiParam.getName());
				if(xmlparam.isValidState() && xmlparam.getComponent().getStringErrorMessage(xmlparam).isEmpty())
				{
					return true;
				}
				else
					return false;
			}
		}
		return true;
	}
}
