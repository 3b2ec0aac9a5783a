// Stand-in for the outside graph library: defaults for new nodes.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.styles.INodeStyle;
import com.yworks.yfiles.graph.styles.ShapeNodeStyle;

/** Stand-in NodeDefaults. */
public class NodeDefaults {
    private INodeStyle m_style = new ShapeNodeStyle();
    private SizeD m_size = new SizeD(30, 30);
    private boolean m_sharing = true;
    private final LabelDefaults m_labels = new LabelDefaults();
    private final PortDefaults m_ports = new PortDefaults();

    public INodeStyle getStyle() {
        return m_style;
    }

    public void setStyle(INodeStyle style) {
        m_style = style;
    }

    public SizeD getSize() {
        return m_size;
    }

    public void setSize(SizeD size) {
        m_size = size;
    }

    /**
     * Only stored: IGraph conveniences pass getStyle() itself, whereas the library clones the
     * style when sharing is off.
     */
    public boolean isStyleInstanceSharingEnabled() {
        return m_sharing;
    }

    public void setStyleInstanceSharingEnabled(boolean sharing) {
        m_sharing = sharing;
    }

    public ILabelDefaults getLabelDefaults() {
        return m_labels;
    }

    public PortDefaults getPortDefaults() {
        return m_ports;
    }
}
