/*
 * Wraps one native output language value as a StringEnum, forwarding the display-name and
 * language-kind queries to coregenCommon with the held pointer. Borrowed wrappers from
 * OutputLanguages or the container can be deleted freely; owned ones make delete() throw.
 */
package ui.data.coregen;

public class OutputLanguage extends StringEnum {
  private transient long swigCPtr;

  public OutputLanguage(long cPtr, boolean cMemoryOwn) {
    super(coregenCommon.OutputLanguage_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(OutputLanguage obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // Thrown before the pointer is zeroed, which leaves swigCPtr set with ownership cleared,
        // so a repeated delete() succeeds.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public String getDisplayName() {
    return coregenCommon.OutputLanguage_getDisplayName(swigCPtr);
  }

  public boolean isHDL() {
    return coregenCommon.OutputLanguage_isHDL(swigCPtr);
  }

  public boolean isSystemC() {
    return coregenCommon.OutputLanguage_isSystemC(swigCPtr);
  }

  public boolean isHybrid() {
    return coregenCommon.OutputLanguage_isHybrid(swigCPtr);
  }

}
