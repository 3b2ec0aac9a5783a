/*
 * Shows the nets of a bundle net in one "Nets" table. initPropertyPanels stores the bundle and
 * calls initNetlist before building the panels, then fills the table from m_ahNetlist and the
 * bundle's net iterator. clear empties the table before the base class clears, and cleanup
 * releases the table before the base cleanup.
 */
package ui.dlg.device.view.floorplan.prop;

import java.awt.Component;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.netlist.BundleNet;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.device.view.floorplan.table.NetTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.views.FloorplanTab;

public class BundleNetPropPanels extends PAPropertyPanels {
    public static final int NETS_PANEL = 0;
    public static final int NUM_OF_PANELS = 1;

    private NetTablePanel	m_netsPanel;    // "Nets" panel
    private BundleNet		m_bundleNet;

    public BundleNetPropPanels(FloorplanTab fpTab, Component parent) {
        super(fpTab, parent);
    }

    @Override
	public void createPropertyPanels() {
        createNetsPanel();
    }
    
    @Override
	protected boolean isDesignObject() {
		return true;
	}

    @Override
	public void initPropertyPanels(Selectable object) {
    	// The selected object must be a BundleNet, or the cast throws.
    	m_bundleNet = (BundleNet) object;
    	initNetlist(m_bundleNet);
        createPanels();

        initNetsPanel();        
    }

    private void createNetsPanel() {
    	m_netsPanel = new NetTablePanel(m_projTab, false, true, true, true);
    	m_netsPanel.setParentComponent(m_parent);
    }

    @Override
    public void clear() {
    	if (m_netsPanel != null) {
    		m_netsPanel.clearTable();    		
    	}
    	super.clear();
    }
    
    private void initNetsPanel() {
    	// The table is filled from the bundle's own net iterator, with null as the second
    	// argument.
    	m_netsPanel.initTable(m_ahNetlist, null, m_bundleNet.getNetsIter());
    }    
    
    public int getNumOfPanels() {
        return NUM_OF_PANELS;
    }

    public JPanel getPanel(int panelIdx) {
        switch (panelIdx) {
            case NETS_PANEL: return m_netsPanel;
            // Any index other than NETS_PANEL is passed to the base class.
            default: return super.getPanel(panelIdx);
        }
    }

    public String getPanelTitle(int panelIdx) {
        switch (panelIdx) {
            case NETS_PANEL: return "Nets";
            default: return super.getPanelTitle(panelIdx);
        }
    }

    @Override
    public HResource getPanelResource(int panelIdx) {
        HResource resource = null;
        switch (panelIdx) {
            case NETS_PANEL:
                String tip = "Nets";
                resource = PAResourceAtoD.BundleNetPropPanels_NETS;
                break;
            default: resource = super.getPanelResource(panelIdx);
        }
        return resource == null? null: resource;
    }

    @Override
	public void cleanup() {
    	// No null check is made here, so createPropertyPanels must have run before cleanup.
    	m_netsPanel.cleanup();
    	super.cleanup();
    }
 }
