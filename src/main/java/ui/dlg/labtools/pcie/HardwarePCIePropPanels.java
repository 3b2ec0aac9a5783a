/*
 * Shows read-only properties of a selected hardware PCIe object in two tabs. The General tab holds
 * the name, link info, GT lane reset status and a table mapping lanes to GT Quads; the Tcl
 * properties tab is built by the base class. initPropertyPanels stores the selected object, calls
 * createPanels and then fills both tabs, and onCancel and onApply refill them from that same
 * stored object. Link info and the table data come from Tcl properties read by getStringValue and
 * getIntValue through a TclDataProvider bound to the tab's design. The table rows are rebuilt from
 * the LINK_WIDTH, FIRST_QUAD and QUAD_INCR properties each time the General tab is initialised.
 */
package ui.dlg.labtools.pcie;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.TclPropertyGuard;
import ui.data.common.Attr;
import ui.data.labtools.pcie.HardwarePCIe;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.table.HTable;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.properties.tcl.TclDataProvider;

public class HardwarePCIePropPanels extends PAPropertyPanels
{
   /**
    * Panel indexes the base class uses to address tabs; index 1 is handed to
    * createTclPropertiesPanel, and NUM_PANELS must cover both indexes.
    */
   private static final int GENERAL_PANEL 			= 0;
   private static final int TCL_PROPERTIES_PANEL 	= 1; 
   private static final int NUM_PANELS 				= 2;
   
   /**
    * Names of Tcl properties read from the PCIe object; QUAD is the prefix stripped from the
    * FIRST_QUAD value to get its numeric index.
    */
   private static final String LINK_INFO 	= "LINK_INFO";
   private static final String LINK_WIDTH 	= "LINK_WIDTH";
   private static final String FIRST_QUAD 	= "FIRST_QUAD";
   private static final String QUAD_INCR 	= "QUAD_INCR";
   private static final String QUAD 		= "Quad_";
   
   /**
    * Header labels of the lane table; their count is also the model's column count.
    */
   private static final String[] COLUMNS = {"PCIe Lane", "GT Quad"};
   
   /**
    * Set by initPropertyPanels and null until an object has been shown, which onCancel checks.
    */
   private HardwarePCIe m_pcie;
   
   private JPanel 			m_generalPanel;
   private HTextField 		m_nameTF;
   private HTextField 		m_linkInfoTF;
   private HTextField 		m_gtLaneResetStatus;
   
   /**
    * Reads Tcl properties of m_pcie for getStringValue and getIntValue.
    */
   private TclDataProvider m_data;
   private HTable m_table;
   
   public HardwarePCIePropPanels(ProjectTab tab, Component parent) 
   {
      super(tab, parent);
      m_data = new TclDataProvider(tab.getDesign());
   }
 
   /**
    * Builds the General tab: property fields stacked at the top and the lane table filling the
    * centre. Values are filled in later by initGeneralPanel.
    */
   private void createGeneralPanel()
   {
      m_generalPanel = new HPanel(new BorderLayout());
      ScrollableGridPanel topPanel = new ScrollableGridPanel();
      GridPanel gp = topPanel.getGridPanel();
      
      int y = 0;
      m_nameTF = gp.createPropertyField(0, y++, "Name: ", "", false);
      m_linkInfoTF = gp.createPropertyField(0, y++, "Link info: ", "", false);
      m_gtLaneResetStatus = gp.createPropertyField(0, y, "GT Lane Reset status: ", "", false);
      m_generalPanel.add(topPanel, BorderLayout.NORTH);
      
      String tip = "Hardware PCIe Table";
      // Centres the text of every cell whose rendered component is a JLabel.
      m_table = new HTable(PAResourceEtoH.HardwarePCIePropPanels_HARDWARE_PCIE_TABLE) 
      {
			@Override
			public Component prepareRenderer(TableCellRenderer renderer,
					int row, int column) 
			{
				Component component = super.prepareRenderer(renderer, row, column);
				if (component instanceof JLabel) 
				{
					((JLabel) component).setHorizontalAlignment(SwingConstants.CENTER);
				}
				return component;
			}
      };
      
      // Selection is turned off so the table only displays data.
      m_table.setRowSelectionAllowed(false);
      m_table.setCellSelectionEnabled(false);
      
      JScrollPane scrollpane = new JScrollPane(m_table);
      m_generalPanel.add(scrollpane, BorderLayout.CENTER);
   }
   
