/*
 * Shows one MIG's properties as read-only fields in a scrollable grid: name, MIG status,
 * MicroBlaze status, DQS gate status and calibration message, all read from the dashboard holder's
 * memory object. The constructor builds the fields first and only then registers for MIG change
 * and refresh events, because the event handler writes into those fields. On each event that names
 * the same MIG, every field except the name is re-read from the holder. The MIG status colour is
 * then recomputed through the same helper used at build time.
 */
package ui.views.labtools.dashboard.mig;

import java.awt.Dimension;

import javax.swing.ScrollPaneConstants;

import ui.data.labtools.mig.HardwareMig;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.text.HTextField;
import ui.views.labtools.dashboard.common.MemScrollableGridPanel;
import ui.views.labtools.dashboard.common.MemUtils;

////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////
public class MigPropertiesPanel extends MemScrollableGridPanel<MigDashboardHolder> 
{
	/**
	 * These are kept as fields, unlike the name field, because the event handler rewrites them;
	 * the name is never refreshed.
	 */
	HTextField m_tfMigStatus;
	HTextField m_tfMbStatus;
	HTextField m_tfDQS;
	HMultilineLabel m_mlMessage;
	////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////
	public MigPropertiesPanel (MigDashboardHolder dashboardHolder) {
		super(dashboardHolder);
		_init();
		HTclEventBroker broker = HTclEventBroker.sharedInstance();
		broker.addListener(RDITclEventType.HW_MIG_CHANGE, null, this);
		broker.addListener(RDITclEventType.HW_MIG_REFRESH, null, this);
	}
	////////////////////////////////////////////////////////////////////////////////
	private void setMigStatusForground(String mainMigStatus)
	{
		// Picks the colour by a case-insensitive substring match, checked in order so the first
		// match wins: "Cal FAIL, MB FAIL" becomes orange, "MB FAIL" red and "Cal In-Progress"
		// blue, while anything else, including an empty string, is green.
		mainMigStatus = mainMigStatus.toLowerCase();
		if (mainMigStatus.contains("cal fail"))
		{
			m_tfMigStatus.setForeground(MemUtils.ORANGE);
		}
		else if (mainMigStatus.contains("mb fail"))
		{
			m_tfMigStatus.setForeground(MemUtils.RED);
		}
		else if (mainMigStatus.contains("cal in-progress"))
		{
			m_tfMigStatus.setForeground(MemUtils.BLUE);
		}
		else
		{
			m_tfMigStatus.setForeground(MemUtils.GREEN);
		}
	}
	////////////////////////////////////////////////////////////////////////////////
	private void _init() {
		// Tracking the viewport width together with the NEVER scrollbar policy keeps the grid as
		// wide as the visible area, so it never scrolls sideways.
		ScrollableGridPanel sgp = new ScrollableGridPanel(false);
		GridPanel gp = sgp.getGridPanel();
		gp.setScrollableTracksViewportWidth(true);
		sgp.getScrollPane().setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		int row = 0;
		HTextField tf = gp.createPropertyField(0, row++, "Name: ", m_memDashboardHolder.getMem().getName(), false);
		tf.setBorder(SwingUtils.createEmptyBorder(0,0,0,0));
		String mainMigStatus = m_memDashboardHolder.getMem().getMainMigStatus();
		m_tfMigStatus = gp.createPropertyField(0, row++, "MIG status: ", mainMigStatus, false);
		// The colour is applied only after the field exists, because the helper writes into
		// m_tfMigStatus.
		setMigStatusForground(mainMigStatus);
		MemUtils.boldOn(m_tfMigStatus);
		//////////////////////////////////////////////////////////////////////////////
		m_tfMbStatus = gp.createPropertyField(0, row++, "MicroBlaze status: ", "", false);
		m_tfMbStatus.setBorder(SwingUtils.createEmptyBorder(0,0,0,0));
		// The field is created empty and its status is then set by MemUtils.setStatusOn from the
		// MicroBlaze startup flag, the same call the event handler repeats.
		MemUtils.setStatusOn(m_tfMbStatus, m_memDashboardHolder.getMem().hasMicroBlazeStartup());
		MemUtils.boldOn(m_tfMbStatus);
		//////////////////////////////////////////////////////////////////////////////
		m_tfDQS = gp.createPropertyField(0, row++, "DQS gate status: ", "", false);
		m_tfDQS.setBorder(SwingUtils.createEmptyBorder(0,0,0,0));
		String msg = m_memDashboardHolder.getMem().getDqsGateStatus();
		m_tfDQS.setText(msg);
		m_mlMessage = gp.createMultiLineLabel(0, row++, "Message: ", m_memDashboardHolder.getMem().getCalErrorMsg(), false);
		this.add(sgp);
	}
	////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////
	@Override
	public void handleTclEvent(HTclEvent event) 
	{
		RDITclEventType eventType = (RDITclEventType) event.getType();
		switch(eventType) {
		case HW_MIG_REFRESH:
		case HW_MIG_CHANGE: {
			// Builds a wrapper around the event's native pointer and compares it with the holder's
			// MIG, so events for other MIGs leave this panel unchanged.
			final HardwareMig mig = new HardwareMig(event.getDataCPtr());
			if (m_memDashboardHolder != null && mig != null && mig.equals(m_memDashboardHolder.getMem())) {
				String mainMigStatus = m_memDashboardHolder.getMem().getMainMigStatus();
				m_tfMigStatus.setText(mainMigStatus);
				setMigStatusForground(mainMigStatus);
				MemUtils.setStatusOn(m_tfMbStatus, m_memDashboardHolder.getMem().hasMicroBlazeStartup());
				m_tfDQS.setText(m_memDashboardHolder.getMem().getDqsGateStatus());
				
				m_mlMessage.setText(m_memDashboardHolder.getMem().getCalErrorMsg());
			}
			break;
		}
		}
	}
	////////////////////////////////////////////////////////////////////////////////
	@Override
	public Dimension getPreferredSize() {
		Dimension dim = super.getPreferredSize();
		// Reports 10 pixels less width than the superclass, so 300 becomes 290; the height is
		// unchanged.
		dim.width -= 10;
		return dim;
	}
	////////////////////////////////////////////////////////////////////////////////
}
