/*
 * Builds a sortable table panel for one section of a clock utilization report. Column descriptions
 * and rows are read from the report data by section name and turned into cell-info rows. Each row
 * is bound to a selectable object: either the single clock region it names, or a clock
 * distribution holding all the objects it references. Parent column names group columns under
 * nested headers, and single-clock-region rows add their used and available figures to one shared
 * ClockRegionDistribution, which a toolbar metrics popup pushes into a device view. Cells with
 * valid objects render as hyperlinks that select those objects, and section notes show in a
 * toggleable footer.
 */
package ui.views.clockUtilization;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.NestedTableHeader;
import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.TableColumnGroup;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXPanel;

import ui.data.Instance;
import ui.data.PAFloorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.device.clock.ClockDistribution;
import ui.data.device.clock.ClockRegion;
import ui.data.device.clock.ClockRegionDistribution;
import ui.data.device.site.Site;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.physdb.RouteNode;
import ui.data.reports.protobuf.RCU;
import ui.dlg.common.PASelectableTablePanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.SelectMenu;
import ui.resource.PAResourceQtoS;
import ui.utils.HFootnotePanel;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.popup.HPopup;
import ui.utils.jide.popup.HPopupTitle;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.HTristateCheckBox;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.device.view.fed.view.DeviceView;
import ui.views.message.cmd.MsgLongTask;

/**
 * Panel for creating table for clock utilization reports from report_clock_utilization command
 * 
 */
public class ReportClockUtilTablePanel extends PASelectableTablePanel {
  /**
   * Owning floorplan tab: source of the selection manager, the object icons, the device views and
   * the top-level frame for progress dialogs.
   */
  protected FloorplanTab m_fpTab;
  protected PAFloorplan m_floorplan;
  /**
   * Device view currently showing the clock region distribution. It is null while metrics are
   * hidden, so the next refresh fetches the active view again.
   */
  private DeviceView m_metricsView = null; 
  /**
   * Report data that every column, row and note lookup in this panel reads, always keyed by
   * m_secitonName.
   */
  protected GenericNetlistReportData m_clockUtilData;
  /**
   * Stays null unless createRows meets a row whose only selectable is a ClockRegion. The metrics
   * button and popup depend on it being non-null.
   */
  protected ClockRegionDistribution m_clockRegionDist;
  protected GenericNetlistReportSelectableTableModel m_tableModel;
  /**
   * Parent column name mapped to the model column indices grouped under it, filled in createModel
   * from getNestedParentColumnMap.
   */
  protected HashMap<String, ArrayList<Integer>> m_nestedColumnIfoMap;
  protected JideSplitPane m_mainPanel;
  protected JComponent m_bottomPanel;
  protected ColumnInfoMgr m_columnInfoMgr;  
  private HToolBarButton m_metric;
  protected HToggleButton m_showBottomPanelButton;
  /**
   * True when the section has non-empty notes. It drives showBottomArea, so it decides both the
   * footer panel and its toggle button.
   */
  protected boolean m_hasNotes = false;
  /**
   * Section key passed to every report-data lookup; it may carry a " -> " prefix, which
   * getActualSectionName strips.
   */
  protected String m_secitonName;

  /**
   * Only stores state and checks the notes. The model, table body and toolbar are built later by
   * initComponent and createToolBar, which read these fields.
   */
  protected ReportClockUtilTablePanel(FloorplanTab fpTab, GenericNetlistReportData clockUtilData, String sectionName, HResource resource) {
    super(fpTab, true, resource);
    m_fpTab = fpTab;
    m_floorplan = fpTab.getFloorplan();
    m_clockUtilData = clockUtilData;
    m_secitonName = sectionName;
    String notes = clockUtilData.getNotes(sectionName);
    // A null note and an empty note both leave m_hasNotes false, so no footer or "Show notes"
    // button is created.
    if(null != notes && !notes.isEmpty()){
        m_hasNotes = true;
    }
    setVisible(true);
    setDragEnabled(true); 
  }
  
  /**
   * Convenience constructor that supplies the default table resource for this panel.
   */
  protected ReportClockUtilTablePanel(FloorplanTab fpTab, GenericNetlistReportData clockUtilData, String sectionName) {
      this(fpTab, clockUtilData,sectionName, PAResourceQtoS.ReportClockUtilTablePanel_TABLE);
      String tip = "Table";
  }

  /**
   * Initializes components
   */
public void initComponent() {
    // The model has to exist before sizing and before createMainComponent wraps m_table.
    // createModel also fills m_clockRegionDist, which createToolBar later checks.
    createModel();    
    // Turned off after the columns exist, so a later structure change in the model does not
    // rebuild the columns and drop the identifiers and column groups set in createModel.
    m_table.setAutoCreateColumnsFromModel(false);
    // install rollover support
    RolloverTableUtils.install(m_table);
    sizeAllColumns();

    // create a scrollpane to hold the table.
    m_mainPanel = createMainComponent();
    if (m_mainPanel != null) {
      add(m_mainPanel, BorderLayout.CENTER);
    }
    // Caps the preferred height at 150 scaled pixels while keeping the preferred width. For
    // example, a natural height of 400 becomes 150 (before scaling), and a height of 90 stays 90.
    int height = Math.min(getPreferredSize().height, SwingUtils.scaleSize(150.0F));
    setPreferredSize(new Dimension(getPreferredSize().width, height));
  }
  
