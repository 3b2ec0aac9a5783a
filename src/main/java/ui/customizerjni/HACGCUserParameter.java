/*
 * Wraps a native user-parameter object through JNI: each accessor passes the stored pointer and
 * this wrapper to a static HACGCJModelJNI function and returns what it gives back. The constructor
 * hands the parent a pointer converted for the base type, so the parent and this class each hold
 * their own pointer to one native object. delete frees the native object only when this wrapper
 * owns it, then calls the parent's delete. The nested PARAMETER_TYPE enum maps Java constants to
 * native integer values.
 */
package ui.customizerjni;

public class HACGCUserParameter extends HACGCParameter {
	/**
	 * Pointer to the native object as the derived type; delete sets it to 0, and any call made
	 * after that passes 0 to the native side.
	 */
	private transient long swigCPtr;

	public HACGCUserParameter(long cPtr, boolean cMemoryOwn) {
		// The parent receives the pointer converted by HACGCUserParameter_SWIGUpcast rather than
		// cPtr itself, since the base view may sit at a different address; the ownership flag goes
		// to the parent, and delete reads it back as swigCMemOwn.
		super(HACGCJModelJNI.HACGCUserParameter_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(HACGCUserParameter obj) {
		// A null wrapper maps to 0, which the JNI layer takes as a null pointer.
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	protected void finalize() {
		// Runs delete when the garbage collector reclaims the wrapper, so owned native memory is
		// freed even if delete is never called.
		delete();
	}

	@Override
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				HACGCJModelJNI.delete_HACGCUserParameter(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	public HACGCUserParameter(HACGCUserParameter p_userParameter) {
		// Builds a native copy of the given parameter, and this wrapper owns it (true), so delete
		// or finalize frees the copy.
		this(HACGCJModelJNI.new_HACGCUserParameter(HACGCUserParameter
				.getCPtr(p_userParameter), p_userParameter), true);
	}

	@Override
	public String getName() {
		return HACGCJModelJNI.HACGCUserParameter_getName(swigCPtr, this);
	}

	public SWIGTYPE_p_HACGPConfigurableId getEnabledId() {
		// The returned id is wrapped with ownership false, so that wrapper is not marked as owning
		// the native id.
		return new SWIGTYPE_p_HACGPConfigurableId(HACGCJModelJNI
				.HACGCUserParameter_getEnabledId(swigCPtr, this), false);
	}

	@Override
	public String getDefaultValue() {
		return HACGCJModelJNI.HACGCUserParameter_getDefaultValue(swigCPtr, this);
	}

	@Override
	public String getDefaultRangeAsString() {
		return HACGCJModelJNI.HACGCUserParameter_getDefaultRangeAsString(
				swigCPtr, this);
	}

	public void setUserOverride(boolean p_val) {
		HACGCJModelJNI
				.HACGCUserParameter_setUserOverride(swigCPtr, this, p_val);
	}

	public void setOverriddenByUser(boolean p_val) {
		HACGCJModelJNI.HACGCUserParameter_setOverriddenByUser(swigCPtr, this,
				p_val);
	}

	public boolean canOverride() {
		return HACGCJModelJNI.HACGCUserParameter_canOverride(swigCPtr, this);
	}

	public boolean isOverridden() {
		return HACGCJModelJNI.HACGCUserParameter_isOverridden(swigCPtr, this);
	}

	public boolean isPropagated() {
		return HACGCJModelJNI.HACGCUserParameter_isPropagated(swigCPtr, this);
	}

	public void setPropagatedParameter(boolean p_val) {
		HACGCJModelJNI.HACGCUserParameter_setPropagatedParameter(swigCPtr,
				this, p_val);
	}

	public void setConstantParameter(boolean p_val) {
	  HACGCJModelJNI.HACGCUserParameter_setConstantParameter(swigCPtr, this, p_val);
	}

	public boolean isConstant() {
		return HACGCJModelJNI.HACGCUserParameter_isConstant(swigCPtr, this);
	}

	@Override
	public HACGCBase.HACGCObjType getObjectType() {
		// The native integer goes through swigToEnum, which throws IllegalArgumentException if no
		// HACGCObjType constant has that value.
		return HACGCBase.HACGCObjType.swigToEnum(HACGCJModelJNI
				.HACGCUserParameter_getObjectType(swigCPtr, this));
	}

	public String getParameterName() {
		return HACGCJModelJNI
				.HACGCUserParameter_getParameterName(swigCPtr, this);
	}

	public String getInterfaceName() {
		return HACGCJModelJNI
				.HACGCUserParameter_getInterfaceName(swigCPtr, this);
	}

	public boolean isBusParameter() {
		return HACGCJModelJNI
				.HACGCUserParameter_isBusParameter(swigCPtr, this);
	}

	public boolean isStaticBusInterface() {
		return HACGCJModelJNI.HACGCUserParameter_isStaticBusInterface(
				swigCPtr, this);
	}

	public boolean isFileType() {
		return HACGCJModelJNI.HACGCUserParameter_isFileType(swigCPtr, this);
	}

	public void updateFilePath() {
		// The two updateFilePath overloads reach separate native entry points, __SWIG_0 without a
		// location and __SWIG_1 with one.
		HACGCJModelJNI.HACGCUserParameter_updateFilePath__SWIG_0(swigCPtr, this);
	}

	public void updateFilePath(String p_ipLocation) {
		HACGCJModelJNI.HACGCUserParameter_updateFilePath__SWIG_1(swigCPtr,
				this, p_ipLocation);
	}

	@Override
	public void setCurrentValue(String val) {
		HACGCJModelJNI
				.HACGCUserParameter_setCurrentValue(swigCPtr, this, val);
	}

	public String getFilePath() {
		return HACGCJModelJNI.HACGCUserParameter_getFilePath(swigCPtr, this);
	}

  /**
   * PARAMETER_FILE_TYPE is fixed at 0 and sets the counter to 1, so UNKNOWN_TYPE takes 1.
   */
  public enum PARAMETER_TYPE {
    PARAMETER_FILE_TYPE(0),
    UNKNOWN_TYPE;

    public final int swigValue() {
      return swigValue;
    }

    public static PARAMETER_TYPE swigToEnum(int swigValue) {
      PARAMETER_TYPE[] swigValues = PARAMETER_TYPE.class.getEnumConstants();
      // Fast path: the value is used as an array index when that constant holds the same value.
      // For example, swigToEnum(1) finds UNKNOWN_TYPE at index 1 with value 1 and returns it.
      // swigToEnum(5) fails the bounds check, the loop finds no match, and the call throws.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (PARAMETER_TYPE swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + PARAMETER_TYPE.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private PARAMETER_TYPE() {
      // Takes the next counter value and advances the counter by one.
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private PARAMETER_TYPE(int swigValue) {
      this.swigValue = swigValue;
      // An explicit value resets the counter, so the constants after it continue from value plus
      // one.
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private PARAMETER_TYPE(PARAMETER_TYPE swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * The counter sits in a nested class because Java forbids enum constructors from reading the
     * enum's own non-constant static fields.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }
}
