package ui.views.cmdhandler.labtools;

import ui.cmd.LabtoolsCommands;
import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.vdp.HardwareCfgMem;
import ui.data.labtools.vdp.HardwareCfgMemPart;
import ui.dlg.common.ProgressDialog;
import ui.dlg.design.AnyCmdMsgDialog;
import ui.dlg.labtools.vdp.ReadbackCfgMemDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;
import ui.views.message.msg.MsgType;
import ui.views.task.PlanAheadTab;

public class ReadbackCfgMem extends ProjectCommandHandler
{
  protected HardwareDevice m_device;
  protected HardwareCfgMem m_cfgmem;

  public ReadbackCfgMem(ProjectTab tab)
  {
    super(tab);
  }

  /**
   * @see ui.views.cmdhandler.PACommandHandler#canRun()
   */
  public boolean canRun()
  {
    // canShow() runs first because it fills m_device from the current selection; canRun() would
    // dereference a stale or null device otherwise. Virtual targets cannot be read back.
    return this.canShow() && !m_device.getTarget().isVirtualTarget();
  }
  
  /**
   * @see ui.views.cmdhandler.PACommandHandler#canShow()
   */
  public boolean canShow()
  {
    //
    // Case 1: a configuration memory is selected
    // 
    m_cfgmem = HardwareManager.getSelectedCfgMem(m_projTab);
    // The assignment inside the condition also sets m_device, so canRun() sees the device that
    // owns the selected configuration memory.
    if ((m_cfgmem != null) &&
        (m_device = m_cfgmem.getHardwareDevice()) != null)
    {
      // Both the global readback parameter and the device's own support must allow it; a selected
      // memory with no device falls through to Case 2.
      return ParamMgr.isReadbackCfgmemEnabled() && 
             m_cfgmem.getHardwareDevice().isReadbackSupported();
    }

    //
    // Case 2: a device with a configuration memory is selected
    //
    m_device = HardwareManager.getSelectedDevice(m_projTab);
    // A device is offered only when it carries a configuration memory, since run() reads back
    // through getCfgMem().
    if (m_device != null && 
        m_device.getCfgMem() != null)
    {
      return ParamMgr.isReadbackCfgmemEnabled() && 
             m_device.isReadbackSupported();
    }
    // Nothing usable is selected, so the command is hidden; m_device may still hold a device
    // without a memory.
    return false;
  }

  /**
   * @see ui.frmwork.Runnable#run()
   */
  public void run()
  {
    // display the readback configuration memory dialog
    ReadbackCfgMemDialog dialog = new ReadbackCfgMemDialog(getProjectTab());
    dialog.showDialog();

    if (dialog.isOK())
    {
      // The device chosen in the dialog replaces whatever canShow() found, so the task reads back
      // the memory the user picked.
      m_device = dialog.getDevice();
      m_cfgmem = m_device.getCfgMem();
      
      String rsPins  = dialog.getRsPins();
      boolean isForce = dialog.isForceWrite();
      boolean isAllAddr = dialog.isAllAddresses();
      String offset = dialog.getOffsetAddr();
      String datacount = dialog.getDatacount();
      String fileFormat = dialog.getFileFormat();
      
      // The memory part type decides in runTask() which of the IO termination and RS pin options
      // are sent.
      ReadbackConfigMemTask task =
        new ReadbackConfigMemTask(m_cfgmem.getCfgMemPart(), 
                                  dialog.getIOTermOption(),
                                  dialog.getReadbackFileName());

      // Set before startLongTask(), because runTask() reads these fields and a null here would be
      // passed on to the readback command.
      task.setAdditionalInfo( rsPins, isForce, isAllAddr, 
          offset, datacount, fileFormat );

      // display the progress dialog while the readback is underway
      ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
      dlg.startLongTask();
    }
  }


  /**
   * @see ui.frmwork.Nameable#getHandlerName()
   */
  public String getHandlerName()
  {
    return "ReadbackCfgMem";
  }

  /**
   * Task instance that reads back the configuration memory device.
   */
  private class ReadbackConfigMemTask extends MsgLongTask
  {
    private static final String ms_status =
      "Reading back Configuration Memory Device...";

    private HardwareCfgMemPart m_memPart;
    private String             m_ioTermState;

    private String m_readbackFileName;
    private String m_rsPins;
    private boolean m_isForce;
    private boolean m_isAllAddr;
    private String m_offset;
    private String m_datacount;
    private String m_fileFormat;
    
    /**
     * Constructor
     * @param memPart The memory object. 
     * @param ioTermState The IO Termination state.
     * @param readbackFilename The file the configuration memory device
     *        is read back into.
     */
    public ReadbackConfigMemTask(HardwareCfgMemPart memPart, 
                                 String             ioTermState,
                                 String             readbackFilename)
    {
      super(m_projTab);
      
      m_memPart  = memPart;
      m_ioTermState =  ioTermState;
      m_readbackFileName = readbackFilename;
    }
    
    /**
     * @see ui.frmwork.Task#getTaskTitle()
     */
    public String getTaskTitle()
    {
      return PACommandNames.READBACK_CONFIG_MEMORY.getCaption(true);
    }

