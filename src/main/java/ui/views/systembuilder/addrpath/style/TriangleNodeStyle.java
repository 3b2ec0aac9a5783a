/*
 * Paints a node as a triangle spanning its layout, with its base along the left edge and its apex
 * at the middle of the right edge. It is filled and then outlined, in colours that can be changed
 * through the setters.
 */
package ui.views.systembuilder.addrpath.style;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.styles.AbstractNodeStyle;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;

import ui.views.systembuilder.addrpath.graph.GraphColor;

/**
 * Style of a master interface on the address path graph: a filled triangle with a border,
 * pointing right (the direction addresses go) across the node's layout.
 */
public class TriangleNodeStyle extends AbstractNodeStyle {

  /**
   * Read at paint time, so a setter call also reaches visuals already created at their next
   * repaint.
   */
  private Color m_fillColor = GraphColor.CELL_FILL_COLOR;
  private Color m_borderColor = GraphColor.CELL_BORDER_COLOR;

  public Color getFillColor() {
    return m_fillColor;
  }

  public void setFillColor(Color color) {
    m_fillColor = color;
  }

  public Color getBorderColor() {
    return m_borderColor;
  }

  public void setBorderColor(Color color) {
    m_borderColor = color;
  }

  @Override
  protected IVisual createVisual(IRenderContext context, INode node) {
    final IRectangle layout = node.getLayout();
    return new IVisual() {
      @Override
      public void paint(IRenderContext renderContext, Graphics2D graphics) {
        // The finally block disposes this copy of the graphics even when drawing throws.
        Graphics2D g = (Graphics2D) graphics.create();
        try {
          double x = layout.getX();
          double y = layout.getY();
          double w = layout.getWidth();
          double h = layout.getHeight();
          // For a layout at (0,0) of 20 by 10, the corners are (0,0), (20,5) and (0,10).
          Path2D triangle = new Path2D.Double();
          triangle.moveTo(x, y);
          triangle.lineTo(x + w, y + h / 2);
          triangle.lineTo(x, y + h);
          triangle.closePath();
          g.setPaint(m_fillColor);
          // Fill comes before the outline so the border stays on top.
          g.fill(triangle);
          g.setPaint(m_borderColor);
          g.draw(triangle);
        } finally {
          g.dispose();
        }
      }
    };
  }
}
