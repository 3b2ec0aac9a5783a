// Stand-in for the outside component library: a tool tip in a balloon shape shown next to a component.
package com.jidesoft.tooltip;

import com.jidesoft.tooltip.shapes.RoundedRectangularBalloonShape;

import javax.swing.*;
import java.awt.*;

/** A tool tip: its content in a balloon with an arrow, shown in a popup at a point of an owner component. */
public class BalloonTip extends JComponent {
  private final Component m_content;
  private RoundedRectangularBalloonShape m_shape = new RoundedRectangularBalloonShape();
  private Color m_shadowColor = new Color(0, 0, 0, 40);
  private Popup m_popup;

  public BalloonTip(Component content) {
    m_content = content;
    setLayout(null);
    add(content);
    setOpaque(false);
    setBackground(UIManager.getColor("ToolTip.background"));
  }

  public Component getContent() { return m_content; }
  public void setBalloonShape(RoundedRectangularBalloonShape shape) { m_shape = shape; revalidate(); }
  public RoundedRectangularBalloonShape getBalloonShape() { return m_shape; }
  /** The colour of the shadow; null for none. */
  public void setShadowStyle(Color shadow) { m_shadowColor = shadow; repaint(); }

  @Override public Dimension getPreferredSize() {
    Dimension c = m_content.getPreferredSize();
    return getBalloonShape().getPreferredSize(new Dimension(c.width + 12, c.height + 8));
  }
  @Override public void doLayout() {
    Dimension c = m_content.getPreferredSize();
    int x = getBalloonShape().getPosition() == SwingConstants.LEFT ? RoundedRectangularBalloonShape.ARROW_LENGTH : 0;
    int y = getBalloonShape().getPosition() == SwingConstants.TOP ? RoundedRectangularBalloonShape.ARROW_LENGTH : 0;
    m_content.setBounds(x + 6, y + 4, c.width, c.height);
  }
  @Override protected void paintComponent(Graphics g0) {
    Graphics2D g = (Graphics2D) g0.create();
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    Dimension c = m_content.getPreferredSize();
    Shape s = getBalloonShape().createShape(new Dimension(c.width + 12, c.height + 8));
    if (m_shadowColor != null) {
      g.setColor(m_shadowColor);
      g.translate(2, 2);
      g.fill(s);
      g.translate(-2, -2);
    }
    g.setColor(getBackground() != null ? getBackground() : Color.WHITE);
    g.fill(s);
    g.setColor(getForeground() != null ? getForeground() : Color.GRAY);
    g.draw(s);
    g.dispose();
  }

  /** Shows the balloon with its arrow tip at the point of the owner. */
  public void show(JComponent owner, int x, int y) {
    hide();
    Dimension d = getPreferredSize();
    setSize(d);
    Point p = new Point(x, y);
    SwingUtilities.convertPointToScreen(p, owner);
    double v = 0.5;
    int px, py;
    switch (getBalloonShape().getPosition()) {
      case SwingConstants.TOP: px = p.x - (int) (d.width * v); py = p.y; break;
      case SwingConstants.LEFT: px = p.x; py = p.y - d.height / 2; break;
      case SwingConstants.RIGHT: px = p.x - d.width; py = p.y - d.height / 2; break;
      default: px = p.x - (int) (d.width * v); py = p.y - d.height; break;
    }
    m_popup = PopupFactory.getSharedInstance().getPopup(owner, this, px, py);
    m_popup.show();
  }
  @Override public void hide() {
    if (m_popup != null) {
      m_popup.hide();
      m_popup = null;
    }
  }
}
