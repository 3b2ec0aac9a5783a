/*
 * Names one substate of a PCIe state and carries its encoding. The display name is normalized
 * again on each getName call rather than stored normalized.
 */
package ui.data.labtools.pcie;

import org.apache.commons.lang.WordUtils;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;

public class PCIeSubstate implements Selectable {
	private String m_name;
	private String m_lttsmBitEncoding = "";

	public PCIeSubstate(String name, String lttsmBitEncoding) {
		m_name = name;
		m_lttsmBitEncoding = lttsmBitEncoding;
	}

	public String getLttsmBitEncoding() {
		return m_lttsmBitEncoding;
	}

	// =========== Methods inherited from the Selectable interface
	public String getSelectableName(Object contextObj) {
		return getName();
	}

	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.HW_PCIE_SUBSTATE;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean htmlFormating) {
		// Returns null, unlike PCIeState, which returns its type name.
		return null;
	}

	@Override
	public String getName() {
		// For example, "CFG.LINKWIDTH.START" becomes "cfg linkwidth start", then "Cfg Linkwidth
		// Start", and the next line gives "Cfg.Linkwidth.Start". A null m_name throws
		// NullPointerException here.
		String name = WordUtils.capitalizeFully(m_name.toLowerCase().replace(
				".", " "));
		name = name.replace(" ", ".");
		return name;
	}

	// ==== Methods inherited from Object ====
	@Override
	public String toString() {
		return getName();
	}
}
