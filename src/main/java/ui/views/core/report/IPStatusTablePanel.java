package ui.views.core.report;

import com.jidesoft.comparator.ComparatorContext;
import com.jidesoft.comparator.ObjectComparatorManager;
import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.CellStyleTable;
import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPInst;
import ui.data.coregen.IPSummaryInst;
import ui.data.coregen.IPSummaryInst.IPStatus_Enum;
import ui.data.coregen.IPSummaryInstIter;
import ui.data.coregen.IPSummaryResults;
import ui.data.design.SrcFile;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBHierarchicalBlock;
import ui.data.systembuilder.RSBIPInst;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.project.Design;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.jide.popup.HPopup;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.views.ProjectTab;
import ui.views.cmdhandler.core.ShowVersionInfo;
import ui.views.cmdhandler.core.UpgradeIP;
import ui.views.core.report.IPStatusSectionPanel.FilterType;
import ui.views.fileset.OpenFileAction;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.PlanAheadTab;

/**
 * IP Status tree table panel
 *
 */
public class IPStatusTablePanel extends PASelectableTreeTablePanel
{
   // Constants
   protected static final String VIEW_NAME = "_ipStatusTablePanel";

   private static final String OPEN_BLOCK_DESIGN = "Open Block Design";

   // Globals
   PlanAheadTab m_planAheadTab;

   // The popup window for Status text.
   private HPopup m_statusPopUp;

   // The popup window for Recommendation text.
   private HPopup m_recommendationPopUp;

   private HPopup m_changeLogPopUp;

   /**
    * Bit set of FilterType masks for the message types currently shown; a type is hidden when its
    * bit is clear. It starts with MAJOR, MINOR and REVISION visible, so OTHER rows are hidden
    * until enabled.
    */
   private Byte m_visibleMsgTypes = (byte) (FilterType.MAJOR.getMask() |
                                            FilterType.MINOR.getMask() |
                                            FilterType.REVISION.getMask());
   private boolean m_isStale;

   /**
    * Maps a block design name (a container's getBlkContSrcBDName) to the block container rows
    * built from it. addTreeRow fills it and initBDCUpgradeCheckbox reads it to spread checkbox
    * values up the tree.
    */
   private HashMap<String, ArrayList<IPStatusTreeRow>> bdToBDC = new HashMap<String, ArrayList<IPStatusTreeRow>>();

   /**
    * Constructs the components include the tree table panel that holds IP Status Results.
    *
    * @param planAheadTab PlanAheadTab whose active ProjectTab holds the panel
    */
   public IPStatusTablePanel(PlanAheadTab planAheadTab)
   {
      super(planAheadTab.getActiveProjectTab(),true,PAResourceItoN.IPStatusTablePanel_IP_STATUS_TABLE);

      m_planAheadTab = planAheadTab;

      // Create the table model
      initTableModel();

      // Create the tree structure
      initTree();

      // The hyperlink cell editors/renderers below rely on rollover, so the table must have
      // rollover support installed.
      RolloverTableUtils.install(m_treeTable);

      String tip = "IP Status Table";
   }


   /**
    * Sets the visibility of the given status type
    *
    * @param type
    * @param visible
    */
   protected void setStatusTypeVisible(FilterType type, boolean visible)
   {
      // Changing the passed boolean to Byte so that it can be
      // used by the bitwise ORing.
      m_visibleMsgTypes =  Byte.decode(Integer.toString(visible ? m_visibleMsgTypes | type.getMask()
                                      : m_visibleMsgTypes & ~type.getMask()));
   }

   /**
    * Creates the model for the table
    */
   private void initTableModel()
   {
      // Create a new table model.
      m_treeTableModel =  new IPStatusTableModel(this, new ArrayList<>(),
                                                 m_planAheadTab.getProject().isReadOnly());

      setModel(m_treeTableModel);

      SortableTableModel sortableModel = (SortableTableModel)
            TableModelWrapperUtils.getActualTableModel(m_treeTable.getModel(), SortableTableModel.class);

      if (sortableModel != null)
      {
         final boolean isReadOnly = m_planAheadTab.getProject().isReadOnly();
         // Picks the comparator context per column. The contexts returned here must match those
         // registered in initTree, or sorting falls back to the default comparator.
         sortableModel.setColumnComparatorContextProvider(new SortableTableModel.ColumnComparatorContextProvider()
         {
            public ComparatorContext getColumnComparatorContext(SortableTableModel tableModel, int column)
            {
               if (tableModel != null)
               {
                  // Map the view column through any wrapping models to the IPStatusTableModel
                  // column, since wrappers can reorder or hide columns.
                  int actualColumnAt = TableModelWrapperUtils.getActualColumnAt(tableModel, column, IPStatusTableModel.class);

                  // The column layout depends on read-only mode, so the same index can mean a
                  // different column.
                  IPStatusTableModel.TableColumns columnEnum = IPStatusTableModel.TableColumns.getColumn(actualColumnAt, isReadOnly);

                  switch (columnEnum)
                  {
                     case INST_NAME:
                        return IPStatusTableModel.NAME_COL_COMPARATOR_CONTEXT;
                     case RECOMMENDATION:
                        return IPStatusTableModel.RECOMMENDATION_COL_COMPARATOR_CONTEXT;
                     case STATUS:
                        return IPStatusTableModel.STATUS_COL_COMPARATOR_CONTEXT;
                     default:
                        break;
                  }
               }
               // Columns without a custom comparator, and a null model, sort with the default
               // context.
               return ComparatorContext.DEFAULT_CONTEXT;
            }
         });
      }

      // The initial sort is by status; it must come after the comparator provider is set so the
      // status comparator is used.
      m_treeTable.sortColumn(IPStatusTableModel.TableColumns.STATUS.getColumnNumber());
   }

   /**
    * Gets the active ProjectTab containing this panel.
    *
    * @return the active ProjectTab or PlanAheadTab
    */
   @Override
   public ProjectTab getProjectTab()
   {
      if (m_planAheadTab != null)
      {
         // The active project tab can change under this panel. Rebinding happens lazily here, on
         // the next access, rather than through a listener.
         if (m_projTab == null || !m_projTab.equals(m_planAheadTab.getActiveProjectTab()))
         {
            // Rebind before invalidating the cache so icons are rebuilt against the new tab's
            // project.
            resetActiveProjectTab(m_planAheadTab.getActiveProjectTab());

            //Invalidating IP LibraryTabSelectableTabPanel's icon cache for custom IPs.
            if (m_treeTableModel != null &&
                m_treeTableModel instanceof IPStatusTableModel)
            {
               IPStatusTableModel ipTableModel = (IPStatusTableModel) m_treeTableModel;
               ipTableModel.invalidateIconCache();
            }
         }
      }

      // When there is a PlanAheadTab, the live active tab is returned, not the cached m_projTab.
      return m_planAheadTab != null ? m_planAheadTab.getActiveProjectTab() : m_projTab;
   }

