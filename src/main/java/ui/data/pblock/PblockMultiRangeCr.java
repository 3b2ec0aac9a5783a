package ui.data.pblock;

import java.util.BitSet;

import ui.data.Floorplan;
import ui.data.common.shortint.ShortIntRectangle;
import ui.data.floorplan.floorplani;
import ui.data.pblockops.pblockopsi;

/**
 * Sites are tracked grouped by the ClockRegions and SLRs they are residing
 *
 * Class should be used to track site ranges of multiple tiles, tile ranges, pblock, pblock ranges, etc. that might be
 * spanning multiple ClockRegions or SLRs.
 */
public class PblockMultiRangeCr extends PblockMultiRange {

    /**
     * A null floorplan passes a zero part pointer, the same as in the base class.
     */
    public PblockMultiRangeCr(Floorplan floorplan)
    {
        super(pblockopsi.new_MultiRangeCr(((floorplan == null) ? 0 : floorplani.Floorplan_getPart(floorplan
                .getCPtr()))), true);
    }

    public PblockMultiRangeCr(long pointer, boolean memoryOwn)
    {
        super(pointer, memoryOwn);
    }

    /**
     * Same as the three-argument form with partialCovering set to false.
     */
    public void set(ShortIntRectangle tileRect, BitSet grids)
    {
        pblockopsi.MultiRangeCr_set(m_cPtr, tileRect.getCPtr(), grids, false);
    }

    public void set(ShortIntRectangle tileRect, BitSet grids, boolean partialCovering)
    {
        pblockopsi.MultiRangeCr_set(m_cPtr, tileRect.getCPtr(), grids, partialCovering);
    }

    /**
     * Fills r_changeRequest with the changes needed to turn these ranges into other.
     */
    void deriveChangeRequestForResizeTo(PblockMultiRange other,
            PblockChangeRequest r_changeRequest)
    {
        pblockopsi.MultiRangeCr_deriveChangeRequestForResizeTo(m_cPtr, other.getCPtr(), r_changeRequest.getCPtr());
    }

    /**
     * This and the overrides below call the MultiRangeCr native functions, so the clock region and
     * SLR grouping is taken into account.
     */
    @Override
    public void asAdditionChangeRequest(PblockChangeRequest dest)
    {
        // persist as ucf request
        pblockopsi.MultiRangeCr_asAdditionChangeRequest(m_cPtr, dest.getCPtr());
    }

    @Override
    public String getSlrAsString()
    {
        return pblockopsi.MultiRangeCr_slrRangeAsString(m_cPtr);
    }

    @Override
    public boolean isSLRRegion()
    {
        return pblockopsi.MultiRangeCr_isSlrRegion(m_cPtr);
    }

    @Override
    public void clearSLRRegion()
    {
        pblockopsi.MultiRangeCr_clearSlrRegion(m_cPtr);
    }
}
