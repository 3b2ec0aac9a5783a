/*
 * Lists the compile solution's cascade stalls in a sortable tree table with one top-level row per
 * stall, adding four cascade columns to those the stall panel answers as common. The constructor
 * sets the model, registers for design selection events, loads the rows, builds the toolbar and
 * sizes the columns. Clicking a row replaces the design selection with that stall. Non-empty cells
 * in hyperlink columns render blue and open a SelectColumnObj editor, which fills the shared
 * selectables list with the objects behind the cell. After cleanup, an empty model is installed
 * and column names come back empty.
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
import ui.frank.model.aiengine.AieCascadeStall;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.utils.swing.toolbar.HToolBar;

public class AieCascadeStallTable extends PASelectableTreeTablePanel
{

/**
 * Model column indices of the cascade-specific columns; the row and model code asks the stall
 * panel about common columns before testing these.
 */
private static final int    STALLED_PORT_COL = 6;
private static final int    RELATED_STALLS_COL = 7;
private static final int    FULL_DESTINATION_COL = 8;
private static final int    EMPTY_SOURCE_COL = 9;
/**
 * Total column count the model reports, common columns included.
 */
private static final int    NUM_COLS = 10;

private AieEventsStallsPanel    m_stallPanel;
private CascadeStallTableModel  m_model;                // Cascade stall  table model
private HToolBar                m_toolBar;              // Toolbar for the panel
private HComboBox               m_stallTypeCB;          // Combobox to select stall type
/**
 * Filled by SelectColumnObj.initSelectable; while it holds anything, setSelectionInterval ignores
 * row selection.
 */
private final ArrayList<Selectable>   m_selectables = new ArrayList<Selectable>();
/**
 * Set by cleanup so the model's getColumnName returns an empty string instead of calling into the
 * stall panel.
 */
private boolean                 m_isDead = false;

protected AieCascadeStallTable(AieEventsStallsPanel panel, HResource resource)
{
    super(FrankUtils.getFrankTab(), true, resource);

	m_stallPanel = panel;
    m_model = new CascadeStallTableModel();
    // The model must be installed before loadAll adds rows to it.
    setModel(m_model);

	// Listen to design selection events
	FrankUtils.getFrankTab().getSelection().addEventListener(this);

    // Load all cascade stalls and create toolbar
    loadAll();
    // createToolbar asks m_stallPanel for the stall-type combo box, so it must run after
    // m_stallPanel is assigned.
    createToolbar();
    sizeAllColumns();
}

/**
 * Cleans up the panel.
 */
@Override
public void cleanup()
{
    // Set before the model swap so getColumnName on any model returns an empty string from here
    // on.
    m_isDead = true;

    // Create a dummy model to prevent calls from being made on dead object
    setModel(new CascadeStallTableModel());
    super.cleanup();
}

/**
 * Initializes the popup menu and adds any new actions to the menu.
 */
@Override
protected void initPopup(JPopupMenu p)
{
    // Add stall panel common popup menu items to this panels pulldown menu
    m_stallPanel.initPopup(this, p);
}

/**
 * Returns the toolbar for the panel.
 */
public HToolBar getToolBar()
{
    return m_toolBar;
}

/**
 * Loads all cascade stalls into the table data model.
 */
private void loadAll()
{
	// The model and root node are marked adjusting for the whole bulk add, then cleared in reverse
	// order before expandAll.
	m_treeTableModel.setAdjusting(true);
	setRootNodeIsAdjusting(true);

	// Add a row for each cascade stall
    for (AieCascadeStall stall : m_stallPanel.getCompileSol().getStallAnalysis().getCascadeStalls())
    {
    	// A null parent puts each stall at the top level of the tree.
    	addRow(null, new CascadeStallTableRow(stall), true);
    }
	setRootNodeIsAdjusting(false);
	m_treeTableModel.setAdjusting(false);
	expandAll();
}

/**
 * Check if table cell hyperlink selectable.
 */
private boolean isHyperlink(int col)
{
	// The stall panel decides for its common columns first; otherwise only the four cascade
	// columns are hyperlinks.
	if (m_stallPanel.isHyperlink(col)) return true;
	
	return ((col == STALLED_PORT_COL) || (col == RELATED_STALLS_COL) || (col == FULL_DESTINATION_COL) || (col == EMPTY_SOURCE_COL));
}

