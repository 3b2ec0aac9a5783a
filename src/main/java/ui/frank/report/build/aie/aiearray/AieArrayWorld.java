/*
 * Adapts the array editor to the world overview framework. Each query is resolved at call time
 * through the report view and its diagram view to the editor or coordinate model, so the diagram
 * view must already exist. drawWorld sets the editor's draw-world flag, draws all objects into the
 * given graphics and then clears the flag. Refresh requests and incoming events both rebuild the
 * world and, when it is visible, fit and repaint it.
 */
package ui.frank.report.build.aie.aiearray;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.graphicalview.GraphicalView;
import ui.utils.swing.world.HWorldViewOverview;
import ui.views.HInternalFrame;
import ui.views.world.PAGraphicalWorld;

public class AieArrayWorld extends PAGraphicalWorld {
	private AieArrayReportView m_view;
	
	public AieArrayWorld(HWorldViewOverview parent , AieArrayReportView view) {
		super(parent);
		this.m_view = view;
	}
	
    @Override
    public void drawWorld(Graphics2D g2D) {
    	AieArrayEditor editor = m_view.getDiagramView().getEditor();
		editor.setDrawWorld(true);
		editor.drawAllObjects(g2D);
		editor.setDrawWorld(false);
    }
    @Override
    public void cleanup () {
        super.cleanup();
    }
    
    private AieArrayCoordModel getModel () { return m_view.getDiagramView().getModel(); }

	@Override
	public void setViewableArea (Rectangle area) {
		m_view.getDiagramView().getEditor().setViewableArea(area);
	}

	@Override
	public Rectangle getViewableArea() {
		return m_view.getDiagramView().getEditor().getViewableArea();
	}

	/**
	 * Logical width and height come from the coordinate model, not from the editor's on-screen
	 * size.
	 */
	@Override
	public int getLogWidth () {
		return getModel().getLogWidth();
	}

	@Override
	public int getLogHeight () {
		return getModel().getLogHeight();
	}

	@Override
	public String getWorldName() {
		return "AI Engine Array View";
	}

	@Override
	public HInternalFrame getReferenceView() { return m_view; }

	
	@Override
	public double getGraphicalViewScaleFactor() {		
		return m_view.getDiagramView().getEditor().getScaleFactor();
	}

	@Override
	public GraphicalView getGraphicalView() { 
		return m_view.getDiagramView().getEditor();
	}
	
	@Override
	protected Color getWorldBackground() {
		return m_prefs.getGeneralColor(UserPreferences.Type.AIE_ARRAY_BACKGROUND);
	}
	
    @Override
	 public void refresh() {
		 _update();
	 }

    @Override
    public void handleEvent(HEvent event) {
    	_update();
    }
    
    /**
     * Zooming to fit and repainting happen only while the world view is on screen; update runs in
     * either case.
     */
    private void _update() {
		update();
		if (m_worldView.isShowing()) {
			zoomFit();
			repaint();
		}
	}
}
