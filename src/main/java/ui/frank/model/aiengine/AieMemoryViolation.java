/*
 * Holds one memory violation as fields set once in the constructor and read through getters. It
 * adds the tile position and error message to the inherited info lines. The kernel instance is
 * looked up on demand in the solution passed in.
 */
package ui.frank.model.aiengine;

import java.util.ArrayList;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;

/** A memory access the simulator reported as out of bounds or conflicting, with where and when it happened. */
public class AieMemoryViolation extends AieModelObject {

	private final AieArrayTile m_tile;
	private final long m_time;
	private final int m_pc;
	private final String m_kernel;
	private final String m_module;
	private final String m_address;
	private final String m_errorMsg;

	public AieMemoryViolation(String name, AieArrayTile tile, long time, int pc, String kernel, String module,
			String address, String errorMsg) {
		super(name);
		m_tile = tile;
		m_time = time;
		m_pc = pc;
		m_kernel = kernel;
		m_module = module;
		m_address = address;
		m_errorMsg = errorMsg;
	}

	public AieArrayTile getTile() {
		return m_tile;
	}

	public long getTime() {
		return m_time;
	}

	public int getPcVal() {
		return m_pc;
	}

	public String getKernel() {
		return m_kernel;
	}

	public String getModule() {
		return m_module;
	}

	public String getAddress() {
		return m_address;
	}

	public String getErrorMsg() {
		return m_errorMsg;
	}

	/** The kernel instance of the violation, null when the solution does not know it. */
	public AieBlockInstance getInstance(AieCompilerSolution sol) {
		if (sol == null) {
			return null;
		}
		// The kernel name is first matched against all instances. Only on a miss does it ask for
		// the instance assigned to this tile's column and row under that kernel name, which needs
		// the tile to be non-null.
		AieBlockInstance inst = sol.getAllInstances().get(m_kernel);
		return inst != null ? inst : sol.getAssignedInstance(m_tile.getCol(), m_tile.getRow(), m_kernel);
	}

	@Override
	protected ArrayList<String> getInfoLines() {
		ArrayList<String> lines = super.getInfoLines();
		// These lines follow the inherited type and name line, so the info text reads type and
		// name, then tile, then message.
		lines.add("Tile: " + m_tile.getCol() + "," + m_tile.getRow());
		lines.add(m_errorMsg);
		return lines;
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_AIE_MEMORY_VIOLATION;
	}
}
