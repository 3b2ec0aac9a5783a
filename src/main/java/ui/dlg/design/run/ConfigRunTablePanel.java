/*
 * Builds an editable table in which the user lays out the design runs to create. The constructor
 * flag picks synthesis or implementation runs, and each row is a ConfigRunRow held in a
 * RunTableModel subclass. Each model works out its column positions once, when it is built, from
 * global settings and the project mode, and uses -1 for a column that is absent. Renderers and
 * editors are chosen by comparing a column index against those positions, and most editors write
 * the user's picks straight into the row objects. An implementation table can also take proposed
 * synthesis rows through setPotentialSynthRuns; these are marked " (new)", and registered
 * synth-name editors are told to refill their choice lists.
 */
package ui.dlg.design.run;

import com.jidesoft.combobox.ButtonPopupPanel;
import com.jidesoft.combobox.ExComboBox;
import com.jidesoft.combobox.PopupPanel;
import com.jidesoft.dialog.StandardDialogPane;
import com.jidesoft.grid.AbstractJideCellEditor;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EventListener;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.CellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.data.common.ParamMgr;
import ui.data.design.FileSet;
import ui.data.device.model.DeviceInfo;
import ui.data.experiment.ExpFlow;
import ui.data.experiment.ExpInfo;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpReportStrategy;
import ui.data.experiment.ExpReportStrategyIter;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpStrategy;
import ui.data.experiment.ExpStrategyIter;
import ui.data.experiment.SynthNetlistSpec;
import ui.data.partition.PartitionConfigIter;
import ui.data.partition.PartitionConfigVector;
import ui.dlg.design.constraints.ConstraintSetChooser;
import ui.dlg.experiment.ExpStrategyChooserPanel;
import ui.dlg.experiment.SynthNetlistSpecChooser;
import ui.dlg.option.ReportStrategyComboBox;
import ui.dlg.option.StrategyTreeComboBox;
import ui.dlg.project.DeprecateNgc;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.debug.HDebugUtils;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.renderer.HTableCellRendererWrappers;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HTablePanel;
import ui.utils.swing.table.editor.HCellEditor;
import ui.views.ProjectTab;
import ui.views.part.PartChooser;
import ui.views.propeditor.CellHelpers;

public class ConfigRunTablePanel extends HTablePanel {

    private static final Icon PART_ICON = HIcon.DEVICE.getSmallIcon();

    /**
     * Suffix added to the names of proposed synthesis runs; isInRunList strips it off again before
     * comparing names.
     */
    private static final String POTENTIAL = " (new)";

    /**
     * Suffix the renderer adds to the label of the project's active constraint set and of the
     * current synthesis run.
     */
    private static final String ACTIVE = " (active)";

    /**
     * Header text of the active-run column; createTable looks the column up by this exact name, so
     * both models must return it for ACTIVE_COL.
     */
    private static String ACTIVE_COLUMN_NAME = "Make Active";

    /**
     * Header text of the column that exists only when m_copyRuns is true.
     */
    private static String KEEP_TCL_HOOK = "Keep Tcl Hooks";

    private static String ACTIVE_RUN_TIP = "Make run active";

    private static HResource ACTIVE_RESOURCE = PAResourceAtoD.ConfigRunTablePanel_MAKE_RUN_ACTIVE;

    private Project m_project;

    /**
     * Chooses the model subclass, the button resources and the column widths, and decides whether
     * m_run is the current synthesis or implementation run.
     */
    private boolean m_isSynthesis;

    private ProjectTab m_projTab;

    private HTable m_table;

    private RunTableModel m_model;

    /**
     * The message label is only created when this is true, and updateControlPanel writes to it
     * only in that case.
     */
    private boolean m_isMulti;

    private ExpMgr m_mgr = ExpMgr.sharedInstance();

    private HLabel m_msgLabel;

    /**
     * Current run of the matching kind, taken when the panel is built; it supplies the default
     * part, constraint set and flow type, and its strategy decides the Tcl-hook lock in
     * setValueAt.
     */
    private ExpRun m_run;

    private ArrayList<ExpStrategy> m_strategies = new ArrayList<ExpStrategy>(2);

    /**
     * In a synthesis table, true hides the active column by setting its width to zero; in an
     * implementation table, true makes initRows build one row per entry of m_synthRows.
     */
    private boolean m_hasBothRun = false;

    /**
     * Proposed synthesis rows, copied with the " (new)" suffix added to their names;
     * implementation rows built from them hold that suffixed name as their netlist spec.
     */
    private ArrayList<ConfigRunRow> m_synthRows = new ArrayList<ConfigRunRow>();

    /**
     * Assigned only for implementation tables, so it stays null for synthesis ones. It holds the
     * SynthNetlistSpec objects from the chooser plus the String names of proposed runs, and every
     * synth-name editor fills its combo box from it.
     */
    private Collection<Object> m_listSynthSpecs;

    /**
     * Raw list of ColumnValueChangedListener; every access goes through synchronized methods of
     * the panel.
     */
    private List m_listeners = new ArrayList();

    /**
     * Run being copied, or null; when set, new rows take their name, flow and strategy from it.
     */
    private ExpRun m_copyFrom;

    /**
     * When true, each model adds a Keep Tcl Hooks column, and the flag is passed into every
     * ConfigRunRow.
     */
    public boolean m_copyRuns;

    /**
     * Stores every flag before calling init, because the model constructors read m_copyRuns and
     * m_hasBothRun while the table is being built.
     */
    public ConfigRunTablePanel(ProjectTab tab, boolean isSynthesis, boolean isMulti, boolean bHasBothRun, ExpRun copyFrom, boolean copyRuns) {
        super("Runs to Create", isSynthesis ? PAResourceAtoD.ConfigRunTablePanel_CREATE_SYNTHESIS_RUNS : PAResourceAtoD.ConfigRunTablePanel_CREATE_IMPLEMENTATION_RUNS);
        String tip = "Create Synthesis Runs";
        if (!isSynthesis) {
            tip = "Create Implementation Runs";
        }
        m_projTab = tab;
        m_project = tab.getProject();
        m_isSynthesis = isSynthesis;
        m_isMulti = isMulti;
        m_hasBothRun = bHasBothRun;
        m_copyFrom = copyFrom;
        m_copyRuns = copyRuns;
        m_run = m_isSynthesis ? m_project.getCurrSynthRun() : m_project.getCurrImplRun();
        tip = "Define part and constraints for implementation";
        // An implementation table loads every netlist choice once into m_listSynthSpecs; the
        // synth-name editors and getNetlistSpec read this same collection afterwards.
        if (!m_isSynthesis) {
            SynthNetlistSpecChooser chooser = new SynthNetlistSpecChooser(m_project, PAResourceAtoD.ConfigRunTablePanel_DEFINE_PART_AND_CONSTRAINTS_FOR_IMPLEMENTATION);
            m_listSynthSpecs = chooser.getAllItems();
        }
        // For an implementation table with both run kinds, the table is not built here and stays
        // unbuilt until init is called.
        if (m_isSynthesis || !m_hasBothRun) {
            init();
        }
    }

    /**
     * m_table is assigned by createTable, so the null check lets init do its work only once; later
     * calls do nothing. Sizing and the active column need m_table and m_model to exist.
     */
    public void init() {
        if (m_table == null) {
            super.init();
            sizeAllColumns();
            updateActiveRunColumn();
            updateControlPanel();
        }
    }

    /**
     * Only stores the flag; the column width does not change until updateActiveRunColumn is
     * called.
     */
    public void setBothRunFlag(boolean b) {
        m_hasBothRun = b;
    }

    /**
     * A synthesis table that has both run kinds hides the active column by setting its minimum,
     * maximum and preferred widths to zero. Otherwise the column is capped at 80 scaled pixels.
     */
    public void updateActiveRunColumn() {
        TableColumn tc = HTableUtils.getTableColumn(m_table, m_model.ACTIVE_COL);
        if (m_hasBothRun && m_isSynthesis) {
            tc.setMaxWidth(0);
            tc.setMinWidth(0);
            tc.setPreferredWidth(0);
        } else {
            tc.setPreferredWidth(SwingUtils.scaleSize(80.0F));
            tc.setMaxWidth(SwingUtils.scaleSize(80.0F));
        }
    }

    /**
     * Each optional column is checked with "> 0" because -1 marks it as absent. CONFIG_COL is 0
     * when there is no configuration column, the same index as the name column, so it is skipped
     * then. For example, with the partial-reconfiguration flow CONFIG_COL is 1 and gets 190 scaled
     * pixels.
     */
    private void sizeAllColumns() {
        // Name Column
        TableColumn tc = HTableUtils.getTableColumn(m_table, 0);
        if (tc != null) {
            tc.setMinWidth(SwingUtils.scaleSize(140.0F));
            tc.setWidth(SwingUtils.scaleSize(140.0F));
            tc.setPreferredWidth(SwingUtils.scaleSize(140.0F));
        }
        // Synthesize Name Column
        if (m_model.NAME2_COL > 0) {
            tc = HTableUtils.getTableColumn(m_table, m_model.NAME2_COL);
            if (tc != null) {
                if (m_isSynthesis) {
                    tc.setPreferredWidth(SwingUtils.scaleSize(190.0F));
                } else {
                    tc.setPreferredWidth(SwingUtils.scaleSize(120.0F));
                }
            }
        }
        // implementation configuration name
        if (m_model.CONFIG_COL > 0) {
            tc = HTableUtils.getTableColumn(m_table, m_model.CONFIG_COL);
            if (tc != null) {
                tc.setPreferredWidth(SwingUtils.scaleSize(190.0F));
            }
        }
        // Keep Tcl Hooks Column
        if (m_model.TCl_HOOK_COL > 0) {
            tc = HTableUtils.getTableColumn(m_table, m_model.TCl_HOOK_COL);
            if (tc != null) {
                tc.setPreferredWidth(SwingUtils.scaleSize(100.0F));
            }
        }
        // Constraints Set Column
        tc = HTableUtils.getTableColumn(m_table, m_model.CONSTR_COL);
        if (tc != null) {
            tc.setPreferredWidth(SwingUtils.scaleSize(140.0F));
        }
        // Part Column
        tc = HTableUtils.getTableColumn(m_table, m_model.PART_COL);
        if (tc != null) {
            if (m_isSynthesis) {
                tc.setPreferredWidth(SwingUtils.scaleSize(190.0F));
            } else {
                tc.setPreferredWidth(SwingUtils.scaleSize(150.0F));
            }
        }
        // Active Column
        if (m_model.ACTIVE_COL > 0) {
            tc = HTableUtils.getTableColumn(m_table, m_model.ACTIVE_COL);
            if (tc != null) {
                if (m_hasBothRun && m_isSynthesis) {
                    tc.setPreferredWidth(0);
                    tc.setMinWidth(0);
                    tc.setMaxWidth(0);
                } else {
                    tc.setPreferredWidth(SwingUtils.scaleSize(80.0F));
                }
            }
        }
        // Strategy
        tc = HTableUtils.getTableColumn(m_table, m_model.STRAT_COL);
        if (tc != null) {
            if (m_isSynthesis) {
                tc.setPreferredWidth(SwingUtils.scaleSize(300.0F));
            } else {
                tc.setPreferredWidth(SwingUtils.scaleSize(250.0F));
            }
        }
        // Report Strategy
        if (ParamMgr.isEnableReportConfig() && m_model.REPORT_STRAT_COL > 0) {
            tc = HTableUtils.getTableColumn(m_table, m_model.REPORT_STRAT_COL);
            if (tc != null) {
                if (m_isSynthesis) {
                    tc.setPreferredWidth(SwingUtils.scaleSize(300.0F));
                } else {
                    tc.setPreferredWidth(SwingUtils.scaleSize(250.0F));
                }
            }
        }
    }

