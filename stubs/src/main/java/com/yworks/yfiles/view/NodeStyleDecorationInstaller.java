// Stand-in for the outside graph library: marks nodes by painting them with a node style.
package com.yworks.yfiles.view;

import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.styles.INodeStyle;

/** Stand-in NodeStyleDecorationInstaller. */
public class NodeStyleDecorationInstaller extends StyleDecorationInstaller {
    private INodeStyle m_style;
    private com.yworks.yfiles.geometry.InsetsD m_margins = com.yworks.yfiles.geometry.InsetsD.EMPTY;

    /** Space between the node and its decoration. */
    public void setMargins(com.yworks.yfiles.geometry.InsetsD margins) {
        m_margins = margins;
    }

    public INodeStyle getNodeStyle() {
        return m_style;
    }

    public void setNodeStyle(INodeStyle style) {
        m_style = style;
    }

    IVisualCreator getVisualCreator(IModelItem item) {
        if (m_style == null || !(item instanceof INode))
            return null;
        com.yworks.yfiles.geometry.RectD r = ((INode) item).getLayout().toRectD().getEnlarged(m_margins);
        com.yworks.yfiles.graph.SimpleNode n = new com.yworks.yfiles.graph.SimpleNode();
        n.setLayout(new com.yworks.yfiles.geometry.MutableRectangle(r.x, r.y, r.width, r.height));
        n.setTag(item.getTag());
        return m_style.getRenderer().getVisualCreator(n, m_style);
    }
}
