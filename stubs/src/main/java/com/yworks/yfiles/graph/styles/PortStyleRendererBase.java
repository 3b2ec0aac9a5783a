// Stand-in for the outside graph library: binds a renderer to a port and its style.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.graph.ILookup;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.view.IBoundsProvider;
import com.yworks.yfiles.view.IVisualCreator;
import com.yworks.yfiles.view.input.IHitTestable;
import com.yworks.yfiles.view.input.IMarqueeTestable;

/** Stand-in base of the port style renderers. */
public abstract class PortStyleRendererBase<S extends IPortStyle> extends StyleRendererBase<IPort, S> implements IPortStyleRenderer {
    protected IPort getPort() {
        return getItem();
    }

    @SuppressWarnings("unchecked")
    private StyleRendererBase<IPort, S> bind(IPort item, IPortStyle style) {
        return configure(item, (S) style);
    }

    public IVisualCreator getVisualCreator(IPort item, IPortStyle style) {
        return bind(item, style);
    }

    public IHitTestable getHitTestable(IPort item, IPortStyle style) {
        return bind(item, style);
    }

    public IBoundsProvider getBoundsProvider(IPort item, IPortStyle style) {
        return bind(item, style);
    }

    public IMarqueeTestable getMarqueeTestable(IPort item, IPortStyle style) {
        return bind(item, style);
    }

    public ILookup getContext(IPort item, IPortStyle style) {
        return bind(item, style);
    }
}
