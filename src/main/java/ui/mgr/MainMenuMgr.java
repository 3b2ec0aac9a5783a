package ui.mgr;

import com.jidesoft.action.CommandBar;
import com.jidesoft.action.CommandBarSeparator;
import com.jidesoft.shortcut.Shortcut;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.File;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import ui.MainWindow;
import ui.PABaseTab;
import ui.data.PAEnvUtils;
import ui.data.common.utils;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.cmd.SearchCommandComponent;
import ui.frmwork.shortcut.HShortcutManager;
import ui.frmwork.shortcut.MnemonicShortcut;
import ui.icon.HIcon;
import ui.menu.HCheckBoxMenuItem;
import ui.menu.HJideMenu;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceGenerator;
import ui.toplevel.MainWinMenuMgr;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.views.BaseTab;
import ui.views.ProjectTab;
import ui.views.task.DesignTask;
import ui.views.task.ProjectTaskView;

public class MainMenuMgr extends MainWinMenuMgr {
  private class EnvMenuItem {
    private JMenuItem m_menuItem;
    private DesignTask m_env;
    private CommandName m_cmd;

    /**
     * Binds a menu item to a design task, so its caption and icon can follow how many project tabs
     * that task currently has open.
     */
    private EnvMenuItem(JMenuItem menuItem, CommandName cmd, DesignTask task) {
      m_menuItem = menuItem;
      m_env = task;
      m_cmd = cmd;
    }

    /**
     * Does nothing when the task has no view yet. A null tab collection counts as zero, so the
     * command caption is shown instead of the design name.
     */
    public void update() {
      ProjectTaskView taskView = getPlanAheadTab().getTaskView(m_env);
      if (taskView == null) {
        return;
      }
      Collection<? extends ProjectTab> projectTabs = taskView.getProjectTabs();
      int count = (projectTabs == null) ? 0 : projectTabs.size();
      m_menuItem.setIcon(MainMenuMgr.this.getIcon(getIcon(count)));
      m_menuItem.setText(getText(count));
    }

    private String getText(int count) {
      return (count > 0) ? m_env.getDesignName() : m_cmd.getCaption();
    }

    /**
     * Always returns null at present, so update() passes null through to the outer getIcon for
     * every count.
     */
    private HIcon getIcon(int count) {
      return null;
    }
  };

  public MainMenuMgr(MainWindow mw) {
    m_mainWindow = mw;
    createMenuCommandBar();
  }

  public static int getAvailableWidth(Component owner, int leftIndent) {
    int width = -1;
    // Screen geometry comes from the owner's GraphicsConfiguration so that on a multi-monitor
    // desktop the width is measured on the screen the owner is on, not on the primary screen. A
    // negative result is possible if the owner sits past the right edge minus leftIndent.
    try {
      // get the screen's bounding rect relative to it's local screen
      Rectangle screenBounds = owner.getGraphicsConfiguration().getBounds();
      // determine owner's relative x in screen
      int x = owner.getLocationOnScreen().x - screenBounds.x;
      // x is now the offset through the relative screen's
      width = screenBounds.width - x - leftIndent;
    } catch (Exception e) { // null pointer or something in getting
      // Fallback uses the default screen size with the absolute on-screen x, which is only correct
      // when the owner is on a screen whose origin is at x = 0. Example: a 1920-wide screen, owner
      // at x 1500, leftIndent 100 gives 320.
      Dimension screensize = SwingUtils.getScreenSize();
      Point popupLocation = owner.getLocationOnScreen();
      width = screensize.width - popupLocation.x - leftIndent;
    }
    return width;
  }

  @Override
  public BaseTab getBaseTab() {
    // Falls back to the main tab when no project tab is active, so callers always get a tab from
    // the main window.
    BaseTab tab = m_mainWindow.getActiveProjectTab();
    if (tab == null) {
      tab = getPlanAheadTab();
    }
    return tab;
  }

  public PABaseTab getPABaseTab() {
    // The cast assumes every base tab here is a PABaseTab; any other kind throws
    // ClassCastException.
    return (PABaseTab) getBaseTab();
  }

  public Project getProject() {
    return getPABaseTab().getProject();
  }

