/*
 * Builds a tree table of report QoR suggestion rows for one section of the result data, and ties
 * each row to a design object for selection, popup menus and path reports. The constructor asks
 * ReportQorSuggestionsData for the section's column names and protobuf row records. addRows turns
 * each record, and recursively its nested records, into a ReportQorSuggestionsTreeRow holding cell
 * values and a Selectable built from the record's congestion, timing, utilization or suggestion
 * data. Timing rows that carry only start and end point names get their Path fetched later, in a
 * progress-dialog long task run by getPathForTimingRow, which then runs a follow-up Runnable.
 * Clicks, popup menus and the two hyperlink cell renderers all read the built rows and the shared
 * m_objectType, which is only set while rows are added, so rows must exist before any of them run.
 */
package ui.views.qorSuggestions;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.IExpandableTreeTableModel;
import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.common.HFolder;
import ui.data.common.ParamMgr;
import ui.data.common.XMLElement;
import ui.data.device.CongestionRegion;
import ui.data.device.tile.Tile;
import ui.data.reports.ReportQorSuggestionsApi;
import ui.data.reports.protobuf.RQS;
import ui.data.rqs.QoRSuggestion;
import ui.data.timing.Path;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.menu.InstanceMenu;
import ui.menu.PathMenu;
import ui.menu.SelectMenu;
import ui.resource.PAResourceQtoS;
import ui.utils.HFootnotePanel;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.HJideUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.ViewUtils;
import ui.views.cmdhandler.timing.ReportTiming;
import ui.views.message.cmd.MsgLongTask;
import ui.views.schematic.SchematicView;
import ui.views.timing.TimingReportUtils;

/**
 * Panel state is filled once in the constructor; m_treeTable and m_treeTableModel are inherited
 * fields, with createTable below building the table as a ReportQorSuggestionTreeTablePanelClosure
 * that is handed this panel.
 */
public class ReportQorSuggestionTreeTablePanel extends PASelectableTreeTablePanel {
   private final String DELIMETER = ":";
   
   protected FloorplanTab m_fpTab;
   private ReportQorSuggestionsResultTab m_resultTab;
   /**
    * Shared result data: it supplies column names, row records, table info and footer notes by
    * section name, and addRows records every row's suggestion type and row id back into it.
    */
   ReportQorSuggestionsData m_qorData;
   //section name under which this panel lives.
   //this can be overall_summary
   String m_sectionName;
   //actual section name of this panel like timing, path, etc.
   private String m_actualName;
   /**
    * Footer notes from this section's table info; when they are not valid text,
    * createFooterNotesPanel and showBottomArea fall back to the result tab's description of
    * m_actualName.
    */
   private String m_footer;   
   /**
    * Footer panel added at the south edge; it stays null when showBottomArea is false, which the
    * notes toggle in createToolBar checks before using it.
    */
   private JComponent m_bottomPanel;   
   /**
    * Object type of the last row record processed by addRows, nested records included; doubleClick
    * and initPopup treat it as the type of the whole panel. It is null until rows are built.
    */
   private RQS.RQSObjectType m_objectType;   
   
   /**
    * Default checkbox value taken from the section's select-all flag; resetDefaultSelection writes
    * it into column 1 of the rows.
    */
   private boolean m_selectRows = false;
   
   /**
    * Two suggestion actions, each pairing a display name with a resource; toString returns the
    * display name, so a constant shows that text wherever it is rendered as a string.
    */
   public enum SuggestionType {
   APPLY_RQS_GUI("Apply RQS GUI", PAResourceQtoS.ReportQorSuggestionTreeTablePanel_APPLY_RQS_GUI),
   CREATE_CUSTOM_TCL("Export to TCL/XDC", PAResourceQtoS.ReportQorSuggestionTreeTablePanel_EXPORT_TO_TCL_XDC);   
   
   private String m_name;
   private HResource m_resource;
   
   SuggestionType(String name, HResource resource) {
      m_name = name;
      m_resource = resource;
   }
   
   public String getName() {
      return m_name;
   }
   
   public HResource getResource() {
      return m_resource;
   }
   
   public String toString(){
      return m_name;
   }
   }
   /**
    * Order matters here: the model must be set before createRows adds rows to it, and the checkbox
    * column is configured to match the extra boolean cell that addRows inserts at index 1. Rows
    * are then expanded and columns sized to their content, and the footer panel is added only when
    * showBottomArea finds notes or a description.
    */
   protected ReportQorSuggestionTreeTablePanel(FloorplanTab tab, ReportQorSuggestionsResultTab resultTab, ReportQorSuggestionsData qorData, String sectionName, String actualName, HResource resource) {
      super(tab, true, resource);
      m_fpTab = tab;
      m_resultTab = resultTab;
      m_sectionName = sectionName;
      m_actualName = actualName;
      m_qorData = qorData;      
      // The section must have table info here; a null result from getTableInfo would throw before
      // any row is built.
      m_footer = m_qorData.getTableInfo(m_sectionName).getFooterNotes();
      // The model starts with no rows; createRows fills it right after setModel.
      m_treeTableModel = new ReportQorSuggestionsTreeTableModel(new ArrayList<>(), sectionName, qorData);
      setModel(m_treeTableModel);
      //show checkbox column only where the section has one
      if (m_qorData.hasCheckboxColumn(m_sectionName)) {
         // Column 1 is the checkbox; addRows inserts a true value at index 1 of each row's data to
         // match, shifting the data columns after the first one right by one.
         m_treeTable.setCheckBoxColumnIndex(1);
         m_treeTable.setCheckBoxColumnEnabled(true);
      }
      createRows();         
      expandAll();
      sizeAllColumns();
      // Installs JIDE rollover support on the table so the hyperlink cells can respond while the
      // mouse is over them.
      RolloverTableUtils.install(m_treeTable);
      if (showBottomArea() ) {
         m_bottomPanel = createFooterNotesPanel();
         add(m_bottomPanel, BorderLayout.SOUTH);
      }      
   }
   
