/*
 * Wraps a native facet handle whose memory cannot be released from Java: delete throws
 * UnsupportedOperationException for an owning wrapper, so only non-owning instances, such as those
 * the facet lookups return, delete cleanly.
 */
package ui.data.coregen;

public class ComponentInstanceFacet extends Facet {
  private transient long swigCPtr;

  public ComponentInstanceFacet(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.ComponentInstanceFacet_SWIGUpcast(cPtr), cMemoryOwn);
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(ComponentInstanceFacet obj) {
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
}
