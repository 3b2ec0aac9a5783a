package ui.mgr;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import ui.MainWindow;
import ui.cmd.CustomCommandsMgr;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.cmd.MenuCommand;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.cmd.custom.CustomCommand;
import ui.frmwork.cmd.custom.CustomCommands;
import ui.frmwork.resource.HResource;
import ui.frmwork.shortcut.HShortcutManager;
import ui.icon.HIcon;
import ui.menu.HJideMenu;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.resource.PAResourceItoN;
import ui.resource.RDIResourceCommand;
import ui.toplevel.MainWinMenuMgr;
import ui.utils.HSystem;
import ui.utils.help.QuickHelp;
import ui.utils.swing.SwingUtils;

public class MainMenuMgr extends MainWinMenuMgr {

  private MainWindow m_mainWindow;
  private HMenu m_customCommandsMenu;
  private HMenu m_internalMenu;
  private HMenuItem m_customizeCommandsMenu;
  private HJideMenu m_toolsMenu;
  private HJideMenu m_vorplexMenu;
  private HJideMenu m_helpMenu;
  private HJideMenu m_developerMenu;

  private void createHelpMenu() {
    m_helpMenu = createJideMenu("Help", PAResourceItoN.MainMenuMgr_HELP); //$NON-NLS-1$
    m_helpMenu.setMnemonic('h');
    HMenuItem menuItem;

    // In system view mode only the On the Web and About items are added; everything inside this
    // block is skipped.
    if (!HSystem.isSystemViewMode()) {
      menuItem = createMenuItem(m_helpMenu, PACommandNames.DOC_AND_TUTORIAL_HELP, 't');
      menuItem.setEnabled(true);
      menuItem.addActionListener(m_mainWindow.getVivadoTutorialAction());

      menuItem = createMenuItem(m_helpMenu, PACommandNames.VIDEO_HELP, 'v');
      menuItem.setEnabled(true);
      menuItem.addActionListener(m_mainWindow.getVideoGuideAction());

      // In Vivado mode, the item captioned with the product version (or the app name when env
      // utils are missing) opens What's New. Other modes get Release Notes instead. The two
      // isVivadoMode checks must agree so the listener matches the caption.
      if (!HSystem.isVivadoLiteMode()) {
        if (HSystem.isVivadoMode()) {
          String entryPoint = HSystem.hasEnvUtils() ? HSystem.getEnvUtils().getProductMajorMinorVersion() : HSystem.getAppName();
          String caption = "What's new in " + entryPoint;
          menuItem = createMenuItem(m_helpMenu, caption, PACommandNames.WHATS_NEW, '2');
        } else {
          menuItem = createMenuItem(m_helpMenu, PACommandNames.RELEASE_NOTES_HELP, 'r');
        }
        menuItem.setEnabled(true);
        if (HSystem.isVivadoMode()) {
          menuItem.addActionListener(m_mainWindow.getWhatsNewAction());
        } else {
          menuItem.addActionListener(m_mainWindow.getReleaseNotesAction());
        }

        // Labtools standalone shows only the Programming & Debug hub directly in Help; other modes
        // get the full Design Hubs submenu.
        if (HSystem.isLabtoolsStandaloneMode()) {
          createHubMenu(m_helpMenu, "Programming & Debug",
                        "programming_and_debug", "dh0011-vivado-programming-and-debug-hub.html", PAResourceItoN.MainMenuMgr_PROGRAMMING_DEBUG);
        } else {
          HMenu hubsMenu = createMenu(m_helpMenu, "Design Hubs", 'h', PAResourceItoN.MainMenuMgr_DESIGN_HUBS); //$NON-NLS-1$
          hubsMenu.setEnabled(true);
          createHubsMenus(hubsMenu);
        }
      }
      if (HSystem.showHelpF1()) {
        HMenuItem quickHelpMenu = createMenuItem(m_helpMenu, PACommandNames.QUICK_HELP, 'q');
        // F1 is bound as the accelerator only when showHelpF1 allows it, so the key is left free
        // otherwise.
        quickHelpMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        quickHelpMenu.setEnabled(true);
        quickHelpMenu.addActionListener(QuickHelp.sharedInstance().getDisplayAction());
        QuickHelp.sharedInstance().enableHelp(quickHelpMenu, "vivado_welcome");
      }
      m_helpMenu.addSeparator();
      CommandName cmd = PACommandNames.LEAVE_FEEDBACK_HELP;
      menuItem = createMenuItem(m_helpMenu, cmd, 'f');
      menuItem.setEnabled(true);
      createMenuCommand(cmd, menuItem);

      menuItem = createMenuItem(m_helpMenu, PACommandNames.ANSWER_RECORD_HELP, 's'); //$NON-NLS-1$
      menuItem.setEnabled(true);
      menuItem.addActionListener(m_mainWindow.getAnswerRecordAction());

      menuItem = createMenuItem(m_helpMenu, PACommandNames.WEB_CASE_HELP, 'w'); //$NON-NLS-1$
      menuItem.setEnabled(true);
      menuItem.addActionListener(m_mainWindow.getTechnicalSupportAction());

      if (!HSystem.isVivadoLiteMode()) {
        m_helpMenu.addSeparator();
        menuItem = createMenuItem(m_helpMenu, PACommandNames.ADD_DESIGN_TOOLS, 'a'); //$NON-NLS-1$
        createMenuCommand(PACommandNames.ADD_DESIGN_TOOLS, menuItem);
        menuItem = createMenuItem(m_helpMenu, PACommandNames.LICENSE_MANAGE, 'l'); //$NON-NLS-1$
        createMenuCommand(PACommandNames.LICENSE_MANAGE, menuItem);
        menuItem = createMenuItem(m_helpMenu, PACommandNames.LICENSE, 'o'); //$NON-NLS-1$
        createMenuCommand(PACommandNames.LICENSE, menuItem);
      }
      m_helpMenu.addSeparator();
    }
    menuItem = createMenuItem(m_helpMenu, PACommandNames.ON_THE_WEB, 'p'); //$NON-NLS-1$
    menuItem.setEnabled(true);
    menuItem.addActionListener(m_mainWindow.getOnTheWebAction());

    m_helpMenu.addSeparator();

    menuItem = createMenuItem(m_helpMenu, PACommandNames.ABOUT, 'a'); //$NON-NLS-1$
    createMenuCommand(PACommandNames.ABOUT, menuItem);
  }

