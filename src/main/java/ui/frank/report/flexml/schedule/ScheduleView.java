/*
 * Wraps the schedule report in a FlexML view whose graph panel is a ScheduleContainer, built on
 * first request and reused afterwards. Toolbar updates, zoom requests and cleanup are forwarded to
 * that container. Fitting to a selection or highlight is reported unavailable and does nothing.
 */
package ui.frank.report.flexml.schedule;

import javax.swing.JPanel;

import ui.frank.report.flexml.helper.FlexmlView;
import ui.frmwork.ZoomSupport;

public class ScheduleView extends FlexmlView {
	///
	/// Member variables
	///
	private ScheduleContainer m_graphContainer;

	///
	/// Constructor
	///
	public ScheduleView(ScheduleReport report) {
		// The base view receives the report's FlexmlData, which the report creates once and keeps,
		// so both read the same instance.
		super(report, report.getFlexmlData());
	}

	///
	/// Schedule graph container
	///
	public ScheduleContainer getGraphContainer() {
		return m_graphContainer;
	}

	@Override
	protected JPanel getGraphView() {
		if (m_graphContainer == null) {
			m_graphContainer = new ScheduleContainer((ScheduleReport) getReport(), this);
		}
		return m_graphContainer;
	}

	@Override
	public ZoomSupport getGraphZoomSupport() {
		// The container exists only once getGraphView has run, so this method and the zoom,
		// toolbar and cleanup methods below need that call first.
		return m_graphContainer;
	}

	///
	/// Frank view
	///
	@Override
	public void updateToolbar() {
		super.updateToolbar();
		getGraphContainer().updateToolBar();
	}

	///
	/// Zoom operations
	///
	@Override
	public boolean canFitSelection() {
		return false;
	}

	@Override
	public void fitSelection() {
	}

	@Override
	public boolean canFitHighlight() {
		return false;
	}

	@Override
	public void fitHighlight() {
	}

	@Override
	public boolean canZoomIn() {
		return m_graphContainer.canZoomIn();
	}

	@Override
	public boolean canZoomOut() {
		return m_graphContainer.canZoomOut();
	}

	@Override
	public boolean canZoom() {
		return m_graphContainer.canZoom();
	}

	@Override
	public void zoomIn() {
		m_graphContainer.zoomIn();
	}

	@Override
	public void zoomOut() {
		m_graphContainer.zoomOut();
	}

	@Override
	public void zoomFit() {
		m_graphContainer.zoomFit();
	}

	@Override
	public void zoomArea() {
		m_graphContainer.zoomArea();
	}

	///
	/// Destructor
	///
	@Override
	public void cleanup() {
		m_graphContainer.cleanup();
		// call base method
		super.cleanup();
	}
}
