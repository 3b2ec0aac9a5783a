// Stand-in for the outside graph library: paints a PolylineEdgeStyle (corners rounded by the
// smoothing length).
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;
import com.yworks.yfiles.view.Pen;

import java.awt.geom.Path2D;
import java.util.List;

/** Stand-in PolylineEdgeStyleRenderer; subclasses may change pen and arrows per edge. */
public class PolylineEdgeStyleRenderer extends EdgeStyleRendererBase<PolylineEdgeStyle> {
    protected Pen getPen() {
        return getStyle().getPen();
    }

    protected IArrow getSourceArrow() {
        return getStyle().getSourceArrow();
    }

    protected IArrow getTargetArrow() {
        return getStyle().getTargetArrow();
    }

    public IVisual createVisual(IRenderContext context) {
        List<PointD> pts = getPoints();
        Pen pen = getPen();
        IArrow src = getSourceArrow(), tgt = getTargetArrow();
        double smooth = getStyle().getSmoothingLength();
        Path2D.Double path = new Path2D.Double();
        path.moveTo(pts.get(0).x, pts.get(0).y);
        for (int i = 1; i < pts.size() - 1; i++) {
            PointD prev = pts.get(i - 1), p = pts.get(i), next = pts.get(i + 1);
            double d1 = Math.min(smooth / 2, prev.distanceTo(p) / 2), d2 = Math.min(smooth / 2, p.distanceTo(next) / 2);
            if (d1 <= 0 || d2 <= 0) {
                path.lineTo(p.x, p.y);
                continue;
            }
            path.lineTo(p.x + (prev.x - p.x) * d1 / prev.distanceTo(p), p.y + (prev.y - p.y) * d1 / prev.distanceTo(p));
            path.quadTo(p.x, p.y, p.x + (next.x - p.x) * d2 / p.distanceTo(next), p.y + (next.y - p.y) * d2 / p.distanceTo(next));
        }
        PointD last = pts.get(pts.size() - 1);
        // The path runs all the way to the port locations and is not shortened at either end for
        // the arrow heads, unlike the library, which crops the edge path where an arrow is drawn.
        path.lineTo(last.x, last.y);
        return (ctx, g) -> {
            if (pen != null) {
                pen.commit(g);
                g.draw(path);
            }
            if (tgt != null)
                tgt.paint(g, pts.get(pts.size() - 2), last);
            if (src != null)
                src.paint(g, pts.get(1), pts.get(0));
        };
    }
}
