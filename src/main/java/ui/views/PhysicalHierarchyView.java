/*
 * Shows the floorplan's tree model in a searchable, scrollable tree inside an internal frame. Tree
 * selection is tied to the floorplan's selection manager, and a custom renderer draws a per-object
 * icon for each node. The constructor builds the tree and toolbar and registers this view with the
 * selection, highlight, project, floorplan and Tcl broker; cleanup removes the same registrations.
 * Selection events of type 1 collect matching tree nodes, and a later type 7 event reveals them,
 * scrolls to the first and clears the list. Right-click builds a context menu from the active
 * selection. The tree is also a drop target that assigns dragged instances or RPMs to the Pblock
 * under the cursor, with m_dragging and m_destObject controlling how cells paint while a drag is
 * in progress.
 */
package ui.views;

import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.MainWindow;
import ui.data.PAFloorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.common.HFolder;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.menu.HMenu;
import ui.menu.HPopupMenu;
import ui.menu.PblockMenu;
import ui.menu.PrimitivesMenu;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.PADndToolMode;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;
import ui.views.device.view.floorplan.pblock.RPMEdit;

/**
 * One object serves three listener roles: HEventListener for selection, highlight, project and
 * floorplan events, HTclEventListener for Pblock create and modify events, and DropTargetListener
 * for drops on the tree.
 */
public class PhysicalHierarchyView extends HInternalFrame implements HEventListener, HTclEventListener, DropTargetListener
{
    // ================================================================================
    // Members

    private MainWindow m_mainWindow;
    /**
     * Supplies the tree model, the SelectionMgr and the node lookup through findTreeNode, so it is
     * read from the tab before any tree member is built.
     */
    private transient PAFloorplan m_floorplan;
    private HTree m_tree;

    private JScrollPane m_scrollPane;

    private AbstractSearchablePanel m_searchablePanel;

    private JideButton m_autoScrollButton;
    private AutoScrollAction m_autoScroll;

    /**
     * Holds nodes gathered from type 1 events while autoscroll is on and the event came from
     * elsewhere. expandNodes consumes the list and it is cleared on each type 7 event.
     */
    private ArrayList<DefaultMutableTreeNode> m_selectExpandNodes;
    private transient FloorplanTab m_fpTab;

    /**
     * Holds the Selectable under the cursor during a drag, or null. dragOver and drop set it;
     * dragEnter, dragExit and the end of drop clear it.
     */
    private Selectable m_destObject;
    /**
     * True from dragEnter until dragExit or drop; while it is set, the renderer highlights
     * m_destObject instead of the floorplan selection.
     */
    private boolean m_dragging;

    // ================================================================================
    // Implementation

    public PhysicalHierarchyView(FloorplanTab fpTab)
    {
        super(PAViews.PHYSICAL_HIERARCHY, fpTab);
        m_fpTab = fpTab;
        // The floorplan has to be fetched here because its tree model and selection feed the HTree
        // built just below.
        m_floorplan = m_fpTab.getFloorplan();
        m_mainWindow = m_fpTab.getMainWindow();

        // ------------------------------------------------------------

        TreeModel floorplanTreeModel = m_floorplan.getTreeModel();

        String tip;
        tip = "Physical Hierarchy View Tree";

        // Contiguous tree selection lets the user multi-select hierarchical elements.
        m_tree = new HTree(floorplanTreeModel, PAResourceOtoP.PhysicalHierarchyView_PHYSICAL_HIERARCHY_VIEW_TREE);
        // Binds the tree's selection to the floorplan's SelectionMgr and passes this view along;
        // handleEvent skips autoscroll for events whose source is this view.
        m_tree.setupSelection(m_floorplan.getSelection(), this);
        m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.CONTIGUOUS_TREE_SELECTION);

        // The renderer recomputes the selected flag from the SelectionMgr, so painting follows the
        // floorplan selection rather than only the tree's own selection model.
        m_tree.setCellRenderer(new FloorplanTreeRenderer());

        m_tree.setDragEnabled(true);

