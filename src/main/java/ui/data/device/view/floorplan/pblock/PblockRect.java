package ui.data.device.view.floorplan.pblock;

import java.awt.Rectangle;
import java.util.Map;

import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.shortint.ShortIntRectangle;
import ui.data.device.view.holder.CoordHolder;

/**
 * One rectangle (in tile coordinates) of a pblock, selectable on its own in the device views.
 */
public class PblockRect extends ShortIntRectangle implements Selectable {

    /**
     * The pblock this rectangle belongs to; it never changes, and copies share the same pblock.
     */
    private final Pblock m_pblock;

    /**
     * Wraps a native rectangle of {@code pblock}.
     */
    public PblockRect(Pblock pblock, long cPtr, boolean cMemoryOwn) {
        // cMemoryOwn decides whether the base frees the native rectangle; the pblock reference
        // plays no part in that.
        super(cPtr, cMemoryOwn);
        m_pblock = pblock;
    }

    /**
     * A copy of the rectangle (owning its own native rectangle) of the same pblock.
     */
    public PblockRect(PblockRect rect) {
        super(rect);
        m_pblock = rect.getPblock();
    }

    public Pblock getPblock() {
        return m_pblock;
    }

    public ShortIntRectangle getShortIntRectangle() {
        return this;
    }

    public int getNumColumns() {
        return width();
    }

    public int getNumRows() {
        return height();
    }

    /**
     * The number of tiles the rectangle covers.
     */
    public int area() {
        // An int product of width and height, e.g. 4 columns by 3 rows covers 12 tiles.
        return getNumColumns() * getNumRows();
    }

    /**
     * The corners as "lowX,lowY:highX,highY"; together with the pblock name it names the
     * rectangle.
     */
    public String getCoordString() {
        // Low corner first, e.g. "10,20:15,30".
        return getLowX() + "," + getLowY() + ":" + getHighX() + "," + getHighY();
    }

    /**
     * The instance drawn at view point (x, y) inside this rectangle, or null.
     */
    public Instance findInstance(CoordHolder holder, int x, int y) {
        Map.Entry<Instance, Rectangle> entry = _findInstanceEntry(holder, x, y);
        return (entry != null) ? entry.getKey() : null;
    }

    /**
     * The view rectangle of the instance drawn at (x, y) inside this rectangle, or null.
     */
    public Rectangle getInstanceRect(CoordHolder holder, int x, int y) {
        Map.Entry<Instance, Rectangle> entry = _findInstanceEntry(holder, x, y);
        return (entry != null) ? entry.getValue() : null;
    }

    private Map.Entry<Instance, Rectangle> _findInstanceEntry(CoordHolder holder, int x, int y) {
        // No assignment map for this rectangle means nothing is drawn in it, so the answer is
        // null.
        Map<Instance, Rectangle> assigned = holder.getAssignedInstances(this);
        if (assigned == null) {
            return null;
        }
        for (Map.Entry<Instance, Rectangle> entry : assigned.entrySet()) {
            // Entries without a view rectangle are skipped; if view rectangles overlap, the first
            // in the map's iteration order wins.
            if (entry.getValue() != null && entry.getValue().contains(x, y)) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public String getName() {
        // Joining the pblock name and the corners keeps the rectangles of one pblock apart, e.g.
        // "pb 10,20:15,30".
        return m_pblock.getName() + " " + getCoordString();
    }

    @Override
    public String getSelectableName(Object contextObj) {
        return getName();
    }

    @Override
    public RDISelectableType getObjectType() {
        return RDISelectableType.PBLOCK_RECT;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean html) {
        return getTypeName() + ": " + getName();
    }

    @Override
    public String toString() {
        return getName();
    }
}
