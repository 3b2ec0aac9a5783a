/*
 * Builds or wraps a native vector of name/value pairs; the convenience constructors allocate an
 * empty vector and push each given pair in order.
 */
package ui.data.rtl;

import java.util.Collection;

import ui.data.common.Wrapper;

public class NameValueVector extends Wrapper {
	public NameValueVector(long cPtr) {
		super(cPtr, false);
	}
	public NameValueVector() {
		super(rtlini.new_NameValueVector(), true);
	}

    public NameValueVector(NameValue nv) {
        this();
        pushBack(nv);
    }

    public NameValueVector(Collection<NameValue> nvs) {
        this();
        for(NameValue nv : nvs) {
            pushBack(nv);
        }
    }

    @Override
	public void deleteCObject() {
		rtlini.delete_NameValueVector(m_cPtr);
	}

	public int size() {
		return rtlini.NameValueVector_size(m_cPtr);
	}
	/**
	 * Returns null when the native side gives no iterator (pointer 0), so callers must check the
	 * result before iterating.
	 */
	public NameValueIter createIter() {
		long cPtr = rtlini.NameValueVector_createIter(m_cPtr);
		if(cPtr == 0)
			return null;
		return new NameValueIter(cPtr, this);
	}
	
	public void pushBack(NameValue nv) {
	    rtlini.NameValueVector_push_back(m_cPtr, nv.getCPtr());
	}

}
