/*
 * Shows debug cores and debug nets in two bottom tabs, with a toolbar whose expand, collapse and
 * search buttons act on whichever tab is selected. Construction first builds both debug graphs
 * through the project's DebugCoreMgr, then creates the tabs, the toolbar and the search
 * registration, and only then installs listeners. Tcl events from the design's floorplan update
 * the cores tree piece by piece and regenerate the nets panel with a disable/enable pair. Events
 * from the selection, netlist and project refresh the toolbar or clear and re-enable the tables.
 * cleanup removes every listener added in _installListeners.
 */
package ui.views.labtools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.chipscope.DebugCore;
import ui.data.chipscope.DebugCoreIter;
import ui.data.chipscope.DebugCoreMgr;
import ui.data.chipscope.DebugCoreVector;
import ui.data.chipscope.DebugGraph;
import ui.data.chipscope.DebugPort;
import ui.data.chipscope.DebugPortIter;
import ui.data.chipscope.DebugPortVector;
import ui.data.netlist.collection.NetVector;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.common.selectablepanel.SelectableTreeTablePanel;
import ui.dlg.debug.DebugCoresTreePanel;
import ui.dlg.debug.DebugNetsTreePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.AbstractAutoScrollCBAction;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;

/**
 * DebugView is a tool window that shows two tabs: 1) one tab for tree table of
 * debug cores 2) one tab for table of debug nets
 * 
 * This view can be docked like other tool windows. Each open Project will only
 * have one instance of this view
 * 
 */
