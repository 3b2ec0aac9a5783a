/*
 * Wraps a native SSN bank handle. It gives the device I/O bank that the handle refers to, the
 * bank's size and an iterator over its ports, and it shows the I/O bank's text as its own.
 */
package ui.data.ssn;

import ui.data.common.ThinWrapper;
import ui.data.device.io.IOBank;

public class SSNBank extends ThinWrapper {
    public SSNBank(long cPtr) {
        super(cPtr);
    }

    public IOBank getNative() {
        long cPtr = ssni.SSNBank_getNative(m_cPtr);
        // When the native side returns a zero handle, this gives null instead of an IOBank.
        return cPtr != 0 ? new IOBank(cPtr) : null;
    }

    public int size() {
        return ssni.SSNBank_size(m_cPtr);
    }

    public SSNPortIter createIter() {
        long cPtr = ssni.SSNBank_createIter(m_cPtr);
        return cPtr != 0 ? new SSNPortIter(cPtr, null) : null;
    }

    @Override
    public String toString() {
        IOBank ioBank = getNative();
        return ioBank.toString();
    }
}
