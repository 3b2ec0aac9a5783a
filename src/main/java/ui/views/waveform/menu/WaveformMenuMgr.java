/*
 * Builds Swing popup menus from a menu message decoded from a protobuf string, and wires each leaf
 * item so that choosing it either runs a view-side action or sends the item's menu id to the
 * view's executive. generateContextMenu decodes the string and hands the message to generateMenu,
 * which clears the name-to-message map and converts each item recursively through _createMenuItem;
 * color items get a submenu from _createColorMenu. The map is shared state: color listeners look
 * up their item's menu id in it by name, so they depend on the entries of the latest generateMenu
 * call. After cleanup, the map and view are null and no other method may be called.
 */
package ui.views.waveform.menu;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.shortcut.HShortcutManager;
import ui.menu.HCheckBoxMenuItem;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.RDIResource;
import ui.utils.Strings;
import ui.utils.collection.couples.Triplet;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.color.HColorUtils;
import ui.views.waveform.WaveformView;
import ui.views.waveform.dialog.WaveformAnalogSettingsDialog;
import ui.views.waveform.dialog.WaveformRealSettingsDialog;
import ui.views.waveform.executive.protobuf.WVMenu.WVMenuItemMessage;
import ui.views.waveform.executive.protobuf.WVMenu.WVMenuMessage;
import ui.views.waveform.util.WaveformConstant;
import ui.views.waveform.util.WaveformUtils;

/**
 * Provides a menu manager for the waveform view.
 *
 */
public class WaveformMenuMgr
{
	//============================================================================
	// INSTANCE MEMBERS
	//============================================================================

	/*
	 * Menu item name, menu item message
	 */
	private HashMap<String, WVMenuItemMessage> m_popupMenuHM;

	/**
	 * View that supplies the executive, event manager, content panel and top-level frame that
	 * every menu action uses; cleanup sets it to null.
	 */
	private WaveformView m_wv;

	//============================================================================
	// CONSTRUCTORS
	//============================================================================

	/**
	 * Constructor.
	 */
	public WaveformMenuMgr(WaveformView wv)
	{
		super();

		// The 50 is only an initial capacity; the map grows if a menu has more named items.
		m_popupMenuHM = new HashMap<String, WVMenuItemMessage>(50);

		m_wv = wv;
	}

	//============================================================================
	// PUBLIC API
	//============================================================================

	/**
	 * Generate a popup menu given a menu protobuf buffer.
	 */
	public HPopupMenu generateContextMenu(String menuProtoBuf)
	{
		WVMenuMessage menuMsg = WaveformUtils.getMenuMessage(menuProtoBuf);
		// A message that cannot be decoded makes the caller receive null, not an empty popup.
		if (menuMsg == null) {
			return null;
		}
		return generateMenu(menuMsg);
	}

	/**
	 * Generate a popup menu given a menu protobuf buffer.
	 */
	private HPopupMenu _generateMenu(String menuProtoBuf)
	{
		// Performs the same decode-then-generate steps as generateContextMenu.
		WVMenuMessage menuMsg = WaveformUtils.getMenuMessage(menuProtoBuf);
		if (menuMsg == null) {
			return null;
		}
		return generateMenu(menuMsg);
	}

	/**
	 * Generate a popup menu from a menu message.
	 */
	public HPopupMenu generateMenu(WVMenuMessage menuMsg)
	{
		// Clearing first keeps names from a previously generated menu from resolving to stale
		// messages; top-level items are then built with a null submenu so they attach directly to
		// the popup.
		m_popupMenuHM.clear();

		HPopupMenu m = new HPopupMenu(null);
		for (WVMenuItemMessage item : menuMsg.getItemsList()) {
			_createMenuItem(item, m, null);
		}
		return m;
	}

