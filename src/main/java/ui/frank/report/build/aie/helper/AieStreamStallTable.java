/*
 * Lists every stream stall from the compile solution's stall analysis as a row of a tree table. It
 * shares its common columns, popup menu, stall-type combo box and link handling with the owning
 * stall panel. Each row adds its stalled port, related stalls, full destination port and empty
 * source port, and non-empty cells in link columns are drawn blue and become clickable. Link
 * editors fill m_selectables, and while that list holds anything the custom selection model
 * ignores row-selection requests, so the row click under a link does not override the link's
 * selection.
 */
package ui.frank.report.build.aie.helper;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.StringCellEditor;
import com.jidesoft.swing.StyleRange;

import java.awt.Color;
import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frank.model.aiengine.AieBlockInstancePort;
import ui.frank.model.aiengine.AieStreamStall;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.utils.swing.toolbar.HToolBar;

/*********************************************************************************************************************************
 * The AieStreamStallTable is the table that lists the stream stalls.
 ********************************************************************************************************************************/
public class AieStreamStallTable extends PASelectableTreeTablePanel
{
	/**
	 * This table's own columns start at index 6 and NUM_COLS is 10; any column the panel reports
	 * as common takes its value and name from the panel instead of the switches below.
	 */
	private static final int STALLED_PORT_COL = 6;
	
	private static final int RELATED_STALLS_COL = STALLED_PORT_COL + 1;
	
	private static final int FULL_DESTINATION_COL = RELATED_STALLS_COL + 1;
	
	private static final int EMPTY_SOURCE_COL = FULL_DESTINATION_COL + 1;
		
	private static final int NUM_COLS = EMPTY_SOURCE_COL + 1;
		
	private AieEventsStallsPanel m_stallPanel;
	private StreamStallTableModel m_model;

	private HToolBar m_toolBar;
	private HComboBox m_stallTypeCB;
	
	/** selectables for the current selected row */
	private final ArrayList<Selectable> m_selectables = new ArrayList<>();

	/**
	 * Set only by cleanup; once true, getColumnName returns an empty string without consulting the
	 * panel.
	 */
	private boolean m_isDead = false;
	
	protected AieStreamStallTable(AieEventsStallsPanel panel, HResource resource)
	{
		super(FrankUtils.getFrankTab(), true, resource);
		m_stallPanel = panel;
		m_model = new StreamStallTableModel();
		setModel(m_model);
		
		FrankUtils.getFrankTab().getSelection().addEventListener(this);
		loadAll();
		createToolbar();
		
		sizeAllColumns();
	}
	
	@Override
	public void cleanup()
	{
		// The flag is set before setModel so the replacement empty model already gives blank
		// column names when the base cleanup runs.
		m_isDead = true;
		//swap in an empty model before the base cleanup runs
		setModel(new StreamStallTableModel());
		super.cleanup();
	}

	
	/********************************************************************************************************************
	 * Initializes the popup menu for this table.
	 * @param p the Popup Menu to add items to.
	 *********************************************************************************************************************/
	@Override
	protected void initPopup(JPopupMenu p)
	{
		m_stallPanel.initPopup(this, p);
	}

	public HToolBar getToolBar()
	{
		return m_toolBar;
	}
	
	/********************************************************************************************************************
	 * Loads all stream stalls into the table.
	 *********************************************************************************************************************/
	private void loadAll()
	{
		// Both the model and the root node are put into adjusting state around the bulk insert and
		// are released in reverse order afterwards.
		m_treeTableModel.setAdjusting(true);
		setRootNodeIsAdjusting(true);
			
		for ( AieStreamStall stall : m_stallPanel.getCompileSol().getStallAnalysis().getStreamStalls() )
		{
			StreamStallTableRow row = new StreamStallTableRow(stall);
			row.setAdjusting(true);
			addRow(null, row, true);		
		}
		
		setRootNodeIsAdjusting(false);
		m_treeTableModel.setAdjusting(false);
		
		expandAll();
	}
		
	private boolean isHyperlink(int col)
	{
		// Panel-defined link columns are checked first, then the four stall-specific ones;
		// isCellEditable further requires non-empty text before a cell acts as a link.
		if ( m_stallPanel.isHyperlink(col) )
			return true;
		return col == STALLED_PORT_COL || col == RELATED_STALLS_COL || col == FULL_DESTINATION_COL ||
			   col == EMPTY_SOURCE_COL;
	}

