/*
 * Wraps a native platform-engine object behind a long handle and forwards each query method to a
 * static method of the platform class, passing that handle first. A wrapper either adopts an
 * existing handle, with a flag saying whether it frees it, or asks the platform class to build a
 * new native object and then owns it. delete releases owned native memory at most once and zeroes
 * the handle, and finalize calls delete as a fallback. Many queries fill a caller-supplied
 * StringVector instead of returning a list. Queries that return objects wrap them without
 * ownership.
 */
package ui.data.platform;

public class SDXPlatformEngineHelper {
	/**
	 * Handle to the native object, where zero means none or already deleted. delete relies on that
	 * to stay repeatable, and query methods called after delete pass zero to the platform class.
	 */
	private transient long nativePtr;
	/**
	 * True only while this wrapper must free the native object. delete clears it before freeing,
	 * so a second delete or the finalizer cannot free the same memory again.
	 */
	protected transient boolean nativeOwnsMemory;

	/**
	 * Adopts a handle as is. Pass false for cMemoryOwn when something else owns the native object,
	 * as getPlatform and the system-config getters do for the wrappers they return.
	 */
	public SDXPlatformEngineHelper(long cPtr, boolean cMemoryOwn) {
		nativeOwnsMemory = cMemoryOwn;
		nativePtr = cPtr;
	}

	/**
	 * Exposes the raw handle so this object can be passed to other native calls. A null wrapper
	 * gives 0, so callers such as the constructors below need no null check of their own.
	 */
	public static long getCPtr(SDXPlatformEngineHelper obj) {
		return(obj == null) ? 0 : obj.nativePtr;
	}

	/**
	 * Runs delete when the garbage collector reclaims the wrapper, so owned native memory is freed
	 * even if delete was never called explicitly.
	 */
	protected void finalize() {
		delete();
	}

	/**
	 * Synchronized so an explicit delete and the finalizer cannot both see a nonzero owned handle
	 * and free it twice. A borrowed handle is only forgotten, not freed. The handle is zeroed in
	 * both cases, so a later delete does nothing.
	 */
	public synchronized void delete() {
		if(nativePtr != 0) {
			if(nativeOwnsMemory) {
				nativeOwnsMemory = false;
				platform.delete_SDXPlatformEngineHelper(nativePtr);
			}
			nativePtr = 0;
		}
	}

	/**
	 * Builds a new native helper from an xpfm base name or path plus the platform-directory and
	 * board-repository vectors, and owns it through the true flag. A null vector is passed as
	 * handle 0.
	 */
	public SDXPlatformEngineHelper(String xpfmBaseNameOrPath, StringVector platformDirs, StringVector boardRepoPaths) {
		this(platform.new_SDXPlatformEngineHelper__SWIG_0(xpfmBaseNameOrPath, StringVector.getCPtr(platformDirs), StringVector.getCPtr(boardRepoPaths)), true);
	}

	/**
	 * Builds an owned native helper around an existing SDXPlatform, which is passed by handle, so
	 * a null platform becomes 0.
	 */
	public SDXPlatformEngineHelper(SDXPlatform pPlatform) {
		this(platform.new_SDXPlatformEngineHelper__SWIG_1(SDXPlatform.getCPtr(pPlatform)), true);
	}

	/**
	 * Wraps the native result without ownership, so deleting the returned SDXPlatform never frees
	 * it. A 0 handle yields null rather than a wrapper around zero.
	 */
	public SDXPlatform getPlatform() {
		long cPtr = platform.SDXPlatformEngineHelper_getPlatform(nativePtr);
		return (cPtr == 0) ? null : new SDXPlatform(cPtr, false);
	}

	public boolean isValid() {
		return platform.SDXPlatformEngineHelper_isValid(nativePtr);
	}

	public boolean isUnifiedPlatform() {
		return platform.SDXPlatformEngineHelper_isUnifiedPlatform(nativePtr);
	}

	public boolean isExpandablePlatform() {
		return platform.SDXPlatformEngineHelper_isExpandablePlatform(nativePtr);
	}

	public boolean isFixedPlatform() {
		return platform.SDXPlatformEngineHelper_isFixedPlatform(nativePtr);
	}

	public boolean isPartialPlatform() {
		return platform.SDXPlatformEngineHelper_isPartialPlatform(nativePtr);
	}

	public boolean isProcessorGroupRelevant() {
		return platform.SDXPlatformEngineHelper_isProcessorGroupRelevant(nativePtr);
	}

	public boolean isLinuxRootFSPathRelevant() {
		return platform.SDXPlatformEngineHelper_isLinuxRootFSPathRelevant(nativePtr);
	}

