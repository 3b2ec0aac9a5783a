package ui.views.fileset.nodes;

import ui.data.Selectable;
import ui.utils.swing.tree.model.HTreeNode;

/**
 * 
 * base node for tree
 * 
 * 
 */
public class FileSetBaseNode extends HTreeNode {

    /**
     * Subclass as a FileSetBaseNode
     */
    public FileSetBaseNode(Selectable userObject) {
        super(userObject);
    }
    
    /**
     * By default a node's count is the sum over its children as computed by getSumCount.
     */
    public int getCount() {
        return getSumCount();
    }

    /**
     * 
     * @return The sum of children
     */
    protected int getSumCount() {
        int sum = 0;

        for (int i = 0;i < getChildCount(); ++i) {
            // Every child must be a FileSetBaseNode, or the cast fails.
            FileSetBaseNode node = (FileSetBaseNode)getChildAt(i);
            // Composite file folder and file types
            if (node instanceof CompositeFolderNode) {
                ++sum;
            } else {
                // like Source Files
                if (node instanceof DGNode) {
                    ++sum;
                } else {
                    sum += node.getCount();
                }
            }
            
        }
        return sum;
    }

}
