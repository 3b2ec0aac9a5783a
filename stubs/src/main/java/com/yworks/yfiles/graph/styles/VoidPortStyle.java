// Stand-in for the outside graph library: a port style that paints nothing.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;

/** Stand-in VoidPortStyle. */
public final class VoidPortStyle implements IPortStyle {
    public static final VoidPortStyle INSTANCE = new VoidPortStyle();

    private final IPortStyleRenderer m_renderer = new PortStyleRendererBase<VoidPortStyle>() {
        protected RectD getItemBounds() {
            PointD p = getPort().getLocation();
            return new RectD(p.x, p.y, 0, 0);
        }

        public IVisual createVisual(IRenderContext context) {
            return null;
        }
    };

    private VoidPortStyle() {
    }

    public IPortStyleRenderer getRenderer() {
        return m_renderer;
    }
}
