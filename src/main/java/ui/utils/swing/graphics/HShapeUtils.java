package ui.utils.swing.graphics;

import java.awt.Polygon;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.RectangularShape;
import java.util.ArrayList;

/**
 * Shape helpers.
 */
public class HShapeUtils {

    /** Every point of the shape's outline (end points of its segments, curves flattened), in order. */
    public static ArrayList<Point2D.Double> getAllPoints(Shape shape) {
        ArrayList<Point2D.Double> points = new ArrayList<Point2D.Double>();
        double[] c = new double[6];
        // With flatness 1.0 the iterator turns curves into straight segments. Every segment is
        // then a move or a line, with its end point in c[0] and c[1].
        for (PathIterator it = shape.getPathIterator(null, 1.0); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            // A close segment has no coordinates, so nothing is added and the start point is not
            // repeated.
            if (type != PathIterator.SEG_CLOSE) {
                points.add(new Point2D.Double(c[0], c[1]));
            }
        }
        return points;
    }

    /** An independent copy of the shape, of the same class where the class can copy itself. */
    public static Shape clone(Shape shape) {
        if (shape instanceof RectangularShape) {
            return (Shape) ((RectangularShape) shape).clone();
        }
        if (shape instanceof Line2D) {
            return (Shape) ((Line2D) shape).clone();
        }
        if (shape instanceof Path2D) {
            return (Shape) ((Path2D) shape).clone();
        }
        if (shape instanceof Polygon) {
            Polygon p = (Polygon) shape;
            // The Polygon constructor takes its own copies of the first npoints coordinates, so
            // the copy does not share arrays with the original.
            return new Polygon(p.xpoints, p.ypoints, p.npoints);
        }
        // Any other shape becomes a Path2D.Double with the same outline, so its class is lost.
        return new Path2D.Double(shape);
    }
}
