/*
 * Shows each memory violation from the compile solution's simulation results as one row of a
 * sortable tree table, where tile, PC and kernel cells act as links. The constructor looks up the
 * violations, installs the model, registers for selection events and fills the rows through
 * loadAll before it builds the toolbar. The cell renderer colors link text blue when the row
 * reports that cell editable. The column editor turns a click into either a jump to the PC's
 * source or a replacement of the shared selection. The m_toSelect list, shared by every link
 * editor, carries the objects picked for the most recently prepared cell to the click handler,
 * which applies and clears it.
 */
package ui.frank.report.build.aie.helper;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.StringCellEditor;
import com.jidesoft.grid.ToolTipSupport;
import com.jidesoft.swing.StyleRange;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frank.model.aiengine.AieBlockInstance;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieMemoryViolation;
import ui.frank.model.aiengine.AieSimulationViolations;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.utils.jide.hyperlink.BaseHyperlinkButton;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.utils.swing.toolbar.HToolBar;

/*********************************************************************************************************************************
 * AieSimViolationsTable is a table panel that handles displaying memory violations.
 ********************************************************************************************************************************/
public class AieSimViolationsTable extends PASelectableTreeTablePanel
{
	/**
	 * Model column indices run consecutively from 0, so NUM_COLS is 8; getRowValueAt,
	 * getColumnName and getColumnClass all switch on these constants, so inserting a column shifts
	 * every index after it.
	 */
	private static final int NAME_COL         = 0;
	private static final int TILE_COL         = NAME_COL + 1;
	private static final int TIME_COL         = TILE_COL + 1;
	private static final int PC_COL           = TIME_COL + 1;
	private static final int KERNEL_COL       = PC_COL + 1;
	private static final int BAD_ADDRESS_COL  = KERNEL_COL + 1;
	private static final int MODULE_COL       = BAD_ADDRESS_COL + 1;
	private static final int ERRORMSG_COL     = MODULE_COL + 1;
	private static final int NUM_COLS         = ERRORMSG_COL + 1;
	
	//key suffix used for the toolbar and its search button
	private static final String SHORTCUT_SUFFIX  = "_aie_sim_memory_violations_table";

	/**
	 * Kernel lookups resolve against this solution; a violation's kernel becomes a link only when
	 * getInstance finds it here.
	 */
	private final AieCompilerSolution m_compSolution;   
	private AieCompileSolutionView m_tablesTabPanel;
	/**
	 * Objects a link click should select; SelectHyperlinkRenderer.initSelectable refills it on
	 * every create or configure call and the click handler empties it after each click.
	 */
	private ArrayList<Selectable> m_toSelect = new ArrayList<>();

	/**
	 * Fetched once in the constructor by casting the solution's simulation-violation value;
	 * loadAll and the Time column header both read it.
	 */
	private AieSimulationViolations m_memoryViolations;
	private HToolBar m_toolBar;
	
	public AieSimViolationsTable(AieCompileSolutionView tablespanel, HResource resource) 
	{
		super(FrankUtils.getFrankTab(), true, resource);
		m_compSolution = tablespanel.getAieCompileSol();
		m_memoryViolations = (AieSimulationViolations)m_compSolution.getSimulationViolations().get();
		m_tablesTabPanel = tablespanel;
		setModel(new AieMemoryViolationsModel());
		FrankUtils.getFrankTab().getSelection().addEventListener(this);
		loadAll();
		
		createToolbar(); 
	}

	//true if the column is shown as a hyperlink
	private boolean isHyperlink(int col) {
		// The kernel column is listed here, but the row's isCellEditable narrows it to violations
		// whose kernel instance resolves.
		return col==TILE_COL || col == PC_COL || col == KERNEL_COL;
	}
	private boolean isFixedWidthFont(int col) {
		return col == BAD_ADDRESS_COL;
	}
		
	/**
	 * Creates the HTreeTable being used.
	 */
	@Override
	protected SortableTable createTable()
	{
		m_treeTable = new HTreeTable(getResource())
		{
			@Override
			public String getTableColumnPreferenceKey()
			{
				return null;
			}
			
			@Override
			public TableCellRenderer createTableColumnCellRenderer(int column)
			{
				return new NameColumnRenderer(AieSimViolationsTable.this)
				{			
					@Override
					protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus,
							int row, int column)
					{
						super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
						
						// Renderers receive view indices; converting to the model column ties the
						// monospace font and the link check to the right data after columns are
						// moved.
						int modelCol = m_treeTable.convertColumnIndexToModel(column);
						int modelRow = m_treeTable.convertRowIndexToModel(row);
						if ( isFixedWidthFont(modelCol)) {
							setFont(SwingUtils.getDefaultMonospaceFont());
						}
						
						// Only non-empty cells of violation rows are colored, and only where the
						// row's isCellEditable agrees, so an unresolved kernel shows as plain text
						// while non-empty tile and PC values are always blue.
						if ( !value.toString().isEmpty() && 
							 m_treeTable.getRowAt(row) instanceof AieMemoryViolationTableRow ) 
						{
							AieMemoryViolationTableRow memRow = (AieMemoryViolationTableRow) m_treeTable.getRowAt(row);
							if ( memRow.isCellEditable(modelCol))
								addStyleRange(new StyleRange(0, value.toString().length(), 0, Color.blue, null, 0, null, null, 0f));
						}
						
					}
				};
			}

			@Override
			public TableCellEditor createTableColumnCellEditor(int column)
			{						
				// Tile, PC and kernel get a link editor bound to their column index; other columns
				// get a plain string editor, though the row reports them non-editable.
				if ( isHyperlink(column)) {
					return new SelectHyperlinkRenderer(column);
				} else 
					return new StringCellEditor();				
			}								
		};
		
