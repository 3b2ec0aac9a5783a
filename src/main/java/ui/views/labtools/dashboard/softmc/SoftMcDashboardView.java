/*
 * Hosts the SoftMC dashboard as a memory dashboard view whose toolbar, expand/collapse buttons and
 * stale-content handling are switched off: toolbar creation returns null and showStale returns
 * false. Beyond the base listeners, it subscribes to SoftMC refresh events and calls
 * updateDashboardHolder on each one. The holder it builds is a SoftMcDashboardHolder made from the
 * view's hardware object and resource.
 */
package ui.views.labtools.dashboard.softmc;

import java.awt.event.ActionEvent;

import ui.data.common.ThinWrapper;
import ui.data.labtools.softmc.HardwareSoftMc;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.labtools.dashboard.common.MemBaseDashboardView;
import ui.views.labtools.dashboard.common.MemDashboardHolder;

public class SoftMcDashboardView extends MemBaseDashboardView {	
	
	public SoftMcDashboardView (ProjectTab projectTab, ThinWrapper hwObject) {
		super (PAViews.SOFTMC, projectTab, hwObject, "_softmc_dashboard_view");
	}
	
	@Override
	public void actionPerformed (ActionEvent e) {
		
	}
	
	@Override
	public void updateToolbar() {
	}

	@Override
	protected void setupHardwareObject() {
	}

	@Override
	protected void installTclEventListeners () {
		super.installTclEventListeners();
		HTclEventBroker broker = HTclEventBroker.sharedInstance ();
		broker.addListener (RDITclEventType.HW_SOFTMC_REFRESH, null, this);
	}

	@Override
	public void handleTclEvent (HTclEvent event) {
		// The base class handles every event first; only SoftMC refresh events get extra work
		// here, and all other types fall through.
		super.handleTclEvent (event);
		RDITclEventType eventType = (RDITclEventType) event.getType ();
		switch (eventType) {
		case HW_SOFTMC_REFRESH:
			updateDashboardHolder();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected MemDashboardHolder createDashboardHolder() {
		// The cast requires the wrapped memory object to be a HardwareSoftMc; any other type
		// throws ClassCastException here.
		m_dashboardHolder = new SoftMcDashboardHolder (m_projectTab, (HardwareSoftMc)getMemObjet(), getResource());
		return m_dashboardHolder;
	}
	
	@Override
	protected HToolBar createToolbar() {
		return null;
	}
	

	@Override protected void createExpandCollapseButtons() {}

	@Override
	protected void additionalToolbar() {
	}
	
	@Override protected void updateAdditionalToolbar() {}

	@Override
	protected void setStaleContent() {
	}


	@Override
	protected boolean showStale() {
		return false;
	}

}
