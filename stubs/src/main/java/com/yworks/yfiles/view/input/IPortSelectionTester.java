// Stand-in for the outside graph library: finds the port of a node at a point.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.IPort;

/** Stand-in IPortSelectionTester. */
public interface IPortSelectionTester {
    IPort getHitPort(IInputModeContext context, PointD location);
}
