/*
 * Same decorator but its button is drawn without the oval outline. It lazily builds its own
 * creator with the border turned off, using the inherited button size.
 */
package ui.utils.yfiles.graph.styles;

import com.yworks.yfiles.graph.styles.CollapsibleNodeStyleButtonVisualCreator;
import com.yworks.yfiles.graph.styles.INodeStyle;

public class HCollapsibleNodeStyleSimpleDecorator extends HCollapsibleNodeStyleDecorator {

    /**
     * The parent's creator field is private, so this class keeps its own; since the getter is
     * overridden, the parent's creator is not built through it.
     */
    private HCollapsibleNodeStyleButtonVisualCreator m_buttonVisualCreator;

    public HCollapsibleNodeStyleSimpleDecorator(INodeStyle decoratedStyle) {
        super(decoratedStyle);
    }


    @Override
    public CollapsibleNodeStyleButtonVisualCreator getButtonVisualCreator()
    {
        if (this.m_buttonVisualCreator == null) {
            this.m_buttonVisualCreator = new HCollapsibleNodeStyleButtonVisualCreator(getButtonSize(), false);
        }

        return this.m_buttonVisualCreator;
    }

}
