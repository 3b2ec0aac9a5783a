/*
 * Shows one set of DRC or methodology violation results as a tab. A CardLayout switches between a
 * grouped tree table, a flat table and a no-match overlay. Both table panels are filled from the
 * shared VioResults by loadResults, and each filter change calls it again. The severity check
 * boxes set per-severity visibility on the results. The waived/non-waived popup stores its choice
 * in user preferences before reloading. Toolbar commands arrive through actionPerformed, and
 * updateToolbar keeps the group toggle, the collapse/expand buttons and the severity counts in
 * step with the visible card. A stale banner offers a rerun that closes this tab and replays the
 * report's Tcl command under a progress dialog.
 */
package ui.views.drc;

import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.jdesktop.swingx.JXPanel;

import ui.cmd.CommandsProcessor;
import ui.cmd.DRCCommands;
import ui.data.common.TaskStatus;
import ui.data.drc.Vio;
import ui.data.drc.VioResults;
import ui.data.experiment.ExpRun;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.waiver.WaiverCommand;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceTtoZ;
import ui.resource.utils.HResourceUtils;
import ui.sdc.SdcCommands;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileView;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.popup.HPopup;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.FilterCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HFilterToolBar;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.SimpleStaleBanner;
import ui.views.StaleAction;
import ui.views.StaleActionListener;
import ui.views.StaleBanner;
import ui.views.message.cmd.MsgLongTask;

/**
 * The tab is the action listener for its own toolbar, so every toolbar command string is
 * dispatched by actionPerformed below.
 */