  private void createHubsMenus(HMenu submenu) {
    createHubMenu(submenu, "Design Flows Overview", "design_flows_overview", "dh0002-vivado-design-flows-overview-hub.html", PAResourceItoN.MainMenuMgr_DESIGN_FLOWS_OVERVIEW);
    createHubMenu(submenu, "I/O and Clock Planning", "io_and_clock_planning", "dh0007-vivado-pin-planning-hub.html", PAResourceItoN.MainMenuMgr_IO_AND_CLOCK_PLANNING);
    createHubMenu(submenu, "High-Level Synthesis (C based)", "high_level_synthesis", "dh0012-vivado-high-level-synthesis-hub.html", PAResourceItoN.MainMenuMgr_HIGH_LEVEL_SYNTHESIS);
    createHubMenu(submenu, "Designing with IP", "designing_with_ip", "dh0003-vivado-designing-with-ip-hub.html", PAResourceItoN.MainMenuMgr_DESIGNING_WITH_IP);
    createHubMenu(submenu, "Using IP Integrator", "ip_integrator", "dh0009-vivado-using-ip-integrator-hub.html", PAResourceItoN.MainMenuMgr_USING_IP_INTEGRATOR);
    createHubMenu(submenu, "Applying Design Constraints", "applying_design_constraints", "dh0004-vivado-applying-design-constraints-hub.html", PAResourceItoN.MainMenuMgr_APPLYING_DESIGN_CONSTRAINTS);
    createHubMenu(submenu, "Power Estimation & Optimization", "power", "dh0008-vivado-power-estimation-and-optimization-hub.html", PAResourceItoN.MainMenuMgr_POWER_ESTIMATION_OPTIMIZATION);
    createHubMenu(submenu, "Simulation", "simulation", "dh0010-vivado-simulation-hub.html", PAResourceItoN.MainMenuMgr_SIMULATION);
    createHubMenu(submenu, "Synthesis", "synthesis", "dh0018-vivado-synthesis-hub.html", PAResourceItoN.MainMenuMgr_SYNTHESIS);
    createHubMenu(submenu, "Implementation", "implementation", "dh0019-vivado-implementation-hub.html", PAResourceItoN.MainMenuMgr_IMPLEMENTATION);
    createHubMenu(submenu, "Dynamic Function eXchange", "partial_reconfiguration", "dh0017-vivado-partial-reconfiguration-hub.html", PAResourceItoN.MainMenuMgr_DYNAMIC_FUNCTION_EXCHANGE);
    createHubMenu(submenu, "System Generator for DSP", "system_generator", "dh0014-vivado-system-generator-hub.html", PAResourceItoN.MainMenuMgr_SYSTEM_GENERATOR_FOR_DSP);
    createHubMenu(submenu, "Timing Closure & Design Analysis", "timing_closure", "dh0006-vivado-design-analysis-and-timing-closure-hub.html", PAResourceItoN.MainMenuMgr_TIMING_CLOSURE_DESIGN_ANALYSIS);
    createHubMenu(submenu, "Programming & Debug", "programming_and_debug", "dh0011-vivado-programming-and-debug-hub.html", PAResourceItoN.MainMenuMgr_PROGRAMMING_DEBUG);
    createHubMenu(submenu, "Installation and Licensing", "licensing", "dh0013-vivado-installation-and-licensing-hub.html", PAResourceItoN.MainMenuMgr_INSTALLATION_AND_LICENSING);
  }
  
