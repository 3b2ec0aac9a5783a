/*
 * Shows a dialog tree of the design hierarchy, rooted at either the netlist or the floorplan's
 * root pblock, from which the user picks instances, primitive folders or the top cell. Both
 * constructors pass to init, which stores the options, lets the base dialog build its content
 * through createActionContent (which creates the tree panel and root node), then fills the tree
 * through initTree and applies an initial selection. A tree selection listener rebuilds the
 * selected instance, folder, top flag and assignable list from scratch on every change. Callers
 * read the outcome through getInstance, getInstances and isTopCellSelected.
 */
package ui.dlg.netlist;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.data.Floorplan;
import ui.data.Netlist;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.ahier.AHCellview;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHInstanceIter;
import ui.data.common.HFolder;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.netlist.PrimitivesFolder;
import ui.dlg.common.SelectDialog;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;
import ui.views.ProjectTab;

/**
 * Dialog for selecting an instance from in top module
 */

//===========================================================================//
// Class declaration
//===========================================================================//
public class SelectInstanceDialog extends SelectDialog 
{
    private JPanel             m_treePanel;
    private DefaultMutableTreeNode m_topNode;
    private HTree              m_tree;
    /**
     * Last AHInstance found among the selected paths, in the order the selection model returns
     * them.
     */
    private AHInstance              m_selectedInstance;  
    /**
     * Every selected instance and, when folder selection is on, every selected primitive folder;
     * handed to updateSelection on each selection change.
     */
    private ArrayList               m_selectedAssignables;  
    private boolean                 m_topCellSelected;
    private DefaultTreeModel   m_treeModel;
    private Netlist            m_netlist;
    private Floorplan          m_floorplan;
    private static final String TITLE = "Select Cell";
    private boolean               m_allowTop;
    /**
     * Chooses the tree root: the floorplan's root pblock when true, the netlist otherwise.
     */
    private boolean               m_physicalHier;
    private boolean               m_multiSelect;
    private boolean               m_showPrimitives;
    private PrimitivesFolder            m_selectedFolder;
    private boolean               m_selectFolders;
    private ProjectTab           m_projTab;
    /**
     * Instances left out of the tree entirely, checked with contains at every hierarchy level;
     * null means none are excluded.
     */
    private ArrayList<AHInstance> m_invalidInstances;
  
    /**
     * Class constructor     
     */
    public SelectInstanceDialog( 
        Dialog                  parent,   
        ProjectTab              projTab,
        AHInstance                   instance,
        boolean                    allowTop,
        boolean                    physicalHier,
        boolean                    multiSelect,
        boolean                    showPrimitives,
        boolean                    selectFolders,
        ArrayList<AHInstance>      invalidInstances )
    {
        // Same as the Component-parent constructor except for the parent type; the base dialog
        // receives the project tab's current selection.
        super( parent, TITLE, projTab.getSelection() );
        init(projTab, instance, allowTop, physicalHier, 
             multiSelect, showPrimitives, selectFolders, invalidInstances);
    }

    /**
     * Class constructor     
     */
    public SelectInstanceDialog( 
        Component                parent,   
          ProjectTab              projTab,
        AHInstance                   instance,
        boolean                    allowTop,
        boolean                    physicalHier,
        boolean                    multiSelect,
        boolean                    showPrimitives,
        boolean                    selectFolders,
        ArrayList<AHInstance>      invalidInstances )
    {
        super( parent, TITLE, projTab.getSelection() );
        init(projTab, instance, allowTop, physicalHier, 
             multiSelect, showPrimitives, selectFolders, invalidInstances);
    }

    //-----------------------------------------------------------------------//
    // init()
    //-----------------------------------------------------------------------//
    protected void init(
          ProjectTab  projTab,
        AHInstance        instance,
        boolean         allowTop,
        boolean         physicalHier,
        boolean         multiSelect,
        boolean         showPrimitives,
        boolean         selectFolders,
        ArrayList<AHInstance> invalidInstances )
    {
        // These fields must be set before super.init(), because createTreePanel, reached through
        // createActionContent, reads m_physicalHier, m_floorplan, m_netlist and m_multiSelect.
        m_floorplan     = projTab.getFloorplan();
        m_projTab       = projTab;
        m_netlist       = projTab.getNetlist();
        m_allowTop      = allowTop;
        m_physicalHier  = physicalHier;
        m_multiSelect   = multiSelect;
        m_selectedAssignables = new ArrayList(32);
        m_showPrimitives = showPrimitives;
        m_selectFolders = selectFolders;
        m_invalidInstances = invalidInstances;
        
        // After this call m_topNode, m_treeModel and m_tree exist; initTree and the selection
        // calls below depend on them.
        super.init(); 

        // The tree is filled before selecting, since selectInstance searches existing nodes; with
        // no instance and allowTop false nothing is selected and OK stays disabled.
        initTree();
        if (instance != null)
            selectInstance(instance);
        else if (allowTop)
            selectTop();

        setSize( SwingUtils.scaleSize( 300, 400 ) );
    }
    
