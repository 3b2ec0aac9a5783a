package ui.views.linter;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TreeTableCellRenderer;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.linter.linteri;
import ui.dlg.common.Filterable;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.waiver.CreateWaiverDialog;
import ui.dlg.waiver.WaiverCommand;
import ui.frmwork.LongTask;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.views.ProjectTab;
import ui.views.ViewUtils;

/**
 * LinterTreeTablePanel to display waived and lint violations data<br>
 * 
 */
public class LinterTreeTablePanel extends PASelectableTreeTablePanel
{
   public static final int PAGE_SIZE = 25000;

   private static final String WAIVED_FOLDER_NAME = "Waived";

   private Map<String, LinterTreeTableRow> m_rowMap; 

   private Map<String, LinterTreeTableRow> m_ruleCategoryMap; 

   private Map<LinterTreeTableRow, LinterTreeTableRow> m_folderMap;
   
   private List<RuleCategory> m_categories;
   
   private LinterTreeTableRow m_root;
   
   /** Sequence no to maintain the order */
   private int m_seqNo;

   private int m_cursorStartIdx;
   
   /** number of violations in the current rule model */
   private int m_currVioCount;

   /** total rows of the linter */
   private int m_totalViolationsCount;

   private int m_currentSize;

   private int m_endIndex;

   private int m_beginIndex;

   /**
    * Number of violations added to the table
    */
   private int m_violationsCount;
   
   private int m_waiverCount;

   private int m_pageIdx;
   
   /**
    * Creates LinterTreeTablePanel with the specified view tab
    * 
    * @param projectTab project tab
    */
   public LinterTreeTablePanel(ProjectTab projectTab)
   {
      super(projectTab, true, PAResourceItoN.LinterTreeTablePanel_TREE_TABLE);
      m_rowMap = new HashMap<>();
      m_ruleCategoryMap = new HashMap<>();
      m_folderMap = new HashMap<>();
      m_categories = new ArrayList<>();
      m_root = null;
      m_seqNo = 1;
      m_cursorStartIdx = 0;
      m_currVioCount = 0;
      m_totalViolationsCount = 0;
      m_currentSize = 0;
      m_endIndex = 0;
      m_beginIndex = 0;
      m_violationsCount = 0;
      m_waiverCount = 0;
      m_pageIdx = 0;
      String tip = "Tree Table";
      RolloverTableUtils.install(m_treeTable);
   }

   @Override
   public Filterable getFilterable()
   {
      return m_treeTable;
   }