	public boolean isQemuSupported(String sysConfigPrettyName) {
		return platform.SDXPlatformEngineHelper_isQemuSupported(nativePtr, sysConfigPrettyName);
	}

	public boolean hasBootImg() {
		return platform.SDXPlatformEngineHelper_hasBootImg(nativePtr);
	}

	public boolean supportsMultipleRuntimes() {
		return platform.SDXPlatformEngineHelper_supportsMultipleRuntimes(nativePtr);
	}

	public boolean hasSimContent() {
		return platform.SDXPlatformEngineHelper_hasSimContent(nativePtr);
	}

	public String getFpgaPart() {
		return platform.SDXPlatformEngineHelper_getFpgaPart(nativePtr);
	}

	public String getFpgaPartAsFields() {
		return platform.SDXPlatformEngineHelper_getFpgaPartAsFields(nativePtr);
	}

	/**
	 * Writes its results into strVec instead of returning them, so the caller creates the vector
	 * and reads it afterwards. This variant takes a configuration name, and
	 * getRuntimesByPrettyName takes a pretty name.
	 */
	public void getRuntimes(String sConfigName, StringVector strVec) {
		platform.SDXPlatformEngineHelper_getRuntimes(nativePtr, sConfigName, StringVector.getCPtr(strVec));
	}

	public void getRuntimesByPrettyName(String sConfigPrettyName, StringVector strVec) {
		platform.SDXPlatformEngineHelper_getRuntimesByPrettyName(nativePtr, sConfigPrettyName, StringVector.getCPtr(strVec));
	}

	public int getNumRuntimes(String sConfigPrettyName) {
		return platform.SDXPlatformEngineHelper_getNumRuntimes(nativePtr, sConfigPrettyName);
	}

	/**
	 * Takes system configuration, processor group and OS names and returns the result as a single
	 * string rather than filling a StringVector. getLibraryPaths takes the same three arguments.
	 */
	public String getIncludePaths(String sSysConfigName, String sProcessorGrpName, String sOSName) {
		return platform.SDXPlatformEngineHelper_getIncludePaths(nativePtr, sSysConfigName, sProcessorGrpName, sOSName);
	}

	public String getLibraryPaths(String sSysConfigName, String sProcessorGrpName, String sOSName) {
		return platform.SDXPlatformEngineHelper_getLibraryPaths(nativePtr, sSysConfigName, sProcessorGrpName, sOSName);
	}

	/**
	 * Like getPlatform, the returned SDXSystemConfig is borrowed and a 0 handle gives null.
	 * getSystemConfigByName follows the same rule.
	 */
	public SDXSystemConfig getDefaultSystemConfig() {
		long cPtr = platform.SDXPlatformEngineHelper_getDefaultSystemConfig(nativePtr);
		return (cPtr == 0) ? null : new SDXSystemConfig(cPtr, false);
	}

	public SDXSystemConfig getSystemConfigByName(String sConfigName) {
		long cPtr = platform.SDXPlatformEngineHelper_getSystemConfigByName(nativePtr, sConfigName);
		return (cPtr == 0) ? null : new SDXSystemConfig(cPtr, false);
	}

	public String getVendor() {
		return platform.SDXPlatformEngineHelper_getVendor(nativePtr);
	}

	public String getLibrary() {
		return platform.SDXPlatformEngineHelper_getLibrary(nativePtr);
	}

	public String getName() {
		return platform.SDXPlatformEngineHelper_getName(nativePtr);
	}

	public String getVersion() {
		return platform.SDXPlatformEngineHelper_getVersion(nativePtr);
	}

	public String getDeviceName() {
		return platform.SDXPlatformEngineHelper_getDeviceName(nativePtr);
	}

	public String getPlatformDir() {
		return platform.SDXPlatformEngineHelper_getPlatformDir(nativePtr);
	}

	public String getPlatformFile() {
		return platform.SDXPlatformEngineHelper_getPlatformFile(nativePtr);
	}

	/**
	 * Fills the caller's vector with target categories. The other void getters taking a
	 * StringVector work the same way, writing into the vector passed by handle.
	 */
	public void getTargetCategories(StringVector strVec) {
		platform.SDXPlatformEngineHelper_getTargetCategories(nativePtr, StringVector.getCPtr(strVec));
	}

	/**
	 * Fills two caller-supplied vectors, one for clock names and one for frequencies.
	 * getAllResources fills names and totals in the same two-vector way.
	 */
	public void getAllClockFrequencies(StringVector clkNames, StringVector clkFreqs) {
		platform.SDXPlatformEngineHelper_getAllClockFrequencies(nativePtr, StringVector.getCPtr(clkNames), StringVector.getCPtr(clkFreqs));
	}

