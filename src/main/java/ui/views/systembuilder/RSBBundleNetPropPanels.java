/*
 * Builds a three-tab property dialog for a net bundle: a General tab with the bundle name and its
 * blocks, a Nets table and an Interface Connections table. createPropertyPanels builds the
 * components, and each initPropertyPanels call stores the bundle in m_netBundle and then refills
 * every tab from it, so the init helpers rely on that field being set first. The bundle's getNets
 * list is split by type, with RSBNet entries going to the nets table and RSBInterfaceConnection
 * entries going to the connection table. The name field is made non-editable and isModified always
 * reports no change.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBInterfaceConnection;
import ui.data.systembuilder.RSBNet;
import ui.data.systembuilder.RSBNetBundle;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

// --------------------------------------------------------------------------
//  RSBBundleNetPropPanels
// --------------------------------------------------------------------------
//
// This panel contains all the property dlg elements for a net bundle
// element.
//

public
class RSBBundleNetPropPanels extends PAPropertyPanels
{
    // panel positions
    public static  final int 	GENERAL_PANEL = 0;
    /**
     * Panel indices used as switch keys in getPanel, getPanelTitle and getPanelResource; index 1
     * is interface connections even though the nets panel is created first.
     */
    private static final int 	INTF_CONN_PANEL	= 1;
    private static final int 	NETS_PANEL	= 2;


    /**
     * Returned by getNumOfPanels, so it must match the indices the three switches handle.
     */
    public static  final int	NUM_OF_PANELS = 3;

    // general panel and its components
    private ScrollableGridPanel	m_generalPanel;
    private HTextField		    m_nameTF;
    /**
     * Labels are pooled across bundles: they are added as needed and then reused or hidden, never
     * removed.
     */
    private ArrayList<RSBBaseLabel> m_blockLabels = new ArrayList<RSBBaseLabel>();
    /**
     * Grid row where block labels start; createGeneralPanel sets it to 1, the row after the name
     * field.
     */
    private int                 m_startOfBlocks;
    private RSBNetTablePanel    m_netsPanel;
    private RSBInterfaceConnTablePanel m_intfConnPanel;

	private RSBNetBundle m_netBundle;


    public
    RSBBundleNetPropPanels
    (ProjectTab tab,
     Component  parent)
    {
        super (tab, parent);
    }

    protected boolean
    isDesignObject ()
    {
        return true;
    }

    protected void
    createPropertyPanels ()
    {
        createGeneralPanel ();
        createNetsPanel ();
        createIntfConnPanel ();
    }

    private void
    createGeneralPanel ()
    {
        m_generalPanel    = new ScrollableGridPanel ();
        GridPanel gp = m_generalPanel.getGridPanel ();
        int gridx = 0, gridy = 0;

        String tip        = "Name";
        String propName   = "Name: ";
        String propValue  = "";

        // create the property components
        //
        m_nameTF = createGridPanelTextField(gp, 0,gridx, gridy, propName, propValue, null, PAResourceQtoS.RSBBundleNetPropPanels_NAME, true, false);
        // Moves to the row below the name field, so the "Blocks: " caption sits on row 1.
        gridy++;
        
        gp.createLabel(gridx, gridy, "Blocks: ", null,  null);
        // Block labels go in column 1, starting on this same row beside the caption.
        m_startOfBlocks = gridy;
    }

    private void
    createNetsPanel ()
    {
        // Nets
        m_netsPanel = new RSBNetTablePanel ( (SystemTab)m_projTab);
        m_netsPanel.setParentComponent (m_parent);
    }

    private void
    createIntfConnPanel ()
    {
        // interface connections
        m_intfConnPanel = new RSBInterfaceConnTablePanel ( (SystemTab)m_projTab);
        m_intfConnPanel.setParentComponent (m_parent);
    }

    protected void
    initPropertyPanels	(Selectable	object)
    {
    	// The bundle must be stored before the init helpers run, since each of them reads
    	// m_netBundle.
    	m_netBundle = (RSBNetBundle)object;
        createPanels ();

        initGeneralPanel ();
        initNetsPanel ();
        initIntfConnPanel ();
    }

    private void
    initGeneralPanel()
    {
        m_nameTF.setText (m_netBundle.getName());
        m_nameTF.setEditable (false);

    	// init the blocks as labels 
    	// make sure we have enough blocks labels to show
    	ArrayList<RSBBlock> blocks = m_netBundle.getBlocks();
    	// Example: with 3 pooled labels and a bundle of 5 blocks, 2 labels are added at rows
    	// m_startOfBlocks+3 and +4; a later bundle of 2 blocks reuses labels 0 and 1 and hides
    	// labels 2 to 4.
    	if (m_blockLabels.size() < blocks.size())
    	{
    		int add = blocks.size() - m_blockLabels.size();
    		for (int i = 0 ; i < add ; ++i)
    		{
    			RSBBaseLabel label = new RSBBaseLabel (m_projTab, m_parent);
            	// The row is computed before the label is added to the list, so each new label
            	// lands on the next free row.
            	m_generalPanel.getGridPanel ().addComponent(1, m_startOfBlocks + m_blockLabels.size(), label, true);
    			m_blockLabels.add (label);
    		}
    	}

    	for (int i = 0 ; i < blocks.size() ; ++i)
    	{
    		m_blockLabels.get (i).setVisible (true);
    		m_blockLabels.get (i).init (blocks.get (i));
    	}

    	// Surplus labels from an earlier, larger bundle are hidden rather than removed, keeping
    	// their grid rows for later reuse.
    	for (int i = blocks.size() ; i < m_blockLabels.size() ; ++i)
    	{
    		m_blockLabels.get (i).setVisible (false);
    	}
    }
    
    private void
    initNetsPanel()
    {
       	// Nets
    	ArrayList<RSBNet>nets = new ArrayList<RSBNet>();
    	// getNets holds mixed entries; only RSBNet instances are kept here, and initIntfConnPanel
    	// picks the interface connections out of the same list.
    	for (RSBBase net : m_netBundle.getNets())
    	{
    		if (net instanceof RSBNet)
    		{
    			nets.add ((RSBNet)net);
    		}
    	}
    	// The table is given an iterator over a list built only from the current bundle's nets.
    	m_netsPanel.initSelectableTable (nets.iterator());
    }

    private void
    initIntfConnPanel()
    {
    	// interface connections
    	ArrayList<RSBInterfaceConnection> conns = new ArrayList<RSBInterfaceConnection>();
    	for (RSBBase net : m_netBundle.getNets())
    	{
    		if (net instanceof RSBInterfaceConnection)
    		{
    			conns.add ((RSBInterfaceConnection)net);
    		}
    	}
    	// Like the nets table, this table gets a fresh list holding just the current bundle's
    	// connections.
    	m_intfConnPanel.initSelectableTable (conns.iterator());

    }


    // -----------------------------------------------------------
    // PAPropertyPanels overridden methods
    // -----------------------------------------------------------

    public int
    getNumOfPanels ()
    {
        return NUM_OF_PANELS;
    }

    public JPanel
    getPanel (int panelIdx)
    {
        JPanel panel = null;

        switch (panelIdx)
        {
            case GENERAL_PANEL:
                panel = m_generalPanel;
                break;
            case INTF_CONN_PANEL:
                panel = m_intfConnPanel;
                break;
            case NETS_PANEL:
                panel = m_netsPanel;
                break;
            default:
                // Indices outside the three local panels are left to the superclass.
                panel = super.getPanel (panelIdx);
                break;
        }

        return panel;
    }

    public String
    getPanelTitle (int panelIdx)
    {
        String title = "";
        switch (panelIdx)
        {
            case GENERAL_PANEL:
                title = "General";
                break;
            case INTF_CONN_PANEL:
                title = "Interface Connections";
                break;
            case NETS_PANEL:
                title = "Nets";
                break;
            default:
                title = super.getPanelTitle (panelIdx);
        }
        return title;
    }

    public HResource
    getPanelResource
    (int panelIdx)
    {
        HResource resource = null;
        String tip = "";

        switch (panelIdx)
        {
            case GENERAL_PANEL:
                tip = "General";
                resource = PAResourceQtoS.RSBBundleNetPropPanels_GENERAL;
                break;
            case INTF_CONN_PANEL:
                tip = "Interface Connections";
                resource = PAResourceQtoS.RSBBundleNetPropPanels_INTERFACE_CONNECTIONS;
                break;
            case NETS_PANEL:
                tip = "Pins";
                resource = PAResourceQtoS.RSBBundleNetPropPanels_PINS;
                break;
            default:
                resource = super.getPanelResource(panelIdx);
                break;
        }
        return resource;
    }

    public void
    onApply (int panel)
    {
        // call the super class
        super.onApply (panel);
    }

    public void
    onCancel (int panel)
    {
        super.onCancel (panel);
    }

    public boolean
    isModified (int panel)
    {
        // Always false, so no tab reports unsaved edits, matching the read-only name field.
        return false;
    }
}
