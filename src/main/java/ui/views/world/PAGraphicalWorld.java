/*
 * Base panel for overview world pictures. It listens to the project tab's floorplan, selection,
 * project and highlight, and to the Tcl broker. It holds a scale and translation that fit a
 * subclass's logical area into the panel, and caches the drawn picture in an off-screen image.
 * Subclasses supply drawWorld, logical size and viewable area. zoomFit recomputes the transform
 * and clears the image. paintComponent rebuilds the image when it is null, then draws the
 * viewable-area marker on top on every paint. update also clears the image. cleanup removes the
 * listeners.
 */
package ui.views.world;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import ui.data.Floorplan;
import ui.data.PAHighlight;
import ui.data.SelectionMgr;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.utils.swing.world.HWorld;
import ui.utils.swing.world.HWorldViewOverview;
import ui.views.ProjectTab;

public abstract class PAGraphicalWorld extends JPanel
	implements HWorld, HEventListener, HTclEventListener {

    protected HWorldViewOverview	m_worldView;
    protected UserPreferences		m_prefs;
    
    private float 			m_scaleFactor = 1;
    private int 			m_xTrans	= 0;
    private int 			m_yTrans	= 0;
    
    private static final int 		MARGIN = 6;

    protected ProjectTab                m_projTab;
    
    private BufferedImage		m_image;

    public PAGraphicalWorld (HWorldViewOverview parent) {
        m_worldView = parent;
        m_prefs = UserPreferences.sharedInstance();
        // The project tab must be non-null here, since its floorplan, selection and project are
        // used without checks.
        m_projTab = (ProjectTab)m_worldView.getProjectTab();
        Floorplan f = m_projTab.getFloorplan();
        if (f != null)
            f.addEventListener(this);
        SelectionMgr selection = m_projTab.getSelection();
        selection.addEventListener(this);
        
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        if (f != null) {
            // Broker events are registered only when a floorplan exists: NETLIST_UPDATE is keyed
            // on the project and FLOORPLAN_MODIFY on the floorplan.
            broker.addListener(RDITclEventType.NETLIST_UPDATE, m_projTab.getProject(), this);
            broker.addListener(RDITclEventType.FLOORPLAN_MODIFY, f, this);
        }
        m_projTab.getProject().addEventListener(this);        
        PAHighlight h = m_projTab.getHighlight();
        if (h != null)
            h.addEventListener(this);
    }
    
    /**
     * Both handlers do nothing here; the subclasses override them to refresh the picture.
     */
    public void handleEvent(HEvent event){
        
    }
    
    public void handleTclEvent(HTclEvent event){
        
    }
    
    public void cleanup() {
        // remove listeners
        HTclEventBroker.sharedInstance().removeAllListeners(this);
	// The broker listeners are removed before this check, so they go even when there is no project
	// tab.
	if (m_projTab == null) {
	    return;
	}
        Floorplan f = m_projTab.getFloorplan();
        if (f != null)
            f.removeEventListener(this);
        if (m_projTab.getProject() != null)
            m_projTab.getProject().removeEventListener(this);
        
        SelectionMgr selection = m_projTab.getSelection();
        if (selection != null)
            selection.removeEventListener(this);
        
        PAHighlight h = m_projTab.getHighlight();
        if (h != null)
            h.removeEventListener(this);
    }

    public abstract void drawWorld (Graphics2D g2D);

    public void zoomFit () {
	// When the world is hidden, the old image and transform are kept unchanged.
	if (!m_worldView.isWorldShowing())
	    return;
	// Clear current image so it is recreated with correct transform
	m_image = null;

	// Example: a 212x212 panel, a logical size of 1000x500 and a viewable area of 800x400 give x
	// scale 200/1000=0.2 and y scale 200/500=0.4. The smaller, 0.2, wins. Then
	// xTrans=(1060-1000)/2=30 and yTrans=(1060-500)/2=280, which centres the design.
	int width = getWidth();
	int height = getHeight();
	Rectangle va = getViewableArea();
        
        // Make sure we have a positive size
        if (width > MARGIN*2 && height > MARGIN*2) {
            
        // Get design factor
            int devWidth         = getLogWidth();
            int devHeight        = getLogHeight();
            // Taking the larger of the logical size and the viewable area keeps the viewable-area
            // marker inside the panel as well.
            int maxWidth         = Math.max(devWidth,  va.width);
            int maxHeight        = Math.max(devHeight, va.height);
            double xScaleFactor  = ((double) width-MARGIN*2) / maxWidth;
            double yScaleFactor  = ((double) height-MARGIN*2) / maxHeight;
            m_scaleFactor = (float)((xScaleFactor < yScaleFactor) 
                                    ? xScaleFactor : yScaleFactor);

            // Centring uses the logical size, not maxWidth, so a larger viewable area can stick
            // out evenly on both sides.
            m_xTrans = (int)(((((double)width  / m_scaleFactor) - devWidth)/2));
            m_yTrans = (int)(((((double)height / m_scaleFactor) - devHeight)/2));

            // Redraw 
            repaint(0, 0, 0, width, height);
        
        }
    }

    public abstract int getLogWidth();
    
    public abstract int getLogHeight();
    
    public int getWorldLogWidth() {return getLogWidth();}
    
    public int getWorldLogHeight() {return getLogHeight();}
    
    public void update() {
        // Clear current image so it is recreated with correct transform
        m_image = null;
    }
    
    public void refresh() {}

    protected void paintComponent (Graphics g) {
	Graphics2D g2D = (Graphics2D) g;

	// Create image version of components for faster window updates
	if (m_image == null) {

	    // The image takes the panel size at creation and is rebuilt only after zoomFit or update
	    // clears it.
	    m_image = this.getGraphicsConfiguration().createCompatibleImage(
		getWidth(), getHeight(), Transparency.OPAQUE);
	    Graphics2D ig = m_image.createGraphics();

	    // The background is filled in panel pixels before scaling, so it covers the whole panel.
	    ig.setColor(getWorldBackground());
	    ig.fillRect(0, 0, getWidth(), getHeight());

	    // Scale our image
	    ig.scale(m_scaleFactor, m_scaleFactor);
	    // Use default translate
	    ig.translate(m_xTrans, m_yTrans);

	    drawWorld(ig);
	}

        // Draw image
	g2D.drawImage(m_image, 0, 0, this);
        
        // Scale
        g2D.scale(m_scaleFactor, m_scaleFactor);
        // Use default translate
        g2D.translate(m_xTrans, m_yTrans);
	// The marker is drawn on every paint with the same transform, outside the cached image, so it
	// can move without redrawing the world.
	m_worldView.drawViewableArea(g2D);
    }
    
    protected Color getWorldBackground() {
	return m_prefs.getGeneralColor(UserPreferences.Type.GE_BACKGROUND);
    }

    public Component getComponent () {
	return this;
    }

    public float getScaleFactor () {
	return m_scaleFactor;
    }

    public Point getOffset () {
	return new Point(m_xTrans, m_yTrans);
    }
}
