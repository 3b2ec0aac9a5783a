/*
 * Shows the debug probes of the current hardware target as a tree, with ILA probes grouped under
 * their ILA core and VIO probes under their VIO core, and multi-bit VIO probes expanded into their
 * probed nets. The inner ProbesTreeModel rebuilds the whole tree from the project's debug probe
 * manager in loadAll, while handleTclEvent reacts to hardware and probe events by clearing,
 * reloading, patching or repainting nodes. Selection is shared with the project tab's
 * SelectionMgr: the renderer draws selection from it, handleEvent queues matching nodes to expand
 * and scroll to when auto-scroll is on, and drag export and the context menu read it. Each tree
 * model event refreshes the empty-tree overlay, and cleanup detaches the listeners that
 * _installListeners registers.
 */
package ui.views.labtools;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.OverlayableUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.cmd.CommandsProcessor;
import ui.data.PASelectionMgr;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.chipscope.DebugProbe;
import ui.data.chipscope.DebugProbeCompareValue;
import ui.data.chipscope.DebugProbeIter;
import ui.data.chipscope.DebugProbeManager;
import ui.data.chipscope.DebugProbeSet;
import ui.data.chipscope.DebugProbeSetIter;
import ui.data.chipscope.DebugProbeVector;
import ui.data.common.HFolder;
import ui.data.common.Sorter;
import ui.data.labtools.HardwareIla;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareServer;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.vio.HardwareVio;
import ui.data.labtools.vio.VioDebugProbe;
import ui.data.util.DataTransferUtils;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.debug.ProbedNet;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HPopupMenu;
import ui.menu.LabtoolsMenu;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.utils.AbstractAutoScrollCBAction;
import ui.utils.Strings;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;
import ui.utils.tree.MixedTreeSelectionModel;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProgramDebugTab;
import ui.views.ProjectTab;
import ui.views.labtools.dashboard.HardwareDashboardView;

