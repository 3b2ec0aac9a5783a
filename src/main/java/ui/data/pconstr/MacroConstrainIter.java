/*
 * Adapts a native macro-constraint iterator to a Java iterator, handing the owning wrapper to
 * GuardedIterWrapper along with the pointer.
 */
package ui.data.pconstr;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;

@SuppressWarnings("PackageAccessibility")
public class MacroConstrainIter extends GuardedIterWrapper<MacroConstrain> {
  public MacroConstrainIter(long cPtr, Wrapper owner) {
    super(cPtr, owner);
  }

  @Override
  public boolean hasNext() {
    return pconstr.MacroConstrainIter_hasNext(getCPtr());
  }

  @Override
  public MacroConstrain next() {
    // Each call wraps a new MacroConstrain around the returned native pointer.
    return new MacroConstrain(pconstr.MacroConstrainIter_next(getCPtr()));
  }

  @Override
  public void deleteCObject() {
    pconstr.delete_MacroConstrainIter(getCPtr());
  }
}