   @Override
   public SortableTable createTable()
   {
      m_treeTable = new HTreeTable(getResource())
      {
         /*
          * (non-Javadoc)
          * 
          * @see com.jidesoft.grid.TreeTable#getCellRenderer(int, int)
          */
         @Override
         public TableCellRenderer getCellRenderer(int row, int col)
         {
            TableCellRenderer renderer = new AbstractSelectableTablePanel.CellRenderer(LinterTreeTablePanel.this);
            LinterTreeTableRow currRow = getRow(row);
            // Waived rows and folder rows are drawn disabled and never get the file hyperlink.
            if (null != currRow && (currRow.isWaived() || currRow.isFolder()))
            {
               renderer.getTableCellRendererComponent(m_treeTable, getValueAt(row, col), false, false, row, col)
                     .setEnabled(false);
            }
            else if (enableHyperLinkRenderer(row, col))
            {
               return new LinterFileHyperLinkEditorRenderer(getRow(row));
            }
            // The tree column wraps the chosen renderer so that the expand handle is drawn around
            // the cell's content.
            if (col == getExpandableColumnViewIndex())
            {
               TreeTableCellRenderer cellRenderer = (TreeTableCellRenderer) createCellRenderer();
               cellRenderer.setActualCellRenderer(renderer);
               return cellRenderer;
            }
            return renderer;
         }

         /*
          * (non-Javadoc)
          * 
          * @see com.jidesoft.grid.TreeTable#getCellEditor(int, int)
          */
         @Override
         public TableCellEditor getCellEditor(int row, int column)
         {
            // View indexes are mapped back to model indexes before checking the column, so sorting
            // and reordering columns don't change which cell holds the link.
            int actualColumn = TableModelWrapperUtils.getActualColumnAt(m_treeTable.getModel(), m_treeTable
                  .convertColumnIndexToModel(column), m_treeTableModel);
            LinterTreeTableRow currRow = getRow(row);
            if (null != currRow && !currRow.isWaived() && enableHyperLinkRenderer(row, column))
            {
               return new LinterFileHyperLinkEditorRenderer(getRow(row));
            }
            else
            {
               return super.createTableColumnCellEditor(actualColumn);
            }
         }

         /**
          * Checks whether the hyperlink renderer applies to the cell, i.e. the file column of a row with a file name.
          * 
          * @param row row position
          * @param col column position
          * @return true, if the actual column equals to 4 and the row has a file name.
          */
         private boolean enableHyperLinkRenderer(int row, int col)
         {
            int actualColumn = TableModelWrapperUtils.getActualColumnAt(m_treeTable.getModel(), m_treeTable
                  .convertColumnIndexToModel(col), m_treeTableModel);
            LinterTreeTableRow treeRow = getRow(row);
            // column no is 4, to the hyperlink rendered.
            if (4 == actualColumn && treeRow.getFileName() != null)
            {
               return true;
            }
            return false;
         }

         /**
          * Gets the actual row at the specified row and returns the LinterTreeTableRow object.
          * 
          * @param row row position
          * 
          * @return LinterTreeTableRow object.
          */
         private LinterTreeTableRow getRow(int row)
         {
            int actualRow = TableModelWrapperUtils.getActualRowAt(m_treeTable.getModel(), m_treeTable
                  .convertRowIndexToModel(row), m_treeTableModel);
            return ((LinterTreeTableRow) m_treeTableModel.getRowAt(actualRow));
         }
      };
      return m_treeTable;
   }

   @Override
   protected void initPopup(JPopupMenu popup)
   {
      popup.addSeparator();
      addCreateWaiverMenu(popup);
   }

   public List<RuleCategory> getCategories()
   {
      return m_categories;
   }

   /**
    * To know current lint rpt, then builds the rows in table model.
    * 
    */
   public void loadTable(LintRefreshParameter parameter)
   {
      // The maps, counters and categories are reset before rebuilding. Otherwise rows and
      // categories from the previous report would be added again.
      clear();
      resetIndexValues();
      Long ptr = linteri.HARTLintRptMgr_getInstance();
      // A zero handle from the native manager means there is no report, and the table is left
      // empty.
      if (ptr != 0)
      {
         // builds the rule categories
         buildRuleCategoriesWithRange(ptr);
         // The report's violation count sets the current model, the total and the end index all at
         // once. This makes the first load cover the whole report.
         int currVioCount = getCurrVioCount(ptr);
         m_currVioCount = currVioCount;
         m_totalViolationsCount = currVioCount;
         m_endIndex = currVioCount;
         enablePagination(parameter);
         // Rows are built only for the current page, starting at the cursor and spanning
         // m_currentSize rows.
         buildRows(m_cursorStartIdx, m_cursorStartIdx + m_currentSize, ptr, parameter);
      }
   }

   /**
    * Refreshes the lint table for the given parameter.
    * 
    */
   public void refreshTable(LintRefreshParameter parameter)
   {
      clear();
      Long ptr = linteri.HARTLintRptMgr_getInstance();
      if (ptr != 0)
      {
         if (parameter.getRuleCategory() != null)
         {
            RuleCategory category = parameter.getRuleCategory();
            // A category selection narrows the model to that category's contiguous index range.
            // The range starts at the category's start index and spans its size.
            m_beginIndex = m_cursorStartIdx = category.getStartIndex();
            m_currVioCount = category.getSize();
            m_endIndex = m_cursorStartIdx + m_currVioCount;
         }
         enablePagination(parameter);
         buildRows(m_cursorStartIdx, m_cursorStartIdx + m_currentSize, ptr, parameter);
      }
   }

