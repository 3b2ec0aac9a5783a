/*
 * A scroll-panel wrapper that picks the MIG chart variant by alignment. The shorter constructors
 * default to left-aligned and read mode.
 */
package ui.views.labtools.dashboard.mig.margins;

import ui.views.labtools.dashboard.common.MemChartPanel;
import ui.views.labtools.dashboard.common.MemDashboardHolder;

public class MigChartPanel extends MemChartPanel {

	public MigChartPanel(MemDashboardHolder dashboardHolder, int rankIdx) {
		this(dashboardHolder, rankIdx, true);
	}

	public MigChartPanel(MemDashboardHolder dashboardHolder, int rankIdx, boolean isLeftAligned) {
		this(dashboardHolder, rankIdx, isLeftAligned, true);
	}

	public MigChartPanel(MemDashboardHolder dashboardHolder, int rankIdx, boolean isLeftAligned, boolean isReadMode) {
		super(dashboardHolder, rankIdx, isLeftAligned, isReadMode);
	}

	@Override
	protected void initChart() {
		if (m_leftAligned) {
			m_memChart = new MigPicoChart(m_memDashboardHolder.getMainWindow(), m_memDashboardHolder, m_topIdx, m_isReadMode);
		} else {
			m_memChart = new MigPicoCenterAlignedChart(m_memDashboardHolder.getMainWindow(), m_memDashboardHolder, m_topIdx, m_isReadMode);
		}

		initScrollableView();
	}

}
