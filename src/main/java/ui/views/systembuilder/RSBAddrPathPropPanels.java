/*
 * Builds the property tabs for one selected address path: a General grid naming the master and
 * slave ends, a Path tab holding a tree table with a toolbar, and a Graph tab only when
 * HSystem.showAddrPathGraph() is true. The create methods build the widgets, and
 * initPropertyPanels stores the selection and then fills each tab from it. Tab indices are fixed
 * constants, and the graph tab is last, so dropping it only shortens the count. The "show inactive
 * apertures" checkbox is backed by a shared user preference that is read on init and written on
 * every toggle.
 */
package ui.views.systembuilder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import ui.data.Selectable;
import ui.data.systembuilder.RSBAddrAperture;
import ui.data.systembuilder.RSBAddrLane;
import ui.data.systembuilder.RSBAddrPath;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.ProjectTab;

/**
 * A property view for address path.
 * 
 *
 */
public class RSBAddrPathPropPanels extends PAPropertyPanels {
	//----------------------------------------------------------
	// STATIC CONSTANTS
	//----------------------------------------------------------
	public static final int GENERAL_PANEL = 0;
	public static final int PATHS_PANEL = 1;
	public static final int GRAPH_PANEL = 2;
	/**
	 * Counts all three tabs. getNumOfPanels subtracts one when the graph is off, which works only
	 * because GRAPH_PANEL is the highest index.
	 */
	public static final int NUM_OF_PANELS = 3;
	
	//----------------------------------------------------------
	// VARIABLES
	//----------------------------------------------------------
	private ScrollableGridPanel m_generalPanel;
	private RSBBaseLabel m_masterBlock;
	private HLabel m_externalMaster;
	private RSBBaseLabel m_addressSpace;
	private RSBBaseLabel m_masterSegment;
	private RSBBaseLabel m_masterInterface;
	private RSBBaseLabel m_slaveInterface;
	private RSBBaseLabel m_slaveSegment;
	private RSBBaseLabel m_slaveBlock;
	private HLabel m_externalSlave;
	private RSBAddrPathTreeTable m_pathTreeTable;
	private JPanel m_pathPanel;
	private RSBAddrPath m_addrPath;
	private HCheckBox m_activeApertureCheckbox;
	private UserPreferences m_userPreferences; 
	private RSBAddrPathGraphPanel m_graphPanel;
	/**
	 * Read once per instance, so tab creation, init, and the panel count all agree on whether the
	 * Graph tab exists.
	 */
	private final boolean showAddrPathGraph = HSystem.showAddrPathGraph();
	//----------------------------------------------------------
	// CONSTRUCTORS
	//----------------------------------------------------------

	//----------------------------------------------------------
	// PUBLIC METHODS
	//----------------------------------------------------------

	public RSBAddrPathPropPanels(ProjectTab tab, Component parent) {
		super(tab, parent);
		m_userPreferences = UserPreferences.sharedInstance();
	}

	@Override
	protected boolean isDesignObject() {
		return true;
	}