  // Opens the hub in DocNav when preferred, otherwise the hub's web page
  private void createHubMenu(JMenu parentMenu, String name, final String hubKey, final String hubId, final HResource res) {
    JMenuItem item = new HMenuItem(name, res);
    parentMenu.add(item);
    item.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            if (UserPreferences.sharedInstance().shouldOpenPDFWithDocNav()) {
                HSystem.getEnvUtils().openDOCNAVHub(m_mainWindow.getFrame(), hubKey);
            } else {
                String url = HSystem.getXilinxUrl();
                url += "support/documentation-navigation/design-hubs/";
                url += hubId;
                HSystem.getEnvUtils().openHTML(m_mainWindow.getFrame(), url);
            }
        }
    });
  }

  private void createDeveloperMenu() {
    m_developerMenu = createJideMenu("Developer", PAResourceItoN.MainMenuMgr_DEVELOPER); //$NON-NLS-1$
    m_developerMenu.setMnemonic('d');
    // The Developer menu and its items are excluded from recording.
    m_developerMenu.setRecordable(false);
    
    createDeveloperMenuItems(m_mainWindow, m_developerMenu);
  }

  /**
   * m_toolsMenu must already be created before this runs, because a listener is attached to it
   * here.
   */
  private void createCustomCommandsMenuItem(JMenu targetMenu) {
    m_customCommandsMenu =
        createMenu(targetMenu, "Custom Commands", 'u', RDIResourceCommand.RDICommands_CUSTOM_COMMANDS); //$NON-NLS-1$

    createCustomCommandsMenu(m_customCommandsMenu);
    m_customCommandsMenu.addMenuListener(new MenuListener() {
      @Override
      public void menuSelected(final MenuEvent e) {
        // The menu is rebuilt each time it opens, so commands added or removed since the last
        // opening show up without a restart.
        MainMenuMgr.this.updateCustomCommandsMenu(m_customCommandsMenu);
      }

      @Override
      public void menuDeselected(final MenuEvent e) {
        // Nop
      }

      @Override
      public void menuCanceled(final MenuEvent e) {
        // Nop
      }
    });
    m_toolsMenu.addMenuListener(new MenuListener() {
      @Override
      public void menuSelected(final MenuEvent e) {
        // The visibility of the custom commands submenu is recomputed whenever Tools opens. Hiding
        // it can leave adjacent separators, so duplicates are hidden afterwards; this call must
        // come after setVisible.
        m_customCommandsMenu.setVisible(hideIfScratchMode(getPlanAheadTab()));
        SwingUtils.hideDuplicateSeparators(m_toolsMenu);
      }

      @Override
      public void menuDeselected(final MenuEvent e) {
        // Nop
      }

      @Override
      public void menuCanceled(final MenuEvent e) {
        // Nop
      }
    });
  }

  private void createCustomCommandsMenu(final JMenu targetMenu) {

    CommandName cmd = RDICommands.CUSTOMIZE_COMMANDS;

    m_customizeCommandsMenu = createMenuItem(targetMenu, cmd, 'c');
    createMenuCommand(cmd, m_customizeCommandsMenu);
    targetMenu.setEnabled(true);

    updateCustomCommandsMenu(targetMenu);
  }

  @Override
  public void updateCustomCommandsMenu() {
    updateCustomCommandsMenu(m_customCommandsMenu);
  }

  /**
   * Rebuilds the menu from scratch in a fixed order: clear and restore the base item, add the
   * current custom commands, then sync the shortcut schema so shortcuts cover the new items.
   * Syncing earlier would miss the items added by addCustomCommands.
   */
  protected void updateCustomCommandsMenu(JMenu targetMenu) {

    resetBaseCustomCommandsMenu(targetMenu);
    addCustomCommands(targetMenu);

    syncShortcutSchema();
  }

  /**
   * Shortcut targets are unregistered before removeAll so the shortcut manager holds no entries
   * for items that leave the menu; only JComponent children can be registered, so separators and
   * other components are skipped.
   */
  protected void resetBaseCustomCommandsMenu(JMenu targetMenu) {
    final HShortcutManager scmgr = HShortcutManager.sharedInstance();

    // Unregister shortcut menu items:
    for (final Component comp : targetMenu.getMenuComponents()) {
      if (comp instanceof JComponent) {
        scmgr.unregisterShortcutTargets((JComponent) comp);
      }
    }

    // Remove all menu items:
    targetMenu.removeAll();

    // Readd standard menu items:
    targetMenu.add(m_customizeCommandsMenu);

    targetMenu.setEnabled(true);
  }

  protected void addCustomCommands(JMenu targetMenu) {

    final CustomCommandsMgr ccMgr = CustomCommandsMgr.sharedInstance();

    // Reloads the command list before reading it, so the menu reflects the manager's current set
    // rather than a list cached from an earlier build.
    ccMgr.resetCustomCommands();

    final CustomCommands cmds = ccMgr.getCustomCommands();
    // The separator between the customize item and the commands is added only when at least one
    // command exists; an empty list leaves the menu with just the customize item.
    if (cmds.getCommands().size() > 0) {
      targetMenu.addSeparator();
    }

    // Unregister actions:
    CustomCommandsMgr.clearActions();

    for (final CustomCommand cmd : cmds.getCommands()) {
      final String name = cmd.getDisplayName();
      HMenuItem menuItem = createMenuItem(targetMenu, cmd);
      MenuCommand menuCommand = createMenuCommand(cmd, menuItem);
      CommandHandler cmdHandler = createCommandHandler(cmd);
      menuCommand.setCommandHandler(cmdHandler);

      // The action is looked up under the display name. It is registered with the manager only
      // when the name is non-empty and an action was found, so commands without a name or binding
      // reach the menu but not the action map. Two commands with the same display name share one
      // key, and the later one wins.
      final Action action = menuItem.getActionMap().get(name);
      if (!name.isEmpty() && action != null) {
        CustomCommandsMgr.putAction(name, action);
      }

      targetMenu.add(menuItem);
      // Enabled state is taken once from the handler while the menu is built; since the menu is
      // rebuilt on every opening, it is current each time the menu is shown.
      menuItem.setEnabled(cmdHandler.canRunCommand());
    }
    targetMenu.setEnabled(true);
  }

  private void createInternalMenu(HJideMenu targetMenu) {
    m_internalMenu = createMenu(targetMenu, "Internal", 'i', PAResourceItoN.MainMenuMgr_INTERNAL); //$NON-NLS-1$
    m_internalMenu.setEnabled(true);
    m_internalMenu.setRecordable(false);

    CommandName cmd;
    HMenuItem menuItem;

    cmd = RDICommands.SHOW_HTML_VIEW;
    menuItem = createMenuItem(m_internalMenu, cmd, 'm');
    createMenuCommand(cmd, menuItem);

    cmd = RDICommands.SHOW_GENERIC_TREE_TABLE_VIEW;
    menuItem = createMenuItem(m_internalMenu, cmd, 'g');
    createMenuCommand(cmd, menuItem);
  }

  private void createVorplexMenu() {
    // Passes a null resource, unlike the other top-level menus.
    m_vorplexMenu = createJideMenu("Vorplex", null); //$NON-NLS-1$
    m_vorplexMenu.setMnemonic('v');

    CommandName cmd;
    JMenuItem menuItem;

    cmd = PACommandNames.VORPLEX_WINDOW;
    menuItem = createMenuItem(m_vorplexMenu, cmd, 'w');
    createMenuCommand(cmd, menuItem);

    cmd = PACommandNames.VORPLEX_AIM_WINDOW;
    menuItem = createMenuItem(m_vorplexMenu, cmd, 'a');
    createMenuCommand(cmd, menuItem);

    cmd = PACommandNames.VORPLEX_FIND_DIALOG;
    menuItem = createMenuItem(m_vorplexMenu, cmd, 'f');
    createMenuCommand(cmd, menuItem);

    cmd = PACommandNames.VORPLEX_ADD_BEL_ROUTETHRU_DIALOG;
    menuItem = createMenuItem(m_vorplexMenu, cmd, 'b');
    createMenuCommand(cmd, menuItem);

    // -- Reports -- //

    HJideMenu vorplexReportMenu = createJideMenu("Reports", null); //$NON-NLS-1$
    vorplexReportMenu.setIcon(getIcon(HIcon.REPORT));
    m_vorplexMenu.add(vorplexReportMenu);

    cmd = PACommandNames.VORPLEX_REPORT_UNCONNECT_SITE_PIN;
    menuItem = createMenuItem(vorplexReportMenu, cmd, 's');
    createMenuCommand(cmd, menuItem);

    // Separators can become adjacent when items are hidden, so duplicates are hidden again on each
    // opening.
    m_vorplexMenu.addMenuListener(new MenuListener() {
      @Override
      public void menuSelected(final MenuEvent e) {
        SwingUtils.hideDuplicateSeparators(m_vorplexMenu);
      }

      @Override
      public void menuDeselected(final MenuEvent e) {
        // Nop
      }

      @Override
      public void menuCanceled(final MenuEvent e) {
        // Nop
      }
    });
  }

  @Override
  public void cleanup() {
    // Drops the main window reference before the superclass cleanup. Listeners that read
    // m_mainWindow after this point would find it null.
    m_mainWindow = null;

    super.cleanup();
  }

  /**
   * Returns true as soon as any item is an enabled JMenuItem. Null entries such as separators fail
   * the instanceof test, and an empty menu returns false.
   */
  private boolean isSubMenuEnabled(HMenu menu) {
    for (int ii = 0; ii < menu.getItemCount(); ii++) {
      if ((menu.getItem(ii) instanceof JMenuItem) && ((menu.getItem(ii)).isEnabled())) {
        return true;
      }
    }
    return false;
  }
}
