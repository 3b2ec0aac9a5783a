/*
 * Tree table that AieInterfaceTileTable uses to render and edit its rows. Hyperlink columns get a
 * new SelectedTileColRenderer as both renderer and editor. Other columns get a name renderer and a
 * plain string editor. Header text follows the nested-header mode: initColumnNames rewrites the
 * labels when columns are rebuilt, when the mode changes, and in nested mode when a column is
 * added. In nested mode the header is a FrankNestedTableHeader, which is told about each model
 * rebuild.
 */
package ui.frank.report.build.aie.helper;

import com.jidesoft.grid.StringCellEditor;
import com.jidesoft.grid.TableColumnWidthKeeper;

import javax.swing.JTable;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.frank.model.aiengine.AieRuntimeProfileMetric;
import ui.frank.util.ui.table.FrankNestedTableHeader;
import ui.frank.util.ui.table.FrankNestedTableHeaderRenderer;
import ui.frmwork.resource.HResource;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;

/**
 * Tree table of the interface tiles; hyperlink columns are rendered and edited by
 * {@link AieInterfaceTileTable.SelectedTileColRenderer}.
 */
@SuppressWarnings("serial")
class AieInterfaceTileTableClosure extends HTreeTable
{

	/**
	 * Owning table; it answers hyperlink-column checks and supplies the shim rows, the runtime
	 * profile metrics and the enclosing instance for SelectedTileColRenderer.
	 */
	final AieInterfaceTileTable tileTable;
	
	/*************************************************************************
	 * 
	 *  Constructor.
	 * 
	 * @param tileTable     parent
	 * @param resource      instance
	 *
	 *************************************************************************/
	AieInterfaceTileTableClosure(final AieInterfaceTileTable tileTable, HResource resource)
	{
		super(resource);
		this.tileTable = tileTable;
	}
	
    /**
     * Get the unique identifier for the sortable table. If return null,
     * no one will remember the state of the table.
     *
     * @return the unique identifier.
     */
    @Override
    public String getTableColumnPreferenceKey()
    {
        return null;
    }

    @Override
    public TableCellRenderer createTableColumnCellRenderer(int column)
    {
    	if (tileTable.isHyperlink(column))
    	{
    		// A fresh inner renderer bound to tileTable is built for each column; the editor
    		// method below returns the same type, so a hyperlink cell renders and edits through
    		// one class.
    		return tileTable.new SelectedTileColRenderer();
    	}
    	else
    	{
    		return new NameColumnRenderer(tileTable)
            {
                @Override
                protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
                {
                    super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
                    // shim metric columns start at column 8
                    if ((column - 8) >= 0 && 
                    		tileTable.getTreeTable().getRowAt(row) instanceof AieInterfaceTileTable.ShimTileRow)
                    {
                    	// Metric columns map to the available shim types by their offset from
                    	// column 8: column 8 reads type index 0, and column 10 reads index 2.
                    	AieRuntimeProfileMetric.MetricType type = tileTable.m_runtimeProfileMetric.getAvailableShimTypes().get(column - 8);
                    	AieInterfaceTileTable.ShimTileRow tileRow = (AieInterfaceTileTable.ShimTileRow) AieInterfaceTileTableClosure.this.getRowAt(row);
                    	boolean highlightValue = false;

                		AieRuntimeProfileMetric.MetricValue metricValue = tileTable.m_runtimeProfileMetric
                				.getInterfaceTileMetrics().get(tileRow.getTile());
                    }
                }
            };	            	
    	}
    }

    @Override
    public TableCellEditor createTableColumnCellEditor(int column)
    {
    	if (tileTable.isHyperlink(column))
    	{
    		return tileTable.new SelectedTileColRenderer();
    	}
    	else
    	{
    		// Every column that is not a hyperlink gets a plain text editor.
    		return new StringCellEditor();
    	}
    }
    
    @Override
    public void columnAdded(TableColumnModelEvent e)
    {
        super.columnAdded(e);
        if (isNestedTableHeader())
        {
            // Only nested mode relabels on each added column, so a dotted header on a new column
            // is shortened right away.
            initColumnNames();
        }
    }

    @Override
    public void setNestedTableHeader(boolean nestedTableHeader)
    {
        super.setNestedTableHeader(nestedTableHeader);
        // Relabelling runs for both modes, so switching the mode either shortens the dotted
        // headers or restores the full identifiers (see initColumnNames).
        initColumnNames();
    }

    @Override
    public void createDefaultColumnsFromModel()
    {
        TableColumnWidthKeeper tableColumnWidthKeeper = getTableColumnWidthKeeper();
        // The width keeper is detached while super rebuilds the columns and is put back
        // afterwards, so the rebuild runs without it attached.
        setTableColumnWidthKeeper(null);
        super.createDefaultColumnsFromModel();
        setTableColumnWidthKeeper(tableColumnWidthKeeper);

        initColumnNames();

        if (isNestedTableHeader())
        {
            ((FrankNestedTableHeader) getTableHeader()).tableModelChanged(this);
        }
    }

    @Override
    protected JTableHeader createDefaultTableHeader()
    {
        if (isNestedTableHeader())
        {
            FrankNestedTableHeader tableHeader = new FrankNestedTableHeader(this);
            TableCellRenderer defaultRenderer = tableHeader.getDefaultRenderer();
            // The nested renderer wraps the header's own default renderer instead of discarding
            // it.
            FrankNestedTableHeaderRenderer renderer = new FrankNestedTableHeaderRenderer(defaultRenderer);
            tableHeader.setDefaultRenderer(renderer);
            return tableHeader;
        }
        else
        {
            return super.createDefaultTableHeader();
        }
    }

    /**
     * Sets each header label from its column identifier, but only where the current header fits
     * the mode: dotted headers in nested mode, undotted ones otherwise. For example, an identifier
     * "Group.Name" shown as "Group.Name" becomes "Name" when nested mode is switched on. Switching
     * it off finds the undotted "Name" and restores "Group.Name". Columns that don't fit are
     * skipped, so a repeated call in the same mode changes nothing.
     */
    private void initColumnNames()
    {
        for (int i = 0; i < getColumnCount(); i++)
        {
            TableColumn aColumn = getColumnModel().getColumn(i);
            // Every column needs a non-null header value here.
            String header = aColumn.getHeaderValue().toString();
            boolean containsDot = (header.indexOf('.') != -1);
            if (containsDot == isNestedTableHeader())
            {
               	String colName = aColumn.getIdentifier().toString();
               	if (containsDot)
               	{
	               	// If the identifier has no dot, lastIndexOf gives -1 and substring(0) keeps
	               	// the whole identifier.
	               	int ix = colName.lastIndexOf('.');
	               	colName = colName.substring(ix + 1);
               	}
               	aColumn.setHeaderValue(colName);
            }
        }
    }	
}
