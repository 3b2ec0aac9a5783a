package ui.dlg.device.view.floorplan.prop;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNet;
import ui.data.device.io.IOBank;
import ui.data.device.view.fed.RouteApiUtils;
import ui.data.netlist.Terminal;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.label.IOBankLabel;
import ui.dlg.device.view.floorplan.label.InstanceLabel;
import ui.dlg.device.view.floorplan.label.NetLabel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceTtoZ;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.device.view.fed.utils.FedUtils;

/**
 * Terminal properties dialog.
 *
 */
public class TerminalPropPanels extends PAPropertyPanels {

    /**
     * General information panel index
     */
    public static final int GENERAL_PANEL = 0;

    /**
     * Number of panels
     */
    public static int NUM_OF_PANELS = 1;

    //SELECTED OBJECT + AH + NETLIST
    private Terminal m_terminal;

    // GENERAL PANEL
    private HTextField m_nameTF;
    private HTextField m_typeTF;
    private InstanceLabel m_instanceLabel;
    private JLabel m_instanceLabelCaption;
    private ScrollableGridPanel m_generalPanel;
    private NetLabel m_netLabel;

    private HLabel m_bankCaption;
    private IOBankLabel m_bankLabel;


    /**
     * Constructor
     *
     * @param fpTab   floorplan tab
     * @param parent  parent component
     */
    public TerminalPropPanels(FloorplanTab fpTab, Component parent) {
        super(fpTab, parent);
    }
    
    /**
     * Create dialog's internal components.
     */
    @Override
    public void createPropertyPanels() {

        createGeneralPanel();
                
    }

    /**
     * Initialize dialog to reflect new object properties.
     * Refreshes dialog.
     * @param object Object whose properties are to be shown in dialog.
     */
    @Override
    public void initPropertyPanels(Selectable object) {
        // The cast assumes the caller only passes Terminal selections; any other Selectable throws
        // ClassCastException here.
        m_terminal = (Terminal)object;

        initNetlist(m_terminal);

        // The general panel must exist before initGeneralPanel writes into its fields, so panel
        // creation has to precede initialization.
        createPanels();

        initGeneralPanel();

    }
    
    /**
     * Creates general information panel.
     */
    private void createGeneralPanel() {

        m_generalPanel = new ScrollableGridPanel();
        GridPanel m_gp = m_generalPanel.getGridPanel();
        
        int gridx = 0, gridy = 0;
        
        // name
        String propName = "Name: ", propValue = "";
        m_nameTF = m_gp.createPropertyField(gridx, gridy, propName, propValue, false);
        gridy++;
        
        // type
        propName  = "Type: ";
        // This reads m_terminal and m_floorplan while building the panel, so those must already be
        // set when createGeneralPanel runs. The suffix is appended to an empty value, and
        // initGeneralPanel later overwrites the type text anyway.
        if (m_terminal.isPartitionPin(m_floorplan.getPartitionPinMgr())) {
            propValue += " (partition pin)";
        }
        m_typeTF = m_gp.createPropertyField(gridx, gridy, propName, propValue, false);
        gridy++;
        
        // parent instance
        m_instanceLabelCaption = m_gp.createLabel(gridx, gridy, "Cell:");        
        m_instanceLabel = new InstanceLabel(m_projTab, m_parent);
        m_gp.addComponent(gridx + 1, gridy, m_instanceLabel, false);
        gridy++;
        
        // net
        m_gp.createLabel(gridx, gridy, "Net:");
        m_netLabel = new NetLabel(m_projTab, m_parent);
        m_gp.addComponent(gridx + 1, gridy, m_netLabel, false);
        gridy++;
        
        // Row index is post-incremented in the addComponent call below so the bank row shares this
        // gridy with its caption.
        m_bankCaption = m_gp.createLabel(0, gridy, "I/O bank: ");        
        m_bankLabel = new IOBankLabel(getFloorplanTab(), m_parent);
        m_gp.addComponent(1, gridy++, m_bankLabel, false);
        m_bankCaption.setLabelFor(m_bankLabel);

    }
    
    /**
     * Initializes general information panel.
     */
    private void initGeneralPanel() {

        String propValue;
        
        // name
        propValue = m_ahNetlist.getHierName(m_terminal);
        m_nameTF.setText(propValue);
        
        // type
        propValue = m_terminal.getTermTypeName();
        // The driver suffix is only added when the route API reports ready; otherwise the plain
        // type name is shown.
        if (FedUtils.isRouteApiReady(m_floorplan, true)
                && RouteApiUtils.isDriverTerminal(m_terminal)) {
            m_typeTF.setText(propValue + " (driver)");
        } else {                
            m_typeTF.setText(propValue);
        }
        
        //parent net
        AHNet net = m_terminal.getNet();
        m_netLabel.init(net);
        // A terminal with no net hides the net label rather than showing an empty link.
        m_netLabel.setVisible(net != null);
        
        // parent instance
        AHInstance inst = m_ahNetlist.getParentInstance(m_terminal);
        m_instanceLabel.init(m_ahNetlist, inst);
        // The caption is hidden together with the label so a terminal without a parent instance
        // leaves no orphan "Cell:" row.
        m_instanceLabel.setVisible(inst != null);
        m_instanceLabelCaption.setVisible(inst != null);

        IOBank bank = m_terminal != null ?
                getPlaceApi().getIOBankForTerminal(m_terminal) : null;
        // The bank label is only initialized for a found bank; when none is found it keeps its
        // previous contents but is hidden below.
        if (bank != null) {
            m_bankLabel.init(bank);
        }

        m_bankCaption.setVisible(bank != null);
        m_bankLabel.setVisible(bank != null);

    }

    /**
     * Return number of tabs in dialog.
     * @return Number of tabs in dialog.
     */
    @Override
    public int getNumOfPanels() {
        return NUM_OF_PANELS;
    }

    /**
     * Return tab panel for tab index. 
     * @param panelIdx Tab index.
     * @return Tab panel.
     */
    @Override
    public JPanel getPanel(int panelIdx) {

        JPanel panel = null;

        if (panelIdx == GENERAL_PANEL) {
            panel = m_generalPanel;
        }
                        
        // Indices other than GENERAL_PANEL fall back to the base class, which returns whatever it
        // manages for that index.
        return panel == null ? super.getPanel(panelIdx) : panel;

    }
                
    /**
     * Returns tab panel title.
     * @param panelIdx Tab index.
     * @return Tab panel title.
     */
    @Override
    public String getPanelTitle(int panelIdx) {

        String title = null;

        if (panelIdx == GENERAL_PANEL) {
            title = m_generalPanel.getName();
        }
                
        // The title comes from the panel's component name; if that name is null the base class
        // title is used instead.
        return title == null ? super.getPanelTitle(panelIdx) : title;
        
    }
    
    /**
     * Returns panel resource.
     * @param panelIdx Panel index.
     * @return Panel resource.
     */
    @Override
    public HResource getPanelResource(int panelIdx) {

        HResource resource = null;
        String tip = "";

        if (panelIdx == GENERAL_PANEL) {
            tip = "General";
            resource = PAResourceTtoZ.TerminalPropPanels_GENERAL;
        }

        return resource == null ? super.getPanelResource(panelIdx) : resource;
    }


    /**
     * Is design object.
     * @return If design object.
     */
    @Override
    protected boolean isDesignObject() {
        return true;
    }
}
