// Stand-in for the outside graph library: a connection point of a node or edge.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.portlocationmodels.IPortLocationModelParameter;
import com.yworks.yfiles.graph.styles.IPortStyle;

/** Stand-in IPort. */
public interface IPort extends ILabelOwner {
    IPortOwner getOwner();

    IPortLocationModelParameter getLocationParameter();

    IPortStyle getStyle();

    /** The absolute location, worked out from the parameter and the owner. */
    default PointD getLocation() {
        return getLocationParameter() != null ? getLocationParameter().getLocation(this) : PointD.ORIGIN;
    }
}
