package ui.frmwork.message;

import ui.utils.HSystem;

/**
 * A message group type encapsulates constant values that describe the different
 * types of sources of messages (e.g., from the synthesis engine, etc.).
 * 
 * 
 * 
 */
public enum MsgGroupType {
	/**
	 * The ids must match each constant's ordinal, because getType(int) indexes values() by id.
	 * Insert new constants in id order only.
	 */
	PA_GROUP("PlanAhead Commands", 0),
	VIVADO_GROUP("Vivado Commands", 1),
	ANALYSIS_GROUP("Analysis Results", 2),
	/**
	 * This display name is built at class-load time from the application name, so later changes to
	 * that name are not reflected.
	 */
	IP_PACKAGER("IP Packager", 3), RSB_GROUP("Block Design", 4), RTL_DESIGN_GROUP("Elaborated Design", 5), IP_GROUP("Generated IP", 6), SYNTH_GROUP(
			"Synthesis", 7), VIVADO_SYNTH_GROUP(HSystem.getAppName() + " Synthesis", 8), NETLIST_DESIGN_GROUP("Synthesized Design", 9), IMPL_GROUP(
			"Implementation", 10), IMPL_DESIGN_GROUP("Implemented Design", 11), IO_DESIGN_GROUP("I/O Design", 12), SIM_GROUP("Simulation", 13), CHECKPOINT_GROUP(
			"Checkpoint Design", 14),
	OUT_OF_CONTEXT_RUNS("Out-of-Context Module Runs", 15),
	/**
	 * Fallback for names that are not recognised.
	 */
	UNKNOWN("Unknown", 16);

	private String m_name;
	private int m_id;

	/**
	 * Private constructor.
	 * 
	 * @param name
	 *            the message group name associated with this message group type
	 * @param id
	 *            the message group ID associated with this message group type
	 */
	private MsgGroupType(String name, int id) {
		m_name = name;
		m_id = id;
	}

	/**
	 * Returns the message group type for the given message group name.
	 * 
	 * @param name
	 *            the message group name for which the message group type is to
	 *            be returned
	 * 
	 * @return the message group type for the given message group name
	 */
	public static MsgGroupType getType(String name) {
		// Compares the stored names, not getName(), so the Lab Edition label does not map back to
		// VIVADO_GROUP.
		for (MsgGroupType t : values()) {
			if (t.m_name.equals(name)) {
				return t;
			}
		}
		return UNKNOWN;
	}

	public static MsgGroupType getType(int id) {
		// This relies on the id being equal to the ordinal. An id outside 0 to 16 throws
		// ArrayIndexOutOfBoundsException rather than returning UNKNOWN.
		return values()[id];
	}

	/**
	 * Returns a boolean specifying whether this MsgGroupType object supports
	 * executing tcl commands.
	 * 
	 * @return true if this MsgGroupType object supports executing tcl commands;
	 *         false otherwise
	 */
	public boolean supportsTclCmd() {
		return (equals(PA_GROUP) || equals(RSB_GROUP) || equals(VIVADO_GROUP) || equals(RTL_DESIGN_GROUP) || equals(NETLIST_DESIGN_GROUP)
				|| equals(IMPL_DESIGN_GROUP) || equals(CHECKPOINT_GROUP) || equals(IO_DESIGN_GROUP));
	}

	public static MsgGroupType getCmdGroupNode() {
		return VIVADO_GROUP;
	}

	/**
	 * Returns the name of the message group type (e.g., "PlanAhead
	 * Commands", etc.).
	 * 
	 * @return the name of the message group type
	 */
	public String getName() {
		// Only the displayed label changes in standalone lab mode; lookup and the id stay the
		// same.
		if (this.equals(VIVADO_GROUP) && HSystem.isLabtoolsStandaloneMode()) {
			return "Vivado Lab Edition Commands";
		}
		return m_name;
	}

	/**
	 * Returns the the message group ID.
	 * 
	 * @return the the message group ID
	 */
	public int getID() {
		return m_id;
	}
}
