/*
 * Builds context-menu items that act on the leaf cells beneath selected netlist objects (leaf-cell
 * folders, instances, paths, pblocks, RPMs) and runs their actions: selecting leaf cells or their
 * parents, highlighting or unhighlighting them in colors, assigning to a pblock, and fixing or
 * unfixing placed cells. createSelectMenus creates the items and sets their enabled state once,
 * from the objects present when it runs. Each highlight action first runs an unhighlight pass and
 * hands it the highlight work as a Runnable, so old colors go before new ones. Longer work runs as
 * a LongTask in a ProgressDialog, or inline when a long task is already running.
 */
package ui.menu;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

import ui.MainWindow;
import ui.cmd.CommandsProcessor;
import ui.cmd.PACommandsProcessor;
import ui.cmd.floorplan.PblockSwigCommands;
import ui.cmd.floorplan.PconstSwigCommands;
import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Netlist;
import ui.data.PAFloorplan;
import ui.data.PAHighlight;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHInstanceIter;
import ui.data.ahier.AHNetlist;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.netlist.PrimitivesFolder;
import ui.data.netlist.collection.InstanceIter;
import ui.data.rpm.RPM;
import ui.data.rpm.RPMSubGroup;
import ui.data.timing.Path;
import ui.dlg.common.ProgressDialog;
import ui.dlg.device.view.floorplan.pblock.dialog.SelectPblockDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.shortcut.HShortcutManager;
import ui.icon.HColorFillIcon;
import ui.icon.HIcon;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.HToolTipUtils;
import ui.views.ProjectTab;
import ui.views.device.view.floorplan.mover.InstanceMover;

/**
 * The enable checks and most actions iterate getObjects(), while selectPrimitiveParents and
 * assignToPblock also read the project tab's selection.
 */
public class PrimitivesMenu extends SelectMenu
{
  /**
   * Netlist whose tree nodes give the depth used to sort highlight targets and the
   * PrimitivesFolder nodes found under a hierarchical instance; also used to name a cell in the
   * fix warning.
   */
  protected AHNetlist                        m_netlist;
  private HMenuItem                  m_selectPrimitives;
  protected HMenuItem                  m_selectPrimitiveParents;
  private HMenuItem                  m_assignToPblock;
  /**
   * Shared between the highlight submenu, which lists it first, and its own enable check, which
   * needs at least two highlightable objects.
   */
  protected HMenuItem                  m_highlightPrimitivesCycle;
  protected HMenuItem                  m_unhighlightPrimitives;
  protected HMenuItem                  m_fixItem;
  protected HMenuItem                  m_unfixItem;
  private JMenu                         m_highlightMenu;
  /**
   * Optional filter on leaf cells; null lets every leaf through. Consulted only when a leaf is
   * added by selectPrimitives or highlightPrimitives, never when unhighlighting.
   */
  protected CanSelectPrimitives       m_canSelectPrimitives;
  /**
   * Static, so one pending request is shared by all menus. Set by the Unhighlight Leaf Cells
   * action in echo mode and cleared only when issueUnhighlightLeafTclCommand finishes; while set,
   * unhighlightPrimitives(title, runAfter) takes the Tcl path, including the unhighlight pass that
   * precedes a highlight.
   */
  private static boolean ms_isPendingUnhighlightLeafCmd = false;

  public PrimitivesMenu(ProjectTab projTab, AHNetlist activeNetlist, Selectable i)
  {
    // The single object is wrapped in an immutable one-element set so both constructors feed the
    // same collection-based superclass.
    super(projTab, Collections.singleton(i));
    m_netlist = activeNetlist;
  }

  public PrimitivesMenu(ProjectTab projTab, AHNetlist activeNetlist, Collection<Selectable> instances)
  {
    super(projTab, instances);
    m_netlist = activeNetlist;
  }

