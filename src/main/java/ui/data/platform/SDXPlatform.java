/*
 * Wraps a native platform object held behind a long handle; each method forwards that handle, plus
 * the handles of any wrapper arguments, to a matching static call on the platform class and
 * converts the result back. Setters and adders push identity strings, file paths, flags and linked
 * hardware, software and partition objects into the native object. Getters read them back as
 * strings, booleans, non-owning wrappers or through vectors the caller supplies. The swigCMemOwn
 * flag records whether this wrapper owns the native object, and delete() is the only place that
 * zeroes the handle, after which every call forwards handle 0.
 */
package ui.data.platform;

public class SDXPlatform {
  /**
   * Native address of the wrapped object; zero means no object, either because zero was passed in
   * or because delete() has cleared it. Marked transient, so Java serialization skips it and a
   * deserialized copy holds zero.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper is responsible for the native object's lifetime; the default
   * constructor sets it, while the wrappers built by the object getters below are created with
   * false.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Adopts an existing handle without checking it; passing true marks this wrapper as owner, which
   * changes how delete() behaves.
   */
  public SDXPlatform(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Static so a null wrapper can be handled: it maps to handle 0 instead of throwing
   * NullPointerException.
   */
  public static long getCPtr(SDXPlatform obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * With a nonzero handle and ownership, clears ownership and throws, leaving the handle intact; a
   * second call then finds ownership false and zeroes the handle. A non-owning wrapper is zeroed
   * on the first call, and a zeroed one is left alone. Synchronized so concurrent calls cannot
   * interleave the flag and handle updates.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Cleared before the throw, so a given wrapper raises the exception at most once.
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  /**
   * Creates a new native platform and marks this wrapper as owner, so the first delete() on it
   * throws.
   */
  public SDXPlatform() {
    this(platform.new_SDXPlatform(), true);
  }

  /**
   * Only the argument's handle is forwarded; this class keeps no reference to the Java wrapper
   * passed in.
   */
  public void setHardwarePlatform(SDXHardwarePlatform pHardwarePlatform) {
    platform.SDXPlatform_setHardwarePlatform(swigCPtr, SDXHardwarePlatform.getCPtr(pHardwarePlatform));
  }

  public void setDefaultRPHardwarePlatform(SDXHardwarePlatform pHardwarePlatform) {
    platform.SDXPlatform_setDefaultRPHardwarePlatform(swigCPtr, SDXHardwarePlatform.getCPtr(pHardwarePlatform));
  }

  /**
   * An adder rather than a setter: each call forwards one more partition handle instead of
   * replacing a single field.
   */
  public void addReconfigurablePartition(HSDXReconfigurablePartition pReconfigurablePartition) {
    platform.SDXPlatform_addReconfigurablePartition(swigCPtr, HSDXReconfigurablePartition.getCPtr(pReconfigurablePartition));
  }

  public void addSoftwarePlatform(SDXSoftwarePlatform pSoftwarePlatform) {
    platform.SDXPlatform_addSoftwarePlatform(swigCPtr, SDXSoftwarePlatform.getCPtr(pSoftwarePlatform));
  }

  public void setHardwareEmulationPlatform(SDXHardwarePlatform pHardwarePlatform) {
    platform.SDXPlatform_setHardwareEmulationPlatform(swigCPtr, SDXHardwarePlatform.getCPtr(pHardwarePlatform));
  }

  public void setDefaultRPHardwareEmulationPlatform(SDXHardwarePlatform pHardwarePlatform) {
    platform.SDXPlatform_setDefaultRPHardwareEmulationPlatform(swigCPtr, SDXHardwarePlatform.getCPtr(pHardwarePlatform));
  }

  /**
   * The id is passed as the handle of a uint32_t wrapper object, not as a Java int.
   */
  public void setDefaultRPId(SWIGTYPE_p_uint32_t id) {
    platform.SDXPlatform_setDefaultRPId(swigCPtr, SWIGTYPE_p_uint32_t.getCPtr(id));
  }

  public void setVendor(String sVendor) {
    platform.SDXPlatform_setVendor(swigCPtr, sVendor);
  }

  public void setLibrary(String sLibrary) {
    platform.SDXPlatform_setLibrary(swigCPtr, sLibrary);
  }

  public void setName(String sName) {
    platform.SDXPlatform_setName(swigCPtr, sName);
  }

  public void setVersion(String sVersion) {
    platform.SDXPlatform_setVersion(swigCPtr, sVersion);
  }

  public void setDescription(String sDesc) {
    platform.SDXPlatform_setDescription(swigCPtr, sDesc);
  }

  public void setPlatformFile(String platformFile) {
    platform.SDXPlatform_setPlatformFile(swigCPtr, platformFile);
  }

  public void setHardwarePlatformFile(String platformFile) {
    platform.SDXPlatform_setHardwarePlatformFile(swigCPtr, platformFile);
  }

  public void setHardwareEmuPlatformFile(String platformFile) {
    platform.SDXPlatform_setHardwareEmuPlatformFile(swigCPtr, platformFile);
  }

  public void setSoftwarePlatformFile(String platformFile) {
    platform.SDXPlatform_setSoftwarePlatformFile(swigCPtr, platformFile);
  }

  public void setXpfm(boolean isXpfm) {
    platform.SDXPlatform_setXpfm(swigCPtr, isXpfm);
  }

  public void setPartial(boolean isPartial) {
    platform.SDXPlatform_setPartial(swigCPtr, isPartial);
  }

  /**
   * Kept apart from setBadReason; isBad and getBadReason read the flag and the reason through
   * separate calls too.
   */
  public void setBad(boolean isBad) {
    platform.SDXPlatform_setBad(swigCPtr, isBad);
  }

  public void setBadReason(String _reason) {
    platform.SDXPlatform_setBadReason(swigCPtr, _reason);
  }

  public String getVendor() {
    return platform.SDXPlatform_getVendor(swigCPtr);
  }

  public String getLibrary() {
    return platform.SDXPlatform_getLibrary(swigCPtr);
  }

  public String getName() {
    return platform.SDXPlatform_getName(swigCPtr);
  }

  public String getVersion() {
    return platform.SDXPlatform_getVersion(swigCPtr);
  }

  public String getDescription() {
    return platform.SDXPlatform_getDescription(swigCPtr);
  }

  public String getUniqueName() {
    return platform.SDXPlatform_getUniqueName(swigCPtr);
  }

  public String getPlatformFile() {
    return platform.SDXPlatform_getPlatformFile(swigCPtr);
  }

  public String getHardwarePlatformFile() {
    return platform.SDXPlatform_getHardwarePlatformFile(swigCPtr);
  }

  public String getHardwareEmuPlatformFile() {
    return platform.SDXPlatform_getHardwareEmuPlatformFile(swigCPtr);
  }

  public String getSoftwarePlatformFile() {
    return platform.SDXPlatform_getSoftwarePlatformFile(swigCPtr);
  }

  public String getPlatformBaseName() {
    return platform.SDXPlatform_getPlatformBaseName(swigCPtr);
  }

  public String getPlatformDir() {
    return platform.SDXPlatform_getPlatformDir(swigCPtr);
  }

  public String getDeviceName() {
    return platform.SDXPlatform_getDeviceName(swigCPtr);
  }

  /**
   * Returns nothing, so any results can only reach the caller through the StringVector whose
   * handle is passed; the caller must supply and keep that vector.
   */
  public void getTargetCategories(StringVector categories) {
    platform.SDXPlatform_getTargetCategories(swigCPtr, StringVector.getCPtr(categories));
  }

  public String getTypeString() {
    return platform.SDXPlatform_getTypeString(swigCPtr);
  }

  public String getTypePrettyString() {
    return platform.SDXPlatform_getTypePrettyString(swigCPtr);
  }

  /**
   * Wraps the returned handle with ownership false; a zero handle becomes null, so callers must
   * check for null before use.
   */
  public SDXHardwarePlatform getHardwarePlatform() {
    long cPtr = platform.SDXPlatform_getHardwarePlatform__SWIG_0(swigCPtr);
    return (cPtr == 0) ? null : new SDXHardwarePlatform(cPtr, false);
  }

  public SDXSoftwarePlatform getSoftwarePlatform() {
    long cPtr = platform.SDXPlatform_getSoftwarePlatform__SWIG_0(swigCPtr);
    return (cPtr == 0) ? null : new SDXSoftwarePlatform(cPtr, false);
  }

  /**
   * Same null and ownership handling as getHardwarePlatform, but it reads the emulation slot set
   * by setHardwareEmulationPlatform.
   */
  public SDXHardwarePlatform getHardwareEmulationPlatform() {
    long cPtr = platform.SDXPlatform_getHardwareEmulationPlatform__SWIG_0(swigCPtr);
    return (cPtr == 0) ? null : new SDXHardwarePlatform(cPtr, false);
  }

  /**
   * Like getTargetCategories, output can only arrive through the vector argument.
   */
  public void getReconfigurablePartitions(SDXReconfigurablePartitionVec rpVec) {
    platform.SDXPlatform_getReconfigurablePartitions(swigCPtr, SDXReconfigurablePartitionVec.getCPtr(rpVec));
  }

  /**
   * Looks up by id handle; the result is null when the native call yields handle 0, and is never
   * owned by the returned wrapper.
   */
  public HSDXReconfigurablePartition getReconfigurablePartition(SWIGTYPE_p_uint32_t rpId) {
    long cPtr = platform.SDXPlatform_getReconfigurablePartition(swigCPtr, SWIGTYPE_p_uint32_t.getCPtr(rpId));
    return (cPtr == 0) ? null : new HSDXReconfigurablePartition(cPtr, false);
  }

  /**
   * Unlike the object getters, it wraps the result with ownership true, and it builds a new
   * wrapper on every call.
   */
  public SWIGTYPE_p_uint32_t getDefaultRPId() {
    return new SWIGTYPE_p_uint32_t(platform.SDXPlatform_getDefaultRPId(swigCPtr), true);
  }

  public SDXHardwarePlatform getDefaultRPHardwarePlatform() {
    long cPtr = platform.SDXPlatform_getDefaultRPHardwarePlatform(swigCPtr);
    return (cPtr == 0) ? null : new SDXHardwarePlatform(cPtr, false);
  }

  public SDXHardwarePlatform getDefaultRPHardwareEmulationPlatform() {
    long cPtr = platform.SDXPlatform_getDefaultRPHardwareEmulationPlatform(swigCPtr);
    return (cPtr == 0) ? null : new SDXHardwarePlatform(cPtr, false);
  }

  /**
   * Per-partition counterpart of getDefaultRPHardwarePlatform, keyed by rpId, with the same null
   * and ownership handling.
   */
  public SDXHardwarePlatform getRPHardwarePlatform(SWIGTYPE_p_uint32_t rpId) {
    long cPtr = platform.SDXPlatform_getRPHardwarePlatform(swigCPtr, SWIGTYPE_p_uint32_t.getCPtr(rpId));
    return (cPtr == 0) ? null : new SDXHardwarePlatform(cPtr, false);
  }

  public SDXHardwarePlatform getRPHardwareEmulationPlatform(SWIGTYPE_p_uint32_t rpId) {
    long cPtr = platform.SDXPlatform_getRPHardwareEmulationPlatform(swigCPtr, SWIGTYPE_p_uint32_t.getCPtr(rpId));
    return (cPtr == 0) ? null : new SDXHardwarePlatform(cPtr, false);
  }

  /**
   * Output comes only through the caller's vector, as with the other vector-taking getters.
   */
  public void getSoftwarePlatforms(SDXSoftwarePlatformVector swPlatformVec) {
    platform.SDXPlatform_getSoftwarePlatforms(swigCPtr, SDXSoftwarePlatformVector.getCPtr(swPlatformVec));
  }

  public boolean getDesignIntentDataCenter() {
    return platform.SDXPlatform_getDesignIntentDataCenter(swigCPtr);
  }

  public boolean getDesignIntentEmbedded() {
    return platform.SDXPlatform_getDesignIntentEmbedded(swigCPtr);
  }

  public boolean getDesignIntentExternalHost() {
    return platform.SDXPlatform_getDesignIntentExternalHost(swigCPtr);
  }

  public boolean getDesignIntentServerManaged() {
    return platform.SDXPlatform_getDesignIntentServerManaged(swigCPtr);
  }

  public boolean isUnified() {
    return platform.SDXPlatform_isUnified(swigCPtr);
  }

  public boolean isExpandable() {
    return platform.SDXPlatform_isExpandable(swigCPtr);
  }

  public boolean isFixed() {
    return platform.SDXPlatform_isFixed(swigCPtr);
  }

  public boolean isXpfm() {
    return platform.SDXPlatform_isXpfm(swigCPtr);
  }

  public boolean isPartial() {
    return platform.SDXPlatform_isPartial(swigCPtr);
  }

  public boolean isComplete() {
    return platform.SDXPlatform_isComplete(swigCPtr);
  }

  public boolean isHidden() {
    return platform.SDXPlatform_isHidden(swigCPtr);
  }

  public boolean hasDimmConnectors() {
    return platform.SDXPlatform_hasDimmConnectors(swigCPtr);
  }

  /**
   * Pairs with hasDimmConnectors; the connector names can only reach the caller through the vector
   * argument.
   */
  public void getDimmConnectors(StringVector connectorVec) {
    platform.SDXPlatform_getDimmConnectors(swigCPtr, StringVector.getCPtr(connectorVec));
  }

  public boolean supportsHardware() {
    return platform.SDXPlatform_supportsHardware(swigCPtr);
  }

  public boolean supportsSWEmulation() {
    return platform.SDXPlatform_supportsSWEmulation(swigCPtr);
  }

  public boolean supportsHWEmulation() {
    return platform.SDXPlatform_supportsHWEmulation(swigCPtr);
  }

  public boolean isHWEmuPlatform() {
    return platform.SDXPlatform_isHWEmuPlatform(swigCPtr);
  }

  public boolean hasHWEmulationPlatform() {
    return platform.SDXPlatform_hasHWEmulationPlatform(swigCPtr);
  }

  public boolean supportsTwoHwEmuBd() {
    return platform.SDXPlatform_supportsTwoHwEmuBd(swigCPtr);
  }

  public boolean hasSimContent() {
    return platform.SDXPlatform_hasSimContent(swigCPtr);
  }

  public boolean isBad() {
    return platform.SDXPlatform_isBad(swigCPtr);
  }

  /**
   * Reads back the reason that setBadReason forwards, as a separate call from isBad.
   */
  public String getBadReason() {
    return platform.SDXPlatform_getBadReason(swigCPtr);
  }

  public boolean hasReconfigurablePartitions() {
    return platform.SDXPlatform_hasReconfigurablePartitions(swigCPtr);
  }

  public boolean hasRPHardwareEmulationPlatform() {
    return platform.SDXPlatform_hasRPHardwareEmulationPlatform(swigCPtr);
  }

  /**
   * Passes only the writer's handle and returns nothing, so the serialized form can only reach the
   * caller through that writer.
   */
  public void toJSON(JSONObjectWriter writer) {
    platform.SDXPlatform_toJSON(swigCPtr, JSONObjectWriter.getCPtr(writer));
  }

}
