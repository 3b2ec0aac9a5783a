/*
 * Pairs one instance port with a copy of some of its buffers so the link can be selected as a
 * single object; two connections are equal only for the same port object and equal buffer lists in
 * the same order.
 */
package ui.frank.model.aiengine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;

/** The link between a port and some of its buffers, selectable as one object; equal when both are. */
public class AieBufferPortConnection extends AieModelObject {

	private final AieBlockInstancePort m_port;
	private final ArrayList<AieMemoryBuffer> m_buffers;

	public AieBufferPortConnection(AieBlockInstancePort port, Collection<AieMemoryBuffer> buffers) {
		super(port.getName() + " - " + buffers);
		m_port = port;
		// Copying means later changes to the caller's collection leave this connection's equality
		// and hash unchanged.
		m_buffers = new ArrayList<>(buffers);
	}

	public AieBlockInstancePort getPort() {
		return m_port;
	}

	public ArrayList<AieMemoryBuffer> getBuffers() {
		return m_buffers;
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_AIE_BUFFER_PORT_CONNECTION;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof AieBufferPortConnection && ((AieBufferPortConnection) o).m_port == m_port
				&& ((AieBufferPortConnection) o).m_buffers.equals(m_buffers);
	}

	@Override
	public int hashCode() {
		// Hashes the port by identity to agree with the == test in equals.
		return Objects.hash(System.identityHashCode(m_port), m_buffers);
	}
}
