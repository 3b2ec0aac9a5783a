package ui.utils.swing.combobox;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import com.jidesoft.combobox.TreeComboBox;

import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.swing.HComponentIconDecor;

/**
 * A combo box that chooses a node of a tree, named by its resource. Items can be selected
 * quietly (without action events).
 */
public class HTreeComboBox extends TreeComboBox {

    /** Icon decoration of the field (set by subclasses that show one). */
    protected HComponentIconDecor m_decor;

    /**
     * A separate JTree over the same model as the combo box. setTreeModel keeps the two in step.
     */
    private final JTree m_tree;
    private boolean m_isQuiet;

    public HTreeComboBox(HResource resource) {
        this(new DefaultTreeModel(null), resource);
    }

    public HTreeComboBox(TreeModel model, HResource resource) {
        super(model);
        m_tree = new JTree(model);
        // A name that is already set is kept. Only an empty name takes the resource's enum name.
        if (resource != null && !Strings.isValid(getName())) {
            setName(resource.getEnumName());
        }
    }

    @Override
    public void setTreeModel(TreeModel model) {
        super.setTreeModel(model);
        // The field is still null while the super constructor runs, if that calls this override.
        // The constructor then builds m_tree on the same model.
        if (m_tree != null) {
            m_tree.setModel(model);
        }
    }

    /** A tree over the combo box's tree model (for finding nodes). */
    public JTree getTree() {
        return m_tree;
    }

    /** Selects the item (the last node of a path); with no action event unless asked. */
    public void setSelectedItem(Object item, boolean fireEvent) {
        Object node = (item instanceof TreePath) ? ((TreePath) item).getLastPathComponent() : item;
        // fireActionEvent reads the flag during the selection. The finally resets it, so a throw
        // cannot leave the box without action events.
        m_isQuiet = !fireEvent;
        try {
            setSelectedItem(node);
        } finally {
            m_isQuiet = false;
        }
    }

    @Override
    protected void fireActionEvent() {
        if (!m_isQuiet) {
            super.fireActionEvent();
        }
    }
}
