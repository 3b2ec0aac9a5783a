/*
 * Base panel for one memory margin chart. The constructor stores placement and mode flags and then
 * calls the subclass's initChart; later methods use m_memChart without null checks, so initChart
 * must set it. The chart's models are built once, on the event thread, after the panel first joins
 * a component hierarchy. When the panel is not left-aligned, two dashed orange crosshairs mark the
 * chart's minimum left and right margins. Zoom requests go straight to the chart.
 */
package ui.views.labtools.dashboard.common;

import com.jidesoft.chart.axis.AxisPlacement;
import com.jidesoft.chart.event.ChartCrossHair;
import com.jidesoft.chart.model.ChartPoint;
import com.jidesoft.chart.model.Chartable;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import ui.frmwork.ZoomSupport;
import ui.utils.jide.chart.ChartScrollableView;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;

public abstract class MemChartPanel extends HPanel implements ZoomSupport {
	protected MemDashboardHolder m_memDashboardHolder;
	protected boolean m_leftAligned;
	protected boolean m_isInitialized;
	protected boolean m_isReadMode;

	protected int 		 m_topIdx;
	protected int 		 m_rankIdx = 0;
	protected MemBaseChart m_memChart;
	protected ChartCrossHair m_leftCrossHair;
	protected ChartCrossHair m_rightCrossHair;
	protected boolean m_isPicoMode;

	/**
	 * Shorthand that uses rank 0 with pico mode on.
	 */
	public MemChartPanel(MemDashboardHolder dashboardHolder, int topIdx, boolean isLeftAligned, boolean isReadMode) {
		this(dashboardHolder, topIdx, 0, isLeftAligned, isReadMode, true);
	}

	public MemChartPanel(MemDashboardHolder dashboardHolder, int topIdx, int rankIdx, boolean isLeftAligned, boolean isReadMode, boolean isPico) {
		super(new BorderLayout());
		m_topIdx = topIdx;
		m_rankIdx = rankIdx;
		m_isReadMode = isReadMode;
		m_leftAligned = isLeftAligned;
		m_memDashboardHolder = dashboardHolder;
		m_isPicoMode = isPico;
		initChart();

	}

	/**
	 * Called from the constructor, so it runs before any subclass field initializers.
	 */
	protected abstract void initChart();

	protected void initScrollableView() {
		ChartScrollableView csv = new ChartScrollableView(m_memChart, AxisPlacement.TRAILING) {
			@Override
			protected void scrollChart(boolean isHorizontal, int scrollValue) {
				super.scrollChart(isHorizontal, scrollValue);
			}
		};
		add(csv, BorderLayout.CENTER);
	}

	/**
	 * Builds a crosshair that snaps to points and draws only a vertical line, 2 px wide, dashed 5
	 * on and 5 off, with no circle marker. It is placed at x equal to the chart's minimum left or
	 * right margin and at y 0. The empty mouseExited override stops the base handler from reacting
	 * when the pointer leaves the chart.
	 */
	protected ChartCrossHair addMemCrossHair(boolean isLeft) {
		ChartCrossHair crossHair = new ChartCrossHair(m_memChart, true) {
			public void mouseExited(MouseEvent e) {
			}
		};
		crossHair.setSnapToPoints(true);
		crossHair.setColor(new Color(255, 115, 15));
		crossHair.setStroke(new BasicStroke(2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL, 0, new float[] { 5, 5 }, 0));
		crossHair.setCircleDiameter(0);
		crossHair.setHorizontalLineVisible(false);
		crossHair.setVerticalLineVisible(true);
		crossHair.setUpdateFromModel(false);
		Chartable pt = new ChartPoint(isLeft ? m_memChart.getMinLeftMargin() : m_memChart.getMinRightMargin(), 0);
		crossHair.setPosition(pt);
		crossHair.update();

		return crossHair;

	}
	/**
	 * Draws a 2 px dashed line at y 5 from x 0 to 100 on a copy of the Graphics that is disposed
	 * afterwards, so the stroke and paint changes never reach other painting. The panel is only 25
	 * scaled pixels wide, so the line is clipped to that width.
	 */
	protected HPanel getDottedLinePanel(final Color lineColor) {
		HPanel dottedLinePanel = new HPanel() {
			@Override
			protected void paintComponent(Graphics g) {
				Graphics2D g2 = (Graphics2D)g.create();
				g2.setStroke(new BasicStroke(2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL, 0, new float[] { 5, 5 }, 0));
				g2.setPaint(lineColor);
				g2.drawLine(0, 5, 100, 5);
				g2.dispose();
			}
		};
		dottedLinePanel.setPreferredWidth(SwingUtils.scaleSize(25.0F));
		return dottedLinePanel;
	}

	/**
	 * When the panel is not left-aligned, refreshes the crosshairs that exist and creates any that
	 * are missing, then asks the chart to zoom nicely.
	 */
	public void updateChartNicely() {
		if (!m_leftAligned) {
			if (m_leftCrossHair != null) m_leftCrossHair.update();
			else m_leftCrossHair = addMemCrossHair(true);

			if (m_rightCrossHair != null) m_rightCrossHair.update();
			else m_rightCrossHair = addMemCrossHair(false);
		}

		m_memChart.zoomNicely();
	}
	@Override
	public void addNotify() {
		super.addNotify();

		// addNotify runs each time the panel is added to a parent; the flag limits model creation
		// to the first time. invokeLater defers the work until after the current event has
		// finished.
		if (m_isInitialized) return;
		m_isInitialized = true;
		SwingUtilities.invokeLater(() -> {

			m_memChart._createModels();
			if (!m_leftAligned) {
				double min = m_memChart.getMinLeftMargin();
				double max = m_memChart.getMinRightMargin();

				// Crosshairs are created here only when both minimum margins are positive.
				if (min > 0 && max > 0) {
					m_leftCrossHair = addMemCrossHair(true);
					m_rightCrossHair = addMemCrossHair(false);
				}
			}

			updateChartNicely();
		});
	}

	public boolean isReadMode() {
		return m_isReadMode;
	}

	public MemBaseChart getChart() {
		return m_memChart;
	}
	@Override
	public boolean canZoomIn() {
		return true;
	}
	@Override
	public boolean canZoomOut() {
		return true;
	}
	@Override
	public boolean canZoom() {
		return true;
	}
	@Override
	public void zoomIn() {
		m_memChart.zoomIn();
	}
	@Override
	public void zoomOut() {
		m_memChart.zoomOut();
	}
	@Override
	public void zoomFit() {
		m_memChart.zoomFit();
	}
	@Override
	public void zoomArea() {
		return;
	}
}
