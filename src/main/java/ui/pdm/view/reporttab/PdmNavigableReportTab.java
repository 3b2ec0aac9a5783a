package ui.pdm.view.reporttab;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import ui.icon.HIcon;
import ui.pdm.cmd.handler.PdmIncrementalCalculateHandler;
import ui.pdm.executive.PdmExecutive;
import ui.pdm.frmwork.resource.PdmResource;
import ui.pdm.protobuf.PDM;
import ui.pdm.ui.PdmTitledPanel;
import ui.pdm.util.PdmUtils;
import ui.pdm.view.content.PdmSectionContentPanel;
import ui.pdm.view.content.PdmSectionPanel;
import ui.pdm.view.content.PdmSummaryConsolePanel;
import ui.pdm.view.navigationtree.PdmNavigationTree;
import ui.pdm.view.navigationtree.PdmNavigationTreeNode;
import ui.pdm.view.toplevel.PdmNavigableReportsView;
import ui.pdm.view.treetable.PdmGenericTreeTable;
import ui.pdm.view.treetable.PdmGenericTreeTableView;
import ui.toplevel.MainDockableBarHolder;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.ReportNavigationHolder;
import ui.utils.swing.navigablereport.ReportNavigationTree;
import ui.utils.swing.navigablereport.ReportNavigationTreeModel;
import ui.utils.swing.navigablereport.ReportNavigationTreeNode;
import ui.utils.swing.navigablereport.ReportSectionInfo;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.navigablereport.ReportSectionsHolder;
import ui.utils.swing.panel.titled.HCollapsibleTitledPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData;
import ui.utils.time.HSwingTimer;
import ui.views.StaleAction;
import ui.views.StaleActionListener;

/**
 * Report tab that builds its navigation tree and section panels from the handshake book bundle and
 * keeps lookup maps from section UIDs, section names and table indices to tree nodes.
 */
public class PdmNavigableReportTab extends NavigableReportTab
{
    // DATA
    private PdmNavigationTree m_navigationTree;
    /**
     * Fields with initializers are assigned only after the superclass constructor returns, so
     * anything filled in during super() would be replaced by these empty maps. m_navigationHolder
     * and m_rootNode have no initializer, so values set from overridden factory methods during
     * super() survive.
     */
    private HashMap<Long, PdmNavigationTreeNode> m_nodesHM = new HashMap<>(); // <sectionUID, node>
    private HashMap<String, Long> m_sectionsHM = new HashMap<>(); // <sectionName, sectionUID>
    /**
     * The key couples section UID and table index because table indices can repeat across
     * sections. A component without table data is stored under index -1.
     */
    private HashMap<Pair<Long, Integer>, PdmNavigationTreeNode> m_tableToNodeMappingHM = new HashMap<>(); // Pair<sectionUID, tableIndex>, node>
    private ReportNavigationTreeNode m_rootNode;
    private PdmSummaryConsolePanel m_summaryConsolePanel;
    private HCollapsibleTitledPanel m_summaryConsoleCollapsibleTitledPanel;
    private PdmNavigationReportHolder m_navigationHolder;
    
    // CTOR
    public PdmNavigableReportTab( PdmNavigableReportsView view, PDM.PdmHandshakeData inHandshakeData )
    {
        // The icon update below reads m_navigationHolder and the panel build uses m_rootNode, so
        // both must already be set by the time super() returns.
        super( null, view, false, true );
        
        // Assigned before the panels are built because every PdmSectionPanel and the summary
        // console take m_reportsView.getBaseTab().
        m_reportsView = view;
        
        // Update the icons.
        _updateToolbarIcons();
        
        // Create the panels.
        _buildPanels( m_rootNode, inHandshakeData );
        
        // Expand the first node.
        expandNext();
        
        // Select the first node.
        selectFirstNode();
        
        // Update the toolbar.
        m_navigatorHolder.updateToolbar();
        
        // Create the summary console.
        _createSummaryConsolePanel( inHandshakeData );
    }
    
    // METHODS
    @Override
    public void cleanup()
    {
        // Nodes are detached before the maps are cleared so that no lookup can still return a node
        // from the discarded tree.
        if ( m_rootNode != null )
            m_rootNode.removeAllChildren();
        m_nodesHM.clear();
        m_sectionsHM.clear();
        m_tableToNodeMappingHM.clear();
        // Section panels are cleaned before the root is dropped and before super.cleanup() runs.
        // Only PdmSectionPanel instances receive cleanup(); the holder map is emptied either way.
        clearAllSections();
        m_rootNode = null;
        m_navigatorTree.clear();
        // The superclass cleanup runs last, after all state owned by this tab has been released.
        super.cleanup();
    }

