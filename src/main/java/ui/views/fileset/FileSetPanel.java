/*
 * Shows a project's source files as a Swing tree and keeps that tree in step with the project. The
 * tree can be a compile hierarchy, partition definitions, a flat list, libraries or IP, and the
 * view type picks the layout, the menus and how the tree expands. The constructor builds the tree,
 * adds a notice and header panels above it, wraps it in a scroll pane and an overlay, and then
 * subscribes to Tcl broker events and to project and selection events. Tree selection is mirrored
 * into a shared SelectionMgr. Right-click menus are rebuilt from SrcMenu items on each click. Drag
 * and drop records the drop target in importData, and exportDone then runs the move as a long
 * task. Around each tree rebuild the panel saves and then restores expansion, scroll position and
 * selection. cleanup must be called on detach to drop every listener and reference.
 */
package ui.views.fileset;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.jidesoft.action.CommandBar;
import com.jidesoft.swing.JidePopupMenu;
import com.jidesoft.tree.FilterableTreeModel;
import com.jidesoft.tree.SortableTreeModel;
import com.jidesoft.tree.TreeUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ActionMap;
import javax.swing.DropMode;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.TransferHandler;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import ui.PlanAhead;
import ui.cmd.CommandsProcessor;
import ui.cmd.DesignCommands;
import ui.cmd.ProjectCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.HFolder;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.design.CompositeExt;
import ui.data.design.DesignGraph;
import ui.data.design.DesignGraphNode;
import ui.data.design.FileMgr;
import ui.data.design.FileSet;
import ui.data.design.FileSetVector;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileType;
import ui.data.design.dai;
import ui.data.partition.PReconfigModule;
import ui.data.partition.PartitionDef;
import ui.data.util.DataTransferUtils;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.Filterable;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.diffmerge.HEditorDiffDialog;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.message.MsgGroupType;
import ui.frmwork.message.MsgInstance;
import ui.frmwork.message.MsgMgrHandle;
import ui.frmwork.resource.HResource;
import ui.frmwork.shortcut.HShortcutManager;
import ui.frmwork.shortcut.ShortcutTargetAdapter;
import ui.icon.HIcon;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.menu.SelectMenu;
import ui.menu.SrcMenu;
import ui.project.Project;
import ui.resource.PAResourceEtoH;
import ui.texteditor.utils.HTextEditorPicker;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.debug.HDebugUtils;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.scroll.HScrollablePanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.scroll.ScrollKeeper;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUI;
import ui.utils.swing.tree.HTreeUtils;
import ui.utils.swing.tree.model.SelectableTreeSelectionModel;
import ui.utils.time.HSwingTimer;
import ui.views.ProjectTab;
import ui.views.StaleAction;
import ui.views.StaleActionListener;
import ui.views.StaleBanner;
import ui.views.fileset.nodes.DGIPNode;
import ui.views.fileset.nodes.DGNode;
import ui.views.fileset.nodes.FileNode;
import ui.views.fileset.nodes.FileSetBaseNode;
import ui.views.fileset.nodes.FileSetNode;
import ui.views.fileset.nodes.FileSetPartitionTreeModel;
import ui.views.fileset.nodes.FileSetTypeNode;
import ui.views.fileset.nodes.LibraryNode;
import ui.views.message.cmd.MsgLongTask;
import ui.views.message.msg.MsgView;
import ui.views.systembuilder.SystemTab;
import ui.views.task.PlanAheadTab;

/**
 * Listens on two channels: HEventListener receives project and selection events in handleEvent,
 * and HTclEventListener receives broker events in handleTclEvent. Most of the state below is read
 * or changed by those two handlers.
 */
public class FileSetPanel extends AbstractSearchablePanel implements HEventListener, HTclEventListener {
   /**
    * Wraps the whole content panel. While the tree has nothing to show, an overlay label ("Waiting
    * to update..." or a hierarchy status text) is laid over it instead of showing the stale
    * banner.
    */
   private final HDefaultOverlayable m_overlay;

   private transient PlanAheadTab m_paTab;
   private HTree m_tree;
   private transient Project m_project;
   private transient SortableTreeModel m_sortableTreeModel;
   private JScrollPane m_scrollPane;
   private transient SelectionMgr m_selection;

   private FileSetTreeModel.ViewType m_viewType;
   private StaleBanner m_staleBanner;

   private JPanel m_noFilePanel;

   private HToolBar m_msgLinkPanel;
   /**
    * Maps a design graph name to a pair of (critical warning count, warning count). It is created
    * only in createMsgPanel, so it exists only in hierarchy and partition definition views. Counts
    * are summed across all entries in updateMsgPanelVisibility.
    */
   private transient HashMap<String, Pair<Long, Long>> m_msgMap;
   private HHyperLinkButton m_cWarningLink;
   private HHyperLinkButton m_warningLink;
   private JPanel m_msgPanel;
   /**
    * Shared between the event thread and the polling loop in startGraphUpdateDialog. Setting it
    * true ends that loop. handleTclEvent clears it before starting the wait dialog; handleEvent
    * sets it after a rebuild, and the loop sets it itself once the file manager stops updating.
    */
   private boolean m_updateGraphAfter = false;
   /**
    * Holds the last popup built by showPopup so that a later selection event (type 7) can hide it.
    * It is nulled after that.
    */
   private JPopupMenu m_popupMenu = null;
   private FileSetTreeModel m_treeModel;
   private HComboBox m_usedInComboBox;
   /**
    * True only while a mouse press or release that landed on a row's expand toggle is being
    * dispatched. treeWillExpand reads it to tell a user click on the toggle from an expansion
    * started in code.
    */
   private boolean m_clickedOnExpansionIcon = false;
   private HHyperLinkButton m_msgLink;
   private ScrollKeeper m_scrollKeeper;
   private HLabel m_updateLabel;
   /**
    * Mirrors the update label's visibility so that isUpdateLabelVisible can answer without the
    * label, which is null outside hierarchy views.
    */
   private boolean m_updateLabelVisible = false;
   /**
    * Lets the hierarchy view apply its initial expand-all or expand-to-top only once, on the first
    * rebuild that has a top node. Later rebuilds restore the saved expansion instead.
    */
   private boolean m_expandFirstTime = true;
   /**
    * Owner dialog handed to the text editor picker when the "open with" submenu builds its editor
    * chooser panel.
    */
   private JDialog m_parent = new JDialog();
   private HTextEditorPicker m_textEditorPicker;

   /**
    * The order matters here. createTree must run before the header panels, because
    * createStaleContent calls updateStale, which reads m_treeModel. Listeners are registered last,
    * so no event reaches the handlers before the tree, banner and message fields exist.
    */
   public FileSetPanel(PlanAheadTab tab, FileSetTreeModel.ViewType type) {
      super(PAResourceEtoH.FileSetPanel_FILE_SET_PANEL_TREE);
      m_paTab = tab;
      m_project = tab.getProject();
      m_selection = tab.getSelection();
      m_viewType = type;

      m_textEditorPicker = new HTextEditorPicker();
      createTree();

      // Scrollable holder that puts the tree in the centre and the hidden "no missing files"
      // notice above it, so the notice scrolls together with the tree.
      JPanel c = new HScrollablePanel();
      c.setLayout(new BorderLayout(0, 0));
      c.setOpaque(false);

      c.add(m_tree, BorderLayout.CENTER);
      c.add(createNoFilesPanel(), BorderLayout.NORTH);

      JPanel content = new JPanel(new BorderLayout());

      JPanel northPanel = new JPanel(new BorderLayout());
      // Hierarchy and partition views get a message-count bar above the stale banner. The flat
      // view gets the "used in" panel above it instead. Every other view gets only the banner. The
      // banner is always built, because updateStale and its helpers write to it.
      if(m_viewType.isHier() || m_viewType.isPartitionDef()) {
         createMsgPanel();
         northPanel.add(m_msgPanel, BorderLayout.NORTH);

         createStaleContent();
         northPanel.add(m_staleBanner, BorderLayout.CENTER);
         content.add(northPanel, BorderLayout.NORTH);
      } else if(m_viewType.isFlat()) {
         JPanel usedInPanel = createUsedInPanel();
         northPanel.add(usedInPanel, BorderLayout.NORTH);
         createStaleContent();
         northPanel.add(m_staleBanner, BorderLayout.CENTER);
         content.add(northPanel, BorderLayout.NORTH);
      } else {
         createStaleContent();
         northPanel.add(m_staleBanner, BorderLayout.CENTER);
         content.add(northPanel, BorderLayout.NORTH);
      }

      m_scrollPane = new HScrollPane(c);
      content.add(m_scrollPane, BorderLayout.CENTER);

      // Without the upgraded look and feel, the viewport behind the transparent holder is painted
      // white so that the empty area below the tree matches the tree.
      if(!HSystem.upgradeLookAndFeel()) {
         m_scrollPane.getViewport().setBackground(Color.WHITE);
      }
      // Saves the scroll offset before a tree rebuild and restores it after one, driven from
      // handleEvent.
      m_scrollKeeper = new ScrollKeeper(c, m_scrollPane, false);

      m_overlay = new HDefaultOverlayable(content);
      add(m_overlay);

      // DG_GRAPH_STALE is scoped to this project's design graph manager and CS_DEBUG_XDC_ADD to
      // the tab's floorplan; the other subscriptions pass null. DG_UPDATE_GRAPH is subscribed only
      // when ParamMgr.isHSV2017 is false, so in that mode handleTclEvent never sees it and the
      // wait dialog never starts from it.
      HTclEventBroker.sharedInstance().addListener(RDITclEventType.DG_GRAPH_STALE, m_project.getDesignGraphMgr(), this);
      HTclEventBroker.sharedInstance().addListener(RDITclEventType.CS_DEBUG_XDC_ADD, m_paTab.getFloorplan(), this);
      if(!ParamMgr.isHSV2017()) {
         HTclEventBroker.sharedInstance().addListener(RDITclEventType.DG_UPDATE_GRAPH, null, this);
      }
      HTclEventBroker.sharedInstance().addListener(RDITclEventType.SRC_MGMT_MODE_CHANGE, null, this, false);
      HTclEventBroker.sharedInstance().addListener(RDITclEventType.HW_HANDOFF_TARGET_STALE_EVENT, null, this);
      tab.getProject().addEventListener(this);
      m_selection.addEventListener(this);
      installShortcuts();
   }

   /**
    * The notice starts hidden. handleEvent shows it in the hierarchy view only when missing-file
    * filtering leaves the root with no children, and updateStale then uses its visibility to hold
    * back the stale banner for that empty tree.
    */
   private JPanel createNoFilesPanel() {
      m_noFilePanel = new JPanel(new BorderLayout(0, 0));
      m_noFilePanel.setOpaque(false);
      HLabel label = new HLabel("No missing files or instantiations found.");
      label.setBorder(SwingUtils.createEmptyBorder(7, 9, 7, 7));
      m_noFilePanel.add(label, BorderLayout.CENTER);
      m_noFilePanel.setVisible(false);
      return m_noFilePanel;
   }

   /**
    * Counts the children of the sortable model's hidden root, so it is true exactly when the tree
    * has no top-level rows, whatever the filtering or expansion state.
    */
   public boolean isEmpty() {
      return ((DefaultMutableTreeNode) m_sortableTreeModel.getRoot()).getChildCount() == 0;
   }

   /**
    * Finds the toolbar button registered under the key "search" and binds it to this panel's quick
    * search.
    */
   void registerSearchPanel(HToolBar toolBar) {
      AbstractButton searchButton = toolBar.getButton("search");
      AbstractSearchablePanel.registerSearchPanel(searchButton, this);
   }

   /**
    * Shortcut target ids are the command key plus this suffix. The source view's targets are kept
    * apart from other views that bind the same command key.
    */
   private static final String SHORTCUT_SUFFIX = "_source_view";

   /**
    * Each action looks the command handler up on the active project tab when it fires, not when it
    * is installed, so a shortcut follows whichever tab is active. A command runs only if a handler
    * exists and reports it can run. SET_SRC_LIB builds a SetLibraryAction directly, and
    * UPDATE_HIER calls updateHierTree, which chooses between a UI update and a background update.
    */
   private void installShortcuts() {
      ActionMap am = getActionMap();

      am.put(PACommandNames.OPEN_SRCS.getKey(), new AbstractAction() {
         public void actionPerformed(ActionEvent e) {
            CommandHandler handler = m_paTab.getActiveProjectTab().findCommand(PACommandNames.OPEN_SRCS);
            if((handler != null) && handler.canRunCommand()) {
               handler.runCommand();
            }
         }
      });
      HShortcutManager.sharedInstance().registerShortcutTarget(
         new ShortcutTargetAdapter(PACommandNames.OPEN_SRCS.getKey() + SHORTCUT_SUFFIX, PACommandNames.OPEN_SRCS.getKey(), this));

      am.put(PACommandNames.SRC_ENABLE.getKey(), new AbstractAction() {
         public void actionPerformed(ActionEvent e) {
            CommandHandler handler = m_paTab.getActiveProjectTab().findCommand(PACommandNames.SRC_ENABLE);
            if((handler != null) && handler.canRunCommand()) {
               handler.runCommand();
            }
         }
      });
      HShortcutManager.sharedInstance().registerShortcutTarget(
         new ShortcutTargetAdapter(PACommandNames.SRC_ENABLE.getKey() + SHORTCUT_SUFFIX, PACommandNames.SRC_ENABLE.getKey(), this));

      am.put(PACommandNames.SRC_DISABLE.getKey(), new AbstractAction() {
         public void actionPerformed(ActionEvent e) {
            CommandHandler handler = m_paTab.getActiveProjectTab().findCommand(PACommandNames.SRC_DISABLE);
            if((handler != null) && handler.canRunCommand()) {
               handler.runCommand();
            }
         }
      });
      HShortcutManager.sharedInstance().registerShortcutTarget(
         new ShortcutTargetAdapter(PACommandNames.SRC_DISABLE.getKey() + SHORTCUT_SUFFIX, PACommandNames.SRC_DISABLE.getKey(), this));

      am.put(PACommandNames.SRC_REIMPORT.getKey(), new AbstractAction() {
         public void actionPerformed(ActionEvent e) {
            CommandHandler handler = m_paTab.getActiveProjectTab().findCommand(PACommandNames.SRC_REIMPORT);
            if((handler != null) && handler.canRunCommand()) {
               handler.runCommand();
            }
         }
      });
      HShortcutManager.sharedInstance().registerShortcutTarget(
         new ShortcutTargetAdapter(PACommandNames.SRC_REIMPORT.getKey() + SHORTCUT_SUFFIX, PACommandNames.SRC_REIMPORT.getKey(), this));

      am.put(PACommandNames.IMPORT_ALL_SRCS.getKey(), new AbstractAction() {
         public void actionPerformed(ActionEvent e) {
            CommandHandler handler = m_paTab.getActiveProjectTab().findCommand(PACommandNames.IMPORT_ALL_SRCS);
            if((handler != null) && handler.canRunCommand()) {
               handler.runCommand();
            }
         }
      });
      HShortcutManager.sharedInstance().registerShortcutTarget(
         new ShortcutTargetAdapter(PACommandNames.IMPORT_ALL_SRCS.getKey() + SHORTCUT_SUFFIX, PACommandNames.IMPORT_ALL_SRCS.getKey(), this));

      am.put(PACommandNames.SET_SRC_LIB.getKey(), new AbstractAction() {
         public void actionPerformed(ActionEvent e) {
            SetLibraryAction setLibraryAction = new SetLibraryAction(m_paTab.getActiveProjectTab());
            if(setLibraryAction.isEnabled()) {
               setLibraryAction.setLibrary();
            }
         }
      });
      HShortcutManager.sharedInstance().registerShortcutTarget(
         new ShortcutTargetAdapter(PACommandNames.SET_SRC_LIB.getKey() + SHORTCUT_SUFFIX, PACommandNames.SET_SRC_LIB.getKey(), this));

      HShortcutManager.sharedInstance().registerShortcutTarget(new ShortcutTargetAdapter(PACommandNames.UPDATE_HIER.getKey() + SHORTCUT_SUFFIX,
         PACommandNames.UPDATE_HIER.getKey(), this));
      am.put(PACommandNames.UPDATE_HIER.getKey(), new AbstractAction() {
         public void actionPerformed(ActionEvent e) {
            updateHierTree();
         }
      });
   }

