/*
 * Links PortMapFacetEnumContainer to PortMapFacets, passing an upcast handle to the parent and
 * keeping its own. Its no-argument constructor owns what it creates, yet delete throws
 * UnsupportedOperationException for an owned handle before the parent's delete runs.
 */
package ui.data.coregen;

public class PortMapFacetContainer extends PortMapFacetEnumContainer {
  private transient long swigCPtr;
  
  public PortMapFacetContainer(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.PortMapFacetContainer_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(PortMapFacetContainer obj) {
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
  
  public PortMapFacetContainer() {
    this(packagerEngine.new_PortMapFacetContainer(), true);
  }
  
}
