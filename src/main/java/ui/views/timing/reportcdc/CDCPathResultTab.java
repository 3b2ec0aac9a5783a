/*
 * Builds a navigable tab for a clock-domain-crossing report from the current timing result. init
 * creates three summary panels, an optional info panel and one panel per source/target clock pair,
 * and collects them in m_sectionNameToDisplayPanel keyed by section name. It attaches a navigation
 * node for each under m_rootNode, then registers every panel with the sections holder.
 * loadClockPairs decides per path whether it counts, using the report's waiver options, and
 * accumulates m_totalItemCount, which getDisplayName shows. The "Hide Unused" checkbox drives a
 * tree filter that hides sections whose item count is zero, and cross-probing from the clock-pair
 * summary selects a pair's section and scrolls its table.
 */
package ui.views.timing.reportcdc;

import com.jidesoft.filter.AbstractFilter;
import com.jidesoft.filter.Filter;
import com.jidesoft.tree.FilterableTreeModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import ui.data.timing.CDCClockToClockItem;
import ui.data.timing.CDCResults;
import ui.data.timing.Path;
import ui.data.timing.TimingResults;
import ui.frmwork.PACommandNames;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HStyledLabel;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.ReportNavigationHolder;
import ui.utils.swing.navigablereport.ReportNavigationTree;
import ui.utils.swing.navigablereport.ReportNavigationTreeNode;
import ui.utils.swing.navigablereport.ReportSectionInfo;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.navigablereport.ReportSectionsHolder;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.StaleAction;
import ui.views.schematic.SchematicView;
import ui.views.timing.NavigableTimingReportTab;
import ui.views.timing.TimingReportNavigationTreeNode;
import ui.views.timing.TimingReportSectionsHolder;
import ui.views.timing.TimingResultsView;

/**
 * Registered as the cross-probe listener of the clock-pair summary panel, so a click there reaches
 * crossProbeToSection.
 */
public class CDCPathResultTab extends NavigableTimingReportTab implements SummaryByClockPairTablePanel.CrossProbeToSectionListener
{
  // This defines path categories line specified in tcl param for report_cdc
  public static enum PathType {ALL,SAFE,UNSAFE,UNKNOWN,NO_ASYNC_REG}
  
  /**
   * Navigation node of the clock-pair summary, recorded by loadSummaryByClockPairPanel and
   * selected by the constructor; it stays null when no timing result is present.
   */
  private TimingReportNavigationTreeNode m_initialNode;
  private TimingReportNavigationTreeNode m_rootNode;
  /**
   * CDC Details parent node, whose children are the clock pairs; it is rebuilt by each
   * loadClockPairs call.
   */
  private TimingReportNavigationTreeNode m_cdcDetailsNode;
  
  /**
   * Severities to hide, rebuilt from the three flags below on every filterSeverity call.
   */
  private ArrayList<ReportSectionPanel.SeverityFilterType> m_severityFilterTypes = new ArrayList<ReportSectionPanel.SeverityFilterType>();
  /**
   * All three flags start true, so filterSeverity hides nothing until a setter clears one.
   */
  private boolean m_criticalSelected = true;
  private boolean m_infoSelected = true;
  private boolean m_warningSelected = true;
  
  private CDCDetailsSectionPanel m_cdcDetailsSectionPanel;
  
  /**
   * Read only when createStaleAction runs, choosing the waiver-specific stale message.
   */
  private boolean  m_pathsWaived;
  
  private HCheckBox m_hideUnused;
  
  /**
   * Name given to the hide-empty tree filter; hideEmptySections finds the filter again by this
   * name to remove it.
   */
  private static String USED_ONLY = "usedOnly";
  public CDCPathResultTab(Object reportData, TimingResultsView timingView, boolean isClosable)
  {
    super(reportData,timingView,isClosable);
    // select the clock pair summary by default
    m_navigatorTree.selectSection(m_initialNode);
  }
  
  /**
   * Path type name.
   * @param pathType - Path type.
   * @return Caption representing the path type.
   */
  public static String getPathNameFromPathType(PathType pathType) 
  {
    // An unmatched type falls through to the default case and yields the empty string; ALL is
    // captioned "Endpoints" rather than "All".
    String name = "";
    switch (pathType) {
    case ALL :
      name = "Endpoints";
      break;
    case SAFE :
      name = "Safe";
      break;
    case UNSAFE :
      name = "Unsafe";
      break;
    case UNKNOWN :
      name = "Unknown";
      break;
    case NO_ASYNC_REG :
      name = "No ASYNC_REG";
      break;
    default :
      break;
    }
    return name;
  }
  
