/*
 * Builds and maintains a Swing tree of a project's file sets for a Sources view, with subclasses
 * supplying the view type and how each file set is laid out. A rebuild runs clearTree, then
 * createModel for every file set from the file manager (plus partition-definition sets in some
 * views), then one nodeStructureChanged on the root, all bracketed by a before/after project
 * event. Folders are found again or created on demand by matching child display names in
 * findChildNode, and most new nodes are registered in the inherited node map through addToNodeMap,
 * which keys a design-graph node by its source file. m_unrefFolderSet records which parents own an
 * Unreferenced folder so later file nodes are inserted ahead of it.
 */
package ui.views.fileset;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.data.design.CompositeExt;
import ui.data.design.DesignGraphMgr;
import ui.data.design.DesignGraphNode;
import ui.data.design.FileMgr;
import ui.data.design.FileSet;
import ui.data.design.FileSetType;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileIter;
import ui.data.design.SrcFileType;
import ui.data.design.dai;
import ui.data.labtools.HwxContainerDef;
import ui.data.labtools.HwxContainerFileDef;
import ui.data.partition.PartitionMgr;
import ui.frmwork.event.HEvent;
import ui.frmwork.resource.HResource;
import ui.project.Project;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.swing.tree.model.HTreeModel;
import ui.views.fileset.nodes.CompositeFileNode;
import ui.views.fileset.nodes.CompositeFolderNode;
import ui.views.fileset.nodes.CompositeSubFolderIPNode;
import ui.views.fileset.nodes.CompositeSubFolderNode;
import ui.views.fileset.nodes.FileNode;
import ui.views.fileset.nodes.FileSetBaseNode;
import ui.views.fileset.nodes.FileSetNode;
import ui.views.fileset.nodes.FileSetTypeNode;
import ui.views.fileset.nodes.FileTypeNode;
import ui.views.fileset.nodes.HwxContainerFileNode;
import ui.views.fileset.nodes.HwxContainerNode;
import ui.views.fileset.nodes.IPFolderNode;
import ui.views.fileset.nodes.LibraryNode;
import ui.views.fileset.nodes.SyntaxErrorNode;
import ui.views.fileset.nodes.TargetNode;

// Class FileSetTreeModel provides a tree model for a Sources view.
public abstract class FileSetTreeModel extends HTreeModel<FileSetBaseNode>
{
    /**
     * The find-or-create helpers locate an existing folder by comparing these strings with each
     * child's toString(), so a folder is reused only while its node prints exactly this text.
     */
    private static final String GLOBAL_INCLUDE             = "Global Include";      //! Global include folder name
    private static final String DISABLED_SOURCES           = "Disabled Sources";    //! Disabled sources folder name
    public static final String  UNREFERENCED_SOURCES       = "Unreferenced";        //! Unreferenced files folder name
    public static final String  NON_MODULE_SOURCES         = "Non-module Files";    //! Non-module files folder name
    public static final String  SYNTAX_ERROR_SOURCES       = "Syntax Error Files";  //! Syntax-error files folder name

    protected Project           m_project;
    protected FileMgr           m_fileMgr;
    /**
     * Wrapped in Collections.synchronizedSet in the constructor; getNewTreePath hands out this
     * same instance, so callers see it emptied by clearTree and must not use it after cleanup sets
     * it to null.
     */
    private Collection<TreePath> m_newTreePathSet;
    /**
     * Nothing in this class assigns a node here; clearTree and cleanup reset it to null, and
     * getTopNode returns null while it is unset.
     */
    protected DefaultMutableTreeNode m_topTreeNode;
    /**
     * Parents that received an Unreferenced child from getUnreferencedNode; addFileNode checks
     * membership to keep that folder last, removeFromNodeMap drops a parent once its map entry
     * goes, and clearTree empties the set.
     */
    private HashSet<FileSetBaseNode> m_unrefFolderSet;

    /**
     * Supplies the partition-definition file sets that createModel() adds in non-hierarchical
     * views when the project is in PR flow.
     */
    protected PartitionMgr  m_partitionMgr;

    //! An enum used for distinguishing between hierarchical, IP, libraries, compile order, and partition def views.
    public enum ViewType
    { 
        /**
         * Each constant pairs a fixed display name, returned by getName, with a resource handle
         * returned by getResource.
         */
        HIER("Hierarchy", PAResourceEtoH.FileSetTreeModel_HIERARCHY), 
        IP("IP Sources", PAResourceEtoH.FileSetTreeModel_IP_SOURCES), 
        LIBRARY("Libraries", PAResourceEtoH.FileSetTreeModel_LIBRARIES), //! Tree view based on libraries
        COMPILE_ORDER("Compile Order", PAResourceEtoH.FileSetTreeModel_COMPILE_ORDER), //! Flat tree view based on compile order
        PARTITION_DEFS("Partition Definitions", PAResourceEtoH.FileSetTreeModel_PARTITION_DEFINITIONS); //! Tree view of loaded partition definition files
        
        private String          m_name;
        private HResource       m_resource;
       
        ViewType(String name, HResource resource)
        {
            m_name = name;
            m_resource = resource;
        }
        
        //! Gets the user-readable name for the view type.
        public String getName()
        { return m_name; }
        
        //! Is the tree flat (not hierarchial)
        public boolean isFlat()
        { return equals(COMPILE_ORDER); }
        
        //! is the tree based on libraries
        public boolean isLib()
        { return equals(LIBRARY); }

        //! is the tree hierarchical
        public boolean isHier()
        { return equals(HIER); }
        
