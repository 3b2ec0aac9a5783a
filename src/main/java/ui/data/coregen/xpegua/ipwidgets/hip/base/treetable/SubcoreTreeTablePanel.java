/*
 * Builds a tree table of GUI parameters from an XML layout file and shows only the rows whose
 * driving-parameter conditions hold against per-IP models. Each constructor stores the IP models
 * keyed by SubcoreIPType and then calls initData. initData resolves the XML path, parses the rows
 * and columns, creates an empty model and walks the XML tree into folder rows and parameter rows.
 * Parameter wrappers are cached by name in m_paramMap and are reused across rebuilds. The table
 * asks each row's parameter for its renderer, editor and tooltip. refreshParams refreshes the
 * cached parameters and rebuilds the rows when a driving parameter changes.
 */
package ui.data.coregen.xpegua.ipwidgets.hip.base.treetable;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.ColumnWidthTableModel;
import com.jidesoft.grid.HeaderLineWrapModel;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.icons.CheckBoxIcon;

import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCUserParameter;
import ui.data.Selectable;
import ui.data.coregen.IPFolder;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDrcModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcGuiParameter;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreCustomizerModel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter.SubcoreIPType;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreXguiParameter;
import ui.data.coregen.xpegua.ipwidgets.hip.base.table.SubcoreTableCellEditor;
import ui.data.coregen.xpegua.ipwidgets.hip.base.table.SubcoreTableCellRenderer;
import ui.data.coregen.xpegua.ipwidgets.hip.base.xml.SubcoreParamCell;
import ui.data.coregen.xpegua.ipwidgets.hip.base.xml.SubcoreXmlParser;
import ui.data.coregen.xpegua.ipwidgets.hip.base.xml.SubcoreXmlTreeColumn;
import ui.data.coregen.xpegua.ipwidgets.hip.base.xml.SubcoreXmlTreeRow;
import ui.data.coregen.xpegua.ipwidgets.hip.base.xml.SubcoreXmlTreeRow.DrivingParam;
import ui.dlg.common.selectablepanel.SelectableTreeTablePanel;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;

public class SubcoreTreeTablePanel extends SelectableTreeTablePanel {

  /**
   * Root of the parsed XML tree; it stays null when no XML file is found, and initData then skips
   * createRows.
   */
  private SubcoreXmlTreeRow m_xmlRoot;
  private HACGCJModel m_hipModel;
  /**
   * Models per IP type, cast by use: PS entries to PsPmcDrcModel, MMI, SEIO and CPM6 entries to
   * SubcoreCustomizerModel, and any other type to HACGCJModel.
   */
  private HashMap<SubcoreIPType, Object> m_ipModels;
  /**
   * Column definitions from the parser; the model reads its column count, names, component types
   * and widths from here, and null means zero columns.
   */
  private List<SubcoreXmlTreeColumn> m_columns;
  /**
   * Cache of parameter wrappers keyed by name only, without the IP type, so the first wrapper
   * created for a name is reused for every IP type; it is never cleared, so rebuilt rows reuse the
   * same objects.
   */
  private HashMap<String, SubcoreGuiParameter> m_paramMap;
  /**
   * Names of driving parameters met in canAddRow; refreshParams rebuilds rows when one of them
   * changes, and entries are only ever added.
   */
  private HashSet<String> m_drivingParams;
  protected String m_slrNum;

  /**
   * True when the last refreshModel changed the total row count.
   */
  private boolean m_rowsModified;

