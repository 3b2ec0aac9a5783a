/*
 * Floorplan command that opens PartitionDialog. It shows when the project is not in pin-planning
 * mode and the design is not empty. It is enabled only when at least one pblock holds instances,
 * and run stops if checkStaleDesign returns false.
 */
package ui.views.cmdhandler;

import java.util.Iterator;

import ui.data.device.view.floorplan.pblock.Pblock;
import ui.dlg.device.view.floorplan.PartitionDialog;
import ui.views.FloorplanTab;

public class AutocreatePblocks extends FloorplanCommandHandler {
	
	public AutocreatePblocks(FloorplanTab fpTab){
		super(fpTab);
	}
	
	@Override
	public boolean canRun() {
		boolean canrun = false;
		if (this.getFloorplan() != null) {
			Iterator iterator = this.getFloorplan().getPblocksIter(true);
			// Stops at the first pblock with one or more instances; with no floorplan or no such
			// pblock, the command stays disabled.
			while(iterator.hasNext()) {
				Pblock pblock = (Pblock) iterator.next();
				if (pblock.getNumInstances() > 0) {
					canrun = true;
					break;
				}
			}
		}
		return canrun;
	}

	@Override
	public boolean canShow() {
		return !m_project.isPinPlanningMode() && !m_projTab.getDesign().isEmpty();
	}

	@Override
	public String getHandlerName() {
		return "AutocreatePblocks";
	}

	@Override
	public void run() {
		if ( !m_fpTab.checkStaleDesign() ) {
			return;
		}
		PartitionDialog dlg = new PartitionDialog(m_fpTab);
		dlg.showDialog();
		
	}

}
