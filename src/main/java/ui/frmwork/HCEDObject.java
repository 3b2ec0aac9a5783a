/*
 * Wraps a native design object built from a file path and a name. It reports the object's name,
 * description, display name, image file and supported boards and parts, and forwards instantiation
 * and configuration output to native code. The public constructor owns the new native object, and
 * delete frees it once, zeroing the address so that later delete calls do nothing.
 */
package ui.frmwork;

import ui.data.common.collection.StringVector;

public class HCEDObject {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HCEDObject(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HCEDObject obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cedcmdi.delete_HCEDObject(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public HCEDObject(String filePath, String name) {
    // Ownership is true, so this wrapper is responsible for freeing the native object it creates.
    this(cedcmdi.new_HCEDObject(filePath, name), true);
  }

  public String getName() {
    return cedcmdi.HCEDObject_getName(swigCPtr);
  }

  public void instantiateIPIDesign(String board_part, String blockDesignName) {
    cedcmdi.HCEDObject_instantiateIPIDesign(swigCPtr, board_part, blockDesignName);
  }

  public void instantiateRTLDesign(String part) {
    cedcmdi.HCEDObject_instantiateRTLDesign(swigCPtr, part);
  }

  public String getDescription() {
    return cedcmdi.HCEDObject_getDescription(swigCPtr);
  }

  public String getDisplayName() {
    return cedcmdi.HCEDObject_getDisplayName(swigCPtr);
  }

  public StringVector getSupportedBoards() {
    // Each call returns a new owning StringVector that is freed with its wrapper, independent of
    // this object.
    return new StringVector(cedcmdi.HCEDObject_getSupportedBoards(swigCPtr), true);
  }

  public StringVector getSupportedParts() {
    return new StringVector(cedcmdi.HCEDObject_getSupportedParts(swigCPtr), true);
  }

  public String getImageFile() {
    return cedcmdi.HCEDObject_getImageFile(swigCPtr);
  }

  public void generateConfigurations(String destinationDir) {
    cedcmdi.HCEDObject_generateConfigurations(swigCPtr, destinationDir);
  }

}