   /**
    * Adds the rows from the results to the table.
    *
    * @param  results  IPSummaryResults returned from a IPStatusTask
    */
   protected void initTableData(IPSummaryResults results)
   {
      // Save the tree state to restore next time
      if (!isEmpty())
      {
         // Expansion must be saved before clearTable discards the rows, and only when there is
         // something to save; restoreExpandedState below reapplies it to the rebuilt rows.
         saveExpandedState();
      }

      // Clear the table first
      clearTable();

      // A fresh result set makes the table current again; setStale marks it out of date from
      // outside.
      m_isStale = false;

      // build IP hierarchy tree from a list IPSummaryInst
      HashMap<String, DefaultMutableTreeNode> hash = new HashMap<String, DefaultMutableTreeNode>();
      // An invisible root; each of its children becomes a top-level row in addTreeRow.
      DefaultMutableTreeNode root = new DefaultMutableTreeNode();
      // first create IPSummaryInst UserObject node
      IPSummaryInstIter resultIter = results.createIPSummaryInstIter();
      // First pass: one node per summary instance, keyed by its canonical file path. Unscoped
      // instances go straight under the root.
      while (resultIter.hasNext())
      {
         IPSummaryInst inst = resultIter.next();
         String instFilePath = inst.getInstFilename();
         if (inst.isPartitionBdCellRef())
         {
            // Partition BD cell references and dummy references are keyed by instance name instead
            // of file path, so they have no canonical path to resolve.
            instFilePath = inst.getInstName();
         }
         else if (inst.isDummyRef())
         {
            instFilePath = inst.getInstName(); // Partition name
         }
         else
         {
            // Canonical path, so that the parent-scope lookups below, which are canonicalized the
            // same way, find this node.
            instFilePath = HFileUtils.getCanonicalPath(instFilePath);
         }

         DefaultMutableTreeNode node = new DefaultMutableTreeNode(inst);
         // A later instance with the same key replaces the earlier node in the map, but an earlier
         // unscoped node stays under the root.
         hash.put(instFilePath, node);
         // handle potential drive letter
         if (HSystem.isWindows())
         {
            // On Windows the same node is also stored under a lower-cased key so that drive-letter
            // case differences still match. hash.values() may therefore hold the same node twice.
            hash.put(instFilePath.toLowerCase(),node);
         }

         if (!inst.isScoped())
         {
            // not scoped, so it goes directly under the root
            root.add(node);
         }
      }

      // add scoped inst names used to create inst hierarchy under the IPSummaryInst.
      // e.g,
      // fake top
      //   host2/rand_per5
      //   host2/rand_per5/ic_rand_per5_0 IPSummpaInst0
      //      host2/rand_per5
      //   host2/rand_per5/ic_rand_per5_1 IPSummaryInst1
      //      host2/rand_per5
      IPSummaryInstIter parentIter = results.createIPSummaryInstIter();
      // Second pass: make sure every parent scope has a node. Scopes with no matching instance get
      // a plain String placeholder node, wrapped in a block container node when the instance names
      // one.
      while (parentIter.hasNext())
      {
         IPSummaryInst inst = parentIter.next();
         // Parent scopes are canonicalized so they compare with the file-path keys from the first
         // pass.
         String parent_scope = HFileUtils.getCanonicalPath(inst.getParentScope()); //host/rand_per5
         DefaultMutableTreeNode parentNode = hash.get(parent_scope);

         // handle potential drive letter
         if (parentNode == null && !parent_scope.isEmpty())
         {
            if (HSystem.isWindows())
            {
               parentNode = hash.get(parent_scope.toLowerCase());
               if (parentNode != null)
               {
                  // Cache the hit under the exact-case key so later lookups of this scope succeed
                  // directly.
                  hash.put(parent_scope,parentNode);
               }
            }
         }

         if (parentNode == null && !parent_scope.isEmpty())
         {
            // The placeholder is created once per scope; later instances with the same scope find
            // it in the map and skip this block.
            parentNode = new DefaultMutableTreeNode(parent_scope);
            hash.put(parent_scope, parentNode);
            String blockContainerName = inst.getBlkContName();
            String grand_scope = HFileUtils.getCanonicalPath(inst.getGrandParentScope());
            if (Strings.isValid(blockContainerName))
            {
               // Block container nodes are keyed by container name and shared by every scope that
               // names the same container.
               DefaultMutableTreeNode blockContainerNode = hash.get(blockContainerName);
               if (blockContainerNode == null)
               {
                  // The container remembers the first instance that created it; addTreeRow later
                  // reads its source BD name from that instance.
                  blockContainerNode = new DefaultMutableTreeNode(new BlockContainerInst(blockContainerName, inst));
                  hash.put(blockContainerName, blockContainerNode);
               }

               // Add node blockContainerNode to parent, and move parentNode to child
               blockContainerNode.add(parentNode);
               // From here on the container, not the scope node, is what gets attached to the
               // grandparent or the root.
               parentNode = blockContainerNode;

               // With a container, a missing grandparent scope gets its own top-level node so the
               // container has a place to hang.
               if (Strings.isValid(grand_scope))
               {
                  DefaultMutableTreeNode grandNode = hash.get(grand_scope);
                  if (grandNode == null)
                  {
                     grandNode = new DefaultMutableTreeNode(grand_scope);
                     hash.put(grand_scope, grandNode);
                     root.add(grandNode);
                  }
               }
            }

            // Without a container, the grandparent is attached only if some earlier step already
            // created it; otherwise the scope node stays unattached unless the grand scope is
            // empty.
            DefaultMutableTreeNode grandNode = hash.get(grand_scope);
            if (grandNode != null)
            {
               grandNode.add(parentNode);
            }

            // An empty grand scope puts the scope node (or its container) directly under the root.
            if (grand_scope.isEmpty())
            {
               root.add(parentNode);
            }
         }
      }
      // Third pass: hang each instance node under the node for its parent scope. Placeholder and
      // container nodes carry no IPSummaryInst and are skipped.
      for (DefaultMutableTreeNode node : hash.values())
      {
         Object obj = node.getUserObject();
         IPSummaryInst inst = obj instanceof IPSummaryInst ? (IPSummaryInst) obj : null;
         if (inst != null)
         {
            // use parent scoped name (e.g, host/rand_per5) to get root ip (e.g, in this example
            // host/rand_per5/ic_rand_per5_1) UserObject node.
            // a) add child node to parent
            // b) add root ip to grand root
            String parent_scope = HFileUtils.getCanonicalPath(inst.getParentScope()); // host/rand_per5
            // Because of the Windows lower-case keys, one node can come up twice.
            // DefaultMutableTreeNode.add detaches the child from its current parent first, so a
            // second add only moves it to the end.
            DefaultMutableTreeNode parentNode = hash.get(parent_scope); // host/rand_per5/ic_rand_per5_1
            if (parentNode != null)
            {
               try
               {
                  // add throws IllegalArgumentException when the new child is the parent itself or
                  // one of its ancestors, which happens when an instance's scope resolves to its
                  // own node or a descendant.
                  parentNode.add(node);
               }
               catch (IllegalArgumentException iae)
               {
                  // The node is an ancestor of its parent node; it is not added again.
               }
            }
         }
      }

      // Suppress per-row model events while the whole tree is inserted; the single refresh after
      // setAdjusting(false) publishes all changes at once.
      getTreeTable().getTreeTableModel().setAdjusting(true);
      Enumeration<TreeNode> child = root.children();
      while (child.hasMoreElements())
      {
         DefaultMutableTreeNode child_node = (DefaultMutableTreeNode) child
               .nextElement();
         // Top-level nodes are added with a null parent row; addTreeRow recurses through their
         // children.
         addTreeRow(child_node, null);
      }
      getTreeTable().getTreeTableModel().setAdjusting(false);
      getTreeTable().getTreeTableModel().refresh();

      // Re-expand then HTreeTable
      restoreExpandedState();

      // Column sizes are recomputed after rows exist so they fit the new content.
      sizeAllColumns();
      // Checkbox propagation is only needed when at least one block container row was registered
      // during addTreeRow.
      if (bdToBDC.size() > 0)
      {
         initBDCUpgradeCheckbox();
      }
   }

   /**
    * Computes the upgrade checkbox value shown for a row. Rows with a summary use
    * upgradeRecommended, plain leaves use their stored cell value (false when null), and other
    * parents are true as soon as any descendant is true.
    */
   Boolean getCheckboxValue(IPStatusTreeRow treeRow)
   {
      Boolean ret = false;
      IPSummaryInst inst = treeRow.getIPSummaryInst();
      // if treeRow has IPSummaryInst, get boolean value.
      if (inst != null)
      {
         ret = inst.upgradeRecommended();
      }
      // if treeRow doesn't have children , it's a leaf node , and the checkbox value
      // exists only in leaf nodes
      else if (!treeRow.hasChildren())
      {
         // The stored cell value may be null for rows that never had one; that case counts as
         // false.
         Boolean check = (Boolean) treeRow.getValueAt(IPStatusTableModel.TableColumns.UPGRADE_CHECKBOX.getColumnNumber());
         if (check != null)
         {
            ret = check;
         }
      }
      else
      {
         // get all children of this row
         for (IPStatusTreeRow child : treeRow.getAllChildren())
         {
            // get checkbox value of child recursively
            ret = getCheckboxValue(child);
            // since if a single child of any BDC is true , then we have set the other grand parent BD to true, so we have break off.
            if (ret)
            {
               // Stop at the first true descendant; if none is true, the result is the last
               // child's value, which is false.
               return ret;  // so that we don't break the process of recursion.
            }
         }
      }
      return ret;
   }

   /* To set the checkbox value for all the BDC and ip in BDC */
   void initBDCUpgradeCheckbox()
   {
      // get all rows in table
      List<IPStatusTreeRow> treeRowList = (List<IPStatusTreeRow>) m_treeTableModel.getRows();
      // search through the loop to find the top level bd
      for (IPStatusTreeRow treeRow : treeRowList)
      {
         // if the top level bd is in bdToBDC(hash map stored bd and its respective BDC)
         if (bdToBDC.containsKey(treeRow.getName()))
         {
            // get the list of BDC's connected to that bd
            ArrayList<IPStatusTreeRow> bdcList = bdToBDC.get(treeRow.getName());
            // Iterate through the created bdcList to update the upgrade checkbox value
            for (IPStatusTreeRow bdcTreeRow : bdcList)
            {
               // get the checkbox value of all the ip in this bdc
               Boolean check = getCheckboxValue(bdcTreeRow);
               // set that value for bdc
               bdcTreeRow.setValueAt(check, IPStatusTableModel.TableColumns.UPGRADE_CHECKBOX.getColumnNumber());
               // search through all the parent of this bdc and set the same value
               IPStatusTreeRow parentRow = bdcTreeRow.getParentRow();
               // Every ancestor gets this container's value. With several containers under one BD,
               // the last one processed decides the ancestors' value.
               while (parentRow != null)
               {
                  parentRow.setValueAt(check, IPStatusTableModel.TableColumns.UPGRADE_CHECKBOX.getColumnNumber());
                  parentRow = parentRow.getParentRow();
               }
            }
         }
      }
   }

