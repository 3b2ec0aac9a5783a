package ui.views.fileset.nodes;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import ui.data.common.ParamMgr;
import ui.data.design.CompositeExt;
import ui.data.design.DesignGraph;
import ui.data.design.DesignGraphMgr;
import ui.data.design.DesignGraphNode;
import ui.data.design.DesignGraphNodeIter;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileIter;
import ui.data.design.SrcFileType;
import ui.data.partition.PReconfigModule;
import ui.data.partition.PReconfigModuleIter;
import ui.data.partition.PReconfigModuleVector;
import ui.data.partition.PartitionDef;
import ui.data.partition.PartitionDefIter;
import ui.data.partition.PartitionDefVector;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.time.HSwingTimer;
import ui.views.fileset.FileSetTreeModel;

/**
 * 
 * model for defining partitions ; add partition defs to tree
 * 
 * 
 */
public class FileSetPartitionTreeModel extends FileSetTreeModel {

    /**
     * Construct model
     */
    public FileSetPartitionTreeModel(Project project) {
        super(project);
    }

    /**
     * Non-null only while a rebuild is pending; it is cleared after a rebuild and on cleanup.
     */
    private HSwingTimer m_updateModelTimer;

    public ViewType getViewType() {
        return FileSetTreeModel.ViewType.PARTITION_DEFS;
    }

    /**
     * Builds the tree later on the timer instead of now, so long tasks and running commands are
     * not interrupted; calling again while a timer exists does nothing.
     */
    protected synchronized void createModel() {
        if (m_updateModelTimer == null) { // Create the scanner timer
            // Runs every 300 ms until a rebuild happens; the boolean options belong to
            // HSwingTimer.
            m_updateModelTimer = new HSwingTimer(
                    300, true, true, "Update Partition Def tree Model timer") {

                @Override
                public void timerActionPerformed() {
                    // Returns without stopping, so the rebuild is retried on the next tick until
                    // the system is idle.
                    if (HSystem.isLongTaskRunning() || HSystem.isCommandRunning()) {
                        return;
                    }
                    // Stopped first so that the rebuild happens only once per createModel call.
                    stopTimer();
                    createPartitionModel();
                    // The whole tree is refreshed from the root because every partition node was
                    // added again.
                    nodeStructureChanged(getRoot());
                }
            };

            // Registered with the project so the project owns its lifetime; stopTimer unregisters
            // it.
            m_project.registerTimer(m_updateModelTimer);
        }
    }

    /**
     * Empty on purpose: this view is built from partition definitions, not from single filesets.
     */
    @Override
    protected void createModel(FileSet fileSet) {}

