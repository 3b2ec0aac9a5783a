package ui.utils.swing.graphics;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

import ui.frmwork.resource.HResource;

/**
 * The off-screen image of a graphical view: as large as the viewable area, cleared to the
 * background, drawn on through {@link #getGraphics()} and copied to the screen's viewport area.
 */
public class HCanvas {

    private final Rectangle m_viewportArea;
    private final Rectangle m_viewableArea;
    private final BufferedImage m_image;
    private final Graphics2D m_graphics;
    private final HResource m_resource;

    public HCanvas(GraphicsConfiguration gc, Color background, Rectangle viewportArea, Rectangle viewableArea, HResource resource) {
        // Both rectangles are copied, so later changes to the caller's rectangles do not move the
        // canvas.
        m_viewportArea = new Rectangle(viewportArea);
        m_viewableArea = new Rectangle(viewableArea);
        m_resource = resource;
        // An image needs a size of at least 1 x 1. An empty viewable area still gets a 1 x 1
        // image.
        int w = Math.max(1, viewableArea.width);
        int h = Math.max(1, viewableArea.height);
        // The image is opaque either way, so it must be filled before any drawing.
        m_image = (gc != null) ? gc.createCompatibleImage(w, h, Transparency.OPAQUE) : new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        m_graphics = m_image.createGraphics();
        // White is used when no background is given. The fill covers the whole image.
        m_graphics.setColor(background != null ? background : Color.WHITE);
        m_graphics.fillRect(0, 0, w, h);
    }

    /** Draws on the image. */
    public Graphics2D getGraphics() {
        // The same Graphics2D is returned on every call, so drawing builds up on one image.
        return m_graphics;
    }

    public Image getImageBuffer() {
        return m_image;
    }

    /** The part of the view the image was made for. */
    public Rectangle getViewableArea() {
        // Returns the canvas's own copy, so changing it changes the canvas.
        return m_viewableArea;
    }

    /** Where the image goes on the screen. */
    public Rectangle getViewportArea() {
        return m_viewportArea;
    }

    public HResource getResource() {
        return m_resource;
    }
}
