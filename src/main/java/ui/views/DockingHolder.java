/*
 * Builds the docking container for the main window's project tab. It registers the full set of
 * dockable tool views, rebuilds each frame's title-bar popup menu, and swaps a getting-started
 * workspace in and out of the docking workspace. The constructor installs the popup customizer on
 * the inherited m_dockingManager, and it fills the conditional-show set through
 * initConditionalShow. viewGettingStarted, removeGettingStarted and resetContents all treat the
 * workspace as holding at most one child, at index 0. These methods share the inherited fields
 * m_dockingManager, m_frameNames, m_currentTab, m_conditionalShow and m_mainWindow, which they
 * cast to MainWindow.
 */
package ui.views;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.docking.PopupMenuCustomizer;
import com.jidesoft.document.DocumentPane;
import com.jidesoft.plaf.basic.Resource;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ui.MainWindow;
import ui.data.common.ParamMgr;
import ui.frank.cmd.helper.FrankCommand;
import ui.frank.view.helper.FrankViewType;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.RDICommands;
import ui.menu.HMenuItem;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.lnf.HLookAndFeel;
import ui.utils.swing.HToolTipUtils;
import ui.views.workspace.BaseWorkspace;

public class DockingHolder extends DockingContainer {

  public DockingHolder(MainWindow win) {
    super(win);
    setName("Planahead_Tab");
    // Adds this class's views to the inherited m_conditionalShow set rather than replacing it, and
    // runs as soon as the superclass constructor returns.
    initConditionalShow();

    // The customizer runs each time a frame popup is built and re-adds entries in the fixed order
    // Close, Float, Maximize/Restore, Auto hide, each only when allowed.
    m_dockingManager.setPopupMenuCustomizer(new PopupMenuCustomizer() {
      @Override
      public void customizePopupMenu(JPopupMenu popup, DockingManager dockingManager, DockableFrame frame, boolean isOnTabbedPane) {
        // Clearing first drops the docking library's default entries, so the popup holds only what
        // this method adds below.
        popup.removeAll();

        // All four flags start true, so a frame that is not an HDockableFrame gets every entry the
        // window state and the frame itself permit.
        boolean canShowClose = true;
        boolean canShowFloat = true;
        boolean canShowMaximize = true;
        boolean canShowMinimize = true;

        if (frame instanceof HDockableFrame df) {
          canShowClose = df.canClose();
          canShowFloat = df.canFloat();
          canShowMaximize = df.canMaximize();
          canShowMinimize = df.canMinimize();
        }

        MainWindow mw = (MainWindow)m_mainWindow;
        // Close and Float also need a window that is not a scoped BD window and an open project;
        // with getProject() returning null both entries are left out.
        if (!mw.isScopedBDWindow() && mw.getProject() != null &&
            !mw.getProject().isScratchMode()) {  // No Close or Float entries in scratch mode
          if (canShowClose) {
            Action closeAction = frame.getCloseAction();
            String tip = "Close";
            JMenuItem closeMI = popup.add(new HMenuItem(closeAction, PAResourceAtoD.DockingHolder_CLOSE));
            closeMI.setName("DockableFrameTitlePane.close");
            // The mnemonic comes from the docking library's resource bundle for the default
            // locale, not from the PAResourceAtoD label given to HMenuItem.
            closeMI.setMnemonic(Resource.getResourceBundle(Locale.getDefault()).getString("DockableFrameTitlePane.closeMnemonic").charAt(0));
            closeMI.setIcon(HLookAndFeel.CLOSE_ICON);
          }

          if (canShowFloat) {
            // Passing isOnTabbedPane lets the library pick the floating action that fits a popup
            // opened from a tab.
            Action floatAction = frame.getFloatingAction(isOnTabbedPane);
            String tip = "Float";
            JMenuItem floatMI = popup.add(new HMenuItem(floatAction, PAResourceAtoD.DockingHolder_FLOAT));
            floatMI.setName("DockableFrameTitlePane.toggleFloating");
            floatMI.setMnemonic(Resource.getResourceBundle(Locale.getDefault()).getString("DockableFrameTitlePane.floatingMnemonic").charAt(0));
            floatMI.setIcon(HLookAndFeel.FLOAT_ICON);
            // A frame that is already floating gets the dock icon instead, because the same item
            // then docks it again; this overrides the icon set just above.
            if (frame.isFloated()) floatMI.setIcon(HLookAndFeel.DOCK_ICON);
          }
        }

        // Both the HDockableFrame flag and the frame's own isMaximizable must hold; either one
        // being false removes the item.
        if (canShowMaximize && frame.isMaximizable()) {
          String tip = "Maximize";
          JMenuItem maximizedMI = popup.add(new HMenuItem(frame.getMaximizeAction(), PAResourceAtoD.DockingHolder_MAXIMIZE));
          maximizedMI.setName("DockableFrameTitlePane.toggleMaximize");
          tip = "";
          // One item toggles both ways, so its text, mnemonic and icon are reset from the
          // library's restore or maximize strings, overriding the label HMenuItem set from the
          // resource.
          if (frame.isMaximized()) {
            tip = "Restore";
            tip = HResourceUtils.getDescription(PAResourceAtoD.DockingHolder_RESTORE);
            maximizedMI.setText(Resource.getResourceBundle(Locale.getDefault()).getString("DockableFrameTitlePane.restoreText"));
            maximizedMI.setMnemonic(Resource.getResourceBundle(Locale.getDefault()).getString("DockableFrameTitlePane.restoreMnemonic").charAt(0));
            maximizedMI.setIcon(HLookAndFeel.RESTORE_ICON);
          } else {
            tip = "Maximize";
            tip = HResourceUtils.getDescription(PAResourceAtoD.DockingHolder_MAXIMIZE);
            maximizedMI.setText(Resource.getResourceBundle(Locale.getDefault()).getString("DockableFrameTitlePane.maximizeText"));
            maximizedMI.setMnemonic(Resource.getResourceBundle(Locale.getDefault()).getString("DockableFrameTitlePane.maximizeMnemonic").charAt(0));
            maximizedMI.setIcon(HLookAndFeel.MAXIMIZE_ICON);
          }
          // In either branch the tooltip is the resource description picked above, passed through
          // processToolTipText.
          maximizedMI.setToolTipText(HToolTipUtils.processToolTipText(tip));
        }

        // Auto hide is offered only for docked frames; a floating frame never gets it, whatever
        // canShowMinimize says.
        if (!frame.isFloated() && canShowMinimize) {
          String tip = "Auto hide";
          JMenuItem minimizedMI = popup.add(new HMenuItem(frame.getAutohideAction(), PAResourceAtoD.DockingHolder_AUTO_HIDE));
          minimizedMI.setName("DockableFrameTitlePane.minimizeMnemonic");
        }
      }
    });
  }

