/*
 * Navigation tree for timing reports; its cell renderer colors failing sections red and gives
 * missing sections a warning icon.
 */
package ui.views.timing;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;

import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.swing.navigablereport.ReportNavigationTree;
import ui.utils.swing.navigablereport.ReportNavigationTreeCellRenderer;
import ui.utils.swing.navigablereport.ReportNavigationTreeModel;
import ui.utils.swing.tree.HTreeUtils;

public class TimingReportNavigationTree extends ReportNavigationTree {

  public TimingReportNavigationTree (
    NavigableTimingReportTab resTab,
    ReportNavigationTreeModel treeModel,
    HResource resource) {

    super(resTab, treeModel, resource);
 }

 /**
  * The constructor accepts only a NavigableTimingReportTab, which is why this cast of the
  * inherited tab field is expected to hold.
  */
 public NavigableTimingReportTab getTimingReportTab () {
  return (NavigableTimingReportTab) m_reportTab;
}

@Override
protected HTreeUtils.CellRenderer createTreeCellRenderer() {
  return new ReportNavigationTreeCellRenderer () {
    @Override
    public Component getTreeCellRendererComponent(
      JTree tree, Object value,
      boolean selected, boolean expanded, boolean leaf, int row,
      boolean hasFocus) {

      // The base renderer sets text, icon and colors first; the code below only overrides them.
      super.getTreeCellRendererComponent(tree, value, selected, expanded,
      leaf, row, hasFocus);

      // Assumes every model node is a TimingReportNavigationTreeNode; any other node type throws
      // ClassCastException.
      TimingReportNavigationTreeNode theNode = (TimingReportNavigationTreeNode) value;

      if (theNode != null) {
        // Failing wins: a node that is both failing and missing gets red text but keeps its normal
        // icon.
        if (theNode.isFailing()) {
          setForeground(Color.red);
        } else if (theNode.isMissing()) {
          setIcon(HIcon.WARNING.getSmallIcon());
        }
      }

      return this;
    }
  };
}

}
