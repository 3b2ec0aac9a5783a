package ui.frank.navigator;

import com.jidesoft.swing.JideButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;

import ui.PlanAhead;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frank.cmd.helper.FrankCommand;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.navigator.helper.FrankReportHolderNode;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.interfaces.IFrankReportHolder;
import ui.frank.target.helper.FrankTarget;
import ui.frank.util.FrankUtils;
import ui.frank.view.helper.FrankViewType;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.icon.HIcon;
import ui.utils.HCommandBar;
import ui.utils.PAUtils;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.task.PlanAheadTab;
import ui.views.task.flownavigator.NavigatorView;

/**
 * Navigator view showing the report holders and reports in a tree.
 */
@SuppressWarnings("serial")
public class ReportNavigatorView extends NavigatorView implements HEventListener {

  /** The tree panel. */
  private ReportNavigatorTreePanel    m_treePanel;

  /**
   * Mirrors the group-by-location preference; stays null until addSettingsButton runs, and
   * GroupByLocation ignores clicks while it is null.
   */
  private HCheckBox      m_groupByLocation;

  /**
   * Constructor.
   * 
   * @param paTab The tab this view is associated with.
   */
  public ReportNavigatorView(PlanAheadTab paTab) {
    super(FrankViewType.REPORT_NAVIGATOR, paTab);
  }

  @Override
  protected void installListeners() {
    // Registers with the project, the application and the report-related databases; cleanup must
    // remove this view from each of them, or it keeps receiving events after disposal.
    FrankUtils.getProject().addEventListener(this);
    PlanAhead.sharedInstance().addEventListener(this);
    FrankUtils.addEventListeners(this);
  }

  @Override
  protected JPanel createPanel() {
    // The tree panel exists only after this runs, which is why most public methods guard against a
    // null m_treePanel.
    m_treePanel = new ReportNavigatorTreePanel(getPlanAheadTab());
    return m_treePanel;
  }

  /**
   * Collapse all top level nodes.
   */
  public void collapseAll() {
    if (m_treePanel != null) {
      m_treePanel.collapseAll();
    }
  }

  @Override
  protected CommandName getToggleViewCommand() {
    return FrankCommand.TOGGLE_NAVIGATOR_WINDOW;
  }
  
  /**
   * Action to expand or collapse the next level of nodes in the tree. 
   */
  private class ExpandCollapseAction extends AbstractAction {
    @Override
    public void actionPerformed(ActionEvent e) {
      // Get the action command from the event
      if ("expand_next".equals(e.getActionCommand())) {
        // Any action command other than "expand_next" collapses, so the collapse button relies on
        // that fallback rather than on a matching string.
        m_treePanel.expandNext();
      } else {
        m_treePanel.collapseNext();
      }
    }
  }
  
  /**
   * Return the ReportNavigatorTreePanel for this View.
   * @return <code>ReportNavigatorTreePanel</code>
   */
  public ReportNavigatorTreePanel getTreePanel() {
    return m_treePanel;
  }

  /**
   * Return the Tree on this View.
   * @return <code>ReportNavigatorTree</code>
   */
  public ReportNavigatorTree getTree() {
    // Unlike the other accessors this does not guard against a null panel, so it must not be
    // called before createPanel.
    return getTreePanel().getTree();
  }
  
  /**
   * Returns the selected report holder
   */
  public IFrankReportHolder getSelectedReportHolder() {
    if (m_treePanel != null) {
      return m_treePanel.getSelectedReportHolder();
    } else {
      return null;
    }
  }
  
  /**
   * Selects the first FrankReportHolderNode on the tree.
   */
  public FrankReportHolderNode selectFirstReportHolderNode() {
    return (m_treePanel != null) ?  m_treePanel.selectFirstReportHolderNode() : null;
  }

  /**
   * Does nothing; the tree is rebuilt in response to events.
   */
  @Override
  public void update() {
  }

  /**
   * Update this view.
   */
  @Override
  public void updateSize() {
    if (m_treePanel != null) {
      m_treePanel.updateSize();
    }
  }

  /**
   * Rebuild the navigator tree.
   */
  public void rebuild() {
    if (m_treePanel != null) {
      m_treePanel.updateTree();

      // Rebuilding can change what the title bar shows, so the main window is retitled after the
      // tree update.
      updateMainWindowTitle();
    }
  }
  
