// Stand-in for the outside graph library: paints, hit-tests and measures edges for a edge style.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.graph.ILookup;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.view.IBoundsProvider;
import com.yworks.yfiles.view.IVisualCreator;
import com.yworks.yfiles.view.input.IHitTestable;
import com.yworks.yfiles.view.input.IMarqueeTestable;

/** Stand-in IEdgeStyleRenderer: each getter binds the renderer to the item and style given. */
public interface IEdgeStyleRenderer {
    IVisualCreator getVisualCreator(IEdge item, IEdgeStyle style);

    IHitTestable getHitTestable(IEdge item, IEdgeStyle style);

    IBoundsProvider getBoundsProvider(IEdge item, IEdgeStyle style);

    IMarqueeTestable getMarqueeTestable(IEdge item, IEdgeStyle style);

    ILookup getContext(IEdge item, IEdgeStyle style);
}
