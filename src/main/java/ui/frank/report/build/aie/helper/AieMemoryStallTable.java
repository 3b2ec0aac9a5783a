/*
 * Lists the memory stalls of the compile solution's stall analysis, one top-level row per stall,
 * next to the columns shared with AieEventsStallsPanel. The constructor installs
 * MemStallTableModel, loads the rows, then builds the toolbar and sizes the columns.
 * MemStallTableRow shows the bank conflict and up to three buffers for each stall. Non-empty cells
 * in these columns are hyperlinks, and SelectColumnObj puts the bank or the buffer at the matching
 * index into m_selectables. The selection model ignores row clicks while that list holds anything.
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
import ui.frank.model.aiengine.AieMemoryStall;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.utils.swing.toolbar.HToolBar;

@SuppressWarnings("serial")
public class AieMemoryStallTable extends PASelectableTreeTablePanel
{
	/**
	 * Model indices of the memory-stall columns; BUFFER1 to BUFFER3 map to buffer offsets 0 to 2.
	 */
	private final static int BANK_COL = 6;
	private final static int BUFFER1_COL = 7;
	private final static int BUFFER2_COL = 8;
	private final static int BUFFER3_COL = 9;
	/**
	 * Model column count, one more than BUFFER3_COL.
	 */
	private final static int NUM_COL = 10;
	
	private AieEventsStallsPanel m_stallPanel;
	private MemStallTableModel m_model;
	private HToolBar m_toolBar;
	private HComboBox m_stallTypeCB;
	/**
	 * Filled by SelectColumnObj for a clicked hyperlink cell and shared with its base class; while
	 * it is non-empty, row selection is skipped.
	 */
	private final ArrayList<Selectable> m_selectables = new ArrayList<Selectable>();
	/**
	 * Set by cleanup so that getColumnName returns "" instead of calling into m_stallPanel.
	 */
	private boolean m_isDead = false;
	
	protected AieMemoryStallTable(AieEventsStallsPanel panel, HResource resource)
	{
		super(FrankUtils.getFrankTab(), true, resource);

		m_stallPanel = panel;
		
		m_model = new MemStallTableModel();
		// loadAll runs after this, so its rows go into m_model.
		setModel(m_model);
		
		FrankUtils.getFrankTab().getSelection().addEventListener(this);
		
		loadAll();
		createToolbar();
		sizeAllColumns();
	}
	
	/**
	 * Cleanup
	 */
	@Override
	public void cleanup()
	{
		// The flag is set first, so the empty replacement model answers column-name queries
		// without touching m_stallPanel.
		m_isDead = true;
		setModel(new MemStallTableModel());
		super.cleanup();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initPopup(JPopupMenu p)
	{
		m_stallPanel.initPopup(this, p);
	}
		
    /**
     * @return the tool bar
     */
    public HToolBar getToolBar()
    {
        return m_toolBar;
    }
	
	/**
	 * Populate the table from the memory stalls of the stall analysis
	 */
	private void loadAll()
	{
		// Same bulk-add bracket as in the lock table, except that each row is not marked adjusting
		// on its own.
		m_treeTableModel.setAdjusting(true);
		setRootNodeIsAdjusting(true);
		
		for (AieMemoryStall stall : m_stallPanel.getCompileSol().getStallAnalysis().getMemStalls())
		{
			// A null parent makes each stall a top-level row.
			addRow(null, new MemStallTableRow(stall), true);
		}
		
		setRootNodeIsAdjusting(false);
		m_treeTableModel.setAdjusting(false);
		expandAll();
	}
	
	private boolean isHyperlink(int col)
	{
		if (m_stallPanel.isHyperlink(col))
		{
			return true;
		}

		// Here all four memory-specific columns are hyperlinks, along with any column the stall
		// panel declares.
		return col == BANK_COL
			|| col == BUFFER1_COL
			|| col == BUFFER2_COL
			|| col == BUFFER3_COL;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected ListSelectionModel createSelectionModel()
	{
		return new AbstractSelectableTablePanel.SelectionModel(m_sortableTable)
		{			
			/**
			 * {@inheritDoc}
			 */
			@Override
			public void setSelectionInterval(int row0, int row1)
			{
				// Only row0 is used; a negative row does nothing.
				int row = row0;
				if (row < 0)
				{
					return;
				}

				// While a hyperlink editor holds gathered selectables, a row click leaves the
				// selection alone.
				if (m_selectables != null && m_selectables.size() > 0)
				{
					return;
				}

				m_anchorIndex = row; m_leadIndex = row;

				Selectable sel = getSelectableAt(row);
				// The shared selection is replaced only when the row's stall is not already
				// selected; fireValueChanged below runs in both cases.
				if (sel != null && !getSelection().isSelected(sel))
				{
					getSelection().startSelection();
					getSelection().replace(sel, m_table.get());
					getSelection().endSelection(m_table.get(), sel);
				}

				fireValueChanged();
				
			}
		};
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected SortableTable createTable()
	{
		m_treeTable = new HTreeTable(getResource())
		{
        	/**
        	 * {@inheritDoc}
        	 */
            @Override
            public String getTableColumnPreferenceKey()
            {
                return "";
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public TableCellRenderer createTableColumnCellRenderer(int column)
            {
                return new NameColumnRenderer(AieMemoryStallTable.this)
                {
                    @Override
                    protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
                    {
                        super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
                        // The view index is converted to a model index so that moved columns keep
                        // their styling.
                        int c = m_treeTable.convertColumnIndexToModel(column);
                        if (isHyperlink(c) && !value.toString().isEmpty())
                        {
                            // The whole non-empty text of a hyperlink cell is coloured blue.
                            addStyleRange(new StyleRange(0, value.toString().length(), 0, Color.blue, null, 0, null, null, 0.0f));
                        }
                    }
                };
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public TableCellEditor createTableColumnCellEditor(int column)
            {
            	// Hyperlink columns get a SelectColumnObj editor; other columns get a plain string
            	// editor.
            	if (isHyperlink(column))
            	{
	                return new SelectColumnObj(column);
            	}
            	else
            	{
                	return new StringCellEditor();
            	}
            }
		};
		
		return m_treeTable;

	}
	
	/**
     * Create the toolbar for the table
     */
	private HToolBar createToolbar()
	{
		// The search button is bound to this panel, then the stall panel's stall-type combo is
		// added in a zero-gap leading panel.
		m_toolBar = new HToolBar("aie_memory_stall_table", null, m_projTab);
		AbstractSearchablePanel.createSearchButton(m_toolBar, this, "_aie_memory_stall_table", false);
		AbstractSearchablePanel.registerSearchPanel(m_toolBar.getButton("search"), this);
		m_toolBar.addSeparator();
    
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING,0, 0));
   	    m_stallTypeCB = m_stallPanel.createStallTypesComboBox();
        panel.add(m_stallTypeCB);
        m_toolBar.getFirstCommandBar().add(panel);
		m_toolBar.updateToolbar();
		
		return m_toolBar;
	}
	
	@SuppressWarnings("rawtypes")
	public class SelectColumnObj extends AieEventsStallsPanel.SelectHyperlinkColumnObj
	{
		public SelectColumnObj(int col)
		{
			super(col, m_selectables, m_stallPanel);
		}
		
	    @Override
	    protected void initSelectable(int row, int col)
	    {
	    	AieMemoryStall stall = (AieMemoryStall) getSelectableAt(row);
	    	if (m_stallPanel.isCommonCol(col))
	    	{
	    		m_selectables.addAll(m_stallPanel.getSelectables(stall, col, row));
    		}
	    	else if (col==BANK_COL)
	    	{
	    		// Bank-conflict cells select the bank itself.
	    		m_selectables.add(stall.getBank());
	    	}
	    	else if (col==BUFFER1_COL)
	    	{
	    		// The buffer columns read indices 0, 1 and 2 of getAllBuffers, so the list must
	    		// hold an entry at the column's index or get throws.
	    		m_selectables.add((Selectable) stall.getAllBuffers(m_stallPanel.getCompileSol()).get(0));
	    	}
	    	else if (col==BUFFER2_COL)
	    	{ 
	    		m_selectables.add((Selectable) stall.getAllBuffers(m_stallPanel.getCompileSol()).get(1));
	    	}
	    	else if (col==BUFFER3_COL)
	    	{
	    		m_selectables.add((Selectable) stall.getAllBuffers(m_stallPanel.getCompileSol()).get(2));
	    	}
	    }		
	}
	
	private class MemStallTableRow extends AieEventsStallsPanel.StallTableRow
	{
		/**
		 * @param stall the memory stall for this row
		 */
		public MemStallTableRow(AieMemoryStall stall)
		{
			super(stall);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Object getRowValueAt(int col)
		{
			// Common columns are filled by the base row.
			if (m_stallPanel.isCommonCol(col))
			{
				return super.getRowValueAt(col);
			}
			AieMemoryStall stall = (AieMemoryStall) getSelectable();
			switch (col)
			{
			
			
			case BANK_COL :
				if (stall.getBank() != null)
				{
					// For example, bank id 3 on an odd bank in tile column 10, row 2 shows "Bank
					// 3(odd) Tile [10,2]".
					return "Bank " + stall.getBank().getBankId() + (stall.isOddBank() ? "(odd)" : "(even)") + " Tile [" + stall.getBank().getCol() + "," + stall.getBank().getRow() + "]";
				}
				// Without a bank, the break falls through to the empty string below.
				break;
				
			case BUFFER1_COL :
				// A buffer cell shows whatever getBufferWithOffset returns for its offset; a null
				// or empty value makes the cell non-editable.
				return stall.getBufferWithOffset(0, m_stallPanel.getCompileSol());
				
			case BUFFER2_COL :
				return stall.getBufferWithOffset(1, m_stallPanel.getCompileSol());

			case BUFFER3_COL:
				return stall.getBufferWithOffset(2, m_stallPanel.getCompileSol());
			}
			return "";
		}
	}
	
	private class MemStallTableModel extends HTreeTableModel<MemStallTableRow>
	{
		@Override
		public int getColumnCount()
		{
			return NUM_COL;
		}
		
		@Override
		public String getColumnName(int column)
		{
			if (m_isDead)
			{
				return "";
			}
			
			if (m_stallPanel.isCommonCol(column))
			{
				return m_stallPanel.getColumnName(column);
			}
			
			switch (column)
			{
			
			
			case BANK_COL :
				// Column header labels; any index not listed here and not common is labelled
				// "unknown".
				return "Bank Conflict";

			case BUFFER1_COL :
				return "Buffer 1";

			case BUFFER2_COL :
				return "Buffer 2";

			case BUFFER3_COL :
				return "Buffer 3";

			}
			
			return "unknown";
		}
		
		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex)
		{
			if (isHyperlink(columnIndex))
			{
				Object valueAt = getValueAt(rowIndex, columnIndex);
				// Only hyperlink cells that show non-empty text are editable, which limits
				// SelectColumnObj to cells with a target.
				return valueAt != null && !valueAt.toString().isEmpty();
			}
			else
			{
				return false;
			}
		}
	
	    @Override
	    public Class<?> getColumnClass(int columnIndex) 
	    { 
			// Every column is declared as String, matching the text shown in the bank column.
			return String.class;
	    }
	}
}
