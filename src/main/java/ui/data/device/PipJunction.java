/*
 * Represents one routing junction: a wire instance in a tile, tied to an optional Switchbox, plus
 * an integer tag. Every arc query asks the wire for arcs scoped to the current switchbox. All but
 * getFirstArcInstance then drop arcs whose Arc reports isPinPip, and one variant also filters by a
 * CoordHolder. Equality and hashing combine wire, tile, tag and switchbox, while the name, sort
 * order and Tcl handle come from the wire alone.
 */
package ui.data.device;

import java.util.ArrayList;
import java.util.Objects;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.device.arc.ArcInstance;
import ui.data.device.node.Node;
import ui.data.device.node.WireInstance;
import ui.data.device.tile.Tile;
import ui.data.device.view.holder.CoordHolder;
import ui.utils.Strings;

public class PipJunction implements Selectable, Comparable<PipJunction>, TclObject {

    /**
     * Copied from the wire in the constructor and never reassigned, so it keeps the tile the wire
     * reported then.
     */
    private Tile m_tile;
    private WireInstance m_wire;
    private Switchbox m_switchbox;
    /**
     * Supplied by the creator; Switchbox.getAllPipJunctions derives it from the wire's position in
     * the tile's wire list.
     */
    private int m_xgdTag;

    public PipJunction(Switchbox sb, WireInstance wire, int xgdTag) {
        m_switchbox = sb;
        m_wire = wire;
        m_tile = wire.getTile();
        m_xgdTag = xgdTag;
    }

    @Override
    public String getName() {return m_wire.getName();}

    public String getSelectableName(Object contextObj) {
        return getName();
    }

    public String getHierarchicalName() { return m_wire.getHierarchicalName(); }

    public Tile getTile() {return m_tile;}
    public WireInstance getWire() {return m_wire;}
    public Node getNode() {return m_wire.getNode();}

    public Switchbox getSwitchbox() {return m_switchbox;}
    /**
     * The switchbox feeds equals and hashCode, so reassigning it while the junction sits in a hash
     * set or map makes later lookups miss.
     */
    public void setSwitchbox(final Switchbox sb) {m_switchbox=sb;}

    public int getXgdTag() {
        return m_xgdTag;
    }

    /**
     * Tests against the filtered list, so a pin-pip arc is never reported as contained even when
     * the wire holds it.
     */
    public boolean contains(final ArcInstance arc) {
        ArrayList<ArcInstance> arcs= getAllArcs();
        return arcs.contains(arc);
    }

    /**
     * No pin-pip filter is applied here, so the result may be a pin-pip arc; null when the wire
     * has no arcs in this switchbox.
     */
    public ArcInstance getFirstArcInstance() {
        ArrayList<ArcInstance> arcs= m_wire.getAllArcs(m_switchbox);
        return arcs.isEmpty()? null : arcs.get(0);
    }

    /**
     * Counts exactly the arcs getAllArcs would return.
     */
    public int getNumArcs() {
        ArrayList<ArcInstance> allArcs= m_wire.getAllArcs(m_switchbox);
        ArrayList<ArcInstance> arcs = new ArrayList<ArcInstance>(allArcs.size());
        for (ArcInstance ai : allArcs) {
            if (!ai.getArc().isPinPip()) {
                arcs.add(ai);
            }
        }
        return arcs.size();
    }

    // Get all ArcInstances in the wire instance for this pip junction, excluding pin pip wire instance arcs
    public ArrayList<ArcInstance> getAllArcs() {
        ArrayList<ArcInstance> allArcs= m_wire.getAllArcs(m_switchbox);
        ArrayList<ArcInstance> arcs = new ArrayList<ArcInstance>(allArcs.size());
        for (ArcInstance ai : allArcs) {
            if (!ai.getArc().isPinPip()) {
                arcs.add(ai);
            }
        }
        return arcs;
    }

    // Get all ArcInstances in the wire instance for this pip junction, excluding pin pip wire instance arcs
    public ArrayList<ArcInstance> getAllArcs(CoordHolder holder) {
        ArrayList<ArcInstance> allArcs= m_wire.getAllArcs(m_switchbox);
        ArrayList<ArcInstance> arcs = new ArrayList<ArcInstance>(allArcs.size());
        for (ArcInstance ai : allArcs) {
            // A null holder turns off the area check, leaving only the pin-pip exclusion.
            if ((holder == null || holder.contains(ai)) && !ai.getArc().isPinPip()) {
                arcs.add(ai);
            }
        }
        return arcs;
    }

    // Get all uphill arcs for this pip junction, excluding pin pip wire instance arcs
    public ArrayList<ArcInstance> getUphillArcs() {
        ArrayList<ArcInstance> allArcs= m_wire.getAllUphillArcs(m_switchbox);
        ArrayList<ArcInstance> arcs = new ArrayList<ArcInstance>(allArcs.size());
        for (ArcInstance ai : allArcs) {
            if (!ai.getArc().isPinPip()) {
                arcs.add(ai);
            }
        }
        return arcs;
    }

    // Get all downhill arcs for this pip junction, excluding pin pip wire instance arcs
    public ArrayList<ArcInstance> getDownhillArcs() {
        ArrayList<ArcInstance> allArcs= m_wire.getAllDownhillArcs(m_switchbox);
        ArrayList<ArcInstance> arcs = new ArrayList<ArcInstance>(allArcs.size());
        for (ArcInstance ai : allArcs) {
            if (!ai.getArc().isPinPip()) {
                arcs.add(ai);
            }
        }
        return arcs;
    }

    @Override
    public RDISelectableType getObjectType() {
        return RDISelectableType.PIP_JUNCTION;
    }

    @Override
    public String getTypeName() { return "Pip Junction"; }

    @Override
    public String getInfo(boolean html) {
        return "Pip Junction: " + getName();
    }

    public String toString() {
        return getInfo(true);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PipJunction)) {
            return false;
        }

        PipJunction that = (PipJunction)other;
        boolean equals1= that.getWire().equals(getWire());
        boolean equals2= that.getTile().equals(getTile());
        boolean equals3= that.getXgdTag() == getXgdTag();
        // Objects.equals lets two junctions that both lack a switchbox compare equal.
        boolean equals4= Objects.equals(that.getSwitchbox(), getSwitchbox());

        return equals1 && equals2 && equals3 && equals4;
    }

    @Override
    public int hashCode() {
        // Adds the switchbox tag and macro id, both compared by Switchbox.equals, so equal
        // junctions hash alike; a missing switchbox adds nothing.
        if (getSwitchbox() != null) {
            return getWire().hashCode() + m_xgdTag + getSwitchbox().getXgdTag() + getSwitchbox().getXgdMacroId();
        } else {
            return getWire().hashCode() + m_xgdTag;
        }
    }

    @Override
    public int compareTo(final PipJunction pj) {
        // Orders by name only, so two junctions with the same name compare as 0 even when equals
        // is false.
        return Strings.getNaturalComparator().compare(getName(),pj.getName());
    }

    @Override
    public TclAny getTclAny() {
        if (m_wire == null) {
            return null;
        }
        return m_wire.getTclAny();
    }
}
