/*
 * Shows the PBF partitions view of a floorplan tab; it is visible and enabled only in Rubik mode
 * and needs no Tcl.
 */
package ui.views.cmdhandler.view;

import ui.utils.HSystem;
import ui.views.FloorplanTab;
import ui.views.PAViews;

/* Command handler for Show PBF views. */

public class ShowPBFView extends ShowView {
	public ShowPBFView(FloorplanTab tab) {
		super(tab, PAViews.PBF_PARTITIONS);
	}
	
	public boolean canShow() { return HSystem.isRubikMode(); }
	public boolean canRun() { return HSystem.isRubikMode(); }
	public boolean requiresTcl() { return false; }
}
