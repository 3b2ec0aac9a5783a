// Stand-in for the outside graph library: marks nodes by painting them with a node style.
package com.yworks.yfiles.view;

import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.MutableRectangle;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.SimpleNode;
import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.styles.INodeStyle;

/** Stand-in NodeStyleDecorationInstaller. */
public class NodeStyleDecorationInstaller extends StyleDecorationInstaller {
    private INodeStyle m_style;
    private InsetsD m_margins = InsetsD.EMPTY;

    /** Space between the node and its decoration. */
    public void setMargins(InsetsD margins) {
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
        // The margins enlarge the node in world units and the zoom policy kept by the base class
        // is never read, unlike yFiles, where the zoom policy decides whether the decoration
        // scales with the zoom.
        RectD r = ((INode) item).getLayout().toRectD().getEnlarged(m_margins);
        SimpleNode n = new SimpleNode();
        n.setLayout(new MutableRectangle(r.x, r.y, r.width, r.height));
        n.setTag(item.getTag());
        return m_style.getRenderer().getVisualCreator(n, m_style);
    }
}
