/*
 * Steps through native boot images, handing back each one in an SDXBootImg wrapper that does not
 * own its memory.
 */
package ui.data.platform;

public class SDXBootImgIter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SDXBootImgIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SDXBootImgIter obj) {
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
        platform.delete_SDXBootImgIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * A zero native address becomes null. Because the wrapper is non-owning, calling its delete()
   * only zeroes its addresses and frees nothing natively.
   */
  public SDXBootImg next() {
    long cPtr = platform.SDXBootImgIter_next(swigCPtr);
    return (cPtr == 0) ? null : new SDXBootImg(cPtr, false);
  }

  public boolean hasNext() {
    return platform.SDXBootImgIter_hasNext(swigCPtr);
  }

}