   /**
    * Refills every General tab value from m_pcie, so m_pcie must be set and createGeneralPanel
    * must have run. A new table model is built on each call, so the rows follow the current Tcl
    * properties.
    */
   private void initGeneralPanel()
   {
      m_nameTF.setText(m_pcie.getName());
      m_linkInfoTF.setText(getStringValue(LINK_INFO));
      
      m_gtLaneResetStatus.setText(m_pcie.getGtLaneResetStatus());
      
      m_table.setModel(new PCIeTableModel());
      m_table.sizeAllColumns();
   }
   
   @Override
   protected boolean isDesignObject() { return false;}
   
   @Override
   protected void createPropertyPanels()
   {
	   createGeneralPanel();
       createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
   }
   
   @Override
   protected void initPropertyPanels(Selectable object)
   {
	   	// The cast assumes these panels are only shown for HardwarePCIe selections. m_pcie is set
	   	// first because both init steps read from it.
	   	m_pcie = (HardwarePCIe) object;
      createPanels();
      initGeneralPanel();
      initTclPropertiesPanel(m_pcie);
   }
   
	@Override
	public boolean isModified(int panelIdx) 
	{
		// Nothing on the General tab is editable, so it never reports changes; other indexes defer
		// to the base class.
		if (panelIdx == GENERAL_PANEL) 
		{		
			return isGeneralModified();
		}
		return super.isModified(panelIdx);
	}
   
   boolean isGeneralModified()
   {
	   return false;
   }
   
   @Override
   public void onCancel(int panel)
   {
      // There is nothing to restore before an object has been shown.
      if (m_pcie == null) {return;}
      initGeneralPanel();
      initTclPropertiesPanel(m_pcie);
      updateToolbar(panel);
   }
   
	@Override
	public void onApply(int panel) 
	{
		// Only the Tcl properties tab has changes to apply; for the General tab, apply just
		// reloads the displayed values.
		if (panel == TCL_PROPERTIES_PANEL) 
		{
			super.onApply(panel);
		}
		else 
		{
			initGeneralPanel();
		}	
	}
	
   @Override
   public int getNumOfPanels() {return NUM_PANELS;}
   
   @Override
   public JPanel getPanel(int panelIdx)
   {
      switch (panelIdx)
      {
      case GENERAL_PANEL: 
    	  return m_generalPanel;
      default: 
    	  return super.getPanel(panelIdx);
      }
   }
   
   @Override
   public String getPanelTitle(int panelIdx)
   {
      switch (panelIdx)
      {
      case GENERAL_PANEL: return "General";
      default: return super.getPanelTitle(panelIdx);
      }
   }
   
   @Override
   public HResource getPanelResource(int panelIdx)
   {
      HResource resource = null;
      if (panelIdx == GENERAL_PANEL)
      {
    	  String tip = "General";
         resource = PAResourceEtoH.HardwarePCIePropPanels_GENERAL;
      }
      // Any index other than the General tab falls back to the base class resource.
      return resource != null ? resource : super.getPanelResource(panelIdx);
   }
   
   @Override
   public boolean canApplyChanges() { return true;}
   
