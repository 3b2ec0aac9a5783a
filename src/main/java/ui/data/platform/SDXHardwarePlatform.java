/*
 * Wraps a C++ hardware-platform object whose address is held as a long, and forwards each instance
 * call to a static function of the same name on the platform class, passing that address first.
 * Results come back as Java strings and primitives, or as new wrapper objects built around
 * returned addresses. Many list queries fill a vector the caller supplies instead of returning
 * one, so the caller creates that vector, passes it in, and reads it afterwards. The nested
 * PlatformState class maps the integer state codes used by the platform functions to four named
 * constants. After delete() clears the address, later calls still reach the platform functions,
 * but with zero as the object address.
 */
package ui.data.platform;

public class SDXHardwarePlatform {
  /**
   * Address of the wrapped C++ object; zero means no object is attached, which is what getCPtr
   * reports for a null wrapper and what delete leaves behind. Marked transient so Java
   * serialization never writes a raw address.
   */
  private transient long swigCPtr;
  /**
   * Whether this wrapper is responsible for freeing the C++ object; delete reads it and clears it,
   * and subclasses in the package can see it because it is protected.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Stores the address and ownership flag exactly as given, with no check; a zero cPtr yields a
   * wrapper whose every call passes zero onward.
   */
  public SDXHardwarePlatform(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Unwraps a wrapper to its raw address so it can be passed to platform functions; a null wrapper
   * maps to 0 instead of throwing, so optional arguments can be passed as null.
   */
  public static long getCPtr(SDXHardwarePlatform obj) {
    return obj == null ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized so that two threads calling delete cannot both see the same nonzero address and
   * flag. For a non-owning wrapper, the first call just sets the address to 0. For an owning
   * wrapper, the first call clears the flag and throws UnsupportedOperationException, leaving the
   * address set; a second call then finds the flag false and sets the address to 0. A wrapper
   * whose address is already 0 does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is dropped before the throw, so the C++ object is never freed through this
        // wrapper, and a repeated delete falls through to clearing the address.
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      // From here on, getCPtr and every forwarding call pass 0 as the object address.
      swigCPtr = 0;
    }
  }

  /**
   * This getter and the plain getters after it pass swigCPtr and return whatever string the
   * platform function gives back; nothing is cached on the Java side, so each call queries the C++
   * object again and sees any setter applied since.
   */
  public String getName() {
    return platform.SDXHardwarePlatform_getName(swigCPtr);
  }

  public String getVendor() {
    return platform.SDXHardwarePlatform_getVendor(swigCPtr);
  }

  public String getBoardPart() {
    return platform.SDXHardwarePlatform_getBoardPart(swigCPtr);
  }

  public String getBoardRepo() {
    return platform.SDXHardwarePlatform_getBoardRepo(swigCPtr);
  }

  /**
   * The full, locked and unlocked board-connection strings come from three separate platform
   * functions; no Java code combines or filters them.
   */
  public String getBoardConnectionsString() {
    return platform.SDXHardwarePlatform_getBoardConnectionsString(swigCPtr);
  }

  public String getLockedBoardConnectionsString() {
    return platform.SDXHardwarePlatform_getLockedBoardConnectionsString(swigCPtr);
  }

  public String getUnlockedBoardConnectionsString() {
    return platform.SDXHardwarePlatform_getUnlockedBoardConnectionsString(swigCPtr);
  }

  public String getBoardId() {
    return platform.SDXHardwarePlatform_getBoardId(swigCPtr);
  }

  public String getVersion() {
    return platform.SDXHardwarePlatform_getVersion(swigCPtr);
  }

  public String getDescription() {
    return platform.SDXHardwarePlatform_getDescription(swigCPtr);
  }

  public String getDetailedDescription() {
    return platform.SDXHardwarePlatform_getDetailedDescription(swigCPtr);
  }

  public String getUniqueName() {
    return platform.SDXHardwarePlatform_getUniqueName(swigCPtr);
  }

  public String getPrettyName() {
    return platform.SDXHardwarePlatform_getPrettyName(swigCPtr);
  }

  public String getPartName() {
    return platform.SDXHardwarePlatform_getPartName(swigCPtr);
  }

  public String getFpgaPart() {
    return platform.SDXHardwarePlatform_getFpgaPart(swigCPtr);
  }

  public String getFpgaDevice() {
    return platform.SDXHardwarePlatform_getFpgaDevice(swigCPtr);
  }

  public String getDeviceName() {
    return platform.SDXHardwarePlatform_getDeviceName(swigCPtr);
  }

  /**
   * Returns an int count straight from the platform function; no bounds or sign checks are made
   * here.
   */
  public int getNumDDRs() {
    return platform.SDXHardwarePlatform_getNumDDRs(swigCPtr);
  }

  public String getMemType() {
    return platform.SDXHardwarePlatform_getMemType(swigCPtr);
  }

  public String getMemSize() {
    return platform.SDXHardwarePlatform_getMemSize(swigCPtr);
  }

  public boolean isMemoryResourceIndexed() {
    return platform.SDXHardwarePlatform_isMemoryResourceIndexed(swigCPtr);
  }

  /**
   * The count is returned as a long, while getNumDDRs above returns an int, because each matches
   * its platform function's return type.
   */
  public long getUniqueMemoryTypeCount() {
    return platform.SDXHardwarePlatform_getUniqueMemoryTypeCount(swigCPtr);
  }

  /**
   * Fills the caller's vector with the memory type strings and returns the platform function's
   * long result. A null vector is passed as address 0 through getCPtr rather than rejected here.
   */
  public long getUniqueMemoryTypeStrings(StringVector memoryTypeStringVec) {
    return platform.SDXHardwarePlatform_getUniqueMemoryTypeStrings(swigCPtr, StringVector.getCPtr(memoryTypeStringVec));
  }

  /**
   * The count, index, size and SLR queries below take a memory type string, and the last three
   * also take a position "which"; any range checking is left to the platform functions.
   */
  public long getMemoryTypeCount(String memoryType) {
    return platform.SDXHardwarePlatform_getMemoryTypeCount(swigCPtr, memoryType);
  }

  public long getMemoryIndex(String memoryType, long which) {
    return platform.SDXHardwarePlatform_getMemoryIndex(swigCPtr, memoryType, which);
  }

  public String getMemorySize(String memoryType, long which) {
    return platform.SDXHardwarePlatform_getMemorySize(swigCPtr, memoryType, which);
  }

  public String getMemorySLR(String memoryType, long which) {
    return platform.SDXHardwarePlatform_getMemorySLR(swigCPtr, memoryType, which);
  }

  public String getInterfaceDesc() {
    return platform.SDXHardwarePlatform_getInterfaceDesc(swigCPtr);
  }

  public String getPlatformFile() {
    return platform.SDXHardwarePlatform_getPlatformFile(swigCPtr);
  }

  /**
   * Returns nothing: the board image entries land in the caller's vector, so the caller must
   * create it before the call and read it afterwards.
   */
  public void getBoardImgZipEntries(StringVector strVec) {
    platform.SDXHardwarePlatform_getBoardImgZipEntries(swigCPtr, StringVector.getCPtr(strVec));
  }

