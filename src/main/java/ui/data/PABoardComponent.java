/*
 * Board component whose getBoard wraps a native board pointer obtained through boardi.
 */
package ui.data;

import ui.data.device.boardi;

public class PABoardComponent extends BoardComponent {
	
	public PABoardComponent(long cPtr) {
		super(cPtr);
	}
	
	@Override
	public Board getBoard() {
		return new Board(boardi.BoardComponent_getBoard(m_cPtr));
	}
}
