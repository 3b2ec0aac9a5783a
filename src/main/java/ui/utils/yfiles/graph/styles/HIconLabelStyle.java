/*
 * Measures and paints the style's small icon, centred vertically, followed by the label text in
 * the look-and-feel label font, drawn in black. getPreferredSize and createVisual use the same gap
 * and font, so the painted content fits the measured size. With a null icon only the text is laid
 * out; null text is treated as an empty string.
 */
package ui.utils.yfiles.graph.styles;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.styles.ILabelStyle;
import com.yworks.yfiles.graph.styles.ILabelStyleRenderer;
import com.yworks.yfiles.graph.styles.LabelStyleRendererBase;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

import ui.icon.HIcon;

/**
 * Label drawn as the icon followed by the label's text.
 */
public class HIconLabelStyle implements ILabelStyle {

    /**
     * Pixels between the icon and the text; both measuring and painting add this gap.
     */
    private static final int GAP = 2;
    private final Renderer m_renderer = new Renderer();
    private final HIcon m_icon;

    public HIconLabelStyle(HIcon icon) {
        m_icon = icon;
    }

    public ILabelStyleRenderer getRenderer() {
        return m_renderer;
    }

    private ImageIcon getImage() {
        return m_icon != null ? m_icon.getSmallIcon() : null;
    }

    private final class Renderer extends LabelStyleRendererBase<HIconLabelStyle> {
        public SizeD getPreferredSize(ILabel label, ILabelStyle style) {
            // A throwaway 1x1 image supplies a Graphics, so font metrics can be taken when no
            // render context is at hand.
            FontMetrics fm = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).getGraphics()
                    .getFontMetrics(UIManager.getFont("Label.font"));
            String text = label.getText() != null ? label.getText() : "";
            ImageIcon icon = getImage();
            // Example: a 16x16 icon with text 40 wide and 15 high gives a size of 16+2+40 = 58 by
            // max(16, 15) = 16.
            int iw = icon != null ? icon.getIconWidth() + GAP : 0;
            int ih = icon != null ? icon.getIconHeight() : 0;
            return new SizeD(iw + fm.stringWidth(text), Math.max(ih, fm.getHeight()));
        }

        public IVisual createVisual(IRenderContext context) {
            RectD r = getLayout();
            String text = getLabel().getText() != null ? getLabel().getText() : "";
            ImageIcon icon = getImage();
            // Text and icon are read once here; the lambda then paints those same values each time
            // the visual is drawn.
            return (ctx, g) -> {
                double x = r.getX();
                if (icon != null) {
                    // Centres the icon vertically: a layout 20 high with an icon 16 high puts the
                    // icon 2 below the top.
                    g.drawImage(icon.getImage(), (int) x, (int) (r.getY() + (r.getHeight() - icon.getIconHeight()) / 2), null);
                    x += icon.getIconWidth() + GAP;
                }
                g.setFont(UIManager.getFont("Label.font"));
                g.setColor(Color.BLACK);
                FontMetrics fm = g.getFontMetrics();
                // drawString places text by its baseline, so the y value is the top of the centred
                // text box plus the font ascent.
                g.drawString(text, (float) x, (float) (r.getY() + (r.getHeight() - fm.getHeight()) / 2 + fm.getAscent()));
            };
        }
    }
}