  /**
   * Uses the data model's DRC model as the PS entry and keeps slrNum; an empty group name makes
   * initData load the whole XML file.
   */
  public SubcoreTreeTablePanel(PsPmcDataModel dataModel, String xmlFileName, HResource resource, String slrNum) {
    super(null, resource);
    m_ipModels = new HashMap<>();
    m_ipModels.put(SubcoreIPType.PS, dataModel.getDrcModel());
    m_slrNum = slrNum;
    m_paramMap = new HashMap<>();
    m_drivingParams = new HashSet<>();

    initData(xmlFileName);

    m_treeTable.sizeAllColumns();
    m_treeTable.expandAll();
    setSpreadsheetExportMenuItemDisplayed(false);
  }
   /**
    * Keeps the caller's ipModels map reference itself, so later changes the caller makes to that
    * map are seen here; m_hipModel is set only by this constructor.
    */
   public SubcoreTreeTablePanel(HACGCJModel hipModel, HashMap<SubcoreIPType, Object> ipModels, String xmlFileName, String treeGroupName, HResource resource) {
    super(null, resource);
    m_hipModel = hipModel;
    m_ipModels = ipModels;
    m_paramMap = new HashMap<>();
    m_drivingParams = new HashSet<>();

    initData(xmlFileName, treeGroupName);

    m_treeTable.sizeAllColumns();
    m_treeTable.expandAll();
    setSpreadsheetExportMenuItemDisplayed(false);
  }
  /**
   * The empty string matches the String treeGroupName parameter, so this delegates to the
   * group-name constructor and not to the one taking slrNum.
   */
  public SubcoreTreeTablePanel(PsPmcDataModel dataModel, String xmlFileName, HResource resource) {
    this(dataModel, xmlFileName, "", resource);
  }

  public SubcoreTreeTablePanel(PsPmcDrcModel drcModel, String xmlFileName, HResource resource) {
    this(drcModel, xmlFileName, "", resource);
  }

  /**
   * Same set-up as the data-model variant, but takes the DRC model directly as the PS entry.
   */
  public SubcoreTreeTablePanel(PsPmcDrcModel drcModel, String xmlFileName, String treeGroupName, HResource resource) {
    super(null, resource);
    m_ipModels = new HashMap<>();
    m_ipModels.put(SubcoreIPType.PS, drcModel);
    m_paramMap = new HashMap<>();
    m_drivingParams = new HashSet<>();

    initData(xmlFileName, treeGroupName);

    m_treeTable.sizeAllColumns();
    m_treeTable.expandAll();
    setSpreadsheetExportMenuItemDisplayed(false);
  }

  public SubcoreTreeTablePanel(PsPmcDataModel dataModel, String xmlFileName, String treeGroupName, HResource resource) {
    super(null, resource);
    m_ipModels = new HashMap<>();
    m_ipModels.put(SubcoreIPType.PS, dataModel.getDrcModel());
    m_paramMap = new HashMap<>();
    m_drivingParams = new HashSet<>();

    initData(xmlFileName, treeGroupName);

    m_treeTable.sizeAllColumns();
    m_treeTable.expandAll();
    setSpreadsheetExportMenuItemDisplayed(false);
  }

  private void initData(String xmlFileName) {
    initData(xmlFileName, "");
  }

  private void initData(String xmlFileName, String treeGroupName) {

    String xmlFilePath = "";

    SubcoreGuiParameter.SubcoreIPType ipType = getipType();

    if (ipType != null)
      xmlFilePath = getXmlFilePath(xmlFileName, ipType);

    if (!Strings.isValid(xmlFilePath))
      xmlFilePath = getXmlFilePath(xmlFileName);

    if (Strings.isValid(xmlFilePath))
      readXmlFile(xmlFilePath, treeGroupName);

    // The model is always created, even without a file (giving zero columns and no rows), and it
    // must exist before createRows because new rows are built against m_treeTableModel.
    createModel();

    if (Strings.isValid(xmlFilePath))
      createRows();
  }

  /**
   * Appends ".xml" unless it is already there, and returns the path only when the file exists; a
   * missing file or any exception gives "", which Strings.isValid in initData treats as not found.
   */
  private String getXmlFilePath(String fileName) {
    if (!fileName.endsWith(".xml"))
      fileName += ".xml";
    String filePath = getDrcModel().getGuiDataPath() + fileName;

    try {
      File file = new File(filePath);
      if (file.exists())
        return filePath;
      return "";
    } catch (Exception e) {
      return "";
    }
  }

  private String getXmlFilePath(String fileName, SubcoreIPType ipType) {
    if (!fileName.endsWith(".xml")) {
      fileName += ".xml";
    }
    // guiDataPath is joined without adding a separator, so it has to end with one for the
    // subfolder path to be well formed.
    String filePath = getDrcModel().getGuiDataPath() + ipType.name().toLowerCase() + "/" + fileName;

    try {
      File file = new File(filePath);
      if (file.exists())
        return filePath;
      return "";
    } catch (Exception e) {
      return "";
    }
  }

