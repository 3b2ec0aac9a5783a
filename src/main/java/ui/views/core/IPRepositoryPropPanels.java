package ui.views.core;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.coregen.IPDataIter;
import ui.data.coregen.IPDataVector;
import ui.data.coregen.IPRepository;
import ui.data.coregen.RepoBusDefIter;
import ui.data.coregen.RepoBusDefVector;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

/**
 * Panels showing the details of an IP Repository.
 * Includes a list of the IPs (and interfaces) 
 */
public class IPRepositoryPropPanels extends PAPropertyPanels {
	// panels index
	public static final int GENERAL_PANEL = 0;
    /**
     * Logical panel indices. When a table is empty it is dropped, and the index of a later panel
     * moves down.
     */
    public static final int IP_PANEL = 1;
    public static final int INTERFACE_PANEL = 2;
    
	public static final int NUM_OF_PANELS = 3;
	
    // general panel controls
    private ScrollableGridPanel m_generalPanel;
    private HTextField m_nameTF;
    private HTextField m_ipTF;
    private HTextField m_interfaceTF;
   
    private IPRepository m_repoObject;

    private RepoItemsListPanel m_ipTable;
    private JPanel m_ipTablePanel;
    private RepoItemsListPanel m_interfaceTable;
    private JPanel m_interfaceTablePanel;

    /**
     * c'tor 
     */
    public IPRepositoryPropPanels(ProjectTab tab, Component parent) {
    	// The tables are created here because getNumOfPanels and getPanel read their counts before
    	// any panel is initialised.
    	super(tab, parent);

        String tip = "IP Table";
        m_ipTable = new RepoItemsListPanel(tab, false, PAResourceItoN.IPRepositoryPropPanels_IP_TABLE);
        m_ipTable.setParentComponent(m_parent);
        tip = "Interface Table";
        m_interfaceTable = new RepoItemsListPanel(tab, false, PAResourceItoN.IPRepositoryPropPanels_INTERFACE_TABLE);
        m_interfaceTable.setParentComponent(m_parent);
    }
    
    /**
     * Are we showing a design or a library object. Design objects
     * offer more options and layout.
     * @return {@code true} if we show a design object, {@code false} if
     * it's an IP Core object.
     */
    protected boolean isDesignObject() {
        // Always true for repositories.
        return true;
    }

    /**
     * Create our property panels.
     */
    @Override
	protected void createPropertyPanels() {
    	createGeneralPanel();
        createIPPanel();
        createInterfacePanel();
    }

    private void createGeneralPanel() {
        m_generalPanel = new ScrollableGridPanel();
        GridPanel gp = m_generalPanel.getGridPanel();
        int gridx = 0;
        int gridy = 0;
    	String propName = "Path : ";
        String propValue = "";
        m_nameTF = gp.createPropertyField(gridx, gridy++, propName, propValue, false);
        m_ipTF = gp.createPropertyField(gridx, gridy++, "Number of IPs : ", "", false);
        m_interfaceTF = gp.createPropertyField(gridx, gridy++, "Number of interfaces : ", "", false);
     }

    private void createIPPanel() {
		m_ipTablePanel = new HPanel(new BorderLayout());
		m_ipTablePanel.setBorder(new HTitledBorder("IPs"));
		m_ipTablePanel.add(m_ipTable);
    }
    
    private void createInterfacePanel() {
		m_interfaceTablePanel = new HPanel(new BorderLayout());
		m_interfaceTablePanel.setBorder(new HTitledBorder("Interfaces"));
		m_interfaceTablePanel.add(m_interfaceTable);
    }
    
    /**
     * Reset all property panels.
     * 
     * @param object The selected object
     */
    @Override
	protected void initPropertyPanels(Selectable object) {
    	// A null object leaves the path unchanged, but the counts are still refreshed from the
    	// tables.
    	m_repoObject = (IPRepository)object;
    	createPanels();
    	initGeneralPanel();
    }

    private void initGeneralPanel() {
        // set the repository path
    	if(m_repoObject != null ) {
        	m_nameTF.setText(m_repoObject.getRepositoryPath());
        }
    	
    	// list all IPs of this repository
        IPDataVector ipVector = new IPDataVector();

    	// fill in the repo IP table list panel with available IPs from this
    	// repository
        if(m_repoObject != null ) {
	        m_repoObject.getAllIP(ipVector);
	        // An empty vector also goes through initList, so the table never keeps the list of a
	        // previous repository.
	        IPDataIter ipIter = ipVector.createIter();
	        m_ipTable.initList(ipIter);
        }

		RepoBusDefVector ipInterfaceVector = new RepoBusDefVector();

    	// fill in the interface table list panel with available interfaces from this
    	// repository
        if (m_repoObject != null) {
            m_repoObject.getAllBusDef(ipInterfaceVector);
	        RepoBusDefIter busIter = ipInterfaceVector.createIter();
	        m_interfaceTable.initList(busIter);
        }
        // The counts come from the tables rather than from the vectors, so they match what the
        // panels show.
        m_ipTF.setText(Integer.valueOf(m_ipTable.getElementCount()));
        m_interfaceTF.setText(Integer.valueOf(m_interfaceTable.getElementCount()));
    }

