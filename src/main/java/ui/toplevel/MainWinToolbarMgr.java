/*
 * Builds and maintains the main window's toolbar: it creates command bars and buttons, wires each
 * button to a command, and shows button descriptions in the status bar on hover. Clicks reach
 * ToolbarCommandsHandler or MenuCommandsHandler, which look up a MenuCommand by the event's action
 * command in one of two string-keyed maps filled by createToolbarCommand and createMenuCommand. A
 * layout combo box is kept in step with the BaseTab found through the toolbar commands' handlers.
 * Custom commands from the shared CustomCommandsMgr get a separator and buttons inserted at a
 * toolbar index fixed on first build, and they are removed and rebuilt on every update. After
 * cleanup the maps are null, so only the null-guarded lookups remain usable.
 */
package ui.toplevel;

import com.jidesoft.action.CommandBar;
import com.jidesoft.action.CommandBarSeparator;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

import ui.cmd.CustomCommandsMgr;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.cmd.MenuCommand;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.cmd.custom.CustomCommand;
import ui.frmwork.cmd.custom.CustomCommands;
import ui.frmwork.resource.HResource;
import ui.frmwork.shortcut.HShortcutManager;
import ui.frmwork.shortcut.ShortcutTargetAdapter;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.resource.utils.HResourceUtils;
import ui.utils.HCommandBar;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.button.HJideSplitButton;
import ui.utils.swing.button.HJideToolBarSplitButton;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.combobox.HComboBox;
import ui.views.BaseTab;

public abstract class MainWinToolbarMgr
{
	
	private static final String TOOLBAR = "Toolbar";

	/**
	 * Maps a command's full name (or a custom command's display name) to its MenuCommand;
	 * ToolbarCommandsHandler resolves clicks through it.
	 */
	private HashMap<String, MenuCommand> m_toolbarCommandsHM;
	/**
	 * Every toolbar button created here is recorded by its CommandName, so a later button for the
	 * same command replaces the earlier entry.
	 */
	private HashMap<CommandName, AbstractButton> m_toolbarItemsHM;
	private ToolbarCommandsHandler m_toolbarCommandsHandler;
	protected ToolbarMouseHandler m_toolbarMouseHandler;
	
	protected HCommandBar 			m_toolBar;
	protected LayoutComboBox 		m_layoutComboBox;
	protected ActionListener		m_layoutComboBoxListener;
	
	/**
	 * Holds each menu command twice, under its full name and under its key, so both click events
	 * and ActionMap actions resolve.
	 */
	protected HashMap<String, MenuCommand> m_menuCommandsHM;
	protected MenuCommandsHandler m_menuCommandsHandler;
	/**
	 * Sized to the full custom command list; commands not shown on the toolbar leave null slots,
	 * which every loop over it skips.
	 */
	protected HToolBarButton[]				m_customCommandButtons;
	
	
	private CommandBarSeparator 				m_customSeparator;
	/**
	 * Stays -1 until the first custom toolbar build, then fixes where custom buttons are inserted
	 * on every rebuild.
	 */
	private int									m_customCommandsToolbarIndex = -1;
	
	
	public void cleanup()
	{
		// The maps are cleared before being dropped, so code still holding a map returned by a
		// getter sees it empty.
		m_toolbarCommandsHM.clear();
		m_toolbarItemsHM.clear();
		m_menuCommandsHM.clear();
		
		// After this, getButton and both click handlers return null or do nothing;
		// getToolbarCommands, getMenuCommands and getToolbarItems return null.
		m_toolbarCommandsHM = null;
		m_toolbarItemsHM = null;
		m_menuCommandsHM = null;
		
		m_customCommandButtons = null;
		m_layoutComboBox = null;
	}
	
	
	
	
	
