/*
 * Toolbar combo box that lists the active BaseTab's built-in layouts, then its custom layouts,
 * then "Save As New Layout..." and, when ResetLayout can run, "Reset Layout". init brings the
 * existing model up to date in place: it inserts only the entries that are missing, trims the
 * tail, and records separator indexes after the built-in and custom groups. setRenderer wraps a
 * LayoutComboRenderer, which adds icons and shortcut text, in a separator renderer that reads
 * those indexes. The listener from getActionListener turns a selection into a save, a reset or a
 * layout switch on the tab.
 */
package ui.toplevel;

import com.jidesoft.swing.StyledLabel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.shortcut.HShortcutManager;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.collection.HCollectionUtils;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.combobox.HComboBoxUtils;
import ui.utils.swing.label.HLabel;
import ui.views.BaseTab;
import ui.views.cmdhandler.ResetLayout;

public class LayoutComboBox extends HComboBox implements ActionListener
{
	/**
	 * The selected string is compared with this text to recognize the save entry, so editing it
	 * changes which item runs the save command.
	 */
	public static String SAVE_LAYOUT_AS  = "Save As New Layout...";
	private static String RESET_LAYOUT = "Reset Layout";
	/**
	 * Model indexes after which the renderer draws a separator; init rebuilds this list.
	 */
	ArrayList<Integer> m_separators = new ArrayList<Integer>();
	
	String tip = "Select or save a window layout";
	
	private MainDockableBarHolder m_mainWindow;
	
	public LayoutComboBox(MainDockableBarHolder mw)
	{
		super(RDIResource.LayoutComboBox_SELECT_OR_SAVE_WINDOW_LAYOUT);
		m_mainWindow = mw;
		
		setMaximumRowCount(30);
		init();
		setRenderer();
	}
	
	public void init()
	{
		// With no base tab, the combo is emptied and no separators remain.
		BaseTab baseTab = m_mainWindow.getMenuMgr().getBaseTab();
		if (baseTab == null)
		{
			removeAllItems();
			m_separators.clear();
			return;
		}

		// The cast assumes the model is a DefaultComboBoxModel, whose getElementAt returns null
		// past the end.
		DefaultComboBoxModel m = (DefaultComboBoxModel) getModel();
		int index = 0;
		for (String layout : baseTab.getLayoutNames())
		{
			// A matching entry at this index is kept; otherwise the name is inserted here and the
			// stale item moves down. For example, model [A, X] with names [A, B] keeps A, inserts
			// B to give [A, B, X], and X is trimmed later.
			Object o = m.getElementAt(index);
			if (o==null || !o.equals(layout))
			{
				m.insertElementAt(layout, index);
				// Only an insert at index 0 changes the selection, making the new first entry
				// selected.
				if (index==0 && layout!=null)
				{
					this.setSelectedItem(layout);
				}
				updatePrototypeDisplayValue(layout);
			}
			++index;
		}
		
		List<Integer> separators = new ArrayList<Integer>();
		// This separator falls after the last built-in layout; with no built-in layouts it is -1
		// and matches no row.
		separators.add(index-1);
		for (String layout : baseTab.getCustomLayoutNames())
		{
			Object o = m.getElementAt(index);
			if (o==null || !o.equals(layout))
			{
				m.insertElementAt(layout, index);
				if (index==0 && layout!=null)
				{
					this.setSelectedItem(layout);
				}
				updatePrototypeDisplayValue(layout);
			}
			++index;
		}
		
		// This marks the end of the custom group; with no custom layouts it repeats the first
		// index, which draws a single separator.
		separators.add(index-1);
		Object o = m.getElementAt(index);
		if (o==null || !o.equals(SAVE_LAYOUT_AS))
		{
			m.insertElementAt(SAVE_LAYOUT_AS, index);
			if (index==0 && SAVE_LAYOUT_AS!=null)
			{
				this.setSelectedItem(SAVE_LAYOUT_AS);
			}
			updatePrototypeDisplayValue(SAVE_LAYOUT_AS);
		}
		++index;
		
		// The reset entry is listed only while the reset command can run for this tab.
		ResetLayout resetCmd = new ResetLayout(baseTab);
		if (resetCmd.canRun())
		{
			o = m.getElementAt(index);
			if (o==null || !o.equals(RESET_LAYOUT))
			{
				m.insertElementAt(RESET_LAYOUT, index);
				if (index==0 && RESET_LAYOUT!=null)
				{
					this.setSelectedItem(RESET_LAYOUT);
				}
				updatePrototypeDisplayValue(RESET_LAYOUT);
			}
			++index;
		}
		// Each step either matched an existing element or inserted one, so index cannot exceed the
		// model size.
		assert index <= m.getSize() : "index should never be more than item count";
		
		// drop leftover items so the model matches the entries added above
		Object selection = getSelectedItem();
		while ( index != m.getSize() ) m.removeElementAt(m.getSize()-1);
		// The selection is compared before and after trimming, and the earlier one is reapplied if
		// removing the tail changed it.
		Object newSelection = getSelectedItem();
		if ((selection==null)? newSelection!=null : !selection.equals(newSelection))
		{
			this.setSelectedItem(selection);
		}
		
		// The field is replaced only when the separator positions differ.
		if ( !separators.equals(m_separators) )
		{
			m_separators = new ArrayList<Integer>(separators);
		}
		
		// Give an empty list a minimal prototype display value.
		if ( m.getSize() == 0 )
		{
			Object proto = getPrototypeDisplayValue();
			if ( proto == null || proto.toString().length() < 4 )
			{
				// An empty combo gets a four-character prototype, so its width is still computed
				// from some text.
				setPrototypeDisplayValue("AAAA");
			}
		}		
	}
	