   /**
    * Asks the file manager for a sortable model for this view type and keeps its wrapped
    * FileSetTreeModel in m_treeModel. Lookups, lazy expansion and drag and drop all go through
    * that inner model, while the tree itself displays the sortable wrapper. The anonymous HTree
    * subclass changes row lookup, expansion, filtering, selection and mouse handling.
    */
   private HTree createTree() {
      @SuppressWarnings("unused")
      final String tip = "File Set Panel Tree";
      m_sortableTreeModel = m_project.getFileMgr().createSortableTreeModel(m_viewType);
      m_treeModel = (FileSetTreeModel) m_sortableTreeModel.getActualModel();
      m_tree = new HTree(m_sortableTreeModel, PAResourceEtoH.FileSetPanel_FILE_SET_PANEL_TREE) {
         @Override
         public int getRowForObject(Selectable obj) {
            if(m_sortableTreeModel != null) {
               DefaultMutableTreeNode node = m_treeModel.findTreeNode(obj);
               if(node == null) {
                  return -1;
               } else {
                  TreeNode[] nodes = node.getPath();
                  TreePath path = new TreePath(nodes);
                  return getRowForPath(path);
               }
            }

            return -1;
         }

         @Override
         protected boolean canSetExpandedState(TreePath path) {
            // Refuses to expand an IP design graph node that can show a child graph but has no
            // children loaded yet. expandAll and other programmatic expansion therefore pass over
            // it, leaving treeWillExpand's confirmation for an explicit click.
            Object lastPathComponent = path.getLastPathComponent();
            if(lastPathComponent instanceof DGIPNode && ((DGIPNode) lastPathComponent).couldShowChildGraph() &&
                  ((DGIPNode) lastPathComponent).getChildCount() == 0) {
               return false;
            }
            return super.canSetExpandedState(path);
         }

         @Override
         public void paintComponent(Graphics g) {
            super.paintComponent(g);
         }

         @Override
         public boolean needToolTip(TreePath path) {
            return super.needToolTip(path);
         }

         @Override
         protected HQuickTreeFilterField createFilterField() {
            return new HQuickTreeFilterField() {
               @Override
               protected FilterableTreeModel createDisplayTreeModel(TreeModel treeModel) {
                  return new FilterableTreeModel(treeModel) {
                     @Override
                     protected void updateTree(TreeModelEvent e) {
                        // Intentionally empty: the source tree model is not updated from here.
                     }
                  };
               }
            };
         }

         @Override
         public void setupSelectionModel() {
            this.setSelectionModel(new FileSetTreeSelectionModel(this));
         }

         @Override
         protected void processMouseEvent(MouseEvent e) {
            if((e.getID() == MouseEvent.MOUSE_PRESSED)
               || ((e.getID() == MouseEvent.MOUSE_RELEASED) && (getUI() instanceof HTreeUI))) {
               m_clickedOnExpansionIcon =
                  ((HTreeUI) getUI()).isLocationInExpandControl(getClosestPathForLocation(e.getX(), e.getY()), e.getX(), e.getY());
            }
            super.processMouseEvent(e);
            m_clickedOnExpansionIcon = false;
         }
      };

      // Selecting a node inside a collapsed branch does not open the branch. Selection is driven
      // from SelectionMgr and may name nodes anywhere in the tree.
      m_tree.setExpandsSelectedPaths(false);
      // The root is hidden, and root handles give each top-level node its own expand toggle.
      m_tree.setRootVisible(false);
      m_tree.setShowsRootHandles(true);
      m_tree.setCellRenderer(new FileSetCellRenderer(m_project, m_selection, m_viewType));
      // Binds the tree to the shared SelectionMgr, with this panel as the source of the changes it
      // makes.
      m_tree.setupSelection(m_selection, this);
      m_tree.addMouseListener(new MouseAdapter() {
         @Override
         public void mousePressed(MouseEvent e) {
            // A right-click first takes focus and moves the selection to the clicked row if
            // needed, so the freshly built popup acts on what was clicked.
            if(SwingUtilities.isRightMouseButton(e)) {
               m_tree.grabFocus();
               m_tree.adjustActiveSelection(e);
               showPopup(e, m_tree);
            }
         }

         @Override
         public void mouseClicked(MouseEvent e) {
            // A double-click opens the selected files, except in Labtools standalone mode, where
            // opening is not offered.
            if(SwingUtils.isDoubleClick(e) && !HSystem.isLabtoolsStandaloneMode()) {
               runOpenFileAction();
            }
         }
      });

      // Hierarchy and partition views open only down to the parent of the top node, because their
      // design graph nodes load children lazily. Other views expand everything the check allows.
      // The library view first applies an ascending sort when the SOURCED_SORT_ASCENDING
      // preference (default false) is set and order 1 is not already active.
      if(m_viewType.isHier() || m_viewType.isPartitionDef()) {
         expandToTop();
      } else {
         if(m_viewType.isLib() && UserPreferences.sharedInstance().getPreference("SOURCED_SORT_ASCENDING", false) &&
            (m_sortableTreeModel.getSortOrder() != 1)) {
            sort(1);
         }

         m_tree.expandAll(new HTreeUtils.ExpandableCheck() {
            @Override
            public boolean canExpand(DefaultMutableTreeNode node) {
               if(m_viewType.isHier() || m_viewType.isPartitionDef()) {
                  return !(node instanceof FileNode) && !(node instanceof DGNode);
               } else {
                  // Leaves file leaves, the "Unreferenced" group, nodes for ignored objects and
                  // ignored children of the root collapsed. Everything else opens.
                  return !(node instanceof FileNode) &&
                        // It is a unbounded design and the node type is Unreferenced
                        !isUnrefNode(node) && !FileSetTreeModel.ignoreObject((Selectable) node.getUserObject()) &&
                        !FileSetTreeModel.ignoreChild((FileSetBaseNode) node, m_treeModel.getRoot());
               }
            }
         });
      }

      // Compares with == against HIER and PARTITION_DEFS rather than calling isHier, so lazy
      // loading and the IP confirmation apply only to those two exact view types.
      if(m_viewType == FileSetTreeModel.ViewType.HIER || m_viewType == FileSetTreeModel.ViewType.PARTITION_DEFS) {
         m_tree.addTreeWillExpandListener(new TreeWillExpandListener() {
            @Override
            public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
               // A design graph node with no children gets them from the hierarchy or partition
               // model's expandNode before Swing expands it. The selection model is switched off
               // for that call and back on after it.
               DefaultMutableTreeNode expandNode = (DefaultMutableTreeNode) event.getPath().getLastPathComponent();
               if(expandNode instanceof DGNode) {
                  if(expandNode.getChildCount() == 0 &&
                     (m_treeModel instanceof FileSetHierTreeModel || m_treeModel instanceof FileSetPartitionTreeModel)) {
                     DGNode node = (DGNode) expandNode;
                     m_tree.activateSelectionModel(false);
                     if(m_treeModel instanceof FileSetHierTreeModel) {
                        ((FileSetHierTreeModel) m_treeModel).expandNode(node);
                     } else {
                        ((FileSetPartitionTreeModel) m_treeModel).expandNode(node);
                     }
                     m_tree.activateSelectionModel(true);
                  }
               }
               // An IP node that can show its child graph is vetoed unless the expand toggle was
               // clicked. If a background progress bar is busy, the expansion is undone later.
               // Otherwise the user confirms: OK turns on child graph display for the underlying
               // design graph node, and Cancel collapses the node again.
               if(expandNode instanceof DGIPNode && ((DGIPNode) expandNode).couldShowChildGraph()) {
                  if(!m_clickedOnExpansionIcon) { // Check if we are expanding through collapse/expand actions, prevent
                     throw new ExpandVetoException(event, "");
                  } else {
                     if(m_paTab.checkBackgroundProgressBar()) {
                        collapseNode(expandNode);
                     } else {
                        final String msg =
                           "OK to Show IP Hierarchy?\n For large IPs, this may slow down source hierarchy updates.";
                        final String tip =
                           "OK to Show IP Hierarchy? For large IPs, this may slow down source hierarchy updates.";
                        DontShowThisAgainDialog dlg =
                           new DontShowThisAgainDialog(getTopLevelAncestor(), 3, msg,
                              "CONFIRM_SHOW_IP_HIERARCHY", "Show IP Hierarchy", false,
                              PAResourceEtoH.FileSetPanel_OK_TO_SHOW_IP_HIERARCHY_FOR_LARGE_IPS);
                        dlg.showDialog();
                        if(dlg.isOK()) {
                           DesignGraphNode dgNode = (DesignGraphNode) ((DGIPNode) expandNode).getSelectable();
                           dgNode.setChildGraphDisplay(true);
                        } else {
                           collapseNode(expandNode);
                        }
                     }
                  }
               }
            }

            // Calling nodeStructureChanged on the parent after collapsing makes the tree re-read
            // the node, so it shows its current child state rather than the vetoed expansion.
            private void collapseNode(DefaultMutableTreeNode expandNode) {
               // collapse on a later event cycle, outside the current expansion
               SwingUtilities.invokeLater(() -> {
                  m_tree.collapsePath(new TreePath(expandNode.getPath()));
                  m_treeModel.nodeStructureChanged(expandNode.getParent());
               });
            }

            @Override
            public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
            }
         });
      }

      // Insert-mode drops put the drop line between rows. The handler is built with the active tab
      // and selection as they are now, and resetActiveProjectTab replaces it when the tab changes.
      m_tree.setDragEnabled(true);
      m_tree.setDropMode(DropMode.INSERT);
      m_tree.setTransferHandler(new TreeTransferHandler(m_paTab.getActiveProjectTab(), m_tree, m_treeModel, m_selection, m_viewType));
      // Tooltips for tree rows are on from here on; cleanup unregisters the tree again.
      ToolTipManager.sharedInstance().registerComponent(m_tree);
      return m_tree;
   }

   /** check if it is a unbounded design and the node type is Unreferenced
    *
    * @param node the tree node to check
    * @return true if unbounded design and the node is Unreferenced node
    */
   private static boolean isUnrefNode(DefaultMutableTreeNode node) {
      // Matches on the node's display text alone, so any node whose toString is exactly
      // "Unreferenced" counts. handleEvent skips the same text when expanding new paths.
      return node.toString().equals("Unreferenced");
   }

   public Filterable getFilterable() {
      return m_tree;
   }

   /**
    * Works out row selection from SelectionMgr each time it is asked, instead of keeping its own
    * path list. Tree clicks are written straight into SelectionMgr, so a selection made in any
    * other view also shows here.
    */
   class FileSetTreeSelectionModel extends SelectableTreeSelectionModel {
      public FileSetTreeSelectionModel(HTree tree) {
         super(tree);
      }

      @Override
      public boolean isRowSelected(int row) {
         // A design graph node row counts as selected when its source file is selected
         HTree tree = m_tree.get();
         // When the tree reference yields null, no row counts as selected.
         if(tree == null) {
            return false;
         }
         TreePath path = tree.getPathForRow(row);
         if(path == null) {
            return false;
         }
         Selectable sel = m_treeModel.getSelectableForPath(path);
         boolean isSelected = m_selection.isSelected(sel);

         // Example: a design graph node that is not selected, whose source file is a non-RTL type
         // (or a composite file) that is selected, still paints as selected. A node backed by a
         // plain RTL file shows as selected only when the node itself is selected.
         if(!isSelected && sel instanceof DesignGraphNode) {
            DesignGraphNode fn = (DesignGraphNode) sel;
            SrcFile file = fn.getSrcFile();
            if((file != null) && (!file.getType().isRTLType() || file.isCompositeFile())) {
               isSelected = m_selection.isSelected(file);
            }
         }

         return isSelected;
      }

      @Override
      public void setSelectionPaths(TreePath[] paths) {
         HTree tree = m_tree.get();
         if(tree == null) { return; }

         List<PathPlaceHolder> oldPaths = getSelectedPaths(false);
         TreePath beginLeadPath = leadPath;

         List<Selectable> newSelectables = getSelectables(paths);

         m_selection.removeAll(FileSetPanel.this);
         m_selection.addAll(newSelectables.iterator(), FileSetPanel.this);

         leadPath = (paths.length > 0) ? paths[paths.length - 1] : beginLeadPath;

         ArrayList<PathPlaceHolder> allPaths = new ArrayList<PathPlaceHolder>(getSelectedPaths(true));
         allPaths.addAll(oldPaths);
         notifyPathChange(beginLeadPath, new Vector<PathPlaceHolder>(allPaths));
      }

      @Override
      public void addSelectionPaths(TreePath[] paths) {
         HTree tree = m_tree.get();
         if(tree == null) { return; }

         List<PathPlaceHolder> oldPaths = getSelectedPaths(false);
         TreePath beginLeadPath = !oldPaths.isEmpty() ? oldPaths.get(0).getPath() : null;

         List<Selectable> newSelectables = getSelectables(paths);
         m_selection.addAll(newSelectables.iterator(), FileSetPanel.this);

         leadPath = (paths.length > 0) ? paths[paths.length - 1] : beginLeadPath;

         ArrayList<PathPlaceHolder> allPaths = new ArrayList<PathPlaceHolder>(getSelectedPaths(true));
         allPaths.addAll(oldPaths);
         notifyPathChange(beginLeadPath, new Vector<PathPlaceHolder>(allPaths));
      }
   }

   /**
    * Return this FileSetPanel's tree widget.
    *
    * @return HTree
    */
   public HTree getTree() {
      return m_tree;
   }

   ////////////////////////// MENU SUPPORT ///////////////////////////////

   /**
    * Return the file set type that this file set panel represents.
    *
    * @return FileSetTreeModel.ViewType
    */
   public FileSetTreeModel.ViewType getViewType() {
      return m_viewType;
   }

   /**
    * Returns the fileset that contains the lead selected node, or null if there is none.
    *
    * @return FileSet
    */
   public FileSet getSelectedFileSet() {
      // Walks up from the lead selection path to the nearest FileSetNode. Example: for a file
      // under a library under a file set, it steps twice and returns that file set. It returns
      // null when no ancestor is a FileSetNode or when that node's user object is not a FileSet.
      TreePath treePath = m_tree.getSelectionPath();
      if(treePath == null) {
         return null;
      }

      // See if the tree path ends at a fileset node
      while(!(treePath.getLastPathComponent() instanceof FileSetNode)) {
         treePath = treePath.getParentPath();
         if(treePath == null) {
            return null;
         }
      }
      FileSetNode node = (FileSetNode) treePath.getLastPathComponent();
      if(node.getUserObject() instanceof FileSet) {
         return (FileSet) node.getUserObject();
      } else {
         return null;
      }
   }

   /**
    * A new popup is built on every right-click so its items reflect the current selection and
    * project state. It is kept in m_popupMenu so a selection change can close it.
    */
   private void showPopup(MouseEvent e, HTree tree) {
      m_popupMenu = new HPopupMenu();
      initPopup(m_popupMenu);
      SwingUtils.showPopup(m_popupMenu, tree, e);
   }

   /**
    * Builds the context menu from the current selection. Labtools standalone mode gets only
    * properties, remove and add sources. The PR-flow partition definition view gets its own
    * section and returns early when a block design file is selected. Every other case falls
    * through to the full list. addToMenu drops null or hidden items, and repeated separators are
    * collapsed only at the end of the full path.
    */
   private void initPopup(JPopupMenu menu) {

      if(HSystem.isLabtoolsStandaloneMode()) {
         final SelectMenu sm = new SelectMenu(m_paTab.getActiveProjectTab(), m_selection.getAllSelectedObjects());
         menu.add(sm.getProperties());

         final HMenuItem item1 = sm.getDelete();
         item1.setText("Remove File from Project...");
         menu.add(item1);

         menu.addSeparator();
         menu.add(SelectMenu.createCommandMenuItem(m_paTab.getActiveProjectTab(), PACommandNames.ADD_SOURCES));

         return;
      }

      final SrcMenu sourceMenu = new SrcMenu(m_paTab.getActiveProjectTab(), m_selection.getAllSelectedObjects());
      // IP context comes either from selected core objects or from a selected source file whose
      // type is an IP type.
      boolean haveFiles = !m_selection.findObjects(RDISelectableType.SRC_FILE).isEmpty();
      boolean hasIPFiles = !m_selection.findObjects(RDISelectableType.CORE).isEmpty();
      // source files of IP type also count as IP files
      if(!hasIPFiles) {
         for(Selectable srcFile : m_selection.findObjects(RDISelectableType.SRC_FILE)) {
            if(((SrcFile) srcFile).getType().isIpType()) {
               hasIPFiles = true;
               break;
            }
         }
      }

      // In regression mode, the PR-flow flag and the selection are written to the log before the
      // partition view menu is built.
      if(HSystem.isRegressionMode() && m_viewType.isPartitionDef()) {
         HSystem.log("isPRFflow: " + ParamMgr.isPRFlow() + "\n");
         m_selection.dumpStrFile();
      }
      if(ParamMgr.isPRFlow() && m_viewType.isPartitionDef()) {

         SelectMenu sm = new SelectMenu(m_paTab.getActiveProjectTab(), m_selection.getAllSelectedObjects());
         menu.add(sm.getProperties());

         menu.addSeparator();
         if(haveFiles) {
            if(!hasIPFiles) {
               addToMenu(menu, sourceMenu.getOpenFilesItem());
               addOpenWithMenu(menu);
            }
         }

         menu.addSeparator();

         // Extra items appear only when exactly one object is selected and it is a partition
         // definition or a reconfigurable module.
         if(m_selection.getAllSelectedObjects().size() == 1) {
            Selectable sel = m_selection.getSelectedObject(0);
            if(sel instanceof PartitionDef || sel instanceof PReconfigModule) {
               HMenuItem item1 = sm.getDelete();
               item1.setText("Delete from Project...");
               item1.setResource(PAResourceEtoH.FileSetPanel_DELETE_FROM_PROJECT);

               menu.add(item1);

               if(sel instanceof PReconfigModule) {
                  HMenuItem mi =
                     new HMenuItem("Set as Default Reconfigurable Module", PAResourceEtoH.FileSetPanel_SET_AS_DEFAULT_RECONFIGURABLE_MODULE);
                  mi.addActionListener(new ActionListener() {
                     @Override
                     public void actionPerformed(ActionEvent e) {
                        // Sets the DEFAULT_RM property to this module's name on the object
                        // returned by the command string "get_partition_def <name>".
                        String pDef = "get_partition_def " + ((PReconfigModule) sel).getPartitionDef().getName();
                        String property = "DEFAULT_RM";
                        String rmName = sel.getName();
                        CommandsProcessor.sharedInstance();
                        CommandsProcessor.setProperty(property, rmName, pDef);
                     }
                  });

                  // Disabled when this module is already its partition definition's default, or
                  // while a long task runs.
                  mi.setEnabled(!sel.getName().equals(((PReconfigModule) sel).getPartitionDef().getDefaultRMName()) &&
                     !HSystem.isLongTaskRunning());
                  menu.add(mi);

                  // Edit Reconfigurable Module is offered only when the partition definition is
                  // not managed.
                  if(!(((PReconfigModule) sel).getPartitionDef().IsManagedPdef())) {
                     menu.add(SelectMenu.createCommandMenuItem(m_paTab.getActiveProjectTab(), PACommandNames.EDIT_RECONFIGURABLE_MODULE));
                  }
               } else if(sel instanceof PartitionDef && !((PartitionDef) sel).IsManagedPdef()) {
                  menu.add(SelectMenu.createCommandMenuItem(m_paTab.getActiveProjectTab(), PACommandNames.ADD_RECONFIGURABLE_MODULE));
               }

               menu.addSeparator();
            }
         }
         // The first selected block design file adds reset composite, plus generate composite
         // under PRFlowIPI. The method then returns, so the general items below never appear for
         // it.
         for(Selectable sel : m_selection.findObjects(RDISelectableType.SRC_FILE)) {
            SrcFile srcFile = (SrcFile) sel;
            if(srcFile.getType().isBDType()) {
               if(ParamMgr.isPRFlowIPI()) {
                  addToMenu(menu, sourceMenu.getGenerateComposite());
               }
               addToMenu(menu, sourceMenu.getResetComposite());
               return;
            }
         }
      }

      // Set only when no source files are selected and exactly one file set is, and that set is a
      // constraint set or a simulation set. The Delete item is then offered further down.
      boolean canDeleteFileSet = false;// for deleting Constraints Sets or Simulation Sets when the filesets are selected
      if(!haveFiles) {
         Collection<Selectable> objs = m_selection.findObjects(RDISelectableType.FILE_SET);
         if(objs.size() == 1) {
            for(Selectable obj : objs) {
               if(obj != null && obj instanceof FileSet) {
                  if(((FileSet) obj).getType().isConstraintSetType() || ((FileSet) obj).getType().isSimulationSetType()) {
                     canDeleteFileSet = true;
                  }
               }
            }
         }
      }

      addToMenu(menu, sourceMenu.getProperties());

      if(haveFiles) {
         if(!hasIPFiles) {
            addToMenu(menu, sourceMenu.getOpenFilesItem());
            addOpenWithMenu(menu);
            addToMenu(menu, sourceMenu.getOpenOriginalSourceItem());
         }
      }

      // Simulation run and reset submenus are shown only when SrcMenu returns them for the
      // selection.
      JMenu simRunMenu = sourceMenu.getSimulationRunMenu();
      if(simRunMenu != null) {
         menu.addSeparator();
         addToMenu(menu, simRunMenu);
      }

      JMenu simResetMenu = sourceMenu.getSimulationResetMenu();
      if(simResetMenu != null) {
         addToMenu(menu, simResetMenu);
         menu.addSeparator();
      }

      menu.addSeparator();

      // If selected ips contain files that cannot be converted to core container, then omit the core container items
      if(hasIPFiles) {
         // Only files whose composite file is managed and that have no parent composite are sorted
         // into lists. Files inside a core container go to the enabled list and get "Disable", the
         // rest go to the disabled list and get "Enable". The items appear only in RTL projects
         // and are disabled while any synthesis run is running.
         List<Selectable> coreFiles = m_selection.findObjects(RDISelectableType.SRC_FILE);
         // If any of the IPs cannot be converted to core container, disallow the enable/disable
         boolean cannotBeConverted = Iterables.any(coreFiles, new Predicate<Selectable>() {
            @Override
            public boolean apply(Selectable selectable) {
               // If any of the IPs cannot be converted to core container, disallow the enable/disable
               if(selectable instanceof SrcFile && ((SrcFile) selectable).canBeConvertedToCoreContainer()) {
                  return false;
               } else {
                  return true;
               }
            }
         }) || coreFiles.isEmpty();
         if(!cannotBeConverted) {
            final ArrayList<SrcFile> enabledCoreContainers = new ArrayList<>();
            final ArrayList<SrcFile> disabledCoreContainers = new ArrayList<>();
            for(Object o : coreFiles) {
               if((o instanceof SrcFile)) {
                  SrcFile sf = (SrcFile) o;
                  if(sf.getCompositeFile().isManaged()) {
                     CompositeExt parentCompositeFile = sf.getParentCompositeFile();
                     if(parentCompositeFile == null) {
                        if(sf.residesInCoreContainer()) {
                           enabledCoreContainers.add(sf);
                        } else {
                           disabledCoreContainers.add(sf);
                        }
                     }
                  }
               }
            }
            if(m_project.getIPMgr() != null && m_project.getIPMgr().isRTLProject()) {
               if(disabledCoreContainers.size() > 0) {
                  HMenuItem mi = new HMenuItem("Enable Core Container", PAResourceEtoH.FileSetPanel_ENABLE_CORE_CONTAINER);
                  mi.addActionListener(new ActionListener() {
                     public void actionPerformed(ActionEvent e) {
                        convertCoreContainer(m_paTab.getTopLevelFrame(), true, disabledCoreContainers);
                     }
                  });
                  mi.setEnabled(m_project.getRunMgr().getRunningSynthRunsCount() == 0);
                  addToMenu(menu, mi);
               }
               if(enabledCoreContainers.size() > 0) {
                  HMenuItem mi = new HMenuItem("Disable Core Container", PAResourceEtoH.FileSetPanel_DISABLE_CORE_CONTAINER);
                  mi.addActionListener(new ActionListener() {
                     public void actionPerformed(ActionEvent e) {
                        convertCoreContainer(m_paTab.getTopLevelFrame(), false, enabledCoreContainers);
                     }
                  });
                  mi.setEnabled(m_project.getRunMgr().getRunningSynthRunsCount() == 0);
                  addToMenu(menu, mi);
               }
            }
         }
      }
      // IP actions. Edit in Packager is added only when SrcMenu has enabled it, unlike the other
      // items, which addToMenu filters only by visibility.
      if(hasIPFiles) {
         addToMenu(menu, sourceMenu.getReCustomizeIPItem());
         HMenuItem item = sourceMenu.getEditInPackagerItem();
         if(item.isEnabled()) {
            addToMenu(menu, item);
         }
         addToMenu(menu, sourceMenu.getGenerateComposite());
         addToMenu(menu, sourceMenu.getResetComposite());
         addToMenu(menu, sourceMenu.getUpgradeIPItem());
         addToMenu(menu, sourceMenu.getCopyIPItem());
         addToMenu(menu, sourceMenu.getOpenIPExampleDesignItem());
         addToMenu(menu, sourceMenu.getIPDocumentationMenu());

         if(ParamMgr.isEnableLinkIP()) {
            menu.addSeparator();
            addToMenu(menu, sourceMenu.getUnlinkIPItem());
            addToMenu(menu, sourceMenu.getRelinkIPItem());
         }
      }
      if(m_viewType.isIP()) {
         menu.addSeparator();
         addToMenu(menu, sourceMenu.getImportSharedLogicFilesMenu());
         addToMenu(menu, sourceMenu.getReportIPStatusItem());
      }

      menu.addSeparator();
      addToMenu(menu, sourceMenu.getCreateTopHDL());
      addToMenu(menu, sourceMenu.getViewInstTempl());
      addToMenu(menu, sourceMenu.getCreateTestbench());

      // Composite items were already added in the IP block above, so here they are added only when
      // no IP is selected, avoiding duplicates.
      if(!hasIPFiles) {
         addToMenu(menu, sourceMenu.getGenerateComposite());
         addToMenu(menu, sourceMenu.getResetComposite());
      }

      if(haveFiles && m_viewType.isFlat()) {
         // Move top, up, down and bottom items appear in the flat view only when no selected file
         // is a constraints file. One constraints file among several hides all four.
         ArrayList<Selectable> selFiles = m_selection.findObjects(RDISelectableType.SRC_FILE);
         boolean canMove = true;
         for(Selectable obj : selFiles) {
            if(obj instanceof SrcFile && ((SrcFile) obj).getType().isConstraintsType()) { // not allow ordered CNS to be moved
               canMove = false;
               break;
            }
         }
         if(canMove) {
            menu.addSeparator();
            addToMenu(menu, sourceMenu.getMoveToTop());
            addToMenu(menu, sourceMenu.getMoveUp());
            addToMenu(menu, sourceMenu.getMoveDown());
            addToMenu(menu, sourceMenu.getMoveToBottom());
         }
      }

      if(haveFiles) {
         menu.addSeparator();

         // IP-only projects get no replace, add, import, enable/disable or move items, and
         // diskless projects get no remove item.
         if(!m_project.isIPOnly()) {
            addToMenu(menu, sourceMenu.getReplaceFile());
            addToMenu(menu, sourceMenu.getAddToProject());
            addToMenu(menu, sourceMenu.getImportItem());
            addToMenu(menu, sourceMenu.getImportAllItem());
         }
         if(!m_project.isDiskless()) {
            addToMenu(menu, sourceMenu.getRemoveItem());
         }

         if(!m_project.isIPOnly()) {
            addToMenu(menu, sourceMenu.getEnableFiles());
            addToMenu(menu, sourceMenu.getDisableFiles());
            if(!m_viewType.isPartitionDef()) {
               addToMenu(menu, sourceMenu.getMoveToSimSet());
               addToMenu(menu, sourceMenu.getMoveToDesignSet());
            } else {
               addToMenu(menu, sourceMenu.getMoveFilesFromRM());
            }
         }
         // Example: with exactly two selected source files, both available, of a viewable type and
         // readable on disk, "Diff Selected Files..." opens a diff of the two in list order. If
         // either fails any check, the item is left out.
         if(m_selection.findObjects(RDISelectableType.SRC_FILE).size() == 2) {
            ArrayList<Selectable> objects = m_selection.findObjects(RDISelectableType.SRC_FILE);
            SrcFile file_1 = (SrcFile) objects.get(0);
            SrcFile file_2 = (SrcFile) objects.get(1);
            if(file_1.isAvailable() && file_1.isViewableType() && file_1.getFile().canRead() && file_2.isAvailable() && file_2.isViewableType() &&
               file_2.getFile().canRead()) {
               addToMenu(menu,
                  new HMenuItem(new AbstractAction("Diff Selected Files...") {
                     public void actionPerformed(ActionEvent e) {
                        HEditorDiffDialog dialog = new HEditorDiffDialog(m_paTab, file_1.getFile(), file_2.getFile());
                        dialog.showDialog();
                     }
                  }, PAResourceEtoH.FileSetPanel_DIFF_SELECTED_FILES));
            }
         }
      } else if(canDeleteFileSet && sourceMenu.getDelete().isEnabled()) {
         addToMenu(menu, sourceMenu.getDelete());
      }

      menu.addSeparator();
      // Hierarchy-update items belong only to the hierarchy view.
      if(m_viewType.isHier()) {
         addToMenu(menu, sourceMenu.getAutoUpdateHier());
         addToMenu(menu, sourceMenu.getForceUpdate());
         addToMenu(menu, sourceMenu.getIPHierarchy());
      }

      if(haveFiles) {
         if(m_viewType.isHier()) {
            // Hierarchy views offer set-top and global-include items. Non-IP views also get
            // top-module, include, auto-order and global-include items, and partition views add
            // set-top as well.
            addToMenu(menu, sourceMenu.getSetTop());
            addToMenu(menu, sourceMenu.getSetGlobalInclude());
            addToMenu(menu, sourceMenu.getClearGlobalInclude());
         } else {
            if(!m_viewType.isIP()) {
               if(m_viewType.isPartitionDef()) {
                  addToMenu(menu, sourceMenu.getSetTop());
               }
               addToMenu(menu, sourceMenu.getTopModule());
               addToMenu(menu, sourceMenu.getAddIncludeFiles());
               addToMenu(menu, sourceMenu.getAutoFileOrder());
               addToMenu(menu, sourceMenu.getSetGlobalInclude());
               addToMenu(menu, sourceMenu.getClearGlobalInclude());
            }
         }
      }
      menu.addSeparator();

      addToMenu(menu, sourceMenu.getMakeActiveCnsSetItem());
      addToMenu(menu, sourceMenu.getMakeActiveSimSetItem());
      addToMenu(menu, sourceMenu.getUnsetOutofcontextModuleMenu());

      // With a single selected source file, a constraints file that is not a debug XDC gets "Set
      // as Target". Anything else gets "Add Module to Block Design" when SrcMenu provides it.
      // Without a unique file, the hierarchy view with exactly two selected objects checks the
      // second one for that same item.
      SrcFile srcFile = m_selection.findUniqueObject(SrcFile.class);
      if(srcFile != null) {
         if(srcFile.getType().isConstraintsType() && (srcFile.getAttrs().getXdcType() != dai.get_HDDASrcAttrs_XdcType_XDC_DEBUG())) {
            addToMenu(menu, sourceMenu.getSetTargetConstrFile());
         } else if(sourceMenu.getAddModuleToBDItem() != null) {
            addToMenu(menu, sourceMenu.getAddModuleToBDItem());
            menu.addSeparator();
         }
      } else {
         if(m_viewType.isHier() && m_selection.getNumOfObjects() == 2) {
            Selectable sel = m_selection.getSelectedObject(1);
            if((sel instanceof SrcFile) && !(((SrcFile) sel).getType().isConstraintsType())) {
               if(sourceMenu.getAddModuleToBDItem() != null) {
                  addToMenu(menu, sourceMenu.getAddModuleToBDItem());
                  menu.addSeparator();
               }
            }
         }
      }

      if(haveFiles) {
         addToMenu(menu, sourceMenu.getCreateOutofcontextModuleMenu());
         addToMenu(menu, sourceMenu.getSetLibraryItem());

         // The null check on m_project lets the file-type item appear when there is no project,
         // not only for projects that keep files on disk.
         if(m_project == null || !m_project.isDiskless()) {
            addToMenu(menu, sourceMenu.getSetFileTypeItem());
         }

         addToMenu(menu, sourceMenu.getSetUsedInProp());
      }

      // In a PR-flow hierarchy view with design graph nodes selected, creating a partition
      // definition is offered unless a top node or a partition definition root is among them.
      if(ParamMgr.isPRFlow() && m_project.isPRFlow() && m_viewType.isHier() && m_selection.findObjects(RDISelectableType.DESIGN_GRAPH_NODE).size() > 0) {
         boolean foundTopNode = false;
         for(Selectable sel : m_selection.findObjects(RDISelectableType.DESIGN_GRAPH_NODE)) {
            DesignGraphNode node = (DesignGraphNode) sel;
            if(node.isTop() || node.isPartitionDefRoot()) {
               foundTopNode = true;
               break;
            }
         }
         if(!foundTopNode) {
            menu.addSeparator();
            addToMenu(menu, sourceMenu.getCreatePartitionDef());

            // True only when at least one source file is selected and every one is an IP type.
            // Each pass sets it true and then drops it on a non-IP file. With no source files it
            // stays false.
            boolean canBeMovedToRM = false;
            for(Selectable sel : m_selection.findObjects(RDISelectableType.SRC_FILE)) {
               SrcFile f = (SrcFile) sel;
               canBeMovedToRM = true;
               if(!f.getType().isIpType()) {
                  canBeMovedToRM = false;
                  break;
               }
            }
            // Under PRFlowIPI, the loop ends true only for exactly one selected block design file.
            // Trace: the first BD file sets it true; a second BD file fails the "&&
            // !canBeMovedToRM" test, which sets it false and breaks.
            if(!canBeMovedToRM && ParamMgr.isPRFlowIPI()) {
               Collection<Selectable> selFiles = m_selection.findObjects(RDISelectableType.SRC_FILE);
               for(Selectable selectable : selFiles) {
                  SrcFile f = (SrcFile) selectable;
                  if(f.getType().isBDType() && !canBeMovedToRM) {
                     canBeMovedToRM = true;
                  } else {
                     canBeMovedToRM = false;
                     break;
                  }
               }
            }

            // Moving is withdrawn when any selected design graph node lies in the active top.
            if(canBeMovedToRM) {
               //check if active top is selected
               Collection<Selectable> objs = m_selection.findObjects(RDISelectableType.DESIGN_GRAPH_NODE);
               for(Selectable sel : objs) {
                  DesignGraphNode dgNode = (DesignGraphNode) sel;
                  if(dgNode.isNodeInActiveTop()) {
                     canBeMovedToRM = false;
                     break;
                  }
               }
            }

            // The move item also needs at least one reconfigurable-module file set to exist in the
            // partition manager.
            FileSetVector vec = new FileSetVector();
            m_project.getPartitionMgr().getAllRmFilesets(vec);

            if(canBeMovedToRM && vec.size() > 0) {
               addToMenu(menu, sourceMenu.getMoveFilesToRM());
            }
         }
      }

      // Separately, a PR-flow hierarchy selection made only of XDC files (at least one) can be
      // moved to a reconfigurable module, whatever nodes are selected.
      if(ParamMgr.isPRFlow() && m_project.isPRFlow() && m_viewType.isHier()) {
         boolean canBeMovedToRM = false;
         for(Selectable sel : m_selection.findObjects(RDISelectableType.SRC_FILE)) {
            SrcFile f = (SrcFile) sel;
            canBeMovedToRM = true;
            if(!f.getType().isXdcType()) {
               canBeMovedToRM = false;
               break;
            }
         }

         FileSetVector vec = new FileSetVector();
         m_project.getPartitionMgr().getAllRmFilesets(vec);

         if(canBeMovedToRM && vec.size() > 0) {
            addToMenu(menu, sourceMenu.getMoveFilesToRM());
         }
      }

      menu.addSeparator();

      addToMenu(menu, sourceMenu.getCopyCnsSetItem());
      addToMenu(menu, sourceMenu.getCreateCnsSetItem());
      addToMenu(menu, sourceMenu.getEditSimSetsItem());
      // The ELF association item is added once, for the first selected file that is an ELF or
      // block design file.
      for(Selectable sel : m_selection.findObjects(RDISelectableType.SRC_FILE)) {
         SrcFile f = (SrcFile) sel;
         if(f.getType().equals(SrcFileType.getELF()) || f.getType().isBDType()) {
            addToMenu(menu, sourceMenu.getELFFileAssociationItem());
            break;
         }
      }

      menu.addSeparator();

      // IP-only projects are offered adding existing IP. Other projects get Add Sources, except in
      // the partition definition view.
      if(m_project.isIPOnly()) {
         addToMenu(menu, sourceMenu.getAddExistingIPItem());
      } else if(!m_viewType.isPartitionDef()) {
         addToMenu(menu, sourceMenu.getAddSourcesItem());
      }

      menu.addSeparator();

      if(m_viewType.isHier() && m_project.getFileMgr().containsIPView()) {
         menu.addSeparator();
         addToMenu(menu, sourceMenu.getReportIPStatusItem());
      }

      addToMenu(menu, sourceMenu.getGotoInstantiation());

      // Unconditional addSeparator calls leave runs of separators around sections that added
      // nothing, and this collapses them into one.
      SwingUtils.hideDuplicateSeparators(menu);
   }

   /**
    * The editor chooser panel is given a callback that raises HUtils.ms_isOpenWith, applies the
    * chosen editor and its arguments, opens the selected files and lowers the flag. Each submenu
    * item only selects its editor in the picker. Separators follow the first item and the
    * second-to-last item: with four editors e0 to e3, the groups are [e0], [e1, e2], [e3].
    */
   private void addOpenWithMenu(JPopupMenu menu) {
      HMenu parentMenu = new HMenu(PACommandNames.OPEN_FILE_WITH.getCaption(), PACommandNames.OPEN_FILE_WITH.getResource());
      addToMenu(menu, parentMenu);

      m_textEditorPicker.createEditorChooserPanel(m_parent, null, () -> {
         HUtils.ms_isOpenWith = true;
         HUtils.applyEditorOptions(m_textEditorPicker.getEditorName(m_textEditorPicker.getEditorCB().getSelectedItem()), m_textEditorPicker.getEditorArgsEpText());
         runOpenFileAction();
         HUtils.ms_isOpenWith = false;
      }, getBackground(), false);
      Vector<Object> editors = m_textEditorPicker.getEditorsForRightClickMenu();
      int index = 0;
      for(final Object editor : editors) {
         String name = m_textEditorPicker.getEditorName(editor);
         if(m_textEditorPicker.isDefault(editor)) {
            name += " (default)";
         }
         HMenuItem menuItem = new HMenuItem(name, (HResource) null);
         menuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               m_textEditorPicker.setSelectedEditor(editor);
            }
         });
         parentMenu.add(menuItem);
         if((index == 0) || (index == editors.size() - 2)) {
            parentMenu.addSeparator();
         }
         index++;
      }
   }

   /**
    * The flag passed to openSelectedFiles is true only for the partition definition view in the PR
    * flow.
    */
   private void runOpenFileAction() {
      new OpenFileAction(m_paTab.getActiveProjectTab()).openSelectedFiles(ParamMgr.isPRFlow() && m_viewType.isPartitionDef());
   }

   /** Adds the shown item; a command that no handler of the tab runs has no item (null) and is left out. */
   private void addToMenu(JPopupMenu menu, JMenuItem menuItem) {
      // The assert runs only when assertions are enabled; otherwise a null menu fails only at
      // menu.add.
      assert (menu != null);

      if(menuItem != null && menuItem.isVisible()) {
         menu.add(menuItem);
      }
   }

   /**
    * Expands the ancestors of the object's node and scrolls to it. It returns false for a null
    * object or one with no node in the current model, and then the tree is untouched.
    */
   public boolean scrollToVisible(Selectable selectable) {
      if(selectable != null) {
         final DefaultMutableTreeNode node = m_treeModel.findTreeNode(selectable);
         if(node != null) {
            m_tree.expandAndScrollTo(node, m_scrollPane);
            return true;
         }
      }

      return false;
   }

   /**
    * Builds a toolbar with a "Messages:" label and two links that open the message view, one
    * filtered to critical warnings and one to warnings. The panel starts hidden. A third summary
    * link, m_msgLink, is created here and exposed through getMsgLink rather than added to this
    * toolbar. The final updateMsgPanel call fills the counts from the current graphs.
    */
   private void createMsgPanel() {
      m_msgPanel = new JPanel(new BorderLayout(0, 0));
      m_msgPanel.setOpaque(false);

      // toolbar
      m_msgLinkPanel =
         new HToolBar("sources_msg_bar", null, m_paTab.getActiveProjectTab());
      m_msgLinkPanel.setOpaque(false);
      m_msgLinkPanel.setPaintBackground(false);

      final CommandBar bar = m_msgLinkPanel.getCommandBar(0);
      HLabel label = new HLabel("Messages:");
      bar.add(label);

      m_cWarningLink =
         new HHyperLinkButton("0 critical warning", HIcon.CRITICAL_WARNING.getSmallIcon(), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               xprobeToMessages(false);
            }
         }, PAResourceEtoH.FileSetPanel_0_CRITICAL_WARNING);
      bar.add(m_cWarningLink);

      m_warningLink = new HHyperLinkButton("0 warning", HIcon.WARNING.getSmallIcon(), new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            xprobeToMessages(true);
         }
      }, PAResourceEtoH.FileSetPanel_0_WARNING);
      bar.add(m_warningLink);

      m_msgMap = new HashMap<String, Pair<Long, Long>>();

      m_msgPanel.add(m_msgLinkPanel, BorderLayout.CENTER);

      m_msgLinkPanel.setVisible(true);
      m_msgPanel.setVisible(false);

      // summary link, enabled only when messages exist
      final String tip = "Messages";
      m_msgLink = new HHyperLinkButton("", PAResourceEtoH.FileSetPanel_MESSAGES);
      m_msgLink.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // A warning icon on the summary link means there were no critical warnings, so a click
            // opens warnings; any other icon opens critical warnings.
            boolean warning = (m_msgLink.getIcon() != null) && m_msgLink.getIcon().equals(HIcon.WARNING.getIcon());
            xprobeToMessages(warning);
         }
      });

      updateMsgPanel();
   }

   /**
    * Does nothing when the tab has no message view. Expanding the analysis group and showing the
    * view are queued to a later event cycle, so the filter toggle takes effect first.
    */
   private void xprobeToMessages(final boolean warning) {
      final MsgView mw = m_paTab.getMsgView();
      if(mw != null) {
         mw.toggleMessages(true, true, warning, false, false, false);

         // Call expand node after it is shown AND expanded
         SwingUtilities.invokeLater(() -> {
            mw.expandNode(MsgGroupType.ANALYSIS_GROUP.getName());
            m_paTab.showMessagesView();
         });
      }
   }

   /**
    * Returns early when there is no project or file manager. For each design graph, PR graphs are
    * skipped in the hierarchy view and non-PR graphs in the partition view, and the other graphs'
    * counts are stored under the graph's name. Storing under a name replaces that graph's previous
    * counts; entries are never removed here.
    */
   public void updateMsgPanel() {

      if((m_project == null) || (m_project.getFileMgr() == null)) { return; }
      Iterator<DesignGraph> it = m_project.getFileMgr().getDesignGraphs().iterator();

      while(it.hasNext()) {
         DesignGraph graph = it.next();
         MsgMgrHandle messageHandle = graph.getMessageHandle();
         boolean isPRGraph = m_project.getFileMgr().isPRGraph(graph);
         //Partition/PartitionDef
         if((isPRGraph && m_viewType.isHier()) || (!isPRGraph && m_viewType.isPartitionDef())) {
            continue;
         }

         Pair<Long, Long> value =
            new Pair<Long, Long>(new Long(messageHandle.getMessageCount(MsgInstance.MsgType.CRITICAL_WARNING)),
               new Long(messageHandle.getMessageCount(MsgInstance.MsgType.WARNING)));
         m_msgMap.put(graph.getName(), value);
      }
      updateMsgPanelVisibility();
   }

   /**
    * Single-graph form used by events. It applies the same PR filter and refreshes only that
    * graph's entry before recomputing the totals.
    */
   private void updateMsgPanel(DesignGraph graph) {
      MsgMgrHandle messageHandle = graph.getMessageHandle();
      boolean isPRGraph = m_project.getFileMgr().isPRGraph(graph);
      //Partition/PartitionDef
      if((isPRGraph && m_viewType.isHier()) || (!isPRGraph && m_viewType.isPartitionDef())) { return; }
      Pair<Long, Long> value =
         new Pair<Long, Long>(new Long(messageHandle.getMessageCount(MsgInstance.MsgType.CRITICAL_WARNING)),
            new Long(messageHandle.getMessageCount(MsgInstance.MsgType.WARNING)));
      m_msgMap.put(graph.getName(), value);
      updateMsgPanelVisibility();
   }

   /**
    * Example: entries (2, 5) and (0, 3) add up to 2 critical and 8 warnings. The summary link then
    * shows the critical icon and "2"; with 0 critical it shows the warning icon and "8"; with both
    * 0 it shows "0" and is disabled. In the toolbar form, a count of 1 reads "1 warning" and a
    * count of 0 hides that link. The whole panel shows when either count is above 0.
    */
   private void updateMsgPanelVisibility() {
      // Calculate global message counts
      long cWCount = 0, wCount = 0;
      Iterator<Pair<Long, Long>> it2 = m_msgMap.values().iterator();
      while(it2.hasNext()) {
         Pair<Long, Long> pair = it2.next();
         cWCount += pair.getObj1();
         wCount += pair.getObj2();
      }
      //update msgLink
      if(m_msgLink != null) {
         Icon icon = HIcon.CRITICAL_WARNING.getIcon();
         long count = 0;
         if(cWCount > 0) {
            count = cWCount;
         } else if(wCount > 0) {
            icon = HIcon.WARNING.getIcon();
            count = wCount;
         }
         m_msgLink.setIcon(icon);
         m_msgLink.setText(String.valueOf(count));
         m_msgLink.setEnabled(count > 0);
      } else {
         //update link for cWarning
         String w = (cWCount > 1) ? "warnings" : "warning";
         m_cWarningLink.setText(cWCount + " critical " + w);
         m_cWarningLink.setVisible(cWCount > 0);

         //update link for warning
         w = (wCount > 1) ? "warnings" : "warning";
         m_warningLink.setText(wCount + " " + w);
         m_warningLink.setVisible(wCount > 0);

         long c = cWCount + wCount;
         m_msgPanel.setVisible(c > 0);
         m_msgLinkPanel.revalidate();
      }
   }

   /**
    * The banner starts hidden, and updateStale decides right away whether to show it. This needs
    * m_treeModel, which createTree has already set.
    */
   private void createStaleContent() {
      m_staleBanner = new StaleBanner(false);
      m_staleBanner.setVisible(false);
      updateStale();
   }

   /**
    * In the hierarchy view the banner shows when the graph is stale, a draft, forced, triggered or
    * displayed stale, or has no displayed graphs. Because && binds tighter than ||, the last test
    * is "root has no children and the no-files notice is hidden". Other views use only the non-HSV
    * rebuild-pending flag.
    */
   public void updateStale() {
      if((m_paTab == null) || (m_paTab.getProject() == null) || (m_paTab.getProject().getFileMgr() == null)) {
         return;
      }
      if((m_viewType != null) && m_viewType.isHier()) {
         updateStaleBanner(m_paTab.getProject().getFileMgr().isStaleDesignGraph() || m_paTab.getProject().getFileMgr().isDraftGraph() ||
            m_paTab.getProject().getFileMgr().isForceUpdateGraph() ||
            m_paTab.getProject().getFileMgr().isTriggerGraphUpdate() || m_paTab.getProject().getFileMgr().isDisplayedGraphStale() ||
            !m_paTab.getProject().getFileMgr().hasDisplayedGraphs() || (m_treeModel.getRoot().getChildCount() == 0) && !isNoFileShow());
      } else {
         updateStaleBannerNonHSV(m_paTab.getProject().getFileMgr().isRebuildNonHSVPending());
      }

   }

   private JComponent getOverlayComponent(String text) {
      JPanel panel = HDefaultOverlayable.createContainer();
      panel.add(HDefaultOverlayable.createLabel(text));
      return panel;
   }

   /**
    * A pending rebuild puts "Waiting to update..." on the overlay and shows it, and the overlay is
    * hidden once nothing is pending. The label block applies only after getUpdateLabel has created
    * the label, which happens in hierarchy views only.
    */
   private void updateStaleBannerNonHSV(boolean isStale) {
      if(isStale) {
         String text = "Waiting to update...";

         if(m_overlay != null) {
            m_overlay.setOverlayComponent(getOverlayComponent(text));
         }
      }

      if(m_overlay != null) {
         m_overlay.setOverlayVisible(isStale);
      }

      if(m_updateLabel != null) {
         m_updateLabel.setVisible(isStale);
         m_updateLabelVisible = isStale;
         m_staleBanner.setVisible(!isStale);
      }

   }

   /**
    * Picks one status text, resource and banner type. With auto-update the banner is BUSY, and the
    * overlay appears only when the tree has no top-level rows; draft, displayed-stale and
    * cancelled cases turn the overlay off, and a cancelled update turns the banner back to
    * WARNING. Without auto-update, a triggered or forced update shows a stale or updating text.
    * Otherwise the default "Hierarchy is Out-of-date." warning stays.
    */
   private void updateStaleBanner(boolean enable) {
      FileMgr mgr = m_project.getFileMgr();

      if(enable) {
         m_staleBanner.setType(StaleBanner.BannerType.WARNING);
         ArrayList<StaleAction> staleActionList = new ArrayList<StaleAction>();
         String text = "Hierarchy is Out-of-date.";
         @SuppressWarnings("unused")
         String tip = "Hierarchy is Out-of-date.";
         boolean showOverlay = false;
         boolean updating = false;
         HResource resource = PAResourceEtoH.FileSetPanel_HIERARCHY_OUT_OF_DATE;

         if(m_project.isAutoUpdateHierarchy()) {
            m_staleBanner.setType(StaleBanner.BannerType.BUSY);
            showOverlay = (getTree().getModel().getChildCount(getTree().getModel().getRoot()) == 0);

            if(m_project.getFileMgr().isDraftGraph()) {
               text = "Displaying initial hierarchy. Analyzing ...";
               tip = "Displaying initial hierarchy. Analyzing ...";
               resource = PAResourceEtoH.FileSetPanel_DISPLAYING_INITIAL_HIERARCHY_ANALYZING;
               showOverlay = false;
               updating = true;
            } else if(m_project.getFileMgr().isDisplayedGraphStale()) {
               text = "Hierarchy out-of-date. Analyzing ...";
               tip = "Hierarchy out-of-date. Analyzing ...";
               resource = PAResourceEtoH.FileSetPanel_HIERARCHY_OUT_OF_DATE_ANALYZING;
               showOverlay = false;
               updating = true;
            } else if(m_project.getFileMgr().isUpdatingGraph()) {
               text = "Compiling Source File Hierarchy...";
               tip = "Compiling Source File Hierarchy...";
               resource = PAResourceEtoH.FileSetPanel_COMPILING_SOURCE_FILE_HIERARCHY;
               updating = true;
            } else if(m_project.getFileMgr().isUpdateCancelled()) {
               m_staleBanner.setType(StaleBanner.BannerType.WARNING);
               text = "Hierarchy Update was Cancelled...";
               tip = "Hierarchy Update was Cancelled...";
               resource = PAResourceEtoH.FileSetPanel_HIERARCHY_UPDATE_WAS_CANCELLED;
               showOverlay = false;
               updating = false;
            } else if(HSystem.isCommandRunning()) {
               text = "Waiting to Update Source File Hierarchy...";
               tip = "Waiting to Update Source File Hierarchy...";
               resource = PAResourceEtoH.FileSetPanel_WAITING_TO_UPDATE_SOURCE_FILE_HIERARCHY;
               updating = true;
            } else {
               text = "Updating Hierarchy...";
               tip = "Updating Hierarchy...";
               resource = PAResourceEtoH.FileSetPanel_UPDATING_HIERARCHY;
               updating = true;
            }
         } else if(mgr.isTriggerGraphUpdate() || mgr.isForceUpdateGraph()) {
            if(m_project.getFileMgr().isDisplayedGraphStale()) {
               text = "Hierarchy out-of-date. Analyzing ...";
               tip = "Hierarchy out-of-date. Analyzing ...";
               resource = PAResourceEtoH.FileSetPanel_HIERARCHY_OUT_OF_DATE_ANALYZING;
               showOverlay = false;
            } else {
               text = "Updating Hierarchy...";
               tip = "Updating Hierarchy...";
               resource = PAResourceEtoH.FileSetPanel_UPDATING_HIERARCHY;
            }
         }

         staleActionList.add(new StaleAction(text, resource));

         // Reload is offered when an auto-update was cancelled, or when auto-update is off and no
         // triggered or forced update is pending. In both cases nothing else will refresh the
         // hierarchy.
         if((m_project.isAutoUpdateHierarchy() && m_project.getFileMgr().isUpdateCancelled()) ||
            (!m_project.isAutoUpdateHierarchy() && !mgr.isTriggerGraphUpdate() && !m_project.getFileMgr().isForceUpdateGraph())) {
            staleActionList.add(getReloadStaleAction());
         }
         m_staleBanner.update(staleActionList);

         // An overlay replaces the banner when the tree is empty. Otherwise the banner shows,
         // unless an update is running and the update label exists, in which case the animated
         // label replaces the banner.
         if(showOverlay && (m_overlay != null)) {
            m_overlay.setOverlayComponent(getOverlayComponent(text));
            m_overlay.setOverlayVisible(true);
         } else {
            m_staleBanner.setVisible(true);

            if(m_overlay != null) {
               m_overlay.setOverlayVisible(false);
            }

            if(updating && (m_updateLabel != null)) {
               m_updateLabel.setVisible(true);
               m_updateLabelVisible = true;
               m_staleBanner.setVisible(false);
            }
         }
      } else {
         m_staleBanner.setVisible(false);
         if(m_overlay != null) {
            m_overlay.setOverlayVisible(false);
         }

         if(m_updateLabel != null) {
            m_updateLabel.setVisible(false);
            m_updateLabelVisible = false;
         }
      }
   }

   /**
    * The Reload link ignores clicks during a forced update or while a background progress bar is
    * busy. Otherwise it pops up the auto-update and force-update items just below the link,
    * centred with a 10 pixel offset: an 80 by 20 link gives the point (30, 20).
    */
   private StaleAction getReloadStaleAction() {
      @SuppressWarnings("unused")
      final String tip = "Reload";
      return new StaleAction("Reload...", new StaleActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            // Ignore if a forced update or a long task is running
            if(m_project.getFileMgr().isForceUpdateGraph() || m_paTab.checkBackgroundProgressBar()) {
               return;
            }
            JidePopupMenu menu = new JidePopupMenu();

            final SrcMenu sourceMenu = new SrcMenu(m_paTab.getActiveProjectTab(), m_selection.getAllSelectedObjects());
            addToMenu(menu, sourceMenu.getAutoUpdateHier());
            addToMenu(menu, sourceMenu.getForceUpdate());

            Component source = (Component) e.getSource();
            int x = (source.getWidth() / 2) - 10;
            int y = source.getHeight();
            menu.show(source, x, y);
         }
      }, PAResourceEtoH.FileSetPanel_RELOAD);
   }

   protected HHyperLinkButton getMsgLink() {
      return m_msgLink;
   }

   /**
    * Created lazily and only for hierarchy views; every other view gets null. The label starts
    * hidden until updateStaleBanner reports an update in progress.
    */
   protected HLabel getUpdateLabel() {
      if(m_viewType.isHier()) {
         if(m_updateLabel == null) {
            m_updateLabel = new HLabel("Updating", HIcon.REFRESH_ANIMATED.getIcon());
            m_updateLabel.setHorizontalTextPosition(SwingUtilities.LEADING);
            m_updateLabel.setBorder(SwingUtils.createEmptyBorder(0, 7, 0, 7));
            m_updateLabel.setVisible(false);
            m_updateLabelVisible = false;
         }
      } else {
         return null;
      }
      return m_updateLabel;
   }

   public boolean isUpdateLabelVisible() {
      return m_updateLabelVisible;
   }

   protected HComboBox getUsedInComboBox() {
      return m_usedInComboBox;
   }

   /**
    * The offered "used in" types depend on whether the project is in RTL mode. A new choice is
    * written to the file manager only when it differs from the current type, so selecting the
    * current type during setup changes nothing. After a real change the first tree level is
    * expanded again. The preferred width is widened by a scaled 10 pixels.
    */
   private JPanel createUsedInPanel() {
      GridPanel panel = new GridPanel(false, new Insets(0, 0, 0, 0));
      FileMgr.UsedInType[] supportedTypes = FileMgr.UsedInType.getSupportedTypes(m_paTab.getProject().isRTLMode());

      final String tip = "Used in";
      m_usedInComboBox = new HComboBox(null, supportedTypes, PAResourceEtoH.FileSetPanel_USED_IN);
      m_usedInComboBox.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            FileMgr fileMgr = m_paTab.getProject().getFileMgr();
            FileMgr.UsedInType type = (FileMgr.UsedInType) m_usedInComboBox.getSelectedItem();
            if(!type.equals(fileMgr.getUsedInType())) {
               fileMgr.setUsedInType(type);
               m_tree.expandFirstLevel();
            }
         }
      });

      m_usedInComboBox.setSelectedItem(m_paTab.getProject().getFileMgr().getUsedInType());

      Dimension dim = m_usedInComboBox.getPreferredSize();

      m_usedInComboBox.setPreferredSize(new Dimension(dim.width + SwingUtils.scaleSize(10f), dim.height));

      return panel;
   }

   /**
    * On the event thread it runs the full UpdateHierarchyAction. From any other thread it only
    * asks the file manager to force a graph update, without touching Swing.
    */
   private void updateHierTree() {
      boolean isEventThread = SwingUtilities.isEventDispatchThread();

      if(isEventThread) {
         new UpdateHierarchyAction(m_paTab.getActiveProjectTab()).updateHierarchy();
      } else {
         m_project.getFileMgr().forceUpdateGraph();
      }
   }

   /**
    * Applies only to the library view. Sorting replaces the tree structure, so expansion and
    * selection are saved as paths before the sort and loaded back after it.
    */
   void sort(int sortOrder) {
      if(m_viewType.isLib()) {
         Enumeration<TreePath> enumeration = TreeUtils.saveExpansionStateByTreePath(m_tree);
         TreePath[] selected = TreeUtils.saveSelection(m_tree);
         m_sortableTreeModel.sort(sortOrder);
         TreeUtils.loadExpansionStateByTreePath(m_tree, enumeration);
         TreeUtils.loadSelection(m_tree, selected);
      }
   }

   //////////////////////////////////////////////////////////////

   public void handleTclEvent(HTclEvent event) {
      // Only hierarchy and partition views react. A stale graph refreshes the banner only when the
      // graph belongs to one of the project's file sets. The before-phase of a graph update resets
      // the polling flag and starts the wait dialog; the after-phase refreshes the banner and that
      // graph's message counts. A mode change or a debug XDC addition rebuilds the hierarchy when
      // graph-update mode is active.
      if(m_viewType.isHier() || m_viewType.isPartitionDef()) {
         HTclEvent.Type eventType = event.getType();

         if((eventType == RDITclEventType.DG_GRAPH_STALE) && event.isAfter()) {
            // The event carries a native pointer that is wrapped into a DesignGraph so the file
            // manager can be asked which file set owns it.
            DesignGraph graph = new DesignGraph(event.getDataCPtr());

            if(m_paTab.getProject().getFileMgr().findFileSet(graph) != null) {
               updateStale();
            }

         } else if(eventType == RDITclEventType.DG_UPDATE_GRAPH) {
            // don't launch the hierarchy update dialog while the project is closing
            if(m_paTab.getProject().isClosing()) { return; }
            DesignGraph graph = new DesignGraph(event.getKey());

            // Graphs the file manager does not track, such as those of other projects or views,
            // are ignored.
            if(!m_paTab.getProject().getFileMgr().isGraphTracked(graph)) { return; }

            if(event.isAfter()) {
               updateStale();
               updateMsgPanel(graph);
            } else {
               m_updateGraphAfter = false;
               startGraphUpdateDialog();
            }
         } else if(((eventType == RDITclEventType.SRC_MGMT_MODE_CHANGE) && event.isAfter()) ||
            (eventType == RDITclEventType.CS_DEBUG_XDC_ADD)) {
            // if switch between graph update and display only update mode, rebuild the design hierarchy
            if(m_project.getSourceMgmtType().isGraphUpdate()) {
               updateHierTree();
            }
         }
         if(m_viewType.isHier()) {
            // A stale hardware handoff target, in the hierarchy view only, runs the software-only
            // run update command when the active tab has a handler for it.
            if(eventType == RDITclEventType.HW_HANDOFF_TARGET_STALE_EVENT && event.isAfter()) {
               final CommandHandler updateRunsWithSwOnlyParams =
                  m_paTab.getActiveProjectTab().findCommand(PACommandNames.UPDATE_RUNS_WITH_SOFTWARE_ONLY_PARAMS);
               if(updateRunsWithSwOnlyParams != null) {
                  updateRunsWithSwOnlyParams.runCommand();
               }
            }
         }
      }
   }

   /**
    * Skipped when another long task is running. The task polls every 100 ms and stops when
    * m_updateGraphAfter is set, the application is shutting down, timers are disabled, or the file
    * manager stops updating. It offers no cancel button. At the end, a canceled state under
    * auto-update switches source management to NONE, and the banner is refreshed in any case.
    */
   private void startGraphUpdateDialog() {
      if(HSystem.isLongTaskRunning()) { return; }

      LongTask task = new LongTask() {
         public String getTaskTitle() {
            return "Hierarchy Update";
         }

         public String getTaskInitialMessage() {
            return "Updating Hierarchy";
         }

         public boolean canCancelTask() {
            return false;
         }

         public void runTask() throws CommandFailedException {
            try {
               while(true) {
                  if(m_updateGraphAfter) { return; }
                  Thread.sleep(100);

                  if(HSystem.isShutdown() || PlanAhead.sharedInstance().isFinished() || HSwingTimer.isDisableAllTimers()) { return; }

                  if(!m_project.getFileMgr().isUpdatingGraph()) {
                     m_updateGraphAfter = true;
                     break;
                  }
               }
            } catch(InterruptedException e) {}
         }

         public void endTask(int state) {
            if((state == TaskStatus.CANCELED) && m_project.isAutoUpdateHierarchy()) {
               ProjectCommands.setSourceMgmtType(m_project, Project.SourceMgmtType.NONE);
            }
            updateStale();
         }

         public boolean isIndeterminate() {
            return true;
         }

         @Override
         public boolean showProgressBarImmediately() {
            return false;
         }
      };
      // The dialog waits 1000 ms before appearing and is moved to the background right after it
      // starts.
      ProgressDialog dlg = new ProgressDialog(m_paTab.getTopLevelFrame(), task);
      dlg.setInitDelay(1000);
      dlg.startLongTask();
      dlg.setStartInBackground();
   }

   /**
    * MsgLongTask's own runTask runs first, then the core container conversion for the given files.
    * Enabling and disabling make the same call; the flag only chooses the title and message texts.
    */
   private void convertCoreContainer(Component parent, final boolean isEnableCoreContainer, final Collection<SrcFile> srcFiles) {
      LongTask task = new MsgLongTask(m_paTab) {
         @Override
         public void runTask() throws CommandFailedException {
            super.runTask();
            DesignCommands.convertCoreContainers(m_project, srcFiles);
         }

         @Override
         public String getTaskTitle() {
            if(isEnableCoreContainer) {
               return "Enable Core Container";
            } else {
               return "Disable Core Container";
            }
         }

         @Override
         public String getTaskInitialMessage() {
            if(isEnableCoreContainer) {
               return "Enabling Core Container";
            } else {
               return "Disabling Core Container";
            }
         }
      };
      ProgressDialog dlg = new ProgressDialog(parent, task);
      dlg.startLongTask();
   }

   /**
    * check whether the "no missing files" notice is shown
    */
   public boolean isNoFileShow() {
      return m_noFilePanel.isVisible();
   }

   /*
    * check whether the missing files is filtered
    */
   public boolean isFilteringMissingFiles() {
      return m_treeModel.isFiltering();
   }

   /*
    * check whether the hierarchy view shows a large design
    */
   public boolean isLargeDesign() {
      // Only the exact HIER view has a FileSetHierTreeModel to ask; every other view reports
      // false.
      if(m_viewType.equals(FileSetTreeModel.ViewType.HIER)) {
         return ((FileSetHierTreeModel) m_treeModel).isLargeDesign();
      }
      return false;
   }

   /*
    * check whether we can filter out the missing files
    */
   public boolean canFilterMissingFiles() {
      // Only a hierarchy model can have missing files to filter; any other model reports false.
      return (m_treeModel instanceof FileSetHierTreeModel) ? ((FileSetHierTreeModel) m_treeModel).hasMissingFiles() : false;
   }

   public void handleEvent(HEvent event) {
      // Event type 221 brackets a tree rebuild. The banner is refreshed first, and events that
      // name a different view type are then ignored. Before the rebuild, expansion, scroll and
      // selection names are saved, unless this is a hierarchy view still showing a draft graph.
      // After it, and only when the model has a top node, the polling flag is set, expansion is
      // restored, view-specific expansion is applied, and scroll and selection are restored.
      if(event.getType() == 221) {
         Object view = event.getObject();
         updateStale();

         if((view != null) && (view instanceof FileSetTreeModel.ViewType) && !view.equals(m_viewType)) { return; }

         if(event.isBefore()) {
            List<String[]> expandedState = m_tree.getExpandedState();
            if(!m_viewType.isHier() || !m_project.getFileMgr().isDraftGraph()) {
               if(expandedState.size() > 0) {
                  m_tree.saveExpandedState(expandedState);
               }
               m_scrollKeeper.saveScroll();

               ArrayList<String[]> state = m_tree.getStringSelectionPaths();
               if(state.size() > 0) {
                  m_tree.setSelectionState(state);
               }
            }
         } else {
            if(m_treeModel.getTopNode() != null) {
               m_updateGraphAfter = true;
               if(!m_viewType.isHier() || !m_project.getFileMgr().isDraftGraph()) {
                  m_tree.restoreExpandedState();
               }

               if(m_viewType.isHier()) {
                  if(m_expandFirstTime) {
                     FileMgr fileMgr = m_project.getFileMgr();

                     // The first hierarchy rebuild expands everything only when missing-file
                     // filtering is on and the design is not large. Otherwise it opens just down
                     // to the top node.
                     if(m_treeModel.isFiltering() && (!fileMgr.isLargeDesign())) {
                        expandAll();
                     } else {
                        expandToTop();
                     }
                     m_expandFirstTime = false;
                  }
                  // The notice shows only when filtering is on and has left no top-level rows.
                  m_noFilePanel.setVisible((m_sortableTreeModel.getChildCount(m_sortableTreeModel.getRoot()) == 0) && m_treeModel.isFiltering());

               } else if(m_viewType.isIP() || m_viewType.isPartitionDef()) {
                  m_tree.expandFirstLevel();

               } else {
                  // Only expand nodes that are "new"
                  Collection<TreePath> newPaths = m_treeModel.getNewTreePath();
                  for(TreePath p : newPaths) {
                     // A new leaf cannot be expanded itself, so its parent is expanded to reveal
                     // it. Paths under the "Unreferenced" group are skipped and stay collapsed.
                     if(m_tree.getModel().isLeaf(p.getLastPathComponent())) {
                        p = p.getParentPath();
                     }

                     if(p.getLastPathComponent().toString().equals("Unreferenced")) {
                        continue;
                     }

                     m_tree.expandPath(p);
                  }
               }

               if(!m_viewType.isHier() || !m_project.getFileMgr().isDraftGraph()) {
                  m_scrollKeeper.restoreScroll(false);
               }

               restoreSelectionState();

            }
         }
      } else if(event.getType() == 227) {
         // Event type 227 saves expansion before and restores it after, and only when a top node
         // exists. Scroll and selection are left as they are.
         if(event.isBefore()) {
            m_tree.saveExpandedState();
         } else {
            if(m_treeModel.getTopNode() != null) {
               m_tree.restoreExpandedState();
            }
         }
      } else if(event.getType() == 7) {
         // hide popup menu if it is visible when the selection is changed
         if(m_popupMenu != null && m_popupMenu.isVisible()) {
            m_popupMenu.setVisible(false);
         }
         m_popupMenu = null;
         // A repaint is needed because row highlighting is read from SelectionMgr at paint time
         // rather than from stored paths.
         m_tree.repaint();
      } else if(event.getType() == 159 && (m_viewType.isHier() || m_viewType.isPartitionDef())) {
         // For event type 159 the event object is a list of design graphs, and only graphs the
         // file manager tracks update their message counts.
         ArrayList<DesignGraph> graphs = (ArrayList<DesignGraph>) event.getObject();
         Iterator<DesignGraph> it = graphs.iterator();
         while(it.hasNext()) {
            DesignGraph graph = it.next();
            if(m_paTab.getProject().getFileMgr().isGraphTracked(graph)) {
               updateMsgPanel(graph);
            }
         }
      }
   }

   /**
    * Turns the saved name paths back into nodes and collects their selectable user objects. Names
    * that no longer resolve are skipped. Collecting stops once more than 100 are gathered: from
    * 150 saved paths, 101 are selected. The properties view's redisplay is blocked while they are
    * added, and the saved state is cleared at the end either way.
    */
   private void restoreSelectionState() {
      ArrayList<Selectable> toSelect = new ArrayList<>();
      ArrayList<String[]> state = m_tree.getSelectedState();

      if(state == null) { return; }

      for(String[] path : state) {
         TreePath treePath = m_tree.getTreePathFromNames((DefaultMutableTreeNode) m_tree.getModel().getRoot(), path);
         if(treePath == null) { continue; }
         DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath.getLastPathComponent();

         if(node.getUserObject() instanceof Selectable) {
            toSelect.add((Selectable) node.getUserObject());
         }

         // cap the number of restored selections
         if(toSelect.size() > 100) {
            break;
         }
      }

      if(toSelect.size() > 0) {
         m_paTab.getActiveProjectTab().getPropertiesView().setBlockRedisplay(true);
         m_selection.addAll(toSelect.iterator(), this);
         m_paTab.getActiveProjectTab().getPropertiesView().setBlockRedisplay(false);
      }

      m_tree.clearSelectedState();
   }

   /**
    * Expands the top node's parent so the top node becomes visible while its own children stay
    * collapsed.
    */
   private void expandToTop() {
      TreePath top = m_treeModel.getTopNode();
      if(top != null) {
         top = top.getParentPath();
         m_tree.expandPath(top);
      }
   }

   public void expandAll() {
      // Expands every node except IP nodes whose child graph could be shown but has not been
      // loaded. Those wait for the confirmation in treeWillExpand.
      m_tree.expandAll(new HTreeUtils.ExpandableCheck() {
         @Override
         public boolean canExpand(DefaultMutableTreeNode node) {
            if(node instanceof DGIPNode && ((DGIPNode) node).couldShowChildGraph() && ((DGIPNode) node).getChildCount() == 0) {
               return false;
            }
            return true;
         }
      });
   }

   /**
    * Moves the listener and tree binding to the new tab's SelectionMgr. The renderer and the
    * transfer handler are rebuilt because both capture the selection manager when they are
    * created.
    */
   public void resetActiveProjectTab(ProjectTab projTab) {
      if(m_selection != null) {
         m_selection.removeEventListener(this);
      }
      m_selection = projTab.getSelection();
      m_selection.addEventListener(this);
      m_tree.setupSelection(m_selection, this);
      m_tree.setCellRenderer(new FileSetCellRenderer(m_project, m_selection, m_viewType));
      m_tree.setTransferHandler(new TreeTransferHandler(m_paTab.getActiveProjectTab(), m_tree, m_treeModel, m_selection, m_viewType));
   }

   /**
    * Carries the dragged tree paths together with the selected objects and a text summary. The
    * tree-path flavor comes first, followed by the parent transferable's flavors: a parent with
    * two flavors gives an array of three.
    */
   private static class TransferableTreePath extends DataTransferUtils.SelectableCollectionTransferable {
      private static final DataFlavor[] FLAVORS;

      static {
         DataFlavor[] subClassFlavors = new DataTransferUtils.SelectableCollectionTransferable().getTransferDataFlavors();
         DataFlavor[] flavors = new DataFlavor[subClassFlavors.length + 1];
         System.arraycopy(subClassFlavors, 0, flavors, 1, subClassFlavors.length);

         flavors[0] = DataTransferUtils.TREEPATH_COLLECTION_DATA_FLAVOR;

         FLAVORS = flavors;
      }

      private Collection<TreePath> m_paths;

      public TransferableTreePath(Collection<TreePath> paths, Collection<Selectable> selectables, String data) {
         super(data, selectables);
         m_paths = paths;
      }

      public DataFlavor[] getTransferDataFlavors() {
         // Returns a copy so callers cannot change the shared static array.
         return FLAVORS.clone();
      }

      public boolean isDataFlavorSupported(DataFlavor flavor) {
         for(DataFlavor dataFlavor : FLAVORS) {
            if(dataFlavor.equals(flavor)) {
               return true;
            }
         }
         return false;
      }

      @Override
      public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
         // Returns the stored paths, which createTransferable sets to null when the selection may
         // not be dragged. Every other flavor goes to the parent.
         if(DataTransferUtils.TREEPATH_COLLECTION_DATA_FLAVOR.equals(flavor)) {
            return m_paths;
         }
         return super.getTransferData(flavor);
      }
   }

   /**
    * The drop target, the files to move and the library changes are recorded in importData and
    * then used by exportDone, which Swing calls after the drop. These fields carry state from one
    * call to the next, and importData resets the file lists on every drop.
    */
   private static class TreeTransferHandler extends TransferHandler {
      private DataFlavor m_pathFlavor = DataTransferUtils.TREEPATH_COLLECTION_DATA_FLAVOR;
      private Project m_project;
      private HTree m_sourceTree;
      /**
       * Holds the tree's selection, taken in canImport. During a move, entries are swapped for
       * their new SrcFiles, and after the move they are added back into SelectionMgr.
       */
      private Collection<Selectable> m_selectables = Collections.synchronizedCollection(new ArrayList<>());
      private SelectionMgr m_selection;
      private String m_targetLib;
      private ArrayList<SrcFile> m_moveFiles = new ArrayList<SrcFile>();
      private ArrayList<SrcFile> m_libFiles = new ArrayList<SrcFile>();
      private SrcFile m_targetFile;
      private boolean m_isBefore;
      private FileSet m_targetFileSet;
      private FileSetTreeModel.ViewType m_viewType;
      private ProjectTab m_projTab;
      private FileSetTreeModel m_treeModel;

      public TreeTransferHandler(ProjectTab tab, HTree tree, FileSetTreeModel model, SelectionMgr selection, FileSetTreeModel.ViewType type) {
         m_projTab = tab;
         m_project = tab.getProject();
         m_sourceTree = tree;
         m_treeModel = model;
         m_selection = selection;
         m_viewType = type;
      }

      public boolean canImport(TransferHandler.TransferSupport support) {
         // Paste (non-drop) transfers and the IP view are refused. In the flat view the insert
         // line is shown.
         if(!support.isDrop() || m_viewType.isIP()) {
            return false;
         }

         // We want to show where the drop would be made
         if(m_viewType.isFlat()) {
            support.setShowDropLocation(true);
         }

         if(!support.isDataFlavorSupported(m_pathFlavor)) {
            return false;
         }

         JTree.DropLocation dl = (JTree.DropLocation) support.getDropLocation();
         JTree tree = (JTree) support.getComponent();
         int dropRow = tree.getRowForPath(dl.getPath());
         int[] selRows = tree.getSelectionRows();
         // Refuses a drop onto a row that is already selected. The check starts from the second
         // selected row, so a drop on the first selected row passes this test. The selection is
         // then snapshotted and the drag and drop rules are checked, and only drops within this
         // same tree are accepted.
         for(int i = 1; i < selRows.length; i++) {
            if(selRows[i] == dropRow) {
               return false;
            }
         }
         m_selectables.clear();
         m_selectables.addAll(m_sourceTree.getSelectables());
         final Collection<TreePath> paths = getSelectedPaths();
         return canDrag(paths) && checkDrag(support) && support.getComponent().equals(m_sourceTree);
      }

      private Collection<TreePath> getSelectedPaths() {
         Collection<TreePath> paths = new ArrayList<TreePath>();
         TreePath[] selectedPaths = m_sourceTree.getSelectionModel().getSelectionPaths();
         if(selectedPaths != null) {
            paths.addAll(Arrays.asList(selectedPaths));
         }
         return paths;
      }

      /**
       * Every selected node must be a source file under one shared parent, and a library node
       * counts as its own parent. Example: files in libraries L1 and L2 of file set F both resolve
       * to F and may be dragged together. Non-leaf nodes are refused unless they are IP files, and
       * so are constraints files in the flat view. In a system tab's hierarchy view, a design
       * graph node ends the loop with the result so far.
       */
      private boolean canDrag(Collection<TreePath> paths) {
         if(paths == null || paths.size() == 0) { return false; }
         DefaultMutableTreeNode parent = null;
         boolean canDrag = true;
         for(TreePath p : paths) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) p.getLastPathComponent();
            DefaultMutableTreeNode nodeParent = (DefaultMutableTreeNode) node.getParent();

            if(parent == null) {
               parent = nodeParent;
            }

            if(nodeParent instanceof LibraryNode) {
               if(parent.equals(nodeParent)) {
                  parent = (DefaultMutableTreeNode) nodeParent.getParent();
               }

               nodeParent = (DefaultMutableTreeNode) nodeParent.getParent();
            }

            Object userObj = node.getUserObject();
            if((userObj instanceof DesignGraphNode) && m_viewType.isHier() && (m_projTab instanceof SystemTab)) {
               break;
            }

            boolean isxco = userObj instanceof SrcFile && ((SrcFile) userObj).getType().isIpType();
            boolean isOrderedCns = m_viewType.isFlat() && userObj instanceof SrcFile && ((SrcFile) userObj).getType().isConstraintsType();
            if((parent == null) || (!node.isLeaf() && !isxco) || !parent.equals(nodeParent) || !(userObj instanceof SrcFile) || isOrderedCns) {
               canDrag = false;
               break;
            }
         }
         return canDrag;
      }

      /**
       * The text summary joins the node labels with ", ". A design graph node in the selection
       * pauses the file manager's update timer until exportDone runs.
       */
      protected Transferable createTransferable(JComponent c) {
         Collection<TreePath> paths = getSelectedPaths();
         boolean isGraphNode = false;
         StringBuilder sb = new StringBuilder();
         if(paths != null) {
            for(TreePath path : paths) {
               if(sb.length() > 0) {
                  sb.append(", ");
               }
               sb.append(path.getLastPathComponent().toString());
               if(path.getLastPathComponent() instanceof DGNode) {
                  isGraphNode = true;
               }
            }
         }
         if(!canDrag(paths)) {
            paths = null;
         } else if(isGraphNode) {
            m_project.getFileMgr().setUpdateTimerPaused(true);
         }
         return new TransferableTreePath(paths, m_sourceTree.getSelectables(), sb.toString());
      }

      public void exportAsDrag(JComponent comp, InputEvent e, int action) {
         final Collection<TreePath> paths = getSelectedPaths();
         // No drag starts unless the selection passes canDrag.
         if(canDrag(paths)) {
            super.exportAsDrag(comp, e, action);
         }
      }

      protected void exportDone(JComponent source, Transferable data, int action) {
         // The update timer is always resumed, and then only MOVE actions do any work. A move that
         // is not library-only or constraints-only first needs the tab's manual compile order
         // check to pass.
         m_project.getFileMgr().setUpdateTimerPaused(false);
         if((action & TransferHandler.MOVE) == TransferHandler.MOVE) {
            final boolean islibOnlyMove = isLibOnlyMove();
            final boolean isCnsOnlyMove = isCnsOnlyMove();

            if(!islibOnlyMove && !isCnsOnlyMove && !m_projTab.checkManualCompileOrder()) { return; }

            LongTask moveTask = new LongTask() {
               public boolean canCancelTask() {
                  return false;
               }

               public void endTask(int state) {
               }

               public String getTaskInitialMessage() {
                  return "Moving sources ...";
               }

               public String getTaskTitle() {
                  return "Move Sources";
               }

               public boolean isIndeterminate() {
                  return true;
               }

               public void runTask() throws CommandFailedException {
                  // A general move outside manual compile order first switches source management
                  // to DISPLAY_ONLY.
                  if(!islibOnlyMove && !isCnsOnlyMove && !m_project.isManualCompileOrder()) {
                     ProjectCommands.setSourceMgmtType(m_project, Project.SourceMgmtType.DISPLAY_ONLY);
                  }

                  if(m_targetFileSet == null) {
                     HDebugUtils.err("Target FileSet is null. Cannot finish Drag-Drop operation.");
                     return;
                  }

                  ArrayList<SrcFile> filesToMove = new ArrayList<SrcFile>(m_moveFiles.size());
                  ArrayList<File> addSourceList = new ArrayList<File>();
                  ArrayList<File> importSourceList = new ArrayList<File>();
                  HashMap<FileSet, StringVector> removeSourceList = new HashMap<FileSet, StringVector>();
                  HashMap<FileSet, StringVector> localRemoveSourceList = new HashMap<FileSet, StringVector>();
                  ArrayList<File> selectedList = new ArrayList<File>();
                  ArrayList<File> libFileList = new ArrayList<File>();
                  // Files already in the target set are only reordered. Files from other sets are
                  // added to the target and removed from their source set. Their selection and
                  // library-change entries are recorded by File, so they can be re-pointed to the
                  // new SrcFiles later. Local files are imported as well and are kept in a
                  // separate removal map.
                  for(SrcFile src : m_moveFiles) {
                     final FileSet fileSet = src.getFileSet();
                     assert (fileSet != null);
                     if(!fileSet.equals(m_targetFileSet)) {
                        File file = src.getFile();
                        addSourceList.add(file);
                        if(m_selectables.remove(src)) {
                           selectedList.add(file);
                        }
                        if(m_libFiles.remove(src)) {
                           libFileList.add(file);
                        }
                        String srcPath = src.getFullPath();
                        boolean local = src.isLocal();
                        if(local) {
                           importSourceList.add(file);
                           if(localRemoveSourceList.containsKey(fileSet)) {
                              StringVector fileVector = localRemoveSourceList.get(fileSet);
                              fileVector.pushBack(srcPath);
                           } else {
                              StringVector fileVector = new StringVector();
                              fileVector.pushBack(srcPath);
                              localRemoveSourceList.put(fileSet, fileVector);
                           }
                        } else {
                           if(removeSourceList.containsKey(fileSet)) {
                              StringVector fileVector = removeSourceList.get(fileSet);
                              fileVector.pushBack(srcPath);
                           } else {
                              StringVector fileVector = new StringVector();
                              fileVector.pushBack(srcPath);
                              removeSourceList.put(fileSet, fileVector);
                           }
                        }
                     } else {
                        filesToMove.add(src);
                     }
                  }
                  // After adding, each File is mapped to its new SrcFile in the target. Example:
                  // local a.v moved from set A to set B is added to B, its import target path is
                  // read from that added entry, it is imported, and the map then points at the
                  // SrcFile found at the imported path. A's entry is removed with the flag true.
                  if(addSourceList.size() > 0) {
                     // add each File
                     DesignCommands.addSource(m_project, m_targetFileSet, addSourceList, false, false);
                     // map each added File to its new SrcFile
                     HashMap<File, SrcFile> addSrcMap = new HashMap<File, SrcFile>();
                     for(File f : addSourceList) {
                        addSrcMap.put(f, m_targetFileSet.getSrcFile(f));
                     }
                     // import Files
                     if(importSourceList.size() > 0) {
                        HashMap<File, String> srcTargetPathMap = new HashMap<File, String>();
                        for(File f : importSourceList) {
                           SrcFile addedSrcFile = addSrcMap.get(f);
                           if(addedSrcFile != null) {
                              srcTargetPathMap.put(f, addedSrcFile.getImportTargetFullPath());
                           }
                        }

                        // import each file, then map to the imported copies
                        DesignCommands.importSource(m_project, m_targetFileSet, importSourceList, false);
                        for(Map.Entry<File, String> entry : srcTargetPathMap.entrySet()) {
                           File f = entry.getKey();
                           SrcFile srcFile = m_targetFileSet.getSrcFile(new File(entry.getValue()));
                           addSrcMap.put(f, srcFile);
                        }
                     }
                     // collect all the valid source files to move
                     for(SrcFile srcFile : addSrcMap.values()) {
                        if(srcFile != null) {
                           filesToMove.add(srcFile);
                        }
                     }
                     // update selection
                     for(File f : selectedList) {
                        SrcFile srcFile = addSrcMap.get(f);
                        if(srcFile != null) {
                           m_selectables.add(srcFile);
                        }
                     }

                     // update libFileList
                     for(File f : libFileList) {
                        SrcFile srcFile = addSrcMap.get(f);
                        if(srcFile != null) {
                           m_libFiles.add(srcFile);
                        }
                     }
                  }

                  // remove each File
                  if(removeSourceList.size() > 0) {
                     for(Map.Entry<FileSet, StringVector> entry : removeSourceList.entrySet()) {
                        FileSet fileSet = entry.getKey();
                        DesignCommands.removeSource(m_project, fileSet, entry.getValue(), false);
                     }
                  }

                  // delete and remove each File
                  if(localRemoveSourceList.size() > 0) {
                     for(Map.Entry<FileSet, StringVector> entry : localRemoveSourceList.entrySet()) {
                        FileSet fileSet = entry.getKey();
                        DesignCommands.removeSource(m_project, fileSet, entry.getValue(), true);
                     }
                  }

                  // change library
                  if(m_targetLib != null) {
                     DesignCommands.setLibrary(m_project, m_libFiles, null, m_targetLib);
                  }
                  // reorder sources
                  if(!islibOnlyMove && m_targetFile != null) {
                     if(filesToMove.size() > 0) DesignCommands.moveSources(m_project, m_targetFileSet, filesToMove, m_targetFile, m_isBefore);
                  }
                  // Reselect of files that were added
                  if(m_selectables != null) {
                     for(Selectable s : m_selectables) {
                        m_selection.add(s, this);
                     }
                  }
               }

               @Override
               public boolean showProgressBarImmediately() {
                  return false;
               }
            };

            // No move starts while another background progress bar is busy.
            if(m_projTab.checkBackgroundProgressBar()) { return; }

            ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), moveTask);
            dlg.startLongTask();
         }
      }

      private boolean isLibOnlyMove() {
         // True only in the library view, when every moved file needs a library change. Example: 3
         // moved files with 3 library changes gives true; 3 moved with 2 gives false.
         if(m_viewType.isLib() && (m_libFiles.size() > 0) && (m_libFiles.size() == m_moveFiles.size())) {
            for(SrcFile file : m_libFiles) {
               if(!m_moveFiles.contains(file)) { return false; }
            }
            return true;
         }
         return false;
      }

      private boolean isCnsOnlyMove() {
         // True for an empty move list as well as for a list made only of constraints files.
         boolean cnsOnly = true;
         for(SrcFile file : m_moveFiles) {
            if(!file.getType().isConstraintsType()) {
               cnsOnly = false;
               break;
            }
         }
         return cnsOnly;
      }

      public int getSourceActions(JComponent c) {
         return MOVE | COPY;
      }

      public boolean importData(TransferHandler.TransferSupport support) {
         // canImport runs again here, so a drop that became invalid after hovering does nothing.
         if(!canImport(support)) { return false; }
         DefaultMutableTreeNode targetNode = getNodeForEvent(support);
         try {
            Transferable tr = support.getTransferable();
            Collection<TreePath> paths = null;

            for(DataFlavor f : tr.getTransferDataFlavors()) {
               if(tr.isDataFlavorSupported(f) && f.equals(m_pathFlavor)) {
                  paths = (Collection<TreePath>) tr.getTransferData(f);
               }
            }

            if(paths == null) { return false; }

            final boolean flatView = m_viewType.isFlat(); // For Graph view

            // Determine where the drop was made
            Object targetObject = targetNode.getUserObject();
            // The target is worked out from what is under the drop point. A file gives itself and
            // its set. A file set gives its first file, or null when empty. A design-set type node
            // gives the current source set. A library node gives its first file, or the first file
            // inside a leading folder. Any other design-set or library shape rejects the drop.
            if(targetObject instanceof SrcFile) {
               m_targetFile = (SrcFile) targetObject;
               m_targetFileSet = m_targetFile.getFileSet();
            } else if(targetObject instanceof FileSet) {
               m_targetFileSet = (FileSet) targetObject;
               m_targetFile = m_targetFileSet.getSrcFileIter().hasNext() ? m_targetFileSet.getSrcFileIter().next() : null;
            } else if(targetNode instanceof FileSetTypeNode) {
               FileSetTypeNode fstn = (FileSetTypeNode) targetNode;
               if(fstn.getType().isDesignSetType()) {
                  m_targetFileSet = m_project.getFileMgr().getCurrSrcSet();
                  m_targetFile = m_targetFileSet.getSrcFileIter().hasNext() ? m_targetFileSet.getSrcFileIter().next() : null;
               } else {
                  return false;
               }
            } else if(targetNode instanceof LibraryNode) {
               final LibraryNode ln = (LibraryNode) targetNode;
               if(ln.getChildCount() <= 0) { return false; }
               final DefaultMutableTreeNode childAt = (DefaultMutableTreeNode) ln.getChildAt(0);
               final Object userObject = childAt.getUserObject();
               if(userObject instanceof SrcFile) {
                  m_targetFile = (SrcFile) userObject;
                  m_targetFileSet = m_targetFile.getFileSet();
               } else if((userObject instanceof HFolder) && (childAt.getChildCount() > 0)) {
                  m_targetFile = (SrcFile) ((DefaultMutableTreeNode) childAt.getChildAt(0)).getUserObject();
                  m_targetFileSet = m_targetFile.getFileSet();
               } else {
                  return false;
               }
            }

            // In the flat view, or when there is no target file, no library change is planned.
            // Otherwise the target file's library becomes the goal for every dragged file.
            m_targetLib = (flatView || (m_targetFile == null)) ? null : m_targetFile.getLibrary();

            m_moveFiles = new ArrayList<SrcFile>();
            m_libFiles = new ArrayList<SrcFile>();

            for(TreePath p : paths) {
               // at this point these selections should only be SrcFiles
               DefaultMutableTreeNode node = (DefaultMutableTreeNode) p.getLastPathComponent();
               SrcFile srcFile = (SrcFile) node.getUserObject();
               m_moveFiles.add(srcFile);
               if(flatView) {
                  continue;
               }
               // Only files whose library differs from the target library are queued for
               // setLibrary.
               if(!srcFile.getLibrary().equals(m_targetLib)) {
                  m_libFiles.add(srcFile);
               }
            }

            // The actual move happens later in exportDone. This only records the plan and reports
            // success.
            m_isBefore = isBefore(support);

            return true;
         } catch(Exception e) {
            e.printStackTrace();
         }
         return false;
      }

      private boolean isBefore(final TransferHandler.TransferSupport support) {
         // Example: a row at y 40 with height 20 counts as "before" for drop points with y below
         // 50. A drop point with no row bounds counts as "after".
         final Point pt = support.getDropLocation().getDropPoint();
         final JTree tree = (JTree) support.getComponent();
         final TreePath overPath = tree.getClosestPathForLocation(pt.x, pt.y);
         int y = pt.y;
         final Rectangle overRect = tree.getPathBounds(overPath);

         if(overRect != null) { return (y < (overRect.y + overRect.height / 2)); }
         return false;
      }

      /**
       * Any failure while reading the transfer is printed and treated as a refused drop.
       */
      private boolean checkDrag(TransferHandler.TransferSupport support) {
         try {
            DefaultMutableTreeNode node = getNodeForEvent(support);
            Transferable tr = support.getTransferable();
            Collection<TreePath> paths = getDrags(tr);
            return canDrop(node, paths);
         } catch(Exception e) {
            e.printStackTrace();
         }
         return false;
      }

      private Collection<TreePath> getDrags(Transferable tr) throws IOException, UnsupportedFlavorException {
         Collection<TreePath> dragPaths = new ArrayList<TreePath>();
         for(DataFlavor f : tr.getTransferDataFlavors()) {
            if(tr.isDataFlavorSupported(f) && f.equals(m_pathFlavor)) {
               Collection<TreePath> paths = (Collection<TreePath>) tr.getTransferData(f);
               dragPaths.addAll(paths);
            }
         }
         return dragPaths;
      }

      private DefaultMutableTreeNode getNodeForEvent(TransferHandler.TransferSupport support) {
         final Point pt = support.getDropLocation().getDropPoint();
         final JTree tree = (JTree) support.getComponent();
         // Uses the row nearest the drop point, so a drop below the last row targets that last
         // row.
         final TreePath targetPath = tree.getClosestPathForLocation(pt.x, pt.y);
         return (DefaultMutableTreeNode) targetPath.getLastPathComponent();
      }

      /**
       * Only the first dragged node is examined, because canDrag has already required all of them
       * to share a parent. A parent named "Unreferenced" is lifted to its own parent on both
       * sides, so unbound files compare like their file set's members.
       */
      private boolean canDrop(DefaultMutableTreeNode beforeNode, Collection<TreePath> paths) {
         if((beforeNode == null) || (paths == null) || (paths.size() == 0)) { return false; }
         final DefaultMutableTreeNode dragNode = (DefaultMutableTreeNode) paths.iterator().next().getLastPathComponent();
         DefaultMutableTreeNode dragParent = (DefaultMutableTreeNode) dragNode.getParent();
         if(isUnrefNode(dragParent) && (dragParent.getParent() != null)) {// for unbounded design
            dragParent = (DefaultMutableTreeNode) dragParent.getParent();
         }
         Object beforeObject = beforeNode.getUserObject();
         DefaultMutableTreeNode beforeParent = (DefaultMutableTreeNode) beforeNode.getParent();
         if(isUnrefNode(beforeParent) && (beforeParent.getParent() != null)) {// for unbounded design
            beforeParent = (DefaultMutableTreeNode) beforeParent.getParent();
         }

         if(!(dragNode.getUserObject() instanceof SrcFile)) { return false; }

         SrcFile dragFile = (SrcFile) dragNode.getUserObject();
         FileSet dragFileSet = dragFile.getFileSet();

         // Can a selection be moved to a design set or simulation set?
         if(beforeNode instanceof FileSetTypeNode) {
            FileSetTypeNode fstn = (FileSetTypeNode) beforeNode;

            // Dropping on the design set type node accepts files from design or simulation sets.
            if(fstn.getType().isDesignSetType()) {
               if((dragFileSet != null) && (dragFileSet.getType().isDesignSetType() || dragFileSet.getType().isSimulationSetType())) { return true; }
            }
         } else if(beforeNode instanceof LibraryNode) {
            if((dragFileSet != null) && (dragFileSet.getType().isDesignSetType() || dragFileSet.getType().isSimulationSetType()) &&
               dragFile.getType().supportsLibraries()) {
               // A library node accepts design or simulation files of a library-capable type from
               // a sibling library. Example: a file in L1 under F dropped on L2 under F is
               // accepted.
               if(beforeParent.equals(dragParent.getParent())) { return true; }
            }
         } else if(beforeObject instanceof FileSet || beforeObject instanceof SrcFile) {
            FileSet dropToFileSet = null;

            // If droping on a FileSet then get fileset from beforeObject, otherwise grab it from the src file
            if(beforeObject instanceof FileSet) {
               dropToFileSet = (FileSet) beforeObject;
            } else {
               dropToFileSet = ((SrcFile) beforeObject).getFileSet();
            }

            if((dropToFileSet == null) || (dragFileSet == null)) { return false; }
            final boolean flatView = m_viewType.isFlat(); // For Graph view

            // Handle copying or moving between fileset and sim sets 
            if(((dropToFileSet.getType().isSimulationSetType()) && (dragFileSet.getType().isDesignSetType())) ||
               ((dropToFileSet.getType().isDesignSetType()) && (dragFileSet.getType().isSimulationSetType())) ||
               ((dropToFileSet.getType().isSimulationSetType()) && (dragFileSet.getType().isSimulationSetType()))) { return true; }
            // or constraint sets
            else if((dropToFileSet.getType().isConstraintSetType()) && (dragFileSet.getType().isConstraintSetType())) { return true; }

            // If moving/changing library then source needs to be within the same fileset, or if the tree is grouped by fileset and the destination is filesets that is ok too
            else if(!flatView && beforeNode.isLeaf() && beforeObject instanceof SrcFile && dragParent instanceof LibraryNode) {// allow dropping to unbounded source file
               if(beforeParent.getParent().equals(dragParent.getParent())) { return true; }
            } else if(beforeNode.isLeaf() && (beforeObject instanceof SrcFile) && beforeParent.equals(dragParent)) { return true; }
         }

         return false;
      }

      public String toString() {
         return getClass().getName();
      }
   }

   public boolean setFilterMissingFiles(boolean enable) {
      // The file manager applies the filter to this panel's model and returns its result.
      return m_project.getFileMgr().filterTreeModel(m_treeModel, enable);
   }

   /**
    * This method is called to clean up when being detached from the UI. Remove any references to avoid
    * memory leaks.
    */
   @Override
   public void cleanup() {
      // Listeners and broker subscriptions are removed before the references are nulled, so no
      // event handler runs later against the null fields. The panel is not usable after this.
      m_project.getFileMgr().removeSortableTreeModel(m_sortableTreeModel);
      HTclEventBroker.sharedInstance().removeAllListeners(this);
      m_project.removeEventListener(this);
      m_project = null;
      m_selection.removeEventListener(this);
      m_selection = null;
      m_paTab = null;
      if(m_tree != null) {
         ToolTipManager.sharedInstance().unregisterComponent(m_tree);
         m_tree.cleanup();
      }
      m_tree = null;
      m_treeModel = null;
      m_sortableTreeModel = null;
      m_staleBanner = null;
      if(m_msgLinkPanel != null) {
         m_msgLinkPanel.cleanup();
      }
      m_msgLinkPanel = null;
      m_popupMenu = null;
      HShortcutManager.sharedInstance().unregisterShortcutTargets(this);
      super.cleanup();
   }
}
