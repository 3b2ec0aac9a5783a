/*
 * Reads latch time-borrowing data from the C-side object in m_cPtr; getBorrowingDetails fills
 * caller-supplied string and float vectors in place rather than returning new ones.
 */
package ui.data.timing;

import ui.data.common.ThinWrapper;
import ui.data.common.collection.FloatVector;
import ui.data.common.collection.StringVector;

public class LatchInfo extends ThinWrapper {

    public LatchInfo(long cPointer) {
        super(cPointer);
    }

    public void getBorrowingDetails(StringVector strings, FloatVector floats) {
        timingi.LatchInfo_getBorrowingDetails(m_cPtr, strings.getCPtr(), floats.getCPtr());
    }
    
    public float getBorrowedSlack() {
    	return timingi.LatchInfo_getBorrowedSlack(m_cPtr);
    }
}
