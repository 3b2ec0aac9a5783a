/*
 * Fills the MIG calibration margins view with chart tabs and adds a toolbar toggle for showing the
 * table in picoseconds. In read mode it adds one left-aligned tab per unit from the holder's
 * data-byte size. When MIG pico support is on, it also adds a center-aligned set. In write mode it
 * adds a single chart for index 0. Each chart sits in a scroll pane that may be wrapped in an
 * overlayable. updateChartPanel and getChartFr later find the chart as the first child of that
 * scroll pane's viewport.
 */
package ui.views.labtools.dashboard.mig.margins;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import ui.data.common.ParamMgr;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.labtools.dashboard.common.CalibrationMarginsToplevelPanel;
import ui.views.labtools.dashboard.common.MemBaseChart;
import ui.views.labtools.dashboard.common.MemDashboardHolder;

public class MigCalibrationMarginsToplevelPanel extends CalibrationMarginsToplevelPanel {

	public MigCalibrationMarginsToplevelPanel(MemDashboardHolder dashboardHolder) {
		super(dashboardHolder, "mig_chart");
	}

	@Override
	protected void addPicoButton(HToolBar toolBar) {
		// The toggle only rebuilds the table panel. It is shown and preselected only when MIG pico
		// support is on.
		m_showPicoButton = toolBar.createToggleButton( SHOW_IN_PICO, HIcon.PICOSECOND, "Show table in picoseconds", PAResourceItoN.MigCalibrationMarginsToplevelPanel_SHOW_TABLE_IN_PICOSECONDS );
		m_showPicoButton.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				m_tablePanel.reset();
			}
		} );
		m_showPicoButton.setVisible( ParamMgr.isMigPicoEnabled() );
		m_showPicoButton.setSelected( ParamMgr.isMigPicoEnabled() );
	}

	@Override
	protected void createReadModeChartPanels() {
		// The left-aligned set is always created; the center-aligned set is added only when pico
		// support is on.
		if (m_memDashboardHolder.isDefaultDataMode(true)) {
			createChartPanels(m_memDashboardHolder.getDBsize(true, true), true);
			if (ParamMgr.isMigPicoEnabled()) {
				createChartPanels(m_memDashboardHolder.getDBsize(true, true), false);
			}
		} else {
			createChartPanels(m_memDashboardHolder.getDBsize(true, true), true);
			if (ParamMgr.isMigPicoEnabled()) {
				createChartPanels(m_memDashboardHolder.getDBsize(true, true), false);
			}
		}
	}

	private void createChartPanels(int rankSize, boolean isLeftAligned) {
		// Allocates at least one slot, so a size of zero still gives a one-element array. Each
		// call replaces the field, so after both read-mode calls it holds the center-aligned set.
		m_overlayableChart = new HDefaultOverlayable[Math.max(1, rankSize)];

		for (int ii = 0; ii < rankSize; ii++) {
			MigChartPanel chartPanel;
			if (isLeftAligned) {
				chartPanel = new MigChartPanel(m_memDashboardHolder, ii);
			} else {
				chartPanel = new MigChartPanel(m_memDashboardHolder, ii, false);
			}

			HScrollPane sp =  new HScrollPane(chartPanel);

			m_overlayableChart[ii] = createOverlayable(sp, ii);
			String tip = "Chart Panel";
			// When an overlayable exists, the chart is taken out of the scroll pane's viewport and
			// the overlayable goes into the tab. Otherwise the scroll pane itself is added.
			if (m_overlayableChart[ii] != null) {
				sp.getViewport().remove(chartPanel);
				JPanel panel = SwingUtils.createPanelWithToolBar(m_toolbar, m_overlayableChart[ii], false);
				// The unit index is appended directly after m_dataUnit with no space, followed by
				// "Left" or "Center" to mark the alignment.
				m_tabbedPane.addTab(
						"Chart (" + m_memDashboardHolder.m_dataUnit + ii + ") - " + (isLeftAligned ? "Left" : "Center") + " Aligned",
						panel, PAResourceItoN.MigCalibrationMarginsToplevelPanel_CHART_PANEL );
			} else {
				JPanel panel = SwingUtils.createPanelWithToolBar(m_toolbar, sp, false);
				m_tabbedPane.addTab(
						"Chart (" + m_memDashboardHolder.m_dataUnit + ii + ") - " + (isLeftAligned ? "Left" : "Center") + " Aligned",
						panel, PAResourceItoN.MigCalibrationMarginsToplevelPanel_CHART_PANEL );
			}

			// Horizontal scrolling is turned off, so the chart has to fit the width of the
			// viewport.
			sp.setHorizontalScrollBarPolicy(HScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		}
	}

	@Override
	protected void createWriteModeChartPanels(boolean isLeftAligned) {
		final String tip = "Write mode chart panel";
		m_overlayableChart = new HDefaultOverlayable[1];
		MigChartPanel chartPanel;
		if (isLeftAligned) {
			// The final false argument creates the chart in write mode, always for index 0.
			chartPanel = new MigChartPanel(m_memDashboardHolder, 0, true, false);
		} else {
			chartPanel = new MigChartPanel(m_memDashboardHolder, 0, false, false);
		}
		HScrollPane sp = new HScrollPane(chartPanel);
		m_overlayableChart[0] = createOverlayable(sp, 0);
		if (m_overlayableChart[0] != null) {
			sp.getViewport().remove(chartPanel);
			JPanel panel = SwingUtils.createPanelWithToolBar(m_toolbar, m_overlayableChart[0], false);
			m_tabbedPane.addTab("Chart (" + m_memDashboardHolder.m_dataUnit + 0 + ") - " + (isLeftAligned ? "Left" : "Center") + " Aligned", panel, PAResourceItoN.MigCalibrationMarginsToplevelPanel_WRITE_MODE_CHART_PANEL );
		} else {
			JPanel panel = SwingUtils.createPanelWithToolBar(m_toolbar, sp, false);
			m_tabbedPane.addTab("Chart (" + m_memDashboardHolder.m_dataUnit + 0 + ") - " + (isLeftAligned ? "Left" : "Center") + " Aligned", panel, PAResourceItoN.MigCalibrationMarginsToplevelPanel_WRITE_MODE_CHART_PANEL );
		}
	}


	@Override
	public void handleTclEvent(HTclEvent event) {
		RDITclEventType eventType = (RDITclEventType) event.getType();
	}

	@Override
	public void updateChartPanel(HScrollPane sp) {
		if (sp != null) {
			// Only the viewport's first child is checked, and anything other than a MigChartPanel
			// is ignored.
			Component comp = sp.getViewport().getComponent(0);

			if (comp instanceof MigChartPanel) {
				MigChartPanel chartPanel = (MigChartPanel) comp;
				chartPanel.updateChartNicely();
			}
		}
	}

	@Override
	protected MemBaseChart getChartFr(HScrollPane sp) {
		Component	comp = sp.getViewport().getComponent(0);

		if (comp instanceof MigChartPanel) {
			MigChartPanel chartPanel = (MigChartPanel) comp;
			return chartPanel.getChart();
		}
		return null;
	}

}
