/*
 * Hosts the AI Engine metrics report by pairing a compile-solution view with a metrics chart
 * container. The container is created lazily the first time the graph view is requested.
 * Afterwards zoom, toolbar updates and cleanup are all delegated to it. Fitting to selection or
 * highlight is not supported.
 */
package ui.frank.report.build.aie.aiemetrics;

import javax.swing.JPanel;

import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.report.build.aie.helper.AieCompileSolutionView;
import ui.frank.report.build.aie.helper.AieView;
import ui.frmwork.ZoomSupport;

public class AieMetricsReportView extends AieView
{
    /**
     * Null until getGraphView first runs, so the accessors and delegating methods below depend on
     * that call having happened.
     */
    private AieMetricsReportContainer m_histogramContainer;

    public AieMetricsReportView(AieMetricsReport report, AieCompilerSolution sol)
    {
        super(report, sol);
    }

    @Override
    protected AieCompileSolutionView createSolutionView()
    {
        // Builds the solution view on this report's compiler solution, passing true as its third
        // argument.
        return new AieCompileSolutionView(this, getCompilerSolution(), true);
    }

    public AieMetricsReportContainer getGraphContainer()
    {
        return m_histogramContainer;
    }

    @Override
    public ZoomSupport getGraphZoomSupport()
    {
        return m_histogramContainer;
    }

    /**
     * Builds the container only once and returns the same instance on later calls.
     */
    @Override
    protected JPanel getGraphView()
    {
        if (m_histogramContainer == null) {
            m_histogramContainer = new AieMetricsReportContainer(getReport(), this);
        }

        return m_histogramContainer;
    }

    @Override
    public void updateToolbar()
    {
        super.updateToolbar();
        getGraphContainer().updateToolBar();
    }

    @Override
    public boolean canFitSelection()
    {
        return false;
    }

    @Override
    public void fitSelection()
    {
    }

    @Override
    public boolean canFitHighlight()
    {
        return false;
    }

    @Override
    public void fitHighlight()
    {
    }

    @Override
    public boolean canZoomIn()
    {
        return m_histogramContainer.canZoomIn();
    }

    @Override
    public boolean canZoomOut()
    {
        return m_histogramContainer.canZoomOut();
    }

    @Override
    public boolean canZoom()
    {
        return m_histogramContainer.canZoom();
    }

    @Override
    public void zoomIn()
    {
        m_histogramContainer.zoomIn();
    }

    @Override
    public void zoomOut()
    {
        m_histogramContainer.zoomOut();
    }

    @Override
    public void zoomFit()
    {
        m_histogramContainer.zoomFit();
    }

    @Override
    public void zoomArea()
    {
        m_histogramContainer.zoomArea();
    }

    /**
     * Two views are equal when their reports are equal, whatever their solutions or containers.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof AieMetricsReportView) {
            AieMetricsReportView view = (AieMetricsReportView) obj;
            return view.getReport().equals(getReport());
        }
        return false;
    }

    /**
     * Detaches the container's listeners before the base class cleans up.
     */
    @Override
    public void cleanup()
    {
        m_histogramContainer.cleanup();

        super.cleanup();
    }
}
