/*
 * Walks native instance constraints, wrapping each pointer from next as a LocConstrain when its
 * native type code matches LOC.
 */
package ui.data.pconstr;

import ui.data.common.Wrapper;

@SuppressWarnings("PackageAccessibility")
public class InstConstrIter extends Wrapper {
  public InstConstrIter(long cPointer) {
    super(cPointer, true);
  }

  @Override
  public void deleteCObject() {
    pconstr.delete_InstConstrIter(m_cPtr);
  }

  public InstConstrain next() {
    long cPtr = pconstr.InstConstrIter_next(m_cPtr);
    int type = pconstr.InstConstrain_getType(cPtr);
    // Any type code other than LOC yields null, so callers must null-check each element even while
    // hasNext is true.
    if (type == InstConstrain.LOC) return new LocConstrain(cPtr);
    else return null;
  }

  public boolean hasNext() {
    return pconstr.InstConstrIter_hasNext(m_cPtr);
  }
}
