/*
 * A connbox port wraps one wire instance and records the connbox it belongs to and its own integer
 * tag. The wire's tile is cached when the port is built. Name, hierarchical name, node and Tcl
 * value are all read from the wire. Equality needs the wire, tile, tag and owning connbox to
 * match, and sorting uses the wire name only.
 */
package ui.data.device.connbox;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.device.node.Node;
import ui.data.device.node.WireInstance;
import ui.data.device.tile.Tile;
import ui.utils.Strings;

public class ConnboxPort implements Selectable, Comparable<ConnboxPort>, TclObject
{
    private Tile m_tile;
    private Connbox m_connbox;
    private WireInstance m_wire;
    private int m_xgdTag;

    public ConnboxPort(Connbox cb, WireInstance wire, int xgdTag) {
        m_connbox = cb;
        m_wire = wire;
        // The wire must be non-null here. Its tile is read once and kept even if the wire's tile
        // is later looked up differently.
        m_tile = wire.getTile();
        m_xgdTag = xgdTag;
    }

    public String getName() {
        return m_wire.getName();
    }

    public String getSelectableName(Object contextObj) {
        return getName();
    }

    public String getHierarchicalName() {
        return m_wire.getHierarchicalName();
    }

    public Tile getTile() {
        return m_tile;
    }

    public WireInstance getWire() {
        return m_wire;
    }

    public boolean hasNode() {
        // True only when the wrapped wire currently reports a node.
        return getNode() != null;
    }

    public Node getNode() {
        return m_wire.getNode();
    }

    public Connbox getConnbox() {
        return m_connbox;
    }

    /**
     * The connbox takes part in equals and hashCode, so a port held in a hash-based collection
     * should be taken out before it is reassigned.
     */
    public void setConnbox(Connbox cb) {
        m_connbox = cb;
    }

    public int getXgdTag() {
        return m_xgdTag;
    }

    /* Selectable */
    public RDISelectableType getObjectType() {
        return RDISelectableType.CONNBOX_PORT;
    }

    public String getTypeName() {
        return "Connbox Port";
    }

    public String getInfo(boolean html) {
        return "Connbox Port: " + getName();
    }
    /* --Selectable */

    @Override
    public String toString() {
        return getInfo(true);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ConnboxPort)) return false;
        ConnboxPort that = (ConnboxPort) other;
        boolean equals1 = that.getWire().equals(this.getWire());
        boolean equals2 = that.getTile().equals(this.getTile());
        boolean equals3 = that.getXgdTag() == this.getXgdTag();
        boolean equals4 = that.getConnbox().equals(this.getConnbox());
        return equals1 && equals2 && equals3 && equals4;
    }

    @Override
    public int hashCode() {
        // Uses the owning connbox's tag and macro id instead of its hash. Equal connboxes share
        // those values, so this stays consistent with equals. A connbox must be set.
        return this.getWire().hashCode() + m_xgdTag + this.getConnbox().getXgdTag() + this.getConnbox().getXgdMacroId();
    }

    @Override
    public int compareTo(ConnboxPort pj) {
        return Strings.getNaturalComparator().compare(this.getName(), pj.getName());
    }

    @Override
    public TclAny getTclAny() {
        // Yields null rather than failing when there is no wire.
        if (m_wire == null) return null;
        return m_wire.getTclAny();
    }

}