   private void enablePagination(LintRefreshParameter param)
   {
      // Paging applies only when the current model holds more than PAGE_SIZE violations. Otherwise
      // the whole model is shown as one page and the cursor is left unchanged.
      if (m_currVioCount > PAGE_SIZE)
      {
         // Moving forward advances the cursor and the page index by the same PAGE_SIZE step, so
         // they stay in lockstep. With no next or back request, the page index returns to 0 and
         // the cursor is kept.
         if (param.next() && m_cursorStartIdx < m_endIndex)
         {
            m_cursorStartIdx = m_cursorStartIdx + PAGE_SIZE;
            m_pageIdx = m_pageIdx + PAGE_SIZE;
         }
         else if (param.back() && m_cursorStartIdx >= 0)
         {
            m_cursorStartIdx = m_cursorStartIdx - PAGE_SIZE;
            m_pageIdx = m_pageIdx - PAGE_SIZE;
         }
         else
         {
            m_pageIdx = 0;
         }
         // The page holds at most PAGE_SIZE rows and never runs past m_endIndex. For example, with
         // 60000 violations and a cursor at 50000, the size is min(25000, 10000) = 10000.
         m_currentSize = Math.min(PAGE_SIZE, m_endIndex - m_cursorStartIdx);
      }
      else
      {
         m_currentSize = m_currVioCount;
      }
   }

   /**
    * reset values to 0
    * 
    */
   public void resetIndexValues()
   {
      m_cursorStartIdx = 0;
      m_endIndex = 0;
      m_currentSize = 0;
      m_beginIndex = 0;
      m_pageIdx = 0;
   }
   /**
    * Builds the rows for current rule model
    * 
    * @param startIndex start index
    * @param endIndex end index of current model
    * @param ptr lint report native ptr
    * @param param LintRefreshParam
    */
   private void buildRows(int startIndex, int endIndex, long ptr, LintRefreshParameter param)
   {
      m_root = new LinterTreeTableRow.Builder().build();
      // The loop stops at endIndex or when i leaves the range 0..m_totalViolationsCount, whichever
      // comes first, so a page that runs past the report end is cut short.
      for (int i = startIndex; i < endIndex && isValidIndex(i); i++)
      {
         if (!isHidden(ptr,i))
         {
            LinterTreeTableRow row = new LinterTreeTableRow.Builder().row(ptr,i).build();
            if (param.showTreeTable())
            {
               // In tree mode, rows are grouped as category, then rule id, then row. In flat mode,
               // every row goes directly under the root.
               addRow(param.showViolations(), param.showWaivers(), getParentRow(row, m_root), row, true);
            }
            else
            {
               addRow(param.showViolations(), param.showWaivers(), m_root, row, false);
            }
         }
      }
   }

   /**
    * Adds the rows to the treetable, parent node without children are removed.
    */
   public void drawTreeTable()
   {
      // Rule and category rows with no children are removed first, so only nodes that hold rows
      // are added to the model.
      removeRowsWithNoChildren();
      m_treeTableModel.addRows(m_root.getChildren());
      setModel(m_treeTableModel);
      expandAll();
      sizeAllColumns();
   }

   /**
    * Gets the parent row and grandparent row of the specified row, if exists returns that row else creates new.
    * 
    * @param row lint row
    * @param root root row to which new rule category rows are added
    * 
    * @return LinterTreeTableRow object
    */
   private LinterTreeTableRow getParentRow(LinterTreeTableRow row, LinterTreeTableRow root)
   {
      String key = row.getRuleId();
      LinterTreeTableRow parentRow;
      if (m_rowMap.containsKey(key))
      {
         parentRow = m_rowMap.get(key);
      }
      else
      {
         // The sequence number restarts at 1 for each newly seen rule id. Rows are numbered 1, 2,
         // 3 in the order they are added under a rule.
         m_seqNo = 1;
         parentRow = new LinterTreeTableRow.Builder().ruleId(row.getRuleId()).build();
         m_rowMap.put(row.getRuleId(), parentRow);
         // The category key is the rule id text before the first "-". A rule id with no "-" makes
         // indexOf return -1, and substring then throws.
         String ruleCategory = parentRow.getRuleId().substring(0, parentRow.getRuleId().indexOf("-"));
         if (!m_ruleCategoryMap.containsKey(ruleCategory))
         {
            LinterTreeTableRow grandParentRow = new LinterTreeTableRow.Builder().ruleId(ruleCategory).build();
            m_ruleCategoryMap.put(ruleCategory, grandParentRow);
            root.addChild(grandParentRow);
         }
         m_ruleCategoryMap.get(ruleCategory).addChild(parentRow);
      }
      // Every row is numbered here, including rows that addRow later drops because their kind is
      // not shown.
      row.setSeqNo(m_seqNo++);
      return parentRow;
   }

