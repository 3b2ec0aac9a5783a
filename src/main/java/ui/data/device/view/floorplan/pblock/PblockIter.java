/*
 * Steps through a block's child blocks with a native iterator handle, wrapping each handle it
 * returns in a new Pblock; deleteCObject frees the native iterator.
 */
package ui.data.device.view.floorplan.pblock;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.floorplan.phier;

public class PblockIter extends GuardedIterWrapper<Pblock> {

    public PblockIter(long cPointer, Wrapper owner) {
        super(cPointer, owner);
    }

    public void deleteCObject() {
        phier.delete_PBlockIter(m_cPtr);
    }

    public Pblock next() {
        return new Pblock(phier.PBlockIter_next(m_cPtr));
    }

    public boolean hasNext() {
        return phier.PBlockIter_hasNext(m_cPtr);
    }
}
