/*
 * Shows the interface definitions of the IP catalog as a tree table, with a toolbar for search,
 * expanding and collapsing, grouping and editing. The constructor builds the table and toolbar,
 * then adds a stale banner. It registers for project and selection events, which refresh the
 * toolbar, and for catalog-creation Tcl events, which clear and then reload the table. Editing
 * goes through the static openInterfaceForEditing. It matches the chosen definition to a
 * definition pair in a progress task, then hands that pair's XML file to the IP packager command.
 * cleanup removes the listeners and nulls the project tab, which pending background work checks
 * before touching the view.
 */
package ui.views.packager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.JXPanel;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.RepoBusDef;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.packager.utils.BusInterfaceUtils;
import ui.dlg.packager.utils.InterfaceDefinitionPair;
import ui.frmwork.HSwingWorker;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.jide.popup.HPopup;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.StaleAction;
import ui.views.StaleActionListener;
import ui.views.StaleBanner;
import ui.views.StaleMoreActionString;
import ui.views.cmdhandler.core.UpdateIPRepository;
import ui.views.cmdhandler.packager.IPPackagerHandler;
import ui.views.message.cmd.MsgLongTask;
import ui.views.packager.content.utils.PackagerAction;

/**
 * 
 * Main Interfaces view
 */
public class InterfacesView extends HInternalFrame implements HTclEventListener, HEventListener {

  /**
   * Suffix passed to each expand and collapse shortcut button, so their shortcuts are scoped to
   * this view.
   */
  private static final String SHORTCUT_SUFFIX = "_interfaces_view";

  /**
   * The project tab that owns this view
   */
  private ProjectTab m_projTab;

  /*
   * Reference to the Tree Panel
   */
  private InterfacesTreeTablePanel m_interfaceTreeTable;
  /**
   * Banner placed above the tree table. It is created hidden and is only shown by
   * updateStaleBanner when a stale check reports the catalog out of date.
   */
  private StaleBanner m_staleBanner;

  /**
   * Action command of the grouping toolbar action. FilterList switches on it to pick its icon and
   * texts, and its actionPerformed compares against it to decide whether to open the grouping
   * popup.
   */
  private final static String GROUP_VIEW = "groupInterfacesView";



  /**
   * Toggle that shows the search panel registered for the tree table in buildToolBar.
   */
  private HToggleButton m_searchButton;




  /**
   * Constructor, initializes this panel
   * 
   * @param tab The containter
   */
  public InterfacesView(ProjectTab tab) {
    // initFrame must run before the banner is added, because it creates m_interfaceTreeTable, the
    // panel the banner goes into.
    super(PAViews.INTERFACES_VIEW, tab);
    m_projTab = tab;
    initFrame();
    createStaleContent();
    m_interfaceTreeTable.add(m_staleBanner, BorderLayout.NORTH);
    Project p = tab.getProject();
    // Project and selection events both arrive in handleEvent, where they may refresh the
    // toolbar's enabled state.
    p.addEventListener(this);
    m_projTab.getSelection().addEventListener(this);

    HTclEventBroker broker = HTclEventBroker.sharedInstance();
    // Listens only for catalog creation on this project's IP manager; handleTclEvent gets the
    // event both before and after the command runs.
    broker.addListener(RDITclEventType.CREATE_IP_CATALOG, m_projTab.getProject().getIPMgr(), this);
  }