   /**
    * Clears the all rows/clear the existing rules and creates a new tree table model, resets all map which hold the data.
    * 
    */
   public void clear()
   {
      m_rowMap.clear();
      m_ruleCategoryMap.clear();
      m_folderMap.clear();
      m_violationsCount = 0;
      m_waiverCount = 0;
      List<LinterTreeTableRow> rows = new ArrayList<>();
      m_treeTableModel = new LinterTreeTableModel(rows);
      m_categories.clear();
   }

   /**
    * Removes rows with no children
    * 
    */
   private void removeRowsWithNoChildren()
   {
      if (m_rowMap != null)
      {
         for (LinterTreeTableRow row : m_rowMap.values())
         {
            if (row.getChildren().size() == 0)
            {
               removeRow(row);
            }
         }
      }
      if (m_ruleCategoryMap != null)
      {
         for (LinterTreeTableRow row : m_ruleCategoryMap.values())
         {
            if (row.getChildren().size() == 0)
            {
               removeRow(row);
            }
         }
      }
   }

   /**
    * Adds the create waiver menu to PopupMenu for creating lint rule waivers.
    * 
    * @param popup the menu to which items are added
    */
   private void addCreateWaiverMenu(JPopupMenu popup)
   {
      String tip = "Create Waiver...";
      HMenuItem createWaiver = new HMenuItem(tip, PAResourceItoN.LinterTreeTablePanel_CREATE_WAIVER);
      List<Selectable> selectables = getAllSelectedObjects();
      boolean enabled = true;
      // The menu item is disabled if any selected row is already waived.
      for (Selectable selectable : selectables)
      {
         if (selectable instanceof LinterTreeTableRow && ((LinterTreeTableRow) selectable).isWaived())
         {
            enabled = false;
            break;
         }
      }
      createWaiver.setEnabled(enabled);
      createWaiver.addActionListener(new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {

            ArrayList<WaiverCommand> list = new ArrayList<>();

            for (Selectable selectable : selectables)
            {
               // Only lint rows become waiver commands, so other selected objects are skipped.
               if (selectable instanceof LinterTreeTableRow)
               {
                  list.add(getWaiverCommand(((LinterTreeTableRow) selectable)));
               }
            }
            createWaiver(list);
         }
      });
      popup.add(createWaiver);
   }

   /**
    * Opens the create waiver dialog for the given waiver commands.
    * 
    * @param waiverCommands list of WaiverCommand objects
    */
   public void createWaiver(ArrayList<WaiverCommand> waiverCommands)
   {

      LongTask.TaskListener taskListener = new LongTask.TaskListener()
      {
         @Override
         public void taskEnded(int state)
         {
            if (state == TaskStatus.DONE)
            {
               // Once the waiver task finishes, the view scrolls back to the current selection.
               scrollToSelection(m_projTab.getSelection());
            }
         }
      };
      CreateWaiverDialog waiverDialog = new CreateWaiverDialog(m_projTab,
            WaiverCommand.WaiverType.getWaiverType("LINT"), waiverCommands, taskListener);
      waiverDialog.showDialog();
   }

   /**
    * Gets the LintWaiverOptions from the table row and returns WaiverCommand
    * 
    * @return WaiverCommand
    */
   public WaiverCommand getWaiverCommand(LinterTreeTableRow row)
   {
      WaiverCommand waiverCommand = new WaiverCommand(row);
      waiverCommand.setType(WaiverCommand.WaiverType.LINT);
      waiverCommand.setId(row.getRuleId());
      // A row without waiver options leaves the RTL name, file and hierarchy null.
      waiverCommand.setRtlName(row.getLintWaiverOption() != null ? row.getLintWaiverOption().getRtlName() : null);
      waiverCommand.setRtlFile(row.getLintWaiverOption() != null ? row.getLintWaiverOption().getRtlFile() : null);
      waiverCommand.setRtlHier(row.getLintWaiverOption() != null ? row.getLintWaiverOption().getRtlHierarchy() : null);
      return waiverCommand;
   }

   /**
    * @return the rule categories of the lint report
    */
   public Set<String> getRuleCategories(long ptr)
   {
      // Duplicate category names from the native list collapse into one entry in the set.
      long listPtr = linteri.HARTLintRptMgr_ruleCategories(ptr);
      StringVector vector = new StringVector(listPtr);
      Set<String> result = new HashSet<>();
      Iterator<String> iter = vector.iterator();
      while (iter.hasNext())
      {
         result.add(iter.next());
      }
      return result;
   }

   /**
    * @return an array containing the violations (index 0) and waiver (index 1) count
    */
   public int[] getViolationsAndWaiverCount()
   {
      return new int[]
      {
            m_violationsCount, m_waiverCount
      };
   }
   /**
    * Gets the folder row if already exist in the folder map else creates new and returns back that row.
    * @param parentRow
    * @param folderName
    * @return the folder row of the parent row
    */
   public LinterTreeTableRow getFolderRow(LinterTreeTableRow parentRow, String folderName)
   {
      // The folder map is keyed by parent row, so each parent gets at most one folder. A later
      // call with a different name still returns the first folder.
      if (m_folderMap.containsKey(parentRow))
      {
         return m_folderMap.get(parentRow);
      }
      else
      {
         LinterTreeTableRow folderRow = new LinterTreeTableRow.Builder().folder(new HFolder(RDISelectableType.NONE, folderName)).build();
         parentRow.addChild(folderRow);
         m_folderMap.put(parentRow, folderRow);         
         return folderRow;
      }
   }
   /**
    * adds the row to the table model based on the params.
    * @param showViolations
    * @param showWaivers
    * @param parentRow
    * @param currentRow
    * @param showTreeTable
    */
   private void addRow(boolean showViolations, boolean showWaivers, LinterTreeTableRow parentRow, LinterTreeTableRow currentRow, boolean showTreeTable)
   {
      if (currentRow.isWaived())
      {
         if (showWaivers)
         {
            m_waiverCount ++;
            if (showTreeTable)
            {               
               // In tree mode, waived rows go into one "Waived" folder per parent. The folder is
               // created when the first waived row for that parent arrives.
               LinterTreeTableRow folderRow = getFolderRow(parentRow, WAIVED_FOLDER_NAME);
               folderRow.addChild(currentRow);
            }
            else
            {
               parentRow.addChild(currentRow);
            }
         }
      }
      else
      {
         if (showViolations)
         {
            m_violationsCount++;
            addLintRow(parentRow, currentRow);      
         }
      }
   }

   /**
    * adds the lint row to the parent
    * @param parentRow
    * @param currentRow
    */
   private void addLintRow(LinterTreeTableRow parentRow, LinterTreeTableRow currentRow)
   {
      // Violations are inserted before the parent's "Waived" folder when there is one. This keeps
      // the folder after the violations added later.
      int index = getFolderSiblingIndex(parentRow);
      if (index == -1)
      {
         parentRow.addChild(currentRow);
      }
      else
      {
         // The folder index is found only when parentRow is a key in the folder map, so a null
         // parent reaches only the plain addChild branch.
         if (parentRow != null)
         {
            parentRow.addChild(index, currentRow); 
         }
      }
   } 
   
   /**
    * Gets the sibling index of hFolder.
    * 
    * @param parentRow
    * @return the index of the folder row in the parent row, or -1 if there is none
    */
   private int getFolderSiblingIndex(LinterTreeTableRow parentRow)
   {
      if (m_folderMap.containsKey(parentRow))
      {
         LinterTreeTableRow folderRow = m_folderMap.get(parentRow);
         return parentRow.getChildIndex(folderRow);
      }
      return -1;
   }
   
   /**
    * gets the current violation count.
    * @param ptr
    * @return the violation count
    */
   private int getCurrVioCount(Long ptr)
   {
      return linteri.HARTLintRptMgr_createLintOutput(ptr);  
   }
   /**
    * checks whether the violation at the index is hidden or not.
    * @param ptr
    * @param idx
    * @return true, if hidden
    */
   private boolean isHidden(Long ptr, int idx)
   {
      return linteri.HARTLintRptMgr_isHidden(ptr, idx);
   }
   /**
    * Builds the rule categories
    * @param ptr
    */
   private void buildRuleCategoriesWithRange(long ptr)
   {
      // Categories are built by scanning violation rule ids in index order. A new category starts
      // whenever the id changes, so each category is one contiguous run. The same id appearing
      // again later yields a second category.
      if (ptr != 0)
      {
         int count = getCurrVioCount(ptr);
         int size = 1;
         String prevRuleId = "";
         RuleCategory category = null;
         // The first entry always covers the whole report, starting at index 0. For 120 violations
         // its name is "All (120)".
         m_categories.add(new RuleCategory("All (" + count + ")", count, 0));
         for(int i=0;i<count;i++)
         {
            String currRuleId = linteri.HARTLintRptMgr_ruleID(ptr,i);
            if (!prevRuleId.equals(currRuleId))
            {
               if (category != null)
               {
                  category.setSize(size);
                  // The count is appended to the name once the run ends. For example, a run of 3
                  // rows for a rule id gives that id followed by " (3)".
                  category.setName(category.getName() + " (" + size + ")");
               }
               size = 1;
               category = new RuleCategory(currRuleId);
               category.setStartIndex(i);
               m_categories.add(category);
               prevRuleId = currRuleId;
            }
            else
            {
               size ++;
            }
         }
         // The last run has no following id change to close it, so its size and name are set here
         // after the loop.
         if (category != null)
         {
            category.setSize(size);
            category.setName(category.getName() + " (" + size + ")");
         }
      }
   }

   public boolean isValidIndex(int i)
   {
      return i >= 0 && i <= m_totalViolationsCount;
   }
   
   /**
    * Gets the current violation count.
    * @return the current violation count
    */
   public int getCurrVioCount()
   {
      return m_currVioCount;
   }

   /**
    * Current model size
    * @return the current model size
    */
   public int getCurrentSize()
   {
      return m_currentSize;
   }

   /**
    * Cursor start variable
    * @return the cursor start index
    */
   public int getCursorStartIndex()
   {
      return m_cursorStartIdx;
   }
 
   /**
    * @return the page index
    */
   public int getPageIndex()
   {
      return m_pageIdx;
   }
   /**
    * @return the end index of current rule model
    */
   public int getEndIndex()
   {
      return m_endIndex;
   }
   
   /**
    * @return the start index of rule
    */
   public int getBeginIndex()
   {
      return m_beginIndex;
   }

