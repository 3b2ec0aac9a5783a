/*
 * Wraps the object at a pointer, passing the upcast pointer to HdlParameterFacetEnumContainer and
 * keeping the raw one here for getCPtr.
 */
package ui.data.coregen;

public class HdlParameterFacetContainer extends HdlParameterFacetEnumContainer {
  private transient long swigCPtr;

  public HdlParameterFacetContainer(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.HdlParameterFacetContainer_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HdlParameterFacetContainer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // An owning wrapper cannot be released here: the flag is cleared and the call throws before
      // zeroing, so a second delete only zeroes the pointers.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public HdlParameterFacetContainer() {
    this(packagerEngine.new_HdlParameterFacetContainer(), true);
  }

}