  /**
   * Builds the column metadata and the rows, installs the model, and then wraps grouped columns
   * under nested headers. Column identifiers are set to parent name plus column name, the same
   * identifier initColumnInfoMgr gives each ColumnInfo.
   */
  protected void createModel() {
     initColumnInfoMgr();
     m_tableModel = new GenericNetlistReportSelectableTableModel(createRows());
     m_tableModel.setColumnInfoMgr(m_columnInfoMgr);
     setModel(m_tableModel);
     m_nestedColumnIfoMap = getNestedParentColumnMap();
     // Sections with no parent names keep a flat header. Only when at least one column has a
     // parent is the nested header switched on and the cast to NestedTableHeader made.
     if(!m_nestedColumnIfoMap.isEmpty()){
	    m_table.setNestedTableHeader(true);
        NestedTableHeader tableHeader = (NestedTableHeader) m_table.getTableHeader();
        for(Map.Entry<String, ArrayList<Integer>> entry : m_nestedColumnIfoMap.entrySet()){
            // create a column group for each parent column
            TableColumnGroup columnGroup =  new TableColumnGroup(entry.getKey());
            for(Integer colIndex : entry.getValue()){
            	TableColumn column = HTableUtils.getTableColumn(m_table, colIndex);
                // Prefixing with the parent name keeps identifiers distinct. For example, "Used"
                // under group A and "Used" under group B become "AUsed" and "BUsed".
                column.setIdentifier(entry.getKey() + m_tableModel.getColumnName(colIndex));
            	columnGroup.add(column);
            }
            tableHeader.addColumnGroup(columnGroup);
        }
     }
  }
  
  /**
   * Walks the column descriptions in model order and groups the indices by non-empty parent name.
   * For example, parents ["", "A", "A", "B"] give A→[1,2] and B→[3]. A HashMap is used, so the
   * order in which groups are added to the header is not the column order. Null report data gives
   * an empty map.
   */
  protected HashMap<String, ArrayList<Integer>> getNestedParentColumnMap() {
      HashMap<String, ArrayList<Integer>> parentMap = new HashMap<String, ArrayList<Integer>> ();
      if (m_clockUtilData != null) {
          List<RCU.PB_RCUColumnInfo> columnInfoList = (List<RCU.PB_RCUColumnInfo>) m_clockUtilData.getColumnInfoList(m_secitonName);
          for (int i=0; i < columnInfoList.size(); i++){ 
             String parentName = columnInfoList.get(i).getColumnParentName();
             if(!parentName.isEmpty()){
                 if(parentMap.containsKey(parentName)){
                     parentMap.get(parentName).add(i);
                 } else {
                     parentMap.put(parentName, new ArrayList<Integer> (Arrays.asList(i)));
                 }
             }
          }
      }
      
      return parentMap;
  }
  
  /**
   * Creates a table
   * @return the table
   */
  @Override
protected HTable createTable() {
    // Anonymous HTable that picks a renderer and editor per cell from the cell's value, rather
    // than per column class.
    m_table = new HTable(m_tableModel, getResource()) {
      @Override
	public TableCellRenderer getCellRenderer(int row, int column) {
        // View coordinates are mapped back to the base model. The column goes through the column
        // model. The row goes through the sorter's convertRowIndexToModel and then getActualRowAt,
        // which unwraps any JIDE model wrappers down to m_tableModel.
        int modelColumn = getColumnModel().getColumn(column).getModelIndex();
        // Compute actual row
        int modelRow = TableModelWrapperUtils.getActualRowAt(getModel(), convertRowIndexToModel(row), m_tableModel);
        Object value = m_tableModel.getValueAt(modelRow, modelColumn);
        // Cells with valid objects get the hyperlink renderer. Other report cells get the default
        // renderer, which adds the row icon and number alignment. Any other value falls back to
        // the base selectable renderer. A new renderer instance is made on every call.
        if (value instanceof GenericNetlistReportCellInfo) {
            GenericNetlistReportCellInfo cellInfo = (GenericNetlistReportCellInfo) value;
            if (cellInfo.areValidObjects()) {
                return new ReportClockUtilHyperlinkRenderer();
            } else {
                return new ReportClockUtilDefaultRenderer(ReportClockUtilTablePanel.this);
            }
        }
        return new AbstractSelectableTablePanel.CellRenderer(ReportClockUtilTablePanel.this);
      }
      
      @Override
	public TableCellEditor getCellEditor(int row, int column) {
          // Uses the same view-to-model row and column mapping as getCellRenderer, so the editor
          // decision looks at the same value the renderer drew.
          int modelColumn = getColumnModel().getColumn(column).getModelIndex(); 
          // Compute actual row
          int modelRow = TableModelWrapperUtils.getActualRowAt(getModel(), convertRowIndexToModel(row), m_tableModel);
          Object value = m_tableModel.getValueAt(modelRow, modelColumn);
          if (value instanceof GenericNetlistReportCellInfo) {
            GenericNetlistReportCellInfo cellInfo = (GenericNetlistReportCellInfo) value;
            // The hyperlink renderer doubles as the editor for clickable cells, so a click reaches
            // its button and actionPerformed. Other cells use the table's normal column editor.
            if (cellInfo.areValidObjects()) {
              return new ReportClockUtilHyperlinkRenderer();
            }
          }
          return  super.createTableColumnCellEditor(column);
       }
      
    };
    m_table.setSortable(true);
    // Default for String columns, which every column is, since initColumnInfoMgr declares all of
    // them String.class.
    m_table.setDefaultRenderer(String.class, new AbstractSelectableTablePanel.CellRenderer(this));    
    setTransferHandler(createTransferHandler());
    return m_table;
  }

