/*
 * Asks for the type and name of a new context, checks the name, then builds a vsi_create_context
 * Tcl command from both values. The command runs in a background task that cannot be cancelled.
 * Inside a source command, the task first makes the tab's system the current design and then
 * executes the Tcl string. finishSourceCommand in endTask closes the source command opened in
 * runTask.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import ui.cmd.CommandsProcessor;
import ui.cmd.RSBCommands;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.text.HTextField;
import ui.views.message.cmd.MsgLongTask;

@SuppressWarnings("serial")
public class CreateVsiContextDialog extends BaseMsgDialog {
  private static final String TITLE = "Create Context";
  private SystemTab m_sysTab;
  private HComboBox m_typeCB;
  private HTextField m_nameTF;
  private Project m_project;

  public CreateVsiContextDialog(Component parent, SystemTab sysTab) {
    super(parent, TITLE);
    m_sysTab = sysTab;
    m_project = sysTab.getProject();
    createPanels();
    getContentPane().setPreferredSize(SwingUtils.scaleSize(400, 200));
  }

  @Override
  protected String getInfoText() {
    return "Please specify the type and name of the new context.";
  }
  
  @Override
  protected Component createActionContent() {
    GridPanel gp = new GridPanel(false, new Insets(5, 5, 5, 5));
    ArrayList<String> types = new ArrayList<>();
    types.add("Hardware");
    types.add("Software");
    // The combo box offers only "Hardware" and "Software", so the type part of the command is
    // always one of these two strings.
    m_typeCB = new HComboBox("Type", types.iterator(), PAResourceAtoD.CreateVsiContextDialog_TYPE);
    gp.createLabel(0, 0, "Type:");
    gp.addComponent(1, 0, m_typeCB, true);
    m_nameTF = gp.createTextField(0, 1, "Name:", 
                                  "", 
                                  PAResourceAtoD.CreateVsiContextDialog_NAME, true, true);
    return gp;
  }
  
  @Override
  public void onOK() {
    // Leading and trailing spaces are trimmed, so a name made only of spaces becomes empty and is
    // rejected by the next check.
    final String name = m_nameTF.getText().trim();
    if (name.isEmpty()) {
      String msg = "Please enter a valid context name.";
      HOptionPane.showMessageDialog(this, msg, "Invalid name", JOptionPane.WARNING_MESSAGE);
      return;
    }
    // The alphanumeric check happens before the Tcl command is built, which limits the characters
    // that can appear inside the braces.
    if (!Strings.isAlphaNumeric(name, true)) {
      String msg = name + ": Invalid name for context";
      HOptionPane.showMessageDialog(this, msg, "Invalid name", JOptionPane.WARNING_MESSAGE);
      return;
    }
    // This is reached only when both checks above pass. An empty or invalid name returns without
    // starting a task.
    super.onOK();
    LongTask task = new MsgLongTask() {
      @Override
      public String getTaskTitle() {
        return TITLE;
      }
      @Override
      public String getTaskInitialMessage() {
        return "Creating context...";
      }
      @Override
      public boolean canCancelTask() {
        return false;
      }
      @Override
      public void runTask() throws CommandFailedException {
        super.runTask();
        CommandsProcessor.sharedInstance().startSourceCommand();
        // The tab's system is made the current design before the Tcl command runs.
        RSBCommands.setCurrentDesign(m_sysTab.getProject(), m_sysTab.getSystem());
        // Each value is wrapped in braces so Tcl reads it as one word without substitution. For
        // example, the type Hardware and the name ctx1 give vsi_create_context {Hardware} {ctx1}.
        String cmd = "vsi_create_context {" + m_typeCB.getSelectedValue() + "} {" + name + "}";
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
      }
      @Override
      public void endTask(int state) {
        CommandsProcessor.sharedInstance().finishSourceCommand();
        super.endTask(state);
      }
    };
    ProgressDialog dlg = new ProgressDialog(m_sysTab.getTopLevelFrame(), task);
    dlg.startLongTask();
  }

}