public class DebugView extends HInternalFrame implements HEventListener,
      ActionListener, HTclEventListener {

   /**
    * Kept so cleanup can remove the listener that _installListeners added to the project.
    */
   private Project m_project;
   private ProjectTab m_projTab;
   /**
    * The cores tab is index 0 and the nets tab is index 1; getComponent and the toolbar's
    * updateToolbar override both depend on this order.
    */
   private HTabbedPane m_tabbedPane; // two tabs
   private DebugCoresTreePanel m_coresTreePanel; // debug cores tree table panel
   // debug nets tree table panel
   private DebugNetsTreePanel m_debugNetsTreeTablePanel; 

   // Set while a netlist update is in progress so the tables are cleared only once
   private boolean m_netlistUpdateBefore;
   // Auto scroll
   private HCheckBox m_autoScrollCB;
   
   /**
    * Passed as the shortcut suffix to the search, collapse, expand and command buttons of this
    * view's toolbar.
    */
   private static final String SHORTCUT_SUFFIX = "_debug_view";

   /**
    * Constructor
    */
   public DebugView(ProjectTab projectTab) {
      super(PAViews.DEBUG, projectTab);

      m_projTab = projectTab;
      m_project = projectTab.getProject();
      // _init reads m_projTab and m_project, so both fields must be assigned before this call.
      _init();
   }

   /**
    * Initialize the debug view
    */
   private void _init() {
      // Both graphs are built before the panels are created and loaded below; the
      // DEBUG_GRAPH_STALE handler later refreshes them through the same manager.
      DebugCoreMgr mgr = m_projTab.getProject().getDebugCoreMgr(m_projTab.getNetlist());
      mgr.createDebugGraph();
      mgr.createAssignDebugNetGraph();
      setLayout(new BorderLayout());

      // createPanel assigns m_tabbedPane and both panel fields, which updateToolbar and the search
      // registration below dereference.
      add(createPanel(), BorderLayout.CENTER);
      
      // Create and set properties for the toolbar
      HToolBar bar = createToolbar();
      bar.setOrientation(SwingConstants.HORIZONTAL);
      // Runs once up front so the Create button's visibility matches the initially selected cores
      // tab.
      updateToolbar();
      add(bar, BorderLayout.NORTH);
      
      // Both panels share the one search button, so a search reaches either tab.
      AbstractSearchablePanel.registerSearchPanel(getSearchButton(), m_coresTreePanel);
      AbstractSearchablePanel.registerSearchPanel(getSearchButton(), m_debugNetsTreeTablePanel);

      // Listeners are installed last, after both panels exist, because the handlers use the panel
      // fields without null checks.
      _installListeners();
   }

   /* Install listeners */
   private void _installListeners() {
      // Tcl listeners are scoped to this design's floorplan; cleanup drops them all with
      // removeAllListeners.
      Floorplan f = m_projTab.getDesign().getFloorplan();
      HTclEventBroker b = HTclEventBroker.sharedInstance();
      b.addListener(RDITclEventType.DEBUG_CORE_ADD, f, this);
      b.addListener(RDITclEventType.DEBUG_PORT_ADD, f, this);
      b.addListener(RDITclEventType.DEBUG_CORE_DELETE, f, this);
      b.addListener(RDITclEventType.DEBUG_PORT_DELETE, f, this);
      b.addListener(RDITclEventType.DEBUG_PORT_CONFIG_CHANGE, f, this);
      b.addListener(RDITclEventType.MARK_DEBUG_NET, f, this);
      b.addListener(RDITclEventType.UNMARK_DEBUG_NET, f, this);
      b.addListener(RDITclEventType.DEBUG_GRAPH_STALE, f, this);

      // Selection, netlist and project events all arrive in handleEvent.
      m_projTab.getSelection().addEventListener(this);
      m_projTab.getNetlist().addEventListener(this);
      m_project.addEventListener(this);
   }
   
   /**
    * Creates the debug tabs
    * 
    * @return HTabbedPane
    */
   private HTabbedPane createPanel() {
      String tip; 

      tip = "Tabbed Pane";
      m_tabbedPane = new HTabbedPane(m_projTab, false, false,
            PAResourceAtoD.DebugView_TABBED_PANE);
      m_tabbedPane.setName("DebugView");
      m_tabbedPane.setTabPlacement(SwingConstants.BOTTOM);
      setLayout(new BorderLayout());
      addTabContent();
      // Switching tabs reruns updateToolbar so the Create button is shown only on the cores tab.
      m_tabbedPane.addChangeListener(new ChangeListener() {
      @Override
         public void stateChanged(ChangeEvent e) {
            updateToolbar();
         }
      });
      return m_tabbedPane;
   }

   /**
    * Add content to tabs
    */
   private void addTabContent() {
      String tip;
      
      tip = "Debug Cores Tree Table";
      m_coresTreePanel = new DebugCoresTreePanel(m_projTab, true, false,
            PAResourceAtoD.DebugView_DEBUG_CORES_TREE_TABLE);
      m_coresTreePanel.setName("ChipscopeTreeTablePanel");
      // Each panel is loaded as soon as it is created; loadAll reloads both later.
      m_coresTreePanel.loadAll();
      m_coresTreePanel.setAutoExpand(true);
      
      m_debugNetsTreeTablePanel = new DebugNetsTreePanel(m_projTab);
      m_debugNetsTreeTablePanel.setName("DebugNetsTreeTablePanel");
      m_debugNetsTreeTablePanel.loadAll();
      m_debugNetsTreeTablePanel.setAutoExpand(true);
      
      // The cores tab is added first so it takes index 0.
      m_tabbedPane.addTab("Debug Cores", m_coresTreePanel, 
                          PAResourceAtoD.DebugView_DEBUG_CORES);
      m_tabbedPane.addTab("Debug Nets", m_debugNetsTreeTablePanel, 
                          PAResourceAtoD.DebugView_DEBUG_NETS);
      m_tabbedPane.setSelectedComponent(m_coresTreePanel);
   }

   /**
    * Call to load all info in both the panels
    */
   public void loadAll() {
      if (m_coresTreePanel != null) {
         m_coresTreePanel.loadAll();
      }
      if (m_debugNetsTreeTablePanel != null) {
         m_debugNetsTreeTablePanel.loadAll();
      }
   }

   /**
    * Handler for non-TCL events
    */
   @Override
   public void handleEvent(final HEvent event) {
      // Types not listed here are ignored.
      switch (event.getType()) {
         case 7:
            updateToolbar();
            repaint();
            break;
         case 41:
            // The tables are cleared only for the first type 41 event; the flag stays set until a
            // type 42 event. Example: 41, 41, 42 disables and clears each table once, then
            // re-enables both and resets the flag.
            if (!m_netlistUpdateBefore) {
               m_coresTreePanel.disableTable();
               m_coresTreePanel.clearTable();
               m_debugNetsTreeTablePanel.disableTable();
               m_debugNetsTreeTablePanel.clearTable();
            }
            m_netlistUpdateBefore = true;
            break;
         case 42:
            m_netlistUpdateBefore = false;
            m_coresTreePanel.enableTable();
            m_debugNetsTreeTablePanel.enableTable();
            // After re-enabling, the view is shown without activation, and only if the cores panel
            // is not empty.
            if (!isEmpty()) {
               makeVisible(false);
            }
            break;
         case 80:
         case 81:
            repaint();
            break;
      }
   }

   /**
    * Handles callbacks from Tcl commands 
    */
   @Override
   public void handleTclEvent(final HTclEvent event) {
      // The cast relies on this view registering only for RDITclEventType events.
      RDITclEventType eventType = (RDITclEventType) event.getType();
      switch (eventType) {
      case DEBUG_GRAPH_STALE:
          {
            DebugCoreMgr mgr = m_projTab.getProject().getDebugCoreMgr(m_projTab.getNetlist());
            DebugGraph debugGraph = mgr.getDebugGraph();
            DebugGraph debugGraph2 = mgr.getAssignDebugNetGraph();
            // The assigned-net graph is updated whenever it is stale. The main graph is updated,
            // and both panels reloaded, whenever it is not suspended, whether or not it is stale.
            if ((debugGraph2!=null) && (debugGraph2.isGraphStale())) {
               debugGraph2.updateGraph(false);
            }
            if ((debugGraph!=null) && (!debugGraph.isSuspended())) {
               debugGraph.updateGraph(false);
               loadAll();
            }
            break;
         }
         case DEBUG_CORE_ADD: 
         {
            // The new core is added to the cores tree incrementally, while the nets panel is
            // regenerated by disabling and re-enabling it.
            DebugCore core = new DebugCore(event.getDataCPtr());
            m_coresTreePanel.addNewDebugCore(core);
            m_debugNetsTreeTablePanel.disableTable();
            m_debugNetsTreeTablePanel.enableTable();
            // Passing true activates the view even when it is already visible.
            makeVisible(true);
            break;
         }
         case DEBUG_PORT_ADD:
         {
            DebugPort port = new DebugPort(event.getDataCPtr());
            m_coresTreePanel.addNewDebugPort(port);
            m_debugNetsTreeTablePanel.disableTable();
            m_debugNetsTreeTablePanel.enableTable();
            break;
         }
         case DEBUG_CORE_DELETE:
         {
            // Only the before phase is handled; each core in the vector is removed from the cores
            // tree, and the after phase is ignored.
            if (event.isBefore()) {
               DebugCoreVector dcs = new DebugCoreVector(event.getDataCPtr());
               DebugCoreIter iter = dcs.createIter();
               while (iter.hasNext()) {
                  m_coresTreePanel.removeDebugCore(iter.next());
               }
            }
            break;
         }
         case DEBUG_PORT_DELETE:
         {
            // As with cores, ports are removed on the before phase only.
            if (event.isBefore()) {
               DebugPortVector dps = new DebugPortVector(event.getDataCPtr());
               DebugPortIter iter = dps.createIter();
               while (iter.hasNext()) {
                  m_coresTreePanel.removeDebugPort(iter.next());
               }
            }
            break;
         }
         case DEBUG_PORT_CONFIG_CHANGE:
            // Only the after phase updates the port in the cores tree; the before phase is
            // ignored.
            if (event.isAfter()) {
               DebugPort port = new DebugPort(event.getDataCPtr());
               m_coresTreePanel.updateDebugPort(port);
            }
            break;
        case MARK_DEBUG_NET:
        {
            if (event.isAfter()) {
               // Marked nets are added to the cores tree incrementally, and the nets panel is
               // regenerated.
               m_coresTreePanel.addNewMarkedNets(new NetVector(event.getDataCPtr()));
               m_debugNetsTreeTablePanel.disableTable();
               m_debugNetsTreeTablePanel.enableTable();
            }
            break;
         }
         case UNMARK_DEBUG_NET:
         {
            // Nets were unmarked, so regenerate both tables
            if (event.isAfter()) {
               // Both tables are disabled before either is re-enabled.
               m_coresTreePanel.disableTable();
               m_debugNetsTreeTablePanel.disableTable();
               m_coresTreePanel.enableTable();
               m_debugNetsTreeTablePanel.enableTable();
            }
            break;
        }
      }
   }
    
   /**
    * Used for toolbar events
    */
   public void actionPerformed(ActionEvent e) {
      // getComponent picks the panel from the selected tab, so expand and collapse act only on the
      // visible tab; other command strings fall through and do nothing.
      Component component = getComponent();
      if ((component instanceof DebugCoresTreePanel) ||
          (component instanceof DebugNetsTreePanel)) {
         String cmd;
         cmd = e.getActionCommand();
            switch (cmd) {
            case "expand_all":
               ((SelectableTreeTablePanel) component).expandAll();
               break;
            case "collapse_all":
               ((SelectableTreeTablePanel) component).collapseAll();
               break;
            case "autoscroll_to_selection":
               // this is handled by the panel checkbox,
               // view can ignore this 
               break;
         }
      }
   }

   /**
    * Creates and returns the HToolBar for the DebugView
    * @return HToolBar
    */
   private HToolBar createToolbar() {
      // Create and set all properties of view toolbar
      m_toolBar = new HToolBar(PAViews.DEBUG, this, m_baseTab) {
         // The base update runs first, then the Create button's visibility is set from the
         // selected tab.
         public void updateToolbar() {
            super.updateToolbar();
            // The create button is only shown on the cores tab
            boolean isCoresTab = m_tabbedPane.getSelectedIndex() == 0;
            getButton("Create").setVisible(isCoresTab);
         }
      };
      String tip;

      // search button
      AbstractSearchablePanel.createSearchButton(m_toolBar, this, SHORTCUT_SUFFIX);

      // collapse all tree button
      m_toolBar.createCollapseAllButtonWithCustomAction(this, this,
            SHORTCUT_SUFFIX);

      // expand all tree button
      m_toolBar.createExpandAllButtonWithCustomAction(this, this,
            SHORTCUT_SUFFIX);

      // Add Chipscope Debugger Wizard
      m_toolBar.createCommandButton(PACommandNames.DEBUG_WIZARD, this,
            SHORTCUT_SUFFIX);

      // Add Create CommandNames
      tip = "Create";
      // The Create split button offers two commands, one for a debug core and one for a debug
      // port.
      ArrayList<CommandName> cmds = new ArrayList<CommandName>();
      cmds.add(PACommandNames.CREATE_DEBUG_CORE);
      cmds.add(PACommandNames.CREATE_DEBUG_PORT);
      m_toolBar.createSplitComboButton(tip,
                                   HIcon.ADD,
                                   tip,
                                   PAResourceAtoD.DebugView_CREATE,
                                   cmds,
                                   false);
      
      // Add Assign Debug Net button
      m_toolBar.createCommandButton(PACommandNames.ASSIGN_DEBUG_NET, this,
            SHORTCUT_SUFFIX);
      
      // Add autoscroll check box
      ArrayList<HCheckBox> checkBoxList = new ArrayList<HCheckBox>();
      tip = "Autoscroll Check Box";
      m_autoScrollCB = new HCheckBox(new AutoScrollCBAction(),
                                     PAResourceAtoD.DebugView_AUTOSCROLL_CHECK_BOX);
      // Starts selected to match setAutoExpand(true) on both panels in addTabContent.
      m_autoScrollCB.setSelected(true);
      checkBoxList.add(m_autoScrollCB);
      m_toolBar.createSettingsToggleButtonWithPopup(checkBoxList);

      // The toolbar is built vertical here; _init switches it to horizontal right after creating
      // it.
      m_toolBar.setOrientation(SwingConstants.VERTICAL);             
      return m_toolBar;
   }
   
   /**
    * Update the debug view toolbar 
    */
   public void updateToolbar() {      
      // Updates the view's own toolbar first, then runs the frame's update.
      m_toolBar.updateToolbar();
      super.updateToolbar();
   }

   /**
    * Returns the toolbar's search button, creating the toolbar if the button is missing
    */
   private AbstractButton getSearchButton() {
      AbstractButton searchButton = getToolbar().getButton("search");
      if (searchButton == null) {
         createToolbar();
      }
      return searchButton;
   }

   /**
    * @return if debug view window is effectively empty
    */
   public boolean isEmpty() {
      // Only the cores panel is consulted; the contents of the nets panel do not count.
      return m_coresTreePanel.isEmpty();
   }
   
   /**
    * Cleans up the view
    */
   public void cleanup() {
      // Removes the listeners from all four sources registered in _installListeners before the
      // panels are cleaned up.
      HTclEventBroker.sharedInstance().removeAllListeners(this);
      m_project.removeEventListener(this);
      m_projTab.getSelection().removeEventListener(this);
      m_projTab.getNetlist().removeEventListener(this);
      if (m_coresTreePanel != null) {
         m_coresTreePanel.cleanup();
      }
      if (m_debugNetsTreeTablePanel != null) {
         m_debugNetsTreeTablePanel.cleanup();
      }
      super.cleanup();
   }

   /**
    * Shows this view if its project tab is active and the view is hidden or
    * activation is requested.
    * @param active whether to activate the view
    */
   private void makeVisible(boolean active) {
      // The view is shown only when this project tab is the active one, and only if activation is
      // requested or the view is hidden. Example: active false while the view is already showing
      // does nothing.
      if ((m_projTab.getPlanAheadTab().getActiveProjectTab() == m_projTab) &&
          (active || m_projTab.getPlanAheadTab()
                                .getDockingHolder()
                                .isHidden(PAViews.DEBUG))) {
         m_projTab.getPlanAheadTab()
                  .getDockingHolder()
                  .showView(PAViews.DEBUG, active);
      }
   }
   
   /*
    * Return the component hosted by this view
    */
   private Component getComponent() {
      // Any index other than 0 maps to the nets panel.
      if (m_tabbedPane.getSelectedIndex() == 0) {
         return m_coresTreePanel;
      } else {
         return m_debugNetsTreeTablePanel;
      }
   }
   
   /*
    * Determine if the instance is part of a debug core
    */
   public boolean hasInstance(Instance inst) {
      // Only the cores panel is searched for the instance.
      return m_coresTreePanel.contains(inst);
   }
   
   /*-- Private Classes --*/

   /**
    * Toggle autoscroll feature
    */
   private class AutoScrollCBAction extends AbstractAutoScrollCBAction {
      @Override
      public void actionPerformed(ActionEvent e) {
         if (m_autoScrollCB != null) {
            // Both panels follow the single checkbox, so autoscroll is on or off for both tabs
            // together.
            m_coresTreePanel.setAutoExpand(m_autoScrollCB.isSelected());
            m_debugNetsTreeTablePanel.setAutoExpand(m_autoScrollCB.isSelected());
         }
      }
   }
}