    /**
     * Remove stays disabled with fewer than two rows, so at least one run always remains;
     * removeElements enforces the same limit.
     */
    protected void updateButtons() {
        super.updateButtons();
        if (m_model.getRowCount() < 2) {
            getRemoveButton().setEnabled(false);
        }
    }

    /**
     * Sorting is turned off because the editors index m_rows directly with the view row they are
     * given.
     */
    protected void setupTable() {
        super.setupTable();
        m_table.setSortable(false);
    }

    /**
     * Unwraps any JIDE wrapper models to reach the RunTableModel. Returns null before the table
     * exists or when no row is active.
     */
    public ConfigRunRow getActiveRun() {
        if ((m_table != null) && (m_table.getModel() != null)) {
            RunTableModel m = (RunTableModel) TableModelWrapperUtils.getActualTableModel(m_table.getModel(), RunTableModel.class);
            if (m != null) {
                return m.getActiveRun();
            }
        }
        return null;
    }

    public void resetActiveRow() {
        if ((m_table != null) && (m_table.getModel() != null)) {
            RunTableModel m = (RunTableModel) TableModelWrapperUtils.getActualTableModel(m_table.getModel(), RunTableModel.class);
            if (m != null) {
                m.resetActiveRow();
            }
        }
    }

    /**
     * The model subclass decides every column index that the renderer and editor choices below
     * compare against.
     */
    protected HTable createTable() {
        if (m_isSynthesis) {
            m_model = new SynthRunTableModel();
        } else {
            m_model = new ImplRunTableModel();
        }
        String tip = "Config Run Table";
        m_table = new HTable(m_model, PAResourceAtoD.ConfigRunTablePanel_CONFIG_RUN_TABLE) {
            public TableCellRenderer createTableColumnCellRenderer(int column) {
                if (column == m_model.NAME2_COL) {
                    if (m_isSynthesis) {
                        return null;
                    }
                    return new RunComboBoxCellRenderer();
                } else if ((column == m_model.CONSTR_COL) || (column == m_model.PART_COL) || (column == m_model.STRAT_COL)) {
                    return new RunComboBoxCellRenderer();
                } else if ((m_model.REPORT_STRAT_COL > 0) && (column == m_model.REPORT_STRAT_COL)) {
                    return new ReportStratComboBoxCellRenderer();
                } else if (column == m_model.ACTIVE_COL) {
                    return new CellHelpers.BooleanRenderer();
                } else if (column == m_model.TCl_HOOK_COL) {
                    return new CellHelpers.BooleanRenderer();
                } else if (column == m_model.CONFIG_COL) {
                    return new CellHelpers.StringRendererWithIcon();
                } else {
                    return super.createTableColumnCellRenderer(column);
                }
            }

            // The order of the tests matters: column 0 is matched before CONFIG_COL, so when
            // CONFIG_COL is 0 the name column still gets the string editor.
            public TableCellEditor createTableColumnCellEditor(int column) {
                if (column == m_model.STRAT_COL) {
                    return new StrategyEditor();
                } else if ((m_model.REPORT_STRAT_COL > 0) && (column == m_model.REPORT_STRAT_COL)) {
                    return new ReportStrategyEditor();
                } else if (column == 0) {
                    return new CellHelpers.StringEditorWithIcon();
                } else if (m_model.PART_COL == column) {
                    return new PartEditor();
                } else if (m_model.CONFIG_COL == column) {
                    return new PRConfigurationEditorRenderer();
                } else if (m_model.CONSTR_COL == column) {
                    return new ConstrainsEditor();
                } else if (m_model.NAME2_COL == column) {
                    return new SynthNameEditor();
                } else if (getColumn(ACTIVE_COLUMN_NAME) != null) {
                    return new CellHelpers.BooleanEditor();
                } else if (getColumn(KEEP_TCL_HOOK) != null) {
                    return new CellHelpers.BooleanEditor();
                }
                return null;
            }

            public String getToolTipText(MouseEvent e) {
                int col = m_table.columnAtPoint(e.getPoint());
                // Only the active column has its own tooltip; all other columns fall back to the
                // HTable behaviour.
                if (m_model.ACTIVE_COL == col) {
                    return ACTIVE_RESOURCE.getDescription();
                }
                return super.getToolTipText(e);
            }

            // With automatic column creation off, JTable does not rebuild its TableColumns from
            // the model when the structure changes.
            protected void initTable() {
                setAutoCreateColumnsFromModel(false);
            }
        };
        m_table.setFocusable(false);
        m_table.disableSelection();
        // Row selection is disabled and cell selection is turned on.
        m_table.setCellSelectionEnabled(true);
        m_table.setDefaultHeaderRenderer();
        m_table.getTableHeader().setReorderingAllowed(false);
        m_table.setIntercellSpacing(new Dimension(6, 6));
        m_table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        m_table.setTableStyleProvider(null);
        // JTable.getColumn throws IllegalArgumentException when no column has this header, so the
        // model must name ACTIVE_COL with ACTIVE_COLUMN_NAME.
        m_table.getColumn(ACTIVE_COLUMN_NAME).setCellRenderer(new CellHelpers.BooleanRenderer());
        m_table.setHeaderToolTipTextAt(ACTIVE_RUN_TIP, ACTIVE_RESOURCE, m_model.ACTIVE_COL);
        return m_table;
    }

    /**
     * Only in multi mode the run-count label is placed at the east of the control panel and the
     * panel is re-added at the south.
     */
    protected JPanel createSouthPanel() {
        JPanel controlPanel = super.createSouthPanel();
        if (m_isMulti) {
            m_msgLabel = new HLabel("");
            controlPanel.add(m_msgLabel, BorderLayout.EAST);
            add(controlPanel, BorderLayout.SOUTH);
        }
        return controlPanel;
    }

    protected boolean showAddButton() {
        return true;
    }

    protected HResource getAddButtonResource() {
        String tip = "Create a synthesis run";
        if (m_isSynthesis) {
            return PAResourceAtoD.ConfigRunTablePanel_CREATE_SYNTHESIS_RUN;
        }
        tip = "Create an implementation run";
        return PAResourceAtoD.ConfigRunTablePanel_CREATE_IMPLEMENTATION_RUN;
    }

    protected String getAddButtonName() {
        return "Add Run";
    }

    protected void onAddButton() {
        more();
    }

    protected String getRemoveButtonName() {
        return "Remove Run";
    }

    protected HResource getRemoveButtonResource() {
        String tip = "Remove synthesis run";
        if (m_isSynthesis) {
            return PAResourceAtoD.ConfigRunTablePanel_REMOVE_SYNTHESIS_RUN;
        }
        tip = "Remove implementation run";
        return PAResourceAtoD.ConfigRunTablePanel_REMOVE_IMPLEMENTATION_RUN;
    }

    protected boolean showRemoveButton() {
        return true;
    }

    protected boolean showMoveButtons() {
        return false;
    }

    /**
     * Selected view rows are turned into model rows first. Editing is stopped before anything is
     * removed, so a pending editor value lands in its own row. The rows are sorted and removed
     * from the highest index down, so earlier removals don't shift the later ones: selecting rows
     * 1 and 3 removes 3, then 1. The warning also appears when nothing is selected.
     */
    protected void removeElements() {
        int[] selectedRows = m_table.getSelectedRows();
        if ((selectedRows.length > 0) && (selectedRows.length < m_model.getRowCount())) {
            int[] actualRows = new int[selectedRows.length];
            int i = 0;
            for (int idx : selectedRows) {
                actualRows[i++] = m_table.getActualRowAt(idx);
            }

            if (m_table.isEditing()) {
                m_table.editingStopped(new ChangeEvent(this));
            }
            m_table.clearSelection();

            Arrays.sort(actualRows);
            for (int rowIndex = actualRows.length - 1; rowIndex >= 0; rowIndex--) {
                m_model.removeRow(actualRows[rowIndex]);
            }
        } else {
            HOptionPane.showMessageDialog(this, "You cannot delete all design runs.", "Delete Runs", JOptionPane.WARNING_MESSAGE);
        }
    }

    protected void upElements() {
    }

    protected void downElements() {
    }

    /**
     * Pending edits are committed before the new row is added, so the editor's value goes to the
     * row it was editing.
     */
    private void more() {
        if (m_table.getCellEditor() != null) {
            m_table.getCellEditor().stopCellEditing();
        }
        m_model.addRow();
        updateControlPanel();
    }

    /**
     * In multi mode the label shows the current row count, for example "Runs to create: 3".
     */
    private void updateControlPanel() {
        if (m_isMulti) {
            String txt = "Runs to create: " + m_model.getRowCount();
            m_msgLabel.setText(txt);
        }
    }

    /**
     * Returns null for an empty model or for a row at or past the end of the list.
     */
    private ConfigRunRow getConfig(int row) {
        if ((m_model.m_rows != null) && (m_model.m_rows.size() > 0) && (row < m_model.m_rows.size())) {
            return m_model.m_rows.get(row);
        }
        return null;
    }

    /**
     * Returns the model's own list, not a copy. initRows and clearAll replace that list, so a
     * reference kept from an earlier call no longer reflects the table.
     */
    public ArrayList<ConfigRunRow> getConfigs() {
        return m_model.m_rows;
    }

    public ConfigRunRow getLastConfig() {
        if (m_model == null) {
            return null;
        }
        int iTotalRows = m_model.getRowCount();
        if (iTotalRows == 0) {
            return null;
        }
        return getConfig(iTotalRows - 1);
    }

    /**
     * Decides the flow used when the table has no rows yet. Synthesis tables always use the
     * synthesis flow. Implementation tables use the advanced flow only when ParamMgr enables it
     * and the current run's part canUseRubikFlow; otherwise they use the floorplan flow.
     */
    private int getFlowType() {
        if (m_isSynthesis) {
            return ExpInfo.SYNTH_FLOWTYPE;
        } else if (ParamMgr.isAdvancedImplementationEnabled() && (m_run.getPart() != null) && (m_run.getPart().canUseRubikFlow())) {
            return ExpInfo.ADV_IMPL_FLOWTYPE;
        } else {
            return ExpInfo.FLOORPLAN_FLOWTYPE;
        }
    }

    /**
     * Strips the " (new)" suffix, but only when it is not at the very start of the name. A row
     * matches only if its name equals the stripped name, its constraint set has the same native
     * pointer, and its device name is the same. For example, "synth_2 (new)" matches a row named
     * "synth_2".
     */
    private ConfigRunRow isInRunList(ConfigRunRow config, ArrayList<ConfigRunRow> list) {
        int idx = config.m_name.indexOf(POTENTIAL);
        String s = config.m_name;
        if (idx > 0) {
            s = config.m_name.substring(0, idx);
        }
        for (ConfigRunRow config2 : list) {
            if ((s.compareTo(config2.m_name) == 0) && (config.m_constrSet.getCPtr() == config2.m_constrSet.getCPtr()) && (config.m_part.getDeviceName().compareTo(config2.m_part.getDeviceName()) == 0)) {
                return config2;
            }
        }
        return null;
    }

