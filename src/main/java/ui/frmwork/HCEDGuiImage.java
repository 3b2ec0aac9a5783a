/*
 * Wraps a native image element that has a width, a height and a cell location, forwarding each
 * read and write to the native side through this class's address.
 */
package ui.frmwork;

public class HCEDGuiImage extends HCEDGuiCommonParent {
  private transient long swigCPtr;

  public HCEDGuiImage(long cPtr, boolean cMemoryOwn) {
    super(cedcmdi.HCEDGuiImage_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HCEDGuiImage obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cedcmdi.delete_HCEDGuiImage(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public HCEDGuiImage(HCEDGuiCommon parent, String name, int width, int height, boolean layout) {
    // width and height go unchanged to the native constructor, with no range check on the Java
    // side; the new object is owned by this wrapper.
    this(cedcmdi.new_HCEDGuiImage(HCEDGuiCommon.getCPtr(parent), name, width, height, layout), true);
  }

  public int getElementType() {
    return cedcmdi.HCEDGuiImage_getElementType(swigCPtr);
  }

  public void dump(SWIGTYPE_p_std__ostream file) {
    cedcmdi.HCEDGuiImage_dump(swigCPtr, SWIGTYPE_p_std__ostream.getCPtr(file));
  }

  public int getWidth() {
    return cedcmdi.HCEDGuiImage_getWidth(swigCPtr);
  }

  public void setWidth(int width) {
    cedcmdi.HCEDGuiImage_setWidth(swigCPtr, width);
  }

  public int getHeight() {
    return cedcmdi.HCEDGuiImage_getHeight(swigCPtr);
  }

  public void setHeight(int height) {
    cedcmdi.HCEDGuiImage_setHeight(swigCPtr, height);
  }

  public void setCellLocation(int x1, int y1, int x2, int y2) {
    // Passes both coordinate pairs unchanged in a single native call.
    cedcmdi.HCEDGuiImage_setCellLocation(swigCPtr, x1, y1, x2, y2);
  }

}
