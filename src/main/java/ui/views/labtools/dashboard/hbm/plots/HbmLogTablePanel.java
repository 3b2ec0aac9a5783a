/*
 * A panel that shows a CSV log from the HBM dashboard view in a sortable table that cannot be
 * edited. Row 0 of the view's log data becomes the column headers, and the rows after it become
 * the data. The panel remembers the CSV path so callers can match it to a file. Its rows are not
 * Selectable objects, so the selection and lookup hooks of the base panel return empty results.
 */
package ui.views.labtools.dashboard.hbm.plots;

import com.jidesoft.grid.SortableTable;

import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.table.TableModel;

import ui.data.Selectable;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.views.labtools.dashboard.hbm.HbmDashboardView;

public class HbmLogTablePanel extends AbstractSelectableTablePanel {
	private HbmDashboardView m_hbmView;
	private String m_csvFullPath;
	private HTable m_table;
	private HbmLogTableModel m_tableModel;
	

	/** Create the panel */
	public HbmLogTablePanel(HbmDashboardView parent, String fullPath, HResource resource) {
		super(parent.getMainWindow(), resource);
		m_hbmView = parent;
		m_csvFullPath = fullPath;
		initTableData();
	}

	private void initTableData() {
		m_tableModel = new HbmLogTableModel();
		// get header from 1st row
		m_tableModel.setHeaders(m_hbmView.getLogDataAt(0));
		// get data rows, skipping the header row
		m_tableModel.setData(m_hbmView.getLogData(), true);
		setModel(m_tableModel);		
	}
	
	protected void setModel(TableModel model){
		// This runs after createTable has assigned m_table.
		m_table.setSortable();
		m_table.setModel(model);
		
		listenToFilterableTableModel();
	}
	
	/** reload the table with new log data; the first row holds the headers */
	public void reloadData(ArrayList<String[]> data, boolean skip1st) {
		// At least two rows are required, a header row and a data row. The skip1st argument is not
		// used: row 0 is always taken as headers and skipped as data.
		if ((data != null) && (data.size() > 1)) {
			m_tableModel.setHeaders(data.get(0));
			m_tableModel.setData(data, true);
			// A structure change, not just a data change, so the table rebuilds its columns when
			// the headers or the column count differ.
			m_tableModel.fireTableStructureChanged();
		}
	}

	public boolean sameCsvPath(String s) {
		if (Strings.isValid(s)) {
			// An exact, case-sensitive match against the path given to the constructor; input that
			// Strings.isValid rejects always gives false.
			return (s.compareTo(m_csvFullPath) == 0);
		}
		return false;
	}
	
	@Override
	protected SortableTable createTable() {
		m_table = new HTable(getResource()) {
			@Override
			public String getTableColumnPreferenceKey() {
				// This key stores the column layout for this table under its own name.
				return "HW_HBM_LOG_TABLE_COLUMNS";
			}
			
			@Override
	        // cell is not editable
			public void setValueAt(Object aValue, int row, int column) {
			}
		};
		return m_table;
	}

	@Override
	protected void initPopup(JPopupMenu p) {
	}

	@Override
	public Selectable getObject(int rowIdx) {
		return null;
	}

	@Override
	public ArrayList<Selectable> getSelectedModelObjects() {
		return new ArrayList<Selectable>();
	}

	@Override
	public boolean contains(Selectable m) {
		return false;
	}

	@Override
	public Icon getIconForObject(Selectable obj) {
		return null;
	}

	@Override
	public Integer getRowIndex(Selectable o) {
		return null;
	}

	@Override
	public Filterable getFilterable() {
		return m_table;
	}

	@Override
	public void sizeAllColumns() {
		HTableUtils.fitAllColumns(m_table);
	}

	@Override
	public void clearTable(){
		super.clearTable();
		// Both the base panel and this model are cleared; the model fires its change event only if
		// it held rows.
		m_tableModel.clearTable();
	}
	
	@Override
	protected void makeVisible(Selectable object) {
	}
}