    /**
     * A different size means a change. With the same size, every stored row, which carries the
     * suffix, must find a match among the incoming rows, which don't. For example, stored "synth_1
     * (new)" matches incoming "synth_1".
     */
    private boolean potentialSynthRunsChanged(ArrayList<ConfigRunRow> synthRuns) {
        if (m_synthRows == null) {
            if (synthRuns == null) {
                return false;
            } else if (synthRuns.size() == 0) {
                return false;
            } else {
                return true;
            }
        } else if (m_synthRows.size() != synthRuns.size()) {
            return true;
        } else {
            for (ConfigRunRow config : m_synthRows) {
                if (isInRunList(config, synthRuns) == null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sets m_hasBothRun even when nothing changed. Old String names are removed before the new
     * ones are added, so the choice lists never hold stale proposals. An empty or null list clears
     * the proposals, but it neither rebuilds the rows nor notifies the listeners.
     */
    public void setPotentialSynthRuns(ArrayList<ConfigRunRow> synthRuns) {
        m_hasBothRun = true;
        if (!potentialSynthRunsChanged(synthRuns)) {
            return;
        }
        m_synthRows = new ArrayList<ConfigRunRow>();
        removePotentialsFrList();
        resetActiveRow();
        if ((synthRuns != null) && (synthRuns.size() > 0)) {
            for (ConfigRunRow config : synthRuns) {
                String newName = config.m_name + POTENTIAL;
                ConfigRunRow crr = null;
                // The report strategy is carried over only when report configuration is enabled.
                if(ParamMgr.isEnableReportConfig()){
                    crr = new ConfigRunRow(newName, config.m_constrSet, config.m_part, config.m_strategy, config.m_reportStrategy, m_copyRuns);
                }else{
                    crr= new ConfigRunRow(newName, config.m_constrSet, config.m_part, config.m_strategy, m_copyRuns);
                }                
                m_synthRows.add(crr);
                // The suffixed name is added as a plain String, which is how the rest of the panel
                // tells proposed runs apart from SynthNetlistSpec objects.
                m_listSynthSpecs.add(newName);
            }
            // Listeners refill their combo boxes before initRows rebuilds one implementation row
            // per proposed synthesis row.
            if (m_model != null) {
                fireSynthRunsChanged();
                m_model.initRows();
            }
        }
    }

    /**
     * Rows whose netlist spec is a String equal to s take their constraint set and part from
     * synRow.
     */
    private void updateConfigRunSynthSelections(String s, ConfigRunRow synRow) {
        for (ConfigRunRow row : m_model.m_rows) {
            if ((row.m_netlistSpec instanceof String) && (((String) row.m_netlistSpec).compareTo(s) == 0)) {
                row.m_netlistSpec = s;
                row.m_constrSet = synRow.m_constrSet;
                row.m_part = synRow.m_part;
            }
        }

    }

    /**
     * Matches are collected first and removed afterwards, so the collection is not changed while
     * it is being iterated.
     */
    private void removePotentialsFrList() {
        if (m_listSynthSpecs == null) {
            return;
        }
        ArrayList<Object> lstRemoved = new ArrayList<Object>();
        for (Object o : m_listSynthSpecs) {
            if (o instanceof String) {
                lstRemoved.add(o);
            }
        }
        for (Object o : lstRemoved) {
            m_listSynthSpecs.remove(o);
        }
    }

    /**
     * Removes every row that refers to a proposed run by its String name; it collects first to
     * avoid changing the list while iterating.
     */
    private void removePotentialSynthRunsFrTable() {
        ArrayList<ConfigRunRow> lstRemoved = new ArrayList<ConfigRunRow>();
        for (ConfigRunRow row : m_model.m_rows) {
            if (row.m_netlistSpec instanceof String) {
                lstRemoved.add(row);
            }
        }
        for (ConfigRunRow row : lstRemoved) {
            m_model.m_rows.remove(row);
        }
    }

    /**
     * The flag is cleared before initRows, so the rebuild takes the single default-row branch. The
     * rows are rebuilt only if proposals existed.
     */
    public void removePotentialSynthRuns() {
        m_hasBothRun = false;
        resetActiveRow();
        removePotentialsFrList();
        if ((m_synthRows != null) && (m_synthRows.size() > 0)) {
            m_synthRows = new ArrayList<ConfigRunRow>();
            m_model.initRows();
            fireSynthRunsChanged();
        }
    }

    /**
     * For a String, returns the constraint set of the first proposed row whose name is a prefix of
     * it; "synth_1 (new)" starts with "synth_1". Order matters, because "synth_10 (new)" also
     * starts with "synth_1". For a SynthNetlistSpec, it takes that synthesis run's constraint set.
     * It then swaps in the equal object from the constraint chooser's item list when the renderer
     * is a ConstrainsEditor. Any other type gives null.
     */
    private FileSet getSynthFileSet(Object o) {
        FileSet fs = null;
        if (o instanceof String) {
            for (ConfigRunRow row : m_synthRows) {
                if (((String) o).startsWith(row.m_name)) {
                    return row.m_constrSet;
                }
            }
        } else if (o instanceof SynthNetlistSpec) {
            fs = ((SynthNetlistSpec) o).getSynthRun().getInfo().getConstrSet();
            if ((m_table != null) && (fs != null)) {
                TableCellRenderer renderer = m_table.getCellRenderer(0, m_model.CONSTR_COL);
                if ((renderer != null) && (renderer instanceof ConstrainsEditor)) {
                    Collection<Object> items = ((ConstraintSetChooserPanel) (((ConstrainsEditor) renderer).m_constrEditorPanel)).getConstrainsChooser().getAllItems();
                    for (Object obj : items) {
                        if (obj.equals(fs)) {
                            return (FileSet) obj;
                        }
                    }
                }
            }
        }
        return fs;
    }

    /**
     * Unlike getSynthFileSet, this keeps scanning, so for a String the last proposed row whose
     * name is a prefix wins. It then returns the equal DeviceInfo from the part chooser's own
     * list, when one is found, in place of the run's object.
     */
    private DeviceInfo getSynthPart(Object o) {
        DeviceInfo part = null;
        if (o instanceof String) {
            for (ConfigRunRow row : m_synthRows) {
                if (((String) o).startsWith(row.m_name)) {
                    part = row.m_part;
                }
            }
        } else if (o instanceof SynthNetlistSpec) {
            part = ((SynthNetlistSpec) o).getSynthRun().getPart();
        }
        if ((m_table != null) && (part != null)) {
            TableCellRenderer renderer = m_table.getCellRenderer(0, m_model.PART_COL);
            if ((renderer != null) && (renderer instanceof PartEditor)) {
                List<DeviceInfo> items = ((ConfigPartChooser) ((PartEditor) renderer).getPartComboBox().m_partChooser).getPartList();
                for (DeviceInfo info : items) {
                    if (info.equals(part)) {
                        return info;
                    }
                }
            }
        }
        return part;
    }

    /**
     * Listeners added here are called by fireSynthRunsChanged whenever the set of proposed
     * synthesis runs is replaced or cleared.
     */
    synchronized public void addNameChangedEventListener(ColumnValueChangedListener listener) {
        m_listeners.add(listener);
    }

    synchronized public void removeNameChangedEventListener(ColumnValueChangedListener listener) {
        m_listeners.remove(listener);
    }

    /**
     * The event is built with no source object; the listener shown here ignores its argument.
     */
    synchronized private void fireSynthRunsChanged() {
        NameValueChangedEvent event = new NameValueChangedEvent((NameChangedEventObject) null);
        Iterator i = m_listeners.iterator();
        while (i.hasNext()) {
            ((ColumnValueChangedListener) i.next()).synthRunsChanged(event);
        }
    }

    private ExpRun getCurrentRun() {
        return m_isSynthesis ? m_project.getCurrSynthRun() : m_project.getCurrImplRun();
    }

    /**
     * Notified when the proposed synthesis runs change, so that netlist choices can be reloaded.
     */
    private interface ColumnValueChangedListener extends EventListener {

        public void synthRunsChanged(NameValueChangedEvent e);
    }

    /**
     * Wraps an EventObject; getSource delegates to the wrapped object.
     */
    private static class NameValueChangedEvent {

        private NameChangedEventObject eventObject;

        public NameValueChangedEvent(NameChangedEventObject obj) {
            eventObject = obj;
        }

        public Object getSource() {
            return eventObject.getSource();
        }
    }

    private static class NameChangedEventObject extends EventObject {

        public NameChangedEventObject(Object obj) {
            super(obj);
        }
    }

    /**
     * Caches the FPGA list and reloads it on each part-change event, since it registers itself as
     * its own listener.
     */
    private static class ConfigPartChooser extends PartChooser implements PropertyChangeListener {

        private List<DeviceInfo> m_parts;

        public ConfigPartChooser(Project project) {
            super(project);
            m_parts = getFPGAs();
            addPartChangeListener(this);
        }

        public void partUpdate() {
            m_parts = getFPGAs();
        }

        public List<DeviceInfo> getPartList() {
            return m_parts;
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            partUpdate();
        }
    }

    /**
     * Shows a part chooser inside a resizable popup with OK and Cancel actions. The selection is
     * read from the chooser, and only DeviceInfo values are pushed into it.
     */
    private static class PartPopupPanel extends ButtonPopupPanel {

        private PartChooser m_partChooser;

        public PartPopupPanel(DeviceInfo part, PartChooser partChooser, Action okAction, Action cancelAction) {
            super(okAction, cancelAction);
            m_partChooser = partChooser;
            m_partChooser.setSelectedPart(part);
            initComponents();
        }

        protected void initComponents() {
            setLayout(new BorderLayout());
            add(m_partChooser, BorderLayout.CENTER);
            setResizable(true);
            setResizableCorners(16);
            setPreferredSize(SwingUtils.scaleSize(670, 360));
        }

        public boolean isResetButtonVisible() {
            return false;
        }

        @Override
        public Object getSelectedObject() {
            return m_partChooser.getSelectedPart();
        }

        @Override
        public void setSelectedObject(Object obj) {
            if (obj instanceof DeviceInfo) {
                m_partChooser.setSelectedPart(obj);
            }
            super.setSelectedObject(obj);
        }
    }

    /**
     * One SynthNameChooserPanel serves as both renderer and editor, and m_editRow points at the
     * row it currently stands for. m_bIgnore stops the selection callback while the combo box is
     * being refilled.
     */
    private class SynthNameEditor extends HCellEditor implements ColumnValueChangedListener {

        private SynthNameChooserPanel m_synthEditorPanel;

        private boolean m_bIgnore = false;

        public SynthNameEditor() {
            m_listeners = new Vector();
            String tip = "Choose Synthesized netlist";
            // Row 0 seeds the initial selection; with no row 0 the constructor returns before
            // building the panel or registering as a listener.
            m_editRow = 0;
            SynthNetlistSpecChooser m_snlChooser = new SynthNetlistSpecChooser(m_project, PAResourceAtoD.ConfigRunTablePanel_CHOOSE_SYNTHESIZED_NETLIST, m_listSynthSpecs);
            ConfigRunRow configRunRow = getConfig(m_editRow);

            if (configRunRow == null) {
                return;
            }

            Object spec = configRunRow.m_netlistSpec;
            m_snlChooser.setSelectedItem(spec);

            m_synthEditorPanel = new SynthNameChooserPanel(m_snlChooser) {
                // A new netlist choice also copies that run's constraint set and part into the
                // row, and fires cell updates so those columns repaint. Choosing the same netlist
                // again changes nothing.
                public void setSelectedConfigObject(Object o) {
                    if (m_bIgnore) {
                        return;
                    }
                    ConfigRunRow config = getConfig(m_editRow);
                    if (config == null) {
                        return;
                    }
                    if (!config.m_netlistSpec.equals(o)) {
                        config.m_netlistSpec = o;
                        FileSet set = getSynthFileSet(o);
                        if (set != null) {
                            config.m_constrSet = set;
                            m_model.fireTableCellUpdated(m_editRow, m_model.CONSTR_COL);
                        }
                        DeviceInfo part = getSynthPart(o);
                        if (part != null) {
                            config.m_part = part;
                            m_model.fireTableCellUpdated(m_editRow, m_model.PART_COL);
                        }
                    }
                }
            };
            // Registers with the panel so that setPotentialSynthRuns and removePotentialSynthRuns
            // refill this editor's choices.
            ConfigRunTablePanel.this.addNameChangedEventListener(this);
        }

        /**
         * Painting also moves m_editRow, so the callback writes to whichever row was painted or
         * edited last.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            m_editRow = row;
            m_editColumn = column;
            m_synthEditorPanel.getSynthNameChooser().setSelectedItem(value);
            return m_synthEditorPanel;
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            m_editRow = row;
            m_editColumn = column;
            m_synthEditorPanel.getSynthNameChooser().setSelectedItem(value);
            return m_synthEditorPanel;
        }

        public Object getCellEditorValue() {
            return m_synthEditorPanel.getSynthNameChooser().getSelectedItem();
        }

        /**
         * Removing and adding items can change the combo box selection and fire action events; the
         * flag keeps those events from rewriting a row.
         */
        public void synthRunsChanged(NameValueChangedEvent e) {
            m_bIgnore = true;
            m_synthEditorPanel.getSynthNameChooser().removeAllItems();
            for (Object o : m_listSynthSpecs) {
                m_synthEditorPanel.getSynthNameChooser().addItem(o);
            }
            m_bIgnore = false;
        }
    }

    /**
     * Passes the chooser's action events to setSelectedConfigObject. That method does nothing
     * here; subclasses override it to write the choice into a row.
     */
    private class SynthNameChooserPanel extends JPanel implements ActionListener {

        SynthNetlistSpecChooser m_synthNameChooser;

        public SynthNameChooserPanel(SynthNetlistSpecChooser chooser) {
            setLayout(new BorderLayout());
            m_synthNameChooser = chooser;
            add(m_synthNameChooser, BorderLayout.CENTER);
            m_synthNameChooser.addActionListener(this);
        }

        /**
         * Hook that does nothing; SynthNameEditor overrides it to write the selection into the
         * row.
         */
        public void setSelectedConfigObject(Object sel) {
        }

        public SynthNetlistSpecChooser getSynthNameChooser() {
            return m_synthNameChooser;
        }

        public void actionPerformed(ActionEvent e) {
            Object o = e.getSource();
            if (o instanceof SynthNetlistSpecChooser) {
                setSelectedConfigObject(((SynthNetlistSpecChooser) o).getSelectedObject());
            }
        }
    }

    /**
     * The override below writes the chosen set into the row held at m_editRow instead of into the
     * chooser. The chooser already holds the selection when its action event fires, so
     * getCellEditorValue still reads it from there.
     */
    private class ConstrainsEditor extends HCellEditor {

        ConstraintSetChooserPanel m_constrEditorPanel;

        public ConstrainsEditor() {
            String tip = "Choose Constraints set";
            FileSet constrSet = getConfig(m_editRow).m_constrSet;
            ConstraintSetChooser chooser = new ConstraintSetChooser(m_project, constrSet, PAResourceAtoD.ConfigRunTablePanel_CHOOSE_CONSTRAINTS_SET);
            chooser.setSelectedConstraintSet(getConfig(m_editRow).m_constrSet);
            m_constrEditorPanel = new ConstraintSetChooserPanel(chooser) {
                public void setSelectedConstraintSet(FileSet set) {
                    ConfigRunRow configRow = getConfig(m_editRow);
                    if (configRow != null) {
                        configRow.m_constrSet = set;
                    }
                }
            };
        }

        /**
         * A null value falls back to the set stored in the row.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            m_editRow = row;
            m_editColumn = column;
            FileSet constrSet;
            if (value != null) {
                constrSet = (FileSet) value;
            } else {
                constrSet = getConfig(m_editRow).m_constrSet;
            }
            m_constrEditorPanel.getConstrainsChooser().setSelectedConstraintSet(constrSet);
            return m_constrEditorPanel;
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            m_editRow = row;
            m_editColumn = column;
            FileSet constrSet;
            if (value != null) {
                constrSet = (FileSet) value;
            } else {
                constrSet = getConfig(m_editRow).m_constrSet;
            }
            m_constrEditorPanel.getConstrainsChooser().setSelectedConstraintSet(constrSet);
            return m_constrEditorPanel;
        }

        public Object getCellEditorValue() {
            return m_constrEditorPanel.getSelectedConstraintSet();
        }
    }

    /**
     * Wraps a ConstraintSetChooser and turns its action events into setSelectedConstraintSet
     * calls. Subclasses override that method to store the choice elsewhere.
     */
    private class ConstraintSetChooserPanel extends JPanel implements ActionListener {

        ConstraintSetChooser m_constrainsChooser;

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

    /**
     * Rebuilds the combo box items from the project's partition configurations on every configure
     * call, then selects the value the table currently shows for that cell.
     */
    private class PRConfigurationEditorRenderer extends HTableCellRendererWrappers.CellComboBox {

        public PRConfigurationEditorRenderer() {
            super(new com.jidesoft.grid.StyledTableCellRenderer() {
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    return this;
                }
            });
        }

        public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent, boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            DefaultComboBoxModel m = (DefaultComboBoxModel) ((JComboBox) editorRendererComponent).getModel();
            m.removeAllElements();

            PartitionConfigVector pConfigVec = new PartitionConfigVector();
            // getConfigurations fills the vector passed in rather than returning a list.
            m_project.getPartitionMgr().getConfigurations(pConfigVec);
            PartitionConfigIter partitionConfigIter = pConfigVec.createIter();
            while (partitionConfigIter.hasNext()) {
                m.addElement(partitionConfigIter.next().getName());
            }
            m.setSelectedItem(m_table.getValueAt(row, column));
            super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value, isSelected, hasFocus, row, column);
        }

        /**
         * Copies the chosen configuration name into the editing row before the base class ends the
         * edit.
         */
        @Override
        public boolean stopCellEditing() {
            getConfig(m_table.getEditingRow()).m_configuration = (String) getCellEditorValue();
            return super.stopCellEditing();
        }
    }

    /**
     * The constructor reads the row at m_editRow to seed the part combo box, preferring the
     * display name when one is set.
     */
    private class PartEditor extends HCellEditor {

        private PartChooserExComboBox m_partCmbx;

        private DeviceInfo m_part;

        private String m_displayname;

        public PartEditor() {
            m_part = getConfig(m_editRow).m_part;
            m_displayname = getConfig(m_editRow).m_displayName;
            String tip = "Choose Part";
            m_partCmbx = new PartChooserExComboBox(m_part) {
                // This override replaces the combo box's own setSelectedDeviceInfo, so the popup
                // and chooser are not synchronised here. A DeviceInfo stores itself and its
                // toString as the display name; a Board stores its part and its display name. Any
                // other type leaves the row as it was.
                public void setSelectedDeviceInfo(Object selObj) {
                    if (selObj != null && selObj instanceof DeviceInfo) {
                        getConfig(m_editRow).m_part = (DeviceInfo) selObj;
                        getConfig(m_editRow).m_displayName = selObj.toString();
                    } else if (selObj != null && selObj instanceof ui.data.Board) {
                        getConfig(m_editRow).m_part = ((ui.data.Board) selObj).getPart();
                        getConfig(m_editRow).m_displayName = ((ui.data.Board) selObj).getDisplayName();
                    }

                    Optional<ConfigRunRow> configOpt = Optional.ofNullable(getConfig(m_editRow));
                    // For implementation rows, the new part decides the flow type. Strategies from
                    // another flow are replaced with that flow's defaults. For example, a part
                    // that canUseRubikFlow on a row whose strategy uses the implementation flow
                    // gets the default advanced-flow strategy.
                    if (!m_isSynthesis && configOpt.isPresent()) {
                        ConfigRunRow configRunRow = configOpt.get();
                        int flowType = (configRunRow.m_part.canUseRubikFlow()) ? ExpInfo.ADV_IMPL_FLOWTYPE : ExpInfo.IMPL_FLOWTYPE;
                        ExpFlow defaultFlow = ExpMgr.sharedInstance().getDefaultFlow(flowType);

                        if (configRunRow.m_strategy.getFlow().getFlowType() != flowType) {
                            configRunRow.m_strategy = m_mgr.getDefaultStrategy(defaultFlow);
                        }
                        if ((configRunRow.m_reportStrategy != null) && (configRunRow.m_reportStrategy.getFlow().getFlowType() != flowType)) {
                            configRunRow.m_reportStrategy = m_mgr.getDefaultReportStrategy(defaultFlow);
                        }
                    }
                }
            };
            // An empty display name means the row holds a plain part; otherwise a board's display
            // name is selected. setSelectedItem then calls the override above, which writes the
            // value back into the row.
            if (m_displayname.equals("")) {
                m_partCmbx.setSelectedItem(m_part);
            } else {
                m_partCmbx.setSelectedItem(m_displayname);
            }
        }

        public boolean stopCellEditing() {
            m_partCmbx.m_partChooser.reset();
            return super.stopCellEditing();
        }

        public PartChooserExComboBox getPartComboBox() {
            return m_partCmbx;
        }

        /**
         * A Board resolves to its part, and a null value or one of another type falls back to the
         * row's stored part. setValueToRow then brings the combo box in line with the row.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            m_editRow = row;
            m_editColumn = column;
            if (value != null && value instanceof DeviceInfo) {
                m_part = (DeviceInfo) value;
            } else if (value != null && value instanceof ui.data.Board) {
                m_part = ((ui.data.Board) value).getPart();
            } else {
                m_part = getConfig(m_editRow).m_part;
            }
            m_partCmbx.setValueToRow(m_editRow, value);
            return m_partCmbx;
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            m_editRow = row;
            m_editColumn = column;
            if (value != null && value instanceof DeviceInfo) {
                m_part = (DeviceInfo) value;
            } else if (value != null && value instanceof ui.data.Board) {
                m_part = ((ui.data.Board) value).getPart();
            } else {
                m_part = getConfig(m_editRow).m_part;
            }
            m_partCmbx.setValueToRow(m_editRow, value);
            return m_partCmbx;
        }

        public Object getCellEditorValue() {
            return m_partCmbx.getSelectedItem();
        }
    }

    /**
     * ExComboBox that opens a PartPopupPanel. m_origPart is what Cancel restores, and
     * currentRowIdx is the row the box was last set up for.
     */
    private class PartChooserExComboBox extends ExComboBox {

        DeviceInfo m_part;

        DeviceInfo m_origPart;

        String m_displayName;

        PopupPanel m_partPopup;

        int currentRowIdx = 0;

        private PartChooser m_partChooser;

        public PartChooserExComboBox(DeviceInfo part) {
            super(1);
            m_origPart = part;
            m_part = part;
            setType(DeviceInfo.class);
            setEditable(false);
            if (!HSystem.upgradeLookAndFeel()) {
                this.setBackground(Color.WHITE);
            }
        }

        /**
         * If the current part is not in the FPGA list, it falls back to the project's part for
         * m_run, and the design's part replaces that when the design is not empty.
         */
        private ConfigPartChooser createPartChooser() {
            ConfigPartChooser chooser = new ConfigPartChooser(m_project);
            List partList = chooser.getPartList();
            if (!partList.contains(m_part)) {
                m_part = m_project.getPart(m_run);
                if (!m_projTab.getDesign().isEmpty()) {
                    m_part = m_projTab.getDesign().getPart();
                }
            }
            chooser.setSelectedPart(m_part);
            return chooser;
        }

        /**
         * The chooser is built on the first open and reused after that, but a new popup panel
         * wraps it each time.
         */
        @Override
        public PopupPanel createPopupComponent() {
            if (m_partChooser == null) {
                m_partChooser = createPartChooser();
            }

            m_partPopup = new PartPopupPanel(m_part, m_partChooser, getDialogOKAction(), getDialogCancelAction());

            m_partPopup.addAncestorListener(new AncestorListener() {
                @Override
                public void ancestorAdded(AncestorEvent event) {
                    // Once the popup sits inside a StandardDialogPane, the OK button's action is
                    // wrapped. The new action first runs DeprecateNgc.validate with the selected
                    // device and whether the project has NGC files. A failed check returns and
                    // keeps the dialog open; otherwise the previous OK action runs.
                    StandardDialogPane dlgPane = (StandardDialogPane) SwingUtilities.getAncestorOfClass(StandardDialogPane.class, m_partPopup);
                    if (dlgPane != null) {
                        final JButton okButton = (JButton) dlgPane.getButtonPanel().getButtonByName("OK");
                        final Action previousOkAction = okButton.getAction();
                        okButton.setAction(new AbstractAction() {
                            {
                                putValue(Action.NAME, "OK");
                            }

                            @Override
                            public void actionPerformed(ActionEvent e) {
                                boolean hasNgc = m_project.getFileMgr().hasNgcFile();
                                Object device = m_partChooser.getSelectedPart();
                                if (!DeprecateNgc.validate(m_partPopup, "Select Device", hasNgc, device)) {
                                    return;
                                }
                                previousOkAction.actionPerformed(e);
                            }
                        });
                    }
                }

                @Override
                public void ancestorRemoved(AncestorEvent event) {
                }

                @Override
                public void ancestorMoved(AncestorEvent event) {
                }
            });

            return m_partPopup;
        }

        @Override
        public Object getSelectedItem() {
            if (m_partPopup == null) {
                // we only want to return the internal part if the popup has not been
                // created yet, if it has, we get it from the local popup
                // (and it should be the same actually)
                m_part = getConfig(currentRowIdx).m_part;
                m_displayName = getConfig(currentRowIdx).m_displayName;
                // A non-empty display name is returned in place of the part, so a board row shows
                // its board name.
                if (!m_displayName.equals("")) {
                    return m_displayName;
                }
                return m_part;
            }
            return m_partPopup.getSelectedObject();
        }

        /**
         * The base class is updated first, then the popup, then setSelectedDeviceInfo, which a
         * PartEditor overrides to write into its row.
         */
        @Override
        public void setSelectedItem(Object sel) {
            super.setSelectedItem(sel);
            if (m_partPopup != null) {
                m_partPopup.setSelectedObject(sel);
            }
            setSelectedDeviceInfo(sel);
        }

        @Override
        public void setSelectedItem(Object sel, boolean fireEvent) {
            super.setSelectedItem(sel, fireEvent);
            if (m_partPopup != null) {
                m_partPopup.setSelectedObject(sel);
            }
            setSelectedDeviceInfo(sel);
        }

        /**
         * Moving to another row always resynchronises the box and resets m_origPart. On the same
         * row it does so only when the value's text differs from m_part's. For example, painting
         * row 2 after row 1 resyncs, while repainting row 1 with the same part does nothing. A
         * null m_part on the same row also skips the update.
         */
        public void setValueToRow(int rIdx, Object sel) {
            if (currentRowIdx != rIdx) {
                currentRowIdx = rIdx;
                if (m_partPopup != null) {
                    m_partPopup.setSelectedObject(sel);
                }
                if (sel != null && sel instanceof DeviceInfo) {
                    m_part = m_origPart = (DeviceInfo) sel;
                } else if (sel != null && sel instanceof ui.data.Board) {
                    m_part = m_origPart = ((ui.data.Board) sel).getPart();
                }
                setSelectedItem(sel);
            } else if (sel != null && (m_part != null && m_part.toString().compareTo(sel.toString()) != 0)) {
                if (sel != null && sel instanceof DeviceInfo) {
                    m_part = m_origPart = (DeviceInfo) sel;
                } else if (sel != null && sel instanceof ui.data.Board) {
                    m_part = m_origPart = ((ui.data.Board) sel).getPart();
                }
                setSelectedItem(sel);
            }
        }

        /**
         * Only a DeviceInfo is applied, and only after the popup and chooser exist.
         */
        public void setSelectedDeviceInfo(Object sel) {
            if ((sel != null) && (sel instanceof DeviceInfo) && (m_partChooser != null) && (m_partPopup != null)) {
                m_part = (DeviceInfo) sel;
                m_partChooser.setSelectedPart(m_part);
                m_partPopup.setSelectedObject(m_part);
            }
        }

        public AbstractAction getDialogOKAction() {
            // Records the filter history, stops the cell editor stored in the combo box's client
            // property (only if auto-stop is on for JIDE editors), copies the popup's selection
            // into the box, hides the popup and ends the table edit.
            return new AbstractAction() {
                private static final long serialVersionUID = 6965226955601970621L;

                public void actionPerformed(ActionEvent e) {
                    m_partChooser.updateFilterHistory();
                    {
                        Object clientProperty = PartChooserExComboBox.this.getClientProperty("AbstractComboBox.isTableCellEditor");
                        if (clientProperty instanceof CellEditor) {
                            if (clientProperty instanceof AbstractJideCellEditor) {
                                if (((AbstractJideCellEditor) clientProperty).isAutoStopCellEditing()) {
                                    ((CellEditor) clientProperty).stopCellEditing();
                                }
                            } else {
                                ((CellEditor) clientProperty).stopCellEditing();
                            }
                        }
                    }
                    if (getEditor() != null) {
                        Object property = getClientProperty("ExComboBox.popupPanel");
                        if (property instanceof PopupPanel) {
                            Object o = ((PopupPanel) property).getSelectedObject();
                            if (m_table.getCellEditor() != null) {
                                m_table.getCellEditor().stopCellEditing();
                            }
                            PartChooserExComboBox.this.setSelectedItem(o);
                            getEditor().getEditorComponent().repaint();
                        }
                    }
                    hidePopup();
                    if (m_table.getCellEditor() != null) {
                        m_table.getCellEditor().stopCellEditing();
                    }
                }
            };
        }

        public AbstractAction getDialogCancelAction() {
            // Cancels the edit, puts m_origPart back into the box and the chooser, and hides the
            // popup. In a PartEditor the overriding setSelectedDeviceInfo also writes m_origPart
            // back into the row.
            return new AbstractAction() {
                private static final long serialVersionUID = 2626780098578429172L;

                public void actionPerformed(ActionEvent e) {
                    Object clientProperty = getClientProperty("AbstractComboBox.isTableCellEditor");
                    if (clientProperty instanceof CellEditor) {
                        ((CellEditor) clientProperty).cancelCellEditing();
                    }
                    PartChooserExComboBox.this.setSelectedDeviceInfo(m_origPart);
                    PartChooserExComboBox.this.m_partChooser.setSelectedPart(m_origPart);
                    PartChooserExComboBox.this.hidePopup();
                    if (m_table.getCellEditor() != null) {
                        m_table.getCellEditor().stopCellEditing();
                    }
                }
            };
        }

        /**
         * getLocationOnScreen throws IllegalComponentStateException when the box is not showing,
         * so the parent-relative location is used then.
         */
        private Point calculateLocation(JDialog dialog) {
            Point p;
            try {
                p = getLocationOnScreen();
            } catch (IllegalArgumentException e) {
                p = getLocation();
            } catch (IllegalComponentStateException e) {
                p = getLocation();
            }
            p.y = p.y + getHeight();

            Dimension size = dialog.getPreferredSize();
            // Right-aligns the dialog with the box: a 200-pixel box and a 670-pixel dialog move x
            // left by 470.
            p.x = p.x - (size.width - getWidth());

            // if part of popup is outside the visible screen, place it at the
            // top of the combobox
            int bottom = p.y + size.height;
            Rectangle screenBounds = com.jidesoft.utils.PortingUtils.getContainingScreenBounds(new Rectangle(p, size), true);
            if (bottom > screenBounds.y + screenBounds.height) {
                // p.y already includes the box height, so the box height is subtracted again along
                // with the dialog height to place the dialog above the box.
                p.y = p.y - size.height - getHeight();
            }

            // keep the popup within the screen bounds
            Rectangle bounds = com.jidesoft.utils.PortingUtils.containsInScreenBounds(this, new Rectangle(p, size));
            // The final position is clamped by PortingUtils so the whole dialog stays on screen.
            p.x = bounds.x;
            p.y = bounds.y;
            return p;
        }

        public void customizeDialogLocation(JDialog dialog) {
            Point p = calculateLocation(dialog);
            dialog.setLocation(p);
        }

        public void customizeRendererComponent(Component rendererComponent, Object value, int index, boolean selected, boolean cellHasFocus) {
            super.customizeRendererComponent(rendererComponent, value, index, selected, cellHasFocus);
            if (rendererComponent instanceof JLabel && ((JLabel) rendererComponent).getIcon() == null) {
            }
        }
    }

    /**
     * One ExpStrategyChooserPanel serves both painting and editing; its tree combo box is the
     * component shown in the cell.
     */
    private class StrategyEditor extends HCellEditor {

        ExpStrategyChooserPanel m_editorPanel;

        StrategyTreeComboBox m_strategyCB;

        ExpStrategy m_expStrategy = null;

        public StrategyEditor() {
            String tip = "Choose Strategy";
            m_expStrategy = updateExpStrategy();
            m_editorPanel = createExpStrategyChooserPanel(m_expStrategy);
            m_strategyCB = m_editorPanel.getStratTreeCB();
        }

        /**
         * Returns null for synthesis tables, for no row, or for a row without a part. Otherwise it
         * keeps the row's strategy when the part's advanced-flow support matches the strategy's
         * flow; if not, it returns the default strategy of the matching flow.
         */
        private ExpStrategy updateExpStrategy() {
            if (m_isSynthesis || (m_editRow == -1)) {
                return null;
            }

            Optional<ConfigRunRow> configOpt = Optional.ofNullable(getConfig(m_editRow));
            if (!configOpt.isPresent()) {
                return null;
            }
            ConfigRunRow configRunRow = configOpt.get();
            if (configRunRow.m_part == null) {
                return null;
            }
            boolean supportsAdvFlow = configRunRow.m_part.canUseRubikFlow();
            boolean isStrategyAdvImplFlow = (configRunRow.m_strategy.getFlow().getFlowType()) == ExpInfo.ADV_IMPL_FLOWTYPE;
            if (supportsAdvFlow != isStrategyAdvImplFlow) {
                int flowType = (supportsAdvFlow) ? ExpInfo.ADV_IMPL_FLOWTYPE : ExpInfo.IMPL_FLOWTYPE;
                return m_mgr.getDefaultStrategy(ExpMgr.sharedInstance().getDefaultFlow(flowType));
            } else {
                return configRunRow.m_strategy;
            }
        }

        private ExpStrategyChooserPanel createExpStrategyChooserPanel(ExpStrategy strategy) {
            // Uses the copy source only when both m_copyRuns and m_copyFrom are set, and the
            // current run otherwise. If that run's strategy is in the same flow as the given
            // strategy, the run's strategy is shown in its place.
            ExpRun run = (m_copyRuns && (m_copyFrom != null)) ? m_copyFrom : getCurrentRun();
            if ((strategy != null) && (run.getStrategy().getFlow().getFlowType() == strategy.getFlow().getFlowType())) {
                strategy = run.getStrategy();
            }
            ExpStrategyChooserPanel expStrategyChooserPanel = new ExpStrategyChooserPanel(m_projTab, run, strategy, PAResourceAtoD.ConfigRunTablePanel_CHOOSE_STRATEGY) {
                // Stores the pick in the row, clears the Tcl-hook flags, and keeps the report
                // strategy if the new flow offers it, else takes the flow's first one. It then
                // ends the edit.
                protected void setSelectedStrategy(ExpStrategy strategy) {
                    ConfigRunRow configRow = getConfig(m_editRow);
                    if (configRow != null) {
                        configRow.m_strategy = strategy;
                        configRow.m_tcl_hook = false;
                        configRow.m_disable_copy_tcl_hook = false;
                        ExpReportStrategyIter it = m_mgr.createReportStrategyIter(configRow.m_strategy.getFlow());
                        ArrayList<ExpReportStrategy> strats = new ArrayList<ExpReportStrategy>();
                        while (it != null && it.hasNext()) {
                            ExpReportStrategy strat = it.next();
                            strats.add(strat);
                        }
                        if ((strats.size() > 0) && (!strats.contains(configRow.m_reportStrategy))) {
                            configRow.m_reportStrategy = strats.get(0);
                        }
                        stopCellEditing();
                    }
                }
            };
            expStrategyChooserPanel.getOpenButton().setVisible(false);
            expStrategyChooserPanel.getProgramOptionsPanel().getStratTreeCB().setAutoPopup(true);
            expStrategyChooserPanel.setCheckForModified(false);
            return expStrategyChooserPanel;
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            ExpStrategy strat = (ExpStrategy) value;
            // Modification checks are turned off before the selection is set on both sub-panels.
            m_editorPanel.setCheckForModified(false);
            m_editorPanel.getStrategyOnlyPanel().setSelectedStrategy(strat);
            m_editorPanel.getProgramOptionsPanel().setSelectedStrategy(strat);
            return m_strategyCB;
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            ExpStrategy strat = (ExpStrategy) value;
            m_editRow = row;
            m_editColumn = column;

            // The panel is rebuilt when the row's strategy belongs to another flow than the one
            // the combo box holds. For example, it is rebuilt when editing an advanced-flow row
            // right after an implementation-flow row.
            if ((m_strategyCB != null) && (m_strategyCB.getSelectedStrategy() != null) && (m_strategyCB.getSelectedStrategy().getFlow().getFlowType() != strat.getFlow().getFlowType())) {
                m_editorPanel = createExpStrategyChooserPanel(strat);
                m_strategyCB = m_editorPanel.getStratTreeCB();
            }

            m_editorPanel.setCheckForModified(false);
            m_editorPanel.getStrategyOnlyPanel().setSelectedStrategy(strat);
            m_editorPanel.getProgramOptionsPanel().setSelectedStrategy(strat);
            return m_strategyCB;
        }

        public Object getCellEditorValue() {
            return m_strategyCB.getSelectedStrategy();
        }
    }

    /**
     * Creates a new combo box on each edit, built for the flow of the row's run strategy.
     * m_reportStrategyCB stays null until the first edit.
     */
    private class ReportStrategyEditor extends HCellEditor {

        ReportStrategyComboBox m_reportStrategyCB;

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, final int row, final int column) {

            // Maps the view row to an index into m_rows through the sorter and the JIDE wrapper
            // models.
            int modelRow = table.convertRowIndexToModel(row);
            m_editRow = TableModelWrapperUtils.getActualRowAt(table.getModel(), modelRow);
            ConfigRunRow runRow = m_model.m_rows.get(m_editRow);
            if (m_table != null) {
                m_editRow = TableModelWrapperUtils.getActualRowAt(m_table.getModel(), m_editRow);
                runRow = m_model.m_rows.get(m_editRow);
            }
            ExpStrategy expStrategy = null;
            if (runRow != null) {
                expStrategy = runRow.m_strategy;
                String tip = "Choose Report Strategy";
                m_reportStrategyCB = new ReportStrategyComboBox(expStrategy.getFlow(), PAResourceAtoD.ConfigRunTablePanel_CHOOSE_REPORT_STRATEGY) {
                    // Stores the new report strategy in the row found again through the wrapper
                    // model, then ends the edit.
                    public void strategyChangedEvent(boolean isUseGoldenOptions) {
                        m_editRow = TableModelWrapperUtils.getActualRowAt(m_table.getModel(), m_editRow);
                        ConfigRunRow runRow = m_model.m_rows.get(m_editRow);
                        if (runRow != null) {
                            runRow.m_reportStrategy = getSelectedStrategy();
                        }
                        stopCellEditing();
                    }
                };
            }
            if (runRow != null) {
                m_reportStrategyCB.setSelectedStrategy(runRow.m_reportStrategy);
            }
            return m_reportStrategyCB;
        }

        public Object getCellEditorValue() {
            return m_reportStrategyCB.getSelectedStrategy();
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            return m_reportStrategyCB;
        }
    }

    /**
     * The label is worked out from the value's type and set after the base renderer runs, so it
     * replaces the text set there.
     */
    private class RunComboBoxCellRenderer extends CellHelpers.ComboRenderer {

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            String sLabel = (value != null) ? value.toString() : null;
            if (value instanceof FileSet) {
                // A constraint set whose text equals the project's active set is labelled with "
                // (active)".
                if (m_project.getActiveCnsSet().toString().equals(value.toString())) {
                    sLabel = value.toString() + ACTIVE;
                }
            } else if (value instanceof ExpStrategy) {
                if (((ExpStrategy) value).isUserDefined()) {
                }
                sLabel = ((ExpStrategy) value).getDisplayName();
            } else if (value instanceof ExpReportStrategy) {
                if (((ExpReportStrategy) value).isUserDefined()) {
                }
                sLabel = ((ExpReportStrategy) value).getDisplayName(false);
            } else if (!(value instanceof DeviceInfo) && (!(value instanceof String) || TableModelWrapperUtils.getActualColumnAt(m_model, column) != m_model.PART_COL)) {
                if (((value instanceof SynthNetlistSpec) || (value instanceof String && TableModelWrapperUtils.getActualColumnAt(m_model, column) == m_model.NAME2_COL)) && m_project.isRTLMode()
                    && value.toString().equals(m_project.getCurrSynthRun().getName())) {
                    sLabel = value.toString() + ACTIVE;
                }
            }
            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            setValue(sLabel);
            return c;
        }
    }

    /**
     * Shows a report strategy by getDisplayName(false); other values keep their toString text.
     */
    private class ReportStratComboBoxCellRenderer extends CellHelpers.ComboRenderer {

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            String sLabel = (value != null) ? value.toString() : null;
            if (value instanceof ExpReportStrategy) {
                if (((ExpReportStrategy) value).isUserDefined()) {
                }
                sLabel = ((ExpReportStrategy) value).getDisplayName(false);
            }
            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            setValue(sLabel);
            return c;
        }
    }

    /**
     * The default layout puts NAME at 0, NAME2 at 1, CONSTR at 2, PART at 3 and STRAT at 4,
     * followed by report, active and Tcl-hook columns; -1 marks an absent column. For example,
     * with report configuration and copyRuns on, REPORT is 5, ACTIVE 6, TCL 7 and NUM_COLS 8. Each
     * subclass recomputes this in its own constructor.
     */
    private abstract class RunTableModel extends AbstractTableModel {

        public static final int NAME_COL = 0;

        /**
         * Zero means no configuration column; every check that uses it compares with "> 0" or
         * comes after the name-column test.
         */
        public int CONFIG_COL = 0;

        public int NAME2_COL = 1;

        public int CONSTR_COL = 2;

        public int PART_COL = 3;

        public int STRAT_COL = 4;

        public int REPORT_STRAT_COL = -1;

        public int ACTIVE_COL;

        public int NUM_COLS;

        public int TCl_HOOK_COL;

        /**
         * The row objects are the data itself: getValueAt reads their fields and setValueAt writes
         * them.
         */
        protected ArrayList<ConfigRunRow> m_rows = new ArrayList<ConfigRunRow>();

        public RunTableModel() {
            if (ParamMgr.isEnableReportConfig()) {
                REPORT_STRAT_COL = STRAT_COL + 1;
                ACTIVE_COL = REPORT_STRAT_COL + 1;
            } else {
                REPORT_STRAT_COL = -1;
                ACTIVE_COL = STRAT_COL + 1;
            }
            if (m_copyRuns) {
                TCl_HOOK_COL = ACTIVE_COL + 1;
                NUM_COLS = TCl_HOOK_COL + 1;
            } else {
                NUM_COLS = ACTIVE_COL + 1;
                TCl_HOOK_COL = -1;
            }
        }

        public boolean isRowActive(int rowIndex) {
            ConfigRunRow c = m_rows.get(rowIndex);
            return c.isActive();
        }

        public boolean getTclHook(int rowIndex) {
            ConfigRunRow c = m_rows.get(rowIndex);
            return c.getTclHook();
        }

        /**
         * Turning a row on first turns off every other row, so at most one row is active.
         */
        public void setRowActive(int rowIndex, boolean isActive) {
            if (isActive) {
                for (ConfigRunRow r : m_rows) {
                    r.setActive(false);
                }
            }
            ConfigRunRow c = m_rows.get(rowIndex);
            c.setActive(isActive);
            fireTableDataChanged();
        }

        public void setTclHook(int rowIndex, boolean keepTclHook) {
            ConfigRunRow c = m_rows.get(rowIndex);
            c.setTclHook(keepTclHook);
            fireTableDataChanged();
        }

        public void resetActiveRow() {
            for (ConfigRunRow row : m_rows) {
                row.setActive(false);
            }
            fireTableDataChanged();
        }

        public ConfigRunRow getActiveRun() {
            int rowIndex = getActiveRow();
            if (rowIndex >= 0 && rowIndex < m_rows.size()) {
                return m_rows.get(rowIndex);
            }
            return null;
        }

        /**
         * Returns the first active row found within the table's row count, or -1 when no row is
         * active.
         */
        public int getActiveRow() {
            for (int rowIndex = 0; rowIndex < m_table.getRowCount(); rowIndex++) {
                if (isRowActive(rowIndex)) {
                    return rowIndex;
                }
            }
            return -1;
        }

        /**
         * The flow comes from the copy source's scheduled flow or from the last row. The strategy
         * is the copy source's, or the next one in the cycle after the last row's.
         */
        public void addRow() {
            String name = generateName();
            ExpFlow flow = (m_copyFrom != null) ? m_copyFrom.getScheduledFlow() : getLastFlow();
            ExpStrategy strat = (m_copyFrom != null) ? m_copyFrom.getStrategy() : getNextStrategy(flow);

            // When an implementation run with a part is copied, a strategy from the flow that
            // doesn't fit the part is replaced with the default strategy of the fitting flow.
            if ((m_copyRuns && (m_copyFrom != null)) && m_copyFrom.isImplementation() && (m_copyFrom.getPart() != null)) {
                boolean supportsAdvFlow = m_copyFrom.getPart().canUseRubikFlow();
                boolean isStrategyAdvImplFlow = (m_copyFrom.getStrategy().getFlow().getFlowType()) == ExpInfo.ADV_IMPL_FLOWTYPE;
                if (supportsAdvFlow != isStrategyAdvImplFlow) {
                    int flowType = (supportsAdvFlow) ? ExpInfo.ADV_IMPL_FLOWTYPE : ExpInfo.IMPL_FLOWTYPE;
                    strat = m_mgr.getDefaultStrategy(ExpMgr.sharedInstance().getDefaultFlow(flowType));
                }
            }

            if (REPORT_STRAT_COL > 0) {
                // The report strategy is copied only when both m_copyRuns and m_copyFrom are set,
                // and is checked against the part the same way as the run strategy.
                ExpReportStrategy rptStrat = (m_copyRuns && (m_copyFrom != null)) ? m_copyFrom.getReportStrategy() : getNextReportStrategy(flow);
                if ((m_copyRuns && (m_copyFrom != null)) && m_copyFrom.isImplementation() && (m_copyFrom.getPart() != null)) {
                    boolean supportsAdvFlow = m_copyFrom.getPart().canUseRubikFlow();
                    boolean isStrategyAdvImplFlow = (m_copyFrom.getReportStrategy().getFlow().getFlowType()) == ExpInfo.ADV_IMPL_FLOWTYPE;
                    if (supportsAdvFlow != isStrategyAdvImplFlow) {
                        int flowType = (supportsAdvFlow) ? ExpInfo.ADV_IMPL_FLOWTYPE : ExpInfo.IMPL_FLOWTYPE;
                        rptStrat = m_mgr.getDefaultReportStrategy(ExpMgr.sharedInstance().getDefaultFlow(flowType));
                    }
                }

                addRow(name, strat, rptStrat);
            } else {
                addRow(name, strat);
            }
        }

        /**
         * The overloads narrow down to the six-argument form, which builds the ConfigRunRow.
         */
        public abstract void addRow(String name, ExpStrategy strat);

        public abstract void addRow(String name, ExpStrategy strat, ExpReportStrategy rptStrat);

        public abstract void addRow(String name, FileSet constrSet, DeviceInfo part, ExpStrategy strat);

        public abstract void addRow(String name, FileSet constrSet, DeviceInfo part, ExpStrategy strat, ExpReportStrategy rptStrat);

        public abstract void addRow(String name, Object netlistSpec, FileSet constrSet, DeviceInfo part, ExpStrategy strat);

        public abstract void addRow(String name, Object netlistSpec, FileSet constrSet, DeviceInfo part, ExpStrategy strat, ExpReportStrategy rptStrat);

        public abstract void initRows();

        /**
         * Removes the last row; the list must not be empty.
         */
        public void removeRow() {
            m_rows.remove(m_rows.size() - 1);
            fireTableChanged(new TableModelEvent(this));
            updateControlPanel();
        }

        public void removeRow(int row) {
            if (row < 0) {
                return;
            }
            // the active flag belongs to the row itself, so it moves with it on removal
            if (isRowActive(row)) {
                setRowActive(row, false);
            }
            m_rows.remove(row);
            fireTableChanged(new TableModelEvent(this));
            updateControlPanel();
        }

        /**
         * Cycles through the flow's strategies: with A, B, C and a last row on B it returns C, and
         * on C it wraps to A. An empty table or an unknown strategy gives the flow's default.
         */
        public ExpStrategy getNextStrategy(ExpFlow flow) {
            if (m_rows.size() == 0) {
                return m_mgr.getDefaultStrategy(flow);
            }
            ConfigRunRow row = m_rows.get(m_rows.size() - 1);
            ExpStrategyIter it = m_mgr.createStrategyIter(flow);
            while (it.hasNext()) {
                ExpStrategy strat = it.next();
                if (strat.equals(row.m_strategy)) {
                    if (it.hasNext()) {
                        return it.next();
                    }
                    return m_mgr.createStrategyIter(flow).next();
                }

            }
            return m_mgr.getDefaultStrategy(flow);
        }

        /**
         * With rows present, the flow is ignored and the last row's report strategy is wrapped
         * again around the same native pointer; that strategy must not be null.
         */
        public ExpReportStrategy getNextReportStrategy(ExpFlow flow) {
            if (m_rows.size() == 0) {
                return m_mgr.getDefaultReportStrategy(flow);
            }
            ConfigRunRow row = m_rows.get(m_rows.size() - 1);
            return new ExpReportStrategy(row.m_reportStrategy.getCPtr());
        }

        public ExpFlow getLastFlow() {
            if (m_rows.size() == 0) {
                return m_mgr.getDefaultFlow(getFlowType());
            }
            ConfigRunRow row = m_rows.get(m_rows.size() - 1);
            return row.m_strategy.getFlow();
        }

        /**
         * A non-empty design's constraint set takes priority over the one stored for m_run.
         */
        public FileSet getConstrSet() {
            FileSet constrSet = m_project.getCnsSet(m_run);
            if (!m_projTab.getDesign().isEmpty()) {
                constrSet = m_projTab.getDesign().getConstrSet();
            }
            return constrSet;
        }

        /**
         * Prefers the spec named after the current synthesis run; otherwise it takes the first
         * element of the list. An empty list gives null.
         */
        public SynthNetlistSpec getNetlistSpec() {
            int iSize = m_listSynthSpecs.size();
            if (iSize == 0) {
                return null;
            }

            for (Object o : m_listSynthSpecs) {
                if (o instanceof SynthNetlistSpec) {
                    if (o.toString().equals(m_project.getCurrSynthRun().getName())) {
                        return (SynthNetlistSpec) o;
                    }
                }
            }

            return (SynthNetlistSpec) m_listSynthSpecs.iterator().next();
        }

        /**
         * A non-empty design's part takes priority over the part stored for m_run.
         */
        public DeviceInfo getPart() {
            DeviceInfo part = m_project.getPart(m_run);
            if (!m_projTab.getDesign().isEmpty()) {
                part = m_projTab.getDesign().getPart();
            }
            return part;
        }

        public void clearAll() {
            m_rows = new ArrayList<ConfigRunRow>();
            fireTableDataChanged();
        }

        /**
         * Copy names cut the base at its last "_copy_" and add it back, so copying "impl_1_copy_2"
         * uses base "impl_1_copy_" instead of stacking suffixes. Existing row names are passed in
         * so the new name does not clash with them.
         */
        public String generateName() {
            ArrayList<String> existing = new ArrayList<String>();
            for (ConfigRunRow row : m_rows) {
                existing.add(row.m_name);
            }
            if (m_copyFrom != null) {
                String base = m_copyFrom.getName();
                if (base.contains("_copy_")) {
                    base = base.substring(0, base.lastIndexOf("_copy_"));
                }
                base = base + "_copy_";
                return m_mgr.generateRunName(m_project, base, existing);
            }
            return generateRunName(existing);
        }

        protected abstract String generateRunName(ArrayList<String> existing);

        public int getRowCount() {
            return m_rows.size();
        }

        public Object getValueAt(int row, int col) {
            return null;
        }

        public int getColumnCount() {
            return NUM_COLS;
        }

        public ArrayList<ConfigRunRow> getRows() {
            return m_rows;
        }

        public String getColumnName(int column) {
            return "";
        }

        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return true;
        }
    }