  @Override
  public String getTabName()
  {
    TimingResults result = getTimingResult();
    // For a floorplan tab named "fp" and a result named "res", this gives "fp_res_Paths"; with no
    // result it gives the empty string.
    return result!=null ? getTimingReportsView().getFloorplanTab().getName() + "_" + result.getName() + "_Paths" : "";
  }
  
  @Override
  public String getDisplayName()
  {
    if (getTimingResult() == null)
    {
      return "";
    }
    String name = getTimingResult().getName();
    String displayName;
    CDCResults results = getTimingResult().cdcResults();
    // The report's waived option switches the caption between a waived count and a violation
    // count.
    boolean isWaivedReport = results.getReportCDCParams().getWaived();
    if(isWaivedReport) {
      displayName = name + " (" + m_totalItemCount + " waived)";
    }
    else{
      // Only counts above 1 take the plural, so 3 gives "res (3 violations)" and 1 gives "res (1
      // violation)".
      displayName = name + " (" + m_totalItemCount + (m_totalItemCount>1 ? " violations)":" violation)");
    }
    // Design-run reports show the run name instead of the count caption.
    return isDesignRunsReport(name) ? ((ProjectTab) m_reportsView.getBaseTab()).getDesignRun().getName() : displayName;
  }
  
  @Override
  protected String getReportType()
  {
    return PACommandNames.REPORT_CDC.getCaption(true);
  }
  
  @Override
  protected String getViewType()
  {
    return "_cdc path_view";
  }
  
  @Override
  protected  ReportSectionsHolder createReportSectionsHolder()
  {
    return new ClockToClockSectionHolder(this);
  }  
  
  @Override
  public void rerunReport()
  {
    super.rerunReport();
  }
  
  @Override
  protected TimingReportNavigationTreeNode init()
  {
    TimingResults result = getTimingResult();
    if (result == null)
    {
      // Without a result no sections are built, and the returned null root gives an empty tree.
      return null;
    }
    m_tclCommand = result.cdcResults().getReportCDCParams().getCommand();
    // The map is created only once and reused across calls, so a put under an existing section
    // name replaces the earlier panel.
    if (m_sectionNameToDisplayPanel==null)
    {
      m_sectionNameToDisplayPanel = new HashMap<String, ReportSectionPanel>();
    }
    // add root node that contains entire tree
    m_rootNode = new TimingReportNavigationTreeNode(new ReportSectionInfo("Report Contents", (Integer)null),true);
    // set up info section panel
    if (result.cdcResults().hasHeader())
    {
      // The info section is added only when the CDC results carry a header.
      addInfoPanel(m_rootNode, result.cdcResults());
    }
    // set up summary tabs
    loadSummaryByClockPairPanel(m_rootNode, result);
    loadSummaryByTypePanel(m_rootNode, result);
    loadSummaryByWaivedPanel(m_rootNode, result);
    // set up clock pair panels
    TimingReportNavigationTreeNode clockToClockNode = loadClockPairs(result);
    // loadClockPairs returns null only when items were counted but no CDC Details panel exists,
    // and then no details node is attached.
    if (clockToClockNode!=null)
    {
      m_rootNode.add(clockToClockNode);
    }
    
    // Iteration follows HashMap order, not the order in which sections were loaded.
    for(Map.Entry<String, ReportSectionPanel> entry: m_sectionNameToDisplayPanel.entrySet())
    {
      m_sectionsHolder.addSection(entry.getValue());
    }
    
    // Runs after every panel is in the map, because each panel is given the same checkbox list.
    addToolbarSettingsButtonForPanels();
    
    // Deferred to the event queue so that hiding runs after this method has returned its root,
    // matching the checkbox's initial selected state.
    SwingUtilities.invokeLater(new Runnable()
    {
      @Override
      public void run()
      {
        hideUnused(true);
      }
    });
    
    return m_rootNode;
  }
  
