/*
 * Shows MIG calibration results as a two-column table of stage name and status, one rank at a
 * time, with radio buttons above it to pick the rank when the memory has more than one. Both _init
 * and reset build a map from rank index to the list of stage name and status pairs read from the
 * holder's memory object. The table model reads that map through the shared m_statusRank, so
 * switching rank only needs a repaint. MIG change and refresh events for the same MIG rebuild the
 * map through reset, cleanup unregisters the panel from the event broker, and status cells equal
 * to FAIL are drawn in red.
 */
package ui.views.labtools.dashboard.mig;

import com.jidesoft.grid.StyledTableCellRenderer;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.labtools.mig.HardwareMig;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceItoN;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.labtools.dashboard.common.MemUtils;

////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////
public class MigStatusPanel extends HPanel implements HTclEventListener
{
	protected MigDashboardHolder m_migDashboardHolder;
	
	/**
	 * Index of the rank the table shows, used as a key into the model's map; it starts at 0 to
	 * match the radio button that is selected first.
	 */
	private int m_statusRank = 0;
	
	private HTable m_statusTable;
	private _StatusTableModel m_statusModel;
	////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////
	public MigStatusPanel (MigDashboardHolder dashboardHolder) {
		m_migDashboardHolder = dashboardHolder;
		_init();
	}
	////////////////////////////////////////////////////////////////////////////////
	public MigDashboardHolder getDashboardHolder() {
		return m_migDashboardHolder;
	}
	////////////////////////////////////////////////////////////////////////////////
	private void _init() {
		this.setLayout(new BorderLayout());
		
		_installListeners();
		
		String[] columnNames = { "Calibration Stage", "Status"};
		
		// For example, 2 ranks and 5 stages give keys 0 and 1, each mapping to 5 pairs with the
		// same stage names as first elements and that rank's status values as second elements.
		int numCalStatusRows = m_migDashboardHolder.getMem().getCalStatusNumRows();
		int numRanks = m_migDashboardHolder.getMem().getNumRank();
		
		HashMap<Integer, ArrayList<Pair<String,String>>> map = new HashMap<Integer, ArrayList<Pair<String,String>>>(numRanks);
		for (int ii=0; ii<numRanks; ++ii)
		{
			ArrayList<Pair<String,String>> values = new ArrayList<Pair<String,String>>(numCalStatusRows);
			for (int jj=0; jj<numCalStatusRows; ++jj)
			{
				values.add(new Pair<String,String>(m_migDashboardHolder.getMem().getCalStageName(jj), m_migDashboardHolder.getMem().getCalStatusValue(ii,jj)));
			}
			map.put(ii,values);
		}
		
		HResource resource;
		
		resource = PAResourceItoN.MigStatusPanel_STATUS_TABLE;
		// The model is kept in m_statusModel so that reset can swap its map and the renderer can
		// read raw values.
		m_statusTable = new HTable(m_statusModel = new _StatusTableModel(columnNames, map), resource) {
			@Override
			protected void processRightMouseEvent(MouseEvent e) {
				// A right-click opens a popup with one item that exports this table to a
				// spreadsheet, parented to the project tab's top-level frame.
				JPopupMenu popup = new HPopupMenu();
				
				HMenuItem item = new HMenuItem(HTableUtils.getExportToSpreadsheetAction(m_migDashboardHolder.getProjectTab().getTopLevelFrame(), m_statusTable), PAResourceItoN.MigStatusPanel_EXPORT_TO_SPREADSHEET);
				popup.add(item);
				SwingUtils.showPopup(popup, e);
			}
			@Override
			public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
				// Only the status column gets the colouring renderer; the stage column keeps the
				// default.
				if (columnIndex==1)
				{
					return new StatusColorRenderer();
				}
				return super.createTableColumnCellRenderer(columnIndex);
			}
		};
		
