/*
 * A read-only Swing table model over rows of strings, with column names held apart from the data.
 * The number of columns comes from the length of the first row, and the header array is indexed by
 * that same column number. The setters do not fire change events; callers fire them, and only
 * clearTable fires one itself.
 */
package ui.views.labtools.dashboard.hbm.plots;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class HbmLogTableModel extends AbstractTableModel {
	private String[] 			m_headers;
	private ArrayList<String[]>	m_rows = new ArrayList<String[]>();	

	public void setHeaders(String[] headers) {
		if ((headers != null) && headers.length > 0) {
			m_headers = new String[headers.length];
			int idx = 0;
			for (String s : headers) {
				// Concatenating with "" turns a null header entry into the text "null" rather than
				// storing null.
				m_headers[idx++] = "" + s;
			}
		}
	}

	public void setData(ArrayList<String[]> data, boolean skip1st) {
		int minRowCount = (skip1st ? 1 : 0);
		// The old rows are kept unless data has more rows than the one being skipped. With
		// skip1st, a header-only list of one row changes nothing.
		if ((data != null) && (data.size() > minRowCount)) {
			m_rows.clear();
			for (String[] rowData : data) {
				if (skip1st) {
					// Only the first row is dropped; clearing the flag lets every later row
					// through.
					skip1st = false;
					continue;
				}
				m_rows.add(rowData);
			}
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public int getRowCount() {
		if (m_rows == null) return 0;
		return m_rows.size();
	}

	@Override
	public int getColumnCount() {
		if (m_rows == null || m_rows.isEmpty()) return 0;
		return m_rows.get(0).length;
	}

	@Override
	public String getColumnName(int column) {
		if (column < 0 || column >= getColumnCount()) { 
			return "Unknown";
		}
		return m_headers[column]; 
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (rowIndex < 0 || rowIndex >= getRowCount() ||
				columnIndex < 0 || columnIndex >= m_rows.get(0).length) {
			return null;
		}

		return m_rows.get(rowIndex)[columnIndex];
	}

	/** Remove data */
	public void clearTable() {
		if(m_rows != null && m_rows.size() > 0) {
			m_rows.clear();
			fireTableDataChanged();
		}
	}
}
