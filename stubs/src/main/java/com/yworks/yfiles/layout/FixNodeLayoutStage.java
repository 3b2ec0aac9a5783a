// Stand-in for the outside graph library: a layout stage that moves the whole result back so
// the fixed nodes (FixNodeLayoutData) keep their place.
package com.yworks.yfiles.layout;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.INode;

import java.util.List;

/** Stand-in FixNodeLayoutStage. */
public class FixNodeLayoutStage implements ILayoutAlgorithm {
    private FixPointPolicy m_policy = FixPointPolicy.CENTER;
    private PointD m_before;

    public void setFixPointPolicy(FixPointPolicy policy) {
        m_policy = policy;
    }

    public FixPointPolicy getFixPointPolicy() {
        return m_policy;
    }

    private PointD fixPoint(List<INode> nodes) {
        RectD r = RectD.EMPTY;
        for (INode n : nodes)
            r = RectD.add(r, n.getLayout().toRectD());
        if (r.isEmpty())
            return null;
        switch (m_policy) {
            case UPPER_LEFT:
                return r.getTopLeft();
            case UPPER_RIGHT:
                return new PointD(r.getMaxX(), r.y);
            case LOWER_LEFT:
                return new PointD(r.x, r.getMaxY());
            case LOWER_RIGHT:
                return new PointD(r.getMaxX(), r.getMaxY());
            default:
                return r.getCenter();
        }
    }

    void beforeLayout(IGraph graph, LayoutData data) {
        FixNodeLayoutData d = LayoutData.find(data, FixNodeLayoutData.class);
        m_before = d != null ? fixPoint(d.getFixedNodes()) : null;
    }

    void afterLayout(IGraph graph, LayoutData data) {
        FixNodeLayoutData d = LayoutData.find(data, FixNodeLayoutData.class);
        PointD after = d != null && m_before != null ? fixPoint(d.getFixedNodes()) : null;
        if (after == null)
            return;
        double dx = m_before.x - after.x, dy = m_before.y - after.y;
        // Only node layouts are shifted here; edge bends are not moved, while the library stage
        // moves the whole layout.
        for (INode n : graph.getNodes()) {
            IRectangle l = n.getLayout();
            graph.setNodeLayout(n, new RectD(l.getX() + dx, l.getY() + dy, l.getWidth(), l.getHeight()));
        }
    }

    /** On its own the stage changes nothing. */
    public void applyLayout(IGraph graph, LayoutData data) {
        beforeLayout(graph, data);
        afterLayout(graph, data);
    }
}
