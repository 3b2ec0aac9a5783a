/*
 * Groups the address segments reached through one master interface. The interface and its full
 * name are fixed at construction, segments accumulate in a HashSet that drops equal duplicates,
 * and getSegments returns that live set, so changes callers make to it show here.
 */
package ui.views.systembuilder.addrMap.model;

import java.util.HashSet;
import java.util.Set;

import ui.data.systembuilder.RSBAddrSegment;
import ui.data.systembuilder.RSBBaseInterface;

public class MasterInterfaceDetails {

	private String m_name;
	private RSBBaseInterface m_masterInterface;
	private Set<RSBAddrSegment> m_masterSegments;

	/**
	 * The name is read from the interface only here, so getName does not follow later changes to
	 * the interface's full name.
	 */
	public MasterInterfaceDetails(final RSBBaseInterface masterInterface) {
		m_name = masterInterface.getFullName();
		m_masterInterface = masterInterface;
		m_masterSegments = new HashSet<>();
	}

	public void addSegment(final RSBAddrSegment segment) {
		m_masterSegments.add(segment);
	}

	public Set<RSBAddrSegment> getSegments() {
		return m_masterSegments;
	}

	public String getName() {
		return m_name;
	}

	public RSBBaseInterface getMasterInterface() {
		return m_masterInterface;
	}
}
