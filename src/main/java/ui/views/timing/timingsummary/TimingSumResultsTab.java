/*
 * Builds a navigable timing-summary report tab from summary timing results and adds the actions
 * around it. init() turns the results into a tree of navigation nodes, registers section panels
 * keyed by section name in m_sectionNameToDisplayPanel, and finally hands those panels to
 * m_sectionsHolder. parseIctResult and parseSetupHoldPaths build the clock-interaction subtrees,
 * with per-check path tables under each clock element, and push failing flags up to the category,
 * its parent and the design timing summary node. Summary panels call back through
 * TimingResultSwitch into selectSectionAndItem, which locates a node by display name and
 * highlights the row with a given slack. A right-click popup turns a clock node's name back into
 * from/to clocks for report timing, and the nested holder and panel add a toggle that filters the
 * tree to failing or summary nodes.
 */
package ui.views.timing.timingsummary;

import com.jidesoft.comparator.AlphanumComparator;
import com.jidesoft.filter.AbstractFilter;
import com.jidesoft.tree.FilterableTreeModel;
import com.jidesoft.tree.QuickTreeFilterField;
import com.jidesoft.tree.TreeModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import ui.data.timing.CheckTimingResult;
import ui.data.timing.CheckTimingResults;
import ui.data.timing.DatasheetBus;
import ui.data.timing.DatasheetResults;
import ui.data.timing.Path;
import ui.data.timing.PathIter;
import ui.data.timing.PulseWidthResults;
import ui.data.timing.ReportConfigTimingResults;
import ui.data.timing.ReportTimingParams;
import ui.data.timing.TimingResults;
import ui.data.timing.TimingSumClockFreqResult;
import ui.data.timing.TimingSumIctElement;
import ui.data.timing.TimingSumIctResult;
import ui.data.timing.TimingSumResults;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceTtoZ;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.ReportNavigationHolder;
import ui.utils.swing.navigablereport.ReportNavigationSearchablePanel;
import ui.utils.swing.navigablereport.ReportNavigationTree;
import ui.utils.swing.navigablereport.ReportNavigationTreeNode;
import ui.utils.swing.navigablereport.ReportSectionInfo;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.cmdhandler.timing.ReportTiming;
import ui.views.timing.NavigableTimingReportTab;
import ui.views.timing.NotAvailableSectionPanel;
import ui.views.timing.TimingReportNavigationTreeNode;
import ui.views.timing.TimingReportSectionsHolder;
import ui.views.timing.TimingReportUtils;
import ui.views.timing.TimingResultsView;
import ui.views.timing.checktiming.CheckTimingReportNavigationTree;
import ui.views.timing.checktiming.CheckTimingReportNavigationTreeNode;
import ui.views.timing.checktiming.CheckTimingResultTab;
import ui.views.timing.datasheet.DatasheetResultsTab;
import ui.views.timing.pulsewidth.PulseWidthClockChecksSectionPanel;
import ui.views.timing.pulsewidth.PulseWidthClockChecksTablePanel;
import ui.views.timing.reporttiming.navigable.sections.timingpaths.TimingPathResultSectionPanel;
import ui.views.timing.reporttiming.navigable.sections.timingpaths.flat.PathFlatTableModel;
import ui.views.timing.reporttiming.navigable.sections.timingpaths.flat.TimingItemFlatTableModel;
import ui.views.timing.reporttiming.navigable.sections.timingpaths.flat.TimingItemFlatTablePanel;

/**
 * Section names are hierarchical strings (category, then element, then check) that key tree nodes
 * to their panels in m_sectionNameToDisplayPanel, while display names stay short; changing either
 * naming scheme affects lookups in parseSetupHoldPaths and selectSectionAndItem.
 */
public class TimingSumResultsTab extends NavigableTimingReportTab {

  /**
   * Node for the Design Timing Summary section, assigned in init(); parseIctResult marks it
   * failing whenever any clock element fails, so init() must assign it before the first
   * parseIctResult call.
   */
  private TimingReportNavigationTreeNode m_defaultSelectNode;

  public TimingSumResultsTab(Object reportData, TimingResultsView timingView, boolean isClosable) {
    super(reportData, timingView, isClosable);
    // Selects whatever init() stored in m_defaultSelectNode, which stays null if init() returned
    // before reaching the design timing section; collapseAll afterwards leaves the tree folded
    // with that section shown.
    m_navigatorTree.selectSection(m_defaultSelectNode);
    m_navigatorTree.collapseAll();
    m_navigatorTree.addMouseListener(createMouseListener());
  }

  protected String getReportType() {
    return "Timing Summary";
  }

  protected String getViewType() {
    return "_timingsum_view";
  }