	public void setRenderer()
	{
		// The icon and shortcut renderer is set first, then wrapped by the separator renderer
		// taken from getRenderer; reversing the order would drop one of them.
		setRenderer(new LayoutComboRenderer());
		
		setRenderer(new HComboBoxUtils.HComboBoxSeparatorsRenderer(getRenderer())
				{
					protected boolean addSeparatorAfter(JList list, Object value, int index)
					{
						// m_separators is read at paint time, so later init calls take effect
						// without resetting the renderer.
						return m_separators.contains(index);
					}
				});
	}
	
    /**
     * Get the caption for a given object. This is used to retrieve the caption when the object is rendered into the HComboBox.
     * @param value: An object to be rendered as a string in the HComboBox.
     * @return The caption string for the given object.
     */
    public String getCaption(Object value)
    {
        // CommandName values use getCaption(true); everything else falls back to HComboBox.
        if (value instanceof CommandName)
        {
        	return ((CommandName)value).getCaption(true);
        } else
        	return super.getCaption(value);
    }
    
	/**
	 * Method to get the corresponding icon for a given object that will be added to the HComboBox.
	 * @param value: An object added to the HComboBox.
	 * @return The corresponding icon for the given object.
	 */
	public HIcon getIconForObject(Object value)
	{
		if ( value == null ) return HIcon.LAYOUT;
		
		// The renderer calls this only for strings; any other non-null value would fail this cast.
		String name = (String) value;
		
		if ( name.equals(SAVE_LAYOUT_AS) ) return HIcon.DUMMY;
		if ( name.equals(RESET_LAYOUT) ) return HIcon.DUMMY;
		
		// check if a custom layout
		if ( m_mainWindow != null 
				&&  m_mainWindow.getMenuMgr() != null 
				&&  m_mainWindow.getMenuMgr().getBaseTab() != null
				&&  HCollectionUtils.isValid( m_mainWindow.getMenuMgr().getBaseTab().getCustomLayoutNames()) )
		{
			// Names in the tab's custom list get the user-defined icon. Other names, and cases
			// where the menu manager or tab is missing, get the standard layout icon.
			if ( m_mainWindow.getMenuMgr().getBaseTab().getCustomLayoutNames().contains(value) )
			{
				return HIcon.USER_DEFINED_LAYOUT;
			}
			
			return HIcon.LAYOUT;
		}		
		
		return HIcon.LAYOUT;
	}

	public Dimension getPreferredSize()
	{
		Dimension size = super.getPreferredSize();
		// The width is at least 170 pixels, and the height follows the toolbar button height.
		int width = Math.max(size.width, 170);
		int height = HLookAndFeelUtils.getToolbarButtonDimensions().height;
		
		return new Dimension(width, height);
	}
	
