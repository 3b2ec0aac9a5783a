/*
 * Wraps a native object that carries enablement settings: presence, resolve type, value,
 * dependency, and Tcl and basic expressions. Each setting has a getter and setter pair that
 * forwards swigCPtr to packagerEngine. The ConfiguredObject base receives the upcast address, and
 * delete frees this level first, then lets the base release its view. Comparison runs through
 * equal and notEqual on the native side, not through Java equals.
 */
package ui.data.coregen;

public class EnabledObject extends ConfiguredObject {
	private transient long swigCPtr;

	public EnabledObject(long cPtr, boolean cMemoryOwn) {
		super(packagerEngine.EnabledObject_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(EnabledObject obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	@Override
	public synchronized void delete() {
		// The owner flag is cleared before the native delete so that a repeated call or the
		// finalizer cannot free the object twice.
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				packagerEngine.delete_EnabledObject(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	public EnabledObject assign(EnabledObject obj) {
		// The returned wrapper does not own its native object, so its delete skips
		// delete_EnabledObject.
		return new EnabledObject(packagerEngine.EnabledObject_assign(swigCPtr, EnabledObject.getCPtr(obj)), false);
	}

	public boolean equal(EnabledObject obj) {
		// A null argument is passed as address 0, and the native side decides how that compares.
		return packagerEngine.EnabledObject_equal(swigCPtr, EnabledObject.getCPtr(obj));
	}

	public boolean notEqual(EnabledObject obj) {
		return packagerEngine.EnabledObject_notEqual(swigCPtr, EnabledObject.getCPtr(obj));
	}

	public String getEnablementPresence() {
		return packagerEngine.EnabledObject_getEnablementPresence(swigCPtr);
	}

	public void setEnablementPresence(String val) {
		packagerEngine.EnabledObject_setEnablementPresence(swigCPtr, val);
	}

	public String getEnablementResolveType() {
		return packagerEngine.EnabledObject_getEnablementResolveType(swigCPtr);
	}

	public void setEnablementResolveType(String val) {
		packagerEngine.EnabledObject_setEnablementResolveType(swigCPtr, val);
	}

	public boolean getEnablementValue() {
		return packagerEngine.EnabledObject_getEnablementValue(swigCPtr);
	}

	public void setEnablementValue(boolean val) {
		packagerEngine.EnabledObject_setEnablementValue(swigCPtr, val);
	}

	public String getEnablementDependency() {
		return packagerEngine.EnabledObject_getEnablementDependency(swigCPtr);
	}

	public void setEnablementDependency(String val) {
		packagerEngine.EnabledObject_setEnablementDependency(swigCPtr, val);
	}

	public String getEnablementTclExpr() {
		return packagerEngine.EnabledObject_getEnablementTclExpr(swigCPtr);
	}

	public void setEnablementTclExpr(String val) {
		packagerEngine.EnabledObject_setEnablementTclExpr(swigCPtr, val);
	}

	public String getEnablementBasicExpr() {
		return packagerEngine.EnabledObject_getEnablementBasicExpr(swigCPtr);
	}

	public void setEnablementBasicExpr(String val) {
		packagerEngine.EnabledObject_setEnablementBasicExpr(swigCPtr, val);
	}

}
