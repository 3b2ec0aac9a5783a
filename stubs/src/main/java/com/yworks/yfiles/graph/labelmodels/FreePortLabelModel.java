// Stand-in for the outside graph library: labels placed freely relative to a port.
package com.yworks.yfiles.graph.labelmodels;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.ILabel;

/** Stand-in FreePortLabelModel. */
public class FreePortLabelModel implements ILabelModel {
    public static final FreePortLabelModel INSTANCE = new FreePortLabelModel();

    /**
     * The point of the label at labelRatio (fractions of its size) plus labelOffset is put at the
     * port location plus portOffset. The angle is accepted but labels are not rotated.
     */
    public ILabelModelParameter createParameter(PointD portOffset, PointD labelRatio, PointD labelOffset, double angle) {
        return new ILabelModelParameter() {
            public RectD getGeometry(ILabel label) {
                RectD o = ILabelModelParameter.ownerBounds(label.getOwner());
                PointD anchor = new PointD(o.x + portOffset.x - labelOffset.x, o.y + portOffset.y - labelOffset.y);
                return ILabelModelParameter.place(label, anchor, labelRatio.x, labelRatio.y);
            }

            public ILabelModel getModel() {
                return FreePortLabelModel.this;
            }
        };
    }

    public ILabelModelParameter createDefaultParameter() {
        return createParameter(PointD.ORIGIN, new PointD(0.5, 0.5), PointD.ORIGIN, 0);
    }
}
