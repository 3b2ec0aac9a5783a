/*
 * Shows a close-only dialog that hosts a MsgSuppressionRulesPanel for adding and removing the view
 * project's suppression rules. Construction builds, fills, sizes and shows the dialog in one go,
 * and any given rule IDs are selected on a later event-loop pass. The new-rule dialog uses
 * getProject and refresh to make the project current and to reload the rules after adding one.
 */
package ui.views.message.msg.suppression;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.project.Project;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.views.message.msg.MsgView;

/**
 * Show a dialog for managing message suppressions.
 */
public class MsgManageSuppressionDialog extends BaseMsgDialog {

  public MsgManageSuppressionDialog(final MsgView msgView) {
    // Passing null means no rules are preselected.
    this(msgView, null);
  }

  public MsgManageSuppressionDialog(final MsgView msgView, final ArrayList<String> ruleIds) {
    super(msgView.getTopLevelFrame(), "Manage Suppression", BaseDialog.OptionType.CLOSE_OPTION);
    m_msgView = msgView;

    init();
    // Must follow init, since refresh dereferences m_suppressionRulesPanel, which is assigned only
    // in createActionContent.
    refresh();

    setPreferredHeight(SwingUtils.scaleSize(430.0F));
    setPreferredWidth(SwingUtils.scaleSize(850.0F));
    setAutoProcessEnterEvent(false);

    // select rules (if specified)
    if (ruleIds != null && !ruleIds.isEmpty()) {

      // Queued rather than run now, so the selection happens only when the event queue reaches it,
      // after showDialog below has been called.
      SwingUtilities.invokeLater(() -> {
        m_suppressionRulesPanel.select(ruleIds);
      });
    }

    showDialog();
  }

  public Project getProject() {
    return m_msgView.getProject();
  }

  public MsgView getMsgView() {
    return m_msgView;
  }

  @Override
  protected String getInfoText() {
    final String infoMessage =
        "Add new message suppression rules based on specifying message IDs and/or text strings. "
            + "You can also remove rules to unsuppress messages.";

    return infoMessage;
  }

  @Override
  protected Component createActionContent() {
    JPanel mainPanel = new HPanel(new BorderLayout(5, 5));
    m_suppressionRulesPanel = new MsgSuppressionRulesPanel(this, getProject());
    mainPanel.add(m_suppressionRulesPanel, BorderLayout.CENTER);

    return mainPanel;
  }

  /**
   * Refresh the dialog.
   */
  protected void refresh() {
    m_suppressionRulesPanel.refresh();
  }

  @Override
  public void showDialog() {
    super.showDialog();
  }

  @Override
  public void onOK() {
    super.onOK();
  }

  // **********************************************************************************************
  // data members
  // **********************************************************************************************

  private MsgSuppressionRulesPanel m_suppressionRulesPanel;
  protected MsgView m_msgView;
}
