// Stand-in for the outside graph library: base for node styles written by the program; the
// subclass paints (createVisual) and may change hit test, outline and lookup.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.GeneralPath;
import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.view.ICanvasContext;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;
import com.yworks.yfiles.view.input.IInputModeContext;

/** Stand-in AbstractNodeStyle. */
public abstract class AbstractNodeStyle implements INodeStyle {
    private final Renderer m_renderer = new Renderer();

    protected abstract IVisual createVisual(IRenderContext context, INode node);

    protected IVisual updateVisual(IRenderContext context, IVisual oldVisual, INode node) {
        return createVisual(context, node);
    }

    /** By default the node's rectangle, widened by the hit test radius. */
    protected boolean isHit(IInputModeContext context, PointD location, INode node) {
        double r = context != null ? context.getHitTestRadius() : 0;
        return node.getLayout().toRectD().getEnlarged(r).contains(location);
    }

    protected boolean isInBox(IInputModeContext context, RectD box, INode node) {
        RectD b = getBounds(context, node);
        return box.contains(b.getTopLeft()) && box.contains(new PointD(b.getMaxX(), b.getMaxY()));
    }

    protected RectD getBounds(ICanvasContext context, INode node) {
        return node.getLayout().toRectD();
    }

    /** By default the node's rectangle. */
    protected GeneralPath getOutline(INode node) {
        IRectangle r = node.getLayout();
        GeneralPath p = new GeneralPath();
        p.moveTo(r.getX(), r.getY());
        p.lineTo(r.getMaxX(), r.getY());
        p.lineTo(r.getMaxX(), r.getMaxY());
        p.lineTo(r.getX(), r.getMaxY());
        p.close();
        return p;
    }

    /** Helpers for the node; by default the renderer itself answers what it implements. */
    protected Object lookup(INode node, Class type) {
        return type.isInstance(m_renderer) ? m_renderer : null;
    }

    public INodeStyleRenderer getRenderer() {
        return m_renderer;
    }

    private final class Renderer extends NodeStyleRendererBase<AbstractNodeStyle> {
        public IVisual createVisual(IRenderContext context) {
            return AbstractNodeStyle.this.createVisual(context, getNode());
        }

        @Override
        public IVisual updateVisual(IRenderContext context, IVisual oldVisual) {
            return AbstractNodeStyle.this.updateVisual(context, oldVisual, getNode());
        }

        @Override
        public boolean isHit(IInputModeContext context, PointD location) {
            return AbstractNodeStyle.this.isHit(context, location, getNode());
        }

        @Override
        public boolean isInBox(IInputModeContext context, RectD box) {
            return AbstractNodeStyle.this.isInBox(context, box, getNode());
        }

        @Override
        public RectD getBounds(ICanvasContext context) {
            return AbstractNodeStyle.this.getBounds(context, getNode());
        }

        @Override
        public <T> T lookup(Class<T> type) {
            Object o = AbstractNodeStyle.this.lookup(getNode(), type);
            return type.isInstance(o) ? type.cast(o) : null;
        }
    }
}
