/*
 * Wraps a native address-block parameter, handing Parameter the pointer from
 * AddressBlockParameter_SWIGUpcast. The no-arg, name and copy constructors create native objects
 * owned by the wrapper, which delete frees through delete_AddressBlockParameter, either when
 * called or from finalize. assign and getParentObj return unowned wrappers.
 */
package ui.data.coregen;

// ---- AddressBlockParameter   ------

public class AddressBlockParameter extends Parameter {
	private transient long            swigCPtr;
	/// constructor
	public AddressBlockParameter(long cPtr, boolean cMemoryOwn) {
		super(packagerEngine.AddressBlockParameter_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}
	/// get pointer to c++ instance
	public static long getCPtr(AddressBlockParameter obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
	/// destructor
	@Override
	protected void finalize() {
		delete();
	}
	/// delete function
	@Override
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				// Ownership is cleared first, so an explicit delete followed by finalize frees the
				// native object only once.
				packagerEngine.delete_AddressBlockParameter(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}
	
	/// constructor
	public AddressBlockParameter(){
		this(packagerEngine.new_AddressBlockParameter__SWIG_0(), true);
	}
	/// constructor
	public AddressBlockParameter(String name){
		this(packagerEngine.new_AddressBlockParameter__SWIG_1(name), true);
	}
	/// copy constructor
	public AddressBlockParameter(AddressBlockParameter obj){
		this(packagerEngine.new_AddressBlockParameter__SWIG_2(getCPtr(obj)), true);
	}
	/// assignment method
	public AddressBlockParameter assign(AddressBlockParameter obj) {
		// Wraps the pointer the native assignment returns without ownership, so deleting the
		// result never calls delete_AddressBlockParameter.
		return new AddressBlockParameter(packagerEngine.AddressBlockParameter_assign(swigCPtr, getCPtr(obj)), false);
	}
	/// return original PackagerObjectType of the packagerObj
	public int getPackagerObjectType() {
		return packagerEngine.AddressBlockParameter_getPackagerObjectType(swigCPtr);
	}
	/// get XML parent obj
	public AddressBlock getParentObj() {
		long cPtr = packagerEngine.AddressBlockParameter_getParentObj(swigCPtr);
		// A zero parent pointer becomes null.
		return (cPtr == 0) ? null : new AddressBlock(cPtr, false);
	}
}