	public MainWinToolbarMgr()
	{
		m_toolbarItemsHM = new HashMap<CommandName, AbstractButton>();
		m_toolbarCommandsHM = new HashMap<String, MenuCommand>();
		m_toolbarCommandsHandler = new ToolbarCommandsHandler();
		m_toolbarMouseHandler = new ToolbarMouseHandler();
		
		m_menuCommandsHM = new HashMap<String, MenuCommand>();
		m_menuCommandsHandler = new MenuCommandsHandler();
		
		// The toolbar is created here, but its buttons are added only by the subclass's
		// createToolbar.
		m_toolBar = createCommandBar(TOOLBAR);
		
		String tip = "Select or save a window layout";
	}
	
	protected abstract void createToolbar();
	
	
	
	protected HCommandBar createCommandBar(String key)
	{
		// Stretches across the window, hides the overflow chevron unless needed and skips painting
		// its own background.
		HCommandBar cb = new HCommandBar(key);
		
		// stretch over all of window
		cb.setStretch(true);
		cb.setChevronAlwaysVisible(false);
		
		cb.setPaintBackground(false);
		
		return cb;
	}
	
	
	/**
	 * Create a Jide split button and associate it with a command and a
	 * mouse listener. Add it to command bar.
	 */
	protected HJideSplitButton createSplitButton(CommandName cmd, CommandBar commandBar)
	{
		HJideSplitButton button = new HJideSplitButton(cmd.getCaption(true), cmd.getHIcon().getIcon(), cmd.getResource());
		

		// Split buttons get only the mouse handler for status text; no action listener is attached
		// here.
		commandBar.add(button);
		button.addMouseListener(m_toolbarMouseHandler);
		
		button.setOpaque(false);
		button.setRequestFocusEnabled(false);
		button.setFocusable(false);
		
		m_toolbarItemsHM.put(cmd, button);
		
		return button;
	}

	
	protected HJideToolBarSplitButton createSplitToolBarButton(CommandName cmd, boolean hasSelectionIcon, CommandBar commandBar, ArrayList<HMenuItem> items)
	{
		HJideToolBarSplitButton button = new HJideToolBarSplitButton(cmd.getCaption(true), cmd.getHIcon(), cmd.getResource(), items);
		

		commandBar.add(button);
		button.addMouseListener(m_toolbarMouseHandler);
		
		button.setOpaque(false);
		button.setRequestFocusEnabled(false);
		button.setFocusable(false);
		
		m_toolbarItemsHM.put(cmd, button);
		
		return button;
	}

	
	
	
	

	/**
	 * Create a toolbar button with a specified icon and optional selection icon,
	 * as a toggle button or a normal button with or without text.
	 * Add the button to the specified command bar.
	 * 
	 * @param cmd				 The command that describes the button.
	 * @param icon               The icon of the button.
	 * @param selectedIcon       The icon shown when the button is selected, or null.
	 * @param isToggleButton     Whether the button is a toggle button.
	 * @param showText           Whether the button shows text.
	 * @param commandBar         The command bar the button is added to.
	 */
	protected JButton createToolBarButton(CommandName cmd, HIcon icon, Icon selectedIcon, boolean isToggleButton, boolean showText, CommandBar commandBar)
	{
		// Toggle takes precedence over showText, and the labtools branch applies only to text
		// buttons; for example isToggleButton false and showText true outside labtools mode gives
		// a plain HButton built from the command.
		JButton button;

		if (isToggleButton)
		{
			button = new HToggleButton(cmd, icon);
		}
		else if (!showText)
		{
			button = new HToolBarButton(cmd, icon, showText);
		}
		else if (HSystem.isLabtoolsMode()) 
		{
			button = new HToolBarButton(cmd, icon, true);
			// Places text centered vertically to the right of the icon, with the content left
			// aligned.
			button.setVerticalTextPosition(SwingConstants.CENTER);
			button.setHorizontalTextPosition(SwingConstants.RIGHT);
			button.setHorizontalAlignment(SwingConstants.LEFT);
			
		}
		else
		{
			button = new HButton(cmd);
		}

		commandBar.add(button);

		// A null selectedIcon leaves the button's own selected icon unchanged.
		if (selectedIcon != null)
		{
			button.setSelectedIcon(selectedIcon);
		}
		button.addMouseListener(m_toolbarMouseHandler);
		
		// Buttons are made non-focusable so clicking one does not pull keyboard focus away from
		// the current view.
		button.setOpaque(false);
		button.setRequestFocusEnabled(false);
		button.setFocusable(false);
		
		m_toolbarItemsHM.put(cmd, button);
		
		return button;
	}
	
