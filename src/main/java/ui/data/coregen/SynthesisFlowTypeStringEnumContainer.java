/*
 * Looks up synthesis flow type values through static coregenCommon calls: by index, by key with
 * optional case folding, or by count. Results are non-owning SynthesisFlowType wrappers, and a
 * call that returns a zero handle gives null.
 */
package ui.data.coregen;

public class SynthesisFlowTypeStringEnumContainer {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SynthesisFlowTypeStringEnumContainer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SynthesisFlowTypeStringEnumContainer obj) {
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
  }

  public static SynthesisFlowType get(long index) {
    long cPtr = coregenCommon.SynthesisFlowTypeStringEnumContainer_get(index);
    return (cPtr == 0) ? null : new SynthesisFlowType(cPtr, false);
  }

  public static SynthesisFlowType find(String key, boolean caseInsensitive) {
    // With caseInsensitive set, keys are matched without regard to letter case; a zero handle back
    // gives null.
    long cPtr = coregenCommon.SynthesisFlowTypeStringEnumContainer_find(key, caseInsensitive);
    return (cPtr == 0) ? null : new SynthesisFlowType(cPtr, false);
  }

  public static long size() {
    // size returns a long, the same type that get takes as its index.
    return coregenCommon.SynthesisFlowTypeStringEnumContainer_size();
  }

}
