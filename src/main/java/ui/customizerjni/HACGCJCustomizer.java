/*
 * Wraps a native customizer adapter built from either a full or a simple customizer. It forwards
 * update, name, initialization-error and boundary calls to HACGCJModelJNI using the stored native
 * pointer, and delete frees that pointer when this wrapper owns it.
 */
package ui.customizerjni;

import ui.data.common.collection.StringVector;

public class HACGCJCustomizer extends HACGCActionListener

 {

	private transient long swigCPtr;
	

	public HACGCJCustomizer(long cPtr, boolean cMemoryOwn) {

	super(HACGCJModelJNI.HACGCJCustomizer_SWIGUpcast(cPtr), cMemoryOwn);

	swigCPtr = cPtr;

}



	public static long getCPtr(HACGCJCustomizer obj)

{
	return (obj == null) ? 0 : obj.swigCPtr;

}



	protected void finalize() {

	delete();

}



	/**
	 * Frees the native object at most once, then zeroes the pointer and lets the base class clean
	 * up.
	 */
	public synchronized void delete() {
		
		if (swigCPtr != 0) {
			
			if (swigCMemOwn) {

				swigCMemOwn = false;
				
				HACGCJModelJNI.delete_HACGCJCustomizer(swigCPtr);
				

	}

	swigCPtr = 0;
	

}

	super.delete();

}

	 public HACGCJCustomizer(HACGCCustomizer ptr)

	 {

	this(HACGCJModelJNI.new_HACGCJCustomizer__SWIG_0(HACGCCustomizer.getCPtr(ptr), ptr), true);

	}

	 public HACGCJCustomizer(HACGCSimpleCustomizer ptr)

	 {

	this(HACGCJModelJNI.new_HACGCJCustomizer__SWIG_1(HACGCSimpleCustomizer.getCPtr(ptr), ptr), true);

	}



	/**
	 * Both getters return non-owning wrappers, or null for a zero pointer.
	 */
	public HACGCCustomizer getCustomizer()

	{	
		long cPtr = HACGCJModelJNI.HACGCJCustomizer_getCustomizer(swigCPtr, this);
		return (cPtr == 0) ? null : new HACGCCustomizer(cPtr, false);


}



	public HACGCSimpleCustomizer getSimpleCustomizer()

	{
		long cPtr = HACGCJModelJNI.HACGCJCustomizer_getSimpleCustomizer(swigCPtr, this);
		return (cPtr == 0) ? null : new HACGCSimpleCustomizer(cPtr, false);

}



	public void update()

	{
		HACGCJModelJNI.HACGCJCustomizer_update(swigCPtr, this);

}



	public String getName()

	{
		return HACGCJModelJNI.HACGCJCustomizer_getName(swigCPtr, this);

}



	public StringVector getInitializationErrors()

	{
		// The returned vector is created as the owner of its native memory.
		return new StringVector(HACGCJModelJNI.HACGCJCustomizer_getInitializationErrors(swigCPtr, this), true);

}



	public void updateBoundary()

	{
		HACGCJModelJNI.HACGCJCustomizer_updateBoundary(swigCPtr, this);

}
}
