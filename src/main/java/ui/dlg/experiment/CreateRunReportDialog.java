package ui.dlg.experiment;

import java.util.ArrayList;

import javax.swing.JOptionPane;

import ui.cmd.CommandsProcessor;
import ui.cmd.ExpRunCommands;
import ui.data.Selectable;
import ui.data.common.OptGroup;
import ui.data.common.TaskStatus;
import ui.data.experiment.ExpReportConfig;
import ui.data.experiment.ExpReportUtils;
import ui.data.experiment.ExpRun;
import ui.dlg.experiment.legacy.OldCreateRunReportDialog;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.Strings;
import ui.utils.jide.property.HProperty;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * Dialog that adds a report to a run step with a chosen report type and options; the edit dialog
 * reuses it for an existing report (create mode off). The dialog itself is the legacy one; this
 * class checks the name against the reports' display names and applies the edit dialog's changes.
 */
public class CreateRunReportDialog extends OldCreateRunReportDialog
{
  /**
   * Each changed option name gets this prefix before it is classified or set, so a name N becomes
   * OPTIONS.N.
   */
  private static final String OPTIONS = "OPTIONS.";
  /**
   * With END_CURLY and OBJECT this builds: set_property -name {OPTIONS.MORE_OPTIONS} -value {V}
   * -objects [R], where V is the option value and R the report's Tcl command.
   */
  private static final String MORE_OPTIONS = " -name {OPTIONS.MORE_OPTIONS} -value {";
  private static final String OBJECT = " -objects [";
  private static final String END_CURLY = "} ";

  /** The number of options changed in the table, set by hasOptionsModified. */
  protected int m_optsModCount = 0;

  public CreateRunReportDialog(ProjectTab projTab, ExpRun run, Selectable report)
  {
    super(projTab, run, report);
  }

  public CreateRunReportDialog(ProjectTab projTab, ArrayList<ExpRun> runs, ExpRun run, Selectable report)
  {
    super(projTab, runs, run, report);
  }

  public CreateRunReportDialog(String title, ProjectTab projectTab, ExpRun run, Selectable report)
  {
    super(title, projectTab, run, report);
  }

  @Override
  protected boolean hasValidReportName()
  {
    String rptName = m_reportConfigName.getText();
    if (!Strings.isValid(rptName))
    {
      HOptionPane.showMessageDialog(this, "Report name is empty. A unique report name is required.", m_title, JOptionPane.ERROR_MESSAGE);
      return false;
    }
    // With no run, the name is only checked for being non-empty.
    if (m_run != null && !m_run.isUniqueReportConfigDisplayName(rptName))
    {
      HOptionPane.showMessageDialog(this, "A report named '" + rptName + "' already exists for run " + m_run.getName()
          + ". A unique report name is required.", m_title, JOptionPane.ERROR_MESSAGE);
      return false;
    }
    return true;
  }

  /**
   * True when options were changed in the table; their number goes into m_optsModCount.
   */
  protected boolean hasOptionsModified()
  {
    ArrayList<OptGroup> list = new ArrayList<OptGroup>();
    list.add(m_optGroup);
    ArrayList<HProperty> modifiedProperties = m_optionsTablePanel.getModifiedProperties(list.iterator());
    // A null list from the panel counts as no change.
    m_optsModCount = modifiedProperties == null ? 0 : modifiedProperties.size();
    return m_optsModCount > 0;
  }

  /**
   * Applies the changes of the edit dialog to the report: display name, enabled state and the
   * changed options, grouped into one command when there is more than one change.
   */
  protected class EditReportOptionsTask extends MsgLongTask
  {
    private final int m_modCount;
    private final boolean m_isEnabledMod;
    private final boolean m_isNameMod;

    public EditReportOptionsTask(int modCount, boolean isEnabledMod, boolean isNameMod)
    {
      m_modCount = modCount;
      m_isEnabledMod = isEnabledMod;
      m_isNameMod = isNameMod;
    }

    @Override
    public void runTask() throws CommandFailedException
    {
      CommandsProcessor proc = CommandsProcessor.sharedInstance();
      ExpReportConfig rpt = (ExpReportConfig) m_report;
      String rptTclCmdStr = ExpReportUtils.getReportConfigTclCmd(m_run, rpt.getName());
      try
      {
        // More than one change is sent as one command group rather than separate commands.
        if (m_modCount > 1)
        {
          proc.startCommandGroup();
        }
        if (m_isNameMod)
        {
          proc.execTclCommand("set_property DISPLAY_NAME {" + m_reportConfigName.getText() + "} [" + rptTclCmdStr + "]");
        }
        // The checkbox change is dropped for a report that cannot be enabled.
        if (m_isEnabledMod && rpt.canEnableReport())
        {
          proc.execTclCommand("set_property IS_ENABLED " + (m_isEnabledChkBx.isSelected() ? "true" : "false") + " [" + rptTclCmdStr + "]");
        }
        // This reads the field set by the last hasOptionsModified call, not m_modCount, so that
        // call must come before the task runs.
        if (m_optsModCount > 0)
        {
          ArrayList<OptGroup> list = new ArrayList<OptGroup>();
          list.add(m_optGroup);
          ArrayList<String> changedList = m_optionsTablePanel.getChangedOptions(list.iterator());
          // name and value alternate in the list
          for (int i = 0; i + 1 < changedList.size(); i += 2)
          {
            String sName = OPTIONS + changedList.get(i);
            String sVal = changedList.get(i + 1);
            if (ExpReportUtils.isMoreOptions(sName))
            {
              proc.execTclCommand("set_property" + MORE_OPTIONS + sVal + END_CURLY + OBJECT + rptTclCmdStr + "] ");
            }
            else if (ExpReportUtils.isOfObjectOption(sName))
            {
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
        // The group is closed in finally so a failing command cannot leave it open. The pending
        // check avoids finishing a group that is no longer open.
        if (m_modCount > 1 && proc.isStartGroupPending())
        {
          proc.finishCommandGroup();
        }
      }
      // DONE is only reached when no command threw.
      CommandsProcessor.getTaskStatus().setState(TaskStatus.DONE);
    }

    @Override
    public String getTaskTitle()
    {
      return "Edit Run Report Properties and Options " + m_report.getName();
    }

    @Override
    public String getTaskInitialMessage()
    {
      return "Edit Run Report Properties and Options...";
    }
  }
}
