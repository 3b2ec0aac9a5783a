package ui.dlg.mig;

import javax.swing.tree.DefaultMutableTreeNode;

import ui.data.device.chip.Chip;

/**
 * DefaultMutableTreeNode for chip objects
 */
public class ChipNode extends DefaultMutableTreeNode
{
    /**
     * Constructor
     * 
     * @param chip
     *            chip
     */
    public ChipNode(final Chip chip)
    {
        // The chip becomes the user object, so isChipNode recognizes this node by its instanceof
        // test.
        super(chip);
    }
}
