package ui.utils.swing.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Border of a panel that can be moved and resized with the mouse (HMovableResizablePanel): a frame
 * with eight handles (corners and middles of the sides). {@link #getCursor(MouseEvent)} says what a
 * press at a point does: a handle resizes that way, anywhere else on the border moves the panel.
 * The frame is drawn while the panel is movable ({@link #m_isDrawBorder}) and either always or
 * only while the panel has the focus.
 */
public class HMovableResizableBorder implements Border {

    private static final int DEFAULT_INSETS = 6;

    /**
     * Index i is the cursor of handle i in handles(); the two orders must change together.
     */
    private static final int[] HANDLE_CURSORS = {
        Cursor.N_RESIZE_CURSOR, Cursor.S_RESIZE_CURSOR, Cursor.W_RESIZE_CURSOR, Cursor.E_RESIZE_CURSOR,
        Cursor.NW_RESIZE_CURSOR, Cursor.NE_RESIZE_CURSOR, Cursor.SW_RESIZE_CURSOR, Cursor.SE_RESIZE_CURSOR };

    /** Whether the frame is drawn (and the panel movable); set by the panel. */
    public boolean m_isDrawBorder = true;

    private final boolean m_isFrameAlwaysActive;
    private int m_insets = DEFAULT_INSETS;
    private Color m_fillColor;
    private Color m_frameColor;

    public HMovableResizableBorder(boolean isFrameAlwaysActive) {
        m_isFrameAlwaysActive = isFrameAlwaysActive;
    }

    /** The width of the border (and the size of its handles). */
    public void setInsets(int insets) {
        // At least 1, so the frame and handles never get a zero or negative size.
        m_insets = Math.max(1, insets);
    }

    public int getInsets() {
        return m_insets;
    }

    /** The color of the handles (the panel background if not set). */
    public void setFillColor(Color fillColor) {
        m_fillColor = fillColor;
    }

    /** The color of the frame and of the handles' outline (the look and feel's focus color if not set). */
    public void setFrameColor(Color frameColor) {
        m_frameColor = frameColor;
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return new Insets(m_insets, m_insets, m_insets, m_insets);
    }

    @Override
    public boolean isBorderOpaque() {
        // Not opaque: between the frame and the handles the parent shows through.
        return false;
    }

    private boolean isActive(Component c) {
        // Drawing needs m_isDrawBorder; beyond that, focus is needed unless the frame is always
        // active.
        return m_isDrawBorder && (m_isFrameAlwaysActive || c.hasFocus());
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        if (!isActive(c)) {
            return;
        }
        Color frame = (m_frameColor != null) ? m_frameColor : UIManager.getColor("Component.focusColor");
        if (frame == null) {
            frame = Color.GRAY;
        }
        Color fill = (m_fillColor != null) ? m_fillColor : c.getBackground();
        g.setColor(frame);
        // The frame runs along the middle of the border band, e.g. with insets 6 it is 3 in from
        // each edge and w - 6 wide.
        g.drawRect(x + m_insets / 2, y + m_insets / 2, w - m_insets, h - m_insets);
        for (Rectangle r : handles(x, y, w, h)) {
            // White when neither a fill color nor a component background is set.
            g.setColor(fill != null ? fill : Color.WHITE);
            // With width - 1, drawRect covers exactly the s by s handle used for hit tests.
            g.fillRect(r.x, r.y, r.width - 1, r.height - 1);
            g.setColor(frame);
            g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
        }
    }

    /** The handles in the order of HANDLE_CURSORS: N, S, W, E, NW, NE, SW, SE. */
    private Rectangle[] handles(int x, int y, int w, int h) {
        int s = m_insets;
        // Centered handles, e.g. w 100 and s 6 give midX = x + 47, covering 47 to 52.
        int midX = x + (w - s) / 2;
        int midY = y + (h - s) / 2;
        return new Rectangle[] {
            new Rectangle(midX, y, s, s),
            new Rectangle(midX, y + h - s, s, s),
            new Rectangle(x, midY, s, s),
            new Rectangle(x + w - s, midY, s, s),
            new Rectangle(x, y, s, s),
            new Rectangle(x + w - s, y, s, s),
            new Rectangle(x, y + h - s, s, s),
            new Rectangle(x + w - s, y + h - s, s, s) };
    }

    /**
     * The cursor (a java.awt.Cursor type) for a mouse event on the bordered component: the resize
     * cursor of the handle under it, the move cursor elsewhere on the border, the default cursor
     * inside or when the border is not active.
     */
    public int getCursor(MouseEvent me) {
        Component c = me.getComponent();
        if (c == null || !isActive(c)) {
            return Cursor.DEFAULT_CURSOR;
        }
        int w = c.getWidth();
        int h = c.getHeight();
        Point p = me.getPoint();
        // At origin 0, 0 because event points are in the component's own coordinates.
        Rectangle[] handles = handles(0, 0, w, h);
        // The first match wins, so where handles overlap on a small panel, N, S, W and E take
        // precedence over the corners.
        for (int i = 0; i < handles.length; i++) {
            if (handles[i].contains(p)) {
                return HANDLE_CURSORS[i];
            }
        }
        // The band between this rectangle and the outer edge is where a press moves the panel.
        Rectangle inside = new Rectangle(m_insets, m_insets, w - 2 * m_insets, h - 2 * m_insets);
        if (new Rectangle(0, 0, w, h).contains(p) && !inside.contains(p)) {
            return Cursor.MOVE_CURSOR;
        }
        return Cursor.DEFAULT_CURSOR;
    }
}
