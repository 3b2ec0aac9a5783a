/*
 * Shows a timing summary report as a navigable tab, with a navigation tree beside the section
 * panels. init loads the generic tree tables from the report's protobuf file, and buildPanels then
 * fills a fresh root node. It adds a "Design Timing Summary" stats section when metadata exists,
 * plus one section for each tab that has matching non-empty tables. Nodes are ordered Setup, Hold,
 * other sections, Pulse Width, and nodes whose names mark failures get an error icon. Clicking a
 * row in the stats section calls selectSection, which finds and reveals the matching tree node.
 */
package ui.frank.report.build.timing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import ui.frank.report.build.timing.generic.TimingSumGenericTreeTableView;
import ui.frank.util.FrankUtils;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.utils.file.HFileUtils;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.layout.VerticalFlowLayout;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.ReportNavigationTree;
import ui.utils.swing.navigablereport.ReportNavigationTreeCellRenderer;
import ui.utils.swing.navigablereport.ReportNavigationTreeModel;
import ui.utils.swing.navigablereport.ReportNavigationTreeNode;
import ui.utils.swing.navigablereport.ReportSectionInfo;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.titled.HCollapsibleArrowTitledPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.table.generic.HGenericTreeTablePanel;
import ui.utils.swing.table.generic.HGenericTreeTableView;
import ui.utils.swing.table.generic.model.HGenericTreeTableModel;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData;
import ui.utils.swing.tree.HTreeUtils;
import ui.views.BaseTab;
import ui.views.timing.TimingReportNavigationTreeNode;

/**
 * Navigable tab for a TimingSummaryReport, whose sections come from the generic tree table data.
 */
public class TimingSumNavigableReport extends NavigableReportTab {
    /* Hash map containing the section names found in the generic timing report and mapped to their section panels */
    protected HashMap<String,TimingSumSectionPanel> m_sectionNameToDisplayPanel;
    
    /**
     * Created in init before buildPanels runs, because buildPanels reads both the metadata list
     * and the table panels from it.
     */
    private HGenericTreeTableView m_genericTreeTableView;
    
    /**
     * These three prefixes drive both the order of tree nodes in addSection and failure detection
     * in isFailing.
     */
    private static final String SETUP = "Setup";
    private static final String HOLD = "Hold";
    private static final String PULSE_WIDTH = "Pulse Width";
    
    public TimingSumNavigableReport(TimingSummaryReport report) {
        super(report, true);
    }

    @Override
    public String getReportName() {
        return getTimingReport().getName();
    }
    
    @Override
    protected String getReportType() {
        return getTimingReport().getReportType().getName();
    }

    @Override
    public BaseTab getBaseTab() {
        return FrankUtils.getFrankTab();
    }

    @Override
    protected double getSplitPaneProportions() {
        return 0.24;
    }
    
    @Override
    public String getTabName() {
        return getTimingReport().getName();
    }
    
    /**
     * Returns the timing report for this view.
     * 
     * @return timing report
     */
    public TimingSummaryReport getTimingReport() {
        return (TimingSummaryReport)getReportObject();
    }

    /**
     * Loads the generic tables of the timing report and builds the navigation tree.
     */
    @Override
    protected ReportNavigationTreeNode init() {
        // The canonical path of the report's protobuf file is what the generic view loads its
        // tables and metadata from.
        String protobufPath = HFileUtils.getCanonicalPath(getTimingReport().getProtobufFile());
        m_genericTreeTableView = new TimingSumGenericTreeTableView(getTimingReport().getViewType(), FrankUtils.getFrankTab(), protobufPath);
        // The map is created only once and kept if init runs again.
        if (m_sectionNameToDisplayPanel == null) {
            m_sectionNameToDisplayPanel = new HashMap<>();
        }
        
        // The root node carries the caption "Report Contents" and no index, and buildPanels
        // rebuilds all of its children.
        TimingReportNavigationTreeNode rootNode = new TimingReportNavigationTreeNode(new ReportSectionInfo("Report Contents", (Integer)null),true);
        
        // construct the panels for the report sections
        buildPanels(rootNode);
              
        return rootNode;
    }
    
