/*
 * Wraps a native port-map facet as a Facet, keeping its own handle while the parent gets the
 * upcast one; delete throws UnsupportedOperationException if this wrapper owns the object.
 */
package ui.data.coregen;

public class PortMapFacet extends Facet {
  private transient long swigCPtr;
  
  public PortMapFacet(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.PortMapFacet_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(PortMapFacet obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
}
