/*
 * Shows XDC timing and miscellaneous constraints in a tree table, grouped under their source: a
 * constraint file, an IP composite file per scoped cell, a named folder, or a folder for unsaved
 * constraints. addConstr works out each constraint's parent row and creates that row on first use,
 * ordering new file rows by file id. It then adds the constraint row, placing invalid ones by
 * source line number. removeConstr and clearInvalidConstraints reverse this and drop parent rows
 * left empty. Off the event dispatch thread, rows are hung directly on a hidden root row and
 * recorded in the object map, and finishedLoading(true) later adds that root to the model before
 * expanding rows and resizing columns.
 */
package ui.views.constr.xdc.viewing;

import com.jidesoft.grid.RowStripeTableStyleProvider;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableUtils;
import com.jidesoft.grid.TreeExpandablePanel;
import com.jidesoft.swing.StyleRange;
import com.jidesoft.swing.StyledLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.data.common.SrcInfo;
import ui.data.design.SrcFile;
import ui.data.mconstr.MiscConstrMgr;
import ui.data.mconstr.MiscConstrWrapper;
import ui.data.timing.constr.BaseConstrI;
import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.Filterable;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.SrcMenu;
import ui.resource.PAResourceTtoZ;
import ui.utils.Strings;
import ui.utils.jide.table.HTableColumnChooserPopupMenuCustomizer;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.views.ProjectTab;
import ui.views.constr.xdc.XdcEditorView;
import ui.views.constr.xdc.editing.XdcEditorPanel;

/**
 * Integer row types used throughout: 0 valid constraint, 1 folder, 2 constraint source file, 3 IP
 * composite file for one scoped cell, 4 invalid timing constraint or miscellaneous wrapper, and -1
 * for the hidden root row.
 */
public class XdcViewerTreeTablePanel extends PASelectableTreeTablePanel
{
     /**
      * Cache of composite files keyed by the constraint's file name. Only resolved files are
      * stored, so a name that failed to resolve is looked up again for each later constraint that
      * carries it.
      */
     HashMap<String, SrcFile> m_ipCompositeFiles = new HashMap<>();

     /**
      * Folder objects keyed by file name, or by UNSAVED_CONSTRAINTS for the one made in the
      * constructor. Reusing the same HFolder instance lets getRow find the row already built for
      * it, and clearTable leaves these entries in place.
      */
     HashMap<String, HFolder> m_folders = new HashMap<>();

     private XdcEditorViewerPanel m_viewerPanel;

     public XdcViewerTreeTablePanel(ProjectTab tab, XdcEditorViewerPanel viewerPanel)
     {
          super(tab, true, PAResourceTtoZ.XdcViewerTreeTablePanel_XDC_VIEWER_TREE_TABLE);
          String tip = "Xdc viewer tree table";
          m_viewerPanel = viewerPanel;
          // Registered up front because the editor-mode branches of addConstr and getParentRow
          // fetch this folder from the map without checking it for null.
          HFolder unsavedFolder = new HFolder(RDISelectableType.NONE, XdcEditorViewerPanel.UNSAVED_CONSTRAINTS);
          m_folders.put(XdcEditorViewerPanel.UNSAVED_CONSTRAINTS, unsavedFolder);
          // The model starts with an empty constraint list; rows arrive later through addConstr.
          m_treeTableModel = new XdcViewerTreeTableModel(getProjectTab().getFloorplan(), new ArrayList<>());
          m_treeTable.setModel(m_treeTableModel);
          // getColumn(2) below requires at least three columns in the column model.
          m_treeTable.getColumnModel().getColumn(0).setPreferredWidth(90);
          m_treeTable.getColumnModel().getColumn(1).setPreferredWidth(600);
          m_treeTable.getColumnModel().getColumn(1).setMaxWidth(1000);
          m_treeTable.getColumnModel().getColumn(2).setPreferredWidth(95);
          m_treeTable.getColumnModel().getColumn(2).setMaxWidth(500);
          getScrollPane().getHorizontalScrollBar().setUnitIncrement(3);
          // Puts the filterable model in and mode, so active filters are combined with AND rather
          // than OR.
          getFilterableTableModel().setAndMode(true);
     }

     @Override
     public Filterable getFilterable()
     {
          return super.getFilterable();
     }

     @Override
     protected SortableTable createTable()
     {
          // Builds the nested XdcViewerTreeTable, which supplies the double-click, tooltip and
          // renderer behaviour, and keeps it in m_treeTable for the rest of the panel.
          m_treeTable = new XdcViewerTreeTable(getResource());
          return m_treeTable;
     }