  /**
   * Creates a popup menu
   * @param p the popup menu
   */
  @Override
protected void initPopup(JPopupMenu p) {
    // Builds the context menu: a properties entry from the select menu, a separator, and then the
    // highlight and mark commands.
    SelectionMgr selection = getSelection();
    selection.findObjects(RDISelectableType.CLOCK_DISTRIBUTION);
    // select menu
    SelectMenu sm = new SelectMenu(m_fpTab);
    p.add(sm.getProperties());
    p.addSeparator();
    // highlighter object
    sm.addHighlightMarkCmds(p);
  }

  /**
   * Registers one String-typed ColumnInfo per column description, indexed by position, with
   * identifier parent name plus column name. Null report data gives no columns.
   */
  protected void initColumnInfoMgr(){
      m_columnInfoMgr = new ColumnInfoMgr();
      List<RCU.PB_RCUColumnInfo> columnInfoList = m_clockUtilData != null ?  (List<RCU.PB_RCUColumnInfo>) m_clockUtilData.getColumnInfoList(m_secitonName) : new ArrayList<RCU.PB_RCUColumnInfo>();
      int columnCount = columnInfoList.size();
      for (int column = 0; column < columnCount; column++) {
          String columnName = columnInfoList.get(column).getColumnName();
          String parentColumnName = columnInfoList.get(column).getColumnParentName();
          String tip = "Add column info";
          m_columnInfoMgr.addColumnInfo(new ColumnInfo(column, String.class, columnName, parentColumnName + columnName, tip)); 
      }
  }
  
  /**
   * Builds one table row per row description. Each cell is looked up per column, the referenced
   * objects are resolved from their pointers, and the row is bound to either a ClockRegion or a
   * new ClockDistribution. Rows of single clock regions also feed m_clockRegionDist as a side
   * effect.
   */
  protected List createRows() {
      ArrayList<GenericNetlistReportTableRow> rows = new ArrayList<GenericNetlistReportTableRow> ();
      List<RCU.PB_RCUColumnInfo> columnInfoList = (List<RCU.PB_RCUColumnInfo>) m_clockUtilData.getColumnInfoList(m_secitonName);
      List<RCU.PB_RCURowInfo> rowsInfo = (List<RCU.PB_RCURowInfo>) m_clockUtilData.getRowsInfo(m_secitonName);
      for(int i = 0; i < rowsInfo.size(); i++) {
          List<GenericNetlistReportCellInfo> rowData = new ArrayList<GenericNetlistReportCellInfo>();
          RCU.PB_RCURowInfo rowInfo = rowsInfo.get(i);
          // The row's name comes from its "Clock" column. If that value is null or empty, the
          // first column's cell is used instead, which is checked when column 0 is visited in the
          // loop below.
          GenericNetlistReportCellInfo selInfo = ((ReportClockUtilData)m_clockUtilData).getRowValueforColumn("Clock", rowInfo.getPropValDataListList());
          for(int column = 0; column < columnInfoList.size(); column++) {
              GenericNetlistReportCellInfo cellInfo = m_clockUtilData.getRowValueforColumn(columnInfoList.get(column), rowInfo.getPropValDataListList());
              if(column == 0 && (selInfo.getValue() == null || selInfo.getValue().isEmpty())){
            	  selInfo = cellInfo;
              }          
              rowData.add(cellInfo);
          }
          List<RCU.PB_RCURowSelectionObjectInfo> objectInfoList = rowInfo.getRowSelctionObjectInfoList();
          List<Selectable> selectables = new ArrayList<Selectable>();
          for(RCU.PB_RCURowSelectionObjectInfo objectInfo : objectInfoList){
              List<Long> cPtrs = objectInfo.getObjectPtrsList();
              for(Long cPtr : cPtrs){
                  // Zero pointers are skipped, so they add no selectable for that object type.
                  if(cPtr == 0){
                	  continue;
                  }
                  // Each non-zero pointer becomes a selectable according to the object type of its
                  // group. A type not listed here adds nothing.
                  if(objectInfo.getObjectType().equals(RCU.RCUObjectType.CELL)){
                      selectables.add(new Instance(cPtr));
                  }else if(objectInfo.getObjectType().equals(RCU.RCUObjectType.NET)){
                      selectables.add(new Net(cPtr));
                  }else if(objectInfo.getObjectType().equals(RCU.RCUObjectType.PIN)){
                      selectables.add(new InstTerm(cPtr));
                  }else if(objectInfo.getObjectType().equals(RCU.RCUObjectType.CLOCK_REGION)){
                	  selectables.add(new ClockRegion(cPtr));
                  }else if(objectInfo.getObjectType().equals(RCU.RCUObjectType.ROUTE_NODE)){
                	  selectables.add(new RouteNode(cPtr).getNode());
                  }else if(objectInfo.getObjectType().equals(RCU.RCUObjectType.NODE)){
                	  selectables.add(m_floorplan.getDeviceModel().getNodeFromProxy(cPtr));
                  }else if(objectInfo.getObjectType().equals(RCU.RCUObjectType.SITE)){
                	  selectables.add(new Site(cPtr));
                  }
              }
          }
          Selectable rowSelectable;
          // a row holding a single clock region fills the clock region distribution
          if(selectables.size() == 1 && selectables.get(0) instanceof ClockRegion){
        	 rowSelectable =  selectables.get(0)	;
        	 if(null == m_clockRegionDist) {
        		 m_clockRegionDist = new ClockRegionDistribution();
        	 }
        	 // m_clockRegionDist is already non-null when populateDistributionInfo runs as the
        	 // argument here, so that method also registers each element's display flag.
        	 m_clockRegionDist.fillDistrubutionInfo((ClockRegion)rowSelectable, populateDistributionInfo(rowData));
        	 m_clockRegionDist.setSectionName(getActualSectionName(m_secitonName));
          } else {       
              // Named by the "Clock" value or its first-column fallback. Each
              // ClockDistributionProperty is filled from the row cell whose column name equals the
              // property's name.
              ClockDistribution distribution = new ClockDistribution(selInfo.getValue());
              distribution.setSelectableObjects(selectables);
              ClockDistribution.ClockDistributionProperty[] properties = ClockDistribution.ClockDistributionProperty.values();
              for(ClockDistribution.ClockDistributionProperty property : properties){
                 distribution.fillProperties(((ClockDistribution.ClockDistributionProperty)(property)), ((ReportClockUtilData)m_clockUtilData).getRowValueforColumn(property.getName(), rowInfo.getPropValDataListList()));
              }
              rowSelectable =  distribution;            
          }
          GenericNetlistReportTableRow row = new GenericNetlistReportTableRow(rowSelectable, rowData);
          rows.add(row);
      }
      return rows;
  }
  
