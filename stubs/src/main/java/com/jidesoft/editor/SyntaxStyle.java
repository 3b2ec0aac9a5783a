// Stand-in for the outside component library: the colours and font style of a token kind.
package com.jidesoft.editor;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/** How a kind of token is drawn: colours, font style (Font.BOLD, Font.ITALIC), an effect (underline, ...) and a stripe colour. */
public class SyntaxStyle {
  public static final int EFFECT_NONE = 0, EFFECT_UNDERLINE = 1, EFFECT_WAVED = 2, EFFECT_STRIKE_THROUGH = 3;
  private Color m_foreground, m_background, m_effectColor, m_stripeColor;
  private int m_fontStyle = Font.PLAIN, m_effect = EFFECT_NONE;

  public SyntaxStyle() {}
  public SyntaxStyle(Color foreground) { m_foreground = foreground; }
  public SyntaxStyle(Color foreground, Color background, int fontStyle) { m_foreground = foreground; m_background = background; m_fontStyle = fontStyle; }

  public Color getForeground() { return m_foreground; }
  public void setForeground(Color c) { m_foreground = c; }
  public Color getBackground() { return m_background; }
  public void setBackground(Color c) { m_background = c; }
  public int getFontStyle() { return m_fontStyle; }
  public void setFontStyle(int s) { m_fontStyle = s; }
  public boolean isBold() { return (m_fontStyle & Font.BOLD) != 0; }
  public boolean isItalic() { return (m_fontStyle & Font.ITALIC) != 0; }
  public int getEffect() { return m_effect; }
  public void setEffect(int e) { m_effect = e; }
  public Color getEffectColor() { return m_effectColor; }
  public void setEffectColor(Color c) { m_effectColor = c; }
  public Color getStripeColor() { return m_stripeColor; }
  public void setStripeColor(Color c) { m_stripeColor = c; }

  /** Paints the style's mark (its effect, else its background) under the text from x1 to x2 of the line whose top is y. */
  public void paintMarker(Graphics g, int x1, int x2, int y, FontMetrics fm) {
    Color c = m_effectColor != null ? m_effectColor : m_foreground;
    int base = y + fm.getAscent() + 1;
    if (m_effect == EFFECT_NONE) {
      if (m_background == null) return;
      g.setColor(m_background);
      g.fillRect(x1, y, Math.max(0, x2 - x1), fm.getHeight());
      return;
    }
    if (c == null) return;
    g.setColor(c);
    if (m_effect == EFFECT_UNDERLINE) g.drawLine(x1, base, x2, base);
    else if (m_effect == EFFECT_STRIKE_THROUGH) g.drawLine(x1, y + fm.getAscent() / 2 + 1, x2, y + fm.getAscent() / 2 + 1);
    else for (int x = x1; x < x2; x += 2) g.drawLine(x, base + ((x - x1) / 2 % 2), Math.min(x + 2, x2), base + 1 - ((x - x1) / 2 % 2));
  }
}