public class ProbesView
  extends HInternalFrame
  implements HEventListener, ActionListener, HTclEventListener,
             TreeModelListener, CommandsProcessor.CommandListener
{
   /**
    * Appended to the toolbar shortcut ids so this view's search, collapse and expand shortcuts are
    * kept apart from those of other views.
    */
   private static final String SHORTCUT_SUFFIX = "_probes_tree_view";
   private Project            m_project;
   private ProgramDebugTab    m_projTab;
   private JScrollPane        m_scrollPane;
   private AbstractSearchablePanel m_searchablePanel;
   private JPanel             m_centerPanel;
   /**
    * The same SelectionMgr as m_projTab.getSelection(); it is set in _init and read by drag
    * export, the popup menu and getSelectedModelObjects.
    */
   protected SelectionMgr     m_selection;
   private JideButton         m_autoScrollButton;
   /**
    * Nodes queued by type 1 selection events while auto-scroll is on; a later type 7 event makes
    * them visible, scrolls to the first one and clears the list.
    */
   private ArrayList<DefaultMutableTreeNode> m_selectExpandNodes;
   private HTree              m_tree;
   protected ProbesTreeModel  m_treeModel;
   /**
    * Read by the renderer: while true, a row's selected state comes from the JTree instead of the
    * shared SelectionMgr.
    */
   private boolean            m_dragging = false;
   protected HDefaultOverlayable m_overlay;
   private boolean            m_blockRedisplay = false;
   /**
    * True only while activateDashboard is inside activateView, so code that reacts to that
    * activation can check isActivatingDashboad.
    */
   private boolean            m_isActivatingDashboad = false;

   /**
    * In popup mode handleTclEvent ignores every event, and a double-click calls popupDoubleClick
    * instead of opening dashboards.
    */
   private boolean            m_isPopup = false;
   private HToggleButton      m_settingsButton;
   private HCheckBox          m_autoScrollCB;


   /**
    * The fields must be assigned before _init, because the tree model's constructor calls loadAll,
    * which reads m_projTab.
    */
   public ProbesView(ProgramDebugTab projectTab, boolean isPopup)
   {
      super(PAViews.PROBES, projectTab);
      m_projTab = projectTab;
      m_project = m_projTab.getProject();
      m_isPopup = isPopup;

      _init();
   }
   
   private void _init()
   {
      setLayout(new BorderLayout());

      // Creating the model already loads the probes; this view is not yet a model listener, so
      // that first reload does not reach updateOverlay before m_overlay exists.
      m_treeModel = new ProbesTreeModel();
      String tip = "Probes Tree";
      m_tree = new HTree(m_treeModel, PAResourceOtoP.ProbesView_PROBES_TREE) {
         @Override
         public void repaint(long tm, int x, int y, int width, int height)
         {
            // The overlay is repainted with every tree repaint so the empty-tree message stays
            // drawn on top of the tree.
            super.repaint(tm, x, y, width, height);
            OverlayableUtils.repaintOverlayable(this);
         }

         @Override
         protected void processMouseEvent(MouseEvent e)
         {
            // The Selectable under the pointer is the object whose hardware dashboards are looked
            // up on a double-click.
            Selectable sel = getSelectable(e);

            // Double-clicks are handled before the default processing, which still runs at the end
            // for every mouse event.
            if (SwingUtils.isDoubleClick(e)) {
               if (m_isPopup) {
                  popupDoubleClick();
               } else if (canOpenDashboards()) {
                  // With no dashboard nothing happens; with exactly one, the open-dashboard
                  // command runs if it can; with several, a chooser popup is shown over the tree.
                  Collection<HardwareDashboardView> views = m_projTab.getWorkspace().getHardwareDashboards(sel);

                  if (views.size() == 1)
                  {
                     CommandHandler commandHandler = m_projTab.findCommand(PACommandNames.OPEN_HARDWARE_DASHBOARD);
                     if (commandHandler.canRunCommand())
                     {
                        commandHandler.runCommand();
                     }
                  }
                  else if (views.size() > 1)
                  {
                     HardwareTreePanel.showDashboardPopup(m_projTab, views, m_tree);
                  }
               }
            }

            super.processMouseEvent(e);
         }

         @Override
         public void setupSelectionModel()
         {
            // A subclass returning true from isSingleSelection gets a model that replaces the
            // selection on each add; otherwise the inherited setup is used.
            if (isSingleSelection()) {
              setSelectionModel(new SingleTreeSelectionModel(this, m_projTab.getSelection()));
            } else {
              super.setupSelectionModel();
            }
         }

         @Override
         public boolean needToolTip(TreePath path)
         {
            // Custom-named probes get a tooltip even when the row text fits, because the row shows
            // the custom name while getTipText returns the long name.
            boolean b = super.needToolTip(path);
            if (b) return b;

            return isDisplayCustomName(path);
         }

         @Override
         protected String getTipText(MouseEvent event)
         {
           // The tip is looked up in order: the probe's long name, then the renderer label's
           // tooltip or text, then the user object's toString.
           String tip = null;
           int row = getRowForLocation(event.getX(), event.getY());

           // A negative row means the pointer is not over any row.
           if (row < 0) {
             return null;
           }

           TreePath path = getPathForRow(row);

           if (path == null) {
             return null;
           }

           if (!needToolTip(path)) {
             return null;
           }

           if (path.getLastPathComponent() instanceof DefaultMutableTreeNode &&
               ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject() instanceof DebugProbe)
           {
              tip = ((DebugProbe) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject()).getLongName();
           }

           if (Strings.isEmpty(tip))
           {
             TreeCellRenderer renderer = getCellRenderer();

             if (renderer instanceof JLabel) {
               // Running the renderer for this row fills the label with the row's text and
               // tooltip, which are read back just below.
               renderer.getTreeCellRendererComponent(this, path.getLastPathComponent(), false, true, false, row, false);

               JLabel label = (JLabel) renderer;

               tip = Strings.isValid(label.getToolTipText()) ?
                   label.getToolTipText() : label.getText();
             }
             else if (path.getLastPathComponent() instanceof DefaultMutableTreeNode) {
               // Falls back to the user object's text when the renderer is not a label.
               tip = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject().toString();
             }
           }

           return tip;
        }
      };

      _registerDragAndDrop();

      m_tree.setOverrideAutoExpand(true);
      m_tree.setRootVisible(false);
      m_tree.setShowsRootHandles(true);
      m_tree.setupSelection(m_projTab.getSelection(), this);
      m_tree.getSelectionModel().setSelectionMode(
         TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION
      );
      m_tree.setCellRenderer(new ProbesTreeRenderer());
      // A right press first moves the active selection to the row under the pointer, so the popup
      // built in showPopup acts on that row.
      m_tree.addMouseListener(new MouseAdapter() {
         public void mousePressed(MouseEvent me)
         {
            if (SwingUtilities.isRightMouseButton(me)) {
              m_tree.adjustActiveSelection(me);
            }

            if (SwingUtilities.isRightMouseButton(me)) {
               showPopup(me);
            }
         }
      });
      // Every model event reaches the tree listener methods near the end of the class, which
      // refresh the overlay.
      m_tree.getModel().addTreeModelListener(this);

      m_tree.setTooltipListener(new HTree.TooltipListener() {
         public String getTooltipText(MouseEvent e)
         {
            return null;
         }
      });

      m_selectExpandNodes = new ArrayList<DefaultMutableTreeNode>(4);
      m_selection = m_projTab.getSelection();
      m_scrollPane = new HScrollPane(m_tree);
      // The viewport takes the tree background so the space below the last row looks like part of
      // the tree.
      m_scrollPane.getViewport().setBackground(m_tree.getBackground());

      SwingUtils.setEmptyBorder(m_scrollPane);

      m_centerPanel = new JPanel(new BorderLayout());

      // The initializer wraps the scroll pane in the overlay; only after this does m_overlay exist
      // for updateOverlay.
      add(m_searchablePanel = new AbstractSearchablePanel(PAResourceOtoP.ProbesView_PROBES_TREE) {
         {
            m_overlay = new HDefaultOverlayable(m_scrollPane);
            m_centerPanel.add(m_overlay, BorderLayout.CENTER);
            add(m_centerPanel, BorderLayout.CENTER);
          }

          @Override
          public Filterable getFilterable()
          {
             return m_tree;
          }

          @Override
          public void setSearchPanelShowing(boolean b) {
             super.setSearchPanelShowing(b);
             // The filterable tree model is built lazily, the first time the search panel is
             // shown.
             if (b && m_tree.getFilterableTreeModel() == null) m_tree.setTreeModel();
          }
      });

      HToolBar bar = createToolbar();

      add(bar, BorderLayout.NORTH);

      // Run once both the overlay and the loaded model exist, so the initial message matches the
      // tree's content.
      updateOverlay();
      _installListeners();
   }

   /**
    * True only for a DebugProbe row whose display type is CUSTOM; a null path or any other row
    * gives false.
    */
   private boolean isDisplayCustomName(TreePath path)
   {
     if (path != null) {
       DefaultMutableTreeNode comp = (DefaultMutableTreeNode) path.getLastPathComponent();

       Object obj = comp.getUserObject();

       if (obj instanceof DebugProbe) {
         DebugProbe probe = (DebugProbe) obj;

         return probe.getDisplayNameType() == DebugProbe.ProbeDisplayType.CUSTOM;
       }
     }

     return false;
   }

   /**
    * Hooks for subclasses; this view allows multi-selection and opening dashboards.
    */
   protected boolean isSingleSelection() {return false;}
   protected boolean canOpenDashboards() {return true;}

   public JPanel getCenterPanel() {return m_centerPanel;}

   private void _registerDragAndDrop()
   {
      // Dragging exports the shared selection; drops onto this tree are refused.
      m_tree.setDragEnabled(true);
      m_tree.setTransferHandler(new TransferHandler()
      {
         public int getSourceActions(JComponent c)
         {
            // MOVE is offered, but exportDone does nothing, so a move leaves the tree unchanged.
            return COPY | MOVE;
         }

         protected Transferable createTransferable(JComponent c)
         {
            // Built from the shared selection rather than the JTree's own paths; the text joins
            // names with single spaces, e.g. a selected core A and a probe with long name B give
            // "A B".
            Set<Selectable> selectables = new HashSet<Selectable>();
            String str = "";

            for (Selectable sel : m_selection.getAllSelectedObjects())
            {
               if (sel instanceof DebugProbe) {
				   DebugProbe probe = (DebugProbe) sel;
                  selectables.add(probe);
                  if (str.length() > 0) {
                     str += " ";
                  }
                  str += probe.getLongName();
               } else if (sel instanceof ProbedNet) {
				   // A probed net contributes its owning VIO probe; the HashSet keeps one copy
				   // when several nets of the same probe are selected.
				   VioDebugProbe vioProbe = ((ProbedNet) sel).getProbe();
                  selectables.add(vioProbe);
                  // the net's probe name is added only if the probe itself is not selected
                  if (!m_selection.getAllSelectedObjects().contains(vioProbe)) {
                     if (str.length() > 0) {
                        str += " ";
                     }
                     str += vioProbe.getName();
                  }
               } else if (sel instanceof HardwareVio || sel instanceof HardwareIla) {
                  selectables.add(sel);
                  if (str.length() > 0) {
                     str += " ";
                  }
                  str += sel.getName();
               }
            }
            DataTransferUtils.SelectableCollectionTransferable transferable = new DataTransferUtils.SelectableCollectionTransferable(str, selectables);

            return transferable;
         }

         protected void exportDone(JComponent c, Transferable data, int action)
         {
         }

         public boolean canImport(TransferHandler.TransferSupport support)
         {
            // No drop is ever accepted, so importData returns false as well.
            return false;
         }

         public boolean importData(TransferHandler.TransferSupport support)
         {
            return canImport(support);
         }
      });
   }

   public HTree getTree() {return m_tree;}

   public boolean isActivatingDashboad() {return m_isActivatingDashboad;}

   /**
    * The flag is raised only for the duration of activateView and lowered right after it returns.
    */
   private void activateDashboard(HInternalFrame dashboardView)
   {
      if (null != dashboardView)
      {
         m_isActivatingDashboad = true;
         m_projTab.getWorkspace().activateView(dashboardView, false);
         m_isActivatingDashboad = false;
      }
   }

   /**
    * Tcl events go to handleTclEvent, selection, highlight and project events to handleEvent, and
    * command notices to sourcingTclFinished; cleanup removes each registration.
    */
   private void _installListeners()
   {
      HTclEventBroker broker = HTclEventBroker.sharedInstance();

      broker.addListener(RDITclEventType.DEBUG_PROBE_SET_CHANGE, null, this);
      broker.addListener(RDITclEventType.HW_SERVER_CLOSE, null, this);
      broker.addListener(RDITclEventType.HW_TARGET_CLOSE, null, this);
      broker.addListener(RDITclEventType.HW_DEVICE_UPDATE, null, this);
      broker.addListener(RDITclEventType.HW_DEVICE_PROBES_CHANGE, null, this);

      broker.addListener(RDITclEventType.HW_ILA_CHANGE, null, this);
      broker.addListener(RDITclEventType.DEBUG_PROBE_CHANGE, null, this);
      broker.addListener(RDITclEventType.DEBUG_PROBE_DELETE, null, this);

      CommandsProcessor.sharedInstance().registerCommandListener(this);

      m_projTab.getSelection().addEventListener(this);
      m_projTab.getHighlight().addEventListener(this);
      m_project.addEventListener(this);
   }
   
   protected void updateOverlay() {
      // With cores present the message hints at programming or refreshing the device; with none it
      // just reports no content.
      boolean hasObj = (HardwareManager.getIlaCount() > 0 || HardwareManager.getVioCount() > 0);

      if (hasObj) {
	      m_overlay.setOverlayText("To populate Probes window, program and/or refresh device.");
      } else {
         m_overlay.setOverlayText("No content");
      }

      // The overlay shows only when the root has no children.
      m_overlay.setOverlayVisible(m_treeModel.getRoot().getChildCount() == 0);
   }

   /**
    * Rebuilds the tree, then expands the first level so each core shows its probes.
    */
   public void loadAll()
   {
      m_treeModel.loadAll();
      m_tree.expandFirstLevel();
   }

   public void clearAll()
   {
      m_treeModel.clearAll();
   }

   private boolean isAutoScrollOn() {
      // The settings checkbox takes precedence; it is created in createToolbar, and the button is
      // consulted only while the checkbox is null.
      if (m_autoScrollCB != null) return m_autoScrollCB.isSelected();

      return m_autoScrollButton.isSelected();
   }

   @Override
   public void handleEvent(HEvent event)
   {
      Object source = event.getSource();
      int type = event.getType();

      // Event type 1 queues nodes to reveal, type 7 acts on the queue or reloads, and types 80 and
      // 81 just repaint.
      switch (type)
      {
         case 1:
            @SuppressWarnings("unchecked")
			Collection<Selectable> arr = (Collection<Selectable>) event.getObject();

            for (Selectable object : arr)
            {
            	SelectableType objType = object.getObjectType();
            	
               if ((objType != RDISelectableType.HW_ILA) &&
                   (objType != RDISelectableType.HW_VIO) &&
                   (objType != RDISelectableType.DEBUG_PROBE) &&
                   (objType != RDISelectableType.HW_PROBED_NET))
               {
                  continue;
               }

               // Selections made in this view are skipped, so clicking a row does not queue it for
               // scrolling.
               if (source == this) {
                  continue;
               }

               if (isAutoScrollOn())
               {
                  // Objects with no node in this tree are ignored.
                  DefaultMutableTreeNode treeNode = m_treeModel.findTreeNode(object);

                  if (null != treeNode)
                  {
                     m_selectExpandNodes.add(treeNode);
                  }
               }
            }
            break;
            
         case 7:
            // A type 7 event sent from a class whose name contains HardwareTreePanel triggers a
            // full reload; any other source consumes the queued nodes.
            if ((source != null) && (source.getClass().getName().contains("HardwareTreePanel"))) {
               loadAll();

            } else {
               // Expands and scrolls to the nodes queued by earlier type 1 events, then empties
               // the queue so they are not revisited.
               expandNodes();
               m_selectExpandNodes.clear();
               repaint();
               updateToolbar();
            }
            break;

         case 80:
         case 81:
            repaint();
            break;
      }
   }

   @Override
   public void handleTclEvent(HTclEvent event)
   {
      // Popup instances do not follow hardware state; only the main view reloads on Tcl events.
      if (m_isPopup) return;

      RDITclEventType eventType = (RDITclEventType) event.getType();
      long ptr;

      switch (eventType)
      {
         case DEBUG_PROBE_CHANGE:
            ptr = event.getDataCPtr();

            if (ptr != 0)
            {
               // The event's native pointer is wrapped as a probe only to look up its node.
               DebugProbe probe = new DebugProbe(ptr);
               TreeNode child = m_treeModel.findTreeNode(probe);

               if (null != child)
               {
                  TreeNode parent = child.getParent();
                  // Every sibling under the parent is reported changed, e.g. a parent with 3
                  // children gives indexes {0, 1, 2}.
                  int indexCount = (null != parent) ? (parent.getChildCount()) : (1);
                  int[] indexes = new int[indexCount];

                  for (int i = 0; i < indexCount; ++i) {
                     indexes[i] = i;
                  }

                  m_treeModel.nodesChanged(parent, indexes);
               }
            }
            break;

         case DEBUG_PROBE_DELETE:
            ptr = event.getDataCPtr();

            if (ptr != 0)
            {
               // Nodes are removed straight from their parents without per-node events, so one
               // structure-changed event on the root afterwards redraws the tree and refreshes the
               // overlay.
               DebugProbeVector vec = new DebugProbeVector(ptr);
               ArrayList<DefaultMutableTreeNode> delNodes = new ArrayList<DefaultMutableTreeNode>();

               for (DebugProbe probe : vec)
               {
                  DefaultMutableTreeNode node = m_treeModel.findTreeNode(probe);

                  if (node != null) {
                     DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();

                     parent.remove(node);
                  }
               }

               m_treeModel.nodeStructureChanged(m_treeModel.getRoot());
            }
            break;
         
         case DEBUG_PROBE_SET_CHANGE:
            // Reloads are skipped while a Tcl file is being sourced; sourcingTclFinished reloads
            // later if the tree is still empty.
            if (!CommandsProcessor.sharedInstance().isSourcingFile()) {
               loadAll();
            }
            break;

         case HW_DEVICE_UPDATE:
         case HW_DEVICE_PROBES_CHANGE:
            // The tree is cleared on both the before and after notifications, but reloaded only on
            // the after one and only when no file is being sourced.
            clearAll();

            if (event.isAfter() && (!CommandsProcessor.sharedInstance().isSourcingFile())) {
               loadAll();
            }
            break;
        
         case HW_TARGET_CLOSE:
            ptr = event.getDataCPtr();

            if (ptr != 0)
            {
               // Only closing the current target clears the tree; with a zero pointer the case
               // falls through to the server-close handling and clears it anyway.
               HardwareTarget target = new HardwareTarget(ptr);

               if (target.equals(HardwareManager.getCurrentTarget()))
               {
                  clearAll();
               }
               break;
            }
	      case HW_SERVER_CLOSE:
            clearAll();
            break;

         case HW_ILA_CHANGE:
            // ILA changes only need a repaint so the renderer redraws rows from current state.
            repaint();
            break;
         default: break;
      }
   }

   @Override
   public void commandStarted(String commandName)
   {
   }

   @Override
   public void commandFinished(String commandName)
   {
   }

   @Override
   public void sourcingTclFinished()
   {
      // Deferred to the event thread; the isDead check covers the view being closed in the
      // meantime, and loading only an empty tree avoids redoing a reload done during sourcing.
      SwingUtilities.invokeLater(
         () -> {
            if (!isDead()) {
               if(m_treeModel.getRoot().getChildCount() == 0)
                  loadAll();
            }
         }
      );
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();

      // The command strings are the ids given to the toolbar buttons in createToolbar.
      switch (cmd)
      {
         case "expand_next":           m_tree.expandNext();      break;
         case "collapse_next":         m_tree.collapseNext();    break;
         case "autoscroll_to_selection":
            if (isAutoScrollOn()) {
               scrollSelectedObject();
            }
            break;
      }
   }
   public void expandAll()
   {
      m_tree.expandAll();
   }

   public void expandNext()
   {
      m_tree.expandNext();
   }

   /**
    * Scrolls to the active selected object if it has a node, otherwise to the first selected
    * object that does, in the order the selection returns them.
    */
   private void scrollSelectedObject()
   {
      SelectionMgr selection = m_projTab.getSelection();

      if (0 == selection.getNumOfObjects()) {
         return;
      }

      Selectable obj = selection.getActiveSelectedObject();

      if (scrollTo(obj)) {
         return;
      }

      Collection<Selectable> objs = selection.getAllSelectedObjects();

      for (Selectable s : objs) {
         if (scrollTo(s)) {
            return;
         }
      }
   }

   private HToolBar createToolbar()
   {
      // m_toolBar and m_baseTab come from HInternalFrame; the toolbar is stored there so
      // updateToolbar can reach it.
      m_toolBar = new HToolBar(PAViews.PROBES, this, m_baseTab);

      AbstractSearchablePanel.createSearchButton(m_searchablePanel, m_toolBar, this, SHORTCUT_SUFFIX);

      String tip = "Collapse Next Level";
      m_toolBar.createShortcutButton("collapse_next", "Collapse", PAResourceOtoP.ProbesView_COLLAPSE_NEXT_LEVEL, this, this, SHORTCUT_SUFFIX);

      tip = "Expand Next Level";
      m_toolBar.createShortcutButton("expand_next", "Expand", PAResourceOtoP.ProbesView_EXPAND_NEXT_LEVEL, this, this, SHORTCUT_SUFFIX);

      // This button is hidden by updateToolbar; auto-scroll is driven by the settings checkbox
      // whenever that exists.
      m_autoScrollButton = m_toolBar.createAutoscrollBooleanButton(true);
      m_autoScrollButton.addActionListener(new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            // When the button is left unselected after a click, the same lookup as
            // scrollSelectedObject runs: active object first, then the rest.
            if (!m_autoScrollButton.isSelected()) {
               SelectionMgr selection = m_projTab.getSelection();

               if (0 == selection.getNumOfObjects()) {
                  return;
               }

               Selectable obj = selection.getActiveSelectedObject();

               if (scrollTo(obj)) {
                  return;
               }

               Collection<Selectable> objs = selection.getAllSelectedObjects();

               for (Selectable s : objs) {
                  if (scrollTo(s)) {
                     return;
                  }
               }
            }
         }
      });


      ArrayList<HCheckBox> checkBoxList = new ArrayList<HCheckBox>();
  
      // The checkbox starts selected, so auto-scroll is on by default, and it is the control
      // isAutoScrollOn reads.
      m_autoScrollCB = new HCheckBox(new AutoScrollCBAction(), (HResource)null);
      m_autoScrollCB.setSelected(true);
      checkBoxList.add(m_autoScrollCB);
      
      m_settingsButton = m_toolBar.createSettingsToggleButtonWithPopup(checkBoxList);
      m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
      updateToolbar();

      return m_toolBar;
   }

   @Override
   public void updateToolbar() {
     m_toolBar.updateToolbar();

     // Search, expand, collapse and auto-scroll are enabled only when the root has at least one
     // child.
     boolean hasItems = m_treeModel.getRoot().getChildCount() > 0;
     m_toolBar.enableButton("search", hasItems);
     m_toolBar.enableButton("expand_next", hasItems);
     m_toolBar.enableButton("collapse_next", hasItems);
     m_toolBar.enableButton("autoscroll_to_selection", hasItems);
     m_autoScrollButton.setVisible(false);
     
     // Guards calls made before the settings button has been created.
     if (m_settingsButton != null)
     {
       m_settingsButton.setEnabled(hasItems);
     }
     super.updateToolbar();
   }

   private AbstractButton getSearchButton()
   {
      AbstractButton searchButton = getToolbar().getButton("search");

      if (null == searchButton) {
         createToolbar();
      }

      return searchButton;
   }

   public void showSearchPanel()
   {
      m_searchablePanel.setSearchPanelShowing(true);
   }

   private boolean scrollTo(Selectable obj)
   {
      // makeVisible expands every ancestor so the row exists before its index is asked for; a null
      // object or one with no node returns false.
      if (null != obj) {
         DefaultMutableTreeNode treeNode = m_treeModel.findTreeNode(obj);
         
         if ( null != treeNode) {
            TreeNode[] nodes = treeNode.getPath();
            TreePath path = new TreePath(nodes);
            m_tree.makeVisible(path);
            int row = m_tree.getRowForPath(path);
            m_tree.scrollRowToVisible(row);
            
            return true;
         }
      }

      return false;
   }

   private void expandNodes()
   {
      // An empty queue does nothing; otherwise every queued node is revealed but only the first
      // queued one is scrolled to.
      int pathCount = m_selectExpandNodes.size();

      if (pathCount == 0) {
         return;
      }
     
      for (DefaultMutableTreeNode treeNode : m_selectExpandNodes)
      {
         TreeNode[] nodes = treeNode.getPath();
         TreePath path = new TreePath(nodes);
         m_tree.makeVisible(path);
      }
      DefaultMutableTreeNode treeNode = m_selectExpandNodes.iterator().next();
      scrollToNode(treeNode);
   }
   
   private void scrollToNode(DefaultMutableTreeNode treeNode)
   {
      m_tree.expandAndScrollTo(treeNode, m_scrollPane);
   }

   @Override
   public boolean isEmpty()
   {
      // True only when the tree model has no root; hasProbes further needs at least one child
      // under it.
      return ((m_tree.getModel().getRoot() == null));
   }

   public boolean hasProbes()
   {
      return !isEmpty() && (m_treeModel.getRoot().getChildCount() > 0);
   }

   public void updateSelectable(Selectable sel)
   {
      // Searches only the root's direct children, i.e. the top-level core nodes, unlike
      // updateTreeNodeName which searches the whole tree.
      DefaultMutableTreeNode treeNode = m_treeModel.findNode(m_treeModel.getRoot(), sel);

      if (treeNode != null) {
         m_treeModel.nodeChanged(treeNode);
      }
   }

   public void updateTreeNodeName(Selectable sel)
   {
      // Searches the whole tree breadth-first and only fires a change event, so the renderer
      // re-reads the name without rebuilding anything.
      DefaultMutableTreeNode treeNode = m_treeModel.findTreeNode(sel);
      
      if (treeNode != null)
      {
         m_treeModel.nodeChanged(treeNode);
      }
   }

   protected int getIconIndentation() {
     return 0;
   }

   @Override
   public void cleanup()
   {
      // Listeners are removed first so no event reaches the view while its fields are being
      // nulled.
      HTclEventBroker.sharedInstance().removeAllListeners(this);
      CommandsProcessor.sharedInstance().unregisterCommandListener(this);
      m_project.removeEventListener(this);
      m_projTab.getSelection().removeEventListener(this);
      m_projTab.getHighlight().removeEventListener(this);

      if (null != m_tree)
      {
         if (null != m_treeModel)
         {
            m_treeModel.removeTreeModelListener(this);
         }

         if (null != m_tree.getModel())
         {
            m_tree.getModel().removeTreeModelListener(this);
         }

         // The model is detached before the tree is cleaned up so the tree no longer references
         // the probe nodes.
         m_tree.setModel(null);
         m_tree.cleanup();
         m_tree = null;
      }

      m_project = null;
      m_projTab = null;
      m_scrollPane = null;

      if (null != m_searchablePanel)
      {
         m_searchablePanel.cleanup();
      }

      m_searchablePanel = null;
      m_selection = null;
      m_autoScrollButton = null;

      if (null != m_selectExpandNodes)
      {
         m_selectExpandNodes.clear();
      }

      m_selectExpandNodes = null;
      m_treeModel = null;
      m_overlay = null;
      super.cleanup();
      removeAll();
   }

   public void setBlockRedisplay(boolean isBlock)
   {
      // Unblocking triggers a full reload.
      m_blockRedisplay = isBlock;

      if (m_blockRedisplay == false) {
         loadAll();
      }
   }

   public ArrayList<Selectable> getSelectedModelObjects()
   {
      // Keeps only the selected objects that have a node somewhere in this tree, in selection
      // order; the popup menu is built from this list.
      ArrayList<Selectable> selectedItems = new ArrayList<Selectable>();

      for (Selectable selectable : m_selection.getAllSelectedObjects())
      {
         if (m_treeModel.findTreeNode(selectable) != null)
         {
            selectedItems.add(selectable);
         }
      }

      return selectedItems;
   }

   protected void showPopup(MouseEvent e)
   {
      // Properties, delete, trigger and waveform items are always added; the display and naming
      // items only when some probe is selected, and the core-specific items only when the active
      // object is a core, probe or probed net.
      JPopupMenu p = new HPopupMenu();
      LabtoolsMenu menu = new LabtoolsMenu(m_projTab, getSelectedModelObjects());
      Selectable obj = m_selection.getActiveSelectedObject();
      
      p.add(menu.getProperties());
      p.addSeparator();

      p.add(menu.getDelete());
      p.addSeparator();

      p.add(menu.getRunTrigger());
      p.add(menu.getTriggerImmediate());
      p.add(menu.getStopTrigger());
      p.add(menu.getEnableAutoRetrigger());
      p.add(menu.getDisableAutoRetrigger());

      p.add(menu.getCreateUserProbe());

      if (HardwareManager.getSelectedProbeCounts(m_projTab) > 0)
      {
        p.addSeparator();
    
        p.add(menu.getEditProbeEnums());
        p.add(menu.getSetProbeCustomName());

        createDisplayMenuItems(menu, m_projTab, getSelectedModelObjects());
        p.add(menu.getDisplayProbeMenu());
      }

      p.addSeparator();
      p.add(menu.getAddProbesToWaveform());

      if ((obj instanceof HardwareIla) ||
          (obj instanceof HardwareVio) ||
          (obj instanceof DebugProbe) ||
          (obj instanceof ProbedNet))
      {
        p.add(menu.getAddProbesToBasicTriggerSetup());
        p.add(menu.getAddProbesToBasicCaptureSetup());
        p.add(menu.getAddProbesToVioWindow());

        p.addSeparator();
        menu.showOpenHardwareDashboardMenu(p);
      }

      SwingUtils.showPopup(p, m_tree, e);
   }

   protected void popupDoubleClick() {
   }

   /**
    * Chooses which display-name radio item to mark: one shared SHORT type marks short, one shared
    * CUSTOM marks custom, any other single type marks long, mixed types (e.g. one SHORT and one
    * CUSTOM) mark the dummy item, and no probes mark long.
    */
   public static void createDisplayMenuItems(LabtoolsMenu menu, ProjectTab projTab, ArrayList<Selectable> selectables) {
      boolean bShort = false;
      boolean bLong = false;
      boolean bCustom = false;
      boolean bDummy = false;
      boolean bEnableCustomType = false;

      PASelectionMgr selection = projTab.getSelection();

      if (selection==null)
         return;

      Set<DebugProbe.ProbeDisplayType> types = new HashSet<DebugProbe.ProbeDisplayType>();

      for (Selectable sel : selectables)
      {
         // A compare value counts as the probe it belongs to.
         if (sel instanceof DebugProbeCompareValue) {
            sel = ((DebugProbeCompareValue) sel).getProbe();
         }
         if (sel instanceof DebugProbe) {
            DebugProbe probe = (DebugProbe) sel;

            types.add(probe.getDisplayNameType());

            // The custom-name item becomes enabled once any selected probe has a valid custom
            // name, and stays enabled.
            if (bEnableCustomType == false) bEnableCustomType = Strings.isValid(probe.getCustomName());
         }
      }

      int iSize = types.size();

      if (iSize > 0) {
         if (iSize==1) { // Set
            if (types.contains(DebugProbe.ProbeDisplayType.SHORT)) {
               bShort = true;
            } else if (types.contains(DebugProbe.ProbeDisplayType.CUSTOM)) {
               bCustom = true;
            } else {
               bLong = true;
            }
         } else { // Different
            bDummy = true;
         }
      } else { // No probe
         bLong = true;
      }

      menu.createProbeDisplayMenu(bShort, bLong, bCustom, bDummy);

      menu.getDisplayCustomNameRB().setEnabled(bEnableCustomType);
   }

   /**
    * Each model change, whether from loadAll, clearAll or a single node event, re-evaluates
    * whether the overlay shows.
    */
   public void treeNodesChanged(TreeModelEvent e) {
      updateOverlay();
   }

   public void treeNodesInserted(TreeModelEvent e) {
      updateOverlay();
   }

   public void treeNodesRemoved(TreeModelEvent e) {
      updateOverlay();
   }

   public void treeStructureChanged(TreeModelEvent e) {
      updateOverlay();
   }

   protected boolean canShowCore(Selectable sel) {
      // True when no ILA or VIO is selected, or when this core is itself selected; so selecting
      // core A hides every other core's probes on the next load.
      return (!m_projTab.getSelection().containsSelectableOfTypes(RDISelectableType.HW_ILA,RDISelectableType.HW_VIO,false,false)) ||
              m_projTab.getSelection().contains(sel);
   }

   /**
    * Hooks for subclasses: here every probe is shown, ILA probe bits are not expanded, and ILA
    * probes sit under their core node.
    */
   protected boolean canShowProbe(DebugProbe probe) {
      return true;
   }

   protected boolean canShowProbeBits() {
      return false;
   }

   protected boolean showIlaHierarchy() {return true;}

   // Model
   private class ProbesTreeModel extends DefaultTreeModel
   {
      /**
       * Tree model rooted at an HFolder; loadAll fills it from the current target's probes, and
       * findNode and findTreeNode map Selectables back to nodes.
       */
      public ProbesTreeModel()
      {
         super(new DefaultMutableTreeNode(new HFolder(RDISelectableType.NONE, "root"), true));
         loadAll();
      }

      public void clearAll()
      {
         // Removing children directly fires no events, so reload() is needed to notify the tree
         // and listeners.
         getRoot().removeAllChildren();
         reload();
      }

      public void loadAll()
      {
         // Always starts from an empty tree, so each call is a full rebuild and never duplicates
         // nodes.
         clearAll();

         DebugProbeManager debugProbeMgr = m_projTab.getProject().getDebugProbeManager();
         assert (null != debugProbeMgr);

         HardwareServer server = HardwareManager.getCurrentServer();

         // With no server, no target, or a target that is not opened, the tree stays empty.
         if (null == server) {
            return;
         }

         HardwareTarget target = HardwareManager.getCurrentTarget();

         if (null == target) {
            return;
         }

         if (!target.isOpened())
         {
           return;
         }

         // Probes from every probe set are gathered into one flat list before grouping.
         ArrayList<DebugProbe> probes = new ArrayList<DebugProbe>();

         for (DebugProbeSetIter probeSetIter = debugProbeMgr.createProbeSetIter(); probeSetIter.hasNext();)
         {
            DebugProbeSet probeSet = probeSetIter.next();

            for (DebugProbeIter probeIter = probeSet.createProbeIter(); probeIter.hasNext();)
            {
               DebugProbe probe = probeIter.next();

               probes.add(probe);
            }
         }

         // Sorting by display name before grouping keeps probes sorted within each core and adds
         // core nodes in the order their first probe appears.
         Sorter<DebugProbe> sorter =new Sorter<DebugProbe>()
         {
            @Override
            protected String getElementName(DebugProbe obj)
            {
               return obj.getDisplayName();
            }
         };

         probes = sorter.sort(probes);

         for (DebugProbe probe : probes)
         {
            if (probe instanceof DebugProbe)
            {
               if (probe.getType() == DebugProbe.ProbeType.ILA) {
                  HardwareIla ila = HardwareManager.getHardwareIla(probe);

                  // ILA probes whose core cannot be found or is filtered out by canShowCore or
                  // canShowProbe are skipped.
                  if ((null == ila) || (!canShowCore(ila)) || (!canShowProbe(probe))) {
                     continue;
                  }

                  // Without the ILA hierarchy the root itself is used, so probes sit directly
                  // under the root and no ILA node is created.
                  DefaultMutableTreeNode ilaNode = showIlaHierarchy() ?
                          findNode(getRoot(), ila) : getRoot();

                  if (ilaNode == null) {
                     ilaNode = new DefaultMutableTreeNode(ila);
                     getRoot().add(ilaNode);
                  }

                  DefaultMutableTreeNode probeNode = new DefaultMutableTreeNode(probe);

                  ilaNode.add(probeNode);


                  // Adds one node per bit from left to right index inclusive, e.g. left 3 and
                  // right 0 step by -1 and add bits 3, 2, 1, then 0 after the loop.
                  if (canShowProbeBits() && (probe.getWidth() > 1)) {
                     int incr = (probe.getLeftIdx() > probe.getRightIdx()) ? -1 : 1;
                     for (int i = probe.getLeftIdx(); i != probe.getRightIdx(); i += incr) {
                        probeNode.add(new DefaultMutableTreeNode(probe.getProbeBit(i)));
                     }
                     probeNode.add(new DefaultMutableTreeNode(probe.getProbeBit(probe.getRightIdx())));
                  }
               } else if (probe.isVioInputType() || probe.isVioOutputType()) {
                  // The same native probe is wrapped as a VioDebugProbe so its VIO-specific data
                  // is available.
                  VioDebugProbe vioProbe = new VioDebugProbe(probe.getCPtr());

                  vioProbe.setMenuItemChoices();

                  HardwareVio vio = HardwareManager.getHardwareVio(vioProbe);
                  if ((null == vio) || (!canShowCore(vio)) || (!canShowProbe(vioProbe))) {
                     continue;
                  }

                  // VIO probes always sit under their VIO node, which is created on the first
                  // probe of that core.
                  DefaultMutableTreeNode vioNode = findNode(getRoot(), vio);

                  if (vioNode == null) {
                     vioNode = new DefaultMutableTreeNode(vio);
                     getRoot().add(vioNode);
                  }

                  DefaultMutableTreeNode probeNode = new DefaultMutableTreeNode(vioProbe);

                  vioNode.add(probeNode);


                  // Multi-bit VIO probes get one leaf per net, numbered from 0 in the order
                  // getNets returns them; the probe also records each net as its child.
                  if (vioProbe.getWidth() > 1) {
                     int idx = 0;

                     for (String s : vioProbe.getNets()) {
                        ProbedNet net = new ProbedNet(RDISelectableType.HW_PROBED_NET, s, idx, vioProbe);

                        vioProbe.addChild(net);
                        probeNode.add(new DefaultMutableTreeNode(net, false));
                        idx++;
                     }
                  }
               }
            }
         }

         reload();
      }

      public DefaultMutableTreeNode findNode(DefaultMutableTreeNode parent, Object obj)
      {
         // Looks only at the direct children of parent and returns the first whose user object
         // equals obj, or null.
         for (Enumeration children = parent.children(); children.hasMoreElements(); )
         {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) children.nextElement();

            if (node.getUserObject().equals(obj)) {
               return node;
            }
         }

         return null;
      }

      @Override
      public DefaultMutableTreeNode getRoot()
      {
         return (DefaultMutableTreeNode) super.getRoot();
      }

      public DefaultMutableTreeNode findTreeNode(Selectable object)
      {
         if (null == object) {
            return null;
         }

         DefaultMutableTreeNode treeNode;
         Selectable treeObject;
         DefaultMutableTreeNode foundTreeNode = null;
         SelectableType objType = object.getObjectType();

         // Walks the whole tree breadth-first, root included, and returns the first node with the
         // same object type and an equal object, so shallower matches win; null input or no match
         // gives null.
         for (Enumeration children = getRoot().breadthFirstEnumeration(); children.hasMoreElements();)
         {
            treeNode = (DefaultMutableTreeNode) children.nextElement();
            treeObject = ((Selectable) treeNode.getUserObject());
            if (treeObject.getObjectType() == objType && treeObject.equals(object)) {
               foundTreeNode = treeNode;
               break;
            }
         }

         return foundTreeNode;
      }
   }

   /**
    * Draws each row, taking selection from the shared SelectionMgr and the icon from the project
    * tab.
    */
   private class ProbesTreeRenderer extends HTreeUtils.CellRenderer
   {
      public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
      {
         DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
         Selectable s = (Selectable) node.getUserObject();

         if (!m_dragging) {
            // Rows reflect the shared selection, so objects selected in other views also appear
            // selected here.
            selected = (null != m_projTab.getSelection()) ? m_projTab.getSelection().isSelected(s) : selected;
         }
         
         super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

         // Bit rows show only the bracketed bit index and no icon.
         if (s instanceof DebugProbe.ProbeBit) {
            DebugProbe.ProbeBit bit = (DebugProbe.ProbeBit)s;

            setText("[" + bit.getBit() + "]");
            setIcon(null);
         } else {
         	Icon icon = getIcon();
            Icon objIcon = getIconForObject(value);
            
         	// The project tab's icon replaces the default one when it has one for the object.
         	if (objIcon != null) {
         		icon = objIcon;
         	}
         	
            setIcon(icon);
         }

         return this;
      }

      private Icon getIconForObject(Object value)
      {
    	 DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)value;
         Selectable object = (Selectable) treeNode.getUserObject();
        
         if (object instanceof HFolder)
         {
            // Folder user objects, such as the root's, get no object icon.
            return null;
         }
        
         Icon icon = m_projTab.getIconForObject(object, true);

         // A positive indentation wraps image icons in an indented copy; here it is 0, so the icon
         // is used as is.
         return (getIconIndentation() > 0) && (icon instanceof ImageIcon) ?
           HIcon.createIndentedIcon((ImageIcon) icon, getIconIndentation()) : icon;
      }
   }

   /**
    * Selection model for single-selection subclasses: setting clears the old selection first, and
    * adding routes to setting, so a new selection always replaces the previous one.
    */
   private static class SingleTreeSelectionModel extends MixedTreeSelectionModel {
     public SingleTreeSelectionModel(HTree tree, SelectionMgr selection) {
       super(tree, selection);
       selectionMode = SINGLE_TREE_SELECTION;
     }

     @Override
     public void setSelectionPaths(TreePath[] paths) {
       clearSelection();
       super.setSelectionPaths(paths);
     }

     @Override
     public void addSelectionPaths(TreePath[] paths) {
       setSelectionPaths(paths);
     }
   }

   /**
    * Toggling the auto-scroll checkbox on scrolls to the current selection right away; turning it
    * off does nothing.
    */
   private class AutoScrollCBAction extends AbstractAutoScrollCBAction {
     @Override
     public void actionPerformed(ActionEvent e) {
        if (m_autoScrollCB!=null && m_autoScrollCB.isSelected()) {
          scrollSelectedObject();
        }
     }
   }

}
