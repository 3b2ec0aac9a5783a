/*
 * Wraps one subspace-map facet as a Facet and keeps its own handle beside the upcast one given to
 * the base class.
 */
package ui.data.coregen;

public class SubspaceMapFacet extends Facet {
  private transient long swigCPtr;

  public SubspaceMapFacet(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.SubspaceMapFacet_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(SubspaceMapFacet obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // The object cannot be destroyed from here: an owning wrapper throws with the flag already
        // cleared, so a second call only zeroes the handle.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }

}
