/*
 * Builds the property-dialog tabs for a selected clock distribution: a General tab whose rows are
 * shown or hidden by which properties the distribution reports, plus optional Clock Loads and
 * Nodes tables. initPropertyPanels casts the selection, fills the General tab at once, decides
 * which optional tabs exist and numbers them, then defers filling the tables to a later Swing
 * event. The tab index fields are shared state read by getNumOfPanels, getPanel, getPanelTitle and
 * getPanelResource, so those answers only match the current selection after initPropertyPanels has
 * run for it.
 */
package ui.dlg.device.prop;

import java.awt.Component;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.Instance;
import ui.data.Selectable;
import ui.data.device.clock.ClockDistribution;
import ui.data.device.clock.ClockDistribution.ClockDistributionProperty;
import ui.data.device.node.Node;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.table.NodeTablePanel;
import ui.dlg.device.view.floorplan.label.InstTermLabel;
import ui.dlg.device.view.floorplan.label.NetLabel;
import ui.dlg.device.view.floorplan.table.InstTermTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.clockUtilization.GenericNetlistReportCellInfo;

public class ClockDistributionPropPanels extends PAPropertyPanels {
	private FloorplanTab m_fpTab;
	private static final int GENERAL_PANEL = 0;
	/**
	 * Not constant despite the name: initPropertyPanels rewrites this and NODES_PANEL for each
	 * selection, with -1 meaning the tab is absent.
	 */
	private int CLOCK_LOADS_PANEL = 1;
	private int NODES_PANEL = 2;
	
	public static final int NUM_OF_PANELS = 3;
	
	private ClockDistribution m_clockDistribution; 
	private ScrollableGridPanel m_generalPanel;
	private HTextField m_nameTF;
	private HTextField m_usedTF;
	private HTextField m_availableTF;
	private HTextField m_loadClockRegionTF;
	private HTextField m_clockLoadsTF;
	private HLabel m_driverPinText;
	private InstTermLabel m_driverPinLabel;
	private HLabel m_netText;
	private NetLabel m_netLabel;
	
	private NodeTablePanel m_nodesPanel;
	private InstTermTablePanel m_clockLoadsPanel;
	/**
	 * Built from the CLOCKLOADS cell pointers in initClockLoadsPanel; stays null until that runs
	 * with at least one pointer.
	 */
	private ArrayList<InstTerm> m_clockLoads;
	/**
	 * Filled by canShowNodesPanel and read later by the deferred initNodesPanel.
	 */
	private ArrayList<Node> m_nodes;
	
	public ClockDistributionPropPanels(FloorplanTab fpTab, Component parent) {
		super(fpTab, parent);
		m_fpTab = fpTab;
	}
	
	@Override
	protected void createPropertyPanels() {
		createGeneralPanel();
		createClockLoadsPanel();
		createNodePanel();
	}
	
	@Override
	protected void initPropertyPanels(Selectable sel) {
		m_clockDistribution = (ClockDistribution) sel;
		createPanels();
		initGeneralPanel();

		// Optional tabs take consecutive indices after General at 0. Example: no clock loads but
		// some nodes gives CLOCK_LOADS_PANEL = -1 and NODES_PANEL = 1, so getNumOfPanels reports
		// two tabs, 0 and 1.
		int index = 0;
		boolean canShowClockLoadsPanel = canShowClockLoadsPanel();
		int clockLoadsIdx;
		if (canShowClockLoadsPanel) {
			clockLoadsIdx = ++index;
		} else {
			clockLoadsIdx = -1;
		}
		CLOCK_LOADS_PANEL = clockLoadsIdx;
		// Besides answering, canShowNodesPanel fills m_nodes, which the deferred initNodesPanel
		// depends on.
		boolean canShowNodesPanel = canShowNodesPanel();
		int nodesIdx;
		if (canShowNodesPanel) {
			nodesIdx = ++index;
		} else {
			nodesIdx = -1;
		}
		NODES_PANEL = nodesIdx;
			
		// Table contents are built after this method returns; the two flags are captured so the
		// deferred code fills only the tabs that were counted above.
		SwingUtilities.invokeLater(() -> {
			if (canShowClockLoadsPanel) {
				initClockLoadsPanel();
			}
			if (canShowNodesPanel) {
				initNodesPanel();
			}
		});
	}

