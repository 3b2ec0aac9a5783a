package ui.dlg.design;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import ui.cmd.CommandsProcessor;
import ui.cmd.ExpRunCommands;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpRun;
import ui.data.experiment.SynthNetlistSpec;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.design.run.ConfigRunRow;
import ui.dlg.design.run.ConfigRunTablePanel;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.jide.property.HProperty;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * Run Dialog for COPY_RUN command
 * 
 */
public class CopyRunDialog extends BaseMsgDialog {

  private static String TITLE = "Copy Run";

  private ProjectTab m_projTab;
  private ExpRun m_run;
  private Project m_project;
  private ExpMgr m_mgr = ExpMgr.sharedInstance();
  private ConfigRunTablePanel m_runTable;

  public CopyRunDialog(ProjectTab projTab, ExpRun run) {
    super(projTab.getTopLevelFrame(), TITLE);
    m_projTab = projTab;
    m_run = run;
    m_project = m_projTab.getProject();

    init();
  }

  /**
   * The title and isMakeRunActive are only shown to callers here; isMakeRunActive is not stored.
   */
  public CopyRunDialog(ProjectTab projTab, ExpRun run, String title, boolean isMakeRunActive) {
    super(projTab.getTopLevelFrame(), title);
    m_projTab = projTab;
    m_run = run;
    m_project = m_projTab.getProject();

    init();
  }

  /**
   * Method to create the information text for this dialog
   * 
   * @return String
   */
  @Override
  protected String getInfoText() {
    String type = m_run.isSynthesis() ? "synthesis" : "implementation";
    String text = "Create one or more copies of " + type + " run '" + m_run.getName() + "'";
    return text;
  }

  /**
   * Method to create top panel panel
   * 
   * @return JPanel
   * @see ui.dlg.common.BaseMsgDialog#createActionContent()
   */
  @Override
  protected Component createActionContent() {
    m_runTable = new ConfigRunTablePanel(m_projTab, m_run.isSynthesis(), true, false, m_run, true);
    m_runTable.init();
    Dimension d = SwingUtils.scaleSize(900, 240);
    m_runTable.setPreferredSize(d);
    return m_runTable;
  }

  /**
   * validate run name for copy run and if not valid return false
   * 
   * @param runName
   * @return true/false
   */
  private boolean isValidRunName(String runName) {
    if (runName == null || runName.isEmpty()) {
      String msg = "Please enter a name for the copied run.";
      HOptionPane.showMessageDialog(this, msg, "Run Name", JOptionPane.ERROR_MESSAGE);
      return false;
    }

    String msg = null;
    if (!m_mgr.isUniqueRunName(m_project, runName)) {
      msg = "A run named '" + runName + "' already exists. Please specify a unique name.";
      HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Invalid Run Name", JOptionPane.ERROR_MESSAGE);
      return false;
    }

    if (!Strings.isLegalObjectName(runName)) {
      msg = "Illegal name specified for new run: " + runName;
      HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Invalid Run Name", JOptionPane.ERROR_MESSAGE);
      return false;
    }

    return true;
  }