  private MainWindow m_mainWindow;

  private HMenu m_unselectTypeMenu;
  private HMenu m_unhighlightColorMenu;

  private HMenu m_reopenCheckpointMenu;
  
  private HMenu m_reopenIPMenu;
  private HMenu m_reopenFileMenu;
  private HMenu m_reopenProjectMenu;
  private HMenu m_customCommandsMenu;
  private HMenu m_internalMenu;
  
  private HMenuItem m_customizeCommandsMenu;
  
  private HMenu m_highlightWithMenu;
  private HMenu m_markWithMenu;
  private HJideMenu m_fileMenu;
  private HJideMenu m_editMenu;
  private HJideMenu m_viewMenu;
  private HJideMenu m_flowMenu;
  private HJideMenu m_toolsMenu;
  private HJideMenu m_windowMenu;
  private HMenu m_windowInternalMenu;
  private HJideMenu m_vorplexMenu;
  private HJideMenu m_mainSimulationMenu;
  private HMenu m_importMenu;
  private HMenu m_exportMenu;
  private HMenuItem m_exportSimulationMenuItem;

  private HJideMenu m_helpMenu;
  private HJideMenu m_developerMenu;
  private HJideMenu m_frankMenu;

  private HJideMenu m_simMenu;
  private HMenu m_openImplDesignMenu;

  private EnvMenuItem m_gotoRTLItem;
  private EnvMenuItem m_gotoNetlistItem;
  private EnvMenuItem m_gotoHardwareItem;
  private EnvMenuItem m_gotoIOItem;

  private HMenuItem m_gotoIPIntegItem;
  private HMenuItem m_gotoSimulation;

  private HMenuItem m_gotoProjectManager;

  private HMenu m_designPlanningMenu;
  private HMenu m_ioPlanningMenu;
  private HMenu m_timingMenu;
  private HMenu m_dupTimingMenu;
  private HMenu m_reportingMenu;
  private HMenu m_analysisMenu;

  private HMenuItem m_showHideNavigator;

  private HMenuItem m_closeDesignItem;
  private HMenuItem m_saveBlockDesign;
  private HMenuItem m_saveBlockDesignAs;

  private HCheckBoxMenuItem m_showRoutingResourcesItem;

  private HMenu m_programDeviceMenu;
  private HMenu m_addCfgMemDeviceMenu;
  private HMenu m_recentTargetMenu;

  private HMenuItem m_xhubStoreMenu;

  private HMenuItem m_showHideECOToolbar;

  private HMenu m_dashboardMenu;
  private HMenu m_dataflowMenu;
  private boolean m_systemViewFlowMenuProcExists;

  private HJideMenu m_reportsMenu;

  private HMenu m_prjMenu;
  private HMenu m_constrMenu;
  private HMenu m_simulationMenu;
  private HMenu m_chkptMenu;
  private HMenu m_ipMenu;
  private HMenu m_teMenu;
  private HMenu m_ioReportMenu;
  private HMenuItem m_ioReportItem;
  private HMenuItem m_ioNoiseItem;
  private HMenuItem menuItemImpl;
  private HMenuItem menuItemImplReport;

