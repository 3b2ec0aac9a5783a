package ui.views.fileset.nodes;

import ui.data.common.HFolder;

/**
 * 
 * node for syntax error type
 * 
 * 
 */
public class SyntaxErrorNode extends FileSetBaseNode {

    public SyntaxErrorNode(HFolder userObject) {
        super(userObject);
    }
}
