/*
 * Shows the port-to-port delay table for one DatasheetResults inside a selectable table panel.
 * setResult builds a DatasheetPort2PortTableModel and passes it through setModel, which keeps it
 * in m_tableModel so the inner table class, the popup and the right-click handler can all read it.
 * The inner HTable chooses renderers and editors by column id: ids 0 and 1 show middle-elided text
 * with a port icon, and ids 2 and 4 use a DatasheetSlackCellEditorRenderer whose button selects a
 * path. A right-click stores the clicked model row on the model before the superclass handles the
 * event.
 */
package ui.views.timing.datasheet;

import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import ui.data.Selectable;
import ui.data.timing.DatasheetResults;
import ui.dlg.common.PASelectableTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.HConstant;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableColumnChooserPopupMenuCustomizer;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.views.FloorplanTab;
import ui.views.timing.TimingMenuUtils;
import ui.views.timing.TimingResultsView;

public class DatasheetPort2PortTablePanel extends PASelectableTablePanel {
	private DatasheetPort2PortTableModel m_tableModel;
	
	public DatasheetPort2PortTablePanel(FloorplanTab fpTab) {
		super(fpTab, true, PAResourceAtoD.DatasheetPort2PortTablePanel_DATASHEET_PORT_2_PORT_TABLE);
		String tip = "Datasheet Port 2 Port Table";
		
		setVisible(true);
		setDragEnabled(true);
	}

	/**
	 * A null result empties the table. Otherwise a fresh model is built from the result's
	 * port-to-port table, and the columns are sized only after it is installed.
	 */
	public void setResult(DatasheetResults res) {
		if (res == null) {
			this.clearTable();
		} else {
			DatasheetPort2PortTableModel model = new DatasheetPort2PortTableModel(res, res.getPort2PortTable(), getProjectTab());
			setModel(model);
			
			sizeAllColumns();
		}
	}
	
	public FloorplanTab getFloorplanTab() {
		return (FloorplanTab) m_projTab;
	}

	/**
	 * Table class for the port-to-port delay table
	 */
	private class DatasheetPort2PortTable extends HTable {
		private DatasheetPort2PortTable(HResource resource) {
			super(resource);
		}
		
		/**
		 * The column id comes from the model's mapping of the view column index. Ids 0 and 1 get
		 * middle elision so long port names keep both ends visible. Ids 2 and 4 get the clickable
		 * slack renderer. Every other id falls back to a plain renderer with the same significant
		 * digits.
		 */
		@Override
		public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
			TableCellRenderer rend = null;
			int columnId = m_tableModel.getColumnId(columnIndex);
			switch (columnId) {
				case 0:
				case 1:
					HTableCellRenderer cr = new HTableCellRenderer(false, getSignificantDigits());
					cr.setElideStyle(HConstant.ELIDE_STYLE.MIDDLE);
					return cr;
				case 2:
				case 4:
					rend = new DatasheetSlackCellEditorRenderer(DatasheetPort2PortTablePanel.this, m_tableModel, getSignificantDigits());
					return rend;
			}
			return new HTableCellRenderer(false, getSignificantDigits());
		}
		
		/**
		 * Only column ids 2 and 4 get the slack button as an editor, so a click on those cells
		 * reaches its action listener. All other columns keep HTable's default editor.
		 */
		@Override
		public TableCellEditor createTableColumnCellEditor(int columnIndex) {
			TableCellEditor ed = null;
			int columnId = m_tableModel.getColumnId(columnIndex);
			switch (columnId) {
				case 2:
				case 4:
					ed = new DatasheetSlackCellEditorRenderer(DatasheetPort2PortTablePanel.this, m_tableModel, getSignificantDigits());
					return ed;
			}
			return super.createTableColumnCellEditor(columnIndex);
		}
		
