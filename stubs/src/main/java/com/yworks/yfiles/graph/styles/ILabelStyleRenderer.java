// Stand-in for the outside graph library: paints, hit-tests and measures labels for a label style.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.ILookup;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.view.IBoundsProvider;
import com.yworks.yfiles.view.IVisualCreator;
import com.yworks.yfiles.view.input.IHitTestable;
import com.yworks.yfiles.view.input.IMarqueeTestable;

/** Stand-in ILabelStyleRenderer: each getter binds the renderer to the item and style given. */
public interface ILabelStyleRenderer {
    IVisualCreator getVisualCreator(ILabel item, ILabelStyle style);

    IHitTestable getHitTestable(ILabel item, ILabelStyle style);

    IBoundsProvider getBoundsProvider(ILabel item, ILabelStyle style);

    IMarqueeTestable getMarqueeTestable(ILabel item, ILabelStyle style);

    ILookup getContext(ILabel item, ILabelStyle style);

    /** The size the label needs for its text. */
    SizeD getPreferredSize(ILabel label, ILabelStyle style);
}
