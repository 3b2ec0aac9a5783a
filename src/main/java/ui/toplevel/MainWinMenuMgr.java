/*
 * Builds and maintains the main window's menu bar: a JIDE command menu bar, factory methods that
 * create menus and items, and two registries keyed by command that later code uses to find, enable
 * and run them. Items are created disabled, added to their parent, given the shared mouse handler
 * that shows descriptions in the status line, and registered with the shared shortcut manager.
 * createMenuCommand then binds an item to a MenuCommand stored under both the command's full name
 * and its key, so MenuCommandsHandler can dispatch clicks and key-binding actions alike. Menu
 * listeners rebuild the layout menus and recompute submenu state each time a parent menu opens.
 * After cleanup both registries are null, so no factory or lookup method may run afterwards.
 */
package ui.toplevel;

import com.jidesoft.action.CommandBar;
import com.jidesoft.action.CommandMenuBar;
import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.shortcut.ShortcutEvent;
import com.jidesoft.swing.JideMenu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.UIManager;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuKeyEvent;
import javax.swing.event.MenuKeyListener;
import javax.swing.event.MenuListener;

import ui.MainWindow;
import ui.cmd.CommandsProcessor;
import ui.cmd.CustomCommandsMgr;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.cmd.MenuCommand;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.cmd.custom.CustomCommand;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.shortcut.DefaultShortcutSchema;
import ui.frmwork.shortcut.HShortcutManager;
import ui.frmwork.shortcut.ShortcutTargetAdapter;
import ui.frmwork.str.HSTRUtils;
import ui.icon.HIcon;
import ui.menu.HCheckBoxMenuItem;
import ui.menu.HJideMenu;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.resource.RDIResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;
import ui.utils.file.HFileUtils;
import ui.utils.lnf.HSyntheticaTableHeaderPainter;
import ui.utils.swing.SwingUtils;
import ui.views.BaseTab;

/**
 * Subclasses supply the concrete menus through the abstract hooks; this base holds the shared
 * factories, registries, listeners and the layout menu.
 */
public abstract class MainWinMenuMgr {
   /**
    * Each MenuCommand is stored twice, under the command's full name and under its key. values()
    * therefore meets every bound command twice.
    */
   protected HashMap<String, MenuCommand>      m_menuCommandsHM     = new HashMap<String, MenuCommand>();
   /**
    * Holds one button per CommandName. Creating a second item for the same command replaces the
    * earlier entry, so lookups return the most recent item.
    */
   private HashMap<CommandName, AbstractButton> m_menuItemsHM       = new HashMap<CommandName, AbstractButton>();
   /**
    * A single listener instance is added to every item bound in createMenuCommand and is also
    * called by the action-map entries.
    */
   protected MenuCommandsHandler               m_menuCommandsHandler= new MenuCommandsHandler();

   /**
    * Static and reassigned by every constructor. The H* menu classes, every created item and the
    * layout menu items all receive this same instance.
    */
   public static MenuMouseHandler              ms_menuMouseHandler;
   /**
    * Static so the static createMenu can attach it. It is assigned in the constructor, so menus
    * built before the first instance exists get no key listener.
    */
   protected static HMenuKeyListener            ms_menuKeyListener;

   protected CommandBar                        m_menuBar;
   protected JideMenu                          m_layoutMenu;
   protected HMenuItem                          m_saveAsLayoutMenuItem;
   protected HMenu                              m_removeLayoutMenu;
   /**
    * Undo and redo items are kept so their captions can be refreshed from the docking undo manager
    * before the layout menu is shown.
    */
   private HMenuItem                            m_undoLayoutMenuItem;
   private HMenuItem                            m_redoLayoutMenuItem;
   protected JMenuItem                         m_resetLayoutMenuItem;

   //-------------------------------------------------------------------------------------------------------
   public MainWinMenuMgr() {
      // The handler must exist before createMenuBar and any subclass factory call, because
      // _createMenuItem adds it to every item.
      ms_menuMouseHandler = new MenuMouseHandler();
      HMenuItem.addMenuMouseListener(ms_menuMouseHandler);
      HCheckBoxMenuItem.addMenuMouseListener(ms_menuMouseHandler);
      HMenu.addMenuMouseListener(ms_menuMouseHandler);
      HJideMenu.addMenuMouseListener(ms_menuMouseHandler);
      ms_menuKeyListener = new HMenuKeyListener();
      // createMenuBar is overridable and runs inside this constructor, so an override runs before
      // any subclass field initializers have executed.
      createMenuBar();
      String tip = "Load";
      tip = "layout";
      tip = "Remove previously saved";
      tip = "Remove all saved layouts";
   }

   public HashMap<String, MenuCommand> getMenuCommands()                         { return m_menuCommandsHM; }
   public MouseAdapter                 getMenuMouseHandler()                     { return ms_menuMouseHandler;}
   public HashMap<CommandName, AbstractButton> getMenuItems()                    { return m_menuItemsHM; }
   public AbstractButton               getMenuItem(CommandName cmd)              { return m_menuItemsHM.get(cmd); }
   /**
    * Scans every registered command and compares its key, returning the first match or null when
    * none matches. HashMap order is unspecified, so if two commands share a key either one's item
    * may be returned.
    */
   public AbstractButton               getMenuItem(String key) {
      Set<CommandName> cmds = m_menuItemsHM.keySet();
      for (CommandName cmd : cmds) {
         if (cmd.getKey().equals(key)) { return getMenuItem(cmd); }
      }
      return null;
   }
   /**
    * Null-safe unwrap: a null HIcon gives a null Swing icon, which Action.SMALL_ICON accepts as no
    * icon.
    */
   protected Icon getIcon(HIcon icon) {
      if (icon == null) { return null; }
      return icon.getIcon();
   }

