// Stand-in for the outside graph library: paints a CollapsibleNodeStyleDecorator (wrapped
// style, then the button placed by the button placement).
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.IFoldingView;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.SimpleLabel;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;

/** Stand-in CollapsibleNodeStyleDecoratorRenderer. */
public class CollapsibleNodeStyleDecoratorRenderer extends NodeStyleRendererBase<CollapsibleNodeStyleDecorator> {
    @Override
    protected CollapsibleNodeStyleDecorator getStyle() {
        return super.getStyle();
    }

    @Override
    protected INode getNode() {
        return super.getNode();
    }

    protected INodeStyle getWrappedStyle() {
        return getStyle().getWrapped();
    }

    /** Where the button goes on the node. */
    protected RectD getButtonBounds(SizeD size) {
        SimpleLabel l = new SimpleLabel(getNode(), "", getStyle().getButtonPlacement());
        l.setPreferredSize(size);
        return l.getLayout();
    }

    public IVisual createVisual(IRenderContext context) {
        INodeStyle wrapped = getWrappedStyle();
        INode node = getNode();
        IVisual inner = wrapped.getRenderer().getVisualCreator(node, wrapped).createVisual(context);
        boolean expanded = true;
        if (context != null && context.getCanvasComponent() != null) {
            IGraph graph = context.getCanvasComponent().lookup(IGraph.class);
            IFoldingView view = graph != null ? graph.lookup(IFoldingView.class) : null;
            if (view != null && view.getGraph().contains(node))
                expanded = view.isExpanded(node);
        }
        CollapsibleNodeStyleButtonVisualCreator creator = getStyle().getButtonVisualCreator();
        creator.setExpanded(expanded);
        IVisual button = creator.createVisual(context);
        RectD b = getButtonBounds(creator.getButtonSize());
        return (ctx, g) -> {
            if (inner != null)
                inner.paint(ctx, g);
            if (button != null) {
                java.awt.Graphics2D g2 = (java.awt.Graphics2D) g.create();
                try {
                    g2.translate(b.x, b.y);
                    button.paint(ctx, g2);
                } finally {
                    g2.dispose();
                }
            }
        };
    }

    /** Helpers come from the wrapped style unless this renderer has them. */
    @Override
    public <T> T lookup(Class<T> type) {
        T own = super.lookup(type);
        if (own != null)
            return own;
        INodeStyle w = getWrappedStyle();
        return w.getRenderer().getContext(getNode(), w).lookup(type);
    }
}
