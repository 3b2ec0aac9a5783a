/*
 * Holds one network's name together with the master-side and slave-side interface details gathered
 * for it, each kept in its own HashSet.
 */
package ui.views.systembuilder.addrMap.model;

import java.util.HashSet;
import java.util.Set;

public class NetworkDetails {
	
	private String m_name;
	private Set<MasterInterfaceDetails> m_masterInterfaceDetails;
	private Set<SlaveInterfaceDetails> m_slaveInterfaceDetails;
	
	
	public NetworkDetails(String name) {
		m_name = name;
		m_masterInterfaceDetails = new HashSet<>();
		m_slaveInterfaceDetails = new HashSet<>();
	}
	
	/**
	 * Duplicates are judged by MasterInterfaceDetails equality; that class defines no equals, so
	 * two separate instances for the same interface are both kept.
	 */
	public void addMasterInterfaceDetail(final MasterInterfaceDetails masterInterfaceDetails) {
		m_masterInterfaceDetails.add(masterInterfaceDetails);
	}
	
	public Set<MasterInterfaceDetails> getMasterInterfaceDetails() {
		return m_masterInterfaceDetails;
	}
	
	public void addSlaveInterfaceDetails(final SlaveInterfaceDetails slaveInterfaceDetails) {
		m_slaveInterfaceDetails.add(slaveInterfaceDetails);
	}
	
	/**
	 * Returns the live set, not a copy.
	 */
	public Set<SlaveInterfaceDetails> getSlaveInterfaceDetails() {
		return m_slaveInterfaceDetails;
	}

	public String getName() {
		return m_name;
	}
}
