/*
 * Implements pending debug cores as a cancellable long task. The command is enabled only when the
 * netlist is non-empty and its debug core manager reports unimplemented cores. run checks that the
 * project is writable and debuggable, offers to save, then starts a progress dialog that drives
 * this same object through runTask and endTask. endTask reads the manager again and reports
 * failure if cores are still unimplemented.
 */
package ui.views.cmdhandler;

import ui.cmd.DebugCommands;
import ui.data.chipscope.DebugCoreMgr;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.task.SaveProjectUtils;

public class ImplementDebugCore extends ProjectCommandHandler implements LongTask {
	public ImplementDebugCore(ProjectTab projTab) {
		super(projTab);
	}

	@Override	
	public boolean canRun() {
    if(!hasNonEmptyNetlist()) {
      return false;
    } else {
      // Looked up only after the netlist test, since the manager is fetched for the current
      // netlist.
      DebugCoreMgr dcm = m_project.getDebugCoreMgr(m_projTab.getNetlist());
      return dcm != null && dcm.hasUnimplementedCores();
    }
	}

	@Override
	protected void run() {
		if(m_projTab.checkReadOnlyProject() && m_projTab.canDebug()){
			SaveProjectUtils dlg = new SaveProjectUtils(m_projTab.getPlanAheadTab());
			Runnable afterSave = new Runnable() {
					public void run() {
						// The handler itself is the LongTask, so the progress dialog calls back
						// into runTask, endTask and the other task methods below.
						ProgressDialog dlg = new ProgressDialog(m_mainWindow, ImplementDebugCore.this);
						dlg.startLongTask();
					}
				};
			dlg.runAfterSave("implementing cores", afterSave);			
		}
	}

	@Override
	public String getHandlerName() {
		return "ImplementDebugCore";
	}

  @Override
  public String getTaskTitle() {
    return "Implement Debug Core";
  }

  @Override
  public String getTaskInitialMessage() {
    return "Implementing debug core...";
  }

  @Override
  public boolean canCancelTask() {
    return true;
  }
  
  @Override
  public void runTask() throws CommandFailedException {
    DebugCommands cmds = new DebugCommands();
    cmds.implementDebugCore(m_project, m_projTab.getDesign());
  }

  @Override
  public void endTask(int state) {
    // Success is judged by the manager's state rather than the state argument, so any core still
    // unimplemented, including after a cancel, leads to the error message.
    if(m_project.getDebugCoreMgr(m_projTab.getNetlist()).hasUnimplementedCores()) {
      String msg = "Implement Debug Cores failed. Please check Tcl Console for details.";
      HOptionPane.showMessageDialog(m_mainWindow, msg, "Implement Debug Cores", HOptionPane.ERROR_MESSAGE);
    }
  }

  @Override
  public boolean isIndeterminate() {
    return false;
  }
  
  @Override
  public boolean showProgressBarImmediately() {
    return true;
  }
}
