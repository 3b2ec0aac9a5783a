/*
 * Collects netlist objects in a tree table for ECO work and shows, per row, whether each is
 * connected and whether it is placed and routed. addRows filters incoming objects through
 * getAddables and passes them down FilterModel, AliveObjectModel and ScratchPadModel.
 * ScratchPadModel files each object as a proxy row under the requested parent, the root by
 * default, and in one of four type folders, and regenerates its child rows. AliveObjectModel hides
 * rows whose object no longer resolves, and FilterModel shows folders or flat rows per the
 * group-by-type preference. The static m_treeCopies keeps a saved tree per design across cleanup,
 * and m_netlistAdjusting blocks edits during netlist updates.
 */
package ui.views.eco;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.jidesoft.filter.AbstractFilter;
import com.jidesoft.filter.Filter;
import com.jidesoft.grid.AbstractNode;
import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.ExpandableRow;
import com.jidesoft.grid.FilterableTreeTableModel;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.ITreeTableModel;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.StyledTableCellRenderer;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TreeTableModel;
import com.jidesoft.grid.TreeTableUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.AbstractList;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import ui.PlanAhead;
import ui.cmd.CommandsProcessor;
import ui.cmd.ECOCommands;
import ui.data.DesignLifetimeMgr;
import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.NetlistObjectProxy;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHBusInstTerm;
import ui.data.ahier.AHBusTerminal;
import ui.data.ahier.AHCellview;
import ui.data.ahier.AHCellviewIter;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHInstTerm;
import ui.data.ahier.AHInstTermIter;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHInstanceIter;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetIter;
import ui.data.ahier.AHTerminal;
import ui.data.ahier.AHTerminalIter;
import ui.data.common.TaskStatus;
import ui.data.common.TclObject;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.io.IOBank;
import ui.data.device.model.DeviceModel;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.data.device.view.holder.CoordHolder;
import ui.data.metrics.MetricMgr;
import ui.data.metrics.MetricSpec;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.NetlistUtils;
import ui.data.netlist.Terminal;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalBusBit;
import ui.data.signal.SignalBusBitIter;
import ui.data.signal.SignalTree;
import ui.data.util.DataTransferUtils;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.Filterable;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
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
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HCheckBoxMenuItem;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.menu.HRadioButtonMenuItem;
import ui.menu.InstanceMenu;
import ui.menu.PABaseMenu;
import ui.menu.PackagePinMenu;
import ui.menu.PathMenu;
import ui.menu.PblockMenu;
import ui.menu.PortMenu;
import ui.menu.SelectMenu;
import ui.project.Design;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.HConstant;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.TriState;
import ui.utils.debug.HDebugUtils;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.HInternalFrame;
import ui.views.LayoutStateMgr;
import ui.views.PAViews;
import ui.views.PropertiesView;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.device.view.fed.view.DeviceView;

public class ScratchPad<T extends Selectable & TclObject> extends HInternalFrame implements ActionListener, HEventListener, HTclEventListener, DesignLifetimeMgr.ObjectProvider {

   /**
    * Action-command keys for the tool bar and popup actions. updateToolBar and ToolBarUpdater.done
    * look the Add and Remove buttons up by ADD_ACTION_KEY and REMOVE_ACTION_KEY, so those keys
    * must stay equal to what AddObjects and RemoveObjects put under ACTION_COMMAND_KEY.
    */
   private static final String ADD_ACTION_KEY = "eco.add";
   private static final String REMOVE_ACTION_KEY = "eco.remove";
   private static final String CLEAR_ACTION_KEY = "eco.clear";
   private static final String ADD_UNCONNECTED = "eco.add_unconnected";
   private static final String ADD_UNPLACED_OR_UNROUTED = "eco.add_unplaced_unrouted";
   private static final String ADD_UNPLACED_UNCONNECTED = "eco.add_unplaced_unconnected";
   private static final String SELECT_ARRAY_ELEMENTS = "eco.select_array_elements";
   private static final String CLONE_KEY = "eco.clone";
   private static final String PUNCH_NET_OUT_TO_TOP_PORT = "eco.connect_net_to_output";
   
   /**
    * Tab that supplies the floorplan, selection, design and project; the constructor rejects a tab
    * without a floorplan because nearly every method here reads it.
    */
   private FloorplanTab m_fpTab;
   private ViewPanel m_viewPanel;
   /**
    * Assigned by ViewPanel.createTable rather than in the constructor body; everything that
    * touches m_table runs after the ViewPanel has been built.
    */
   private ScratchPadTreeTable m_table;
   /**
    * The drag and drop objects stay null for RTL-kernel-only projects and are otherwise created
    * later on the event thread, which is why cleanup checks all three for null before removing
    * listeners.
    */
   private DragGestureHandler m_dragHandler;
   private DragGestureRecognizer m_dragRecognizer;
   private DropHandler m_dropHandler;
   private DropTarget m_dropTarget;
   /**
    * Set by the event type 143 in handleEvent; when true, the next cleanup skips saving the tree
    * into m_treeCopies and clears the flag again.
    */
   private boolean m_doNotRestoreFromCleanup = false;
   /**
    * True from the before half to the after half of a NETLIST_UPDATE Tcl event; addRows,
    * removeRows and validateTable return at once while it is set, so rows are not added, removed
    * or regenerated while the netlist is mid-update.
    */
   private boolean m_netlistAdjusting = false;
   /**
    * Background worker that recomputes the Add and Remove enabled states; cancelToolbarUpdater
    * stops it from cleanup and clearAll.
    */
   private ToolBarUpdater m_toolBarUpdater;

   /**
    * Root rows saved by saveDataBeforeCleanup, keyed by the design's native pointer from getCPtr.
    * The map is static so a saved tree outlives this view instance; recoverFromCleanup removes the
    * entry when it restores it, so each saved tree is used at most once.
    */
   private static Map<Long, ExpandableRow> m_treeCopies = new HashMap<Long, ExpandableRow>();

   /**
    * Builds the view in a fixed order: the ViewPanel, which assigns m_table, then the tool bar,
    * then deferred drag support, listeners, and finally recovery of a tree saved by an earlier
    * instance for the same design.
    */
   public ScratchPad(FloorplanTab fpTab) {
      super(PAViews.ECO_SCRATCH_PAD, fpTab);
   
      if (fpTab.getFloorplan() == null) {
         throw new IllegalStateException("ScratchPad needs a Floorplan");
      }
   
      m_fpTab = fpTab;
      // ViewPanel must come first: createToolBar finds its ancestor panel from m_table, and the
      // deferred drag recognizer is created on m_table.
      add(m_viewPanel = new ViewPanel());
      add(createToolBar(), BorderLayout.NORTH);
      if (!fpTab.getProject().isRTLKernelOnly()) {
         // Deferred with invokeLater so the drag recognizer and drop target are created later on
         // the event thread; RTL-kernel-only projects get neither.
         SwingUtilities.invokeLater(() -> {
            m_dragHandler = new DragGestureHandler();
            m_dragRecognizer = DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(m_table,
                                                                                                    DnDConstants.ACTION_COPY,
                                                                                                    m_dragHandler);
            m_dropHandler = new DropHandler();
            m_dropTarget = new DropTarget(this, DnDConstants.ACTION_COPY, m_dropHandler, true);
         });
      }
      installListeners();
      // Runs last because it calls addRows, which needs the table, the overlay and the tool bar
      // buttons to exist.
      recoverFromCleanup();
   }

   /**
    * Adds rows to the tree table.
    *
    * @param o Collection<T>, T[] or T: Selectable or TclObject to be added
    */
   public void addRows(Object o) {
      // A null parent and index -1 mean append under the model root.
      addRows(o, null, -1);
   }

   /**
    * Does nothing while a netlist update is under way. Otherwise the input is reduced by
    * getAddables to new, valid objects and inserted at index under parent, -1 meaning append,
    * after which the empty-view overlay, the Add and Remove button states and the scroll position
    * are brought up to date.
    */
   public void addRows(Object o, ExpandableRow parent, int index) {
      if (m_netlistAdjusting) {
         return;
      }
      if (parent == null) {
         parent = (ExpandableRow) ((ITreeTableModel) m_table.getModel()).getRoot();
      }
      // Selection broadcasting is turned off while rows are inserted so that row-selection changes
      // caused by the model rebuild are not pushed to the shared selection manager; it is restored
      // right after.
      m_viewPanel.setBroadcastSelectionChanges(false);
      m_table.addRows(getAddables(o), parent, index);
      m_viewPanel.setBroadcastSelectionChanges(true);
      m_viewPanel.updateOverlay();
      updateToolBar();
      scrollToSelection();      
   }

   /**
    * Removes rows from the tree table.
    *
    * @param o Collection<T>, T[] or T: Selectable or TclObject to be removed
    */
   public void removeRows(Object o) {
      if (m_netlistAdjusting) {
         return;
      }
      // Same broadcast suppression as in addRows. Removal matches rows by their raw object or by
      // the netlist object their proxy resolves to, so both kinds of row disappear.
      m_viewPanel.setBroadcastSelectionChanges(false);
      m_table.removeRows(o);
      m_viewPanel.setBroadcastSelectionChanges(true);
      m_viewPanel.updateOverlay();
      updateToolBar();
   }

   /**
    * Regenerates child rows for the whole tree, used after netlist and constraint changes;
    * broadcasting is suppressed for the same reason as in addRows.
    */
   public void validateTable() {
      if (m_netlistAdjusting) {
         return;
      }
      m_viewPanel.setBroadcastSelectionChanges(false);
      m_table.validateTable();
      m_viewPanel.setBroadcastSelectionChanges(true);
   }

   /**
    * The setting is persisted in user preferences by FilterModel and takes effect through a full
    * revalidation.
    */
   public void setGroupByType(boolean b) {
      m_table.setGroupByType(b);
   }

   public boolean isGroupByType() {
      return m_table.isGroupByType();
   }

   /** 
    * Retain objects in param {@code c} that are selected in our table rows;
    * clears {@code c} if no row is selected.
    *
    * @return true if params {@code c} was modified
    */
   public boolean retainSelectedObjects(Collection<Selectable> c) {
      // Builds the set of netlist objects behind the selected table rows, skipping rows whose
      // getSelectable is null, and removes from c everything outside it. With no usable selected
      // row, c is cleared and true is returned even if c was already empty. Example: c = {A, B, C}
      // with selected rows for A and D leaves c = {A} and returns true.
      Objects.requireNonNull(c);
      boolean modified = false;
      Collection<Selectable> selected = new HashSet<Selectable>();
      for (int row : m_table.getSelectedRows()) {
         Selectable s = m_table.getSelectable(row);
         if (s != null) {
            selected.add(s);
         }
      }
      if (selected.isEmpty()) {
         c.clear();
         modified = true;
      } else {
         for (Iterator<Selectable> it = c.iterator(); it.hasNext();) {
            if (!selected.contains(it.next())) {
               it.remove();
               modified = true;
            }
         }
      }
      return modified;
   }

   /**
    * Remove objects in param {@code c} that exist as top-level rows in our table.
    *
    * @return true if params {@code c} was modified
    */
   public boolean removeTopLevelObjects(Collection<Selectable> c) {
      // Collects getSelectable of each child of the FilterModel root and removes matching entries
      // from c. Type folder rows contribute their placeholder object, which is not a netlist
      // object. Returns false, leaving c unchanged, when no FilterModel is found or the root has
      // no children.
      Objects.requireNonNull(c);
      boolean modified = false;
      // getActualTableModel with a class walks down the wrapper chain from the table's display
      // model and returns the first model of that class, or null when none is found.
      FilterModel m = (FilterModel) TableModelWrapperUtils.getActualTableModel(m_table.getModel(), FilterModel.class);
      if (m != null) {
         Expandable root = (Expandable) m.getRoot();
         Collection<Selectable> objs = new HashSet<Selectable>(root.getChildrenCount());
         for (int i = 0; i < m.getChildCount(root); i++) {
            ScratchPadTreeTableRow row = (ScratchPadTreeTableRow) m.getChild(root, i);
            objs.add(row.getSelectable());
         }
         if (!objs.isEmpty()) {
            for (Iterator<Selectable> it = c.iterator(); it.hasNext();) {
               if (objs.contains(it.next())) {
                  it.remove();
                  modified = true;
               }
            }
         }
      }
      return modified;
   }
   
   /**
    * Cancels the tool bar worker first, before the view is torn down. The tree is saved for
    * recovery unless the flag vetoed it or the GUI is stopping; a vetoed save only resets the
    * flag. Drag and drop listeners are removed only when all three drag objects were created.
    */
   @Override
   public void cleanup() {
      cancelToolbarUpdater();
      if (!m_doNotRestoreFromCleanup && !HSystem.isStopGui()) {
         saveDataBeforeCleanup();
      } else {
         m_doNotRestoreFromCleanup = false;
      }
      uninstallListeners();
      if (m_dragHandler != null && m_dragRecognizer != null && m_dropTarget != null) {
         m_dragRecognizer.removeDragGestureListener(m_dragHandler);
         m_dropTarget.removeDropTargetListener(m_dropHandler);
      }
      super.cleanup();
   }

   /**
    * The view is forced hidden whenever its floorplan tab is not in ECO mode.
    */
   @Override
   public boolean forceHide() {
      return !m_fpTab.isEcoMode();
   }

   /**
    * Handles the expand-all, collapse-all and group-by-type tool bar commands; other commands are
    * ignored. Expand and collapse move one tree level per click, as expandNext and collapseNext
    * compute.
    */
   @SuppressWarnings("boxing")
   @Override
   public void actionPerformed(ActionEvent e) {
      String cmd = e.getActionCommand();
      switch (cmd) {
         case "expand_all":
            m_viewPanel.setBroadcastSelectionChanges(false);
            m_table.expandNext();
            m_viewPanel.setBroadcastSelectionChanges(true);
            break;
         case "collapse_all":
            m_viewPanel.setBroadcastSelectionChanges(false);
            m_table.collapseNext();
            m_viewPanel.setBroadcastSelectionChanges(true);
            break;
         case "groupbytype":
            // The toggle button's own selected state is the new value; it is written to user
            // preferences through setGroupByType.
            AbstractButton b = m_toolBar.getButton("groupbytype");
            setGroupByType(b.isSelected());
            break;
      }
   }

   private void scrollToSelection() {
      m_table.scrollToSelection();
   }

   /**
    * Normalizes the input before filtering: ports become pins, primitive pins become their
    * primitives, and array elements are merged into their arrays, all by Floorplan methods. The
    * set of objects already shown at top level is computed once, and getValidObjects then keeps,
    * in first-seen order without duplicates, every valid object isAddable accepts. The result is a
    * List even for a single input object.
    */
   private Object getAddables(Object o) {
      // replace ports with pins and filters those pins
      o = m_fpTab.getFloorplan().replacePortsWithPins(o);
      // replace primitive pins with primitives and filter those pins
      o = m_fpTab.getFloorplan().replacePinsWithPrims(o);
      // make sure that we are not ignoring array elements
      o = m_fpTab.getFloorplan().mergeArrayElements(o);
      // filter objects already in the tree
      final Set<Object> alreadyInTree = getTopLevelRawObjects();
      return getValidObjects(o, false, new Predicate() {

         @Override
         public boolean apply(Object o) {
            return isAddable(o, alreadyInTree);
         }
      });
   }

   private boolean hasAddables(Object o) {
      return hasAddables(o, null);
   }

   /**
    * Same pipeline as getAddables but stops at the first acceptable object, so it only answers
    * whether anything would be added. Array merging goes through NetlistUtils with the
    * interrupter, which ToolBarUpdater uses to cancel it; the one-argument form passes null.
    */
   private boolean hasAddables(Object o, NetlistUtils.Interrupter interrupter) {
      // replace ports with pins and filters those pins
      o = m_fpTab.getFloorplan().replacePortsWithPins(o);
      // replace primitive pins with primitives and filters those pins
      o = m_fpTab.getFloorplan().replacePinsWithPrims(o);
      // make sure that we are not ignoring array elements
      o = NetlistUtils.mergeArrayElements(o, interrupter);
      // filter objects already in the tree
      final Set<Object> alreadyInTree = getTopLevelRawObjects();
      return !getValidObjects(o, true, new Predicate() {

         @Override
         public boolean apply(Object o) {
            return isAddable(o, alreadyInTree);
         }
      }).isEmpty();
   }

   /**
    * Unlike getAddables, nothing already in the tree is excluded because the filter set is empty,
    * ports and pins are not replaced, and array elements are merged after filtering rather than
    * before.
    */
   private Object getClonables(Object o) {
      final Set<Object> filterNothing = Collections.emptySet();
      List<Object> clonables = getValidObjects(o, false, new Predicate() {

         @Override
         public boolean apply(Object o) {
            return isAddable(o, filterNothing);
         }
      });

      return m_fpTab.getFloorplan().mergeArrayElements(clonables);
   }

   /**
    * Answers whether getClonables would return anything, stopping at the first valid object.
    */
   private boolean hasClonables(Object o) {
      final Set<Object> filterNothing = Collections.emptySet();
      return !getValidObjects(o, true, new Predicate() {

         @Override
         public boolean apply(Object o) {
            return isAddable(o, filterNothing);
         }
      }).isEmpty();
   }

   /**
    * Visits only the direct children of the unfiltered model root, type folders included, and
    * records each row's resolved netlist object, falling back to the row's raw object when that is
    * null. The visitor returns false so every top row is visited. Folder rows add their
    * placeholder object, since FolderRow.getSelectable never returns null.
    */
   private Set<Object> getTopLevelRawObjects() {
      final Set<Object> alreadyInTree = new HashSet<Object>();
      m_table.visitTopRows(new Predicate() {

         @Override
         public boolean apply(Object o) {
            ScratchPadTreeTableRow row = (ScratchPadTreeTableRow) o;
            Object rawObject = row.getSelectable();
            alreadyInTree.add((rawObject != null) ? rawObject : row.getObject());
            return false;
         }
      });

      return alreadyInTree;
   }

