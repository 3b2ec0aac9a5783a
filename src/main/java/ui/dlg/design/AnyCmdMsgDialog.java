/*
 * Shows errors and critical warnings with a message naming the operation they occurred during. It
 * hides the cancel button and the check box.
 */
package ui.dlg.design;

import java.awt.Component;
import java.awt.HeadlessException;

import ui.resource.PAResourceAtoD;
import ui.views.message.cmd.CmdMsgDialog;
import ui.views.message.cmd.CmdMsgListener;
import ui.views.task.PlanAheadTab;

public class AnyCmdMsgDialog extends CmdMsgDialog {

  public AnyCmdMsgDialog(Component parent, PlanAheadTab pTab, String userPreference, CmdMsgListener msgListener, String operationName) throws HeadlessException {
    super(parent, "Critical Messages", pTab, userPreference, msgListener, PAResourceAtoD.AnyCmdMsgDialog_THERE_WERE_ERROR_AND_CRITICAL_WARNING);    
    String tip = "There were error and critical warning messages";
    updateCancelButton();
    // Strips the closing tag so the operation name lands inside the HTML. For example, preamble +
    // " while " + "synthesis" + ".</html>".
    m_errorStr = m_errorStr.replace("</html>", "");
    setMessage(m_errorStr + operationName + ".</html>");
    hideCheckBox();
  }
  
  @Override
  protected void initErrorString() 
  {
    // Ends with " while " so that the operation name appended in the constructor completes the
    // sentence.
    m_errorStr = getErrorPreamble(true, false) + " while ";
  }

  @Override
  protected void updateCancelButton() {
    m_cancelButton.setVisible(false);
  }
}
