/*
 * Verifies the selected hardware device against a bit file and an optional mask file chosen in
 * VerifyDeviceDialog, running LabtoolsCommands.verifyDevice in a MsgLongTask under a
 * ProgressDialog. canShow, canRun and run each look up the selected device again and store it in
 * m_device, so the task receives the device that was selected when the dialog opened.
 */
package ui.views.cmdhandler.labtools;

import ui.cmd.CommandsProcessor;
import ui.cmd.LabtoolsCommands;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareTarget;
import ui.dlg.common.ProgressDialog;
import ui.dlg.labtools.VerifyDeviceDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.Strings;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;

public class VerifyDevice extends ProjectCommandHandler {

  /**
   * Overwritten on every canShow, canRun and run call with the currently selected device, which
   * may be null.
   */
  protected HardwareDevice m_device;

  public VerifyDevice(ProjectTab projTab) {
    super(projTab);
  }

  @Override
  protected boolean canRun() {

    m_device = HardwareManager.getSelectedDevice(m_projTab);

    if (m_device != null) {
      HardwareTarget target = m_device.getTarget();

      // Verify needs an opened target and a device that supports programming, is programmable and
      // supports verify; any failed check, or having no selected device, returns false.
      if (target != null && target.isOpened() &&
          m_device.isProgrammingSupported() &&
          m_device.isProgrammable() &&
          m_device.isVerifyDeviceSupported()) return true;
    }

    return false;
  }

  @Override
  public boolean canShow() {
    m_device = HardwareManager.getSelectedDevice(m_projTab);

    return m_device != null && m_device.isProgrammingSupported();
  }


  @Override
  public void run() {
    if (!canRun()) return;

    m_device = HardwareManager.getSelectedDevice(m_projTab);

    VerifyDeviceDialog dlg = new VerifyDeviceDialog(m_projTab, m_device);
    dlg.showDialog();

    if ( dlg.isOK() ) {

      String bitFile = dlg.getBitFile();
      // Backslashes become forward slashes, so C:\proj\top.bit is passed as C:/proj/top.bit; the
      // regex matches one backslash at a time.
      bitFile        = bitFile.replaceAll("\\\\", "/");
      String mskFile = dlg.getMskFile();
      // The mask file is optional; it is converted only when Strings.isValid accepts it and is
      // otherwise passed on unchanged.
      if (Strings.isValid(mskFile)) {
        mskFile = mskFile.replaceAll("\\\\", "/");
      }

      VerifyDeviceTask task = new VerifyDeviceTask(m_device, bitFile, mskFile);
      ProgressDialog progressDialog = new ProgressDialog(m_mainWindow, task);
      progressDialog.startLongTask();
    }
  }

  public String getHandlerName() {
    return "VerifyDevice";
  }

  private class VerifyDeviceTask extends MsgLongTask {
    private HardwareDevice m_device;
    private String  m_bitFile;
    private String  m_mskFile;

    public VerifyDeviceTask(HardwareDevice device, String bitFile, String mskFile) {
      m_device = device;
      m_bitFile = bitFile;
      m_mskFile = mskFile;
    }

    public String getTaskTitle() {
      return PACommandNames.VERIFY_DEVICE.getCaption(true);
    }

    public String getTaskInitialMessage() { return "Verify the device..."; }

    public void runTask() throws CommandFailedException {
      CommandsProcessor.getTaskStatus().setDeterminate(false);
      LabtoolsCommands.verifyDevice(m_device, m_bitFile, m_mskFile);
    }
  }
}
