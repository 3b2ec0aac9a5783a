/*
 * Edits an existing run report configuration: it shows fixed details of the run and report,
 * collects edits to the report's name, its enabled state and its options, and applies them through
 * Tcl commands in a background task. hasModified counts the changes and records which kinds
 * changed in the dialog's flags. When OK is pressed and at least one change is found, the dialog
 * closes and OldEditReportOptionsTask runs in a ProgressDialog. The task reads those same flags,
 * so the count has to be taken before the task runs.
 */
package ui.dlg.experiment.legacy;

import java.util.ArrayList;

import ui.cmd.CommandsProcessor;
import ui.cmd.ExpRunCommands;
import ui.data.Selectable;
import ui.data.common.OptGroup;
import ui.data.common.TaskStatus;
import ui.data.experiment.ExpReportConfig;
import ui.data.experiment.ExpReportUtils;
import ui.data.experiment.ExpRun;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.Strings;
import ui.utils.jide.property.HProperty;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

public class OldEditRunReportOptionsDialog extends OldCreateRunReportDialog
{
   //
   // OldEditRunReportOptionsDialog fields...
   //
   private final static String TITLE = "Run Report Options";
   /**
    * Added in front of every changed option name in runTask before the name is classified and
    * sent.
    */
   private final static String OPTIONS = "OPTIONS.";
   /**
    * Joined with END_CURLY and OBJECT to build a command. For a value "-x" it gives "set_property
    * -name {OPTIONS.MORE_OPTIONS} -value {-x}  -objects [<report cmd>] ".
    */
   private final static String MORE_OPTIONS = " -name {" + OPTIONS + "MORE_OPTIONS" +
                                              "} -value {";
   private final static String OBJECT = " -objects [";
   private final static String END_CURLY = "} ";

   /**
    * Set by hasModified and read by the task, so a command is only built for the kinds of change
    * that were found.
    */
   private boolean           m_isNameMod = false;
   private boolean           m_isEnabledMod = false;
   /**
    * Number of changed option properties; when it is zero the task skips all option commands.
    */
   private int               m_optsModCount = 0;

   // ---------------------------------------------------------------------------
   public OldEditRunReportOptionsDialog(final ProjectTab projTab,
                                     final ExpRun run,
                                     final Selectable report)
   {
      super(TITLE, projTab, run, report);
      // Edit mode is set and m_optGroup is assigned before init() is called, because init() runs
      // last in the constructor.
      m_isCreateReport = false;

      // get report configuration option groups
      m_optGroup = ((ExpReportConfig)m_report).getOptions();

      init();
   }
   // ---------------------------------------------------------------------------
   protected String getInfoText()
   { return "Edit report properties and options for a specific Run Step with a selected Report Spec.";   }
   // ---------------------------------------------------------------------------
   protected int createReadOnlyComponents(GridPanel gp, int gridy)
   {
      // Each label pair fills one row and moves gridy down by one, so the returned row is four
      // past the input (3 becomes 7).
      final ExpReportConfig reportConfig = (ExpReportConfig)m_report;

      gp.createLabel(0, gridy, "Run: ");
      gp.createLabel(1, gridy++, reportConfig.getAssociatedRun().getName());

      gp.createLabel(0, gridy, "Run Step: ");
      gp.createLabel(1, gridy++, reportConfig.getAssociatedFlowStepId());

      gp.createLabel(0, gridy, "Run Type: ");
      gp.createLabel(1, gridy++, reportConfig.getSpecPrettyName());

      gp.createLabel(0, gridy, "Output File: ");
      gp.createLabel(1, gridy++, reportConfig.getReportFullPath(), true);

      return gridy;
   }
   // ---------------------------------------------------------------------------
   private int hasModified()
   {
      // Returns -1 when a changed name fails validation. Otherwise it returns the name change (0
      // or 1), plus the enabled change (0 or 1), plus the option changes. For example, a renamed
      // report with two changed options gives 3. An empty name, or one equal to the current name,
      // is not counted.
      int modCount = 0;
      final ExpReportConfig rptConfig = (ExpReportConfig)m_report;

      // check if name changed
      final String name = m_reportConfigName.getText();
      if (Strings.isValid(name) && name.compareTo(m_report.getName()) != 0)
      {
         if (!hasValidReportName())
         {  // invalid name, so don't search for change anymore
            return -1;
         }
         else
         {
            m_isNameMod = true;
            modCount++;
         }
      }

      // check if enabled state changed
      if (rptConfig.canEnableReport())
      {
         // Only checked when the report can be enabled, because showDialog greys out the checkbox
         // otherwise.
         if (rptConfig.isEnabled() != m_isEnabledChkBx.isSelected())
         {
            m_isEnabledMod = true;
            modCount++;
         }
      }

      // in case of any previous invalid name we should not reach here
      m_optsModCount = hasOptionsModified();
      return (modCount + m_optsModCount);
   }
   // ---------------------------------------------------------------------------
   public void onOK()
   {
      OldEditReportOptionsTask task = null;
      // A negative count returns early and leaves the dialog open so the name can be corrected. A
      // zero count shows a notice and still closes the dialog.
      final int count = hasModified();

      // check number of modified fields otherwise return
      if (count < 0)
         return;
      else if (count > 0)
         task = new OldEditReportOptionsTask(count);
      else
      {
         final String tip = "All properties and options are the same. There is no settings performed.";
         HOptionPane.showMessageDialog(this, tip, TITLE, 1);
      }

      // The dialog is closed before the long task starts, so the progress dialog runs after this
      // one has gone.
      m_isOK = true;
      super.closeDialog();

      if (task != null)
      {
         final ProgressDialog progressDialog = new ProgressDialog(this, task);
         progressDialog.startLongTask();
      }
   }
   // ---------------------------------------------------------------------------
   private int hasOptionsModified()
   {
      // The panel methods take an iterator of groups, so the single option group of this report is
      // wrapped in a list.
      ArrayList<OptGroup> list = new ArrayList<OptGroup>();
      list.add(m_optGroup);

      m_optionsTablePanel.getChangedOptions(list.iterator());
      ArrayList<HProperty> modifiedProperties = m_optionsTablePanel.getModifiedProperties(list.iterator());

      // A null list from the panel counts as no changes.
      if (modifiedProperties != null)
         return modifiedProperties.size();
      return 0;
   }
   // ---------------------------------------------------------------------------
   public void showDialog()
   {
      // Fills the controls from the current report so that hasModified can compare them against
      // it.
      if (m_report != null)
      {
         m_reportConfigName.setText(m_report.getName());
         m_isEnabledChkBx.setSelected(((ExpReportConfig)m_report).isEnabled());
         m_isEnabledChkBx.setEnabled(((ExpReportConfig)m_report).canEnableReport());
      }

      showDialog(0, 0);
   }
   // ---------------------------------------------------------------------------

