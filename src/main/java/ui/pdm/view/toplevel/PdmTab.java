package ui.pdm.view.toplevel;

import ui.MainWindow;
import ui.project.Design;
import ui.project.Project;
import ui.views.ProjectTab;

/**
 * Project tab of the power design tool; its workspace is a {@link PdmWorkspace}, which holds the
 * PDM top view.
 */
public class PdmTab extends ProjectTab {

  public PdmTab(MainWindow mw, Project p, Design d) {
    super(mw, p, d);
  }

  @Override
  protected PdmWorkspace createWorkspace() {
    return new PdmWorkspace(this);
  }

  public PdmWorkspace getWorkspace() {
    // createWorkspace returns a PdmWorkspace; this cast relies on m_workspace coming from it.
    return (PdmWorkspace) m_workspace;
  }
}
