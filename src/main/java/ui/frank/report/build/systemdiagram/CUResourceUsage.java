/*
 * Table panel listing compute units with their LUT, register, BRAM, URAM and DSP usage, skipping
 * those of the kernel from getAieEngineKernel and those without kernel data. When the profile
 * summary carries compute unit utilization data, it also shows call count, device utilization, and
 * total and average time. Usage comes from the last actual resource record, falling back to the
 * kernel's estimate, and ComputeUnit.getUtilString formats it against the device's available
 * amounts. A percent toggle switches headers and values by firing a structure change, while cell
 * tooltips show the raw value "of" the available amount.
 */
package ui.frank.report.build.systemdiagram;

import com.jidesoft.grid.ToolTipSupport;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.vitis.protobuf.Profile;
import ui.dispatch.pb.ProfileAnalyzerSystemDiagram;
import ui.dlg.common.PASelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.systemdiagram.ComputeUnit;
import ui.frank.model.systemdiagram.Kernel;
import ui.frank.report.run.profilesummary.ProfileInfo;
import ui.menu.SelectMenu;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.ProjectTab;

/**
 * System CU Resource View table.
 * 
 */
public class CUResourceUsage extends PASelectableTablePanel {
  /** Data. */
  private static final int NAME_COL = 0;
  private static final int KERNEL_COL = 1;
  private static final int LUT_COL = 2;
  /**
   * Indices chain from LUT_COL so columns stay contiguous: Name 0, Kernel 1, LUT 2, Register 3,
   * BRAM 4, URAM 5, DSP 6, calls 7, utilization 8, total time 9, average time 10, and NUM_COLS 11.
   * NUM_CALLS_COL also serves as the column count when no utilization data exists, cutting the
   * table after DSP.
   */
  private static final int REGISTER_COL = LUT_COL + 1;
  private static final int BRAM_COL = REGISTER_COL + 1;
  private static final int URAM_COL = BRAM_COL + 1;
  private static final int DSP_COL = URAM_COL + 1;
  private static final int NUM_CALLS_COL = DSP_COL + 1;
  private static final int UTILIZATION_COL = NUM_CALLS_COL + 1;
  private static final int TOTAL_TIME_COL = UTILIZATION_COL + 1;
  private static final int AVG_TIME_COL = TOTAL_TIME_COL + 1;
  private static final int NUM_COLS = AVG_TIME_COL + 1;
  /** Data. */
  private CUResourceTableModel m_tableModel;
  private FrankSystemReportView m_view;
  private HToolBar m_toolBar;
  private HToggleButton m_percentButton;

  /**
   * Constructor.
   *
   * @param view System report view
   */
  CUResourceUsage(final FrankSystemReportView view) {
    super((ProjectTab) view.getBaseTab(), true, FrankResource.CUResourceUsage_COMPUTE_UNIT_RESOURCE_TABLE);
    m_view = view;
    final String tip = "Compute Unit Resource Table";

    // Without a system diagram no model is created, so the table methods that use m_tableModel
    // must not be called.
    if (m_view.getSystemDiagram() == null) {
      return;
    }

    m_tableModel = new CUResourceTableModel();
    setModel(m_tableModel);
    if (!m_view.isIncognitoMode()) {
      sizeAllColumns();
    }
    setSelectByEquivalence(true);
  }


  @Override
  protected HTable createTable() {
    m_table = new HTable(getResource()) {

      @Override
      public String getTableColumnPreferenceKey() {
        return "FRANK_CU_RESOURCE_COL";
      }

      @Override
      public TableCellRenderer createTableColumnCellRenderer(
          final int columnIndex) {
        return new CellRenderer(CUResourceUsage.this) {
          @Override
          protected boolean isIconColumn(final int column) {
            return column == NAME_COL;
          }
        };
      }


      @Override
      public String getToolTipText(final MouseEvent event) {
        // The mouse position is mapped through getInnerModelRowIndex and getInnerModelColumnIndex
        // before asking the model; when the model gives no valid tooltip, the table's default is
        // used.
        final int rowIndex = getInnerModelRowIndex(getTable(),
            rowAtPoint(event.getPoint()));
        final int colIndex = getInnerModelColumnIndex(getTable(),
            columnAtPoint(event.getPoint()));
        String tooltip = m_tableModel.getCellTooltip(rowIndex,colIndex);
        if (Strings.isValid(tooltip)) {
          return tooltip;
        }
        return super.getToolTipText(event);
      }
    };
    m_table.setRowSelectionAllowed(true);
    createToolbar();
    return m_table;
  }

