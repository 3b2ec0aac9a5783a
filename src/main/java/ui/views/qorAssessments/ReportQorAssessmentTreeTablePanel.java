/*
 * Shows one section of a QoR assessment report as a sortable tree table, with a toolbar, an
 * optional footer note and context menus. The constructor gets the section's column names and
 * nested row records from ReportQorAssessmentsData. addRows turns each record into a tree row
 * bound to a Path, Instance, Net or placeholder folder, and recurses into child records. Clicks
 * and popup menus then act on those bound objects through the shared floorplan selection: single
 * clicks extend the selection, while double clicks and menu items open path reports, timing
 * reports and instance or path commands. m_objectType, set while rows are built, decides which
 * path actions apply.
 */
package ui.views.qorAssessments;

import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.table.TableCellRenderer;

import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.HFolder;
import ui.data.netlist.Net;
import ui.data.reports.protobuf.RQA;
import ui.data.timing.Path;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.resource.HResource;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.menu.InstanceMenu;
import ui.menu.PathMenu;
import ui.resource.PAResourceQtoS;
import ui.utils.HFootnotePanel;
import ui.utils.Strings;
import ui.utils.jide.HJideUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.cmdhandler.timing.ReportTiming;
import ui.views.schematic.SchematicView;
import ui.views.timing.TimingReportUtils;

/**
 * A table panel to show the selectable rows in the reports
 */
public class ReportQorAssessmentTreeTablePanel extends PASelectableTreeTablePanel {
  @SuppressWarnings("unused")
  private final String DELIMETER = ":";  

  /**
   * Floorplan tab the panel was built for; addRows reads its floorplan to construct Path objects.
   */
  protected FloorplanTab m_fpTab;
  private ReportQorAssessmentsResultTab m_resultTab;
  /**
   * Source of column names, row records, footer notes and the delay type used for timing reports.
   */
  private ReportQorAssessmentsData m_qorData;
  /**
   * Key for lookups in m_qorData; m_actualName is the text used in report titles and passed to the
   * result tab for descriptions.
   */
  private String m_sectionName;
  private String m_actualName;
  /**
   * Footer notes from the section table; when empty, the result tab description for m_actualName
   * is used instead.
   */
  private String m_footer;
  /**
   * Stays null unless showBottomArea was true at construction, which is why the notes toggle
   * checks it.
   */
  private JComponent m_bottomPanel;
  
  /**
   * Object type of the last row record visited by addRows, depth first; doubleClick and initPopup
   * branch on it, so it stands for the whole table only when all rows share one type.
   */
  private RQA.RQAObjectType m_objectType;
  private boolean m_selectRows = false;

  /**
   * Creates the panel and fills it with the rows of the given section.
   */
  protected ReportQorAssessmentTreeTablePanel(FloorplanTab tab, ReportQorAssessmentsResultTab resulTab, ReportQorAssessmentsData qorData, String sectionName, String actualSectionName, HResource resource) {
    super(tab, true, resource);
    m_fpTab = tab;
    m_resultTab = resulTab;
    m_sectionName = sectionName;
    m_actualName = actualSectionName;
    m_qorData = qorData;
    // getTableInfo returns null for sections that getSectionNames has not registered or that have
    // no rows, so the section must already be known to qorData before the panel is built.
    m_footer = m_qorData.getTableInfo(m_sectionName).getFooterNotes(); 
    // The model starts empty and must be installed before createRows, because addRows passes
    // m_treeTableModel to every row it builds.
    m_treeTableModel = new ReportQorAssessmentsTreeTableModel(new ArrayList<ReportQorAssessmentsTreeRow>(), sectionName, qorData);
    setModel(m_treeTableModel);
    if (qorData.hasCheckboxColumn(m_sectionName)) {
      // Column 1 is the checkbox because addRows inserts a Boolean at index 1 of every row's data,
      // which getAllSelectedChildRows later reads back.
      m_treeTable.setCheckBoxColumnIndex(1);
      m_treeTable.setCheckBoxColumnEnabled(true);
    }
    createRows();
    // Expanding and sizing run after the rows exist, so nested rows are visible and columns fit
    // their values.
    expandAll();
    sizeAllColumns();
    RolloverTableUtils.install(m_treeTable);
    
    // The same check decides whether createToolBar adds the notes toggle.
    if (showBottomArea()) {
      m_bottomPanel = createFooterNotesPanel(); 
      add(m_bottomPanel, BorderLayout.SOUTH);
    }
  }

