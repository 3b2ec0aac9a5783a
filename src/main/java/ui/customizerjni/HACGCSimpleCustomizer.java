/*
 * Wraps a native customizer created from a HACGIPXactInst pointer and forwards cloning, state
 * copying, the design context, automatic-parameter settings, boundary rebuilding and the
 * component-instance lookup to HACGCJModelJNI. Like the parameter proxy, it holds its own address
 * while its base holds the upcast one, and delete releases this view before the base's.
 */
package ui.customizerjni;

import ui.data.coregen.IPComponentInstance;

/**
 * Java proxy for the native customizer of an IP that has no custom controller: it keeps the
 * parameters of one IP instance, their automatic values and the boundary built from them.
 */
public class HACGCSimpleCustomizer extends HACGCCustomizerBase {
  private transient long swigCPtr;

  public HACGCSimpleCustomizer(long cPtr, boolean cMemoryOwn) {
    super(HACGCJModelJNI.HACGCSimpleCustomizer_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HACGCSimpleCustomizer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HACGCJModelJNI.delete_HACGCSimpleCustomizer(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public HACGCSimpleCustomizer(SWIGTYPE_p_HACGIPXactInst p_xactInst) {
    this(HACGCJModelJNI.new_HACGCSimpleCustomizer(SWIGTYPE_p_HACGIPXactInst.getCPtr(p_xactInst)), true);
  }

  public HACGCSimpleCustomizer clone() {
    // The copy is made natively; Object.clone is never called. A zero address becomes null, and
    // the copy is wrapped with ownership false, so the returned proxy's delete skips this class's
    // native free.
    long cPtr = HACGCJModelJNI.HACGCSimpleCustomizer_clone(swigCPtr, this);
    return (cPtr == 0) ? null : new HACGCSimpleCustomizer(cPtr, false);
  }

  public boolean cloneState(HACGCCustomizerBase rhs) {
    return HACGCJModelJNI.HACGCSimpleCustomizer_cloneState(swigCPtr, this, HACGCCustomizerBase.getCPtr(rhs), rhs);
  }

  public boolean setContext(SWIGTYPE_p_HACGIPDesignContext context) {
    return HACGCJModelJNI.HACGCSimpleCustomizer_setContext(swigCPtr, this, SWIGTYPE_p_HACGIPDesignContext.getCPtr(context));
  }

  public void getAutoParams(SWIGTYPE_p_HSTStringSmartMapCIT_HACGUserParameterSource_t autoParams) {
    // Fills the caller's map in place; only its address is passed, with no wrapper object beside
    // it.
    HACGCJModelJNI.HACGCSimpleCustomizer_getAutoParams(swigCPtr, this, SWIGTYPE_p_HSTStringSmartMapCIT_HACGUserParameterSource_t.getCPtr(autoParams));
  }

  public void setAutoParam(String name, boolean isStrictModel, boolean isMergeable, boolean hasElabPopulated, boolean isTie) {
    // The two overloads differ only by the trailing isTie flag, and each calls its own native
    // entry rather than one delegating to the other.
    HACGCJModelJNI.HACGCSimpleCustomizer_setAutoParam__SWIG_0(swigCPtr, this, name, isStrictModel, isMergeable, hasElabPopulated, isTie);
  }

  public void setAutoParam(String name, boolean isStrictModel, boolean isMergeable, boolean hasElabPopulated) {
    HACGCJModelJNI.HACGCSimpleCustomizer_setAutoParam__SWIG_1(swigCPtr, this, name, isStrictModel, isMergeable, hasElabPopulated);
  }

  public void recreateBoundary() {
    HACGCJModelJNI.HACGCSimpleCustomizer_recreateBoundary(swigCPtr, this);
  }

  public IPComponentInstance getXciBom() {
    long cPtr = HACGCJModelJNI.HACGCSimpleCustomizer_getXciBom(swigCPtr, this);
    // A zero address becomes null; any other instance is wrapped with ownership false.
    return (cPtr == 0) ? null : new IPComponentInstance(cPtr, false);
  }

}
