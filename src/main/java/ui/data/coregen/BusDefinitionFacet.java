/*
 * Wraps a C++ facet pointer, passing the upcast address to Facet and keeping its own copy.
 */
package ui.data.coregen;

public class BusDefinitionFacet extends Facet {
  private transient long swigCPtr;
  
  public BusDefinitionFacet(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.BusDefinitionFacet_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(BusDefinitionFacet obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * An owned wrapper cannot be freed here: the flag is cleared and the exception is thrown before
   * swigCPtr is zeroed or the parent's delete runs.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }
}
