/*
 * Settings page that edits the LSF command used to run remote jobs and checks it on demand.
 * createLsfPanel builds the command field and the Test Connection button, and fills the field from
 * user preferences. onApply writes the field back to the "LSF_RUN_CMD" preference and onCancel
 * reloads it, both only on Linux with LSF enabled. The button runs the command through TestLsfTask
 * inside a ProgressDialog, and the result is reported in a message box.
 */
package ui.dlg.settings.page.remote;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JOptionPane;

import ui.cmd.CommandsProcessor;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.experiment.ExpUtils;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.settings.SettingsDialog;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HTextField;
import ui.views.message.cmd.MsgLongTask;

public class SettingsRemoteHostsLSFPage extends SettingsRemoteHostsPage {

  // CONSTANTS
  public static final String TITLE = "LSF Configuration";

  // DATA MEMBERS
  private HPanel m_lsfPanel;
  private HTextField m_lsfCmdTF;

  private HButton m_testLsfButton;

  public SettingsRemoteHostsLSFPage(SettingsDialog parent) {
    super(parent, TITLE);
  }

  @Override
  protected void buildSettingsPanel() {
    // Replaces the parent's sub-section list with a single scrollable panel that holds only the
    // LSF controls.
    m_lsfPanel = createLsfPanel();
    ScrollableGridPanel sgp = new ScrollableGridPanel();
    sgp.getScrollPane().setBorder(SwingUtils.createEmptyBorder());
    GridPanel gp = sgp.getGridPanel();
    int gridy = 0;
    gp.addComponent(0, gridy++, m_lsfPanel, true);

    m_settingsPanel = sgp;
  }

  @Override
  protected String getPageInfoText() {
    return "Configure hosts through LSF.";
  }

