/*
 * Steps through a native collection of NocConnections, asking the native side whether more remain
 * and wrapping each handle that next returns in a new NocConnection.
 */
package ui.data.blockmodel;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;

public class NocConnectionIter extends GuardedIterWrapper<NocConnection> {

    /**
     * NocConnectionVector.createIter passes itself as the owner.
     */
    public NocConnectionIter(long cPtr, Wrapper owner) {
        super(cPtr, owner);
    }

    @Override
    public boolean hasNext() {
        return blockmodeli.NocConnectionIter_hasNext(m_cPtr);
    }

    @Override
    public NocConnection next() {
        return new NocConnection(blockmodeli.NocConnectionIter_next(m_cPtr));
    }

    @Override
    public void deleteCObject() {
        blockmodeli.delete_NocConnectionIter(m_cPtr);
    }
}
