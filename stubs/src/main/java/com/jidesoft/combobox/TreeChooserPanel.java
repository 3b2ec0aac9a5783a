// Stand-in for the outside grid library: a popup panel that chooses a node of a tree.
package com.jidesoft.combobox;

import java.awt.BorderLayout;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/** A popup panel with a tree; choosing a node makes it the selected object. */
public class TreeChooserPanel extends PopupPanel {
    private final JTree m_tree;
    private final JScrollPane m_scroll;
    private boolean m_updating;

    public TreeChooserPanel(TreeModel model) {
        m_tree = new JTree(model);
        m_scroll = new JScrollPane(m_tree);
        m_tree.addTreeSelectionListener(e -> {
            if (!m_updating && e.getNewLeadSelectionPath() != null) {
                setSelectedObject(e.getNewLeadSelectionPath().getLastPathComponent());
            }
        });
        add(m_scroll, BorderLayout.CENTER);
    }

    public JTree getTree() {
        return m_tree;
    }

    /** The rows shown before the popup scrolls. */
    public void setMaximumRowCount(int rows) {
        m_tree.setVisibleRowCount(rows);
        m_scroll.setPreferredSize(null);
    }

    @Override
    public void setSelectedObject(Object selectedObject) {
        m_updating = true;
        try {
            TreePath path = find(new TreePath(m_tree.getModel().getRoot()), selectedObject);
            if (path != null) {
                m_tree.setSelectionPath(path);
                m_tree.scrollPathToVisible(path);
            }
        } finally {
            m_updating = false;
        }
        super.setSelectedObject(selectedObject);
    }

    private TreePath find(TreePath parent, Object node) {
        Object last = parent.getLastPathComponent();
        if (last == null || node == null) {
            return null;
        }
        if (last.equals(node)) {
            return parent;
        }
        TreeModel m = m_tree.getModel();
        for (int i = 0; i < m.getChildCount(last); i++) {
            TreePath p = find(parent.pathByAddingChild(m.getChild(last, i)), node);
            if (p != null) {
                return p;
            }
        }
        return null;
    }
}