    /**
     * Select an instance in the cell tree.
     */
    //-----------------------------------------------------------------------//
    // selectInstance()
    //-----------------------------------------------------------------------//
    public void selectInstance( AHInstance instance )
    {
        // Walks the tree breadth-first from the root and selects only the first node whose object
        // is an instance or pblock equal to the argument; if none matches, the selection and
        // fields stay as they were.
        if (instance != null)
        {
            Enumeration children = m_topNode.breadthFirstEnumeration();
            while(children.hasMoreElements())
            {
                DefaultMutableTreeNode     treeNode = (DefaultMutableTreeNode)children.nextElement();
                // Every node in the tree holds a Selectable, including primitive folder nodes, so
                // this cast holds for nodes built by createTree.
                Selectable object = (Selectable)treeNode.getUserObject();
                if( (object.getObjectType() == RDISelectableType.INSTANCE || object.getObjectType() == 
                     RDISelectableType.PBLOCK) && instance.equals(object))
                {
                    // addSelectionPath fires the listener, which resets m_selectedInstance from
                    // the selected paths; the assignment below sets it again explicitly.
                    TreePath tp = new TreePath(treeNode.getPath());
                    m_tree.addSelectionPath(tp);
                    m_selectedInstance = instance;
                    return;
                }
            }
        }
        else
        {
            selectTop();
        }
    }

    private void selectTop()
    {
        // In multi-select mode the root path is added to any existing selection rather than
        // replacing it.
        TreePath tp = new TreePath(m_topNode.getPath());
        m_tree.addSelectionPath(tp);
        m_topCellSelected = true;
    }

    /*
     * SelectDialog overrides.
     */

    //-----------------------------------------------------------------------//
    // getInfoText()
    //-----------------------------------------------------------------------// 
    protected String getInfoText()
    {
        return  "Select cell from the list.";
    }

    //-----------------------------------------------------------------------//
    // createActionContent()
    //-----------------------------------------------------------------------// 
    protected Component createActionContent()
    {
        createTreePanel();
        //set tree panel size
        m_treePanel.setPreferredSize(SwingUtils.scaleSize(250, 350));
        // The panel is returned to the base dialog, which places it as the dialog's main content.
        return m_treePanel;
    }

    //-----------------------------------------------------------------------//
    // clearTree()
    //-----------------------------------------------------------------------// 
    public void clearTree()
    {
        // Replaces the view's model with one holding a single empty root; m_treeModel and
        // m_topNode keep referring to the earlier model and root.
        if (m_tree != null) 
            m_tree.setModel( new DefaultTreeModel(
                         new DefaultMutableTreeNode() ) );
    }