   /*
    * Used to recursively add a DefaultMutableTreeNode node as tree row
    */
   private HTreeTableRow addTreeRow(DefaultMutableTreeNode node,  HTreeTableRow parentRow)
   {
      // Builds the table row for one tree node and its subtree. It applies the message-type
      // filter, removes parents left with nothing visible, and records block container rows in
      // bdToBDC.
      HTreeTableRow treeRow = null;

      Object obj = node.getUserObject();
      IPSummaryInst inst = obj instanceof IPSummaryInst ? (IPSummaryInst) obj : null;

      boolean tobeHidden = false;
      // Leaf rows are the only ones inserted through addParentRows; parent rows reach the model
      // only when one of their leaves pulls them in.
      if (node.getChildCount() == 0)
      {
         // leaf node
         // IPSummpaInst instance
         if (inst != null)
         {
            IPStatus_Enum ipStatusEnum = inst.getIPStatusEnum();
            FilterType filterType = FilterType.getFromEnum(ipStatusEnum);
            // Statuses with no matching FilterType are filtered as OTHER.
            if (filterType == null)
            {
               filterType = FilterType.OTHER;
            }

            // If this is set and the msgType is in the current filter mask
            if ( ((~m_visibleMsgTypes & filterType.getMask())) == filterType.getMask())
            {
               tobeHidden = true;
            }

            treeRow = new IPStatusTreeRow(m_treeTableModel, this, inst, (IPStatusTreeRow) parentRow, tobeHidden);
            // Inserts the leaf together with any ancestors not yet in the model. A hidden
            // top-level leaf is not inserted at all.
            addParentRows((IPStatusTreeRow) parentRow, (IPStatusTreeRow) treeRow);
         }
         // Things that don't have IPInstSummary results
         else
         {
            // Placeholder leaves (String scope names) are never hidden by the filter.
            treeRow = new IPStatusTreeRow(m_treeTableModel, this,(String)obj, (IPStatusTreeRow) parentRow);
            addParentRows((IPStatusTreeRow) parentRow, (IPStatusTreeRow) treeRow);
         }
      }
      // parent folder node (no parent if parentRow is null)
      else
      {
         if (inst != null)
         {
            treeRow = new IPStatusTreeRow(m_treeTableModel, this, inst, (IPStatusTreeRow) parentRow);
         }
         else if (obj instanceof BlockContainerInst)
         {
            // Override getSelectable so the row exposes the BlockContainerInst itself. The
            // instanceof checks at the end of this method and in canApplyChanges depend on this.
            treeRow = new IPStatusTreeRow(m_treeTableModel, this, obj.toString(), (IPStatusTreeRow) parentRow)
            {
               @Override
               public Selectable getSelectable()
               {
                  return (Selectable) obj;
               }
            };
         }
         else
         {
            treeRow = new IPStatusTreeRow(m_treeTableModel, this,(String)obj, (IPStatusTreeRow) parentRow);
         }

         // Children are built before the visibility check below, since that check reads the child
         // rows they produce.
         Enumeration<TreeNode> child = node.children();
         while (child.hasMoreElements())
         {
            DefaultMutableTreeNode child_node = (DefaultMutableTreeNode) child
                  .nextElement();
            addTreeRow(child_node, treeRow);
         }

         if ((IPStatusTreeRow) treeRow != null)
         {
            IPStatusTreeRow pRow = (IPStatusTreeRow) treeRow;

            // Check if there is at least one visible child.
            boolean atleastOneVisible = false;
            // Any one visible child keeps this parent.
            for (IPStatusTreeRow childRow : pRow.getAllChildren())
            {
               if (!childRow.isHidden())
               {
                  atleastOneVisible = true;
               }
            }
            // If there is atleast one visible child, then we leave the parent alone.
            // Otherwise, delete the parent also from the table ONLY if this
            // parent's msg type is hidden by the current filter mask.
            boolean toHide = true;
            // A parent with no summary instance (placeholder or container) always counts as
            // filtered, so it disappears when all its children are hidden.
            if (inst != null)
            {
               IPStatus_Enum ipStatusEnum = inst.getIPStatusEnum();
               FilterType filterType = FilterType.getFromEnum(ipStatusEnum);
               if (filterType == null)
               {
                  filterType = FilterType.OTHER;
               }
               // If this type is NOT hidden in the current filter mask
               if ( ((~m_visibleMsgTypes & filterType.getMask())) != filterType.getMask())
               {
                  toHide = false;
               }
            }
            // A parent is removed only when no child is visible and its own type is filtered out.
            if (!atleastOneVisible && toHide)
            {
               ((IPStatusTreeRow)treeRow).setHidden(true);
               // Nested rows are detached from their parent row; top-level rows have no parent row
               // and must be removed from the table instead.
               if ((IPStatusTreeRow)pRow.getParentRow() != null)
               {
                  (pRow.getParentRow()).removeChild(pRow);
               }
               else
               {
                  // Top-level nodes are not parented so need to remove explicitly
                  // from the table
                  removeRow(pRow);
               }
            }
         }

      }

      // Opened block designs show their contents expanded by expanding the containing row.
      if ((inst != null) && (inst.isBdOpened()))
      {
         if (parentRow != null)
         {
            parentRow.setExpanded(true);
         }
      }

      // Root handles were turned off in initTree; they are turned on as soon as any nested row
      // exists, so flat tables show no handles.
      if (parentRow != null)
      {
         m_treeTable.setShowsRootHandles(true);
      }
      // Block container rows are grouped by the source BD of the instance that created the
      // container, for initBDCUpgradeCheckbox.
      if (treeRow.getSelectable() instanceof BlockContainerInst)
      {
         if (bdToBDC.containsKey(((BlockContainerInst)treeRow.getSelectable()).ipSummaryInst.getBlkContSrcBDName()))
         {
            ArrayList<IPStatusTreeRow> bdcList = bdToBDC.get(((BlockContainerInst)treeRow.getSelectable()).ipSummaryInst.getBlkContSrcBDName());
            bdcList.add((IPStatusTreeRow)treeRow);
         }
         else
         {
            ArrayList<IPStatusTreeRow> bdcList = new ArrayList<IPStatusTreeRow>();
            bdcList.add((IPStatusTreeRow)treeRow);
            bdToBDC.put(((BlockContainerInst)treeRow.getSelectable()).ipSummaryInst.getBlkContSrcBDName(), bdcList);
         }
      }
      return treeRow;
   }

   /**
    * Add the parent rows.
    *
    * @param parent the parent row
    * @param child the child row
    */
   private void addParentRows(IPStatusTreeRow parent, IPStatusTreeRow child)
   {
      // Adds the child under the parent, first climbing to add any ancestors missing from the
      // model. The recursion stops at an ancestor already present or at the top level.
      if (m_treeTableModel.getRows(true).contains(parent))
      {
         if (!m_treeTableModel.getRows(true).contains(child))
         {
            addRow(parent, child);
         }
         return;
      }
      // At the top level a row is added only if it is visible, so a hidden leaf with no parent
      // never enters the model.
      if (parent == null)
      {
         // In the case this object's filter type is NOT hidden
         if (!child.isHidden())
         {
            addRow(parent, child);
         }
         return;
      }
      // Ensure the parent's own chain is present before attaching the child to it.
      addParentRows((IPStatusTreeRow) parent.getParentRow(), parent);
      addRow(parent, child);
   }

   @Override
   public Icon getIconForObject(Selectable obj)
   {
      // Icons are resolved through the backing source file when one can be found, so blocks show
      // the icon of their IP file.
      SrcFile srcFile = null;

      if (obj instanceof SrcFile)
      {
         srcFile = (SrcFile) obj;
      }

      if (obj instanceof RSBBlock)
      {
         // Blocks are matched to IP instances by component name; no match leaves obj for the
         // lookup.
         IPInst ipInst  = m_planAheadTab.getProject().getIPMgr().findIPInstByName(((RSBBlock) obj).getComponentName());

         if (ipInst != null)
         {
            srcFile = ipInst.getSrcFile();
         }
      }

      if (obj instanceof RSBHierarchicalBlock)
      {
         RSBIPInst ipInst  = ((RSBHierarchicalBlock) obj).getIPInst();

         if (ipInst != null)
         {
            srcFile = ipInst.getSrcFile();
         }
      }

      Icon iconForObject = srcFile != null ? super.getIconForObject(srcFile) : super.getIconForObject(obj);

      // Anything without an icon falls back to the customized-IP icon, so a row never has a null
      // icon.
      if (iconForObject == null)
      {
         iconForObject = HIcon.IP_CUSTOMIZED.getSmallIcon();
      }
      return iconForObject;
   }

