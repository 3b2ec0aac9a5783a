package ui.data.device.tile;

import ui.data.common.ThinWrapper;
import ui.data.device.Switchbox;
import ui.data.device.arc.Arc;
import ui.data.device.arc.ArcInstance;
import ui.data.device.devmodeli;
import ui.data.device.node.Wire;
import ui.data.device.node.WireInstance;
import ui.data.device.site.SiteType;
import ui.utils.Strings;

/**
 * Contains data for a specified Tile type.
 */
public final class TileType extends ThinWrapper implements Comparable<TileType> {

    /**
     * Constructor for TileType data.
     * 
     * @param cPtr reference to TileType object.
     */
    public TileType(long cPtr) {
        super(cPtr);
    }

    /**
     * Get the name of this TileType.
     * 
     * @return TileType name
     */
    public String getName() {
        return devmodeli.TileType_getName(m_cPtr);
    }

    /**
     * Gets the index of this TileType.
     * 
     * @return index
     */
    public int getIndex() {
        return devmodeli.TileType_getIndex(m_cPtr);
    }

    /**
     * Gets information string for this TileType.
     * 
     * @param html true for html formatting
     * @return inf TileType information string
     */
    public String getInfo(boolean html) {
        // The html flag is ignored, so toString gives the same plain text.
        return "TileType " + getName();
    }

    /**
     * @return the type of this TileType as enum value
     */
    public int getTypeAsEnum() {
        return devmodeli.TileType_getTypeAsEnum(m_cPtr);
    }

    /**
     * Gets the site type for the site index in this TileType.
     * 
     * @param siteIndex site index
     * @return SiteType
     */
    public SiteType getSiteType(int siteIndex) {
        return new SiteType(devmodeli.TileType_getSiteType(m_cPtr, siteIndex));
    }

    /**
     * Is this TileType an INTERCONNECT Tile type.
     * 
     * @return true for INTERCONNECT Tile type, false - otherwise
     */
    public boolean isInterconnectTile() {
        return devmodeli.TileType_isInterconnectTile(m_cPtr);
    }

    @Override
    public boolean isValid() {
        // A type is valid when both spans are nonzero, or else both grid extents are nonzero; a 0
        // by 5 span with a 2 by 3 grid is still valid.
        return (getXSpan() != 0 && getYSpan() != 0) ||
                (getNumColumns() != 0 && getNumRows() != 0);
    }

    /**
     * Is this TileType a NULL Tile type.
     * 
     * @return true for NULL Tile type, false - otherwise
     */
    public boolean isNullTile() {
        return devmodeli.TileType_isNullTile(m_cPtr);
    }

    /**
     * The x span of this Tile type, without taking a tile position into account.
     * 
     * @return Tile type xspan
     */
    public int getXSpan() {
        return devmodeli.TileType_getXSpan(m_cPtr);
    }

    /**
     * The y span of this Tile type, without taking a tile position into account.
     * 
     * @return Tile type yspan
     */
    public int getYSpan() {
        return devmodeli.TileType_getYSpan(m_cPtr);
    }

    public int getXGridExtent() {
        return devmodeli.TileType_getXGridExtent(m_cPtr);
    }

    /**
     * Columns and rows are the grid extents under other names.
     */
    public int getNumColumns() {
        return getXGridExtent();
    }

    public int getYGridExtent() {
        return devmodeli.TileType_getYGridExtent(m_cPtr);
    }

    public int getNumRows() {
        return getYGridExtent();
    }

    public Wire getWire(int index) {
        long cPtr = devmodeli.TileType_getWire(m_cPtr, index);
        // A zero native pointer means there is no wire at that index, returned as null.
        if (cPtr == 0) return null;
        return new Wire(cPtr);
    }

    // get the WireInstance of the given wire index in the given tile
    public WireInstance getWire(int index, Tile tile) {
        WireInstance wi = new WireInstance(tile, // parent
                new Wire(devmodeli.TileType_getWire(m_cPtr, index)));
        // Unlike getWire(int), the native pointer is wrapped without a zero check, and a bad
        // instance becomes null.
        if (wi.isBad()) return null;
        else return wi;
    }

    public int getNumWires() {
        return (int) devmodeli.TileType_getNumWires(m_cPtr);
    }

    /**
     * @param index arc index
     * @return Arc at the given index
     */
    public Arc getArc(int index) {
        return new Arc(devmodeli.TileType_getArc(m_cPtr, index));
    }

    public ArcInstance getArc(Tile tile, Switchbox sb, int index) {
        Arc arc = getArc(index);
        // Test arcs are filtered out before building an instance, and bad instances also return
        // null.
        if (arc.isTest()) return null;
        ArcInstance ai = new ArcInstance(tile, sb, arc);
        if (ai.isBad()) return null;
        else return ai;
    }

    /**
     * @return number of arcs in this TileType
     */
    public int getNumArcs() {
        return (int) devmodeli.TileType_getNumArcs(m_cPtr);
    }

    @Override
    public String toString() {
        return getInfo(true);
    }

    /**
     * Compare names of two TileTypes.
     * 
     * @param tt other TileType object
     * @return 0 if TileType names are the same, <0 if this.name < tt.name, >0 if this.name >
     *         tt.name
     * @see ui.utils.Strings#getNaturalComparator
     */
    @Override
    public int compareTo(TileType tt) {
        return Strings.getNaturalComparator().compare(getName(), tt.getName());
    }
}