  public void getTargetCategories(StringVector categories) {
    platform.SDXHardwarePlatform_getTargetCategories(swigCPtr, StringVector.getCPtr(categories));
  }

  /**
   * Fills a device vector wrapper the caller owns; its address is unwrapped the same way as a
   * StringVector.
   */
  public void getDevices(SWIGTYPE_p_HSTVectorT_HSDXDevice_p_t sdxDevices) {
    platform.SDXHardwarePlatform_getDevices(swigCPtr, SWIGTYPE_p_HSTVectorT_HSDXDevice_p_t.getCPtr(sdxDevices));
  }

  /**
   * A zero address from the lookup becomes null, so callers can test for a missing device. A found
   * device is wrapped with ownership false, so deleting that wrapper never frees the device.
   */
  public SWIGTYPE_p_HPLDevice getDevice(String _sName) {
    long cPtr = platform.SDXHardwarePlatform_getDevice(swigCPtr, _sName);
    return (cPtr == 0) ? null : new SWIGTYPE_p_HPLDevice(cPtr, false);
  }

  public void getSystemClockNames(StringVector strVec) {
    platform.SDXHardwarePlatform_getSystemClockNames(swigCPtr, StringVector.getCPtr(strVec));
  }

  public void getCpuClockNames(StringVector strVec) {
    platform.SDXHardwarePlatform_getCpuClockNames(swigCPtr, StringVector.getCPtr(strVec));
  }

  public String getClockFrequency(String clockName) {
    return platform.SDXHardwarePlatform_getClockFrequency(swigCPtr, clockName);
  }

  /**
   * Fills both caller vectors in one call. Either may be null, in which case address 0 is passed
   * for it.
   */
  public void getAllClockFrequencies(StringVector clkNames, StringVector clkFreqs) {
    platform.SDXHardwarePlatform_getAllClockFrequencies(swigCPtr,
        StringVector.getCPtr(clkNames),
        StringVector.getCPtr(clkFreqs));
  }

  /**
   * Same two-vector pattern as getAllClockFrequencies, one vector for resource names and one for
   * their values.
   */
  public void getAllResources(StringVector resNames, StringVector resVal) {
    platform.SDXHardwarePlatform_getAllResources(swigCPtr,
        StringVector.getCPtr(resNames),
        StringVector.getCPtr(resVal));
  }

  public String getClockId(String clockName) {
    return platform.SDXHardwarePlatform_getClockId(swigCPtr, clockName);
  }

  /**
   * The int index is passed through unchanged and the frequency comes back as a string, not a
   * number.
   */
  public String getPlatformFrequency(int index) {
    return platform.SDXHardwarePlatform_getPlatformFrequency(swigCPtr, index);
  }

  /**
   * Returns null when the platform reports no default clock (address 0); otherwise a non-owning
   * SDXSystemClock over the platform's own clock object.
   */
  public SDXSystemClock getDefaultClock() {
    long cPtr = platform.SDXHardwarePlatform_getDefaultClock(swigCPtr);
    return (cPtr == 0) ? null : new SDXSystemClock(cPtr, false);
  }

  public String getDefaultClockFrequency() {
    return platform.SDXHardwarePlatform_getDefaultClockFrequency(swigCPtr);
  }

  public String getDefaultClockId() {
    return platform.SDXHardwarePlatform_getDefaultClockId(swigCPtr);
  }

  public String getDefaultClockName() {
    return platform.SDXHardwarePlatform_getDefaultClockName(swigCPtr);
  }

  /**
   * The resource count getters below each return an int from their own platform function;
   * setBRAMCount and the other count setters further down write these same counts.
   */
  public int getBRAMCount() {
    return platform.SDXHardwarePlatform_getBRAMCount(swigCPtr);
  }

  public int getDSPCount() {
    return platform.SDXHardwarePlatform_getDSPCount(swigCPtr);
  }

  public int getLUTCount() {
    return platform.SDXHardwarePlatform_getLUTCount(swigCPtr);
  }

  public int getFFCount() {
    return platform.SDXHardwarePlatform_getFFCount(swigCPtr);
  }

  public int getURAMCount() {
    return platform.SDXHardwarePlatform_getURAMCount(swigCPtr);
  }

  public int getRegisterCount() {
    return platform.SDXHardwarePlatform_getRegisterCount(swigCPtr);
  }

  public int getMaxAXIMMManagers() {
    return platform.SDXHardwarePlatform_getMaxAXIMMManagers(swigCPtr);
  }

  public int getMaxAXIMMSubordinates() {
    return platform.SDXHardwarePlatform_getMaxAXIMMSubordinates(swigCPtr);
  }

  public int getMaxInterrupts() {
    return platform.SDXHardwarePlatform_getMaxInterrupts(swigCPtr);
  }

  public String getReconfigModuleName() {
    return platform.SDXHardwarePlatform_getReconfigModuleName(swigCPtr);
  }

  /**
   * Setters in this class write into the C++ object immediately, so the matching getter such as
   * isStatic reads the new value on its next call.
   */
  public void setStatic(boolean isStatic) {
    platform.SDXHardwarePlatform_setStatic(swigCPtr, isStatic);
  }

  public void setRM(boolean isRM) {
    platform.SDXHardwarePlatform_setRM(swigCPtr, isRM);
  }

  public void setDrBdInstName(String s) {
    platform.SDXHardwarePlatform_setDrBdInstName(swigCPtr, s);
  }

  public boolean isStatic() {
    return platform.SDXHardwarePlatform_isStatic(swigCPtr);
  }

  public boolean isRM() {
    return platform.SDXHardwarePlatform_isRM(swigCPtr);
  }

  public String getDrBdInstName() {
    return platform.SDXHardwarePlatform_getDrBdInstName(swigCPtr);
  }

  /**
   * The ID setters take a wrapper around a uint32_t address and pass that address, not a Java
   * number.
   */
  public void setDesignID(SWIGTYPE_p_uint32_t id) {
    platform.SDXHardwarePlatform_setDesignID(swigCPtr, SWIGTYPE_p_uint32_t.getCPtr(id));
  }

  public void setParentID(SWIGTYPE_p_uint32_t id) {
    platform.SDXHardwarePlatform_setParentID(swigCPtr, SWIGTYPE_p_uint32_t.getCPtr(id));
  }

  public void setNodeID(SWIGTYPE_p_uint32_t id) {
    platform.SDXHardwarePlatform_setNodeID(swigCPtr, SWIGTYPE_p_uint32_t.getCPtr(id));
  }

  public void setFunctionID(SWIGTYPE_p_uint32_t id) {
    platform.SDXHardwarePlatform_setFunctionID(swigCPtr, SWIGTYPE_p_uint32_t.getCPtr(id));
  }

  /**
   * Unlike the object getters, the ID getters wrap the returned address with ownership true, so
   * the new wrapper claims responsibility for that value instead of treating it as platform-owned.
   */
  public SWIGTYPE_p_uint32_t getDesignID() {
    return new SWIGTYPE_p_uint32_t(platform.SDXHardwarePlatform_getDesignID(swigCPtr), true);
  }

  public SWIGTYPE_p_uint32_t getParentID() {
    return new SWIGTYPE_p_uint32_t(platform.SDXHardwarePlatform_getParentID(swigCPtr), true);
  }

