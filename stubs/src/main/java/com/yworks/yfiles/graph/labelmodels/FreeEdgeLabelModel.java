// Stand-in for the outside graph library: labels placed freely relative to an edge (by
// default centered on its middle).
package com.yworks.yfiles.graph.labelmodels;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.ILabel;

/** Stand-in FreeEdgeLabelModel. */
public class FreeEdgeLabelModel implements ILabelModel {
    public static final FreeEdgeLabelModel INSTANCE = new FreeEdgeLabelModel();

    public ILabelModelParameter createDefaultParameter() {
        return new ILabelModelParameter() {
            public RectD getGeometry(ILabel label) {
                return ILabelModelParameter.place(label, ILabelModelParameter.ownerBounds(label.getOwner()).getCenter(), 0.5, 0.5);
            }

            public ILabelModel getModel() {
                return FreeEdgeLabelModel.this;
            }
        };
    }
}
