/*
 * Exposes a native register record to the UI selection framework, with each accessor forwarding
 * the stored handle to packagerEngine and the Selectable methods answering from the native name
 * and the IP_REGISTER type. Wrappers built by the public constructors own their native object and
 * free it in delete, which finalize also calls. Wrappers returned by assign, getParentObj and
 * getAllRegisterParameter do not own their handles, and a fresh one is made on every call.
 */
package ui.data.coregen;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.collection.StringVector;

public class Register extends EnabledObject implements Selectable {
	private transient long swigCPtr;

	/**
	 * The view id is ignored, so every view sees the native name.
	 */
	public String getSelectableName(Object viewId) {
		return getName();
	}

	/**
	 * The base wrapper is given the handle as converted by Register_SWIGUpcast, while swigCPtr
	 * keeps the handle exactly as passed for this class's own calls.
	 */
	public Register(long cPtr, boolean cMemoryOwn) {
		super(packagerEngine.Register_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(Register obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	@Override
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				packagerEngine.delete_Register(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.IP_REGISTER;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean plainText) {
		String ret = getName();
		return ret;
	}

	public Register() {
		this(packagerEngine.new_Register__SWIG_0(), true);
	}

	public Register(String name) {
		this(packagerEngine.new_Register__SWIG_1(name), true);
	}

	public Register(Register rhs) {
		this(packagerEngine.new_Register__SWIG_2(Register.getCPtr(rhs)), true);
	}

	/**
	 * The returned wrapper does not own its handle, so dropping or deleting it frees nothing on
	 * the native side.
	 */
	public Register assign(Register rhs) {
		return new Register(packagerEngine.Register_assign(swigCPtr, Register.getCPtr(rhs)), false);
	}

	@Override
	public int getPackagerObjectType() {
		return packagerEngine.Register_getPackagerObjectType(swigCPtr);
	}

	/**
	 * Returns null when the native side reports handle 0 for the parent.
	 */
	public AddressBlock getParentObj() {
		long cPtr = packagerEngine.Register_getParentObj(swigCPtr);
		return (cPtr == 0) ? null : new AddressBlock(cPtr, false);
	}

	@Override
	public String getName() {
		return packagerEngine.Register_getName(swigCPtr);
	}

	public void setName(String val) {
		packagerEngine.Register_setName(swigCPtr, val);
	}

	@Override
	public String getDisplayName() {
		return packagerEngine.Register_getDisplayName(swigCPtr);
	}

	public void setDisplayName(String val) {
		packagerEngine.Register_setDisplayName(swigCPtr, val);
	}

	public String getDescription() {
		return packagerEngine.Register_getDescription(swigCPtr);
	}

	public void setDescription(String val) {
		packagerEngine.Register_setDescription(swigCPtr, val);
	}

	public void setDim(StringVector val) {
		packagerEngine.Register_setDim(swigCPtr, StringVector.getCPtr(val));
	}

	public int getSize() {
		return packagerEngine.Register_getSize(swigCPtr);
	}

	public void setSize(int val) {
		packagerEngine.Register_setSize(swigCPtr, val);
	}

	public String getAccess() {
		return packagerEngine.Register_getAccess(swigCPtr);
	}

	public void setAccess(String val) {
		packagerEngine.Register_setAccess(swigCPtr, val);
	}

	public String getResetValue() {
		return packagerEngine.Register_getResetValue(swigCPtr);
	}

	public void setResetValue(String val) {
		packagerEngine.Register_setResetValue(swigCPtr, val);
	}

	public RegisterParameterVector getAllRegisterParameter() {
		return new RegisterParameterVector(packagerEngine.Register_getAllRegisterParameter(swigCPtr), false);
	}

	public void evaluateXPathExpressions() {
		packagerEngine.Register_evaluateXPathExpressions(swigCPtr);
	}

}