     public void addConstr(BaseConstrI constr)
     {
          // Rows are only built for the viewer's own model type; with any other model the
          // constraint is ignored.
          if (!(m_treeTableModel instanceof XdcViewerTreeTableModel))
          {
               return;
          }
          // Stays null when no container is resolved, as for a scoped constraint without a valid
          // file name; the constraint row is then added with a null parent, which means top level.
          XdcViewerTreeTableRow parentRow = null;
          String scopedCellName = constr.getScopedCellName();
          // First choice of container is a regular constraint source file resolved from the
          // project tab.
          SrcFile srcFile = XdcEditorViewerPanel.getSrcFileForConstraint(m_projTab, constr);
          if (srcFile != null) //XDC constraint, has srcFile
          {
               HTreeTableRow row = getRow(srcFile);
               if (row == null)//no row yet, create the srcFile row
               {
                    // A new source file row is first placed among the existing top-level file rows
                    // by file id, and the constraint is added under it afterwards.
                    parentRow = new XdcViewerTreeTableRow(2, srcFile, scopedCellName,
                                                          (XdcViewerTreeTableModel) m_treeTableModel);
                    addSrcFileRow(parentRow, constr);
               }
               else //srcFile exists, add only constraint
               {
                    parentRow = (XdcViewerTreeTableRow) row;
               }
          }
          else
          {
               // Without a source file, scoped constraints go under their IP composite file, or
               // under a per-file IP folder when that file cannot be resolved.
               if (constr.getSrcType() == SrcInfo.SCOPED_XDC) //IP composite files
               {
                    String source = constr.getFileName();
                    if (Strings.isValid(source))
                    {
                         SrcFile ipCompositeFile = m_ipCompositeFiles.get(source);
                         if (ipCompositeFile == null)
                         {
                              SrcFile ipSrcFile = XdcEditorViewerPanel.getCompositeFileForConstraint(m_projTab, constr);
                              if (ipSrcFile != null)
                              {
                                   ipCompositeFile = ipSrcFile;
                                   m_ipCompositeFiles.put(source, ipCompositeFile);
                              }
                         }
                         // Composite rows are split per scoped cell, so the lookup passes the
                         // scoped cell name and every known row to the model instead of using
                         // getRow on the file alone.
                         if (ipCompositeFile != null)
                         {
                              //see if we have a row for this composite file
                              HTreeTableRow row =
                                   ((XdcViewerTreeTableModel) m_treeTableModel).getScopedConstraintRow(ipCompositeFile,
                                                                                                       scopedCellName,
                                                                                                       m_objectMap.values()
                                                                                                                  .toArray());
                              if (row == null)//no row yet, create the composite file row
                              {
                                   // Type 3 marks a composite file row, whose tooltip in column 0
                                   // shows the file's full path.
                                   parentRow = new XdcViewerTreeTableRow(3, ipCompositeFile, scopedCellName,
                                                                         (XdcViewerTreeTableModel) m_treeTableModel);
                                   addSrcFileRow(parentRow, constr);
                              }
                              else //srcFile exists, add only constraint
                              {
                                   parentRow = (XdcViewerTreeTableRow) row;
                              }
                         }
                         else //cant resolve the constraint to an ipComposite file
                         {
                              // The folder is keyed by the raw file name but labelled with
                              // IP_CONSTRAINTS appended after a space, which
                              // PositionColumnRenderer strips again to recover the path.
                              HFolder folder = m_folders.get(source);
                              if (folder == null)
                              {
                                   folder = new HFolder(RDISelectableType.NONE, source + " " + XdcEditorViewerPanel.IP_CONSTRAINTS);
                                   m_folders.put(source, folder);
                              }
                              HTreeTableRow row = getRow(folder);
                              if (row == null)
                              {
                                   // Folder rows are added at top level and appended, without the
                                   // file-id ordering used for file rows.
                                   parentRow = new XdcViewerTreeTableRow(1, folder, scopedCellName,
                                                                         (XdcViewerTreeTableModel) m_treeTableModel);
                                   addRow(null, parentRow);
                              }
                              else
                              {
                                   parentRow = (XdcViewerTreeTableRow) row;
                              }
                         }
                    }
               }
               else //ok at this point, either we are a checkpoint or we are constraints editor mode, just add the folder
               {
                    if (m_projTab.getDesign().isCheckpoint() && Strings.isValid(constr.getFileName())) //if we have the filename as part of constraints, just use that
                    {
                         String source = constr.getFileName();
                         HFolder folder = m_folders.get(source);
                         if (folder == null)
                         {
                              // Here the folder label is the file name itself, with no IP suffix.
                              folder = new HFolder(RDISelectableType.NONE, source);
                              m_folders.put(source, folder);
                         }
                         HTreeTableRow row = getRow(folder);
                         if (row == null)
                         {
                              parentRow = new XdcViewerTreeTableRow(1, folder, scopedCellName,
                                                                    (XdcViewerTreeTableModel) m_treeTableModel);
                              addRow(null, parentRow);
                         }
                         else
                         {
                              parentRow = (XdcViewerTreeTableRow) row;
                         }
                    }
                    else //constraints editor mode
                    {
                         // Falls back to the folder registered in the constructor, so a non-scoped
                         // constraint without a usable checkpoint file name lands under unsaved
                         // constraints.
                         HFolder folder = m_folders.get(XdcEditorViewerPanel.UNSAVED_CONSTRAINTS);
                         HTreeTableRow row = getRow(folder);
                         if (row == null)
                         {
                              parentRow = new XdcViewerTreeTableRow(1, folder, scopedCellName,
                                                                    (XdcViewerTreeTableModel) m_treeTableModel);
                              addRow(null, parentRow);
                         }
                         else
                         {
                              parentRow = (XdcViewerTreeTableRow) row;
                         }
                    }
               }
          }
          // Valid constraints get type 0, which is the only type that reacts to double-click
          // editing; invalid timing constraints and miscellaneous wrappers get type 4.
          int rowType;
          if (constr.getConstrType() != XdcType.SC_INVALID_TIMING.getId() && !(constr instanceof MiscConstrWrapper))
          {
               rowType = 0;
          }
          else
          {
               rowType = 4;
          }
          // Valid constraints are appended in arrival order, while invalid ones are placed before
          // the first sibling with a higher line number.
          int position;
          if (constr.getConstrType() != XdcType.SC_INVALID_TIMING.getId() && !(constr instanceof MiscConstrWrapper))
          {
               position = -1; // insert at the end if it's a valid constraint
          }
          else
          {
               position = getPositionForInvalidConstraint(parentRow, constr);
          }
          // A negative position means the parent is null or no later sibling was found, so the row
          // is appended.
          if (position < 0)
          {
               addRow(parentRow,
                      new XdcViewerTreeTableRow(rowType, constr, scopedCellName, (XdcViewerTreeTableModel) m_treeTableModel));
          }
          else
          {
               // Boxing the position selects the addRow overload that takes a parent, a row and an
               // index.
               addRow(parentRow,
                      new XdcViewerTreeTableRow(rowType, constr, scopedCellName, (XdcViewerTreeTableModel) m_treeTableModel),
                      Integer.valueOf(position));
          }
     }

