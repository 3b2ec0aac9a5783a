/*
 * Command handler that runs the check_syntax Tcl command on the project's sources and then reveals
 * the resulting messages. run collects the workspace editors with unsaved changes and, if there
 * are any, asks through a confirmation dialog whether to save them. If the user agrees, or nothing
 * is modified, it starts an InspectSourcesTask in a progress dialog. The task saves those editors
 * first so the check sees the edited text, runs check_syntax, and on end switches the message view
 * to include warnings and expands the node keyed by CHECK_SYNTAX.
 */
package ui.views.cmdhandler;

import java.io.IOException;
import java.util.Collection;

import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.resource.PAResourceItoN;
import ui.texteditor.EditorAssistServer.EditorAssist;
import ui.utils.HSystem;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;
import ui.views.message.msg.MsgView;
import ui.views.task.DesignTask;
import ui.views.task.SaveProjectUtils;
import ui.views.texteditor.ICodeView;

public class InspectSources extends ProjectCommandHandler {
  /**
   * The same string is both the Tcl command that is run and the key of the message-view node
   * expanded afterwards.
   */
  public final static String CHECK_SYNTAX = "check_syntax";

  public InspectSources(ProjectTab tab) {
    super(tab);
  }

  @Override
  protected boolean canRun() {
    // The command must be visible and EditorAssist must also report that it can run.
    return canShowCommand() && EditorAssist.canRun();
  }

  @Override
  public boolean canShow() {

    // Hidden for checkpoints, pin planning, IP-only, simulation-standalone, labtools-standalone
    // and system view modes.
    return !isCheckpoint() && !HSystem.isSystemViewMode() && !m_project.isPinPlanningMode() &&
        !isIPOnly() && !isSimulationStandaloneMode() && !HSystem.isLabtoolsStandaloneMode();
  }
  
  @Override
  protected void run() {
    Collection<ICodeView> editors = getModifiedEditors(); 
    if (canInspectSources(editors)) {
      InspectSourcesTask task = new InspectSourcesTask(editors);
      ProgressDialog dlg =
        new ProgressDialog(getPlanAheadTab().getTopLevelFrame(), task, true, false);
      dlg.startLongTask();
    }
  }
  
  @Override
  public void runInTask(CommandName cmd, DesignTask task) {
    // The command name and design task are ignored; the command runs through the normal runCommand
    // path when it is allowed.
    if (canRunCommand()) {
      runCommand();
    }
  }
  
  protected boolean canInspectSources(Collection<ICodeView> editors) {
    // If there are no editors with unsaved changes then we don't have
    // to display a confirmation
    boolean okToInspect = true;
    if (!editors.isEmpty()) {
      String msg = "These source files have been edited but not saved:\n";
      msg += addEditors(editors);
      msg += "\nOK to save these files?";
      
      String tip = "Some source files have been edited but not saved. OK to save these files?";
      DontShowThisAgainDialog dlg = new DontShowThisAgainDialog(
        m_baseTab.getTopLevelFrame(),
        3,
        msg,
        "CONFIRM_SAVE_EDITED_SOURCES",
        "Save Edited Sources",
        false,
        PAResourceItoN.InspectSources_SOME_SOURCE_FILES_HAVE_BEEN_EDITED_BUT);
      dlg.showDialog();
      // Declining returns false, so run starts no task and no editor is saved.
      okToInspect = dlg.isOK();
    }

    return okToInspect;
  }
  
  /**
   * Returns a collection of editors that have modifications
   */
  private Collection<ICodeView> getModifiedEditors() {
    return m_projTab.getWorkspace().getModifiedEditors();
  }
  
  private String addEditors(Collection<ICodeView> editors) {
    // Null or empty input gives an empty string; from canInspectSources the collection is always
    // non-empty here.
    if ((editors == null) || (editors.size() == 0)) {
      return "";
    }
    return SaveProjectUtils.getEditorsAsString("", editors);
  }
  
  private void saveEditors(Collection<ICodeView> editors) {
    for (ICodeView editor : editors) {
      try {
        // A failed save is reported on its own and the loop continues, so check_syntax still runs
        // against that file's contents on disk.
        editor.save();
      } catch (IOException e) {
        HOptionPane.showMessageDialog(m_baseTab.getTopLevelFrame(), "Unable to save file "+
            HFileUtils.getPath(editor.getFile()), "Save File", 0);
      }
    }
  }
  
  private void showMessages(boolean warning) {
    MsgView mw = getPlanAheadTab().getMsgView();
    if (mw != null) {
      mw.toggleMessages(true, true, warning, false, false, false);

      // The expansion and the switch to the messages view are queued on the Swing event thread, so
      // they run after the toggle above.
      SwingUtilities.invokeLater(() -> {
        mw.expandNodeRecursive(CHECK_SYNTAX);
        getPlanAheadTab().showMessagesView();
      });
    }
  }

  @Override
  public String getHandlerName() {
    return "InspectSources";
  }
  
  private class InspectSourcesTask extends MsgLongTask implements HTclEventListener {
    private Collection<ICodeView> m_editors;
    
    public InspectSourcesTask(Collection<ICodeView> editors) {
      super(getPlanAheadTab());
      m_editors = editors;
      // The task registers itself for file-set change events as soon as it is constructed.
      HTclEventBroker.sharedInstance().
          addListener(RDITclEventType.FILE_SET_CHANGE, null, this);
    }

    @Override
    public String getTaskTitle() {
      return "Inspect Sources";
    }

    @Override
    public String getTaskInitialMessage() {
      return "Inspecting sources...";
    }

    @Override
    public boolean canCancelTask() {
      return false;
    }

    @Override
    public void runTask() throws CommandFailedException {
      saveEditors(m_editors);
      CommandsProcessor.sharedInstance().
        execTclCommand(CHECK_SYNTAX);
    }
    
    @Override
    public void endTask(int state) {
      // The argument is always true, so warnings are shown whatever the end state.
      InspectSources.this.showMessages(true);
    }
    
    @Override
    public void handleTclEvent(HTclEvent event) {
      HTclEvent.Type eventType = event.getType();
      if (eventType == RDITclEventType.FILE_SET_CHANGE) {
        
      }
    }
  }
}
