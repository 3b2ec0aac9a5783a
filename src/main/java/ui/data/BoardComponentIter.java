/*
 * Steps through a native BoardComponent container with boardi calls and wraps each element pointer
 * in a new BoardComponent; deleteCObject frees the native iterator.
 */
package ui.data;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.device.boardi;

public class BoardComponentIter extends GuardedIterWrapper<BoardComponent> {
	@Override
	public void deleteCObject() {
		boardi.delete_BoardComponentIter(m_cPtr);
	}

	@Override
	public boolean hasNext() {
		return boardi.BoardComponentIter_hasNext(m_cPtr);
	}

	@Override
	public BoardComponent next() {
		return new BoardComponent(boardi.BoardComponentIter_next(m_cPtr));
	}

	/**
	 * Package-private, so only BoardComponentVector.iterator creates these, with the vector passed
	 * as owner.
	 */
	BoardComponentIter(long cPtr, Wrapper owner) {
		super(cPtr, owner);
	}
}
