/*
 * Renders and edits a table cell as a combo box of the modules available to the partition instance
 * in that cell's column. On each call the combo model is refilled: columns from the offset onward
 * map to instances in definition order, and the definition that owns the column supplies its
 * modules that are not marked for deletion, followed by the greybox choice. Edit mode turns both
 * editing and enabling of the combo box on or off.
 */
package ui.dlg.configuration;

import com.jidesoft.grid.StyledTableCellRenderer;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;

import ui.icon.HIcon;
import ui.utils.jide.table.renderer.HTableCellRendererWrappers;

public class PartitionConfigEditorRenderer extends HTableCellRendererWrappers.CellComboBox 
{
	/**
	 * The constructor replaces this list with the caller's list itself, so later changes to those
	 * definitions appear on the next refill.
	 */
	ArrayList<PartitionDefinition> m_pDefList = new ArrayList<PartitionDefinition>();
	private boolean m_editable;
	private int m_offSet;
	
	public PartitionConfigEditorRenderer(boolean editMode, ArrayList<PartitionDefinition> pDefList, int offSet) 
	{
		super(new StyledTableCellRenderer() {
		
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
			{
				super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				// Every rendered cell gets the partition instance icon, whatever its value.
				setIcon(HIcon.PR_INSTANCE.getSmallIcon());
				return this;
			}
		});
		
		m_editable = editMode;
		m_pDefList = pDefList;
		m_offSet = offSet;
	}

	@Override
	public void configureTableCellEditorRendererComponent(JTable table,
			Component editorRendererComponent, boolean forRenderer,
			Object value, boolean isSelected, boolean hasFocus, int row, int column) 
	{
		DefaultComboBoxModel m = (DefaultComboBoxModel)((JComboBox)editorRendererComponent).getModel(); 
		m.removeAllElements();
		// Each definition covers the columns after index up to and including stop_index. Example:
		// with offset 1, A with 2 instances and B with 3, A covers columns 1 to 2 and B covers 3
		// to 5. A column outside all ranges leaves rmList empty, so only greybox is offered.
		int index = m_offSet - 1;
		ArrayList<ReconfigModule> rmList = new ArrayList<ReconfigModule>(); 
		for(PartitionDefinition pDef : m_pDefList)
		{
			int stop_index =  index + pDef.getPartitionDefInsts().size();
			if(index < column && column <= stop_index)
			{
				rmList = pDef.getReconfigModules();
				break;
			}

			index = stop_index; 
		}
		
		for(ReconfigModule rm : rmList)
		{
			if(!rm.isMarkedForDelete())
			 m.addElement(rm);
		}
			
		// Greybox is appended only when the definition's list does not already hold it, so it
		// appears once.
		if(!rmList.contains(PRDataModel.GREYBOX_RM))
			 m.addElement(PRDataModel.GREYBOX_RM);
		
		((JComboBox)editorRendererComponent).setEditable(m_editable);
		((JComboBox)editorRendererComponent).setEnabled(m_editable);
		super.configureTableCellEditorRendererComponent(table,
				editorRendererComponent, forRenderer, value, isSelected, hasFocus, row, column);
	}
}
