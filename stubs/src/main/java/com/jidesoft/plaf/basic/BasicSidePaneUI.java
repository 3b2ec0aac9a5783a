// Stand-in for the outside component library: the plain UI of a side pane.
package com.jidesoft.plaf.basic;

import com.jidesoft.plaf.SidePaneUI;
import com.jidesoft.swing.SidePane;
import com.jidesoft.swing.SidePaneGroup;
import com.jidesoft.swing.SidePaneItem;

import javax.swing.*;
import java.awt.*;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** The plain UI of a side pane: a bar of item buttons (icon and title) along the side it is attached to. */
public class BasicSidePaneUI extends SidePaneUI {
  protected SidePane _sidePane;
  protected Rectangle[] _rects = new Rectangle[0];
  protected Insets _margin = new Insets(2, 2, 2, 2);
  protected int _size = 22, _itemGap = 4, _iconTextGap = 4, _groupGap = 6, _textBorderGap = 4;
  protected boolean _alwaysShowText = true, _showText = true;
  protected Font _font;
  protected Color _selectedButtonForeground, _lineColor;
  private final MouseAdapter m_mouse = new MouseAdapter() {
    @Override public void mouseClicked(MouseEvent e) {
      int i = getSelectedItemIndex(e.getPoint());
      if (i < 0) return;
      getGroupForIndex(i).setSelectedItem(getItemForIndex(i));
      _sidePane.repaint();
    }
  };

  @Override public void installUI(JComponent c) {
    _sidePane = (SidePane) c;
    installDefaults();
    c.addMouseListener(m_mouse);
  }
  @Override public void uninstallUI(JComponent c) { c.removeMouseListener(m_mouse); }

  /** Reads the font and colours. */
  protected void installDefaults() {
    _font = UIManager.getFont("Label.font");
    _selectedButtonForeground = UIManager.getColor("Label.foreground");
    _lineColor = UIManager.getColor("controlShadow");
  }

  private int itemCount() {
    int n = 0;
    for (SidePaneGroup g : _sidePane.getGroups()) n += g.size();
    return n;
  }

  @Override public Dimension getPreferredSize(JComponent c) {
    FontMetrics fm = c.getFontMetrics(_font != null ? _font : c.getFont());
    int length = _margin.top + _margin.bottom;
    for (SidePaneGroup g : _sidePane.getGroups()) {
      for (SidePaneItem item : g) length += SwingUtilities.computeStringWidth(fm, item.getTitle()) + _textBorderGap + _itemGap * 2 + (item.getIcon() == null ? 0 : item.getIcon().getIconWidth());
      length += _groupGap;
    }
    int side = _sidePane.getAttachedSide();
    return side == SwingConstants.WEST || side == SwingConstants.EAST ? new Dimension(_size, length) : new Dimension(length, _size);
  }

  @Override public void paint(Graphics g, JComponent c) {
    if (_rects.length != itemCount()) {
      _rects = new Rectangle[itemCount()];
      for (int i = 0; i < _rects.length; i++) _rects[i] = new Rectangle();
    }
    FontMetrics fm = c.getFontMetrics(_font != null ? _font : c.getFont());
    int side = _sidePane.getAttachedSide();
    if (side == SwingConstants.WEST || side == SwingConstants.EAST) drawWestPane(g, c, fm);
    else drawSouthPane(g, c, fm);
  }

  /** Draws the items down a vertical side pane. */
  protected void drawWestPane(Graphics g, JComponent c, FontMetrics metrics) {
    int y = _margin.top, index = 0;
    for (SidePaneGroup group : _sidePane.getGroups()) {
      for (SidePaneItem item : group) {
        int h = SwingUtilities.computeStringWidth(metrics, item.getTitle()) + _textBorderGap + 2 * _itemGap;
        Rectangle r = new Rectangle(_margin.left, y, c.getWidth() - _margin.left - _margin.right, h);
        paintItemBackground(item, g, r, SwingConstants.WEST);
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setFont(item.getFont() != null ? item.getFont() : _font);
        g2.setColor(isItemHighlighted(item) ? _selectedButtonForeground : c.getForeground());
        g2.translate(r.x + (r.width + metrics.getAscent()) / 2 - 2, r.y + r.height - _itemGap);
        g2.rotate(-Math.PI / 2);
        g2.drawString(item.getTitle(), 0, 0);
        g2.dispose();
        _rects[index++].setBounds(r);
        y += h;
      }
      y += _groupGap;
    }
  }

  /** Draws the items along a horizontal side pane. */
  protected void drawSouthPane(Graphics g, JComponent c, FontMetrics metrics) {
    int x = _margin.left, index = 0;
    for (SidePaneGroup group : _sidePane.getGroups()) {
      for (SidePaneItem item : group) {
        int iw = item.getIcon() == null ? 0 : item.getIcon().getIconWidth() + _iconTextGap;
        int w = iw + SwingUtilities.computeStringWidth(metrics, item.getTitle()) + _textBorderGap + 2 * _itemGap;
        Rectangle r = new Rectangle(x, _margin.top, w, c.getHeight() - _margin.top - _margin.bottom);
        paintItemBackground(item, g, r, SwingConstants.SOUTH);
        if (item.getIcon() != null) item.getIcon().paintIcon(c, g, x + _itemGap, r.y + (r.height - item.getIcon().getIconHeight()) / 2);
        g.setFont(item.getFont() != null ? item.getFont() : _font);
        g.setColor(isItemHighlighted(item) ? _selectedButtonForeground : c.getForeground());
        g.drawString(item.getTitle(), x + _itemGap + iw, r.y + (r.height + metrics.getAscent()) / 2 - 2);
        _rects[index++].setBounds(r);
        x += w;
      }
      x += _groupGap;
    }
  }

  /** Paints the background of an item; selected items get a darker one. */
  protected void paintItemBackground(SidePaneItem item, Graphics g, Rectangle rect, int side) {
    Color bg = item.getBackground() != null ? item.getBackground() : _sidePane.getBackground();
    g.setColor(isItemHighlighted(item) ? bg.darker() : bg);
    g.fillRect(rect.x, rect.y, rect.width, rect.height);
    if (_lineColor != null) {
      g.setColor(_lineColor);
      g.drawRect(rect.x, rect.y, rect.width - 1, rect.height - 1);
    }
  }

  protected boolean isItemHighlighted(SidePaneItem item) { return item.isSelected(); }

  public int getSelectedItemIndex(Point p) {
    for (int i = 0; i < _rects.length; i++) if (_rects[i].contains(p)) return i;
    return -1;
  }
  public SidePaneGroup getGroupForIndex(int index) {
    for (SidePaneGroup g : _sidePane.getGroups()) {
      if (index < g.size()) return g;
      index -= g.size();
    }
    return null;
  }
  public SidePaneItem getItemForIndex(int index) {
    for (SidePaneGroup g : _sidePane.getGroups()) {
      if (index < g.size()) return g.get(index);
      index -= g.size();
    }
    return null;
  }
}
