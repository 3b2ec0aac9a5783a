/*
 * Builds the main window's menu bar on a JIDE CommandBar and keeps it in step with the open
 * project. createMenuCommandBar runs one builder per top-level menu, picking which ones to build
 * from HSystem mode checks. It then adds the non-empty menus to the bar, registers item mnemonics
 * as shortcuts, and on a later event appends a command search box. Each builder pairs a
 * CommandName with a menu item through the inherited createMenuItem and createMenuCommand.
 * State-dependent lists such as recent files, open designs, hardware targets and custom commands
 * are cleared and rebuilt in menuSelected each time their parent menu opens. updateMenus
 * recomputes visibility and captions from outside, and cleanup drops the shared main-window
 * reference.
 */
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
import java.awt.Insets;
import java.awt.event.ActionListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import ui.PlanAhead;
import ui.cmd.ProjectCommands;
import ui.resource.utils.HResourceUtils;
import ui.utils.HConstant;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;
import ui.views.task.PlanAheadTab;
import ui.frmwork.resource.HResource;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.swing.Icon;
import ui.cmd.CommandsProcessor;
import ui.data.design.SrcFile;
import ui.views.cmdhandler.OpenBlockDesign;
import ui.views.simulation.util.SimulationUtils;
import ui.views.systembuilder.SystemTab;
import ui.views.systembuilder.SystemViewTclResultParser;
import ui.data.common.ParamMgr;
import ui.views.task.flownavigator.FlowNavigator;
import ui.frmwork.cmd.CommandParent;
import ui.views.cmdhandler.labtools.OpenRecentTarget;
import ui.views.cmdhandler.labtools.ProgramDevice;
import ui.views.cmdhandler.labtools.vdp.AddCfgMem;
import java.util.Iterator;
import ui.data.SelectionMgr;
import ui.menu.SelectMenu;
import ui.views.device.view.fed.utils.FedUtils;
import java.awt.event.KeyEvent;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import ui.cmd.CustomCommandsMgr;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.MenuCommand;
import ui.frmwork.cmd.custom.CustomCommand;
import ui.frmwork.cmd.custom.CustomCommands;
import ui.resource.RDIResourceCommand;
import ui.utils.help.QuickHelp;
import java.awt.Font;
import java.awt.FontMetrics;
import javax.swing.JOptionPane;
import ui.dlg.project.example.ExampleProjectWizard;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.swing.HOptionPane;
import ui.views.PAViews;
import ui.views.labtools.utils.LabtoolsUtils;

/*-*****************
* Main menu
*-*****************/

/**
 * Main menu manager
 *
 * Main-window menu manager: builds the Edit, recent-file, Blank Operations and Dataflow Design
 * menus on top of the menus and commands that MainWinMenuMgr creates.
 *
 * Manage main menu items
 *
 * This class generates the main windows menu structure.
 */
@SuppressWarnings("serial")
public class MainMenuMgr extends MainWinMenuMgr {
  /**
   * Wraps a Flow menu item that belongs to one DesignTask so its caption can follow the task's
   * state. update() is called from the Flow menu listener each time the menu opens. For example,
   * while the RTL task view has two open project tabs, the item shows the task's design name; when
   * none are open, it falls back to the command's own caption.
   */
  @SuppressWarnings("unused")
  private class EnvMenuItem {
    private JMenuItem m_menuItem;
    private DesignTask m_env;
    private CommandName m_cmd;

    private EnvMenuItem(JMenuItem menuItem, CommandName cmd, DesignTask task) {
      m_menuItem = menuItem;
      m_env = task;
      m_cmd = cmd;
    }

    public void update() {
      // The task view is looked up on every update rather than cached, because task views appear
      // and disappear as designs open and close. With no view, the item keeps whatever text it had
      // from the last update.
      ProjectTaskView taskView = getPlanAheadTab().getTaskView(m_env);
      if (taskView == null) {
        return;
      }
      Collection<? extends ProjectTab> projectTabs = taskView.getProjectTabs();
      // A null tab collection is treated the same as an empty one, so getText picks the command
      // caption.
      int count = (projectTabs == null) ? 0 : projectTabs.size();
      m_menuItem.setIcon(MainMenuMgr.this.getIcon(getIcon(count)));
      m_menuItem.setText(getText(count));
    }

    /**
     * Chooses the caption from the tab count: any count above zero shows the design name, and zero
     * shows the command caption.
     */
    private String getText(int count) {
      return (count > 0) ? m_env.getDesignName() : m_cmd.getCaption();
    }

    private HIcon getIcon(int count) {
      return null;
    }
  };

  /**
   * The window must be stored before createMenuCommandBar runs, because the builders read
   * m_mainWindow directly. The Help menu, for example, takes its tutorial, video and support
   * actions from it. The listeners registered during the build also read this field later.
   */
  public MainMenuMgr(MainWindow mw) {
    m_mainWindow = mw;
    createMenuCommandBar();
  }

  /**
   * Returns the horizontal pixels left between owner and the right edge of the screen that holds
   * it, minus leftIndent. Example: the owner's screen bounds start at x=1920 and are 1920 wide,
   * the owner sits at screen x=2120, and leftIndent is 316. Then x is 200 and the result is
   * 1920-200-316=1404. If the graphics configuration lookup throws, the fallback measures against
   * SwingUtils' screen size from screen x 0 instead. The result can be negative when the indent
   * exceeds the space left.
   */
  public static int getAvailableWidth(Component owner, int leftIndent) {
    int width = -1;
    try {
      // get the screen's bounding rect relative to it's local screen
      Rectangle screenBounds = owner.getGraphicsConfiguration().getBounds();
      // determine owner's relative x in screen
      int x = owner.getLocationOnScreen().x - screenBounds.x;
      // x is now the offset through the relative screen's
      width = screenBounds.width - x - leftIndent;
    } catch (Exception e) { // null pointer or something in getting
      // In the fallback, the owner's absolute screen x is subtracted from the whole screen width.
      // On a second monitor this can give a smaller or negative width than the first path would.
      Dimension screensize = SwingUtils.getScreenSize();
      Point popupLocation = owner.getLocationOnScreen();
      width = screensize.width - popupLocation.x - leftIndent;
    }
    return width;
  }

  /**
   * Prefers the active project tab and falls back to the PlanAheadTab when no design tab is
   * active. Commands resolved through this class therefore always have a tab to act on while the
   * main window exists.
   */
  @Override
  public BaseTab getBaseTab() {
    BaseTab tab = m_mainWindow.getActiveProjectTab();
    if (tab == null) {
      tab = getPlanAheadTab();
    }
    return tab;
  }

  /**
   * The cast assumes whichever tab getBaseTab returns is a PABaseTab; any other type would throw
   * ClassCastException here.
   */
  public PABaseTab getPABaseTab() {
    return (PABaseTab) getBaseTab();
  }

  /**
   * Resolves the project through getPABaseTab. It therefore reflects the active design tab when
   * there is one, and otherwise the PlanAheadTab's project.
   */
  public Project getProject() {
    return getPABaseTab().getProject();
  }

  //===================================================================
  // Variables...
  //===================================================================
  private MainWindow m_mainWindow;

  /**
   * The View menu's listeners clear and refill these two submenus from the current selection and
   * highlight state each time the View menu opens.
   */
  private HMenu m_unselectTypeMenu;
  private HMenu m_unhighlightColorMenu;

  /**
   * Reopen checkpoint submenu 
   */
  private HMenu m_reopenCheckpointMenu;
  
  /**
   * Reopen IP submenu 
   */
  private HMenu m_reopenIPMenu;
  /**
   * Filled by the Text Editor submenu's listener. The File menu listener additionally hides it
   * when there is no project or in lite mode.
   */
  private HMenu m_reopenFileMenu;
  /**
   * Reopen Project submenu 
   */
  private HMenu m_reopenProjectMenu;
  /**
   * The Custom Commands submenu of Tools. Its contents are rebuilt by updateCustomCommandsMenu on
   * every open, and also when the public no-argument overload is called.
   */
  private HMenu m_customCommandsMenu;
  private HMenu m_internalMenu;
  
  /**
   * Kept as a field so resetBaseCustomCommandsMenu can put this same "Customize Commands" item
   * back at the top after removeAll empties the submenu.
   */
  private HMenuItem m_customizeCommandsMenu;
  
  private HMenu m_highlightWithMenu;
  private HMenu m_markWithMenu;
  /**
   * File menu 
   */
  private HJideMenu m_fileMenu;
  /**
   * Top-level menus. A menu whose builder is skipped for the current mode stays null, and
   * createMenuCommandBar and updateMenus check for that before using it.
   */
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

  /**
   * EnvMenuItem wrappers for Flow menu entries whose captions are refreshed by the deferred Flow
   * menu listener. They stay null in system-view mode, where that listener is not installed.
   */
  private EnvMenuItem m_gotoRTLItem;
  private EnvMenuItem m_gotoNetlistItem;
  private EnvMenuItem m_gotoHardwareItem;
  private EnvMenuItem m_gotoIOItem;

  /**
   * Their visibility is set by the Open Block Design listener: each is shown only while its task
   * view has at least one open project tab.
   */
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

  /**
   * updateMenus retitles this item with the active design's name, or hides it for checkpoints and
   * in lite mode.
   */
  private HMenuItem m_closeDesignItem;
  private HMenuItem m_saveBlockDesign;
  private HMenuItem m_saveBlockDesignAs;

  /**
   * A check box whose selected state updateMenus copies from FedUtils, so it matches the active
   * tab's routing-resource setting.
   */
  private HCheckBoxMenuItem m_showRoutingResourcesItem;

  private HMenu m_programDeviceMenu;
  private HMenu m_addCfgMemDeviceMenu;
  private HMenu m_recentTargetMenu;

  private HMenuItem m_xhubStoreMenu;

  private HMenuItem m_showHideECOToolbar;

  private HMenu m_dashboardMenu;
  private HMenu m_dataflowMenu;
  /**
   * Set to true when the system-view Flow menu is built. The first time the vsi::flow_menu Tcl
   * procedure is not found, it is set to false. After that, every later opening skips the Tcl
   * query and only adjusts the static items' visibility.
   */
  private boolean m_systemViewFlowMenuProcExists;

  private HJideMenu m_reportsMenu;

  /**
   * Project submenu 
   */
  private HMenu m_prjMenu;
  /**
   * Constraints submenu
   */
  private HMenu m_constrMenu;
  /**
   * Simulation submenu
   */
  private HMenu m_simulationMenu;
  /**
   * Checkpoint submenu
   */
  private HMenu m_chkptMenu;
  /**
   * IP submenu 
   */
  private HMenu m_ipMenu;
  /**
   * Text Editor submenu
   */
  private HMenu m_teMenu;
  /**
   * The IO report submenu and its two items are kept so updateMenus can hide the submenu when
   * neither item is enabled.
   */
  private HMenu m_ioReportMenu;
  private HMenuItem m_ioReportItem;
  private HMenuItem m_ioNoiseItem;
  /**
   * The two iterative implementation Window items, kept so the Window menu listener can disable
   * them for parts where canUseRubikFlow is true.
   */
  private HMenuItem menuItemImpl;
  private HMenuItem menuItemImplReport;

  /**
   * Runs from the constructor once m_mainWindow is set. The builders run first; the order matters
   * because createToolsMenu passes m_windowMenu, created by createWindowMenu, to its submenu
   * builders. Only afterwards are the menus attached to the bar, in a fixed left-to-right order.
   */
  @Override
  protected void createMenuCommandBar() {
    CommandBar menuBar = getMenuBar();
    // Waveform standalone mode gets only its reduced File menu. It returns before mnemonic
    // registration and before the search box is added, so neither exists in that mode.
    if (HSystem.isWaveformStandaloneMode()) {
      createWaformStandaloneFileMenu();
      menuBar.add(m_fileMenu);
      return;
    }

    createFileMenu();
    createEditMenu();
    // The Flow menu is skipped in labtools standalone and lite modes. m_flowMenu then stays null,
    // and every later use of it is guarded.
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

    // addMenu skips a menu with no visible components, so a menu emptied by mode checks does not
    // leave a blank title on the bar.
    addMenu(menuBar, m_fileMenu);
    addMenu(menuBar, m_editMenu);

    // Unlike the neighbouring menus, Flow is added directly, without the visible-components check.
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

    if (HSystem.isDebugLicensed() && !HSystem.isVivadoLiteMode()) {
      addMenu(menuBar, m_developerMenu);
    }
    // Deferred with invokeLater, so the separator and search component are appended after every
    // menu already placed on the bar, once the current event finishes.
    SwingUtilities.invokeLater(() ->  {
      CommandBarSeparator s = SwingUtils.createCommandBarSeparator();
      menuBar.add(s);
      menuBar.add(new SearchCommandComponent(menuBar, m_mainWindow, HSystem.upgradeLookAndFeel()));
    });

    // Every menu mnemonic found below is registered under one shared command name, "Menu
    // Mnemonic", in the default shortcut schema. The UIManager entry gives that command its
    // caption under the manager's action prefix.
    HShortcutManager scm = HShortcutManager.sharedInstance();
    String command = "Menu Mnemonic";
    String key = HShortcutManager.getActionPrefix() + command + ".caption";
    UIManager.put(key, command);
    // Walks every JMenuItem currently inside the bar. Items added later by menu listeners, and
    // menus that addMenu left off the bar, are not visited, so their mnemonics are not registered
    // here.
    Enumeration<JMenuItem> e = SwingUtils.getDescendantEnum(JMenuItem.class, menuBar);

    while (e.hasMoreElements()) {
      JMenuItem m = e.nextElement();
      int mnemonic = m.getMnemonic();
      // A mnemonic of 0 means the item has none, so it is skipped.
      if (mnemonic != 0) {
        try {
          // An IllegalArgumentException from building or adding the shortcut is swallowed, so one
          // rejected mnemonic does not stop the remaining items from being registered.
          Shortcut sc = new MnemonicShortcut(mnemonic);
          scm.getDefaultShortcutSchema().addShortcut(command, sc, true);  
        } catch (IllegalArgumentException ex) {
          // do nothing!
        }
      }
    }
  }

  /**
   * Attaches menu only when SwingUtils finds at least one visible component in it.
   */
  private void addMenu(CommandBar menuBar, JMenu menu) {
    if (SwingUtils.hasVisibleMenuComponents(menu)) {
      menuBar.add(menu);
    }
  }