  private void loadSummaryByClockPairPanel(TimingReportNavigationTreeNode rootNode, TimingResults result)
  {
    String sectionName = "Summary (by clock pair)";
    // Summary panel that lists counts per clock pair; it is the default selection and the source
    // of cross-probe events.
    SummaryByClockPairSectionPanel infoPanel = new SummaryByClockPairSectionPanel(getFloorplanTab(), sectionName, result.cdcResults());
    infoPanel.sortColumn(0);
    // Lets a row in this summary call crossProbeToSection to jump to the matching clock-pair
    // section.
    infoPanel.addCrossProbeToSectionListener(this);
    m_sectionNameToDisplayPanel.put(sectionName, infoPanel);
    TimingReportNavigationTreeNode node = new TimingReportNavigationTreeNode(new ReportSectionInfo(sectionName, (Integer)null), false);
    // Kept so the constructor can select this summary section by default.
    m_initialNode = node;
    rootNode.add(node);
  }
  
  private void loadSummaryByTypePanel(TimingReportNavigationTreeNode rootNode, TimingResults result)
  {
    String sectionName = "Summary (by type)";

    SummaryByTypeSectionPanel infoPanel = new SummaryByTypeSectionPanel(getFloorplanTab(), sectionName, result.cdcResults());
    infoPanel.sortColumn(0);
    m_sectionNameToDisplayPanel.put(sectionName, infoPanel);
    TimingReportNavigationTreeNode node = new TimingReportNavigationTreeNode(new ReportSectionInfo(sectionName, (Integer)null),false);
    rootNode.add(node);
  }
  
  private void loadSummaryByWaivedPanel(TimingReportNavigationTreeNode rootNode, TimingResults result)
  {
    String sectionName = "Summary (by waived endpoints)";
    // Unlike the other two summaries, this one is not sorted on column 0.
    SummaryByWaivedSectionPanel infoPanel = new SummaryByWaivedSectionPanel(getFloorplanTab(), sectionName, result.cdcResults());
    m_sectionNameToDisplayPanel.put(sectionName, infoPanel);
    TimingReportNavigationTreeNode node = new TimingReportNavigationTreeNode(new ReportSectionInfo(sectionName, (Integer)null), false);
    rootNode.add(node);
  }
  