	/**
	 * Create a toggle button or other button with the specified command.
	 */
	protected JButton createToolBarButton(CommandName cmd, boolean hasSelectIcon, boolean isToggleButton, CommandBar bar)
	{
		HIcon icon = cmd.getHIcon();
		Icon selectIcon = null;
		
		if (hasSelectIcon)
		{
			selectIcon = cmd.getSelectedToolbarIcon();
		}

		// Always passes showText false, so this overload yields only a toggle button or an
		// icon-only HToolBarButton.
		return createToolBarButton(cmd, icon, selectIcon, isToggleButton, false, bar);
	}
	
	
	protected MenuCommand createToolbarCommand(CommandName cmd, AbstractButton menuItem)
	{
		// The full name doubles as the action command, which is how ToolbarCommandsHandler finds
		// this MenuCommand again when the button is clicked.
		MenuCommand menuCommand = new MenuCommand(menuItem, null, cmd.getCaption());
		String action = cmd.getFullName();
		
		m_toolbarCommandsHM.put(action, menuCommand);
		m_toolbarItemsHM.put(cmd, menuItem);
		
		menuItem.setActionCommand(action);
		menuItem.addActionListener(m_toolbarCommandsHandler);
		return menuCommand;
	}
	
	
	protected void hideSeparators(CommandBar bar)
	{
		// Run after custom commands are rebuilt, so separators left adjacent by the rebuild are
		// hidden.
		SwingUtils.hideDuplicateSeparators(bar);
	}
	
	
	public void update()
	{
		// Refreshes layouts, then the custom buttons' enabled state, then separators.
		updateLayoutComboBox();
		updateCustomCommands();
		hideSeparators(m_toolBar);
	}
	
	
	
	public CommandBar getToolbar()
	{
		return m_toolBar;
	}
	
	public HashMap<String, MenuCommand> getToolbarCommands()
	{
		return m_toolbarCommandsHM;
	}
	
	
	public BaseTab getBaseTab()
	{
		// Returns the first handler's non-null BaseTab; HashMap iteration order is unspecified, so
		// with several tabs the one returned is not fixed.
		for (MenuCommand menuCommand : m_toolbarCommandsHM.values())
		{
			CommandHandler handler = menuCommand.getCommandHandler();
			if (handler != null && handler.getBaseTab() != null)
			{
				return handler.getBaseTab();
			}
		}
		return null;
	}
	
	
	/*******************************************************************************************
	 *  layout combo box
	 *******************************************************************************************/

	protected HComboBox createLayoutComboBox(MainDockableBarHolder mw)
	{
		// The combo box's own listener is stored so updateLayoutComboBox can detach and reattach
		// it around a rebuild.
		m_layoutComboBox = new LayoutComboBox(mw);
		m_layoutComboBoxListener = m_layoutComboBox.getActionListener();
		m_layoutComboBox.addActionListener(m_layoutComboBoxListener);
		
		m_layoutComboBox.setMaximumRowCount(30);
		
		return m_layoutComboBox;
	}
	
	
	
	public void selectLayout(String name)
	{
		BaseTab tab = getBaseTab();
		
		// No layouts can be switched without a tab, so the call is ignored.
		if (tab == null)
		{
			return;
		}
		
		// In regression non-robot mode an unknown name is only logged; in other modes it falls
		// through to the combo box.
		if (HSystem.isRegressionNonRobotMode() && !m_layoutComboBox.containsItem(name))
		{
			HSystem.log("WARNING: Layout '" + name + "' not found.");
			return;
		}
		
		// a different layout is selected via the layout combo box so that the combo box
		// stays consistent; if the combo box is empty or the layout is already selected,
		// the layout is switched directly
		
		if (m_layoutComboBox.getItemCount() == 0 || m_layoutComboBox.getSelectedItem().equals(name))
			tab.switchLayout(name);
		else
			m_layoutComboBox.setSelectedItem(name);
	}
	
	
	