  /**
   * Static so that callers outside this view can open a definition too. The lookup runs as a
   * modal, non-cancellable progress task, and the editor is opened once the task ends.
   */
  public static void openInterfaceForEditing(final ProjectTab projectTab, final BusDefinition selectedDefinition,
      final RepoBusDef repoBusDef) {
    MsgLongTask longTask = new MsgLongTask() {
      // Set by runTask when a definition pair with the same VLNV key is found, and left null
      // otherwise. endTask reads it afterwards.
      private InterfaceDefinitionPair m_definitionPair;

      @Override
      public String getTaskTitle() {
        // Only bus interfaces that are NOT Repository Backbone can be edited
        if (!repoBusDef.isRepositoryBackbone() && repoBusDef.supportsEditing()) {
          return "Edit Interface";
        } else {
          return "View Interface";
        }
      }

      @Override
      public String getTaskInitialMessage() {
        return "Opening Interface Definition...";
      }

      @Override
      public boolean canCancelTask() {
        return false;
      }

      @Override
      public void runTask() throws CommandFailedException {
        // Linear search over all definition pairs of the project, comparing VLNV keys as strings.
        // The first match wins and stops the loop.
        for (InterfaceDefinitionPair definitionPair : BusInterfaceUtils.getDefinitionPairs(projectTab)) {
          if (definitionPair.getBusDef().getVLNV().getKey().equals(selectedDefinition.getVLNV().getKey())) {
            m_definitionPair = definitionPair;
            break;
          }
        }
      }

      @Override
      public void endTask(int state) {
        // No matching pair means there is no abstract definition to open, so an error dialog is
        // shown naming the key and no command runs.
        if (m_definitionPair == null) {
          HOptionPane.showMessageDialog(projectTab.getTopLevelFrame(), "Abstract Definition not found for "
              + selectedDefinition.getVLNV().getKey(), "Abstract Definition not found", JOptionPane.ERROR_MESSAGE);
          return;
        }
        String componentXMLPath = m_definitionPair.getBusDef().getXmlFileName();
        // The IP packager handler receives the XML file to open before it runs. If the command is
        // absent or cannot run right now, the task ends quietly.
        CommandHandler command = projectTab.findCommand(PACommandNames.IP_PACKAGER);
        if (command != null) {
          ((IPPackagerHandler) command).setXmlFileToOpen(componentXMLPath);

          if (command.canRunCommand()) {
            command.runCommand();
          }
        }
      }

      @Override
      public boolean isIndeterminate() {
        return false;
      }

      @Override
      public boolean showProgressBarImmediately() {
        return true;
      }

    };
    ProgressDialog dlg = new ProgressDialog(projectTab.getTopLevelFrame(), longTask,
        true, true);
    dlg.startLongTask();
  }



  /**
   * Create the Panel for displaying information on the IP Repositories
   */
  private void initFrame() {
    // Clears any existing children so that the frame layout built here is the only content.
    removeAll();
    // The table must exist before buildToolBar, which registers it with the search button and
    // reads its selection and flat-view state.
    m_interfaceTreeTable = new InterfacesTreeTablePanel(m_projTab, true, true ,false);
    buildToolBar();
    // buildToolBar creates the toolbar vertical, and it is switched to horizontal here so it can
    // sit along the top edge.
    m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
    add(m_toolBar, BorderLayout.NORTH);
    JPanel content = new JPanel(new BorderLayout());
    content.add(m_interfaceTreeTable, BorderLayout.CENTER);
    add(content, BorderLayout.CENTER);
  }

  private void createStaleContent() {
    m_staleBanner = new StaleBanner(false);
    // Hidden until a stale check decides otherwise; updateStale is then started to make that
    // decision.
    m_staleBanner.setVisible(false);
    updateStale();
  }

  /**
   * Check in the background whether the stale banner should be shown
   */
  private void updateStale() {
    // Runs through an HSwingWorker, and the banner is updated in a task posted to the event
    // thread. Here the posted task always passes enable false and empty reasons, so
    // updateStaleBanner hides the banner.
    HSwingWorker checkIP = new HSwingWorker("Check Stale IP Catalog") {

      @Override
      public Object construct() {
        StringVector reasons = new StringVector();
        boolean enable = false;
        SwingUtilities.invokeLater(() -> {
          // cleanup nulls m_projTab. This guard stops a check that finishes after the view is
          // closed from touching the banner.
          if (m_projTab == null) {
            return;
          }
          updateStaleBanner(enable, reasons);
        });
        return null;
      }
    };
    checkIP.start();
  }