  /**
   * Rebuild the navigator tree.
   * @param target
   */
  public void rebuild(FrankTarget target) {
    if (m_treePanel != null) {
      // Only the given target is refreshed; the main window title is left unchanged.
      m_treePanel.updateTarget(target);
    }
  }
  
  /**
   * Repaint the navigator tree.
   */
  public void repaintTree() {
    if (m_treePanel != null) {
      m_treePanel.repaint();
    }
  }
  
  /**
   * Attempt to select the given report node.
   * 
   * @param report
   */
  private void selectReportNode(FrankReport report) {
    if (m_treePanel != null) {
      m_treePanel.selectReportNode(report);
      updateMainWindowTitle();
    }
  }

  /**
   * Attempt to open the given report holder.
   * 
   * @param reportHolder
   */
  private void openReportHolder(IFrankReportHolder reportHolder) {
    if (m_treePanel != null) {
      m_treePanel.openReportHolder(reportHolder);
    }
  }
  
  /**
   * Retitle the Main Window to refresh the title bar.
   */
  private void updateMainWindowTitle() {
    // The window passes itself to retitle, so the active main window must be non-null here.
    FrankUtils.getActiveMainWindow().retitle(FrankUtils.getActiveMainWindow());
  }

  /**
   * Return the default group by directory setting from the preferences.
   */
  private boolean getGroupByDirDefault() {
    // Defaults to false when the preference is unset.
    return m_prefs.getPreference("FRANK_NAVIGATOR_GROUP_BY_DIR_PREFERENCE", false);
  }

