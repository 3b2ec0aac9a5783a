/*
 * Shows a SoftMC controller's name, calibration status, calibration message and any error
 * condition as rows of a property grid. _init builds the rows once from the hardware object and
 * then calls updateStatus. The dashboard holder also calls updateStatus later to re-read the
 * status, message and error from the hardware and show them again; the name row is never
 * refreshed.
 */
package ui.views.labtools.dashboard.softmc;

import javax.swing.JScrollPane;

import ui.data.labtools.softmc.HardwareSoftMc;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.text.HTextField;
import ui.views.labtools.dashboard.common.MemScrollableGridPanel;
import ui.views.labtools.dashboard.common.MemUtils;

public class SoftMcStatusPanel extends MemScrollableGridPanel<SoftMcDashboardHolder> {
	
	HTextField m_tfsoftMcStatus;
	HMultilineLabel m_mlMessage;
	HMultilineLabel m_mlErrorMessage;
	
	public SoftMcStatusPanel (SoftMcDashboardHolder holder) {
		super(holder);
		_init();
	}
	
	private void _init() {
		HardwareSoftMc mem = m_memDashboardHolder.getMem();
		
		ScrollableGridPanel sgp = new ScrollableGridPanel(false);
		GridPanel gp = sgp.getGridPanel();
		gp.setScrollableTracksViewportWidth(true);
		// Width tracks the viewport and horizontal scrolling is disabled, so rows are fitted to
		// the panel width instead of scrolling sideways.
		sgp.getScrollPane().setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		int gridy = 0;
		HTextField tf = gp.createPropertyField(0, gridy++, "Name: ", mem.getName(), true);
		tf.setBorder (SwingUtils.createEmptyBorder(0,0,0,0));
		
		String mcStatus = mem.getCalStatus();
		m_tfsoftMcStatus = gp.createPropertyField(0, gridy++, "Calibration status: ", mcStatus, true);
		// Only bold is applied here; the status color is set by the updateStatus call below.
		MemUtils.boldOn(m_tfsoftMcStatus);
		
		m_mlMessage = gp.createMultiLineLabel(0, gridy++, "Message: ", mem.getCalMsg(), true);
		
		boolean hasError = mem.hasErrorCondition();
		if(hasError) {
			m_mlErrorMessage = gp.createMultiLineLabel(0, gridy++, "Error: ", mem.getErrorCondition(), true);
		} else {
			// The error row is always created, even without an error, so updateStatus can later
			// fill it and show it; here it is only hidden.
			m_mlErrorMessage = gp.createMultiLineLabel(0, gridy++, "Error: ", "", true);
		}
		m_mlErrorMessage.setVisible(hasError);
		
		updateStatus();
		
		add (sgp);
	}
	
	public void updateStatus () {
		// m_mlErrorMessage is the last row created in _init, so checking it keeps calls made
		// before all rows exist from touching null fields.
		if (m_memDashboardHolder != null && m_mlErrorMessage != null) {
			HardwareSoftMc mem = m_memDashboardHolder.getMem();
			if (mem != null) {
				m_tfsoftMcStatus.setText(mem.getCalStatus());
				MemUtils.setStatusColor(m_tfsoftMcStatus);
				m_mlMessage.setText(mem.getCalMsg());
				boolean hasError = mem.hasErrorCondition();
				// The text is replaced even when there is no error, so a cleared error leaves
				// nothing behind in the hidden row.
				m_mlErrorMessage.setText(mem.getErrorCondition());
				m_mlErrorMessage.setVisible(hasError);
			}
		}
	}

}
