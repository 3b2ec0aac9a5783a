/*
 * Adds a no-argument constructor to SubcoreFacetEnumContainer, passing it the upcast handle and
 * keeping the derived one in swigCPtr.
 */
package ui.data.coregen;

public class SubcoreFacetContainer extends SubcoreFacetEnumContainer {
  private transient long swigCPtr;

  public SubcoreFacetContainer(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.SubcoreFacetContainer_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(SubcoreFacetContainer obj) {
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

  public SubcoreFacetContainer() {
    // The new object is marked owned, so a later delete on it throws rather than freeing it.
    this(packagerEngine.new_SubcoreFacetContainer(), true);
  }

}
