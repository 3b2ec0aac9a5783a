/*
 * Wraps a port handle and forwards its getters and setters to packagerEngine, while also
 * presenting the port to selection code through Selectable. The constructor gives EnabledObject an
 * upcast form of the same handle and keeps the original for its own calls. delete releases this
 * level's object and then calls super.delete. getSelectableName and getInfo both return getName,
 * and getParentObj returns a non-owning IPComponent wrapper, or null when the handle is zero.
 */
package ui.data.coregen;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;

public class IPPort extends EnabledObject implements Selectable {
  /**
   * The port as its own type; the base class keeps the upcast form, and this class's delete zeroes
   * this one before calling super.delete.
   */
  private transient long swigCPtr;

  public IPPort(long cPtr, boolean cMemoryOwn) {
    // The base class receives packagerEngine's upcast of the handle together with the ownership
    // flag, and this class later reads that flag as the inherited swigCMemOwn.
    super(packagerEngine.IPPort_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IPPort obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is shared with the base class, so it already reads false when super.delete runs
        // next.
        swigCMemOwn = false;
        packagerEngine.delete_IPPort(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Reached on every path, including when this handle was already zero.
    super.delete();
  }


  /**
   * contextObj is ignored, so every context shows the bare port name.
   */
  public String getSelectableName( Object contextObj )
  {
      return getName();
  }
  
  public SelectableType getObjectType() 
  {
     // The same constant for every port, so getTypeName returns the same text for every port.
     return RDISelectableType.IP_PORT; 
  }
  
  public String getTypeName()
  {
      return getObjectType().getName();
  }

  /**
   * The html flag is ignored, so plain and HTML callers get the same name.
   */
  public String getInfo( boolean html )
  {
      return getName();
  }

  public IPPort() {
    this(packagerEngine.new_IPPort__SWIG_0(), true);
  }

  public IPPort(String name) {
    this(packagerEngine.new_IPPort__SWIG_1(name), true);
  }

  public IPPort(IPPort obj) {
    this(packagerEngine.new_IPPort__SWIG_2(IPPort.getCPtr(obj)), true);
  }

  public IPPort assign(IPPort obj) {
    // The returned wrapper is built with ownership false, so its delete never calls delete_IPPort.
    return new IPPort(packagerEngine.IPPort_assign(swigCPtr, IPPort.getCPtr(obj)), false);
  }

  public boolean equal(IPPort obj) {
    return packagerEngine.IPPort_equal(swigCPtr, IPPort.getCPtr(obj));
  }

  public boolean notEqual(IPPort obj) {
    return packagerEngine.IPPort_notEqual(swigCPtr, IPPort.getCPtr(obj));
  }

  public IPComponent getParentObj() {
    long cPtr = packagerEngine.IPPort_getParentObj(swigCPtr);
    // A zero handle means no parent; otherwise the component is wrapped with ownership false.
    return (cPtr == 0) ? null : new IPComponent(cPtr, false);
  }

  public void evaluateXPathExpressions() {
    packagerEngine.IPPort_evaluateXPathExpressions(swigCPtr);
  }

  public boolean isEnabled() {
    return packagerEngine.IPPort_isEnabled(swigCPtr);
  }

  public String getName() {
    return packagerEngine.IPPort_getName(swigCPtr);
  }

  public void setName(String value) {
    packagerEngine.IPPort_setName(swigCPtr, value);
  }

  public void rename(String value) {
    packagerEngine.IPPort_rename(swigCPtr, value);
  }

  public String getDescription() {
    return packagerEngine.IPPort_getDescription(swigCPtr);
  }

  public void setDescription(String value) {
    packagerEngine.IPPort_setDescription(swigCPtr, value);
  }

  public boolean isInput() {
    return packagerEngine.IPPort_isInput(swigCPtr);
  }

  public boolean isOutput() {
    return packagerEngine.IPPort_isOutput(swigCPtr);
  }

  public boolean isInout() {
    return packagerEngine.IPPort_isInout(swigCPtr);
  }

  public String getDirection() {
    return packagerEngine.IPPort_getDirection__SWIG_0(swigCPtr);
  }

  public void setDirection(String val) {
    packagerEngine.IPPort_setDirection(swigCPtr, val);
  }

  public String getDirection(OutputLanguage outputLanguage) {
    // A null outputLanguage passes handle 0 through OutputLanguage.getCPtr.
    return packagerEngine.IPPort_getDirection__SWIG_1(swigCPtr, OutputLanguage.getCPtr(outputLanguage));
  }

  public String getDisplayName() {
    return packagerEngine.IPPort_getDisplayName(swigCPtr);
  }

  public void setDisplayName(String value) {
    packagerEngine.IPPort_setDisplayName(swigCPtr, value);
  }

  public int getLatency() {
    return packagerEngine.IPPort_getLatency(swigCPtr);
  }

  public void setLatency(int value) {
    packagerEngine.IPPort_setLatency(swigCPtr, value);
  }

  public String getDriverValue() {
    return packagerEngine.IPPort_getDriverValue(swigCPtr);
  }

  public long getWidth() {
    return packagerEngine.IPPort_getWidth(swigCPtr);
  }

  public boolean getIsVector() {
    return packagerEngine.IPPort_getIsVector(swigCPtr);
  }

  public int getSizeLeft() {
    return packagerEngine.IPPort_getSizeLeft(swigCPtr);
  }

  public int getSizeRight() {
    return packagerEngine.IPPort_getSizeRight(swigCPtr);
  }

  public String getSizeLeftDependency() {
    return packagerEngine.IPPort_getSizeLeftDependency(swigCPtr);
  }

  public String getSizeRightDependency() {
    return packagerEngine.IPPort_getSizeRightDependency(swigCPtr);
  }

  public String getSizeLeftBasicExpr() {
    return packagerEngine.IPPort_getSizeLeftBasicExpr(swigCPtr);
  }

  public String getSizeRightBasicExpr() {
    return packagerEngine.IPPort_getSizeRightBasicExpr(swigCPtr);
  }

}
