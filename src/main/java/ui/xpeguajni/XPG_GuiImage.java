/*
 * Java handle for a native image element with an integer width and height given at construction
 * and an image path set and read through XPG_JModelJNI.
 */
package ui.xpeguajni;

public class XPG_GuiImage extends XPG_GuiCommon {
  /**
   * Native pointer for this level, cleared to 0 by delete.
   */
  private transient long swigCPtr;

  public XPG_GuiImage(long cPtr, boolean cMemoryOwn) {
    super(XPG_JModelJNI.XPG_GuiImage_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(XPG_GuiImage obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected  void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native delete so it never runs twice, and super.delete always
   * follows.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XPG_JModelJNI.delete_XPG_GuiImage(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public XPG_GuiImage(XPG_GuiCommon parent, String name, int width, int height, String layout) {
    // The new native image is owned by this wrapper (true); the overload without layout uses a
    // separate native entry point.
    this(XPG_JModelJNI.new_XPG_GuiImage__SWIG_0(XPG_GuiCommon.getCPtr(parent), parent, name, width, height, layout), true);
  }

  public XPG_GuiImage(XPG_GuiCommon parent, String name, int width, int height) {
    this(XPG_JModelJNI.new_XPG_GuiImage__SWIG_1(XPG_GuiCommon.getCPtr(parent), parent, name, width, height), true);
  }

  public XPG_GuiElemType getType() {
    return XPG_GuiElemType.swigToEnum(XPG_JModelJNI.XPG_GuiImage_getType(swigCPtr, this));
  }

  public void setImage(String imagePath) {
    XPG_JModelJNI.XPG_GuiImage_setImage(swigCPtr, this, imagePath);
  }

  public String getImage() {
    return XPG_JModelJNI.XPG_GuiImage_getImage(swigCPtr, this);
  }

  public int getWidth() {
    return XPG_JModelJNI.XPG_GuiImage_getWidth(swigCPtr, this);
  }

  public int getHeight() {
    return XPG_JModelJNI.XPG_GuiImage_getHeight(swigCPtr, this);
  }

}
