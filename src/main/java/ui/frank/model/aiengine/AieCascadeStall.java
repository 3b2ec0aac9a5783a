package ui.frank.model.aiengine;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;

/**
 * A core waiting on its cascade port: on output for the next core to take the data, on input
 * for the previous core to send it.
 */
public class AieCascadeStall extends AieEventStall {

	public AieCascadeStall(String name, AieCompilerSolution sol, AieArrayTile tile, String kernel, long startTime,
			long duration, int pc, String port, String net) {
		// Passes null in the place between port and net, since a cascade stall names no buffer.
		super(name, sol, tile, kernel, startTime, duration, pc, port, null, net);
	}

	/** The cascade port of the stalled kernel: the one of the event line, else its only cascade port. */
	public AieBlockInstancePort getPort(AieCompilerSolution sol) {
		AieBlockInstancePort p = findPort(sol);
		AieBlockInstance inst = getInstance(sol);
		// Used only when the event line names no port. Takes the first CASCADE port of the
		// instance, which may be the input or the output when the kernel has both.
		if (p == null && inst != null) {
			for (AieBlockInstancePort q : inst.getPorts()) {
				if (q.getBlockPort() != null && q.getBlockPort().getType() == AieBlockPort.PortType.CASCADE) {
					return q;
				}
			}
		}
		return p;
	}

	public AieBlockInstancePort getFullDestination(AieCompilerSolution sol) {
		AieBlockInstancePort p = getPort(sol);
		// Only for an output port. Answers its first connected port, the core that has not yet
		// taken the data.
		return p != null && p.isOut() && !p.getConnectedPorts().isEmpty() ? p.getConnectedPorts().get(0) : null;
	}

	public AieBlockInstancePort getEmptySource(AieCompilerSolution sol) {
		AieBlockInstancePort p = getPort(sol);
		// Only for an input port. Answers its first connected port, the core that has not yet
		// sent.
		return p != null && p.isIn() && !p.getConnectedPorts().isEmpty() ? p.getConnectedPorts().get(0) : null;
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_AIE_CASCADE_STALL;
	}
}
