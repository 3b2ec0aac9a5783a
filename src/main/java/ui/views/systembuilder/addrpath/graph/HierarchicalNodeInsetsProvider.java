/*
 * Gives every node the same group insets that GraphUtils uses when computing group node bounds.
 */
package ui.views.systembuilder.addrpath.graph;

import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.view.input.INodeInsetsProvider;

public class HierarchicalNodeInsetsProvider implements INodeInsetsProvider {

    @Override
    public InsetsD getInsets(INode iNode) {
        return GraphUtils.GROUP_NODE_INSETS;
    }
}