  public HToolBar getToolbar() {
    return m_toolBar;
  }

  private void createToolbar() {
    m_toolBar = new HToolBar("vitis_cu_res_table", null, m_projTab);
    AbstractSearchablePanel.createSearchButton(m_toolBar, this,
        "vitis_cu_res_table", false);
    AbstractSearchablePanel.registerSearchPanel(
        m_toolBar.getButton("search"), this);

    m_percentButton = m_toolBar.createPercentToggleButtonWithCustomAction(
        e -> {
          ((AbstractTableModel)m_table.getModel()).fireTableStructureChanged();
          sizeAllColumns();
        }
        );
    
    m_toolBar.addSeparator();

    m_toolBar.updateToolbar();
  }

  private boolean isShowPercent() {
    // False while the toggle does not yet exist or is off.
    return m_percentButton != null && m_percentButton.isSelected();
  }

  @Override
  public String getName() {
    return "Resources";
  }

  @Override
  public void initSelectableTable(final Iterator netIter) {
    m_tableModel.initTable(netIter);
  }

  @Override
  public Selectable getObject(final int row) {
    // Returns the row's ComputeUnit, with rows being those kept by initTable in iterator order.
    return m_tableModel.m_rows.get(row);
  }

  @Override
  protected void initPopup(final JPopupMenu p) {
    final SelectMenu selectMenu = new SelectMenu(m_projTab);
    final Collection<Selectable> obj =
        m_projTab.getSelection().getAllSelectedObjects();
    selectMenu.addHighlightCommand(p, obj);
    p.add(selectMenu.getUnhighlightSelection());
    p.add(selectMenu.getUnhighlightAll());
    p.addSeparator();
  }

  /**
   * CU Resource Table Model.
   */
  private class CUResourceTableModel extends AbstractTableModel implements ToolTipSupport {
    private ArrayList<ComputeUnit> m_rows = new ArrayList<ComputeUnit>();
    /**
     * Present only when the profile summary has compute unit utilization data; its presence
     * decides whether the four profiling columns exist.
     */
    private ui.data.vitis.protobuf.Profile.ComputeUnitUtilizationData m_cuUtilData;

    /**
     * Constructor.
     */
    CUResourceTableModel() {
      Profile.ProfileSummary profileSummary = 
          m_view.getSystemDiagram().getProfileSummary();
      if (profileSummary != null && profileSummary.hasComputeUnitUtilizationData()) {
        m_cuUtilData = profileSummary.getComputeUnitUtilizationData();
      }        
      initTable(m_view.getSystemDiagram().getComputeUnits().iterator());
    }

    /**
     * Reinitialize table.
     *
     * @param  netIter  non null iterator.
     */
    public void initTable(final Iterator netIter) {
      m_rows.clear();
      Kernel aieEngine = m_view.getSystemDiagram().getAieEngineKernel();
      while (netIter.hasNext()) {
        ComputeUnit sel = (ComputeUnit) netIter.next();
        // Skips compute units of the kernel from getAieEngineKernel, compared by reference, and
        // those whose kernel has no underlying kernel data; each element must be a ComputeUnit or
        // the cast throws.
        if (sel.getKernel() != aieEngine && sel.getKernel().getKernel() != null) {
          m_rows.add(sel);
        }
      }
      fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
      return m_rows.size();
    }

    @Override
    public int getColumnCount() {
      // With utilization data there are 11 columns; without it there are 7, ending at DSP.
      return m_cuUtilData != null ? NUM_COLS : NUM_CALLS_COL;
    }

