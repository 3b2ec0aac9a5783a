/*
 * Base class for handlers tied to a ProjectTab. It gives them the tab's project and the objects
 * currently selected in the base tab.
 */
package ui.views.cmdhandler.project;

import java.util.Collection;

import ui.data.Selectable;
import ui.project.Project;
import ui.views.ProjectTab;
import ui.views.cmdhandler.BaseCommandHandler;

public abstract class ProjectCommandHandler
    extends BaseCommandHandler {
  public ProjectCommandHandler(ProjectTab projTab) {
    super(projTab);
  }
  
  public Project getProject() {
    // Checked only when assertions are enabled. Otherwise a null tab throws NullPointerException
    // on the next line.
    assert getProjectTab() != null;
    return getProjectTab().getProject();
  }

  protected Collection<? extends Selectable> getSelectables() {
    return getBaseTab().getSelection().getAllSelectedObjects();
  }
}
