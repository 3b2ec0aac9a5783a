/*
 * Wraps one native output category value as a StringEnum, and answers each classification question
 * and the display name by forwarding the held pointer to coregenCommon. Wrappers handed out by the
 * category and container accessors borrow their pointer; one created with ownership set cannot be
 * deleted, because delete() refuses to destroy it.
 */
package ui.data.coregen;

public class OutputCategory extends StringEnum {
  private transient long swigCPtr;

  public OutputCategory(long cPtr, boolean cMemoryOwn) {
    super(coregenCommon.OutputCategory_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(OutputCategory obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // An owning wrapper cannot be released from Java: the flag is cleared and the exception is
        // thrown before swigCPtr is zeroed or super.delete() runs. A second call then takes the
        // non-owning path and just zeroes the pointer.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Each predicate queries the native side on every call with the current swigCPtr, which is 0
   * after delete(); no result is cached in Java.
   */
  public boolean isSelectable() {
    return coregenCommon.OutputCategory_isSelectable(swigCPtr);
  }

  public boolean isDocumentation() {
    return coregenCommon.OutputCategory_isDocumentation(swigCPtr);
  }

  public boolean isWrapper() {
    return coregenCommon.OutputCategory_isWrapper(swigCPtr);
  }

  public boolean isConstraint() {
    return coregenCommon.OutputCategory_isConstraint(swigCPtr);
  }

  public boolean isCheckpoint() {
    return coregenCommon.OutputCategory_isCheckpoint(swigCPtr);
  }

  public boolean isSynthesis() {
    return coregenCommon.OutputCategory_isSynthesis(swigCPtr);
  }

  public boolean isSimulation() {
    return coregenCommon.OutputCategory_isSimulation(swigCPtr);
  }

  public boolean isCustomization() {
    return coregenCommon.OutputCategory_isCustomization(swigCPtr);
  }

  public boolean isElaboration() {
    return coregenCommon.OutputCategory_isElaboration(swigCPtr);
  }

  public boolean isGeneration() {
    return coregenCommon.OutputCategory_isGeneration(swigCPtr);
  }

  public boolean isLanguageDependent() {
    return coregenCommon.OutputCategory_isLanguageDependent(swigCPtr);
  }

  public boolean isKnown() {
    return coregenCommon.OutputCategory_isKnown(swigCPtr);
  }

  public boolean isExamples() {
    return coregenCommon.OutputCategory_isExamples(swigCPtr);
  }

  public boolean isMisc() {
    return coregenCommon.OutputCategory_isMisc(swigCPtr);
  }

  public String getDisplayName() {
    return coregenCommon.OutputCategory_getDisplayName(swigCPtr);
  }

}
