// Stand-in for the outside graph library: wraps a group node style and adds the
// expand/collapse button.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.labelmodels.ILabelModelParameter;
import com.yworks.yfiles.graph.labelmodels.InteriorLabelModel;

/** Stand-in CollapsibleNodeStyleDecorator. */
public class CollapsibleNodeStyleDecorator implements INodeStyle {
    private final INodeStyle m_wrapped;
    private final CollapsibleNodeStyleDecoratorRenderer m_renderer;
    private ILabelModelParameter m_buttonPlacement = InteriorLabelModel.NORTH_WEST;
    private CollapsibleNodeStyleButtonVisualCreator m_button;

    public CollapsibleNodeStyleDecorator(INodeStyle wrapped) {
        this(wrapped, new CollapsibleNodeStyleDecoratorRenderer());
    }

    public CollapsibleNodeStyleDecorator(INodeStyle wrapped, CollapsibleNodeStyleDecoratorRenderer renderer) {
        m_wrapped = wrapped;
        m_renderer = renderer;
    }

    public INodeStyle getWrapped() {
        return m_wrapped;
    }

    public INodeStyleRenderer getRenderer() {
        return m_renderer;
    }

    public ILabelModelParameter getButtonPlacement() {
        return m_buttonPlacement;
    }

    public void setButtonPlacement(ILabelModelParameter placement) {
        m_buttonPlacement = placement;
    }

    public CollapsibleNodeStyleButtonVisualCreator getButtonVisualCreator() {
        if (m_button == null)
            m_button = new CollapsibleNodeStyleButtonVisualCreator(new SizeD(14, 14), true);
        return m_button;
    }
}
