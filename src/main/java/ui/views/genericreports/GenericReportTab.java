/*
 * Shows one GenericReportData result as a navigable report: a tree of sections on one side and the
 * matching section panels on the other. init and buildPanels walk the report element tree depth
 * first. For each child element they build a navigation node and, where there is something to
 * show, a GenericReportPanel that is registered in the sections holder and in the name-to-panel
 * map that getSection reads. Selecting a tree node fires valueChanged, which shows the panel for
 * that section name. updateResults rebuilds everything from the data and then tries to restore the
 * previous selection by name, and cleanup tears down the panels, the tree and the data.
 */
package ui.views.genericreports;

import java.util.HashMap;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.dlg.common.ProgressDialog;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.ReportNavigationHolder;
import ui.utils.swing.navigablereport.ReportNavigationTree;
import ui.utils.swing.navigablereport.ReportNavigationTreeModel;
import ui.utils.swing.navigablereport.ReportNavigationTreeNode;
import ui.utils.swing.navigablereport.ReportSectionInfo;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;
import ui.views.task.RerunReportTask;

public class GenericReportTab extends NavigableReportTab
{
    /**
     * Maps each unique section name to its panel. Only panels that report content are put here, so
     * getSection and getUniqueSectionName see only those.
     */
    private   HashMap<String, ReportSectionPanel> m_sectionNameToDisplayPanel;
    private   ReportNavigationTreeNode         m_rootNode;
    /**
     * Prefix for sections whose name is empty. Together with m_blankSectionNumber it yields
     * Table1, Table2 and so on, in depth-first order.
     */
    private   String                        m_autoNameBlankSections;
    private   int                           m_blankSectionNumber;

    public GenericReportTab(GenericReportData reportObject,
                                  GenericReportView reportsView, boolean isClosable)
    {
        super(reportObject, reportsView, isClosable, false);
        
        m_navigatorTree.expandAll();
        // A non-empty default section title from the data wins; otherwise the first section of the
        // fully expanded tree is selected.
        String defaultSectionTitle = reportObject.getDefaultSectionTitle();
        if (!defaultSectionTitle.isEmpty())
        {
            selectSection(defaultSectionTitle);
        }
        else
        {
            selectSection(m_navigatorTree.getFirstSectionName());
        }
    }

    protected void selectSection(String name)
    {
        // Searches from the root by section name. An unknown name selects nothing and leaves the
        // current selection as it was.
        ReportNavigationTreeNode node = m_navigatorTree.findNodeWithSectionName(m_navigatorTree.getRootNode(), name);
        if (node != null)
        {
            m_navigatorTree.selectSection(node);
        }
    }

    public GenericReportData getResult()
    {
        return (GenericReportData) m_reportObject;
    }

    @Override
    public String getTabName()
    {
        return getResultName();
    }

    @Override
    public String getReportName()
    {
        return getResultName();
    }
    
    @Override
    public String getReportType()
    {
        return "Unknown";
    }

    @Override
    public String getTabCaption()
    {
        StringBuilder builder = new StringBuilder();
        String result = getResultName();
        builder.append(result);
        return builder.toString();
    }

    @Override
    protected ReportNavigationTreeNode init()
    {
        // The map is created on the first call and kept afterwards; buildPanels clears it on each
        // rebuild instead of replacing it.
        if (m_sectionNameToDisplayPanel == null)
        {
            m_sectionNameToDisplayPanel = new HashMap<String, ReportSectionPanel>();
        }
        // A fresh root is made on each call and handed to buildPanels, which fills it with one
        // node per report element.
        m_rootNode = new ReportNavigationTreeNode(new ReportSectionInfo("Report Contents", (Integer) null), true);
        buildPanels(m_rootNode);
        setAllowsChildrenOnNavigationNodes(m_rootNode);

        return m_rootNode;
    }