   /**
    * Sets up the tree of the IPStatusTreeTable panel and registers the column comparators.
    */
   private void initTree()
   {
      // Root handles stay off until addTreeRow finds a nested row.
      m_treeTable.setShowsRootHandles(false);

      // The upgrade column acts as the tree's checkbox column, so checking a parent affects its
      // children through the tree table.
      m_treeTable.setCheckBoxColumnIndex(IPStatusTableModel.TableColumns.UPGRADE_CHECKBOX.getColumnNumber());
      m_treeTable.setCheckBoxColumnEnabled(true);

      // Comparators are registered globally with ObjectComparatorManager by class and context. The
      // contexts must match those returned by the provider in initTableModel.
      ObjectComparatorManager.registerComparator(IPStatusTreeRow.class, new Comparator()
      {
         public int compare(Object o1, Object o2)
         {
            // Fall back to the toString text when a row has no selectable, so every value has a
            // name to compare.
            Selectable s1 = new HFolder(RDISelectableType.NONE, o1.toString());
            Selectable s2 = new HFolder(RDISelectableType.NONE, o2.toString());

            if (o1 instanceof IPStatusTreeRow && ((IPStatusTreeRow) o1).getSelectable() != null)
            {
               s1 = ((IPStatusTreeRow) o1).getSelectable();
            }

            if (o2 instanceof IPStatusTreeRow && ((IPStatusTreeRow) o2).getSelectable() != null)
            {
               s2 = ((IPStatusTreeRow) o2).getSelectable();
            }

            return s1.getName().compareTo(s2.getName());
         }
      }, IPStatusTableModel.NAME_COL_COMPARATOR_CONTEXT);

      // Tree rows compare as empty strings here, so only plain String recommendation values are
      // actually ordered; all rows sort as equal.
      ObjectComparatorManager.registerComparator(IPStatusTreeRow.class, new Comparator()
      {
         public int compare(Object o1, Object o2)
         {
            String o1String = "";
            String o2String = "";
            if (!(o1 instanceof IPStatusTreeRow))
            {
               if (o1 instanceof String)
               {
                  o1String = o1.toString();
               }
            }

            if (!(o2 instanceof IPStatusTreeRow))
            {
               if (o2 instanceof String)
               {
                  o2String = o2.toString();
               }
            }

            return o1String.compareTo(o2String);
         }
      }, IPStatusTableModel.RECOMMENDATION_COL_COMPARATOR_CONTEXT);

      // Status sorts by short status text (getStatus(false)); null values compare as the empty
      // string.
      ObjectComparatorManager.registerComparator(IPSummaryInst.class, new Comparator()
      {
         public int compare(Object o1, Object o2)
         {
            String o1String = "";
            String o2String = "";

            if (o1 != null && o1 instanceof IPSummaryInst)
            {
               o1String = ((IPSummaryInst) o1).getStatus(false);
            }
            else if (o1 != null)
            {
               o1String = o1.toString();
            }

            if (o2 != null && o2 instanceof IPSummaryInst)
            {
               o2String = ((IPSummaryInst) o2).getStatus(false);
            }
            else if (o2 != null)
            {
               o2String = o2.toString();
            }

            return o1String.compareTo(o2String);
         }
      }, IPStatusTableModel.STATUS_COL_COMPARATOR_CONTEXT);
   }

   /**
    * Creates a new instance of an HSelectabableTable and returns it
    *
    * @return A new instance of HSelectabableTable
    */
   @Override
   protected SortableTable createTable()
   {
      // The table object is created here and kept in m_treeTable, which the constructor's
      // initialisation then uses.
      m_treeTable = new IPStatusTablePanelClosure6(this, getResource());

      setTransferHandler(createTransferHandler());

      return m_treeTable;
   }

   /**
    * Check if any of the Rows are selected to upgrade IP
    */
   public boolean canUpgradeRows()
   {
      // don't allow changes if project is readonly
      if (m_planAheadTab.getProject().isReadOnly())
         return false;
      // Iterates view rows only, so collapsed or filtered-out rows do not count.
      for (int rowIndex = 0; rowIndex < m_treeTable.getModel().getRowCount(); rowIndex++)
      {
         IPStatusTreeRow tableRow = (IPStatusTreeRow ) m_treeTable.getRowAt(rowIndex);
         // The checkbox value is unboxed directly, so every view row must hold a non-null Boolean
         // in this column.
         boolean upgradeSelected = (Boolean) tableRow.getRowValueAt(IPStatusTableModel.TableColumns.UPGRADE_CHECKBOX.getColumnNumber());
         if (upgradeSelected)
         {
            return true;
         }
      }
      return false;
   }

   /**
    * Check if any of the Rows are changed to locked setting
    */
   public boolean areUserLocksChanged()
   {
      // don't allow changes if project is readonly
      if (m_planAheadTab.getProject().isReadOnly())
         return false;
      for (int rowIndex = 0; rowIndex < m_treeTable.getModel().getRowCount(); rowIndex++)
      {
         IPStatusTreeRow tableRow = (IPStatusTreeRow ) m_treeTable.getRowAt(rowIndex);
         boolean userLockChanged = isUserLockChanged(tableRow);
         if (userLockChanged)
         {
            return true;
         }
      }
      return false;
   }
   /**
    * Check if the Row is changed to locked setting
    */
   private boolean isUserLockChanged(IPStatusTreeRow tableRow)
   {
      // don't allow changes if project is readonly
      if (m_planAheadTab.getProject().isReadOnly())
         return false;

      IPSummaryInst summaryInst = tableRow.getIPSummaryInst();

      // Rows that cannot be user locked never report a lock change.
      boolean canUserLock = ((IPStatusTableModel) m_treeTableModel).canUserLock(summaryInst, tableRow);
      if (!canUserLock)
         return false;

      if (summaryInst != null)
      {
         boolean lockedByUser = summaryInst.isLockedByUser();
         // A checked upgrade box on a user locked IP (or an unchecked one on an unlocked IP) means a change
         if (((Boolean) tableRow.getRowValueAt(IPStatusTableModel.TableColumns.UPGRADE_CHECKBOX.getColumnNumber())).equals(lockedByUser))
         {
            return true;
         }
      }
      return false;
   }

   /**
    * Collects the pending work into the three out lists and reports whether any list is non-empty.
    * It walks all model rows, including collapsed ones.
    */
   protected boolean canApplyChanges(ArrayList<Selectable> upgradeSelectables,
                                     ArrayList<IPInst> updateUserLocks,
                                     StringVector BDCList) {
      List tableRowList = m_treeTableModel.getRows(true);
      for (Object obj : tableRowList) {
         IPStatusTreeRow tableRow = (IPStatusTreeRow) obj;

         // Check if the tree check box of the row was selected to upgrade.
         Object o = tableRow.getRowValueAt(IPStatusTableModel.TableColumns.UPGRADE_CHECKBOX.getColumnNumber());
         // Non-Boolean or null cell values count as unchecked.
         boolean isUpgradeChecked = o instanceof Boolean ? (Boolean) o : false;
         if(isUpgradeChecked) {
            IPSummaryInst inst1 = tableRow.getIPSummaryInst();
            if (inst1 != null) {
               // a stale block container goes into BDCList
               if (inst1.isTopBlock() && !inst1.isDummyRef()) { // filters out dummy ip components of block container
                  addRowToUpgradeList(tableRow, upgradeSelectables);
               }
               else if (tableRow.getSelectable() != null && inst1.getIPStatusEnum() == IPStatus_Enum.STALE_BDC) {
                  BDCList.pushBack(tableRow.getSelectable().getName());
               }
            }
            else if (tableRow.getSelectable() instanceof BlockContainerInst) {
               BDCList.pushBack(tableRow.getSelectable().getName());
            }
         }

         // Apply any user lock changes
         addRowToUpdateUserLocks(tableRow, updateUserLocks);
      }

      // True when at least one list has an entry; for example 0 upgrades, 1 lock change and 0
      // containers gives true.
      return  upgradeSelectables.size() + updateUserLocks.size() + BDCList.size() > 0 ;
   }

   /**
    * Applies the changes for the following settings.
    * 1) Upgrade IP
    * 2) User Lock changes
    */
   protected void applyChanges()
   {
      final ArrayList<Selectable> upgradeSelectables = new ArrayList<Selectable>();
      final ArrayList<IPInst>     updateUserLocks = new ArrayList<IPInst>();
      final StringVector          bdcList = new StringVector();
      // The return value is ignored here; the runnable checks the lists again before running the
      // command.
      canApplyChanges(upgradeSelectables, updateUserLocks, bdcList);
      UpdateIPTask longTask = new UpdateIPTask(new Runnable()
      {
         public void run()
         {
            // The command runs only when something was collected and, per UpdateIPTask.endTask,
            // only after the task ended DONE without errors.
            if (upgradeSelectables.size() > 0 || updateUserLocks.size() > 0 || bdcList.size() > 0)
            {
               CommandHandler commandHandler = m_projTab.findCommand(PACommandNames.UPGRADE_IP);
               // The command is configured through its setters before runCommand, so the three
               // lists must be set first.
               if (commandHandler != null && commandHandler instanceof UpgradeIP)
               {
                  ((UpgradeIP) commandHandler).setPresetSelection(upgradeSelectables);
                  ((UpgradeIP) commandHandler).setUpdateUserLocks(updateUserLocks);
                  ((UpgradeIP) commandHandler).setBDCList(bdcList);
                  commandHandler.runCommand();
               }
            }
         }
      });
      // The dialog drives the long task; the upgrade itself happens in the runnable when the task
      // ends.
      ProgressDialog dialog = new ProgressDialog(m_projTab.getTopLevelFrame(),
                                  longTask);
      dialog.startLongTask();
   }
   