  @Override
  protected void createMenuCommandBar() {
    CommandBar menuBar = getMenuBar();
    // Waveform standalone mode gets only its own File menu and returns early, so none of the other
    // menus, the search component or the mnemonic shortcuts are set up in that mode.
    if (HSystem.isWaveformStandaloneMode()) {
      createWaformStandaloneFileMenu();
      menuBar.add(m_fileMenu);
      return;
    }

    createFileMenu();
    createEditMenu();
    // Menu creation is gated by mode; a menu that was never created stays null, which is why the
    // add steps below check for null before adding.
    if(!HSystem.isLabtoolsStandaloneMode() && !HSystem.isVivadoLiteMode()) {
      createFlowMenu();
    }
    if(!HSystem.isVivadoLiteMode()) {
      createWindowMenu();
      createToolsMenu();
      if (!HSystem.isLabtoolsStandaloneMode()) {
        createReportsMenu();
      }
    }
    createViewMenu();

    if(!HSystem.isVivadoLiteMode()) {
      createLayoutMenu();
    }
    
    createLiveSimulationRunMenu();
    createHelpMenu();
    if(HSystem.isDebugLicensed()) {
      createDeveloperMenu();
    }
    if (HSystem.isVorplexMode()) {
      createVorplexMenu();
    }

    // Menus go in through addMenu, which drops a menu with no visible items. The flow menu is
    // added directly and so appears even when empty.
    addMenu(menuBar, m_fileMenu);
    addMenu(menuBar, m_editMenu);

    if (m_flowMenu != null) {
      menuBar.add(m_flowMenu);
    }

    if (m_toolsMenu != null) {
      addMenu(menuBar, m_toolsMenu);
    }

    if (m_reportsMenu != null) {
      addMenu(menuBar, m_reportsMenu);
    }    

    if (m_windowMenu != null) {
      addMenu(menuBar, m_windowMenu);
    }
    
    if (m_vorplexMenu != null) {
      addMenu(menuBar, m_vorplexMenu);
    }
    
    if (m_layoutMenu != null) {
      addMenu(menuBar, m_layoutMenu);
    }    
    addMenu(menuBar, m_viewMenu);

    addMenu(menuBar, m_mainSimulationMenu);    
    
    addMenu(menuBar, m_helpMenu);

    // The developer menu is only created when debug is licensed, and it is added only if Vivado
    // Lite mode is also off.
    if (HSystem.isDebugLicensed() && !HSystem.isVivadoLiteMode()) {
      addMenu(menuBar, m_developerMenu);
    }
    // The separator and search component are added on a later event-dispatch pass, so they always
    // come after every menu added above regardless of which menus were skipped by mode.
    SwingUtilities.invokeLater(() ->  {
      CommandBarSeparator s = SwingUtils.createCommandBarSeparator();
      menuBar.add(s);
      menuBar.add(new SearchCommandComponent(menuBar, m_mainWindow, HSystem.upgradeLookAndFeel()));
    });

    // Every mnemonic already set on any menu item in the bar is registered under one shared "Menu
    // Mnemonic" command, so this loop must run after all menus have been built and added; items
    // added afterwards get no shortcut entry.
    HShortcutManager scm = HShortcutManager.sharedInstance();
    String command = "Menu Mnemonic";
    String key = HShortcutManager.getActionPrefix() + command + ".caption";
    // The caption key is put into UIManager before the shortcuts are registered, so the shortcut
    // schema can resolve a display name for the command.
    UIManager.put(key, command);
    Enumeration<JMenuItem> e = SwingUtils.getDescendantEnum(JMenuItem.class, menuBar);

    while (e.hasMoreElements()) {
      JMenuItem m = e.nextElement();
      int mnemonic = m.getMnemonic();
      if (mnemonic != 0) {
        try {
          Shortcut sc = new MnemonicShortcut(mnemonic);
          // A mnemonic that the schema rejects raises IllegalArgumentException and is skipped;
          // duplicates across menus are expected because many items reuse the same letter.
          scm.getDefaultShortcutSchema().addShortcut(command, sc, true);  
        } catch (IllegalArgumentException ex) {
          // do nothing!
        }
      }
    }
  }

  /**
   * Adds the menu only if it has at least one visible component, keeping empty top-level menus off
   * the bar.
   */
  private void addMenu(CommandBar menuBar, JMenu menu) {
    if (SwingUtils.hasVisibleMenuComponents(menu)) {
      menuBar.add(menu);
    }
  }

