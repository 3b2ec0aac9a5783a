/*
 * Draws PDM navigation nodes with an optional suffix and an icon chosen by severity. INFO, WARNING
 * and ERROR get their own icons, while NONE uses an icon picked by section name. A node that ends
 * up with no icon gets a small dummy icon. Values that are not PDM nodes keep whatever the base
 * renderer set.
 */
package ui.pdm.view.navigationtree;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;

import ui.icon.HIcon;
import ui.utils.Strings;
import ui.utils.swing.navigablereport.ReportNavigationTreeCellRenderer;

public class PdmNavigationTreeCellRenderer extends ReportNavigationTreeCellRenderer {
    
    @Override
    public Component getTreeCellRendererComponent(final JTree tree,
                                                  final Object value, final boolean selected, final boolean expanded,
                                                  final boolean leaf, final int row, final boolean hasFocus) {

        // Lets the base renderer set up this component; its return value is not needed because
        // this method returns the component itself.
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

        if (value instanceof PdmNavigationTreeNode treeNode) {

            if (treeNode.getSuffix() != null) {
                // For text "Summary" and suffix "(3)", an unselected row shows "<html>Summary<span
                // style=\"color:gray\"> (3)</span></html>" and a selected row shows "Summary (3)".
                if (!selected) {
                    setText("<html>" + value + "<span style=\"color:gray\"> " + treeNode.getSuffix() + "</span></html>");
                } else {
                    setText(value + " " + treeNode.getSuffix());
                }
            } else {
                // Without a suffix, the text is still wrapped in html tags.
                setText("<html>" + value + "</html>");
            }
            
            Icon icon = null;

            // A null severity skips the switch, so the node gets the dummy icon.
            if (treeNode.getSeverity() != null) {
                switch (treeNode.getSeverity()) {
                    case NONE:
                        icon = _getIcon(treeNode);
                        break;
                    case INFO :
                        icon = HIcon.PDM_INFO.getIcon();
                        break;
                    case WARNING:
                        icon = HIcon.PDM_WARNING.getIcon();
                        break;
                    case ERROR:
                        icon = HIcon.PDM_ERROR.getIcon();
                        break;
                    default:
                        break;
                }
            }

            if (icon == null) {
                icon = HIcon.getDummyIcon(HIcon.getSmallSize());
            }

            try {
                setIcon(icon);
            } catch (final Exception e) {
            }
        }

        return this;
    }
    
    /**
     * Maps the four known section names to their icons. A null node, an invalid name or any other
     * name gives null, which the caller replaces with the dummy icon.
     */
    private Icon _getIcon(final PdmNavigationTreeNode treeNode) {
        if (treeNode == null) return null;
        final String sectionName = treeNode.getSectionName();
        if (!Strings.isValid(sectionName)) return null;

        return switch (sectionName) {
            case "SUMMARY"           -> HIcon.PDM_SUMMARY.getIcon();
            case "ESTIMATION"        -> HIcon.PDM_ESTIMATION.getIcon();
            case "POWER_DESIGN"      -> HIcon.PDM_POWER_DESIGN.getIcon();
            case "POWER_MANAGEMENT"  -> HIcon.PDM_POWER_MANAGEMENT.getIcon();
            default                  -> null;
        };
    }

}
