/*
 * Tab that presents a utilization report as a navigation tree beside the panel of the selected
 * section. init builds a root node, fixed Hierarchy and Summary sections, a node for each result
 * section and recursively for each site below it, and whichever SLR sections the data offers;
 * every panel goes into a name-to-panel map and then into the sections holder. A "Hide Unused"
 * checkbox toggles a tree filter that drops nodes with zero usage and hides unused columns in the
 * hierarchy view. resetResults records the selection and clears panels; updateResults, which must
 * follow it, rebuilds and reselects.
 */
package ui.views.utilization;

import com.jidesoft.filter.AbstractFilter;
import com.jidesoft.filter.Filter;
import com.jidesoft.tree.FilterableTreeModel;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.data.reports.UtilResult;
import ui.data.reports.UtilResultSection;
import ui.data.reports.UtilResultsMgr;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.ReportNavigationHolder;
import ui.utils.swing.navigablereport.ReportNavigationTree;
import ui.utils.swing.navigablereport.ReportNavigationTreeModel;
import ui.utils.swing.navigablereport.ReportNavigationTreeNode;
import ui.utils.swing.navigablereport.ReportSectionInfo;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.views.FloorplanTab;

class ReportUtilTab extends NavigableReportTab {

    private static String SUMMARY = "Summary";
    private static String TABLE = "Table";
    private static String CHART = "Chart";
    /**
     * Name of the tree filter added by hideEmptySections; when unhiding, every filter with this
     * name is found and removed.
     */
    private static String USED_ONLY = "usedOnly";

    /**
     * Keyed by each node's unique name, so a repeated name replaces the earlier panel in the map
     * while both tree nodes stay. HashMap order decides the order in which panels reach the
     * sections holder.
     */
    private HashMap<String, ReportSectionPanel> m_sectionNameToDisplayPanel;

    private ReportNavigationTreeNode m_rootNode;
    /**
     * Set by resetResults and read by updateResults; it stays null until resetResults runs, and
     * updateResults calls isEmpty on it.
     */
    private String m_previousSelectionName;

    private HCheckBox m_hideUnused;
    
    /**
     * Used both as section names and as display names of the optional SLR sections.
     */
    public static String SLR = "SLR CLB Logic and Dedicated Block Utilization";
    public static String SLR_CONNECTIVITY = "SLR Connectivity";
    public static String SLR_CONNECTIVITY_MATRIX = "SLR Connectivity Matrix";
    public static String SLR_IO_UTILIZATION = "SLR IO Utilization";

    /**
     * Creates a new instance of ReportUtilTab
     *
     * @param reportObject
     * @param reportsView
     * @param isClosable
     */
    public ReportUtilTab(UtilizationData reportObject, ReportUtilView reportsView, boolean isClosable) {
        super(reportObject, reportsView, isClosable, false);
        // The tree is fully expanded before the initial selection; selectSection does nothing if
        // no node carries the name.
        m_navigatorTree.expandAll();

        selectSection(TABLE);
    }

    private void selectSection(String name) {
        ReportNavigationTreeNode node = m_navigatorTree.findNodeWithSectionName(m_navigatorTree.getRootNode(), name);
        if(node != null) m_navigatorTree.selectSection(node);
    }

    public UtilResult getResult() {
        // A new results manager is made on each call, and the result is looked up by this tab's
        // result name, which is "" when there is no data.
        UtilResultsMgr utilResultsMgr = new UtilResultsMgr(getFloorplanTab().getFloorplan());

        return utilResultsMgr.findResult(getResultName());
    }

    public String getTabName() {
        return getResultName();
    }

    public String getReportName() {
        return getResultName();
    }

    public String getReportType() {
        return "Utilization";
    }

    public String getTabCaption() {
        StringBuilder builder = new StringBuilder();

        String result = getResultName();

        builder.append(result);
        return builder.toString();
    }

    @Override
    protected ReportNavigationTreeNode init() {
        // Created once and then only cleared by buildPanels on each rebuild.
        if (m_sectionNameToDisplayPanel == null) {
            m_sectionNameToDisplayPanel = new HashMap<String, ReportSectionPanel>();
        }

        m_rootNode = new ReportNavigationTreeNode(new ReportSectionInfo("Report Contents", (Integer) null), true);

        // Add the panels to this root node. 
        buildPanels(m_rootNode);
        // Must run after buildPanels, because it reaches only panels already in the map.
        addToolbarSettingsButtonForPanels();
        // Hiding starts on to match the checkbox, which is created selected; the call is queued on
        // the event thread rather than run now.
        SwingUtilities.invokeLater(() -> hideUnused(true));
        setAllowsChildrenOnNavigationNodes(m_rootNode);

        // Result data is cleaned up only after every panel has been built from it.
        if (m_reportObject instanceof UtilizationData) {
            ((UtilizationData) m_reportObject).cleanupResultData();
        }
        HSystem.trashcan();

        return m_rootNode;
    }

