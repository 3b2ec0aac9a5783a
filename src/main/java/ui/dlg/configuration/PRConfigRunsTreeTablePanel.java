/*
 * Shows partial-reconfiguration configuration runs as an editable tree table: top-level rows are
 * implementation runs, nested rows are their child runs, and each row is also registered in
 * PRDataModel. The model either rebuilds the rows PRDataModel already holds or derives rows from
 * the project's runs. Rows can also be generated from the partition configurations or, in
 * abstract-shell DFX mode, from RM instances. PDEF_COL_START_INDEX and PDEF_INST_COLS drive column
 * arithmetic used by the model, rows and editors: an optional block of partition-def instance
 * columns starts at index 5 and shifts the later columns right. DFX mode edits raise a stale
 * banner that offers to recreate child runs.
 */
package ui.dlg.configuration;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.ColumnDraggableSupport;
import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.HeaderStyleModel;
import com.jidesoft.grid.NestedTableHeader;
import com.jidesoft.grid.StyledTableCellRenderer;
import com.jidesoft.grid.TableColumnGroup;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import ui.data.common.ParamMgr;
import ui.data.design.FileSet;
import ui.data.device.model.DeviceInfo;
import ui.data.experiment.ExpFlow;
import ui.data.experiment.ExpInfo;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpReportStrategy;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpStrategy;
import ui.data.experiment.SynthNetlistSpec;
import ui.data.stale.StaleReasons;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.configuration.PartialReconfigurationWizard.PRState;
import ui.dlg.design.constraints.ConstraintSetChooser;
import ui.dlg.experiment.ExpStrategyChooserPanel;
import ui.dlg.option.ReportStrategyComboBox;
import ui.dlg.option.StrategyTreeComboBox;
import ui.frmwork.LongTask;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.checkbox.HCheckBoxList;
import ui.utils.jide.table.HTableColumnHeaderToolTipAdapter;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.jide.table.renderer.HTableCellRendererWrappers;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.AbstractCombinedPanel;
import ui.utils.swing.table.editor.HCellEditor;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.StaleAction;
import ui.views.StaleActionListener;
import ui.views.StaleBanner;
import ui.views.propeditor.CellHelpers;

public class PRConfigRunsTreeTablePanel extends AbstractCombinedPanel {
  /**
   * Suffix that RunComboBoxeCellRenderer appends to the label of the project's active constraint
   * set.
   */
  private static final String ACTIVE = " (active)";
  private HTreeTable m_treeTable;
  ProjectTab m_projectTab;
  PRDataModel m_prDataModel;
  PRConfigRunsTreeTableModel m_treeTableModel;
  /**
   * Index of the first partition-def instance column. It equals the count of the five COLUMNS
   * constants NAME_COL through PARENT, which always come before the instance block. CONSTRAINTS,
   * STRATEGY and REPORT_STRATEGY appear after the block, at their ordinal plus PDEF_INST_COLS.
   */
  int PDEF_COL_START_INDEX = 5;
  /**
   * Width of the partition-def instance block: 0 while hidden, otherwise the size of PRDataModel's
   * full instance list. The anonymous model, the rows, the header and the editors all read it
   * live, so it may change only together with a model rebuild.
   */
  int PDEF_INST_COLS = 0;
  private HToggleButton m_hidePDefInsts;
  private HToolBarButton m_autoCreateChildRunsBtn;
  private StaleBanner m_staleBanner;