	@Override
	protected ListSelectionModel createSelectionModel()
	{
		return new AbstractSelectableTablePanel.SelectionModel(m_sortableTable)
		{
			@Override
			public void setSelectionInterval(int row0, int row1)
			{
				// Row selection is applied only when no link target is pending in m_selectables,
				// so clicking a link cell doesn't replace the link's selection with the row's
				// stall. Only row0 is used: anchor and lead both move to it and row1 is ignored,
				// giving single-row selection.
				if ( row0>=0 && (m_selectables == null || m_selectables.size()==0) )
				{
					m_anchorIndex = row0;
					m_leadIndex   = row0;  
					Selectable sel = getSelectableAt(row0);
					
					// The global selection is replaced only when the row's selectable isn't
					// already selected, with the replace bracketed by start and end calls;
					// fireValueChanged runs either way.
					if ( sel != null && ! getSelection().isSelected(sel) )
					{
						getSelection().startSelection();
						getSelection().replace(sel, m_table.get());
						getSelection().endSelection(m_table.get(), sel);
					}
					
					fireValueChanged();
				}
			}
		};
	}
	
	@Override
	protected SortableTable createTable()
	{
		m_treeTable = new HTreeTable(getResource())
		{
			@Override
			public String getTableColumnPreferenceKey()
			{
				return "";
			}

			@Override
			public TableCellRenderer createTableColumnCellRenderer(int column)
			{
				return new NameColumnRenderer(AieStreamStallTable.this)
				{
					@Override
					protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus,
														int row, int column)
					{
						super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);

						// The view column is converted to a model column before the link check, so
						// reordered columns keep their blue styling.
						int modelCol = m_treeTable.convertColumnIndexToModel(column);
						if ( isHyperlink(modelCol) && !value.toString().isEmpty() )
							addStyleRange(new StyleRange(0, value.toString().length(), 0, Color.blue, null, 0, null, null, 0f));
					}
				};
			}

