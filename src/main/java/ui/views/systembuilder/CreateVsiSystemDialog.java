/*
 * Asks for a system name and a directory, suggests a name from the project's file manager, checks
 * it, and then creates the system in a background task that cannot be cancelled. The directory
 * combo box starts on a sentinel entry for the project-local location. runTask turns that entry
 * into an empty directory argument for RSBCommands.createVsiSystem and passes any other chosen
 * value unchanged. checkName must pass before super.onOK is called and the task is started.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import ui.cmd.RSBCommands;
import ui.data.systembuilder.RSBDesign;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.text.HTextField;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.PlanAheadTab;

@SuppressWarnings("serial")
public class CreateVsiSystemDialog extends BaseMsgDialog {
  private static final String TITLE = "Create System";
  /**
   * This is a display sentinel, not a path. runTask compares the selected value against it and
   * sends an empty directory instead.
   */
  public static final String PROJECT_SOURCES_DIRECTORY_TAG = "<Local to Project>";
  private static final String CHOOSE_LOCATION = "Choose Location...";

  private HTextField m_nameTF;
  private PlanAheadTab m_paTab;
  private HComboBox m_dirChooserCB;
  
  public CreateVsiSystemDialog(Component parent, PlanAheadTab paTab) {
    super(parent, TITLE);
    m_paTab = paTab;
    createPanels();
    getContentPane().setPreferredSize(SwingUtils.scaleSize(400, 200));
  }

  @Override
  protected String getInfoText() {
    return "Please specify name of the system";
  }
  
  @Override
  protected Component createActionContent() {
    GridPanel gp = new GridPanel(false, new Insets(5, 5, 5, 5));
    int gridy = 0;
    // The suggested name comes from the file manager's generateVsiBDFile, called with the prefix
    // "system_".
    m_nameTF = gp.createTextField(0, gridy++, "System:", 
      m_paTab.getProject().getFileMgr().generateVsiBDFile("system_"),
      PAResourceAtoD.CreateVsiSystemDialog_SYSTEM, true, true);
    // The anonymous ArrayList subclass adds two entries in its initializer block. One is the
    // project-local sentinel and the other is the entry that opens a location chooser.
    ArrayList<String> list = new ArrayList<String>(3) {{
      add(PROJECT_SOURCES_DIRECTORY_TAG);
      add(CHOOSE_LOCATION);
    }};

    // PROJECT_SOURCES_DIRECTORY_TAG is passed as the initial selection, so the project-local
    // directory is used unless the user changes it.
    m_dirChooserCB = gp.createDirectoryChooserComboBox(0, gridy++, "Directory:", 
        PAResourceAtoD.CreateVsiSystemDialog_DIRECTORY, 
        list.iterator(), PROJECT_SOURCES_DIRECTORY_TAG, this, true); 
    return gp;
  }

  @Override
  public void onOK() {
    // The name and directory are read into final locals before validation so the anonymous task
    // can use them.
    final String name = m_nameTF.getText();
    final String dir = m_dirChooserCB.getSelectedValue();
    if (!checkName()) {
      return;
    }
    super.onOK();

    LongTask task = new MsgLongTask() {
      @Override
      public String getTaskTitle() {
        return TITLE;
      }

      @Override
      public String getTaskInitialMessage() {
        return "Creating system...";
      }

      @Override
      public boolean canCancelTask() {
        return false;
      }

      @Override
      public void runTask() throws CommandFailedException {
        super.runTask();
        // Selecting "<Local to Project>" calls createVsiSystem(project, name, ""). Any other
        // selection passes the chosen directory string.
        if (dir.equals(PROJECT_SOURCES_DIRECTORY_TAG))
          RSBCommands.createVsiSystem(m_paTab.getProject(), name, "");
        else
          RSBCommands.createVsiSystem(m_paTab.getProject(), name, dir);
      }

    };

    ProgressDialog dlg = new ProgressDialog(m_paTab.getTopLevelFrame(), task);
    dlg.startLongTask();
  }

  /**
   * Tests the name in order: valid string, ASCII text, RSBDesign.checkLegalName, alphanumeric, and
   * no existing block design with that name. The first failure shows an error dialog and returns
   * false.
   */
  private boolean checkName() {
    String appName = HSystem.getAppName();
    String name = m_nameTF.getText();
    if (!Strings.isValid(name)) {
      String msg = "Please enter a valid name.";
      HOptionPane.showMessageDialog(this, msg, appName, JOptionPane.ERROR_MESSAGE);
      return false;
    }
    if (!Strings.isStringEnglishLanguage(name)) {
      SwingUtils.issueUseASCIIMessage(this, appName, "for the system.");
      return false;
    }
    String reason = RSBDesign.checkLegalName(name);
    // checkLegalName reports a problem as a non-empty string, and that string is shown to the user
    // as it is. A null or empty result means the name passed.
    if (reason != null && reason.length() > 0) {
      HOptionPane.showMessageDialog(this, reason, TITLE, JOptionPane.ERROR_MESSAGE);
      return false;
    }
    if (!Strings.isAlphaNumeric(name, true)) {
      String msg = "Invalid name for system";
      HOptionPane.showMessageDialog(this, msg, TITLE, JOptionPane.ERROR_MESSAGE);
      return false;
    }
    // The file manager's bdDesignExists is the uniqueness check, so the name must not match any
    // existing block design in the project.
    if (m_paTab.getProject().getFileMgr().bdDesignExists(name)) {
      String msg = " '" + name + "' already exists. Please enter another name.";
      HOptionPane.showMessageDialog(this, msg, TITLE, JOptionPane.ERROR_MESSAGE);
      return false;
    }
    return true;
  }

}