  public PRConfigRunsTreeTablePanel(ProjectTab projectTab, PRDataModel model) {
    super("Configuration Runs", PAResourceOtoP.PRConfigRunsTreeTablePanel_CONFIGURATION_RUNS);
    m_projectTab = projectTab;
    m_prDataModel = model;

    // The block starts hidden, so the first model built below has exactly the eight COLUMNS.
    PDEF_INST_COLS = 0;

    init();

    // show PartitionDef Instances
    String tip = "Show PartitionDef Instances";
    m_hidePDefInsts =
        new HToggleButton(tip, HIcon.PR_FLAVOR.getSmallIcon(), PAResourceOtoP.PRConfigRunsTreeTablePanel_SHOW_PARTITIONDEF_INSTANCES);
    // The width must be set before createModel, because the new model's getColumnCount reads it
    // when createDefaultColumnsFromModel builds the columns. setDefaultNestedHeader must follow
    // createModel because it groups the new column model's columns by index. Example: with two
    // definitions holding 2 and 1 instances, selecting the toggle sets the width to 3 and the
    // table grows from 8 to 11 columns.
    ActionListener hidePDefInstsListener = new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        if (m_hidePDefInsts.isSelected()) {
          PDEF_INST_COLS = m_prDataModel.getAllPartitionDefInstList().size();
        } else {
          PDEF_INST_COLS = 0;
        }
        clearTable();
        createModel();
        setDefaultNestedHeader();
        update();
      }
    };
    m_hidePDefInsts.addActionListener(hidePDefInstsListener);
    m_hidePDefInsts.setText("");

    getCommandBar().addSeparator();
    getCommandBar().add(m_hidePDefInsts);
    getCommandBar().addSeparator();

    // Recreates the children of the selected top-level row. autoCreateChildRuns deletes the
    // existing children first, so the user is asked to confirm only when at least one child has a
    // run reporting isDone(). Children without a run, or with unfinished runs, are replaced
    // without asking. updateButtons enables this only for a single selected row that is not a
    // child.
    ActionListener autoCreate = new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        PRConfigRunRow configRow = getConfig(getSelectedRow());
        boolean confirmAutoCreate = false;

        List<PRConfigRunRow> children = configRow.getChildren();

        for (PRConfigRunRow childRow : children) {
          if ((childRow.getRun() != null) && childRow.getRun().isDone()) {
            confirmAutoCreate = true;
            break;
          }
        }

        if (confirmAutoCreate) {
          String msg = "Auto Creation of Child runs will delete the existing completed child runs"
              + " under the selected run, Click Ok to continue.";
          String title = "Auto Create Child Runs";
          int rc =
              HOptionPane.showOptionDialog(PRConfigRunsTreeTablePanel.this, msg, title,
                  JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
          if (rc != JOptionPane.OK_OPTION) {
            return;
          }
        }
        // List.of gives an immutable single-element list, which autoCreateChildRuns only iterates.
        autoCreateChildRuns(List.of(configRow));
      }
    };
    m_autoCreateChildRunsBtn =
        createButton("Auto Create Child Runs", HIcon.PLUS_BUTTON, "auto_create", "Auto Create Child Runs",
            PAResourceOtoP.PRConfigRunsTreeTablePanel_AUTO_CREATE_CHILD_RUNS, 'c', autoCreate);
    m_autoCreateChildRunsBtn.setToolTipText("Auto Create Child Runs");

    // The auto-create button goes on the command bar only for projects that support abstract
    // shell, although the field is still created and updateButtons still toggles it.
    if (m_projectTab.getProject().isAbstractShellSupported()) {
      getCommandBar().add(m_autoCreateChildRunsBtn);
      getCommandBar().addSeparator();
    }

    // The banner sits above the table and stays hidden until a DFX mode edit in
    // setValueAtActualRow shows it.
    m_staleBanner = new StaleBanner(true);
    m_staleBanner.setBorder(HBorderUtils.createThickBorder(true, true, false, true));

    add(m_staleBanner, BorderLayout.NORTH);

    // Builds the first model with no instance columns; updateView then shows the overlay if no
    // rows were derived from PRDataModel or the project.
    createModel();
    updateView();

    setPreferredSize(new Dimension(50, 50));

    setDefaultHeaderRenderer();
    setDefaultNestedHeader();
    update();

    // The table and the Add button are enabled only when the partition manager's
    // rmHasPartitionDefInstances() returns false. updateButtons later applies the same test to the
    // Add button, together with a non-empty configuration list.
    boolean hasPartitionDef = !m_projectTab.getProject().getPartitionMgr().rmHasPartitionDefInstances();
    m_treeTable.setEnabled(hasPartitionDef);
    getAddButton().setEnabled(hasPartitionDef);
    m_staleBanner.setVisible(false);
  }

  /**
   * Wraps the header's existing default renderer instead of replacing it, so its look is kept and
   * only the vertical alignment changes. The cast requires that renderer to return a JLabel.
   * Titles then sit at the top of the header cell when nested group headers make the header
   * taller.
   */
  public void setDefaultHeaderRenderer() {
    final TableCellRenderer origHeaderRenderer = m_treeTable.getTableHeader().getDefaultRenderer();

    m_treeTable.getTableHeader().setDefaultRenderer(new TableCellRenderer() {
      @Override
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
          int row, int column) {
        JLabel lb =
            (JLabel) origHeaderRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        lb.setVerticalAlignment(SwingConstants.TOP);
        return lb;
      }
    });
  }

  /**
   * Groups the instance columns under one header per partition definition. It walks the
   * definitions in PRDataModel order and consumes as many consecutive columns as each definition
   * has instances. Example: definitions A with 2 instances and B with 1 give group A over columns
   * 5–6 and group B over column 7. When the block is hidden, the nested header is switched off
   * entirely.
   */
  public void setDefaultNestedHeader() {
    m_treeTable.setNestedTableHeader(true);
    NestedTableHeader tableHeader = (NestedTableHeader) m_treeTable.getTableHeader();

    // rebuild partition def instances table header
    if (PDEF_INST_COLS != 0) {
      int index = PDEF_COL_START_INDEX;
      for (final PartitionDefinition pDef : m_prDataModel.getPartitionDefList()) {
        TableColumnGroup gp = new TableColumnGroup(pDef.getName());
        int stop_index = index + m_prDataModel.getPartitionDefInsts(pDef.getName()).size();
        for (; index < stop_index; ++index) {
          gp.add(m_treeTable.getColumnModel().getColumn(index));
        }
        tableHeader.addColumnGroup(gp);
      }

      // Restarts at the first instance column and walks the definitions again. This pass registers
      // a "Partition Def Instance of <name>" tool tip for each column through a header
      // mouse-motion adapter, and sets a tool tip on each group.
      index = PDEF_COL_START_INDEX;
      HTableColumnHeaderToolTipAdapter ch = new HTableColumnHeaderToolTipAdapter();

      m_treeTable.getTableHeader().addMouseMotionListener(ch);
      for (final PartitionDefinition pDef : m_prDataModel.getPartitionDefList()) {
        TableColumnGroup gp = new TableColumnGroup(pDef.getName());
        int stop_index = index + m_prDataModel.getPartitionDefInsts(pDef.getName()).size();
        for (; index < stop_index; ++index) {
          TableColumn tableColumn = m_treeTable.getColumnModel().getColumn(index);
          ch.setToolTipText(tableColumn, "Partition Def Instance of " + pDef.getName());
          gp.add(tableColumn);
        }
        tableHeader.addColumnGroup(gp);
        gp.setToolTipText("Partition Def");
      }
    }
    // no partition def instance columns shown
    else {
      m_treeTable.setNestedTableHeader(false);
    }
  }

  /**
   * Resets the table to rows derived from the project. Clearing PRDataModel's rows first makes the
   * new model's constructor scan the project's runs instead of copying existing rows. This method
   * does not call update(), so the caller must refresh buttons and the overlay.
   */
  public void rebuild() {
    clearTable();

    // Clear the table, the data within the table, and empty column header
    m_prDataModel.clearPRConfigRunRows();
    createModel();
    setDefaultNestedHeader();
  }

  /**
   * Refreshes the buttons and the empty-table overlay, then expands every node so child runs stay
   * visible after model changes.
   */
  public void update() {
    updateButtons();
    updateOverlay();
    getOverlayable().setOverlayVisible(getElementCount() == 0);
    m_treeTable.repaint();
    // expand the tree
    m_treeTable.expandAll();
  }

  /**
   * Clears the selection, empties the current model and installs it again. Callers follow with
   * createModel, which replaces the model with a fresh one.
   */
  public void clearTable() {
    // clean the table
    m_treeTable.clearSelection();
    m_treeTableModel.clear();
    m_treeTable.setModel(m_treeTableModel);
  }

  /**
   * Uses the lead selection index. It returns -1 when that index lies outside the current rows,
   * which is the case with no selection (index -1) or after rows were removed.
   */
  private int getSelectedRow() {
    int selectedRow = m_treeTable.getSelectionModel().getLeadSelectionIndex();
    int rowCount = m_treeTable.getRowCount();
    if (selectedRow >= 0 && selectedRow < rowCount) {
      return selectedRow;
    }
    return -1;
  }

  /**
   * Popup hook called by the table's popupContextMenu. Leaving the menu empty means no popup
   * appears, because that method shows a menu only when it has at least one component.
   */
  protected void initPopup(JPopupMenu popup) {
    // no popup in this case
  }

  // New model
  private void createModel() {
    // This list becomes the model's row store. It starts empty and the model constructor fills it,
    // either from PRDataModel or from the project's runs.
    ArrayList<PRConfigRunRow> rows = new ArrayList<PRConfigRunRow>();

    // Expands the base model to include columns for each partition def inst
    m_treeTableModel = new PRConfigRunsTreeTableModel(m_projectTab.getProject(), rows) {
      @Override
      public int getColumnCount() {
        return COLUMNS.values().length + PDEF_INST_COLS;
      }

      @Override
      public String getColumnName(int col) {
        if (col < PDEF_COL_START_INDEX) {
          return COLUMNS.values()[col].getTitle();
        } else if (col >= PDEF_COL_START_INDEX + PDEF_INST_COLS) {
          return COLUMNS.values()[col - PDEF_INST_COLS].getTitle();
        }
        // mapping method
        return (String) m_prDataModel.getAllPartitionDefInstList().get(col - PDEF_COL_START_INDEX);
      }
    };

    m_treeTable.setSortable(false);
    m_treeTable.setModel(m_treeTableModel);
    // Buttons refresh only when a valid row is selected. When the selection is cleared, the button
    // state waits for the next update().
    m_treeTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    m_treeTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      @Override
      public void valueChanged(ListSelectionEvent e) {
        if (getSelectedRow() != -1) {
          updateButtons();
        }
      }
    });

    // Every model change re-evaluates the overlay and the instance toggle. The first row inserted
    // into an empty table also triggers a full column auto-size.
    m_treeTable.getModel().addTableModelListener(new TableModelListener() {
      @Override
      public void tableChanged(TableModelEvent e) {
        updateView();

        // Auto fit columns when the first row is inserted
        if (e.getType() == TableModelEvent.INSERT && m_treeTable.getRowCount() == 1) {
          HTableUtils.sizeAllColumns(m_treeTable);
        }
      }
    });

    // Columns are regenerated from the model because the column count depends on PDEF_INST_COLS.
    // Header groups refer to the old columns, which is why setDefaultNestedHeader follows
    // createModel in the constructor, the toggle and rebuild.
    m_treeTable.setShowsRootHandles(true);
    m_treeTable.createDefaultColumnsFromModel();

    HTableUtils.sizeAllColumns(m_treeTable);
    updateView();

    if (!HSystem.upgradeLookAndFeel()) {
      getScrollPane().getViewport().setBackground(Color.WHITE);
    }
  }

  /**
   * Builds the message shown over an empty table. With Add enabled, it is a sentence with an Add
   * button and links that fill the table automatically; the abstract-shell link appears only when
   * the project supports it. With Add disabled, a hint says configurations are needed first.
   * Without an Add button the text reads "No content".
   */
  @Override
  protected JComponent createOverlayComponent() {
    if (showAddButton()) {
      if (getAddButton().isEnabled()) {
        JPanel panel = HDefaultOverlayable.createContainer();

        String tip = "";

        panel.add(HDefaultOverlayable.createLabel("Press the "));

        panel.add(HDefaultOverlayable.createButton(HIcon.ADD, getAddButtonName(), getAddButtonResource(),
            new ActionListener() {
              @Override
              public void actionPerformed(ActionEvent e) {
                getAddButton().doClick();
              }
            }));

        tip = "Standard DFX";
        tip = "automatically create configuration runs.";

        // The wording depends on abstract-shell support. With support, the sentence ends in "or
        // automatically create configuration runs with", followed by a "Standard DFX" link.
        // Without it, the link itself carries the words "automatically create configuration runs."
        panel.add(HDefaultOverlayable.createLabel(" button to " + getAddButton().getName() + " "
            + "configuration runs" + " or "
            + (m_projectTab.getProject().isAbstractShellSupported() ? "automatically create configuration runs with "
                : "")));

        panel.add(HDefaultOverlayable.createLink(
            m_projectTab.getProject().isAbstractShellSupported() ? "Standard DFX" : "automatically create configuration runs.",
            PAResourceOtoP.PRConfigRunsTreeTablePanel_STANDARD_DFX, false, new ActionListener() {
              @Override
              public void actionPerformed(ActionEvent e) {
                // The work happens in endTask, not runTask: runTask is empty and canCancelTask is
                // false, so the ProgressDialog only frames the call. Any active cell edit is
                // stopped first so its value reaches the row before rows are generated.
                // createConfigurationRuns(false) then builds standard DFX rows, the overlay is
                // hidden and the view refreshed.
                LongTask task = new LongTask() {
                  @Override
                  public String getTaskTitle() {
                    return "Setting up Configuration Runs";
                  }

                  @Override
                  public String getTaskInitialMessage() {
                    return "Setting up Configuration Runs";
                  }

                  @Override
                  public boolean canCancelTask() {
                    return false;
                  }

                  @Override
                  public void runTask() {
                  }

                  @Override
                  public void endTask(int state) {
                    if (m_treeTable.getCellEditor() != null) {
                      m_treeTable.getCellEditor().stopCellEditing();
                    }
                    createConfigurationRuns(false);
                    setOverlayVisible(false);
                    update();
                  }

                  @Override
                  public boolean isIndeterminate() {
                    return false;
                  }

                  @Override
                  public boolean showProgressBarImmediately() {
                    return false;
                  }
                };
                ProgressDialog dlg = new ProgressDialog(task);
                dlg.startLongTask();
              }
            }));

        if (m_projectTab.getProject().isAbstractShellSupported()) {
          panel.add(HDefaultOverlayable.createLabel(" or "));

          panel.add(HDefaultOverlayable.createLink("Abstract Shell", PAResourceOtoP.PRConfigRunsTreeTablePanel_ABSTRACT_SHELL,
              false, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                  // Same task as the standard link, but it calls createConfigurationRuns(true).
                  // That builds a parent in abstract-shell mode with one child run per RM instance
                  // the parent's configuration does not use.
                  LongTask task = new LongTask() {
                    @Override
                    public String getTaskTitle() {
                      return "Setting up Configuration Runs";
                    }

                    @Override
                    public String getTaskInitialMessage() {
                      return "Setting up Configuration Runs";
                    }

                    @Override
                    public boolean canCancelTask() {
                      return false;
                    }

                    @Override
                    public void runTask() {
                    }

                    @Override
                    public void endTask(int state) {
                      if (m_treeTable.getCellEditor() != null) {
                        m_treeTable.getCellEditor().stopCellEditing();
                      }

                      createConfigurationRuns(true);
                      setOverlayVisible(false);
                      update();
                    }

                    @Override
                    public boolean isIndeterminate() {
                      return false;
                    }

                    @Override
                    public boolean showProgressBarImmediately() {
                      return false;
                    }
                  };
                  ProgressDialog dlg = new ProgressDialog(task);
                  dlg.startLongTask();
                }
              }));
        }

        return panel;
      } else {
        return HDefaultOverlayable.createLabel("Configurations must be added prior to setting up Runs ");
      }
    }

    return HDefaultOverlayable.createLabel("No content");
  }

  /**
   * Sets preferred widths after auto-sizing. NAME_COL, CONFIGURATION and PARENT come before the
   * instance block and are looked up by ordinal. CONSTRAINTS, STRATEGY and REPORT_STRATEGY are
   * shifted by PDEF_INST_COLS; with width 3, STRATEGY's ordinal 6 becomes column 9. Widths pass
   * through SwingUtils.scaleSize, and the report strategy column collapses to width 0 when report
   * configuration is disabled.
   */
  protected void sizeColumns() {
    m_treeTable.sizeAllColumns();
    TableColumn tc = HTableUtils.getTableColumn(m_treeTable, COLUMNS.NAME_COL.ordinal());

    if (tc != null) {
      tc.setPreferredWidth(SwingUtils.scaleSize(160.0f));
    }

    tc = HTableUtils.getTableColumn(m_treeTable, COLUMNS.PARENT.ordinal());

    if (tc != null) {
      tc.setPreferredWidth(SwingUtils.scaleSize(80.0f));
    }

    tc = HTableUtils.getTableColumn(m_treeTable, COLUMNS.CONFIGURATION.ordinal());

    if (tc != null) {
      tc.setPreferredWidth(SwingUtils.scaleSize(150.0f));
    }

    tc = HTableUtils.getTableColumn(m_treeTable, COLUMNS.CONSTRAINTS.ordinal() + PDEF_INST_COLS);

    if (tc != null) {
      tc.setPreferredWidth(SwingUtils.scaleSize(120.0f));
    }

    tc = HTableUtils.getTableColumn(m_treeTable, COLUMNS.STRATEGY.ordinal() + PDEF_INST_COLS);

    if (tc != null) {
      tc.setPreferredWidth(SwingUtils.scaleSize(150.0f));
    }

    tc = HTableUtils.getTableColumn(m_treeTable, COLUMNS.REPORT_STRATEGY.ordinal() + PDEF_INST_COLS);
    if (tc != null) {
      if (ParamMgr.isEnableReportConfig()) {
        tc.setPreferredWidth(SwingUtils.scaleSize(150.0f));
      } else {
        tc.setPreferredWidth(0);
      }
    }
  }

  /**
   * Collects rows with status MODIFIED or NEW, scanning by index the rows the tree model exposes,
   * from 0 to getRowCount().
   */
  public ArrayList<PRConfigRunRow> getModifiedRuns() {
    ArrayList<PRConfigRunRow> modifiedRows = new ArrayList<PRConfigRunRow>();

    int rows = m_treeTableModel.getRowCount();

    for (int index = 0; index < rows; index++) {
      PRConfigRunRow row = m_treeTableModel.getRowAt(index);

      if (row.isModified() || row.isNew()) {
        modifiedRows.add(row);
      }
    }

    return modifiedRows;
  }

  public boolean hasNonConfigRun() {
    int rows = m_treeTableModel.getRowCount();

    for (int index = 0; index < rows; index++) {
      PRConfigRunRow row = m_treeTableModel.getRowAt(index);
      if (!row.isParentImplAbstractShell() && (row.getConfiguration() != null)
          && row.getConfiguration().getName().equals("<none>")) {
        return true;
      }
    }

    return false;
  }

  /**
   * Returns false as soon as a child of an abstract-shell parent has no valid RM instance. No
   * other kind of row can fail this check, and an empty table passes.
   */
  public boolean validChildImplRun() {
    int rows = m_treeTableModel.getRowCount();

    for (int index = 0; index < rows; index++) {
      PRConfigRunRow row = m_treeTableModel.getRowAt(index);
      if (row.isParentImplAbstractShell() && !Strings.isValid(row.getRMInstance())) {
        return false;
      }
    }

    return true;
  }

  /**
   * Shows the overlay and disables the instance toggle exactly when the table has no rows. The
   * null check allows calls made before the toggle exists.
   */
  private void updateView() {
    boolean isEmpty = (m_treeTable.getRowCount() == 0);

    setOverlayVisible(isEmpty);
    if (m_hidePDefInsts != null) {
      m_hidePDefInsts.setEnabled(!isEmpty);
    }
  }

  /**
   * The table subclass chooses editors and renderers by column. Indexes outside 0 to count−1 are
   * forced to 0. Only columns outside the instance block are compared with COLUMNS ordinals;
   * instance columns and unmatched columns fall back to the superclass. Each call creates a new
   * editor or renderer object.
   */
  @Override
  protected JComponent createMainComponent() {
    // Create the table that is bound to the model
    m_treeTable = new HTreeTable(m_treeTableModel, getResource()) {
      @Override
      public void popupContextMenu(int rowIndex) {
        JPopupMenu popup = new JPopupMenu();
        PRConfigRunsTreeTablePanel.this.initPopup(popup);
        if (popup.getComponentCount() > 0 && getLastMouseEvent() != null) {
          popup.show(m_treeTable, getLastMouseEvent().getX(), getLastMouseEvent().getY());
        }
      }

      @Override
      public TableCellEditor getCellEditor(int row, int column) {
        if (column < 0 || column >= getColumnCount()) {
          column = 0; // setting to zero to avoid error and show gray color
        }
        if (column < PDEF_COL_START_INDEX || column >= PDEF_COL_START_INDEX + PDEF_INST_COLS) {
          // A row that has a configuration gets a combo of partition configurations. A row without
          // one gets the parent-run combo instead.
          if (column == COLUMNS.CONFIGURATION.ordinal()) {
            if (m_treeTableModel.getRowAt(row).getConfiguration() != null) {
              return new PRConfigurationEditorRenderer();
            }
            return new PRConfigurationRunEditorRenderer();
          }
          if (column == COLUMNS.PARENT.ordinal()) {
            return new PRConfigurationRunEditorRenderer();
          }
          if (column == COLUMNS.CONSTRAINTS.ordinal()) {
            return new ConstrainsEditor();
          }
          if (column == COLUMNS.STRATEGY.ordinal()) {
            return new StrategyEditor();
          }
          // The report strategy editor is used only while report configuration is enabled, whereas
          // the renderer below is used in both cases.
          if (column == COLUMNS.REPORT_STRATEGY.ordinal() && ParamMgr.isEnableReportConfig()) {
            return new ReportStrategyEditor();
          }
        }
        return super.getCellEditor(row, column);
      }

      @Override
      public TableCellRenderer getCellRenderer(int row, int column) {
        if (column < 0 || column >= getColumnCount()) {
          column = 0;
        }
        if (column < PDEF_COL_START_INDEX || column >= PDEF_COL_START_INDEX + PDEF_INST_COLS) {
          if (column == COLUMNS.CONFIGURATION.ordinal()) {
            return new PRConfigurationEditorRenderer();
          }
          if (column == COLUMNS.STRATEGY.ordinal()) {
            return new StrategyEditor();
          }
          if (column == COLUMNS.REPORT_STRATEGY.ordinal()) {
            return new ReportStrategyEditor();
          }
        }
        return super.getCellRenderer(row, column);
      }
    };

    return m_treeTable;
  }

  @Override
  protected int getElementCount() {
    return m_treeTable.getRowCount();
  }

  @Override
  protected int getSelectedIndex() {
    return m_treeTable.getSelectedRow();
  }

  @Override
  protected boolean showEditButton() {
    return false;
  }

  @Override
  protected boolean showMoveButtons() {
    return false;
  }

  @Override
  protected boolean showAddButton() {
    return true;
  }

  @Override
  protected void onAddButton() {
    // Opens the add dialog with a generated name filled in; the dialog's onOK adds the row itself.
    AddConfigRunDialog addConfigRun = new AddConfigRunDialog(this, "Add Configuration Run", generateName());
    addConfigRun.showDialog();
  }

  /**
   * Stops any active edit first, so the edited value is committed to its row before any rows are
   * removed.
   */
  @Override
  protected void onRemoveButton() {
    // stop edit mode
    if (m_treeTable.getCellEditor() != null) {
      m_treeTable.getCellEditor().stopCellEditing();
    }
    removeElements();
  }

  /**
   * Converts view indexes to model rows with getActualRowAt, sorts them, and removes them from the
   * highest down. That way each index still points at the same row when it is reached; for
   * example, actual rows 5 and 2 are removed as 5, then 2. An empty selection, or one longer than
   * the model's row count, only refreshes the view. Each removal also drops the row's direct
   * children.
   */
  protected void removeElements() {
    int selectedRows[] = m_treeTable.getSelectedRows();

    if (selectedRows.length <= 0 || selectedRows.length > m_treeTableModel.getRowCount()) {
      update();
      return;
    }

    int actualRows[] = new int[selectedRows.length];
    int i = 0;
    for (int idx : selectedRows) {
      actualRows[i++] = m_treeTable.getActualRowAt(idx);
    }

    // editingStopped commits the pending edit before the selection is cleared and rows disappear.
    if (m_treeTable.isEditing()) {
      m_treeTable.editingStopped(new ChangeEvent(this));
    }
    m_treeTable.clearSelection();
    Arrays.sort(actualRows);

    for (int rowIndex = actualRows.length - 1; rowIndex >= 0; --rowIndex) {
      PRConfigRunRow row = m_treeTableModel.getRowAt(actualRows[rowIndex]);
      m_treeTableModel.removePRConfigRow(row);
    }
    update();
  }

  /**
   * Passes the names of all model rows, including NEW rows that have no run yet, to
   * ExpMgr.generateImplRunName.
   */
  public String generateName() {
    ArrayList<String> existing = new ArrayList<String>();

    for (PRConfigRunRow row : m_treeTableModel.getRows()) {
      existing.add(row.m_name);
    }

    return ExpMgr.sharedInstance().generateImplRunName(m_projectTab.getProject(), existing);
  }

  /**
   * Fills an empty table from the project's default implementation run, or the current one if
   * there is no default. It does nothing when PRDataModel already holds a row. New rows use the
   * default strategy of the default implementation flow and, when report configuration is enabled,
   * that flow's default report strategy. In both modes the parent gets the first partition
   * configuration. Standard mode then adds one child per further configuration; abstract-shell
   * mode adds one child per RM instance the parent does not use. Columns are resized at the end.
   */
  public void createConfigurationRuns(boolean isAbstractShell) {
    // only create runs when no configuration runs exist yet
    if (m_prDataModel.getPRConfigRowList().size() != 0) {
      return;
    }
    int index = 0;
    ExpFlow flow = ExpMgr.sharedInstance().getDefaultFlow(ExpInfo.IMPL_FLOWTYPE);
    ExpStrategy strat = ExpMgr.sharedInstance().getDefaultStrategy(flow);
    ExpReportStrategy reportStrategy =
        ParamMgr.isEnableReportConfig() ? ExpMgr.sharedInstance().getDefaultReportStrategy(flow) : null;
    ExpRun parentImplRun = ExpMgr.sharedInstance().getDefaultImplRun(m_projectTab.getProject());

    if (parentImplRun == null) {
      parentImplRun = m_projectTab.getProject().getCurrImplRun();
    }

    String childImpRunPrefix = "child_";
    String parentImplRunName = new String();

    // For abstract shell implementation - All of the available RMs need to be associated with a
    // child impl run.
    // Each child impl run will have only one RM instance.
    if (isAbstractShell) {

      if (parentImplRun != null) {
        // RM instances are strings of the form "partitionDefInst:rmName". The parent is added as a
        // NEW row; in an empty table no row is mapped yet, so it becomes a root row. The instances
        // used by the parent's first configuration are then removed, leaving only instances that
        // need a child run.
        List<String> rmInstancesList = m_prDataModel.getRMInstancesList(false);
        parentImplRunName = parentImplRun.getName();
        // create the first partial configuration
        PRConfigRunRow parentRow = addConfigRunRow(parentImplRun, PartialReconfigurationWizard.PRState.NEW);

        if (parentRow != null) {
          parentRow.setDfxMode(ExpInfo.getAbstractShellDfxStr());
        }

        PartitionConfiguration pConfig = null;

        if (index < m_prDataModel.getPartitionConfigurationsList().size()) {
          pConfig = m_prDataModel.getPartitionConfigurationsList().get(index);
          m_treeTableModel.getRunRow(parentImplRunName).setConfiguration(pConfig);
          for (Pair<String, ReconfigModule> item : pConfig.getRMList()) {
            rmInstancesList.remove(item.getFirst() + ":" + item.getSecond().getName());
          }
        }

        // Existing child runs of the parent are reused first, each taking the next unused RM
        // instance from the front of the list. Once the list is empty, the remaining child runs
        // get no row. Example: with instances [p1:a, p2:b] and one existing child run, that child
        // gets p1:a, and p2:b is left for a generated run.
        for (ExpRun childRun : parentImplRun.getChildRuns(m_projectTab.getProject())) {
          // we have runs and rm instances
          if (!rmInstancesList.isEmpty()) {
            PRConfigRunRow addedRow = addConfigRunRow(childRun.getName(), strat, reportStrategy, parentImplRun);
            if (addedRow != null) {
              if (!Strings.isValid(addedRow.getRMInstance())) {
                String rmInstance = rmInstancesList.get(0);
                addedRow.setRMInstance(rmInstance);
                rmInstancesList.remove(0);
              }
            }
          }
        }

        // Each remaining instance gets a generated run named child_<n>_<parent>. n starts at 0 and
        // only increases, even after a successful check. Example: if ExpMgr.isUniqueRunName
        // rejects child_0_impl_1, the next candidate is child_1_impl_1, and the following instance
        // starts from child_2_impl_1.
        int childRunIndex = 0;
        for (String rmInstance : rmInstancesList) {
          boolean foundUniqueName = false;
          String finalName = childImpRunPrefix + childRunIndex + "_" + parentImplRunName;

          while (!foundUniqueName) {
            finalName = childImpRunPrefix + childRunIndex + "_" + parentImplRunName;
            foundUniqueName = ExpMgr.sharedInstance().isUniqueRunName(m_projectTab.getProject(), finalName);
            // make sure the generated name is unique
            childRunIndex++;
          }
          PRConfigRunRow addedRow = addConfigRunRow(finalName, strat, reportStrategy, parentImplRun);
          if (addedRow != null) {
            if (!Strings.isValid(addedRow.getRMInstance())) {
              addedRow.setRMInstance(rmInstance);
            }
          }
        }
      }
    } else {
      // Standard mode: the parent row takes the standard DFX string and configuration 0.
      if (parentImplRun != null) {
        parentImplRunName = parentImplRun.getName();
        // create the first partial configuration
        PRConfigRunRow parentRow = addConfigRunRow(parentImplRun, PartialReconfigurationWizard.PRState.NEW);

        if (parentRow != null) {
          parentRow.setDfxMode(ExpInfo.getStandardDfxStr());
        }

        if (index < m_prDataModel.getPartitionConfigurationsList().size()) {
          m_treeTableModel.getRunRow(parentImplRunName)
              .setConfiguration(m_prDataModel.getPartitionConfigurationsList().get(index));
        }

        // Existing child runs receive configurations 1, 2 and so on while configurations remain.
        // Each new row is read back at model row index+1, which relies on the parent being listed
        // first and children following in insertion order. Example: with three configurations and
        // one existing child run, the parent gets configuration 0 and that child gets
        // configuration 1.
        for (ExpRun childRun : parentImplRun.getChildRuns(m_projectTab.getProject())) {
          if (index < m_prDataModel.getPartitionConfigurationsList().size() - 1) {
            String childImplName = childRun.getName();
            addConfigRunRow(childImplName, strat, reportStrategy, parentImplRun);
            m_treeTableModel.getRowAt(index + 1)
                .setConfiguration(m_prDataModel.getPartitionConfigurationsList().get(index + 1));
            index++;
          }
        }
      } else {
        // Without any implementation run, generated names use "impl" and rows are requested with a
        // null parent spec. The model's addConfigRunRow matches no spec type for null and returns
        // null, so the null check below skips setting the configuration.
        parentImplRunName = "impl";
      }

      // Generates rows for the configurations left after the existing child runs, using unique
      // child_<n>_<parent> names. Example: with three configurations and no child runs,
      // child_0_impl_1 gets configuration 1 and child_1_impl_1 gets configuration 2, if both names
      // are unique.
      int childRunIndex = 0;
      while (index < m_prDataModel.getPartitionConfigurationsList().size() - 1) {
        boolean foundUniqueName = false;
        String finalName = childImpRunPrefix + childRunIndex + "_" + parentImplRunName;
        while (!foundUniqueName) {
          finalName = childImpRunPrefix + childRunIndex + "_" + parentImplRunName;
          foundUniqueName = ExpMgr.sharedInstance().isUniqueRunName(m_projectTab.getProject(), finalName);
          childRunIndex++;
        }
        PRConfigRunRow addedRow = addConfigRunRow(finalName, strat, reportStrategy, parentImplRun);
        if (addedRow != null) {
          addedRow.setConfiguration(m_prDataModel.getPartitionConfigurationsList().get(index + 1));
        }
        index++;
      }
    }

    m_treeTable.sizeAllColumns();
  }

  // Recreates the child runs of the given parent runs according to their dfx mode
  private void autoCreateChildRuns(List<PRConfigRunRow> parentImplRunRows) {

    // For each given row, clears its DFX-changed flag, deletes its current child rows, and builds
    // new ones according to its DFX mode. Abstract-shell mode makes one child per RM instance the
    // parent's configuration does not use. Any other mode makes one child per partition
    // configuration other than the parent's. Existing child runs of the parent's run are reused
    // before new unique names child_<n>_<parentRowName> are generated.
    ArrayList<PartitionConfiguration> configsList;
    for (PRConfigRunRow parentImplRunRow : parentImplRunRows) {
      parentImplRunRow.setDfxModeChanged(false);

      // remove child runs if exists
      List<PRConfigRunRow> children = new ArrayList<>(parentImplRunRow.getChildren());
      // Iterates over a copy because each removePRConfigRow call changes the tree that the
      // parent's own child list belongs to.
      for (Object child : children) {
        if (child instanceof PRConfigRunRow) {
          m_treeTableModel.removePRConfigRow((PRConfigRunRow) child);
        }
      }

      int index = 0;
      ExpFlow flow = ExpMgr.sharedInstance().getDefaultFlow(ExpInfo.IMPL_FLOWTYPE);
      ExpStrategy strat = ExpMgr.sharedInstance().getDefaultStrategy(flow);
      ExpReportStrategy reportStrategy =
          ParamMgr.isEnableReportConfig() ? ExpMgr.sharedInstance().getDefaultReportStrategy(flow) : null;
      String childImpRunPrefix = "child_";
      ExpRun parentImplRun = parentImplRunRow.getRun();
      PartitionConfiguration parentConfig = parentImplRunRow.getConfiguration();

      boolean abstractShellMode = ExpInfo.getAbstractShellDfxStr().equals(parentImplRunRow.getDfxMode());

      if (abstractShellMode) {
        List<String> rmInstancesList = m_prDataModel.getRMInstancesList(false);
        if (parentConfig != null) {
          for (Pair<String, ReconfigModule> item : parentConfig.getRMList()) {
            rmInstancesList.remove(item.getFirst() + ":" + item.getSecond().getName());
          }
        }
        // Run names are collected in a TreeSet, so rows are added in ascending name order and each
        // takes the next RM instance in list order. The postfix rmCount-- decrements for every
        // existing child run, even past zero. Once child runs outnumber the instances, the
        // generation loop sees a non-positive count and adds nothing. Example: 3 instances and one
        // existing child run "c" under row "p" give {"c", "child_0_p", "child_1_p"}, if those
        // names are unique.
        TreeSet<String> sortedRuns = new TreeSet<>();
        int rmCount = rmInstancesList.size();

        if (parentImplRun != null) {
          for (ExpRun childRun : parentImplRun.getChildRuns(m_projectTab.getProject())) {
            if (rmCount-- > 0) {
              sortedRuns.add(childRun.getName());
            }
          }
        }

        int childRunIndex = 0;
        while (rmCount-- > 0) {
          boolean foundUniqueName = false;
          String finalName = childImpRunPrefix + childRunIndex + "_" + parentImplRunRow.getName();

          while (!foundUniqueName) {
            finalName = childImpRunPrefix + childRunIndex + "_" + parentImplRunRow.getName();
            // make sure the generated name is unique
            foundUniqueName = ExpMgr.sharedInstance().isUniqueRunName(m_projectTab.getProject(), finalName);
            childRunIndex++;
          }
          sortedRuns.add(finalName);
        }

        for (String runName : sortedRuns) {
          // New rows attach to the parent's run when it has one. Otherwise they attach to the
          // parent row by name, which the model resolves through its name map.
          PRConfigRunRow addedRow =
              addConfigRunRow(runName, strat, reportStrategy, parentImplRun != null ? parentImplRun : parentImplRunRow.getName());
          if (addedRow != null) {
            if (!Strings.isValid(addedRow.getRMInstance())) {
              String rmInstance = rmInstancesList.get(0);
              addedRow.setRMInstance(rmInstance);
              rmInstancesList.remove(0);
            }
          }
        }
        continue;

      } else {
        // create first partial impl run
        configsList = m_prDataModel.getPartitionConfigurationsList();

        // Standard mode walks all partition configurations in order. Each existing child run takes
        // the next one, skipping the configuration whose name matches the parent's. When the list
        // ends, the loop stops and surplus child runs get no row. Example: configurations [c0, c1,
        // c2], parent on c0, one child run: the child takes c1 and index ends at 2.
        if (parentImplRun != null) {
          for (ExpRun childRun : parentImplRun.getChildRuns(m_projectTab.getProject())) {
            if (index < configsList.size()) {
              PartitionConfiguration config = configsList.get(index++);
              if (config.getName().equals(parentConfig.getName())) {
                if (index < configsList.size()) {
                  config = configsList.get(index++);
                } else {
                  break;
                }
              }
              String childImplName = childRun.getName();
              PRConfigRunRow childRunRow = addConfigRunRow(childImplName, strat, reportStrategy, parentImplRun);
              childRunRow.setConfiguration(config);
            } else {
              break;
            }
          }
        }

        // Each remaining configuration gets a generated unique name, and the parent's
        // configuration is skipped here too. The name is generated before the skip check, so a
        // skipped configuration still uses up a child_<n> suffix. Continuing the example, c2 goes
        // to child_0_p if that name is unique.
        int childRunIndex = 0;
        while (index < configsList.size()) {
          boolean foundUniqueName = false;
          String finalName = childImpRunPrefix + childRunIndex + "_" + parentImplRunRow.getName();
          while (!foundUniqueName) {
            finalName = childImpRunPrefix + childRunIndex + "_" + parentImplRunRow.getName();
            foundUniqueName = ExpMgr.sharedInstance().isUniqueRunName(m_projectTab.getProject(), finalName);
            childRunIndex++;
          }
          PartitionConfiguration config = configsList.get(index++);
          if (config.getName().equals(parentConfig.getName())) {
            // skip the parent's own configuration
          } else {
            PRConfigRunRow childRow =
                addConfigRunRow(finalName, strat, reportStrategy, parentImplRun != null ? parentImplRun : parentImplRunRow.getName());
            childRow.setConfiguration(config);
          }
        }
      }
    }
  }

  // This create a new config run with an existing impl run
  private PRConfigRunRow addConfigRunRow(ExpRun run, PRState state) {
    // Adds a row for an existing run with the given status; the model places it under the row of
    // the run's synthesis run if that row is mapped.
    return m_treeTableModel.addConfigRunRow(run, state);
  }

  // This create a new config run with an new impl run (name).
  private PRConfigRunRow addConfigRunRow(String name, ExpStrategy strat, ExpReportStrategy reportStrategy,
      Object spec) {
    // Adds a row for a run that does not exist yet. spec may be an ExpRun, a parent row name or a
    // SynthNetlistSpec; any other value yields null.
    return m_treeTableModel.addConfigRunRow(name, strat, reportStrategy, spec);
  }

  // check if config run already exists
  private boolean isValidConfigRun(String name) {
    // A name is accepted only when no model row has it and isUniqueRunName also accepts it. A null
    // model rejects every name.
    if (m_treeTableModel != null && !m_treeTableModel.hasConfigRun(name)) {
      return isUniqueRunName(name);
    }
    return false;
  }

  /**
   * Compares only against project runs whose info has an empty configuration; runs that carry a
   * partition configuration are not checked. An empty run list returns true.
   */
  private boolean isUniqueRunName(String name) {
    ArrayList<ExpRun> runs = ExpMgr.sharedInstance().getAllRuns(m_projectTab.getProject());
    boolean unique = true;
    for (ExpRun run : runs) {
      ExpInfo info = run.getInfo();
      if (info.getConfiguration().isEmpty()) {
        if (run.getName().equals(name)) {
          unique = false;
          break;
        }
      }
    }
    return unique;
  }

  /**
   * Called on selection changes and from update(). Remove needs any selection. Add needs at least
   * one partition configuration and rmHasPartitionDefInstances() returning false. The instance
   * toggle needs rows. Auto-create needs exactly one selected row that is not a child, read
   * through getSelectedRow's lead index.
   */
  @Override
  protected void updateButtons() {
    int selectionCount = m_treeTable.getSelectedRowCount();

    if (getRemoveButton() != null) {
      getRemoveButton().setEnabled(selectionCount != 0);
    }

    if (getAddButton() != null) {
      getAddButton().setEnabled(!m_prDataModel.getPartitionConfigurationsList().isEmpty()
          && !m_projectTab.getProject().getPartitionMgr().rmHasPartitionDefInstances());
    }

    if (m_hidePDefInsts != null) {
      m_hidePDefInsts.setEnabled(m_treeTable.getTreeTableModel().getRowCount() != 0);
    }

    if (m_autoCreateChildRunsBtn != null) {
      PRConfigRunRow row = getConfig(getSelectedRow());

      m_autoCreateChildRunsBtn.setEnabled(selectionCount == 1 && !row.isChildImpl());
    }
  }

  /**
   * Reads a row's constraint set from its display column: the CONSTRAINTS ordinal shifted by
   * PDEF_INST_COLS, which is column 5 with the block hidden and 8 with three instance columns.
   * Returns null when the model has no row at that index.
   */
  public FileSet getConstraintSet(int row) {
    int modifiedColIndex = PDEF_INST_COLS + COLUMNS.CONSTRAINTS.ordinal();
    return (FileSet) ((m_treeTableModel.getRowAt(row) != null) ? m_treeTableModel.getRowAt(row).getValueAt(modifiedColIndex)
        : null);
  }

  /**
   * Returns the tree-table row at a table index, cast to PRConfigRunRow.
   */
  public PRConfigRunRow getConfig(int row) {
    return (PRConfigRunRow) m_treeTable.getRowAt(row);
  }

  /**
   * Offers as parent candidates every synthesis run that is neither out-of-context nor a block
   * run, followed by the rows from the model's getOriginalRows. The list mixes ExpRun and
   * PRConfigRunRow objects, so the add dialog checks each entry's type and the parent editor
   * compares entries by toString.
   */
  public ArrayList<Object> getAllPossibleParentRuns() {
    ArrayList<Object> parentRuns = new ArrayList<>();

    ArrayList<ExpRun> runs = (ArrayList<ExpRun>) m_projectTab.getProject().getRunMgr().getExpRuns();
    for (ExpRun run : runs) {
      if (run.isSynthesis() && !run.isOOCRun() && !run.isBlockRun()) {
        parentRuns.add(run);
      }
    }

    for (PRConfigRunRow row : m_treeTableModel.getOriginalRows()) {
      parentRuns.add(row);
    }

    return parentRuns;
  }

  /**
   * Handles the banner's "Auto create" action. It gathers the rows from getOriginalRows whose DFX
   * mode changed.
   */
  private void autoCreateChildRuns() {

    List<PRConfigRunRow> list = new ArrayList<>();
    ChooseRunsDialog dlg;
    for (PRConfigRunRow row : m_treeTableModel.getOriginalRows()) {
      if (row.isDfxModeChanged()) {
        list.add(row);
      }
    }
    // The chooser appears only for two or more changed rows; a single row is processed directly.
    // If the dialog is not confirmed, the list keeps every changed row, and all of them are
    // processed.
    if (list.size() > 1) {
      dlg = new ChooseRunsDialog(this, list);
      dlg.showDialog();
      if (dlg.isOK()) {
        list = dlg.getSelectedRuns();
      }
    }
    autoCreateChildRuns(list);
  }

  // ----------------------------------------------------------------------------

  private class ChooseRunsDialog extends BaseMsgDialog {

    private HCheckBoxList<PRConfigRunRow> m_parentRunsCBList;
    private List<PRConfigRunRow> m_rows = new ArrayList<>();

    /**
     * Keeps only the given rows that are still flagged as DFX-changed.
     */
    public ChooseRunsDialog(Component parent, List<PRConfigRunRow> rows) {
      super(parent, "Auto Create Child Runs");
      for (PRConfigRunRow row : rows) {
        if (row.isDfxModeChanged()) {
          m_rows.add(row);
        }
      }
      init();
    }

    @Override
    protected String getInfoText() {
      return "Select runs to auto create child runs";
    }

    /**
     * Shows the rows in a multi-select check-box list four rows high, where clicking anywhere on
     * an item toggles its box. getSelectedRuns returns the checked values, not the highlighted
     * ones.
     */
    @Override
    protected Component createActionContent() {

      DefaultListModel<PRConfigRunRow> model = new DefaultListModel<>();
      model.addAll(m_rows);

      String tip = "Parent Impl Runs CheckBox List";
      m_parentRunsCBList =
          new HCheckBoxList<PRConfigRunRow>(model, PAResourceOtoP.PRConfigRunsTreeTablePanel_PARENT_IMPL_RUNS_CHECKBOX_LIST);
      m_parentRunsCBList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      m_parentRunsCBList.setClickInCheckBoxOnly(false);
      m_parentRunsCBList.setVisibleRowCount(4);
      return new JScrollPane(m_parentRunsCBList);
    }

    protected List<PRConfigRunRow> getSelectedRuns() {
      return m_parentRunsCBList.getSelectedCheckBoxValues();
    }
  }

  // ----------------------------------------------------------------------------

  // All columns related methods should go in this enum
  public enum COLUMNS {
    /**
     * Declaration order fixes the ordinals that all column arithmetic uses. The first five
     * constants fill columns 0–4 ahead of the instance block, and the last three follow it.
     * Reordering the constants would move columns in every model, row and editor.
     */
    NAME_COL("Name"), CONFIGURATION("Configuration"), DFX_MODE("DFX Mode"), RM_INSTANCE(
        "RM Instance"), PARENT("Parent"), CONSTRAINTS("Constraints"), STRATEGY("Run Strategy"), REPORT_STRATEGY(
            "Report Strategy");

    private String m_title;

    private COLUMNS(String title) {
      m_title = title;
    }

    /**
     * Maps indexes 0–5 to constant names through toString, which gives the enum name, such as
     * "NAME_COL", because toString is not overridden. Index 5 yields "REPORT_STRATEGY" only when
     * report configuration is enabled. Otherwise it falls through to default and, like any other
     * index, returns an empty string.
     */
    public static String getColumnName(int idx) {
      switch (idx) {
        case 0:
          return NAME_COL.toString();
        case 1:
          return CONFIGURATION.toString();
        case 2:
          return PARENT.toString();
        case 3:
          return CONSTRAINTS.toString();
        case 4:
          return STRATEGY.toString();
        case 5:
          if (ParamMgr.isEnableReportConfig()) {
            return REPORT_STRATEGY.toString();
          }
        default:
          break;
      }

      return "";
    }

    public String getTitle() {
      return m_title;
    }
  }

  // ----------------------------------------------------------------------------

  private static class _HTextFieldDocument extends PlainDocument {

    /**
     * Characters allowed in the document; null allows any character.
     */
    private String m_mask = null;
    /**
     * Offset limit: characters that would land at or beyond this offset are dropped.
     */
    private int m_maxBufferSize = Integer.MAX_VALUE;

    private _HTextFieldDocument(String mask, int maxBufferSize) {
      m_mask = mask;
      m_maxBufferSize = maxBufferSize;
    }

    /**
     * Filters text before it enters the document. Null or empty text is ignored, and with no valid
     * mask and no limit the text passes unchanged. Multi-character text is inserted one allowed
     * character at a time at offs plus the character's position. A single character must be in the
     * mask and land below the limit. Example with mask "0123456789" and limit 2: inserting "123"
     * at offset 0 puts '1' at 0 and '2' at 1, and drops '3' because 2 is not below 2.
     */
    @Override
    public void insertString(int offs, String text, AttributeSet attrs) throws BadLocationException {
      if (text == null || text.isEmpty()) {
        return;
      }

      if (!Strings.isValid(m_mask) && m_maxBufferSize == Integer.MAX_VALUE) {
        super.insertString(offs, text, attrs);
        return;
      }

      if (text.length() > 1) {
        for (int ii = 0; ii < text.length(); ++ii) {
          if (m_mask == null || (m_mask.indexOf(text.charAt(ii)) != -1)) {
            if (offs + ii < m_maxBufferSize) {
              super.insertString(offs + ii, text.substring(ii, ii + 1), attrs);
            }
          }
        }
      } else if ((m_mask == null || m_mask.contains(text)) && offs < m_maxBufferSize) {
        super.insertString(offs, text, attrs);
      }
    }
  }

  // ----------------------------------------------------------------------------

  private class AddConfigRunDialog extends BaseMsgDialog {

    /**
     * The parent combo holds both ExpRun and PRConfigRunRow entries from getAllPossibleParentRuns,
     * and its item listener switches the other controls according to which kind is selected.
     */
    protected HComboBox m_parentRunComboBox;
    protected HComboBox m_dfxModeComboBox;
    protected HComboBox m_configRunComboBox;
    protected HComboBox m_rmInstanceComboBox;
    protected HCheckBox m_autoCreateChildren;
    protected HTextField m_textField;
    private String m_defaultValue;

    /**
     * defaultValue fills the run name field; the panel passes a name from generateName.
     */
    public AddConfigRunDialog(Component parent, String title, String defaultValue) {
      super(parent, title, BaseDialog.OptionType.OK_CANCEL_OPTION);
      m_defaultValue = defaultValue;
      init();
    }

    /**
     * Lays out one field per grid row. DFX mode, RM instance and auto-create are visible only for
     * projects that support abstract shell. The RM instance combo starts disabled until a child of
     * an abstract-shell parent is chosen as the parent.
     */
    @Override
    protected Component createActionContent() {

      GridPanel contentPanel = new GridPanel(true, new Insets(3, 3, 3, 3));
      contentPanel.setOpaque(false);
      int gridy = 0;

      ArrayList<Object> allRuns = getAllPossibleParentRuns();

      // Run name
      String tip = "Run:";
      m_textField = contentPanel.createTextField(0, gridy++, tip, m_defaultValue, PAResourceOtoP.PRConfigRunsTreeTablePanel_RUN, true, true);

      // Parent run
      tip = "Parent:";
      m_parentRunComboBox = contentPanel.createComboBox(0, gridy++, tip, PAResourceOtoP.PRConfigRunsTreeTablePanel_PARENT, allRuns.iterator(), false, true);

      // partConfig
      ArrayList<PartitionConfiguration> configList = new ArrayList<>();
      for (PartitionConfiguration pConfig : m_prDataModel.getPartitionConfigurationsList()) {
        configList.add(pConfig);
      }

      // DFX MODE
      tip = "DFX Mode:";
      m_dfxModeComboBox = contentPanel.createComboBox(0, gridy++, tip, PAResourceOtoP.PRConfigRunsTreeTablePanel_DFX_MODE, ExpInfo.getDfxModesList().iterator(), false, true);

      // Parent run Config
      tip = "Configuration:";
      m_configRunComboBox = contentPanel.createComboBox(0, gridy++, tip, PAResourceOtoP.PRConfigRunsTreeTablePanel_CONFIGURATION, configList.iterator(), false, true);

      // Parent run RM Instance
      tip = "RM Instance:";
      // RM instances are listed with argument true here, while generated rows use the list
      // obtained with false.
      m_rmInstanceComboBox =
          contentPanel.createComboBox(0, gridy++, tip, PAResourceOtoP.PRConfigRunsTreeTablePanel_RM_INSTANCE, m_prDataModel.getRMInstancesList(true).iterator(), false, true);

      // auto create child runs
      tip = "Auto Create Child Runs";

      m_autoCreateChildren = contentPanel.createCheckBox(0, gridy++, tip, true, PAResourceOtoP.PRConfigRunsTreeTablePanel_AUTO_CREATE_CHILD_RUNS, true, true);

      boolean abstractShellSupported = m_projectTab.getProject().isAbstractShellSupported();

      m_dfxModeComboBox.setVisible(abstractShellSupported);
      m_rmInstanceComboBox.setVisible(abstractShellSupported);
      m_rmInstanceComboBox.setEnabled(false);
      m_autoCreateChildren.setVisible(abstractShellSupported);

      if (m_dfxModeComboBox.getLabelComponent() != null) {
        m_dfxModeComboBox.getLabelComponent().setVisible(abstractShellSupported);
      }

      if (m_rmInstanceComboBox.getLabelComponent() != null) {
        m_rmInstanceComboBox.getLabelComponent().setVisible(abstractShellSupported);
      }

      // Choosing a run as parent makes the new row top-level: DFX mode, configuration and
      // auto-create are enabled, RM instance is disabled, and DFX mode resets to the first listed
      // mode. Choosing a row as parent makes the new row a child that inherits the parent's DFX
      // mode, which is locked. Configuration stays editable only outside abstract shell, RM
      // instance only inside it, and auto-create is cleared and disabled.
      m_parentRunComboBox.addItemListener(new ItemListener() {
        @Override
        public void itemStateChanged(ItemEvent e) {

          if (m_parentRunComboBox.getSelectedItem() instanceof ExpRun) {
            m_dfxModeComboBox.setEnabled(true);
            m_configRunComboBox.setEnabled(true);
            m_rmInstanceComboBox.setEnabled(false);
            m_autoCreateChildren.setEnabled(true);

            m_dfxModeComboBox.setSelectedValue(ExpInfo.getDfxModesList().get(0));

          } else if (m_parentRunComboBox.getSelectedItem() instanceof PRConfigRunRow) {

            PRConfigRunRow runRow = (PRConfigRunRow) m_parentRunComboBox.getSelectedItem();
            boolean abstractShellMode = ExpInfo.getAbstractShellDfxStr().equalsIgnoreCase(runRow.getDfxMode());

            m_configRunComboBox.setEnabled(!abstractShellMode);
            m_rmInstanceComboBox.setEnabled(abstractShellMode);
            m_autoCreateChildren.setSelected(false);
            m_autoCreateChildren.setEnabled(false);

            m_dfxModeComboBox.setEnabled(false);
            m_dfxModeComboBox.setSelectedValue(runRow.getDfxMode());
          }

        }
      });

      // OK follows the text field on every key release: enabled for a valid name, disabled
      // otherwise.
      m_textField.addKeyListener(new KeyListener() {
        @Override
        public void keyTyped(KeyEvent e) {
        }

        @Override
        public void keyPressed(KeyEvent e) {
        }

        @Override
        public void keyReleased(KeyEvent e) {
          if (Strings.isValid(m_textField.getText())) {
            enableOk(true);
          } else {
            enableOk(false);
          }
        }
      });

      // The content is at least 300 scaled pixels wide, or its preferred width if larger; the
      // preferred height is kept.
      int width = Math.max(SwingUtils.scaleSize(300.0f), (int) contentPanel.getPreferredSize().width);

      contentPanel.setPreferredSize(new Dimension(width, contentPanel.getPreferredSize().height));

      return contentPanel;
    }

    private void enableOk(boolean enable) {
      getOkButton().setEnabled(enable);
    }

    /**
     * A null, empty or blank name closes the dialog without adding a row. A name already used by a
     * row, or rejected by isUniqueRunName, keeps the dialog open with an error. Otherwise the row
     * gets the default strategy of the advanced implementation flow when the parameter and the
     * part allow it, else of the standard implementation flow.
     */
    @Override
    public void onOK() {
      String text = (m_textField != null) ? m_textField.getText() : null;
      if (!Strings.isValid(text) || text.trim().length() == 0) {
        super.onOK();
        return;
      }

      // validate run name
      String name = text.trim();
      if (!isValidConfigRun(name)) {
        String msg = "Config Run name '" + name + "' is already defined.";
        HOptionPane.showMessageDialog(this, msg, "Create Configuration Run", JOptionPane.ERROR_MESSAGE);
        return;
      }

      // use the advanced impl. flow when the part supports it, else the default impl. flow
      ExpFlow flow = (ParamMgr.isAdvancedImplementationEnabled() && m_projectTab != null
          && m_projectTab.getProject() != null && m_projectTab.getProject().getPart() != null
          && m_projectTab.getProject().getPart().canUseRubikFlow())
              ? ExpMgr.sharedInstance().getDefaultFlow(ExpInfo.ADV_IMPL_FLOWTYPE)
              : ExpMgr.sharedInstance().getDefaultFlow(ExpInfo.IMPL_FLOWTYPE);
      // get the default strategy of the flow
      ExpStrategy strat = ExpMgr.sharedInstance().getDefaultStrategy(flow);
      ExpReportStrategy reportStrat =
          ParamMgr.isEnableReportConfig() ? ExpMgr.sharedInstance().getDefaultReportStrategy(flow) : null;
      // The parent combo's selected value is passed as the spec, so the model's addConfigRunRow
      // chooses the parent row from its type.
      PRConfigRunRow row = (m_treeTableModel != null && m_parentRunComboBox != null)
          ? m_treeTableModel.addConfigRunRow(name, strat, reportStrat, m_parentRunComboBox.getSelectedValue())
          : null;

      if (row != null) {
        // Setting the configuration through setValueAt leaves a NEW row's status unchanged,
        // because setModified returns at once for NEW rows.
        row.setConfiguration((PartitionConfiguration) m_configRunComboBox.getSelectedItem());

        // DFX mode is set before auto-create because autoCreateChildRuns chooses between
        // abstract-shell and standard generation from the row's mode. The RM instance is stored
        // only when the row's parent is in abstract-shell mode, which depends on the parent row,
        // not on the mode just set.
        if (m_projectTab.getProject().isAbstractShellSupported()) {
          row.setDfxMode(m_dfxModeComboBox.getSelectedValue());

          if (row.isParentImplAbstractShell()) {
            row.setRMInstance(m_rmInstanceComboBox.getSelectedValue());
          }

          if (m_autoCreateChildren.isEnabledAndSelected()) {
            if (!row.isChildImpl()) {
              autoCreateChildRuns(List.of(row));
            }
          }
        }

        PRConfigRunsTreeTablePanel.this.update();
      }

      super.onOK();
    }

    @Override
    protected String getInfoText() {
      return "Specify a run name, select a parent run and choose a configuration";
    }
  }

  /**
   * Combo editor and renderer for the configuration column. Every configure call refills the combo
   * with PRDataModel's current configurations and selects the cell's value, so newly added
   * configurations appear without recreating the editor.
   */
  class PRConfigurationEditorRenderer extends HTableCellRendererWrappers.CellComboBox {

    public PRConfigurationEditorRenderer() {
      super(new StyledTableCellRenderer() {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
          super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
          return this;
        }
      });
    }

    @Override
    public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent,
        boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

      DefaultComboBoxModel model = ((DefaultComboBoxModel) ((JComboBox) editorRendererComponent).getModel());
      model.removeAllElements();

      ArrayList<PartitionConfiguration> configList = m_prDataModel.getPartitionConfigurationsList();
      for (PartitionConfiguration pConfig : configList) {
        model.addElement(pConfig);
      }

      model.setSelectedItem(m_treeTable.getValueAt(row, column));

      super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value, isSelected,
          hasFocus, row, column);
    }
  }

  /**
   * Combo for the parent column. For an editable cell it lists parent candidates by name, selects
   * the one matching the row's parent, and then removes the entries named by getRunsToIgnore. A
   * non-editable cell only adds its current value. m_editRow records the last row configured.
   */
  class PRConfigurationRunEditorRenderer extends HTableCellRendererWrappers.CellComboBox {

    protected int m_editRow;

    public PRConfigurationRunEditorRenderer() {
      super(new StyledTableCellRenderer() {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
          super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

          // Strings, netlist specs and runs all show their text with the constraint-set icon;
          // other values keep the default rendering.
          if ((value instanceof String) || (value instanceof SynthNetlistSpec) || (value instanceof ExpRun)) {
            setText(value.toString());
            setIcon(HIcon.CONSTRAINT_SET.getSmallIcon());
          }
          return this;
        }
      });
    }

    @Override
    public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent,
        boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

      m_editRow = row;

      // replaces for combo box
      DefaultComboBoxModel model = ((DefaultComboBoxModel) ((JComboBox) editorRendererComponent).getModel());
      PRConfigRunRow rowElem = (PRConfigRunRow) m_treeTableModel.getRowAt(row);

      if (rowElem != null && rowElem.isCellEditable(column)) {
        model.removeAllElements();
        String parentName = rowElem.m_netlistSpec.toString();
        Object parentRun = m_treeTable.getValueAt(row, column);

        for (Object obj : getAllPossibleParentRuns()) {
          String parentRunName = obj.toString();

          if (parentName.equals(parentRunName)) {
            // The selection target becomes the candidate's name string, so it matches an entry of
            // the string-filled combo.
            parentRun = parentRunName;
          }

          model.addElement(parentRunName);
        }

        // remove all Impl/synth runs with parent being the selected row's impl run
        // remove all rows who's parent is the selected row
        ArrayList<String> runsToIgnore = rowElem.getRunsToIgnore();

        // For each ignored name, the run object is removed when ExpMgr finds a run of that name;
        // otherwise the name string itself is removed.
        for (String elem : runsToIgnore) {
          if (ExpMgr.sharedInstance().getRun(m_projectTab.getProject(), elem) != null) {
            model.removeElement(ExpMgr.sharedInstance().getRun(m_projectTab.getProject(), elem));
          } else {
            model.removeElement(elem);
          }
        }

        model.setSelectedItem(parentRun);
      } else {
        model.addElement(m_treeTable.getValueAt(row, column));
      }

      super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value, isSelected,
          hasFocus, row, column);
    }
  }

  // ----------------------------------------------------------------------------
  class StrategyEditor extends HCellEditor {

    /**
     * One chooser panel per editor instance; its strategy combo serves as both renderer and editor
     * component. Overriding setSelectedStrategy makes any choice in the panel write straight into
     * the row at m_editRow, independent of getCellEditorValue.
     */
    ExpStrategyChooserPanel m_editorPanel;
    StrategyTreeComboBox m_strategyCB;

    public StrategyEditor() {
      String tip = "Choose Strategy";

      m_editorPanel =
          new ExpStrategyChooserPanel(m_projectTab, m_projectTab.getProject().getCurrImplRun(), PAResourceOtoP.PRConfigRunsTreeTablePanel_CHOOSE_STRATEGY) {
        @Override
        protected void setSelectedStrategy(ExpStrategy strategy) {
          PRConfigRunRow configRow = getConfig(m_editRow);

          if (configRow != null) {
            configRow.m_strategy = strategy;
          }
        }
      };

      m_editorPanel.getOpenButton().setVisible(false);
      m_editorPanel.getProgramOptionsPanel().getStratTreeCB().setAutoPopup(true);
      // we don't want to listen for changes .. we just need to update the model data
      m_editorPanel.setCheckForModified(false);
      m_strategyCB = m_editorPanel.getStratTreeCB();
    }

    /**
     * Reuses the editor's combo as the renderer, so each paint resets the panel's selection to the
     * painted cell's strategy. The value is cast to ExpStrategy.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
        int row, int column) {

      ExpStrategy strat = (ExpStrategy) value;
      m_editorPanel.setCheckForModified(false);
      m_editorPanel.getStrategyOnlyPanel().setSelectedStrategy(strat);
      m_editorPanel.getProgramOptionsPanel().setSelectedStrategy(strat);

      return m_strategyCB;
    }

    /**
     * Records the edit position so setSelectedStrategy writes to the right row, then shows the
     * cell's strategy in both the strategy-only and program-options panels.
     */
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
      ExpStrategy strat = (ExpStrategy) value;

      m_editRow = row;
      m_editColumn = column;

      m_editorPanel.setCheckForModified(false);
      m_editorPanel.getStrategyOnlyPanel().setSelectedStrategy(strat);
      m_editorPanel.getProgramOptionsPanel().setSelectedStrategy(strat);

      return m_strategyCB;
    }

    @Override
    public Object getCellEditorValue() {
      return m_editorPanel.getSelectedStrategy();
    }
  }

  // ----------------------------------------------------------------------------
  class ReportStrategyEditor extends HCellEditor {

    ReportStrategyComboBox m_reportStrategyCB;

    /**
     * Builds the combo for the flow type of the project's current implementation run, which must
     * exist. A strategy change converts m_editRow with TableModelWrapperUtils and stores the
     * selection in that row's m_reportStrategy.
     */
    public ReportStrategyEditor() {
      String tip = "Choose Report Strategy";

      ExpRun implRun = m_projectTab.getProject().getCurrImplRun();

      int flowType = implRun.getInfo().getFlowType();
      m_reportStrategyCB = new ReportStrategyComboBox(flowType, PAResourceOtoP.PRConfigRunsTreeTablePanel_CHOOSE_REPORT_STRATEGY) {
        @Override
        public void strategyChangedEvent(boolean isUseGoldenOptions) {
          m_editRow = TableModelWrapperUtils.getActualRowAt(m_treeTable.getModel(), m_editRow);
          PRConfigRunRow configRow = getConfig(m_editRow);

          if (configRow != null) {
            configRow.m_reportStrategy = getSelectedStrategy();
          }
        }
      };
    }

    /**
     * Converts the view row to a model row and then to an actual row before storing it. The combo
     * item is chosen by the strategy's display name, so the value must be a non-null
     * ExpReportStrategy.
     */
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
      row = table.convertRowIndexToModel(row);
      m_editRow = TableModelWrapperUtils.getActualRowAt(table.getModel(), row);
      ExpReportStrategy strat = (ExpReportStrategy) value;
      m_reportStrategyCB.setSelectedItem(strat.getDisplayName(false));
      return m_reportStrategyCB;
    }

    @Override
    public Object getCellEditorValue() {
      return m_reportStrategyCB.getSelectedStrategy();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
        int row, int column) {
      return m_reportStrategyCB;
    }

  }

  // ----------------------------------------------------------------------------

  class ConstrainsEditor extends HCellEditor {

    ConstraintSetChooserPanel m_constrEditorPanel;

    /**
     * Builds a ConstraintSetChooser preset from getConstraintSet(m_editRow) and wraps it in a
     * panel. The panel's setSelectedConstraintSet is overridden to write the chosen set into the
     * row at m_editRow through setValueAt with the CONSTRAINTS ordinal. Because the panel listens
     * to the chooser's actions, picking a set in the chooser reaches the row through that
     * override.
     */
    public ConstrainsEditor() {
      String tip = "Choose Constraints set";

      FileSet constrSet = getConstraintSet(m_editRow);
      ConstraintSetChooser chooser =
          new ConstraintSetChooser(m_projectTab.getProject(), constrSet, PAResourceOtoP.PRConfigRunsTreeTablePanel_CHOOSE_CONSTRAINTS_SET);
      chooser.setSelectedConstraintSet(getConstraintSet(m_editRow));

      m_constrEditorPanel = new ConstraintSetChooserPanel(chooser) {
        @Override
        public void setSelectedConstraintSet(FileSet set) {
          PRConfigRunRow configRow = getConfig(m_editRow);

          if (configRow != null) {
            configRow.setValueAt(set, COLUMNS.CONSTRAINTS.ordinal());
          }
        }
      };
    }

    /**
     * The renderer and the editor both record the row and column, show the cell's set (or, for a
     * null value, the set from getConstraintSet), and return the same panel. Painting a cell
     * therefore also moves this instance's edit row.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
        int row, int column) {

      m_editRow = row;
      m_editColumn = column;

      FileSet constrSet;

      if (value != null) {
        constrSet = (FileSet) value;
      } else {
        constrSet = getConstraintSet(m_editRow);
      }

      m_constrEditorPanel.getConstrainsChooser().setSelectedConstraintSet(constrSet);

      return m_constrEditorPanel;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
      m_editRow = row;
      m_editColumn = column;

      FileSet constrSet;

      if (value != null) {
        constrSet = (FileSet) value;
      } else {
        constrSet = getConstraintSet(m_editRow);
      }

      m_constrEditorPanel.getConstrainsChooser().setSelectedConstraintSet(constrSet);

      return m_constrEditorPanel;

    }

    @Override
    public Object getCellEditorValue() {
      return m_constrEditorPanel.getSelectedConstraintSet();

    }

  }

  // ----------------------------------------------------------------------------

  private class ConstraintSetChooserPanel extends JPanel implements ActionListener {

    ConstraintSetChooser m_constrainsChooser;

    /**
     * Hosts the chooser and listens to its action events. actionPerformed passes the chooser's
     * selection to setSelectedConstraintSet, which a subclass can override to update a row.
     */
    public ConstraintSetChooserPanel(ConstraintSetChooser chooser) {
      setLayout(new BorderLayout());
      m_constrainsChooser = chooser;
      add(m_constrainsChooser, BorderLayout.CENTER);
      m_constrainsChooser.addActionListener(this);
    }

    public FileSet getSelectedConstraintSet() {
      return m_constrainsChooser.getSelectedConstraintSet();
    }

    public void setSelectedConstraintSet(FileSet sel) {
      m_constrainsChooser.setSelectedConstraintSet(sel);
    }

    public ConstraintSetChooser getConstrainsChooser() {
      return m_constrainsChooser;
    }

    public void actionPerformed(ActionEvent e) {
      Object o = e.getSource();
      if (o instanceof ConstraintSetChooser) {
        setSelectedConstraintSet(((ConstraintSetChooser) o).getSelectedConstraintSet());
      }
    }
  }

  // ----------------------------------------------------------------------------

  class RunComboBoxeCellRenderer extends CellHelpers.ComboRenderer {

    /**
     * Computes the label text first, because the superclass call sets the cell value itself and
     * setValue afterwards replaces it. Constraint sets get the set icon, plus " (active)" when
     * their text equals the project's active set. Strategies and report strategies get a user or
     * factory icon and their display name. The value must be non-null.
     */
    public Component getTableCellRendererComponent(JTable table,
        final Object value, boolean isSelected, boolean hasFocus, int row, int column) {

      String sLabel = value.toString();

      if (value instanceof FileSet) {
        // The label is not auto updated, hence the need for seperate setIcon call
        getLabel().setIcon(HIcon.CONSTRAINT_SET.getSmallIcon());
        if (m_projectTab.getProject().getActiveCnsSet().toString().equals(value.toString())) {
          sLabel = value.toString() + ACTIVE;
        }
      } else if (value instanceof ExpStrategy) {
        if (((ExpStrategy) value).isUserDefined()) {
          getLabel().setIcon(HIcon.USER_STRATEGY.getSmallIcon());
        } else {
          getLabel().setIcon(HIcon.FACTORY_STRATEGY.getSmallIcon());
        }
        sLabel = ((ExpStrategy) value).getDisplayName();
      } else if (value instanceof ExpReportStrategy) {
        if (((ExpReportStrategy) value).isUserDefined()) {
          getLabel().setIcon(HIcon.USER_STRATEGY.getSmallIcon());
        } else {
          getLabel().setIcon(HIcon.FACTORY_STRATEGY.getSmallIcon());
        }
        sLabel = ((ExpReportStrategy) value).getDisplayName(false);
      }

      // The super sets the value
      Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

      // The super resets the value, so the label is set again after it
      setValue(sLabel);

      return c;
    }
  }

  // ----------------------------------------------------------------------------

  class PRConfigRunsTreeTableModel extends HTreeTableModel<PRConfigRunRow> implements HeaderStyleModel,
      ColumnDraggableSupport {

    // Data holding structures
    private Project m_project;

    // maps name to run node
    private HashMap<String, PRConfigRunRow> m_treeNodeMap = new HashMap<String, PRConfigRunRow>();

    /**
     * With no rows in PRDataModel, scans the project's runs. If any non-synthesis, non-OOC run is
     * in abstract-shell parent mode or carries a configuration, a row is made for every
     * non-synthesis, non-OOC run; otherwise the table starts empty. With existing rows, it copies
     * the list, clears PRDataModel and re-adds each row through this model, NEW rows by name and
     * spec and the others by run and status. copy() then restores the edited fields, so
     * PRDataModel ends up holding the new row objects.
     */
    public PRConfigRunsTreeTableModel(Project project, ArrayList<PRConfigRunRow> rows) {
      super(rows);
      m_project = project;

      if (m_prDataModel.getPRConfigRowList().size() == 0) {
        ArrayList<ExpRun> runs = (ArrayList<ExpRun>) m_project.getRunMgr().getExpRuns();

        boolean hasConfigRuns = false;
        for (ExpRun run : runs) {
          if (run.isParentImplInAbstractShellMode() || !run.getInfo().getConfiguration().isEmpty()) {
            if (!run.isSynthesis() && !run.isOOCRun()) {
              hasConfigRuns = true;
              break;
            }
          }
        }

        if (hasConfigRuns) {
          for (ExpRun run : runs) {
            if (!run.isSynthesis() && !run.isOOCRun()) {
              getOrCreateRun(run);
            }
          }
        }
      } else {
        // create a copy of RunRows from PRDataModel
        ArrayList<PRConfigRunRow> runsList = new ArrayList<PRConfigRunRow>();
        runsList.addAll(m_prDataModel.getPRConfigRowList());

        // clean up PRDataModel and populate it again
        m_prDataModel.clearPRConfigRunRows();

        // Rows are re-added in list order, so a child finds its parent in m_treeNodeMap only if
        // the parent was added earlier.
        for (PRConfigRunRow p : runsList) {
          PRConfigRunRow newRow = null;
          if (p.isNew()) {
            newRow = addConfigRunRow(p.m_name, p.m_strategy, p.m_reportStrategy, p.m_netlistSpec);
          } else {
            newRow = addConfigRunRow(p.getRun(), p.m_pConfigStatus);
          }

          newRow.copy(p);
        }
      }

      expandAll();
    }

    /**
     * Memoized by run name, so a run that is the parent of several runs gets one row. Synthesis
     * runs return null and so act as the root: an implementation run whose spec points at a
     * synthesis run becomes top-level. A run whose spec points at another implementation run nests
     * under that run's row, which recursion creates first. A run without a netlist spec is
     * top-level.
     */
    private PRConfigRunRow getOrCreateRun(ExpRun run) {
      if (run == null) {
        return null;
      }

      PRConfigRunRow parentRow = null;

      if (m_treeNodeMap.containsKey(run.getName())) {
        return m_treeNodeMap.get(run.getName());
      }

      if (run.isSynthesis()) {
        return null;
      }

      if (run.isImplementation()) {
        // get/create parent node
        SynthNetlistSpec spec = run.getInfo().getSynthNetlistSpec(m_project);

        if (spec != null) {
          parentRow = getOrCreateRun(spec.getSynthRun());
        } else {
          parentRow = null;
        }
      }

      PRConfigRunRow rowData = new PRConfigRunRow(m_project, run, this);

      // add new row to the model for the run
      addToDataModel(parentRow, rowData);
      return rowData;
    }

    /**
     * Unmaps the row's direct children and removes them from PRDataModel, detaches them, removes
     * the row from the tree, and then unmaps and unregisters the row itself. Only the first level
     * of children is unmapped here.
     */
    public void removePRConfigRow(PRConfigRunRow row) {
      ArrayList<PRConfigRunRow> children = (ArrayList<PRConfigRunRow>) (row.getChildren());
      Iterator iter = children.iterator();
      while (iter.hasNext()) {
        PRConfigRunRow childRow = (PRConfigRunRow) iter.next();
        m_treeNodeMap.remove(childRow.getName());
        m_prDataModel.removePRConfigRunRow(childRow);
      }
      row.removeAllChildren();
      removeRow(row);

      m_treeNodeMap.remove(row.getName());
      m_prDataModel.removePRConfigRunRow(row);
    }

    /**
     * The parent is the row already mapped under the run's synthesis run name; otherwise the row
     * is top-level. fireTableDataChanged also expands the tree.
     */
    public PRConfigRunRow addConfigRunRow(ExpRun run, PRState state) {
      PRConfigRunRow rowData = new PRConfigRunRow(m_project, run, this, state);

      PRConfigRunRow parentRow = null;

      if ((run.getSynthRun() != null)) {
        if (m_treeNodeMap.containsKey(run.getSynthRun().getName())) {
          parentRow = m_treeNodeMap.get(run.getSynthRun().getName());
        }
      }

      // add new row to the model for the run
      addToDataModel(parentRow, rowData);
      fireTableDataChanged();
      return rowData;
    }

    /**
     * spec decides the constructor and the parent lookup. An ExpRun is wrapped in a
     * SynthNetlistSpec and looked up by its name; a String is a parent row name; a
     * SynthNetlistSpec is looked up by its synthesis run's name. An unmapped parent gives a root
     * row. Any other spec, null included, leaves rowData null, adds nothing and returns null. The
     * panel's update() runs after each call.
     */
    public PRConfigRunRow addConfigRunRow(String name, ExpStrategy strat, ExpReportStrategy reportStrategy,
        Object spec) {

      PRConfigRunRow rowData = null;
      PRConfigRunRow parentRow = null;

      if (spec instanceof ExpRun) {
        rowData = new PRConfigRunRow(m_project, this, name, strat, reportStrategy, (ExpRun) spec);
        if (m_treeNodeMap.containsKey(((ExpRun) spec).getName())) {
          parentRow = m_treeNodeMap.get(((ExpRun) spec).getName());
        }
      } else if (spec instanceof String) {
        rowData = new PRConfigRunRow(m_project, this, name, strat, reportStrategy, (String) spec);
        if (m_treeNodeMap.containsKey((String) spec)) {
          parentRow = m_treeNodeMap.get((String) spec);
        }
      } else if (spec instanceof SynthNetlistSpec) {
        rowData = new PRConfigRunRow(m_project, this, name, strat, reportStrategy, (SynthNetlistSpec) spec);
        if (m_treeNodeMap.containsKey(((SynthNetlistSpec) spec).getSynthRun().getName())) {
          parentRow = m_treeNodeMap.get(((SynthNetlistSpec) spec).getSynthRun().getName());
        }
      }

      addToDataModel(parentRow, rowData);
      fireTableDataChanged();

      PRConfigRunsTreeTablePanel.this.update();
      return rowData;
    }

    /**
     * The single path for inserting a row: tree placement, name map entry, and PRDataModel
     * registration. A later row with the same name replaces the earlier mapping, and null rows are
     * ignored.
     */
    private void addToDataModel(PRConfigRunRow parentRow, PRConfigRunRow row) {
      if (row == null) {
        return;
      }

      if (parentRow == null) {
        addRow(row); // root level
      } else {
        addRow(parentRow, row);
      }

      if ((m_treeNodeMap != null) && (row.getName() != null)) {
        m_treeNodeMap.put(row.getName(), row);
      }

      m_prDataModel.addPRConfigRunRow(row);

    }

    /**
     * Moves a child under a new parent row, or to the root for null, without touching the name map
     * or PRDataModel.
     */
    public void modifyParent(PRConfigRunRow parent, PRConfigRunRow child) {
      removeRow(child);
      if (parent == null) {
        addRow(child);
      } else {
        addRow(parent, child);
      }
    }

    public boolean hasConfigRun(String name) {
      return m_treeNodeMap.containsKey(name);
    }

    /**
     * Same move, with the parent given as a run and looked up by name; an unmapped run makes the
     * child top-level. parent must be non-null.
     */
    public void modifyParent(ExpRun parent, PRConfigRunRow child) {
      removeRow(child);
      PRConfigRunRow parentRow = m_treeNodeMap.get(parent.getName());
      if (parentRow == null) {
        addRow(child);
      } else {
        addRow(parentRow, child);
      }
    }

    public PRConfigRunRow getRunRow(String name) {
      if (m_treeNodeMap.containsKey(name)) {
        return (PRConfigRunRow) m_treeNodeMap.get(name);
      }
      return null;
    }

    /**
     * Base width of eight columns; the panel's anonymous subclass adds the instance block.
     */
    @Override
    public int getColumnCount() {
      return COLUMNS.values().length;
    }

    @Override
    public String getColumnName(int col) {
      return COLUMNS.values()[col].getTitle();
    }

    @Override
    public void fireTableDataChanged() {
      super.fireTableDataChanged();
      // expand the tree
      expandAll();
    }

    /**
     * HeaderStyleModel support
     */
    @Override
    public CellStyle getHeaderStyleAt(int rowIndex, int columnIndex) {
      // Centers header titles only in the instance columns; every other column gets a default
      // style.
      if (columnIndex >= PDEF_COL_START_INDEX && columnIndex < PDEF_COL_START_INDEX + PDEF_INST_COLS) {
        CellStyle style = new CellStyle();
        style.setHorizontalAlignment(SwingConstants.CENTER);
        return style;
      } else {
        return new CellStyle();
      }
    }

    @Override
    public boolean isHeaderStyleOn() {
      return true;
    }

    /**
     * ColumnDraggableSupport support
     **/
    @Override
    public boolean isColumnDraggable(int columnIndex) {
      // Column dragging is off for every column, which keeps view order equal to model order for
      // the index arithmetic in this panel.
      return false;
    }
  }

  /**
   * One configuration run row. Rows built from an existing run mirror that run's settings. Rows
   * built from a name are NEW, have no run, and use the standard DFX mode. Reads and edits go
   * through getRowValueAt and setValueAt, which map table columns back to COLUMNS using
   * PDEF_COL_START_INDEX and PDEF_INST_COLS.
   */
  public class PRConfigRunRow extends HTreeTableRow {
    // fields which must always be set
    private String m_name;
    /**
     * Parent reference: a SynthNetlistSpec, a parent row name as a String, or an ExpRun after a
     * parent edit. Comparisons use only its toString.
     */
    private Object m_netlistSpec;
    private FileSet m_constrSet;
    private DeviceInfo m_part;
    private String m_displayName;
    private PartitionConfiguration m_config; // links the PartitionConfiguration to the row
    private ExpStrategy m_strategy;
    private ExpReportStrategy m_reportStrategy;
    private Project m_project;
    private StaleReasons m_staleReasons = null;
    private ExpRun m_run = null;
    /**
     * NEW for rows created here, UNMODIFIED by default for rows loaded from runs, MODIFIED after
     * an edit; setModified never overrides NEW.
     */
    private PartialReconfigurationWizard.PRState m_pConfigStatus;

    // fields for DFX field
    private String m_dfxMode = "";
    private String m_rmInstance = ""; // "partitionDefInst:rmName" used only for abstract shell

    /**
     * Child rows saved per DFX mode when the mode changes, so switching back to a mode restores
     * the children the row had in it.
     */
    private HashMap<String, List<PRConfigRunRow>> m_dfxModeToChildsMap =
        new HashMap<String, List<PRConfigRunRow>>();

    // flag to indicate user action if dfxMode is modified
    private boolean m_dfxModeChanged;

    public PRConfigRunRow(Project p, ExpRun run, HTreeTableModel model) {
      this(p, run, model, PRState.UNMODIFIED);
    }

    /**
     * The configuration is resolved through getOrgPRConfig from the run's configuration. If that
     * gives null, or a result not in the current list, the dummy configuration is used. Stale
     * reasons are collected only for stale runs and stay null otherwise.
     */
    public PRConfigRunRow(Project p, ExpRun run, HTreeTableModel model, PRState prState) {
      super(model);

      m_project = p;
      m_name = run.getName();
      m_netlistSpec = run.getInfo().getSynthNetlistSpec(p);
      m_constrSet = run.getInfo().getConstrSet();
      m_part = p.getPart();
      m_strategy = run.getStrategy();
      m_reportStrategy = ParamMgr.isEnableReportConfig() ? run.getReportStrategy() : null;
      m_displayName = run.getName();
      m_pConfigStatus = prState;
      m_run = run;
      m_config = m_prDataModel.getOrgPRConfig(run.getInfo().getConfiguration());

      if (m_config == null || !m_prDataModel.getPartitionConfigurationsList().contains(m_config)) {
        m_config = m_prDataModel.getDummyPartitionConfig();
      }

      if (run.isStale()) {
        m_staleReasons = new StaleReasons();
        run.getInfo().getStaleReasons(m_staleReasons);
      }
      m_dfxMode = run.getInfo().getDfxModeAsStr();
      m_rmInstance = run.getInfo().getRMInstance();
    }

    // -- Used for new runs each processes with the impl run spec
    public PRConfigRunRow(Project p, HTreeTableModel model, String name, ExpStrategy strat,
        ExpReportStrategy reportStrat, String spec) {
      // New-row constructor: the constraint set is the project's current one, m_run stays null and
      // m_rmInstance stays empty.
      super(model);

      m_project = p;
      m_name = name;
      m_netlistSpec = spec;
      m_constrSet = p.getFileMgr().getCurrConstrSet();
      m_part = p.getPart();
      m_strategy = strat;
      m_reportStrategy = reportStrat;
      m_displayName = name;
      m_pConfigStatus = PRState.NEW;
      m_dfxMode = ExpInfo.getStandardDfxStr();
    }

    // -- Used for new runs each processes with the impl run spec
    public PRConfigRunRow(Project p, HTreeTableModel model, String name, ExpStrategy strat,
        ExpReportStrategy reportStrat, ExpRun spec) {
      // A run given as parent is wrapped in a SynthNetlistSpec and handled by the constructor
      // below.
      this(p, model, name, strat, reportStrat, new SynthNetlistSpec(spec));
    }

    public PRConfigRunRow(Project p, HTreeTableModel model, String name, ExpStrategy strat,
        ExpReportStrategy reportStrat, SynthNetlistSpec spec) {
      super(model);

      m_project = p;
      m_name = name;
      m_netlistSpec = spec;
      m_constrSet = p.getFileMgr().getCurrConstrSet();
      m_part = p.getPart();
      m_strategy = strat;
      m_reportStrategy = reportStrat;
      m_displayName = name;
      m_pConfigStatus = PRState.NEW;
      m_dfxMode = ExpInfo.getStandardDfxStr();
    }

    public boolean isDfxModeChanged() {
      return m_dfxModeChanged;
    }

    public void setDfxModeChanged(boolean modified) {
      m_dfxModeChanged = modified;
    }

    public HashMap<String, List<PRConfigRunRow>> getDfxModeToChildsMap() {
      return m_dfxModeToChildsMap;
    }

    /**
     * The display name ignores showCount.
     */
    @Override
    public String getName(boolean showCount) {
      return m_displayName;
    }

    /**
     * This function will search for the partition definition value pair of a particular RM
     * 
     * @param col The column index that corresponds to a partition definition
     * @return The RM mapped to the partition definition
     */
    @Override
    public Object getRowValueAt(int col) {
      // if the column index is less than the start index, return the real
      // entry
      if (col < PDEF_COL_START_INDEX) {
        return getActualRowValueAt(col);
      }

      // else returen a hidden column.
      // just moving back the column index so it fits within actual table
      if (col >= PDEF_COL_START_INDEX + PDEF_INST_COLS) {
        // Example with three instance columns: column 9 reads COLUMNS[6], STRATEGY.
        int modifiedColIndex = col - PDEF_INST_COLS;
        return getActualRowValueAt(modifiedColIndex);
      }

      // For Abstract shell, returns RM from RM Instance value
      if (isParentImplAbstractShell()) {
        // For a child of an abstract-shell parent, an instance column shows the RM part of
        // m_rmInstance only when m_rmInstance names that column's instance. Example: in column
        // "pd_0" with m_rmInstance "pd_0:rm_a" the cell reads "rm_a", and every other instance
        // column reads empty. Other rows read their configuration's RM list at position col − 5.
        String headerName = (String) m_prDataModel.getAllPartitionDefInstList().get(col - PDEF_COL_START_INDEX);
        if (m_rmInstance.startsWith(headerName + ":")) {
          return m_rmInstance.substring(m_rmInstance.indexOf(":") + 1);
        }

        return "";

      }
      // calculate col offset to real index
      int modifiedColIndex = col - PDEF_COL_START_INDEX;
      // access col to return to table, apply modifiedColIndex
      return m_prDataModel.getRMListforConfig(m_config).get(modifiedColIndex).getSecond();
    }

    /**
     * Reading RM_INSTANCE clears the stored instance for every row whose parent is not in
     * abstract-shell mode, top-level rows included. CONFIGURATION reads empty for abstract-shell
     * children, and DFX_MODE reads empty for any child. Out-of-range columns give null.
     */
    public Object getActualRowValueAt(int col) {
      if (col >= 0 && col < COLUMNS.values().length) {
        COLUMNS column = COLUMNS.values()[col];

        switch (column) {
          case NAME_COL:
            return m_name;
          case CONFIGURATION:
            if (isParentImplAbstractShell()) {
              return "";
            }
            return m_config;
          case DFX_MODE:
            if (isChildImpl()) {
              return "";
            }
            return m_dfxMode;
          case RM_INSTANCE:
            if (!isParentImplAbstractShell()) {
              m_rmInstance = "";
            }
            return m_rmInstance;
          case PARENT:
            return m_netlistSpec;
          case CONSTRAINTS:
            return m_constrSet;
          case STRATEGY:
            return m_strategy;
          case REPORT_STRATEGY:
            return m_reportStrategy;
        }
      }

      return null;
    }

    /**
     * This function will search for the partition definition value pair of a particular RM, and
     * return the edit status
     * 
     * @param col The column index the corresponds to a partition definition
     * @return Returns whether a cell is editable
     */
    @Override
    public boolean isCellEditable(int col) {
      // if the column index is less than the start index, return real value
      if (col < PDEF_COL_START_INDEX) {
        return isCellEditableAtActualRow(col);
      }
      // else returen a hidden column, just moving back by index
      if (col >= PDEF_COL_START_INDEX + PDEF_INST_COLS) {
        int modifiedColIndex = col - PDEF_INST_COLS;
        return isCellEditableAtActualRow(modifiedColIndex);
      }

      // Instance columns are never editable; their values follow from the configuration or the RM
      // instance.
      return false;
    }

    public boolean isChildImpl() {
      return (getParent() instanceof PRConfigRunRow);
    }

    /**
     * Only a child row can qualify. The parent's mode is compared with the abstract-shell string
     * ignoring case.
     */
    public boolean isParentImplAbstractShell() {
      if (isChildImpl()) {
        return ((PRConfigRunRow) getParent()).getDfxMode().equalsIgnoreCase(ExpInfo.getAbstractShellDfxStr());
      }

      return false;
    }

    /**
     * Edit rules by column: name never; configuration except under abstract-shell parents; DFX
     * mode on top-level rows only; RM instance only under abstract-shell parents; parent only on
     * NEW rows without a run. Constraints and strategy are always editable. Report strategy is
     * always editable when report configuration is enabled, otherwise only under the same rule as
     * parent.
     */
    public boolean isCellEditableAtActualRow(int col) {
      if (col >= 0 && col < COLUMNS.values().length) {
        COLUMNS column = COLUMNS.values()[col];

        switch (column) {
          case NAME_COL:
            return false;
          case CONFIGURATION:
            // For child run of abstract shell runs
            return !isParentImplAbstractShell();

          case DFX_MODE:
            return !isChildImpl();

          case RM_INSTANCE:
            return isParentImplAbstractShell();

          case PARENT:
            if (m_pConfigStatus == PRState.NEW) {
              if (m_run == null) {
                return true;
              }
            }
            return false;
          case CONSTRAINTS:
            return true;
          case STRATEGY:
            return true;
          case REPORT_STRATEGY: {
            if (ParamMgr.isEnableReportConfig()) {
              return true;
            }
            if (m_pConfigStatus == PRState.NEW) {
              if (m_run == null) {
                return true;
              }
            }
            return false;
          }
          default:
            return false;
        }
      }
      return false;
    }

    /**
     * This function in the child class will extend the setValueAt base class function, so the cell
     * values can actually be set.
     */
    @Override
    public void setValueAt(Object value, int col) {
      // Instance-block columns are ignored; the other columns are mapped back as in getRowValueAt.
      if (col < PDEF_COL_START_INDEX) {
        setValueAtActualRow(value, col);
      }

      if (col >= PDEF_COL_START_INDEX + PDEF_INST_COLS) {
        int modifiedColIndex = col - PDEF_INST_COLS;
        setValueAtActualRow(value, modifiedColIndex);
      }
    }

    /**
     * Sets the value of a column of the actual (non partition def instance) columns.
     */
    public void setValueAtActualRow(Object value, int col) {
      // 0 column is the name column
      if (col >= 0 && col < COLUMNS.values().length) {
        COLUMNS column = COLUMNS.values()[col];

        switch (column) {
          case NAME_COL:
            return;
          case CONFIGURATION:
            // An equal configuration changes nothing; a different one marks the row and its
            // children modified. A String value renames the current configuration object itself
            // instead of switching to another configuration.
            if (value instanceof PartitionConfiguration) {
              if (value.equals(m_config)) {
                return;
              }

              setModified();

              m_config = (PartitionConfiguration) value;
            } else if (value instanceof String) {
              m_config.setName(value.toString());
            }
            break;

          case DFX_MODE:
            // Before switching, the current children are saved under the old mode, replacing any
            // earlier list for that mode. After switching, if the new mode has a saved list, the
            // current children are removed and the saved rows added back. Example: Standard with
            // children A and B switches to abstract shell, keeping A and B and saving them under
            // Standard; switching back removes A and B and re-adds them from the saved list. value
            // must be non-null.
            if (!value.equals(m_dfxMode)) {

              if (hasChildren()) {
                List<PRConfigRunRow> childImplRuns = new ArrayList<>(getChildren());
                List<PRConfigRunRow> list = m_dfxModeToChildsMap.get(m_dfxMode);
                if (list == null) {
                  list = new ArrayList<PRConfigRunRow>();
                  m_dfxModeToChildsMap.put(m_dfxMode, list);
                } else {
                  list.clear();
                }

                for (Object row : childImplRuns) {
                  if (row instanceof PRConfigRunRow) {
                    list.add((PRConfigRunRow) row);
                  }
                }
              }
              m_dfxModeChanged = true;
              m_dfxMode = value.toString();

              setModified();

              // check for entry in map and add the runs to parent if not present
              if (m_dfxModeToChildsMap.containsKey(m_dfxMode)) {

                if (hasChildren()) {
                  List<PRConfigRunRow> childImplRuns = new ArrayList<>(getChildren());
                  for (Object row : childImplRuns) {
                    if (row instanceof PRConfigRunRow) {
                      m_treeTableModel.removePRConfigRow((PRConfigRunRow) row);
                    }
                  }
                }

                for (PRConfigRunRow oldRow : m_dfxModeToChildsMap.get(m_dfxMode)) {
                  m_treeTableModel.addToDataModel(this, oldRow);
                }
              }

              if (m_staleBanner != null) {
                ArrayList<StaleAction> staleActionList = new ArrayList<StaleAction>();
                // The banner text is built from StaleAction pieces: "DFX Mode is updated. Auto
                // create child runs", followed by " for <row name>" when exactly one row from
                // getOriginalRows is flagged, else " for parent runs". The "Auto create" piece
                // runs autoCreateChildRuns() for the flagged rows and hides the banner.
                staleActionList.add(new StaleAction("DFX Mode is updated. ", PAResourceOtoP.PRConfigRunsTreeTablePanel_DFX_MODE_UPDATED));
                staleActionList.add(new StaleAction("Auto create", new StaleActionListener() {
                  @Override
                  public void actionPerformed(ActionEvent e) {
                    autoCreateChildRuns();
                    m_staleBanner.setVisible(false);
                  }
                }, PAResourceOtoP.PRConfigRunsTreeTablePanel_AUTO_CREATE));
                staleActionList.add(new StaleAction("child runs", PAResourceOtoP.PRConfigRunsTreeTablePanel_CHILD_RUNS));

                List<PRConfigRunRow> dfxModified = new ArrayList<>();
                for (PRConfigRunRow row : m_treeTableModel.getOriginalRows()) {
                  if (row.isDfxModeChanged()) {
                    dfxModified.add(row);
                  }
                }

                if (dfxModified.size() == 1) {
                  staleActionList.add(new StaleAction(" for " + getName(), PAResourceOtoP.PRConfigRunsTreeTablePanel_FOR));
                } else {
                  staleActionList.add(new StaleAction(" for parent runs", PAResourceOtoP.PRConfigRunsTreeTablePanel_FOR_PARENT_RUNS));
                }

                m_staleBanner.update(staleActionList);
                m_staleBanner.setVisible(true);
              }
            }
            break;
          case RM_INSTANCE:
            // An invalid value keeps the old instance, but the row is marked modified either way.
            if (Strings.isValid(value)) {
              m_rmInstance = value.toString();
            }

            setModified();

            break;

          case PARENT:
            // Null, or a value whose text equals the current parent, does nothing. An ExpRun moves
            // the row under the row mapped by the run's name. A String moves it under the row of
            // that name, or to the root when there is none. Status is not changed here, and any
            // other value type leaves everything as it was.
            if (value == null) {
              return;
            }

            if (value.toString().equals(m_netlistSpec.toString())) {
              return;
            }

            if (value instanceof ExpRun) {
              m_netlistSpec = (ExpRun) value;

              if (m_model instanceof PRConfigRunsTreeTableModel) {
                ((PRConfigRunsTreeTableModel) m_model).modifyParent((ExpRun) value, this);
              }
              m_model.fireTableDataChanged();
            } else if (value instanceof String) {
              m_netlistSpec = (String) value;

              if (m_model instanceof PRConfigRunsTreeTableModel) {
                PRConfigRunRow parentRow = ((PRConfigRunsTreeTableModel) m_model).getRunRow((String) value);
                ((PRConfigRunsTreeTableModel) m_model).modifyParent(parentRow, this);
              }
              m_model.fireTableDataChanged();
            }
            break;

          case CONSTRAINTS:
            // Compared by text. The project constraint file set whose name matches replaces the
            // current one; if no set matches, the row is still marked modified but keeps its set.
            if (value.toString().equals(m_constrSet.toString())) {
              return;
            }

            setModified();

            ArrayList<FileSet> fileSets = m_project.getFileMgr().getConstraintFileSets();

            for (FileSet fileSet : fileSets) {
              if (fileSet.getName().equals(value.toString())) {
                m_constrSet = fileSet;
              }
            }

            break;

          case STRATEGY:
            // Takes the strategy whose name equals the value; if several match, the last one wins.
            if (value.toString().equals(m_strategy.toString())) {
              return;
            }

            setModified();

            for (ExpStrategy expStrategy : ExpMgr.sharedInstance().getAllStrategies()) {
              if (expStrategy.getName().equals(value)) {
                m_strategy = expStrategy;
              }
            }
            break;

          case REPORT_STRATEGY: {
            // Ignored unless report configuration is enabled and the text differs; in that case
            // the report strategy equal to the value is taken.
            if (ParamMgr.isEnableReportConfig()) {
              if (!value.toString().equals(m_reportStrategy.toString())) {
                setModified();

                for (ExpReportStrategy reportStrategy : ExpMgr.sharedInstance().getAllReportStrategies()) {
                  if (reportStrategy.equals(value)) {
                    m_reportStrategy = reportStrategy;
                  }
                }
                break;
              }
            }
            return;
          }
        }
      }
    }

    public void setRMInstance(String instance) {
      m_rmInstance = instance;
    }

    public boolean isModified() {
      return m_pConfigStatus == PRState.MODIFIED;
    }

    /**
     * Marks MODIFIED recursively through all descendants. A NEW row returns at once, so neither it
     * nor its children change.
     */
    public void setModified() {
      if (isNew()) {
        return;
      }

      m_pConfigStatus = PRState.MODIFIED;
      List<PRConfigRunRow> children = getChildren();
      for (PRConfigRunRow child : children) {
        child.setModified();
      }
    }

    public boolean isNew() {
      return m_pConfigStatus == PRState.NEW;
    }

    /**
     * Raw field access used by copy(). PARENT gives the parent's text, not the object, and
     * DFX_MODE and RM_INSTANCE give the row itself.
     */
    public Object getValue(COLUMNS col) {
      switch (col) {
        case NAME_COL:
          return m_name;
        case CONFIGURATION:
          return m_config;
        case PARENT:
          return m_netlistSpec.toString();
        case CONSTRAINTS:
          return m_constrSet;
        case STRATEGY:
          return m_strategy;
        case REPORT_STRATEGY:
          return m_reportStrategy;
        case DFX_MODE:
        case RM_INSTANCE:
          return this;
      }

      return this;
    }

    public String getDfxMode() {
      return m_dfxMode;
    }

    public void setDfxMode(String dfxMode) {
      m_dfxMode = dfxMode;
    }

    public String getRMInstance() {
      return m_rmInstance;
    }

    public DeviceInfo getPart() {
      return m_part;
    }

    public StaleReasons getStaleReasons() {
      return m_staleReasons;
    }

    public ExpRun getRun() {
      return m_run;
    }

    public PartitionConfiguration getConfiguration() {
      return m_config;
    }

    public void setConfiguration(PartitionConfiguration pConfig) {
      setValueAt(pConfig, COLUMNS.CONFIGURATION.ordinal());
    }

    /**
     * Depth-first list of this row's name and all descendant names; for example, row "p" with
     * child "c" that has child "g" gives ["p", "c", "g"].
     */
    public ArrayList<String> getRunsToIgnore() {
      ArrayList<String> runsToIgnore = new ArrayList<String>();
      runsToIgnore.add(m_name);

      List<PRConfigRunRow> children = getChildren();

      for (PRConfigRunRow child : children) {
        runsToIgnore.addAll(child.getRunsToIgnore());
      }

      return runsToIgnore;
    }

    /**
     * Restores fields from an earlier row object. The parent is copied as its text, so afterwards
     * m_netlistSpec is a String. The DFX-changed flag and the per-mode child map are not copied,
     * and the report strategy is copied only when report configuration is enabled.
     */
    public void copy(PRConfigRunRow oldRow) {
      m_name = oldRow.getName();
      m_netlistSpec = oldRow.getValue(COLUMNS.PARENT);
      m_constrSet = (FileSet) oldRow.getValue(COLUMNS.CONSTRAINTS);
      m_displayName = oldRow.m_displayName;
      m_config = (PartitionConfiguration) oldRow.getValue(COLUMNS.CONFIGURATION);
      m_dfxMode = oldRow.m_dfxMode;
      m_rmInstance = oldRow.m_rmInstance;
      m_strategy = (ExpStrategy) oldRow.getValue(COLUMNS.STRATEGY);
      m_reportStrategy = ParamMgr.isEnableReportConfig() ? (ExpReportStrategy) oldRow.getValue(COLUMNS.REPORT_STRATEGY) : null;
      m_staleReasons = oldRow.getStaleReasons();
      m_run = oldRow.getRun();
      m_pConfigStatus = oldRow.m_pConfigStatus;
    }

    /**
     * A row is stale when it is modified, has stale reasons, or its configuration is modified or
     * holds a modified RM. Otherwise it counts as stale when its parent row is not NEW and has
     * stale reasons or a modified configuration. Only one level up is checked, and the parent's
     * configuration must be non-null.
     */
    public boolean isStale() {
      boolean isStale =
          isModified() || (getStaleReasons() != null) || ((getConfiguration() != null) && getConfiguration().isModified())
              || ((getConfiguration() != null) && getConfiguration().containsModifiedRM());

      // a stale parent run makes its children stale too
      if (!isStale) {
        Expandable parent = getParent();

        if (parent != null) {
          if (parent instanceof PRConfigRunRow) {
            PRConfigRunRow parentRow = (PRConfigRunRow) parent;

            isStale = !parentRow.isNew() && ((parentRow.getStaleReasons() != null)
                || parentRow.getConfiguration().isModified() || parentRow.getConfiguration().containsModifiedRM());
          }
        }
      }

      return isStale;
    }
  }

}