	/**
	 * If the removed layout is selected, the selection first moves to index 0, which fires the
	 * combo box's action listener before the item disappears.
	 */
	public void removeLayout(String name)
	{
		if (m_layoutComboBox.getItemCount() > 0)
		{
			if (m_layoutComboBox.getSelectedItem().equals(name))
				m_layoutComboBox.setSelectedIndex(0);
			m_layoutComboBox.removeItem(name);
		}
	}
	
	
	public void updateLayoutComboBox()
	{
		if (m_layoutComboBox == null)
			return;
		
		// The listener is detached so that clearing, refilling and preselecting items does not
		// fire layout switches.
		m_layoutComboBox.removeActionListener(m_layoutComboBoxListener);
		m_layoutComboBox.removeAllItems();
		
		BaseTab tab = getBaseTab();
		
		if (tab == null)
		{
			// Hidden, not removed, when no tab is available; it is left empty.
			m_layoutComboBox.setVisible(false);
		}
		else
		{	
			m_layoutComboBox.init();
			m_layoutComboBox.setVisible(true);
			
			// Selects the tab's current layout so the combo box shows what is on screen.
			m_layoutComboBox.setSelectedItem(tab.getViewLayoutName());
			 
		}
		m_layoutComboBox.addActionListener(m_layoutComboBoxListener);
	}
	
	
	
	
	public int getCustomCommandsToolbarIndex()
	{
		return m_customCommandsToolbarIndex;
	}

	public void updateCustomToolbar()
	{
		CustomCommandsMgr ccMgr = CustomCommandsMgr.sharedInstance();
		// Reloads the manager's commands before rebuilding, so the toolbar reflects the reloaded
		// set.
		ccMgr.resetCustomCommands();
		
		clearCustomToolbar (m_toolBar);
		createCustomToolbar(m_toolBar, ccMgr.getCustomCommands());
		
	}
	
	/**
	 * Updates custom commands and custom commands toolbar and store the
	 * new custom commands in shared instance for custom commands manager. 
	 */
	public void updateCustomToolbar(CustomCommands newCmds)
	{
		// A null set is ignored and leaves the toolbar and the manager untouched.
		if (newCmds != null)
		{
			CustomCommandsMgr ccMgr = CustomCommandsMgr.sharedInstance();
			
			clearCustomToolbar (m_toolBar);
			createCustomToolbar(m_toolBar, newCmds);
			
			// The toolbar is rebuilt first; the manager's contents are then replaced and stored.
			ccMgr.clear();
			ccMgr.addCustomCommands(newCmds);
			ccMgr.store();
		}
	}
	
	public void updateCustomCommands()
	{
		// Custom buttons are disabled while a long task runs and re-enabled once it ends.
		boolean isRunning = HSystem.isLongTaskRunning();
		if (m_customCommandButtons != null && m_customCommandButtons.length > 0)
		{
			for (HToolBarButton button : m_customCommandButtons)
			{
				if (button != null)
				{
					button.setEnabled(!isRunning);
				}
			}
		}
	}
	
	protected void createCustomToolbar(CommandBar toolBar, CustomCommands cmds)
	{	
		// save the index of the custom commands toolbar
		if (m_customCommandsToolbarIndex == -1)
		{
			// index of the last item currently on the toolbar
			m_customCommandsToolbarIndex = toolBar.getMenuCount() - 1;
		}
		
		createCustomToolbar (toolBar, getCustomCommandsToolbarIndex(), cmds);
	}
	
