/*
 * Iterates a native board bus interface collection, wrapping each native element in a new
 * BoardInterface as it is returned.
 */
package ui.data.device.board;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.device.boardi;

public class BoardInterfaceIter extends GuardedIterWrapper<BoardInterface>
{
	public BoardInterfaceIter(long cPtr, Wrapper owner)
	{
		super(cPtr, owner);
	}

	@Override
	public void deleteCObject()
	{
		boardi.delete_BoardBusInterfaceIter(m_cPtr);
	}

	@Override
	public boolean hasNext()
	{
		return boardi.BoardBusInterfaceIter_hasNext(m_cPtr);
	}

	@Override
	public BoardInterface next()
	{
		return new BoardInterface(boardi.BoardBusInterfaceIter_next(m_cPtr));
	}

	@Override
	public void remove()
	{
	}
}
