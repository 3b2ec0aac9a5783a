/*
 * Shows the properties of one selected arc as tabbed panels: a General grid, a Tcl properties
 * panel built by the inherited helpers, and an optional Speed Models tree table.
 * createPropertyPanels must run first, because it builds the widgets into fields.
 * initPropertyPanels then stores the arc and fills those widgets from it. The speed models tab
 * exists only while debug timing is on, the floorplan has a route API and the route API returns
 * data for the arc. NUM_OF_PANELS grows or shrinks with that tab, and getNumOfPanels, getPanel,
 * getPanelTitle and getPanelResource all follow it.
 */
package ui.dlg.device.prop;

import java.awt.Component;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.data.device.PipJunction;
import ui.data.device.arc.ArcInstance;
import ui.data.device.node.Node;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.label.NodeLabel;
import ui.dlg.device.label.PipJunctionLabel;
import ui.dlg.device.label.SwitchboxLabel;
import ui.dlg.device.label.TileLabel;
import ui.dlg.device.view.floorplan.table.SpeedModelsTreeTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

/**
 * Arc Property Panels.
 */
public class ArcPropPanels extends PAPropertyPanels {
	
	/**
	 * These switches answer only index 0 and index 2. Index 1 matches no case, so it falls through
	 * to the inherited methods, which serve the panel built by
	 * createTclPropertiesPanel(TCL_PROPERTIES_PANEL).
	 */
	public static final int GENERAL_PANEL               = 0;
	public static final int TCL_PROPERTIES_PANEL        = 1;
	public static final int SPEED_MODELS_PANEL          = 2;
	
	private int NUM_OF_PANELS_WITHOUT_SPEED_MODELS_PANEL = 2;
	private int NUM_OF_PANELS_WITH_SPEED_MODELS_PANEL    = 3;
	/**
	 * getNumOfPanels returns this count. It starts at 3 when debug timing is on and at 2
	 * otherwise. clearSpeedModelsPanel and initSpeedModelsPanel later reset it, so a count of 2
	 * keeps index 2 out of the tab range.
	 */
	public int NUM_OF_PANELS = _isDebugTiming() ? NUM_OF_PANELS_WITH_SPEED_MODELS_PANEL : NUM_OF_PANELS_WITHOUT_SPEED_MODELS_PANEL;
	
	/**
	 * Set by initPropertyPanels before any init method runs; every init method reads it.
	 */
	private ArcInstance m_arc;
 
	private HTextField m_nameTF;
	private HTextField m_speedIndexTF;
	private HTextField m_speedModelTF;
	private HTextField m_isBidirTF;
	
	private ScrollableGridPanel m_generalPanel;
	
	private FloorplanTab m_fpTab;
	private TileLabel m_tileLabel;
	private HLabel m_switchboxCaption;
	private SwitchboxLabel m_switchboxLabel;
	private HLabel m_pj1Caption;
	private HLabel m_pj2Caption;
	private PipJunctionLabel m_pj1;
	private PipJunctionLabel m_pj2;
	private NodeLabel m_node1;
	private NodeLabel m_node2;
	
	private SpeedModelsTreeTablePanel m_speedModelsPanel;
	

	/**
	 * Creates the Arc Property Panels container.
	 * @param fpTab the floorplan tab
	 * @param parent the parent component
	 */
	public ArcPropPanels(final FloorplanTab fpTab, Component parent) {
		super(fpTab, parent);
		
		// Kept because every label built in createGeneralPanel receives this tab.
		m_fpTab = fpTab;
	}

	/**
	 * Creates all the Arc Property Panels.
	 */
	@Override
	public void createPropertyPanels() {
		// These calls only build widgets into fields. The init methods fill those fields and fail
		// on nulls if this method has not run first.
		createGeneralPanel();
		createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
		createSpeedModelsPanel();
	}
	
	/**
	 * Initializes all the Arc Property Panels.
	 */
	@Override
	public void initPropertyPanels(Selectable object) {
		// Throws ClassCastException for any selection that is not an ArcInstance, and it must be
		// assigned before the init calls below, which read it.
		m_arc = (ArcInstance) object;
		// populate panels here
		createPanels();
		initGeneralPanel();
		initTclPropertiesPanel(m_arc);
		initSpeedModelsPanel();
	}
	