    private class SynthRunTableModel extends RunTableModel {

        /**
         * Synthesis tables have no netlist column, so everything after the name column moves left:
         * CONSTR 1, PART 2, STRAT 3. With no report column and no copying, ACTIVE is 4 and
         * NUM_COLS 5. One starting row is added.
         */
        public SynthRunTableModel() {
            super();
            ACTIVE_COL = -1;
            NAME2_COL = -1;
            CONSTR_COL = 1;
            PART_COL = 2;
            STRAT_COL = 3;
            if (ParamMgr.isEnableReportConfig()) {
                REPORT_STRAT_COL = STRAT_COL + 1;
                ACTIVE_COL = REPORT_STRAT_COL + 1;
            } else {
                REPORT_STRAT_COL = -1;
                ACTIVE_COL = STRAT_COL + 1;
            }
            if (m_copyRuns) {
                TCl_HOOK_COL = ACTIVE_COL + 1;
                NUM_COLS = TCl_HOOK_COL + 1;
            } else {
                NUM_COLS = ACTIVE_COL + 1;
                TCl_HOOK_COL = -1;
            }
            addRow();
        }

        /**
         * Appends one default row without clearing the existing rows.
         */
        public void initRows() {
            addRow();
        }

        public void addRow(String name, ExpStrategy strat) {
            addRow(name, strat, null);
        }

