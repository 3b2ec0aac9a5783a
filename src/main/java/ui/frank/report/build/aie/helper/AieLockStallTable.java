/*
 * Lists the lock stalls of the compile solution's stall analysis, one top-level row per stall,
 * next to the columns shared with AieEventsStallsPanel. The constructor installs LockTableModel,
 * loads the rows, then builds the toolbar and sizes the columns. LockTableRow turns each stall
 * into display strings. Hyperlink columns render in blue and can be edited only when non-empty;
 * editing goes through SelectColumnObj, which fills m_selectables with the stall's buffer, ports
 * or related stall. The selection model reads the same list and ignores row clicks while it holds
 * anything.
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
import ui.frank.model.aiengine.AieLockStall;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.utils.swing.toolbar.HToolBar;

@SuppressWarnings("serial")
public class AieLockStallTable extends PASelectableTreeTablePanel
{
	/**
	 * Model indices of the lock-specific columns; any index for which m_stallPanel.isCommonCol is
	 * true is answered by the stall panel before these are checked.
	 */
	private final static int LOCK_TYPE_COL = 6;
	private final static int BUFFER_COL = 7;
	private final static int PORT_COL = 8;
	private final static int LOCK_HOLDER_COL = 9;
	private final static int RELATED_STALL = 10;
	/**
	 * Model column count, one more than the highest index above (RELATED_STALL = 10).
	 */
	private final static int NUM_COL = 11;
	
	private AieEventsStallsPanel m_stallPanel;
	private LockTableModel m_model;
	private HToolBar m_toolBar;
	private HComboBox m_stallTypeCB;
	/**
	 * Objects to select for a clicked hyperlink cell. SelectColumnObj fills this list and hands it
	 * to its base class, and the selection model skips row selection while it is non-empty.
	 */
	private final ArrayList<Selectable> m_selectables = new ArrayList<Selectable>();
	/**
	 * Set by cleanup so that column names come back empty without calling into m_stallPanel.
	 */
	private boolean m_isDead = false;
	
	protected AieLockStallTable(AieEventsStallsPanel panel, HResource resource)
	{
		super(FrankUtils.getFrankTab(), true, resource);

		m_stallPanel = panel;
		
		m_model = new LockTableModel();
		// loadAll runs after this, so the rows it adds land in m_model.
		setModel(m_model);
		
		// Registers this panel as a listener on the tab's shared selection.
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
		// The flag is set before the model swap, so any column-name query from the new empty model
		// returns "" without touching m_stallPanel.
		m_isDead = true;
		setModel(new LockTableModel());
		super.cleanup();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initPopup(JPopupMenu p)
	{
		// The owning stall panel fills the popup, as it does for the memory stall table.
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
	 * Populate the table from the lock stalls of the stall analysis
	 */
	private void loadAll()
	{
		// The model and the root node are both put into the adjusting state for the bulk add and
		// released in reverse order; an empty stall list leaves an empty table.
		m_treeTableModel.setAdjusting(true);
		setRootNodeIsAdjusting(true);
		for (AieLockStall stall : m_stallPanel.getCompileSol().getStallAnalysis().getLockStalls())
		{
			LockTableRow row = new LockTableRow(stall);
			row.setAdjusting(true);
			// A null parent makes each stall a top-level row.
			addRow(null, row, true);
		}
		
		setRootNodeIsAdjusting(false);
		m_treeTableModel.setAdjusting(false);
		expandAll();
	}
	
	/**
	 * The type column (6) is not a hyperlink; the buffer, port, lock holder and related-stall
	 * columns are, along with any column the stall panel declares.
	 */
	private boolean isHyperlink(int col)
	{
		if (m_stallPanel.isHyperlink(col))
		{
			return true;
		}

		return col == BUFFER_COL
			|| col == PORT_COL
			|| col == LOCK_HOLDER_COL
			|| col == RELATED_STALL;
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
				// Only row0 is used, so a range selection collapses to its first row.
				int row = row0;
				if (row < 0)
				{
					return;
				}

				// While a hyperlink editor holds gathered selectables, a row click must not
				// replace that selection with the row's stall.
				if (m_selectables != null && m_selectables.size() > 0)
				{
					return;
				}

				m_anchorIndex = row; m_leadIndex = row;

				Selectable sel = getSelectableAt(row);
				// The shared selection is replaced only when the row's object is not already
				// selected, inside a start/end pair; fireValueChanged below runs in both cases.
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
                return new NameColumnRenderer(AieLockStallTable.this)
                {
                    @Override
                    protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
                    {
                        super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
                        // The view index is converted to a model index, so reordered columns keep
                        // their hyperlink styling.
                        int c = m_treeTable.convertColumnIndexToModel(column);
                        if (isHyperlink(c) && !value.toString().isEmpty())
                        {
                            // The whole text is coloured blue; empty cells get no style range.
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
            	// Hyperlink columns get a SelectColumnObj editor. Other columns get a string
            	// editor, although the model reports their cells as not editable.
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
		// The search button is bound to this panel. After a separator, the stall panel's
		// stall-type combo is added in a leading panel with no gaps.
		m_toolBar = new HToolBar("aie_lock_stall_table", null, m_projTab);
		AbstractSearchablePanel.createSearchButton(m_toolBar, this, "_aie_lock_stall_table", false);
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
	    	AieLockStall stall = (AieLockStall) getSelectableAt(row);
	    	if (m_stallPanel.isCommonCol(col))
	    	{
	    		m_selectables.addAll(m_stallPanel.getSelectables(stall, col, row));
    		}
	    	else if (col==BUFFER_COL)
	    	{
	    		// A stall without a buffer shows "" in this column, and isCellEditable treats such
	    		// a cell as not editable.
	    		m_selectables.add(stall.getBuffer());
	    	}
	    	else if (col==LOCK_HOLDER_COL)
	    	{ 
	    		if (stall.getLockHolder() != null)
	    		{
	    			// An IO lock holder is displayed by its instance name, so that instance is
	    			// added ahead of the holder port.
	    			if (stall.getLockHolder().getInstance().isIO())
	    			{
	    				m_selectables.add(stall.getLockHolder().getInstance());
	    			}
	    			m_selectables.add(stall.getLockHolder());
	    		}
	    	}
	    	else if (col==PORT_COL)
	    	{
	    		m_selectables.add(stall.getLockRequest());
	    	}
	    	else if (col==RELATED_STALL && stall.getRelatedStall()!= null)
	    	{
	    		m_selectables.add(stall.getRelatedStall());
	    	}
	    }		
	}
	
	private class LockTableRow extends AieEventsStallsPanel.StallTableRow
	{
		/**
		 * @param stall the lock stall for this row
		 */
		public LockTableRow(AieLockStall stall)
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
			AieLockStall stall = (AieLockStall) getSelectable();
			switch (col)
			{
			
			
			// The lock direction shows only when a buffer exists: a write lock on a buffer shows
			// "Write", and a stall with no buffer shows "".
			case LOCK_TYPE_COL :
				if (stall.getBuffer() != null)
				{
					return stall.isWriteLockType() ? "Write" : "Read";
				}
				else
				{
					return "";
				}

			case BUFFER_COL :
				// A stall without a buffer shows an empty cell, as LOCK_TYPE_COL does.
				if (stall.getBuffer() != null)
				{
					return stall.getBuffer().getName();
				}
				else
				{
					return "";
				}
				
			case RELATED_STALL :
				if (stall.getRelatedStall() != null)
				{
					return stall.getRelatedStall().getName();
				}
				else
				{
					return "";
				}
				
			case PORT_COL :
			{
				AieBlockInstancePort port = stall.getLockRequest();
				if (port != null)
				{
					return port.getName();
				}
				else
				{
					return "";
				}
			}
			case LOCK_HOLDER_COL :
			{
				AieBlockInstancePort port = stall.getLockHolder();
				if (port != null)
				{
					// Matches initSelectable: IO holders show their instance name, other holders
					// show the port name.
					if (port.getInstance().isIO())
					{
						return port.getInstance().getName();
					}
					else
					{
						return port.getName();
					}
				}
				else
				{
					return "";
				}
			}
			}
			// Any column without a case shows an empty cell.
			return "";
		}
	}
	
	private class LockTableModel extends HTreeTableModel<LockTableRow>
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
			
			
			case LOCK_TYPE_COL :
				return "Type";
			case BUFFER_COL :
				return "Buffer";
			case PORT_COL :
				return "Port";
			case LOCK_HOLDER_COL :
				return "Lock Holder";
			case RELATED_STALL : 
				return "Related Stall";

			}
			
			// Indices that are neither common nor listed above are labelled "unknown".
			return "unknown";
		}
		
		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex)
		{
			if (isHyperlink(columnIndex))
			{
				Object valueAt = getValueAt(rowIndex, columnIndex);
				// A hyperlink cell is editable only when its text is non-empty, so only cells that
				// show a target can start a SelectColumnObj edit.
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
			// Every column is declared as String, which matches the strings getRowValueAt returns
			// for the lock columns.
			return String.class;
	    }
	}
}