  private void addFileMenuListener() {
    m_fileMenu.addMenuListener(new MenuListener() {
      // Visibility is recomputed every time the File menu opens, because the active project and
      // its type can change between openings.
      public void menuSelected(MenuEvent e) {

        boolean notIPProject = !isIPOnlyProject(getPlanAheadTab());
        boolean hasProject = getPlanAheadTab().isProject();
        // The getActiveProjectTab() null check has to come first, since the later terms
        // dereference the same tab.
        boolean visible = m_mainWindow.getActiveProjectTab() != null && notIPProject && !m_mainWindow.getActiveProjectTab().getDesign().isEmpty()
                          && !m_mainWindow.getActiveProjectTab().getProject().isScratchMode() && !HSystem.isVivadoLiteMode() ;

        m_exportMenu.setVisible(hasProject && !HSystem.isSystemViewMode() && !HSystem.isVivadoLiteMode());
        // When project is IP, hide all the menu items, except "Export Simulation" 
        if (!notIPProject) {
          for (Component c : m_exportMenu.getMenuComponents()) {
            if (c instanceof HMenuItem && !c.equals(m_exportSimulationMenuItem)) {
              c.setVisible(false);
            }
          }
        }
        
        m_reopenFileMenu.setVisible(hasProject && !HSystem.isVivadoLiteMode());
        // Import is disabled rather than hidden when nothing inside it is visible.
        m_importMenu.setEnabled(SwingUtils.hasVisibleMenuComponents(m_importMenu));
        // Runs last so separators around items hidden above collapse into one.
        SwingUtils.hideDuplicateSeparators(m_fileMenu);
      }

      public void menuCanceled(MenuEvent e) {
      }

      public void menuDeselected(MenuEvent e) {
      }
    });
  }

  // Extra two menu items in the debug mode
  private void extraTwoMenuItems() {

    // Debug Action

    if (HSystem.isDebugPerformance()) {
      m_fileMenu.addSeparator();

      // action to add to menu
      Action timeSwigCall = new AbstractAction() {
        {
          putValue(Action.NAME, "time swig call (PAEnvUtils.isPlanAhead)");
        }

        public void actionPerformed(ActionEvent e) {
          // The loop counter is an int compared with a long; 10,000,000 fits well within int
          // range, so the loop terminates normally.
          long iteratorCount = 10000000L; // 10 million
          long startTime = System.nanoTime();
          // Call to the swig function under test...
          long cPtr = PAEnvUtils.sharedInstance().getCPtr();
          for (int i = 0; i < iteratorCount; i++) {
            utils.EnvUtils_isStandalone(cPtr);
          }
          long endTime = System.nanoTime();
          // computation
          DecimalFormat formatter = new DecimalFormat("0.000");
          // The nanosecond difference is stored as a float, which keeps about 7 significant
          // digits; for a timing printout this rounding is acceptable. Dividing by 1e9 converts to
          // seconds, e.g. 2,500,000,000 ns prints as 2.500.
          float elapsedTime = endTime - startTime; // in nano sec
          float averageTime = elapsedTime / iteratorCount; // in nanosec
          HSystem.out("elapsed time for " + iteratorCount + " (10 million) swig calls: "
                      + formatter.format(elapsedTime / 1000000000) + " seconds");
          HSystem.out("average time per call: " + formatter.format(averageTime) + "ns");
        }
      };
      m_fileMenu.add(timeSwigCall);
    }

    // Report GUI internal
    if (HSystem.isEnableReportView()) {
      m_fileMenu.addSeparator();

      // action to add to menu
      Action generateToolTips = new AbstractAction() {
        {
          putValue(Action.NAME, "generate (hresource) tool tips");
        }

        public void actionPerformed(ActionEvent e) {
          try {
            // Source root is taken as two levels above the RDI base root; output files are written
            // to the current working directory, overwriting pa.properties and enums.txt if
            // present.
            File root = new File(HSystem.getRdiBaseRootDir() + "/../..");
            File uiDir = new File(root, "src/products/planAhead/ui");
            File userDir = new File(HSystem.getWorkingDir());
            HResourceGenerator.generateResourceKeysAndEnums(uiDir, "pa", new File(userDir, "pa.properties"),
                                                     new File(userDir, "enums.txt"), false);
          } catch (Exception ex) {
            HSystem.debug(ex);
          }
        }
      };
      m_fileMenu.add(generateToolTips);
    }
  }
  
