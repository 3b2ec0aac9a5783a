/*
 * Selection model for a list in which only items mapped to true in the enabled map can be
 * selected; items missing from the map count as disabled. Both overridden methods select one index
 * at most, using index0 and ignoring index1.
 */
package ui.utils.swing;

import java.util.HashMap;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JList;

public class HIconListSelectionModel extends DefaultListSelectionModel
{
	private HashMap<Object, Boolean> m_enabled = null;
    private JList m_list;

	public HIconListSelectionModel(JList list, HashMap<Object, Boolean> enabled)
	{
		m_list = list;
		m_enabled = enabled;
	}

	@Override
	public void addSelectionInterval(int index0, int index1)
	{
        Object item = m_list.getModel().getElementAt(index0);
        Boolean isEnabled = m_enabled.get(item);
		if (isEnabled != null && isEnabled.booleanValue())
			super.addSelectionInterval(index0, index0);
	}
				
	@Override
	public void setSelectionInterval(int index0, int index1)
	{
        Object item = m_list.getModel().getElementAt(index0);
        Boolean isEnabled = m_enabled.get(item);
		if (isEnabled != null && isEnabled.booleanValue())
			super.setSelectionInterval(index0, index0);
		
		// If the anchor lies before index0, the search runs forward to the first enabled item at
		// or after index0; otherwise it runs backward. For example, with items 0 to 3 where item 2
		// is disabled, moving from anchor 1 to 2 selects item 3.
		if (getAnchorSelectionIndex() < index0)
		{
			for (int ii = index0; ii < m_list.getModel().getSize(); ii++)
			{
				item = m_list.getModel().getElementAt(ii);
		        isEnabled = m_enabled.get(item);
				if (isEnabled != null && isEnabled.booleanValue())
				{
					super.setSelectionInterval(ii, ii);
					return;
				}
			}	
		}
		else
		{
			for (int ii = index0; ii >= 0; ii--)
			{
				item = m_list.getModel().getElementAt(ii);
		        isEnabled = m_enabled.get(item);
				if (isEnabled != null && isEnabled.booleanValue())
				{
					super.setSelectionInterval(ii, ii);
					return;
				}
			}				
		}
	}
}
