// Stand-in for the outside graph library: binds a renderer to a edge and its style.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.EdgeControlPoints;
import com.yworks.yfiles.view.input.IInputModeContext;
import com.yworks.yfiles.graph.ILookup;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.view.IBoundsProvider;
import com.yworks.yfiles.view.IVisualCreator;
import com.yworks.yfiles.view.input.IHitTestable;
import com.yworks.yfiles.view.input.IMarqueeTestable;

/** Stand-in base of the edge style renderers. */
public abstract class EdgeStyleRendererBase<S extends IEdgeStyle> extends StyleRendererBase<IEdge, S> implements IEdgeStyleRenderer {
    protected IEdge getEdge() {
        return getItem();
    }

    /** Source port, bends, target port. */
    protected java.util.List<PointD> getPoints() {
        java.util.List<PointD> pts = new java.util.ArrayList<>();
        pts.add(getItem().getSourcePort().getLocation());
        getItem().getBends().forEach(b -> pts.add(b.getLocation()));
        pts.add(getItem().getTargetPort().getLocation());
        return pts;
    }

    protected RectD getItemBounds() {
        // These bounds span only the port and bend locations, leaving no room for the pen width or
        // the arrow heads, which the library's edge bounds take into account.
        RectD r = RectD.EMPTY;
        for (PointD p : getPoints())
            r = RectD.add(r, new RectD(p.x, p.y, 0, 0));
        return r;
    }

    @Override
    public boolean isHit(IInputModeContext context, PointD location) {
        return location.hitsPolyline(new EdgeControlPoints(getItem().getBends(), getItem().getSourcePort().getLocation(), getItem().getTargetPort().getLocation()), context != null ? context.getHitTestRadius() : 3);
    }

    @SuppressWarnings("unchecked")
    private StyleRendererBase<IEdge, S> bind(IEdge item, IEdgeStyle style) {
        return configure(item, (S) style);
    }

    public IVisualCreator getVisualCreator(IEdge item, IEdgeStyle style) {
        return bind(item, style);
    }

    public IHitTestable getHitTestable(IEdge item, IEdgeStyle style) {
        return bind(item, style);
    }

    public IBoundsProvider getBoundsProvider(IEdge item, IEdgeStyle style) {
        return bind(item, style);
    }

    public IMarqueeTestable getMarqueeTestable(IEdge item, IEdgeStyle style) {
        return bind(item, style);
    }

    public ILookup getContext(IEdge item, IEdgeStyle style) {
        return bind(item, style);
    }
}
