package ui.views.core.report;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import ui.cmd.CommandsProcessor;
import ui.cmd.ProjectCommands;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPSummaryInst;
import ui.data.coregen.IPSummaryInst.IPStatus_Enum;
import ui.data.coregen.IPSummaryResults;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.TclUtil;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.button.HButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.checkbox.FilterCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.toolbar.HFilterToolBar;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.PlanAheadTab;

/**
 * Widget for IP Status
 */
public class IPStatusSectionPanel extends ReportSectionPanel
{
  private IPStatusResultsTab m_parentTab;
  protected IPStatusTablePanel m_ipStatusTablePanel;
  
  private IPFilterCheckBox m_majorFilter;
  private IPFilterCheckBox m_minorFilter;
  private IPFilterCheckBox m_revisionFilter;
  private IPFilterCheckBox m_partChangeFilter;
  private IPFilterCheckBox m_upToDateFilter;
  private IPFilterCheckBox m_otherFilter;
  
  private static String ms_majorFilterTip;
  private static String ms_minorFilterTip;
  private static String ms_revisionFilterTip;
  private static String ms_partChangeFilterTip;
  
  
  protected JPanel m_upgradePanel;
  
  protected HButton m_upgradeAllButton;
  protected HToolBarButton m_refreshButton;
  
  protected HToolBarButton m_collapseButton;
  protected HToolBarButton m_expandButton;
  
 /******************
  * Constants
  ******************/
  /**
   * A class represents the filter types supported in this panel.
   * Each filter has the IP status it maps to (if any), a display caption
   * and a distinct bit mask.
   */
  protected enum FilterType
  {
    /**
     * Each mask is a distinct power of two (0x01 through 0x20), so any set of the six filters can
     * be combined into one byte without two filters sharing a bit.
     */
    MAJOR(IPSummaryInst.IPStatus_Enum.MAJOR_VERS_CHANGE, "Major Change", Byte.decode("0x01")),
    MINOR(IPSummaryInst.IPStatus_Enum.MINOR_VERS_CHANGE, "Minor Change", Byte.decode("0x02")),
    REVISION(IPSummaryInst.IPStatus_Enum.REV_CHANGE, "Revision Change", Byte.decode("0x04")),
    PART_CHANGE(IPSummaryInst.IPStatus_Enum.PART_CHANGE, "Part change", Byte.decode("0x08")),
    UP_TO_DATE(IPSummaryInst.IPStatus_Enum.UP_TO_DATE, "Up-to-date", Byte.decode("0x10")),
    /**
     * OTHER has no status mapping, so its status enumeration is null. It covers the read-only,
     * definition-not-found and unknown statuses counted in updateVisibleTypes.
     */
    OTHER("Other", Byte.decode("0x20"));


    private IPSummaryInst.IPStatus_Enum m_enum;
    private Byte m_mask;
    private String m_caption;


    /**
     * Private constructor
     * @param statusEnum the status enumeration
     * @param caption the display caption for the filter
     * @param mask the bit mask represented the distinct bit that this
     * filter type affects.
     */
    FilterType( IPSummaryInst.IPStatus_Enum statusEnum, String caption, Byte mask)
    {
      m_enum = statusEnum;
      m_mask = mask;
      m_caption = caption;
    }

    /**
    * Private constructor with no IP Def mapping
    * @param caption the display caption for the filter
    * @param mask the bit mask represented the distinct bit that this
    * filter type affects.
    */
    FilterType( String caption, Byte mask)
    {
      m_enum = null;
      m_mask = mask;
      m_caption = caption;
    }


     /**
      * Accessor
      * @return m_enum
      */
    public IPSummaryInst.IPStatus_Enum getEnum()
    {
      return m_enum;
    }

    /**
     * Accessor
     * @return m_mask
     */
    public Byte getMask()
    {
      return m_mask;
    }


     /**
      * Accessor
      * @return m_caption
      */
    public String getCaption()
    {
      return m_caption;
    }


