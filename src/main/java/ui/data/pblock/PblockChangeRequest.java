package ui.data.pblock;

import java.awt.Component;
import java.util.BitSet;

import ui.data.Floorplan;
import ui.data.common.Wrapper;
import ui.data.device.archi;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.pblockops.SelectionMover;
import ui.data.pblockops.pblockopsi;
import ui.dlg.device.view.floorplan.pblock.dialog.SelectGridPblockDialog;
import ui.dlg.device.view.floorplan.pblock.panel.GridSelectionPanel;

public class PblockChangeRequest extends Wrapper implements PblockUcfOverwriterInterface{

	public PblockChangeRequest(Floorplan fplan, Pblock p) {
		// A null pblock is passed as a zero pointer; setPblock can supply it later.
		super(pblockopsi.new_PblockChangeRequest( fplan.getCPtr(), p == null ? 0 : p.getCPtr() ), true);
	}
	
    public void setPblock(Pblock aPblock ){
    	pblockopsi.PblockChangeRequest_setPblock(m_cPtr, aPblock.getCPtr());
    }
    
    /**
     * @param anEnumValue an int representing an  enumeration
     */
    public void setLocMode(int anEnumValue) {
    	pblockopsi.PblockChangeRequest_setLocMode(m_cPtr, anEnumValue);
    }
    
    public int getLocMode() {
      	return pblockopsi.PblockChangeRequest_getLocMode(m_cPtr);
    }

    /**
     * @param aBool indicates that the LocContainer should be cleared before the
     * changes are applied.
     */
    public void setReplaceMode(boolean aBool) {
    	pblockopsi.PblockChangeRequest_setReplaceMode(m_cPtr, aBool);
    }

    public boolean getReplaceMode() {
    	return pblockopsi.PblockChangeRequest_getReplaceMode(m_cPtr);
    }
    
	/**
	 * @return Whether or not this is a 'move only' request.
	 */
	public boolean hasMoveChanges() {
		return pblockopsi.PblockChangeRequest_hasMoveChanges( m_cPtr);
	}

	/**
	 * @return Whether or not this request involves a resize (then it isn't a 
	 * 	move only request).
	 */
	public boolean hasResizeChanges() {
		return pblockopsi.PblockChangeRequest_hasResizeChanges( m_cPtr);
	}
	
	/**
	 * @return the number of site ranges that will be resized over the GUI types
	 */
	public int getMorphCount() {
		return pblockopsi.PblockChangeRequest_getMorphCount(m_cPtr);
	}
	
	/**
	 * @param i
	 * @return the a SiteRange as a 'From' GridRect range string 
	 */
	public String getMorphFromAsString(int i) {
		// The index must be below getMorphCount().
		return pblockopsi.PblockChangeRequest_getMorphFromAsString(m_cPtr, i);
	}	
	
	/**
	 * @return the a single SiteRange or an MRect as a 'To' size after an (Macro) 
	 * resize had been applied to the count 1 'From' 
	 */
	public String  getMacroMorphToAsCrString() {
		return pblockopsi.PblockChangeRequest_getMacroMorphToAsCrString(m_cPtr);
	}
	
	/**
	 * @return the a single SiteRange as a 'To' Slice resize
	 */
	public String  getSlrToAsString() {
		return pblockopsi.PblockChangeRequest_getSlrToAsString(m_cPtr);
	}
	
	/**
	 * @return the a single SiteRange as a 'To' size after a non Macro morph
	 * 	(not for SLICES)
	 */
	public String getMorphToAsString(int i) {
		return pblockopsi.PblockChangeRequest_getMorphToAsString(m_cPtr, i);
	}

	/**
	 * @param fromStr
	 * @param toStr
	 */
	public void addMorph(String fromStr, String toStr) {
		pblockopsi.PblockChangeRequest_addMorph( m_cPtr , fromStr, toStr);
	}
	/**
	 * @param fromStr
	 * @param toMulti
	 */
	public void addMorphFromMacroToMultiRange(String fromStr, PblockMultiRange toMulti) {
		pblockopsi.PblockChangeRequest_addMorphFromMacroToMultiRange( m_cPtr , fromStr, toMulti.getCPtr());
	}

