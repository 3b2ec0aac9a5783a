package ui.utils.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a {@link Tree}: its data and its child nodes.
 */
public class HTreeNode<T> {

    private final T m_data;
    private final List<HTreeNode<T>> m_children = new ArrayList<HTreeNode<T>>();

    /** A node without data (such as a root that only groups its children). */
    public HTreeNode() {
        // The data stays null.
        this(null);
    }

    public HTreeNode(T data) {
        m_data = data;
    }

    /**
     * Children stay in the order added; null and duplicates are not refused.
     */
    public void addChild(HTreeNode<T> child) {
        m_children.add(child);
    }
}