  /**
   * Returns the part after the first " -> ". For example, "Top -> Region" gives "Region", and "A
   * -> B -> C" gives "B". A name without the delimiter is returned unchanged.
   */
  protected String getActualSectionName(String sectionName){
      String delim = " -> ";
      if(sectionName.contains(delim)){
          return sectionName.split(delim)[1];
      }
	  return sectionName;
  }
  
  /**
   * Groups the row's cells by non-empty parent column name. In each group the "Used" column value
   * goes to the first slot and the "Avail" column value to the second, compared
   * case-insensitively, and other columns are ignored. For example, X/Used=3 and X/Avail=16 give
   * the element X with used "3" and available "16".
   */
  protected ArrayList<ClockRegionDistribution.ElementDistribution> populateDistributionInfo(List<GenericNetlistReportCellInfo> rowData) {
      ArrayList<ClockRegionDistribution.ElementDistribution> distInfo = new ArrayList<ClockRegionDistribution.ElementDistribution>();
      // LinkedHashMap keeps the elements in first-seen column order. That order is carried into
      // the distribution and into the checkbox order of the metrics popup.
      LinkedHashMap<String, Pair<String, String>> distInfoMap = new LinkedHashMap<String, Pair<String, String>>();
      for(GenericNetlistReportCellInfo cellInfo : rowData){
          RCU.PB_RCUColumnInfo columnInfo = cellInfo.getColumnInfo();
          String parentName = columnInfo.getColumnParentName();
          if(Strings.isValid(parentName)){
              if(!distInfoMap.containsKey(parentName)){
            	  // A group that is missing one of the two columns keeps an empty string in that
            	  // slot.
            	  Pair<String,String> info = new Pair<String,String> ("","");
            	  if(columnInfo.getColumnName().equalsIgnoreCase("Used")){
            		  info.setObj1(cellInfo.getValue());
            	  }else if(columnInfo.getColumnName().equalsIgnoreCase("Avail")){
            		  info.setObj2(cellInfo.getValue());
            	  }
            	  distInfoMap.put(parentName, info);
              } else {
                 Pair<String,String> info =  distInfoMap.get(parentName);
                 if(info != null){
                	 if(columnInfo.getColumnName().equalsIgnoreCase("Used")){
                		  info.setObj1(cellInfo.getValue());
                	 }else if(columnInfo.getColumnName().equalsIgnoreCase("Avail")){
                		  info.setObj2(cellInfo.getValue());
                	 }
                 }
              }
          }
      }      
      for(Map.Entry<String, Pair<String, String>> entry : distInfoMap.entrySet()){
          ClockRegionDistribution.ElementDistribution elementDistribution = new ClockRegionDistribution.ElementDistribution();
          elementDistribution.setElementName(entry.getKey());
          elementDistribution.setUsed(entry.getValue().getObj1());
          elementDistribution.setAvailable(entry.getValue().getObj2());
          distInfo.add(elementDistribution);
          if(m_clockRegionDist != null){
              // Every element starts with its display flag false, so nothing is drawn until the
              // user turns an element on in the metrics popup.
              m_clockRegionDist.fillElementDisplayInfo(entry.getKey(), false);
          }
      }
      return distInfo;
  }
  
  /***
   * Creates the main component
   * @return a split pane.
   */
  protected JideSplitPane createMainComponent() {
    // Vertical split: the table scroll pane takes the VARY slot and absorbs resizing, while the
    // optional notes footer sits below it as FLEXIBLE.
    JideSplitPane mainPanel = new HSplitPane(JideSplitPane.VERTICAL_SPLIT);
    ((JideBoxLayout) mainPanel.getLayout()).setResetWhenInvalidate(true);
    HScrollPane scrollPane = new HScrollPane(m_table);
    SwingUtils.setEmptyBorder(scrollPane);
    // After wrapping, the table's parent is the scroll viewport. Giving the viewport the table's
    // background makes the empty space below the last row match the rows.
    m_table.getParent().setBackground(m_table.getBackground());
    mainPanel.add(scrollPane, JideBoxLayout.VARY);

    //create bottom area
    if(showBottomArea()) {
       m_bottomPanel = createBottomPanel();
       mainPanel.add(m_bottomPanel, JideBoxLayout.FLEXIBLE);
    }
    return mainPanel;
  }