		return m_treeTable;
	}
	
	/**
	 * Returns the toolbar being used.
	 */
	public HToolBar getToolbar() {
		return m_toolBar;
	}
	
	private HToolBar createToolbar()
	{
		// The substring drops the leading underscore, so the toolbar key is the suffix without it,
		// while the search button is given the full suffix.
		m_toolBar = new HToolBar(SHORTCUT_SUFFIX.substring(1), null, m_projTab); 
		

		AbstractSearchablePanel.createSearchButton(m_toolBar, this, SHORTCUT_SUFFIX, false);
		AbstractSearchablePanel.registerSearchPanel(m_toolBar.getButton("search"), this);
		
		m_toolBar.addSeparator();

		m_toolBar.updateToolbar();

		return m_toolBar;
	}

	@Override
	protected void initPopup(JPopupMenu p) {  }
	
	public void loadAll()
	{
		// Clearing first lets loadAll be called again to rebuild the rows; the adjusting flag
		// brackets the bulk insert.
		m_treeTableModel.clear();
		m_treeTableModel.setAdjusting(true);
				
		// IDs are 1-based positions in the violation list, e.g. the third violation gets ID 3;
		// they are not read from the violation itself.
		int index = 1;		
		for ( AieMemoryViolation vio : m_memoryViolations.getMemoryViolations() ) {
			addRow(null, new AieMemoryViolationTableRow(vio, index), true);
			++index;
		}

		m_treeTableModel.setAdjusting(false);

		// In incognito mode rows are left collapsed and column widths are not recomputed.
		if ( ! m_tablesTabPanel.getReport().isIncognitoMode() ) {
			expandAll();
			sizeAllColumns();
		} 
	}
	
	/*********************************************************************************************************************************
	 * Table row for a memory violation
	 ********************************************************************************************************************************/
	private class AieMemoryViolationTableRow extends HTreeTableRow
	{
		private AieMemoryViolation m_memVio;
		private int                m_id;
		
		public AieMemoryViolationTableRow(AieMemoryViolation vio, int id)
		{
			m_memVio = vio;
			m_id = id;
		}
		
		public AieMemoryViolation getViolation() { return m_memVio; }
		
		@Override
		public String getName(boolean showCount)
		{
			// This number is the ID column's text; getRowValueAt hands back the row itself for
			// that column.
			return String.valueOf(m_id);
		}
		
		@Override
		public Object getRowValueAt(int col)
		{	
			switch (col) {
			case NAME_COL:
				return this;  
			case TILE_COL:
				return m_memVio.getTile();
			case TIME_COL:
				return m_memVio.getTime();
			case PC_COL:
				return m_memVio.getPcVal();
			case KERNEL_COL:
				return m_memVio.getKernel();
			case MODULE_COL:
				return m_memVio.getModule();
			case (BAD_ADDRESS_COL):
				return m_memVio.getAddress();
			case(ERRORMSG_COL):
				return m_memVio.getErrorMsg();
			}
			
			// Any column without a case shows an empty string.
			return "";
		}
		
		@Override
		public Selectable getSelectable() { return m_memVio; }
		
		@Override
		public boolean isCellEditable(int columnIndex)
		{
			// A kernel link is offered only when the violation's kernel resolves to an instance in
			// the compile solution; tile and PC fall through to isHyperlink and are always links.
			if ( columnIndex == KERNEL_COL )
				return m_memVio.getInstance(m_compSolution) != null;

			return isHyperlink(columnIndex);
		}
		
	}
	
	/*********************************************************************************************************************************
	 * Model for AieSimViolationsTable.
	 ********************************************************************************************************************************/
	private class AieMemoryViolationsModel extends HTreeTableModel<AieMemoryViolationTableRow> implements ToolTipSupport
	{
		
		@Override
		public int getColumnCount()
		{
			return NUM_COLS;
		}
		
		@Override
		public String getColumnName(int column)
		{						
			switch (column) {
			case NAME_COL:
				return "ID";	
			case TILE_COL:
				return "Tile"; 
			case TIME_COL:
				// The Time header names the unit chosen by the violations object, ns or ps; the
				// cell values come unchanged from getTime.
				return m_memoryViolations.isNanoSecDisplay() ? "Time (ns)" : "Time (ps)";
			case PC_COL:
				return "PC";
			case KERNEL_COL:
				return "Kernel";
			case MODULE_COL:
				return "Module";
			case BAD_ADDRESS_COL:
				return "Bad Address";
			case ERRORMSG_COL:
				return "Error Message"; 
			default:
				return "unknown";
			}
			
		}

		@Override
		public String getToolTipText(int column)
		{
			// Every column gets an empty tooltip.
			switch (column) {
			default:
				break;
			}
			
			return "";
		}
		
		/*****************************************************************************************************************************
		 * Gets the class for the column so it knows how to render things.  This is not the column renderer, just used
		 * so when you sort numbers are treated as numbers.
		 ****************************************************************************************************************************/
		@Override
		public Class<?> getColumnClass(int columnIndex)
		{
			switch (columnIndex) {	
			case TIME_COL:
				return Long.class;
			case PC_COL:
				return Integer.class;
			default:
				return String.class;
			}
		}
	}
	
	/*********************************************************************************************************************************
	 * SelectHyperlinkRenderer is a cell editor/renderer for handling the hyperlink cells.
	 ********************************************************************************************************************************/
	public class SelectHyperlinkRenderer extends HyperlinkTableCellEditorRenderer
	{
		/**
		 * Model column this editor was created for; the click handler uses it to choose between
		 * opening PC source and applying m_toSelect.
		 */
		private int  m_col;
		
		public SelectHyperlinkRenderer(int col)
		{
			m_col = col;
			
			setActionListener(new ActionListener(){
				@SuppressWarnings("unchecked")
				@Override
				public void actionPerformed(ActionEvent e)
				{
					List<Selectable> selectables = m_selection.getSelectionList();
									
					// The PC link ignores m_toSelect and takes the first entry of the current
					// selection, so it acts only when that entry is a memory violation, opening
					// source at its PC value for the violation tile's column and row.
					if ( m_col == PC_COL &&
						selectables.size()>0 && 
						selectables.get(0) instanceof AieMemoryViolation) 
					{						
						AieMemoryViolation vio = (AieMemoryViolation) selectables.get(0);
						new AieViewMenu(m_compSolution).gotoPCSource(AieSimViolationsTable.this, 
								Integer.toString(vio.getPcVal()), 
								vio.getTile().getCol(), vio.getTile().getRow());												
					} else if ( m_toSelect.size()>0 ) {						
						// Tile and kernel clicks replace the global selection with what
						// initSelectable collected; an empty list, as for an unresolved kernel,
						// leaves the selection unchanged.
						FrankUtils.getFrankTab().getSelection().replace(m_toSelect.iterator(), this);
					}
					// Clearing after every click, PC clicks included, keeps a stale target from
					// being applied by a later click.
					m_toSelect.clear();
				}				
			});
		}
		
		private void initSelectable(int row, int col)
		{
			// Cleared on each call so the list holds only the target of the cell being prepared;
			// since every link editor shares m_toSelect, the last call before a click decides what
			// gets selected.
			m_toSelect.clear();
			if ( m_treeTable.getRowAt(row) instanceof AieMemoryViolationTableRow ) 
			{
				AieMemoryViolationTableRow vioRow = (AieMemoryViolationTableRow) m_treeTable.getRowAt(row);
				AieMemoryViolation vio = (AieMemoryViolation) vioRow.getSelectable();
				
				// The column is converted to a model index before comparing; the PC column adds
				// nothing here because its click reads the selection list instead.
				int modelCol = m_treeTable.convertColumnIndexToModel(col);
				if ( modelCol == KERNEL_COL ) {
					AieBlockInstance kernel = vio.getInstance(m_compSolution);
					if ( kernel != null ) {
						m_toSelect.add(kernel);
					}
				} else  if ( modelCol == TILE_COL ) {				
					m_toSelect.add(vio.getTile());
				}			
			}
		}
		
		@Override
		public Component createTableCellEditorRendererComponent(JTable table,  int row,  int column)
		{					
			// Both create and configure refresh m_toSelect so its target matches whichever cell
			// the component is being prepared for.
			initSelectable(row, column);
			
			return new BaseHyperlinkButton(JLabel.LEFT);
		}
		
		@Override
		public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent, 
															  boolean forRenderer, Object value, boolean isSelected, 
															  boolean hasFocus, int row, int column)
		{
			initSelectable(row, column);
			
			super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value, 
															isSelected, hasFocus, row, column);
		}
		
	}

	
}
