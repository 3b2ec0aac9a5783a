/*
 * Draws report-strategy tree nodes. Report config and report spec nodes get the report icon, and
 * every other node gets none. A spec label with a parenthesized part is rewritten as HTML so that
 * part shows in gray.
 */
package ui.dlg.experiment;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import ui.data.experiment.ExpReportConfig;
import ui.data.experiment.ExpReportSpec;
import ui.icon.HIcon;

public class ReportsStrategyTreeRenderer extends DefaultTreeCellRenderer {

   @Override
   public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
      // The superclass call sets the label text first, which getText then reads.
      super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
      Object obj = node.getUserObject();
      Icon icon = null;
      if (obj instanceof ExpReportConfig || obj instanceof ExpReportSpec) {
         icon = HIcon.REPORT_OBJECT.getSmallIcon();
         if (obj instanceof ExpReportSpec) {
            String sText = getText();
            int idx0 = sText.indexOf('(');
            int idx1 = sText.indexOf(')');
            // For example, "timing (setup)" gives idx0=7 and idx1=13, so "timing " stays plain and
            // "(setup)" turns gray. A label that starts with '(' stays plain because idx0 is 0.
            if ((idx0 > 0) && (idx1 > 0) && (idx1 > idx0)) {
               String s0 = sText.substring(0, idx0);
               String s1 = sText.substring(idx0);
               setText(String.format("<html>%s<font color=gray>%s</font></html>", s0, s1));
            }
         }
      }
      // A null icon clears any icon left on this reused renderer from an earlier node.
      setIcon(icon);
      return this;
   }
}