	protected void createCustomToolbar(CommandBar toolBar, int index, CustomCommands cmds)
	{	
		m_customSeparator = new CommandBarSeparator();
		// The pre-increment puts the separator just after the saved index, and each button is
		// inserted after the previous one.
		toolBar.add(m_customSeparator, ++index);
		
		int ccButtonIndex = 0;
		m_customCommandButtons = new HToolBarButton[cmds.getCommands().size()];
		for (CustomCommand cmd : cmds.getCommands())
		{	
			if (cmd.getAddToToolbar())
			{
				HToolBarButton	button = createToolBarButton(cmd);
				// setAction replaces the icon set by createToolBarButton and takes the tooltip
				// from the action's short description.
				button.setAction(createToolBarAction(cmd));
				
				// The shared handler runs a command only if the button's action command is a key
				// in m_toolbarCommandsHM.
				button.addActionListener(m_toolbarCommandsHandler);
				button.addActionListener(new AbstractAction()
				{
					
					@Override
					public void actionPerformed(ActionEvent e) {
						Object src = e.getSource();
						if (src instanceof Component)
						{
							// Runs the custom command through the shared manager, passing the
							// clicked component and the tab current at click time.
							CustomCommandsMgr.sharedInstance().runCustomButton((Component) src, getBaseTab());
						}
					}
				});
				
				index++;
				toolBar.add(button, index);
				
				m_customCommandButtons[ccButtonIndex++] = button;
			}
		}
	}

	
	/**
	 * Only components tracked by m_customSeparator and m_customCommandButtons are removed; other
	 * toolbar items stay.
	 */
	private void clearCustomToolbar(CommandBar toolBar)
	{
		if (m_customSeparator != null)
			toolBar.remove(m_customSeparator);
		
		if (m_customCommandButtons != null)
			for (HToolBarButton button : m_customCommandButtons)
			{
				// commands not added to the toolbar leave empty slots
				if (button != null)
					toolBar.remove(button);
			}
	}
	
	
	protected AbstractAction createToolBarAction(final CustomCommand cmd)
	{
		return new AbstractAction()
		{
			{
				// Swing buttons use LARGE_ICON_KEY when set; SMALL_ICON serves menu items built
				// from the same action.
				putValue(Action.LARGE_ICON_KEY, cmd.getIcon());
				putValue(Action.SMALL_ICON, cmd.getSmallIcon());
				
				String commandName = cmd.getDisplayName();
				String tooltip = cmd.getTooltip();

				// An empty tooltip is replaced by a default; for example, display name Build gives
				// "Run custom command 'Build'".
				if (tooltip.isEmpty())
				{
					String tip = "Run custom command";
					
					tooltip = tip +
							" '" + commandName + "'";
				}

				String shortcut = cmd.getShortcut();
				// With shortcut F7, the short description becomes "Build (F7)"; with no shortcut
				// it is just the name.
				if (!shortcut.isEmpty())
					shortcut = " (" + shortcut + ")";

				putValue("HMenuItem.descriptionKey", commandName);
				putValue(Action.SHORT_DESCRIPTION, commandName + shortcut);
				// The long description is what ToolbarMouseHandler shows in the status bar when no
				// command or resource is found.
				putValue(Action.LONG_DESCRIPTION, tooltip);
			}

			@Override
			public void actionPerformed(ActionEvent e) {
			}
			
		};
	}

	protected MenuCommand createToolbarCommand(CustomCommand cmd, AbstractButton button)
	{
		// Unlike the CommandName overload, the button is not put in m_toolbarItemsHM, so getButton
		// cannot find it.
		MenuCommand menuCommand = new MenuCommand(button, null);
		String action = cmd.getDisplayName();
		
		m_toolbarCommandsHM.put(action, menuCommand);
		
		button.setActionCommand(action);
		button.addActionListener(m_toolbarCommandsHandler);
		return menuCommand;
	}

	
	
