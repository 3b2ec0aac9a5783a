// Stand-in for the outside graph library: ports at a fixed offset from the owner's top-left corner.
package com.yworks.yfiles.graph.portlocationmodels;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.INode;

/** Stand-in AnchoredPortLocationModel. */
public class AnchoredPortLocationModel {
    public IPortLocationModelParameter createParameter(PointD offset) {
        return port -> {
            if (port.getOwner() instanceof INode)
                return ((INode) port.getOwner()).getLayout().getTopLeft().add(offset);
            return offset;
        };
    }
}
