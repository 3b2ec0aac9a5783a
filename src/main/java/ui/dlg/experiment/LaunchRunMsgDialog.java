/*
 * Shows the critical messages collected while launching runs, with text naming what was launched
 * and a button that cancels the runs. When no error messages exist, a timer registered with the
 * project ticks every 1000 ms and enables that button only while some run, or a running parent
 * run, is active. onOK and onCancel stop and unregister the timer before the parent closes the
 * dialog.
 */
package ui.dlg.experiment;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractAction;

import ui.data.experiment.ExpRun;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.time.HSwingTimer;
import ui.views.message.cmd.CmdMsgDialog;
import ui.views.message.cmd.CmdMsgListener;
import ui.views.task.PlanAheadTab;

public class LaunchRunMsgDialog extends CmdMsgDialog {
  
  private ArrayList<ExpRun> m_runs;
  private HSwingTimer m_runsStatusTimer;
  private Project m_project;

  public LaunchRunMsgDialog(Component parent, PlanAheadTab pTab, ArrayList<ExpRun> runs, CmdMsgListener msgListener)
      throws HeadlessException {
    super(parent, "Launch Run Critical Messages", pTab, "SHOW_CW_MSG_DIALOG_DUMMY_ALWAYS_SHOW", msgListener,  //
        PAResourceItoN.LaunchRunMsgDialog_THERE_WERE_ERROR_AND_WARNING_MESSAGES);
    String tip = "There were error and warning messages";
    // m_runs and m_project must be set before _initRunErrorString and updateCancelButton, which
    // both read them.
    m_runs = runs;
    m_project = pTab.getProject();
    // The run-specific text is built here, not in initErrorString (left empty below), and must
    // come before line wrapping and HTML conversion.
    _initRunErrorString();
    m_errorStr = Strings.insertNewLines(m_errorStr, Strings.getDefaultLineLength());
    m_errorStr = HtmlUtils.createHtmlString(m_errorStr);
    setMessage(m_errorStr);
    updateCancelButton();
    hideCheckBox();
  }

  @Override
  protected void initErrorString() {
  }

  private void _initRunErrorString() {
    m_errorStr = getErrorPreamble(true, false);
    // m_runs must hold at least one run, because a single-run list reads get(0); its type picks
    // "synthesis run", "generate bitstream" or "implementation run".
    String run = (m_runs.size() > 1 ? " multiple runs" : (m_runs.get(0).isSynthesis() ? " synthesis run" //
        : (m_runs.get(0).isRunningBitgen() ? " generate bitstream" : " implementation run")));
    m_errorStr += (" launching" + run + ".");
    // Approximation for when to resize.
    if (m_msgListener.getErrorMessages().size() > 2) {
      m_detailsPanel.setPreferredSize(SwingUtils.scaleSize(500, 225));
    }
  }

  @Override
  protected void updateCancelButton() {
    // With errors the cancel button is hidden and no timer is started; without errors its enabled
    // state tracks the runs.
    m_cancelButton.setVisible(!m_msgListener.hasErrorMessages());
    if (!m_msgListener.hasErrorMessages()) {
      initRunsStatusTimer();
      m_cancelButton.setEnabled(areRunsRunning());
    }
    String run = (m_runs.size() > 1) ? "Runs" : "Run";
    m_cancelButton.setText("Cancel " + run, PAResourceItoN.LaunchRunMsgDialog_CANCEL_RUN);
    processReplyButtonsPreferredSize(new ArrayList<HButton>(Arrays.asList(getCancelButton())));

    String tip = "Cancel run(s)";
    // setDialogResult comes before onCancel so the cancel result is recorded, and onCancel also
    // stops the status timer.
    m_cancelButton.setAction(new AbstractAction("Cancel " + run) {
      @Override
      public void actionPerformed(ActionEvent e) {
        setDialogResult(RESULT_CANCEL);
        onCancel();
      }
    }, PAResourceItoN.LaunchRunMsgDialog_CANCEL_RUN);
  }

  private boolean areRunsRunning() {
    boolean areRunsRunning = false;
    for (ExpRun r : m_runs) {
      // A run also counts as running while a parent run found through the project's run manager is
      // running.
      if (r.isRunning() || r.getRunningParentRun(m_project.getRunMgr()) != null) {
        areRunsRunning = true;
        break;
      }
    }
    return areRunsRunning;
  }

  private void initRunsStatusTimer() {
    m_runsStatusTimer = new HSwingTimer(1000, true, SwingUtils.getSimpleClassName(this, true) + " Stop Runs Status Timer") {
      @Override
      public void timerActionPerformed() {
        m_cancelButton.setEnabled(areRunsRunning());
      }
    };
    m_project.registerTimer(m_runsStatusTimer);
  }

  private void stopRunsStatusTimer() {
    if (m_runsStatusTimer != null) {
      m_runsStatusTimer.stop();
    }
    // Clearing the field lets a later stop find no timer to stop.
    m_project.unregisterTimer(m_runsStatusTimer);
    m_runsStatusTimer = null;
  }

  @Override
  public void onOK() {
    stopRunsStatusTimer();
    super.onOK();
  }
  @Override
  public void onCancel() {
    stopRunsStatusTimer();
    super.onCancel();
  }
}