@Override
protected ListSelectionModel createSelectionModel()
{
    return new AbstractSelectableTablePanel.SelectionModel(m_sortableTable)
    {							  
		@Override
		public void setSelectionInterval(int row0, int row1)
		{
			// Acts only on a valid row while no hyperlink selectables are pending; row1 is
			// ignored, so at most the anchor row is selected.
			if ((row0 >= 0) && ((m_selectables == null) || (m_selectables.size() == 0)))
			{
                m_anchorIndex = row0;
                m_leadIndex = row0;
                Selectable sel = getSelectableAt(row0);
                // An object already in the selection is not replaced again, but listeners are
                // still notified below.
                if ((sel != null) && !getSelection().isSelected(sel))
                {
                    // Replace the selection list with the current object
                    getSelection().startSelection();
                    getSelection().replace(sel, m_table.get());
                    getSelection().endSelection(m_table.get(), sel);
                }
                fireValueChanged();
            }
        }
    };
}

/**
 * @see AbstractSelectableTablePanel#createTable()
 */
@Override
protected SortableTable createTable()
{
	m_treeTable = new HTreeTable(getResource())
	{
		@Override
		public String getTableColumnPreferenceKey()
		{
			// An empty key is returned for column preferences.
			return "";
		}

		@Override
		public TableCellRenderer createTableColumnCellRenderer(int column)
		{
			return new NameColumnRenderer(AieCascadeStallTable.this)
			{
				@Override
				protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
				{
					super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);

					// isHyperlink tests model indices, so the view column is converted first;
					// after the user reorders columns the wrong column would otherwise turn blue.
					int modelCol = m_treeTable.convertColumnIndexToModel(column);
					// The style range runs from 0 to the text length, so the whole text is blue;
					// empty cells get no style.
					if (isHyperlink(modelCol) && (!value.toString().isEmpty()))
					{
						// Make the text blue
						addStyleRange(new StyleRange(0, value.toString().length(), 0, Color.blue, null, 0, null, null, 0.0F));
					}
				}
			};
		}
		
		@Override
		public TableCellEditor createTableColumnCellEditor(int column)
		{
			// Hyperlink columns get the selecting editor; every other column gets a plain string
			// editor, though isCellEditable keeps non-hyperlink cells read-only.
			if (isHyperlink(column)) return new SelectColumnObj(column);
			return new StringCellEditor();
		}
	};

	return m_treeTable;
}

/**
 * Creates the toolbar for the panel.
 */
private HToolBar createToolbar()
{
	// The toolbar also becomes the search button's owner below, so it is created before the search
	// wiring.
	m_toolBar = new HToolBar("aie_cascade_stall_table", null, m_projTab);

	// Add search button to toolbar and register panel with search button
	AbstractSearchablePanel.createSearchButton(m_toolBar, this, "_aie_cascade_stall_table", false);

	// Register this panel as the searchable panel
	AbstractSearchablePanel.registerSearchPanel(m_toolBar.getButton("search"), this);

    m_toolBar.addSeparator();

	// Add stall type combobox
	JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
	// The stall panel builds the combo box, so its contents come from that panel.
	m_stallTypeCB = m_stallPanel.createStallTypesComboBox();
	panel.add(m_stallTypeCB);
	m_toolBar.getFirstCommandBar().add(panel);
	m_toolBar.updateToolbar();

	return m_toolBar;
}

/**
 * Cascade stall table row class.
 */
private class CascadeStallTableRow extends AieEventsStallsPanel.StallTableRow
{

	/**
	 * Constructor.
	 */
    public CascadeStallTableRow(AieCascadeStall stall)
    {
    	super(stall);
    }