    protected void clearAllSections()
    {
        // Iterates the holder's live map and clears it afterwards, so panels added later start
        // from an empty holder.
        for ( ReportSectionPanel reportSectionPanel : m_sectionsHolder.getSectionNameToDisplayPanel().values() )
        {
            if ( reportSectionPanel instanceof PdmSectionPanel )
                reportSectionPanel.cleanup();
        }

        m_sectionsHolder.getSectionNameToDisplayPanel().clear();
    }

    public void collapseNext()
    {
        m_navigationTree.collapseNext();
    }
    
    @Override
    protected ReportSectionsHolder createReportSectionsHolder()
    {
        return new ReportSectionsHolder( this, true );
    }
    
    @Override
    protected ReportNavigationHolder createReportNavigationHolder(ReportNavigationTree reportNavigationTree) 
    {
        // Kept in a field so that _updateToolbarIcons can reach the expand and collapse actions
        // after construction.
        m_navigationHolder = new PdmNavigationReportHolder( this, reportNavigationTree );
        return m_navigationHolder;
    }
    
    @Override
    protected ReportNavigationTree createReportSectionNavigator()
    {
        String tip = "Report Navigation Tree";
        // Kept as the concrete PdmNavigationTree so that selection-ignore flags and
        // expand/collapse can be used without casting m_navigatorTree.
        m_navigationTree = new PdmNavigationTree( this, null, PdmResource.PdmNavigableReportTab_REPORT_NAVIGATION_TREE );
        return m_navigationTree;
    }
    