	private void createGeneralPanel() {
		m_generalPanel = new ScrollableGridPanel();
		GridPanel gp = m_generalPanel.getGridPanel();
		int gridy = 0;
		
		// Rows go top to bottom by gridy; the driver pin and net rows put a caption in column 0
		// and a label in column 1 of the same row, so gridy advances only after the label is
		// added.
		m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);
		m_usedTF = gp.createPropertyField(0, gridy++, "Used: ", "", false);
		m_availableTF = gp.createPropertyField(0, gridy++, "Available: ", "", false);
		m_clockLoadsTF = gp.createPropertyField(0, gridy++, "Clock Loads: ", "", false);
		m_driverPinText = gp.createLabel(0, gridy, "Driver Pin: ");
		m_driverPinLabel = new InstTermLabel(m_fpTab, m_parent);
		gp.addComponent(1, gridy++, m_driverPinLabel, false);
		m_netText = gp.createLabel(0, gridy, "Net: ");
		m_netLabel = new NetLabel(m_fpTab, m_parent);
		gp.addComponent(1, gridy++, m_netLabel, false);
		m_loadClockRegionTF = gp.createPropertyField(0, gridy++, "Load Clock Region: ", "", false);
	}

	private void initGeneralPanel() {
		m_nameTF.setText(m_clockDistribution.getName());
		LinkedHashMap<ClockDistributionProperty, GenericNetlistReportCellInfo> properties = m_clockDistribution.getProperties();
		// Each row is visible whenever its key is in the property map, even if the value is not
		// valid and the field stays empty.
		if (!properties.keySet().contains(ClockDistributionProperty.USED)) {
			m_usedTF.setVisible(false);
		} else {
			m_usedTF.setVisible(true);
		}
		if (!properties.keySet().contains(ClockDistributionProperty.AVAILABLE)) {
			m_availableTF.setVisible(false);
		} else {
			m_availableTF.setVisible(true);
		}
		if (!properties.keySet().contains(ClockDistributionProperty.CLOCKLOADS)) {
			m_clockLoadsTF.setVisible(false);
		} else {
			m_clockLoadsTF.setVisible(true);
		}
		if (!properties.keySet().contains(ClockDistributionProperty.DRIVERPIN)) {
			m_driverPinText.setVisible(false);
			m_driverPinLabel.setVisible(false);
		} else {
			m_driverPinText.setVisible(true);
			m_driverPinLabel.setVisible(true);
		}
		if (!properties.keySet().contains(ClockDistributionProperty.NET)) {
			m_netText.setVisible(false);
			m_netLabel.setVisible(false);
		} else {
			m_netText.setVisible(true);
			m_netLabel.setVisible(true);
		}
		if (!properties.keySet().contains(ClockDistributionProperty.LOADCLOCKREGION)) {
			m_loadClockRegionTF.setVisible(false);
		} else {
			m_loadClockRegionTF.setVisible(true);
		}
		// Only the text fields are reset here; the driver pin and net labels change only when a
		// new value arrives below.
		m_usedTF.setText("");
		m_availableTF.setText("");
		m_clockLoadsTF.setText("");
		m_loadClockRegionTF.setText("");
		for (Map.Entry<ClockDistributionProperty, GenericNetlistReportCellInfo> entry : properties.entrySet()) {
			GenericNetlistReportCellInfo cellInfo = entry.getValue();
			// Text fields are cleared above, so a property with an invalid value shows an empty
			// field.
			if (Strings.isValid(cellInfo.getValue())) {
				if (entry.getKey().equals(ClockDistributionProperty.USED)) {
					m_usedTF.setText(cellInfo.getValue());
				} else if (entry.getKey().equals(ClockDistributionProperty.AVAILABLE)) {
					m_availableTF.setText(cellInfo.getValue());
				} else if (entry.getKey().equals(ClockDistributionProperty.CLOCKLOADS)) {
					m_clockLoadsTF.setText(cellInfo.getValue());
				} else if (entry.getKey().equals(ClockDistributionProperty.DRIVERPIN)) {
					// The label is set only when the cell refers to exactly one object; zero or
					// several pointers leave it as it was.
					if (cellInfo.getCPtrs().size() == 1) {
						m_driverPinLabel.init(new InstTerm(cellInfo.getCPtrs().get(0)));
					}
				} else if (entry.getKey().equals(ClockDistributionProperty.NET)) {
					if (cellInfo.getCPtrs().size() == 1) {
						m_netLabel.init(new Net(cellInfo.getCPtrs().get(0)));
					}
				} else if (entry.getKey().equals(ClockDistributionProperty.LOADCLOCKREGION)) {
					m_loadClockRegionTF.setText(cellInfo.getValue());
				}
			}
		}
	}
	
	private void createNodePanel() {
		m_nodesPanel = new NodeTablePanel(m_fpTab);
		m_nodesPanel.setParentComponent(m_parent);
	}
	
	/**
	 * Keeps just the Node objects among the distribution's selectables, in their given order, and
	 * reports whether any were found.
	 */
	private boolean canShowNodesPanel() {
		List<Selectable> selectables = m_clockDistribution.getSelectableObjects();
		m_nodes = new ArrayList<>();

		for (Selectable selectable : selectables) {
			if (selectable instanceof Node) {
				m_nodes.add((Node) selectable);
			}
		}
		
		return m_nodes.size() > 0;
	}
	
	private void initNodesPanel() {
		if (m_nodes.size() > 0) {
			// The name set here is what getPanelTitle later returns for this tab.
			m_nodesPanel.setName("Nodes");
			m_nodesPanel.initSelectableTable(m_nodes.iterator());
		}
	}
	
	private void createClockLoadsPanel() {
		// The anonymous subclass fixes the tab title to "Clock Loads" by overriding getName.
		m_clockLoadsPanel = new InstTermTablePanel(m_fpTab, true, false, true, true) {
			@Override
			public String getName() {
				return "Clock Loads";
			}
		};
		m_clockLoadsPanel.setParentComponent(m_parent);
	}
	
	/**
	 * Returns true on the first CLOCKLOADS entry that has a valid value and at least one pointer;
	 * a valid count with an empty pointer list keeps the tab hidden.
	 */
	private boolean canShowClockLoadsPanel() {
		LinkedHashMap<ClockDistributionProperty, GenericNetlistReportCellInfo> properties = m_clockDistribution.getProperties();
		for (Map.Entry<ClockDistributionProperty, GenericNetlistReportCellInfo> entry : properties.entrySet()) {
			GenericNetlistReportCellInfo cellInfo = entry.getValue();
			if (Strings.isValid(cellInfo.getValue())) {
				if (entry.getKey().equals(ClockDistributionProperty.CLOCKLOADS)) {
					List<Long> cPtrs = cellInfo.getCPtrs();
					if (cPtrs.size() > 0) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Checks the same conditions as canShowClockLoadsPanel, turns each pointer into an InstTerm in
	 * pointer order, and fills the table only if the resulting list is non-empty.
	 */
	private void initClockLoadsPanel() {
		LinkedHashMap<ClockDistributionProperty, GenericNetlistReportCellInfo> properties = m_clockDistribution.getProperties();
		for (Map.Entry<ClockDistributionProperty, GenericNetlistReportCellInfo> entry : properties.entrySet()) {
			GenericNetlistReportCellInfo cellInfo = entry.getValue();
			if (Strings.isValid(cellInfo.getValue())) {
				if (entry.getKey().equals(ClockDistributionProperty.CLOCKLOADS)) {
					List<Long> cPtrs = cellInfo.getCPtrs();
					if (cPtrs.size() > 0) {
						m_clockLoads = new ArrayList<>();
						for (Long cPtr : cPtrs) {
							m_clockLoads.add(new InstTerm(cPtr));
						}
					}
				}
			}
		}
		if (m_clockLoads != null && m_clockLoads.size() > 0) {
			m_clockLoadsPanel.initTable(m_fpTab.getNetlist(), m_clockLoads.iterator(), (Instance) null);
		}
	}
	
	@Override
	public int getNumOfPanels() {
		// Starts from all three tabs and drops one for each optional tab marked -1, so the result
		// is 1, 2 or 3.
		int numOfpanels = NUM_OF_PANELS;
		if (CLOCK_LOADS_PANEL == -1) {
			numOfpanels--;
		}
		if (NODES_PANEL == -1) {
			numOfpanels--;
		}
		return numOfpanels;
	}

	@Override
	public JPanel getPanel(int panelIdx) {
		JPanel panel = null;
		if (panelIdx == GENERAL_PANEL) {
			panel = m_generalPanel;
		} else if (panelIdx == CLOCK_LOADS_PANEL) {
			panel = m_clockLoadsPanel;
		} else if (panelIdx == NODES_PANEL) {
			panel = m_nodesPanel;
		}
		
		// Any index not matched here, including ones past the visible tabs, is left to the
		// superclass.
		return panel == null ? super.getPanel(panelIdx) : panel;
	}

	@Override
	public String getPanelTitle(int panelIdx) {
		String title = null;
		if (panelIdx == GENERAL_PANEL) {
			title = m_generalPanel.getName();
		} else if (panelIdx == CLOCK_LOADS_PANEL) {
			title = m_clockLoadsPanel.getName();
		} else if (panelIdx == NODES_PANEL) {
			title = m_nodesPanel.getName();
		} 
		
		// A null panel name also falls back to the superclass title.
		return title == null ? super.getPanelTitle(panelIdx) : title;
	}
	
	@Override
	public HResource getPanelResource(int panelIdx) {
		HResource resource = null;
		String tip = "";
		if (panelIdx == GENERAL_PANEL) {
			tip = "General";
			resource = PAResourceAtoD.ClockDistributionPropPanels_GENERAL;
		} else if (panelIdx == CLOCK_LOADS_PANEL) {
			tip = "Clock Loads";
			resource = PAResourceAtoD.ClockDistributionPropPanels_CLOCK_LOADS;
		} else if (panelIdx == NODES_PANEL) {
			tip = "Nodes";
			resource = PAResourceAtoD.ClockDistributionPropPanels_NODES;
		}
		
		return resource == null ? super.getPanelResource(panelIdx) : resource;
	}
	
	@Override
	protected boolean isDesignObject() {
		return true;
	}
	
	@Override
	public void cleanup() {
		m_nodesPanel.cleanup();
		super.cleanup();
	}
}