  /**
   * show bottom area or not. For sub-class to override.
   * @return true to show
   */
  protected boolean showBottomArea() {
     // Subclasses can override this. Here it is true only when the section has notes.
     return m_hasNotes;
  }

  /***
   * Creates the bottom panel
   * @return the bottom panel.
   */
  protected JPanel createBottomPanel() {
     // Trimmed notes for this section. This is reached only when showBottomArea is true, so the
     // notes are known to be non-empty before trimming.
     String footerNotes = m_clockUtilData.getNotes(m_secitonName).trim();
     return new HFootnotePanel(footerNotes);
  }


  /**
   * Returns the view
   * @return the view
   */
protected PAViews getViews() {
    return PAViews.CLOCK_UTILIZATION_RESULTS;
  }


  /**
   * Creates table toolbar
   * @return the toolbar
   */
public HToolBar createToolBar() {
    // Vertical toolbar with search, the metrics and mark buttons, and a notes toggle when there
    // are notes. m_bottomPanel must already exist from initComponent for the toggle branch.
    HToolBar toolBar = new HToolBar(getViews(), m_projTab);
    toolBar.setOrientation(SwingConstants.VERTICAL);
    createSearchButton(this, toolBar, this, getShortcutSuffix());
    createMetricAndMarker(toolBar);
    if(showBottomArea()) {
       // Starts selected with the footer visible, so the toggle's state and the footer's
       // visibility begin in step.
       m_showBottomPanelButton = new HToggleButton("Show notes", PAResourceQtoS.ReportClockUtilTablePanel_SHOW_NOTES);
       toolBar.add(m_showBottomPanelButton);
       m_showBottomPanelButton.setAction(new showBottomPanelAction());
       m_showBottomPanelButton.setIcon(HIcon.INFORMATION.getIcon());
       m_showBottomPanelButton.setSelected(true);
       m_bottomPanel.setVisible(true);
    }
    return toolBar;
  }
  /**
   * Returns the shortcut keystrokes string
   * @return the shortcut
   */
protected String getShortcutSuffix() {
    // Suffix added to the search button's shortcut keystroke names for this table.
    return "_clock_utilization_table";
  }

  /**
   * add button for show or hide metrics on fp.
   * @param toolBar HToolBar
   */
  protected void createMetricAndMarker(HToolBar toolBar){
      String tip = "Show metrics in Device Window";
      // The button is always created, so hideMetrics can check m_metric. It is only added to the
      // toolbar when some row produced a clock region distribution.
      m_metric = new HToolBarButton(tip, PAResourceQtoS.ReportClockUtilTablePanel_SHOW_METRICS_IN_DEVICE_WINDOW);
      m_metric.setAction(new MetricAction(toolBar));
      m_metric.setIcon(HIcon.createCornerArrowOverlayIcon(HIcon.METRIC.getIcon()));
      if(m_clockRegionDist != null){
          toolBar.add(m_metric);
      }
      toolBar.createMarkButton();
  }
  
  /**
   * Opens the metrics popup anchored to m_metric whenever the toolbar button fires.
   */
  private class MetricAction extends AbstractAction{
      private HToolBar m_toolbar;
      
      public MetricAction(HToolBar toolBar){
         m_toolbar = toolBar;  
      }
      
      @Override
	public void actionPerformed(ActionEvent e) {
	        showMetricsPopup(m_toolbar);
	  }
  }
  
