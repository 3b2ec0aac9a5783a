/*
 * Wraps a native register parameter: the public constructors create and own a native object, which
 * delete frees through packagerEngine before passing on to Parameter, while assign and
 * getParentObj hand back non-owning wrappers.
 */
package ui.data.coregen;

public class RegisterParameter extends Parameter {
	private transient long swigCPtr;

	/**
	 * Parameter receives the handle converted by RegisterParameter_SWIGUpcast; this class keeps
	 * the unconverted one for its own calls.
	 */
	public RegisterParameter(long cPtr, boolean cMemoryOwn) {
		super(packagerEngine.RegisterParameter_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(RegisterParameter obj) {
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
				packagerEngine.delete_RegisterParameter(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	public RegisterParameter() {
		this(packagerEngine.new_RegisterParameter__SWIG_0(), true);
	}

	public RegisterParameter(String name) {
		this(packagerEngine.new_RegisterParameter__SWIG_1(name), true);
	}

	public RegisterParameter(RegisterParameter rhs) {
		this(packagerEngine.new_RegisterParameter__SWIG_2(RegisterParameter.getCPtr(rhs)), true);
	}

	public RegisterParameter assign(RegisterParameter rhs) {
		return new RegisterParameter(packagerEngine.RegisterParameter_assign(swigCPtr, RegisterParameter.getCPtr(rhs)), false);
	}

	@Override
	public int getPackagerObjectType() {
		return packagerEngine.RegisterParameter_getPackagerObjectType(swigCPtr);
	}

	/**
	 * A new non-owning Register is built on each call, or null when the native side returns handle
	 * 0.
	 */
	public Register getParentObj() {
		long cPtr = packagerEngine.RegisterParameter_getParentObj(swigCPtr);
		return (cPtr == 0) ? null : new Register(cPtr, false);
	}

}
