/*
 * Holds a native line-and-column record for a netlist element, allocated in the constructor and
 * released by deleteCObject; getLineColumn is the lookup that fills it.
 */
package ui.data.linefile;

import ui.data.Netlist;
import ui.data.ahier.AHElement;
import ui.data.common.Wrapper;

public class LineColumnInfo extends Wrapper {

	public LineColumnInfo() {
		super(metadatai.new_HDLFLineColumn(), true);
	}
	
	@Override
	public void deleteCObject() {
		metadatai.delete_HDLFLineColumn(m_cPtr);
	}

	public int getColumn() {
		return metadatai.HDLFLineColumn_getColumn(m_cPtr);
	}

	public int getColumnRange() {
		return metadatai.HDLFLineColumn_getColumnRange(m_cPtr);
	}

	public int getLineRange() {
		return metadatai.HDLFLineColumn_getLineRange(m_cPtr);
	}
	
	@Override
	public boolean isValid() {
		return metadatai.HDLFLineColumn_isValid(m_cPtr);
	}

	/**
	 * Allocates an empty record and lets the native manager fill it; when the manager reports
	 * failure the method returns null, so callers must check before reading columns or ranges.
	 */
	public static LineColumnInfo getLineColumn(Netlist netlist, AHElement elem) {
		LineColumnInfo info = new LineColumnInfo();
		if (metadatai.HDLFLineColumnMgr_getLineColumn(netlist.getCPtr(), elem.getElementPtr(), info.getCPtr()))
			return info;
		return null;
	}
	
}
