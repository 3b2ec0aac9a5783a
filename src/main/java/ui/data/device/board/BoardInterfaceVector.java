/*
 * Wraps a native vector of board bus interfaces, with size, append and iteration all delegated to
 * native calls on the stored pointer.
 */
package ui.data.device.board;

import ui.data.common.collection.CollectionWrapper;
import ui.data.device.boardi;

public class BoardInterfaceVector extends CollectionWrapper<BoardInterface>	{

	public BoardInterfaceVector(long cPtr, boolean cMemoryOwn) {
		super(cPtr, cMemoryOwn);
	}

	public BoardInterfaceVector() {
		// Creates an empty native vector that this wrapper owns.
		super(boardi.new_BoardBusInterfaceVector(), true);
	}

	@Override
	public void deleteCObject() {
		boardi.delete_BoardBusInterfaceVector(m_cPtr);
	}

	public int size() {
		return boardi.BoardBusInterfaceVector_size(m_cPtr);
	}

	@Override
	public BoardInterfaceIter createIter() {
		long cPtr = boardi.BoardBusInterfaceVector_createIter(m_cPtr);
		// A zero native iterator pointer yields null instead of an iterator.
		if(cPtr==0L)
			return null;
		// The vector is passed as owner of the new iterator.
		return new BoardInterfaceIter(cPtr, this);
	}
	
	public void pushBack(BoardInterface item) {
		// Stores the item's abstract native pointer in the native vector.
		boardi.BoardBusInterfaceVector_push_back(m_cPtr, item.getAbstrCPtr());
	}

}
