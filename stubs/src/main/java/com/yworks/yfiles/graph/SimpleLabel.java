// Stand-in for the outside graph library: a plain label object (also used by DefaultGraph).
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.labelmodels.ILabelModelParameter;
import com.yworks.yfiles.graph.styles.DefaultLabelStyle;
import com.yworks.yfiles.graph.styles.ILabelStyle;

/** Stand-in SimpleLabel: keeps owner, text, placement, style, preferred size and tag. */
public class SimpleLabel implements ILabel {
    private final ILabelOwner m_owner;
    private String m_text;
    private ILabelModelParameter m_parameter;
    private ILabelStyle m_style = new DefaultLabelStyle();
    private SizeD m_preferredSize = new SizeD(0, 0);
    private Object m_tag;
    DefaultGraph m_graph;

    public SimpleLabel(ILabelOwner owner, String text, ILabelModelParameter parameter) {
        m_owner = owner;
        m_text = text;
        m_parameter = parameter;
    }

    public ILabelOwner getOwner() {
        return m_owner;
    }

    public String getText() {
        return m_text;
    }

    public void setText(String text) {
        m_text = text;
    }

    public ILabelStyle getStyle() {
        return m_style;
    }

    public void setStyle(ILabelStyle style) {
        m_style = style;
    }

    public ILabelModelParameter getLayoutParameter() {
        return m_parameter;
    }

    public void setLayoutParameter(ILabelModelParameter parameter) {
        m_parameter = parameter;
    }

    public SizeD getPreferredSize() {
        return m_preferredSize;
    }

    public void setPreferredSize(SizeD size) {
        m_preferredSize = size;
    }

    public Object getTag() {
        return m_tag;
    }

    public void setTag(Object tag) {
        m_tag = tag;
    }

    public <T> T lookup(Class<T> type) {
        return DefaultGraph.lookupItem(m_graph, this, type, null);
    }

    @Override
    public String toString() {
        return m_text;
    }
}
