/*
 * Wraps the clock domain crossing table in a panel with a search and clock-networks toolbar.
 * setModel keeps the model in m_tableModel, and the ConstraintsTable built in createTable uses it
 * to map each view column to its id. The five count columns get a
 * ClockDomainCrossingsTableCellEditorRenderer as both renderer and editor, and that button is
 * disabled when it shows 0. updatePathCollections passes path requests to every registered
 * TCWPathCollectionListener, and cross-probing adds both clock names of a crossing row.
 */
package ui.dlg.constr.wizard;

import com.jidesoft.grid.RolloverTableUtils;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.wizard.MetaClockDomainCrossingConstr;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.resource.PAResourceAtoD;
import ui.utils.jide.table.HTable;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;

public class ClockDomainCrossingsTablePanel extends ConstraintsSelectableTablePanel {
    /**
     * Assigned only in setModel and read by the column factories in createTable; it is null until
     * a constraints model is set.
     */
    AbstractConstraintsTableModel m_tableModel;

    /**
     * Listeners are called in registration order; one added twice is called twice.
     */
    private List<TCWPathCollectionListener> m_pathCollectionListeners = new ArrayList<>();

    public ClockDomainCrossingsTablePanel(TimingConstraintsWizard parentDialog,
                                          FloorplanTab floorplanTab,
                                          AbstractConstraintsTableModel tableModel) {
        super(parentDialog, floorplanTab, tableModel, PAResourceAtoD.ClockDomainCrossingsTablePanel_TABLE);
        String tip = "Table";
    }

    public void addPathCollectionListener(TCWPathCollectionListener listener) {
        m_pathCollectionListeners.add(listener);
    }

    /**
     * The pointer and path type go to the listeners unchanged, but only while the model is a
     * ClockDomainCrossingsTableModel; with another model or none, no listener is called.
     */
    public void updatePathCollections(long clockDomainPtr, TCWPathCollectionListener.PathType pathType) {
        if (m_tableModel instanceof ClockDomainCrossingsTableModel) {
            for (TCWPathCollectionListener listener : m_pathCollectionListeners) {
                listener.showPaths(clockDomainPtr, pathType);
            }
        }
    }

    @Override
    protected void getCrossProbeClockNames(final SdcConstrI sdcConstrI, Collection<String> clockNames) {
        super.getCrossProbeClockNames(sdcConstrI, clockNames);
        if (sdcConstrI instanceof MetaClockDomainCrossingConstr) {
            clockNames.add(((MetaClockDomainCrossingConstr) sdcConstrI).getSourceClockName().trim());
            clockNames.add(((MetaClockDomainCrossingConstr) sdcConstrI).getTargetClockName().trim());
        }
    }

    @Override
    protected void setModel(TableModel model) {
        if (model instanceof AbstractConstraintsTableModel) {
            m_tableModel = (AbstractConstraintsTableModel) model;
        }
        super.setModel(model);
    }

    @Override
    protected HTable createTable() {
        m_table = new ConstraintsTable(this, getResource()) {

            @Override
            public TableCellRenderer createTableColumnCellRenderer(int column) {
                int columnId = m_tableModel.getColumnId(column);
                switch (columnId) {
                    case ClockDomainCrossingsTableModel.CDC_ENDPOINTS_COLUMN_ID:
                    case ClockDomainCrossingsTableModel.CDC_SAFE_COLUMN_ID:
                    case ClockDomainCrossingsTableModel.CDC_UNSAFE_UNKNOWN_COLUMN_ID:
                    case ClockDomainCrossingsTableModel.CDC_NO_ASYNC_REG_COLUMN_ID:
                    case ClockDomainCrossingsTableModel.CDC_MAX_DELAY_DATA_PATH_COLUMN_ID:
                        return new ClockDomainCrossingsTableCellEditorRenderer(ClockDomainCrossingsTablePanel.this,
                                                                               m_tableModel);
                    default:
                        break;
                }
                return super.createTableColumnCellRenderer(column);
            }

            @Override
            public TableCellEditor createTableColumnCellEditor(int columnIndex) {
                int columnId = m_tableModel.getColumnId(columnIndex);
                switch (columnId) {
                    case ClockDomainCrossingsTableModel.CDC_ENDPOINTS_COLUMN_ID:
                    case ClockDomainCrossingsTableModel.CDC_SAFE_COLUMN_ID:
                    case ClockDomainCrossingsTableModel.CDC_UNSAFE_UNKNOWN_COLUMN_ID:
                    case ClockDomainCrossingsTableModel.CDC_NO_ASYNC_REG_COLUMN_ID:
                    case ClockDomainCrossingsTableModel.CDC_MAX_DELAY_DATA_PATH_COLUMN_ID:
                        return new ClockDomainCrossingsTableCellEditorRenderer(ClockDomainCrossingsTablePanel.this,
                                                                               m_tableModel);
                    default:
                        break;
                }
                return super.createTableColumnCellEditor(columnIndex);
            }

            @Override
            public Component prepareEditor(TableCellEditor tableCellEditor, int row, int column) {
                Component component = super.prepareEditor(tableCellEditor, row, column);
                // A button whose text is exactly 0 is disabled, in the editor here and in the
                // renderer below alike, so a zero count cannot be clicked.
                if (component instanceof ClockDomainCrossingsTableCellButton) {
                    ClockDomainCrossingsTableCellButton button = (ClockDomainCrossingsTableCellButton) component;
                    button.setEnabled(!button.getText().equals("0"));
                }
                return component;
            }

            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component component = super.prepareRenderer(renderer, row, column);
                if (component instanceof ClockDomainCrossingsTableCellButton) {
                    ClockDomainCrossingsTableCellButton button = (ClockDomainCrossingsTableCellButton) component;
                    button.setEnabled(!button.getText().equals("0"));
                }
                return component;
            }
        };

        // Rollover support lets the button cells react as the pointer moves over them; columns are
        // sized once after creation.
        RolloverTableUtils.install(m_table);
        m_table.sizeAllColumns();
        return m_table;
    }

    /**
     * Suffix handed to createSearchButton for this table's search shortcut.
     */
    private static final String SHORTCUT_SUFFIX = "_tcw_cdc_recommended_table";

    @Override
    protected HToolBar createToolBar() {
        HToolBar toolBar = new HToolBar("TCW", this, m_projTab, 1);
        AbstractSearchablePanel.createSearchButton(this, toolBar, this, SHORTCUT_SUFFIX, false);

        toolBar.addSeparator();
        createClockNetworksButton(toolBar);

        return toolBar;
    }

    @Override
    protected void updateToolBar() {
        if (m_toolBar != null) {
            m_toolBar.updateSeparators();
        }
    }

}
