/*
 * Wraps a native object that also serves as a RepoIPInstFile, keeping its own pointer for this
 * class while the parent holds an upcast pointer.
 */
package ui.data.coregen;

public class HACGRepoIPInst extends RepoIPInstFile {
  private transient long swigCPtr;

  public HACGRepoIPInst(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.HACGRepoIPInst_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HACGRepoIPInst obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_HACGRepoIPInst(swigCPtr);
      }
      swigCPtr = 0;
    }
    // The parent's delete runs after this class has already cleared the inherited ownership flag.
    super.delete();
  }

  public HACGRepoIPInst() {
    this(packagerEngine.new_HACGRepoIPInst__SWIG_0(), true);
  }

  public HACGRepoIPInst(HACGRepoIPInst item) {
    this(packagerEngine.new_HACGRepoIPInst__SWIG_1(HACGRepoIPInst.getCPtr(item)), true);
  }

}
