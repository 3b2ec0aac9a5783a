/*
 * Builds the main window's menu bar for this module and keeps its state current. The constructor
 * creates File, Edit, Run, View, Tools and Help in that bar order, and adds Internal and Developer
 * menus when the debug license check passes. Each entry is made with createMenuItem, carrying a
 * mnemonic and sometimes a fixed keystroke, then tied to its command through createMenuCommand.
 * updateMenus runs each time the Edit menu opens. It recomputes submenu enablement, hides Run and
 * View unless an engine project is open, and sets each Edit item's visibility and enablement from
 * the main window's handler for its command.
 */
package ui.pdm.menu;

import com.jidesoft.action.CommandBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import ui.MainWindow;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.shortcut.HShortcutManager;
import ui.menu.HCheckBoxMenuItem;
import ui.menu.HJideMenu;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.pdm.cmd.helper.PdmCommand;
import ui.pdm.frmwork.resource.PdmResource;
import ui.pdm.util.PdmProjectUtils;
import ui.pdm.util.PdmUtils;
import ui.pdm.view.menu.PdmRecentMenu;
import ui.toplevel.MainWinMenuMgr;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.SwingUtils;

public class PdmMainWindowMenuMgr extends MainWinMenuMgr
{
    public HJideMenu m_testMenu;

    /**
     * Main window whose command handlers updateMenus queries; it is also passed to the inherited
     * developer menu builder, so it must be set before any menu is created.
     */
    private MainWindow m_mainWindow;

    /**
     * Menu fields are filled by the _create methods during construction and read later by
     * updateMenus and updateRecentMenu.
     */
    private HJideMenu m_fileMenu;
    private HJideMenu m_editMenu;
    private HMenu m_projectMenu;
    private HMenu m_importMenu;
    private HJideMenu m_runMenu;
    private HJideMenu m_toolsMenu;
    private HJideMenu m_viewMenu;
    /**
     * Recent projects submenu nested inside Project; updateRecentMenu forwards to it.
     */
    private PdmRecentMenu m_recentMenu;
    private HJideMenu m_windowMenu;
    private HJideMenu m_helpMenu;
    private HJideMenu m_internalMenu;
    private HJideMenu m_developerMenu;

    /**
     * Stores the main window first, because createMenuCommandBar builds the Developer menu from
     * it.
     */
    public PdmMainWindowMenuMgr(MainWindow mw)
    {
        m_mainWindow = mw;

        createMenuCommandBar();

        // Handed on once the menus exist: the recent projects menu is updated through it.
        PdmUtils.setMainMenuMgr(this);
    }

    /**
     * Adds top-level menus to the bar in display order; each _create method also keeps its menu in
     * a field so later updates can reach it.
     */
    @Override protected void createMenuCommandBar()
    {
        CommandBar commandBar = getMenuBar();

        commandBar.add(_createFileMenu());
        commandBar.add(_createEditMenu());
        commandBar.add(_createRunMenu());
        commandBar.add(_createViewMenu());

        commandBar.add(_createToolsMenu());

        commandBar.add(_createHelpMenu());

        // Internal and developer menus are only available with a debug license
        if (HSystem.isDebugLicensed())
        {
            // These two create methods return nothing and only fill their fields, so each must run
            // before its field is added to the bar.
            _createInternalMenu();
            commandBar.add(m_internalMenu);

            _createDeveloperMenu();
            commandBar.add(m_developerMenu);
        }

    }

    /**
     * Left empty: no custom commands menu is built by this manager.
     */
    @Override public void updateCustomCommandsMenu()
    {
    }

    /**
     * File holds the Project and Import submenus, then Exit, with a separator after each submenu.
     */
    private JMenu _createFileMenu()
    {
        m_fileMenu = createJideMenu("File", 'f', PdmResource.PdmMainWindowMenuMgr_FILE);

        _createProjectSubMenu(m_fileMenu);
        m_fileMenu.addSeparator();

        _createImportSubMenu(m_fileMenu);
        m_fileMenu.addSeparator();

        CommandName cmd = PACommandNames.EXIT;
        HMenuItem menuItem = createMenuItem(m_fileMenu, cmd, 'x');
        createMenuCommand(cmd, menuItem);

        return m_fileMenu;
    }

