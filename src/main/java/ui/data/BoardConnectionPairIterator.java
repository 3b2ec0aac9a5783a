/*
 * Walks a native pair vector through projecti and yields each element as a non-owning
 * BoardConnectionPair; the producing vector is passed to GuardedIterWrapper as the co-dependant
 * wrapper.
 */
package ui.data;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.project.projecti;

public class BoardConnectionPairIterator extends GuardedIterWrapper<BoardConnectionPair> {

	protected BoardConnectionPairIterator(long cPtr, Wrapper coDependantWrapper) {
		super(cPtr, coDependantWrapper);
	}

	@Override
	public boolean hasNext() {
		return projecti.BoardConnectionPairIter_hasNext(m_cPtr);
	}

	@Override
	public BoardConnectionPair next() {
		return new BoardConnectionPair(projecti.BoardConnectionPairIter_next(m_cPtr));
	}

	@Override
	public void deleteCObject() {
		projecti.delete_BoardConnectionPairIter(m_cPtr);
	}
}
