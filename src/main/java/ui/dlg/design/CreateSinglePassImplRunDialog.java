/*
 * Asks for a name for a single pass implementation run based on an existing run, then creates it.
 * On OK, the name goes through three checks in turn: empty, already used in the project, and not a
 * legal object name. The first failure shows an error and stops. A valid name starts a long task
 * under a progress dialog that runs the single pass run script with the text field's contents.
 */
package ui.dlg.design;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JOptionPane;

import ui.cmd.ExpRunCommands;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpRun;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.design.run.ConfigRunTablePanel;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * Run Dialog for CREATE_SINGLE_PASS_IMPL_RUN 
 * 
 */
public class CreateSinglePassImplRunDialog extends BaseMsgDialog {

  private static String TITLE = "Create Single Pass Implementation Run";

  private ProjectTab m_projTab;
  private ExpRun m_run;
  private Project m_project;
  private HTextField m_textField;
  private HLabel m_infoLabel;
  private ExpMgr m_mgr = ExpMgr.sharedInstance();
  private ConfigRunTablePanel m_runTable;
  private HPanel m_runPanel;

  /**
   * The base init() is called only after the tab, run and project are stored, since getInfoText
   * reads m_run.
   */
  public CreateSinglePassImplRunDialog(ProjectTab projTab, ExpRun run) {
    super(projTab.getTopLevelFrame(), TITLE);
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
	  String text = "Create single pass implementation run for run '" + m_run.getName() + "'";
    return text;
  }

  /**
   * Method to create run name text box
   * 
   * @return JPanel
   * @see ui.dlg.common.BaseMsgDialog#createActionContent()
   */
  @Override
  protected Component createActionContent() {
	  m_runPanel = new HPanel(new FlowLayout());
    m_infoLabel = new HLabel();
    m_infoLabel.setText("Please specify a valid Run name ");
    String tip = "Please specify a valid Run name";
    m_textField = new HTextField(PAResourceAtoD.CreateSinglePassImplRunDialog_SPECIFY_VALID_RUN_NAME);

    // add the label and text field to the panel
    m_runPanel.add(m_infoLabel);
    m_runPanel.add(m_textField);
    return m_runPanel;
  }

  /**
   * validate run name for create single pass implementation run and if not valid return false
   * 
   * @param runName
   * @return true/false
   */
  private boolean isValidRunName(String runName) {
    // The checks stop at the first failure, so only one error dialog appears. For example, an
    // empty name never reaches the uniqueness lookup.
    if (runName == null || runName.isEmpty()) {
      String msg = "Please enter a name for the single pass implementation run.";
      HOptionPane.showMessageDialog(this, msg, "Run Name", JOptionPane.ERROR_MESSAGE);
      return false;
    }

    String msg = null;
    // Uniqueness is checked against every run in the project through the shared experiment
    // manager.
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
    super.onOK();
    // When validation fails, this returns before any task is built, so nothing runs.
    if (!isValidRunName(m_textField.getText())) {
      return;
    }
    
    MsgLongTask copyRunTask = new MsgLongTask() {

      @Override
      public String getTaskTitle() {
        return "Create Run";
      }

      @Override
      public String getTaskInitialMessage() {
        return "Creating Single Pass Implementation Run ...";
      }

      @Override
      public void runTask() throws CommandFailedException {
        super.runTask();

          try {
        	  // The run name is read from the text field again when the task runs, not captured
        	  // when OK was pressed.
        	  ExpRunCommands.executeSinglePassRunScript(m_run, m_textField.getText());
          } catch (CommandFailedException excep) {
			HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), 
					excep.getMessage(), 
					"Invalid Run Name", JOptionPane.ERROR_MESSAGE);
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
        // Asks for the progress bar to appear right away instead of after a delay.
        return true;
      }

    };

    // run tasks using progress dialog
    ProgressDialog dlg = new ProgressDialog(m_projTab.getMainWindow(), copyRunTask, true, false);
    // The work in runTask above is carried out through the progress dialog started here.
    dlg.startLongTask();
    
  }
  
}