   /**
    * Returns the property's string value, or "" when the property is missing, is not a string, or
    * the guard throws CannotChangeContext.
    */
   private String getStringValue(String propName) 
   {
	   String value = "";
	   try
	   {
		   Attr attr = m_data.getTclGuard().getProperty(m_pcie.getTclAny(), propName);
		   value =  attr != null && attr.getAttrType() == Attr.STRING ? attr.getStringVal() : "";
	   }
	   catch (TclPropertyGuard.CannotChangeContext context){
		   
	   }
	   return value;
   }	
   
   
   /**
    * Returns the property's integer value. It returns -1 when the property is missing or is not an
    * integer, and 0 when the guard throws. Both fallbacks are at most 0, so the table model treats
    * them as no lanes.
    */
   private int getIntValue(String propName) 
   {
	   int value = 0;
	   try
	   {
		   Attr attr = m_data.getTclGuard().getProperty(m_pcie.getTclAny(), propName);
		   value =  attr != null && attr.getAttrType() == Attr.INTEGER ? attr.getIntVal().intValue() : -1;
	   }
	   catch (TclPropertyGuard.CannotChangeContext context){
		   
	   }
	   return value;
   }	
   
   /**
    * Table model mapping groups of PCIe lanes to their GT Quad.
    */
   private class PCIeTableModel extends AbstractTableModel  
   {
	    /**
	     * Each pair holds a lane-range label and the GT Quad index shown beside it.
	     */
	    List<Pair<String, Integer>> rows = new ArrayList<Pair<String, Integer>>();
	    
	    private PCIeTableModel()
	    {
	    	// A missing or non-positive width leaves the table with no rows.
	    	int linkWidth = getIntValue(LINK_WIDTH);
	    	if (linkWidth <= 0) return;
	    	
	    	// Only the value "1" selects ascending quads; any other value, including "" from a
	    	// failed read, selects descending ones.
	    	boolean quadIncr = getStringValue(QUAD_INCR).equals("1");
	    	String firstQuad = getStringValue(FIRST_QUAD);
	    	// FIRST_QUAD must be QUAD followed by a decimal number, for example "Quad_2" gives 2;
	    	// otherwise Integer.parseInt throws NumberFormatException out of this constructor.
	    	int quadIndex = Integer.parseInt(firstQuad.replace(QUAD, ""));
	    	
	    	// Complete the PCIe rows with the appropriate GT Quad.
	    	if (quadIncr)
		    {	
	    		// Groups lanes in fours from lane 0, giving each group the next higher quad, and
	    		// the last group may be shorter. For example, width 6 with first quad 2 gives
	    		// "0-3" on 2 and "4-5" on 3.
	    		for (int laneIndex = 0; laneIndex < linkWidth; laneIndex+=4)
		    	{
		    		String lane = laneIndex + "-" + Math.min(laneIndex + 3, linkWidth - 1);
		    		rows.add(new Pair<String, Integer>(lane, quadIndex++));
		    	}
		    	// The list is reversed so the highest lane group comes first, matching the order
		    	// of the descending branch: "4-5"/3, then "0-3"/2.
		    	Collections.reverse(rows);
		    } 
	    	else
		    {	
	    		// Walks down from the top lane in steps of four, giving each group the next lower
	    		// quad. For example, width 8 with first quad 5 gives "7-4" on 5, then "3-0" on 4.
	    		for (int laneIndex = linkWidth-1; laneIndex>=0; laneIndex -=4)
		    	{
		    		String lane = laneIndex+"-"+Math.max(laneIndex-3, 0);
		    		rows.add(new Pair<String, Integer>(lane, quadIndex--));	
		    	}
		    }
	    	fireTableDataChanged();
	    }
	   	
	    @Override
	    public int getRowCount() { return rows.size();}

	    @Override
	    public String getColumnName(int columnIndex) {return COLUMNS[columnIndex];}
	    
	    @SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
	    public Class getColumnClass(int columnIndex) {return String.class;}
	    
		@Override
		public int getColumnCount() { return COLUMNS.length;}
	
		@Override
		public Object getValueAt(int rowIndex, int columnIndex) 
		{
			Pair <String, Integer> row = rows.get(rowIndex);
        	// Column 0 shows the lane label and any other column shows the quad index.
        	return columnIndex == 0 ? row.getFirst() : row.getSecond();
		}

	}
}