   /**
    * Treats a port terminal and its Signal as the same object when checking for duplicates, and
    * likewise a port bus and its SignalBus, checking in both directions. Example: an AHTerminal
    * whose Signal is already a top row is rejected even though the terminal itself is not in the
    * set. Pins of primitive instances are always rejected; anything else is rejected only when it
    * is itself in filterOutThese.
    */
   private boolean isAddable(Object o, Set<Object> filterOutThese) {
      if (o instanceof AHTerminal) {
         // filters out any port that's already in the tree
         Floorplan fp = m_fpTab.getFloorplan();
         SignalTree sigTree = fp.getNetlist().getSignalTree();
         Signal signal = sigTree.getSignal((AHTerminal) o);
         if (signal != null && filterOutThese.contains(signal)) {
            return false;
         }
      } else if (o instanceof AHBusTerminal) {
         // filters out any port bus that's already in the tree
         Floorplan fp = m_fpTab.getFloorplan();
         SignalTree sigTree = fp.getNetlist().getSignalTree();
         SignalBus bus = sigTree.getBus(fp, (AHBusTerminal) o);
         if (bus != null && filterOutThese.contains(bus)) {
            return false;
         }
      } else if (o instanceof Signal) {
         // filters out any signal whose port is already in tree
         AHTerminal terminal = ((Signal) o).getTerminal();
         if (terminal != null && filterOutThese.contains(terminal)) {
            return false;
         }
      } else if (o instanceof SignalBus) {
         // filters out any signal bus whose port bus is already in the tree
         Floorplan fp = m_fpTab.getFloorplan();
         SignalTree sigTree = fp.getNetlist().getSignalTree();
         AHBusTerminal bus = sigTree.getBus(fp, (SignalBus) o);
         if (bus != null && filterOutThese.contains(bus)) {
            return false;
         }
      } else if (isPrimitivePin(o)) {
         return false;
      }

      return !filterOutThese.contains(o);
   }

   /**
    * Flattens collections and object arrays recursively and tests each leaf, which must be an
    * isValidType type and satisfy condition. A ScratchPadTreeTableRow is tested through its
    * netlist object, but the row itself goes into the result. The LinkedHashSet keeps first-seen
    * order and drops duplicates. With findFirst each level stops after its first hit, so the
    * result then holds at most one element. o must not be null, since getClass is called on it.
    */
   private List<Object> getValidObjects(Object o, boolean findFirst, Predicate condition) {
      LinkedHashSet<Object> result = new LinkedHashSet<Object>();
      if (o instanceof Collection) {
         for (Object child : (Collection) o) {
            result.addAll(getValidObjects(child, findFirst, condition));
            if (findFirst && !result.isEmpty()) {
               break;
            }
         }
      } else if (o.getClass().isArray()) {
         for (Object child : (Object[]) o) {
            result.addAll(getValidObjects(child, findFirst, condition));
            if (findFirst && !result.isEmpty()) {
               break;
            }
         }
      } else if (o instanceof ScratchPadTreeTableRow) {
         ScratchPadTreeTableRow row = (ScratchPadTreeTableRow) o;
         Object child = row.getSelectable();
         // A row whose resolved object is not a valid type, such as a folder with its DYNAMIC
         // placeholder or a proxy that no longer resolves, is tested by its raw object instead
         // when that is valid, for example a folder's caption String.
         if (!isValidType(child) && isValidType(row.getObject())) {
            child = row.getObject();
         }
         if (condition.apply(child)) {
            result.add(o);
         }
      } else {
         if (isValidType(o) && condition.apply(o)) {
            result.add(o);
         }
      }
      return new ArrayList<Object>(result);
   }

   /**
    * Types the scratch pad accepts: hierarchical cells, nets, buses, pins, bus pins, ports, bus
    * ports, signals and signal buses, plus Strings, which are the captions of type folder rows.
    */
   private boolean isValidType(Object o) {
      return (o instanceof AHInstance
              || o instanceof AHNet
              || o instanceof AHBus
              || o instanceof AHInstTerm
              || o instanceof AHBusInstTerm
              || o instanceof AHTerminal
              || o instanceof AHBusTerminal
              || o instanceof Signal
              || o instanceof SignalBus
              || o instanceof String);
   }

   /**
    * Keeps, in order and without duplicates, items whose runtime class equals one of validTypes
    * exactly, so an instance of a subclass of a listed type is dropped; pins of primitive
    * instances are dropped too. A single object is treated as a one-element list.
    */
   private List<Selectable> filter(Object o) {
      LinkedHashSet<Selectable> result = new LinkedHashSet<Selectable>();
      Floorplan fp = m_fpTab.getFloorplan();
      List orderedList;
      if (o instanceof Collection) {
         orderedList = new ArrayList((Collection) o);
      } else {
         if (o != null && o.getClass().isArray()) {
            orderedList = new ArrayList(Arrays.asList((Object[]) o));
         } else {
            orderedList = Collections.singletonList(o);
         }
      }

      Class[] validTypes = new Class[] {
         AHInstance.class, AHNet.class, AHBus.class, AHInstTerm.class,
         AHBusInstTerm.class, AHTerminal.class, AHBusTerminal.class,
         Instance.class, Net.class, Terminal.class, InstTerm.class,
         Signal.class, SignalBus.class
      };

      for (Object item : orderedList) {
         if (Arrays.asList(validTypes).contains(item.getClass())) {
            assert (item instanceof Selectable);
            if (!isPrimitivePin(item)) {
               result.add((Selectable) item);
            }
         }
      }

      return new ArrayList<Selectable>(result);
   }

   /**
    * True only for a single pin or bus pin whose owning instance is primitive; every other object,
    * including null, gives false.
    */
   private boolean isPrimitivePin(Object o) {
      AHInstance instance = null;
      if (o instanceof AHInstTerm) {
         instance = ((AHInstTerm) o).getInstanceAH();
      } else if (o instanceof AHBusInstTerm) {
         instance = ((AHBusInstTerm) o).getInstanceAH();
      }
      return (instance != null) && instance.isPrimitive();
   }

   /**
    * Creates the tool bar in display order: search, collapse, expand, group-by-type toggle, Add,
    * Remove and autoscroll; m_toolBar is an inherited field set here. The autoscroll toggle button
    * is hidden, and its setting lives in a check box under the settings popup, bound to the action
    * stored under "autoscroll_to_selection", which handleEvent and Autoscroller read back.
    */
   private HToolBar createToolBar() {
      String suffix = "_scratchpad";
      m_toolBar = new HToolBar(PAViews.ECO_SCRATCH_PAD, this, m_fpTab);
   
      // Resolves the ViewPanel from m_table, which works only because the constructor added the
      // ViewPanel before calling this method.
      ViewPanel panel = (ViewPanel) SwingUtilities.getAncestorOfClass(ViewPanel.class, m_table);
      String tip = "Search scratch pad for specified objects";
      HToggleButton searchButton = AbstractSearchablePanel.createSearchButton(panel, m_toolBar, this, suffix);
      searchButton.setResource(PAResourceQtoS.ScratchPad_SEARCH_SCRATCH_PAD_FOR_SPECIFIED_OBJECTS);
      AbstractSearchablePanel.registerSearchPanel(searchButton, panel);
   
      m_toolBar.createCollapseAllButtonWithCustomAction(this, this, suffix);
   
      m_toolBar.createExpandAllButtonWithCustomAction(this, this, suffix);
   
      tip = "Enable/Disable grouping of scratch pad objects by pins, cells, nets, and ports";
      HToggleButton groupButton =
         m_toolBar.createShortcutBooleanButton("groupbytype", "Group by Type", PAResourceQtoS.ScratchPad_GROUP_BY_TYPE, isGroupByType(), this, this, suffix);
      groupButton.setResource(PAResourceQtoS.ScratchPad_ENABLE_DISABLE_GROUPING_OF_SCRATCH_PAD);
   
      tip = "Add selected object(s) to the scratch pad";
      // convertActionForToolBar strips the action name so the button shows only its icon; the
      // action's command key is what updateToolBar later uses to find the button.
      HToolBarButton addButton = m_toolBar.createButton(convertActionForToolBar(new AddObjects()), PAResourceQtoS.ScratchPad_ADD);
      addButton.setResource(PAResourceQtoS.ScratchPad_ADD_SELECTED_OBJECT);
   
      tip = "Remove selected object(s) from the scratch pad";
      HToolBarButton removeButton = m_toolBar.createButton(convertActionForToolBar(new RemoveObjects()), PAResourceQtoS.ScratchPad_REMOVE);
      removeButton.setResource(PAResourceQtoS.ScratchPad_REMOVE_SELECTED_OBJECT);
   
      tip = "Scroll to selected objects.";
      HToggleButton scrollButton = m_toolBar.createShortcutAutoscrollBooleanButton(true, this, new Autoscroller(), suffix);
      scrollButton.setResource(PAResourceQtoS.ScratchPad_SCROLL_TO_SELECTED_OBJECTS);
   
      m_toolBar.getButton("autoscroll_to_selection").setVisible(false);
   
      ArrayList<HCheckBox> checkBoxList = new ArrayList<HCheckBox>();
      Action autoscrollAction = new SwingUtils.AutoscrollAction() {
   
         @Override
         public void actionPerformed(ActionEvent e) {
            new Autoscroller().actionPerformed(e);
         }
      };
      tip = "Check box list";
      // Registered in the frame's action map so the selected state can be read back by key without
      // holding a reference to the check box.
      getActionMap().put("autoscroll_to_selection", autoscrollAction);
      checkBoxList.add(new HCheckBox(autoscrollAction, PAResourceQtoS.ScratchPad_CHECK_BOX_LIST));
      m_toolBar.createSettingsToggleButtonWithPopup(checkBoxList);
      return m_toolBar;
   }