        m_scrollPane = new HScrollPane(m_tree);
        // Matching the viewport to the tree keeps the empty area below the last row the same
        // colour as the rows.
        m_scrollPane.getViewport().setBackground(m_tree.getBackground());
        SwingUtils.setEmptyBorder(m_scrollPane);
        // The anonymous panel adds the scroll pane in its instance initializer, and getFilterable
        // hands back m_tree so the search filters the tree itself. The field is assigned inside
        // this expression and must be set before createToolbar, which passes it to
        // createSearchButton.
        add(m_searchablePanel = new AbstractSearchablePanel(PAResourceOtoP.PhysicalHierarchyView_PHYSICAL_HIERARCHY_VIEW_TREE)
        {
            {
                add(m_scrollPane);
            }

            public Filterable getFilterable()
            {
                return m_tree;
            }
        });

        // ------------------------------------------------------------
        HToolBar bar = createToolbar();
        // createToolbar is called only after m_searchablePanel, m_tree and m_scrollPane exist,
        // because it passes all three to toolbar buttons.
        add(bar, BorderLayout.NORTH);

            // ------------------------------------------------------------
            // Add listeners
        SelectionMgr selection = m_floorplan.getSelection();
        // Each registration made here must be matched by a removal in cleanup.
        selection.addEventListener(this);
        m_fpTab.getHighlight().addEventListener(this);
        // Listen to Design (Project) events
        m_fpTab.getProject().addEventListener(this);

        m_floorplan.addEventListener(this);

        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        // The broker calls handleTclEvent for Pblock create and modify events that belong to this
        // floorplan.
        broker.addListener(RDITclEventType.PHY_BLOCK_NEW, m_floorplan, this);
        broker.addListener(RDITclEventType.PHY_BLOCK_MODIFY, m_floorplan, this);

        // ################################################################################
        // Member init

        m_selectExpandNodes = new ArrayList<DefaultMutableTreeNode>(4);

