package ui.data.device.view.floorplan.pblock;

import ui.data.common.Wrapper;
import ui.data.floorplan.phier;

/**
 * Proxy of a native list of pblocks. Made empty (owned) or over a list the host hands over
 * (for example with an event), which it keeps.
 */
public class PblockList extends Wrapper {

    public PblockList() {
        // Owned, so deleteCObject frees it with delete_PBlockList.
        super(phier.new_PBlockList(), true);
    }

    public PblockList(long cPtr) {
        // Not owned, so this wrapper leaves the host's list alone.
        super(cPtr, false);
    }

    @Override
    public void deleteCObject() {
        phier.delete_PBlockList(m_cPtr);
    }

    public void push_back(Pblock pblock) {
        phier.PBlockList_push_back(m_cPtr, pblock.getCPtr());
    }

    public int size() {
        return phier.PBlockList_size(m_cPtr);
    }

    public PblockIter createIter() {
        return new PblockIter(phier.PBlockList_createIter(m_cPtr), this);
    }
}
