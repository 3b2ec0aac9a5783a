package ui.utils.tree;

/**
 * A tree of {@link HTreeNode}s, known by its root.
 */
public class Tree<T> {

    /**
     * Null until setRootElement is called.
     */
    private HTreeNode<T> m_root;

    public void setRootElement(HTreeNode<T> root) {
        m_root = root;
    }
}
