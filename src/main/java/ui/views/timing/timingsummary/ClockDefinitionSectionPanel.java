package ui.views.timing.timingsummary;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.SwingConstants;

import ui.data.timing.TimingSumClockFreqResult;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.scroll.HScrollablePanel;
import ui.utils.swing.panel.titled.HTitledPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.timing.ClockSummaryTreeTablePanel;

/**
 * The section panel for clock definition
 */
public class ClockDefinitionSectionPanel extends ReportSectionPanel {
    /**
     * Results that feed the clock tree; may be null, in which case getItemCount reports 0.
     */
    private TimingSumClockFreqResult m_res;
    /** The scrollable panel as top panel */
    private HScrollablePanel m_topPanel;
    /** The panel for clock summary tree table */
    private ClockSummaryTreeTablePanel m_treePanel;
    /** The titled panel containing the actual report panel */
    protected HTitledPanel m_titledPanel;
    

    /**
     * The constructor for clock definition section panel
     * 
     * @param tab The tab containing this panel
     * @param sectionName The title of the section
     * @param res The TimingSumClockFreqResult for the panel
     */
    public ClockDefinitionSectionPanel(FloorplanTab tab, String sectionName,
            TimingSumClockFreqResult res) {
        // The superclass builds the main component, so m_treePanel and m_titledPanel are assumed
        // to be set once this returns.
        super(tab, sectionName);
        
        m_res=res;
        // buildPanel is called again here because m_res was still unset when the superclass built
        // the panel; this call loads the clocks into the tree that already exists.
        buildPanel();
        // Puts the scrollable top panel, which holds the tree, into the titled panel as its
        // content.
        m_titledPanel.setContentContainer(m_topPanel);
    }
    
    /**
     * Return the floorplan tab containing the panel
     * 
     * @return The containing floorplan tab
     */
    public FloorplanTab getFloorplanTab() {
        return (FloorplanTab)m_baseTab;
    }
    
    /**
     * @see ui.utils.swing.navigablereport.ReportSectionPanel#createToolbar()
     */
    @Override
    protected HToolBar createToolbar() {
        
        m_toolBar=new HToolBar(PAViews.TIMING_RESULTS,m_baseTab);
        m_toolBar.setOrientation(SwingConstants.VERTICAL);
        
        // Depends on m_treePanel already existing, which means createMainComponent must run before
        // the toolbar is created.
        setUpTableSearch("_clockdefinition_view",m_treePanel);
        
        String tip="Collapse All";
        HToolBarButton collapseAllButton=new HToolBarButton(createCollapseAction(),PAResourceAtoD.ClockDefinitionSectionPanel_COLLAPSE_ALL);
        collapseAllButton.setText(""); //$NON-NLS-1$
        m_toolBar.add(collapseAllButton);
        
        tip="Expand All";
        HToolBarButton expandAllButton=new HToolBarButton(createExpandAction(),PAResourceAtoD.ClockDefinitionSectionPanel_EXPAND_ALL);
        m_toolBar.add(expandAllButton);
        
        super.updateToolbar();
        
        return m_toolBar;
    }
    
    /**
     * @see ui.utils.swing.navigablereport.ReportSectionPanel#createMainComponent()
     */
    @Override
    protected Component createMainComponent() {
        m_topPanel=new HScrollablePanel();
        m_topPanel.setLayout(new BorderLayout());
        // The tree is created empty (null results) and given its clocks later in buildPanel. The
        // override keeps its saved column preferences separate from other clock tree tables.
        m_topPanel.add(m_treePanel=new ClockSummaryTreeTablePanel(getFloorplanTab(),
                                                                  (TimingSumClockFreqResult)null){
            @Override
            public String getTableColumnPreferenceKey() {
                return "CLOCKDEFS_TREE_TABLE"; //$NON-NLS-1$
            }
        },BorderLayout.CENTER);

        m_titledPanel=createTitledPanel(m_sectionName);
        
        return m_titledPanel;
    }
    
    /**
     * @see ui.utils.swing.navigablereport.ReportSectionPanel#buildPanel()
     */
    @Override
    protected Component buildPanel() {
        // Throws a NullPointerException if called before createMainComponent has created
        // m_treePanel.
        m_treePanel.setClocks(m_res);
        return m_treePanel;
    }
    
    /**
     * Gets the number of items.
     * 
     * @return    the number of items
     */
    @Override
    public Integer getItemCount() {
        return (m_res==null) ? 0 : m_res.getNumOfClocks();
    }
    
    /**
     * @see ui.utils.swing.navigablereport.ReportSectionPanel#expandAll()
     */
    @Override
    public void expandAll() {
        if(m_treePanel != null){
            m_treePanel.expandAll();
        }
    }
    
    /**
     * @see ui.utils.swing.navigablereport.ReportSectionPanel#collapseAll()
     */
    @Override
    public void collapseAll() {
        if(m_treePanel != null){
            m_treePanel.collapseAll();
        }
    }
    
    /**
     * @see ui.utils.swing.navigablereport.ReportSectionPanel#cleanup()
     */
    @Override
    public void cleanup() {
        if (m_treePanel != null) {
            m_treePanel.cleanup();
        }
        // Everything is dropped after the tree's own cleanup and before the superclass cleanup;
        // the null checks in expandAll and collapseAll cover any calls that come later.
        m_treePanel=null;
        m_titledPanel=null;
        m_topPanel=null;
        super.cleanup();
    }
}
