/*
 * Filters the selection down to report configurations and hands them to one deleteReportConfigs
 * call, then marks the task status done. Objects of other types are skipped without a message.
 */
package ui.dlg.experiment;

import java.util.ArrayList;

import ui.cmd.CommandsProcessor;
import ui.cmd.ExpRunCommands;
import ui.data.Selectable;
import ui.data.common.TaskStatus;
import ui.data.experiment.ExpReportConfig;
import ui.data.experiment.ExpReportConfigVector;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.message.cmd.MsgLongTask;

/**
 * Deletes the selected run reports in one command; selected objects that are not report
 * configurations are left alone.
 */
public class DeleteRunReportTask extends MsgLongTask {
   private final ArrayList<Selectable> m_reports;

   public DeleteRunReportTask(ArrayList<Selectable> reports) {
      m_reports = reports;
   }

   @Override
   public void runTask() throws CommandFailedException {
      ExpReportConfigVector reportVec = new ExpReportConfigVector();
      for (Selectable report : m_reports) {
         if (report instanceof ExpReportConfig) {
            reportVec.pushBack((ExpReportConfig) report);
         }
      }
      // When nothing in the selection is a report configuration, no command runs at all.
      if (reportVec.size() > 0) {
         ExpRunCommands.deleteReportConfigs(reportVec);
      }
      // The status is set even when nothing was deleted; if deleteReportConfigs throws, this line
      // is skipped and the exception propagates.
      CommandsProcessor.getTaskStatus().setState(TaskStatus.DONE);
   }

   @Override
   public String getTaskTitle() {
      return "Delete Run Report";
   }

   @Override
   public String getTaskInitialMessage() {
      return "Deleting run reports...";
   }
}
