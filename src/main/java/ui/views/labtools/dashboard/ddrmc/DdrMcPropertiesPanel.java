package ui.views.labtools.dashboard.ddrmc;

import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import ui.data.labtools.ddrmc.HardwareDdrMc;
import ui.dlg.common.Filterable;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.resource.PAResourceAtoD;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.labtools.dashboard.common.MemScrollableGridPanel;
import ui.views.labtools.dashboard.common.MemUtils;

/**
 * Panel to display DDR/HBM/LPDDR memory controller properties.
 */
@SuppressWarnings("serial")
public class DdrMcPropertiesPanel extends MemScrollableGridPanel<DdrMcDashboardHolder> {

	private HTabbedPane m_tabbedPane;
	private StatusRegisterTreeTableModel m_treeTableModel;
	
	private HTextField m_tfCalibStatus;     // DDR/HBM/LPDDR calibration status
	private HTextField m_tfDdrmcStatus;
	private HTextField m_dqsStatus;
	private HMultilineLabel m_mlMessage;
	private HMultilineLabel m_mlErrorMessage;
	
   
   /**
    * DdrMcPropertiesPanel constructor
    * @param projTab
    */
   public DdrMcPropertiesPanel(DdrMcDashboardHolder projTab) {
   	super(projTab);
   	// Order matters: _init() needs m_memDashboardHolder, which super(projTab) sets, and it fills
   	// m_tfCalibStatus and the other fields that updateStatus() reads at its end.
   	_init();
      _installListeners();
   }

   /**
    * Initialize the memory controller properties panel.
    */
   private void _init() {
   	String tip = "Tabbed Pane";
   	
   	m_tabbedPane = new HTabbedPane(SwingConstants.TOP, PAResourceAtoD.DdrMcPropertiesPanel_TABBED_PANE);
   	m_tabbedPane.addTab("Status", createStatusPanel(), PAResourceAtoD.DdrMcPropertiesPanel_STATUS);
   	m_tabbedPane.addTab("Status Registers", createStatusRegistersTreePanel(), PAResourceAtoD.DdrMcPropertiesPanel_STATUS_REGISTERS);
   	add(m_tabbedPane);
   	// Called once the fields exist so the first display gets the status colours from
   	// MemUtils.setStatusColor, which createStatusPanel does not apply.
   	updateStatus();
   }