  @Override
  protected SortableTable createTable() {
    // Table subclass whose renderer treats column 0 as the icon column and renders the rest with
    // the shared selectable-panel renderer.
    m_treeTable = new HTreeTable(getResource()) {
      @Override
      public TableCellRenderer createTableColumnCellRenderer(int columnNumber) {
        return new AbstractSelectableTablePanel.CellRenderer(ReportQorAssessmentTreeTablePanel.this) {
          @Override
          protected boolean isIconColumn(int column) {
            return column == 0;
          }
        };
      }
    };

    return m_treeTable;
  }

  /**
   * Builds the notes panel from the footer text, falling back to the result tab description; when
   * neither is valid it returns an empty component, so callers always get a non-null panel. A
   * leading space pads the note text.
   */
  private JComponent createFooterNotesPanel() {
    String footerNotes = m_footer;
    if (!Strings.isValid(footerNotes)) {
      footerNotes = m_resultTab.getDesc(m_actualName);
    }
    if (Strings.isValid(footerNotes)) {
      return new HFootnotePanel(HJideUtils.createNoteLabel(" " + footerNotes));
    } else {
      return new JComponent() {};
    }
  }
  
  @Override
  protected void doubleClick() {
    super.doubleClick();
    if (m_objectType.equals(RQA.RQAObjectType.PATHS)) {
      String docTitle = getSelectedObject().getName() + " - " + m_actualName;
      TimingReportUtils.showPathReport(m_projTab, m_selection, docTitle);
    } 
  }
  
  @Override
  protected void singleClick() {
    super.singleClick();
    // Also select the other selectables on single click
    int rows[] = m_treeTable.getSelectedRows(); 
    ArrayList<Selectable> selectables = new ArrayList<Selectable>();
    for (int i=0; i<rows.length; i++) {
      ReportQorAssessmentsTreeRow row = (ReportQorAssessmentsTreeRow) m_treeTableModel.getRowAt(rows[i]);
      if (row.getOtherSelectables() != null) {
        selectables.addAll(row.getOtherSelectables());
      }
    } 
    if (selectables.size() > 0) {
      m_projTab.getFloorplanTab().getSelection().addAll(selectables, this);
    }
  }
  
  /**
   * Top-level records are added with a null parent; isSelectAll is read before any row is added.
   */
  private void createRows() {    
    List<String> columnNames = m_qorData.getColumnNameList(m_sectionName);
    List<RQA.PB_RQARowInfo> rowsInfo = m_qorData.getRowsInfo(m_sectionName);
    m_selectRows = m_qorData.isSelectAll(m_sectionName);
    
    addRows(columnNames, null, rowsInfo); 
  }
    
