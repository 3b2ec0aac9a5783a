/*
 * Typed wrapper over Facet for a facet handle: the parent gets the upcast handle, and getCPtr
 * returns the derived one.
 */
package ui.data.coregen;

public class ParameterAbstractionFacet extends Facet {
  private transient long swigCPtr;

  public ParameterAbstractionFacet(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.ParameterAbstractionFacet_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(ParameterAbstractionFacet obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
  // An owning instance cannot be deleted, because the exception is thrown before the handle is
  // zeroed.
  throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }

}
