package ui.data.device.view.floorplan.pblock;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import ui.data.Floorplan;
import ui.data.common.Wrapper;
import ui.data.common.collection.IntVector;
import ui.data.common.shortint.ShortIntRectIter;
import ui.data.common.shortint.ShortIntRectList;
import ui.data.common.shortint.ShortIntRectangle;
import ui.data.common.types;
import ui.data.device.archi;
import ui.data.floorplan.gmri;

/**
 * Proxy of the native pblock rectangle helper: the rectangles of a pblock, the resource tile
 * rectangles, and the site grid types a pblock may use or uses.
 */
public class PblockRectUtils extends Wrapper {

    /**
     * Grid type values are read from the native side once, when the class loads.
     */
    public static final int GRID_CLOCKREGION = archi.get_SiteGridType_GRID_CLOCKREGION();
    public static final int GRID_SLR = archi.get_SiteGridType_GRID_SLR();
    /** The UNKNOWN grid type value is the number of grid types; valid types lie below it. */
    public static final int NUM_GRID_TYPES = archi.get_SiteGridType_GRID_UNKNOWN();

    public PblockRectUtils() {
        // This wrapper owns the native helper, and deleteCObject frees it.
        super(gmri.new_PblockRectUtils(), true);
    }

    @Override
    public void deleteCObject() {
        gmri.delete_PblockRectUtils(m_cPtr);
    }

    /**
     * Iterates over the rectangles of the pblock, in the host's order. The rectangles are
     * collected into a list that the iterator keeps alive.
     */
    public ShortIntRectIter createRectIter(Pblock pblock) {
        List<Long> rects = new ArrayList<Long>();
        // The native iterator is deleted in finally even when reading fails; the rectangle handles
        // it returned are kept in rects.
        long iter = gmri.PblockRectUtils_createRectIter(m_cPtr, pblock.getCPtr());
        try {
            while (gmri.PblockRectIter_hasNext(iter)) {
                rects.add(gmri.PblockRectIter_next(iter));
            }
        } finally {
            gmri.delete_PblockRectIter(iter);
        }
        // The list outlives the native iterator, and the returned iterator walks this list.
        ShortIntRectList list = new ShortIntRectList();
        // push_front in reverse order keeps the host's order
        for (int i = rects.size() - 1; i >= 0; i--) {
            // E.g. handles a, b, c pushed to the front as c, b, a end up as a, b, c.
            types.ShortIntRectList_push_front(list.getCPtr(), rects.get(i));
        }
        return (ShortIntRectIter) list.createIter();
    }

    /**
     * Fills {@code result} with the tile rectangles of the pblock's resources.
     */
    public void getResourceTileRectangles(Floorplan floorplan, Pblock pblock, ShortIntRectList result) {
        // The host fills result, which the caller supplies and owns.
        gmri.PblockRectUtils_getResourceTileRectangles(m_cPtr, floorplan.getCPtr(), pblock.getCPtr(), result.getCPtr());
    }

    /**
     * Fills {@code result} with the smallest pblocks that can contain {@code pblock} when it is
     * moved or resized from {@code oldRect} to {@code newRect}.
     */
    public void getSmallBlocksContainingBlockRect(ShortIntRectangle newRect, ShortIntRectangle oldRect,
                                                  PblockList result, Floorplan floorplan, Pblock pblock) {
        // newRect comes before oldRect, both here and in the native call.
        gmri.PblockRectUtils_getSmallBlocksContainingtBlockRect(m_cPtr, newRect.getCPtr(), oldRect.getCPtr(),
                                                                result.getCPtr(), floorplan.getCPtr(), pblock.getCPtr());
    }

    /**
     * The site grid types the pblock's ranges are set for.
     */
    public IntVector getSelectedGridTypes(Pblock pblock, Floorplan floorplan) {
        IntVector result = new IntVector();
        // A new vector on every call, owned by the caller.
        gmri.PblockRectUtils_getAllSelectedGridForPblock__SWIG_0(m_cPtr, pblock.getCPtr(), floorplan.getCPtr(), result.getCPtr());
        return result;
    }

    /**
     * The site grid types the pblock's area holds.
     */
    public IntVector getAvailableGridTypes(Pblock pblock, Floorplan floorplan) {
        IntVector result = new IntVector();
        gmri.PblockRectUtils_getAllAvailableGridForPblock__SWIG_0(m_cPtr, pblock.getCPtr(), floorplan.getCPtr(), result.getCPtr());
        return result;
    }

    /**
     * {@link #getSelectedGridTypes} as a bit set indexed by grid type.
     */
    public BitSet getSelectedGridTypesBitMask(Pblock pblock, Floorplan floorplan) {
        // Bit i is set when grid type i is selected, so the set bits lie below NUM_GRID_TYPES.
        return gmri.PblockRectUtils_getAllSelectedGridForPblock__SWIG_1(m_cPtr, pblock.getCPtr(), floorplan.getCPtr());
    }

    /**
     * {@link #getAvailableGridTypes} as a bit set indexed by grid type.
     */
    public BitSet getAvailableGridTypesBitMask(Pblock pblock, Floorplan floorplan) {
        // Bit i is set when grid type i is available in the pblock's area.
        return gmri.PblockRectUtils_getAllAvailableGridForPblock__SWIG_1(m_cPtr, pblock.getCPtr(), floorplan.getCPtr());
    }

    public String getGridTypeName(int gridType) {
        return archi.SiteGridType_getName(gridType);
    }
}
