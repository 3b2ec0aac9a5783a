/*
 * Wraps a native object whose address is kept both here and, converted by HACGCBase_SWIGUpcast, in
 * the DummyBase0 superclass. Wrappers built from a component own their native object and free it
 * through delete_HACGCBase, on an explicit delete() or on finalization. Component wrappers
 * returned by getComponent() do not own what they point to. Object kinds arrive as ints and are
 * mapped to HACGCObjType.
 */
package ui.customizerjni;

import ui.data.coregen.DummyBase0;

public class HACGCBase extends DummyBase0 {
  private transient long swigCPtr;
	
  public HACGCBase(long cPtr, boolean cMemoryOwn) {
    // The superclass receives the upcast address, and swigCPtr keeps the original address for
    // calls made on this type.
    super(HACGCJModelJNI.HACGCBase_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
	
  public static long getCPtr(HACGCBase obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HACGCJModelJNI.delete_HACGCBase(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public HACGCBase(HACGCComponent comp) {
    // Creates a new native object for the component, and this wrapper owns it.
    this(HACGCJModelJNI.new_HACGCBase(HACGCComponent.getCPtr(comp), comp), true);
  }

  /**
   * p_valueIsDiff is passed as a raw native bool address; the shorter overload leaves it out.
   */
  public boolean setInstConfigValue(SWIGTYPE_p_HACGPConfigurableId id, String value, SWIGTYPE_p_bool p_valueIsDiff) {
    return HACGCJModelJNI.HACGCBase_setInstConfigValue__SWIG_0(swigCPtr, this, SWIGTYPE_p_HACGPConfigurableId.getCPtr(id), value, SWIGTYPE_p_bool.getCPtr(p_valueIsDiff));
  }

  public boolean setInstConfigValue(SWIGTYPE_p_HACGPConfigurableId id, String value) {
    return HACGCJModelJNI.HACGCBase_setInstConfigValue__SWIG_1(swigCPtr, this, SWIGTYPE_p_HACGPConfigurableId.getCPtr(id), value);
  }

  public String getName() {
    return HACGCJModelJNI.HACGCBase_getName(swigCPtr, this);
  }

  public HACGCComponent getComponent() {
    long cPtr = HACGCJModelJNI.HACGCBase_getComponent(swigCPtr, this);
    return (cPtr == 0) ? null : new HACGCComponent(cPtr, false);
  }

  public HACGCObjType getObjectType() {
    return HACGCObjType.swigToEnum(HACGCJModelJNI.HACGCBase_getObjectType(swigCPtr, this));
  }

  public enum HACGCObjType {
    HACGCUSER_PARAMETER(0),
    HACGCMODEL_PARAMETER,
    HACGCPORT,
    HACGCBUSINTERFACE,
    HACGCPROJECTOPTIONS,
    HACGCMETA_PARAMETER,
    /**
     * Values run from 0 to 6 in declaration order. The first constant sets 0, and each later
     * constant takes the next value of the SwigNext counter.
     */
    HACGCUNKNOWN;

    public final int swigValue() {
      return swigValue;
    }

    public static HACGCObjType swigToEnum(int swigValue) {
      HACGCObjType[] swigValues = HACGCObjType.class.getEnumConstants();
      // Fast path when the value equals the constant's position: for example, 2 indexes HACGCPORT
      // directly. Otherwise the method scans all constants, and a value such as 7 matches none and
      // throws.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (HACGCObjType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + HACGCObjType.class + " with value " + swigValue);
    }

    private HACGCObjType() {
      this.swigValue = SwigNext.next++;
    }

    private HACGCObjType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    private HACGCObjType(HACGCObjType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    // Running counter for constants declared without an explicit value
    private static class SwigNext {
      private static int next = 0;
    }
  }

}
