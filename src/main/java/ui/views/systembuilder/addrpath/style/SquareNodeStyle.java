/*
 * Paints a node as a rectangle filling its layout, first filled and then outlined. Its colours
 * start as the cell defaults and can be changed through the setters.
 */
package ui.views.systembuilder.addrpath.style;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.styles.AbstractNodeStyle;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import ui.views.systembuilder.addrpath.graph.GraphColor;

/**
 * Style of a slave interface on the address path graph: a filled square with a border, filling
 * the node's layout.
 */
public class SquareNodeStyle extends AbstractNodeStyle {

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
          // Width and height are taken as given, so a non-square layout draws a rectangle.
          Rectangle2D square = new Rectangle2D.Double(layout.getX(), layout.getY(), layout.getWidth(), layout.getHeight());
          g.setPaint(m_fillColor);
          // Fill comes before the outline so the border stays on top.
          g.fill(square);
          g.setPaint(m_borderColor);
          g.draw(square);
        } finally {
          g.dispose();
        }
      }
    };
  }
}
