package ui.views.systembuilder.addrpath.style;

import com.yworks.yfiles.geometry.GeneralPath;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.styles.AbstractNodeStyle;
import com.yworks.yfiles.view.input.IInputModeContext;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;

/**
 * Style of the group node of a hierarchical block on the address path graph. It draws, hit-tests
 * and sizes the node as the hierarchical style it wraps; being a style of its own lets the graph
 * tell hierarchical blocks from the other nodes (they are not highlighted on hover).
 */
public class HHierarchicalNodeStyleDecorator extends AbstractNodeStyle {

  private final HHierarchicalNodeStyle m_style;

  /**
   * The wrapped style must not be null; every forwarded call dereferences it.
   */
  public HHierarchicalNodeStyleDecorator(HHierarchicalNodeStyle style) {
    m_style = style;
  }

  public HHierarchicalNodeStyle getDecoratedStyle() {
    return m_style;
  }

  @Override
  protected IVisual createVisual(IRenderContext context, INode node) {
    // Each hook below forwards unchanged to the wrapped style. Hooks not overridden here use
    // AbstractNodeStyle's defaults, not the wrapped style's.
    return m_style.createVisual(context, node);
  }

  @Override
  protected IVisual updateVisual(IRenderContext context, IVisual oldVisual, INode node) {
    return m_style.updateVisual(context, oldVisual, node);
  }

  @Override
  protected boolean isHit(IInputModeContext context, PointD location, INode node) {
    return m_style.isHit(context, location, node);
  }

  @Override
  protected GeneralPath getOutline(INode node) {
    return m_style.getOutline(node);
  }

  @Override
  protected Object lookup(INode node, Class type) {
    // Lookups go to the wrapped style as well, so whatever it provides through lookup also applies
    // to this node.
    return m_style.lookup(node, type);
  }
}
