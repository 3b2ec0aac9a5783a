/*
 * Renders each node of the bank-selection tree according to the kind of object it holds. Bank
 * nodes show the bank name followed by its bank type in parentheses, looked up through the
 * floorplan's device package, with the unused-bank icon. Chip nodes show the chip name with the
 * SLR icon, and column nodes show no icon. Every node then has its parenthesized text turned gray.
 */
package ui.dlg.mig;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import ui.data.Floorplan;
import ui.data.device.chip.Chip;
import ui.data.device.io.IOBank;
import ui.data.device.pkge.DevicePackage;
import ui.icon.HIcon;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.tree.HTreeUtils;

/**
 * 
 * Customize individual nodes on the tree.
 * 
 */
public class MIGIOBankSelTreeRenderer extends HTreeUtils.CellRenderer
{
    /**
     * Supplies the device package used to look up each bank's type on every render of a bank node.
     */
    private final Floorplan m_floorplan;

    public MIGIOBankSelTreeRenderer(final Floorplan floorplan)
    {
        m_floorplan = floorplan;
    }

    @Override
    protected void customizeStyledLabel(final JTree tree, final Object value, final boolean sel, final boolean expanded,
            final boolean leaf, final int row, final boolean hasFocus)
    {
        // The base styling runs first so that the text and icons set below replace it.
        super.customizeStyledLabel(tree, value, sel, expanded, leaf, row, hasFocus);

        final DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
        if (MIGIOBankSelCheckboxTree.isBankNode(node))
        {
            final IOBank bank = (IOBank) node.getUserObject();
            final DevicePackage devPack = m_floorplan.getDevicePackage();
            final StringBuilder builder = new StringBuilder(bank.getName());
            // Builds "name (type)"; the parentheses matter because the last step grays exactly
            // that part.
            builder
                    .append(" (")
                    .append(devPack.getDisplayValue(m_floorplan, bank, DevicePackage.AttributeType.BANK_TYPE))
                    .append(")");
            setText(builder.toString());
            setIcon(HIcon.UNUSED_IOBANK.getIcon());
            setDisabledIcon(HIcon.UNUSED_IOBANK.getDisabledIcon());
        }
        else if (MIGIOBankSelCheckboxTree.isChipNode(node))
        {
            setIcon(HIcon.SLR.getIcon());
            setDisabledIcon(HIcon.SLR.getDisabledIcon());
            final Chip chip = (Chip) node.getUserObject();
            setText(chip.getName());
        }
        else if (MIGIOBankSelCheckboxTree.isColumnNode(node))
        {
            // Column nodes keep the text the base renderer gave them and show no icon, enabled or
            // disabled.
            setIcon(null);
            setDisabledIcon(null);
        }

        // set foreground of all text in parens to gray
        SwingUtils.setTextInParensGray(this);
    }
}
