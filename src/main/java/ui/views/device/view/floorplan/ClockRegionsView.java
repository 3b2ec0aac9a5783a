/*
 * Internal frame showing a clock-region table for a floorplan tab, with the table fully loaded
 * when the frame is built. The frame listens to both the tab's floorplan and its selection and
 * repaints when an event of type 7 arrives. cleanup must run to unregister both listeners.
 * forceHide hides the view for PABaseTab tabs that are not projects.
 */
package ui.views.device.view.floorplan;

import java.awt.BorderLayout;

import ui.PABaseTab;
import ui.dlg.device.table.ClockRegionTablePanel;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.views.FloorplanTab;
import ui.views.HInternalFrame;
import ui.views.PAViews;

public class ClockRegionsView extends HInternalFrame implements HEventListener {

    private FloorplanTab m_fpTab;

    public ClockRegionsView(FloorplanTab tab) {
        super(PAViews.CLOCK_REGIONS, tab);

        m_fpTab = tab;

        ClockRegionTablePanel table = new ClockRegionTablePanel(tab, true);
        table.loadAll();

        setLayout(new BorderLayout());
        // With BorderLayout, add without a constraint puts the table in the center, so it fills
        // the frame.
        add(table);

        // -- Register for events
        tab.getFloorplan().addEventListener(this);
        tab.getSelection().addEventListener(this);
    }

    @Override
    public void cleanup() {
        super.cleanup();
        // Remove listeners for this view
        m_fpTab.getSelection().removeEventListener(this);
        m_fpTab.getFloorplan().removeEventListener(this);
    }

    @Override
    public void handleEvent(HEvent event) {
        if (event.getType() == 7) {
            repaint();
        }
    }

    @Override
    protected boolean isBuffered() {
        return false;
    }

    @Override
    public boolean forceHide() {
        // Any other kind of base tab, or a null one, gives false, so only non-project PABaseTab
        // tabs are force-hidden.
        return getBaseTab()!=null && getBaseTab() instanceof PABaseTab
                 && ! ((PABaseTab)getBaseTab()).isProject();
    }

}