  public SWIGTYPE_p_uint32_t getNodeID() {
    return new SWIGTYPE_p_uint32_t(platform.SDXHardwarePlatform_getNodeID(swigCPtr), true);
  }

  public SWIGTYPE_p_uint32_t getFunctionID() {
    return new SWIGTYPE_p_uint32_t(platform.SDXHardwarePlatform_getFunctionID(swigCPtr), true);
  }

  /**
   * The AIE ID setters and getters use the same uint32_t wrapper pattern as the design IDs,
   * including ownership true on the getters.
   */
  public void setAIENodeID(SWIGTYPE_p_uint32_t id) {
    platform.SDXHardwarePlatform_setAIENodeID(swigCPtr, SWIGTYPE_p_uint32_t.getCPtr(id));
  }

  public void setAIEUniqueID(SWIGTYPE_p_uint32_t id) {
    platform.SDXHardwarePlatform_setAIEUniqueID(swigCPtr, SWIGTYPE_p_uint32_t.getCPtr(id));
  }

  public void setAIEPuID(SWIGTYPE_p_uint32_t id) {
    platform.SDXHardwarePlatform_setAIEPuID(swigCPtr, SWIGTYPE_p_uint32_t.getCPtr(id));
  }

  /**
   * The PL interface ID is only exposed here as a string; there is no uint32_t getter for it in
   * this class.
   */
  public String getAIEPlInterfaceIDAsString() {
    return platform.SDXHardwarePlatform_getAIEPlInterfaceIDAsString(swigCPtr);
  }

  public SWIGTYPE_p_uint32_t getAIENodeID() {
    return new SWIGTYPE_p_uint32_t(platform.SDXHardwarePlatform_getAIENodeID(swigCPtr), true);
  }

  public SWIGTYPE_p_uint32_t getAIEUniqueID() {
    return new SWIGTYPE_p_uint32_t(platform.SDXHardwarePlatform_getAIEUniqueID(swigCPtr), true);
  }

  public SWIGTYPE_p_uint32_t getAIEPuID() {
    return new SWIGTYPE_p_uint32_t(platform.SDXHardwarePlatform_getAIEPuID(swigCPtr), true);
  }

  /**
   * Adds a partition to the platform and returns a non-owning handle to it, or null when the
   * platform returns address 0.
   */
  public SWIGTYPE_p_HSDXReconfigPartition addReconfigPartition() {
    long cPtr = platform.SDXHardwarePlatform_addReconfigPartition(swigCPtr);
    return (cPtr == 0) ? null : new SWIGTYPE_p_HSDXReconfigPartition(cPtr, false);
  }

  /**
   * No zero check here: the vector wrapper is built around whatever address comes back, so callers
   * cannot test the result for null.
   */
  public SWIGTYPE_p_HSTVectorT_HSDXReconfigPartition_p_t getReconfigPartitions() {
    return new SWIGTYPE_p_HSTVectorT_HSDXReconfigPartition_p_t(platform.SDXHardwarePlatform_getReconfigPartitions(swigCPtr), false);
  }

  /**
   * The four design intent flags each come from a separate boolean platform function;
   * setComputedDesignIntent and setExplicitDesignIntent further down take a key to set them.
   */
  public boolean getDesignIntentDataCenter() {
    return platform.SDXHardwarePlatform_getDesignIntentDataCenter(swigCPtr);
  }

  public boolean getDesignIntentEmbedded() {
    return platform.SDXHardwarePlatform_getDesignIntentEmbedded(swigCPtr);
  }

  public boolean getDesignIntentExternalHost() {
    return platform.SDXHardwarePlatform_getDesignIntentExternalHost(swigCPtr);
  }

  public boolean getDesignIntentServerManaged() {
    return platform.SDXHardwarePlatform_getDesignIntentServerManaged(swigCPtr);
  }

  public boolean usesPR() {
    return platform.SDXHardwarePlatform_usesPR(swigCPtr);
  }

  /**
   * Turns the platform's integer code into a PlatformState through swigToEnum, which throws
   * IllegalArgumentException if the code matches none of the four constants.
   */
  public PlatformState getState() {
    return PlatformState.swigToEnum(platform.SDXHardwarePlatform_getState(swigCPtr));
  }

  /**
   * String form of the state from its own platform function, separate from the enum-based
   * getState.
   */
  public String getPlatformState() {
    return platform.SDXHardwarePlatform_getPlatformState(swigCPtr);
  }

  public void setUsesPR(boolean usesPR) {
    platform.SDXHardwarePlatform_setUsesPR(swigCPtr, usesPR);
  }

  /**
   * Sends the constant's integer code; passing null throws NullPointerException at swigValue()
   * before any platform call is made.
   */
  public void setState(PlatformState state) {
    platform.SDXHardwarePlatform_setState(swigCPtr, state.swigValue());
  }

  public void setPlatformState(String platformState) {
    platform.SDXHardwarePlatform_setPlatformState(swigCPtr, platformState);
  }

  public boolean isUnifiedPlatform() {
    return platform.SDXHardwarePlatform_isUnifiedPlatform(swigCPtr);
  }

  public boolean isExpandable() {
    return platform.SDXHardwarePlatform_isExpandable(swigCPtr);
  }

  public boolean isFlatShell() {
    return platform.SDXHardwarePlatform_isFlatShell(swigCPtr);
  }

  public boolean isPreSynthFlatShell() {
    return platform.SDXHardwarePlatform_isPreSynthFlatShell(swigCPtr);
  }

  public boolean isSynthFlatShell() {
    return platform.SDXHardwarePlatform_isSynthFlatShell(swigCPtr);
  }

  public int getNumComputeUnits() {
    return platform.SDXHardwarePlatform_getNumComputeUnits(swigCPtr);
  }

  public String getHostArch() {
    return platform.SDXHardwarePlatform_getHostArch(swigCPtr);
  }

  /**
   * Iterator factories return null for address 0 and otherwise a non-owning wrapper, so the
   * iterator is not freed through it.
   */
  public SDXSystemClockIter createSystemClockIter() {
    long cPtr = platform.SDXHardwarePlatform_createSystemClockIter(swigCPtr);
    return (cPtr == 0) ? null : new SDXSystemClockIter(cPtr, false);
  }

  /**
   * Fills the caller's clock vector; this is the vector alternative to walking
   * createSystemClockIter.
   */
  public void getSystemClocks(SDXSystemClockVec sysClockVec) {
    platform.SDXHardwarePlatform_getSystemClocks(swigCPtr, SDXSystemClockVec.getCPtr(sysClockVec));
  }

  public SWIGTYPE_p_HSTFwdIterT_HSDXHardwareIPParam_p_t createIPParamIter() {
    long cPtr = platform.SDXHardwarePlatform_createIPParamIter(swigCPtr);
    return (cPtr == 0) ? null : new SWIGTYPE_p_HSTFwdIterT_HSDXHardwareIPParam_p_t(cPtr, false);
  }