    private void setAllowsChildrenOnNavigationNodes(ReportNavigationTreeNode node) {
        // Only leaves are visited, and a leaf has no children, so each one ends with
        // allowsChildren false; inner nodes keep the true their constructors received.
        DefaultMutableTreeNode n = node.getFirstLeaf();
        while (n != null) {
            n.setAllowsChildren(!n.isLeaf());
            n = n.getNextLeaf();
        }
    }

    private void buildPanels(ReportNavigationTreeNode rootNode) {
        // Tree, map and holder are all emptied first so a rebuild starts clean. With no result
        // data the method stops here, leaving the tree empty and the model not notified.
        rootNode.removeAllChildren();
        m_sectionNameToDisplayPanel.clear();
        m_sectionsHolder.cleanup();

        UtilizationData result = getResultData();
        if (result == null) {
            return;
        }

        ReportSectionPanel tablePanel = new ReportUtilizationHierViewPanel(getFloorplanTab(), "Hierarchy", "Hierarchy", result);
        // Hierarchy and Summary always come first, then the section and site nodes, then each SLR
        // section only when the data holds its view panel.
        addNode(rootNode, "Hierarchy", "Hierarchy", tablePanel);

        ReportSectionPanel chartPanel = new ReportUtilSummaryPanel(getFloorplanTab(), SUMMARY, SUMMARY, result);
        addNode(rootNode, SUMMARY, SUMMARY, chartPanel);


        if (!result.isReportViewSuccessfullyGenerated()) {
            SwingUtilities.invokeLater(() -> {
            });
        }

        buildLeftAndRightPanels(rootNode);

        if (result.getSLRConnectivityViewPanel() != null) {
            tablePanel = new ReportUtilizationConnectivityViewPanel(getFloorplanTab(), 
                    SLR_CONNECTIVITY, SLR_CONNECTIVITY, result);
            addNode(rootNode, SLR_CONNECTIVITY, SLR_CONNECTIVITY, tablePanel);
        }
        
        if (result.getSLRConnectivityMatrixViewPanel() != null) {
            tablePanel = new ReportUtilizationSLRMatrixViewPanel(getFloorplanTab(), 
                    SLR_CONNECTIVITY_MATRIX, SLR_CONNECTIVITY_MATRIX, result);
            addNode(rootNode, SLR_CONNECTIVITY_MATRIX, SLR_CONNECTIVITY_MATRIX, tablePanel);
        }

        if(result.getSLRLogicViewPanel() != null) {
            // This section is named by its view panel rather than by the SLR constant.
            String sectionName = result.getSLRLogicViewPanel().getSectionName();
            tablePanel = new ReportUtilizationSLRLogicViewPanel(getFloorplanTab(), 
                    sectionName, sectionName, result);
            addNode(rootNode, sectionName, sectionName, tablePanel);
        }
        
        if (result.getSLRIoUtilizationViewPanel() != null) {
            tablePanel = new ReportUtilizationSLRIoViewPanel(getFloorplanTab(), 
                    SLR_IO_UTILIZATION, SLR_IO_UTILIZATION, result);
            addNode(rootNode, SLR_IO_UTILIZATION, SLR_IO_UTILIZATION, tablePanel);
        }


        // Every panel in the map, at any depth of the tree, is registered with the holder here.
        Set<Entry<String, ReportSectionPanel>> panelKeySet = m_sectionNameToDisplayPanel.entrySet();
        for (Entry<String, ReportSectionPanel> entry : panelKeySet) {
            m_sectionsHolder.addSection(entry.getValue());
        }

        ReportNavigationTreeModel model = m_navigatorTree.getNavigationTreeModel();
        // The model may not exist yet on the first build; otherwise it is told that the structure
        // under the root changed.
        if (model != null) {
            model.nodeStructureChanged((TreeNode) rootNode);
        }
    }

