/*
 * Wraps a native port-input object that checks and performs differential-pairing of two signals in
 * a signal tree. canMakeDiffPair and canSplitDiffPair return a boolean and write reasons into a
 * StringVector that the caller supplies. makeDiffPair performs the pairing and reports nothing
 * back.
 */
package ui.data.netlist;

import ui.data.common.Wrapper;
import ui.data.common.collection.StringVector;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;

public class PortReader extends Wrapper {
    public PortReader() {
        // Passes true as the ownership flag, and deleteCObject frees the native object.
        super(nlout.new_HANLPortIn(), true);
    }

    @Override
    public void deleteCObject() {
        nlout.delete_HANLPortIn(m_cPtr);
    }

    public boolean canMakeDiffPair(SignalTree tree, Signal posPort, Signal negPort, StringVector reasons) {
        // The tree, both ports and the reasons vector are all dereferenced, so none may be null.
        return nlout.HANLPortIn_canMakeDiffPair(m_cPtr, tree.getCPtr(), posPort.getCPtr(), negPort.getCPtr(), reasons.getCPtr());
    }

    public void makeDiffPair(SignalTree tree, Signal posPort, Signal negPort) {
        // Takes the same tree and port arguments as canMakeDiffPair but gives no result or
        // reasons.
        nlout.HANLPortIn_makeDiffPair(m_cPtr, tree.getCPtr(), posPort.getCPtr(), negPort.getCPtr());
    }

    public boolean canSplitDiffPair(SignalTree tree, Signal posPort, Signal negPort, StringVector reasons) {
        return nlout.HANLPortIn_canSplitDiffPair(m_cPtr, tree.getCPtr(), posPort.getCPtr(), negPort.getCPtr(), reasons.getCPtr());
    }
}