     /**
      * Inserts a new source file row at top level before the first file row with a larger file id,
      * or appends it when none is larger. It runs before the constraint is added, so parentRow has
      * no children yet at this point.
      */
     private void addSrcFileRow(XdcViewerTreeTableRow parentRow, BaseConstrI constr)
     {
          //get the position where we should insert this srcFile
          int position = getPositionForXdcFile(constr.getSrcInfo());
          if (position >= 0)
          {
               // With before set to true the new row takes the found index and the larger-id file
               // row moves down one place.
               addRow(parentRow, Integer.valueOf(position), true);
          }
          else
          {
               addRow(null, parentRow);
          }
     }

     @Override
     protected void addRow(HTreeTableRow parentRow, HTreeTableRow row)
     {
          // On the event dispatch thread the superclass performs the add. Otherwise the row is
          // only linked into the row tree and recorded in m_objectMap, so getRow and the parent
          // lookups of later addConstr calls can still find it.
          if (SwingUtilities.isEventDispatchThread())
          {
               super.addRow(parentRow, row);
          }
          else
          {
               if (parentRow == null)
               {
                    // Off the dispatch thread a null parent means the hidden root row;
                    // finishedLoading(true) later adds that root to the model.
                    m_dummyParentRow.addChild(row);
               }
               else
               {
                    parentRow.addChild(row);
               }
               // Registration is skipped for rows without a selectable, or when the map does not
               // exist yet.
               if (null != m_objectMap && null != row.getSelectable())
               {
                    m_objectMap.put(row.getSelectable(), row);
               }
          }
     }

