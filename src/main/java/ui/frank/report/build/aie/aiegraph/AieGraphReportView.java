/*
 * Plugs the AIE graph container into the AieView framework. getGraphView creates the container
 * lazily on first call, and the zoom, fit and cleanup methods forward to it. Those forwards
 * dereference the container, so getGraphView must have run before any of them.
 */
package ui.frank.report.build.aie.aiegraph;

import javax.swing.JPanel;

import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.report.build.aie.helper.AieView;
import ui.frmwork.ZoomSupport;

public class AieGraphReportView extends AieView {

	private AieGraphReportContainer m_graphContainer;

	public AieGraphReportView(AieGraphReport report, AieCompilerSolution sol) {
		super(report, sol);
	}

	public AieGraphReportContainer getGraphContainer() {
		return m_graphContainer;
	}

	@Override
	public ZoomSupport getGraphZoomSupport() {
		return m_graphContainer;
	}

	@Override
	protected JPanel getGraphView() {
		// Created once with this view as its owner; later calls return the same instance.
		if (m_graphContainer == null) {
			m_graphContainer = new AieGraphReportContainer(getReport(), this);
		}
		return m_graphContainer;
	}

	/******************************************
	 * Selection Fitting Methods *
	 ******************************************/

	@Override
	public boolean canFitSelection() {
		return m_graphContainer.canFitSelection();
	}

	@Override
	public void fitSelection() {
		m_graphContainer.fitSelection();
	}

	@Override
	public boolean canFitHighlight() {
		return m_graphContainer.canFitHighlight();
	}

	@Override
	public void fitHighlight() {
		m_graphContainer.fitHighlight();
	}

	/*******************************
	 * Zoom Methods *
	 *******************************/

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

	/*******************
	 * Cleanup Methods *
	 *******************/

	@Override
	public void cleanup() {
		// The container is torn down before the base view's cleanup.
		m_graphContainer.cleanup();
		super.cleanup();
	}

}
