/*
 * Imports a synthesis project in a non-cancellable background task behind a progress dialog,
 * choosing between two import commands by SynthType. runTask stores the command's boolean result
 * or its CommandFailedException in fields of the anonymous task, and endTask reads them afterwards
 * to show either an error message or a completion dialog. When the completion dialog is confirmed
 * with its box checked, the summary log for the matching kind is opened in the active workspace.
 * Unlike the ISE import, there is no IP status report, and dismissing the dialog without OK ends
 * the flow.
 */
package ui.dlg.project;

import java.io.File;

import ui.MainWindow;
import ui.PlanAhead;
import ui.cmd.ProjectCommands;
import ui.data.common.TaskStatus;
import ui.dlg.common.MessageWithOptionDialog;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.project.SynthImport;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;

public class ImportSynthProject {
  private static final String TITLE = "Import Synthesis Project";

  /**
   * Selects both the import command and the kind of summary file; every value other than XST takes
   * the Synplicity path.
   */
  public enum SynthType {XST, Synplicity};
  public static void importSynthProject(SynthType type, final Project project, final String synthProjectFile, final boolean isCopySources) {
    // Final copy of type that the anonymous task captures.
    final SynthType m_synthType = type;
    final MainWindow mainWindow = PlanAhead.sharedInstance().getMainWindow(project);
    LongTask importSynthTask = new LongTask() {
      // Non-null only when the import command threw; it outranks the task state in endTask.
      public CommandFailedException m_exception;
      boolean m_isSuccess;

      @Override
      public String getTaskTitle() {
        return TITLE;
      }

      @Override
      public String getTaskInitialMessage() {
        return "Importing synthesis project...";
      }

      @Override
      public boolean canCancelTask() {
        return false;
      }

      @Override
      public void runTask() throws CommandFailedException {
        try {
          // Any non-XST value runs importSynplifyProject, so a new enum constant would fall into
          // the else branch.
          if(m_synthType == SynthType.XST){
            m_isSuccess = ProjectCommands.importXstProject(synthProjectFile, isCopySources);
          } else {
            m_isSuccess = ProjectCommands.importSynplifyProject(synthProjectFile, isCopySources);
          }
        } catch (CommandFailedException e) {
          // Caught instead of propagated so endTask decides how the failure is reported.
          m_exception = e;
        }
      }

      @Override
      public void endTask(int state) {
        if (m_exception != null) {
          // Empty or invalid exception text falls back to a generic hint; otherwise the text is
          // flattened to one line.
          if (!Strings.isValid(m_exception.getMessage())) {
            HOptionPane.showMessageDialog(mainWindow, "Failed to import synthesis project.  Please verify the project name, location, product family and project sources.",
                TITLE, HOptionPane.ERROR_MESSAGE);
          } else {
            HOptionPane.showMessageDialog(mainWindow, "Unable to import synthesis project: " + Strings.stripNewLines(m_exception.getMessage(), " "),
                TITLE, HOptionPane.ERROR_MESSAGE);
          }
        } else if (state != TaskStatus.FAILED) {
          // Only when there was no exception and the state is not FAILED.
          announceEnd();
        }
      }
      public void announceEnd() {
        String msg = null;
        if (m_isSuccess){
          msg = " Reading the synthesis project completed successfully.";
        } else {
          msg = " Reading the synthesis project completed with errors.";
        }

        msg += "\nReview the log file for details.";
        String checkBoxTitle = "View the log file";

        String tip = "Reading the synthesis project completed successfully. Review the log file for details.";
        tip = "Reading the synthesis project completed with errors. Review the log file for details.";
        MessageWithOptionDialog dlg = new MessageWithOptionDialog(mainWindow, 1, msg, TITLE, true,
            m_isSuccess ?
              PAResourceItoN.ImportSynthProject_READING_SYNTHESIS_PROJECT_COMPLETED :
              PAResourceItoN.ImportSynthProject_READING_SYNTHESIS_PROJECT_COMPLETED_WITH
              );

        dlg.setCheckBoxCaption(checkBoxTitle);
        // Pre-checked, so confirming opens the log by default.
        dlg.setCheckBoxValue(true);

        dlg.getCancelButton().setVisible(false);
        dlg.showDialog();

        boolean isOK = dlg.isOK();
        // Without OK nothing more happens, so the log is never opened.
        if (!isOK) {
          return;
        }

        if (dlg.getCheckBoxValue() && (mainWindow != null)) {
          // Built only to look up the summary file; deleteCObject runs once the path is read.
          SynthImport synthImport = new SynthImport(synthProjectFile, project);

          String logFile = ""; //$NON-NLS-1$
          // Maps this dialog's SynthType onto SynthImport.SynthType by the same constant names.
          if(m_synthType == SynthType.XST){
            logFile = synthImport.getSummaryFile(SynthImport.SynthType.XST, logFile);
          } else {
            logFile = synthImport.getSummaryFile(SynthImport.SynthType.Synplicity, logFile);
          }
          synthImport.deleteCObject();
          // The log view needs a non-null mainWindow, checked in the condition above.
          mainWindow.getActiveTab().getWorkspace().addUICodeView(new File(logFile), true, false, false, "Synthesis Import Log", null, 0, true);
        }
      }

      @Override
      public boolean isIndeterminate() {
        return true;
      }

      @Override
      public boolean showProgressBarImmediately() {
        return false;
      }
    };

    ProgressDialog dlg = new ProgressDialog(mainWindow, importSynthTask);
    dlg.startLongTask();
  }
}
