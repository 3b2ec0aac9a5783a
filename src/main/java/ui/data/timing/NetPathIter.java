/*
 * Walks net paths from a C-side iterator it owns and frees, giving each NetPath a sequential Java
 * index.
 */
package ui.data.timing;

import java.util.Iterator;

import ui.data.common.Wrapper;

/**
 * Net path iterator wrapper class.
 */
public class NetPathIter extends Wrapper implements Iterator {
	int m_index = 0;
	public NetPathIter(long cPointer) {
		super(cPointer, true);
	}
	
	/**
	 * Call before the first next: setStartIndex(10) makes the first path index 10, shown as 11.
	 */
	public void setStartIndex(int index) {
		m_index = index;
	}
	
	@Override
	public void deleteCObject() {
		timingi.delete_NetPathIter(m_cPtr);
	}

	@Override
	public NetPath next() {
		return new NetPath(timingi.NetPathIter_next(m_cPtr), m_index++);
	}

	@Override
	public void remove() {
	}

	@Override
	public boolean hasNext() {
		return timingi.NetPathIter_hasNext(m_cPtr);
	}
}
