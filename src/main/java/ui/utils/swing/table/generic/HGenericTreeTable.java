/*
 * Extends a tree table so that row data, cell editors, renderers, tooltips and selection, focus
 * and filter handling all come from the panel passed to the constructor. Changing the selection
 * looks up the model row and then reports that row to the panel's view, which may also switch to
 * the row's associated table. After that, the main window refreshes. The panel and its tree table
 * model are shared by every editor and renderer created here.
 */
package ui.utils.swing.table.generic;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.QuickTableFilterField;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.resource.HResource;
import ui.toplevel.MainDockableBarHolder;
import ui.utils.Strings;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.table.generic.helper.HGenericTreeTableQuickFilterField;
import ui.utils.swing.table.generic.model.HGenericTreeTableRow;
import ui.utils.swing.table.generic.renderer.HGenericTreeTableCellRenderer;
import ui.utils.swing.table.generic.renderer.HGenericTreeTableComboCellEditorRenderer;
import ui.utils.swing.table.generic.renderer.HGenericTreeTableHyperlinkCellEditorRenderer;

/**
 * A tree table showing model data. <br>
 */
public class HGenericTreeTable extends HTreeTable
{
	//
	// Members
	//

	protected HGenericTreeTablePanel m_panel;

	//
	// Constructor
	//

	/**
	 * Constructor.
	 */
	public HGenericTreeTable(HResource resource, HGenericTreeTablePanel panel)
	{
		super(resource);
		
		// Stored after super(resource), so any panel-based method reached from the superclass
		// constructor would still see a null panel.
		m_panel = panel;
	}
	
	//
	// Selection handling
	//

	@Override
	public void changeSelection(int rowIndex, int colIndex, boolean toggle, boolean extend) 
	{
		// notify super
		super.changeSelection(rowIndex, colIndex, toggle, extend);

		// Without a view there is nothing to notify, so the selection change stays purely visual.
		if (m_panel.getView() == null)
		{
			return;
		}
				
		// inform view
		int modeRowIndex = HGenericTreeTablePanel.getInnerModelRowIndex(m_panel.getTable(), rowIndex); 
				
		// The model lookups below take the index returned by getInnerModelRowIndex, not the raw
		// rowIndex passed to changeSelection.
		String table = m_panel.getTreeTableModel().getAssociatedTable(modeRowIndex);
		// An empty associated table name means the row has none, and the view keeps its current
		// table.
		if (table.isEmpty() == false)
		{
			m_panel.getView().showTable(table);
		}

		HGenericTreeTableRow row = (HGenericTreeTableRow) m_panel.getTreeTableModel().getRowAt(modeRowIndex);
		// The row goes to the view even when no table was shown.
		m_panel.getView().processRowSelection(row);
		
		// update
		updateGUI();
	}
	
	//
	// Additional GUI Updating
	//

	protected void updateGUI()
	{
		// only if base tab is available and associated with main window
		if (m_panel.getView().getBaseTab() == null)
		{
			// This assumes the view is non-null; changeSelection only reaches this method after
			// its own null check on the view.
			return;
		}
		
		MainDockableBarHolder mw = m_panel.getView().getBaseTab().getMainWindow();
		if (mw == null)
		{
			return;
		}
		
		// update UI to reflect current model data state 
		mw.updateGUI();
	}
	
	//
	// Column editor/renderer
	//
	@Override
	public TableCellEditor createTableColumnCellEditor(int columnIndex)
	{
		// Hyperlink is tested before drop-down, so a column that is both gets the hyperlink
		// editor; boolean columns fall through to the superclass editor.
		if (m_panel.getTreeTableModel().isHyperlink(columnIndex))
		{
			// Hyperlinks
			return new HGenericTreeTableHyperlinkCellEditorRenderer(m_panel, m_panel.getTreeTableModel());
		}
		else if (m_panel.getTreeTableModel().isDropDownClassType(columnIndex))
		{
			return new HGenericTreeTableComboCellEditorRenderer(m_panel, m_panel.getTreeTableModel());
		}
		
		return super.createTableColumnCellEditor(columnIndex);
	}
	
