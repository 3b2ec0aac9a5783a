package ui.frank.model.aiengine;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;

/**
 * A core waiting on a stream port: an output port waits for a full destination, an input port
 * for an empty source.
 */
public class AieStreamStall extends AieEventStall {

	public AieStreamStall(String name, AieCompilerSolution sol, AieArrayTile tile, String kernel, long startTime,
			long duration, int pc, String port, String net) {
		super(name, sol, tile, kernel, startTime, duration, pc, port, null, net);
	}

	public AieBlockInstancePort getPort() {
		return findPort(m_sol);
	}

	/** For a stalled output port, the port it writes to. */
	public AieBlockInstancePort getFullDestination() {
		// Looks up the port in the stall's own solution.
		AieBlockInstancePort p = getPort();
		// Only the first connected port is returned. Null when the port is not found, is not an
		// output, or has no connection.
		return p != null && p.isOut() && !p.getConnectedPorts().isEmpty() ? p.getConnectedPorts().get(0) : null;
	}

	/** For a stalled input port, the port it reads from. */
	public AieBlockInstancePort getEmptySource(AieCompilerSolution sol) {
		// Searches the solution passed in, not the stall's own, so the port can be resolved
		// against another solution.
		AieBlockInstancePort p = findPort(sol);
		return p != null && p.isIn() && !p.getConnectedPorts().isEmpty() ? p.getConnectedPorts().get(0) : null;
	}

	/**
	 * Reports the shared stall type, so selection handles it like any other stream stall.
	 */
	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_AIE_STREAM_STALL;
	}
}
