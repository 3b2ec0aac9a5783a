/*
 * Pairs a native instance with a utilization result section, reached through getFirst and
 * getSecond.
 */
package ui.data.reports;

import ui.data.Instance;
import ui.data.common.Wrapper;

public class UtilInstSection extends Wrapper {

    public UtilInstSection(long cPtr) {
        super(cPtr, false);
    }

    /**
     * Makes no native call, unlike the wrappers here that free their native object.
     */
    public void deleteCObject() {}

    public Instance getFirst() {
        long returnedValue = utilresultsi.get_UtilInstSection_first(m_cPtr);
        // A zero pointer yields null rather than a wrapper, so callers must handle null; getSecond
        // follows the same rule.
        if (returnedValue != 0) {
            return new Instance(returnedValue);
        }
        else {
            return null;
        }
    }

    public UtilResultSection getSecond() {
        long returnedValue = utilresultsi.get_UtilInstSection_second(m_cPtr);
        if (returnedValue != 0) {
            return new UtilResultSection(returnedValue);
        }
        else {
            return null;
        }
    }
};