        public void addRow(String name, ExpStrategy strat, ExpReportStrategy rptStrat) {
            FileSet constrSet = getConstrSet();
            DeviceInfo part = getPart();
            ConfigRunRow config = new ConfigRunRow(name, constrSet, part, strat, rptStrat, m_copyRuns);
            m_rows.add(config);
            fireTableChanged(new TableModelEvent(this));
        }

        public void addRow(String name, FileSet constrSet, DeviceInfo part, ExpStrategy strat) {
            addRow(name, constrSet, part, strat, null);
        }

        public void addRow(String name, FileSet constrSet, DeviceInfo part, ExpStrategy strat, ExpReportStrategy rptStrat) {
            ConfigRunRow config = new ConfigRunRow(name, constrSet, part, strat, rptStrat, m_copyRuns);
            m_rows.add(config);
            fireTableChanged(new TableModelEvent(this));
        }

        public void addRow(String name, Object netlistSpec, FileSet constrSet, DeviceInfo part, ExpStrategy strat) {
            addRow(name, netlistSpec, constrSet, part, strat, null);
        }

        /**
         * Synthesis rows keep no netlist spec, so that argument is dropped here.
         */
        public void addRow(String name, Object netlistSpec, FileSet constrSet, DeviceInfo part, ExpStrategy strat, ExpReportStrategy rptStrat) {
            ConfigRunRow config = new ConfigRunRow(name, constrSet, part, strat, rptStrat, m_copyRuns);
            m_rows.add(config);
            fireTableChanged(new TableModelEvent(this));
        }