        m_tree.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent event)
            {
                // The popup is handled on press rather than release. adjustActiveSelection runs
                // first, so the menu is built for the node that was clicked.
                if(SwingUtilities.isRightMouseButton(event))
                {
                    // Handle popups to trigger selection if the tree node has not been selected.
                    // Invoke it in the mousePressed, so that the menu commands work in the context of the
                    // current selection
                    m_tree.adjustActiveSelection(event);
                    showPopup(event);
                }
            } // mousePressed
        }); // new MouseAdapter() for m_tree

        // expand only the top two levels
        m_tree.expandAll(new HTreeUtils.ExpandableCheck()
        {
            public boolean canExpand(DefaultMutableTreeNode node)
            {
                // getPath includes the root, so length < 3 expands only the root (length 1) and
                // its children (length 2). For example, a Pblock under a folder under the root has
                // length 3 and stays collapsed, but it is still shown as a row.
                TreeNode[] path = node.getPath();
                return path.length < 3;
            }
        });

        // drag and drop support
        DropTarget dt = new DropTarget(m_tree, DnDConstants.ACTION_COPY, this);
        // The tree accepts copy drops only. This view receives the enter, over, exit and drop
        // callbacks.
        dt.setActive(true);
    } // ctor

    // ================================================================================

        // This method defines the object types that, if they have children, can be
        // expanded. This method is called by createExpandAllButton to expand the tree.
    private boolean typeIsExpandable(SelectableType type)
    {
        // Only Pblock and IO bank nodes pass; nodes of any other type stay collapsed under Expand
        // All even when they have children.
        return type == RDISelectableType.PBLOCK ||
               type == RDISelectableType.IOBANK;
    }

    private boolean hasChildren(Selectable s)
    {
        // For any object that is not a Pblock this returns false. For a Pblock it returns true
        // only when getBlockCount is at least 1.
        return (s instanceof Pblock) &&
                ((Pblock) s).getBlockCount() > 0;
    }

        // ------------------------------------------------------------

    private HToolBar createToolbar()
    {
        // The toolbar is stored in m_toolBar, a superclass field, and is built from the
        // superclass's m_baseTab.
        m_toolBar = new HToolBar(PAViews.PHYSICAL_HIERARCHY, m_baseTab);

        AbstractSearchablePanel.createSearchButton(
                    m_searchablePanel,
                    m_toolBar, 
                    this,
                    "_physical_hierarchy_view");

            // ==========
        m_toolBar.createCollapseAllButton(
                    m_tree, 
                    m_scrollPane, 
                    this,
                    "_physical_hierarchy_view");

            // ==========

        HTreeUtils.ExpandableCheck check = new HTreeUtils.ExpandableCheck()
        {
            // Every node in this tree has to carry a Selectable user object, because the cast here
            // throws otherwise.
            public boolean canExpand(DefaultMutableTreeNode node)
            {
                Selectable s = (Selectable) node.getUserObject();
                SelectableType type = s.getObjectType();
                    
                return typeIsExpandable(type) &&
                       hasChildren(s);
            }
        }; // ExpandableCheck() for createExpandAllButton
        
        // Expand All expands only nodes that pass the check above, that is, expandable types that
        // also have child blocks.
        m_toolBar.createExpandAllButton(
                    m_tree, 
                    check, 
                    0,
                    this,
                    "_physical_hierarchy_view");

            // ======================================================================

        m_autoScroll = new AutoScrollAction();
        m_autoScrollButton = m_toolBar.createAutoscrollBooleanButton(true);
        m_autoScrollButton.addActionListener(m_autoScroll);
        // The button stays hidden; autoscroll is switched through the settings checkbox built
        // below from the same action.
        m_autoScrollButton.setVisible(false);

            // ------------------------------------------------------------

        String tip;
        tip = "Checkbox";

        ArrayList<HCheckBox> checkBoxes = new ArrayList<HCheckBox>();
        checkBoxes.add(new HCheckBox(m_autoScroll, PAResourceOtoP.PhysicalHierarchyView_CHECKBOX));

        m_toolBar.createSettingsToggleButtonWithPopup(checkBoxes);

        return m_toolBar;
    } // createToolbar()
    

    // ================================================================================
    private class AutoScrollAction extends SwingUtils.AutoscrollAction
    {
            /**
             * When the toggle turns on, this jumps once to the active selected object, or else to
             * the first selected object that has a tree node. It does nothing when the toggle
             * turns off or the selection is empty.
             */
            public void actionPerformed(ActionEvent event)
            {
                boolean shouldAutoScroll = m_autoScroll.isSelected();
                if(shouldAutoScroll)
                {
                    SelectionMgr selection = m_floorplan.getSelection();
                    // Do nothing if not contain any selected
                    if(selection.getNumOfObjects() == 0) 
                        return;

                    Selectable obj = selection.getActiveSelectedObject();
                    if(scrollTo(obj))
                        return;

                    // Now, try for all selected objects
                    Collection<Selectable> objs = selection.getAllSelectedObjects();
                    // Iteration stops at the first object that scrollTo can locate; objects with
                    // no tree node are skipped.
                    for(Object item : objs)
                    {
                        Selectable s = (Selectable) item;
                        if(scrollTo(s)) return;
                    }
                }
            }
    } // AutoScrollAction

    /**
     * Returns true only when obj is non-null and the floorplan has a tree node for it; false lets
     * callers try the next candidate.
     */
    private boolean scrollTo(Selectable obj)
    {
        if(obj != null)
        {
            DefaultMutableTreeNode treeNode = m_floorplan.findTreeNode(obj);
            if(treeNode != null)
            {
                m_tree.expandAndScrollTo(treeNode, m_scrollPane);
                return true;
            }
        }
        return false;
    }

