package ui.frank.model.aiengine;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;

/**
 * A core waiting for the lock of a buffer: the requesting port is the port of the event line,
 * the holder is the port at the other end of the buffer.
 */
public class AieLockStall extends AieEventStall {

	private final boolean m_write;

	public AieLockStall(String name, AieCompilerSolution sol, AieArrayTile tile, String kernel, long startTime,
			long duration, int pc, String port, String buffer, String net, boolean write) {
		super(name, sol, tile, kernel, startTime, duration, pc, port, buffer, net);
		m_write = write;
	}

	public AieMemoryBuffer getBuffer() {
		return findBuffer(m_sol);
	}

	/** Whether the lock was requested for writing (an output port), else for reading. */
	public boolean isWriteLockType() {
		AieBlockInstancePort p = getLockRequest();
		// Falls back to the flag from the event line when the requesting port is not found in the
		// solution.
		return p != null ? p.isOut() : m_write;
	}

	/** The port that requested the lock. */
	public AieBlockInstancePort getLockRequest() {
		return findPort(m_sol);
	}

	/**
	 * Looks the port up in the given solution, not in the one the stall was built with.
	 */
	public AieBlockInstancePort getStalledPort(AieCompilerSolution sol) {
		return findPort(sol);
	}

	/** The other port using the buffer, which holds the lock. */
	public AieBlockInstancePort getLockHolder() {
		AieBlockInstancePort req = getLockRequest();
		AieMemoryBuffer buf = getBuffer();
		if (req == null) {
			return null;
		}
		// With no buffer known, the first connected port is taken as holder; otherwise the first
		// connected port that also uses this buffer.
		for (AieBlockInstancePort p : req.getConnectedPorts()) {
			if (buf == null || p.getBuffersAndSelectors().contains(buf)) {
				return p;
			}
		}
		return null;
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_AIE_LOCK_STALL;
	}
}
