/*
 * Overview map panel for the system builder schematic. On paint it renders the view's Nlview into
 * an image sized to the panel and draws the current viewport as an orange rectangle.
 * NlviewPrintMap holds the zoom and offsets, which convert schematic coordinates to map pixels.
 * The rectangle is passed to HWorldViewOverview as the start rectangle. Changes to the viewable
 * area go back to Nlview as a scroll command. Events, refresh and update all just repaint; zoomFit
 * also drops the image so it is rebuilt.
 */
package ui.views.systembuilder;

import de.concept.nlview.Nlview;
import de.concept.nlview.NlviewException;
import de.concept.nlview.NlviewPrintMap;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.Transparency;
import java.awt.print.PrinterException;

import javax.swing.JPanel;

import ui.frmwork.event.HEvent;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.graphicalview.GraphicalView;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.swing.world.HWorld;
import ui.utils.swing.world.HWorldViewOverview;
import ui.views.HInternalFrame;

/*
 * The overview map of the system builder view
 */
public class SystemBuilderWorld 
extends JPanel
implements HWorld {

  private SystemBuilderView m_systemBuilderView; 
  
  public Image m_image;
  /**
   * Holds the zoom and offsets read after printing; db2map and getScaleFactor use it.
   */
  NlviewPrintMap m_mapping = new NlviewPrintMap();

  HWorldViewOverview m_worldView;

  /**
   * Minus one means not yet computed; getLogWidth and getLogHeight then build a throwaway image to
   * fill them in.
   */
  int m_logWidth = -1;
  int m_logHeight = -1;
  
  private Rectangle m_lastViewableArea;

  public SystemBuilderWorld(HWorldViewOverview parent, SystemBuilderView view) {
    m_worldView = parent;
    m_worldView.setAdjustCursorLocationAtDisplay(false);        
    m_systemBuilderView = view;
    setBorder(SwingUtils.createEmptyBorder(1,1,1,1));
  }

  @Override
    protected void paintComponent(Graphics g) {

    Graphics2D g2D = (Graphics2D)g;

    Insets insets = getInsets();
    int l = insets.left; 
    int t = insets.top;
    int w = getWidth() - (insets.left + insets.right);
    int h = getHeight() - (insets.top + insets.bottom);

    // The image is rebuilt only when it is missing or the inner size changed, so plain repaints
    // reuse the last render.
    if (m_image == null 
        || m_image.getWidth(null) != w
        || m_image.getHeight(null) != h)
      createMapImage(w, h);

    g2D.translate(l,t);

    g2D.drawImage(m_image, 0, 0, null);

    // With no Nlview the map image is drawn but no viewport rectangle.
    Rectangle viewport = getViewableArea();
    if (viewport==null) return;
    Point leftTop = viewport.getLocation();
    Point rightBot = viewport.getLocation();
    rightBot.translate(viewport.width, viewport.height);
    // The two corners are mapped separately and joined. With zoom 0.1 and xoff 5, schematic x 200
    // maps to 5 + 20 = 25.
    Rectangle vp_map = new Rectangle(db2map(leftTop));
    vp_map.add(db2map(rightBot));

    Stroke prevStroke = g2D.getStroke();
    g2D.setStroke(HGraphicsUtils.createStroke(3));
    g2D.setColor(Color.ORANGE);

    HGraphicsUtils.drawRect(g2D, new Rectangle(vp_map.x,vp_map.y,vp_map.width,vp_map.height));

    g2D.setStroke(prevStroke);

    // The rectangle was drawn on the translated graphics, so it is shifted by the insets to give
    // the world view component coordinates.
    vp_map.translate(l,t);

    m_worldView.setStartRectangle(vp_map);
  }

  private void createMapImage(int w, int h) {
    m_mapping = new NlviewPrintMap();
    // Each render starts from a new mapping, so a zoom from an older image size is never reused.
    m_mapping.set(0,0,1.0,0,0,0,0); // set scale to 1.0

    m_image = getMasterNlview()
        .getGraphicsConfiguration()
        .createCompatibleImage(w, h, Transparency.OPAQUE);
    Rectangle printarea = new Rectangle(0,0,w,h);
    Graphics imgG = m_image.getGraphics();
    try {
      getMasterNlview().print(imgG, printarea, -1, 1, 1, true, m_mapping, true);
    } catch (PrinterException e) { }
    // The logical size is the image size divided by the zoom read after printing; a 200-pixel
    // width at zoom 0.5 gives 400.
    m_logWidth = (int)(w/m_mapping.zoom);
    m_logHeight = (int)(h/m_mapping.zoom);
  }

  private Point db2map(Point db) {
    return new Point(m_mapping.xoff + (int)(db.x * m_mapping.zoom), 
                                      m_mapping.yoff + (int)(db.y * m_mapping.zoom));    
  }
  private Point map2db(Point mappixel) {
    // Inverse of db2map: subtract the offset, then divide by the zoom.
    return new Point((int)((mappixel.x - m_mapping.xoff) / m_mapping.zoom), 
                                           (int)((mappixel.y - m_mapping.yoff) / m_mapping.zoom));    
  }

  @Override
    public int getLogWidth() {
    if (m_logWidth==-1) {
      // A 100 by 100 render is used only to get the zoom, and the image is dropped afterward so
      // the next paint renders at the real size.
      createMapImage(100, 100);
      m_image = null;
    }
    return m_logWidth;
  }

  @Override
  public int getLogHeight() {
    if (m_logHeight==-1) {
      createMapImage(100,100);
      m_image = null;            
    }
    return m_logHeight;
  }

  private Nlview getMasterNlview() {
    return m_systemBuilderView.getNlview();
  }
  
  @Override
  public void setViewableArea(Rectangle area) { 
    try {
      // Only the top-left corner is sent, in schematic coordinates; the area's size has no effect.
      // An Nlview error leaves the scroll position unchanged.
      getMasterNlview().command("scrollpos","-db", Integer.toString(area.x),Integer.toString(area.y));
    } catch (NlviewException e) {
      return;
    } 
  }


  @Override
  public Rectangle getViewableArea() {
    
    if (getMasterNlview() == null) return null;
    
    // When the view returns null, the last known area is returned instead, so the rectangle stays
    // where it was.
    Rectangle rect = m_systemBuilderView.getViewableArea(); 
    if (rect != null) { m_lastViewableArea = rect; }
                        
    
    return m_lastViewableArea;
    
    
  }

  @Override
    public HInternalFrame getReferenceView() { return m_systemBuilderView; }

  @Override
    public String getWorldName() { return "SystemBuilderWorld"; }
    
  @Override
  public void zoomFit() {
    // Dropping the image forces paintComponent to render the whole schematic again.
    m_image = null;
    repaint();
  }

  @Override
  public void update() {
    // redraw
    repaint();
  }

  public void handleTclEvent(HTclEvent event) {
    _update();
  }

  public void handleEvent(HEvent event) {
    _update();
  } 

  @Override
  public void refresh() {
    _update();
  }

  private void _update() {
    update();
  }

  @Override
  public Component getComponent() {
    return this;
  }

  

  @Override
  public float getScaleFactor() {
    // Reports the map zoom from the latest render, not the main view's zoom, which
    // getGraphicalViewScaleFactor returns.
    return (float)m_mapping.zoom;
  }

  @Override
    public double getGraphicalViewScaleFactor() { return m_systemBuilderView.getScaleFactor(); }
  @Override
    public GraphicalView getGraphicalView() { return null; }

  @Override
  public Point getOffset() { return new Point(0,0); }

  @Override
  public int getWorldLogWidth() {
    return getLogWidth();
  }

  @Override
  public int getWorldLogHeight() {
    return getLogHeight();
  }

  
  @Override
  public void cleanup() {
    // Releases the image and both view references; calls made after this, such as painting or
    // getViewableArea, would find the views null.
    m_image = null;
    m_systemBuilderView = null;
    m_worldView = null;
  }

}