    // model view for partition definition tree
    private void createPartitionModel() {
        // With no partition manager the tree stays empty.
        if (m_partitionMgr != null) {
            PartitionDefVector vector = new PartitionDefVector();
            m_partitionMgr.getPartitionDefs(vector);

            PartitionDefIter iter = vector.createIter();

            while (iter.hasNext()) {
                PartitionDef pDef = iter.next();
                // Null entries in the vector are skipped rather than failing the rebuild.
                if (pDef == null) {
                    continue;
                }

                // create the partition def node
                PartitionDefNode pDefNode = new PartitionDefNode(pDef);
                // Added to the node map before any children, so it can be looked up while its
                // module nodes are built.
                addToNodeMap(pDefNode);
                m_topTreeNode = getRoot();
                m_topTreeNode.add(pDefNode);

                // get reconfig modules from that def to create rms
                PReconfigModuleVector moduleVector = new PReconfigModuleVector();
                pDef.getReconfigModules(moduleVector);

                PReconfigModuleIter rmIter = moduleVector.createIter();

                while (rmIter.hasNext()) {
                    PReconfigModule aModule = rmIter.next();

                    // create the rm node
                    RMNode rmNode = new RMNode(aModule);
                    // The RM node is added even when it has no fileset or design graph, so every
                    // module stays visible.
                    pDefNode.add(rmNode);
                    addToNodeMap(rmNode);

                    FileSet fileSet = aModule.getFileSet();

                    if (fileSet == null) {
                        continue;
                    }

                    // filesets are serialized in a design graph
                    DesignGraphMgr designGraphMgr = m_project.getDesignGraphMgr();
                    // Without a design graph manager the module cannot be filled, so it is left
                    // empty.
                    if (designGraphMgr == null) {
                        continue;
                    }

                    DesignGraph dg = m_project.getFileMgr()
                            .getDesignGraphForRMFileSet(fileSet);
                    // If Design Graph is not created, it has to be created here once more.
                    if (dg == null && !ParamMgr.isHSV2017()) {
                        dg = designGraphMgr.createDesignGraph(fileSet.getName());
                        // The new graph gets this fileset added so its iterators below have
                        // sources to walk.
                        dg.addFileSet(fileSet);
                    } else if (dg == null) {
                        continue;
                    }

                    // get the design graph : show the syntax error node only if syntax errors found for the file
                    SrcFileIter srcFileIter = dg.createSourcesSyntaxErrorInGraphIter();
                    if ( srcFileIter.hasNext()) {
                        for (SrcFile srcFile: srcFileIter) {
                            if (canShowFile(srcFile)) {
                                // Fetched per file; the helper hands back the folder under this RM
                                // node.
                                FileSetBaseNode parent = getSyntaxErrorNode(rmNode);
                                addFileNode(parent, srcFile, false, false);
                            }
                        }
                    }
                        
                    // get the design graph : show the reference node only if referenced incdudes are found in design graph
                    srcFileIter = dg.createReferencedIncludeFileIter();
                    if ( srcFileIter.hasNext()) {
                        // Inserted rather than appended, so referenced includes come before the
                        // groups added later.
                        addNodesByType(rmNode, srcFileIter, true);
                    }

                    // get the design graph : show the global node only if global includes are found in design graph
                    srcFileIter = dg.createGlobalIncludeFileIter();
                    if (srcFileIter.hasNext()) {
                        for (SrcFile srcFile: srcFileIter) {
                            if (canShowFile(srcFile)) {
                                FileSetBaseNode parent = getGlobalIncludeNode(rmNode);
                                addFileNode(parent, srcFile, false, false);
                            }
                        }
                    }
                    
                    // get the design graph : show the non-module node only if unreferenced sources are found in design graph
                    srcFileIter = dg.createSourcesUnreferencedInGraphIter();
                    if (srcFileIter.hasNext()) {
                        for (SrcFile srcFile: srcFileIter) {
                            if (canShowFile(srcFile)) {
                                FileSetBaseNode parent = getNonModuleNode(rmNode);
                                addFileNode(parent, srcFile, false, false);
                            }
                        }
                    }
                    
                    // get the top nodes of the design graph list
                    DesignGraphNodeIter nodeIter = dg.createRootNodesIter();

                    // whether reference roots are hidden
                    boolean bHideRefRoots = ParamMgr.sharedInstance().getValueAsBool("project.hsv.hideReferenceRoots");

                    // add them into the tree
                    for (DesignGraphNode graphNode: nodeIter) {
                        // skip reference roots if they are configured to be hidden
                        if (bHideRefRoots && graphNode.isReferenceRoot()) {
                            continue;
                        }

                        // The RM node is passed both as direct parent and as fileset parent, so
                        // disabled composite files land under this module.
                        addNode(dg, graphNode, rmNode, rmNode);
                    }
                    
                    // and all the sources that were not used
                    //get the design graph : show the fileset type in case of not used files exist
                    srcFileIter = dg.createSourcesNotUsedInGraphIter();
                    if ( srcFileIter.hasNext()) {
                        // Unused sources are appended last, grouped by file type, below the design
                        // hierarchy.
                        addNodesByType(rmNode, srcFileIter, false);
                    }

                }
            }
        }
    }

    @Override
    protected void addNodesByType(FileSetBaseNode parent, SrcFileIter srcFileIter, boolean insert) {
        FileSetBaseNode typeNode;

        for (SrcFile srcFile: srcFileIter) {
            if (canShowFile(srcFile)) {
                if (srcFile.isEnabled()) {
                    SrcFileType ft = srcFile.getType();

                    typeNode = getFileTypeNode(parent, ft, insert);
                } else {
                    typeNode = getDisabledSourcesNode(parent);
                }

                addFileNode(typeNode, srcFile, false, false);
            }
        }
    }