     @Override
     protected void addRow(HTreeTableRow parentRow, HTreeTableRow row, Integer position)
     {
          // Off the dispatch thread the row goes after the given index, because addRowAtPosition
          // is called with before set to false.
          if (SwingUtilities.isEventDispatchThread())
          {
               super.addRow(parentRow, row, position);
          }
          else
          {
               addRowAtPosition(parentRow, row, position, false);
          }
     }

     @Override
     protected void addRow(HTreeTableRow row, Integer position, boolean before)
     {
          if (SwingUtilities.isEventDispatchThread())
          {
               super.addRow(row, position, before);
          }
          else
          {
               // A null parent again stands for the hidden root row.
               addRowAtPosition(null, row, position, before);
          }
     }

     /**
      * Insertion path shared by both positioned addRow overloads when not on the dispatch thread;
      * it links the row and registers it in m_objectMap the same way as the unpositioned overload.
      */
     private void addRowAtPosition(HTreeTableRow parentRow, HTreeTableRow row, int index, boolean before)
     {
          if (parentRow == null)
          {
               parentRow = m_dummyParentRow;//use the dummy Parentrow
          }

          // make sure index is nonnegative.
          if (index == -1)
          {
               index = 0;
          }

          // Example: index 3 inserts the row as child 3 when before is true and as child 4 when
          // false; index -1 is first turned into 0, giving child 0 or child 1.
          if (before)
          {
               parentRow.addChild(index, row);
          }
          else
          {
               parentRow.addChild(index + 1, row); //before = false means add at index+1
          }
          if (null != m_objectMap && null != row.getSelectable())
          {
               m_objectMap.put(row.getSelectable(), row);
          }
     }

     private int getPositionForInvalidConstraint(XdcViewerTreeTableRow parentRow, BaseConstrI constr)
     {
          if (parentRow == null)
          {
               return -1;
          }
          int miscLineNo = constr.getLineNo();
          for (Object obj : parentRow.getChildren())
          {
               // Children that are not viewer rows, or whose selectable is not a constraint, are
               // skipped and never become the insertion point.
               if (obj instanceof XdcViewerTreeTableRow)
               {
               Selectable selectable = ((XdcViewerTreeTableRow) obj).getSelectable();
               if (selectable instanceof BaseConstrI)
               {
                    BaseConstrI cur = (BaseConstrI) selectable;
                    if (cur.getLineNo() > miscLineNo)
                    {
                         return parentRow.getChildIndex(obj);
                    }
               }
               }
          }
          return -1; //if we reach the end and did not find anything
     }

     //now for file ordering
     private int getPositionForXdcFile(SrcInfo srcInfo)
     {
          // A file row's id is read from its first child constraint, so the ordering relies on
          // each file row already holding a constraint. The result is the top-level index of the
          // first file row with a greater id, or -1 to append. Example: file rows with ids 1, 3
          // and 5 and a new id of 4 give the index of the id-5 row. Folder rows are skipped, and a
          // null srcInfo returns -1 straight away.
          if (srcInfo == null)
          {
               return -1;
          }
          int invalidFileId = srcInfo.getFileId();
          for (Object obj : m_dummyParentRow.getChildren())
          {
               int fileId = -1;
               if (obj instanceof XdcViewerTreeTableRow)
               {
                    XdcViewerTreeTableRow parentRow = ((XdcViewerTreeTableRow) obj);
                    Selectable sel = parentRow.getSelectable();
                    if (sel instanceof SrcFile)
                    {
                         Object childObj = parentRow.getChildAt(0);
                         if (childObj instanceof XdcViewerTreeTableRow)
                         {
                              XdcViewerTreeTableRow childRow = (XdcViewerTreeTableRow) childObj;
                              Selectable childSel = childRow.getSelectable();
                              if (childSel instanceof BaseConstrI)
                              {
                                   BaseConstrI constr = (BaseConstrI) childSel;
                                   fileId = constr.getSrcInfo().getFileId();
                                   if (fileId > invalidFileId)
                                   {
                                        return m_dummyParentRow.getChildIndex(parentRow);
                                   }
                              }
                         }
                    }
               }
          }
          return -1;
     }

     /**
      * With fromEndTask true, the hidden root and every row attached to it are handed to the
      * model. In both cases all rows are then expanded and the columns sized to their content.
      */
     public void finishedLoading(boolean fromEndTask)
     {
          if (fromEndTask)
          {
               m_treeTableModel.addRow(m_dummyParentRow);
          }
          expandAll();
          TableUtils.autoResizeAllColumns(m_treeTable);
     }