  private void createFileMenu() {
    m_fileMenu = createJideMenu("File", PAResourceItoN.MainMenuMgr_FILE);
    m_fileMenu.setMnemonic('f');
    CommandName cmd;
    JMenuItem menuItem;

    createProjectSubMenu(m_fileMenu);
    if (!HSystem.isVivadoLiteMode()) {
      cmd = PACommandNames.ADD_SOURCES;
      // isShowIcon() always returns false, so these items are created without icons.
      menuItem = createMenuItem(m_fileMenu, cmd, 'u', isShowIcon());
      createMenuCommand(cmd, menuItem);
    }
    if (!HSystem.isVivadoLiteMode()) {
      m_fileMenu.addSeparator();
      cmd = PACommandNames.PIN_PLANNING_2_RTL;
      menuItem = createMenuItem(m_fileMenu, cmd, '2');
      createMenuCommand(cmd, menuItem);

      cmd = PACommandNames.SAVE_RSB_DESIGN;
      m_saveBlockDesign = createMenuItem(m_fileMenu, cmd, 's', isShowIcon());
      createMenuCommand(cmd, m_saveBlockDesign);

      cmd = PACommandNames.SAVE_RSB_DESIGN_AS;
      m_saveBlockDesignAs = createMenuItem(m_fileMenu, cmd, 'a', isShowIcon());
      createMenuCommand(cmd, m_saveBlockDesignAs);
    }
    
    m_fileMenu.addSeparator();
    
    cmd = PACommandNames.CLOSE_DESIGN;
    m_closeDesignItem = createMenuItem(m_fileMenu, cmd, 'c');
    createMenuCommand(cmd, m_closeDesignItem);

    // Checkpoint submenu
    m_fileMenu.addSeparator();
    createCheckpointSubMenu(m_fileMenu);

    m_fileMenu.addSeparator();
    // Constraints submenu
    createConstraintsSubMenu(m_fileMenu);

    // Simulation submenu
    m_fileMenu.addSeparator();
    createSimulationSubMenu(m_fileMenu);

    m_fileMenu.addSeparator();
    // IP submenu
    createIPSubMenu(m_fileMenu);

    m_fileMenu.addSeparator();
    // Text Editor submenu
    createTextEditorSubMenu(m_fileMenu);

    m_fileMenu.addSeparator();
    // Import submenu
    createImportMenu();
    m_fileMenu.add(m_importMenu);

    // Export submenu
    createExportMenu();
    m_fileMenu.add(m_exportMenu);
    addFileMenuListener();

    m_fileMenu.addSeparator();

    cmd = PACommandNames.PRINT;
    menuItem = createMenuItem(m_fileMenu, cmd, 'p');
    createMenuCommand(cmd, menuItem);

    m_fileMenu.addSeparator();

    cmd = PACommandNames.EXIT;
    menuItem = createMenuItem(m_fileMenu, cmd, 'x');
    createMenuCommand(cmd, menuItem);

    // Debug-only items are appended after Exit, so they are the last entries of the File menu.
    extraTwoMenuItems();
  }

  private boolean isShowIcon() {
    return false;
  }

  private void createWaformStandaloneFileMenu() {
    m_fileMenu = createJideMenu("File", PAResourceItoN.MainMenuMgr_FILE);
    m_fileMenu.setMnemonic('f');
    CommandName cmd;
    JMenuItem menuItem;

    cmd = RDICommands.WAVEFORM_NEW_CONFIGURATION;
    menuItem = createMenuItem(m_fileMenu, cmd, 'g');
    createMenuCommand(cmd, menuItem);

    cmd = RDICommands.WAVEFORM_OPEN_CONFIGURATION;
    menuItem = createMenuItem(m_fileMenu, cmd, 'v');
    createMenuCommand(cmd, menuItem);
    
    cmd = RDICommands.WAVEFORM_SAVE_CONFIGURATION;
    // The save item reuses the mnemonic 'g' already used by New Configuration above.
    menuItem = createMenuItem(m_fileMenu, cmd, 'g');
    createMenuCommand(cmd, menuItem);

    cmd = RDICommands.WAVEFORM_SAVE_CONFIGURATION_AS;
    menuItem = createMenuItem(m_fileMenu, cmd, 'r');
    createMenuCommand(cmd, menuItem);

    m_fileMenu.addSeparator();

    cmd = PACommandNames.EXIT;
    menuItem = createMenuItem(m_fileMenu, cmd, 'x');
    createMenuCommand(cmd, menuItem);

  }

