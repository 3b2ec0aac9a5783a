/*
 * Shows debug cores as a tree table built from the debug graph of the project's debug core
 * manager: each valid node becomes a row, followed by its ports with their channels, its bus
 * interfaces with their connected nets, and then its child nodes. A marked-nets panel also adds a
 * folder of unassigned marked nets. loadGraph rebuilds every row from the graph. disableTable and
 * enableTable bracket a reload so that saved expansion is restored, and objects recorded through
 * the addNew methods are expanded or selected. Dragging gate-level nets and pins is checked in
 * getDroppableItems, which also posts a status message, and drop carries it out as a long task.
 */
package ui.dlg.debug;

import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.swing.StyleRange;
import com.jidesoft.swing.StyledLabel;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.cmd.CommandsProcessor;
import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHBusInstTerm;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHNet;
import ui.data.chipscope.DebugBusInterface;
import ui.data.chipscope.DebugBusInterfaceIter;
import ui.data.chipscope.DebugChannel;
import ui.data.chipscope.DebugCore;
import ui.data.chipscope.DebugCoreMgr;
import ui.data.chipscope.DebugGraph;
import ui.data.chipscope.DebugNode;
import ui.data.chipscope.DebugNodeIter;
import ui.data.chipscope.DebugPort;
import ui.data.chipscope.DebugPortIter;
import ui.data.chipscope.DebugPortSpec;
import ui.data.chipscope.DebugProbe;
import ui.data.common.HFolder;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.collection.NetIter;
import ui.data.netlist.collection.NetVector;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.DebugMenu;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.utils.HConstant;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.views.ProjectTab;
import ui.views.propeditor.CellHelpers;

public class DebugCoresTreePanel extends PASelectableTreeTablePanel
{
   /**
    * Folder whose rows are the marked nets not yet assigned. It stays null until addUnassignedNets
    * runs in a marked-nets panel, and each reload replaces it with a new folder.
    */
   public HFolder m_markedNets;
   /**
    * When true, loadGraph adds the unassigned-nets folder and initPopup can fill the popup menu.
    * When false, expandCoreTree makes one extra expandFirstLevel call.
    */
   private boolean m_isMarkedNets;
   /**
    * When true, loadGraph reads the assign-debug-net graph instead of the full debug graph, and
    * initPopup adds nothing.
    */
   private boolean m_isEditableCoreOnly;
   
   /**
    * Objects created since the last reload. addDebugPort and addMarkedNet check membership here to
    * decide which rows to expand. enableTable, removeDebugCore and removeDebugPort clear it, but
    * loadGraph does not, so the check still works during a reload.
    */
   private ArrayList<Selectable> m_newItems;
   /**
    * Objects to select at the end of the next enableTable. A new core contributes its instance,
    * because that is the object its row is looked up by, and a new port contributes itself.
    */
   private ArrayList<Selectable> m_selectItems;
   /**
    * Parent rows of newly created ports, collected while loadGraph builds port rows. enableTable
    * expands them after restoring saved expansion, then empties the list.
    */
   private ArrayList<DebugCoresTreeRow> m_expandRows;
   
   public DebugCoresTreePanel(ProjectTab proj, boolean isMarkedNets, boolean editableCoresOnly, HResource resource)
   {
      super(proj,true,resource);
      m_isEditableCoreOnly = editableCoresOnly;
      m_isMarkedNets = isMarkedNets;
      // _init only installs an empty model and sizes the columns. Rows appear only once loadAll,
      // loadGraph or enableTable runs.
      _init();
   }

   private void _init()
   {
      m_markedNets = null;
      m_newItems   = new ArrayList<Selectable>();
      m_selectItems = new ArrayList<Selectable>();
      m_expandRows = new ArrayList<DebugCoresTreeRow>();
      // The model starts with no rows. Whether the design is an RP design is read from the manager
      // once, here, and passed to the model.
      createModel();
      sizeAllColumns();
      // With drag and drop enabled, the base panel calls getDroppableItems while dragging and drop
      // on release.
      setDragEnabled(true);
      setDropEnabled(true);
   }
   