    //-----------------------------------------------------------------------//
    // createTreePanel()
    //-----------------------------------------------------------------------// 
    private void createTreePanel()
    {
        m_treePanel = new JPanel(new BorderLayout());

        if (m_physicalHier)
            m_topNode = new DefaultMutableTreeNode( m_floorplan.getRootPblock(), true );
        else
            m_topNode = new DefaultMutableTreeNode( m_netlist, true );

        String tip;
        // asksAllowsChildren is true, so a node's leaf look comes from its allowsChildren flag,
        // set from hasKids in createTree, not from whether it has children yet.
        m_treeModel = new DefaultTreeModel( m_topNode, true );
        tip = "Select Cell Dialog Tree";

        m_tree = new HTree(m_treeModel, 
               PAResourceQtoS.SelectInstanceDialog_SELECT_CELL_DIALOG_TREE);

        m_tree.setCellRenderer( new TreeRenderer() ); 
        TreeSelectionModel tsm = m_tree.getSelectionModel();
        // Multi-select allows any set of paths; otherwise at most one path is selected at a time.
        if (m_multiSelect)
            tsm.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        else
            tsm.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tsm.addTreeSelectionListener(
            new TreeSelectionListener()
            {
                public void valueChanged(final TreeSelectionEvent e)
                {
                    // Every change recomputes the results from the full current selection, so
                    // deselected items never linger.
                    m_selectedInstance = null;
                    m_selectedFolder = null;
                    m_topCellSelected = false;
                    m_selectedAssignables.clear();

                    // null when nothing is selected
                    TreePath[] paths = m_tree.getSelectionModel().getSelectionPaths();
                    // getSelectionPaths returns null when nothing is selected; the loop condition
                    // covers that case.
                    for (int i=0; paths != null && i<paths.length; i++)
                    {
                        TreePath path = paths[i];
                        DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)
                                    path.getLastPathComponent();

                        Object object = treeNode.getUserObject();
                        // Branches are tried in order, so a root whose object is itself an
                        // AHInstance, such as a root pblock, takes the first branch rather than
                        // setting the top flag.
                        if(object instanceof AHInstance)
                        {
                            m_selectedInstance = (AHInstance) object;
                            m_selectedAssignables.add(object);
                        }
                        else if (object instanceof PrimitivesFolder &&  
                                m_selectFolders)
                        {
                            m_selectedFolder = (PrimitivesFolder) object;
                            m_selectedAssignables.add(object);
                        }
                        else if (treeNode == m_topNode)
                        {
                            m_topCellSelected = true;
                        }
                    }
                    // The base dialog gets the new selection before the OK button state is
                    // recomputed from the fields set above.
                    updateSelection(m_selectedAssignables);
                    updateButtons();
                }
            }
        );
        JScrollPane scroll = new HScrollPane(m_tree);
        // The viewport takes the tree's background so empty space below the rows matches the tree.
        scroll.getViewport().setBackground(m_tree.getBackground());
        
