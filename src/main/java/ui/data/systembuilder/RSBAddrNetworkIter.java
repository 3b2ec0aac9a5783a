/*
 * Walks a native network collection for an owning wrapper. next wraps each native pointer in a new
 * RSBAddrNetwork, and remove does nothing.
 */
package ui.data.systembuilder;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.rsbi;

public class RSBAddrNetworkIter extends GuardedIterWrapper<RSBAddrNetwork> {

    public RSBAddrNetworkIter(long cPtr, Wrapper owner) {
        super(cPtr, owner);
    }

    @Override
    public void deleteCObject() {
        rsbi.delete_RSBAddrNetworkIter(m_cPtr);
    }

    @Override
    public boolean hasNext() {
        return rsbi.RSBAddrNetworkIter_hasNext(m_cPtr);
    }

    @Override
    public RSBAddrNetwork next() {
        // The RSBAddrNetwork constructor reads the network id and builds its full address-path
        // list immediately, so every step pays for that native work.
        return new RSBAddrNetwork(rsbi.RSBAddrNetworkIter_next(m_cPtr));
    }

    @Override
    public void remove() {
        // do nothing
    }
}
