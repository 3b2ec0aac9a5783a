/*
 * Wraps a native resizing object built for one pblock in a floorplan, and forwards every call
 * through pblockopsi with the held pointer. Callers test a proposed tile rectangle with canResize
 * or the clock-region and SLR grid matchers, then have deriveChangeRequest fill a
 * PblockChangeRequest that describes the resize. PblockUcfEditor calls canResize before
 * deriveChangeRequest on the same instance. Location collection and counting, failure text and
 * count details are all read back from this same native state.
 */
package ui.data.pblock;

import java.util.BitSet;

import ui.data.Floorplan;
import ui.data.common.Wrapper;
import ui.data.common.shortint.ShortIntRectangle;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.pblockops.pblockopsi;

public class PblockResizingRect extends Wrapper {
    /**
     * Values for the fixMode constructor argument, which is forwarded unchanged to the native
     * constructor.
     */
    public static final int DontCare = 0;
    public static final int FixedOnly = 1;
    public static final int UnfixedOnly = 2;
    public PblockResizingRect(Floorplan fplan, Pblock pblock, int fixMode){
        // A null pblock is passed to native code as pointer 0. The second argument, true, is the
        // flag that PblockUcfAdjuster's pointer constructor calls memoryOwn.
        super(pblockopsi.new_ResizingPblockRect(fplan.getCPtr(), (pblock==null)? 0: pblock.getCPtr(), fixMode), true);
    }
    @Override
    public void deleteCObject() {
        pblockopsi.delete_ResizingPblockRect(m_cPtr);
    }
    /**
     * Two overloads: this one passes a rectangle to the native collector, and the no-argument one
     * calls a separate collect-all entry point.
     */
    public void collectLocs(ShortIntRectangle origRect){
        pblockopsi.ResizingPblockRect_collectLocs(m_cPtr, origRect.getCPtr());
    }
    public void collectLocs(){
        pblockopsi.ResizingPblockRect_collectAllLocs(m_cPtr);        
    }
    public int getLocCount(){
        return pblockopsi.ResizingPblockRect_getLocCount(m_cPtr);
    }
    public boolean isMatchWithClockRegionGrid(ShortIntRectangle tileRect){
        return pblockopsi.ResizingPblockRect_matchWithClockRegionGrid(m_cPtr, tileRect.getCPtr());
    }
    public boolean isMatchWithSlrGrid(ShortIntRectangle tileRect){
        return pblockopsi.ResizingPblockRect_matchWithSlrGrid(m_cPtr, tileRect.getCPtr());
    }    
    public boolean adjustRectangleToSites(ShortIntRectangle newTileRect){
        return pblockopsi.ResizingPblockRect_adjustTileRectangleToSites(m_cPtr, newTileRect.getCPtr());
    }
    /**
     * requestedGridsAsUint goes to native code as a BitSet; PblockUcfEditor passes the union of
     * the chosen and already-selected grid types, plus flags for whether SLR or clock-region
     * destinations are allowed. The result is written into changeRequest, not returned.
     */
    public void deriveChangeRequest(
            ShortIntRectangle oldTileRect, ShortIntRectangle newTileRect,
            boolean permitSlrDest, boolean permitCrDest, BitSet requestedGridsAsUint, 
            PblockChangeRequest changeRequest){
        pblockopsi.ResizingPblockRect_deriveChangeRequest(m_cPtr, oldTileRect.getCPtr(), newTileRect.getCPtr(), 
            permitSlrDest, permitCrDest, requestedGridsAsUint, changeRequest.getCPtr());
    }
    /**
     * Like deriveChangeRequest, but the target is a multi-rectangle grid description, with no
     * destination flags or grid mask.
     */
    public void deriveChangeRequestGeneral(
            ShortIntRectangle oldTileRect, PblockGridMultRect newGridMultRect, 
            PblockChangeRequest changeRequest){
        pblockopsi.ResizingPblockRect_deriveChangeRequestGeneral(m_cPtr, oldTileRect.getCPtr(), newGridMultRect.getCPtr(), 
            changeRequest.getCPtr());        
    }
    public boolean canResize(ShortIntRectangle newTileRect){
        return pblockopsi.ResizingPblockRect_canResize__SWIG_0(m_cPtr, newTileRect.getCPtr());
    }    
    public boolean canResize(PblockMultiRange multiRange){
        return pblockopsi.ResizingPblockRect_canResize__SWIG_1(m_cPtr, multiRange.getCPtr());
    }
    public boolean canResizeToMultRect(
            ShortIntRectangle oldTileRect, PblockGridMultRect newGridMultRect){
        return pblockopsi.ResizingPblockRect_canResizeToMultRect(
                m_cPtr, oldTileRect.getCPtr(), newGridMultRect.getCPtr());
    }
    public boolean containsLocs(PblockGridMultRect gridMultRect){
        return pblockopsi.ResizingPblockRect_containsLocs(m_cPtr, gridMultRect.getCPtr());
    }
    public String getFailureReason(){
        return pblockopsi.ResizingPblockRect_getFailureReason(m_cPtr);
    }
    public String countDetails(ShortIntRectangle newTileRect){
        // A null rectangle yields an empty string without calling native code.
        return (newTileRect!=null)?
            pblockopsi.ResizingPblockRect_countDetails(m_cPtr, newTileRect.getCPtr()):"";
    }
}