  /**
   * Fills the caller's IP parameter vector; createIPParamIter above gives the same parameters
   * through an iterator.
   */
  public void getHardwareIPParams(SWIGTYPE_p_HSTVectorT_HSDXHardwareIPParam_p_t ipParamVec) {
    platform.SDXHardwarePlatform_getHardwareIPParams(swigCPtr, SWIGTYPE_p_HSTVectorT_HSDXHardwareIPParam_p_t.getCPtr(ipParamVec));
  }

  public SWIGTYPE_p_HSTFwdIterT_HSDXHardwareNocConnectivity_p_t createNocConnectivityIter() {
    long cPtr = platform.SDXHardwarePlatform_createNocConnectivityIter(swigCPtr);
    return (cPtr == 0) ? null : new SWIGTYPE_p_HSTFwdIterT_HSDXHardwareNocConnectivity_p_t(cPtr, false);
  }

  /**
   * The NoC connectivity and bus interface iterators follow the same rule: null on address 0,
   * non-owning otherwise.
   */
  public SWIGTYPE_p_HSTFwdIterT_HSDXHardwareBusInterface_p_t createBusInterfaceIter() {
    long cPtr = platform.SDXHardwarePlatform_createBusInterfaceIter(swigCPtr);
    return (cPtr == 0) ? null : new SWIGTYPE_p_HSTFwdIterT_HSDXHardwareBusInterface_p_t(cPtr, false);
  }

  public void getNocConnectivity(SWIGTYPE_p_HSTVectorT_HSDXHardwareNocConnectivity_p_t nocConnectivityVec) {
    platform.SDXHardwarePlatform_getNocConnectivity(swigCPtr, SWIGTYPE_p_HSTVectorT_HSDXHardwareNocConnectivity_p_t.getCPtr(nocConnectivityVec));
  }

  public void getBusInterfaces(SWIGTYPE_p_HSTVectorT_HSDXHardwareBusInterface_p_t busInterfaceVec) {
    platform.SDXHardwarePlatform_getBusInterfaces(swigCPtr, SWIGTYPE_p_HSTVectorT_HSDXHardwareBusInterface_p_t.getCPtr(busInterfaceVec));
  }

  /**
   * Returns null when the platform gives address 0 for the name, so a missing interface can be
   * detected by a null check.
   */
  public SWIGTYPE_p_HSDXHardwareBusInterface getBusInterfaceByName(String name) {
    long cPtr = platform.SDXHardwarePlatform_getBusInterfaceByName(swigCPtr, name);
    return (cPtr == 0) ? null : new SWIGTYPE_p_HSDXHardwareBusInterface(cPtr, false);
  }

  /**
   * Same out-vector form as getBusInterfaces, using the memory bus interface platform function
   * instead.
   */
  public void getMemoryBusInterfaces(SWIGTYPE_p_HSTVectorT_HSDXHardwareBusInterface_p_t busInterfaceVec) {
    platform.SDXHardwarePlatform_getMemoryBusInterfaces(swigCPtr, SWIGTYPE_p_HSTVectorT_HSDXHardwareBusInterface_p_t.getCPtr(busInterfaceVec));
  }

  /**
   * Returned as a long; it is not clamped or converted to int here.
   */
  public long getBusInterfaceMaxDataWidth() {
    return platform.SDXHardwarePlatform_getBusInterfaceMaxDataWidth(swigCPtr);
  }

  public String getHpfmString() {
    return platform.SDXHardwarePlatform_getHpfmString(swigCPtr);
  }

  public String getHwDbName() {
    return platform.SDXHardwarePlatform_getHwDbName(swigCPtr);
  }

  /**
   * The two getHwDb overloads map to distinct platform functions, one without and one with a
   * database name; both give null on address 0.
   */
  public SWIGTYPE_p_HHSMHwDb getHwDb() {
    long cPtr = platform.SDXHardwarePlatform_getHwDb__SWIG_0(swigCPtr);
    return (cPtr == 0) ? null : new SWIGTYPE_p_HHSMHwDb(cPtr, false);
  }

  public SWIGTYPE_p_HHSMHwDb getHwDb(String sName) {
    long cPtr = platform.SDXHardwarePlatform_getHwDb__SWIG_1(swigCPtr, sName);
    return (cPtr == 0) ? null : new SWIGTYPE_p_HHSMHwDb(cPtr, false);
  }

  /**
   * The vector type here wraps a std::vector, unlike the HSTVector wrappers used by the other list
   * getters, so the caller must pass the matching wrapper type.
   */
  public void getFeatureRoms(SWIGTYPE_p_std__vectorT_HSDXHardwareFeatureRom_p_t featureRomVec) {
    platform.SDXHardwarePlatform_getFeatureRoms(swigCPtr, SWIGTYPE_p_std__vectorT_HSDXHardwareFeatureRom_p_t.getCPtr(featureRomVec));
  }

  /**
   * Null on address 0, non-owning otherwise, like the other iterator factories.
   */
  public SWIGTYPE_p_HSTFwdIterT_HSDXHardwareFeatureRom_p_t createFeatureRomIter() {
    long cPtr = platform.SDXHardwarePlatform_createFeatureRomIter(swigCPtr);
    return (cPtr == 0) ? null : new SWIGTYPE_p_HSTFwdIterT_HSDXHardwareFeatureRom_p_t(cPtr, false);
  }

  public boolean hasDimmConnectors() {
    return platform.SDXHardwarePlatform_hasDimmConnectors(swigCPtr);
  }

  public void getDimmConnectors(StringVector dimmConnectors) {
    platform.SDXHardwarePlatform_getDimmConnectors(swigCPtr, StringVector.getCPtr(dimmConnectors));
  }

  public void getLockedDimmConnectors(StringVector dimmConnectors) {
    platform.SDXHardwarePlatform_getLockedDimmConnectors(swigCPtr, StringVector.getCPtr(dimmConnectors));
  }

  /**
   * Takes two vectors in one call, dimmConnectors and connectedConnectors; how they are read or
   * filled is decided by the platform function.
   */
  public void getConnectedDimmConnectors(StringVector dimmConnectors, StringVector connectedConnectors) {
    platform.SDXHardwarePlatform_getConnectedDimmConnectors(swigCPtr, StringVector.getCPtr(dimmConnectors), StringVector.getCPtr(connectedConnectors));
  }

  public String getConnectorDisplayName(String connName) {
    return platform.SDXHardwarePlatform_getConnectorDisplayName(swigCPtr, connName);
  }

  public void getValidSLRNames(StringVector validSLRNames) {
    platform.SDXHardwarePlatform_getValidSLRNames(swigCPtr, StringVector.getCPtr(validSLRNames));
  }

  public String getGeneratedName() {
    return platform.SDXHardwarePlatform_getGeneratedName(swigCPtr);
  }

  public String getGeneratedVersion() {
    return platform.SDXHardwarePlatform_getGeneratedVersion(swigCPtr);
  }

  /**
   * The change list is a long, while the IP and shared-data change lists below are strings.
   */
  public long getGeneratedChangeList() {
    return platform.SDXHardwarePlatform_getGeneratedChangeList(swigCPtr);
  }

  public String getGeneratedIpChangeList() {
    return platform.SDXHardwarePlatform_getGeneratedIpChangeList(swigCPtr);
  }

  public String getGeneratedSharedDataChangeList() {
    return platform.SDXHardwarePlatform_getGeneratedSharedDataChangeList(swigCPtr);
  }