   //
   //  OldEditReportOptionsTask...
   //
   private class OldEditReportOptionsTask extends MsgLongTask
   {
      /**
       * More than one change makes runTask wrap all commands in one command group.
       */
      private final int m_modCount;

      public OldEditReportOptionsTask(int modCount)
      {
         m_modCount = modCount;
      }
      private String getConfigNameTclCommand()
      {
         final ExpReportConfig rpt = (ExpReportConfig)m_report;
         String sTcl = "";

         // The config is found by its current name, rpt.getName(), and given the new name typed in
         // the text field.
         if (m_isNameMod && m_run != null)
         {
            final String runName = rpt.getRun().getName();
            sTcl = "set_property NAME " + m_reportConfigName.getText()
                 + " [get_report_config -of_object [get_runs " + runName
                 + "] " + rpt.getName() + "]";
         }
         return sTcl;
      }
      private String getEnableConfigTclCommand()
      {
         final ExpReportConfig rpt = (ExpReportConfig)m_report;
         String sTcl = "";

         if (rpt.canEnableReport() && m_run != null)
         {
            final String runName = rpt.getRun().getName();
            // The value is the opposite of the current state, which matches the checkbox, because
            // m_isEnabledMod is only set when the two differ.
            sTcl = "set_property IS_ENABLED "
                 + (rpt.isEnabled() ? "false" : "true")
                 + " [get_report_config -of_object [get_runs " + runName
                 + "] " + rpt.getName() + "]";
         }
         return sTcl;
      }
      public void runTask() throws CommandFailedException
      {
         final CommandsProcessor proc = CommandsProcessor.sharedInstance();
         String sTcl;
         String extension = "";

         try
         {
            // group the commands when more than one change is applied
            if (m_modCount > 1)
            {
               extension = ExpReportUtils.getReportConfigTclCmd(m_run, m_report.getName());
               proc.startCommandGroup();
            }

            sTcl = "";
            if (m_isNameMod)
               sTcl = getConfigNameTclCommand();
            if (Strings.isValid(sTcl))
               proc.execTclCommand(sTcl);

            sTcl = "";
            if (m_isEnabledMod)
               sTcl = getEnableConfigTclCommand();
            if (Strings.isValid(sTcl))
               proc.execTclCommand(sTcl);

            sTcl = "";
            if (m_optsModCount > 0)
            {

               ArrayList<OptGroup> list = new ArrayList<OptGroup>();
               list.add(m_optGroup);
               // The changed list is flat name/value pairs, so it is read two at a time and must
               // have even length. For example, ["A","1","B","2"] sets OPTIONS.A to 1 and
               // OPTIONS.B to 2.
               final ArrayList<String> changedList = m_optionsTablePanel.getChangedOptions(list.iterator());
               final String rptTclCmdStr = ExpReportUtils.getReportConfigTclCmd(m_run, m_report.getName());

               for (int i = 0; i < changedList.size(); i += 2)
               {
                  final String sName = OPTIONS + changedList.get(i);
                  final String sVal = changedList.get(i + 1);

                  // The option goes one of three ways: MORE_OPTIONS uses a raw set_property
                  // command, of-object options use setOfObjectProperty, and all other options use
                  // setReportOptionProperty.
                  if (ExpReportUtils.isMoreOptions(sName))
                  {
                     sTcl = "set_property"+MORE_OPTIONS + sVal + END_CURLY + OBJECT + rptTclCmdStr + "] ";
                     proc.execTclCommand(sTcl);
                  }
                  else if (ExpReportUtils.isOfObjectOption(sName))
                  { // this would execute property & option command
                     CommandsProcessor.setOfObjectProperty(sName, sVal, rptTclCmdStr);
                  }
                  else
                  {
                     ExpRunCommands.setReportOptionProperty(sName, sVal, rptTclCmdStr);
                  }
               }
            }
         }
         finally
         {
            // The group is closed even when a command throws, but only if it was started and is
            // still pending.
            if (m_modCount > 1 && proc.isStartGroupPending())
               proc.finishCommandGroup();
         }

         // everything is OK and done
         CommandsProcessor.getTaskStatus().setState(TaskStatus.DONE);
      }
      public String getTaskTitle()
      {
         // Uses the report name held before the edit, not the new name.
         return "Edit Run Report Properties and Options " + m_report.getName();
      }

      public String getTaskInitialMessage()
      {
         return "Edit Run Report Properties and Options...";
      }
   }
}