        //! is the tree IP only
        public boolean isIP()
        { return equals(IP); }
        
        /**
         * True only for PARTITION_DEFS, the view listing loaded partition-definition files.
         */
        public boolean isPartitionDef()
        { return equals(PARTITION_DEFS);}
        
        public HResource getResource()
        { return m_resource; }
    }
    
    /**
     * Fields are assigned before clearAndRebuild because the rebuild reads m_fileMgr,
     * m_partitionMgr and both sets. The rebuild also calls the subclass's getViewType and
     * createModel(FileSet) before the subclass's own field initializers have run, so those
     * overrides must not depend on subclass fields.
     */
    public FileSetTreeModel(Project project)
    {
        // The root must come from a static method because no instance state exists yet when the
        // super constructor runs.
        super(createRoot());

        m_project   = project;
        m_fileMgr   = m_project.getFileMgr();
        m_partitionMgr = m_project.getPartitionMgr();
        m_newTreePathSet   = Collections.synchronizedSet(new HashSet<TreePath>());
        m_unrefFolderSet = new HashSet<FileSetBaseNode>();

        clearAndRebuild();
    }

    //! Creates the root tree node. Initially, there are no children.
    private static FileSetBaseNode createRoot()
    { return new FileSetBaseNode(new HFolder(RDISelectableType.NONE, "root")); }

    @Override
    public FileSetBaseNode getRoot()
    { return super.getRoot(); }
    
    //! Gets the view type(flat or hierarchical) - implemented by derived classes
    public abstract ViewType getViewType();

    //! Gets the collection of new tree paths pending update
    public synchronized Collection<TreePath> getNewTreePath()
    { return m_newTreePathSet; }

    //! Gets the top node in the tree rooted at all file sets
    public synchronized TreePath getTopNode()
    {
        if (m_topTreeNode != null)
            return new TreePath(m_topTreeNode.getPath());

        return null;
    }

    /**
     * Maps a DesignGraphNode that has a source file to that SrcFile and returns any other object
     * unchanged, so a graph node and its file share one node-map key and find the same tree nodes.
     */
    private Selectable getSelectable(Selectable obj)
    {
        if(obj instanceof DesignGraphNode && ((DesignGraphNode)obj).getSrcFile()!=null)
            obj = (Selectable)(((DesignGraphNode)obj).getSrcFile());
        return obj;
    }

    //! Tests if the specified source file can be displayed in the tree.
    protected boolean canShowFile(SrcFile srcFile)
    {
        // IPX-type files are rejected before any other check.
        SrcFileType type = srcFile.getType();

        if (type.isIPXType())
            return false;

        // The condition reduces to "not filtering, or the file is unavailable": while filtering, a
        // visible but available file is hidden. This class never filters, so here only the visible
        // attribute decides.
        return (srcFile.getAttrs().isVisible() &&
                ( !isFiltering() || isFiltering() && !srcFile.isAvailable())
               );
    }

    //! Finds the source file by file name
    public SrcFile findSrcFile(FileSet fs, String fileName)
    {
        // Searches breadth-first, using a FIFO list of child enumerations as the queue, and
        // returns the first SrcFile whose file set equals fs and whose full path equals fileName,
        // or null when none matches.
        Enumeration children = getRoot().children();
        ArrayList<Enumeration> arr = new ArrayList<Enumeration>();

        // A root with no children leaves the queue empty, so the method returns null straight
        // away.
        if (children.hasMoreElements())
            arr.add(children);
        while (arr.size() > 0)
        {
            // Taking from index 0 keeps the queue first-in first-out, which makes the walk visit
            // the tree level by level.
            children = arr.remove(0);
            while (children.hasMoreElements())
            {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) children.nextElement();

                // Skipping here also skips queuing the node's children, so the whole subtree of a
                // file-set-type folder of another type is never searched.
                if (node instanceof FileSetTypeNode && !((FileSetTypeNode) node).getType().equals(fs.getType()))
                    continue;

                if (node.getUserObject() instanceof SrcFile)
                {
                    SrcFile srcFile = (SrcFile) node.getUserObject();

                    if (srcFile.getFileSet().equals(fs) && srcFile.getFullPath().equals(fileName))
                        return srcFile;
                }

                if (node.getChildCount() > 0)
                    arr.add(node.children());
            }
        }