   /**
    * Builds the tree table with overrides: left elision in the default renderer, a fixed key for
    * saved column preferences, renderers and an editor chosen per column, and a tooltip that shows
    * the full name only when it is cut off. The table is also stored in m_treeTable, which the
    * rest of the panel uses.
    */
   protected SortableTable createTable()
   {
      m_treeTable = new HTreeTable(getResource())
      {
         @Override
         public TableCellRenderer createCellRenderer()
         {
            TableCellRenderer renderer = super.createCellRenderer();
            // Left elision is applied only when the base renderer is an HTreeTableCellRenderer;
            // any other renderer is returned unchanged.
            if (renderer instanceof HTreeTableCellRenderer)
            {
               ((HTreeTableCellRenderer) renderer).setElideStyle(HConstant.ELIDE_STYLE.LEFT);
            }
            return renderer;
         }
         
         @Override
         public String getTableColumnPreferenceKey()
         {
            return "CHIPSCOPE_TREE_COLUMNS";
         }
         
         @Override
         public TableCellRenderer createTableColumnCellRenderer(int column)
         {
            // Column 0 holds names with left elision, column 3 shows the probe type as a combo,
            // and every other column uses the shared selectable-table renderer.
            switch (column)
            {
               case 0:
                  return new NameColumnRenderer(DebugCoresTreePanel.this, HConstant.ELIDE_STYLE.LEFT)
                  {
                     @Override
                     public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
                     {
                        // The full text is read from the value before rendering. It is later
                        // compared with the abbreviated form and becomes the tooltip when the two
                        // differ.
                        String text = value.toString();
                        Component comp = super.getTableCellRendererComponent(table,value, isSelected, hasFocus, row, column);
                        if (value instanceof DebugCoresTreeRow)
                        {
                           DebugCoresTreeRow treeRow = (DebugCoresTreeRow)value;
                           // Debug-node rows for which isDebugNodeInRP holds get the PR_FLAVOR
                           // icon, which replaces whatever icon the base renderer set.
                           if (treeRow.isDebugNode() && treeRow.isDebugNodeInRP())
                           {
                              setIcon(HIcon.PR_FLAVOR.getSmallIcon());
                           }
                        }
                        // implement front-ellipsis
                        if (m_elideStyle != HConstant.ELIDE_STYLE.DEFAULT &&
                            m_elideStyle != HConstant.ELIDE_STYLE.RIGHT &&                           
                            Strings.isValid(text) && 
                            (comp instanceof StyledLabel) &&
                            (table instanceof HTreeTable))
                        {               
                           // layoutCompoundLabel lays the label out in the whole cell rectangle
                           // and fills iconR and textR. Only textR is used afterwards.
                           final Rectangle viewR = table.getCellRect(row, column, false);
                           Rectangle iconR = new Rectangle();
                           Rectangle textR = new Rectangle();           
                           SwingUtilities.layoutCompoundLabel((StyledLabel)comp,
                                                              getFontMetrics(getFont()), 
                                                              getText(),
                                                              getIcon(), 
                                                              getVerticalAlignment(),
                                                              getHorizontalAlignment(), 
                                                              getVerticalTextPosition(), 
                                                              getHorizontalTextPosition(), 
                                                              viewR, 
                                                              iconR, 
                                                              textR,
                                                              getIconTextGap());
                           
                           // take available text width into account
                           final HTreeTable treeTable = (HTreeTable)table;
                           final HTreeTableRow treeTableRow = (HTreeTableRow)treeTable.getRowAt(row);
                           // The laid-out text width is replaced by the width HTableUtils reports
                           // as available for this row's label in the cell, so abbreviation uses
                           // the space actually left for text.
                           textR.width = HTableUtils.getAvailableTextWidth(treeTable, treeTableRow, (JLabel) comp, viewR.width);
                           
                           // The string is abbreviated with the label's own font metrics and this
                           // renderer's elide style, which is LEFT for this column.
                           final String abbreviatedStr = Strings.getAbbreviatedString(((StyledLabel)comp).getFontMetrics(((StyledLabel)comp).getFont()),
                                                                                                        text, 
                                                                                                        textR, 
                                                                                                        table.getInsets(), 
                                                                                                        m_elideStyle);
                           if (Strings.isValid(abbreviatedStr) && !abbreviatedStr.equals(text))
                           {
                              // The text was elided, so the original style range has to be shifted.
                              int diff = text.length() - abbreviatedStr.length();
                              int noElideLen = abbreviatedStr.length()-3;
                              StyleRange[] styleRanges = ((StyledLabel)comp).getStyleRanges();
                              if (styleRanges != null && styleRanges.length > 0)
                              {
                                 int goodStart = styleRanges[0].getStart() - diff;
                                 if (goodStart < 3)
                                 {
                                   styleRanges[0].setStart(3); // after the elide string "...".
                                   styleRanges[0].setLength(noElideLen);
                                 }
                                 else
                                 {
                                   styleRanges[0].setStart(goodStart);
                                 }
                              }
                              // The text is replaced and the full name becomes the tooltip only
                              // when abbreviation changed the text; otherwise the label keeps what
                              // the base renderer set.
                              setText(abbreviatedStr);
                              setToolTipText(text);
                           }
                        }
                        return comp;
                     }
                  };                  
               // Case 0 returns from inside the switch, so it never falls through to the
               // probe-type renderer.
               case 3:
                  return new CellHelpers.ComboRenderer();                  
               default:
                  return new AbstractSelectableTablePanel.CellRenderer(DebugCoresTreePanel.this);
            }
         }

         @Override
         public TableCellEditor createTableColumnCellEditor(int column)
         {
            switch (column)
            {
               case 3:
                  // Column 3 pairs the combo renderer above with ProbeTypeCellEditor, which loads
                  // each row's own choices. All other columns keep the default editor.
                  return new ProbeTypeCellEditor();
               default:
                  return super.createTableColumnCellEditor(column);
            }
         }
         
         @Override
         public String getToolTipText(MouseEvent event)
         {
            // Locate the cell under the event location
            int hitColumnIndex = columnAtPoint(event.getPoint());
            int hitRowIndex = rowAtPoint(event.getPoint());
            Object obj = getValueAt(hitRowIndex, hitColumnIndex);
            String tip = "Unassigned Debug Nets - Collect nets from Netlist and Schematic views for debugging";
            // Any cell whose value text contains the folder label gets the resource description as
            // its tooltip, before any width check is made.
            if (obj != null && obj.toString().contains("Unassigned Debug Nets"))
            {
               return HResourceUtils.getDescription(PAResourceAtoD.DebugCoresTreePanel_UNASSIGNED_DEBUG_NETS_COLLECT_NETS);
            }

            // In the name column, the full row text is returned only when its pixel width exceeds
            // the available text width, which is the same test that triggers elision in the
            // renderer. Every other case falls back to the table's normal tooltip.
            if (hitColumnIndex == 0)
            {
               HTreeTableRow treeTableRow = (HTreeTableRow) getRowAt(hitRowIndex);
               if (treeTableRow instanceof DebugCoresTreeRow)
               {
                  Rectangle cellRect = getCellRect(hitRowIndex, hitColumnIndex, false);
                  TableCellRenderer actualCellRenderer = getActualCellRenderer(hitRowIndex, hitColumnIndex);
                  if (actualCellRenderer instanceof JLabel)
                  {
                     int availableTextWidth = HTableUtils.getAvailableTextWidth(DebugCoresTreePanel.this.m_treeTable, treeTableRow, (JLabel) actualCellRenderer, cellRect.width);
                     int stringWidth = Strings.getStringWidth(treeTableRow.toString(), ((JLabel) actualCellRenderer).getFontMetrics(((JLabel) actualCellRenderer).getFont()));
                     if (stringWidth > availableTextWidth)
                        return treeTableRow.toString();
                  }
               }
            }
            return super.getToolTipText(event);
         }
      };
      
      return m_treeTable;
   }

