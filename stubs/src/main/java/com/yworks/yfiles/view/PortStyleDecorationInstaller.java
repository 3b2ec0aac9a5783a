// Stand-in for the outside graph library: marks ports by painting them with a port style.
package com.yworks.yfiles.view;

import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.graph.styles.IPortStyle;

/** Stand-in PortStyleDecorationInstaller. */
public class PortStyleDecorationInstaller extends StyleDecorationInstaller {
    private IPortStyle m_style;

    public IPortStyle getPortStyle() {
        return m_style;
    }

    public void setPortStyle(IPortStyle style) {
        m_style = style;
    }

    IVisualCreator getVisualCreator(IModelItem item) {
        return m_style != null && item instanceof IPort ? m_style.getRenderer().getVisualCreator((IPort) item, m_style) : null;
    }
}
