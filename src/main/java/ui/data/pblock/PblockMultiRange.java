package ui.data.pblock;

import java.util.BitSet;

import ui.cmd.floorplan.PblockSwigCommands;
import ui.data.Floorplan;
import ui.data.common.Wrapper;
import ui.data.common.shortint.ShortIntRectangle;
import ui.data.device.archi;
import ui.data.device.archrcs;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.floorplan.floorplani;
import ui.data.pblockops.pblockopsi;
import ui.dlg.device.view.floorplan.pblock.panel.GridSelectionPanel;

/**
 * Tracks site ranges that belong to one or many rectangles that have uniform dimensions
 *
 * An example of rectangles that have uniform dimensions are rectangles that belong to a Partition or Pblock.
 */
public class PblockMultiRange extends Wrapper {

    /**
     * A null floorplan passes a zero part pointer to the native constructor.
     */
    public PblockMultiRange(Floorplan floorplan)
    {
        super(archrcs.new_MultiRange(((floorplan == null) ? 0 : floorplani.Floorplan_getPart(floorplan
                .getCPtr()))), true);
    }

    /**
     * memoryOwn decides whether deleteCObject is run for this pointer; pass false for native
     * objects owned elsewhere.
     */
    public PblockMultiRange(long pointer, boolean memoryOwn)
    {
        super(pointer, memoryOwn);
    }

    @Override
    public void deleteCObject()
    {
        archrcs.delete_MultiRange(m_cPtr);
    }

    public void clear()
    {
        archrcs.MultiRange_clear(m_cPtr);
    }

    /**
     * Sets grid site range for specified site grid type.
     *
     * @param siteGridType
     * @param siteRect
     */
    public void setRange(int siteGridType, ShortIntRectangle siteRect)
    {
        archrcs.MultiRange_setRange(m_cPtr, siteGridType, siteRect.getCPtr());
    }

    public boolean isClockRegion()
    {
        return archrcs.MultiRange_isClockRegion(m_cPtr);
    }

    public String getClockRegionAsString()
    {
        return archrcs.MultiRange_clockRegionRangeAsString(m_cPtr);
    }

    /**
     * Returns true and appends the name only when the clock region string is not empty; labelText
     * is left untouched otherwise.
     */
    public boolean isClockRegion(StringBuilder labelText)
    {
        String name = archrcs.MultiRange_clockRegionRangeAsString(m_cPtr);

        if (!name.isEmpty()) {
            labelText.append(name);
            return true;
        }
        return false;
    }

    public boolean isSLRRegion()
    {
        return archrcs.MultiRange_isSlrRegion(m_cPtr);
    }

    public String getSlrAsString()
    {
        return archrcs.MultiRange_slrRangeAsString(m_cPtr);
    }

    public boolean hasRanges(int siteGridType)
    {
        return archrcs.MultiRange_hasRanges(m_cPtr, siteGridType);
    }

    public BitSet getSiteGridTypeSet()
    {
        return archrcs.MultiRange_getSiteGridTypeSetBM(m_cPtr);
    }

    public int getSiteCountPerLimits(int siteGridType)
    {
        return archrcs.MultiRange_getSiteCountPerLimits(m_cPtr, siteGridType);
    }

    /**
     * Adds the ranges of this multi range as additions to the given change request
     *
     * @param dest
     */
    public void asAdditionChangeRequest(PblockChangeRequest dest)
    {
        // persist as ucf request
        pblockopsi.PblockChangeRequest_addAdditions(dest.getCPtr(), m_cPtr);
    }

    public void asRemovalChangeRequest(PblockChangeRequest dest)
    {
        // persist as ucf request
        pblockopsi.PblockChangeRequest_addRemovals(dest.getCPtr(), m_cPtr);
    }

    /**
     * Builds a replace-mode request from these ranges and applies it to the pblock; this order
     * matters, because ranges are added first, then aligned to the tile anchor, and only then are
     * rectangles recomputed.
     */
    public void overwriteUcf(Floorplan floorplan, Pblock pblock)
    {
        PblockChangeRequest changeRequest = new PblockChangeRequest(floorplan, pblock);
        changeRequest.setReplaceMode(true);

        // add ranges from this multi rectangle set
        asAdditionChangeRequest(changeRequest);

        // move site ranges to line up with tile anchor
        changeRequest.moveSiteRanges();
        // tiles can be crossing multiple clock regions.
        // Request will be updated the way that only one clock region in included
        changeRequest.recalculateRectanglesFromSiteRanges();

        PblockSwigCommands.resizePblock(floorplan, pblock, changeRequest, true);
    }

    public static final int GRID_SLICE = archi.get_SiteGridType_GRID_SLICE();
    /**
     * The UNKNOWN grid type value is used as the number of grid types, so valid types lie below
     * it.
     */
    public static final int NUM_GRID_TYPES = archi.get_SiteGridType_GRID_UNKNOWN();

    public void clearClockRegion()
    {
        archrcs.MultiRange_clearClockRegion(m_cPtr);
    }

    public void clearSLRRegion()
    {
        archrcs.MultiRange_clearSlrRegion(m_cPtr);
    }

    public void filterUnselectedRanges(GridSelectionPanel gridSelPanel)
    {
        BitSet selected = gridSelPanel.getSelectedGrids();
        filterUnselectedRanges(selected);
    }

    /**
     * Grid types whose bit is not set in selected are removed from the ranges.
     */
    public void filterUnselectedRanges(BitSet selected)
    {
        // filter out grid types having no selection
        archrcs.MultiRange_clearUnselected(m_cPtr, selected);
    }

    /**
     * Returns the same set as getSiteGridTypeSet.
     */
    public BitSet getGrids()
    {
        return archrcs.MultiRange_getSiteGridTypeSetBM(m_cPtr);
    }
}