    /**
     * returns the ReportSectionPanel when given the section name
     * @param name - Name
     * @return ReportSectionPanel
     */
    public ReportSectionPanel getSectionPanelForName(String name) {
        Set<Entry<String, ReportSectionPanel>> panelKeySet = m_sectionNameToDisplayPanel.entrySet();
        String current;
        for (Entry<String, ReportSectionPanel> entry : panelKeySet) {
            current = entry.getValue().getSectionDisplayName();
            // Anything from the first '(' on is dropped and the rest is trimmed, so "LUT (1200
            // available)" matches "LUT". The first match in map order wins, and null means no
            // panel matched.
            if (current.contains("(")) {
                // Strip the parenthesized suffix
                current = current.substring(0, current.indexOf('('));
                current = current.trim();
            }
            if (current.equals(name)) {
                return entry.getValue();
            }
        }
        return null;
    }

    private void buildLeftAndRightPanels(ReportNavigationTreeNode rootNode) {
        UtilizationData result = getResultData();

        // Called only from buildPanels after its null check, so result is non-null here.
        List<UtilResultSection> sections = result.getSections();
        for (UtilResultSection section : sections) {
            String sectionName = section.getSectionName();
            ReportNavigationTreeNode sectionNode;
            
            // Only the "Primitives" section gets a utilization panel of its own. Any other section
            // becomes a grouping node with no panel and no counts, which the used-is-zero filter
            // never hides.
            if(sectionName.equals("Primitives")) {
                sectionNode = buildLeftAndRightPanelPair(rootNode, sectionName, result);
            }
            else {
                sectionNode = new ReportNavigationTreeNode(new ReportSectionInfo(sectionName, (Integer) null), true);
                rootNode.add(sectionNode);
            }
            // Site lists are keyed by a path of names joined with "->"; at this level the path is
            // just the section name.
            buildLeftAndRightPanels(sectionNode, sectionName, result.getSiteNamesForSection(section));
        }
    }

    private void buildLeftAndRightPanels(ReportNavigationTreeNode parentNode, String hierParentNameForMap, List<String> siteNames) {
        if (siteNames == null || parentNode == null) {
            return;
        }
        
        UtilizationData result = getResultData();

        for (String siteName : siteNames) {
            // A null entry ends the loop, so later sites in the same list get no nodes.
            if (siteName == null) {
                break;
            }
            ReportNavigationTreeNode node = buildLeftAndRightPanelPair(parentNode, siteName, result);
            // The child key extends the parent path, e.g. section "Primitives" and site "CLB" give
            // "Primitives->CLB"; recursion ends when the data returns null for a key.
            buildLeftAndRightPanels(node, hierParentNameForMap + "->" + siteName, result.getSiteNamesForSite(hierParentNameForMap + "->" + siteName));
        }
    }

    private ReportNavigationTreeNode buildLeftAndRightPanelPair(ReportNavigationTreeNode parentNode, String name, UtilizationData result) {
        String displayName = getSectionDisplayName(parentNode, name);
        ReportSectionPanel utilPanel = new ReportUtilizationPanel(getFloorplanTab(), name, displayName, result);
        return addNode(parentNode, name, name, utilPanel);
    }

    /**
     * Joins the display names of the ancestors below the root with " - ", appends the name, then
     * adds the available count when it is positive. With ancestors "Primitives" and "CLB", name
     * "LUT" and 100 available, the loop builds "Primitives - CLB - " and the result is "Primitives
     * - CLB - LUT (100 available)"; a count of 0 or less adds nothing.
     */
    private String getSectionDisplayName(ReportNavigationTreeNode parentNode, String name) {
        String displayName = "";
        ReportNavigationTreeNode upNode = parentNode;

        while (upNode != null && !upNode.isRoot()) {
            displayName = upNode.getSectionDisplayName() + " - " + displayName;
            upNode = (ReportNavigationTreeNode) upNode.getParent();
        }
        displayName = displayName + name;

        // we now have the display string, add (X available)
        UtilizationData utilizationData = (UtilizationData) m_reportObject;
        int available = utilizationData.getAvailable(name);
        if (available > 0) {
            displayName = displayName + " (" + available + " available)";
        }
        return displayName;
    }

    private ReportNavigationTreeNode addNode(ReportNavigationTreeNode parent, String uniqueName, String sectionName, ReportSectionPanel settingPanel) {
        UtilizationData utilizationData = (UtilizationData) m_reportObject;       
        // Counts are looked up by section name, not by display name.
        float used = utilizationData.getUsed(sectionName);
        int available = utilizationData.getAvailable(sectionName);

        return addNode(parent, uniqueName, sectionName, settingPanel, used, available);
    }

