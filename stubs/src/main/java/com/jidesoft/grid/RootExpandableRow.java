// Stand-in for the outside grid library: the invisible root row of a tree table model.
package com.jidesoft.grid;

/** The root of the row tree; it is not shown and links its rows to the model. */
public class RootExpandableRow extends AbstractExpandableRow {
    private TreeTableModel m_model;

    public RootExpandableRow() {
        setExpanded(true);
    }

    public RootExpandableRow(TreeTableModel model) {
        this();
        m_model = model;
    }

    public Object getValueAt(int columnIndex) {
        return null;
    }

    @Override
    public TreeTableModel getTreeTableModel() {
        return m_model != null ? m_model : super.getTreeTableModel();
    }
}
