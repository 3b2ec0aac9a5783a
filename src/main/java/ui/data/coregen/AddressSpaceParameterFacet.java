/*
 * Wraps a facet handle as a Facet subtype. delete clears the handle, but on an owned handle it
 * throws UnsupportedOperationException instead of releasing it, so only non-owning instances can
 * be deleted without an exception.
 */
package ui.data.coregen;

public class AddressSpaceParameterFacet extends Facet {
  private transient long swigCPtr;
  
  public AddressSpaceParameterFacet(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.AddressSpaceParameterFacet_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(AddressSpaceParameterFacet obj) {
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