  /**
   * Works depth first: each record becomes a row, then its child records are added beneath it.
   * Cell values are looked up by column name, so a column missing from a record shows "". The
   * bound object depends on the record type: path, instance or net records with object pointer 0
   * get no object, and any other type gets a folder of type NONE. Path also receives i, the
   * record's index among its siblings.
   */
  private void addRows(List<String> columnNames, ReportQorAssessmentsTreeRow parentRow, List<RQA.PB_RQARowInfo> rowsInfo) {
    for (int i=0; i<rowsInfo.size(); i++) {
      List<Object> rowData = new ArrayList<Object>();
      RQA.PB_RQARowInfo rowInfo = rowsInfo.get(i);
      for (int col=0; col<columnNames.size(); col++) {
        String value = m_qorData.getRowValueforColumn(columnNames.get(col), rowInfo.getPropValDataListList());  
        rowData.add(value);
      }
      
      if (m_qorData.hasCheckboxColumn(m_sectionName)) {
        // Shifts the value columns right so that column 1 holds the checkbox, which starts
        // checked.
        rowData.add(1, true);
      }
      
      Selectable selectable = null;
      ArrayList<Selectable> otherSelectables = new ArrayList<Selectable>();
      m_objectType = rowInfo.getObjectType();
      if (m_objectType.equals(RQA.RQAObjectType.PATHS)) {
        if (rowInfo.getObjPtr() != 0) {
          selectable=  new Path(rowInfo.getObjPtr(), i, m_fpTab.getFloorplan());  
        }
      } else if (m_objectType.equals(RQA.RQAObjectType.INSTS)) {
        if (rowInfo.getObjPtr() != 0) {
          selectable = new Instance(rowInfo.getObjPtr());
        }
      } else if (m_objectType.equals(RQA.RQAObjectType.NETS)) {
        if (rowInfo.getObjPtr() != 0) {
          selectable = new Net(rowInfo.getObjPtr());
        }
      } else {
        selectable = new HFolder(RDISelectableType.NONE);
      }
      
      ReportQorAssessmentsTreeRow row = new ReportQorAssessmentsTreeRow(m_treeTableModel, selectable, rowData);
      row.setOtherSelectables(otherSelectables);

      // The row is added before it copies the parent's strategy flag and before its own children
      // are added, so each child can in turn copy the flag just set on it.
      addRow(parentRow, row, true); 
      if (parentRow != null) {
        row.setStrategyRow(parentRow.isStrategyRow());
      }
      if (rowInfo.getRowsInfoList().size() > 0) {
        addRows(columnNames, row, rowInfo.getRowsInfoList());
      }
    }
  }
  
  /**
   * Starts only from top-level rows and skips rows whose parent is itself a report row, so each
   * subtree is walked once and no leaf is collected twice.
   */
  public List<ReportQorAssessmentsTreeRow> getAllSelectedRows() {
    ArrayList<ReportQorAssessmentsTreeRow> rows = new ArrayList<ReportQorAssessmentsTreeRow>();
    for (int i=0; i<m_treeTableModel.getRowCount(); i++) {
      ReportQorAssessmentsTreeRow topRow = (ReportQorAssessmentsTreeRow)m_treeTableModel.getRowAt(i);
      if (topRow.getParent() instanceof ReportQorAssessmentsTreeRow) {
        continue;
      }
      rows.addAll(getAllSelectedChildRows(topRow));
    }
    return rows;
  }

  /**
   * Only leaves are returned: a parent contributes through its children, and a leaf is included
   * when its column 1 value is true.
   */
  public List<ReportQorAssessmentsTreeRow> getAllSelectedChildRows(ReportQorAssessmentsTreeRow row) {
    ArrayList<ReportQorAssessmentsTreeRow> rows = new ArrayList<ReportQorAssessmentsTreeRow>();
    if (row.hasChildren()) {
      for (int j=0; j<row.getChildrenCount(); j++) {
        rows.addAll(getAllSelectedChildRows((ReportQorAssessmentsTreeRow)row.getChildAt(j)));
      }
    } else {
      if ((Boolean) row.getRowValueAt(1) == true) {
        rows.add(row);
      }
    }
    
    return rows;
  }

  @SuppressWarnings("unused")
  private List<ReportQorAssessmentsTreeRow> getAllChildRows() {
    ArrayList<ReportQorAssessmentsTreeRow> rows = new ArrayList<ReportQorAssessmentsTreeRow>();
    for (int i=0; i<m_treeTableModel.getRowCount(); i++) {
      rows.add((ReportQorAssessmentsTreeRow)m_treeTableModel.getRowAt(i));
      rows.addAll(getAllChildRows((ReportQorAssessmentsTreeRow)m_treeTableModel.getRowAt(i)));
    }
    return rows;
  }

  /**
   * Returns the leaves under the row, or the row itself when it has no children.
   */
  public List<ReportQorAssessmentsTreeRow> getAllChildRows(ReportQorAssessmentsTreeRow row) {
    ArrayList<ReportQorAssessmentsTreeRow> rows = new ArrayList<ReportQorAssessmentsTreeRow>();
    if (row.hasChildren()) {
      for (int j=0; j<row.getChildrenCount(); j++) {
        rows.addAll(getAllChildRows((ReportQorAssessmentsTreeRow)row.getChildAt(j)));
      }
    } else {
      rows.add(row);
    }
    
    return rows;
  }

