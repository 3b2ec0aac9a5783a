// Stand-in for the outside graph library: labels placed along an edge segment, at a distance
// from it on a chosen side.
package com.yworks.yfiles.graph.labelmodels;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.ILabel;

import java.util.List;

/** Stand-in EdgeSegmentLabelModel. */
public class EdgeSegmentLabelModel implements ILabelModel {
    private double m_distance;
    private double m_offset;
    /**
     * The auto rotation flag is stored but never read, so this stub always returns an
     * axis-parallel box; in yFiles, where auto rotation is on by default, the label is turned to
     * follow its segment's direction.
     */
    private boolean m_autoRotation = true;

    public void setDistance(double distance) {
        m_distance = distance;
    }

    public void setOffset(double offset) {
        m_offset = offset;
    }

    public void setAutoRotationEnabled(boolean enabled) {
        m_autoRotation = enabled;
    }

    /** At ratio of segment index counted from the source. */
    public ILabelModelParameter createParameterFromSource(int segmentIndex, double ratio, EdgeSides side) {
        return param(segmentIndex, ratio, side, false);
    }

    /** At ratio of segment index counted from the target. */
    public ILabelModelParameter createParameterFromTarget(int segmentIndex, double ratio, EdgeSides side) {
        return param(segmentIndex, ratio, side, true);
    }

    /** At ratio of the whole edge. */
    public ILabelModelParameter createParameterFromCenter(double ratio, EdgeSides side) {
        return param(-1, ratio, side, false);
    }

    public ILabelModelParameter createDefaultParameter() {
        return createParameterFromCenter(0.5, EdgeSides.ON_EDGE);
    }

    private ILabelModelParameter param(int segment, double ratio, EdgeSides side, boolean fromTarget) {
        return new ILabelModelParameter() {
            public RectD getGeometry(ILabel label) {
                if (!(label.getOwner() instanceof IEdge))
                    return ILabelModelParameter.place(label, ILabelModelParameter.ownerBounds(label.getOwner()).getCenter(), 0.5, 0.5);
                IEdge e = (IEdge) label.getOwner();
                List<PointD> pts = ILabelModelParameter.edgePoints(e);
                PointD a, b;
                if (segment < 0) {
                    PointD p = ILabelModelParameter.pointOnEdge(e, ratio);
                    a = pts.get(0);
                    b = pts.get(pts.size() - 1);
                    return around(label, p, a, b);
                }
                int n = pts.size() - 1, i = Math.max(0, Math.min(n - 1, fromTarget ? n - 1 - segment : segment));
                a = pts.get(i);
                b = pts.get(i + 1);
                double r = fromTarget ? 1 - ratio : ratio;
                return around(label, new PointD(a.x + (b.x - a.x) * r, a.y + (b.y - a.y) * r), a, b);
            }

            private RectD around(ILabel label, PointD p, PointD a, PointD b) {
                double dx = b.x - a.x, dy = b.y - a.y, len = Math.hypot(dx, dy);
                double nx = len == 0 ? 0 : -dy / len, ny = len == 0 ? -1 : dx / len;
                double w = label.getPreferredSize().width, h = label.getPreferredSize().height;
                double d = m_distance + m_offset;
                switch (side) {
                    case ABOVE_EDGE:
                        return new RectD(p.x - w / 2, p.y - d - h, w, h);
                    case BELOW_EDGE:
                        return new RectD(p.x - w / 2, p.y + d, w, h);
                    case LEFT_OF_EDGE:
                        return RectD.fromCenter(new PointD(p.x - nx * (d + h / 2), p.y - ny * (d + h / 2)), label.getPreferredSize());
                    case RIGHT_OF_EDGE:
                        return RectD.fromCenter(new PointD(p.x + nx * (d + h / 2), p.y + ny * (d + h / 2)), label.getPreferredSize());
                    default:
                        return RectD.fromCenter(p, label.getPreferredSize());
                }
            }

            public ILabelModel getModel() {
                return EdgeSegmentLabelModel.this;
            }
        };
    }
}