        protected String generateRunName(ArrayList<String> existing) {
            return m_mgr.generateSynthRunName(m_project, existing);
        }

        @Override
        public Object getValueAt(int row, int col) {
            ConfigRunRow config = m_rows.get(row);
            if (col == NAME_COL) {
                return config.m_name;
            } else if (col == CONSTR_COL) {
                return config.m_constrSet;
            } else if (col == PART_COL) {
                // Board rows keep a display name, which is shown in place of the part.
                if (config.m_displayName.equals("")) {
                    return config.m_part;
                } else {
                    return config.m_displayName;
                }
            } else if (col == STRAT_COL) {
                return config.m_strategy;
            } else if ((REPORT_STRAT_COL > 0) && (col == REPORT_STRAT_COL)) {
                return config.m_reportStrategy;
            } else if (col == ACTIVE_COL) {
                return isRowActive(row);
            } else if (col == TCl_HOOK_COL) {
                return getTclHook(row);
            } else {
                return null;
            }
        }

        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            ConfigRunRow config = m_rows.get(rowIndex);
            if ((columnIndex == NAME_COL) && ((aValue instanceof String) || (aValue == null))) {
                config.m_name = (String) aValue;
            } else if ((columnIndex == CONSTR_COL) && ((aValue instanceof FileSet) || (aValue == null))) {
                config.m_constrSet = (FileSet) aValue;
            } else if ((columnIndex == PART_COL) && ((aValue instanceof DeviceInfo) || (aValue == null))) {
                config.m_part = (DeviceInfo) aValue;
            } else if ((columnIndex == STRAT_COL) && ((aValue instanceof ExpStrategy) || (aValue == null))) {
                // Choosing the same strategy as m_run forces the Tcl hook on and locks its cell
                // through isCellEditable. Any other strategy clears the hook and unlocks the cell.
                if (m_run.getStrategy().equalsTo((ExpStrategy) aValue)) {
                    config.m_disable_copy_tcl_hook = true;
                    config.m_tcl_hook = true;
                    fireTableDataChanged();
                } else {
                    setTclHook(rowIndex, false);
                    config.m_disable_copy_tcl_hook = false;
                }
                config.m_strategy = (ExpStrategy) aValue;
            } else if ((REPORT_STRAT_COL > 0) && (columnIndex == REPORT_STRAT_COL) && ((aValue instanceof ExpReportStrategy) || (aValue == null))) {
                config.m_reportStrategy = (ExpReportStrategy) aValue;
            } else if ((columnIndex == ACTIVE_COL) && ((aValue instanceof Boolean) || (aValue == null))) {
                setRowActive(rowIndex, Boolean.TRUE.equals(aValue));
            } else if ((columnIndex == TCl_HOOK_COL) && ((aValue instanceof Boolean) || (aValue == null))) {
                setTclHook(rowIndex, Boolean.TRUE.equals(aValue));
            } else {
                // A value whose type does not fit its column is reported through HDebugUtils.
                HDebugUtils.throwIllegalArgumentException("could not set value " + aValue, true);
            }
        }

