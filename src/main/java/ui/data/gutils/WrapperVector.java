/*
 * Java view of a native vector of wrapper pointers, where each method forwards to a gutils call
 * with this vector's handle. The native vector is created in the constructor and freed only by
 * deleteCObject(). get() wraps the returned pointer in a new ObjectWrapper on every call.
 */
package ui.data.gutils;

import java.util.Iterator;

import ui.data.common.Wrapper;

/**
 * A wrapper class to map to a list of Wrapper objects
 * 
 *
 */
public class WrapperVector extends Wrapper implements Iterable<ObjectWrapper> {
	public WrapperVector() {
		super(gutils.new_WrapperVector());
	}
	
	public void deleteCObject() {
		gutils.delete_WrapperVector(m_cPtr);
	}
	
	public ObjectWrapper get(int i) {
		return new ObjectWrapper(gutils.WrapperVector_get(m_cPtr, i));
	}
	
	public int indexOf(ObjectWrapper w) {
	    return gutils.WrapperVector_indexOf(m_cPtr, w.getCPtr());
	}
	
	public void set(int i, ObjectWrapper w) {
		gutils.WrapperVector_set(m_cPtr, i, w.getCPtr());
	}
	
	public void insert(int i, ObjectWrapper w) {
		gutils.WrapperVector_insert(m_cPtr, i, w.getCPtr());
	}
	
	public void push_back(ObjectWrapper w) {
		gutils.WrapperVector_push_back(m_cPtr, w.getCPtr());
	}
	
	public boolean empty() {
		return gutils.WrapperVector_empty(m_cPtr);
	}
	
	public int size() {
		return gutils.WrapperVector_size(m_cPtr);
	}
	
	public void erase(int i) {
		gutils.WrapperVector_erase(m_cPtr, i);
	}
	
	public Iterator<ObjectWrapper> iterator() {
		return new Iterator<ObjectWrapper>() {
			private int m_index = 0;
			
			// Size is re-read on each call, so the iterator follows elements added or erased
			// during iteration rather than a fixed snapshot.
			public boolean hasNext() {
				return m_index < WrapperVector.this.size();
			}
			
			public ObjectWrapper next() {
				return WrapperVector.this.get(m_index++);
			}
		};
	}
}
