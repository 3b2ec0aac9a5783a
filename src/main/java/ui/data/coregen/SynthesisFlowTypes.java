/*
 * Names four synthesis flow types, UNKNOWN, GLOBAL, OUT_OF_CONTEXT and OOC_HIERARCHICAL, through
 * static getters and setters on coregenCommon. It also inherits the index and key lookups of the
 * container. Getters wrap the returned handle as a non-owning SynthesisFlowType, or give null for
 * zero, and setters pass on the value's handle.
 */
package ui.data.coregen;

public class SynthesisFlowTypes extends SynthesisFlowTypeStringEnumContainer {
  private transient long swigCPtr;

  public SynthesisFlowTypes(long cPtr, boolean cMemoryOwn) {
    // The container base gets an upcast handle, and swigCPtr keeps the original.
    super(coregenCommon.SynthesisFlowTypes_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(SynthesisFlowTypes obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public static void setUNKNOWN(SynthesisFlowType value) {
    // getCPtr turns a null value into handle 0 before the call.
    coregenCommon.set_SynthesisFlowTypes_UNKNOWN(SynthesisFlowType.getCPtr(value));
  }

  public static SynthesisFlowType getUNKNOWN() {
    long cPtr = coregenCommon.get_SynthesisFlowTypes_UNKNOWN();
    // Each call builds a fresh wrapper, so comparing two getUNKNOWN() results with == gives false.
    return (cPtr == 0) ? null : new SynthesisFlowType(cPtr, false);
  }

  public static void setGLOBAL(SynthesisFlowType value) {
    coregenCommon.set_SynthesisFlowTypes_GLOBAL(SynthesisFlowType.getCPtr(value));
  }

  public static SynthesisFlowType getGLOBAL() {
    long cPtr = coregenCommon.get_SynthesisFlowTypes_GLOBAL();
    return (cPtr == 0) ? null : new SynthesisFlowType(cPtr, false);
  }

  public static void setOUT_OF_CONTEXT(SynthesisFlowType value) {
    coregenCommon.set_SynthesisFlowTypes_OUT_OF_CONTEXT(SynthesisFlowType.getCPtr(value));
  }

  public static SynthesisFlowType getOUT_OF_CONTEXT() {
    long cPtr = coregenCommon.get_SynthesisFlowTypes_OUT_OF_CONTEXT();
    // The wrapper is non-owning, so calling delete() on it only zeroes its handle at this level.
    return (cPtr == 0) ? null : new SynthesisFlowType(cPtr, false);
  }

  public static void setOOC_HIERARCHICAL(SynthesisFlowType value) {
    coregenCommon.set_SynthesisFlowTypes_OOC_HIERARCHICAL(SynthesisFlowType.getCPtr(value));
  }

  public static SynthesisFlowType getOOC_HIERARCHICAL() {
    long cPtr = coregenCommon.get_SynthesisFlowTypes_OOC_HIERARCHICAL();
    return (cPtr == 0) ? null : new SynthesisFlowType(cPtr, false);
  }

}
