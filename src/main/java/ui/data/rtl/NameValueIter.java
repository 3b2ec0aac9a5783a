/*
 * Walks a native list of name/value pairs: each next call asks the native iterator for the
 * following element and wraps it in a NameValue created with ownership flag false.
 */
package ui.data.rtl;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;

public class NameValueIter extends GuardedIterWrapper<NameValue> {
	public NameValueIter(long cPtr, Wrapper owner) {
		super(cPtr, owner);
	}

	@Override
	public void deleteCObject() {
		rtlini.delete_NVIter(m_cPtr);
	}

	@Override
	public boolean hasNext() {
		return rtlini.NVIter_hasNext(m_cPtr);
	}

	@Override
	public NameValue next() {
		long cPtr = rtlini.NVIter_next(m_cPtr);
		return new NameValue(cPtr);
	}

}
