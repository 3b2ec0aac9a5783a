// Stand-in for the outside graph library: a node with a layout rectangle and a style.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.graph.styles.INodeStyle;

/** Stand-in INode. */
public interface INode extends IPortOwner, ILabelOwner {
    IRectangle getLayout();

    INodeStyle getStyle();
}
