/*
 * Shows read-only details of a selected PCIe state in a single General tab: its name, its LTSSM
 * bit encoding, an "Unexpected Transition" message and a table of its substates.
 * initPropertyPanels stores the state, calls createPanels and then initGeneralPanel, which reads
 * every displayed value from that stored state; onCancel repeats the refill. Nothing can be edited
 * or applied, so isModified always returns false and canApplyChanges returns false.
 */
package ui.dlg.labtools.pcie;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.labtools.pcie.PCIeState;
import ui.data.labtools.pcie.PCIeSubstate;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.jide.table.HTable;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class HardwarePCIeStatePropPanels extends PAPropertyPanels
{
   private static final int GENERAL_PANEL 	= 0;  
   private static final int NUM_PANELS 		= 1; 
   
   /**
    * Set by initPropertyPanels and null until a state has been shown, which onCancel checks.
    */
   private PCIeState m_pcieState;
   
   private JPanel 			m_generalPanel;
   private HTextField 		m_nameTF;
   private HTextField 		m_lttsmBitEncodingTF;
   private HTextField 		m_message;
   private HTable 			m_table;
   
   /**
    * Header labels of the substate table; getColumnCount uses them only when the state has at
    * least one substate.
    */
   private static final String[] COLUMNS = {"Substate", "LTSSM Bit Encoding"};  
   
   public HardwarePCIeStatePropPanels(ProjectTab tab, Component parent) 
   {
      super(tab, parent);
   }
 
   /**
    * Builds property fields at the top and the substate table below. The message field's text is
    * fixed here; later code only changes whether it is visible.
    */
   private void createGeneralPanel()
   {
      
	  m_generalPanel 		= new HPanel(new BorderLayout());
      ScrollableGridPanel topPanel = new ScrollableGridPanel();
      GridPanel gp = topPanel.getGridPanel();
      
      int y = 0;
      m_nameTF = 		gp.createPropertyField(0, y++, "Name: ", "", false);
      m_lttsmBitEncodingTF = gp.createPropertyField(0, y++, "LTSSM bit encoding: ", "", false);
      m_message = 		gp.createPropertyField(0, y, "Message: ", "Unexpected Transition", false);
      m_generalPanel.add(topPanel, BorderLayout.NORTH);
      
      String tip = "Hardware PCIe State Table";
      // Left-aligns cell text whenever the renderer supplied by the base table is a JLabel.
      m_table = new HTable(PAResourceEtoH.HardwarePCIeStatePropPanels_HARDWARE_PCIE_STATE_TABLE) 
      {
			@Override
			public TableCellRenderer getCellRenderer(int row, int column) 
			{
				TableCellRenderer renderer = super.getCellRenderer(row, column);
				if (renderer instanceof JLabel) 
				{
					((JLabel) renderer).setHorizontalAlignment(SwingConstants.LEFT);
				}
				return renderer;
			}
      };
      
      // Selection is turned off so the table only displays data.
      m_table.setRowSelectionAllowed(false);
      m_table.setCellSelectionEnabled(false);
      JScrollPane scrollpane = new JScrollPane(m_table);
      m_generalPanel.add(scrollpane, BorderLayout.CENTER);
   }
   
   /**
    * Requires m_pcieState to be set and createGeneralPanel to have run. getLttsmBitEncoding must
    * not return null, since isEmpty is called on its result.
    */
   private void initGeneralPanel()
   {
      m_nameTF.setText(m_pcieState.getName());
      String lttsmBitEncoding = m_pcieState.getLttsmBitEncoding();
      m_lttsmBitEncodingTF.setText(lttsmBitEncoding);
      m_lttsmBitEncodingTF.setVisible(!lttsmBitEncoding.isEmpty());
      // The message appears only when the state is flagged neither invalid nor valid; if either
      // flag is true, the message is hidden.
      m_message.setVisible(!m_pcieState.isInvalidState() && !m_pcieState.isValid());

      // A new model is built on each call, so the table matches the state's current substates.
      m_table.setModel(new PCIeSubstateTableModel());
      m_table.sizeAllColumns();
   }
   
   @Override
   protected boolean isDesignObject() { return false;}
   
   @Override
   protected void createPropertyPanels()
   {
	   createGeneralPanel();
   }
   
   @Override
   protected void initPropertyPanels(Selectable object)
   {
	   	// The cast assumes these panels are only shown for PCIeState selections.
	   	m_pcieState = (PCIeState) object;
      createPanels();
      initGeneralPanel();
   }
 
	@Override
	public boolean isModified(int panelIdx) 
	{
		return false;
	}
   
   @Override
   public void onCancel(int panel)
   {
      if (m_pcieState == null) {return;}
      initGeneralPanel();
      updateToolbar(panel);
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
      // The title is the general panel component's name rather than a fixed string, so the panel
      // must already exist.
      case GENERAL_PANEL: return m_generalPanel.getName();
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
         resource = PAResourceEtoH.HardwarePCIeStatePropPanels_GENERAL;
      }
      return resource != null ? resource : super.getPanelResource(panelIdx);
   }
   
   /**
    * Read-only view: there are never changes to apply.
    */
   @Override
   public boolean canApplyChanges() { return false;}
   
   /**
    * Table model to represent the PCIeState sub-states.
    */
   private class PCIeSubstateTableModel extends AbstractTableModel  
   {
	    /**
	     * Copy of the state's substates taken when the model is built; later changes show only
	     * after initGeneralPanel builds a new model.
	     */
	    List<PCIeSubstate> rows = new ArrayList<PCIeSubstate>();
	    
	    private PCIeSubstateTableModel()
	    {
	    	for (PCIeSubstate substate : m_pcieState.getSubstates()) 
	    	{
	    		rows.add(substate);
	    	}
	    	// Fires a structure change so the table re-reads the column count, which is 0 or 2.
	    	fireTableStructureChanged();
	    }
	    
	    @Override
	    public int getRowCount() { return rows.size();}

	    @Override
	    public String getColumnName(int columnIndex) {return COLUMNS[columnIndex];}
	    
	    @SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
	    public Class getColumnClass(int columnIndex) {return String.class;}
	    
		@Override
		public int getColumnCount() { return rows.isEmpty() ? 0 : COLUMNS.length;}
	
		@Override
		public Object getValueAt(int rowIndex, int columnIndex) 
		{
			PCIeSubstate substate = rows.get(rowIndex);
        	if (columnIndex == 0) 
        	{
        		String substateName = substate.getName();
        		// Strips the parent state's name from the front of the substate name. For example,
        		// state "Recovery" with substate "RecoveryLock" shows "Lock". A substate named
        		// like the state, ignoring case, keeps its full name rather than becoming empty.
        		// The prefix test itself is case-sensitive.
        		if (substateName.startsWith(m_pcieState.getName()) && !substateName.equalsIgnoreCase(m_pcieState.getName()))
    			{
        			substateName = substateName.substring(m_pcieState.getName().length());
    			}
        		return substateName;
        	} 
        	else if (columnIndex == 1) 
        	{
        		return substate.getLttsmBitEncoding();
        	}
        	// Columns beyond the second show an empty string.
        	return "";
		}
	}
}
