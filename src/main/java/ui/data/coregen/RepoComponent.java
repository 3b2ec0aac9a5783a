/*
 * Adds two constructors to RepoComponentFile. Each makes a new owned object: one with no input,
 * one from an existing RepoItem handle.
 */
package ui.data.coregen;

public class RepoComponent extends RepoComponentFile {
  private transient long swigCPtr;

  public RepoComponent(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.RepoComponent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(RepoComponent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Cleared first so each superclass delete only zeroes its handle. For an owned
        // RepoComponent only delete_RepoComponent runs, then RepoComponentFile and RepoItem each
        // set their handle to 0.
        swigCMemOwn = false;
        packagerEngine.delete_RepoComponent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public RepoComponent() {
    this(packagerEngine.new_RepoComponent__SWIG_0(), true);
  }

  public RepoComponent(RepoItem item) {
    this(packagerEngine.new_RepoComponent__SWIG_1(RepoItem.getCPtr(item)), true);
  }

}
