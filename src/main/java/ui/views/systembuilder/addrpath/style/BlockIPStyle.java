/*
 * Paints a graph node as a filled, bordered rectangle, with a dashed marking across its middle
 * that depends on two flags. The bridge flag draws a straight horizontal line, and the remap flag
 * draws a zig-zag; the remap flag wins when both are set. createVisual sends the node to the back
 * of its drawing order and builds a BlockIPVisual from the node's layout, and updateVisual returns
 * that same visual. The visual reads colours and flags from the enclosing style on each paint, so
 * all nodes sharing one style instance share them.
 */
package ui.views.systembuilder.addrpath.style;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.styles.AbstractNodeStyle;
import com.yworks.yfiles.view.GraphComponent;
import com.yworks.yfiles.view.GraphModelManager;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import ui.views.systembuilder.addrpath.graph.GraphColor;

public class BlockIPStyle extends AbstractNodeStyle {

  public BlockIPStyle() {
  }

  // Instance fields
  private Color m_borderColor = GraphColor.CELL_BORDER_COLOR;
  private Color m_fillColor = GraphColor.CELL_FILL_COLOR;
  private boolean m_showBridge;
  private boolean m_showReMap;

  // Public getters and setter for private instance fields
  public Color getBorderColor() {
    return m_borderColor;
  }

  public void setBorderColor(Color color) {
    m_borderColor = color;
  }

  public Color getFillColor() {
    return m_fillColor;
  }

  public void setFillColor(Color color) {
    m_fillColor = color;
  }

  public boolean showBridge() {
    return m_showBridge;
  }

  public void setShowBridge(boolean showBridge) {
    m_showBridge = showBridge;
  }

  public void setShowReMap(boolean remap) {
    m_showReMap = remap;
  }

  public boolean showReMap() {
    return m_showReMap;
  }


  @Override
  protected IVisual createVisual(IRenderContext context, INode node) {
    // Bring the node to the back
    GraphComponent graphComponent = (GraphComponent) context.getCanvasComponent();
    GraphModelManager manager = graphComponent.getGraphModelManager();
    // Sends the node behind others in its group only when its visual is built; updateVisual does
    // not repeat this.
    manager.toBack(node);

    return new BlockIPVisual(node.getLayout());
  }


  // The existing visual is reused unchanged
  @Override
  protected IVisual updateVisual(IRenderContext iRenderContext, IVisual iVisual, INode node) {
    BlockIPVisual visual = (BlockIPVisual) iVisual;

    // Flag and colour changes still appear on repaint because paint reads the style's fields, but
    // the rectangle size fixed in the constructor stays as it was.
    return visual;
  }

  protected class BlockIPVisual implements IVisual {

    private IRectangle m_layout;
    /**
     * Integer-truncated node size; it and background describe the same box, one used for drawing
     * and one for filling.
     */
    private Rectangle m_rectangle;

    // utility Rectangle2D to reduce object allocations
    private Rectangle2D background = new Rectangle2D.Double();

    public BlockIPVisual(IRectangle layout) {
      m_layout = layout;
      // start with a default set of inits
      m_rectangle = new Rectangle(0, 0, (int) m_layout.getWidth(), (int) m_layout.getHeight());
      background.setRect(m_rectangle);
    }

    @Override
    public void paint(IRenderContext iRenderContext, Graphics2D graphics) {
      Graphics2D g = (Graphics2D) graphics.create();
      Paint oldPaint = g.getPaint();
      AffineTransform oldTransform = g.getTransform();
      try {
        g.transform(AffineTransform.getTranslateInstance(m_layout.getX(), m_layout.getY()));

        // render the fill
        g.setPaint(m_fillColor);
        // Fill goes first and the border second, so the outline stays fully visible over the fill.
        g.fill(background);

        // render the border
        g.setPaint(m_borderColor);
        g.draw(m_rectangle);

        // Remap is tested first, so with both flags set only the zig-zag is drawn.
        if (showReMap()) {
          drawReMap(g);

        } else if (showBridge()) {
          drawDashedLine(g);

        }

      } finally {
        g.setPaint(oldPaint);
        g.setTransform(oldTransform);
      }
    }

    private void drawDashedLine(Graphics2D g) {
      // create the line
      Stroke dashed = new BasicStroke(
          2.0f,
          BasicStroke.CAP_BUTT,
          BasicStroke.JOIN_ROUND,
          0,
          new float[]{3},
          0);
      // The one-entry dash array {3} alternates 3 units drawn and 3 skipped; butt caps keep each
      // dash exactly that long.
      g.setStroke(dashed);
      g.setPaint(GraphColor.CELL_BORDER_COLOR);
      // Line at half the height across the full width; a 90 by 40 node gets a line from (0,20) to
      // (90,20) in node-local coordinates.
      g.draw(new Line2D.Double(0, m_layout.getHeight() / 2, m_layout.getWidth(), m_layout.getHeight() / 2));
    }

    private void drawReMap(Graphics2D g) {
      // create the line
      Stroke dashed = new BasicStroke(
          2.0f,
          BasicStroke.CAP_BUTT,
          BasicStroke.JOIN_ROUND,
          0,
          new float[]{3},
          0);
      // drawLine uses the current stroke, so the segments below are dashed as well.
      g.setStroke(dashed);
      g.setPaint(GraphColor.CELL_BORDER_COLOR);

      // For a 90 by 40 node the points are (0,20), (30,20), (45,10), (45,30), (60,20) and (90,20).
      // The path runs flat to a third of the width, rises to a quarter of the height at the
      // centre, drops straight to three quarters, returns to the middle line at two thirds, then
      // runs flat to the edge. Each coordinate is truncated to an int.
      Point point1 = new Point(0, (int) (m_layout.getHeight() / 2));
      Point point2 = new Point((int) (m_layout.getWidth() / 3), (int) (m_layout.getHeight() / 2));
      Point point3 = new Point((int) (m_layout.getWidth() / 2), (int) (m_layout.getHeight() / 4));
      Point point4 = new Point((int) (m_layout.getWidth() / 2), (int) (m_layout.getHeight() / 2 + m_layout.getHeight() / 4));
      Point point5 = new Point((int) (2 * m_layout.getWidth() / 3), (int) (m_layout.getHeight() / 2));
      Point point6 = new Point((int) m_layout.getWidth(), (int) (m_layout.getHeight() / 2));

      // draw the lines
      g.drawLine(point1.x, point1.y, point2.x, point2.y);
      g.drawLine(point2.x, point2.y, point3.x, point3.y);
      g.drawLine(point3.x, point3.y, point4.x, point4.y);
      g.drawLine(point4.x, point4.y, point5.x, point5.y);
      g.drawLine(point5.x, point5.y, point6.x, point6.y);
    }
  }
}
