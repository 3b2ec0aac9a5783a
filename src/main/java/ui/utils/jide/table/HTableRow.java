package ui.utils.jide.table;

/**
 * Row of a hierarchical table (see {@link HHierarchicalTableModel}): a tree table row that knows
 * its model.
 */
public abstract class HTableRow extends HTreeTableRow<HTableRow> {

    protected HHierarchicalTableModel<? extends HTableRow> m_hierarchicalModel;

    public HTableRow() {
        super();
    }

    public HTableRow(HHierarchicalTableModel<? extends HTableRow> model) {
        super();
        m_hierarchicalModel = model;
    }
}