// ================================================================================

    private void showPopup(MouseEvent e)
    {
        SelectionMgr selection = m_floorplan.getSelection();

        JPopupMenu p = new HPopupMenu();

        SelectableType types[] = { 
            RDISelectableType.RPM, 
            RDISelectableType.FLOORPLAN, 
            RDISelectableType.PBLOCK, 
            RDISelectableType.PBLOCK_RECT, 
            RDISelectableType.PHY_PIN, 
            RDISelectableType.PHY_PORT, };

        // Grab all like object types from selection for processing
        Collection<Selectable> objs = selection.findObjects(types);

        PblockMenu pbm = new PblockMenu(m_fpTab, objs);
        Selectable s = selection.getActiveSelectedObject();
        // These flags look at the active object only, not at the whole selection. With no active
        // object all three are false and the final else branch is taken.
        boolean isPblock = s != null && s.getObjectType() == RDISelectableType.PBLOCK;
        boolean isRPM = s != null && s.getObjectType() == RDISelectableType.RPM;
        boolean isFloorplan = s != null && s.getObjectType() == RDISelectableType.FLOORPLAN;

        p.add(pbm.getProperties());
        p.add(pbm.getDelete());
        if (isFloorplan)
        {
            p.add(pbm.getCopy());
            p.add(pbm.getPaste());
        }

        p.addSeparator();
        // A Pblock gets the Pblock commands, and an RPM gets a Floorplanning submenu with assign,
        // draw, new, create, auto-create and clear placement. Any other type gets New Pblock plus
        // the general floorplanning menu.
        if(isPblock)
        {
            pbm.addPblockCmds(p);
            p.addSeparator();
        }
        else if(isRPM)
        {
            HMenu m = new HMenu("Floorplanning", PAResourceOtoP.PhysicalHierarchyView_FLOORPLANNING,
                pbm.getAssignToPblock(), pbm.getDrawAndCreatePblock(), pbm.getNewPblock());

            m.addSeparator();
            m.add(pbm.getCreatePblocks());
            m.add(pbm.getAutoCreatePblocks());

            m.addSeparator();
            m.add(pbm.getClearPlacement());

            p.add(m);
            p.addSeparator();
        }
        else
        {
            p.add(pbm.getNewPblock());
            p.add(pbm.getFloorplanningMenu());
        }

            // ----------------------------------------
        p.addSeparator();
        // Schematic is offered for every type except Pblock; connectivity is always offered.
        if(!isPblock)
            p.add(pbm.getSchematic());
        p.add(pbm.getShowConnectivity());

        p.addSeparator();
        pbm.addHighlightMarkCmds(p);
        SwingUtils.showPopup(p, m_tree, e);
    } // showPopup(MouseEvent)

    // ********************************************************************************
    // HEventListener Method.

    public void handleEvent(HEvent event)
    {
        Object src = event.getSource();
        int et = event.getType();

        // Type 85 only triggers a repaint.
        if(et == 85)
            repaint();
        else if(et == 1)
        {
            // For type 1 the event object is cast to a raw Collection and each element to
            // Selectable; a non-Selectable element throws ClassCastException during the loop.
            Collection<Selectable> objs = (Collection)event.getObject();
            for(Selectable object : objs)
            {
                SelectableType objType = object.getObjectType();

                if( objType == RDISelectableType.PBLOCK ||
                    objType == RDISelectableType.PHY_PIN ||
                    objType == RDISelectableType.PHY_PORT ||
                    objType == RDISelectableType.RPM )
                {
                    boolean shouldAutoScroll = m_autoScroll.isSelected();
                    // Events raised by this view are ignored here, so clicks in its own tree do
                    // not cause scrolling. Nodes are only collected at this point; expansion waits
                    // for a type 7 event.
                    if(src != this && shouldAutoScroll)
                    {
                        DefaultMutableTreeNode treeNode =
                            m_floorplan.findTreeNode(object);
                        if(treeNode != null)
                        {
                            m_selectExpandNodes.add(treeNode);
                        }
                    }
                }
            } // for
        }
        else if(et == 7)
        {
            // The nodes are revealed first and the list is cleared afterwards, so each batch is
            // processed once and does not carry over into the next type 7 event.
            expandNodes();
            m_selectExpandNodes.clear();
            repaint();
        }
        else if(et == 53)
        {
            // Type 53 brackets a change. The before call saves the expanded state and the after
            // call restores it, so the before call must arrive first.
            boolean saveTree = event.isBefore();
            if(saveTree)
            {
                // Before handler.
                m_tree.saveExpandedState();
            }
            else
            {
                // After handler.
                m_tree.restoreExpandedState();
            }
        }
    } // handleEvent(HEvent);

    // ********************************************************************************

    public void handleTclEvent(HTclEvent event)
    {
        RDITclEventType eventType = (RDITclEventType) event.getType();

        if(eventType == RDITclEventType.PHY_BLOCK_NEW)
        {
            // The native pointer is wrapped in a temporary Pblock, and findPblock resolves the
            // floorplan's own instance. A null result means no scrolling happens.
            Pblock pblock = new Pblock(event.getDataCPtr());
            pblock = m_floorplan.findPblock(pblock);

            // scroll to the new pblock in the hier view
            if(pblock != null)
            {
                DefaultMutableTreeNode treeNode = m_floorplan.findTreeNode((Selectable)pblock);
                // Passing true scrolls to the new Pblock regardless of the autoscroll toggle.
                showTreeNode(treeNode, true);
            }
        }
        else if(eventType == RDITclEventType.PHY_BLOCK_MODIFY)
        {
            
        }
    }

    // ================================================================================

    private void expandNodes()
    {
        int pathCount = m_selectExpandNodes.size();
        // The early return guarantees that iterator().next() below has an element.
        if(pathCount == 0) return;

        // Show selected objects in tree, if instructed.
        for(DefaultMutableTreeNode treeNode : m_selectExpandNodes)
        {
            TreeNode[] nodes = treeNode.getPath();
            TreePath path = new TreePath(nodes);

            // makeVisible expands the node's ancestors. Every collected node is revealed, but only
            // the first one collected is scrolled to.
            m_tree.makeVisible(path);
        }

        // Scroll to the first selection
        DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) m_selectExpandNodes.iterator().next();
        scrollToNode(treeNode);
    } // expandNodes()

    // ================================================================================

    private void scrollToNode(DefaultMutableTreeNode treeNode)
    {
        m_tree.expandAndScrollTo(treeNode, m_scrollPane);
    }

    // ================================================================================

    private void showTreeNode(final DefaultMutableTreeNode treeNode, boolean autoScroll)
    {
        TreeNode[] nodes = treeNode.getPath();
        TreePath path = new TreePath(nodes);

        m_tree.makeVisible(path);

        if(autoScroll)
        {
            int row = m_tree.getRowForPath(path);

            // scrollRowToVisible can also shift the view sideways. Saving hPos and restoring it
            // keeps only the vertical move: a view scrolled right by 120 stays at 120.
            int hPos = m_scrollPane.getHorizontalScrollBar().getValue();

            m_tree.scrollRowToVisible(row);

            // make sure scrolling is restored.
            m_scrollPane.getHorizontalScrollBar().setValue(hPos);
        }
    } // showTreeNode(DefaultMutableTreeNode, boolean)

    // expand child pblocks inside a parent pblock.
    private void expandChildPblocks(Pblock pblock)
    {
        // The method looks for a PBLOCKS folder among the Pblock's children and expands that
        // folder. If no such child exists it expands the Pblock node itself, and if the Pblock has
        // no tree node it expands nothing.
        DefaultMutableTreeNode pblockTreeNode = m_floorplan.findTreeNode((Selectable)pblock);

        DefaultMutableTreeNode treeNodeToExpand = pblockTreeNode;

        if (pblockTreeNode != null)
        {
            // find the pblocks folder node

            Enumeration e = pblockTreeNode.children();
            // The first PBLOCKS child found wins because of the break.
            while (e.hasMoreElements()) 
            {
                DefaultMutableTreeNode n = (DefaultMutableTreeNode)e.nextElement();
                Selectable sel = (Selectable) n.getUserObject();

                if (sel.getObjectType() == RDISelectableType.PBLOCKS)
                {
                    treeNodeToExpand = n;
                    break;
                }
            }
        }

        // now, expand the subnodes under pblocks folder

        if (treeNodeToExpand != null)
        {
            TreeNode[]  nodes = treeNodeToExpand.getPath();
            TreePath treePath = new TreePath(nodes);
            // expandPath opens this one node, so its direct children become visible.
            m_tree.expandPath(treePath);
        }
    }


    // ================================================================================
    // drag and drop support

    public void dragEnter(DropTargetDragEvent dtde)
    {
        // Clearing the target and setting m_dragging switches the renderer to drop-target
        // highlighting, with no node highlighted yet.
        m_destObject = null;
        m_dragging = true;
        repaint();
    }

    public void dragOver(DropTargetDragEvent dtde)
    {
        // Called repeatedly as the cursor moves. The drag is accepted when the target is a Pblock
        // and either the tab is in assign-instance mode with an INSTANCE or PRIMITIVES source, or
        // the source is an RPM in any mode.
        boolean acceptDrag = false;
        Point location = dtde.getLocation();
        m_destObject = getDropTargetObject(location);
        SelectionMgr selection = m_floorplan.getSelection();
        // The dragged content is taken from the active selection; the Transferable of the event is
        // never read.
        Selectable sourceObj = selection.getActiveSelectedObject();

        boolean assignInstMode = m_fpTab.getDndMode() == PADndToolMode.ASSIGN_INSTANCE_TO_PBLOCK_MODE;
        if (assignInstMode && 
            m_destObject != null && 
            m_destObject.getObjectType() == RDISelectableType.PBLOCK &&
            sourceObj != null && 
            (sourceObj.getObjectType() == RDISelectableType.INSTANCE ||
            sourceObj.getObjectType() == RDISelectableType.PRIMITIVES))
        {
            dtde.acceptDrag(DnDConstants.ACTION_COPY);
            // The PBLOCK type check above is the only guard for this cast.
            Pblock pblock = (Pblock) m_destObject;

            String tip = "Assign selected cells to Pblock"; 
            // The status bar shows the resource text followed by the target Pblock's name.
            m_mainWindow.displayStatus(PAResourceOtoP.PhysicalHierarchyView_ASSIGN_SELECTED_CELLS_TO_PBLOCK + " " + pblock.getName());
            acceptDrag = true;
        }
        else if (m_destObject != null && 
            m_destObject.getObjectType() == RDISelectableType.PBLOCK &&
            sourceObj != null && 
            sourceObj.getObjectType() == RDISelectableType.RPM)
        {
            dtde.acceptDrag(DnDConstants.ACTION_COPY);
            Pblock pblock = (Pblock) m_destObject;

            String tip = "Assign selected RPM to Pblock";
            m_mainWindow.displayStatus(PAResourceOtoP.PhysicalHierarchyView_ASSIGN_SELECTED_RPM_TO_PBLOCK + " " + pblock.getName());
            acceptDrag = true;
        }

        // On rejection the target is cleared so no node stays highlighted. The status text depends
        // on the source: RPM and INSTANCE get a resource description, and any other or null source
        // gets an empty message.
        if (!acceptDrag)
        {
            dtde.rejectDrag();
            m_destObject = null;

            String msg = "";
            String tip = "Select Pblock to assign RPM to";

            tip = "Select Pblock to assign cell to";

            if (sourceObj != null && sourceObj.getObjectType() == RDISelectableType.RPM)
            {
                msg = "Select Pblock to assign RPM to";

                // The resource description overwrites the literal assigned just above.
                msg       = HResourceUtils.getDescription(PAResourceOtoP.PhysicalHierarchyView_SELECT_PBLOCK_TO_ASSIGN_RPM);
            }
            else if (sourceObj != null && sourceObj.getObjectType() == RDISelectableType.INSTANCE)
            {
                msg = "Select Pblock to assign cell to";

                msg = HResourceUtils.getDescription(PAResourceOtoP.PhysicalHierarchyView_SELECT_PBLOCK_TO_ASSIGN_CELL);
            }
            m_mainWindow.displayStatus(msg);
        }

        // Repainting on every move keeps the highlight on the node under the cursor.
        repaint();
    }

    public void dropActionChanged(DropTargetDragEvent dtde)
    {
    }

    public void dragExit(DropTargetEvent dte)
    {
        // Resetting both fields returns the renderer to painting the floorplan selection.
        m_destObject = null;
        m_dragging = false;
        repaint();
    }

    public void drop(DropTargetDropEvent dtde)
    {
        Point location = dtde.getLocation();

        // The target is recomputed from the drop point, so the last dragOver value is not relied
        // on.
        m_destObject = getDropTargetObject(location);
        if (m_destObject != null && m_destObject.getObjectType() == RDISelectableType.PBLOCK)
        {
            Pblock pblock = (Pblock) m_destObject;

            dtde.acceptDrop(DnDConstants.ACTION_COPY);

            // drop rpm if selected rpm
            // assign to pblock if user has selected instance objects
            boolean ok;
            // The action is chosen from the active selection type: RPM drops RPMs, INSTANCE or
            // PRIMITIVES assign cells, and any other type reports failure through
            // dropComplete(false).
            SelectableType type = m_floorplan.getSelection().getActiveSelectionType();
            if (type == RDISelectableType.RPM)
            {
                ok = dropRPMs(pblock);
            }
            else if (type == RDISelectableType.INSTANCE || type == RDISelectableType.PRIMITIVES)
            {
                ok = dropInstances(pblock);
            }
            else
                ok = false;

            dtde.dropComplete(ok);
        }
        else
            dtde.rejectDrop();

        // Both the accepted and the rejected paths end by clearing the drag state.
        m_dragging = false;
        m_destObject = null;

        repaint();
    }

    private boolean dropRPMs(Pblock pblock)
    {
        SelectionMgr sel = m_floorplan.getSelection();

        // RPM groups and subgroups are gathered together with plain RPMs, so each of them is
        // passed to dropRPMOnPblock.
        SelectableType[] types = { RDISelectableType.RPM, RDISelectableType.RPM_GROUP, RDISelectableType.RPM_SUBGROUP};
        Collection<Selectable> rpms = sel.findObjects(types);

        return RPMEdit.dropRPMOnPblock(m_floorplan, m_mainWindow, pblock, rpms);
    }

    private boolean dropInstances(Pblock pblock)
    {
        boolean ret = false;

        try {
            // A CommandFailedException is logged through HSystem.debug and ret stays false, so the
            // drop is reported as failed.
            ret = PrimitivesMenu.assignSelectedObjectsToPblock(m_floorplan, pblock, m_fpTab.getMainWindow(), true);
        }
        catch (CommandFailedException e) {
            HSystem.debug(e);
        }

        return ret;
    }

    private Selectable getDropTargetObject(Point location)
    {
        Selectable object = null;

        // getPathForLocation returns null when the point is not over a row, which gives a null
        // target and a rejected drag or drop.
        TreePath treePath = m_tree.getPathForLocation(location.x, location.y);
        if (treePath != null)
        {
            DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) treePath.getLastPathComponent();    
            object = (Selectable) treeNode.getUserObject();
        }

        return object;
    }

    // ================================================================================
    // Tree Cell Renderer

    private class FloorplanTreeRenderer extends HTreeUtils.ShiftedCellRenderer
    {
        // -- methods --
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            Selectable s = (Selectable) node.getUserObject();

            // Outside a drag, the selected flag comes from the SelectionMgr when one exists, and
            // otherwise the JTree's flag is kept. During a drag only the node equal to
            // m_destObject looks selected.
            if (!m_dragging)
                selected = m_floorplan.getSelection() != null ? m_floorplan.getSelection().isSelected(s) : selected;
            else
            {
                // while dragging, highlight the selected dest object
                selected = (s != null && m_destObject != null && s.equals(m_destObject));
            }

            // The superclass call comes first because it sets the default icon that getIcon reads
            // below.
            super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

                Icon icon = getIcon();

                // A per-object icon replaces the default; folders yield null and keep the default
                // icon.
                Icon objIcon = getIconForObject(value);
                if (objIcon != null)
                    icon = objIcon;
                setIcon(icon);


            return this;
        }

        // -- implementation --
        private Icon getIconForObject(Object value)
        {
            DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) value;
            Selectable object = (Selectable) treeNode.getUserObject();

            if (object instanceof HFolder)
            {
                return null;
            }
            else
            {
                Icon largeIcon = m_fpTab.getIconForObject(object, true);
                return largeIcon;
            }
        }
    } // FloorplanTreeRenderer

    // ================================================================================

    public void cleanup()
    {
        // removeAllListeners drops both Tcl registrations from the constructor, and the four lines
        // after it undo the HEvent registrations.
        HTclEventBroker.sharedInstance().removeAllListeners(this);

        m_floorplan.removeEventListener(this);
        m_floorplan.getSelection().removeEventListener(this);
        m_fpTab.getHighlight().removeEventListener(this);
        m_fpTab.getProject().removeEventListener(this);

        m_tree.cleanup();
        // The model is detached before the reference is nulled, and superclass cleanup runs last.
        m_tree.setModel(null);
        m_tree = null;
        
        super.cleanup();
    }
}