  private HPanel createLsfPanel() {
    int gridy = 0;
    // Main panel.
    HPanel contentPane = new HPanel(new BorderLayout());

    GridPanel gp = new GridPanel(true, new Insets(3, 3, 3, 3));
    gp.addComponent(0, gridy++, Box.createVerticalStrut(3), true); // skip one line

    String tip = "Please specify a valid LSF command.";

    // The field starts with ExpUtils.getLSFCmd(), and loadLsfOption may then overwrite it from the
    // stored preference.
    m_lsfCmdTF = gp.createTextField(0, gridy++, "Command line: ", ExpUtils
        .getLSFCmd(), PAResourceQtoS.SettingsRemoteHostsLSFPage_SPECIFY_VALID_LSF_COMMAND, true, true);
    // m_kl is the static listener that the base page's buildSettingsPanel assigns, so editing this
    // field enables Apply only once that page has been built.
    m_lsfCmdTF.addKeyListener(m_kl);

    // Load value from preferences
    loadLsfOption();

    HPanel btnPanel = new HPanel(new FlowLayout(FlowLayout.RIGHT));
    tip = " Test Connection ";
    m_testLsfButton = new HButton(tip, PAResourceQtoS.SettingsRemoteHostsLSFPage_TEST_CONNECTION);
    m_testLsfButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Does nothing if a long task is already running, so two tests never overlap.
        if (HSystem.checkLongTaskRunning(m_parent)) {
          return;
        }
        testLsfConnection();
      }
    });
    btnPanel.add(m_testLsfButton);
    gp.addComponent(0, gridy, btnPanel, true);
    contentPane.add(gp, BorderLayout.NORTH);

    return contentPane;
  }

  /**
   * Stores only a command that is non-blank and differs from the default. For example, "  bsub -q
   * long " is stored as "bsub -q long". A blank value or the default clears the key instead, so
   * later reads fall back to ExpUtils.getDefaultLSFCmd().
   */
  private void saveLsfCommand(UserPreferences prefs) {
    String lsfCmd = m_lsfCmdTF.getText().trim();

    // if default remove
    if (Strings.isValid(lsfCmd) && !lsfCmd.equals(ExpUtils.getDefaultLSFCmd())) {
      prefs.setPreference("LSF_RUN_CMD", lsfCmd);
    } else {
      prefs.clearPreference("LSF_RUN_CMD");
      m_lsfCmdTF.setText(ExpUtils.getDefaultLSFCmd()); // fall back to the default command
    }
  }

  @Override
  protected boolean onApply() {
    UserPreferences prefs = UserPreferences.sharedInstance();

    // Off Linux or with LSF disabled, the field is ignored and Apply still succeeds.
    if (HSystem.isLinux() && ParamMgr.isUseLSF()) { // only on Linux with LSF enabled
      saveLsfCommand(prefs);
    }

    return true;
  }

  @Override
  protected void onCancel() {
    // Discards unsaved edits by reloading the stored command into the field.
    loadOptions();
  }

  private void loadOptions() {
    UserPreferences prefs = UserPreferences.sharedInstance();
    loadLsfOption();

  }

  private void loadLsfOption() {
    // Guards calls made before createLsfPanel has created the field.
    if (m_lsfCmdTF != null) {
      if (HSystem.isLinux() && ParamMgr.isUseLSF()) { // only on Linux with LSF enabled
        UserPreferences prefs = UserPreferences.sharedInstance();
        // If no preference is stored, the default command is shown.
        String lsfCmd = prefs.getPreference("LSF_RUN_CMD", ExpUtils.getDefaultLSFCmd());
        m_lsfCmdTF.setText(lsfCmd);
      }
    }
  }

  /**
   * @return the LSF command text
   */
  public String getLsfCmd() {
    return m_lsfCmdTF.getText();
  }

  private void testLsfConnection() {
    // The untrimmed text is tested, unlike saveLsfCommand, which trims before storing.
    String lsfCmd = m_lsfCmdTF.getText();

    // check if lsfCMD is an empty String
    if (Strings.isEmpty(lsfCmd)) {
      String msg = "Please enter a LSF command.";
      HOptionPane.showMessageDialog(this, msg, "No LSF Command", JOptionPane.ERROR_MESSAGE);
    } else {
      TestLsfTask task = new TestLsfTask(lsfCmd);
      ProgressDialog dlg = new ProgressDialog(m_parent, task);
      dlg.startLongTask();
    }
  }

  public static String getPagePath() {
    return "Remote Hosts > LSF Configuration";
  }

  /**
   * Background task run by ProgressDialog. runTask validates the command and records m_success and
   * the problem reasons, and endTask then reads them to build the message shown.
   */
  private class TestLsfTask extends MsgLongTask {

    // DATA MEMBERS
    private StringVector m_problemReasons;
    private String m_lsfCmd;
    private boolean m_success;

    /**
     * @param lsfCmd
     */
    public TestLsfTask(String lsfCmd) {
      m_problemReasons = new StringVector();
      m_lsfCmd = lsfCmd;
    }

    @Override
    public String getTaskTitle() {
      return "Testing Connections to LSF";
    }

    @Override
    public String getTaskInitialMessage() {
      return "Testing LSF...";
    }

    @Override
    public void runTask() throws CommandFailedException {
      TaskStatus status = CommandsProcessor.getTaskStatus();

      // With no open project, an empty directory name is passed to the validation.
      String currentPrjDir = "";
      Project prj = PAUtils.getProject();
      if (prj != null) {
        currentPrjDir = prj.getDirectoryName();
      }

      // validateLSF appends each failure description to m_problemReasons, and those become the
      // lines of the error dialog.
      m_success = ExpUtils.validateLSF(m_lsfCmd, m_problemReasons, currentPrjDir);

      if (m_success) {
        status.setState(TaskStatus.DONE);
      } else {
        status.setState(TaskStatus.FAILED);
      }
    }

    @Override
    public void endTask(int state) {
      if (m_success) {
        String msg = "LSF Connection test passed.";

        HOptionPane.showMessageDialog(SettingsRemoteHostsLSFPage.this, msg,
            "LSF Connection Test", JOptionPane.INFORMATION_MESSAGE);

      } else {
        // build the error message
        StringBuilder sb = new StringBuilder("LSF Connection test failed.\n");

        // One reason per line under the heading, for example "LSF Connection test
        // failed.\nreason1\nreason2\n".
        StringIter reasonIt = m_problemReasons.createIter();

        while (reasonIt.hasNext()) {
          sb.append(reasonIt.next()).append("\n");
        }

        String msg = "LSF Connection test failed.";

        HOptionPane.showMessageDialog(SettingsRemoteHostsLSFPage.this, sb.toString(),
            "Test LSF Connection", JOptionPane.ERROR_MESSAGE);
      }

    }

    @Override
    public boolean isIndeterminate() {
      // A determinate progress bar is requested and shown at once rather than after a delay.
      return false;
    }

    @Override
    public boolean showProgressBarImmediately() {
      return true;
    }

  }

}
