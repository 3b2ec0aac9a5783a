/*
 * Wraps one synthesis flow type as a StringEnum, giving the base class an upcast handle from
 * coregenCommon and keeping the original here.
 */
package ui.data.coregen;

public class SynthesisFlowType extends StringEnum {
  private transient long swigCPtr;

  public SynthesisFlowType(long cPtr, boolean cMemoryOwn) {
    super(coregenCommon.SynthesisFlowType_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(SynthesisFlowType obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // Flow type values cannot be destroyed through this wrapper; an owning one throws instead
        // of freeing.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }

}
