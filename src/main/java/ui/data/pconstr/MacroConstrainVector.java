/*
 * Owns a native vector of macro constraints, allocated in the constructor, and lets it be walked
 * in for-each loops through MacroConstrainIter.
 */
package ui.data.pconstr;

import java.util.Iterator;

import ui.data.common.Wrapper;

/**
 * Vector of MacroConstrain objects.
 */
@SuppressWarnings("PackageAccessibility")
public class MacroConstrainVector extends Wrapper
    implements Iterable<MacroConstrain> {
  public MacroConstrainVector() {
    super(pconstr.new_MacroConstrainVector(), true);
  }

  @Override
  public Iterator<MacroConstrain> iterator() {
    // Passing this as owner ties the iterator to the vector that backs it.
    return new MacroConstrainIter(
        pconstr.MacroConstrainVector_createIter(getCPtr()), this);
  }

  @Override
  public void deleteCObject() {
    pconstr.delete_MacroConstrainVector(getCPtr());
  }
}