  /**
   * Walks every CDC index, category and path, builds one shared table per distinct source/target
   * pair plus the combined CDC Details table, counts the included paths and returns the CDC
   * Details navigation node.
   */
  private TimingReportNavigationTreeNode loadClockPairs(TimingResults result)
  {
    CDCResults cdcResults = result.cdcResults();
    // These report options choose which paths count, applied per path in the loop below.
    boolean isIgnoreWaivers = cdcResults.getReportCDCParams().getNoWaiver();
    boolean isWaivedReport = cdcResults.getReportCDCParams().getWaived();
    boolean includeInternal  = cdcResults.getReportCDCParams().getInternalWaived();
    boolean includeInternalOnly  = cdcResults.getReportCDCParams().getInternalWaivedOnly();
   
    HashMap<String, ClockToClockSectionPanel> navNodeNameToC2CPanelMap = new HashMap<String, ClockToClockSectionPanel>();
    ArrayList<String> setupNames = new ArrayList<String>();
    
    // Setup CDC Details
    ClockToClockTablePanel cdcDetailsTablePanel = null;
    CDCDetailsTableModel cdcDetailsTableModel = null;
    // The details model and panel exist only when there is at least one CDC, which is also the
    // only case in which the loop below runs.
    if(cdcResults.getCDCNum()>0)
    {
      cdcDetailsTableModel = new CDCDetailsTableModel(cdcResults, getFloorplanTab());
      cdcDetailsTablePanel = new ClockToClockTablePanel(getFloorplanTab(), getTimingResult(), "CDC Details", cdcDetailsTableModel, PAResourceAtoD.CDCPathResultTab_CDC_DETAILS);
      
      m_cdcDetailsSectionPanel  = new CDCDetailsSectionPanel(getFloorplanTab(), this, "CDC Details", (TimingReportSectionsHolder)m_sectionsHolder, null, cdcDetailsTablePanel);
    } 
    // Setup all other clock to clocks
    m_totalItemCount = 0; // Reset count.
    for(int cdcIndex = 0; cdcIndex < cdcResults.getCDCNum(); cdcIndex++)
    {
      // Indices with the same source and target clock names share one name, for example "clkA to
      // clkB", and so share one panel and table model.
      String clockToClockName = cdcResults.getCDCSourceClockName(cdcIndex) + " to " + cdcResults.getCDCTargetClockName(cdcIndex);
      ClockToClockSectionPanel displayPanel = navNodeNameToC2CPanelMap.get(clockToClockName);
      ClockToClockTableModel tableModel;

      if (displayPanel==null)
      {
        tableModel = new ClockToClockTableModel(cdcResults, getFloorplanTab());
        String tip = "Clock to Clock Table";

        ClockToClockTablePanel tablePanel = new ClockToClockTablePanel(getFloorplanTab(), getTimingResult(), clockToClockName, tableModel, PAResourceAtoD.CDCPathResultTab_CLOCK_TO_CLOCK_TABLE);
        displayPanel  = new ClockToClockSectionPanel(getFloorplanTab(), this, clockToClockName, (TimingReportSectionsHolder)m_sectionsHolder, null, tablePanel);
        navNodeNameToC2CPanelMap.put(clockToClockName, displayPanel);
      }
      else
      {
        // A pair seen at an earlier index reuses its panel's table model, so rows from both
        // indices land in one table.
        ClockToClockTablePanel tablePanel = (ClockToClockTablePanel)displayPanel.getFlatTablePanel();
        tableModel = (ClockToClockTableModel)tablePanel.getInnerModel();
      }
      
      Vector<Integer> categories = cdcResults.getCategories();
      int itemCount = 0;
      for (int category : categories)
      {
        // Ignore End point category
        if (category==cdcResults.getCDCEndpointsCategory())
        {
          continue;
        }
        int pathNum = cdcResults.getCategoryPathNum(cdcIndex,category);
        // Paths
        for(int pathID=0; pathID<pathNum; pathID++)
        {
          boolean isPathWaived = cdcResults.isCDCPathWaived(cdcIndex, category, pathID);
          boolean isPathInternalWaived = cdcResults.isCDCPathIPWaived(cdcIndex, category, pathID);
          boolean includeItem = false;
         
          // In a waived report, the default keeps user-waived paths that are not internally
          // waived; with the internal option, either kind of waiver is kept; with internal-only,
          // only internally waived paths are kept; if both options are set, the internal branch
          // wins.
          if(isWaivedReport){
            if(!includeInternal && !includeInternalOnly) {
              if(isPathWaived && !isPathInternalWaived)
              {
                includeItem = true; 
              }          
            }
            else if(includeInternal) {
              if(isPathWaived || isPathInternalWaived)
              {
                includeItem = true;
              }
            } else if(includeInternalOnly) {
              if(isPathInternalWaived == true) {
                includeItem = true;
              }
            }
          }
          else if(isIgnoreWaivers) {
            // When waivers are ignored, every path counts whatever its waiver state.
            includeItem = true;
          }
          else
          {
            // A normal report keeps only paths carrying neither kind of waiver.
            if (!isPathWaived && !isPathInternalWaived)
            {
              includeItem = true; // non-safe endpoint          
            }
          }
          
          // Paths in the no-ASYNC_REG category never add to either count, even when included.
          if(includeItem && category != cdcResults.getCDCNoAsyncRegCategory()) {
            m_totalItemCount++;
            itemCount++;
          }
          
          if (tableModel!=null)
          {
            // Create a busPath and add it to the table model.
            int numBits = cdcResults.getCDCPathBitNum(cdcIndex, category, pathID);
            ArrayList<Path> paths = new ArrayList<Path>(numBits);
            for(int bitIndex=0; bitIndex<numBits; bitIndex++)
            {
              paths.add(cdcResults.getStaPath(cdcIndex, category, pathID, bitIndex));
            }
            
            if(includeItem && category != cdcResults.getCDCNoAsyncRegCategory())
            {
              // The same item goes both into the pair's own table and into the combined details
              // table; the details model is non-null here because this loop runs only when at
              // least one CDC exists.
              CDCClockToClockItem item = new CDCClockToClockItem(cdcIndex, category, pathID, new SchematicView.BusPath(clockToClockName, paths));
              tableModel.addCLockToClockItem(item);
              cdcDetailsTableModel.addCLockToClockItem(item);
            }
          }          
        } // paths
      } // category
      // A name is added only the first time its pair is seen, so each pair appears once in
      // setupNames.
      if (!setupNames.contains(clockToClockName))
      {
        setupNames.add(clockToClockName);
      }
      // The pair's count is the sum of the counts of every index that shares the pair; the
      // pair's panel holds the sum so far, starting at 0 for a new panel.
      itemCount += displayPanel.getItemCount();
      displayPanel.setItemCount(itemCount);
      // Refreshes the pair's filter panel each time another index adds rows to it.
      displayPanel.updateFilterPanel();
      // We have to update the table. Update the item count in the displaypanel also.
      tableModel.fireTableStructureChanged();
    }
    
    // Sort and size each clock pair table
    for (Map.Entry<String, ClockToClockSectionPanel> entry : navNodeNameToC2CPanelMap.entrySet()) 
    {
      // Tables are sorted and sized once, after every index has added its rows.
      ClockToClockSectionPanel itemPanel = entry.getValue();
      ClockToClockTablePanel tablePanel = (ClockToClockTablePanel)itemPanel.getFlatTablePanel();
      tablePanel.sortColumn(0);      
      tablePanel.sizeAllColumns();
    }

    // Reset so that no stale node from an earlier call can be returned.
    m_cdcDetailsNode = null;
    if (m_totalItemCount > 0)
    {
      // Build the CDC Details node with one child per clock pair
      if (setupNames.size() > 0 && m_cdcDetailsSectionPanel != null)
      {
        cdcDetailsTablePanel.setModel(cdcDetailsTableModel);
        cdcDetailsTablePanel.sortColumn(0);
        m_cdcDetailsSectionPanel.updateFilterPanel();  
        // Starts with a count of 0; updateItemCountsFromLeafs below replaces it with the sum of
        // its children.
        m_cdcDetailsNode = new TimingReportNavigationTreeNode(new ReportSectionInfo("CDC Details", 0), true, false);
        m_sectionNameToDisplayPanel.put("CDC Details", m_cdcDetailsSectionPanel);
        for(String name : setupNames)
        {
          TimingReportNavigationTreeNode clockToClockNavigationNode = new TimingReportNavigationTreeNode(new ReportSectionInfo(name, 0), false, false);
          // Each child carries the pair's summed count, so a pair with 0 included paths gets a 0
          // count and is hidden while Hide Unused is on.
          clockToClockNavigationNode.getReportSectionInfo().setSectionItemCount(navNodeNameToC2CPanelMap.get(name).getItemCount());
          m_cdcDetailsNode.add(clockToClockNavigationNode);  
          // Pair panels are registered only here, so they are shown only when at least one item
          // was counted overall.
          m_sectionNameToDisplayPanel.put(name, navNodeNameToC2CPanelMap.get(name));
        }
        // For example, children with counts 2 and 0 give the details node a count of 2.
        TimingReportNavigationTreeNode.updateItemCountsFromLeafs(m_cdcDetailsNode);
      }
    }
    else
    {
      // A null count, unlike 0, is never hidden by the hide-empty filter, so the placeholder
      // section stays visible.
      m_cdcDetailsNode = new TimingReportNavigationTreeNode(new ReportSectionInfo("CDC Details", (Integer)null), true, false);
      // With nothing counted, a placeholder panel showing a disabled message replaces the details
      // table.
      m_sectionNameToDisplayPanel.put("CDC Details", new ReportSectionPanel(getFloorplanTab(),"CDC Details"){
        protected Component buildPanel()
        {
          HPanel panel = new HPanel(new GridBagLayout());
          panel.setOpaque(true);
          
          if (!HSystem.upgradeLookAndFeel())
            panel.setBackground(Color.WHITE);
          
          panel.setBorder(SwingUtils.createLineBorder());
          String txt;
          // The message follows the report kind: a waived report found no waived paths, while
          // other reports found no unsafe paths.
          if (isWaivedReport) {
            txt = "No paths are Waived.";
          }
          else {
            txt = "All paths are Safely Timed.";
          }
          HStyledLabel styledLabel = new HStyledLabel(txt);
          styledLabel.setEnabled(false);
          panel.add(styledLabel);
          return panel;
        }
      });
    }
    return m_cdcDetailsNode;
    
  }
 
