/*
 * Holds a native vector of boot images. Images are added by native address, counted, cleared, or
 * walked through an iterator this class creates.
 */
package ui.data.platform;

public class SDXBootImgVec {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SDXBootImgVec(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SDXBootImgVec obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        platform.delete_SDXBootImgVec(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SDXBootImgVec() {
    this(platform.new_SDXBootImgVec(), true);
  }

  /**
   * The image is sent by native address, and a null image is sent as 0.
   */
  public void push_back(SDXBootImg img) {
    platform.SDXBootImgVec_push_back(swigCPtr, SDXBootImg.getCPtr(img));
  }

  public int size() {
    return platform.SDXBootImgVec_size(swigCPtr);
  }

  public void clear() {
    platform.SDXBootImgVec_clear(swigCPtr);
  }

  /**
   * The iterator is marked non-owning, so its delete() and finalizer release nothing natively. A
   * zero address returns null.
   */
  public SDXBootImgIter createIter() {
    long cPtr = platform.SDXBootImgVec_createIter(swigCPtr);
    return (cPtr == 0) ? null : new SDXBootImgIter(cPtr, false);
  }

}