   /**
    * Builds a new popup on each request, so every action's enabled state reflects the moment of
    * opening. Targets are the netlist objects behind the selected rows; with none, the row under
    * the mouse is used and also made the global selection, so the shared menus below act on it.
    * Type-specific sections follow the type of the active selected object, and items contributed
    * twice are hidden at the end.
    */
   @Override
   public JPopupMenu getComponentPopupMenu() {
      super.getComponentPopupMenu();
      Collection<Selectable> selectables = new HashSet<Selectable>();
      for (int row : m_table.getSelectedRows()) {
         Selectable s = m_table.getSelectable(row);
         if (s != null) {
            selectables.add(s);
         }
      }
      if (selectables.isEmpty()) {
         Point p = getMousePosition();
         if (p != null) {
            p = SwingUtilities.convertPoint(this, p, m_table);
            int row = m_table.rowAtPoint(p);
            if (row >= 0) {
               Selectable s = m_table.getSelectable(row);
               if (s != null) {
                  // Replacing the selection with this view as source lets the shared menu classes,
                  // which read the global selection, operate on the clicked row.
                  m_fpTab.getSelection().replace(s, this);
                  selectables.add(s);
               }
            }
         }
      }
   
      JPopupMenu popup = new JPopupMenu();
      String tip = "Clear displayed objects from the view";
      popup.add(new HMenuItem(new ClearObjects(), PAResourceQtoS.ScratchPad_CLEAR_DISPLAYED_OBJECTS_FROM_VIEW));
   
      PABaseMenu bm;
      tip = "Add Objects to ScratchPad";
      HMenu unMenu = new HMenu(tip, PAResourceQtoS.ScratchPad_ADD_OBJECTS_TO_SCRATCHPAD);
      popup.add(unMenu);
   
      tip = "Add unconnected objects to ScratchPad";
      unMenu.add(new HMenuItem(new AddUnconnected(), PAResourceQtoS.ScratchPad_ADD_UNCONNECTED_OBJECTS_TO_SCRATCHPAD));
   
      tip = "Add unplaced or unrouted objects to ScratchPad";
      unMenu.add(new HMenuItem(new AddUnplacedOrUnrouted(), PAResourceQtoS.ScratchPad_ADD_UNPLACED_OR_UNROUTED_OBJECTS));
   
      tip = "Select array elements";
      popup.add(new HMenuItem(new SelectArrayElements(), PAResourceQtoS.ScratchPad_SELECT_ARRAY_ELEMENTS));
   
      tip = "Copy an object";
      popup.add(new HMenuItem(new Clone(), PAResourceQtoS.ScratchPad_COPY_OBJECT));
   
      tip = "Connect Net to Output Port";
      popup.add(new HMenuItem(new PunchNetOutToTopPort(), PAResourceQtoS.ScratchPad_CONNECT_NET_TO_OUTPUT_PORT));
   
      HRadioButtonMenuItem clipLeft;
      HRadioButtonMenuItem clipCenter;
      HRadioButtonMenuItem clipRight;
      ButtonGroup buttonGroup = new ButtonGroup();
      tip = "Set text elide from the left side";
      clipLeft = new HRadioButtonMenuItem(new ClipText(PAResourceQtoS.ScratchPad_SET_TEXT_ELIDE_FROM_LEFT_SIDE, "Left", HConstant.ELIDE_STYLE.LEFT), buttonGroup, PAResourceQtoS.ScratchPad_SET_TEXT_ELIDE_FROM_LEFT_SIDE);
   
      tip = "Set text elide from the middle";
      clipCenter = new HRadioButtonMenuItem(new ClipText(PAResourceQtoS.ScratchPad_SET_TEXT_ELIDE_FROM_MIDDLE, "Middle", HConstant.ELIDE_STYLE.MIDDLE), buttonGroup, PAResourceQtoS.ScratchPad_SET_TEXT_ELIDE_FROM_MIDDLE);
   
      tip = "Set text elide from the right side";
      clipRight = new HRadioButtonMenuItem(new ClipText(PAResourceQtoS.ScratchPad_SET_TEXT_ELIDE_FROM_RIGHT_SIDE, "Right", HConstant.ELIDE_STYLE.RIGHT), buttonGroup, PAResourceQtoS.ScratchPad_SET_TEXT_ELIDE_FROM_RIGHT_SIDE);
   
      // Preselects the radio item matching the table's current elide style; any unexpected value
      // selects Middle.
      switch(m_table.getElideStyle()) {
         case LEFT:
            clipLeft.setSelected(true);
            break;
         case RIGHT:
            clipRight.setSelected(true);
            break;
         case MIDDLE:
         default:
            clipCenter.setSelected(true);
            break;
   
      }
      tip = "Set eliding for the table cells";
      String msg = "Elide Setting";
      HMenu clipTextMenu = new HMenu(msg, PAResourceQtoS.ScratchPad_SET_ELIDING_FOR_TABLE_CELLS);
   
      clipTextMenu.add(clipLeft);
      clipTextMenu.add(clipCenter);
      clipTextMenu.add(clipRight);
      popup.add(clipTextMenu);
   
      SelectMenu selectMenu = null;
      if (!selectables.isEmpty()) {
         boolean highlightShown = false;
         // The active object's type selects which type-specific block is added below; the other
         // collections are drawn from the whole global selection, not only from the scratch pad
         // rows.
         Selectable active = m_fpTab.getSelection().getActiveSelectedObject();
         SelectableType activeType = active.getObjectType();
         SelectionMgr selection = m_fpTab.getSelection();
         selectMenu = new SelectMenu(m_fpTab, selectables);
         bm = selectMenu;
         popup.add(selectMenu.getProperties());
   
         // Editing commands are added only when SelectMenu enables them for this selection, which
         // keeps inapplicable items out of the popup.
         if (selectMenu.getDelete().isEnabled()) {
            popup.add(selectMenu.getDelete());
         }
         if (selectMenu.getUnplace().isEnabled()) {
            popup.add(selectMenu.getUnplace());
         }
         if (selectMenu.getAddCell().isEnabled()) {
            popup.add(selectMenu.getAddCell());
         }
         if (selectMenu.getDeleteCells().isEnabled()) {
            popup.add(selectMenu.getDeleteCells());
         }
         if (selectMenu.getAddNet().isEnabled()) {
            popup.add(selectMenu.getAddNet());
         }
         if (selectMenu.getDeleteNets().isEnabled()) {
            popup.add(selectMenu.getDeleteNets());
         }
         if (selectMenu.getReportNetRouteStatus().isEnabled()) {
            popup.add(selectMenu.getReportNetRouteStatus());
         }
         if (selectMenu.getAddPort().isEnabled()) {
            popup.add(selectMenu.getAddPort());
         }
         if (selectMenu.getDeletePorts().isEnabled()) {
            popup.add(selectMenu.getDeletePorts());
         }
         if (selectMenu.getConnectPins().isEnabled()) {
            popup.add(selectMenu.getConnectPins());
         }
         if (selectMenu.getUnconnectPins().isEnabled()) {
            popup.add(selectMenu.getUnconnectPins());
         }
         if (selectMenu.getLockLUTInputPins().isEnabled()) {
            popup.add(selectMenu.getLockLUTInputPins());
         }
         if (selectMenu.getReassignLUTInputPins().isEnabled()) {
            popup.add(selectMenu.getReassignLUTInputPins());
         }
         if (selectMenu.getSwapPins().isEnabled()) {
            popup.add(selectMenu.getSwapPins());
         }
         if (selectMenu.getMovePin().isEnabled()) {
            popup.add(selectMenu.getMovePin());
         }
         if (selectMenu.getSelectNetDriverPin().isEnabled()) {
            popup.add(selectMenu.getSelectNetDriverPin());
         }
         popup.add(selectMenu.getToggleInversion());
         popup.add(selectMenu.getSwapLocations());
         popup.addSeparator();

         selectMenu.addRouteNetCmds(popup);
         popup.addSeparator();

         Collection<Selectable> paths = selection.findObjects(RDISelectableType.PATH);
         Collection<Selectable> allInstances = selection.findObjects(RDISelectableType.INSTANCE);
         Collection<Selectable> primInstances = new ArrayList<Selectable>(allInstances.size());
         Collection<Selectable> hierInstances = new ArrayList<Selectable>();
         Collection<Selectable> ports = selection.findObjects(RDISelectableType.PORT);
         Collection<Selectable> pblocks = selection.findObjects(RDISelectableType.PBLOCK);
         Collection<Selectable> pblockRects = selection.findObjects(RDISelectableType.PBLOCK_RECT);
   
         // Splits the selected instances: primitive or internal-and-empty ones receive primitive
         // commands, the rest receive hierarchical instance commands.
         for (Selectable s : allInstances) {
            Instance inst = (Instance) s;
            if (inst.isPrimitiveOrInternalAndEmpty()) {
               primInstances.add(inst);
            } else {
               hierInstances.add(inst);
            }
         }
   
         if (activeType == RDISelectableType.PATH) {
            popup.addSeparator();
            PathMenu pm = new PathMenu(m_fpTab.getFloorplan(), m_fpTab, paths);
            popup.add(pm.getSelectPrimitives());
            popup.add(pm.getSelectPrimitiveParents());
   
            if (primInstances.size() > 0) {
               popup.addSeparator();
               InstanceMenu im = new InstanceMenu(m_fpTab, m_fpTab.getNetlist(), primInstances);
               im.addPrimitiveCmds(popup);
            }
   
            if (ports.size() > 0) {
               popup.addSeparator();
               PortMenu portmenu = new PortMenu(m_fpTab, ports);
               popup.add(portmenu.getConfigure());
               portmenu.addSetDirectionMenus(popup);
               popup.add(portmenu.getMakeDiffPairItem());
               popup.add(portmenu.getSplitDiffPairItem());
               popup.add(portmenu.getAutoplacePorts());
               popup.add(portmenu.getPlacePortsArea());
               popup.add(portmenu.getSequentialPlacePorts());
               popup.add(portmenu.getAddNetsMode());
               popup.addSeparator();
               popup.add(portmenu.getFixPorts());
               popup.add(portmenu.getUnfixPorts());
            }
         } else if (activeType == RDISelectableType.PBLOCK) {
            popup.addSeparator();
            PblockMenu pm = new PblockMenu(m_fpTab, pblocks);
            pm.addPblockCmds(popup);
         } else if (activeType == RDISelectableType.PBLOCK_RECT) {
            popup.addSeparator();
            pblocks = new HashSet<Selectable>();
            for (Selectable obj : pblockRects) {
               PblockRect rect = (PblockRect) obj;
               pblocks.add(rect.getPblock());
            }
            PblockMenu pm = new PblockMenu(m_fpTab, pblocks);
            pm.addPblockCmds(popup);
         } else if (activeType == RDISelectableType.INSTANCE) {
            popup.addSeparator();
   
            // For a hierarchical active instance, highlightShown is set so the generic highlight
            // and mark commands further down are not added.
            boolean isPrimitive = ((Instance) active).isPrimitiveOrInternalAndEmpty();
            if (isPrimitive) {
               InstanceMenu im = new InstanceMenu(m_fpTab, m_fpTab.getNetlist(), primInstances);
               im.addPrimitiveCmds(popup);
   
               if (ports.size() > 0) {
                  popup.addSeparator();
                  PortMenu pm = new PortMenu(m_fpTab, ports);
                  popup.add(pm.getConfigure());
                  pm.addSetDirectionMenus(popup);
                  popup.add(pm.getMakeDiffPairItem());
                  popup.add(pm.getSplitDiffPairItem());
                  popup.add(pm.getAutoplacePorts());
                  popup.add(pm.getPlacePortsArea());
                  popup.add(pm.getSequentialPlacePorts());
                  popup.add(pm.getAddNetsMode());
                  popup.addSeparator();
                  popup.add(pm.getFixPorts());
                  popup.add(pm.getUnfixPorts());
               }
            } else {
               highlightShown = true;
               InstanceMenu im = new InstanceMenu(m_fpTab, m_fpTab.getNetlist(), hierInstances);
               im.addInstanceCmds(popup);
            }
         } else if (activeType == RDISelectableType.PORT) {
            popup.addSeparator();
            PortMenu pm = new PortMenu(m_fpTab, ports);
            popup.add(pm.getConfigure());
            pm.addSetDirectionMenus(popup);
            popup.add(pm.getMakeDiffPairItem());
            popup.add(pm.getSplitDiffPairItem());
            popup.add(pm.getAutoplacePorts());
            popup.add(pm.getPlacePortsArea());
            popup.add(pm.getSequentialPlacePorts());
            popup.add(pm.getAddNetsMode());
            popup.addSeparator();
            popup.add(pm.getFixPorts());
            popup.add(pm.getUnfixPorts());
   
            if (primInstances.size() > 0) {
               popup.addSeparator();
               InstanceMenu im = new InstanceMenu(m_fpTab, m_fpTab.getNetlist(), primInstances);
               im.addPrimitiveCmds(popup);
            }
         }
   
         // Add Prohibit / Clear Prohibit menu items, if applicable.
         // For the case of multiple IO Banks, Sites or PlaceLocs of mixed placement status
         // (some are already placed and some are not), we will not show the prohibit menu items
         // even if some of them are not placed.
         ArrayList<Selectable> packagePins = selection.findObjects(RDISelectableType.PACKAGE_PIN);
         // Prohibit items appear only when the selection holds package pins, IO banks, sites or
         // place locations and none of those checked is already placed. Bank and site pins are
         // appended to packagePins as the checks run, and the break in the bank loop leaves only
         // the inner site loop, so later banks still add their pins. Example: two sites with the
         // second placed: the first adds its pins, the second clears the flag and no prohibit
         // items are shown.
         ArrayList<Selectable> iobanks = selection.findObjects(RDISelectableType.IOBANK);
         ArrayList<Selectable> sites = selection.findObjects(RDISelectableType.SITE);
         ArrayList<PlaceLoc> locs = FedUtils.getPlaceLocs(selection.getAllSelectedObjects());
         ConstraintsHandler ch = m_fpTab.getFloorplan().getConstraintsHandler();
         if (packagePins.size() > 0 || iobanks.size() > 0 || sites.size() > 0 || locs.size() > 0) {
            boolean isAddSetClearProhibit = true;
            if (packagePins.size() > 0) {
               // If any package pin is already placed, not to popup Prohibit menu items.
               for (Selectable s : packagePins) {
                  PackagePin pp = (PackagePin) s;
                  Site site = pp.getSite();
                  if (site != null && ch.hasPlacement(site)) {
                     isAddSetClearProhibit = false;
                     break;
                  }
               }
            }
            if (isAddSetClearProhibit && iobanks.size() > 0) {
               // If any IOBank is already placed, not to popup Prohibit menu items
               for (Selectable s : iobanks) {
                  IOBank io = (IOBank) s;
                  packagePins.addAll(io.getPackagePins());
                  DeviceModel deviceModel = m_fpTab.getDeviceModel();
                  CoordHolder coordHolder = m_fpTab.getFloorplan().getFirstCoordHolder();
                  AbstractList<Site> allSites = io.getAllSortedSites(deviceModel, coordHolder);
                  for (Site site : allSites) {
                     if (ch.hasPlacement(site)) {
                        isAddSetClearProhibit = false;
                        break;
                     }
                  }
               }
            }
            if (isAddSetClearProhibit && sites.size() > 0) {
               for (Selectable s : sites) {
                  Site site = (Site) s;
                  packagePins.addAll(m_fpTab.getFloorplan().getPackagePins(s));
                  if (ch.hasPlacement(site)) {
                     isAddSetClearProhibit = false;
                     break;
                  }
               }
            }
            if (isAddSetClearProhibit && locs.size() > 0) {
               for (Selectable s : locs) {
                  PlaceLoc loc = (PlaceLoc) s;
                  if (ch.hasPlacement(loc)) {
                     isAddSetClearProhibit = false;
                     break;
                  }
               }
            }
   
            // Banks take precedence over sites, and sites over place locations, when picking which
            // prohibit command variant to add.
            if (isAddSetClearProhibit) {
               popup.addSeparator();
               PackagePinMenu packagePinMenu = new PackagePinMenu(m_fpTab, packagePins);
               if (iobanks.size() > 0) {
                  popup.add(packagePinMenu.getSetProhibitPackagePin(packagePins));
                  popup.add(packagePinMenu.getClearProhibit(packagePins));
               } else if (sites.size() > 0) {
                  popup.add(packagePinMenu.getSetProhibitSite(packagePins));
                  popup.add(packagePinMenu.getClearProhibit(packagePins));
               } else {
                  popup.add(packagePinMenu.getSetProhibitPlaceLoc(locs));
                  popup.add(packagePinMenu.getClearProhibit(locs));
               }
            }
         }
   
         if (activeType == RDISelectableType.IOBANK) {
            // DCI cascade commands are offered only when the active object is an IO bank.
            popup.add(new PABaseMenu(m_fpTab).getCreateDciCascade(), packagePins);
            popup.add(new PABaseMenu(m_fpTab).getRemoveDciCascadeBanks(), packagePins);
         }
   
         JMenuItem schematicItem = selectMenu.getSchematic();
         JMenuItem showConn = selectMenu.getShowConnectivity();
         PathMenu pm = new PathMenu(m_fpTab);
         // Skipped when the hierarchical instance block already handled highlighting.
         if (!highlightShown) {
            popup.addSeparator();
            SelectMenu sm = new SelectMenu(m_fpTab, m_fpTab.getFloorplan().getSelection().getAllSelectedObjects());
            sm.addHighlightMarkCmds(popup);
         }
   
         popup.addSeparator();

         if (schematicItem.isEnabled()) {
            popup.add(schematicItem);
         }
         if (showConn.isEnabled()) {
            popup.add(showConn);
         }
   
         pm.addGotoSourceMenus(popup);
      } else {
         // With nothing to act on, only pblock creation, go-to-source when the project has
         // sources, and fix or unfix ports are offered, using menus built over empty collections.
         InstanceMenu im = new InstanceMenu(m_fpTab, m_fpTab.getNetlist(), new ArrayList<>());
         bm = im;
         popup.add(im.getDrawAndCreatePblock());
         popup.add(im.getNewPblock());
   
         if (m_fpTab.getProject().hasSources()) {
            popup.addSeparator();
            im.addGotoSourceMenus(popup);
         }
   
         popup.addSeparator();
         PortMenu pm = new PortMenu(m_fpTab, Collections.emptySet());
         popup.add(pm.getFixPorts());
         popup.add(pm.getUnfixPorts());
      }

      // bm is whichever menu object was built above; a separator precedes the routing-assignment
      // items only if one of them is visible.
      if (bm.getExitAssignRoutingMode().isVisible() || bm.getAssignRouting().isVisible()) {
         popup.addSeparator();
      }
      popup.add(bm.getExitAssignRoutingMode());
      popup.add(bm.getAssignRouting());

      popup.addSeparator();
      // One check box per metric spec of the floorplan, disabled while a command is running;
      // clicking toggles that metric on the first workspace device view and does nothing when the
      // tab has no device views.
      JMenu metricMenu = new HMenu("Metric", PAResourceQtoS.ScratchPad_METRIC);
      popup.add(metricMenu);
      MetricMgr mgr = MetricMgr.sharedInstance();
      Iterator<MetricSpec> itr = mgr.createSpecIter(m_fpTab.getFloorplan());
      while (itr.hasNext()) {
         final MetricSpec spec = itr.next();
         String caption = spec.getName();
         tip = "";
         JCheckBoxMenuItem metricItem = new HCheckBoxMenuItem(caption, (HResource) null);
         metricItem.setIcon(HIcon.METRIC.getSmallIcon());
         metricItem.setEnabled(!HSystem.isCommandRunning());
         metricItem.addActionListener(new ActionListener() {
               @Override
               public void actionPerformed(ActionEvent e) {
                  if (!m_fpTab.getWorkspaceDeviceViews().isEmpty()) {
                     DeviceView view = m_fpTab.getWorkspaceDeviceViews().iterator().next();
                     if (view.isMetricShown(spec)) {
                        view.hideMetric(spec);
                     } else {
                        view.showMetric(spec);
                     }
                  }
               }
            });
         metricMenu.add(metricItem);
      }
      PABaseMenu b = new PABaseMenu(m_fpTab);
      metricMenu.add(b.getClearMetrics());

      popup.addSeparator();
      popup.add(bm.getFindDialogMenuItem());

      tip = "Export to Spread Sheet";
      popup.add(new HMenuItem(HTableUtils.getExportToSpreadsheetAction(this, m_table), PAResourceQtoS.ScratchPad_EXPORT_TO_SPREAD_SHEET));

   
      // Several menu classes contribute the same items, so duplicates are hidden first and then
      // the separators left next to each other.
      SwingUtils.hideDuplicates(popup);
      SwingUtils.hideDuplicateSeparators(popup);
      return popup;
   }

   /**
    * Synchronous form of the ToolBarUpdater work: Add is enabled when hasAddables finds something
    * in the current selection set, Remove when canRemoveSelection finds a removable selected row.
    */
   private void updateToolBar() {
      SelectionMgr selection = m_fpTab.getSelection();
      boolean canAdd = hasAddables(selection.getSelectionSet());
      getToolbar().getButton(ADD_ACTION_KEY).getAction().setEnabled(canAdd);
      boolean canRemove = m_table.canRemoveSelection();
      getToolbar().getButton(REMOVE_ACTION_KEY).getAction().setEnabled(canRemove);
   }

   /**
    * Any worker still running is cancelled before a new one starts, so only the latest selection's
    * result updates the buttons.
    */
   private void startToolBarUpdater() {
      cancelToolbarUpdater();
      m_toolBarUpdater = new ToolBarUpdater(m_fpTab.getSelection());
      m_toolBarUpdater.execute();
   }

   private void cancelToolbarUpdater() {
      if (m_toolBarUpdater != null && !m_toolBarUpdater.isDone()) {
         m_toolBarUpdater.cancel();
      }
   }

   /**
    * Runs hasAddables off the event thread over a snapshot of the selection, then sets the Add and
    * Remove enabled states in done on the event thread. Cancellation goes through the shared
    * NetlistUtils.Interrupter as well as SwingWorker.cancel, and a cancelled, interrupted or
    * failed run leaves the buttons as they were.
    */
   private class ToolBarUpdater extends SwingWorker<Boolean, Void> {
      private Set<Object> m_selection;
      private NetlistUtils.Interrupter m_interrupter;

      public ToolBarUpdater(SelectionMgr selection) {
         // Copies the selection so the background thread iterates a private set rather than the
         // live selection.
         m_selection = new HashSet<Object>(selection.getAllSelectedObjects());
         m_interrupter = new NetlistUtils.Interrupter();
      }

      @Override
      protected Boolean doInBackground() throws Exception {
         try {
            return hasAddables(m_selection, m_interrupter);
         } finally {
            // After an interrupt, the worker keeps sleeping in 200 ms steps until the interrupter
            // reports isSafe before it returns; without an interrupt it returns at once.
            while (m_interrupter.isInterrupted() && !m_interrupter.isSafe()) {
               Thread.sleep(200);
            }
         }
      }

      /**
       * Sets the shared interrupter, which hasAddables passes to NetlistUtils.mergeArrayElements,
       * and then cancels the worker with thread interruption.
       */
      public void cancel() {
         m_interrupter.setInterrupted();
         cancel(true);
      }

      @Override
      public void done() {
         try {
            // get throws CancellationException after cancel, and InterruptedException or
            // ExecutionException otherwise; all three fall to the catch and leave the tool bar
            // unchanged.
            boolean canAdd = get();
            getToolbar().getButton(ADD_ACTION_KEY).getAction().setEnabled(canAdd);
            boolean canRemove = m_table.canRemoveSelection();
            getToolbar().getButton(REMOVE_ACTION_KEY).getAction().setEnabled(canRemove);
         } catch (InterruptedException | ExecutionException | CancellationException e) {
            // leave tool bar alone
         }
      }
   };

   private Action convertActionForToolBar(Action action) {
      // make sure there is no default name for the action
      // this causes toolbar buttons to display if both icon and name are set
      action.putValue(Action.NAME, null);
      return action;
   }

   /**
    * Listens to floorplan, selection and application events through handleEvent, and to four Tcl
    * event types through handleTclEvent, each scoped to its owner: netlist updates to the project,
    * signal hierarchy changes to the design and LOC constraint changes to the floorplan.
    * Registering with DesignLifetimeMgr is what makes the ObjectProvider methods below reachable.
    */
   private void installListeners() {
      m_fpTab.getFloorplan().addEventListener(this);
      m_fpTab.getSelection().addEventListener(this);
      PlanAhead.sharedInstance().addEventListener(this);

      HTclEventBroker broker = HTclEventBroker.sharedInstance();
      broker.addListener(RDITclEventType.NETLIST_UPDATE, m_fpTab.getProject(), this);
      broker.addListener(RDITclEventType.SIGNAL_HIERARCHY_CHANGED, m_fpTab.getDesign(), this);
      broker.addListener(RDITclEventType.LOC_CONSTRAINT_ADD, m_fpTab.getFloorplan(), this);
      broker.addListener(RDITclEventType.LOC_CONSTRAINT_REMOVE, m_fpTab.getFloorplan(), this);
      DesignLifetimeMgr.register(this);
   }

   /**
    * Undoes installListeners in reverse order; the Tcl broker drops all of this view's
    * registrations in one call.
    */
   private void uninstallListeners() {
      DesignLifetimeMgr.unregister(this);
      HTclEventBroker.sharedInstance().removeAllListeners(this);
      PlanAhead.sharedInstance().removeEventListener(this);
      m_fpTab.getSelection().removeEventListener(this);
      m_fpTab.getFloorplan().removeEventListener(this);
   }

   /**
    * The first group of listed event types carries objects to add, passed straight to addRows.
    * Type 309 carries a map from each net to a set of elements; the nets and their elements are
    * added together in one addRows call. Type 7 triggers autoscroll and a tool bar refresh, and
    * type 143 vetoes saving the tree at the next cleanup.
    */
   @Override
   public void handleEvent(HEvent event) {
      if ((event.getType() == 303) || (event.getType() == 302)
          || (event.getType() == 304) || (event.getType() == 301)
          || (event.getType() == 390) || (event.getType() == 391)
          || (event.getType() == 310)) {
         addRows(event.getObject());
      } else if (event.getType() == 309) {
         assert (event.getObject() instanceof Map);
         Set<AHElement> objects = new HashSet<AHElement>();
         Map<AHNet, Set<AHElement>> connections = (Map<AHNet, Set<AHElement>>) event.getObject();
         for (AHNet net : connections.keySet()) {
            objects.add(net);
            objects.addAll(connections.get(net));
         }
         addRows(objects);
      } else if (event.getType() == 7) {
         // Selection changes whose source is this table do not trigger autoscroll; the tool bar is
         // refreshed for every selection change.
         if (!m_table.equals(event.getSource())) {
            boolean isSelected = Boolean.TRUE == getActionMap().get("autoscroll_to_selection").getValue(Action.SELECTED_KEY);
            if (isSelected) {
               scrollToSelection();
            }
         }
         updateToolBar();
      } else if (event.getType() == 143) {
         m_doNotRestoreFromCleanup = true;
      }
   }