  private void addToolbarSettingsButtonForPanels()
  {
    String tip = "Hide categories and rows with zero endpoints";
    // Starts selected, matching the hideUnused(true) that init queues.
    m_hideUnused = new HCheckBox("Hide Unused", true,PAResourceAtoD.CDCPathResultTab_HIDE_CATEGORIES_AND_ROWS_WITH_ZERO_ENDPOINTS);
    m_hideUnused.addActionListener(new HideUnusedAction());
    
    // A single list, and so the same checkbox instance, is handed to every section panel's toolbar
    // settings.
    ArrayList<HCheckBox> checkBoxList = new ArrayList<HCheckBox>();
    checkBoxList.add(m_hideUnused);
    
    for (Map.Entry<String,ReportSectionPanel> entry : m_sectionNameToDisplayPanel.entrySet())
    {
      ReportSectionPanel panel = entry.getValue();
      panel.createToolbarSettings(checkBoxList);  
    }
  }
  
  private class HideUnusedAction extends AbstractAction
  {
    @Override
    public void actionPerformed(ActionEvent e)
    {
      // Passes the checkbox state straight through: checked hides, unchecked shows.
      if(m_hideUnused.isSelected())
      {
        hideUnused(true);
      }  
      else
      {
        hideUnused(false); 
      }
    }    
  }
  