    /**
     * @see ui.frmwork.LongTask#getTaskInitialMessage()
     */
    public String getTaskInitialMessage()
    {
      return ms_status;
    }

    /**
     * @see ui.frmwork.LongTask#canCancelTask()
     */
    public boolean canCancelTask()
    {
      return true;
    }

    /**
     * @see ui.frmwork.LongTask#runTask()
     */
    public void runTask()
      throws CommandFailedException
    {
      // listen to the following message types (warning, critical & error)
      addMsgListener(false);
      // Each mask is OR-ed into one byte, so the listener collects warnings, critical warnings and
      // errors together; showMessages() relies on exactly these three.
      byte msgTypes = (byte)(MsgType.warning.mask() | 
                             MsgType.critical_warning.mask() | 
                             MsgType.error.mask());
      m_msgListener.setMsgTypes(msgTypes);
      // refresh the hw_cfgmem object
      m_cfgmem = HardwareManager.getSelectedCfgMem(m_projTab);
      m_device = HardwareManager.getSelectedDevice(m_projTab);
      if (m_device == null && m_cfgmem != null)
      {
        m_device = m_cfgmem.getHardwareDevice();
      }
      
      // With no device there is nothing to read back; the task ends quietly and no message is
      // recorded.
      if (m_device == null)
      {
        return;
      }
      
      if (m_cfgmem == null)
      {
        m_cfgmem = m_device.getCfgMem();
      }

      // IO termination applies to both BPI and SPI parts, and an empty option leaves the device
      // setting as it is.
      if ( m_memPart.isBpiType() || m_memPart.isSpiType() )
      {
        if (!Strings.isEmpty(m_ioTermState))
        {
          LabtoolsCommands.setIOTerminationOption(m_device, m_ioTermState);
        }
      }
      
      // RS pins apply only to BPI parts.
      if ( m_memPart.isBpiType() )
      {
        if (!Strings.isEmpty(m_rsPins))
        {
          LabtoolsCommands.setCfgMemRsPins(m_device, m_rsPins);
        }
      }

      // Send the command to Labtools to readback the cfgmem
      LabtoolsCommands.readbackCfgmem( m_device, 
          m_readbackFileName, m_isForce, m_isAllAddr, 
          m_offset, m_datacount, m_fileFormat );
    }

    /**
     * @see ui.views.message.cmd.MsgLongTask#showMessages()
     */
    public void showMessages(PlanAheadTab tab)
    {
      // The assignments inside the condition short-circuit: bError is set only when there are no
      // critical warnings, so the title check below tests critical first.
      boolean bCritical = false;
      boolean bError = false;
      if ( !(bCritical = m_msgListener.hasCriticalWarningMessages()) && 
           !(bError    = m_msgListener.hasErrorMessages()) && 
           !m_msgListener.hasWarningMessages() )
      {
        // No messages
        HOptionPane.showMessageDialog(m_mainWindow, 
          "Readback configuration memory completed successfully.", "Readback Flash", 1);
      } 
      else 
      {
        // Show the messages in the AnyCmdMessageDialog
        AnyCmdMsgDialog dlg = new AnyCmdMsgDialog(tab.getTopLevelFrame(), 
                                                  tab,
                                                  getUserPreference(), 
                                                  m_msgListener, 
                                                  getTaskTitle());
        String msgTitle = (bCritical ? "Critical Messages" 
                                     : (bError ? "Error Message" 
                                               : "Warning Message"));
        dlg.setTitle(msgTitle);
        dlg.showDialog();
      }
    }
    
    /**
     * @see ui.frmwork.LongTask#endTask()
     */
    public void endTask(int state)
    {
      super.endTask(state);

      // Update the properties view
      Selectable activeSelectedObject = m_baseTab.getSelection().getActiveSelectedObject();
      // The properties view is refreshed only when a configuration memory is the active selection,
      // so values changed by the readback show up.
      if (activeSelectedObject instanceof HardwareCfgMem)
      {
        m_projTab.getPropertiesView().showObjectProperties(activeSelectedObject);
      }
    }

    /**
     * @see ui.frmwork.LongTask#isIndeterminate()
     */
    public boolean isIndeterminate()
    {
      return false;
    }
    
    /**
     * @return false, the progress bar is not shown immediately
     */
    @Override
    public boolean showProgressBarImmediately()
    {
      return false;
    }

    /**
     * Set the Additional parameters.
     * @param rsPins The RS pins of the memory.
     * @param isForce Whether the readback is forced.
     * @param isAllAddr Whether all addresses are read back.
     * @param offset The offset address.
     * @param datacount The data count.
     * @param fileFormat The readback file format.
     */
    public void setAdditionalInfo( String rsPins, boolean isForce, boolean isAllAddr, 
        String offset, String datacount, String fileFormat)
    {
      m_rsPins  = rsPins;
      m_isForce  = isForce;
      m_isAllAddr = isAllAddr;
      m_offset = offset;
      m_datacount = datacount;
      m_fileFormat = fileFormat;
    }
  }
}
