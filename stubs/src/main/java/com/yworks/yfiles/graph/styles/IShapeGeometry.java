// Stand-in for the outside graph library: the outline of a node's shape.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.GeneralPath;
import com.yworks.yfiles.geometry.PointD;

/** Stand-in IShapeGeometry. */
public interface IShapeGeometry {
    GeneralPath getOutline();

    boolean isInside(PointD location);
}
