// Stand-in for the outside graph library: labels placed inside the owner's box.
package com.yworks.yfiles.graph.labelmodels;

import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.ILabel;

/** Stand-in InteriorLabelModel: nine anchor positions inside the box. */
public class InteriorLabelModel implements ILabelModel {
    private static final InteriorLabelModel MODEL = new InteriorLabelModel();

    public static final ILabelModelParameter CENTER = MODEL.param(0.5, 0.5);
    public static final ILabelModelParameter NORTH = MODEL.param(0.5, 0);
    public static final ILabelModelParameter SOUTH = MODEL.param(0.5, 1);
    public static final ILabelModelParameter EAST = MODEL.param(1, 0.5);
    public static final ILabelModelParameter WEST = MODEL.param(0, 0.5);
    public static final ILabelModelParameter NORTH_EAST = MODEL.param(1, 0);
    public static final ILabelModelParameter NORTH_WEST = MODEL.param(0, 0);
    public static final ILabelModelParameter SOUTH_EAST = MODEL.param(1, 1);
    public static final ILabelModelParameter SOUTH_WEST = MODEL.param(0, 1);

    private ILabelModelParameter param(double rx, double ry) {
        return new ILabelModelParameter() {
            public RectD getGeometry(ILabel label) {
                RectD o = ILabelModelParameter.ownerBounds(label.getOwner());
                return ILabelModelParameter.place(label, new PointD(o.x + o.width * rx, o.y + o.height * ry), rx, ry);
            }

            public ILabelModel getModel() {
                return InteriorLabelModel.this;
            }
        };
    }

    /** The smallest owner size that holds the label inside. */
    public SizeD getMinimumNodeSize(ILabel label, ILabelModelParameter parameter) {
        // The parameter is ignored and the label's preferred size comes back unchanged, whereas
        // yFiles adds the model's insets to it.
        return label.getPreferredSize();
    }

    public ILabelModelParameter createDefaultParameter() {
        return CENTER;
    }
}