    private ReportNavigationTreeNode addNode(ReportNavigationTreeNode parent, String uniqueName, String sectionName, ReportSectionPanel settingPanel, float used, int available) {
        m_sectionNameToDisplayPanel.put(uniqueName, settingPanel);
        String displayName;
        // Only the text after the last "-->" is shown, e.g. "A-->B-->C" shows "C"; a name without
        // it is shown whole.
        if (sectionName.contains("-->")) {
            displayName = sectionName.substring(sectionName.lastIndexOf("-->") + "-->".length());
        } else {
            displayName = sectionName;
        }

        ReportUtilNavigationNode node = new ReportUtilNavigationNode(new ReportSectionInfo(uniqueName, displayName, null), used, available);
        parent.add(node);
        return node;
    }

    private void addToolbarSettingsButtonForPanels() {
        // A new checkbox, created selected, is made on every call, and the same one-item list is
        // handed to every panel to place in its toolbar.
        m_hideUnused = new HCheckBox("Hide Unused", true, PAResourceQtoS.ReportUtilTab_HIDE_UNUSED);
        m_hideUnused.addActionListener(new HideUnusedAction());

        ArrayList<HCheckBox> checkBoxList = new ArrayList<HCheckBox>();
        checkBoxList.add(m_hideUnused);

        Set<Entry<String, ReportSectionPanel>> panelKeySet = m_sectionNameToDisplayPanel.entrySet();
        for (Entry<String, ReportSectionPanel> entry : panelKeySet) {
            ReportSectionPanel panel = entry.getValue();
            panel.createToolbarSettings(checkBoxList);
        }
    }