  /**
   * Recomputes the File menu each time it opens. Export is shown only for a project outside
   * system-view and lite modes. The recent-file submenu needs a project, Import is enabled only if
   * some child is visible, and redundant separators are hidden last, after the visibility changes.
   */
  private void addFileMenuListener() {
    m_fileMenu.addMenuListener(new MenuListener() {
      public void menuSelected(MenuEvent e) {

        boolean notIPProject = !isIPOnlyProject(getPlanAheadTab());
        boolean hasProject = getPlanAheadTab().isProject();
        boolean visible = m_mainWindow.getActiveProjectTab() != null && notIPProject && !m_mainWindow.getActiveProjectTab().getDesign().isEmpty()
                          && !m_mainWindow.getActiveProjectTab().getProject().isScratchMode() && !HSystem.isVivadoLiteMode() ;

        m_exportMenu.setVisible(hasProject && !HSystem.isSystemViewMode() && !HSystem.isVivadoLiteMode());
        // When project is IP, hide all the menu items, except "Export Simulation" 
        if (!notIPProject) {
          // For an IP-only project, every HMenuItem in Export except the Export Simulation item is
          // hidden. Non-HMenuItem components such as separators are left alone.
          for (Component c : m_exportMenu.getMenuComponents()) {
            if (c instanceof HMenuItem && !c.equals(m_exportSimulationMenuItem)) {
              c.setVisible(false);
            }
          }
        }
        
        m_reopenFileMenu.setVisible(hasProject && !HSystem.isVivadoLiteMode());
        // Import stays enabled only while SwingUtils reports a visible child. With every import
        // item hidden, the submenu is greyed instead of opening empty.
        m_importMenu.setEnabled(SwingUtils.hasVisibleMenuComponents(m_importMenu));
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
      // Debug-only items appended after Exit. The first is present only when
      // HSystem.isDebugPerformance() holds, the second only when isEnableReportView() holds. Each
      // group starts with its own separator.
      m_fileMenu.addSeparator();

      // action to add to menu
      Action timeSwigCall = new AbstractAction() {
        {
          putValue(Action.NAME, "time swig call (PAEnvUtils.isPlanAhead)");
        }

        public void actionPerformed(ActionEvent e) {
          // The timing loop runs the native isStandalone call ten million times against one C
          // pointer fetched once, so only the call itself is timed. The int counter is compared
          // with a long bound, and ten million fits in an int.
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
          // Nanoseconds are converted to float before dividing. Example: an elapsed time of
          // 2,500,000,000 ns prints as "2.500 seconds", and dividing by ten million gives an
          // average of 250 ns per call.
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
            // Paths are built relative to the base root two directory levels up. The generated
            // properties and enum files are written into the current working directory. Any
            // failure is only passed to HSystem.debug.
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
  
  /**
   * Builds the File menu from top to bottom: Project submenu, source and block-design items, Close
   * Design, then the Checkpoint, Constraints, Simulation, IP, Text Editor, Import and Export
   * submenus, then Print, Exit and the debug extras. Separators are added freely and later thinned
   * by hideDuplicateSeparators.
   */
  private void createFileMenu() {
    m_fileMenu = createJideMenu("File", PAResourceItoN.MainMenuMgr_FILE);
    m_fileMenu.setMnemonic('f');
    CommandName cmd;
    JMenuItem menuItem;

    createProjectSubMenu(m_fileMenu);
    if (!HSystem.isVivadoLiteMode()) {
      cmd = PACommandNames.ADD_SOURCES;
      menuItem = createMenuItem(m_fileMenu, cmd, 'u', isShowIcon());
      createMenuCommand(cmd, menuItem);
    }
    if (!HSystem.isVivadoLiteMode()) {
      m_fileMenu.addSeparator();
      cmd = PACommandNames.PIN_PLANNING_2_RTL;
      menuItem = createMenuItem(m_fileMenu, cmd, '2');
      createMenuCommand(cmd, menuItem);

      cmd = PACommandNames.SAVE_RSB_DESIGN;
      // Both block-design save items are kept in fields so updateMenus can rename them for
      // system-view tabs. In lite mode they are never created.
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
    // Besides the submenu, this call appends the Close Simulation item directly to the File menu,
    // right after the Simulation Waveform submenu.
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
    // The listener reads m_importMenu, m_exportMenu and m_reopenFileMenu when the menu opens. All
    // three are created above before the menu can be shown.
    addFileMenuListener();

    m_fileMenu.addSeparator();

    cmd = PACommandNames.PRINT;
    menuItem = createMenuItem(m_fileMenu, cmd, 'p');
    createMenuCommand(cmd, menuItem);

    m_fileMenu.addSeparator();

    cmd = PACommandNames.EXIT;
    menuItem = createMenuItem(m_fileMenu, cmd, 'x');
    createMenuCommand(cmd, menuItem);

    extraTwoMenuItems();
  }

  /**
   * Always false. Every createMenuItem call that passes isShowIcon() therefore gets the same
   * fourth argument as an explicit false.
   */
  private boolean isShowIcon() {
    return false;
  }

  /**
   * The reduced File menu for waveform standalone mode: the four waveform configuration commands,
   * then Exit.
   */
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

  /**
   * Creates the Import submenu under File with four import commands. It starts enabled, but the
   * File menu listener re-derives the enabled state from its visible children on every open.
   */
  private void createImportMenu() {
    CommandName cmd;
    HMenuItem menuItem;

    m_importMenu = createMenu(m_fileMenu, "Import", 'm', PAResourceItoN.MainMenuMgr_IMPORT);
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

  /**
   * Creates the Export submenu. The Export Simulation item is the only one stored in a field,
   * because the File menu listener keeps it as the single visible entry for IP-only projects.
   */
  private void createExportMenu() {
    CommandName cmd;
    HMenuItem menuItem;

    m_exportMenu = createMenu(m_fileMenu, "Export", 't', PAResourceItoN.MainMenuMgr_EXPORT);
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
    m_exportSimulationMenuItem = createMenuItem(m_exportMenu, cmd, 'm');
    createMenuCommand(cmd, m_exportSimulationMenuItem);

    cmd = PACommandNames.EXPORT_ILA_DATA;
    menuItem = createMenuItem(m_exportMenu, cmd, 'i');
    createMenuCommand(cmd, menuItem);
  }

  /**
   * Create Project submenu.
   * 
   * @param menuFile the parent menu
   */
  private void createProjectSubMenu(final JMenu menuFile) {
    // The Open Example item is left out in waveform standalone, labtools standalone and lite
    // modes. The recent-project submenu is always created, and its listener decides visibility
    // when the menu opens.
    CommandName cmd;
    JMenuItem menuItem;

    m_prjMenu = createMenu(menuFile, "Project", 'j', PAResourceItoN.MainMenuMgr_PROJECT);

    cmd = PACommandNames.NEW_PROJECT;
    menuItem = createMenuItem(m_prjMenu, "New...", cmd, 'n');
    createMenuCommand(cmd, menuItem);

    m_prjMenu.addSeparator();
    cmd = PACommandNames.OPEN_PROJECT;
    menuItem = createMenuItem(m_prjMenu, "Open...", cmd, 'o');
    createMenuCommand(cmd, menuItem);

    // open recent project menu
    addReopenProjectMenu(m_prjMenu);

    if (!HSystem.isWaveformStandaloneMode() && !HSystem.isLabtoolsStandaloneMode() && !HSystem.isVivadoLiteMode()) {
      cmd = PACommandNames.OPEN_EXAMPLE_PROJECT;
      menuItem = createMenuItem(m_prjMenu, "Open Example...", cmd, 'a');
      createMenuCommand(cmd, menuItem);
    }

    m_prjMenu.addSeparator();
    cmd = PACommandNames.SAVE_PROJECT;
    menuItem = createMenuItem(m_prjMenu, cmd, 's');
    createMenuCommand(cmd, menuItem);

    cmd = PACommandNames.SAVE_PROJECT_AS;
    menuItem = createMenuItem(m_prjMenu, "Save As...", cmd, 's');
    createMenuCommand(cmd, menuItem);
    m_prjMenu.addSeparator();
    if (!HSystem.isVivadoLiteMode()) {
      cmd = PACommandNames.ARCHIVE_PROJECT;
      menuItem = createMenuItem(m_prjMenu, "Archive...", cmd, 'h');
      createMenuCommand(cmd, menuItem);
      m_prjMenu.addSeparator();
    }
    cmd = PACommandNames.CLOSE_PROJECT;
    menuItem = createMenuItem(m_prjMenu, "Close", cmd, 'c');
    createMenuCommand(cmd, menuItem);

    // show log and journal
    m_prjMenu.addSeparator();
    cmd = PACommandNames.VIEW_LOG_FILE;
    menuItem = createMenuItem(m_prjMenu, cmd, 'g');
    createMenuCommand(cmd, menuItem);
    cmd = PACommandNames.VIEW_JOURNAL_FILE;
    menuItem = createMenuItem(m_prjMenu, cmd, 'j');
    createMenuCommand(cmd, menuItem);
    m_prjMenu.addSeparator();
    // write project Tcl
    if (!HSystem.isVivadoLiteMode()) {
      cmd = PACommandNames.WRITE_PROJECT_TCL;
      menuItem = createMenuItem(m_prjMenu, "Write Tcl...", cmd, 't');
      createMenuCommand(cmd, menuItem);
    }

  }

  /**
   * Create constraints sub menu.
   * 
   * @param constrMenu the parent menu
   */
  private void createConstraintsSubMenu(final HJideMenu constrMenu) {
    // In lite mode this submenu gets no items. updateMenus then hides it because its item count is
    // zero.
    CommandName cmd;
    JMenuItem menuItem;

    m_constrMenu = createMenu(constrMenu, "Constraints", 'c', PAResourceItoN.MainMenuMgr_CONSTRAINTS);

    if (!HSystem.isVivadoLiteMode()) {
      cmd = PACommandNames.SAVE_DESIGN;
      menuItem = createMenuItem(m_constrMenu, "Save", cmd, 's');
      createMenuCommand(cmd, menuItem);

      cmd = PACommandNames.SAVE_DESIGN_AS;
      menuItem = createMenuItem(m_constrMenu, "Save As...", cmd, 'v');
      createMenuCommand(cmd, menuItem);

    }
  }

  /**
   * Create Simulation sub menu.
   * 
   * @param simulationMenu the parent menu
   */
  private void createSimulationSubMenu(final HJideMenu simulationMenu) {
    // The four waveform configuration commands go into the submenu, while Close Simulation goes to
    // m_fileMenu itself.
    CommandName cmd;
    JMenuItem menuItem;

    m_simulationMenu = createMenu(simulationMenu, "Simulation Waveform", 'a', PAResourceItoN.MainMenuMgr_SIMULATION_WAVEFORM);

    // Waveform: New Configuration
    cmd = RDICommands.WAVEFORM_NEW_CONFIGURATION;
    menuItem = createMenuItem(m_simulationMenu, "New Configuration", cmd, 'g');
    createMenuCommand(cmd, menuItem);

    // Waveform: Open Configuration...
    cmd = RDICommands.WAVEFORM_OPEN_CONFIGURATION;
    menuItem = createMenuItem(m_simulationMenu, "Open Configuration...", cmd, 'v');
    createMenuCommand(cmd, menuItem);

    // Waveform: Save Configuration
    cmd = RDICommands.WAVEFORM_SAVE_CONFIGURATION;
    menuItem = createMenuItem(m_simulationMenu, "Save Configuration", cmd, 'g');
    createMenuCommand(cmd, menuItem);

    // Waveform: Save Configuration As...
    cmd = RDICommands.WAVEFORM_SAVE_CONFIGURATION_AS;
    menuItem = createMenuItem(m_simulationMenu, "Save Configuration As...", cmd, 'r');
    createMenuCommand(cmd, menuItem);

    // End the simulation run (added into File menu)
    cmd = PACommandNames.SIMULATION_CLOSE;
    menuItem = createMenuItem(m_fileMenu, cmd, 'm');
    createMenuCommand(cmd, menuItem);
  }

  /**
   * Create Checkpoint sub menu.
   * 
   * @param chkptMenu the parent menu
   */
  private void createCheckpointSubMenu(final HJideMenu chkptMenu) {
    // In lite and system-view modes this submenu stays empty, and updateMenus hides it for the
    // same zero-count reason as the Constraints submenu.
    CommandName cmd;
    JMenuItem menuItem;

    m_chkptMenu = createMenu(chkptMenu, "Checkpoint", 'k', PAResourceItoN.MainMenuMgr_CHECKPOINT);

    // checkpoint items are left out in lite and system view modes
    if (!HSystem.isVivadoLiteMode() && !HSystem.isSystemViewMode()) {
      cmd = PACommandNames.OPEN_CHECKPOINT;
      menuItem = createMenuItem(m_chkptMenu, "Open...", cmd, 'k');
      createMenuCommand(cmd, menuItem);

      // reopen checkpoint
      if (!HSystem.isWaveformStandaloneMode() && !HSystem.isLabtoolsStandaloneMode()) {
        // The recent-checkpoint submenu also depends on standalone modes, so
        // m_reopenCheckpointMenu stays null in waveform and labtools standalone modes.
        createReopenCheckpointMenu(m_chkptMenu);
      }

      // save checkpoint
      cmd = PACommandNames.SAVE_CHECKPOINT;
      menuItem = createMenuItem(m_chkptMenu, "Save", cmd, 'v');
      createMenuCommand(cmd, menuItem);

      // save checkpoint as
      cmd = PACommandNames.SAVE_CHECKPOINT_AS;
      menuItem = createMenuItem(m_chkptMenu, "Save As...", cmd, 'a');
      createMenuCommand(cmd, menuItem);

      m_chkptMenu.addSeparator();
      cmd = PACommandNames.CLOSE_CHECKPOINT;
      menuItem = createMenuItem(m_chkptMenu, cmd, 'c');
      createMenuCommand(cmd, menuItem);

      m_chkptMenu.addSeparator();

      // write checkpoint
      cmd = PACommandNames.WRITE_CHECKPOINT;
      menuItem = createMenuItem(m_chkptMenu, "Write...", cmd, 'w');
      createMenuCommand(cmd, menuItem);
    }
  }

  /**
   * Create IP sub menu.
   * 
   * @param menuIP the parent menu
   */
  private void createIPSubMenu(final HJideMenu menuIP) {
    // New and Open Location are always present. The recent-location submenu is skipped in the two
    // standalone modes, and the IP-XACT and add-IP items are skipped in lite mode.
    CommandName cmd;
    JMenuItem menuItem;

    m_ipMenu = createMenu(menuIP, "IP", 'i', PAResourceItoN.MainMenuMgr_IP);

    // new ip location
    cmd = PACommandNames.NEW_IP_LOCATION;
    menuItem = createMenuItem(m_ipMenu, "New Location...", cmd, 'a');
    createMenuCommand(cmd, menuItem);

    // open ip location
    cmd = PACommandNames.OPEN_IP_LOCATION;
    menuItem = createMenuItem(m_ipMenu, "Open Location...", cmd, 'o');
    createMenuCommand(cmd, menuItem);

    // recent IP locations
    if (!HSystem.isWaveformStandaloneMode() && !HSystem.isLabtoolsStandaloneMode()) {
      createReopenIPMenu(m_ipMenu);
    }

    if (!HSystem.isVivadoLiteMode()) {
      cmd = PACommandNames.PACKAGER_OPEN_IPXACT_FILE;
      menuItem = createMenuItem(m_ipMenu, "Open IP-XACT File...", cmd, 'c');
      createMenuCommand(cmd, menuItem);

      cmd = PACommandNames.ADD_EXISTING_IP;
      menuItem = createMenuItem(m_ipMenu, cmd, 'i');
      createMenuCommand(cmd, menuItem);

    }
  }

  /**
   * Create Text Editor sub menu.
   * 
   * @param parentMenu the parent menu
   */
  private void createTextEditorSubMenu(final HJideMenu parentMenu) {
    // The recent-file submenu is created in every mode. In lite mode it is the only content; the
    // new, open and save items are added only outside lite mode.
    CommandName cmd;
    JMenuItem menuItem;

    m_teMenu = createMenu(parentMenu, "Text Editor", 'd', PAResourceItoN.MainMenuMgr_TEXT_EDITOR);

    if (!HSystem.isVivadoLiteMode()) {
      // This separator is added to the File menu itself, not to the Text Editor submenu, so it
      // lands after the submenu entry.
      m_fileMenu.addSeparator();

      // New File...
      cmd = PACommandNames.NEW_FILE;
      menuItem = createMenuItem(m_teMenu, cmd, 'w');
      createMenuCommand(cmd, menuItem);

      // Open File...
      cmd = PACommandNames.OPEN_FILE;
      menuItem = createMenuItem(m_teMenu, cmd, 'l');
      createMenuCommand(cmd, menuItem);

      // Open Source...
      cmd = PACommandNames.OPEN_SOURCE;
      menuItem = createMenuItem(m_teMenu, "Open Source...", cmd, 'o');
      createMenuCommand(cmd, menuItem);
    }

    // File Reopen
    createReopenFileMenu(m_teMenu);

    if (!HSystem.isVivadoLiteMode()) {
      // File Save
      cmd = RDICommands.SAVE_FILE;
      menuItem = createMenuItem(m_teMenu, cmd, 's', isShowIcon());
      createMenuCommand(cmd, menuItem);

      // All Files Save
      cmd = RDICommands.SAVE_ALL_FILES;
      menuItem = createMenuItem(m_teMenu, cmd, 'i');
      createMenuCommand(cmd, menuItem);

      // File Save As...
      cmd = RDICommands.SAVE_FILE_AS;
      menuItem = createMenuItem(m_teMenu, cmd, 'v');
      createMenuCommand(cmd, menuItem);
    }
  }

  /**
   * Add reopen project menu.
   * 
   * @param parentMenu the parent menu
   */
  private void addReopenProjectMenu(final JMenu parentMenu) {
    // The recent-project submenu is built once, but its items are rebuilt by a listener on the
    // parent menu. The list therefore reflects the recent-project manager every time Project
    // opens, not only when it was created.
    final HMenu menu = createReopenProjectMenu(parentMenu);

    parentMenu.addMenuListener(new MenuListener() {
      public void menuSelected(final MenuEvent e) {
        // Clears the items from the previous opening; without this, each open would append another
        // copy of the list.
        menu.removeAll();

        // reopen project is not available in scratch mode or standalone simulation
        menu.setVisible(hideIfScratchMode(getPlanAheadTab()) && !getPlanAheadTab().isSimulationStandaloneMode());

        final Collection<String> mrl = PlanAhead.sharedInstance().getRecentProjectMgr().getRecentProjects(true);
        // An empty list leaves the submenu disabled, with no items and no Clear List entry.
        if (mrl.size() == 0) {
          menu.setEnabled(false);
        } else {
          menu.setEnabled(true);
          // calculate the width available to us in the menu, to abbreviate long names
          final Rectangle rect =
              new Rectangle(getAvailableWidth((Component)e.getSource(), ((JMenu)e.getSource()).getPopupMenu().getPreferredSize().width + 16),
                  menu.getHeight());
          final Insets insets = new Insets(3, 5, 3, 5);
          for (final String recentProject : mrl) {
            // Invalid entries, as judged by Strings.isValid, are skipped, so they produce no item.
            if (!Strings.isValid(recentProject)) {
              continue;
            }
            // Each path gets a fresh copy of the rectangle, so abbreviating one path cannot change
            // the width used for the next.
            final Rectangle r = new Rectangle(rect); // so subsequent calls to getAbbreviatedString don't modify the rect
            final String abbreviatedS =
                Strings.getAbbreviatedString(menu.getFontMetrics(menu.getFont()), recentProject, r, insets, HConstant.ELIDE_STYLE.MIDDLE);
            final JMenuItem item = new HMenuItem(abbreviatedS, PAResourceItoN.MainMenuMgr_OPEN_RECENT_PROJECT);
            HToolTipUtils.setToolTipText(item, recentProject);
            // Items are disabled while a long task runs. This is checked when the menu opens, not
            // when the item is clicked.
            item.setEnabled(!HSystem.isLongTaskRunning());
            item.addMouseListener(ms_menuMouseHandler);
            menu.add(item);
            item.addActionListener(new ActionListener() {
              // open the project with the file name.
              public void actionPerformed(final ActionEvent e1) {
                // The action captures the full path, not the abbreviated label, so shortening the
                // caption never changes which project is opened.
                getPlanAheadTab().openProjectWithCheck(recentProject);
              }
            });
          }
          menu.addSeparator();
          HResourceUtils.ms_tipUseCaption = "Clear Recent Projects";
          final JMenuItem clearList =
              new HMenuItem("Clear List", PAResourceItoN.MainMenuMgr_CLEAR_LIST);
          clearList.addMouseListener(ms_menuMouseHandler);
          clearList.addActionListener(new ActionListener() {
            // clear the recent project list
            public void actionPerformed(final ActionEvent e0) {
              getPlanAheadTab().clearRecentProjects();
            }
          });

          menu.add(clearList);
        }

        // Set the popup menu to a scaled width of 300
        menu.getPopupMenu()
            .setSize(new Dimension(SwingUtils.scaleSize(300.0f), menu.getPopupMenu().getPreferredSize().height));
        SwingUtils.hideDuplicateSeparators(parentMenu);
      }

      public void menuDeselected(final MenuEvent e) {
        // do nothing
      }

      public void menuCanceled(final MenuEvent e) {
        // do nothing
      }
    });
    m_reopenProjectMenu = menu;
  }

  /**
   * Create reopen project menu.
   * 
   * @param parentMenu the parent menu
   * @return the h menu
   */
  static HMenu createReopenProjectMenu(final JMenu parentMenu) {
    // A null parent, or one whose text does not start with "Project", gets the longer "Open Recent
    // Project" label.
    final boolean isPrjParent = (parentMenu != null ? parentMenu.getText().startsWith("Project") : false);
    // Under the Project menu this is "Open Recent", elsewhere "Open Recent Project"

    final HMenu menu =
        createMenu(parentMenu, (isPrjParent ? "Open Recent" : "Open Recent Project"), 'r', PAResourceItoN.MainMenuMgr_OPEN_RECENT_PROJECT);

    // Revalidating and packing just before the popup shows sizes it to the items the parent menu's
    // listener has just added.
    menu.getPopupMenu().addPopupMenuListener(new PopupMenuListener() {
      // When the popup menu becomes visible, re-validate and pack it again so its width fits the items.
      public void popupMenuWillBecomeVisible(final PopupMenuEvent evt) {
        menu.getPopupMenu().revalidate();
        menu.getPopupMenu().pack();
      }

      public void popupMenuWillBecomeInvisible(final PopupMenuEvent evt) {}

      public void popupMenuCanceled(final PopupMenuEvent evt) {}
    });
    return menu;
  }

  /**
   * Create reopen ip view.
   * 
   * @param parentMenu the parent menu
   */
  private void createReopenIPMenu(final JMenu parentMenu) {

    // Compares against m_fileMenu; the only call shown passes the IP submenu, which gives the
    // "Open Recent Location" label.
    boolean isFileMenu = parentMenu.equals(m_fileMenu);
    // Under the File menu this is "Open Recent IP Location", elsewhere "Open Recent Location"
    m_reopenIPMenu =
        createMenu(parentMenu, (isFileMenu ? "Open Recent IP Location" : "Open Recent Location"), 'c',
            PAResourceItoN.MainMenuMgr_OPEN_RECENT_IP_LOCATION);

    parentMenu.addMenuListener(new MenuListener() {
      public void menuSelected(final MenuEvent e) {
        // The same scratch-mode and simulation-standalone rule as for recent projects, but the
        // standalone check goes through getPABaseTab rather than the PlanAheadTab.
        m_reopenIPMenu.setVisible(hideIfScratchMode(getPlanAheadTab()) && !isSimulationStandaloneMode());
        m_reopenIPMenu.removeAll();
        addRecentIPLocationMenus(m_reopenIPMenu);
        SwingUtils.hideDuplicateSeparators(m_fileMenu);
      }

      public void menuDeselected(final MenuEvent e) {
        // do nothing
      }

      public void menuCanceled(final MenuEvent e) {
        // do nothing
      }
    });
  }

  /**
   * Add recent ip location menus.
   * 
   * @param menu the menu
   */
  private void addRecentIPLocationMenus(final JMenu menu) {
    // Fills menu from the recent-IP manager. Only directories where
    // ProjectCommands.doesIPProjectExist is true get an item added. Clear List and its separator
    // are appended only when at least one item was added, and the submenu is disabled when none
    // were.
    final Collection<String> mrd = PlanAhead.sharedInstance().getRecentIPMgr().getRecentIP();

    for (final String currRecentDirectory : mrd) {
      final JMenuItem item = new HMenuItem(currRecentDirectory, PAResourceItoN.MainMenuMgr_OPEN_RECENT_IP_LOCATION);
      HToolTipUtils.setToolTipText(item, currRecentDirectory);
      item.setEnabled(!HSystem.isLongTaskRunning());
      item.addMouseListener(ms_menuMouseHandler);

      if (ProjectCommands.doesIPProjectExist(currRecentDirectory)) {
        menu.add(item);
      }

      item.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
          // Reads the directory back from the item text. This works because IP items show the full
          // path, unlike the abbreviated project and checkpoint items.
          final String directoryLocation = item.getText();
          getPABaseTab().openIPLocationWithCheck(directoryLocation);
        }
      });
    }// for

    final String tip = "Clear recent customized IP locations.";
    final JMenuItem clearList =
        new HMenuItem("Clear List",
            PAResourceItoN.MainMenuMgr_CLEAR_RECENT_CUSTOMIZED_IP_LOCATIONS);

    clearList.addMouseListener(ms_menuMouseHandler);
    clearList.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        m_mainWindow.getPlanAheadTab().clearRecentIPLocations();
      }
    });

    // The menu was emptied by the caller, so getItemCount here counts only the location items
    // added in this call.
    if (menu.getItemCount() > 0) {
      // no separator or clear entry if there are no items
      menu.addSeparator();
      menu.add(clearList);
    }

    SwingUtils.hideDuplicateSeparators(menu);
    menu.setEnabled(menu.getItemCount() != 0);
  }

  /**
   * Create reopen checkpoint menu.
   * 
   * @param parentMenu the parent menu
   */
  private void createReopenCheckpointMenu(final JMenu parentMenu) {
    // Uses the same structure as the recent-project menu, but reads the checkpoint manager and
    // attaches its listener to the parent, which here is the Checkpoint submenu.
    boolean isFileMenu = parentMenu.equals(m_fileMenu);
    // Under the File menu this is "Open Recent Checkpoint", elsewhere "Open Recent"
    m_reopenCheckpointMenu =
        createMenu(parentMenu, (isFileMenu ? "Open Recent Checkpoint" : "Open Recent"), 'c',
            PAResourceItoN.MainMenuMgr_OPEN_RECENT_CHECKPOINT);

    parentMenu.addMenuListener(new MenuListener() {
      public void menuSelected(final MenuEvent e) {
        m_reopenCheckpointMenu.removeAll();

        // hidden for IP-only projects, in scratch mode and in standalone simulation
        m_reopenCheckpointMenu.setVisible(!(isIPOnlyProject(getPlanAheadTab()) || !hideIfScratchMode(getPlanAheadTab())
            || isSimulationStandaloneMode()));

        final Collection<String> mrl = PlanAhead.sharedInstance().getRecentCheckpointsMgr().getRecentCheckpoints();
        if (mrl.size() == 0) {
          m_reopenCheckpointMenu.setEnabled(false);
        } else {
          m_reopenCheckpointMenu.setEnabled(true);
          // calculate the width available to us in the menu, to abbreviate long names
          final Rectangle rect =
              new Rectangle(getAvailableWidth((Component)e.getSource(), ((JMenu)e.getSource()).getPopupMenu().getPreferredSize().width + 16),
                  m_reopenCheckpointMenu.getHeight());
          final Insets insets = new Insets(3, 5, 3, 5);
          for (final String recentCheckpoint : mrl) {
            // Width and abbreviation work exactly as in the recent-project list. Unlike that list,
            // there is no Strings.isValid filter here.
            final Rectangle r = new Rectangle(rect); // so subsequent calls to getAbbreviatedString don't modify the rect
            final String abbreviatedS =
                Strings.getAbbreviatedString(m_reopenCheckpointMenu.getFontMetrics(m_reopenCheckpointMenu.getFont()), recentCheckpoint, r, insets,
                    HConstant.ELIDE_STYLE.MIDDLE);
            final JMenuItem item = new HMenuItem(abbreviatedS, PAResourceItoN.MainMenuMgr_OPEN_RECENT_CHECKPOINT);
            HToolTipUtils.setToolTipText(item, recentCheckpoint);
            item.setEnabled(!HSystem.isLongTaskRunning());
            item.addMouseListener(ms_menuMouseHandler);
            m_reopenCheckpointMenu.add(item);

            item.addActionListener(new ActionListener() {
              /**
               * Open the checkpoint with the file name.
               * 
               * @param e1 the action event
               */
              public void actionPerformed(final ActionEvent e1) {
                getPABaseTab().openCheckpointWithCheck(recentCheckpoint);
              }
            });
          }

          m_reopenCheckpointMenu.addSeparator();
          final String tip = "Clear recent checkpoints.";
          final JMenuItem clearList =
              new HMenuItem("Clear List", PAResourceItoN.MainMenuMgr_CLEAR_RECENT_CHECKPOINTS);
          clearList.addMouseListener(ms_menuMouseHandler);
          clearList.addActionListener(new ActionListener() {
            /**
             * Clear recent checkpoints list.
             * 
             * @param e0 the action event
             */
            public void actionPerformed(final ActionEvent e0) {
              m_mainWindow.getPlanAheadTab().clearRecentCheckpoints();
            }
          });
          m_reopenCheckpointMenu.add(clearList);
        }

        // Separators are re-hidden in the File menu, although this listener is registered on the
        // Checkpoint submenu.
        SwingUtils.hideDuplicateSeparators(m_fileMenu);
      }

      public void menuDeselected(final MenuEvent e) {
        // do nothing
      }

      public void menuCanceled(final MenuEvent e) {
        // do nothing
      }
    });
  }

  /**
   * Despite the name, returns true when the item should stay visible: the tab has no project, or
   * its project is not in scratch mode. Callers pass the result straight to setVisible. paTab must
   * not be null.
   */
  public static boolean hideIfScratchMode(PlanAheadTab paTab) {
    return (paTab.getProject() == null || (paTab.getProject() != null && !paTab.getProject().isScratchMode()));
  }

  private boolean isSimulationStandaloneMode() {
    return getPABaseTab().isSimulationStandaloneMode();
  }

   /**
    * The Text Editor submenu's recent-file list, rebuilt each time the parent opens. Items show
    * full paths with no abbreviation, are marked as not requiring Tcl, and are not disabled during
    * long tasks. Clear List empties the recent-files manager directly.
    */
   private void createReopenFileMenu(JMenu parentMenu) 
   {
      HResourceUtils.ms_tipUseCaption = "Open a recent file";
      boolean isFileMenu = parentMenu.equals(m_fileMenu);
      m_reopenFileMenu = createMenu(parentMenu, (isFileMenu ? "Open Recent File" : "Open Recent"),'f', PAResourceItoN.MainMenuMgr_OPEN_RECENT_FILE);

      parentMenu.addMenuListener(new MenuListener() {
               public void menuSelected(MenuEvent e)
               { 
                  m_reopenFileMenu.removeAll();
                  Collection<String> recentFiles = PlanAhead.sharedInstance().getRecentFilesMgr().getRecentFiles();
                  if (recentFiles.size() == 0) {
                     m_reopenFileMenu.setEnabled(false);
                  } else {
                     m_reopenFileMenu.setEnabled(true);
                     for (String recentFile : recentFiles) {
                        HMenuItem item = new HMenuItem(recentFile,PAResourceItoN.MainMenuMgr_OPEN_RECENT_FILE);
                        HToolTipUtils.setToolTipText(item, recentFile);
                        item.setRequiresTcl(false);
                        item.addMouseListener(ms_menuMouseHandler);
                        m_reopenFileMenu.add(item);
                        item.addActionListener(new ActionListener() {
                                 public void actionPerformed(ActionEvent e) 
                                 {
                                    // The full path is read back from the item caption, which is
                                    // safe because recent-file captions are not abbreviated.
                                    String fileStr = item.getText();
                                    MainMenuMgr.this.getPABaseTab().openFileWithCheck(fileStr);
                                 }              
                              });
                  
                     }
                     
                     // Add separator
                     m_reopenFileMenu.addSeparator();
            
					HMenuItem clearList;
					String tip;
            
					// Add Clear List Option
					tip = "Clear recent files.";
					clearList = new HMenuItem("Clear List",PAResourceItoN.MainMenuMgr_CLEAR_RECENT_FILES);
					clearList.setRequiresTcl(false);
					clearList.addMouseListener(ms_menuMouseHandler);
					clearList.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) 
							{
							PlanAhead.sharedInstance().getRecentFilesMgr().clearRecentFiles();
							}              
						});
					m_reopenFileMenu.add(clearList);
                  }
               }
         
               public void menuDeselected(MenuEvent e) {}
               public void menuCanceled(MenuEvent e) {}
            });
   }
   
   /**
    * Undo, Redo, Copy, Paste and Delete are always present. In labtools standalone and lite modes
    * the method returns before the separator and the three find/replace items.
    */
   private void createEditMenu()
   {
      m_editMenu = createJideMenu("Edit", PAResourceItoN.MainMenuMgr_EDIT);
      m_editMenu.setMnemonic('e');
      
      CommandName cmd;
      JMenuItem menuItem;
      
      cmd = RDICommands.UNDO;
      menuItem = createMenuItem(m_editMenu, cmd, 'u');
      createMenuCommand(cmd, menuItem);
      
      cmd = RDICommands.REDO;
      menuItem = createMenuItem(m_editMenu, cmd, 'r');
      createMenuCommand(cmd, menuItem);
      
      cmd = RDICommands.COPY;
      menuItem = createMenuItem(m_editMenu, cmd, 'c');
      createMenuCommand(cmd, menuItem);
      
      cmd = RDICommands.PASTE;
      menuItem = createMenuItem(m_editMenu, cmd, 'p');
      createMenuCommand(cmd, menuItem);
      
      cmd = RDICommands.DELETE;
      menuItem = createMenuItem(m_editMenu, cmd, 'd');
      createMenuCommand(cmd, menuItem);
   
      if (HSystem.isLabtoolsStandaloneMode() || HSystem.isVivadoLiteMode() ) {
         return;
      }
      
      // the following isn't added in Labtools standalone or lite mode.
      m_editMenu.addSeparator();
      
      cmd = RDICommands.FIND;
      menuItem = createMenuItem(m_editMenu, cmd, 'f');
      createMenuCommand(cmd, menuItem);
      
      cmd = PACommandNames.FIND_IN_FILES;
      menuItem = createMenuItem(m_editMenu, cmd, 'i');
      createMenuCommand(cmd, menuItem);
      
      cmd = PACommandNames.REPLACE_IN_FILES;
      menuItem = createMenuItem(m_editMenu, cmd, 'r');
      createMenuCommand(cmd, menuItem);
   }
   
   
    // Add Blank Operations sub-menu to a menu
    private void addBlankOperationsMenu(HJideMenu parentMenu)
    {
       // Now we set up Blank Operations menu
       HJideMenu blankOperationsMenu = new HJideMenu("Blank Operations", PAResourceItoN.MainMenuMgr_BLANK_OPERATIONS);
       parentMenu.add(blankOperationsMenu);
       enableMenu(parentMenu, blankOperationsMenu);
       
       CommandName cmd;
       JMenuItem menuItem;
   
       // Trim Trailing Whitespaces
       cmd = RDICommands.TRIM_TRAILING_WHITESPACE;
       menuItem = createMenuItem(blankOperationsMenu, cmd, 't');
       createMenuCommand(cmd, menuItem);
      
       // Trim Leading Whitespaces
       cmd = RDICommands.TRIM_LEADING_WHITESPACE;
       menuItem = createMenuItem(blankOperationsMenu, cmd, 'l');
       createMenuCommand(cmd, menuItem);
      
       // Trim Leading and Trailing Whitespaces
       cmd = RDICommands.TRIM_LEADING_AND_TRAILING_WHITESPACE;
       menuItem = createMenuItem(blankOperationsMenu, cmd, 'w');
       createMenuCommand(cmd, menuItem);

       // add a separator
       
       blankOperationsMenu.addSeparator();
   
       // Tab To Space
       cmd = RDICommands.TAB_TO_SPACE;
       menuItem = createMenuItem(blankOperationsMenu, cmd, 's');
       createMenuCommand(cmd, menuItem);
   
       // Space To Tab
       cmd = RDICommands.SPACE_TO_TAB;
       menuItem = createMenuItem(blankOperationsMenu, cmd, 'b');
       createMenuCommand(cmd, menuItem);
   
    }

   // Add Dataflow Design sub-menu to a menu
   private void createDataflowMenu()
   {
      // The Dataflow Design submenu has no resource key. It is placed after the hardware-manager
      // items and before the bitstream items because createFlowMenu calls this at that point.
      m_dataflowMenu = createMenu(m_flowMenu, "Dataflow Design",'D',(HResource)null);
      m_dataflowMenu.setEnabled(true);
      enableMenu(m_flowMenu, m_dataflowMenu);
      m_flowMenu.add(m_dataflowMenu);
   
      // Open Dataflow Design
      {
         CommandName cmd = PACommandNames.OPEN_DATAFLOW_DESIGN;
         HMenuItem menuItem = createMenuItem(m_dataflowMenu, cmd, 'v');
         createMenuCommand(cmd, menuItem);
      }
      
      // New Dataflow Design
      {
         CommandName cmd = PACommandNames.NEW_DATAFLOW_DESIGN;
         HMenuItem menuItem = createMenuItem(m_dataflowMenu, cmd, 'f');
         createMenuCommand(cmd, menuItem);
      }
   }

   //-| |----------------------------------------------------------------
   //-| | Flow menu...
   //-|-----------------------------------------------------------------
   private void createFlowMenu()
   {
     // Two layouts share this method. System-view mode builds a platform/system menu whose
     // contents a Tcl procedure can replace on each opening, then returns. Every other mode builds
     // the project flow menu with goto, run and open entries, plus three listeners that update
     // visibility and captions.
     m_flowMenu = createJideMenu("Flow", PAResourceItoN.MainMenuMgr_FLOW);
     m_flowMenu.setMnemonic('l');
     if (HSystem.isSystemViewMode())
     {
       m_systemViewFlowMenuProcExists = true;

       CommandName cmd = PACommandNames.VSI_CREATE_PLATFORM;
       HMenuItem menuItem = createMenuItem(m_flowMenu, cmd, 'p', isShowIcon());
       createMenuCommand(cmd, menuItem);
       // Called twice, once for platforms and once for systems. Each call adds its own Open
       // submenu and its own Flow menu listener that refills it from the project's files.
       createOpenVsiBlockDesignMenu(true);
       cmd = PACommandNames.VSI_CREATE_SYSTEM;
       menuItem = createMenuItem(m_flowMenu, cmd, 's', isShowIcon());
       createMenuCommand(cmd, menuItem);
       createOpenVsiBlockDesignMenu(false);
       cmd = PACommandNames.VSI_CREATE_CONTEXT;
       menuItem = createMenuItem(m_flowMenu, cmd, 't', isShowIcon());
       createMenuCommand(cmd, menuItem);
       cmd = PACommandNames.VSI_IMPORT_PLATFORM;
       menuItem = createMenuItem(m_flowMenu, cmd, 'p', isShowIcon());
       createMenuCommand(cmd, menuItem);
       HMenu importMenu = createMenu(m_flowMenu, "Import", 'i', PAResourceItoN.MainMenuMgr_IMPORT);
       importMenu.setEnabled(true);
       cmd = PACommandNames.VSI_IMPORT_TCL;
       menuItem = createMenuItem(importMenu, cmd, 'i', isShowIcon());
       createMenuCommand(cmd, menuItem);
       cmd = PACommandNames.VSI_IMPORT_SYSTEM_YAML;
       menuItem = createMenuItem(importMenu, cmd, 'y', isShowIcon());
       createMenuCommand(cmd, menuItem);
       cmd = PACommandNames.VSI_IMPORT_SYSTEM_CONSTRAINT;
       menuItem = createMenuItem(importMenu, cmd, 'r', isShowIcon());
       createMenuCommand(cmd, menuItem);
       cmd = PACommandNames.VSI_COMPILE_PLATFORM;
       menuItem = createMenuItem(m_flowMenu, cmd, 'c', isShowIcon());
       createMenuCommand(cmd, menuItem);
       cmd = PACommandNames.VSI_GENERATE_SYSTEM;
       menuItem = createMenuItem(m_flowMenu, cmd, 'g', isShowIcon());
       createMenuCommand(cmd, menuItem);
       HMenu launchMenu = createMenu(m_flowMenu, "Launch", 'n', PAResourceItoN.MainMenuMgr_LAUNCH);
       launchMenu.setEnabled(true);
       cmd = PACommandNames.VSI_SYSTEM_LAUNCH_SIM;
       menuItem = createMenuItem(launchMenu, cmd, 'l', isShowIcon());
       createMenuCommand(cmd, menuItem);
       cmd = PACommandNames.VSI_SYSTEM_LAUNCH_COSIM;
       menuItem = createMenuItem(launchMenu, cmd, 'c', isShowIcon());
       createMenuCommand(cmd, menuItem);
       HMenu yamlMenu = createMenu(m_flowMenu, "Export", 'm', PAResourceItoN.MainMenuMgr_EXPORT);
       yamlMenu.setEnabled(true);
       cmd = PACommandNames.VSI_SYSTEM_WRITE_YAML;
       menuItem = createMenuItem(yamlMenu, cmd, 'w', isShowIcon());
       createMenuCommand(cmd, menuItem);
       HMenu buildMenu = createMenu(m_flowMenu, "Build", 'u', PAResourceItoN.MainMenuMgr_BUILD);
       buildMenu.setEnabled(true);
       cmd = PACommandNames.VSI_BUILD_ALL;
       menuItem = createMenuItem(buildMenu, cmd, 'a', isShowIcon());
       createMenuCommand(cmd, menuItem);
       buildMenu.addSeparator();
       cmd = PACommandNames.VSI_BUILD_CONTEXT;
       menuItem = createMenuItem(buildMenu, cmd, 'b', isShowIcon());
       createMenuCommand(cmd, menuItem);
       cmd = PACommandNames.VSI_BUILD_HLS;
       menuItem = createMenuItem(buildMenu, cmd, 'h', isShowIcon());
       createMenuCommand(cmd, menuItem);
       cmd = PACommandNames.VSI_BUILD_HARDWARE;
       menuItem = createMenuItem(buildMenu, cmd, 'w', isShowIcon());
       createMenuCommand(cmd, menuItem);
       cmd = PACommandNames.VSI_BUILD_AIE;
       menuItem = createMenuItem(buildMenu, cmd, 'e', isShowIcon());
       createMenuCommand(cmd, menuItem);
       HMenu utilMenu = createMenu(m_flowMenu, "Utilities", 'u', PAResourceItoN.MainMenuMgr_UTILITIES);
       utilMenu.setEnabled(true);
       cmd = PACommandNames.VSI_SYSTEM_GENERATE_MERGED_YAML;
       menuItem = createMenuItem(utilMenu, cmd, 'm', isShowIcon());
       createMenuCommand(cmd, menuItem);

       m_flowMenu.addMenuListener(new MenuListener()
       {
          public void menuSelected(MenuEvent e)
          {
            // Does nothing while a command is running, so no Tcl query is issued then. The menu
            // keeps its previous contents and visibility.
            if(HSystem.isCommandRunning()) return;
            // The procedure is queried only while m_systemViewFlowMenuProcExists is still true.
            // rdi::info_commands must return 0 with a non-empty result for the procedure to count
            // as present, and only then is vsi::flow_menu itself run.
            CommandsProcessor cmdProc = CommandsProcessor.sharedInstance();

            // query the vsi::flow_menu Tcl procedure, if present, for the flow menu options
            if (m_systemViewFlowMenuProcExists &&
                cmdProc.execDontEchoTclCommand("rdi::info_commands vsi::flow_menu") == 0 &&
                cmdProc.getResult().length() > 0)
            {
              // process available submenus
              cmdProc.execDontEchoTclCommand("vsi::flow_menu");
              String flowMenuStr = cmdProc.getResult();
              // An empty result from vsi::flow_menu leaves the menu as it is. Otherwise every
              // item, including the static ones built above, is removed and replaced by the parsed
              // tree, so the static items do not come back on this path.
              if (flowMenuStr.length() > 0)
              {
                // remove previous menu options
                m_flowMenu.removeAll();
                // add the submenus to the flow menu
                List<Map> menuOptions = SystemViewTclResultParser.parseAndGetFlowMenu(flowMenuStr);
                buildSystemViewFlowMenu(m_flowMenu, menuOptions);
              }
            }
            else
            {
              // Once the procedure is missing, the check is switched off for good. From then on,
              // only the static items' visibility is adjusted on each opening.
              m_systemViewFlowMenuProcExists = false;
              ProjectTab activeTab = m_mainWindow.getActiveProjectTab();
              if (activeTab instanceof SystemTab)
              {
                // For a system tab, Build, Launch, Export and Utilities follow isVsiSystem, and
                // Import is always shown. For any other tab, only Build is shown, and only when a
                // project tab is active; Utilities is left as it was.
                boolean isVsiSystem = ((SystemTab) activeTab).getSystem().isVsiSystem();
                buildMenu.setVisible(isVsiSystem);
                launchMenu.setVisible(isVsiSystem);
                yamlMenu.setVisible(isVsiSystem);
                importMenu.setVisible(true);
                utilMenu.setVisible(isVsiSystem);
              }
              else
              {
                boolean hasActiveProjTab = (activeTab != null);
                buildMenu.setVisible(hasActiveProjTab);
                launchMenu.setVisible(false);
                importMenu.setVisible(false);
                yamlMenu.setVisible(false);
              }
            }
          }
          
          public void menuDeselected(MenuEvent e) {}
          
          public void menuCanceled(MenuEvent e) {}
       });
       // The system-view Flow menu ends here, so none of the project flow items or listeners below
       // are created in that mode.
       return;
     }
     CommandName cmd = PACommandNames.GOTO_PROJECT_MANAGER;
     m_gotoProjectManager = createMenuItem(m_flowMenu, cmd, 'p');
     createMenuCommand(cmd, m_gotoProjectManager);
     HMenu settingMenu = null;
     
     settingMenu = createMenu(m_flowMenu, "Settings", 's', PAResourceItoN.MainMenuMgr_SETTINGS);
     cmd = PACommandNames.SIMULATION_SETTINGS;
     HMenuItem menuItem = createMenuItem(settingMenu, cmd, 'e');
     createMenuCommand(cmd, menuItem);
     cmd = PACommandNames.ELABORATION_SETTINGS;
     menuItem = createMenuItem(settingMenu, cmd, '$');
     createMenuCommand(cmd, menuItem);
     cmd = PACommandNames.SYNTH_SETTINGS;
     menuItem = createMenuItem(settingMenu, cmd, '$');
     createMenuCommand(cmd, menuItem);
     cmd = PACommandNames.IMPL_SETTINGS;
     menuItem = createMenuItem(settingMenu, cmd, 'g');
     createMenuCommand(cmd, menuItem);
     cmd = PACommandNames.BITSTREAM_SETTINGS;
     menuItem = createMenuItem(settingMenu, cmd, 'b');
     createMenuCommand(cmd, menuItem);
     cmd = PACommandNames.GENERATE_DEVICE_IMAGE_SETTINGS;
     menuItem = createMenuItem(settingMenu, cmd, 'p');
     createMenuCommand(cmd, menuItem);
     m_flowMenu.addSeparator();
     cmd = PACommandNames.GENERATE_RTL_KERNEL;
     menuItem = createMenuItem(m_flowMenu, cmd, 'r', true);
     createMenuCommand(cmd, menuItem);
     m_flowMenu.addSeparator();
     cmd = PACommandNames.GOTO_IP_INTEGRATOR;
     m_gotoIPIntegItem = createMenuItem(m_flowMenu, cmd, 'n', isShowIcon());
     createMenuCommand(cmd, m_gotoIPIntegItem);
     cmd = PACommandNames.CREATE_BLOCK_DESIGN;
     menuItem = createMenuItem(m_flowMenu, cmd, 'b', isShowIcon());
     createMenuCommand(cmd, menuItem);
     createOpenBlockDesignMenu();
     m_flowMenu.addSeparator();
     cmd = PACommandNames.GOTO_IO_DESIGN;
     menuItem = createMenuItem(m_flowMenu, cmd, 'i');
     createMenuCommand(cmd, menuItem);
     // Goto items wrapped in EnvMenuItem get their caption from the named task's open tabs when
     // the Flow menu opens.
     m_gotoIOItem = new EnvMenuItem(menuItem, cmd, DesignTask.IO_EMPTY_PLANNING);
     cmd = PACommandNames.OPEN_IO_DESIGN;
     menuItem = createMenuItem(m_flowMenu, cmd, 'i');
     createMenuCommand(cmd, menuItem);
     m_flowMenu.addSeparator();
     cmd = PACommandNames.GOTO_SIMULATION;
     m_gotoSimulation = createMenuItem(m_flowMenu, cmd, 's');
     createMenuCommand(cmd, m_gotoSimulation);
     // The Run Simulation submenu is built from the SIMULATION_RUN command, with its icon cleared.
     // Each time it opens, SimulationUtils rewrites it for the project's target simulator.
     m_simMenu = createJideMenu(PACommandNames.SIMULATION_RUN);
     Icon icon = null;
     m_simMenu.setIcon(icon);
     m_simMenu.addMenuListener(new MenuListener()
     {
        public void menuSelected(MenuEvent e)
        {
           SimulationUtils.processSimulatorDescription(m_simMenu, getProject().isTargetSimulatorModelSim(), getProject());
        }
        public void menuDeselected(MenuEvent e) {}
        public void menuCanceled(MenuEvent e) {}
     });
     m_flowMenu.add(m_simMenu);
     // Copied into a final local so the anonymous listener below can capture it.
     final HMenu finalSettingMenu = settingMenu;
     m_flowMenu.addMenuListener(new MenuListener()
       {
          public void menuSelected(MenuEvent e)
          {
             Project project = m_mainWindow.getProject();
             // Run Simulation and Settings need a project that is on disk and not IP-only.
             // Pin-planning projects also hide them. The null check short-circuits before
             // isPinPlanningMode is called.
             boolean canOpen = project != null && !project.isDiskless() && !project.isIPOnly();
             m_simMenu.setVisible(canOpen && (!m_mainWindow.getProject().isPinPlanningMode()));
             if (finalSettingMenu != null)
             {
                 finalSettingMenu.setVisible(canOpen && (!m_mainWindow.getProject().isPinPlanningMode()));
                 // Settings stays enabled only while it has a visible child.
                 finalSettingMenu.setEnabled(SwingUtils.hasVisibleMenuComponents(finalSettingMenu));
             }
          }

          public void menuDeselected(MenuEvent e) {}
          public void menuCanceled(MenuEvent e) {}
       });
     cmd = PACommandNames.SIMULATION_RUN_BEHAVIORAL;
     menuItem = createMenuItem(m_simMenu, cmd, 'b');
     createMenuCommand(cmd, menuItem);
     m_simMenu.addSeparator();
     cmd = PACommandNames.SIMULATION_RUN_POST_SYNTHESIS_FUNCTIONAL;
     menuItem = createMenuItem(m_simMenu, cmd, 's');
     createMenuCommand(cmd, menuItem);
     cmd = PACommandNames.SIMULATION_RUN_POST_SYNTHESIS_TIMING;
     menuItem = createMenuItem(m_simMenu, cmd, 'p');
     createMenuCommand(cmd, menuItem);
     m_simMenu.addSeparator();
     cmd = PACommandNames.SIMULATION_RUN_POST_IMPLEMENTATION_FUNCTIONAL;
     menuItem = createMenuItem(m_simMenu, cmd, 'i');
     createMenuCommand(cmd, menuItem);
     cmd = PACommandNames.SIMULATION_RUN_POST_IMPLEMENTATION_TIMING;
     menuItem = createMenuItem(m_simMenu, cmd, 't');
     createMenuCommand(cmd, menuItem);
     cmd = PACommandNames.SIMULATION_OPEN_STATIC;
     menuItem = createMenuItem(m_flowMenu, cmd, 'i');
     createMenuCommand(cmd, menuItem);
     m_flowMenu.addSeparator();
     cmd = PACommandNames.GOTO_RTL_DESIGN;
     menuItem = createMenuItem(m_flowMenu, cmd, 'r');
     createMenuCommand(cmd, menuItem);
     m_gotoRTLItem = new EnvMenuItem(menuItem, cmd, DesignTask.RTL_PLANNING);
     cmd = PACommandNames.NEW_RTL_DESIGN;
     menuItem = createMenuItem(m_flowMenu, cmd, 'r');
     createMenuCommand(cmd, menuItem);
     m_flowMenu.addSeparator();
     cmd = PACommandNames.RUN_SYNTHESIS;
     menuItem = createMenuItem(m_flowMenu, cmd,  's');
     createMenuCommand(cmd, menuItem);
     cmd = PACommandNames.GOTO_NETLIST_DESIGN;
     menuItem = createMenuItem(m_flowMenu, cmd, 'n');
     createMenuCommand(cmd, menuItem);
     m_gotoNetlistItem = new EnvMenuItem(menuItem, cmd, DesignTask.NETLIST_PLANNING);
     cmd = PACommandNames.NEW_NETLIST_DESIGN;
     menuItem = createMenuItem(m_flowMenu, cmd, 'n');
     createMenuCommand(cmd, menuItem);
     m_flowMenu.addSeparator();
     cmd = PACommandNames.RUN_IMPLEMENTATION;
     menuItem = createMenuItem(m_flowMenu, cmd, 'i');
     createMenuCommand(cmd, menuItem);
     // The Open submenu for implemented designs is created and then added explicitly at this
     // position in the Flow menu.
     createOpenImplDesignMenu();
     m_flowMenu.add(m_openImplDesignMenu);
     m_flowMenu.addSeparator();
     cmd = PACommandNames.UPDATE_RUNS_WITH_SOFTWARE_ONLY_PARAMS;
     menuItem = createMenuItem(m_flowMenu, cmd, 's');
     createMenuCommand(cmd, menuItem);
     cmd = PACommandNames.OPEN_HARDWARE_MANAGER;
     menuItem = createMenuItem(m_flowMenu, cmd, 'd');
     createMenuCommand(cmd, menuItem);
     m_gotoHardwareItem = new EnvMenuItem(menuItem, cmd, DesignTask.PROGRAM_DEBUG);
     // Opening the hardware manager shows a wait cursor while its action event runs.
     menuItem.setShowWaitCursorDuringActionEvent(true);

     createDataflowMenu();

     cmd = PACommandNames.RUN_BITGEN;
     menuItem = createMenuItem(m_flowMenu, cmd, 'u');
     createMenuCommand(cmd, menuItem);
     cmd = PACommandNames.GENERATE_DEVICE_IMAGE;
     menuItem = createMenuItem(m_flowMenu, cmd, 'u');
     createMenuCommand(cmd, menuItem);
     cmd = PACommandNames.DESIGN_AHEAD;
     menuItem = createMenuItem(m_flowMenu, cmd, 'n', isShowIcon());
     createMenuCommand(cmd, menuItem);

     m_flowMenu.addMenuListener(new MenuListener()
     {
        public void menuSelected(MenuEvent e)
        {
           // The updates run in a later event on the dispatch thread, after menuSelected returns.
           // The Project Manager item needs an on-disk, non-IP project. The four EnvMenuItem
           // captions are refreshed, and separators are re-hidden last so they match the final
           // visibility.
           SwingUtilities.invokeLater(() -> {
              Project project = m_mainWindow.getProject();
              boolean canOpen = project != null && !project.isDiskless() && !project.isIPOnly();
              m_gotoProjectManager.setVisible(canOpen);

              m_gotoRTLItem.update();
              m_gotoIOItem.update();
              m_gotoNetlistItem.update();
              m_gotoHardwareItem.update();
              SwingUtils.hideDuplicateSeparators(m_flowMenu);
           });
        }
        public void menuDeselected(MenuEvent e) {}
        public void menuCanceled(MenuEvent e) {}
     });
   }

  /**
   * Build the Open Platform or Open System option in the Flow menu
   */
  private void createOpenVsiBlockDesignMenu(boolean isPlatform)
  {
     String tip = "Open Platform";
     tip = "Open System";
     // The Open Platform or Open System submenu, depending on isPlatform. It is refilled on every
     // Flow menu opening from the project's platform or system source files.
     JMenu openBlockDesign =
           createMenu(m_flowMenu, isPlatform ? "Open Platform" : "Open System", 'o', isPlatform ? PAResourceItoN.MainMenuMgr_OPEN_PLATFORM : PAResourceItoN.MainMenuMgr_OPEN_SYSTEM);
     m_flowMenu.addMenuListener(new MenuListener()
     {
        public void menuSelected(MenuEvent e)
        {
           openBlockDesign.removeAll();
           // With no project, the submenu is left empty after removeAll, and its visibility and
           // enabled state are not changed on this opening.
           if(getPlanAheadTab().getProject() == null) return;
    
           ArrayList<SrcFile> files;
           if (isPlatform) {
             files = getPlanAheadTab().getProject().getFileMgr().getVsiPlatformFiles();
           } else {
             files = getPlanAheadTab().getProject().getFileMgr().getVsiSystemFiles();
           }

           Collection<HMenuItem> items = OpenBlockDesign.getOpenVsiBlockDesigns(getPlanAheadTab(), files);
           openBlockDesign.setEnabled(items.size() > 0);

           Project project = m_mainWindow.getProject();
           // Shown only for an on-disk, non-IP-only project in RTL mode, and enabled only when
           // OpenBlockDesign returned at least one item.
           boolean isRSB = project != null && !project.isDiskless() && !project.isIPOnly() && project.isRTLMode();

           openBlockDesign.setVisible(isRSB);
           ProjectTaskView taskView = getPlanAheadTab().getTaskView(DesignTask.IP_INTEGRATOR);
           // The same visibility rule for the IP-integrator and simulation goto items is applied
           // here as in createOpenBlockDesignMenu. Each is null-checked because the system-view
           // path never creates them.
           if(m_gotoIPIntegItem != null) m_gotoIPIntegItem.setVisible(taskView != null && taskView.getProjectTabs().size() > 0);
           taskView = getPlanAheadTab().getTaskView(DesignTask.SIMULATION);
           if(m_gotoSimulation != null) m_gotoSimulation.setVisible(taskView != null && taskView.getProjectTabs().size() > 0);
           for(HMenuItem item : items)
           {
              openBlockDesign.add(item);
           }
           SwingUtils.hideDuplicateSeparators(m_flowMenu);
        }
        public void menuDeselected(MenuEvent e) {}
        public void menuCanceled(MenuEvent e) {}
     });
  }

  /**
   * Turns the parsed Tcl result into nested submenus. Each map needs a "label"; entries without
   * one are skipped together with their children. A map with a "children" list recurses into a new
   * submenu. A map without children becomes a submenu holding one item driven by
   * SystemViewMenuAction. Example: {label Build, children [{label All}]} gives Build > All > one
   * action item.
   */
  private void buildSystemViewFlowMenu(JMenu parentMenu, List<Map> menuOptions) {
    for (Map menu : menuOptions) {
      // iterate through submenus
      String label = (String) menu.get("label");
      if (label == null) continue;

      JMenu submenu = createMenu(parentMenu, label, 'a', null);
      submenu.setEnabled(true);
      // check if submenus has children
      List children = (List) menu.get("children");
      if (children != null) {
        buildSystemViewFlowMenu(submenu, children);
      } else {
        // no children, add this menu as menu item
        HMenuItem menuItem = new HMenuItem(new SystemViewMenuAction(menu), null);
        submenu.add(menuItem);
      }
    }
  }

    /**
     * Lists the project's openable block designs. The label switches on system-view mode, but the
     * only call shown is on the non-system-view path. It also sets the IP-integrator and
     * simulation goto items to visible only while their task views have open tabs.
     */
    private void createOpenBlockDesignMenu() {
      final JMenu openBlockDesign =
        createMenu(m_flowMenu, HSystem.isSystemViewMode() ? "Open Platform" : "Open Block Design", 'o',
                   HSystem.isSystemViewMode() ? PAResourceItoN.MainMenuMgr_OPEN_PLATFORM : PAResourceItoN.MainMenuMgr_OPEN_BLOCK_DESIGN);
      m_flowMenu.addMenuListener(new MenuListener() {
        @Override
        public void menuSelected(MenuEvent e) {
          openBlockDesign.removeAll();
          Collection<HMenuItem> openList = OpenBlockDesign.getOpenBlockDesigns(getPlanAheadTab());
          openBlockDesign.setEnabled(openList.size() > 0);

          Project project = m_mainWindow.getProject();
          // The same rule as the VSI variant: an on-disk, non-IP-only project in RTL mode.
          // Otherwise the submenu is hidden even when designs exist.
          boolean isRSB = project != null && !project.isDiskless() && !project.isIPOnly() && project.isRTLMode();
          openBlockDesign.setVisible(isRSB);
          ProjectTaskView taskView = getPlanAheadTab().getTaskView(DesignTask.IP_INTEGRATOR);
          if (m_gotoIPIntegItem != null) {
            m_gotoIPIntegItem.setVisible(taskView != null && taskView.getProjectTabs().size() > 0);
          }
          taskView = getPlanAheadTab().getTaskView(DesignTask.SIMULATION);
          if (m_gotoSimulation != null) {
            m_gotoSimulation.setVisible(taskView != null && taskView.getProjectTabs().size() > 0);
          }

          for (HMenuItem item : openList) {
            openBlockDesign.add(item);
          }

          SwingUtils.hideDuplicateSeparators(m_flowMenu);
        }
        @Override
        public void menuDeselected(MenuEvent e) { }
        @Override
        public void menuCanceled(MenuEvent e) { }
      });
    }

    // The "Open" submenu is rebuilt from the openable implemented designs each time the Flow menu is shown.
    private void createOpenImplDesignMenu() {
      // The caption is "Open " followed by the results-analysis task's design name. On each Flow
      // menu opening, the items are replaced with FlowNavigator's check-box items.
      m_openImplDesignMenu = createMenu(m_flowMenu, "Open " + DesignTask.RESULTS_ANALYSIS.getDesignName(),
                                        '&', PAResourceItoN.MainMenuMgr_OPEN);
      m_flowMenu.addMenuListener(new MenuListener() {
        @Override
        public void menuSelected(MenuEvent e) {
          m_openImplDesignMenu.removeAll();
          ArrayList<HCheckBoxMenuItem> openList = FlowNavigator.getOpenImplDesignCheckboxMenuItems(getPlanAheadTab());
          m_openImplDesignMenu.setEnabled(openList.size() > 0);
          Project project = m_mainWindow.getProject();
          boolean canOpen = (project != null && !project.isDiskless() && !project.isIPOnly());
          // Hidden without an on-disk, non-IP project and in pin-planning mode; disabled when
          // there is nothing to open.
          m_openImplDesignMenu.setVisible(canOpen && !(m_mainWindow.getProject()).isPinPlanningMode());
          for (HCheckBoxMenuItem item : openList) {
            m_openImplDesignMenu.add(item);
          }
        }
        @Override
        public void menuDeselected(MenuEvent e) { }
        @Override
        public void menuCanceled(MenuEvent e) { }
      });
    }

    /**
     * Builds the Window menu as groups of view commands separated by separators. A few entries
     * depend on HSystem or ParamMgr checks: the HTML address map window, the isolation editor
     * (window or browser form), the log, linter and DFX summary windows, QoR assessments and the
     * simulation call-stack windows.
     */
    private void createWindowMenu() {
      m_windowMenu = createJideMenu("Window", PAResourceItoN.MainMenuMgr_WINDOW);
      m_windowMenu.setMnemonic('w');
      CommandName cmd = PACommandNames.PROJECT_SUMMARY;
      JMenuItem menuItem = createMenuItem(m_windowMenu, cmd, 'm');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.FILESET_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 's');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.CORE_GEN;
      menuItem = createMenuItem(m_windowMenu, cmd, 'c');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.MATH_ENGINE_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'm');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.PROPERTIES_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'e');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.SELECTION_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'l');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.HIGHLIGHT_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'l');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.MARK_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'l');
      createMenuCommand(cmd, menuItem);
      m_windowMenu.addSeparator();
      cmd = PACommandNames.RESOURCE_EST_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'r');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.SYSTEMTREE_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 's');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.SIGNAL_TREE_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'n');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.SYSTEM_BOARD_INTERFACE_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 's');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.PLATFORM_INTF_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'p');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.PLATFORM_SETUP_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'd');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.SCRATCH_PAD_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'y');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.NETLIST_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'n');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.RTL_NETLIST_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'n');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.DEVICE_CONSTRAINTS_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'c');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.PHYSICAL_CONSTRAINTS_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'h');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.TIMING_CONSTRAINTS_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'c');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.PACKAGE_PINS_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'p');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.PORTS_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'o');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.HARD_IPS_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'h');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.CLOCK_REGIONS_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'r');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.DEBUG_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, '@');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.PROBES_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, '@');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.HARDWARE_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, '@');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.HARDWARE_SIO_LINKS_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, '@');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.HARDWARE_SIO_SCANS_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, '@');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.METRICS_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'm');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.DFV_HIERARCHY_BROWSER_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'd', false);
      createMenuCommand(cmd, menuItem);
      m_windowMenu.addSeparator();
      cmd = PACommandNames.DEVICE_VIEW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'v');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.PACKAGE_VIEW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'g');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.OPEN_HIERARCHY_BLOCK;
      menuItem = createMenuItem(m_windowMenu, cmd, 'g');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.ADDRESS_EDITOR_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'd');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.ADDRESS_MAP_NATIVE;
      menuItem = createMenuItem(m_windowMenu, cmd, 'n');
      createMenuCommand(cmd, menuItem);
      // The HTML address map window item needs at least one HTML viewer backend: JavaFX, or the
      // two ParamMgr browser options. The browser variant right after it is always added.
      if (HSystem.isJavaFxHtmlViewerSupported(true) || ParamMgr.isUseJavaCef() || ParamMgr.isUseJXBrowser()) {
        cmd = PACommandNames.ADDRESS_MAP_HTML_WINDOW;
        menuItem = createMenuItem(m_windowMenu, cmd, '@');
        createMenuCommand(cmd, menuItem);
      }
      cmd = PACommandNames.ADDRESS_MAP_HTML_BROWSER;
      menuItem = createMenuItem(m_windowMenu, cmd, '@');
      createMenuCommand(cmd, menuItem);

      if (ParamMgr.isEnableIsolationEditorHtml()) {
        // With the HTML isolation editor enabled, exactly one of the window or browser forms is
        // added, chosen by showIsolationGUI.
        if (ParamMgr.showIsolationGUI()) {
          cmd = PACommandNames.ISOLATION_EDITOR_HTML_WINDOW;
          menuItem = createMenuItem(m_windowMenu, cmd, '@');
          createMenuCommand(cmd, menuItem);
        }
        else {
          cmd = PACommandNames.ISOLATION_EDITOR_HTML_BROWSER;
          menuItem = createMenuItem(m_windowMenu, cmd, '@');
          createMenuCommand(cmd, menuItem);
        }
      }
      cmd = PACommandNames.NOC_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'n');
      createMenuCommand(cmd, menuItem);

      m_windowMenu.addSeparator();
      cmd = PACommandNames.TCL_CONSOLE_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'e');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.MESSAGE_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'a');
      createMenuCommand(cmd, menuItem);
      if (!HSystem.isLabtoolsStandaloneMode()) {
        cmd = PACommandNames.LOG_WINDOW;
        menuItem = createMenuItem(m_windowMenu, cmd, 'l');
        createMenuCommand(cmd, menuItem);
      }
      cmd = PACommandNames.REPORTS_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'r');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.DESIGN_RUNS_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'u');
      createMenuCommand(cmd, menuItem);
      if (HSystem.enableLinter()) {
        cmd = PACommandNames.LINTER_WINDOW;
        menuItem = createMenuItem(m_windowMenu, cmd, 'l');
        createMenuCommand(cmd, menuItem);
      }
      cmd = PACommandNames.ITERATIVE_IMPL_WINDOW;
      menuItemImpl = createMenuItem(m_windowMenu, cmd, 'i');
      createMenuCommand(cmd, menuItemImpl);
      cmd = PACommandNames.ITERATIVE_IMPL_REPORT_WINDOW;
      menuItemImplReport = createMenuItem(m_windowMenu, cmd, 'i');
      createMenuCommand(cmd, menuItemImplReport);
      cmd = PACommandNames.PARTITION_CONFIGURATIONS_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'u');
      createMenuCommand(cmd, menuItem);

      m_windowMenu.addSeparator();
      cmd = PACommandNames.CLOCK_NETWORKS_RESULTS_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'c');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.TIMING_RESULTS_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 't');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.METHODOLOGY_RESULTS_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'y');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.DRC_RESULTS_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'd');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.SSN_RESULTS_WINDOW;
      HMenuItem ssnItem = createMenuItem(m_windowMenu, cmd, 's');
      createMenuCommand(cmd, ssnItem);
      cmd = PACommandNames.FIND_RESULTS_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'f');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.FIND_IN_FILES_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'i');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.METRIC_RESULTS_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'm');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.POWER_RESULTS_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'p');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.UTILIZATION_RESULTS_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'u');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.GENERIC_REPORTS_RESULTS_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'g');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.POWER_OPTIMIZATION_RESULTS_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'z');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.HFN_RESULTS_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'h');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.DESIGN_ANALYSIS_RESULTS_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'a');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.CLOCK_UTILIZATION_RESULTS_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'a');
      createMenuCommand(cmd, menuItem);
      if (HSystem.enableDfxSummaryReport()) {
        cmd = PACommandNames.DFX_SUMMARY_RESULTS_WINDOW;
        menuItem = createMenuItem(m_windowMenu, cmd, 'x');
        createMenuCommand(cmd, menuItem);
      }
      cmd = PACommandNames.QOR_SUGGESTIONS_RESULTS_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'a');
      createMenuCommand(cmd, menuItem);
      if (HSystem.showReportQorAssessments()) {
        cmd = PACommandNames.QOR_ASSESSMENTS_RESULTS_WINDOW;
        menuItem = createMenuItem(m_windowMenu, cmd, 'a');
        createMenuCommand(cmd, menuItem);
      }
      cmd = PACommandNames.IO_RESULTS_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'i');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.IP_STATUS_RESULTS_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'i');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.SIMULATION_SCOPE_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 's');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.SIMULATION_OBJECTS_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'o');
      createMenuCommand(cmd, menuItem);
      cmd = PACommandNames.SIMULATION_PROTOCOL_INSTANCES_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'o');
      createMenuCommand(cmd, menuItem);
      if (HSystem.isXsimCallStack()) {
        cmd = PACommandNames.SIMULATION_STACKS_WINDOW;
        menuItem = createMenuItem(m_windowMenu, cmd, 'o');
        createMenuCommand(cmd, menuItem);
        cmd = PACommandNames.SIMULATION_FRAMES_WINDOW;
        menuItem = createMenuItem(m_windowMenu, cmd, 'o');
        createMenuCommand(cmd, menuItem);
        cmd = PACommandNames.SIMULATION_LOCALS_WINDOW;
        menuItem = createMenuItem(m_windowMenu, cmd, 'o');
        createMenuCommand(cmd, menuItem);
      }
      cmd = PACommandNames.SIMULATION_DEFAULT_WAVEFORM_WINDOW;
      menuItem = createMenuItem(m_windowMenu, cmd, 'w');
      createMenuCommand(cmd, menuItem);

      PACommandNames dashboardCmd = PACommandNames.CREATE_HARDWARE_DASHBOARDS;

      // The dashboard submenu takes its caption and resource from the CREATE_HARDWARE_DASHBOARDS
      // command, with its icon cleared. Only the New item gets the ADD icon.
      m_dashboardMenu = createMenu(m_windowMenu, dashboardCmd.getCaption(), 'd', dashboardCmd.getResource());
      m_dashboardMenu.setIcon(null);
      m_dashboardMenu.setEnabled(true);
      cmd = PACommandNames.NEW_HARDWARE_DASHBOARD;
      menuItem = createMenuItem(m_dashboardMenu, cmd, 'd');
      menuItem.setIcon(getIcon(HIcon.ADD));
      createMenuCommand(cmd, menuItem);

      cmd = PACommandNames.RESET_HARDWARE_DASHBOARDS;
      menuItem = createMenuItem(m_dashboardMenu, cmd, 'r');
      createMenuCommand(cmd, menuItem);

      cmd = PACommandNames.CLOSE_HARDWARE_DASHBOARDS;
      menuItem = createMenuItem(m_dashboardMenu, cmd, 'c');
      createMenuCommand(cmd, menuItem);

      m_windowMenu.addMenuListener(new MenuListener() {
        public void menuSelected(MenuEvent e) {
          if (m_dashboardMenu != null) {
            // The dashboard submenu is shown only when getPABaseTab reports program-debug, and it
            // is re-evaluated on every Window menu opening.
            m_dashboardMenu.setVisible(getPABaseTab().isProgramDebug());
          }

          SwingUtils.hideDuplicateSeparators(m_windowMenu);

          ProjectTab projectTab = m_mainWindow.getActiveProjectTab();
          Project project = (projectTab != null) ? projectTab.getProject() : null;

          // Iterative implementation items are disabled for parts that can use the Rubik flow
          if (projectTab != null && project != null && project.getPart()!=null && project.getPart().canUseRubikFlow()) {
            menuItemImpl.setEnabled(false);
            menuItemImplReport.setEnabled(false);
          }
        }
        public void menuDeselected(MenuEvent e) { }
        public void menuCanceled(MenuEvent e) { }
      });
     }

   /**
    * Builds Tools: the floorplanning, I/O planning, timing and analysis submenus come first. The
    * validation and schematic items, the IP packager items, the Tcl, SDK and simulation items, the
    * hardware-target group, the trigger and probe group, the store, custom commands, the launcher,
    * and settings follow. Several separate listeners on this menu refresh its dynamic parts on
    * each opening.
    */
   private void createToolsMenu() {
      m_toolsMenu = createJideMenu("Tools", PAResourceItoN.MainMenuMgr_TOOLS);
      m_toolsMenu.setMnemonic('t');
      
      createDesignPlanningMenu();
      m_toolsMenu.add(m_designPlanningMenu);
      
      createIOPlanningMenu();
      m_toolsMenu.add(m_ioPlanningMenu);
      
      createTimingMenu();
      m_toolsMenu.add(m_timingMenu);

      CommandName cmd = PACommandNames.POWER_CONSTRAINTS_WIZARD;
      JMenuItem menuItem = createMenuItem(m_toolsMenu, cmd, 'm');
      createMenuCommand(cmd, menuItem);
      
      createAnalysisMenu();
      m_toolsMenu.add(m_analysisMenu);
   
      m_toolsMenu.addSeparator();
      cmd = PACommandNames.VALIDATE_RSB_DESIGN;
      menuItem = createMenuItem(m_toolsMenu, cmd, 'v');
      createMenuCommand(cmd, menuItem);
   
      cmd = PACommandNames.SCHEMATIC;
      menuItem = createMenuItem(m_toolsMenu, cmd, 'e');
      createMenuCommand(cmd, menuItem);
   
      cmd = PACommandNames.SHOW_CONNECTIVITY;
      menuItem = createMenuItem(m_toolsMenu, cmd, 'c');
      createMenuCommand(cmd, menuItem);
   
      cmd = PACommandNames.SHOW_HIERARCHY;
      menuItem = createMenuItem(m_toolsMenu, cmd, 'h');
      createMenuCommand(cmd, menuItem);
      
      cmd = PACommandNames.SHOW_DATAFLOW_PATHS;
      menuItem = createMenuItem(m_toolsMenu, cmd, 'D');
      createMenuCommand(cmd, menuItem);
   
      m_toolsMenu.addSeparator();
   
      cmd = PACommandNames.CONFIG_BITSTREAM;
      menuItem = createMenuItem(m_toolsMenu, cmd, 'b');
      createMenuCommand(cmd, menuItem);
   
      m_toolsMenu.addSeparator();
   
      // IP Framework menus
      cmd = PACommandNames.IP_PACKAGER_WIZARD;
      menuItem = createMenuItem(m_toolsMenu, cmd, 'k');
      createMenuCommand(cmd, menuItem);
   
      cmd = PACommandNames.PACKAGER_CREATE_INTERFACE_DEFINITION;
      menuItem = createMenuItem(m_toolsMenu, cmd, 'b');
      createMenuCommand(cmd, menuItem);
   
      cmd = PACommandNames.PACKAGER_CREATE_PARAMETER_DEFINITION;
      menuItem = createMenuItem(m_toolsMenu, cmd, 'p');
      createMenuCommand(cmd, menuItem);
   
      // IP Integrator menus
      cmd = PACommandNames.DISABLE_PLATFORM_INTERFACES;
      menuItem = createMenuItem(m_toolsMenu, cmd, 'd');
      createMenuCommand(cmd, menuItem);
   
      cmd = PACommandNames.ENABLE_PARTIAL_RECONFIGURATION;
      menuItem = createMenuItem(m_toolsMenu, cmd, 'p');
      createMenuCommand(cmd, menuItem);
   
      cmd = PACommandNames.PARTIAL_RECONFIGURATION_WIZARD;
      menuItem = createMenuItem(m_toolsMenu, cmd, 'p');
      createMenuCommand(cmd, menuItem);
   
      // Tcl commands
      cmd = RDICommands.RUN_SCRIPT;
      menuItem = createMenuItem(m_toolsMenu, cmd, 'r');
      createMenuCommand(cmd, menuItem);
   
      cmd = RDICommands.SHOW_PROPERTY_EDITOR;
      menuItem = createMenuItem(m_toolsMenu, cmd, 'j');
      createMenuCommand(cmd, menuItem);

      // SDK
      cmd = PACommandNames.ELF_FILE_ASSOCIATION;
      menuItem = createMenuItem(m_toolsMenu, cmd, 'f');
      createMenuCommand(cmd, menuItem);

      cmd = PACommandNames.WRITE_CONFIG_MEMORY_FILE;
      menuItem = createMenuItem(m_toolsMenu, cmd, 'u');
      createMenuCommand(cmd, menuItem);

      // Simulation   
      cmd = PACommandNames.SIMULATION_COMPILE_LIBRARIES;
      menuItem = createMenuItem(m_toolsMenu, cmd, 'r');
      createMenuCommand(cmd, menuItem);
      
      cmd = PACommandNames.DEBUG_WIZARD;
      menuItem = createMenuItem(m_toolsMenu, cmd, 'c');
      createMenuCommand(cmd, menuItem);

      // Labtools
      m_toolsMenu.addSeparator();

      cmd = PACommandNames.AUTO_CONNECT_TARGET;
      menuItem = createMenuItem(m_toolsMenu, cmd, 'a');
      createMenuCommand(cmd, menuItem);

      createRecentTargetMenu();
      
      cmd = PACommandNames.OPEN_TARGET_WIZARD;
      menuItem = createMenuItem(m_toolsMenu, cmd, 'n');
      createMenuCommand(cmd, menuItem);

      createProgramDeviceMenu();
      createAddCfgMemDeviceMenu();

      cmd = PACommandNames.CREATE_HARDWARE_TARGET;
      menuItem = createMenuItem(m_toolsMenu, cmd, 'v');
      createMenuCommand(cmd, menuItem);

      m_toolsMenu.addSeparator();

      cmd = PACommandNames.RUN_TRIGGER;
      menuItem = createMenuItem(m_toolsMenu, cmd, 'g');
      createMenuCommand(cmd, menuItem);
      
      cmd = PACommandNames.TRIGGER_IMMEDIATE;
      menuItem = createMenuItem(m_toolsMenu, cmd, 'i');
      createMenuCommand(cmd, menuItem);
      
      cmd = PACommandNames.STOP_TRIGGER;
      menuItem = createMenuItem(m_toolsMenu, cmd, 's');
      createMenuCommand(cmd, menuItem);

      cmd = PACommandNames.CREATE_USER_DEFINED_DEBUG_PROBE;
      menuItem = createMenuItem(m_toolsMenu, cmd, 'p');
      createMenuCommand(cmd, menuItem);

      cmd = PACommandNames.SHOW_BUS_PLOT;
      menuItem = createMenuItem(m_toolsMenu, cmd, 'u');
      createMenuCommand(cmd, menuItem);

      m_toolsMenu.addSeparator();
      cmd = PACommandNames.XHUB_STORE;
      m_xhubStoreMenu = createMenuItem(m_toolsMenu, cmd, 't');
      createMenuCommand(cmd, m_xhubStoreMenu);
      // Hidden at creation; the Tools listener shows it only while HSystem.showXhubStores() is
      // true.
      m_xhubStoreMenu.setVisible(false);

      // Custom Commands menu
      createCustomCommandsMenuItem(m_toolsMenu);
      
      if (!HSystem.isLabtoolsStandaloneMode()) {
              m_toolsMenu.addSeparator();

              cmd = PACommandNames.LAUNCH_VITIS_IDE;
              menuItem = createMenuItem(m_toolsMenu, cmd, 'l');
              createMenuCommand(cmd, menuItem);
      }

      // General menu
      m_toolsMenu.addSeparator();

      cmd = PACommandNames.LANGUAGE_TEMPLATES;
      menuItem = createMenuItem(m_toolsMenu, cmd, 't');
      createMenuCommand(cmd, menuItem);

      cmd = RDICommands.SETTINGS;
      menuItem = createMenuItem(m_toolsMenu, cmd, 'o');
      createMenuCommand(cmd, menuItem);

      // Debug licensed
      if (HSystem.isDebugLicensed() && HSystem.isVivadoMode()) {
         m_toolsMenu.addSeparator();
         // The Internal submenu exists only when debug is licensed in the main product mode.
         createInternalMenu(m_toolsMenu);
      }
      
      m_toolsMenu.addMenuListener(new MenuListener() {
		public void menuSelected(MenuEvent e) {
			// Floorplanning and I/O planning need an active tab with a non-empty design in a
			// project that is neither IP-only nor scratch. Floorplanning is also hidden in
			// pin-planning mode. The && chain stops before the later getters when there is no
			// active tab.
			boolean isDesignVisible = (m_mainWindow.getActiveProjectTab() != null &&
					!m_mainWindow.getActiveProjectTab().getDesign().isEmpty() &&
					(!m_mainWindow.getActiveProjectTab().getProject().isIPOnly()) &&
			        (!m_mainWindow.getActiveProjectTab().getProject().isScratchMode()));
			m_designPlanningMenu.setVisible(isDesignVisible && 
			        !m_mainWindow.getActiveProjectTab().getProject().isPinPlanningMode());
			 m_ioPlanningMenu.setVisible(isDesignVisible);
			 m_xhubStoreMenu.setVisible(HSystem.showXhubStores());
		}
		public void menuDeselected(MenuEvent e) {}
		public void menuCanceled(MenuEvent e) {}
    });
  }

   /**
    * Builds Reports: IP status and BD diff, then the shared report submenu content, with Open
    * Report last.
    */
   private void createReportsMenu() {
      m_reportsMenu = createJideMenu("Reports", PAResourceItoN.MainMenuMgr_REPORTS);
      m_reportsMenu.setMnemonic('o');

      CommandName cmd = PACommandNames.REPORT_IP_STATUS;
      JMenuItem menuItem = createMenuItem(m_reportsMenu, cmd, 'i');
      createMenuCommand(cmd, menuItem);

      cmd = PACommandNames.DIFF_BD_DESIGNS;
      menuItem = createMenuItem(m_reportsMenu, cmd, 'c');
      createMenuCommand(cmd, menuItem);

      m_reportsMenu.addSeparator();

      createReportSubMenu(m_reportsMenu);

      // Generic Reports menu
      cmd = PACommandNames.OPEN_REPORT;
      ((PACommandNames)cmd).setCommandParent(CommandParent.REPORTS);
      menuItem = createMenuItem(m_reportsMenu, cmd, 'i');
      createMenuCommand(cmd, menuItem);
   }

   /**
    * Recent hardware targets come from OpenRecentTarget and are rebuilt on each Tools opening.
    * They are shown only when the active project tab is in program-debug, and enabled only when
    * the list is non-empty. Items are plain Components, so the list can hold more than menu items.
    */
   private void createRecentTargetMenu() {
      m_recentTargetMenu = createMenu(m_toolsMenu, PACommandNames.OPEN_RECENT_TARGET.getCaption(true), 'e',
               PACommandNames.OPEN_RECENT_TARGET.getResource());

      m_toolsMenu.addMenuListener(new MenuListener() {
         public void menuSelected(MenuEvent e) {

            m_recentTargetMenu.removeAll();

            Collection<Component> items = OpenRecentTarget.getRecentTargets(getPlanAheadTab());
            m_recentTargetMenu.setEnabled(items.size() > 0);

            ProjectTab projectTab = m_mainWindow.getActiveProjectTab();
            m_recentTargetMenu.setVisible((projectTab != null) && projectTab.isProgramDebug());

            for (Component item : items) {
               m_recentTargetMenu.add(item);
            }

            SwingUtils.hideDuplicateSeparators(m_toolsMenu);
         }

         public void menuCanceled(MenuEvent e) {
            // do nothing
         }

         public void menuDeselected(MenuEvent e) {
            // do nothing
         }
      });
   }

   private void createProgramDeviceMenu() {
      m_programDeviceMenu = createMenu(m_toolsMenu, PACommandNames.PROGRAM_DEVICE.getCaption(true), 'p',
               PACommandNames.PROGRAM_DEVICE.getResource());
      
      m_toolsMenu.addMenuListener(new MenuListener() {
         public void menuSelected(MenuEvent e) {

            m_programDeviceMenu.removeAll();

            // The device list comes from this class's getActiveProjectTab, which goes through the
            // PlanAheadTab. Visibility uses the main window's active project tab.
            Collection<HMenuItem> items = ProgramDevice.getHardwareDevices(getActiveProjectTab());
            m_programDeviceMenu.setEnabled(items.size() > 0);

            ProjectTab projectTab = m_mainWindow.getActiveProjectTab();
            m_programDeviceMenu.setVisible((projectTab != null) && projectTab.isProgramDebug());

            for (HMenuItem item : items) {
               m_programDeviceMenu.add(item);
            }

            SwingUtils.hideDuplicateSeparators(m_toolsMenu);
         }

         public void menuCanceled(MenuEvent e) {
            // do nothing
         }

         public void menuDeselected(MenuEvent e) {
            // do nothing
         }
      });
   }

   private void createAddCfgMemDeviceMenu() {
      m_addCfgMemDeviceMenu = createMenu(m_toolsMenu, PACommandNames.ADD_CONFIG_MEMORY.getCaption(true), 'a',
               PACommandNames.ADD_CONFIG_MEMORY.getResource());
      
      m_toolsMenu.addMenuListener(new MenuListener() {
         public void menuSelected(MenuEvent e) {

            m_addCfgMemDeviceMenu.removeAll();

            // Like the program-device list, but each configuration memory item has its icon
            // removed before being added.
            Collection<HMenuItem> items = AddCfgMem.getValidCfgMemDevices(getActiveProjectTab());
            m_addCfgMemDeviceMenu.setEnabled(items.size() > 0);

            ProjectTab projectTab = m_mainWindow.getActiveProjectTab();
            m_addCfgMemDeviceMenu.setVisible((projectTab != null) && projectTab.isProgramDebug());

            for (HMenuItem item : items) {
               item.setIcon(null);
               m_addCfgMemDeviceMenu.add(item);
            }

            SwingUtils.hideDuplicateSeparators(m_toolsMenu);
         }

         public void menuCanceled(MenuEvent e) {
            // do nothing
         }

         public void menuDeselected(MenuEvent e) {
            // do nothing
         }
      });
   }

  /**
   * The top-level Run menu of live simulation commands. updateMenus shows it only when the active
   * tab's design is a simulation.
   */
  private void createLiveSimulationRunMenu() {

    m_mainSimulationMenu = createJideMenu("Run", PAResourceItoN.MainMenuMgr_RUN);
    m_mainSimulationMenu.setMnemonic('r');

    CommandName cmd = PACommandNames.SIMULATION_LIVE_RESTART;
    JMenuItem menuItem = createMenuItem(m_mainSimulationMenu, cmd, 't');
    createMenuCommand(cmd, menuItem);

    m_mainSimulationMenu.addSeparator();

    cmd = PACommandNames.SIMULATION_LIVE_RUN_ALL;
    menuItem = createMenuItem(m_mainSimulationMenu, cmd, 'r');
    createMenuCommand(cmd, menuItem);

    cmd = PACommandNames.SIMULATION_LIVE_RUN_FOR_EDIT;
    menuItem = createMenuItem(m_mainSimulationMenu, cmd, 'f');
    createMenuCommand(cmd, menuItem);

    m_mainSimulationMenu.addSeparator();

    cmd = PACommandNames.SIMULATION_LIVE_STEP;
    menuItem = createMenuItem(m_mainSimulationMenu, cmd, 's');
    createMenuCommand(cmd, menuItem);

    cmd = PACommandNames.SIMULATION_LIVE_BREAK;
    menuItem = createMenuItem(m_mainSimulationMenu, cmd, 'b');
    createMenuCommand(cmd, menuItem);

    m_mainSimulationMenu.addSeparator();

    cmd = PACommandNames.SIMULATION_LIVE_DELETE_ALL_BREAKPOINTS;
    menuItem = createMenuItem(m_mainSimulationMenu, cmd, 'p');
    createMenuCommand(cmd, menuItem);

    m_mainSimulationMenu.addSeparator();

    cmd = PACommandNames.SIMULATION_RELAUNCH;
    menuItem = createMenuItem(m_mainSimulationMenu, cmd, 'u');
    createMenuCommand(cmd, menuItem);

  }

  private void createDesignPlanningMenu() {
     // Created with m_windowMenu as its parent argument, but createToolsMenu adds it to Tools
     // right after this call. The Tools listener decides its visibility.
     m_designPlanningMenu = createMenu(m_windowMenu, "Floorplanning", 'f', PAResourceItoN.MainMenuMgr_FLOORPLANNING);
     m_designPlanningMenu.setEnabled(true);
     
     CommandName cmd = PACommandNames.CREATE_PBLOCKS;
     JMenuItem menuItem = createMenuItem(m_designPlanningMenu, cmd, 'n');
     createMenuCommand(cmd, menuItem);

     cmd = PACommandNames.AUTOCREATE_PBLOCKS;
     menuItem = createMenuItem(m_designPlanningMenu, cmd, 'i');
     createMenuCommand(cmd, menuItem);

     m_designPlanningMenu.addSeparator();

     cmd = PACommandNames.CLEAR_PLACEMENT;
     menuItem = createMenuItem(m_designPlanningMenu, cmd, 'c');
     createMenuCommand(cmd, menuItem);
  }

  private void createIOPlanningMenu() {
    m_ioPlanningMenu = createMenu(m_windowMenu, "I/O Planning", 'i', PAResourceItoN.MainMenuMgr_IO_PLANNING);
    m_ioPlanningMenu.setEnabled(true);
    
    CommandName cmd = PACommandNames.CREATE_PORTS;
    HMenuItem menuItem = createMenuItem(m_ioPlanningMenu, cmd, 'c');
    // isShowIcon() is always false, so the Create Ports icon is always cleared.
    if (!isShowIcon()) {
       menuItem.setIcon(null);
    }
    createMenuCommand(cmd, menuItem);

    cmd = PACommandNames.AUTOPLACE_PORTS;
    menuItem = createMenuItem(m_ioPlanningMenu, cmd, 'a');
    createMenuCommand(cmd, menuItem);

    cmd = PACommandNames.FIX_PORTS;
    menuItem = createMenuItem(m_ioPlanningMenu, cmd, 'f');
    createMenuCommand(cmd, menuItem);

    cmd = PACommandNames.UNFIX_PORTS;
    menuItem = createMenuItem(m_ioPlanningMenu, cmd, 'u');
    createMenuCommand(cmd, menuItem);

    cmd = PACommandNames.SET_PART_COMPATIBILITY;
    menuItem = createMenuItem(m_ioPlanningMenu, cmd, 's');
    createMenuCommand(cmd, menuItem);

    cmd = PACommandNames.MEMORY_BYTE_PLANNER;
    final HMenuItem bytePlanner = createMenuItem(m_ioPlanningMenu, cmd, 'm');
    createMenuCommand(cmd, bytePlanner);
    
    m_ioPlanningMenu.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				// When the active tab's device architecture reports isEverestAll, the memory byte
				// planner item is renamed to Advanced I/O Planner and its resource is switched to
				// match.
				if (m_mainWindow.getActiveProjectTab() != null &&
						m_mainWindow.getActiveProjectTab().getDeviceInfo().getArch().isEverestAll()) {
					String tip = "Advanced I/O Planner";
					bytePlanner.setText(tip);
					bytePlanner.setResource(PAResourceItoN.MainMenuMgr_ADVANCED_IO_PLANNER);

				}
			}
			public void menuDeselected(MenuEvent e) { }
			public void menuCanceled(MenuEvent e) { }
    });
 }

  private void createTimingMenu() {
     // The Timing submenu of Tools: the constraints wizard and editor, a separator, then Reset
     // Timing.
     m_timingMenu = createMenu(m_toolsMenu, "Timing", 't', PAResourceItoN.MainMenuMgr_TIMING);
     m_timingMenu.setEnabled(true);
     enableMenu(m_toolsMenu, m_timingMenu);
     
     CommandName cmd = PACommandNames.TIMING_CONSTRAINTS_WIZARD;
     JMenuItem menuItem = createMenuItem(m_timingMenu, cmd, 'w', false);
     createMenuCommand(cmd, menuItem);
     
     cmd = PACommandNames.EDIT_TIMING_CONSTRAINTS;
     menuItem = createMenuItem(m_timingMenu, cmd, 'm');
     createMenuCommand(cmd, menuItem);
     
     m_timingMenu.addSeparator();
     
     cmd = PACommandNames.RESET_TIMING;
     menuItem = createMenuItem(m_timingMenu, cmd, 'e');
     createMenuCommand(cmd, menuItem);

  }

  private void createReportingMenu() {
    m_reportingMenu = createMenu(m_toolsMenu, "Report", 'p', PAResourceItoN.MainMenuMgr_REPORT);
    m_reportingMenu.setEnabled(true);
    enableMenu(m_toolsMenu, m_reportingMenu);

    createReportSubMenu(m_reportingMenu);

 }
    
    /**
     * Adds timing, IO and other report entries to parentMenu. m_dupTimingMenu is created first,
     * the IO submenu is placed between two separators, and then the timing submenu is filled and
     * added with parentMenu.add. updateMenus later enables the timing submenu only when the active
     * tab can show REPORT_TIMING.
     */
    private void createReportSubMenu(JMenu parentMenu) {
        m_dupTimingMenu = createMenu(parentMenu, "Timing", 't',
            PAResourceItoN.MainMenuMgr_TIMING);

        parentMenu.addSeparator();

        createIOSubMenu(parentMenu);

        parentMenu.addSeparator();

        createTimingReportsMenuItems(m_dupTimingMenu);

        parentMenu.add(m_dupTimingMenu);
        m_dupTimingMenu.setEnabled(true);

        CommandName cmd = PACommandNames.REPORT_METHODOLOGY;
        JMenuItem menuItem = createMenuItem(parentMenu, cmd, 'd');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.REPORT_DRC;
        menuItem = createMenuItem(parentMenu, cmd, 'd');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.REPORT_DESIGN_ANALYSIS;
        menuItem = createMenuItem(parentMenu, cmd, 'a');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.REPORT_QOR_SUGGESTIONS;
        menuItem = createMenuItem(parentMenu, cmd, 'l');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.REPORT_QOR_ASSESSMENTS;
        menuItem = createMenuItem(parentMenu, cmd, 'l');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.RESOURCE_UTILIZATION;
        menuItem = createMenuItem(parentMenu, cmd, 'u');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.REPORT_CLOCK_UTILIZATION;
        menuItem = createMenuItem(parentMenu, cmd, 'l');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.REPORT_DFX_SUMMARY;
        menuItem = createMenuItem(parentMenu, cmd, 'f');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.POWER_ESTIMATION;
        HMenuItem powerEstMenuItem = createMenuItem(parentMenu, cmd, 'P');
        createMenuCommand(cmd, powerEstMenuItem);

        cmd = PACommandNames.REPORT_POWER_OPTIMIZATION;
        menuItem = createMenuItem(parentMenu, cmd, 'O');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.REPORT_HIGH_FANOUT_NETS;
        menuItem = createMenuItem(parentMenu, cmd, 'n');
        createMenuCommand(cmd, menuItem);

        parentMenu.addSeparator();
        parentMenu.addSeparator();
    }

    
    /**
     * The IO report submenu holds the noise and IO report items. Both items are kept so
     * updateMenus can hide the submenu when neither is enabled.
     */
    private void createIOSubMenu(JMenu parentMenu) {
        m_ioReportMenu = createMenu(parentMenu, "IO", 'i',
            PAResourceItoN.MainMenuMgr_IO);
        m_ioReportMenu.setEnabled(true);

        CommandName cmd = PACommandNames.RUN_NOISE;
        m_ioNoiseItem = createMenuItem(m_ioReportMenu, cmd, 'n');
        createMenuCommand(cmd, m_ioNoiseItem);

        cmd = PACommandNames.REPORT_IO;
        m_ioReportItem = createMenuItem(m_ioReportMenu, cmd, 'i');
        createMenuCommand(cmd, m_ioReportItem);
    }

    private void createTimingReportsMenuItems(JMenu targetMenu, boolean isDup) {

        CommandName cmd = isDup ? PACommandNames.DUP_CHECK_TIMING
                : PACommandNames.CHECK_TIMING;
        JMenuItem menuItem = createMenuItem(targetMenu, cmd, 'k');
        createMenuCommand(cmd, menuItem);

        cmd = isDup ? PACommandNames.DUP_REPORT_TIMING
                : PACommandNames.REPORT_TIMING;
        menuItem = createMenuItem(targetMenu, cmd, 'r');
        createMenuCommand(cmd, menuItem);

        cmd = isDup ? PACommandNames.DUP_REPORT_TIMING_SUMMARY
                : PACommandNames.REPORT_TIMING_SUMMARY;
        menuItem = createMenuItem(targetMenu, cmd, 's');
        createMenuCommand(cmd, menuItem);

        cmd = isDup ? PACommandNames.DUP_REPORT_EXCEPTIONS
                : PACommandNames.REPORT_EXCEPTIONS;
        menuItem = createMenuItem(targetMenu, cmd, 'e');
        createMenuCommand(cmd, menuItem);

        if (!isDup) {
            cmd = PACommandNames.DUP_REPORT_CLOCK_NETWORKS;
            menuItem = createMenuItem(targetMenu, cmd, 'n', false);
            createMenuCommand(cmd, menuItem);
        }

        cmd = isDup ? PACommandNames.DUP_REPORT_PULSE_WIDTH
                : PACommandNames.REPORT_PULSE_WIDTH;
        menuItem = createMenuItem(targetMenu, cmd, 'p');
        createMenuCommand(cmd, menuItem);

        cmd = isDup ? PACommandNames.DUP_CREATE_HISTOGRAM
                : PACommandNames.CREATE_HISTOGRAM;
        menuItem = createMenuItem(targetMenu, cmd, 'h');
        createMenuCommand(cmd, menuItem);

        cmd = isDup ? PACommandNames.DUP_REPORT_CLOCK_INTERACTION
                : PACommandNames.REPORT_CLOCK_INTERACTION;
        menuItem = createMenuItem(targetMenu, cmd, 'i');
        createMenuCommand(cmd, menuItem);

        cmd = isDup ? PACommandNames.DUP_REPORT_CDC : PACommandNames.REPORT_CDC;
        menuItem = createMenuItem(targetMenu, cmd, 'c');
        createMenuCommand(cmd, menuItem);

        cmd = isDup ? PACommandNames.DUP_REPORT_DATASHEET
                : PACommandNames.REPORT_DATASHEET;
        menuItem = createMenuItem(targetMenu, cmd, 'd');
        createMenuCommand(cmd, menuItem);

        cmd = isDup ? PACommandNames.DUP_REPORT_BUS_SKEW
                : PACommandNames.REPORT_BUS_SKEW;
        menuItem = createMenuItem(targetMenu, cmd, 'b');
        createMenuCommand(cmd, menuItem);
    }

    /**
     * Fills the Reports timing submenu in this order: summary, bus skew, report, check, config and
     * histogram, then clock interaction, CDC, exceptions, clock networks and pulse width, then
     * datasheet. Each group is divided by a separator.
     */
    private void createTimingReportsMenuItems(JMenu targetMenu) {

        CommandName cmd = PACommandNames.REPORT_TIMING_SUMMARY;
        JMenuItem menuItem = createMenuItem(targetMenu, cmd, 's');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.REPORT_BUS_SKEW;
        menuItem = createMenuItem(targetMenu, cmd, 'b');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.REPORT_TIMING;
        menuItem = createMenuItem(targetMenu, cmd, 'r');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.CHECK_TIMING;
        menuItem = createMenuItem(targetMenu, cmd, 'k');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.CONFIG_TIMING;
        menuItem = createMenuItem(targetMenu, cmd, 'g');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.CREATE_HISTOGRAM;
        menuItem = createMenuItem(targetMenu, cmd, 'h');
        createMenuCommand(cmd, menuItem);

        targetMenu.addSeparator();

        cmd = PACommandNames.REPORT_CLOCK_INTERACTION;
        menuItem = createMenuItem(targetMenu, cmd, 'i');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.REPORT_CDC;
        menuItem = createMenuItem(targetMenu, cmd, 'c');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.REPORT_EXCEPTIONS;
        menuItem = createMenuItem(targetMenu, cmd, 'e');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.REPORT_CLOCK_NETWORKS;
        menuItem = createMenuItem(targetMenu, cmd, 'n', false);
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.REPORT_PULSE_WIDTH;
        menuItem = createMenuItem(targetMenu, cmd, 'p');
        createMenuCommand(cmd, menuItem);

        targetMenu.addSeparator();

        cmd = PACommandNames.REPORT_DATASHEET;
        menuItem = createMenuItem(targetMenu, cmd, 'd');
        createMenuCommand(cmd, menuItem);
    }

    private void createAnalysisMenu() {
        // The Analysis submenu gets no items here. It is created with m_windowMenu as its parent
        // argument, and createToolsMenu then adds it to Tools.
        m_analysisMenu = createMenu(m_windowMenu, "Analysis", 'a',
            PAResourceItoN.MainMenuMgr_ANALYSIS);
        m_analysisMenu.setEnabled(true);

        enableMenu(m_toolsMenu, m_analysisMenu);
    }

    
    /**
     * Create the view menu.
     * 
     */
    private void createViewMenu() {
        // Builds the View menu: zoom and fit commands, then selection with Unselect Type, then the
        // highlight and mark groups, goto source, the navigator and world-view toggles, and
        // finally the routing-resource check box and device layers. The leading separator and
        // back-to-back separators are left for hideDuplicateSeparators.
        m_viewMenu = createJideMenu("View", PAResourceItoN.MainMenuMgr_VIEW);
        m_viewMenu.setMnemonic('v');
        m_viewMenu.addSeparator();

        CommandName cmd = PACommandNames.ZOOM_IN;
        JMenuItem menuItem = createMenuItem(m_viewMenu, cmd, 'n');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.ZOOM_OUT;
        menuItem = createMenuItem(m_viewMenu, cmd, 'o');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.ZOOM_FIT;
        menuItem = createMenuItem(m_viewMenu, cmd, 'z');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.ZOOM_AREA;
        menuItem = createMenuItem(m_viewMenu, cmd, 'a');
        createMenuCommand(cmd, menuItem);

        m_viewMenu.addSeparator();

        cmd = PACommandNames.FIT_SELECTION;
        menuItem = createMenuItem(m_viewMenu, cmd, 's');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.PAN_SELECTION;
        menuItem = createMenuItem(m_viewMenu, cmd, 'p');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.FIT_HIGHLIGHT;
        menuItem = createMenuItem(m_viewMenu, cmd, 'f');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.FIT_MARKERS;
        menuItem = createMenuItem(m_viewMenu, cmd, 'm');
        createMenuCommand(cmd, menuItem);

        m_viewMenu.addSeparator();

        cmd = PACommandNames.SELECT_AREA;
        menuItem = createMenuItem(m_viewMenu, cmd, 'a');
        createMenuCommand(cmd, menuItem);

        createUnselectTypeMenu(m_viewMenu);

        cmd = RDICommands.UNSELECT_ALL;
        menuItem = createMenuItem(m_viewMenu, cmd, 'u');
        createMenuCommand(cmd, menuItem);

        m_viewMenu.addSeparator();

        m_viewMenu.addSeparator();

        createHighlightMenus(m_viewMenu);

        m_viewMenu.addSeparator();

        cmd = PACommandNames.GOTO_SOURCE;
        menuItem = createMenuItem(m_viewMenu, cmd, 's');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.GOTO_INSTANTIATION;
        menuItem = createMenuItem(m_viewMenu, cmd, 'i');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.GOTO_DEFINITION;
        menuItem = createMenuItem(m_viewMenu, cmd, 'd');
        createMenuCommand(cmd, menuItem);

        m_viewMenu.addSeparator();

        cmd = PACommandNames.ECO_NAVIGATOR;
        m_showHideECOToolbar = createMenuItem(m_viewMenu, cmd, 'e');
        // Both toggle items are kept in fields because updateMenus rewrites their captions to Show
        // or Hide from the main window's current state.
        createMenuCommand(cmd, m_showHideECOToolbar);
        
        cmd = PACommandNames.TOGGLE_VIEW_NAV;
        m_showHideNavigator = createMenuItem(m_viewMenu, cmd, 'q');
        createMenuCommand(cmd, m_showHideNavigator);

        cmd = RDICommands.SHOW_WORLD_VIEW;
        menuItem = createMenuItem(m_viewMenu, cmd, 'w');
        createMenuCommand(cmd, menuItem);

        cmd = RDICommands.HIDE_WORLD_VIEW;
        menuItem = createMenuItem(m_viewMenu, cmd, 'h');
        createMenuCommand(cmd, menuItem);

        // add seperator
        m_viewMenu.addSeparator();

        cmd = PACommandNames.FED_TOGGLE_ROUTING_RESOURCES;
        m_showRoutingResourcesItem = createCheckBoxMenuItem(m_viewMenu, cmd, 'r');
        createMenuCommand(cmd, m_showRoutingResourcesItem);
        m_showRoutingResourcesItem.addMouseListener(ms_menuMouseHandler);
        m_showRoutingResourcesItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e){
               boolean isShowRR  = FedUtils.isShowRoutingResources(getActiveProjectTab());
               FedUtils.setShowRoutingResources(!isShowRR, getActiveProjectTab()); 
            }
        });
        
        cmd = PACommandNames.FED_SHOW_DEVICE_LAYERS;
        menuItem = createMenuItem(m_viewMenu, cmd, 'd');
        createMenuCommand(cmd, menuItem);
        menuItem.addMouseListener(ms_menuMouseHandler);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e){
               
            }
        });
        
        
        
    }

    /**
     * Adds to selMenu, in order: Highlight, Unhighlight Selection, Unhighlight Color and
     * Unhighlight All, then a separator, Mark, Unmark Selection and Unmark All.
     */
    private void createHighlightMenus(JMenu selMenu) {
        createHighlightWithMenu(selMenu);

        CommandName cmd = PACommandNames.UNHIGHLIGHT_SELECTION;
        JMenuItem item = createMenuItem(selMenu, cmd, 'i');
        createMenuCommand(cmd, item);

        createUnhighlightColorMenu(selMenu);

        cmd = PACommandNames.UNHIGHLIGHT_ALL;
        item = createMenuItem(selMenu, cmd, 'g');
        createMenuCommand(cmd, item);

        selMenu.addSeparator();

        createMarkWithMenu(selMenu);

        cmd = PACommandNames.UNMARK_SELECTION;
        item = createMenuItem(selMenu, cmd, 'k');
        createMenuCommand(cmd, item);

        cmd = PACommandNames.UNMARK_ALL;
        item = createMenuItem(selMenu, cmd, 'l');
        createMenuCommand(cmd, item);
    }

    private void createHighlightWithMenu(JMenu selMenu) {
        m_highlightWithMenu = createMenu(selMenu, "Highlight", 'h',
            PAResourceItoN.MainMenuMgr_HIGHLIGHT);
        m_highlightWithMenu.setIcon(getIcon(HIcon.HIGHLIGHT));

        selMenu.addMenuListener(new MenuListener() {
            @Override
            public void menuSelected(MenuEvent e) {
                // Emptied on every View opening. With no active tab, it returns right after
                // clearing, leaving the submenu empty with its enabled state unchanged.
                m_highlightWithMenu.removeAll();
                ProjectTab tab = m_mainWindow.getActiveProjectTab();
                if (tab == null) {
                    return;
                }
                SelectMenu sm = new SelectMenu(tab, tab.getSelection()
                    .getAllSelectedObjects());

                // Filled only when the tab allows highlighting: the default highlight item comes
                // first, then one item per color from SelectMenu.
                boolean enabled = tab.canHighlight();
                m_highlightWithMenu.setEnabled(enabled);
                if (enabled) {
                    sm.addDefaultHighlightMenuItem(m_highlightWithMenu);

                    Iterator it = sm.getHighlightColorMenus(null);
                    while (it.hasNext()) {
                        JMenuItem item = (JMenuItem) it.next();
                        m_highlightWithMenu.add(item);
                    }
                }
            }

            @Override
            public void menuDeselected(MenuEvent e) {

            }

            @Override
            public void menuCanceled(MenuEvent e) {

            }
        });
    }

    private void createUnhighlightColorMenu(JMenu selMenu) {
        m_unhighlightColorMenu = createMenu(selMenu, "Unhighlight Color", 'c',
            PAResourceItoN.MainMenuMgr_UNHIGHLIGHT_COLOR);

        selMenu.addMenuListener(new MenuListener() {
            @Override
            public void menuSelected(MenuEvent e) {
                m_unhighlightColorMenu.removeAll();
                ProjectTab projTab = m_mainWindow.getActiveProjectTab();
                if (projTab == null) {
                    return;
                }
                // Enabled only when the active tab's highlight state reports something to
                // unhighlight. SelectMenu then provides one item per color currently in use.
                boolean enabled = projTab.getHighlight().canUnhighlight();
                m_unhighlightColorMenu.setEnabled(enabled);
                if (enabled) {
                    SelectMenu sm = new SelectMenu(projTab, projTab
                        .getSelection().getAllSelectedObjects());
                    Iterator it = sm.getUnhighlightColorMenus();
                    while (it.hasNext()) {
                        JMenuItem item = (JMenuItem) it.next();
                        m_unhighlightColorMenu.add(item);
                    }
                }
            }

            @Override
            public void menuDeselected(MenuEvent e) {

            }

            @Override
            public void menuCanceled(MenuEvent e) {

            }
        });

    }

    private void createMarkWithMenu(JMenu selMenu) {
        m_markWithMenu = createMenu(selMenu, "Mark", 'm',
            PAResourceItoN.MainMenuMgr_MARK);

        m_markWithMenu.setIcon(getIcon(HIcon.MARK));
        selMenu.addMenuListener(new MenuListener() {
            @Override
            public void menuSelected(MenuEvent e) {
                m_markWithMenu.removeAll();

                ProjectTab tab = m_mainWindow.getActiveProjectTab();
                if (tab == null) {
                    return;
                }

                SelectMenu sm = new SelectMenu(tab, tab.getSelection()
                    .getAllSelectedObjects());

                // The same pattern as Highlight, using canMark, the default mark item and the mark
                // color items.
                boolean enabled = tab.canMark();
                m_markWithMenu.setEnabled(enabled);
                if (enabled) {
                    sm.addDefaultMarkMenuItem(m_markWithMenu);

                    Iterator it = sm.getMarkColorMenus(null);
                    while (it.hasNext()) {
                        JMenuItem item = (JMenuItem) it.next();
                        m_markWithMenu.add(item);
                    }
                }
            }

            @Override
            public void menuDeselected(MenuEvent e) {

            }

            @Override
            public void menuCanceled(MenuEvent e) {

            }
        });
    }

    private void createUnselectTypeMenu(JMenu selMenu) {
        m_unselectTypeMenu = createMenu(selMenu, "Unselect Type", 't',
            PAResourceItoN.MainMenuMgr_UNSELECT_TYPE);
        // Index 9 in "Unselect Type" is the T of "Type". Without this, the 't' mnemonic would
        // underline the first t, at index 7 in "Unselect".
        m_unselectTypeMenu.setDisplayedMnemonicIndex(9);

        selMenu.addMenuListener(new MenuListener() {
            @Override
            public void menuSelected(MenuEvent e) {
                m_unselectTypeMenu.removeAll();

                ProjectTab tab = m_mainWindow.getActiveProjectTab();

                // disable the menu if there is no design or clear selection
                if ((tab == null)
                    || (tab.getSelection().getNumOfObjects() == 0)) {
                    m_unselectTypeMenu.setEnabled(false);
                    return;
                }

                SelectionMgr selection = tab.getSelection();

                m_unselectTypeMenu.setEnabled(true);
                SelectMenu sm = new SelectMenu(m_mainWindow
                    .getActiveProjectTab(), selection.getAllSelectedObjects());

                Iterator it = sm.getUnselectTypeMenus();
                while (it.hasNext()) {
                    JMenuItem item = (JMenuItem) it.next();
                    m_unselectTypeMenu.add(item);
                    item.addMouseListener(ms_menuMouseHandler);
                }
            }

            @Override
            public void menuDeselected(MenuEvent e) {

            }

            @Override
            public void menuCanceled(MenuEvent e) {

            }

        });
    }

  /**
   * System-view mode skips everything inside the first block, so its Help menu holds only On the
   * Web and About. Other modes add documentation and video items, a what's-new or release-notes
   * item, design hubs, optional F1 quick help, feedback and support links, and the license items
   * outside lite mode.
   */
  private void createHelpMenu() {
    m_helpMenu = createJideMenu("Help", PAResourceItoN.MainMenuMgr_HELP); //$NON-NLS-1$
    m_helpMenu.setMnemonic('h');
    HMenuItem menuItem;

    if (!HSystem.isSystemViewMode()) {
      menuItem = createMenuItem(m_helpMenu, PACommandNames.DOC_AND_TUTORIAL_HELP, 't');
      menuItem.setEnabled(true);
      menuItem.addActionListener(m_mainWindow.getVivadoTutorialAction());

      menuItem = createMenuItem(m_helpMenu, PACommandNames.VIDEO_HELP, 'v');
      menuItem.setEnabled(true);
      menuItem.addActionListener(m_mainWindow.getVideoGuideAction());

      if (!HSystem.isVivadoLiteMode()) {
        if (HSystem.isVivadoMode()) {
          // In the main product mode, the caption names the product version from the environment
          // utilities when available, and the application name otherwise.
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

        // Labtools standalone gets a single programming-and-debug hub item directly in Help
        // instead of the full Design Hubs submenu.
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
        // F1 is bound as the quick help accelerator, and QuickHelp registers the item under the
        // "vivado_welcome" topic.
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

  /**
   * Adds fifteen hub items to submenu in a fixed order. Each passes a display name, a hub key for
   * the documentation navigator and a page identifier for the web fallback.
   */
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
    // On click, the user preference picks the target. Either the documentation navigator opens the
    // hub by key, or a web address is built from HSystem's base site, a fixed design-hubs path and
    // the page identifier, then opened as HTML.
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
    // The Developer menu is marked non-recordable, and its items come from the inherited
    // createDeveloperMenuItems.
    m_developerMenu.setRecordable(false);
    
    createDeveloperMenuItems(m_mainWindow, m_developerMenu);
  }

  /**
   * Creates the Custom Commands submenu, fills it once, and then refreshes it on every opening. A
   * second listener on Tools hides it for scratch-mode projects before thinning separators.
   */
  private void createCustomCommandsMenuItem(JMenu targetMenu) {
    m_customCommandsMenu =
        createMenu(targetMenu, "Custom Commands", 'u', RDIResourceCommand.RDICommands_CUSTOM_COMMANDS); //$NON-NLS-1$

    createCustomCommandsMenu(m_customCommandsMenu);
    m_customCommandsMenu.addMenuListener(new MenuListener() {
      @Override
      public void menuSelected(final MenuEvent e) {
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

    // The Customize Commands item is created once and kept, because every refresh re-adds this
    // same instance after clearing the submenu.
    m_customizeCommandsMenu = createMenuItem(targetMenu, cmd, 'c');
    createMenuCommand(cmd, m_customizeCommandsMenu);
    targetMenu.setEnabled(true);

    updateCustomCommandsMenu(targetMenu);
  }

  @Override
  public void updateCustomCommandsMenu() {
    // The public entry point for outside callers, which refreshes the Tools submenu built by
    // createCustomCommandsMenuItem.
    updateCustomCommandsMenu(m_customCommandsMenu);
  }

  /**
   * The steps must run in this order. Reset unregisters the old items' shortcuts and empties the
   * menu, the commands are re-added, and syncShortcutSchema runs last so the schema sees the new
   * items.
   */
  protected void updateCustomCommandsMenu(JMenu targetMenu) {

    resetBaseCustomCommandsMenu(targetMenu);
    addCustomCommands(targetMenu);

    syncShortcutSchema();
  }

  protected void resetBaseCustomCommandsMenu(JMenu targetMenu) {
    final HShortcutManager scmgr = HShortcutManager.sharedInstance();

    // Unregister shortcut menu items:
    for (final Component comp : targetMenu.getMenuComponents()) {
      // Shortcut targets are unregistered before removeAll, while the old components can still be
      // reached through the menu.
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

    // The manager's commands are reset before they are read. The separator after Customize
    // Commands appears only when at least one custom command exists.
    ccMgr.resetCustomCommands();

    final CustomCommands cmds = ccMgr.getCustomCommands();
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

      // The item's action is looked up by display name and registered with the manager only when
      // the name is non-empty and an action was found.
      final Action action = menuItem.getActionMap().get(name);
      if (!name.isEmpty() && action != null) {
        CustomCommandsMgr.putAction(name, action);
      }

      targetMenu.add(menuItem);
      // Each item's enabled state is taken from its handler when the menu is rebuilt, which
      // happens on each Custom Commands opening.
      menuItem.setEnabled(cmdHandler.canRunCommand());
    }
    targetMenu.setEnabled(true);
  }

  private void createInternalMenu(HJideMenu targetMenu) {
    // The Internal submenu holds the HTML view and generic tree-table view commands and is marked
    // non-recordable.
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
    // The Vorplex menu has no resource key. It holds four window and dialog items plus a Reports
    // submenu. Its only listener thins separators when it opens.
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
    // The reference is dropped before the base class cleans up. The menu listeners read
    // m_mainWindow, so they must not run after this call.
    m_mainWindow = null;

    super.cleanup();
  }

  /**
   * Returns true on the first enabled JMenuItem. JMenu.getItem returns null for separators, and
   * null fails instanceof, so separators are skipped. An empty menu gives false.
   */
  private boolean isSubMenuEnabled(HMenu menu) {
    for (int ii = 0; ii < menu.getItemCount(); ii++) {
      if ((menu.getItem(ii) instanceof JMenuItem) && ((menu.getItem(ii)).isEnabled())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Updates the menus when necessary (for example when designs are closed and opened).
   */
  @Override
  public void updateMenus() {

    // Don't bother updating them when in standalone mode for Waveform
    if (HSystem.isWaveformStandaloneMode()) {
      return;
    }

    // isProject and activeTab are read once and used throughout. Most later checks on the main
    // window's project are guarded by isProject or by short-circuiting.
    boolean isProject = m_mainWindow.getProject() != null;
    ProjectTab activeTab = m_mainWindow.getActiveProjectTab();

    // Menus and submenus...
    if (m_prjMenu != null) {
      // Project, Simulation and IP keep their visibility but are greyed when none of their items
      // is enabled. Constraints and Checkpoint are also hidden when empty, and Text Editor is
      // hidden without a project.
      m_prjMenu.setEnabled(isSubMenuEnabled(m_prjMenu));
    }
    if (m_constrMenu != null) {
      m_constrMenu.setVisible(m_constrMenu.getItemCount() > 0);
      m_constrMenu.setEnabled(isSubMenuEnabled(m_constrMenu));
    }
    if (m_simulationMenu != null) {
      m_simulationMenu.setEnabled(isSubMenuEnabled(m_simulationMenu));
    }
    if (m_chkptMenu != null) {
      m_chkptMenu.setVisible(m_chkptMenu.getItemCount() > 0);
      m_chkptMenu.setEnabled(isSubMenuEnabled(m_chkptMenu));
    }
    if (m_ipMenu != null) {
      m_ipMenu.setEnabled(isSubMenuEnabled(m_ipMenu));
    }
    if (m_teMenu != null) {
      m_teMenu.setVisible(isProject);
      m_teMenu.setEnabled(isSubMenuEnabled(m_teMenu));
    }

    m_editMenu.setVisible(isProject);

    if (m_flowMenu != null) {
      // Flow shows when there is no project. With a project, it needs a non-IP-only project
      // outside labtools and waveform standalone modes that is not a labtools or simulation dummy
      // project.
      m_flowMenu.setVisible(!isProject || (!m_mainWindow.getProject().isIPOnly() && !HSystem.isLabtoolsStandaloneMode() && !LabtoolsUtils.isDummyProject(m_mainWindow.getProject()) && !HSystem.isWaveformStandaloneMode() && !SimulationUtils.isDummyProject(getPlanAheadTab())));
    }

    if (m_reportsMenu != null) {
      m_reportsMenu.setVisible(!HSystem.isLabtoolsStandaloneMode() && isProject);
    }

    m_viewMenu.setVisible(isProject);

    if (m_layoutMenu != null) {
      m_layoutMenu.setVisible(isProject && !m_mainWindow.getProject().isScratchMode());
    }

    // Help is hidden only for a scratch-mode project; without a project it is always visible.
    m_helpMenu.setVisible(m_mainWindow.getProject() == null || (isProject && !m_mainWindow.getProject().isScratchMode()));

    if (activeTab != null) {
      // For a non-checkpoint design, the Close item is retitled, for example "Close " plus the
      // design name. A checkpoint design hides the item instead.
      if(!activeTab.getDesign().isCheckpoint()) {
        m_closeDesignItem.setText("Close " + activeTab.getDesignTask().getDesignName());
      } else {
        m_closeDesignItem.setVisible(false);
      }
    }

    // Ensure System/IP builder menu items have proper text (e.g. Save that changes)
    if(HSystem.isSystemViewMode() && activeTab instanceof SystemTab) {
      // In system-view mode, the save items take the active system tab's design name, giving "Save
      // <name>" and "Save <name> As...".
      m_saveBlockDesign.setText("Save " + activeTab.getDesignTask().getDesignName());
      m_saveBlockDesignAs.setText("Save " + activeTab.getDesignTask().getDesignName() + " As...");
    }

    // Hide the close design item for vivado lite
    if (HSystem.isVivadoLiteMode())
      m_closeDesignItem.setVisible(false);

    // Hide the reopen project/IP menus in standalone simulation mode.
    if (isSimulationStandaloneMode()) {
      m_reopenProjectMenu.setVisible(false);
      m_reopenIPMenu.setVisible(false);
    }

    if (m_ioReportMenu != null) {
      // The IO report submenu is shown when either of its two items is enabled.
      m_ioReportMenu.setVisible(m_ioReportItem.isEnabled() || m_ioNoiseItem.isEnabled());
    }

    // Remove extraneous separators (inappropriate ones, or adjacent ones).
    SwingUtils.hideDuplicateSeparators(m_fileMenu);
    // Separators are thinned last, after all visibility changes above, so the result matches the
    // final layout.
    SwingUtils.hideDuplicateSeparators(m_prjMenu);
    SwingUtils.hideDuplicateSeparators(m_chkptMenu);
    SwingUtils.hideDuplicateSeparators(m_editMenu);
    SwingUtils.hideDuplicateSeparators(m_viewMenu);
    SwingUtils.hideDuplicateSeparators(m_toolsMenu);
    SwingUtils.hideDuplicateSeparators(m_timingMenu);
    SwingUtils.hideDuplicateSeparators(m_dupTimingMenu);
    SwingUtils.hideDuplicateSeparators(m_reportsMenu);
    SwingUtils.hideDuplicateSeparators(m_windowMenu);
    SwingUtils.hideDuplicateSeparators(m_layoutMenu);
    SwingUtils.hideDuplicateSeparators(m_flowMenu);
    SwingUtils.hideDuplicateSeparators(m_helpMenu);
    SwingUtils.hideDuplicateSeparators(m_developerMenu);

    // Flow Navigator menu item. Display form includes the navigator name
    // and its current visibility.
    boolean isVisible = m_mainWindow.isFlowNavigatorVisible();
    String name = PAViews.FLOW_NAVIGATOR.getName();

    // Text is "<verb> <full name>".
    String verb;
    // Example: with the navigator visible, the caption becomes "Hide " plus the navigator's name.
    // The mnemonic is then set to 'v'.
    if (isVisible) {
      verb = "Hide ";
    } else {
      verb = "Show ";
    }

    m_showHideNavigator.setText(verb + name);

    m_showHideNavigator.setMnemonic('v');

    if (m_showHideECOToolbar != null) {
      boolean isAutohide = m_mainWindow.isECOToolBarAutoHide();
      // When the ECO toolbar auto-hides, the item offers "Show"; otherwise it offers "Hide". The
      // same text also replaces the item's description.
      String msg = (isAutohide ? "Show " : "Hide ") + PAViews.ECO_NAVIGATOR.getTabTitle();
      m_showHideECOToolbar.setText(msg);
      m_showHideECOToolbar.setDescriptionOverride(msg);
    }

    boolean isShowRR = FedUtils.isShowRoutingResources(getActiveProjectTab());
    m_showRoutingResourcesItem.setSelected(isShowRR);

    // Hide Simulation main menu in non-simulation mode.
    if (m_mainSimulationMenu != null) {
      m_mainSimulationMenu.setVisible(m_mainWindow.getActiveProjectTab() != null && m_mainWindow.getActiveProjectTab().getDesign().isSimulation());
    }

    if (m_dupTimingMenu != null) {
      // The duplicate timing submenu stays visible but is enabled only when the active tab has a
      // REPORT_TIMING command that can show. findCommand is called twice, and the second call runs
      // only after the first returned non-null.
      boolean canShow = (activeTab != null) && (activeTab.findCommand(PACommandNames.REPORT_TIMING) != null) && (activeTab.findCommand(PACommandNames.REPORT_TIMING).canShow());
      m_dupTimingMenu.setVisible(true);
      m_dupTimingMenu.setEnabled(canShow);
    }
  }

  /**
   * Shows an error dialog when the example project file is missing; otherwise it opens the project
   * through the PlanAheadTab.
   */
  private void openExample(String pprName) {
    File f = new File(pprName);
    if (!f.exists()) {
      HOptionPane.showMessageDialog(m_mainWindow,
        "Unable to find example project: " + pprName + ". Please check your installation.",
        "Missing File",
        JOptionPane.ERROR_MESSAGE);
    } else {
      getPlanAheadTab().openProject(pprName, true);
    }
  }

  /**
   * Adds menu items for opening each of the bundled example projects.
   *
   * @param menu the menu to which these items are added.
   */
  public void addOpenExampleProjectMenus(JComponent menu) {

    // Replaces menu's contents with three device-family submenus of example projects plus an
    // Embedded Design wizard item. The example items are disabled while a long task runs, checked
    // when this method runs. Each item resolves its project file only when clicked.
    menu.removeAll();

    HMenu kintexSubmenu = new HMenu("7 Series Kintex", PAResourceItoN.MainMenuMgr_7_SERIES_KINTEX);
    HMenu virtexSubmenu = new HMenu("7 Series Virtex", PAResourceItoN.MainMenuMgr_7_SERIES_VIRTEX);
    HMenu webpackSubmenu = new HMenu("7 Series Webpack", PAResourceItoN.MainMenuMgr_7_SERIES_WEBPACK);
    HMenu zynqSubmenu = new HMenu("7 Series Zynq", PAResourceItoN.MainMenuMgr_7_SERIES_ZYNQ);

    // Longest description; the other labels are padded to align with it.
    String nDashes = "Large mixed-language RTL project";
    String resourceKey = "Small RTL project - Kintex-7";
    // Every label pads its title to the rendered width of nDashes, the longest description, so the
    // descriptions after the titles line up.
    String text = getExampleText("BFT Core", "Small RTL project", nDashes, PAResourceItoN.MainMenuMgr_SMALL_RTL_PROJECT_KINTEX_7);
    HMenuItem projectMenuItem = new HMenuItem(text, PAResourceItoN.MainMenuMgr_SMALL_RTL_PROJECT_KINTEX_7);
    projectMenuItem.setEnabled(!HSystem.isLongTaskRunning());
    projectMenuItem.addActionListener(new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent e) {
      openExample(PAEnvUtils.getBftExampleProjectFile("Kintex7"));
    }});
    kintexSubmenu.add(projectMenuItem);

    resourceKey = "Small RTL project - Virtex-7";
    text = getExampleText("BFT Core", "Small RTL project", nDashes, PAResourceItoN.MainMenuMgr_SMALL_RTL_PROJECT_VIRTEX_7);
    projectMenuItem = new HMenuItem(text, PAResourceItoN.MainMenuMgr_SMALL_RTL_PROJECT_VIRTEX_7);
    projectMenuItem.setEnabled(!HSystem.isLongTaskRunning());
    projectMenuItem.addActionListener(new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent e) {
      openExample(PAEnvUtils.getBftExampleProjectFile("Virtex7"));
    }});
    virtexSubmenu.add(projectMenuItem);

    resourceKey = "Small RTL project - Webpack";
    text = getExampleText("BFT Core", "Small RTL project", nDashes, PAResourceItoN.MainMenuMgr_SMALL_RTL_PROJECT_WEBPACK);
    projectMenuItem = new HMenuItem(text, PAResourceItoN.MainMenuMgr_SMALL_RTL_PROJECT_WEBPACK);
    projectMenuItem.setEnabled(!HSystem.isLongTaskRunning());
    projectMenuItem.addActionListener(new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent e) {
      openExample(PAEnvUtils.getBftExampleProjectFile("Webpack"));
    }});
    webpackSubmenu.add(projectMenuItem);

    resourceKey = "Small IP project - Kintex-7";
    text = getExampleText("Wavegen (HDL)", "Small IP project", nDashes, PAResourceItoN.MainMenuMgr_SMALL_IP_PROJECT_KINTEX_7);
    projectMenuItem = new HMenuItem(text, PAResourceItoN.MainMenuMgr_SMALL_IP_PROJECT_KINTEX_7);
    projectMenuItem.setEnabled(!HSystem.isLongTaskRunning());
    projectMenuItem.addActionListener(new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent e) {
      openExample(PAEnvUtils.getWaveHDLExampleProject("Kintex7"));
    }});
    kintexSubmenu.add(projectMenuItem);

    resourceKey = "Small IP project - Virtex-7";
    text = getExampleText("Wavegen (HDL)", "Small IP project", nDashes, PAResourceItoN.MainMenuMgr_SMALL_IP_PROJECT_VIRTEX_7);
    projectMenuItem = new HMenuItem(text, PAResourceItoN.MainMenuMgr_SMALL_IP_PROJECT_VIRTEX_7);
    projectMenuItem.setEnabled(!HSystem.isLongTaskRunning());
    projectMenuItem.addActionListener(new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent e) {
      openExample(PAEnvUtils.getWaveHDLExampleProject("Virtex7"));
    }});
    virtexSubmenu.add(projectMenuItem);

    resourceKey = "Small IP project - Webpack";
    text = getExampleText("Wavegen (HDL)", "Small IP project", nDashes, PAResourceItoN.MainMenuMgr_SMALL_IP_PROJECT_WEBPACK);
    projectMenuItem = new HMenuItem(text, PAResourceItoN.MainMenuMgr_SMALL_IP_PROJECT_WEBPACK);
    projectMenuItem.setEnabled(!HSystem.isLongTaskRunning());
    projectMenuItem.addActionListener(new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent e) {
      openExample(PAEnvUtils.getWaveHDLExampleProject("Webpack"));
    }});
    webpackSubmenu.add(projectMenuItem);

    resourceKey = "Large mixed-language RTL project - Kintex-7";
    text = getExampleText("CPU (HDL)", "Large mixed-language RTL project", nDashes, PAResourceItoN.MainMenuMgr_LARGE_MIXED_LANGUAGE_RTL_PROJECT_KINTEX_7);
    projectMenuItem = new HMenuItem(text, PAResourceItoN.MainMenuMgr_LARGE_MIXED_LANGUAGE_RTL_PROJECT_KINTEX_7);
    projectMenuItem.setEnabled(!HSystem.isLongTaskRunning());
    projectMenuItem.addActionListener(new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent e) {
      openExample(PAEnvUtils.getCpuHdlExampleProjectFile("Kintex7"));
    }});
    kintexSubmenu.add(projectMenuItem);

    resourceKey = "Large mixed-language RTL project - Virtex-7";
    text = getExampleText("CPU (HDL)", "Large mixed-language RTL project", nDashes, PAResourceItoN.MainMenuMgr_LARGE_MIXED_LANGUAGE_RTL_PROJECT_VIRTEX_7);
    projectMenuItem = new HMenuItem(text, PAResourceItoN.MainMenuMgr_LARGE_MIXED_LANGUAGE_RTL_PROJECT_VIRTEX_7);
    projectMenuItem.setEnabled(!HSystem.isLongTaskRunning());
    projectMenuItem.addActionListener(new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent e) {
      openExample(PAEnvUtils.getCpuHdlExampleProjectFile("Virtex7"));
    }});
    virtexSubmenu.add(projectMenuItem);

    resourceKey = "Large synthesized netlist project - Kintex-7";
    text = getExampleText("CPU (Synthesized)", "Large synthesized netlist project", nDashes, PAResourceItoN.MainMenuMgr_LARGE_SYNTHESIZED_NETLIST_PROJECT);
    projectMenuItem = new HMenuItem(text, PAResourceItoN.MainMenuMgr_LARGE_SYNTHESIZED_NETLIST_PROJECT);
    projectMenuItem.setEnabled(!HSystem.isLongTaskRunning());
    projectMenuItem.addActionListener(new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent e) {
      openExample(PAEnvUtils.getCpuNetlistExampleProjectFile("Kintex7"));
    }});
    kintexSubmenu.add(projectMenuItem);

    // The Zynq submenu is not added.
    menu.add(webpackSubmenu);
    menu.add(kintexSubmenu);
    menu.add(virtexSubmenu);

    // Embedded design example wizard.
    projectMenuItem = new HMenuItem("Embedded Design...", PAResourceItoN.MainMenuMgr_EMBEDDED_DESIGN);
    projectMenuItem.setEnabled(!HSystem.isLongTaskRunning());
    projectMenuItem.addActionListener(new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent e) {
      ExampleProjectWizard dlg = new ExampleProjectWizard();
      HWizardDialog.showDialog(dlg);
    }});
    menu.add(projectMenuItem);
  }

  /**
   * Builds a label made of text1, padded with spaces up to the width of spacing, followed by text2.
   *
   * @param text1 the text at the beginning.
   * @param text2 the text at the end.
   * @param spacing the string whose rendered width the padded text1 should reach.
   * @param resource the resource of the menu item used to measure the font.
   */
  private String getExampleText(String text1, String text2, String spacing, HResource resource) {
    // Pads text1 with spaces to the pixel width of spacing, using the font of a menu item made
    // with resource, and then appends text2. Example: spacing measures 200 px, text1 50 px and a
    // space 4 px, so 150/4 gives 37 spaces. Integer division can leave the result up to 3 px
    // short. When text1 is wider than spacing, the count is zero or negative and no spaces are
    // added.
    HMenuItem menu = new HMenuItem("", resource);
    java.awt.Font font = menu.getFont();
    java.awt.FontMetrics fm = menu.getFontMetrics(font);

    // First, compute how much space we have to fill.
    int t = fm.stringWidth(spacing);

    // Now take stock of how much space the leading text takes up.
    int tw = fm.stringWidth(text1);

    // The space left over to fill with blanks.
    int s = t - tw;

    int sw = fm.stringWidth(" ");
    int ns = s/sw;

    StringBuilder sb = new StringBuilder(text1);

    for (int i = 0; i < ns; ++i) {
      sb.append(" ");
    }

    sb.append(text2);

    return sb.toString();
  }

  /**
   * Every PlanAheadTab lookup in this class goes through the main window, so these helpers cannot
   * be used after cleanup.
   */
  private PlanAheadTab getPlanAheadTab() {
    return m_mainWindow.getPlanAheadTab();
  }

  /**
   * Null-safe: returns null when there is no PlanAheadTab, and otherwise that tab's active project
   * tab.
   */
  private ProjectTab getActiveProjectTab() {
    return getPlanAheadTab() != null ? getPlanAheadTab().getActiveProjectTab() : null ;
  }

  static boolean isIPOnlyProject(PlanAheadTab paTab) {
    // True only when an active project tab exists and its project is IP-only. That tab's project
    // is assumed non-null.
    return (paTab.getActiveProjectTab() != null) && (paTab.getActiveProjectTab().getProject().isIPOnly());
  }
}
