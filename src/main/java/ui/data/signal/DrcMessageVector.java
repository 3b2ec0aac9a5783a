/*
 * Wraps a native message vector and offers its DrcMessages as an Iterable, a native size count, or
 * a Java list; each iterator it creates is bound to this vector.
 */
package ui.data.signal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ui.data.common.Wrapper;
import ui.data.grip.grip;

/**
 * Wrapper for grip::GripMsgVec.
 *
 * After the DRC process, all the problems/warnings/information can be collected in a vector form DrcMessageVector
 */
public class DrcMessageVector extends Wrapper implements Iterable<DrcMessage> {

    public DrcMessageVector(long cptr, boolean cMemoryOwn) {
        super(cptr, cMemoryOwn);
    }

    @Override
    public Iterator<DrcMessage> iterator() {
        return createIter();
    }

    public DrcMessageIter createIter() {
        long iterPtr = grip.GripMsgVec_createIter(getCPtr());
        // Passing this as co-dependant wrapper ties the iterator to this vector.
        return new DrcMessageIter(iterPtr, this);
    }

    public List<DrcMessage> createList() {
        // Presizes the list with the native count, then fills it in iteration order.
        List<DrcMessage> messages = new ArrayList<>(size());
        for (DrcMessage message : createIter()) {
            messages.add(message);
        }
        return messages;
    }

    public int size() {
        return grip.GripMsgVec_size(getCPtr());
    }

    @Override
    public void deleteCObject() {
        grip.delete_GripMsgVec(getCPtr());
    }
}
