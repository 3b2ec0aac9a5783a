/*
 * Steps through a native collection of DesignBlocks, asking the native side whether more remain
 * and wrapping each handle that next returns in a new DesignBlock.
 */
package ui.data.blockmodel;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;

public class DesignBlockIter extends GuardedIterWrapper<DesignBlock> {

    /**
     * DesignBlockVector.createIter passes itself as the owner.
     */
    public DesignBlockIter(long cPtr, Wrapper owner) {
        super(cPtr, owner);
    }

    @Override
    public boolean hasNext() {
        return blockmodeli.DesignBlockIter_hasNext(m_cPtr);
    }

    @Override
    public DesignBlock next() {
        return new DesignBlock(blockmodeli.DesignBlockIter_next(m_cPtr));
    }

    @Override
    public void deleteCObject() {
        blockmodeli.delete_DesignBlockIter(m_cPtr);
    }
}
