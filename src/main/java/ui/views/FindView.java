package ui.views;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.data.Selectable;
import ui.dlg.common.CommandLinePanel;
import ui.dlg.common.Filterable;
import ui.dlg.common.PASelectableTablePanel;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.device.view.floorplan.table.InstTermTablePanel;
import ui.dlg.device.view.floorplan.table.InstTermTreeTablePanel;
import ui.dlg.device.view.floorplan.table.InstanceTablePanel;
import ui.dlg.device.view.floorplan.table.InstanceTreeTablePanel;
import ui.dlg.device.view.floorplan.table.NetTablePanel;
import ui.dlg.device.view.floorplan.table.NetTreeTablePanel;
import ui.dlg.device.view.floorplan.table.SignalTreeTablePanel;
import ui.dlg.device.view.floorplan.table.pblock.PblockTablePanel;
import ui.dlg.device.view.floorplan.table.pblock.PblockTreeTablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.message.MsgMgr;
import ui.icon.HIcon;
import ui.resource.PAResourceEtoH;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.tabbedpane.HDocumentPane;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.message.cmd.CmdMsgListener;
import ui.views.message.cmd.MsgLongTask;
import ui.views.message.cmd.MsgString;
import ui.views.message.msg.MsgType;
import ui.views.netlist.MultiTablePanel;
import ui.views.signal.SignalTablePanel;

/**
 * The FindView class represents a dockable view that shows the results of
 * the Find functionality, one {@link MultiTablePanel} per tab.
 * @see     ui.views.netlist.MultiTablePanel
 */
