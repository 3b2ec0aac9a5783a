/*
 * Shows the datasheet input or output timing table inside a selectable table panel. setResult
 * picks the input or output model from the direction flag and hands it to setModel, which caches
 * it, pushes its digit count into the table, installs it, and then points the sortable wrapper at
 * the timing comparator context provider. The inner DatasheetIOTable chooses renderers and editors
 * by column id and adds signal icons in the port column. A right-click records the model row under
 * the cursor before the port popup menu is built from the model's view-path commands.
 */
package ui.views.timing.datasheet;

import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import ui.data.Selectable;
import ui.data.timing.DatasheetResults;
import ui.dlg.common.PASelectableTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.HConstant;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableColumnChooserPopupMenuCustomizer;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.button.HToggleButton;
import ui.views.FloorplanTab;
import ui.views.timing.TimingMenuUtils;
import ui.views.timing.TimingResultsView;

public class DatasheetIOTablePanel extends PASelectableTablePanel {
    /**
     * Current model; null until setResult supplies results and again after cleanup, which
     * getTotalItemCount allows for.
     */
    private DatasheetIOTableModel m_tableModel;
    /**
     * May be null, in which case isAutoScrollable reports false.
     */
    private HToggleButton m_autoScrollButton;

    public DatasheetIOTablePanel(FloorplanTab fpTab) {
        super(fpTab, true, PAResourceAtoD.DatasheetIOTablePanel_DATASHEET_IO_TABLE);
        final String tip = "Datasheet IO Table";
        setVisible(true);

        // Turn on DND
        setDragEnabled(true);
    }

    public void setResult(final DatasheetResults res, boolean isInput, HToggleButton autoScrollButton) {

        // Stored even when res is null, so the toggle still decides auto scrolling after the table
        // is cleared.
        m_autoScrollButton = autoScrollButton; // for auto scrolling behavior
        if (res == null) {
            clearTable();
        }
        else {
            // The flag selects which subclass is built; both receive the same non-null results and
            // tab.
            DatasheetIOTableModel model = isInput ? new DatasheetInputTableModel(res, m_projTab) : new DatasheetOutputTableModel(res, m_projTab);
            setModel(model);
            sizeAllColumns();
        }
    }

    public boolean isAutoScrollable() {
        return m_autoScrollButton != null && m_autoScrollButton.isSelected();
    }


    public FloorplanTab getFloorplanTab() {
        return (FloorplanTab) m_projTab;
    }

    @Override
    protected HTable createTable() {
        m_table = new DatasheetIOTable(getResource());

        // Setup rollover
        RolloverTableUtils.install(m_table);


        return m_table;
    }

    @Override
    protected HTableColumnChooserPopupMenuCustomizer createTableHeaderPopupMenuCustomizer() {
        return new HTableColumnChooserPopupMenuCustomizer(this);
    }


    public void sortColumn(final int columnId) {
        // The column id is turned into the model's current column number first, because absent
        // setup or hold columns shift positions.
        m_table.sortColumn(m_tableModel.getColumnNumber(columnId));
    }

    @Override
    protected void initPopup(final JPopupMenu popup) {
        TimingMenuUtils.doPortMenu(popup, m_projTab, this, m_tableModel.getViewPathCommands());
    }

    @Override
    protected void processRightMouseEvent(final MouseEvent mouseEvent) {
        // Tell table model which row the pop-up menu was launched
        // on before invoking the pop-up menu.
        final int rowInModel = TableModelWrapperUtils.getActualRowAt(m_table.getModel(),
                                                m_table.rowAtPoint(mouseEvent.getPoint()));
        // The view row is mapped through the sorting wrapper to the model row, so after sorting
        // the popup still addresses the clicked row.
        m_tableModel.setPopupRow(rowInModel);
        super.processRightMouseEvent(mouseEvent);
    }

    @Override
    protected String getToolTipText(final Selectable selectable) {
        return selectable.getInfo(true);
    }


