/*
 * Shows a Tcl command and message tree, optionally with a one-line summary built from the
 * listener's counts of errors, critical warnings and warnings. The constructor hides the Cancel
 * button. When an error string is given, it stores the string, turns it into the summary and
 * refreshes the info panel. The constructor then sizes the reply buttons using only the visible
 * ones. createOKButton keeps its own reference to the OK button so that getReplyPanelButtons can
 * list it.
 */
package ui.dlg.constr.sdc;

import java.awt.Component;
import java.awt.HeadlessException;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractButton;

import ui.utils.Strings;
import ui.utils.swing.button.HButton;
import ui.views.constr.xdc.tasks.XdcCmdMsgListener;
import ui.views.message.cmd.CmdMsgListener;
import ui.views.message.cmd.CmdMsgTreeDialog;
import ui.views.task.PlanAheadTab;

/**
 * The dialog to display correlated Tcl command and message tree.
 * 
 * 
 */
public class XdcTclCmdMsgDialog extends CmdMsgTreeDialog {

  public XdcTclCmdMsgDialog(Component parent, PlanAheadTab pTab, CmdMsgListener msgListener, String title) throws HeadlessException {
    // With a null error string the summary step is skipped entirely.
    this(parent, pTab, msgListener, title, null);
  }

  public XdcTclCmdMsgDialog(Component parent, PlanAheadTab pTab, CmdMsgListener msgListener, String title, String errorStr)
      throws HeadlessException {
    super(parent, title, pTab, msgListener);
    updateCancelButton();
    if (errorStr != null) {
      m_errorStr = errorStr;
      initErrorString();
      updateInfoPanel();
    }

    // Only visible buttons are sized, so with Cancel hidden only OK takes part.
    processReplyButtonsPreferredSize(getReplyPanelButtons(true));

  }

  /**
   * Returns OK and Cancel in that order, dropping hidden ones when visibleButtonsOnly is true.
   */
  protected Collection<AbstractButton> getReplyPanelButtons(boolean visibleButtonsOnly) {
    ArrayList<AbstractButton> buttons = new ArrayList<>(2);
    if (visibleButtonsOnly) {
      if (m_okButton.isVisible()) {
        buttons.add(m_okButton);
      }

      if (m_cancelButton.isVisible()) {
        buttons.add(m_cancelButton);
      }
    } else {
      buttons.add(m_okButton);
      buttons.add(m_cancelButton);
    }

    return buttons;
  }

  @Override
  protected HButton createOKButton() {
    m_okButton = super.createOKButton();
    return m_okButton;
  }

  @Override
  protected void updateCancelButton() {
    m_cancelButton.setVisible(false);
  }

  @Override
  protected void initErrorString() {
    int wCount = m_msgListener.getWarningMessages().size();
    int cwCount = m_msgListener.getCriticalWarningMessages().size();
    int eCount = m_msgListener.getErrorMessages().size();

    // A given prefix such as "Import" becomes "Import failed with " when the listener reports
    // errors, otherwise "Import completed with ". This needs the listener to be an
    // XdcCmdMsgListener, or the cast throws ClassCastException.
    if (Strings.isValid(m_errorStr)) {
      m_errorStr = m_errorStr + (((XdcCmdMsgListener) m_msgListener).hasErrors() ? " failed with " : " completed with ");
    } else {
      m_errorStr = "";
      m_errorStr = m_errorStr + "There";
      // The verb agrees with the total count: 1 gives "There was ", 2 or more gives "There were ".
      m_errorStr = m_errorStr + (wCount + cwCount + eCount > 1 ? " were " : " was ");
    }

    if (eCount > 0) {
      m_errorStr = m_errorStr + eCount + " error";
    }

    // Trace with 2 errors, 1 critical warning and 3 warnings: "2 error", then ", ", then "1
    // critical warning", then " and ", then "3 warning".
    if (eCount > 0 && cwCount > 0 && wCount > 0) {
      m_errorStr = m_errorStr + ", ";
    } else if (eCount > 0 && cwCount > 0) {
      m_errorStr = m_errorStr + " and ";
    }

    if (cwCount > 0) {
      m_errorStr = m_errorStr + cwCount + " critical warning";
    }

    // Joins the last item with " and " whenever something came before the warnings.
    if ((eCount > 0 || cwCount > 0) && wCount > 0) {
      m_errorStr = m_errorStr + " and ";
    }

    if (wCount > 0) {
      m_errorStr = m_errorStr + wCount + " warning";
    }
    // The plural follows the total of all three counts. With the trace above the total is 6, so
    // the text ends "3 warning messages.".
    m_errorStr = m_errorStr + (wCount + cwCount + eCount > 1 ? " messages" : " message");
    m_errorStr = m_errorStr + ".";
  }
}
