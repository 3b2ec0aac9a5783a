/*
 * Wraps the native platform manager, which loads platforms from directories and hands them out. A
 * caller gets a manager from the static getGlobal or getGlobalNoInit, both non-owning. Instance
 * methods then set board repository paths and project type, add or remove platform directories,
 * and read platforms by name, into a caller-supplied SDXPlatformVector, or through an iterator.
 * Parsing error messages are read into a StringVector and reset separately. SDXProjectType
 * converts the project type between Java constants and the int passed to native code.
 */
package ui.data.platform;

public class SDXPlatformMgr {
	private transient long nativePtr;
	protected transient boolean nativeOwnsMemory;

	public SDXPlatformMgr(long cPtr, boolean cMemoryOwn) {
		nativeOwnsMemory = cMemoryOwn;
		nativePtr = cPtr;
	}

	public static long getCPtr(SDXPlatformMgr obj) {
		return(obj == null) ? 0 : obj.nativePtr;
	}

	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if(nativePtr != 0) {
			if(nativeOwnsMemory) {
				nativeOwnsMemory = false;
				platform.delete_SDXPlatformMgr(nativePtr);
			}
			nativePtr = 0;
		}
	}

	/**
	 * Wraps without ownership, so delete on the result only zeroes this wrapper's handle and never
	 * frees the manager. Returns null if the native side returns 0, and getGlobalNoInit wraps its
	 * result the same way.
	 */
	public static SDXPlatformMgr getGlobal() {
		long cPtr = platform.SDXPlatformMgr_getGlobal();
		return (cPtr == 0) ? null : new SDXPlatformMgr(cPtr, false);
	}

	public static SDXPlatformMgr getGlobalNoInit() {
		long cPtr = platform.SDXPlatformMgr_getGlobalNoInit();
		return (cPtr == 0) ? null : new SDXPlatformMgr(cPtr, false);
	}

	public static void getDefaultSdxPlatformDirs(StringVector platformDirs) {
		platform.SDXPlatformMgr_getDefaultSdxPlatformDirs(StringVector.getCPtr(platformDirs));
	}

	public void setBoardRepoPaths(StringVector boardRepoPaths) {
		platform.SDXPlatformMgr_setBoardRepoPaths(nativePtr, StringVector.getCPtr(boardRepoPaths));
	}

	/**
	 * Sends the constant's int from swigValue. A null type throws NullPointerException here,
	 * before any native call.
	 */
	public void setProjectType(SDXProjectType type) {
		platform.SDXPlatformMgr_setProjectType(nativePtr, type.swigValue());
	}

	/**
	 * Both overloads return the native call's boolean. The second overload also passes an xpfm
	 * base name along with the directories.
	 */
	public boolean addPlatformsFromDirs(StringVector platformDirs) {
		return platform.SDXPlatformMgr_addPlatformsFromDirs__SWIG_0(nativePtr, StringVector.getCPtr(platformDirs));
	}

	public boolean addPlatformsFromDirs(String sXpfmBaseName, StringVector platformDirs) {
		return platform.SDXPlatformMgr_addPlatformsFromDirs__SWIG_1(nativePtr, sXpfmBaseName, StringVector.getCPtr(platformDirs));
	}

	public void removePlatformsFromDirs(StringVector platformDirs) {
		platform.SDXPlatformMgr_removePlatformsFromDirs(nativePtr, StringVector.getCPtr(platformDirs));
	}

	public void removeHardwareHandoffFromDirs(StringVector platformDirs, SDXHardwarePlatformVector platforms) {
		platform.SDXPlatformMgr_removeHardwareHandoffFromDirs(nativePtr, StringVector.getCPtr(platformDirs), SDXHardwarePlatformVector.getCPtr(platforms));
	}

	public void clearAllPlatforms() {
		platform.SDXPlatformMgr_clearAllPlatforms(nativePtr);
	}

	public void clearParsingErrorMsgs() {
		platform.SDXPlatformMgr_clearParsingErrorMsgs(nativePtr);
	}

	public void getParsingErrorMsgs(StringVector parsingErrMsgs) {
		platform.SDXPlatformMgr_getParsingErrorMsgs(nativePtr, StringVector.getCPtr(parsingErrMsgs));
	}

	/**
	 * The returned iterator does not own its handle, so deleting it frees nothing. A 0 handle
	 * gives null.
	 */
	public SDXPlatformIter createPlatformIter() {
		long cPtr = platform.SDXPlatformMgr_createPlatformIter(nativePtr);
		return (cPtr == 0) ? null : new SDXPlatformIter(cPtr, false);
	}

	public SDXPlatform getPlatform(String sName) {
		long cPtr = platform.SDXPlatformMgr_getPlatform(nativePtr, sName);
		return (cPtr == 0) ? null : new SDXPlatform(cPtr, false);
	}

	public void getPlatforms(SDXPlatformVector sdxPlatformVec) {
		platform.SDXPlatformMgr_getPlatforms(nativePtr, SDXPlatformVector.getCPtr(sdxPlatformVec));
	}

	public void getUnifiedPlatforms(SDXPlatformVector sdxPlatformVec) {
		platform.SDXPlatformMgr_getUnifiedPlatforms(nativePtr, SDXPlatformVector.getCPtr(sdxPlatformVec));
	}

	public void getSDXPlatforms(SDXPlatformVector sdxPlatformVec) {
		platform.SDXPlatformMgr_getSDXPlatforms(nativePtr, SDXPlatformVector.getCPtr(sdxPlatformVec));
	}

	public void getDSAPlatforms(SDXPlatformVector sdxPlatformVec) {
		platform.SDXPlatformMgr_getDSAPlatforms(nativePtr, SDXPlatformVector.getCPtr(sdxPlatformVec));
	}

	/**
	 * The caller supplies the platforms vector, and bFilterDups is passed straight through to the
	 * native call.
	 */
	public void getHardwarePlatformsFromDirs(StringVector platformDirs, SDXHardwarePlatformVector platforms, boolean bFilterDups) {
		platform.SDXPlatformMgr_getHardwarePlatformsFromDirs(nativePtr, StringVector.getCPtr(platformDirs), SDXHardwarePlatformVector.getCPtr(platforms), bFilterDups);
	}

	public int getNumPlatforms() {
		return platform.SDXPlatformMgr_getNumPlatforms(nativePtr);
	}

	public int getNumOrphanedHandoffs() {
		return platform.SDXPlatformMgr_getNumOrphanedHandoffs(nativePtr);
	}

	public String getProjectTypeAsStr() {
		return platform.SDXPlatformMgr_getProjectTypeAsStr(nativePtr);
	}

	/**
	 * Converts the native int back through swigToEnum, which throws IllegalArgumentException if no
	 * constant has that value.
	 */
	public SDXProjectType getProjectTypeAsEnumVal() {
		return SDXProjectType.swigToEnum(platform.SDXPlatformMgr_getProjectTypeAsEnumVal(nativePtr));
	}

	public void getBoardRepoPaths(StringVector boardRepoDirs) {
		platform.SDXPlatformMgr_getBoardRepoPaths(nativePtr, StringVector.getCPtr(boardRepoDirs));
	}

	public SWIGTYPE_p_HBOBoardCDataManager getBoardDataMgr() {
		long cPtr = platform.SDXPlatformMgr_getBoardDataMgr(nativePtr);
		return (cPtr == 0) ? null : new SWIGTYPE_p_HBOBoardCDataManager(cPtr, false);
	}

	/**
	 * Enum-like class in which each constant carries a name and an int value. The int is what
	 * crosses to native code.
	 */
	public final static class SDXProjectType {
		/**
		 * Declaration order sets the values. When these run, nextValue is still its default 0
		 * because its initializer appears later, so PT_SDX gets 0, PT_PLATFORM 1 and PT_UNKNOWN 2.
		 * The later initializer then resets nextValue to 0. Reordering these constants changes the
		 * ints sent to native code.
		 */
		public final static SDXProjectType PT_SDX = new SDXProjectType("PT_SDX");
		public final static SDXProjectType PT_PLATFORM = new SDXProjectType("PT_PLATFORM");
		public final static SDXProjectType PT_UNKNOWN = new SDXProjectType("PT_UNKNOWN");

		public final int swigValue() {
			return value;
		}

		public String toString() {
			return name;
		}

		/**
		 * Fast path: when a value equals its position, as 0, 1 and 2 do here, allValues[value] is
		 * returned directly. Otherwise a linear scan searches, and an unmatched value such as 5 or
		 * -1 throws.
		 */
		public static SDXProjectType swigToEnum(int value) {
			if((value < allValues.length) && (value >= 0) && (allValues[value].value == value))
				return allValues[value];
			for(int i = 0; i < allValues.length; i++)
				if(allValues[i].value == value)
					return allValues[i];
			throw new IllegalArgumentException("No enum " + SDXProjectType.class + " with value " + value);
		}

		private SDXProjectType(String name) {
			this.name = name;
			value = nextValue++;
		}

		private SDXProjectType(String name, int value) {
			this.name = name;
			this.value = value;
			nextValue = value+1;
		}

		private SDXProjectType(String name, SDXProjectType enumValue) {
			this.name = name;
			value = enumValue.value;
			nextValue = value+1;
		}

		/**
		 * Listed in value order so that the index lookup in swigToEnum finds each constant
		 * directly.
		 */
		private static SDXProjectType[] allValues = { PT_SDX, PT_PLATFORM, PT_UNKNOWN };
		private static int nextValue = 0;
		private final int value;
		private final String name;
	}

}
