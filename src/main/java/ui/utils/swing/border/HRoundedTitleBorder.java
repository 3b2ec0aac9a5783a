/*
 * Paints a gray line border whose top band is a title bar with rounded upper corners, a vertical
 * gradient and a bold title. The bar height is measured once in the constructor from an internal
 * frame, and both insets methods force it as the top inset, which paintBorder then uses as the bar
 * height. The bar is composed in an off-screen translucent image and copied onto the target
 * graphics. The inherited line border is then painted with a clip that excludes the bar. With no
 * valid title, nothing is painted.
 */
package ui.utils.swing.border;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Transparency;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

import ui.utils.Strings;

public class HRoundedTitleBorder
    extends LineBorder
{
    private int    m_topInset;

    private Color  m_barForeground;

    private Color  m_barBackground;

    private String m_title;

    public HRoundedTitleBorder(String title) {
        super(Color.GRAY);
        JInternalFrame frame = new JInternalFrame();
        // The preferred height of an empty internal frame minus that of its content pane is taken
        // as the title bar height; it is measured only here, so it stays fixed for the border's
        // life.
        m_topInset = frame.getPreferredSize().height - frame.getContentPane().getPreferredSize().height;
        m_barBackground = UIManager.getColor("InternalFrame.activeTitleBackground");
        m_barForeground = UIManager.getColor("InternalFrame.activeTitleForeground");

        setTitle(title);
    }

    public void setTitle(String title) {
        m_title = title;
    }

    public String getTitle() {
        return m_title;

    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // When Strings.isValid rejects the title the method returns before any drawing, so even
        // the side and bottom lines are skipped.
        if (!Strings.isValid(getTitle())) {
            return;
        }

        Insets insets = getBorderInsets(c);

        // Draw title bar
        Rectangle barBounds = new Rectangle(x, y, width, insets.top);
        // A rounded rectangle with 20-pixel arcs is united with a flat rectangle over its lower
        // half, so only the top corners stay rounded.
        Area roundRect = new Area(new RoundRectangle2D.Float(0, 0, barBounds.width - 1, barBounds.height - 1, 20, 20));
        // For a 30-pixel bar the flat part starts at y 15 with height 14, ending at y 29, the same
        // bottom edge as the rounded shape.
        Area flatRect = new Area(new Rectangle(0, barBounds.height / 2, barBounds.width - 1, (barBounds.height - 1) / 2));
        roundRect.add(flatRect);

        GraphicsConfiguration gc = ((Graphics2D) g).getDeviceConfiguration();
        BufferedImage img = gc.createCompatibleImage(barBounds.width, barBounds.height, Transparency.TRANSLUCENT);
        Graphics2D g2 = img.createGraphics();

        // Clear img to transparent
        g2.setComposite(AlphaComposite.Clear);
        // The Clear composite zeroes every pixel, so whatever lies outside the shape stays
        // transparent when the image is drawn.
        g2.fillRect(0, 0, barBounds.width, barBounds.height);

        // Draw rounded rect
        g2.setComposite(AlphaComposite.Src);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(Color.WHITE);
        // The white fill only sets the shape's alpha; its color is replaced by the gradient in the
        // next step.
        g2.fill(roundRect);

        // Draw gradient
        g2.setComposite(AlphaComposite.SrcIn);
        // SrcIn keeps the alpha already in the image, so the gradient lands only inside the shape;
        // it ends at one and a half bar heights (45 for a 30-pixel bar), so the bar's bottom is
        // still tinted rather than white.
        g2.setPaint(new GradientPaint(0, 0, m_barBackground, 0, barBounds.height * 3 / 2, Color.WHITE));
        g2.fillRect(0, 0, barBounds.width, barBounds.height);

        // Draw border
        g2.setComposite(AlphaComposite.Src);
        g2.setColor(Color.GRAY);
        g2.draw(roundRect);

        // Draw title
        JLabel label = new JLabel(getTitle());

        label.setFont(label.getFont().deriveFont(Font.BOLD));
        label.setForeground(m_barForeground);
        Dimension labelDim = label.getPreferredSize();
        // The label is clamped to the bar height and centered vertically; a label 18 high in a
        // 30-pixel bar gets y 6, and the translate adds 6 pixels of left padding.
        if (labelDim.height > barBounds.height)
            labelDim.setSize(labelDim.width, barBounds.height);
        int labelY = (barBounds.height - labelDim.height) / 2;
        label.setBounds(0, 0, labelDim.width, labelDim.height);
        g2.translate(6, labelY);
        label.paint(g2);

        // Dispose
        g2.dispose();
        g.drawImage(img, barBounds.x, barBounds.y, null);

        //Paint the contentpane lines, clipping away the top
        Shape saveClip = g.getClip();
        // Clipping off the bar band keeps the top edge of the inherited rectangle from being drawn
        // across the title bar.
        g.setClip(x, y + barBounds.height, width, height - barBounds.height);
        super.paintBorder(c, g, x, y, width, height);
        g.setClip(saveClip);

    }

    public Insets getBorderInsets(Component c) {
        Insets insets = super.getBorderInsets(c);
        // Only the top inset is replaced; the other sides keep the LineBorder values.
        insets.top = m_topInset;
        return insets;
    }

    public Insets getBorderInsets(Component c, Insets insets) {
        super.getBorderInsets(c, insets);
        insets.top = m_topInset;
        return insets;
    }

}
