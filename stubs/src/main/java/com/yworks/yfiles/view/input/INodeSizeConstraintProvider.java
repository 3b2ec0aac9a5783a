// Stand-in for the outside graph library: size limits of a node.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.INode;

/** Stand-in INodeSizeConstraintProvider. */
public interface INodeSizeConstraintProvider {
    SizeD getMinimumSize(INode node);

    SizeD getMaximumSize(INode node);

    RectD getMinimumEnclosedArea(INode node);
}
