// Stand-in for the outside graph library: labels stretched along a side (or over all) of the
// owner's box, inside its insets.
package com.yworks.yfiles.graph.labelmodels;

import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.ILabel;

/** Stand-in InteriorStretchLabelModel. */
public class InteriorStretchLabelModel implements ILabelModel {
    /** Where the label is stretched. */
    public enum Position {
        CENTER, NORTH, SOUTH, EAST, WEST
    }

    public static final ILabelModelParameter CENTER = new InteriorStretchLabelModel().createParameter(Position.CENTER);

    private InsetsD m_insets = InsetsD.EMPTY;

    public void setInsets(InsetsD insets) {
        m_insets = insets;
    }

    public InsetsD getInsets() {
        return m_insets;
    }

    public ILabelModelParameter createParameter(Position position) {
        return new ILabelModelParameter() {
            public RectD getGeometry(ILabel label) {
                RectD o = ILabelModelParameter.ownerBounds(label.getOwner());
                double x = o.x + m_insets.getLeft(), y = o.y + m_insets.getTop();
                double w = Math.max(0, o.width - m_insets.getLeft() - m_insets.getRight()), h = Math.max(0, o.height - m_insets.getTop() - m_insets.getBottom());
                double ph = Math.min(h, label.getPreferredSize().height), pw = Math.min(w, label.getPreferredSize().width);
                switch (position) {
                    case NORTH:
                        return new RectD(x, y, w, ph);
                    case SOUTH:
                        return new RectD(x, y + h - ph, w, ph);
                    case WEST:
                        return new RectD(x, y, pw, h);
                    case EAST:
                        return new RectD(x + w - pw, y, pw, h);
                    default:
                        return new RectD(x, y, w, h);
                }
            }

            public ILabelModel getModel() {
                return InteriorStretchLabelModel.this;
            }
        };
    }

    public ILabelModelParameter createDefaultParameter() {
        return createParameter(Position.CENTER);
    }
}
