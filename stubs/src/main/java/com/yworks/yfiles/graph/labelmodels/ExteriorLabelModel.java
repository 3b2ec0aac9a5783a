// Stand-in for the outside graph library: labels placed just outside the owner's box.
package com.yworks.yfiles.graph.labelmodels;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.ILabel;

/** Stand-in ExteriorLabelModel. */
public class ExteriorLabelModel implements ILabelModel {
    private static final ExteriorLabelModel MODEL = new ExteriorLabelModel();
    private static final double GAP = 2;

    public static final ILabelModelParameter NORTH = MODEL.param(0.5, 0, 0.5, 1, 0, -GAP);
    public static final ILabelModelParameter SOUTH = MODEL.param(0.5, 1, 0.5, 0, 0, GAP);
    public static final ILabelModelParameter EAST = MODEL.param(1, 0.5, 0, 0.5, GAP, 0);
    public static final ILabelModelParameter WEST = MODEL.param(0, 0.5, 1, 0.5, -GAP, 0);

    private ILabelModelParameter param(double ox, double oy, double lx, double ly, double dx, double dy) {
        return new ILabelModelParameter() {
            public RectD getGeometry(ILabel label) {
                RectD o = ILabelModelParameter.ownerBounds(label.getOwner());
                return ILabelModelParameter.place(label, new PointD(o.x + o.width * ox + dx, o.y + o.height * oy + dy), lx, ly);
            }

            public ILabelModel getModel() {
                return ExteriorLabelModel.this;
            }
        };
    }

    public ILabelModelParameter createDefaultParameter() {
        return NORTH;
    }
}
