package ui.views.insttree;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import ui.data.Instance;
import ui.data.Netlist;
import ui.data.ahier.PrimGroup;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.collection.couples.TriState;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.layers.OptionsView;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.checkboxtree.HCheckBoxTree;
import ui.views.ProjectTab;

/**
 * Options to the InstanceTree
 * 
 */
public class InstanceTreeOptions extends OptionsView {
   private static final String TITLE = "Options";

   private final Netlist m_netlist;
   private VisibilityTree m_tree;
   private Runnable m_callback;
   private Collection<TreePath> m_checked;
   private State m_state;
   
   public InstanceTreeOptions(OptionsViewSplitPane parent, ProjectTab tab) {
      super(parent, tab, TITLE);
      m_netlist = tab.getNetlist();
      init();
      setPreferredSize(SwingUtils.scaleSize(280, 150));
   }

   /**
    * Adds a check box for the action to the "General" tab
    */
   public void addGeneralAction(Action action) {
      // The tree sits inside the "General"/types tabbed pane built by the base view, so the tabs
      // are found by walking up from the tree; this only works after init() has placed the tree in
      // that pane.
      HTabbedPane tabs = (HTabbedPane)SwingUtilities.getAncestorOfClass(HTabbedPane.class, m_tree);
      assert tabs != null;
      Component comp = tabs.getComponentAt(tabs.indexOfTab("General"));
      assert comp instanceof GridPanel;
      GridPanel generalPane = (GridPanel)comp;

      // The current component count is the next free row, so each added check box goes below the
      // previous ones in column 0.
      int checkBoxCount = generalPane.getComponentCount();
      // The action must carry an HResource under "HResourceKey"; any other value type fails the
      // cast.
      HResource resource = (HResource)action.getValue("HResourceKey");
      HCheckBox checkBox = new HCheckBox(action, resource);
      generalPane.addComponent(0, checkBoxCount, checkBox, true);
   }
   
   private void init() {
      HToolBar toolBar = createToolBar();
      String tip = "Instance Types";
     
      // Create instance types tree
      m_tree = new VisibilityTree(PAResourceItoN.InstanceTreeOptions_INSTANCE_TYPES);
      // A second toolbar is created for the searchable view; the first one is the one whose
      // collapse action is replaced below.
      final SearchableView searchable = new SearchableView(m_tree);
      searchable.add(createToolBar(), BorderLayout.NORTH);
      
      JPanel p = new JPanel(new BorderLayout());
      p.add(searchable);
      p.add(toolBar, BorderLayout.NORTH);
      
      // Replace the collapse all action so the first level stays expanded after collapsing
      AbstractButton ab = toolBar.getButton("collapse_all");
      // Collapsing everything would hide the first level because the root is not visible, so the
      // first level is expanded again right after.
      Action colapseAll = new AbstractAction() {
         public void actionPerformed(ActionEvent e) {
            m_tree.collapseAll();
            m_tree.expandFirstLevel();
         }
      };
      // Copying the properties keeps the button's icon, tooltip and shortcut when its action is
      // swapped.
      SwingUtils.copyActionProperties(ab.getAction(), colapseAll);
      ab.setAction(colapseAll);
      
      toolBar.getFirstCommandBar().addExpansion();
      toolBar.getFirstCommandBar().add(createOptionsButtonPanel(false));
      setContent(p);
      // Saving here gives restoreState() a baseline before the user changes anything.
      saveState();
   }

   /**
    * Does the specified instance match the checked types of this panel
    * 
    * @return boolean true-if the instance is a match
    */
   public boolean isMatch(Instance i) {
      // If the root is checked then just assume all is a match
      if (m_tree.isRootChecked()) {
         // A checked root means every type is selected, so the per-path scan is skipped; this also
         // covers the case where m_checked has not been filled yet.
         return true;
      }
      
      // Check to see if the primitive instance is included in one of the primitive groups
      for (TreePath tp : m_checked) {
         DefaultMutableTreeNode node =
             (DefaultMutableTreeNode)tp.getLastPathComponent();
         Object o = node.getUserObject();
         // Check for group include matches
         if (o instanceof PrimGroup.InstanceFilter) {
            PrimGroup.InstanceFilter f = (PrimGroup.InstanceFilter)o;
            if (f.isMatch(i)) {
               return true;
            }
         }
      }

      // No checked group accepted the instance, including the case where nothing is checked.
      return false;
   }

