/*
 * Wraps a native vector of variant assignment pairs. It offers size, iteration and appending, and
 * owns the native vector when own is true or when it is built with no arguments.
 */
package ui.data.systembuilder;

import ui.data.common.collection.CollectionWrapper;
import ui.data.rsbi;

public class VariantAssignmentVecPairVector
    extends CollectionWrapper<VariantAssignmentVecPair> {

  public VariantAssignmentVecPairVector(long cPtr, boolean own) {
    super(cPtr, own);
  }

  public VariantAssignmentVecPairVector() {
    super(rsbi.new_VariantAssignmentVecPairVec(), true);
  }

  @Override
  public void deleteCObject() {
    rsbi.delete_VariantAssignmentVecPairVec(m_cPtr);
  }

  public int size() {
    return rsbi.VariantAssignmentVecPairVec_size(m_cPtr);
  }

  public VariantAssignmentVecPairIter createIter() {
    long ptr = rsbi.VariantAssignmentVecPairVec_createIter(m_cPtr);
    // A zero handle maps to null. Otherwise the iterator is guarded by this vector as its
    // container.
    return (ptr == 0 ? null : new VariantAssignmentVecPairIter(ptr, this));
  }

  /**
   * Appends the native object behind the given design's abstract C pointer.
   */
  public void pushBack(RSBDesign item) {
		rsbi.VariantAssignmentVecPairVec_push_back(m_cPtr, item.getAbstrCPtr());
	}
	
}
