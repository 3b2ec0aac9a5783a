/*
 * Wraps an underlying parameter abstraction, a BaseObject that is also Selectable as
 * IP_PARAMETER_ABSTRACTION, and forwards its properties to packagerEngine using the derived
 * handle. Construction and delete follow the same split as Parameter: the parent gets the upcast
 * handle and the ownership flag, and delete frees the derived object before calling super.delete.
 * Several value fields have only setters here. getParentObj links back to a ParameterDefinition
 * without taking ownership.
 */
package ui.data.coregen;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.collection.StringVector;

public class ParameterAbstraction extends BaseObject  implements Selectable {
  private transient long swigCPtr;

  public ParameterAbstraction(long cPtr, boolean cMemoryOwn) {
    // The parent stores the upcast handle and cMemoryOwn; only the derived handle stays in
    // swigCPtr.
    super(packagerEngine.ParameterAbstraction_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(ParameterAbstraction obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * The inherited flag is cleared before the free call, so super.delete later finds it false. A
   * zeroed handle makes repeat calls free nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_ParameterAbstraction(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Ignores contextObj and reports the engine-side name.
   */
  public String getSelectableName(Object contextObj) {
    return getName();
  }

  public SelectableType getObjectType() {
    return RDISelectableType.IP_PARAMETER_ABSTRACTION;
  }

  public String getTypeName() {
    return getObjectType().getName();
  }

  public String getInfo(boolean html) {
    return getName();
  }

  public ParameterAbstraction() {
    // Creates a new underlying object and owns it, so delete or finalize will free it.
    this(packagerEngine.new_ParameterAbstraction__SWIG_0(), true);
  }

  public ParameterAbstraction(ParameterAbstraction obj) {
    // Copies obj through the engine into a new owned object; a null obj passes handle 0.
    this(packagerEngine.new_ParameterAbstraction__SWIG_1(ParameterAbstraction.getCPtr(obj)), true);
  }

  public ParameterAbstraction assign(ParameterAbstraction obj) {
    // The returned wrapper is built with ownership false, so it never frees the handle it gets
    // back.
    return new ParameterAbstraction(packagerEngine.ParameterAbstraction_assign(swigCPtr, ParameterAbstraction.getCPtr(obj)), false);
  }

  public int getPackagerObjectType() {
    return packagerEngine.ParameterAbstraction_getPackagerObjectType(swigCPtr);
  }

  public ParameterDefinition getParentObj() {
    // A 0 handle means there is no parent and yields null. Otherwise the ParameterDefinition
    // wrapper does not own its handle, so deleting it leaves the parent intact.
    long cPtr = packagerEngine.ParameterAbstraction_getParentObj(swigCPtr);
    return (cPtr == 0) ? null : new ParameterDefinition(cPtr, false);
  }

  public String getName() {
    return packagerEngine.ParameterAbstraction_getName(swigCPtr);
  }

  public void setName(String val) {
    packagerEngine.ParameterAbstraction_setName(swigCPtr, val);
  }

  public String getDefaultValue() {
    return packagerEngine.ParameterAbstraction_getDefaultValue(swigCPtr);
  }

  public void setDefaultValue(String val) {
    packagerEngine.ParameterAbstraction_setDefaultValue(swigCPtr, val);
  }

  public boolean getRequired() {
    return packagerEngine.ParameterAbstraction_getRequired(swigCPtr);
  }

  public void setRequired(boolean val) {
    packagerEngine.ParameterAbstraction_setRequired(swigCPtr, val);
  }

  public String getDisplayName() {
    return packagerEngine.ParameterAbstraction_getDisplayName(swigCPtr);
  }

  public void setDisplayName(String val) {
    packagerEngine.ParameterAbstraction_setDisplayName(swigCPtr, val);
  }

  public double getOrder() {
    // Order travels as a double in both directions.
    return packagerEngine.ParameterAbstraction_getOrder(swigCPtr);
  }

  public void setOrder(double val) {
    packagerEngine.ParameterAbstraction_setOrder(swigCPtr, val);
  }

  public void setValueFormat(String val) {
    packagerEngine.ParameterAbstraction_setValueFormat(swigCPtr, val);
  }

  public void setValueResolveType(String val) {
    packagerEngine.ParameterAbstraction_setValueResolveType(swigCPtr, val);
  }

  public void setValueDependency(String val) {
    packagerEngine.ParameterAbstraction_setValueDependency(swigCPtr, val);
  }

  public void setValueBitStringLength(String val) {
    packagerEngine.ParameterAbstraction_setValueBitStringLength(swigCPtr, val);
  }

  public void setValueValidationList(StringVector vals) {
    // A null vector is passed as handle 0.
    packagerEngine.ParameterAbstraction_setValueValidationList(swigCPtr, StringVector.getCPtr(vals));
  }

  public void setValueValidationPairs(StringVector vals) {
    packagerEngine.ParameterAbstraction_setValueValidationPairs(swigCPtr, StringVector.getCPtr(vals));
  }

  public void setValueValidationRangeMaximum(String val) {
    packagerEngine.ParameterAbstraction_setValueValidationRangeMaximum(swigCPtr, val);
  }

  public void setValueValidationRangeMinimum(String val) {
    packagerEngine.ParameterAbstraction_setValueValidationRangeMinimum(swigCPtr, val);
  }

  public void setValueValidationType(String val) {
    packagerEngine.ParameterAbstraction_setValueValidationType(swigCPtr, val);
  }

  public String getDescription() {
    return packagerEngine.ParameterAbstraction_getDescription(swigCPtr);
  }

  public void setDescription(String val) {
    packagerEngine.ParameterAbstraction_setDescription(swigCPtr, val);
  }

}
