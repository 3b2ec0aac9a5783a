package ui.dlg.signal;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;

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

import ui.data.Selectable;
import ui.data.signal.SignalInterface;
import ui.data.signal.SignalInterfaceIter;
import ui.data.signal.SignalTree;
import ui.dlg.common.SelectDialog;
import ui.resource.PAResourceQtoS;
import ui.utils.sort.NaturalOrderComparator;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;
import ui.views.ProjectTab;

/**
 * SelectInterfaceDialog allows selection of an I/O port interface from 
 * a tree hierarchy. The selected interface can be retrieved using 
 * getInterface().
 * If the Cancel button is pressed, null is returned. 
 */
public class SelectInterfaceDialog extends SelectDialog {
   
   /** Title */
   private static final String TITLE = "Select I/O Port Interface";

   /** Project tab */
   private ProjectTab m_projTab;
   
   /** Panel for the tree */
   private JPanel m_treePanel;
   
   /** Top node */
   private DefaultMutableTreeNode m_topNode;
   
   /** Tree model */
   private DefaultTreeModel m_treeModel;
   
   /** JTree */
   private HTree m_tree;
   
   /** Currently selected interface object */
   private SignalInterface m_selectedInterface = null;
   
   /** Title of the tree panel border; no border if null */
   private String m_label;
   
   /** Local signal tree pointer */
   private SignalTree m_sigTree;


   /** Constructor
    * @param tab Parent tab
    */
   public SelectInterfaceDialog(ProjectTab tab, String label) {
      // tab.getSelection() must be evaluated before the fields below are set, because super() runs
      // first.
      super(tab.getTopLevelFrame(), TITLE, tab.getSelection());

      m_projTab = tab;
      m_label = label;
      m_sigTree = m_projTab.getNetlist().getSignalTree();
      
      // init() is called here rather than by the superclass because initTree needs m_sigTree,
      // which is only set after super() returns.
      init();
   }
   
   /** Initialize the dialog */
   @Override
   protected void init() {
      // super.init() builds the action content, which creates m_tree and m_topNode; initTree would
      // hit null fields if it ran first.
      super.init();
      
      initTree();
   }

   /**
    * Get text displayed at the top of the dialog.
    */
   @Override
   protected String getInfoText() {
      return "Select I/O port interface from the list.";
   }

   /**
    * Create main action content of the dialog.
    */
   @Override
   protected Component createActionContent() {
      createTreePanel();
      
      m_treePanel.setPreferredSize(SwingUtils.scaleSize(250, 350));

      return m_treePanel;
   }

   /**
    * Create and initialize the tree.
    */
   private void createTreePanel() {
      m_treePanel = new HPanel(new BorderLayout());

      // create top node
      m_topNode = new DefaultMutableTreeNode(m_projTab.getProject(), true);
      String tip = "Select Interface Dialog Tree";
      // With asksAllowsChildren true, nodes built with allowsKids false render as leaves instead
      // of as empty folders.
      m_treeModel = new DefaultTreeModel(m_topNode, true);
      m_tree = new HTree(m_treeModel, PAResourceQtoS.SelectInterfaceDialog_SELECT_INTERFACE_DIALOG_TREE);
      m_tree.setCellRenderer(new TreeRenderer());
      
      // create selection listener
      TreeSelectionModel tsm = m_tree.getSelectionModel();
      tsm.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      tsm.addTreeSelectionListener(new TreeSelectionListener() {
         public void valueChanged(TreeSelectionEvent e) {
            // Cleared first so that selecting the project node or clearing the selection disables
            // OK.
            m_selectedInterface = null;
            
            // Get selected items from the tree
            TreePath[] paths = m_tree.getSelectionModel().getSelectionPaths();
            // getSelectionPaths returns null when the selection is cleared, so this loop would
            // throw on an empty selection.
            for(TreePath path : paths) {
               DefaultMutableTreeNode treeNode =
                     (DefaultMutableTreeNode) path.getLastPathComponent();
               Object object = treeNode.getUserObject();
               if (object instanceof SignalInterface)
                  m_selectedInterface = (SignalInterface) object;
            }
            
            updateSelection();
            updateButtons();
         }
      });

      // Create scroll pane for this tree
      JScrollPane scroll = new HScrollPane(m_tree);
      scroll.getViewport().setBackground(m_tree.getBackground());

      m_treePanel.add(scroll);
      if (m_label != null)
         m_treePanel.setBorder(new HTitledBorder(m_label));
   }

