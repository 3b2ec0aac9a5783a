/*
 * Builds a dialog that lets the user pick a new severity for one message's type and then applies
 * it in a background task. updateMessageInstance must be called before showDialog, because
 * showDialog rebuilds the radio-button list from that message's type, its allowed severities and
 * its default severity. onOK maps the selected button's label back to a MsgType and hands it to
 * _setMsgSeverity, which runs MsgMgr.setMsgSeverity under a ProgressDialog. m_radioButtons is
 * shared between the rebuild and onOK, so a severity can be applied only if its button was added
 * to that list.
 */
package ui.views.message.msg.severity;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.SwingUtilities;

import ui.cmd.ProjectCommands;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.message.MsgInstance;
import ui.frmwork.message.MsgInstance.MsgType;
import ui.frmwork.message.MsgMgr;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.radiobutton.HRadioButtonWithIcon;
import ui.views.message.msg.MsgView;

public class MsgSetSeverityDialog extends BaseMsgDialog {

  public MsgSetSeverityDialog(final MsgView msgView) {
    super(msgView.getTopLevelFrame(), "Set Message Severity");
    m_msgView = msgView;

    init();
  }

  /**
   * Update the message instance.
   * 
   * @param msg the new message.
   */
  public void updateMessageInstance(final MsgInstance msg) {
    // Only stores the message; nothing is rebuilt until showDialog runs, so calling this while the
    // dialog is open does not change what is shown.
    m_msg = msg;
  }

  @Override
  protected String getInfoText() {
    return ms_infoMessage;
  }

  @Override
  protected Component createInfoContent() {
    m_info = getInfoComponent();

    return m_info;
  }

  @Override
  protected Component createActionContent() {
    m_mainPanel = new GridPanel("New Severity");

    return m_mainPanel;
  }

  @Override
  public void showDialog() {
    // The panel is rebuilt and packed on every show, so the choices and the dialog size match the
    // current message before it appears.
    _updateMainPanel();
    pack();
    super.showDialog();
  }

  @Override
  public void onOK() {

    // Deferred with invokeLater, so the selection is read on a later event-loop pass, after
    // super.onOK below has run.
    SwingUtilities.invokeLater(() -> {
      for (HRadioButtonWithIcon rb : m_radioButtons) {

        if (!rb.isSelected()) {
          continue;
        }

        String name = rb.getText();
        name = HtmlUtils.stripHtml(name);

        if (name.endsWith("(default)")) {
          // Drops ten characters, the nine of '(default)' plus the space before it, so 'Name
          // (default)' becomes 'Name'.
          name = name.substring(0, name.length() - 10);
        }

        // The button group allows one selection, and break stops the scan once that selection has
        // been applied.
        _setMsgSeverity(m_msg.getUniqeID(), MsgType.getType(name));
        break;
      }
    });

    super.onOK();
  }

  private void _setMsgSeverity(final String uniqueID, final MsgType severity) {

    LongTask task = new LongTask() {

      @Override
      public String getTaskTitle() {
        return "Set Message Severity";
      }

      @Override
      public String getTaskInitialMessage() {
        return "Setting message severity...";
      }

      @Override
      public boolean canCancelTask() {
        return false;
      }

      @Override
      public void runTask() throws CommandFailedException {
        // The view's project is set as current before MsgMgr.setMsgSeverity is called, so the
        // change is made while that project is current.
        ProjectCommands.setCurrentProject(m_msgView.getProject());
        MsgMgr.setMsgSeverity(uniqueID, severity);
      }

      @Override
      public void endTask(final int state) {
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

    ProgressDialog dlg = new ProgressDialog(m_msgView.getTopLevelFrame(), task);
    dlg.startLongTask();
  }

  private void _updateMainPanel() {

    // OK stays disabled until the user clicks one of the allowed severity buttons, whose listener
    // below turns it back on.
    getOkButton().setEnabled(false);
    m_mainPanel.getContentPanel().removeAll();
    // The panel and the list are cleared together to keep them in step; stale buttons left in
    // m_radioButtons would still be scanned by onOK.
    m_radioButtons.clear();

    ButtonGroup buttonGroup = new ButtonGroup();
    ArrayList<MsgType> allowedSeverities = MsgMgr.getAllowedSeverities(m_msg.getType());

    int gridy = 0;

    MsgType defaultSeverity = m_msg.getDefaultSeverity();

    // When the default is not an allowed choice, a preselected but disabled button labelled with
    // the message type is shown first. It is not added to m_radioButtons, so onOK can never apply
    // it.
    if (!allowedSeverities.contains(defaultSeverity)) {
      String n = "<html>" + m_msg.getType().getPrettyName() + "<font color=gray> (default)";

      HRadioButtonWithIcon rbp =
          new HRadioButtonWithIcon(n, m_msg.getType().getIcon().getSmallIcon(), buttonGroup,
              false, m_msg.getType().getResource());

      rbp.setSelected(true);
      rbp.getRadioButton().setEnabled(false);
      m_mainPanel.addComponent(0, gridy++, rbp, true);
    }

    for (MsgType severity : allowedSeverities) {

      // Only an allowed default gets the '(default)' suffix, which onOK strips off again.
      boolean isDefault = severity == defaultSeverity;
      String name =
          isDefault ? "<html>" + severity.getPrettyName() + "<font color=gray> (default)" : severity
              .getPrettyName();

      HRadioButtonWithIcon rbp =
          new HRadioButtonWithIcon(name, severity.getIcon().getSmallIcon(), buttonGroup, false,
              severity.getResource());

      rbp.getRadioButton().addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(final ActionEvent e) {
          getOkButton().setEnabled(true);
        }
      });

      m_mainPanel.addComponent(0, gridy++, rbp, true);
      m_radioButtons.add(rbp);
    }

    String prefix = "Default severity: '";

    // A default of MsgType.ALL is reported using the message's own type name instead.
    if (defaultSeverity != MsgType.ALL) {
      m_info.setText(ms_infoMessage + " " + prefix + defaultSeverity.getPrettyName() + "'.");
    } else {
      m_info.setText(ms_infoMessage + " " + prefix + m_msg.getType().getPrettyName() + "'.");
    }

    m_mainPanel.revalidate();
  }

  // *********************************************************************************************
  // overrides
  // *********************************************************************************************

  @Override
  public void cleanup() {
    m_mainPanel = null;
    m_radioButtons = null;
    m_msg = null;
    m_info = null;
    m_msgView = null;
  }

  // *********************************************************************************************
  // data members
  // *********************************************************************************************

  private GridPanel m_mainPanel;
  private ArrayList<HRadioButtonWithIcon> m_radioButtons = new ArrayList<>(4);
  private MsgInstance m_msg;
  private HMultilinePanel m_info;
  private static final String ms_infoMessage =
      "Change to severity will apply to all messages of this type.";

  private MsgView m_msgView;
}
