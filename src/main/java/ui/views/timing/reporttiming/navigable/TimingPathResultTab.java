/*
 * Builds a timing report tab that groups timing items by check name and shows one section panel
 * per check, each holding a flat table and a tree table. The superclass drives construction
 * through init(), which adds an optional header, a Settings section and, from loadTimingItems(), a
 * "Timing Checks" subtree. loadTimingItems() reads paths, net paths and pin limits from the
 * TimingResults, fills one shared name-to-panel map, then arranges the check names into category
 * nodes with failing flags and item counts. The constructor then opens the first failing check, or
 * the first check. removePaths() and the inner navigation holder keep the item count and toolbar
 * in step afterwards.
 */
package ui.views.timing.reporttiming.navigable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.SwingConstants;

import ui.data.timing.NetPath;
import ui.data.timing.NetPathIter;
import ui.data.timing.Path;
import ui.data.timing.PathIter;
import ui.data.timing.PinLimit;
import ui.data.timing.PinLimitIter;
import ui.data.timing.TimingResults;
import ui.frmwork.PACommandNames;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.ReportNavigationHolder;
import ui.utils.swing.navigablereport.ReportNavigationTree;
import ui.utils.swing.navigablereport.ReportNavigationTreeNode;
import ui.utils.swing.navigablereport.ReportSectionInfo;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.navigablereport.ReportSectionsHolder;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.timing.NavigableTimingReportTab;
import ui.views.timing.TimingReportNavigationTreeNode;
import ui.views.timing.TimingReportSectionsHolder;
import ui.views.timing.TimingResultsView;
import ui.views.timing.reporttiming.navigable.sections.TimingPathResultSectionHolder;
import ui.views.timing.reporttiming.navigable.sections.reportinfo.ReportTimingInfoPanel;
import ui.views.timing.reporttiming.navigable.sections.timingpaths.TimingPathResultSectionPanel;
import ui.views.timing.reporttiming.navigable.sections.timingpaths.flat.NetPathFlatTableModel;
import ui.views.timing.reporttiming.navigable.sections.timingpaths.flat.PathFlatTableModel;
import ui.views.timing.reporttiming.navigable.sections.timingpaths.flat.PinLimitFlatTableModel;
import ui.views.timing.reporttiming.navigable.sections.timingpaths.flat.TimingItemFlatTableModel;
import ui.views.timing.reporttiming.navigable.sections.timingpaths.flat.TimingItemFlatTablePanel;
import ui.views.timing.reporttiming.navigable.sections.timingpaths.tree.NetPathTreeTableModel;
import ui.views.timing.reporttiming.navigable.sections.timingpaths.tree.PathTreeTableModel;
import ui.views.timing.reporttiming.navigable.sections.timingpaths.tree.PinLimitTreeTableModel;
import ui.views.timing.reporttiming.navigable.sections.timingpaths.tree.TimingItemTreeTableModel;
import ui.views.timing.reporttiming.navigable.sections.timingpaths.tree.TimingItemTreeTablePanel;

/**
 * Navigable report tab showing the results of a timing report.
 * It has a navigation tree panel on the left with the
 * various timing check types. 
 */