		/**
		 * The view row is unwrapped to the underlying model row, so the icon still matches the
		 * right port after sorting. The column is likewise unwrapped to its actual index. The
		 * JLabel casts rely on the renderer component for columns 0 and 1 being a label.
		 */
		@Override
		public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
			Component component = super.prepareRenderer(renderer, row, column);
			
			// get Port object for this row
			int actualRow = TableModelWrapperUtils.getActualRowAt(DatasheetPort2PortTablePanel.this.m_table.getModel(), row);
			
			int columnId = TableModelWrapperUtils.getActualColumnAt(getModel(), convertColumnIndexToModel(column));
			
			// Check which column
			if (columnId == 0) {
				JLabel label = (JLabel) component;
				label.setIcon(m_projTab.getIconForObject(m_tableModel.getFromPort(actualRow), true));
			} else if (columnId == 1) {
				JLabel label = (JLabel) component;
				label.setIcon(m_projTab.getIconForObject(m_tableModel.getToPort(actualRow), true));
			}
			
			return component;
		}
	}

	/**
	 * Rollover support is installed so the hyperlink-style slack cells react to the mouse.
	 */
	@Override
	protected HTable createTable() {
		m_table = new DatasheetPort2PortTable(getResource());
		RolloverTableUtils.install(m_table);
		return m_table;
	}

	@Override
	protected HTableColumnChooserPopupMenuCustomizer createTableHeaderPopupMenuCustomizer() {
		return new HTableColumnChooserPopupMenuCustomizer(this);
	}

	/**
	 * Takes a model column id and turns it into the table's current column number before sorting.
	 */
	public void sortColumn(int columnId) {
		m_table.sortColumn(m_tableModel.getColumnNumber(columnId));
	}

	@Override
	protected void initPopup(JPopupMenu p) {
		TimingMenuUtils.doPortMenu(p, m_projTab, this, m_tableModel.getViewPathCommands());
	}
	
	/**
	 * The view row under the pointer is turned into a model row and stored on the model before the
	 * superclass handles the event.
	 */
	@Override
	protected void processRightMouseEvent(MouseEvent mouseEvent) {
		int rowInModel = TableModelWrapperUtils.getActualRowAt(m_table.getModel(), m_table.rowAtPoint(mouseEvent.getPoint()));
		m_tableModel.setPopupRow(rowInModel);
		super.processRightMouseEvent(mouseEvent);
	}

	@Override
	protected String getToolTipText(Selectable s) {
		return s.getInfo(true);
	}

	/**
	 * The cast fails for any other model type. m_tableModel is set first, so the inner table's
	 * renderer and editor factories see the new model, and the digit count is applied before the
	 * model is installed. Afterwards the sortable wrapper, if the table has one, gets the timing
	 * view's comparator context; with no such wrapper that step is skipped.
	 */
	@Override
	protected void setModel(TableModel model) {
		m_tableModel = (DatasheetPort2PortTableModel) model;
		
		m_table.setNumOfSignificantDigits(m_tableModel.getSigDigits());

		super.setModel(model);
		
		TableModel outerModel = m_table.getModel();
		TableModel sortableModel = TableModelWrapperUtils.getActualTableModel(
				outerModel, SortableTableModel.class);
		if (sortableModel != null)
			((SortableTableModel)sortableModel).setColumnComparatorContextProvider(TimingResultsView.ComparatorContextProvider);
	}
		
	@Override
	public void initSelectableTable(Iterator pathIter) {
	}

	@Override
	public Selectable getObject(int row) {
		return m_tableModel.getSelectable(row);
	}
	
	@Override
	public void clearTable() {
		super.clearTable();
	}

	/**
	 * Returns 0 while no model has been set.
	 */
	public int getTotalItemCount() {
		return m_tableModel == null ? 0 : m_tableModel.getRowCount();
	}
	
	/**
	 * Clears everything and runs the superclass cleanup before dropping the model reference.
	 */
	@Override
	public void cleanup(){
		clearAll();
		super.cleanup();
		m_tableModel = null;
	}
}
