// Stand-in for the outside graph library: binds a renderer to a node and its style.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.ILookup;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.view.IBoundsProvider;
import com.yworks.yfiles.view.IVisualCreator;
import com.yworks.yfiles.view.input.IHitTestable;
import com.yworks.yfiles.view.input.IMarqueeTestable;

/** Stand-in base of the node style renderers. */
public abstract class NodeStyleRendererBase<S extends INodeStyle> extends StyleRendererBase<INode, S> implements INodeStyleRenderer {
    protected INode getNode() {
        return getItem();
    }

    protected IRectangle getLayout() {
        return getItem().getLayout();
    }

    protected RectD getItemBounds() {
        return getItem() != null ? getItem().getLayout().toRectD() : null;
    }

    @SuppressWarnings("unchecked")
    private StyleRendererBase<INode, S> bind(INode item, INodeStyle style) {
        return configure(item, (S) style);
    }

    public IVisualCreator getVisualCreator(INode item, INodeStyle style) {
        return bind(item, style);
    }

    public IHitTestable getHitTestable(INode item, INodeStyle style) {
        return bind(item, style);
    }

    public IBoundsProvider getBoundsProvider(INode item, INodeStyle style) {
        return bind(item, style);
    }

    public IMarqueeTestable getMarqueeTestable(INode item, INodeStyle style) {
        return bind(item, style);
    }

    public ILookup getContext(INode item, INodeStyle style) {
        return bind(item, style);
    }
}