   @Override
   protected SortableTable createTable() {
      m_treeTable = new ReportQorSuggestionTreeTablePanelClosure(this, getResource());
      return m_treeTable;
   }
   
   /**
    * Prefers the section's own footer notes and falls back to the result tab's description of
    * m_actualName, prepending a space to the text. With neither, it returns an empty anonymous
    * JComponent, so the caller always gets a component to add.
    */
   private JComponent createFooterNotesPanel() {
      String footerNotes = m_footer;
      if (!Strings.isValid(footerNotes)) {
         footerNotes = m_resultTab.getDesc(m_actualName);
      }
      if (Strings.isValid(footerNotes)) {
         return new HFootnotePanel(HJideUtils.createNoteLabel(" " + footerNotes));   
      }
      return new JComponent(){};
   }
   
   /**
    * Opens a path report for a timing panel. When the selected row's object is not yet a Path,
    * getPathForTimingRow tries to fetch it in a long task and runs the report Runnable when the
    * task ends; if no fetch starts (row not timing, not a folder, or another long task running),
    * nothing is shown. Otherwise the report opens at once when the selected object is a Path.
    */
   protected void doubleClick() {
      super.doubleClick();
      final Runnable runnable = new Runnable() {
         @Override
         public void run() {
            // Checked inside the Runnable because it runs later, after the fetch task has ended
            // and selected the fetched Path.
            if(m_objectType.equals(RQS.RQSObjectType.TIMING)) {
               String docTitle = getSelectedObject().getName() + " - " + m_actualName;
               TimingReportUtils.showPathReport(m_projTab, m_selection, docTitle);
            }
         }
      };
      // Uses only the first selected row, even when several rows are selected.
      int r = m_treeTable.getSelectedRow();         
      final ReportQorSuggestionsTreeRow row = (ReportQorSuggestionsTreeRow)m_treeTable.getRowAt(r);
      if(!(row.getSelectable() instanceof Path)) {
         getPathForTimingRow(row, runnable);
      } else {
         if ((m_objectType.equals(RQS.RQSObjectType.TIMING)) && (getSelectedObject() instanceof Path)) {
            String docTitle = getSelectedObject().getName() + " - " + m_actualName;
            TimingReportUtils.showPathReport(m_projTab, m_selection, docTitle);
         }
      }      
   }
   
   /**
    * After the base selection handling, gathers the extra objects of every selected row (for
    * congestion rows, the instances listed for the window) and adds them to the floorplan
    * selection in one call.
    */
   protected void singleClick() {
      super.singleClick();
      int[] rows = m_treeTable.getSelectedRows();
      ArrayList<Selectable> selectables = new ArrayList<Selectable>();      
      for (int i = 0; i < rows.length; i++) {
         ReportQorSuggestionsTreeRow row = (ReportQorSuggestionsTreeRow)m_treeTable.getRowAt(rows[i]);
         if (row.getOtherSelectables() != null) {
            selectables.addAll(row.getOtherSelectables());   
         }
      }
      // Skips the selection call when no selected row carries extra objects.
      if (selectables.size() > 0) {
         m_projTab.getFloorplanTab().getSelection().addAll(selectables, this);
      }
      
   }
   
   /**
    * Starts a fetch only for a timing row whose object is still a placeholder HFolder, and only
    * when no other long task is running; it returns true when the task was started and false
    * otherwise, in which case lastTask is never run. The task asks ReportQorSuggestionsApi for a
    * path pointer from the row's start and end point names. A non-zero pointer becomes a Path that
    * replaces the row's selectable and is mapped to the row in m_objectMap, so later lookups from
    * that Path find this row.
    */
   private boolean getPathForTimingRow(final ReportQorSuggestionsTreeRow row, final Runnable lastTask) {
      if (row.getObjectType().equals(RQS.RQSObjectType.TIMING) && 
            (row.getSelectable() instanceof HFolder) && 
            !HSystem.isLongTaskRunning()) {
         MsgLongTask longTask = new MsgLongTask() {
            public String getTaskTitle() {
               return "Timing Path";
            }

            public String getTaskInitialMessage() {
               return "Fetching timing path...";
            }
            
            public void runTask() throws CommandFailedException {
               ReportQorSuggestionsApi rqsApi = new ReportQorSuggestionsApi(m_fpTab.getFloorplan());
               long cptr = rqsApi.getPathPtr(row.getPathStartPoint(),  row.getPathEndPoint());               
               // A zero pointer is treated as no path, leaving the row's HFolder in place.
               if (cptr != 0) {
                  Path path = new Path(cptr, row.getRowIndex(), m_fpTab.getFloorplan());
                  row.setSelectable(path);
                  m_objectMap.put(path, row);                  
               }
               super.runTask();
            }
            
            // Runs whether or not a Path was found: a found Path is added to the floorplan
            // selection and made the active selection, so Runnables that read the active selection
            // see it.
            public void endTask(int state) {
               if (row.getSelectable() != null && row.getSelectable() instanceof Path) {
                  m_projTab.getFloorplanTab().getSelection().add(row.getSelectable(), ReportQorSuggestionTreeTablePanel.this);
                  m_projTab.getFloorplanTab().getSelection().setActiveSelection(row.getSelectable());                  
               }
               // lastTask runs before the base endTask and also when nothing was found, so each
               // Runnable must cope with a row whose object is still an HFolder.
               lastTask.run();
               super.endTask(state);
            }
         };
   
         ProgressDialog dlg = new ProgressDialog(this, longTask);
         dlg.startLongTask();
         return true;
      }
      return false;
   }