   /**
    * Returns the dragged objects that may be dropped on the target. It returns an empty set while
    * a command or long task runs, and null when the target type is not accepted, nothing
    * qualifies, or the target port lacks room. It also clears the status bar and writes a message
    * describing the drop when it accepts.
    */
   protected Collection<Selectable> getDroppableItems(Selectable dropTarget)
   {
      if ( HSystem.isCommandRunning() || HSystem.isLongTaskRunning() )
         return Collections.emptySet();

      m_projTab.getMainWindow().clearStatus();
      // Dragging over a row of any other type, such as a core, expands that row and refuses the
      // drop.
      if (dropTarget.getObjectType() != RDISelectableType.NETS &&
          dropTarget.getObjectType() != RDISelectableType.BUS_NET &&
          dropTarget.getObjectType() != RDISelectableType.NET &&
          dropTarget.getObjectType() != RDISelectableType.DEBUG_CHANNEL &&
          dropTarget.getObjectType() != RDISelectableType.DEBUG_PORT)
      {
         m_treeTableModel.expandRow(getRow(dropTarget), true);
         return null;
      }
      int pinCount = 0;
      int netCount = 0;
      ArrayList<Selectable> dropSource = new ArrayList<Selectable>(16);
      for (Selectable item : m_selection.getAllSelectedObjects())
      {
         if (item instanceof Net || item instanceof InstTerm)
         {
            AHElement elem = (AHElement) item;
            // Single pins are accepted only when the target is a channel or port, while nets are
            // accepted on any of the five target types. Both must be gate level; anything else in
            // the selection is ignored.
            if ((item instanceof InstTerm) && 
                (dropTarget.getObjectType() == RDISelectableType.DEBUG_CHANNEL || 
                 dropTarget.getObjectType() == RDISelectableType.DEBUG_PORT))
            {
               if (elem.isGateLevel())
               {
                  dropSource.add(item);
                  if (item instanceof Net)
                     netCount++;
                  else
                     pinCount++;
               }
            }
            else if (item instanceof Net)
            {
               if (elem.isGateLevel())
               {                  
                  dropSource.add(item);
                  if (item instanceof Net)
                     netCount++;
                  else
                     pinCount++;
               }
            }
         }
      }

      // A bus pin adds one entry to the result but counts by its bits. For example, an 8-bit bus
      // pin raises count and pinCount by 8, which the width checks below rely on.
      ArrayList<Selectable> busPins = m_selection.findObjects(RDISelectableType.BUS_PIN);
      // count starts with the single nets and pins gathered above, before any bus-pin bits are
      // added.
      int count = dropSource.size();
      if (dropTarget.getObjectType() == RDISelectableType.DEBUG_CHANNEL ||
          dropTarget.getObjectType() == RDISelectableType.DEBUG_PORT)
      {
         for (Selectable sel : busPins)
         {
            AHBusInstTerm busPin = (AHBusInstTerm)sel;
            if (busPin.isGateLevel())
            {
               dropSource.add(busPin);
               count += busPin.getBitCount();
               pinCount += busPin.getBitCount();
            }
         }
      }
      
      if (dropSource.size() == 0)
         return null;

      // With one item, the message reads as the quoted hierarchical name followed by pin or net.
      // With several, it becomes, for example, "3 pins and 2 nets", built from the separate
      // counters.
      String msg = "";
      if (dropSource.size() == 1)
      {
         msg = "'" +
         m_projTab.getNetlist().getHierName((AHElement) dropSource.get(0));
         msg +=  ((pinCount > 0) ? "' pin" : "' net");
      }
      else
      {
         if (pinCount > 0)
         {
            msg = pinCount + " pin"
                  + ((pinCount > 1) ? "s" : "");
         }
         if (pinCount > 0 && netCount > 0)
         {
            msg += " and ";
         }
         if (netCount > 0)
         {
            msg += netCount + " net"
                   + ((netCount > 1) ? "s" : "");
         }
      }

      if (dropTarget.getObjectType() == RDISelectableType.DEBUG_CHANNEL)
      {
         DebugChannel chan = (DebugChannel) dropTarget;
         DebugPort port = chan.getDebugPort();

         // Ports of cores that come from HDL never accept drops, whether the target is a channel
         // or the port.
         if (port.getDebugCore().isFromHDL())
         {
            return null;
         }
         else
         {
            // Only channels beyond the vacant ones, counted from this channel's index, widen the
            // port. For example, with width 8, 5 items and 2 vacant channels, 3 more are needed,
            // giving 11. That passes with a maximum width of 16 and is refused with a maximum of
            // 10.
            int vacant = port.getVacantChannelCount(chan.getIndex());
            int moreChannels = count - vacant;
            if ( (moreChannels + port.getWidth()) > port.getPortSpec().getMaxWidth() )
               return null;
         }

         String tip = "Insert";
         tip = "to Debug Port";
         tip = "from Channel";
         msg =
               PAResourceAtoD.DebugCoresTreePanel_INSERT
                     + " "
                     + msg
                     + " "
                     + PAResourceAtoD.DebugCoresTreePanel_TO_DEBUG_PORT
                     + " '"
                     + port.getDebugCore().getName()
                     + "/"
                     + port.getName()
                     + "'"
                     + " "
                     + PAResourceAtoD.DebugCoresTreePanel_FROM_CHANNEL
                     + " '"
                     + chan.getDisplayName() + "'";
      }
      else if (dropTarget.getObjectType() == RDISelectableType.DEBUG_PORT)
      {
         DebugPort port = (DebugPort)dropTarget;
         if (port.getDebugCore().isFromHDL())
         {
            return null;
         }
         else
         {
            // Dropping on the port itself adds every counted bit after the channels already
            // occupied from index 0. For example, 6 occupied plus 4 new is refused when the
            // maximum width is 8.
            int occupied = port.getOccupiedChannelCount(0);
            if ((count + occupied) > port.getPortSpec().getMaxWidth())
            {
               return null;
            }
         }
         String tip = "Assign";
         tip = "to Debug Port";
         msg =
               PAResourceAtoD.DebugCoresTreePanel_ASSIGN
                     + " "
                     + msg
                     + " "
                     + PAResourceAtoD.DebugCoresTreePanel_TO_DEBUG_PORT
                     + " '"
                     + port.getDebugCore().getName()
                     + "/"
                     + port.getName() + "'";
      }
      else
      {
         String tip = "Add";
         tip = "to Unassigned Debug Nets";
         // The remaining accepted target types are the nets folder, a net and a bus net; these get
         // the message for adding to the unassigned debug nets.
         msg =
               PAResourceAtoD.DebugCoresTreePanel_ADD
                     + " "
                     + msg
                     + " "
                     + PAResourceAtoD.DebugCoresTreePanel_TO_UNASSIGNED_DEBUG_NETS;
      }
      // The status message is shown only when the drop is accepted; each rejecting path above
      // returns before reaching this point.
      m_projTab.getMainWindow().displayStatus(msg);
      return dropSource;
   }
   
