// Stand-in for the outside graph library: an edge drawn as a polyline with arrow heads.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.view.Pen;

/** Stand-in PolylineEdgeStyle. */
public class PolylineEdgeStyle implements IEdgeStyle {
    private final PolylineEdgeStyleRenderer m_renderer;
    private Pen m_pen = Pen.getBlack();
    private IArrow m_sourceArrow = IArrow.NONE;
    private IArrow m_targetArrow = IArrow.NONE;
    private double m_smoothing;

    public PolylineEdgeStyle() {
        this(new PolylineEdgeStyleRenderer());
    }

    public PolylineEdgeStyle(PolylineEdgeStyleRenderer renderer) {
        m_renderer = renderer;
    }

    public IEdgeStyleRenderer getRenderer() {
        return m_renderer;
    }

    public Pen getPen() {
        return m_pen;
    }

    public void setPen(Pen pen) {
        m_pen = pen;
    }

    public IArrow getSourceArrow() {
        return m_sourceArrow;
    }

    public void setSourceArrow(IArrow arrow) {
        m_sourceArrow = arrow;
    }

    public IArrow getTargetArrow() {
        return m_targetArrow;
    }

    public void setTargetArrow(IArrow arrow) {
        m_targetArrow = arrow;
    }

    public double getSmoothingLength() {
        return m_smoothing;
    }

    public void setSmoothingLength(double length) {
        m_smoothing = length;
    }
}