    @Override
    public String getColumnName(final int col) {
      // Resource headers carry " (%)" while the toggle is on, e.g. "LUT (%)".
      String percent = isShowPercent() ? " (%)" : "";
      switch (col) {
        case NAME_COL:
          return "Name";
        case KERNEL_COL:
          return "Kernel";
        case LUT_COL:
          return "LUT" + percent;
        case REGISTER_COL:
          return "Register" + percent;
        case BRAM_COL:
          return "BRAM" + percent;
        case URAM_COL:
          return "URAM" + percent;
        case DSP_COL:
          return "DSP" + percent;
        case NUM_CALLS_COL:
          return ProfileInfo.CUUtilColumn.CALLS_COL.getTitle();
        case UTILIZATION_COL:
          return ProfileInfo.CUUtilColumn.DEVICE_UTILIZATION_COL.getTitle();
      case TOTAL_TIME_COL:
        return ProfileInfo.CUUtilColumn.TOTAL_TIME_COL.getTitle();
      case AVG_TIME_COL:
        return ProfileInfo.CUUtilColumn.AVG_TIME_COL.getTitle();
        default:
          return super.getColumnName(col);
      }
    }
    
    /**
     * Header tooltip: with the toggle on, resource columns read e.g. "Used LUT (%) of device
     * resources"; profiling columns use their ProfileInfo tooltip, and other columns repeat the
     * header.
     */
    public String getToolTipText(final int column) {
      String res = getColumnName(column);
      switch (column) {
        case LUT_COL:
        case REGISTER_COL:
        case BRAM_COL:
        case URAM_COL:
        case DSP_COL:
          return "Used "+ res +" of device resources";
        case NUM_CALLS_COL:
          return ProfileInfo.CUUtilColumn.CALLS_COL.getTooltip();
        case UTILIZATION_COL:
          return ProfileInfo.CUUtilColumn.DEVICE_UTILIZATION_COL.getTooltip();
        case TOTAL_TIME_COL:
          return ProfileInfo.CUUtilColumn.TOTAL_TIME_COL.getTooltip();
        case AVG_TIME_COL:
          return ProfileInfo.CUUtilColumn.AVG_TIME_COL.getTooltip();
        default:
          return res;
      }
    }
    
