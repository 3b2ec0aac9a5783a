/*
 * Holds a compare type and a case-sensitivity flag in an object reached by handle. Each getter and
 * setter reads or writes one of these fields through packagerEngine.
 */
package ui.data.coregen;

public class RepoFindOptions {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RepoFindOptions(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RepoFindOptions obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // The flag is cleared before the throw. For an owned instance the first delete therefore
        // throws and leaves the handle set, and a second delete just zeroes it without throwing.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public void setCompareType(int value) {
    packagerEngine.set_RepoFindOptions_compareType(swigCPtr, value);
  }

  public int getCompareType() {
    return packagerEngine.get_RepoFindOptions_compareType(swigCPtr);
  }

  public void setIsCaseSensitive(boolean value) {
    packagerEngine.set_RepoFindOptions_isCaseSensitive(swigCPtr, value);
  }

  public boolean getIsCaseSensitive() {
    return packagerEngine.get_RepoFindOptions_isCaseSensitive(swigCPtr);
  }

  public RepoFindOptions(int _compareType, boolean _isCaseSensitive) {
    // Objects made here are owned, so calling delete on them takes the throwing branch.
    this(packagerEngine.new_RepoFindOptions(_compareType, _isCaseSensitive), true);
  }

}