    // add a new node, if necessary with its children
    private void addNode(DesignGraph dg, DesignGraphNode node, FileSetBaseNode parent,
            FileSetBaseNode parentFilesetNode) {
        // iterate over all children
        DesignGraphNodeIter childIter = null;
        // The child iterator is created only when children exist and is used only under the same
        // check below.
        if (node.getChildrenCount() > 0) {
            childIter = dg.createChildrenNodesIter(node.getNodeID());
        }

        boolean needsDisplayChildGraph = false;

        DGNode dgNode;

        SrcFile srcFile = node.getSrcFile();
        if (srcFile != null && srcFile.getType().isIpType()) {
            DGIPNode dgIPNode = new DGIPNode(node);
            // Computed before recursion; when the child graph could be shown, composite children
            // are not listed as disabled sources.
            needsDisplayChildGraph = dgIPNode.couldShowChildGraph();
            dgNode = dgIPNode;
        } else {
            dgNode = new DGNode(node);
        }

        if (node.getChildrenCount() > 0) {
            for (DesignGraphNode child: childIter) {
                addNode(dg, child, dgNode, parentFilesetNode);
            }
        }

        // Mapped by graph node so later lookups, such as expandNode, can find the tree node.
        addToNodeMap(node, dgNode);
        // note: parent might be of a different type than child;
        parent.add(dgNode);

        // A null fileset parent skips the disabled composite file handling.
        if (parentFilesetNode != null) {
            // handle composite children of the added node
            if (!needsDisplayChildGraph && srcFile != null
                    && srcFile.getType().isIpType() && srcFile.isCompositeFile()) {
                CompositeExt composite = srcFile.getCompositeFile();
                for (SrcFile file: composite.createSrcFileIter()) {
                    // Only disabled members are listed; enabled members are expected to appear
                    // through the design graph.
                    if (canShowFile(file) && !file.isEnabled()) {
                        FileSetBaseNode parentNode = getDisabledSourcesNode(parentFilesetNode);
                        addFileNode(parentNode, file, false, false);
                    }
                }
            }
        }

    }

    /**
     * Adds child nodes of a given node
     * 
     * @param node
     *            the node
     */
    public void expandNode(DGNode node) {
        TreeNode parent = node.getParent();
        // walk up to the enclosing fileset node
        while (!((parent instanceof FileSetTypeNode) || (parent instanceof FileSetNode))) {
            parent = parent.getParent();
            if (parent == null) {
                return;
            }
        }

        // The ancestor's user object must be a FileSet, or the cast fails.
        FileSet fileSet = (FileSet)((DefaultMutableTreeNode)parent).getUserObject();
        if (fileSet == null) {
            return;
        }
        DesignGraph dg = m_project.getFileMgr().getDesignGraph(fileSet);
        if (dg == null) {
            return;
        }

        DesignGraphNode dgNode = (DesignGraphNode)node.getUserObject();

        // create iterator over children
        DesignGraphNodeIter childIter = dg.createChildrenNodesIter(dgNode.getNodeID());
        boolean changed = false;
        for (DesignGraphNode child: childIter) {
            changed = true;
            addNode(dg, child, node, (FileSetBaseNode)parent);
        }

        // No structure event is fired when the graph gave no children.
        if (changed) {
            nodeStructureChanged(getRoot());
        }
    }

    /**
     * Stops and unregisters the model update timer
     */
    private void stopTimer() {
        if (m_updateModelTimer != null) {
            m_updateModelTimer.stop();
            m_project.unregisterTimer(m_updateModelTimer);
            m_updateModelTimer = null;
        }
    }

    @Override
    public synchronized void cleanup() {
        // Base cleanup runs first, then the timer is stopped so no rebuild runs on a cleaned
        // model.
        super.cleanup();
        stopTimer();
    }

}
