package ui.data.coregen;

public class BusParameterFacet extends Facet {
  private transient long swigCPtr;

  public BusParameterFacet(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.BusParameterFacet_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(BusParameterFacet obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /** The C++ destructor is not public, so an owned instance cannot be deleted from Java **/
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        // Throws before the pointer is cleared and before the base delete runs, so an owned proxy
        // keeps its pointer; a finalizer call would raise this too.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }

}
