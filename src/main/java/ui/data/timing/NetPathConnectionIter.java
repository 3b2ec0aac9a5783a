/*
 * Iterates the connections of one NetPath over a C-side iterator that this wrapper owns and frees
 * through deleteCObject; each returned connection is tied to the same NetPath.
 */
package ui.data.timing;

import java.util.Iterator;

import ui.data.common.Wrapper;

/**
 * Wrapper class
 */
public class NetPathConnectionIter extends Wrapper implements Iterator {
	private NetPath m_netPath;
	
	public NetPathConnectionIter(NetPath netPath, long cPointer) {
		super(cPointer, true);
		m_netPath = netPath;
	}

	@Override
	public void deleteCObject() {
		timingi.delete_NetPathElementIter(m_cPtr);
	}

	@Override
	public NetPathConnection next() {
		return new NetPathConnection(m_netPath, timingi.NetPathElementIter_next(m_cPtr));
	}

	@Override
	public void remove() {
	}

	@Override
	public boolean hasNext() {
		return timingi.NetPathElementIter_hasNext(m_cPtr);
	}

}
