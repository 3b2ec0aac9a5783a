/*
 * Draws a box whose top line runs through the middle of a title panel, then paints that panel over
 * the line at a fixed indent on a patch of the component's background.
 */
package ui.utils.swing.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

/**
 * A line box whose title is a component (such as a panel of labels) drawn over its top line.
 */
public class HLabelTitledBorder extends AbstractBorder {

    private static final int INDENT = 8;

    private final JPanel m_title;

    public HLabelTitledBorder(JPanel title) {
        m_title = title;
    }

    /** Becomes the border of the component. */
    public void install(JComponent c) {
        c.setBorder(this);
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        Dimension d = m_title.getPreferredSize();
        // The insets follow the panel's current preferred size: its height plus 2 at the top, 6
        // elsewhere.
        insets.set(d.height + 2, 6, 6, 6);
        return insets;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Dimension d = m_title.getPreferredSize();
        // For example, a title 20 high puts the line at y+10, and the box height becomes
        // height-11, so its bottom stays on the last row.
        int lineY = y + d.height / 2;
        Color line = UIManager.getColor("Separator.foreground");
        g.setColor(line != null ? line : Color.GRAY);
        g.drawRect(x, lineY, width - 1, height - (lineY - y) - 1);
        if (c instanceof Container) {
            // The width is capped so the title stops INDENT short of the right edge, and the fill
            // hides the line behind it.
            int w = Math.min(d.width, width - 2 * INDENT);
            g.setColor(c.getBackground());
            g.fillRect(x + INDENT, y, w, d.height);
            SwingUtilities.paintComponent(g, m_title, (Container) c, x + INDENT, y, w, d.height);
        }
    }
}