	/**
	 * Boolean is tested first, so a column that is both boolean and hyperlink renders as a boolean
	 * cell, while its editor is still the hyperlink one.
	 */
	@Override
	public TableCellRenderer createTableColumnCellRenderer(int columnIndex)
	{		
		if (m_panel.getTreeTableModel().isBooleanClassType(columnIndex))
		{
			// Boolean renderer
			return new AbstractSelectableTablePanel.BooleanCellRenderer(m_panel);			
		}
		else if (m_panel.getTreeTableModel().isHyperlink(columnIndex))
		{
			// Hyperlink renderer
			return new HGenericTreeTableHyperlinkCellEditorRenderer(m_panel, m_panel.getTreeTableModel());
		}		
		else if (m_panel.getTreeTableModel().isDropDownClassType(columnIndex))
		{
			// Drop down renderer
			return new HGenericTreeTableComboCellEditorRenderer(m_panel, m_panel.getTreeTableModel());
		}
		
		// Default column renderer
		return createDefaultTableColumnCellRenderer();
	}
	
	/**
	 * Override point for subclasses that need a different fallback renderer for plain columns.
	 */
	protected TableCellRenderer createDefaultTableColumnCellRenderer()
	{
		// default renderer
		return new HGenericTreeTableCellRenderer(m_panel, m_panel.getTreeTableModel());
	}

	//
	// Tooltip
	//
	
	@Override
	public String getToolTipText(MouseEvent e) 
	{
		// Retrieve correct cell position
		int modelRowIndex = HGenericTreeTablePanel.getInnerModelRowIndex(m_panel.getTable(), rowAtPoint(e.getPoint()));
		// Both coordinates go through the panel's index helpers, so the model is queried with the
		// same indices as in changeSelection.
		int modelColumnIndex = HGenericTreeTablePanel.getInnerModelColumnIndex(m_panel.getTable(), columnAtPoint(e.getPoint()));
		
		// Cell tooltip, none for hyperlink cells
		String tooltip = m_panel.getTreeTableModel().isCellHyperlink(modelRowIndex, modelColumnIndex) ? "" : m_panel.getTreeTableModel().getCellTooltip(modelRowIndex, modelColumnIndex);
		// Hyperlink cells get an empty string here, so they always fall through to the default
		// tooltip below.
		if (tooltip.isEmpty() == false)
		{
			int wrapTooltipAt = m_panel.getTreeTableData().getWrapTooltipAt();
			// A wrap width of zero or less leaves the tooltip unwrapped; for example, 40 wraps it
			// at 40 through Strings.insertNewLines.
			if (wrapTooltipAt > 0)
			{
				tooltip = Strings.insertNewLines(tooltip, wrapTooltipAt, 0, true);
			}

			return tooltip;
		}
		
		// Default tooltip
		return super.getToolTipText(e);
	}
	
	//
	// Style
	//
	
	@Override
	public CellStyle getCellStyleAt(int rowIndex, int columnIndex) 
	{
		// Call super
		return super.getCellStyleAt(rowIndex, columnIndex);
	}
	
	@Override
    public void paintCellUnderlay(Graphics g, Component oComp, int iRowIndex, int iColumnIndex, Rectangle bounds)
	{
		// Super
		super.paintCellUnderlay(g, oComp, iRowIndex, iColumnIndex, bounds);
    }
	
	// 
	// Table filter field
	//
	
	@Override
    protected QuickTableFilterField createFilterField() {
        // The filter field is built with this table and a new, empty DefaultTableModel.
        return new HGenericTreeTableQuickFilterField(this, new DefaultTableModel());
    }
	
	//
	// Cell selection event
	//

    /**
     * Called when a hyperlink cell was selected.
     * <p>Overwrite to perform appropriate action.
     */
    public void processHyperlinkCellSelected(int modelRowIndex, int modelColumnIndex)
    {
	// NOP
    }

    //
    // Event handling
    //
    
    @Override
    protected void processSelectionEvent(ListSelectionEvent e)
    {
    	// Selection, focus gained and focus lost handling are all delegated to the panel, with
    	// this table passed as the source.
    	m_panel.processSelectionEvent(this, e);
    }
    
    @Override
    protected void processFocusGainedEvent(FocusEvent e)
    {
    	m_panel.processFocusGainedEvent(this, e);
    }
    
    @Override
    protected void processFocusLostEvent(FocusEvent e)
    {
    	m_panel.processFocusLostEvent(this, e);
    }
	
}