  @Override
  public void onOK() {
    // validate each run name before closing, so the user can correct it
    for (ConfigRunRow config : m_runTable.getConfigs()) {
      if (!isValidRunName(config.m_name))
        return;
    }

    super.onOK();

    MsgLongTask copyRunTask = new MsgLongTask() {

      @Override
      public String getTaskTitle() {
        return "Copy Run";
      }

      @Override
      public String getTaskInitialMessage() {
        return "Copying Run ...";
      }

      @Override
      public void runTask() throws CommandFailedException {
        super.runTask();

        // get a list of runs to be copied
        ArrayList<ConfigRunRow> configs = m_runTable.getConfigs();

        // get the currently active run
        ConfigRunRow activeRun = m_runTable.getActiveRun();

        // execute copy_run for all the runs that need to be copied.
        for (ConfigRunRow config : configs) {
          String msg = "Copying " + m_run.getName() + " to " + config.m_name + "...";
          CommandsProcessor.getTaskStatus().changeStatus(msg);
          CommandsProcessor.getTaskStatus().setDeterminate(false);

          // With no parent run the command ends with an empty string, giving a trailing space.
          String cmd = "copy_run -name " + config.m_name + " [get_runs " + m_run.getName() + "] " + getParentRunCmd(config);
          CommandsProcessor.sharedInstance().execTclCommand(cmd);
          // Compared by reference against the row the table reports as active, so at most that one
          // row becomes current.
          if (config == activeRun) {
            CommandsProcessor.sharedInstance().execTclCommand("current_run [get_runs " + config.m_name + "]");
          }

          // The new run is looked up by name, so the copy_run command above has to succeed first.
          ExpRun copy = ExpMgr.sharedInstance().getRun(m_project, config.m_name);
          ExpRunCommands.set(m_project, copy, config.m_name, m_run.getDescription(), config.m_strategy, config.m_reportStrategy, config.m_part, config.m_constrSet, null, null, false, false);
          if (isStrategyModified(config, m_run)) {
            // Tcl hooks are copied from the source run only when the strategy differs and the row
            // asks for hooks.
            if ( config.getTclHook()) {
              // after setting strategy and constraint and flow on the new run, save the tcl hooks that is
              // currently on the source run.
              ArrayList<HProperty> properties = m_run.getProperties(false);
              ExpRunCommands.saveTClHooks(m_project, copy, properties, null, false);
            }
          }
        }
      }

      /**
       * Method to determine whether long task need to execute immediately
       * 
       * @return boolean
       * @see ui.views.message.cmd.MsgLongTask#showProgressBarImmediately()
       */
      @Override
      public boolean showProgressBarImmediately() {
        return true;
      }

    };

    // run tasks using progress dialog
    ProgressDialog dlg = new ProgressDialog(m_projTab.getMainWindow(), copyRunTask, true, false);
    dlg.startLongTask();

  }

  /**
   * Checks if strategy is modified
   * 
   * @param config
   * @param run
   * @return
   */
  private boolean isStrategyModified(ConfigRunRow config, ExpRun run) {
    if (run == null)
      return false;

    return run.isStrategyModified(config.m_strategy);

  }

  private String getParentRunCmd(ConfigRunRow config) {
    String cmd = "";
    // Only top-level implementation runs get -parent_run, and only when their netlist spec names a
    // synthesis run.
    if (m_run.isImplementation() && !m_run.isChildImplRun()) {
      Object o = config.m_netlistSpec;
      if (o instanceof SynthNetlistSpec) {
        SynthNetlistSpec spec = (SynthNetlistSpec) o;
        if (spec.isSynthRun())
          cmd = "-parent_run " + spec.getSynthRun().getName();
      }
    }
    return cmd;
  }
  
  /**
   * Asks whether the modified properties of the run should be applied to a
   * new run; returns false when the user cancels
   * 
   * @param projTab
   * @param run
   * @param isMakeActive
   * @return
   */
  public static boolean promptCreateNewRun(ProjectTab projTab, ExpRun run, boolean isMakeActive) {
    String name = run.getName();
    String status = run.isDone() ? "completed" : "running";
    String msg = "Properties for the " + status + " run '" + name + "' have been modified. \n" + "Do you want to preserve the state of '" + name + "' and apply these changes to a new run?\n";

    String tip = "Properties for the completed run have been modified. Do you want to preserve the state of this run and apply these changes to a new run?";
    if (!run.isDone())
      tip = "Properties for the running run have been modified. Do you want to preserve the state of this run and apply these changes to a new run?";

    DontShowThisAgainDialog dlg = new DontShowThisAgainDialog(projTab.getTopLevelFrame(), JOptionPane.QUESTION_MESSAGE, msg, "PROMPT_CREATE_NEW_RUN", "Create New Run", true, BaseDialog.OptionType.YES_NO_CANCEL_OPTION, 
                                                              (run.isDone()) ? PAResourceAtoD.CopyRunDialog_PROPERTIES_FOR_COMPLETED_RUN_HAVE : PAResourceAtoD.CopyRunDialog_PROPERTIES_FOR_RUNNING_RUN_HAVE);

    // valid only if the dialog box was added to the list to "don't show again"
    if (dlg.getCheckBoxValue()) {
      return true;
    }

    dlg.showDialog();

    // when cancel is hit, return false
    if (dlg.isCancel()) {
      return false;
    }

    // when yes is hit, create copy run.
    if (dlg.isYes()) {
      CopyRunDialog crd = new CopyRunDialog(projTab, run, "Create Run", isMakeActive);
      crd.showDialog();

      // Cancelling the copy dialog cancels the whole prompt. An answer of No falls through and
      // returns true.
      if (crd.isCancel())
        return false;
    }

    return true;
  }

}