     /**
      * The parent is found by resolving the constraint's container again, not from the row itself.
      * It is removed once its last child is gone, so empty file and folder rows do not stay in the
      * tree.
      */
     public void removeConstr(BaseConstrI constr)
     {
          HTreeTableRow row = getRow(constr);
          if (row != null)
          {
               HTreeTableRow parentRow = getParentRow(constr);
               removeRow(row);
               if ((parentRow != null) && !parentRow.hasChildren())
               {
                    removeRow(parentRow);
               }
          }
     }

     /**
      * Resolves the container in this order: source file, composite file, checkpoint folder keyed
      * by file name, then the unsaved constraints folder. Returns null for a null constraint or
      * when the resolved container has no row.
      */
     private HTreeTableRow getParentRow(BaseConstrI constr)
     {
          HTreeTableRow parentRow = null;
          if (constr != null)
          {
               SrcFile srcFile = XdcEditorViewerPanel.getSrcFileForConstraint(m_projTab, constr);
               if (srcFile == null)
               {
                    srcFile = XdcEditorViewerPanel.getCompositeFileForConstraint(m_projTab, constr);//check if we should use the composite file
               }
               if (srcFile != null)
               {
                    parentRow = getRow(srcFile);
               }
               else
               {
                    if (m_projTab.getDesign().isCheckpoint() && Strings.isValid(constr.getFileName()))//we have the file name in the constraint
                    {
                         HFolder folder = m_folders.get(constr.getFileName());
                         parentRow = getRow(folder);
                    }
                    else
                    {
                         HFolder folder = m_folders.get(XdcEditorViewerPanel.UNSAVED_CONSTRAINTS);
                         parentRow = getRow(folder);
                    }
               }
          }
          return parentRow;
     }

     @Override
     protected HTableColumnChooserPopupMenuCustomizer createTableHeaderPopupMenuCustomizer()
     {
          return new HTableColumnChooserPopupMenuCustomizer(this);
     }

     /**
      * The menu depends on the selected object: file properties and open-file items for a SrcFile,
      * and source navigation plus timing report for a constraint. Edit, remove, copy, apply-all
      * and discard-all are added every time.
      */
     @Override
     protected void initPopup(JPopupMenu popup)
     {
          SrcMenu sm = new SrcMenu(m_projTab, getSelectedModelObjects());
          Selectable selectable = getSelectedObject();
          if (selectable instanceof SrcFile)
          {
               popup.add(sm.getProperties());
               popup.add(sm.getOpenFilesItem());
               popup.addSeparator();
          }
          String tip = "Edit selected constraint";
          popup.add(new HMenuItem(m_viewerPanel.getEditAction(), PAResourceTtoZ.XdcViewerTreeTablePanel_EDIT_SELECTED_CONSTRAINT));
          tip = "Remove selected constraints";
          popup.add(new HMenuItem(m_viewerPanel.getRemoveAction(), PAResourceTtoZ.XdcViewerTreeTablePanel_REMOVE_SELECTED_CONSTRAINTS));
          tip = "Copy text from selected constraints";
          popup.add(new HMenuItem(m_viewerPanel.getCopyAction(), PAResourceTtoZ.XdcViewerTreeTablePanel_COPY_TEXT_FROM_SELECTED_CONSTRAINTS));
          popup.addSeparator();
          // Apply-all and discard-all come from the editing panel of the editor view rather than
          // from the viewer panel.
          XdcEditorPanel editingPanel = m_viewerPanel.getEditorView().getEditingPanel();
          tip = "Apply all changes to XDC constraints";
          popup.add(new HMenuItem(editingPanel.getExecAllAction(), PAResourceTtoZ.XdcViewerTreeTablePanel_APPLY_ALL_CHANGES_TO_XDC_CONSTRAINTS));
          tip = "Discard all changes to XDC constraints";
          popup.add(new HMenuItem(editingPanel.getDiscardAllAction(), PAResourceTtoZ.XdcViewerTreeTablePanel_DISCARD_ALL_CHANGES_TO_XDC_CONSTRAINTS));
          if (selectable instanceof BaseConstrI)
          {
               popup.addSeparator();
               popup.add(sm.getGotoXdcSource());
               tip = "Report timing for this constraint";
               popup.add(new HMenuItem(m_viewerPanel.getReportTimingAction(), PAResourceTtoZ.XdcViewerTreeTablePanel_REPORT_TIMING_FOR_THIS_CONSTRAINT));
          }
     }