  public String getGeneratedTimestamp() {
    return platform.SDXHardwarePlatform_getGeneratedTimestamp(swigCPtr);
  }

  public boolean isGeneratedByLink() {
    return platform.SDXHardwarePlatform_isGeneratedByLink(swigCPtr);
  }

  public boolean isGeneratedBySwEmuLink() {
    return platform.SDXHardwarePlatform_isGeneratedBySwEmuLink(swigCPtr);
  }

  public boolean hasExternalSources() {
    return platform.SDXHardwarePlatform_hasExternalSources(swigCPtr);
  }

  public boolean hasVMAContent() {
    return platform.SDXHardwarePlatform_hasVMAContent(swigCPtr);
  }

  public String getIdCode() {
    return platform.SDXHardwarePlatform_getIdCode(swigCPtr);
  }

  public String getExtendedIdCode() {
    return platform.SDXHardwarePlatform_getExtendedIdCode(swigCPtr);
  }

  /**
   * Overloads select distinct platform functions, one keyed by a type name string and one by a
   * file-type wrapper address.
   */
  public String getFile(String type) {
    return platform.SDXHardwarePlatform_getFile__SWIG_0(swigCPtr, type);
  }

  public String getFile(SWIGTYPE_p_HSDXPfmFileTypes__FileType type) {
    return platform.SDXHardwarePlatform_getFile__SWIG_1(swigCPtr, SWIGTYPE_p_HSDXPfmFileTypes__FileType.getCPtr(type));
  }

  /**
   * hasFile has the same two overloads as getFile, so callers can check for a file with the same
   * key before fetching it.
   */
  public boolean hasFile(String type) {
    return platform.SDXHardwarePlatform_hasFile__SWIG_0(swigCPtr, type);
  }

  public boolean hasFile(SWIGTYPE_p_HSDXPfmFileTypes__FileType type) {
    return platform.SDXHardwarePlatform_hasFile__SWIG_1(swigCPtr, SWIGTYPE_p_HSDXPfmFileTypes__FileType.getCPtr(type));
  }

  public String getExtMetaJsonAsString() {
    return platform.SDXHardwarePlatform_getExtMetaJsonAsString(swigCPtr);
  }

  public boolean supportsHardware() {
    return platform.SDXHardwarePlatform_supportsHardware(swigCPtr);
  }

  public boolean supportsSWEmulation() {
    return platform.SDXHardwarePlatform_supportsSWEmulation(swigCPtr);
  }

  public boolean supportsHWEmulation() {
    return platform.SDXHardwarePlatform_supportsHWEmulation(swigCPtr);
  }

  public boolean supportsTwoHwEmuBd() {
    return platform.SDXHardwarePlatform_supportsTwoHwEmuBd(swigCPtr);
  }

  public boolean supportsMemoryResourceIndex() {
    return platform.SDXHardwarePlatform_supportsMemoryResourceIndex(swigCPtr);
  }

  public boolean supportsSegmentedConfiguration() {
    return platform.SDXHardwarePlatform_supportsSegmentedConfiguration(swigCPtr);
  }

  public boolean supportsDynamicReload() {
    return platform.SDXHardwarePlatform_supportsDynamicReload(swigCPtr);
  }

  public boolean isSegmentedxsa() {
    return platform.SDXHardwarePlatform_isSegmentedxsa(swigCPtr);
  }

  public void setUsesNIFD(boolean bUsesNIFD) {
    platform.SDXHardwarePlatform_setUsesNIFD(swigCPtr, bUsesNIFD);
  }

  public boolean usesNIFD() {
    return platform.SDXHardwarePlatform_usesNIFD(swigCPtr);
  }

  public void setExpandable(boolean bIsExpandable) {
    platform.SDXHardwarePlatform_setExpandable(swigCPtr, bIsExpandable);
  }

  public void setUnifiedPlatform(boolean bIsUnified) {
    platform.SDXHardwarePlatform_setUnifiedPlatform(swigCPtr, bIsUnified);
  }

  /**
   * Identity setters overwrite the fields read by getName, getDescription, getDetailedDescription,
   * getVendor and getBoardId.
   */
  public void setName(String name) {
    platform.SDXHardwarePlatform_setName(swigCPtr, name);
  }

  public void setDescription(String desc) {
    platform.SDXHardwarePlatform_setDescription(swigCPtr, desc);
  }

  public void setDetailedDescription(String desc) {
    platform.SDXHardwarePlatform_setDetailedDescription(swigCPtr, desc);
  }

  public void setVendor(String vendor) {
    platform.SDXHardwarePlatform_setVendor(swigCPtr, vendor);
  }

  public void setBoardId(String boardId) {
    platform.SDXHardwarePlatform_setBoardId(swigCPtr, boardId);
  }

  /**
   * Computed and explicit design intent are set through different platform functions, both keyed
   * by a wrapper address plus a boolean value.
   */
  public void setComputedDesignIntent(SWIGTYPE_p_HSDXDesignIntentStorage__Key key, boolean value) {
    platform.SDXHardwarePlatform_setComputedDesignIntent(swigCPtr, SWIGTYPE_p_HSDXDesignIntentStorage__Key.getCPtr(key), value);
  }

  public void setExplicitDesignIntent(SWIGTYPE_p_HSDXDesignIntentStorage__Key key, boolean value) {
    platform.SDXHardwarePlatform_setExplicitDesignIntent(swigCPtr, SWIGTYPE_p_HSDXDesignIntentStorage__Key.getCPtr(key), value);
  }

  /**
   * The parameter is named platformDir but is passed unchanged as the argument of setPlatformFile.
   */
  public void setPlatformFile(String platformDir) {
    platform.SDXHardwarePlatform_setPlatformFile(swigCPtr, platformDir);
  }

  public String getPlatformExt() {
    return platform.SDXHardwarePlatform_getPlatformExt(swigCPtr);
  }

  public String getJsonFileName() {
    return platform.SDXHardwarePlatform_getJsonFileName(swigCPtr);
  }

  public String getAltJsonFileName() {
    return platform.SDXHardwarePlatform_getAltJsonFileName(swigCPtr);
  }

  public String getXmlFileName() {
    return platform.SDXHardwarePlatform_getXmlFileName(swigCPtr);
  }

  public String getHwEmuDir() {
    return platform.SDXHardwarePlatform_getHwEmuDir(swigCPtr);
  }

  public String getHwEmuJsonFileName() {
    return platform.SDXHardwarePlatform_getHwEmuJsonFileName(swigCPtr);
  }

  public String getAltHwEmuJsonFileName() {
    return platform.SDXHardwarePlatform_getAltHwEmuJsonFileName(swigCPtr);
  }

  public String getHwEmuXmlFileName() {
    return platform.SDXHardwarePlatform_getHwEmuXmlFileName(swigCPtr);
  }

  public boolean isHWEmuPlatform() {
    return platform.SDXHardwarePlatform_isHWEmuPlatform(swigCPtr);
  }

  public void setIsHWEmuPlatform(boolean val) {
    platform.SDXHardwarePlatform_setIsHWEmuPlatform(swigCPtr, val);
  }

