/*
 * Keeps a JLabel in step with the title, font and color set on the base border, reserves that
 * label's height above the inner border, and paints the label there itself instead of calling the
 * base painting.
 */
package ui.utils.swing.border;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import com.jidesoft.swing.JideTitledBorder;

import ui.frmwork.resource.HResource;

/**
 * Titled border whose title is a label (so that it can have its own border, font and color)
 * above the inner border.
 */
public class HJideTitledBorder extends JideTitledBorder {

    /**
     * Its preferred size, driven by the mirrored text and font, decides how tall the title band
     * is.
     */
    private final JLabel m_label = new JLabel();
    /**
     * Set only by the two-argument setTitle, so it stays null until that is called.
     */
    private HResource m_resource;

    public HJideTitledBorder(String title) {
        super(title);
        m_label.setText(title);
    }

    public JLabel getLabel() {
        return m_label;
    }

    public HResource getResource() {
        return m_resource;
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        m_label.setText(title);
    }

    /** The title and the resource that names it. */
    public void setTitle(String title, HResource resource) {
        // Goes through the one-argument setter so the label text follows the new title too.
        setTitle(title);
        m_resource = resource;
    }

    @Override
    public void setTitleFont(java.awt.Font font) {
        super.setTitleFont(font);
        m_label.setFont(font);
    }

    @Override
    public void setTitleColor(java.awt.Color color) {
        super.setTitleColor(color);
        m_label.setForeground(color);
    }

    private int labelHeight() {
        // A null or empty title takes no room, so the inner border then starts at the top.
        return (getTitle() == null || getTitle().isEmpty()) ? 0 : m_label.getPreferredSize().height;
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        // For example, a label 16 high over an inner border with insets of 1 gives a top of 17 and
        // 1 on the other sides; with no inner border, only the label band is reserved.
        Insets inner = (getBorder() == null) ? new Insets(0, 0, 0, 0) : getBorder().getBorderInsets(c);
        insets.top = labelHeight() + inner.top;
        insets.left = inner.left;
        insets.bottom = inner.bottom;
        insets.right = inner.right;
        return insets;
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return getBorderInsets(c, new Insets(0, 0, 0, 0));
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        int lh = labelHeight();
        if (getBorder() != null) {
            // The inner border is moved down by the label height and shortened by the same amount,
            // so it begins under the label.
            getBorder().paintBorder(c, g, x, y + lh, width, height - lh);
        }
        // SwingUtilities.paintComponent needs a Container to paint the label into, and the label
        // is clipped to the border's width.
        if (lh > 0 && c instanceof Container) {
            Dimension d = m_label.getPreferredSize();
            SwingUtilities.paintComponent(g, m_label, (Container) c, x, y, Math.min(width, d.width), lh);
        }
    }
}