  private void readXmlFile(String filePath, String treeGroupName) {
    SubcoreXmlParser parser = createXmlTree(filePath, treeGroupName);
    m_xmlRoot = parser.getTreeRootRow();
    m_columns = parser.getColumns();
  }

  /**
   * With a valid group name, the parser is built with that group; otherwise it gets the file path
   * alone.
   */
  public static SubcoreXmlParser createXmlTree(String filePath, String treeGroupName) {
    if (Strings.isValid(treeGroupName)) {
      return new SubcoreXmlParser(filePath, treeGroupName);
    } else {
      return new SubcoreXmlParser(filePath);
    }
  }

  /**
   * Hides the column through JIDE's TableColumnChooser, so it can be shown again later and is not
   * removed from the model.
   */
  public void hideColumn(int col) {
    TableColumnChooser.hideColumn(m_treeTable, col);
  }

  /**
   * Starts with an empty row list; rows are added afterwards by createRows through addRow.
   */
  protected void createModel() {
    ArrayList<HTreeTableRow> rows = new ArrayList<>();
    m_treeTableModel = new SubcoreTreeTableModel(rows);
    setModel(m_treeTableModel);
  }

  /**
   * Returns an HTreeTable whose renderer, editor and tooltip lookups are driven by the parameter
   * stored at each row and column.
   */
  @Override
  protected SortableTable createTable() {
    m_treeTable = new HTreeTable(getResource()) {

      @Override
      public TableCellRenderer getCellRenderer(int row, int column) {
        // Converts the view column to the model index, then unwraps any sorting or filtering
        // wrapper models down to m_treeTableModel, so the index matches both the XML column and
        // the row's parameter map.
        int actualColumn = TableModelWrapperUtils.getActualColumnAt(m_treeTable.getModel(), m_treeTable.convertColumnIndexToModel(column), m_treeTableModel);

        Object cell = getRowAt(row);
        if (cell instanceof SubcoreTreeTableRow) {
          SubcoreGuiParameter guiParam = ((SubcoreTreeTableRow) cell).getGuiParamAt(actualColumn);

          // Setting the type changes the shared cached parameter. "text" and "checkbox" always set
          // it, while "iocombo" and "combo" set it only when the range is not empty; for example,
          // a combo column whose range is empty keeps whatever type the parameter already had.
          if (guiParam != null) {
            if (m_treeTableModel instanceof SubcoreTreeTableModel) {
              SubcoreTreeTableModel treeTableModel = (SubcoreTreeTableModel) m_treeTableModel;
              String colType = treeTableModel.getColumnComponentType(actualColumn);

              if (colType.equals("text")) {
                guiParam.setParamType(SubcoreGuiParameter.ParamType.TEXTFIELD);
              } else if (colType.equals("iocombo") && guiParam.getRange().size() > 0) {
                guiParam.setParamType(SubcoreGuiParameter.ParamType.IO_CONFIG);
              } else if (colType.equals("combo") && guiParam.getRange().size() > 0) {
                guiParam.setParamType(SubcoreGuiParameter.ParamType.COMBOBOX);
              } else if (colType.equals("checkbox")) {
                guiParam.setParamType(SubcoreGuiParameter.ParamType.CHECKBOX);
              }
            }

            // A new renderer wrapper is built on each call from the parameter and its column.
            SubcoreTableCellRenderer cellRenderer = new SubcoreTableCellRenderer(guiParam);

            return cellRenderer.getCellRenderer(actualColumn);
          }

        }

        // Folder rows, non-parameter cells and cells whose parameter was not resolved fall back to
        // the default renderer.
        return super.getCellRenderer(row, column);
      }

      @Override
      public TableCellEditor getCellEditor(int rowIndex, int columnIndex) {

        int actualColumn = TableModelWrapperUtils.getActualColumnAt(m_treeTable.getModel(), m_treeTable.convertColumnIndexToModel(columnIndex), m_treeTableModel);

        Object cell = getRowAt(rowIndex);
        if (cell instanceof SubcoreTreeTableRow) {
          SubcoreGuiParameter guiParam = ((SubcoreTreeTableRow) cell).getGuiParamAt(actualColumn);

          // Uses the same column-type mapping as the renderer, so a cell is edited with the kind
          // of component it is drawn with.
          if (guiParam != null) {
            if (m_treeTableModel instanceof SubcoreTreeTableModel) {
              SubcoreTreeTableModel treeTableModel = (SubcoreTreeTableModel) m_treeTableModel;
              String colType = treeTableModel.getColumnComponentType(actualColumn);

              if (colType.equals("text")) {
                guiParam.setParamType(SubcoreGuiParameter.ParamType.TEXTFIELD);
              } else if (colType.equals("iocombo") && guiParam.getRange().size() > 0) {
                guiParam.setParamType(SubcoreGuiParameter.ParamType.IO_CONFIG);
              } else if (colType.equals("combo") && guiParam.getRange().size() > 0) {
                guiParam.setParamType(SubcoreGuiParameter.ParamType.COMBOBOX);
              } else if (colType.equals("checkbox")) {
                guiParam.setParamType(SubcoreGuiParameter.ParamType.CHECKBOX);
              }
            }
            SubcoreTableCellEditor cellEditor = new SubcoreTableCellEditor(guiParam);
            return cellEditor.getCellEditor();
          }
        }

        return super.getCellEditor(rowIndex, columnIndex);
      }

      // Tooltip priority is the error message first, then range text for range columns, then the
      // parameter tooltip, and finally the parameter name.
      @Override
      public String getToolTipText(MouseEvent e) {
        int col = columnAtPoint(e.getPoint());
        int row = rowAtPoint(e.getPoint());

        Row treeRow = getRowAt(row);

        if (treeRow instanceof SubcoreTreeTableRow) {
          int actualColumn = TableModelWrapperUtils.getActualColumnAt(m_treeTable.getModel(), m_treeTable.convertColumnIndexToModel(col), m_treeTableModel);
          SubcoreGuiParameter guiParam = ((SubcoreTreeTableRow) treeRow).getGuiParamAt(actualColumn);

          if (guiParam != null) {
            if (guiParam.hasError())
              return guiParam.getErrorMsg();

            if (((SubcoreTreeTableModel) m_treeTableModel).isRangeColumn(actualColumn)) {
              return getRangeTooltip(treeRow, guiParam);
            } else {

              if (Strings.isValid(guiParam.getTooltip()))
                return guiParam.getTooltip();
              else
                return guiParam.getName();
            }

          }
        }

        return super.getToolTipText(e);
      }

      // A parameter whose name ends with "CTRL_FREQMHZ" in row "R1" gives "Range for requested
      // frequency of R1 (MHz)"; any other name N gives "N range".
      private String getRangeTooltip(Row treeRow, SubcoreGuiParameter guiParam) {
        if (guiParam.getName().endsWith("CTRL_FREQMHZ")) {
          return "Range for requested frequency of " + ((SubcoreTreeTableRow) treeRow).getName() + " (MHz)";
        }
        return guiParam.getName() + " range";
      }

      // Both overrides delegate to protected hooks so subclasses can change the resize behaviour
      // without replacing the table.
      @Override
      public void autoResized() {
        tableAutoResized();
      }

      @Override
      public boolean resizeColumnsWhenComponentResized() {
        return tableResizeColumnsWhenComponentResized();
      }
    };

    return m_treeTable;
  }