	public void getCpuClockNames(StringVector strVec) {
		platform.SDXPlatformEngineHelper_getCpuClockNames(nativePtr, StringVector.getCPtr(strVec));
	}

	public void getAllResources(StringVector resNames, StringVector resTotal) {
		platform.SDXPlatformEngineHelper_getAllResources(nativePtr, StringVector.getCPtr(resNames), StringVector.getCPtr(resTotal));
	}

	public void getSystemClockNames(StringVector strVec) {
		platform.SDXPlatformEngineHelper_getSystemClockNames(nativePtr, StringVector.getCPtr(strVec));
	}

	public String getBoardId() {
		return platform.SDXPlatformEngineHelper_getBoardId(nativePtr);
	}

	public int getBRAMCount() {
		return platform.SDXPlatformEngineHelper_getBRAMCount(nativePtr);
	}

	public int getDSPCount() {
		return platform.SDXPlatformEngineHelper_getDSPCount(nativePtr);
	}

	public int getFFCount() {
		return platform.SDXPlatformEngineHelper_getFFCount(nativePtr);
	}

	public int getLUTCount() {
		return platform.SDXPlatformEngineHelper_getLUTCount(nativePtr);
	}

	public int getURAMCount() {
		return platform.SDXPlatformEngineHelper_getURAMCount(nativePtr);
	}

	public int getNumDDRs() {
		return platform.SDXPlatformEngineHelper_getNumDDRs(nativePtr);
	}

	public int getNumComputeUnits() {
		return platform.SDXPlatformEngineHelper_getNumComputeUnits(nativePtr);
	}

	public String getMemType() {
		return platform.SDXPlatformEngineHelper_getMemType(nativePtr);
	}

	public String getMemSize() {
		return platform.SDXPlatformEngineHelper_getMemSize(nativePtr);
	}

	public String getClockFrequency(String clockName) {
		return platform.SDXPlatformEngineHelper_getClockFrequency(nativePtr, clockName);
	}

	public String getDefaultClockFrequency() {
		return platform.SDXPlatformEngineHelper_getDefaultClockFrequency(nativePtr);
	}

	public String getDefaultClockId() {
		return platform.SDXPlatformEngineHelper_getDefaultClockId(nativePtr);
	}

	public String getFpgaDevice() {
		return platform.SDXPlatformEngineHelper_getFpgaDevice(nativePtr);
	}

	/**
	 * Looks up a frequency by integer index, while getClockFrequency takes a clock name.
	 */
	public String getPlatformFrequency(int index) {
		return platform.SDXPlatformEngineHelper_getPlatformFrequency(nativePtr, index);
	}

	public String getClockId(String clockName) {
		return platform.SDXPlatformEngineHelper_getClockId(nativePtr, clockName);
	}

	public void getBoardImgZipEntries(StringVector strVec) {
		platform.SDXPlatformEngineHelper_getBoardImgZipEntries(nativePtr, StringVector.getCPtr(strVec));
	}

	public boolean hasDimmConnectors() {
		return platform.SDXPlatformEngineHelper_hasDimmConnectors(nativePtr);
	}

	public void getDimmConnectors(StringVector connectorVec) {
		platform.SDXPlatformEngineHelper_getDimmConnectors(nativePtr, StringVector.getCPtr(connectorVec));
	}

	/**
	 * Passes both vector handles to one native call. dimmConnectors is the connector list and
	 * connectedConnectors is the second vector, as the parameter names state.
	 */
	public void getConnectedDimmConnectors(StringVector dimmConnectors, StringVector connectedConnectors) {
		platform.SDXPlatformEngineHelper_getConnectedDimmConnectors(nativePtr, StringVector.getCPtr(dimmConnectors), StringVector.getCPtr(connectedConnectors));
	}

	public String getConnectorDisplayName(String connName) {
		return platform.SDXPlatformEngineHelper_getConnectorDisplayName(nativePtr, connName);
	}

	public String getPlatformBoardRepo() {
		return platform.SDXPlatformEngineHelper_getPlatformBoardRepo(nativePtr);
	}

	/**
	 * Board repository paths are set, read back into a caller vector, and cleared through
	 * setBoardRepoPaths, getBoardRepoPaths and clearBoardRepoPaths on this helper's own native
	 * object.
	 */
	public void setBoardRepoPaths(StringVector boardRepoPaths) {
		platform.SDXPlatformEngineHelper_setBoardRepoPaths(nativePtr, StringVector.getCPtr(boardRepoPaths));
	}

