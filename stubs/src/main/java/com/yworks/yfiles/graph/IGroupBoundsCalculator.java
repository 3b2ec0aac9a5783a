// Stand-in for the outside graph library: works out the bounds a group node needs.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.RectD;

/** Stand-in IGroupBoundsCalculator. */
public interface IGroupBoundsCalculator {
    RectD calculateBounds(IGraph graph, INode groupNode);
}
