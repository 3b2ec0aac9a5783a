/*
 * A plain SimpleNode whose tag is set once at construction.
 */
package ui.utils.yfiles.graph;

import com.yworks.yfiles.graph.SimpleNode;

public class HSimpleNode extends SimpleNode {

    public HSimpleNode(Object tag) {
        setTag(tag);
    }
}