	/**
	 * Given an menu item message prototype buffer, create a menu item JMenu
	 * and JMenuItem's.
	 * @param item the menu message protobuf object
	 * @param parentMenu parent
	 * @param mainMenu menu
	 */
	private void _createMenuItem(WVMenuItemMessage item, HPopupMenu parentMenu, JMenu mainMenu)
	{
		// A separator goes into the submenu being filled when recursing, otherwise into the popup
		// itself.
		if (item.getType() == WVMenuItemMessage.Type.Separator) {
			if (mainMenu != null) {
				mainMenu.addSeparator();
			} else {
				parentMenu.addSeparator();
			}
			return;
		}

		char mnemonic = 0;
		String name = item.getName();
		Icon icon = _getIcon(item.getIcon());
		// Only the first '&' is handled and it must be followed by a character, since charAt(index
		// + 1) is read; for example "&Copy" gives mnemonic 'C' and display name "Copy", and that
		// stripped name is also the map key, so a later item with the same stripped name replaces
		// the earlier entry.
		int index = name.indexOf('&');
		if (index != -1) {
			mnemonic = name.charAt(index + 1);
			name = name.substring(0, index) + name.substring(index + 1);
		}

		// Map menu items to allow for complex menu item processing
		m_popupMenuHM.put(name, item);

		String tip = "Menu";
		// Items with children become submenus: each child is built with the same popup but this
		// submenu as the container, so nesting depth follows the message; the submenu gets no
		// listener, and its enabled flag is applied after the children are added.
		if (item.getItemsCount() > 0) {
			JMenu sm = new HMenu(name, RDIResource.WaveformMenuMgr_MENU);
			if (mainMenu != null) {
				mainMenu.add(sm);
			} else {
				parentMenu.add(sm);
			}
			for (int i=0; i < item.getItemsCount(); i++) {
				_createMenuItem(item.getItems(i), parentMenu, sm);
			}
			sm.setEnabled(item.getEnabled());
			return;
		}

		tip = "Menu Item";

		// Create menu item
		JMenuItem mi;
		// Leaves come in three kinds: a check box starting in the message's checked state, a color
		// submenu that returns early and so gets no accelerator or listener, and a plain item.
		if (item.getType() == WVMenuItemMessage.Type.Checkable) {
			mi = (mainMenu != null) ? mainMenu.add(new HCheckBoxMenuItem(name, item.getChecked(), RDIResource.WaveformMenuMgr_MENU_ITEM)):
									 parentMenu.add(new HCheckBoxMenuItem(name, item.getChecked(), RDIResource.WaveformMenuMgr_MENU_ITEM));
			WaveformUtils.debug(name + ": " + item.getChecked() + " (item.getChecked)");
		} else if (item.getType() == WVMenuItemMessage.Type.Color) {
			// Create color presentation menu
			JMenu colorMenu = _createColorMenu(name, item.getCurrentColor());
			if (mainMenu != null) {
				mainMenu.add(colorMenu);
			} else {
				parentMenu.add(colorMenu);
			}
			colorMenu.setEnabled(item.getEnabled());
			return;
		} else {
			mi = (mainMenu != null) ? mainMenu.add(new HMenuItem(name, RDIResource.WaveformMenuMgr_MENU_ITEM)):
									 parentMenu.add(new HMenuItem(name, RDIResource.WaveformMenuMgr_MENU_ITEM));
		}

		// Items without a long task message don't require Tcl.
		String longTaskMsg = (item.hasLongtaskMsg()) ? item.getLongtaskMsg() : "";
		// An item with an empty long task message is marked as not requiring Tcl; items that have
		// one keep their class's default.
		if (longTaskMsg.length() == 0) {
			if (mi instanceof HMenuItem) {
				((HMenuItem)mi).setRequiresTcl(false);
			} else 	if (mi instanceof HCheckBoxMenuItem) {
				((HCheckBoxMenuItem)mi).setRequiresTcl(false);
			}
		}

		mi.setToolTipText(item.getStatustip());
		mi.setEnabled(item.getEnabled());

		// _getIcon yields null for an empty name or one missing from the icon map, leaving the
		// item without an icon.
		mi.setIcon(icon);
		if (mnemonic != 0) {
			mi.setMnemonic(mnemonic);
		}

		// Need this for the ActionListener below.
		final JMenuItem menuItem = mi;

		// Mimic shortcut manager
		HShortcutManager scmgr = HShortcutManager.sharedInstance();
		String tip2 = item.getTooltip();
		// Accelerators are matched on the display name after '&' removal. Rename takes its
		// keystroke from the shortcut manager and sets it only when one is bound; the others are
		// fixed. Cut, Delete and Paste are disabled here when the executive or event manager
		// reports the action is not possible, which overrides the enabled flag set from the
		// message above.
		if (name.equals("Rename")) {
			KeyStroke keyStroke = scmgr.getAccelerator(RDICommands.WAVEFORM_RENAME_OBJECT.getKey());
			if (keyStroke != null) {
				mi.setAccelerator(keyStroke);
			}
		} else if (name.equals("Cut")) {
			if (!m_wv.m_executive.canCut()) {
				mi.setEnabled(false);
			}
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
		} else if (name.equals("Delete")) {
			if (!m_wv.m_executive.canDelete()) {
				mi.setEnabled(false);
			}
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
		} else if (name.equals("Copy")) {
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
		} else if (name.equals("Paste")) {
			if (!m_wv.getEventMgr().canPaste()) {
				mi.setEnabled(false);
			}
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));
		} else if (name.equals("Find...")) {
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK));
		} else if (name.equals("Find Value...")) {
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK));
		} else if (name.equals("Select All")) {
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
		}

		// Add action listener
		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				/*
				 * Custom menu items handled by waveform view are intercepted here
				 */
				String customCmd = item.getCustom();
				WaveformUtils.debug("Custom: " + customCmd);
				// The item's custom field, not its name, selects a view-side action; each matching
				// case returns without contacting the executive, and Cut copies to the clipboard
				// before deleting the selection so the data is captured first. The settings
				// dialogs receive the item's menu id.
				switch (customCmd) {
				case "Find":
					m_wv.getContentPanel().showSearchBar(false);
					return;
				case "Find Value":
					m_wv.getContentPanel().showSearchBar(true);
					return;
				case "Goto":
					m_wv.getContentPanel().showGotoTimeBar();
					return;
				case "Cut":
                    m_wv.getEventMgr().processClipboardCopy();
                    m_wv.m_executive.deleteSelection();
					return;
				case "Paste":
					m_wv.getEventMgr().processClipboardPaste();
					return;
				case "Copy":
					m_wv.getEventMgr().processClipboardCopy();
					return;
				case "Copy Value":
					m_wv.getEventMgr().processClipboardCopyValue();
					return;
                case "RealSettings":
                	WaveformRealSettingsDialog dlg = new WaveformRealSettingsDialog(m_wv, item.getMenuid(), null);
                	dlg.showDialog();
                	return;
                case "AnalogSettings":
                	WaveformAnalogSettingsDialog analogDlg = new WaveformAnalogSettingsDialog(m_wv, item.getMenuid(), null);
                	analogDlg.showDialog();
                	return;
                default:
                	break;
				}

				// This will allow the UI to unwind and close the menu before
				// running the task from the menu item.
				final String longTaskMsg = (item.hasLongtaskMsg()) ? item.getLongtaskMsg() : null;
				// A valid long task message runs the command in a LongTask under a ProgressDialog
				// with an indeterminate bar and no cancel; otherwise it runs directly on the event
				// thread and a CommandFailedException is shown as an error dialog titled with the
				// item name stripped of '&'.
				SwingUtilities.invokeLater(() -> {
					if (Strings.isValid(longTaskMsg)) {

						// Instantiate the long task
						LongTask task = new LongTask() {

						    @Override
						    public String getTaskTitle() {
								return longTaskMsg;
							}

							@Override
						    public String getTaskInitialMessage() {
								return longTaskMsg;
							}

							@Override
						    public boolean canCancelTask() {
								return false;
							}

							@Override
						    public void runTask() throws CommandFailedException {
								final String msg;
								// A check box sends its selection state as "true" or "false", read
								// after Swing has toggled it; other items send an empty argument.
								// A CommandFailedException is not caught here and leaves runTask.
								if (menuItem instanceof HCheckBoxMenuItem) {
									msg = m_wv.m_executive.executeMenuItem(item.getMenuid(), Boolean.toString(menuItem.isSelected()));
								} else {
									msg = m_wv.m_executive.executeMenuItem(item.getMenuid(), "");
								}
				        		if (Strings.isValid(msg)) {
									// A non-empty result message is shown as information, titled
									// by the item text with ellipses stripped, falling back to
									// "Waveform" when that leaves no valid title.
									String title = Strings.stripEllipses(menuItem.getText());
									title = (Strings.isValid(title)) ? title : "Waveform";
				        			HOptionPane.showMessageDialog(m_wv.getTopLevelFrame(), msg, title, JOptionPane.INFORMATION_MESSAGE, true);
								}
							}

							@Override
						    public void endTask(int state) {
							}

							@Override
						    public boolean isIndeterminate() {
								return true;
							}

							@Override
						    public boolean showProgressBarImmediately() {
								return true;
							}
						};

						// Instantiate a dialog to manage the long task
						ProgressDialog dlg = new ProgressDialog(m_wv.getTopLevelFrame(), task);
						dlg.startLongTask();
					} else {
						try {
							final String msg;
							if (menuItem instanceof HCheckBoxMenuItem) {
								msg = m_wv.m_executive.executeMenuItem(item.getMenuid(), Boolean.toString(menuItem.isSelected()));
							} else {
								msg = m_wv.m_executive.executeMenuItem(item.getMenuid(), "");
							}
			        		if (Strings.isValid(msg)) {
								String title = Strings.stripEllipses(menuItem.getText());
								title = (Strings.isValid(title)) ? title : "Waveform";
			        			HOptionPane.showMessageDialog(m_wv.getTopLevelFrame(), msg, title, JOptionPane.INFORMATION_MESSAGE, true);
							}
						} catch (CommandFailedException ex) {
		        			HOptionPane.showMessageDialog(m_wv.getTopLevelFrame(), ex, item.getName().replace("&", ""), JOptionPane.ERROR_MESSAGE);
						}
					}
				});
			}
	     });

		mi.addMouseListener(new MouseListener() {
			@Override
		    public void mouseClicked(MouseEvent e) {
			}
			@Override
			public void mousePressed(MouseEvent e) {
			}
			@Override
		    public void mouseReleased(MouseEvent e) {
			}
			@Override
		    public void mouseEntered(MouseEvent e) {
			}
			@Override
		    public void mouseExited(MouseEvent e) {
			}
		});
	}

	/**
	 * Build a menu of colors to choose from.
	 * @param menuName Name of main menu
	 * @param currentColor Get currently color
	 * @return JMenu
	 */
	private JMenu _createColorMenu(String menuName, String currentColor)
	{
		// menuName must be the same stripped name stored in the map, because the listeners below
		// use it to find this item's menu id.
		WaveformUtils.debug(menuName + ": " + currentColor + " (item.getCurrentColor)");
		String tip = "Color Menu";
		final Color color = HColorUtils.parseColorRGBString(currentColor, false);
		ArrayList<JMenuItem> menuItems = HColorUtils.generateHTMLColorMenuItems(true, color, false);
		JMenu colorMenu = new HMenu(menuName, RDIResource.WaveformMenuMgr_COLOR_MENU);
		for (JMenuItem mi : menuItems) {
			// The cast requires every generated color item to be an HCheckBoxMenuItem; any other
			// type would throw ClassCastException.
			final HCheckBoxMenuItem cmi = (HCheckBoxMenuItem) mi;
			cmi.setRequiresTcl(false);
			colorMenu.add(cmi);
      		// A separator after each of these named colors splits the list into groups; names are
      		// compared ignoring case.
      		if (cmi.getName().equalsIgnoreCase("dark gray")) {
				colorMenu.addSeparator();
      		} else if (cmi.getName().equalsIgnoreCase("dark blue")) {
				colorMenu.addSeparator();
      		} else if (cmi.getName().equalsIgnoreCase("olive")) {
				colorMenu.addSeparator();
      		} else if (cmi.getName().equalsIgnoreCase("brown")) {
				colorMenu.addSeparator();
      		}

			cmi.addActionListener(new ActionListener() {
				@SuppressWarnings("unchecked")
				@Override
				public void actionPerformed(ActionEvent e) {
					 Triplet<String, String, Color> triplet = (Triplet<String, String, Color>) cmi.getUserObject();
					 try {
						 // The color value sent is the triplet's second element minus its first
						 // two characters, prefixed with '#'. The command runs synchronously on
						 // the event thread, and it needs the map to still hold menuName, so a
						 // later generateMenu or cleanup that removes it breaks this lookup.
						 String msg = m_wv.m_executive.executeMenuItem(m_popupMenuHM.get(menuName).getMenuid(), "#" + triplet.getObj2().substring(2));
		        		 if (Strings.isValid(msg)) {
		        			 HOptionPane.showMessageDialog(m_wv.getTopLevelFrame(), msg, menuName, JOptionPane.INFORMATION_MESSAGE, true);
		        		 }
					 } catch (CommandFailedException ex) {
	        			 HOptionPane.showMessageDialog(m_wv.getTopLevelFrame(), ex, menuName, JOptionPane.ERROR_MESSAGE);
					 }
				}
			});
		}
		return colorMenu;
	}

	/**
	 * Get icon by name.
	 * @return Icon
	 */
    private Icon _getIcon(String iconName)
    {
    	// An empty icon name returns null without consulting the icon map.
    	if (Strings.isEmpty(iconName)) {
    		return null;
    	}

		// Get icon for name requested
		return WaveformConstant.ms_iconMap.get(iconName);
    }

	/**
	 * Cleans up the object and all its resources.
	 */
	public void cleanup()
	{
		// Reset the menu hashmap
		m_popupMenuHM.clear();
		// With the map null, a later generateMenu would throw NullPointerException at its clear
		// call.
		m_popupMenuHM = null;

		// Drop the reference to the waveform view.
		m_wv = null;
	}
}
