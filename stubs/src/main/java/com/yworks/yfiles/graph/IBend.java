// Stand-in for the outside graph library: a bend point of an edge.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.PointD;

/** Stand-in IBend. */
public interface IBend extends IModelItem {
    IEdge getOwner();

    PointD getLocation();
}