    private JMenu _createEditMenu()
    {
        m_editMenu = createJideMenu("Edit", 'e', PdmResource.PdmMainWindowMenuMgr_EDIT);

        // Refreshes every menu's state each time Edit opens, so Edit items reflect the current
        // command handlers at the moment they are shown.
        m_editMenu.addMenuListener(new MenuListener()
        {
            @Override public void menuCanceled(MenuEvent e)
            {

            }

            @Override public void menuDeselected(MenuEvent e)
            {

            }

            @Override public void menuSelected(MenuEvent e)
            {
                updateMenus();
            }
        });

        // Each entry follows the same two steps, item then command binding; the mnemonics used in
        // this menu (u, r, c, p, i, f, l, e, d) are all distinct.
        CommandName cmd = PdmCommand.UNDO;
        HMenuItem menuItem = createMenuItem(m_editMenu, cmd, 'u');
        createMenuCommand(cmd, menuItem);

        cmd = PdmCommand.REDO;
        menuItem = createMenuItem(m_editMenu, cmd, 'r');
        createMenuCommand(cmd, menuItem);

        m_editMenu.addSeparator();

        cmd = PdmCommand.COPY;
        HShortcutManager.sharedInstance().getAccelerator(PdmCommand.COPY);
        menuItem = createMenuItem(m_editMenu, cmd, 'c');
        createMenuCommand(cmd, menuItem);

        cmd = PdmCommand.PASTE;
        menuItem = createMenuItem(m_editMenu, cmd, 'p');
        createMenuCommand(cmd, menuItem);

        m_editMenu.addSeparator();

        cmd = PdmCommand.INSERT;
        menuItem = createMenuItem(m_editMenu, cmd, 'i');
        createMenuCommand(cmd, menuItem);

        cmd = PdmCommand.FILL_DOWN;
        menuItem = createMenuItem(m_editMenu, cmd, 'f');
        createMenuCommand(cmd, menuItem);

        cmd = PdmCommand.DUPLICATE;
        menuItem = createMenuItem(m_editMenu, cmd, 'l');
        createMenuCommand(cmd, menuItem);

        m_editMenu.addSeparator();

        cmd = PdmCommand.CLEAR;
        menuItem = createMenuItem(m_editMenu, cmd, 'e');
        createMenuCommand(cmd, menuItem);

        cmd = PdmCommand.DELETE;
        menuItem = createMenuItem(m_editMenu, cmd, 'd');
        createMenuCommand(cmd, menuItem);

        return m_editMenu;
    }

    private JMenu _createToolsMenu()
    {
        m_toolsMenu = createJideMenu("Tools", 't', PdmResource.PdmMainWindowMenuMgr_TOOLS);

        CommandName cmd = PdmCommand.SETTINGS;
        HMenuItem menuItem = createMenuItem(m_toolsMenu, cmd, 's', true);
        createMenuCommand(cmd, menuItem);

        return m_toolsMenu;
    }

    /**
     * Builds Project under the given parent; the recent projects submenu sits between Open and
     * Save.
     */
    private void _createProjectSubMenu(JMenu parentMenu)
    {
        m_projectMenu = createMenu(parentMenu, "Project", 'j',
                                   PdmResource.PdmMainWindowMenuMgr_PROJECT);

        CommandName cmd = PdmCommand.NEW_PROJECT;
        HMenuItem menuItem = createMenuItem(m_projectMenu, cmd, 'n');
        createMenuCommand(cmd, menuItem);

        m_projectMenu.addSeparator();

        cmd = PdmCommand.OPEN_PROJECT;
        menuItem = createMenuItem(m_projectMenu, cmd, 'o');
        createMenuCommand(cmd, menuItem);

        m_projectMenu.add(_createRecentMenu());
        m_projectMenu.addSeparator();

        cmd = PdmCommand.SAVE_PROJECT;
        // Ctrl+S is passed explicitly as Save's accelerator; it is the only fixed keystroke in
        // this submenu.
        KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK);
        menuItem = createMenuItem(m_projectMenu, cmd, 's', ks);
        createMenuCommand(cmd, menuItem);

        cmd = PdmCommand.SAVE_AS_PROJECT;
        menuItem = createMenuItem(m_projectMenu, cmd, 'a');
        createMenuCommand(cmd, menuItem);
        m_projectMenu.addSeparator();

