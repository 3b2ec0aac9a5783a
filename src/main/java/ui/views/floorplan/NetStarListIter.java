/*
 * Walks the values of a NetStarListHash. Each call to next wraps a net star list with memOwn
 * false, so the wrapper does not own it.
 */
package ui.views.floorplan;

import ui.data.common.GuardedWrapper;

public class NetStarListIter extends GuardedWrapper {
	
	public NetStarListIter(long cPtr, NetStarListHash hash){
		super(cPtr, hash);
	}
	
	@Override
	public void deleteCObject(){
		netdraweri.delete_NetStarListIter(m_cPtr);
	}
	
	public NetStarList next(){
		return new NetStarList(netdraweri.NetStarListIter_next(m_cPtr), false);
	}
	
	public boolean hasNext(){
		return netdraweri.NetStarListIter_hasNext(m_cPtr);
	}
}