  public boolean containsChildHardwareEmuPlatform() {
    return platform.SDXHardwarePlatform_containsChildHardwareEmuPlatform(swigCPtr);
  }

  public boolean isChildHardwareEmuPlatform() {
    return platform.SDXHardwarePlatform_isChildHardwareEmuPlatform(swigCPtr);
  }

  public void setIsChildHardwareEmuPlatform(boolean val) {
    platform.SDXHardwarePlatform_setIsChildHardwareEmuPlatform(swigCPtr, val);
  }

  /**
   * Static: no object address is passed. The returned vector wrapper is non-owning and is built
   * without a zero check.
   */
  public static SWIGTYPE_p_std__vectorT_std__string_t getValidPlatformExts() {
    return new SWIGTYPE_p_std__vectorT_std__string_t(platform.SDXHardwarePlatform_getValidPlatformExts(), false);
  }

  /**
   * Static check of an extension string, independent of any platform instance.
   */
  public static boolean isValidPlatformExt(String _ext) {
    return platform.SDXHardwarePlatform_isValidPlatformExt(_ext);
  }

  /**
   * The add methods below create a child in the platform and hand back a non-owning handle to it,
   * or null for address 0.
   */
  public SWIGTYPE_p_HSDXHardwareIPParam addHardwareIPParam() {
    long cPtr = platform.SDXHardwarePlatform_addHardwareIPParam(swigCPtr);
    return (cPtr == 0) ? null : new SWIGTYPE_p_HSDXHardwareIPParam(cPtr, false);
  }

  public SWIGTYPE_p_HSDXHardwareNocConnectivity addNocConnectivity() {
    long cPtr = platform.SDXHardwarePlatform_addNocConnectivity(swigCPtr);
    return (cPtr == 0) ? null : new SWIGTYPE_p_HSDXHardwareNocConnectivity(cPtr, false);
  }

  public SWIGTYPE_p_HSDXHardwareBusInterface addBusInterface() {
    long cPtr = platform.SDXHardwarePlatform_addBusInterface(swigCPtr);
    return (cPtr == 0) ? null : new SWIGTYPE_p_HSDXHardwareBusInterface(cPtr, false);
  }

  public SDXSystemClock addSystemClock() {
    long cPtr = platform.SDXHardwarePlatform_addSystemClock(swigCPtr);
    return (cPtr == 0) ? null : new SDXSystemClock(cPtr, false);
  }

  /**
   * Clock kind checks; each asks the platform directly rather than scanning the clocks added
   * through addSystemClock.
   */
  public boolean hasScalableClocks() {
    return platform.SDXHardwarePlatform_hasScalableClocks(swigCPtr);
  }

  public boolean hasFixedClocks() {
    return platform.SDXHardwarePlatform_hasFixedClocks(swigCPtr);
  }

  public boolean hasSimContent() {
    return platform.SDXHardwarePlatform_hasSimContent(swigCPtr);
  }

  public void setBRAMCount(int nCount) {
    platform.SDXHardwarePlatform_setBRAMCount(swigCPtr, nCount);
  }

  public void setDSPCount(int nCount) {
    platform.SDXHardwarePlatform_setDSPCount(swigCPtr, nCount);
  }

  public void setFFCount(int nCount) {
    platform.SDXHardwarePlatform_setFFCount(swigCPtr, nCount);
  }

  public void setLUTCount(int nCount) {
    platform.SDXHardwarePlatform_setLUTCount(swigCPtr, nCount);
  }

  public void setURAMCount(int nCount) {
    platform.SDXHardwarePlatform_setURAMCount(swigCPtr, nCount);
  }

  /**
   * Takes an int ID, while getDefaultClockId returns a string.
   */
  public void setDefaultClkId(int nId) {
    platform.SDXHardwarePlatform_setDefaultClkId(swigCPtr, nId);
  }

  /**
   * Returns the platform function's boolean for the given path; no file access is done in Java.
   */
  public boolean isValidRmXsa(String xsaPath) {
    return platform.SDXHardwarePlatform_isValidRmXsa(swigCPtr, xsaPath);
  }

  /**
   * Four createHwDb overloads, with or without a name and with or without a vector of RM XSA
   * paths, each mapped to its own platform function; each returns null for address 0 and a
   * non-owning wrapper otherwise.
   */
  public SWIGTYPE_p_HHSMHwDb createHwDb(String sDbName) {
    long cPtr = platform.SDXHardwarePlatform_createHwDb__SWIG_0(swigCPtr, sDbName);
    return (cPtr == 0) ? null : new SWIGTYPE_p_HHSMHwDb(cPtr, false);
  }

  public SWIGTYPE_p_HHSMHwDb createHwDb() {
    long cPtr = platform.SDXHardwarePlatform_createHwDb__SWIG_1(swigCPtr);
    return (cPtr == 0) ? null : new SWIGTYPE_p_HHSMHwDb(cPtr, false);
  }

  public SWIGTYPE_p_HHSMHwDb createHwDb(String sDbName, SWIGTYPE_p_std__vectorT_std__string_t rmXsaPaths) {
    long cPtr = platform.SDXHardwarePlatform_createHwDb__SWIG_2(swigCPtr, sDbName, SWIGTYPE_p_std__vectorT_std__string_t.getCPtr(rmXsaPaths));
    return (cPtr == 0) ? null : new SWIGTYPE_p_HHSMHwDb(cPtr, false);
  }

  public SWIGTYPE_p_HHSMHwDb createHwDb(SWIGTYPE_p_std__vectorT_std__string_t rmXsaPaths) {
    long cPtr = platform.SDXHardwarePlatform_createHwDb__SWIG_3(swigCPtr, SWIGTYPE_p_std__vectorT_std__string_t.getCPtr(rmXsaPaths));
    return (cPtr == 0) ? null : new SWIGTYPE_p_HHSMHwDb(cPtr, false);
  }

  public SWIGTYPE_p_HSDXHardwareFeatureRom addFeatureRom() {
    long cPtr = platform.SDXHardwarePlatform_addFeatureRom(swigCPtr);
    return (cPtr == 0) ? null : new SWIGTYPE_p_HSDXHardwareFeatureRom(cPtr, false);
  }

  /**
   * The parameter is named version but is passed as the new generated name.
   */
  public void setGeneratedName(String version) {
    platform.SDXHardwarePlatform_setGeneratedName(swigCPtr, version);
  }

  public void setGeneratedVersion(String version) {
    platform.SDXHardwarePlatform_setGeneratedVersion(swigCPtr, version);
  }

  public void setGeneratedChangeList(long cl) {
    platform.SDXHardwarePlatform_setGeneratedChangeList(swigCPtr, cl);
  }

  public void setGeneratedIpChangeList(String ip_cl) {
    platform.SDXHardwarePlatform_setGeneratedIpChangeList(swigCPtr, ip_cl);
  }

  public void setGeneratedSharedDataChangeList(String shareddata_cl) {
    platform.SDXHardwarePlatform_setGeneratedSharedDataChangeList(swigCPtr, shareddata_cl);
  }

  public void setGeneratedTimestamp(String timestamp) {
    platform.SDXHardwarePlatform_setGeneratedTimestamp(swigCPtr, timestamp);
  }

