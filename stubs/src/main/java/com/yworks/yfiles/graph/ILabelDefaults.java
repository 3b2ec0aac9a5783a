// Stand-in for the outside graph library: defaults for new labels.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.graph.labelmodels.ILabelModelParameter;
import com.yworks.yfiles.graph.styles.ILabelStyle;

/** Stand-in ILabelDefaults. */
public interface ILabelDefaults {
    ILabelStyle getStyle();

    void setStyle(ILabelStyle style);

    ILabelModelParameter getLayoutParameter();

    void setLayoutParameter(ILabelModelParameter parameter);

    /** The parameter for a new label of owner. */
    default ILabelModelParameter getLayoutParameterInstance(ILabelOwner owner) {
        return getLayoutParameter();
    }

    boolean isAutoAdjustingPreferredSizeEnabled();

    void setAutoAdjustingPreferredSizeEnabled(boolean enabled);
}
