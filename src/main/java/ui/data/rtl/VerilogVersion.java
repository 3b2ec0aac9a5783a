/*
 * Lists Verilog language versions, each pairing a display name with the id a native rtlini call
 * returns for it; getType maps an id back to its constant, and toString shows the name.
 */
package ui.data.rtl;

import java.util.Arrays;

/**
 * The Verilog language versions of the analysis options, with the host's ids.
 */
public enum VerilogVersion {
	/**
	 * The ids are fetched from native code when the enum class is first loaded, so the native
	 * library must be loadable at that point.
	 */
	VERILOG_95("Verilog 95", rtlini.get_AnalyzeOptions_VERILOG_95()),
	VERILOG_2001("Verilog 2001", rtlini.get_AnalyzeOptions_VERILOG_2001()),
	SYSTEM_VERILOG("SystemVerilog", rtlini.get_AnalyzeOptions_SYSTEM_VERILOG()),
	VERILOG_UNKNOWN("Unknown", rtlini.get_AnalyzeOptions_VERILOG_UNKNOWN());

	private int m_id;
	private String m_name;
	VerilogVersion(String name, int id) {
		m_name = name;
		m_id = id;
	}

	public String getName() {return m_name;}
	public int getID() {return m_id;}
	/**
	 * Unknown ids give VERILOG_UNKNOWN.
	 */
	public static VerilogVersion getType(int id) {
		return Arrays.stream(values())
			.filter(v -> v.getID() == id)
			.findAny()
			.orElse(VERILOG_UNKNOWN);
	}
	public String toString() {
		return getName();
	}
}
