/*
 * Shows the parsed iterative flow as a tree table. Its first column holds stage and sub-stage
 * names, and each later column holds one run step, shown as a status icon or a dash. The model
 * builds one tree row per stage and per sub-stage, and each row returns the same stage object for
 * every column. Marker interfaces act as column classes, so each column is drawn by the right
 * renderer, and the step renderer turns the column index into a step name. nukeAllData must come
 * before a repeated update, because update appends columns and rows.
 */
package ui.views.experiment;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.jide.table.HTableCellImageObserver;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.jide.table.renderer.HTableCellRenderer;

/**
 * Table displaying the current results for the Iterative Implementation Flow
 */
public class IterativeImplementationFlowProgressTable extends HTreeTable {

  private final IterativeImplFlow m_implFlow;

  /**
   * The order of these steps sets the column order: column n shows step n-1.
   */
  private String[] m_runFlowSteps;

  private static final String RUN_COMPLETED = "completed";
  private static final String RUN_QUEUED = "queued";
  private static final String RUN_RUNNING = "running";
  private static final String RUN_FAILED = "failed";

  /**
   * Empty marker types used only as column classes, so setDefaultRenderer can assign one renderer
   * to the name column and another to every step column.
   */
  private interface RowObjName{};
  private interface RunStep{};

  public IterativeImplementationFlowProgressTable(IterativeImplFlow implFlow, HResource resource) {
    super(resource);
    
    // The underscore spelling "postroute_phys_opt_design" is not listed here, so steps stored
    // under that name get no column.
    m_runFlowSteps = new String[]{"opt_design", "place_design", "phys_opt_design", "route_design", "post-route phys_opt_design"};
    m_implFlow = implFlow;

    init();
  }

  private void init() {
    ProgressFlowTableModel model = new ProgressFlowTableModel(m_implFlow, m_runFlowSteps);

    setModel(model);
    setCellRendererManagerEnabled(false);

    setDefaultRenderer(RowObjName.class, new ProgressFlowStatusNameRenderer());
    setDefaultRenderer(RunStep.class, new ProgressFlowStatusRenderer(m_runFlowSteps));

    // The model is filled only after the renderers are registered for the marker classes it
    // reports as column types.
    model.update();
    setCellSelectionEnabled(false);
  }

  public void nukeAllData() {
    ProgressFlowTableModel model = HTableUtils.getInnerModel(this,ProgressFlowTableModel.class);
    if (model != null) {
      model.nukeAllData();
    }
  }

  /**
   * Resizes columns after the model fires its structure change, so widths fit the new headers and
   * cells.
   */
  public void update() {
    ProgressFlowTableModel model = HTableUtils.getInnerModel(this,ProgressFlowTableModel.class);
    if (model != null) {
      model.update();
    }
    HTableUtils.sizeAllColumns(this);
  }

  private class ProgressFlowStatusNameRenderer implements TableCellRenderer {
    ProgressFlowStatusNameRenderer() {
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      JLabel lab = new JLabel();
      // Only the name column uses this renderer; for it the value is the row's stage object, whose
      // toString is the stage name.
      if (column == 0) {
        lab.setText(value.toString());
      }

      return lab;
    }
  }
  private class ProgressFlowStatusRenderer extends HTableCellRenderer {
    ArrayList<String> m_runFlowSteps;
    private final HTableCellImageObserver m_observer  = new HTableCellImageObserver(HIcon.RUN_RUNNING_TABLE_3.getSmallIcon());


    ProgressFlowStatusRenderer(String[] runFlowSteps) {
      m_runFlowSteps = new ArrayList<String>(Arrays.asList(runFlowSteps));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      setHorizontalAlignment(SwingConstants.CENTER);

      // Top-level DesignStage rows get blank step cells, because only sub-stages carry step
      // statuses.
      if (! (value instanceof IterativeImplFlow.SubDesignStage)) {
        setText("");
        return this;
      }

      IterativeImplFlow.SubDesignStage stage = (IterativeImplFlow.SubDesignStage) value;

      // Intermediate sub-stages also stay blank; statuses appear only on leaf rows.
      if (!stage.isLast()) {
        setText("");
        return this;
      }


      // Column 0 is the name column, so step columns map to m_runFlowSteps shifted by one; for
      // example, column 2 shows place_design.
      String runStep = m_runFlowSteps.get(column - 1);
      if (stage.isValidStep(runStep)) {
        String status = stage.getStatus(runStep);
        if (status.equals(RUN_COMPLETED)) {
          ImageIcon icon = HIcon.RUN_SUCCESSFUL.getSmallIcon();
          setText("");
          setIcon(icon);
        } else if (status.equals(RUN_QUEUED)) {
          ImageIcon icon = HIcon.RUN_QUEUED.getSmallIcon();
          setText("");
          setIcon(icon);
        } else if (status.equals("-")) {
          setText("-");
        } else if (status.equals(RUN_RUNNING)) {
          // Running and failed cells register their icon, table, row and column with the shared
          // image observer, while completed and queued cells only set a static icon.
          m_observer.set(HIcon.RUN_RUNNING.getSmallIcon(), table, row, column);
          ImageIcon icon = HIcon.RUN_RUNNING.getSmallIcon();
          setIcon(icon);
          setText("");
        } else if (status.equals(RUN_FAILED)) {
          m_observer.set(HIcon.ERROR.getSmallIcon(), table, row, column);
          ImageIcon icon = HIcon.ERROR.getSmallIcon();
          setIcon(icon);
          setText("");
        }
      } else {
        // A step that is missing from the leaf stage is drawn as a dash.
        setText("-");
      }
      return this;
    }


  }

