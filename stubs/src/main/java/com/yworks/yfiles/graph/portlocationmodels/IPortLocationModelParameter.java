// Stand-in for the outside graph library: where a port sits on its owner.
package com.yworks.yfiles.graph.portlocationmodels;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.IPort;

/** Stand-in IPortLocationModelParameter. */
public interface IPortLocationModelParameter {
    PointD getLocation(IPort port);
}