  /**
   * Builds a popup with a tristate header checkbox and one checkbox per distribution element. All
   * of them edit the distribution's own element-display map in place, so refreshMetrics sees every
   * change. The "Show Metrics" button closes the popup and applies the current flags.
   */
  private void showMetricsPopup(HToolBar toolBar) {
      final JXPanel topPanel = new JXPanel(new BorderLayout(0, 0));
      final LinkedHashMap<String, Boolean> displayInfo = m_clockRegionDist.getElementDisplayInfo();
      final ArrayList<HCheckBox> checkboxes = new ArrayList<HCheckBox> ();
      String tip = "Tristate CheckBox";
      final HTristateCheckBox metricsCb = new HTristateCheckBox("", PAResourceQtoS.ReportClockUtilTablePanel_TRISTATE_CHECKBOX);
      // Syncs the header box with the current flags before the popup opens. For example, 3 of 5
      // elements shown gives the mixed state 2.
      updateTristateButtonState(metricsCb);
      metricsCb.addActionListener( new ActionListener(){
            @Override
			public void actionPerformed(ActionEvent e) {
                // States as set by updateTristateButtonState: 1 means all shown, 0 means none, 2
                // means some. A click that lands on the mixed state is treated as "none", so the
                // box works as all-or-nothing.
                int state = metricsCb.getState();
                if(state == 2){
                        state = 0;
                } 
                if(state == 1){                
                   // Turning all elements on updates the shared map first and then the checkboxes,
                   // so refreshMetrics reads the new flags.
                   for(Map.Entry<String, Boolean> elementEntry : displayInfo.entrySet()){
               	       displayInfo.put(elementEntry.getKey(), true);
               	   }
                   for(HCheckBox checkBox : checkboxes){
                         checkBox.setSelected(true);
                   }
                   refreshMetrics(metricsCb);
                } else if( state == 0){
                   for(Map.Entry<String, Boolean> elementEntry : displayInfo.entrySet()){
               	       displayInfo.put(elementEntry.getKey(), false);
                   }
                   for(HCheckBox checkBox : checkboxes){
                         checkBox.setSelected(false);
                   }
                   hideMetrics(metricsCb);
                }
            }
      });
      // create popup with title and top panel and show it under the metric button on toolbar
      final String title = "Metrics";
      final HPopup popup = new HPopup(new HPopup.HPopupContent() {
          @Override
		public Component getComponent() {
              return topPanel;
          }
          @Override
		public String getTitle() {
              return title;
          }
      }, m_metric){
          @Override
          protected HPopupTitle createPopupTitle() {
                  // The popup title carries the tristate checkbox next to the title text, and its
                  // close action closes the popup.
                  HPopupTitle popupTitle = new HPopupTitle(metricsCb, title, m_rightDecoration, new ActionListener() {
                      @Override
					public void actionPerformed(ActionEvent e) {
                          close();
                      }
                  });
                  return popupTitle;
          }
      };
       // create a checkbox for each element in the center panel
      GridPanel gp = new GridPanel();
      int gridy = 0;
      for (final Map.Entry<String, Boolean> elementEntry : displayInfo.entrySet()) {
            // One row per element in map order, initially checked according to the element's
            // current flag.
            final HCheckBox checkBox = gp.createCheckBox(0, gridy++, elementEntry.getKey(), elementEntry.getValue(), (HResource) null, true, true);
            checkboxes.add(checkBox);
            checkBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e){
                    // Uses the checkbox text as the map key, which is the element name it was
                    // created with.
                    displayInfo.put(checkBox.getText(), checkBox.isSelected());
                    refreshMetrics(metricsCb);
                }
            });
      }
      JPanel bp = new JPanel(new FlowLayout(FlowLayout.CENTER));
      JButton btn = new HButton("Show Metrics", PAResourceQtoS.ReportClockUtilTablePanel_SHOW_METRICS);
      btn.addActionListener(new ActionListener(){
          @Override
		public void actionPerformed(ActionEvent e) {
              popup.hidePopup();
              refreshMetrics(metricsCb);
          }
      });
      bp.add(btn);
      topPanel.add(gp, BorderLayout.CENTER);
      topPanel.add(bp, BorderLayout.SOUTH);
      topPanel.setBackgroundPainter(HColorUtils.createGrayGradientPainter());
      popup.setLeftDecoration(metricsCb);
      popup.show();
   }
  
   /**
    * Resets the header box to 0 and detaches the distribution from the device view. Dropping
    * m_metricsView makes the next refresh look up the active view again. Nothing happens when the
    * metrics button was never created.
    */
   public void hideMetrics(HTristateCheckBox metricsCb){   
	 if(m_metric != null) {
	    metricsCb.setState(0);
        if(m_metricsView != null && m_metricsView.getEditor() != null ){
            m_metricsView.setClockRegionDistribution(null);
            m_metricsView.getEditor().repaintAll();
            m_metricsView = null;
        }
     }
   }
   
   /**
    * Metrics are shown if at least one element flag is true. If all are false or the map is empty,
    * they are hidden. The header checkbox is then resynced in either case.
    */
   public void refreshMetrics(HTristateCheckBox metricsCb){
       boolean show = false;
       LinkedHashMap<String, Boolean> displayInfo = m_clockRegionDist.getElementDisplayInfo();
       for(Map.Entry<String, Boolean> elementEntry : displayInfo.entrySet()){
          show = show || elementEntry.getValue();
	   }
       if(show){
            // A stored view whose editor is gone is replaced by the active device view. If there
            // is none, the workspace device view is activated and looked up again before the
            // distribution is set and repainted.
            if(m_metricsView == null || m_metricsView.getEditor() == null){
                m_metricsView = m_fpTab.getActiveDeviceView(true);
            }
            if(m_metricsView == null){
                m_fpTab.getWorkspace().activateDeviceView();
                m_metricsView = m_fpTab.getActiveDeviceView(true);
            }
         	m_metricsView.setClockRegionDistribution(m_clockRegionDist);	
         	m_metricsView.getEditor().repaintAll();
       } else {
           hideMetrics(metricsCb);
       }
       updateTristateButtonState(metricsCb);
   }
   
   /**
    * Counts the elements whose flag is true: all of them gives 1, none gives 0, and any other
    * count gives 2. An empty map has count 0 equal to its size 0, so it gives 1 because the first
    * branch is checked first.
    */
   private void updateTristateButtonState(HTristateCheckBox metricsCb){
       LinkedHashMap<String, Boolean> displayInfo = m_clockRegionDist.getElementDisplayInfo();
       int displayCount = 0;
       for(Map.Entry<String, Boolean> elementEntry : displayInfo.entrySet()){
          if(elementEntry.getValue()){
                displayCount++;
          }
	   }
       if(displayCount == displayInfo.size()){
                metricsCb.setState(1);
       } else if( displayCount == 0){
                metricsCb.setState(0);
       } else if(displayCount < displayInfo.size()){
                metricsCb.setState(2);
       }
   }
   
   /**
    * Left empty: rows come from the report data in createRows, not from an iterator of objects.
    */
   @Override
