/*
 * Find in Files in replace mode: it sets the replace flag and title, then runs the parent's dialog
 * flow.
 */
package ui.views.cmdhandler.edit;

import java.awt.event.ActionEvent;

import ui.views.ProjectTab;

public class EditFindAndReplaceAll extends EditFindInFiles
{

  public EditFindAndReplaceAll(ProjectTab tab)
  {
    this(tab, null);
  }

  public EditFindAndReplaceAll(ProjectTab tab, ActionEvent e)
  {
    super(tab, e);
  }

  @Override
  public boolean canRun()
  {
    // Replacing edits files, so a read-only project disables the command.
    return super.canRun() && !m_project.isReadOnly();
  }

  @Override
  protected void run()
  {
    // Both setters must run before super.run, which reads the flag and title when it builds the
    // dialog.
    setReplace(true);
    setTitle("Replace in Files");
    super.run();
  }

  @Override
  public boolean requiresTcl()
  {
    return true;
  }

}