  /**
   * The "generated" setters write the values read back by the isGenerated and getGenerated getters
   * above.
   */
  public void setGeneratedByLink(boolean bGenByLink) {
    platform.SDXHardwarePlatform_setGeneratedByLink(swigCPtr, bGenByLink);
  }

  public void setGeneratedBySwEmuLink(boolean bGenBySwEmuLink) {
    platform.SDXHardwarePlatform_setGeneratedBySwEmuLink(swigCPtr, bGenBySwEmuLink);
  }

  public void setHasExternalSources(boolean val) {
    platform.SDXHardwarePlatform_setHasExternalSources(swigCPtr, val);
  }

  public void setHasVMAContent(boolean val) {
    platform.SDXHardwarePlatform_setHasVMAContent(swigCPtr, val);
  }

  /**
   * The supports flags set here are read by the matching supports getters above.
   */
  public void setSupportsHardware(boolean bHW) {
    platform.SDXHardwarePlatform_setSupportsHardware(swigCPtr, bHW);
  }

  public void setSupportsSWEmulation(boolean bSWEmu) {
    platform.SDXHardwarePlatform_setSupportsSWEmulation(swigCPtr, bSWEmu);
  }

  public void setSupportsHWEmulation(boolean bHWEmu) {
    platform.SDXHardwarePlatform_setSupportsHWEmulation(swigCPtr, bHWEmu);
  }

  public void setSupportsTwoHwEmuBd(boolean bTwoHWEmuBd) {
    platform.SDXHardwarePlatform_setSupportsTwoHwEmuBd(swigCPtr, bTwoHWEmuBd);
  }

  public void setSupportsSegmentedConfiguration(boolean val) {
    platform.SDXHardwarePlatform_setSupportsSegmentedConfiguration(swigCPtr, val);
  }

  /**
   * Separate from setSupportsSegmentedConfiguration: this calls the enable function, and the
   * supports flag is set through its own setter.
   */
  public void enableSegmentedConfiguration(boolean val) {
    platform.SDXHardwarePlatform_enableSegmentedConfiguration(swigCPtr, val);
  }

  public void enableDynamicReload(boolean val) {
    platform.SDXHardwarePlatform_enableDynamicReload(swigCPtr, val);
  }

  public String getFlashInterfaceType() {
    return platform.SDXHardwarePlatform_getFlashInterfaceType(swigCPtr);
  }

  public String getFlashOffsetAddress() {
    return platform.SDXHardwarePlatform_getFlashOffsetAddress(swigCPtr);
  }

  public String getFlashSize() {
    return platform.SDXHardwarePlatform_getFlashSize(swigCPtr);
  }

  /**
   * Flash settings are stored and returned as strings, including the offset address and size, with
   * no parsing here.
   */
  public void setFlashInterfaceType(String val) {
    platform.SDXHardwarePlatform_setFlashInterfaceType(swigCPtr, val);
  }

  public void setFlashOffsetAddress(String val) {
    platform.SDXHardwarePlatform_setFlashOffsetAddress(swigCPtr, val);
  }

  public void setFlashSize(String val) {
    platform.SDXHardwarePlatform_setFlashSize(swigCPtr, val);
  }

  public void setIdCode(String val) {
    platform.SDXHardwarePlatform_setIdCode(swigCPtr, val);
  }

  public void setExtendedIdCode(String val) {
    platform.SDXHardwarePlatform_setExtendedIdCode(swigCPtr, val);
  }

  /**
   * No zero check: the HSDXAieHardware wrapper is always built, non-owning, around the returned
   * address.
   */
  public HSDXAieHardware getAieHardware() {
    return new HSDXAieHardware(platform.SDXHardwarePlatform_getAieHardware__SWIG_0(swigCPtr), false);
  }

  public boolean hasAiePartitions() {
    return platform.SDXHardwarePlatform_hasAiePartitions(swigCPtr);
  }

  public SWIGTYPE_p_std__vectorT_HSDXAiePartition_t getAiePartitions() {
    return new SWIGTYPE_p_std__vectorT_HSDXAiePartition_t(platform.SDXHardwarePlatform_getAiePartitions__SWIG_0(swigCPtr), false);
  }

  /**
   * Two overloads, with an explicit start column and column count or with none, each mapped to its
   * own platform function; neither checks for address 0.
   */
  public SWIGTYPE_p_HSDXAiePartition addAiePartition(int startCol, int numCols) {
    return new SWIGTYPE_p_HSDXAiePartition(platform.SDXHardwarePlatform_addAiePartition__SWIG_0(swigCPtr, startCol, numCols), false);
  }

  public SWIGTYPE_p_HSDXAiePartition addAiePartition() {
    return new SWIGTYPE_p_HSDXAiePartition(platform.SDXHardwarePlatform_addAiePartition__SWIG_1(swigCPtr), false);
  }

  /**
   * A zero result is still wrapped rather than turned into null, so a null check cannot tell
   * whether the partition was found; hasAiePartition takes a PL interface ID rather than an
   * instance name.
   */
  public SWIGTYPE_p_HSDXAiePartition findAiePartition(String aieInst) {
    return new SWIGTYPE_p_HSDXAiePartition(platform.SDXHardwarePlatform_findAiePartition__SWIG_0(swigCPtr, aieInst), false);
  }

  public boolean hasAiePartition(String plInterfaceID) {
    return platform.SDXHardwarePlatform_hasAiePartition(swigCPtr, plInterfaceID);
  }

  /**
   * Each extract method passes the destination path and returns the platform function's boolean;
   * no Java-side file checks are made.
   */
  public boolean extractNTSFile(String path) {
    return platform.SDXHardwarePlatform_extractNTSFile(swigCPtr, path);
  }

  public boolean extractNCRFile(String path) {
    return platform.SDXHardwarePlatform_extractNCRFile(swigCPtr, path);
  }

  public boolean extractLARCHFile(String path) {
    return platform.SDXHardwarePlatform_extractLARCHFile(swigCPtr, path);
  }

  public boolean extractINTFCSTFile(String path) {
    return platform.SDXHardwarePlatform_extractINTFCSTFile(swigCPtr, path);
  }

  public boolean extractINTFSOLFile(String path) {
    return platform.SDXHardwarePlatform_extractINTFSOLFile(swigCPtr, path);
  }

  public boolean extractAIECSTFile(String path) {
    return platform.SDXHardwarePlatform_extractAIECSTFile(swigCPtr, path);
  }

  public boolean extractAIEMetadataFile(String path) {
    return platform.SDXHardwarePlatform_extractAIEMetadataFile(swigCPtr, path);
  }

  public boolean extractAIEPRJFile(String path) {
    return platform.SDXHardwarePlatform_extractAIEPRJFile(swigCPtr, path);
  }

  public boolean extractDrBdFile(String path) {
    return platform.SDXHardwarePlatform_extractDrBdFile(swigCPtr, path);
  }

  public void setNormalizeMemoryBanks(boolean bVal) {
    platform.SDXHardwarePlatform_setNormalizeMemoryBanks(swigCPtr, bVal);
  }

  public boolean extractHPFMFile(String path) {
    return platform.SDXHardwarePlatform_extractHPFMFile(swigCPtr, path);
  }

