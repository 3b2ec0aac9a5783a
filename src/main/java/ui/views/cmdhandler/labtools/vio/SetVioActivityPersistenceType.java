package ui.views.cmdhandler.labtools.vio;

import ui.cmd.LabtoolsCommands;
import ui.data.Selectable;
import ui.data.common.TaskStatus;
import ui.data.labtools.vio.VioDebugProbe;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * Command handler for set probe activity persistence type.
 *
 */
public class SetVioActivityPersistenceType extends VioCommandHandler {
  
  
  /*******************************************************************************
   * The VIO probe activity persistence types
   */
  public static enum Type {
    /**
     * The caption is the exact string passed to setVioActivityPersistence, so it must not be
     * changed.
     */
    INFINITE("INFINITE"), //$NON-NLS-1$
    LONG("LONG"), //$NON-NLS-1$
    SHORT("SHORT"); //$NON-NLS-1$
    
    private String m_caption;
    
    Type(String s) {
      m_caption = s;
    }
    
    /* From Object */
    public String toString() {
      return m_caption;
    }
    
    /*******************************************************************************
     * Determine if the parameter string is 'INFINITE', ignoring case.
     * @param typeStr   string describing activity persistence type.
     * @return  true if the parameter string describes 'INFINITE' activity persistence.
     */
    public static boolean isInfinite(String typeStr) {
      // Case-insensitive match, so "infinite" and "Infinite" both return true; a null argument
      // throws.
      return INFINITE.m_caption.compareToIgnoreCase(typeStr) == 0;
    }
    
    /*******************************************************************************
     * Determine if the parameter string is 'LONG', ignoring case.
     * @param typeStr   string describing activity persistence type.
     * @return  true if the parameter string describes 'LONG' activity persistence.
     */
    public static boolean isLong(String typeStr) {
      return LONG.m_caption.compareToIgnoreCase(typeStr) == 0;
    }
    
    /*******************************************************************************
     * Determine if the parameter string is 'SHORT', ignoring case.
     * @param typeStr   string describing activity persistence type.
     * @return  true if the parameter string describes 'SHORT' activity persistence.
     */
    public static boolean isShort(String typeStr) {
      return SHORT.m_caption.compareToIgnoreCase(typeStr) == 0;
    }
  }
  
  private Type m_apType;

  /**
   * Constructor.
   * @param projTab   the project tab associated with the command.
   * @param type      the activity persistence type.
   */
  public SetVioActivityPersistenceType(ProjectTab projTab, Type type) {
    super(projTab);
    m_apType = type;
  }

  /* From CommandHandler */
  public boolean canRun() {
    // Enabled only when at least one selected VIO probe is an input; outputs have no activity
    // persistence.
    return hasInputs();
  }
  
  @Override
  public boolean canShow() {
    return hasInputs();
  }
  
  @Override
  public void run() {
    LongTask task = new SetActivityPersistence();
    ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
    m_projTab.getProbesView().setBlockRedisplay(true);
    dlg.startLongTask();
  }
  
  /*******************************************************************************
   * Determine if the selection set contains any VIO probes that are inputs.
   * @return  true if there is at least one VIO probe that is an input. Otherwise false.
   */
  private boolean hasInputs() {
    for (Selectable obj : m_projTab.getSelection().getAllSelectedObjects()) {
      if (obj instanceof VioDebugProbe && ((VioDebugProbe) obj).isVioInputType()) {
        return true;
      }
    }
    return false;
  }
  
  /* From IHandler */
  public String getHandlerName() {
    return "SetVioActivityPersistenceType"; //$NON-NLS-1$
  }
  
  /*******************************************************************************
   * Background task that sets the VIO inputs activity persistence type.
   */
  private class SetActivityPersistence extends MsgLongTask {
    private static final String m_status = "Setting VIO inputs activity persistence type..."; //$NON-NLS-1$
    
    /* From MsgLongTask */
    @Override
    public boolean canCancelTask() {
      return false;
    }
    
    @Override
    public String getTaskTitle() {
      return "Set VIO Inputs Activity Persistence Type"; //$NON-NLS-1$
    }

    /* From LongTask */
    public String getTaskInitialMessage() {
      return m_status;
    }
    
    public void runTask() throws CommandFailedException {
      TaskStatus ts = new TaskStatus(m_status);
      ts.setDeterminate(false); // indeterminate
      // Selected objects that are not VIO input probes are skipped, so a mixed selection only
      // affects its inputs.
      for (Selectable obj : m_projTab.getSelection().getAllSelectedObjects()) {
        if (obj instanceof VioDebugProbe && ((VioDebugProbe) obj).isVioInputType()) {
          // One command per input probe; if one fails with an exception the remaining probes are
          // not updated.
          LabtoolsCommands.setVioActivityPersistence((VioDebugProbe) obj, m_apType.m_caption);
        }
      }
    }
    
    /*
     * Reset the Probes view 'do not redisplay' flag. This was set
     * prior to starting the SetActivityPersistence task
     */
    public void endTask(int completionState) {
      m_projTab.getProbesView().setBlockRedisplay(false);
    }   

    public boolean isIndeterminate() {
      return false;
    }
  }

}
