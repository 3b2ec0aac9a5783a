/*
 * Middle link of the instance-facet wrapper chain: it stores its own native handle, passes the
 * upcast handle to ComponentInstanceFacetEnumContainer, and offers no native free from Java.
 */
package ui.data.coregen;

public class ComponentInstanceFacetContainer extends ComponentInstanceFacetEnumContainer {
  private transient long swigCPtr;

  public ComponentInstanceFacetContainer(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.ComponentInstanceFacetContainer_SWIGUpcast(cPtr), cMemoryOwn);
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(ComponentInstanceFacetContainer obj) {
    return (obj == null) ? 0L : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      this.swigCPtr = 0L;
    }
    super.delete();
  }

  /**
   * Creates an owned native object, yet delete throws for owners; the flag is cleared before the
   * throw, so a second delete zeroes the handle and continues up the chain.
   */
  public ComponentInstanceFacetContainer() {
    this(packagerEngine.new_ComponentInstanceFacetContainer(), true);
  }
}
