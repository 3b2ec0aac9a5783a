/*
 * Wraps a native name/value pair. The string constructors allocate a new native pair and pass true
 * as the ownership flag. The pointer constructor wraps an existing pair, such as one an iterator
 * returns, and passes false.
 */
package ui.data.rtl;

import ui.data.common.Wrapper;
import ui.utils.Strings;

public class NameValue extends Wrapper{
	public NameValue(String name, String value) {
		super(rtlini.new_HRINameValue__SWIG_0(name, value), true);		
	}
	public NameValue(String name) {
		super(rtlini.new_HRINameValue__SWIG_1(name), true);		
	}
	public NameValue(long cPtr) {
		super(cPtr, false);		
	}
	@Override
	public void deleteCObject() {
		rtlini.delete_HRINameValue(m_cPtr);
	}
	public String getName() {
		return rtlini.HRINameValue_getName(m_cPtr);
	}
	public String getValue() {
		return rtlini.HRINameValue_getValue(m_cPtr);
	}

    public boolean hasValue() {
        return Strings.isValid(getValue());
    }
    public String toString() {
        return getName() + "=" + getValue();
    }
}
