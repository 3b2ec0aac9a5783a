/*
 * Specializes the netlist-object folder to the primitives type, under either a parent instance or
 * a parent cellview.
 */
package ui.data.netlist;

import ui.data.RDISelectableType;
import ui.data.ahier.AHCellview;
import ui.data.ahier.AHInstance;

public class PrimitivesFolder extends NetlistObjsFolder {
	
	public PrimitivesFolder(AHInstance parent) {
		super(RDISelectableType.PRIMITIVES, parent);
	}
	
	public PrimitivesFolder(AHCellview parent) {
		super(RDISelectableType.PRIMITIVES, parent);
	}
}