  /**
   * Override to provide a different set of buttons for getting started.
   */
  @Override
  protected int getAvailableButtons() {
    // fewer buttons in scratch mode or in a scoped BD window
    MainWindow mw = (MainWindow)m_mainWindow;
    // Example: an open scratch-mode project gives 22, and so does an open project in a scoped BD
    // window. A normal project gives 31, and so does no project at all, even in a scoped window.
    return (mw.getProject() != null && (mw.getProject().isScratchMode() || mw.isScopedBDWindow())) ?
        22 :
        31;
   }

  @Override
  public ProjectTab getCurrentTab() {
    // The cast needs m_currentTab to be a ProjectTab or null; any other tab type would throw
    // ClassCastException here.
    return (ProjectTab)m_currentTab;
  }

  @Override
  public void cleanup() {
    // The getting-started workspace is detached and cleaned up before the superclass cleanup runs.
    removeGettingStarted();
    super.cleanup();
  }

  /**
   * @inheritDoc
   */
  @Override
  public void addAllDockingFrames() {
    // add all the views
    //== Sources
    addFrame(createFrame(PAViews.FILESET, PACommandNames.FILESET_WINDOW));
    // Every view placed in m_conditionalShow by initConditionalShow is created in this method;
    // ITERATIVE_IMPL_FLOW, VORPLEX_REPORTS_VIEW and DFX_SUMMARY_RESULTS are created only when
    // their flag holds.
    addFrame(createFrame(PAViews.SELECTION, PACommandNames.SELECTION_WINDOW));
    addFrame(createFrame(PAViews.HIGHLIGHT, PACommandNames.HIGHLIGHT_WINDOW));
    addFrame(createFrame(PAViews.MARK, PACommandNames.MARK_WINDOW));
    addFrame(createFrame(PAViews.FIND, PACommandNames.FIND_RESULTS_WINDOW));
    addFrame(createFrame(PAViews.FIND_IN_FILES, PACommandNames.FIND_IN_FILES_WINDOW));
    addFrame(createFrame(PAViews.LOG, PACommandNames.LOG_WINDOW));
    addFrame(createFrame(RDIViews.PROPERTIES, RDICommands.PROPERTIES));
    //== Misc
    addFrame(createFrame(PAViews.CONSOLE, PACommandNames.TCL_CONSOLE_WINDOW));
    addFrame(createFrame(PAViews.MESSAGES, PACommandNames.MESSAGE_WINDOW));
    addFrame(createFrame(PAViews.DESIGN_RUNS, PACommandNames.DESIGN_RUNS_WINDOW));
    // The flag is read only when frames are added, so turning it on later adds no frame unless
    // this method runs again.
    if (ParamMgr.isIterativeImplFlow()) {
      addFrame(createFrame(PAViews.ITERATIVE_IMPL_FLOW, PACommandNames.ITERATIVE_IMPL_WINDOW));
    }
    addFrame(createFrame(PAViews.PARTITION_CONFIGURATIONS, PACommandNames.PARTITION_CONFIGURATIONS_WINDOW));
    // The ECO navigator frame comes from createECOToolbar, which locks it in place and gives it a
    // custom hide button, unlike the plain frames around it.
    addFrame(createECOToolbar());
    addFrame(createFrame(PAViews.ECO_SCRATCH_PAD, PACommandNames.SCRATCH_PAD_WINDOW));
    addFrame(createFrame(PAViews.NETLIST, PACommandNames.NETLIST_WINDOW));
    //== PlanAhead
    addFrame(createFrame(PAViews.DEVICE_CONSTRAINTS, PACommandNames.DEVICE_CONSTRAINTS_WINDOW));
    addFrame(createFrame(PAViews.PHYSICAL_HIERARCHY, PACommandNames.PHYSICAL_CONSTRAINTS_WINDOW));
    addFrame(createFrame(PAViews.CLOCK_NETWORKS, PACommandNames.CLOCK_NETWORKS_RESULTS_WINDOW));
    addFrame(createFrame(PAViews.METRICS, PACommandNames.METRICS_WINDOW));
    addFrame(createFrame(PAViews.PORTS, PACommandNames.PORTS_WINDOW));
    //== Package
    addFrame(createFrame(PAViews.PACKAGE_PINS, PACommandNames.PACKAGE_PINS_WINDOW));
    addFrame(createFrame(PAViews.CLOCK_REGIONS, PACommandNames.CLOCK_REGIONS_WINDOW));
    //== Hard IP
    addFrame(createFrame(PAViews.HARD_IPS, PACommandNames.HARD_IPS_WINDOW));
    //== Debug
    addFrame(createFrame(PAViews.DEBUG, PACommandNames.DEBUG_WINDOW));
    addFrame(createFrame(PAViews.PROBES, PACommandNames.PROBES_WINDOW));
    //== Hardware Manager
    addFrame(createFrame(PAViews.HARDWARE, PACommandNames.HARDWARE_WINDOW));
    addFrame(createFrame(PAViews.HARDWARE_SIO_LINKS, PACommandNames.HARDWARE_SIO_LINKS_WINDOW));
    addFrame(createFrame(PAViews.HARDWARE_SIO_SCANS, PACommandNames.HARDWARE_SIO_SCANS_WINDOW));
    //== Power Estimation
    addFrame(createFrame(PAViews.POWER_ESTIMATION, PACommandNames.POWER_RESULTS_WINDOW));
    //== Simulation Scopes
    addFrame(createFrame(PAViews.SIMULATION_SCOPES, PACommandNames.SIMULATION_SCOPE_WINDOW));
    //== Simulation Objects
    addFrame(createFrame(PAViews.SIMULATION_OBJECTS, PACommandNames.SIMULATION_OBJECTS_WINDOW));
    //== Protocol Instances
    addFrame(createFrame(PAViews.SIMULATION_PROTOCOL_INSTANCES, PACommandNames.SIMULATION_PROTOCOL_INSTANCES_WINDOW));
    // One flag gates all three call-stack related views together.
    if (HSystem.isXsimCallStack()) {
      //== Call Stacks
      addFrame(createFrame(PAViews.SIMULATION_STACKS, PACommandNames.SIMULATION_STACKS_WINDOW));
      //== Call Stack Frames
      addFrame(createFrame(PAViews.SIMULATION_FRAMES, PACommandNames.SIMULATION_FRAMES_WINDOW));
      //== Locals
      addFrame(createFrame(PAViews.SIMULATION_LOCALS, PACommandNames.SIMULATION_LOCALS_WINDOW));
    }

    //== Implementation
    // Reports
    addFrame(createFrame(PAViews.REPORTS, PACommandNames.REPORTS_WINDOW));
    addFrame(createFrame(PAViews.TIMING_RESULTS, PACommandNames.TIMING_RESULTS_WINDOW));
    addFrame(createFrame(PAViews.UTILIZATION_RESULTS, PACommandNames.UTILIZATION_RESULTS_WINDOW));
    addFrame(createFrame(PAViews.GENERIC_REPORTS_RESULTS, PACommandNames.GENERIC_REPORTS_RESULTS_WINDOW));
    addFrame(createFrame(PAViews.POWER_OPT_RESULTS, PACommandNames.POWER_OPTIMIZATION_RESULTS_WINDOW));
    addFrame(createFrame(PAViews.HFN_GEN_RESULTS, PACommandNames.HFN_RESULTS_WINDOW));
    addFrame(createFrame(PAViews.DESIGN_ANALYSIS_RESULTS, PACommandNames.DESIGN_ANALYSIS_RESULTS_WINDOW));
    addFrame(createFrame(PAViews.CLOCK_UTILIZATION_RESULTS, PACommandNames.CLOCK_UTILIZATION_RESULTS_WINDOW));
    addFrame(createFrame(PAViews.DFV_HIER_BROWSER, PACommandNames.DFV_HIERARCHY_BROWSER_WINDOW));
    addFrame(createFrame(PAViews.QOR_SUGGESTIONS_RESULTS, PACommandNames.QOR_SUGGESTIONS_RESULTS_WINDOW));
    addFrame(createFrame(PAViews.QOR_ASSESSMENTS_RESULTS, PACommandNames.QOR_ASSESSMENTS_RESULTS_WINDOW));
    addFrame(createFrame(PAViews.IO_GEN_RESULTS, PACommandNames.IO_RESULTS_WINDOW));
    addFrame(createFrame(PAViews.IP_STATUS_RESULTS, PACommandNames.IP_STATUS_RESULTS_WINDOW));
    addFrame(createFrame(PAViews.METRIC_RESULTS, PACommandNames.METRIC_RESULTS_WINDOW));
    addFrame(createFrame(PAViews.SSN_RESULTS, PACommandNames.SSN_RESULTS_WINDOW));
    addFrame(createFrame(PAViews.DRC_RESULTS, PACommandNames.DRC_RESULTS_WINDOW));
    addFrame(createFrame(PAViews.METHODLOGY_RESULTS, PACommandNames.METHODOLOGY_RESULTS_WINDOW));
    addFrame(createFrame(PAViews.INCREMENTAL_REUSE_RESULTS, PACommandNames.INCREMENTAL_REUSE_RESULTS_WINDOW));
    //== System Design
    addFrame(createFrame(PAViews.SYSTEM_HIERARCHY, PACommandNames.SYSTEMTREE_WINDOW));
    addFrame(createFrame(PAViews.SYSTEM_SIGNALS, PACommandNames.SIGNAL_TREE_WINDOW));
    addFrame(createFrame(PAViews.SYSTEM_BOARD_COMPONENTS, PACommandNames.SYSTEM_BOARD_INTERFACE_WINDOW));
    //== Platform Design
    addFrame(createFrame(PAViews.PLATFORM_INTERFACES, PACommandNames.PLATFORM_INTF_WINDOW));
    //== Noc Design
    addFrame(createFrame(PAViews.NOC_OBJECTS, PACommandNames.NOC_OBJECTS_WINDOW));
    addFrame(createFrame(PAViews.NOC_CONNECTIVITY, PACommandNames.NOC_CONNECTIVITY_WINDOW));

    // Each helper checks its own mode flag and adds nothing when the mode is off.
    addFrankDockingFrames();
    addVorplexDockingFrames();
    addFrame(createFrame(PAViews.LINTER, PACommandNames.LINTER_WINDOW));

    if (HSystem.enableDfxSummaryReport()) {      
      addFrame(createFrame(PAViews.DFX_SUMMARY_RESULTS, PACommandNames.DFX_SUMMARY_RESULTS_WINDOW));
    }
  }