    /**
     * A factory function for this enumeration.
     * @param statusEnum the status enumeration to look up
     * @return the FilterType with matching status enumeration or null
     * if none.
     */
    public static FilterType getFromEnum(IPSummaryInst.IPStatus_Enum statusEnum)
    {
      // The first enum whose status is identical wins. A null argument matches OTHER, because only
      // OTHER has a null status. A status with no filter of its own, such as IP_READONLY, returns
      // null.
      for ( FilterType filterType : values())
      {
        if ( filterType.getEnum() == statusEnum)
          return filterType;
      }

      return null;
    }
  }

  /******************
   * Constructors
   ******************/
  public IPStatusSectionPanel( IPStatusResultsTab tab, String sectionName)
  {
    super( tab.getBaseTab(), sectionName);
    m_parentTab = tab;
    setSectionDisplayName( "");
    // add in the filter panel.
    m_toolBar.addCommandBar(((HFilterToolBar)createFilterPanel()).getFirstCommandBar() );
    add( m_toolBar, BorderLayout.NORTH);
  }
  
  
  /**
   * Utility 
   * @return the PlanAheadTab or null if not of that type.
   */
  protected PlanAheadTab getPlanAheadTab()
  {
    // instanceof is already false for null. The result is null whenever the base tab is not a
    // PlanAheadTab.
    return( m_baseTab != null && m_baseTab instanceof PlanAheadTab) ? 
      (PlanAheadTab) m_baseTab : null;
  }

  /******************
   * Methods
   ******************/
  /**
   * @see ui.utils.swing.navigablereport.ReportSectionPanel#createMainComponent()
   */
  @Override
  protected Component createMainComponent()
  {
    m_mainComp = buildPanel();
    return m_mainComp;
  }
  
