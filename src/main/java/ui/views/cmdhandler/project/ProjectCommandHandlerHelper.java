/*
 * Base class for helper handlers that are never shown or run and whose run() does nothing.
 */
package ui.views.cmdhandler.project;

import ui.views.ProjectTab;

public abstract class ProjectCommandHandlerHelper
    extends ProjectCommandHandler{

  public ProjectCommandHandlerHelper(ProjectTab projTab) {
    super(projTab);
  }

  public boolean canRun() {
    return false;
  }

  public boolean canShow() {
    return false;
  }

  public void run() {

  }
}
