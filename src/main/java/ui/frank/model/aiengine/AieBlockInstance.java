package ui.frank.model.aiengine;

import java.util.ArrayList;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;
import ui.utils.collection.couples.Pair;

/**
 * A placed instance of a block (kernel, PL IO, file, packet node): its full hierarchical name
 * ("graph.sub.kernel"), its ports, where it runs (array tile, mem tile or interface column and
 * channel) and the kernel settings the compiler reports. Unknown values are null.
 */
public class AieBlockInstance extends AieModelObject {

	private final AieBlock m_block;
	private final AieBlock.Fabric m_fabric;
	private final String m_internalName;
	private final ArrayList<AieBlockInstancePort> m_ports = new ArrayList<>();
	/**
	 * Package-private fields, set within the package after construction; null means unknown.
	 */
	AieGraphInstance m_graph;
	String m_logicalName;
	Integer m_column;
	Integer m_row;
	AieMemTile m_memTile;
	ArrayList<AieMemoryBuffer> m_memTileBuffers;
	Integer m_ioShimId;
	Integer m_shimChannel;
	/**
	 * -1 when there is no DMA channel, unlike the other fields, which use null.
	 */
	int m_dmaChannel = -1;
	Integer m_dataWidth;
	Double m_plFreq;
	String m_packetIdValues;
	boolean m_externalBuffer;
	String m_loc;
	String m_schedule;
	String m_runtime;
	Integer m_repetitionCount;
	Pair<String, Integer> m_locationConstrSource;

	public AieBlockInstance(String fullName, String internalName, AieBlock block, AieBlock.Fabric fabric) {
		super(fullName);
		m_internalName = internalName;
		m_block = block;
		m_fabric = fabric;
	}

	void addPort(AieBlockInstancePort port) {
		m_ports.add(port);
	}

	public AieBlock getBlock() {
		return m_block;
	}

	public AieBlock.Type getBlockType() {
		return m_block.getType();
	}

	public String getBlockTypeName() {
		return m_block.getType().name();
	}

	public AieBlock.Fabric getFabric() {
		return m_fabric;
	}

	public String getFullName() {
		return getName();
	}

	/** The name without its graph path when shortName is set, else the full name. */
	public String getName(boolean shortName) {
		if (!shortName) {
			return getName();
		}
		// "g.sub.k" gives "k"; a name without a dot is returned whole, since lastIndexOf gives -1.
		return getName().substring(getName().lastIndexOf('.') + 1);
	}

	/** The full name of the graph that holds the instance; "" at the top. */
	public String getQualifiedName() {
		int dot = getName().lastIndexOf('.');
		// "g.sub.k" gives "g.sub".
		return dot < 0 ? "" : getName().substring(0, dot);
	}

	/** The compiler's own name of the node. */
	public String getInternalName() {
		return m_internalName;
	}

	/** The name the design uses for the node, the short name when none is given. */
	public String getLogicalName() {
		return m_logicalName != null ? m_logicalName : getName(true);
	}

	public Integer getColumn() {
		return m_column;
	}

	public Integer getRow() {
		return m_row;
	}

	public AieMemTile getMemTile() {
		return m_memTile;
	}

	/** The mem tile buffers of a shared-buffer node, null when it has none. */
	public ArrayList<AieMemoryBuffer> getMemTileBuffers() {
		return m_memTileBuffers;
	}

	/** The interface column of an IO, null when not placed there. */
	public Integer getIOShimId() {
		return m_ioShimId;
	}

	public Integer getShimChannel() {
		return m_shimChannel;
	}

	public int getDmaChannel() {
		return m_dmaChannel;
	}

	public Integer getDataWidth() {
		return m_dataWidth;
	}

	/** The PL clock in MHz. */
	public Double getPlFreq() {
		return m_plFreq;
	}

	public String getPacketIdValues() {
		return m_packetIdValues;
	}

	public boolean isExternalBuffer() {
		// True when either the flag is set or the block type is EXTERNALBUFFER.
		return m_externalBuffer || m_block.getType() == AieBlock.Type.EXTERNALBUFFER;
	}

