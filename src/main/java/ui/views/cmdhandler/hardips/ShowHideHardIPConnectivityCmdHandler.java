/*
 * Sources one of three Tcl scripts from the hardips folder under the common data location. The
 * scripts show hard-IP connectivity for all IPs, show it only for IP groups selected in the Hard
 * IPs view, or hide it. The two constructor flags choose the script, the command caption used for
 * titles and the progress message. run checks that the folder and the script exist and shows an
 * error dialog if either is missing. If both exist, it gives a non-cancellable MsgLongTask to a
 * ProgressDialog, and the task's runTask sources the script through the shared CommandsProcessor.
 */
package ui.views.cmdhandler.hardips;

import ui.cmd.CommandsProcessor;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandName;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.file.HFileUtils;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.core.report.hardips.HardIPsView;
import ui.views.message.cmd.MsgLongTask;

public class ShowHideHardIPConnectivityCmdHandler extends FloorplanCommandHandler
{
   private static final String SHOW_HARD_IP_CONNECTIVITY_TCL_FILE = "markAllHardIPs.tcl";
   private static final String SHOW_HARD_IP_CONNECTIVITY_FOR_SELECTED_IP_GROUPS_TCL_FILE = "markSelHardIPs.tcl";
   private static final String HIDE_HARD_IP_CONNECTIVITY_TCL_FILE = "unmarkAllHardIPs.tcl";

   /**
    * True shows connectivity and false hides it. When this is false, the script, caption and
    * message choices ignore the selected-groups flag, but canRun still reads that flag.
    */
   private boolean m_isShowConnectivity;
   private boolean m_isShowConnectivityForSelectedIPGroups;

   public ShowHideHardIPConnectivityCmdHandler( FloorplanTab ft,
         boolean isShowConnectivity,
         boolean isShowConnectivityForSelectedIPGroups)
   {
      super( ft );

      m_isShowConnectivity = isShowConnectivity;
      m_isShowConnectivityForSelectedIPGroups = isShowConnectivityForSelectedIPGroups;
   }


   public boolean canRun()
   {
      if( m_projTab == null )
         return false;

      // Only the selected-groups variant needs a selection. It can run only when the Hard IPs view
      // exists, has a tree-table panel, and that panel has selected folders. Otherwise the method
      // falls through to false.
      if( !m_isShowConnectivityForSelectedIPGroups )
         return true;
      else
      {
         HardIPsView hipView = ( HardIPsView )m_projTab.getView( PAViews.HARD_IPS );

         if( ( hipView != null ) && ( hipView.getTreeTablePanel() != null ) &&
             hipView.getTreeTablePanel().hasSelectedFolders() )
         {
            return true;
         }
      }

      return false;
   }

   public boolean canShow()
   {
      return !m_projTab.getDesign().isEmpty();
   }

   public boolean requiresTcl()
   {
      return false;
   }

   public void run()
   {
      _run();
   }

   public String getHandlerName()
   {
      return "ShowHideHardIPConnectivity";
   }

   private CommandName _getCommandName()
   {
      // For example, show=true with selected=false gives SHOW_HARD_IP_CONNECTIVITY, and show=false
      // gives HIDE_HARD_IP_CONNECTIVITY whatever the second flag holds.
      return m_isShowConnectivity ? 
            (m_isShowConnectivityForSelectedIPGroups ? PACommandNames.SHOW_HARD_IP_CONNECTIVITY_FOR_SELECTED_IP_GROUPS :
                                                                          PACommandNames.SHOW_HARD_IP_CONNECTIVITY) :
            PACommandNames.HIDE_HARD_IP_CONNECTIVITY;
   }

   private String _getTitle()
   {
      return _getCommandName().getCaption();
   }

   private void _run()
   {
      // This is the same three-way choice as _getCommandName, so the script and the caption stay
      // matched. Change both together when adding a variant.
      String tclFile = m_isShowConnectivity ? 
            (m_isShowConnectivityForSelectedIPGroups ? SHOW_HARD_IP_CONNECTIVITY_FOR_SELECTED_IP_GROUPS_TCL_FILE : 
                                                                    SHOW_HARD_IP_CONNECTIVITY_TCL_FILE) :
            HIDE_HARD_IP_CONNECTIVITY_TCL_FILE;

      String hardIPsDir = HUtils.getCommonDataLocation()
            + "/hardips/";


      // The folder is checked before the script, so the error names the missing directory. On
      // either failure no task is started.
      if( !HFileUtils.isValid( hardIPsDir ) )
      {
         HSystem.showErrorMessage( _getTitle(),
               "Can't locate '" + HFileUtils.getCanonicalPath( hardIPsDir ) + "'", false );
         return;
      }

      // hardIPsDir already ends in '/', so plain concatenation gives the full script path.
      tclFile = hardIPsDir + tclFile;
      if( !HFileUtils.isValid( tclFile ) )
      {
         HSystem.showErrorMessage( _getTitle(),
               "Can't locate '" + HFileUtils.getCanonicalPath( tclFile ) + "'", false );
      }
      else
      {
         LongTask task = new _ShowHideHardIpConnectivityTask(tclFile);
         
         // The dialog drives the task. The task cannot be cancelled, and it asks for a determinate
         // progress bar shown at once.
         ProgressDialog dlg = new ProgressDialog( m_mainWindow, task );
         dlg.startLongTask();
      }

   }

   private class _ShowHideHardIpConnectivityTask extends MsgLongTask
   {
      private String m_tclFile;

      private _ShowHideHardIpConnectivityTask( String tclFile )
      {
         m_tclFile = tclFile;
      }

      public String getTaskTitle()
      {
         return _getCommandName().getCaption( true );
      }

      public String getTaskInitialMessage()
      {
         return m_isShowConnectivity ? 
               (m_isShowConnectivityForSelectedIPGroups ? "Showing Hard-IP Connectivity for selected IP groups..." : "Showing Hard-IP Connectivity...") : 
               "Hiding Hard-IP Connectivity...";
      }
      
      public boolean canCancelTask()
      {
         return false;
      }

      public void runTask() throws CommandFailedException
      {
         HUtils.sleep( 500 );

         // The command is run without echo. It is also printed to output when HSystem.kreymer()
         // returns true, and it is logged in every case.
         String cmd = "source -notrace " + m_tclFile;
         CommandsProcessor.sharedInstance().execDontEchoTclCommand( cmd );

         if( HSystem.kreymer() )
            HSystem.out( cmd, true );

         HSystem.log( cmd );
      }

      /**
       * Nothing follows the script run, so endTask ignores taskState.
       */
      public void endTask( int taskState )
      {
      }

      public boolean isIndeterminate()
      {
         return false;
      }
      
      public boolean showProgressBarImmediately()
      {
         return true;
      }
      
   }
   
}
