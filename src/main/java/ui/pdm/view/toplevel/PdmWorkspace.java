package ui.pdm.view.toplevel;

import ui.views.ProjectTab;
import ui.views.workspace.ProjectWorkspace;

/**
 * Main workspace of the power design tool. It shows the PDM top view, which the PDM utilities add
 * when a project is opened and remove when it is closed.
 */
public class PdmWorkspace extends ProjectWorkspace {

  public PdmWorkspace(ProjectTab projTab) {
    super(projTab);
  }

  @Override
  protected String generateWorkspaceName() {
    // Every PDM workspace gets this one fixed name.
    return "MainWorkspace";
  }
}
