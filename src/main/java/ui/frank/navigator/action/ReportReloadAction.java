/*
 * Reloads the selected node when it reports that it needs a reload, and is enabled only in that
 * case. A resource is attached after construction, and the name and description are both "Reload".
 */
package ui.frank.navigator.action;

import java.awt.event.MouseEvent;

import ui.frank.frmwork.resource.FrankResource;
import ui.frank.navigator.helper.FrankNavigatorNode;
import ui.frank.navigator.helper.FrankReportAction;
import ui.utils.swing.tree.HXTree;

/**
 * Reload reports that need to be refreshed.
 */
@SuppressWarnings("serial")
public class ReportReloadAction extends FrankReportAction {

  /**
   * Constructor.
   * 
   */
  public ReportReloadAction(MouseEvent e, HXTree tree) {
    super(e, tree);
    // Set after super so the base action has been built before the resource is attached.
    setResource(FrankResource.ReportReloadAction_RELOAD);
  }

  @Override
  public String getActionName() { 
    String tip = "Reload";
    return "Reload";
  }

  @Override
  public String getDescription(FrankNavigatorNode node) {
    return getActionName();
  }

  @Override
  public void doAction(FrankNavigatorNode node) {
    // Checked again at run time, so a node that no longer needs reloading is left untouched.
    if (node.needsReload()) {
      node.reload();
    }
  }

  @Override
  public boolean isEnabled() {
    FrankNavigatorNode node = getNode();
    if (node == null) {
      return false;
    }
    // Enablement follows needsReload directly; a null node disables the action.
    return node.needsReload();
  }

}
