/*
 * Builds a navigable timing report for datasheet results. init() is called from the superclass
 * constructor. It builds a root tree node holding an info panel and one child for each table the
 * results contain: input ports, output ports, combinational delays, setup between clocks, and
 * three bus categories grouped by clock. Each section panel is stored by name in a shared map, and
 * then every panel is added to the sections holder. The constructor then selects the default node
 * that init() recorded. The static add helpers only append to the root they are given and to the
 * map they are given.
 */
package ui.views.timing.datasheet;

import java.util.HashMap;
import java.util.Map;

import ui.data.timing.DatasheetBus;
import ui.data.timing.DatasheetResults;
import ui.data.timing.TimingResults;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.ReportNavigationHolder;
import ui.utils.swing.navigablereport.ReportNavigationTree;
import ui.utils.swing.navigablereport.ReportNavigationTreeNode;
import ui.utils.swing.navigablereport.ReportSectionInfo;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.timing.NavigableTimingReportTab;
import ui.views.timing.TimingReportNavigationTreeNode;
import ui.views.timing.TimingResultsView;

/**
 * Class for displaying the timing datasheet results.
 */
public class DatasheetResultsTab extends NavigableTimingReportTab {

	// set from init(), which runs inside the super constructor
	private ReportNavigationTreeNode m_defaultSelectNode;
		
	/**
	 * m_defaultSelectNode must stay without an initializer. An explicit "= null" would run after
	 * super() returns and wipe out the node that init() stored.
	 */
	public DatasheetResultsTab(Object reportData, TimingResultsView timingView, boolean isClosable) {
		super(reportData, timingView, isClosable);
		if (m_defaultSelectNode != null) m_navigatorTree.selectSection(m_defaultSelectNode);
	}		

	@Override
	protected String getReportType() {
		return "Datasheet";
	}

	@Override
	protected String getViewType() {
		return "_datasheet_view";
	}
	
	@Override
	protected ReportNavigationHolder createReportNavigationHolder(ReportNavigationTree reportNavigationTree) {
		return new DatasheetNavigationHolder(this, reportNavigationTree);
	}

	@Override
	protected double getSplitPaneProportions() {
		return 0.2;
	}
	
	/**
	 * Does nothing when the timing result holds no datasheet results.
	 */
	@Override
	public void saveReportToFile(String reportFileName) {
		DatasheetResults datasheetResults = getTimingResult().datasheetResults();
		if (datasheetResults == null) {
			return;
		}
		
		datasheetResults.saveResults(reportFileName);
	}
	
	/**
	 * Toolbar holder for the datasheet view, with the standard buttons and a save button, both
	 * keyed by this tab's view type.
	 */
	class DatasheetNavigationHolder extends ReportNavigationHolder {
		public DatasheetNavigationHolder(NavigableReportTab navigableReportTab, ReportNavigationTree reportNavigationTree) {
			super(navigableReportTab, reportNavigationTree);
		}

		@Override
		protected HToolBar createToolbar() {
			m_toolBar = new HToolBar(PAViews.TIMING_RESULTS, getNavigableReportTab().getBaseTab());
			m_toolBar.setOrientation(0);
			addStandardButtons(DatasheetResultsTab.this.getViewType());
			addSaveButton(DatasheetResultsTab.this.getViewType());
			return m_toolBar;
		}	
	}

