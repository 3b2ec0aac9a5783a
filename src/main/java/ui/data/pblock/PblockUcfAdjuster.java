/*
 * Wraps a native adjuster, bound to a floorplan, that inspects and rewrites a pblock's constraint
 * ranges. The has-queries report whether the pblock holds clock-region or SLR ranges, or
 * rectangles equivalent to them. The explode, split and combine operations convert between site
 * ranges, clock-region ranges and SLR ranges. They write the resulting edits into a
 * caller-supplied PblockChangeRequest rather than changing the pblock directly. Every method
 * forwards to pblockopsi with the held native pointer.
 */
package ui.data.pblock;

import java.util.BitSet;

import ui.data.Floorplan;
import ui.data.common.Wrapper;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.pblockops.pblockopsi;

public class PblockUcfAdjuster extends Wrapper{
    public PblockUcfAdjuster(Floorplan floorplan){
        super(pblockopsi.new_UcfAdjuster(floorplan.getCPtr()), true);
    }
    /**
     * Wraps an existing native pointer, with memoryOwn given by the caller; the floorplan
     * constructor always passes true.
     */
    public PblockUcfAdjuster(long pointer, boolean memoryOwn) {
        super(pointer, memoryOwn);
    }
    @Override
    public void deleteCObject() {
        pblockopsi.delete_UcfAdjuster(m_cPtr);
    }
    public boolean hasRectangleEquivToClockRegion(Pblock pblock){
        return pblockopsi.UcfAdjuster_hasRectangleEquivToClockRegion(m_cPtr, pblock.getCPtr());
    }
    public boolean hasRectangleEquivToSlrRegion(Pblock pblock){
        return pblockopsi.UcfAdjuster_hasRectangleEquivToSlrRegion(m_cPtr, pblock.getCPtr());
    }
    public boolean hasAnyRectangleNotEquivToClockRegion(Pblock pblock){
        return pblockopsi.UcfAdjuster_hasAnyRectangleNotEquivToClockRegion(m_cPtr, pblock.getCPtr());
    }
    public boolean hasClockRegion(Pblock pblock){
        return pblockopsi.UcfAdjuster_hasClockRegion(m_cPtr, pblock.getCPtr());
    }
    public boolean hasSlrRegion(Pblock pblock){
        return pblockopsi.UcfAdjuster_hasSlrRegion(m_cPtr, pblock.getCPtr());
    }
    /**
     * newGridSelectionMask is passed unchanged to native code, and the outcome goes into
     * changeRequest.
     */
    public void explodeSlrs(Pblock pblock, BitSet newGridSelectionMask, PblockChangeRequest changeRequest){
        pblockopsi.UcfAdjuster_explodeSlrs(m_cPtr, pblock.getCPtr(), 
            newGridSelectionMask, changeRequest.getCPtr());
    }
    public void explodeClockRegions(Pblock pblock, BitSet newGridSelectionMask, PblockChangeRequest changeRequest){
        pblockopsi.UcfAdjuster_explodeClockRegions(m_cPtr, pblock.getCPtr(), 
            newGridSelectionMask, changeRequest.getCPtr());
    }
    /**
     * Forwards to the native entry point named splitSlrRegionsIntoClockRegionRegions.
     */
    public void splitSlrRegionsIntoClockRegions(Pblock pblock, PblockChangeRequest changeRequest){
        pblockopsi.UcfAdjuster_splitSlrRegionsIntoClockRegionRegions(m_cPtr, pblock.getCPtr(),
            changeRequest.getCPtr());
    }
    public void combineSiteRangesIntoClockRegions(Pblock pblock, PblockChangeRequest changeRequest){
        pblockopsi.UcfAdjuster_combineSiteRangesIntoClockRegions(m_cPtr, pblock.getCPtr(),
                changeRequest.getCPtr());
    }    
    public void combineClockRegionRangesIntoSlrRegions(Pblock pblock, PblockChangeRequest changeRequest){
        pblockopsi.UcfAdjuster_combineClockRegionRangesIntoSlrRegions(m_cPtr, pblock.getCPtr(),
                changeRequest.getCPtr());
    }
    public void combineSiteRangesIntoSlrRegions(Pblock pblock, PblockChangeRequest changeRequest){
        pblockopsi.UcfAdjuster_combineSiteRangesIntoSlrRegions(m_cPtr, pblock.getCPtr(),
                changeRequest.getCPtr());
    }
}
