/*
 * Steps through a native collection of NocPaths, wrapping each handle that next returns in a new
 * NocPath.
 */
package ui.data.blockmodel;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;

public class NocPathIter extends GuardedIterWrapper<NocPath> {

    /**
     * NocPathSet.createIter passes itself as the owner.
     */
    public NocPathIter(long cPtr, Wrapper owner) {
        super(cPtr, owner);
    }

    @Override
    public boolean hasNext() {
        return blockmodeli.NocPathIter_hasNext(m_cPtr);
    }

    @Override
    public NocPath next() {
        return new NocPath(blockmodeli.NocPathIter_next(m_cPtr));
    }

    @Override
    public void deleteCObject() {
        blockmodeli.delete_NocPathIter(m_cPtr);
    }
}
