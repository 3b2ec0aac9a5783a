package ui.mgr;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import ui.MainWindow;
import ui.cmd.CommandsProcessor;
import ui.data.design.SrcFile;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandName;
import ui.icon.HIcon;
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
import ui.views.simulation.util.SimulationUtils;
import ui.views.systembuilder.SystemTab;
import ui.views.systembuilder.SystemViewTclResultParser;
import ui.views.task.DesignTask;
import ui.views.task.ProjectTaskView;

public class MainMenuMgr extends MainWinMenuMgr
{
   //===================================================================
   // Variables...
   //===================================================================
   private MainWindow m_mainWindow;
   private HJideMenu m_flowMenu;
   private HJideMenu m_simMenu;
   private HMenu m_openImplDesignMenu;

   private EnvMenuItem m_gotoRTLItem;
   private EnvMenuItem m_gotoNetlistItem;
   private EnvMenuItem m_gotoHardwareItem;
   private EnvMenuItem m_gotoIOItem;
   private HMenuItem m_gotoIPIntegItem;
   private HMenuItem m_gotoSimulation;

   private HMenuItem m_gotoProjectManager;

   private boolean m_systemViewFlowMenuProcExists;

   /**
    * Pairs a flow menu item with a design task; the item's text switches to the design name once
    * that task view has at least one open project tab, and falls back to the command caption
    * otherwise.
    */
   private class EnvMenuItem
   {
      private JMenuItem m_menuItem;
      private DesignTask m_env;
      private CommandName m_cmd;
      private EnvMenuItem(JMenuItem menuItem, CommandName cmd, DesignTask env)
      {
         m_menuItem = menuItem;
         m_env = env;
         m_cmd = cmd;
      }

      public void update()
      {
         ProjectTaskView taskView = getPlanAheadTab().getTaskView(m_env);
         // With no task view for this design task the item keeps its previous text and icon.
         if(taskView == null) return;
         Collection<? extends ProjectTab> projectTabs = taskView.getProjectTabs();
         // A null tab collection counts as zero tabs, so the caption is used.
         int count = (projectTabs == null) ? 0 : projectTabs.size();
         m_menuItem.setIcon(MainMenuMgr.this.getIcon(getIcon(count)));
         m_menuItem.setText(getText(count));
      }

      private String getText(int count)
      {
         // For example, with count 0 the command caption is shown; with count 2 the design name is
         // shown.
         return (count > 0) ? m_env.getDesignName() : m_cmd.getCaption();
      }

      private HIcon getIcon(int count)
      {
         // Always returns null, so update() passes null into the outer getIcon for every count.
         return null;
      }
   }