  /**
   * Empty by default; subclasses override it to react after an automatic resize.
   */
  protected void tableAutoResized() {
  }

  protected boolean tableResizeColumnsWhenComponentResized() {
    return true;
  }

  /**
   * Clears only when the model has rows, and also clears the object map kept alongside the rows.
   */
  @Override
  public void clearTable() {
    if (m_treeTableModel.getRowCount() > 0) {
      m_treeTableModel.clear();
      clearObjectMap();
    }
  }

  /**
   * Starts at the XML root with no parent; the root itself never becomes a folder row, so its
   * children end up at the top level.
   */
  protected void createRows() {
    addAllRows(m_xmlRoot, null);
  }

  /**
   * Recursive walk in which a row failing canAddRow drops its whole subtree. A row with cells
   * becomes a data row, and a row without cells becomes a folder, except the root. Parameter cells
   * are resolved through getParam with their own IP type, and a cell whose parameter cannot be
   * resolved is left out of the row map; other cell data is stored as given.
   */
  protected void addAllRows(SubcoreXmlTreeRow xmlRow, HTreeTableRow parentRow) {
    HTreeTableRow currentRow = null;

    if (canAddRow(xmlRow)) {
      if (xmlRow.hasCells()) {
        HashMap<Integer, Object> rowDataList = new HashMap<>();

        for (Integer cell : xmlRow.getCells().keySet()) {
          Object cellData = xmlRow.getCells().get(cell);

          if (cellData instanceof SubcoreParamCell) {
            String paramName = ((SubcoreParamCell) cellData).getName();
            SubcoreGuiParameter.SubcoreIPType iptype = ((SubcoreParamCell) cellData).getIpType();
            SubcoreGuiParameter parameter = getParam(paramName, iptype);
            if (parameter != null) {
              rowDataList.put(cell, parameter);
            }
          }
          else {
            rowDataList.put(cell, cellData);
          }
        }

        SubcoreTreeTableRowData rowData = new SubcoreTreeTableRowData(xmlRow.getName(), rowDataList);
        currentRow = addChildRow(rowData, parentRow);
      }
      else {
        if (xmlRow.getParent() != null) {
          IPFolder f = new IPFolder(xmlRow.getName());
          currentRow = addFolder(f, parentRow);
        }
      }

      for (int ch = 0; ch < xmlRow.getChildren().size(); ch++) {
        addAllRows((SubcoreXmlTreeRow) xmlRow.getChildren().get(ch), currentRow);
      }

    }
  }

