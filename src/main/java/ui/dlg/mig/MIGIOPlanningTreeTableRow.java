/*
 * Table row that wraps either a folder or a row data object; each constructor sets one of them,
 * and isFolder/isData decide every call. Folder rows are header-only, valid, enabled and editable,
 * and give themselves as every cell value. Data rows pass their calls on to
 * MIGIOPlanningTreeRowData. The data constructor links the data back to this row so that edits can
 * pass the row to the panel.
 */
package ui.dlg.mig;

import javax.swing.Icon;

import ui.data.Selectable;
import ui.data.device.pkge.ByteGroup;
import ui.data.signal.SignalGroup;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;

public class MIGIOPlanningTreeTableRow extends HTreeTableRow
{
	protected MIGIOPlanningFolder m_folder;
	protected MIGIOPlanningTreeRowData m_data;
	
    public MIGIOPlanningTreeTableRow(MIGIOPlanningFolder f, HTreeTableModel model)
    {
        super(model);
        m_folder = f;
    }

    public MIGIOPlanningTreeTableRow(MIGIOPlanningTreeRowData obj, HTreeTableModel model)
    {
        super(model);
        m_data = obj;
        // This back-link is what setValue hands to placeGroup and unplaceGroup.
        m_data.setRow(this);
    }
    
    boolean isFolder()
    {
        return m_folder != null;
    }
    
    public Selectable getSelectable()
    {
    	return isFolder() ? m_folder.getSelectable() : m_data.getSelectable();
    }
    
    boolean isData()
    {
        return m_data != null;
    }
    
    public String getName(boolean includeNetCount)
    {
    	return isFolder() ? m_folder.getName() : m_data.getName();
    }
    
    public boolean isEnabled()
    {
    	return isData() ? m_data.isEnabled() : true;
    }
    
    public void setValid(boolean valid)
    {
    	if( isData() )
    	{
    		m_data.setValid(valid);
    	}
    }
    
    public void setToolTip(String tip)
    {
    	if( isData() )
    	{
    		m_data.setToolTip(tip);
    	}
    }
    
    @Override
    public void setValueAt(Object value, int columnIndex)
    {
    	if( m_data != null )
    	{
    		m_data.setValue(columnIndex, value);
    	}
    }
    
    @Override
    public Object getRowValueAt(int col)
    {
    	// Columns outside the model's range give null; a folder row returns itself for each valid
    	// column.
    	if (col >= 0 && col < (MIGIOPlanningTreeModel.getColumns().size()))
    	{
    		return isFolder() ? this : m_data.getValue(col);
    	}
    	return null;
    }
    public boolean isCellEditable(int columnIndex) 
    {
    	// Folder rows report editable; data rows apply their own assignment-based rule.
    	return isData() ? m_data.isCellEditable() : true;
    }
    
    @Override
    public boolean isHeaderOnly()
    {
    	return isFolder();
    }
    
    public boolean isValid()
    {
    	return isData() ? m_data.isValid() : true;
    }
    
    public String getToolTip()
    {
    	return isData() ? m_data.getToolTip() : "";
    }
    
    public ByteGroup getByteGroup()
    {
    	return isData() ? m_data.getByteGroup() : null;
    }
    
    /**
     * The assertion flags folder rows when assertions are on; the check still skips them when
     * assertions are off.
     */
    public void setSignalGroup(SignalGroup sigGrp)
    {
    	assert(isData());

       if( isData() )
       {
    	   m_data.setSignalGroup(sigGrp);
       }
    }
    
    /**
     * Data rows use the same priority-chosen icon as getIcon.
     */
    public Icon getDisabledIcon()
    {
        return isData() ? m_data.getIcon() : null;
    }
    
}
