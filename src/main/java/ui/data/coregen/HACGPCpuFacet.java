/*
 * Facet subtype whose constructor hands the upcast pointer to Facet. Its delete throws
 * UnsupportedOperationException for an owning wrapper before reaching Facet's delete.
 */
package ui.data.coregen;

public class HACGPCpuFacet extends Facet {
  private transient long swigCPtr;

  public HACGPCpuFacet(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.HACGPCpuFacet_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HACGPCpuFacet obj) {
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
