/*
 * Owns a native BoardComponent vector, created with ownership in the constructor and freed by
 * deleteCObject, and hands out iterators tied to it.
 */
package ui.data;

import ui.data.common.Wrapper;
import ui.data.device.boardi;

public class BoardComponentVector extends Wrapper implements Iterable<BoardComponent> {
	public BoardComponentVector() {
		super(boardi.new_BoardComponentVector(), true);
	}

	@Override
	public BoardComponentIter iterator() {
		return new BoardComponentIter(boardi.BoardComponentVector_createIter(m_cPtr), this);
	}

	@Override
	public void deleteCObject() {
		boardi.delete_BoardComponentVector(m_cPtr);
	}
}