    private class HideUnusedAction extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Follows the checkbox state after each click.
            if (m_hideUnused.isSelected()) {
                hideUnused(true);
            } else {
                hideUnused(false);
            }
        }
    }

    private void hideUnused(boolean hide) {
        // Unused columns are hidden only when the data has a hierarchy view panel; the tree filter
        // is applied either way.
        if (getResultData() != null && getResultData().getHierViewPanel() != null) {
            getResultData().getHierViewPanel().hideUnusedColumns(hide);
        }
        hideEmptySections(hide);
    }

    public FloorplanTab getFloorplanTab() {
        // Null when the view is not a ReportUtilView.
        return m_reportsView != null && m_reportsView instanceof ReportUtilView ? ((ReportUtilView) m_reportsView).getFloorplanTab() : null;
    }

    public UtilizationData getResultData() {
        return (m_reportObject != null && m_reportObject instanceof UtilizationData ? (UtilizationData) m_reportObject : null);
    }

    public String getResultName() {
        return (getResultData() != null ? getResultData().getResultName() : "");
    }

    @Override
    protected ReportNavigationTree createReportSectionNavigator() {
        String tip = "Report Utilization Navigation Tree";
        return new ReportUtilizationNavigationTree(this, null, PAResourceQtoS.ReportUtilTab_REPORT_UTILIZATION_NAVIGATION_TREE);
    }

    @Override
    protected ReportNavigationHolder createReportNavigationHolder(ReportNavigationTree reportNavigationTree) {
        return new UtilizationNavigationHolder(this, m_navigatorTree);
    }

    public void hideEmptySections(boolean hide) {
        FilterableTreeModel filterModel = m_navigatorTree.getFilterableTreeModel();

        // Selection and expanded state are saved before the filters change and restored
        // afterwards, so the user keeps their place when nodes appear or vanish.
        TreePath selectedPath = m_navigatorTree.getSelectionPath();

        m_navigatorTree.saveExpandedState();

        if (!hide) {
            ArrayList<Filter> usedOnlyFilters = new ArrayList<>();
            // Matching filters are collected first and removed in a second loop, so the filter
            // list is not changed while it is being iterated. Every copy is removed, however many
            // times hiding was turned on.
            for (Filter filter : filterModel.getFilters()) {
                if (Strings.isEqual(filter.getName(), USED_ONLY)) {
                    usedOnlyFilters.add(filter);
                }
            }
            for (Filter usedOnlyFilter : usedOnlyFilters) {
                filterModel.removeFilter(usedOnlyFilter);
            }
            filterModel.setKeepAllChildren(true);
            filterModel.setAndMode(false);
            filterModel.setFiltersApplied(true);
        } else {
            AbstractFilter<TreeNode> filter;

            // A fresh filter is added on each call with hide true.
            filter = new AbstractFilter<TreeNode>(USED_ONLY) {
                @Override
                public boolean isValueFiltered(TreeNode value) {
                    if (value instanceof ReportUtilNavigationNode) {
                        ReportUtilNavigationNode n = (ReportUtilNavigationNode) value;
                        // Only nodes with usage of exactly 0 are filtered. Other node types, and
                        // nodes whose counts are -1, always stay.
                        return n.getUsed() == 0;
                    }
                    return false;
                }
            };

            if (filterModel != null) {
                filterModel.setKeepAllChildren(false);
                filterModel.addFilter(filter);
                filterModel.setAndMode(true);
                filterModel.setFiltersApplied(true);
            }
        }

        m_navigatorTree.restoreExpandedState();

        m_navigatorTree.setSelectionPath(selectedPath);
    }

    /**
     * This method should be called when the tab needs to be reset. This method saves information
     * about the section from which it was called so that it may be reselected after refresh.
     * The cleanup will empty out result data and reinitialize the components.
     */
    public void resetResults() {
        TreeSelectionModel treeSelectionModel = m_navigatorTree.getSelectionModel();

        // "" marks that nothing was selected.
        m_previousSelectionName = "";
        if (treeSelectionModel != null) {
            TreePath treePath = treeSelectionModel.getSelectionPath();

            if (treePath != null) {
                Object object = treePath.getLastPathComponent();
                // For a ReportUtilNavigationNode, toString gives the section display name, and
                // that is what gets stored.
                m_previousSelectionName = object.toString();
            }
        }

        // The data is reinitialized only after the panels are cleared.
        clearAllSections();
        ((UtilizationData) m_reportObject).initData();
    }

    /**
     * This method should be called when the tab needs to be updated. This
     * method will reselect the last section. If this section is not valid, it is reselected
     * at the Report Contents section
     */
    public void updateResults() {
        ((UtilizationData) m_reportObject).initComponents();
        buildPanels(m_rootNode);
        addToolbarSettingsButtonForPanels();
        // Hiding is forced on, which matches the selected state of the checkbox just recreated
        // above.
        hideUnused(true);
        repaint();
        m_navigatorTree.expandAll();
        // If nothing was selected before the reset, the selection is left to the tree. A stored
        // name no longer in the tree falls back to row 0, the root.
        if (!m_previousSelectionName.isEmpty()) {
            if (m_navigatorTree.findNodeWithSectionName(m_rootNode, m_previousSelectionName) == null) {
                m_navigatorTree.setSelectionRow(0);
            } else {
                m_navigatorTree.selectSectionByName(m_previousSelectionName);
            }
        }
    }

    @Override
    public void valueChanged(TreeSelectionEvent e) {
        if (m_navigatorTree != null) {
            TreePath[] treePaths = e.getPaths();
            if (treePaths == null || treePaths.length == 0) {
                return;
            }

            // figure out which section we're now pointing to
            String currSectionName = m_navigatorTree.getCurrentSectionName();
            if (currSectionName != null) {
                // A path count above 1 means something below the root is selected. Choosing the
                // root itself shows no section, while undo info is saved in both cases.
                if (treePaths[0].getPathCount() > 1) {
                    m_sectionsHolder.showSection(currSectionName);
                }
            }

            saveUndoInfo(e);

        }
    }

    protected void clearAllSections() {
        for (ReportSectionPanel reportSectionPanel : m_sectionNameToDisplayPanel.values()) {
            // Only ReportUtilizationPanel instances get cleanup; other panels are simply dropped
            // from the map.
            if (reportSectionPanel instanceof ReportUtilizationPanel) {
                reportSectionPanel.cleanup();
            }
        }
        m_sectionNameToDisplayPanel.clear();
    }

    protected void cleanupReportData() {
        if(m_reportObject == null) return;
        
        if (m_reportObject instanceof UtilizationData) {
            ((UtilizationData) m_reportObject).cleanup();
        }
        // After this getResultData returns null, so a later buildPanels would leave the tree
        // empty.
        m_reportObject = null;
    }

    @Override
    public void cleanup() {
        // This tab holds the section name to panel map, so clean up all the panels
        if (m_rootNode != null) {
            // Tree children and panels go first, then the data, and the base class cleans up last.
            m_rootNode.removeAllChildren();
        }
        clearAllSections();
        m_rootNode = null;
        cleanupReportData();
        super.cleanup();
    }
}
