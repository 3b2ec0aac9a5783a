/*
 * Iterates the nets of an AHNetSet, converting each native pointer with AHFactory. It keeps the
 * set it was created from through GuardedWrapper.
 */
package ui.data.ahier;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;

public class AHNetSetIter extends GuardedWrapper implements Iterator {

    public AHNetSetIter(long cPointer, AHNetSet set) {
        super(cPointer, set);
    }

    @Override
    public void deleteCObject() {
        ainetlisti.delete_AHNetSetIter(m_cPtr);
    }

    @Override
    public AHNet next() {
        return AHFactory.newAHNet(ainetlisti.AHNetSetIter_next(m_cPtr));
    }

    @Override
    public void remove() {

    }

    @Override
    public boolean hasNext() {
        return ainetlisti.AHNetSetIter_hasNext(m_cPtr);
    }
}