   @Override
   public void handleTclEvent(HTclEvent event) {
      if (event.getType() == RDITclEventType.NETLIST_UPDATE) {
         // Because the flag is assigned before the check below, an after event for which isBefore
         // is false clears it before validateTable runs; validateTable returns without effect
         // while it is set.
         m_netlistAdjusting = event.isBefore();
      }

      // After any of the four subscribed events, child rows are regenerated so they follow
      // connectivity and placement changes.
      if ((event.getType() == RDITclEventType.NETLIST_UPDATE
           || event.getType() == RDITclEventType.SIGNAL_HIERARCHY_CHANGED
           || event.getType() == RDITclEventType.LOC_CONSTRAINT_ADD
           || event.getType() == RDITclEventType.LOC_CONSTRAINT_REMOVE)
          && event.isAfter()) {
         validateTable();
      }
   }

   @Override
   public Design getDesign() {
      return m_fpTab.getDesign();
   }

   /**
    * Every resolved netlist object in the unfiltered tree, including generated child rows and the
    * folders' placeholder objects.
    */
   @Override
   public Collection<Selectable> getObjects() {
      return m_table.getSelectables();
   }

   @Override
   public boolean canHandleEvents() {
      return true;
   }

   /**
    * Both deletion callbacks revalidate the whole tree instead of removing specific rows; rows
    * whose objects no longer resolve are then hidden by AliveObjectModel's filter.
    */
   @Override
   public void removeType(PropertiesView.DeletableCheck check) {
      clearAll();
   }

   @Override
   public void removeDeleted(Object o) {
      clearAll();
   }

   /**
    * Despite the name, nothing is removed here: the tool bar worker is cancelled and the tree
    * revalidated with selection broadcasting suppressed.
    */
   @Override
   public void clearAll() {
      cancelToolbarUpdater();
      m_viewPanel.setBroadcastSelectionChanges(false);
      validateTable();
      m_viewPanel.setBroadcastSelectionChanges(true);
   }

   /**
    * Looks up a tree saved for this tab's design by native pointer; a missing design gives pointer
    * 0 and no lookup. Rows saved from another tab are rebound to this tab first. In
    * getValidObjects a saved folder is tested by its caption String, which the new folders,
    * recorded by their placeholders, do not put into the top-level set; ScratchPadModel then moves
    * the saved folder's children into the new folder with the same caption.
    */
   private void recoverFromCleanup() {
      // update our treetable model with fpTab related to this design.
      long designPtr = (m_fpTab.getDesign() != null) ? m_fpTab.getDesign().getCPtr() : 0;
      ExpandableRow root = (designPtr > 0) ? m_treeCopies.remove(designPtr) : null;
      if (root != null) {
         List<ScratchPadTreeTableRow> children = root.getChildren();
         // Only the first child's tab is compared; if it differs, every saved row is rebound.
         // addAll appends at the tail and pop takes from the head, so rows are visited level by
         // level.
         if (children != null && !children.isEmpty() && children.get(0).m_fpTab != m_fpTab) {
            Deque<ScratchPadTreeTableRow> stack = new ArrayDeque<ScratchPadTreeTableRow>(children);
            while (!stack.isEmpty()) {
               ScratchPadTreeTableRow sprow = stack.pop();
               sprow.m_fpTab = m_fpTab;
               stack.addAll(sprow.getChildren());
            }
         }
         addRows(children);
         // switch to ECO layout if we have ECO data
         try {
            // A restored tree in a checkpoint project switches the tab to the ECO layout; any
            // exception is ignored so a layout problem does not stop the view from opening.
            String layout = m_fpTab.getViewLayoutName();
            if ((layout == null || !layout.equals(LayoutStateMgr.ECO_LAYOUT)) && m_fpTab.getProject().isCheckpoint()) {
               m_fpTab.switchLayout(LayoutStateMgr.ECO_LAYOUT);
               m_fpTab.setLayoutState(LayoutStateMgr.ECO_LAYOUT);
            }
         } catch (Exception e) {
            // ignored
         }
      }
   }

   /**
    * Saves only in the ECO layout of a checkpoint project, the case recoverFromCleanup later
    * restores. The root of the innermost ScratchPadModel is stored, so the saved tree holds every
    * row regardless of filtering, and an earlier entry for the same design is replaced.
    */
   private void saveDataBeforeCleanup() {
      String layout = m_fpTab.getViewLayoutName();
      if (LayoutStateMgr.ECO_LAYOUT.equals(layout) && m_fpTab.getProject().isCheckpoint()) {
         ScratchPadModel m = (ScratchPadModel) TableModelWrapperUtils.getActualTableModel(m_table.getModel(),
                                                                                          ScratchPadModel.class);
         assert (m != null);
         m_treeCopies.put(m_fpTab.getDesign().getCPtr(), m.getRoot());
      }
   }

   /**
    * Panel hosting the tree table in a scroll pane, with a ValidationHeader as row header and a
    * CornerHeader in the upper leading corner. Its constructor wires the model chain into the
    * table and the filter field. When the table has no top-level objects, a gray "No content"
    * label is painted in place of the table.
    */
   private class ViewPanel extends PASelectableTreeTablePanel {

      /**
       * True while the "No content" overlay is painted in place of the table; changed only by
       * updateOverlay.
       */
      private boolean m_overlay;

      private ViewPanel() {
         super(ScratchPad.this.m_fpTab, true, PAResourceQtoS.ScratchPad_TREE_TABLE_PANEL);

         String tip = "Tree Table Panel";
         final JLabel overlayLabel = new HLabel("No content");
         overlayLabel.setDoubleBuffered(false);
         overlayLabel.setForeground(Color.gray);
         overlayLabel.setHorizontalAlignment(JLabel.CENTER);
         overlayLabel.setVerticalAlignment(JLabel.CENTER);
         JScrollPane scroller = new JScrollPane(m_table) {

            // In overlay mode the visible area is filled white and the label painted over it, so
            // the table and its grid are not drawn at all.
            @Override
            public void paint(Graphics g) {
               if (m_overlay) {
                  Rectangle r = getVisibleRect();
                  g.setColor(Color.WHITE);
                  ((Graphics2D) g).fill(r);
                  overlayLabel.setBounds(getVisibleRect());
                  overlayLabel.paint(g);
               } else {
                  super.paint(g);
               }
            }

            @Override
            public Insets getInsets() {
               return new Insets(0, 0, 0, 0);
            }
         };
         if (!HSystem.upgradeLookAndFeel()) {
            scroller.getViewport().setBackground(Color.WHITE);
         }
         scroller.setInheritsPopupMenu(true);
         // The row header shares the main table's selection model and row height, so its rows line
         // up with the main rows and select together with them.
         ValidationHeader header = new ValidationHeader(ScratchPad.this.m_fpTab, m_table);
         scroller.setRowHeaderView(header);
         if (!HSystem.upgradeLookAndFeel()) {
            header.getParent().setBackground(Color.WHITE);
         }
         scroller.setCorner(ScrollPaneConstants.UPPER_LEADING_CORNER, new CornerHeader(header));
         // The row header viewport is sized to the header's preferred width once, here.
         scroller.getRowHeader().setPreferredSize(header.getPreferredSize());
         add(scroller);
   
         // wrap the scratch pad model in the filter models and hand it to the filter field
         FilterModel m = new FilterModel(ScratchPad.this.m_fpTab);
         // The panel gets the innermost ScratchPadModel, the table first gets FilterModel so the
         // filter field can wrap it, and then the table shows the filter field's display model.
         // Columns are created explicitly because automatic column creation is off. The row header
         // listens to the table model so it refreshes when the main model changes.
         setModel((HTreeTableModel) TableModelWrapperUtils.getActualTableModel(m));
         m_table.setModel(m);
         m_table.getFilterField().setTableModel(m);
         m_table.setModel(m_table.getFilterField().getDisplayTableModel());
         m_table.createDefaultColumnsFromModel();
         m_table.getModel().addTableModelListener(header);
         setInheritsPopupMenu(true);
      }

      @Override
      public Filterable getFilterable() {
         return m_table;
      }

      /**
       * Acts only when the overlay state changes: hides or shows the table header and the corner
       * header together, then repaints.
       */
      @Override
      public void updateOverlay() {
         boolean shouldOverlay = !m_table.hasTopLevelObjects();
         if (m_overlay != shouldOverlay) {
            m_overlay = shouldOverlay;
            m_table.getTableHeader().setVisible(!m_overlay);
            JScrollPane scroller = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, m_table);
            CornerHeader corner = (CornerHeader) scroller.getCorner(ScrollPaneConstants.UPPER_LEADING_CORNER);
            corner.setVisible(!m_overlay);
            repaint();
         }
      }

      @Override
      protected SortableTable createTable() {
         // Assigns the table to both the outer view's m_table and the panel's m_treeTable, so both
         // refer to the same instance.
         ScratchPadTreeTable table = new ScratchPadTreeTable(ScratchPad.this.m_fpTab, getResource());
         ScratchPad.this.m_table = table;
         m_treeTable = table;
         return table;
      }

      /**
       * Left empty so the panel adds no mouse handling of its own; the table and scroll pane
       * inherit the frame's popup, which getComponentPopupMenu builds.
       */
      @Override
      protected void _listenToMice() {
      }

