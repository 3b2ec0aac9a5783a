/*
 * Lock state of an IP instance, which IPInst.getLock returns as a non-owning wrapper. Each allow
 * or has query passes the stored pointer to coregeni and returns its boolean answer unchanged.
 * There is no finalizer, so nothing here frees the native lock.
 */
package ui.data.coregen;

public class IPInstLock {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public IPInstLock(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(IPInstLock obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@SuppressWarnings("deprecation")
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				throw new UnsupportedOperationException("C++ destructor does not have public access");
			}
			swigCPtr = 0;
		}
	}

	public boolean allowParameterize() {
		return coregeni.IPInstLock_allowParameterize(swigCPtr);
	}

	public boolean allowCustomize() {
		return coregeni.IPInstLock_allowCustomize(swigCPtr);
	}

	public boolean allowOpenExampleProject() {
		return coregeni.IPInstLock_allowOpenExampleProject(swigCPtr);
	}

	public boolean allowRunCustomizer() {
		return coregeni.IPInstLock_allowRunCustomizer(swigCPtr);
	}

	public boolean allowUpgrade(boolean bIgnoreUserLocked) {
		// The flag is forwarded unchanged to the native upgrade check.
		return coregeni.IPInstLock_allowUpgrade(swigCPtr, bIgnoreUserLocked);
	}

	public boolean allowElaborate() {
		return coregeni.IPInstLock_allowElaborate(swigCPtr);
	}

	public boolean allowGenerate() {
		return coregeni.IPInstLock_allowGenerate(swigCPtr);
	}

	public boolean allowReset() {
		return coregeni.IPInstLock_allowReset(swigCPtr);
	}

	public boolean allowManagementChanges() {
		return coregeni.IPInstLock_allowManagementChanges(swigCPtr);
	}

	public boolean allowSynthFlowChanges() {
		return coregeni.IPInstLock_allowSynthFlowChanges(swigCPtr);
	}

	public boolean allowOutDirChanges() {
		return coregeni.IPInstLock_allowOutDirChanges(swigCPtr);
	}

	public boolean hasCustomComponent() {
		return coregeni.IPInstLock_hasCustomComponent(swigCPtr);
	}



	public boolean parentCanUpgrade() {
		return coregeni.IPInstLock_parentCanUpgrade(swigCPtr);
	}



}
