package ui.frank.model.aiengine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

import ui.data.Selectable;

/**
 * A stall found in the simulator's event trace (see {@link AieAnalyzeStall} for the file): a core
 * (or DMA) of a tile waits from a start time for a duration; the kernel, program counter, port,
 * buffer and net come from the event line. Stalls on the same net or buffer that overlap in time
 * are related.
 */
public abstract class AieEventStall extends AieModelObject {

	protected final AieCompilerSolution m_sol;
	private final AieArrayTile m_tile;
	private final String m_kernel;
	private final long m_startTime;
	private final long m_duration;
	private final int m_pc;
	protected final String m_portName;
	protected final String m_bufferName;
	protected final String m_netName;
	private final LinkedHashSet<AieEventStall> m_related = new LinkedHashSet<>();

	protected AieEventStall(String name, AieCompilerSolution sol, AieArrayTile tile, String kernel, long startTime,
			long duration, int pc, String port, String buffer, String net) {
		super(name);
		m_sol = sol;
		m_tile = tile;
		// Null texts become empty so the lookups below can test isEmpty instead of null.
		m_kernel = kernel == null ? "" : kernel;
		m_startTime = startTime;
		m_duration = duration;
		m_pc = pc;
		m_portName = port == null ? "" : port;
		m_bufferName = buffer == null ? "" : buffer;
		m_netName = net == null ? "" : net;
	}

	public AieArrayTile getStalledTile() {
		return m_tile;
	}

	public String getKernel() {
		return m_kernel;
	}

	public long getStartTime() {
		return m_startTime;
	}

	public long getDuration() {
		return m_duration;
	}

	public long getEndTime() {
		return m_startTime + m_duration;
	}

	public int getPCVal() {
		return m_pc;
	}

	/** The kernel instance placed on the stalled tile, null when the solution does not know it. */
	public AieBlockInstance getInstance(AieCompilerSolution sol) {
		if (sol == null || m_tile == null) {
			return null;
		}
		// The kernel name is tried as an instance name first, then as the instance assigned to the
		// tile.
		AieBlockInstance inst = sol.getAllInstances().get(m_kernel);
		return inst != null ? inst : sol.getAssignedInstance(m_tile.getCol(), m_tile.getRow(), m_kernel);
	}

	/** The stalled port: the port of the event line on the kernel instance, else null. */
	protected AieBlockInstancePort findPort(AieCompilerSolution sol) {
		AieBlockInstance inst = getInstance(sol);
		if (inst == null || m_portName.isEmpty()) {
			return null;
		}
		// The event may give the port as a path; only the part after the last slash is compared,
		// against the port name or its variable name.
		String port = m_portName.substring(m_portName.lastIndexOf('/') + 1);
		for (AieBlockInstancePort p : inst.getPorts()) {
			if (p.getName().equals(port) || port.equals(p.getPortVarName())) {
				return p;
			}
		}
		return null;
	}

	protected AieMemoryBuffer findBuffer(AieCompilerSolution sol) {
		return sol == null || m_bufferName.isEmpty() ? null : sol.getBuffer(m_bufferName);
	}

	protected AieNet findNet(AieCompilerSolution sol) {
		if (sol == null) {
			return null;
		}
		// Without a net name, or with one the solution lacks, the first net of the stalled port
		// stands in.
		AieNet net = m_netName.isEmpty() ? null : sol.getNet(m_netName);
		if (net == null) {
			AieBlockInstancePort p = findPort(sol);
			if (p != null && !p.getNets().isEmpty()) {
				net = p.getNets().iterator().next();
			}
		}
		return net;
	}

	/** The name of the net or, without one, the buffer the stall is about. */
	String getResourceKey() {
		// The prefixes keep a net and a buffer of the same name apart; "" when the line names
		// neither.
		return !m_netName.isEmpty() ? "net:" + m_netName : !m_bufferName.isEmpty() ? "buf:" + m_bufferName : "";
	}

	void addRelated(AieEventStall stall) {
		// A stall is never its own relation; the ordered set drops repeats and keeps the first
		// added at the front, which getRelatedStall returns.
		if (stall != this) {
			m_related.add(stall);
		}
	}

	public Collection<AieEventStall> getRelatedStalls() {
		return m_related;
	}

	/** The first related stall, null when none. */
	public AieEventStall getRelatedStall() {
		return m_related.isEmpty() ? null : m_related.iterator().next();
	}

	/** The tile, kernel, port, buffer and net the stall is about. */
	public ArrayList<Selectable> getStalledObjs(AieCompilerSolution sol) {
		ArrayList<Selectable> list = new ArrayList<>();
		if (m_tile != null) {
			// The tile is listed as its core site.
			list.add(new AieCoreSite(m_tile));
		}
		addIfNotNull(list, getInstance(sol));
		addIfNotNull(list, findPort(sol));
		addIfNotNull(list, findBuffer(sol));
		addIfNotNull(list, findNet(sol));
		return list;
	}

	/** The stalled objects of the related stalls. */
	public ArrayList<Selectable> getRelatedObjs(AieCompilerSolution sol) {
		ArrayList<Selectable> list = new ArrayList<>();
		for (AieEventStall s : m_related) {
			for (Selectable o : s.getStalledObjs(sol)) {
				if (!list.contains(o)) {
					list.add(o);
				}
			}
		}
		return list;
	}

	/** The objects whose waveforms show the stall: the tile, the kernel (or its trace node) and the net. */
	public Collection<Selectable> getWaveformFilterSelectable(AieCompilerSolution sol, boolean isFlat) {
		LinkedHashSet<Selectable> set = new LinkedHashSet<>();
		if (m_tile != null) {
			set.add(m_tile);
			AieBlockInstance inst = getInstance(sol);
			if (inst != null) {
				set.add(inst);
			} else if (!m_kernel.isEmpty()) {
				// Without a known instance, a trace node named after the kernel stands for it on
				// the tile.
				set.add(new AieTraceKernelNode(m_tile, m_kernel));
			}
		}
		addIfNotNull(set, findNet(sol));
		addIfNotNull(set, findBuffer(sol));
		return set;
	}

	protected static void addIfNotNull(Collection<Selectable> c, Selectable s) {
		// Objects already present are skipped, so a list also stays free of repeats.
		if (s != null && !c.contains(s)) {
			c.add(s);
		}
	}

	@Override
	protected ArrayList<String> getInfoLines() {
		ArrayList<String> lines = super.getInfoLines();
		if (m_tile != null) {
			lines.add("Tile: " + m_tile.getCol() + "," + m_tile.getRow());
		}
		if (!m_kernel.isEmpty()) {
			lines.add("Kernel: " + m_kernel);
		}
		lines.add("Start: " + m_startTime + ", duration: " + m_duration);
		return lines;
	}
}