   private void addRowToUpgradeList(IPStatusTreeRow tableRow, ArrayList<Selectable> upgradeSelectables)
   {
      // This IPSummaryInst might point to an RSB or a IP.
      IPSummaryInst instance = (IPSummaryInst) tableRow.getIPSummaryInst();
      // Partition BD cell references and instances inside a block container are never added to the
      // upgrade list.
      if ( instance != null && 
           !instance.isPartitionBdCellRef() &&
           !instance.isInBlkContainer() )
      {
         // Prefer the project source file for the instance file; when none matches, look the IP
         // instance up by name.
         SrcFile upgradeSourceFile = m_planAheadTab.getProject().findSrcFileInProject(new File(instance.getInstFilename()));

         // Could be a .xci file.
         if (upgradeSourceFile == null)
         {
            IPInst upgradeIpInst = (IPInst) m_planAheadTab.getProject().getIPMgr().findIPInstByName(instance.getInstName());
            if (upgradeIpInst != null)
            {
               // The list stays free of duplicates because several rows can resolve to the same
               // file or instance.
               if (!upgradeSelectables.contains(upgradeIpInst))
               {
                  upgradeSelectables.add(upgradeIpInst);
               }
            }
         }
         else if (!upgradeSelectables.contains(upgradeSourceFile))
         {
            upgradeSelectables.add(upgradeSourceFile);
         }
      }
   }
   
   private void addRowToUpdateUserLocks(IPStatusTreeRow tableRow, ArrayList<IPInst> updateUserLocks)
   {
      // When the user Lock has been changed - update it automatically
      if (isUserLockChanged(tableRow))
      {
         IPSummaryInst summaryInst = (IPSummaryInst) tableRow.getIPSummaryInst();
         // The same exclusions as the upgrade list apply to lock changes.
         if (summaryInst != null && !summaryInst.isPartitionBdCellRef() && !summaryInst.isInBlkContainer())
         {
            IPInst ipInst  = (IPInst) m_planAheadTab.getProject().getIPMgr().findIPInstByName(summaryInst.getInstName());
            if (ipInst != null)
            {
               updateUserLocks.add(ipInst);
            }
         }
      }
   }

   public HashMap<String, ArrayList<IPStatusTreeRow>> getBdToBDC()
   {
      return bdToBDC;
   }

   /**
    * Clears any IP Status settings from a previous run
    */
   @Override
   public void clearTable()
   {
      // Popups refer to summaries from the old results, so they are closed before the data goes.
      closeAllPopups();
      if (m_objectMap != null)
      {
         m_objectMap.clear();
      }
      if (m_treeTableModel != null)
      {
         m_treeTableModel.clear();
      }
   }

   /**
    * Closes any of the popup windows displaying more information about a selected message
    */
   public void closeAllPopups()
   {
      // Each popup is hidden, cleaned up and dropped, so a null field always means no popup is
      // open.
      if ( m_changeLogPopUp != null )
      {
         m_changeLogPopUp.hidePopup();
         m_changeLogPopUp.cleanup();
         m_changeLogPopUp = null;
      }

      if ( m_recommendationPopUp != null )
      {
         m_recommendationPopUp.hidePopup();
         m_recommendationPopUp.cleanup();
         m_recommendationPopUp = null;
      }

      if ( m_statusPopUp != null )
      {
         m_statusPopUp.hidePopup();
         m_statusPopUp.cleanup();
         m_statusPopUp = null;
      }
   }

   @Override
   protected void initPopup(JPopupMenu menu)
   {
      //nothing
   }

   @Override
   public boolean hasPopup()
   {
      return false;
   }

   /**
    * Shows the popup menu when the right mouse button used
    *
    * @param e the event
    */
   @Override
   protected void processRightMouseEvent(MouseEvent e)
   {
      HPopupMenu menu = new HPopupMenu("IPStatusTablePanel");
      // Want to get a row to process this event for.
      int rowIndex = m_treeTable.rowAtPoint(e.getPoint());
      // A click below the last row acts on the last row. With an empty table the index stays -1.
      if (rowIndex == -1)
      {
         // If we're below the table, let's use the last visible row.
         rowIndex = m_treeTable.getRowCount() - 1;
      }
      Row rowAt = (Row) m_treeTable.getRowAt(rowIndex);
      if (rowAt != null && rowAt instanceof IPStatusTreeRow && ((IPStatusTreeRow) rowAt).getIPSummaryInst() == null)
      {
         final Selectable selectable = ((IPStatusTreeRow) rowAt).getSelectable();
         if (selectable instanceof SrcFile && ((SrcFile) selectable).getType().isBDType())
         {
            String caption = OPEN_BLOCK_DESIGN;
            AbstractAction openBlockDesignAction = new AbstractAction(caption)
            {
               public void actionPerformed(ActionEvent e)
               {
                  OpenFileAction.openRSBFile(m_projTab.getPlanAheadTab(), (SrcFile) selectable);
               }
            };
            String tip = OPEN_BLOCK_DESIGN;
            menu.add(new HMenuItem(openBlockDesignAction, PAResourceItoN.IPStatusTablePanel_OPEN_BLOCK_DESIGN));
         }
      }
      else if (rowAt != null && rowAt instanceof IPStatusTreeRow && ((IPStatusTreeRow) rowAt).getIPSummaryInst() != null)
      {
         // Upgrade is offered only for unscoped instances; scoped ones are upgraded through their
         // container.
         if (!((IPStatusTreeRow) rowAt).getIPSummaryInst().isScoped())
         {
            menu.add(new HMenuItem(PACommandNames.UPGRADE_IP,m_projTab));
         }

         // The log and guide items are always present and enabled only when the summary has the
         // content.
         final boolean enableChangeLogItem = ((IPStatusTreeRow) rowAt).getIPSummaryInst().hasChangelog();
         AbstractAction showChangeLogAction = new AbstractAction("View Change Log")
         {
            public void actionPerformed(ActionEvent e)
            {
               ShowVersionInfo.displayInfo(getProjectTab(), ((IPStatusTreeRow) rowAt).getIPSummaryInst().getIPComponentName(),
                                           ((IPStatusTreeRow) rowAt).getIPSummaryInst().getChangelog(),
                                           PAResourceItoN.IPStatusTablePanel_VIEW_CHANGE_LOG);
            }
         };
         showChangeLogAction.setEnabled(enableChangeLogItem);
         menu.add(new HMenuItem(showChangeLogAction, PAResourceItoN.IPStatusTablePanel_VIEW_CHANGE_LOG));

         final boolean enableUpgradeLogItem = ((IPStatusTreeRow) rowAt).getIPSummaryInst().hasUpgradeLog();
         AbstractAction showUpgradeLogAction = new AbstractAction("View Upgrade Log")
         {
            public void actionPerformed(ActionEvent e)
            {
               ShowVersionInfo.displayInfo(getProjectTab(), ((IPStatusTreeRow) rowAt).getIPSummaryInst().getIPComponentName(),
                                           ((IPStatusTreeRow) rowAt).getIPSummaryInst().getUpgradeLog(),
                                           PAResourceItoN.IPStatusTablePanel_VIEW_UPGRADE_LOG);
            }
         };
         showUpgradeLogAction.setEnabled(enableUpgradeLogItem);
         menu.add(new HMenuItem(showUpgradeLogAction, PAResourceItoN.IPStatusTablePanel_VIEW_UPGRADE_LOG));

         final boolean enableProductGuideItem = ((IPStatusTreeRow) rowAt).getIPSummaryInst().hasProductGuide();
         AbstractAction showProductGuide = new AbstractAction("View Product Guide")
         {
            public void actionPerformed(ActionEvent e)
            {
               ((IPStatusTreeRow) rowAt).getIPSummaryInst().displayProductGuide();
            }
         };
         showProductGuide.setEnabled(enableProductGuideItem);
         menu.add(new HMenuItem(showProductGuide, PAResourceItoN.IPStatusTablePanel_VIEW_PRODUCT_GUIDE));
      }

      // Menus built from conditional items can end with adjacent separators, which are collapsed
      // before showing.
      SwingUtils.hideDuplicateSeparators(menu);
      SwingUtils.showPopup(menu, e);
   }

   public void setStale(boolean stale) { m_isStale = stale;}
   public boolean isStale() { return m_isStale; }

   /**
    * HyperLink for change log
    */
   class ChangeLogTableCellEditorRenderer extends HyperlinkTableCellEditorRenderer implements ActionListener
   {
      /**
       * The IP summary of the edited cell
       */
      private IPSummaryInst m_summaryInst;
      public void actionPerformed(ActionEvent e)
      {
         // Only one change-log popup is open at a time; a new click closes the previous one first.
         if ( m_changeLogPopUp != null )
         {
            m_changeLogPopUp.hidePopup();
            m_changeLogPopUp.cleanup();
            m_changeLogPopUp = null;
         }
         if (m_summaryInst == null)
         {
            return;
         }

         IPInst ipInst = m_planAheadTab.getProject().getIPMgr().findIPInstByName(m_summaryInst.getInstName());
         if (ipInst == null)
         {
            return;
         }

         // Selecting the IP's source file keeps the project selection in step with the clicked
         // cell.
         adjustActiveSelection(m_planAheadTab.getProject().getFileMgr().findSrcFile(ipInst.getFileSet(), ipInst.getName()));
         if (m_summaryInst.hasChangelog())
         {
            HPopup.HPopupContent changeLogContent = new HPopup.HPopupContent()
            {
               @Override
               public String getTitle()
               {
                  return String.format("Change Log for %s", m_summaryInst.getIPComponentName());
               }

               @Override
               public Component getComponent()
               {
                  return HPopup.getTextComponent(m_summaryInst.getChangelogText());
               }
            };
            m_changeLogPopUp = new HPopup(changeLogContent, IPStatusTablePanel.this);
            HHyperLinkButton rightDecoration = new HHyperLinkButton("view full log", new ActionListener()
            {
               @Override
               public void actionPerformed(ActionEvent e)
               {
                  ShowVersionInfo.displayInfo(m_projTab, m_summaryInst.getIPComponentName(),
                                              m_summaryInst.getChangelog(),
                                              PAResourceItoN.IPStatusTablePanel_VIEW_FULL_LOG);
               }
            }, PAResourceItoN.IPStatusTablePanel_VIEW_FULL_LOG);
            m_changeLogPopUp.setRightDecoration(rightDecoration);
            // Transient popups close on their own when focus moves away.
            m_changeLogPopUp.setTransient(true);
            m_changeLogPopUp.show();
         }
      }