  /**
   * @see ui.utils.swing.navigablereport.ReportSectionPanel#buildPanel()
   */
  @Override
  protected Component buildPanel()
  {
    String tip = "Apply Changes";
    tip = "Upgrade Selected";
    m_upgradeAllButton = new HButton( "Upgrade Selected",
        PAResourceItoN.IPStatusSectionPanel_UPGRADE_SELECTED);
    
    m_upgradeAllButton.addActionListener( new ActionListener()
    {
      @Override
      public void actionPerformed( ActionEvent e)
      {
        // Check if a long task is currently running, blocking the action
        if( HSystem.checkLongTaskRunning( IPStatusSectionPanel.this))
          return;

        // While synthesis or implementation is running, the user has to confirm the upgrade.
        // Any answer other than Yes, including closing the dialog, abandons it.
        if (getPlanAheadTab().getProject().isSynthesisRunning() || getPlanAheadTab().getProject().isImplementationRunning())
        {
          String msg = (getPlanAheadTab().getProject().isSynthesisRunning()) ? "Synthesis " : "Implementation ";
          msg += "is running. Regenerating your IP can cause files on disk to be out of sync with your design. " +
              "Are you sure you want to upgrade?";
          if (HOptionPane.showConfirmDialog(IPStatusSectionPanel.this, msg, "Confirm Upgrade",
              JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) // no or closed
          {
            return;
          }
        }
        
        // The upgrade runs only after the long-task check and any confirmation have passed.
        m_ipStatusTablePanel.applyChanges();
      }
    });

    // move the button to a dedicated panel
    m_upgradePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    m_upgradePanel = new JPanel( new FlowLayout(FlowLayout.CENTER));
    m_upgradePanel.setBackground( HColorUtils.getSyntheticaButtonPanelBackground());

    m_upgradePanel.add( m_upgradeAllButton);

    m_ipStatusTablePanel = new IPStatusTablePanel(((PlanAheadTab)m_baseTab));
    m_ipStatusTablePanel.getTable().getModel()
                        .addTableModelListener(new TableModelListener()
    {
      @Override
      public void tableChanged(TableModelEvent e)
      {
        // This keeps the listener inert if the button reference has not been set.
        if(null == m_upgradeAllButton)
          return;

        boolean enableUpgradeBtn = false;
        // Only RTL projects can enable the button. Any other project keeps it disabled whatever
        // the table holds.
        if(getPlanAheadTab().getProject().getIPMgr().isRTLProject())
          enableUpgradeBtn = m_ipStatusTablePanel.canApplyChanges( new ArrayList<>(),
              new ArrayList<>(), new StringVector());
        m_upgradeAllButton.setEnabled(enableUpgradeBtn);
      }
    });

    // Registers the upgrade button as the default button for the IP status view.
    getPlanAheadTab().setDefaultButtonForView(
                    PAViews.IP_STATUS_RESULTS, m_upgradeAllButton);

    final HDefaultOverlayable overlayTable = new HDefaultOverlayable(m_ipStatusTablePanel);
    overlayTable.setOverlayText("There are no IP to display. " +
    		"Please adjust the selected filters or click 'Show All'.");

    m_ipStatusTablePanel.getTable().getModel().addTableModelListener(new TableModelListener()
    {
      @Override
      public void tableChanged(TableModelEvent e)
      {
        // The "no IP" overlay is shown only when the table is empty and no search panel is open.
        // This keeps it from covering an active search that matches nothing.
        overlayTable.setOverlayVisible( m_ipStatusTablePanel.isEmpty() &&
            (m_ipStatusTablePanel.getSearchPanel() == null ||
             !m_ipStatusTablePanel.getSearchPanel().isVisible()));
      }
    });

    JPanel tablePanel = new JPanel(new BorderLayout());
    tablePanel.add(overlayTable, BorderLayout.CENTER);
    tablePanel.add(m_upgradePanel, BorderLayout.SOUTH);

    return tablePanel;
  }

  /**
   * Initializes/Updates the data for the tables in the panel
   * as well as the filters.
   * @param results the data used to populate the tables and filter periphery
   */
  public void initTableData( IPSummaryResults results)
  {
    updateVisibleTypes( results);

    m_ipStatusTablePanel.initTableData( results);
  }
  
  /**
   * Expands all nodes in the table
   */
  @Override
  public void expandAll()
  {
    if(m_ipStatusTablePanel != null)
      m_ipStatusTablePanel.expandAll();
  }

  /**
   * Expand only the top nodes in the table
   */
  public void expandFirstLevel()
  {
    if(m_ipStatusTablePanel != null)
      m_ipStatusTablePanel.expandFirstLevel();
  }
  
  /* Collapses all nodes in the table
   */
  @Override
  public void collapseAll()
  {
    if(m_ipStatusTablePanel != null)
      m_ipStatusTablePanel.collapseAll();
  }
  
  /**
   * enable/disable upgrade button
   */
  public void enableUpgradeButton(boolean enable)
  {
    if (null != m_upgradeAllButton)
      m_upgradeAllButton.setEnabled(enable);
  }

  /**
   * Auto-click the filter when there's only one visible check box.
   */
  protected void autoCheckSingleFilter()
  {
    FilterCheckBox onlyVisibleCheckBox = null;

    // All six boxes must already exist. The loop stops at the second visible box, so a click
    // happens only when exactly one box is visible and that box is unselected.
    for (FilterCheckBox checkBox : Arrays.asList(
        m_upToDateFilter, m_majorFilter, m_minorFilter, m_revisionFilter, m_partChangeFilter, m_otherFilter))
    {
      if (checkBox.isVisible())
      {
        if (onlyVisibleCheckBox == null)
          onlyVisibleCheckBox = checkBox;
        else
          return;
      }
    }

    // doClick goes through onClick, which reloads the table data with the new selection.
    if (onlyVisibleCheckBox != null && !onlyVisibleCheckBox.isSelected())
      onlyVisibleCheckBox.doClick();
  }

 /**
  * Initialize the check box setting for the types/values to display in the widget base on the types present.
  */
  private void updateVisibleTypes( IPSummaryResults results)
  {
    // we will count and display only those type data present
   if( m_majorFilter != null)
   {
     // The table's visibility for each type follows the check box state, and the count is then
     // taken from the fresh results. A zero count hides the box but leaves the type's visibility
     // as it was.
     m_ipStatusTablePanel.setStatusTypeVisible( FilterType.MAJOR, m_majorFilter.isSelected());
     int count = results.getIPCountForStatusEnum( IPStatus_Enum.MAJOR_VERS_CHANGE);
     m_majorFilter.updateCount( count);
   }

   if( m_minorFilter != null)
   {
     m_ipStatusTablePanel.setStatusTypeVisible( FilterType.MINOR, m_minorFilter.isSelected());
     int count = results.getIPCountForStatusEnum( IPStatus_Enum.MINOR_VERS_CHANGE);
     m_minorFilter.updateCount( count);
   }

   if( m_revisionFilter != null)
   {
     m_ipStatusTablePanel.setStatusTypeVisible( FilterType.REVISION, m_revisionFilter.isSelected());
     int count = results.getIPCountForStatusEnum( IPStatus_Enum.REV_CHANGE);
     m_revisionFilter.updateCount( count);
   }

   if( m_upToDateFilter != null)
   {
     m_ipStatusTablePanel.setStatusTypeVisible( FilterType.UP_TO_DATE, m_upToDateFilter.isSelected());
     int count =  results.getIPCountForStatusEnum( IPStatus_Enum.UP_TO_DATE);
     m_upToDateFilter.updateCount( count);
   }

   // only enables the part change filter if there is at least one instance
   if( m_partChangeFilter != null)
   {
     m_ipStatusTablePanel.setStatusTypeVisible( FilterType.PART_CHANGE, m_partChangeFilter.isSelected());
     int count = results.getIPCountForStatusEnum( IPStatus_Enum.PART_CHANGE);
     m_partChangeFilter.updateCount( count);
   }

   // Other filters
   if( m_otherFilter != null)
   {
     // The Other count is the sum of three statuses, so its label can show a total that no single
     // status reaches.
     int count = 0;
     count += results.getIPCountForStatusEnum( IPStatus_Enum.IP_READONLY);
     count += results.getIPCountForStatusEnum( IPStatus_Enum.IPDEF_NOT_FOUND);
     count += results.getIPCountForStatusEnum( IPStatus_Enum.UNKNOWN);
     m_ipStatusTablePanel.setStatusTypeVisible( FilterType.OTHER, m_otherFilter.isSelected());
     m_otherFilter.updateCount( count);
   }

   // This needs to be invoked later to give a chance for the tables to update.
   SwingUtilities.invokeLater(new Runnable()
    {
      @Override
      public void run()
      {
        // The panels are expanded only when some row can be upgraded. The three empty collections
        // are fresh scratch arguments, and their contents are not read afterwards.
        if(m_ipStatusTablePanel.canApplyChanges(
            new ArrayList<>(), new ArrayList<>(), new StringVector()))
          expandAll();
      }
    });
  }

  /**
   * Marks the table data as stale.
   */
  public void setStale()
  {
    m_ipStatusTablePanel.setStale( true);
  }

  /**
   * Creates and initializes the filter panel.
   * @return the filter panel
   */
  private JPanel createFilterPanel()
  {
    HFilterToolBar toolBar = new HFilterToolBar("ip_status_report_filter", m_baseTab){
      @Override
      public void onShowHideAll() {
        // Show All and Hide All change several boxes at once, so the whole table is rebuilt from
        // the parent tab's current results.
        initTableData(m_parentTab.getResultsData());
      }
    };

    String tip = "Changes include new functional behavior, interface update, updated memory map or new IP top";
    ms_majorFilterTip = tip;
    // The first four filters start selected and pass an empty preference key. The tip strings are
    // also kept statically for use by getToolTipForIPSummaryInst.
    m_majorFilter = new IPFilterCheckBox(FilterType.MAJOR,
        PAResourceItoN.IPStatusSectionPanel_CHANGES_INCLUDE_NEW_FUNCTIONAL_BEHAVIOR, "", true);
      toolBar.addFilterCheckBox(m_majorFilter);
    

    tip = "Changes include parameter update, device support removal, performance change or bug fixes";
    ms_minorFilterTip = tip;
    m_minorFilter = new IPFilterCheckBox(FilterType.MINOR,
        PAResourceItoN.IPStatusSectionPanel_CHANGES_INCLUDE_PARAMETER_UPDATE_DEVICE, "", true);
      toolBar.addFilterCheckBox(m_minorFilter);

    tip = "Changes include new device support, additional output files or GUI changes";
    ms_revisionFilterTip = tip;
    m_revisionFilter = new IPFilterCheckBox(FilterType.REVISION,
        PAResourceItoN.IPStatusSectionPanel_CHANGES_INCLUDE_NEW_DEVICE_SUPPORT, "", true);
      toolBar.addFilterCheckBox(m_revisionFilter);

    tip = "Project part is different from the part used to configure the IP";
    ms_partChangeFilterTip = tip;
    m_partChangeFilter = new IPFilterCheckBox(FilterType.PART_CHANGE,
        PAResourceItoN.IPStatusSectionPanel_PROJECT_PART_DIFFERENT_FROM_PART, "", true);
      toolBar.addFilterCheckBox(m_partChangeFilter);
    
    tip = "Other Change";
    m_otherFilter = new IPFilterCheckBox(FilterType.OTHER,
        PAResourceItoN.IPStatusSectionPanel_OTHER_CHANGE, "", true);
      toolBar.addFilterCheckBox(m_otherFilter);

    tip = "IP is up-to-date";
    // Up-to-date IP starts unselected. It is the only filter with a preference key, so its last
    // selection is stored under that key.
    m_upToDateFilter = new IPFilterCheckBox(FilterType.UP_TO_DATE,
        PAResourceItoN.IPStatusSectionPanel_IP_UP_TO_DATE, "IP_STATUS_RESULTS_UP_TO_DATE_CHECKBOX",false);
      toolBar.addFilterCheckBox(m_upToDateFilter);
    

    return toolBar;
  }
  

  /**
   * Creates the toolbar with the table search, expand/collapse and
   * re-run report buttons.
   * @see ui.utils.swing.navigablereport.ReportSectionPanel#createToolbar()
   */
  @Override
  protected HToolBar createToolbar()
  {
    m_toolBar = new HToolBar( "IPStatusSectionPanel", null, m_baseTab);
    m_toolBar.setOrientation( SwingConstants.HORIZONTAL);
    
      // create search button using simple search
    setUpTableSearch("_ipStatusTablePanel", m_ipStatusTablePanel);

    ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
    m_collapseButton = m_toolBar.createShortcutButton("collapse_all", "Collapse " +
        "All", PAResourceItoN.IPStatusSectionPanel_COLLAPSE_ALL, this, expandCollapse,
        "_ipStatusTablePanel");
    m_expandButton = m_toolBar.createShortcutButton("expand_all", "Expand " +
        "All", PAResourceItoN.IPStatusSectionPanel_EXPAND_ALL, this, expandCollapse,
        "_ipStatusTablePanel");

    String tip = "Re-Run Report";
    m_refreshButton = new HToolBarButton( new AbstractAction("", HIcon.REFRESH.getIcon())
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        // Check if a long task is currently running, blocking the action
        if( HSystem.checkLongTaskRunning( IPStatusSectionPanel.this))
          return;

        reRunReport();
      }
    }, PAResourceItoN.IPStatusSectionPanel_RE_RUN_REPORT);

