/*
 * A dialog that shows the floorplan's pblock hierarchy as a tree under the root pblock and lets
 * the user pick one pblock or several. The constructors forward to init, which stores the options,
 * builds the dialog, fills the tree and preselects the given pblocks. Each tree selection change
 * rebuilds m_selectedPblock and m_selectedPblocks, hands the pblocks and their rectangles to the
 * base dialog's selection, and sets whether OK is enabled. Callers read the result through
 * getPblock or getPblocks.
 */
package ui.dlg.device.view.floorplan.pblock.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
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
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.dlg.common.SelectDialog;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;
import ui.views.ProjectTab;

public class SelectPblockDialog extends SelectDialog {

    private static final String TITLE = "Select Pblock";

    private JPanel m_treePanel;
    private DefaultMutableTreeNode m_topNode;
    private HTree m_tree;
    private Pblock m_selectedPblock;
    /**
     * The same list object is cleared and refilled on each change, and getPblocks returns it
     * directly, so callers see later changes through it.
     */
    private ArrayList m_selectedPblocks = new ArrayList();
    private DefaultTreeModel m_treeModel;
    private Floorplan m_floorplan;
    private boolean m_multiSelect;
    private boolean m_allowRoot;
    private String m_label;
    private ProjectTab m_projTab;

    public SelectPblockDialog( ProjectTab projTab, Dialog parent, Floorplan floorplan, Collection<Pblock> pblocks, String label, boolean multiSelect, boolean allowRoot) {

        super( parent, TITLE, floorplan.getSelection());

        // The options are stored before super.init() because createTreePanel reads m_floorplan and
        // m_label while the content is built.
        init( projTab, floorplan, pblocks, label, multiSelect, allowRoot);
    }

    public SelectPblockDialog( ProjectTab projTab, Component parent, Floorplan floorplan, Collection<Pblock> pblocks, String label, boolean multiSelect, boolean allowRoot) {

        super( parent, TITLE, floorplan.getSelection());

        init( projTab, floorplan, pblocks, label, multiSelect, allowRoot);
    }

    protected void init( ProjectTab projTab, Floorplan floorplan, Collection<Pblock> pblocks, String label, boolean multiSelect, boolean allowRoot) {

        m_floorplan = floorplan;
        m_multiSelect = multiSelect;
        m_allowRoot = allowRoot;
        m_label = label;
        m_projTab = projTab;
        super.init();

        // Must run after the tree panel exists, since it uses m_topNode and m_tree, which
        // createTreePanel creates.
        initTree();

        if ( pblocks != null) {
            for ( Pblock pblock : pblocks) {
                if ( pblock != null)
                   selectPblock( pblock);
            }
        }
        // A fixed size of 300×400 is set after the tree is filled and the preselection is made.
        setSize( new Dimension( 300,400));
    }

