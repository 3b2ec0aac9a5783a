// Stand-in for the outside graph library: ports at a relative position (0..1 of the node's
// size) plus an offset.
package com.yworks.yfiles.graph.portlocationmodels;

import com.yworks.yfiles.graph.ILabelOwner;
import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.graph.labelmodels.ILabelModelParameter;

/** Stand-in FreeNodePortLocationModel. */
public class FreeNodePortLocationModel {
    private static final FreeNodePortLocationModel MODEL = new FreeNodePortLocationModel();

    public static final IPortLocationModelParameter NODE_CENTER_ANCHORED = MODEL.createParameter(new PointD(0.5, 0.5));
    public static final IPortLocationModelParameter NODE_LEFT_ANCHORED = MODEL.createParameter(new PointD(0, 0.5));
    public static final IPortLocationModelParameter NODE_RIGHT_ANCHORED = MODEL.createParameter(new PointD(1, 0.5));
    public static final IPortLocationModelParameter NODE_TOP_ANCHORED = MODEL.createParameter(new PointD(0.5, 0));
    public static final IPortLocationModelParameter NODE_BOTTOM_ANCHORED = MODEL.createParameter(new PointD(0.5, 1));

    public IPortLocationModelParameter createParameter(PointD ratio) {
        return createParameter(ratio, PointD.ORIGIN);
    }

    public IPortLocationModelParameter createParameter(PointD ratio, PointD offset) {
        return port -> {
            if (port.getOwner() instanceof INode) {
                IRectangle r = ((INode) port.getOwner()).getLayout();
                return new PointD(r.getX() + r.getWidth() * ratio.x + offset.x, r.getY() + r.getHeight() * ratio.y + offset.y);
            }
            return ILabelModelParameter.ownerBounds((ILabelOwner) port.getOwner()).getCenter();
        };
    }
}