   /**
    * Reads the column order and the top-level row records for this section; nested records are
    * reached through recursion in addRows.
    */
   private void createRows() {
      List<String> columnNames = m_qorData.getColumnNameList(m_sectionName);  
      List<RQS.PB_RQSRowInfo> rowsInfo = m_qorData.getRowsInfo(m_sectionName);
      m_selectRows = m_qorData.isSelectAll(m_sectionName);
      addRows(columnNames, null, rowsInfo);      
   }

   /**
    * Builds one tree row per record under parentRow (null for top level), with cell values looked
    * up by column name in the record's property list, then recurses into the record's nested
    * records with the new row as parent. The index i passed to the row and to any Path is the
    * position among its siblings, not a global row number. Every record, folders included,
    * registers its suggestion type and row id in m_qorData.
    */
   private void addRows(List<String> columnNames, ReportQorSuggestionsTreeRow parentRow, List<RQS.PB_RQSRowInfo> rowsInfo) {
      for (int i = 0; i < rowsInfo.size(); i++) {
         List<Object> rowData = new ArrayList();
         RQS.PB_RQSRowInfo rowInfo = rowsInfo.get(i);
         for (int column = 0;column < columnNames.size() ;column++) {
            String value = m_qorData.getRowValueforColumn(columnNames.get(column), rowInfo.getPropValDataListList());
            rowData.add(value);
         }
         if (m_qorData.hasCheckboxColumn(m_sectionName)) {
            // Inserted after the first data value; for example columns [Name, Value] give data
            // [Name, true, Value], matching checkbox column index 1.
            rowData.add(1, true);
         }
         Selectable selectable = null;    
         ArrayList<Selectable> otherSelectables = new ArrayList<Selectable>();
         // Overwritten for each record, so after building it holds the type of the last record in
         // depth-first order.
         m_objectType = rowInfo.getObjectType();
         String pathStartPoint = "";
         String pathEndPoint = "";
         // Congestion rows use only the first congestion record; the region gets level "1" and its
         // tiles either from corner pairs or from the plain tile list, depending on the effective
         // router congestion parameter.
         if (m_objectType.equals(RQS.RQSObjectType.CONG)) {           
            List<RQS.PB_RQSCongestionCharacteristics> congestionCharacteristics = rowInfo.getCongList();
            RQS.PB_RQSCongestionCharacteristics congestionChars = congestionCharacteristics.get(0);
            CongestionRegion region = new CongestionRegion(congestionChars.getWindowName());
            region.setLevel("1");
            List<Long> tilePtrs = congestionChars.getTilePtrsList();
            // With the parameter on, getLbTilePtrs and getRuTilePtrs at the same index give a
            // lower-left and an upper-right corner; each pair's rectangle is filled in and also
            // stored as a tile pair, and the region is marked as a polygon. The plain tile list is
            // not used in this mode, and with no pairs the region gets no tiles.
            if (ParamMgr.isRqsEffectiveRouterCongestionEnabled()) {
               if (congestionChars.getLbTilePtrsCount() > 0) {
                  region.setIsPolygon(true);
                  for (int t = 0; t < congestionChars.getLbTilePtrsCount() ; t++) {
                     Tile lLTile = new Tile(congestionChars.getLbTilePtrs(t));
                     // The Ru list must be at least as long as the Lb list, since both are read at
                     // index t.
                     Tile uRTile = new Tile(congestionChars.getRuTilePtrs(t));
                     addAllTilesToCongestionRegion(region, lLTile, uRTile);
                     region.addTilePair(lLTile, uRTile);
                  }
               }
            } else {
               // Otherwise the first listed tile becomes the lower-left corner and the second the
               // upper-right corner.
               int[] rowIndices = new int[tilePtrs.size()];
               int[] columnIndices = new int[tilePtrs.size()];
               for (int ii = 0; ii < tilePtrs.size(); ii++) {
                  Tile tile = new Tile(tilePtrs.get(ii));
                  rowIndices[ii] = tile.getRowIndex();
                  columnIndices[ii] = tile.getColumnIndex();
                  if (ii == 0) {
                     region.setLlTile(tile);
                  }
                  if (ii == 1) {
                     region.setUrTile(tile);
                  }
               }
               //Two tiles give the lower-left and upper-right corners of the region
               if (rowIndices.length == 2) {
                  // With any other tile count addAllTilesToCongestionRegion is not called, so no
                  // rectangle of tiles is filled in.
                  addAllTilesToCongestionRegion(region, region.getLlTile(), region.getUrTile());               
               }
            }
            // Attaches the window's stats element only when the record has one and its pointer is
            // non-zero.
            if (congestionChars.hasWindowHxmelement()) {
               long xmelement = congestionChars.getWindowHxmelement();
               if (xmelement != 0) {
                  XMLElement element = new XMLElement(xmelement, region);               
                  region.setStatsElement(element);
               }                     
            }
            // Instances listed for the window become the row's other selectables, which
            // singleClick adds to the floorplan selection.
            if (congestionChars.getInstanceDataList() != null) {
               for (RQS.PB_RQSInstanceData data: congestionChars.getInstanceDataList()) {
                  otherSelectables.add(new Instance(data.getInstPtr()));
               }
            }            
            selectable = region;            
         } else if (m_objectType.equals(RQS.RQSObjectType.TIMING)) {
            // Only the first path wrapper is used: a non-zero path pointer gives a Path at once;
            // otherwise a valid start point gives a placeholder HFolder plus the endpoint names
            // that getPathForTimingRow later resolves. With neither, selectable stays null.
            List<RQS.PB_RQSPathWrapper> wrappers = rowInfo.getTimingList();
            if (wrappers.get(0).getPathPtr() != 0) {
               selectable = new Path(wrappers.get(0).getPathPtr(), i, m_fpTab.getFloorplan());
            } else if (Strings.isValid(wrappers.get(0).getStartPoint())) {
               selectable = new HFolder(RDISelectableType.NONE);
               pathStartPoint = wrappers.get(0).getStartPoint();
               pathEndPoint = wrappers.get(0).getEndPoint();
            }
         } else if (m_objectType.equals(RQS.RQSObjectType.UTIL)) {
            // Takes the first instance pointer of the first utilization record, which must carry
            // at least one; a zero pointer leaves selectable null.
            List<RQS.PB_RQSUtilizationCharacteristics> utilizationCharacteristics = rowInfo.getUtilList();
            if (utilizationCharacteristics.get(0).getInstPtrs(0) != 0) {
               selectable = new Instance(utilizationCharacteristics.get(0).getInstPtrs(0));
            }                    
         } else if (m_objectType.equals(RQS.RQSObjectType.SUGGESTION)) {
            // A non-zero suggestion pointer gives a QoRSuggestion whose id and description are
            // registered with the result tab; otherwise the row is a plain folder.
            if (rowInfo.getSuggPtr() != 0) {
               selectable = new QoRSuggestion(rowInfo.getSuggPtr());
               m_resultTab.addDescription(((QoRSuggestion)selectable).getSuggId(), ((QoRSuggestion)selectable).getDesc());
            } else {
               selectable = new HFolder(RDISelectableType.NONE);
            }
         } else {
            selectable = new HFolder(RDISelectableType.NONE);
         }
         m_qorData.addSuggestion(rowInfo.getSuggType(), rowInfo.getRowId());
         ReportQorSuggestionsTreeRow row = new ReportQorSuggestionsTreeRow(m_treeTableModel, selectable, rowData, i, m_objectType, pathStartPoint, pathEndPoint);
         row.setOtherSelectables(otherSelectables);
         addRow(parentRow, row, true);
         if (rowInfo.getRowsInfoList().size() > 0) {
            addRows(columnNames,  row, rowInfo.getRowsInfoList());            
         }         
      }
   }
   
