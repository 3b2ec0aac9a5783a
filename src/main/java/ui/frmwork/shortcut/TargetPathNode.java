/*
 * Builds a tree of named shortcut-target nodes, each holding an optional action-map key, a
 * caption, a validity flag and an ordered list of children. Leaves show their caption and inner
 * nodes their name, and sorting follows that shown text.
 */
package ui.frmwork.shortcut;

import java.util.List;
import java.util.Vector;

public class TargetPathNode implements Comparable<TargetPathNode> {

    private String m_name;
    private String m_actionMapKey;
    private String m_caption;
    private boolean m_isValid;
    /**
     * Returned directly by getChildren, so callers can change it; addChild appends without
     * checking for duplicate names.
     */
    private List<TargetPathNode> m_children;

    public TargetPathNode(String name) {
        m_name = null;
        m_actionMapKey = null;
        m_caption = null;
        m_isValid = false;
        m_children = new Vector<>();
        m_name = name;
    }

    public void setActionMapKey(String actionMapKey) {
        m_actionMapKey = actionMapKey;
    }

    public void setCaption(String caption) {
        m_caption = caption;
    }

    public void setValidity(boolean isValid) {
        this.m_isValid = isValid;
    }

    public String getName() {
        return m_name;
    }

    public String getActionMapKey() {
        return m_actionMapKey;
    }

    public String getCaption() {
        return m_caption;
    }

    public boolean isValid() {
        return m_isValid;
    }

    public List<TargetPathNode> getChildren() {
        return m_children;
    }

    public void addChild(TargetPathNode child) {
        getChildren().add(child);
    }

    /**
     * Returns the first child whose name equals childName, a null name matching null, or null when
     * none matches.
     */
    public TargetPathNode findChild(String childName) {
        for (TargetPathNode child : getChildren()) {
            if (childName == null ? child.getName() == null : childName.equals(child.getName())) {
                return child;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // A leaf shows its caption, which may be null; a node with children shows its name.
        return getChildren().isEmpty() ? getCaption() : getName();
    }

    @Override
    public int compareTo(TargetPathNode o) {
        // Orders by displayed text; a leaf without a caption gives null here and makes the
        // comparison throw NullPointerException.
        return toString().compareTo(o.toString());
    }
}
