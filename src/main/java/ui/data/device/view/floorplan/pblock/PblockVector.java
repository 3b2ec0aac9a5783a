package ui.data.device.view.floorplan.pblock;

import ui.data.common.Wrapper;
import ui.data.floorplan.phier;

/**
 * Proxy of a native vector of pblocks that the host fills (searches, valid parents); owned by
 * this wrapper.
 */
public class PblockVector extends Wrapper {

    public PblockVector() {
        // This wrapper owns the native vector, and deleteCObject frees it.
        super(phier.new_PBlockVector(), true);
    }

    @Override
    public void deleteCObject() {
        phier.delete_PBlockVector(m_cPtr);
    }

    public void pushBack(Pblock pblock) {
        // Only the native pblock handle is stored; the Java Pblock object is not kept.
        phier.PBlockVector_push_back(m_cPtr, pblock.getCPtr());
    }

    public int size() {
        return phier.PBlockVector_size(m_cPtr);
    }

    public void clear() {
        phier.PBlockVector_clear(m_cPtr);
    }

    public PblockIter createIter() {
        // The vector is passed as owner, which ties the iterator to it.
        return new PblockIter(phier.PBlockVector_createIter(m_cPtr), this);
    }
}