   /**
    * Removes from the given collection, in place, every object that already appears as a direct
    * child row of the port's row, and returns that same collection. The port must have a row in
    * this table, and the collection must support removal.
    */
   public Collection<Selectable> removedDisconnected(Collection<Selectable> nets, DebugPort port)
   {
     DebugCoresTreeRow row = (DebugCoresTreeRow)getRow(port);
     for (Object o : row.getChildren())
     {
        if (o instanceof DebugCoresTreeRow)
        {
           Selectable s = ((DebugCoresTreeRow)o).getSelectable();
           if (nets.contains(s))
           {
              nets.remove(s);
           }
        }
     }
     return nets;
   }

   /**
    * Ignored while a command or long task runs. It proceeds only when both checkReadOnlyProject
    * and canDebug return true, then runs a DebugDropTask, which receives this panel, through a
    * ProgressDialog.
    */
   protected void drop(final Selectable dropTarget,
                       final Collection<Selectable> dropSource)
   {
      if ( HSystem.isCommandRunning() || HSystem.isLongTaskRunning() )
         return;

      if ( m_projTab.checkReadOnlyProject() && m_projTab.canDebug() )
      {
         DebugDropTask task = new DebugDropTask(m_projTab,
                                                dropSource,
                                                dropTarget,
                                                m_projTab.getTopLevelFrame(),
                                                this);
         ProgressDialog dlg = new ProgressDialog(m_projTab.getMainWindow(),
                                                 task,
                                                 true,
                                                 false);
         dlg.startLongTask();
      }
   }
   
   /**
    * Returns true when any of the given objects maps to row 0 of the tree table, which is the
    * first row shown. A null or invalid collection gives false.
    */
   private boolean rootIsSelected(Collection<Selectable> sels)
   {
      if (!HCollectionUtils.isValid(sels))
      {
         return false;
      }
      for (Selectable sel : sels)
      {
         DebugCoresTreeRow row = (DebugCoresTreeRow)getRow(sel);
         if (m_treeTable != null)
         {
            if ((m_treeTable.getRowAt(0) != null) && m_treeTable.getRowAt(0).equals(row))
            {
               return true;
            }
         }
      }
      return false;
   }
   
   @Override
   protected void initPopup(JPopupMenu p)
   {
      // Set probe type is offered only when at least one selected port is a probe on a core that
      // does not come from HDL. Every selected object, of any type, is passed to the menu.
      if (m_isMarkedNets && !m_isEditableCoreOnly)
      {
         Collection<Selectable> sel = m_projTab.getSelection().getAllSelectedObjects();
         ArrayList<Selectable> col = new ArrayList<Selectable>();
         boolean canSetProbeType = false;
         for (Selectable item : sel)
         {
            if (!canSetProbeType && (item instanceof DebugPort))
            {
               if (((DebugPort)item).isProbe() && !((DebugPort)item).getDebugCore().isFromHDL())
                  canSetProbeType = true;
            }
            col.add(item);
         }
         DebugMenu menu = new DebugMenu(m_projTab, col);
         // The menu is told whether the first row is among the selection before its items are
         // taken.
         menu.setHasRootSelected(rootIsSelected(sel));
         p.add(menu.getProperties());
         p.add(menu.getDelete());
         p.addSeparator();
         p.add(menu.getDebugWizard());
         p.add(menu.getCreateDebugCore());
         p.add(menu.getCreateDebugPort());
         p.add(menu.getAssignDebugNet());
         p.add(menu.getDisconnectDebugNet());
         p.add(menu.getRemoveUnconnectedPorts());
         if (canSetProbeType)
            p.add(menu.getSetProbeTypeMenu());
         p.add(menu.getUnmarkDebugNet());
         p.addSeparator();
         p.add(menu.getSchematic());
         menu.addHighlightMarkCmds(p);
      }
   }