public class TimingPathResultTab
    extends NavigableTimingReportTab {
         
    /**
     * Root of the timing check subtree, or null when the report has no timing items. It is
     * assigned in init(); it has no field initializer, so by the Java rules a value set while the
     * superclass constructor runs is not reset afterwards, and adding "= null" here would wipe it.
     */
    private TimingReportNavigationTreeNode m_timingChecksNode;

    /**
     * Creates and loads a new timing path result tab and selects the first
     * failing timing check, or the first timing check if none is failing.
     * @param reportData the data for this tab
     */
    public TimingPathResultTab(Object reportData, TimingResultsView timingView, boolean isClosable) {
        // Everything below reads m_timingChecksNode, so it only finds a section if init() has
        // already set that field by the time the superclass constructor returns.
        super(reportData, timingView, isClosable);

        // Stays null when there are no timing checks, and then nothing is selected.
        ReportNavigationTreeNode theNode = null;
        // A null subtree counts as zero children, so the loop below is skipped.
        int childCount = m_timingChecksNode != null ? m_timingChecksNode.getChildCount() : 0;
        // Each child is cast to TimingReportNavigationTreeNode, which holds because
        // loadTimingItems() only adds nodes of that type. The first failing child wins and ends
        // the loop, and the first child is kept as a fallback. Example: with children [Setup
        // (passing), Hold (failing)], i=0 stores Setup's first leaf and i=1 replaces it with
        // Hold's first leaf and breaks.
        for (int i = 0; i < childCount; i++) { 
            TimingReportNavigationTreeNode child = (TimingReportNavigationTreeNode)m_timingChecksNode.getChildAt(i);
            if (child.isFailing()) {
                theNode = m_navigatorTree.findFirstLeafDescendant(child);
                break;
            }
            // This comes after the failing test, so a failing first child takes the failing branch
            // and breaks at once.
            if (i == 0) {
                theNode = m_navigatorTree.findFirstLeafDescendant(child);
            }
        }
        // A leaf is selected rather than a group node, so the section that opens is a single
        // check's panel.
        if (theNode != null) {
            m_navigatorTree.selectSection(theNode);
        }
     }
        
    /**
     * Joins the floorplan tab name, the result name and a "_Paths" suffix. For example, a
     * floorplan tab "A" and a result "R" give "A_R_Paths".
     */
    public String getTabName() {
        TimingResults result = getTimingResult();
        // With no timing result the name is the empty string.
        return result != null ? getTimingReportsView().getFloorplanTab().getName() + "_" + result.getName() + "_Paths" : "";
    }
    
    /**
     * The report type is the caption of the report-timing command.
     */
    protected String getReportType() {
        return PACommandNames.REPORT_TIMING.getCaption(true); 
    }

    /**
     * This key is passed to both the standard and the save toolbar buttons in
     * TimingPathNavigationHolder.createToolbar().
     */
    protected String getViewType() {
        return "_timingpath_view";
    }

    /**
     * removePaths() casts m_sectionsHolder to TimingPathResultSectionHolder, so that cast depends
     * on this factory's return type.
     */
    protected ReportSectionsHolder createReportSectionsHolder() {
        return new TimingPathResultSectionHolder(this);
    }
    
    /**
     * Builds the navigation tree and the section panels from the timing results.
     */
    protected TimingReportNavigationTreeNode init() {
        TimingResults result = getTimingResult();
        
        // Without results no tree is built, and a null root is returned to the caller.
        if (result == null) {
            return null;
        }

        // Keeps the command string taken from the report's parameters.
        m_tclCommand = result.getReportParams().getCmdString();

        // The map is created lazily and then shared with loadTimingItems(), which adds the timing
        // check panels to it before the loop below copies every entry into the sections holder.
        if (m_sectionNameToDisplayPanel == null) {
            m_sectionNameToDisplayPanel = new HashMap<>();
        }                        
        // The root is built with a null item count, unlike the timing check nodes, which start at
        // 0 and get counts later.
        TimingReportNavigationTreeNode rootNode = 
            new TimingReportNavigationTreeNode(new ReportSectionInfo("Report Contents", (Integer)null), true);

        // Add the header panel
        if (result.hasHeader()) {
            addInfoPanel(rootNode, result);
        }

        // Create Settings panel and node.
        final String sectionName = "Settings";
        // The Settings panel is registered under the same name that the navigation node below
        // uses, which is how the node is matched to its panel.
        ReportSectionPanel infoPanel = new ReportTimingInfoPanel(getFloorplanTab(), sectionName, result); 
        m_sectionNameToDisplayPanel.put(sectionName, infoPanel);                
        
        TimingReportNavigationTreeNode node = 
            new TimingReportNavigationTreeNode(new ReportSectionInfo(sectionName, (Integer)null), false);
        // Settings is added to the root before the Timing Checks node, so it comes before it among
        // the root's children.
        rootNode.add(node);
        
        // Load the Timing Checks.        
        m_timingChecksNode = loadTimingItems();
        // With no paths, net paths or pin limits, loadTimingItems() returns null and the root gets
        // no Timing Checks child.
        if (m_timingChecksNode != null) {
            // Add as child of root node.
            rootNode.add(m_timingChecksNode);
        }

        // Add panels to main holder. 
        for (Map.Entry<String, ReportSectionPanel> entry : m_sectionNameToDisplayPanel.entrySet()) {        
            // One panel can be stored under more than one key (a group name and its first check
            // name), so it can reach addSection more than once. HashMap iteration order is
            // unspecified, so the order of the addSection calls does not follow the tree order.
            m_sectionsHolder.addSection(entry.getValue());
        }
        // This root is returned only after the sections holder has every panel, including the
        // timing check panels loaded just above.
        return rootNode;
    }

    /**
     * Loads the timing items into their section panels and builds the
     * "Timing Checks" navigation node, or returns null if there are none.
     */
    private TimingReportNavigationTreeNode loadTimingItems() {
        // No null check is made here, so the caller must only call this once getTimingResult() is
        // known to be non-null, as init() ensures.
        TimingResults result = getTimingResult();
        // Maps a check name to its section panel. The path, net path and pin limit loops all share
        // this map, so a name first seen in an earlier loop reuses that loop's panel and models.
        HashMap<String, TimingPathResultSectionPanel> timingCheckToItemPanel = new HashMap<>();
        
        // sets to accumulate the timing check names 
        SortedSet<String> setupNames = new TreeSet<>();
        // TreeSets keep names in alphabetical order, so first() and the loops further down visit
        // checks alphabetically within each category.
        SortedSet<String> holdNames = new TreeSet<>();
        SortedSet<String> maxDelayNames = new TreeSet<>();
        SortedSet<String> maxSkewNames = new TreeSet<>();
        SortedSet<String> pinLimitNames = new TreeSet<>();
        // Holds every check name with at least one failing item, across all three item kinds.
        SortedSet<String> failingCheckNames = new TreeSet<>();
        
        // One running index covers all three item kinds. For example, 3 paths, 2 net paths and 1
        // pin limit get indices 0–2, 3–4 and 5, and m_totalItemCount ends at 6.
        int index = 0;
        // The total is reset so that loading again does not add to an old count.
        m_totalItemCount = 0;
        // Flat models collected here get a single fireTableDataChanged() after all items are
        // loaded, not one event per added item.
        HashSet<TimingItemFlatTableModel> modelChanged = new HashSet<>();
        
        // Create and Update Path model.
        PathIter pathItr = result.createPathIter(); 
        while (pathItr.hasNext()) {
            Path path = pathItr.next();
            // Post-increment means the first path gets index 0.
            path.setIndex(index++);
            m_totalItemCount++;
            
            // Get Section Panel
            String timingCheckName = path.getPathTypeName();
            // A null result means this is the first path of this check, so a new panel is built.
            TimingPathResultSectionPanel displayPanel = timingCheckToItemPanel.get(timingCheckName);

            TimingItemFlatTableModel tableModel;
            TimingItemTreeTablePanel treePanel;

            if (displayPanel == null) {
                // The routable-net-count flag comes from the first path of the check only, and
                // later paths of the same check do not change the models' column setup.
                tableModel = new PathFlatTableModel(getFloorplanTab(), timingCheckName, path.hasRoutableNetCnt());
                TimingItemFlatTablePanel tablePanel = new TimingItemFlatTablePanel(getFloorplanTab(), 
                                                                                     getTimingResult(),
                                                                                     timingCheckName, tableModel);
                // The tree model starts empty and is filled item by item through
                // treePanel.loadPath().
                TimingItemTreeTableModel treeModel = new PathTreeTableModel(new ArrayList(), timingCheckName, path.hasRoutableNetCnt());
                treePanel = new TimingItemTreeTablePanel(getFloorplanTab(), getTimingResult(), timingCheckName, treeModel);
                displayPanel = new TimingPathResultSectionPanel(getFloorplanTab(), timingCheckName, 
                           (TimingReportSectionsHolder)m_sectionsHolder,  treePanel, tablePanel);
                timingCheckToItemPanel.put(timingCheckName, displayPanel);
            } else {
                // Get models from panel.
                TimingItemFlatTablePanel tablePanel = displayPanel.getFlatTablePanel();
                // An existing panel's flat model is recovered by casting its inner model, which
                // holds for panels built in these loops.
                tableModel =  (TimingItemFlatTableModel)tablePanel.getInnerModel();
                treePanel = displayPanel.getTreeTablePanel();
            }
            
            // Update Flat Table model.
            if (tableModel != null) {
                // The flat model is only updated when the panel actually has a flat model.
                tableModel.addTimingItem(path);
                modelChanged.add(tableModel);
            }

            // Update Tree Table model.
            treePanel.loadPath(path);
            
            // Accumulate setup,hold names.
            if (path.isHoldPath()) {
                // The grouping is decided per path: a path that is not a hold path counts as
                // setup, so a check name with both kinds of path lands in both sets.
                holdNames.add(timingCheckName);
            } else {
                setupNames.add(timingCheckName);
            }
            
            // The set keeps one entry per name, whatever number of items fail.
            if (path.isFailing() && !failingCheckNames.contains(timingCheckName)) {
                failingCheckNames.add(timingCheckName);
            }
        }
        
        // Create and Update NetPath model.
        NetPath netpath = null;
        // Net paths continue the same index and total count after the paths.
        NetPathIter netPathIter = result.createNetPathIter(); 
        while (netPathIter.hasNext()) {
            netpath = netPathIter.next();
            netpath.setIndex(index++);
            m_totalItemCount++;
            
            // Get Section Panel
            String timingCheckName = netpath.getPathTypeName();
            // A net path whose type name matches a path check reuses that path panel and its path
            // models.
            TimingPathResultSectionPanel displayPanel = timingCheckToItemPanel.get(timingCheckName);

            TimingItemFlatTablePanel tablePanel = null;
            TimingItemFlatTableModel tableModel = null; 
            TimingItemTreeTablePanel treePanel = null;

            if (displayPanel == null) {
                // Net path panels are built like path panels but without the routable-net-count
                // flag.
                tableModel = new NetPathFlatTableModel(getFloorplanTab(), timingCheckName);
                tablePanel = new TimingItemFlatTablePanel(getFloorplanTab(), getTimingResult(), timingCheckName, tableModel);
                TimingItemTreeTableModel treeModel = new NetPathTreeTableModel(new ArrayList<>(), timingCheckName);
                treePanel = new TimingItemTreeTablePanel(getFloorplanTab(), getTimingResult(), timingCheckName, treeModel);
                displayPanel = new TimingPathResultSectionPanel(getFloorplanTab(), timingCheckName, 
                                                                (TimingReportSectionsHolder)m_sectionsHolder, 
                                                                treePanel, tablePanel);
                timingCheckToItemPanel.put(timingCheckName, displayPanel);
            } else {
                // Get models from panel.
                tablePanel = displayPanel.getFlatTablePanel();
                tableModel =  (TimingItemFlatTableModel)tablePanel.getInnerModel();
                treePanel = displayPanel.getTreeTablePanel();
            }
            
            // Update Flat Table model.
            if (tableModel != null) {
                tableModel.addTimingItem(netpath);
                modelChanged.add(tableModel);
            }

            // Update Tree Table model.
            treePanel.loadNetPath(netpath);
            
            // Accumulate max delay,skew names.
            if (netpath.hasSkew()) {
                // The category is chosen per net path: items with skew go to max skew, and all
                // others go to max delay.
                maxSkewNames.add(timingCheckName);
            } else {
                maxDelayNames.add(timingCheckName);
            }
            
            if (netpath.isFailing() && !failingCheckNames.contains(timingCheckName)) {
                failingCheckNames.add(timingCheckName);
            }
        }
        
        // Create and Update PinLimit model.
        PinLimitIter pinLimitItr = result.createPinLimitIter(); 
        // Pin limits come last, so their indices follow every path and net path.
        while (pinLimitItr.hasNext()) {
            PinLimit pinlimit = pinLimitItr.next();
            pinlimit.setIndex(index++);
            m_totalItemCount++;
            
            // Get Section Panel
            String timingCheckName = pinlimit.getPinLimitTypeName();
            // Pin limits are keyed by their pin limit type name, not by a path type name.
            TimingPathResultSectionPanel displayPanel = timingCheckToItemPanel.get(timingCheckName);
            TimingItemFlatTablePanel tablePanel = null;
            TimingItemFlatTableModel tableModel = null;
            TimingItemTreeTablePanel treePanel = null;
            if (displayPanel == null) {
                // Same construction pattern as the two loops above, with pin-limit flat and tree
                // models.
                tableModel = new PinLimitFlatTableModel(getFloorplanTab(), timingCheckName);
                tablePanel = new TimingItemFlatTablePanel(getFloorplanTab(), 
                                                                                     getTimingResult(),                   
                                                                                     timingCheckName, tableModel);
                TimingItemTreeTableModel treeModel = new PinLimitTreeTableModel(new ArrayList<>(), timingCheckName);
                treePanel = new TimingItemTreeTablePanel(getFloorplanTab(), getTimingResult(), timingCheckName, treeModel);
                displayPanel = new TimingPathResultSectionPanel(getFloorplanTab(), timingCheckName, 
                                                                  (TimingReportSectionsHolder)m_sectionsHolder, 
                                                                  treePanel, tablePanel);
                timingCheckToItemPanel.put(timingCheckName, displayPanel);
            } else {
                // Get models from panel.
                tablePanel = displayPanel.getFlatTablePanel();
                tableModel =  (TimingItemFlatTableModel)tablePanel.getInnerModel();
                treePanel = displayPanel.getTreeTablePanel();
            }
            
            // Update Flat Table model.
            if (tableModel != null) {
                tableModel.addTimingItem(pinlimit);
                modelChanged.add(tableModel);
            }

            // Update Tree Table model.
            treePanel.loadPinLimit(pinlimit);
            // Every pin limit check name goes into the single pin limit category.
            pinLimitNames.add(timingCheckName);
            
            // Any failing pin limit marks its whole check as failing in the tree.
            if (pinlimit.isFailing() && !failingCheckNames.contains(timingCheckName)) {
                failingCheckNames.add(timingCheckName);
            }
       }
        
        // --- All timing items are loaded into models. Done, now finish and update tables.
        // Fire table data changed events. 
        for (TimingItemFlatTableModel model : modelChanged) {
            // These events fire before the sorting below, so each flat table has all its rows when
            // it is sorted.
            model.fireTableDataChanged();
        }

        // Sort the Flat Tables and expand the Tree Tables.
        for (Map.Entry entry : timingCheckToItemPanel.entrySet()) {
            // The raw Map.Entry needs this cast, and every value is a TimingPathResultSectionPanel
            // because only those are put into the map.
            TimingPathResultSectionPanel itemPanel = (TimingPathResultSectionPanel)entry.getValue();
            
            // Sort the flat table.
            TimingItemFlatTablePanel tablePanel = itemPanel.getFlatTablePanel();
            // Both views are sorted on column index 5, and columns are sized after sorting, once
            // the rows are in place.
            tablePanel.sortColumn(5);
            tablePanel.sizeAllColumns();
        
            // Sort the tree table.
            TimingItemTreeTablePanel treePanel = itemPanel.getTreeTablePanel();
            // The folder row count is refreshed before the tree is sorted, expanded and sized.
            treePanel.updateFolderRowCount();
            treePanel.sortColumn(5);
            treePanel.expandAll();
            treePanel.sizeAllColumns();
        }
        
        // Stays null when all five name sets are empty, so init() and the constructor then see no
        // timing checks.
        TimingReportNavigationTreeNode timingChecksNode = null;
        
        // Each non-empty category below adds at least one child, so the Timing Checks node is
        // never left empty; the getChildAt(0) call further down depends on this.
        if (setupNames.size() > 0 ||
            holdNames.size() > 0 ||
            maxDelayNames.size() > 0 ||
            maxSkewNames.size() > 0 ||
            pinLimitNames.size() > 0) {
            // Make "Timing Checks" root.
            timingChecksNode = new TimingReportNavigationTreeNode(
                                                                    new ReportSectionInfo("Timing Checks", 0), true, false);
            // The prefix is the Timing Checks node's display name plus " - ". It is put only on
            // the display name of a lone leaf or of a group's first leaf.
            String timingChecksName = timingChecksNode.getSectionDisplayName() + " - ";
            // Also reused per category as the alphabetically first check name.
            String firstCheckName = null;
            boolean isFailing = false;
            ReportSectionPanel firstDisplayPanel = null;
            // child nodes are just leaf items, i.e. not parents, with no children.
            if (setupNames.size() == 1) {
                // single leaf
                firstCheckName = ((String)setupNames.first());
                // A category with one name skips the group node, and the check's leaf goes
                // straight under Timing Checks.
                isFailing = failingCheckNames.contains(firstCheckName);
                TimingReportNavigationTreeNode setupNode = 
                    new TimingReportNavigationTreeNode(
                                                                      new ReportSectionInfo(firstCheckName, 0), false, isFailing);
                // The leaf's count is taken from its panel's item count, replacing the 0 it was
                // built with.
                setupNode.getReportSectionInfo().setSectionItemCount(timingCheckToItemPanel.get(firstCheckName).getItemCount());
                timingChecksNode.add(setupNode);
                if (isFailing) 
                    timingChecksNode.setFailing(true);

                // The panel was created in the loading loops, so the lookup by a name taken from
                // these sets always finds it.
                firstDisplayPanel = timingCheckToItemPanel.get(firstCheckName);
                firstDisplayPanel.setSectionDisplayName(timingChecksName + firstDisplayPanel.getSectionDisplayName());
                // Registered under the check name so the leaf node can be matched to its panel.
                m_sectionNameToDisplayPanel.put(firstCheckName, firstDisplayPanel);
            } else if (setupNames.size() > 1) {
                // Setups node has child leafs.
                index = 0;
                // With two or more setup checks, a "Setups" group node holds one leaf per check in
                // alphabetical order. index is reset and used only as a first-pass flag.
                TimingReportNavigationTreeNode setupsNode = 
                    new TimingReportNavigationTreeNode(
                                                                      new ReportSectionInfo("Setups", 0), true);
                for (String name : setupNames) {
                    // The group is marked failing as soon as any of its leaves is failing.
                    isFailing = failingCheckNames.contains(name);
                    TimingReportNavigationTreeNode setupNode = 
                        new TimingReportNavigationTreeNode(
                                                                          new ReportSectionInfo(name, 0), false, isFailing);
                    setupNode.getReportSectionInfo().setSectionItemCount(timingCheckToItemPanel.get(name).getItemCount());
                    setupsNode.add(setupNode);
                    if (isFailing) {
                        setupsNode.setFailing(true);
                    }

                    // Each check's panel is registered under its own name so every leaf maps to a
                    // panel.
                    m_sectionNameToDisplayPanel.put(name, timingCheckToItemPanel.get(name));

                    // Only the first leaf, the alphabetically first name, gets the prefixed
                    // display name and is also registered under the group name.
                    if (index == 0) {
                        firstCheckName = name;
                        firstDisplayPanel = (ReportSectionPanel)timingCheckToItemPanel.get(firstCheckName);
                        firstDisplayPanel.setSectionDisplayName(timingChecksName + firstDisplayPanel.getSectionDisplayName());
                        // Selecting the "Setups" group therefore shows the panel of its first
                        // check, and the same panel now sits under two keys.
                        m_sectionNameToDisplayPanel.put("Setups", firstDisplayPanel);
                        index++;
                    }
                }
                timingChecksNode.add(setupsNode);
                // Failing state is passed up one more level, so Timing Checks fails if any setup
                // check fails.
                if (setupsNode.isFailing()) 
                    timingChecksNode.setFailing(true);
            }
            // repeat for holds.
            if (holdNames.size() == 1) {
                // single leaf
                firstCheckName = ((String)holdNames.first());
                // Same single-leaf handling as setups, applied to hold checks.
                isFailing = failingCheckNames.contains(firstCheckName);
                TimingReportNavigationTreeNode holdNode = 
                    new TimingReportNavigationTreeNode(
                                                                      new ReportSectionInfo(firstCheckName, 0), false, isFailing);
                holdNode.getReportSectionInfo().setSectionItemCount(timingCheckToItemPanel.get(firstCheckName).getItemCount());
                timingChecksNode.add(holdNode);
                if (isFailing) 
                    timingChecksNode.setFailing(true);
                firstDisplayPanel = timingCheckToItemPanel.get(firstCheckName);
                firstDisplayPanel.setSectionDisplayName(timingChecksName + firstDisplayPanel.getSectionDisplayName());
                m_sectionNameToDisplayPanel.put(firstCheckName, firstDisplayPanel);
            } else if (holdNames.size() > 1) {
                // Holds node has child leafs.
                index = 0;
                // Same grouping as "Setups", under a "Holds" group node.
                TimingReportNavigationTreeNode holdsNode = 
                    new TimingReportNavigationTreeNode(
                                                                      new ReportSectionInfo("Holds", 0), true);
                for (String name : holdNames) {
                     isFailing = failingCheckNames.contains(name);
                    // The leaf gets its failing flag when built, and the group is marked failing
                    // right after.
                    TimingReportNavigationTreeNode holdNode = new TimingReportNavigationTreeNode(new ReportSectionInfo(name, 0), false, isFailing);
                    holdNode.getReportSectionInfo().setSectionItemCount(timingCheckToItemPanel.get(name).getItemCount());
                    holdsNode.add(holdNode);
                    if (isFailing) 
                        holdsNode.setFailing(true);
                    
                    m_sectionNameToDisplayPanel.put(name, timingCheckToItemPanel.get(name));

                    if (index == 0) {
                        firstCheckName = name;
                        firstDisplayPanel = (ReportSectionPanel)timingCheckToItemPanel.get(firstCheckName);
                        firstDisplayPanel.setSectionDisplayName(timingChecksName + firstDisplayPanel.getSectionDisplayName());
                        // The "Holds" group key maps to the first hold check's panel.
                        m_sectionNameToDisplayPanel.put("Holds", firstDisplayPanel);
                        index++;
                    }
                }
                timingChecksNode.add(holdsNode);
                if (holdsNode.isFailing()) 
                    timingChecksNode.setFailing(true);
            }

            // repeat for max delays.
            if (maxDelayNames.size() == 1) {
                // single leaf
                firstCheckName = ((String)maxDelayNames.first());
                isFailing = failingCheckNames.contains(firstCheckName);
                // A lone max delay check becomes a direct leaf with its own failing flag.
                TimingReportNavigationTreeNode maxDelayNode = new TimingReportNavigationTreeNode(new ReportSectionInfo(firstCheckName, 0), false, isFailing);
                maxDelayNode.getReportSectionInfo().setSectionItemCount(timingCheckToItemPanel.get(firstCheckName).getItemCount());
                timingChecksNode.add(maxDelayNode);
                if (isFailing) 
                    timingChecksNode.setFailing(true);
                
                firstDisplayPanel = timingCheckToItemPanel.get(firstCheckName);
                firstDisplayPanel.setSectionDisplayName(timingChecksName + firstDisplayPanel.getSectionDisplayName());
                m_sectionNameToDisplayPanel.put(firstCheckName, firstDisplayPanel);
            } else if (maxDelayNames.size() > 1) {
                // MaxDelays node has child leafs.
                index = 0;
                // Two or more max delay checks are grouped under "MaxDelays".
                TimingReportNavigationTreeNode maxDelaysNode = new TimingReportNavigationTreeNode(new ReportSectionInfo("MaxDelays", 0), true);
                for (String name : maxDelayNames) {
                    isFailing = failingCheckNames.contains(name);
                    TimingReportNavigationTreeNode maxDelayNode = new TimingReportNavigationTreeNode(new ReportSectionInfo(name, 0), false, isFailing);
                    maxDelayNode.getReportSectionInfo().setSectionItemCount(timingCheckToItemPanel.get(name).getItemCount());
                    maxDelaysNode.add(maxDelayNode);
                    if (isFailing) 
                        maxDelaysNode.setFailing(true);

                    m_sectionNameToDisplayPanel.put(name, timingCheckToItemPanel.get(name));

                    if (index == 0) {
                        firstCheckName = name;
                        firstDisplayPanel = (ReportSectionPanel)timingCheckToItemPanel.get(firstCheckName);
                        firstDisplayPanel.setSectionDisplayName(timingChecksName + firstDisplayPanel.getSectionDisplayName());                     
                        // The "MaxDelays" group key maps to the panel of the alphabetically first
                        // max delay check.
                        m_sectionNameToDisplayPanel.put("MaxDelays", firstDisplayPanel);
                        index++;
                    }
                }
                timingChecksNode.add(maxDelaysNode);
                if (maxDelaysNode.isFailing()) 
                    timingChecksNode.setFailing(true);
            }

            // repeat for max skew.
            if (maxSkewNames.size() == 1) {
                // single leaf
                firstCheckName = ((String)maxSkewNames.first());
                isFailing = failingCheckNames.contains(firstCheckName);
                // A lone max skew check becomes a direct leaf under Timing Checks.
                TimingReportNavigationTreeNode maxSkewNode = new TimingReportNavigationTreeNode(new ReportSectionInfo(firstCheckName, 0), false, isFailing);
                maxSkewNode.getReportSectionInfo().setSectionItemCount(timingCheckToItemPanel.get(firstCheckName).getItemCount());
                timingChecksNode.add(maxSkewNode);
                if (isFailing) 
                    timingChecksNode.setFailing(true);
                
                firstDisplayPanel = timingCheckToItemPanel.get(firstCheckName);
                firstDisplayPanel.setSectionDisplayName(timingChecksName + firstDisplayPanel.getSectionDisplayName());                     
                m_sectionNameToDisplayPanel.put(firstCheckName, firstDisplayPanel);
            } else if (maxSkewNames.size() > 1) {
                // MaxSkews node has child leafs.
                index = 0;
                // Two or more max skew checks are grouped under "MaxSkews".
                TimingReportNavigationTreeNode maxSkewsNode = new TimingReportNavigationTreeNode(new ReportSectionInfo("MaxSkews", 0), true);
                for (String name : maxSkewNames) {
                    isFailing = failingCheckNames.contains(name);
                    TimingReportNavigationTreeNode maxSkewNode = new TimingReportNavigationTreeNode(new ReportSectionInfo(name, 0), false, isFailing);
                    maxSkewNode.getReportSectionInfo().setSectionItemCount(timingCheckToItemPanel.get(name).getItemCount());
                    maxSkewsNode.add(maxSkewNode);
                    // The leaf's own flag is read back here, which gives the same result as
                    // testing isFailing.
                    if (maxSkewNode.isFailing()) {
                        maxSkewsNode.setFailing(true);
                    }

                    m_sectionNameToDisplayPanel.put(name, timingCheckToItemPanel.get(name));

                    if (index == 0) {
                        firstCheckName = name;
                        firstDisplayPanel = (ReportSectionPanel)timingCheckToItemPanel.get(firstCheckName);
                        firstDisplayPanel.setSectionDisplayName(timingChecksName + firstDisplayPanel.getSectionDisplayName());   
                        // The "MaxSkews" group key maps to the first max skew panel.
                        m_sectionNameToDisplayPanel.put("MaxSkews", firstDisplayPanel); 
                        index++;
                    }
                }
                timingChecksNode.add(maxSkewsNode);
                if (maxSkewsNode.isFailing()) {
                    timingChecksNode.setFailing(true);
                }
            }

            // repeat for pin limits.
            if (pinLimitNames.size() == 1) {
                // single leaf
                firstCheckName = ((String)pinLimitNames.first());
                isFailing = failingCheckNames.contains(firstCheckName);
                // A lone pin limit check becomes a direct leaf under Timing Checks.
                TimingReportNavigationTreeNode pinLimitNode = new TimingReportNavigationTreeNode(new ReportSectionInfo(firstCheckName, 0), false, isFailing);
                pinLimitNode.getReportSectionInfo().setSectionItemCount(timingCheckToItemPanel.get(firstCheckName).getItemCount());
                timingChecksNode.add(pinLimitNode);        
                if (isFailing) 
                    timingChecksNode.setFailing(true);

                firstDisplayPanel = timingCheckToItemPanel.get(firstCheckName);
                firstDisplayPanel.setSectionDisplayName(timingChecksName + firstDisplayPanel.getSectionDisplayName());   
                m_sectionNameToDisplayPanel.put(firstCheckName, firstDisplayPanel);
            } else if (pinLimitNames.size() > 1) {
                // PinLimits node has child leafs.
                index = 0;
                // Two or more pin limit checks are grouped under "Component Switching Limits", and
                // the same string is used below as that group's panel key.
                TimingReportNavigationTreeNode pinLimitsNode = new TimingReportNavigationTreeNode(new ReportSectionInfo("Component Switching Limits", 0), true);
                for (String name : pinLimitNames) {
                    isFailing = failingCheckNames.contains(name);
                    TimingReportNavigationTreeNode pinLimitNode = new TimingReportNavigationTreeNode(new ReportSectionInfo(name, 0), false, isFailing);
                    pinLimitNode.getReportSectionInfo().setSectionItemCount(timingCheckToItemPanel.get(name).getItemCount());
                    pinLimitsNode.add(pinLimitNode);
                    if (pinLimitNode.isFailing()) {
                        pinLimitsNode.setFailing(true);
                    }

                    m_sectionNameToDisplayPanel.put(name, timingCheckToItemPanel.get(name));

                    if (index == 0) {
                        firstCheckName = name;
                        firstDisplayPanel = (ReportSectionPanel)timingCheckToItemPanel.get(firstCheckName);
                        firstDisplayPanel.setSectionDisplayName(timingChecksName + firstDisplayPanel.getSectionDisplayName());
                        // The group key must match the group node's section name exactly for the
                        // group to find a panel.
                        m_sectionNameToDisplayPanel.put("Component Switching Limits", firstDisplayPanel);
                        index++;
                    }
                }
                timingChecksNode.add(pinLimitsNode);
                if (pinLimitsNode.isFailing()) {
                    timingChecksNode.setFailing(true);
                }
            }

            // Finally update the item counts from the leaf nodes.
            TimingReportNavigationTreeNode firstChild = (TimingReportNavigationTreeNode)timingChecksNode.getChildAt(0);
            firstCheckName = firstChild.getSectionName();
            
            // This runs only after every category and leaf count is attached, so the counts it
            // derives from the leaves cover the whole subtree.
            TimingReportNavigationTreeNode.updateItemCountsFromLeafs(timingChecksNode);
        }

        // Returns null when there were no timing items, and the caller leaves it out of the tree.
        return timingChecksNode;
    }
    
    /**
     * Removes a set of TimingPath's from this tab.
     * 
     * @param paths the collection of TimingPath to remove
     * @return the number of paths actually removed.
     */
    public int removePaths(Collection paths) {         
        // The cast depends on createReportSectionsHolder() having built a
        // TimingPathResultSectionHolder. Only the count it reports as removed is subtracted below.
        int removedCount = ((TimingPathResultSectionHolder)m_sectionsHolder).removePaths(paths);         
        // Keeps the total from loadTimingItems() in step with the remaining items.
        m_totalItemCount -= removedCount;
        // Toolbars are refreshed after the count changes so they reflect the new total.
        updateToolbars();
        return removedCount;
    }

    /**
     * Supplies the inner holder below so the navigation toolbar uses this tab's view type.
     */
    protected ReportNavigationHolder createReportNavigationHolder(ReportNavigationTree reportNavigationTree) {
        return new TimingPathNavigationHolder(this, reportNavigationTree);
    }
        
    public void saveReportToFile(String reportFileName) {
        TimingResults results = getTimingResult();
        // Without results nothing is written and no file is created here.
        if (results != null) {
            results.saveResults(reportFileName);
        }
    }

    /**
     * Kept non-static so createToolbar() can reach the enclosing tab's getViewType() through
     * TimingPathResultTab.this.
     */
    class TimingPathNavigationHolder extends ReportNavigationHolder {

        public TimingPathNavigationHolder(NavigableReportTab navigableReportTab,
                                                   ReportNavigationTree reportNavigationTree) {
            super(navigableReportTab, reportNavigationTree);
        }
        
        protected HToolBar createToolbar() {
            // The toolbar is assigned and set horizontal before the standard and save buttons are
            // added, and both button calls use this tab's view type.
            m_toolBar = new HToolBar(PAViews.TIMING_RESULTS, getNavigableReportTab().getBaseTab());         
            m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
            addStandardButtons(TimingPathResultTab.this.getViewType());
            addSaveButton(TimingPathResultTab.this.getViewType());
            return m_toolBar;
        }
    }     
}
