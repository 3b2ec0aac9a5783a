// Stand-in for the outside graph library: helper functions on graphs and items.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.labelmodels.ILabelModelParameter;
import com.yworks.yfiles.graph.styles.ILabelStyle;
import com.yworks.yfiles.view.IGraphSelection;
import com.yworks.yfiles.view.input.IInputModeContext;

/** Stand-in GraphExtensions. */
public final class GraphExtensions {
    private GraphExtensions() {
    }

    public static PointD getLocation(IPort port) {
        return port.getLocation();
    }

    /** The size a label with this text and style would need. */
    public static SizeD calculateLabelPreferredSize(IGraph graph, ILabelOwner owner, String text, ILabelModelParameter parameter, ILabelStyle style, Object tag) {
        SimpleLabel l = new SimpleLabel(owner, text, parameter);
        l.setStyle(style);
        l.setTag(tag);
        return style.getRenderer().getPreferredSize(l, style);
    }

    public static IGraphSelection getGraphSelection(IInputModeContext context) {
        return context.lookup(IGraphSelection.class);
    }
}
