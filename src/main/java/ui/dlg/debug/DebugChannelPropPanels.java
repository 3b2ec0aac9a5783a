/*
 * Builds the single "General" property page for a debug channel. The page shows the net the
 * channel probes and the driver cell for the net on the channel's own pin. initPropertyPanels
 * stores the selected channel before createPanels and initGeneralPanel run, because the fill step
 * reads that channel. Apply, cancel and modified-state queries are routed by page index. Cancel
 * rebuilds the field contents from the channel, and any index other than the general page is
 * handed to the base class.
 */
package ui.dlg.debug;

import java.awt.Component;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.chipscope.DebugChannel;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.label.NetLabel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

/**
 * This class contains the property panels for a debug channel. Pretty much empty right now
 *
 */
public class DebugChannelPropPanels extends PAPropertyPanels
{
    /**
     * Index of the only page. Every per-page switch below matches on it and passes other indexes
     * to the base class, so NUM_OF_PANELS is 1.
     */
    public static final int GENERAL_PANEL = 0;
    public static final int NUM_OF_PANELS = 1;

    /**
     * Channel shown on the page. It is assigned by initPropertyPanels and read by
     * initGeneralPanel, so it must be set before the page is filled.
     */
    private DebugChannel m_debugChan;
    
    /** Label showing the probed net */
    private NetLabel m_netLabel;
    /**
     * Shows the driver cell name, derived from the net on the channel's own terminal rather than
     * from the probed net shown in the label.
     */
    private HTextField   m_driverTypeTF;

    /**
     * Value returned by isModified for the general page. Every run of initGeneralPanel resets it
     * to false.
     */
    private boolean           m_generalModified;
    private ScrollableGridPanel m_generalPanel;

    /** Creates a new instance of DebugChannelPropPanels */
    public DebugChannelPropPanels(ProjectTab projTab, Component parent)
    {
        super(projTab, parent);
    }

    /**
     * Creates the panels
     */
    protected void createPropertyPanels()
    {
        createGeneralPanel();
    }

    /**
     * Initializes the panels based on the given object
     */
    public void initPropertyPanels(Selectable object)
    {
        // Stored first because initGeneralPanel, called two lines later, reads the channel.
        m_debugChan = (DebugChannel)object;
        createPanels();
        initGeneralPanel();
    }

    private void createGeneralPanel()
    {
        m_generalPanel    = new ScrollableGridPanel();
        GridPanel generalGridPanel = m_generalPanel.getGridPanel();
        // The net label occupies row 0, and the post-increment on gridy places the driver cell
        // field on row 1.
        int gridy = 0;
        generalGridPanel.createLabel(0, gridy, "Net: ");
        m_netLabel = new NetLabel(m_projTab, m_parent);
        generalGridPanel.addComponent(1, gridy++, m_netLabel, false);
        m_driverTypeTF  = generalGridPanel.createPropertyField(0, gridy, "Driver cell:", "", true);
    }

    private void initGeneralPanel()
    {
        m_generalModified = false;
        // The net is resolved in order: the probed net, then the net of the probed instance
        // terminal, then the net on the channel's own terminal. For example, a channel with no
        // probed net but a probed terminal on net N shows N.
        Net net = m_debugChan.getProbedNet();
        if (net == null)
        {
            InstTerm term = m_debugChan.getProbedInstTerm();
            if (term != null)
            {
                net = term.getNet();
            }
            if (net == null)
            {                
                // Fall back to the net connected to the channel's own pin
                net = m_debugChan.getInstTerm().getNet();
            }
        }
        m_netLabel.init(net);        
        // The driver field always uses the net of the channel's own terminal, whichever net the
        // label shows. When that net is missing, the field is emptied so text from a previously
        // shown channel does not remain.
        net = m_debugChan.getInstTerm().getNet();
        if (net != null)
        {
            m_driverTypeTF.setText(m_projTab.getNetlist().getDriverNameForNet(net));
        }
        else
        {
            // Clear 
            m_driverTypeTF.setText("");
        }        
    }

    /**
     * The number of property pages we have
     *
     * @return int
     */
    public int getNumOfPanels()
    {
        return NUM_OF_PANELS;
    }

    /**
     * Returns the panels
     *
     * @param panelIdx index of the property page
     * @return propertyPanels
     */
    public JPanel getPanel(int panelIdx)
    {
        switch (panelIdx)
        {
            case GENERAL_PANEL:
                return m_generalPanel;

            default:
                return super.getPanel(panelIdx);
        }
    }

    /**
     * Returns the titles of the panel
     */
    public String getPanelTitle(int panelIdx)
    {
        switch (panelIdx)
        {
            case GENERAL_PANEL:
                return "General";

            default:
                return super.getPanelTitle(panelIdx);
        }
    }

    /**
     * Chooses the resource for the general page. Any other index keeps the value obtained from the
     * base class.
     */
    public HResource getPanelResource(int panelIdx)
    {
        HResource resource = super.getPanelResource(panelIdx);
        String tip = null;

        switch(panelIdx)
        {
            case GENERAL_PANEL:
                tip = "General";
                resource = PAResourceAtoD.DebugChannelPropPanels_GENERAL;
                break;
            default:
                break;
        }
        return resource;
    }

    public void onApply(int panel)
    {
        switch (panel)
        {
            // Applying the general page runs saveProperties and then refreshes the toolbar state
            // for that page.
            case GENERAL_PANEL:
                saveProperties();
                updateToolbar(GENERAL_PANEL);
                break;

            default:
                super.onApply(panel);
                break;
        }
    }

    private void saveProperties()
    {
    }


    /**
     * Called when we are unloading the panels. Sets the default values.
     */
    public void onCancel(int panel)
    {
        switch (panel)
        {
            case GENERAL_PANEL:
                
                // Cancelling re-reads the channel into the fields, which also resets the modified
                // flag.
                initGeneralPanel();
                break;

            default:
                break;
        }
    }

    protected boolean isDesignObject()
    {
        return true;
    }

   
    
    
    public boolean isModified(int panelIdx)
    {
        // Only the general page keeps its own flag; other indexes are answered by the base class.
        switch(panelIdx)
        {
            case GENERAL_PANEL:
                return m_generalModified;
            default:
                return super.isModified(panelIdx);
        }
    }
}