  private void addFrankDockingFrames() {
    // Returning early outside Frank mode leaves the Frank console frame unregistered.
    if (!HSystem.isFrankMode()) return;
    addFrame(createFrame(FrankViewType.CONSOLE, FrankCommand.FRANK_CONSOLE));
  }

  private void addVorplexDockingFrames() {
    if (HSystem.isVorplexMode()) {
      addFrame(createFrame(PAViews.VORPLEX_REPORTS_VIEW, PACommandNames.VORPLEX_REPORT_UNCONNECT_SITE_PIN));
    }
  }

  private HDockableFrame createECOToolbar() {
    final HDockableFrame frame = createFrame(PAViews.ECO_NAVIGATOR, PACommandNames.ECO_NAVIGATOR);
    // The tooltip actually set below comes from the resource description; this local string is not
    // passed to the frame.
    String tip = "Show ECO Navigator"; // default description if resources file is missing => will override anyway
    frame.setToolTipText(PAResourceAtoD.DockingHolder_SHOW_ECO_NAVIGATOR.getDescription());
    // The frame can take focus but cannot be rearranged, minimized, maximized, floated or closed,
    // so the custom button below is its only hide control.
    frame.setFocusable(true);
    frame.setRearrangable(false);
    frame.setCanMinimize(false);
    frame.setCanMaximize(false);
    frame.setCanFloat(false);
    frame.setCanClose(false);
    tip = "Hide ECO Navigator"; // default description if resources file is missing => will override anyway
    // The instance initializer sets the button's icon and tooltip when the action is created,
    // before the frame first draws the button.
    frame.setCustomButtonAction(new AbstractAction() {
      { // icon and tooltip of the hide button
        putValue(Action.SMALL_ICON, HLookAndFeel.MINIMIZE_ICON);
        putValue(Action.SHORT_DESCRIPTION, PAResourceAtoD.DockingHolder_HIDE_ECO_NAVIGATOR.getDescription());
      }
      @Override
      public void actionPerformed(ActionEvent ae) {
        // 8 is the west side auto-hide container
        int index = getDockingManager().getAutoHideContainer(8).getGroups().size();
        getDockingManager().autohideFrame(frame.getKey(), 8, index);
      }
    });
    return frame;
  }

