// Stand-in for the outside graph library: a label style that paints nothing.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;

/** Stand-in VoidLabelStyle. */
public final class VoidLabelStyle implements ILabelStyle {
    public static final VoidLabelStyle INSTANCE = new VoidLabelStyle();

    private final ILabelStyleRenderer m_renderer = new LabelStyleRendererBase<VoidLabelStyle>() {
        public SizeD getPreferredSize(ILabel label, ILabelStyle style) {
            return new SizeD(0, 0);
        }

        public IVisual createVisual(IRenderContext context) {
            return null;
        }
    };

    private VoidLabelStyle() {
    }

    public ILabelStyleRenderer getRenderer() {
        return m_renderer;
    }
}
