// Stand-in for the outside graph library: defaults for new ports.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.graph.portlocationmodels.FreeNodePortLocationModel;
import com.yworks.yfiles.graph.portlocationmodels.IPortLocationModelParameter;
import com.yworks.yfiles.graph.styles.IPortStyle;
import com.yworks.yfiles.graph.styles.VoidPortStyle;

/** Stand-in PortDefaults. */
public class PortDefaults {
    private IPortStyle m_style = VoidPortStyle.INSTANCE;
    private IPortLocationModelParameter m_parameter = FreeNodePortLocationModel.NODE_CENTER_ANCHORED;
    private final LabelDefaults m_labels = new LabelDefaults();

    public IPortStyle getStyle() {
        return m_style;
    }

    public void setStyle(IPortStyle style) {
        m_style = style;
    }

    public IPortLocationModelParameter getLocationParameter() {
        return m_parameter;
    }

    public void setLocationParameter(IPortLocationModelParameter parameter) {
        m_parameter = parameter;
    }

    public ILabelDefaults getLabelDefaults() {
        return m_labels;
    }
}
