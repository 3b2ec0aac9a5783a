// Stand-in for the outside component library: the colours and font style of a token kind.
package com.jidesoft.editor;

import java.awt.Color;
import java.awt.Font;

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
}
