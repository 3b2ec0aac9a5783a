/*
 * Typed handle to one segment facet. Its delete clears ownership and throws when the wrapper owns
 * the object, leaving swigCPtr and the superclass untouched; otherwise it zeroes the handle before
 * super.delete.
 */
package ui.data.coregen;

public class SegmentFacet extends Facet {
  private transient long swigCPtr;

  public SegmentFacet(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.SegmentFacet_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(SegmentFacet obj) {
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