			@Override
			public TableCellEditor createTableColumnCellEditor(int column)
			{
				// Link columns get a SelectColumnObj that shares this table's m_selectables; other
				// columns get a plain string editor, though the model reports them non-editable.
				if ( isHyperlink(column) )
					return new SelectColumnObj(column);

				return new StringCellEditor();
			}								
		};
		return m_treeTable;
	}
	
	private HToolBar createToolbar()
	{
		m_toolBar = new HToolBar("aie_stream_stall_table", null, m_projTab); 
		AbstractSearchablePanel.createSearchButton(m_toolBar, this, "_aie_stream_stall_table", false);
		AbstractSearchablePanel.registerSearchPanel(m_toolBar.getButton("search"), this);
		m_toolBar.addSeparator();
		
		// The stall-type combo box comes from the panel and is wrapped in a zero-gap leading flow
		// panel before being added to the toolbar's first command bar.
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
		m_stallTypeCB = m_stallPanel.createStallTypesComboBox();
		panel.add(m_stallTypeCB);
		m_toolBar.getFirstCommandBar().add(panel);
		
		m_toolBar.updateToolbar();

		return m_toolBar;
	}
	
	/********************************************************************************************************************
	 * Table row for AieStreamStalls.
	 *********************************************************************************************************************/
	private class StreamStallTableRow extends AieEventsStallsPanel.StallTableRow
	{
		public StreamStallTableRow(AieStreamStall stall)
		{
			super(stall);
		}			
		
		@Override
		public Object getRowValueAt(int col)
		{	
			// Common columns are served by the base stall row; only the four stall-specific
			// columns are handled below.
			if ( m_stallPanel.isCommonCol(col) )
				return super.getRowValueAt(col);
			
			AieStreamStall stall = (AieStreamStall) getSelectable();

			switch (col)
			{
				case (STALLED_PORT_COL):
					if ( stall.getPort() != null )
						return stall.getPort().getName();
					return "";
					
				case (RELATED_STALLS_COL):
					// More than one related stall shows the count, e.g. three stalls show 3;
					// exactly one shows that stall's name; none falls through to the empty string.
					if ( stall.getRelatedStalls().size()>1 )
						return stall.getRelatedStalls().size();
					else if ( stall.getRelatedStalls().size()==1 )
						return stall.getRelatedStalls().iterator().next().getName();
					break;
					
				case (FULL_DESTINATION_COL):
				{
					AieBlockInstancePort port = stall.getFullDestination();
					if ( port != null ) {
						// An IO instance shows only its name; otherwise the instance's full name
						// and the port name are joined with a slash, e.g. full name a/b and port
						// out give a/b/out.
						if ( port.getInstance().isIO() )
							return port.getInstance().getName();
						else
							return port.getInstance().getFullName() + "/" + port.getName();
					}
					break;
				}
				case (EMPTY_SOURCE_COL):
				{
					// The empty source is resolved against the panel's compile solution and
					// formatted the same way as the full destination.
					AieBlockInstancePort port = stall.getEmptySource(m_stallPanel.getCompileSol());
					if ( port != null ) {
						if ( port.getInstance().isIO() )
							return port.getInstance().getName();
						else
							return port.getInstance().getFullName() + "/" + port.getName();
					}
				}			
			}
			
			return "";
		}
		
	}

	
	/********************************************************************************************************************
	 * StreamStallTableModel is the model for the stream stall table.
	 ********************************************************************************************************************/
	private class StreamStallTableModel extends HTreeTableModel<StreamStallTableRow>
	{
		@Override
		public int getColumnCount()
		{
			return NUM_COLS;
		}
		
		@Override
		public String getColumnName(int column)
		{
			if ( m_isDead )
				return "";
			
			if ( m_stallPanel.isCommonCol(column) )
				return m_stallPanel.getColumnName(column);
			
			switch (column) 
			{
				case (STALLED_PORT_COL):
					return "Stalled Port";
				case (RELATED_STALLS_COL):
					return "Related Stalls";
				case (FULL_DESTINATION_COL):
					return "Full Destination Port";
				case (EMPTY_SOURCE_COL):
					return "Empty Source Port";
			}
			
			return "unknown";
		}
		
		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex)
		{
			// Link columns are editable, and so clickable, only when the cell holds non-empty
			// text, so a missing port or zero related stalls don't act as links.
			if ( isHyperlink(columnIndex) ) {
				Object value = getValueAt(rowIndex, columnIndex);		
				return value != null && !value.toString().isEmpty();
			}
			return false;
		}
		
		@Override
		public Class<?> getColumnClass(int columnIndex)
		{
			// Every column, including the related-stalls count, is reported as String.
			return String.class;
		}
				
	}
	
	/********************************************************************************************************************
	 * SelectColumnObj is a cell editor/renderer for handling the hyperlink cells.
	 ********************************************************************************************************************/
	public class SelectColumnObj extends AieEventsStallsPanel.SelectHyperlinkColumnObj
	{

		public SelectColumnObj(int col)
		{
			super(col, AieStreamStallTable.this.m_selectables, AieStreamStallTable.this.m_stallPanel);
		}
		
		@Override
		protected void initSelectable(int row, int col)
		{
			AieStreamStall stall = (AieStreamStall) getSelectableAt(row);
			
			if ( m_stallPanel.isCommonCol(col) ) {
				// Objects are appended to the shared m_selectables list that the selection model
				// checks; common columns take whatever the panel returns for this stall, column
				// and row.
				m_selectables.addAll( m_stallPanel.getSelectables(stall, col, row) );
			} else if (col == STALLED_PORT_COL) {
				m_selectables.add(stall.getPort());
			} else if  (col == RELATED_STALLS_COL) {
				// All related stalls are added, so clicking a count cell selects every one of
				// them.
				m_selectables.addAll(stall.getRelatedStalls());
			} else if ( col == FULL_DESTINATION_COL ) {
				AieBlockInstancePort port = stall.getFullDestination();
				if ( port != null ) {
					// For an IO full destination both the instance and the port are added; for any
					// other instance only the port is added.
					if ( port.getInstance().isIO() )
						m_selectables.add(port.getInstance());
					m_selectables.add(port);
				}
			} else if ( col == EMPTY_SOURCE_COL ) {
				AieBlockInstancePort port = stall.getEmptySource(m_stallPanel.getCompileSol());
				if ( port != null ) {
					m_selectables.add(port);
				}					
			}
		}
	}
}
