/*
 * Combo box offering MIN, MAX and MIN_MAX delay types, where MIN_MAX is meant only for
 * multi-corner mode. Each type is wrapped in an item, but getSelectedItem returns the DelayType
 * itself and setSelectedItem accepts either an item or a DelayType. setMultiCornerEnabled moves
 * the selection off MIN_MAX before disabling that item.
 */
package ui.views.timing.common;

import ui.dlg.timing.DelayType;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.combobox.HComboBox;

public class DelayTypeComboBox extends HComboBox
{	
	private HComboBox.HComboItem m_minMaxItem;
	
	private static final String	TITLE = "delayTypeCombo";
	private static final String tip = TITLE;
	/**
	 * Constructor
	 */
	public DelayTypeComboBox(boolean multiCornerEnabled)
	{
		super(TITLE, PAResourceAtoD.DelayTypeComboBox_DELAYTYPECOMBO);
		HComboBox.HComboItem minItem = new HComboBox.HComboItem(DelayType.MIN);
		addItem(minItem);
		HComboBox.HComboItem maxItem = new HComboBox.HComboItem(DelayType.MAX);
		addItem(maxItem);
		m_minMaxItem = new HComboBox.HComboItem(DelayType.MIN_MAX, multiCornerEnabled);
		addItem(m_minMaxItem);
		
		// Multi-corner mode starts on MIN_MAX; otherwise MAX is the default.
		setSelectedItem(multiCornerEnabled ? (Object)m_minMaxItem : (Object)maxItem);
	}
	
	/**
	 * Set Multi Corner Enabled
	 * @param enable
	 */
	public void setMultiCornerEnabled(boolean enable)
	{
		if (enable)
		{
			if (getSelectedItem() == null)
			{
				setSelectedItem(m_minMaxItem);
			}	
		}
		else
		{
			// The cast holds because the overridden getSelectedItem returns DelayType.
			DelayType currType = (DelayType) getSelectedItem();
			if (currType == null || currType == DelayType.MIN_MAX)
			{
				// Passing a DelayType goes through the item lookup in setSelectedItem.
				setSelectedItem(DelayType.MAX);
			}
		}
		m_minMaxItem.setEnabled(enable);
	}
	
	
	/**
	 * Get Selected Item
	 */
	public DelayType getSelectedItem()
	{
		HComboBox.HComboItem item = (HComboBox.HComboItem)super.getSelectedItem();

		if(item != null)
		{
			return (DelayType)item.getObject();
		}
		
		return null;
	}
	
	/**
	 * Set Selected Item
	 * @param obj
	 */
	public void setSelectedItem(Object obj)
	{
		HComboBox.HComboItem theItem = null;
		
		if(obj instanceof HComboBox.HComboItem)
		{
			theItem = (HComboBox.HComboItem)obj;
		}
		else if (obj instanceof DelayType)
		{
			DelayType theType = (DelayType)obj;
		
			int count = this.getItemCount();		
	
			for (int i = 0; i < count; i++)
			{
				HComboBox.HComboItem item = (HComboBox.HComboItem)getItemAt(i);
				
				// Identity comparison works because enum constants are singletons.
				if ( theType == (DelayType)item.getObject() )
				{
					theItem = item;
					break;
				}	
			}
		}
		
		// Objects that are neither an item nor a listed DelayType leave the selection unchanged.
		if (theItem != null)
		{
			super.setSelectedItem(theItem);
		}
	}
}