     @Override
     public void clearTable()
     {
          // Clears the model's constraints and then the selectable-to-row map. m_folders and
          // m_ipCompositeFiles keep their entries, so later loads reuse the same folder and file
          // objects.
          if ((m_treeTableModel != null) && (m_treeTableModel instanceof XdcViewerTreeTableModel))
          {
               ((XdcViewerTreeTableModel) m_treeTableModel).clearConstraints();
          }
          clearObjectMap();
     }

     public void clearInvalidConstraints()
     {
          // Reads the invalid constraints that the floorplan's XDC register reports and does
          // nothing when there are none. It removes the miscellaneous ones first and the timing
          // ones second, each through removeConstr so that emptied parent rows go too.
          XdcConstrRegister register = m_projTab.getFloorplan().getXdcConstrRegister();
          if (register.haveInvalidConstrs())
          {
               ArrayList<MiscConstrWrapper> invalidMiscConstrs = register.getInvalidMiscConstrs();
               for (MiscConstrWrapper mconstr : invalidMiscConstrs)
               {
                    removeConstr(mconstr);
               }
               ArrayList<BaseConstrI> invalidConstrs = register.getInvalidConstrs();
               for (BaseConstrI iconstr : invalidConstrs)
               {
                    removeConstr(iconstr);
               }
          }
     }

     public XdcEditorViewerPanel getViewerPanel()
     {
          return m_viewerPanel;
     }

     /**
      * Hidden root row with type -1 and no selectable. Adds made off the dispatch thread hang
      * top-level rows here, and its label is fixed to Constraints whatever the child count.
      */
     private XdcViewerTreeTableRow m_dummyParentRow = new XdcViewerTreeTableRow(-1, null, "", (XdcViewerTreeTableModel) m_treeTableModel)
     {
          @Override
          public Object getRowValueAt(int col)
          {
          if (col == 0)
          {
               return "Constraints";
          }
          else
          {
               return null;
          }
          }

          @Override
          public String getName(boolean showChildCount)
          {
               return "Constraints";
          }
     };

     /**
      * Table subclass tied to the enclosing panel: single-colour rows, double-click editing,
      * file-path tooltips and a renderer chosen per column.
      */
     public class XdcViewerTreeTable extends HTreeTable
     {
          public XdcViewerTreeTable(HResource resource)
          {
          super(resource);
          // A stripe array holding only the table's own background gives every row the same
          // colour.
          setTableStyleProvider(new RowStripeTableStyleProvider(new Color[]{getBackground()}));
          listenForDoubleClick();
          }

          protected void listenForDoubleClick()
          {
               addMouseListener(new MouseAdapter()
               {
                    @Override
                    public void mouseClicked(MouseEvent e)
                    {
                         if (SwingUtils.isDoubleClick(e))
                         {
                              tableDoubleClicked(e);
                         }
                    }
               });
          }

          /**
           * Only column 0 of a type 0 row reacts. The edit action is fired with the row's data as
           * the event source, and only when the XDC editor view exists and the action is enabled.
           */
          protected void tableDoubleClicked(MouseEvent event)
          {
               Point cell = HTableUtils.getCellAt(this, event.getPoint());
               if (cell.getX() == 0.0)
               {
                    XdcViewerTreeTableRow row = (XdcViewerTreeTableRow) m_treeTableModel.getRowAt((int) cell.getY());
                    if (row.getRowType() == 0)
                    {
                         Object object = row.getRowData();
                         XdcEditorView xdcEditorView = m_projTab.getWorkspace().getXdcEditorView();
                         if (xdcEditorView != null)
                         {
                              AbstractAction action = getViewerPanel().getEditAction();
                              if (action.isEnabled())
                              {
                                   ActionEvent actionEvent = new ActionEvent(object, ActionEvent.ACTION_PERFORMED, "");
                                   action.actionPerformed(actionEvent);
                              }
                         }
                    }
               }
          }

