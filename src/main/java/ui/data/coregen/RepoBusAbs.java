/*
 * Adds two owning constructors on top of RepoBusAbsFile: one for an empty engine object and one
 * built from a RepoItem. delete frees this level's handle, then the base class's.
 */
package ui.data.coregen;

public class RepoBusAbs extends RepoBusAbsFile {
  private transient long swigCPtr;

  public RepoBusAbs(long cPtr, boolean cMemoryOwn) {
    // The base gets the handle converted by RepoBusAbs_SWIGUpcast and the ownership flag, which
    // delete reads.
    super(packagerEngine.RepoBusAbs_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(RepoBusAbs obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_RepoBusAbs(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public RepoBusAbs() {
    this(packagerEngine.new_RepoBusAbs__SWIG_0(), true);
  }

  public RepoBusAbs(RepoItem item) {
    // The item goes in by handle, 0 for null, and the new engine object is owned by this wrapper.
    this(packagerEngine.new_RepoBusAbs__SWIG_1(RepoItem.getCPtr(item)), true);
  }

}
