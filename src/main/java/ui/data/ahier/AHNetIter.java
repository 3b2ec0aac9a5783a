/*
 * Walks a native net iterator, wrapping each returned pointer as an AHNet through AHFactory; check
 * hasNext before each next.
 */
package ui.data.ahier;

import ui.data.common.Wrapper;

public class AHNetIter extends Wrapper {

    public AHNetIter(long cPointer) {
        super(cPointer, true);
    }

    @Override
    public void deleteCObject() {
        ahieri.delete_AHNetIter(m_cPtr);
    }

    public AHNet next() {
        return AHFactory.newAHNet(ahieri.AHNetIter_next(m_cPtr));
    }

    public boolean hasNext() {
        return ahieri.AHNetIter_hasNext(m_cPtr);
    }

}
