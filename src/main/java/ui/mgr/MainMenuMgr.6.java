package ui.mgr;

import java.awt.Component;
import java.util.Collection;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import ui.MainWindow;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.cmd.CommandParent;
import ui.frmwork.cmd.RDICommands;
import ui.menu.HJideMenu;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.resource.PAResourceItoN;
import ui.toplevel.MainWinMenuMgr;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;
import ui.views.cmdhandler.labtools.OpenRecentTarget;
import ui.views.cmdhandler.labtools.ProgramDevice;
import ui.views.cmdhandler.labtools.vdp.AddCfgMem;

public class MainMenuMgr extends MainWinMenuMgr {
   private MainWindow m_mainWindow;

   private HJideMenu m_toolsMenu;
   private HJideMenu m_windowMenu;

   private HJideMenu m_reportsMenu;

   private HJideMenu m_mainSimulationMenu; 

   private HMenu m_designPlanningMenu;
   private HMenu m_ioPlanningMenu;
   private HMenu m_timingMenu;
   
   private HMenu m_reportingMenu;

   private HMenu m_analysisMenu;
   private HMenu m_programDeviceMenu;
   private HMenu m_addCfgMemDeviceMenu;
   private HMenu m_recentTargetMenu;
   private HMenuItem m_xhubStoreMenu;

   private void createToolsMenu() {
      m_toolsMenu = createJideMenu("Tools", PAResourceItoN.MainMenuMgr_TOOLS);
      m_toolsMenu.setMnemonic('t');
      
      // m_toolsMenu is assigned above, so the submenus built from here on can use it as their
      // parent.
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

      // The Labtools submenus are created at this point so their positions in Tools follow the
      // surrounding items. Their contents are filled only when the menu opens.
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
      // Starts hidden. The Tools listener sets it from HSystem.showXhubStores() each time the menu
      // opens.
      m_xhubStoreMenu.setVisible(false);

      // Custom Commands menu
      createCustomCommandsMenuItem(m_toolsMenu);
      
      // Vitis launch is left out entirely in Labtools standalone mode, together with its
      // separator.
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
         createInternalMenu(m_toolsMenu);
      }
      
      // Visibility is worked out again on every opening of Tools, so it follows whatever project
      // tab is active at that moment rather than at construction time.
      m_toolsMenu.addMenuListener(new MenuListener() {
		public void menuSelected(MenuEvent e) {
			// The null check must come first: the later calls in this condition run only after a
			// non-null tab, because && stops at the first false operand.
			boolean isDesignVisible = (m_mainWindow.getActiveProjectTab() != null &&
					!m_mainWindow.getActiveProjectTab().getDesign().isEmpty() &&
					(!m_mainWindow.getActiveProjectTab().getProject().isIPOnly()) &&
			        (!m_mainWindow.getActiveProjectTab().getProject().isScratchMode()));
			// This second getActiveProjectTab() call cannot see null, because isDesignVisible is
			// true only when a tab was present. Floorplanning stays hidden in pin planning mode
			// even when I/O Planning is shown.
			m_designPlanningMenu.setVisible(isDesignVisible && 
			        !m_mainWindow.getActiveProjectTab().getProject().isPinPlanningMode());
			 m_ioPlanningMenu.setVisible(isDesignVisible);
			 m_xhubStoreMenu.setVisible(HSystem.showXhubStores());
		}
		public void menuDeselected(MenuEvent e) {}
		public void menuCanceled(MenuEvent e) {}
    });
  }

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
      // This uses the same mnemonic 'i' as the IP status item at the top of this menu.
      createMenuCommand(cmd, menuItem);
   }

   private void createRecentTargetMenu() {
      m_recentTargetMenu = createMenu(m_toolsMenu, PACommandNames.OPEN_RECENT_TARGET.getCaption(true), 'e',
               PACommandNames.OPEN_RECENT_TARGET.getResource());

      // This listener is added to the Tools menu, not to the submenu, so the list is fresh before
      // the user can hover over it.
      m_toolsMenu.addMenuListener(new MenuListener() {
         public void menuSelected(MenuEvent e) {

            // The submenu is rebuilt from scratch each time Tools opens, so it must be emptied
            // first or targets from earlier openings would pile up.
            m_recentTargetMenu.removeAll();

            Collection<Component> items = OpenRecentTarget.getRecentTargets(getPlanAheadTab());
            // An empty list leaves the submenu disabled rather than removed, so it still shows
            // when a program and debug tab is active.
            m_recentTargetMenu.setEnabled(items.size() > 0);

            ProjectTab projectTab = m_mainWindow.getActiveProjectTab();
            m_recentTargetMenu.setVisible((projectTab != null) && projectTab.isProgramDebug());

            for (Component item : items) {
               m_recentTargetMenu.add(item);
            }

            // Showing or hiding submenus here can leave two separators next to each other in
            // Tools, so the cleanup must run after the visibility change.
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

            // Emptied on each opening of Tools so hardware devices from earlier openings do not
            // accumulate.
            m_programDeviceMenu.removeAll();

            Collection<HMenuItem> items = ProgramDevice.getHardwareDevices(getActiveProjectTab());
            // With no hardware devices the submenu is shown but disabled.
            m_programDeviceMenu.setEnabled(items.size() > 0);

            ProjectTab projectTab = m_mainWindow.getActiveProjectTab();
            m_programDeviceMenu.setVisible((projectTab != null) && projectTab.isProgramDebug());

            for (HMenuItem item : items) {
               m_programDeviceMenu.add(item);
            }

            // Runs after this submenu's visibility is set, so separators left adjacent by a hidden
            // entry are collapsed.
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

            // Emptied on each opening of Tools so memory devices from earlier openings do not
            // accumulate.
            m_addCfgMemDeviceMenu.removeAll();

            Collection<HMenuItem> items = AddCfgMem.getValidCfgMemDevices(getActiveProjectTab());
            m_addCfgMemDeviceMenu.setEnabled(items.size() > 0);

            ProjectTab projectTab = m_mainWindow.getActiveProjectTab();
            m_addCfgMemDeviceMenu.setVisible((projectTab != null) && projectTab.isProgramDebug());

            for (HMenuItem item : items) {
               // Icons are cleared on every item added to this submenu.
               item.setIcon(null);
               m_addCfgMemDeviceMenu.add(item);
            }

            // Runs after this submenu's visibility is set, so separators left adjacent by a hidden
            // entry are collapsed.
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
    // The Create Ports item loses its icon when icons are turned off. The other items here keep
    // whatever createMenuItem gave them.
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
    
    // Needs a final reference to bytePlanner, since the anonymous listener captures it.
    m_ioPlanningMenu.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				// Everest architectures show the byte planner under the Advanced I/O Planner
				// caption and resource. The check runs on every opening of I/O Planning.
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
     m_timingMenu = createMenu(m_toolsMenu, "Timing", 't', PAResourceItoN.MainMenuMgr_TIMING);
     m_timingMenu.setEnabled(true);
     // Timing is registered with the Tools menu through enableMenu right after it is created.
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
    // Report is registered with the Tools menu through enableMenu before its items are added.
    enableMenu(m_toolsMenu, m_reportingMenu);

    createReportSubMenu(m_reportingMenu);

 }

}
