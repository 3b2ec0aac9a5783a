/*
 * Shows one General page for a NoC traffic path: a name field, selectable labels for master and
 * slave, and a Locked check box. createGeneralPanel builds the fields; initPropertyPanels stores
 * the path and fills them, so the fields must already exist. A toggle of the box goes straight
 * through setLocked to the NoC configuration, which is saved on change. All property panels are
 * then refreshed, so the page never holds pending edits.
 */
package ui.dlg.noc;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.noc.NocConfig;
import ui.data.noc.NocTrafficPath;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

/**
 * Property panel for a NoC traffic path, with one General page showing its name, master, slave
 * and whether its routes are locked. Toggling Locked locks or unlocks the routes at once.
 */
public class NocTrafficPathPropPanels extends PAPropertyPanels {

	// General panel
	public static final int GENERAL_PANEL = 0;

	/**
	 * The page count; GENERAL_PANEL is index 0 of these pages, and the switch statements below
	 * handle only that index.
	 */
	public static final int NUM_OF_PANELS = 1;
	private ScrollableGridPanel m_generalPanel;

	private HTextField m_nameTF;
	private SelectableLabel m_master;
	private SelectableLabel m_slave;
	private HCheckBox m_lockedCB;
	private NocTrafficPath m_trafficPath;

    public NocTrafficPathPropPanels(ProjectTab projTabView, Component parentComp) {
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
    	int gridy = 0;
    	m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);

    	gp.createLabel(0, gridy, "Master");
    	m_master = new SelectableLabel(m_projTab, m_parent);
    	gp.addComponent(1, gridy++, m_master, false);

    	gp.createLabel(0, gridy, "Slave");
    	m_slave = new SelectableLabel(m_projTab, m_parent);
    	gp.addComponent(1, gridy++, m_slave, false);

    	m_lockedCB = gp.createCheckBox(0, gridy, "Locked", false, PAResourceItoN.NocTrafficPathPropPanels_LOCKED, true, true);
    	// Swing fires ActionEvents on user clicks, not on setSelected. So refilling the box in
    	// initGeneralPanel does not lock or unlock anything.
    	m_lockedCB.addActionListener(new ActionListener() {
    		@Override
    		public void actionPerformed(ActionEvent e) {
    			setLocked(m_lockedCB.isSelected());
    		}
    	});
    }

	@Override
	protected void initPropertyPanels(Selectable object) {
		// The path is stored before the fields are filled, because initGeneralPanel and setLocked
		// both read it.
		m_trafficPath = (NocTrafficPath)object;
		createPanels();
        initGeneralPanel();
	}

    /**
     * Also runs on cancel. Locking is offered, as in the NoC menu, only for RSB designs with a
     * NoC configuration and no long task running.
     */
    private void initGeneralPanel() {
    	m_nameTF.setText(m_trafficPath.getName());
    	m_master.init(m_trafficPath.getMaster());
    	m_slave.init(m_trafficPath.getSlave());

    	NocConfig config = m_projTab.getNocConfig();
    	// Without a NoC configuration the box shows unchecked; the next line also disables it in
    	// that case.
    	m_lockedCB.setSelected(config != null && config.isLocked(m_trafficPath));
    	m_lockedCB.setEnabled(config != null && m_projTab.getDesign().isRSB() && !HSystem.isLongTaskRunning());
    }

    /**
     * Locks or unlocks the routes between the path's master and slave; the NoC config is saved
     * only when the call reports a change.
     */
    private void setLocked(boolean lock) {
    	NocConfig config = m_projTab.getNocConfig();
    	// Returns early when there is no configuration or path, or when the lock state already
    	// matches the request. This keeps a repeated toggle from calling the lock routines again.
    	if (config == null || m_trafficPath == null || config.isLocked(m_trafficPath) == lock) {
    		return;
    	}
    	boolean changed;
    	if (lock) {
    		// Both calls take the traffic spec and the path's two endpoints, and return whether
    		// the configuration changed.
    		changed = config.lockRoutesBetween(m_projTab.getNocTrafficSpec(), m_trafficPath.getMaster(), m_trafficPath.getSlave());
    	} else {
    		changed = config.unlockRoutesBetween(m_projTab.getNocTrafficSpec(), m_trafficPath.getMaster(), m_trafficPath.getSlave());
    	}
    	if (changed) {
    		m_projTab.getDesign().saveNocConfig();
    	}
    	// The panels are refreshed whether or not anything changed.
    	m_projTab.getPropertiesView().refreshAllPanels();
    }

	@Override
	public int getNumOfPanels() {
		return NUM_OF_PANELS;
	}

    @Override
    public JPanel getPanel (int panelIdx) {
        // Any index other than GENERAL_PANEL is passed to the superclass.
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
        switch (panelIdx) {
        case GENERAL_PANEL:
    		String tip = "General";
    		return PAResourceItoN.NocTrafficPathPropPanels_GENERAL;
        default:
            return super.getPanelResource(panelIdx);
        }
    }

    @Override
    public void onCancel (int panel) {
        // Cancel refills the fields from the path and the configuration. Lock changes were applied
        // when the box was clicked and are not undone here.
        if (panel == GENERAL_PANEL && m_trafficPath != null) {
        	initGeneralPanel();
        }
        super.onCancel(panel);
    }

    /**
     * Always false: the Locked box applies at once.
     */
    @Override
    public boolean isModified (int panelIdx) {
        return false;
    }
}
