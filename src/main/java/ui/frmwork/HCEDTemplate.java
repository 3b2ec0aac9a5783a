/*
 * Wraps a native C++ template object, held as a raw address, and forwards every query and command
 * to a static cedcmdi call that takes that address first. StringVector and HCEDVlnv results are
 * built with ownership set to true. HCEDParameter and HCEDGuiData results are borrowed (ownership
 * false) and come back as null when the native address is 0. Some methods fill a container the
 * caller passes in instead of returning a value, so the caller creates the StringVector or
 * HCEDVectorPairStrStr first and reads it after the call.
 */
package ui.frmwork;

import ui.data.common.collection.StringVector;

public class HCEDTemplate {
  /**
   * Native address of the wrapped object; 0 means there is none or it has been released. Every
   * forwarding method passes this value unchanged.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper is responsible for the native object; delete clears it before throwing.
   */
  protected transient boolean swigCMemOwn;

  public HCEDTemplate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HCEDTemplate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * An owning wrapper cannot call the native destructor, so delete clears the ownership flag and
   * throws. A second call then skips the throw and only zeroes the address. A non-owning wrapper
   * just zeroes the address.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  // Two wrappers are equal when they wrap the same underlying C++ object.
  @Override
  public boolean equals(Object other) {
    boolean eq = false;
    if (other instanceof HCEDTemplate) {
      HCEDTemplate otherWrapper = (HCEDTemplate)other;
      eq = (otherWrapper.swigCPtr == this.swigCPtr);
    }
    return eq;
  }

  @Override
  public int hashCode() {
    // The cast keeps the low 32 bits of the address and the mask keeps the low 26, so the hash is
    // never negative. For example, address 0x104000010 becomes 0x04000010 and then 16. Wrappers
    // that are equal share an address, so they also share a hash.
    int code = ((int)(this.swigCPtr >> 0));
    code &= 0x03ffffff;
    return code;
  }

  public String getName() {
    return cedcmdi.HCEDTemplate_getName(swigCPtr);
  }

  /**
   * Options are passed as a native StringVector address, which is 0 when options is null. The new
   * wrapper owns the returned vector.
   */
  public  StringVector instantiateIPIDesign(String board_part, String baseBoardName, String blockDesignName, StringVector options, String hierBlkName) {
    return new StringVector(cedcmdi.HCEDTemplate_instantiateIPIDesign(swigCPtr, board_part, baseBoardName, blockDesignName, StringVector.getCPtr(options), hierBlkName), true);
  }

  public  StringVector instantiateRTLDesign(String part, StringVector options) {
    return new StringVector(cedcmdi.HCEDTemplate_instantiateRTLDesign(swigCPtr, part, StringVector.getCPtr(options)), true);
  }

  public StringVector instantiateProject(String projName, StringVector options, String projLocation) {
    return new StringVector(cedcmdi.HCEDTemplate_instantiateProject(swigCPtr, projName, StringVector.getCPtr(options), projLocation), true);
  }

  public StringVector getSupportedBoards() {
    return new StringVector(cedcmdi.HCEDTemplate_getSupportedBoards(swigCPtr), true);
  }

  public StringVector getSupportedParts() {
    return new StringVector(cedcmdi.HCEDTemplate_getSupportedParts(swigCPtr), true);
  }

  /**
   * Output parameter: the native call appends messages to the caller's vector; a null vector is
   * sent as address 0.
   */
  public void getAllParamErrorMessages(StringVector allMsgs) {
    cedcmdi.HCEDTemplate_getAllParamErrorMessages(swigCPtr, StringVector.getCPtr(allMsgs));
  }

  public void setValue(String configId, String value) {
    cedcmdi.HCEDTemplate_setValue(swigCPtr, configId, value);
  }

  public void setProjectPart(String value, String board_part) {
    cedcmdi.HCEDTemplate_setProjectPart(swigCPtr, value, board_part);
  }

  public HCEDParameter getParameter(String name) {
    long cPtr = cedcmdi.HCEDTemplate_getParameter(swigCPtr, name);
    // A 0 address becomes null. A non-null result does not own its native object, so deleting it
    // never frees anything.
    return (cPtr == 0) ? null : new HCEDParameter(cPtr, false);
  }

  public String getDisplayName() {
    return cedcmdi.HCEDTemplate_getDisplayName(swigCPtr);
  }

  public String getDirectory() {
    return cedcmdi.HCEDTemplate_getDirectory(swigCPtr);
  }

   @Override
   public String toString() {
     return cedcmdi.HCEDTemplate_toString(swigCPtr);
   }

  public String getDescription() {
    return cedcmdi.HCEDTemplate_getDescription(swigCPtr);
  }

  public HCEDVlnv getVLNV() {
    // There is no zero check here, unlike getParameter: the returned address is always wrapped,
    // and the wrapper owns it.
    return new HCEDVlnv(cedcmdi.HCEDTemplate_getVLNV(swigCPtr), true);
  }

  public HCEDGuiData getGuiData() {
    long cPtr = cedcmdi.HCEDTemplate_getGuiData(swigCPtr);
    return (cPtr == 0) ? null : new HCEDGuiData(cPtr, false);
  }

  /**
   * Output parameter: the caller supplies the vector and the native call fills it.
   */
  public void getChangedUserParamList(HCEDVectorPairStrStr changedList) {
    cedcmdi.HCEDTemplate_getChangedUserParamList(swigCPtr, HCEDVectorPairStrStr.getCPtr(changedList));
  }

  public boolean isGUIUpdateInProgress() {
      return cedcmdi.HCEDTemplate_isGUIUpdateInProgress(swigCPtr);
  }

  public boolean isGeneratedFromWPT() {
      return cedcmdi.HCEDTemplate_isGeneratedFromWPT(swigCPtr);
  }

  public boolean validateParam(HCEDParameter param, String value) {
      return cedcmdi.HCEDTemplate_validateParam(swigCPtr, HCEDParameter.getCPtr(param), value);
  }

  public StringVector getCategories() {
    return new StringVector(cedcmdi.HCEDTemplate_getCategories(swigCPtr), true);
  }

  public String getImageFile() {
    return cedcmdi.HCEDTemplate_getImageFile(swigCPtr);
  }

  public boolean isIPIDesign() {
	  return cedcmdi.HCEDTemplate_isIPIDesign(swigCPtr);
  }

  public void checkForCompleteInitialization(String value, String board_part) {
	  cedcmdi.HCEDTemplate_checkForCompleteInitialization(swigCPtr, value, board_part);
  }
}
