// Stand-in for the outside graph library: defaults for new edges.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.graph.labelmodels.EdgeSegmentLabelModel;
import com.yworks.yfiles.graph.styles.IEdgeStyle;
import com.yworks.yfiles.graph.styles.PolylineEdgeStyle;

/** Stand-in EdgeDefaults. */
public class EdgeDefaults {
    private IEdgeStyle m_style = new PolylineEdgeStyle();
    private final LabelDefaults m_labels = new LabelDefaults(new EdgeSegmentLabelModel().createDefaultParameter());
    private final PortDefaults m_ports = new PortDefaults();

    public IEdgeStyle getStyle() {
        return m_style;
    }

    public void setStyle(IEdgeStyle style) {
        m_style = style;
    }

    public ILabelDefaults getLabelDefaults() {
        return m_labels;
    }

    public PortDefaults getPortDefaults() {
        return m_ports;
    }
}