/**
    * Renderer for Hyperlink's
    */
   protected class LinterFileHyperLinkEditorRenderer extends HyperlinkTableCellEditorRenderer implements ActionListener
   {
      /** Button for hyperlink */
      private LinterHyperLinkButton m_hyperLinkCellButton;

      
      /** file path */
      private String m_filePath;

      /** The line no */
      private int m_lineNum;

      /** The file name */
      private String m_fileName;

      /**
       * Constructor for LinterFileHyperLinkEditorRenderer with LinterTreeTableRow obj
       * 
       * @param row the lint row
       */
      public LinterFileHyperLinkEditorRenderer(LinterTreeTableRow row)
      {
         m_filePath = row.getFileName();
         m_lineNum = row.getLineNumber();
         m_fileName = row.getFileNameFromPath();
      }

      /*
       * (non-Javadoc)
       * 
       * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
       */
      @Override
      public void actionPerformed(ActionEvent e)
      {
         // Perform the file opening
         if (Strings.isValid(m_filePath))
         {
            // The file is opened at the row's line only when its path is valid.
            ViewUtils.selectFile(m_projTab.getPlanAheadTab(), new File(m_filePath), m_lineNum);
         }
      }

      /**
       * Creates LinterHyperLinkButton and returns that button
       * 
       * @see com.jidesoft.grid.HyperlinkTableCellEditorRenderer#createTableCellEditorRendererComponent(javax.swing.JTable,
       *      int, int)
       */
      @Override
      public Component createTableCellEditorRendererComponent(JTable table, int row, int column)
      {
         String tip = "Linter Hyperlink";
         m_hyperLinkCellButton = new LinterHyperLinkButton(m_fileName, PAResourceItoN.LinterTreeTablePanel_LINTER_HYPERLINK);
         ToolTipManager.sharedInstance().registerComponent(m_hyperLinkCellButton);
         m_hyperLinkCellButton.addActionListener(this);
         return m_hyperLinkCellButton;
      }

      /**
       * Configures the table cell editor render component
       * 
       * @see com.jidesoft.grid.HyperlinkTableCellEditorRenderer#configureTableCellEditorRendererComponent(javax.swing.JTable,
       *      java.awt.Component, boolean, java.lang.Object, boolean, boolean, int, int)
       */
      @Override
      public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent,
            boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
         super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value,
               isSelected, hasFocus, row, column);
         // The action command is set from the cell value, and it also serves as the button's
         // tooltip.
         m_hyperLinkCellButton.setActionCommand(value.toString());
         m_hyperLinkCellButton.setRolloverEnabled(true);
         editorRendererComponent.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
         editorRendererComponent.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
      }

      /**
       * Creates component and configures and returns that component.
       * 
       * @see com.jidesoft.grid.HyperlinkTableCellEditorRenderer#getTableCellRendererComponent(javax.swing.JTable,
       *      java.lang.Object, boolean, boolean, int, int)
       */
      @Override
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column)
      {
         // A new button is created for every render call, so each cell gets its own listener and
         // tooltip registration.
         Component rendererComponent = createTableCellEditorRendererComponent(table, row, column);
         configureTableCellEditorRendererComponent(table, rendererComponent, true, value, isSelected, hasFocus, row,
               column);
         return rendererComponent;
      }

   }

   /**
    * LinterHyperLinkButton showing the file name of a LinterTreeTableRow as the button text; its tooltip is the
    * action command.
    * 
    */
   private class LinterHyperLinkButton extends HHyperLinkButton
   {
      /**
       * Constructor for LinterHyperLinkButton with ButtonText and resource.
       * 
       * @param buttonText
       * @param resource
       */
      private LinterHyperLinkButton(String buttonText, HResource resource)
      {
         super(buttonText, resource);
         setHorizontalAlignment(SwingConstants.LEADING);
         setContentAreaFilled(false);
         setOpaque(true);
         setRequestFocusEnabled(false);
         setBorder(SwingUtils.createEmptyBorder(1, 1, 1, 1));
         setRecordable(false);
         // Both of these states use the normal foreground, so the link text keeps its color on
         // rollover and press.
         setForegroundOfState(2, getForeground());
         setForegroundOfState(1, getForeground());
         addMouseListener(new MouseAdapter()
         {
            /*
             * Fires the button action as soon as the mouse is pressed.
             */
            @Override
            public void mousePressed(MouseEvent me)
            {
               Object obj = me.getSource();
               if (!(obj instanceof LinterHyperLinkButton))
                  return;
               // The action fires when the mouse is pressed, not when it is released.
               fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand(),
                     EventQueue.getMostRecentEventTime(), 0));
            }
         });
      }

      /*
       * (non-Javadoc)
       * 
       * @see ui.utils.swing.button.HButton#checkBackgroundProgressBar()
       */
      @Override
      public boolean checkBackgroundProgressBar()
      {
         return false;
      }

      @Override
      public String getToolTipText()
      {
         return getActionCommand();
      }
   }

}
