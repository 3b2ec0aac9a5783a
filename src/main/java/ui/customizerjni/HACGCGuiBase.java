/*
 * Wraps a native GUI element for Java through HACGCJModelJNI, and every accessor forwards the
 * stored native pointer plus this wrapper to a matching native function. The constructor hands an
 * upcast pointer to the base and keeps the raw one. delete(), also run from finalize(), frees the
 * native object only when this wrapper owns it, then defers to the base. Element kinds come back
 * as ints and are mapped to the nested HACGCGuiElemType enum by swigToEnum.
 */
package ui.customizerjni;

public
class HACGCGuiBase extends ui.data.coregen.DummyBase0 {
  private transient long swigCPtr;

  public HACGCGuiBase(long cPtr, boolean cMemoryOwn) {
    super(HACGCJModelJNI.HACGCGuiBase_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper, so callers can pass null straight through to native code.
   */
  public static long getCPtr(HACGCGuiBase obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that finalize() and an explicit call cannot both free the native object, and
   * zeroing swigCPtr makes later calls skip the native delete. swigCMemOwn is inherited, so
   * clearing it here is also seen by super.delete().
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HACGCJModelJNI.delete_HACGCGuiBase(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

	/**
	 * Constants without an argument take SwigNext.next and advance it, while the int constructors
	 * reset the counter, so values follow declaration order: XPGIP_VIEW is 0, XPGGUI_PANEL(0x4)
	 * keeps 4 and XPGGUI_ROW becomes 5.
	 */
	public enum HACGCGuiElemType {
		XPGIP_VIEW, XPGGUI_PAGE, XPGGUI_GROUP, XPGGUI_PARAM,
		XPGGUI_PANEL(0x4), XPGGUI_ROW, XPGGUI_INDENT, XPGGUI_TEXT, XPGGUI_TABLE, XPGGUI_DYNAMIC_TEXT(0x9), XPGGUI_CUSTOM_WIDGET, XPGGUI_GRAPH, XPGGUI_GTWIDGET, XPGGUI_IMAGE, XPGGUI_CONTROLLED_PANE, 
		HACGCIP_VIEW, HACGCGUI_PAGE, HACGCGUI_GROUP, HACGCGUI_PARAM, HACGCGUI_PANEL, HACGCGUI_ROW, HACGCGUI_INDENT, HACGCGUI_TEXT, HACGCGUI_TABLE, HACGCGUI_DYNAMIC_TEXT, HACGCGUI_CUSTOM_WIDGET, HACGCGUI_GRAPH, HACGCGUI_GTWIDGET, HACGCGUI_IMAGE, HACGCGUI_CONTROLLED_PANE, HACGCGUI_BIT_TABLE, 
		HACGCGUI_UNKNOWN_TYPE, 
		XPGGUI_UNKNOWN_TYPE;

		public final int swigValue() {
			return swigValue;
		}

		/**
		 * Tries the array index first, which hits whenever a value equals its ordinal, as it does
		 * for every constant here. Otherwise it scans all constants, and it throws
		 * IllegalArgumentException for a negative or unknown value.
		 */
		public static HACGCGuiElemType swigToEnum(int swigValue) {
			HACGCGuiElemType[] swigValues = HACGCGuiElemType.class
					.getEnumConstants();
			if (swigValue < swigValues.length && swigValue >= 0
					&& swigValues[swigValue].swigValue == swigValue)
				return swigValues[swigValue];
			for (HACGCGuiElemType swigEnum : swigValues)
				if (swigEnum.swigValue == swigValue)
					return swigEnum;
			throw new IllegalArgumentException("No enum "
					+ HACGCGuiElemType.class + " with value " + swigValue);
		}

		@SuppressWarnings("unused")
		private HACGCGuiElemType() {
			this.swigValue = SwigNext.next++;
		}

		@SuppressWarnings("unused")
		private HACGCGuiElemType(int swigValue) {
			this.swigValue = swigValue;
			SwigNext.next = swigValue + 1;
		}

		@SuppressWarnings("unused")
		private HACGCGuiElemType(HACGCGuiElemType swigEnum) {
			this.swigValue = swigEnum.swigValue;
			SwigNext.next = this.swigValue + 1;
		}

		private final int swigValue;

		/**
		 * Kept in a nested class because enum constructors may not read the enum's own
		 * non-constant static fields.
		 */
		private static class SwigNext {
			private static int next = 0;
		}
	}

  public String getName() {
    return HACGCJModelJNI.HACGCGuiBase_getName(swigCPtr, this);
  }

  public String getTooltip() {
    return HACGCJModelJNI.HACGCGuiBase_getTooltip(swigCPtr, this);
  }

  public void setTooltip(String tooltip) {
    HACGCJModelJNI.HACGCGuiBase_setTooltip(swigCPtr, this, tooltip);
  }

  public String getDisplayName() {
    return HACGCJModelJNI.HACGCGuiBase_getDisplayName(swigCPtr, this);
  }

  public void setDisplayName(String dispName) {
    HACGCJModelJNI.HACGCGuiBase_setDisplayName(swigCPtr, this, dispName);
  }

  public void setLayout(String layout) {
    HACGCJModelJNI.HACGCGuiBase_setLayout(swigCPtr, this, layout);
  }

  public boolean getVisible() {
    return HACGCJModelJNI.HACGCGuiBase_getVisible(swigCPtr, this);
  }

  public void setVisible(boolean val) {
    HACGCJModelJNI.HACGCGuiBase_setVisible(swigCPtr, this, val);
  }

  public void setEnabled(boolean value) {
    HACGCJModelJNI.HACGCGuiBase_setEnabled(swigCPtr, this, value);
  }

  public boolean getEnabled() {
    return HACGCJModelJNI.HACGCGuiBase_getEnabled(swigCPtr, this);
  }

  public HACGCGuiBase.HACGCGuiElemType getElementType() {
    return HACGCGuiBase.HACGCGuiElemType.swigToEnum(HACGCJModelJNI.HACGCGuiBase_getElementType(swigCPtr, this));
  }

  public boolean isOwnedTooltip() {
    return HACGCJModelJNI.HACGCGuiBase_isOwnedTooltip(swigCPtr, this);
  }

  public boolean isOwnedDisplayName() {
    return HACGCJModelJNI.HACGCGuiBase_isOwnedDisplayName(swigCPtr, this);
  }

  public boolean isCustomizerGuiElement() {
    return HACGCJModelJNI.HACGCGuiBase_isCustomizerGuiElement(swigCPtr, this);
  }

}
