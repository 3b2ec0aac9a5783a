// Stand-in for the outside grid library: a combo box that chooses a node of a tree.
package com.jidesoft.combobox;

import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/** A combo box whose popup is a tree ({@link TreeChooserPanel}); the chosen node is the selected item. */
public class TreeComboBox extends ExComboBox {
    private TreeModel m_treeModel;
    private boolean m_clearSelectionOnListDataChanged;
    /** Clears the selection on a change of the tree when asked to. */
    private final TreeModelListener m_modelListener = new TreeModelListener() {
        public void treeNodesChanged(TreeModelEvent e) { changed(); }
        public void treeNodesInserted(TreeModelEvent e) { changed(); }
        public void treeNodesRemoved(TreeModelEvent e) { changed(); }
        public void treeStructureChanged(TreeModelEvent e) { changed(); }
        private void changed() { if (m_clearSelectionOnListDataChanged) setSelectedItem(null); }
    };

    public TreeComboBox() {
        this(new DefaultTreeModel(null));
    }

    public TreeComboBox(TreeModel model) {
        setTreeModel(model);
    }

    public TreeModel getTreeModel() {
        return m_treeModel;
    }

    public void setTreeModel(TreeModel model) {
        if (m_treeModel != null) {
            m_treeModel.removeTreeModelListener(m_modelListener);
        }
        m_treeModel = model;
        if (model != null) {
            model.addTreeModelListener(m_modelListener);
        }
    }

    /** Whether a change of the tree clears the selected item. */
    public void setClearSelectionOnListDataChanged(boolean b) {
        m_clearSelectionOnListDataChanged = b;
    }

    @Override
    public PopupPanel createPopupComponent() {
        TreeChooserPanel panel = new TreeChooserPanel(m_treeModel);
        setupTree(panel.getTree());
        return panel;
    }

    /** Sets up the tree of the popup: its renderer. */
    protected void setupTree(JTree tree) {
        tree.setCellRenderer(getCellRenderer());
    }

    /** @return the renderer of the tree nodes */
    public TreeCellRenderer getCellRenderer() {
        return new DefaultTreeCellRenderer();
    }

    /** Shows an item (a node, or a path to one) by the text of {@link #convertElementToString}. */
    @Override
    public void customizeRendererComponent(java.awt.Component rendererComponent, Object value, int index,
                                           boolean isSelected, boolean cellHasFocus) {
        if (rendererComponent instanceof javax.swing.JLabel) {
            ((javax.swing.JLabel) rendererComponent).setText(convertElementToString(value));
        }
    }

    /** @return the text of an item: its last node's text */
    protected String convertElementToString(Object element) {
        Object node = (element instanceof TreePath) ? ((TreePath) element).getLastPathComponent() : element;
        return (node == null) ? "" : node.toString();
    }
}