      @Override
      public Component createTableCellEditorRendererComponent(JTable table, int row, int column)
      {

         // A fresh button per call; the label is fixed and the summary comes from configure.
         MyHyperLinkCellButton hyperLinkCellButton = new MyHyperLinkCellButton("More info", PAResourceItoN.IPStatusTablePanel_MORE_INFO);
         hyperLinkCellButton.addActionListener(this);
         return hyperLinkCellButton;
      }

      /**
       * Set properties of the input button
       *
       * @param table the table that's creating the button
       * @param editorRendererComponent the component to update
       * @param forRenderer if the return component is used as renderer
       * @param value the value at the (row, column)
       * @param row the row where the button is placed
       * @param column the column where the button is placed
       */
      @Override
      public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent,
               boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
         super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value, isSelected,
                                                         hasFocus, row, column);
         if (editorRendererComponent instanceof AbstractButton)
         {
            boolean valueIsObject = value instanceof IPSummaryInst;
            if (valueIsObject)
            {
               // Only the editor records the summary. The renderer is shared across all painted
               // cells and would otherwise overwrite it with whatever row was painted last.
               if (!forRenderer)
               {
                  m_summaryInst = (IPSummaryInst) value;
               }
               ((AbstractButton) editorRendererComponent).setText("More info");
            }
            // Cells without a summary show a disabled button with no rollover.
            editorRendererComponent.setEnabled(valueIsObject);

            ((AbstractButton) editorRendererComponent).setRolloverEnabled(valueIsObject);
         }

