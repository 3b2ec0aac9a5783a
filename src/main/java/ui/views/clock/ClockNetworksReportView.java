/*
 * Shows clock network report results as a tree whose selection is the Floorplan's shared
 * SelectionMgr, not a Swing selection state. A ClockNetworkModel built from the results feeds
 * ClockNetworkTree. The custom SelectionModel writes tree clicks into SelectionMgr with the tree
 * as source. handleEvent sends outside selection changes back, scrolling the tree to the first
 * matching path. The toolbar offers collapse, bounded expand, schematic, rerun, and filter check
 * boxes that add or remove model filters and reload while keeping expanded paths. The popup menu
 * adds trace-to-source and clock creation for unconstrained networks, and cleanup must run to
 * detach the three registered listeners.
 */
package ui.views.clock;

import com.jidesoft.tree.StyledTreeCellRenderer;
import com.jidesoft.tree.TreeModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.Position;
import javax.swing.tree.RowMapper;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Netlist;
import ui.data.RDISelectableType;
import ui.data.SdcObject;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.ahier.AHElement;
import ui.data.common.HFolder;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.Terminal;
import ui.data.netlist.collection.InstTermIter;
import ui.data.netlist.collection.InstTermVector;
import ui.data.netlist.collection.TerminalIter;
import ui.data.netlist.collection.TerminalVector;
import ui.data.signal.Signal;
import ui.data.timing.ClockNWLoadObj;
import ui.data.timing.ClockNWLoadObjVector;
import ui.data.timing.ClockNetNode;
import ui.data.timing.ClockNetwork;
import ui.data.timing.ClockNetworksResults;
import ui.data.util.DataTransferUtils;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.shortcut.HShortcutManager;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.menu.NetMenu;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;
import ui.utils.time.HTimeUtils;
import ui.views.FloorplanTab;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.cmdhandler.constr.sdc.XdcCreateClockHandler;
import ui.views.cmdhandler.constr.sdc.XdcCreateGeneratedClockHandler;
import ui.views.schematic.SchematicView;

/**
 *  ClockNetworksReportView Class.
 */