	protected CommandHandler createCommandHandler(final CustomCommand cmd)
	{
		// The BaseTab is captured when the handler is created, not when it runs.
		return new CommandHandler(getBaseTab())
		{
			CustomCommand m_cmd = cmd;

			@Override
			protected boolean canRun() 
			{
				if (m_cmd != null)
				{
					String text = m_cmd.getEnableDisable();
				
					// Runs only when no long task is active and the command's enable/disable text
					// is null or empty; a handler with no command can always run.
					return (!HSystem.isLongTaskRunning() 
						&& (text == null || text.isEmpty()));
				}
				return true;
			}

			@Override
			protected void run() 
			{
				CustomCommandsMgr.sharedInstance().runCustomButton(m_cmd, m_baseTab);
			}
			
			@Override
			public String getHandlerName()
			{
				return m_cmd.getDisplayName();
			}
		};
	}
	
	
	protected HToolBarButton createToolBarButton(CustomCommand cmd)
	{
		String name = cmd.getDisplayName();
		
		// Built from caption and resource only; no CommandName is attached here.
		HToolBarButton button = new HToolBarButton(cmd.getCaption(), cmd.getResource());
		button.setName (name);
		button.setIcon(cmd.getIcon());
		
		// Add mouse listener to show the button's description in the status bar.
		button.addMouseListener(m_toolbarMouseHandler);

		button.setOpaque(false);
		button.setRequestFocusEnabled(false);
		button.setFocusable(false);
		
		return button;
	}
	
	protected void createCustomCommandPopupMenuEntry(JPopupMenu popup)
	{
		CommandName cmd = RDICommands.CUSTOMIZE_COMMANDS;
		// Adds the fixed customize-commands item, mnemonic c, and wires it through the menu
		// commands map.
		JMenuItem menuItem = createMenuItem (popup, cmd, 'c');
		createMenuCommand(cmd, menuItem);
	}
	
	protected HMenuItem createMenuItem(JPopupMenu parentMenu, CommandName cmd, char mnemonic)
	{
		HMenuItem menuItem = new HMenuItem(cmd);
		menuItem.setMnemonic(mnemonic);
		// Starts disabled; createMenuCommand enables it once a command is attached, so an item
		// left unwired stays disabled.
		menuItem.setEnabled (false);
		parentMenu.add(menuItem);
		
		HShortcutManager scmgr = HShortcutManager.sharedInstance();
		// Registers the item with the shortcut manager under the command's key.
		scmgr.registerShortcutTarget(new ShortcutTargetAdapter(menuItem.getName(), cmd.getKey(), menuItem));
		
		return menuItem;
	}
	
	protected MenuCommand createMenuCommand(CommandName cmd, JMenuItem menuItem)
	{
		MenuCommand menuCommand = new MenuCommand(menuItem, null);

		// The full name is the click action command; the key registered below is the action
		// command of the ActionMap entry, so both routes reach the same MenuCommand.
		m_menuCommandsHM.put(cmd.getFullName(), menuCommand);
		menuItem.setActionCommand(cmd.getFullName());
		menuItem.addActionListener(m_menuCommandsHandler);
		menuItem.setEnabled (true);
		
		final String keyword = cmd.getKey();
		m_menuCommandsHM.put(keyword, menuCommand);
		
		ActionMap am = menuItem.getActionMap();
		// Lets a shortcut invoke the command through the item's ActionMap, using the key as action
		// command.
		am.put(keyword, new AbstractAction()
		{
			{
				putValue(Action.ACTION_COMMAND_KEY, keyword);
			}
			
			public void actionPerformed(ActionEvent ev)
			{
				m_menuCommandsHandler.actionPerformed(ev);
			}
		});
		
		return menuCommand;
	}
	
