// Stand-in for the outside component library: the area that shows markers.
package com.jidesoft.marker;

import javax.swing.*;
import java.awt.*;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

/**
 * The area beside a text that shows its markers as stripes at their relative place, with an eye at the top
 * telling the state. A click on a stripe shows the text of its marker.
 */
public class MarkerArea extends JPanel implements MarkerListener {
  public static final Color DEFAULT_FINE_COLOR = new Color(0, 180, 0);
  private final Map<Integer, Color> m_colors = new HashMap<>();
  private final MarkerEye m_eye = new MarkerEye(this);
  private JComponent m_stripes = new JComponent() {
    @Override protected void paintComponent(Graphics g) { paintStripes(g); }
  };
  private MarkerSupport m_support;
  private MarkerEyePainter m_eyePainter = new DefaultMarkerEyePainter();
  private MarkerStripePainter m_stripePainter;
  private int m_mode;
  private boolean m_inspecting;

  public MarkerArea() { this(null); }
  public MarkerArea(MarkerSupport support) {
    super(new BorderLayout());
    m_colors.put(0, Color.RED);
    m_colors.put(1, Color.ORANGE);
    add(m_eye, BorderLayout.NORTH);
    add(m_stripes, BorderLayout.CENTER);
    setPreferredSize(new Dimension(14, 14));
    setMarkerSupport(support);
    m_stripes.addMouseListener(m_click);
  }
  private final MouseAdapter m_click = new MouseAdapter() {
    @Override public void mouseClicked(MouseEvent e) {
      Marker m = markerAt(e.getY());
      if (m != null && m_support != null) m_support.goTo(m.getStartOffset());
    }
  };

  /** Puts another component in place of the stripes; it paints them with paintStripes. */
  protected void setStripeComponent(JComponent c) {
    remove(m_stripes);
    m_stripes = c;
    c.addMouseListener(m_click);
    add(c, BorderLayout.CENTER);
    revalidate();
  }

  public MarkerSupport getMarkerSupport() { return m_support; }
  public void setMarkerSupport(MarkerSupport s) {
    if (m_support != null && m_support.getMarkerModel() != null) m_support.getMarkerModel().removeMarkerListener(this);
    m_support = s;
    if (s != null && s.getMarkerModel() != null) s.getMarkerModel().addMarkerListener(this);
    repaint();
  }
  public void markersChanged(MarkerModelEvent e) { repaint(); }
  public MarkerEye getMarkerEye() { return m_eye; }
  /** The component the stripes are painted on. */
  public JComponent getMarkerStripe() { return m_stripes; }
  public MarkerEyePainter getEyePainter() { return m_eyePainter; }
  public void setEyePainter(MarkerEyePainter p) { m_eyePainter = p; m_eye.repaint(); }
  public void setStripePainter(MarkerStripePainter p) { m_stripePainter = p; repaint(); }
  public void registerMarkerColor(int type, Color c) { m_colors.put(type, c); }
  public Color getMarkerColor(int type) { return m_colors.getOrDefault(type, Color.GRAY); }
  /** How markers are shown: a mode the callers choose. */
  public int getMode() { return m_mode; }
  public void setMode(int mode) { m_mode = mode; repaint(); }
  /** True while the markers are being worked out again. */
  public boolean isInspecting() { return m_inspecting; }
  public void setInspecting(boolean b) { m_inspecting = b; m_eye.repaint(); }
  /** Stops listening to the marker model. */
  public void dispose() { setMarkerSupport(null); }

  private Rectangle stripeRect(Marker m) {
    int len = Math.max(1, m_support.getLength());
    int y = (int) ((long) m.getStartOffset() * Math.max(1, m_stripes.getHeight() - 3) / len);
    return new Rectangle(2, y, m_stripes.getWidth() - 4, 3);
  }
  private Marker markerAt(int y) {
    if (m_support == null || m_support.getMarkerModel() == null) return null;
    for (Marker m : m_support.getMarkerModel().getMarkers()) { Rectangle r = stripeRect(m); if (y >= r.y - 1 && y <= r.y + r.height + 1) return m; }
    return null;
  }
  /** Paints the stripes of the markers onto the stripe component. */
  public void paintStripes(Graphics g) {
    if (m_support == null || m_support.getMarkerModel() == null) return;
    for (Marker m : m_support.getMarkerModel().getMarkers()) {
      if (!m.isEnabled()) continue;
      Rectangle r = stripeRect(m);
      Color c = getMarkerColor(m.getType());
      if (m_stripePainter != null) m_stripePainter.paintMarkerStripe(this, g, r, m, c);
      else { g.setColor(c); g.fillRect(r.x, r.y, r.width, r.height); }
    }
  }
}