   //-------------------------------------------------------------------------------------------------------
   protected void createMenuBar() {
      // The anonymous subclass overrides updateUI so the theme painter is put back into the UI
      // defaults every time the look and feel reinstalls the bar's UI. It does this only when
      // HSystem.upgradeLookAndFeel returns true.
      m_menuBar = new CommandMenuBar("Menu Bar") {
         @Override
         public void updateUI() {
            super.updateUI();
            if (HSystem.upgradeLookAndFeel()) {
               UIDefaultsLookup.put(UIManager.getDefaults(), "Theme.painter", HSyntheticaTableHeaderPainter.getInstance());
            }
         }
      };
      m_menuBar.setName("Main Menu");
      m_menuBar.getContext().setInitSide(1);
      m_menuBar.getContext().setInitIndex(0);
      // Transparent and without its own background, so the window behind shows through; it
      // stretches across its row and cannot be hidden.
      m_menuBar.setOpaque(false);
      m_menuBar.setPaintBackground(false);
      m_menuBar.setStretch(true);
      m_menuBar.setHidable(false);
   }
   public CommandBar getMenuBar()                                                { return m_menuBar; }
   /**
    * Hooks a subclass must provide to build its command bar, refresh custom commands and update
    * menus.
    */
   abstract protected void createMenuCommandBar();
   abstract public void updateCustomCommandsMenu();

   //-------------------------------------------------------------------------------------------------------
   protected HJideMenu createJideMenu(CommandName cmd) {
      // The command-based constructor supplies the name, so only the key listener is added here.
      // The key listener lets keyboard navigation update the status line.
      HJideMenu menu = new HJideMenu(cmd);
      menu.addMenuKeyListener(ms_menuKeyListener);
      return menu;
   }

   /**
    * Sets the component name to the caption explicitly, which gives the menu a stable name for
    * lookup.
    */
   public HJideMenu createJideMenu(String name, HResource resource) {
      HJideMenu menu = new HJideMenu(name, resource);
      menu.setName(name);
      menu.addMenuKeyListener(ms_menuKeyListener);
      return menu;
   }

   /**
    * Same as the two-argument variant with a mnemonic added after construction.
    */
   public HJideMenu createJideMenu(String name, char mnemonic, HResource resource) {
      HJideMenu menu = new HJideMenu(name, resource);
      menu.setName(name);
      menu.setMnemonic(mnemonic);
      menu.addMenuKeyListener(ms_menuKeyListener);
      return menu;
   }

   //-------------------------------------------------------------------------------------------------------
   protected HMenuItem createMenuItem(JMenu parentMenu, CommandName cmd, char mnemonic) {
      return createMenuItem(parentMenu, cmd.getCaption(), cmd, mnemonic, true);
   }

   /**
    * The item is created and registered whether or not a keystroke is given; the accelerator is
    * applied only when it is non-null.
    */
   protected HMenuItem createMenuItem(JMenu parentMenu, CommandName cmd, char mnemonic, KeyStroke keyStroke) {
      HMenuItem mi = createMenuItem(parentMenu, cmd.getCaption(), cmd, mnemonic, true);
      if (keyStroke == null) { return mi; }
      mi.setAccelerator(keyStroke);
      return mi;
   }

   protected HMenuItem createMenuItem(JMenu parentMenu, String caption, CommandName cmd, char mnemonic) {
      return createMenuItem(parentMenu, caption, cmd, mnemonic, true);
   }

   /**
    * Same as the five-argument form with the caption taken from the command.
    */
   protected HMenuItem createMenuItem(JMenu parentMenu, CommandName cmd, char mnemonic, boolean showIcon) {
      HMenuItem menuItem = _createMenuItem(parentMenu, cmd.getCaption(), cmd, mnemonic, showIcon);
      HShortcutManager scmgr = HShortcutManager.sharedInstance();
      // The target is named by the item's component name and keyed by the command key. This lets
      // the shortcut manager assign or change this item's accelerator.
      scmgr.registerShortcutTarget(new ShortcutTargetAdapter(menuItem.getName(),cmd.getKey(),menuItem));
      return menuItem;
   }

   protected HMenuItem createMenuItem(JMenu parentMenu, String caption, CommandName cmd, char mnemonic, boolean showIcon) {
      HMenuItem menuItem = _createMenuItem(parentMenu, caption, cmd, mnemonic, showIcon);
      HShortcutManager scmgr = HShortcutManager.sharedInstance();
      scmgr.registerShortcutTarget(new ShortcutTargetAdapter(menuItem.getName(),cmd.getKey(),menuItem));
      return menuItem;
   }

   /**
    * Custom commands reuse the CommandName path for caption and item creation. Their tooltip
    * becomes the description override, which MenuMouseHandler shows before any other source.
    */
   protected HMenuItem createMenuItem(JMenu parentMenu, final CustomCommand cmd) {
      HMenuItem menuItem = _createMenuItem(parentMenu, (CommandName)cmd, cmd.getMnemonic());
      menuItem.setDescriptionOverride(cmd.getTooltip());
      HShortcutManager scmgr = HShortcutManager.sharedInstance();
      // Unlike the other items, the target is keyed by the display name rather than the key. When
      // the shortcut changes, the custom command manager also updates delegate shortcuts for that
      // command.
      scmgr.registerShortcutTarget( // add shortcut target
      new ShortcutTargetAdapter(menuItem.getName(),cmd.getDisplayName(),menuItem){
         @Override public void shortcutChanged(ShortcutEvent e) {
            super.shortcutChanged(e);
            CustomCommandsMgr.updateDelegateShortcuts(e.getCommand());
         }
      }
      );
      return menuItem;
   }

   /**
    * The private helpers create items without shortcut registration; the custom-command path uses
    * this one and registers its own target afterwards.
    */
   private HMenuItem _createMenuItem(JMenu parentMenu, CommandName cmd, char mnemonic) {
      return _createMenuItem(parentMenu, cmd, mnemonic, true);
   }

   private HMenuItem _createMenuItem(JMenu parentMenu, CommandName cmd, char mnemonic, boolean showIcon) {
      return _createMenuItem(parentMenu, cmd.getCaption(), cmd, mnemonic, showIcon);
   }

