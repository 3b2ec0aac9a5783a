/*
 * Paints a section heading as a border: the title text, an optional decoration component painted
 * in place, and a horizontal line running to the right edge, with insets that reserve the title
 * row above the content and an optional left indent. getBorderInsets and paintBorder both size the
 * title row with titleHeight, the taller of the font height and the decoration's preferred height,
 * so the space reserved matches what is drawn. paintBorder records where it drew the decoration in
 * m_decorationBounds, and the mouse listener added by install reads that rectangle, so a click
 * reaches a button decoration only after the border has been painted at least once.
 */
package ui.utils.swing.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * A section title: the title text followed by a line to the right edge (no box around the
 * content). The content is indented under the title if asked. A decoration component (such as a
 * help button) can sit after the title, before or after the line; it is painted by the border and
 * gets the clicks made on it once the border is installed on its component.
 */
public class HPartialLineBorder extends TitledBorder {

    /**
     * Pixels between the title, the decoration and the line; it is also added below the title row
     * in the top inset and used as the bottom inset.
     */
    private static final int GAP = 4;
    /**
     * Left inset in pixels when m_indent is set, so content sits under the title text rather than
     * flush with it.
     */
    private static final int INDENT = 12;

    private final boolean m_indent;
    private final boolean m_showBorder;
    private final JComponent m_decoration;
    /**
     * TRAILING or RIGHT puts the decoration at the right end; any other value places it right
     * after the title.
     */
    private final int m_decorationPosition;
    /**
     * Rectangle of the decoration from the last paint, in the coordinates paintBorder received; it
     * is null until a paint has run.
     */
    private Rectangle m_decorationBounds;

    /**
     * The shorter constructors delegate with the line shown and the decoration (if any) placed
     * right after the title.
     */
    public HPartialLineBorder(String title, boolean indent) {
        this(title, indent, true, null, SwingConstants.LEADING);
    }

    public HPartialLineBorder(String title, boolean indent, JComponent decoration) {
        this(title, indent, true, decoration, SwingConstants.LEADING);
    }

    public HPartialLineBorder(String title, boolean indent, boolean showBorder, JComponent decoration) {
        this(title, indent, showBorder, decoration, SwingConstants.LEADING);
    }

    /**
     * @param decorationPosition SwingConstants.LEADING puts the decoration right after the title,
     *        TRAILING at the right end of the line
     */
    public HPartialLineBorder(String title, boolean indent, boolean showBorder, JComponent decoration, int decorationPosition) {
        super(title);
        m_indent = indent;
        m_showBorder = showBorder;
        m_decoration = decoration;
        m_decorationPosition = decorationPosition;
    }

    public JComponent getDecoration() {
        return m_decoration;
    }

    /** Becomes the component's border; clicks on the decoration are passed to it. */
    @Override
    public void install(JComponent c) {
        // The superclass sets this as the component's border before the click forwarding is added.
        super.install(c);
        // Only button decorations get clicks, because doClick is how the click is passed on; other
        // decorations are painted but get no events.
        if (m_decoration instanceof AbstractButton) {
            c.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    Rectangle r = m_decorationBounds;
                    // r is null before the first paint. A disabled decoration ignores the click,
                    // as a real disabled button would.
                    if (r != null && r.contains(e.getPoint()) && m_decoration.isEnabled()) {
                        ((AbstractButton) m_decoration).doClick();
                    }
                }
            });
        }
    }

    /**
     * Font fallback chain: the border's own title font, then the look and feel default, then the
     * component's font.
     */
    private Font font(Component c) {
        Font f = getTitleFont();
        if (f == null) {
            f = UIManager.getFont("TitledBorder.font");
        }
        return (f != null) ? f : c.getFont();
    }

    /**
     * Example: font height 15 and decoration preferred height 22 give a 22 pixel title row.
     */
    private int titleHeight(Component c) {
        FontMetrics fm = c.getFontMetrics(font(c));
        int h = fm.getHeight();
        if (m_decoration != null) {
            h = Math.max(h, m_decoration.getPreferredSize().height);
        }
        return h;
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        // With a 22 pixel title row the top inset is 22 + 4 = 26.
        insets.top = titleHeight(c) + GAP;
        insets.left = m_indent ? INDENT : 0;
        insets.bottom = GAP;
        insets.right = 0;
        return insets;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Font font = font(c);
        FontMetrics fm = c.getFontMetrics(font);
        int th = titleHeight(c);
        // Centers the text in the title row: row 22, font height 15, ascent 12 gives a baseline of
        // y + 3 + 12.
        int baseline = y + (th - fm.getHeight()) / 2 + fm.getAscent();
        String title = getTitle();
        // tx is the running x where the next element (decoration or line) starts.
        int tx = x;
        Color color = getTitleColor();
        if (color == null) {
            color = UIManager.getColor("TitledBorder.titleColor");
        }
        g.setFont(font);
        g.setColor(color != null ? color : c.getForeground());
        // With no title the decoration or line starts at x.
        if (title != null && !title.isEmpty()) {
            g.drawString(title, tx, baseline);
            tx += fm.stringWidth(title) + GAP;
        }
        int lineEnd = x + width;
        m_decorationBounds = null;
        if (m_decoration != null) {
            Dimension d = m_decoration.getPreferredSize();
            // With x 0, width 300 and a 16 pixel wide decoration, a trailing decoration starts at
            // 284; a leading one starts at tx.
            int dx = (m_decorationPosition == SwingConstants.TRAILING || m_decorationPosition == SwingConstants.RIGHT)
                ? x + width - d.width : tx;
            Rectangle r = new Rectangle(dx, y + (th - d.height) / 2, d.width, d.height);
            // Sized to its preferred size so it paints at exactly the size reserved in the title
            // row.
            m_decoration.setSize(d);
            Container parent = (c instanceof Container) ? (Container) c : null;
            if (parent != null) {
                // Paints the decoration through a renderer pane on the component, so it need not
                // be its child; when c is no Container the bounds are still recorded but nothing
                // is painted.
                SwingUtilities.paintComponent(g, m_decoration, parent, r);
            }
            m_decorationBounds = r;
            // A trailing decoration that lands exactly at tx takes this branch; tx then passes
            // lineEnd and no line is drawn.
            if (dx == tx) {
                tx += d.width + GAP;
            } else {
                lineEnd = dx - GAP;
            }
        }
        // Skips the line when a long title or the decoration leaves no room.
        if (m_showBorder && lineEnd > tx) {
            Color line = UIManager.getColor("Separator.foreground");
            g.setColor(line != null ? line : Color.LIGHT_GRAY);
            int ly = y + th / 2;
            // lineEnd is exclusive and drawLine includes both end points, hence the minus one.
            g.drawLine(tx, ly, lineEnd - 1, ly);
        }
    }
}
