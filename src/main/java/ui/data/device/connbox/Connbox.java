/*
 * A connectivity box is identified by its tile and two integer tags, and it stores no wires or
 * nodes of its own. Wires are fetched through a RouteApi on each call, and nodes are derived from
 * those wires. Clock regions are delegated to the tile. Equality and hashing use the tile and the
 * two integers but not the name. The name can change through setName, and sorting orders boxes by
 * that name alone.
 */
package ui.data.device.connbox;

import java.util.ArrayList;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.device.clock.ClockRegion;
import ui.data.device.model.DeviceModel;
import ui.data.device.node.Node;
import ui.data.device.node.WireInstance;
import ui.data.device.tile.Tile;
import ui.data.device.tile.TileType;
import ui.data.device.view.fed.RouteApi;
import ui.data.device.view.holder.CoordHolder;
import ui.utils.HSystem;
import ui.utils.Strings;

public class Connbox implements Selectable, Comparable<Connbox>
{
    public static final int CONNBOX_TAG = 303;

    public final Tile m_tile;
    private int m_xgdTag;
    private int m_xgdMacroId;
    private String m_name;

    public Connbox(Tile tile, int xgdTag, int xgdMacroId, String name) {
        m_tile = tile;
        m_xgdTag = xgdTag;
        m_xgdMacroId = xgdMacroId;
        m_name = name;
    }

    @Override
    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    /**
     * Joins the tile name and this box's name with the floorplan hierarchy separator, for example
     * tile "T" and box "CB" give "T", the separator, then "CB". When there is no tile, or the tile
     * has no name, the bare box name is returned.
     */
    public String getHierarchicalName() {
        String name = null;
        Tile tile = getTile();
        if (tile != null) name = tile.getName();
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

    public Tile getTile() {
        return m_tile;
    }

    public int getXgdTag() {
        return m_xgdTag;
    }

    public int getXgdMacroId() {
        return m_xgdMacroId;
    }

    public TileType getTileType() {
        // Unlike getHierarchicalName, this needs a non-null tile.
        return getTile().getTileType();
    }

    public int getNumNodes(RouteApi routeApi) {
        // Each count fetches the full wire list again, and node counting also rebuilds the node
        // list, so a count costs as much as a full query.
        return getAllNodes(routeApi).size();
    }

    public int getNumWires(RouteApi routeApi) {
        return getAllWires(routeApi).size();
    }

    public ArrayList<WireInstance> getAllWires(RouteApi routeApi) {
        return routeApi.getAllConnboxWires(this);
    }

    public ArrayList<Node> getAllNodes(RouteApi routeApi) {
        // Nodes are derived from this box's wires, so they are never looked up separately.
        return Node.getAllNodes(getAllWires(routeApi));
    }

    public ArrayList<ClockRegion> getAllClockRegions(DeviceModel dm) {
        return getTile().getAllClockRegions(dm);
    }

    public ArrayList<ClockRegion> getAllClockRegions(DeviceModel dm, CoordHolder holder) {
        return getTile().getAllClockRegions(dm, holder);
    }

    /* Selectable */
    public RDISelectableType getObjectType() {
        return RDISelectableType.CONNBOX;
    }

    public String getTypeName() {
        return "Connectivity Box";
    }

    public String getInfo(boolean html) {
        return "Connectivity Box: " + getName();
    }
    /* --Selectable */

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Connbox)) return false;
        Connbox that = (Connbox) other;
        // The other box must have a non-null tile. Two boxes with different names but the same
        // tile and tags are equal.
        boolean equals1 = that.getTile().equals(this.getTile());
        boolean equals2 = that.getXgdTag() == this.getXgdTag();
        boolean equals3 = that.getXgdMacroId() == this.getXgdMacroId();
        return equals1 && equals2 && equals3;
    }

    @Override
    public int hashCode() {
        // Sums the same three fields that equals compares, so equal boxes always hash alike, and
        // renaming a box does not change its hash.
        return this.getTile().hashCode() + m_xgdTag + m_xgdMacroId;
    }

    @Override
    public String toString() {
        return getInfo(true);
    }

    @Override
    public int compareTo(Connbox sb) {
        // Orders by name only through the shared natural comparator, independent of the fields
        // that equals uses.
        return Strings.getNaturalComparator().compare(this.getName(), sb.getName());
    }

}
