/*
 * Wraps a native simulator entry, reading its name, description and compiled-libraries flag
 * through unifiedsimi with the held pointer.
 */
package ui.project;

public class HAPUFSimulator {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HAPUFSimulator(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper yields 0.
   */
  public static long getCPtr(HAPUFSimulator obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * An owned handle throws on the first call after clearing its flag, so a second call is needed
   * to zero the pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public String getName() {
    return unifiedsimi.HAPUFSimulator_getName(swigCPtr);
  }

  public String getDescription() {
    return unifiedsimi.HAPUFSimulator_getDescription(swigCPtr);
  }

  public boolean getCompiledLibs() {
    return unifiedsimi.HAPUFSimulator_getCompiledLibs(swigCPtr);
  }

}
