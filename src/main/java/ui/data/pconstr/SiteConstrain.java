/*
 * Abstract base for site constraint wrappers; PROHIBIT holds the native type code that
 * SiteConstrIter matches.
 */
package ui.data.pconstr;

import ui.data.common.ThinWrapper;
import ui.data.constr.constri;

@SuppressWarnings("PackageAccessibility")
public abstract class SiteConstrain extends ThinWrapper {
  public static final int PROHIBIT = constri.get_ConstrType_PC_PROHIBIT();

  public SiteConstrain(long cPointer) {
    super(cPointer);
  }
}