  /**
   * Create the title bar for this view.
   * 
   * @return JPanel
   */
  @Override
  protected JPanel createTitleBar() {
    m_toolBar = new HToolBar(FrankViewType.REPORT_NAVIGATOR, PAUtils.getActiveProjectTab());
    
    //
    // Add search button.  
    //
    JideButton search = AbstractSearchablePanel.createSearchButton(m_toolBar, this, "", false);
    search.setIcon(HIcon.SEARCH.getIcon());
    // Registered against m_treePanel, so createPanel must have run before the title bar is built,
    // or the search binds to null.
    AbstractSearchablePanel.registerSearchPanel(search, m_treePanel);
    
    HCommandBar commandBar = m_toolBar.getFirstCommandBar();
    commandBar.add(search);
    commandBar.addExpansion();

    //
    // Add toggle buttons
    //   
    ExpandCollapseAction expandCollapse = new ExpandCollapseAction();

    //
    //  Add collapse button
    //
    String tip = "Collapse Next Level";
    // The action command "collapse_next" only needs to differ from "expand_next" for
    // ExpandCollapseAction to collapse.
    HToolBarButton collapse = createShortcutButton("collapse_next", "Collapse", HIcon.COLLAPSE,
        FrankResource.ReportNavigatorView_COLLAPSE_NEXT_LEVEL, expandCollapse);
    commandBar.add(collapse);
    commandBar.addSeparator();
    
    // 
    // Add expand button
    //
    tip = "Expand Next Level";
    HToolBarButton expand = createShortcutButton("expand_next", "Expand", HIcon.EXPAND,
        FrankResource.ReportNavigatorView_EXPAND_NEXT_LEVEL, expandCollapse);
    commandBar.add(expand);
    commandBar.addSeparator();

    //
    // Add group button
    // 
    final boolean groupDefault = getGroupByDirDefault();
    tip = "Group by Location";
    // Starts from the stored preference, but the tree panel is not told about it here; the panel
    // only picks up the grouping on the first toggle.
    final HToggleButton groupBy = new HToggleButton(HIcon.GROUP_BY_TYPE.getIcon(), tip, groupDefault,
        FrankResource.ReportNavigatorView_GROUP_BY_LOCATION);
    groupBy.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Set the group by checkbox selection to match 
        m_treePanel.setGroupByDir(groupBy.isSelected());
        rebuild();
      }
    });
    commandBar.add(groupBy);
    commandBar.addSeparator();
    
    // Add help & toggle buttons
    addHelpButton(commandBar);
    addToggleButton(commandBar);

    // Set border
    Border border = UIManager.getBorder("HNavigator.title.border");
    m_toolBar.setBorder(border);

    return m_toolBar;
  }

  /**
   * Add the toggle (minimize) button to the toolbar.
   *
   * @param panel
   */
  private void addToggleButton(HCommandBar panel) {
    final CommandName toggleView = getToggleViewCommand();

    // The command is looked up on each click rather than cached, and does nothing if it is absent
    // or cannot run.
    AbstractAction action = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        CommandHandler ch = getPlanAheadTab().findCommand(toggleView);

        if (ch != null && ch.canRunCommand()) {
          ch.runCommand();
        }
      }
    };

    HToolBarButton minButton = new HToolBarButton(action, FrankResource.ReportNavigatorView_MINIMIZE);
    HToolTipUtils.setToolTipText(minButton, "Minimize",
        FrankResource.ReportNavigatorView_MINIMIZE);
    // The minimize button runs without a Tcl command, so it stays usable when commands are
    // blocked.
    minButton.setRequiresTcl(false);

    Icon closeIcon = HIcon.FRANK_MINIMIZE_WINDOW_BLUE.getIcon();
    minButton.setIcon(closeIcon);
    panel.add(minButton);
  }

  /**
   * Add the settings menu to the toolbar.
   */
  private void addSettingsButton() {
    // Build the checkbox list
    ArrayList<HCheckBox> checkboxList = new ArrayList<HCheckBox>();

    // Add "group by location" checkbox.
    String tip = "Group by Location";
    m_groupByLocation = new HCheckBox(new GroupByLocation(), FrankResource.ReportNavigatorView_GROUP_BY_LOCATION);
    // Get the default setting from the preferences (and set the default checkbox value)
    boolean gbl = getGroupByDirDefault();
    m_groupByLocation.setSelected(gbl);
    checkboxList.add(m_groupByLocation);

    // Set this checkbox list on the settings button.
    m_toolBar.createSettingsToggleButtonWithPopup(checkboxList);
  }

  /**
   * Add the group by location action.
   */
  private class GroupByLocation extends AbstractAction {
    public GroupByLocation() {
      putValue(Action.NAME, "Group By Location");
      putValue(Action.SHORT_DESCRIPTION, "Group By Location");
      putValue(Action.LONG_DESCRIPTION, "Group By Location");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      // Guarded because the checkbox exists only after addSettingsButton has built it.
      if (m_groupByLocation != null) {
        // Set the group by checkbox selection to match 
        m_treePanel.setGroupByDir(m_groupByLocation.isSelected());
        rebuild();
      }
    }
  }
 
  /**
   * Handle events from the project, the application and the report databases.
   */
  @Override
  public void handleEvent(HEvent event) {

    switch (event.getType()) {

    case 500:
    case 511:
    case 517:
      // Rebuild first so the node to open or select is already in the tree.
      rebuild();

      // See if there is a report holder or report
      // that needs to be opened or selected
      Object object = event.getObject();
      if (object instanceof IFrankReportHolder) {
        openReportHolder((IFrankReportHolder)object);
      } else if (object instanceof FrankReport) {
        FrankReport report = (FrankReport)object;
        selectReportNode(report);
      }
      break;
      
      case 507:
        object = event.getObject();
        if (object instanceof FrankReport) {
          FrankReport report = (FrankReport)object;
          selectReportNode(report);
        }
        break;

      case 502:
      case 528:
        rebuild();
        break;

      case 503:
      case 514:
      case 518:
        // These events fire both before and after a change; only the after phase rebuilds, so the
        // tree never reflects a pre-change state.
        if (event.isAfter()) {
          rebuild();
        }
        break;

      case 508:
        object = event.getObject();
        if (object instanceof FrankReport) {
          m_treePanel.setRolloverObject((FrankReport)object);
        } else if (object instanceof IFrankReportHolder) {
          IFrankReportHolder reportHolder = (IFrankReportHolder)object;
          m_treePanel.setRolloverObject(reportHolder);
        } else {
          // Any other object, including null, clears the rollover highlight.
          m_treePanel.setRolloverObject(null);
        }
        break;
        
      case 519:
      case 532:
      case 533:
        m_treePanel.repaint();
        break;

      case 535:
        object = event.getObject();
        if (object instanceof FrankTarget) {
          FrankTarget target = (FrankTarget)object;
          rebuild(target);
        }
        break;
    }

  }
  
  /**
   * Remove the event listeners of this view.
   */
  @Override
  public void cleanup() {
    // The removals match the registrations in installListeners, with the databases removed one by
    // one, before the superclass cleanup runs.
    FrankUtils.removeEventListenerFromProject(this);
    PlanAhead.sharedInstance().removeEventListener(this);
    FrankUtils.getSummaryFileDatabase().removeEventListener(this);
    FrankUtils.getXclBinDatabase().removeEventListener(this);
    FrankUtils.getReportDatabase().removeEventListener(this);
    super.cleanup();
  }


}
