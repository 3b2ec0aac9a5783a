package ui.dlg.device.view.floorplan.prop;

import java.awt.Component;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.physdb.NetProxy;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class NetProxyPropPanels extends PAPropertyPanels {

    /**
     * constants defining each panel
     */
    public static final int GENERAL_PANEL = 0;
    public static final int TCL_PROPERTIES_PANEL = 1;
    
    /**
     * Two tabs: General at index 0 and Tcl properties at index 1.
     */
    public static final int NUM_OF_PANELS = TCL_PROPERTIES_PANEL + 1; // don't forget the 0-based index 

    private NetProxy m_net;
    
    // general panel objects (org'z by captions 1st, then proxy objects)
    private HTextField              m_nameTF;
    private HTextField              m_typeTF;
    private HTextField              m_routeStatusTF;
    
    private ScrollableGridPanel     m_generalPanel;
    
    /**
     * Class Constructor
     */
    public NetProxyPropPanels(ProjectTab projTab, Component parent) {
        super(projTab, parent);
    }
    
    // Property panel creator methods
    /**
     * Create property panels.
     */
    @Override
    public void createPropertyPanels() {
        createGeneralPanel();
        createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
    }
    
    // Property panel initializations methods
    /**
     * Initialize property panels.
     * 
     * @param object
     */
    @Override
    public void initPropertyPanels(Selectable object) {
        // The selection must be a NetProxy; any other Selectable raises ClassCastException.
        m_net = (NetProxy) object;
        
        createPanels();
        initGeneralPanel();
        // Tcl properties are filled after the general panel, before this call returns.
        initTclPropertiesPanel(m_net);
    }

    /**
     * Creates a panel for the net's name, type and route status.
     */
    private void createGeneralPanel() {
        // main panel creation
        m_generalPanel = new ScrollableGridPanel();
        
        GridPanel gp = m_generalPanel.getGridPanel();
        
        // general components
        int gridx = 0;
        int gridy = 0;
        
        String propName;
        String propValue = "";
        
        propName = "Name: ";
        m_nameTF = gp.createPropertyField(gridx, gridy++, propName, propValue, false);
        
        propName = "Type: ";        
        m_typeTF = gp.createPropertyField(gridx, gridy++, propName, propValue, false);
        
        // The route status row exists only for a routable, non-elaborated design; initGeneralPanel
        // checks for null to know whether it was made.
        if (m_floorplan != null && 
            m_floorplan.hasRouteApi() && 
            !m_floorplan.isCurrentDesignElaborated()) 
        {
            propName = "Route status:";
            m_routeStatusTF = gp.createPropertyField(gridx, gridy, propName, propValue, false);
        }
    }
        
    /**
     * Initialize the general panel components
     */
    private void initGeneralPanel() {
        m_nameTF.setText(m_net.getNetName());
        m_typeTF.setText(m_net.getProxyTypeName());
        
        if (m_routeStatusTF != null) {
            // While route storage is initialising or needs an update the state is reported as
            // "Unknown" rather than queried.
            if (m_floorplan.getRouteApi().isInitRouteStorageRunningOrRequiresUpdate()) {
                m_routeStatusTF.setText("Unknown");
            } else {
                m_routeStatusTF.setText(m_floorplan.getRouteApi().getNetRoutingStateString(m_net));
            }
        }
    }
    
    // Property panel display methods
    
    /**
     * Returns number of panels.
     * 
     * @return int
     */
    @Override
    public int getNumOfPanels() {
        return ( NUM_OF_PANELS );
    }

    /**
     * Returns JPanel for the given index.
     * 
     * @param int panelIdx
     * @return JPanel
     */
    @Override
    public JPanel getPanel(int panelIdx) {
        if ( panelIdx == GENERAL_PANEL ) {
            return m_generalPanel;
        }
        
        // Index 1 and any other index are served by the superclass.
        return super.getPanel(panelIdx);
    }

    /**
     * Returns panel title for the given index.
     * 
     * @param int panelIdx
     * @return String
     */
    @Override
    public String getPanelTitle(int panelIdx) {
        if ( panelIdx == GENERAL_PANEL )
            return "General";
        
        return super.getPanelTitle(panelIdx);
    }

    /**
     * Returns panel resource for the given index.
     * 
     * @param int panelIdx
     * @return HResource
     */
    @Override
    public HResource getPanelResource(int panelIdx) {
        HResource resource = null;
        String tip = "";

        if (panelIdx == GENERAL_PANEL) {
            tip = "General";
            resource = PAResourceItoN.NetProxyPropPanels_GENERAL;
        }

        return (resource == null ? super.getPanelResource(panelIdx) : resource);
    }
    
    @Override
    public void cleanup() {
        super.cleanup();
    }

    /*
     * (non-Javadoc)
     * @see ui.dlg.common.PAPropertyPanels#isDesignObject()
     */
    @Override
    protected boolean isDesignObject() {
        return true;
    }

}
