/*
 * Removes the out-of-context block setting from the design graph nodes selected in a project tab.
 * canShow and canRun look only at the active selected object, while run acts on every selected
 * design graph node, keeping one node per distinct block file set. Before any change, run asks for
 * confirmation when a completed run uses one of those file sets as its source set. It then hands
 * the unset calls to a non-cancellable long task shown in a progress dialog.
 */
package ui.views.cmdhandler;

import java.util.ArrayList;
import java.util.Collection;

import ui.cmd.DesignCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.design.DesignGraphNode;
import ui.data.design.FileSet;
import ui.data.experiment.ExpRun;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class UnsetOutOfContextFileset extends ProjectCommandHandler {

    public UnsetOutOfContextFileset(ProjectTab tab) {
        super(tab);
    }

    @Override
    protected boolean canRun() {
        // Enabled only when the active object is a block node that already has a block file set;
        // the other selected objects are not checked here.
        Selectable active = m_projTab.getSelection().getActiveSelectedObject();
        if (active != null && active instanceof DesignGraphNode)
            return (((DesignGraphNode)active).isBlock() && ((DesignGraphNode)active).getBlockFileSet() != null);
        return false;
    }

    @Override
    public boolean canShow() {
        Selectable active = m_projTab.getSelection().getActiveSelectedObject();
        boolean isIPNode = active != null && active instanceof DesignGraphNode && ((DesignGraphNode)active).getSrcFile() != null
                && ((DesignGraphNode)active).getSrcFile().getType().isIpType();
        boolean isBDType = active != null && active instanceof DesignGraphNode && ((DesignGraphNode)active).getSrcFile() != null
                && ((DesignGraphNode)active).getSrcFile().getType().isBDType();

        // Hidden for nodes whose source file is an IP or block design type, even when canRun
        // holds; a node with no source file counts as neither.
        return canRun() && !isIPNode && !isBDType;
    }

    @Override
    protected void run() {
        ArrayList<DesignGraphNode> nodes = new ArrayList<DesignGraphNode>();
        Collection<Selectable> col = m_projTab.getSelection().findObjects(RDISelectableType.DESIGN_GRAPH_NODE);
        ArrayList<FileSet> blockFileSets = new ArrayList<FileSet>();
        for(Selectable sel : col) {
            DesignGraphNode node = (DesignGraphNode)sel;
            // Deduplicates by block file set using equals: if two selected block nodes share file
            // set F, only the first is kept, so F is unset once.
            if (node.isBlock() && !blockFileSets.contains(node.getBlockFileSet())) {
                nodes.add(node);
                blockFileSets.add(node.getBlockFileSet());
            }
        }

        // Check whether unsetting ooc block fileSet deletes the completed run.
        ArrayList<ExpRun> blockRuns = new ArrayList<ExpRun>();
        for(ExpRun run : m_project.getRunMgr().getExpRuns()) {
            // Only finished runs trigger the prompt; a run still in progress that uses one of the
            // file sets does not.
            if (blockFileSets.contains(run.getInfo().getSrcSet()) && run.isDone())
             blockRuns.add(run);
        }
        if (blockRuns.size() > 0) {
            String msg = "Unsetting out-of-context module would also delete the run results associated with the module. OK to continue?";
            int reply = HOptionPane.showConfirmDialog(m_projTab.getTopLevelFrame(), msg, "Unset Out-of-Context Module",
                                                                  2, 3);
            // Only OK goes on with the unset; Cancel or closing the dialog stops here.
            if (reply != 0)
                return;
        }

        LongTask task = new LongTask() {
            @Override
            public String getTaskTitle() {
                return "Unset Out-of-context Module";
            }

            @Override
            public String getTaskInitialMessage() {
               return "Unsetting out-of-context module...";
            }

            @Override
            public boolean canCancelTask() {
               return false;
            }

            @Override
            public void runTask() throws CommandFailedException {
               // Unset ooc for each selected block node.
               for(int i=0; i<nodes.size(); i++) {
                   DesignGraphNode node = nodes.get(i);
                   // The isBlock test is repeated here inside the task, although run already kept
                   // only block nodes.
                   if (node.isBlock())
                       DesignCommands.unsetBlockFromNode(m_projTab.getProject(), node.getBlockFileSet());
               }
            }

            @Override
            public void endTask(int state) {
            }

            @Override
            public boolean isIndeterminate() {
                return true;
            }

            @Override
            public boolean showProgressBarImmediately() {
                return false;
            }
        };

        ProgressDialog dlg = new ProgressDialog(m_projTab.getMainWindow(), task);
        dlg.startLongTask();
    }

    @Override
    public String getHandlerName() {
        return "UnsetOutOfContextFileset";
    }


}