   /**
    * Core item factory. Every item starts disabled, so something else must enable it: a
    * MenuCommand, an explicit setEnabled call, or code such as updateUndoLayoutMenus.
    */
   private HMenuItem _createMenuItem(JMenu parentMenu, String caption, CommandName cmd, char mnemonic, boolean showIcon) {
      HMenuItem menuItem = new HMenuItem(caption, cmd, null);
      menuItem.setMnemonic(mnemonic);
      menuItem.setEnabled(false);
      // Clearing the icon after construction removes whatever icon the constructor derived, which
      // keeps the caption unchanged.
      if (!showIcon) { menuItem.setIcon(null); }
      parentMenu.add(menuItem);
      menuItem.addMouseListener(ms_menuMouseHandler);
      // Registering under the command replaces any earlier item for that command in the items map.
      m_menuItemsHM.put(cmd, menuItem);
      return menuItem;
   }

   //-------------------------------------------------------------------------------------------------------
   protected HCheckBoxMenuItem createCheckBoxMenuItem(JMenu parentMenu, CommandName cmd, char mnemonic) {
      HCheckBoxMenuItem menuItem = new HCheckBoxMenuItem(cmd, false);
      menuItem.setMnemonic(mnemonic);
      menuItem.setEnabled(false);
      parentMenu.add(menuItem);
      menuItem.addMouseListener(ms_menuMouseHandler);
      m_menuItemsHM.put(cmd, menuItem);
      HShortcutManager scmgr = HShortcutManager.sharedInstance();
      scmgr.registerShortcutTarget(new ShortcutTargetAdapter(menuItem.getName(),cmd.getKey(),menuItem));
      return menuItem;
   }

   //-------------------------------------------------------------------------------------------------------
   public static HMenu createMenu(JMenu parentMenu, String name, char mnemonic, HResource resource) {
      HMenu menu = new HMenu(name, resource);
      menu.addMenuKeyListener(ms_menuKeyListener);
      menu.setEnabled(false);
      if (parentMenu != null) { parentMenu.add(menu); }
      menu.setMnemonic(mnemonic);
      return menu;
   }

   //-------------------------------------------------------------------------------------------------------
   protected MenuCommand createMenuCommand(CommandName cmd, JMenuItem menuItem) {
      MenuCommand menuCommand = new MenuCommand(menuItem, null);
      m_menuCommandsHM.put(cmd.getFullName(), menuCommand);
      menuItem.setActionCommand(cmd.getFullName());
      menuItem.addActionListener(m_menuCommandsHandler);
      String keyword = cmd.getKey();
      m_menuCommandsHM.put(keyword, menuCommand);
      ActionMap am = menuItem.getActionMap();
      // The action-map entry is registered under the key, so input-map bindings that name that key
      // reach the same handler as a click.
      am.put(keyword, new AbstractAction() {
         {
            this.putValue("ActionCommandKey", keyword);
         }

         @Override
         public void actionPerformed(ActionEvent event) {
            m_menuCommandsHandler.actionPerformed(event);
         }
      });
      return menuCommand;
   }

   //-------------------------------------------------------------------------------------------------------
   protected CommandHandler createCommandHandler(final CustomCommand cmd) {
      // The base tab is captured once, when the handler is created. It is null if no registered
      // handler yet has a tab.
      return new CommandHandler(getBaseTab()) {
         @Override protected boolean canRun() {
            if (cmd != null) {
               String text = cmd.getEnableDisable();
               if (text != null && !text.isEmpty()) {
                  return false;
               }
            }
            return true;
         }
         @Override protected void run() {
            CustomCommandsMgr.sharedInstance().runCustomButton(cmd, super.getBaseTab());
         }
         @Override public String getHandlerName()                         { return cmd.getDisplayName(); }
      };
   }

   //-------------------------------------------------------------------------------------------------------
   public void enableMenu(final JMenu parentMenu, final JMenu[] menuList) {
      parentMenu.addMenuListener(new MenuListener() {
         @Override public void menuCanceled(MenuEvent e) { }
         @Override public void menuDeselected(MenuEvent e) { }
         @Override public void menuSelected(MenuEvent event) {
            for (JMenu menu : menuList) {
               boolean visible = false;
               boolean enabled = false;
               for (Component comp : menu.getMenuComponents()) {
                  // Once both flags are set no later item of this submenu can change them.
                  if (enabled && visible) { break; }
                  if (comp instanceof HMenuItem) {
                     HMenuItem item = (HMenuItem) comp;
                     // The lookup uses the full name, which matches the key used first in
                     // createMenuCommand.
                     MenuCommand menuCommand = m_menuCommandsHM.get(item.getCommandName().getFullName());
                     if (menuCommand != null) {
                        CommandHandler ch = menuCommand.getCommandHandler();
                        if (ch != null) {
                           if (ch.canShowCommand()) { visible = true; }
                           if (ch.canRunCommand())  { enabled = true; }
                        }
                     }
                  }
               }
               // Each submenu is enabled and shown by its own items alone.
               menu.setEnabled(enabled);
               menu.setVisible(visible);
               // Runs after each submenu changes visibility, so hiding a submenu does not leave
               // two separators next to each other in the parent.
               SwingUtils.hideDuplicateSeparators(parentMenu);
            }
         }
      });
   }

   /**
    * This single-menu variant is stricter. It needs one item whose handler can both run and show,
    * so enabled and visible always end equal. For example, item A can show but not run and item B
    * can run but not show: this variant hides the menu, while the array variant shows and enables
    * it.
    */
   protected void enableMenu(final JMenu parentMenu, final JMenu menu) {
      parentMenu.addMenuListener(new MenuListener() {
         @Override public void menuCanceled(MenuEvent e) { }
         @Override public void menuDeselected(MenuEvent e) { }
         @Override public void menuSelected(MenuEvent e) {
            boolean visible = false;
            boolean enabled = false;
            for (Component comp : menu.getMenuComponents()) {
               if (comp instanceof HMenuItem) {
                  HMenuItem item = (HMenuItem)comp;
                  MenuCommand menuCommand = m_menuCommandsHM.get(item.getCommandName().getFullName());
                  if (menuCommand != null) {
                     CommandHandler ch = menuCommand.getCommandHandler();
                     // An item with a MenuCommand but no handler cannot enable the menu.
                     if (ch == null) { continue; }
                     if (ch.canRunCommand() && ch.canShowCommand()) {
                        enabled = true;
                        visible = true;
                     }
                  }
               }
            }
            menu.setEnabled(enabled);
            menu.setVisible(visible);
            SwingUtils.hideDuplicateSeparators(parentMenu);
         }
      });
   }

