/*
 * Shows the device constraints view of a floorplan tab while its design is non-empty, uses the
 * same test for visibility, and allows scratch mode.
 */
package ui.views.cmdhandler.view;

import ui.views.FloorplanTab;
import ui.views.PAViews;

public class ShowDeviceConstraintsView extends ShowView {
    public ShowDeviceConstraintsView(FloorplanTab tab) {
        super(tab, PAViews.DEVICE_CONSTRAINTS);
    }

    public boolean canRun() { return !getFloorplanTab().getDesign().isEmpty(); }
    public boolean canShow() { return canRun(); }
    
    protected boolean allowScratchMode() {
        return true;
    }
}
