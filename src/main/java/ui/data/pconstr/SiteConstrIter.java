/*
 * Walks native site constraints, wrapping each pointer from next as a ProhibitConstrain when its
 * native type code equals PROHIBIT.
 */
package ui.data.pconstr;

import ui.data.common.Wrapper;

@SuppressWarnings("PackageAccessibility")
public class SiteConstrIter extends Wrapper {
  public SiteConstrIter(long cPointer) {
    super(cPointer, true);
  }

  @Override
  public void deleteCObject() {
    pconstr.delete_SiteConstrIter(m_cPtr);
  }

  public SiteConstrain next() {
    long cPtr = pconstr.SiteConstrIter_next(m_cPtr);
    int type = pconstr.SiteConstrain_getType(cPtr);
    // Other type codes yield null, so callers must check each element for null.
    if (type == SiteConstrain.PROHIBIT) return new ProhibitConstrain(cPtr);
    else return null;
  }

  public boolean hasNext() {
    return pconstr.SiteConstrIter_hasNext(m_cPtr);
  }
}