   /**
    * Init the tree nodes.
    */
   private void initTree() {
      // Clears old children so that a repeated init does not duplicate the hierarchy.
      m_topNode.removeAllChildren();
      
      TreeSelectionModel tsm = m_tree.getSelectionModel(); 
      tsm.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      m_selectedInterface = null;
      
      SignalInterface root = m_sigTree.getRoot();
      createTree(root, m_topNode);
      m_tree.expandAll();
   }


   /**
    * Create interfaces tree.
    */
   public void createTree(SignalInterface parent, DefaultMutableTreeNode parentNode) {
      SignalInterfaceIter it = parent.createInterfaceIter();
      
      // Sort the children
      ArrayList<SignalInterface> sifs = new ArrayList<SignalInterface>();
      while(it.hasNext())
         sifs.add(it.next());
      
      // Natural order puts names like "if2" before "if10", which plain string order would not.
      Collections.sort(sifs, new NaturalOrderComparator() {
         @Override public int compare(Object o1, Object o2) {
            return super.compare(((SignalInterface)o1).getName(), ((SignalInterface)o2).getName());
         }
      });

      for(SignalInterface ifc : sifs) {
         // Only interfaces that have sub-interfaces are allowed children, so empty ones show as
         // leaves.
         boolean allowsKids = ifc.createInterfaceIter().hasNext();
         DefaultMutableTreeNode node = new DefaultMutableTreeNode(ifc, allowsKids);
         parentNode.add(node);
         
         // Recursive call
         createTree(ifc, node); 
      }
      
      // Runs on every recursive call and always refreshes from the top node; the last call, at the
      // top level, is the one that matters.
      m_treeModel.nodeStructureChanged(m_topNode);
      updateButtons();
   }

   /** 
    * Update selection with the currently selected interface. 
    */
   private void updateSelection() {
      ArrayList<Selectable> selectList = new ArrayList<Selectable>();
      if(m_selectedInterface != null)
         selectList.add(m_selectedInterface);
      updateSelection(selectList);
   }

   /** Update ok button. */
   private void updateButtons() {
      // Update the Ok button state
      m_okButton.setEnabled(m_selectedInterface != null);
   }

   /** 
    * On cancel make selected items empty.
    */
   @Override public void onCancel() {
      super.onCancel();
      // Cleared after the parent cancel so getInterface returns null whatever the last tree
      // selection was.
      m_selectedInterface = null;
   }

   /**
    * Get selected interface.
    * @return The interface selected; null if "Cancel" was pressed.
    */
   public SignalInterface getInterface() {
      return m_selectedInterface;
   }


   /**
    * Tree renderer for the interfaces tree.
    */
   private class TreeRenderer extends HTreeUtils.CellRenderer {
      @Override public Component getTreeCellRendererComponent(JTree tree, Object value, 
            boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
         DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
         // The project root is also a Selectable here, so this cast covers the top node too.
         Selectable s = (Selectable) node.getUserObject();
         
         super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
         Icon icon = m_projTab.getIconForObject(s, false);
         setIcon(icon);
         
         return this;
      }
      
      @Override protected void customizeStyledLabel(JTree tree, Object value, boolean sel, 
            boolean expanded, boolean leaf, int row, boolean hasFocus) {   
         super.customizeStyledLabel(tree, value, sel, expanded, leaf, row, hasFocus);
         
         DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
         Selectable s = (Selectable) node.getUserObject();
         
         if(s instanceof SignalInterface) {
            SignalInterface ifc = (SignalInterface) s;
            // The count in parentheses is the number of flat signals under the interface; the
            // parentheses text is greyed out next.
            String str = ifc.getName() + " (" + ifc.getFlatSignalCount() + ")"; 
            setText(str);
            SwingUtils.setTextInParensGray(this);
         }     
      }
   }
   
}
