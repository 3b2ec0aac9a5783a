/*
 * Prompts the user to refresh runs after a software-only IP parameter change leaves the hardware
 * handoff target stale. run starts a single 2-second timer held in m_timer. Each tick waits until
 * no command or long task is running and the Tcl event loop is up. It then ends the cycle if the
 * target is no longer stale, or otherwise opens UpdateStaleTargetsDialog. The dialog offers report
 * and device-image options only when those outputs are stale. OK runs
 * DesignCommands.updateRunsWithSoftwareOnlyParams in a LongTask whose end stops the timer, and
 * Cancel stops it directly. The command is shown only for Everest projects.
 */
package ui.views.cmdhandler.core;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

import ui.cmd.CommandsProcessor;
import ui.cmd.DesignCommands;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.project.Project;
import ui.resource.PAResourceTtoZ;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.time.HSwingTimer;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

//-------------------------------------------------------------------------------
// Update Runs with software only parameters
//-------------------------------------------------------------------------------
// waits until no command or long task is running and then asks the user whether
// the runs should be updated with the changed software only parameters

public class UpdateRunsWithSoftwareOnlyParams extends ProjectCommandHandler
{
  /**
   * The field is non-null while a prompt cycle is pending. startUpdateRunsTimer creates a timer
   * only when the field is null, and stopTimer nulls it, so repeated run calls never stack timers.
   */
  private HSwingTimer m_timer;
  
  public UpdateRunsWithSoftwareOnlyParams( ProjectTab p_projTab )
  {
    super( p_projTab );
  }

  @Override public boolean canShow()
  {
    Project project = getProject();
    return project.isEverest();
  }  
  
  @Override protected boolean canRun()
  {
    return getProject().isOnlyHwHandoffTargetStale();
  }

  @Override public boolean requiresTcl()
  {
    return false;
  }

  @Override protected void run()
  {
    startUpdateRunsTimer();
  }
  
  private void startUpdateRunsTimer()
  {
    if( m_timer != null ) return;
    
    m_timer = 
      new HSwingTimer( 2000, true, true, "Update Runs with software only parameters" )
      {
        @Override public void timerActionPerformed()
        {
          // An unmet condition only skips this tick; the timer keeps running and checks again two
          // seconds later.
          if( HSystem.isCommandRunning() ) return;
          if( HSystem.isLongTaskRunning() ) return;
          
          if( !CommandsProcessor.sharedInstance().isTclEventLoopRunning() ) return;
          
          // If the handoff target is no longer stale, the cycle ends without showing the dialog.
          if( !UpdateRunsWithSoftwareOnlyParams.this.canRun() )
          {
            UpdateRunsWithSoftwareOnlyParams.this.stopTimer();
            return;
          }
          
          // The timer keeps running while the dialog is up. It is stopped only by the stale check
          // above, by Cancel, or by the update task ending.
          UpdateStaleTargetsDialog dialog = new UpdateStaleTargetsDialog( UpdateRunsWithSoftwareOnlyParams.this.getProjectTab() );
          dialog.pack();
          dialog.showDialog();
        }
      };
  }
  
  private void stopTimer()
  {
    // The timer stops and the field is cleared, so a later run starts a fresh timer.
    m_timer.stop();
    m_timer = null;
  }

  @Override public String getHandlerName()
  {
    return "IPParameterUpdate";
  }
  
  private class UpdateStaleTargetsDialog extends BaseMsgDialog
  {
    private static final String TITLE = "IP Parameter Update";
    private HCheckBox m_generateReports;
    private HCheckBox m_writeDeviceImage;

    public UpdateStaleTargetsDialog( ProjectTab p_projTab )
    {
      super( p_projTab.getTopLevelFrame(), TITLE );
      // The outer handler's m_project is set to the tab's project, which createActionContent and
      // the update task both read.
      UpdateRunsWithSoftwareOnlyParams.this.m_project = p_projTab.getProject();
      init();

      // The 500 width goes through SwingUtils.scaleSize before being applied to the content pane.
      SwingUtils.setPreferredWidth( getContentPane(), SwingUtils.scaleSize( 500.0F ) );
    }
    
