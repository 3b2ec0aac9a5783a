/*
 * Supplies an overview pane with a scaled picture of a device map view. Drawing, viewable area and
 * scale factor come from the view's graph, and logical width and height come from its model.
 * drawWorld switches the graph's world-drawing flag on for one full redraw and then back off.
 * refresh and every incoming event both update the world, and only when the overview is showing do
 * they also zoom it to fit and repaint.
 */
package ui.frank.report.build.deviceMap.helper;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import ui.frank.report.build.deviceMap.DeviceMapGraph;
import ui.frank.report.build.deviceMap.DeviceMapView;
import ui.frank.report.build.deviceMap.model.DeviceMapModel;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.graphicalview.GraphicalView;
import ui.utils.swing.world.HWorldViewOverview;
import ui.views.HInternalFrame;
import ui.views.world.PAGraphicalWorld;

/**
 * <pre>
 * Class for generating a World view based on a DeviceMapView. 
 * </pre>
 */
public class DeviceMapWorld extends PAGraphicalWorld {
    /**
     * The view from which this World is generated.
     */
    private DeviceMapView m_view; 

    /**
     * <pre>
     * Constructor.
     * </pre>
     */
    public DeviceMapWorld(HWorldViewOverview parent, DeviceMapView view) {
  	super(parent);
	m_view = view;
    }

    /**
     * <pre>
     * (OVERRIDE)
     * Draw the world.
     *
     * @param g2D	Graphical2D context that represents the World View.
     * </pre>
     */
    @Override
    public void drawWorld(Graphics2D g2D) {
        DeviceMapGraph graph = m_view.getGraphContainer().getGraph();
        // The flag is shared graph state, so it is reset right after drawing to keep the main
        // view's own painting out of world mode.
        graph.setDrawWorld(true);
        graph.drawAllObjects(g2D);
        graph.setDrawWorld(false);
    }

    @Override
    public void cleanup() {
        super.cleanup();
    }

    private DeviceMapModel getModel() {
        return m_view.getModel();
    }
    
    @Override
    public void setViewableArea(Rectangle area) {
	// Setting the area from the overview changes what the view's graph displays.
	m_view.getGraphContainer().getGraph().setViewableArea(area);
    }

    @Override
    public Rectangle getViewableArea() {
	// Returns null instead of throwing when the view has no graph container yet.
	return (m_view.getGraphContainer() != null)
	   ? m_view.getGraphContainer().getGraph().getViewableArea() : null;
    }

    @Override
    public int getLogWidth() {
	// The world's logical extent equals the model's, so zoomFit fits the whole device map.
	return getModel().getLogWidth();
    }

    @Override
    public int getLogHeight() {
	return getModel().getLogHeight();
    }

    @Override
    public String getWorldName() {
	return "Device Map View";
    }

    @Override
    public HInternalFrame getReferenceView() {
	return m_view;
    }

    @Override
    public double getGraphicalViewScaleFactor() {
	return m_view.getGraphContainer().getGraph().getScaleFactor();
    }

    @Override
    public GraphicalView getGraphicalView() {
	return m_view.getGraphContainer().getGraph();
    }

    @Override
    protected Color getWorldBackground() {
	// The background follows the user's device map background colour preference.
	return m_prefs.getGeneralColor(UserPreferences.Type.FRANK_DEVICE_MAP_BACKGROUND);
    }

    @Override
    public void refresh() {
        _update();
    }

    @Override
    public void handleEvent(HEvent event) {
        _update();
    }
    
    private void _update() {
	// Update the world, then zoom to fit if it is showing
	update();
	// When the overview is hidden, the world is still updated, but the zoom and repaint are
	// skipped.
	if (m_worldView.isShowing()) {
	    zoomFit();
	    repaint();
	}
    }

}
