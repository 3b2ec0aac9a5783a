// Stand-in for the outside graph library: a label whose text is HTML (links can be found by
// position).
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.view.input.IInputModeContext;

import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.SwingConstants;

/** Stand-in HtmlLabelStyle: HTML drawn by a Swing label. */
public class HtmlLabelStyle implements ILabelStyle, TextLabelRenderer.Look {
    private static final Pattern LINK = Pattern.compile("<a\\s+[^>]*href\\s*=\\s*[\"']([^\"']*)[\"'][^>]*>(.*?)</a>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private final TextLabelRenderer<HtmlLabelStyle> m_renderer = new TextLabelRenderer<>();
    private Font m_font = new Font(Font.DIALOG, Font.PLAIN, 12);
    private Color m_textColor = Color.BLACK;
    private InsetsD m_insets = new InsetsD(2);
    private boolean m_autoFlipping = true, m_fractional;

    /** A link in a label: its target (href) and text. */
    public static class Hyperlink {
        private final String m_description;
        private final String m_text;

        public Hyperlink(String description, String text) {
            m_description = description;
            m_text = text;
        }

        public String getDescription() {
            return m_description;
        }

        public String getText() {
            return m_text;
        }
    }

    /** The first link of label when location is on the label, else null. */
    public Hyperlink findHyperlink(IInputModeContext context, ILabel label, PointD location) {
        double r = context != null ? context.getHitTestRadius() : 0;
        if (label == null || label.getText() == null || !label.getLayout().getEnlarged(r).contains(location))
            return null;
        // This stub gives the first anchor anywhere in the label text whenever the point lies
        // inside the label layout enlarged by the hit-test radius, without checking which link is
        // actually under the point, whereas the library resolves the link at that position.
        Matcher m = LINK.matcher(label.getText());
        return m.find() ? new Hyperlink(m.group(1), m.group(2)) : null;
    }

    public ILabelStyleRenderer getRenderer() {
        return m_renderer;
    }

    public Font getFont() {
        return m_font;
    }

    public void setFont(Font font) {
        m_font = font;
    }

    public Color getTextColor() {
        return m_textColor;
    }

    public void setTextColor(Color color) {
        m_textColor = color;
    }

    public Paint getTextPaint() {
        return m_textColor;
    }

    public Paint getBackgroundPaint() {
        return null;
    }

    public InsetsD getInsets() {
        return m_insets;
    }

    public void setInsets(InsetsD insets) {
        m_insets = insets;
    }

    public boolean isAutoFlippingEnabled() {
        return m_autoFlipping;
    }

    public void setAutoFlippingEnabled(boolean enabled) {
        m_autoFlipping = enabled;
    }

    public boolean isUsingFractionalFontMetricsEnabled() {
        return m_fractional;
    }

    public void setUsingFractionalFontMetricsEnabled(boolean enabled) {
        m_fractional = enabled;
    }

    public int getHorizontalAlignment() {
        return SwingConstants.CENTER;
    }

    public boolean isHtml() {
        return true;
    }
}
