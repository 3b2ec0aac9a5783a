// Stand-in for the outside grid library: a combo box that chooses a node of a tree.
package com.jidesoft.combobox;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;

/** A combo box whose popup is a tree ({@link TreeChooserPanel}); the chosen node is the selected item. */
public class TreeComboBox extends ExComboBox {
    private TreeModel m_treeModel;

    public TreeComboBox() {
        this(new DefaultTreeModel(null));
    }

    public TreeComboBox(TreeModel model) {
        m_treeModel = model;
    }

    public TreeModel getTreeModel() {
        return m_treeModel;
    }

    public void setTreeModel(TreeModel model) {
        m_treeModel = model;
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
}
