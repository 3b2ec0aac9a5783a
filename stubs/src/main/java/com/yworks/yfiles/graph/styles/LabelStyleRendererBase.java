// Stand-in for the outside graph library: binds a renderer to a label and its style.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.ILookup;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.view.IBoundsProvider;
import com.yworks.yfiles.view.IVisualCreator;
import com.yworks.yfiles.view.input.IHitTestable;
import com.yworks.yfiles.view.input.IMarqueeTestable;

/** Stand-in base of the label style renderers. */
public abstract class LabelStyleRendererBase<S extends ILabelStyle> extends StyleRendererBase<ILabel, S> implements ILabelStyleRenderer {
    protected ILabel getLabel() {
        return getItem();
    }

    protected RectD getLayout() {
        return getItem().getLayout();
    }

    protected RectD getItemBounds() {
        return getItem() != null ? getItem().getLayout() : null;
    }

    @SuppressWarnings("unchecked")
    private StyleRendererBase<ILabel, S> bind(ILabel item, ILabelStyle style) {
        return configure(item, (S) style);
    }

    public IVisualCreator getVisualCreator(ILabel item, ILabelStyle style) {
        return bind(item, style);
    }

    public IHitTestable getHitTestable(ILabel item, ILabelStyle style) {
        return bind(item, style);
    }

    public IBoundsProvider getBoundsProvider(ILabel item, ILabelStyle style) {
        return bind(item, style);
    }

    public IMarqueeTestable getMarqueeTestable(ILabel item, ILabelStyle style) {
        return bind(item, style);
    }

    public ILookup getContext(ILabel item, ILabelStyle style) {
        return bind(item, style);
    }
}
