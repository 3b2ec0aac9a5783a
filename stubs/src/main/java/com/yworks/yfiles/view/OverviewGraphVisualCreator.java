// Stand-in for the outside graph library: paints a graph small for an overview: nodes as
// boxes (group nodes with the group style if set), edges as lines.
package com.yworks.yfiles.view;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.styles.INodeStyle;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/** Stand-in OverviewGraphVisualCreator. */
public class OverviewGraphVisualCreator implements IVisualCreator {
    private final IGraph m_graph;
    private INodeStyle m_groupNodeStyle;

    public OverviewGraphVisualCreator(IGraph graph) {
        m_graph = graph;
    }

    public void setGroupNodeStyle(INodeStyle style) {
        m_groupNodeStyle = style;
    }

    public IVisual createVisual(IRenderContext context) {
        List<IVisual> visuals = new ArrayList<>();
        for (INode n : m_graph.getNodes()) {
            if (m_graph.isGroupNode(n) && m_groupNodeStyle != null) {
                IVisual v = m_groupNodeStyle.getRenderer().getVisualCreator(n, m_groupNodeStyle).createVisual(context);
                if (v != null)
                    visuals.add(v);
            } else {
                java.awt.geom.Rectangle2D r = n.getLayout().toRectD().toRectangle2D();
                boolean group = m_graph.isGroupNode(n);
                visuals.add((ctx, g) -> {
                    g.setColor(group ? new Color(230, 230, 230) : Color.GRAY);
                    if (group)
                        g.draw(r);
                    else
                        g.fill(r);
                });
            }
        }
        // Each edge is drawn as one straight line from its source port to its target port, so
        // bends are left out, unlike the yFiles overview, which follows the edge path.
        for (IEdge e : m_graph.getEdges()) {
            PointD s = e.getSourcePort().getLocation(), t = e.getTargetPort().getLocation();
            visuals.add((ctx, g) -> {
                g.setColor(Color.DARK_GRAY);
                g.draw(new java.awt.geom.Line2D.Double(s.x, s.y, t.x, t.y));
            });
        }
        return (ctx, g) -> visuals.forEach(v -> v.paint(ctx, g));
    }
}
