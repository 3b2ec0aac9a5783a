// Stand-in for the outside graph library: paints, hit-tests and measures nodes for a node style.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.graph.ILookup;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.view.IBoundsProvider;
import com.yworks.yfiles.view.IVisualCreator;
import com.yworks.yfiles.view.input.IHitTestable;
import com.yworks.yfiles.view.input.IMarqueeTestable;

/** Stand-in INodeStyleRenderer: each getter binds the renderer to the item and style given. */
public interface INodeStyleRenderer {
    IVisualCreator getVisualCreator(INode item, INodeStyle style);

    IHitTestable getHitTestable(INode item, INodeStyle style);

    IBoundsProvider getBoundsProvider(INode item, INodeStyle style);

    IMarqueeTestable getMarqueeTestable(INode item, INodeStyle style);

    ILookup getContext(INode item, INodeStyle style);
}
