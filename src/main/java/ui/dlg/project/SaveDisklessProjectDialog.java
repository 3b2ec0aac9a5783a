package ui.dlg.project;

import ui.PABaseTab;

/**
 * Offered when a command needs a project on disk but the open project is diskless (in memory
 * only): saving it under a name and location turns it into a regular project.
 */
@SuppressWarnings("serial")
public class SaveDisklessProjectDialog extends SaveProjectAsDialog {
  /**
   * Parented to the tab's top-level frame. Only the info text differs from Save Project As.
   */
  public SaveDisklessProjectDialog(PABaseTab baseTab) {
    super(baseTab.getTopLevelFrame(), baseTab);
  }

  @Override
  protected String getInfoText() {
    return "This command requires a project on disk, but the current project exists in memory only. "
        + "Save it to a project name and location to continue.";
  }
}
