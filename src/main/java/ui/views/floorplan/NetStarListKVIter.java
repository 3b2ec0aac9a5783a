/*
 * Walks the entries of a NetStarListHash. next only advances the iterator, while getKey and
 * getValue read the net and the net star list of the current entry.
 */
package ui.views.floorplan;

import ui.data.ahier.AHFactory;
import ui.data.ahier.AHNet;
import ui.data.common.GuardedWrapper;

public class NetStarListKVIter extends GuardedWrapper {
	
	public NetStarListKVIter(long cPtr, NetStarListHash hash){
		super(cPtr, hash);
	}
	
	@Override
	public void deleteCObject(){
		netdraweri.delete_NetStarListKVIter(m_cPtr);
	}
	
	public boolean hasNext(){
		return netdraweri.NetStarListKVIter_hasNext(m_cPtr);
	}
	
	public void next(){
		netdraweri.NetStarListKVIter_next(m_cPtr);
	}
	
	public AHNet getKey() {
		return AHFactory.newAHNet(netdraweri.NetStarListKVIter_getKey(m_cPtr));
	}
	
	public NetStarList getValue() {
		long cPtr = netdraweri.NetStarListKVIter_getVal(m_cPtr);
		// The value is wrapped with memOwn false, as in NetStarListIter.
		return new NetStarList(cPtr, false);
	}
}