   /**
    * Adds a callback to be called when the filters change
    */
   public void addFilterCallback(Runnable runnable) {
      // Only one callback is kept; a later call replaces the earlier one.
      m_callback = runnable;
   }
   
   /**
    * Stores the current checked state of the tree so it can be restored later
    */
   public void saveState() {
      Collection<TreePath> truePaths = m_tree.getPathsWithState(TriState.True);
      Collection<TreePath> falsePaths = m_tree.getPathsWithState(TriState.False);
      m_state = new State(truePaths, falsePaths);
   }
   
   /**
    * Restores the views state
    */
   public void restoreState() {
      // Adjusting mode stops each setState from recomputing m_checked and firing the callback once
      // per path.
      m_tree.setAdjusting(true);
      
      // True paths are applied before false ones, so a false child under a true parent ends up
      // false.
      for (TreePath path : m_state.m_truePaths) {
         m_tree.setState(path, TriState.True);
      }
      for (TreePath path : m_state.m_falsePaths) {
         m_tree.setState(path, TriState.False);
      }

      // The state is saved again so the stored state matches what the tree now shows.
      saveState();
      // Leaving adjusting mode does not itself refresh m_checked or run the callback.
      m_tree.setAdjusting(false);
      updateCheckedGroups();
   }
   
   @Override
   protected void reset() {
      TreePath rootPath = new TreePath(m_tree.getModel().getRoot());
      // Checking the root puts every type back in the filter.
      m_tree.setState(rootPath, TriState.True);
   }
   
   /** Recomputes the checked groups and runs the filter callback, if any. */
   private void updateCheckedGroups() {
      // Update all checked groups
      m_checked = m_tree.getPathsWithState(TriState.True);
      // Do we have a callback to call
      if (m_callback != null) {
         m_callback.run();
      }
   }
   
   public void cleanup() {
      // An empty model drops the tree's reference to the netlist's prim group model.
      m_tree.setModel(new DefaultTreeModel(null));
   }

   public void refresh() {
      m_tree.repaint();
   }
   
   /*-- Private Classes --*/
   
   /**
    * Utility class for storing view state
    * 
    */
   private static class State {
      private final Collection<TreePath> m_truePaths;
      private final Collection<TreePath> m_falsePaths;
      
      public State(Collection<TreePath> truePaths,
            Collection<TreePath> falsePaths) {
         m_truePaths = truePaths;
         m_falsePaths = falsePaths;
      }
   }
   
   /**
    * Check box tree of instance types controlling visibility
    */
   private class VisibilityTree extends HCheckBoxTree {
      private final TreePath m_rootPath;
      
      public VisibilityTree(HResource r) {
         super(r);
         // The root is hidden, so its children form the visible first level and root handles let
         // them expand.
         setRootVisible(false);
         setShowsRootHandles(true);
         setModel(m_netlist.getPrimGroup().getTreeModel());
         DefaultMutableTreeNode root = (DefaultMutableTreeNode)getModel().getRoot();
         m_rootPath = new TreePath(root);
         expandFirstLevel();
      }

      public boolean isRootChecked() {
         return getState(m_rootPath) == TriState.True;
      }

      @Override
      public void setState(TreePath path, TriState state) {
         // Check to see if a task is running and if so ignore this
         if (HSystem.isLongTaskRunning()) {
            // Changes are ignored while a long task runs, so the check box does not change and no
            // filter callback fires.
            return;
         }
         
         super.setState(path, state);
         if (isAdjusting()) {
            // In adjusting mode only the visual state changes; callers such as restoreState settle
            // the result afterwards.
            return;
         }

         updateCheckedGroups();
      }
   }
}