   private void createModel()
   {
      DebugCoreMgr mgr = m_projTab.getProject().getDebugCoreMgr(m_projTab.getNetlist());
      ArrayList<DebugCoresTreeRow> list = new ArrayList<DebugCoresTreeRow>();
      DebugCoresTreeModel model = new DebugCoresTreeModel(list,mgr.isRPDesign());
      setModel(model);
   }

   public void loadAll()
   {
      loadGraph();
   }

   /**
    * Rebuilds all rows: it clears the model, the pending expand list and the object map, then
    * walks the graph. A stale graph is updated first, and a suspended graph leaves the table
    * empty. Each valid node adds its own row, then its ports, then its bus interfaces, then its
    * child nodes. Invalid nodes and their subtrees are skipped and only counted for the log. The
    * unassigned folder is added after all core rows.
    */
   public void loadGraph()
   {
      m_treeTableModel.clear();
      m_expandRows.clear();
      clearObjectMap();

      DebugCoreMgr mgr = m_projTab.getProject().getDebugCoreMgr(m_projTab.getNetlist());
      DebugGraph debugGraph = mgr.getDebugGraph();
      // When the main debug graph is null, nothing loads, even in editable-only mode, because the
      // assign-debug-net graph is fetched only inside this check.
      if (debugGraph != null)
      {
         // only editable cores are shown: use the assign-debug-net graph
         if (m_isEditableCoreOnly)
         {
            debugGraph = mgr.getAssignDebugNetGraph();
         }
         if (!debugGraph.isSuspended())
         {
            if (debugGraph.isGraphStale())
            {
               debugGraph.updateGraph(false);
            }
            int invalidNodeCount = 0;
            DebugNodeIter it = debugGraph.createRootNodesIter();
            while (it.hasNext())
            {
               DebugNode rootNode = (DebugNode)it.next();
               if (rootNode != null)
               {
                  if (rootNode.isValid())
                  {
                     //Add the root row and its child nodes
                     DebugCoresTreeRow rootRow = new DebugCoresTreeRow(m_projTab.getDesign(),
                                                                       rootNode,
                                                                       m_treeTableModel);
                     addRow(null, rootRow);
                     if (rootNode.isPortListingRequired())
                     {
                        addPortRowsFrGraph(rootRow, rootNode);
                     }
                     if (rootNode.isBusInterfaceListingRequired())
                     {
                        addBusIntfRowsFrGraph(rootRow, rootNode);
                     }
                     invalidNodeCount += createChildrenRowsFrGraph(rootRow, rootNode);
                  }
                  else
                  {
                     invalidNodeCount ++;
                  }
               }
            }
            if (invalidNodeCount > 0)
            {
               HSystem.debug("There are "+invalidNodeCount+" invalide nodes...");
            }
            //Add the unassigned nets node
            if (m_isMarkedNets)
            {
               addUnassignedNets();
            }
            expandCoreTree();
         }
      }
   }

   /**
    * Adds one row per bus interface of the node, and under each interface row the nets reaching
    * the node's instance through pins named with that interface's prefix. A single probe map is
    * shared by all interfaces of the node.
    */
   private void addBusIntfRowsFrGraph(DebugCoresTreeRow parentRow, DebugNode parentNode)
   {
      HashMap<Selectable, DebugProbe> debugProbes = new HashMap<Selectable, DebugProbe>();
      DebugBusInterfaceIter busInterfaceIter = parentNode.createBusInterfaceIter();
      if (busInterfaceIter != null)
      {
        Instance sysIla = parentNode.getInstance();
        while (busInterfaceIter.hasNext())
        {
           DebugBusInterface busIntf = busInterfaceIter.next();
           DebugCoresTreeRow row = new DebugCoresTreeRow(m_projTab.getDesign(),
                 busIntf,
                 m_treeTableModel);
           addRow(parentRow, row);
           // Now add in the AHElement group views for this interface
           addNetsForSystemIlaInterface(sysIla, busIntf, row, debugProbes); 
           
        }
      }
   }

   /**
    * Adds a row, with channel rows under it, for each port of the node. Ports whose spec says they
    * are hidden in the GUI are skipped, while a port with no spec is still shown.
    */
   private void addPortRowsFrGraph(DebugCoresTreeRow parentRow, DebugNode parentNode)
   {
      parentNode.getDebugCore();
      DebugPortIter portIter = parentNode.createPortIter();
      if (portIter != null)
      {
         while(portIter.hasNext())
         {
            DebugPort debugPort = portIter.next();
            DebugPortSpec portSpec = debugPort.getPortSpec();
            if (portSpec != null && !portSpec.isVisibleInGUI())
            {
               continue;
            }
            addDebugPort(parentRow, debugPort);
         }
      }
   }

   /**
    * Recursively adds rows for the node's child nodes in depth-first order, using the same ports,
    * then bus interfaces, then children order as loadGraph. It returns the number of invalid nodes
    * skipped below this node; a skipped node's subtree is never visited.
    */
   private int createChildrenRowsFrGraph(DebugCoresTreeRow parentRow, DebugNode parentNode)
   {
      int invalidNodeCount = 0;
      DebugNodeIter it = parentNode.createChildNodesIter();
      while (it.hasNext())
      {
         while (it.hasNext())
         {
            DebugNode childNode = (DebugNode)it.next();
            if (childNode != null)
            {
               if (childNode.isValid())
               {
                  DebugCoresTreeRow childRow = new DebugCoresTreeRow(m_projTab.getDesign(),
                                                                     childNode,
                                                                     m_treeTableModel);
                  addRow(parentRow, childRow);
                  if (childNode.isPortListingRequired())
                  {
                     //Add the ports for this node
                     addPortRowsFrGraph(childRow, childNode);
                  }
                  if (childNode.isBusInterfaceListingRequired())
                  {
                      addBusIntfRowsFrGraph(childRow, childNode);
                  }
                  invalidNodeCount += createChildrenRowsFrGraph(childRow,childNode);
               }
               else
               {
                  invalidNodeCount ++;
               }
            }
         }
      }
      return invalidNodeCount;
   }