         CellStyleTable styleTable = table instanceof CellStyleTable ? (CellStyleTable) table : null;
         CellStyle style = styleTable != null ? styleTable.getCellStyleAt(row, column) : null;
         Color bg = style != null ? style.getBackground() : table.getBackground();
         if (isSelected)
         {
            bg = table.getSelectionBackground();
         }
         editorRendererComponent.setBackground(bg);
      }

      /**
       * No rollover on plain String cells, so they do not look clickable.
       */
      public boolean isRollover(JTable table, MouseEvent e, int row, int column)
      {
         return !(table.getValueAt(row, column) instanceof String);
      }
   }


   /**
    * Hyperlink cell for license status. Statuses other than "Included" open the license status
    * command; "Included" or an empty status shows a plain label.
    */
   class LicenseInfoTableCellEditorRenderer extends HyperlinkTableCellEditorRenderer implements ActionListener
   {
      /**
       * The IP summary of the edited cell
       */
      private IPSummaryInst m_summaryInst;

      public void actionPerformed(ActionEvent e)
      {
         if (m_summaryInst == null)
         {
            return;
         }

         IPInst ipInst = m_planAheadTab.getProject().getIPMgr().findIPInstByName(m_summaryInst.getInstName());
         if (ipInst == null)
         {
            return;
         }

         adjustActiveSelection(m_planAheadTab.getProject().getFileMgr().findSrcFile(ipInst.getFileSet(), ipInst.getName()));
         // Included licenses need no action, so the click only selects the file.
         if (m_summaryInst.getLicenseStatus().equalsIgnoreCase("Included"))
         {
            return;
         }
         else
         {
            CommandHandler cmd = m_planAheadTab.getActiveProjectTab().findCommand(PACommandNames.SHOW_LICENSE_STATUS);
            if (cmd != null)
               cmd.runCommand();
         }
      }

      /**
       * Create the button component displayed in the table cell
       */
      @Override
      public Component createTableCellEditorRendererComponent(JTable table, final int row, int column)
      {
         String tip = "Hyper link cell button";
         // Drop any previously cached component before building one for this cell.
         resetRendererComponent(); // OK if already null
         Object valueAt = table.getValueAt(row, column);
         String rendererText = "";
         if (valueAt instanceof IPSummaryInst)
         {
            // Show a link only for a non-empty status that is not "Included", compared
            // case-insensitively.
            if ( Strings.isValid(((IPSummaryInst) valueAt).getLicenseStatus()) &&
                 !((IPSummaryInst) valueAt).getLicenseStatus().equalsIgnoreCase("Included") )
            {

               MyHyperLinkCellButton hyperLinkCellButton = new MyHyperLinkCellButton(((IPSummaryInst) valueAt).getLicenseStatus(), PAResourceItoN.IPStatusTablePanel_HYPER_LINK_CELL_BUTTON);
               hyperLinkCellButton.setToolTipText(IPStatusSectionPanel.getToolTipForIPSummaryInst(((IPSummaryInst) valueAt)));
               hyperLinkCellButton.addActionListener(this);
               return hyperLinkCellButton;
            }
            else
            {
               rendererText = ((IPSummaryInst) valueAt).getLicenseStatus();
               // Fall through to setting the plain label line below
            }
         }
         JLabel label = new JLabel(Strings.isValid(rendererText) ? rendererText : "");
         label.setRequestFocusEnabled(false);
         label.setOpaque(true);
         label.setFocusable(false);
         return label;
      }

      /**
       * Set properties of the input button
       *
       * @param table the table that's creating the button
       * @param editorRendererComponent the component to update
       * @param forRenderer if the return component is used as renderer
       * @param value the value at the (row, column)
       * @param row the row where the button is placed
       * @param column the column where the button is placed
       */
      @Override
      public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent,
               boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
         super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value, isSelected,
                                                         hasFocus, row, column);
         if (editorRendererComponent instanceof AbstractButton)
         {
            boolean valueIsObject = value instanceof IPSummaryInst;
            // The link is enabled only when there is a license status to act on.
            boolean showLink = valueIsObject && Strings.isValid(((IPSummaryInst) value).getLicenseStatus()); // (renderer|editor) component is an HButton (i.e an HHyperlinkCellButton)
            if (valueIsObject)
            {
               if (!forRenderer)
               {
                  m_summaryInst = (IPSummaryInst) value;
               }
               ((AbstractButton) editorRendererComponent).setText(((IPSummaryInst) value).getLicenseStatus());
            }
            editorRendererComponent.setEnabled(showLink);
            ((AbstractButton) editorRendererComponent).setRolloverEnabled(showLink);
         }
         else if (editorRendererComponent instanceof JLabel)
         {
            boolean valueIsObject = value instanceof IPSummaryInst;
            ((JLabel) editorRendererComponent).setText(valueIsObject ? ((IPSummaryInst) value).getLicenseStatus() : value.toString());
         }
         editorRendererComponent.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
         CellStyleTable styleTable = table instanceof CellStyleTable ? (CellStyleTable) table : null;
         CellStyle style = styleTable != null ? styleTable.getCellStyleAt(row, column) : null;
         Color bg = style != null ? style.getBackground() : table.getBackground();
         if (isSelected)
         {
            bg = table.getSelectionBackground();
         }
         editorRendererComponent.setBackground(bg);
      }

      public boolean isRollover(JTable table, MouseEvent e, int row, int column)
      {
         return !(table.getValueAt(row, column) instanceof String);
      }
   }


   /**
    * Contains the contents of the status popup that can be displayed when a User clicks the hyperlink in
    * the status column.
    *
    */
   class StatusTableCellEditorRenderer extends HyperlinkTableCellEditorRenderer implements ActionListener
   {
      /**
       * The IP summary of the edited cell
       */
      private IPSummaryInst m_summaryInst;

      public void actionPerformed(ActionEvent e)
      {
         if ( m_statusPopUp != null )
         {
            m_statusPopUp.hidePopup();
            m_statusPopUp.cleanup();
            m_statusPopUp = null;
         }
         if (m_summaryInst == null)
         {
            return;
         }

         // Partition BD cell references have no IP instance to select, so they go straight to the
         // popup.
         if (!m_summaryInst.isPartitionBdCellRef())
         {  
            IPInst ipInst = m_planAheadTab.getProject().getIPMgr().findIPInstByName(m_summaryInst.getInstName());
            if (ipInst == null)
            {
               return;
            }
            SrcFile selectable = m_planAheadTab.getProject().getFileMgr().findSrcFile(ipInst.getFileSet(), ipInst.getName());
            // In partial reconfiguration flows, the source file may be held by the partition
            // manager instead of the file manager.
            if (selectable == null && ParamMgr.isPRFlow() && m_planAheadTab.getProject().isPRFlow())
            {
               selectable = m_planAheadTab.getProject().getPartitionMgr().findSrcFile(ipInst.getFileSet(), ipInst.getName());            
            }
            adjustActiveSelection(selectable);
         }
         // A popup is shown only when there is full status text; otherwise the click only adjusts
         // selection.
         if (Strings.isValid(m_summaryInst.getStatus(true)))
         {
            HPopup.HPopupContent statusContent = new HPopup.HPopupContent()
            {
               @Override
               public String getTitle()
               {
                  return String.format("IP Status Information for %s",
                        m_summaryInst.getIPComponentName());
               }

               @Override
               public Component getComponent()
               {
                  return HPopup.getTextComponent(m_summaryInst.getStatus(true));
               }
            };
            m_statusPopUp = new HPopup(statusContent, IPStatusTablePanel.this);
            m_statusPopUp.setTransient(true);
            m_statusPopUp.show();
         }
      }

      /**
       * Create the button component displayed in the table cell
       */
      @Override
      public Component createTableCellEditorRendererComponent(JTable table, final int row, int column)
      {
         resetRendererComponent(); // OK if already null
         Object valueAt = table.getValueAt(row, column);
         String rendererText = "";

         if (valueAt instanceof IPSummaryInst)
         {
            // The cell is a link only when full text exists; otherwise it shows the short text as
            // a plain label.
            if (Strings.isValid(((IPSummaryInst) valueAt).getStatus(true)))
            {
               MyHyperLinkCellButton hyperLinkCellButton = new MyHyperLinkCellButton(((IPSummaryInst) valueAt).getStatus(false), PAResourceItoN.IPStatusTablePanel_MORE_INFO);
               hyperLinkCellButton.setToolTipText(IPStatusSectionPanel.getToolTipForIPSummaryInst(((IPSummaryInst) valueAt)));
               hyperLinkCellButton.addActionListener(this);
               return hyperLinkCellButton;
            }
            else
            {
               rendererText = ((IPSummaryInst) valueAt).getStatus(false);
            }
         }

         JLabel label = new JLabel(Strings.isValid(rendererText) ? rendererText : "");
         label.setRequestFocusEnabled(false);
         label.setOpaque(true);
         label.setFocusable(false);
         return label;
      }

      /**
       * Set properties of the input button
       *
       * @param table the table that's creating the button
       * @param editorRendererComponent the component to update
       * @param forRenderer if the return component is used as renderer
       * @param value the value at the (row, column)
       * @param row the row where the button is placed
       * @param column the column where the button is placed
       */
      @Override
      public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent,
               boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
         if (editorRendererComponent instanceof AbstractButton)
         {
            // Null values give a disabled link with its text left unchanged.
            boolean valueIsObject = value != null && value instanceof IPSummaryInst;
            boolean showLink = valueIsObject && Strings.isValid(((IPSummaryInst) value).getStatus(true)); // (renderer|editor) component is an HButton (i.e an HHyperlinkCellButton)
            if (valueIsObject)
            {
               if (!forRenderer)
               {
                  m_summaryInst = (IPSummaryInst) value;
               }
               ((AbstractButton) editorRendererComponent).setText(((IPSummaryInst) value).getStatus(false));
            }
            editorRendererComponent.setEnabled(showLink);
            ((AbstractButton) editorRendererComponent).setRolloverEnabled(showLink);
         }
         else if (editorRendererComponent instanceof JLabel)
         {
            boolean valueIsObject = value instanceof IPSummaryInst;
            // A null value leaves the label text unchanged.
            if (value != null)
            {
               ((JLabel) editorRendererComponent).setText(valueIsObject ? ((IPSummaryInst) value).getStatus(false) : value.toString());
            }
         }
         editorRendererComponent.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
         CellStyleTable styleTable = table instanceof CellStyleTable ? (CellStyleTable) table : null;
         CellStyle style = styleTable != null ? styleTable.getCellStyleAt(row, column) : null;
         Color bg = style != null ? style.getBackground() : table.getBackground();
         if (isSelected)
         {
            bg = table.getSelectionBackground();
         }
         editorRendererComponent.setBackground(bg);
      }
   }

   /**
    * Contains the contents of the recommendation popup that can be displayed when a User clicks the hyperlink in
    * the Recommendation column.
    *
    */
   class RecommendationCellEditorRenderer extends HyperlinkTableCellEditorRenderer implements ActionListener
   {
      /**
       * The selectable, IP summary and row of the edited cell
       */
      private Selectable m_selectable;
      private IPSummaryInst m_summaryInst;
      /**
       * Row of the cell last set up for editing; actionPerformed looks its row up by this
       * index.
       */
      private int m_row;

      public void actionPerformed(ActionEvent e)
      {
         if ( m_recommendationPopUp != null )
         {
            m_recommendationPopUp.hidePopup();
            m_recommendationPopUp.cleanup();
            m_recommendationPopUp = null;
         }
         // if the source of the event was an Open Block Design link
         if ( (e.getSource() instanceof MyHyperLinkCellButton) &&
              ((MyHyperLinkCellButton)e.getSource()).getText().equals(OPEN_BLOCK_DESIGN) )
         {
            // Set the text to an empty string.  This is done so that the next time createTableCellEditorRendererComponent
            // is called it will set the title correctly.
            ((MyHyperLinkCellButton)e.getSource()).setText("");
         }
         // A selectable set by the editor means a BD row was clicked; otherwise the click came
         // from a summary row.
         if ( m_selectable != null )
         {
            // m_row is the row last set up for editing, which is the clicked cell.
            IPStatusTreeRow tablerow = (IPStatusTreeRow)m_treeTable.getRowAt(m_row);
            IPSummaryInst inst = tablerow.getIPSummaryInst();

            if ( (inst==null || inst.isScopedBDViewable()) )
            {
               OpenFileAction.openRSBFile(m_projTab.getPlanAheadTab(), (SrcFile) m_selectable);

               // Select and Expand the BD name to better identify the IP in the selected BD
               SwingUtilities.invokeLater(new Runnable()
               {
                  public void run()
                  {
                     HTreeTableRow tableRow = (HTreeTableRow)forceFindRow(m_selectable);
                     if ( tableRow != null )
                     {
                        m_treeTable.expandRow(tableRow);
                     }
                     CommandHandler commandHandler;
                     // Also re-run the IP status results window command when it is available.
                     commandHandler = m_projTab.findCommand(PACommandNames.IP_STATUS_RESULTS_WINDOW);
                     if ( commandHandler!=null && commandHandler.canRunCommand() )
                     {
                        commandHandler.runCommand();
                     }
                  }
               });
            }
         }
         else
         {
            // Partition BD cell references skip selection and go straight to the popup.
            if (m_summaryInst != null)
            {
               if (!m_summaryInst.isPartitionBdCellRef())
               {  
                  IPInst ipInst = m_planAheadTab.getProject().getIPMgr().findIPInstByName(m_summaryInst.getInstName());
                  if (ipInst == null)
                  {
                     return;
                  }
                  adjustActiveSelection(m_planAheadTab.getProject().getFileMgr().findSrcFile(ipInst.getFileSet(), ipInst.getName()));
               }
               if (Strings.isValid(m_summaryInst.getRecommendation(true)))
               {
                  HPopup.HPopupContent statusContent = new HPopup.HPopupContent()
                  {
                     @Override
                     public String getTitle()
                     {
                        return String.format("Recommendation for %s",
                              m_summaryInst.getIPComponentName());
                     }

                     @Override
                     public Component getComponent()
                     {
                        return HPopup.getTextComponent(m_summaryInst.getRecommendation(true));
                     }
                  };
                  m_recommendationPopUp = new HPopup(statusContent, IPStatusTablePanel.this);
                  m_recommendationPopUp.setTransient(true);
                  m_recommendationPopUp.show();
               }
            }
         }
      }

      /**
       * Create the button component displayed in the table cell
       */
      @Override
      public Component createTableCellEditorRendererComponent(JTable table, final int row, int column)
      {
         resetRendererComponent(); // OK if already null
         Object valueAt = table.getValueAt(row, column);
         String rendererText = "";
         if (valueAt instanceof IPStatusTreeRow)
         {
            // if any IP in this BD has no IP definition, the BD cannot be upgraded,
            // so no Open Block Design link is shown for it.
            boolean canUpgrade = true;
            // BD rows are assumed to have a SrcFile selectable; other selectable types would fail
            // this cast.
            String designName = ((SrcFile)((IPStatusTreeRow)valueAt).getSelectable()).getName();
            // Only BD rows with children are checked; a single child without an IP definition
            // blocks the link.
            if ((((SrcFile)((IPStatusTreeRow)valueAt).getSelectable()).getType().isBDType()) && (((IPStatusTreeRow)valueAt).getAllChildren().size() > 0))
            {
               for (IPStatusTreeRow candidate : ((IPStatusTreeRow)valueAt).getAllChildren())
               {
                  if ((candidate.getIPSummaryInst() != null) && (candidate.getIPSummaryInst().getIPStatusEnum() == IPSummaryInst.IPStatus_Enum.IPDEF_NOT_FOUND))
                  {
                     canUpgrade = false;
                     break;
                  }
               }
            }

            if (!canUpgrade)
            {
               rendererText = "One or more of the IP in the BD cannot be upgraded";
            }
            // Offer the link only outside gate level mode and when the design is not loaded yet.
            else if (!getProjectTab().getProject().isGateLevelMode() &&
                     getProjectTab().getProject().findDesign(designName.substring(0,designName.indexOf('.'))) == null)
            {
               String tip = OPEN_BLOCK_DESIGN;
               MyHyperLinkCellButton hyperLinkCellButton = new MyHyperLinkCellButton(OPEN_BLOCK_DESIGN, PAResourceItoN.IPStatusTablePanel_OPEN_BLOCK_DESIGN);
               hyperLinkCellButton.addActionListener(this);

               return hyperLinkCellButton;
            }
         }
         else if (valueAt instanceof IPSummaryInst)
         {
            // Only return a link if we have a recommendation
            if (Strings.isValid(((IPSummaryInst) valueAt).getRecommendation(true)))
            {
               // Short recommendation without its trailing period as the link text; the full text
               // goes in the popup.
               String text = Strings.stripTrailingPeriod(((IPSummaryInst) valueAt).getRecommendation(false), true);
               MyHyperLinkCellButton hyperLinkCellButton = new MyHyperLinkCellButton(text, PAResourceItoN.IPStatusTablePanel_MORE_INFO);
               hyperLinkCellButton.setToolTipText(IPStatusSectionPanel.getToolTipForIPSummaryInst(((IPSummaryInst) valueAt)));
               hyperLinkCellButton.addActionListener(this);

               return hyperLinkCellButton;
            }
            else
            {
               rendererText = Strings.stripTrailingPeriod(((IPSummaryInst) valueAt).getRecommendation(false), true);
               // Fall through to setting the plain label below
            }
         }
         else
         {
            // Non-null values are assumed here, because toString is called directly.
            rendererText = Strings.stripTrailingPeriod(valueAt.toString(), true);
         }

         JLabel label = new JLabel(Strings.isValid(rendererText) ? rendererText : "");
         label.setRequestFocusEnabled(false);
         label.setOpaque(true);
         label.setFocusable(false);
         return label;
      }

      /**
       * Set properties of the input button
       *
       * @param table the table that's creating the button
       * @param editorRendererComponent the component to update
       * @param forRenderer if the return component is used as renderer
       * @param value the value at the (row, column)
       * @param row the row where the button is placed
       * @param column the column where the button is placed
       */
      @Override
      public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent,
               boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
         // Only editor calls update m_row; renderer calls leave the edited row in place.
         if (!forRenderer)
         {
            m_row = row;
         }

         if (editorRendererComponent instanceof AbstractButton)
         {
            // Any non-String value enables the link, including rows whose text is set empty below.
            boolean valueIsObject = !(value instanceof String); //(renderer|editor)Component is an HButton (i.e an HHyperlinkCellButton)
            if (value instanceof IPStatusTreeRow)
            {
               if (!forRenderer)
               {
                  m_selectable = ((IPStatusTreeRow) value).getSelectable();
               }
               IPSummaryInst inst = ((IPStatusTreeRow) value).getIPSummaryInst();
               if (inst == null || inst.isScopedBDViewable())
               {
                  ((AbstractButton) editorRendererComponent).setText(OPEN_BLOCK_DESIGN);
               }
               else
               {
                  ((AbstractButton) editorRendererComponent).setText("");
               }
            }
            else if (value instanceof IPSummaryInst)
            {
               if (!forRenderer)
               {
                  m_summaryInst = (IPSummaryInst) value;
                  m_selectable = null;
               }
               String text = Strings.stripTrailingPeriod(((IPSummaryInst) value).getRecommendation(false), true);
               ((AbstractButton) editorRendererComponent).setText(text);
            }
            editorRendererComponent.setEnabled(valueIsObject);
            ((AbstractButton) editorRendererComponent).setRolloverEnabled(valueIsObject);
         }
         editorRendererComponent.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
         CellStyleTable styleTable = table instanceof CellStyleTable ? (CellStyleTable) table : null;
         CellStyle style = styleTable != null ? styleTable.getCellStyleAt(row, column) : null;
         Color bg = style != null ? style.getBackground() : table.getBackground();
         if (isSelected)
         {
            bg = table.getSelectionBackground();
         }
         editorRendererComponent.setBackground(bg);
      }

      @Override
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
               int row, int column)
      {
         // Builds a new component on every paint so the cell's type (link or label) follows the
         // current value.
         Component rendererComponent = createTableCellEditorRendererComponent(table, row, column);
         configureTableCellEditorRendererComponent(table, rendererComponent, true, value, isSelected, hasFocus, row,
                                                   column);
         return rendererComponent;
      }

      public boolean isRollover(JTable table, MouseEvent e, int row, int column)
      {
         return !(table.getValueAt(row, column) instanceof String);
      }
   }

   /**
    * Borderless, non-focusable link button for table cells, with its foreground held the same
    * across button states.
    */
   private static class MyHyperLinkCellButton extends HHyperLinkButton
   {
      private MyHyperLinkCellButton(String text, HResource resource)
      {
         super(text, resource);
         setHorizontalAlignment(SwingConstants.LEADING);
         setContentAreaFilled(false);
         setOpaque(true);
         setRequestFocusEnabled(false);
         setBorder(SwingUtils.createEmptyBorder(1, 1, 1, 1));
         this.setRecordable(false);
         this.setForegroundOfState(2, getForeground());
         this.setForegroundOfState(1, getForeground());
         // The button would swallow presses meant for the tree table; they are converted to table
         // coordinates and passed on so selection still follows clicks.
         this.addMouseListener(new MouseAdapter()
         {
            // process event in parent container
            public void mousePressed(MouseEvent me)
            {
               // make sure it's an HTreeTable and parent container
               // otherwise you have NPE HTreeTable's processMousePressedEvent()
               // does not expect this!
               Object obj = me.getSource();
               if (!(obj instanceof MyHyperLinkCellButton))
               {
                  return;
               }
               MyHyperLinkCellButton btn = (MyHyperLinkCellButton) obj;
               // Only forward presses when the button sits directly in an HTreeTable; otherwise
               // the event is dropped.
               if (!(btn.getParent() instanceof HTreeTable))
               {
                  return;
               }
               HTreeTable tt = (HTreeTable) btn.getParent();
               MouseEvent newME = SwingUtilities.convertMouseEvent(btn, me, tt);
               ((HTreeTable) btn.getParent()).processMousePressedEvent(newME);
            }
         });
      }

      @Override
      public boolean checkBackgroundProgressBar()
      {
         return false;
      }
   }

   /**
    * Finds the RSBSystem whose file name matches the given filename
    *
    * @param name the filename of the RSBSystem to find
    * @return the RSBSystem found, or null if there is no such RSBSystem
    */
   protected RSBSystem findSystem(String name)
   {
      Project project = getProjectTab().getProject();
      // Only IP integrator designs are searched, matching on file name alone, not the full path.
      for (Design design : project.getDesign(Design.Type.IP_INTEGRATOR))
      {
         if (design.getSystem().getFileName().equals(HFileUtils.getFileName(name)))
            return design.getSystem();
      }
      return null;
   }

   /**
    * LongTask for updating IP by running upadteIP command outside the Core Loop.
    *
    * The refresh will run asynchronously, and when it finishes, the passed in
    * runnable will be executed to execute subsequent commands.
    */
   private class UpdateIPTask extends MsgLongTask
   {
      private Runnable m_runnable;

      private UpdateIPTask(Runnable runnable)
      {
         super(IPStatusTablePanel.this.m_projTab);
         m_runnable = runnable;
      }

      public String getUserPreference()
      {
         return "SHOW_CW_MSG_DIALOG_UPGRADE_IP";
      }

      public String getTaskTitle()
      {
         return "Upgrade IP";
      }

      public String getTaskInitialMessage()
      {
         return "Upgrading IP...";
      }

      public void runTask() throws CommandFailedException
      {
         super.runTask();
      }

      /*
       * Use a runnable that is run only when this task was done
       * successful and it has finished to run and has ended.
       */
      @Override
      public void endTask(int state)
      {
         super.endTask(state);

         // The follow-up runs only after a successful finish with no error messages, so a failed
         // task never upgrades.
         if (state == TaskStatus.DONE && !m_msgListener.hasErrorMessages())
         {
            if (m_runnable != null)
            {
               m_runnable.run();
            }
         }
      }

   }

   @Override
   public void cleanup()
   {
      // Clear while the model still exists, then release it; super.cleanup runs last.
      clearTable();
      m_objectMap = null;
      if (m_treeTableModel != null)
      {
         m_treeTableModel.cleanup();
      }
      m_treeTableModel = null;

      super.cleanup();
   }

   /**
    * Tree-row selectable for a block container, named after the container and tied to the summary
    * instance that created it.
    */
   public static class BlockContainerInst extends HFolder
   {
      IPSummaryInst ipSummaryInst;

      public BlockContainerInst(String blockContainerName, IPSummaryInst inst)
      {
         super(RDISelectableType.BLOCK_CONTAINER_INST, blockContainerName);
         ipSummaryInst = inst;
         ipSummaryInst.getBlkContName();
         setIcon(HIcon.BLOCK_CONTAINER);
      }
   }

}
