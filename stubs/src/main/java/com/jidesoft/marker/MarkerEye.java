// Stand-in for the outside component library: the eye at the top of a marker area.
package com.jidesoft.marker;

import javax.swing.JComponent;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/** The eye at the top of a marker area: painted and explained by the area's eye painter. */
public class MarkerEye extends JComponent {
  private final MarkerArea m_area;

  public MarkerEye(MarkerArea area) {
    m_area = area;
    setPreferredSize(new Dimension(14, 14));
  }
  @Override protected void paintComponent(Graphics g) {
    if (m_area.getEyePainter() != null) m_area.getEyePainter().paint(m_area, g, new Rectangle(0, 0, getWidth(), getHeight()));
  }
  @Override public String getToolTipText(MouseEvent e) {
    return m_area.getEyePainter() == null ? null : m_area.getEyePainter().getToolTipText(m_area);
  }
}
