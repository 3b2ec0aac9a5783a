/*
 * Shows the statistics of an iterative implementation flow as a JIDE tree table. The model takes
 * its columns from the flow's stat names: a name column, a reports column, then one column per
 * stat. It builds its rows as a tree of valid design stages, their valid sub-stages, and the
 * completed steps of leaf sub-stages. Rows return their own stage or step object for the first two
 * columns and the matching stats entry for the rest. One renderer/editor class draws names and
 * turns a step's reports into link buttons; in the editable reports column a click opens that
 * report file in the active project tab.
 */
package ui.views.experiment;

import com.jidesoft.grid.AbstractTableCellEditorRenderer;
import com.jidesoft.grid.CellRolloverSupport;
import com.jidesoft.grid.HeaderLineWrapModel;
import com.jidesoft.swing.ButtonStyle;
import com.jidesoft.swing.JideButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import ui.cmd.ExpRunCommands;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.PAUtils;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.views.ProjectTab;
import ui.views.fileset.OpenFileAction;

public class IterativeImplementationStatisticsTable extends HTreeTable {
  private final IterativeImplFlow m_implFlowStats;

  public IterativeImplementationStatisticsTable(IterativeImplFlow implFlow, HResource resource) {
    super(resource);
    m_implFlowStats = implFlow;
    init();
    HTableUtils.sizeAllColumns(this);
  }

  private void init() {
    // The model is installed before it is filled, so the structure-change event fired at the end
    // of its update reaches this table.
    IterativeImplStatsTableModel m_model = new IterativeImplStatsTableModel(m_implFlowStats);
    setModel(m_model);
    m_model.update();
    setCellRendererManagerEnabled(false);
    // Columns without a more specific renderer use the shared renderer. Registering it as editor
    // for the Reports type is what makes the link buttons in column 1 clickable. Stat value
    // columns get a plain Swing renderer.
    setDefaultCellRenderer(new ProgressFlowStatsRenderer(m_implFlowStats.getStats()));
    setDefaultEditor(Reports.class, new ProgressFlowStatsRenderer(m_implFlowStats.getStats()));
    setDefaultRenderer(StepValue.class, new DefaultTableCellRenderer());
    setCellSelectionEnabled(false);
    HTableUtils.sizeAllColumns(this);
  }

  /**
   * Clears rows and columns through the inner model, and does nothing if no inner model of that
   * class is found.
   */
  public void nukeAllData() {
    IterativeImplStatsTableModel model = HTableUtils.getInnerModel(this,
        IterativeImplStatsTableModel.class);
    if (model != null) {
      model.nukeAllData();
    }
  }

  /**
   * The model's update appends columns and rows without clearing them first; nukeAllData is what
   * empties them before a rebuild. Column widths are recomputed afterwards to fit the new content.
   */
  public void update() {
    IterativeImplStatsTableModel model = HTableUtils.getInnerModel(this,
        IterativeImplStatsTableModel.class);
    if (model != null) {
      model.update();
    }
    HTableUtils.sizeAllColumns(this);
  }

  /**
   * Marker types that exist only to be returned as column classes, so that renderers and editors
   * can be chosen by column kind: row name, reports, or stat value.
   */
  private interface RowObjName {
  };

  private interface Reports {
  };

  private interface StepValue {
  };