   /**
    * Adds every device tile in the rectangle spanned by the two corners, edges included. Sorting
    * each index pair makes corner order irrelevant: corners at row 5, column 2 and row 3, column 4
    * cover rows 3 to 5 and columns 2 to 4, nine tiles. Tiles already in the region are skipped, so
    * overlapping rectangles from several pairs add each tile once.
    */
   private void addAllTilesToCongestionRegion(CongestionRegion region, Tile lowerLeft, Tile upperRight) {
      int[] rowIndices = new int[]{lowerLeft.getRowIndex(), upperRight.getRowIndex()};
      int[] columnIndices = new int[]{lowerLeft.getColumnIndex(), upperRight.getColumnIndex()};
      Arrays.sort(rowIndices);
      Arrays.sort(columnIndices);
      for (int ii = rowIndices[0]; ii <= rowIndices[1]; ii++) {
         for (int jj = columnIndices[0]; jj <= columnIndices[1]; jj++) {
            // getTile takes the column index first, then the row index.
            Tile tile = m_fpTab.getDeviceModel().getTile(jj, ii);
            if(!region.getAllTiles().contains(tile)) {
               region.addTile(tile);
            }
         }   
      }
   }
   
   /**
    * Writes the select-all default into column 1 of each row currently in the model and of their
    * leaf descendants; a row may be visited more than once, which only rewrites the same value.
    */
   public void resetDefaultSelection() {
      List<ReportQorSuggestionsTreeRow> rows = getAllChildRows();
      for (ReportQorSuggestionsTreeRow row: rows) {
         row.setValueAt(m_selectRows, 1);
      }
   }
   
   //Collects the checked leaf rows of the whole tree.
   public List<ReportQorSuggestionsTreeRow> getAllSelectedRows() {
      ArrayList<ReportQorSuggestionsTreeRow> rows = new ArrayList<>();
      for (int i = 0; i < m_treeTableModel.getRowCount(); i++) {
         ReportQorSuggestionsTreeRow topRow = (ReportQorSuggestionsTreeRow)m_treeTableModel.getRowAt(i);
         // Rows whose parent is a tree row are skipped, so each leaf is collected once, through
         // its top-level ancestor.
         if (topRow.getParent() instanceof ReportQorSuggestionsTreeRow) {
            continue;
         }
         rows.addAll(getAllSelectedChildRows(topRow));
      }
      return rows;      
   }
   
   /**
    * Depth-first: a parent's own checkbox is ignored, and only leaves whose column 1 value is true
    * are returned; a childless row counts as a leaf. Column 1 must hold a Boolean, as it does when
    * the section has a checkbox column, or the cast throws.
    */
   public List<ReportQorSuggestionsTreeRow> getAllSelectedChildRows(ReportQorSuggestionsTreeRow row) {
      ArrayList<ReportQorSuggestionsTreeRow> rows = new ArrayList<>();
      if (row.hasChildren()) {
         for (int i = 0; i < row.getChildrenCount(); i++) {
            rows.addAll(getAllSelectedChildRows((ReportQorSuggestionsTreeRow)row.getChildAt(i)));
         }
      } else {
         if ((Boolean)row.getRowValueAt(1)) {
            rows.add(row);
         }
      }
      return rows;
   }
   
