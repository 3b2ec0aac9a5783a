/*
 * Iterates a native list of variant assignment pairs via a handle guarded by its owner wrapper.
 * Deleting the wrapper frees the native iterator.
 */
package ui.data.systembuilder;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.rsbi;

public class VariantAssignmentVecPairIter extends GuardedIterWrapper<VariantAssignmentVecPair> {
	public VariantAssignmentVecPairIter(long cPtr, Wrapper owner) {
		super(cPtr, owner);
	}
	@Override
	public void deleteCObject() {
		rsbi.delete_VariantAssignmentVecPairIter(m_cPtr);
	}

	@Override
	public boolean hasNext() {
		return rsbi.VariantAssignmentVecPairIter_hasNext(m_cPtr);
	}

	@Override
	public VariantAssignmentVecPair next() {
		// Each element is wrapped with the non-owning constructor, so discarding it leaves the
		// native pair in place.
		return new VariantAssignmentVecPair(rsbi.VariantAssignmentVecPairIter_next(m_cPtr));
	}
}