   /**
    * Create status panel in the properties panel
    */
   private JPanel createStatusPanel() {
   	// Scrollable grid panel holder
   	HardwareDdrMc mem = m_memDashboardHolder.getMem();
   	ScrollableGridPanel sgp = new ScrollableGridPanel(false);
   	
   	GridPanel gp = sgp.getGridPanel();
   	// Tracking the viewport width together with the never-shown horizontal scroll bar makes long
   	// messages wrap inside the multiline labels instead of scrolling sideways.
   	gp.setScrollableTracksViewportWidth(true);
   	sgp.getScrollPane().setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
   	int gridy = 0;
   	HTextField tf = gp.createPropertyField(0, gridy++, "Name: ", mem.getName(), false);
   	tf.setBorder(SwingUtils.createEmptyBorder(0,0,0,0));    // for the name text field do not show a border since its name and its read-only
   	
   	// initialize top level status
   	String mainDdrMcStatus = mem.getCalStatus();
   	m_tfCalibStatus = gp.createPropertyField(0, gridy++, "Calibration Status: ", mainDdrMcStatus, false);   	
   	String healthStatus = mem.getHealthStatus();
   	m_tfDdrmcStatus = gp.createPropertyField(0, gridy++, "DDRMC Status: ", healthStatus, false); 
   	// The crypto field is added only for Gen5 controllers and is not kept in a field, so
   	// updateStatus never refreshes it; every later row moves down one grid row.
   	if(mem.isGen5())
   	   gp.createPropertyField(0, gridy++, "Crypto Status: ", mem.getCryptoStatus(), false); 
   	String gateTrackingStatus = mem.getDQSStatus();
   	m_dqsStatus = gp.createPropertyField(0, gridy++, "Gate Tracking Status: ", gateTrackingStatus, false);
   	m_mlMessage = gp.createMultiLineLabel(0, gridy++, "Message: ", mem.getCalMsg(), true);
   	
   	// If there is an error then this adds the error status bar
   	boolean hasError = mem.hasErrorCondition();
   	// The error label is created even when there is no error, so m_mlErrorMessage is never null
   	// and updateStatus can show it later without rebuilding the grid.
   	if(hasError) {
   		m_mlErrorMessage = gp.createMultiLineLabel(0, gridy++, "Error: ", mem.getErrorCondition(), true);	
   	}
   	else {
   		m_mlErrorMessage = gp.createMultiLineLabel(0, gridy++, "Error: ", "", true);
   	}
   	// Only show the error message if there is an error otherwise it should be invisible
   	m_mlErrorMessage.setVisible(hasError); 

   	return sgp;
   }
   
   
   /**
    * Create the status register tree panel to display the contents of the ISRs
    */
   private JPanel createStatusRegistersTreePanel() {
   	// Create Tree Table View
   	m_treeTableModel = new StatusRegisterTreeTableModel();
   	String tip = "Status Registers Tree Panel";
   	HTreeTable treeTable = new HTreeTable(m_treeTableModel, PAResourceAtoD.DdrMcPropertiesPanel_STATUS_REGISTERS_TREE_PANEL);
   	HTableUtils.sizeAllColumns(treeTable);

   	// This panel includes the tree panel and the filter
   	AbstractSearchablePanel treeTablePanel = new AbstractSearchablePanel(PAResourceAtoD.DdrMcPropertiesPanel_STATUS_REGISTERS_TREE_PANEL) {
   		{
   			HScrollPane scrollPane = new HScrollPane(treeTable);
   			scrollPane.setBorder(SwingUtils.createEmptyBorder());
   			add(scrollPane);
   		}

   		@Override
   		public Filterable getFilterable() {
   			return treeTable;
   		}
   	};
   	
   	// Add toolbar to tree table for filtering and search
   	HToolBar toolBar = new HToolBar("DdrcMcPropertiesPanel", null, m_memDashboardHolder.getProjectTab());
   	// The search button is wired to the panel's Filterable, so the filter acts on the tree table
   	// rows, not on the status tab.
   	AbstractSearchablePanel.createSearchButton(treeTablePanel, toolBar, this, "_ddrmc_prop_view");

   	// Add collapse/expand toolbar buttons
   	ActionListener al = (ActionEvent e) -> { treeTable.collapseAll(); };
   	tip = "Collapse all";
   	JideButton btn = toolBar.createButton("collapse_all", HToolBar.getIcon("collapse_all"), tip, PAResourceAtoD.DdrMcPropertiesPanel_COLLAPSE_ALL);
   	HToolBar.addActionListener(al, btn);

   	al = (ActionEvent e) -> { treeTable.expandAll(); };
   	tip = "Expand all";
   	btn = toolBar.createButton("expand_all", HToolBar.getIcon("expand_all"), tip, PAResourceAtoD.DdrMcPropertiesPanel_EXPAND_ALL);
   	HToolBar.addActionListener(al, btn);
   	toolBar.updateSeparators();
   	JPanel panel = new JPanel(new BorderLayout());
   	panel.add(toolBar, BorderLayout.NORTH);
   	panel.add(treeTablePanel, BorderLayout.CENTER);
   	return panel;
   }
   
   
   /**
    * Installs the listeners
    */
   private void _installListeners() {
      HTclEventBroker.sharedInstance();
   }

   @Override
   public void handleTclEvent(HTclEvent event) {
      // The cast assumes every event delivered here carries an RDITclEventType; any other type
      // throws ClassCastException. No event type is handled yet.
      RDITclEventType eventType = (RDITclEventType) event.getType();

      switch (eventType) {
         default:
            break;
      }
   }

   /**
    * Update the status panel in this panel.
    */
   public void updateStatus() {
      HardwareDdrMc mem = m_memDashboardHolder.getMem();
      // A null controller leaves every field showing its previous values and the register tree
      // unchanged.
      if (mem != null) {
      	m_tfCalibStatus.setText(mem.getCalStatus());
      	MemUtils.setStatusColor(m_tfCalibStatus);
      	m_tfDdrmcStatus.setText(mem.getHealthStatus());
      	MemUtils.setStatusColor(m_tfDdrmcStatus);
      	m_dqsStatus.setText(mem.getDQSStatus());
      	MemUtils.setStatusColor(m_dqsStatus);
      	m_mlMessage.setText(mem.getCalMsg());
      	boolean hasError = mem.hasErrorCondition();
      	// The text is set even when there is no error; the label is simply hidden, so stale text
      	// is never visible.
      	m_mlErrorMessage.setText(mem.getErrorCondition());
   		m_mlErrorMessage.setVisible(hasError);
   		// Rebuilding keeps the user's expanded nodes, because rebuild saves them before clearing
   		// and re-expands after.
   		m_treeTableModel.rebuild();
      }
   }
   
