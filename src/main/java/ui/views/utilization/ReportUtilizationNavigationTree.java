/*
 * Navigation tree for utilization reports. Its cell renderer adds a grey percentage suffix to
 * nodes that have availability data, and colours nodes over 100% red.
 */
package ui.views.utilization;

import com.jidesoft.swing.StyleRange;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTree;

import ui.frmwork.resource.HResource;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.ReportNavigationTree;
import ui.utils.swing.navigablereport.ReportNavigationTreeCellRenderer;
import ui.utils.swing.navigablereport.ReportNavigationTreeModel;
import ui.utils.swing.tree.HTreeUtils;
import ui.views.estimation.EstimationUtils;

public class ReportUtilizationNavigationTree extends ReportNavigationTree
{
  public ReportUtilizationNavigationTree(NavigableReportTab resTab, ReportNavigationTreeModel treeModel, HResource resources)
  {
    super(resTab, treeModel, resources);
  }

  @Override
  protected HTreeUtils.CellRenderer createTreeCellRenderer()
  {
    return new ReportUtilizationNavigationCellRenderer();
  }

  private static class ReportUtilizationNavigationCellRenderer extends ReportNavigationTreeCellRenderer
  {
    @Override
    public Component getTreeCellRendererComponent(
            JTree tree, Object value,
            boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus)
    {
      super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

      if (value instanceof ReportUtilNavigationNode)
      {
        ReportUtilNavigationNode node = (ReportUtilNavigationNode)value;

        // getPercentUsed is a fraction, so a value of 0.5 becomes 50; a fraction of -0.01 or above
        // passes the next test.
        float percentUsed = node.getPercentUsed() * 100.0f;
        if (percentUsed > -1)
        {
          // The label gets a percentage only when the available count is known, that is, not -1.
          if(node.getAvailable() > -1)
          {
            customizeEstimateLabel(node, selected);
          }

          // For example, a fraction of 1.2 becomes 120 and the node is drawn red.
          if(percentUsed > 100.0f)
          {
            setForeground(Color.red);
          }
        }
      }

      return this;
    }

    private void customizeEstimateLabel(ReportUtilNavigationNode value, boolean selected)
    {
      Float floatValue = value.getPercentUsed();
      String percent = EstimationUtils.getRatioString(floatValue*100.0f, false);

      String name = value.toString();

      String text = name;
      // Nodes that sit directly under the root show only their name, with no percentage.
      if (value.getParent().getParent() != null)
        text += " " +  "(" + percent + "%)";

      // For "LUT (50%)" the style range starts at index 4 and greys out "(50%)"; an index of -1 or
      // 0 adds no style.
      int startIndex = text.indexOf("(");
      if (startIndex > 0)
        addStyleRange(new StyleRange(startIndex, text.length() - startIndex, Font.PLAIN, Color.gray));

      setText(text);
    }
  }
}
