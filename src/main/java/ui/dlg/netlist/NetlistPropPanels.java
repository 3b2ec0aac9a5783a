package ui.dlg.netlist;

import java.awt.Component;

import javax.swing.JPanel;

import ui.data.Netlist;
import ui.data.Selectable;
import ui.data.common.XMLElement;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.device.view.floorplan.table.NetTablePanel;
import ui.frmwork.resource.HResource;
import ui.project.Design;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.views.ProjectTab;

/**
 * The Property panels for a Netlist object.
 * 
 *
 */
public class NetlistPropPanels extends PAPropertyPanels {
	// statistics panel
	public final static int STATS_PANEL = 0;
	/**
	 * Panel indexes follow display order: statistics 0, TCL properties 1, I/O nets 2, giving
	 * NUM_OF_PANELS of 3.
	 */
	private final static int TCL_PROPERTIES_PANEL = STATS_PANEL+1;

	// Inputs/Outputs panel
	private final static int IO_NETS_PANEL = TCL_PROPERTIES_PANEL+1;
	
	// number of property panels
	public final static int NUM_OF_PANELS = IO_NETS_PANEL + 1;
	
	/** the netlist being viewed */
	private Netlist m_thisNetlist;
	
	/** panel for inputs and outputs */
	private NetTablePanel m_ioNetsPanel;
	
	/** reference to the XMLElement (used to transfer data between the construct and finished steps) */
	private XMLElement m_element;

	/**
	 * Constructor for the NetlistPropPanels class.
	 * @param tab the project tab associated with this panel
	 * @param parent the parent component
	 */
	public NetlistPropPanels(ProjectTab tab, Component parent) {
		super(tab, parent);
		m_project = tab.getProject();
	}
	
	/**
	 * creates the panels used to view the Netlist
	 */
	@Override
	public void createPropertyPanels() {
		// create the statistics panel
		createStatsPanel();
		// create the TCL properties panel
		createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
		// create the inputs/outputs panel
		createIONetsPanel();
	}
	
	/**
	 * initializes the property panels.
	 * @param object the Netlist to be viewed
	 */
	public void initPropertyPanels(Selectable object) {
		// remember this netlist object
		m_thisNetlist = (Netlist) object;
		
		// create/reuse all the panels
		createPanels();
		
		// Each panel must be created by createPanels before it is initialized here.
		initStatsPanel();
		initTclPropertiesPanel(m_project.getCurrentDesign());
		initIONetsPanel();
	}
	
	
	/** creates the components used for displaying inputs/outputs */
	private void createIONetsPanel() {
		m_ioNetsPanel = new NetTablePanel(m_projTab, false, false, false, true);
		m_ioNetsPanel.setParentComponent(m_parent);
		
	}
	
	/** Initializes the inputs/outputs panel. */
	private void initIONetsPanel() {
		// The I/O nets are taken from the floorplan, not from the netlist being viewed.
		m_ioNetsPanel.initTable(m_ahNetlist, null, m_floorplan.getAllIONets().iterator());
		
	}
	
