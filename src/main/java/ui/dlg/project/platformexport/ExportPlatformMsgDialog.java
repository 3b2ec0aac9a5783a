package ui.dlg.project.platformexport;

import ui.resource.PAResourceEtoH;
import ui.views.message.cmd.CmdMsgDialog;
import ui.views.message.cmd.CmdMsgListener;
import ui.views.task.PlanAheadTab;

///////////////////////////////////////////////////////////////////////////////
/**
 * The "Export Hardware Platform" message dialog; we want to use the standard
 * CMD msg dialog class to handle messages.
 */
public class ExportPlatformMsgDialog extends CmdMsgDialog
{

  /**
   * The constant preference key keeps this dialog from honoring a stored "don't show" choice.
   */
  public ExportPlatformMsgDialog(final PlanAheadTab planAheadTab,
                                 final CmdMsgListener msgListener)
  {
    super(planAheadTab.getTopLevelFrame(), "Export Hardware Platform", planAheadTab,
          "SHOW_CW_MSG_DIALOG_DUMMY_ALWAYS_SHOW", // don't save the don't show error
          msgListener, PAResourceEtoH.ExportPlatformMsgDialog_EXPORT_HARDWARE_PLATFORM);
  }

  @Override
  protected void initErrorString() // override
  {
    m_errorStr = getErrorPreamble(true, false) + " while exporting the hardware platform.";
  }

  @Override
  protected void updateCancelButton() // override
  {
    // The cancel button is always hidden, so the dialog can only be acknowledged.
    m_cancelButton.setVisible(false);
  }

}