	/** 
	 * @param fromMulti
	 * @param toMulti
	 */
	public void addMorphFromMultiRangeToMacro(PblockMultiRange fromMulti, String toMulti) {
		pblockopsi.PblockChangeRequest_addMorphFromMultiRangeToMacro( m_cPtr, fromMulti.getCPtr(), toMulti);
	}

		
	/**
	 * @return the number of site rects or Macro Rects that are being added to the pblock
	 */
	public int getMacroMorphCount() {
		return pblockopsi.PblockChangeRequest_getMacroMorphCount(m_cPtr);
	}
	
	
	/**
	 * @return the number of site rects (for GUI type sliceMs) / slice rects (for other grids)
	 * that are being added to the pblock
	 */
	public int getAdditionCount() {
		return pblockopsi.PblockChangeRequest_getAdditionCount(m_cPtr);
	}
	
	
	/**
	 * @param i The index of an addition
	 * @return the addition as site rect or slice rect according to the grid 
	 */
	public String getAdditionAsString(int i) {
		// The index must be below getAdditionCount().
		return pblockopsi.PblockChangeRequest_getAdditionAsString(m_cPtr, i);
	}
	
	/**
	 * @return the number of MRects that are being added to the pblock
	 */
	public int getMacroMorphAdditionCount() {
		return pblockopsi.PblockChangeRequest_getMacroMorphAdditionCount(m_cPtr);
	}
	
	
	/**
	 * @param i The index of an addition
	 * @return the addition as an MRect
	 */
	public String getMacroMorphAdditionAsString(int i) {
		// The index must be below getMacroMorphAdditionCount().
		return pblockopsi.PblockChangeRequest_getMacroMorphAdditionAsString(m_cPtr, i);
	}
	
	/**
	 * @param strAdd the site range to add
	 */
	public void addAddition(String strAdd) {
		pblockopsi.PblockChangeRequest_addAddition(m_cPtr, strAdd);
	}
	
	
	/**
	 * @return the site grid types of the additions as a bit mask
	 */
	public BitSet getAdditionalSiteGridTypes() {
		BitSet answer = pblockopsi.PblockChangeRequest_getAdditionalSiteGridTypes(m_cPtr);
		return answer;
	}

	/**
	 * Lets the user pick which grids to add; if the dialog is cancelled,
	 * all grids are returned.
	 */
	protected BitSet selectAdditionalPblockRanges(Component mainWindow,
			String dialogTitle, String prompt, Pblock p,
			BitSet additionalRangeBitMask, boolean noneIsOK) {
		// A null prompt is replaced by one built from the pblock name, so p must be non-null in
		// that case.
		if (prompt == null) {
			prompt = "Which grids should be added to " + p.getName() + "?";
		}
		GridSelectionPanel gridSelPanel = new GridSelectionPanel();
		gridSelPanel.setGrids(additionalRangeBitMask);
		String tip = "Grids";	
		SelectGridPblockDialog dialog = new SelectGridPblockDialog(mainWindow,dialogTitle, prompt, gridSelPanel.constructPanel(tip, true));
		// When an empty selection is not allowed, the OK button is disabled while no grid is
		// selected.
		if (!noneIsOK) {
			gridSelPanel.disableEmptySelection(dialog.getOkButton());
		}
		dialog.showDialog();

		if (dialog.isOK())
			return gridSelPanel.getSelectedGrids();
		else {
			// On cancel every bit from 0 to 127 is set, which reads as all grids selected, so the
			// caller keeps every addition.
			BitSet ans = new BitSet();
			ans.set(0, 128);
			return ans;
		}
	}

	/**
	 * @param aBitMask the selected grids; additions of other grids are dropped
	 */
	public void filterUnselectedAdditions( BitSet aBitMask) {
		// Bits that are set in the mask keep their additions; bits that are clear drop them.
		pblockopsi.PblockChangeRequest_filterUnselectedAdditions( m_cPtr, aBitMask);
	}

