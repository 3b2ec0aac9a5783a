// Stand-in for the outside graph library: a text label on a node, edge or port.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.labelmodels.ILabelModelParameter;
import com.yworks.yfiles.graph.styles.ILabelStyle;

/** Stand-in ILabel. */
public interface ILabel extends IModelItem {
    ILabelOwner getOwner();

    String getText();

    ILabelStyle getStyle();

    ILabelModelParameter getLayoutParameter();

    SizeD getPreferredSize();

    /** The placed rectangle, from the layout parameter, the owner and the preferred size. */
    default RectD getLayout() {
        // A plain axis-aligned rectangle in this stub, unlike yFiles, where a label's layout is an
        // oriented rectangle that may be rotated.
        return getLayoutParameter() != null ? getLayoutParameter().getGeometry(this) : new RectD(0, 0, getPreferredSize().width, getPreferredSize().height);
    }
}
