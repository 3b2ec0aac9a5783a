/*
 * Wraps a native port facet as a Facet, giving the parent the upcast handle and keeping its own;
 * delete clears this level before the parent's and throws UnsupportedOperationException for an
 * owned handle.
 */
package ui.data.coregen;

public class PortFacet extends Facet {
  private transient long swigCPtr;
  
  public PortFacet(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.PortFacet_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(PortFacet obj) {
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
