/*
 * Wraps a native architecture utility built from a floorplan's part and asks it for a bit set of
 * site grid types on the leading edges between an old and a new rectangle.
 */
package ui.data.pblock;

import java.util.BitSet;

import ui.data.Floorplan;
import ui.data.common.Wrapper;
import ui.data.common.shortint.ShortIntRectangle;
import ui.data.device.archrcs;
import ui.data.floorplan.floorplani;

public class PblockArchUtils extends Wrapper {

	public PblockArchUtils(Floorplan floorplan) {
		// The native object is created here, so true is passed as the ownership flag, and
		// deleteCObject releases it.
		super(archrcs.new_ArchUtils(floorplani.Floorplan_getPart(floorplan.getCPtr())), true);
	}
	
	public PblockArchUtils(long cPtr, boolean cMemoryOwn) {
		super(cPtr, cMemoryOwn);	
	}
	/* (non-Javadoc)
	 * @see ui.data.common.Wrapper#deleteCObject()
	 */
	@Override
	public void deleteCObject() {
		archrcs.delete_ArchUtils(m_cPtr);
	}
	
	public BitSet getSiteGridTypeBitmaskForLeadingEdges(ShortIntRectangle oldRect, ShortIntRectangle newRect){
		return archrcs.ArchUtils_getSiteGridTypeBitmaskForLeadingEdges( m_cPtr,  oldRect.getCPtr(), newRect.getCPtr() ) ;
	}
}
