package ui.views.simulation.util;

import ui.data.common.Wrapper;
import ui.frmwork.prjcmdsi;

/**
 * UnifiedSimVec wraps C++ UnifiedSimVec
 */
public class UnifiedSimVec extends Wrapper implements Iterable<SimulatorPair> {

    /**
     * The native vector is created here and owned by this wrapper, since true is passed as the
     * second argument.
     */
    public UnifiedSimVec() {
        super(prjcmdsi.new_UnifiedSimVec(), true);
    }

    /**
     * Returns an iterator over the simulator pairs.
     * @return an iterator over the simulator pairs
     */
    @Override
    public SimulatorPairIter iterator() {
        // Passing this as co-dependant keeps the vector alive for as long as the iterator exists.
        // Each call makes a separate native iterator, which must be freed on its own.
        return new SimulatorPairIter(prjcmdsi.UnifiedSimVec_createIter(m_cPtr), this);
    }

    @Override
    public void deleteCObject() {
        prjcmdsi.delete_UnifiedSimVec(m_cPtr);
    }
}
