// Stand-in for the outside graph library: draws a port with a node style, as a small node
// centered on the port.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.MutableRectangle;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.SimpleNode;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;

/** Stand-in NodeStylePortStyleAdapter. */
public class NodeStylePortStyleAdapter implements IPortStyle {
    private final INodeStyle m_nodeStyle;
    private SizeD m_renderSize = new SizeD(5, 5);

    private final IPortStyleRenderer m_renderer = new PortStyleRendererBase<NodeStylePortStyleAdapter>() {
        protected RectD getItemBounds() {
            PointD p = getPort().getLocation();
            return new RectD(p.x - m_renderSize.width / 2, p.y - m_renderSize.height / 2, m_renderSize.width, m_renderSize.height);
        }

        public IVisual createVisual(IRenderContext context) {
            RectD r = getItemBounds();
            SimpleNode dummy = new SimpleNode();
            dummy.setLayout(new MutableRectangle(r.x, r.y, r.width, r.height));
            return m_nodeStyle.getRenderer().getVisualCreator(dummy, m_nodeStyle).createVisual(context);
        }
    };

    public NodeStylePortStyleAdapter(INodeStyle nodeStyle) {
        m_nodeStyle = nodeStyle;
    }

    public INodeStyle getNodeStyle() {
        return m_nodeStyle;
    }

    public SizeD getRenderSize() {
        return m_renderSize;
    }

    public void setRenderSize(SizeD size) {
        m_renderSize = size;
    }

    public IPortStyleRenderer getRenderer() {
        return m_renderer;
    }
}