	/**
	 * Initializes the stats panel.
	 */
	protected void initStatsPanel() {
		// Builds the report element off the display path; finished then renders it.
		Runnable construct = new Runnable() {
			public void run() {
				boolean isDFVParamSet = HSystem.isDataflowViewerEnabled();
				boolean isDFVDesign = m_project.getCurrentDesign() != null && m_project.getCurrentDesign().getName() != null
						&& m_project.getCurrentDesign().isDataflowDesign();

				// Dataflow designs report on the non-RTL design when one exists, falling back to
				// this netlist otherwise.
				if (isDFVParamSet && isDFVDesign) {
					Design nonRTLDesign = m_project.getNonRTLDesign();
					if (nonRTLDesign == null) {
						m_element = m_thisNetlist.getNetlistReportElement(getFloorplan());
					}
					else {
						Netlist n = nonRTLDesign.getNetlist();
						m_element = n.getNetlistReportElement(nonRTLDesign.getFloorplan());
					}
				}
				else {
					m_element = m_thisNetlist.getNetlistReportElement(getFloorplan());
				}
			}
		};

		// The netlist in view at request time is captured, so a late result can be compared with
		// the current one.
		final Netlist i = m_thisNetlist;
		Runnable finished = new Runnable() {
			public void run() {
				// Ignore the result if a different netlist has been selected in the meantime.
				if (i.equals(m_thisNetlist)) {
					// Old statistics are removed before rebuilding, so the content is replaced
					// rather than added to.
					m_statsPanel.removeAll();

					// build the part of the panel relevant to the module
					initStatsPanel(m_element);

					m_statsPanel.revalidate();
					m_statsPanel.repaint();
				}
			}
		};
		
		// construct fills m_element and finished reads it, so they share that field between the
		// two steps.
		initLater(m_statsPanel, null, construct, finished);
	}
	
	
	/**
	 * Returns true, as a netlist is a design object.
	 */
	protected boolean isDesignObject() {
		return true;
	}
	
    /**
     * returns the number of panels supported.
     * @return the number of panels used to display the object
     */
    public int getNumOfPanels() {
    	return NUM_OF_PANELS;
    }
	
	/**
	 * Updates the toolbar.
	 * @param panel the panel that has the focus
	 */
	@Override
	public void updateToolbar(int panel) {
		// Only the statistics panel has its own toolbar state; every panel also gets the common
		// update.
		switch (panel) {
			case STATS_PANEL:
				// update the stats panel toolbar's button state
				updateStatsToolbar();
				break;
		}
		
		// update common panel button state
		super.updateToolbar(panel);
	}
	
	/**
	 * returns the panel associated with the index where the index value is from positions in the display order.
	 * @param panelIdx an index representing the panel
	 * @return the panel associated
	 */
	public JPanel getPanel(int panelIdx) {
		// TCL properties and any other index are served by the superclass.
		switch (panelIdx) {
			case STATS_PANEL:
				return m_statsPanel;
			case IO_NETS_PANEL:
				return m_ioNetsPanel;
			default:
				return super.getPanel(panelIdx);
		}
	}
	
	/**
	 * returns the title associated with a panel used to view the object. 
	 * @param panelIdx an index representing the panel
	 * @return the title displayed on the tab for the panel
	 */
	public String getPanelTitle(int panelIdx) {
		String title = null;
		
		switch (panelIdx) {
			case STATS_PANEL:
				title = "Statistics";
				break;
			case IO_NETS_PANEL:
				title = "I/O Nets";
				break;
		}
		
		return (title == null ? super.getPanelTitle(panelIdx) : title);
	}
	
	/**
	 * returns the panel resource  where the index value is from positions in the display order.
	 * @param panelIdx an index representing the panel
	 * @return the resource for the panel
	 */
	public HResource getPanelResource(int panelIdx) {
		HResource resource = null;
		// The tip is assigned but never returned; only the resource decides the result.
		String tip = "";
		
		switch (panelIdx) {
			case STATS_PANEL:
				tip = "Statistics";
				resource = PAResourceItoN.NetlistPropPanels_STATISTICS;
				break;
			case IO_NETS_PANEL:
				tip = "I/O Nets";
				resource = PAResourceItoN.NetlistPropPanels_IO_NETS;
				break;
		}
		
		return (resource == null ? super.getPanelResource(panelIdx) : resource);
	}

	/**
	 * Clears the nets table.
	 */
	@Override
	public void clear() {
		// Both clear and cleanup check for null because the I/O panel exists only after
		// createPropertyPanels.
		if (m_ioNetsPanel != null)
			m_ioNetsPanel.clearTable();
		
		super.clear();
	}
	
	/**
	 * Removes all the objects used in this panel.
	 */
	@Override
	public void cleanup() {
		if (m_ioNetsPanel != null)
			m_ioNetsPanel.cleanup();
		
		super.cleanup();
	}
}
