package ui.frank.model.aiengine;

import java.util.HashMap;

/**
 * The throughput the simulation reported per port (from {@link AieSimulatorLogFile}); a name
 * that is an I/O instance stands for its only port.
 */
public class AieSimulationThroughput {

	private final HashMap<AieBlockInstancePort, String> m_throughput = new HashMap<>();

	public AieSimulationThroughput(AieCompilerSolution sol, AieSimulatorLogFile log) {
		// sol must be non-null whenever a log is given.
		if (log == null) {
			return;
		}
		for (String[] t : log.getThroughputs()) {
			// Names the solution cannot resolve are dropped. A port reported twice keeps the last
			// value.
			AieBlockInstancePort port = sol.findPortByName(t[0]);
			if (port != null) {
				m_throughput.put(port, t[1]);
			}
		}
	}

	/** The value text by port; no entry when not reported. */
	public HashMap<AieBlockInstancePort, String> getThroughput() {
		return m_throughput;
	}
}