    @Override
    protected StaleAction createRerunStaleAction()
    {
        String tip = "Incremental-Calculate";
        // The listener runs the incremental calculation through rerunReport().
        return new StaleAction( "Incremental-Calculate",
                                new StaleActionListener() {
                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        rerunReport();
                                    }
                                },
                                PdmResource.PdmNavigableReportTab_INCREMENTAL_CALCULATE );
    }
    
    @Override
    protected StaleAction createStaleAction()
    {
        String tip = "Power is out of date. Please run";
        return new StaleAction( "Power is out of date. Please run",
                                PdmResource.PdmNavigableReportTab_POWER_OUT_OF_DATE_PLEASE_RUN );
    }
    
    public void expandNext()
    {
        m_navigationTree.expandNext();
    }

    public void showSummaryConsolePanel()
    {
        // Only acts when the console exists and is collapsed; clicking the show/hide button
        // toggles it, so calling this on an expanded panel would collapse it.
        if ( m_summaryConsoleCollapsibleTitledPanel != null && m_summaryConsoleCollapsibleTitledPanel.isCollapsed() )
            m_summaryConsoleCollapsibleTitledPanel.showHideButtonDoClick();
    }
    
    public PdmSummaryConsolePanel getSummaryConsolePanel()
    {
        return m_summaryConsolePanel;
    }

    public HCollapsibleTitledPanel getSummaryCollapsibleTitlepanel()
    {
        return m_summaryConsoleCollapsibleTitledPanel;
    }
    
    public PdmNavigationTree getNavigationTree()
    {
        return m_navigationTree;
    }
    
    public PdmNavigationTreeNode getNodeBySectionUid( long sectionUid )
    {
        return m_nodesHM.get( sectionUid );
    }
    
    public long getSectionUidBySectionName( String sectionName )
    {
        // Unboxes the mapped UID, so the section name has to be one registered through _addNode.
        return m_sectionsHM.get( sectionName );
    }
    
    public PdmSectionPanel getSectionPanel( String sectionName )
    {
        // The cast assumes every section added by this tab is a PdmSectionPanel, which _addNode
        // guarantees for sections built here.
        return (PdmSectionPanel) m_sectionsHolder.getSection( sectionName );
    }

    public PdmNavigationTreeNode getNodeBySectionUidAndTableIndex( long sectionUid, int tableIndex )
    {
        return m_tableToNodeMappingHM.get( new Pair<Long, Integer>( sectionUid, tableIndex ) );
    }

    @Override
    public String getReportName()
    {
        return "TODO: report name";
    }
    
    @Override
    public String getReportType()
    {
        return "PDM";
    }
    
    @Override
    protected double getSplitPaneProportions()
    {
        // The navigation tree gets 17% of the split width and the sections get the rest.
        return .17;
    }

    @Override
    public String getTabName()
    {
        return PdmExecutive.sharedInstance().getCurrentDesignName();
    }
    
    @Override
    protected ReportNavigationTreeNode init()
    {
        // The root has a null index and allows children, so the top-level book bundle nodes can be
        // attached to it.
        m_rootNode = new ReportNavigationTreeNode( new ReportSectionInfo( "Root", (Integer) null ), true );
        return m_rootNode;
    }
    
    @Override
    public void rerunReport() 
    {
        PdmIncrementalCalculateHandler incrementalCalculateHandler = new PdmIncrementalCalculateHandler( m_reportsView.getBaseTab() );
        incrementalCalculateHandler.runCommand();
    }
    
    public void selectFirstNode()
    {
        // Guards against an empty bundle, which leaves the root with no children; in that case
        // nothing is selected.
        if ( ( m_rootNode.getChildCount() == 0 ) ||
             ( m_rootNode.getFirstChild() == null ) )
            return;
        
        m_navigationTree.selectSection( (ReportNavigationTreeNode) m_rootNode.getFirstChild() );
    }

    public void stopCellEditingOnAllTablesInGenericContentPanel( String sectionName )
    {
        // Stop cell editing for all tables in the section.
        PdmSectionPanel reportSectionPanel = (PdmSectionPanel) m_sectionsHolder.getSection( sectionName );
        if ( reportSectionPanel != null )
            reportSectionPanel.getContentPanel().stopCellEditingOnAllTables();
    }

    public void reloadSummaryConsolePanel( PDM.PdmHandshakeData inHandshakeData )
    {
        // Without a summary panel in the new handshake, the existing console is kept unchanged.
        if ( inHandshakeData.hasSummaryPanel() == false )
            return;
        
        if ( m_summaryConsoleCollapsibleTitledPanel == null )
        {
            _createSummaryConsolePanel( inHandshakeData );
            return;
        }

        m_summaryConsolePanel = new PdmSummaryConsolePanel( m_reportsView.getBaseTab(), inHandshakeData.getSummaryPanel() );

        // Swaps the content inside the existing titled panel, which is created above when
        // _createSummaryConsolePanel did not create it earlier.
        m_summaryConsoleCollapsibleTitledPanel.setContentContainer( m_summaryConsolePanel );
    }

    @Override
    public void valueChanged( TreeSelectionEvent e )
    {
        // Save the old TreeSelection info for redo/undo.
        if ( m_navigatorTree != null )
            saveUndoInfo( e );
        
        // Update the view for the selected node later on the event thread.
        SwingUtilities.invokeLater( () -> { _processSectionSelectionEvent( e ); } );
    }

    /**
     * Adds leaf nodes for table, table-chart and device-selection components, but only for nodes
     * whose content is component content. Components on the same tab share one tab node.
     */
    private void _addLeafNodes( ReportNavigationTreeNode parentNode, PDM.PdmBookBundleNodeData bookBundleNodeData )
    {
        // Any other content case produces no leaf nodes.
        if ( bookBundleNodeData.getContentCase().equals( PDM.PdmBookBundleNodeData.ContentCase.COMPONENTCONTENT ) == false )
            return;
        
        // Track book bundle level severity.
        PDM.PdmSeverity bookBundleSeverity = ( bookBundleNodeData.hasSeverity() ) ? bookBundleNodeData.getSeverity() : PDM.PdmSeverity.NONE;
        
        /* 
         * Pick the first table or tableChart (not both) in each tab and display with the component's severity.
         */
        // Track tab level severities.
        Map<String, PdmNavigationTreeNode> tabNodesMap = new HashMap<>();

        for ( int ii = 0; ii < bookBundleNodeData.getComponentContent().getComponentsCount(); ii++ )
        {
            // Track component level severity.  
            PDM.PdmGridComponentData componentData = bookBundleNodeData.getComponentContent().getComponents( ii );
            // A component without its own severity inherits the book bundle severity, which
            // defaults to NONE.
            PDM.PdmSeverity severity = ( componentData.hasSeverity() ) ? componentData.getSeverity() : bookBundleSeverity; 
            
            // Table or Chart?
            PDM.PdmGridComponentData.ComponentCase cc = componentData.getComponentCase();
            
            if ( cc.equals( PDM.PdmGridComponentData.ComponentCase.TABLE ) || cc.equals( PDM.PdmGridComponentData.ComponentCase.TABLECHART ) )
            {
                // Get table title
                HGenericTreeTableData.GenericTreeTablesTabData tableTabData = null; 
                
                // A table-chart without a table leaves tableTabData null, so the title falls back
                // to the chart title.
                if ( cc.equals( PDM.PdmGridComponentData.ComponentCase.TABLE ) )
                    tableTabData = PdmUtils.getFirstTreeTableViewTabTable( componentData.getTable() );    
                else if ( componentData.getTableChart().hasTable() )
                    tableTabData = PdmUtils.getFirstTreeTableViewTabTable( componentData.getTableChart().getTable() );

                HGenericTreeTableData.GenericTreeTableData treeTableData = PdmUtils.getFirstGenericTreeTableData( tableTabData );        
                String tableTitle = ( treeTableData != null ) ? treeTableData.getTitle() : null; 
                // Get chart title
                String chartTitle = ( componentData.getTableChart().hasChart() ) ? componentData.getTableChart().getChart().getTitle() : null;
                String toolTip = PdmUtils.getWrappedToolTip( treeTableData );
                // Prefers the table title and falls back to the chart title when the table title
                // is not valid.
                String displayName = Strings.isValid( tableTitle ) ? tableTitle : chartTitle;
                String tabTitle = componentData.getTabTitle();
                long sectionUid = componentData.getSectionUid();
                // Couple sectionUid and tableIndex to get unique keys, in case there are groups with the same table 
                // index.
                int tableIndex = ( treeTableData != null ) ? treeTableData.getTableIndex() : -1;
                
                // Components with a tab title are grouped under one node per distinct title. The
                // first component creates the node and sets its severity, and later ones override
                // that severity only when it is not NONE.
                if ( Strings.isValid( tabTitle ) )
                {
                    PdmNavigationTreeNode tabParentNode = tabNodesMap.get( tabTitle );
                    if ( tabParentNode == null )
                    {
                        tabParentNode = new PdmNavigationTreeNode( new ReportSectionInfo( tabTitle, tabTitle ),
                                false,
                                m_navigationTree.getNavigationTreeModel(),
                                tabTitle, /* For tabs, the tooltip is the same as the tab title */
                                null /* suffix */, 
                                severity );              
                        parentNode.add( tabParentNode );
                        tabNodesMap.put( tabTitle, tabParentNode );
                    }
                    else
                    {
                        // A later table or chart on the same tab overrides the tab node's severity when it has one.
                        if ( severity != PDM.PdmSeverity.NONE )
                            tabParentNode.setSeverity( severity );
                    }
                    // Several tables on one tab all map to the same tab node.
                    m_tableToNodeMappingHM.put( new Pair<Long, Integer>( sectionUid, tableIndex ), tabParentNode );
                }
                else if ( Strings.isValid( tableTitle ) )
                {
                    // Without a tab title, a titled table gets its own leaf, keyed by its table
                    // title.
                    PdmNavigationTreeNode node = new PdmNavigationTreeNode( new ReportSectionInfo( tableTitle, displayName ),
                            false,
                            m_navigationTree.getNavigationTreeModel(),
                            toolTip,
                            null /* suffix */, 
                            severity );
                    parentNode.add( node );
                    m_tableToNodeMappingHM.put( new Pair<Long, Integer>( sectionUid, tableIndex ), node );
                }
                else
                {
                    // Chart-only leaves are keyed by the chart title and are not added to the
                    // table mapping, so table-index lookups never find them.
                    PdmNavigationTreeNode node = new PdmNavigationTreeNode( new ReportSectionInfo( chartTitle, displayName ),
                            false,
                            m_navigationTree.getNavigationTreeModel(), 
                            toolTip, 
                            null /* suffix */, 
                            severity );
                    parentNode.add( node );
                }
            }
            else if ( componentData.getComponentCase().equals( PDM.PdmGridComponentData.ComponentCase.DEVICESELECTION ) )
            {
                // Part name.
                PdmNavigationTreeNode node = new PdmNavigationTreeNode( new ReportSectionInfo( "Part", "Part", (Integer) null ),
                        false,
                        m_navigationTree.getNavigationTreeModel(),
                        "Select Vivado Part",
                        null /* suffix */,
                        null /* severity */ );
                parentNode.add( node );
            }
        }
    }
    
    /**
     * Builds the section panel from the bundle node and registers it. The panel is created here
     * but is only shown when it is selected.
     */
    private PdmNavigationTreeNode _addNode( ReportNavigationTreeNode treeNode, PDM.PdmBookBundleNodeData bookBundleNodeData )
    {
        // Create and populate the section panel, but do not add it to the view until it is needed.
        String sectionName = bookBundleNodeData.getGuiInternalUniqueName();
        String displayName = bookBundleNodeData.getTitle();
        ReportSectionPanel sectionPanel = new PdmSectionPanel( m_reportsView.getBaseTab(),
                                                               this,
                                                               sectionName,
                                                               displayName,
                                                               bookBundleNodeData );
    
        // Set up the section in the holder, and the section navigation tree.
        treeNode = _addNode( treeNode, sectionPanel, bookBundleNodeData );
        
        return (PdmNavigationTreeNode) treeNode;
    }
    
    /**
     * Registers the panel in the holder, creates a tree node that allows children, records the UID
     * and name mappings, and then adds leaf nodes under it.
     */
    private PdmNavigationTreeNode _addNode( ReportNavigationTreeNode parent, ReportSectionPanel sectionPanel, PDM.PdmBookBundleNodeData bookBundleNodeData)
    {
        // Add the section to the holder.
        m_sectionsHolder.addSection( sectionPanel );
    
        // Set up the section in the holder, and the section navigation tree.
        // Get the unique identifying name for this tree node. This is used when processing tree events/selections, as
        // well as on the back end to distinguish specific nodes.
        String sectionName = bookBundleNodeData.getGuiInternalUniqueName();
        // Get the title that will appear in the navigation tree.
        String displayName = bookBundleNodeData.getTitle();
        
        // Suffix.
        String suffix = null;
        // Suffix, severity and tooltip stay null when the bundle node lacks them.
        if ( bookBundleNodeData.hasSuffix() )
            suffix = bookBundleNodeData.getSuffix();
        
        // Severity.
        PDM.PdmSeverity severity = null;
        if ( bookBundleNodeData.hasSeverity() )
            severity = bookBundleNodeData.getSeverity();
        
        // Tooltip.
        String toolTip = null;
        if ( bookBundleNodeData.hasDescription() )
            toolTip = PdmUtils.getWrappedToolTip( bookBundleNodeData.getDescription() ); 
    
        PdmNavigationTreeNode node = new PdmNavigationTreeNode( new ReportSectionInfo( sectionName, displayName ),
                                                                true,
                                                                m_navigationTree.getNavigationTreeModel(),
                                                                toolTip,
                                                                suffix,
                                                                severity );
        parent.add( node );

        // Map the section UID to the node, and the section name to the section UID.
        m_nodesHM.put( bookBundleNodeData.getId(), node );
        m_sectionsHM.put( sectionName, bookBundleNodeData.getId() );
    
        // Add any leaf-most child nodes.
        _addLeafNodes( node, bookBundleNodeData );
    
        return node;
    }

    /**
     * Depth-first: adds this node, then each child in bundle order under it.
     */
    private void _addChildNodesr( ReportNavigationTreeNode parentNode, PDM.PdmBookBundleNodeData bookBundleNodeData )
    {
        // Set up the node.
        ReportNavigationTreeNode treeNode = parentNode;
        treeNode = _addNode( treeNode, bookBundleNodeData );
    
        // Build and add any child nodes.
        for ( int ii = 0; ii < bookBundleNodeData.getNodesCount(); ii++ )
        {
            PDM.PdmBookBundleNodeData childNodeData = bookBundleNodeData.getNodes( ii );
            _addChildNodesr( treeNode, childNodeData );
        }
    }

    private void _buildFirstPanel( ReportNavigationTreeNode rootNode, PDM.PdmBookBundleData bookBundleData )
    {
        // An empty bundle adds nothing, and _buildOtherPanels then skips it as well.
        if ( bookBundleData.getNodesCount() <= 0 )
            return;

        _addChildNodesr( rootNode, bookBundleData.getNodes( 0 ) );
    }

    private void _buildOtherPanels( ReportNavigationTreeNode rootNode, PDM.PdmBookBundleData bookBundleData )
    {
        if ( bookBundleData.getNodesCount() <= 1 )
            return;

        // Starts at index 1 because _buildFirstPanel already added node 0; together they add every
        // top-level node exactly once, in order.
        for ( int ii = 1; ii < bookBundleData.getNodesCount(); ii++ )
            _addChildNodesr( rootNode, bookBundleData.getNodes( ii ) );
    }

    // Iterate over the handshake data, build each panel, etc.
    private void _buildPanels( ReportNavigationTreeNode rootNode, PDM.PdmHandshakeData inHandshakeData )
    {
        // Create our panels, and build off the tree structure we are provided.
        if ( ( inHandshakeData != null ) &&
             inHandshakeData.hasBookBundle() )
        {
            PDM.PdmBookBundleData bookBundleData = inHandshakeData.getBookBundle();
    
            // Build the first panel first.
            _buildFirstPanel( rootNode, bookBundleData );
    
            // Now complete the construction of the rest of the holder data.
            _buildOtherPanels( rootNode, bookBundleData );
        }
    
        // The children need to get updated.
        ReportNavigationTreeModel model = m_navigatorTree.getNavigationTreeModel();
        // Tells the model the root's subtree changed so the tree shows nodes added after the model
        // was created. This runs even when there was no bundle.
        if ( model != null )
            model.nodeStructureChanged( rootNode );
    }

    private void _createSummaryConsolePanel( PDM.PdmHandshakeData inHandshakeData )
    {
        if ( inHandshakeData.hasSummaryPanel() == false )
            return;
        
        // When there is no summary panel, neither the console nor its titled panel is created, and
        // the split pane keeps its single child.
        m_summaryConsolePanel = new PdmSummaryConsolePanel( m_reportsView.getBaseTab(), inHandshakeData.getSummaryPanel() );
        
        // The override adds the divider repositioning on top of the titled panel's own show/hide
        // handling.
        m_summaryConsoleCollapsibleTitledPanel = new HCollapsibleTitledPanel( "Project Summary", 
                                                                              HIcon.PDM_SUMMARY_CONSOLE.getIcon(), 
                                                                              m_summaryConsolePanel, 
                                                                              true, 
                                                                              true, 
                                                                              true ) {
            @Override
            public void processShowHideButtonSelection( ActionEvent ae, boolean isCollapsed )
            {
                super.processShowHideButtonSelection( ae, isCollapsed );
                _processShowHideButtonSelection( isCollapsed );
            }
        };
        
        getSectionsHolderSplitPane().add( m_summaryConsoleCollapsibleTitledPanel );
        // With the console present, the sections area gets 96% and the collapsed console the
        // remaining 4%.
        getSectionsHolderSplitPane().setProportions( new double[] { .96 } );
    }
    
    private void _processShowHideButtonSelection( boolean isCollapsed )
    {
        // isCollapsed describes the state before the click, so true means the console is being
        // opened.
        if ( isCollapsed )
        {
            // Expand.
            Dimension dim = m_summaryConsolePanel.getPreferredSize();
            // Divider example: if .75 puts the divider at 600 px and the console prefers 200 px,
            // the divider moves to 400 px, giving the console its preferred height on top of the
            // 25% share.
            getSectionsHolderSplitPane().setProportions( new double[] { .75 } );
            int loc = getSectionsHolderSplitPane().getDividerLocations()[0];
            getSectionsHolderSplitPane().setDividerLocation( 0, loc - dim.height );
        }
        else
            // Collapse.
            getSectionsHolderSplitPane().setProportions( new double[] { .96 } );
    }
    
    /**
     * Shows the section that contains the selected leaf and focuses the titled panel whose text or
     * tab title equals leafName. Only the first match is used.
     */
    private void _processLeafSelection( TreeSelectionEvent e, String leafName, boolean isIgnoreNavigationTreeUpdates )
    {
        // Get parent node
        ReportNavigationTreeNode parentNode = m_navigatorTree.getCurrentParentNode();
        if ( parentNode == null )
            return;

        // Show the section containing the leaf panel.
        String parentSectionName = parentNode.getSectionName();
        
        // If this navigation tree node can't be used as a section key, use the grandparent.
        if ( m_sectionsHolder.hasSection( parentSectionName ) == false )
        {
            TreeNode parentParentNode = parentNode.getParent();
            if ( parentParentNode instanceof ReportNavigationTreeNode )
                parentSectionName = ( (ReportNavigationTreeNode) parentParentNode ).getSectionName();
        }
        
        // Navigation relies on the shown panel; if the name is still not a section, the search for
        // titled panels runs on whatever showSection returns.
        ReportSectionPanel sectionPanel = m_sectionsHolder.showSection( parentSectionName );
        
        // Navigate to the leaf panel.
        ArrayList<Component> descendantsList = ComponentFinder.getAllDescendantsOfType( sectionPanel, PdmTitledPanel.class );
        for ( Component desc : descendantsList )
        {
            PdmTitledPanel titledPanel = (PdmTitledPanel) desc;

            if ( titledPanel.getText().equals( leafName ) )
            {
                // Show the goods.
                SwingUtilities.invokeLater( () -> { _bringTitledPanelToFocus( titledPanel, isIgnoreNavigationTreeUpdates ); } );
                break;
            }
            // Some of them use tabs, so check against the tabTitle, in addition.
            else if ( titledPanel.hasTabTitle() && titledPanel.getTabTitle().equals( leafName ) )
            {
                // Show the goods.
                SwingUtilities.invokeLater( () -> { _bringTitledPanelToFocus( titledPanel, isIgnoreNavigationTreeUpdates ); } );
                break;
            }
        }
    }

    /**
     * - Cursor spinny handling
     * - Selection of title panel
     * - Navigation-tree blocking flags
     * @param e
     * @param currentNode
     * @param currentSectionName
     */
    private void _processNodeSelection( TreeSelectionEvent e, ReportNavigationTreeNode currentNode, String currentSectionName )
    {
        // Expand
        m_navigatorTree.expandPath( new TreePath( currentNode.getPath() ) );

        // Show the top of all tables and scroll panels.
        String sectionName = currentSectionName;
        PdmSectionPanel section = (PdmSectionPanel) m_sectionsHolder.getSection( sectionName );
        // Container nodes without a section panel delegate to their first child. They descend
        // while children allow children, and otherwise select the child as a leaf with
        // navigation-tree updates ignored.
        if ( section == null )
        {
            // Get the first child.
            if ( currentNode.getChildCount() == 0 )
                // Well, if there's no child, you don't have anywhere to go.
                return;
            
            ReportNavigationTreeNode childNode = (ReportNavigationTreeNode) currentNode.getChildAt( 0 );
            String childSectionName = childNode.getSectionName();
            
            // The selected child may not have any content (never gets added to the m_sectionsHolder).
            // If it has children of its own, recurse into it.
            if ( childNode.getAllowsChildren() )
            {
                _processNodeSelection( e, childNode, childSectionName );
                return;
            }
            // Otherwise it is a leaf, so select it as one.
            _processLeafSelection( e, childSectionName, true );
            return;
        }
        
        // Show the wait cursor while the columns are auto-fitted.
        Cursor prevCursor = getCursor();
        // The cursor is only replaced, and later restored, when it is not already the wait cursor,
        // so a nested selection does not restore a wait cursor as the normal one.
        if ( prevCursor != Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) )
            setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
        
        // Just a pile of tables? Then go to the first one (which is a child).
        if ( HCollectionUtils.isEmpty( section.getContentPanel().getAllTableViews() ) &&
             HCollectionUtils.isEmpty( section.getContentPanel().getAllChartViews() ) )
        {
            sectionName = ( currentNode.getChildCount() == 0 ) ? sectionName : ( (ReportNavigationTreeNode) currentNode.getFirstChild() ).getSectionName();
            section = (PdmSectionPanel) m_sectionsHolder.getSection( sectionName );
        }
        
        if ( section == null )
        {
            if ( prevCursor != Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) )
                setCursor( prevCursor );
            
            return;
        }
        
        // Scroll all tables to top, and the goods.
        PdmSectionContentPanel contentPanel = section.getContentPanel();
        HTabbedPane tabbedPane = null;
        // Every table is auto-fitted. Only tables inside a tabbed titled panel are scrolled, and
        // the last tabbed pane seen is reset to its first tab.
        for ( PdmGenericTreeTableView tableView : contentPanel.getAllTableViews() )
        {
            // Auto fit the columns.
            tableView.autoFitColumns();
            
            // Select the first tab and scroll to the top.
            if (tableView.getTitledPanel() == null) continue;
            if (tableView.getTitledPanel().getTabbedPane() == null) continue;
            tabbedPane = tableView.getTitledPanel().getTabbedPane();
            HScrollPane scrollPane = (HScrollPane) ComponentFinder.getParent( tableView, HScrollPane.class );
            
            if ( scrollPane != null )
                scrollPane.scrollToTop();
        }
        
        if ( tabbedPane != null )
            tabbedPane.selectTab( 0 );
        
        // Scroll content panel scroll pane to top.
        if ( contentPanel.getScrollPane() != null  )
            contentPanel.getScrollPane().scrollToTop();
        
        String _sectionName = sectionName;
        // The section is shown on a later event-thread pass. The cursor restore and the
        // active-table fit are deferred one pass further so they run after the shown section has
        // been laid out.
        SwingUtilities.invokeLater( () -> { 
            
            // Show the section.
            m_sectionsHolder.showSection( _sectionName );
            
            SwingUtilities.invokeLater( () -> {
                
                if ( prevCursor != Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) )
                    setCursor( prevCursor );
                
                PdmUtils.autoFitActiveTableColumns( true );
            });
        });
    }

    private void _processSectionSelectionEvent( TreeSelectionEvent e )
    {
        // Skipped while the tree asks for selection events to be ignored, for example during
        // programmatic selection.
        if ( ( m_navigatorTree == null ) ||
             m_navigationTree.isIgnoreSelectionEvent() )
            return;
        
        // Did we get passed a selection path? If not, do nothing.
        TreePath treePaths[] = e.getPaths();
        // Events without paths are ignored.
        if ( HCollectionUtils.isValid( treePaths ) == false )
            return;
        
        // Did we get passed a proper node? If not, do nothing.
        ReportNavigationTreeNode currentNode = m_navigatorTree.getCurrentNode();
        if ( currentNode == null )
            return;
        
        String sectionName = currentNode.getSectionName();
        
        // Nodes that allow children are sections; the rest are leaf tables, charts or tabs.
        if ( currentNode.getAllowsChildren() )
            _processNodeSelection( e, currentNode, sectionName );
        else
            _processLeafSelection( e, sectionName, false );
        
        _updateGUI();
    }
    
    private void _updateGUI()
    {
        if ( getBaseTab() == null )
            return;
        
        MainDockableBarHolder mw = getBaseTab().getMainWindow();
        if ( mw == null )
            return;
        
        mw.updateGUI();
    }

    private void _bringTitledPanelToFocus( PdmTitledPanel titledPanel, boolean isIgnoreNavigationTreeUpdates )
    {
        // Selects the tab, scrolls to the panel, and after the layout pass applies the ignore
        // flag, selects the panel and scrolls again. When there is no tree table, the flag is
        // cleared immediately and again after the panel is selected.
        if ( titledPanel == null )
            return;
        // Select the correct tab when applicable.
        HTabbedPane tabbedPane = titledPanel.getTabbedPane();
        if ( ( tabbedPane != null ) &&
             Strings.isValid( titledPanel.getTabTitle() ) )
            tabbedPane.selectTab( titledPanel.getTabTitle() );
        // Scroll the selected item into view.
        SwingUtils.scrollRectToVisible( titledPanel );
        SwingUtilities.invokeLater( () -> { 
            m_navigationTree.setIgnoreAllSelectionRequests( isIgnoreNavigationTreeUpdates );
            SwingUtilities.invokeLater( () -> {
                titledPanel.select();
                if ( titledPanel.getTreeTable() == null )
                    m_navigationTree.setIgnoreAllSelectionRequests( false );
            } );
            // Scroll the selected item into view again.
            SwingUtils.scrollRectToVisible( titledPanel );
        } );

        // Delayed activation of the table.
        PdmGenericTreeTable treeTable = titledPanel.getTreeTable();
        if ( treeTable == null )
        {
            m_navigationTree.setIgnoreAllSelectionRequests( false );
            return;
        }
        // After 500 ms the timer stops itself, so it fires once and then activates the table on
        // the event thread.
        new HSwingTimer( 500, true, "PdmNagivationTree Table Focus Timer" ) {
            @Override
            public void timerActionPerformed()
            {
                stop();
                SwingUtilities.invokeLater( () -> { PdmUtils.activateTable( treeTable ); } );
            }
        };
    }
    
    /**
     * Requires m_navigationHolder, which is only set from createReportNavigationHolder.
     */
    private void _updateToolbarIcons()
    {
        // Use the large icons for the expand/collapse toolbar buttons and menu items.
        m_navigationHolder.getExpandAction().putValue( Action.LARGE_ICON_KEY, HIcon.PDM_EXPAND.getIcon() );
        m_navigationHolder.getCollapseAction().putValue( Action.LARGE_ICON_KEY, HIcon.PDM_COLLAPSE.getIcon() );
    }
}
