/*
 * Typed handle to one subcore facet. delete on an owning wrapper clears ownership and throws,
 * leaving swigCPtr and the Facet part untouched, while a non-owning one zeroes its handle and
 * calls super.delete.
 */
package ui.data.coregen;

public class SubcoreFacet extends Facet {
  private transient long swigCPtr;

  public SubcoreFacet(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.SubcoreFacet_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(SubcoreFacet obj) {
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
