package ui.utils.jide.table;

/**
 * Row of a hierarchical table (see {@link HHierarchicalTableModel}): a tree table row that knows
 * its model.
 */
public abstract class HTableRow extends HTreeTableRow<HTableRow> {

    /** The hierarchical model of the row (it stands for the tree table model of HTreeTableRow). */
    protected HHierarchicalTableModel<? extends HTableRow> m_model;

    /**
     * m_model stays null with this constructor.
     */
    public HTableRow() {
        super();
    }

    public HTableRow(HHierarchicalTableModel<? extends HTableRow> model) {
        super();
        m_model = model;
    }
}
