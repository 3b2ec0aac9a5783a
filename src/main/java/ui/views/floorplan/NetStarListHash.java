/*
 * Native table from nets to net star lists, filled by NetCollector.getNetStars and read through
 * value or key-value iterators.
 */
package ui.views.floorplan;

import ui.data.common.Wrapper;

public class NetStarListHash extends Wrapper {

	public NetStarListHash() {
		super(netdraweri.new_HANDNSLHash(), true);
	}
	
	/**
	 * This does nothing, so the native table stays alive until cleanup is called explicitly.
	 */
	@Override
	public void deleteCObject() {
		//Explicit clean up call should be made to delete the pointer
	}
	
	public void cleanup() {
		if(m_cPtr != 0) {
			netdraweri.delete_HANDNSLHash(m_cPtr);
			// Zeroing the pointer makes any further call to cleanup do nothing.
			m_cPtr = 0;
		}
	}
	
	public NetStarListIter createNetStarListIter(){
		return new NetStarListIter(netdraweri.HANDNSLHash_createNSLIter(m_cPtr), this);
	}
	
	public NetStarListKVIter createNetStarListKVIter() {
		return new NetStarListKVIter(netdraweri.HANDNSLHash_createKVIter(m_cPtr), this);
	}
	
	public int netStarListCount(){
		return netdraweri.HANDNSLHash_nslCount(m_cPtr);
	}
}