    @Override protected String getInfoText()
    {
      String txt = "A software only parameter has been updated. "         + 
      "In order to make the updated parameters available to Vitis, they will have to be re-exported. "                     + 
      "In addition, the design checkpoints created by the runs need to be updated with the new parameters. " +
      "Implementation runs may be set out-of-date if the Device Image needs to be re-generated.";
      return txt;
    }
    
    @Override protected Component createActionContent() 
    {
      boolean isAnySWReportStale = UpdateRunsWithSoftwareOnlyParams.this.m_project.isAnySWReportStale();
      boolean isWDIStale = UpdateRunsWithSoftwareOnlyParams.this.m_project.isWDIStale();
      GridPanel panel = new GridPanel( "Options" );
    
      int gridY = 0;
      // Each checkbox takes the next grid row. Hardware handoff is always selected. The report and
      // device-image boxes get their staleness as both the selected flag and a later flag, and are
      // hidden when not stale. For example, when only the device image is stale, the reports box
      // is unselected and hidden, while Write Device Image is selected and visible.
      panel.createCheckBox( 0, gridY++, "Hardware handoff", true, PAResourceTtoZ.UpdateRunsWithSoftwareOnlyParams_HARDWARE_HANDOFF, false, true );
      m_generateReports = panel.createCheckBox( 0, gridY++, "Generate Power/IO Reports", isAnySWReportStale, PAResourceTtoZ.UpdateRunsWithSoftwareOnlyParams_GENERATE_POWER_IO_REPORTS, isAnySWReportStale, true );      
      m_writeDeviceImage = panel.createCheckBox( 0, gridY++, "Write Device Image", isWDIStale, PAResourceTtoZ.UpdateRunsWithSoftwareOnlyParams_WRITE_DEVICE_IMAGE, isWDIStale, true );      
      m_generateReports.setVisible( isAnySWReportStale );
      m_writeDeviceImage.setVisible( isWDIStale );

      return panel;
    }        

    @Override protected void addReplyPanelButtons( JPanel p_replyPanel )
    {
      super.addReplyPanelButtons( p_replyPanel );
      // The OK button is relabelled Update, and its preferred size is then recomputed from that
      // button.
      m_okButton.setText( "Update " );
      processReplyButtonsPreferredSize( Arrays.asList( new AbstractButton[]{ getOkButton() } ) );      
    }
 
    @Override public void onOK()
    {
      LongTask task = new LongTask() 
      {
        @Override public String getTaskTitle()
        {
          return TITLE;
        }

        @Override public String getTaskInitialMessage()
        {
          return "Updating software only parameters";
        }

        @Override public boolean canCancelTask()
        {
          // TODO need support to cancel
          return false;
        }

        @Override public void runTask()
        {
          // The checkboxes are read when the task runs, through isEnabledAndSelected, so a hidden,
          // unselected option is passed as false.
          DesignCommands.updateRunsWithSoftwareOnlyParams( UpdateRunsWithSoftwareOnlyParams.this.m_project, m_generateReports.isEnabledAndSelected(), m_writeDeviceImage.isEnabledAndSelected() );
        }

        @Override public void endTask( int p_status )
        {
          // The timer is stopped whatever the status, so a failed update also ends the prompt
          // cycle.
          UpdateRunsWithSoftwareOnlyParams.this.stopTimer();          
        }

        @Override public boolean isIndeterminate()
        {
          // The task reports determinate progress and does not ask for the bar to appear
          // immediately.
          return false;
        }
        
        @Override public boolean showProgressBarImmediately()
        {
          return false;
        }
      };
      
      // The update task is started before super.onOK runs.
      ProgressDialog dlg = new ProgressDialog( UpdateRunsWithSoftwareOnlyParams.this.m_projTab.getTopLevelFrame(), task );
      dlg.startLongTask();
      
      super.onOK();
    }
    
    @Override public void onCancel()
    {
      super.onCancel();
      // Cancel ends the cycle, so the prompt does not return until run is called again.
      UpdateRunsWithSoftwareOnlyParams.this.stopTimer();
    }

  }

}
