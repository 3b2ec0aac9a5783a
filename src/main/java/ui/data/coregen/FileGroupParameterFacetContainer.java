/*
 * Adds a public constructor to the parameter facet enum container and keeps its own pointer
 * alongside the upcast one passed to the base.
 */
package ui.data.coregen;

public class FileGroupParameterFacetContainer extends FileGroupParameterFacetEnumContainer {
  private transient long swigCPtr;

  public FileGroupParameterFacetContainer(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.FileGroupParameterFacetContainer_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(FileGroupParameterFacetContainer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public synchronized void delete() {
    // Both this delete and the base one throw for an owning wrapper, so no path here frees the
    // engine object.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * The new instance is marked as owning, so calling delete on it first throws, and a second call
   * only zeroes the pointers.
   */
  public FileGroupParameterFacetContainer() {
    this(packagerEngine.new_FileGroupParameterFacetContainer(), true);
  }
}