  /**
   * When enable is true, the banner lists the out-of-date message, an optional "more" action built
   * from reasons, and an Update action; otherwise it just hides it.
   */
  private void updateStaleBanner(boolean enable, StringVector reasons) {
    if (enable) {
      ArrayList<StaleAction> staleActionList = new ArrayList<StaleAction>();
      String r = "IP Catalog is Out-of-date";
      staleActionList.add(new StaleAction("IP Catalog is Out-of-date. A newer version of the catalog is available.",
          PAResourceItoN.InterfacesView_IP_CATALOG_OUT_OF_DATE_NEWER_VERSION));
      StaleMoreActionString sma = new StaleMoreActionString(reasons, m_projTab.getPlanAheadTab(), r);
      // The "more" action is only added when StaleMoreActionString produced one, for example when
      // there are reasons to show.
      if (sma.getAction() != null) {
        staleActionList.add(sma.getAction());
      }
      staleActionList.add(new StaleAction("Update", new StaleActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
          UpdateIPRepository cf = new UpdateIPRepository(m_projTab, new LongTask.TaskListener() {

            @Override
            public void taskEnded(int state) {
              // The banner is hidden only when the update task reports DONE. A failed or cancelled
              // update leaves it visible so the user can retry.
              if (state == TaskStatus.DONE)
                m_staleBanner.setVisible(false);
            }

          });
          if (cf.canRun())
            cf.runCommand();
        }

      }, PAResourceItoN.InterfacesView_UPDATE));
      m_staleBanner.update(staleActionList);
      m_staleBanner.setVisible(true);
    } else {
      m_staleBanner.setVisible(false);
    }
  }


  /**
   * Build the toolbar of this view
   */
  private void buildToolBar() {
    m_toolBar = new HToolBar(PAViews.INTERFACES_VIEW, m_baseTab);
    m_toolBar.setOrientation(SwingConstants.VERTICAL);

    // Search button and panel registration tie the toolbar toggle to filtering inside the tree
    // table.
    m_searchButton = AbstractSearchablePanel.createSearchButton(m_toolBar, this, "_interface_view");
    AbstractSearchablePanel.registerSearchPanel(m_searchButton, m_interfaceTreeTable);

    // One shared action instance serves both shortcut buttons; it tells them apart by action
    // command in ExpandCollapseAction.
    ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
    m_toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceItoN.InterfacesView_COLLAPSE_ALL, this, expandCollapse, SHORTCUT_SUFFIX);
    m_toolBar.createShortcutButton("expand_all", "Expand All", PAResourceItoN.InterfacesView_EXPAND_ALL, this, 
        expandCollapse, SHORTCUT_SUFFIX);
    
    String tip = " Edit Interface";
    HToolBarButton editInterfaceButton = m_toolBar.createButton(new EditMenuAction(m_projTab), PAResourceItoN.InterfacesView_EDIT_INTERFACE);
    // Lets the button be used while Tcl is busy, since editing only opens the packager.
    editInterfaceButton.setRequiresTcl(false); // do not require Tcl to be idle

    editInterfaceButton.setText("");
    editInterfaceButton.setIcon(HIcon.EDIT.getIcon());
    editInterfaceButton.setToolTipText(PAResourceItoN.InterfacesView_EDIT_INTERFACE.getDescription());
    // Initial enabled state only checks the selection type. updateToolbar at the end applies the
    // full rule, including backbone and editing support.
    boolean definitionSelected = m_interfaceTreeTable.getSelection().isTypeSelected(RDISelectableType.IP_BUS_DEFINITION);
    editInterfaceButton.setEnabled(definitionSelected);
    
    tip = "Group Interfaces by category or repository";
    FilterList groupInterfaces = new FilterList(GROUP_VIEW);
    m_toolBar.createButton(groupInterfaces, PAResourceItoN.InterfacesView_GROUP_INTERFACES_BY_CATEGORY_OR_REPOSITORY);
    
    
    m_toolBar.addSeparator();
    
    // Applies the flat-view and edit rules to the buttons just created.
    updateToolbar();
  }

  /**
   * Update the toolbar. Possibly disable/enable some controls based on what is in the table
   */
  @Override
  public void updateToolbar() {
    // Expand and collapse have no meaning in the flat view, so both are disabled whenever the
    // table shows it.
    m_toolBar.enableButton("collapse_all", !m_interfaceTreeTable.isShowFlatView());
    m_toolBar.enableButton("expand_all", !m_interfaceTreeTable.isShowFlatView());
    m_toolBar.updateToolbar();

    // Edit selected interface
    boolean editInterface = false;

    // Edit is enabled only when the view's selection holds a bus definition whose entry in the IP
    // manager exists, is not a repository backbone, and supports editing. Only the first selected
    // definition is checked. EditMenuAction.isEnabled applies the same rule.
    if (m_interfaceTreeTable.getSelection().isTypeSelected(RDISelectableType.IP_BUS_DEFINITION)) {

      Selectable selectable = m_interfaceTreeTable.getSelection().findFirstObject(RDISelectableType.IP_BUS_DEFINITION);
      BusDefinition busDefinition = (BusDefinition) selectable;
      RepoBusDef selectedObject = m_projTab.getProject().getIPMgr().findBusDef(busDefinition.getVLNV().getKey());
      if(selectedObject != null){
        if(!selectedObject.isRepositoryBackbone() && selectedObject.supportsEditing()){
          editInterface = true;
        }
      }
    }
    // The button is looked up by the same string EditMenuAction sets as its action command.
    m_toolBar.enableButton("Edit Interface", editInterface);
  }

  /**
   * Event handler
   */
  @Override
  public void handleEvent(HEvent event) {
    int eventType = event.getType();
    switch (eventType) {
      // Only this event type refreshes the toolbar; every other project or selection event is
      // ignored.
      case 7:
        // Update commands in the toolbar
        updateToolbar();
        break;
      default:
        break;
    }
  }

  /**
   * Handle Tcl events
   * 
   * @param event Should be called by both before execution and after execution of a Tcl event
   */
  @Override
  public void handleTclEvent(HTclEvent event) {
    RDITclEventType type = (RDITclEventType) event.getType();
    switch (type) {
      case CREATE_IP_CATALOG:
        // Before the catalog is rebuilt, the table is emptied so it shows no rows from the old
        // catalog; afterwards it is cleared again and reloaded.
        if (event.isBefore()) {
          preUpdateCatalog();
        } else {
          updateCatalog();
        }
        break;
      default:
        break;
    }
  }



  /**
   * @return the interfaces tree table panel
   */
  public InterfacesTreeTablePanel getTreePanel() {
    return m_interfaceTreeTable;
  }

  /**
   * Clear the table before the catalog is updated
   */
  private void preUpdateCatalog() {
    m_interfaceTreeTable.clearTable();
  }


  /**
   * Updates the catalog view after the catlog has been updated
   */
  public void updateCatalog() {
    // Clears first so that reloading never appends to rows left from a previous load, even when no
    // "before" event came.
    preUpdateCatalog();
    m_interfaceTreeTable.updateCatalog();
  }



  /**
   * Free up any resources, remove listeners, used when project closes
   */
  @Override
  public void cleanup() {
    super.cleanup();
    // Removes this view from the Tcl broker for every event type it was added for.
    HTclEventBroker.sharedInstance().removeAllListeners(this);

    if (m_projTab != null && m_projTab.getSelection() != null) {
      m_projTab.getSelection().removeEventListener(this);
    }
    if (m_interfaceTreeTable != null) {
      m_interfaceTreeTable.cleanup();
    }
    // Nulling the tab marks the view as closed for the pending stale check in updateStale.
    m_projTab = null;
  }


  /**
   * Edit
   */
  public class EditMenuAction extends PackagerAction {

    /**
     * Edit
     * 
     * @param projectTab project tab
     */
    public EditMenuAction(ProjectTab projectTab) {
      super("Edit Interface", projectTab, PAResourceItoN.InterfacesView_EDIT_INTERFACE);

      String tip = "Edit Interface";
      // This action command string is the name updateToolbar uses to enable or disable the button.
      putValue(Action.ACTION_COMMAND_KEY, tip);
    }

    /**
     * Edit the selection(s)
     * 
     * @param event The ActionEvent
     */
    @Override
    public void actionPerformed(ActionEvent event) {
      
      // Uses only the first selected bus definition. Nothing happens when no bus definition is
      // selected.
      ArrayList<Selectable> filteredSelection = getFilteredSelection(RDISelectableType.IP_BUS_DEFINITION);
      if (filteredSelection.size() == 0) {
        return;
      }

      RepoBusDef selectedObject = m_projTab.getProject().getIPMgr()
          .findBusDef(((BusDefinition) filteredSelection.get(0)).getVLNV().getKey());
      // A selected definition that the IP manager cannot resolve by VLNV key gets an error dialog
      // instead of opening the editor.
      if (selectedObject == null) {
        HOptionPane.showMessageDialog(InterfacesView.this, "Bus Definition not found for selected item", "Bus Definition not found", JOptionPane.ERROR_MESSAGE);
        return;
      }
      // Only define bus interfaces that NOT Repository Backbone
      if (!selectedObject.isRepositoryBackbone() && selectedObject.supportsEditing()) {
        InterfacesView.openInterfaceForEditing(getProjectTab(), (BusDefinition) filteredSelection.get(0), selectedObject);
      }
    }

    /**
     * Get the Selection Model associated with this action
     * 
     * @return The current selection
     */
    @Override
    protected SelectionMgr getSelection() {
      // Returns the view's own table selection rather than the project selection, so filtering
      // acts on what is selected in this view.
      ProjectTab projectTab = getProjectTab();
      assert projectTab != null;
      return m_interfaceTreeTable.getSelection();
    }

    @Override
    public boolean isEnabled() {
      // Mirrors the edit rule in updateToolbar: the first selected bus definition must resolve in
      // the IP manager, must not be a repository backbone, and must support editing.
      if (m_interfaceTreeTable.getSelection().isTypeSelected(RDISelectableType.IP_BUS_DEFINITION)) {
        Selectable selectable = m_interfaceTreeTable.getSelection().findFirstObject(RDISelectableType.IP_BUS_DEFINITION);
        BusDefinition busDefinition = (BusDefinition) selectable;
        RepoBusDef selectedObject = m_projTab.getProject().getIPMgr().findBusDef(busDefinition.getVLNV().getKey());
        if (selectedObject != null) {
          if (!selectedObject.isRepositoryBackbone() && selectedObject.supportsEditing()) {
            return true;
          }
        }
      }
      return false;
    }
  }

  /**
   * Expand/Collapse the Navigation Tree
   */
  public class ExpandCollapseAction extends AbstractAction {
    /**
     * Handle the Expand/Collapse Navigation Tree action
     * 
     * @param e The ActionEvent
     */
    @Override
    public void actionPerformed(ActionEvent e) {
      // Any action command other than "expand_all", including "collapse_all", collapses the tree.
      boolean expandAll = "expand_all".equals(e.getActionCommand());
      if (expandAll) {
        m_interfaceTreeTable.expandAll();
      } else {
        m_interfaceTreeTable.collapseAll();
      }

    }
  }

  /**
   * Toolbar action whose setup depends on its command string. A null command gives a generic
   * "Filter List" action; GROUP_VIEW gives the grouping action with an overlay icon. Any other
   * string only sets the command key.
   */
  private class FilterList extends AbstractAction {
    private String m_actionCommand;

    public FilterList(String actionCommand) {
      m_actionCommand = actionCommand;
      if (m_actionCommand == null) {
        putValue(ACTION_COMMAND_KEY, "InterfaceBrowserView." + "filterListAction");
        putValue(SHORT_DESCRIPTION, "Filter");
        String tip = "Filter List";
        putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceItoN.InterfacesView_FILTER_LIST));
      } else {
        putValue(ACTION_COMMAND_KEY, m_actionCommand);
        switch (m_actionCommand) {

          case GROUP_VIEW:
            putValue(SMALL_ICON, HIcon.createCornerArrowOverlayIcon(HIcon.GROUP_BY_TYPE.getIcon()));
            putValue(LONG_DESCRIPTION, getGroupByCategoryTooltipText());
            putValue(SHORT_DESCRIPTION, "Group");
            break;
        }
      }
    }
    private String getGroupByCategoryTooltipText() {
      String tip = "Group by Category or repository";
      return HResourceUtils.getDescription(PAResourceItoN.InterfacesView_GROUP_BY_CATEGORY_OR_REPOSITORY);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      // Only the grouping command opens the popup, but the toolbar is refreshed after every
      // invocation.
      if( e.getActionCommand().equals(GROUP_VIEW)){
        showGroupIPPopup(m_toolBar);
      }
      updateToolbar();

    }

  }

  /**
   * Opens a "Group by" popup near the mouse with Category and Repository checkboxes. Each toggle
   * clears column filters, sets that grouping on the tree table, rebuilds its view and refreshes
   * the toolbar.
   */
  public void showGroupIPPopup(HToolBar toolBar) {
    Point pt = MouseInfo.getPointerInfo().getLocation();
    // Shifts the popup up and left by 5 pixels, so that with the pointer at (100, 200) it opens at
    // (95, 195), just under the cursor.
    pt.x -= 5;
    pt.y -= 5;

    // here add panel based content, this can be swing form/etc, layout is a mix of grid/label
    JXPanel topPanel = new JXPanel(new BorderLayout(0, 0));


    HPopup popup = new HPopup(new HPopup.HPopupContent() {
      @Override
      public Component getComponent() {
        return topPanel;
      }

      @Override
      public String getTitle() {
        return "Group by";
      }
    }, toolBar) {};

    final GridPanel gp = new GridPanel();
    // Row counter: Category goes in row 0, and the post-increment puts Repository in row 1.
    int gridy = 0;

    // selectable items
    final HCheckBox groupByCategory = gp.createCheckBox(0, gridy++, "Category", PAResourceItoN.InterfacesView_CATEGORY, "GROUP_INTERFACE_BY_CATEGORY", true, true);
    final HCheckBox groupByRepo = gp.createCheckBox(0, gridy, "Repository", PAResourceItoN.InterfacesView_REPOSITORY, "GROUP_INTERFACE_BY_REPOSITORY", true, true);

    groupByCategory.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        // clear other column filters
        clearColumnFilters();
        m_interfaceTreeTable.setGroupByCategoryView(groupByCategory.isSelected());
        m_interfaceTreeTable.updateView();
        updateToolbar();
      }
    });

    groupByRepo.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        clearColumnFilters();
        m_interfaceTreeTable.setGroupByRepoView(groupByRepo.isSelected());
        m_interfaceTreeTable.updateView();
        updateToolbar();
      }
    });

    topPanel.add(gp, BorderLayout.CENTER);

    topPanel.setBackgroundPainter(HColorUtils.createGrayGradientPainter());

    // Shown at the adjusted pointer location in screen coordinates taken from MouseInfo.
    popup.show(pt.x, pt.y);
  }

  /**
   * Remove any column filtering
   */
  void clearColumnFilters() {
    TableColumnModel tableColumnModel = m_interfaceTreeTable.getTable().getColumnModel();
    // Walks the columns from last to first and clears the filter on each one through HTableUtils.
    // An empty column model does nothing.
    for (int i = m_interfaceTreeTable.getTable().getColumnModel().getColumnCount() - 1; i >= 0; --i) {
      TableColumn aColumn = tableColumnModel.getColumn(i);
      HTableUtils.clearColumnFiltered(m_interfaceTreeTable.getTable(), aColumn);
    }
  }

  /**
   * Turn on/off autoscroll
   */
  private class AutoscrollAction extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent e) {
      HToolBar toolbar = getToolbar();
      AbstractButton autoscrollButton = toolbar.getButton("autoscroll_to_selection");
      if (autoscrollButton != null) {
        m_interfaceTreeTable.setAutoExpand(autoscrollButton.isSelected());
        if (autoscrollButton.isSelected()) {
          SelectionMgr selection = m_projTab.getSelection();
          // An empty project selection leaves nothing to scroll to, although auto-expand has
          // already been updated.
          if (selection.getNumOfObjects() == 0) {
            return;
          }

          Selectable activeSelectable = selection.getActiveSelectedObject();
          // Prefers the active selected object. If the table cannot show it, it tries each
          // selected object in turn and stops at the first one made visible.
          if (m_interfaceTreeTable.scrollToVisible(activeSelectable)) {
            return;
          }
          Collection<Selectable> allSelectables = selection.getAllSelectedObjects();
          for (Object selectable : allSelectables) {
            Selectable s = (Selectable) selectable;
            if (m_interfaceTreeTable.scrollToVisible(s)) {
              break;
            }
          }
        }
      }
    }
  }
}