  @Override
  protected void initConditionalShow() {
    // Every view added here is also created in addAllDockingFrames; the set only records
    // membership, and its inherited user decides how it is shown.
    m_conditionalShow.add(PAViews.CLOCK_NETWORKS);
    m_conditionalShow.add(PAViews.DRC_RESULTS);
    m_conditionalShow.add(PAViews.METHODLOGY_RESULTS);
    m_conditionalShow.add(PAViews.FIND);
    m_conditionalShow.add(PAViews.VORPLEX_REPORTS_VIEW);
    m_conditionalShow.add(PAViews.UTILIZATION_RESULTS);
    m_conditionalShow.add(PAViews.INCREMENTAL_REUSE_RESULTS);
    m_conditionalShow.add(PAViews.POWER_ESTIMATION);
    m_conditionalShow.add(PAViews.METRIC_RESULTS);
    m_conditionalShow.add(PAViews.SSN_RESULTS);
    m_conditionalShow.add(PAViews.FIND_IN_FILES);
    m_conditionalShow.add(PAViews.IP_STATUS_RESULTS);
    m_conditionalShow.add(PAViews.POWER_OPT_RESULTS);
    m_conditionalShow.add(PAViews.HFN_GEN_RESULTS);
    m_conditionalShow.add(PAViews.DESIGN_ANALYSIS_RESULTS);
    m_conditionalShow.add(PAViews.IO_GEN_RESULTS);
    m_conditionalShow.add(PAViews.GENERIC_REPORTS_RESULTS);
    m_conditionalShow.add(PAViews.CLOCK_UTILIZATION_RESULTS);
    m_conditionalShow.add(PAViews.DFV_HIER_BROWSER);
    m_conditionalShow.add(PAViews.QOR_SUGGESTIONS_RESULTS);
    m_conditionalShow.add(PAViews.QOR_ASSESSMENTS_RESULTS);
    m_conditionalShow.add(PAViews.HARD_IPS);
    m_conditionalShow.add(PAViews.LINTER);
    m_conditionalShow.add(PAViews.ITERATIVE_IMPL_FLOW);
    m_conditionalShow.add(PAViews.DFX_SUMMARY_RESULTS);
  }