          /**
           * For source file and composite file rows in column 0 the tooltip becomes the file's
           * full path. When no tooltip location is found, or the row has another type, the
           * superclass text is kept.
           */
          @Override
          public String getToolTipText(MouseEvent event)
          {
               String text = super.getToolTipText(event);
               Point location = HTableUtils.getToolTipLocation(this, event);
               if (location != null)
               {
                    Point cell = HTableUtils.getCellAt(this, event.getPoint());
                    if (cell.getX() == 0.0)
                    {
                         XdcViewerTreeTableRow row = (XdcViewerTreeTableRow) getRowAt((int) cell.getY());
                         if (row.getRowType() == 2)
                         {
                              text = ((SrcFile) row.getSelectable()).getFullPath();
                         }
                         else if (row.getRowType() == 3)
                         {
                              text = ((SrcFile) row.getSelectable()).getFullPath();
                         }
                    }
               }
               return text;
          }

          /**
           * Renderers are chosen by the model's column id for the given column number: id 0 gets
           * the position renderer, id 1 the name renderer, and any other id the generic cell
           * renderer.
           */
          @Override
          public TableCellRenderer createTableColumnCellRenderer(int columnNumber)
          {
               XdcViewerTreeTableModel model = (XdcViewerTreeTableModel) m_treeTableModel;
               int columnId = model.getColumnId(columnNumber);
               switch (columnId)
               {
                    case 0 :
                         return new PositionColumnRenderer(XdcViewerTreeTablePanel.this);
                    case 1 :
                         return new XdcViewerNameColumnRenderer(XdcViewerTreeTablePanel.this);
                    default :
                         return new AbstractSelectableTablePanel.CellRenderer(XdcViewerTreeTablePanel.this);
               }
          }

          /**
           * Runs after the renderer has filled the component. For SdcConstrI rows it removes all
           * style ranges from the label, first reaching through a TreeExpandablePanel wrapper to
           * the actual renderer; other rows keep their styling.
           */
          @Override
          public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
          {
               Component component = super.prepareRenderer(renderer, row, column);
               Selectable sel = XdcViewerTreeTablePanel.this.getSelectableAt(row);
               if (!(sel instanceof SdcConstrI))
               {
                    return component;
               }
               Component actualRenderer = component;
               if (actualRenderer instanceof TreeExpandablePanel)
               {
                    TreeExpandablePanel panel = (TreeExpandablePanel) actualRenderer;
                    Component actualComp = panel.getActualRenderer();
                    assert (actualComp != null);
                    actualRenderer = actualComp;
               }

               if (actualRenderer instanceof StyledLabel)
               {
                    StyledLabel styledLabel = (StyledLabel) actualRenderer;
                    styledLabel.clearStyleRanges();
               }
               return component;
          }

          /**
           * Column 0 renderer: shows the constraint ID as a position number, gives file and folder
           * rows a label with the path in gray parentheses, and uses a read-only icon for
           * read-only or generated files.
           */
          private class PositionColumnRenderer extends NameColumnRenderer
          {
               PositionColumnRenderer(XdcViewerTreeTablePanel parent)
               {
                    super(parent);
               }

               @Override
               public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                              int row, int column)
               {
                    Component component =
                    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    Selectable selectable = XdcViewerTreeTablePanel.this.getSelectableAt(row);
                    setIcon(XdcViewerTreeTablePanel.this.getIconForObject(selectable));
                    setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
                    if (selectable instanceof SdcConstrI)
                    {
                         SdcConstrI constr = (SdcConstrI) selectable;
                         if (constr.getConstrType() == XdcType.SC_INVALID_TIMING.getId())
                         {
                              setText("");
                              setEnabled(true); // make the gray line disappear
                         }
                         else
                         {
                              long position = constr.getConstrID();
                              ((JLabel) component).setText(position == -1 ? "" : Strings.toString(position));
                              setEnabled(!constr.isTimerAutoGenerated());
                         }
                    }
                    else if (selectable instanceof MiscConstrWrapper)
                    {
                         setText("");
                         clearStyleRanges();
                         setEnabled(true); // make the gray line disappear
                    }
                    else if (selectable instanceof SrcFile)
                    {
                         setEnabled(true);// make the gray line disappear
                         SrcFile srcFile = (SrcFile) selectable;
                         // Generated files get the read-only icon as well, even when they are not
                         // flagged read-only.
                         if (srcFile.isReadOnly() || srcFile.isGeneratedFile())
                         {
                              setIcon(HIcon.XDC_FILE_READ_ONLY.getIcon());
                         }
                         if (srcFile.isGeneratedFile())
                         {
                              String text = srcFile.getName();
                              setText(text + " (" + srcFile.getFullPath() + ")");
                         }
                         else
                         {
                              setText(srcFile.getName() + " (" + srcFile.getFullPath() + ")");
                         }
                         SwingUtils.setTextInParensGray(this);
                    }
                    else if (selectable instanceof HFolder)
                    {
                         setEnabled(true);// make the gray line disappear
                         if (!selectable.getName().equals(XdcEditorViewerPanel.UNSAVED_CONSTRAINTS))//ignore the unsaved constraints folder
                         { //strip out the contents after the path location
                              // Example: a folder named /p/ip/x.xdc followed by a space and
                              // IP_CONSTRAINTS yields source /p/ip/x.xdc, because the -1 also
                              // drops that space. The text becomes x.xdc, IP_CONSTRAINTS is
                              // appended again, and the full path is added in parentheses.
                              String source = selectable.getName();
                              boolean isIP = false;
                              if (source.contains(XdcEditorViewerPanel.IP_CONSTRAINTS))
                              {
                                   isIP = true;
                                   source = source.substring(0, source.indexOf(XdcEditorViewerPanel.IP_CONSTRAINTS) - 1);
                              }
                              // A backslash is assumed when there is no forward slash. With
                              // neither, lastIndexOf gives -1, the substring starts at 0, and the
                              // whole string is kept.
                              String separator = source.contains("/") ? "/" : "\\";
                              String text = source.substring(source.lastIndexOf(separator) + 1, source.length());
                              if (isIP)
                              {
                                   text += (" " + XdcEditorViewerPanel.IP_CONSTRAINTS);
                              }
                              setText(text + " (" + source + ")");
                              SwingUtils.setTextInParensGray(this);
                         }
                    }
                    return this;
               }
          }

