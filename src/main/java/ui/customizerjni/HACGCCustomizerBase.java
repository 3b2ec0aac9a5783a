/*
 * Java handle over a native customizer object: each instance keeps a native address and forwards
 * its customizer operations through static HACGCJModelJNI methods, passing that address and
 * itself. Wrapper arguments are turned into addresses with their getCPtr methods, so a null
 * argument reaches native code as 0. Wrapper results come back as new non-owning wrappers, or null
 * when the native side returns 0. backup and restore hand a HACGCCustomizerBaseState to native
 * code.
 */
package ui.customizerjni;

public class HACGCCustomizerBase {
  /**
   * Native address of the wrapped object. It is 0 once delete has cleared it, and every forwarding
   * method passes it on without checking.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper was marked as owning the native object; delete reads this flag and
   * clears it.
   */
  protected transient boolean swigCMemOwn;

  public HACGCCustomizerBase(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Static, so that a null wrapper maps to address 0 instead of throwing.
   */
  public static long getCPtr(HACGCCustomizerBase obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Trace for an owning wrapper with a nonzero address: the first call clears the ownership flag
   * and throws UnsupportedOperationException, leaving the address set. A second call then finds
   * the flag false and zeroes the address. A non-owning wrapper is zeroed on the first call.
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

  public boolean setContext(SWIGTYPE_p_HACGIPDesignContext pIPDesignCtx) {
    return HACGCJModelJNI.HACGCCustomizerBase_setContext(swigCPtr, this, SWIGTYPE_p_HACGIPDesignContext.getCPtr(pIPDesignCtx));
  }

  public boolean getUserParamValues(SWIGTYPE_p_HACGPConfigurableIdValueMap outMap) {
    return HACGCJModelJNI.HACGCCustomizerBase_getUserParamValues(swigCPtr, this, SWIGTYPE_p_HACGPConfigurableIdValueMap.getCPtr(outMap));
  }

  /**
   * The two overloads reach distinct native entry points. This one also passes an error vector,
   * and the next one passes none; the applyStaticParamValues and applyDynamicParamValues pairs
   * split the same way.
   */
  public boolean setUserParamValues(SWIGTYPE_p_HACGPConfigurableIdValueMap paramVals, SWIGTYPE_p_HSTVectorT_ComMsgMgrInstance_t p_errors) {
    return HACGCJModelJNI.HACGCCustomizerBase_setUserParamValues__SWIG_0(swigCPtr, this, SWIGTYPE_p_HACGPConfigurableIdValueMap.getCPtr(paramVals), SWIGTYPE_p_HSTVectorT_ComMsgMgrInstance_t.getCPtr(p_errors));
  }

  public boolean setUserParamValues(SWIGTYPE_p_HACGPConfigurableIdValueMap paramVals) {
    return HACGCJModelJNI.HACGCCustomizerBase_setUserParamValues__SWIG_1(swigCPtr, this, SWIGTYPE_p_HACGPConfigurableIdValueMap.getCPtr(paramVals));
  }

  public boolean applyStaticParamValues(boolean ordered, SWIGTYPE_p_HSTVectorT_ComMsgMgrInstance_t errorList) {
    return HACGCJModelJNI.HACGCCustomizerBase_applyStaticParamValues__SWIG_0(swigCPtr, this, ordered, SWIGTYPE_p_HSTVectorT_ComMsgMgrInstance_t.getCPtr(errorList));
  }

  public boolean applyStaticParamValues(boolean ordered) {
    return HACGCJModelJNI.HACGCCustomizerBase_applyStaticParamValues__SWIG_1(swigCPtr, this, ordered);
  }

  public boolean applyDynamicParamValues(SWIGTYPE_p_HSTVectorT_ComMsgMgrInstance_t errorList) {
    return HACGCJModelJNI.HACGCCustomizerBase_applyDynamicParamValues__SWIG_0(swigCPtr, this, SWIGTYPE_p_HSTVectorT_ComMsgMgrInstance_t.getCPtr(errorList));
  }

  public boolean applyDynamicParamValues() {
    return HACGCJModelJNI.HACGCCustomizerBase_applyDynamicParamValues__SWIG_1(swigCPtr, this);
  }

  public void getAutoParams(SWIGTYPE_p_HSTStringSmartMapCIT_HACGUserParameterSource_t autoParams) {
    HACGCJModelJNI.HACGCCustomizerBase_getAutoParams(swigCPtr, this, SWIGTYPE_p_HSTStringSmartMapCIT_HACGUserParameterSource_t.getCPtr(autoParams));
  }

  public void setAutoParams(SWIGTYPE_p_HSTStringSmartMapCIT_HACGUserParameterSource_t autoParams) {
    HACGCJModelJNI.HACGCCustomizerBase_setAutoParams(swigCPtr, this, SWIGTYPE_p_HSTStringSmartMapCIT_HACGUserParameterSource_t.getCPtr(autoParams));
  }

  /**
   * The five-flag form reaches a separate native entry point from the four-flag form below, which
   * has no ignoreOverrides argument.
   */
  public void setAutoParam(String name, boolean automatic, boolean fixed, boolean automode, boolean ignoreOverrides) {
    HACGCJModelJNI.HACGCCustomizerBase_setAutoParam__SWIG_0(swigCPtr, this, name, automatic, fixed, automode, ignoreOverrides);
  }

  public void setAutoParam(String name, boolean automatic, boolean fixed, boolean automode) {
    HACGCJModelJNI.HACGCCustomizerBase_setAutoParam__SWIG_1(swigCPtr, this, name, automatic, fixed, automode);
  }

  public void recreateBoundary() {
    HACGCJModelJNI.HACGCCustomizerBase_recreateBoundary(swigCPtr, this);
  }

  public SWIGTYPE_p_HACGIPXactInst getIPXactInst() {
    long cPtr = HACGCJModelJNI.HACGCCustomizerBase_getIPXactInst(swigCPtr, this);
    // The result wrapper is built with ownership false, so deleting it only zeroes its address. A
    // null result stands for a native 0.
    return (cPtr == 0) ? null : new SWIGTYPE_p_HACGIPXactInst(cPtr, false);
  }

  /**
   * Passes the state wrapper both as its address and as an object. A null backupState sends
   * address 0.
   */
  public boolean backup(HACGCCustomizerBaseState backupState) {
    return HACGCJModelJNI.HACGCCustomizerBase_backup(swigCPtr, this, HACGCCustomizerBaseState.getCPtr(backupState), backupState);
  }

  public boolean restore(HACGCCustomizerBaseState backupState, SWIGTYPE_p_HSTVectorT_ComMsgMgrInstance_t p_errors) {
    return HACGCJModelJNI.HACGCCustomizerBase_restore(swigCPtr, this, HACGCCustomizerBaseState.getCPtr(backupState), backupState, SWIGTYPE_p_HSTVectorT_ComMsgMgrInstance_t.getCPtr(p_errors));
  }

  public SWIGTYPE_p_XPG_Top getXPGTop() {
    long cPtr = HACGCJModelJNI.HACGCCustomizerBase_getXPGTop(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_XPG_Top(cPtr, false);
  }

  public HACGCCustomizer getCustomizer() {
    long cPtr = HACGCJModelJNI.HACGCCustomizerBase_getCustomizer(swigCPtr, this);
    return (cPtr == 0) ? null : new HACGCCustomizer(cPtr, false);
  }

  public HACGCSimpleCustomizer getSimpleCustomizer() {
    long cPtr = HACGCJModelJNI.HACGCCustomizerBase_getSimpleCustomizer(swigCPtr, this);
    return (cPtr == 0) ? null : new HACGCSimpleCustomizer(cPtr, false);
  }

  public String getIPInstPath() {
    return HACGCJModelJNI.HACGCCustomizerBase_getIPInstPath(swigCPtr, this);
  }

  public String getIPMessagingName() {
    return HACGCJModelJNI.HACGCCustomizerBase_getIPMessagingName(swigCPtr, this);
  }

  public void printInitTime(String operationName, String methodName, double timeReport) {
    HACGCJModelJNI.HACGCCustomizerBase_printInitTime(swigCPtr, this, operationName, methodName, timeReport);
  }

  public boolean applyBDParameters(SWIGTYPE_p_HACGPUserParameterPtrVec updatedParams) {
    return HACGCJModelJNI.HACGCCustomizerBase_applyBDParameters(swigCPtr, this, SWIGTYPE_p_HACGPUserParameterPtrVec.getCPtr(updatedParams));
  }

  public void setRestoreInProgress(boolean inProg) {
    HACGCJModelJNI.HACGCCustomizerBase_setRestoreInProgress(swigCPtr, this, inProg);
  }

}