  public boolean extractEmuXmlFile(String path) {
    return platform.SDXHardwarePlatform_extractEmuXmlFile(swigCPtr, path);
  }

  public boolean extractEmuJsonFile(String path) {
    return platform.SDXHardwarePlatform_extractEmuJsonFile(swigCPtr, path);
  }

  /**
   * Takes a source path and a destination path, where the other extract methods take only a
   * destination.
   */
  public boolean extractFileFromPlatform(String sPath, String dPath) {
    return platform.SDXHardwarePlatform_extractFileFromPlatform(swigCPtr, sPath, dPath);
  }

  /**
   * Takes a key and an output file; how the key is resolved is left to the platform function.
   */
  public boolean extractFile(String key, String outputFile) {
    return platform.SDXHardwarePlatform_extractFile(swigCPtr, key, outputFile);
  }

  /**
   * Fixed set of four states. Constructors are private, so only the constants declared here exist,
   * each carrying a name and an integer code shared with the platform functions.
   */
  public static final class PlatformState {
    /**
     * The constants take codes from swigNext in declaration order: SYNTH 0, IMPL 1, PRE_SYNTH 2,
     * UNSET 3. This works because swigNext is still at its default 0 while these initializers run.
     */
    public final static PlatformState SYNTH = new PlatformState("SYNTH");
    public final static PlatformState IMPL = new PlatformState("IMPL");
    public final static PlatformState PRE_SYNTH = new PlatformState("PRE_SYNTH");
    public final static PlatformState UNSET = new PlatformState("UNSET");

    public final int swigValue() {
      return swigValue;
    }

    public String toString() {
      return swigName;
    }

    /**
     * First tries the code as an array index, which works when codes match positions: 2 gives
     * swigValues[2], PRE_SYNTH, whose code is 2. Otherwise it scans every entry; -1 fails the
     * range test, matches none in the scan, and ends in IllegalArgumentException.
     */
    public static PlatformState swigToEnum(int swigValue) {
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (int i = 0; i < swigValues.length; i++)
        if (swigValues[i].swigValue == swigValue)
          return swigValues[i];
      throw new IllegalArgumentException("No enum " + PlatformState.class + " with value " + swigValue);
    }

    /**
     * Takes the next counter value and advances it, so declaration order decides the code.
     */
    private PlatformState(String swigName) {
      this.swigName = swigName;
      this.swigValue = swigNext++;
    }

    /**
     * Uses an explicit code and restarts the counter just after it, so a following implicit
     * constant would get swigValue+1.
     */
    private PlatformState(String swigName, int swigValue) {
      this.swigName = swigName;
      this.swigValue = swigValue;
      swigNext = swigValue+1;
    }

    /**
     * Copies another constant's code, giving an alias that shares its value, and continues the
     * counter after it.
     */
    private PlatformState(String swigName, PlatformState swigEnum) {
      this.swigName = swigName;
      this.swigValue = swigEnum.swigValue;
      swigNext = this.swigValue+1;
    }

    /**
     * Must appear after the constants; declared earlier, it would capture nulls. Its order matches
     * the codes 0 to 3, which lets swigToEnum's index lookup succeed without scanning.
     */
    private static PlatformState[] swigValues = { SYNTH, IMPL, PRE_SYNTH, UNSET };
    /**
     * This initializer runs after the four constants, so it resets the counter to 0 only once they
     * have already taken codes 0 to 3.
     */
    private static int swigNext = 0;
    private final int swigValue;
    private final String swigName;
  }

  /**
   * Returns null on address 0; otherwise a non-owning handle to the new design IP instance.
   */
  public SWIGTYPE_p_HSDXDesignIPInstance addDesignIPInstance() {
    long cPtr = platform.SDXHardwarePlatform_addDesignIPInstance(swigCPtr);
    return (cPtr == 0) ? null : new SWIGTYPE_p_HSDXDesignIPInstance(cPtr, false);
  }

  public SWIGTYPE_p_HSTFwdIterT_HSDXDesignIPInstance_p_t createDesignIPInstanceIter() {
    long cPtr = platform.SDXHardwarePlatform_createDesignIPInstanceIter(swigCPtr);
    return (cPtr == 0) ? null : new SWIGTYPE_p_HSTFwdIterT_HSDXDesignIPInstance_p_t(cPtr, false);
  }

  /**
   * Built without a zero check, like getReconfigPartitions.
   */
  public SWIGTYPE_p_HSTVectorT_HSDXDesignIPInstance_p_t getDesignIPInstances() {
    return new SWIGTYPE_p_HSTVectorT_HSDXDesignIPInstance_p_t(platform.SDXHardwarePlatform_getDesignIPInstances(swigCPtr), false);
  }

  /**
   * Writes the platform through a caller-supplied JSONObjectWriter, passing only the writer's
   * address; nothing is returned to Java.
   */
  public void toJSON(JSONObjectWriter writer) {
    platform.SDXHardwarePlatform_toJSON(swigCPtr, JSONObjectWriter.getCPtr(writer));
  }

  public void addDesignIDs(SWIGTYPE_p_HHDFHwDef pHwDef) {
    platform.SDXHardwarePlatform_addDesignIDs(swigCPtr, SWIGTYPE_p_HHDFHwDef.getCPtr(pHwDef));
  }

  /**
   * Passes a type key, the path inside the archive and the source path, in that order, as three
   * strings.
   */
  public void archiveFile(String typeKey, String pathInArchive, String path) {
    platform.SDXHardwarePlatform_archiveFile(swigCPtr, typeKey, pathInArchive, path);
  }

  /**
   * Checks a vector of RM XSA paths in one call and returns a single boolean, not a result for
   * each path.
   */
  public boolean validateRmXsaFiles(SWIGTYPE_p_std__vectorT_std__string_t rmXsaPaths) {
    return platform.SDXHardwarePlatform_validateRmXsaFiles(swigCPtr, SWIGTYPE_p_std__vectorT_std__string_t.getCPtr(rmXsaPaths));
  }

  /**
   * Takes no argument; isHBMPresent below reads the resulting state.
   */
  public void setHBMPresent() {
    platform.SDXHardwarePlatform_setHBMPresent(swigCPtr);
  }

  public void updateHBMBankInfo(String bankName, boolean isAvailable) {
    platform.SDXHardwarePlatform_updateHBMBankInfo(swigCPtr, bankName, isAvailable);
  }

  /**
   * Writes the message to a wrapped std::ostream address, not to a Java stream.
   */
  public void issueNormalizeMemoryBanksMessage(SWIGTYPE_p_std__ostream ostream) {
    platform.SDXHardwarePlatform_issueNormalizeMemoryBanksMessage(swigCPtr, SWIGTYPE_p_std__ostream.getCPtr(ostream));
  }

  public boolean isHBMPresent() {
    return platform.SDXHardwarePlatform_isHBMPresent(swigCPtr);
  }

  /**
   * Reads partition data from the given file into the C++ object; afterwards hasAiePartitions and
   * getAiePartitions reflect what the platform recorded.
   */
  public void parseAIEPartitions(String file) {
    platform.SDXHardwarePlatform_parseAIEPartitions(swigCPtr, file);
  }

}
