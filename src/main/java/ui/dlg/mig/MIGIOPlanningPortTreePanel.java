/*
 * Displays the floorplan's memory signal groups as a two-level tree. Each group row shows its name
 * and type, and beneath it sits one row per member signal name. The constructor must create the
 * model first, because loadAllSignalGroups attaches rows to m_rootNode, which createTreeModel
 * sets. After loading, it builds a vertical toolbar with search, collapse and expand buttons and
 * installs a renderer that appends each group's type in gray.
 */
package ui.dlg.mig;

import com.jidesoft.swing.StyleRange;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import ui.PlanAhead;
import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.common.collection.StringIter;
import ui.data.signal.SignalController;
import ui.data.signal.SignalGroup;
import ui.data.signal.SignalTree;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.common.selectablepanel.SelectableTreePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;
import ui.utils.swing.tree.model.HTreeModel;
import ui.utils.swing.tree.model.HTreeNode;
import ui.utils.swing.tree.model.SelectableTreeSelectionModel;
import ui.views.PAViews;

public class MIGIOPlanningPortTreePanel extends SelectableTreePanel{
    private Floorplan m_floorPlan;
    private SignalTree m_signalTree;
    private HToolBar m_toolBar;
    static final String SHORTCUT_SUFFIX = "_mig_view";
    private HTreeNode m_rootNode;
    
    public MIGIOPlanningPortTreePanel(HResource resource, Floorplan fp) {
        super(resource);
        m_floorPlan = fp;
        // The signal tree is fetched once and reused by loadAllSignalGroups.
        m_signalTree = fp.getNetlist().getSignalTree();
        createTreeModel();
        loadAllSignalGroups();
        sizeColumns();
        createToolbar();
        add(m_toolBar,BorderLayout.WEST);
        m_tree.setCellRenderer(new MIGIOPlanningPortTreeRenderer());
        m_tree.expandAll();
        m_tree.collapseAll();
        m_tree.setRootVisible(false);
        m_tree.setShowsRootHandles(true);
        m_tree.setSelectionModel(null);
    }
    
    /**
     * Overrides tree creation so the HTree installs a SelectableTreeSelectionModel. The created
     * tree is stored in m_tree before it is returned.
     */
    protected HTree createTree(){
        m_tree = new HTree(getResource()){
            public void setupSelectionModel(){
                setSelectionModel(new SelectableTreeSelectionModel(this));
            }
        };
        return m_tree;
    }
    
    protected void initPopup( JPopupMenu p ){
    }


    public Icon getIconForObject( Selectable obj ) {
        return null;
    }

    public HToolBar getToolBar(){
        return m_toolBar;
    }
    
    private void createModel() {

    }

    /**
     * For every controller, each signal group becomes a row under the root that carries the
     * group's type. Each signal name in the group becomes a child row with an empty type.
     */
    private void loadAllSignalGroups(){
        for (SignalController controller : m_signalTree.getControllers(m_floorPlan)){
            for (SignalGroup signalGroup : controller.createSignalGroupIter()) {
                //Get the Group Name Type
                MIGIOPlanningPortTreeRow signalGroupRow = new MIGIOPlanningPortTreeRow(signalGroup.getName(),signalGroup.getSignalGroupType());
                addRowsToTable(m_rootNode, signalGroupRow );
                StringIter iter = signalGroup.createSignalNameIter() ;
                while( iter.hasNext()){
                   String signal =  iter.next();
                   MIGIOPlanningPortTreeRow signalRow = new MIGIOPlanningPortTreeRow(signal);
                   addRowsToTable(signalGroupRow, signalRow);
               }
            }   
        }
    }
    
    private void addRowsToTable(HTreeNode parent, MIGIOPlanningPortTreeRow child){
        parent.add(child);     
    }

    private void sizeColumns() {

    }
    

    /**
     * Any action command other than "expand_all" collapses the whole tree.
     */
    private class ExpandCollapseAction extends AbstractAction {
        public void actionPerformed( ActionEvent e ) {
            if ("expand_all".equals( e.getActionCommand()) ) {
                getTree().expandAll();
            } else {
               getTree().collapseAll();
            }
        }
    }
    
    /**
     * Both shortcut buttons share a single ExpandCollapseAction, which branches on each button's
     * action command. SHORTCUT_SUFFIX is passed to both buttons.
     */
    private void createToolbar(){
        m_toolBar = new HToolBar(PAViews.MIGTOOLBAR, PlanAhead.sharedInstance().getActiveProjectTab(), SwingUtilities.VERTICAL );
        AbstractSearchablePanel.createSearchButton( this, m_toolBar, this, "mig_pin_view" );
        ExpandCollapseAction  expandCollapse = new ExpandCollapseAction( );
        String tip =  "Collapse All";
        m_toolBar.createShortcutButton( "collapse_all",tip, PAResourceItoN.MIGIOPlanningPortTreePanel_COLLAPSE_ALL, this, expandCollapse, SHORTCUT_SUFFIX );
        tip = "Expand All";
        m_toolBar.createShortcutButton( "expand_all", tip, PAResourceItoN.MIGIOPlanningPortTreePanel_EXPAND_ALL, this, expandCollapse, SHORTCUT_SUFFIX );
    }


    /**
     * Creates the root node and wraps it in an HTreeModel installed on the panel. The root is
     * later hidden by setRootVisible(false).
     */
    private void createTreeModel() {
        m_rootNode = new HTreeNode("Root Node",true);    
        m_treeModel = new HTreeModel<HTreeNode>(m_rootNode); 
        setModel( m_treeModel );
        _initTree();
    }
  
    private void _initTree() {
    } 

    /**
     * For rows with a non-empty group type, the label reads name(type) and the suffix is grayed.
     * Example: name "g1" with type "T" gives "g1(T)", and the style range starts at 2 with length
     * 3. Rows with an empty name get no styling. The row's icon always replaces the default, so
     * signal rows show no icon.
     */
    private class MIGIOPlanningPortTreeRenderer extends HTreeUtils.CellRenderer {
        public MIGIOPlanningPortTreeRenderer() {
           super();
        }

        @Override
        public Component getTreeCellRendererComponent( JTree tree, Object value, boolean sel,
                                                                         boolean expanded, boolean leaf, int row, boolean hasFocus )
        {
            JLabel superComp = (JLabel) super.getTreeCellRendererComponent( tree, value, sel, expanded, leaf, row, hasFocus );
            HTreeNode treeNode = (HTreeNode)value;
            if (treeNode instanceof MIGIOPlanningPortTreeRow) {
                superComp.setIcon(((MIGIOPlanningPortTreeRow) treeNode).getIcon());
                if(!((MIGIOPlanningPortTreeRow) treeNode).getGroupType().isEmpty()) {
                String dataValue =  treeNode.toString();
                setText( dataValue + "("+((MIGIOPlanningPortTreeRow) treeNode).getGroupType()+")");
                int startIndex = dataValue.length();
                if (startIndex > 0) {
                    // Show the group type suffix in gray
                    addStyleRange( new StyleRange( startIndex, getText().length() - startIndex, Font.PLAIN, Color.GRAY ) );
                    }
                }
            }              
            return superComp;
         }
      }
}
