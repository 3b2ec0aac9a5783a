package ui.dlg.constr.sdc;

import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.data.SelectionMgr;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcType;
import ui.resource.PAResourceTtoZ;
import ui.sdc.AbstractStandardXdcTree;
import ui.utils.swing.tree.HTree;
import ui.utils.tree.MixedTreeSelectionModel;
import ui.views.ProjectTab;

/**
 * Tree of XDC categories only, with no constraint leaves, and at most one node selected at a time.
 */
public class XdcCategoryTree
    extends AbstractStandardXdcTree
{
    //--------------------------------------------------------------------------
    //Constructor for cases where no count decoration
    //--------------------------------------------------------------------------
    public XdcCategoryTree(ProjectTab projTab) {
        this(projTab, false /*showCount*/);
    }

    //Normal constructor
    public XdcCategoryTree(ProjectTab projTab, boolean showCount) {
        super(projTab, PAResourceTtoZ.XdcCategoryTree_XDC_CATEGORY_TREE);

        //Set the count flag
        setShowCount(showCount);

        //Add selection and navigation listener
        setupSelection(projTab.getSelection(), this);

        //Default selection to the first category item
        TreeSelectionModel selModel = getSelectionModel();
        // The constructor always selects the first category node, so a selection exists as soon as
        // the tree is built.
        XdcType firstXdcType = getFirstXdcType();
        DefaultMutableTreeNode typeNode = getXdcCategoryNode(firstXdcType);
        // This assumes getXdcCategoryNode finds a node for the first type; a null node would throw
        // here.
        selModel.setSelectionPath(new TreePath(typeNode.getPath()));
    }

    //Set count mode
    public void setShowCount(boolean showCount) {
        m_showCount = showCount;
    }

    @Override
    public void setupSelectionModel() {
        // Uses a single-selection model so that a selection change from the shared selection
        // manager cannot leave several categories selected.
        setSelectionModel(new XdcTreeSelectionModel(this, m_projTab.getSelection()));
    }

    //Defines if leafs (constr names) are included in the tree
    @Override
    public boolean isAllowConstrs() {
        // Returning false keeps constraint-name leaves out of the tree, so every selectable node
        // is a category.
        return false;
    }

    @Override
    public boolean isShowCount() {
        return m_showCount;
    }

    @Override
    protected Icon getXdcCategoryIcon(XdcCategory xdcCategory) {
        return super.getXdcCategoryIcon(xdcCategory);
    }

    //--------------------------------------------------------------------------
    //Methods for maintain xdc constraint count
    //--------------------------------------------------------------------------
    //Set the constr count for specified type
    public void setConstrCount(XdcCategory xdcCategory, int count) {
        // Counts are kept in the raw tree model, and they only show when isShowCount is true.
        getRawTreeModel().setConstrCount(xdcCategory, count);
    }

    //Increment the constr count for specified type
    public void incrConstrCount(XdcCategory xdcCategory) {
        getRawTreeModel().incrConstrCount(xdcCategory);
    }

    //Decrement the constr count for specified type
    public void decrConstrCount(XdcCategory xdcCategory) {
        getRawTreeModel().decrConstrCount(xdcCategory);
    }

    @Override
    public void adjustActiveSelection(MouseEvent ev) {
        clearSelection();
        super.adjustActiveSelection(ev);
        // The old selection is cleared first and then the row under the mouse is selected; a click
        // on empty space gives row -1, so the selection path is null.
        setSelectionPath(getPathForRow(getRowForLocation(ev.getX(), ev.getY())));
    }

    //--------------------------------------------------------------------------
    //Customized tree selection model that allows one selection at a time
    //--------------------------------------------------------------------------
    private static class XdcTreeSelectionModel
        extends MixedTreeSelectionModel
    {
        public XdcTreeSelectionModel(HTree tree,
                                     SelectionMgr selMgr)  {
            super(tree, selMgr);
            // Forces single selection whatever mode the base model starts in.
            selectionMode = SINGLE_TREE_SELECTION;
        }

        //Override to clear selection first
        @Override
        public void setSelectionPaths(TreePath[] paths) {
            clearSelection();
            super.setSelectionPaths(paths);
        }

        //Override to clear selection first
        @Override
        public void addSelectionPaths(TreePath[] paths) {
            // Adding paths replaces the current selection, so a ctrl-click can never build a
            // multi-selection.
            setSelectionPaths(paths);
        }
    }

    //--------------------------------------------------------------------------
    //Instance variables
    //--------------------------------------------------------------------------
    private boolean   m_showCount;
    private String tip = "Xdc Category Tree";
}