  private void createImportMenu() {
    CommandName cmd;
    HMenuItem menuItem;

    m_importMenu = createMenu(m_fileMenu, "Import", 'm', PAResourceItoN.MainMenuMgr_IMPORT);
    // Enabled at construction; the File menu listener later disables it whenever it has no visible
    // items.
    m_importMenu.setEnabled(true);

    cmd = PACommandNames.IMPORT_PORTS;
    menuItem = createMenuItem(m_importMenu, cmd, 'p');
    createMenuCommand(cmd, menuItem);

    cmd = PACommandNames.IMPORT_SCHEMATIC;
    menuItem = createMenuItem(m_importMenu, cmd, 's');
    createMenuCommand(cmd, menuItem);

    cmd = PACommandNames.IMPORT_VMA_FILE;
    menuItem = createMenuItem(m_importMenu, cmd, 'v');
    createMenuCommand(cmd, menuItem);

    cmd = PACommandNames.IMPORT_ILA_DATA;
    menuItem = createMenuItem(m_importMenu, cmd, 'i');
    createMenuCommand(cmd, menuItem);
  }

  private void createExportMenu() {
    CommandName cmd;
    HMenuItem menuItem;

    m_exportMenu = createMenu(m_fileMenu, "Export", 't', PAResourceItoN.MainMenuMgr_EXPORT);
    // Starts enabled; its visibility, and that of its items for IP projects, is adjusted each time
    // the File menu opens.
    m_exportMenu.setEnabled(true);

    cmd = PACommandNames.EXPORT_HARDWARE;
    menuItem = createMenuItem(m_exportMenu, cmd, 'h');
    createMenuCommand(cmd, menuItem);

    cmd = PACommandNames.EXPORT_PLATFORM;
    menuItem = createMenuItem(m_exportMenu, cmd, 'p');
    createMenuCommand(cmd, menuItem);

    cmd = PACommandNames.EXPORT_LAB_EDITION;
    menuItem = createMenuItem(m_exportMenu, cmd, 'l');
    createMenuCommand(cmd, menuItem);

    cmd = PACommandNames.EXPORT_BD_TCL;
    menuItem = createMenuItem(m_exportMenu, cmd, 't');
    createMenuCommand(cmd, menuItem);

    cmd = PACommandNames.EXPORT_NETLIST;
    menuItem = createMenuItem(m_exportMenu, cmd, 'n');
    createMenuCommand(cmd, menuItem);

    cmd = PACommandNames.EXPORT_CONSTRAINTS;
    menuItem = createMenuItem(m_exportMenu, cmd, 'c');
    createMenuCommand(cmd, menuItem);

    cmd = PACommandNames.EXPORT_PBLOCKS;
    menuItem = createMenuItem(m_exportMenu, cmd, 'b');
    createMenuCommand(cmd, menuItem);

    cmd = PACommandNames.EXPORT_IBIS;
    menuItem = createMenuItem(m_exportMenu, cmd, 'E');
    createMenuCommand(cmd, menuItem);

    cmd = PACommandNames.EXPORT_PINOUT;
    menuItem = createMenuItem(m_exportMenu, cmd, 'o');
    createMenuCommand(cmd, menuItem);

    cmd = PACommandNames.EXPORT_BITSTREAM_FILE;
    menuItem = createMenuItem(m_exportMenu, cmd, 'x');
    createMenuCommand(cmd, menuItem);

    cmd = PACommandNames.EXPORT_SCHEMATIC;
    menuItem = createMenuItem(m_exportMenu, cmd, 's');
    createMenuCommand(cmd, menuItem);

    cmd = PACommandNames.EXPORT_SIMULATION;
    // Kept in a field because the File menu listener leaves this item visible for IP-only projects
    // while hiding the rest.
    m_exportSimulationMenuItem = createMenuItem(m_exportMenu, cmd, 'm');
    createMenuCommand(cmd, m_exportSimulationMenuItem);

    cmd = PACommandNames.EXPORT_ILA_DATA;
    menuItem = createMenuItem(m_exportMenu, cmd, 'i');
    createMenuCommand(cmd, menuItem);
  }
}