  /**
   * @inheritDoc
   */
  @Override
  protected HInternalFrame getDockedView(View view) {
    // The current tab is asked first, and the PlanAhead tab is the fallback; the result is null
    // only when neither holds a docked view for this type.
    HInternalFrame newView = m_currentTab.getDockedView(view);
    if (newView == null) newView = ((ProjectTab)m_currentTab).getPlanAheadTab().getDockedView(view);
    return newView;
  }

  /**
   * @inheritDoc
   */
  @Override
  public void resetContents() {
    // Only the single workspace child at index 0 and the first content child of each registered
    // frame are detached; frames missing from the manager are skipped.
    if (m_dockingManager.getWorkspace().getComponentCount() > 0) {
      m_dockingManager.getWorkspace().remove(0);
    }
    for (String frameName : m_frameNames) {
      DockableFrame frame = m_dockingManager.getFrame(frameName);
      if (frame != null && frame.getContentPane().getComponentCount() > 0) {
        frame.getContentPane().remove(0);
      }
    }
    // Visible states are saved after contents are detached and before the current tab is cleared.
    saveCurrentVisibleStates();
    m_currentTab = null;
  }

  /**
   * Replaces the workspace with a fresh BaseWorkspace that shows only the given view. It hides
   * every registered view except the console, then re-attaches and shows the console unless the
   * program is in Frank or PDM mode.
   */
  public void viewGettingStarted(HInternalFrame view) {
    if (m_dockingManager.getWorkspace().getComponentCount() > 0) {
      m_dockingManager.getWorkspace().remove(0);
    }

    BaseWorkspace ws = new BaseWorkspace(PAViews.WORKSPACE, ((MainWindow)m_mainWindow).getPlanAheadTab());
    ws.getDocumentPane().setTabbedPaneCustomizer(new DocumentPane.TabbedPaneCustomizer() {
      public void customize(JideTabbedPane tabbedPane) {
        // Hiding the tab area makes the single getting-started view fill the workspace with no tab
        // strip.
        tabbedPane.setShowTabArea(false);
        tabbedPane.setFocusable(false);
      }
    });
    // A null view leaves the new workspace empty but still installs it.
    if (view != null) ws.addView(view, BaseWorkspace.TabGroup.NONE, false, true);
    m_dockingManager.getWorkspace().add(ws);
    for (String frameName : m_frameNames) {
      // Frame names that PAViews.getView cannot map return null and are left as they are; the
      // console is kept visible on purpose.
      View type = PAViews.getView(frameName);
      if (type != null && !type.equals(PAViews.CONSOLE)) {
        hideView(type);
      }
    }

    if (!HSystem.isFrankOrPdmMode()) {
      DockableFrame frame = m_dockingManager.getFrame(PAViews.CONSOLE.getName());
      // The console content is re-added only when the frame is empty, for example after
      // resetContents detached it, so it is never added twice.
      if (frame != null && frame.getContentPane().getComponentCount() == 0) {
        frame.getContentPane().add(((MainWindow)m_mainWindow).getPlanAheadTab().getDockedView(PAViews.CONSOLE));
      }
      showView(PAViews.CONSOLE);
    }
  }

  @Override
  public void removeGettingStarted() {
    // Only a BaseWorkspace child gets cleanup after removal; any other component is just detached,
    // and the instanceof test also rules out null.
    if (m_dockingManager.getWorkspace().getComponentCount() > 0) {
      Component comp = m_dockingManager.getWorkspace().getComponent(0);
      m_dockingManager.getWorkspace().remove(0);
      if (comp != null && comp instanceof BaseWorkspace) {
        BaseWorkspace ws = (BaseWorkspace) comp;
        ws.cleanup();
      }
    }
  }
}
