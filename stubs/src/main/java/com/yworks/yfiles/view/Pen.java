// Stand-in for the outside graph library: stroke paint, width and dash pattern.
package com.yworks.yfiles.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;

/** Stand-in Pen: turns into a Java2D stroke and paint. */
public class Pen {
    private Paint m_paint;
    private double m_thickness;
    private DashStyle m_dashStyle;
    private boolean m_frozen;

    public Pen() {
        this(Color.BLACK, 1);
    }

    public Pen(Paint paint) {
        this(paint, 1);
    }

    public Pen(Paint paint, double thickness) {
        m_paint = paint;
        m_thickness = thickness;
    }

    /**
     * This returns a new pen that is not frozen on each call, so callers may change it, unlike
     * yFiles, where the predefined black pen is frozen and changing it throws.
     */
    public static Pen getBlack() {
        return new Pen(Color.BLACK, 1);
    }

    public Paint getPaint() {
        return m_paint;
    }

    public void setPaint(Paint paint) {
        check();
        m_paint = paint;
    }

    public double getThickness() {
        return m_thickness;
    }

    public void setThickness(double thickness) {
        check();
        m_thickness = thickness;
    }

    public DashStyle getDashStyle() {
        return m_dashStyle;
    }

    public void setDashStyle(DashStyle dashStyle) {
        check();
        m_dashStyle = dashStyle;
    }

    /** Makes the pen read-only. */
    public void freeze() {
        m_frozen = true;
    }

    public boolean isFrozen() {
        return m_frozen;
    }

    private void check() {
        if (m_frozen)
            throw new IllegalStateException("pen is frozen");
    }

    public BasicStroke toStroke() {
        float w = (float) m_thickness;
        if (m_dashStyle != null && m_dashStyle.getDashes().length > 0) {
            double[] d = m_dashStyle.getDashes();
            float[] f = new float[d.length];
            for (int i = 0; i < d.length; i++)
                f[i] = (float) Math.max(0.01, d[i] * Math.max(w, 1));
            return new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, f, (float) (m_dashStyle.getOffset() * Math.max(w, 1)));
        }
        return new BasicStroke(w);
    }

    /** Sets this pen's stroke and paint on the graphics. */
    public void commit(Graphics2D g) {
        g.setStroke(toStroke());
        if (m_paint != null)
            g.setPaint(m_paint);
    }
}
