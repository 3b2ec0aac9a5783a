package ui.utils.swing.graphics;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * Shape helpers.
 */
public class HShapeUtils {

    /** Every point of the shape's outline (end points of its segments, curves flattened), in order. */
    public static ArrayList<Point2D.Double> getAllPoints(Shape shape) {
        ArrayList<Point2D.Double> points = new ArrayList<Point2D.Double>();
        double[] c = new double[6];
        for (PathIterator it = shape.getPathIterator(null, 1.0); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            if (type != PathIterator.SEG_CLOSE) {
                points.add(new Point2D.Double(c[0], c[1]));
            }
        }
        return points;
    }
}
