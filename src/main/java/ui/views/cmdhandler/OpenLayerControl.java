/*
 * Toggles the options panel of the active floorplan view. canRun allows it only when the active
 * view type is PACKAGE or DEVICE, and canShow always returns false. run finds the first
 * HViewWithOptionsComponent inside the active view through findOptionFrame, flips its option
 * visibility, then hands keyboard focus back to the active view.
 */
package ui.views.cmdhandler;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import ui.utils.swing.viewoptions.HViewWithOptionsComponent;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.workspace.BaseWorkspace;

public class OpenLayerControl extends FloorplanCommandHandler
{
    public OpenLayerControl(FloorplanTab floorplanTab)
    {
        super(floorplanTab);
    }

    @Override
    public boolean canRun()
    {
        return (getActiveViewType() == PAViews.PACKAGE ||
                getActiveViewType() == PAViews.DEVICE);
    }

    @Override
    public boolean canShow()
    {
        return false;
    }

    @Override
    public void run()
    {
        HViewWithOptionsComponent optionFrame = findOptionFrame(null);
        if (optionFrame != null)
        {
            optionFrame.showOption(!optionFrame.isOptionVisible());
            // Refocusing is queued on the event thread so it runs after the current event, and it
            // reads the active view again at that time.
            SwingUtilities.invokeLater(()-> {
                BaseWorkspace workspace = m_mainWindow.getActiveTab().getWorkspace();
                workspace.getActiveView().requestFocusInWindow();
            });

        }
    }

    /**
     * Depth-first search in child order: returns c itself if it is an options view, else the first
     * match among JComponent descendants; non-JComponent children are skipped, and null means no
     * match or no active view.
     */
    private HViewWithOptionsComponent findOptionFrame(JComponent c)
    {
        if(c == null) {
            c = m_mainWindow.getActiveTab().getWorkspace().getActiveView();
        }
        if( c != null ) {
            if( c instanceof HViewWithOptionsComponent)
                return (HViewWithOptionsComponent)c;

            for( Component child : c.getComponents() ) {
                if( !(child instanceof JComponent) )
                    continue;
                HViewWithOptionsComponent frame = findOptionFrame( (JComponent)child );
                if( frame != null )
                    return frame;
            }
        }
        return null;
    }

    @Override
    public String getHandlerName()
    {
        return "OpenLayerControl";
    }
}