          /**
           * Column 1 renderer: shows the constraint text with no icon, marks invalid entries with
           * the INVALID_CONSTRAINT prefix in red, and colours constraints that are not committed
           * and unmodified.
           */
          private class XdcViewerNameColumnRenderer extends NameColumnRenderer
          {
               XdcViewerNameColumnRenderer(XdcViewerTreeTablePanel parent)
               {
                    super(parent);
               }

               @Override
               public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                              int row, int column)
               {
                    Component component =
                    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    setIcon(null);
                    Selectable selectable = XdcViewerTreeTablePanel.this.getSelectableAt(row);
                    setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
                    if (selectable instanceof SdcConstrI)
                    {
                         SdcConstrI constr = (SdcConstrI) selectable;
                         if (constr.getConstrType() == XdcType.SC_INVALID_TIMING.getId())
                         {
                              // The red range covers only the prefix, starting at 0 and spanning
                              // the prefix's length.
                              setText(XdcEditorViewerPanel.INVALID_CONSTRAINT + constr.getName());
                              if(component instanceof StyledLabel)
                              {
                                   ((StyledLabel)component).addStyleRange(new StyleRange(0, XdcEditorViewerPanel.INVALID_CONSTRAINT.length(), 0, Color.RED));
                              }
                              setEnabled(true); // make the gray line disappear
                         }
                         else
                         {
                              setText(constr.getName());
                              Color blue = HColorUtils.getHyperlinkDefaultColor();
                              // A constraint in any state other than committed and unmodified is
                              // drawn in the hyperlink colour; otherwise the usual selected or
                              // normal foreground applies.
                              setForeground(constr.getState() != SdcCmdState.COMMITTED_UNMODIFIED ? blue : (isSelected ? table
                                                                                                                         .getSelectionForeground() : table
                                                                                                                                                       .getForeground()));
                              setEnabled(!constr.isTimerAutoGenerated());
                         }
                    }
                    else if (selectable instanceof MiscConstrWrapper)
                    {
                         MiscConstrWrapper mconstr = (MiscConstrWrapper) selectable;
                         MiscConstrMgr miscConstrMgr = m_projTab.getFloorplan().getConstraintsHandler().getMiscConstrMgr();
                         // A miscellaneous constraint shows its original command text from the
                         // manager, falling back to the wrapper's name when that text is empty.
                         String constrName = miscConstrMgr.getConstraintOriginalString(mconstr);
                         if(constrName.isEmpty())
                         {
                              constrName = mconstr.getName();
                         }
                         setText(XdcEditorViewerPanel.INVALID_CONSTRAINT+constrName);
                         // Old ranges are cleared before the prefix range is added, because Swing
                         // reuses one renderer component across rows.
                         clearStyleRanges();
                         addStyleRange(new StyleRange(0, XdcEditorViewerPanel.INVALID_CONSTRAINT.length(), 0, Color.RED));
                         setEnabled(true); // make the gray line disappear
                    }
                    return this;
               }
          }
     }
}
