/*
 * Adapts the flat Model to a Swing tree model: parent-child links come from each ObjectWrapper's
 * own children, while the package-private internal methods expose index lookup, wrapper-at-index
 * and size for BigTreeLayoutCache. updateTree announces a structure change from the root so views
 * rebuild their layout.
 */
package ui.data.gutils;

import com.jidesoft.tree.AbstractTreeModel;

import javax.swing.tree.TreePath;

public class BigTreeModel extends AbstractTreeModel {

    private Model m_model;

    public BigTreeModel(Model model) {
        m_model = model;
    }

    @Override
    public Object getRoot() {
        // An empty model has no root; otherwise the root is the wrapper at flat index 0, which the
        // layout cache also assumes.
        return m_model.empty() ? null : m_model.getWrapperAt(0);
    }

    @Override
    public Object getChild(Object parent, int index) {
        return ((ObjectWrapper)parent).getChildren().get(index);
    }

    @Override
    public int getChildCount(Object parent) {
        return ((ObjectWrapper)parent).getChildren().size();
    }

    @Override
    public boolean isLeaf(Object node) {
        return ((ObjectWrapper)node).getChildren().empty();
    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
        return ((ObjectWrapper)parent).getChildren().indexOf((ObjectWrapper)child);
    }

    public void updateTree() {
        fireTreeStructureChanged(this, getRoot() != null ? new TreePath(getRoot()) : null);
    }

    int internalIndexOf(ObjectWrapper o) {
        return m_model.indexOf(o);
    }
    
    ObjectWrapper internalGetWrapperAt(int index) {
        return m_model.getWrapperAt(index);
    }
    
    int internalRowCount() {
        return m_model.size();
    }
}