  /**
   * Column names and column types are kept in two parallel lists indexed by column number, and
   * both are filled only by update.
   */
  class IterativeImplStatsTableModel extends HTreeTableModel<IterativeImplStatsTreeRow> implements
      HeaderLineWrapModel {
    private final IterativeImplFlow m_implFlowStats;
    private ArrayList<String> m_columnNames = new ArrayList<>();
    private ArrayList<Class<?>> m_columnTypes = new ArrayList<>();

    IterativeImplStatsTableModel(IterativeImplFlow implFlowStats) {
      m_implFlowStats = implFlowStats;
    }

    /**
     * Recursively builds the subtree for one sub-stage. A leaf sub-stage (isLast) gets one child
     * row per step whose status is "completed", so a leaf with steps completed, running, completed
     * gets two children. A non-leaf sub-stage gets one child subtree per valid child sub-stage.
     * Children are appended at index getChildrenCount(), which keeps the source order.
     */
    private IterativeImplStatsTreeRow populateSubDesignStageRow(IterativeImplFlow.SubDesignStage subDesignStage) {
      IterativeImplStatsTreeRow subDesignStageRow = new IterativeImplStatsTreeRow(subDesignStage);
      if (subDesignStage.isLast()) {
        // iterate over design steps and create rows
        for (IterativeImplFlow.DesignStep designStep : subDesignStage.getDesignSteps()) {
          if (!designStep.getStatus().equals("completed")) {
            continue;
          }
          IterativeImplStatsTreeRow stepRow = new IterativeImplStatsTreeRow(designStep);
          subDesignStageRow.addChild(subDesignStageRow.getChildrenCount(), stepRow);
        }
      } else {
        // go deep into child substages
        for (IterativeImplFlow.SubDesignStage childSubStage : subDesignStage.getChildSubDesignStages()) {
          if (!childSubStage.isValid()) {
            continue;
          }
          IterativeImplStatsTreeRow childStageRow = populateSubDesignStageRow(childSubStage);
          subDesignStageRow.addChild(subDesignStageRow.getChildrenCount(), childStageRow);
        }
      }
      return subDesignStageRow;
    }

    /**
     * Only valid design stages become top-level rows. A valid stage whose sub-stages are all
     * invalid is still added, with no children.
     */
    private void popuplateRows() {
      // Go through all DesignStages and iteratively all SubDesignStages
      for (IterativeImplFlow.DesignStage designStage : m_implFlowStats.getDesignStages()) {
        if (!designStage.isValid()) {
          continue;
        }
        IterativeImplStatsTreeRow designStageRow = new IterativeImplStatsTreeRow(designStage);
        for (IterativeImplFlow.SubDesignStage subDesignStage : designStage.getSubDesignStages()) {
          if (!subDesignStage.isValid()) {
            continue;
          }
          IterativeImplStatsTreeRow subDesignStageRow = populateSubDesignStageRow(subDesignStage);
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
     * Returns with no change when the flow has no stat names. Otherwise columns 0 and 1 are fixed
     * and each stat adds one column, so stats [A, B] give four columns. The tree is then built,
     * expanded, set to auto-expand, and listeners are told that the structure changed.
     */
    private void update() {
      ArrayList<String> stats = m_implFlowStats.getStats();
      if (stats == null) {
        return;
      }
      m_columnNames.add("Stage/Run/Steps");
      m_columnTypes.add(RowObjName.class);
      m_columnNames.add("Reports");
      m_columnTypes.add(Reports.class);
      for (String stat : stats) {
        m_columnNames.add(stat);
        m_columnTypes.add(StepValue.class);
      }
      popuplateRows();
      expandAll();
      setAutoExpand(true);
      fireTableStructureChanged();
    }

    @Override
    public String getColumnName(int columnIndex) {
      return m_columnNames.get(columnIndex);
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
      // Out-of-range indexes, for example while the lists are empty after nukeAllData, fall back
      // to Object.
      if (columnIndex >= 0 && columnIndex < m_columnTypes.size()) {
        return m_columnTypes.get(columnIndex);
      }
      return Object.class;
    }

    @Override
    public int getColumnCount() {
      return m_columnNames.size();
    }

    @Override
    public int getRowCount() {
      return super.getRowCount();
    }

    /**
     * Every column header may wrap onto at most two lines and prefers two.
     */
    @Override
    public int getMaximumRows(int col) {
      return 2;
    }

    @Override
    public int getMinimumRows(int col) {
      return -1;
    }

    @Override
    public int getPreferredWidth(int col) {
      return -1;
    }

    @Override
    public int getPreferredRows(int col) {
      return 2;
    }
  }

  /**
   * Wraps one design stage, sub-stage or design step. The wrapped object's toString is the row's
   * name.
   */
  class IterativeImplStatsTreeRow extends HTreeTableRow {
    Object m_object;

    public IterativeImplStatsTreeRow(Object o) {
      m_object = o;
    }

    @Override
    public String getName(boolean showCount) {
      return (m_object != null) ? m_object.toString() : "";
    }

    /**
     * Columns 0 and 1 return the row object itself. Column c ≥ 2 maps to index c-2 of the row's
     * stats list, so column 4 reads stats entry 2. When there are no stats, or the list is too
     * short, null is returned instead so that the cell stays blank.
     */
    @Override
    public Object getRowValueAt(int col) {
      if ((col != 0) && (col != 1)) {
        IterativeImplFlow.Stats stats = null;
        // Only these three flow types carry stats. Any other object leaves stats null, so its
        // value cells are blank.
        if (m_object instanceof IterativeImplFlow.DesignStage) {
          stats = ((IterativeImplFlow.DesignStage) m_object).getStats();
        }
        if (m_object instanceof IterativeImplFlow.SubDesignStage) {
          stats = ((IterativeImplFlow.SubDesignStage) m_object).getStats();
        }
        if (m_object instanceof IterativeImplFlow.DesignStep) {
          stats = ((IterativeImplFlow.DesignStep) m_object).getStats();
        }
        if ((stats == null) || (stats.getStats().size() == 0)) {
          return null;
        } else if (stats.getStats().size() > col - 2) {
          return stats.getStats().get(col - 2);
        }
        return null;
      }
      return m_object;
    }

    @Override
    public boolean isCellEditable(int columnIndex) {
      // Only the reports column is editable, so the editor with live link buttons is used only
      // there.
      if(columnIndex == 1) { return true;}
      return false;
    }
  }

  /**
   * Serves as both renderer and editor. The renderer path shows report names as link buttons
   * without listeners, while the editor path builds the same panel and adds listeners that open
   * the report.
   */
  class ProgressFlowStatsRenderer extends AbstractTableCellEditorRenderer
      implements CellRolloverSupport {
    ArrayList<String> m_stats;

    ProgressFlowStatsRenderer(ArrayList<String> stats) {
      m_stats = stats;
    }

    /**
     * Builds a borderless, transparent, non-focusable button in hyperlink style with blue text.
     * The caller sets the report name as its text.
     */
    private JideButton createLinkButton() {
      String tip;
      tip = "Link button";
      HHyperLinkButton linkButton = new HHyperLinkButton("",
          PAResourceItoN.IterativeImplementationStatisticsTable_LINK_BUTTON);

      linkButton.setHorizontalAlignment(SwingConstants.LEADING);

      // set to link button style.
      linkButton.setButtonStyle(ButtonStyle.HYPERLINK_STYLE);

      // disable all non text area.
      linkButton.setContentAreaFilled(false);
      linkButton.setOpaque(false);
      // blue text while rolled over
      linkButton.setForegroundOfState(2, Color.BLUE);
      linkButton.setFocusable(false);
      linkButton.setRequestFocusEnabled(false);

      linkButton.setBorder(SwingUtils.createEmptyBorder(1, 1, 1, 1));
      linkButton.setForeground(Color.BLUE);

      return linkButton;

    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
        boolean hasFocus, int row, int column) {
      // A fresh label is made on every call, and a null value gives an empty label.
      JLabel comp = new JLabel();

      if (value == null) {
        return comp;
      }
      if (column == 0) {
        comp.setText(value.toString());
        return comp;
      } else if (column == 1) {
        // Only design steps have reports, so stage and sub-stage rows show an empty reports cell.
        if (!(value instanceof IterativeImplFlow.DesignStep)) {
          return comp;
        }

        IterativeImplFlow.DesignStep step = (IterativeImplFlow.DesignStep) value;
        GridPanel gp = new GridPanel();

        ArrayList<IterativeImplFlow.DesignStepReport> reports = step.getReports();
        int count = 0;
        for (IterativeImplFlow.DesignStepReport report : reports) {
          // Reports named "-" are skipped, and count advances only for shown reports, so skipped
          // entries leave no gap in the grid.
          if (report.getName().equals("-")) {
            continue;
          }
          JideButton name = createLinkButton();
          name.setText(report.getName());
          gp.addComponent(0, count, name, false/* doAdd */);
          count++;
        }

        //maximum needed space is calculated. just in case if the required space is greater than table cell size, increase it.
        int cellHeight = table.getCellRect(row, column, false).height;
        int rendererHeight = gp.getPreferredSize().height;
        if (cellHeight < rendererHeight) {
          table.setRowHeight(row, rendererHeight);
        }

        return gp;

      } else if (value instanceof String) {
        comp.setHorizontalAlignment(JLabel.CENTER);
        comp.setText(value.toString());
        return comp;
      }
      return comp;
    }

    /**
     * Both hooks are no-ops because this class supplies its components through the plain renderer
     * and editor methods.
     */
    @Override
    public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
      return null;
    }

    @Override
    public void configureTableCellEditorRendererComponent(JTable table,
        Component editorRendererComponent, boolean forRenderer, Object value, boolean isSelected,
        boolean hasFocus, int row, int column) {
      return;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
        int row, int column) {
      JLabel comp = new JLabel();

      if (value == null) {
        return comp;
      }
      if (column == 0) {
        comp.setText(value.toString());
        return comp;
      }

      // Values other than design steps produce an empty label in every column after the first.
      if (!(value instanceof IterativeImplFlow.DesignStep)) {
        return comp;
      }

      if (column == 1) {
        IterativeImplFlow.DesignStep step = (IterativeImplFlow.DesignStep) value;
        GridPanel gp = new GridPanel();

        ArrayList<IterativeImplFlow.DesignStepReport> reports = step.getReports();
        int count = 0;
        for (final IterativeImplFlow.DesignStepReport report : reports) {
          if (report.getName().equals("-")) {
            continue;
          }

          JideButton name = createLinkButton();
          name.setText(report.getName());
          gp.addComponent(0, count, name, false/* doAdd */);
          count++;
          // On click, the report's path is resolved against the run through ExpRunCommands and
          // opened in the active project tab. Without an active tab the click does nothing.
          name.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
              String imagefilename = report.getPath();
              String relativePath = imagefilename;
              String absolutePath = ExpRunCommands.resolveRunPath(relativePath);
              ProjectTab tab = PAUtils.getActiveMainWindow().getActiveProjectTab();
              if (tab == null) {
                return;
              }
              OpenFileAction ofa = new OpenFileAction(tab);
              ofa.openFile(absolutePath);

            }
          });
        }
        //maximum needed space is calculated. just in case if the required space is greater than table cell size, increase it.
        int cellHeight = table.getCellRect(row, column, false).height;
        int rendererHeight = gp.getPreferredSize().height;
        if (cellHeight < rendererHeight) {
          table.setRowHeight(row, rendererHeight);
        }
        return gp;
      } else if (value instanceof String) {
        comp.setHorizontalAlignment(JLabel.CENTER);
        comp.setText(value.toString());
        return comp;
      }
      return comp;
    }

    @Override
    public Object getCellEditorValue() {
      // Editing yields no value, so nothing is written back to the row.
      return null;
    }

    @Override
    public boolean isRollover(JTable table, MouseEvent mouseEvent, int rolloverRow, int rolloverCol) {
      // Every cell reports roll-over support, regardless of position or event.
      return true;
    }
  }
}