   /*********************************************************************************************************************************************************************************/
   /******************************************************************************** INNER CLASS ************************************************************************************/
   /*********************************************************************************************************************************************************************************/

   /**
    * Tree table model for displaying the status registers of the DDRMC/HBM/LPDDR. This is a two column table and has two main trees that need to be created, UB_ISR and DDRMC_ISR.
    */
   private class StatusRegisterTreeTableModel extends HTreeTableModel {

   	private int NUM_COLS = 2;
   	
   	/**
   	 * rebuild() runs here, before the outer constructor finishes, so it reads
   	 * m_memDashboardHolder, which super(projTab) has already set. expandAll opens both trees on
   	 * first display, since no expansion state was saved yet.
   	 */
   	public StatusRegisterTreeTableModel() {
   		rebuild();
   		expandAll();
   	}

   	@Override
   	public int getColumnCount() {
   		return NUM_COLS;
   	}
   	
   	@Override   	
   	public String getColumnName(int col) {
   		switch (col) {
   		case 0:                 return "Name";
   		case 1:                 return "Status";
   		}
   		// Columns outside 0 and 1 get an empty header.
   		return "";
   	}
   	
   	/** Rebuild the tree table model
   	 */
   	public void rebuild() {
   		// Saving must come before clear(), which drops the rows whose expansion state reExpand
   		// restores.
   		saveExpandedRows();
   		clear();

   		// The UB_ISRs are combined into one tree
   		addUbIsrRow();
   		// The DDRMC_ISR combines all of the ISRs from the DDRMC into a single tree
   		addDdrIsrRow();
   		reExpand();
   	}
   	
   	/**
   	 * Add row to display the UB_ISR in the tree. 
   	 */
   	private void addUbIsrRow() {
   		// Creates the UB_ISR tree
   	   HTreeTableRow ubIsrRow = new HTreeTableRow() {
   			@Override
   			public String getName(boolean showCount) {
   				return "UB_ISR";
   			}	

   			@Override
   			public Object getRowValueAt(int col) {
   				switch (col) {
   				case 0: 	return "UB_ISR";
   				default:		return "";
   				}
   			}
   			
   	   };
   	   // Children are attached before the parent row is added to the model, so the tree is
   	   // complete when it appears. An empty list gives a parent with no children.
   	   addRows(ubIsrRow, ((DdrMcDashboardHolder)m_memDashboardHolder).getMem().getUBIsrVecs());
   	   addRow(ubIsrRow);
   	}

   	/**
   	 * Add row to display the DDRMC_ISR in the tree.
   	 */
   	private void addDdrIsrRow() {
   		// Create the DDRMC_ISR tree
   	   HTreeTableRow ddrRow = new HTreeTableRow() {
   			@Override
   			public String getName(boolean showCount) {
   				return "DDRMC_ISR";	
   			}

   			@Override
   			public Object getRowValueAt(int col) {
   				switch (col) {
   				case 0: 	return "DDRMC_ISR";
   				default:		return "";
   				}
   			}
   			
   	   };
   	   addRows(ddrRow, ((DdrMcDashboardHolder)m_memDashboardHolder).getMem().getDDRMCIsr());
   	   addRow(ddrRow);
   	}
   	
   	/**
   	 * Adds all of the rows of the status register to the table.
   	 * 
   	 * @param parent	parent tree in which this status register is a leaf.
   	 * @param rows	arraylist describing the rows of status register.
   	 */
   	private void addRows(HTreeTableRow parent, ArrayList<Pair<String,String>> rows) {
   		// Each pair becomes one leaf: the first value is the register name in column 0, the second
   		// its status in column 1; any other column shows an empty string.
   		for(Pair<String,String> pair : rows) {
   			HTreeTableRow row = new HTreeTableRow() {
   				
   				@Override
   				public String getName(boolean showCount) {
   					return pair.getFirst();
   				}
   				
   				@Override
   				public Object getRowValueAt(int col) {
   					switch (col) {
   					case 0: 	return pair.getFirst();
   					case 1:		return pair.getSecond();
   					default:		return "";
   					}
   				}
   			};   				
   			parent.addChild(row);			
   		}
   	}
   }
}
