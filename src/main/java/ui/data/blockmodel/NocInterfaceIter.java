/*
 * Steps through a native collection of NocInterfaces, asking the native side whether more remain
 * and wrapping each handle that next returns in a new NocInterface.
 */
package ui.data.blockmodel;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;

public class NocInterfaceIter extends GuardedIterWrapper<NocInterface> {

    /**
     * NocInterfaceVector.createIter passes itself as the owner.
     */
    public NocInterfaceIter(long cPtr, Wrapper owner) {
        super(cPtr, owner);
    }

    @Override
    public boolean hasNext() {
        return blockmodeli.NocInterfaceIter_hasNext(m_cPtr);
    }

    @Override
    public NocInterface next() {
        return new NocInterface(blockmodeli.NocInterfaceIter_next(m_cPtr));
    }

    @Override
    public void deleteCObject() {
        blockmodeli.delete_NocInterfaceIter(m_cPtr);
    }
}
