// Stand-in for the outside graph library: a filled arrow head.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.PointD;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;

/** Stand-in Arrow. */
public class Arrow implements IArrow {
    private final ArrowType m_type;
    private final Color m_color;
    /**
     * The crop length is stored but never read here; in yFiles it crops the edge's end by that
     * length.
     */
    private final double m_cropLength;
    private final double m_scale;

    public Arrow(ArrowType type, Color color) {
        this(type, color, 0, 1);
    }

    public Arrow(ArrowType type, Color color, double cropLength, double scale) {
        m_type = type;
        m_color = color;
        m_cropLength = cropLength;
        m_scale = scale;
    }

    public ArrowType getType() {
        return m_type;
    }

    public void paint(Graphics2D g, PointD from, PointD tip) {
        if (m_type == ArrowType.NONE || from == null || tip == null)
            return;
        double dx = tip.x - from.x, dy = tip.y - from.y, len = Math.hypot(dx, dy);
        if (len == 0)
            return;
        dx /= len;
        dy /= len;
        double l = 8 * m_scale, w = (m_type == ArrowType.TRIANGLE ? 4 : 3) * m_scale;
        Path2D.Double p = new Path2D.Double();
        p.moveTo(tip.x, tip.y);
        p.lineTo(tip.x - dx * l - dy * w, tip.y - dy * l + dx * w);
        p.lineTo(tip.x - dx * l + dy * w, tip.y - dy * l - dx * w);
        p.closePath();
        g.setPaint(m_color);
        g.fill(p);
    }
}
