/*
 * Abstract base for instance constraint wrappers; LOC holds the native type code that
 * InstConstrIter compares against.
 */
package ui.data.pconstr;

import ui.data.common.ThinWrapper;
import ui.data.constr.constri;

@SuppressWarnings("PackageAccessibility")
public abstract class InstConstrain extends ThinWrapper {
  public static final int LOC = constri.get_ConstrType_PC_LOC();

  public InstConstrain(long cPointer) {
    super(cPointer);
  }
}