  /**
   * Creates each item and computes its enabled state right after creating it, from the objects at
   * that moment. The pblock and fix items are created only when m_floorplan is set; otherwise
   * their getters return null.
   */
  @Override
  protected void createSelectMenus()
  {
    m_selectPrimitives = new HMenuItem("Select Leaf Cells", 
        PAResourceOtoP.PrimitivesMenu_SELECT_LEAF_CELLS);
    m_selectPrimitives.setRequiresTcl(false);
    m_selectPrimitives.setAccelerator(HShortcutManager.sharedInstance().getAccelerator(PACommandNames.SELECT_PRIMITIVES.getKey()));
    m_selectPrimitives.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        selectPrimitives();
      }
    });
    // Each enable call must follow the creation of its item, because it sets the enabled flag on
    // that field.
    enableSelectPrimitives();
    
    m_selectPrimitiveParents = new HMenuItem("Select Leaf Cell Parents", 
        PAResourceOtoP.PrimitivesMenu_SELECT_LEAF_CELL_PARENTS);
    m_selectPrimitiveParents.setRequiresTcl(false);
    m_selectPrimitiveParents.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        selectPrimitiveParents();
      }
    });
    
    enableSelectPrimitiveParents();

    m_highlightPrimitivesCycle = new HMenuItem("Cycle Colors", 
        PAResourceOtoP.PrimitivesMenu_CYCLE_COLORS);
    m_highlightPrimitivesCycle.setRequiresTcl(false);
    m_highlightPrimitivesCycle.setDisabledIcon(null);
    m_highlightPrimitivesCycle.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        // A null color means no fixed color: highlightPrimitives uses the highlight's current
        // color and, with several targets, steps to another color per target.
        highlightPrimitives(null);
      }
    });
    enableHighlightPrimitives();

    m_unhighlightPrimitives = new HMenuItem("Unhighlight Leaf Cells",
                     PAResourceOtoP.PrimitivesMenu_UNHIGHLIGHT_LEAF_CELLS);
    m_unhighlightPrimitives.setRequiresTcl(false);
    m_unhighlightPrimitives.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
      // The flag must be set before the call, because unhighlightPrimitives(title, runAfter)
      // checks it to choose the Tcl-command path; with echo mode off it stays false and the
      // unhighlight runs directly.
      if(ParamMgr.echoMarkHighlightCommands()) {
        ms_isPendingUnhighlightLeafCmd = true;
      }
        unhighlightPrimitives("Unhighlight Leaf Cells", null);
      }
    });
    enableUnhighlightPrimitives();

    // Pblock assignment and fixing need a floorplan, so without one these three fields stay null.
    if (m_floorplan != null)
    {
      m_assignToPblock = new HMenuItem("Assign to Pblock...", null,
          PAResourceOtoP.PrimitivesMenu_ASSIGN_TO_PBLOCK);
      m_assignToPblock.addActionListener(new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          assignToPblock();
        }
      });
      enableAssignToPblock();
      
      m_fixItem = new HMenuItem("Fix Cells", PAResourceOtoP.PrimitivesMenu_FIX_CELLS);
      m_fixItem.addActionListener(new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          fixInstances(true);
        }
      });
      enableFixItem(m_fixItem, true);
      m_unfixItem = new HMenuItem("Unfix Cells", PAResourceOtoP.PrimitivesMenu_UNFIX_CELLS);
      m_unfixItem.addActionListener(new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          fixInstances(false);
        }
      });
      enableFixItem(m_unfixItem, false);
    }
  }
  
  /**
   * Replaces the selection with the parents of selected leaf cells and transparent macros
   * (selected directly or lying on selected paths), drops any parent that has an ancestor also
   * chosen, then re-adds preselected hierarchical instances flagged isInternalInternal. Example:
   * leaves a under P and b under Q, with Q the parent of P, give {P, Q}; P has its ancestor Q in
   * the set, so only Q is selected. A leaf with no parent is selected itself.
   */
  private void selectPrimitiveParents() {
    // select parent of instance AND keep any preselected instances
    
    HashSet<Instance> instancesToSelect = new HashSet<>();

    ArrayList<Instance> preselectedInstancesToRetain = new ArrayList<>();
    // Reads m_selection for instances to keep but the project tab's selection for leaf cells, so
    // both must refer to the current selection.
    for(Iterator<Selectable> selIt = m_selection.iterator(); selIt.hasNext();) {
      Selectable s = selIt.next();
      if(s.getObjectType() == RDISelectableType.INSTANCE) {
        Instance i = (Instance)s;
        if(!(i.isPrimitiveOrInternalAndEmpty() || i.isTransparentMacro())) {
          // Only hierarchical instances flagged isInternalInternal are kept; other selected
          // hierarchical instances are dropped by the replace below.
          if(i.isInternalInternal()) {
            preselectedInstancesToRetain.add(i);
          }
        }
      }
    }
    
    Netlist n = m_projTab.getNetlist();
    for(Selectable obj : m_projTab.getSelection().getAllSelectedObjects()) {
      if(obj.getObjectType() == RDISelectableType.INSTANCE) {
        Instance i = (Instance)obj;
        if(i.isPrimitiveOrInternalAndEmpty() || i.isTransparentMacro()) {          
          Instance parent = n.getParentInstance(i);
          if(parent!=null) {
            instancesToSelect.add(parent);
          } else {
            instancesToSelect.add(i);
          }
        }
      } else if(obj.getObjectType() == RDISelectableType.PATH) {
        // For a path, each leaf cell or transparent macro on it contributes its parent, or itself
        // when it has none; other path instances are ignored.
        for(Iterator<Instance> pathIt = ((Path)obj).createInstanceIter(); pathIt.hasNext();) {
          Instance x = pathIt.next();
          if(x.isPrimitiveOrInternalAndEmpty() || x.isTransparentMacro()) {
            Instance parent = n.getParentInstance(x);
            instancesToSelect.add(parent != null ? parent : x);
          }
        }
      }
    }
    
    // Skip marks are collected first and removed afterwards, because removing from the HashSet
    // while iterating it would throw ConcurrentModificationException.
    ArrayList<Instance> parentsToSkip = new ArrayList<>();
    for(Instance inst : instancesToSelect) {
      // Walks every ancestor, not just the direct parent, so a grandparent in the set also
      // suppresses the instance.
      for(Instance parent=n.getParentInstance(inst); parent!=null; parent=n.getParentInstance(parent)) {
        if(instancesToSelect.contains(parent)) {
          // instance has parent in list, so mark it to not be selected
          parentsToSkip.add(inst);
          break;
        }
      }
    }
    
    // add the retained preselected instances back into selection (if missing)
    instancesToSelect.addAll(preselectedInstancesToRetain);
    // The removal runs after the retained instances are added back, so a retained instance that
    // was also marked to skip is still removed.
    instancesToSelect.removeAll(parentsToSkip);
    m_selection.startSelection();
    // The whole set replaces the selection inside one start/end bracket, with this menu as the
    // source.
    m_selection.replace(instancesToSelect.iterator(), this);
    m_selection.endSelection(this);
  }

  /**
   * Enabled when any object is a leaf cell or transparent macro that has a parent in the design
   * netlist, or when any object is a path; paths enable it without checking their cells. The loop
   * stops at the first match.
   */
  private void enableSelectPrimitiveParents()
  {
    boolean enabled = false;
    for (Selectable obj : getObjects())
    {
      if (obj.getObjectType() == RDISelectableType.INSTANCE)
      {
        Instance i = (Instance) obj;
        if(i.isPrimitiveOrInternalAndEmpty() || i.isTransparentMacro()) {
          if (i.getParent(m_projTab.getDesign().getNetlist()) != null)
          {
            enabled = true;
            break;
          }
        }
      } else if(obj.getObjectType() == RDISelectableType.PATH) {
        enabled = true;
        break;
      }
    }
    m_selectPrimitiveParents.setEnabled(enabled);
  }  

  /**
   * Adds the Highlight Primitives submenu.
   * 
   * @param p
   *          Popup menu
   */
  public void addHighlightPrimitivesWithCmds(JPopupMenu p)
  {
    // Builds the submenu as Default, a separator, Cycle Colors, then one item per highlight color.
    // createSelectMenus must have run first, since the Cycle Colors item added through
    // getHighlightPrimitivesWithMenus is created there.
    m_highlightMenu = new HMenu("Highlight Leaf Cells", 
        PAResourceOtoP.PrimitivesMenu_HIGHLIGHT_LEAF_CELLS);
    Icon i = getIcon(HIcon.HIGHLIGHT);
    m_highlightMenu.setIcon(i);
    // A minimum of 1 enables the submenu as soon as one object counts as highlightable, while the
    // Cycle Colors item inside it needs two.
    enableHighlightPrimitives(m_highlightMenu, 1);
    addDefaultHighlightPrimitivesMenuItem(m_highlightMenu);

    for (Iterator<HMenuItem> it = getHighlightPrimitivesWithMenus(); it.hasNext();)
    {
      m_highlightMenu.add(it.next());
    }
    p.add(m_highlightMenu);
  }

  /**
   * Adds the default menu item.
   * 
   * @param menu
   *          The menu to which the default highlight color is added.
   */
  private void  addDefaultHighlightPrimitivesMenuItem(JMenu menu)
  {
    // The listener reads the default color again when clicked, while the icon shows the color
    // current at build time.
    final PAHighlight h = m_projTab.getHighlight();
    HMenuItem menuItem = new HMenuItem("Default", 
        PAResourceOtoP.PrimitivesMenu_DEFAULT);
    menuItem.setRequiresTcl(false);

    HToolTipUtils.setToolTipText(menuItem, "Default");
    menuItem.setEnabled(true);
    menuItem.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        highlightPrimitives(h.getDefaultHighlightColor());
      }
    });

    menuItem.setIcon( new HColorFillIcon(h.getDefaultHighlightColor()));
    menu.add(menuItem);
    menu.addSeparator();
  }

  /**
   * Returns null until addHighlightPrimitivesWithCmds has built the submenu.
   */
  public JMenu getHighlightCmd()
  {
    return m_highlightMenu;
  }

  /**
   * Generates menu items with highlight color of color menu.
   * 
   * @return An iterator of color menu items that activates and
   *         deactivates a given highlight color.
   */
  public Iterator<HMenuItem> getHighlightPrimitivesWithMenus()
  {
    // Cycle Colors comes first, then one item per color in the highlight's collection order; an
    // empty color collection gives only the cycle item.
    ArrayList<HMenuItem> menus = new ArrayList<HMenuItem>(10);
    PAHighlight h = m_projTab.getHighlight();
    Collection<Color> selTypes = h.getHighlightColors();
       
    Iterator<Color> it = selTypes.iterator();
    
    // Mnemonics come from incrementing a char: with nine colors they run '1' to '9', and a tenth
    // color would get ':', the character that follows '9'.
    char mnemonic = '1';
    int id = 1;
    menus.add(m_highlightPrimitivesCycle);
    String tip = "Color";
    String colorName;
    HMenuItem menuItem;
    char mnemonicChar;
    while (it.hasNext())
    {
      Color c = it.next();
      // Labels count from 1 in iteration order, e.g. the third color is "Color 3"; the label also
      // serves as the tool tip.
      colorName = tip + " " + id++;
      menuItem = new HMenuItem(colorName, PAResourceOtoP.PrimitivesMenu_COLOR);
      menuItem.setRequiresTcl(false);

      HToolTipUtils.setToolTipText(menuItem, colorName);
      mnemonicChar = mnemonic;
      menuItem.setMnemonic(mnemonicChar);
      mnemonic++;
      menuItem.setEnabled(true);
      menuItem.addActionListener(new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          // Each listener captures its own loop color c, so clicking "Color 2" highlights with
          // that exact color regardless of the current cycle color.
          highlightPrimitives(c);
        }
      });

      menuItem.setIcon(new HColorFillIcon(c));
      menus.add(menuItem);
    }

    return menus.iterator();
  }

  /**
   * Decides from the active selected object only, not from every selected object. Folders qualify
   * only before elaboration; instances must not be flagged isInternalInternal and, once
   * elaborated, must pass the RTL constraint check; paths, RPMs, RPM groups, subgroups and the top
   * netlist always qualify. A qualifying case still needs the floorplan to have at least one
   * pblock, and no active object leaves the item disabled.
   */
  private void enableAssignToPblock()
  {
    boolean enabled = false;
    ConstraintsHandler ch = m_floorplan.getConstraintsHandler();
    Selectable sel = m_selection.getActiveSelectedObject();
    if (sel != null)
    {
      // The cast assumes the active object's type is an RDISelectableType.
      switch ((RDISelectableType) sel.getObjectType())
      {
        case PRIMITIVES:
          enabled = !m_projTab.getDesign().isElaborated();
          break;
        case INSTANCE:
          Instance i = (Instance) sel;
          enabled = !i.isInternalInternal();
          if(enabled) {
            if(m_projTab.getDesign().isElaborated()) {
              enabled = ch.isInstanceAllowedRTLDesignConstr(i);
            }
          }
          break;
        case PATH:
        case RPM:
        case RPM_GROUP:
        case RPM_SUBGROUP:
        case NETLIST:
          enabled = true;
          break;
        default:
          break;
      }
    }

    if (enabled)
    {
      enabled = m_floorplan.hasPblocks();
    }
    m_assignToPblock.setEnabled(enabled);
  }
  
  /**
   * Only the long-task state matters here: the item is disabled while any long task runs.
   */
  private void enableFixItem(HMenuItem item, boolean fixed)
  {
    item.setEnabled(!HSystem.isLongTaskRunning());
  }
  
  /**
   * Fixes or unfixes the placement of placed cells under the objects, provided
   * checkBackgroundProgressBar returns false. The three lists are filled by runTask and read
   * afterwards by endTask, which warns when nothing placed was found or when no cell and no pblock
   * needs a change.
   */
  private void fixInstances(final boolean fix)
  {
    if (m_projTab.checkBackgroundProgressBar())
      return;
    final ArrayList<Instance> instances = new ArrayList<Instance>();
    final ArrayList<Pblock> pblocks = new ArrayList<Pblock>();
    final ArrayList<Instance> placed = new ArrayList<Instance>();
    ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(),
      new LongTask()
      {

        @Override
        public String getTaskTitle()
        {
          return fix ? "Fix Placed Cells" : "Unfix Placed Cells";
        }

        @Override
        public String getTaskInitialMessage()
        {
          return fix ? "Fixing placed cells..." : "Unfixing placed cells...";
        }

        @Override
        public boolean canCancelTask()
        {
          return false;
        }

        @Override
        public void runTask() throws CommandFailedException
        {
          PconstSwigCommands cmds = new PconstSwigCommands();
          ConstraintsHandler ch = m_floorplan.getConstraintsHandler();
          // getPlacedPrimitives fills pblocks as a side effect; each such pblock is passed whole
          // to the command, without the per-cell fixed-state filter applied below.
          placed.addAll(getPlacedPrimitives(pblocks));
          for (Instance i : placed)
          {
            // Only cells whose current fixed state differs from the request are sent, so fixing a
            // mix of fixed and unfixed cells touches only the unfixed ones; cells flagged
            // isInternalInternal are skipped.
            if (ch.isFixed(i, false) != fix && !i.isInternalInternal())
              instances.add(i);
          }
          // All changes go out as one command call covering both the pblocks and the filtered
          // cells.
          cmds.fixInstances(m_floorplan, pblocks, instances, null, fix);
        }

        @Override
        public void endTask(int state)
        {
          // Checked first: no placed cell at all gives the not-found warning; otherwise, when
          // every placed cell already had the requested state and no pblock was collected, the
          // already-fixed or already-unfixed warning follows.
          if (placed.size() == 0)
          {
            String msg;
            if (fix)
              msg = "Placed cells not found. Please select placed cells and try again.";
            else
              msg = "Fixed cells not found. Please select fixed cells and try again.";
            HOptionPane.showMessageDialog(m_projTab.getMainWindow(), msg,
                fix ? "Fix Cells" : "Unfix Cells", JOptionPane.WARNING_MESSAGE);
          }
          else if (instances.size() == 0 && pblocks.size() == 0)
          {
            String msg;
            if (fix)
              msg = "All selected cells are already fixed.";
            else
              msg = "All selected cells are already not fixed.";
            // With exactly one placed cell the message names that cell by its hierarchical name in
            // m_netlist.
            if (placed.size() == 1)
            {
              msg = "'" + placed.get(0).getHierName(m_netlist) + " is already ";
              msg += fix ? "fixed." : " not fixed.";
            }
            HOptionPane.showMessageDialog(m_projTab.getMainWindow(), msg,
                fix ? "Fix Cells" : "Unfix Cells", JOptionPane.WARNING_MESSAGE);
          }
        }

        @Override
        public boolean isIndeterminate()
        {
          return true;
        }

        @Override
        public boolean showProgressBarImmediately()
        {
          return false;
        }
      });

    dlg.startLongTask();
  }

  /**
   * Collects placed leaf cells into a HashSet, so a cell reached through several objects appears
   * once. Folders, leaf instances, transparent macros and path cells contribute only placed cells;
   * RPM and RPM group members are added without a placement check. For a pblock, a non-null
   * pblocks list receives the pblock at its first placed primitive and its primitives stay out of
   * the result; with null, its placed primitives are added. Example: primitives [u unplaced, v
   * placed, w placed] add the pblock once, at v.
   */
  private Collection<Instance> getPlacedPrimitives(ArrayList<Pblock> pblocks)
  {
    HashSet<Instance> instances = new HashSet<Instance>(128);
    ConstraintsHandler ch = m_floorplan.getConstraintsHandler();
    for (Selectable s : getObjects())
    {
      switch ((RDISelectableType) s.getObjectType())
      {
        case PRIMITIVES:
          PrimitivesFolder f = (PrimitivesFolder) s;
          for (Iterator<Instance> it = f.getInstIter(); it.hasNext();)
          {
            Instance i = it.next();
            if (ch.isPlaced(i))
              instances.add(i);
          }
          break;
        case INSTANCE:
          Instance i = (Instance) s;
          if (i.isPrimitiveOrInternalAndEmpty() || i.isTransparentMacro())
          {
            if (ch.isPlaced(i))
              instances.add(i);
          }
          break;
        case PATH:
          Path p = (Path) s;
          for (Iterator<Instance> pathIt = p.createInstanceIter(); pathIt.hasNext();)
          {
            Instance x = pathIt.next();
            // Path cells must be leaf cells; unlike the instance case, transparent macros on a
            // path are not collected.
            if (x.isPrimitiveOrInternalAndEmpty() && ch.isPlaced(x))
              instances.add(x);
          }
          break;
        case RPM:
        case RPM_GROUP:
          RPM rpm = (RPM) s;
          for (AHInstanceIter rpmIt = rpm.createInstanceIter(); rpmIt.hasNext();)
          {
            Instance x = (Instance) rpmIt.next();
            instances.add(x);
          }
          break;
        case PBLOCK:
          Pblock pblock = (Pblock) s;
          Collection<Instance> primitives = pblock.getPrimitives(m_floorplan.getNetlist());
          for (Instance x : primitives)
          {
            if (ch.isPlaced(x))
            {
              if (pblocks != null)
              {
                pblocks.add(pblock);
                // The break ends the scan of this pblock's primitives, so the pblock is added once
                // per appearance among the objects.
                break;
              }
              instances.add(x);
            }
          }
          break;
        default:
          break;
      }
    }
    return instances;
  }

  /**
   * Enabled by the first object that is a folder, a path, a hierarchical instance not flagged
   * isInternalInternal, or a pblock holding instances. A selection of only leaf instances leaves
   * it disabled, and other object types are ignored.
   */
  private void enableSelectPrimitives()
  {
    boolean enabled = false;
    for (Iterator<? extends Selectable> it = getObjects().iterator(); !enabled
        && it.hasNext();)
    {
      Selectable sel = it.next();
      switch ((RDISelectableType) sel.getObjectType())
      {
        case PRIMITIVES:
          enabled = true;
          break;

        case INSTANCE:
          Instance i = (Instance) sel;
          if (!i.isPrimitiveOrInternalAndEmpty() && !i.isTransparentMacro())
          {
            if(i.isInternalInternal() == false) {
              enabled = true;
            }
          }
          break;
        case PATH:
          enabled = true;
          break;

        case PBLOCK:
          Pblock pb = (Pblock) sel;
          enabled = pb.getNumInstances() > 0;
          break;
      }
    }
    m_selectPrimitives.setEnabled(enabled);
  }

  public HMenuItem getSelectPrimitives()
  {
    return m_selectPrimitives;
  }
  
  public HMenuItem getSelectPrimitiveParents()
  {
    return m_selectPrimitiveParents;
  }

  /**
   * Null when the menu was built without a floorplan.
   */
  public HMenuItem getAssignToPblock()
  {
    return m_assignToPblock;
  }

  /**
   * Expands the objects to instances (folders flattened, directly selected isInternalInternal
   * instances dropped), then descends each one to its leaf cells and replaces the selection with
   * them. prims is a list, so a leaf reached from two expanded instances, such as a selected
   * parent and its selected child, is listed twice.
   */
  protected void selectPrimitives()
  {
    ArrayList<Selectable> prims = new ArrayList<Selectable>();

    ArrayList<Selectable> list = createInstList(getObjects(), true);

    for (Selectable s : list)
    {
      Instance i = (Instance) s;
      selectPrimitives(i, prims);
    }

    m_selection.startSelection();
    m_selection.replace(prims.iterator(), this);
    m_selection.endSelection(this);
  }
  
  /**
   * Replaces the selection with exactly the given instances, without expansion or the
   * CanSelectPrimitives filter.
   */
  public void selectPrimitives(ArrayList<Instance> prims)
  {
    m_selection.startSelection();
    m_selection.replace(prims.iterator(), this);
    m_selection.endSelection(this);
  }

  /**
   * Shows the pblock chooser with a caption built from the floorplan's selection, e.g. "Assign
   * selected cells to: ", then assigns the selection to the chosen pblock. A null pblock from the
   * dialog means nothing is assigned; a failed command is only passed to HSystem.debug.
   */
  private void assignToPblock()
  {
    createPblockAssignables(m_projTab.getSelection().getAllSelectedObjects(), m_projTab.getFloorplan(), true);
    StringBuilder buf = new StringBuilder();
    createAssignString(m_floorplan, buf);
    buf.append(" to: ");

    SelectPblockDialog dlg = new SelectPblockDialog(m_projTab, m_projTab.getTopLevelFrame(), m_floorplan, null, 
                                                    buf.toString(), false, false);
    dlg.showDialog();

    Pblock pblock = dlg.getPblock();
    if (pblock != null)
    {
      try
      {
        assignSelectedObjectsToPblock(this.m_floorplan, pblock, this.m_mainWindow, false);
      }
      catch (CommandFailedException e)
      {
        HSystem.debug(e);
      }
    }
  }

  /**
   * Turns objects into a de-duplicated list of instances that pass the constraints handler's
   * isInstanceAllowedRTLDesignConstr check. Folders contribute their instances only when
   * flattenFolders is true; instances flagged isInternalInternal are skipped; paths and pblocks
   * contribute all their instances subject to the check; other types contribute nothing. The
   * result follows HashSet order, not the order of objects, and is empty for an empty collection.
   */
  public static ArrayList<Selectable> createPblockAssignables(Collection<Selectable> objects, Floorplan floorplan, boolean flattenFolders)
  {
    HashSet<Instance> insts = new HashSet<Instance>();
    ConstraintsHandler ch = floorplan.getConstraintsHandler();
    for (Selectable s : objects)
    {
      switch ((RDISelectableType) s.getObjectType())
      {
        case PRIMITIVES:
          PrimitivesFolder folder = (PrimitivesFolder) s;
          if (flattenFolders)
          {
            Instance i;
            for (Iterator<Instance> iter = folder.getInstIter(); iter.hasNext();)
            {
              i = iter.next();
              if (ch.isInstanceAllowedRTLDesignConstr(i))
              {
                insts.add(i);
              }
            }
          }
          break;
        case INSTANCE:
          Instance i = (Instance) s;
          if(i.isInternalInternal() == false)
          {
            if(ch.isInstanceAllowedRTLDesignConstr(i)) {
              insts.add(i);
            }
          }
          break;
        case PATH:
          Path p = (Path) s;
          Instance inst;
          for (Iterator<Instance> iter = p.createInstanceIter(); iter.hasNext();)
          {
            inst = iter.next();
            if(ch.isInstanceAllowedRTLDesignConstr(inst))
            {
              insts.add(inst);
            }
          }
          break;
        case PBLOCK:
          Pblock pb = (Pblock) s;
          InstanceIter pbInstIter = pb.createInstanceIterLH();

          while (pbInstIter.hasNext())
          {
            Instance pbi = pbInstIter.next();
            if(ch.isInstanceAllowedRTLDesignConstr(pbi))
            {
              insts.add(pbi);
            }
          }
          break;
        default:
          break;
      }
    }
    return new ArrayList<Selectable>(insts);
  }

  /**
   * Same expansion as createPblockAssignables but with no constraint check: every path and pblock
   * instance is kept, including leaf cells, and only directly selected isInternalInternal
   * instances are dropped.
   */
  public static ArrayList<Selectable> createInstList(Collection<? extends Selectable> objects, boolean flattenFolders)
  {
    HashSet<Instance> insts = new HashSet<Instance>();
    for (Selectable s : objects)
    {
      switch ((RDISelectableType) s.getObjectType())
      {
        case PRIMITIVES:
          PrimitivesFolder folder = (PrimitivesFolder) s;
          if (flattenFolders)
          {
            for (Iterator<Instance> iter = folder.getInstIter(); iter.hasNext();)
            {
              insts.add(iter.next());
            }
          }
          break;
        case INSTANCE:
          Instance i = (Instance) s;
          if(i.isInternalInternal() == false)
          {
            insts.add(i);
          }
          break;
        case PATH:
          Path p = (Path) s;
          for (Iterator<Instance> iter = p.createInstanceIter(); iter.hasNext();)
          {
            insts.add(iter.next());
          }
          break;
        case PBLOCK:
          Pblock pb = (Pblock) s;
          InstanceIter pbInstIter = pb.createInstanceIterLH();

          while (pbInstIter.hasNext())
          {
            insts.add(pbInstIter.next());
          }
          break;
        default:
          break;
      }
    }
    return new ArrayList<Selectable>(insts);
  }

  /**
   * Depth-first collection: a leaf cell or transparent macro is added if the filter allows it and
   * is not descended into, so a transparent macro's children are never added here; any other
   * instance is expanded through createInstanceIterLH. Example: H holding leaves a and b and a
   * sub-instance S with leaf c yields a, b and c.
   */
  private void selectPrimitives(Instance i, ArrayList<Selectable> prims)
  {
    if (i.isPrimitiveOrInternalAndEmpty() || i.isTransparentMacro())
    {
      if (m_canSelectPrimitives == null
          || m_canSelectPrimitives.canSelect(i))
      {
        prims.add(i);
      }
    }
    else
    {
      InstanceIter it = i.createInstanceIterLH();
      while (it.hasNext())
      {
        selectPrimitives(it.next(), prims);
      }
    }
  }

  /*
   * Assigns the selected objects of the floorplan to the given pblock.
   */
  public static boolean assignSelectedObjectsToPblock(PAFloorplan f,
      Pblock pblock, MainWindow mw, boolean isLogRobot)
      throws CommandFailedException
  {
    // Dispatches on the active object's type: RPMs and RPM groups go to addRPMs in one call; paths
    // and RPM subgroups are resolved to instances and dropped on the pblock; the top netlist is
    // added whole; every other type is handled as folders and instances. A pblock holding the top
    // instance is refused with a warning. Returns false when refused, cancelled by the user or
    // when subgroups resolve to nothing, true otherwise.
    SelectionMgr selection = f.getSelection();

    // find out what the active or first selected object's
    // type is and then get a list of all of the objects of that type
    // so that we can assign them all as one command.

    ArrayList<Selectable> activeAndItsType = selection.getActiveSelectionAndAllOfItsType();
    Selectable active = selection.getActiveSelectedObject();
    if (active == null)
    {
      HSystem.throwException("Null Active Selection", true);
    }

    if (f.isTopCellViewPblock(pblock))
    {
      String msg = "Adding instances to pblock '" + pblock.getName()
          + "' which contains top instance is not allowed.";
      HOptionPane.showMessageDialog(mw, msg, "Assign to Pblock", JOptionPane.WARNING_MESSAGE);
      return false;
    }
    
    SelectableType activeType = active.getObjectType();
    PACommandsProcessor cp = (PACommandsProcessor) CommandsProcessor.sharedInstance();
    // A command group is opened only for multi-object selections and only when none is already
    // pending; only the folder-and-instance branch uses it.
    boolean groupCmd = selection.getNumOfObjects() > 1 && !cp.isStartGroupPending();

    if (activeType == RDISelectableType.RPM
        || activeType == RDISelectableType.RPM_GROUP)
    {
      // Collects every selected RPM and RPM group, not only those of the active object's exact
      // type.
      ArrayList<Selectable> rpms = selection
          .findObjects(RDISelectableType.RPM);
      rpms.addAll(selection.findObjects(RDISelectableType.RPM_GROUP));
      PblockSwigCommands.addRPMs(f, pblock, rpms, true, false);
    }
    else if (activeType == RDISelectableType.PATH)
    {
      // Paths are expanded to their instances that pass the RTL constraint check, with folders
      // left unflattened.
      ArrayList<Selectable> pathInsts = createPblockAssignables(
          activeAndItsType, f, false);

      boolean clearLocs = true;
      // Answer 0 cancels the whole assignment and returns false; 2 keeps existing locations; any
      // other answer keeps clearLocs true.
      if (InstanceMover.needToAskAboutClipLocs(f, pblock, pathInsts))
      {
        int res = InstanceMover.askUserAlsoClearExternalLocs(mw);
        switch (res)
        {
          case 0:
            return false;
          case 2:
            clearLocs = false;
            break;
        }
      }
      InstanceMover.dropInstancesOnPblock(f, mw, pblock, pathInsts, clearLocs);
    }
    else if (activeType == RDISelectableType.RPM_SUBGROUP)
    {
      ArrayList<Selectable> instances = new ArrayList<Selectable>(512);
      // Without an RPM manager nothing is resolved, so the branch returns false below.
      if (f.getRPMMgr() != null)
      {
        for (Selectable anActiveAndItsType : activeAndItsType)
        {
          RPMSubGroup sg = (RPMSubGroup) anActiveAndItsType;
          instances.addAll(f.getRPMMgr().getResolvedInstances(sg));
        }
      }

      if (instances.size() == 0)
        return false;

      boolean clearLocs = true;
      if (InstanceMover.needToAskAboutClipLocs(f, pblock, instances))
      {
        int res = InstanceMover.askUserAlsoClearExternalLocs(mw);
        switch (res)
        {
          case 0:
            return false;
          case 2:
            clearLocs = false;
            break;
        }
      }

      InstanceMover.dropInstancesOnPblock(f, mw, pblock, instances, clearLocs);
    }
    else if (activeType == RDISelectableType.NETLIST)
    {
      PblockSwigCommands.addTop(f, pblock, isLogRobot);
    }
    else
    {
      // Folders and instances are read from the whole selection, not from activeAndItsType, so a
      // mixed selection is assigned together.
      ArrayList<Selectable> folders = selection
          .findObjects(RDISelectableType.PRIMITIVES);
      ArrayList<Selectable> instances = selection
          .findObjects(RDISelectableType.INSTANCE);
      // Serves only the clip-location question: it holds the assignable instances plus, for each
      // folder, its non-RTL parent instance or, for a folder without a parent, its allowed leaf
      // cells.
      ArrayList<Selectable> instancesPlusFolderParents = new ArrayList<Selectable>();

      ArrayList<Selectable> assignable = new ArrayList<Selectable>();
      ConstraintsHandler ch = f.getConstraintsHandler();
      for (Selectable obj : instances)
      {
        Instance inst = (Instance) obj;
        if(inst.isInternalInternal() == false)
        {
          if(ch.isInstanceAllowedRTLDesignConstr(inst)) {
            assignable.add(inst);
            instancesPlusFolderParents.add(inst);          
          }
        }
      }
      // From here instances holds only the assignable ones, which are the ones dropped below.
      instances = assignable;
      for (Selectable folderObj : folders)
      {
        PrimitivesFolder folder = (PrimitivesFolder) folderObj;
        AHInstance parentInst = folder.getParent();

        if (parentInst != null)
        {
          Instance inst = (Instance) parentInst;
          if (inst.isRTL() == false)
          instancesPlusFolderParents.add(inst);
        }
        else
        {
          for (Iterator<Instance> it = folder.getInstIter(); it.hasNext();)
          {
            Instance inst = it.next();
            if(ch.isInstanceAllowedRTLDesignConstr(inst)) {
              instancesPlusFolderParents.add(inst);
            }            
          }
        }
      }
      boolean clearLocs = true;
      if (InstanceMover.needToAskAboutClipLocs(f, pblock,
          instancesPlusFolderParents))
      {
        int res = InstanceMover.askUserAlsoClearExternalLocs(mw);
        switch (res)
        {
          case 0:
            return false;
          case 2:
            clearLocs = false;
            break;
        }
      }

      if (groupCmd)
      {
        // several objects are selected, so run the assignment as one command group.
        cp.startCommandGroup(f.getProject(), f.getDesign());
      }

      // Instances are dropped in one call, and each folder is added through addPrimitives with its
      // parent instance, which is null for a folder without a parent.
      if (instances.size() > 0)
        InstanceMover.dropInstancesOnPblock(f, mw, pblock, instances,
            clearLocs);
      for (Selectable folderObj : folders)
      {
        PrimitivesFolder folder = (PrimitivesFolder) folderObj;
        PblockSwigCommands.addPrimitives(f, pblock, folder.getParent(),
            clearLocs, isLogRobot);
      }
      // Closes the group opened above; both checks read the same groupCmd value.
      if(groupCmd) {
        cp.finishCommandGroup();
      }
    }

    return true;
  }
  
  /**
   * Create the text representation of the assignment like this: 
   *    Assign selected RPMs...
   *    Assign selected paths...
   *    Assign selected cell...
   *    Assign selected cells...
   * @param f -- the floorplan whose selected objects are being assigned
   * @param buf -- the text will be appended to this buffer
   * @return true if the selection is valid for assignment, false otherwise.
   */
  public static boolean createAssignString(Floorplan f, StringBuilder buf)
  {
    // Builds the caption prefix and returns whether the selection can be assigned; the active type
    // is checked first, then whether any folder or instance is selected. For folders and instances
    // the wording follows the number of assignable instances: 0 gives "Assign selected cells" and
    // false, 1 gives "Assign selected cell", 2 or more "Assign selected cells". On an RTL netlist
    // the count is redone with the RTL constraint check and stops at 2, so five assignable
    // instances count as 2.
    String caption = "Assign ";    
    boolean assignable = true;
    SelectionMgr selection = f.getSelection();
    SelectableType activeType = selection.getActiveSelectionType();
    if (activeType == RDISelectableType.RPM
        || activeType == RDISelectableType.RPM_GROUP)
    {
      caption += "selected RPMs";
    }
    else if (activeType == RDISelectableType.RPM_SUBGROUP)
    {
      caption += "selected RPM Subgroups";
    }
    else if (activeType == RDISelectableType.PATH)
    {
      caption += "selected paths";
    }
    else if (activeType == RDISelectableType.NETLIST)
    {
      caption += "top netlist";
    } else if(selection.isTypeSelected(RDISelectableType.PRIMITIVES) == false && selection.isTypeSelected(RDISelectableType.INSTANCE) == false) {
      caption += "selected cells";
      assignable = false;
    } else {
      ArrayList<Selectable> insts = PrimitivesMenu.createPblockAssignables(selection
                                                                             .getAllSelectedObjects(), f, true);
      int count = insts.size();      
      if(f.getNetlist().isRTL()) {
        count = 0;
        Instance inst;        
        for(Selectable sel : insts) {
          if(sel instanceof Instance) {
            inst = (Instance)sel;
            if(f.getConstraintsHandler().isInstanceAllowedRTLDesignConstr(inst)) {
              count++;
              if(count > 1) {
                break;
              }              
            }
          }          
        }
      }
      if(count == 0) {
        assignable = false;
        caption += "selected cells";
      }
      else if(count == 1) {
        caption += "selected cell";
      }
      else {
        caption += "selected cells";
      }
    }
    buf.append(caption);
    return assignable;
  }

  /**
   * Unhighlights primitives for all the instances in selectables.
   * 
   * @param selectables
   */
  public void unhighlightPrimitives(ArrayList<Instance> selectables)
  {
    // In echo mode the removal goes through the project tab; otherwise the highlights are removed
    // at once. Either way only the given instances are affected, with no descent into children and
    // no primitives-color cleanup.
    if(ParamMgr.echoMarkHighlightCommands()) {
      m_projTab.unhighlightLeafSelectable(new ArrayList<Selectable>(selectables));
    } else {
      PAHighlight highlight = m_projTab.getHighlight();
      highlight.remove(selectables);
    }
  }

  /**
   * Unhighlights the leaf cells under the objects, clears the primitives colors recorded for them
   * and for the hierarchical instances and folders below, then calls runAfter. runAfter runs only
   * when the task ends with TaskStatus.DONE. With echo mode on and the pending flag set, the work
   * goes to issueUnhighlightLeafTclCommand instead.
   */
  protected void unhighlightPrimitives(final String title, final Runnable runAfter)
  {
    if(ParamMgr.echoMarkHighlightCommands() && ms_isPendingUnhighlightLeafCmd) {
      issueUnhighlightLeafTclCommand(title, runAfter);
      return;
    }
    // selectables collects highlighted leaf cells to unhighlight; removeFromColorMap collects
    // objects whose primitives color is cleared. Both are filled in runTask and applied in
    // endTask.
    final ArrayList<Selectable> selectables = new ArrayList<Selectable>(256);
    final PAHighlight highlight = m_projTab.getHighlight();
    final ArrayList<Selectable> removeFromColorMap = new ArrayList<Selectable>();

    LongTask task = new LongTask()
    {

      @Override
      public String getTaskTitle()
      {
        return title;
      }

      @Override
      public String getTaskInitialMessage()
      {
        return "Unhighlighting leaf cells...";
      }

      @Override
      public boolean canCancelTask()
      {
        return false;
      }

      @Override
      public void runTask() throws CommandFailedException
      {
        
        // Folders, instances and pblocks are walked; any other type only gets its own color entry
        // cleared.
        for (Iterator<?> it = getObjects().iterator(); it.hasNext();)
        {
          Selectable s = (Selectable) it.next();
          switch ((RDISelectableType) s.getObjectType()) {
          case PRIMITIVES:
            removeFromColorMap.add(s);
            for (Iterator<Instance> iter = ((PrimitivesFolder) s).getInstIter(); iter
                .hasNext();)
            {
              unhighlightPrimitives(iter.next(), selectables, removeFromColorMap);
            }
            break;
          case INSTANCE:
            Instance i = (Instance) s;
            unhighlightPrimitives(i, selectables, removeFromColorMap);
            break;
          case PBLOCK:
            Pblock pb = (Pblock) s;
            InstanceIter pbIt = pb.createInstanceIterLH();
            while (pbIt.hasNext())
            {
              Instance inst = pbIt.next();
              unhighlightPrimitives(inst, selectables, removeFromColorMap);
            }
            break;
          default:
            break;
          }
          // Needs be after unhighlightPrimitives so that the children are 
          // already added. Needs to be done this way because unhighlightPrimitives
          // is called recursively. 
          removeFromColorMap.add(s);  
        }
      }

      @Override
      public void endTask(int state)
      {
        // updates at end 
        if (state == TaskStatus.DONE)
        {
          for (Selectable sel : removeFromColorMap)
          {
            highlight.removePrimitivesColor(sel);
          }
          // Colors of every object are cleared again here, including objects of types the walk
          // skips.
          for (Iterator<?> it = getObjects().iterator(); it.hasNext();)
          {
            Selectable s = (Selectable) it.next();
            highlight.removePrimitivesColor(s);
          }
          // Leaf highlights are removed after the color entries, in one call covering every
          // collected cell.
          highlight.remove(selectables);
          if(runAfter != null) {
            runAfter.run();
          }
        }
      }

      @Override
      public boolean isIndeterminate()
      {
        return false;
      }

      @Override
      public boolean showProgressBarImmediately()
      {
        return false;
      }
    };

    // With no long task running the work gets its own progress dialog; otherwise it runs inline on
    // this thread.
    if (!HSystem.isLongTaskRunning())
    {
      ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
      dlg.startLongTask();
    }
    else
    {
      // Failures are ignored and endTask is always called with DONE, so runAfter still runs on
      // this inline path.
      try
      {
        task.runTask();
      }
      catch (CommandFailedException e)
      {        
      }
      task.endTask(TaskStatus.DONE);
    }
  }
  
  /**
   * Echo-mode unhighlight: keeps hierarchical instances not flagged isInternalInternal, folders
   * and pblocks, then collects each kept object and, for folders, their direct instances, without
   * descending the hierarchy. endTask hands the list to the project tab's
   * unhighlightLeafSelectable, clears their primitives colors, resets the pending flag and runs
   * runAfter, all only on DONE.
   */
  private void issueUnhighlightLeafTclCommand(final String title, final Runnable runAfter)
  {
    final List<Selectable> removeFromColorMap = new ArrayList<Selectable>();
    final ArrayList<Selectable> list = new ArrayList<Selectable>(getObjects().size());
    for (Selectable s : getObjects())
    {
      SelectableType type = s.getObjectType();
      if (type == RDISelectableType.INSTANCE)
      {
        Instance i = (Instance) s;
        if (!i.isPrimitiveOrInternalAndEmpty() && !i.isTransparentMacro() && !i.isInternalInternal())
          list.add(s);
      }
      else if (type == RDISelectableType.PRIMITIVES)
      {
        list.add(s);
      }
      else if (type == RDISelectableType.PBLOCK)
      {
        Pblock pb = (Pblock) s;
        list.add(pb);
      }
    }

    LongTask task = new LongTask()
    {

      @Override
      public String getTaskTitle()
      {
        return title;
      }

      @Override
      public String getTaskInitialMessage()
      {
        return "Unhighlighting leaf cells...";
      }

      @Override
      public boolean canCancelTask()
      {
        return false;
      }

      @Override
      public void runTask() throws CommandFailedException
      {
        for (Iterator<?> it = list.iterator(); it.hasNext();)
        {
          Selectable s = (Selectable) it.next();
          switch ((RDISelectableType) s.getObjectType()) {
          case PRIMITIVES:
            removeFromColorMap.add(s);
            for (Iterator<Instance> iter = ((PrimitivesFolder) s).getInstIter(); iter
                .hasNext();)
            {
              removeFromColorMap.add(iter.next());
            }
            break;
          default:
            break;
          }
          // The contains check keeps each object once, since a folder was already added before its
          // instances.
          if (!removeFromColorMap.contains(s))
            removeFromColorMap.add(s);
        }
      }

      @Override
      public void endTask(int state)
      {
        // updates at end
        if (state == TaskStatus.DONE)
        {
          // The project tab handles the unhighlight for the whole list first; the primitives
          // colors are cleared locally afterwards.
          m_projTab.unhighlightLeafSelectable(removeFromColorMap);
          for (Selectable sel : removeFromColorMap)
          {
            m_projTab.getHighlight().removePrimitivesColor(sel);
          }
          ms_isPendingUnhighlightLeafCmd = false;
          if (runAfter != null)
            runAfter.run();
        }
      }

      @Override
      public boolean isIndeterminate()
      {
        return false;
      }

      @Override
      public boolean showProgressBarImmediately()
      {
        return false;
      }
    };

    // On the inline path endTask is forced to DONE, so the pending flag is reset even when runTask
    // fails.
    if (!HSystem.isLongTaskRunning())
    {
      ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
      dlg.startLongTask();
    }
    else
    {
      try
      {
        task.runTask();
      }
      catch (CommandFailedException e)
      {
      }
      task.endTask(TaskStatus.DONE);
    }
  }

  /**
   * Same walk and cleanup as unhighlightPrimitives(title, runAfter), but over the given objects
   * and without the echo-mode branch. endTask still also clears the primitives colors of this
   * menu's own objects.
   */
  public void unhighlightPrimitives(final String title, final Runnable runAfter, final List<Selectable> objects)
  {
    final ArrayList<Selectable> selectables = new ArrayList<Selectable>(256);
    final PAHighlight highlight = m_projTab.getHighlight();
    final ArrayList<Selectable> removeFromColorMap = new ArrayList<Selectable>();

    LongTask task = new LongTask()
    {

      @Override
      public String getTaskTitle()
      {
        return title;
      }

      @Override
      public String getTaskInitialMessage()
      {
        return "Unhighlighting leaf cells...";
      }

      @Override
      public boolean canCancelTask()
      {
        return false;
      }

      @Override
      public void runTask() throws CommandFailedException
      {
        
        for (Iterator<?> it = objects.iterator(); it.hasNext();)
        {
          Selectable s = (Selectable) it.next();
          switch ((RDISelectableType) s.getObjectType())
          {
            case PRIMITIVES:
              removeFromColorMap.add(s);
              for (Iterator<Instance> iter = ((PrimitivesFolder) s).getInstIter(); iter.hasNext();)
              {
                unhighlightPrimitives(iter.next(), selectables, removeFromColorMap);
              }
              break;
            case INSTANCE:
              Instance i = (Instance) s;
              unhighlightPrimitives(i, selectables, removeFromColorMap);
              break;
            case PBLOCK:
              Pblock pb = (Pblock) s;
              InstanceIter pbIt = pb.createInstanceIterLH();
              while (pbIt.hasNext())
              {
                Instance inst = pbIt.next();
                unhighlightPrimitives(inst, selectables, removeFromColorMap);
              }
              break;
            default:
              break;
          }
          // Needs be after unhighlightPrimitives so that the children are 
          // already added. Needs to be done this way because unhighlightPrimitives
          // is called recursively. 
          removeFromColorMap.add(s);  
        }
      }

      @Override
      public void endTask(int state)
      {
        // updates at end 
        if (state == TaskStatus.DONE)
        {
          for (Selectable sel : removeFromColorMap)
          {
            highlight.removePrimitivesColor(sel);
          }
          for (Iterator<?> it = getObjects().iterator(); it.hasNext();)
          {
            Selectable s = (Selectable) it.next();
            highlight.removePrimitivesColor(s);
          }
          highlight.remove(selectables);
          if(runAfter != null) {
            runAfter.run();
          }
        }
      }

      @Override
      public boolean isIndeterminate()
      {
        return false;
      }

      @Override
      public boolean showProgressBarImmediately()
      {
        return false;
      }
    };

    if (!HSystem.isLongTaskRunning())
    {
      ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
      dlg.startLongTask();
    }
    else
    {
      try
      {
        task.runTask();
      }
      catch (CommandFailedException e)
      {        
      }
      task.endTask(TaskStatus.DONE);
    }
  }

  /**
   * Recursive helper: a hierarchical instance (not a leaf, transparent macro or
   * isInternalInternal) is recorded for color clearing, recursed into, and every PrimitivesFolder
   * found breadth-first in its tree subtree is recorded too. Anything else is a candidate leaf,
   * added to selectables only when it currently has a highlight color; a transparent macro also
   * adds all its children unconditionally. m_netlist must have a tree node for each hierarchical
   * instance reached.
   */
  private void unhighlightPrimitives(Instance i,
                                     ArrayList<Selectable> selectables,
                                     ArrayList<Selectable> primitivesColorMap)
  {
    if (!i.isPrimitiveOrInternalAndEmpty() && !i.isTransparentMacro() && !i.isInternalInternal())
    {
      primitivesColorMap.add(i);
      InstanceIter it = i.createInstanceIterLH();
      while (it.hasNext())
      {
        unhighlightPrimitives(it.next(), selectables, primitivesColorMap);
      }

      DefaultMutableTreeNode node = m_netlist.findTreeNode(i);
      for (@SuppressWarnings("rawtypes")
      Enumeration children = node.breadthFirstEnumeration(); children
          .hasMoreElements();)
      {
        DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) children
            .nextElement();
        if (treeNode.getUserObject() instanceof PrimitivesFolder)
          primitivesColorMap.add((Selectable)treeNode.getUserObject());
      }
    }
    else
    {
      // Leaf cells without a highlight are skipped, so selectables lists only cells whose
      // highlight actually changes.
      if (m_projTab.getHighlight().getHighlightedColor(i) != null)
        selectables.add(i);

      if (i.isTransparentMacro())
      {
        InstanceIter it = i.createInstanceIterLH();
        while (it.hasNext())
          selectables.add((Selectable)it.next());
      }
    }
  }

  /**
   * Enabled as soon as one folder, instance or pblock has a primitives color recorded; leaf cells
   * highlighted without such a recorded color do not enable it.
   */
  protected void enableUnhighlightPrimitives()
  {
    PAHighlight highlight = m_projTab.getHighlight();
    Iterator<? extends Selectable> it = getObjects().iterator();
    boolean enabled = false;
    while (it.hasNext() && !enabled)
    {
      Selectable sel = it.next();
      SelectableType type = sel.getObjectType();
      if (type == RDISelectableType.PRIMITIVES
          || type == RDISelectableType.INSTANCE
          || type == RDISelectableType.PBLOCK)
      {
        if (highlight.getPrimitivesColor(sel) != null)
          enabled = true;
      }
    }
    m_unhighlightPrimitives.setEnabled(enabled);
  }

  /**
   * Cycling needs at least two highlightable objects.
   */
  private void enableHighlightPrimitives()
  {
    enableHighlightPrimitives(m_highlightPrimitivesCycle, 2);
  }

  /**
   * Counts highlightable objects (folders, pblocks holding instances, and hierarchical instances
   * that are neither isInternalInternal nor black boxes), stops once min is reached, and enables
   * item only if the count reached min. Example: min 2 with [folder, leaf instance, pblock of 3
   * instances] counts the folder as 1, skips the leaf, counts the pblock as 2, so the item is
   * enabled.
   */
  private void enableHighlightPrimitives(JMenuItem item, int min)
  {
    int enabled = 0;
    for (Iterator<? extends Selectable> it = getObjects().iterator(); enabled < min
        && it.hasNext();)
    {
      Selectable sel = it.next();
      // Types without a case, such as paths, count nothing.
      switch ((RDISelectableType) sel.getObjectType())
      {
        case PRIMITIVES:
          enabled++;
          break;
        case INSTANCE:
          Instance i = (Instance) sel;
          if (!i.isPrimitiveOrInternalAndEmpty() && !i.isTransparentMacro() && !i.isInternalInternal() && !i.isBlackBox())
            enabled++;
          break;
        case PBLOCK:
          Pblock pb = (Pblock) sel;
          if (pb.getNumInstances() > 0)
            enabled++;
          break;
      }
    }
    item.setEnabled(enabled == min);
  }

  public HMenuItem getUnhighlightPrimitives()
  {
    return m_unhighlightPrimitives;
  }

  /**
   * Highlights the leaf cells under the objects in one color or, with a null color and several
   * targets, one color per target. In echo mode the work goes to issueHighlightLeafCellsCommand.
   * The highlight task is wrapped in a Runnable passed to unhighlightPrimitives, so the same
   * objects are unhighlighted first and the new colors apply only after that pass ends with DONE.
   */
  protected void highlightPrimitives(Color highlightColor)
  {
    if(ParamMgr.echoMarkHighlightCommands()) {
      issueHighlightLeafCellsCommand(highlightColor);
      return;
    }
    final PAHighlight highlight = m_projTab.getHighlight();
    final ArrayList<Selectable> list = new ArrayList<Selectable>(getObjects()
        .size());

    // Only hierarchical instances, folders and pblocks are targets; leaf instances and transparent
    // macros given directly are skipped.
    for (Selectable s : getObjects())
    {
      SelectableType type = s.getObjectType();
      if (type == RDISelectableType.INSTANCE)
      {
        Instance i = (Instance) s;
        if (!i.isPrimitiveOrInternalAndEmpty() && !i.isTransparentMacro() && !i.isInternalInternal())
          list.add(s);
      }
      else if (type == RDISelectableType.PRIMITIVES)
      {
        list.add(s);
      }
      else if (type == RDISelectableType.PBLOCK)
      {
        Pblock pb = (Pblock) s;
        list.add(pb);
      }
    }
    // Auto-assignment needs a null color and at least two targets. Example: targets A and B with
    // current color c1: A gets c1 and toggleColor runs, B gets the color current after that
    // toggle, and it toggles again. With one target or an explicit color, toggleColor runs once
    // after the loop instead.
    final boolean autoAssign = highlightColor == null && list.size() > 1;

    // primitivesColorMap records the color of each target and of every hierarchical instance and
    // folder below it; colorMap groups the leaf cells to highlight by color.
    final HashMap<Selectable, Color> primitivesColorMap = new HashMap<Selectable, Color>();
    final HashMap<Color, ArrayList<Selectable>> colorMap = new HashMap<Color, ArrayList<Selectable>>();

    LongTask task = new LongTask()
    {

      @Override
      public String getTaskTitle()
      {
        return "Highlight Leaf Cells";
      }

      @Override
      public String getTaskInitialMessage()
      {
        return "Highlighting leaf cells";
      }

      @Override
      public boolean canCancelTask()
      {
        return false;
      }

      @Override
      public void runTask() throws CommandFailedException
      {
        // Shallowest targets come first, so a deeper target processed later overwrites the
        // recorded colors of the hierarchy below it. Collections.sort is stable, so targets at
        // equal depth keep their order.
        Collections.sort(list, new Comparator<Selectable>()
        {
          private int getLevel(Selectable s)
          {
            DefaultMutableTreeNode node = m_netlist.findTreeNode(s);
            return node.getLevel();
          }

          @Override
		  public int compare(Selectable s1, Selectable s2)
          {
            int level1 = getLevel(s1);
            int level2 = getLevel(s2);
            if (level2 > level1)
              return -1;
            else if (level1 > level2)
              return 1;
            else
              return 0;
          }
        });
        for (Selectable s : list)
        {
          ArrayList<Selectable> constraints = new ArrayList<Selectable>(256);
          Color color = highlightColor == null ? highlight.getCurrentColor()
              : highlightColor;
          if (autoAssign)
          {
            highlight.toggleColor();
          }

          // Targets sharing a color share one list, so each color is added to the highlight in a
          // single call in endTask.
          if (colorMap.containsKey(color))
          {
            constraints = colorMap.get(color);
          }
          else
          {
            colorMap.put(color, constraints);
          }
          primitivesColorMap.put(s, color);
          switch ((RDISelectableType) s.getObjectType())
          {
            case PRIMITIVES:
              PrimitivesFolder f = (PrimitivesFolder) s;
              for (Iterator<Instance> iter = f.getInstIter(); iter.hasNext();)
              {
                highlightPrimitives(iter.next(), constraints, color, primitivesColorMap);
              }
              break;
            case INSTANCE:
            case PBLOCK:
              AHInstance i = (AHInstance) s;
              highlightPrimitives(i, constraints, color, primitivesColorMap);
              break;
            default:
              break;
          }
        }
        if (!autoAssign)
        {
          highlight.toggleColor();
        }
      }

      @Override
      public void endTask(int state)
      {
        // updates at end
        if (state == TaskStatus.DONE)
        {

          // The tree nodes of instance targets are reported as structurally changed before the
          // highlights are applied.
          Netlist n = m_projTab.getNetlist();
          for (Selectable s : list)
          {
            if (s instanceof Instance)
            {
              n.nodeStructureChanged(n.findTreeNode(s));
            }
          }
          // All color lists and recorded primitives colors are applied between startHighlight and
          // endHighlight.
          highlight.startHighlight();
          for (Color color : colorMap.keySet())
          {
            ArrayList<Selectable> col = colorMap.get(color);
            if (col.size() > 0)
              highlight.add(col, color);
          }
          for (Map.Entry<Selectable, Color> entry : primitivesColorMap
              .entrySet())
          {
            highlight.setPrimitivesColor(entry.getKey(), entry.getValue());
          }

          highlight.endHighlight();
        }
      }

      @Override
      public boolean isIndeterminate()
      {
        return false;
      }

      @Override
      public boolean showProgressBarImmediately()
      {
        return false;
      }
    };

    // Defers the task until the unhighlight pass has finished; it then runs in its own dialog or
    // inline under the same long-task rule.
    Runnable runAfter = new Runnable() {
      @Override
      public void run() {
        if (!HSystem.isLongTaskRunning())
        {
          ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
          dlg.startLongTask();
        }
        else
        {
          try
          {
            task.runTask();
          }
          catch (CommandFailedException e)
          {
          }
          task.endTask(TaskStatus.DONE);
        }
      }      
    };
    unhighlightPrimitives("Highlight Leaf Cells", runAfter);
  }
  
  /**
   * Echo-mode highlight: same target filter, sort and color assignment as highlightPrimitives, but
   * each color's list holds the targets themselves plus a folder's direct instances rather than
   * leaf cells found by descending. At the end colorMap goes to the project tab's
   * issueHighlightLeafCellsCmd and only the targets' primitives colors are recorded; if echo mode
   * is off by then, the lists are applied directly instead. It also runs after an unhighlight
   * pass.
   */
  protected void issueHighlightLeafCellsCommand(Color highlightColor)
  {
    final PAHighlight highlight = m_projTab.getHighlight();
    final ArrayList<Selectable> list = new ArrayList<Selectable>(getObjects()
        .size());

    for (Selectable s : getObjects())
    {
      SelectableType type = s.getObjectType();
      if (type == RDISelectableType.INSTANCE)
      {
        Instance i = (Instance) s;
        if (!i.isPrimitiveOrInternalAndEmpty() && !i.isTransparentMacro() && !i.isInternalInternal())
          list.add(s);
      }
      else if (type == RDISelectableType.PRIMITIVES)
      {
        list.add(s);
      }
      else if (type == RDISelectableType.PBLOCK)
      {
        Pblock pb = (Pblock) s;
        list.add(pb);
      }
    }
    final boolean autoAssign = highlightColor == null && list.size() > 1;

    final HashMap<Selectable, Color> primitivesColorMap = new HashMap<Selectable, Color>();
    final HashMap<Color, ArrayList<Selectable>> colorMap = new HashMap<Color, ArrayList<Selectable>>();

    LongTask task = new LongTask()
    {

      @Override
      public String getTaskTitle()
      {
        return "Highlight Leaf Cells";
      }

      @Override
      public String getTaskInitialMessage()
      {
        return "Highlighting leaf cells";
      }

      @Override
      public boolean canCancelTask()
      {
        return false;
      }

      @Override
      public void runTask() throws CommandFailedException
      {
        Collections.sort(list, new Comparator<Selectable>()
        {
          private int getLevel(Selectable s)
          {
            DefaultMutableTreeNode node = m_netlist.findTreeNode(s);
            return node.getLevel();
          }

          @Override
          public int compare(Selectable s1, Selectable s2)
          {
            int level1 = getLevel(s1);
            int level2 = getLevel(s2);
            if (level2 > level1)
              return -1;
            else if (level1 > level2)
              return 1;
            else
              return 0;
          }
        });
        for (Selectable s : list)
        {
          ArrayList<Selectable> constraints = new ArrayList<Selectable>(256);
          Color color = highlightColor == null ? highlight.getCurrentColor() : highlightColor;
          if (autoAssign)
          {
            highlight.toggleColor();
          }

          if (colorMap.containsKey(color))
          {
            constraints = colorMap.get(color);
          }
          else
          {
            colorMap.put(color, constraints);
          }
          // The contains check keeps a target from being listed twice under one color; a folder's
          // instances are appended without that check.
          if(!constraints.contains(s)) {
            constraints.add(s);
          }
          primitivesColorMap.put(s, color);
          switch ((RDISelectableType) s.getObjectType())
          {
            case PRIMITIVES:
              PrimitivesFolder f = (PrimitivesFolder) s;
              for (Iterator<Instance> iter = f.getInstIter(); iter.hasNext();)
              {
                constraints.add(iter.next());
              }
              break;
            default:
              break;
          }
        }
        if (!autoAssign)
        {
          highlight.toggleColor();
        }
      }

      @Override
      public void endTask(int state)
      {
        // updates at end
        if (state == TaskStatus.DONE)
        {

          Netlist n = m_projTab.getNetlist();
          for (Selectable s : list)
          {
            if (s instanceof Instance)
            {
              n.nodeStructureChanged(n.findTreeNode(s));
            }
          }
          if (ParamMgr.echoMarkHighlightCommands())
          {
            m_projTab.issueHighlightLeafCellsCmd(colorMap);
            for (Map.Entry<Selectable, Color> entry : primitivesColorMap.entrySet())
            {
              highlight.setPrimitivesColor(entry.getKey(), entry.getValue());
            }
          }
          else
          {
            highlight.startHighlight();
            for (Color color : colorMap.keySet())
            {
              ArrayList<Selectable> col = colorMap.get(color);
              if (col.size() > 0)
                highlight.add(col, color);
            }
            for (Map.Entry<Selectable, Color> entry : primitivesColorMap.entrySet())
            {
              highlight.setPrimitivesColor(entry.getKey(), entry.getValue());
            }
            highlight.endHighlight();
          }
        }
      }

      @Override
      public boolean isIndeterminate()
      {
        return false;
      }

      @Override
      public boolean showProgressBarImmediately()
      {
        return false;
      }
    };

    Runnable runAfter = new Runnable() {
      @Override
      public void run() {
        if (!HSystem.isLongTaskRunning())
        {
          ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
          dlg.startLongTask();
        }
        else
        {
          try
          {
            task.runTask();
          }
          catch (CommandFailedException e)
          {
          }
          task.endTask(TaskStatus.DONE);
        }
      }      
    };
    unhighlightPrimitives("Highlight Leaf Cells", runAfter);
  }

  /**
   * Non-echo highlight of a caller-supplied list, with the same filtering, color assignment and
   * endTask as highlightPrimitives(Color). The unhighlight pass before it still works on this
   * menu's own objects, not on selectables.
   */
  public void highlightPrimitives(Color highlightColor, List<Selectable> selectables)
  {
    final PAHighlight highlight = m_projTab.getHighlight();
    final ArrayList<Selectable> list = new ArrayList<Selectable>(selectables.size());
    for (Selectable s : selectables)
    {
      SelectableType type = s.getObjectType();
      if (type == RDISelectableType.INSTANCE)
      {
        Instance i = (Instance) s;
        if (!i.isPrimitiveOrInternalAndEmpty() && !i.isTransparentMacro() && !i.isInternalInternal())
          list.add(s);
      }
      else if (type == RDISelectableType.PRIMITIVES)
      {
        list.add(s);
      }
      else if (type == RDISelectableType.PBLOCK)
      {
        Pblock pb = (Pblock) s;
        list.add(pb);
      }
    }
    
    // Same rule as the other highlight methods: auto-assignment only for a null color and two or
    // more targets.
    final boolean autoAssign = highlightColor == null && list.size() > 1;
    final HashMap<Selectable, Color> primitivesColorMap = new HashMap<Selectable, Color>();
    final HashMap<Color, ArrayList<Selectable>> colorMap = new HashMap<Color, ArrayList<Selectable>>();

    LongTask task = new LongTask()
    {

      @Override
      public String getTaskTitle()
      {
        return "Highlight Leaf Cells";
      }

      @Override
      public String getTaskInitialMessage()
      {
        return "Highlighting leaf cells";
      }

      @Override
      public boolean canCancelTask()
      {
        return false;
      }

      @Override
      public void runTask() throws CommandFailedException
      {
        Collections.sort(list, new Comparator<Selectable>()
        {
          private int getLevel(Selectable s)
          {
            DefaultMutableTreeNode node = m_netlist.findTreeNode(s);
            return node.getLevel();
          }

          @Override
		  public int compare(Selectable s1, Selectable s2)
          {
            int level1 = getLevel(s1);
            int level2 = getLevel(s2);
            if (level2 > level1)
              return -1;
            else if (level1 > level2)
              return 1;
            else
              return 0;
          }
        });
        for (Selectable s : list)
        {
          ArrayList<Selectable> constraints = new ArrayList<Selectable>(256);
          Color color = highlightColor == null ? highlight.getCurrentColor()
              : highlightColor;
          if (autoAssign)
          {
            highlight.toggleColor();
          }

          if (colorMap.containsKey(color))
          {
            constraints = colorMap.get(color);
          }
          else
          {
            colorMap.put(color, constraints);
          }
          primitivesColorMap.put(s, color);
          switch ((RDISelectableType) s.getObjectType())
          {
            case PRIMITIVES:
              PrimitivesFolder f = (PrimitivesFolder) s;
              for (Iterator<Instance> iter = f.getInstIter(); iter.hasNext();)
              {
                highlightPrimitives(iter.next(), constraints, color, primitivesColorMap);
              }
              break;
            case INSTANCE:
            case PBLOCK:
              AHInstance i = (AHInstance) s;
              highlightPrimitives(i, constraints, color, primitivesColorMap);
              break;
            default:
              break;
          }
        }
        if (!autoAssign)
        {
          highlight.toggleColor();
        }
      }

      @Override
      public void endTask(int state)
      {
        // updates at end
        if (state == TaskStatus.DONE)
        {

          Netlist n = m_projTab.getNetlist();
          for (Selectable s : list)
          {
            if (s instanceof Instance)
            {
              n.nodeStructureChanged(n.findTreeNode(s));
            }
          }
          highlight.startHighlight();
          for (Color color : colorMap.keySet())
          {
            ArrayList<Selectable> col = colorMap.get(color);
            if (col.size() > 0)
              highlight.add(col, color);
          }
          for (Map.Entry<Selectable, Color> entry : primitivesColorMap
              .entrySet())
          {
            highlight.setPrimitivesColor(entry.getKey(), entry.getValue());
          }

          highlight.endHighlight();
        }
      }

      @Override
      public boolean isIndeterminate()
      {
        return false;
      }

      @Override
      public boolean showProgressBarImmediately()
      {
        return false;
      }
    };

    Runnable runAfter = new Runnable() {
      @Override
      public void run() {
        if (!HSystem.isLongTaskRunning())
        {
          ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
          dlg.startLongTask();
        }
        else
        {
          try
          {
            task.runTask();
          }
          catch (CommandFailedException e)
          {
          }
          task.endTask(TaskStatus.DONE);
        }
      }      
    };
    unhighlightPrimitives("Highlight Leaf Cells", runAfter);
  }

  /**
   * Recursive helper that mirrors the unhighlight walk: a leaf cell or transparent macro is added
   * to selectables when CanSelectPrimitives allows it, and a transparent macro also adds all its
   * children without that check. Any other instance is recorded with color in primitivesColorMap
   * and recursed into, and every PrimitivesFolder in its tree subtree gets the same color.
   */
  private void highlightPrimitives(AHInstance i,
                                   Collection<Selectable> selectables,
                                   Color color,
                                   HashMap<Selectable, Color> primitivesColorMap)
  {
    if (i.isPrimitiveOrInternalAndEmpty() || i.isTransparentMacro())
    {
      Instance lhInst = (Instance) i;
      if (m_canSelectPrimitives == null
          || m_canSelectPrimitives.canSelect(lhInst))
      {
        selectables.add(lhInst);
      }
      if (i.isTransparentMacro())
      {
        InstanceIter it = i.createInstanceIterLH();
        while (it.hasNext())
          selectables.add((Selectable)it.next());
      }
    }
    else
    {
      primitivesColorMap.put(i, color);
      InstanceIter it = i.createInstanceIterLH();
      while (it.hasNext())
      {
        highlightPrimitives(it.next(), selectables, color, primitivesColorMap);
      }

      DefaultMutableTreeNode node = m_netlist.findTreeNode(i);
      for (@SuppressWarnings("rawtypes")
      Enumeration children = node.breadthFirstEnumeration(); children
          .hasMoreElements();)
      {
        DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) children
            .nextElement();
        if (treeNode.getUserObject() instanceof PrimitivesFolder)
          primitivesColorMap.put((Selectable)treeNode.getUserObject(), color);
      }
    }
  }

  /**
   * Null when the menu was built without a floorplan.
   */
  public HMenuItem getFixItem()
  {
    return m_fixItem;
  }

  /**
   * Null when the menu was built without a floorplan.
   */
  public HMenuItem getUnfixItem()
  {
    return m_unfixItem;
  }

  /*
   * Lets the caller restrict which leaf cells may be selected or highlighted.
   */
  public interface CanSelectPrimitives
  {
    /**
     * Return true to let leaf cell i be selected or highlighted; false leaves it out while the
     * walk continues.
     */
    public boolean canSelect(Instance i);
  }
}
