// Stand-in for the outside graph library: marks edges by painting them with an edge style.
package com.yworks.yfiles.view;

import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.graph.styles.IEdgeStyle;

/** Stand-in EdgeStyleDecorationInstaller. */
public class EdgeStyleDecorationInstaller extends StyleDecorationInstaller {
    private IEdgeStyle m_style;

    public IEdgeStyle getEdgeStyle() {
        return m_style;
    }

    public void setEdgeStyle(IEdgeStyle style) {
        m_style = style;
    }

    IVisualCreator getVisualCreator(IModelItem item) {
        return m_style != null && item instanceof IEdge ? m_style.getRenderer().getVisualCreator((IEdge) item, m_style) : null;
    }
}
