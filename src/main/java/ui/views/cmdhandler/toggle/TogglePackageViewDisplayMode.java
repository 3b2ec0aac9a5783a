/*
 * Switches the display mode of the active package view. The command is enabled only while the
 * active view is of the package type.
 */
package ui.views.cmdhandler.toggle;

import ui.views.FloorplanTab;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.pkge.PackageView;

public class TogglePackageViewDisplayMode extends FloorplanCommandHandler
{
    public TogglePackageViewDisplayMode(FloorplanTab floorplanTab)
    {
        super(floorplanTab);
    }
    
    @Override
    public boolean canRun()
    {
        return getActiveViewType() == PAViews.PACKAGE; 
    }

    @Override
    public void run()
    {
        HInternalFrame hfFrame = getActiveView();
        // This check repeats canRun at the frame level, so when no PackageView is active the run
        // does nothing instead of failing on the cast.
        if (hfFrame != null && hfFrame instanceof PackageView) {
            PackageView view = (PackageView)hfFrame;
            view.toggleDisplayMode();
        }
    }

    @Override
    public String getHandlerName() { return "TogglePackageViewDisplayMode"; }
}