    /**
     * Sets the model of the table.
     *
     * @param model table model for the table
     */
    @Override
    protected void setModel(final TableModel model) {
        m_tableModel = (DatasheetIOTableModel) model;
        // Startup task
        {
            // The new model's precision is given to the table before the model is installed and
            // its cells rendered.
            m_table.setNumOfSignificantDigits(m_tableModel.getSigDigits());

        }

        super.setModel(model);
        {

            // After installation the table's model is the outermost wrapper, so the sortable model
            // has to be found inside it.
            TableModel outerModel = m_table.getModel();

            // Searches the wrapper chain for a SortableTableModel; when none is found, no
            // comparator provider is set.
            TableModel sortableModel = TableModelWrapperUtils.getActualTableModel(outerModel, SortableTableModel.class);
            if (sortableModel != null) {
                ((SortableTableModel) sortableModel).setColumnComparatorContextProvider(TimingResultsView.ComparatorContextProvider);
            }
        }

    }

    @Override
    public void initSelectableTable(final Iterator pathIter) {
        // Not used
    }


    @Override
    public void clearTable() {
        super.clearTable();
    }


    public int getTotalItemCount() {
        // Reports 0 when no model is set.
        return m_tableModel == null ? 0 : m_tableModel.getRowCount();
    }



    @Override
    public void cleanup() {
        clearAll();
        super.cleanup();
        m_tableModel = null;
    }

    @Override
    public Selectable getObject(int row) {
        // Delegates to the model, which resolves the row's pad to a signal.
        return m_tableModel.getSelectable(row);
    }

    /**
     * Inner table that chooses cell renderers and editors by column id and puts icons on port
     * cells, reading the enclosing panel's m_tableModel.
     */
    private class DatasheetIOTable extends HTable {

        private DatasheetIOTable(final HResource resource) {
            super(resource);
        }

        @Override
        public TableCellRenderer createTableColumnCellRenderer(final int columnIndex) {
            // Id, not index, so the choice holds when setup or hold columns are absent; with no
            // setup data, index 4 is HOLD_COL and gets the slack renderer.
            int columnId = m_tableModel.getColumnId(columnIndex);
            switch (columnId) {
                case DatasheetIOTableModel.REF_CLOCK_COL:
                case DatasheetIOTableModel.INTERNAL_CLOCK_COL: {
                    // Clock names are elided in the middle when they are too wide for the cell.
                    HTableCellRenderer cr = new HTableCellRenderer(false, getSignificantDigits());
                    cr.setElideStyle(HConstant.ELIDE_STYLE.MIDDLE);
                    return cr;
                }
                case DatasheetIOTableModel.SETUP_COL:
                case DatasheetIOTableModel.HOLD_COL: {
                    // SETUP_COL and HOLD_COL use one class both to render and to edit, matching
                    // createTableColumnCellEditor.
                    return new DatasheetSlackCellEditorRenderer(DatasheetIOTablePanel.this, m_tableModel, getSignificantDigits());
                }
                default: {
                    return new HTableCellRenderer(false, getSignificantDigits());
                }
            }
        }

        @Override
        public TableCellEditor createTableColumnCellEditor(final int columnIndex) {
            int columnId = m_tableModel.getColumnId(columnIndex);
            switch (columnId) {
                case DatasheetIOTableModel.SETUP_COL:
                case DatasheetIOTableModel.HOLD_COL: {
                    return new DatasheetSlackCellEditorRenderer(DatasheetIOTablePanel.this, m_tableModel, getSignificantDigits());
                }
                default: {
                    return super.createTableColumnCellEditor(columnIndex);
                }
            }
        }

        @Override
        public Component prepareRenderer(final TableCellRenderer renderer, final int row, final int column) {
            final Component component = super.prepareRenderer(renderer, row, column);
            // Converted to a model column and then through the wrapper models to a column id, so
            // icons follow the port column when columns are moved.
            final int columnId = TableModelWrapperUtils.getActualColumnAt(getModel(),
                                                                          convertColumnIndexToModel(column));

            if (columnId == DatasheetIOTableModel.PORT_COL && component instanceof JLabel) {
                // getSelectableAt takes the view row, and the icon comes from the project tab for
                // that selectable.
                final Selectable sel = getSelectableAt(row);
                ((JLabel) component).setIcon(m_projTab.getIconForObject(sel, true));
            }

            return component;
        }
    }
}
