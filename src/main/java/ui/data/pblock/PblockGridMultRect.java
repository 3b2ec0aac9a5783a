/*
 * Holds a native grid multi-rectangle for a pblock. It can be filled from a PblockMultiRange,
 * reports its site grid types as a BitSet, and can drop ranges of grids that are not selected.
 */
package ui.data.pblock;

import java.util.BitSet;

import ui.data.Floorplan;
import ui.data.common.Wrapper;
import ui.data.device.archrcs;
import ui.dlg.device.view.floorplan.pblock.panel.GridSelectionPanel;

/**
 * Wrapper for a native GridMultRect, used with Pblocks.
 */
public class PblockGridMultRect extends Wrapper{
	

	public PblockGridMultRect() {
		super(archrcs.new_GridMultRect(), true);
	}
	
	
	public PblockGridMultRect(long cPtr, boolean cMemoryOwn) {
		super(cPtr, cMemoryOwn);	
	}
	/* (non-Javadoc)
	 * @see ui.data.common.Wrapper#deleteCObject()
	 */
	@Override
	public void deleteCObject() {
		archrcs.delete_GridMultRect(m_cPtr);
	}
	
	public void assignFromMultiRange(PblockMultiRange other){
		archrcs.GridMultRect_assignFromMultiRange(m_cPtr, other.getCPtr());
	}	
	
	public BitSet getSiteGridTypeSet(Floorplan floorplan){
		// The floorplan's device info is passed with the rectangle so the native lookup can
		// resolve site grid types.
		return archrcs.GridMultRect_getSiteGridTypeSetBM(m_cPtr,floorplan.getDeviceInfo().getCPtr());
	}
	
	public void filterUnselectedRanges(GridSelectionPanel gridSelPanel,Floorplan floorplan){
		BitSet selected = gridSelPanel.getSelectedGrids();
		// Reads the panel's current selection and hands it to the BitSet overload, so both paths
		// end in the same native clear call.
		filterUnselectedRanges(selected, floorplan);
	}
	
	public void filterUnselectedRanges(BitSet selected,Floorplan floorplan){
		archrcs.GridMultRect_clearUnselected(m_cPtr, selected, floorplan.getDeviceInfo().getCPtr());
	}
		
}