    public String getCellTooltip(final int row, final int column) {
      // Reads the value without percent formatting so the tooltip compares raw usage with
      // availability, as in "<value> of <available>". Invalid or "N/A" values give null, which
      // makes the table fall back to its default tooltip.
      Object value = getValueAt(row, column, false);
      if (!Strings.isValid(value) || value.toString().contains("N/A")) {
        return null;
      }
      ProfileAnalyzerSystemDiagram.xsaAvailableResources avail = 
          m_view.getSystemDiagram().getBoardPart().getXsa().getAvailableResources();
      switch (column) {
        case LUT_COL:
          return value + " of " + avail.getLUT();
        case REGISTER_COL:
          return value + " of " + avail.getREG();
        case BRAM_COL:
          return value + " of " + avail.getBRAM();
        case URAM_COL:
          if (avail != null) {
            String availUram = avail.getURAM();
            // When the device reports no valid URAM figure, the board part's URAM count is used if
            // it is positive; otherwise the original string is shown.
            if (!Strings.isValid(availUram)) {
              int slruram = 
                  m_view.getSystemDiagram().getBoardPart().getURAMAvailable();
              if (slruram > 0) {
                availUram = Integer.toString(
                    m_view.getSystemDiagram().getBoardPart().getURAMAvailable());
              }
            }
            return value + " of " + availUram;
          }
        case DSP_COL:
          return value + " of " + avail.getDSP();
        default:
          return null;
      }
    }

    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex) {
      // Cells shown in the table follow the percent toggle; tooltips call the three-argument form
      // with percent off.
      return getValueAt(rowIndex, columnIndex, isShowPercent());
    }
      private Object getValueAt(final int rowIndex, final int columnIndex, final boolean showPercent) {
      ComputeUnit cu = m_rows.get(rowIndex);
      Profile.ComputeUnitUtilization cuUtilData = null;
      if (m_cuUtilData != null) {
        // Linear search for the first utilization entry whose compute unit name equals this row's;
        // a missing entry leaves the profiling columns at "N/A".
        for (Profile.ComputeUnitUtilization entry: m_cuUtilData.getEntriesList()) {
          if (entry.getComputeUnit().getName().equals(cu.getName())) {
            cuUtilData = entry;
            break;
          }
        }
      }
      ProfileAnalyzerSystemDiagram.actualResources actual = null;
      int count = cu.getComputeUnit().getActualResourcesCount();
      // The last actual-resources record is used; with none, values fall back to the kernel's
      // estimates.
      if (count > 0) {
        actual = cu.getComputeUnit().getActualResources(
            cu.getComputeUnit().getActualResourcesCount() - 1);
      }
      // Without kernel data every column, even the name, reads "N/A"; initTable already excludes
      // such units.
      if (cu.getKernel().getKernel() == null) {
        return "N/A";
      }    
      ProfileAnalyzerSystemDiagram.estimatedResources est = cu.getKernel().getKernel().getEstimatedResources();
      // Actual figures win over estimates in each column; if both are missing, the whole row reads
      // "N/A".
      if (actual != null || est != null) {        
        ProfileAnalyzerSystemDiagram.xsaAvailableResources avail = m_view.getSystemDiagram().getBoardPart().getXsa().getAvailableResources();
      switch (columnIndex) {
        case NAME_COL:
          return cu.getName();
        case KERNEL_COL:
          return cu.getKernel().getName();
        case LUT_COL:
          // Each resource cell passes the used and available amounts, together with the percent
          // flag, to ComputeUnit.getUtilString, which formats the result.
          return ComputeUnit.getUtilString(actual != null ? actual.getLUT() : est.getLUT(), avail.getLUT(), showPercent);
        case REGISTER_COL:
          return ComputeUnit.getUtilString(actual != null ? actual.getREG() : est.getREG(), avail.getREG(), showPercent);
        case BRAM_COL:
          return ComputeUnit.getUtilString(actual != null ? actual.getBRAM() : est.getBRAM(), avail.getBRAM(),
              showPercent);
        case URAM_COL: {
          String availUram = avail.getURAM();
          if (!Strings.isValid(availUram)) {
            int slruram = m_view.getSystemDiagram().getBoardPart().getURAMAvailable();
            if (slruram > 0) {
              availUram = Integer.toString(m_view.getSystemDiagram().getBoardPart().getURAMAvailable());
            }
          }
          return ComputeUnit.getUtilString(actual != null ? actual.getURAM() : est.getURAM(), availUram, showPercent);
        }
        case DSP_COL:
          return ComputeUnit.getUtilString(actual != null ? actual.getDSP() : est.getDSP(), avail.getDSP(), showPercent);
        case NUM_CALLS_COL:
          return cuUtilData != null ? cuUtilData.getNumCalls() : "N/A";
      case UTILIZATION_COL:
        // Device utilization is computed by the system diagram from the matched entry.
        return cuUtilData != null ? m_view.getSystemDiagram().getUtilizationPercentage(cuUtilData) : "N/A";
        case TOTAL_TIME_COL:
          return cuUtilData != null ? cuUtilData.getTotalTime().getValue() : "N/A";
        case AVG_TIME_COL:
          return cuUtilData != null ? cuUtilData.getAvgTime().getValue() : "N/A";
        default    :
          return "<N/A>";
        }
      }
      return "N/A";
    }

    @Override
    public Class getColumnClass(final int col) {
      // Declared column classes; indices outside the switch, and the URAM column, fall to String.
      switch (col) {
        case NAME_COL:
        case KERNEL_COL:
          return String.class;
        case LUT_COL:
        case REGISTER_COL:
        case BRAM_COL:
        case DSP_COL:
        case NUM_CALLS_COL:
          return Integer.class;
        case UTILIZATION_COL:
        case TOTAL_TIME_COL:
        case AVG_TIME_COL:
          return Double.class;
        default    :
          return String.class;
      }
    }
  }
}
