/*
 * Adds two constructors to RepoParamDefFile. Both create a new owned object: one from nothing, one
 * from a RepoItem handle.
 */
package ui.data.coregen;

public class RepoParamDef extends RepoParamDefFile {
  private transient long swigCPtr;

  public RepoParamDef(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.RepoParamDef_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(RepoParamDef obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Cleared before the delete, so RepoParamDefFile and RepoItem then only zero their handles
        // and the object is freed once.
        swigCMemOwn = false;
        packagerEngine.delete_RepoParamDef(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public RepoParamDef() {
    this(packagerEngine.new_RepoParamDef__SWIG_0(), true);
  }

  public RepoParamDef(RepoItem item) {
    this(packagerEngine.new_RepoParamDef__SWIG_1(RepoItem.getCPtr(item)), true);
  }

}