	/**
	 * Returns null, so no tree is built, when there is no timing result, when the result is not a
	 * datasheet result, or when it has no datasheet data.
	 */
	@Override
	protected TimingReportNavigationTreeNode init() {
		TimingResults timingRes = getTimingResult();
		if (timingRes == null || timingRes.getType() != TimingResults.Type.DATA_SHEET_RESULTS) {
			return null;
		}
		
		DatasheetResults results = timingRes.datasheetResults();
		if (results == null) {
			return null;
		}
		m_tclCommand = results.getCmdStr();
		
		// The map is created only if it does not already exist, because this method runs before
		// this subclass's constructor body.
		if (m_sectionNameToDisplayPanel == null) {
			m_sectionNameToDisplayPanel = new HashMap<String, ReportSectionPanel>();
		}
		
		TimingReportNavigationTreeNode rootNode = new TimingReportNavigationTreeNode(new ReportSectionInfo("Root", (Integer) null), true, false, true);

		// The order of the add calls below sets the order of the child nodes under the root.
		addInfoPanel(rootNode, results);
		// input ports setup/hold timing table
		m_defaultSelectNode = addPorts(rootNode, results, true, m_sectionNameToDisplayPanel, getFloorplanTab());
		// output ports clock to output timing table
		ReportNavigationTreeNode node = addPorts(rootNode, results, false, m_sectionNameToDisplayPanel, getFloorplanTab());
		// If there is no input table, the output-port node becomes the default. If neither table
		// exists, the node stays null and the constructor selects nothing.
		if (m_defaultSelectNode == null) {
			m_defaultSelectNode = node;
		}
		// port to port timing table
		addPort2Port(rootNode, results, m_sectionNameToDisplayPanel, getFloorplanTab());
		// inter clock timing table
		addInterClock(rootNode, results, m_sectionNameToDisplayPanel, getFloorplanTab());
		// input buses setup/hold timing tables
		addBuses(rootNode, results, DatasheetBus.BusType.INPUT, m_sectionNameToDisplayPanel, getFloorplanTab());
		// output buses clock to output timing tables
		addBuses(rootNode, results, DatasheetBus.BusType.OUTPUT, m_sectionNameToDisplayPanel, getFloorplanTab());
		// group buses
		addBuses(rootNode, results, DatasheetBus.BusType.GROUP, m_sectionNameToDisplayPanel, getFloorplanTab());

		// Panels are added in HashMap iteration order, which is unspecified and does not follow
		// the tree order.
		for (Map.Entry<String, ReportSectionPanel> entry : m_sectionNameToDisplayPanel.entrySet()) {
			m_sectionsHolder.addSection(entry.getValue());
		}
		
		return rootNode;
	}
	
	/**
	 * Adds one input or output port section, but only when that table exists. Returns its node for
	 * default selection, or null when the table is absent.
	 */
	public static ReportNavigationTreeNode addPorts(TimingReportNavigationTreeNode rootNode, DatasheetResults results, boolean isInput, HashMap<String, ReportSectionPanel> sectionToDisplayPanel, FloorplanTab fpTab) {
		TimingReportNavigationTreeNode node = null;
		// timing panel
		if ((isInput  && results.hasInputTable()) ||
		    (!isInput && results.hasOutputTable())) {
			ReportSectionPanel panel;
			panel = new DatasheetIOSectionPanel(fpTab, 
					(isInput ? "Input Ports Setup/Hold" : "Output Ports Clock-to-out"),
					results, isInput);
			sectionToDisplayPanel.put(panel.getSectionName(), panel);
			
			node = new TimingReportNavigationTreeNode(new ReportSectionInfo(panel.getSectionName(), (Integer) null), false);
			rootNode.add(node);
		}
		return node;
	}
	
	public static void addPort2Port(TimingReportNavigationTreeNode rootNode, DatasheetResults results, HashMap<String, ReportSectionPanel> sectionToDisplayPanel, FloorplanTab fpTab) {
		// timing panel
		if (results.hasPort2PortTable()) {
			DatasheetPort2PortSectionPanel port2PortPanel;
			port2PortPanel = new DatasheetPort2PortSectionPanel(fpTab, "Combinational Delays", results);
			sectionToDisplayPanel.put(port2PortPanel.getSectionName(), port2PortPanel);
			
			TimingReportNavigationTreeNode node = new TimingReportNavigationTreeNode(new ReportSectionInfo(port2PortPanel.getSectionName(), (Integer) null), false);
			rootNode.add(node);
		}
	}
	
