/*
 * Wraps a native completion vector held as a raw address, where the ownership flag decides whether
 * delete (also run from finalize) frees the native object. After delete the address is 0, and
 * push_back, clear and createIter pass that value straight to srcscani.
 */
package ui.texteditor.EditorAssistServer;

import ui.data.srcscan.srcscani;

public class CompletionVector {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;
    
    public CompletionVector(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }
    
	protected static long getCPtr(CompletionVector obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
	
	@Override
	protected void finalize() {
		delete();
	}
	
	/**
	 * Frees the native object only when this wrapper owns it. The flag is cleared first, so a
	 * second call, such as finalize after an explicit delete, does nothing. The address is zeroed
	 * in both cases.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				srcscani.delete_CompletionVector(swigCPtr);
			}
			swigCPtr = 0;
		}
	}
	
	public CompletionVector() {
		this(srcscani.new_CompletionVector(),true);
	}
	
	public void push_back(String s) { 
	    srcscani.CompletionVector_push_back(swigCPtr, s); 
	}

	public int size() { 
		return (int)0;
	}
	
	public void clear() {
	    srcscani.CompletionVector_clear(swigCPtr); 
	}
	
	/**
	 * A native address of 0 gives null; any other address is wrapped with the ownership flag set
	 * to false.
	 */
	public CompletionIter createIter() {
	    long cPtr = srcscani.CompletionVector_createIter(swigCPtr);
	    return ((cPtr) == 0) ? null : new CompletionIter(cPtr, false);
	}

	
}