		// The instance initializer wraps the table in a borderless scroll pane, and getFilterable
		// hands the table to the searchable panel so that its search filters these rows.
		add(new AbstractSearchablePanel(PAResourceItoN.MigStatusPanel_STATUS_TABLE) {{
			
			HScrollPane scrollPane = new HScrollPane(m_statusTable);
			scrollPane.setBorder(SwingUtils.createEmptyBorder());
			add(scrollPane);
		}
		@Override
		public Filterable getFilterable() {
			return m_statusTable;
		}});
		
		m_statusTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		HTableUtils.fitAllColumns(m_statusTable);
		
		/////
		//======Begin of Ranks Panel
		/////
		HPanel rankPanel;
		// The titled border reads Slot or Rank depending on the memory, but the buttons are the
		// same either way.
		if(m_migDashboardHolder.getMem().useSlotsAndNotRanks())
		{
			rankPanel = SwingUtils.createTitledPanel("Slot");
		}
		else
		{
			rankPanel = SwingUtils.createTitledPanel("Rank");
		}
		rankPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		String tip;
		
		tip = "Rank Zero";
		tip = "Rank One";
		tip = "Rank Two";
		tip = "Rank Three";

		final ButtonGroup bGroup = new ButtonGroup();
		// Adds one button per rank, with the rank index as its text; the button group keeps a
		// single selection, and button 0 starts selected to match m_statusRank.
		for( int ii = 0; ii < numRanks; ++ii )
		{
            if (ii == 0)
            	resource = PAResourceItoN.MigStatusPanel_RANK_ZERO;
            else if (ii == 1)
            	resource = PAResourceItoN.MigStatusPanel_RANK_ONE;
            else if (ii == 2)
            	resource = PAResourceItoN.MigStatusPanel_RANK_TWO;
            else if (ii == 3)
            	resource = PAResourceItoN.MigStatusPanel_RANK_THREE;
            
            final HRadioButton rb = new HRadioButton(""+ii, resource);
            
            bGroup.add(rb);
            if (ii == 0)
            {
            	rb.setSelected(true);
            }
            rankPanel.add(rb);
            rb.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					String text = rb.getText();
					// Parses the button text back into the rank index; the model reads
					// m_statusRank on every getValueAt call, so a repaint is enough and no model
					// event is fired.
					m_statusRank = Integer.parseInt(text.substring(0));;
					m_statusTable.repaint();
				}});
		}
		//======Begin of add()
		if (numRanks>1)
		{
			this.add(rankPanel, BorderLayout.NORTH);
		}
		HTableUtils.fitAllColumns(m_statusTable);
	}//init

	//////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////
	private class _StatusTableModel extends DefaultTableModel { 
		private HashMap<Integer, ArrayList<Pair<String,String>>> m_map;
		private _StatusTableModel(String[] columnNames, HashMap<Integer, ArrayList<Pair<String,String>>> map) {
			// The row count comes from rank 0's list, so the map must hold key 0; every rank has
			// the same number of stages because each list is filled from getCalStatusNumRows.
			super(columnNames, map.get(0).size());
			m_map = map;
		}
		@Override
		public Class<?> getColumnClass(int columnIndex) {
			return String.class;
		}
		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return false;
		}
		@Override
		public Object getValueAt(int row, int col) {
			// Column 0 is the stage name and column 1 the status, both taken at the given row from
			// the selected rank's list; any other column gives null.
			switch(col) {
			case 0:
				return m_map.get(m_statusRank).get(row).getObj1();
			case 1:
				return m_map.get(m_statusRank).get(row).getObj2();
			}
			return null;
		}
	}//_StatusTableModel	
	private class StatusColorRenderer extends StyledTableCellRenderer 
	{
		public StatusColorRenderer() { 
		}//StatusColorRenderer			
		
		/**
		 * Reads the raw model value rather than the displayed one and matches FAIL ignoring case,
		 * so "fail" is red but "FAILED" is not.
		 */
		private boolean showRedColor( int modelRow, int modelCol ) {
			if( null != m_statusModel ) {
				Object obj = m_statusModel.getValueAt(modelRow, modelCol);
				if( null != obj && obj instanceof String ) {
					return ((String)obj).compareToIgnoreCase("FAIL") == 0;
				}
			}
			return false;
		}
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// The view row goes through the table's sort conversion and then through
			// TableModelWrapperUtils.getActualRowAt, which maps past any wrapping models down to
			// the underlying model's row, so showRedColor reads the right entry.
			int modelRow = m_statusTable.convertRowIndexToModel(row);
			modelRow = TableModelWrapperUtils.getActualRowAt(table.getModel(),modelRow);
			int modelColumn = m_statusTable.convertColumnIndexToModel(column);
			if( showRedColor(modelRow,modelColumn) ) {
				comp.setForeground(MemUtils.RED);
			} else {
				// The foreground is reset for every cell that is not failing because Swing reuses
				// one renderer component, so red left from an earlier cell would otherwise carry
				// over.
				comp.setForeground(isSelected ? m_statusTable.getSelectionForeground() : m_statusTable.getForeground());
			}
			
			return comp;
		}//getTableCellRendererComponent
	}
	//////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////
	private void _installListeners() {
		HTclEventBroker broker = HTclEventBroker.sharedInstance();
		broker.addListener(RDITclEventType.HW_MIG_CHANGE, null, this);
		broker.addListener(RDITclEventType.HW_MIG_REFRESH, null, this);
	}//_installListeners
	
	////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////
	@Override
	public void handleTclEvent(HTclEvent event) 
	{
		RDITclEventType eventType = (RDITclEventType) event.getType();
		switch(eventType) {
		case HW_MIG_REFRESH:
		case HW_MIG_CHANGE:
		{
			final HardwareMig mig = new HardwareMig(event.getDataCPtr());
			
			// Only an event whose native pointer wraps the same MIG as the holder's triggers a
			// full reload.
			if (m_migDashboardHolder != null && mig != null && mig.equals(m_migDashboardHolder.getMem())) {
				reset();
			}
			break;
		}
		}
	}
	
	protected void reset() 
	{
		// Rebuilds the rank map exactly as _init does and swaps it into the model;
		// fireTableDataChanged then makes the table re-read every cell.
		int numCalStatusRows = m_migDashboardHolder.getMem().getCalStatusNumRows();
		int numRanks = m_migDashboardHolder.getMem().getNumRank();
		
		HashMap<Integer, ArrayList<Pair<String,String>>> map = new HashMap<Integer, ArrayList<Pair<String,String>>>(numRanks);
		for (int ii=0; ii<numRanks; ++ii)
		{
			ArrayList<Pair<String,String>> values = new ArrayList<Pair<String,String>>(numCalStatusRows);
			for (int jj=0; jj<numCalStatusRows; ++jj)
			{
				values.add(new Pair<String,String>(m_migDashboardHolder.getMem().getCalStageName(jj), m_migDashboardHolder.getMem().getCalStatusValue(ii,jj)));
			}
			map.put(ii,values);
		}
		
		m_statusModel.m_map = map;
		m_statusModel.fireTableDataChanged();
	}//reset
	
	@Override
	public void cleanup() {
		// Unregisters from the broker so that this panel no longer receives MIG events once it is
		// cleaned up.
		HTclEventBroker.sharedInstance().removeAllListeners(this);
		super.cleanup();
	}//cleanup
	
	////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////
	@Override
	public Dimension getPreferredSize() {
		Dimension dim = super.getPreferredSize();
		// Fixes the width at 210 passed through SwingUtils.scaleSize while keeping the superclass
		// height.
		dim.width = SwingUtils.scaleSize(210f);
		return dim;
	}

	////////////////////////////////////////////////////////////////////////////////
}
