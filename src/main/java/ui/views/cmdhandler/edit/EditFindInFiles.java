/*
 * Opens the project-wide find dialog over every file in the workspace, in find or replace mode.
 * Callers may change the title and replace flag before run; run reads both when it builds a
 * PAFindAndReplace and its dialog. The optional triggering event picks the code editor that the
 * search starts from.
 */
package ui.views.cmdhandler.edit;

import com.jidesoft.editor.CodeEditor;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import ui.MainWindow;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.workspace.texteditor.HCodeEditor;
import ui.views.workspace.texteditor.find.FindAndReplaceAllDialog;
import ui.views.workspace.texteditor.find.FindInAllFilesTarget;
import ui.views.workspace.texteditor.find.PAFindAndReplace;

public class EditFindInFiles extends ProjectCommandHandler
{

  /**
   * Dialog title, set to "Find in Files" by default and overridable through setTitle.
   */
  private String m_title;
  /**
   * Passed into PAFindAndReplace and also read by requiresTcl.
   */
  private boolean m_replace;
  /**
   * May be null when the one-argument constructor is used; it is only handed to
   * HCodeEditor.getCodeEditor.
   */
  private ActionEvent m_triggerEvent;

  public EditFindInFiles(ProjectTab tab)
  {
    this(tab, null);
  }

  public EditFindInFiles(ProjectTab tab, ActionEvent e)
  {
    super(tab);

    m_title = "Find in Files";
    m_replace = false;
    m_triggerEvent = e;
  }

  public void setTitle(String title)
  {
    m_title = title;
  }

  public void setReplace(boolean replace)
  {
    m_replace = replace;
  }

  @Override
  public String getHandlerName()
  {
    return this.getClass().getName();
  }

  @Override
  protected boolean canRun()
  {
    return true;
  }

  @Override
  protected void run()
  {
    // With no sources there is nothing to search, so a warning is shown and no dialog is built.
    if (!m_project.hasSources())
    {
      HOptionPane.showMessageDialog(m_mainWindow,
                                    "There are no files in the project",
                                    "Find in Files",
                                    JOptionPane.WARNING_MESSAGE);
      return;
    }
    PAFindAndReplace findAndReplace = new PAFindAndReplace();
    findAndReplace.setReplace(m_replace);
    MainWindow mainWindow = m_projTab.getMainWindow();
    // The current cursor is saved so the wait cursor covers only the building of the dialog and is
    // restored before it is shown.
    Cursor cursor = mainWindow.getCursor();
    mainWindow.setCursor(SwingUtils.WAIT_CURSOR);
    CodeEditor codeEditorTrigger = HCodeEditor.getCodeEditor(m_triggerEvent);
    FindInAllFilesTarget target =
      new FindInAllFilesTarget(codeEditorTrigger, m_projTab.getWorkspace());
    // The single target is both registered and made current, so the search starts against all
    // files at once.
    findAndReplace.addTarget(target);
    findAndReplace.setTarget(target);
    FindAndReplaceAllDialog dialog =
      new FindAndReplaceAllDialog(m_projTab, m_title,
                                  findAndReplace);
    dialog.pack();
    dialog.setLocationRelativeTo(mainWindow);
    mainWindow.setCursor(cursor);
    dialog.setVisible(true);
  }

  @Override
  public boolean requiresTcl()
  {
    // Tcl is needed only in plain find mode and only when TCW is not running.
    return (!HSystem.isTCWRunning() && !m_replace);
  }

}
