// Stand-in for the outside graph library: a plain node object (also used by DefaultGraph).
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.geometry.MutableRectangle;
import com.yworks.yfiles.graph.styles.INodeStyle;
import com.yworks.yfiles.graph.styles.ShapeNodeStyle;
import com.yworks.yfiles.utils.IListEnumerable;
import com.yworks.yfiles.utils.ListEnumerable;

import java.util.ArrayList;
import java.util.List;

/** Stand-in SimpleNode: keeps layout, style, labels, ports and tag. */
public class SimpleNode implements INode {
    final List<ILabel> m_labelList = new ArrayList<>();
    final List<IPort> m_portList = new ArrayList<>();
    private IListEnumerable<ILabel> m_labels = new ListEnumerable<>(m_labelList);
    private IListEnumerable<IPort> m_ports = new ListEnumerable<>(m_portList);
    private IRectangle m_layout = new MutableRectangle();
    private INodeStyle m_style = new ShapeNodeStyle();
    private Object m_tag;
    DefaultGraph m_graph;

    public IRectangle getLayout() {
        return m_layout;
    }

    public void setLayout(IRectangle layout) {
        m_layout = layout;
    }

    public INodeStyle getStyle() {
        return m_style;
    }

    public void setStyle(INodeStyle style) {
        m_style = style;
    }

    public IListEnumerable<ILabel> getLabels() {
        return m_labels;
    }

    public void setLabels(IListEnumerable<ILabel> labels) {
        m_labels = labels;
    }

    public IListEnumerable<IPort> getPorts() {
        return m_ports;
    }

    public void setPorts(IListEnumerable<IPort> ports) {
        m_ports = ports;
    }

    public Object getTag() {
        return m_tag;
    }

    public void setTag(Object tag) {
        m_tag = tag;
    }

    public <T> T lookup(Class<T> type) {
        return DefaultGraph.lookupItem(m_graph, this, type, m_style != null ? m_style.getRenderer().getContext(this, m_style) : null);
    }

    @Override
    public String toString() {
        return "Node " + m_tag;
    }
}
