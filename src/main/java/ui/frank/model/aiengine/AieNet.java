package ui.frank.model.aiengine;

import java.util.ArrayList;

import ui.data.Selectable;
import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;

/**
 * A net of the compiled design from a source port to a destination port: its kind, its buffers,
 * its route (site connections hop by hop), the FIFOs and DMA FIFO buffers along it, and the
 * latency and FIFO figures the compiler reports (-1 or null when not reported).
 */
public class AieNet extends AieModelObject {

	/** The window buffers at one end of a net, drawn as one group. */
	public static class BufferGroup extends AieModelObject {

		private final ArrayList<AieMemoryBuffer> m_buffers;

		public BufferGroup(String name, ArrayList<AieMemoryBuffer> buffers) {
			super(name);
			// Keeps the list passed in; it is not copied.
			m_buffers = buffers;
		}

		public ArrayList<AieMemoryBuffer> getBuffers() {
			return m_buffers;
		}

		@Override
		public SelectableType getObjectType() {
			return FrankSelectableType.FRANK_AIE_BUFFER_INSTANCE;
		}
	}

	private final AieBlockPort.PortType m_netType;
	private final String m_varName;
	/**
	 * Package-private and mutable, so code in this package fills them in after construction.
	 */
	AieBlockInstancePort m_srcPort;
	AieBlockInstancePort m_dstPort;
	final ArrayList<AieMemoryBuffer> m_buffers = new ArrayList<>();
	final ArrayList<AieSiteConnection> m_siteConnections = new ArrayList<>();
	/** Fifo sites and DMA FIFO buffers in route order. */
	final ArrayList<Selectable> m_fifoConnectivity = new ArrayList<>();
	AieNet m_relatedNetWithConn;
	String m_driverSourceLoc;
	String m_loadSourceLoc;
	/**
	 * -1 means the compiler did not report the figure; m_fifoDepth starts at 0 instead.
	 */
	int m_minLatency = -1;
	int m_fifoDepth;
	Integer m_fifoDepthConstraint;
	int m_peakFifoUsage = -1;
	int m_estimatedFifoDepth = -1;
	boolean m_traceNet;
	boolean m_hiddenPlioNet;

	public AieNet(String name, String varName, AieBlockPort.PortType netType) {
		super(name);
		m_varName = varName;
		m_netType = netType;
	}

	public AieBlockPort.PortType getNetType() {
		return m_netType;
	}

	/** The net's variable name in the graph source, the name when not known. */
	public String getVarName() {
		return m_varName != null ? m_varName : getName();
	}

	public AieBlockInstancePort getSrcPort() {
		return m_srcPort;
	}

	public AieBlockInstancePort getDstPort() {
		return m_dstPort;
	}

	public ArrayList<AieBlockInstancePort> getPorts() {
		ArrayList<AieBlockInstancePort> ports = new ArrayList<>();
		if (m_srcPort != null) {
			ports.add(m_srcPort);
		}
		// A net whose two ends are the same port lists it only once.
		if (m_dstPort != null && m_dstPort != m_srcPort) {
			ports.add(m_dstPort);
		}
		return ports;
	}

	public ArrayList<AieMemoryBuffer> getBuffers() {
		// The live list: changes made by callers change the net.
		return m_buffers;
	}

	/** The buffers, leaving out DMA FIFO buffers unless withDmaFifo is set. */
	public ArrayList<AieMemoryBuffer> getBuffers(boolean withDmaFifo) {
		// Copied so that the removal below leaves the net's own list untouched.
		ArrayList<AieMemoryBuffer> buffers = new ArrayList<>(m_buffers);
		if (!withDmaFifo) {
			buffers.removeIf(AieMemoryBuffer::isDmaFifo);
		}
		return buffers;
	}

	public ArrayList<AieSiteConnection> getSiteConnections() {
		return m_siteConnections;
	}

	/** The hops whose master is not the slave of another hop: where the route starts. */
	public ArrayList<AieSiteConnection> getMasterEndpoints() {
		// Quadratic in the number of hops. Example: for A→B and B→C only A→B is a start. A hop
		// with a null master is always a start, and a route that forms a closed loop has none.
		ArrayList<AieSiteConnection> ends = new ArrayList<>();
		for (AieSiteConnection c : m_siteConnections) {
			boolean fed = false;
			for (AieSiteConnection o : m_siteConnections) {
				// o != c keeps a hop that feeds itself from hiding itself.
				fed |= o != c && c.getMaster() != null && c.getMaster().equals(o.getSlave());
			}
			if (!fed) {
				ends.add(c);
			}
		}
		return ends;
	}