      /**
       * Left empty because the popup comes from the frame's getComponentPopupMenu rather than from
       * the panel.
       */
      @Override
      protected void initPopup(JPopupMenu p) {
      }
   }

   /**
    * Tree table with one name column. It delegates model edits to FilterModel, answers questions
    * about rows, and walks the unfiltered tree with visitRows. Its renderer shows icons, resolved
    * names and folder counts, and elides long names by the chosen style.
    */
   private static class ScratchPadTreeTable extends HTreeTable {

      /**
       * MIDDLE matches the radio item the popup selects for an unexpected style.
       */
      private HConstant.ELIDE_STYLE m_elideStyle = HConstant.ELIDE_STYLE.MIDDLE;
      private FloorplanTab m_fpTab;

      private ScratchPadTreeTable(final FloorplanTab fpTab, HResource resource) {
         super(resource);
   
         m_fpTab = fpTab;
   
         setShowTreeLines(false);
         setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
   
         putClientProperty("skip_tip_scrub", true);

         // The table's own transfer handler is removed; drags out of the scratch pad are started
         // by DragGestureHandler instead.
         setTransferHandler(null);
         setCellRendererManagerEnabled(false);
         setInheritsPopupMenu(true);
         setTableStyleProvider(null);
   
         setIntercellSpacing(new Dimension(2, 1));
         setShowGrid(true);
         setGridColor(HColorUtils.getGridColor());
         // Columns are created in ViewPanel after the model chain is installed.
         setAutoCreateColumnsFromModel(false);
   
         setDefaultRenderer(Object.class, new StyledTableCellRenderer() {
   
               // Renders a row by the object it stands for. A proxy is resolved against the
               // floorplan for its icon, and shows its short name when listed under an instance,
               // otherwise the proxy's own name. Other netlist elements show their hierarchical
               // name unless under an instance. Anything else, such as a folder caption, gets a
               // folder icon and a count; for example, with grouping on, a Pins folder holding
               // three pins of which one no longer resolves shows "Pins (2)".
               public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                         boolean hasFocus, int row, int column) {
                  super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
   
                  boolean isExpanded = false;
                  int childCount = 0;
                  boolean displayedUnderInstance = false;
                  if (value instanceof ScratchPadTreeTableRow) {
                     ScratchPadTreeTableRow sprow = (ScratchPadTreeTableRow) value;
                     isExpanded = sprow.isExpanded();
                     FilterModel m = (FilterModel) TableModelWrapperUtils.getActualTableModel(getModel(), FilterModel.class);
                     // The count is taken through FilterModel.getUnfilteredChildrenCount, which
                     // applies both filter layers to the row's own children.
                     childCount = m.getUnfilteredChildrenCount(sprow);
                     if (sprow.getObject() != null) {
                        value = sprow.getObject();
                     }
                     // A row whose parent row stands for a hierarchical instance is a pin of that
                     // instance, so its short name is shown instead of the full path.
                     if (sprow.getParent() instanceof ScratchPadTreeTableRow) {
                        Selectable parent = ((ScratchPadTreeTableRow) sprow.getParent()).getSelectable();
                        displayedUnderInstance = (parent instanceof AHInstance);
                     }
                  }
   
                  if (value instanceof NetlistObjectProxy) {
                     NetlistObjectProxy<?> proxy = (NetlistObjectProxy<?>) value;
                     Selectable s = proxy.getNetlistObject(m_fpTab.getFloorplan());
                     setIcon((s != null) ? m_fpTab.getIconForObject(s, true) : null);
                     setText((displayedUnderInstance && s != null) ? s.getName() : proxy.getName());
                  } else if (value instanceof Selectable) {
                     Selectable s = (Selectable) value;
                     setIcon(m_fpTab.getIconForObject(s, true));
                     if (s instanceof AHElement) {
                        setText((displayedUnderInstance ? s.getName() : m_fpTab.getFloorplan().getHierNameLH((AHElement) s)));
                     } else {
                        setText(s.getName());
                     }
                  } else {
                     HIcon icon = isExpanded ? HIcon.OPENED_FOLDER : HIcon.CLOSED_FOLDER;
                     setIcon(icon.getSmallIcon());
                     setText(value.toString() + " (" + childCount + ")");
                  }
   
                  String text = getText();
   
                  // Lays the label out in the cell bounds minus the insets, with a trailing space
                  // appended, to find the width left for text after the icon.
                  Rectangle viewR = getEditorCellRect(row, column);
                  Insets insets = getInsets();
                  viewR = new Rectangle(viewR.x + insets.left,
                                        viewR.y + insets.top,
                                        viewR.width - (insets.left + insets.right),
                                        viewR.height - (insets.top + insets.bottom));
                  Rectangle iconR = new Rectangle();
                  Rectangle textR = new Rectangle();
                  SwingUtilities.layoutCompoundLabel(getFontMetrics(getFont()),
                                                     text + " ",
                                                     getIcon(),
                                                     getVerticalAlignment(),
                                                     getHorizontalAlignment(),
                                                     getVerticalTextPosition(),
                                                     getHorizontalTextPosition(),
                                                     viewR, iconR, textR,
                                                     getIconTextGap());
                  // When the abbreviated text differs from the full text, the full text becomes
                  // the tool tip; otherwise any earlier tool tip is cleared, since the renderer
                  // component is reused for every cell.
                  if (!textR.isEmpty()) {
                     String abbrevText = Strings.getAbbreviatedString(table.getFontMetrics(table.getFont()),
                                                                      getText(),
                                                                      textR,
                                                                      table.getInsets(),
                                                                      getElideStyle());
                     if (!abbrevText.equals(text)) {
                        setText(abbrevText);
                        setToolTipText(text);
                     } else {
                        setToolTipText(null);
                     }
                  }
                  SwingUtils.setTextInParensGray(this);
   
                  return this;
               }
            });
      }

      /**
       * Changes the style the renderer uses and repaints so all visible names are re-elided.
       */
      public void setElideStyle(HConstant.ELIDE_STYLE style) {
         m_elideStyle = style;
         revalidate();
         repaint();
      }

      public HConstant.ELIDE_STYLE getElideStyle() {
         return m_elideStyle;
      }

      /**
       * All three edits go to FilterModel, which passes them down to ScratchPadModel; with no
       * FilterModel in the chain they do nothing.
       */
      public void addRows(Object o, ExpandableRow parent, int index) {
         FilterModel m = (FilterModel) TableModelWrapperUtils.getActualTableModel(getModel(), FilterModel.class);
         if (m != null) {
            m.addRows(o, parent, index);
         }
      }

      public void removeRows(Object o) {
         FilterModel m = (FilterModel) TableModelWrapperUtils.getActualTableModel(getModel(), FilterModel.class);
         if (m != null) {
            m.removeRows(o);
         }
      }

      public void validateTable() {
         FilterModel m = (FilterModel) TableModelWrapperUtils.getActualTableModel(getModel(), FilterModel.class);
         if (m != null) {
            m.validateTable();
         }
      }

      /**
       * rowIndex is a view index; every row in this table is a ScratchPadTreeTableRow, so the cast
       * holds, and the result is null for rows whose object does not resolve.
       */
      public Selectable getSelectable(int rowIndex) {
         ScratchPadTreeTableRow row = (ScratchPadTreeTableRow) getRowAt(rowIndex);
         return row.getSelectable();
      }

      /**
       * A row is top-level when its parent is the root, the only row without a parent. Example: a
       * type folder is top-level; the objects inside it are not.
       */
      public boolean isTopLevelRow(int rowIndex) {
         Row row = getRowAt(rowIndex);
         return (row.getParent() != null) && (row.getParent().getParent() == null);
      }

      /** remove all top level selectables from params that appear in our table. */
      public void removeTopLevelRowSelectables(final Set<Selectable> selectables) {
         // Stops the walk as soon as the set becomes empty. Only rows whose parent is the
         // displayed model's root remove anything.
         Predicate<ScratchPadTreeTableRow> pred = new Predicate<ScratchPadTreeTableRow>() {

            @Override
            public boolean apply(ScratchPadTreeTableRow row) {
               if (row.getParent() == ((ITreeTableModel) getModel()).getRoot()) {
                  selectables.remove(row.getSelectable());
               }
               return selectables.isEmpty();
            }
         };
         visitRows(pred);
      }

      /**
       * True if any row in the unfiltered tree meets one of three cases: a selected top-level row
       * that is not a type folder, a selected row directly inside a type folder, or an unselected
       * row directly inside a selected type folder. Example: selecting only the Nets folder
       * holding two nets makes Remove available through the third case.
       */
      public boolean canRemoveSelection() {
         Predicate<ScratchPadTreeTableRow> pred = new Predicate<ScratchPadTreeTableRow>() {

            @Override
            public boolean apply(ScratchPadTreeTableRow row) {
               int index = getRowIndex(row);
               boolean isSelected = isRowSelected(index);
               ScratchPadModel m = (ScratchPadModel) TableModelWrapperUtils.getActualTableModel(ScratchPadTreeTable.this.getModel());
               List<TypeRow> typeRows = Arrays.asList(m.getTypeRows());
               Row parent = (Row) row.getParent();
               if (isSelected && isTopLevelRow(index) && !typeRows.contains(row)) {
                  return true;
               } else if (isSelected && typeRows.contains(parent)) {
                  return true;
               } else if (!isSelected && typeRows.contains(parent) && isRowSelected(getRowIndex(parent))) {
                  return true;
               }
               return false;
            }
         };
         return visitRows(pred) != null;
      }
   
      /**
       * True if any row's resolved object is in the set.
       */
      public boolean contains(final Set<Selectable> selectables) {
         Predicate<ScratchPadTreeTableRow> pred = new Predicate<ScratchPadTreeTableRow>() {

            @Override
            public boolean apply(ScratchPadTreeTableRow row) {
               return selectables.contains(row.getSelectable());
            }
         };
         return visitRows(pred) != null;
      }

      /**
       * Tests the children of the FilterModel root against the table's row selection.
       */
      public boolean hasTopLevelSelection() {
         FilterModel m = (FilterModel) TableModelWrapperUtils.getActualTableModel(getModel(), FilterModel.class);
         if (m != null) {
            Expandable root = (Expandable) m.getRoot();
            for (int i = 0; i < m.getChildCount(root); i++) {
               ScratchPadTreeTableRow row = (ScratchPadTreeTableRow) m.getChild(root, i);
               if (isRowSelected(getRowIndex(row))) {
                  return true;
               }
            }
         }
         return false;
      }

      /**
       * The overlay decision rests on this: false when no FilterModel is found or its root has no
       * children.
       */
      public boolean hasTopLevelObjects() {
         FilterModel m = (FilterModel) TableModelWrapperUtils.getActualTableModel(getModel(), FilterModel.class);
         Expandable root = (m != null) ? (Expandable) m.getRoot() : null;
         return (root != null) && (root.getChildrenCount() > 0);
      }

      /**
       * Walks every row of the unfiltered tree; the predicate returns false so the walk never
       * stops early.
       */
      public Set<Selectable> getSelectables() {
         final Set<Selectable> objects = new HashSet<Selectable>();
         Predicate<ScratchPadTreeTableRow> pred = new Predicate<ScratchPadTreeTableRow>() {

            @Override
            public boolean apply(ScratchPadTreeTableRow row) {
               Selectable o = row.getSelectable();
               if (o != null) {
                  objects.add(o);
               }
        
               return false;
            }
         };
         visitRows(pred);
         return objects;
      }
   
      /**
       * Finds the first row, in visitRows order over the displayed model, whose resolved object is
       * globally selected, expands it and scrolls it into view; nothing happens when no row
       * matches.
       */
      public void scrollToSelection() {
         SelectionMgr selection = m_fpTab.getSelection();
         final Collection<Selectable> selectables = selection.getAllSelectedObjects();
         Predicate<ScratchPadTreeTableRow> pred = new Predicate<ScratchPadTreeTableRow>() {

            @Override
            public boolean apply(ScratchPadTreeTableRow row) {
                return selectables.contains(row.getSelectable());
            }
         };
         Row row = visitRows(pred, (ITreeTableModel) getModel());
         if (row instanceof Expandable) {
            expandRow((Expandable) row);
            scrollRowToVisible(getRowIndex(row));
         }
      }

      public boolean isGroupByType() {
         FilterModel m = (FilterModel) TableModelWrapperUtils.getActualTableModel(getModel(), FilterModel.class);
         return (m != null) && m.isGroupByType();
      }

      public void setGroupByType(boolean b) {
         FilterModel m = (FilterModel) TableModelWrapperUtils.getActualTableModel(getModel(), FilterModel.class);
         if (m != null) {
            m.setGroupByType(b);
         }
      }

      /**
       * Rows are sorted with a natural-order comparator, so for example "net2" sorts before
       * "net10".
       */
      @Override
      @SuppressWarnings("rawtypes")
      protected Comparator createRowComparator() {
         return Strings.getNaturalComparator();
      }
   
      /**
       * Expands one level more than is already open: every collapsed row at most one level below
       * the deepest expanded row. Example: deepest expanded level 1 expands collapsed rows at
       * levels up to 2; with nothing expanded the level is -1, so only level 0 rows open. refresh
       * then notifies the table.
       */
      public void expandNext() {
         int level = levelOfDeepestExpandedRow();
         for (int rowIndex = 0; rowIndex < getRowCount(); rowIndex++) {
            ExpandableRow row = (ExpandableRow) getRowAt(rowIndex);
            if (!row.isExpanded() && row.getLevel() <= level + 1) {
               row.setExpanded(true);
            }
         }
         TreeTableModel m = (TreeTableModel) TableModelWrapperUtils.getActualTableModel(getModel());
         m.refresh();
      }

      /**
       * Collapses from the shallowest collapsed level L, closing every expanded row at level L-1
       * or deeper. Example: all level 0 and 1 rows expanded and only level 2 rows collapsed gives
       * L = 2 and closes the level 1 rows. When no row is collapsed, L is the deepest expanded
       * level, so that level and the one above it close.
       */
      public void collapseNext() {
         int level = levelOfShallowestCollapsedRow();
         for (int rowIndex = 0; rowIndex < getRowCount(); rowIndex++) {
            ExpandableRow row = (ExpandableRow) getRowAt(rowIndex);
            if (row.isExpanded() && row.getLevel() >= level - 1) {
               row.setExpanded(false);
            }
         }
         TreeTableModel m = (TreeTableModel) TableModelWrapperUtils.getActualTableModel(getModel());
         m.refresh();
      }
   
      /**
       * Highest level among expanded rows in view, or -1 when none is expanded.
       */
      private int levelOfDeepestExpandedRow() {
         int level = -1;
         for (int rowIndex = 0; rowIndex < getRowCount(); rowIndex++) {
            ExpandableRow row = (ExpandableRow) getRowAt(rowIndex);
            if (row.isExpanded()) {
               level = Math.max(level, row.getLevel());
            }
         }
         return level;
      }
   
      /**
       * Lowest level among collapsed rows in view; when every row is expanded it falls back to the
       * deepest expanded level, so collapseNext still closes the innermost levels.
       */
      private int levelOfShallowestCollapsedRow() {
         int level = Integer.MAX_VALUE;
         for (int rowIndex = 0; rowIndex < getRowCount(); rowIndex++) {
            ExpandableRow row = (ExpandableRow) getRowAt(rowIndex);
            if (!row.isExpanded()) {
               level = Math.min(level, row.getLevel());
            }
         }
         return (level == Integer.MAX_VALUE) ? levelOfDeepestExpandedRow() : level;
      }
   
      /**
       * Returns the first row for which visitor returns true, or null. Rows come from
       * TreeTableUtils.getDescendants on the given model, starting from what it returns for the
       * root, which is not itself visited; addAll appends at the tail while pop takes from the
       * head, so rows are visited in queue order rather than depth first.
       */
      private <R extends Row, M extends ITreeTableModel & TableModel> Row visitRows(Predicate<R> visitor, M model) {
         Deque<Row> stack = new ArrayDeque<Row>();
         Object root = model.getRoot();
         assert (root instanceof Row);
         stack.addAll(TreeTableUtils.getDescendants(model, (Row) root, true, false, true));
         while (!stack.isEmpty()) {
            Row row = stack.pop();
            if (visitor.apply((R) row)) {
               return row;
            }
            stack.addAll(TreeTableUtils.getDescendants(model, row, true, false, true));
         }
         return null;
      }
   
      /**
       * Walks the innermost ScratchPadModel, so rows hidden by either filter layer are visited
       * too.
       */
      private Row visitRows(Predicate visitor) {
         ScratchPadModel m = (ScratchPadModel) TableModelWrapperUtils.getActualTableModel(getModel());
         return visitRows(visitor, m);
      }

      /**
       * Visits only the direct children of the unfiltered root, type folders included, and returns
       * the first one the visitor accepts.
       */
      private Row visitTopRows(Predicate visitor) {
         ScratchPadModel m = (ScratchPadModel) TableModelWrapperUtils.getActualTableModel(getModel());
         assert (m != null);
         for (Object row : m.getRoot().getChildren()) {
            if (visitor.apply(row)) {
               return (Row) row;
            }
         }
         return null;
      }
   }

   /**
    * Top filter layer implementing group by type; a filtered value is hidden. A type folder is
    * hidden when grouping is off or when none of its children survive filtering. A row inside a
    * type folder is hidden when grouping is off, and any other row when grouping is on. Example
    * with grouping on: the flat top-level copies disappear and the non-empty folders remain.
    * Values that are not scratch pad rows count as filtered.
    */
   private static class FilterModel extends FilterableTreeTableModel<Row> {

      public FilterModel(FloorplanTab fpTab) {
         super(new AliveObjectModel(fpTab));
   
         addFilter(new AbstractFilter() {
      
            @Override
            public boolean isValueFiltered(Object value) {
               if (value instanceof ScratchPadTreeTableRow) {
                  ScratchPadTreeTableRow sprow = (ScratchPadTreeTableRow) value;
                  ScratchPadModel m = (ScratchPadModel) TableModelWrapperUtils.getActualTableModel(FilterModel.this);
                  // Without a ScratchPadModel under this layer every row is hidden.
                  if (m == null) {
                     return true;
                  }
                  boolean isTypeFolder = Arrays.asList(m.getTypeRows()).contains(sprow);
                  if (isTypeFolder) {
                     return (!isGroupByType()) || (getUnfilteredChildrenCount(sprow) == 0);
                  } else {
                     for (TypeRow typeRow : m.getTypeRows()) {
                        if (HTableUtils.isNodeDescendant(typeRow, sprow)) {
                           return (!isGroupByType());
                        }
                     }
                     return isGroupByType();
                  }
               }
               return true;
            }
         });
         setKeepAllChildren(false);
         setKeepParentNode(false);
         setFiltersApplied(true);
      }

      public void addRows(Object o, ExpandableRow parent, int index) {
         ((AliveObjectModel) getActualModel()).addRows(o, parent, index);
      }

      public void removeRows(Object o) {
         ((AliveObjectModel) getActualModel()).removeRows(o);
      }

      public void validateTable() {
         ((AliveObjectModel) getActualModel()).validateTable();
      }

      /**
       * These read the row's own child list through Expandable, so callers see every stored child
       * rather than a filtered view.
       */
      public int getChildCount(Object parent) {
         if (parent instanceof Expandable) {
            return ((Expandable) parent).getChildrenCount();
         }
         return 0;
      }

      public Object getChild(Object parent, int index) {
         if (parent instanceof Expandable) {
            return ((Expandable) parent).getChildAt(index);
         }
         return null;
      }

      public int getUnfilteredChildrenCount(Object parent) {
         return getUnfilteredChildren(parent).size();
      }

      /**
       * Children that pass both layers: AliveObjectModel's resolvability filter and then this
       * model's own group filter, the first filter item added in the constructor.
       */
      public List<?> getUnfilteredChildren(Object parent) {
         AliveObjectModel model = (AliveObjectModel) getActualModel();
         Filter filter = ((IFilterableTableModel.FilterItem) getFilterItems().get(0)).getFilter();
         List<Object> children = new ArrayList<Object>();
         for (Object child : model.getUnfilteredChildren(parent)) {
            if (!filter.isValueFiltered(child)) {
               children.add(child);
            }
         }
         return children;
      }

      /**
       * Stored in user preferences under ECO_GROUP_BY_TYPE with a default of true, so the choice
       * persists. Setting it revalidates the tree so the filter is re-evaluated with the new
       * value.
       */
      public boolean isGroupByType() {
         UserPreferences pref = UserPreferences.sharedInstance();
         return pref.getPreference("ECO_GROUP_BY_TYPE", true);
      }

      public void setGroupByType(boolean b) {
         UserPreferences pref = UserPreferences.sharedInstance();
         pref.setPreference("ECO_GROUP_BY_TYPE", b);
         validateTable();
      }
   }

   /**
    * Middle filter layer: a row standing for a netlist proxy is hidden when the proxy no longer
    * resolves in the floorplan, for example after its object was deleted; all other rows pass.
    * Edits are only handed on to ScratchPadModel.
    */
   private static class AliveObjectModel extends FilterableTreeTableModel<Row> {

      public AliveObjectModel(FloorplanTab fpTab) {
         super(new ScratchPadModel(fpTab));
   
         addFilter(new AbstractFilter() {
      
            @Override
            public boolean isValueFiltered(Object value) {
               if (value instanceof ScratchPadTreeTableRow) {
                  ScratchPadTreeTableRow sprow = (ScratchPadTreeTableRow) value;
                  if (sprow.getObject() instanceof NetlistObjectProxy) {
                     return sprow.getSelectable() == null;
                  }
               }
               return false;
            }
         });
         setKeepAllChildren(false);
         setKeepParentNode(false);
         setFiltersApplied(true);
      }

      public void addRows(Object o, ExpandableRow parent, int index) {
         ((ScratchPadModel) getActualModel()).addRows(o, parent, index);
      }

      public void removeRows(Object o) {
         ((ScratchPadModel) getActualModel()).removeRows(o);
      }

      public void validateTable() {
         ((ScratchPadModel) getActualModel()).validateTable();
      }

      public int getUnfilteredChildrenCount(Object parent) {
         return getUnfilteredChildren(parent).size();
      }

      /**
       * Returns the children of an Expandable parent that pass this layer's filter; any other
       * parent gives an empty list.
       */
      public List<?> getUnfilteredChildren(Object parent) {
         List<Object> children = new ArrayList<Object>();
         if (parent instanceof Expandable) {
            Filter filter = ((IFilterableTableModel.FilterItem) getFilterItems().get(0)).getFilter();
            for (Object child : ((Expandable) parent).getChildren()) {
               if (!filter.isValueFiltered(child)) {
                  children.add(child);
               }
            }
         }
         return children;
      }
   }

   /**
    * Innermost model holding the actual rows. Its root starts with four type folders, Cells, Nets,
    * Ports and Pins. Each added object gets a row under the requested parent and, for proxies of
    * known types, a second row in the matching folder. validateImpl fills each object row with
    * generated child rows, and array bits are folded into their buses. The model has a single
    * column.
    */
   private static class ScratchPadModel extends HTreeTableModel {

      private FloorplanTab m_fpTab;
      private Set<ScratchPadTreeTableRow> m_typeContainers;
      private TypeRow m_allInstances;
      private TypeRow m_allNets;
      private TypeRow m_allPorts;
      private TypeRow m_allPins;
      private TypeRow[] m_typeRows;

      private ScratchPadModel(FloorplanTab fpTab) {
         m_fpTab = fpTab;
         getRoot().addChild(m_allInstances = new TypeRow(m_fpTab, "Cells"));
         getRoot().addChild(m_allNets = new TypeRow(m_fpTab, "Nets"));
         getRoot().addChild(m_allPorts = new TypeRow(m_fpTab, "Ports"));
         getRoot().addChild(m_allPins = new TypeRow(m_fpTab, "Pins"));
         m_typeRows = new TypeRow[] {m_allInstances, m_allNets, m_allPorts, m_allPins};
         m_typeContainers = new HashSet<ScratchPadTreeTableRow>();
         // m_typeContainers holds the same four folders as a set; addRowsImpl searches it to match
         // restored folders, and moveOrCreate skips its members when looking for an existing row.
         m_typeContainers.addAll(Arrays.asList(new TypeRow[] {m_allInstances, m_allNets, m_allPorts, m_allPins}));
      }

      public TypeRow[] getTypeRows() {
         return m_typeRows;
      }

      /**
       * Only the subtree under parent is revalidated after insertion; all four folders are then
       * expanded and refresh notifies listeners.
       */
      public void addRows(Object o, ExpandableRow parent, int index) {
         addRowsImpl(o, parent, index);
         validateImpl(parent);
         for (TypeRow row : m_typeRows) {
            row.setExpanded(true);
         }
         refresh();
      }

      public void removeRows(Object o) {
         removeRowsImpl(o);
         validateImpl(getRoot());
         refresh();
      }

      public void validateTable() {
         validateImpl(getRoot());
         refresh();
      }

      @Override
      public ExpandableRow getRoot() {
         return (ExpandableRow) super.getRoot();
      }

      /**
       * Breadth-first walk from the root that detaches matching rows; toRemove may hold rows or
       * objects. When a matched row is the root or a type folder, its children are added to
       * toRemove in its place, so removing the root clears every object row but keeps the folders.
       * Other rows match by raw or resolved object, and a row whose object equals a folder caption
       * passes on its children's objects. The walk ends when the queue or the set is empty.
       * removeRows then revalidates, recreating generated copies under the object rows that
       * remain.
       */
      private void removeRowsImpl(Object o) {
         Set toRemove = new HashSet();
         if (o instanceof Collection) {
            toRemove.addAll((Collection) o);
         } else if (o != null) {
            toRemove.add(o);
         }
         Deque queue = new ArrayDeque();
         queue.add(getRoot());
         while (!queue.isEmpty() && !toRemove.isEmpty()) {
            ExpandableRow r = (ExpandableRow) queue.remove();
            if (toRemove.contains(r)) {
               toRemove.remove(r);
               if ((r == getRoot()) || (r == m_allInstances) || (r == m_allPorts) || (r == m_allNets) || (r == m_allPins)) {
                  // do nothing - but add these rows children to toRemove
                  if (r.getChildren() != null) {
                     toRemove.addAll(r.getChildren());
                  }
               } else {
                  r.getParent().getChildren().remove(r);
                  r.setParent(null);
               }
            } else if (r instanceof ScratchPadTreeTableRow) {
               ScratchPadTreeTableRow sprow = (ScratchPadTreeTableRow) r;
               Object obj = sprow.getObject();
               if (toRemove.contains(obj) || toRemove.contains(sprow.getSelectable())) {
                  if ((obj.equals(m_allInstances.getObject())) || (obj.equals(m_allPorts.getObject())) || (obj.equals(m_allNets.getObject())) || (obj.equals(m_allPins.getObject()))) {
                     // do nothing - but add these rows children to toRemove
                     toRemove.remove(sprow);
                     if (sprow.getChildren() != null) {
                        for (Object childRow : sprow.getChildren()) {
                           assert (childRow instanceof ScratchPadTreeTableRow);
                           toRemove.add(((ScratchPadTreeTableRow) childRow).getObject());
                        }
                     }
                  } else {
                     r.getParent().getChildren().remove(r);
                     r.setParent(null);
                  }
               }
            }
            if (r.getChildren() != null) {
               queue.addAll(r.getChildren());
            }
         }
      }

      /**
       * Dispatches on the input. Collections are walked over a copy, since restored child lists
       * change while being moved. A saved ScratchPadTreeTableRow is re-attached under parent, or
       * its children are moved into the folder with the same caption. A plain netlist Selectable
       * is wrapped in a NetlistObjectProxy and dispatched again. Proxies, package pins and Strings
       * get a row under parent, and proxies also one in their type folder, which is then sorted.
       */
      private void addRowsImpl(Object o, ExpandableRow parent, int index) {
         boolean isNotGenerated = false;
         Floorplan fp = m_fpTab.getFloorplan();
         if (o instanceof Collection) {
            for (Object element : new ArrayList<Object>((Collection) o)) {
               addRowsImpl(element, parent, index);
            }
         } else if (o instanceof ScratchPadTreeTableRow) {
            final ScratchPadTreeTableRow sprow = (ScratchPadTreeTableRow) o;
            ScratchPadTreeTableRow typeRow = (ScratchPadTreeTableRow) Iterables.find(m_typeContainers,
                                                                                     new Predicate<ScratchPadTreeTableRow>() {
                  public boolean apply(ScratchPadTreeTableRow spr) {
                     return spr.getObject().equals(sprow.getObject());
                  }
               }, null);
            if (typeRow != null) {
               List<ScratchPadTreeTableRow> children = sprow.getChildren();
               typeRow.addChildren(index, children);
            } else {
               parent.addChild(index, (Object) sprow);
            }
         } else if (!(o instanceof NetlistObjectProxy)
                    && !(o instanceof PackagePin)
                    && !(o instanceof String)) {
            // Non-netlist selectables get no row; a DYNAMIC one, such as a folder placeholder, is
            // skipped silently, and any other trips the assertion when assertions are enabled.
            if (NetlistObjectProxy.isNetlistObject((Selectable) o)) {
               NetlistObjectProxy<?> proxy = new NetlistObjectProxy<Selectable>(fp, (Selectable) o);
               addRowsImpl(proxy, parent, index);
            } else if (((Selectable) o).getObjectType() != RDISelectableType.DYNAMIC) {
               assert (false) : o + ": should this be filtered from ScratchPad?";
            }
         } else {
            o = mergeArrayElements(o);
            // Searching recursively from the root while ignoring the folders means an object
            // already present as a top or nested row is moved to the new place instead of getting
            // a second row.
            moveOrCreate(o, parent, index, getRoot(), m_typeContainers, true, false);
   
            if (o instanceof NetlistObjectProxy) {
               NetlistObjectProxy<?> proxy = (NetlistObjectProxy<?>) o;
               ScratchPadTreeTableRow node = null;
               // Picks the folder by the proxy's type: Instance goes to Cells; net and bus types
               // to Nets; terminal, bus terminal, Signal and SignalBus to Ports; pin and bus pin
               // types to Pins. Any other type gets no folder row and no sort. Only the folder's
               // direct children are searched and index -1 appends, so a re-added object moves to
               // the end before the sort.
               if (proxy.getType() == Instance.class) {
                  moveOrCreate(o, node = m_allInstances, -1, node, Collections.emptySet(), false, false);
               } else if (AHNet.class.isAssignableFrom(proxy.getType())
                          || AHBus.class.isAssignableFrom(proxy.getType())) {
                  moveOrCreate(o, node = m_allNets, -1, node, Collections.emptySet(), false, false);
               } else if (AHTerminal.class.isAssignableFrom(proxy.getType())
                          || proxy.getType() == AHBusTerminal.class
                          || proxy.getType() == Signal.class
                          || proxy.getType() == SignalBus.class) {
                  moveOrCreate(o, node = m_allPorts, -1, node, Collections.emptySet(), false, false);
               } else if (AHInstTerm.class.isAssignableFrom(proxy.getType())
                          || proxy.getType() == AHBusInstTerm.class) {
                  moveOrCreate(o, node = m_allPins, -1, node, Collections.emptySet(), false, false);
               }
               if (node != null) {
                  Collections.sort(node.getChildren());
               }
            }
         }
      }

      /**
       * Folds bus bits and whole buses together before insertion. For a bus, each bit is looked up
       * among the direct children of the matching folder; if one is found, every bit is passed to
       * removeRowsImpl so the bus row replaces them. For a bit, the object is swapped for a proxy
       * of its bus: always for port terminals, pins and nets that belong to a bus, and for a
       * SignalBusBit only when its bus is already in the Ports folder. Example: adding net d[3] of
       * bus d adds a row for d instead.
       */
      private Object mergeArrayElements(Object o) {
         if (o instanceof NetlistObjectProxy) {
            NetlistObjectProxy<?> proxy = (NetlistObjectProxy<?>) o;
            Floorplan fp = m_fpTab.getFloorplan();
            Selectable s = proxy.getNetlistObject(fp);
            if (s instanceof SignalBus) {
               SignalBus bus = (SignalBus) s;
               ExpandableRow r = null;
               for (SignalBusBitIter i = bus.createBitIter(); (r == null) && i.hasNext();) {
                  // getParent is given the bit itself and compares it with each row's object using
                  // equals.
                  r = getParent(m_allPorts, i.next(), Collections.emptySet(), false);
               }
               if (r != null) {
                  removeRowsImpl(bus.getBits());
               }
            } else if (s instanceof AHBusTerminal) {
               AHBusTerminal bus = (AHBusTerminal) s;
               ExpandableRow r = null;
               for (AHTerminalIter i = bus.createTerminalBitIter(); (r == null) && i.hasNext();) {
                  r = getParent(m_allPorts, i.next(), Collections.emptySet(), false);
               }
               if (r != null) {
                  for (AHTerminalIter i = bus.createTerminalBitIter(); i.hasNext();) {
                     removeRowsImpl(i.next());
                  }
               }
            } else if (s instanceof SignalBusBit) {
               SignalBus bus = ((SignalBusBit) s).getBus();
               NetlistObjectProxy<SignalBus> busProxy = new NetlistObjectProxy<SignalBus>(fp, bus);
               ExpandableRow r = getParent(m_allPorts, busProxy, Collections.emptySet(), false);
               if (r != null) {
                  o = busProxy;
               }
            } else if (s instanceof AHTerminal) {
               AHTerminal terminal = (AHTerminal) s;
               AHBusTerminal busTerminal = terminal.getBusTerminalAH();
               if (busTerminal != null) {
                  o = new NetlistObjectProxy<AHBusTerminal>(fp, busTerminal);
               }
            } else if (s instanceof AHBusInstTerm) {
               AHBusInstTerm bus = (AHBusInstTerm) s;
               ExpandableRow r = null;
               for (AHInstTermIter i = bus.createInstTermBitIter(); (r == null) && i.hasNext();) {
                  r = getParent(m_allPins, i.next(), Collections.emptySet(), false);
               }
               if (r != null) {
                  for (AHInstTermIter i = bus.createInstTermBitIter(); i.hasNext();) {
                     removeRowsImpl(i.next());
                  }
               }
            } else if (s instanceof AHInstTerm) {
               AHInstTerm pin = (AHInstTerm) s;
               AHBusInstTerm busInstTerm = pin.getBusInstTermAH();
               if (busInstTerm != null) {
                  o = new NetlistObjectProxy<AHBusInstTerm>(fp, busInstTerm);
               }
            } else if (s instanceof AHBus) {
               AHBus bus = (AHBus) s;
               ExpandableRow r = null;
               for (AHNetIter i = bus.createNetBitIter(); (r == null) && i.hasNext();) {
                  r = getParent(m_allNets, i.next(), Collections.emptySet(), false);
               }
               if (r != null) {
                  for (AHNetIter i = bus.createNetBitIter(); i.hasNext();) {
                     removeRowsImpl(i.next());
                  }
               }
            } else if (s instanceof AHNet) {
               AHNet net = (AHNet) s;
               AHBus bus = AHNet.getBusNetFromBit(net);
               if (bus != null) {
                  o = new NetlistObjectProxy<AHBus>(fp, bus);
               }
            }
         }
         return o;
      }

      /**
       * For each object row that was not generated, rebuilds its generated children in order: an
       * instance gets its pins, a bus its sorted nets, a signal or port its net, a signal bus its
       * bits, a bus port its sorted bits, a pin its net and its terminal's net, a bus pin its
       * bits; a net gets none. Rows beyond the new count are trimmed. Example: a cell with 4 pins
       * and 6 old children keeps positions 0 to 3 and drops 4 and 5. It then recurses into every
       * child; generated and folder rows are walked but get no rebuilt children.
       */
      public void validateImpl(ExpandableRow row) {
         boolean isGenerated = true;
         if (row instanceof ScratchPadTreeTableRow) {
            ScratchPadTreeTableRow sprow = (ScratchPadTreeTableRow) row;
            Object o = sprow.getObject();
            if (!sprow.isGenerated() && o instanceof NetlistObjectProxy) {
               NetlistObjectProxy<?> proxy = (NetlistObjectProxy<?>) o;
               Floorplan fp = m_fpTab.getFloorplan();
               Selectable s = proxy.getNetlistObject(fp);
               int childCount = 0;
               if (s instanceof Instance) {
                  Instance cell = (Instance) s;
                  ArrayList<InstTerm> pins = cell.getAllInstTerms();
                  childCount = pins.size();
                  for (int j = 0; j < childCount; j++) {
                     InstTerm pin = pins.get(j);
                     NetlistObjectProxy<AHInstTerm> pinProxy = new NetlistObjectProxy<AHInstTerm>(fp, pin);
                     // Each child is searched only among the row's own direct children, so an
                     // existing child with an equal object is reused and moved to position j
                     // rather than duplicated.
                     moveOrCreate(pinProxy, row, j, row, Collections.emptySet(), false, true);
                  }
               } else if (s instanceof AHNet) {
                  // nets get no child rows
               } else if (s instanceof AHBus) {
                  AHBus bus = (AHBus) s;
                  for (Iterator<AHNet> itr = bus.createSortedNetBitIter(); itr.hasNext();) {
                     NetlistObjectProxy<AHNet> netProxy = new NetlistObjectProxy<AHNet>(fp, itr.next());
                     moveOrCreate(netProxy, row, childCount++, row, Collections.emptySet(), false, true);
                  }
               } else if (s instanceof Signal) {
                  Signal signal = (Signal) s;
                  Net net = signal.getNet();
                  if (net != null) {
                     NetlistObjectProxy<AHNet> netProxy = new NetlistObjectProxy<AHNet>(fp, net);
                     moveOrCreate(netProxy, row, childCount++, row, Collections.emptySet(), false, true);
                  }
               } else if (s instanceof SignalBus) {
                  SignalBus bus = (SignalBus) s;
                  for (Signal signal : bus.getBits()) {
                     NetlistObjectProxy<Signal> portProxy = new NetlistObjectProxy<Signal>(fp, signal);
                     moveOrCreate(portProxy, row, childCount++, row, Collections.emptySet(), false, true);
                  }
               } else if (s instanceof AHTerminal) {
                  AHTerminal port = (AHTerminal) s;
                  AHNet net = port.getNetAH();
                  if (net != null) {
                     NetlistObjectProxy<AHNet> netProxy = new NetlistObjectProxy<AHNet>(fp, net);
                     moveOrCreate(netProxy, row, childCount++, row, Collections.emptySet(), false, true);
                  }
               } else if (s instanceof AHBusTerminal) {
                  AHBusTerminal ports = (AHBusTerminal) s;
                  for (Iterator<AHTerminal> itr = ports.createSortedTerminalBitIter(); itr.hasNext();) {
                     NetlistObjectProxy<AHTerminal> portProxy = new NetlistObjectProxy<AHTerminal>(fp, itr.next());
                     moveOrCreate(portProxy, row, childCount++, row, Collections.emptySet(), false, true);
                  }
               } else if (s instanceof AHInstTerm) {
                  AHInstTerm pin = (AHInstTerm) s;
                  AHNet net = fp.getNet(pin);
                  if (net != null) {
                     NetlistObjectProxy<AHNet> netProxy = new NetlistObjectProxy<AHNet>(fp, net);
                     moveOrCreate(netProxy, row, childCount++, row, Collections.emptySet(), false, true);
                  }
                  AHTerminal terminal = pin.getTerminalAH();
                  if (terminal != null) {
                     net = terminal.getNetAH();
                     if (net != null) {
                        NetlistObjectProxy<AHNet> netProxy = new NetlistObjectProxy<AHNet>(fp, net);
                        moveOrCreate(netProxy, row, childCount++, row, Collections.emptySet(), false, true);
                     }
                  }
               } else if (s instanceof AHBusInstTerm) {
                  AHBusInstTerm bus = (AHBusInstTerm) s;
                  for (InstTerm instTerm : bus.getAllInstTerms()) {
                     NetlistObjectProxy<AHInstTerm> pinProxy = new NetlistObjectProxy<AHInstTerm>(fp, instTerm);
                     moveOrCreate(pinProxy, row, childCount++, row, Collections.emptySet(), false, true);
                  }
               }
               // Stale children are those past childCount once the rebuilt ones occupy positions 0
               // to childCount-1.
               if (row.getChildrenCount() > childCount) {
                  List trim = new ArrayList(row.getChildren().subList(childCount, row.getChildrenCount()));
                  row.removeChildren(trim);
               }
            }
         }
         for (int i = 0; i < row.getChildrenCount(); i++) {
            ScratchPadTreeTableRow child = (ScratchPadTreeTableRow) row.getChildAt(i);
            validateImpl(child);
         }
      }

      /**
       * Places o at index under parent, -1 meaning append. getParent looks for an existing row
       * with an equal object below topOfSearchTree, skipping ignore and searching deeper only when
       * recurse is set. A row found under another parent is moved; one already under parent is
       * repositioned only when its index differs, for example from 5 to 2. Otherwise a new row is
       * created. In every case the row's generated flag is set to isRowGenerated.
       */
      private void moveOrCreate(Object o, ExpandableRow parent, int index, ExpandableRow topOfSearchTree,
                                Set<ScratchPadTreeTableRow> ignore, boolean recurse, boolean isRowGenerated) {
         // Rows may start with no child list; one is created so the insertion below has a list to
         // add to.
         if (parent.getChildren() == null) {
            // A null child list is replaced first by a list that takes the add below.
            parent.setChildren(new ArrayList());
         }
         ExpandableRow currentParent = getParent(topOfSearchTree, o, ignore, recurse);
         if (currentParent != null) {
            int currentIndex = getIndexOfChild(currentParent, o);
            if (currentParent != parent) {
               AbstractNode row = (AbstractNode) currentParent.getChildren().remove(currentIndex);
               parent.getChildren().add((index < 0) ? parent.getChildrenCount() : index, row);
               row.setParent(parent);
               ((ScratchPadTreeTableRow) row).setGenerated(isRowGenerated);
            } else {
               if (currentIndex != index) {
                  Object row = parent.getChildren().remove(currentIndex);
                  parent.getChildren().add((index < 0) ? parent.getChildrenCount() : index, row);
                  ((ScratchPadTreeTableRow) row).setGenerated(isRowGenerated);
               } else {
                  ((ScratchPadTreeTableRow) parent.getChildAt(index)).setGenerated(isRowGenerated);
               }
            }
         } else {
            // A row created here belongs to parent, and its generated flag records whether
            // validateImpl or addRowsImpl produced it.
            ScratchPadTreeTableRow row = new ScratchPadTreeTableRow(m_fpTab, o);
            parent.getChildren().add((index < 0) ? parent.getChildrenCount() : index, row);
            row.setParent(parent);
            row.setGenerated(isRowGenerated);
         }
      }

      /**
       * Depth-first search returning the row whose direct child has an object equal to toFind, or
       * null. The search stops at the first hit, and ignored rows are skipped along with their
       * subtrees. With recurse false only the children of topOfSearchTree are compared.
       */
      private ExpandableRow getParent(ExpandableRow topOfSearchTree, Object toFind, Set<ScratchPadTreeTableRow> ignore,
                                      boolean recurse) {
         ExpandableRow parent = null;
         for (int i = 0; i < topOfSearchTree.getChildrenCount() && (parent == null); i++) {
            ScratchPadTreeTableRow child = (ScratchPadTreeTableRow) topOfSearchTree.getChildAt(i);
            if (!ignore.contains(child)) {
               if (toFind.equals(child.getObject())) {
                  parent = topOfSearchTree;
                  continue;
               }
               if (recurse) {
                  parent = getParent(child, toFind, ignore, true);
               }
            }
         }
         return parent;
      }

      /**
       * Position of the first direct child whose object equals child, or -1 when none does.
       */
      private int getIndexOfChild(ExpandableRow parent, Object child) {
         int sz = parent.getChildrenCount();
         for (int i = 0; i < sz; i++) {
            ScratchPadTreeTableRow r = (ScratchPadTreeTableRow) parent.getChildAt(i);
            if (child.equals(r.getObject())) {
               return i;
            }
         }
         return -1;
      }

      @Override
      public int getColumnCount() {
         return 1;
      }

      @Override
      public String getColumnName(int column) {
         assert (column == 0) : "only one column in main table";
         return "Object Name";
      }

      /**
       * The model holds no reference to the view, so the ScratchPad is fetched from the tab on
       * each call.
       */
      @Override
      public void expandRow(ExpandableRow row, boolean expanded) {
         // don't broadcast selection changes while a node is expanded/collapsed
         // so that selection is maintained.
         ScratchPad view = (ScratchPad) m_fpTab.getView(PAViews.ECO_SCRATCH_PAD);
         view.m_viewPanel.setBroadcastSelectionChanges(false);
         super.expandRow(row, expanded);
         view.m_viewPanel.setBroadcastSelectionChanges(true);
      }
   }

   /**
    * Tree row standing for one object, usually a NetlistObjectProxy or a String caption for
    * folders. m_fpTab is reassigned by recoverFromCleanup when a saved tree moves to another tab.
    * m_generated is true for child rows created by validateImpl, which gives such rows no children
    * of their own. getRowValueAt returns the row itself, so the renderer and ValidationHeader
    * receive rows rather than names.
    */
   private static class ScratchPadTreeTableRow extends HTreeTableRow {

      protected FloorplanTab m_fpTab;
      protected Object m_object;
      protected boolean m_generated;

      private ScratchPadTreeTableRow(FloorplanTab fpTab, Object o) {
         m_fpTab = fpTab;
         m_object = o;
      }

      @Override
      public String getName(boolean showCount) {
         return m_object.toString();
      }
   
      @Override
      public Object getRowValueAt(int col) {
         assert (col == 0) : "only one column in main table";
         return this;
      }

      public Object getObject() {
         return m_object;
      }

      /**
       * A proxy is resolved against the tab's current floorplan on every call, so the result
       * follows netlist changes and is null once the object cannot be found; objects that are
       * neither Selectable nor proxies also give null.
       */
      @Override
      public Selectable getSelectable() {
         if (getObject() instanceof Selectable) {
            return (Selectable) getObject();
         } else if (getObject() instanceof NetlistObjectProxy) {
            return ((NetlistObjectProxy) getObject()).getNetlistObject(m_fpTab.getFloorplan());
         }
         return null;
      }

      public boolean isGenerated() {
         return m_generated;
      }

      public void setGenerated(boolean generated) {
         m_generated = generated;
      }
   }

   /**
    * Folder row whose getSelectable never returns null: it lazily creates and caches one DYNAMIC
    * placeholder per row. ValidationHeader aggregates children for DYNAMIC objects, and
    * addRowsImpl skips them without asserting.
    */
   private static class FolderRow extends ScratchPadTreeTableRow {

      private Selectable m_folder;
   
      private FolderRow(FloorplanTab fpTab, Object o) {
         super(fpTab, o);
      }
   
      @Override
      public Selectable getSelectable() {
         if (m_folder == null) {
            m_folder = new Selectable() {
            
               public String getSelectableName(Object contextObj) {
                  return getName();
               }
            
               @Override
               public SelectableType getObjectType() {
                  return RDISelectableType.DYNAMIC;
               }
            
               @Override
               public String getTypeName() {
                  return "ScratchPadFolder";
               }
            
               @Override
               public String getInfo(boolean showValues) {
                  return "ScratchPadFolder";
               }
            
               @Override
               public String getName() {
                  return "ScratchPadFolder";
               }
            };
         }
         return m_folder;
      }
   }

   /**
    * Marks the four fixed folders of ScratchPadModel; FilterModel and canRemoveSelection recognize
    * folders by membership in getTypeRows, not by this class.
    */
   private static class TypeRow extends FolderRow {

      private TypeRow(FloorplanTab fpTab, Object o) {
         super(fpTab, o);
      }
   }

   /**
    * Two-column JTable used as the row header beside the main table. Its row count mirrors the
    * main table and it shares the main selection model. Values are computed by overriding
    * JTable.getValueAt, which the renderers call, so the model's null values are never shown.
    * Column 0 shows connection and column 1 placement and routing as tri-state check marks.
    */
   static class ValidationHeader extends JTable {
   
      private FloorplanTab m_fpTab;
      private ScratchPadTreeTable m_mainTable;
   
      public ValidationHeader(final FloorplanTab fpTab, ScratchPadTreeTable mainTable) {
         if (fpTab.getFloorplan() == null) {
            throw new IllegalStateException("ValidationHeader needs a Floorplan");
         }
   
         m_fpTab = fpTab;
         m_mainTable = mainTable;
         setRowHeight(m_mainTable.getRowHeight());
         setSelectionModel(m_mainTable.getSelectionModel());
         setInheritsPopupMenu(true);
         setGridColor(HColorUtils.getGridColor());
         // True shows a green check mark, Partial a weak one and False no icon; the text is
         // cleared so only the icon appears.
         setDefaultRenderer(TriState.class, new DefaultTableCellRenderer() {
   
               public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus,
                                                       int row, int column) {
                   Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
               
                   assert (value instanceof TriState);
                   TriState state = (TriState) value;
                   Icon icon = (state == TriState.True) ? HIcon.CHECKMARK_GREEN.getSmallIcon() : (state == TriState.Partial ? HIcon.WEAK_CHECKMARK_GREEN.getSmallIcon() : null);
                   setIcon(icon);
                   setText(null);
                   setHorizontalAlignment(CENTER);
               
                   return c;
                }
         });
         // The model only supplies shape: its row count follows the main table and its two columns
         // are TriState, while the values come from the overridden getValueAt below.
         setModel(new AbstractTableModel() {
   
               public int getRowCount() {
                  return m_mainTable.getRowCount();
               }
   
               public int getColumnCount() {
                  return 2;
               }
   
               @Override
               public Class<?> getColumnClass(int columnIndex) {
                  return TriState.class;
               }
   
               public Object getValueAt(int rowIndex, int columnIndex) {
                  return null;
               }
            });
         // 40 pixels is the starting maximum; CornerHeader later widens a column to fit its
         // caption and pins its minimum and maximum equal.
         getColumnModel().getColumn(0).setMaxWidth(40);
         getColumnModel().getColumn(1).setMaxWidth(40);
      }
   
      /**
       * Looks up the row's netlist object, checking a Signal through its terminal. Column indices
       * beyond the two throw unless the row has no object, which gives False.
       */
      @Override
      public Object getValueAt(int rowIndex, int columnIndex) {
         Selectable s = m_mainTable.getSelectable(rowIndex);
         if (s instanceof Signal) {
            s = ((Signal) s).getTerminal();
         }
         if (columnIndex == 0) {
            return isConnected(s, rowIndex);
         } else if (columnIndex == 1) {
            return isPlacedAndRouted(s, rowIndex);
         }
         if (s == null) {
            return TriState.False;
         }
         HDebugUtils.throwIllegalArgumentException("only 2 columns, types can be cell, net, port, pin, package_pin, or dynamic (folder placeholder)", true);
         return null;
      }

      /**
       * Netlist objects and package pins are answered by ECOCommands directly. For a DYNAMIC
       * folder placeholder, the states of all the folder's stored children, including rows hidden
       * by filters, are combined: identical states give that state, any difference gives Partial,
       * and no children give False. Example: children True, True, False return Partial at the
       * third. Anything else, including null, is False.
       */
      private TriState isConnected(Selectable s, int rowIndex) {
         if (s instanceof AHInstance
             || s instanceof AHNet
             || s instanceof AHBus
             || s instanceof AHInstTerm
             || s instanceof AHBusInstTerm
             || s instanceof AHTerminal
             || s instanceof AHBusTerminal
             || s instanceof Signal
             || s instanceof SignalBus
             || s instanceof PackagePin) {
            return ECOCommands.isConnected(m_fpTab.getFloorplan(), s) ? TriState.True : TriState.False;
         } else if (s != null && s.getObjectType() == RDISelectableType.DYNAMIC) {
            // The row value is the row itself, as getRowValueAt returns, so the folder's children
            // are reachable from it.
            Object row = m_mainTable.getValueAt(rowIndex, 0);
            TriState state = null;
            List children = ((ScratchPadTreeTableRow) row).getChildren();
            for (Object o : children) {
               Selectable selectable = ((ScratchPadTreeTableRow) o).getSelectable();
               TriState childState = isConnected(selectable, -1);
               if (state == null) {
                  state = childState;
               } else if (state != childState) {
                  return TriState.Partial;
               }
            }
            return (state == null) ? TriState.False : state;
         } else {
            return TriState.False;
         }
      }

      /**
       * Same structure and combining rules as isConnected, using ECOCommands.isPlacedAndRouted.
       */
      private TriState isPlacedAndRouted(Selectable s, int rowIndex) {
         if (s instanceof AHInstance
             || s instanceof AHNet
             || s instanceof AHBus
             || s instanceof AHInstTerm
             || s instanceof AHBusInstTerm
             || s instanceof AHTerminal
             || s instanceof AHBusTerminal
             || s instanceof Signal
             || s instanceof SignalBus
             || s instanceof PackagePin) {
            return ECOCommands.isPlacedAndRouted(m_fpTab.getFloorplan(), s) ? TriState.True : TriState.False;
         } else if (s != null && s.getObjectType() == RDISelectableType.DYNAMIC) {
            Object row = m_mainTable.getValueAt(rowIndex, 0);
            TriState state = null;
            List children = ((ScratchPadTreeTableRow) row).getChildren();
            for (Object o : children) {
               Selectable selectable = ((ScratchPadTreeTableRow) o).getSelectable();
               TriState childState = isPlacedAndRouted(selectable, -1);
               if (state == null) {
                  state = childState;
               } else if (state != childState) {
                  return TriState.Partial;
               }
            }
            return (state == null) ? TriState.False : state;
         } else {
            return TriState.False;
         }
      }
   }

   static class CornerHeader extends JTableHeader {
   
      // Header placed in the scroll pane's upper leading corner above the ValidationHeader;
      // it is hidden together with the main table header when the table has no content.
   
      public CornerHeader(ValidationHeader validationTable) {
         // Builds a two-column header captioned "Con" and "PnR" whose widths match the
         // ValidationHeader columns. Each width is the larger of the caption's preferred width and
         // the column's maximum of 40, and the ValidationHeader column is then pinned to that
         // width so header and body columns line up. Example: a 28-pixel caption gives 40; a
         // 46-pixel one gives 46.
         TableCellRenderer renderer = getDefaultRenderer();
         TableColumnModel valCM = validationTable.getColumnModel();
         String caption = "Con";
         Component c = renderer.getTableCellRendererComponent(getTable(), caption, false, false, 0, 0);
         TableColumn con = new TableColumn(0);
         con.setHeaderValue(caption);
         int width = Math.max(c.getPreferredSize().width, valCM.getColumn(0).getMaxWidth());
         con.setMaxWidth(width);
         valCM.getColumn(0).setMaxWidth(width);
         valCM.getColumn(0).setMinWidth(width);
   
         caption = "PnR";
         c = renderer.getTableCellRendererComponent(getTable(), caption, false, false, 0, 0);
         TableColumn pnr = new TableColumn(1);
         pnr.setHeaderValue(caption);
         width = Math.max(c.getPreferredSize().width, valCM.getColumn(1).getMaxWidth());
         pnr.setMaxWidth(width);
         valCM.getColumn(1).setMaxWidth(width);
         valCM.getColumn(1).setMinWidth(width);
   
         DefaultTableColumnModel cm = new DefaultTableColumnModel();
         cm.addColumn(con);
         cm.addColumn(pnr);
         setColumnModel(cm);
         setResizingAllowed(false);
         setReorderingAllowed(false);
      }
   
      /**
       * Tool tips spell out the short captions; positions outside both columns fall back to the
       * default tool tip.
       */
      @Override
      public String getToolTipText(MouseEvent e) {
         int index = columnModel.getColumnIndexAtX(e.getX());
         if (index >= 0 && index < columnModel.getColumnCount()) {
            if (index == 0) {
               return "Connected";
            } else if (index == 1) {
               return "Placed/Routed";
            }
         }
         return super.getToolTipText(e);
      }
   }

   /**
    * Reads the selectable collection flavor when the drag offers it, giving an empty set if
    * reading fails. Without that flavor the tab's current global selection is used instead.
    */
   private Collection<Selectable> getSelectables(Transferable t) {
      Collection result = Collections.emptySet();
      if (t.isDataFlavorSupported(DataTransferUtils.SELECTABLE_COLLECTION_DATA_FLAVOR)) {
         try {
            result = (Collection) t.getTransferData(DataTransferUtils.SELECTABLE_COLLECTION_DATA_FLAVOR);
         } catch (Exception e) {
            // ignored
         }
      } else {
         result = m_fpTab.getSelection().getAllSelectedObjects();
      }
      return result;
   }

   /**
    * Drop target for the whole frame. A drag is accepted as a copy only when no command or long
    * task is running and the dragged objects contain something addable; the decision is made once
    * on entry, so the other drag callbacks do nothing. drop checks again before adding and reports
    * the outcome through dropComplete.
    */
   private class DropHandler implements DropTargetListener {

      public void dragEnter(DropTargetDragEvent dtde) {
         if (canDrag()) {
            Collection<Selectable> c = getSelectables(dtde.getTransferable());
            if (hasAddables(c)) {
               dtde.acceptDrag(DnDConstants.ACTION_COPY);
               return;
            }
         }
         dtde.rejectDrag();
      }
   
      @Override
      public void dragOver(DropTargetDragEvent dtde) {
         // empty - drag enter tests for correct flavor
      }
   
      @Override
      public void dropActionChanged(DropTargetDragEvent dtde) {
         // empty - drag enter tests for correct flavor
      }
   
      @Override
      public void dragExit(DropTargetEvent dte) {
         // empty - nothing for us to do
      }
   
      public void drop(DropTargetDropEvent dtde) {
         boolean success = false;
         if (canDrag()) {
            Collection<Selectable> c = getSelectables(dtde.getTransferable());
            if (hasAddables(c)) {
               addRows(c);
               dtde.acceptDrop(DnDConstants.ACTION_COPY);
               success = true;
            }
         }
   
         if (!success) {
            dtde.rejectDrop();
         }
         dtde.dropComplete(success);
      }

      private boolean canDrag() {
         return (!HSystem.isCommandRunning() && !HSystem.isLongTaskRunning());
      }
   }

   /**
    * Starts a copy drag from the table carrying the tab's current selection set as a selectable
    * collection transferable, the flavor DropHandler reads; the drag source callbacks need no
    * handling.
    */
   private class DragGestureHandler implements DragGestureListener, DragSourceListener {

      // DragGestureListener
   
      public void dragGestureRecognized(DragGestureEvent dge) {
         SelectionMgr selection = m_fpTab.getSelection();
         Set<Selectable> selection_set = selection.getSelectionSet();
         Transferable transferable = new DataTransferUtils.SelectableCollectionTransferable(selection_set);
         DragSource ds = dge.getDragSource();
         ds.startDrag(dge, null, transferable, this);
      }
   
      // DragSourceListener
   
      public void dragEnter(DragSourceDragEvent dsde) {
      }
   
      public void dragOver(DragSourceDragEvent dsde) {
      }
   
      public void dropActionChanged(DragSourceDragEvent dsde) {
      }
   
      public void dragExit(DragSourceEvent dse) {
      }
   
      public void dragDropEnd(DragSourceDropEvent dsde) {
      }
   }

   /**
    * Tool bar action that adds getBaseTab's selection list. Its enabled state is computed once
    * here and later updated by updateToolBar and ToolBarUpdater, which find the button by
    * ADD_ACTION_KEY.
    */
   private class AddObjects extends AbstractAction {
   
      private AddObjects() {
         putValue(ACTION_COMMAND_KEY, ADD_ACTION_KEY);
         putValue(SMALL_ICON, HIcon.ADD.getSmallIcon());
         putValue(LARGE_ICON_KEY, HIcon.ADD.getIcon());
         putValue(SHORT_DESCRIPTION, "Add selected objects");
         putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceQtoS.ScratchPad_ADD_SELECTED_OBJECTS));
         putValue(NAME, "Add");
         SelectionMgr selection = m_fpTab.getSelection();
         boolean canAdd = hasAddables(selection.getSelectionSet()) && !HSystem.isLongTaskRunning();
         setEnabled(canAdd);
      }
   
      public void actionPerformed(ActionEvent e) {
         addRows(getBaseTab().getSelection().getSelectionList());
      }
   }

   /**
    * Removes the objects in getBaseTab's selection set; rows match by raw or resolved object, so
    * both the root copy and the folder copy of an object go. The enabled state is maintained like
    * AddObjects' through REMOVE_ACTION_KEY.
    */
   private class RemoveObjects extends AbstractAction {
   
      private RemoveObjects() {
         putValue(ACTION_COMMAND_KEY, REMOVE_ACTION_KEY);
         putValue(SMALL_ICON, HIcon.REMOVE_ROW.getSmallIcon());
         putValue(LARGE_ICON_KEY, HIcon.REMOVE_ROW.getIcon());
         putValue(SHORT_DESCRIPTION, "Remove selected objects");
         putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceQtoS.ScratchPad_REMOVE_SELECTED_OBJECTS));
         putValue(NAME, "Remove");
         boolean canRemove = m_table.canRemoveSelection() && !HSystem.isLongTaskRunning();
         setEnabled(canRemove);
      }
   
      public void actionPerformed(ActionEvent e) {
         removeRows(getBaseTab().getSelection().getSelectionSet());
      }
   }

   /**
    * Popup action that empties the scratch pad after confirmation. A new instance is built with
    * each popup, so its enabled state is current when the menu opens.
    */
   private class ClearObjects extends AbstractAction {
   
      private ClearObjects() {
         putValue(ACTION_COMMAND_KEY, CLEAR_ACTION_KEY);
         putValue(SHORT_DESCRIPTION, "Clear all objects");
         String tip = "Clear displayed objects from the view";
         putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceQtoS.ScratchPad_CLEAR_DISPLAYED_OBJECTS_FROM_VIEW));
         putValue(NAME, "Clear Scratch Pad");
         boolean canClear = m_table.hasTopLevelObjects() && !HSystem.isLongTaskRunning();
         setEnabled(canClear);
      }

      public void actionPerformed(ActionEvent e) {
         FilterModel m = (FilterModel) TableModelWrapperUtils.getActualTableModel(m_table.getModel(), FilterModel.class);
         Expandable root = (m != null) ? (Expandable) m.getRoot() : null;
         List<Selectable> objs = new ArrayList<Selectable>(root.getChildrenCount());
         for (int i = 0; i < m.getChildCount(root); i++) {
            ScratchPadTreeTableRow row = (ScratchPadTreeTableRow) m.getChild(root, i);
            objs.add(row.getSelectable());
         }

         // Asks for confirmation only when an unplaced or unconnected object would be dropped; the
         // dialog can be suppressed through the CLEAR_ECO_OBJECTS preference, and declining leaves
         // the tree untouched.
         if (hasUnplacedUnconnectedObjects()) {
            Component parent = m_table;
            int type = 3;
            String msg = "Clearing unplaced objects. Do you want to continue";
            String pref = "CLEAR_ECO_OBJECTS";
            String tip = "Clear Objects";
            DontShowThisAgainDialog dlg = new DontShowThisAgainDialog(parent, type, msg, pref, tip, false, PAResourceQtoS.ScratchPad_CLEAR_OBJECTS);
            dlg.showDialog();
            if (!dlg.isOK()) {
               return;
            }
         }

         // Passing the root makes removeRowsImpl expand it into its children, clearing every
         // object row while keeping the type folders.
         removeRows(m.getRoot());
      }

      /**
       * Depth-first walk over all stored rows that returns true at the first Instance whose
       * getParent for the netlist is null and which is not placed, Net with no pins or terminals,
       * or Signal whose terminal is not placed; false when none is found.
       */
      private boolean hasUnplacedUnconnectedObjects() {
         Deque<ScratchPadTreeTableRow> stack = new ArrayDeque<ScratchPadTreeTableRow>();
         ConstraintsHandler constr = m_fpTab.getFloorplan().getConstraintsHandler();
         FilterModel m = (FilterModel) TableModelWrapperUtils.getActualTableModel(m_table.getModel(), FilterModel.class);
         if (m != null) {
            Expandable root = (Expandable) m.getRoot();
            for (int i = 0; i < m.getChildCount(root); i++) {
               ScratchPadTreeTableRow row = (ScratchPadTreeTableRow)m.getChild(root, i);
               stack.add(row);
            }
         } 

         while (!stack.isEmpty()) {
            ScratchPadTreeTableRow row = stack.pop();
            if (row.getSelectable() instanceof Instance) {
               Instance inst = (Instance) row.getSelectable();
               if (inst.getParent(m_fpTab.getNetlist()) == null && !constr.isPlaced(inst)) {
                  return true;
               }  
            } else if (row.getSelectable() instanceof Net) {
               Net net = (Net) row.getSelectable();
               int connectionCount = net.instTermCount() + net.terminalCount();
               if (connectionCount == 0) {
                  return true;
               }
            } else if (row.getSelectable() instanceof Signal) {
               Signal signal = (Signal) row.getSelectable();
               if (!constr.isPlaced(signal.getTerminal())) {
                  return true;
               }
            }

            for (int i = 0; i < row.getChildrenCount(); i++) {
               ScratchPadTreeTableRow child = (ScratchPadTreeTableRow) m.getChild(row, i);
               stack.push(child);
            }
         }
         
         return false;
      }
   }

   /**
    * Popup action that searches the whole design for unconnected objects in a cancellable progress
    * dialog and adds what getAddables keeps.
    */
   private class AddUnconnected extends AbstractAction {
    
      private AddUnconnected() {
         putValue(ACTION_COMMAND_KEY, ADD_UNCONNECTED);
         String tip = "Add unconnected objects to ScratchPad";
         putValue(SHORT_DESCRIPTION, tip);
         putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceQtoS.ScratchPad_ADD_UNCONNECTED_OBJECTS_TO_SCRATCHPAD));
         putValue(NAME, "Unconnected");
      }

      public void actionPerformed(ActionEvent e) {
         final Set<Object> unconnected = new HashSet<Object>();
         LongTask addUnconnectedTask = new LongTask() {
               private boolean m_foundObjects;

               public String getTaskTitle() {
                  return "Adding unconnected objects to Scratchpad";
               }

               public String getTaskInitialMessage() {
                  return "Finding unconnected objects...";
               }

               public boolean canCancelTask() {
                  return true;
               }

               @Override
               public void runTask() throws CommandFailedException {
                  TaskStatus status = CommandsProcessor.getTaskStatus();
                  status.setDeterminate(false);

                  Floorplan fp = m_fpTab.getFloorplan();

                  // Collects every instance of every cellview that is not connected and, for those
                  // instances only, each unconnected pin; then all nets and all ports.
                  // Cancellation is checked between instances, nets and ports, not inside the pin
                  // loop.
                  for (AHCellviewIter i = fp.createAHCellviewIter(); i.hasNext();) {
                     AHCellview cellview = i.next();
                     for (AHInstanceIter j = cellview.createInstanceIter(); j.hasNext() && !status.isCanceled();) {
                        AHInstance instance = j.next();
                        if (!ECOCommands.isConnected(fp, instance)) {
                           unconnected.add(instance);
                           for (AHInstTermIter k = instance.createAHInstTermIter(); k.hasNext();) {
                              AHInstTerm pin = k.next();
                              if (!ECOCommands.isConnected(fp, pin)) {
                                 unconnected.add(pin);
                              }
                           }
                        }
                     }
                  }
            
                  for (AHNet net : fp.getNetlist().getAllNets(false)) {
                     if (status.isCanceled()) {
                        break;
                     }
                     if (!ECOCommands.isConnected(fp, net)) {
                        unconnected.add(net);
                     }
                  }

                  for (Signal port : fp.getNetlist().getSignalTree().getAllPorts()) {
                     if (status.isCanceled()) {
                        break;
                     }
                     if (!ECOCommands.isConnected(fp, port)) {
                        unconnected.add(port);
                     }
                  }

                  final List<Object> addables = new ArrayList<Object>((Collection<? extends Object>) getAddables(unconnected));
                  m_foundObjects = !addables.isEmpty();
                  status.changeStatus("Adding unconnected objects...");
            
                  // Switches the progress display to determinate once the list of objects to add
                  // is known.
                  status.setDeterminate(true);
                  // Adds the results on the event thread in chunks: each pass takes indices start
                  // to end inclusive, at most 301 items, then sleeps 500 ms. Example: 700 objects
                  // give chunks 0-300, 301-601 and 602-699, with progress at 42.9%, 85.9% and
                  // 99.9%. The loop's i++ steps past end to the next start.
                  int step = 300;
                  for (int i = 0, sz = addables.size(); i < sz && !status.isCanceled(); i++) {
                     final int start = i;
                     int end = i = (((i + step) >= sz) ? (sz - 1) : (i + step));
                     HUtils.runOnEDT(
                           new Runnable() {
                              public void run() {
                                 addRows(addables.subList(start, end + 1));
                              }
                           }
                        );
                     status.changePercentComplete((100.0 * i) / sz);
                     try {
                        Thread.sleep(500);
                     } catch (InterruptedException e) {
                        e.printStackTrace();
                     }
                  }
               }

               // Reports when nothing was found, which includes a search cancelled before any
               // addable object turned up.
               public void endTask(int state) {
                  if (!m_foundObjects) {
                     String msg = "No unconnected objects found.";
                     HOptionPane.showMessageDialog(ProgressDialog.getDialog(), msg, "Adding Unconnected Objects", JOptionPane.INFORMATION_MESSAGE);
                  }
               }
         
               public boolean isIndeterminate() {
                  return true;
               }
         
               public boolean showProgressBarImmediately() {
                  return false;
               }
            };
         new ProgressDialog(m_fpTab.getTopLevelFrame(), addUnconnectedTask).startLongTask();
      }
   }

   /**
    * Same search, chunking and reporting as AddUnconnected, but collecting objects ECOCommands
    * reports as not placed and routed; pins are checked only on instances that fail that test.
    */
   private class AddUnplacedOrUnrouted extends AbstractAction {
       
      private AddUnplacedOrUnrouted() {
         putValue(ACTION_COMMAND_KEY, ADD_UNPLACED_OR_UNROUTED);
         String tip = "Add unplaced or unrouted objects to ScratchPad";
         putValue(SHORT_DESCRIPTION, tip);
         putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceQtoS.ScratchPad_ADD_UNPLACED_OR_UNROUTED_OBJECTS_TO_SCRATCHPAD));
         putValue(NAME, "Unplaced or Unrouted");
      }

      public void actionPerformed(ActionEvent e) {
         final Set<Object> unplacedUnrouted = new HashSet<Object>();
         LongTask addUnplacedUnroutedTask = new LongTask() {
               private boolean m_foundObjects;

               public String getTaskTitle() {
                  return "Adding unplaced and unrouted objects to ScratchPad";
               }

               public String getTaskInitialMessage() {
                  return "Finding unplaced and unrouted objects...";
               }

               public boolean canCancelTask() {
                  return true;
               }

               @Override
               public void runTask() throws CommandFailedException {
                  TaskStatus status = CommandsProcessor.getTaskStatus();
                  status.setDeterminate(false);

                  Floorplan fp = m_fpTab.getFloorplan();

                  for (AHCellviewIter i = fp.createAHCellviewIter(); i.hasNext();) {
                     AHCellview cellview = i.next();
                     for (AHInstanceIter j = cellview.createInstanceIter(); j.hasNext() && !status.isCanceled();) {
                        AHInstance instance = j.next();
                        if (!ECOCommands.isPlacedAndRouted(fp, instance)) {
                           unplacedUnrouted.add(instance);
                           for (AHInstTermIter k = instance.createAHInstTermIter(); k.hasNext();) {
                              AHInstTerm pin = k.next();
                              if (!ECOCommands.isPlacedAndRouted(fp, pin)) {
                                 unplacedUnrouted.add(pin);
                              }
                           }
                        }
                     }
                  }
            
                  for (AHNet net : fp.getNetlist().getAllNets(false)) {
                     if (status.isCanceled()) {
                        break;
                     }
                     if (!ECOCommands.isPlacedAndRouted(fp, net)) {
                        unplacedUnrouted.add(net);
                     }
                  }

                  for (Signal port : fp.getNetlist().getSignalTree().getAllPorts()) {
                     if (status.isCanceled()) {
                        break;
                     }
                     if (!ECOCommands.isPlacedAndRouted(fp, port)) {
                        unplacedUnrouted.add(port);
                     }
                  }

                  final List<Object> addables = new ArrayList<Object>((Collection<? extends Object>) getAddables(unplacedUnrouted));
                  m_foundObjects = !addables.isEmpty();
                  status.changeStatus("Adding unplaced and unrouted objects...");
            
                  status.setDeterminate(true);
                  int step = 300;
                  for (int i = 0, sz = addables.size(); i < sz && !status.isCanceled(); i++) {
                     final int start = i;
                     int end = i = (((i + step) >= sz) ? (sz - 1) : (i + step));
                     HUtils.runOnEDT(
                           new Runnable() {
                              public void run() {
                                 addRows(addables.subList(start, end + 1));
                              }
                           }
                        );
                     status.changePercentComplete((100.0 * i) / sz);
                     try {
                        Thread.sleep(500);
                     } catch (InterruptedException e) {
                        e.printStackTrace();
                     }
                  }
               }

               public void endTask(int state) {
                  if (!m_foundObjects) {
                     String msg = "No unplaced or unrouted objects found.";
                     HOptionPane.showMessageDialog(ProgressDialog.getDialog(), msg, "Adding Unplaced/Unrouted Objects", JOptionPane.INFORMATION_MESSAGE);
                  }
               }
         
               public boolean isIndeterminate() {
                  return true;
               }
         
               public boolean showProgressBarImmediately() {
                  return false;
               }
            };
         new ProgressDialog(m_fpTab.getTopLevelFrame(), addUnplacedUnroutedTask).startLongTask();
      }
   }

   /**
    * Popup action for cell arrays. At construction it looks for an array in the selection: a
    * selected cell, or the cell of a selected pin, that belongs to a non-empty cell array, and its
    * label names that array. Acting selects either all cells in the array or, for a pin target,
    * the same-named pin on each cell. Disabled when no array is found.
    */
   private class SelectArrayElements extends AbstractAction {

      private AHElement m_target = null;
      private List<AHInstance> m_instanceList = null;
   
      private SelectArrayElements() {
         putValue(ACTION_COMMAND_KEY, SELECT_ARRAY_ELEMENTS);
         putValue(SHORT_DESCRIPTION, "Select array elements");
         String tip = "Select array elements";
         putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceQtoS.ScratchPad_SELECT_ARRAY_ELEMENTS));
         String name = "Select Array Elements";

         // First, look for a cell array in given selection
         Pair<AHElement, List<AHInstance>> p = getCellArrayFromSelection();
         if (p != null) {
            m_target = p.getFirst();
            m_instanceList = p.getSecond();
            String arrayName = m_instanceList.iterator().next().getName();
            // The label strips the bracketed index from the first array member's name. Example:
            // "data_reg[7]" gives "data_reg" and "ram[3]_x" gives "ram_x". A name that does not
            // match the pattern throws.
            Pattern pattern = Pattern.compile("(\\w+?)\\[\\d+\\](\\w*?)$");
            Matcher matcher = pattern.matcher(arrayName);
            if (matcher.matches()) {
               arrayName = matcher.group(1) + matcher.group(2);
            } else {
               throw new IllegalStateException("name matcher is out of state (this match has already been made)");
            }
            m_target = p.getFirst();
            if (m_target instanceof AHInstance) {
               name = "Select Cells in Array '" + arrayName + "'";
            } else {
               name = "Select '" + ((AHInstTerm) m_target).getName() + "' Cell Pins in Array '" + arrayName + "'";
            }
         }
         putValue(NAME, name);
   
         setEnabled(p != null);
      }
   
      public void actionPerformed(ActionEvent e) {
         // If the targets were not set at construction they are looked up again now; the assertion
         // expects the selection to contain an array by then.
         if (m_target == null || m_instanceList == null) {
            // Selection wasn't available on init; try again.
            Pair<AHElement, List<AHInstance>> p = getCellArrayFromSelection();
            assert (p != null);
            m_target = p.getFirst();
            m_instanceList = p.getSecond();
         }

         List<Selectable> toSelect = new ArrayList<Selectable>();
         if (m_target instanceof AHInstance) {
            toSelect.addAll(m_instanceList);
         } else {
            AHInstTerm pin = (AHInstTerm) m_target;
            for (AHInstance cell : m_instanceList) {
               for (AHInstTermIter i = cell.createAHInstTermIter(); i.hasNext();) {
                  AHInstTerm cellPin = i.next();
                  if (pin.getName().equals(cellPin.getName())) {
                     toSelect.add(cellPin);
                  }
               }
            }
         }
   
         m_fpTab.getSelection().addAll(toSelect, this);
      }

      /**
       * Scans the global selection in order; a selected object under the mouse row is put first,
       * so the array of the row the popup was opened on wins. Returns the first cell, or pin whose
       * cell, belongs to a non-empty array, paired with that array, or null.
       */
      private Pair<AHElement, List<AHInstance>> getCellArrayFromSelection() {
         Floorplan fp = m_fpTab.getFloorplan();
         SelectionMgr selection = m_fpTab.getSelection();
         List<Selectable> selectables = new ArrayList<Selectable>(selection.getAllSelectedObjects());
         Point p = getMousePosition();
         if (p != null) {
            p = SwingUtilities.convertPoint(ScratchPad.this, p, m_table);
            int row = m_table.rowAtPoint(p);
            if (row >= 0) {
               Selectable s = m_table.getSelectable(row);
               if (selectables.contains(s)) {
                  selectables.add(0, s);
               }
            }
         }
         for (Selectable s : selectables) {
            if (s instanceof AHInstance) {
               AHInstance cell = (AHInstance) s;
               List<AHInstance> cellArray = fp.findCellArrayLH(cell);
               if (!cellArray.isEmpty()) {
                  return new Pair<AHElement, List<AHInstance>>(cell, cellArray);
               }
            } else if (s instanceof AHInstTerm) {
               AHInstTerm pin = (AHInstTerm) s;
               AHInstance cell = (AHInstance) pin.getInstanceAH();
               List<AHInstance> cellArray = fp.findCellArrayLH(cell);
               if (!cellArray.isEmpty()) {
                  return new Pair<AHElement, List<AHInstance>>(pin, cellArray);
               }
            }
         }

         return null;
      }
   }

   /**
    * Popup action that passes every selected object accepted by getClonables, with array elements
    * merged, to ECOCommands.cloneObjects; enabled when at least one clonable object is selected
    * and no long task is running.
    */
   private class Clone extends AbstractAction {
   
      private Clone() {
         putValue(ACTION_COMMAND_KEY, CLONE_KEY);
         putValue(SHORT_DESCRIPTION, "Copy an object");
         putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceQtoS.ScratchPad_COPY_OBJECT));
         putValue(NAME, "Clone");
         SelectionMgr selection = m_fpTab.getSelection();
         boolean canClone = hasClonables(selection.getSelectionSet()) && !HSystem.isLongTaskRunning();
         setEnabled(canClone);
      }
   
      public void actionPerformed(ActionEvent e) {
         Floorplan fp = m_fpTab.getFloorplan();
         Object clonables = getClonables(fp.getSelection().getAllSelectedObjects());
         ECOCommands.cloneObjects(fp, clonables);
      }
   }

   /**
    * Popup action that runs the registered connect-net-to-top-port command; enabled as that
    * command's canRunCommand reports when the popup is built.
    */
   private class PunchNetOutToTopPort extends AbstractAction {
   
      private PunchNetOutToTopPort() {
         putValue(ACTION_COMMAND_KEY, PUNCH_NET_OUT_TO_TOP_PORT);
         putValue(SHORT_DESCRIPTION, "Connect net to output port");
         putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceQtoS.ScratchPad_CONNECT_NET_TO_OUTPUT_PORT));
         putValue(NAME, "Connect Net to Output Port");
         CommandHandler cmd = m_fpTab.findCommand(PACommandNames.ECO_CONNECT_NET_TO_TOP_PORT);
         assert (cmd != null);
         setEnabled(cmd.canRunCommand());
      }
   
      public void actionPerformed(ActionEvent e) {
         CommandHandler cmd = m_fpTab.findCommand(PACommandNames.ECO_CONNECT_NET_TO_TOP_PORT);
         assert (cmd != null);
         cmd.runCommand();
      }
   }

   /**
    * Scrolls to the selection only when the shared autoscroll action's selected state is on; used
    * by both the hidden tool bar toggle and the settings check box.
    */
   private class Autoscroller extends AbstractAction {
   
      public void actionPerformed(ActionEvent e) {
         boolean isSelected = Boolean.TRUE == getActionMap().get("autoscroll_to_selection").getValue(SELECTED_KEY);
         if (isSelected) {
            scrollToSelection();
         }
      }
   }

   /**
    * Radio menu action that sets one elide style on the table; the popup marks the current style
    * each time it is built.
    */
   private class ClipText extends AbstractAction {

      private HConstant.ELIDE_STYLE m_style;

      public ClipText(HResource resource, String name, HConstant.ELIDE_STYLE style) {
         m_style = style;
         putValue(NAME, name);
         putValue(ACTION_COMMAND_KEY, "ClipText");
         putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(resource));
      }
   
      public void actionPerformed(ActionEvent e) {
         m_table.setElideStyle(m_style);
      }
   }
}
