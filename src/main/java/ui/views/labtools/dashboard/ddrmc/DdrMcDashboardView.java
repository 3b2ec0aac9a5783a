/*
 * Dashboard view for one DDRMC: it keeps the hardware object from the base class, builds a
 * DdrMcDashboardHolder from it, and updates that holder when an HW_DDRMC_REFRESH Tcl event
 * arrives. setupHardwareObject must run before createDashboardHolder, or no holder is built. The
 * toolbar, stale-content and action hooks do nothing.
 */
package ui.views.labtools.dashboard.ddrmc;

import java.awt.event.ActionEvent;

import ui.data.labtools.ddrmc.HardwareDdrMc;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.labtools.dashboard.common.MemBaseDashboardView;
import ui.views.labtools.dashboard.common.MemDashboardHolder;

public class DdrMcDashboardView extends MemBaseDashboardView {
    /**
     * Set only by setupHardwareObject, and only when the base hardware object is a HardwareDdrMc;
     * otherwise it stays null.
     */
    private HardwareDdrMc m_ddrmc;

    public DdrMcDashboardView(final ProjectTab projectTab, final HardwareDdrMc ddrmc) {
        super(PAViews.DDRMC, projectTab, ddrmc, "_ddrmc_dashboard_view");
    }

    @Override
    protected void installTclEventListeners() {
        super.installTclEventListeners();
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        // Adds the DDRMC refresh event to the base listeners, with null as the second argument.
        broker.addListener(RDITclEventType.HW_DDRMC_REFRESH, null, this);
    }

    @Override
    public void handleTclEvent(final HTclEvent event) {
        // The base class handles the event first; then only HW_DDRMC_REFRESH triggers the holder
        // update.
        super.handleTclEvent(event);
        RDITclEventType eventType = (RDITclEventType)event.getType();
        switch (eventType) {
        case HW_DDRMC_REFRESH:
            updateDashboardHolder();
            break;
        default:
            break;
        }
    }

    @Override
    protected void setupHardwareObject() {
        if (m_hwObj instanceof HardwareDdrMc) {
            m_ddrmc = (HardwareDdrMc)m_hwObj;
        }
    }

    @Override
    protected MemDashboardHolder createDashboardHolder() {
        // Returns null when setupHardwareObject stored no HardwareDdrMc; otherwise the new holder
        // is kept in m_dashboardHolder and returned.
        if (m_ddrmc != null) {
            m_dashboardHolder = new DdrMcDashboardHolder(m_projectTab, m_ddrmc, getResource());
            return m_dashboardHolder;
        }
        return null;
    }

    @Override
    protected HToolBar createToolbar() {
        // No toolbar is created for this view.
        return null;
    }

    @Override
    protected void createExpandCollapseButtons() {
    }

    @Override
    protected void additionalToolbar() {
    }

    @Override
    protected void updateAdditionalToolbar() {
    }

    @Override
    public void updateToolbar() {
    }

    @Override
    protected void setStaleContent() {
    }

    @Override
    protected boolean showStale() {
        // The stale indicator is never shown.
        return false;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
    }

    public HardwareDdrMc getDdrMc() {
        return m_ddrmc;
    }
}