   //-------------------------------------------------------------------------------------------------------
   protected JideMenu createLayoutMenu() {
      m_layoutMenu = createJideMenu("Layout", RDIResource.MainWinMenuMgr_LAYOUT);
      m_layoutMenu.setMnemonic('y');
      m_layoutMenu.addMenuListener(new MenuListener() {
         @Override public void menuCanceled(MenuEvent e) { }
         @Override public void menuDeselected(MenuEvent e) { }
         @Override public void menuSelected(MenuEvent e) {
            generateLayoutMenu();
         }
      });

      CommandName cmd = RDICommands.SAVE_LAYOUT_AS;
      m_saveAsLayoutMenuItem = createMenuItem(m_layoutMenu, cmd, 'a');
      createMenuCommand(cmd, m_saveAsLayoutMenuItem);

      //:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
      m_removeLayoutMenu = MainWinMenuMgr.createMenu(m_layoutMenu, "Remove Layout", 'm', RDIResource.MainWinMenuMgr_REMOVE_LAYOUT);
      //:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
      m_layoutMenu.addSeparator();

      cmd = RDICommands.UNDO_LAYOUT;
      m_undoLayoutMenuItem = createMenuItem(m_layoutMenu, cmd, 'u');
      createMenuCommand(cmd, m_undoLayoutMenuItem);

      cmd = RDICommands.REDO_LAYOUT;
      m_redoLayoutMenuItem = createMenuItem(m_layoutMenu, cmd, 'r');
      createMenuCommand(cmd, m_redoLayoutMenuItem);

      cmd = RDICommands.RESET_LAYOUT;
      m_resetLayoutMenuItem = createMenuItem(m_layoutMenu, cmd, 'a');
      createMenuCommand(cmd, m_resetLayoutMenuItem);

      return m_layoutMenu;
   }