  /**
   * Only clock-pair summary panels hide their zero-endpoint rows; the navigation tree is then
   * filtered for every section.
   */
  private void hideUnused(boolean hide)
  {
    for (Map.Entry<String,ReportSectionPanel> entry : m_sectionNameToDisplayPanel.entrySet())
    {
      ReportSectionPanel panel = entry.getValue();
      if(panel instanceof SummaryByClockPairSectionPanel)
      {
        ((SummaryByClockPairSectionPanel)panel).hideZeroEndpoints(hide);
      }
    }
    hideEmptySections(hide);
  }
  
  public void hideEmptySections(boolean hide)
  {
    FilterableTreeModel filterModel = m_navigatorTree.getFilterableTreeModel();
    // Selection and expansion are saved before the filters change and restored at the end, so the
    // user's place in the tree is kept.
    TreePath selectedPath = m_navigatorTree.getSelectionPath();
    m_navigatorTree.saveExpandedState();
    
    if(!hide)
    {
      Filter usedOnlyFilter = null;
      // Only the first filter named USED_ONLY is found and removed.
      for(Filter filter : filterModel.getFilters())
      {
        if(Strings.isEqual(filter.getName(), USED_ONLY))
        {
          usedOnlyFilter = filter;
          break;
        }
      }
      
      if(usedOnlyFilter != null)
      {
        filterModel.removeFilter(usedOnlyFilter);
      }
      // Showing: with the named filter gone, children are kept and OR mode is set before the
      // remaining filters are reapplied.
      filterModel.setKeepAllChildren(true);
      filterModel.setAndMode(false);
      filterModel.setFiltersApplied(true);
    }
    else
    {
      // A node is filtered out only when it is a report navigation node whose item count is
      // exactly 0; null counts, such as the root and summary nodes, are kept.
      AbstractFilter<TreeNode> filter = new AbstractFilter<TreeNode>(USED_ONLY)
       {
          public boolean isValueFiltered(TreeNode value)
         {
           if(value instanceof ReportNavigationTreeNode)
           {
             Long itemCount = ((ReportNavigationTreeNode)value).getSectionItemCount();
             // The null check comes first because the Long is unboxed for the comparison with 0.
             return itemCount != null && itemCount == 0;
           }
           
           return false;
         }
       };  
       
       if(filterModel != null)
       {
         // Hiding: children are not kept automatically, and AND mode makes a node show only if it
         // passes every filter, including this one.
         filterModel.setKeepAllChildren(false);
         filterModel.addFilter(filter);
         filterModel.setAndMode(true);
         filterModel.setFiltersApplied(true);
       }
    }
    m_navigatorTree.restoreExpandedState();
    m_navigatorTree.setSelectionPath(selectedPath);
  }
  
  @Override
  protected ReportNavigationHolder createReportNavigationHolder(ReportNavigationTree reportNavigationTree)
  {
    return new TimingPathNavigationHolder(this, reportNavigationTree);
  }
  /**
   * Report information used for the location panels.
   * @return Report information used for the location panels.
   */
  private ReportSectionInfo getSectionInfo(String sectionName, TimingReportNavigationTreeNode node) {
    // Depth-first search of the subtree below node; a non-matching child is searched recursively,
    // the first match found is returned, and null comes back when no descendant has the name.
    ReportSectionInfo sectionInfo = null;
    for(int i=0; i<node.getChildCount(); i++) {
      TimingReportNavigationTreeNode c = (TimingReportNavigationTreeNode)node.getChildAt(i);
      if(c.getSectionName().equals(sectionName)) {
        sectionInfo = c.getReportSectionInfo();
      }
      else {
        sectionInfo = getSectionInfo(sectionName, c);
      }
      if(sectionInfo != null) {
        return sectionInfo;
      }
    }
    return sectionInfo;
  }  
  // Custom ReportNavigationHolder with the standard buttons
  class TimingPathNavigationHolder extends ReportNavigationHolder
  {

