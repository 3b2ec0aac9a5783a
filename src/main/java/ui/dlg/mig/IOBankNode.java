package ui.dlg.mig;

import javax.swing.tree.DefaultMutableTreeNode;

import ui.data.device.io.IOBank;

/**
 * DefaultMutableTreeNode for IOBank objects
 */
public class IOBankNode extends DefaultMutableTreeNode
{
    /**
     * Constructor
     * 
     * @param bank
     *            IOBank
     */
    public IOBankNode(final IOBank bank)
    {
        // The bank becomes the user object, which isBankNode and getEnabledBanks cast back to
        // IOBank.
        super(bank);
    }
}
