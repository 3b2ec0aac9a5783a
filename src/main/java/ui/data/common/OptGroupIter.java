/*
 * Iterates a native sequence of option groups: hasNext asks the native iterator, and next wraps
 * each returned pointer in a non-owning OptGroup, giving null for a zero pointer.
 */
package ui.data.common;

import java.util.Iterator;

/** Accessor class for the OptGroup Iterator */
public class OptGroupIter extends Wrapper implements Iterator<OptGroup> {

	/** Constructor */
	public OptGroupIter(long cPtr) {
		super(cPtr,true);
	}

	@Override
	public void deleteCObject() {
		attrsi.delete_OptGroupIter(m_cPtr);
	}

	@Override
  public OptGroup next() {
    long cPtr = attrsi.OptGroupIter_next(m_cPtr);
    if (cPtr != 0) {
      return new OptGroup(cPtr) ;
    }
    return null;
  }

	@Override
	public void remove() {
	}

  @Override
	public boolean hasNext() {
    return attrsi.OptGroupIter_hasNext(m_cPtr);
  }
}
