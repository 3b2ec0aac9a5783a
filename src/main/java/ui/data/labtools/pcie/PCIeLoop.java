/*
 * Holds a named list of PCIe states, with the name put into title case when the loop is built.
 */
package ui.data.labtools.pcie;

import java.util.List;

import org.apache.commons.lang.WordUtils;

public class PCIeLoop {

	private String m_name;
	private List<PCIeState> m_states;

	public static final String PCIE_LOOP = "LOOP (";

	public PCIeLoop(String name, List<PCIeState> states) {
		// For example, "RECOVERY LOOP" is stored as "Recovery Loop".
		m_name = WordUtils.capitalizeFully(name);
		// The caller's list is kept as given, so later changes to it show through.
		m_states = states;
	}

	public List<PCIeState> getPCIeStates() {
		return m_states;
	}

	public String getName() {
		return m_name;
	}

	// ==== Methods inherited from Object ====
	@Override
	public String toString() {
		return getName();
	}
}