   /**
    * Expands the top levels after a load. A panel without the marked-nets folder gets one more
    * expandFirstLevel call. Columns are sized after expansion.
    */
   private void expandCoreTree()
   {
      m_treeTable.expandFirstLevel();
      m_treeTable.expandNextLevel();
      if (!m_isMarkedNets)
      {
         m_treeTable.expandFirstLevel();
      }
      HTableUtils.sizeAllColumns(m_treeTable);
   }
   
   private void addUnassignedNets()
   {
      // The folder label is also what getToolTipText matches to show the folder's description.
      m_markedNets = new HFolder(RDISelectableType.NETS, "Unassigned Debug Nets");
      DebugCoresTreeRow unassignedNetsRow = new DebugCoresTreeRow(m_projTab.getDesign(), m_markedNets,m_treeTableModel);
      addRow(null, unassignedNetsRow);
      updateMarkedNets();
   }
   
   /**
    * Does nothing when the folder has no row, for example in a panel without marked nets.
    * Otherwise it fills the folder's objects from the netlist's unassigned marked nets, then adds
    * rows for complete buses and loose nets in the order getMarkedNets returns them.
    */
   public void updateMarkedNets()
   {
      m_projTab.getProject().getDebugCoreMgr(m_projTab.getNetlist());
      DebugCoresTreeRow row = (DebugCoresTreeRow)getRow(m_markedNets);
      if (row != null)
      {
         NetIter netIter = m_projTab.getNetlist().getUnassignedMarkDebugNetsIter();
         if (netIter != null)
         {
            m_markedNets.setObjects(netIter);
            Collection<Selectable> nets = getMarkedNets();
            for (Selectable obj : nets)
            {
               addMarkedNet(obj);
            }
         }
      }
   }
   
   /**
    * Removes every row and empties the folder's contents but keeps the folder object itself.
    * Pending new and selected items are left in place.
    */
   public void clearTable()
   {
      m_treeTableModel.clear();
      m_expandRows.clear();
      if (m_markedNets != null)
      {
         ArrayList<Selectable> arr = new ArrayList<Selectable>();
         m_markedNets.setObjects(arr.iterator());
      }
   }
   
   public boolean isEmpty()
   {
      // At most one row counts as empty, so a table holding only the unassigned-nets folder
      // reports that it is empty.
      return m_treeTableModel.getRowCount(true) <= 1;
   }

   public void addNewItems(ArrayList<Selectable> newItems)
   {
      // The items are only recorded here. They affect expansion during the next reload, and
      // enableTable clears them.
      m_newItems.addAll(newItems);
   }

   public void addNewDebugCore(DebugCore core)
   {
      // Nothing is recorded while a command file is being sourced, so scripted creation leaves
      // expansion and selection unchanged.
      if (CommandsProcessor.sharedInstance().isSourcingFile())
         return;
      m_newItems.add(core);
      m_selectItems.add(core.getInstance());
   }

   public void addNewDebugPort(DebugPort port)
   {
      if (CommandsProcessor.sharedInstance().isSourcingFile())
         return;
      m_newItems.add(port);
      m_selectItems.add(port);
   }

   /**
    * Rebuilds the whole table through the disableTable and enableTable pair, then expands the
    * unassigned-nets folder. The given nets are not read here; the reload picks them up from the
    * netlist.
    */
   public void addNewMarkedNets(NetVector nets)
   {
      disableTable();
      enableTable();
      DebugCoresTreeRow row = (DebugCoresTreeRow)getRow(m_markedNets);
      m_treeTableModel.expandRow(row, true);
   }
   
   public void setSingleSelection()
   {
      ListSelectionModel model = m_treeTable.getSelectionModel();
      model.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
   }
   
   /**
    * Walks the instance's pins and keeps only those named with the interface name plus an
    * underscore. Each kept pin's probe is looked up by its name in lower case with a trailing bit
    * index removed, so "intf_data[3]" becomes "intf_data". Bus bits are grouped by bus, and a bus
    * gets a single row only when all its bits are present. For example, an 8-bit bus with 6 bits
    * connected shows 6 net rows instead. Bus rows come before net rows.
    */
   private void addNetsForSystemIlaInterface(Instance sysIla, DebugBusInterface intf, DebugCoresTreeRow row, HashMap<Selectable, DebugProbe> debugProbes)
   {
      HashMap<AHBus, HashSet<Net>> busNets = new HashMap<AHBus, HashSet<Net>>();
      ArrayList<Net> nets = new ArrayList<Net>();
      HashMap<String, DebugProbe> probes = intf.getDebugProbesForLogicalPorts();
      Iterator itr = sysIla.createInstTermIterLH();
      while (itr.hasNext())
      {
         InstTerm term = (InstTerm)itr.next();
         String portName = term.getName();
         // The condition lastIndexOf("[") > 0 leaves a name that starts with "[" unchanged.
         if (portName.endsWith("]") && portName.lastIndexOf("[") > 0)
         {
           portName = portName.substring(0, portName.lastIndexOf("["));
         }
         DebugProbe probe = probes.get(portName.toLowerCase());
         if (!term.getName().startsWith((intf.getName()+"_")))
         {
            continue;
         }
         Net net = term.getNet();
         debugProbes.put(net, probe);
         if (net != null)
         {
            AHBus busNet = (term.isBusBit()) ? Net.getBusNetFromBit(net) : null;
            if (busNet != null)
            {
               // A bus keeps the probe of whichever of its bits was seen last, because each bit
               // overwrites the entry.
               debugProbes.put(busNet, probe);
               HashSet<Net> bits = busNets.get(busNet);
               if (bits == null)
               {
                  bits = new HashSet<Net>();
                  busNets.put(busNet, bits);
               }
               bits.add(net);
            }
            else
            {
               nets.add(net);
            }
         }
      }
      for (Map.Entry<AHBus,HashSet<Net>> entry : busNets.entrySet())
      {
         if (entry.getKey().getBitCount() == entry.getValue().size())
         {
            DebugCoresTreeRow busRow = new DebugCoresTreeRow(m_projTab.getDesign(), entry.getKey(), m_treeTableModel);
            busRow.setDebugProbe(debugProbes.get(entry.getKey()));
            addRow(row, busRow);
         }
         else
         {
            nets.addAll(entry.getValue());
         }
      }
      for (Net net : nets)
      {
         DebugCoresTreeRow netRow = new DebugCoresTreeRow(m_projTab.getDesign(), net, m_treeTableModel);
         netRow.setDebugProbe(debugProbes.get(net));
         addRow(row, netRow);
      }
   }
   
