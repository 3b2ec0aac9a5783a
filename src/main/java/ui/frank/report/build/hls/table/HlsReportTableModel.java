/*
 * Table model of string cells for HLS report sections, built once in a constructor and read-only
 * afterwards. One constructor copies a section's keys as headers and its lists as rows. The other
 * parses the module's timing map into a single row. Cells past the end of a short row read as
 * null.
 */
package ui.frank.report.build.hls.table;

import com.autoesl.autopilot.ui.models.module.ModuleInfo;
import com.autoesl.autopilot.ui.models.module.SectionItemInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

public class HlsReportTableModel extends AbstractTableModel {

	
	private ArrayList<String> m_columnHeaders = new ArrayList<String>();
	private ArrayList<List<String>> m_rows = new ArrayList<List<String>>();
	
	
	public HlsReportTableModel(SectionItemInfo info) {
		
		List<String> keys = info.getTableKeys();
		m_columnHeaders.addAll(keys);
		
		List<List<String>> values = info.getTableColumns();
		// Each inner list from getTableColumns is treated as one row, as getValueAt reads it.
		m_rows.addAll(values);
		
	}
	
	
	public HlsReportTableModel(ModuleInfo info) {
		
		Map<String, String> timingInfoMap = info.getTimingInfoMap();
		// Only a map with exactly two entries, "keys" and "columns", is parsed; any other size
		// leaves the model with no columns and no rows.
		if (timingInfoMap.size() == 2) {
			String header = timingInfoMap.get("keys");
			String values =timingInfoMap.get("columns");
			
			// Both strings are comma-separated. For example, keys "Clock,Target" and columns
			// "10.00, 8.5" give headers "Clock" and "Target" and one row "10.00", "8.5". Only the
			// values are trimmed, not the headers.
			String[] headerList = header.split(",");
			m_columnHeaders.addAll(Arrays.asList(headerList));
			
			String[] valueList = values.split(",");
			List<String> row = new ArrayList<String>();
			for (String value : valueList) {
				row.add(value.trim());
			}
			m_rows.add(row);
			
		}
		
	}
	
	
	@Override
	public String getColumnName(int column) {
		return m_columnHeaders.get(column);
	}


	@Override
	public int getColumnCount() {
		return m_columnHeaders.size();
	}

	@Override
	public int getRowCount() {
		return m_rows.size();
		
	}


	@Override
	public Object getValueAt(int rowIndex, int columnIndex) { 
		if (m_rows.size() > rowIndex) {

			List<String> row = m_rows.get(rowIndex);
			// A row shorter than the header list yields null for its missing cells instead of
			// failing.
			if (row.size() > columnIndex) {
				return row.get(columnIndex);
			} else {
				return null;
			}
		}
		else {
			return null;
		}
	}

}
