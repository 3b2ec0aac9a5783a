/*
 * Wraps a native boot image record whose twelve text fields are read and written through paired
 * native getters and setters. It extends JSONSerializable: it keeps its own native address and
 * passes a converted one to the base class, sharing the base's ownership flag. toJSON is
 * overridden to use the image-specific native writer. The inherited toJSONString still goes
 * through the base address.
 */
package ui.data.platform;

public class SDXBootImg extends JSONSerializable {
  /**
   * This class's own native address. The base holds a separately converted copy for inherited
   * calls.
   */
  private transient long swigCPtr;

  public SDXBootImg(long cPtr, boolean cMemoryOwn) {
    // The base-typed address goes up to JSONSerializable, which also stores the ownership flag
    // used here.
    super(platform.SDXBootImg_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(SDXBootImg obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * For an owning wrapper, the shared flag is cleared and the exception exits before
   * super.delete(), so both addresses stay set. On a second call, or for a non-owning wrapper from
   * an iterator, this address is zeroed. super.delete() then zeroes the base one because the flag
   * is already false.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Allocates a new native image and marks this wrapper as its owner.
   */
  public SDXBootImg() {
    this(platform.new_SDXBootImg(), true);
  }

  public String getName() {
    return platform.SDXBootImg_getName(swigCPtr);
  }

  public String getType() {
    return platform.SDXBootImg_getType(swigCPtr);
  }

  public String getBif() {
    return platform.SDXBootImg_getBif(swigCPtr);
  }

  public String getImgData() {
    return platform.SDXBootImg_getImgData(swigCPtr);
  }

  public String getBootMode() {
    return platform.SDXBootImg_getBootMode(swigCPtr);
  }

  public String getRootFS() {
    return platform.SDXBootImg_getRootFS(swigCPtr);
  }

  public String getMountPath() {
    return platform.SDXBootImg_getMountPath(swigCPtr);
  }

  public String getReadMe() {
    return platform.SDXBootImg_getReadMe(swigCPtr);
  }

  public String getQemuArgs() {
    return platform.SDXBootImg_getQemuArgs(swigCPtr);
  }

  public String getQemuBoot() {
    return platform.SDXBootImg_getQemuBoot(swigCPtr);
  }

  public String getQemuDevTree() {
    return platform.SDXBootImg_getQemuDevTree(swigCPtr);
  }

  public String getHwBootBin() {
    return platform.SDXBootImg_getHwBootBin(swigCPtr);
  }

  /**
   * Each setter passes the Java string straight to the native side. No null or empty check happens
   * here.
   */
  public void setName(String sName) {
    platform.SDXBootImg_setName(swigCPtr, sName);
  }

  public void setType(String sType) {
    platform.SDXBootImg_setType(swigCPtr, sType);
  }

  public void setBif(String sBif) {
    platform.SDXBootImg_setBif(swigCPtr, sBif);
  }

  public void setImgData(String sImgData) {
    platform.SDXBootImg_setImgData(swigCPtr, sImgData);
  }

  public void setBootMode(String sBootMode) {
    platform.SDXBootImg_setBootMode(swigCPtr, sBootMode);
  }

  public void setRootFS(String sRootFS) {
    platform.SDXBootImg_setRootFS(swigCPtr, sRootFS);
  }

  public void setMountPath(String sMountPath) {
    platform.SDXBootImg_setMountPath(swigCPtr, sMountPath);
  }

  public void setReadMe(String sReadMe) {
    platform.SDXBootImg_setReadMe(swigCPtr, sReadMe);
  }

  public void setQemuArgs(String sQemuArgs) {
    platform.SDXBootImg_setQemuArgs(swigCPtr, sQemuArgs);
  }

  public void setQemuBoot(String sQemuBoot) {
    platform.SDXBootImg_setQemuBoot(swigCPtr, sQemuBoot);
  }

  public void setQemuDevTree(String sQemuDevTree) {
    platform.SDXBootImg_setQemuDevTree(swigCPtr, sQemuDevTree);
  }

  public void setHwBootBin(String sHwBootBin) {
    platform.SDXBootImg_setHwBootBin(swigCPtr, sHwBootBin);
  }

  /**
   * Uses this class's own address with the image-specific native writer, not the base address the
   * inherited version would use.
   */
  public void toJSON(JSONObjectWriter writer) {
    platform.SDXBootImg_toJSON(swigCPtr, JSONObjectWriter.getCPtr(writer));
  }

}