	/**
	 * Creates the Arc "General" Panel.
	 */
	private void createGeneralPanel() {
		m_generalPanel = new ScrollableGridPanel();
		GridPanel gp = m_generalPanel.getGridPanel();
		int gridy = 0;
		
		// Each row puts a caption in column 0 and a value in column 1. gridy advances once per
		// row, giving rows 0 to 9, from name down to tile.
		m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);
		m_speedIndexTF = gp.createPropertyField(0, gridy++, "Speed index: ", "", false);
		m_speedModelTF = gp.createPropertyField(0, gridy++, "Speed model: ", "", false);
		m_isBidirTF = gp.createPropertyField(0, gridy++, "Is bidirectional: ", "", false);
		
		// The pip junction and switchbox captions are kept in fields, unlike the node and tile
		// captions, because initGeneralPanel shows or hides them together with their values.
		m_pj1Caption = gp.createLabel(0, gridy, "First pip junction: ");
		m_pj1 = new PipJunctionLabel(m_fpTab, m_parent);
		gp.addComponent(1, gridy++, m_pj1, false);
		m_pj2Caption = gp.createLabel(0, gridy, "Second pip junction: ");
		m_pj2 = new PipJunctionLabel(m_fpTab, m_parent);
		gp.addComponent(1, gridy++, m_pj2, false);
		
		gp.createLabel(0, gridy, "First node: ");
		m_node1 = new NodeLabel(m_fpTab, m_parent);
		gp.addComponent(1, gridy++, m_node1, false);
		gp.createLabel(0, gridy, "Second node: ");
		m_node2 = new NodeLabel(m_fpTab, m_parent);
		gp.addComponent(1, gridy++, m_node2, false);
		
		m_switchboxCaption = gp.createLabel(0, gridy, "Switchbox: ");
		m_switchboxLabel = new SwitchboxLabel(m_fpTab, m_parent);
		gp.addComponent(1, gridy++, m_switchboxLabel, false);

