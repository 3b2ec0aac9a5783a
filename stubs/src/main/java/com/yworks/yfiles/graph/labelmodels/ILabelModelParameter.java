// Stand-in for the outside graph library: where a label sits relative to its owner.
package com.yworks.yfiles.graph.labelmodels;

import com.yworks.yfiles.geometry.IPoint;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.ILabelOwner;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.IPort;

import java.util.ArrayList;
import java.util.List;

/** Stand-in ILabelModelParameter: works out the label's box. */
public interface ILabelModelParameter {
    RectD getGeometry(ILabel label);

    ILabelModel getModel();

    /** The bounds of a label owner: a node's layout, an edge's middle point, a port's location. */
    static RectD ownerBounds(ILabelOwner owner) {
        if (owner instanceof INode)
            return ((INode) owner).getLayout().toRectD();
        if (owner instanceof IPort) {
            PointD p = ((IPort) owner).getLocation();
            return new RectD(p.x, p.y, 0, 0);
        }
        if (owner instanceof IEdge) {
            PointD p = pointOnEdge((IEdge) owner, 0.5);
            return new RectD(p.x, p.y, 0, 0);
        }
        return new RectD(0, 0, 0, 0);
    }

    /** The points of an edge: source port, bends, target port. */
    static List<PointD> edgePoints(IEdge e) {
        List<PointD> pts = new ArrayList<>();
        pts.add(e.getSourcePort().getLocation());
        e.getBends().forEach(b -> pts.add(b.getLocation()));
        pts.add(e.getTargetPort().getLocation());
        return pts;
    }

    /** The point at the given fraction (0..1) of the edge's length. */
    static PointD pointOnEdge(IEdge e, double ratio) {
        List<PointD> pts = edgePoints(e);
        double total = 0;
        for (int i = 1; i < pts.size(); i++)
            total += pts.get(i - 1).distanceTo(pts.get(i));
        double want = total * Math.max(0, Math.min(1, ratio));
        for (int i = 1; i < pts.size(); i++) {
            double d = pts.get(i - 1).distanceTo(pts.get(i));
            if (want <= d && d > 0) {
                PointD a = pts.get(i - 1), b = pts.get(i);
                return new PointD(a.x + (b.x - a.x) * want / d, a.y + (b.y - a.y) * want / d);
            }
            want -= d;
        }
        return pts.get(pts.size() - 1);
    }

    /** A box of the label's preferred size whose anchor (ratio of its size) is at point. */
    static RectD place(ILabel label, IPoint point, double ratioX, double ratioY) {
        double w = label.getPreferredSize().width, h = label.getPreferredSize().height;
        return new RectD(point.getX() - w * ratioX, point.getY() - h * ratioY, w, h);
    }
}
