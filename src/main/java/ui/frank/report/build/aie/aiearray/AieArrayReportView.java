/*
 * Frame for the AI Engine array report. It creates its diagram panel lazily in getGraphView and
 * forwards every fit and zoom request to that panel. As a result, these requests and cleanup need
 * the panel to exist first.
 */
package ui.frank.report.build.aie.aiearray;

import javax.swing.JPanel;

import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.report.build.aie.helper.AieView;
import ui.frmwork.ZoomSupport;

@SuppressWarnings("serial")
public class AieArrayReportView extends AieView {
    /**
     * Set by the diagram view's own constructor through setDiagramView, or by getGraphView.
     */
    private AieArrayDiagramView m_diagView;
	
    public AieArrayReportView(AieArrayReport report, AieCompilerSolution sol) {
        super(report, sol);
    }
    
	public AieArrayDiagramView getDiagramView () { return m_diagView; }
	public void setDiagramView (AieArrayDiagramView v) { m_diagView = v; }

	@Override
	public ZoomSupport getGraphZoomSupport () {
		return m_diagView;
	}

	@Override
	protected JPanel getGraphView() {
		// The assignment repeats what the diagram view's constructor already did through
		// setDiagramView; later calls return the same panel.
		if (m_diagView == null) {
			m_diagView = new AieArrayDiagramView(this);
		}
		return m_diagView;
	}

	@Override
	public boolean canFitSelection () {
		return m_diagView.canFitSelection();
	}
	@Override
	public void fitSelection () {
		m_diagView.fitSelection();
	}
	@Override
	public boolean canFitHighlight () {
		return m_diagView.canFitHighlight();
	}
	@Override
	public void fitHighlight () {
		m_diagView.fitHighlight();
	}	
	@Override
	public boolean canZoomIn() {
		return m_diagView.canZoomIn();
	}
	@Override
	public boolean canZoomOut() {
		return m_diagView.canZoomOut();
	}
	@Override
	public boolean canZoom() {
		return m_diagView.canZoom();
	}
	@Override
	public void zoomIn() {
		m_diagView.zoomIn();
	}
	@Override
	public void zoomOut() {
		m_diagView.zoomOut();
	}
	@Override
	public void zoomFit() {
		m_diagView.zoomFit();
	}
	@Override
	public void zoomArea() {
		m_diagView.zoomArea();
	}
	
	@Override
	public void cleanup() {
		// The diagram view, with its editor and world view, is released before the base frame's
		// cleanup.
		m_diagView.cleanup();
		super.cleanup();
	}
}