	public static void addInterClock(TimingReportNavigationTreeNode rootNode, DatasheetResults results, HashMap<String, ReportSectionPanel> sectionToDisplayPanel, FloorplanTab fpTab) {
		// timing panel
		if (results.hasInterClockTable()) {
			DatasheetInterClockSectionPanel interClockPanel;
			interClockPanel = new DatasheetInterClockSectionPanel(fpTab, "Setup between Clocks", results);
			sectionToDisplayPanel.put(interClockPanel.getSectionName(), interClockPanel);
			
			TimingReportNavigationTreeNode node = new TimingReportNavigationTreeNode(new ReportSectionInfo(interClockPanel.getSectionName(), (Integer) null), false);
			rootNode.add(node);
		}
	}
	
	/**
	 * An empty or negative bus count adds nothing, not even the category node. Otherwise buses are
	 * placed under one node per "Clocked by <clock>" string, and buses that share a clock share
	 * that node.
	 */
	public static void addBuses(TimingReportNavigationTreeNode rootNode, DatasheetResults results, DatasheetBus.BusType busType, HashMap<String, ReportSectionPanel> sectionToDisplayPanel, FloorplanTab fpTab) {
		int numBuses = 0;
		switch (busType) {
		case INPUT:		numBuses = results.numInputBusTables();		break;
		case OUTPUT:	numBuses = results.numOutputBusTables();	break;
		case GROUP:		numBuses = results.numGroupBusTables();		break;
		default: break;
		}
		if (numBuses <= 0) {
			return;
		}
		
		String busNodeName = "";
		switch (busType) {
		case INPUT:		busNodeName = "Setup/Hold for Input Buses";		break;
		case OUTPUT:	busNodeName = "Max/Min Delays for Output Buses";break;
		case GROUP:		busNodeName = "Max/Min Delays for Groups";		break;
		default: break;
		}
		TimingReportNavigationTreeNode busNode = new TimingReportNavigationTreeNode(new ReportSectionInfo(busNodeName, (Integer) null), true);
		rootNode.add(busNode);
				
		HashMap<String, TimingReportNavigationTreeNode> clockNodeMap = new HashMap<String, TimingReportNavigationTreeNode>();
		TimingReportNavigationTreeNode clockNode = null;
		
		for (int i = 0; i < numBuses; i++) {
			DatasheetBus bus = null;
			switch (busType) {
			case INPUT:		bus = results.getInputBus(i);	break;
			case OUTPUT:	bus = results.getOutputBus(i);	break;
			case GROUP:		bus = results.getGroupBus(i);	break;
			default: break;
			}
			// A null bus is skipped and gets no node.
			if (bus == null) {
				continue;
			}
			// The bus is given its category before its panel is built.
			bus.setBusType(busType);
			
			String clockedBy = "Clocked by " + bus.getClockedBy();
			clockNode = clockNodeMap.get(clockedBy);
			if (clockNode == null || !clockNode.getSectionDisplayName().equals(clockedBy)) { 
				clockNode = new TimingReportNavigationTreeNode(new ReportSectionInfo(clockedBy, (Integer) null), true);
				busNode.add(clockNode);
				clockNodeMap.put(clockedBy, clockNode);
			}
		
			// For example, category "Max/Min Delays for Groups", clock "clk" and bus "g1" give
			// "Max/Min Delays for Groups - Clocked by clk - g1". This name is passed through
			// uniqueSectionName with the existing sections before it becomes the map key.
			String sectionName = createBusDisplayName(busNode.getSectionDisplayName(), clockedBy, bus);
			sectionName = NavigableTimingReportTab.uniqueSectionName(sectionName, sectionToDisplayPanel);
			DatasheetBusSectionPanel busPanel = new DatasheetBusSectionPanel(fpTab, sectionName, results, bus);
			sectionToDisplayPanel.put(sectionName, busPanel);
	
			// Searches backward from the end for the bus name, so the tree shows just "g1", plus
			// anything that follows it in the section name. The full name stays the section key.
			String nodeName = sectionName.substring(sectionName.lastIndexOf(bus.getBusName(), sectionName.length()));
			TimingReportNavigationTreeNode node = new TimingReportNavigationTreeNode(new ReportSectionInfo(sectionName, nodeName, null), false);
			clockNode.add(node);
		}
	}	
	private static String createBusDisplayName(String categoryName, String clockName, DatasheetBus bus) {
		return categoryName + " - " + clockName + " - " + bus.getBusName();
	}
}
