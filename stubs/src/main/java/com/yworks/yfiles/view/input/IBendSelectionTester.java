// Stand-in for the outside graph library: finds the bend of an edge at a point.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.IBend;

/** Stand-in IBendSelectionTester. */
public interface IBendSelectionTester {
    IBend getHitBend(IInputModeContext context, PointD location);
}
