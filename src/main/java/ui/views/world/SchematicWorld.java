/*
 * Supplies the world-overview model for a schematic view. It renders the whole schematic into an
 * off-screen image through Nlview's print call and draws the visible area on top as a yellow
 * rectangle. paintComponent rebuilds the image whenever the panel's inner size changes or zoomFit
 * clears it, and the print mapping set up in createMapImage converts between database coordinates
 * and map pixels. The logical size comes from that mapping, computed lazily with a throwaway 100
 * by 100 render if nothing has been rendered yet. Scrolling goes to Nlview as a scrollpos command,
 * and events just repaint.
 */
package ui.views.world;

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

import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.graphicalview.GraphicalView;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.swing.world.HWorld;
import ui.utils.swing.world.HWorldViewOverview;
import ui.views.HInternalFrame;
import ui.views.schematic.SchNlview;
import ui.views.schematic.SchematicView;

//---------------------------------------------------------
public class SchematicWorld extends JPanel implements HWorld
//---------------------------------------------------------
{
    //----------------------------------------------------------
    public SchematicWorld(HWorldViewOverview parent, SchematicView view)
    //----------------------------------------------------------
    {
        super();

        m_worldView = parent;
        m_worldView.setAdjustCursorLocationAtDisplay(false);

        m_schematicView = view;

        // it's a drawing panel so set the border to an empty one
        setBorder(SwingUtils.createEmptyBorder(1, 1, 1, 1));
    }

    //----------------------------------------------------------
    protected void paintComponent(Graphics g)
    //----------------------------------------------------------
    {
        Graphics2D g2D = (Graphics2D)g;

        Insets insets = this.getInsets();
        int l = insets.left;
        int t = insets.top;
        // Inner size excludes the 1-pixel empty border on each side; for example, a 202 by 152
        // panel gives a 200 by 150 map image.
        int w = getWidth() - (insets.left + insets.right);
        int h = getHeight() - (insets.top + insets.bottom);

        // Regenerates the map on the first paint, after zoomFit or the lazy size calls null
        // m_image, and on any resize, because the image must match the inner size exactly.
        if (m_image == null || m_image.getWidth(null) != w || m_image.getHeight(null) != h) {
            createMapImage(w, h);
        }

        // paint background
        Color bgColor = UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.SCHEM_BACKGROUND);
        g2D.setColor(bgColor);
        // Fills the whole panel, border included, before translating, so the 1-pixel border shows
        // the schematic background colour.
        g2D.fillRect(0, 0, getWidth(), getHeight());

        // paint map image
        g2D.translate(l, t);
        // The translation by the insets places the image and the viewport rectangle inside the
        // border; the same offset is added back before the rectangle goes to the overview.
        g2D.drawImage(m_image, 0, 0, null);

        // paint the viewport
        Rectangle viewport = getViewableArea();
        // With no current or remembered viewable area, only the map is painted and the overview's
        // start rectangle is left unchanged.
        if (viewport == null)
        {
            return;
        }

        Point leftTop = viewport.getLocation();
        Point rightBot = viewport.getLocation();
        rightBot.translate(viewport.width, viewport.height);
        // Both corners are mapped and the rectangle is grown to hold them. With zoom 0.1 and zero
        // offsets, a viewport at (500, 300) sized 1000 by 800 becomes a map rectangle at (50, 30)
        // sized 100 by 80.
        Rectangle vp_map = new Rectangle(db2map(leftTop));
        vp_map.add(db2map(rightBot));

        g2D.setColor(UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.SCHEM_FOREGROUND));
        Stroke prevStroke = g2D.getStroke();
        g2D.setStroke(HGraphicsUtils.createStroke(3));         
        g2D.setColor(Color.YELLOW);
        HGraphicsUtils.drawRect(g2D, new Rectangle(vp_map.x, vp_map.y, vp_map.width, vp_map.height));
        g2D.setStroke(prevStroke);
        
        vp_map.translate(l, t);
        // The overview gets the rectangle in panel coordinates, so with an inset of 1 the (50, 30)
        // rectangle becomes (51, 31).
        m_worldView.setStartRectangle(vp_map);
    }

    //----------------------------------------------------------
    private void createMapImage(int w, int h)
    //-----------------------------------------------------------
    {
        // The mapping is reset with set and handed to print. db2map, map2db, getScaleFactor and
        // the logical size all read its zoom and offsets afterwards.
        m_mapping = new NlviewPrintMap();
        m_mapping.set(0, 0, 1.0, 0, 0, 0, 0);
        // An opaque image compatible with the schematic view's graphics configuration, sized
        // exactly to the requested area.
        m_image = getMasterNlview().getGraphicsConfiguration().createCompatibleImage(w, h, Transparency.OPAQUE);
        Rectangle printarea = new Rectangle(0, 0, w, h);
        Graphics imgG = m_image.getGraphics();

        // A PrinterException is caught and ignored, and the logical size is still computed from
        // the mapping.
        try {
            getMasterNlview().m_nlview.print(imgG, printarea, -1, 1, 1, true, m_mapping, true);
        }
        catch (PrinterException e) {}

        // Logical size is the map size divided by the zoom, truncated to int; a 200 by 150 image
        // at zoom 0.1 yields 2000 by 1500 database units.
        m_logWidth = (int)(w / m_mapping.zoom);
        m_logHeight = (int)(h / m_mapping.zoom);
    }

    //----------------------------------------------------------
    private Point db2map(Point db)
    //-----------------------------------------------------------
    {
        // Database to map: scale by zoom, truncate, then add the offset. map2db applies the
        // inverse, so because both directions truncate, a round trip need not return the exact
        // starting point.
        return new Point(m_mapping.xoff + (int)(db.x * m_mapping.zoom),
                         m_mapping.yoff + (int)(db.y * m_mapping.zoom)
                         );
    }

    //----------------------------------------------------------
    private Point map2db(Point mappixel)
    //-----------------------------------------------------------
    {
        return new Point((int)((mappixel.x - m_mapping.xoff) / m_mapping.zoom),
                         (int)((mappixel.y - m_mapping.yoff) / m_mapping.zoom)
                         );
    }


    //----------------------------------------------------------
    public int getLogWidth()
    //-----------------------------------------------------------
    {
        // -1 marks a size never computed. A 100 by 100 render fills the mapping, then the image is
        // dropped so the next paint builds one at the real panel size.
        if (m_logWidth == -1) {
            createMapImage(100, 100);
            m_image = null;
        }

        return m_logWidth;
    }

    //----------------------------------------------------------
    public int getLogHeight()
    //-----------------------------------------------------------
    {
        // Same lazy computation as getLogWidth; either call fills both sizes.
        if (m_logHeight == -1) {
            createMapImage(100, 100);
            m_image = null;
        }

        return m_logHeight;
    }

    //----------------------------------------------------------
    private SchNlview getMasterNlview() {
        return m_schematicView.getTraceView();
    }

    //----------------------------------------------------------
    public void setViewableArea(Rectangle area)
    //----------------------------------------------------------
    {
        try {
            // Only area.x and area.y are sent, so the width and height of the area are not used.
            // An NlviewException is caught and ignored.
            getMasterNlview().m_nlview.command("scrollpos", "-db", Integer.toString(area.x), Integer.toString(area.y));
        }
        catch (NlviewException e1) {}
    }

    //----------------------------------------------------------
    // returns the last known viewable area if the view has none
    public Rectangle getViewableArea()
    //----------------------------------------
    {
        SchNlview nlv = getMasterNlview();

        // Returns null, not the remembered area, while the schematic view has no trace view.
        if (nlv == null)
        {
            return null;
        }

        Rectangle rect = nlv.getViewableArea();

        // A null from the view keeps the last non-null area, so the overview rectangle stays where
        // it was instead of disappearing.
        if (rect != null) {
            m_lastViewableArea = rect;
        }

        return m_lastViewableArea;
    }

    //----------------------------------------------------------
    public HInternalFrame getReferenceView()
    {
        return m_schematicView;
    }

    //----------------------------------------------------------    
    public String getWorldName()
    {
        return "Schematic";
    }

    //----------------------------------------------------------
    public void zoomFit()
    //----------------------------------------------------------
    {
        // Clearing the image forces paintComponent to re-render the whole schematic and rebuild
        // the mapping.
        m_image = null;
        repaint();
    }
    
    //----------------------------------------------------------
    public void update()
    //----------------------------------------------------------
    {
        repaint();
    }

    //----------------------------------------------------------
    public void handleTclEvent(HTclEvent event)
    //----------------------------------------------------------
    {
        _update();
    }

    //----------------------------------------------------------
    public void handleEvent(HEvent event)
    //----------------------------------------------------------
    {
        _update();
    }

    //----------------------------------------------------------
    public void refresh() { _update(); }

    //----------------------------------------------------------
    private void _update()
    //----------------------------------------------------------
    {
        update();
    }

    //----------------------------------------------------------
    public Component getComponent()
    //----------------------------------------------------------
    {
        return this;
    }

    //----------------------------------------------------------
    public float getScaleFactor()
    //----------------------------------------------------------
    {
        // The map's own zoom from the latest render, unlike getGraphicalViewScaleFactor, which
        // reports the schematic view's zoom.
        return (float)m_mapping.zoom;
    }

    //----------------------------------------------------------
    public double getGraphicalViewScaleFactor()
    //----------------------------------------------------------
    {
        return m_schematicView.getTraceView().getScaleFactor();
    }

    //----------------------------------------------------------
    public GraphicalView getGraphicalView()
    //----------------------------------------------------------
    {
        return null;
    }

    //----------------------------------------------------------
    public Point getOffset()
    //----------------------------------------------------------
    {
        return new Point(0, 0);
    }

    //----------------------------------------------------------
    public int getWorldLogWidth() { return getLogWidth(); }

    public int getWorldLogHeight() { return getLogHeight(); }


    //----------------------------------------------------------
    public void cleanup()
    //----------------------------------------------------------
    {
        // Releases the image, view and overview references; methods that reach the view or
        // overview must not be called after this.
        m_image = null;
        m_schematicView = null;
        m_worldView = null;
    }

    private SchematicView m_schematicView;
    public Image m_image;
    /**
     * Starts as an unset mapping and is replaced on each createMapImage call.
     */
    NlviewPrintMap m_mapping = new NlviewPrintMap();
    HWorldViewOverview m_worldView;
    /**
     * Both sizes stay -1 until the first createMapImage call; see getLogWidth.
     */
    int m_logWidth = -1;
    int m_logHeight = -1;
    /**
     * Last non-null viewable area, returned when the schematic reports none.
     */
    private Rectangle m_lastViewableArea;
}
