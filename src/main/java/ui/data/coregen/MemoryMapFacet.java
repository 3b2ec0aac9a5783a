/*
 * Wraps a native memory map facet whose destructor Java cannot call: on an owning wrapper delete
 * clears the flag and throws UnsupportedOperationException, so only non-owning wrappers, such as
 * those MemoryMapFacets returns, reset swigCPtr and reach super.delete.
 */
package ui.data.coregen;

public class MemoryMapFacet extends Facet {
  private transient long swigCPtr;

  public MemoryMapFacet(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.MemoryMapFacet_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(MemoryMapFacet obj) {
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
