/*
 * Records one slave interface, with its full name taken once at construction, and the address
 * blocks assigned to it. Unlike the master side it stores RSBAddrBlock values, kept in a HashSet
 * and returned as the same live set.
 */
package ui.views.systembuilder.addrMap.model;

import java.util.HashSet;
import java.util.Set;

import ui.data.systembuilder.RSBAddrBlock;
import ui.data.systembuilder.RSBBaseInterface;

public class SlaveInterfaceDetails {

	private String m_name;
	private RSBBaseInterface m_slaveInterface;
	private Set<RSBAddrBlock> m_slaveSegments;

	public SlaveInterfaceDetails(final RSBBaseInterface slaveInterface) {
		m_name = slaveInterface.getFullName();
		m_slaveInterface = slaveInterface;
		m_slaveSegments = new HashSet<>();
	}

	/**
	 * Adding a block equal to one already held leaves the set unchanged.
	 */
	public void addSegment(final RSBAddrBlock slaveSegment) {
		m_slaveSegments.add(slaveSegment);
	}

	public Set<RSBAddrBlock> getSegments() {
		return m_slaveSegments;
	}

	public String getName() {
		return m_name;
	}

	public RSBBaseInterface getSlaveInterface() {
		return m_slaveInterface;
	}
}
