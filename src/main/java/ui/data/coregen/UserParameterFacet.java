/*
 * Wraps a native facet handle as a Facet subclass and adds no calls of its own. On an owning
 * wrapper, delete throws instead of freeing native memory.
 */
package ui.data.coregen;

public class UserParameterFacet extends Facet {
  private transient long swigCPtr;

  public UserParameterFacet(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.UserParameterFacet_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(UserParameterFacet obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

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