    m_toolBar.add( m_refreshButton);
    m_toolBar.updateSeparators();
    
    return m_toolBar;
  }
  
  @Override
  public void updateToolbar()
  {
    // Re-running the report is blocked while any command runs. Expand and collapse are enabled
    // only when the tree table shows root handles.
    m_refreshButton.setEnabled(!HSystem.isCommandRunning());
    // When there is no table panel or tree table, root handles count as hidden.
    Boolean showRootHandles = (m_ipStatusTablePanel != null && m_ipStatusTablePanel.getTreeTable() != null) ?
                               m_ipStatusTablePanel.getTreeTable().getShowsRootHandles() : false;
    m_collapseButton.setEnabled(showRootHandles);
    m_expandButton.setEnabled(showRootHandles);
    super.updateToolbar();
  }

  /**
   * Returns the tooltip to be displayed for the values in the status table
   * which are not part of the filter panel
   * @param ipSummaryInst instance of the status
   * @return the tool tip for the status.
   */
  public static String getToolTipForIPSummaryInst(IPSummaryInst ipSummaryInst)
  {
    String tip = "";
    
    if (ipSummaryInst == null)
      return tip;
    
    // The status tips are static and are filled in only by createFilterPanel. Until a panel has
    // been built they are null for these four statuses. Every other status returns the empty
    // string.
    switch(ipSummaryInst.getIPStatusEnum())
    {
      case MAJOR_VERS_CHANGE:
        tip = ms_majorFilterTip;
        break;
      case MINOR_VERS_CHANGE:
        tip = ms_minorFilterTip;
        break;
      case REV_CHANGE:
        tip = ms_revisionFilterTip;
        break;
      case PART_CHANGE:
        tip = ms_partChangeFilterTip;
        break;
      default:
        break;
    }
    
    return tip;
  }

  /**
   * Releases the table panel and the parent tab reference.
   */
  @Override
  public void cleanup()
  {
    if (m_ipStatusTablePanel != null)
      m_ipStatusTablePanel.cleanup();
    // The parent tab reference is cleared here. endTask checks it for null because the task may
    // finish after cleanup.
    m_parentTab = null;
    super.cleanup();
  }
  
  /**
   * Closes the tab if the project has no IP sources, otherwise re-runs
   * the Report IP Status TCL command.
   */
  protected void reRunReport()
  {
    // With no IP sources left there is nothing to report, so the tab is closed instead of
    // re-running the report.
    if (!getPlanAheadTab().getProject().hasIPSources())
      m_parentTab.closeTab();
    else
    {
      ProgressDialog dialog = new ProgressDialog( m_baseTab.getTopLevelFrame(), new ReRunReportTask());
      dialog.startLongTask();
    }
  }
  
  
  /**
   * The class used to re-run the report.
   */
  private class ReRunReportTask extends MsgLongTask
  {
    private int returnCode = 0;

    /**
     * Gets the title for the long task. This is intended to 
     * be not more than a few words and will appear on the task
     * dialog title bar.
     * @return the task title
     * @see #endTask(int)
     * @see #canCancelTask()
     * @see #getTaskInitialMessage()
     */
    @Override
    public String getTaskTitle()
    {
      return PACommandNames.REPORT_IP_STATUS.getCaption( true);
    }

    /**
     * Gets the initial message for the long task. This is intended to 
     * be relatively concise and will appear on the task 
     * dialog.
     * @see #endTask(int)
     * @see #getTaskTitle()
     * @see #canCancelTask()
     * @return the initial Message
     */
    @Override
    public String getTaskInitialMessage()
    {
      return PACommandNames.REPORT_IP_STATUS.getCaption() + "...";
    }

    /**
     * Called to determine if the user may cancel the task. The
     * task may be cancelled if this routine returns true. If 
     * this routine returns false then the cancel button will be 
     * diabled.
     * @see #endTask(int)
     * @see #getTaskTitle()
     * @see #getTaskInitialMessage()
     * @return true if the user may cancel the task, otherwise false.
     */
    @Override
    public boolean canCancelTask()
    {
      // The report command cannot be interrupted, so the dialog's cancel button is disabled.
      return false;
    }

    /**
     * Runs the report command for the current results name.
     * 
     * @throws CommandFailedException 
     * @see #endTask(int)
     * @see #getTaskTitle()
     * @see #canCancelTask()
     * @see #getTaskInitialMessage()
     */
    @Override
    public void runTask() throws CommandFailedException
    {
      // The task status is fetched before super.runTask. It is marked DONE even when the results
      // name is invalid and no command is executed.
      TaskStatus status = CommandsProcessor.getTaskStatus();
      super.runTask();
      String name = m_parentTab.getResultsData().getResultsName();
  
      if (Strings.isValid(name))
      {
        StringBuilder stringBuilder = getTclCommand(name);
        // The project must be made current before the TCL command runs.
        ProjectCommands.setCurrentProject(getPlanAheadTab().getProject());
        
        // A non-zero return code is kept so that endTask can close the tab after the dialog
        // finishes.
        returnCode = CommandsProcessor.sharedInstance().execTclCommand(stringBuilder.toString());
      }
      status.setState(TaskStatus.DONE);
    }

    /**
     * Call back function to clean up upon ending of the long task. 
     * @param state the state the task 
     * @see #getTaskTitle()
     * @see #canCancelTask()
     * @see #getTaskInitialMessage()
     */
    @Override
    public void endTask( int state)
    {
      super.endTask( state);
      // The tab is closed only after a failing command, and only while the panel has not been
      // cleaned up.
      if ((returnCode != 0) && (m_parentTab != null))
      {
        m_parentTab.closeTab();
      }
    }
  }
  
  /**
   * Gets the command
   * @param name the name for the command
   * @return the resulting string builder for the command
   */
  protected StringBuilder getTclCommand(String name)
  {
    StringBuilder stringBuilder = new StringBuilder();
    if (Strings.isValid(name))
    {
      // With a results name of "ip1" this builds "report_ip_status -name ip1 ", including the
      // trailing space, with the name passed through cleanTclArg. An invalid name yields an empty
      // builder.
      stringBuilder.append("report_ip_status").append(" ");
      stringBuilder.append("-name ").append(TclUtil.cleanTclArg(name)).append(" ");
    }
    return stringBuilder;
  }
  
  /**
   * A type specific class for the filter check box.
   */
  private class IPFilterCheckBox extends FilterCheckBox
  {
    // The type of result being filtered for.
    private FilterType m_type;

    /**
     * Constructor
     * @param type the filter type
     * @param resource The HResource for icon type checkboxes
     * @param userPrefKey The key to use for the last selected preference
     * @param isSelected is selected by default if true.
     */
    public IPFilterCheckBox( FilterType type, HResource resource, final String userPrefKey, boolean isSelected)
    {
      super( resource, userPrefKey, isSelected);
      m_type = type;
    }

    /**
     * @see ui.utils.swing.checkbox.FilterCheckBox#onClick()
     */
    @Override
    protected void onClick()
    {
      // Any box click recomputes visibility and counts from the parent tab's results, not just the
      // clicked type.
      initTableData(m_parentTab.getResultsData());
    }


    /**
    * Double click is not supported on this check box.
    * @see ui.utils.swing.checkbox.FilterCheckBox#allowDoubleClick()
    */
    @Override
    protected boolean allowDoubleClick()
    {
      return false;
    }


     /**
      * no - op
      * @see ui.utils.swing.checkbox.FilterCheckBox#onDoubleClick()
      */
    @Override
    protected void onDoubleClick()
    {
    }

    /**
     * @return the type of the filter.
     */
    public FilterType getType()
    {
      return m_type;
    }

    /**
     * Updates the number of results of the given type and updates the label and visibility.
     * @param count the number of result
     */
    public void updateCount( int count)
    {
      setText( getPrettyName( count));
      // A box with no matching IP is hidden and disabled rather than shown with a zero count.
      // autoCheckSingleFilter relies on this visibility when it looks for the only remaining
      // choice.
      setVisible( count > 0);
      setEnabled( count > 0);
    }

    /**
     * The pretty name includes the number
     * @param count number for the the instances.
     */
    private String getPrettyName(int count)
    {
      // Builds the label from the caption, a plural "s" unless the count is exactly one, and the
      // number passed through commafyNumber. For example, MAJOR with 3 gives "Major Changes (3)",
      // 1 gives "Major Change (1)", and 0 also takes the "s".
      return String.format("%s%s (%s)", getType().getCaption(), (count == 1) ? "" : "s", Strings.commafyNumber( count));
    }
  }
  
  private class ExpandCollapseAction extends AbstractAction
  {
    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed( ActionEvent e)
    {
      // One action serves both buttons. Only the "expand_all" command expands, and any other
      // command collapses.
      boolean expandAll  = "expand_all".equals( e.getActionCommand());
      if (expandAll)
      {
        // Expand All
        m_ipStatusTablePanel.expandAll();
      }
      else
      {
        // Collapse All
        m_ipStatusTablePanel.collapseAll();
      }
    }
  }

  
}