	/**
	 * Returns the value shown in the given column of this row.
	 */
	@Override
    public Object getRowValueAt(int col)
    {
    	// Common columns are filled by the shared stall row.
    	if (m_stallPanel.isCommonCol(col)) return super.getRowValueAt(col);

    	AieCascadeStall stall = (AieCascadeStall) getSelectable();

        switch(col)
        {
    	case STALLED_PORT_COL:
    	{
    		// The port object itself is returned; a missing port falls through to the empty string
    		// at the end.
    		AieBlockInstancePort port = stall.getPort(m_stallPanel.getCompileSol());
    		if (port != null) return port;
    		break;
    	}
    	case RELATED_STALLS_COL:
    	{
            // Shows the related stall's name, or empty when there is none.
            if (stall.getRelatedStall() != null) return stall.getRelatedStall().getName();
            return "";
    	}
    	case FULL_DESTINATION_COL:
    	{
    		AieBlockInstancePort port = stall.getFullDestination(m_stallPanel.getCompileSol());
            if (port != null)
            {
            	// An IO instance shows only its full name; otherwise the port name is appended,
            	// e.g. instance "k1" and port "out0" give "k1/out0".
            	if (port.getInstance().isIO()) return port.getInstance().getFullName();
                return port.getInstance().getFullName() + "/" + port.getName();
            }
            return "";
    	}
    	case EMPTY_SOURCE_COL:
    	{
    		AieBlockInstancePort port = stall.getEmptySource(m_stallPanel.getCompileSol());
            if (port != null)
            {
            	if (port.getInstance().isIO()) return port.getInstance().getFullName();
                return port.getInstance().getFullName() + "/" + port.getName();
            }
            return "";
    	}
        }
        // Columns not matched above, and a missing stalled port, show as empty.
        return "";
    }
}

/**
 * Cascade stall table data model class.
 */
private class CascadeStallTableModel extends HTreeTableModel<AieCascadeStallTable.CascadeStallTableRow>
{
	@Override
	public int getColumnCount()
	{
		return NUM_COLS;
	}
	
	@Override
	public String getColumnName(int column)
	{
		// After cleanup the stall panel is no longer queried.
		if (m_isDead) return "";

		if (m_stallPanel.isCommonCol(column)) return m_stallPanel.getColumnName(column);

		switch(column)
        {
    	case STALLED_PORT_COL: return "Stalled Port";
    	case RELATED_STALLS_COL: return "Related Stalls";
    	case FULL_DESTINATION_COL: return "Full Destination Port";
    	case EMPTY_SOURCE_COL: return "Empty Source Port";
        // Any index outside the known columns is named "unknown".
        default: return "unknown";
        }
	}

	@Override
	public Class<?> getColumnClass(int columnIndex)
	{
		// Every column is reported as String, including the stalled port column whose rows return
		// a port object.
		return String.class;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		if (isHyperlink(columnIndex))
		{
			// A hyperlink cell is editable only when it shows text, so empty cells cannot be
			// clicked through.
			Object valueAt = this.getValueAt(rowIndex, columnIndex);
			return ((valueAt != null) && !valueAt.toString().isEmpty());
		}
	    return false;
	}
}

/**
 * Select cascade stall table column class.
 */
public class SelectColumnObj extends AieEventsStallsPanel.SelectHyperlinkColumnObj
{

	/**
	 * Constructor.
	 */
	public SelectColumnObj(int col)
	{
		// The editor shares this panel's selectables list and stall panel.
		super(col, m_selectables, m_stallPanel);
	}

	/**
	 * Initializes the selectables.
	 */
	@Override
	protected void initSelectable(int row, int col)
	{
		// Each branch appends the objects behind the clicked cell to m_selectables; a null port or
		// related stall adds nothing, matching the empty text that row shows.
		AieCascadeStall stall = (AieCascadeStall) getSelectableAt(row);
    	if (m_stallPanel.isCommonCol(col))
    	{
    		// For common columns the stall panel supplies the objects, given the stall, column and
    		// row.
    		m_selectables.addAll(m_stallPanel.getSelectables(stall, col, row));    		
    	}
    	else if (col == STALLED_PORT_COL)
    	{
    		AieBlockInstancePort port = stall.getPort(m_stallPanel.getCompileSol());
    		if (port != null) m_selectables.add(port);
    	}
    	else if (col == RELATED_STALLS_COL)
    	{
    		// The related stall itself is selected, not just its name shown in the cell.
    		if (stall.getRelatedStall() != null) m_selectables.add(stall.getRelatedStall());
    	}
    	else if (col == FULL_DESTINATION_COL)
    	{
    		AieBlockInstancePort port = stall.getFullDestination(m_stallPanel.getCompileSol());
            if (port != null)
            {
                m_selectables.add(port);
            }
    	}
    	else if (col == EMPTY_SOURCE_COL)
    	{
    		AieBlockInstancePort port = stall.getEmptySource(m_stallPanel.getCompileSol());
            if (port != null)
            {
                m_selectables.add(port);
            }
    	}
	}
}

}
