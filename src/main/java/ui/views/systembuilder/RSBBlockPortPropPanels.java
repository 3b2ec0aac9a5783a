/*
 * Builds the property view for a block port: a General panel, an Interface panel listing the
 * interfaces that use the port, and a Tcl properties panel handled by the superclass.
 * initPropertyPanels stores the port in m_port and then fills each panel from it. The interface
 * table model, an inner class, reads m_port from the enclosing instance to work out widths.
 * Applying the General panel checks the new name and renames through RSBCommands; cancelling
 * reloads the fields from m_port.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import ui.cmd.RSBCommands;
import ui.data.Selectable;
import ui.data.coregen.IPInst;
import ui.data.systembuilder.RSBBaseInterface;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBBlockPort;
import ui.data.systembuilder.RSBHierarchicalBlock;
import ui.data.systembuilder.RSBInterfaceConnection;
import ui.data.systembuilder.RSBNet;
import ui.data.systembuilder.RSBPortMap;
import ui.data.systembuilder.RSBPortMapIter;
import ui.data.systembuilder.RSBPortVec;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.PASelectableTablePanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class RSBBlockPortPropPanels extends PAPropertyPanels
{
	/**
	 * Panel indices are 0, 1 and 2; index 1 (Tcl) is never matched in the switches below, so it
	 * always goes to the superclass.
	 */
	public static final int GENERAL_PANEL = 0; 
	
	private static final int TCL_PROPERTIES_PANEL = 1;
	
	public static final int INTERFACE_PANEL = 2; 

	public static final int NUM_OF_PANELS = 3;
	
	private ScrollableGridPanel m_generalPanel;
	private HTextField m_portNameTF;
	private HTextField m_directionTF;
	private JLabel m_fromCaption;
	private JLabel m_fromTF;
	private JLabel m_toCaption;
	private JLabel m_toTF;
	private RSBNetLabel m_netLabel;
	private HLabel m_unconnectedLabel;
	// for clock freqs
	private JLabel m_freqLabel;
	private JLabel m_freqValLabel;
	
	private RSBBlockPort m_port;
	
	// for associated interfaces
	private JLabel m_assocIntfLabel;
	/**
	 * Pool of labels reused from one port to the next; it only grows, and labels beyond the
	 * current port's count are hidden, never removed.
	 */
	private ArrayList<RSBBaseLabel> m_assocIntfs = new ArrayList<RSBBaseLabel>();
	/**
	 * Grid row of the first associated-interface label; label i sits at row m_assocGridy + i in
	 * column 1.
	 */
	private int m_assocGridy;
	
	protected InterfacePinTable m_intfpintable;

	public RSBBlockPortPropPanels(SystemTab tab, Component parent)
	{
		super(tab, parent);
	}
	
	/**
	 * Class is a design object
	 */
	protected boolean isDesignObject()
	{
		return true;
	}

 	protected void createPropertyPanels()
	{
		createGeneralPanel();
		createInterfacePanel();
		createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
	}

	private void createGeneralPanel()
	{
		m_generalPanel = new ScrollableGridPanel();
		
		// put fields in a grid panel
		GridPanel gp = m_generalPanel.getGridPanel();

		int gridy = 0;
		String tip = "Name";
		String propName = "Name: ";
		String propValue = "";
		boolean editable = true;
		boolean multiple = false;
		m_portNameTF = createGridPanelTextField(gp, 0, 0, gridy, propName, propValue, null, 
				PAResourceQtoS.RSBBlockPortPropPanels_NAME, editable, multiple);
		gridy++;

		// Read-only field: direction is shown but never saved.
		m_directionTF = gp.createTextField(0, gridy++, "Direction: ", "", PAResourceQtoS.RSBBlockPortPropPanels_DIRECTION, false, false); 
		
		// vector range row
		m_fromCaption = gp.createLabel(0, gridy, "From ");
		m_fromCaption.setHorizontalAlignment(SwingConstants.RIGHT);
		m_fromTF = gp.createLabel(1, gridy, "");
		m_toCaption = gp.createLabel(2, gridy, "To ");
		m_toCaption.setHorizontalAlignment(SwingConstants.RIGHT);
		m_toTF = gp.createLabel(3, gridy, "");
		m_toCaption.setLabelFor(m_toTF);

		gp.addGap(4, gridy++);
		
		gp.createLabel(0, gridy, "Net");		
		m_netLabel = new RSBNetLabel((SystemTab) m_projTab, m_parent);
		// The net label and the "Unconnected" label share column 1 of the same row;
		// initGeneralPanel makes exactly one of them visible, depending on whether the port has a
		// net.
		gp.addComponent(1, gridy, m_netLabel, false);		
		m_unconnectedLabel = gp.createLabel(1, gridy++, "Unconnected");
		
		// add frequency row
		m_freqLabel = gp.createLabel(0, gridy, "Frequency (MHz):");		
		m_freqValLabel = gp.createLabel(1, gridy++, "");
		
		// associated interfaces; the labels are added on demand starting at this row
		m_assocIntfLabel = gp.createLabel(0, gridy, "Associated Interfaces:");
		m_assocGridy = gridy;
	}

	private void createInterfacePanel()
	{	
		m_intfpintable = new InterfacePinTable(m_projTab);
		m_intfpintable.setParentComponent(m_parent);
	}

	/**
	 * Initialize the panels for the given port
	 */
	protected void initPropertyPanels(Selectable object)
	{
		// The object must be an RSBBlockPort, or this cast throws.
		m_port = (RSBBlockPort) object;
		
		createPanels();
		
		initGeneralPanel();
		initInterfacePanel();
		initTclPropertiesPanel(m_port);	
	}

	private void initGeneralPanel()
	{
		m_portNameTF.setText(m_port.getName());
		// Editable only when the parent is a hierarchical block without the GUI flag and the port
		// is not part of the app core. checkGeneralValues casts the parent to RSBHierarchicalBlock
		// only when the field is editable, so the two must stay in step.
		boolean isEditable = (m_port.getParent() instanceof RSBHierarchicalBlock) 
			&& !((RSBHierarchicalBlock) m_port.getParent()).hasXpiceGUI()
			&& !m_projTab.getDesign().getSystem().isPartofAppCore(m_port);
		m_portNameTF.setEditable(isEditable);
	
		m_directionTF.setText(m_port.getDirection().toString());

		// check vector
		boolean isVector = !m_port.isScalar();
		// Scalar ports hide all four range widgets; vector ports show the left and right
		// expressions as stored, for example "7" and "0".
		m_fromCaption.setVisible(isVector);
		m_fromTF.setVisible(isVector);
		m_toCaption.setVisible(isVector);
		m_toTF.setVisible(isVector);		
		if (isVector)
		{
			m_fromTF.setText(m_port.getLeftExpr());
			m_toTF.setText(m_port.getRightExpr());
		}

		RSBNet net = m_port.getFirstNet();
		// Takes the first interface on this port that has a connection; conn stays null when the
		// list is empty or none is connected.
		RSBInterfaceConnection conn = null;
		for (RSBBlockInterface intf : m_port.getParent().getInterfacePorts(m_port))
		{
			conn = intf.getInterfaceConnection();
			if (conn != null)
				break;
		}
		m_netLabel.init(net);
		m_netLabel.setVisible(net != null);
		// This text is seen only when there is no net, since the label is hidden otherwise. So a
		// port with no net but a connected interface reads "Connected using interface".
		if (conn != null)
			m_unconnectedLabel.setText("Connected using interface");
		else 
			m_unconnectedLabel.setText("Unconnected");
		m_unconnectedLabel.setVisible(net == null);
	
		// set freq label
		boolean isFreqVisible = false;
		// Only clock ports show a frequency. For a port on a block that is not a container, the
		// value becomes "Unknown" when the IP instance is missing or locked. A null or empty
		// string leaves both frequency labels hidden.
		if (m_port.isClock())
		{
			String freqStr = m_port.getFreqStringInMhz();
			
			RSBSystem sys = m_projTab.getDesign().getSystem();
			if (!m_port.getParent().isBlockContainer())
			{
				IPInst ipInst = sys.requestIPInst(m_port.getParent());
				if (ipInst == null)
					freqStr = "Unknown";
				else if (ipInst.isLocked())
					freqStr = "Unknown";
			}
			
			if (freqStr != null && freqStr.length() > 0)
			{
				m_freqValLabel.setText(freqStr);
				isFreqVisible = true;
			}
		}		
		m_freqLabel.setVisible(isFreqVisible);
		m_freqValLabel.setVisible(isFreqVisible);
		
		// associated interfaces
		// first load into an array; 
		// then loop through the array and either copy into the component array or hide the component
		ArrayList<RSBBaseInterface> arr = new ArrayList<RSBBaseInterface>();
		// Non-clock ports keep the empty list, so the caption and every pooled label get hidden.
		if (m_port.isClock())
			arr = m_port.getClkAssociatedBifs();
		m_assocIntfLabel.setVisible(arr.size() > 0);
		for (int i = 0; i < arr.size(); i++)
		{			
			// A label is created only when the pool is too short. Example: after a port with 3
			// interfaces, a port with 1 reuses label 0 and hides labels 1 and 2; a later port with
			// 4 reuses labels 0 to 2 and adds one at row m_assocGridy + 3.
			if (m_assocIntfs.size() <= i)
			{
				RSBBaseLabel intfLabel = new RSBBaseLabel(m_projTab, m_parent);
				intfLabel.setShortName(true);
				m_generalPanel.getGridPanel().addComponent(1, m_assocGridy + m_assocIntfs.size(), intfLabel, true);
				m_assocIntfs.add(intfLabel);
			}
			m_assocIntfs.get(i).init(arr.get(i));
			m_assocIntfs.get(i).setVisible(true);			
		}
		for (int i = arr.size(); i < m_assocIntfs.size(); i++)
		{			
			m_assocIntfs.get(i).setVisible(false);			
		}		
	}
	
	private void initInterfacePanel()
	{
		// arr = all the interfaces using this port i.e. may be more than one
		ArrayList<RSBBlockInterface> arr = m_port.getParent().getInterfacePorts(m_port);
		// The interface table is rebuilt from the interfaces that include this port, one row per
		// interface.
		m_intfpintable.initTable(arr.iterator());
	}

	/**	
	 * @return	the number of panels in this view
	 */
	public int getNumOfPanels()
	{
		return NUM_OF_PANELS;
	}

	public JPanel getPanel(int panelIdx)
	{
		JPanel panel;

		switch (panelIdx)
		{
			case GENERAL_PANEL:
				panel = m_generalPanel;
				break;

			case INTERFACE_PANEL:
				panel = m_intfpintable;
				break;
				
			default:
				// Any other index, including the Tcl panel, is resolved by the superclass.
				panel = super.getPanel(panelIdx);
		}

		return panel;
	}

	public String getPanelTitle(int panelIdx)
	{
		String title;

		switch (panelIdx)
		{
			case GENERAL_PANEL:
				title = "General";
				break;
				
			case INTERFACE_PANEL:
				title = "Interface";
				break;

			default:
				title = super.getPanelTitle(panelIdx);
		}

		return title;
	}

	public HResource getPanelResource(int panelIdx)
	{
		HResource resource = null;
		String tip = "";

		switch (panelIdx)
		{
			case GENERAL_PANEL:
				tip = "General";
				resource = PAResourceQtoS.RSBBlockPortPropPanels_GENERAL;
				break;
	
			default:
				// The Interface panel has no case here, so its resource also comes from the
				// superclass.
				resource = super.getPanelResource(panelIdx);
				break;
		}

		return resource;
	}
	
	public void onApply(int panel)
	{
		switch (panel)
		{		
			// The General panel is saved here without calling the superclass; every other panel is
			// applied only by the superclass.
			case GENERAL_PANEL:
				saveGeneralPanel();
				break;

			default:
				super.onApply(panel);
		}
	}

	public void onCancel(int panel)
	{
		switch (panel)
		{		
			case GENERAL_PANEL:
				// Reloads the fields from m_port, which drops any unsaved edits to the name.
				initGeneralPanel();
				break;

			default:
   			super.onCancel(panel);
		}
	}
	
	/**
	 * Check if the parameters have been modified
	 * m_panelIdx == TCL_PROPERTIES_PANEL => use default
	 */
	public boolean isModified(
		int panelIdx)		
	{
		boolean modified = false;
		
		switch (panelIdx)
		{
			case GENERAL_PANEL:
				// Only the name can change on the General panel, so only the name is compared.
				modified = isPortNameModified();
				break;
				
			default:
				modified = super.isModified(panelIdx);
		}

		return modified;
	}
	
	/**
	 * @return				true = edits okay; false = has errors
	 */
	private boolean checkGeneralValues()
	{
		// Check to ensure that the port name is legal		
		if (m_portNameTF.isEditable() && !m_port.getName().equals(m_portNameTF.getText()))
		{
			if (!CreateRSBPortDialog.checkName(m_projTab.getTopLevelFrame(), m_portNameTF.getText(), ((RSBHierarchicalBlock) m_port.getParent()).getDesign()))
				return false;
		}

		return true;
	}

	private void saveGeneralPanel()
	{
		if (!checkGeneralValues())
		{
			// A rejected name is not kept: the panel is reset to the port's current values.
			onCancel(GENERAL_PANEL);
			return;
		}

		if (isPortNameModified())
		{
			// The rename is applied to the port returned by getAssociatedExternalPort, not to
			// m_port itself.
			RSBCommands.setPortName(m_project, 
											 							m_projTab.getDesign().getSystem(),
											 							m_port.getAssociatedExternalPort(),								
											 							m_portNameTF.getText());
		}
	}
	
	private boolean isPortNameModified()
	{
		// Case-sensitive compare, so "clk" against "CLK" counts as a change.
		return !m_port.getName().equals(m_portNameTF.getText());
	}
		
	private class InterfacePinTable extends PASelectableTablePanel
	{
		private TableModel m_tableModel;
	
		InterfacePinTable(ProjectTab tab)
		{
			super(tab, true, PAResourceQtoS.RSBBlockPortPropPanels_INTERFACE_PIN_TABLE);
			String tip = "Interface pin table";
			m_tableModel = new TableModel();
			setModel(m_tableModel);
			// Registers this table as a listener for project events.
			tab.getProject().addEventListener(this);
			// Column 0 gets a renderer that adds an icon for the row's interface.
			m_table.getColumnModel().getColumn(0).setCellRenderer(new NameRenderer());
		}
	
		protected HTable createTable()
		{
			m_table = new HTable(getResource())
			{
				public String getTableColumnPreferenceKey()
				{
					return "INTERFACE_PIN_WIDTH_TABLE_COLUMNS";
				}
			};
			return m_table;
		}
		
		public Selectable getObject(int row)
		{
			// An out-of-range row, such as -1 when nothing is selected, yields null instead of
			// throwing.
			if (row >= 0 && row < m_tableModel.m_rows.size())
			  return m_tableModel.m_rows.get(row);
			return null;
		}
	
		protected void initSelectableTable(Iterator objIter)
		{
			m_tableModel.initTable(objIter);
		}
		
	
		/*
		 * Name column renderer
		 */
		private class NameRenderer extends HTableCellRenderer
		{
			public Component getTableCellRendererComponent(JTable table, 
																					 Object value, 
																					 boolean isSelected, 
																					 boolean hasFocus, 
																					 int row, 
																					 int column)
			{
				super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				// The renderer's row index goes through m_table.mapRow before getObject, so the
				// icon is looked up for the mapped row index.
				setIcon(m_projTab.getIconForObject(getObject(m_table.mapRow(row)), true));
				
				return this;
			}
		}		
	}
	
	/**
	 * Table model listing the interfaces that use the port and the port width in each
	 */
	private class TableModel extends AbstractTableModel
	{
		/*
		 * Class Data
		 */
		private ArrayList<RSBBlockInterface>					m_rows;
		/**
		 * Column indices used by getValueAt, getColumnName and getColumnClass; NUM_COLS must equal
		 * the number of columns they handle.
		 */
		public static final int NAME_COL					= 0;
		public static final int WIDTH_COL = 1;		
		public static final int NUM_COLS					= 2;

		/** 
		 * Constructor
		 */
		public TableModel()
		{
			m_rows = new ArrayList<RSBBlockInterface>();
		}
		
		/**
		 * Initialize the table information
		 */
		public void initTable(Iterator iter)
		{	
			m_rows.clear();
			while (iter.hasNext())
			{
				// Each item is cast to RSBBlockInterface; an item of any other type throws.
				m_rows.add((RSBBlockInterface) iter.next());
			}
		
			fireTableDataChanged();
		}
					
		/**
		 * @return									the number of rows 
		 */
		public int getRowCount()
		{
			return m_rows.size();
		}

		/**
		 * @return									the number of columns
		 */
		public int getColumnCount()
		{
			return NUM_COLS;
		}
		
		/**
		 * @param 	row			the row position of the cell
		 * @param 	col			the column position of the cell
		 * @return									the cell value
		 */
		public Object getValueAt(int row, int col)  
		{
			switch (col) 
			{
				case NAME_COL:
				  // The name column holds the interface object itself, which matches the
				  // RSBBlockInterface column class.
				  return m_rows.get(row);

				case WIDTH_COL:
				  return getWidth(m_rows.get(row));
			}
			
			// Any column other than the two defined yields null.
			return null;
		}		
		
		// find the physical portion corresponding to the port, and get the width
		private String getWidth(RSBBlockInterface intf)
		{
			// Returns "N/A" for scalar ports. Otherwise it scans the interface's port maps for the
			// first whose physical side belongs to m_port. If that side has a vector slice, the
			// result is its resolved bounds, such as "7:0"; if not, it is the port's declared left
			// and right expressions. If no map refers to the port, the result is an empty string.
			if (m_port.isScalar())
				return "N/A";
			RSBPortMap portmap;
			RSBPortVec vec;
			for (RSBPortMapIter iter = intf.createPortMapIter(); iter.hasNext(); )
			{
				portmap = iter.next();
				vec = portmap.getPhysical();
				if (vec.getPort().equals(m_port))
				{
					if (vec.getVector() != null)
						return vec.getVector().getResolveLeft() + ":" + vec.getVector().getResolveRight();
					else
						return vec.getPort().getLeftExpr() + ":" + vec.getPort().getRightExpr();
				}
			}
			return "";
		}
			
	
		/** 
		 * Return column name
		 */
		public String getColumnName(int column)
		{
			switch (column) 
			{
				case NAME_COL:
					return "Interface Pin";
	
				case WIDTH_COL:
					return "Port Width";
	
				default:
					// Shown only for a column index the model does not define.
					return "ERROR";
			}
		}

		public Class<?> getColumnClass(int col)
		{
			switch (col)
			{
				case NAME_COL:
					return RSBBlockInterface.class;
				case WIDTH_COL:
				  return String.class;
				default:
					return super.getColumnClass(col);
			}
		}

	}
}
