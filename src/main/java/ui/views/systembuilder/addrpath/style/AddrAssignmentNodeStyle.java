/*
 * Paints a graph node as a flat rectangle with a border colour and a fill colour, optionally with
 * a dashed border. It also raises the node to the front of its drawing order when its visual is
 * first created. createVisual builds an AddrAssignmentVisual from the node's layout, and
 * updateVisual reuses that visual. The visual reads colours and the dash flag from this enclosing
 * style at paint time. So every node drawn with one style instance shares them, and a setter call
 * shows on the next repaint.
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
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import ui.views.systembuilder.addrpath.graph.GraphColor;

/**
 * Style that draw a block of some colour
 *
 * Structure: IStyle <- AbstractNodeStyle <- AddrAssignmentNodeStyle
 */
public class AddrAssignmentNodeStyle extends AbstractNodeStyle {

  public AddrAssignmentNodeStyle() {
  }

  // Instance fields
  private Color m_borderColor = GraphColor.CELL_BORDER_COLOR;
  private Color m_fillColor = GraphColor.ADDR_SPACE_UNASSIGNED_COLOR;
  /**
   * When true, paint switches to a 2-unit dashed stroke before drawing the border.
   */
  private boolean m_showDashedBorder;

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

  public void setShowDashedBorder(boolean showFloatingSegment) {
    m_showDashedBorder = showFloatingSegment;
  }

  public boolean showDashedBorder() {
    return m_showDashedBorder;
  }

  // Using AbstractNodeStyle with IVisual created directly in createVisual()
  @Override
  protected IVisual createVisual(IRenderContext iRenderContext, INode iNode) {
    // Bring the node to the front
    GraphComponent graphComponent = (GraphComponent) iRenderContext.getCanvasComponent();
    GraphModelManager manager = graphComponent.getGraphModelManager();
    // Runs only when a new visual is built; updateVisual does not repeat it.
    manager.toFront(iNode);

    return new AddrAssignmentVisual(iNode.getLayout());
  }


  @Override
  protected IVisual updateVisual(IRenderContext iRenderContext, IVisual iVisual, INode node) {
    AddrAssignmentVisual visual = (AddrAssignmentVisual) iVisual;

    visual.update(getFillColor(), getBorderColor(), node.getLayout());

    return visual;
  }


  protected class AddrAssignmentVisual implements IVisual {

    private IRectangle m_layout;
    /**
     * Integer size taken at construction, so a 10.7 by 20.9 layout gives a 10 by 20 rectangle at
     * (0,0); update does not resize it.
     */
    private Rectangle m_rectangle;

    // utility Rectangle2D to reduce object allocations
    private Rectangle2D background = new Rectangle2D.Double();

    public AddrAssignmentVisual(IRectangle layout) {
      m_layout = layout;
      // start with a default set of inits
      m_rectangle = new Rectangle(0, 0, (int) m_layout.getWidth(), (int) m_layout.getHeight());
      background.setRect(m_rectangle);
    }


    public void update(Color fillColor, Color borderColor, IRectangle layout) {
      // Writes into the enclosing style rather than this visual, so the colours apply to every
      // node painted with that style.
      AddrAssignmentNodeStyle.this.m_fillColor = fillColor;
      AddrAssignmentNodeStyle.this.m_borderColor = borderColor;
    }


    @Override
    public void paint(IRenderContext iRenderContext, Graphics2D graphics) {
      Graphics2D g = (Graphics2D) graphics.create();
      Paint oldPaint = g.getPaint();
      AffineTransform oldTransform = g.getTransform();
      try {

        // Shapes are built at (0,0), so translating by the layout's top-left places them on the
        // node; m_layout is read again on each paint.
        g.transform(AffineTransform.getTranslateInstance(m_layout.getX(), m_layout.getY()));

        if (showDashedBorder()) {
          // Set before the border is drawn so the outline is dashed; fill() does not use the
          // stroke.
          setDashedStroke(g);
        }
        // render the border
        g.setPaint(m_borderColor);
        g.draw(m_rectangle);

        // render the fill
        g.setPaint(m_fillColor);
        g.fill(background);

      } finally {
        // Restores paint and transform on the copy made by create(), leaving the caller's graphics
        // untouched.
        g.setPaint(oldPaint);
        g.setTransform(oldTransform);
      }
    }


    public void setDashedStroke(Graphics2D graphics2D) {
      // Width 2 with square caps; the one-entry dash array draws 2.5 units then skips 2.5, from
      // phase 0. The miter limit of 0 is accepted because the join is round.
      Stroke dashed = new BasicStroke(2.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 0,
          new float[]{2.5f}, 0);
      graphics2D.setStroke(dashed);
    }


  }
}
