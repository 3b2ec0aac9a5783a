/*
 * Represents a native terminal as a hierarchical AHTerminal and uses the lhier bindings for its
 * name and net. Placement, site, tile and partition-pin queries go to whichever
 * ConstraintsHandler, PlaceApi or PartitionPinMgr the caller passes. The stored pointer is the
 * upcast base pointer, and getCPtr converts it back to the terminal pointer on every call. Tracing
 * from a terminal yields at most its own net.
 */
package ui.data.netlist;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.Netlist;
import ui.data.RDISelectableType;
import ui.data.SdcObject;
import ui.data.Selectable;
import ui.data.ahier.AHNetlist;
import ui.data.ahier.AHTerminal;
import ui.data.common.TclAny;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.node.Node;
import ui.data.device.site.Site;
import ui.data.device.tile.Tile;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.hd.PartitionPinMgr;
import ui.data.place.PlaceApi;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;

public class Terminal extends AHTerminal implements Selectable, SdcObject {

    /**
     * Wrapper around the native C++ lhier::Terminal object
     */
    public Terminal(long cPointer) {
        super(lhier.Terminal_SWIGUpcast(cPointer));
    }

    /**
     * Returns the lhier::Terminal pointer
     */
    @Override
    public long getCPtr() {
        // The conversion runs on every call, so callers that need the terminal pointer always go
        // through this method rather than m_cPtr.
        return lhier.SWIGLHTerminalFromAHTerminal(m_cPtr);
    }

    @Override
    public TclAny getTclAny() {
        TclAny any = new TclAny();
        lhier.getTclAnyForTerminal(getCPtr(), any.getCPtr());
        return any;
    }

    public Net getNet() {
        long along = lhier.Terminal_getNetLH(getCPtr());
        // Pointer 0 means the terminal is on no net.
        if (along == 0) return null;
        Net net = new Net(along);
        return net;
    }

    public PlaceLoc getPlaceLoc(ConstraintsHandler constraintsHandler) {
        return constraintsHandler.getLoc(this);
    }

    public Site getSite(ConstraintsHandler constraintsHandler) {
        PlaceLoc loc = getPlaceLoc(constraintsHandler);
        // A missing location gives a null site instead of throwing.
        return (loc != null) ? loc.getSite() : null;
    }
    
    public Signal getSignal(Netlist netlist) {
    	// The netlist's signal tree is dereferenced, so it must be present.
    	return netlist.getSignalTree().getSignal(this);
    }
    
    public Signal getSignal(SignalTree signalTree) {
    	return signalTree.getSignal(this);
    }

    @Override
    public String getHierName(AHNetlist netlist) {
        // A null netlist gives the plain native name.
        return netlist == null ? getName() : netlist.getHierName(this);
    }

    @Override
    public String toString() {
        return getName();
    }

    public PlaceLoc getPlaceLoc(PlaceApi placeApi) {
        return placeApi.getPlaceLocForTerminal(this);
    }

    public Site getSite(PlaceApi placeApi) {
        // Unlike the ConstraintsHandler overload, the site comes straight from placeApi and not
        // through a place location.
        return placeApi.getSiteForTerminal(this);
    }

    public Tile getTile(PlaceApi placeApi) {
        return placeApi.getTileForTerminal(this);
    }
    
    public Node getFirstNode(PartitionPinMgr pm) {
    	return pm.getFirstNode(this);
    }
    
    public boolean isPartitionPin(PartitionPinMgr pm) {
    	return pm.isPartitionPin(this);
    }
    public Tile getTile(PartitionPinMgr pm, boolean isIntTile) {
    	return pm.getTile(this, isIntTile);
    }

    @Override
    public String getName() {
        return lhier.Terminal_getName(getCPtr());
    }

    public String getSelectableName(Object contextObj) {
        return getName();
    }

    @Override
    public String getInfo(boolean html) {
        return "Signal " + getName();
    }

    @Override
    public Collection traceAll(AHNetlist n) {
        // Capacity is 1 because a terminal yields at most one net; the list is empty when getNet
        // returns null.
        ArrayList<Net> list = new ArrayList<>(1);

        Net net = getNet();
        if (net != null) list.add(net);

        return list;
    }

    @Override
    public RDISelectableType getObjectType() {
        return RDISelectableType.TERMINAL;
    }
}
