// Stand-in for the outside graph library: the insets a group node keeps around its content.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.graph.INode;

/** Stand-in INodeInsetsProvider. */
public interface INodeInsetsProvider {
    InsetsD getInsets(INode node);
}
