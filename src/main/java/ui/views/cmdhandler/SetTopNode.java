/*
 * Marks a selected design graph node as the design top. canRun and run both take the first
 * DESIGN_GRAPH_NODE in the selection. The command shows only in RTL mode and is enabled when that
 * node can be set as top and is not already top. run returns early for a read-only project or an
 * empty selection. Otherwise it passes the node to SetTopNodeTask, whose runTask calls
 * DesignCommands.setTop inside a non-cancellable progress dialog.
 */
package ui.views.cmdhandler;

import java.util.Iterator;

import ui.cmd.DesignCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.design.DesignGraphNode;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;

/**
 * Sets a design node as the top of the associated RTL design.
 */
public class SetTopNode extends ProjectCommandHandler {

    public SetTopNode(ProjectTab tab) {
        super(tab);
    }


    @Override
    public String getHandlerName() {
        return "SetTopNode";
    }


    @Override
    public boolean canRun() {
        DesignGraphNode node = getSelectedNode();
        // When no node is selected, canRun returns false.
        return canShowCommand() && node != null && node.canBeSetAsTop() && !node.isTop();
    }

    @Override
    public boolean canShow() {
        return m_project.isRTLMode();
    }


    @Override
    public void run() {
        if (m_projTab.checkReadOnlyProject() == false)
            return;
        DesignGraphNode node = getSelectedNode();
        if (node == null)
            return;
        ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), new SetTopNodeTask(node));
        dlg.startLongTask();
    }

    
    private DesignGraphNode getSelectedNode() {
        // Only the first node found is used and any further selected nodes are ignored; an empty
        // selection gives null.
        Iterator iterator = m_projTab.getSelection().findObjects(RDISelectableType.DESIGN_GRAPH_NODE).iterator();
        if(iterator.hasNext()) {
            Selectable selectable = (Selectable) iterator.next();
            return (DesignGraphNode) selectable;
            }
        return null;
    }

    
    /**
     * The task holds the node chosen when run was called, so later selection changes do not alter
     * what is set as top.
     */
    private class SetTopNodeTask extends MsgLongTask {
        private DesignGraphNode m_node;

        public SetTopNodeTask(DesignGraphNode node) {
            m_node = node;
        }

        @Override
        public boolean canCancelTask() {
            return false;
        }

        @Override
        public String getTaskInitialMessage() {
            return "Setting node as top...";
        }

        @Override
        public String getTaskTitle() {
            return PACommandNames.SET_TOP_NODE.getCaption(true);
        }

        @Override
        public void runTask() throws CommandFailedException {
            DesignCommands.setTop(m_project, m_node);
        }
    }
}
