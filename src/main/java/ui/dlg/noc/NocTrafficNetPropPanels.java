/*
 * Shows a read-only "General" tab for a NoC traffic net: its name, source, destination and the
 * channels on its route from the NoC config. createGeneralPanel lays out the fixed rows once, and
 * initGeneralPanel fills them each time the panel is initialised or cancelled. Channel rows come
 * from a label pool kept in m_channelList across calls, so a refill reuses earlier labels instead
 * of adding new ones.
 */
package ui.dlg.noc;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.noc.NocChannel;
import ui.data.noc.NocConfig;
import ui.data.noc.NocTrafficNet;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class NocTrafficNetPropPanels extends PAPropertyPanels {
	
	// General panel
	public static final int GENERAL_PANEL = 0;
	
	public static final int NUM_OF_PANELS = 1;
	private ScrollableGridPanel m_generalPanel;
	
	private HTextField m_nameTF;
	private HTextField m_modeTF;
	private HTextField m_typeTF;
	private NocTrafficNet m_trafficNet;
	/**
	 * This pool holds one label per channel position ever shown; it never shrinks, and labels
	 * beyond the current route are hidden.
	 */
	private ArrayList<SelectableLabel> m_channelList = new ArrayList<SelectableLabel>();
	
	private SelectableLabel m_source;
	private SelectableLabel m_destination;
	
    public NocTrafficNetPropPanels(ProjectTab projTabView, Component parentComp) {
        super(projTabView, parentComp);
    }

    @Override
    protected boolean isDesignObject() {
        return true;
    }

    @Override
    protected void createPropertyPanels () {
    	createGeneralPanel();
    }
    
    private void createGeneralPanel () {
    	m_generalPanel = new ScrollableGridPanel();
    	GridPanel gp = m_generalPanel.getGridPanel();
    	int gridx = 0;
    	int gridy = 0;
    	String tip = "Name";
    	String propName = "Name: ";
    	String propValue = "";
    	m_nameTF = createGridPanelTextField(gp, 0, gridx, gridy++, propName, propValue, null, 
    			PAResourceItoN.NocTrafficNetPropPanels_NAME, true, false);
    	
    	gp.createLabel(gridx, gridy, "Source");
    	m_source = new SelectableLabel(m_projTab, m_parent);
    	gp.addComponent(1, gridy++, m_source, false);
    	
    	gp.createLabel(gridx, gridy, "Destination");
    	m_destination = new SelectableLabel(m_projTab, m_parent);
    	gp.addComponent(1, gridy++, m_destination, false);
    	
    	// The "Channels" caption sits in row 3 with no value component; the channel labels are
    	// added later in column 1, starting at that same row.
    	gp.createLabel(gridx, gridy, "Channels");
    	
    }
 
	@Override
	protected void initPropertyPanels(Selectable object) {
		// The object must be a NocTrafficNet, or the cast throws; createPanels runs first so the
		// fields and labels exist before they are filled.
		m_trafficNet = (NocTrafficNet)object;
		createPanels();
        initGeneralPanel();
	}
	
    private void initGeneralPanel() {
    	m_nameTF.setText(m_trafficNet.getName());
    	m_nameTF.setEditable(false);
    	
    	m_source.init(m_trafficNet.getSource());
    	m_destination.init(m_trafficNet.getTarget());
    	
    	NocConfig config = m_projTab.getNocConfig();
    	// Without a NoC config, only the name, source and destination are updated, and channel
    	// labels from an earlier fill keep their last state.
    	if (config == null) {
    		return;
    	}
    	// The loop expects the route map to hold a list for this net.
    	ArrayList<NocChannel> arr = config.getNetRoute().get(m_trafficNet);
    	// Channel labels start below the three fixed rows
    	int gridy = m_channelList.size()+3;
    	SelectableLabel label;
    	int i=0;
    	for (NocChannel chan : arr) {
    		label = null;
    		// An existing label is reused when index i is in the pool, and otherwise a new one is
    		// placed at the next free row. For example, with a pool of 2 and 4 channels, gridy
    		// starts at 5, labels 0 and 1 are reused, and new labels go to rows 5 and 6.
    		if ((m_channelList.size() - 1) < i) {
    			label = new SelectableLabel(m_projTab, m_parent);
    			m_generalPanel.getGridPanel().addComponent(1, gridy++, label, false); 
    			m_channelList.add(label);
    		}
    		else label = m_channelList.get(i);
    		label.init(chan);
    		label.setVisible(true);
    		i++;
    	}
    	// Pool labels past the current route length are hidden rather than removed, so a later,
    	// longer route can show them again.
    	for (int j=i; j<m_channelList.size(); j++) {
    		m_channelList.get(j).setVisible(false);
    	}
    }
    
	@Override
	public int getNumOfPanels() {
		return NUM_OF_PANELS;
	}
	
    @Override
    public JPanel getPanel (int panelIdx) {
        switch (panelIdx) {
        case GENERAL_PANEL:
        	return m_generalPanel;
        }
        return super.getPanel(panelIdx);
    }
    
    @Override
    public String getPanelTitle (int panelIdx) {
        switch (panelIdx) {
        case GENERAL_PANEL:
        	return "General";
        }
        return super.getPanelTitle(panelIdx);
    }
    
    @Override
    public HResource getPanelResource (int panelIdx) {
    	HResource resource = null;
        String tip = "";
        switch (panelIdx) {
        case GENERAL_PANEL:
    		tip = "General";
    		resource = PAResourceItoN.NocTrafficNetPropPanels_GENERAL;
            break;
        default:
            resource = super.getPanelResource(panelIdx);
            break;
        }
        return resource;
    }
    
    @Override
    public void onApply (int panel) {
        // The general panel's save step runs before the superclass apply for the same index.
        switch (panel) {
        case GENERAL_PANEL:
        	saveGeneralPanel();
            break;
        default:
            break;
        }
        super.onApply(panel);
    }
    
    @Override
    public void onCancel (int panel) {
        // Cancel reruns the fill, which re-reads the name, endpoints and route from the model.
        switch (panel) {
        case GENERAL_PANEL:
        	initGeneralPanel();
            break;
        default:
            break;
        }
        super.onCancel(panel);
    }
    
    @Override
    public boolean isModified (int panelIdx) {
        return false;
    }
    
    private void saveGeneralPanel() {
    }
}
