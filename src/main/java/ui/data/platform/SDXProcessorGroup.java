/*
 * Holds a processor group's CPU, OS, path, build-option and sysroot settings, with each getter and
 * setter passing the handle to a matching static method of platform and keeping no Java-side copy.
 * It extends JSONSerializable: the constructor gives the superclass an upcast handle and keeps the
 * original one for its own calls, and toJSON writes through a JSONObjectWriter handle. Groups
 * arrive non-owning from SDXProcessorGroupIter.next and go into SDXProcessorGroupVec.push_back by
 * handle.
 */
package ui.data.platform;

public class SDXProcessorGroup extends JSONSerializable {
	/**
	 * Handle in this class's own form; the superclass holds the upcast form, and each class uses
	 * its own.
	 */
	private transient long swigCPtr;

	public SDXProcessorGroup(long cPtr, boolean cMemoryOwn) {
		// The upcast has to run inside the super call's argument because nothing may come before
		// super; ownership is stored in the inherited swigCMemOwn.
		super(platform.SDXProcessorGroup_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(SDXProcessorGroup obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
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
	 * Allocates a new group and marks it owned, so the first delete on it throws
	 * UnsupportedOperationException.
	 */
	public SDXProcessorGroup() {
		this(platform.new_SDXProcessorGroup(), true);
	}

	public String getName() {
		return platform.SDXProcessorGroup_getName(swigCPtr);
	}

	public String getPrettyName() {
		return platform.SDXProcessorGroup_getPrettyName(swigCPtr);
	}

	public String getCpuType() {
		return platform.SDXProcessorGroup_getCpuType(swigCPtr);
	}

	public String getArch() {
		return platform.SDXProcessorGroup_getArch(swigCPtr);
	}

	public String getCpuInstance() {
		return platform.SDXProcessorGroup_getCpuInstance(swigCPtr);
	}

	public String getOSName() {
		return platform.SDXProcessorGroup_getOSName(swigCPtr);
	}

	/**
	 * Capitalised getter that pairs with setHypervisorGuest.
	 */
	public boolean IsHypervisorGuest() {
		return platform.SDXProcessorGroup_IsHypervisorGuest(swigCPtr);
	}

	public String getOSPrettyName() {
		return platform.SDXProcessorGroup_getOSPrettyName(swigCPtr);
	}

	/**
	 * Paths pass as a single String, not a list, both here and in the matching setters.
	 */
	public String getIncludePaths() {
		return platform.SDXProcessorGroup_getIncludePaths(swigCPtr);
	}

	public String getLibraryPaths() {
		return platform.SDXProcessorGroup_getLibraryPaths(swigCPtr);
	}

	public String getBSPIncludePaths() {
		return platform.SDXProcessorGroup_getBSPIncludePaths(swigCPtr);
	}

	public String getBSPLibraryPaths() {
		return platform.SDXProcessorGroup_getBSPLibraryPaths(swigCPtr);
	}

	public String getCompilerOptions() {
		return platform.SDXProcessorGroup_getCompilerOptions(swigCPtr);
	}

	public String getLinkerOptions() {
		return platform.SDXProcessorGroup_getLinkerOptions(swigCPtr);
	}

	public String getSysRoot() {
		return platform.SDXProcessorGroup_getSysRoot(swigCPtr);
	}

	/**
	 * Setters return nothing and keep no Java copy; the value exists only behind the handle.
	 */
	public void setName(String sName) {
		platform.SDXProcessorGroup_setName(swigCPtr, sName);
	}

	public void setPrettyName(String sDisplayName) {
		platform.SDXProcessorGroup_setPrettyName(swigCPtr, sDisplayName);
	}

	public void setCpuInstance(String sCpuInstance) {
		platform.SDXProcessorGroup_setCpuInstance(swigCPtr, sCpuInstance);
	}

	public void setCpuType(String sCpuType) {
		platform.SDXProcessorGroup_setCpuType(swigCPtr, sCpuType);
	}

	public void setArch(String sArch) {
		platform.SDXProcessorGroup_setArch(swigCPtr, sArch);
	}

	public void setOSName(String sOSName) {
		platform.SDXProcessorGroup_setOSName(swigCPtr, sOSName);
	}

	public void setOSPrettyName(String sOSPrettyName) {
		platform.SDXProcessorGroup_setOSPrettyName(swigCPtr, sOSPrettyName);
	}

	public void setIncludePaths(String sIncludePaths) {
		platform.SDXProcessorGroup_setIncludePaths(swigCPtr, sIncludePaths);
	}

	public void setLibraryPaths(String sLibraryPaths) {
		platform.SDXProcessorGroup_setLibraryPaths(swigCPtr, sLibraryPaths);
	}

	public void setBSPIncludePaths(String sIncludePaths) {
		platform.SDXProcessorGroup_setBSPIncludePaths(swigCPtr, sIncludePaths);
	}

	public void setBSPLibraryPaths(String sLibraryPaths) {
		platform.SDXProcessorGroup_setBSPLibraryPaths(swigCPtr, sLibraryPaths);
	}

	public void setCompilerOptions(String sCompOptions) {
		platform.SDXProcessorGroup_setCompilerOptions(swigCPtr, sCompOptions);
	}

	public void setLinkerOptions(String sLinkOptions) {
		platform.SDXProcessorGroup_setLinkerOptions(swigCPtr, sLinkOptions);
	}

	public void setSysRoot(String sSysRoot) {
		platform.SDXProcessorGroup_setSysRoot(swigCPtr, sSysRoot);
	}

	public void setHypervisorGuest(boolean bVal) {
		platform.SDXProcessorGroup_setHypervisorGuest(swigCPtr, bVal);
	}

	/**
	 * Overrides the superclass serializer. It passes this class's handle, not the upcast one, with
	 * the writer's handle, which is 0 for a null writer.
	 */
	@Override
	public void toJSON(JSONObjectWriter writer) {
		platform.SDXProcessorGroup_toJSON(swigCPtr, JSONObjectWriter.getCPtr(writer));
	}
}