    @Override
    protected ReportNavigationTree createReportSectionNavigator() {
        return new ReportNavigationTree(this, null, RDIResource.NavigableReportTab_REPORT_NAVIGATION_TREE) {
            @Override
            protected HTreeUtils.CellRenderer createTreeCellRenderer() {
                return new ReportNavigationTreeCellRenderer() {
                    
                    @Override
                    public Component getTreeCellRendererComponent(JTree tree, Object value,
                            boolean selected, boolean expanded,
                            boolean leaf, int row, boolean hasFocus) {
                        
                        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

                        // The cast holds because init, addSection and addStatsSection only ever
                        // create TimingReportNavigationTreeNode instances.
                        TimingReportNavigationTreeNode theNode = (TimingReportNavigationTreeNode)value;
                        if (theNode != null) {
                            // Failing sections get the error icon, and all others get a blank icon
                            // of the same small size.
                            setIcon(theNode.isFailing() ? HIcon.ERROR.getSmallIcon() : HIcon.getDummyIcon(HIcon.getSmallSize()));                        
                        }
                        
                        return this;
                    }
                };
            }
        };
    }
    
    private void addStatsSection(TimingReportNavigationTreeNode parentNode,
                                 String sectionName,
                                 List<String> stats) {
        TimingReportNavigationTreeNode node = new TimingReportNavigationTreeNode(new ReportSectionInfo(sectionName), false);
        // The stats panel works out its own failing state. Its row callback passes a null start
        // node, so selectSection searches from the tree root, and the isFailing argument is
        // ignored.
        TimingSumStatsSectionPanel sectionPanel = new TimingSumStatsSectionPanel(FrankUtils.getFrankTab(), 
                                                                                 stats,
                                                                                 sectionName,
                                                                                 (sectionName1, parentName, slack, isFailing) -> selectSection(null, parentName, sectionName1, slack));
        node.setFailing(sectionPanel.isFailing());
        parentNode.add(node);
        m_sectionsHolder.addSection(sectionPanel);
    }
    
    private void addSection(TimingReportNavigationTreeNode parentNode,
                            String sectionName,
                            JScrollPane scrollPane) {
        TimingReportNavigationTreeNode node = new TimingReportNavigationTreeNode(new ReportSectionInfo(sectionName),false);
        
        // The failing state comes from the section name alone; see isFailing.
        node.setFailing(isFailing(sectionName));
        
        TimingSumSectionPanel sectionPanel = new TimingSumSectionPanel(scrollPane, sectionName);
        
        // add nodes based on the order below
        // 1. Setup
        // 2. Hold
        // 3. Other sections in a generic order
        // 4. Pulse width
        // pulse width will always get added as the last section
        if(sectionName.startsWith(SETUP)) {
            // Setup goes to index 1, or to index 0 when there are no children yet. For example,
            // [Design Timing Summary, Hold] becomes [Design Timing Summary, Setup, Hold].
            parentNode.insert(node, Math.min(1, parentNode.getChildCount()));        
        } else if (sectionName.startsWith(HOLD)){
            TimingReportNavigationTreeNode lastChildNode = parentNode.getChildCount() > 0
                    ? (TimingReportNavigationTreeNode)parentNode.getLastChild() : null;
            // If Pulse Width is already the last child, Hold is inserted just before it, so Pulse
            // Width stays last. Otherwise Hold is appended.
            if (lastChildNode != null && lastChildNode.getSectionName().startsWith(PULSE_WIDTH)){
                parentNode.insert(node, parentNode.getChildCount() - 1);
            } else {
                parentNode.add(node);
            }
            
        } else {
            // All other sections are appended in the order in which their tabs arrive.
            parentNode.add(node);
        }
        
        // The panel is always appended to the sections holder, whatever position the node took in
        // the tree.
        m_sectionsHolder.addSection(sectionPanel);
    }
    
    private static boolean isFailing(String sectionName) {
        // Only the prefix followed by " -" counts. "Setup - x" is failing, while a section named
        // just "Setup" is not.
        return sectionName.startsWith(SETUP + " -") || 
               sectionName.startsWith(HOLD  + " -") ||
               sectionName.startsWith(PULSE_WIDTH  + " -");
    }