   /**
    * Lists each row currently in the model followed by the leaves below it; used by
    * resetDefaultSelection.
    */
   private List<ReportQorSuggestionsTreeRow> getAllChildRows() {
      ArrayList<ReportQorSuggestionsTreeRow> rows = new ArrayList<>();
      for (int i = 0; i < m_treeTableModel.getRowCount(); i++) {
         rows.add((ReportQorSuggestionsTreeRow)m_treeTableModel.getRowAt(i));
         rows.addAll(getAllChildRows((ReportQorSuggestionsTreeRow) m_treeTableModel.getRowAt(i)));
      }
      return rows;
   }
   
   /**
    * Returns the leaves under row, or row itself when it has no children; inner rows are never
    * included.
    */
   public List<ReportQorSuggestionsTreeRow> getAllChildRows(ReportQorSuggestionsTreeRow row) {
      ArrayList<ReportQorSuggestionsTreeRow> rows = new ArrayList<>();
      if (row.hasChildren()) {
         for (int i = 0; i < row.getChildrenCount(); i++) {
            rows.addAll(getAllChildRows((ReportQorSuggestionsTreeRow)row.getChildAt(i)));
         }
      } else {
         rows.add(row);
      }
      return rows;      
   }
   
   /**
    * True when there is text for the footer, either the section's notes or the result tab's
    * description.
    */
   protected boolean showBottomArea() {
      return Strings.isValid(m_footer) || Strings.isValid(m_resultTab.getDesc(m_actualName));
   }
   
