package ui.mgr;
import java.util.ArrayList;
import java.util.Collection;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import ui.MainWindow;
import ui.data.common.ParamMgr;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandName;
import ui.icon.HIcon;
import ui.menu.HCheckBoxMenuItem;
import ui.menu.HJideMenu;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.toplevel.MainWinMenuMgr;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;
import ui.views.cmdhandler.OpenBlockDesign;
import ui.views.task.DesignTask;
import ui.views.task.ProjectTaskView;
import ui.views.task.flownavigator.FlowNavigator;


/*-*****************
* Main menu
*-*****************/

/**
* Manage main menu items
*/
public class MainMenuMgr extends MainWinMenuMgr {

    private MainWindow m_mainWindow;

    private HJideMenu m_flowMenu;
    private HMenu m_openImplDesignMenu;
    private HMenuItem m_gotoIPIntegItem;
    private HMenuItem m_gotoSimulation;
    private HJideMenu m_windowMenu;
    private HMenu m_dashboardMenu;
    private HMenuItem menuItemImpl;
    private HMenuItem menuItemImplReport;

    /**
     * Adds the block design submenu to the Flow menu and rebuilds it each time the Flow menu
     * opens; it also updates whether the IP integrator and simulation go-to items show.
     */
    private void createOpenBlockDesignMenu() {
      // The caption and resource switch together on system view mode, so both must change as a
      // pair if one does.
      final JMenu openBlockDesign =
        createMenu(m_flowMenu, HSystem.isSystemViewMode() ? "Open Platform" : "Open Block Design", 'o',
                   HSystem.isSystemViewMode() ? PAResourceItoN.MainMenuMgr_OPEN_PLATFORM : PAResourceItoN.MainMenuMgr_OPEN_BLOCK_DESIGN);
      m_flowMenu.addMenuListener(new MenuListener() {
        @Override
        public void menuSelected(MenuEvent e) {
          // The submenu is emptied first because this runs on every showing of the Flow menu;
          // without it the design items would pile up one more time per opening.
          openBlockDesign.removeAll();
          Collection<HMenuItem> openList = OpenBlockDesign.getOpenBlockDesigns(getPlanAheadTab());
          // An empty list leaves the submenu disabled; its visibility is set separately below.
          openBlockDesign.setEnabled(openList.size() > 0);

          Project project = m_mainWindow.getProject();
          // The submenu shows only for an open project that is on disk, not IP-only and in RTL
          // mode; with no project it is hidden.
          boolean isRSB = project != null && !project.isDiskless() && !project.isIPOnly() && project.isRTLMode();
          openBlockDesign.setVisible(isRSB);
          ProjectTaskView taskView = getPlanAheadTab().getTaskView(DesignTask.IP_INTEGRATOR);
          // These go-to items are filled in elsewhere and may still be null, so each is checked
          // before use.
          if (m_gotoIPIntegItem != null) {
            // Shown only when the task view exists and has at least one project tab open.
            m_gotoIPIntegItem.setVisible(taskView != null && taskView.getProjectTabs().size() > 0);
          }
          taskView = getPlanAheadTab().getTaskView(DesignTask.SIMULATION);
          if (m_gotoSimulation != null) {
            m_gotoSimulation.setVisible(taskView != null && taskView.getProjectTabs().size() > 0);
          }

          for (HMenuItem item : openList) {
            openBlockDesign.add(item);
          }

          // Runs last, after items have been shown or hidden, so separators left next to each
          // other by hidden items collapse to one.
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
      // The '&' mnemonic is passed as given; the caption comes from the results-analysis design
      // name so the label follows that name.
      m_openImplDesignMenu = createMenu(m_flowMenu, "Open " + DesignTask.RESULTS_ANALYSIS.getDesignName(),
                                        '&', PAResourceItoN.MainMenuMgr_OPEN);
      m_flowMenu.addMenuListener(new MenuListener() {
        @Override
        public void menuSelected(MenuEvent e) {
          // Cleared on each showing because the checkbox items are built fresh from the current
          // tab; reusing old entries would leave closed designs listed and duplicate open ones.
          m_openImplDesignMenu.removeAll();
          ArrayList<HCheckBoxMenuItem> openList = FlowNavigator.getOpenImplDesignCheckboxMenuItems(getPlanAheadTab());
          // With no openable designs the submenu stays visible but disabled, so it shows as greyed
          // out rather than vanishing.
          m_openImplDesignMenu.setEnabled(openList.size() > 0);
          Project project = m_mainWindow.getProject();
          boolean canOpen = (project != null && !project.isDiskless() && !project.isIPOnly());
          // This reads the project a second time instead of using the local; it is only
          // dereferenced when canOpen is true, which already ruled out a null project.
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
     * Builds the Window menu. The order of calls here is the order items appear, and separators
     * split the menu into groups; conditional blocks drop their items out entirely rather than
     * hiding them, so those flags are read only once, when the menu is built.
     */
    private void createWindowMenu() {
      m_windowMenu = createJideMenu("Window", PAResourceItoN.MainMenuMgr_WINDOW);
      m_windowMenu.setMnemonic('w');
      CommandName cmd = PACommandNames.PROJECT_SUMMARY;
      // Each item is made and then bound to its command through createMenuCommand; an item made
      // without that second call would appear but not be tied to its command.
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
      // '@' is passed as the mnemonic for several items here and below, just as given.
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
      // Only this item passes false as the extra argument; the rest use the shorter overload.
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
      // The HTML address map window is added only when some embedded HTML viewer is available; the
      // browser variant below is always added.
      if (HSystem.isJavaFxHtmlViewerSupported(true) || ParamMgr.isUseJavaCef() || ParamMgr.isUseJXBrowser()) {
        cmd = PACommandNames.ADDRESS_MAP_HTML_WINDOW;
        menuItem = createMenuItem(m_windowMenu, cmd, '@');
        createMenuCommand(cmd, menuItem);
      }
      cmd = PACommandNames.ADDRESS_MAP_HTML_BROWSER;
      menuItem = createMenuItem(m_windowMenu, cmd, '@');
      createMenuCommand(cmd, menuItem);

      // At most one isolation editor item is added: the window when the isolation GUI is shown,
      // otherwise the browser variant.
      if (ParamMgr.isEnableIsolationEditorHtml()) {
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
      // The log window is left out in labtools standalone mode.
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
      // These two items are kept in fields so the Window menu listener can disable them later.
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
      // This item is held in its own local rather than the shared menuItem variable.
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
      // The stack, frame and locals windows are added only as a group, when the xsim call stack is
      // enabled.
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

      // The dashboard submenu is built under the Window menu using the caption and resource of the
      // create-dashboards command, with its icon cleared.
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
            // The dashboard submenu shows only while the base tab is in program debug; it is
            // checked again on each opening.
            m_dashboardMenu.setVisible(getPABaseTab().isProgramDebug());
          }

          // Called after the dashboard visibility change so that any separators left adjacent
          // collapse.
          SwingUtils.hideDuplicateSeparators(m_windowMenu);

          ProjectTab projectTab = m_mainWindow.getActiveProjectTab();
          // Without an active project tab the project is null, and the Rubik check below is
          // skipped.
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
  }
