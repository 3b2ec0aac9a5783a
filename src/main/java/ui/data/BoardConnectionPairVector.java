/*
 * Owns a native vector of connector pairs. Pairs are pushed by pointer and read back through
 * iterators that keep this vector as their co-dependant wrapper.
 */
package ui.data;

import ui.data.common.Wrapper;
import ui.project.projecti;

public class BoardConnectionPairVector extends Wrapper implements Iterable<BoardConnectionPair> {
	public BoardConnectionPairVector() {
		super(projecti.new_BoardConnectionPairVec(), true);
	}

	public void add(BoardComponent sourceConnector, BoardComponent targetConnector) {
		// Builds a new owned pair from the two connectors, either of which may be null and is then
		// stored as 0, and pushes it.
		add(new BoardConnectionPair(sourceConnector, targetConnector));
	}

	public void add(BoardConnectionPair pair) {
		projecti.BoardConnectionPairVec_push_back(m_cPtr, pair.getCPtr());
	}

	@Override
	public BoardConnectionPairIterator iterator() {
		return new BoardConnectionPairIterator(projecti.BoardConnectionPairVec_createIter(m_cPtr), this);
	}

	public int size() {
		return projecti.BoardConnectionPairVec_size(m_cPtr);
	}

	public boolean isEmpty() {
		// Derived from the native size, so there is no separate Java-side count.
		return size() == 0;
	}

	@Override
	public void deleteCObject() {
		projecti.delete_BoardConnectionPairVec(m_cPtr);
	}
}
