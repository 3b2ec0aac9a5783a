/*
 * Runs a project import as a non-cancellable background task behind a progress dialog, then
 * reports the result once the task ends. runTask calls ProjectCommands.importXISEProject and
 * stores either its boolean result or the thrown CommandFailedException in fields of the anonymous
 * task. endTask reads those fields afterwards to choose between an error message and a completion
 * dialog, so the fields only mean something after runTask has finished. The completion dialog can
 * open the import's summary log in the active workspace, and for projects with IP sources an IP
 * status report follows.
 */
package ui.dlg.project;

import java.io.File;

import ui.MainWindow;
import ui.PlanAhead;
import ui.cmd.ProjectCommands;
import ui.data.common.TaskStatus;
import ui.dlg.common.MessageWithOptionDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.core.ReportIPStatusInfoDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.project.XiseImport;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;

public class ImportISEProject {
  private static final String TITLE = "Import ISE Project";

  /**
   * Imports without copying the sources.
   */
  public static void importISEProject(final Project project, final String iseProjectFile) {
    importISEProject(project, iseProjectFile, false);
  }

  /**
   * mainWindow is looked up once and captured by the task; it may be null, which is why the later
   * log and IP steps check it first.
   */
  public static void importISEProject(final Project project, final String iseProjectFile, final boolean copySources) {
    final MainWindow mainWindow = PlanAhead.sharedInstance().getMainWindow(project);
    LongTask importISETask = new LongTask() {
      // Set only when the import command throws; endTask treats non-null as failure regardless of
      // the task state.
      public CommandFailedException m_exception;
      // Result of the import command; stays false if the command threw.
      boolean m_isSuccess;

      @Override
      public String getTaskTitle() {
        return TITLE;
      }

      @Override
      public String getTaskInitialMessage() {
        return "Importing ISE project...";
      }

      @Override
      public boolean canCancelTask() {
        return false;
      }

      @Override
      public void runTask() throws CommandFailedException {
        // The exception is caught here rather than propagated so that endTask chooses the message
        // shown to the user.
        try {
          m_isSuccess = ProjectCommands.importXISEProject(iseProjectFile, copySources);
        } catch (CommandFailedException e) {
          m_exception = e;
        }
      }

      @Override
      public void endTask(int state) {
        if (m_exception != null) {
          // A message with no usable text gets a generic hint; otherwise the exception text is
          // shown with its newlines replaced by spaces so it reads as one line.
          if (!Strings.isValid(m_exception.getMessage())) {
            HOptionPane.showMessageDialog(mainWindow,
                "Failed to import ISE project.  Please verify the project name, location, product family and project sources.",
                TITLE, HOptionPane.ERROR_MESSAGE);
          } else {
            HOptionPane.showMessageDialog(mainWindow,
                "Unable to import ISE project: " + Strings.stripNewLines(m_exception.getMessage(), " "), TITLE,
                HOptionPane.ERROR_MESSAGE);
          }
        } else if (state != TaskStatus.FAILED) {
          // Reached only with no exception and a state other than FAILED; a FAILED state without
          // an exception shows nothing at all.
          announceEnd();
        }
      }

      public void announceEnd() {
        String msg = null;
        if (m_isSuccess) {
          msg = " Reading the ISE project completed successfully.";
        } else {
          msg = " Reading the ISE project completed with errors.";
        }

        msg += "\nReview the log file for details.";
        String tip = "Reading the ISE project completed successfully. Review the log file for details.";
        tip = "Reading the ISE project completed with errors. Review the log file for details.";
        String checkBoxTitle = "View the log file";
        // The resource item passed to the dialog follows m_isSuccess, matching the success or
        // error wording of msg.
        MessageWithOptionDialog dlg = new MessageWithOptionDialog(mainWindow, 1, msg,
            TITLE, true,
            m_isSuccess ? PAResourceItoN.ImportISEProject_READING_ISE_PROJECT_COMPLETED_SUCCESSFULLY
                : PAResourceItoN.ImportISEProject_READING_ISE_PROJECT_COMPLETED_WITH);

        dlg.setCheckBoxCaption(checkBoxTitle);
        // Pre-checked, so the log opens unless the user clears the box.
        dlg.setCheckBoxValue(true);
        // With Cancel hidden the dialog offers only the OK path.
        dlg.getCancelButton().setVisible(false);
        dlg.showDialog();

        boolean isOK = dlg.isOK();
        // The log view needs OK, the checked box and a window to host it; a null mainWindow skips
        // it.
        if (isOK && dlg.getCheckBoxValue() && (mainWindow != null)) {
          // This XiseImport is built only to look up the summary file path; deleteCObject is
          // called once the path has been read, before the view opens.
          XiseImport xise = new XiseImport(iseProjectFile, project);
          String logFile = "";
          logFile = xise.getSummaryFile(logFile);
          xise.deleteCObject();

          mainWindow.getActiveTab().getWorkspace().addUICodeView(new File(logFile), true, false, false, "ISE Import Log",
              null, 0, true);
        }

        // report IP status for projects with IP sources
        if (project.hasIPSources() && (mainWindow != null) && (mainWindow.getActiveProjectTab() != null)
            && !HSystem.isRegressionOrRobotMode()) {
          // Runs whether or not the log dialog was confirmed, unlike the log step above.
          ReportIPStatusInfoDialog dialog = new ReportIPStatusInfoDialog(mainWindow.getActiveProjectTab());
          dialog.showDialog();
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

    // The dialog drives the task through runTask and endTask; the bar is indeterminate and not
    // shown immediately.
    ProgressDialog dlg = new ProgressDialog(mainWindow, importISETask);
    dlg.startLongTask();
  }

}
