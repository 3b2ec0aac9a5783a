package ui.dlg.labtools;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.labtools.HardwareCsMc;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

/**
 * Common class for the HardwareCsMc General properties panels.
 */
public abstract class HardwareCsMcPropPanels extends PAPropertyPanels {
	public HardwareCsMcPropPanels(ProjectTab tab, Component parent) {
		super(tab, parent);
	}

	//
	// Constants related with the panels
	//

	protected static final int GENERAL_PANEL                = 0;
	protected static final int TCL_PROPERTIES_PANEL         = 1;
	protected static final int CONFIGURATION_PANEL          = 2;
	protected static final int NUM_PANELS                   = 3;

	//
	// Fundamental data
	//

	/** The CS MC whose properties are shown. */
	protected HardwareCsMc m_csMc;

	//
	// Panels
	//

	/** General Panel. */
	protected ScrollableGridPanel m_generalPanel;

	/** Config Panel. */
	protected ScrollableGridPanel m_configPanel;

	//
	// Active Components of the Panels
	//

	/** Name of the CS MC. */
	protected HTextField m_nameTF;

	/** Status of the CS Mc. */
	protected HTextField m_mainDdrmcStatusTF;
	
	/** Config info text fields. */
	protected ArrayList<HTextField> m_configTFs;
	
	/** Multiline message HTMLlabel */
	protected HMultilineLabel m_messageML;


	//
	// Creation methods
	//

	/**
	 * Creates the General panel.
	 */
	protected void createGeneralPanel() {
		m_generalPanel = new ScrollableGridPanel();
	}
	
	protected void createConfigPanel() {
		m_configPanel = new ScrollableGridPanel();
		m_configPanel.setName("Configuration");
		
		GridPanel gp = m_configPanel.getGridPanel();
		m_configTFs = new ArrayList<HTextField>();
		int gridy = 0;
		// One read-only property field is created per config entry, in index order, each on its
		// own grid row starting at 0.
		int configInfoSize = m_csMc.getConfigInfoSize();
		for(int i=0;i<configInfoSize;i++) {
			m_configTFs.add(gp.createPropertyField(0, gridy++, 
					m_csMc.getConfigInfoKey(i),
					m_csMc.getConfigInfoValue(i),
					false));
		}
	}

	/**
	 * Initializes the General panel based on the current CS MC.
	 */
	protected void initGeneralPanel() {
		// General panel
		if(m_nameTF != null) {
			m_nameTF.setText(m_csMc.getDisplayName());
		}
		
		if(m_mainDdrmcStatusTF != null) {
			m_mainDdrmcStatusTF.setText(m_csMc.getCalStatus());
		}

		if(m_messageML != null) {
			m_messageML.setText(m_csMc.getCalMsg());
		}
	}
	
	protected void initConfigPanel() {
		// The panel may be initialised before createConfigPanel has run, so it is created here on
		// demand.
		if(m_configPanel == null) {
			m_configPanel = new ScrollableGridPanel();
		}
		boolean bRedo = false;

		int configInfoSize = m_csMc.getConfigInfoSize();
		// A changed entry count invalidates the existing fields, so the panel is cleared and
		// rebuilt; with the same count only the values are refreshed in place, keeping keys from
		// the first build.
		if(m_configTFs == null || m_configTFs.size() != configInfoSize ) {
			m_configTFs = new ArrayList<HTextField>();

			m_configPanel.clearAll();
			bRedo = true;
		}


		GridPanel gp = m_configPanel.getGridPanel();
		int gridy = 0;
		for(int i=0;i<configInfoSize;i++) {
			if(bRedo) {
				m_configTFs.add(gp.createPropertyField(0, gridy++, 
						m_csMc.getConfigInfoKey(i),
						m_csMc.getConfigInfoValue(i),
						false));
			}
			else {
				// Assumes field i still matches entry i; this holds only while the entry order is
				// stable between refreshes.
				m_configTFs.get(i).setText(m_csMc.getConfigInfoValue(i));
			}
		}
	}
	
	
	/**
	 * Returns if object is a design object. Returns always false
	 */
	protected boolean isDesignObject() {
	    return false;
	}

	//
	// Override methods
	//

	/**
	 * Creates all the panels and sets them.
	 */
	protected void createPropertyPanels() {
		// Order matters: createConfigPanel reads m_csMc, which must be set before the panels are
		// created.
		createGeneralPanel();

		createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
		createConfigPanel();
	}

	/**
	 * Initialize General panel upon new selection.
	 * @param s The new selection.
	 */
	public void updatePanelValues(Selectable s) {
		initPropertyPanels(s);
	}

	/**
	 * Returns the number of panels.
	 * @return The number of panels.
	 */
	public int getNumOfPanels() {
		return NUM_PANELS;
	}

	/**
	 * Returns the panel shown in client area when the specified panel index is selected in tree.
	 * @param panelIdx The panel index.
	 * @return The panel that is displayed in client area.
	 */
	public JPanel getPanel(int panelIdx) {
		// Indexes other than general and configuration, including the Tcl properties panel, go to
		// the base class.
		if(panelIdx == GENERAL_PANEL) {
			return m_generalPanel;
		} else if (panelIdx == CONFIGURATION_PANEL) {
			return m_configPanel;
		}
		return super.getPanel(panelIdx);
	}

	/**
	 * Returns the title that is used as tab title or client area label for panels.
	 * @param panelIdx The panel index whose title is requested.
	 * @return The title of the panel.
	 */
	public String getPanelTitle(int panelIdx) {
		if(panelIdx == GENERAL_PANEL) {
			// The general panel is given no name here, so its title is whatever the panel reports
			// unless a subclass names it.
			return m_generalPanel.getName();
		} else if (panelIdx == CONFIGURATION_PANEL) {
			return m_configPanel.getName();
		}
		return super.getPanelTitle(panelIdx);
	}

	/**
	 * Returns the resource that contains all information necessary for tree panel item. Icons and Tooltip text compose the resource.
	 * @param panelIdx The panel index for which item resource is requested.
	 * @return The resource object that is used by tree panel as labels & icons.
	 */
	public HResource getPanelResource(int panelIdx) {
		HResource resource = null;
		if(panelIdx == GENERAL_PANEL) {
			String tip = "General";
			resource = PAResourceEtoH.HardwareCsMcPropPanels_GENERAL;
		} else if (panelIdx == CONFIGURATION_PANEL) {
			String tip = "Configuration";
			resource = PAResourceEtoH.HardwareCsMcPropPanels_CONFIGURATION;
		}
		// Falls back to the base class when the index is neither panel handled here.
		return resource != null ? resource : super.getPanelResource(panelIdx);
	}
	
	/**
	 * Used to determine if the Apply button should be enabled for the Panel
	 * 
	 * @return true if changes for component can be applied
	 */
	public boolean canApplyChanges() {
	    // The panels are display-only, so Apply is never enabled.
	    return false;
	}
}
