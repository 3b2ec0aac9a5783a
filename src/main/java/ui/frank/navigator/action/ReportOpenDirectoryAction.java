/*
 * Opens the folder that holds the file of a selected report holder. Nodes that are not holders, or
 * holders without a file, do nothing. Both the name and the description are fixed strings.
 */
package ui.frank.navigator.action;

import java.awt.event.MouseEvent;
import java.io.File;

import ui.frank.navigator.helper.FrankNavigatorNode;
import ui.frank.navigator.helper.FrankReportAction;
import ui.frank.navigator.helper.FrankReportHolderNode;
import ui.frank.util.FrankUtils;
import ui.utils.swing.tree.HXTree;

/**
 * Open the directory that contains the file of the selected report holder.
 */
@SuppressWarnings("serial")
public class ReportOpenDirectoryAction extends FrankReportAction {

  /**
   * Constructor.
   * 
   * @param e
   */
  public ReportOpenDirectoryAction(MouseEvent e, HXTree tree) {
    super(e, tree);
  }

  @Override
  public String getActionName() { 
    return "Show in Folder...";
  }

  @Override
  public String getDescription(FrankNavigatorNode node) {
    String tip = "Show in Folder";
    return "Show in folder";
  }

  @Override
  public void doAction(FrankNavigatorNode node) {
    // Only holder nodes are handled; any other node type is ignored.
    if (node instanceof FrankReportHolderNode) {
      File summaryFile = node.getFile();
      if (summaryFile != null) {
        // The containing directory comes from the file's parent path, e.g. a file at
        // /runs/a/summary.txt opens /runs/a.
        File dir = new File(summaryFile.getParent());
        FrankUtils.openDirectory(dir);
      }
    }
  }

}
