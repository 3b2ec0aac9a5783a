/*
 * Wraps a native tuple of a command string and two floats, read back through first, second and
 * third.
 */
package ui.data.power;

public class TypeCmdsTuple {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;
	
	protected TypeCmdsTuple(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}
	
	protected static long getCPtr(TypeCmdsTuple obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
	
	/**
	 * An owning tuple cannot be freed here: delete clears the ownership flag and throws
	 * UnsupportedOperationException, leaving the pointer set; a borrowed one just zeroes its
	 * pointer.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				throw new UnsupportedOperationException("C++ destructor does not have public access");
			}
			swigCPtr = 0;
		}
	}
	
	public TypeCmdsTuple(String cmd, float weight, float bias) {
		this(hapwrutilsi.new_TypeCmdsTuple(cmd, weight, bias), true);
	}
	
	public String first() {
		return hapwrutilsi.TypeCmdsTuple_first(swigCPtr);
	}
	
	public float second() {
		return hapwrutilsi.TypeCmdsTuple_second(swigCPtr);
	}
	
	public float third() {
		return hapwrutilsi.TypeCmdsTuple_third(swigCPtr);
	}
}