  /**
   * All driving conditions must hold together. "equals" needs a case-insensitive match and
   * "notequals" a case-insensitive mismatch, while any other condition string is ignored. For
   * example, MODE equals "A" passes when the model value is "a". When enablement checking is on, a
   * disabled driving parameter rejects the row at once, so later driving parameters of that row
   * are not added to m_drivingParams.
   */
  private boolean canAddRow(SubcoreXmlTreeRow xmlTreeRow) {
    if (xmlTreeRow == null)
      return false;

    boolean canAdd = true;

    if (xmlTreeRow.hasDrivingParams()) {
      ArrayList<DrivingParam> drivingParamValues = xmlTreeRow.getDrivingParams();

      for (DrivingParam param : drivingParamValues) {
        String drivingParam = param.getParamName();
        String drivingValue = param.getParamValue();
        String drivingCondition = param.getCondition();
        m_drivingParams.add(drivingParam);
        SubcoreGuiParameter.SubcoreIPType iptype = xmlTreeRow.getIpType();
        if (checkParamEnablementToAddRows()) {
          if (!isParamEnabled(drivingParam, iptype)) {
            return false;
          }
        }

        String actualValue = getDrivingParamValue(drivingParam, iptype);

        if (drivingCondition.equalsIgnoreCase("equals")) {
          canAdd = canAdd && actualValue.equalsIgnoreCase(drivingValue);
        }
        else {
          if (drivingCondition.equalsIgnoreCase("notequals")) {
            canAdd = canAdd && !actualValue.equalsIgnoreCase(drivingValue);
          }
        }
      }

      if (!canAdd) {
        return false;
      }
    }

    return canAdd;
  }

  /**
   * Overridable source of the value compared in canAddRow; by default it reads the IP model.
   */
  protected String getDrivingParamValue(String drivingParam, SubcoreIPType ipType) {
    return getParamValue(drivingParam, ipType);
  }