        cmd = PdmCommand.CLOSE_PROJECT;
        menuItem = createMenuItem(m_projectMenu, cmd, 'c');
        createMenuCommand(cmd, menuItem);
    }

    private void _createImportSubMenu(JMenu parentMenu)
    {
        m_importMenu = createMenu(parentMenu, "Import", 'i',
                                  PdmResource.PdmMainWindowMenuMgr_PROJECT);

        CommandName cmd = PdmCommand.IMPORT_XPE_FILE;
        HMenuItem menuItem = createMenuItem(m_importMenu, cmd, 'x');
        createMenuCommand(cmd, menuItem);
    }

    /**
     * The recent menu is given this manager and kept in m_recentMenu so updateRecentMenu can
     * refresh it.
     */
    private JMenu _createRecentMenu()
    {
        m_recentMenu = new PdmRecentMenu(this);

        return m_recentMenu;
    }

    private JMenu _createRunMenu()
    {
        m_runMenu = createJideMenu("Run", 'r', PdmResource.PdmMainWindowMenuMgr_RUN);

        CommandName cmd = PdmCommand.REFRESH;
        // F5 with no modifier bits (0) triggers Refresh.
        KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        HMenuItem menuItem = createMenuItem(m_runMenu, cmd, 'f', ks);
        createMenuCommand(cmd, menuItem);

        return m_runMenu;
    }

    private JMenu _createViewMenu()
    {
        m_viewMenu = createJideMenu("View", 'v', PdmResource.PdmMainWindowMenuMgr_VIEW);

        CommandName cmd = PdmCommand.GOTO_SUMMARY;
        HMenuItem menuItem = createMenuItem(m_viewMenu, cmd, 's');
        createMenuCommand(cmd, menuItem);

        cmd = PdmCommand.AUTOFIT_TABLE_COLUMNS;
        // Ctrl+A is bound to autofitting table columns in the View menu.
        KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK);
        menuItem = createMenuItem(m_viewMenu, cmd, 'a', ks);
        createMenuCommand(cmd, menuItem);

        m_viewMenu.addSeparator();

        cmd = PdmCommand.CLEAR_HIGHLIGHTS;
        menuItem = createMenuItem(m_viewMenu, cmd, 'c');
        createMenuCommand(cmd, menuItem);

        return m_viewMenu;
    }

    private JMenu _createWindowMenu()
    {
        m_windowMenu = createJideMenu("Window", 'w', PdmResource.PdmMainWindowMenuMgr_WINDOW);

        return m_windowMenu;
    }

    /**
     * Debug-only menu of two check box items that flip global flags kept by PdmUtils.
     */
    private void _createInternalMenu()
    {
        m_internalMenu = createJideMenu("Internal (debug)", 'i', PdmResource.PdmMainWindowMenuMgr_INTERNAL);

        CommandName cmd = PdmCommand.DUMP_PROTO_JSON;
        HCheckBoxMenuItem dumpProtoJsonItem = createCheckBoxMenuItem(m_internalMenu,
                                                                     cmd, 'j');
        createMenuCommand(cmd, dumpProtoJsonItem);
        // Both check box items share the inherited ms_menuMouseHandler.
        dumpProtoJsonItem.addMouseListener(ms_menuMouseHandler);
        dumpProtoJsonItem.addActionListener(new ActionListener()
        {
            @Override public void actionPerformed(ActionEvent e)
            {
                // Inverts the flag from its current stored value on every activation, so two
                // activations restore the original setting.
                PdmUtils.setDumpProtoJson(!PdmUtils.isDumpProtoJson());
            }
        });

        cmd = PdmCommand.SHOW_INTERNAL_CELLS;
        HCheckBoxMenuItem paramsMgrItem = createCheckBoxMenuItem(m_internalMenu, cmd, 's');
        createMenuCommand(cmd, paramsMgrItem);
        paramsMgrItem.addMouseListener(ms_menuMouseHandler);
        paramsMgrItem.addActionListener(new ActionListener()
        {
            @Override public void actionPerformed(ActionEvent e)
            {
                // Same toggle pattern as above, applied to the internal cells flag.
                PdmUtils.setShowInternalCells(!PdmUtils.isShowInternalCells());
            }
        });

        m_internalMenu.setEnabled(true);
    }

    private void _createDeveloperMenu()
    {
        m_developerMenu = createJideMenu("Developer", 'd', PdmResource.PdmMainWindowMenuMgr_DEVELOPER);

        m_developerMenu.setEnabled(true);
        m_developerMenu.setRecordable(false);

        // The inherited helper adds the shared developer entries first; the two view commands
        // follow after a separator.
        createDeveloperMenuItems(m_mainWindow, m_developerMenu);

        m_developerMenu.addSeparator();

        CommandName cmd = RDICommands.SHOW_HTML_VIEW;
        HMenuItem menuItem = createMenuItem(m_developerMenu, cmd, 'm');
        createMenuCommand(cmd, menuItem);

        cmd = RDICommands.SHOW_GENERIC_TREE_TABLE_VIEW;
        menuItem = createMenuItem(m_developerMenu,cmd, 'g');
        createMenuCommand(cmd, menuItem);
    }

    /**
     * Help groups documentation links, then feedback, then About, with separators between the
     * groups; mnemonics p, u, s, g, k, r, f, a are distinct.
     */
    private JMenu _createHelpMenu()
    {
        m_helpMenu = createJideMenu("Help", 'h', PdmResource.PdmMainWindowMenuMgr_HELP);

        CommandName cmd = PdmCommand.PRODUCT_PAGE;
        HMenuItem menuItem = createMenuItem(m_helpMenu, cmd, 'p');
        createMenuCommand(cmd, menuItem);

        cmd = PdmCommand.USER_GUIDE;
        menuItem = createMenuItem(m_helpMenu, cmd, 'u');
        createMenuCommand(cmd, menuItem);

        cmd = PdmCommand.SUPPORTED_PRODUCTS;
        menuItem = createMenuItem(m_helpMenu, cmd, 's');
        createMenuCommand(cmd, menuItem);

        cmd = PdmCommand.POWER_SEQUENCING;
        menuItem = createMenuItem(m_helpMenu, cmd, 'g');
        createMenuCommand(cmd, menuItem);

        cmd = PdmCommand.KNOWN_ISSUES;
        menuItem = createMenuItem(m_helpMenu, cmd, 'k');
        createMenuCommand(cmd, menuItem);

        cmd = PdmCommand.REVISION_HISTORY;
        menuItem = createMenuItem(m_helpMenu, cmd, 'r');
        createMenuCommand(cmd, menuItem);

        m_helpMenu.addSeparator();

        cmd = PdmCommand.LEAVE_FEEDBACK;
        menuItem = createMenuItem(m_helpMenu, cmd, 'f');
        createMenuCommand(cmd, menuItem);

        m_helpMenu.addSeparator();

        cmd = PdmCommand.ABOUT;
        menuItem = createMenuItem(m_helpMenu, cmd, 'a');
        createMenuCommand(cmd, menuItem);

        return m_helpMenu;
    }

    @Override public void updateMenus()
    {
        // Collapses duplicate separators in File and View before visibility changes below are
        // applied.
        SwingUtils.hideDuplicateSeparators(m_fileMenu);
        SwingUtils.hideDuplicateSeparators(m_viewMenu);

        if (m_projectMenu != null)
        {
            // A submenu is enabled according to SwingUtils.isSubMenuEnabled on its items, so it
            // greys out when that check fails for its entries.
            m_projectMenu.setEnabled(SwingUtils.isSubMenuEnabled(m_projectMenu));
        }

        if (m_importMenu != null)
        {
            m_importMenu.setEnabled(SwingUtils.isSubMenuEnabled(m_importMenu));
        }

        if (m_runMenu != null)
        {
            // Run and View are hidden entirely, not merely disabled, while no engine project is
            // open.
            m_runMenu.setVisible(PdmProjectUtils.isEngineProjectOpen());
        }

        if (m_viewMenu != null)
        {
            m_viewMenu.setVisible(PdmProjectUtils.isEngineProjectOpen());
        }

        if (m_editMenu != null)
        {
            // Walks every item and command pair in Edit; the second element is the command name
            // looked up on the main window.
            List<Pair<HMenuItem, CommandName>> cmdsList = m_editMenu.getAllCommands();

            for (Pair<HMenuItem, CommandName> cmdNamePair : cmdsList)
            {
                CommandHandler cmd = m_mainWindow.getCommand(cmdNamePair.getObj2());

                // Items whose command has no handler keep their current state; otherwise
                // visibility follows canShowCommand and enablement canRunCommand, so a handler
                // that can show but not run yields a visible, greyed item.
                if (cmd != null)
                {
                    cmdNamePair.getObj1().setVisible(cmd.canShowCommand());
                    cmdNamePair.getObj1().setEnabled(cmd.canRunCommand());
                }
            }
        }
    }

    /**
     * m_recentMenu is set during construction, because building File always builds Project and its
     * recent submenu, so this call is valid once the constructor returns.
     */
    public void updateRecentMenu()
    {
        m_recentMenu.updateMenu();
    }
}
