/*
 * Flexml view whose graph panel is a FlexmlGraphContainer created lazily in getGraphView, and
 * which hands zoom, toolbar, info and cleanup calls to that container. Every method other than
 * getGraphView reads the field directly, so each must run after getGraphView has built the
 * container. Fitting to a selection or a highlight is reported as unsupported, and the matching
 * methods do nothing.
 */
package ui.frank.report.flexml.graph;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.frank.report.flexml.helper.FlexmlView;
import ui.frmwork.ZoomSupport;

public class FlexmlGraphView extends FlexmlView
{
	private FlexmlGraphContainer m_graphContainer;

	public FlexmlGraphView(FlexmlGraphReport report)
	{
		// Calling getFlexmlData here loads the report's model if it is not loaded yet.
		super(report, report.getFlexmlData());
	}

	public FlexmlGraphContainer getGraphContainer()
	{
		return m_graphContainer;
	}

	@Override
	public ZoomSupport getGraphZoomSupport()
	{
		return m_graphContainer;
	}

	@Override
	protected JPanel getGraphView()
	{
		// The cast relies on the report passed to the constructor being a FlexmlGraphReport.
		if (m_graphContainer == null)
			m_graphContainer = new FlexmlGraphContainer((FlexmlGraphReport) getReport(), this);
		return m_graphContainer;
	}

	@Override
	public void updateToolbar()
	{
		super.updateToolbar();
		// Called after the superclass toolbar update.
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
		return m_graphContainer.canZoomIn();
	}

	@Override
	public boolean canZoomOut()
	{
		return m_graphContainer.canZoomOut();
	}

	@Override
	public boolean canZoom()
	{
		return m_graphContainer.canZoom();
	}

	@Override
	public void zoomIn()
	{
		m_graphContainer.zoomIn();
	}

	@Override
	public void zoomOut()
	{
		m_graphContainer.zoomOut();
	}

	@Override
	public void zoomFit()
	{
		m_graphContainer.zoomFit();
	}

	@Override
	public void zoomArea()
	{
		m_graphContainer.zoomArea();
	}

	@Override
	public void cleanup()
	{
		// The container is cleaned up before the superclass.
		m_graphContainer.cleanup();
		super.cleanup();
	}

	public String getDetailedInfo(Selectable s)
	{
		return m_graphContainer.getDetailedInfo(s);
	}

	public ArrayList<Selectable> getXprobeObjects(Collection<Selectable> selectables)
	{
		return m_graphContainer.getXprobeObjects(selectables);
	}
}
