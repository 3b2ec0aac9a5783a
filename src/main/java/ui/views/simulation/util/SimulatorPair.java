/*
 * Gives Java read access to one native string pair: getFirst and getSecond each fetch a field
 * through prjcmdsi using the stored pointer, and deleteCObject frees the pair with the matching
 * delete call.
 */
package ui.views.simulation.util;

import ui.data.common.Wrapper;
import ui.frmwork.prjcmdsi;

/**
 * SimulatorPair wraps swigged pair&lt;string, string&gt;
 */
public class SimulatorPair extends Wrapper {

    public SimulatorPair(long cPtr) {
        super(cPtr, false);
    }

    /**
     * Deletes the C++ object.
     */
    @Override
    public void deleteCObject() {
        prjcmdsi.delete_SimulatorPair(m_cPtr);
    }

    public String getFirst() {
        return prjcmdsi.get_SimulatorPair_first(m_cPtr);
    }

    public String getSecond() {
        return prjcmdsi.get_SimulatorPair_second(m_cPtr);
    }
}
