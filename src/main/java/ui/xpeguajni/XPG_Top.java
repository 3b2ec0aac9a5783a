/*
 * Wraps the native top object and forwards each call to XPG_JModelJNI, extending the XPG_Component
 * proxy. It keeps two addresses: the constructor converts the derived address to the base one
 * through a native upcast and hands that to the base, and this class keeps the derived address for
 * its own calls. Values, checks and lists all live natively. Several methods return nothing and
 * fill a vector the caller passes in, and a static accessor returns a non-owning proxy.
 */
package ui.xpeguajni;

import ui.data.common.collection.StringVector;
import ui.data.coregen.IPComponentInstance;

/**
 * Java proxy for the native top of an IP customization: the component with its view, the instance
 * it belongs to and the scripts that evaluate and validate its parameters. It frees nothing of its
 * own; an owning proxy is freed through the component base.
 */
public class XPG_Top extends XPG_Component {
  /**
   * Derived-class address used by this class's methods; the base keeps its own upcast copy.
   */
  private transient long swigCPtr;

  public XPG_Top(long cPtr, boolean cMemoryOwn) {
    // The upcast is needed because a C++ object's base-class view may sit at a different address
    // than the derived one; the ownership flag goes to the base with it.
    super(XPG_JModelJNI.XPG_Top_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(XPG_Top obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    // No native destructor of its own: the base frees an owning proxy through the virtual
    // destructor.
    swigCPtr = 0;
    super.delete();
  }

  public void printJavaErrors(int severity, String message) {
    XPG_JModelJNI.XPG_Top_printJavaErrors(swigCPtr, this, severity, message);
  }

  public String getIPInstPath() {
    return XPG_JModelJNI.XPG_Top_getIPInstPath(swigCPtr, this);
  }

  public void getAllParamErrorMessages(StringVector messages) {
    // Returns nothing; any messages arrive through the vector, whose address is handed over.
    XPG_JModelJNI.XPG_Top_getAllParamErrorMessages(swigCPtr, this, StringVector.getCPtr(messages), messages);
  }

  public boolean isModified() {
    return XPG_JModelJNI.XPG_Top_isModified(swigCPtr, this);
  }

  public XPG_IpView getIpView() {
    long cPtr = XPG_JModelJNI.XPG_Top_getIpView(swigCPtr, this);
    return (cPtr == 0) ? null : new XPG_IpView(cPtr, false);
  }

  public String getIPComponentName() {
    return XPG_JModelJNI.XPG_Top_getIPComponentName(swigCPtr, this);
  }

  public void setValue(String name, String value, boolean fromUser, boolean notify) {
    // Each setValue overload reaches its own native entry point; the shorter ones omit fromUser
    // and notify, or just notify.
    XPG_JModelJNI.XPG_Top_setValue__SWIG_0(swigCPtr, this, name, value, fromUser, notify);
  }

  public void setValue(String name, String value, boolean fromUser) {
    XPG_JModelJNI.XPG_Top_setValue__SWIG_1(swigCPtr, this, name, value, fromUser);
  }

  public void setValue(String name, String value) {
    XPG_JModelJNI.XPG_Top_setValue__SWIG_2(swigCPtr, this, name, value);
  }

  public int checkAndEvalTclProcAndPassIPView(String procName, String paramName) {
    return XPG_JModelJNI.XPG_Top_checkAndEvalTclProcAndPassIPView(swigCPtr, this, procName, paramName);
  }

  public String getIPDisplayName() {
    return XPG_JModelJNI.XPG_Top_getIPDisplayName(swigCPtr, this);
  }

  public void updatePortIndicesAndEnablement() {
    XPG_JModelJNI.XPG_Top_updatePortIndicesAndEnablement(swigCPtr, this);
  }

  public String getParamValue(String name) {
    return XPG_JModelJNI.XPG_Top_getParamValue(swigCPtr, this, name);
  }

  public String getIPLogo() {
    return XPG_JModelJNI.XPG_Top_getIPLogo(swigCPtr, this);
  }

  public boolean validateParam(XPG_Param param, String value) {
    // The parameter's address, 0 for null, and the candidate value go to native code, and the
    // boolean is its answer.
    return XPG_JModelJNI.XPG_Top_validateParam(swigCPtr, this, XPG_Param.getCPtr(param), param, value);
  }

  public void setCurrent() {
    XPG_JModelJNI.XPG_Top_setCurrent(swigCPtr, this);
  }

  /**
   * Static, so it needs no instance. A 0 answer gives null, and otherwise each call builds a new
   * non-owning proxy, so two results are never == to each other.
   */
  public static XPG_Top getCurrent() {
    long cPtr = XPG_JModelJNI.XPG_Top_getCurrent();
    return (cPtr == 0) ? null : new XPG_Top(cPtr, false);
  }

  public boolean postProcessComponent(StringVector messages) {
    // Messages come back through the vector; the boolean is the native result.
    return XPG_JModelJNI.XPG_Top_postProcessComponent(swigCPtr, this, StringVector.getCPtr(messages), messages);
  }

  public void getChangedUserParamList(VectorOfVectorPairStrStr changed) {
    XPG_JModelJNI.XPG_Top_getChangedUserParamList(swigCPtr, this, VectorOfVectorPairStrStr.getCPtr(changed), changed);
  }

  public void getChangedPropagatedParamList(VectorPairstrstr changed) {
    XPG_JModelJNI.XPG_Top_getChangedPropagatedParamList(swigCPtr, this, VectorPairstrstr.getCPtr(changed), changed);
  }

  public void evalViewSwitchFunction() {
    XPG_JModelJNI.XPG_Top_evalViewSwitchFunction(swigCPtr, this);
  }

  public void evalGTfunction(String procName) {
    XPG_JModelJNI.XPG_Top_evalGTfunction(swigCPtr, this, procName);
  }

  public void evalGraphZoom(String graphName, String xMin, String xMax, String yMin, String yMax) {
    XPG_JModelJNI.XPG_Top_evalGraphZoom(swigCPtr, this, graphName, xMin, xMax, yMin, yMax);
  }

  public int evalAndPassArgs(String procName, String paramName, StringVector args) {
    return XPG_JModelJNI.XPG_Top_evalAndPassArgs(swigCPtr, this, procName, paramName, StringVector.getCPtr(args), args);
  }

  public StringVector getInvalidPageAndErrorMsg() {
    // Unlike the fill-in methods, this returns a new StringVector created as owning its native
    // vector.
    return new StringVector(XPG_JModelJNI.XPG_Top_getInvalidPageAndErrorMsg(swigCPtr, this), true);
  }

  public String getXMLFile() {
    return XPG_JModelJNI.XPG_Top_getXMLFile(swigCPtr, this);
  }

  public void setChangedPropParam(XPG_Param param) {
    XPG_JModelJNI.XPG_Top_setChangedPropParam(swigCPtr, this, XPG_Param.getCPtr(param), param);
  }

  public IPComponentInstance getXciBom() {
    long cPtr = XPG_JModelJNI.XPG_Top_getXciBom(swigCPtr, this);
    // Non-owning view; a 0 answer gives null.
    return (cPtr == 0) ? null : new IPComponentInstance(cPtr, false);
  }

  public boolean isIntegratorIP() {
    return XPG_JModelJNI.XPG_Top_isIntegratorIP(swigCPtr, this);
  }

}
