/*
 * Native traversal over a netlist that finds the nets related to given nets, writing them into a
 * caller-supplied AHNetSet, and that looks up the element driving a net.
 */
package ui.data.ahier;

import ui.data.common.Wrapper;
import ui.data.netlist.Net;
import ui.data.netlist.collection.NetVector;

public class AHNetTraversal extends Wrapper {

    public AHNetTraversal(AHNetlist netlist, boolean visitInternalNets) {
        // The flag selects the native mode: true visits all nets, false excludes internal ones.
        super(aiutilsi.new_AHNetTraversal(netlist.getCPtr(), (visitInternalNets ? aiutilsi.get_AHNetTraversal_FNT_ALL() : aiutilsi.get_AHNetTraversal_FNT_NO_INTERNALS())), true);
    }

    @Override
    public void deleteCObject() {
        aiutilsi.delete_AHNetTraversal(m_cPtr);
    }

    public void getRelatedNets(AHNet net, AHNetSet relatedNets) {
        aiutilsi.AHNetTraversal_getNets(m_cPtr, net.getAbstrCPtr(), relatedNets.getCPtr());
    }

    public void getRelatedNets(NetVector nets, AHNetSet relatedNets) {
        aiutilsi.AHNetTraversal_getRelatedNets(m_cPtr, nets.getCPtr(), relatedNets.getCPtr());
    }

    /**
     * Returns null when the native side reports no driver, otherwise an element wrapped by
     * AHFactory.
     */
    public AHElement getDriver(Net net) {
        long cPtr = aiutilsi.AHNetTraversal_getDriver(m_cPtr, net.getAbstrCPtr());
        if (cPtr != 0L) {
            return AHFactory.newAHElement(cPtr);
        }
        return null;
    }


}
