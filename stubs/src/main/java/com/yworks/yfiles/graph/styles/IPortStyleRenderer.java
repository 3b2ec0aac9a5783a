// Stand-in for the outside graph library: paints, hit-tests and measures ports for a port style.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.graph.ILookup;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.view.IBoundsProvider;
import com.yworks.yfiles.view.IVisualCreator;
import com.yworks.yfiles.view.input.IHitTestable;
import com.yworks.yfiles.view.input.IMarqueeTestable;

/** Stand-in IPortStyleRenderer: each getter binds the renderer to the item and style given. */
public interface IPortStyleRenderer {
    IVisualCreator getVisualCreator(IPort item, IPortStyle style);

    IHitTestable getHitTestable(IPort item, IPortStyle style);

    IBoundsProvider getBoundsProvider(IPort item, IPortStyle style);

    IMarqueeTestable getMarqueeTestable(IPort item, IPortStyle style);

    ILookup getContext(IPort item, IPortStyle style);
}