protected void initSelectableTable(Iterator<? extends Object> objs) {
    }
   
   @Override
public Selectable getObject(int rowIdx) {
    // Bound selectable for the row, either a ClockRegion or a ClockDistribution, taken from the
    // model.
    return m_tableModel.getSelectable(rowIdx);
  }
  
   public ClockRegionDistribution getClockRegionDistribution() {
      return m_clockRegionDist;
  }
   
   /**
    * Shows or hides the notes footer to match the toggle button's selected state.
    */
   public class showBottomPanelAction extends AbstractAction{
       @Override
	public void actionPerformed(ActionEvent e) {
           if(m_showBottomPanelButton.isSelected()){
               m_bottomPanel.setVisible(true);
           } else {
               m_bottomPanel.setVisible(false);
           }
       }
   }
   
   /**
    * Renders report cells without clickable objects. Column 0 gets the row's object icon, and text
    * that parses as a float is right-aligned.
    */
   private class ReportClockUtilDefaultRenderer extends AbstractSelectableTablePanel.CellRenderer {
        public ReportClockUtilDefaultRenderer(AbstractSelectableTablePanel parent) {
            super(parent);
        }
        
        @Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);            
            if (column == 0) {
                // column is the view index, so the icon appears in whichever column is shown
                // first.
                Selectable sel = getSelectableAt(row);
                setIcon(m_fpTab.getIconForObject(sel, true));
            }
            if (value instanceof GenericNetlistReportCellInfo) {
                GenericNetlistReportCellInfo cellInfo = (GenericNetlistReportCellInfo) value;
                String cellValue = cellInfo.getValue();
                setText(cellValue);
                try {
                	// Parsing is only a numeric test. For example, "12.5" is right-aligned, while
                	// "n/a" throws and keeps the alignment from super.
                	Float.parseFloat(cellValue);
                	setHorizontalAlignment(SwingConstants.RIGHT);
                } catch(NumberFormatException e) {
                	
                }
            }
            return comp;
       }
   }

   /**
    * Renderer and editor for cells whose objects are valid. It draws the value as a link button,
    * and a click replaces the selection with the objects behind the cell. Its fields describe the
    * cell most recently created and configured.
    */
   private class ReportClockUtilHyperlinkRenderer extends HyperlinkTableCellEditorRenderer
      implements ActionListener {
	   private GenericNetlistReportCellInfo m_cellInfo;
       private ReportClockUtilHyperLinkCellButton m_hyperLinkCellButton;
       private int m_row;

        @Override
		public void actionPerformed(ActionEvent e) {
           // Reacts only once a cell has been configured. The row's own object is removed from the
           // selection before the cell's objects are added. With Ctrl held, the rest of the
           // existing selection is kept.
           if (m_cellInfo == null) {
               return;
           }   
           if (m_cellInfo.areValidObjects()) {
               Selectable sel = getSelectableAt(m_row);
               m_fpTab.getSelection().remove(sel, ReportClockUtilTablePanel.this);
               selectHyperlinkObjects((e.getModifiers() & ActionEvent.CTRL_MASK) == ActionEvent.CTRL_MASK);
           }
        }
       
       /**
        * Runs in a progress dialog that cannot be cancelled, and returns at once if another long
        * task is running. runTask resolves the cell's pointers by object type. endTask applies the
        * selection on the event thread, and only if at least one object was resolved.
        */
       private void selectHyperlinkObjects(final boolean ctrlPressed) {
        if (HSystem.checkLongTaskRunning(ReportClockUtilTablePanel.this)) {
          return;
        }
        final List<Selectable> selectables = new ArrayList<Selectable>();
        List<Long> cPtrs = m_cellInfo.getCPtrs();
        MsgLongTask longTask = new MsgLongTask() {
         @Override
		public String getTaskTitle() {
            return "Select " +  m_cellInfo.getColumnInfo().getColumnName();
          }

         @Override
		public String getTaskInitialMessage() {
            return "Selecting " +  m_cellInfo.getColumnInfo().getColumnName();
          }

          @Override
		public void runTask() throws CommandFailedException {
              // Every pointer is resolved using the cell's single object type. A type not listed
              // here adds nothing.
              for(Long cPtr : cPtrs){
                  if(m_cellInfo.getObjType().equals(RCU.RCUObjectType.CELL)){
                      selectables.add(new Instance(cPtr));
                  }else if(m_cellInfo.getObjType().equals(RCU.RCUObjectType.NET)){
                      selectables.add(new Net(cPtr));
                  }else if(m_cellInfo.getObjType().equals(RCU.RCUObjectType.PIN)){
                      selectables.add(new InstTerm(cPtr));
                  }else if(m_cellInfo.getObjType().equals(RCU.RCUObjectType.CLOCK_REGION)){
                	  selectables.add(new ClockRegion(cPtr));
                  }else if(m_cellInfo.getObjType().equals(RCU.RCUObjectType.ROUTE_NODE)){
                	  selectables.add(new RouteNode(cPtr).getNode());
                  }else if(m_cellInfo.getObjType().equals(RCU.RCUObjectType.NODE)){
                	  selectables.add(m_floorplan.getDeviceModel().getNodeFromProxy(cPtr));
                  }else if(m_cellInfo.getObjType().equals(RCU.RCUObjectType.SITE)){
                	  selectables.add(new Site(cPtr));
                  }
              }
          }

         @Override
		public void endTask(int state) {
            if(selectables.isEmpty()) return;
            SwingUtilities.invokeLater(() -> {
              if (!ctrlPressed) {
                m_fpTab.getSelection().clearSelections(ReportClockUtilTablePanel.this);
              }
              m_fpTab.getSelection().addAll(selectables.iterator(), ReportClockUtilTablePanel.this);
            });
          }

          @Override
		public boolean canCancelTask() {
            return false;
          }
        };
        ProgressDialog dlg = new ProgressDialog(m_fpTab.getTopLevelFrame(), longTask, true, true);
        dlg.startLongTask();
       }
       
        /**
         * Builds a new link button inside a padded panel on every call, and stores the button and
         * row for actionPerformed. The button is registered with the tooltip manager because its
         * tooltip is the cell value.
         */
        @Override
	   public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
            String tip = "REport clock utiil Hyper link ";
            m_hyperLinkCellButton = new ReportClockUtilHyperLinkCellButton("", PAResourceQtoS.ReportClockUtilTablePanel_REPORT_CLOCK_UTIIL_HYPER_LINK);
            ToolTipManager.sharedInstance().registerComponent(m_hyperLinkCellButton);
            m_hyperLinkCellButton.addActionListener(this);
            m_row = row;
            GridPanel panel = new GridPanel(SwingUtils.createEmptyBorder(), new Insets(0, 0, 0, 5));
            panel.addComponent(0, 0, m_hyperLinkCellButton, true);
            panel.setOpaque(true);
            return panel;
        }

		@Override
		public void configureTableCellEditorRendererComponent(JTable table,
				Component editorRendererComponent, boolean forRenderer,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value, isSelected, hasFocus, row, column);
			// Text, alignment and action command are set only for a non-empty value. The action
			// command also serves as the tooltip.
			if(value instanceof GenericNetlistReportCellInfo) {
				m_cellInfo = (GenericNetlistReportCellInfo) value;
				if(!m_cellInfo.getValue().isEmpty()) {
				   m_hyperLinkCellButton.setText(m_cellInfo.getValue());
				   try {
					  Float.parseFloat(m_cellInfo.getValue());
					  m_hyperLinkCellButton.setHorizontalAlignment(SwingConstants.RIGHT);
				   } catch(NumberFormatException e) {
					
				   }
                   m_hyperLinkCellButton.setActionCommand(m_cellInfo.getValue());
                   m_hyperLinkCellButton.setVisible(true);
				} 
			}	
	        // The panel follows the table's selection colors so that linked cells highlight like
	        // plain ones.
	        editorRendererComponent.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
	        editorRendererComponent.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		}

		@Override
	    public Component getTableCellRendererComponent(JTable table,Object value, 
	               boolean isSelected, boolean hasFocus, int row, int column) {
		       // Creates and configures a new component for every painted cell, as in the editor
		       // path.
		       Component rendererComponent = createTableCellEditorRendererComponent(table, row, column);
	           configureTableCellEditorRendererComponent(table,   rendererComponent, true, value,   isSelected, hasFocus, row, column);
		       return rendererComponent;
		}

	/**
	 * Rollover, and with it the link hover effect, applies only to report cells.
	 */
	public boolean isRollover(JTable table, MouseEvent e, int row, int column) {
     	   return (table.getValueAt(row, column) instanceof GenericNetlistReportCellInfo);
       }
   }

    /**
     * Flat link-style button used inside table cells. It forwards mouse presses to the table and
     * shows the hand cursor and the cell value as its tooltip.
     */
    private class ReportClockUtilHyperLinkCellButton extends HHyperLinkButton {
        private ReportClockUtilHyperLinkCellButton(String text, HResource resource) {
            super(text, resource);
            setHorizontalAlignment(LEADING);
            setContentAreaFilled(false);
            setRequestFocusEnabled(false);
            setBorder(SwingUtils.createEmptyBorder(1, 1, 1, 1));

            setRecordable(false);

            // States 1 and 2 reuse the normal foreground, so the link color does not change
            // between these states.
            setForegroundOfState(2, getForeground());
            setForegroundOfState(1, getForeground());

            addMouseListener(new MouseAdapter() {
                @Override
				public void mousePressed(MouseEvent me) {
                    Object obj = me.getSource();
                    if (!(obj instanceof ReportClockUtilHyperLinkCellButton)) {
                        return;
                    }
                    ReportClockUtilHyperLinkCellButton btn = (ReportClockUtilHyperLinkCellButton) obj;
                    // The press is forwarded only when the button sits directly in an HTable. The
                    // event is converted to table coordinates so the table handles the press at
                    // the same point.
                    if (!(btn.getParent() instanceof HTable)) {
                        return;
                    }
                    HTable table = (HTable) btn.getParent();
                    MouseEvent newME = SwingUtilities.convertMouseEvent(btn, me, table);
                    table.processMousePressed(newME);
                }
            });
        }
        
        @Override
		public boolean checkBackgroundProgressBar() {
            return false;
        }

        @Override
		public String getToolTipText() {
            // The action command holds the cell value set in
            // configureTableCellEditorRendererComponent.
            return getActionCommand();
        }

        @Override
		public Cursor getCursor() {
            return SwingUtils.HAND_CURSOR;
        }
    }
  
}