	public HashMap<String, MenuCommand> getMenuCommands()
	{
		return m_menuCommandsHM;
	}
	
	
	public HashMap<CommandName, AbstractButton> getToolbarItems()
	{
		return m_toolbarItemsHM;
	}
	
	
	public AbstractButton getButton(CommandName cmd)
	{
		// Returns null after cleanup instead of throwing.
		return m_toolbarItemsHM != null ? m_toolbarItemsHM.get(cmd) : null;
	}
	
	
	public AbstractButton getButton(String key)
	{
		if (m_toolbarItemsHM == null)
			return null;
		
		// Linear search by key; if several commands share a key, which one wins depends on hash
		// order.
		for (CommandName cmd : m_toolbarItemsHM.keySet())
		{
			if (cmd.getKey().equals(key))
			{
				return getButton(cmd);
			}
		}
		return null;
	}
	
	
    // ---------------------------------------------------------------------------------------------------
    // class MenuCommandsHandler
    // This class handles menu command clicks.
    // ---------------------------------------------------------------------------------------------------
    
    private class MenuCommandsHandler implements ActionListener
    {   
        public void actionPerformed(ActionEvent ev)
        {
        	String key = ev.getActionCommand();
        	// Unknown action commands and calls after cleanup are ignored silently.
        	MenuCommand menuCommand = m_menuCommandsHM != null ? m_menuCommandsHM.get(key) : null;
        	if (menuCommand != null)
        	{
        		menuCommand.runCommand();
        	}
        }
    }
    
    // ---------------------------------------------------------------------------------------------------
    // class ToolbarCommandsHandler
    // This class handles toolbar button clicks.
    // ---------------------------------------------------------------------------------------------------
    
    private class ToolbarCommandsHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent ev)
        {
        	String key = ev.getActionCommand();
        	// Looks up by the button's action command, which createToolbarCommand sets to the
        	// command's full name or display name.
        	MenuCommand menuCommand = m_toolbarCommandsHM != null ? m_toolbarCommandsHM.get(key) : null;
        	if (menuCommand != null)
        	{
        		menuCommand.runCommand();
        	}
        }
    }
    
    /**
     * Static and shared by every button; it keeps no state and only writes to the status bar.
     */
    private static class ToolbarMouseHandler extends MouseAdapter
    {
        public ToolbarMouseHandler()
        {
        }
        
        public void mouseEntered(MouseEvent ev)
        {
        	// The cast relies on the handler being attached only to buttons.
        	AbstractButton button = (AbstractButton) ev.getComponent();
        	CommandName cmd = null;
        	HResource resource = null;
        	Action action = null;
        	
        	// Only toggle and toolbar buttons supply a command or resource; other buttons fall
        	// back to their action or tooltip.
        	if (button instanceof HToggleButton)
        	{
        		cmd = ((HToggleButton)button).getCommandName();
        		resource = ((HToggleButton)button).getResource();
        		action = button.getAction();
        	}
        	else if (button instanceof HToolBarButton)
        	{
        		cmd = ((HToolBarButton)button).getCommandName();
        		resource = ((HToolBarButton)button).getResource();
        		action = button.getAction();
        	}
        	// Precedence is command description, then resource description, then the action's long
        	// description; the tooltip is used only when none of the three exists.
        	if (cmd == null && resource == null && 
        			(action == null || action.getValue(Action.LONG_DESCRIPTION) == null))
        	{
            	String tooltip = button.getToolTipText();

            	// Make sure tooltip is not null and not empty.
            	if (tooltip != null && !tooltip.isEmpty())
            	{
            		HSystem.displayStatus(tooltip);
            	}
        	}
        	else if (cmd != null)
        	{
        		String cmdDescription = cmd.getDescription();
        		
        		HSystem.displayStatus(cmdDescription);
        	}
        	else if (resource != null)
        	{
        		String resourceDescription = HResourceUtils.getDescription(resource);
        		
        		HSystem.displayStatus(resourceDescription);
        	}
        	else if (action.getValue(Action.LONG_DESCRIPTION) != null)
        	{
        		HSystem.displayStatus ((String)action.getValue(Action.LONG_DESCRIPTION));
        	}
        }
        
        public void mouseExited(MouseEvent ev)
        {
        	// Any status set on entry is cleared when the pointer leaves.
        	HSystem.clearStatus();
        }
    }
}
