package ui.frank.model.aiengine;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;

/**
 * A port of a placed block instance: its block port, the nets on it and the buffers (and, for a
 * port behind a packet or buffer selector, the selector buffers) it reads or writes. Nets,
 * buffers and selectors are null when the port has none.
 */
public class AieBlockInstancePort extends AieModelObject {

	private final AieBlockInstance m_instance;
	private final AieBlockPort m_blockPort;
	private final String m_portVarName;
	/**
	 * Filled in by AieCompilerSolution while it reads the JSON. Each list stays null until its
	 * first entry is added, so the getters below can return null.
	 */
	ArrayList<AieNet> m_nets;
	ArrayList<AieMemoryBuffer> m_buffers;
	ArrayList<AieMemoryBuffer> m_selectors;

	public AieBlockInstancePort(AieBlockInstance instance, AieBlockPort blockPort, String portVarName) {
		super(blockPort.getName());
		m_instance = instance;
		m_blockPort = blockPort;
		m_portVarName = portVarName;
	}

	public AieBlockInstance getInstance() {
		return m_instance;
	}

	public AieBlockPort getBlockPort() {
		return m_blockPort;
	}

	/** The name of the port variable in the graph source, or the port name when not known. */
	public String getPortVarName() {
		// Falls back to the port name when the graph source gave no variable name.
		return m_portVarName != null ? m_portVarName : getName();
	}

	public boolean isIn() {
		return m_blockPort.getDirection() == AieBlockPort.PortDirection.IN;
	}

	public boolean isOut() {
		return m_blockPort.getDirection() == AieBlockPort.PortDirection.OUT;
	}

	public Collection<AieNet> getNets() {
		return m_nets;
	}

	public ArrayList<AieMemoryBuffer> getBuffers() {
		return m_buffers;
	}

	public ArrayList<AieMemoryBuffer> getSelectors() {
		return m_selectors;
	}

	/** The buffers followed by the selector buffers; empty when there are none. */
	public ArrayList<AieMemoryBuffer> getBuffersAndSelectors() {
		return getBuffersAndSelectors(false);
	}

	/** As {@link #getBuffersAndSelectors()}, leaving out DMA FIFO buffers when filterDma is set. */
	public ArrayList<AieMemoryBuffer> getBuffersAndSelectors(boolean filterDma) {
		// A new list on every call, so callers may change it without touching the port's own
		// lists.
		ArrayList<AieMemoryBuffer> all = new ArrayList<>();
		if (m_buffers != null) {
			all.addAll(m_buffers);
		}
		if (m_selectors != null) {
			all.addAll(m_selectors);
		}
		if (filterDma) {
			// The filter runs after the two lists are joined, so DMA FIFO selector buffers are
			// dropped as well.
			all.removeIf(AieMemoryBuffer::isDmaFifo);
		}
		return all;
	}

	/** The ports at the other ends of this port's nets. */
	public ArrayList<AieBlockInstancePort> getConnectedPorts() {
		ArrayList<AieBlockInstancePort> ports = new ArrayList<>();
		if (m_nets != null) {
			for (AieNet net : m_nets) {
				for (AieBlockInstancePort p : net.getPorts()) {
					// The identity test leaves out this port. The contains test keeps a port
					// reached over two nets only once, in first-seen order.
					if (p != this && !ports.contains(p)) {
						ports.add(p);
					}
				}
			}
		}
		return ports;
	}

	/** The first connected instance of the given block type, null when none. */
	private AieBlockInstance getConnectedInstance(AieBlock.Type type) {
		for (AieBlockInstancePort p : getConnectedPorts()) {
			if (p.getInstance().getBlockType() == type) {
				return p.getInstance();
			}
		}
		return null;
	}

	public AieBlockInstance getConnectedFileInstance() {
		return getConnectedInstance(AieBlock.Type.FILE);
	}

	/** Whether the port's nets lead to a file instance that feeds or reads a PL kernel. */
	public boolean isFileConnectedToPLInst() {
		// Looks two hops away: this port, then a file instance, then any port of that file's nets
		// on a PL function.
		for (AieBlockInstancePort p : getConnectedPorts()) {
			if (p.getInstance().getBlockType() == AieBlock.Type.FILE) {
				for (AieBlockInstancePort q : p.getConnectedPorts()) {
					if (q.getInstance().isPLFunction()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/** The PL IO this port is connected to: its own instance when that is one. */
	public AieBlockInstance getPLIOInstance() {
		if (m_instance.getBlockType() == AieBlock.Type.PLIO) {
			return m_instance;
		}
		return getConnectedInstance(AieBlock.Type.PLIO);
	}

	/** The interface channel of the PL IO behind the port, -1 when none. */
	public int getShimChannel() {
		AieBlockInstance plio = getPLIOInstance();
		// The Integer is unboxed only after the null test. -1 means there is no PL IO or it has no
		// channel.
		return plio != null && plio.getShimChannel() != null ? plio.getShimChannel() : -1;
	}

	/** The interface column of the PL IO behind the port, -1 when none. */
	public int getShimCol() {
		AieBlockInstance plio = getPLIOInstance();
		return plio != null && plio.getIOShimId() != null ? plio.getIOShimId() : -1;
	}

	public ArrayList<String> getTooltips(AieCompilerSolution sol) {
		ArrayList<String> lines = getInfoLines();
		lines.add("Instance: " + m_instance.getFullName());
		lines.add("Direction: " + m_blockPort.getDirection() + " Type: " + m_blockPort.getType());
		if (m_nets != null) {
			for (AieNet net : m_nets) {
				lines.add("Net: " + net.getName());
			}
		}
		return lines;
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE_PORT;
	}
}