   /**
    * Adds a port row under the given parent and then its channel rows. It returns null and adds
    * nothing when the parent is null. When the port is new, its parent row is queued once for
    * expansion in enableTable.
    */
   private DebugCoresTreeRow addDebugPort(DebugCoresTreeRow parentRow,
                                          DebugPort port)
   {
      DebugCoresTreeRow row = null;
      if (parentRow != null)
      {
         row = new DebugCoresTreeRow(m_projTab.getDesign(), port, m_treeTableModel);
         addRow(parentRow, row);
         if (m_newItems.contains(port))
         {
            if (!m_expandRows.contains(parentRow))
            {
               m_expandRows.add(parentRow);
            }
         }
         updateDebugChannel(port);
      }
      return row;
   }

   /**
    * Replaces the port row's children with one row per channel, for indices 0 up to the port's
    * width minus 1, so a width of 0 leaves no channel rows. It does nothing when the port has no
    * row.
    */
   public void updateDebugChannel(DebugPort port)
   {
      DebugCoresTreeRow parentRow = (DebugCoresTreeRow)getRow(port);
      if (parentRow != null)
      {
         removeChildRows(parentRow);
         int maxChannels = port.getWidth();
         for (int i=0; i<maxChannels; i++)
         {
            DebugChannel chan = port.getChannel(i);
            DebugCoresTreeRow row = new DebugCoresTreeRow(m_projTab.getDesign(), chan, m_treeTableModel);
            addRow(parentRow, row);
         }
      }
   }

   public void updateDebugPort(DebugPort port)
   {
      // Only refreshes the existing row through the model; the row's children are not touched.
      DebugCoresTreeRow row = (DebugCoresTreeRow)getRow(port);
      if (row != null)
      {
         ((DebugCoresTreeModel)m_treeTableModel).updateRow(row);
      }
   }

   /**
    * Adds a row for a marked net under the folder. Anything that is not an AHNet is treated as an
    * AHBus, whose bits are added as sorted child rows. The additions are bracketed by setAdjusting
    * on the folder row. The folder is expanded when the net, or any bit of the bus, is among the
    * new items.
    */
   public void addMarkedNet(Selectable net)
   {
      boolean expandFolder  = false;

      DebugCoresTreeRow parentRow = (DebugCoresTreeRow)getRow(m_markedNets);
      if (parentRow != null)
      {
         parentRow.setAdjusting(true);
         if (net instanceof AHNet)
         {
            DebugCoresTreeRow row = new DebugCoresTreeRow(m_projTab.getDesign(), net, m_treeTableModel);
            addRow(parentRow, row, true);
         }
         else
         {
            AHBus bus = (AHBus)net;
            DebugCoresTreeRow row = new DebugCoresTreeRow(m_projTab.getDesign(), bus, m_treeTableModel);
            addRow(parentRow, row,true);
            Iterator<AHNet> iter = bus.createSortedNetBitIter();
            while (iter.hasNext())
            {
               AHNet netBit = iter.next();
               DebugCoresTreeRow netRow = new DebugCoresTreeRow(m_projTab.getDesign(), netBit, m_treeTableModel);
               addRow(row, netRow, true);
               if (m_newItems.contains(netBit))
               {
                  expandFolder = true;
               }
            }
            
         }
         parentRow.setAdjusting(false);
         if (m_newItems.contains(net))
         {
            expandFolder = true;
         }
         if (expandFolder)
         {
            m_treeTableModel.expandRow(parentRow, true);
         }
      }
   }

   /**
    * Removes the core's row, found by the core's instance, together with its children. When the
    * core has a hub core and its parent row holds only this row, the parent row is removed
    * instead. Every pending list is then cleared.
    */
   public void removeDebugCore(DebugCore core)
   {
      DebugCoresTreeRow row = (DebugCoresTreeRow)getRow(core.getInstance());
      if (row != null)
      {
         removeChildRows(row);
         if ( core.getHubCore() != null && row.getParent() != null &&
              row.getParent().getChildrenCount() == 1)
            removeRow((HTreeTableRow)row.getParent());
         else
            removeRow(row);
         m_selectItems.clear();
         m_newItems.clear();
         m_expandRows.clear();
      }
   }

   public void removeDebugPort(DebugPort port)
   {
      // Removes the port row with its channel rows and clears every pending list. It does nothing
      // when the port has no row.
      DebugCoresTreeRow row = (DebugCoresTreeRow)getRow(port);
      if (row != null)
      {
         removeChildRows(row);
         removeRow(row);
         m_selectItems.clear();
         m_newItems.clear();
         m_expandRows.clear();
      }
   }

   public void disableTable()
   {
      // Saves which rows are expanded; it must run before enableTable, whose reExpand restores
      // that state after the reload.
      m_treeTableModel.saveExpandedRows();
   }
   