        @Override
        public String getColumnName(int column) {
            if (column == NAME_COL) {
                return "Name";
            } else if (column == CONSTR_COL) {
                return "Constraints Set";
            } else if (column == PART_COL) {
                return "Part";
            } else if (column == STRAT_COL) {
                return " Run Strategy";
            } else if ((REPORT_STRAT_COL > 0) && (column == REPORT_STRAT_COL)) {
                return "Report Strategy";
            } else if (column == ACTIVE_COL) {
                return ACTIVE_COLUMN_NAME;
            } else if (column == TCl_HOOK_COL) {
                return KEEP_TCL_HOOK;
            } else {
                return "";
            }
        }

        /**
         * Only the Tcl-hook cell can be locked, and only when the row's strategy matches m_run's.
         */
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            if ((columnIndex == TCl_HOOK_COL) && ((m_rows.get(rowIndex)).m_disable_copy_tcl_hook)) {
                return false;
            } else {
                return true;
            }
        }

    }

    private class ImplRunTableModel extends RunTableModel {

        public ImplRunTableModel() {
            super();
            // Reset so that the report column is placed again after the shifted strategy column.
            REPORT_STRAT_COL = -1;
            // In RTL mode the netlist column stays, and when the partial-reconfiguration flow is
            // on every column moves right by one to make room for CONFIG_COL. For example, with no
            // report column and no copying, CONFIG is 1, NAME2 2, CONSTR 3, PART 4, STRAT 5,
            // ACTIVE 6 and NUM_COLS 7.
            if (m_project.isRTLMode()) {// HDL
                int inc = 0;
                if (ParamMgr.isPRFlow() && m_project.isPRFlow()) {
                    inc = 1;
                }
                CONFIG_COL = inc;
                NAME2_COL += inc;
                CONSTR_COL += inc;
                PART_COL += inc;
                STRAT_COL += inc;
                ACTIVE_COL += inc;
            } else {
                NAME2_COL = -1;
                int inc = 0;
                if (ParamMgr.isPRFlow() && m_project.isPRFlow()) {
                    inc = 1;
                }
                CONFIG_COL = inc;
                CONSTR_COL = 1 + inc;
                PART_COL = 2 + inc;
                STRAT_COL = 3 + inc;
                ACTIVE_COL = 4 + inc;
            }
            if (ParamMgr.isEnableReportConfig()) {
                REPORT_STRAT_COL = STRAT_COL + 1;
                ACTIVE_COL = REPORT_STRAT_COL + 1;
            }
            if (m_copyRuns) {
                TCl_HOOK_COL = ACTIVE_COL + 1;
                NUM_COLS = TCl_HOOK_COL + 1;
            } else {
                // Without copying, TCl_HOOK_COL keeps the -1 set by the base constructor.
                NUM_COLS = ACTIVE_COL + 1;
            }
            initRows();
        }

        /**
         * Replaces the row list. With proposed synthesis runs, it builds one row per proposal,
         * whose netlist spec is the suffixed String name and which takes its constraint set and
         * part from the proposal. Each name is generated after the previous row is added, so the
         * names don't clash. Otherwise it appends a single default row.
         */
        public void initRows() {
            m_rows = new ArrayList<ConfigRunRow>();
            if (m_hasBothRun) {
                for (ConfigRunRow config : m_synthRows) {
                    String name = generateName();
                    Object netlistSpec = config.m_name;
                    FileSet constrSet = config.m_constrSet;
                    DeviceInfo part = config.m_part;
                    ExpFlow flow = getLastFlow();
                    ExpReportStrategy reportStrat = null;
                    ExpStrategy strat = m_mgr.getDefaultStrategy(flow);
                    if (REPORT_STRAT_COL > 0) {
                        reportStrat = m_mgr.getDefaultReportStrategy(flow);
                    }
                    ConfigRunRow configImpl = new ConfigRunRow(name, netlistSpec, constrSet, part, strat, reportStrat, m_copyRuns);
                    m_rows.add(configImpl);
                }
                fireTableChanged(new TableModelEvent(this));
            } else {
                super.addRow();
            }
        }

        /**
         * Takes the netlist spec of the last row, so a new row follows its neighbour; an empty
         * table uses getNetlistSpec.
         */
        private Object getSynthNetlist() {
            Object retObj = null;
            int idx = (m_rows != null) ? m_rows.size() - 1 : -1;
            if (idx >= 0) {
                retObj = m_rows.get(idx).m_netlistSpec;
            } else {
                retObj = getNetlistSpec();
            }
            return retObj;
        }

        public void addRow(String name, ExpStrategy strat) {
            addRow(name, strat, null);
        }

        public void addRow(String name, ExpStrategy strat, ExpReportStrategy rptStrat) {
            Object netlistSpec = null;
            FileSet constrSet;
            DeviceInfo part;

            // Values come from the copy source first. In RTL mode the constraint set and part
            // follow the netlist spec and fall back to the design or run defaults. Otherwise only
            // the defaults are used, and the netlist spec stays null.
            if (m_copyFrom != null) {
                netlistSpec = m_copyFrom.getInfo().getSynthNetlistSpec(m_project);
                constrSet = m_project.getCnsSet(m_copyFrom);
                part = m_copyFrom.getPart();
            } else if (m_project.isRTLMode()) {// HDL
                netlistSpec = getSynthNetlist();
                constrSet = getSynthFileSet(netlistSpec);
                if (constrSet == null) {
                    constrSet = getConstrSet();
                }
                part = getSynthPart(netlistSpec);
                if (part == null) {
                    part = getPart();
                }
            } else {
                constrSet = getConstrSet();
                part = getPart();
            }
            addRow(name, netlistSpec, constrSet, part, strat, rptStrat);
        }

        public void addRow(String name, FileSet constrSet, DeviceInfo part, ExpStrategy strat) {
            addRow(name, constrSet, part, strat, null);
        }

        public void addRow(String name, FileSet constrSet, DeviceInfo part, ExpStrategy strat, ExpReportStrategy rptStrat) {
            Object netlistSpec = null;
            // In RTL mode the given constraint set and part are replaced by those of the chosen
            // netlist, when the netlist supplies them.
            if (m_project.isRTLMode()) {// HDL
                netlistSpec = getSynthNetlist();
                FileSet constrSetNew = getSynthFileSet(netlistSpec);
                if (constrSetNew != null) {
                    constrSet = constrSetNew;
                }
                DeviceInfo partNew = getSynthPart(netlistSpec);
                if (partNew != null) {
                    part = partNew;
                }
            }
            addRow(name, netlistSpec, constrSet, part, strat, rptStrat);
        }

        public void addRow(String name, Object netlistSpect, FileSet constrSet, DeviceInfo part, ExpStrategy strat) {
            addRow(name, netlistSpect, constrSet, part, strat, null);
        }

        public void addRow(String name, Object netlistSpec, FileSet constrSet, DeviceInfo part, ExpStrategy strat, ExpReportStrategy rptStrat) {
            ConfigRunRow config = new ConfigRunRow(name, netlistSpec, constrSet, part, strat, rptStrat, m_copyRuns);
            m_rows.add(config);
            fireTableChanged(new TableModelEvent(this));
        }

        protected String generateRunName(ArrayList<String> existing) {
            return m_mgr.generateImplRunName(m_project, existing);
        }

        @Override
        public Object getValueAt(int row, int col) {
            ConfigRunRow config = m_rows.get(row);
            if (col == NAME_COL) {
                return config.m_name;
            } else if (col == CONFIG_COL) {
                return config.m_configuration;
            } else if (col == NAME2_COL) {
                return config.m_netlistSpec;
            } else if (col == CONSTR_COL) {
                return config.m_constrSet;
            } else if (col == PART_COL) {
                return config.m_part;
            } else if (col == STRAT_COL) {
                return config.m_strategy;
            } else if ((REPORT_STRAT_COL > 0) && (col == REPORT_STRAT_COL)) {
                return config.m_reportStrategy;
            } else if (col == ACTIVE_COL) {
                return isRowActive(row);
            } else if (col == TCl_HOOK_COL) {
                return getTclHook(row);
            } else {
                return null;
            }
        }

        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            ConfigRunRow config = m_rows.get(rowIndex);
            if ((columnIndex == NAME_COL) && ((aValue instanceof String) || (aValue == null))) {
                config.m_name = (String) aValue;
            } else if ((columnIndex == CONFIG_COL) && ((aValue instanceof String) || (aValue == null))) {
                config.m_configuration = (String) aValue;
            } else if (columnIndex == NAME2_COL) {
                config.m_netlistSpec = aValue;
            } else if ((columnIndex == CONSTR_COL) && ((aValue instanceof FileSet) || (aValue == null))) {
                config.m_constrSet = (FileSet) aValue;
            } else if ((columnIndex == PART_COL) && ((aValue instanceof DeviceInfo) || (aValue == null))) {
                config.m_part = (DeviceInfo) aValue;
            } else if ((columnIndex == STRAT_COL) && ((aValue instanceof ExpStrategy) || (aValue == null))) {
                if (m_run.getStrategy().equalsTo((ExpStrategy) aValue)) {
                    config.m_disable_copy_tcl_hook = true;
                    config.m_tcl_hook = true;
                    fireTableDataChanged();
                } else {
                    setTclHook(rowIndex, false);
                    config.m_disable_copy_tcl_hook = false;
                }
                config.m_strategy = (ExpStrategy) aValue;
            } else if ((REPORT_STRAT_COL > 0) && (columnIndex == REPORT_STRAT_COL) && ((aValue instanceof ExpReportStrategy) || (aValue == null))) {
                config.m_reportStrategy = (ExpReportStrategy) aValue;
            } else if ((columnIndex == ACTIVE_COL) && ((aValue instanceof Boolean) || (aValue == null))) {
                setRowActive(rowIndex, Boolean.TRUE.equals(aValue));
            } else if ((columnIndex == TCl_HOOK_COL) && ((aValue instanceof Boolean) || (aValue == null))) {
                setTclHook(rowIndex, Boolean.TRUE.equals(aValue));
            } else {
                HDebugUtils.throwIllegalArgumentException("could not set value " + aValue, false);
            }
        }

        @Override
        public String getColumnName(int column) {
            if (column == NAME_COL) {
                return "Name";
            } else if (column == CONFIG_COL) {
                return "Configuration";
            } else if (column == NAME2_COL) {
                return "Synth Name";
            } else if (column == CONSTR_COL) {
                return "Constraints Set";
            } else if (column == PART_COL) {
                return "Part";
            } else if (column == STRAT_COL) {
                return "Run Strategy";
            } else if ((REPORT_STRAT_COL > 0) && (column == REPORT_STRAT_COL)) {
                return "Report Strategy";
            } else if (column == ACTIVE_COL) {
                return ACTIVE_COLUMN_NAME;
            } else if (column == TCl_HOOK_COL) {
                return KEEP_TCL_HOOK;
            } else {
                return "";
            }
        }

        /**
         * The Tcl-hook cell is read-only while the row's strategy matches m_run's; every other
         * cell can be edited.
         */
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            if ((columnIndex == TCl_HOOK_COL) && ((m_rows.get(rowIndex)).m_disable_copy_tcl_hook)) {
                return false;
            } else {
                return true;
            }
        }

    }
}