  /**
   * True when either footer source has valid text; it controls both the footer panel and the notes
   * toggle.
   */
  protected boolean showBottomArea() {
    return Strings.isValid(m_footer) || Strings.isValid(m_resultTab.getDesc(m_actualName));
  }
  
  @SuppressWarnings("serial")
  protected HToolBar createToolBar() {
    HToolBar toolBar = new HToolBar(PAViews.QOR_ASSESSMENTS_RESULTS, m_projTab);
    
    createSearchButton(this, toolBar, this, "_qor_assessment_table");

    // Collapse and expand buttons appear only for sections with a checkbox column.
    if (m_qorData.hasCheckboxColumn(m_sectionName)) {
      String tip = "Collapse all";
      JideButton collapseButton = toolBar.createButton("collapse_all", HToolBar.getIcon("collapse_all"), tip, PAResourceQtoS.ReportQorAssessmentTreeTablePanel_COLLAPSE_ALL);
      HToolBar.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          m_treeTable.collapseAll();
        }
      }, collapseButton);      
      tip = "Expand all";
      JideButton expandButton = toolBar.createButton("expand_all", HToolBar.getIcon("expand_all"), tip, PAResourceQtoS.ReportQorAssessmentTreeTablePanel_EXPAND_ALL);
      HToolBar.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          m_treeTable.expandAll();
        }
      }, expandButton);      
    }
    
    if (showBottomArea()) {
      String tip = "Show notes";
      // The toggle starts selected, matching the footer panel the constructor shows; its listener
      // only hides or shows that panel.
      final HToggleButton showBottomPanelButton = toolBar.createBooleanButton("showbottomutilizationpanel", HToolBar.getIcon("toggle_description"), "Show notes", PAResourceQtoS.ReportQorAssessmentTreeTablePanel_SHOW_NOTES, showBottomArea());
      showBottomPanelButton.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          if (m_bottomPanel != null)
            m_bottomPanel.setVisible(showBottomPanelButton.isSelected());
        }
      });
    } 

    return toolBar;
  }
  
  @Override
  protected void initPopup(JPopupMenu p) {
    // Path entries are added only when the last-built row type is PATHS, and instance entries
    // whenever the active selection type is INSTANCE, so both sets can appear in one menu.
    if (m_objectType.equals(RQA.RQAObjectType.PATHS)) {
      pathMenu(p);
    } 
    
    SelectableType active = m_selection.getActiveSelectionType();
    boolean isInstance = active == RDISelectableType.INSTANCE;
    if (isInstance) {
      InstanceMenu im = new InstanceMenu(m_projTab, m_projTab.getNetlist(), m_selection.findObjects(RDISelectableType.INSTANCE));
      p.add(im.getProperties());
      p.addSeparator();
      // Unplace is offered only for a non-RTL netlist that has a floorplan.
      if (!m_projTab.getNetlist().isRTL() && getFloorplan() != null)
        p.add(im.getUnplace());
      p.add(im.getDeleteCells());
      im.addInstanceCmds(p);
      p.addSeparator();
    }     
  }
  
  private void pathMenu(JPopupMenu popup) {
    // Keeps only selected paths that have a row in this table; the count-based items below use
    // this list.
    ArrayList<ui.data.timing.Path> selectedPaths = new ArrayList<ui.data.timing.Path>();
    for (Selectable obj : getSelection().getAllSelectedObjects()) {
      if (obj instanceof ui.data.timing.Path && getRow(obj) != null)   
        selectedPaths.add((ui.data.timing.Path)obj);
    }    
    PathMenu pathMenu = new PathMenu(m_projTab.getFloorplan(), m_projTab, selectedPaths);

    InstanceMenu instMenu = new InstanceMenu(m_projTab, m_projTab.getFloorplan().getNetlist(), m_selection.findObjects(RDISelectableType.INSTANCE));
    popup.add(pathMenu.getProperties());

    popup.addSeparator();
    
    popup.add(pathMenu.getUnplace());
    popup.add(pathMenu.getFixItem());
    popup.add(pathMenu.getUnfixItem());
    
    popup.addSeparator();

    popup.add(new HMenu("Floorplanning", PAResourceQtoS.ReportQorAssessmentTreeTablePanel_FLOORPLANNING, 
        pathMenu.getAssignToPblock(),
        pathMenu.getDrawAndCreatePblock(), 
        pathMenu.getNewPblock()));

    popup.addSeparator();

    popup.add(pathMenu.getSelectPrimitives());
    popup.add(instMenu.getSelectPrimitiveParents());        

    popup.addSeparator();

    pathMenu.addHighlightMarkCmds(popup);   

    popup.addSeparator();

    popup.add(pathMenu.getSchematic());
    // The path report and timing report items are added only when at least one path from this
    // table is selected.
    if(selectedPaths.size() > 0){
      addShowPathReportMenu(popup);
    }
    if (selectedPaths.size() > 0) {
      popup.add(getReportTiming(pathMenu, m_qorData.getDelayType()));
    }
    popup.addSeparator();

    // Each constraint menu is told whether more than one of this table's paths is selected.
    popup.add(pathMenu.getFalsePathMenu(selectedPaths.size() > 1));
    popup.add(pathMenu.getMultiCyclePathMenu(selectedPaths.size() > 1));
    popup.add(pathMenu.getMaxDelayMenu(selectedPaths.size() > 1));
  }
  
  /**
   * The item is disabled when the path menu holds no objects; the delay type is captured for use
   * when it is clicked.
   */
  private HMenuItem getReportTiming(final PathMenu pathMenu, final String delayType) {
    HMenuItem reportTimingMenu = new HMenuItem("Report Timing on Source to Destination...", PAResourceQtoS.ReportQorAssessmentTreeTablePanel_REPORT_TIMING_ON_SOURCE_TO_DESTINATION);
    reportTimingMenu.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        reportTiming(pathMenu, delayType);
      }
    });
    Collection<? extends Selectable> objs = pathMenu.getObjects();
    reportTimingMenu.setEnabled(objs != null && objs.size() > 0);
    return reportTimingMenu;
  }
  
  private void reportTiming(PathMenu pathMenu, String delayType) {
    // Returns silently when no report-timing command is registered or when the registered one is
    // of another type.
    CommandHandler cmdHandler = m_projTab.findCommand(PACommandNames.REPORT_TIMING);
    if (cmdHandler == null || !(cmdHandler instanceof ReportTiming))
      return ;
    
    // Element 0 is passed as the source and element 1 as the destination, together with the
    // captured delay type.
    String[] targets = pathMenu.getSrcDestElements(); 
    ((ReportTiming)cmdHandler).reportTimingFromToDelayType(false, targets[0], targets[1], delayType);
  }

  private void addShowPathReportMenu(JPopupMenu popup) {
    final HMenuItem item = new HMenuItem("View Path Report", PAResourceQtoS.ReportQorAssessmentTreeTablePanel_VIEW_PATH_REPORT);
    // Enabled only when the table has at least one selected model object.
    item.setEnabled(getSelectedModelObjects().size() > 0);
    item.addActionListener(new ActionListener() {      
      @Override
      public void actionPerformed(ActionEvent e) {
        // Reads the active object from the floorplan selection at click time, so the report
        // follows whatever is active then.
        Selectable s = m_projTab.getFloorplanTab().getFloorplan().getSelection().getActiveSelectedObject();
        if (s != null) {
          SelectableType selectableType = s.getObjectType();
          String docTitle = getSelectedObject().getName() + " - " + m_qorData.getResultName();
          if (selectableType == RDISelectableType.PATH) {
            Path path = (Path) s;
            m_projTab.getFloorplanTab().getWorkspace().addPathReport(path, docTitle);
          } else if (selectableType == RDISelectableType.BUS_PATHS) {
            SchematicView.BusPath busPath = (SchematicView.BusPath) s;
            Path path = (Path) busPath.getPaths().iterator().next();
            m_projTab.getFloorplanTab().getWorkspace().addPathReport(path, docTitle);
          }          
        }
      }
    });
    popup.add(item);
  }
}