  /**
   * Builds the columns from the step list and the rows from the parsed stage tree, and reports
   * per-column classes that select the renderers.
   */
  private class ProgressFlowTableModel extends HTreeTableModel<IterativeImplStatusTreeRow> {
    private ArrayList<ArrayList<String>> m_flowStatus;
    private final IterativeImplFlow m_implFlow;
    private ArrayList<String> m_i2FlowSteps;

    private ArrayList<String> m_columnNames;
    private ArrayList<Class<?>> m_columnTypes;

    public ProgressFlowTableModel(IterativeImplFlow implFlow, String[] i2flowSteps) {
      m_columnNames = new ArrayList<>();
      m_columnTypes = new ArrayList<>();
      m_implFlow = implFlow;
      m_i2FlowSteps = new ArrayList<String>(Arrays.asList(i2flowSteps));
    }

    /**
     * Recursively mirrors the sub-stage tree, adding each child at the end so the report's order
     * is kept.
     */
    private IterativeImplStatusTreeRow populateSubDesignStageRow(IterativeImplFlow.SubDesignStage subDesignStage) {
      IterativeImplStatusTreeRow subDesignStageRow = new IterativeImplStatusTreeRow(subDesignStage);

      if (subDesignStage.isLast()) {
        return subDesignStageRow;
      }

      for (IterativeImplFlow.SubDesignStage childSubStage : subDesignStage.getChildSubDesignStages()) {
        IterativeImplStatusTreeRow childStageRow = populateSubDesignStageRow(childSubStage);
        subDesignStageRow.addChild(subDesignStageRow.getChildrenCount(), childStageRow);
      }

      return subDesignStageRow;
    }


    private void popuplateRows() {
      for (IterativeImplFlow.DesignStage designStage : m_implFlow.getDesignStages()) {
        IterativeImplStatusTreeRow designStageRow = new IterativeImplStatusTreeRow(designStage); 

        for (IterativeImplFlow.SubDesignStage subDesignStage : designStage.getSubDesignStages()) {
          IterativeImplStatusTreeRow subDesignStageRow = populateSubDesignStageRow(subDesignStage);
          designStageRow.addChild(designStageRow.getChildrenCount(), subDesignStageRow);
        }
        addRow(designStageRow);
      }
    }

    private void nukeAllData() {
      clear();
      m_columnNames.clear();
      m_columnTypes.clear();

      fireTableStructureChanged();
    }

    /**
     * Appends the name column, then one column per step, then all rows, without clearing first, so
     * a second call without nukeAllData would duplicate them.
     */
    private void update() {
      ArrayList<String> stats = m_implFlow.getStats();
      
      // Any non-null stat list, even an empty one, lets the table be built.
      if (stats == null) {
        return;
      }

      m_columnNames.add("Stage/Run/Steps");
      m_columnTypes.add(RowObjName.class);
      for (String stat : m_i2FlowSteps) {
        m_columnNames.add(stat);
        m_columnTypes.add(RunStep.class);
      }

      popuplateRows();
      expandAll();
      setAutoExpand(true);

      fireTableStructureChanged();
    }

    @Override
    public int getRowCount() {
      return super.getRowCount();
    }

    @Override
    public int getColumnCount() {
      return m_columnNames.size();
    }

    @Override
    public String getColumnName(int columnIndex) {
      return m_columnNames.get(columnIndex);
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
      // Indexes outside the known columns fall back to Object, so they get the table's default
      // renderer.
      if (columnIndex >= 0 && columnIndex < m_columnTypes.size()) {
        return m_columnTypes.get(columnIndex);
      }

      return Object.class;
    }
  }


  class IterativeImplStatusTreeRow extends HTreeTableRow {
    Object m_object;

    public IterativeImplStatusTreeRow(Object o) {
      m_object = o;
    }

    @Override
    public String getName(boolean showCount) {
      return m_object != null ? m_object.toString() : "";
    }

    @Override
    public Object getRowValueAt(int col) {
      // Every column gets the same stage object, and the renderer uses the column index to choose
      // which step to show.
      return m_object;
    }

  }


}