   //-------------------------------------------------------------------------------------------------------
   protected void generateLayoutMenu() {
      // The rebuild order is: built-in layouts, then a separator and custom layouts if any exist,
      // then save-as and the remove submenu, then undo/redo when present, then reset. getBaseTab
      // must return a tab, because its layout names are read directly.
      m_layoutMenu.removeAll();
      // Undo and redo are refreshed first, so their captions and state are current when the items
      // are re-added.
      updateUndoLayoutMenus();
      m_layoutMenu.setEnabled(true);
      MainWindowUtils.getWindowLayoutsMgr();
      BaseTab projTab = getBaseTab();
      Collection <String> names = projTab.getLayoutNames();

      for (String layout : names) {
         final String name = layout;
         // The Action supplies the text, icon, tooltip and status descriptions, and its own
         // actionPerformed does nothing. The separate listener added below does the loading.
         final HMenuItem item = new HMenuItem(name, HIcon.LAYOUT, RDIResource.MainWinMenuMgr_LOAD);
         item.setRequiresTcl(false);
         item.addMouseListener(ms_menuMouseHandler);
         String msg = "Load '" + name + "' layout";
         String tip = "Load layout";
         String description = HResourceUtils.getDescription(RDIResource.MainWinMenuMgr_LOAD_LAYOUT)+ ": '" + name + "'";
         item.setAction( new AbstractAction(){
            {
               // setAction copies the accelerator from the Action. Passing the item's current
               // accelerator keeps setAction from clearing it.
               putValue(Action.ACCELERATOR_KEY, item.getAccelerator());
               putValue(Action.SMALL_ICON, getIcon(HIcon.LAYOUT));
               putValue(Action.NAME, name);
               putValue("HMenuItem.descriptionKey", description);
               // JMenuItem uses SHORT_DESCRIPTION as the tooltip. LONG_DESCRIPTION is the first
               // Action value MenuMouseHandler uses for the status line.
               putValue(Action.SHORT_DESCRIPTION, msg);
               putValue(Action.LONG_DESCRIPTION, description);
            }
            public void actionPerformed(ActionEvent e) { }
         });
         // The listener captures the layout name, so each item loads its own layout through the
         // base tab's toolbar manager.
         item.addActionListener(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
               selectLayoutMenu(name);
            }
         });
         m_layoutMenu.add(item);
      }
      names = getCustomLayoutNames();
      // The separator is added only when custom layouts follow it; with no custom layouts none is
      // added.
      if (names.size() > 0) { m_layoutMenu.addSeparator(); }

      for (String layout : names) {
         final String name = layout;
         // Custom layouts use the same item pattern with the user-defined icon.
         final HMenuItem item = new HMenuItem(name, HIcon.USER_DEFINED_LAYOUT, RDIResource.MainWinMenuMgr_LOAD);
         item.setRequiresTcl(false);
         item.setAction(new AbstractAction(){
            {
               putValue(Action.ACCELERATOR_KEY, item.getAccelerator());
               putValue(Action.SMALL_ICON, getIcon(HIcon.USER_DEFINED_LAYOUT));
               putValue(Action.NAME, name);
               String msg = "Load '" + name  + "' layout";
               String tip = "Load layout";
               String description = HResourceUtils.getDescription(RDIResource.MainWinMenuMgr_LOAD_LAYOUT)+ ": '" + name + "'";
               putValue("HMenuItem.descriptionKey", description);
               putValue(Action.SHORT_DESCRIPTION, msg);
               putValue(Action.LONG_DESCRIPTION, description);
            }
            public void actionPerformed(ActionEvent e) { }
         });
         item.addMouseListener(ms_menuMouseHandler);
         item.addActionListener(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
               selectLayoutMenu(name);
            }
         });
         m_layoutMenu.add(item);
      }
      m_layoutMenu.addSeparator();
      // removeAll detached these persistent items. Adding the same instances back keeps their
      // MenuCommand bindings, shortcut targets and entries in the items map.
      m_layoutMenu.add(m_saveAsLayoutMenuItem);
      m_layoutMenu.add(m_removeLayoutMenu);

      // The remove submenu is refilled on each opening, so it reflects layouts saved or removed
      // since the last one.
      createRemoveLayoutMenu(m_removeLayoutMenu, ms_menuMouseHandler);
      m_layoutMenu.addSeparator();
      // Undo and redo are added only when they were created, matching the null checks in the
      // caption setters.
      if (m_undoLayoutMenuItem != null) {
         m_layoutMenu.add(m_undoLayoutMenuItem);
         m_layoutMenu.add(m_redoLayoutMenuItem);
      }
      m_layoutMenu.add(m_resetLayoutMenuItem);
   }


   //-------------------------------------------------------------------------------------------------------
   protected void selectLayoutMenu(String name) {
      // Loading a layout goes through the base tab's toolbar manager.
      getBaseTab().getToolbarMgr().selectLayout(name);
   }

   //-------------------------------------------------------------------------------------------------------
   protected void removeLayoutMenu(String name) {
      // Removes the layout from the tab's toolbar manager first, then from the window layouts
      // manager.
      getBaseTab().getToolbarMgr().removeLayout(name);
      MainWindowUtils.getWindowLayoutsMgr().removeLayout(name);
   }

   //-------------------------------------------------------------------------------------------------------
   protected void removeAllLayoutsMenu() {
      // Removes every custom layout, then refreshes the toolbar's layout combo box to match.
      MainWindowUtils.getWindowLayoutsMgr().removeAllCustomLayouts();
      getBaseTab().getToolbarMgr().updateLayoutComboBox();
   }

   //-------------------------------------------------------------------------------------------------------
   protected ArrayList <String> getCustomLayoutNames() {
      return getBaseTab().getCustomLayoutNames();
   }

   //-------------------------------------------------------------------------------------------------------
   public void createRemoveLayoutMenu(JMenu removeLayoutMenu, MouseListener ml) {
      MainWindowUtils.getWindowLayoutsMgr();
      removeLayoutMenu.removeAll();
      ArrayList <String> names = getCustomLayoutNames();
      for (String layout : names) {
         final String name = layout;
         final HMenuItem item = new HMenuItem(name, RDIResource.MainWinMenuMgr_REMOVE_PREVIOUSLY_SAVED);
         item.setRequiresTcl(false);
         item.setAction( new AbstractAction() {
            {
               putValue(Action.ACCELERATOR_KEY, item.getAccelerator());
               putValue(Action.SMALL_ICON, getIcon(HIcon.USER_DEFINED_LAYOUT));
               putValue(Action.NAME, name);
               String msg = "Remove previously saved '" + name +"' layout";
               String description = RDIResource.MainWinMenuMgr_REMOVE_PREVIOUSLY_SAVED+" '"+name+"' "+RDIResource.MainWinMenuMgr_LAYOUT;
               putValue("HMenuItem.descriptionKey", description);
               putValue(Action.SHORT_DESCRIPTION, msg);
               putValue(Action.LONG_DESCRIPTION, description);
            }
            public void actionPerformed(ActionEvent e) {}
         });
         item.addMouseListener(ml);
         // As with the load items, the Action only describes the item, and this listener performs
         // the removal by name.
         item.addActionListener(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
               removeLayoutMenu(name);
            }
         });
         removeLayoutMenu.add(item);
      }
      if (names.size() > 1) {
         removeLayoutMenu.addSeparator();
         JMenuItem item = new HMenuItem("Remove all", RDIResource.MainWinMenuMgr_REMOVE_ALL);
         item.setAction( new AbstractAction(){
            {
               putValue(Action.ACCELERATOR_KEY, item.getAccelerator());
               putValue(Action.NAME, "Remove all");
               String tip = "Remove all saved layouts"; // TODO: is not added to the menu description
               String description = HResourceUtils.getDescription(RDIResource.MainWinMenuMgr_REMOVE_ALL_SAVED_LAYOUTS);
               putValue("HMenuItem.descriptionKey", description);
               putValue(Action.SHORT_DESCRIPTION, "Remove all");
               putValue(Action.LONG_DESCRIPTION, description);
            }
            // Here the Action itself performs the removal, unlike the per-layout items, whose
            // Actions do nothing.
            public void actionPerformed(ActionEvent e) {
               removeAllLayoutsMenu();
            }
         });
         item.addMouseListener(ml);
         item.addActionListener(new AbstractAction() {
            public void actionPerformed(ActionEvent e) { }
         });
         removeLayoutMenu.add(item);
      }
      // The submenu is enabled exactly when at least one custom layout exists.
      removeLayoutMenu.setEnabled(names.size() > 0);
   }

   //-------------------------------------------------------------------------------------------------------
   public abstract void updateMenus();

   //-------------------------------------------------------------------------------------------------------
   protected void syncShortcutSchema() {
      // Refreshes the custom-command defaults of the default shortcut schema when the shared
      // manager has one; otherwise it does nothing.
      DefaultShortcutSchema dscs = HShortcutManager.sharedInstance().getDefaultShortcutSchema();
      if (dscs != null) { dscs.updateCustomCommandDefaults(); }
   }

   //-------------------------------------------------------------------------------------------------------
   public BaseTab getBaseTab() {
      // Returns the tab of the first handler met in HashMap order that has one, or null. Results
      // are therefore stable only when all handlers with a tab refer to the same tab.
      Collection<MenuCommand> menuCommands = m_menuCommandsHM.values();
      for (MenuCommand menuCommand : menuCommands) {
         CommandHandler handler = menuCommand.getCommandHandler();
         if (handler != null && handler.getBaseTab() != null) {
            return handler.getBaseTab();
         }
      }
      return null;
   }

   //-------------------------------------------------------------------------------------------------------
   public void setUndoLayoutCaption(String s) {
      // Null-safe because the layout menu, and with it this item, may never have been created.
      if (m_undoLayoutMenuItem != null) { m_undoLayoutMenuItem.setText(s); }

   }

   //-------------------------------------------------------------------------------------------------------
   public void setRedoLayoutCaption(String s) {
      if (m_redoLayoutMenuItem != null) { m_redoLayoutMenuItem.setText(s); }
   }

   //-------------------------------------------------------------------------------------------------------
   private void updateUndoLayoutMenus() {
      // Captions come from the docking undo manager's presentation names. Both undo and redo
      // MenuCommands are then marked enabled. The map lookups rely on createLayoutMenu, which
      // registers both commands in the same call that sets m_undoLayoutMenuItem.
      BaseTab tab = getBaseTab();
      if (tab != null && m_undoLayoutMenuItem != null) {
         setUndoLayoutCaption(tab.getDockingManager().getUndoManager().getUndoPresentationName());
         setRedoLayoutCaption(tab.getDockingManager().getUndoManager().getRedoPresentationName());
         m_menuCommandsHM.get(RDICommands.UNDO_LAYOUT.getFullName()).setEnabled(true);
         m_menuCommandsHM.get(RDICommands.REDO_LAYOUT.getFullName()).setEnabled(true);
      }
   }

   //-------------------------------------------------------------------------------------------------------
   public void cleanup() {
      // Detaches the static handler from the H* menu classes, then clears and nulls both
      // registries. Afterwards any method that reads a registry, including getBaseTab and the
      // enableMenu listeners, throws a NullPointerException.
      HMenuItem.removeMenuMouseListener(ms_menuMouseHandler);
      HCheckBoxMenuItem.removeMenuMouseListener(ms_menuMouseHandler);
      HMenu.removeMenuMouseListener(ms_menuMouseHandler);
      HJideMenu.removeMenuMouseListener(ms_menuMouseHandler);
      m_menuCommandsHM.clear(); m_menuCommandsHM = null;
      m_menuItemsHM.clear();    m_menuItemsHM = null;
   }

   //-------------------------------------------------------------------------------------------------------
   protected void createDeveloperMenuItems(MainWindow mainWindow, HJideMenu debugMenu) {
      // Items built through createMenuItem start disabled, so each one here is enabled explicitly.
      // Their actions come from the main window. Some entries are platform- or mode-dependent:
      // Tracker appears only on Linux, and Profiler only in GUI developer mode. The two class-dump
      // entries also need architect mode or profiling to be enabled.
      HMenuItem menuItem;
      menuItem = createMenuItem(debugMenu, PACommandNames.REGRESSION_REPORT, 'r'); menuItem.setEnabled(true);
      menuItem.addActionListener(mainWindow.getRegressionReportAction());

      menuItem = createMenuItem(debugMenu, PACommandNames.EVENT_REPORT, 'e'); menuItem.setEnabled(true);
      menuItem.addActionListener(mainWindow.getEventReportAction());

      debugMenu.addSeparator();

      menuItem = createMenuItem(debugMenu, PACommandNames.CLEAR_USER_USER_PREFERENCES, 'u');
      menuItem.setEnabled(true);
      menuItem.setRecordable(false);
      menuItem.addActionListener(mainWindow.getUserPreferencesResetAction());

      menuItem = createMenuItem(debugMenu, PACommandNames.TAKE_SCREENCAPTURE, 'k');
      menuItem.setEnabled(true);
      menuItem.setRecordable(false);
      menuItem.addActionListener(mainWindow.getTakeScreenCaptureAction(false));
      menuItem = createMenuItem(debugMenu, PACommandNames.TAKE_SCREENCAPTURE_ACTIVE_VIEW, 'a');
      menuItem.setEnabled(true);
      menuItem.setRecordable(false);
      menuItem.addActionListener(mainWindow.getTakeScreenCaptureAction(true));

      debugMenu.addSeparator();

      //-----------------------------------
      HMenu strMenu = new HMenu("STR",RDIResource.MainWinMenuMgr_STR);
      strMenu.setRecordable(false);
      debugMenu.add(strMenu);
      menuItem = createMenuItem(strMenu, PACommandNames.STR_HISTORY, 'h');
      menuItem.setEnabled(true);
      menuItem.setRecordable(false);
      menuItem.addActionListener(mainWindow.getSTRShowHistoryAction(false));
      menuItem = createMenuItem(strMenu, PACommandNames.STR_HISTORY_WITHOUT_COMMENTS, 'c');
      menuItem.setEnabled(true);
      menuItem.setRecordable(false);
      menuItem.addActionListener(mainWindow.getSTRShowHistoryAction(true));

      strMenu.addSeparator();
      menuItem = createMenuItem(strMenu, PACommandNames.STR_CLEAR_HISTORY, 'r');
      menuItem.setEnabled(true);
      menuItem.setRecordable(false);
      menuItem.addActionListener(mainWindow.getSTRClearHistoryAction());

      strMenu.addSeparator();
      menuItem = createMenuItem(strMenu, PACommandNames.STR_REPLAY, 's');
      menuItem.setEnabled(true);
      menuItem.setRecordable(false);
      menuItem.addActionListener(mainWindow.getSTRReplayAction());

      strMenu.addSeparator();
      // Shows the STR location as its text; clicking it opens the same history view as the first
      // STR item. It does not go through createMenuItem, so it is not in the items map or shortcut
      // manager and is not explicitly disabled.
      menuItem = new HMenuItem("Location: "+HSTRUtils.getSTRLocation(), (HResource)null);
      menuItem.setRecordable(false);
      menuItem.addActionListener(mainWindow.getSTRShowHistoryAction(false));
      strMenu.add(menuItem);

      //-----------------------------------
      HMenu robotMenu = new HMenu("Robot",RDIResource.MainWinMenuMgr_ROBOT);
      robotMenu.setRecordable(false);
      debugMenu.add(robotMenu);
      menuItem = createMenuItem(robotMenu, PACommandNames.ROBOT_GENERATE, 'b');
      menuItem.setEnabled(true);
      menuItem.setRecordable(false);
      menuItem.addActionListener(mainWindow.getRobotGenerateAction(true));
      menuItem = createMenuItem(robotMenu, PACommandNames.ROBOT_GENERATE_WITHOUT_EXIT, 'w');
      menuItem.setEnabled(true);
      menuItem.setRecordable(false);
      menuItem.addActionListener(mainWindow.getRobotGenerateAction(false));

      robotMenu.addSeparator();
      robotMenu.addSeparator();

      menuItem = createMenuItem(robotMenu, PACommandNames.ROBOT_RUN_TEST_DEBUG, 't');
      menuItem.setEnabled(true);
      menuItem.setRecordable(false);
      menuItem.addActionListener(mainWindow.getRobotRunTestDebugAction());

      menuItem = createMenuItem(robotMenu, PACommandNames.ROBOT_RUN_ROBOT_JAVA, 'n');
      menuItem.setEnabled(true);
      menuItem.setRecordable(false);
      menuItem.addActionListener(mainWindow.getRobotRunSnippetAction());

      //-----------------------------------
      HMenu infoMenu = new HMenu("Info",RDIResource.MainWinMenuMgr_INFO);
      infoMenu.setRecordable(false);
      debugMenu.add(infoMenu);
      // Displays the process id as plain text; it has no action listener.
      menuItem = new HMenuItem("PID: "+HSystem.getPid(), (HResource)null);
      menuItem.setRecordable(false);
      infoMenu.add(menuItem);

      infoMenu.addSeparator();
      // The caption shows the command line and target file. A click runs execJstackAndPstack with
      // only the jstack file and with true as the last argument.
      menuItem = new HMenuItem("jstack -l "+HSystem.getPid()+" "+HFileUtils.getCanonicalPath(HDebugUtils.getJstackFileName()), (HResource)null);
      menuItem.addActionListener(new ActionListener(){
         @Override public void actionPerformed(ActionEvent e) {
            HDebugUtils.execJstackAndPstack(HDebugUtils.getJstackFileName(), null, true);
         }
      });
      menuItem.setRecordable(false);
      infoMenu.add(menuItem);
      if (!HSystem.isWindows()) { // pstack does not exists in Windows
         menuItem = new HMenuItem("pstack "+HSystem.getPid()+" "+HFileUtils.getCanonicalPath(HDebugUtils.getPstackFileName()), (HResource)null);
         menuItem.addActionListener(new ActionListener(){
            @Override public void actionPerformed(ActionEvent e) {
               HDebugUtils.execJstackAndPstack(null, HDebugUtils.getPstackFileName(), true);
            }
         });
         menuItem.setRecordable(false);
         infoMenu.add(menuItem);
      }

      infoMenu.addSeparator();
      menuItem = new HMenuItem("STR Location: "+HSTRUtils.getSTRLocation(), (HResource)null);
      menuItem.setRecordable(false);
      menuItem.addActionListener(mainWindow.getSTRShowHistoryAction(false));
      infoMenu.add(menuItem);

      debugMenu.addSeparator();

      // The Tracker submenu and its four entries are created only on Linux.
      if (HSystem.isLinux()) { //-----------------------------
         String tip = "";
         HMenu trackerMenu = new HMenu("Tracker", (HResource)null);
         trackerMenu.setRecordable(false);
         debugMenu.add(trackerMenu);
         menuItem = createMenuItem(trackerMenu, PACommandNames.TRACKER_HEAD_RESULTS, 'e'); menuItem.setEnabled(true);
         menuItem.setRecordable(false);
         menuItem.addActionListener(mainWindow.getTrackerHeadResultsAction());

         menuItem = createMenuItem(trackerMenu, PACommandNames.TRACKER_BRANCH_RESULTS, 'e'); menuItem.setEnabled(true);
         menuItem.setRecordable(false);
         menuItem.addActionListener(mainWindow.getTrackerBranchResultsAction());

         menuItem = createMenuItem(trackerMenu, PACommandNames.TRACKER_LOCAL_RESULTS, 'e'); menuItem.setEnabled(true);
         menuItem.setRecordable(false);
         menuItem.addActionListener(mainWindow.getTrackerLocalResultsAction());

         trackerMenu.addSeparator();
         menuItem = createMenuItem(trackerMenu, PACommandNames.TRACKER_LOGGED_IES, 'e'); menuItem.setEnabled(true);
         menuItem.setRecordable(false);
         menuItem.addActionListener(mainWindow.getTrackerLoggedIEsAction());
      }

      if (HSystem.isGuiDeveloperMode()) {
         HMenu profilerMenu = new HMenu("Profiler",RDIResource.MainWinMenuMgr_PROFILER);
         profilerMenu.setRecordable(false);
         debugMenu.add(profilerMenu);
         // The class-dump entries need architect mode or profiling, while the live-thread dump
         // appears in every developer-mode build of this menu.
         if (HSystem.isGuiArchitectMode() || HSystem.isEnableProfiling()) {
            menuItem = createMenuItem(profilerMenu, PACommandNames.PROFILER_DUMP_LOADED_CLASSES, 'p'); menuItem.setEnabled(true);
            menuItem.setRecordable(false);
            menuItem.addActionListener(mainWindow.getProfilerDumpLoadedClassesAction());
            menuItem = createMenuItem(profilerMenu, PACommandNames.PROFILER_DUMP_LOADED_CLASSES_DETAILS, 'u'); menuItem.setEnabled(true);
            menuItem.setRecordable(false);
            menuItem.addActionListener(mainWindow.getProfilerDumpLoadedClassesAction());
            profilerMenu.addSeparator();
         }
         menuItem = createMenuItem(profilerMenu, PACommandNames.PROFILER_DUMP_LIVE_THREADS, 'l'); menuItem.setEnabled(true);
         menuItem.setRecordable(false);
         menuItem.addActionListener(mainWindow.getProfilerDumpLiveThreadsAction());
      }

      //-----------------------------
      debugMenu.addSeparator();
      menuItem = createMenuItem(debugMenu, PACommandNames.SHOW_VIVADO_VIEWER, 'd');
      menuItem.setRecordable(false);
      menuItem.setEnabled(true);
      menuItem.addActionListener(mainWindow.getShowViviadoViewerAction());
   }

   //-------------------------------------------------------------------------------------------------------
   //-------- Inner Classes
   //-------------------------------------------------------------------------------------------------------
   private static class HMenuKeyListener implements MenuKeyListener {

      @Override
      public void menuKeyTyped(MenuKeyEvent e) {
      }

      @Override
      public void menuKeyPressed(MenuKeyEvent e) {
      }

      @Override
      public void menuKeyReleased(MenuKeyEvent e) {
         MenuElement[] path = e.getMenuSelectionManager().getSelectedPath();
         String description = "";
         if (path != null && path.length > 0) {
            MenuElement last = path[path.length - 1];
            if (last instanceof JMenuItem) {
               // The item text without ellipses is the fallback. For an HMenuItem it is replaced
               // by the command description, or else by the resource description.
               description = Strings.stripEllipses(((JMenuItem)last).getText() );
            }
            if (last instanceof HMenuItem) {
               HMenuItem hmi = (HMenuItem)last;
               CommandName cmd = hmi.getCommandName();
               if (cmd != null) {
                  description = cmd.getDescription();
               } else if (hmi.getResource() != null) {
                  description =HResourceUtils.getDescription(hmi.getResource());
               }
            }
         }
         // An empty string is the default, so nothing is displayed when no source gives a valid
         // description.
         if (Strings.isValid(description)) {
            HSystem.displayStatus(description);
         }

      }

   }

   //-------------------------------------------------------------------------------------------------------
   protected class SystemViewMenuAction extends AbstractAction {

      private Map m_menuItemAttrs;

      public SystemViewMenuAction(Map menuItem) {
         super();
         m_menuItemAttrs = menuItem;
         setName();
      }

      /**
       * Without an "action" attribute the Action has no name.
       */
      private void setName() {
         if (m_menuItemAttrs.get("action") != null) {
            putValue(Action.NAME, (String) m_menuItemAttrs.get("action"));
         }

      }

      //-------------------------------------------------------------------------------------------------------
      public void actionPerformed(ActionEvent e) {
         if (m_menuItemAttrs.get("action") != null) {
            CommandsProcessor.sharedInstance().execTclCommand((String) m_menuItemAttrs.get("action"));
         }
      }

      //-------------------------------------------------------------------------------------------------------
      public boolean isEnabled() {
         String enabled = (String) m_menuItemAttrs.get("enabled");
         return !HSystem.isCommandRunning() && enabled != null && enabled.equalsIgnoreCase("1");
      }

   }

   //-------------------------------------------------------------------------------------------------------
   private class MenuCommandsHandler implements ActionListener {
      public MenuCommandsHandler() { }

      // Runs the menu command registered under the event's action command
      public void actionPerformed(ActionEvent event) {
         String key = event.getActionCommand();
         MenuCommand menuCommand = m_menuCommandsHM.get(key);
         menuCommand.runCommand();
      }
   }

   //-------------------------------------------------------------------------------------------------------
   private static class MenuMouseHandler extends MouseAdapter {
      public MenuMouseHandler() { }

      @Override
      public void mouseEntered(MouseEvent event) {
         Component component = event.getComponent();
         String description = null;
         if (component instanceof HMenuItem || component instanceof HCheckBoxMenuItem) {
            JMenuItem menuItem = (JMenuItem)component;
            description  = (menuItem instanceof HMenuItem) ? ((HMenuItem)component).getDescriptionOverride() : ((HCheckBoxMenuItem)component).getM_descriptionOverride();
            // This value is read up front but used only when the override, long description and
            // resource all give nothing.
            Object defaultValue = (menuItem.getAction() != null)? menuItem.getAction().getValue("HMenuItem.descriptionKey") : null;
            HResource resource = (menuItem instanceof HMenuItem) ? ((HMenuItem)component).getResource() : ((HCheckBoxMenuItem)component).getResource();
            Action action = (menuItem instanceof HMenuItem) ? ((HMenuItem)component).getAction() : ((HCheckBoxMenuItem)component).getAction();
            if (!Strings.isValid(description)) {
               if (action != null && action.getValue(Action.LONG_DESCRIPTION) != null) {
                  description = (String)action.getValue(Action.LONG_DESCRIPTION);
               } else if (Strings.isValid(resource)) {
                  description = HResourceUtils.getDescription(resource);
               } else {
                  if (defaultValue instanceof String) {
                     description = defaultValue.toString();
                  } else {
                     CommandName cmd = (component instanceof HMenuItem) ? ((HMenuItem)component).getCommandName() : ((HCheckBoxMenuItem)component).getCommandName();
                     if (cmd != null) {
                        description = cmd.getDescription();
                     }
                  }
               }
            }
         } else if (component instanceof HMenu || component instanceof HJideMenu) {
            // The cast relies on both menu classes implementing iResourceComponent.
            iResourceComponent resourceComponent = (iResourceComponent)component;
            HResource resource = resourceComponent.getResource();
            if (Strings.isValid(resource)) {
               description =HResourceUtils.getDescription(resource);
            }
         }
         // The fallback applies to menus too, since JMenu extends JMenuItem.
         if (!Strings.isValid(description) && component instanceof JMenuItem) {
            description = Strings.stripEllipses(((JMenuItem)component).getText());
         }
         if (Strings.isValid(description)) {
            HSystem.displayStatus(description);
         }
      }

      @Override
      public void mouseExited(MouseEvent e) {
         // Clears the status on every exit, so a description never outlives the hover.
         HSystem.clearStatus();
      }
   }

}
