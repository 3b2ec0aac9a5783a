package ui.views.systembuilder.addrpath.style;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.styles.AbstractNodeStyle;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import ui.views.systembuilder.addrpath.graph.GraphColor;

/**
 * Style that draws a block of some colour
 *
 * Structure: IStyle <- AbstractNodeStyle <- AddressSpaceNodeStyle
 */
public class AddressSpaceNodeStyle extends AbstractNodeStyle {

  /**
   * Defaults are the cell border and fill colours from GraphColor.
   */
  public AddressSpaceNodeStyle() {
  }

  // Instance fields
  private Color m_borderColor = GraphColor.CELL_BORDER_COLOR;
  private Color m_fillColor = GraphColor.CELL_FILL_COLOR;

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


  // Using AbstractNodeStyle with IVisual created directly in createVisual()
  @Override
  protected IVisual createVisual(IRenderContext iRenderContext, INode iNode) {
    // No updateVisual override here; the base class behaviour decides whether this visual is
    // reused or rebuilt.
    return new AddressSpaceVisual(iNode.getLayout());
  }


  protected class AddressSpaceVisual implements IVisual {

    private IRectangle m_layout;
    private Rectangle m_rectangle;

    // utility Rectangle2D to reduce object allocations
    private Rectangle2D background = new Rectangle2D.Double();

    public AddressSpaceVisual(IRectangle layout) {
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

        // render the border
        g.setPaint(m_borderColor);
        g.draw(m_rectangle);

        // render the fill
        g.setPaint(GraphColor.ADDR_SPACE_UNASSIGNED_COLOR);
        // Filling after drawing covers the inner half of the border line.
        g.fill(m_rectangle);

      } finally {
        g.setPaint(oldPaint);
        g.setTransform(oldTransform);
      }
    }
  }
}
