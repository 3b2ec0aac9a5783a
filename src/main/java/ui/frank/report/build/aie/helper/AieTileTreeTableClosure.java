/*
 * Holds a JIDE tree table that belongs to an AieTileTreeTable and asks that owner which columns
 * are hyperlinks when it picks cell renderers and editors. Hyperlink columns use the owner's
 * SelectedTileColRenderer for both display and editing. Other columns get an
 * AieTileTreeTableClosure1x1 renderer and a plain string editor. When the nested header is on, the
 * table installs a custom nested header. It then rewrites column header text after columns are
 * added, after they are rebuilt from the model, and after the nested flag changes.
 */
package ui.frank.report.build.aie.helper;

import com.jidesoft.grid.StringCellEditor;
import com.jidesoft.grid.TableColumnWidthKeeper;

import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.frank.util.ui.table.FrankNestedTableHeader;
import ui.frank.util.ui.table.FrankNestedTableHeaderRenderer;
import ui.frmwork.resource.HResource;
import ui.utils.jide.table.HTreeTable;

// header tree table used by AieTileTreeTable
class AieTileTreeTableClosure extends HTreeTable {
	/**
	 * Owning tile table; it decides which columns are hyperlinks and builds the hyperlink
	 * renderers.
	 */
	final AieTileTreeTable tileTable;

	AieTileTreeTableClosure(final AieTileTreeTable tileTable, HResource res) {
		super(res);

		this.tileTable = tileTable;
	}

	public String getTableColumnPreferenceKey() {
		return null;
	}

	public TableCellRenderer createTableColumnCellRenderer(int col) {
		if (tileTable.isHyperlink(col))
			return tileTable.new SelectedTileColRenderer();
		else
			return new AieTileTreeTableClosure1x1(this, tileTable);
	}

	public TableCellEditor createTableColumnCellEditor(int col) {

		// The same SelectedTileColRenderer instance type serves as the editor, so that class must
		// implement both TableCellRenderer and TableCellEditor.
		if (tileTable.isHyperlink(col))
			return tileTable.new SelectedTileColRenderer();
		else
			return new StringCellEditor();
	}

	public void columnAdded(TableColumnModelEvent e) {
		super.columnAdded(e);
		// Only nested headers need renaming on add; flat headers keep what the new column brought.
		if (isNestedTableHeader())
			initColumnNames();
	}

	public void setNestedTableHeader(boolean nestedTableHeader) {
		super.setNestedTableHeader(nestedTableHeader);
		// Renaming runs for both values of the flag, so switching it off restores full identifiers
		// on header values without dots.
		initColumnNames();
	}

	public void createDefaultColumnsFromModel() {

		// keep the column widths from being reset while the columns are recreated
		TableColumnWidthKeeper keeper = getTableColumnWidthKeeper();
		setTableColumnWidthKeeper(null);
		super.createDefaultColumnsFromModel();
		setTableColumnWidthKeeper(keeper);
		// Rebuilt columns take fresh header values from the model, so names are reapplied after
		// each rebuild.
		initColumnNames();
		if (isNestedTableHeader())
			((FrankNestedTableHeader) getTableHeader()).tableModelChanged(this);
	}

	protected JTableHeader createDefaultTableHeader() {
		if (isNestedTableHeader()) {
			JTableHeader header = new FrankNestedTableHeader(this);

			// The nested renderer wraps the header's own default renderer rather than replacing it
			// outright.
			header.setDefaultRenderer(new FrankNestedTableHeaderRenderer(header.getDefaultRenderer()));
			return header;
		} else {
			return super.createDefaultTableHeader();
		}

	}

	// header values show only the last dotted part of the identifier when nested
	private void initColumnNames() {
		for (int i = 0; i < getColumnCount(); i++) {
			TableColumn aColumn = getColumnModel().getColumn(i);
			String headerValue = aColumn.getHeaderValue().toString();
			boolean hasDots = headerValue.indexOf('.') != -1;
			// A column is touched only when the dot check matches the nested flag. For example,
			// with identifier "a.b.c" and nested on, a header of "a.b.c" becomes "c". With nested
			// off and a header of "c", which has no dots, the header is reset to "a.b.c". A dotted
			// header with nested off is left alone.
			if (hasDots == isNestedTableHeader()) {
				String colName = aColumn.getIdentifier().toString();
				if (hasDots)
					colName = colName.substring(colName.lastIndexOf('.') + 1);
				aColumn.setHeaderValue(colName);
			}

		}
	}

}