    /**
     * Constructs the sections of the report: the design timing summary from the
     * metadata and one section per tab of the generic tree tables.
     * 
     * @param rootNode
     */
    private void buildPanels(TimingReportNavigationTreeNode rootNode) {
        // The tree nodes and the section panels are both cleared, so repeated calls do not
        // duplicate sections.
        rootNode.removeAllChildren(); // create the sections from scratch
        m_sectionsHolder.cleanup();
        
        List<String> stats = m_genericTreeTableView.getMetadataList();
        // The stats section is added only when the view has metadata lines.
        if (!stats.isEmpty()) {
            addStatsSection(rootNode, "Design Timing Summary", stats);
        }
        
        // construct a section for each tab
        for (HGenericTreeTableData.GenericTreeTablesTabData tabData :
             m_genericTreeTableView.getGenericTreeTablesData().getTabTablesList()) {
            // get the title of the section for the tab
            String title = tabData.getTitle(); 
            // get table tree panels that match the tab data list
            List<HGenericTreeTablePanel> panels = getPanelsForTab(tabData);
            // A tab with no matching non-empty tables gets no section.
            if (panels.isEmpty()) {
                continue;
            }
            
            // A Pulse Width section shows only the first matching panel's scroll pane. Every other
            // section stacks all of its panels in collapsible titled panels.
            if (title.startsWith(PULSE_WIDTH)) {
                // pulse width
                addSection(rootNode,
                           title,
                           createSingleTablePanel(panels.get(0)));
            } else {
                addSection(rootNode,
                           title,
                           createPathPanel(panels));
            }
          
        }
        
        // The model must be told that the root's structure changed, or the tree keeps showing the
        // old children.
        ReportNavigationTreeModel model = m_navigatorTree.getNavigationTreeModel();
        if (model != null) {
            model.nodeStructureChanged(rootNode);
        }
        
        // When a folder node is selected, select its first leaf
        m_navigatorTree.addTreeSelectionListener
        ((e) -> {
            // Section panels belong to leaf nodes, so selecting a folder node redirects the
            // selection to its first leaf.
            TreePath path = m_navigatorTree.getSelectionPath();
            
            DefaultMutableTreeNode node = HTreeUtils.getNode(path);
            // Selections without a node, or on a leaf, need no redirect.
            if (node == null) {
                return;
            }
            if (node.isLeaf()) {
                return;
            }
            try {
                HTreeUtils.selectFirstLeaf(m_navigatorTree, node);
            } catch( Exception ex ) {
                
            }
        });
        
        // The tree is fully expanded so that every section is visible at once.
        getNavigatorTree().expandAll(true);
    }
    
    /**
     * Returns the tree table panels whose model matches a non-empty table of the tab.
     * 
     * @param tab
     * @return matching tree table panels
     */
    private List<HGenericTreeTablePanel> getPanelsForTab(HGenericTreeTableData.GenericTreeTablesTabData tab) {
        List<HGenericTreeTablePanel> panels = new ArrayList<>();
        
        for (HGenericTreeTablePanel treeTablePanel : m_genericTreeTableView.getAllTreeTablePanels()) {
            HGenericTreeTableModel treeTableModel = treeTablePanel.getTreeTableModel();
            
            // Panels without a model cannot be matched and are skipped.
            if (treeTableModel == null) {
                continue;
            }
            
            HGenericTreeTableData.GenericTreeTableModelData modelData = treeTableModel.getModelData();
            
            for (HGenericTreeTableData.GenericTreeTableData treeData : tab.getTablesList()) {
                // Tables with no rows are ignored, so a tab whose tables are all empty yields no
                // panels.
                if (treeData.getModel().getRowsCount() == 0) {
                    continue;
                }
                
                // A panel matches when its model data equals the tab table's model, compared by
                // value as protobuf messages. A panel is added once for each equal table in the
                // tab.
                if (treeData.getModel().equals(modelData)) {
                    // yes, found the tree
                    panels.add(treeTablePanel);
                }
            }
        }
        
        return panels;
    }

