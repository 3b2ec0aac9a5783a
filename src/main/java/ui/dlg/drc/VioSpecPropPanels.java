package ui.dlg.drc;

import java.awt.Component;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.drc.VioSpec;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceTtoZ;
import ui.resource.utils.HResourceUtils;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

/**
 * Property panels for one VioSpec: a read-only general page, plus the Tcl properties page.
 */
public class VioSpecPropPanels extends PAPropertyPanels {

    // Default panel indexes
    private static final int GENERAL_PANEL  = 0;
    /**
     * The Tcl properties panel is created and looked up through the superclass using this index.
     */
    private static final int TCL_PROPERTIES_PANEL  = 1;
    
    // Number of panels currently supported 
    private static final int NUM_PANELS = 2;
    
    // Selected VioSpec object
    private VioSpec m_rule;
    
    // General panel
    private ScrollableGridPanel m_generalPanel;
    
    // General Panel components
    private HTextField m_nameTF;
    private HTextField m_descrTF;
    private HTextField m_severityTF;
    private HTextField m_isUserDefinedTF;
    
    /**
     * @param parent parent component
     */
    public VioSpecPropPanels(ProjectTab projTab, Component parent) {
        super(projTab, parent);
    }

    /**
     * Creates all panels.
     */
    protected void createPropertyPanels() {
        createGeneralPanel(); 
        createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
    }

    /**
     * Initializes the needed fields of the property dialog with parameters.
     */
    public void initPropertyPanels(Selectable obj) {
        // The object must be a VioSpec, or this cast throws ClassCastException.
        m_rule = (VioSpec) obj; 
        
        // The panels are created before the init calls, which fill the fields that creation set
        // up.
        createPanels();
        initGeneralPanel();
        initTclPropertiesPanel(m_rule);
    }

    /**
     * Called to get the total number of supported panels.
     */
    public int getNumOfPanels() {
        return NUM_PANELS;
    }
    
    /**
     * Called to get a panel. It first handles the panels it owns, all the rest panels are passed to the
     * super-class.
     * 
     * @param panelIdx panel index
     * @return panel
     */
    public JPanel getPanel(int panelIdx) {
        switch(panelIdx) {
        case GENERAL_PANEL:
            return m_generalPanel;
        default:
            // Every index other than the general panel, including the Tcl properties panel, is
            // served by the superclass.
            return super.getPanel(panelIdx);
        }
    }

    /**
     * Called to get a panel title. It first handles the panels it owns, all the rest panels are passed to the
     * super-class.
     * 
     * @param panelIdx panel index
     * @return panel title
     */
    public String getPanelTitle(int panelIdx) {
        if (panelIdx == GENERAL_PANEL) {
            return m_generalPanel.getName();
        }
        return super.getPanelTitle(panelIdx);
    }

    /**
     * Get the resource for the panel at given index
     * 
     * @param panelIdx
     * @return resource for the panel
     */
    @Override
    public HResource getPanelResource(int panelIdx) {
        if (panelIdx == GENERAL_PANEL) {
            String tip = "General";
           
            return PAResourceTtoZ.VioSpecPropPanels_GENERAL;
        }
        return super.getPanelResource(panelIdx);
    }

    protected boolean isDesignObject() {
        return false;
    }

    /**
     * Initializes the component values of the general panel.
     */
	private void initGeneralPanel() {        
        m_nameTF.setText(m_rule.getName());
        m_descrTF.setText(m_rule.getFullName());
        m_severityTF.setText(m_rule.getSeverityStr());
        String tip = "True";
        tip = "False";
        m_isUserDefinedTF.setText(m_rule.isUserDefined() ? "True" : "False");
    }
	
	/**
	 * Creates the general panel.
	 */
    private void createGeneralPanel() {
        m_generalPanel = new ScrollableGridPanel();
        
        GridPanel m_generalGP = m_generalPanel.getGridPanel();

        // The final false argument is used for all four fields, and the general panel only
        // displays values.
        m_nameTF       = m_generalGP.createPropertyField(0, 0, "Name: ", "", false);
        m_descrTF      = m_generalGP.createPropertyField(0, 1, "Description: ", "", false);
        m_severityTF   = m_generalGP.createPropertyField(0, 2, "Severity: ", "", false);
        // This static caption is set just before the next field is created, so that field picks it
        // up as its tooltip text.
        HResourceUtils.ms_tipUseCaption = "Is the design rule user defined?";
        m_isUserDefinedTF   = m_generalGP.createPropertyField(0, 3, "Is user defined: ", "", false);
    }
}