   /**
    * Reloads all rows, collapses everything and then restores the saved expansion. After that it
    * expands the rows queued for new ports, together with their parents. Pending selections are
    * applied only when the netlist has nodes, and all pending lists are cleared either way.
    */
   public void enableTable()
   {
      m_treeTableModel.clear();
      loadAll();
      m_treeTableModel.collapseAll();
      m_treeTableModel.reExpand();
      for (DebugCoresTreeRow row : m_expandRows)
      {
         //Expand the group rows first so the nets and ports are visible if needed
         m_treeTableModel.expandRow(row, true);
         Expandable parentRow = row.getParent();
         if (parentRow != null)
         {
            m_treeTableModel.expandRow((DebugCoresTreeRow)parentRow, true);
         }
      }
      if (m_selectItems.size() > 0)
      {
         if ( m_projTab.getNetlist().hasNetlistNodes() )
            getSelection().addAll(m_selectItems.iterator(), this);
         m_selectItems.clear();
      }
      m_newItems.clear();
      m_expandRows.clear();
   }
   
   /**
    * After the base sizing, it sets preferred widths of 500, 100 and 130 for columns 0, 1 and 3,
    * each passed through SwingUtils.scaleSize.
    */
   public void sizeAllColumns()
   {
      super.sizeAllColumns();
      sizeNameColumn();
      sizeDriverTypeColumn();
      sizeProbeTypeColumn();
   }
 
   private void sizeNameColumn()
   {
      TableColumn tc = HTableUtils.getTableColumn(m_treeTable, 0);
      if (tc != null)
      {
         tc.setPreferredWidth(SwingUtils.scaleSize(500.0F));
      }
   }

   private void sizeDriverTypeColumn()
   {
      TableColumn tc = HTableUtils.getTableColumn(m_treeTable, 1);
      if (tc != null)
      {
         tc.setPreferredWidth(SwingUtils.scaleSize(100.0F));
      }
   }
   
   private void sizeProbeTypeColumn()
   {
      TableColumn tc = HTableUtils.getTableColumn(m_treeTable, 3);
      if(tc != null)
      {
         tc.setPreferredWidth(SwingUtils.scaleSize(130.0F));
      }
   }
   
   /**
    * Returns the unassigned marked nets, with complete buses replacing their bits. Buses come
    * first, followed by the remaining nets in the netlist iterator's order. For example, if bits
    * a[0] to a[3] and net x are marked, the result is [a, x]. If a[2] were not marked, the result
    * would be a[0], a[1], a[3] and x, in iterator order.
    */
   private Collection<Selectable> getMarkedNets()
   {
      m_projTab.getProject().getDebugCoreMgr(m_projTab.getNetlist());
      HashSet<AHNet> nets = new HashSet<AHNet>();
      NetIter netIter = m_projTab.getNetlist().getUnassignedMarkDebugNetsIter();
      if (netIter != null)
      {
         while (netIter.hasNext())
         {
            nets.add(netIter.next());
         }
      }
      Collection<AHBus> busCol = getBusNets(nets);
      ArrayList<Selectable> busAndNets = new ArrayList<Selectable>();
      for (AHBus bus : busCol)
      {
         Iterator<AHNet> iter = bus.createSortedNetBitIter();
         while (iter.hasNext())
         {
            nets.remove(iter.next());
         }
         busAndNets.add(bus);
      }
      // A second, fresh iterator is used so that loose nets keep the netlist's order instead of
      // the set's order.
      netIter = m_projTab.getNetlist().getUnassignedMarkDebugNetsIter();
      if (netIter != null)
      {
         while (netIter.hasNext())
         {
            AHNet net = netIter.next();
            if (nets.contains(net))
            {
               busAndNets.add(net);
            }
         }
      }
      return busAndNets;
   }

   /**
    * Counts the given bus-bit nets per bus and keeps a bus once its count reaches its bit count.
    * The kept buses are returned sorted by their natural order. Each occurrence is counted, so the
    * input should hold distinct nets, as the set passed by getMarkedNets does.
    */
   public static Collection<AHBus> getBusNets(Collection<AHNet> nets)
   {
      HashSet<AHBus> col = new HashSet<AHBus>();
      HashMap<AHBus, Integer> busMap = new HashMap<AHBus, Integer>();
      for (AHNet net : nets)
      {
         if (AHNet.isBusNetBit(net))
         {
            AHBus bus = AHNet.getBusNetFromBit(net);
            int count = 1;
            if (busMap.containsKey(bus))
            {
               Integer val = busMap.get(bus);
               count = val.intValue() + 1;
            }
            busMap.put(bus,count);
            if (bus.getBitCount() == count)
            {
               col.add(bus);
            }
         }
      }
      ArrayList<AHBus> ret = new ArrayList<AHBus>(col.size());
      ret.addAll(col);
      Collections.sort(ret);
      return ret;
   }
   
   /**
    * Editor for the probe-type column. It converts the view row to a model row, then unwraps that
    * to the underlying tree row. For a probe port, it preselects the port's probe type, and it
    * always installs that row's own combo model.
    */
   private class ProbeTypeCellEditor extends CellHelpers.ComboEditor
   {      
      
      public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
      {
        Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
        int modelRow = table.convertRowIndexToModel(row);
        int actualRow = TableModelWrapperUtils.getActualRowAt(table.getModel(), modelRow);
        DebugCoresTreeRow item = (DebugCoresTreeRow)m_treeTableModel.getRowAt(actualRow);
        if (item.isDebugPort())
        {
          DebugPort port = (DebugPort)item.getSelectable();
          if (port.isProbe())
          {
            item.m_comboModel.setSelectedItem(port.getProbeType());
          }
        }
        setModel(item.m_comboModel);
        return c;
      }
   }
   
}
