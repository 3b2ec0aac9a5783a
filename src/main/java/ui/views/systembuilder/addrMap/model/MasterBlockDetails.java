/*
 * Collects the address segments attached to one master block. Segments are added one at a time
 * into a HashSet, so an equal segment added twice is kept once, and getSegments hands back that
 * same live set.
 */
package ui.views.systembuilder.addrMap.model;

import java.util.HashSet;
import java.util.Set;

import ui.data.systembuilder.RSBAddrSegment;
import ui.data.systembuilder.RSBBlock;

public class MasterBlockDetails {
	
	private String m_name;
	private RSBBlock m_masterBlock;
	private Set<RSBAddrSegment> m_masterSegments;
	
	public MasterBlockDetails(final RSBBlock masterBlock) {
		m_name = masterBlock.getFullName();
		m_masterBlock = masterBlock;
		m_masterSegments = new HashSet<>();
	}
	
	/**
	 * This form leaves the block null and the name empty, so getMasterBlock returns null for such
	 * an instance.
	 */
	public MasterBlockDetails() {
		m_masterSegments = new HashSet<>();
		m_name = "";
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

	public RSBBlock getMasterBlock() {
		return m_masterBlock;
	}
}
