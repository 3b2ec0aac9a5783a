// Stand-in for the outside graph library: common part of the style renderers. A renderer is
// bound to one item and style at a time (by the get... methods) and then paints, hit-tests,
// measures and answers lookups for it.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.ILookup;
import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.view.IBoundsProvider;
import com.yworks.yfiles.view.ICanvasContext;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;
import com.yworks.yfiles.view.IVisualCreator;
import com.yworks.yfiles.view.input.IHitTestable;
import com.yworks.yfiles.view.input.IInputModeContext;
import com.yworks.yfiles.view.input.IMarqueeTestable;

/** Stand-in base of the renderers. */
public abstract class StyleRendererBase<I extends IModelItem, S> implements IVisualCreator, IHitTestable, IBoundsProvider, IMarqueeTestable, ILookup {
    private I m_item;
    private S m_style;

    protected StyleRendererBase<I, S> configure(I item, S style) {
        m_item = item;
        m_style = style;
        return this;
    }

    protected I getItem() {
        return m_item;
    }

    protected S getStyle() {
        return m_style;
    }

    /** The item's painted bounds. */
    protected abstract RectD getItemBounds();

    public RectD getBounds(ICanvasContext context) {
        return getItemBounds();
    }

    public boolean isHit(IInputModeContext context, PointD location) {
        RectD b = getItemBounds();
        double r = context != null ? context.getHitTestRadius() : 0;
        return b != null && b.getEnlarged(r).contains(location);
    }

    public boolean isInBox(IInputModeContext context, RectD box) {
        RectD b = getItemBounds();
        return b != null && box.contains(b.getTopLeft()) && box.contains(new PointD(b.getMaxX(), b.getMaxY()));
    }

    public IVisual updateVisual(IRenderContext context, IVisual oldVisual) {
        return createVisual(context);
    }

    public <T> T lookup(Class<T> type) {
        return type.isInstance(this) ? type.cast(this) : null;
    }
}