	public void getBoardRepoPaths(StringVector boardRepoPaths) {
		platform.SDXPlatformEngineHelper_getBoardRepoPaths(nativePtr, StringVector.getCPtr(boardRepoPaths));
	}

	public void clearBoardRepoPaths() {
		platform.SDXPlatformEngineHelper_clearBoardRepoPaths(nativePtr);
	}

	public String getBoardConnectionsString() {
		return platform.SDXPlatformEngineHelper_getBoardConnectionsString(nativePtr);
	}

	public String getLockedBoardConnectionsString() {
		return platform.SDXPlatformEngineHelper_getLockedBoardConnectionsString(nativePtr);
	}

	public String getUnlockedBoardConnectionsString() {
		return platform.SDXPlatformEngineHelper_getUnlockedBoardConnectionsString(nativePtr);
	}

	public void getLockedDimmConnectors(StringVector dimmConnectors) {
		platform.SDXPlatformEngineHelper_getLockedDimmConnectors(nativePtr, StringVector.getCPtr(dimmConnectors));
	}

	/**
	 * Takes one connector name and fills compatConnectors with the native answer.
	 */
	public void getCompatibleConnectors(String dimmConnector, StringVector compatConnectors) {
		platform.SDXPlatformEngineHelper_getCompatibleConnectors(nativePtr, dimmConnector, StringVector.getCPtr(compatConnectors));
	}

	public void getValidSLRNames(StringVector validSLRNames) {
		platform.SDXPlatformEngineHelper_getValidSLRNames(nativePtr, StringVector.getCPtr(validSLRNames));
	}

	public String getInterfaceDesc() {
		return platform.SDXPlatformEngineHelper_getInterfaceDesc(nativePtr);
	}

	public String getDescription() {
		return platform.SDXPlatformEngineHelper_getDescription(nativePtr);
	}

	public String getSoftwarePlatformFile() {
		return platform.SDXPlatformEngineHelper_getSoftwarePlatformFile(nativePtr);
	}

	public String getUniqueName() {
		return platform.SDXPlatformEngineHelper_getUniqueName(nativePtr);
	}

	public String getPlatformBaseName() {
		return platform.SDXPlatformEngineHelper_getPlatformBaseName(nativePtr);
	}

	public boolean isUnified() {
		return platform.SDXPlatformEngineHelper_isUnified(nativePtr);
	}

	public String getHostArch() {
		return platform.SDXPlatformEngineHelper_getHostArch(nativePtr);
	}

	public boolean isSystemConfigSupported(String sSysConfigName) {
		return platform.SDXPlatformEngineHelper_isSystemConfigSupported(nativePtr, sSysConfigName);
	}

	public boolean isRuntimeSupported(String sRuntime) {
		return platform.SDXPlatformEngineHelper_isRuntimeSupported(nativePtr, sRuntime);
	}

	/**
	 * Returns a long from the native call while also filling sysConfigNames. libType is passed
	 * through unchanged as a string.
	 */
	public long getSysConfigNames(StringVector sysConfigNames, String libType) {
		return platform.SDXPlatformEngineHelper_getSysConfigNames(nativePtr, StringVector.getCPtr(sysConfigNames), libType);
	}

	public boolean isMemoryResourceIndexed() {
		return platform.SDXPlatformEngineHelper_isMemoryResourceIndexed(nativePtr);
	}

	/**
	 * Memory queries come in two groups: these count or list memory types, and the ones below
	 * address a single memory by type string plus a which number.
	 */
	public long getUniqueMemoryTypeCount() {
		return platform.SDXPlatformEngineHelper_getUniqueMemoryTypeCount(nativePtr);
	}

	public long getUniqueMemoryTypeStrings(StringVector memoryTypeStrings) {
		return platform.SDXPlatformEngineHelper_getUniqueMemoryTypeStrings(nativePtr, StringVector.getCPtr(memoryTypeStrings));
	}

	public long getMemoryTypeCount(String memoryType) {
		return platform.SDXPlatformEngineHelper_getMemoryTypeCount(nativePtr, memoryType);
	}

	/**
	 * Takes a memory type string and a which number passed as a long. getMemorySize and
	 * getMemorySLR use the same pair of arguments.
	 */
	public long getMemoryIndex(String memoryType, long which) {
		return platform.SDXPlatformEngineHelper_getMemoryIndex(nativePtr, memoryType, which);
	}

	public String getMemorySize(String memoryType, long which) {
		return platform.SDXPlatformEngineHelper_getMemorySize(nativePtr, memoryType, which);
	}

	public String getMemorySLR(String memoryType, long which) {
		return platform.SDXPlatformEngineHelper_getMemorySLR(nativePtr, memoryType, which);
	}

}
