// Stand-in for the outside graph library: a node style that paints nothing.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;

/** Stand-in VoidNodeStyle. */
public final class VoidNodeStyle implements INodeStyle {
    public static final VoidNodeStyle INSTANCE = new VoidNodeStyle();

    private final INodeStyleRenderer m_renderer = new NodeStyleRendererBase<VoidNodeStyle>() {
        public IVisual createVisual(IRenderContext context) {
            return null;
        }
    };

    private VoidNodeStyle() {
    }

    public INodeStyleRenderer getRenderer() {
        return m_renderer;
    }
}