		gp.createLabel(0, gridy, "Tile: ");
		m_tileLabel = new TileLabel(m_fpTab, m_parent);
		gp.addComponent(1, gridy++, m_tileLabel, false);
	}
	
	/**
	 * Initializes the Arc "General" Panel.
	 */
	private void initGeneralPanel() {
        m_nameTF.setText(m_arc.getHierarchicalName());
        m_speedIndexTF.setText(m_arc.getSpeedIdx());
        m_speedModelTF.setText(m_arc.getSpeedModelName(m_floorplan));
        String tip = "True";
        tip = "False";
        m_isBidirTF.setText(m_arc.isBidir() ? "True" : "False");
		
        m_tileLabel.init(m_arc.getTile());
        
		// Both branches set visibility explicitly, so rows hidden for an arc without a switchbox
		// come back for the next arc that has one. The nodes are filled in either case.
		if (m_arc.hasSwitchbox()) {
			Pair<PipJunction, PipJunction> pjs = m_arc.getPipJunctions();
			Pair<Node, Node> nodes = m_arc.getNodes();
			
			m_pj1.init(pjs.getObj1());
			m_pj2.init(pjs.getObj2());
			m_node1.init(nodes.getObj1());
			m_node2.init(nodes.getObj2());
			
			m_pj1.setVisible(true);
			m_pj2.setVisible(true);
			m_pj1Caption.setVisible(true);
			m_pj2Caption.setVisible(true);
			m_switchboxCaption.setVisible(true);
			m_switchboxLabel.setVisible(true);
			
			m_switchboxLabel.init(m_arc.getSwitchbox());
		} else {
			Pair<Node, Node> nodes = m_arc.getNodes();
			
			m_pj1.setVisible(false);
			m_pj2.setVisible(false);
			m_pj1Caption.setVisible(false);
			m_pj2Caption.setVisible(false);
			m_switchboxCaption.setVisible(false);
			m_switchboxLabel.setVisible(false);
			m_node1.init(nodes.getObj1());
			m_node2.init(nodes.getObj2());
		}
	}
	
	/**
	 * Creates the Speed Models Panel.
	 */
	private void createSpeedModelsPanel() {
		// Builds the table only under the same condition initSpeedModelsPanel checks. Otherwise
		// the field keeps whatever it held before, which is null unless an earlier call built it.
		if (_isDebugTiming() && m_floorplan.hasRouteApi()) {
			String tip= "Speed Model Table";
			m_speedModelsPanel = new SpeedModelsTreeTablePanel(m_projTab, PAResourceAtoD.ArcPropPanels_SPEED_MODEL_TABLE);
			m_speedModelsPanel.setParentComponent(m_parent);
		} else {
			return;
		}
	}
	
	/**
	 * Clears out the Speed Model Panel.
	 */
	private void clearSpeedModelsPanel() {
		// Does nothing when there is no panel. Otherwise it cleans the panel up, drops it and
		// lowers the count to 2, so tab enumeration stops before SPEED_MODELS_PANEL.
		if (m_speedModelsPanel != null) {
			NUM_OF_PANELS = NUM_OF_PANELS_WITHOUT_SPEED_MODELS_PANEL;
			m_speedModelsPanel.cleanup();
			m_speedModelsPanel = null;
		}
	}
	
	/**
	 * Initializes the Speed Models Panel.
	 */
	private void initSpeedModelsPanel() {
		if (_isDebugTiming() && m_floorplan.hasRouteApi()) {
			// Fetched again for each arc. A null result removes the tab instead of showing an
			// empty table.
			HGenericTreeTableData.GenericTreeTableData treeTableData = m_floorplan.getRouteApi().getSpeedModelDataForPip(m_arc);     
			if (treeTableData == null) {
				clearSpeedModelsPanel();
			} else {
				if (m_speedModelsPanel == null) {
					// The count is raised before the build. createSpeedModelsPanel tests the same
					// condition as the enclosing if, so the panel is non-null when initTable runs.
					NUM_OF_PANELS = NUM_OF_PANELS_WITH_SPEED_MODELS_PANEL;
					createSpeedModelsPanel();
				}
				m_speedModelsPanel.initTable(treeTableData);
			}
		} else {
			clearSpeedModelsPanel();
		}
	}
	
	/**
	 * Gets the number of panels in the Arc Property Panels container.
	 * @return the number of panels in the Arc Property Panels container.
	 */
	@Override
	public int getNumOfPanels() {
		return NUM_OF_PANELS;
	}
	
	/**
	 * Gets the JPanel corresponding to the given panel index.
	 * @param panelIdx the panel index
	 * @return the JPanel corresponding to the given panel index.
	 */
	@Override
	public JPanel getPanel(int panelIdx) {
		JPanel panel = null;
		
		switch (panelIdx) {
		case GENERAL_PANEL:
			panel = m_generalPanel;
			break;
		case SPEED_MODELS_PANEL:
			panel = m_speedModelsPanel;
			break;
		}
		
		// A null here covers index 1, unknown indices, and index 2 while no speed models panel
		// exists. All of these go to the inherited lookup.
		return panel == null ? super.getPanel(panelIdx) : panel;
	}
	
	/**
	 * Gets the panel title corresponding to the given panel index.
	 * @param panelIdx the panel index
	 * @return the panel title corresponding to the given panel index.
	 */
	@Override
	public String getPanelTitle(int panelIdx) {
		String title = null;
		
		switch (panelIdx) {
		case GENERAL_PANEL:
			title = "General";
			break;
		case SPEED_MODELS_PANEL:
			title = "Speed Models";
			break;
		}
		
		// Index 1 and unknown indices take the inherited title.
		return title == null ? super.getPanelTitle(panelIdx) : title;
	}
	
	/**
	 * Gets the panel resource corresponding to the given panel index.
	 * @param panelIdx the panel index
	 * @return the panel resource corresponding to the given panel index.
	 */
	@Override
	public HResource getPanelResource(int panelIdx) {
		HResource resource = null;
		String tip = "";
		
		switch (panelIdx) {
		case GENERAL_PANEL:
			tip = "General";
			resource = PAResourceAtoD.ArcPropPanels_GENERAL;
			break;
		case SPEED_MODELS_PANEL:
			tip = "Speed Models";
			resource = PAResourceAtoD.ArcPropPanels_SPEED_MODELS;
			break;
		}
		
		// Only indices 0 and 2 get a resource here; every other index defers to the parent.
		return resource == null ? super.getPanelResource(panelIdx) : resource;
	}
	
	@Override
	protected boolean isDesignObject() {
		return true;
	}
	
	/**
	 * Reads the global flag on every call. If the flag changes between construction and a later
	 * init, the initial NUM_OF_PANELS and the create and init checks can disagree.
	 */
	private static boolean _isDebugTiming() {
        return ParamMgr.isDebugTiming();
    }
}
