/*
 * Wraps a parameter facet returned by FileGroupParameterFacetEnumContainer lookups. It passes the
 * upcast pointer to Facet and keeps the original for getCPtr, and its delete throws instead of
 * freeing an owned object.
 */
package ui.data.coregen;

public class FileGroupParameterFacet extends Facet {
  private transient long swigCPtr;

  public FileGroupParameterFacet(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.FileGroupParameterFacet_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(FileGroupParameterFacet obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // The flag is already false when this throws, so a later delete zeroes the pointer and
        // reaches the base cleanup.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }
}
