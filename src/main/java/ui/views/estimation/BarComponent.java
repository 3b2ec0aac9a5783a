package ui.views.estimation;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Horizontal bar showing a ratio (0 to 1) of used to available or of an estimate to the total, as
 * a component or as an icon (for table cells).
 */
public class BarComponent extends JComponent {

    /** What the bar shows; each kind has its own colour. */
    public enum Type {
        /**
         * Colour of the filled part; the rest of the bar is white.
         */
        AVAILABLE(new Color(0x8C, 0xB4, 0xE0)),
        ESTIMATE(new Color(0xF0, 0xA0, 0x40));

        private final Color m_color;

        Type(Color color) {
            m_color = color;
        }

        public Color getColor() {
            return m_color;
        }
    }

    /**
     * Inner width in pixels; drawRect covers WIDTH + 1 pixels, hence the +1 and +2 in the sizes
     * below.
     */
    private static final int WIDTH = 50;
    private static final int HEIGHT = 12;
    private static final int SMALL_HEIGHT = 8;

    private Type m_type = Type.ESTIMATE;
    private boolean m_small;
    private double m_ratio;

    public BarComponent() {
        setOpaque(false);
    }

    /** Sets what the bar shows; a small bar is the lower one used in table cells. */
    public void setType(Type type, boolean small) {
        m_type = type;
        m_small = small;
        repaint();
    }

    public Type getType() {
        return m_type;
    }

    /** The filled part, from 0 to 1; values outside are clipped when painted. */
    public void setRatio(double ratio) {
        m_ratio = ratio;
        repaint();
    }

    public double getRatio() {
        return m_ratio;
    }

    private int getBarHeight() {
        return m_small ? SMALL_HEIGHT : HEIGHT;
    }

    @Override
    public Dimension getPreferredSize() {
        // One more pixel than the outline needs, in each direction.
        return new Dimension(WIDTH + 2, getBarHeight() + 2);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Centred vertically, flush left.
        paintBar(g, 0, (getHeight() - getBarHeight()) / 2);
    }

    private void paintBar(Graphics g, int x, int y) {
        int height = getBarHeight();
        // Ratio clipped to 0..1: 0.37 gives round(18.5) = 19 pixels. NaN survives min and max and
        // rounds to 0, painting an empty bar.
        int filled = (int) Math.round(WIDTH * Math.max(0, Math.min(1, m_ratio)));
        g.setColor(Color.WHITE);
        g.fillRect(x, y, WIDTH, height);
        g.setColor(m_type.getColor());
        g.fillRect(x, y, filled, height);
        g.setColor(Color.GRAY);
        g.drawRect(x, y, WIDTH, height);
    }

    /** The bar as it is now, as an icon. */
    public Icon getIcon() {
        // Taken now, so later setters do not change an icon already handed out.
        final double ratio = m_ratio;
        final Type type = m_type;
        final boolean small = m_small;
        return new Icon() {
            @Override
            public void paintIcon(Component c, Graphics g, int x, int y) {
                // A fresh bar per paint, so painting does not read this component's current state.
                BarComponent bar = new BarComponent();
                bar.setType(type, small);
                bar.setRatio(ratio);
                bar.paintBar(g, x, y);
            }

            @Override
            public int getIconWidth() {
                return WIDTH + 1;
            }

            @Override
            public int getIconHeight() {
                return (small ? SMALL_HEIGHT : HEIGHT) + 1;
            }
        };
    }
}
