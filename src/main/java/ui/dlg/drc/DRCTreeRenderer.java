/*
 * Draws the nodes of the rule check tree. A rule node returns a separate label whose text shows
 * the rule's name as a hyperlink, and the tree's mouse handler reads that text to find where the
 * link sits. Rule deck nodes get a deck icon. Other group nodes show how many rules lie below them
 * in parentheses, and text in parentheses is grayed.
 */
package ui.dlg.drc;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import ui.data.drc.VioSpec;
import ui.icon.HIcon;
import ui.resource.PAResourceAtoD;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HFocusableLabel;
import ui.utils.swing.tree.HTreeUtils;

class DRCTreeRenderer extends HTreeUtils.CellRenderer {

    /**
     * The same label is returned for every rule node, so its text is replaced each time a row is
     * drawn.
     */
    private final HFocusableLabel m_focusableLabel;

    public DRCTreeRenderer() {
        String tip = "Focusable Label";
        m_focusableLabel = new HFocusableLabel("", PAResourceAtoD.DRCTreeRenderer_FOCUSABLE_LABEL);
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row,
        boolean hasFocus) {
        // Selection and focus are passed as false, so no row is drawn highlighted.
        super.getTreeCellRendererComponent(tree, value, false, expanded, leaf, row, false);
        // The icon is cleared first because this renderer is reused for every row; otherwise a
        // deck icon would carry over to the next one.
        setIcon(null);

        DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
        if (DRCCheckboxTree.isDrcRule(node)) {
            VioSpec rule = (VioSpec) node.getUserObject();
            String url = HtmlUtils.createHyperLink(rule.getName(), rule.getName());
            String msg = rule.getFullName() + " (";
            msg += url + ")";
            m_focusableLabel.setText(msg);
            return m_focusableLabel;
        } else if (node instanceof DRCRuleDeckNode) {
            setIcon(HIcon.RULE_DECK.getSmallIcon());
            setOpaque(false);
        }
        return this;
    }

    @Override
    protected void customizeStyledLabel(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row,
        boolean hasFocus) {
        super.customizeStyledLabel(tree, value, sel, expanded, leaf, row, hasFocus);

        DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
        if (DRCCheckboxTree.isDrcRule(node)) {
            VioSpec rule = (VioSpec) node.getUserObject();
            setText(rule.getFullName() + " (" + rule.getName() + ")");
        } else if (!(node instanceof DRCRuleDeckNode)) {
            // A DRCBaseNode group counts the leaves below it, e.g. subgroups holding 3 and 2 rules
            // give "Name (5)". A count of zero, or -1 from another tree type, adds nothing.
            int count = getChildSpecCount(tree, node);
            if (count > 0) {
                String str = getText() + " (" + count + ")";
                setText(str);
            }
        }
        SwingUtils.setTextInParensGray(this);
    }

    private int getChildSpecCount(JTree tree, DefaultMutableTreeNode node) {
        if (tree instanceof DRCCheckboxTree) {
            if (node instanceof DRCBaseNode) {
                return ((DRCBaseNode) node).getCount();

            } else {
                // Nodes that are not DRCBaseNode count only their direct children.
                return node.getChildCount();
            }
        }
        return -1;
    }
}
