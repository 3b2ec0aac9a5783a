/*
 * Lets a bus definition item take part in the UI's Selectable handling and in sorting. The
 * Selectable methods ignore their arguments and answer with getName or fixed values, and toString
 * returns the name. compareTo orders items by toString, so sorting is by name. The handle
 * lifecycle follows the rest of this package: delete frees this level, then RepoBusDefFile's.
 */
package ui.data.coregen;

import ui.data.RDISelectableType;
import ui.data.Selectable;

public class RepoBusDef extends RepoBusDefFile implements Selectable, Comparable {
  private transient long swigCPtr;

  public RepoBusDef(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.RepoBusDef_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(RepoBusDef obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_RepoBusDef(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public RepoBusDef() {
    this(packagerEngine.new_RepoBusDef__SWIG_0(), true);
  }

  public RepoBusDef(RepoItem item) {
    // The item goes in by handle, 0 for null, and the new engine object is owned here.
    this(packagerEngine.new_RepoBusDef__SWIG_1(RepoItem.getCPtr(item)), true);
  }

  public boolean isRepositoryBackbone() {
    return packagerEngine.RepoBusDef_isRepositoryBackbone(swigCPtr);
  }

  public boolean supportsEditing() {
    return packagerEngine.RepoBusDef_supportsEditing(swigCPtr);
  }

  public String getSelectableName(Object contextObj) {
       // contextObj is ignored; the name is the same in every context.
       return getName();
   }

  public RDISelectableType getObjectType() {
      return RDISelectableType.BUS_DEF;
  }
  public String getTypeName() {
      // Fixed label, the same for every instance.
      return "Interface";
  }
  public String getInfo(boolean html) {
      // The html flag is ignored; the plain name is returned either way.
      return getName();
  }

  public String toString() {
      return getName();
  }

  public int compareTo(Object o) {
      // Plain String ordering of the two names, so "Zeta" sorts before "alpha" (uppercase first),
      // and "axi" before "axis" because the shorter string that is a prefix comes first; a null o
      // throws NullPointerException.
      return toString().compareTo(o.toString());
  }
  
}