    /**
     * Creates an outer panel that has a collapsible titled panel for each table 
     * panel.
     * 
     * @param treeTablePanels table panels
     * @return JScrollPane that holds all sub panels
     */
    private HScrollPane createPathPanel(final List<HGenericTreeTablePanel> treeTablePanels) {
        // Stacks the titled panels vertically with a 5-pixel gap. The stack itself sits inside one
        // outer scroll pane.
        HPanel contentPanel = new HPanel(new VerticalFlowLayout(0, 5));
        final HScrollPane contentScrollPanel = new HScrollPane(contentPanel, false, false);
        contentScrollPanel.setBorder(SwingUtils.createEmptyBorder());
        // Ends up as the widest summed column width among the tables, and becomes the content
        // width.
        double width = 0;
        
        for (HGenericTreeTablePanel treeTablePanel : treeTablePanels) {
            HPanel hpanel = new HPanel(new BorderLayout());
            hpanel.add(treeTablePanel.getScrollPane(), BorderLayout.CENTER);
            if (treeTablePanel.getTreeTable() != null) {
                HTreeTable treeTable = treeTablePanel.getTreeTable();
                // Columns are sized before the width is measured, so calculateWidth sees the final
                // column widths.
                treeTable.setCellSelectionEnabled(true);
                treeTable.sizeAllColumns();
                width = Math.max(width, calculateWidth(treeTable));
            }
            
            // Each table block is made tall enough for all of its rows plus the header, so the
            // outer scroll pane does the scrolling.
            hpanel.setPreferredHeight(calculatePreferredHeight(treeTablePanel));
            
            if (treeTablePanel.getScrollPane() != null) {
                JScrollPane scrollPane = treeTablePanel.getScrollPane();
                if (scrollPane != null) {
                    // Forwards wheel-unit scrolling to the outer scroll pane. Each notch moves it
                    // by one block increment, so rotation 2 with block 100 takes value 50 to 250,
                    // and negative rotation scrolls up.
                    scrollPane.addMouseWheelListener(new MouseWheelListener() {
                        
                        @Override
                        public void mouseWheelMoved(MouseWheelEvent e) {
                            if(e.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL) {
                                int notches = e.getWheelRotation();
                                int value = contentScrollPanel.getVerticalScrollBar().getValue();
                                int block = contentScrollPanel.getVerticalScrollBar().getBlockIncrement();
                                value = value + notches*block;
                                contentScrollPanel.getVerticalScrollBar().setValue(value);
                            }                        
                        } 
                    });
                }
            }
            
            // The collapsible panel's title is the title of the table's own data.
            HCollapsibleArrowTitledPanel titledPanel = SwingUtils.
                createCollapsibleArrowTitledPanelNoIndent(treeTablePanel.getTreeTableData().getTitle(), 
                                                          hpanel);
            titledPanel.getContentPanel().setBorder(SwingUtils.createEmptyBorder());
            contentPanel.add(titledPanel);
        }

        // add some extra height to compensate for the
        // path panel being the content of the scroll pane.
        Dimension preferredSize = contentPanel.getPreferredSize();
        
        // Adds 27 scaled pixels to the stacked height, because this panel is the content of the
        // outer scroll pane.
        contentPanel.setPreferredHeight(preferredSize.getHeight() + SwingUtils.scaleSize(27f));

        contentPanel.setPreferredWidth(width);
        
        return contentScrollPanel;
    }
    
    private static double calculateWidth(HTreeTable treeTable) {
        // Sums the width that HTableUtils computes for each model column, passing 10000 as the
        // third argument.
        int width = 0;
        int numColumns = treeTable.getModel().getColumnCount();
        
        for (int i = 0; i < numColumns; i++) {
            width += HTableUtils.calculateColumnWidth(treeTable, i, 10000); 
        }
        
        return width;
    }
    
    /**
     * Sizes the columns of a table panel and returns its scroll pane.
     * 
     * @param treeTablePanel
     * @return scroll pane containing the table panel
     */
    private JScrollPane createSingleTablePanel(HGenericTreeTablePanel treeTablePanel) {
        // Columns are sized only when a tree table exists; the scroll pane is returned either way.
        if (treeTablePanel.getTreeTable() != null) {
            treeTablePanel.getTreeTable().sizeAllColumns();
        }
        
        return treeTablePanel.getScrollPane();
    }
    
    /**
     * Computes and returns the preferred height of the tree table panel.
     * 
     * @param treeTablePanel
     * @return preferred height
     */
    protected int calculatePreferredHeight(HGenericTreeTablePanel treeTablePanel) {

        // Height is the table's preferred height plus its header plus 20 scaled pixels. For
        // example, 300 + 25 + 20 gives 345 at unit scale.
        int treeTablePreferredHeight = (int)treeTablePanel.getTreeTable().getPreferredSize().getHeight();
        int tableHeaderPreferredHeight = (int)treeTablePanel.getTreeTable().getTableHeader().getPreferredSize().getHeight();
           
        return treeTablePreferredHeight + tableHeaderPreferredHeight + SwingUtils.scaleSize(20f);
    }
    
    private void selectSection(ReportNavigationTreeNode startNode,
                               String parentName, 
                               String sectionName, 
                               String slack) {
        // find the top node where we want to start searching
        ReportNavigationTreeNode topNode = startNode != null ? startNode : m_navigatorTree.getRootNode();
        // An empty parentName keeps the top node. A named parent that cannot be found also leaves
        // the search at the top node.
        if (!parentName.isEmpty()) {
            ReportNavigationTreeNode parentNode =
                m_navigatorTree.findNodeWithDisplayName(topNode, parentName);
            if (parentNode != null) {
                topNode = parentNode;
            }
        }
        
        // Sections are matched by display-name prefix, so the name passed in may be shorter than
        // the node's full caption.
        ReportNavigationTreeNode node = m_navigatorTree.findNodeStartingWithDisplayName(topNode, sectionName);
        if (node != null) {
            // After selecting the node, its path is expanded and scrolled into view, so the node
            // is visible even in a collapsed or scrolled tree.
            m_navigatorTree.selectSection(node);
            // set tree paths to visible
            TreePath path = new TreePath(node.getPath());
            m_navigatorTree.makeVisible(path);
            m_navigatorTree.scrollPathToVisible(path);
        }
    }
}
