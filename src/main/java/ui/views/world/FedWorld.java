/*
 * Shows the floorplan editor's full content in the overview world panel. Drawing, logical size,
 * viewable area and scale all come from the FloorplanEditor that the FedView holds. drawWorld
 * switches that editor into world-drawing mode with an unbounded viewable and damaged rectangle,
 * then puts back the editor's view level. Events and refresh all go through _update, which drops
 * the cached image and refits the zoom only while the world view is showing.
 */
package ui.views.world;

import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;

import ui.data.Floorplan;
import ui.data.Selectable;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.graphicalview.GraphicalView;
import ui.utils.swing.world.HWorldViewOverview;
import ui.views.HInternalFrame;
import ui.views.device.view.fed.editor.FloorplanEditor;
import ui.views.device.view.fed.view.FedView;

public class FedWorld extends PAGraphicalWorld {

    private FedView		m_fedView;
    private FloorplanEditor	m_fpEditor;

    public FedWorld (HWorldViewOverview parent, FedView view) {
	super(parent);	
	m_fedView = view;
	// The editor is fetched once here, but getGraphicalViewScaleFactor asks m_fedView for it again
	// on each call.
	m_fpEditor = m_fedView.getEditor();
    }
    
    public void drawWorld (Graphics2D g2D) {
        // save Viewlevel for later restore
        float prevViewLevel = m_fpEditor.m_coordHolder.m_viewLevel;
        
        m_fpEditor.setDrawWorld(true);
        // The rectangle spans 0 to Integer.MAX_VALUE on both axes, so the editor draws against the
        // whole positive coordinate range rather than its own visible region.
        m_fpEditor.setViewableAndDamaged(new Rectangle(0,0,Integer.MAX_VALUE,
                                                         Integer.MAX_VALUE));
	m_fpEditor.drawAllObjects(g2D);
	// World mode is turned off right after drawing, so the editor's normal painting is not left in
	// world mode.
	m_fpEditor.setDrawWorld(false);
        
        // restore viewlevel
        m_fpEditor.m_coordHolder.m_viewLevel = prevViewLevel;
        // The saved view level is written back and reprocessed because the world drawing pass can
        // leave m_viewLevel changed.
        m_fpEditor.processViewLevel();
    }

    public void drawSelectable (Graphics2D g2D, Selectable object,
				Composite comp, Composite prevComp,
				Stroke stroke, Stroke prevStroke,
				Floorplan.SelectableContext context) {
    }

    public void setViewableArea (Rectangle area) {
	m_fpEditor.setViewableArea(area);
    }

    public Rectangle getViewableArea () {
	return m_fpEditor.getViewableArea();
    }

    public int getLogWidth () {
	return  m_fpEditor.getLogWidth();
    }

    public int getLogHeight () {
	return m_fpEditor.getLogHeight();
    }

    public String getWorldName () {
	return "Device";
    }

    public HInternalFrame getReferenceView () {
	return m_fedView;
    }
    
    public double getGraphicalViewScaleFactor () {
	return m_fedView.getEditor().getScaleFactor();
    }

    public GraphicalView getGraphicalView() {
	return m_fpEditor;
    }

    public void handleTclEvent (HTclEvent event) {
	_update();
    }

    public void handleEvent (HEvent event) {
	_update();
    }

    public void refresh () {
	_update();
    }

    /**
     * update() clears the cached image, and zoomFit recomputes the transform and repaints only
     * when the overview view is on screen.
     */
    private void _update() {
	update();
	if (m_worldView.isShowing()) {
	    zoomFit();
	}
    }
}