        m_treePanel.add( scroll ); 
    }

    //-----------------------------------------------------------------------//
    // initTree()
    //-----------------------------------------------------------------------// 
    private void initTree()
    {
        // build the instance node tree
        m_topNode.removeAllChildren();
        // Clearing the selection result here keeps OK disabled until updateButtons sees a fresh
        // selection.
        m_selectedInstance = null;

        AHCellview topCellview = null;
        if (m_physicalHier)
            topCellview = m_floorplan.getRootPblock().getCellview();
        else
            topCellview = m_netlist.getTopView();

        // createTree recurses through the whole hierarchy; nodeStructureChanged then tells the
        // view the root's subtree was replaced.
        createTree(topCellview, m_topNode);
        m_treeModel.nodeStructureChanged( m_topNode );

        updateButtons();
    }

    //-----------------------------------------------------------------------//
    // createTree()
    //-----------------------------------------------------------------------// 
    private void createTree(AHCellview cv, DefaultMutableTreeNode parentNode)
    {
        // First pass only counts children, skipping excluded instances, to decide whether a
        // primitives folder is needed at this level.
        int primChildCount = 0;
        int hierChildCount = 0;
        //check for children count.
        for (AHInstanceIter instIter = cv.createInstanceIter();
                 instIter.hasNext(); /**/)
        {
            AHInstance instance = instIter.next();
            if (m_invalidInstances != null &&
                    m_invalidInstances.contains(instance))
                continue;
            
            if (instance.isPrimitiveOrInternalAndEmpty() || 
                    instance.isTransparentMacro())
                primChildCount++;
            else 
                hierChildCount++;
        }

        DefaultMutableTreeNode  primitivesNode = null;
        //if we have primitive children and hierarchy children, put 
        //primitive children in a primitive folder...
        if (m_showPrimitives && primChildCount > 0 && hierChildCount > 0)
        {
            Selectable         parentObj = (Selectable)parentNode.getUserObject();
            SelectableType parentType = parentObj.getObjectType();
            HFolder primitivesObj; 

            // The netlist root has no instance of its own, so its folder is built from the top
            // view; any other parent here is an instance or pblock node, cast to AHInstance.
            if (parentType == RDISelectableType.NETLIST)
                primitivesObj = 
                    new PrimitivesFolder(
                        ((Netlist)parentObj).getTopView());
            else
                primitivesObj = new
                    PrimitivesFolder((AHInstance)parentObj);

            primitivesNode = new DefaultMutableTreeNode(primitivesObj,
                                    true   // allow children
                                    );
            primitivesObj.setCount(primChildCount);
            parentNode.add(primitivesNode);
        }


        // sort the instances by name
        for (Iterator instIt = cv.createSortedInstanceIter(null);
                 instIt.hasNext(); /**/)
        {
            AHInstance ahInst =    (AHInstance) instIt.next();
            
            // Second pass walks the children sorted by name, skipping excluded instances and, when
            // primitives are hidden, every primitive or transparent-macro child.
            if ((m_invalidInstances != null && 
                    m_invalidInstances.contains(ahInst)) || 
                (!m_showPrimitives && 
                (ahInst.isPrimitiveOrInternalAndEmpty() ||
                ahInst.isTransparentMacro())))
                continue;

            // Pblocks are swapped for the floorplan's matching object before being placed in the
            // tree.
            if (ahInst instanceof Pblock)
                ahInst = m_floorplan.findPblock((Pblock) ahInst);

            
            // Decide whether the node is allowed to have children.
            boolean hasKids;
            // With primitives shown, any non-primitive can expand; with them hidden, a node
            // expands only if its cellview has non-primitive children, so it does not show an
            // empty expander.
            if (m_showPrimitives)
                hasKids = (!ahInst.isPrimitiveOrInternalAndEmpty() && 
                            !ahInst.isTransparentMacro());
            else
                hasKids = ahInst.getCellview().hasNonPrimitiveChildren();

            DefaultMutableTreeNode instanceNode = new DefaultMutableTreeNode(
                            ahInst,
                            hasKids);
            // Hierarchical children always sit under the parent; primitives go into the folder
            // only when one was made at this level.
            if ((!ahInst.isPrimitiveOrInternalAndEmpty() &&
                 !ahInst.isTransparentMacro())
                || primitivesNode == null)
                parentNode.add(instanceNode);
            else
                primitivesNode.add(instanceNode);

            // Only non-primitive instances recurse into their own cellview, so primitives and
            // transparent macros are always leaves.
            if (!ahInst.isPrimitiveOrInternalAndEmpty() && 
                 !ahInst.isTransparentMacro())
            {
                AHCellview instCellview = ahInst.getCellview(); 
                createTree(instCellview, instanceNode);
            }
        }
    }

    //-----------------------------------------------------------------------//
    // updateButtons()
    //-----------------------------------------------------------------------// 
    private void updateButtons()
    {
        // OK is enabled when an instance or folder is selected, or when only the top cell is
        // selected and the dialog allows it; selecting the top with allowTop false leaves OK
        // disabled.
        if(m_selectedInstance == null && m_selectedFolder == null)
        {
          if (m_topCellSelected && m_allowTop)
              m_okButton.setEnabled(true);
          else 
              m_okButton.setEnabled(false);
        }
        else 
        {
          m_okButton.setEnabled(true);
        }
    }

    /*
     * SelectDialog overrides
     */

    public void onCancel() 
    {
        // Clears the results so a caller reading them after cancel sees no instance, no top
        // selection and an empty list; m_selectedFolder is not reset here.
        super.onCancel();
        m_selectedInstance = null;
        m_topCellSelected = false;
        m_selectedAssignables.clear();
    }

    public void onOK()
    {
        super.onOK();
    }
    
    public AHInstance  getInstance()  { return m_selectedInstance; }
    /**
     * Returns the field itself, which the listener clears and refills on each selection change.
     */
    public Collection    getInstances() { return m_selectedAssignables; }
    public boolean       isTopCellSelected() { return m_topCellSelected; }

    /**
     * Renders each node with the base renderer, then shows the top view's name for the netlist
     * root and takes every node's icon from the project tab.
     */
    private class TreeRenderer extends HTreeUtils.CellRenderer
    {
        public Component getTreeCellRendererComponent(JTree  tree,
                                  Object value,
                                  boolean    selected,
                                  boolean    expanded, 
                                  boolean    leaf,
                                  int        row,
                                  boolean    hasFocus)
        {
            super.getTreeCellRendererComponent(tree, value, selected, expanded,
                                             leaf, row, hasFocus);
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
            Selectable s = (Selectable)node.getUserObject();
     
            if (s instanceof Netlist)
            {
                // The netlist root node displays the top cellview's name instead of its default
                // text.
                this.setText(m_netlist.getTopView().getName());
            }
            
            Icon icon = m_projTab.getIconForObject(s, false); 
            setIcon(icon);
            return this;
         }
    }
}
