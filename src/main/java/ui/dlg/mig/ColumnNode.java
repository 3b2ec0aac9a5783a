package ui.dlg.mig;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 
 * DefaultMutableTreeNode for Byte Lanes objects
 * 
 */
public class ColumnNode extends DefaultMutableTreeNode
{
    /**
     * Constructor
     * 
     * @param column
     *            column name
     */
    public ColumnNode(final String column)
    {
        // The column is told apart by node class only, since its user object is a plain String.
        super(column);

    }

}
