package ui.utils.yfiles.graph.styles;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.styles.Arrow;
import com.yworks.yfiles.graph.styles.ArrowType;
import com.yworks.yfiles.graph.styles.IArrow;
import com.yworks.yfiles.graph.styles.PolylineEdgeStyle;
import com.yworks.yfiles.graph.styles.PolylineEdgeStyleRenderer;
import com.yworks.yfiles.view.Pen;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import ui.utils.swing.SwingUtils;

/**
 * Edge routed orthogonally from left to right: it leaves the source port horizontally by the
 * source stub, turns, and enters the target port horizontally after the target stub. Bends are
 * rounded over the smoothing length.
 */
public class HRoutingEdgeStyle extends PolylineEdgeStyle {

    public HRoutingEdgeStyle(int sourceStub, int targetStub, Color color) {
        // The default thickness is 1, scaled to the screen.
        this(sourceStub, targetStub, color, SwingUtils.scaleSize(1.0f));
    }

    public HRoutingEdgeStyle(int sourceStub, int targetStub, Color color, int thickness) {
        this(new RoutingRenderer(sourceStub, targetStub), color, thickness);
    }

    protected HRoutingEdgeStyle(RoutingRenderer renderer, Color color, int thickness) {
        super(renderer);
        setPen(new Pen(color, thickness));
        setTargetArrow(new Arrow(ArrowType.DEFAULT, color));
        // Bends are rounded over 10 units.
        setSmoothingLength(10);
    }

    protected static class RoutingRenderer extends PolylineEdgeStyleRenderer {
        private final int m_sourceStub;
        private final int m_targetStub;

        protected RoutingRenderer(int sourceStub, int targetStub) {
            m_sourceStub = sourceStub;
            m_targetStub = targetStub;
        }

        @Override
        protected List<PointD> getPoints() {
            List<PointD> in = super.getPoints();
            // Only the first and last points are kept. Any bends from the base renderer are
            // replaced by the route below.
            PointD s = in.get(0);
            PointD t = in.get(in.size() - 1);
            List<PointD> pts = new ArrayList<>();
            pts.add(s);
            // When both ends are at the same height and the target is not behind the source, the
            // edge is a straight line.
            if (s.y == t.y && t.x >= s.x) {
                pts.add(t);
                return pts;
            }
            double sx = s.x + m_sourceStub;
            double tx = t.x - m_targetStub;
            // Example: s=(0,0), t=(100,40) and stubs of 10 give sx=10, tx=90, mx=50, so the route
            // runs (0,0), (50,0), (50,40), (100,40).
            if (tx >= sx) {
                double mx = (sx + tx) / 2;
                pts.add(new PointD(mx, s.y));
                pts.add(new PointD(mx, t.y));
            } else {
                // target lies behind the source: go round through the middle height
                double my = (s.y + t.y) / 2;
                // Example: s=(100,0), t=(0,40) and stubs of 10 give sx=110, tx=-10, my=20, so the
                // route runs (100,0), (110,0), (110,20), (-10,20), (-10,40), (0,40).
                pts.add(new PointD(sx, s.y));
                pts.add(new PointD(sx, my));
                pts.add(new PointD(tx, my));
                pts.add(new PointD(tx, t.y));
            }
            pts.add(t);
            return pts;
        }

        /** Pen colour and arrow follow each other, so subclasses only change the pen. */
        @Override
        protected IArrow getTargetArrow() {
            Pen pen = getPen();
            // A paint that is not a plain Color falls back to the style's own arrow.
            return pen != null && pen.getPaint() instanceof Color ? new Arrow(ArrowType.DEFAULT, (Color) pen.getPaint())
                    : super.getTargetArrow();
        }
    }
}
