/*
 * Wraps a native list of SSN ports and gives its size and an iterator over it. A zero iterator
 * handle gives null.
 */
package ui.data.ssn;

import ui.data.common.ThinWrapper;

public class SSNPorts extends ThinWrapper {
    public SSNPorts(long cPtr) {
        super(cPtr);
    }

    public int size() {
        return ssni.SSNPorts_size(m_cPtr);
    }

    public SSNPortIter createIter() {
        long cPtr = ssni.SSNPorts_createIter(m_cPtr);
        return cPtr != 0 ? new SSNPortIter(cPtr, null) : null;
    }
}