    /**
     * Get the number of panels.
     * 
     * @return the number of panels.
     */
    @Override
	public int getNumOfPanels() {
        // With both tables empty only the General panel remains, so the count is 1.
        int numPanels = NUM_OF_PANELS;
        if (m_interfaceTable.getElementCount() == 0)
            numPanels--;
        if (m_ipTable.getElementCount() == 0)
            numPanels--;
        return numPanels;
    }

    /**
     * Get the indicated panel.
     * 
     * @param panelIdx the index of the panel we want.
     * 
     * @return the indicated panel.
     */
    @Override
	public JPanel getPanel(int panelIdx) {
        switch (panelIdx) {
        case GENERAL_PANEL:
            return m_generalPanel;
        // When there are no IPs, index 1 falls through to the interface table so that the
        // remaining panels stay contiguous. getPanelTitle follows the same rule.
        case IP_PANEL :
            if (m_ipTable.getElementCount() != 0)
                return m_ipTable;
            return getPanel(INTERFACE_PANEL);
        case INTERFACE_PANEL:
            if (m_interfaceTable.getElementCount() != 0)
                return m_interfaceTable; 
            return super.getPanel(panelIdx);
        default:
            return super.getPanel(panelIdx);
        }
    }

    /**
     * Get the title of a panel.
     * 
     * @param panelIdx the index of the panel we want.
     * 
     * @return the panel title.
     */
    @Override
	public String getPanelTitle(int panelIdx) {
        String title = null;
        
        switch (panelIdx) {
        case GENERAL_PANEL:
            title = "General";
            break;
        case IP_PANEL :
            if (m_ipTable.getElementCount() != 0)
                title = "IPs";
            else
              return getPanelTitle(INTERFACE_PANEL);
            break;
        case INTERFACE_PANEL:
            if (m_interfaceTable.getElementCount() != 0)
                title = "Interfaces"; 
            else 
                title = "Unknown";
            break;
        default:
            title = super.getPanelTitle(panelIdx);
            if (title == null)
                title = "Unknown";
            break;
        }
        return title;
    }
    
    /**
     * Get a resource of a panel.
     * 
     * @param panelIdx the index of the panel we want.
     * 
     * @return the panel resource.
     */
    @Override
	public HResource getPanelResource(int panelIdx) {
        // Unlike getPanel and getPanelTitle, the resource does not shift when a table is empty.
        // The title variable is never read.
        HResource resource = null;
        String title = "";
        switch (panelIdx) {
        case GENERAL_PANEL:
            title = "General";
            resource = PAResourceItoN.IPRepositoryPropPanels_GENERAL;
            break;
        case IP_PANEL :
            title = "IP";
            resource = PAResourceItoN.IPRepositoryPropPanels_IP;
            break;
        case INTERFACE_PANEL:
            title = "Interface";
            resource = PAResourceItoN.IPRepositoryPropPanels_INTERFACE; 
            break;
        default:
            resource = super.getPanelResource(panelIdx);
            if (resource == null) {
                title = "Unknown";
                resource = PAResourceItoN.IPRepositoryPropPanels_UNKNOWN;
            }
            break;
        }
        return resource;
    }

    /**
     * Apply the changes on the panel indicated.
     * 
     * @param panel Panel to apply the changes.
     */
    @Override
	public void onApply(int panel) {
        // Only the General panel has an apply step, and it saves nothing.
        switch (panel) {
        case GENERAL_PANEL: 
            saveGeneralPanel();
            break;
        }
        super.onApply(panel);
    }

    /**
     * Cancel the changes on the panel indicated.
     * 
     * @param panel Panel to cancel the changes. Panel values will be reset from the repository.
     */
    @Override
	public void onCancel(int panel) {
        // Cancelling the General panel reloads it from the repository and the tables.
        switch (panel) {
        case GENERAL_PANEL: 
            initGeneralPanel();
            break;
        }
    }
    /**
     * Check if panel was modified.
     */
    @Override
	public boolean isModified(int panelIdx) {
        switch (panelIdx) {
        case GENERAL_PANEL: 
            return isGeneralModified();
        }
        return super.isModified(panelIdx);
    }
    /**
     * Check if general panel was modified.
     *
     * @return <code>true</code> if there are pending modifications, <code>false</code> otherwise.
     */
    private boolean isGeneralModified() {
    	// The General panel is read-only, so it never reports changes.
    	return false;
    }

    /**
     * Save changes of properties in general panel.
     */
    private void saveGeneralPanel() {
    }

}
