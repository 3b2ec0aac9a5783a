/*
 * Iterates native location constraints, wrapping every pointer from next as a LocConstrain without
 * reading its type code, unlike InstConstrIter.
 */
package ui.data.pconstr;

import ui.data.common.Wrapper;

@SuppressWarnings("PackageAccessibility")
public class LocConstrainIter extends Wrapper {
  public LocConstrainIter(long cPtr) {
    super(cPtr, true);
  }

  @Override
  public void deleteCObject() {
    pconstr.delete_LocConstrainIter(m_cPtr);
  }

  public LocConstrain next() {
    long cPtr = pconstr.LocConstrainIter_next(m_cPtr);
    return new LocConstrain(cPtr);
  }

  public boolean hasNext() {
    return pconstr.LocConstrainIter_hasNext(m_cPtr);
  }
}
