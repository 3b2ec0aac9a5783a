/*
 * Models a switchbox: a named routing area inside a tile that is identified by a tag and a macro
 * id. It builds its PipJunctions on demand, one for each wire the tile reports for a DeviceModel,
 * and derives nodes and arcs from the tile too. Optional CoordHolder arguments restrict results to
 * held items, and pin-pip arcs are always left out of arc lists. Equality uses tile, tag and macro
 * id, while sorting uses the name.
 */
package ui.data.device;

import java.util.ArrayList;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.device.arc.ArcInstance;
import ui.data.device.clock.ClockRegion;
import ui.data.device.model.DeviceModel;
import ui.data.device.node.Node;
import ui.data.device.node.WireInstance;
import ui.data.device.tile.Tile;
import ui.data.device.tile.TileType;
import ui.data.device.view.holder.CoordHolder;
import ui.data.xgd.protobuf.HXGD;
import ui.data.xgd.utils.XgdTypeUtils;
import ui.utils.HSystem;
import ui.utils.Strings;

public class Switchbox implements Selectable, Comparable<Switchbox> {
    public static final int SWITCHBOX_TAG_0 = 30;
    public static final int SWITCHBOX_TAG_1 = 286;
    public static final int SWITCHBOX_TAG_2 = 542;
    public static final int SWITCHBOX_TAG_3 = 798;

    /**
     * The only field that cannot change; a junction's tile comes from its wire, while this one
     * anchors arc and clock-region queries.
     */
    final public Tile m_tile;
    private int m_xgdTag;
    private int m_xgdMacroId;
    private String m_name;

    public Switchbox(Tile tile, int xgdTag, int xgdMacroId, String name) {
        m_tile = tile;
        m_xgdTag = xgdTag;
        m_xgdMacroId = xgdMacroId;
        m_name = name;
    }

    @Override
    public String getName() {return m_name;}
    public void setName(String name) {m_name = name;}

    /**
     * Joins tile name and own name, for example tile T and switchbox S give T, then the separator,
     * then S. With no tile or no tile name, only m_name is returned.
     */
    public String getHierarchicalName() {
        String name = null;
        Tile tile = getTile();
        if (tile != null) {
            name = tile.getName();
        }

        if (name != null) {
            name += HSystem.getFloorplanHierarchySeparator() + m_name;
        } else {
            name = m_name;
        }
        return name;
    }

    public String getSelectableName(Object contextObj) {
        return getName();
    }

    public Tile getTile() {return m_tile;}
    public int getXgdTag() {return m_xgdTag;}
    public int getXgdMacroId() {return m_xgdMacroId;}
    public TileType getTileType() {return getTile().getTileType();}

    public int getNumPipJunctions(DeviceModel dm, CoordHolder holder) { return getAllPipJunctions(dm, holder).size(); }
    public int getNumNodes(DeviceModel dm, CoordHolder holder) { return getAllNodes(dm, holder).size(); }

    /**
     * Keeps the first occurrence of each non-null node in junction order; contains makes this
     * quadratic in the number of junctions.
     */
    public ArrayList<Node> getAllNodes(DeviceModel dm, CoordHolder holder) {
        ArrayList<PipJunction> pjs= getAllPipJunctions(dm, holder);
        ArrayList<Node> nodes = new ArrayList<Node>(pjs.size());
        for (PipJunction pj : pjs) {
            Node node = pj.getNode();
            if (node != null && !nodes.contains(node)) {
                nodes.add(node);
            }
        }
        return nodes;
    }

    /**
     * Builds fresh PipJunction objects on every call, and since they are compared with equals,
     * callers should not rely on identity between calls.
     */
    public ArrayList<PipJunction> getAllPipJunctions(DeviceModel dm, CoordHolder holder) {
        ArrayList<WireInstance> wires = m_tile.getAllWires(dm);
        int numWires = wires.size();
        ArrayList<PipJunction> pjs = new ArrayList<PipJunction>(numWires);
        for (int ii=0; ii<numWires; ii++) {
            // The tag is taken from the wire index before the holder filter, so a wire keeps the
            // same tag, for example index 2, whether or not earlier wires are filtered out.
            int pjXgdTag = XgdTypeUtils.makeTag(HXGD.TYPE.XGD_PIP_JUNCTION, ii);
            PipJunction pj = new PipJunction(this, wires.get(ii), pjXgdTag);
            if (holder == null || holder.contains(pj)) {
                pjs.add(pj);
            }
        }
        return pjs;
    }

    // Get all arc instances in this switch box, excluding arcs connected to a pin pip wire instance
    public ArrayList<ArcInstance> getAllArcs(final DeviceModel dm) {
        ArrayList<ArcInstance> allArcs = getTile().getAllArcs(dm, this);
        ArrayList<ArcInstance> arcs = new ArrayList<ArcInstance>(allArcs.size());
        for (ArcInstance ai : allArcs) {
            if (!ai.getArc().isPinPip()) {
                arcs.add(ai);
            }
        }
        return arcs;
    }

    // Get all arc instances in this switch box, excluding arcs connected to a pin pip wire instance
    public ArrayList<ArcInstance> getAllArcs(final DeviceModel dm, CoordHolder holder) {
        ArrayList<ArcInstance> allArcs = getTile().getAllArcs(dm, this);
        ArrayList<ArcInstance> arcs = new ArrayList<ArcInstance>(allArcs.size());
        for (ArcInstance ai : allArcs) {
            // A null holder skips the area check; pin-pip arcs are dropped either way.
            if ((holder == null || holder.contains(ai)) && !ai.getArc().isPinPip()) {
                arcs.add(ai);
            }
        }
        return arcs;
    }

    public ArrayList<ClockRegion> getAllClockRegions(final DeviceModel dm) {
        return getTile().getAllClockRegions(dm);
    }

    public ArrayList<ClockRegion> getAllClockRegions(final DeviceModel dm, CoordHolder holder) {
        return getTile().getAllClockRegions(dm, holder);
    }

    @Override
    public RDISelectableType getObjectType() {
        return RDISelectableType.SWITCHBOX;
    }

    @Override
    public String getTypeName() {
        return "Switchbox";
    }

    @Override
    public String getInfo(boolean html) {
        return "Switchbox: " + getName();
    }

    public boolean equals(Object other) {
        if (!(other instanceof Switchbox)) {
            return false;
        }

        Switchbox that = (Switchbox)other;
        // The name is not compared, so switchboxes that differ only in name are equal and hash
        // alike.
        boolean equals1= that.getTile().equals(getTile());
        boolean equals2= that.getXgdTag()==getXgdTag();
        boolean equals3= that.getXgdMacroId()==getXgdMacroId();
        return equals1 && equals2 && equals3;
    }

    public int hashCode() {
        return getTile().hashCode() + m_xgdTag + m_xgdMacroId;
    }

    public String toString() {
        return getInfo(true);
    }

    @Override
    public int compareTo(final Switchbox sb) {
        // Sorting is by name alone, so it can report 0 for switchboxes that equals treats as
        // different.
        return Strings.getNaturalComparator().compare(getName(),sb.getName());
    }
}
