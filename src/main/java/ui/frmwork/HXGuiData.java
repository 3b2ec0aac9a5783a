/*
 * Wraps a data element built from a template object and a layout flag. It lets callers read and
 * change its default-UI and wizard-mode flags, create a default view from a parameter map,
 * register parameter elements and look them up by name. Every call forwards swigCPtr to
 * xguifrmwrki. The template and parameter wrappers it returns do not own their objects, but the
 * string vector it returns owns its copy.
 */
package ui.frmwork;

import ui.data.common.collection.StdStringVector;

public class HXGuiData extends HXGuiCommonParent {
	private transient long swigCPtr;

	public HXGuiData(long cPtr, boolean cMemoryOwn) {
		// The parent gets the upcast handle; this class keeps the original one for its own calls.
		super(xguifrmwrki.HXGuiData_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(HXGuiData obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			// Ownership is dropped before destroying, so repeated delete calls destroy at most
			// once.
			if (swigCMemOwn) {
				swigCMemOwn = false;
				xguifrmwrki.delete_HXGuiData(swigCPtr);
			}
			swigCPtr = 0;
		}
		// This runs even when swigCPtr was already zero, so the parent's handle is released too.
		super.delete();
	}

	public HXGuiData(HXGUIObject templateObj, boolean layout) {
		// A null template is sent as handle zero, and the new data element is owned by this
		// wrapper.
		this(xguifrmwrki.new_HXGuiData(HXGUIObject.getCPtr(templateObj), layout), true);
	}

	public int getElementType() {
		return xguifrmwrki.HXGuiData_getElementType(swigCPtr);
	}

	public boolean getDefaultUI() {
		return xguifrmwrki.HXGuiData_getDefaultUI(swigCPtr);
	}

	public void setDefaultUI(boolean val) {
		xguifrmwrki.HXGuiData_setDefaultUI(swigCPtr, val);
	}

	public HXGUIObject getTemplate() {
		long cPtr = xguifrmwrki.HXGuiData_getTemplate(swigCPtr);
		// A zero handle yields null. Otherwise the wrapper has ownership false, so deleting it
		// leaves the template alive.
		return (cPtr == 0) ? null
				: new HXGUIObject(cPtr, false);
	}

	public void createDefaultView(
			SWIGTYPE_p_std__mapT_std__string_HXGUIParameter_p_t paramsMap) {
		xguifrmwrki.HXGuiData_createDefaultView(swigCPtr,
				SWIGTYPE_p_std__mapT_std__string_HXGUIParameter_p_t
						.getCPtr(paramsMap));
	}

	public boolean isParamAdded(String name) {
		return xguifrmwrki.HXGuiData_isParamAdded(swigCPtr, name);
	}

	public void addParamToGUI(HXGuiParam guiElem) {
		xguifrmwrki.HXGuiData_addParamToGUI(swigCPtr,
				HXGuiParam.getCPtr(guiElem));
	}

	public HXGuiParam getGuiParam(String pname) {
		long cPtr = xguifrmwrki.HXGuiData_getGuiParam(swigCPtr, pname);
		// Returns null when no parameter matches pname (handle zero). A non-null result does not
		// own the parameter element.
		return (cPtr == 0) ? null : new HXGuiParam(cPtr, false);
	}

	public boolean isWizardMode() {
		return xguifrmwrki.HXGuiData_isWizardMode(swigCPtr);
	}

	public void setWizardMode(boolean mode) {
		xguifrmwrki.HXGuiData_setWizardMode(swigCPtr, mode);
	}

	public StdStringVector getInvalidPageAndErrorMessage() {
		// The vector wrapper is created with ownership true, so the caller's wrapper is
		// responsible for releasing it.
		return new StdStringVector(
				xguifrmwrki.HXGuiData_getInvalidPageAndErrorMessage(swigCPtr),
				true);
	}

}
