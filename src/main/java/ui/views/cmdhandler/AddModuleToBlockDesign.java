package ui.views.cmdhandler;

import java.util.ArrayList;
import java.util.Collections;

import ui.cmd.RSBCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.collection.IntVector;
import ui.data.design.DesignGraph;
import ui.data.design.DesignGraphNode;
import ui.data.design.DesignGraphNodeVector;
import ui.data.design.ModuleType;
import ui.data.design.SrcFile;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.HSystem;
import ui.views.HInternalFrame;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;
import ui.views.systembuilder.SystemBuilderView;
import ui.views.systembuilder.SystemTab;

/**
 * Command handler for adding an RTL module as a reference to the system
 * designer block design. This command is only valid when an RTL file is
 * selected as well as one of its RTL design units (DesignGraphNode).
 */
public class AddModuleToBlockDesign extends ProjectCommandHandler {
    private SystemTab m_systemTab;

    public AddModuleToBlockDesign(SystemTab tab) {
        super(tab);
        m_systemTab = tab;
    }

    /**
     * The command should only be shown when module references are enabled
     */
    @Override
    public boolean canShow() {
        return HSystem.isEnableModuleReference();
    }

    @Override
    protected boolean canRun() {
        SrcFile srcFile = getSelectedSrcFile();
        if (srcFile == null) {
            return false;
        }
        // Disabled while the design graph is stale or an update is pending, since node lookup
        // reads that graph.
        if (m_project.getFileMgr().isStaleDesignGraph() || m_project.getFileMgr().isForceUpdateGraph() ||
                m_project.getFileMgr().isTriggerGraphUpdate()) {
            return false;
        }
        DesignGraphNode node = getDesignGraphNodeForSrcFile(srcFile);
        // Enabled only when exactly one source file and a matching design unit with a primary name
        // are selected.
        return (node != null);
    }

    @Override
    protected void run() {
        SrcFile srcFile = getSelectedSrcFile();
        if (srcFile == null) {
            return;
        }
        final DesignGraphNode node = getDesignGraphNodeForSrcFile(srcFile);
        if (node == null) {
            return;
        }
        HInternalFrame view = m_systemTab.getWorkspace().getActiveView();
        // An open system builder view places the module itself; otherwise a long task adds it to
        // the root block.
        if (view instanceof SystemBuilderView) {
            // Delegate to the active system view. No need to run in a separate long-running task.
            ((SystemBuilderView) view).addSelectedModuleAtLocation(null, Collections.singletonList(node));
        }
        else {
            LongTask task = new MsgLongTask() {
                @Override
                public String getTaskTitle() {
                    return "Add Module to Block Design";
                }

                @Override
                public String getTaskInitialMessage() {
                    return "Adding module to block design";
                }

                @Override
                public void runTask() throws CommandFailedException {
                    super.runTask();
                    RSBSystem sys = m_systemTab.getSystem();
                    // Generates a child block name from the module's primary name so it does not
                    // clash with blocks already in the root design.
                    String name = sys.getRootDesign().generateChildBlockName(node.getElementPrimaryName());
                    RSBCommands.addModule(m_systemTab.getProject(), sys, sys.getRootBlock(), node, name);
                }
            };
            ProgressDialog dlg = new ProgressDialog(m_systemTab.getMainWindow(), task);
            dlg.startLongTask();
        }
    }

    private SrcFile getSelectedSrcFile() {
        ArrayList<Selectable> srcFiles = m_projTab.getSelection().findObjects(RDISelectableType.SRC_FILE);
        // More or fewer than one selected source file gives null.
        return (srcFiles.size() == 1) ? (SrcFile) srcFiles.get(0) : null;
    }

    private DesignGraphNode getDesignGraphNodeForSrcFile(SrcFile srcFile) {
        Selectable nodeSel = m_projTab.getSelection().findObject(RDISelectableType.DESIGN_GRAPH_NODE);
        if (nodeSel == null) {
            return null;
        }
        String reference = ((DesignGraphNode) nodeSel).getElementPrimaryName();
        if (reference == null || reference.length() == 0) {
            return null;
        }
        IntVector ids = new IntVector();
        DesignGraph.getBdSupportedModuleTypes(ids);
        // If block designs do not support RTL modules, no node is returned.
        if (!ids.contains(ModuleType.RTL.getID())) {
            return null;
        }
        DesignGraphNodeVector nodeVector = DesignGraph.findAddModules(m_systemTab.getBDSrcFile(), ModuleType.RTL.getID());
        for (DesignGraphNode node : nodeVector) {
            // The node must come from the selected file and carry the selected unit's name; the
            // selected node itself is not returned, only the matching one from the block design
            // search. A node with no source file is skipped.
            if (node.getSrcFile() != null && node.getSrcFile().equals(srcFile) && node.getElementPrimaryName().equals(reference)) {
                return node;
            }
        }
        return null;
    }

    @Override
    public String getHandlerName() {
        return "AddModuleToBlockDesign";
    }
}