	@Override
	protected void createPropertyPanels() {
		createGeneralPanel();
		createDetailsPanel();
		if (showAddrPathGraph) {
			createGraphPanel();
		}
		// Deferred to a later event, after the current work has finished. The tab-count check
		// keeps the selection from going past the last tab.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				int tabIndex = PATHS_PANEL; // by default, display "Paths" tab
				if (getTabbedPane().getTabCount() > tabIndex) {
					getTabbedPane().setSelectedIndex(tabIndex);
				}
				// m_graphPanel is only built when this flag is true, so the nested call never runs
				// against a panel that was never created. Queuing it behind the tab selection lets
				// the fit happen after the tab is shown.
				if (showAddrPathGraph) {
					// fit the graph once the tab has been selected
					SwingUtilities.invokeLater(() -> m_graphPanel.zoomFit());
				}
			}
		});
	}

	/**
	 * create general properties panel
	 */
	private void createGeneralPanel() {
		m_generalPanel = new ScrollableGridPanel();
		GridPanel gp = m_generalPanel.getGridPanel();
		int gridx = 0;
		int gridy = 0;
		gp.createLabel(gridx, gridy, "Master: ");
		m_masterBlock = new RSBBaseLabel(m_projTab, m_parent);
		// The "External" label and the block label share one grid cell, because gridy is only
		// incremented on the second add. initGeneralPanel makes exactly one of the two visible.
		m_externalMaster = new HLabel("External", 10);
		gp.addComponent(gridx+1, gridy, m_externalMaster, false);
		gp.addComponent(gridx+1, gridy++, m_masterBlock, false);
		gp.createLabel(gridx, gridy, "Address Space: ");
		m_addressSpace = new RSBBaseLabel(m_projTab, m_parent);
		gp.addComponent(gridx+1, gridy++, m_addressSpace, false);
		gp.createLabel(gridx, gridy, "Master Interface: ");
		m_masterInterface = new RSBBaseLabel(m_projTab, m_parent);
		gp.addComponent(gridx+1, gridy++, m_masterInterface, false);
		gp.createLabel(gridx, gridy, "Master Segment: ");
		m_masterSegment = new RSBBaseLabel(m_projTab, m_parent);
		gp.addComponent(gridx+1, gridy++, m_masterSegment, false);
		gp.createLabel(gridx, gridy, "Slave Interface: ");
		m_slaveInterface = new RSBBaseLabel(m_projTab, m_parent);
		gp.addComponent(gridx+1, gridy++, m_slaveInterface, false);
		gp.createLabel(gridx, gridy, "Slave Segment: ");
		m_slaveSegment = new RSBBaseLabel(m_projTab, m_parent);
		gp.addComponent(gridx+1, gridy++, m_slaveSegment, false);
		gp.createLabel(gridx, gridy, "Slave: ");
		m_slaveBlock = new RSBBaseLabel(m_projTab, m_parent);
		m_externalSlave = new HLabel("External", 10);
		gp.addComponent(gridx+1, gridy, m_externalSlave, false);
		gp.addComponent(gridx+1, gridy++, m_slaveBlock, false);
	}

	/**
	 * create aperture details panel
	 */
	private void createDetailsPanel() {
		String tip = "Address Path Tree Table";
	    // The path given here is whatever m_addrPath holds at build time. initPathPanel refills
	    // the rows for the current selection later.
	    m_pathTreeTable = new RSBAddrPathTreeTable(m_projTab, m_addrPath, true, 
	    		PAResourceQtoS.RSBAddrPathPropPanels_ADDRESS_PATH_TREE_TABLE);
	    m_pathTreeTable.setParentComponent(m_parent);
	    
	    HToolBar toolBar = createToolbar();
	    m_pathPanel = new HPanel(new BorderLayout());
	    m_pathPanel.add(SwingUtils.createPanelWithToolBar(toolBar, m_pathTreeTable, false), BorderLayout.CENTER);
	}
	
	private HToolBar createToolbar() {
		HToolBar toolbar = new HToolBar("Details", null, m_baseTab);
		
		// collapse all button
	    HToolBarButton collapse = toolbar.createButton("collapse_all", HIcon.COLLAPSE, "Collapse All", PAResourceQtoS.RSBAddrPathPropPanels_COLLAPSE_ALL);
	    collapse.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	    		m_pathTreeTable.collapseAll();
	    	}
	    });
	    
		// expand all button
	    HToolBarButton expand = toolbar.createButton("expand_all", HIcon.EXPAND, "Expand All", PAResourceQtoS.RSBAddrPathPropPanels_EXPAND_ALL);
	    expand.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	    		m_pathTreeTable.expandAll();
	    	}
	    });
	    
		// show inactive apertures check box
		String tip = "Show Inactive Apertures";	
		// Starts unchecked; initPathPanel sets it from the stored preference.
		m_activeApertureCheckbox = new HCheckBox(tip, false, PAResourceQtoS.RSBAddrPathPropPanels_SHOW_INACTIVE_APERTURES);
		m_activeApertureCheckbox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The stored preference always mirrors the checkbox, while the flag passed to
				// refreshRows is its inverse. Checked stores true and passes false; unchecked
				// stores false and passes true.
				if(m_activeApertureCheckbox.isSelected()) {
					m_userPreferences.setPreference("SHOW_ADDRESS_PATH_ACTIVE_APERTURES", true);
					m_pathTreeTable.refreshRows(m_addrPath, false);
				}// if(m_activeApertureCheckbox.isSelected())
				else {
					m_userPreferences.setPreference("SHOW_ADDRESS_PATH_ACTIVE_APERTURES", false);
					m_pathTreeTable.refreshRows(m_addrPath, true);
				}// else
				// spread expand all
				m_pathTreeTable.expandAll();
				m_pathTreeTable.sizeAllColumns();
			}
		});
		HPanel checkboxPanel = new HPanel(new BorderLayout());
		checkboxPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0)); // top, left, bottom, right
		checkboxPanel.add(m_activeApertureCheckbox, BorderLayout.CENTER);
		toolbar.getFirstCommandBar().add(checkboxPanel);
		
		m_pathTreeTable.expandAll();
		m_pathTreeTable.sizeAllColumns();
		return toolbar;
	}

	private void createGraphPanel() {
		// Builds the panel from m_addrPath as it stands. initGraphPanel calls this again, so each
		// init replaces the field with a panel for the newly selected path.
		m_graphPanel = new RSBAddrPathGraphPanel(m_projTab, m_addrPath);
	}

	@Override
	protected void initPropertyPanels(Selectable sel) {
		// Assigned before createPanels so that anything built from m_addrPath sees this selection.
		// A null selection leaves it null, and each init method then returns at once.
		m_addrPath = (RSBAddrPath)sel;
		createPanels();
		initGeneralPanel(m_addrPath);
		initPathPanel(m_addrPath);
		if (showAddrPathGraph) {
			initGraphPanel(m_addrPath);
		}
	}

	/**
	 * init General panel with addr path profile information
	 */
	private void initGeneralPanel(RSBAddrPath addrPath) {
		if(addrPath == null) {
			return;
		}
		// A null master block means the master is external, so the block label is hidden and the
		// "External" label is shown in the same cell.
		if(addrPath.getMasterReposBlk() != null) {
			m_externalMaster.setVisible(false);
			m_masterBlock.setVisible(true);
			m_masterBlock.init(addrPath.getMasterReposBlk());
		}// if(addrPath.getMasterReposBlk() != null)
		else {
			m_masterBlock.setVisible(false);
			m_externalMaster.setVisible(true);
		}// else
		m_addressSpace.init(addrPath.getMasterAddrSpace());
		m_masterSegment.init(addrPath.getMasterSegment());
		m_masterInterface.init(addrPath.getMasterInterface());
		m_slaveInterface.init(addrPath.getSlaveInterface());
		m_slaveSegment.init(addrPath.getSlaveSegment());
		// Same external/block toggle as the master side, applied to the slave end.
		if(addrPath.getSlaveReposBlk() != null) {
			m_externalSlave.setVisible(false);
			m_slaveBlock.setVisible(true);
			m_slaveBlock.init(addrPath.getSlaveReposBlk());
		}// if(addrPath.getSlaveReposBlk() != null)
		else {
			m_slaveBlock.setVisible(false);
			m_externalSlave.setVisible(true);
		}// else
	}// initGeneralPanel(RSBAddrPath addrPath)

	/**
	 * init Path panel with addr path profile information
	 */
	private void initPathPanel(RSBAddrPath addrPath) {
		if(addrPath == null) {
			return;
		}
		// The checkbox only applies when the path has a master segment. Without one it is disabled
		// and cleared, and rows are loaded with false whatever the stored preference says; the
		// preference itself is left unchanged.
		if(addrPath.getMasterSegment() != null) {
			// The default is false when the preference was never stored, which loads the rows with
			// true.
			boolean selected = m_userPreferences.getPreference("SHOW_ADDRESS_PATH_ACTIVE_APERTURES", false);
			m_activeApertureCheckbox.setEnabled(true);
			m_activeApertureCheckbox.setSelected(selected);
			if(selected) {
				m_pathTreeTable.refreshRows(addrPath, false);
			}// if(selected)
			else {
				m_pathTreeTable.refreshRows(addrPath, true);
			}
		}// if(addrPath.getMasterSegment() != null)
		else {
			m_activeApertureCheckbox.setEnabled(false);
			m_activeApertureCheckbox.setSelected(false);
			m_pathTreeTable.refreshRows(addrPath, false);
		}
		// Expanded and resized after every refresh, matching the toggle handler.
		m_pathTreeTable.expandAll();
		m_pathTreeTable.sizeAllColumns();
	}// initPathPanel(RSBAddrPath addrPath) 

	private void initGraphPanel(RSBAddrPath addrPath) {
		createGraphPanel();
	}

	@Override
	public int getNumOfPanels() {
		// With the graph off this returns 2, so only General (0) and Path (1) are requested.
		return showAddrPathGraph ? NUM_OF_PANELS : NUM_OF_PANELS - 1;
	}

	@Override
	public JPanel getPanel(int panelIdx) {
		switch (panelIdx) {
		case GENERAL_PANEL:
			return m_generalPanel;
		case PATHS_PANEL:
			return m_pathPanel;
		case GRAPH_PANEL:
			// Null when the graph is off, but getNumOfPanels keeps index 2 from being asked for in
			// that case.
			return m_graphPanel;
		default:
			return super.getPanel(panelIdx);
		}
	}

	@Override
	public String getPanelTitle(int panelIdx) {
		switch (panelIdx) {
		case GENERAL_PANEL:
			return "General";
		case PATHS_PANEL:
			return "Path";
		case GRAPH_PANEL:
			return "Graph";
		default:
			return super.getPanelTitle(panelIdx);
		}
	}

	/**
	 * Get panel resource (tool tip) for the panel.
	 * @param panelIdx panel to get the resource from
	 * @return resource for that panel (can be null)
	 */
	@Override
	public HResource getPanelResource(int panelIdx) {
        HResource resource = null;
        String tip;
        switch(panelIdx) {         
            case GENERAL_PANEL:
            	tip = "General";
            	resource = PAResourceQtoS.RSBAddrPathPropPanels_GENERAL;
                break;
            case PATHS_PANEL:
            	tip = "Path";
            	resource = PAResourceQtoS.RSBAddrPathPropPanels_PATH;
                break;
            case GRAPH_PANEL:
            	tip = "Graph";
            	resource = PAResourceQtoS.RSBAddrPathPropPanels_GRAPH;
                break;
            default:
                break;            
        }
        // Indices outside the three known tabs leave resource null and fall back to the
        // superclass.
        return (resource == null) ? super.getPanelResource(panelIdx) : resource;
	}
	//----------------------------------------------------------
	// PRIVATE CLASSES
	//----------------------------------------------------------
	private class ApertureTableModel extends DefaultTableModel {
		
		/**
		 * Fixed at three to match COLUMN_NAMES; getColumnName returns "" for any column past the
		 * array.
		 */
		private final int COL = 3;
		private final String COLUMN_NAMES[] = {"Base Address","Range","High Address"};
		private ArrayList<RSBAddrAperture> apertures = new ArrayList<RSBAddrAperture>();
		
		public ApertureTableModel(RSBAddrPath addrPath) {
			refreshRows(addrPath);
		}
		public void refreshRows (RSBAddrPath addrPath) {
			// Cleared first so a null path or a path without lanes yields zero rows rather than
			// stale ones. Lanes whose coarse aperture is null are skipped, so four lanes with one
			// missing aperture give three rows.
			apertures.clear();
			if(addrPath != null) {
				ArrayList<RSBAddrLane> lanes = addrPath.getLanes();
				if(lanes != null && lanes.size() > 0) {
					for(RSBAddrLane lane : lanes) {
						RSBAddrAperture aperture = lane.getCoarseAperture();
							if(aperture != null) {
								apertures.add(aperture);
							}// if(aperture != null)
					}// for(RSBAddrLane lane : lanes)
				}// if(lanes != null && lanes.size() > 0)
			}// if(addrPath != null)
			// Keeps DefaultTableModel's row count in step with the list, because getValueAt reads
			// the list and not the superclass storage.
			setRowCount(apertures.size());
		}
		@Override
		public int getColumnCount() {
			return COL;
		}
		@Override
		public String getColumnName(int col) {
			return COLUMN_NAMES.length > col ? COLUMN_NAMES[col] : "";
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			// A row past the list, or a column outside 0 to 2, falls through and returns null.
			if(apertures.size() > rowIndex) {
				RSBAddrAperture aperture = apertures.get(rowIndex);
				switch(columnIndex) {
				case 0 : return aperture.getBaseAddr().getPrettyHexStringValue();
				case 1 : return aperture.getRange().getScaledIntStringValue();
				case 2 : return aperture.getHighAddr().getPrettyHexStringValue();
				}
			}// if(apertures.size() > rowIndex)
			return null;
		}
		
	}// class ApertureTableModel extends DefaultTableModel
}