	/**
	 * Each call builds a new listener; this method does not register it.
	 */
	public ActionListener getActionListener()
	{
		return new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				final String selected = (String) getSelectedItem();
				
				final BaseTab tab = m_mainWindow.getMenuMgr().getBaseTab();

				
				// Nothing happens when there is no selection or no active tab.
				if ( selected == null || tab == null ) return;  
				
				if ( selected.equals(SAVE_LAYOUT_AS) )
				{
					// The save-as command is queued to run after the current action event has
					// finished dispatching.
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							CommandHandler ch = tab.findCommand(RDICommands.SAVE_LAYOUT_AS);
							if (ch != null) 
								ch.runCommand();
						}
					});
					
					return;
					
				} else if ( selected.equals(RESET_LAYOUT) ) {
					// Unlike save-as, the reset command runs at once, inside the action event.
					CommandHandler ch = tab.findCommand(RDICommands.RESET_LAYOUT);
					if (ch != null) 
						ch.runCommand();
					
					return;
				} else {
					// The busy flag is captured first, so robot mode can restore exactly the
					// earlier value once the switch ends.
					final boolean isGuiBusy = HSystem.isGuiBusy();
					if (HSystem.isRobotRunningMode())
					{
						HSystem.setGuiBusy(true);
					}
					
					// While a Tcl file is being sourced, the switch finishes before
					// actionPerformed returns.
					if ( HSystem.isSourcingTclFile() )
					{
						// switch synchronously while a Tcl file is being sourced
						tab.switchLayout(selected);	
						
						if (HSystem.isRobotRunningMode())
						{
							HSystem.setGuiBusy(isGuiBusy);
						}
					} else {
						// The main window shows a wait cursor until the queued switch runs; it is
						// then set to the cursor read from this combo.
						final Cursor currCursor = getCursor();
						m_mainWindow.setCursor(SwingUtils.WAIT_CURSOR);
					
						SwingUtilities.invokeLater(new Runnable()
						{
							public void run()
							{
								tab.switchLayout(selected);
							
								m_mainWindow.setCursor(currCursor);
								if (HSystem.isRobotRunningMode())
								{
									HSystem.setGuiBusy(isGuiBusy);
								}
							
							}
						});
					}
				}
			}
		};
	}

    /**
     * Wraps an HComboRenderer and adds an icon, plus right-aligned shortcut text for the save and
     * reset entries.
     */
    public class LayoutComboRenderer implements ListCellRenderer 
    {
    	// delegate class
    	private HComboRenderer m_renderer = new HComboRenderer();
    	
		/**
		 * Retrieve the component which will display the item in its render form,
		 * with the accelerator text, if any, shown at the right.
		 * @return the component used to paint the HComboBox item.
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) 
		{		
	        Component comp = m_renderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	        
	        // Non-string values are returned exactly as the delegate rendered them.
	        if ( value == null || !(value instanceof String) ) return comp;
	        
			HIcon hicon = getIconForObject(value);
			if(hicon != null && comp instanceof StyledLabel)
				((StyledLabel)comp).setIcon(hicon.getSmallIcon());
		    
			String name = (String) value;
			// A fresh label is made on each call, so it gets shortcut text only for the two
			// command entries.
			JLabel accLabel = new HLabel();
			String shortcut = null;
			
			if ( name.equals(SAVE_LAYOUT_AS) )
			{
				// The shortcut comes from a menu item built for the same command, so the combo
				// shows the menu's accelerator.
				HMenuItem menuItem = new HMenuItem(RDICommands.SAVE_LAYOUT_AS);
				
				shortcut = HShortcutManager.getAcceleratorText(menuItem.getAccelerator());
				
				if (shortcut != null && shortcut.length() > 0)
				{
					accLabel.setText(shortcut);
				}
			} else if ( name.equals(RESET_LAYOUT) ) {
				HMenuItem menuItem = new HMenuItem(RDICommands.RESET_LAYOUT);
				
				shortcut = HShortcutManager.getAcceleratorText(menuItem.getAccelerator());
				
				if (shortcut != null && shortcut.length() > 0)
				{
					accLabel.setText(shortcut);
				}
			}

			if ( !accLabel.getText().isEmpty() )
			{
				// The panel takes the list row's colors, with the item on the west, the shortcut
				// on the east and a 3-pixel right margin.
				JPanel panel = new JPanel(new BorderLayout());
		    	panel.setBorder(new HEmptyBorder(0,0,0,3));

				
				if (isSelected)
		    	{
		    		panel.setBackground(list.getSelectionBackground());
		    		panel.setForeground(list.getSelectionForeground());
		    	} else {
		    		panel.setBackground(list.getBackground());
		    		panel.setForeground(list.getForeground());
		    	}
				
				panel.add(comp, BorderLayout.WEST);
				panel.add(Box.createHorizontalGlue(), BorderLayout.CENTER);
				panel.add(accLabel, BorderLayout.EAST);
				
				return panel;
			} 
				
			return comp;
		}
    }
}
