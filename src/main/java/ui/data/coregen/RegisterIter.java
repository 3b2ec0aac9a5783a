/*
 * Walks native Register entries by forwarding hasNext and next to packagerEngine with the
 * iterator's handle; each next result is a new non-owning Register wrapper, or null when the
 * native call returns handle 0.
 */
package ui.data.coregen;

import java.util.Iterator;

/**
 * Java iterator over native Register entries; remove is not supported and does nothing.
 */
public class RegisterIter implements Iterator<Register> {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;
	/**
	 * Holding the container here keeps it reachable for as long as this iterator is.
	 */
	private Object m_container;

	public RegisterIter(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(RegisterIter obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				packagerEngine.delete_RegisterIter(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	protected void addReference(Object ref) {
		m_container = ref;
	}

	@Override
	public void remove() {
		// not supported
	}

	@Override
	public Register next() {
		long cPtr = packagerEngine.RegisterIter_next(swigCPtr);
		return (cPtr == 0) ? null : new Register(cPtr, false);
	}

	@Override
	public boolean hasNext() {
		return packagerEngine.RegisterIter_hasNext(swigCPtr);
	}

}
