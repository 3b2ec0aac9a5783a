/*
 * Holds a string and an address offset range vector as one native pair, with getters and setters
 * that read and write the native fields.
 */
package ui.data.systembuilder;

import ui.data.common.Wrapper;
import ui.data.rsbi;

public class VariantAssignmentVecPair extends Wrapper {

	/**
	 * Creates a fresh native pair that this wrapper owns and deletes.
	 */
	public VariantAssignmentVecPair () {
	    super(rsbi.new_VariantAssignmentVecPair(), true);
	  }
	/**
	 * Wraps an existing pair without owning it, as iterators do.
	 */
	public VariantAssignmentVecPair(long cPtr) {
		super(cPtr, false);
	}
	public String getFirst() {
		return rsbi.get_VariantAssignmentVecPair_first(m_cPtr);
	}
	public void setFirst(String connector) {
		rsbi.set_VariantAssignmentVecPair_first(m_cPtr, connector);
	}
	public RSBAddrOffsetRangeVector getSecond() {
		long ptr=rsbi.get_VariantAssignmentVecPair_second(m_cPtr);
		// The returned vector is not owned by its wrapper, since it is read from inside
		// this pair.
		return ptr!=0?new RSBAddrOffsetRangeVector(ptr, false):null;
	}
	public void setSecond(RSBAddrOffsetRangeVector connector) {
		// A null vector is written as a zero pointer.
		rsbi.set_VariantAssignmentVecPair_second(m_cPtr,connector!=null?connector.getCPtr():0);
	}
	@Override
	public void deleteCObject() {
      rsbi.delete_VariantAssignmentVecPair(m_cPtr);
	}
}
