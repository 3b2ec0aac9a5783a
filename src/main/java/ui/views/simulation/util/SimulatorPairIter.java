/*
 * Walks a native sequence of string pairs: hasNext and next go straight to native calls on the
 * iterator pointer, next wraps each returned pointer in a new SimulatorPair, and the co-dependent
 * wrapper (UnifiedSimVec passes itself) goes to the guarded base class.
 */
package ui.views.simulation.util;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.frmwork.prjcmdsi;

/**
 * SimulatorPairIter wraps C++ UnifiedSimIter
 */
public class SimulatorPairIter extends GuardedIterWrapper<SimulatorPair> {

    public SimulatorPairIter(long cPtr, Wrapper coDependantWrapper) {
        super(cPtr, coDependantWrapper);
    }

    @Override
    public boolean hasNext() {
        return prjcmdsi.UnifiedSimIter_hasNext(m_cPtr);
    }

    @Override
    public SimulatorPair next() {
        return new SimulatorPair(prjcmdsi.UnifiedSimIter_next(m_cPtr));
    }

    @Override
    public void deleteCObject() {
        prjcmdsi.delete_UnifiedSimIter(m_cPtr);
    }
}