        return null;
    }

    //! Clears and rebuilds the entire model.
    public synchronized void clearAndRebuild()
    {
        // The same event object is fired twice, marked before and then after, so listeners can
        // bracket the rebuild; everything between runs under this model's lock.
        HEvent event = new HEvent(221, m_project, getViewType());

        event.setBefore();
        m_project.fireEvent(event);

        clearTree();
        createModel();
        // One structure-change notification from the root is sent only after createModel has
        // filled the tree, so views redraw the finished tree once.
        nodeStructureChanged(root);

        if (DesignGraphMgr.showDebug())
        {
            HSystem.out("nodeStructureChanged(clearAndRebuild) UPDATE " + getViewType().getName() + " thread = " + Thread.currentThread().getName());
            // m_treeNodeMap is the inherited selectable-to-node map; its size is the number of
            // distinct keys registered by the rebuild.
            HSystem.out(getViewType().getName() + " selectable count = " + m_treeNodeMap.size());
        }

        event.setAfter();
        m_project.fireEvent(event);
    }

    //! Clears the entire model.
    public synchronized void clearAll()
    {
        // With an empty root the method returns before firing anything, so no before/after event
        // pair is sent in that case.
        if (root.getChildCount() == 0)
            return;

        HEvent event = new HEvent(221, m_project, getViewType());

        event.setBefore();
        m_project.fireEvent(event);

        // Unlike clearAndRebuild, nothing is rebuilt, so the view is left with only the root.
        clearTree();
        nodeStructureChanged(root);

        if (DesignGraphMgr.showDebug())
        {
            HSystem.out("nodeStructureChanged(clearAndRebuild) UPDATE " + getViewType().getName() + " thread = " + Thread.currentThread().getName());
            HSystem.out(getViewType().getName() + " selectable count = " + m_treeNodeMap.size());
        }

        event.setAfter();
        m_project.fireEvent(event);
    }


    /**
     * Runs the base clearing and then also resets this class's own state, because the paths,
     * Unreferenced parents and top node it holds would otherwise point at detached nodes.
     */
    protected synchronized void clearTree()
    {
        if (DesignGraphMgr.showDebug())
            HSystem.out("clearTree " + getViewType().getName() + " thread = " + Thread.currentThread().getName());

        super.clearTree();

        if (DesignGraphMgr.showDebug())
            HSystem.out("nodeStructureChanged(clearTree) UPDATE " + getViewType().getName() + " thread = " + Thread.currentThread().getName());

        // Clearing the shared set empties it for any caller still holding the collection returned
        // by getNewTreePath.
        m_newTreePathSet.clear();
        m_unrefFolderSet.clear();

        m_topTreeNode = null;
    }

    //! Removes all the nodes from the model but not the root.
    public synchronized void removeAll() 
    {
        if (DesignGraphMgr.showDebug())
            HSystem.out("remove " + getViewType().getName() + " thread = " + Thread.currentThread().getName());

        clearTree();
    }

    public synchronized void removeFromTree(Selectable obj)
    {
        // Normalizes first so that removing a design-graph node removes the tree nodes registered
        // for its source file.
        obj = getSelectable(obj);
        super.removeFromTree(obj);
    }

    //! Removes the selectable (or only its children) from the tree node map
    protected void removeFromNodeMap(Selectable obj, boolean childOnly)
    {
        // Recurses depth-first: for every tree node mapped to obj, each child whose user object is
        // a Selectable has its whole key removed before obj's own key, unless childOnly is set. A
        // file that also appears elsewhere in the tree therefore loses all of its map entries, not
        // only those under this node.
        obj = getSelectable(obj);
        ArrayList<FileSetBaseNode> nodes = getFromNodeMap(obj);
        
        for(FileSetBaseNode node: nodes)
        {
            // Only map entries are removed; the tree nodes themselves stay attached, and callers
            // detach them separately.
            for(int i=0; i<node.getChildCount(); ++i)
            {
                DefaultMutableTreeNode c = (DefaultMutableTreeNode) node.getChildAt(i);
     
                if(c.getUserObject() instanceof Selectable)                
                    removeFromNodeMap((Selectable)(c.getUserObject()), false);
            }
            
            // With childOnly true, as createLibModel uses when reusing a file set node, the
            // descendants leave the map while the node keeps its own entry.
            if(!childOnly)
            {
                m_treeNodeMap.remove(obj);
                m_unrefFolderSet.remove(node);
            }
        }
    }

    //! Check if child of top-node should be shown in tree (e.g. hide generated child nodes)
    public static boolean ignoreChild(FileSetBaseNode node, DefaultMutableTreeNode root)
    {
        // TargetNode children are always hidden from the top node.
        if(node instanceof TargetNode)
            return true;
        
        // A type or library folder is hidden when any ancestor below root holds a composite or
        // generated file, which hides the type folders built inside a composite file's grouped
        // children. The node must lie below root, since the upward walk stops only on reaching it,
        // and each ancestor is cast to FileSetBaseNode.
        if(node instanceof FileTypeNode ||
                node instanceof LibraryNode)
        {
            TreeNode parent = node.getParent();
            while(!parent.equals(root))
            {
                Selectable s = ((FileSetBaseNode)parent).getSelectable();
                if(ignoreObject(s))
                    return true;
                
                parent = parent.getParent();
            }
        }

        return false;
    }

    //! Check if generated file should be hidden
    public static boolean ignoreObject(Selectable s)
    {
        // Hidden means a SrcFile that is a composite file or a generated file; any other
        // selectable, null included, is kept.
        return (s instanceof SrcFile && (((SrcFile)s).isCompositeFile() || ((SrcFile)s).isGeneratedFile()));
    }

    //! Rebuilds the nodes of the given file set
    public void redoSpecialNodes(FileSet fileSet)
    {
        // Fires the same before/after event pair as clearAndRebuild, but rebuilds only this one
        // file set and always lays it out through createLibModel, whatever the view type.
        HEvent event = new HEvent(221, m_project, getViewType());

        event.setBefore();
        m_project.fireEvent(event);

        // The returned type node is the one the rebuilt file set hangs under, and it is used as
        // the source of the structure-change notification.
        FileSetTypeNode fileSetTypeNode = removeFileSetNode(fileSet);
        createLibModel(fileSet); 

        nodeStructureChanged(fileSetTypeNode);

        event.setAfter();
        m_project.fireEvent(event);
    }

    protected FileSetTypeNode removeFileSetNode(FileSet fileSet)
    {
        // getFileSetTypeNode may build a new, detached type node when none exists; the method
        // still returns it, and nothing is removed in that case.
        FileSetTypeNode fileSetTypeNode = getFileSetTypeNode(fileSet.getType());
        FileSetBaseNode fileSetNode = findChildNode(fileSetTypeNode, fileSet.getName());
        
        if (fileSetNode != null)
        {
            // Only direct children are visited here, but removeFromNodeMap recurses, so every
            // descendant's map entry goes as well.
            Enumeration children = fileSetNode.children();

            while (children.hasMoreElements())
            {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)children.nextElement();
                removeFromNodeMap((Selectable)node.getUserObject(), false);
            }

            removeFromNodeMap(fileSetNode.getSelectable(), false);
            ((DefaultMutableTreeNode)fileSetNode.getParent()).remove(fileSetNode);

            // DefaultMutableTreeNode.remove fires no model event, so the whole tree is reloaded
            // from the root to show the detachment.
            reload(getRoot());
        }

        return fileSetTypeNode;
    }

    /**
     * Empty hook; this class performs no incremental update here.
     */
    public void updateModel()
    {
    }
    
    //! Updates the tree node associated with the specified DG node.
    public synchronized void updateNode(Selectable obj)
    {
        super.updateNode(obj);
    }
    
    public synchronized void updateCaption()
    {
        // Map values may be a single FileNode or an ArrayList of nodes when one selectable appears
        // in several places, so both shapes are handled.
        for(Object obj: m_treeNodeMap.values())
        {
            if( obj instanceof FileNode)
            {
                FileNode fn = (FileNode)obj;

                // The target-constraint flag and the top-file flag are recomputed for every file
                // node, and nodeChanged is fired only when a setter returns true.
                if(fn.setTargetCnsFile(isTargetCnsFile(fn)))
                    nodeChanged(fn);

                if(fn.setTopFile(isTopFile(fn)))
                    nodeChanged(fn);
            }
            else if(obj instanceof ArrayList)
            {
                for(FileSetBaseNode node: (ArrayList<FileSetBaseNode>)obj)
                {
                    if(node instanceof FileNode)
                    {
                        FileNode fn = (FileNode)node;

                        if(fn.setTargetCnsFile(isTargetCnsFile(fn)))
                            nodeChanged(fn);

                        if(fn.setTopFile(isTopFile(fn)))
                            nodeChanged(fn);
                    }
                }
            } 
        }
    }
    
    private boolean isTargetCnsFile(FileNode node)
    {
        SrcFile srcFile = (SrcFile) node.getUserObject();

        // Only UCF- or XDC-type files can be the target constraint file; any other type returns
        // false without consulting the file set.
        if( !(srcFile.getType().isUcfType() || srcFile.getType().isXdcType()) )
            return false;

        FileSet fileSet = srcFile.getFileSet();

        if (fileSet == null)
            return false;

        // A file set with no target constraint file yields false for every file in it.
        SrcFile targetUCF = fileSet.getTargetCnsFile();

        if (targetUCF != null && targetUCF.equals(srcFile))
            return true;
        
        return false;
    }
    
    private boolean isTopFile(FileNode node)
    {
        SrcFile srcFile = (SrcFile) node.getUserObject();
        // Compares against the file manager's getTopFile() with no file set argument.
        SrcFile topFile = m_project.getFileMgr().getTopFile();

        if (topFile != null && topFile.equals(srcFile))
            return true;

        return false;
    }

    /**
     * Base models never filter. When an override returns true, canShowFile shows only unavailable
     * files, type folders get a "Missing " prefix, and addFileSetAndTypeNodes attaches only
     * non-empty nodes.
     */
    public boolean isFiltering()
    { return false; }

    //! Creates the tree model given the set of file sets.
    protected synchronized void createModel()
    {
        // Clears every node first, so repeated calls never duplicate folders.
        removeAll();

        for (FileSet fileSet : m_fileMgr.getFileSetIter())
            createModel(fileSet);
        
        // Partition-definition file sets are added after all file-manager sets, so in a PR-flow
        // project they appear in every view except Hierarchy.
        if(!getViewType().isHier() && m_project.isPRFlow()) // for non hier view of PR only
        {            
            // add partition definition file sets
            for (FileSet fileSet : m_partitionMgr.getFileSetIter())
                createModel(fileSet);
        }
    }
    
    protected abstract void createModel(FileSet fileSet);

    //! creates model for libraries. 
    protected void createLibModel(FileSet fileSet)
    {
        if (DesignGraphMgr.showDebug())
            HSystem.out("build begin " + getViewType().getName() + " (lib model) " + fileSet.getName() + " thread = " + Thread.currentThread().getName());

        // A file set gets its own FileSetNode level when it is a simulation, constraint, block or
        // utility set, or when the project has more than one design source set. Otherwise, for
        // example with a single design set, its files go straight under the shared type folder.
        FileSetTypeNode fileSetTypeNode = getFileSetTypeNode(fileSet.getType());
        FileSetNode     fileSetNode = null;
        SrcFile topFile = m_fileMgr.getTopFile(fileSet);
        boolean isSims = isSimulation(fileSet);
        boolean isCns = isConstraint(fileSet);
        boolean isBlock = isBlockFileset(fileSet);
        boolean isUtility = isUtilityFileSet(fileSet);

        if (isSims || hasMoreThanOneSourceSet() || isCns || isBlock || isUtility)
        {
            FileSetBaseNode baseNode = findChildNode(fileSetTypeNode, fileSet.getName());

            // An existing file set node is reused rather than replaced: its descendants leave the
            // map and the tree, but the node keeps its place and map entry.
            if (baseNode != null)
            {
                fileSetNode = (FileSetNode)baseNode;

                removeFromNodeMap(fileSetNode.getSelectable(), true);
                fileSetNode.removeAllChildren();
            }
            else
                fileSetNode = getFileSetNode(fileSetTypeNode, fileSet);
        }

        SrcFile targetUCF = fileSet.getTargetCnsFile();
 
        for (SrcFile srcFile: fileSet.getSrcFileIter())
        {
            if(!canShowFile(srcFile))
                continue;

            boolean isTargetUCF = targetUCF != null && targetUCF.equals(srcFile);

            boolean isTopFile = topFile != null && topFile.equals(srcFile);

            // Every file starts from the file set node when one exists, else from the type folder
            // itself.
            FileSetBaseNode parent = (fileSetNode != null ? fileSetNode : fileSetTypeNode);

            if(isCns)
            {
                // Constraint sets are not split by type; only unknown-type files go into an
                // appended "Unsupported Constraints" folder, and all others sit directly under the
                // parent.
                if(srcFile.getType().isUnknownType())
                    parent = getFileTypeNode(parent, srcFile.getType(), "Unsupported Constraints", false);

                addFileNode(parent, srcFile, isTargetUCF, isTopFile);
            }
            else
            {
                boolean isGlobalInclude = srcFile.isGlobalInclude();

                FileSetBaseNode fileParent;

                // Global-include files skip the type and library folders and go into the Global
                // Include folder kept at index 0.
                if (isGlobalInclude)
                {
                    fileParent = getGlobalIncludeNode(parent);
                }
                else
                {
                    SrcFileType type = srcFile.getType();
    
                    // For other files the path is type folder (in ordinal order), then a library
                    // folder when the type supports libraries, then Unreferenced for a file that
                    // is auto-disabled yet still enabled.
                    fileParent = getFileTypeNode(parent, type, true);
                
                    if (srcFile.getType().supportsLibraries())
                    {
                        String library = srcFile.getLibrary();
                        fileParent = getLibraryNode(fileParent, library);
                    }

                    if (srcFile.getAttrs().isAutoDisabled() && srcFile.isEnabled())
                        fileParent = getUnreferencedNode(fileParent);
                }

                addFileNode(fileParent, srcFile, isTargetUCF, isTopFile);
            }
        }

        // Fileset and type nodes are attached only after they are filled, so that in a filtering
        // model empty ones can be left out.
        addFileSetAndTypeNodes(fileSet, fileSetTypeNode, fileSetNode);

        if (DesignGraphMgr.showDebug())
            HSystem.out("build end " + getViewType().getName() + " (lib model) " + fileSet.getName() + " thread = " + Thread.currentThread().getName());
    }
    
    //! Gets the "Non-module Files" node.
    protected FileSetBaseNode getNonModuleNode(FileSetBaseNode parent)
    { return getFolderNode(parent, NON_MODULE_SOURCES); }
    
    //! Gets the "Syntax Error Files" node.
    protected SyntaxErrorNode getSyntaxErrorNode(FileSetBaseNode parent)
    {
        // Find-or-create: any existing child with this name must be a SyntaxErrorNode, or the cast
        // at return fails; a new folder is appended last.
        FileSetBaseNode node = findChildNode(parent, SYNTAX_ERROR_SOURCES);

        if (node == null)
        {
            HFolder folder = new HFolder(RDISelectableType.NONE, SYNTAX_ERROR_SOURCES);

            node = new SyntaxErrorNode(folder);
            
            addToNodeMap(folder, node);
            parent.add(node);
        }
        
        return (SyntaxErrorNode)node;
    }

    //! Adds file nodes by type, disabled files under the disabled sources node
    protected void addNodesByType(FileSetBaseNode parent, SrcFileIter refIter, boolean insert)
    {

        // Enabled files go under their type folder and disabled ones under the Disabled Sources
        // folder; the target-constraint and top-file flags are always passed as false.
        for (SrcFile srcFile: refIter)
        {
            if(!canShowFile(srcFile))
               continue;

            FileSetBaseNode fileParent;
            if(srcFile.isEnabled())
            {
                SrcFileType type = srcFile.getType();
                fileParent = getFileTypeNode(parent, type, insert);
            }
            else
                fileParent = getDisabledSourcesNode(parent);

            addFileNode(fileParent, srcFile, false, false);
        } //for each ref-source file

    }


    protected void addFileSetAndTypeNodes(FileSet fileSet, FileSetTypeNode fileSetTypeNode, FileSetNode fileSetNode)
    {
 
        // In a normal model the fileset node goes to index 0 of its type folder through
        // insertNodeInto, which notifies listeners, and the type folder is registered and placed
        // by insertFileSetTypeNode.
        if(!isFiltering())
        {
            // attach fileset node under the fileset type node
            if (fileSetNode != null && fileSetNode.getParent() == null)
            {
                addToNodeMap(fileSet, fileSetNode);
                insertNodeInto(fileSetNode, fileSetTypeNode, 0);
            }

            // attach fileset type node
            if (fileSetTypeNode.getParent() == null)
            {
                // In the Compile Order view an empty constraint type folder is left unattached,
                // and because of this return it is not registered either.
                if(getViewType().isFlat() && fileSetTypeNode.getChildCount() < 1 && fileSet.getType().isConstraintSetType())
                    return;
                
                addToNodeMap(fileSetTypeNode.getSelectable(), fileSetTypeNode);
                insertFileSetTypeNode(fileSetTypeNode);
            }
        }
        else
        {
            // fileset node
            if (fileSetNode != null && fileSetNode.getChildCount() > 0 && fileSetNode.getParent() == null)
            {
                addToNodeMap(fileSet, fileSetNode);
                fileSetTypeNode.add(fileSetNode);
            }

            // attach fileset type node
            if (fileSetTypeNode.getChildCount() > 0 && fileSetTypeNode.getParent() == null)
                insertFileSetTypeNode(fileSetTypeNode);
        }
    }

    private void insertFileSetTypeNode(FileSetTypeNode fileSetTypeNode)
    {
        // Keeps the root's order: design sets at index 0, block sets at index 1 once the root has
        // a child, constraint sets just before a trailing simulation folder or else last, others
        // appended. Example: root [Design, Simulation] plus a constraint folder gives [Design,
        // Constraints, Simulation]. These inserts fire no model events.
        if (fileSetTypeNode.getType().isBlockSetType() && getRoot().getChildCount() > 0)
            getRoot().insert(fileSetTypeNode, 1);
        else if (fileSetTypeNode.getType().isDesignSetType())
            getRoot().insert(fileSetTypeNode, 0);
        else if (fileSetTypeNode.getType().isConstraintSetType() && getRoot().getChildCount() > 0)
        {
            TreeNode lastChild = getRoot().getLastChild();
            
            if (lastChild instanceof FileSetTypeNode && ((FileSetTypeNode)lastChild).getType().isSimulationSetType())
                getRoot().insert(fileSetTypeNode, getRoot().getIndex(lastChild));
            else
                getRoot().add(fileSetTypeNode);
        }
        else
        {
            getRoot().add(fileSetTypeNode);
        }
    }

    //! Adds a file tree node.
    protected FileNode addFileNode(FileSetBaseNode parent, SrcFile srcFile, boolean isTargetUCF, boolean isTopFile)
    {
        FileNode node;
        
        // IP composite files become an IPFolderNode whose generated files are grouped by type and
        // library only in the Libraries view; other composite files become a CompositeFolderNode
        // with an ungrouped list.
        if( srcFile.getType().isIpType() && srcFile.isCompositeFile())
        {
            node = new IPFolderNode(srcFile);

            if (srcFile.getFileSet() != null)
            {
                // The generated files listed are those for "simulation" when the file set is the
                // simulation set type, otherwise those for "synthesis".
                String generationTarget = "synthesis";
                if (srcFile.getFileSet().getType() == FileSetType.getSimulationSetType())
                    generationTarget = "simulation";

                addCompositeFiles(node, srcFile, generationTarget, getViewType().isLib());
            }
        }
        else if(srcFile.isCompositeFile())
        {
            node = new CompositeFolderNode(srcFile);

            if (srcFile.getFileSet() != null)
            {
                String generationTarget = "synthesis";
                if (srcFile.getFileSet().getType() == FileSetType.getSimulationSetType())
                    generationTarget = "simulation";

                addCompositeFiles(node, srcFile, generationTarget,false);
            }
        }
        else if(srcFile.getType().isHWXType())
        {
            // HWX container files get one child per file listed in the parsed container.
            node = new HwxContainerNode(srcFile);
            addHwxContainerFiles(node, srcFile);
        }
        else
        {
            node = new FileNode(srcFile);
            // The target-constraint and top-file flags are set only on plain file nodes;
            // folder-style nodes ignore the arguments.
            node.setTargetCnsFile(isTargetUCF);
            node.setTopFile(isTopFile);
        }

        addToNodeMap(srcFile, node);

        // keep the Unreferenced folder as the last child
        if(hasUnrefFolder(parent))
            parent.insert(node, parent.getChildCount()-1);       
        else
            parent.add(node);

        return node;
    }

    protected void addToNodeMap(Selectable s, FileSetBaseNode node)
    {
        // Normalizes the key so that a design-graph node and its source file share one entry.
        s = getSelectable(s);
        super.addToNodeMap(s, node);
    }

    //! add the files generated by a composite file for the given target
    private void addCompositeFiles(FileSetBaseNode parent, SrcFile srcFile, String target, boolean groupByType)
    {
        CompositeExt compositeFile = (CompositeExt) srcFile.getCompositeFile();
        SrcFileIter iter = compositeFile.createGeneratedBySrcIter(target);

        // ipParent keeps the composite's own node, so grouped type folders are always created
        // directly under it whatever parent the previous iteration returned.
        FileSetBaseNode ipParent = parent;

        for( SrcFile file: iter )
        {
            // In the Compile Order view only BD-type files and files the dai helper reports true
            // for are listed.
            if(getViewType().isFlat() && !file.getType().isBDType() && !dai.HDDAUtils_isRtlFile(SrcFile.getCPtr(file)))
                    continue;

            parent = addCompositeFile(parent, groupByType, ipParent, file, target);
        }
    }

    //! add single composite-generated file to parent
    protected FileSetBaseNode addCompositeFile(FileSetBaseNode parent, boolean groupByType, FileSetBaseNode ipParent, SrcFile file, String target)
    {
        // Invisible generated files are skipped, and the caller's parent comes back unchanged.
        if(!file.getAttrs().isVisible())
            return parent;

        // With grouping, the file goes under a type folder, and a library folder when its type
        // supports them, created below ipParent.
        if(groupByType)
        {
            SrcFileType type = file.getType();
            parent = getFileTypeNode(ipParent, type, true);
            
            if (file.getType().supportsLibraries())
            {
                String library = file.getLibrary();
                parent = getLibraryNode(parent, library);
            }
        }

        SrcFile cf = file;
        FileSetBaseNode node;

        // A nested composite becomes a sub-folder filled by recursing with the same target and
        // grouping, so nesting depth follows the generated-file chain.
        if( file.isCompositeFile() )
        {
            if( file.getType().isIpType())
                node = new CompositeSubFolderIPNode(cf);
            else
                node = new CompositeSubFolderNode(cf);

           addCompositeFiles(node, file, target, groupByType);
        }
        else
        {
            node = new CompositeFileNode(cf);
        }

        addToNodeMap(cf, node);
        parent.add(node);

        // Returns the folder the file was attached to, which addCompositeFiles passes back in on
        // the next iteration.
        return parent;
    }


    //! Add child files that belong to a HWX container file
    private void addHwxContainerFiles(FileSetBaseNode parent, SrcFile hwxFile)
    {
        // The container file is parsed from its absolute path; when parseFile returns false the
        // container node keeps no children. The child nodes are not added to the node map.
        HwxContainerDef def = new HwxContainerDef();
        if( def.parseFile(hwxFile.getFile().getAbsolutePath()))
        {
            for(HwxContainerFileDef fileDef : def.getFiles())
            {
                FileSetBaseNode node = new HwxContainerFileNode(fileDef);
                parent.add(node);
            }
        }
    }
    

    protected FileSetTypeNode getFileSetTypeNode(FileSetType type)
    {
        // Simulation sets are named "Simulation Sources" in the Hierarchy and Compile Order views
        // and by the type's toString elsewhere; filtering prefixes "Missing ", so a filtering
        // hierarchy model names it "Missing Simulation Sources".
        String missing = isFiltering() ? "Missing ":"";
        String name = type.isSimulationSetType() &&
                          (getViewType().isHier() || getViewType().isFlat()) ?
                          missing+"Simulation Sources":missing+type.toString();

        // In lab-tools standalone mode every type resolves to the one name, so all file sets share
        // whichever type folder was created first.
        if(HSystem.isLabtoolsStandaloneMode())
            name = "Lab Edition Sources";

        FileSetBaseNode node = findChildNode(getRoot(), name);

        // A new folder is neither attached to the root nor registered here; addFileSetAndTypeNodes
        // does both once it has been filled.
        if (node == null)
        {
            HFolder f = new HFolder(RDISelectableType.NONE, name);
            node = new FileSetTypeNode(f, type);
        }

        return (FileSetTypeNode)node;
    }



    //! Gets the file set node for fileSet (e.g. block type)
    protected FileSetNode getFileSetNode(FileSetTypeNode parent, FileSet fileSet)
    {
        // Always builds a new node and ignores parent; createLibModel looks for an existing node
        // by name before calling this.
        FileSetNode  fsn = new FileSetNode(fileSet);
        return fsn;
    }
    
    //! Gets the global include node.
    protected FileSetBaseNode getGlobalIncludeNode(FileSetBaseNode parent)
    {
        FileSetBaseNode node = findChildNode(parent, GLOBAL_INCLUDE);

        if (node == null)
        {
            HFolder folder = new HFolder(RDISelectableType.NONE, GLOBAL_INCLUDE);

            node = new FileSetBaseNode(folder);
            
            addToNodeMap(folder, node);
            // Inserted at index 0 so it precedes the type folders; findFileTypeNodeIndex adds one
            // to its result when this folder exists.
            parent.insert(node, 0);
        }
        
        return node;
    }

    //! Gets the disabled sources node.
    protected FileSetBaseNode getDisabledSourcesNode(FileSetBaseNode parent)
    {
        FileSetBaseNode node = findChildNode(parent, DISABLED_SOURCES);

        if (node == null)
        {
            HFolder folder = new HFolder(RDISelectableType.NONE, DISABLED_SOURCES);

            node = new FileSetBaseNode(folder);
            
            addToNodeMap(folder, node);
            // Appended last, after any type folders already present.
            parent.add(node);
        }
        
        return node;
    }

    //! Gets the file type node.
    protected FileTypeNode getFileTypeNode(FileSetBaseNode parent, SrcFileType type, boolean insert)
    {
        // The folder is named by the type's toString.
        return getFileTypeNode(parent, type, type.toString(), insert);
    }

    //! Gets the file type node.
    protected FileTypeNode getFileTypeNode(FileSetBaseNode parent, SrcFileType type, String name, boolean insert)
    {
        FileSetBaseNode node = findChildNode(parent, name);

        if (node == null)
        {
            HFolder folder = new HFolder(RDISelectableType.NONE, name);

            node = new FileTypeNode(folder, type);
            
            addToNodeMap(folder, node);

            // With insert set the folder goes into ordinal position among the type folders;
            // otherwise it is appended. A same-named child must be a FileTypeNode, or the cast
            // fails.
            if (insert)
            {
                int index = findFileTypeNodeIndex(parent, type);
                parent.insert(node, index);
            }
            else
                parent.add(node);
        }

        return (FileTypeNode)node;
    }

    protected LibraryNode getLibraryNode(FileSetBaseNode parent, String library)
    {
        // One folder per library name under each parent, appended in the order libraries are first
        // seen.
        FileSetBaseNode node = findChildNode(parent, library);

        if (node == null)
        {
            HFolder folder = new HFolder(RDISelectableType.NONE, library);

            node = new LibraryNode(folder, library);
                
            addToNodeMap(folder, node);
            parent.add(node);
        }
        
        return (LibraryNode)node;
    }
    
    protected FileSetBaseNode getFolderNode(FileSetBaseNode parent, String name)
    {
        // Generic find-or-create for a plain named folder, appended last.
        FileSetBaseNode node = findChildNode(parent, name);

        if (node == null)
        {
            HFolder folder = new HFolder(RDISelectableType.NONE, name);

            node = new FileSetBaseNode(folder);
            
            addToNodeMap(folder, node);
            parent.add(node);
        }
        
        return node;
    }

    //! Gets the Unreferenced node.
    protected FileSetBaseNode getUnreferencedNode(FileSetBaseNode parent)
    {
        FileSetBaseNode node = findChildNode(parent, UNREFERENCED_SOURCES);

        if (node == null)
        {
            HFolder folder = new HFolder(RDISelectableType.NONE, UNREFERENCED_SOURCES);

            node = new FileSetBaseNode(folder);
            
            addToNodeMap(folder, node);
            // The parent is recorded only when the folder is created, which is also when it
            // becomes the last child.
            m_unrefFolderSet.add(parent);
            parent.add(node);
        }
        
        return node;
    }

    //! Override to return FileSetBaseNode when this method is invoked in for filesetbasenode
    @Override
    public synchronized FileSetBaseNode findTreeNode(Selectable selectable)
    {
        // Delegates unchanged; the override adds synchronization on this model.
        return super.findTreeNode(selectable);
    }

    @Override
    public synchronized ArrayList<FileSetBaseNode> findTreeNodes(Selectable selectable)
    {
        return super.findTreeNodes(selectable);
    }

    private int findFileTypeNodeIndex(FileSetBaseNode parent, SrcFileType type)
    {
        // Counts the Global Include folder and then each leading type folder with a lower ordinal,
        // stopping at the first with an equal or higher one; non-type children are skipped and not
        // counted. Example: [Global Include, ordinal 3, ordinal 5] with a new ordinal 4 gives
        // index 2.
        int index = 0;
        
        if (findChildNode(parent, GLOBAL_INCLUDE) != null)
            index++;

        parent.getChildCount();

        Enumeration children = parent.children();

        while (children.hasMoreElements())
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)children.nextElement();
            
            if (!(node instanceof FileTypeNode))
            	continue;
            
            SrcFileType ft = ((FileTypeNode)node).getType();
            if (ft.ordinal() < type.ordinal())
                index++;
            else
                break;
        }
        
        return index;
    }

    protected FileSetBaseNode findChildNode(DefaultMutableTreeNode parent, String pattern)
    {
        // Returns the first child whose toString equals pattern exactly, or null; each match is
        // cast to FileSetBaseNode.
        FileSetBaseNode foundNode = null;
        Enumeration children = parent.children();
        
        while (children.hasMoreElements())
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)children.nextElement();
            String name = node.toString();

            if (pattern.equals(name))
            {
                foundNode = (FileSetBaseNode)node;
                break;
            }
        }
        
        return foundNode;
    }
    
    //! Finds the design-graph nodes that match the specified object.
    public ArrayList<Selectable> findDGNodes(SrcFile obj)
    {
          // Collects the selectable held by every tree node registered under obj, one entry per
          // tree node.
          ArrayList<Selectable> nodes = new ArrayList<Selectable>();
          ArrayList<FileSetBaseNode> fromNodeMap = getFromNodeMap(obj);
  
          for(FileSetBaseNode node: fromNodeMap)
           nodes.add(node.getSelectable());
  
          return nodes;
    }
    
    private boolean hasUnrefFolder(FileSetBaseNode parent)
    {
    	return m_unrefFolderSet.contains(parent);
    }

    protected boolean hasMoreThanOneSourceSet()
    {
        // Counts only file-manager sets of the design type and stops at the second one. Example:
        // [design, simulation, design] returns true on the third set. Partition-definition sets
        // are not counted.
        boolean foundSourceSet = false;
        
        for (FileSet fileSet: m_fileMgr.getFileSetIter())
        {
            if (fileSet.getType().equals(FileSetType.getDesignSetType()))
            {
                if (foundSourceSet)
                    return true;
                
                foundSourceSet = true;
            }
        }
        
        return false;
    }

    /**
     * createLibModel consults these four predicates to decide whether a file set gets its own
     * FileSetNode level; a subclass override changes that choice.
     */
    protected boolean isConstraint(FileSet fileSet)
    { return fileSet.getType().isConstraintSetType(); }

    protected boolean isUtilityFileSet(FileSet fileSet)
    { return fileSet.getType().isUtilitySetType(); }

    protected boolean isSimulation(FileSet fileSet)
    { return fileSet.getType().isSimulationSetType(); }
    
    protected boolean isBlockFileset(FileSet fileSet)
    { return fileSet.getType().isBlockSetType(); }
    
    @Override
    public synchronized void cleanup()
    {
        // Both sets are nulled after clearing, so a later clearTree, getNewTreePath use or
        // removeFromNodeMap on this model would fail; the model must not be used after cleanup.
        m_newTreePathSet.clear();
        m_newTreePathSet = null;

        m_unrefFolderSet.clear();
        m_unrefFolderSet = null;
        
        m_topTreeNode = null;

        super.cleanup();
    }
    
    private void _tooltips()
    {
        //! For strings only: tooltip text
        String tip;

        tip = "Hierarchy";
        tip = "IP Sources";
        tip = "Libraries";
        tip = "Compile Order";

        tip = "Global Include";
        tip = "Disabled Sources";
        tip = "Unreferenced";

        tip = "Non-module Files";
        tip = "Syntax Error Files";
        tip = "Partition Definitions";
    }
    
}