  protected MouseListener createMouseListener() {
    return new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        // Only popup triggers are handled here; ordinary clicks are left to the tree's own
        // selection handling.
        if (!SwingUtils.isPopupTrigger(e))
          return;

        // need to modify the selection on right click the same way left click
        // does
        m_navigatorTree.adjustActiveSelection(e);
        // showPopupMenu reads the tree's current node, so the selection adjustment above must run
        // first or the menu would act on the previously selected node.
        showPopupMenu(e);
      }
    };
  }

  @Override
  public void saveReportToFile(String reportFileName) {
    // Saving does nothing when the result carries no summary data.
    TimingSumResults sumResults = getTimingResult().timingSummaryResults();
    if (sumResults != null) {
      sumResults.saveResults(reportFileName);
    }
  }

  /**
   * Running counter shared by every parseSetupHoldPaths call, so each Path gets a distinct
   * sequential index across the max and min iterators of all elements and categories.
   */
  private int m_pathIndex = 0;

  public void showPopupMenu(MouseEvent e) {
    ReportNavigationTreeNode node = m_navigatorTree.getCurrentNode();
    if (node == null) {
      return;
    }
    // DESIGN_TIMING_SUMMARY is what getReportTimingType returns for nodes that are not clock-pair
    // entries (root-level sections, check-type leaves), so those get no menu.
    TimingSumIctResult.Type reportTimingType = getReportTimingType(node);
    if (reportTimingType.equals(TimingSumIctResult.Type.DESIGN_TIMING_SUMMARY)) {
      return; // don't show popup
    }
    HPopupMenu popup = new HPopupMenu();

    HMenuItem item = new HMenuItem("Report Timing...", PAResourceTtoZ.TimingSumResultsTab_REPORT_TIMING);
    popup.add(item);
    item.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The type is captured when the menu opens; reportTiming re-reads the current node only
        // for its name.
        reportTiming(reportTimingType);
      }
    });
    SwingUtils.showPopup(popup, e);

  }

  private void reportTiming(TimingSumIctResult.Type reportTimingType) {
    String nodeName = m_navigatorTree.getCurrentNode().toString();
    String fromClock = "";
    String toClock = "";
    // Splits the display name on " to ", e.g. "clk_a to clk_b" gives fromClock "clk_a" and toClock
    // "clk_b"; a name starting with " to " has index 0 and is treated as a single clock.
    int toIndex = nodeName.indexOf(" to ");
    if (toIndex > 0) {
      fromClock = nodeName.substring(0, toIndex);
      // "NONE" is the label parseIctResult substitutes for an empty clock on user-ignored and
      // unconstrained rows, so it is mapped back to the empty string the element originally had.
      if (fromClock.equals("NONE")) {
        fromClock = "";
      }
      toClock = nodeName.substring(toIndex + 4, nodeName.length());
      if (toClock.equals("NONE")) {
        toClock = "";
      }
    } else {
      // Single-clock names, such as intra-clock entries or same-clock group entries, use the clock
      // for both ends: "clk_a" gives from and to both "clk_a".
      fromClock = nodeName;
      toClock = nodeName;
    }
    // The base tab is passed to getFromToClocks only when it is a ProjectTab; otherwise null is
    // passed.
    ProjectTab projTab = (m_navigatorTree.getReportTab().getBaseTab() instanceof ProjectTab)
      ? (ProjectTab) m_navigatorTree.getReportTab().getBaseTab() : null;
    String[] targets = TimingReportUtils.getFromToClocks(projTab, fromClock, toClock);
    // Reuses the parameters of the summary run, when present, so the follow-up report is run with
    // the same parameters.
    ReportTimingParams params = (getTimingResult() != null) ? getTimingResult().getReportParams() : null;
    // Clock nodes of other path groups sit under a group node whose string form is the group name;
    // for every other type no group is passed.
    String pathGroup = ((reportTimingType == TimingSumIctResult.Type.OTHER_PATH_GROUPS)
      ? m_navigatorTree.getCurrentNode().getParent().toString() : "");
    boolean unconstrained = (reportTimingType == TimingSumIctResult.Type.UNCONSTRAINED_PATHS);
    boolean userIgnored = (reportTimingType == TimingSumIctResult.Type.USER_IGNORED_PATHS);
    // Nothing happens when no REPORT_TIMING handler is registered or it is not a ReportTiming
    // instance.
    CommandHandler cmdHandler = m_reportsView.getBaseTab().findCommand(PACommandNames.REPORT_TIMING);
    if (cmdHandler != null) {
      if (cmdHandler instanceof ReportTiming)
        ((ReportTiming) cmdHandler).reportTimingFromTo(targets[0], targets[1], pathGroup, userIgnored, unconstrained,
          params);
    }

  }

  /**
   * Classifies a node by the string form of its parent, which parseIctResult builds from
   * Type.toString(); other-path-group clock nodes are one level deeper, under a group node, so
   * their grandparent is tested instead. The root and anything unmatched fall back to
   * DESIGN_TIMING_SUMMARY, which showPopupMenu treats as no popup.
   */
  private TimingSumIctResult.Type getReportTimingType(ReportNavigationTreeNode node) {
    TreeNode parentNode = node.getParent();
    if (parentNode == null) {
      return TimingSumIctResult.Type.DESIGN_TIMING_SUMMARY;
    }
    if (parentNode.toString().equals(TimingSumIctResult.Type.INTER_CLOCK.toString())) {
      return TimingSumIctResult.Type.INTER_CLOCK;
    } else if (parentNode.toString().equals(TimingSumIctResult.Type.INTRA_CLOCK.toString())) {
      return TimingSumIctResult.Type.INTRA_CLOCK;
    } else if (parentNode.toString().equals(TimingSumIctResult.Type.USER_IGNORED_PATHS.toString())) {
      return TimingSumIctResult.Type.USER_IGNORED_PATHS;
    } else if (parentNode.toString().equals(TimingSumIctResult.Type.UNCONSTRAINED_PATHS.toString())) {
      return TimingSumIctResult.Type.UNCONSTRAINED_PATHS;
    } else {
      TreeNode grandParentNode = parentNode.getParent();
      if (grandParentNode != null
        && grandParentNode.toString().equals(TimingSumIctResult.Type.OTHER_PATH_GROUPS.toString())) {
        return TimingSumIctResult.Type.OTHER_PATH_GROUPS;
      }
    }
    return TimingSumIctResult.Type.DESIGN_TIMING_SUMMARY;
  }

  @Override
  protected ReportNavigationTree createReportSectionNavigator() {

    return new CheckTimingReportNavigationTree(this, null, getTimingTreeResource());
  }

  @Override
  protected ReportNavigationHolder createReportNavigationHolder(ReportNavigationTree reportNavigationTree) {

    // The holder supplies the searchable tree panel and the toolbar with the failing-only toggle
    // defined at the end of this class.
    return new TimingSumNavigationHolder(this, reportNavigationTree);
  }

  @Override
  protected TimingReportNavigationTreeNode init() {
    // Returns null, giving no tree, unless the result is of summary type and actually holds
    // summary results; otherwise returns the filled root node.
    TimingResults timingRes = getTimingResult();
    if (timingRes != null && timingRes.getType() == TimingResults.Type.TIMING_SUMMARY_RESULTS) {
      TimingSumResults sumResults = timingRes.timingSummaryResults();
      if (sumResults == null) {
        return null;
      }
      // Kept for the " -cell " test that decides whether a missing check-timing section is
      // reported.
      m_tclCommand = (sumResults.getCmdStr());

      // Created lazily; each panel below is registered under its section name, and a later put
      // with the same name replaces the earlier panel.
      if (m_sectionNameToDisplayPanel == null) {
        m_sectionNameToDisplayPanel = new HashMap<String, ReportSectionPanel>();
      }
      TimingReportNavigationTreeNode rootNode =
        new TimingReportNavigationTreeNode(new ReportSectionInfo("Root", (Integer) null), true, false, true);

      if (sumResults.hasHeader()) {
        addInfoPanel(rootNode, sumResults);
      }

      ReportConfigTimingResults timerSettings = sumResults.reportConfigTiming();
      if (timerSettings != null) {
        ReportSectionPanel configPanel =
          new TimerSettingsSectionPanel(this.getFloorplanTab(), "Timer Settings", timerSettings);
        m_sectionNameToDisplayPanel.put(configPanel.getSectionName(), configPanel);
        TimingReportNavigationTreeNode timerNode = new TimingReportNavigationTreeNode(
          new ReportSectionInfo(configPanel.getSectionName(), (Integer) null), false, false, true);
        rootNode.add(timerNode);
      }

      // The Design Timing Summary node is added unconditionally, unlike the optional sections
      // around it.
      TimingSumIctResult designTimingRes = sumResults.clockTableResult(TimingSumIctResult.Type.DESIGN_TIMING_SUMMARY);
      TimingReportNavigationTreeNode designTimingNode = new TimingReportNavigationTreeNode(
        new ReportSectionInfo("Design Timing Summary", (Integer) null), false, false, true);
      rootNode.add(designTimingNode);

      // Clicking a summary row searches from the tree root (null start node); a non-failing target
      // first clears the failing-only filter so its node is present in the filtered tree.
      final DesignTimingSumSectionPanel designTimingSectionPanel =
        new DesignTimingSumSectionPanel(this.getFloorplanTab(), designTimingNode.getSectionName(), designTimingRes,
          new TimingReportUtils.TimingResultSwitch() {

            @Override
            public void selectItem(String sectionName, String parentName, String slack, boolean isFailing) {
              if (!isFailing) {
                ((TimingSumNavigationHolder) m_navigatorHolder).unsetFailingOnly();
              }
              selectSectionAndItem(null, parentName, sectionName, slack);
            }
          });
      m_sectionNameToDisplayPanel.put(designTimingSectionPanel.getSectionName(), designTimingSectionPanel);
      // Set here, before any parseIctResult call, because those calls mark this node failing.
      m_defaultSelectNode = designTimingNode;

      TimingSumClockFreqResult clockDefs = sumResults.clockDefinitionResult();
      // The Clock Summary section appears only when clock definitions exist and are non-empty; its
      // count comes from the panel.
      if (clockDefs != null && clockDefs.isEmpty() == false) {
        TimingReportNavigationTreeNode clockDefsNode = new TimingReportNavigationTreeNode(
          new ReportSectionInfo("Clock Summary", (Integer) null), false, false, true);
        rootNode.add(clockDefsNode);
        final ClockDefinitionSectionPanel clockDefsPanel =
          new ClockDefinitionSectionPanel(this.getFloorplanTab(), clockDefsNode.getSectionName(), clockDefs);
        m_sectionNameToDisplayPanel.put(clockDefsPanel.getSectionName(), clockDefsPanel);
        clockDefsNode.getReportSectionInfo().setSectionItemCount(clockDefsPanel.getItemCount());
      }


      // The Methodology Summary node is always added: it gets the violation panel when data
      // exists, a placeholder message when report_methodology was not run, and no panel when data
      // exists but the vector is empty.
      TimingReportNavigationTreeNode methodologySummarNode = new TimingReportNavigationTreeNode(
        new ReportSectionInfo("Methodology Summary", (Integer) null), false, false, true);
      rootNode.add(methodologySummarNode);
      if (sumResults.reportMethodologyExists()) {
        MethodologySummaryVector summaryVec;
        summaryVec = sumResults.methodologySummaryVector();
        if (summaryVec != null && !summaryVec.isEmpty()) {
          final VioMethodologySummarySectionPanel summaryPanel = new VioMethodologySummarySectionPanel(
            this.getFloorplanTab(), methodologySummarNode.getSectionName(), summaryVec);
          m_sectionNameToDisplayPanel.put(summaryPanel.getSectionName(), summaryPanel);
          methodologySummarNode.getReportSectionInfo().setSectionItemCount(summaryPanel.getItemCount());
          int vioMethodologyMaxSeverity = summaryPanel.getVioMethodologyMaxSeverity();
          // Only positive severities are recorded on the node.
          if (vioMethodologyMaxSeverity > 0) {
            methodologySummarNode.setVioMethodologyMaxSeverity(vioMethodologyMaxSeverity);
          }
        }
      } else {
        // Placeholder panel whose content is only the explanatory label; it is registered under
        // the literal section name used for the node.
        ReportSectionPanel panel = new ReportSectionPanel(this.getFloorplanTab(),
          methodologySummarNode.getSectionName(), null) {
          @Override
          protected Component buildPanel() {
            HLabel nosummaryLabel =
              new HLabel("No report available as report_methodology has not been run prior. "
                + "Run report_methodology on the current design for the summary of methodology violations.");
            JPanel panel = new JPanel(new BorderLayout());
            panel.add(nosummaryLabel, BorderLayout.CENTER);
            return panel;
          }
        };
        m_sectionNameToDisplayPanel.put("Methodology Summary", panel);
      }

      CheckTimingResults checkTiming = sumResults.checkTimingResults();
      if (checkTiming != null) {
        int numOfCheckTypes = checkTiming.getCheckTypeCount();
        int i = 0;
        for (i = 0; i < numOfCheckTypes; i++) {
          CheckTimingResult result = checkTiming.getCheckTimingResult(i);
          if (result.isElementNotFound()) {
            break;
          }
        }
        // Missing elements in the check-timing data replace the per-check sections with a single
        // not-available section that carries the command to reopen the results.
        if (checkTiming.isElementNotFound()) {
          CheckTimingResultTab.buildNotAvailablePanel(rootNode, this.getFloorplanTab(), m_sectionNameToDisplayPanel,
            m_sectionsHolder, NotAvailableSectionPanel.Reason.ELEMENTS_NOT_FOUND, timingRes.getOpenProtobufCmd());

        } else {
          // Child panels are built into checkTimingNode before it is attached to the root, and the
          // overall check-timing panel is registered under the node's section name.
          CheckTimingReportNavigationTreeNode checkTimingNode = new CheckTimingReportNavigationTreeNode(
            new ReportSectionInfo(PACommandNames.CHECK_TIMING.getCaption(true), (Integer) null), true,
            CheckTimingResult.WarningSeverity.UNKNOWN);
          CheckTimingResultTab.buildCheckTimingPanels(checkTiming, this.getFloorplanTab(), checkTimingNode,
            m_sectionNameToDisplayPanel);
          rootNode.add(checkTimingNode);
          CheckTimingSectionPanel checkTimingPanel = new CheckTimingSectionPanel(this.getFloorplanTab(),
            checkTimingNode.getSectionName(), checkTiming);
          m_sectionNameToDisplayPanel.put(checkTimingPanel.getSectionName(), checkTimingPanel);

        }
      } else {
        // Without check-timing results a not-available section is shown, except when the command
        // contains " -cell ", in which case no check-timing section appears at all.
        if (!m_tclCommand.contains(" -cell ")) {
          CheckTimingResultTab.buildNotAvailablePanel(rootNode, this.getFloorplanTab(), m_sectionNameToDisplayPanel,
            m_sectionsHolder, NotAvailableSectionPanel.Reason.UNKNOWN, "");
        }
      }

      // Clock-interaction sections are built only with clock definitions; intra-clock, inter-clock
      // and other-group sections are skipped when empty, while user-ignored and unconstrained
      // sections are built regardless so their table or explanatory message still appears.
      if (clockDefs != null) {
        TimingSumIctResult intraClockRes = sumResults.clockTableResult(TimingSumIctResult.Type.INTRA_CLOCK);
        if (intraClockRes.isEmpty() == false) {
          parseIctResult(intraClockRes, clockDefs, rootNode);
        }
        TimingSumIctResult interClockRes = sumResults.clockTableResult(TimingSumIctResult.Type.INTER_CLOCK);
        if (interClockRes.isEmpty() == false) {
          parseIctResult(interClockRes, clockDefs, rootNode);
        }
        TimingSumIctResult pathGroupsRes = sumResults.clockTableResult(TimingSumIctResult.Type.OTHER_PATH_GROUPS);
        if (pathGroupsRes.isEmpty() == false) {
          parseIctResult(pathGroupsRes, clockDefs, rootNode);
        }

        TimingSumIctResult ignoredGroupsRes = sumResults.clockTableResult(TimingSumIctResult.Type.USER_IGNORED_PATHS);
        parseIctResult(ignoredGroupsRes, clockDefs, rootNode);

        TimingSumIctResult unconstrainedGroupsRes =
          sumResults.clockTableResult(TimingSumIctResult.Type.UNCONSTRAINED_PATHS);
        parseIctResult(unconstrainedGroupsRes, clockDefs, rootNode);

      }

      DatasheetResults datasheet = sumResults.datasheetResults();
      if (datasheet != null) {
        addDatasheet(datasheet, rootNode);
      }


      // Panels reach the section holder only here, so every panel registered above, including
      // those added by parseIctResult and the datasheet helpers, is included; HashMap iteration
      // gives no particular order.
      if (m_sectionNameToDisplayPanel != null) {
        for (Map.Entry<String, ReportSectionPanel> entry : m_sectionNameToDisplayPanel.entrySet()) {
          m_sectionsHolder.addSection(entry.getValue());
        }
      }

      return rootNode;
    }

    return null;
  }

  /**
   * Builds one category subtree: a category node and panel, then a child per element in natural
   * sort order, each with per-check path leaves and, for intra-clock, a pulse-width leaf. Other
   * path groups add an extra group level between category and clock elements.
   */
  private TimingReportNavigationTreeNode parseIctResult(TimingSumIctResult ictRes, TimingSumClockFreqResult clockDefs,
    TimingReportNavigationTreeNode topNode) {
    final TimingSumIctResult.Type ictType = ictRes.getType();
    int elemCount = ictRes.elementCount();
    int sigDigits = ictRes.numSigDigits();
    String ictSectionName = "unknown";
    // Only the five listed types get a real section name; any other type leaves the category named
    // "unknown".
    switch (ictType) {
      case INTRA_CLOCK:
      case INTER_CLOCK:
      case OTHER_PATH_GROUPS:
      case USER_IGNORED_PATHS:
      case UNCONSTRAINED_PATHS:
        ictSectionName = ictType.toString();
        break;
    }

    TimingReportNavigationTreeNode ictSectionNode =
      new TimingReportNavigationTreeNode(new ReportSectionInfo(ictSectionName, (Integer) null), true);

    // thisNode keeps the category node for callbacks and group parents, because ictSectionNode is
    // reassigned to group nodes further down.
    final TimingReportNavigationTreeNode thisNode = ictSectionNode;
    ReportSectionPanel ictSectionPanel;
    // User-ignored and unconstrained categories show an explanatory message instead of a table
    // when the summary was run without reporting unconstrained paths.
    if (TimingSumIctResult.isUnconstrainedOrIgnored(ictType)
      && !((TimingResults) m_reportObject).timingSummaryResults().getReportParams().reportUnconstrained()) {


      String msg =
        "No " + ((ictType == TimingSumIctResult.Type.UNCONSTRAINED_PATHS) ? "unconstrained" : "user ignored")
          + " paths reported because " + "\"Report Unconstrained Paths\""
          + " was turned off. Please run the command with \"Report Unconstrained Paths\" checked.";
      ictSectionPanel = new MessageSectionPanel(this.getFloorplanTab(), ictSectionNode.getSectionName(), msg);
    } else {
      // Rows clicked in this category table are searched for under the category node only.
      ictSectionPanel = new IntraClocksSectionPanel(this.getFloorplanTab(), ictSectionNode.getSectionName(), ictRes,
        clockDefs, new TimingReportUtils.TimingResultSwitch() {

          @Override
          public void selectItem(String sectionName, String parentName, String slack, boolean isFailing) {
            if (!isFailing) {
              ((TimingSumNavigationHolder) m_navigatorHolder).unsetFailingOnly();
            }
            selectSectionAndItem(thisNode, parentName, sectionName, slack);

          }
        });
    }
    // Column reordering is turned off for the three categories that always use the table panel,
    // since the message panel cannot occur for them.
    if ((ictType == TimingSumIctResult.Type.INTER_CLOCK) || (ictType == TimingSumIctResult.Type.INTRA_CLOCK)
      || (ictType == TimingSumIctResult.Type.OTHER_PATH_GROUPS)) {
      ((IntraClocksSectionPanel) ictSectionPanel).getTablePanel().getTable().getTableHeader()
        .setReorderingAllowed(false);

    }
    topNode.add(ictSectionNode);
    m_sectionNameToDisplayPanel.put(ictSectionPanel.getSectionName(), ictSectionPanel);

    HashMap<String, TimingReportNavigationTreeNode> groupNodes = new HashMap<String, TimingReportNavigationTreeNode>();
    // A category with zero elements becomes a leaf in the tree.
    ictSectionNode.setAllowsChildren(elemCount > 0);
    HashMap<String, Integer> elementDisplayMap = new HashMap<String, Integer>(); // for sorting
    ArrayList<String> sortedElements = new ArrayList<String>();
    // First pass builds one sort key per element: intra-clock uses the destination clock,
    // inter-clock and ignored/unconstrained use "src to dest", and other groups append the group
    // name.
    for (int i = 0; i < elemCount; ++i) {
      TimingSumIctElement elem = ictRes.elementAt(i);

      String elemSectionName = "unknown";
      switch (ictType) {
        case INTRA_CLOCK:
          elemSectionName = elem.destClockName();
          break;
        case INTER_CLOCK:
          elemSectionName = elem.srcClockName() + " to " + elem.destClockName();
          break;
        case OTHER_PATH_GROUPS:
          if (elem.srcClockName().equals(elem.destClockName())) {
            elemSectionName = elem.srcClockName();
          } else {
            elemSectionName = elem.srcClockName() + " to " + elem.destClockName();
          }
          // The group name is appended with no separator, e.g. clock "clk_a" and group "grp1" give
          // "clk_agrp1", so the sort orders by clock text before group.
          elemSectionName += elem.getGroupName();
          break;
        case USER_IGNORED_PATHS:
        case UNCONSTRAINED_PATHS:
          // An empty clock name is shown as "NONE", e.g. no source clock and destination "clk_b"
          // gives "NONE to clk_b".
          String srcClockName = (elem.srcClockName().isEmpty()) ? "NONE" : elem.srcClockName();
          String destClockName = (elem.destClockName().isEmpty()) ? "NONE" : elem.destClockName();
          elemSectionName = srcClockName + " to " + destClockName;
          break;
      }
      elementDisplayMap.put(elemSectionName, i);
      sortedElements.add(elemSectionName);
    }

    // sort child list:
    sortedElements.sort(new AlphanumComparator());

    // AlphanumComparator compares digit runs numerically, so "clk2" sorts before "clk10"; children
    // are added in this order.
    for (String sectionName : sortedElements) {
      int i = elementDisplayMap.get(sectionName);
      TimingSumIctElement elem = ictRes.elementAt(i);

      String elemSectionName = "unknown";
      String elemSectionDisplayName = "unknown";
      switch (ictType) {
        case INTRA_CLOCK:
          // Section names are prefixed with the category's section name so the same clock
          // appearing in several categories still yields distinct map keys, while the display name
          // stays the bare clock.
          elemSectionName = ictSectionNode.getSectionName() + " - " + elem.destClockName();
          elemSectionDisplayName = elem.destClockName();
          break;
        case INTER_CLOCK:
          elemSectionDisplayName = elem.srcClockName() + " to " + elem.destClockName();
          elemSectionName = ictSectionNode.getSectionName() + " - " + elemSectionDisplayName;

          break;
        case OTHER_PATH_GROUPS:
          // Group nodes are created lazily, once per group name, each with its own table panel
          // limited to that group; later elements of the same group reuse the node from
          // groupNodes.
          String groupName = elem.getGroupName();
          if (!groupNodes.containsKey(groupName)) {
            elemSectionName = thisNode + " - " + groupName;
            elemSectionDisplayName = groupName;
            TimingReportNavigationTreeNode elemNode = new TimingReportNavigationTreeNode(
              new ReportSectionInfo(elemSectionName, elemSectionDisplayName, null), true, false);
            thisNode.add(elemNode);
            final TimingReportNavigationTreeNode fElemNode = elemNode;
            // Rows clicked in a group table are searched for under that group node.
            ictSectionPanel = new IntraClocksSectionPanel(this.getFloorplanTab(), elemSectionName, ictRes, clockDefs,
              groupName, new TimingReportUtils.TimingResultSwitch() {

                @Override
                public void selectItem(String sectionName, String parentName, String slack, boolean isFailing) {

                  if (!isFailing) {
                    ((TimingSumNavigationHolder) m_navigatorHolder).unsetFailingOnly();
                  }
                  selectSectionAndItem(fElemNode, parentName, sectionName, slack);
                }
              });
            m_sectionNameToDisplayPanel.put(elemSectionName, ictSectionPanel);

            groupNodes.put(groupName, elemNode);
          }
          // From here on, elements attach under their group node instead of the category, and
          // failing flags propagate from the group.
          ictSectionNode = groupNodes.get(groupName);
          if (elem.srcClockName().equals(elem.destClockName())) {
            elemSectionName = ictSectionNode.getSectionName() + " - " + elem.srcClockName();
            elemSectionDisplayName = elem.srcClockName();
          } else {
            // Section names separate the two clocks with " - " while the display name uses " to ",
            // e.g. "clk_a to clk_b".
            elemSectionName =
              ictSectionNode.getSectionName() + " - " + elem.srcClockName() + " - " + elem.destClockName();
            elemSectionDisplayName = elem.srcClockName() + " to " + elem.destClockName();
          }
          break;
        case USER_IGNORED_PATHS:
        case UNCONSTRAINED_PATHS:
          String srcClockName = (elem.srcClockName().isEmpty()) ? "NONE" : elem.srcClockName();
          String destClockName = (elem.destClockName().isEmpty()) ? "NONE" : elem.destClockName();
          elemSectionDisplayName = srcClockName + " to " + destClockName;
          elemSectionName = ictSectionNode.getSectionName() + " - " + srcClockName + " - " + destClockName;
          break;
      }

      // Element nodes start with a count of 0 and gain check-type children from the path iterators
      // below.
      TimingReportNavigationTreeNode elemNode = new TimingReportNavigationTreeNode(
        new ReportSectionInfo(elemSectionName, elemSectionDisplayName, 0), true, false);
      ictSectionNode.add(elemNode);

      // Rows clicked in an element summary are searched for across the whole tree.
      final IctElementSummarySectionPanel elemPanel = new IctElementSummarySectionPanel(this.getFloorplanTab(),
        elemNode.getSectionName(), ictRes, elem, clockDefs, new TimingReportUtils.TimingResultSwitch() {

          @Override
          public void selectItem(String sectionName, String parentName, String slack, boolean isFailing) {
            if (!isFailing) {
              ((TimingSumNavigationHolder) m_navigatorHolder).unsetFailingOnly();
            }

            selectSectionAndItem(null, parentName, sectionName, slack);
          }
        });
      m_sectionNameToDisplayPanel.put(elemPanel.getSectionName(), elemPanel);

      int totalCount = 0;
      // Max-delay paths are parsed first, then min-delay paths, each adding check-type leaves
      // under the same element node.
      PathIter pathItr = elem.createMaxTimingPathIter(this.getTimingResult());

      totalCount += this.parseSetupHoldPaths(pathItr, elemNode, elem, sigDigits, ictType);

      pathItr = elem.createMinTimingPathIter(this.getTimingResult());
      totalCount += this.parseSetupHoldPaths(pathItr, elemNode, elem, sigDigits, ictType);

      // Pulse-width leaves exist only for intra-clock elements, and only when pulse-width results
      // are present and the element has a non-negative pulse-width clock index.
      if (ictType == TimingSumIctResult.Type.INTRA_CLOCK) {
        TimingSumResults sumResults = this.getTimingResult().timingSummaryResults();
        PulseWidthResults pulseWidthRes = sumResults.pulseWidthResults();
        if (pulseWidthRes != null && !pulseWidthRes.isEmpty() && elem.getPulseWithClockIndex() >= 0) {
          String displayName = "Pulse Width " + elem.cslWnsAsString(sigDigits);

          TimingReportNavigationTreeNode pulseWidthNode = new TimingReportNavigationTreeNode(
            new ReportSectionInfo(elemNode.getSectionName() + " - Pulse Width", displayName, (Integer) 0), false);
          // A negative pulse-width slack marks both the pulse-width leaf and its element as
          // failing.
          if (elem.cslWns() < 0) {
            pulseWidthNode.setFailing(true);
            elemNode.setFailing(true);
          }
          elemNode.add(pulseWidthNode);

          PulseWidthClockChecksSectionPanel pulseWidthPanel = new PulseWidthClockChecksSectionPanel(
            this.getFloorplanTab(), pulseWidthNode.getSectionName(), pulseWidthRes, elem.getPulseWithClockIndex());
          m_sectionNameToDisplayPanel.put(pulseWidthPanel.getSectionName(), pulseWidthPanel);
          int pulseWidthCount = pulseWidthPanel.getItemCount();
          totalCount += pulseWidthCount;
          pulseWidthNode.getReportSectionInfo().setSectionItemCount(pulseWidthCount);
        }
      }

      // Counts are recomputed from the leaves, then the element's own count is cleared.
      TimingReportNavigationTreeNode.updateItemCountsFromLeafs(elemNode);
      elemNode.getReportSectionInfo().setSectionItemCount((Long) null);

      // A failing element marks its container (category, or group for other path groups), that
      // container's parent, and the design timing summary node; e.g. an intra-clock failure flags
      // the category and the root.
      if (elemNode.isFailing()) {
        ictSectionNode.setFailing(true);
        TreeNode parentNode = ictSectionNode.getParent();
        if (parentNode != null && parentNode instanceof TimingReportNavigationTreeNode) {
          ((TimingReportNavigationTreeNode) parentNode).setFailing(true);
        }
        m_defaultSelectNode.setFailing(true);
      }

    }

    // Returns the category node, or for other path groups the last group node handled; the calls
    // in init() ignore it.
    return ictSectionNode;
  }


  /**
   * Turns one path iterator into check-type leaves under elemNode, one leaf and table per distinct
   * path type name, and returns how many paths were read; a null iterator or node yields 0.
   */
  private int parseSetupHoldPaths(PathIter pathItr, TimingReportNavigationTreeNode elemNode,
    TimingSumIctElement elem, int sigDigits, TimingSumIctResult.Type ictType) {
    if (pathItr == null || elemNode == null) {
      return 0;
    }
    HashMap<String, TimingReportNavigationTreeNode> checkNameToNode =
      new HashMap<String, TimingReportNavigationTreeNode>();
    HashMap<String, Integer> checkNameToPathCount = new HashMap<String, Integer>();
    HashSet<TimingItemFlatTableModel> modelChanged = new HashSet<TimingItemFlatTableModel>();

    int pathCount = 0;
    while (pathItr.hasNext()) {
      Path path = pathItr.next();
      // Each path gets the next global index from m_pathIndex before it is stored in a table.
      path.setIndex(m_pathIndex++);
      pathCount++;

      String checkName = path.getPathTypeName();
      // Per-check running count, e.g. the third path of a given type leaves 3 here.
      Integer checkTypePathCount = checkNameToPathCount.get(checkName);
      if (checkTypePathCount == null) {
        checkNameToPathCount.put(checkName, 1);
      } else {
        checkNameToPathCount.put(checkName, checkTypePathCount + 1);
      }
      checkTypePathCount = checkNameToPathCount.get(checkName);

      TimingReportNavigationTreeNode checkTypeNode = checkNameToNode.get(checkName);

      TimingItemFlatTableModel tableModel;
      // The first path of a check type creates its node, table model, table panel and section
      // panel, and registers the panel under the node's section name.
      if (checkTypeNode == null) {

        String displayName = checkName;
        // The display name gets the element's hold slack when this first path is a hold path and
        // its setup slack otherwise; user-ignored and unconstrained categories show the bare check
        // name.
        if (!TimingSumIctResult.isUnconstrainedOrIgnored(ictType)) {
          displayName +=
            (" " + ((path.isHoldPath()) ? elem.whsAsString(sigDigits) : elem.wnsAsString(sigDigits)));
        }
        checkTypeNode = new TimingReportNavigationTreeNode(
          new ReportSectionInfo(elemNode.getSectionName() + " - " + checkName, displayName, (Integer) 0), false,
          false);
        elemNode.add(checkTypeNode);
        checkNameToNode.put(checkName, checkTypeNode);
        // build table; for speeding with large sumResults tables, we add data later
        tableModel = new PathFlatTableModel(this.getFloorplanTab(), checkName, path.hasRoutableNetCnt());
        TimingItemFlatTablePanel tablePanel =
          new TimingItemFlatTablePanel(this.getFloorplanTab(), this.getTimingResult(), checkName, tableModel);
        TimingPathResultSectionPanel checkTypeSectionPanel = new TimingPathResultSectionPanel(this.getFloorplanTab(),
          checkTypeNode.getSectionName(), (TimingReportSectionsHolder) m_sectionsHolder, tablePanel);

        m_sectionNameToDisplayPanel.put(checkTypeSectionPanel.getSectionName(), checkTypeSectionPanel);
      } else {
        // Later paths of the same check recover the table model through the panel registered above
        // under the same section name.
        TimingPathResultSectionPanel checkTypeSectionPanel = (TimingPathResultSectionPanel) m_sectionNameToDisplayPanel
          .get(checkTypeNode.getSectionName());
        TimingItemFlatTablePanel tablePanel = checkTypeSectionPanel.getFlatTablePanel();
        tableModel = (TimingItemFlatTableModel) tablePanel.getInnerModel();
      }

      if (tableModel != null) {
        tableModel.addTimingItem(path);
        modelChanged.add(tableModel);
      }

      // After the loop each check node's count equals the number of paths of that type read from
      // this iterator.
      checkTypeNode.getReportSectionInfo().setSectionItemCount(checkTypePathCount);
      elemNode.getReportSectionInfo()
        .setSectionItemCount(elemNode.getSectionItemCount() + checkTypePathCount.intValue());
      // A single failing path marks its check node and the element as failing.
      if (path.isFailing()) {
        checkTypeNode.setFailing(true);
        elemNode.setFailing(true);
      }
    }

    // Change events are deferred until all rows are added, then fired once per touched model,
    // instead of once per row.
    for (TimingItemFlatTableModel model : modelChanged) {
      model.fireTableDataChanged();
    }

    // Each check table is sorted on column index 5 and sized only after its rows are complete.
    for (Map.Entry<String, TimingReportNavigationTreeNode> entry : checkNameToNode.entrySet()) {
      TimingReportNavigationTreeNode checkNode = entry.getValue();
      TimingPathResultSectionPanel checkSectionPanel =
        (TimingPathResultSectionPanel) m_sectionNameToDisplayPanel.get(checkNode.getSectionName());
      TimingItemFlatTablePanel tablePanel = checkSectionPanel.getFlatTablePanel();

      tablePanel.sortColumn(5);
      tablePanel.sizeAllColumns();

    }

    return pathCount;
  }

  /**
   * Builds a Datasheet subtree through the DatasheetResultsTab helpers, which register their own
   * panels in the shared map, and attaches it to parentNode only after it is filled.
   */
  private void addDatasheet(DatasheetResults results, TimingReportNavigationTreeNode parentNode) {
    TimingReportNavigationTreeNode rootNode = new TimingReportNavigationTreeNode(
      new ReportSectionInfo("Datasheet", (Integer) null), true, false, true);

    DatasheetResultsTab.addPorts(rootNode, results, true, m_sectionNameToDisplayPanel, this.getFloorplanTab());
    DatasheetResultsTab.addPorts(rootNode, results, false, m_sectionNameToDisplayPanel, this.getFloorplanTab());
    DatasheetResultsTab.addPort2Port(rootNode, results, m_sectionNameToDisplayPanel, this.getFloorplanTab());
    DatasheetResultsTab.addInterClock(rootNode, results, m_sectionNameToDisplayPanel, this.getFloorplanTab());
    DatasheetResultsTab.addBuses(rootNode, results, DatasheetBus.BusType.INPUT, m_sectionNameToDisplayPanel,
      this.getFloorplanTab());
    DatasheetResultsTab.addBuses(rootNode, results, DatasheetBus.BusType.OUTPUT, m_sectionNameToDisplayPanel,
      this.getFloorplanTab());
    DatasheetResultsTab.addBuses(rootNode, results, DatasheetBus.BusType.GROUP, m_sectionNameToDisplayPanel,
      this.getFloorplanTab());

    parentNode.add(rootNode);
  }


  /**
   * Finds a node by display name, selects and reveals it, then asks its table to select the row
   * with the given slack; a null startNode searches from the root.
   */
  private void selectSectionAndItem(ReportNavigationTreeNode startNode, String parentName, String sectionName,
    String slack) {
    boolean foundPath = false;
    boolean foundNode = false;

    ReportNavigationTreeNode topNode = (startNode != null) ? startNode : m_navigatorTree.getRootNode();

    // parentName narrows the search when such a node exists below topNode; otherwise the search
    // stays at topNode.
    if (!parentName.isEmpty()) {
      ReportNavigationTreeNode parentNode = m_navigatorTree.findNodeWithDisplayName(topNode, parentName);
      if (parentNode != null) {
        topNode = parentNode;
      }

    }
    ReportNavigationTreeNode node = m_navigatorTree.findNodeWithDisplayName(topNode, sectionName);

    if (node != null) {
      foundNode = true;
      // The node is selected, its path expanded and scrolled into view before the row lookup, so
      // the user lands on the section even if the row is missing.
      m_navigatorTree.selectSection(node);
      TreePath path = new TreePath(node.getPath());
      m_navigatorTree.makeVisible(path);
      m_navigatorTree.scrollPathToVisible(path);
      ReportSectionPanel panel = this.getSection(node.getSectionName());
      // Only path tables and pulse-width tables can select a row; for any other panel foundPath
      // stays false and the not-found dialog follows.
      if (panel instanceof TimingPathResultSectionPanel) {
        TimingItemFlatTablePanel flatTablePanel = ((TimingPathResultSectionPanel) panel).getFlatTablePanel();
        foundPath = flatTablePanel.selectPathWithSlack(slack);
      } else if (panel instanceof PulseWidthClockChecksSectionPanel) {
        PulseWidthClockChecksTablePanel flatTablePanel =
          ((PulseWidthClockChecksSectionPanel) panel).getFlatTablePanel();
        foundPath = flatTablePanel.selectPinWithSlack(slack);
      }
    }

    if (!foundPath) {
      // Names containing "Pulse", such as the "Pulse Width" leaves, are reported as pins, all
      // others as paths.
      String itemType = (sectionName.contains("Pulse")) ? "Pin" : "Path";
      String msg = itemType + " with " + sectionName.toLowerCase() + " was not found. ";
      // A missing node points to the report settings; a found node with no matching row suggests
      // the item was removed, with recovery advice depending on whether the result came from
      // protobuf.
      if (!foundNode) {
        msg += "Check your report settings to see why this item was not reported.";
        HOptionPane.showMessageDialog(this, msg, itemType + " Not Found", JOptionPane.INFORMATION_MESSAGE);
      } else if (this.getTimingResult().isProtobuf()) {
        msg += "If you have removed this path, close and reopen the report to recover it.";
        HOptionPane.showMessageDialog(this, msg, itemType + " Not Found", JOptionPane.INFORMATION_MESSAGE);
      } else {
        msg += "If you have removed this path, rerun the report to recover it.";
        HOptionPane.showMessageDialog(this, msg, itemType + " Not Found", JOptionPane.INFORMATION_MESSAGE);
      }

    }
  }

  @Override
  protected double getSplitPaneProportions() {
    return 0.2d;
  }

  @Override
  public void cleanup() {
    // The reference is dropped before the base cleanup so the tab no longer holds this tree node.
    m_defaultSelectNode = null;
    super.cleanup();
  }

  @Override
  protected boolean canSaveReport() {
    // Saving needs both the system setting and the base tab's own conditions.
    return HSystem.isSaveTimingSummary() && super.canSaveReport();
  }

  private static class TimingSumNavigationPanel extends ReportNavigationSearchablePanel {

    public TimingSumNavigationPanel(NavigableReportTab navigableReportTab, ReportNavigationTree reportNavigationTree) {
      super(navigableReportTab, reportNavigationTree);
    }

    @Override
    protected String getReportCommand() {
      return PACommandNames.REPORT_TIMING_SUMMARY.getCaption(true);
    }

    /**
     * Saves the selection and expansion state, toggles the failing filter, then restores both so
     * the user keeps their place.
     */
    public void showFailingItemsOnly(boolean failingOnly) {
      String selectedSectionName = "";
      TreePath[] selectedPaths = m_reportNavigationTree.getSelectionPaths();
      m_reportNavigationTree.saveExpandedState();
      if (selectedPaths != null && selectedPaths.length > 0) {
        // Only the first selected node is remembered, by section name, since node objects may be
        // hidden and shown again by the filter.
        selectedSectionName = ((TimingReportNavigationTreeNode) selectedPaths[0].getLastPathComponent()).getSectionName();
      }

      // Looks for a FailingItemsTreeModel already in the wrapper chain so it is inserted only
      // once.
      FailingItemsTreeModel failingItemsModel =
        (FailingItemsTreeModel) TreeModelWrapperUtils.getActualTreeModel((TreeModel) m_reportNavigationTree.getModel(),
          FailingItemsTreeModel.class);
      if (failingItemsModel == null) {
        QuickTreeFilterField filterField = m_reportNavigationTree.getFilterField();
        FilterableTreeModel filterModel = (FilterableTreeModel) filterField.getDisplayTreeModel();
        // The quick-filter text is remembered only when its filter is active, so rebuilding the
        // chain does not lose it.
        String filterText = (filterModel.isFiltersApplied()) ? filterField.getText() : null;
        TreeModel actualModel = TreeModelWrapperUtils.getActualTreeModel(m_reportNavigationTree.getModel());
        failingItemsModel = new FailingItemsTreeModel(actualModel);
        // Resulting chain: actual model, then the failing filter, then the filter field's display
        // model, which the tree finally shows.
        m_reportNavigationTree.setModel(failingItemsModel);
        filterField.setTreeModel(failingItemsModel);
        filterModel = (FilterableTreeModel) filterField.getDisplayTreeModel();
        m_reportNavigationTree.setModel(filterModel);
        if (filterText != null)  {
          filterField.setText(filterText);
          filterModel.setFiltersApplied(true);
        }
      }
      // Failing-only shows matching nodes without their non-failing children; turning it off
      // disables the filter and keeps all children.
      failingItemsModel.setKeepAllChildren(!failingOnly);
      failingItemsModel.setFiltersApplied(failingOnly);
      updateRowCountLabel();
      if (!selectedSectionName.isEmpty()) {
        m_reportNavigationTree.selectSectionByName(selectedSectionName);
      }
      m_reportNavigationTree.restoreExpandedState();
    }

    /**
     * Filter model that hides nodes neither failing nor summary; it starts with filtering off, so
     * inserting it leaves the tree unchanged until toggled.
     */
    private static class FailingItemsTreeModel extends FilterableTreeModel {
      public FailingItemsTreeModel(TreeModel model) {
        super(model);
        addFilter(new AbstractFilter() {

          @Override
          public boolean isValueFiltered(Object value) {
            // Returning true hides the value: a failing or summary node returns false and stays,
            // and values of other types are always hidden.
            if (value instanceof TimingReportNavigationTreeNode) {
              TimingReportNavigationTreeNode row = (TimingReportNavigationTreeNode) value;
              return (row == null || (row.isFailing() || row.isSummary()) == false);
            }
            return true;
          }
        });
        setKeepAllChildren(true);
        setFiltersApplied(false);
      }

    }
  }

  public boolean doesFailingItemsExist() {
    TimingReportNavigationTreeNode rootNode = (TimingReportNavigationTreeNode) m_navigatorTree.getRootNode();
    // Falls back to the filterable model's root when the tree reports no root node.
    if (rootNode == null && m_navigatorTree.getFilterableTreeModel() != null) {
      rootNode = (TimingReportNavigationTreeNode) m_navigatorTree.getFilterableTreeModel().getRoot();
    }
    if (rootNode != null && rootNode.getChildCount() > 0) {
      boolean foundAtleastOneNode = false;
      // Only the root's direct children are inspected; the first one that is failing and not a
      // summary makes the result true.
      for (int row = 0; row < rootNode.getChildCount(); row++) {
        TimingReportNavigationTreeNode value = (TimingReportNavigationTreeNode) rootNode.getChildAt(row);
        if (value instanceof TimingReportNavigationTreeNode) {
          TimingReportNavigationTreeNode node = (TimingReportNavigationTreeNode) value;
          foundAtleastOneNode = node.isFailing();
          if (foundAtleastOneNode) {
            foundAtleastOneNode = !node.isSummary();
            if (foundAtleastOneNode) {
              break;
            }
          }
        }
      }
      return foundAtleastOneNode;
    }
    return false;
  }

  /**
   * Inner class so it can reach the tab's view type and failing-item check.
   */
  class TimingSumNavigationHolder extends ReportNavigationHolder {

    public TimingSumNavigationHolder(NavigableReportTab navigableReportTab,
      ReportNavigationTree reportNavigationTree) {
      super(navigableReportTab, reportNavigationTree);
    }

    @Override
    protected ReportNavigationSearchablePanel createTreePanel(NavigableReportTab navigableReportTab,
      ReportNavigationTree reportNavigationTree) {
      return new TimingSumNavigationPanel(navigableReportTab, reportNavigationTree);
    }

    @Override
    protected HToolBar createToolbar() {
      // Search and expand/collapse buttons are always added; rerun is omitted for frozen reports,
      // and save also needs the system setting and a non-restored report.
      m_toolBar = new HToolBar(PAViews.TIMING_RESULTS, this.getNavigableReportTab().getBaseTab());
      m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
      addSearchButton(getViewType());
      addExpandCollapseButtons();

      if (!m_isFrozen) {
        addRerunButton(getViewType());
      }
      if (HSystem.isSaveTimingSummary() && !m_isFrozen && !isRestored()) {
        addSaveButton(getViewType());
      }
      String tip = "Show only failing checks";
      // The toggle starts unselected and reports the action command "failingonly" to
      // actionPerformed.
      HToggleButton failingOnlyButton = m_toolBar.createBooleanButton("failingonly", tip, PAResourceTtoZ.TimingSumResultsTab_SHOW_ONLY_FAILING_CHECKS, false);
      HToolBar.addActionListener(this, failingOnlyButton);
      return m_toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

      // The toggle is handled here and then every event, including this one, is passed on to the
      // base holder.
      switch (e.getActionCommand()) {
        case "failingonly":
          AbstractButton b = m_toolBar.getButton("failingonly");
          showFailingItemsOnly(b.isSelected());
          break;
        default:
          // do nothing.
          break;
      }
      super.actionPerformed(e);
    }

    @Override
    public void updateToolbar() {
      if (m_toolBar == null)
        return;

      super.updateToolbar();
      // The toggle is enabled only while some top-level section is failing and not a summary.
      if ((m_toolBar.getButton("failingonly") != null) && m_treePanel != null) {
        m_toolBar.getButton("failingonly").setEnabled(doesFailingItemsExist());
      }
    }

    /**
     * Everything is expanded afterwards so any remaining failing nodes are visible.
     */
    public void showFailingItemsOnly(boolean failingOnly) {
      if (m_treePanel != null) {
        ((TimingSumNavigationPanel) m_treePanel).showFailingItemsOnly(failingOnly);
      }
      expandAll();
    }

    /**
     * Called by the selectItem callbacks before navigating to a non-failing item; it acts only
     * while the toggle is selected, deselecting it and removing the filter.
     */
    public void unsetFailingOnly() {
      AbstractButton b = m_toolBar.getButton("failingonly");
      if (b != null && b.isSelected()) {
        b.setSelected(false);
        showFailingItemsOnly(false);
      }
    }
  }
}