  /**
   * Returns false when there is no model for the IP type; otherwise it asks the model matching the
   * type, using the same casts as getParamValue.
   */
  protected boolean isParamEnabled(String paramName, SubcoreIPType ipType) {

    Object model = m_ipModels.get(ipType);

    if (model != null) {
      if (ipType == SubcoreIPType.PS) {
        return ((PsPmcDrcModel) model).getParamEnabled(paramName);
      } else if (ipType == SubcoreIPType.MMI || ipType == SubcoreIPType.SEIO || ipType == SubcoreIPType.CPM6) {
        return ((SubcoreCustomizerModel) model).getCustomizer().getComponent().getUserParam(paramName).getEnabled();
      } else {
        HACGCUserParameter userParameter = getUserParam(paramName, (HACGCJModel) model);
        return userParameter.getEnabled();
      }
    }
    return false;
  }

  private String getParamValue(String paramName) {
    return getParamValue(paramName, SubcoreIPType.PS);
  }

  /**
   * Returns "" when no model is registered for the IP type, so an "equals" condition then matches
   * only an empty expected value.
   */
  private String getParamValue(String paramName, SubcoreIPType ipType) {
    Object model = m_ipModels.get(ipType);

    if (model != null) {
      if (ipType == SubcoreIPType.PS) {
        return ((PsPmcDrcModel) model).getParamValue(paramName);
      } else
      if (ipType == SubcoreIPType.MMI || ipType == SubcoreIPType.SEIO || ipType == SubcoreIPType.CPM6) {
        return ((SubcoreCustomizerModel) model).getParamValue(paramName);
      } else {
        return ((HACGCJModel) model).getParamValue(paramName);
      }

    }

    return "";
  }

  private HACGCUserParameter getUserParam(String paramName, HACGCJModel model) {
    return model.getCustomizer().getComponent().getUserParam(paramName);
  }

  /**
   * Hook that defaults to true, which hides every row whose driving parameter is disabled; an
   * override returning false filters by value only.
   */
  protected boolean checkParamEnablementToAddRows() {
    return true;
  }

  /**
   * Wraps the data in a SubcoreTreeTableRow bound to the current model and attaches it under
   * parent, or at the top level when parent is null.
   */
  protected HTreeTableRow addChildRow(SubcoreTreeTableRowData data, HTreeTableRow parent) {
    SubcoreTreeTableRow row = new SubcoreTreeTableRow(data, m_treeTableModel);
    addRow(parent, row);
    return row;
  }

  /**
   * Selects the first row of getRows that contains the parameter name, replacing the current
   * selection; if no row matches, the selection is left as it is.
   */
  public void selectRow(PsPmcGuiParameter guiParameter) {
    List<SubcoreTreeTableRow> treeRows = m_treeTableModel.getRows();

    for (SubcoreTreeTableRow treeRow : treeRows) {
      if (treeRow.containsParameter(guiParameter.getName())) {
        m_treeTable.clearSelection();
        m_treeTable.addSelectedRow(treeRow);
        break;
      }
    }
  }

  /**
   * Empty by default; subclasses may override it.
   */
  public void updateRowCells() {

  }

  /**
   * Folder rows are SubcoreTreeTableRows built from an IPFolder; they hold no parameters, so the
   * table's lookups fall back to the defaults for them.
   */
  protected HTreeTableRow addFolder(IPFolder folder, HTreeTableRow parent) {
    SubcoreTreeTableRow row = new SubcoreTreeTableRow(folder, m_treeTableModel);
    addRow(parent, row);
    return row;
  }

  public SubcoreGuiParameter getParam(String paramName) {

    return getParam(paramName, (SubcoreGuiParameter.ParamType) null);

  }

  /**
   * A cached entry is returned whatever paramType is passed. Otherwise a PsPmcGuiParameter is
   * created from the PS model and cached, and the result is null when there is no PS model.
   */
  protected SubcoreGuiParameter getParam(String paramName, SubcoreGuiParameter.ParamType paramType) {
    SubcoreGuiParameter parameter = null;

    if (m_paramMap.containsKey(paramName))
      parameter = m_paramMap.get(paramName);
    else {
      PsPmcDrcModel drcModel = getDrcModel();
      if (drcModel != null) {
        parameter = new PsPmcGuiParameter(drcModel, paramName, paramType);
        m_paramMap.put(paramName, parameter);
      }
    }

    return parameter;
  }