    public TimingPathNavigationHolder(NavigableReportTab navigableReportTab, ReportNavigationTree reportNavigationTree)
    {
      super(navigableReportTab,reportNavigationTree);     
    }

    @Override
    protected HToolBar createToolbar()
    {            
      // Orientation 0 is SwingConstants.HORIZONTAL.
      m_toolBar = new HToolBar(PAViews.TIMING_RESULTS, getNavigableReportTab().getBaseTab());
      m_toolBar.setOrientation(0);
      
      // The standard buttons are keyed by this tab's view type, "_cdc path_view".
      addStandardButtons(getViewType());
      
      return m_toolBar;
    }    
  }

  @Override
  public void saveReportToFile(String reportFileName)
  {
    // Nothing is written when there is no timing result.
    TimingResults results = getTimingResult();
    if(results != null)
    {
      results.saveResults(reportFileName);
    }
  }
  
  @Override
  public void crossProbeToSection(String sectionName, PathType pathType)
  {   
    //Activate section
    m_navigatorTree.selectSectionByName(sectionName);
    m_navigatorTree.scrollToSelection();
    
    // Scroll to section and select path.
    ReportSectionPanel sectionPanel = m_sectionsHolder.getCurrentSection();

    // Only clock-to-clock sections are scrolled; any other current section is left as it is after
    // selection.
    if(sectionPanel instanceof ClockToClockSectionPanel)
    { 
      ClockToClockSectionPanel clockToClockSectionPanel = (ClockToClockSectionPanel)sectionPanel;
      ClockToClockTablePanel tablePanel = (ClockToClockTablePanel)clockToClockSectionPanel.getFlatTablePanel();
      // The table is sorted on column index 7 before the scroll to the requested path type.
      tablePanel.sortColumn(7);
      tablePanel.scrollToPathType(pathType);
    }
  }
  
  /**
   * The three setters only store flags; nothing changes on screen until filterSeverity is called.
   */
  public void setCriticalSelected(boolean isSelected)
  {
    this.m_criticalSelected = isSelected;
  }
  
  public void setWarningSelected(boolean isSelected)
  {
    this.m_warningSelected = isSelected;
  }
  
  public void setInfoSelected(boolean isSelected)
  {
    this.m_infoSelected = isSelected;
  }
  
  public boolean isCriticalSelected()
  {
    return m_criticalSelected;
  }
  
  public boolean isWarningSelected()
  {
    return m_warningSelected;
  }
  
  public boolean isInfoSelected()
  {
    return m_infoSelected;
  }
  
  public void filterSeverity()
  {
    // Holds the unselected severities; for example, with critical and warning selected and info
    // cleared, the list is [INFO].
    m_severityFilterTypes.clear();
    if(!m_criticalSelected)
    {
      m_severityFilterTypes.add(ReportSectionPanel.SeverityFilterType.CRITICAL);
    }
      
    if(!m_infoSelected)
    {
      m_severityFilterTypes.add(ReportSectionPanel.SeverityFilterType.INFO);
    }
    
    if(!m_warningSelected)
    {
      m_severityFilterTypes.add(ReportSectionPanel.SeverityFilterType.WARNING);
    }
    
    // Applied only to the current section, not to every section.
    m_sectionsHolder.getCurrentSection().filterBySeverity(m_severityFilterTypes);
  }

  @Override
  protected StaleAction createStaleAction() {
    StaleAction result;
    // The waiver message is used only when setPathsWaived(true) was called before this action is
    // created.
    if(m_pathsWaived) {
      String tip = "Report is out of date because path waivers were changed.";
      result = new StaleAction(tip, PAResourceAtoD.CDCPathResultTab_REPORT_OUT_OF_DATE_BECAUSE_PATH_WAIVERS);
    }
    else {
      result = super.createStaleAction();
    }
    return result;
  }

  public void setPathsWaived(boolean pathsWaived) {
    this.m_pathsWaived = pathsWaived;
  }
}
