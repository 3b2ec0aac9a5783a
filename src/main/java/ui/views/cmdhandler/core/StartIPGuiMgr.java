/*
 * Runs a mode in which the GUI is started only to customize or recustomize one IP and then shut
 * down again. initStartIPGui starts the GUI when needed, decodes the Tcl event and selects the IP.
 * It then polls every 500 ms until no long task runs before firing CustomizeCore or
 * RecustomizeCore. processStartIPGuiWindowClosing clicks the secondary container's Cancel button.
 * processStartIPGuiModeClose later hides the frame, restores the primary card, leaves the mode,
 * stops the GUI and reports the result. The shared state is HSystem's start-IP-GUI flag and the
 * static MainWindowFrame.ms_defaultCard.
 */
package ui.views.cmdhandler.core;

import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import ui.PlanAhead;
import ui.cmd.DesignCommands;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPInst;
import ui.data.design.SrcFile;
import ui.frmwork.PACommandNames;
import ui.frmwork.event.HTclEvent;
import ui.project.Project;
import ui.toplevel.MainWindowFrame;
import ui.utils.HSystem;
import ui.utils.swing.ComponentFinder;
import ui.utils.time.HSwingTimer;
import ui.views.ProjectTab;
import ui.xpeguajni.VectorPairstrstr;

public class StartIPGuiMgr
{
  public static void initStartIPGui( PlanAhead p_pa, HTclEvent p_event )
  {
    // put the GUI in start ip gui mode
    boolean isGuiMode = HSystem.isGuiMode();
    // When a GUI is already running, the mode flag and default card are left unchanged and only
    // the dialog launch below happens.
    if( !isGuiMode )
    {
      HSystem.setStartIPGuiMode( true );
      MainWindowFrame.ms_defaultCard = "CARD SECONDARY";  // set the card in case we need to change before the first showing
      p_pa.startGui();
    }
    
    // event parsing - here we will launch the customize dialog
    // get the extracted data from the event
    IPInst ipInst = new IPInst( p_event.getDataCPtr( 0 ), false );
    IPDataWrapper ipData = new IPDataWrapper( p_event.getDataCPtr( 0 ), false );
    boolean isCustomization = p_event.getDataCPtr( 1 ) == 1;
    String ipName = "";
    if( isCustomization )
    {
      StringVector vec = new StringVector( p_event.getDataCPtr( 2 ), false );
      ipName = (String)vec.iterator().next();
    }
    // The name is copied into a final local so the timer's anonymous class can capture it; ipName
    // itself is reassigned and cannot be captured.
    final String ipInstanceName = ipName;
    
    // now launch the ui portion
    final ProjectTab projectTab = p_pa.getFirstActiveProjectTab();
    // The selection is cleared so the command sees only this IP. Recustomize selects the IP's
    // source file, looked up by the instance's file path, while customize selects the wrapper
    // itself.
    projectTab.unselectAll( false );
    if( !isCustomization )
    {
      SrcFile ipFile = projectTab.getProject().getFileMgr().getSrcFile( new File( ipInst.getFilePath() ) );
      projectTab.getSelection().add( ipFile, projectTab );
    }
    else
    {
      projectTab.getSelection().add( ipData, projectTab );
    }
    final RecustomizeCore rc = (RecustomizeCore)projectTab.findCommand( PACommandNames.RECUSTOMIZE_CORE );
    final CustomizeCore cc = (CustomizeCore)projectTab.findCommand( PACommandNames.CUSTOMIZE_CORE );
    // If the command needed for this case is not registered on the tab, the method returns without
    // launching anything.
    if( (isCustomization && cc == null) || (!isCustomization && rc == null ) ) return;
    
    // now wait until no long task is running
    
    SwingUtilities.invokeLater( () -> 
      new HSwingTimer( 500, true, "Start IP Gui Mode Init" )
      {
        @Override public void timerActionPerformed()
        {
          if( !HSystem.isLongTaskRunning() )
          {
            // The timer is stopped before the command runs, so the launch happens at most once,
            // and canRun can still refuse it.
            stop();
          
            if( isCustomization )
            {
              if( cc.canRun() )
              {
                // The instance name and the VLNV name, which is null when the wrapper has no VLNV,
                // are set on CustomizeCore before runCommand.
                cc.setInstanceName( ipInstanceName, StartIPGuiMgr.getVLNVName( ipData ) );
                cc.runCommand();
              }
            }
            else
            {
              if( rc.canRun() )
              {
                rc.runCommand();
              }
            }
          }
        }
      });
    
  }
  
  // Simulate the Cancel button pressed
  public static void processStartIPGuiWindowClosing( MainWindowFrame p_frame )
  {
    SwingUtilities.invokeLater( () -> 
    {
      AbstractButton btn = 
        ComponentFinder.findAbstractButton( 
          p_frame.getSecondaryContainer(), 
          "Cancel", 
          true ); 
  
      // If no Cancel button is found in the secondary container, the close request has no effect.
      if( btn != null ) btn.doClick();
    });

  }


  // processing after closing the customizeCore in start IP gui mode
  public static void processStartIPGuiModeClose( final ProjectTab p_projTab, String p_ipInstName, VectorPairstrstr p_paramChanges )
  {
    SwingUtilities.invokeLater( () -> 
      new HSwingTimer( 500, true, "Start IP Gui Mode Close" )
      {
        @Override public void timerActionPerformed()
        {
          // Each tick waits while a long task runs; stopping first makes the teardown below run
          // only once.
          if( HSystem.isLongTaskRunning() ) return;

          stop();
          
          // Teardown order: hide the frame, empty and revalidate the secondary container, show the
          // primary container and reset the default card, then clear the mode flag. The project is
          // read before stopGui, and guiDone reports the instance name and parameter changes last.
          MainWindowFrame mainWinFrame = p_projTab.getMainWindow().getMainWinFrame();
          mainWinFrame.getFrame().setVisible( false );
          mainWinFrame.getSecondaryContainer().removeAll();
          mainWinFrame.getSecondaryContainer().revalidate();
          mainWinFrame.showPrimaryContainer();
          MainWindowFrame.ms_defaultCard = "CARD PRIMARY";  
          HSystem.setStartIPGuiMode( false );
          Project project = p_projTab.getProject();
          PlanAhead.sharedInstance().stopGui();
          DesignCommands.guiDone( project, p_ipInstName, p_paramChanges );        
        }
      });
  }
  
  
  public static String getVLNVName( IPDataWrapper p_ip )
  {
    // Returns null when either the wrapper or its VLNV is null, and otherwise the VLNV's name.
    return (p_ip != null && p_ip.getVLNV() != null) ? 
      p_ip.getVLNV().getName() :
      null;
  }

}