	/** The hops whose slave is not the master of another hop: where the route ends. */
	public ArrayList<AieSiteConnection> getSlaveEndpoints() {
		// Mirror of getMasterEndpoints: for A→B and B→C only B→C is an end; a hop with a null
		// slave is always an end.
		ArrayList<AieSiteConnection> ends = new ArrayList<>();
		for (AieSiteConnection c : m_siteConnections) {
			boolean feeds = false;
			for (AieSiteConnection o : m_siteConnections) {
				feeds |= o != c && c.getSlave() != null && c.getSlave().equals(o.getMaster());
			}
			if (!feeds) {
				ends.add(c);
			}
		}
		return ends;
	}

	/** The net whose route this net shares (e.g. the other branch of a broadcast), or null. */
	public AieNet getRelatedNetWithConn() {
		return m_relatedNetWithConn;
	}

	public ArrayList<Selectable> getFifoConnectivity() {
		return m_fifoConnectivity;
	}

	/**
	 * The FIFO chain with the source port's window buffers before it and the destination port's
	 * after it, each as a {@link BufferGroup}; empty when the net has no FIFO.
	 */
	public ArrayList<Selectable> getFifoConnectivityWithWindowBuffers() {
		ArrayList<Selectable> chain = new ArrayList<>();
		// Without FIFOs no chain is built, even if the ports have window buffers.
		if (m_fifoConnectivity.isEmpty()) {
			return chain;
		}
		addWindowBuffers(chain, m_srcPort);
		chain.addAll(m_fifoConnectivity);
		addWindowBuffers(chain, m_dstPort);
		return chain;
	}

	private void addWindowBuffers(ArrayList<Selectable> chain, AieBlockInstancePort port) {
		if (port != null) {
			ArrayList<AieMemoryBuffer> bufs = port.getBuffersAndSelectors(true);
			// A port without buffers adds no group; each group is named after its port.
			if (!bufs.isEmpty()) {
				chain.add(new BufferGroup(port.getName(), bufs));
			}
		}
	}

	public ArrayList<AieFifoSite> getFifoSites() {
		ArrayList<AieFifoSite> fifos = new ArrayList<>();
		for (Selectable s : m_fifoConnectivity) {
			if (s instanceof AieFifoSite) {
				fifos.add((AieFifoSite) s);
			}
		}
		return fifos;
	}

	/** The FIFOs along the net: switch FIFOs and DMA FIFO buffers. */
	public int getFifoCount() {
		// Counts DMA FIFO buffers as well as FIFO sites, so it can exceed getFifoSites().size().
		return m_fifoConnectivity.size();
	}

	/** The stream switches the route passes. */
	public int getSwitchCount() {
		int count = 0;
		for (AieSiteConnection c : m_siteConnections) {
			// Counts hops whose master is a switch, so a switch left by two hops is counted twice.
			if (c.getMaster() instanceof AieStreamSwitchSite) {
				count++;
			}
		}
		return count;
	}

	public int getMinLatency() {
		return m_minLatency;
	}

	public int getFifoDepth() {
		return m_fifoDepth;
	}

	public Integer getFifoDepthConstraint() {
		return m_fifoDepthConstraint;
	}

	/** The highest FIFO use seen in simulation, -1 when the solution has none for the net. */
	public int getPeakFifoUsage(AieCompilerSolution sol) {
		return m_peakFifoUsage;
	}

	/** The FIFO depth the simulation analysis suggests, -1 when none. */
	public int getEstimatedFifoDepth(AieCompilerSolution sol) {
		return m_estimatedFifoDepth;
	}

	/** Where the driver writes the net in the source ("file:line"), "" when not known. */
	public String getDriverSourceLoc() {
		// Never null, so callers can print or compare it directly.
		return m_driverSourceLoc != null ? m_driverSourceLoc : "";
	}

	public String getLoadSourceLoc() {
		return m_loadSourceLoc != null ? m_loadSourceLoc : "";
	}

	public boolean isTraceNet() {
		return m_traceNet;
	}

	/** A net to a PL IO that the user has chosen to hide in the graph. */
	public boolean isHiddenPlioNet() {
		return m_hiddenPlioNet;
	}

	public ArrayList<String> getTooltips() {
		ArrayList<String> lines = getInfoLines();
		lines.add("Type: " + m_netType);
		if (m_srcPort != null) {
			// The port's instance must not be null here.
			lines.add("Source: " + m_srcPort.getInstance().getFullName() + "." + m_srcPort.getName());
		}
		if (m_dstPort != null) {
			lines.add("Destination: " + m_dstPort.getInstance().getFullName() + "." + m_dstPort.getName());
		}
		return lines;
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_AIE_NET;
	}
}