@SuppressWarnings({"checkstyle:SummaryJavadoc", "PMD.CommentRequired"})
public class ClockNetworksReportView extends HInternalFrame
        implements HEventListener, ActionListener
{
   /** FloorplanTab tab. */
   private FloorplanTab m_fpTab;

   // Passed with this view's id when the collapse, schematic and rerun toolbar buttons are created
   // in createToolbar.
   private static final String SUFFIX = "_clock_network_view";

   /** Clock Networks Results. */
   private ClockNetworksResults m_results;

   /** Clock Networks View's tab. */
   private ClockNetworksTab m_reportTab;

   /** Clock Networks Tree. */
   private ClockNetworkTree m_tree;

   // Upper bound on the nodes one Expander run opens, in both its selected-subtree mode and its
   // visible-row mode. The Expander descriptions spell out 2000 as literal text, so they must
   // change together with this value.
   private static final int MAX_NODE_EXPANSION = 2000;

   /**
    * Constructor.
    *
    * @param tab FloorplanTab
    * @param reportTab reference to the corresponding ClockNetworksTab
    * @param results ClockNetworksResults
    */
   public ClockNetworksReportView(FloorplanTab tab, ClockNetworksTab reportTab,
         ClockNetworksResults results)
   {
      // The tab passed here becomes m_baseTab in the superclass, which getFloorplanTab later casts
      // back to FloorplanTab.
      super(PAViews.CLOCK_NETWORKS, tab);

      m_fpTab = tab;
      // Fields are assigned before init because init builds the model from m_results. m_reportTab
      // is only used later, when the rerun button fires.
      m_results = results;
      m_reportTab = reportTab;

      // Listens to selection, floorplan and highlight events of the tab; cleanup removes exactly
      // these three registrations, so a view that is discarded without cleanup keeps receiving
      // them.
      tab.getSelection().addEventListener(this);
      tab.getFloorplan().addEventListener(this);
      tab.getHighlight().addEventListener(this);
      // init runs last because it needs the tab, the results and the listeners already set up.
      init();
   }


   /*
    * (non-Javadoc)
    *
    * @see ui.frmwork.event.HEventListener#handleEvent(ui.frmwork.event.HEvent)
    */
   public void handleEvent(HEvent event)
   {
      // Only two event types are acted on: type 7 just repaints, and type 80 is treated as
      // carrying a collection of selectables to show in the tree.
      if (event.getType() == 7)
      {
         repaint();
      }
      else if (event.getType() == 80 && m_tree != null &&
            m_tree.getInnerModel() != null &&
            !m_tree.equals(event.getSource()))
      {
         // Reached only while the tree still has a model and when the event did not come from the
         // tree itself. Selections made by clicking in the tree are posted with m_tree as source,
         // so they do not make the tree scroll back to the object just clicked.
         m_tree.setSelection((Collection<Selectable>)event.getObject());
      }
   }

   /**
    * @return the FloorplanTab from the base tab.
    */
   public FloorplanTab getFloorplanTab()
   {
      // The cast holds because the constructor only accepts a FloorplanTab for the base tab.
      return (FloorplanTab)m_baseTab;
   }

   /*
    * (non-Javadoc)
    *
    * @see ui.views.HInternalFrame#cleanup()
    */
   public void cleanup()
   {
      // Unregisters the same three listeners the constructor added, then releases shortcuts bound
      // to this view.
      getFloorplanTab().getFloorplan().removeEventListener(this);
      getFloorplanTab().getSelection().removeEventListener(this);
      getFloorplanTab().getHighlight().removeEventListener(this);
      HShortcutManager.sharedInstance().unregisterShortcutTargets(this);

      // Clean the toolbar and buttons and actions
      cleanupButtons(getToolbar());
      // Buttons are stripped of listeners and actions first, then the toolbar itself is cleaned
      // and taken out of the frame.
      getToolbar().cleanup();
      remove(getToolbar());
      // Drops key bindings registered on the frame so no keystroke still reaches actions of a
      // disposed view.
      getActionMap().clear();
      getInputMap(WHEN_IN_FOCUSED_WINDOW).clear();

      // clean the scrollpane
      HScrollPane scrollPane = getScroller();

      // getScroller walks the tree's ancestors, so it has to run before the viewport view is
      // cleared below; afterwards the tree has no HScrollPane ancestor and the pane would not be
      // found.
      if (scrollPane != null)
      {
         remove(scrollPane);

         if (scrollPane.getViewport() != null)
         {
            // Detaches the tree from the viewport so the scroll pane no longer holds it.
            scrollPane.getViewport().setView(null);
         }
      }

      // clean the tree
      // Detaching the selection model before setModel(null) keeps the model reset from clearing
      // the shared Floorplan selection through it.
      m_tree.setSelectionModel(null);
      // After the detach above Swing has installed its empty selection model, so this call and the
      // setModel(null) below leave SelectionMgr untouched.
      m_tree.clearSelection();
      m_tree.getActionMap().clear();
      m_tree.setTransferHandler(null);
      // Setting a null model drops the ClockNetworkModel and the expanded paths the tree held.
      m_tree.setModel(null);
      // Removing the UI delegate releases the listeners the look-and-feel installed on the tree.
      m_tree.setUI(null);

      // call super
      super.cleanup();
   }

   /**
    * Recursively clean all buttons.
    *
    * @param c Container
    */
   private void cleanupButtons(Container c)
   {
      // Works over a snapshot of the children, so removing each child at the end of the loop body
      // does not disturb the iteration.
      Component[] comps = c.getComponents();

      // iterate backwards
      for (int i = comps.length - 1; i >= 0; --i)
      {
         Component comp = comps[i];

         // Buttons lose every action listener and their action; any other container is searched
         // recursively so buttons nested in panels are stripped too.
         if (comp instanceof AbstractButton)
         {
            AbstractButton button = (AbstractButton)comp;
            ActionListener[] listeners = button.getActionListeners();

            for (int j = listeners.length - 1; j >= 0; --j)
            {
               button.removeActionListener(listeners[j]);
            }

            // Clearing the action unlinks the button from the Action, so later property changes of
            // the action no longer reach this button.
            button.setAction(null);
         }
         else if (comp instanceof Container)
         {
            cleanupButtons((Container)comp);
         }

         // Every child, button or not, is removed from its parent once it has been handled.
         c.remove(comp);
      }
   }

   /**
    * Initializes the view.
    */
   private void init()
   {
      HSystem.yak("display ClockNetworkView");

      // Start time for the elapsed-time log at the end of init.
      long t = HTimeUtils.getWallClockTime();

      // Create clock network model
      ClockNetworkModel model = new ClockNetworkModel(m_results);

      // Create JTree.
      m_tree = new ClockNetworkTree(model);
      // With the root hidden, the top-level clock networks and buckets are the first rows, and
      // root handles let them be expanded.
      m_tree.setShowsRootHandles(true);
      m_tree.setRootVisible(false);
      // The renderer gets the tab to look up icons and hierarchical names from the netlist.
      m_tree.setCellRenderer(new CellRenderer(getFloorplanTab()));

      // The selection model keeps the tree in sync with the
      // selection of the Floorplan
      m_tree.setSelectionModel(new SelectionModel());

      // makes the tree work faster on a large number of nodes
      m_tree.setLargeModel(true);

      // Drag is enabled, but the transfer handler below decides what is exported.
      m_tree.setDragEnabled(true);

      m_tree.setTransferHandler(new TransferHandler()
      {
         /*
          * (non-Javadoc)
          *
          * @see javax.swing.TransferHandler#getSourceActions(javax.swing.JComponent)
          */
         public int getSourceActions(JComponent c)
         {
            // Both copy and move are offered as source actions; exportDone below does nothing, so
            // a move never changes the tree.
            return TransferHandler.COPY_OR_MOVE;
         }

         /*
          * (non-Javadoc)
          *
          * @see javax.swing.TransferHandler#createTransferable(javax.swing.JComponent)
          */
         protected Transferable createTransferable(JComponent c)
         {
            Set<Selectable> selections = m_tree.getSelectionsInThisTree();

            // The drag payload is whatever getSelectionsInThisTree returns, wrapped as a
            // selectable collection.
            return new DataTransferUtils.SelectableCollectionTransferable(selections);
         }


         /*
          * (non-Javadoc)
          *
          * @see javax.swing.TransferHandler#exportDone(javax.swing.JComponent, java.awt.datatransfer.Transferable,
          * int)
          */
         protected void exportDone(JComponent c, Transferable data, int action)
         {
         }
      });

      // Create layout.
      setLayout(new BorderLayout());
      // The scroll pane is added before createToolbar runs, so getScroller can find it when the
      // schematic button is created.
      add(new HScrollPane(m_tree));

      // Set size of the window.
      setPreferredSize(SwingUtils.scaleSize(750, 550));

      // createToolbar builds the toolbar vertically; here it is switched to horizontal and placed
      // at the North edge of the BorderLayout.
      HToolBar horizontalToolBar = createToolbar();
      horizontalToolBar.setOrientation(SwingConstants.HORIZONTAL);
      final String orientation = "North";

      add(horizontalToolBar, orientation);

      // Logs the results name and the time init took.
      HSystem.yak("created Clock Network View with " + m_results.getName()
            + " objects; elapsed time: " + (HTimeUtils.getWallClockTime() - t) + "ms");
   }

   /**
    * Converts Floorplan Terminal object to corresponding signal (if exists) in Floorplan
    * Not hierarchical
    *
    * @param fp the Floorplan
    * @param o - Selectable to be converted to Signal used in Floorplan
    * @return Selectable
    */
   private static Selectable terminal2signal(Floorplan fp, Selectable o)
   {
      // Only terminals are converted; every other selectable, including pins and nets, is returned
      // unchanged.
      if (o instanceof Terminal)
      {
         // if there is a corresponding signal in Floorplan, we use it to avoid having
         // two paths for same object selected in Floorplan
         final Signal signal = fp.getNetlist().getSignalTree().getSignal((Terminal)o);
         // A terminal with no signal in the netlist's signal tree is returned as itself.
         if (signal != null)
         {
            return signal;
         }
      }

      // in all other cases, return same object, no conversion applied.
      return o;
   }

   // Moves keyboard focus to the next component in the focus cycle after the tree, then selects
   // the first row. That selection goes through the custom SelectionModel, so it replaces the
   // whole Floorplan selection with the first row's object.
   public void setFocusToTree()
   {
      if (m_tree != null)
      {
         m_tree.transferFocus();

         if (m_tree.getRowCount() > 0)
         {
            m_tree.setSelectionRow(0);
         }
      }
   }

   /**
    * Selects the specified clocks in the clock networks tree.
    * 
    * All nodes are collapsed first.
    *
    * @param clockNames - Collection<String>
    */
   public void selectClocks(final Collection<String> clockNames)
   {
      // Nothing happens before init has created the tree.
      if (m_tree == null)
      {
         return;
      }
      // Clear out the selection first: the clocks are not
      // selected cumulatively.
      m_baseTab.getSelection().removeAll(this);

      // Collapsing first means only the paths of the newly selected clocks end up opened by
      // makeVisible below.
      m_tree.collapseAll();

      int selectCount = 0;
      // Each name is compared exactly, with String.equals, against the top-level clock networks
      // and against the networks directly under the "Unconstrained" bucket. Names that fail
      // Strings.isValid are skipped, and a name matching several nodes selects all of them.
      for (String clockName : clockNames)
      {
         if (!Strings.isValid(clockName))
         {
            continue;
         }

         // The root and its child count are read again for every name, through the displayed
         // model, so filters in force limit what can be found.
         final Object rootObj = m_tree.getModel().getRoot();
         final int childCount = m_tree.getModel().getChildCount(rootObj);
         for (int i = 0; i < childCount; i++)
         {
            final Object childObj = m_tree.getModel().getChild(rootObj, i);
            if (childObj instanceof ClockNetNode)
            {
               final Selectable sel = ((ClockNetNode)childObj).getObject();
               if (sel instanceof ClockNetwork)
               {
                  if (sel.getName().equals(clockName))
                  {
                     // Adds to the shared selection with the view as source, which keeps selecting
                     // cumulative within this call after the single clearing above.
                     m_baseTab.getSelection().add(sel, this);
                     ++selectCount;
                  }
               }
               else if (sel instanceof ClockNetworksResults.BucketFolder &&
                     sel.getName().equals("Unconstrained"))
               {
                  // Only this bucket is searched one level down; networks inside any other bucket
                  // cannot be matched by name.
                  final int unconstrChildCount = m_tree.getModel().getChildCount(childObj);
                  for (int j = 0; j < unconstrChildCount; j++)
                  {
                     final Object unconstrChildObj = m_tree.getModel().getChild(childObj, j);
                     if (unconstrChildObj instanceof ClockNetNode)
                     {
                        final Selectable unconstrSel = ((ClockNetNode)unconstrChildObj).getObject();
                        if (unconstrSel instanceof ClockNetwork &&
                              unconstrSel.getName().equals(clockName))
                        {
                           m_baseTab.getSelection().add(unconstrSel, this);
                           ++selectCount;
                        }
                     }
                  }
               }
            }
         }
      }

      // Only the first path found for the selected objects is made visible, which expands its
      // ancestors; other selected clocks stay collapsed.
      final TreePath path = m_tree.getFirstFoundSelectionPath();
      if (path != null)
      {
         m_tree.makeVisible(path);
      }
   }

   /**
    * JTree for Clock Networks.
    */
   private class ClockNetworkTree extends HTree
   {
      /**
       * Constructor.
       *
       * @param model the ClockNetworkModel
       */
      public ClockNetworkTree(TreeModel model)
      {
         // The resource key gives the tree its registered identity for resource lookups.
         super(model, PAResourceAtoD.ClockNetworksReportView_CLOCK_NETWORK_TREE);
         String tip = "Clock Network Tree";
      }

      /**
       * @return the clock network model of this tree.
       */
      protected ClockNetworkModel getClockNetworkModel()
      {
         // Same as getInnerModel; kept as the accessor the rest of the view uses.
         return getInnerModel();
      }

      /**
       * For ClockNetworkModel that may have been wrapped by another tree model.
       *
       * @return ClockNetworkModel
       * @see getActualTreeModel in TreeModelWrapperUtils
       */
      protected ClockNetworkModel getInnerModel()
      {
         // The tree's model may be wrapped by another tree model; getActualTreeModel unwraps it to
         // the ClockNetworkModel underneath. The assert only checks this when assertions are
         // enabled.
         ClockNetworkModel innerModel = (ClockNetworkModel)TreeModelWrapperUtils.getActualTreeModel(
               getModel(), ClockNetworkModel.class);
         assert innerModel != null;
         return innerModel;
      }

      /* (non-Javadoc)
       * @see ui.utils.swing.tree.HTree#getSelectable(java.awt.event.MouseEvent)
       */
      public Selectable getSelectable(MouseEvent e)
      {
         // Converts the mouse point to a path; a point off any row yields a null path and so a
         // null result.
         TreePath path = getPathForLocation(e.getX(), e.getY());
         Object o = path != null ? path.getLastPathComponent() : null;
         ClockNetNode node = o instanceof ClockNetNode ? (ClockNetNode)o : null;

         Floorplan fp = getFloorplanTab().getFloorplan();

         // Terminals are reported as their Floorplan signals, so the object put into the selection
         // is the same one other views select.
         return node != null ? terminal2signal(fp, node.getObject()) : null;
      }

      /* (non-Javadoc)
       * @see ui.utils.swing.tree.HTree#getSelectable(javax.swing.tree.TreePath)
       */
      public Selectable getSelectable(TreePath path)
      {
         Object o = path != null ? path.getLastPathComponent() : null;
         ClockNetNode node = o instanceof ClockNetNode ? (ClockNetNode)o : null;

         // Path-based counterpart of the mouse variant with the same terminal-to-signal
         // conversion; null for null paths and for nodes that are not ClockNetNode.
         return node != null ? terminal2signal(getFloorplanTab().getFloorplan(), node.getObject())
               : null;
      }

      /**
       * @see ui.utils.swing.tree.HTree#getRowForObject(ui.data.Selectable)
       */
      public int getRowForObject(Selectable s)
      {
         // Only pins, signals, instances, nets, clock networks and folders are looked up; any
         // other type returns -1 without scanning.
         if (s instanceof InstTerm
               || s instanceof Signal
               || s instanceof Instance
               || s instanceof Net
               || s instanceof ClockNetwork
               || s instanceof HFolder
               )
         {
            // Linear scan over visible rows only, so objects inside collapsed subtrees are not
            // found and cost grows with the row count.
            int sz = getRowCount();
            for (int i = 0; i < sz; i++)
            {
               // Compared against getSelectable, which converts terminals to signals, so a
               // Terminal that has a signal never matches; its Signal does.
               if (s.equals(getSelectable(getPathForRow(i))))
               {
                  return i;
               }
            }
         }
         return -1;
      }

      /* (non-Javadoc)
       * @see ui.utils.swing.tree.HTree#isRowSelected(int)
       */
      public boolean isRowSelected(int row)
      {
         // Row highlighting comes from SelectionMgr, because the custom SelectionModel reports no
         // selected rows.
         Selectable s = getSelectable(getPathForRow(row));
         return s != null && getFloorplanTab().getSelection().isSelected(s);
      }

      /* (non-Javadoc)
       * @see ui.utils.swing.tree.HTree#getToolTipText(java.awt.event.MouseEvent)
       */
      public String getToolTipText(MouseEvent e)
      {
         TreePath path = getPathForLocation(e.getX(), e.getY());
         Selectable s = getSelectable(path);
         // Tooltips show hierarchical names only when they add something beyond the displayed
         // name.
         Netlist netlist = getFloorplanTab().getNetlist();

         if (s instanceof Instance)
         {
            Instance instance = (Instance)s;
            // Top-level instances, with no parent in the netlist, fall through to the default
            // tooltip.
            if (instance.getParent(netlist) != null)
            {
               return netlist.getHierName(instance);
            }
         }
         else if (s instanceof Net)
         {
            Net net = (Net)s;
            // Nets whose parent cell view is the top view also keep the default tooltip.
            if (!netlist.getParentCellview(net).equals(netlist.getTopView()))
            {
               return netlist.getHierName(net);
            }
         }
         else if (s instanceof InstTerm)
         {
            InstTerm pin = (InstTerm)s;
            // Pins always get their hierarchical name.
            return netlist.getHierName(pin);
         }

         // For all other objects, just return the default tool tip text
         return super.getToolTipText(e);
      }

      /**
       * For supporting prefix search, not currently used since prefix search is not supported in
       * Clock Network View
       *
       * @see ui.utils.swing.tree.HTree#getNextMatch(java.lang.String, int, javax.swing.text.Position.Bias)
       */
      public TreePath getNextMatch(String prefix, int startingRow, Position.Bias bias)
      {
         // Returning null disables JTree's prefix navigation for this tree.
         return null;
      }

      /*
       * (non-Javadoc)
       *
       * @see javax.swing.JTree#processMouseEvent(java.awt.event.MouseEvent)
       */
      protected void processMouseEvent(MouseEvent e)
      {
         // Right-click actions to set up the selection.
         if (SwingUtilities.isRightMouseButton(e))
         {
            // Right-click resolves the object under the pointer before anything else.
            Selectable object = getSelectable(e);

            if (object == null)
            {
               // A right-click on empty space returns before super.processMouseEvent, so that
               // event gets neither default processing nor a popup.
               return;
            }

            SelectionMgr selection = getFloorplanTab().getSelection();

            if (selection != null)
            {
               // The selection is replaced only when the clicked object is not yet selected;
               // right-clicking a member of a multi-selection keeps the whole group for the popup
               // actions.
               if (!selection.isSelected(object))
               {
                  // The removal and addition are bracketed by startSelection and endSelection so
                  // listeners see one change rather than two.
                  selection.startSelection();
                  selection.removeAll(this);
                  selection.add(object, this);
                  selection.endSelection(this);
               }

               // Mark the clicked object as the active selection.
               selection.setActiveSelection(object, this);
            }
         }

         // The popup check runs for every mouse event, so the menu appears whether the platform
         // raises the trigger on press or on release.
         if (e.isPopupTrigger())
         {
            // only the lead path is set; the selection itself was set up above
            setLeadSelectionPath(getPathForLocation(e.getX(), e.getY()));

            // showing clock particular popup menu
            JPopupMenu popup = createPopupMenu();

            if (popup != null)
            {
               // The menu is shown at the event location relative to this tree.
               SwingUtils.showPopup(popup, this, e);
            }
         }

         // Every event other than the empty-space right-click above still reaches the default
         // JTree handling.
         super.processMouseEvent(e);
      }

      /**
       * @return JPopupMenu
       */
      private JPopupMenu createPopupMenu()
      {
         JPopupMenu popupMenu = new HPopupMenu();

         // Set up selections for right-click menu
         SelectableType[] types = {
            RDISelectableType.INSTANCE, RDISelectableType.INST_TERM, RDISelectableType.PORT,
               RDISelectableType.NET, RDISelectableType.NET_PROXY, RDISelectableType.TERMINAL
         };

         // Only instances, pins, ports, nets, net proxies and terminals from the shared selection
         // feed the Properties and Schematic entries.
         Collection<Selectable> objs = getFloorplanTab().getSelection().findObjects(types);
         NetMenu netMenu = new NetMenu(getFloorplanTab(), objs);

         // Properties must be available
         popupMenu.add(netMenu.getProperties());

         // Get the most recent Clock Load Obj
         TreePath path = (TreePath)getLeadSelectionPath();
         // The lead path was just set in processMouseEvent, so this is the clicked node; nodes
         // that are not ClockNetNode give a null load object, and TraceToSource is then disabled.
         Object o = path != null ? path.getLastPathComponent() : null;
         ClockNetNode node = o instanceof ClockNetNode ? (ClockNetNode)o : null;
         ClockNWLoadObj mostRecentlySelected = node != null ? node.getLoadObject() : null;

         // trace to source menu item
         final MouseListener rolloverHandler =
               getFloorplanTab().getMainMenuMgr().getMenuMouseHandler();

         // TraceToSource decides its enabled state when it is built, so the state is fixed for
         // this popup. The rollover handler is the main menu's handler, attached to this item.
         popupMenu.add(new TraceToSource(mostRecentlySelected)).addMouseListener(rolloverHandler);

         // Start schematic view from clock node
         popupMenu.add(new NetMenu(getFloorplanTab(), objs).getSchematic());


         // Clock creation is offered only for a node under the Unconstrained bucket whose clock
         // network starts at a terminal or a pin; both items capture the path at this moment.
         if (canCreateClock(path))
         {
            popupMenu.addSeparator();
            String tip = "Create clock for unconstrained port or pin";
            popupMenu.add(new HMenuItem(new CreateClock(path), PAResourceAtoD.ClockNetworksReportView_CREATE_CLOCK_FOR_UNCONSTRAINED_PORT));

            tip = "Create generated clock for unconstrained port or pin";
            popupMenu.add(new HMenuItem(new CreateGeneratedClock(path), PAResourceAtoD.ClockNetworksReportView_CREATE_GENERATED_CLOCK_FOR_UNCONSTRAINED));
         }

         // The node-count item appears only when the clock network report debug switch is on.
         if (HSystem.isDebugClockNetworkReport())
         {
            String tip = "Node Counter Menu Item";
            popupMenu.add(new HMenuItem(new NodeCounter(), PAResourceAtoD.ClockNetworksReportView_NODE_COUNTER_MENU_ITEM));
         }

         return popupMenu;
      }

      /* (non-Javadoc)
       * @see ui.utils.swing.tree.HTree#getAllTreePaths()
       */
      protected Enumeration<TreePath> getAllTreePaths()
      {
         ClockNetworkModel model = getClockNetworkModel();

         // Enumeration of every path from the model's root; null when the tree has no
         // ClockNetworkModel.
         return model != null ? model.getRootTreePathEnumaration() : null;
      }

      /**
       * Gets expanded paths of JTree.
       *
       * @return expanded paths.
       */
      private Enumeration<TreePath> getExpandedPaths()
      {
         // Paths expanded anywhere below the root at the moment of the call, read through the
         // displayed model.
         return getExpandedDescendants(new TreePath(getModel().getRoot()));
      }

      /**
       * Tries to expand nodes.
       *
       * @param expandedPaths The expanded paths to consider.
       */
      private void tryToExpand(Enumeration<TreePath> expandedPaths)
      {
         // A null enumeration, as from a root with nothing expanded, leaves the tree unchanged.
         if (expandedPaths != null)
         {
            while (expandedPaths.hasMoreElements())
            {
               TreePath path = expandedPaths.nextElement();
               // Paths are re-expanded in the order captured.
               expandPath(path);
            }
         }
      }

      /**
       * Selects the selectable in the tree.
       *
       * @param selectables - Collection<Selectable>
       */
      private void setSelection(Collection<Selectable> selectables)
      {
         // Start time for the elapsed-time log.
         long startTime = HTimeUtils.now();

         // All tree paths to the given objects, found through the unwrapped ClockNetworkModel.
         Collection<TreePath> paths = getInnerModel().getPathsToObjects(selectables, true);

         // An empty result leaves the tree as it is; only the log line runs.
         if (!paths.isEmpty())
         {
            // Only the first path is revealed and scrolled to; further matches are left
            // unexpanded.
            TreePath path = paths.iterator().next();
            makeVisible(path);
            scrollPathToVisible(path);
            // Sets the lead path so the popup and keyboard handling start from the revealed node.
            setLeadSelectionPath(path);
            // Repaint is needed because row highlighting is read from SelectionMgr, which the tree
            // does not track itself.
            repaint();
         }

         HSystem.yak("setSelection elapsed time: " +
               (HTimeUtils.now() - startTime) + "ms");
      }

      /**
       * Returns the first tree path found for the selected ports, nets, instances, pins and clock networks.
       *
       * @return the first found path, or null
       */
      private TreePath getFirstFoundSelectionPath()
      {
         SelectionMgr selection = getFloorplanTab().getSelection();

         // Clock networks and clock net buckets are included so selectClocks can find the nodes it
         // just selected.
         SelectableType[] types = {
            RDISelectableType.PORT, RDISelectableType.NET, RDISelectableType.NET_PROXY,
            RDISelectableType.INSTANCE, RDISelectableType.INST_TERM,
            RDISelectableType.CLOCK_NETWORK,
            RDISelectableType.CLOCK_NET_BUCKET
         };

         // Copied into a HashSet so duplicates from the selection collapse before the path search.
         Set<Selectable> selectedObjects = new HashSet<Selectable>(selection.findObjects(types));

         // use the ClockNetworkModel to retrieve selected TreePaths in the tree
         ClockNetworkModel m = m_tree.getInnerModel();
         Collection<TreePath> selectedPaths = m.getPathsToObjects(selectedObjects, true);

         // Null when no selected object of these types has a path in the tree.
         return selectedPaths.isEmpty() ? null : selectedPaths.iterator().next();

      }


      /**
       * Returns the objects to transfer when dragging from this tree; currently always empty.
       *
       * @return selected objects
       */
      private Set<Selectable> getSelectionsInThisTree()
      {
         HSystem.yak("start getSelectionsInThisTree (ClockNetTree)");

         long t = HTimeUtils.getWallClockTime();

         // The set is created empty and returned with nothing added, so drags from this tree
         // export an empty collection.
         Set<Selectable> selections = new HashSet<Selectable>();

         HSystem.yak("Finished getSelectionsInThisTree (ClockNetTree) elapsed time: " +
               (HTimeUtils.getWallClockTime() - t) + "ms");

         return selections;
      }

      /**
       * Returns all the loads under driver ClockNWLoadObj
       *
       * @param driver
       * @return List<ClockNWLoadObj> return list of loads
       */
      private List<ClockNWLoadObj> getLoads(ClockNWLoadObj driver)
      {
         List<ClockNWLoadObj> allLoads = new ArrayList<ClockNWLoadObj>();
         // A driver without a load vector yields an empty list, which ends that branch of the walk
         // in isSelectionEmpty.
         ClockNWLoadObjVector vec = driver.getLoads();
         if (vec != null)
         {
            for (ClockNWLoadObj load : vec)
            {
               allLoads.add(load);
            }
         }
         return allLoads;
      }
      /* (non-Javadoc)
       * @see ui.utils.swing.tree.HTree#isSelectionEmpty()
       */
      public boolean isSelectionEmpty()
      {
         SelectionMgr selection = getFloorplanTab().getSelection();
         // With nothing selected anywhere, the answer is true at once, without walking the
         // networks.
         if (selection.hasSelection())
         {
            // we will consider the case when selection not empty,
            // we will check if any selections present under this tree
            Deque<ClockNWLoadObj> stack = new ArrayDeque<ClockNWLoadObj>(1000000);
            // Depth-first walk over every load object from the results root, using an explicit
            // stack instead of recursion.
            stack.push(m_results.getRoot().getLoadObject());
            while (stack.isEmpty() == false)
            {
               ClockNWLoadObj driver = stack.pop();
               // Returns false at the first load whose selectable is in the shared selection; only
               // a full walk with no hit returns true.
               if (selection.isSelected(driver.getSelectable()))
               {
                  return false;
               }
               // Pushes all loads of the current driver, so the walk covers the whole network
               // reachable from the root.
               stack.addAll(getLoads(driver));
            }
         }
         return true;
      }

   /**
    * Returns true if the tree path is an unconstrained pin, and it's root driver is a terminal or pin. In such cases,
    * the command Create Clock becomes enabled and shows on popup.
    * 
    * @param path TreePath to be examined
    * @return boolean
    */
   private boolean canCreateClock(TreePath path)
   {
      // Requires at least three path components, with component 1 (the top-level row under the
      // hidden root) printing as "Unconstrained". The start object of the network at component 2
      // must be a Terminal or an InstTerm. For example, [root, Unconstrained, clkA, …] where clkA
      // starts at a port qualifies.
      return (path != null) && (path.getPathCount() >= 3) &&
            path.getPathComponent(1).toString().equals("Unconstrained") &&
            ((getTopLevelSelectable(path) instanceof Terminal) || (getTopLevelSelectable(path) instanceof InstTerm));
   }
   }


   /**
    * Returns the top level selectable in a tree path, if the top level leaf is not a terminal or pin, then this will
    * return null.
    * 
    * @param path TreePath
    * @return Selectable
    */
   private Selectable getTopLevelSelectable(TreePath path)
   {
      // Component 0 is the hidden root and component 1 the bucket, so a path shorter than three
      // has no network node.
      if (path.getPathCount() < 3)
      {
         return null;
      }
      Object obj = path.getPathComponent(2);
      if (!(obj instanceof ClockNetNode))
      {
         return null;
      }
      // Only a ClockNetNode with a load object of type ClockNetwork can name a start object.
      Object load = ((ClockNetNode)obj).getLoadObject();
      if (load == null)
      {
         return null;
      }

      ClockNWLoadObj clockLoadObj = (ClockNWLoadObj)load;
      if (clockLoadObj.getType() != ClockNWLoadObj.Type.ClockNetwork)
      {
         return null;
      }
      ClockNetwork network = ((ClockNWLoadObj)load).getClockNetwork();
      if (network == null)
      {
         return null;
      }
      // Start terminals take priority: the first terminal is returned even when the network also
      // has start pins.
      TerminalVector termVector = network.getStartTerminals();
      if (termVector != null)
      {
         TerminalIter termIter = termVector.createIter();
         if (termIter.hasNext())
         {
            return termIter.next();
         }
      }
      // Reached only when there are no start terminals; the first start pin is returned, and null
      // if there is neither.
      InstTermVector instTermVector = network.getStartPins();
      if (instTermVector != null)
      {
         InstTermIter pinIter = instTermVector.createIter();
         if (pinIter.hasNext())
         {
            return pinIter.next();
         }
      }
      return null;
   }

   /**
    * SelectionModel for the clock network tree, backed by the
    * SelectionMgr of the Floorplan.
    */
   private class SelectionModel implements TreeSelectionModel
   {
      /** Selection Mgr is the holder of the selections. */
      private SelectionMgr m_selection;

      /** The last path selected. */
      private TreePath m_leadPath = null;

      /**
       * Constructor.
       */
      public SelectionModel()
      {
         // Holds the tab's SelectionMgr for the model's lifetime; all selection state lives there.
         m_selection = getFloorplanTab().getSelection();
      }

      /**
       * Empty implementation; the selection mode cannot be changed.
       *
       * @param mode
       *            ignored.
       */
      public void setSelectionMode(int mode)
      {
      }

      /**
       * @return 0, the selection mode is not used by this model.
       */
      public int getSelectionMode()
      {
         // The mode is fixed and unused, so 0 is reported whatever setSelectionMode received.
         return 0;
      }

      /**
       * Replaces the selection with the given path.
       *
       * @param path
       *            New path to set.
       */
      public void setSelectionPath(TreePath path)
      {
         // Wraps one path into an array; a null path becomes a null array, which only clears the
         // selection.
         TreePath[] newPaths = (path == null ? null : new TreePath[1]);

         if (newPaths != null)
         {
            newPaths[0] = path;
         }

         setSelectionPaths(newPaths);
      }

      /**
       * Clears the current selection and selects the given paths.
       *
       * @param pPaths
       *            New paths to set.
       */
      public void setSelectionPaths(TreePath[] pPaths)
      {
         // Clear the current selection.
         if (!m_selection.getAllSelectedObjects().isEmpty())
         {
            // The shared selection is cleared first with the tree as source, so replacing is
            // clear-then-add rather than a merge.
            m_selection.removeAll(m_tree);
         }

         // A null array stops after the clear: the lead path is unchanged and no
         // TreeSelectionEvent is fired.
         if (pPaths == null)
         {
            return;
         }

         TreePath oldLeadSelection = m_leadPath;
         // The array must hold at least one path; its last entry becomes the new lead path.
         m_leadPath = pPaths[pPaths.length - 1];

         // A HashSet drops paths that resolve to the same selectable, for instance two nodes of
         // one signal.
         Set<Selectable> newSelections = new HashSet<Selectable>();

         for (TreePath path : pPaths)
         {
            Selectable s = m_tree.getSelectable(path);

            // Objects already selected are not added again.
            if (!m_selection.getAllSelectedObjects().contains(s))
            {
               newSelections.add(s);
            }
         }

         // One bulk add with the tree as source, so handleEvent skips scrolling the tree for this
         // change.
         m_selection.addAll(newSelections.iterator(), m_tree);

         // Listeners are told about the change of lead only; the event carries no paths.
         notifyPathChange(oldLeadSelection);
      }

      /**
       * Maps path to addPaths method.
       *
       * @param path
       *            The path to add.
       */
      public void addSelectionPath(TreePath path)
      {
         // Wraps one path; null is passed on as a null array, which addSelectionPaths ignores.
         TreePath[] newPaths = (path == null ? null : new TreePath[1]);

         if (newPaths != null)
         {
            newPaths[0] = path;
         }

         addSelectionPaths(newPaths);
      }

      /**
       * Stores old selection. Adds new paths to map's selection and notifies change.
       *
       * @param paths
       *            The paths to add.
       */
      public void addSelectionPaths(TreePath[] paths)
      {
         // Unlike setSelectionPaths, nothing is cleared: the new objects are added to what is
         // already selected.
         if (paths == null)
         {
            return;
         }

         TreePath oldLeadSelection = m_leadPath;
         // The last path becomes the lead, as in setSelectionPaths.
         m_leadPath = paths[paths.length - 1];

         Set<Selectable> newSelections = new HashSet<Selectable>();

         for (TreePath path : paths)
         {
            Selectable s = m_tree.getSelectable(path);

            if (!m_selection.getAllSelectedObjects().contains(s))
            {
               newSelections.add(s);
            }
         }

         // Bulk add with the tree as source, the same as a replacing selection.
         m_selection.addAll(newSelections.iterator(), m_tree);

         notifyPathChange(oldLeadSelection);
      }

      /**
       * Remove a path from the selection.
       *
       * @param path
       *            The path to remove.
       */
      public void removeSelectionPath(TreePath path)
      {
         // Wraps one path; null becomes a null array, which removeSelectionPaths ignores.
         TreePath[] newPaths = (path == null ? null : new TreePath[1]);

         if (newPaths != null)
         {
            newPaths[0] = path;
         }

         removeSelectionPaths(newPaths);
      }

      /**
       * Remove paths from the selection.
       *
       * @param paths
       *            The paths for removing.
       */
      public void removeSelectionPaths(TreePath[] paths)
      {
         if (paths == null)
         {
            return;
         }

         TreePath oldLeadSelection = m_leadPath;
         // The lead moves to the last path being removed, not to a path that stays selected.
         m_leadPath = paths[paths.length - 1];

         Set<Selectable> oldSelections = new HashSet<Selectable>();

         for (TreePath path : paths)
         {
            Selectable s = m_tree.getSelectable(path);

            // Only objects that are currently selected are collected for removal.
            if (m_selection.getAllSelectedObjects().contains(s))
            {
               oldSelections.add(s);
            }
         }

         // Bulk removal with the tree as source.
         m_selection.removeAll(oldSelections.iterator(), m_tree);

         notifyPathChange(oldLeadSelection);
      }

      /**
       * @return null because this is not supported by this model.
       */
      public TreePath getSelectionPath()
      {
         // JTree queries return no paths from here; rows are drawn as selected through
         // ClockNetworkTree.isRowSelected instead.
         return null;
      }

      /**
       * @return empty array because this is not supported by this model.
       */
      public TreePath[] getSelectionPaths()
      {
         // Always an empty array; the selected objects must be read from SelectionMgr.
         return new TreePath[0];
      }

      /**
       * @return 0 because this is not supported by this model.
       */
      public int getSelectionCount()
      {
         // Always 0; the count lives in SelectionMgr.
         return 0;
      }

      /**
       * Checks whether a selectable is selected or not.
       *
       * @param path
       *            The path to check.
       * @return true if it's selected, value from SelectionMgr.
       */
      public boolean isPathSelected(TreePath path)
      {
         Selectable s = m_tree.getSelectable(path);

         // Answers from SelectionMgr after the path is mapped to its selectable, terminals
         // becoming signals.
         return m_selection.isSelected(s);
      }

      /**
       * @return false because this is not supported by this model.
       */
      public boolean isSelectionEmpty()
      {
         // Always reports a non-empty selection.
         return false;
      }

      /**
       * Clears the selection in the SelectionMgr.
       */
      public void clearSelection()
      {
         // Clears the whole shared selection with this model as the source, not the tree.
         m_selection.clearSelections(this);
      }

      /* (non-Javadoc)
       * @see javax.swing.tree.TreeSelectionModel#setRowMapper(javax.swing.tree.RowMapper)
       */
      public void setRowMapper(RowMapper newMapper)
      {
      }

      /* (non-Javadoc)
       * @see javax.swing.tree.TreeSelectionModel#getRowMapper()
       */
      public RowMapper getRowMapper()
      {
         // Rows are not mapped, so row-based queries below return fixed values.
         return null;
      }

      /* (non-Javadoc)
       * @see javax.swing.tree.TreeSelectionModel#getSelectionRows()
       */
      public int[] getSelectionRows()
      {
         // Always empty; row-based selection is not tracked.
         return new int[0];
      }

      /* (non-Javadoc)
       * @see javax.swing.tree.TreeSelectionModel#getMinSelectionRow()
       */
      public int getMinSelectionRow()
      {
         return 0;
      }

      /* (non-Javadoc)
       * @see javax.swing.tree.TreeSelectionModel#getMaxSelectionRow()
       */
      public int getMaxSelectionRow()
      {
         return 0;
      }

      /* (non-Javadoc)
       * @see javax.swing.tree.TreeSelectionModel#isRowSelected(int)
       */
      public boolean isRowSelected(int row)
      {
         // Always false here; the tree's own isRowSelected override answers from SelectionMgr.
         return false;
      }

      /* (non-Javadoc)
       * @see javax.swing.tree.TreeSelectionModel#resetRowSelection()
       */
      public void resetRowSelection()
      {
      }

      /**
       * @return 0 this is not used in clock tree.
       */
      public int getLeadSelectionRow()
      {
         // Always 0; only the lead path is tracked.
         return 0;
      }

      /**
       * @return the last selected path.
       */
      public TreePath getLeadSelectionPath()
      {
         // The last path of the most recent set, add or remove call, or null before any.
         return m_leadPath;
      }

      /* (non-Javadoc)
       * @see
       * java.beans.PropertyChangeSupport#addPropertyChangeListener(java.beans.PropertyChangeListener)
       */
      public void addPropertyChangeListener(PropertyChangeListener listener)
      {
      }

      /* (non-Javadoc)
       * @see
       * java.beans.PropertyChangeSupport#removePropertyChangeListener(java.beans.PropertyChangeListener)
       */
      public void removePropertyChangeListener(PropertyChangeListener listener)
      {
      }

      /**
       * Adds a new tree selection listener.
       *
       * @param x
       *            The TreeSelectionListener.
       */
      public void addTreeSelectionListener(TreeSelectionListener x)
      {
         // SelectionModel declares no listener list, so these listeners go into the enclosing
         // view's JComponent listenerList.
         listenerList.add(TreeSelectionListener.class, x);
      }

      /* (non-Javadoc)
       * @see
       * javax.swing.tree.TreeSelectionModel#removeTreeSelectionListener(javax.swing.event.TreeSelectionListener)
       */
      public void removeTreeSelectionListener(TreeSelectionListener x)
      {
         listenerList.remove(TreeSelectionListener.class, x);
      }

      /**
       * Notifies the selection change with an empty TreeSelectionEvent.
       *
       * @param oldLeadSelection
       *            The last selection that was set.
       */
      protected void notifyPathChange(TreePath oldLeadSelection)
      {
         // Empty path and flag arrays: the event only reports the old and new lead paths.
         TreePath[] paths = new TreePath[0];
         boolean[] areNew = new boolean[0];
         TreeSelectionEvent event;

         event =
               new TreeSelectionEvent(this, paths, areNew, oldLeadSelection, m_leadPath);

         // Fires synchronously to every registered TreeSelectionListener.
         fireValueChanged(event);
      }

      /**
       * Notifies each TreeSelectionListener registered.
       *
       * @param e
       *            The event.
       */
      protected void fireValueChanged(TreeSelectionEvent e)
      {
         Object[] listeners = listenerList.getListenerList();

         // The listener list is a flat array of class and listener pairs, so the loop steps by two
         // from the end and calls the most recently added listener first.
         for (int i = listeners.length - 2; i >= 0; i -= 2)
         {
            if (listeners[i] == TreeSelectionListener.class)
            {
               ((TreeSelectionListener)listeners[i + 1]).valueChanged(e);
            }
         }
      }
   }


   /**
    * Cell Renderer for JTree.
    */
   private static class CellRenderer extends StyledTreeCellRenderer
   {
      /**
       * The ProjectTab tab.
       */
      @SuppressWarnings("InstanceVariableMayNotBeInitialized")
      private transient ProjectTab m_fpTab;

      /**
       * Constructor.
       *
       * @param fpTab ProjectTab
       */
      public CellRenderer(FloorplanTab fpTab)
      {
         // Stored only as a ProjectTab, for icons and netlist lookups.
         m_fpTab = fpTab;
      }


      /*
       * (non-Javadoc)
       *
       * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree,
       * java.lang.Object,
       * boolean, boolean, boolean, int, boolean)
       */
      public Component getTreeCellRendererComponent(final JTree tree, final Object value, boolean sel,
            boolean expanded, boolean leaf, int row,
            boolean hasFocus)
      {
         // The superclass sets default text, icon and selection colours first; they stay in place
         // when the node's object is null.
         super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

         // Every value in this tree is expected to be a ClockNetNode; the cast below relies on it.
         assert value instanceof ClockNetNode;

         ClockNetNode node = (ClockNetNode)value;
         // Terminals are rendered as their signal, matching what selection and tooltips use.
         Selectable obj = terminal2signal(m_fpTab.getFloorplan(), node.getObject());

         if (obj != null)
         {
            String str = node.toString();

            HIcon icon;

            // Folders show a load count in parentheses and an open or closed folder icon.
            if (obj instanceof HFolder)
            {
               int loadCount = 0;
               // For the Unconstrained bucket the count is the sum of end loads of its clock
               // networks; e.g., two networks with 3 and 4 end loads give "Unconstrained (7
               // loads)".
               if (node.getLoadObject().getBucketName().contains("Unconstrained"))
               {
                  // Children are read from the unwrapped ClockNetworkModel, so networks hidden by
                  // a wrapping model still count.
                  final ClockNetworkModel m = (ClockNetworkModel)TreeModelWrapperUtils.getActualTreeModel(tree.getModel());

                  for (int i = 0; i < m.getChildCount(node); i++)
                  {
                     final ClockNetNode child = (ClockNetNode)m.getChild(node, i);
                     final Selectable cn = child.getObject();

                     if (cn instanceof ClockNetwork)
                     {
                        loadCount += ((ClockNetwork)cn).getEndLoadCount();
                     }
                  }

               }
               else
               {
                  // Any other folder counts its children as displayed, so active filters lower the
                  // number.
                  loadCount = tree.getModel().getChildCount(node);
               }

               if (loadCount > 0)
               {
                  // One load reads "(1 load)", several read e.g. "(5 loads)", and zero adds
                  // nothing.
                  str += " (" + loadCount + (loadCount == 1 ? " load)" : " loads)");
               }

               icon = expanded ? HIcon.OPENED_FOLDER : HIcon.CLOSED_FOLDER;
            }
            else
            {
               // Non-folder objects take the icon the tab assigns to their type.
               icon = m_fpTab.getHIconForObject(obj);
               if (obj instanceof Instance &&
                     Strings.isValid(((Instance)obj).getCellName()))
               {
                  // Instances with a valid cell name get it appended, e.g. "u1" becomes "u1
                  // (cellA)".
                  str += " (" + ((Instance)obj).getCellName() + ")";
               }
               else if (obj instanceof AHElement)
               {
                  // Other hierarchical elements get their full hierarchical name appended in
                  // parentheses.
                  str += " (" +
                        m_fpTab.getNetlist().getHierName((AHElement)obj) + ")";
               }
            }

            // append the clock root if this is the root driver of a Clock Network
            if (node.getLoadObject().isClockRoot())
            {
               // The clock root text follows the other parts when this node is the root driver of
               // a network.
               str += (" " + node.getLoadObject().getClockRoot());
            }
            setText(str);

            // The small variant of the chosen icon is used for rows.
            setIcon(icon.getSmallIcon());

            // Old style ranges are cleared before the text in parentheses is greyed again for this
            // row.
            clearStyleRanges();
            SwingUtils.setTextInParensGray(this);
         }


         if (HSystem.isDebugClockNetworkReport())
         {
            // Debug text tells whether the node reaches clock endpoints, non-clock endpoints,
            // both, or neither.
            boolean toClock = node.getLoadObject().reachesClockEndPoint();
            boolean toNonClock = node.getLoadObject().reachesNonClockEndPoint();

            String tt = toClock ?
                  (toNonClock ? "clock & non-clock" : "clock") :
                  (toNonClock ? "non-clock" : "NO ENDPOINT??????????");
            setText(getText() + "         [" + tt + "]");
         }

         // The renderer is reused for every row; each call resets its text and icon.
         return this;
      }

      /* (non-Javadoc)
       * @see com.jidesoft.tree.StyledTreeCellRenderer#customizeStyledLabel(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
       */
      protected void customizeStyledLabel(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus)
      {
         super.customizeStyledLabel(tree, value, selected, expanded, leaf, row, hasFocus);
         // Repeats the grey styling whenever the styled label is customized, so parenthesized text
         // stays grey on every path into the renderer.
         SwingUtils.setTextInParensGray(this);
      }
   }

   /**
    * Creates the toolbar buttons for this view.
    *
    * @return the HToolBar.
    */
   private HToolBar createToolbar()
   {
      // collect the filters
      ClockNetworkModel model = m_tree.getInnerModel();

      // createToolbar runs after the tree exists, so the inner model is available.
      assert model != null;

      ClockNetworkModel.FilterTypes type = ClockNetworkModel.FilterTypes.Port;

      // Each FilterEnabler starts checked when its type is not filtered in the model; the same
      // pattern covers all seven filter types below.
      Action showPorts = new FilterEnabler(type, model.shouldFilterType(type));

      type = ClockNetworkModel.FilterTypes.Net;
      Action showNets = new FilterEnabler(type, model.shouldFilterType(type));

      type = ClockNetworkModel.FilterTypes.Instance;
      Action showInstances = new FilterEnabler(type, model.shouldFilterType(type));

      type = ClockNetworkModel.FilterTypes.InputPin;
      Action showInputPins = new FilterEnabler(type, model.shouldFilterType(type));

      type = ClockNetworkModel.FilterTypes.OutputPin;
      Action showOutputPins = new FilterEnabler(type, model.shouldFilterType(type));

      type = ClockNetworkModel.FilterTypes.ClockEndpoints;
      Action showClockEndpoints = new FilterEnabler(type, model.shouldFilterType(type));

      type = ClockNetworkModel.FilterTypes.NonClockEndpoints;
      Action showNonClockEndpoints = new FilterEnabler(type, model.shouldFilterType(type));

      // Create the toolbar for ClockNetworkView.
      m_toolBar = new HToolBar(PAViews.CLOCK_NETWORKS, getFloorplanTab());

      // Built vertically here; init turns it horizontal before adding it.
      m_toolBar.setOrientation(SwingConstants.VERTICAL);

      // Collapse all.
      m_toolBar.createCollapseAllButtonWithCustomAction(new FastCollapser(), this, SUFFIX);

      // Expand selected or visible sub-trees, up to MAX_NODE_EXPANSION nodes.
      m_toolBar.createButton(new Expander(), PAResourceAtoD.ClockNetworksReportView_EXPAND_SELECTED_OR_VISIBLE_SUB_TREES);

      // Schematic button
      m_toolBar.createCommandButton(PACommandNames.SCHEMATIC, getScroller(), SUFFIX);

      // Separates navigation buttons from the rerun button.
      m_toolBar.addSeparator();

      // Sets a shared static caption setting before the rerun button is created.
      HResourceUtils.ms_tipUseCaption = "Rerun report";
      // The "refresh" command string is what actionPerformed and updateToolbar match on.
      m_toolBar.createShortcutButton("refresh", "Rerun",
            PAResourceAtoD.ClockNetworksReportView_RERUN, this, this, SUFFIX);

      // Set up the filter checkboxes
      final List<HCheckBox> filterList = new ArrayList<HCheckBox>();
      String tip = "show ports";
      // Each check box is driven by its FilterEnabler, so checking or unchecking one changes the
      // model filters directly.
      filterList.add(new HCheckBox(showPorts, PAResourceAtoD.ClockNetworksReportView_SHOW_PORTS));
      tip = "show nets";
      filterList.add(new HCheckBox(showNets, PAResourceAtoD.ClockNetworksReportView_SHOW_NETS));
      tip = "show instances";
      filterList.add(new HCheckBox(showInstances, PAResourceAtoD.ClockNetworksReportView_SHOW_INSTANCES));
      tip = "show input pins";
      filterList.add(new HCheckBox(showInputPins, PAResourceAtoD.ClockNetworksReportView_SHOW_INPUT_PINS));
      tip = "show output pins";
      filterList.add(new HCheckBox(showOutputPins, PAResourceAtoD.ClockNetworksReportView_SHOW_OUTPUT_PINS));
      tip = "show clock end points";
      filterList.add(new HCheckBox(showClockEndpoints, PAResourceAtoD.ClockNetworksReportView_SHOW_CLOCK_END_POINTS));
      tip = "show non-clock end points";
      filterList.add(new HCheckBox(showNonClockEndpoints, PAResourceAtoD.ClockNetworksReportView_SHOW_NON_CLOCK_END_POINTS));
      // add the label icons after creating the checkboxes
      for (HCheckBox checkBox : filterList)
      {
         // Each box's action is a FilterEnabler, whose filter type supplies the label icon.
         FilterEnabler action = (FilterEnabler)checkBox.getAction();
         checkBox.showLabelIcon(action.m_type.getHIcon());
      }

      // Set up the select-all checkbox
      final Action selectAllAction = new AbstractAction()
      {
         public void actionPerformed(ActionEvent e)
         {
            // Reads the state Check All was just toggled to from its action's SELECTED_KEY, which
            // Swing keeps in step with the check box.
            boolean select = Boolean.TRUE.equals(getValue(Action.SELECTED_KEY));
            for (HCheckBox checkBox : filterList)
            {
               if (checkBox.isSelected() != select)
               {
                  // doClick fires the box's FilterEnabler, so each changed box triggers its own
                  // model reload; with 5 of 7 boxes checked, checking Check All clicks the 2
                  // unchecked ones.
                  checkBox.doClick();
               }
            }
         }
      };

      ItemListener filterListener = new ItemListener()
      {

         @Override
         public void itemStateChanged(ItemEvent e)
         {
            for (HCheckBox filter : filterList)
            {
               // Check All is unchecked as soon as any filter box is unchecked.
               if (!filter.isSelected())
               {
                  selectAllAction.putValue(Action.SELECTED_KEY, false);
                  return;
               }
            }
            assert !filterList.isEmpty();
            // Reached only when every filter box is checked.
            selectAllAction.putValue(Action.SELECTED_KEY, true);
         }
      };
      // Called once by hand so Check All starts matching the initial filter state; the null event
      // is never read.
      filterListener.itemStateChanged(null);

      tip = "Check All";
      selectAllAction.putValue(Action.NAME, tip);
      // The resource key ties the Check All action to its resource entry; the long description
      // comes from the same entry.
      selectAllAction.putValue("HResourceKey", PAResourceAtoD.ClockNetworksReportView_CHECK_ALL);
      selectAllAction.putValue(Action.LONG_DESCRIPTION, PAResourceAtoD.ClockNetworksReportView_CHECK_ALL.getDescription());

      for (HCheckBox checkBox : filterList)
      {
         // Listeners are attached after the initial sync, so later toggles, including those made
         // by Check All, keep it up to date.
         checkBox.addItemListener(filterListener);
      }

      HCheckBox selectAllCB = new HCheckBox(selectAllAction, PAResourceAtoD.ClockNetworksReportView_CHECK_ALL);
      ArrayList<HCheckBox> checkBoxList = new ArrayList<HCheckBox>(filterList);
      // Check All is placed first in the popup list, above the seven filter boxes.
      checkBoxList.add(0, selectAllCB);

      // Add a button with the popup
      m_toolBar.createSettingsToggleButtonWithPopup(checkBoxList);

      // The toolbar is also kept in m_toolBar, which updateToolbar reads later.
      return m_toolBar;
   }


   /**
    * Handles all the button commands.
    *
    * @param e
    *            the ActionEvent.
    */
   public void actionPerformed(ActionEvent e)
   {
      // Only the rerun button's "refresh" command is handled here.
      final String cmd = e.getActionCommand();

      switch (cmd)
      {
      case "refresh":
         // Rerunning is delegated to the owning ClockNetworksTab.
         m_reportTab.rerunReport();
         break;
      default:
         // Any other command is ignored.
         break;
      }
   }

   /* (non-Javadoc)
    * @see ui.views.HInternalFrame#updateToolbar()
    */
   public void updateToolbar()
   {
      AbstractButton button;

      button = m_toolBar.getButton(PACommandNames.SCHEMATIC.getKey());
      // The schematic button is enabled unconditionally whenever the toolbar updates.
      button.setEnabled(true);

      button = m_toolBar.getButton("refresh");
      if (button != null)
      {
         // Rerun is unavailable while a long task is running and comes back on the next toolbar
         // update.
         button.setEnabled(!HSystem.isLongTaskRunning());
      }

      super.updateToolbar();
   }


   /**
    * Returns the scroller of the tree that hosts this view.
    *
    * @return the HScrollPane
    */
   private HScrollPane getScroller()
   {
      // Finds the HScrollPane that contains the tree; null once the tree has been taken out of its
      // viewport.
      return (HScrollPane)SwingUtilities.getAncestorOfClass(HScrollPane.class, m_tree);
   }


   /**
    * Toggles the visibility of a kind of pin.
    */
   private class FilterEnabler extends AbstractAction
   {
      /**
       * The type of pin to toggle
       */
      private ClockNetworkModel.FilterTypes m_type;

      /**
       * Creates the action with the default state.
       *
       * @param type ClockNetworkModel.FilterTypes
       * @param filtered
       *           true if the object will be filtered
       */
      FilterEnabler(ClockNetworkModel.FilterTypes type, boolean filtered)
      {
         // The filter type this action adds to or removes from the model.
         m_type = type;

         putValue(Action.SMALL_ICON, type.getIcon());
         // The check box state is the inverse of filtering: checked means the type is shown.
         putValue(Action.SELECTED_KEY, !filtered);
         putValue(Action.NAME, type.getName());
         putValue(Action.SHORT_DESCRIPTION, "Filter " + m_type.getName());
         String tip = "Toggle visibility";
         putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceAtoD.ClockNetworksReportView_TOGGLE_VISIBILITY));
      }

      /*
       * (non-Javadoc)
       *
       * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
       */
      public void actionPerformed(ActionEvent e)
      {
         if (e.getSource() instanceof AbstractButton)
         {
            // The button's new state decides the change: an unchecked box adds the filter, a
            // checked one removes it; events from sources other than buttons are ignored.
            boolean filter = !((AbstractButton)e.getSource()).isSelected();
            ClockNetworkModel model = m_tree.getInnerModel();
            assert model != null;

            if (filter)
            {
               model.addFilter(m_type);
            }
            else
            {
               model.removeFilter(m_type);
            }

            // Expanded paths must be captured before reload, so the same paths can be re-expanded
            // after the model rebuilds.
            Enumeration<TreePath> expandedState = m_tree.getExpandedPaths();
            model.reload();
            m_tree.tryToExpand(expandedState);
         }
      }
   }


   /**
    * Action to expand the selected sub-trees, or the visible rows if nothing is selected,
    * up to MAX_NODE_EXPANSION nodes.
    */
   private class Expander extends AbstractAction
   {
      String tip = "Expand Selected or Visible Sub-trees";

      Expander()
      {
         // The action command string is "Expander".
         putValue("ActionCommandKey", (Object) "Expander");

         putValue(Action.SMALL_ICON, (Object) HIcon.EXPAND.getIcon());
         putValue(Action.SHORT_DESCRIPTION, "Expand Selected or Visible Sub-trees (up to 2000 nodes)");
         String tip = "Expand Selected or Visible Sub-trees";
         putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceAtoD.ClockNetworksReportView_EXPAND_SELECTED_OR_VISIBLE_SUB_TREES) + " (up to 2000 nodes)");
      }

      /*
       * (non-Javadoc)
       *
       * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
       */
      public void actionPerformed(ActionEvent e)
      {
         // Start time for the log line at the end.
         final long startTime = HTimeUtils.now();
         int count = 0;
         final ClockNetworkModel clockModel = m_tree.getInnerModel();
         // Uses the whole shared selection, not just the object types this tree shows.
         final Collection<Selectable> selectables = getFloorplanTab().getSelection().getAllSelectedObjects();

         // When any selected object has a path in the tree, only those subtrees are expanded;
         // otherwise visible rows are.
         Collection<TreePath> selectedPaths = clockModel.getPathsToObjects(selectables, false);

         if (!selectedPaths.isEmpty())
         {
            for (TreePath path: selectedPaths)
            {
               // Each selected subtree is walked in preorder, so parents are expanded before their
               // descendants.
               Enumeration<TreePath> preorder = clockModel.getPreorderTraversal(path);

               // The count is shared across all selected subtrees, so later subtrees can get fewer
               // expansions or none.
               while (preorder.hasMoreElements() && (count <= MAX_NODE_EXPANSION))
               {
                  TreePath p = preorder.nextElement();
                  // Only collapsed nodes that are not leaves are expanded and counted.
                  if ((m_tree.isExpanded(p) == false) && (!m_tree.getModel().isLeaf(p.getLastPathComponent())))
                  {
                     ++count;
                     m_tree.expandPath(p);
                  }
               }
            }
         }
         else
         {
            // Without a selection, rows are visited from the top, and rows revealed by an
            // expansion are visited next; e.g., expanding row 0 with two children makes those
            // children rows 1 and 2.
            for (int row = 0; row < MAX_NODE_EXPANSION; row++)
            {
               if (m_tree.getRowCount() > row)
               {
                  if (m_tree.isExpanded((int)row) == false)
                  {
                     ++count;
                     m_tree.expandRow((int)row);
                  }
               }
               else
               {
                  // Setting row to the limit ends the loop once it passes the last row.
                  row = MAX_NODE_EXPANSION;
               }
            }
         }
         // Logs how many nodes were expanded and the time taken.
         HSystem.yak("Expanded " + count + " nodes in: " + (HTimeUtils.now() - startTime) + "ms");
      }
   }


   // Collapses the whole tree by resetting its model, instead of collapsing paths one at a time.
   private class FastCollapser extends AbstractAction
   {
      /* (non-Javadoc)
       * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
       */
      public void actionPerformed(ActionEvent e)
      {
         final TreeSelectionModel selectionModel = m_tree.getSelectionModel(); // get the selection model from the tree
         final TreeModel model = m_tree.getModel(); // get the model from the tree

         // The selection model is detached first because JTree.setModel clears the selection,
         // which would otherwise empty the shared Floorplan selection.
         m_tree.setSelectionModel(null);

         // set the model to null
         m_tree.setModel(null);

         // reset the model with the model we got
         m_tree.setModel(model);

         // set the selection model to the selection model we got
         m_tree.setSelectionModel(selectionModel);
      }
   }

   // Opens a schematic of the pin-to-pin path from the clicked load back toward the source.
   private class TraceToSource extends AbstractAction
   {
      private ClockNWLoadObj m_obj;
      private TraceToSource(ClockNWLoadObj obj)
      {
         // The load under the right-click; null when the clicked node had none.
         m_obj = obj;

         final String tip = "Trace to Source";
         putValue(Action.NAME, "Trace to Source");
         putValue(Action.SHORT_DESCRIPTION, "Trace to Source");
         putValue("resource_key", HResourceUtils.getDescription(PAResourceAtoD.ClockNetworksReportView_TRACE_TO_SOURCE));
         // The enabled state is fixed at construction from the same walk actionPerformed uses.
         setEnabled(canPerformAction());
      }

      /* (non-Javadoc)
       * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
       */
      public void actionPerformed(ActionEvent e)
      {
         // Walks up the parents from the clicked load, pairing each terminal or pin with the next
         // one downstream. E.g., pinC, net, pinB, pinA gives (pinB,pinC), then (pinA,pinB) in
         // front. Nodes that are neither are skipped.
         if (m_obj != null)
         {
            final List<Pair<AHElement, AHElement>> pinPath = new ArrayList<Pair<AHElement, AHElement>>();
            ClockNWLoadObj from = m_obj;
            ClockNWLoadObj to = null;
            while (from != null)
            {
               AHElement first = getAHElement(from);
               AHElement second = getAHElement(to);
               if (second == null)
               {
                  to = from;
               }
               else if (first != null)
               {
                  // Inserting at the front orders pairs from the source end toward the clicked
                  // load.
                  pinPath.add(0, new Pair<AHElement, AHElement>(first, second));
                  to = from;
               }
               // Continues until a load with no parent is reached.
               from = from.getParent();
            }
            showSchematic(pinPath);
         }
      }

      /**
       * Stops at the first pair found, so the cost is at most one walk to the root.
       */
      private boolean canPerformAction()  // Return true if at least one pair fed into SchematicView will be generated
      {
         if (m_obj != null)
         {
            ClockNWLoadObj from = m_obj;
            ClockNWLoadObj to = null;
            while (from != null)
            {
               AHElement first = getAHElement(from);
               AHElement second = getAHElement(to);
               if (second == null)
               {
                  to = from;
               }
               else if (first != null)
               {
                  return true;
               }
               from = from.getParent();
            }
         }
         return false;
      }

      private void showSchematic(List<Pair<AHElement, AHElement>> pinPath)
      {
         // An empty path list opens nothing.
         if (!pinPath.isEmpty())
         {
            Selectable s = new SchematicView.PinPath(pinPath);
            Collection<Selectable> pairs = Collections.singleton(s);
            Netlist netlist = getFloorplanTab().getNetlist();
            // The schematic view is opened on the tab's netlist.
            final SchematicView view = getFloorplanTab().openSchematicView(netlist);
            // The view is added to the workspace only from the callback passed to showCone.
            view.showCone(pairs, new Runnable()
            {
               public void run()
               {
                  getFloorplanTab().getWorkspace().addSchematicView(view);
               }
            });
         }
      }

      /**
       * Only terminals and pins count as path elements; null loads and any other object give null.
       */
      private AHElement getAHElement(ClockNWLoadObj o)
      {
         Selectable s = o != null ? o.getSelectable() : null;
         return !((s instanceof Terminal) || (s instanceof InstTerm))
               ? null : (AHElement)s;
      }
   }


   // Creates a clock on the start terminal or pin of an unconstrained network, using the path
   // captured when the popup was built.
   private class CreateClock extends AbstractAction
   {
      private TreePath m_path;
      private CreateClock(TreePath path)
      {
         m_path = path;
         putValue(Action.NAME, PACommandNames.XDC_CREATE_CLOCK.getCaption());
         putValue(Action.SHORT_DESCRIPTION, PACommandNames.XDC_CREATE_CLOCK.getCaption());
         putValue(Action.LONG_DESCRIPTION, PACommandNames.XDC_CREATE_CLOCK.getDescription());
      }

      @SuppressWarnings("AssertWithSideEffects")
      public void actionPerformed(ActionEvent e)
      {
         // Uses the path captured when the menu was built, which canCreateClock had already
         // checked.
         Selectable s = getTopLevelSelectable(m_path);
         assert (s instanceof SdcObject);
         final Netlist netlist = m_fpTab.getFloorplan().getNetlist();
         // The clock name is the hierarchical name of the start object in the current netlist.
         final String clockName = ((SdcObject)s).getHierName(netlist);
         createClock(clockName, s);
      }

      /**
       * Queried on each check rather than stored, so the item is disabled while a long task is
       * running.
       */
      public boolean isEnabled()
      {
         return !HSystem.isLongTaskRunning();
      }

      private void createClock(final String clockName, final Selectable sel)
      {
         // Delegates to the registered command handler; if the handler found is not an
         // XdcCreateClockHandler, nothing happens.
         CommandHandler cmdHandler = m_baseTab.findCommand(PACommandNames.XDC_CREATE_CLOCK);

         if (cmdHandler instanceof XdcCreateClockHandler)
         {
            ((XdcCreateClockHandler)cmdHandler).createClockForPortOrPin(clockName, sel);
         }
      }
   }



   // Same as CreateClock, but goes through the generated-clock command handler.
   private class CreateGeneratedClock extends AbstractAction
   {
      private TreePath m_path;
      private CreateGeneratedClock(TreePath path)
      {
         m_path = path;
         putValue(Action.NAME, PACommandNames.XDC_CREATE_GENERATED_CLOCK.getCaption());
         putValue(Action.SHORT_DESCRIPTION, PACommandNames.XDC_CREATE_GENERATED_CLOCK.getCaption());
         putValue(Action.LONG_DESCRIPTION, PACommandNames.XDC_CREATE_GENERATED_CLOCK.getDescription());
      }

      @SuppressWarnings("AssertWithSideEffects")
      public void actionPerformed(ActionEvent e)
      {
         // The start object is found from the captured path, as in CreateClock.
         Selectable s = getTopLevelSelectable(m_path);
         assert (s instanceof SdcObject);
         final Netlist netlist = m_fpTab.getFloorplan().getNetlist();
         final String clockName = ((SdcObject)s).getHierName(netlist);
         createGeneratedClock(clockName, s);
      }

      public boolean isEnabled()
      {
         // Disabled while a long task is running, checked on each query.
         return !HSystem.isLongTaskRunning();
      }

      private void createGeneratedClock(final String clockName, final Selectable sel)
      {
         CommandHandler cmdHandler = m_baseTab.findCommand(
               PACommandNames.XDC_CREATE_GENERATED_CLOCK);

         // If the handler found is not an XdcCreateGeneratedClockHandler, nothing happens.
         if (cmdHandler instanceof XdcCreateGeneratedClockHandler)
         {
            ((XdcCreateGeneratedClockHandler)cmdHandler).createClockForPortOrPin(clockName, sel);
         }
      }
   }



   // Debug action that counts every node of the displayed tree model.
   private class NodeCounter extends AbstractAction
   {
      public NodeCounter()
      {
         putValue(Action.NAME, "node count");
      }

      /* (non-Javadoc)
       * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
       */
      public void actionPerformed(ActionEvent e)
      {
         int count = 0;
         Deque stack;
         stack = new ArrayDeque(100000000);
         // Depth-first from the root using an explicit stack, so deep networks do not need
         // recursion.
         stack.push(m_tree.getModel().getRoot());

         Object o;

         while (stack.isEmpty() == false)
         {
            // Each node popped counts once, the hidden root included.
            count++;
            o = stack.pop();

            // Children come from the displayed model, so filtered nodes are not counted.
            final int childCount = m_tree.getModel().getChildCount(o);

            for (int i = 0; i < childCount; i++)
            {
               stack.push(m_tree.getModel().getChild(o, i));
            }
         }

         // Writes the total to the application output.
         HSystem.out("ClockNetworksReportView tree node count: " + count);
      }
   }
}