  /**
   * PS goes through the PS-only path; any other type is resolved from the model registered for
   * that type.
   */
  public SubcoreGuiParameter getParam(String paramName, SubcoreGuiParameter.SubcoreIPType ipType) {
    if (ipType == SubcoreIPType.PS) {
      return getParam(paramName);
    } else {
      return getParam(paramName, null, ipType);
    }
  }

  /**
   * The wrapper kind follows the model class: SubcoreCustomizerModel gives SubcoreXguiParameter
   * (with m_hipModel, which is null unless the hip constructor was used), and PsPmcDrcModel gives
   * PsPmcGuiParameter. A missing model or any other model class gives null, which is not cached.
   */
  protected SubcoreGuiParameter getParam(String paramName, SubcoreGuiParameter.ParamType paramType, SubcoreGuiParameter.SubcoreIPType subcoreIpType) {
    SubcoreGuiParameter parameter = null;

    if (m_paramMap.containsKey(paramName))
      parameter = m_paramMap.get(paramName);
    else {
      Object model = m_ipModels.get(subcoreIpType);
      if (model instanceof SubcoreCustomizerModel)
        parameter = new SubcoreXguiParameter((SubcoreCustomizerModel) model, paramName, paramType, subcoreIpType, m_hipModel);
      else if (model instanceof PsPmcDrcModel) {
        parameter = new PsPmcGuiParameter((PsPmcDrcModel) model, paramName, paramType);
      }
      if (parameter != null)
        m_paramMap.put(paramName, parameter);
    }

    return parameter;
  }

  public void refreshParams(ArrayList<String> params) {
    refreshParams(params, false);
  }

  /**
   * Refreshes every cached parameter and always rebuilds the rows.
   */
  public void refreshParams() {
    for (SubcoreGuiParameter parameter : m_paramMap.values())
      parameter.refreshParam();
    refreshModel();
  }

  /**
   * Only cached names are refreshed, and unknown names are ignored; a changed driving parameter
   * forces a rebuild because it can change which rows pass canAddRow.
   */
  public void refreshParams(ArrayList<String> params, boolean refreshModel) {
    for (String param : params) {
      //refresh model when driving params are changed
      if (m_drivingParams.size() > 0 && !refreshModel && m_drivingParams.contains(param))
        refreshModel = true;

      if (m_paramMap.containsKey(param))
        m_paramMap.get(param).refreshParam();
    }

    if (refreshModel) {
      refreshModel();
    }
  }

  /**
   * Saves the expanded state, then rebuilds and restores it, and compares the two row counts. For
   * example, 10 before and 12 after sets the flag; a rebuild that swaps rows but keeps the count
   * leaves it false.
   */
  private void refreshModel() {
    m_rowsModified = false;

    int prevRowCount = m_treeTableModel.getRowCount(true);
    saveExpandedState();
    clearTable();
    createRows();
    restoreExpandedState();
    int currentRowCount = m_treeTableModel.getRowCount(true);

    if (currentRowCount != prevRowCount) {
      m_rowsModified = true;
    }
  }
  /**
   * Left empty, so this panel adds no items to the popup menu.
   */
  @Override
  protected void initPopup(JPopupMenu p) {

  }

  /**
   * No icon is given for any row object.
   */
  @Override
  public Icon getIconForObject(Selectable obj) {
    return null;
  }

  public SubcoreXmlTreeRow getXmlRoot() {
    return m_xmlRoot;
  }

  public boolean areRowsModified() {
    return m_rowsModified;
  }

  /**
   * Returns null when there is no PS entry; both getXmlFilePath overloads call getGuiDataPath on
   * the result.
   */
  public PsPmcDrcModel getDrcModel() {
    if (m_ipModels != null && m_ipModels.containsKey(SubcoreIPType.PS)) {
      return (PsPmcDrcModel) m_ipModels.get(SubcoreIPType.PS);
    }
    return null;
  }

  /**
   * SEIO is checked before MMI, so a map holding both gives SEIO; for any other set of types the
   * result is null and initData skips the subfolder lookup.
   */
  public SubcoreIPType getipType() {
    if (m_ipModels != null && m_ipModels.containsKey(SubcoreIPType.SEIO))
      return SubcoreIPType.SEIO;
    else if (m_ipModels != null && m_ipModels.containsKey(SubcoreIPType.MMI))
      return SubcoreIPType.MMI;
    else
      return null;
  }