	public boolean isIO() {
		// Every type but FUNCTION counts as IO, packet nodes and shared buffers included.
		return m_block.getType() != AieBlock.Type.FUNCTION;
	}

	public boolean isPL() {
		return m_fabric == AieBlock.Fabric.PL;
	}

	public boolean isPLFunction() {
		return isPL() && m_block.getType() == AieBlock.Type.FUNCTION;
	}

	/** The source location ("file:line") of the instance in the graph. */
	public String getLoc() {
		return m_loc;
	}

	public String getSchedule() {
		return m_schedule;
	}

	/** The runtime ratio of the kernel. */
	public String getRuntime() {
		return m_runtime;
	}

	public Integer getRepetitionCount() {
		return m_repetitionCount;
	}

	public Pair<String, Integer> getLocationConstrSource() {
		return m_locationConstrSource;
	}

	public boolean hasLocationConstraint() {
		return m_locationConstrSource != null;
	}

	public ArrayList<AieBlockInstancePort> getPorts() {
		return m_ports;
	}

	private ArrayList<AieBlockInstancePort> getPorts(AieBlockPort.PortDirection dir) {
		ArrayList<AieBlockInstancePort> ports = new ArrayList<>();
		for (AieBlockInstancePort p : m_ports) {
			// INOUT ports appear in neither the input nor the output list; getInOutPortsCount
			// counts them.
			if (p.getBlockPort().getDirection() == dir) {
				ports.add(p);
			}
		}
		return ports;
	}

	public ArrayList<AieBlockInstancePort> getInputPorts() {
		return getPorts(AieBlockPort.PortDirection.IN);
	}

	public ArrayList<AieBlockInstancePort> getOutputPorts() {
		return getPorts(AieBlockPort.PortDirection.OUT);
	}

	public int getTotalPortsCount() {
		return m_ports.size();
	}

	public int getInPortsCount() {
		return getInputPorts().size();
	}

	public int getOutPortsCount() {
		return getOutputPorts().size();
	}

	public int getInOutPortsCount() {
		return getPorts(AieBlockPort.PortDirection.INOUT).size();
	}

	/** The buffers of all ports, selectors included. */
	public ArrayList<AieMemoryBuffer> getBuffers() {
		ArrayList<AieMemoryBuffer> buffers = new ArrayList<>();
		for (AieBlockInstancePort p : m_ports) {
			buffers.addAll(p.getBuffersAndSelectors());
		}
		return buffers;
	}

	public ArrayList<AieNet> getConnectedNets() {
		ArrayList<AieNet> nets = new ArrayList<>();
		for (AieBlockInstancePort p : m_ports) {
			// Ports without nets are skipped. Duplicates are dropped, keeping the order of first
			// appearance; contains makes this quadratic.
			if (p.getNets() != null) {
				for (AieNet n : p.getNets()) {
					if (!nets.contains(n)) {
						nets.add(n);
					}
				}
			}
		}
		return nets;
	}

	public ArrayList<AieBlockInstancePort> getConnectedPorts() {
		ArrayList<AieBlockInstancePort> ports = new ArrayList<>();
		for (AieBlockInstancePort p : m_ports) {
			// A port reached through several ports of this instance is listed once.
			for (AieBlockInstancePort c : p.getConnectedPorts()) {
				if (!ports.contains(c)) {
					ports.add(c);
				}
			}
		}
		return ports;
	}

	public ArrayList<String> getTooltips(AieCompilerSolution sol) {
		ArrayList<String> lines = getInfoLines();
		if (m_block.getFunctionName() != null) {
			lines.add("Function: " + m_block.getFunctionName());
		}
		// The tile line appears only when both column and row are known.
		if (m_column != null && m_row != null) {
			lines.add("Tile: (" + m_column + "," + m_row + ")");
		}
		if (m_ioShimId != null) {
			lines.add("Interface column: " + m_ioShimId + (m_shimChannel != null ? " Channel: " + m_shimChannel : ""));
		}
		lines.add("Ports: " + m_ports.size());
		return lines;
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE;
	}
}