   //-| |----------------------------------------------------------------
   //-| | Flow menu...
   //-|-----------------------------------------------------------------
   private void createFlowMenu()
   {
     m_flowMenu = createJideMenu("Flow", PAResourceItoN.MainMenuMgr_FLOW);
     m_flowMenu.setMnemonic('l');
     if (HSystem.isSystemViewMode())
     {
       m_systemViewFlowMenuProcExists = true;

       CommandName cmd = PACommandNames.VSI_CREATE_PLATFORM;
       HMenuItem menuItem = createMenuItem(m_flowMenu, cmd, 'p', isShowIcon());
       createMenuCommand(cmd, menuItem);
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
            // The listener does nothing while a command is running, so the menu shows whatever
            // state it last had.
            if(HSystem.isCommandRunning()) return;
            CommandsProcessor cmdProc = CommandsProcessor.sharedInstance();

            // query the vsi::flow_menu Tcl procedure, if present, for the flow menu options
            if (m_systemViewFlowMenuProcExists &&
                cmdProc.execDontEchoTclCommand("rdi::info_commands vsi::flow_menu") == 0 &&
                cmdProc.getResult().length() > 0)
            {
              // process available submenus
              cmdProc.execDontEchoTclCommand("vsi::flow_menu");
              // An empty result leaves the current menu contents in place rather than clearing
              // them to nothing.
              String flowMenuStr = cmdProc.getResult();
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
              m_systemViewFlowMenuProcExists = false;
              ProjectTab activeTab = m_mainWindow.getActiveProjectTab();
              if (activeTab instanceof SystemTab)
              {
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
       // The return keeps system-view mode from also building the standard flow menu below; every
       // listener registered above stays attached to m_flowMenu.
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
     m_gotoIOItem = new EnvMenuItem(menuItem, cmd, DesignTask.IO_EMPTY_PLANNING);
     cmd = PACommandNames.OPEN_IO_DESIGN;
     menuItem = createMenuItem(m_flowMenu, cmd, 'i');
     createMenuCommand(cmd, menuItem);
     m_flowMenu.addSeparator();
     cmd = PACommandNames.GOTO_SIMULATION;
     m_gotoSimulation = createMenuItem(m_flowMenu, cmd, 's');
     createMenuCommand(cmd, m_gotoSimulation);
     // Simulation commands go in a submenu whose entries are adjusted by SimulationUtils each time
     // it is opened, using the project's target simulator.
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
     // Anonymous listeners can only capture effectively final locals, hence this copy of
     // settingMenu.
     final HMenu finalSettingMenu = settingMenu;
     m_flowMenu.addMenuListener(new MenuListener()
       {
          public void menuSelected(MenuEvent e)
          {
             Project project = m_mainWindow.getProject();
             boolean canOpen = project != null && !project.isDiskless() && !project.isIPOnly();
             // m_mainWindow.getProject() is called again only after canOpen is known to be true,
             // so the short-circuit keeps it from being dereferenced when there is no project.
             m_simMenu.setVisible(canOpen && (!m_mainWindow.getProject().isPinPlanningMode()));
             if (finalSettingMenu != null)
             {
                 finalSettingMenu.setVisible(canOpen && (!m_mainWindow.getProject().isPinPlanningMode()));
                 // The Settings submenu is disabled when every child is hidden, so it is never
                 // opened empty.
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
           // The update is deferred to a later event-queue pass so it runs after any other
           // menuSelected listeners on m_flowMenu have changed item visibility; only then are
           // duplicate separators collapsed.
           SwingUtilities.invokeLater(() -> {
              Project project = m_mainWindow.getProject();
              boolean canOpen = project != null && !project.isDiskless() && !project.isIPOnly();
              m_gotoProjectManager.setVisible(canOpen);

              // All four EnvMenuItem fields are assigned in the non-system-view branch before this
              // listener is added, so none is null here.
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
     // Only the isPlatform flag decides the label and resource; tip is not read after these
     // assignments.
     String tip = "Open Platform";
     tip = "Open System";
     JMenu openBlockDesign =
           createMenu(m_flowMenu, isPlatform ? "Open Platform" : "Open System", 'o', isPlatform ? PAResourceItoN.MainMenuMgr_OPEN_PLATFORM : PAResourceItoN.MainMenuMgr_OPEN_SYSTEM);
     m_flowMenu.addMenuListener(new MenuListener()
     {
        public void menuSelected(MenuEvent e)
        {
           // Entries are rebuilt each time the Flow menu opens so the list follows the current
           // platform or system source files.
           openBlockDesign.removeAll();
           // Without a project the submenu is left empty and its enabled and visible state is not
           // changed.
           if(getPlanAheadTab().getProject() == null) return;
    
           ArrayList<SrcFile> files;
           if (isPlatform) {
             files = getPlanAheadTab().getProject().getFileMgr().getVsiPlatformFiles();
           } else {
             files = getPlanAheadTab().getProject().getFileMgr().getVsiSystemFiles();
           }

           Collection<HMenuItem> items = OpenBlockDesign.getOpenVsiBlockDesigns(getPlanAheadTab(), files);
           // An empty result disables the submenu instead of removing it.
           openBlockDesign.setEnabled(items.size() > 0);

           Project project = m_mainWindow.getProject();
           // The submenu is shown only for an on-disk, non-IP-only project in RTL mode, whatever
           // the item count.
           boolean isRSB = project != null && !project.isDiskless() && !project.isIPOnly() && project.isRTLMode();

           openBlockDesign.setVisible(isRSB);
           ProjectTaskView taskView = getPlanAheadTab().getTaskView(DesignTask.IP_INTEGRATOR);
           // The IP integrator and simulation goto items, when they exist, are shown only while
           // their task view has an open tab; they are null in system-view mode, which is why they
           // are checked.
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
   * Recursively turns parsed flow-menu maps into submenus; each map needs a "label" and may have a
   * "children" list of the same form.
   */
  private void buildSystemViewFlowMenu(JMenu parentMenu, List<Map> menuOptions) {
    for (Map menu : menuOptions) {
      // iterate through submenus
      String label = (String) menu.get("label");
      // Entries without a label are skipped along with any children they have.
      if (label == null) continue;

      // Every entry becomes a submenu, and every one uses mnemonic 'a'.
      JMenu submenu = createMenu(parentMenu, label, 'a', null);
      submenu.setEnabled(true);
      // check if submenus has children
      List children = (List) menu.get("children");
      if (children != null) {
        // A non-null children list becomes nested submenus; an empty list yields an empty submenu.
        buildSystemViewFlowMenu(submenu, children);
      } else {
        // no children, add this menu as menu item
        HMenuItem menuItem = new HMenuItem(new SystemViewMenuAction(menu), null);
        submenu.add(menuItem);
      }
    }
  }
}