  /**
   * Checks every cached parameter, including ones whose rows were hidden by the last rebuild,
   * because the cache is never pruned.
   */
  public boolean hasErrors() {
    for (SubcoreGuiParameter parameter : m_paramMap.values()) {
      if (parameter.hasError())
        return true;
    }

    return false;
  }

  /**
   * Collecting into a set merges identical messages from different parameters.
   */
  public HashSet<String> getErrorMessages() {
    HashSet<String> errorMessages = new HashSet<>();

    for (SubcoreGuiParameter parameter : m_paramMap.values()) {
      if (parameter.hasError()) {
        errorMessages.add(parameter.getErrorMsg());
      }
    }

    return errorMessages;
  }

  /**
   * Column metadata comes from the outer m_columns, so the model has no columns until an XML file
   * has been read.
   */
  public class SubcoreTreeTableModel extends HTreeTableModel implements HeaderLineWrapModel, ColumnWidthTableModel {

    /**
     * -1 means no column gets the checkbox header style; m_iconStyle exists only after
     * setCheckBoxColumn.
     */
    private int m_checkBoxColumn = -1;
    private CellStyle m_iconStyle;

    public SubcoreTreeTableModel(ArrayList rows) {
      super(rows);
    }

    private void createIconStyle() {
      m_iconStyle = new CellStyle();
      m_iconStyle.setHorizontalAlignment(SwingConstants.CENTER);
      m_iconStyle.setVerticalAlignment(SwingConstants.CENTER);
      m_iconStyle.setIcon(new CheckBoxIcon());
      m_iconStyle.setText("");
    }

    @Override
    public int getColumnCount() {

      if (m_columns != null)
        return m_columns.size();

      return 0;
    }

    @Override
    public String getColumnName(int col) {
      if (m_columns != null)
        return m_columns.get(col).getColName();
      return "";
    }

    /**
     * Returns "" for a blank type, so none of the type checks in the renderer or editor match and
     * the parameter's type is left unchanged.
     */
    public String getColumnComponentType(int col) {
      if (m_columns != null && Strings.isValid(m_columns.get(col).getColType()))
        return m_columns.get(col).getColType();
      return "";
    }

    public boolean isRangeColumn(int col) {
      if (m_columns != null)
        return m_columns.get(col).isRangeType();
      else
        return false;
    }

    @Override
    public Class getColumnClass(int col) {
      return String.class;
    }

    /**
     * Headers are allowed to wrap onto two lines.
     */
    public int getPreferredRows(int column) {
      return 2;
    }

    @Override
    public int getMaximumRows(int column) {
      return 2;
    }

    /**
     * Only the chosen checkbox column gets the centered checkbox-icon style with blank text; the
     * other headers get null.
     */
    @Override
    public CellStyle getHeaderStyleAt(int rowIndex, int actualColumnIndex) {
      return m_checkBoxColumn == actualColumnIndex ? m_iconStyle : null;
    }

    @Override
    public boolean isHeaderStyleOn() {
      return true;
    }

    /**
     * Builds a new icon style on each call before recording the column, so getHeaderStyleAt never
     * returns a stale or missing style for it.
     */
    public void setCheckBoxColumn(int column) {
      createIconStyle();
      m_checkBoxColumn = column;
    }

    public int getMinimumRows(int column) {
      return -1;
    }

    public int getMinimumWidth(int column) {
      return -1;
    }

    /**
     * The preferred width comes from the XML column size; the minimum and maximum widths and the
     * minimum rows return -1.
     */
    public int getPreferredWidth(int column) {
      return m_columns.get(column).getColSize();
    }

    public int getMaximumWidth(int column) {
      return -1;
    }
    
    /**
     * Same PS lookup as the outer getDrcModel, reading the outer panel's map.
     */
    public PsPmcDrcModel getDrcModel() {
      if (m_ipModels != null && m_ipModels.containsKey(SubcoreIPType.PS)) {
        return (PsPmcDrcModel) m_ipModels.get(SubcoreIPType.PS);
      }
      return null;
    }
  }
}
