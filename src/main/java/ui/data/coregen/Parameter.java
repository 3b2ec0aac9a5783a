/*
 * Wraps an underlying packager parameter that is also an EnabledObject, forwarding each property
 * read and write to packagerEngine with this wrapper's handle. Its Selectable methods list it as
 * an IP_PARAMETER and report the name from getName. Construction hands the upcast handle to the
 * parent and keeps the derived one here. delete frees the derived object before passing on to the
 * parent's delete. Most setters return nothing, but setValueSource and setValueMode return the
 * call's boolean.
 */
package ui.data.coregen;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.collection.StdStringVector;
import ui.data.common.collection.StringVector;

public class Parameter extends EnabledObject implements Selectable {
  /**
   * Derived-type handle passed to every packagerEngine call in this class; the parent receives the
   * upcast form instead.
   */
  private transient long swigCPtr;

  public Parameter(long cPtr, boolean cMemoryOwn) {
    // Parameter_SWIGUpcast converts the handle to the base-type form the parent constructor
    // stores. cMemoryOwn also goes to the parent, whose inherited swigCMemOwn flag this class
    // reads in delete.
    super(packagerEngine.Parameter_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(Parameter obj) {
    // Returns 0 for null, which assign and the comparison methods pass on as the other operand.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Clears the inherited ownership flag before freeing, so super.delete, which runs afterwards,
   * sees the flag already false. The handle is zeroed so that repeat calls skip the free.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_Parameter(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * contextObj is ignored; the name comes from the engine through getName.
   */
  public String getSelectableName(Object contextObj) {
    return getName();
  }

  public SelectableType getObjectType() {
    return RDISelectableType.IP_PARAMETER;
  }

  public String getTypeName() {
    // Derived from the fixed IP_PARAMETER type, so every Parameter reports the same type name.
    return getObjectType().getName();
  }

  /**
   * The html flag is not consulted, so the plain name is returned either way.
   */
  public String getInfo(boolean html) {
    return getName();
  }

  public Parameter assign(Parameter obj) {
    // The wrapper around the returned handle is non-owning, so it never frees the object it points
    // to.
    return new Parameter(packagerEngine.Parameter_assign(swigCPtr, Parameter.getCPtr(obj)), false);
  }

  public boolean equal(Parameter obj) {
    return packagerEngine.Parameter_equal(swigCPtr, Parameter.getCPtr(obj));
  }

  public boolean isLessThan(Parameter obj) {
    return packagerEngine.Parameter_isLessThan(swigCPtr, Parameter.getCPtr(obj));
  }

  public int getPackagerObjectType() {
    // Returns an int code from the engine, not the Selectable type that getObjectType returns.
    return packagerEngine.Parameter_getPackagerObjectType(swigCPtr);
  }

  public String getPageName() {
    return packagerEngine.Parameter_getPageName(swigCPtr);
  }

  public void setPageName(String val) {
    packagerEngine.Parameter_setPageName(swigCPtr, val);
  }

  public String getGroupName() {
    return packagerEngine.Parameter_getGroupName(swigCPtr);
  }

  public void setGroupName(String val) {
    packagerEngine.Parameter_setGroupName(swigCPtr, val);
  }

  public String getWidget() {
    return packagerEngine.Parameter_getWidget(swigCPtr);
  }

  public void setWidget(String val) {
    packagerEngine.Parameter_setWidget(swigCPtr, val);
  }

  public String getDescription() {
    return packagerEngine.Parameter_getDescription(swigCPtr);
  }

  public void setDescription(String val) {
    packagerEngine.Parameter_setDescription(swigCPtr, val);
  }

  public boolean getVisibility() {
    return packagerEngine.Parameter_getVisibility(swigCPtr);
  }

  public void setVisibility(boolean val) {
    packagerEngine.Parameter_setVisibility(swigCPtr, val);
  }

  public String getDisplayName() {
    return packagerEngine.Parameter_getDisplayName(swigCPtr);
  }

  public void setDisplayName(String val) {
    packagerEngine.Parameter_setDisplayName(swigCPtr, val);
  }

  public String getName() {
    return packagerEngine.Parameter_getName(swigCPtr);
  }

  public void setName(String val) {
    packagerEngine.Parameter_setName(swigCPtr, val);
  }

  public double getOrder() {
    return packagerEngine.Parameter_getOrder(swigCPtr);
  }

  public void setOrder(double val) {
    packagerEngine.Parameter_setOrder(swigCPtr, val);
  }

  public String getValue() {
    return packagerEngine.Parameter_getValue(swigCPtr);
  }

  public void setValue(String val) {
    packagerEngine.Parameter_setValue(swigCPtr, val);
  }

  public String getValueBitStringLength() {
    return packagerEngine.Parameter_getValueBitStringLength(swigCPtr);
  }

  public void setValueBitStringLength(String val) {
    packagerEngine.Parameter_setValueBitStringLength(swigCPtr, val);
  }

  public String getValueDependency() {
    return packagerEngine.Parameter_getValueDependency(swigCPtr);
  }

  public void setValueDependency(String val) {
    packagerEngine.Parameter_setValueDependency(swigCPtr, val);
  }

  public String getValueFormat() {
    return packagerEngine.Parameter_getValueFormat(swigCPtr);
  }

  public void setValueFormat(String val) {
    packagerEngine.Parameter_setValueFormat(swigCPtr, val);
  }

  public String getValueResolveType() {
    return packagerEngine.Parameter_getValueResolveType(swigCPtr);
  }

  public void setValueResolveType(String val) {
    packagerEngine.Parameter_setValueResolveType(swigCPtr, val);
  }

  public String getValueSource() {
    return packagerEngine.Parameter_getValueSource(swigCPtr);
  }

  public boolean setValueSource(String valueSrc) {
    // Returns the engine's boolean result rather than void, unlike the plain setters around it.
    return packagerEngine.Parameter_setValueSource(swigCPtr, valueSrc);
  }

  public String getValueMode() {
    return packagerEngine.Parameter_getValueMode(swigCPtr);
  }

  public boolean setValueMode(String mode) {
    // Like setValueSource, forwards mode unchanged and hands back the engine's boolean.
    return packagerEngine.Parameter_setValueMode(swigCPtr, mode);
  }

  public void getValueValidationList(StringVector val) {
    // Returns nothing, so results reach the caller only through the vector whose handle is passed;
    // a null vector passes handle 0.
    packagerEngine.Parameter_getValueValidationList(swigCPtr, StringVector.getCPtr(val));
  }

  public void setValueValidationList(StringVector val) {
    packagerEngine.Parameter_setValueValidationList(swigCPtr, StringVector.getCPtr(val));
  }

  public void getValueValidationPairs(StringVector val) {
    packagerEngine.Parameter_getValueValidationPairs(swigCPtr, StringVector.getCPtr(val));
  }

  public void setValueValidationPairs(StringVector val) {
    packagerEngine.Parameter_setValueValidationPairs(swigCPtr, StringVector.getCPtr(val));
  }

  public String getValueValidationRangeMaximum() {
    return packagerEngine.Parameter_getValueValidationRangeMaximum(swigCPtr);
  }

  public void setValueValidationRangeMaximum(String val) {
    packagerEngine.Parameter_setValueValidationRangeMaximum(swigCPtr, val);
  }

  public String getValueValidationRangeMinimum() {
    return packagerEngine.Parameter_getValueValidationRangeMinimum(swigCPtr);
  }

  public void setValueValidationRangeMinimum(String val) {
    packagerEngine.Parameter_setValueValidationRangeMinimum(swigCPtr, val);
  }

  public String getValueValidationType() {
    return packagerEngine.Parameter_getValueValidationType(swigCPtr);
  }

  public void setValueValidationType(String val) {
    packagerEngine.Parameter_setValueValidationType(swigCPtr, val);
  }

  public String getValueTclExpr() {
    return packagerEngine.Parameter_getValueTclExpr(swigCPtr);
  }

  public void setValueTclExpr(String val) {
    packagerEngine.Parameter_setValueTclExpr(swigCPtr, val);
  }

  public void getParameterTypes(StdStringVector val) {
    // Same out-parameter shape as the validation-list getters, but it takes a StdStringVector
    // handle instead of a StringVector.
    packagerEngine.Parameter_getParameterTypes(swigCPtr, StdStringVector.getCPtr(val));
  }

  public void setParameterTypes(StdStringVector val) {
    packagerEngine.Parameter_setParameterTypes(swigCPtr, StdStringVector.getCPtr(val));
  }

  public boolean hasInternalParameterType() {
    return packagerEngine.Parameter_hasInternalParameterType(swigCPtr);
  }

  public boolean hasDictionaryParameterType(boolean bPrettyPrint) {
    // bPrettyPrint is forwarded as-is, and the engine call decides how it affects the answer.
    return packagerEngine.Parameter_hasDictionaryParameterType(swigCPtr, bPrettyPrint);
  }

  public void evaluateXPathExpressions() {
    packagerEngine.Parameter_evaluateXPathExpressions(swigCPtr);
  }

  public String getBDDependentValueExpression() {
    // Read-only: this class has no matching setter.
    return packagerEngine.Parameter_getBDDependentValueExpression(swigCPtr);
  }

}
