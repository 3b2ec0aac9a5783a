/*
 * Drives an interactive pblock resize from an old tile rectangle to a new one. resize first checks
 * whether existing location constraints fit the new geometry and works out which resource grid
 * types the new rectangle could add. It shows a GridChoice dialog when grids could be added or
 * clock-region status is involved; otherwise it keeps only the grid types already selected. It
 * then has the PblockResizingRect derive a PblockChangeRequest, and asks through a LocDialog what
 * to do with location constraints that don't fit. The resize task runs only if the request holds
 * resize changes.
 */
package ui.data.pblock;

import java.awt.Component;
import java.util.BitSet;

import ui.data.BitSetUtil;
import ui.data.PAFloorplan;
import ui.data.common.shortint.ShortIntRectangle;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.data.device.view.floorplan.pblock.PblockRectUtils;
import ui.dlg.device.view.floorplan.LocDialog;
import ui.dlg.device.view.floorplan.pblock.panel.GridChoice;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.views.device.view.fed.editor.FloorplanEditor;

public class PblockUcfEditor {
    public void resize(FloorplanEditor fpEditor, Component parentFrame, PAFloorplan floorplan, Pblock pblock,
            ShortIntRectangle oldRect, ShortIntRectangle newRect, PblockResizingRect pblockResizingRect){        
        // Checked against the new rectangle before any dialog runs; the result decides later
        // whether the location-constraint prompt appears.
        boolean locsFitInNewGeometry = pblockResizingRect.canResize(newRect);
        PblockRectUtils rectUtils = new PblockRectUtils();
        BitSet availableBM = rectUtils.getAvailableGridTypesBitMask(pblock, floorplan);
        BitSet declinedBM = pblock.getDeclinedSiteGridSelectionMask(floorplan);
        BitSet offByDefaultBM = floorplan.getNotEnabledByDefaultSiteGridTypeSetBM();
        PblockMultiRangeCr multiRange = new PblockMultiRangeCr(floorplan);
        // multiRange covers newRect over every available grid type; its grids become addBM, the
        // set offered to the user.
        multiRange.set(newRect, availableBM);

        BitSet existingBM = rectUtils.getSelectedGridTypesBitMask(pblock, floorplan);
        BitSet addBM = multiRange.getGrids();
        PblockMoveAgent moveAgent = new PblockMoveAgent(floorplan);
        BitSet prevEnclBM = moveAgent.getEnclosedGridTypeMask(pblock);        
        PblockRect oldPhyRect = pblock.findPblockRect(oldRect);
        PblockArchUtils archUtils = new PblockArchUtils(floorplan);
        BitSet leadingEdgeBM = archUtils.getSiteGridTypeBitmaskForLeadingEdges(oldRect, newRect);
        if ((oldPhyRect!=null)&&pblock.rectRepresentsClockRegion(oldPhyRect)){
//a clock region rectangle previously covered all grids
            prevEnclBM.clear();
            if (leadingEdgeBM.isEmpty())
                leadingEdgeBM = BitSetUtil.not(leadingEdgeBM);
        }
        // Example with grids A to D: addBM {A,B,C}, existing {A}, declined {B} give {C}; the
        // leading-edge step adds {B,D} minus existing, so canBeAddedBM is {B,C,D}, and deltaBM
        // then keeps only the available ones.
        BitSet canBeAddedBM = BitSetUtil.andNot(addBM, BitSetUtil.or(existingBM, declinedBM));
//grids on leading edges are selectable always, even if by default they're declined
        canBeAddedBM.or(BitSetUtil.andNot(leadingEdgeBM, existingBM));
        BitSet deltaBM = BitSetUtil.and(availableBM, canBeAddedBM);

        deltaBM.and(canBeAddedBM);
        // The dialog is needed when the new range is a clock region, when new grids could be
        // added, or when nothing was enclosed before, which includes the old clock-region case
        // that cleared prevEnclBM.
        if (multiRange.isClockRegion() || (!deltaBM.isEmpty()) || prevEnclBM.isEmpty()){
            String dialogTitle = "Resize Pblock";
            String prompt = "Which of the following additional resource types do you wish " + pblock.getName() + " to constrain?";
            // When the new rectangle adds no grid beyond the existing ones, the only remaining
            // choice is clock region versus grid ranges, so the prompt says that.
            if (BitSetUtil.andNot(addBM, existingBM).isEmpty()){
                prompt = "Clear the checkbox below to represent this rectangle as specific grid ranges rather than as a CLOCKREGION";
            }
            // Checkboxes default to every grid that isn't declined, plus leading-edge grids unless
            // they are off by default for the floorplan.
            BitSet defaultBM = BitSetUtil.not(declinedBM);
            defaultBM.or(BitSetUtil.andNot(leadingEdgeBM, offByDefaultBM));
            GridChoice gridChoice = new GridChoice(parentFrame, 
                dialogTitle, prompt, floorplan, addBM, 
                defaultBM,
                false, true, true, multiRange);
            // Cancelling returns before the declined mask or any request is touched.
            if (!gridChoice.getOk())
                return;
            // Dropping both region forms turns the range into plain grid ranges. Only then is the
            // user's deselection stored as the pblock's declined mask, which later resizes read
            // back through getDeclinedSiteGridSelectionMask.
            if (!gridChoice.getClockRegion() && !gridChoice.getSlr()){
                multiRange.clearClockRegion();
                multiRange.clearSLRRegion();
            }
            // Keeping the clock region without SLR clears just the SLR form.
            if (!gridChoice.getSlr())
                multiRange.clearSLRRegion();            
            if (!gridChoice.getClockRegion() && !gridChoice.getSlr())
                pblock.setDeclinedSiteGridTypeMask(floorplan, gridChoice.getDeselection());                
            multiRange.filterUnselectedRanges(gridChoice.getSelection());
        } else {
//in this way, range is just the prior ones, filtered by new geometry
            multiRange.filterUnselectedRanges(existingBM);
        }
        PblockChangeRequest ucfChangeRequest = new PblockChangeRequest(floorplan, pblock);
        // KeepAll stands when every location constraint fits; otherwise selectLocMode replaces it.
        ucfChangeRequest.setLocMode(PblockChangeRequest.KeepAll);
        // The grid mask unites the chosen grids with those already selected, so grid types the
        // pblock already had always appear in the mask.
        pblockResizingRect.deriveChangeRequest(oldRect, newRect, multiRange.isSLRRegion(), multiRange.isClockRegion(),
            BitSetUtil.or(multiRange.getGrids(), existingBM), ucfChangeRequest);
        String tip = "Delete location constraints on sites trimmed from pblock";
        // The user is asked only when some constraints fall outside the new geometry, and
        // cancelling that dialog aborts the whole resize.
        if (!locsFitInNewGeometry){
            tip = "Delete unfixed location constraints on sites trimmed from pblock";
            if (!selectLocMode(parentFrame, pblock, ucfChangeRequest, 
                    "Delete location constraints on sites trimmed from pblock", PAResourceOtoP.PblockUcfEditor_DELETE_LOCATION_CONSTRAINTS_ON_SITES, 
                    "Delete unfixed location constraints on sites trimmed from pblock", PAResourceOtoP.PblockUcfEditor_DELETE_UNFIXED_LOCATION_CONSTRAINTS, 
                    null, PAResourceOtoP.PblockUcfEditor_DELETE_LOCATION_CONSTRAINTS_ON_SITES))
                return;
        }
        // A request with no resize changes does nothing. The task is parented on the editor when
        // one is given, otherwise on the frame.
        if (ucfChangeRequest.hasResizeChanges()){
            PblockMoveAgent.PblockResizeTask.resizePblock((fpEditor!=null)?
                fpEditor: parentFrame, floorplan, pblock, ucfChangeRequest);
        }
    }
    /**
     * Shows a LocDialog with move, leave, keep-fixed and trim options; the trim texts and
     * resources come from the caller, and the other options use fixed text or resources.
     */
    protected boolean selectLocMode(Component parentFrame, Pblock pblock,
            PblockChangeRequest ucfChangeRequest,
            String trimText, HResource trimResource, 
            String trimUnfixedText, HResource trimUnfixedResoruce, 
            String keepNoneText, HResource keepNoneResource){
        String tip = "Some location constraints are on sites being removed from the Pblock. What should happen to them?";
        tip = "Leave all location constraints in their current position";
        String msg = "Some location constraints are on sites being removed from the Pblock. What should happen to them?";
        tip = "Move Text";
        tip = "Move Unfixed Text";
        tip = "Keep Fixed Text";
        LocDialog dialog = new LocDialog(parentFrame, 
                msg,
                null, PAResourceOtoP.PblockUcfEditor_MOVE_TEXT, 
                null, PAResourceOtoP.PblockUcfEditor_MOVE_UNFIXED_TEXT, 
                "Leave all location constraints in their current position", PAResourceOtoP.PblockUcfEditor_LEAVE_ALL_LOCATION_CONSTRAINTS_IN_THEIR,
                trimText, trimResource, trimUnfixedText, trimUnfixedResoruce, 
                null, PAResourceOtoP.PblockUcfEditor_KEEP_FIXED_TEXT, 
                keepNoneText, keepNoneResource);
        dialog.showDialog();
        // The chosen mode is copied even when the dialog is cancelled; resize then returns, so the
        // request is dropped.
        ucfChangeRequest.setLocMode(dialog.getLocMode());
        return dialog.isOK();
    }
}
