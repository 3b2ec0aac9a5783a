/*
 * Lets the user edit the project's IP repository paths and then refreshes the IP catalog. run
 * preselects the current repository paths in UpdateIPDialog. On OK, it runs RefreshCatalog under a
 * ProgressDialog with the chosen paths and the reload-all choice. RefreshCatalog clears the
 * selection and calls DesignCommands.updateIPCatalog while collecting messages. In endTask it then
 * adds the core view if it is missing, passes the status to an optional listener and shows the
 * collected messages.
 */
package ui.views.cmdhandler.core;

import java.util.ArrayList;

import ui.cmd.DesignCommands;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPMgr;
import ui.data.design.OpenDesignMsgLongTask;
import ui.dlg.common.ProgressDialog;
import ui.dlg.core.UpdateIPDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.core.IPCoreView;

public class UpdateIPRepository extends CoreGenCommandHandler
{
  /**
   * The listener is null when the one-argument constructor is used, and in that case endTask skips
   * the callback.
   */
  LongTask.TaskListener m_listener;
  
  public UpdateIPRepository( ProjectTab p_projTab )
  {
    super( p_projTab );
  }
  
  public UpdateIPRepository( ProjectTab p_projTab, LongTask.TaskListener p_listener )
  {
    super( p_projTab );
    m_listener = p_listener;
  }

  @Override public boolean canRun()
  {
    // The command runs only in RTL projects. canShow additionally requires the design to be empty
    // or elaborated.
    return m_project.isRTLMode();
  }
  
  @Override public boolean canShow()
  {
    return m_project.isRTLMode() && (m_projTab.getDesign().isEmpty() || m_projTab.getDesign().isElaborated());  
  }
  
  @Override public void run()
  {
    IPMgr mgr = m_project.getIPMgr();
    
    ArrayList<String> currentRepositoryPaths = mgr.getProjectRepositoryPaths( false ); // for preselecting in file chooser
    
    UpdateIPDialog dlg = new UpdateIPDialog( m_projTab, currentRepositoryPaths );
    
    dlg.showDialog();
    
    // if not OK, cancel command
    if( !dlg.isOK() ) return;
    
    StringVector repos = dlg.getRepositoryPaths();
    
    RefreshCatalog task = 
      new RefreshCatalog( 
        m_projTab, 
        repos,
        dlg.reloadAll(), 
        m_listener );
    
    ProgressDialog pdlg = new ProgressDialog( m_projTab.getTopLevelFrame(), task );
    
    pdlg.startLongTask();
  }
  
  @Override public String getHandlerName()
  {
    return "UpdateIPRepository";
  }

  public static class RefreshCatalog extends OpenDesignMsgLongTask
  {
    private StringVector m_newRepositoryPaths; 
    private boolean      m_reloadAll;
    private ProjectTab    m_projTab;
    private LongTask.TaskListener m_listener;
    
    public RefreshCatalog( ProjectTab p_projTab, StringVector p_repositoryPaths, boolean p_reloadAll, LongTask.TaskListener p_listener )
    {
      m_newRepositoryPaths = p_repositoryPaths;
      m_reloadAll = p_reloadAll;
      m_projTab = p_projTab;
      m_listener = p_listener;
    }

    @Override public boolean canCancelTask()
    {
      // The task reports itself as cancellable to whatever drives it.
      return true; 
    }
    
    @Override public void endTask( int p_status ) 
    {
      // The message listener added in runTask is removed before anything else, so messages
      // produced while adding the view or in the callback are not collected.
      removeMsgListener();
      IPCoreView coreView = m_projTab.getWorkspace().getCoreView();
      if( coreView == null )
      {
        // view is added first time
        m_projTab.getWorkspace().addCoreView();
      }
      if( m_listener != null )
      {
        // The listener receives the same status this task ended with.
        m_listener.taskEnded( p_status );
      }
      // Messages gathered during runTask are shown on the tab's PlanAhead tab.
      showMessages( m_projTab.getPlanAheadTab() );
    }
  
    @Override public String getTaskInitialMessage()
    {
      return "Updating IP catalog...";
    }
  
    @Override public String getTaskTitle()
    {
      return PACommandNames.UPDATE_IP_REPOSITORY.getCaption( true );
    }
  
    @Override public boolean isIndeterminate()
    {
      // The progress bar has no measured progress and is shown right away.
      return true;
    }
  
    @Override public void runTask() throws CommandFailedException
    {
      // From here until endTask, messages are collected for display at the end.
      addMsgListener( true );
      
      // unselect all since the IP cells may be destroyed
      m_projTab.getProject().getSelection().removeAll( this );
      // The paths chosen in the dialog and the reload-all choice go straight to the catalog
      // update. A CommandFailedException propagates out of runTask.
      DesignCommands.updateIPCatalog( 
        m_projTab.getProject(), 
        m_newRepositoryPaths, 
        m_reloadAll );
    }
    
    @Override public boolean showProgressBarImmediately()
    {
      return true;
    }
  }
}