    private void  selectPblock( Pblock pblock) {

        // Searches the tree breadth first and selects only the first node whose pblock equals the
        // argument; pblocks that are not in the tree are ignored.
        for ( Enumeration children = m_topNode.breadthFirstEnumeration(); children.hasMoreElements(); ) {
            DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)children.nextElement();
            Selectable object = (Selectable)treeNode.getUserObject();
            if ( object.getObjectType() == RDISelectableType.PBLOCK) {

                if ( pblock.equals( object)) {
                    TreePath tp = new TreePath( treeNode.getPath());
                    // Adding the path fires the selection listener, which rebuilds both selection
                    // fields from all selected paths.
                    m_tree.addSelectionPath( tp);
                    m_selectedPblock = pblock;
                    return;
                }
            }
        }
    }


    /********************************************************************************************************************************
     *
     *  BaseDialog implementation methods
     *
     ********************************************************************************************************************************/
    //
    // BaseDialog methods
    //
    @Override
    protected String getInfoText() {
        return "Select pblock from the list.";
    }

    @Override
    protected Component createActionContent() {
        createTreePanel();
        m_treePanel.setPreferredSize(SwingUtils.scaleSize(250, 350));

        return m_treePanel;
    }

    /********************************************************************************************************************************
     *
     *  SelectPblockDialog methods
     *
     ********************************************************************************************************************************/
    private void createTreePanel() {

        m_treePanel = new HPanel( new BorderLayout());

        // The model is built with asksAllowsChildren set to true, so a node's allowsChildren flag
        // decides whether it is drawn as a leaf.
        m_topNode = new DefaultMutableTreeNode( m_floorplan.getRootPblock(), true);
        m_treeModel = new DefaultTreeModel( m_topNode, true);

        String tip = "Select Pblock Dialog Tree";
        m_tree = new HTree( m_treeModel, PAResourceQtoS.SelectPblockDialog_SELECT_PBLOCK_DIALOG_TREE);
        m_tree.setCellRenderer(new TreeRenderer());

        TreeSelectionModel tsm = m_tree.getSelectionModel();

        tsm.addTreeSelectionListener( new TreeSelectionListener() {

            public void valueChanged( TreeSelectionEvent e) {

                // Both fields are rebuilt from every selected path, so m_selectedPblock ends up as
                // the pblock of the last path in the returned array.
                m_selectedPblock = null;
                m_selectedPblocks.clear();

                TreePath[] paths = m_tree.getSelectionModel().getSelectionPaths();

                for ( int i = 0; i < paths.length; i++) {
                    TreePath path = paths[i];
                    DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)path.getLastPathComponent();
                    Object object = treeNode.getUserObject();
                    if ( object instanceof Pblock) {
                        // If pblock is root and root is not allowed, do not add it and continue.
                        Pblock pblock = (Pblock)object;
                        // When the root is not allowed, it can stay selected in the tree but is
                        // left out of the result.
                        if ( ! m_allowRoot && (pblock == m_floorplan.getRootPblock()))
                            continue;

                        m_selectedPblocks.add(pblock);
                        m_selectedPblock = pblock;
                    }
                }
                updateSelection();
                updateButtons();
            }
        });

        JScrollPane scroll = new HScrollPane( m_tree);
        scroll.getViewport().setBackground( m_tree.getBackground());

        m_treePanel.add( scroll);
        if ( m_label != null)
            m_treePanel.setBorder( new HTitledBorder( m_label));
    }

    private void initTree() {

        m_topNode.removeAllChildren();

        TreeSelectionModel tsm = m_tree.getSelectionModel();
        if ( m_multiSelect)
            tsm.setSelectionMode( TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        else
            tsm.setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION);

        m_selectedPblock = null;
        m_selectedPblocks.clear();

        // Clearing the children and the selection first makes a second call rebuild the tree from
        // scratch instead of adding duplicates.
        createTree(m_floorplan.getRootPblock(), m_topNode);

        // Only pblock nodes that have child pblocks are expanded, so the whole hierarchy opens at
        // once.
        m_tree.expandAll( new HTreeUtils.ExpandableCheck() {
            public boolean canExpand( DefaultMutableTreeNode node) {
                Selectable s = (Selectable)node.getUserObject();
                if ( s.getObjectType() != RDISelectableType.PBLOCK)
                    return false;

                Pblock pb = (Pblock)s;
                return pb.getChildCount() > 0;

            }
        });
    }


    /**
     * Adds each child in sorted order and recurses into it, skipping children that the floorplan
     * cannot resolve. Every recursive call notifies the model about the root and refreshes the
     * buttons.
     */
    public void createTree( Pblock pblock, DefaultMutableTreeNode node) {

        Iterator pblockIter = pblock.createSortedPblockIter();
        while ( pblockIter.hasNext()) {
            Pblock child = (Pblock)pblockIter.next();

            Pblock pb = m_floorplan.findPblock( child);
            if ( pb == null)
                continue;

            // A pblock without children gets allowsChildren false and so shows as a leaf under
            // this model.
            boolean allowsChildren = pb.getChildCount() > 0;

            DefaultMutableTreeNode childNode = new DefaultMutableTreeNode( pb, allowsChildren);
            node.add( childNode);

            createTree( pb,childNode);
        }

        m_treeModel.nodeStructureChanged(m_topNode);

        updateButtons();
    }

    private void updateSelection() {

        // The list holds the selected pblocks followed by all of their rectangles, so the base
        // dialog's selection covers both.
        ArrayList selectList = new ArrayList(m_selectedPblocks);
        for (Iterator it = m_selectedPblocks.iterator(); it.hasNext();) {
            Pblock pb = (Pblock)it.next();
            Iterator<PblockRect> rIt = pb.createRectIter();
            while (rIt.hasNext()) {
                selectList.add(rIt.next());
            }
        }
        updateSelection( selectList);
    }

    private void updateButtons() {

        int num = m_selectedPblocks.size();
        boolean enable;
        switch( num) {
            case 0:
                enable = false;
            break;

            case 1:
                // With exactly one pblock, OK is disabled only when that pblock is the root and
                // the root is not allowed; two or more always enable it.
                enable = m_allowRoot ? true : m_selectedPblock != m_floorplan.getRootPblock();
            break;
           default:
               enable = true;
           break;
        }
        m_okButton.setEnabled( enable);
    }

    /**
     * BaseDialog override methods
     */
    public void onCancel() {
        super.onCancel();

        // After a cancel, getPblock returns null.
        m_selectedPblock = null;
    }

    public void onOK() {
        super.onOK();
    }

    /********************************************************************************************************************************
     *
     *  Public methods
     *
     ********************************************************************************************************************************/
    public Pblock getPblock() {
        return m_selectedPblock;
    }

    public Collection<Pblock> getPblocks() {
        return m_selectedPblocks;
    }


    /**
     * Inner Classes
     */
    class TreeRenderer extends HTreeUtils.CellRenderer {
        //This method is called each time the renderer is used to paint a node.
        public Component getTreeCellRendererComponent(
                            JTree tree,
                            Object value,
                            boolean selected,
                            boolean expanded,
                            boolean leaf,
                            int row,
                            boolean hasFocus) {

            //Retrieve the node that is rendered.
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
            Selectable s = (Selectable)node.getUserObject();

            // When the root is not allowed it is never drawn as selected, even if the tree
            // selection includes it.
            if ( ! m_allowRoot && s.equals( m_floorplan.getRootPblock()))
                selected = false;

            super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

            //Set the icon for the node's object.
            Icon icon = m_projTab.getIconForObject(s, false);
            setIcon( icon);

            //Return the modified renderer.
            return this;
        }
    }
}
