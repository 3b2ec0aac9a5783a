/*
 * Wraps a native object that also acts as a Facet, keeping its own pointer beside the upcast
 * pointer given to the parent.
 */
package ui.data.coregen;

public class HdlParameterFacet extends Facet {
  private transient long swigCPtr;

  public HdlParameterFacet(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.HdlParameterFacet_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HdlParameterFacet obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // An owned instance throws here after clearing the flag, so its pointer stays set and
        // super.delete is never reached.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }

}