    private void setAllowsChildrenOnNavigationNodes(ReportNavigationTreeNode node)
    {
        // Walks every leaf of the subtree through getFirstLeaf and getNextLeaf and turns off
        // allowsChildren on each one. Nodes that have children are never visited, so they keep
        // their setting.
        DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) node.getFirstLeaf();
        while (treeNode != null)
        {
            treeNode.setAllowsChildren(!treeNode.isLeaf());
            treeNode = treeNode.getNextLeaf();
        }
    }

    private void buildPanels(ReportNavigationTreeNode rootNode)
    {
        // Everything from the previous build is dropped first: the tree children, the name map and
        // the sections holder. This keeps old names from colliding with new ones in
        // getUniqueSectionName. With no data the method stops here and the root stays empty.
        rootNode.removeAllChildren();
        m_sectionNameToDisplayPanel.clear();
        m_sectionsHolder.cleanup();
        GenericReportData result = getResultData();
        if (result == null)
        {
            return;
        }

        // Numbering restarts at 1 on every rebuild, so blank sections get the same names each time
        // the report is rebuilt.
        m_autoNameBlankSections = "Table"; //NON-NLS
        m_blankSectionNumber = 1;
        // Build left and right panels
        long rptGuiElement = result.getRoot();
        buildLeftAndRightPanels(rootNode, rptGuiElement);
        ReportNavigationTreeModel model = m_navigatorTree.getNavigationTreeModel();
        if (model != null)
        {
            // Tells the tree model that the whole subtree under the root changed so the view drops
            // its old rows; this is skipped while the tree has no model.
            model.nodeStructureChanged(rootNode);
        }
    }

    /**
     * Recursively builds the navigation nodes and section panels for the children of the given report element.
     */
    private void buildLeftAndRightPanels(ReportNavigationTreeNode navigationTreeNode, long rptGuiElement)
    {
        GenericReportData result = getResultData();

        long children = result.getNumChildren(rptGuiElement);
        // Each child gets its node and panel, and its own children are built under that node
        // before the next sibling is handled. An element with zero children ends the recursion.
        for (long childIndex = 0; childIndex < children; childIndex++)
        {
            long child = result.getChild(rptGuiElement, childIndex);
            // Get the name of the section.
            String sectionName = result.getSectionName(child);
            // An empty name takes the next auto name: the first blank section becomes Table1 and
            // the counter moves on to 2.
            if (sectionName.isEmpty())
            {
                sectionName = m_autoNameBlankSections + (m_blankSectionNumber++);
            }
            // Create the section panel and its navigation node
            ReportNavigationTreeNode node = buildLeftAndRightPanelPair(navigationTreeNode, sectionName, result, child);
            buildLeftAndRightPanels(node, child);
        }
    }

    /**
     * Creates the section panel for the given report element and adds its navigation node under the parent.
     * @return the new navigation node
     */
    private ReportNavigationTreeNode buildLeftAndRightPanelPair(ReportNavigationTreeNode parentNavigationTreeNode, String name, GenericReportData result, long rptGuiElement)
    {
        // Get full name of section
        String displayName = getSectionDisplayName(parentNavigationTreeNode, name);
        // The display name holds the full path used for panel captions, while the unique name keys
        // the map and the sections holder.
        String uniqueName = getUniqueSectionName(name);

        // Build panels
        // Create panels
        GenericReportPanel rptGuiPanel = null;
        boolean createPanel = true;
        // An HTML element with empty contents gets no panel. Its node is still added below with a
        // null panel, so its children stay reachable in the tree.
        if (result.isHtmlType(rptGuiElement))
        {
            if (result.getHtmlContents(rptGuiElement).isEmpty())
            {
                createPanel = false;
            }
        }
        if (createPanel)
        {
            // Create panel
            rptGuiPanel = new GenericReportPanel(getProjectTab(), uniqueName, displayName, result, rptGuiElement);
            m_sectionsHolder.addSection(rptGuiPanel);

            // Only the HTML section whose display name is General Information is scanned. The
            // command found there is stored in m_tclCommand for rerunReport.
            if (displayName.equals("General Information") && result.isHtmlType(rptGuiElement)) // NON-NLS
            {
                String htmlString = result.getHtmlContents(rptGuiElement);
                // Look for somehting like "<TD><FONT COLOR="#000000">Command:</TD><TD><FONT COLOR="#000000"> report_analysis -of_objects [get_pins LUT_BLIND_CC/I0]</TD>
                int index = htmlString.indexOf("Command:"); // NON-NLS
                // Takes the text between the first <TD> after "Command:" and the next </TD>; for
                // ...Command:</TD><TD>report_x -a</TD> that is "report_x -a". Each search needs an
                // index above 0, and if any step fails m_tclCommand keeps whatever value it had.
                if (index > 0)
                {
                    String tclCommand = htmlString.substring(index);
                    index = tclCommand.indexOf("<TD>");
                    if (index > 0)
                    {
                        // Skips the four characters of the <TD> tag itself.
                        tclCommand = tclCommand.substring(index + 4);
                        index = tclCommand.indexOf("</TD>");
                        if (index > 0)
                        {
                            m_tclCommand = tclCommand.substring(0, index);
                        }
                    }
                }
            }
        }

        // Add node
        return addNode(parentNavigationTreeNode, uniqueName, name, rptGuiPanel);
    }

    private String getSectionDisplayName(ReportNavigationTreeNode parentNode, String name)
    {
        String displayName = ""; // NON-NLS
        ReportNavigationTreeNode upNode;
        // Prefixes the display name of every ancestor below the root, nearest one last. With
        // parent B under A under the root, the name C becomes "A - B - C"; a direct child of the
        // root keeps its bare name.
        for (upNode = parentNode; upNode != null && !upNode.isRoot(); )
        {
            displayName = upNode.getSectionDisplayName() + " - " + displayName; // NON-NLS
            upNode = (ReportNavigationTreeNode) upNode.getParent();
        }
        displayName += name;
        return displayName;
    }

    private String getUniqueSectionName(String sectionName)
    {
        int i = 0;
        StringBuilder uniqueSectionName = new StringBuilder(sectionName);
        // Appends a growing counter until getSection finds no panel under the name, and the digits
        // pile up: if Table and Table1 are taken, the result is Table12. Only names in
        // m_sectionNameToDisplayPanel are checked.
        while (getSection(uniqueSectionName.toString()) != null)
        {
            uniqueSectionName = uniqueSectionName.append(++i);
        }
        return uniqueSectionName.toString();
    }

    /**
     * Add node
     */
    private ReportNavigationTreeNode addNode(ReportNavigationTreeNode parent, String uniqueName, String sectionName, GenericReportPanel rptGuiPanel)
    {
        // Panels without content are kept out of the map, so getSection returns null for them even
        // though their node is still created.
        if (rptGuiPanel != null && rptGuiPanel.hasContent())
        {
            // Map selection info object to panel.
            m_sectionNameToDisplayPanel.put(uniqueName, rptGuiPanel);
        }

        ReportNavigationTreeNode node = new GenericReportNavigationNode(
                new ReportSectionInfo(uniqueName, sectionName, null));
        parent.add(node);
        return node;
    }

    @Override
    public ReportSectionPanel getSection(String sectionName)
    {
        return m_sectionNameToDisplayPanel.get(sectionName);
    }

    public ProjectTab getProjectTab()
    {
        // Returns null when the view is missing or is not a GenericReportView.
        return m_reportsView != null && (m_reportsView instanceof GenericReportView) ? ((GenericReportView) m_reportsView).getProjectTab() : null;
    }

    public GenericReportData getResultData()
    {
        return getResult();
    }

    public String getResultName()
    {
        return getResultData() != null ? getResultData().getResultName() : "";
    }

    @Override
    protected ReportNavigationTree createReportSectionNavigator()
    {
        String tip = "Generic Report Navigation Tree";
        return new GenericReportNavigationTree(this, null, PAResourceEtoH.GenericReportTab_GENERIC_REPORT_NAVIGATION_TREE);
    }

    @Override
    protected ReportNavigationHolder createReportNavigationHolder(ReportNavigationTree reportNavigationTree)
    {
        return new GenericReportNavigationHolder(this, m_navigatorTree);
    }
    
    public void hideEmptySections(boolean hide)
    {
        updateResults();
    }

    public void updateResults()
    {
        TreeSelectionModel treeSelectionModel = m_navigatorTree.getSelectionModel();
        String selectionName = ""; //NON-NLS
        if (treeSelectionModel != null)
        {
            // Remembers the selected node by its toString text, because the rebuild destroys the
            // nodes. With no selection the name stays empty and nothing is reselected afterwards.
            TreePath treePath = treeSelectionModel.getSelectionPath();
            if (treePath != null)
            {
                Object object = treePath.getLastPathComponent();
                selectionName = object.toString();
            }
        }

        // clearAllSections cleans up the old panels before buildPanels replaces them. The tree is
        // then repainted and fully expanded before the selection is restored.
        clearAllSections();
        buildPanels(m_rootNode);

        repaint();
        m_navigatorTree.expandAll();

        if (!selectionName.isEmpty())
        {
            // If the old section no longer exists, row 0 of the expanded tree is selected instead.
            if (m_navigatorTree.findNodeWithSectionName(m_rootNode, selectionName) == null)
            {
                // Couldn't find old section name, make sure something is selected
                m_navigatorTree.setSelectionRow(0);
            }
            else
            {
                // Here I lose the control-selections but that is OK.
                m_navigatorTree.selectSectionByName(selectionName);
            }
        }
    }

    @Override
    public void rerunReport()
    {
        // Returns without doing anything unless a command was found in the General Information
        // section during the build; it also stops when the project has no floorplan tab.
        if (m_tclCommand.isEmpty())
        {
            return;
        }
        FloorplanTab tab = getProjectTab().getFloorplanTab();
        if (tab == null)
        {
            return;
        }
        // Rerun report 
        RerunReportTask task = new RerunReportTask(getResultName(), m_tclCommand, tab);
        // The rerun task runs under a progress dialog owned by the floorplan tab's top-level
        // frame.
        ProgressDialog dlg = new ProgressDialog(tab.getTopLevelFrame(), task);
        dlg.startLongTask();
    }

    /**
     * Try to find a child that has data.  Usually happens when double-clicking on the root node.
     * In that case the first section (timing summary, for instance) has no data so we select the first child.
     *
     * @param      currNode
     *
     * @return     String; the name of the section that was selected
     */
    protected String findChildWithData(ReportNavigationTreeNode currNode)
    {
        String currSectionName = "";
        if (currNode != null)
        {
            currSectionName = currNode.getSectionName();
            int count = m_sectionsHolder.getSectionItemCount(currSectionName);
            // The node's own name is kept if the sections holder has items for it. Otherwise only
            // the first navigation child is examined: its name is returned if it has items, and if
            // not the search descends into it. Example: root (0 items), then Summary (0), then
            // Paths (5) returns Paths. When the chain ends, the deepest node's own name is
            // returned even if it has no items.
            if (count == 0)
            {
                int childCount = currNode.getChildCount();
                for (int i = 0; i < childCount; i++)
                {
                    TreeNode childNode = currNode.getChildAt(i);
                    if (childNode instanceof ReportNavigationTreeNode)
                    {
                        String name = ((ReportNavigationTreeNode) childNode).getSectionName();
                        if (m_sectionsHolder.getSectionItemCount(name) > 0)
                        {
                            currSectionName = name;
                            break;
                        }
                        // Try finding a child of this node
                        currSectionName = findChildWithData((ReportNavigationTreeNode) childNode);
                        break;
                    }
                }
            }
        }
        return currSectionName;
    }

    /** 
     * This method is called every time a new tree node is selected     
     * The navigation tree model will fire the selection event.  
     */ 
    @Override
    public void valueChanged(TreeSelectionEvent e)
    {
        if (m_navigatorTree != null)
        {            
            TreePath[] treePaths = e.getPaths();
            // A selection event without paths is ignored.
            if (treePaths == null || treePaths.length == 0)
            {
                return;
            }

            ReportNavigationTreeNode currNode = m_navigatorTree.getCurrentNode();
            if (currNode != null)
            {
                String currSectionName = m_navigatorTree.getCurrentNode().getSectionName();
                // The section is shown only when the sections holder has items for it, but undo
                // info is saved for any current node whether shown or not.
                int count = m_sectionsHolder.getSectionItemCount(currSectionName);
                if (count != 0)
                {
                    m_sectionsHolder.showSection(currSectionName);
                }
                saveUndoInfo(e);
            }
        }
    }

    /**
     * Implement this in order to clear the GUI when moving to a new result/report
     */
    protected void clearAllSections()
    {
        if (m_rootNode != null)
        {
            m_rootNode.removeAllChildren();
        }
        // Only GenericReportBasePanel instances get cleanup. The map is emptied afterwards either
        // way, and the tree is cleared.
        for (ReportSectionPanel reportSectionPanel : m_sectionNameToDisplayPanel.values())
        {
            if (reportSectionPanel instanceof GenericReportBasePanel)
            {
                reportSectionPanel.cleanup();
            }
        }

        m_sectionNameToDisplayPanel.clear();
        m_navigatorTree.clear();
    }

    @Override
    public void cleanup()
    {
        // Clears the GUI first, then releases the report data. super.cleanup runs only while a
        // report object is still present, so a second call returns early after clearing.
        clearAllSections();

        if (m_rootNode != null)
        {
            m_rootNode = null;
        }

        if (m_reportObject == null)
        {
            return;
        }
        if (m_reportObject instanceof GenericReportData)
        {
            ((GenericReportData) m_reportObject).cleanup();
        }
        m_reportObject = null;
        super.cleanup();
    }
}
