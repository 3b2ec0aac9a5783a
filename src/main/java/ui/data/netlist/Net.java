/*
 * Represents a native net as a hierarchical AHNet and delegates its name, pin iteration and
 * parent-net lookups to the lhier bindings. Drivers come from an AHNetTraversal obtained for a
 * netlist. Driven pins come from tracing the net with NetDrawer into a temporary native vector and
 * keeping only the input inst terminals. Parent-net lookups return a raw pointer, which
 * getParentNet wraps and isParentNet compares with this net's own pointer.
 */
package ui.data.netlist;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import ui.data.Netlist;
import ui.data.RDISelectableType;
import ui.data.SdcObject;
import ui.data.Selectable;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetTraversal;
import ui.data.ahier.AHNetlist;
import ui.data.common.TclAny;
import ui.data.netlist.collection.InstTermIter;
import ui.data.netlist.collection.InstTermVector;
import ui.data.netlist.collection.TerminalIter;
import ui.views.floorplan.NetDrawer;

public class Net extends AHNet implements Selectable, SdcObject {
    public Net(long cPointer) {
        // The pointer is upcast before it is stored, so getCPtr returns the upcast pointer held in
        // m_cPtr.
        super(lhier.Net_SWIGUpcast(cPointer));
    }

    @Override
    public long getCPtr() {
        return m_cPtr;
    }

    @Override
    public TclAny getTclAny() {
        TclAny any = new TclAny();
        lhier.getTclAnyForNet(getCPtr(), any.getCPtr());
        return any;
    }

    public TerminalIter createTerminalIterLH() {
        return new TerminalIter(lhier.Net_createTerminalIterLH(getCPtr()), null);
    }

    @Override
    public InstTermIter createInstTermIterLH() {
        return new InstTermIter(lhier.Net_createInstTermIterLH(getCPtr()), null);
    }

    public InstTerm getParentNetDriverInstTermLH() {
        long cPtr = lhier.Net_getParentNetDriverInstTermLH(getCPtr());
        // Pointer 0 means the parent net has no driving inst terminal, and the caller gets null.
        return cPtr == 0 ? null : new InstTerm(cPtr);
    }

    public Terminal getParentNetDriverTerminalLH() {
        long cPtr = lhier.Net_getParentNetDriverTerminalLH(getCPtr());
        return cPtr == 0 ? null : new Terminal(cPtr);
    }

    public long getParentNetCptr() {
        return lhier.Net_getParentNetLH(getCPtr());
    }

    public Net getParentNet() {
        // Wraps whatever pointer the parent lookup returns, with no zero check.
        return new Net(getParentNetCptr());
    }

    public boolean isParentNet() {
        // A net is its own parent when the native parent lookup returns the same pointer as this
        // net.
        return this.getCPtr() == this.getParentNetCptr();
    }

    public ArrayList getInstTerminals() {
        // The count only presizes the list; its contents come from the iterator.
        int instTermCount = this.instTermCount();
        ArrayList instTerminals = new ArrayList(instTermCount);

        InstTermIter instTermIter = this.createInstTermIterLH();
        while (instTermIter.hasNext()) {
            InstTerm itrTerm = instTermIter.next();
            instTerminals.add(itrTerm);
        }
        return instTerminals;
    }

    public Collection<AHElement> getDriver(Netlist netlist) {
        AHNetTraversal trav = getTraversalObj(netlist);
        AHElement elem = trav.getDriver(this);
        if (elem != null) {
            // At most one driver is found; it comes back as an immutable singleton list, and no
            // driver gives a new, mutable empty list.
            return Collections.singletonList(elem);
        } else {
            return new ArrayList<>();
        }
    }

    public Collection<InstTerm> getDriven(Netlist netlist) {
        InstTermVector pinVec = new InstTermVector();
        ArrayList<InstTerm> arr = new ArrayList<>();
        // traceNet fills pinVec with the inst terminals reached from this net; the loop below
        // keeps only those that are inputs.
        NetDrawer.traceNet(netlist, this, pinVec);

        InstTermIter iter = pinVec.createIter();
        while (iter.hasNext()) {
            InstTerm term = iter.next();
            if (term.isInput()) {
                arr.add(term);
            }
        }
        // The temporary native vector is freed explicitly once filtering is done.
        pinVec.deleteCObject();
        return arr;
    }

    /**
     * Falls back to the plain name when no netlist is given
     */
    @Override
    public String getHierName(AHNetlist netlist) {
        return netlist == null ? this.getName() : netlist.getHierName(this);
    }

    @Override
    public String getName() {
        return lhier.Net_getName(getCPtr());
    }

    public String getSelectableName(Object contextObj) {
        return getName();
    }

    @Override
    public RDISelectableType getObjectType() {
        return RDISelectableType.NET;
    }

}
