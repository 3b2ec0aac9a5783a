/*
 * Runs the NoC compiler for a floorplan tab. It executes the Tcl command update_noc_qos inside an
 * anonymous MsgLongTask driven by a ProgressDialog. When the task ends, the NoC editor is
 * repainted; its view is looked up from the tab's workspace at that point rather than at start.
 */
package ui.views.cmdhandler.noc;

import ui.cmd.CommandsProcessor;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.message.cmd.MsgLongTask;
import ui.views.noc.NocView;

@SuppressWarnings("serial")
public class RunNocCompiler extends FloorplanCommandHandler {
	
	public RunNocCompiler(FloorplanTab tab) {
		super(tab);
	}

	@Override
	protected boolean canRun() {
		return true;
	}
	
	@Override
	public String getHandlerName() {
		return "RunNocCompiler";
	}
	
	@Override
    protected void run() {
		MsgLongTask task = new MsgLongTask(m_fpTab.getPlanAheadTab()) {
            @Override
            public String getTaskTitle() {
                return "Run NoC Compiler";
            }

            @Override
            public String getTaskInitialMessage() {
                return "Running NoC Compiler...";
            }

            @Override
            public void runTask() throws CommandFailedException {
                // The base runTask runs before the Tcl command is issued.
                super.runTask();
                CommandsProcessor.sharedInstance().execTclCommand("update_noc_qos");
            }

            @Override
            public void endTask(int state) {
                // Base end handling comes first; the repaint then runs for any end state,
                // including failure.
                super.endTask(state);

                // Repaint the NoC editor once the compiler has finished
                NocView view = (NocView)m_fpTab.getWorkspace().getNocView();
                // Without an open NoC view there is nothing to repaint.
                if (view != null) {
                    view.getEditor().repaintAll();
                }
            }
		};
		
		ProgressDialog dlg = new ProgressDialog(m_fpTab.getMainWindow(), task);
        dlg.startLongTask();
	}

}
