// Stand-in for the outside graph library: a label drawn as plain text.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.view.TextAlignment;
import com.yworks.yfiles.view.TextWrapping;
import com.yworks.yfiles.view.VerticalAlignment;

import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import javax.swing.SwingConstants;

/** Stand-in DefaultLabelStyle. */
public class DefaultLabelStyle implements ILabelStyle, TextLabelRenderer.Look {
    private final TextLabelRenderer<DefaultLabelStyle> m_renderer = new TextLabelRenderer<>();
    private Font m_font = new Font(Font.DIALOG, Font.PLAIN, 12);
    private Paint m_textPaint = Color.BLACK;
    private Paint m_background;
    private InsetsD m_insets = InsetsD.EMPTY;
    private TextAlignment m_alignment = TextAlignment.LEFT;
    private VerticalAlignment m_verticalAlignment = VerticalAlignment.CENTER;
    private TextWrapping m_wrapping = TextWrapping.NONE;
    private boolean m_clipping = true, m_autoFlipping = true, m_fractional;

    public ILabelStyleRenderer getRenderer() {
        return m_renderer;
    }

    public Font getFont() {
        return m_font;
    }

    public void setFont(Font font) {
        m_font = font;
    }

    public Paint getTextPaint() {
        return m_textPaint;
    }

    public void setTextPaint(Paint paint) {
        m_textPaint = paint;
    }

    public Paint getBackgroundPaint() {
        return m_background;
    }

    public void setBackgroundPaint(Paint paint) {
        m_background = paint;
    }

    public InsetsD getInsets() {
        return m_insets;
    }

    public void setInsets(InsetsD insets) {
        m_insets = insets;
    }

    public TextAlignment getTextAlignment() {
        return m_alignment;
    }

    public void setTextAlignment(TextAlignment alignment) {
        m_alignment = alignment;
    }

    public VerticalAlignment getVerticalTextAlignment() {
        return m_verticalAlignment;
    }

    public void setVerticalTextAlignment(VerticalAlignment alignment) {
        m_verticalAlignment = alignment;
    }

    public TextWrapping getTextWrapping() {
        return m_wrapping;
    }

    public void setTextWrapping(TextWrapping wrapping) {
        m_wrapping = wrapping;
    }

    public boolean isTextClippingEnabled() {
        return m_clipping;
    }

    public void setTextClippingEnabled(boolean enabled) {
        m_clipping = enabled;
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
        return m_alignment == TextAlignment.CENTER ? SwingConstants.CENTER : m_alignment == TextAlignment.RIGHT ? SwingConstants.RIGHT : SwingConstants.LEFT;
    }

    public boolean isHtml() {
        return false;
    }
}