	/**
	 * @return the number of site ranges that are being removed from the pblock
	 * because they are no longer being used.
	 */
	public int getRemovalCount() {
		return pblockopsi.PblockChangeRequest_getRemovalCount(m_cPtr);
	}
	
	
	/**
	 * @param i The index of the removal, in the range [0, getRemovalCount()).
	 * @return the removal as a SiteRange String
	 */
	public String getRemovalAsString(int i) {
		// The index must be in the range [0, getRemovalCount()).
		return pblockopsi.PblockChangeRequest_getRemovalAsString(m_cPtr, i);
	}
	
	
	/**
	 * @param strAdd the site range to remove
	 */
	public void addRemoval(String strAdd) {
	   pblockopsi.PblockChangeRequest_addRemoval(m_cPtr, strAdd);
	}
		
	
	/**
	 * @return the number of Macro site ranges that are being removed from the pblock.
	 */
	public int getMacroMorphRemovalCount() {
		return pblockopsi.PblockChangeRequest_getMacroMorphRemovalCount(m_cPtr);
	}
	
	
	/**
	 * @param i The index of a Macro removal, in the range [0, getMacroMorphRemovalCount()).
	 * @return the removal as a String
	 */
	public String getMacroMorphRemovalAsString(int i) {
		return  pblockopsi.PblockChangeRequest_getMacroMorphRemovalAsString(m_cPtr, i);
	}
	
	
	/**
	 * @return reason for failure
	 */
	public String getFailureReason() {
		return pblockopsi.PblockChangeRequest_getFailureReason(m_cPtr);
	}
	
	/**
	 * @return number of failures to move
	 */
	public int getFailureCount() {
		return pblockopsi.PblockChangeRequest_getFailureCount( m_cPtr);
	}
	
	/**
	 * @return number of total locs to move if a move change
	 */
	public int getTotalLocs() {
		return pblockopsi.PblockChangeRequest_getTotalLocs( m_cPtr);
	}
	
	
	/**
	 * Try to move the SLICE sites and /or the non-SLICE site ranges 
	 * for the current Pblock.
	 */
	public void moveSiteRanges() {
		pblockopsi.PblockChangeRequest_moveSiteRanges( m_cPtr);
	}
	
	/**
	 * Try to move the selection using the given mover.
	 */
	public void moveSelection(SelectionMover selectionMover) {
		pblockopsi.PblockChangeRequest_moveSelection( m_cPtr, selectionMover.getCPtr());
	}

		
	
	/**
	 * Update the rectangle ranges (e.g. RAMB16 X rect) of the current
	 *  Pblock based on its site ranges.
	 */
    public void recalculateRectanglesFromSiteRanges() {
    		pblockopsi.PblockChangeRequest_recalculateRectanglesFromSiteRanges(m_cPtr);
    }
    
    /**
     * Order matters: the pblock must be set before the move, and the rectangles are rebuilt from
     * the site ranges only after those ranges have moved.
     */
    @Override
	public void overwriteUcf(Floorplan floorplan, Pblock pblock) {
    	this.setPblock(pblock);
    	this.moveSiteRanges();
    	this.recalculateRectanglesFromSiteRanges();
	}

	/**
	 * Frees the native request that the constructor created and owns.
	 */
	@Override
	public void deleteCObject() {
		pblockopsi.delete_PblockChangeRequest(m_cPtr);
	}

	/**
	 * Loc mode values for setLocMode, read from the native side when the class loads.
	 */
	public static final int Move = pblockopsi.get_PblockChangeRequest_Move();
	public static final int MoveUnfixed = pblockopsi.get_PblockChangeRequest_MoveUnfixed();
	public static final int KeepAll = pblockopsi.get_PblockChangeRequest_KeepAll();
	public static final int Trim = pblockopsi.get_PblockChangeRequest_Trim();
	public static final int TrimUnfixed = pblockopsi.get_PblockChangeRequest_TrimUnfixed();
	public static final int KeepOnlyFixed = pblockopsi.get_PblockChangeRequest_KeepOnlyFixed();
	public static final int KeepNone = pblockopsi.get_PblockChangeRequest_KeepNone();
	
	
	/**
	 * Site grid type indices, which are the bit positions used in the grid bit masks.
	 */
	public static final int GRID_SLICE = archi.get_SiteGridType_GRID_SLICE();
	public static final int GRID_MULT18x18 = archi.get_SiteGridType_GRID_MULT18X18();
	public static final int GRID_RAMB16 = archi.get_SiteGridType_GRID_RAMB16();
	public static final int GRID_DSP48 = archi.get_SiteGridType_GRID_DSP48();
	public static final int GRID_RAMB36 = archi.get_SiteGridType_GRID_RAMB36();
	public static final int GRID_UNKNOWN = archi.get_SiteGridType_GRID_UNKNOWN();
	/**
	 * Counts the grid types by taking the value of GRID_UNKNOWN, so it is correct only while
	 * GRID_UNKNOWN comes right after the last real type.
	 */
	public static final int NUM_GRID_TYPES = GRID_UNKNOWN;


}