public class VioResultsTab
  extends JPanel
  implements ActionListener, HTabbedPane.TabbedContainer
{
  /**
   * Card keys registered with m_cardLayout; showCard stores the last one shown so isTreeTable can
   * compare against TREE_TABLE.
   */
  private static String TABLE       = "table";
  private static String TREE_TABLE  = "treetable";
  private static String OVERLAY     = "overlay";

  ////////////////////////////////////////////////////////////////////////////
  // INSTANCE STATE
  ////////////////////////////////////////////////////////////////////////////

  private final ProjectTab              m_projTab;

  private CardLayout                    m_cardLayout;
  private JPanel                        m_cardPanel;
  /**
   * Written only by showCard and null until the constructor calls showTreeTable, so isTreeTable
   * and updateToolbar must not run before that call.
   */
  private String                        m_currentCard;

  /**
   * Chooses DRC or methodology for the view that closes this tab, the report type string, the
   * violation query command and the save command.
   */
  private boolean                       m_isDRC;
  private VioResults                    m_results;
  /**
   * Read once from the results in the constructor; it does not follow later changes to the
   * results.
   */
  private boolean                       m_isWaivedResult;
  /**
   * Null until setResultsName is called; while null, isFrozen returns false. The value also names
   * the saved .rpx file and appears in the violation query string.
   */
  private String                        m_resultsName;

  private VioTreeTablePanel             m_treeTablePanel;
  private VioFlatTablePanel             m_tablePanel;
  private HDefaultOverlayable           m_overlay;
  private JideButton                    m_searchButton;

  private HToolBar                      m_toolBar;

  private boolean                       m_wrapLines       = true;
  /**
   * Waived/non-waived display flags, changed only by filterViolations; both true means the "Show
   * both" choice. The defaults start on non-waived only.
   */
  private boolean                       m_showWaived      = false;
  private boolean                       m_showUnWaived    = true;

  private HFilterToolBar                m_filterToolBar;
  /**
   * One check box per severity; updateToolbar hides any whose count in the results is zero and
   * relabels it with the count.
   */
  private DrcFilterCheckBox             m_errorFilterCB;
  private DrcFilterCheckBox             m_criticalWarningFilterCB;
  private DrcFilterCheckBox             m_warningFilterCB;
  private DrcFilterCheckBox             m_advisoryFilterCB;

  private StaleBanner                   m_staleBanner;

  ////////////////////////////////////////////////////////////////////////////
  // CONSTRUCTORS
  ////////////////////////////////////////////////////////////////////////////

  public VioResultsTab(ProjectTab projTab, VioResults res, boolean isDRC)
  {
    super(new BorderLayout());

    m_projTab = projTab;
    m_results = res;
    m_isDRC   = isDRC;
    m_isWaivedResult = res.isWaived();

    JPanel topPanel   = new JPanel(new BorderLayout());

    // Must run before createToolbar, which appends the filter bar's first command bar into the
    // toolbar.
    createFilterPanel();

    m_cardLayout = new CardLayout();
    m_cardPanel = new JPanel(m_cardLayout);
    topPanel.add(m_cardPanel);
    add(topPanel, BorderLayout.CENTER);

    m_tablePanel = new VioFlatTablePanel(projTab, this);
    m_treeTablePanel = new VioTreeTablePanel(projTab, this);
    // Must follow creation of m_tablePanel, because the overlay decorates that panel.
    createOverlayPanel();

    HToolBar bar = createToolbar();

    m_cardPanel.add(m_treeTablePanel, TREE_TABLE);
    m_cardPanel.add(m_tablePanel, TABLE);
    m_cardPanel.add(m_overlay, OVERLAY);

    // Both panels are filled here, before any card is shown, so whichever card becomes visible
    // already holds data.
    loadResults();

    String orientation = BorderLayout.WEST;
    orientation = BorderLayout.NORTH;
    topPanel.add(bar, orientation);

    createStaleContent();
    add(m_staleBanner, BorderLayout.NORTH);

    // Needs m_searchButton, which createToolbar has just created.
    registerResultsTab(m_searchButton);
    // The tree card is shown before updateToolbar because updateToolbar reads m_currentCard
    // through isTreeTable.
    showTreeTable();
    updateToolbar();
  }

  private void createOverlayPanel()
  {
    // The overlay wraps the flat table. Its overlay component is a sentence whose link opens the
    // same waiver filter popup as the toolbar.
    m_overlay = new HDefaultOverlayable(m_tablePanel);

    // Overlay panel (shown when filters are "too" strict and there are no matches)
    JPanel overlayContainer = HDefaultOverlayable.createContainer();
    overlayContainer.add(HDefaultOverlayable.createLabel("No violations match the current "));
    overlayContainer.add(HDefaultOverlayable.createLink("Filter violations",
                                                               PAResourceTtoZ.VioResultsTab_FILTER_VIOLATIONS, false, new ActionListener()
                                                                 {
                                                                   public void actionPerformed(ActionEvent e)
                                                                   {
                                                                     showWaiverPopup();
                                                                   }
                                                                 }));
    overlayContainer.add(HDefaultOverlayable.createLabel(" settings."));
    m_overlay.setOverlayComponent(overlayContainer);
  }

  private HToolBar createToolbar()
  {
    m_toolBar = new HToolBar(PAViews.DRC_RESULTS, this, m_projTab);
    m_toolBar.setOrientation(JToolBar.VERTICAL);

    m_searchButton = AbstractSearchablePanel.createSearchButton(m_toolBar, this, "_drc_view");
    m_toolBar.createButton("collapse_all",    HIcon.COLLAPSE,    "Collapse All", PAResourceTtoZ.VioResultsTab_COLLAPSE_ALL);
    m_toolBar.createButton("expand_all",      HIcon.EXPAND,      "Expand All",   PAResourceTtoZ.VioResultsTab_EXPAND_ALL);
    m_toolBar.createBooleanButton("groupbytype", "Group By Rule", PAResourceTtoZ.VioResultsTab_GROUP_BY_RULE, true);

    // During construction m_resultsName is still null, so isFrozen is false and only restored
    // results skip the save button. setResultsName later hides it for design-run reports.
    if (!isFrozen() && !isRestored())
    {
      m_toolBar.createShortcutButton("save",    "Save", PAResourceTtoZ.VioResultsTab_SAVE,   this, this, "_drc_view");
    }
    m_toolBar.setOrientation(JToolBar.HORIZONTAL);

    // Places the severity filter boxes on the same toolbar row as the view buttons.
    m_toolBar.addCommandBar(m_filterToolBar.getFirstCommandBar());

    return m_toolBar;
  }

  private void createStaleContent()
  {
    // Starts hidden; only setStale(true) fills and shows it.
    m_staleBanner = new StaleBanner(false);
    m_staleBanner.setVisible(false);
  }

  protected void setStale(boolean isStale)
  {
    setStale(isStale, false);
  }

  /**
   * When stale, the banner's actions are rebuilt each call as a reason message followed by a Rerun
   * link. When not stale, the banner is only hidden and its old actions are kept.
   */
  protected void setStale(boolean isStale, boolean isNetlistUpdate)
  {
    if (isStale)
    {
      ArrayList<StaleAction> staleActionList = new ArrayList<StaleAction>();
      staleActionList.add(createStaleAction(isNetlistUpdate));
      staleActionList.add(createRerunStaleAction());
      m_staleBanner.update(staleActionList);
      m_staleBanner.setVisible(true);
    }
    else
    {
      m_staleBanner.setVisible(false);
    }
  }

  protected StaleAction createStaleAction(boolean isNetlistUpdate)
  {
    // For example, isNetlistUpdate true gives the "data has been modified" message, and false
    // gives the waiver-change message with its matching resource.
    String msg = isNetlistUpdate ? "Report is out of date because data has been modified" : "Report is out of date because violation waivers were changed.";
    String tip = "Report is out of date because data has been modified";
    tip        = "Report is out of date because violation waivers were changed.";
    HResource resource = (isNetlistUpdate ? PAResourceTtoZ.VioResultsTab_REPORT_OUT_OF_DATE_BECAUSE_DATA_HAS
                                          : PAResourceTtoZ.VioResultsTab_REPORT_OUT_OF_DATE_BECAUSE_VIOLATION_WAIVERS);
    return new StaleAction(msg, resource);
  }

  protected StaleAction createRerunStaleAction()
  {
    String tip = "Rerun";
    // Building the task closes this tab in the task's constructor, so the tab is gone before the
    // progress dialog starts the command.
    return new StaleAction("Rerun", new StaleActionListener() {
      public void actionPerformed(ActionEvent e) {
        // rerun the vio report task with the same tcl command that was used to create this vio report
        RerunVioReportTask task = new RerunVioReportTask(m_results.getTclCommand());
        final ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
        dlg.startLongTask();
      }}, PAResourceTtoZ.VioResultsTab_RERUN);
  }

  /**
   * Long task that replays the command which produced this report. Its constructor closes this tab
   * through the DRC or methodology view chosen by m_isDRC.
   */
  private class RerunVioReportTask extends MsgLongTask
  {
    private String m_tclCommand;
    RerunVioReportTask(String tclCommand)
    {
      m_tclCommand = tclCommand;
      // close this tab before the report is rerun
      DRCView view;
      if (m_isDRC)
        view = m_projTab.getDRCView();
      else
        view = m_projTab.getMethodologyView();
      
      view.closeTab(VioResultsTab.this);
    }

    @Override
    public boolean canCancelTask()
    {
      return false;
    }

    @Override
    public void endTask(int state)
    {
    }

    @Override
    public String getTaskInitialMessage()
    {
      return "Rerunning report " + (m_isDRC ? "drc" : "methodology") + "...";
    }

    @Override
    public String getTaskTitle()
    {
      return "Rerun Report " + (m_isDRC ? "Drc" : "Methodology");
    }

    @Override
    public boolean isIndeterminate()
    {
      return true;
    }

    @Override
    public void runTask() throws CommandFailedException
    {
      // The status object comes from CommandsProcessor, and runTask reports its outcome there
      // rather than by throwing.
      TaskStatus status = CommandsProcessor.getTaskStatus();

      // Don't run the tcl command if it is empty
      int returnCode = 0;
      // When Strings.isValid rejects the command, nothing runs and returnCode stays 0, so the task
      // reports DONE.
      if (Strings.isValid(m_tclCommand))
      {
        // make sure the current design is set before running the command
        SdcCommands.setCurrentDesign(m_projTab.getFloorplan());

        returnCode = SdcCommands.executeCommand(m_tclCommand);
      }
      // Any nonzero return code from the Tcl command marks the task FAILED.
      status.setState((returnCode != 0) ? TaskStatus.FAILED : TaskStatus.DONE);
    }

    @Override
    public boolean showProgressBarImmediately()
    {
      return false;
    }

  }

  /**
   * Toolbar-style action that opens the same waiver filter popup as the overlay link, under the
   * command key "waiveViolations".
   */
  private class ShowWaiversAction extends AbstractAction
  {
    private ShowWaiversAction()
    {
      putValue("ActionCommandKey", "waiveViolations");
      HResourceUtils.ms_tipUseCaption =  "Filter violations ";
      putValue("ShortDescription", "Filter Violations");
      putValue("SwingLargeIconKey", HIcon.FILTER.getIcon());

    }
    public void actionPerformed(ActionEvent e)
    {
      showWaiverPopup();
    }
  }

  /**
   * Builds a fresh popup near the pointer with three radio buttons in one ButtonGroup. They map to
   * the flag pairs (waived, non-waived) = (true,false), (false,true) and (true,true), and each one
   * calls filterViolations.
   */
  public void showWaiverPopup()
  {
    HToolBar toolBar = m_toolBar;
    Point pt = MouseInfo.getPointerInfo().getLocation();
    pt.x -= 5; pt.y -= 5; // offset the popup slightly from the pointer
    JXPanel topPanel = new JXPanel(new BorderLayout(0,0));
    HPopup popup = new HPopup(new HPopup.HPopupContent() {
            public Component getComponent()
            {
              return topPanel;
            }
            public String getTitle()
            {
              return "Filter Violations";
            }
          },
          toolBar);

    GridPanel gp = new GridPanel();
    int gridy = 0;
    ButtonGroup rg = new ButtonGroup();
    String tip;
    // The "Show both" button's initial state is true only when both flags are set. With the
    // defaults (false, true), that state is false.
    boolean showAllSup = m_showWaived & m_showUnWaived;
    tip = "Show only waived violations";
    HRadioButton waivedRB = gp.createRadioButton(0, gridy++, "Show waived", PAResourceTtoZ.VioResultsTab_SHOW_ONLY_WAIVED_VIOLATIONS, rg, true,  m_showWaived, true);
    waivedRB.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        filterViolations(true, false);
      }
    });

    tip = "Show only non waived violations";
    HRadioButton unwaivedRB = gp.createRadioButton(0, gridy++, "Show non waived", PAResourceTtoZ.VioResultsTab_SHOW_ONLY_NON_WAIVED_VIOLATIONS, rg, true, m_showUnWaived, true);
    unwaivedRB.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        filterViolations(false, true);
      }
    });

    tip = "Show waived and non waived messages";
    HRadioButton showAllRB = gp.createRadioButton(0, gridy++, "Show both", PAResourceTtoZ.VioResultsTab_SHOW_WAIVED_AND_NON_WAIVED_MESSAGES, rg, true, showAllSup, true);
    showAllRB.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        filterViolations(true, true);
      }
    });
    
    topPanel.add(gp, BorderLayout.CENTER);

    topPanel.setBackgroundPainter(HColorUtils.createGrayGradientPainter());
    popup.show(pt.x,pt.y);
  }

  /**
   * Persists both flags under the SHOW_WAIVED_VIOLATIONS and SHOW_UNWAIVED_VIOLATIONS preference
   * keys, then reloads both panels.
   */
  private void filterViolations(boolean showWaived, boolean showUnWaived)
  {
    m_showWaived = showWaived;
    m_showUnWaived = showUnWaived;
    UserPreferences.sharedInstance().setPreference("SHOW_WAIVED_VIOLATIONS", m_showWaived);
    UserPreferences.sharedInstance().setPreference("SHOW_UNWAIVED_VIOLATIONS", m_showUnWaived);
    loadResults();
  }
  
  /**
   * Re-syncs the toolbar with the current card and the result counts. The group toggle mirrors the
   * tree card, and collapse/expand work only while the tree is shown.
   */
  public void updateToolbar()
  {
    m_toolBar.updateToolbar();

    AbstractButton b = m_toolBar.getButton("groupbytype");
    boolean selected = isTreeTable();
    b.setSelected(selected);
    m_toolBar.enableButton("collapse_all", selected);
    m_toolBar.enableButton("expand_all", selected);

    int erCnt = updateFilterCB(m_errorFilterCB);
    int crCnt = updateFilterCB(m_criticalWarningFilterCB);
    int wrCnt = updateFilterCB(m_warningFilterCB);
    int adCnt = updateFilterCB(m_advisoryFilterCB);
    // For example, counts of 0, 0, 0 and 0 give noMsg true, and the bar shows the "no violations
    // to display" label instead of the boxes.
    boolean noMsg = (erCnt + crCnt + wrCnt + adCnt) == 0;
    m_filterToolBar.showEmptyBarComponent(noMsg);
    m_toolBar.updateSeparators();
  }

  /**
   * Builds a closable StaticReportBanner; its own _init decides whether it is visible.
   */
  private Component createStaleBanner()
  {
    StaticReportBanner banner = new StaticReportBanner(true);
    return banner;
  }

  /**
   * True when the results name matches the current design run's report file; see
   * isDesignRunsReport.
   */
  public boolean isFrozen()
  {
    return isDesignRunsReport(m_resultsName);
  }

  public boolean isRestored()
  {
    // Reports whether the results were loaded from a protobuf source, as recorded on the results
    // object.
    return m_results.getIsProtobuf();
  }

  /**
   * Falls back to "current" when the project has no design run.
   */
  protected String getRunName()
  {
    ExpRun run = m_projTab.getDesignRun();
    return (run != null ? run.getName() : "current");
  }

  /**
   * Overriding onShowHideAll makes the bar's show/hide-all reload both panels, which also serves
   * toggleMessages.
   */
  private Component createFilterPanel()
  {
    JPanel panel = new JPanel(new BorderLayout());
    m_filterToolBar = new HFilterToolBar("drc_view_filter", m_projTab)
    {
      @Override
      public void onShowHideAll()
      {
        loadResults();
      }
    };

    HLabel label = new HLabel("There are no violations to display.");
    label.setBorder(SwingUtils.createEmptyBorder(5, 3 ,5 ,0));
    m_filterToolBar.addEmptyBarComponent(label);

    String tip;
    tip = "Errors";
    // Each box is created selected, with a null preference key and a resource tooltip.
    m_errorFilterCB = new DrcFilterCheckBox(Vio.Severity.ERROR, HIcon.ERROR, PAResourceTtoZ.VioResultsTab_ERRORS, null, true);
    m_filterToolBar.addFilterCheckBox(m_errorFilterCB);

    tip = "Critical warnings";
    m_criticalWarningFilterCB = new DrcFilterCheckBox(Vio.Severity.CRITICAL_WARNING, HIcon.CRITICAL_WARNING, PAResourceTtoZ.VioResultsTab_CRITICAL_WARNINGS, null, true);
    m_filterToolBar.addFilterCheckBox(m_criticalWarningFilterCB);

    tip = "Warnings";
    m_warningFilterCB = new DrcFilterCheckBox(Vio.Severity.WARNING, HIcon.WARNING, PAResourceTtoZ.VioResultsTab_WARNINGS, null, true);
    m_filterToolBar.addFilterCheckBox(m_warningFilterCB);

    tip = "Advisories";
    m_advisoryFilterCB = new DrcFilterCheckBox(Vio.Severity.ADVISORY, HIcon.INFORMATION, PAResourceTtoZ.VioResultsTab_ADVISORIES, null, true);
    m_filterToolBar.addFilterCheckBox(m_advisoryFilterCB);

    panel.add(m_filterToolBar, BorderLayout.WEST);
    return panel;
  }

  /**
   * Hides the box when its severity has no violations and sets its label from the count. The count
   * is returned so updateToolbar can sum all four.
   */
  private int updateFilterCB(DrcFilterCheckBox cb)
  {
    Vio.Severity type  = cb.getType();
    int count = m_results.getVioCount(type);
    boolean enable = (count > 0);
    cb.setVisible(enable);
    cb.setText(getPrettyName(type, count));
    return count;
  }

  /**
   * Appends "s" to the caption unless the count is 1. ADVISORY instead uses the fixed plural
   * "Advisories". For example, 3 errors give the formatted 3, a space, the ERROR caption and "s".
   */
  private String getPrettyName(Vio.Severity type, int count)
  {
    String name = type.getCaption();
    if (type == Vio.Severity.ADVISORY)
      return Strings.commafyNumber(count)+" "+(count == 1 ? name : "Advisories");
    return Strings.commafyNumber(count)+" "+name+((count==1)?"":"s");
  }

  /**
   * Used by double-click to keep only one severity selected. The reload happens once, and only
   * when at least one box actually changed.
   */
  private void toggleMessages(boolean error, boolean cWarning, boolean warning, boolean advisory)
  {
    boolean setError     = setFilter(m_errorFilterCB, error);
    boolean setCWarning  = setFilter(m_criticalWarningFilterCB, cWarning);
    boolean setWarning   = setFilter(m_warningFilterCB, warning);
    boolean setAdvisory  = setFilter(m_advisoryFilterCB, advisory);
    if (setError || setCWarning || setWarning || setAdvisory)
    {
      m_filterToolBar.onShowHideAll();
    }
  }

  /**
   * Returns whether the box changed. updateFilter pushes the new state into the results'
   * visibility for that severity.
   */
  private boolean setFilter(DrcFilterCheckBox filter, boolean enable)
  {
    if (filter.isSelected() != enable)
    {
      filter.setSelected(enable);
      filter.updateFilter();
      return true;
    }
    return false;
  }

  /**
   * Rebuilds the flat table from a fresh iterator and reloads the tree from the same results. The
   * whole component tree shows a wait cursor while this runs.
   */
  public void loadResults()
  {
    setWaitCursor(this);
    m_tablePanel.initTable(m_results.createVioIter());
    m_treeTablePanel.loadResults(m_results, m_isDRC);
    setDefaultCursor(this);
  }
  
  /**
   * Recurses into every child Container; each container, this tab included, gets the cursor on the
   * last line after its children.
   */
  private void setWaitCursor(Container container)
  {
    for(int iCount = 0; iCount < container.getComponentCount(); iCount++)
    {
      Component child = container.getComponent(iCount);
      if(child instanceof Container)
      {
        setWaitCursor((Container) child);
      }
      else
      {
        child.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      }
    }
    container.setCursor(new Cursor(Cursor.WAIT_CURSOR));
  }

  private void setDefaultCursor(Container container)
  {
    for(int iCount = 0; iCount < container.getComponentCount(); iCount++)
    {
      Component child = container.getComponent(iCount);
      if(child instanceof Container)
      {
        setDefaultCursor((Container) child);
      }
      else
      {
        child.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }
    }
    container.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }
  
  /**
   * Both panels share one search button, so a search reaches whichever card is visible.
   */
  public void registerResultsTab(JideButton searchButton)
  {
    AbstractSearchablePanel.registerSearchPanel(searchButton, m_treeTablePanel);
    AbstractSearchablePanel.registerSearchPanel(searchButton, m_tablePanel);
  }

  public VioResults getResults()
  {
    return m_results;
  }

  public void showTable()
  {
    showCard(TABLE);
  }

  public void showTreeTable()
  {
    showCard(TREE_TABLE);
  }

  public void showOverlay()
  {
    showCard(OVERLAY);
  }

  private void showCard(String card)
  {
    m_cardLayout.show(m_cardPanel, card);
    m_currentCard = card;
  }

  boolean isWrapLine()
  {
    return m_wrapLines;
  }

  /**
   * Pushes the setting to both panels so switching cards keeps the same wrapping.
   */
  void setWrapLine(boolean enable)
  {
    m_wrapLines = enable;
    m_tablePanel.setWrapLines(enable);
    m_treeTablePanel.setWrapLines(enable);
  }

  public boolean isVioWaived(Vio vio)
  {
    return vio.isWaived();
  }

  public boolean isWaivedResult()
  {
    return m_isWaivedResult;
  }
  
  /**
   * The waiver type comes from getReportType ("DRC" or "Methodology"). The objects string is the
   * query from getViolationString, and the id is "<spec name>#<vio id>", e.g. "R#7".
   */
  public WaiverCommand getWaiverCommand(Vio vio)
  {
    WaiverCommand waiverCommand = new WaiverCommand(vio);
    waiverCommand.setType(WaiverCommand.WaiverType.getWaiverType(this.getReportType()));
    waiverCommand.setOfObjects(getViolationString(vio));
    waiverCommand.setId(vio.getVioSpec().getName() + "#" + vio.getId());
    return waiverCommand;
    
  }
  
  /**
   * For example, a DRC tab named drc_1 with spec R and id 7 yields: get_drc_violations -name drc_1
   * {R#7}. With no name set, "null" is written after -name.
   */
  private String getViolationString(Vio vio)
  {
    StringBuilder builder = new StringBuilder();
    
    builder.append(m_isDRC ? "get_drc_violations " : "get_methodology_violations ");
    builder.append("-name " + getResultsName());
    builder.append(" {");
    builder.append(vio.getVioSpec().getName());
    builder.append("#");
    builder.append(vio.getId());
    builder.append("}");
    return builder.toString();
  }

  Wrap getWrapAction()
  {
    return new Wrap();
  }

  /**
   * Toggles wrapping on both panels on each action.
   */
  class Wrap extends AbstractAction
  {
    Wrap()
    {
      String tip = "Wrap lines";
      putValue("Name", "Wrap Lines");
      putValue(SHORT_DESCRIPTION, "Wrap Lines");
      putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceTtoZ.VioResultsTab_WRAP_LINES));
    }

    public void actionPerformed(ActionEvent e)
    {
      setWrapLine(!isWrapLine());
    }
  }

  /**
   * Dispatches toolbar command strings; any command not listed is ignored.
   */
  public void actionPerformed(ActionEvent e)
  {
    String cmd = e.getActionCommand();
    switch (cmd)
    {
      case "collapse_all":
      {
        collapseAll();
        break;
      }
      case "expand_all":
      {
        expandAll();
        break;
      }
      case "groupbytype":
      {
        // The toggle's new state picks the card. updateToolbar then re-enables or disables
        // collapse/expand to match.
        AbstractButton b = m_toolBar.getButton("groupbytype");
        boolean selected = b.isSelected();
        if (selected)
          showTreeTable();
        else
          showTable();
        updateToolbar();
        break;
      }
      case "save":
      {
        saveReport();
        break;
      }
    }
  }

  /**
   * Saving is refused while HSystem reports a long task running for this component.
   */
  private boolean canSaveReport()
  {
    return !HSystem.checkLongTaskRunning(this);
  }

  public String getReportType()
  {
    if (m_isDRC)  
      return "DRC";
    
    return "Methodology";
  }
  
  /**
   * Opens a chooser filtered to .rpx, with "<results name>.rpx" as the default. An empty or
   * invalid choice saves nothing. The floorplan is passed as null when the project has no
   * floorplan tab.
   */
  public void saveReport()
  {
    if (!canSaveReport())
    {
      return;
    }
        
    ArrayList<HFileFilter> filters = new ArrayList<>(1);
    filters.add(HFileView.createRpxFileFilter());
    String reportFileName = HFileChooser.selectFile(m_projTab.getTopLevelFrame(), "Save " + getReportType() + " Report", filters, m_resultsName + ".rpx", true);
    if (Strings.isValid(reportFileName))
    {
      if (m_isDRC)
      {
        DRCCommands.saveDRCReport(m_projTab.getProject(), m_projTab.getFloorplanTab() != null ? m_projTab.getFloorplanTab().getFloorplan() : null
                               , m_resultsName, reportFileName);
      }
      else
      {
        DRCCommands.saveMethdologyReport(m_projTab.getProject(), m_projTab.getFloorplanTab() != null ? m_projTab.getFloorplanTab().getFloorplan() : null
                               , m_resultsName, reportFileName);
      }
    }
  }

  /**
   * Matches the name against the run's .rpx file name with or without the extension. For example,
   * a report file runs/impl/route_drc.rpx matches "route_drc.rpx" and "route_drc". A null name, no
   * run or no report path gives false.
   */
  public boolean isDesignRunsReport(String name)
  {
    if (name != null)
    {
      ExpRun run = m_projTab.getDesignRun();
      if (run != null)
      {
        String rpx = m_isDRC ? run.getDRCReportRpx() : run.getMethodologyReportRpx();
        if (rpx == null || rpx.isEmpty())
        {
          return false;
        }
        File rpxFile = new File(m_isDRC ? run.getDRCReportRpx() : run.getMethodologyReportRpx());
        if (rpxFile.getName() != null && (name.equals(rpxFile.getName()) || 
            name.equals(rpxFile.getName().replace(".rpx", ""))))
        {
          return true;
        }
      }
    }
    return false;
  }

  public boolean isEmpty()
  {
    return m_tablePanel.isEmpty();
  }
  
  /**
   * After this, m_results is null, so loadResults, updateToolbar, isRestored and the filter boxes
   * must not be used again.
   */
  public void cleanup()
  {
    m_tablePanel.cleanup();
    m_treeTablePanel.cleanup();
    m_results = null;
  }

  /**
   * After collapsing everything, the first level is reopened so the top-level groups stay visible.
   */
  public void collapseAll()
  {
    m_treeTablePanel.collapseAll();
    m_treeTablePanel.expandFirstLevel();
  }
  
  public void expandAll()
 {
    m_treeTablePanel.expandAll();
  }

  // Check if the tree is currently visible
  public boolean isTreeTable() 
  {
    return m_currentCard.equals(TREE_TABLE);
  }
  
  /**
   * A single click reloads the panels. A double click keeps only this severity selected.
   * updateFilter mirrors the selection into m_results.
   */
  private class DrcFilterCheckBox extends FilterCheckBox
  {
    private Vio.Severity m_type;

    public DrcFilterCheckBox(Vio.Severity type, HIcon icon, HResource tooltip, final String userPrefKey, boolean isSelected)
    {
      super(icon, tooltip, userPrefKey, isSelected);
      m_type = type;
    }

    protected void onClick()
    {
      loadResults();
    }

    protected boolean allowDoubleClick()
    {
      return true;
    }

    protected void onDoubleClick()
    {
      boolean error    = m_type.equals(Vio.Severity.ERROR);
      boolean cwarning = m_type.equals(Vio.Severity.CRITICAL_WARNING);
      boolean warning  = m_type.equals(Vio.Severity.WARNING);
      boolean advisory = m_type.equals(Vio.Severity.ADVISORY);

      toggleMessages(error, cwarning, warning, advisory);
    }

    public void updateFilter()
    {
      // The base filter update runs first; the results' visibility for this severity is then set
      // from the box's selection.
      super.updateFilter();
      m_results.setVioVisible(m_type, isSelected());
    }

    public Vio.Severity getType()
    {
      return m_type;
    }

  }

  /**
   * The save button is hidden for design-run reports. It may not exist at all when the tab was
   * built for restored results, hence the null check.
   */
  public void setResultsName(String name)
  {
    m_resultsName = name;
    AbstractButton saveButton = m_toolBar.getButton("save");
    if (saveButton != null)
    {
      saveButton.setVisible(!isFrozen());
      m_toolBar.updateSeparators();
    }
  }

  public String getResultsName()
  {
    return m_resultsName;
  }
  
  /**
   * Status banner shown only for design-run or restored reports. Its actions are a plain "This is
   * a" text and a "saved report" link that opens an explanatory popup.
   */
  private class StaticReportBanner extends SimpleStaleBanner
  {
    public StaticReportBanner(boolean canClose)
    {
      super(canClose);
      _init();
    }
    private void _init()
    {
      setVisible(isFrozen() || isRestored());
      setType(StaleBanner.BannerType.STATUS);
      ArrayList<StaleAction> staleActionList = new ArrayList<>();

      String tip = "This is a";
      staleActionList.add(new StaleAction(tip.trim(), PAResourceTtoZ.VioResultsTab_THIS));
      tip = "saved report";
      staleActionList.add(new StaleAction(tip, new StaleActionListener() {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          // For a design-run report the text names the run, e.g. "...generated by the current
          // design run." when the project has no run; otherwise it ends after "saved report".
          final String contents = "<html>This is a saved report" +
                            (isFrozen() ? " generated by the " + getRunName() + " design run." : ".") +
                            "<p/>It cannot be saved to an interactive report (.rpx) file.</html>";

          HPopup.HPopupContent content = null;
          content = new HPopup.HPopupContent()
          {
            public Component getComponent()
            {
              return HPopup.getTextComponentNoScroll(contents);
            }
    
            public String getTitle()
            {
              return "Saved Report";
            }
          };

          HPopup popup = new HPopup(content, StaticReportBanner.this);
          popup.setFocusable(true);
          popup.setDefaultFocusComponent(popup.getContent());

          popup.show();

          popup.cleanup();
       }}, PAResourceTtoZ.VioResultsTab_SAVED_REPORT));
      update(staleActionList);
    }
  }
}