   /**
    * Adds search, then collapse and expand buttons only for sections with a checkbox column, and a
    * notes toggle only when there are notes to show; the toggle starts selected because the footer
    * panel is visible once added.
    */
   protected HToolBar createToolBar() {
      HToolBar toolBar = new HToolBar(PAViews.QOR_SUGGESTIONS_RESULTS, m_projTab);
      createSearchButton(this, toolBar, this, "_qor_suggestion_table");
      if (m_qorData.hasCheckboxColumn(m_sectionName)) {      
         String tip = "Collapse all";
         JideButton collapseButton = toolBar.createButton("collapse_all", HToolBar.getIcon("collapse_all"), tip,
                                  PAResourceQtoS.ReportQorSuggestionTreeTablePanel_COLLAPSE_ALL);
         HToolBar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                     m_treeTable.collapseAll();
               }
            }, collapseButton);
         
         tip = "Expand all";
         JideButton expandButton = toolBar.createButton("expand_all", HToolBar.getIcon("expand_all"), tip,
                  PAResourceQtoS.ReportQorSuggestionTreeTablePanel_EXPAND_ALL);
         HToolBar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                     m_treeTable.expandAll();
               }
            }, expandButton);         
      }
      if (showBottomArea()) {         
         String tip = "Show notes";
         final HToggleButton showBottomPanelButton = toolBar.createBooleanButton("showbottomutilizationpanel",
                  HToolBar.getIcon("toggle_description"), tip, PAResourceQtoS.ReportQorSuggestionTreeTablePanel_SHOW_NOTES, showBottomArea());
         showBottomPanelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               // Guarded because the footer panel exists only when showBottomArea was true in the
               // constructor.
               if (m_bottomPanel != null ) {
                  m_bottomPanel.setVisible(showBottomPanelButton.isSelected());
               }
            }
         });
      }
      return toolBar;
   }

   /**
    * Chooses the menu from the panel-wide m_objectType, not from the clicked row; suggestion
    * panels get no entries here.
    */
   protected void initPopup(JPopupMenu popup) {
      if (m_objectType.equals(RQS.RQSObjectType.TIMING)) {
         pathMenu(popup);
      }
      if (m_objectType.equals(RQS.RQSObjectType.CONG)) {
         congestionMenu(popup);
      }
      if (m_objectType.equals(RQS.RQSObjectType.UTIL)) {
         instanceMenu(popup);
      }     
   }
   
   /**
    * Collects the selected Paths that belong to this table. If the selected row has no Path yet
    * but has both endpoint names, fetchPath is set and the menu is limited to the path report and
    * report timing items, which fetch the path on demand; otherwise the full path menu is built.
    */
   private void pathMenu(JPopupMenu popup) {
      ArrayList<Path> selectedPaths = new ArrayList<>();
      for (Selectable obj : getSelection().getAllSelectedObjects()) {
         if (obj instanceof Path && getRow(obj) != null) {
            selectedPaths.add((Path)obj);
         }
      }
      int r = m_treeTable.getSelectedRow();
      ReportQorSuggestionsTreeRow rowWithoutPath = null;
      boolean fetchPath = false;
      // For a row of another type, rowWithoutPath stays null and fetchPath stays false.
      if(m_treeTable.getRowAt(r) instanceof ReportQorSuggestionsTreeRow) {
         rowWithoutPath = (ReportQorSuggestionsTreeRow)m_treeTable.getRowAt(r);   
         if (!(rowWithoutPath.getSelectable() instanceof Path) && Strings.isValid(rowWithoutPath.getPathStartPoint()) && Strings.isValid(rowWithoutPath.getPathEndPoint())) {
            fetchPath = true;
         }
      }
      PathMenu pathMenu = new PathMenu(m_projTab.getFloorplan(), m_projTab, selectedPaths);
      final InstanceMenu instMenu = new InstanceMenu(m_projTab, m_projTab.getFloorplan().getNetlist(), m_selection.findObjects(RDISelectableType.INSTANCE));
      if(!fetchPath) {
         popup.add(pathMenu.getProperties());
         popup.addSeparator();
         popup.add(pathMenu.getUnplace());
         popup.add(pathMenu.getFixItem());      
         popup.add(pathMenu.getUnfixItem());
         popup.addSeparator();
         popup.add(new HMenu("Floorplanning", PAResourceQtoS.ReportQorSuggestionTreeTablePanel_FLOORPLANNING,
                  pathMenu.getAssignToPblock(), pathMenu.getDrawAndCreatePblock(), pathMenu.getNewPblock()));
         popup.addSeparator();
         popup.add(pathMenu.getSelectPrimitives());
         popup.add(instMenu.getSelectPrimitiveParents());
         popup.addSeparator();
         pathMenu.addHighlightMarkCmds(popup);
         popup.addSeparator();
         popup.add(pathMenu.getSchematic());
      }
     
      // Report items appear only when there is something to report on: a selected Path of this
      // table or a row whose path can be fetched.
      if (selectedPaths.size() > 0 || fetchPath) {
         addShowPathReportMenu(popup, rowWithoutPath, fetchPath);
         //Report timing source to dest submenu
         popup.add(getReportTiming(pathMenu, m_qorData.getDelayType(), rowWithoutPath, fetchPath));
      }
      if(!fetchPath) {
         // Each constraint submenu below is told whether more than one path is selected.
         popup.addSeparator();
         //False path submenu
         popup.add(pathMenu.getFalsePathMenu(selectedPaths.size() > 1));
         //Multi cycle menu
         popup.add(pathMenu.getMultiCyclePathMenu(selectedPaths.size() > 1));
         //Max Delay menu
         popup.add(pathMenu.getMaxDelayMenu(selectedPaths.size() > 1));
      }
      
   }   
   
   /**
    * Builds the instance menu from the selected Instances that belong to this table; selected
    * objects of other types or from other views are left out.
    */
   private void instanceMenu(JPopupMenu p) {
      ArrayList<Instance> instances = new ArrayList<Instance>();
      for (Selectable obj : getSelection().getAllSelectedObjects()) {
         if (obj instanceof Instance && getRow(obj) != null) {
            instances.add((Instance)obj);
         }
      }
      InstanceMenu im = new InstanceMenu(m_projTab, m_projTab.getNetlist(), instances);
      p.add(im.getProperties());
      p.addSeparator();
      im.addHighlightMarkCmds(p);
      p.addSeparator();
      p.add(im.getSchematic());
      p.addSeparator();
      p.add(im.getGotoInstantiation());
   }
   
   /**
    * Enabled when the path menu has objects or the row's path can be fetched; the click is passed
    * to reportTiming with the values captured here.
    */
   private HMenuItem getReportTiming(final PathMenu pathMenu, final String delayType, final ReportQorSuggestionsTreeRow row, final boolean fetchPath) {
      HMenuItem reportTimingMenu = new HMenuItem("Report Timing on Source to Destination...", PAResourceQtoS.ReportQorSuggestionTreeTablePanel_REPORT_TIMING_ON_SOURCE_TO_DESTINATION);
      reportTimingMenu.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            reportTiming(pathMenu, delayType, row, fetchPath);
         }
      });
      Collection<? extends Selectable> objs = pathMenu.getObjects();
      reportTimingMenu.setEnabled(objs != null && objs.size() > 0 || fetchPath);
      return reportTimingMenu;
   }
   
   /**
    * Does nothing when the report-timing command is missing or is not a ReportTiming handler. For
    * a fetchable row the path is fetched first: a found Path supplies source and destination
    * through PathMenu.getSrcDestElements, otherwise the row's raw endpoint names are used. If the
    * fetch cannot start, no report runs.
    */
   private void reportTiming(final PathMenu pathMenu, final String delayType, final ReportQorSuggestionsTreeRow row, boolean fetchPath) {
      CommandHandler cmdHandler = m_projTab.findCommand(PACommandNames.REPORT_TIMING);
      if (cmdHandler == null || !(cmdHandler instanceof ReportTiming)) {
         return;
      }
      if(fetchPath) {
         getPathForTimingRow(row, new Runnable() {
            public void run() {
               Selectable s = row.getSelectable();
               if ((s instanceof Path)){
                  Path p = (Path)s;
                  ArrayList<Path> paths = new ArrayList<>();
                  paths.add(p);
                  String[] targets = PathMenu.getSrcDestElements(paths);
                  ((ReportTiming)cmdHandler).reportTimingFromToDelayType(false, targets[0], targets[1], delayType);      
               } else {
                  ((ReportTiming)cmdHandler).reportTimingFromToDelayType(false, row.getPathStartPoint(), row.getPathEndPoint(), delayType);      
               }
            }
         });   
      } else {
         // targets[0] is passed as the source and targets[1] as the destination.
         String[] targets = pathMenu.getSrcDestElements();
         ((ReportTiming)cmdHandler).reportTimingFromToDelayType(false, targets[0], targets[1], delayType);
      }
   }

   /**
    * The click reads the active selected object at click time: a Path opens its report, a bus path
    * opens the report of its first path, and otherwise, for a fetchable row, the path is fetched
    * and its report opened if a Path results. With no active selection nothing happens, even for a
    * fetchable row.
    */
   private void addShowPathReportMenu(JPopupMenu popup, final ReportQorSuggestionsTreeRow row, final boolean fetchPath) {
      HMenuItem item = new HMenuItem("View Path Report", PAResourceQtoS.ReportQorSuggestionTreeTablePanel_VIEW_PATH_REPORT);
      item.setEnabled(getSelectedModelObjects().size() > 0 || fetchPath);
      item.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            Selectable s = m_projTab.getFloorplanTab().getFloorplan().getSelection().getActiveSelectedObject();
            if (s != null) {
               SelectableType selectableType = s.getObjectType();
               String docTitle = getSelectedObject().getName() + " - " + m_qorData.getResultName();
               if (selectableType == RDISelectableType.PATH) {
                  Path path = (Path)s;
                  m_projTab.getFloorplanTab().getWorkspace().addPathReport(path, docTitle);
               } else if (selectableType == RDISelectableType.BUS_PATHS) {
                  SchematicView.BusPath busPath = (SchematicView.BusPath)s;
                  // Only the first path returned by the bus path's iterator is shown.
                  Path path = (Path)busPath.getPaths().iterator().next();
                  m_projTab.getFloorplanTab().getWorkspace().addPathReport(path, docTitle);
               } else if(fetchPath){
                  getPathForTimingRow(row, new Runnable() {
                     public void run() {
                        Selectable s = row.getSelectable();
                        SelectableType selectableType = s.getObjectType();
                        String docTitle = getSelectedObject().getName() + " - " + m_qorData.getResultName();
                        if (selectableType == RDISelectableType.PATH) {
                           Path path = (Path)s;
                           m_projTab.getFloorplanTab().getWorkspace().addPathReport(path, docTitle);
                        } 
                     }
                  });
               }
            }
         }
      });
      popup.add(item);
   }
   
   /**
    * Selected congestion regions are looked up when the menu is built, so Select Tiles acts on the
    * regions selected at that moment even if the selection changes before the click.
    */
   private void congestionMenu(JPopupMenu popup) {
      SelectionMgr selection = getSelection();
      SelectableType[] types = {RDISelectableType.CONGESTION_REGION};
      ArrayList<Selectable> objs = selection.findObjects(types);   
      SelectMenu sm = new SelectMenu(m_fpTab);
      popup.add(sm.getProperties());
      popup.addSeparator();
      String tip = "Select Tiles";
      HMenuItem selectTiles = new HMenuItem(tip, PAResourceQtoS.ReportQorSuggestionTreeTablePanel_SELECT_TILES);
      selectTiles.setRequiresTcl(false);
      selectTiles.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            selectTiles(objs);
         }
      });
      popup.add(selectTiles);
      popup.addSeparator();
      sm.addHighlightMarkCmds(popup);
   }   
   
   /**
    * Adds every tile of the given regions to the floorplan selection; an empty result leaves the
    * selection untouched.
    */
   protected void selectTiles(final ArrayList<Selectable> regions) {
      ArrayList<Selectable> tiles = getTilesInRegions(regions);
      if (tiles.isEmpty()) {
         return;
      }
      m_fpTab.getSelection().addAll(tiles, this);
   }

   /**
    * Entries that are not congestion regions are ignored, and tiles shared by several regions
    * appear once per region.
    */
   private ArrayList<Selectable> getTilesInRegions(final ArrayList<Selectable> regions) {
      ArrayList<Selectable> tiles = new ArrayList<>();
      for (Selectable region: regions) {
         if (region instanceof CongestionRegion) {
            CongestionRegion cr = (CongestionRegion)region;
            tiles.addAll(cr.getAllTiles());
         }
      }   
      return tiles;
   }

   /**
    * Renders and edits a cell as a hyperlink that jumps to the sub-section named by the cell text.
    * Each create call replaces m_subSection and m_hyperLinkCellButton, so actionPerformed and
    * configure act on the cell created most recently.
    */
   protected class QorHyperlinkEditorRenderer extends HyperlinkTableCellEditorRenderer implements ActionListener {   
      private QorHyperLinkCellButton m_hyperLinkCellButton;
      private String m_subSection;
      public void actionPerformed(ActionEvent e) {
         m_resultTab.selectSectionByName(m_subSection);
      }
      
      public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {      
         String tip = "Hyper link button";
         Object value = table.getValueAt(row, column);
         m_subSection = value.toString();
         // Maps the view row through any sorting or filtering wrappers to the row in the tree
         // table model, so the matching tree row is read.
         int actualRow = TableModelWrapperUtils.getActualRowAt(table.getModel(), row, IExpandableTreeTableModel.class);
         ReportQorSuggestionsTreeRow treeRow = (ReportQorSuggestionsTreeRow)m_treeTableModel.getRowAt(actualRow);
         ReportQorSuggestionsTreeRow parent = treeRow.getParent() instanceof ReportQorSuggestionsTreeRow ? (ReportQorSuggestionsTreeRow)treeRow.getParent(): null;
         HIcon hIcon =  m_fpTab.getHIconForObject(treeRow.getSelectable());
         m_hyperLinkCellButton = new QorHyperLinkCellButton(value.toString(), PAResourceQtoS.ReportQorSuggestionTreeTablePanel_HYPER_LINK_BUTTON);
         if (hIcon != null) {
            m_hyperLinkCellButton.setIcon(hIcon.getSmallIcon());   
         }
         ToolTipManager.sharedInstance().registerComponent(m_hyperLinkCellButton);
         //no section with this name
         if (!m_qorData.isSummarySection(m_sectionName) && (m_qorData.getTableInfo(m_sectionName  + " -> " +  m_subSection) == null || (m_qorData.getRowsInfo(m_sectionName  + " -> " +  m_subSection).size() == 0))) {
            // For a non-summary section the target is named "<section> -> <cell text>"; for
            // example section "timing" and cell "setup" look up "timing -> setup", and a missing
            // or empty target gives a plain label.
            return new JLabel(value.toString());
         }
         
         // In summary sections, and only when suggestion objects are available, the key is built
         // from the parent row's value in the same column, for example parent "timing" and cell
         // "setup" give "timing -> setup"; top-level rows use the cell text alone. A missing or
         // empty target gives an iconed label instead of a link.
         if (HSystem.hasRQSSuggestionObjects()) {
            if (m_qorData.isSummarySection(m_sectionName)) {
               String subSection = parent != null ? parent.getRowValueAt(column).toString() + " -> " + m_subSection : m_subSection;
               if (m_qorData.getTableInfo(subSection) == null || (m_qorData.getRowsInfo(subSection).size() == 0)) {
                  JLabel label = new JLabel(value.toString());                  
                  if (hIcon != null) {
                     label.setIcon(hIcon.getSmallIcon());
                  }
                  return label;
               }
            }
         }
         // Only a link that leads to a section gets this listener, so clicking it selects
         // m_subSection in the result tab.
         m_hyperLinkCellButton.addActionListener(this);
         return m_hyperLinkCellButton;
      }
      
      /**
       * Works on m_hyperLinkCellButton from the preceding create call; the action command carries
       * the cell text, which the button shows as its tool tip. Background and foreground follow
       * the table's selection colours.
       */
      public void configureTableCellEditorRendererComponent(JTable table,
                                 Component editorRendererComponent, boolean forRenderer,
                                 Object value, boolean isSelected, boolean hasFocus,
                                 int row, int column) {
         super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value, isSelected, hasFocus, row, column);
         m_hyperLinkCellButton.setActionCommand(value.toString());   
         m_hyperLinkCellButton.setRolloverEnabled(true);
         editorRendererComponent.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
         editorRendererComponent.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
      }
      
      /**
       * Builds a fresh component for each render instead of reusing one, so each cell gets its own
       * link target and icon.
       */
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
          Component rendererComponent = createTableCellEditorRendererComponent(table, row, column);
          configureTableCellEditorRendererComponent(table, rendererComponent, true, value, isSelected, hasFocus, row, column);
          return rendererComponent;
      }
      

   }
   
   /**
    * Shows a "file:line" cell as a link that opens the named file at that line through
    * ViewUtils.selectFile.
    */
   protected class QorFileHyperlinkEditorRenderer extends HyperlinkTableCellEditorRenderer implements ActionListener {
      private QorHyperLinkCellButton m_hyperLinkCellButton;
      private String m_fileName;
      private int m_lineNum;
      public void actionPerformed(ActionEvent e) {
         // Opens a file only when a file name was parsed from the cell.
         if (Strings.isValid(m_fileName) ) {
            ViewUtils.selectFile(m_fpTab.getPlanAheadTab(), new File(m_fileName), m_lineNum);   
         }
         
      }

      public Component createTableCellEditorRendererComponent(JTable table,
            int row, int column) {
         String tip = "QoR hyper link";
         Object value = table.getValueAt(row, column);
         String valueStr = value.toString();
         String[] parts = valueStr.split(DELIMETER);
         if (parts.length  > 1) {
            m_fileName = parts[0];  
            try {
            m_lineNum = Integer.valueOf(parts[1]);
            } catch (NumberFormatException e) {
               //can be 0
               m_lineNum = 0;
            }
         }
         m_hyperLinkCellButton = new QorHyperLinkCellButton(value.toString(), PAResourceQtoS.ReportQorSuggestionTreeTablePanel_QOR_HYPER_LINK);
         ToolTipManager.sharedInstance().registerComponent(m_hyperLinkCellButton);
         m_hyperLinkCellButton.addActionListener(this);
         return m_hyperLinkCellButton;
      }
      
      public void configureTableCellEditorRendererComponent(JTable table,
                                 Component editorRendererComponent, boolean forRenderer,
                                 Object value, boolean isSelected, boolean hasFocus,
                                 int row, int column) {
         super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value, isSelected, hasFocus, row, column);
         m_hyperLinkCellButton.setActionCommand(value.toString());
         m_hyperLinkCellButton.setRolloverEnabled(true);
         editorRendererComponent.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
         editorRendererComponent.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
      }
      
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
          Component rendererComponent = createTableCellEditorRendererComponent(table, row, column);
          configureTableCellEditorRendererComponent(table, rendererComponent, true, value, isSelected, hasFocus, row, column);
          return rendererComponent;
      }

   }
   
   /**
    * Link-styled button used as a cell component: transparent content area, opaque background so
    * the renderer's colours show, leading alignment and a one-pixel empty border. A mouse press is
    * converted into the coordinates of its parent HTreeTable and passed to
    * processMousePressedEvent, so the table also handles the press; presses on a button not inside
    * an HTreeTable are dropped.
    */
   private class QorHyperLinkCellButton extends HHyperLinkButton {
      private QorHyperLinkCellButton(String text, HResource resource) {
         super(text, resource);
         setHorizontalAlignment(SwingConstants.LEADING);
         setContentAreaFilled(false);
         setOpaque(true);
         setRequestFocusEnabled(false);
         setBorder(SwingUtils.createEmptyBorder(1, 1, 1, 1));
         setRecordable(false);
         setForegroundOfState(2, getForeground());
         setForegroundOfState(1, getForeground());
         addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent me) {
               Object obj = me.getSource();
               if (!(obj instanceof QorHyperLinkCellButton)) {
                  return;
               }
               QorHyperLinkCellButton btn = (QorHyperLinkCellButton)obj;
               if (!(btn.getParent() instanceof HTreeTable)) {
                  return;
               }
               HTreeTable tt = (HTreeTable)btn.getParent();
               MouseEvent newME = SwingUtilities.convertMouseEvent(btn, me, tt);
               ((HTreeTable)btn.getParent()).processMousePressedEvent(newME);
            }
         });
      }
      public boolean checkBackgroundProgressBar() {
         return false;
      }
      @Override
      public String getToolTipText() {
         return getActionCommand(); 
      }
   }
   
   static private void _initResources() {
      // DEFINE_RESOURCE_BEGIN
      String tip = "Export to TCL/XDC";
      tip = "Apply RQS GUI";
   }
}
