/*
 * Wraps a native pair of connectors. A null connector is stored as pointer 0, and each getter maps
 * 0 back to null, so a pair can be half-empty.
 */
package ui.data;

import ui.data.common.Wrapper;
import ui.project.projecti;

public class BoardConnectionPair extends Wrapper {
	public BoardConnectionPair() {
		// Creates a new native pair that this wrapper owns.
		super(projecti.new_BoardConnectionPair(), true);
	}

	public BoardConnectionPair(long cPtr) {
		// Wraps an existing pair without owning it; BoardConnectionPairIterator.next uses this for
		// vector elements.
		super(cPtr, false);
	}

	public BoardConnectionPair(BoardComponent firstConnector, BoardComponent secondConnector) {
		this();
		setFirst(firstConnector);
		setSecond(secondConnector);
	}

	public BoardComponent getFirst() {
		final long ptr = projecti.get_BoardConnectionPair_first(m_cPtr);
		return (ptr != 0) ? new BoardComponent(ptr) : null;
	}

	public void setFirst(BoardComponent connector) {
		projecti.set_BoardConnectionPair_first(m_cPtr, (connector != null) ? connector.getCPtr() : 0);
	}

	public BoardComponent getSecond() {
		final long ptr = projecti.get_BoardConnectionPair_second(m_cPtr);
		return (ptr != 0) ? new BoardComponent(ptr) : null;
	}

	public void setSecond(BoardComponent connector) {
		projecti.set_BoardConnectionPair_second(m_cPtr, (connector != null) ? connector.getCPtr() : 0);
	}

	@Override
	public void deleteCObject() {
		projecti.delete_BoardConnectionPair(m_cPtr);
	}

}