public abstract class FindView extends HInternalFrame 
    implements ActionListener, HEventListener, HTclEventListener, HDocumentPane.CloseHandler {

  private static final String SHOW_TCL_CMD = "SHOW_TCL_CMD";
  private static final String RERUN_TCL_CMD = "RERUN_TCL_CMD";

  protected static final String SHORTCUT_SUFFIX = "_find_options";

  protected HDocumentPane m_tabbedPane;

  /** The {@link ProjectTab} that contains this view. */
  private transient ProjectTab m_projTab;

  /** A search button */
  protected JideButton m_searchButton;

  private HToggleButton m_showTclCmdBtn;
  
  protected long m_startTime;
  
  
  
  /**
   * Constructor.
   * @param   projectTab The {@link ProjectTab} that contains this view.
   */
  public FindView(ProjectTab projectTab) {
    super(PAViews.FIND, projectTab);
    init(projectTab);
  }

  /**
   * Alternate constructor.
   * @param   view  The named view for this panel.
   * @param   projectTab   The {@link ProjectTab} that contains this view.
   */
  public FindView(PAViews view, ProjectTab projectTab) {
    super(view, projectTab);
    init(projectTab);
  }

  private void init(ProjectTab projectTab) {
    this.m_projTab = projectTab;
    
    // register for events
    projectTab.getSelection().addEventListener(this);
    // Each listener added here is removed in cleanup, and Tcl listeners are removed from the
    // broker as a group.
    projectTab.getProject().addEventListener(this);
    HTclEventBroker broker = HTclEventBroker.sharedInstance();
    broker.addListener(RDITclEventType.SIGNAL_ADD, 
        m_projTab.getDesign(), this);
    broker.addListener(RDITclEventType.NETLIST_UPDATE, 
        m_projTab.getProject(), this, false);
    createPanels();
  }

  private void createPanels() {
    String tip;
    
    // Build the tabbed pane that holds the result tabs
    //
    this.m_tabbedPane = createTabbedPane();
    tip = "Tabbed Pane";
    initTabbedPane(m_tabbedPane, getDockingManager());
    m_tabbedPane.setName("FindView");
    setLayout(new BorderLayout());

    // add in toolbar (which has "search" toggle button)
    m_toolBar = createToolbar();
    m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
    add(m_toolBar, BorderLayout.NORTH);
    add(m_tabbedPane);
  }
  
  public void updateTitle() {
    updateTitle(m_tabbedPane);
  }

  /**
   * Creates the main content tabbed pane.
   * @return HDocumentPane
   */
  private HDocumentPane createTabbedPane() {
    return new HDocumentPane(this.m_baseTab, FindView.this, m_viewType.getResource()) {
      @Override
      protected void activeGroupChanged() {
        FindView.this.updateTitle();
        FindView.this.updateToolbar();
      }
      
      @Override
      protected void customizeTab(JideTabbedPane tabbedPane, int tabPlacement, boolean isAllowClose) {
        super.customizeTab(tabbedPane, tabPlacement, isAllowClose);
        tabbedPane.setOpaque(true);
      }
    };
  }
  

  /**
   * Inner class to implement group by hierarchy functionality.
   */
  private class GroupByHierarchy extends AbstractAction {
    @Override
    public void actionPerformed(ActionEvent e) {
      // The regrouping is queued on the event thread so it runs after the button event has
      // finished.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          switchHierView();
        }
      });
    }
  }
  
  
  
  /**
   * Inner class to implement expand/collapse functionality.
   */
  private class ExpandCollapseAction extends AbstractAction {
    @Override
    public void actionPerformed(ActionEvent e) {
      // Returns early when there are no tabs, since getCurrentTab would give null.
      if (FindView.this.m_tabbedPane.getTabCount() == 0) {
        return;
      }
      ResultsTab resultsTab = FindView.this.getCurrentTab();
      if (resultsTab.getTable().isTreeTablePanel()) {
        final PASelectableTreeTablePanel selectableTreeTablePanel = resultsTab.getTable().
                                                                              getNetlistObjectTreeTable();
        if ("expand_all".equals(e.getActionCommand())) {
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              selectableTreeTablePanel.getTreeTable().expandAll();
            }
          });
        } else if ("collapse_all".equals(e.getActionCommand())) {
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              selectableTreeTablePanel.getTreeTable().collapseAll();
            }
          });
        }
      }
    }
  }
  
  
  
  /**
   * Gets the tab name from the tab title
   * @param title
   * @return the part after the first "-", or the whole title if there is none
   */
  private String getTabName(String title) {
    // For "Find - Nets - Cells" this returns "Nets". A title with no dash, or nothing after the
    // dash, is returned whole.
    if (title.contains("-")) {
      String[] s = Strings.splitc(title, "-");
      if (s.length > 1) {
        return s[1].trim();
      }
    } 
    return title;
  }
  
  
  
  /**
   * Gets whether the specified resultName is included in the specified tab title
   * @param title
   * @param resultName
   * @return true if the tab with the specified title includes the specified name
   */
  private boolean isSameTabName(String title, String resultName) {
    // The part before the first dash is never compared, so a title with no dash never matches.
    if (title.contains("-")) {
      String[] s = Strings.splitc(title, "-");
      if (s.length > 1) {
        for (int i = 1; i < s.length; i++) {
          if (s[i].trim().equals(resultName)) {
            return true;
          }
        }
      }
    }     
    return false;
  }
  
  
  
  /**
   * Clears filters on a tab 
   * @param resultsTab
   */
  private void clearFilters(ResultsTab resultsTab) {
    resultsTab.getFilterable().clearFilters();
    resultsTab.getFilterable().setFiltersApplied(true);
  }

  /** 
   * Switch between flat and hierarchical views of results
   */
  private void switchHierView() {
    if (m_tabbedPane.getTabCount() == 0) {
      return;
    }
    ResultsTab resultsTab = getCurrentTab();
    // Active filters are cleared first so that the regrouped results include every row, not just
    // the filtered subset.
    if (resultsTab.getTable().isTablePanel()) {
      // see if the table has filters applied - if there is any, clear them.
      clearFilters(resultsTab);

      PASelectableTablePanel selectableTablePanel = resultsTab.getTable().getNetlistObjectTable();
      if ((selectableTablePanel != null) && ((selectableTablePanel instanceof InstanceTablePanel) ||
          (selectableTablePanel instanceof NetTablePanel) ||
          (selectableTablePanel instanceof PblockTablePanel) ||
          (selectableTablePanel instanceof InstTermTablePanel) ||
          (selectableTablePanel instanceof SignalTablePanel))) {
        // show the same results again, grouped by hierarchy
        ArrayList<Selectable> results = new ArrayList<Selectable>(selectableTablePanel.getNumItems());
        for (int i = 0; i < selectableTablePanel.getNumItems(); i ++) {
          results.add(selectableTablePanel.getObject(i));
        }
        // The same items are sent back to the floorplan tab under this tab's name part. The final
        // flag differs between the flat and tree branches.
        m_projTab.getFloorplanTab().showFindResults(results, getTabName(resultsTab.getTitle()), true, true);
      }
    } else if (resultsTab.getTable().isTreeTablePanel()) {
      PASelectableTreeTablePanel selectableTreeTablePanel = 
          resultsTab.getTable().getNetlistObjectTreeTable();
      if ((selectableTreeTablePanel != null) && ((selectableTreeTablePanel instanceof InstanceTreeTablePanel) ||
          (selectableTreeTablePanel instanceof NetTreeTablePanel) ||
          (selectableTreeTablePanel instanceof PblockTreeTablePanel) ||
          (selectableTreeTablePanel instanceof InstTermTreeTablePanel) ||
          (selectableTreeTablePanel instanceof SignalTreeTablePanel))) {
        ArrayList<Selectable> results = new ArrayList<Selectable>(selectableTreeTablePanel.getNumItems());
        for (int i = 0; i < selectableTreeTablePanel.getNumItems(); i ++) {
          results.add(selectableTreeTablePanel.getItemAt(i));
        }
        m_projTab.getFloorplanTab().showFindResults(results,  
            getTabName(resultsTab.getTitle()), true, false);
      }
    }
  }
  
  /**
   * Creates the view-specific toolbar and places it into m_toolBar.
   */
  protected HToolBar createToolbar() {
    m_toolBar = new HToolBar(PAViews.FIND, this, this.m_baseTab);
    m_searchButton = AbstractSearchablePanel.createSearchButton(m_toolBar, this, SHORTCUT_SUFFIX);

    ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
    m_toolBar.createShortcutButton("collapse_all", "Collapse All", 
        PAResourceEtoH.FindView_COLLAPSE_ALL, this, expandCollapse, SHORTCUT_SUFFIX);

    m_toolBar.createShortcutButton("expand_all", "Expand All", 
        PAResourceEtoH.FindView_EXPAND_ALL, this, expandCollapse, SHORTCUT_SUFFIX );

    GroupByHierarchy groupByHierarchy = new GroupByHierarchy();
    m_toolBar.createShortcutButton("groupbytype", "Group by Hierarchy", 
        PAResourceEtoH.FindView_GROUP_BY_HIERARCHY, this, 
        groupByHierarchy, SHORTCUT_SUFFIX );

    m_toolBar.createCommandButton(PACommandNames.SCHEMATIC, this, "_find_options");
    
    if (m_projTab.isFloorplan()) {
      m_toolBar.createMarkButton();
    }

    m_toolBar.setOrientation(SwingConstants.VERTICAL);

    // Rerun action.
    ActionListener rerunCmd = new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        rerunTclCommand();
      }
    };

    // Show Tcl command toggle button
    m_showTclCmdBtn = m_toolBar.createToggleButton(SHOW_TCL_CMD, HIcon.INFORMATION, 
        "Show Tcl Command", PAResourceEtoH.FindView_SHOW_TCL_COMMAND);

    m_showTclCmdBtn.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged (ItemEvent e) {
        // The listener also fires when updateToolbar sets the toggle's state, so it has to
        // tolerate having no tab or no selected tab.
        if (m_tabbedPane.getTabCount() == 0) {
          return;
        }
        if (getCurrentTab() != null) {
          getCurrentTab().toggleTclCommand(m_showTclCmdBtn.isSelected());
        }
      }
    });
    
    // Rerun button.
    m_toolBar.createShortcutButton(RERUN_TCL_CMD, 
        "Rerun", HIcon.REFRESH, PAResourceEtoH.FindView_RERUN, this, rerunCmd, 
        SHORTCUT_SUFFIX, 0);

    return m_toolBar;
  }

  private void rerunTclCommand() {
    // Throws NullPointerException if no ResultsTab is selected. An empty or null command does
    // nothing.
    String tclCommand = getCurrentTab().getTclCmd();
    if ((tclCommand == null) || (tclCommand.length() == 0)) {
      return;
    }
    // The command runs inside a progress dialog. FindTask reports warnings afterwards and puts the
    // command back on the current tab.
    LongTask task = new FindTask(tclCommand);
    ProgressDialog dlg = new ProgressDialog(getTopLevelFrame(), task);
    dlg.startLongTask();
  }
  
  /** Enable or disable group buttons based on the type of table being viewed */
  private void updateTreeTableButtons() {
    ResultsTab resultsTab = getCurrentTab();
    if (resultsTab == null) {
      return;
    }
    if (resultsTab.getTable().isTablePanel()) {
      PASelectableTablePanel selectableTablePanel = resultsTab.getTable().getNetlistObjectTable();
      if ((selectableTablePanel instanceof InstanceTablePanel) ||
          (selectableTablePanel instanceof NetTablePanel) ||
          (selectableTablePanel instanceof PblockTablePanel) ||
          (selectableTablePanel instanceof InstTermTablePanel) ||
          (selectableTablePanel instanceof SignalTablePanel)) {
        m_toolBar.enableButton("groupbytype", true);
      } else {
        m_toolBar.enableButton("groupbytype", false);
      }
      // After a flat table has been shown, the group toggle is left unselected. A tree table below
      // selects it, so its state tells which view is active.
      if (m_toolBar.isButtonEnabled("groupbytype")) {
        m_toolBar.getButton("groupbytype").setSelected(false);
      }
      m_toolBar.enableButton("expand_all", false);
      m_toolBar.enableButton("collapse_all", false);
    } else if (resultsTab.getTable().isTreeTablePanel()) {
      // Enable and select group button if tree table.
      m_toolBar.enableButton("groupbytype", true);
      m_toolBar.getButton("groupbytype").setSelected(true);
      m_toolBar.enableButton("expand_all", true);
      m_toolBar.enableButton("collapse_all", true);
    }      
  }
  
  @Override
  public void updateToolbar() {
    if (m_showTclCmdBtn != null) {
      // The Tcl toggle is enabled only when the current tab has a non-null command. Its selection
      // follows whether that tab's command panel is visible.
      m_showTclCmdBtn.setSelected(getCurrentTab() != null && getCurrentTab().isTclCmdVisible());
      m_showTclCmdBtn.setEnabled(getCurrentTab() != null && getCurrentTab().getTclCmd() != null);
    }
    if (m_toolBar != null) {
      m_toolBar.enableButton(RERUN_TCL_CMD, (getCurrentTab() != null && getCurrentTab().getTclCmd() != null));
      updateTreeTableButtons();
      m_toolBar.updateToolbar();
    }
    super.updateToolbar();
  }

  /** Gets the last tab. */
  public Component getPrevTab() {
    int tabCount = m_tabbedPane.getTabCount();
    if (tabCount > 0) {
      // Returns the component at the highest index in the tab pane, or null when the pane is
      // empty.
      return m_tabbedPane.getComponentAt(tabCount - 1);
    } else {
      return null;
    }
  }

  public Component getTab(String name) {
    if (Strings.isValid(name)) {
      int tabCount = m_tabbedPane.getTabCount();
      for (int i = 0; i < tabCount; i++) {
        ResultsTab tab = (ResultsTab) m_tabbedPane.getComponentAt(i);
        String titleName = tab.getTitle();
        // check for respective match
        if ((getTabName(titleName).equals(name)) || 
            (isSameTabName(titleName, name))) {
          return tab;
        }
      }
    }
    return null;
  }
  
  public int getTabCount() { 
    return m_tabbedPane.getTabCount(); 
  }

  public void removeTab(Component tab) {
    m_tabbedPane.closeTab((JComponent) tab);
  }
  
  /**
   * Adds the {@link MultiTablePanel} as a new tab in the tabbed pane.
   * @param title   The title for the tab
   * @param icon    Unused
   * @param table   The {@link MultiTablePanel} to put into the tab.
   * @return        The new tab that contains the {@link MultiTablePanel}.
   */
  public Component addResults(String title, HIcon icon, MultiTablePanel table) {
    return addResults(title, table);
  }
  
  /**
   * Adds the {@link MultiTablePanel} as a new tab in the tabbed pane.
   * @param title   The title for the tab
   * @param table   The {@link MultiTablePanel} to put into the tab.
   * @return        The new tab that contains the {@link MultiTablePanel}.
   */
  public Component addResults(String title, MultiTablePanel table) {
    ResultsTab tab = new ResultsTab(table, title);
    AbstractSearchablePanel.registerSearchPanel(m_searchButton, tab);
    String caption = getCaption(tab);
    m_tabbedPane.addTab(tab, caption, null);
    // Selecting the new tab makes it current, which is what the toolbar state and later
    // setTclCommand calls act on.
    m_tabbedPane.setSelectedComponent(tab);
    return tab;
  }
  
  /**
   * Replaces the {@link MultiTablePanel} in the tab.
   * @param title   The title of the tab
   * @param icon    Unused
   * @param table   The {@link MultiTablePanel} to put into the tab.
   * @return        The tab that contains the {@link MultiTablePanel}.
   */
  public Component replaceResults(String title, HIcon icon, MultiTablePanel table) {
    return replaceResults(title, table);
  }
  
  /**
   * Replaces the {@link MultiTablePanel} in the tab.
   * @param title   The title of the tab
   * @param table   The {@link MultiTablePanel} to put into the tab.
   * @return        The tab that contains the {@link MultiTablePanel}.
   */
  public Component replaceResults(String title, MultiTablePanel table) {
    // Throws NullPointerException when no tab matches the title's name part, so callers must
    // replace only a tab that already exists. Matching goes through getTab, so "Find - Nets" finds
    // the tab whose title has "Nets" after a dash.
    ResultsTab tab = (ResultsTab)getTab(getTabName(title));
    MultiTablePanel origTable = null;
    for (Component c : tab.getMainPanel().getComponents()) {
      if (c instanceof MultiTablePanel ) {
        origTable = (MultiTablePanel)c;
        break;
      }
    }
    // If the tab's main panel holds no MultiTablePanel, the tab is returned unchanged and the new
    // table is never installed.
    if (origTable != null) {
      // The table field must point at the new table before the search panel and row count are
      // rebuilt, because both read from the tab's table.
      tab.setTable(table);
      tab.getMainPanel().remove(origTable);
      // The old table is cleaned up only after it has been detached from the main panel.
      origTable.cleanup();
      tab.getMainPanel().add(table, BorderLayout.CENTER);
      tab.setSearchPanel(tab.createSearchPanel());
      tab.updateRowCountLabel();
      // addNotify is called by hand so the newly added table is treated as displayed without the
      // tab being re-added to the pane.
      tab.addNotify();
      // The search toggle is cleared because its search panel was just rebuilt for the new table.
      m_searchButton.setSelected(false);
      tab.getMainPanel().revalidate();
    }
    return tab;
  }

  /** Update tcl command text */
  public void setTclCommand(String tclCmd) {
    ResultsTab tab = getCurrentTab();
    if (tab != null) {
      tab.setTclCmd(tclCmd);
    }
    updateToolbar();
  }

  private String getCaption(ResultsTab tab) {
    String caption = tab.getTitle();
    int count = tab.getTableSize();
    // A caption reads like "Nets (12)", with the table's row count in brackets.
    caption += " (" + count + ")";
    return caption;
  }

  /** Does nothing.  All actions are handled by the inner classes.*/
  public void actionPerformed(ActionEvent e) {
    // do nothing - all actions are handled by the inner classes.
  }

  /** 
   * Is the tab panel empty? 
   */
  public boolean isEmpty() {
    return (m_tabbedPane.getTabCount() == 0);
  }

  /** 
   * Iterate on all tabs and update the view title
   */
  private void updateTabCaptions() {
    int count = m_tabbedPane.getTabCount();
    // updateTitle refreshes the whole view, so each pass through this loop does the same work.
    for (int i = 0; i < count; i++) {
      updateTitle();
    }
  }

  @Override
  public void cleanup() {
    // first clean up the result tabs
    int count = m_tabbedPane.getTabCount();
    // Each tab releases its own table before the view stops listening for events.
    for (int i = 0; i < count; i++) {
      ResultsTab tab = (ResultsTab) m_tabbedPane.getComponentAt(i);
      tab.cleanup();
    }
    // then the Tcl event listeners
    HTclEventBroker.sharedInstance().removeAllListeners(this);
    if (m_projTab == null) {
      return;
    }
    if (m_projTab.getSelection() != null) {
      m_projTab.getSelection().removeEventListener(this);
    }
    if (m_projTab.getProject() != null) {
      m_projTab.getProject().removeEventListener(this);
    }
    super.cleanup();
  }
  
  @Override
  public void handleEvent(HEvent e) {
    int type = e.getType();
    switch (type) {
      // Event type 7 is the only one that refreshes the toolbar. All other types are ignored.
      case 7:
        updateToolbar();
        break;
      default:
        break;
    }
  }

  /**
   * Remove any tabs that are empty and update tab captions with counts.
   */
  protected void cleanupTabs() {
    updateTabCaptions();
    m_tabbedPane.deleteEmptyTabs();
    updateToolbar();
    repaint();
  }

  protected ResultsTab getCurrentTab() {
    Component tab = (m_tabbedPane != null) ? m_tabbedPane.getSelectedTab() : null;
    return (tab instanceof ResultsTab) ? (ResultsTab)tab : null;
  }

  @Override
  public void handleClose(JComponent c) {
    if (c == null) return;
    if (! (c instanceof ResultsTab)) return;
    // A tab is not closed while the base tab reports a background progress bar.
    if (getBaseTab() != null && getBaseTab().checkBackgroundProgressBar()) return;
    removeTab(c);
  }

  // close all tabs when the view is closed
  @Override
  public void viewClosed() {
    // handleClose returns without closing while the background progress bar check succeeds, and
    // then getCurrentTab keeps returning the same tab. In that case this loop stops and the
    // remaining tabs stay open.
    while (getCurrentTab() != null) {
      ResultsTab tab = getCurrentTab();
      handleClose(tab);
      if (getCurrentTab() == tab) {
        break;
      }
    }
  }

  @Override
  public void updateDockableFrame(DockableFrame frame) {
    super.updateDockableFrame(frame);
    if (getDockableFrame() != null) {
      // The frame passed in must not be null once a dockable frame exists.
      Objects.requireNonNull(frame);
      frame.setCloseAction(frame.new CloseAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // The standard close runs first, and then every result tab is closed.
          super.actionPerformed(e);
          FindView.this.viewClosed();
        }
      });
    }
  }

  /**
   * Class ResultsTab.
   */
  public class ResultsTab extends AbstractSearchablePanel implements HTabbedPane.TabbedContainer {
    private MultiTablePanel m_table;
    private String m_title;
    private String m_tclCmd;
    private CommandLinePanel m_tclCmdPanel;
    private StaleBanner m_staleBanner;
    private JPanel m_mainPanel;
    private boolean m_isStale;

    ResultsTab(MultiTablePanel table, String title) {
      // The constructor reads the enclosing view's state through updateToolbar and updateTab, so
      // it must run only after the outer toolbar exists.
      super(PAViews.FIND.getResource());
      m_table = table;
      m_tclCmdPanel = new CommandLinePanel(false);
      m_tclCmdPanel.getCmdTextField().setEditable(false);
      m_tclCmdPanel.setBorder(SwingUtils.createEmptyBorder(3,1,3,1));
      m_tclCmdPanel.setVisible(false);
      m_title = title;

      setLayout(new BorderLayout());
      m_mainPanel = new JPanel(new BorderLayout());
      m_mainPanel.add(m_tclCmdPanel, BorderLayout.SOUTH);
      m_mainPanel.add(m_table, BorderLayout.CENTER);
      // The stale banner sits above the table and the Tcl command line sits below it.
      m_mainPanel.add(m_staleBanner = new StaleBanner(false), BorderLayout.NORTH);
      add(m_mainPanel);

      FindView.this.updateToolbar();
      updateTab();
    }

    @Override
    public JComponent createSearchPanel() {
      return super.createSearchPanel();
    }

    public void setStale(boolean b) {
      m_isStale = b;
    }
    
    public void setTable(MultiTablePanel table) {
      m_table = table;
    }
    
    private JPanel getMainPanel() {
      return m_mainPanel;
    }

    public void updateTab() {
      // without a Tcl command there is nothing to rerun
      if (m_isStale && m_tclCmd == null) {
        m_isStale = false;
      }
      if (m_isStale) {
        StaleAction caption = new StaleAction("Report data may be out of date.", PAResourceEtoH.FindView_REPORT_DATA_MAY_BE_OUT_OF_DATE);
        StaleAction rerun = new StaleAction("Rerun", new StaleActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            rerunTclCommand();
            // The stale flag is cleared right after the rerun is started, but the banner is hidden
            // only on the next updateTab call.
            m_isStale = false;
          }
        }, PAResourceEtoH.FindView_RERUN);
        m_staleBanner.update(new ArrayList<StaleAction>( Arrays.asList( new StaleAction[]{ caption, rerun} )));
      }
      m_staleBanner.setVisible(m_isStale);

      // This is called from the constructor as well, so the enclosing view's pane must already
      // exist when a ResultsTab is created.
      FindView.this.updateTabCaptions();
    }

    public void toggleTclCommand(boolean isVisible) {
      m_tclCmdPanel.setVisible(isVisible);
    }

    @Override
    public Filterable getFilterable() {
      return m_table.getFilterable();
    }

    public int getTableSize() {
      return m_table.getTableSize();
    }

    public String getTitle() {
      return m_title;
    }

    public MultiTablePanel getTable() {
      return m_table;
    }

    void setTclCmd(String cmd) {
      m_tclCmd = cmd;
      m_tclCmdPanel.getCmdTextField().setText(cmd);
    }

    String getTclCmd() {
      return m_tclCmd;
    }

    boolean isTclCmdVisible() {
      return m_tclCmdPanel.isVisible();
    }

    @Override
    protected void paintComponent(Graphics g) {
      super.paintComponent(g);
    }

    @Override
    public boolean isEmpty() {
      return (getTableSize() == 0);
    }

    @Override
    public void cleanup() {
      m_table.cleanup();
      FindView.this.resetFocus();
      super.cleanup();
    }


  }

  /**
   * Class FindTask for rerunning a find Tcl command.
   */
  protected class FindTask extends MsgLongTask {
    /**
     * The listener collects only warnings, critical warnings and errors, with their masks combined
     * into one byte.
     */
    byte msgTypes = (byte)(MsgType.warning.mask() |
        MsgType.critical_warning.mask() | MsgType.error.mask());
    final CmdMsgListener msgListener = new CmdMsgListener(msgTypes);
    private String m_tclCmd;
    private boolean m_isShowCommand;

    /**
     * Class FindTask constructor
     */
    public FindTask(String cmd) {
      m_tclCmd = cmd;
      // The toggle state is captured when the task is created, so endTask can restore it after
      // setTclCommand has refreshed the toolbar.
      m_isShowCommand = m_showTclCmdBtn.isSelected();
    }

    /** 
     * Overrides LongTask.getTaskTitle()
     */
    public String getTaskTitle() {
      return "Find objects";
    }

    /**
     * Overrides LongTask.getTaskInitialMessage()
     */
    public String getTaskInitialMessage() {
      return "Finding objects...";
    }

    /** 
     * Overrides LongTask.canCancelTask()
     */
    public boolean canCancelTask() {
      return false;
    }

    /**
     * @throws CommandFailedException
     * Overrides @see ui.frmwork.LongTask.runTask()
     */
    public void runTask() throws CommandFailedException {
      // The listener is added before the command runs so it catches every message the command
      // produces. endTask removes it whatever the outcome.
      MsgMgr.sharedInstance().addMsgListener(msgListener);
      CommandsProcessor.sharedInstance().execTclCommand(m_tclCmd);
    }

    /** 
     * Overrides @see ui.frmwork.LongTask.endTask() 
     */
    public void endTask(int state) {
      MsgMgr.sharedInstance().removeMsgListener(msgListener);
      // Only the last collected message is shown, as a warning dialog.
      if (msgListener.hasMessages()) {
        ArrayList<MsgString> arr = msgListener.getMessages();
        HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(),
            arr.get(arr.size() - 1).getMessage(), "Find", JOptionPane.WARNING_MESSAGE);
      }
      // The command is stored on whichever tab is selected when the task ends, which may not be
      // the tab that started it.
      setTclCommand(m_tclCmd);
      m_showTclCmdBtn.setSelected(m_isShowCommand);
    }
  }
}
