/*
 * Gives Java a native language table it can own and release, along with static accessors for each
 * output language constant. The accessors hand out non-owning OutputLanguage wrappers, while an
 * instance from the no-argument constructor owns its native object until delete() or finalize()
 * destroys it. delete() clears the shared ownership flag before chaining to
 * OutputLanguageStringEnumContainer.delete(), which would otherwise throw.
 */
package ui.data.coregen;

public class OutputLanguages extends OutputLanguageStringEnumContainer {
  private transient long swigCPtr;

  public OutputLanguages(long cPtr, boolean cMemoryOwn) {
    super(coregenCommon.OutputLanguages_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(OutputLanguages obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Repeatable under the lock: once swigCPtr is 0, repeated calls and a later finalize skip
   * delete_OutputLanguages.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coregenCommon.delete_OutputLanguages(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Passes true, so this is the only object created in this file that owns and later frees its
   * native memory.
   */
  public OutputLanguages() {
    this(coregenCommon.new_OutputLanguages(), true);
  }

  /**
   * Like every accessor in this class, this never returns null: the native pointer is wrapped
   * unchecked and without ownership, unlike the container's get and find.
   */
  public static OutputLanguage ANY_LANGUAGE() {
    return new OutputLanguage(coregenCommon.OutputLanguages_ANY_LANGUAGE(), false);
  }

  public static OutputLanguage VHDL() {
    return new OutputLanguage(coregenCommon.OutputLanguages_VHDL(), false);
  }

  public static OutputLanguage VHDL2008() {
    return new OutputLanguage(coregenCommon.OutputLanguages_VHDL2008(), false);
  }

  public static OutputLanguage VHDL2019() {
    return new OutputLanguage(coregenCommon.OutputLanguages_VHDL2019(), false);
  }

  public static OutputLanguage VERILOG() {
    return new OutputLanguage(coregenCommon.OutputLanguages_VERILOG(), false);
  }

  public static OutputLanguage HYBRID() {
    return new OutputLanguage(coregenCommon.OutputLanguages_HYBRID(), false);
  }

  public static OutputLanguage SYSTEMVERILOG() {
    return new OutputLanguage(coregenCommon.OutputLanguages_SYSTEMVERILOG(), false);
  }

  public static OutputLanguage SYSTEMC() {
    return new OutputLanguage(coregenCommon.OutputLanguages_SYSTEMC(), false);
  }

  public static OutputLanguage C() {
    return new OutputLanguage(coregenCommon.OutputLanguages_C(), false);
  }

  public static OutputLanguage MATLAB() {
    return new OutputLanguage(coregenCommon.OutputLanguages_MATLAB(), false);
  }

  public static OutputLanguage SYSGEN() {
    return new OutputLanguage(coregenCommon.OutputLanguages_SYSGEN(), false);
  }

  /**
   * Each call allocates a new wrapper, so results from repeated calls are distinct Java objects
   * even when they wrap the same native pointer.
   */
  public static OutputLanguage UNKNOWN_LANGUAGE() {
    return new OutputLanguage(coregenCommon.OutputLanguages_UNKNOWN_LANGUAGE(), false);
  }

}
