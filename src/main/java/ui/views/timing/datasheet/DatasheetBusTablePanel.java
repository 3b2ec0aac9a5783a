/*
 * Shows one datasheet bus in a sortable table whose last rows hold worst-case summary values.
 * setResult builds a DatasheetBusTableModel and hands it to setModel, which caches it in
 * m_tableModel, pushes its digit count and fixed-row count into the inner DatasheetBusTable, and
 * turns sorting on. That inner table wraps every model it receives in
 * HSortableTableModelWithFixedRows, shades the worst-case rows, and picks renderers and editors by
 * column id. A right-click records the clicked model row in m_tableModel before the popup menu is
 * built from the model's view-path commands.
 */
package ui.views.timing.datasheet;

import com.jidesoft.grid.ISortableTableModel;
import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import ui.data.Selectable;
import ui.data.timing.DatasheetBus;
import ui.data.timing.DatasheetResults;
import ui.dlg.common.PASelectableTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.HConstant;
import ui.utils.jide.table.HSortableTableModelWithFixedRows;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableColumnChooserPopupMenuCustomizer;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.views.FloorplanTab;
import ui.views.timing.TimingMenuUtils;

public class DatasheetBusTablePanel extends PASelectableTablePanel {
    /**
     * Current model; null before the first setResult and again after cleanup, which
     * getTotalItemCount allows for, while sortColumn, initPopup and getObject expect it to be set.
     */
    private DatasheetBusTableModel m_tableModel;

    public DatasheetBusTablePanel(FloorplanTab fpTab) {
        super(fpTab, true, PAResourceAtoD.DatasheetBusTablePanel_DATASHEET_BUS_TABLE);
        final String tip = "Datasheet Bus Table";
        setVisible(true);

        // Turn on DND
        setDragEnabled(true);
    }

    /**
     * A null bus clears the table instead of building a model; otherwise a fresh model replaces
     * the old one and the columns are resized to the new contents.
     */
    public void setResult(final DatasheetResults res, final DatasheetBus data) {
        if (data == null) {
            clearTable();
        }
        else {
            DatasheetBusTableModel model = new DatasheetBusTableModel(res, data, m_projTab);

            setModel(model);
            sizeAllColumns();
        }
    }

    public FloorplanTab getFloorplanTab() {
        return (FloorplanTab) m_projTab;
    }

    @Override
    protected HTable createTable() {
        // Stored in m_table, the field that setModel and the mouse handling use to reach this
        // table.
        m_table = new DatasheetBusTable(getResource());

        // Setup rollover
        RolloverTableUtils.install(m_table);

        return m_table;
    }

    @Override
    protected HTableColumnChooserPopupMenuCustomizer createTableHeaderPopupMenuCustomizer() {
        return new HTableColumnChooserPopupMenuCustomizer(this);
    }


    /**
     * Takes a column id rather than a view index; the model turns the id into its current column
     * number before the table sorts on it.
     */
    public void sortColumn(final int columnId) {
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
        // The view row from rowAtPoint is mapped through the sorting wrappers to the underlying
        // model row, so after a sort the popup still acts on the row under the cursor.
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
        m_tableModel = (DatasheetBusTableModel) model;
        // Startup task
        {
            // Renderers read getSignificantDigits when created, so the new model's precision is
            // set before the model is installed.
            m_table.setNumOfSignificantDigits(m_tableModel.getSigDigits());

        }

        // Fixed rows and sorting are configured after this call, once the table holds the new
        // model, since setNumFixedRows acts on the table's current sortable model.
        super.setModel(model);

        ((DatasheetBusTable) m_table).setNumFixedRows(m_tableModel.getNumWorstCaseRows());
        m_table.setSortable(true);
    }

    @Override
    public void initSelectableTable(final Iterator pathIter) {
        // Not used
    }




    @Override
    public Selectable getObject(final int row) {
        return m_tableModel.getSelectable(row);
    }

    @Override
    public void clearTable() {
        super.clearTable();
    }


    public int getTotalItemCount() {
        // Reports 0 when no model has been set yet or after cleanup.
        return m_tableModel == null ? 0 : m_tableModel.getRowCount();
    }



    @Override
    public void cleanup() {
        clearAll();
        super.cleanup();
        m_tableModel = null;
    }


    /**
     * Inner table that supplies the fixed-row sortable wrapper, per-column renderers and editors,
     * and worst-case row styling; it reads the enclosing panel's m_tableModel for column ids and
     * the worst-case count.
     */
    private class DatasheetBusTable extends HTable {

        private DatasheetBusTable(final HResource resource) {
            super(resource);
        }

        /**
         * Does nothing unless the sortable model is an HSortableTableModelWithFixedRows, which
         * createSortableTableModel supplies for this table.
         */
        public void setNumFixedRows(final int numFixedRows) {
            ISortableTableModel tableModel = getSortableTableModel();
            if (tableModel instanceof HSortableTableModelWithFixedRows) {
                ((HSortableTableModelWithFixedRows) tableModel).setNumFixedRows(numFixedRows);
            }
        }


        @Override
        public Component prepareRenderer(final TableCellRenderer renderer, final int row, final int column) {
            final Component component = super.prepareRenderer(renderer, row, column);
            // The view column is converted to a model column and then through the wrapper models
            // to a column id, so styling follows the data column even after columns are moved.
            final int columnId = TableModelWrapperUtils.getActualColumnAt(getModel(),
                                                                          convertColumnIndexToModel(column));

            // Worst-case rows are counted from the bottom: with 10 rows and 2 worst-case rows,
            // rows 8 and 9 are shaded. The test uses the view row index, so it marks whichever
            // rows are displayed last.
            if (row >= getModel().getRowCount() - m_tableModel.getNumWorstCaseRows()) { // change the color for worst case paths
                component.setBackground(Color.LIGHT_GRAY);
                if (component instanceof JLabel && columnId == 0) { // The selectable at the end rows is not a selectable objects but a dataholders
                    component.setFont(component.getFont().deriveFont(Font.ITALIC + Font.BOLD));
                    ((JLabel) component).setIcon(null);
                }
            }
            else {
                // Ordinary rows show the icon for their row's selectable in column 0.
                if (columnId == 0 && component instanceof JLabel) {
                    final Selectable sel = getSelectableAt(row);
                    ((JLabel) component).setIcon(m_projTab.getIconForObject(sel, true));
                }
            }

            return component;
        }


        @Override
        public TableCellRenderer createTableColumnCellRenderer(final int columnIndex) {
            // The column index is turned into a column id so each renderer is tied to a data
            // column rather than to a position.
            int columnId = m_tableModel.getColumnId(columnIndex);
            switch (columnId) {
                case 0: {
                    HTableCellRenderer cr = new HTableCellRenderer(false, getSignificantDigits());
                    cr.setElideStyle(HConstant.ELIDE_STYLE.MIDDLE);
                    return cr;
                }
                // Ids 1 and 4 use one class both to render and to edit, matching
                // createTableColumnCellEditor.
                case 1:
                case 4: {
                    return new DatasheetSlackCellEditorRenderer(DatasheetBusTablePanel.this, m_tableModel, getSignificantDigits());
                }
                // Ids 7 and 8 are the only ones built with true as the first renderer argument; id
                // 9 and every other id use false.
                case 7:
                case 8: {
                    return new HTableCellRenderer(true, getSignificantDigits());
                }
                case 9: {
                    return new HTableCellRenderer(false, getSignificantDigits());
                }
                default: {
                    return new HTableCellRenderer(false, getSignificantDigits());
                }
            }
        }

        @Override
        public TableCellEditor createTableColumnCellEditor(final int columnIndex) {
            // Only ids 1 and 4 get a custom editor, matching their slack renderer; other columns
            // keep the table's default editor.
            int columnId = m_tableModel.getColumnId(columnIndex);
            switch (columnId) {
                case 1:
                case 4: {
                    return new DatasheetSlackCellEditorRenderer(DatasheetBusTablePanel.this, m_tableModel, getSignificantDigits());
                }
                default: {
                    return super.createTableColumnCellEditor(columnIndex);
                }
            }
        }

        @Override
        protected ISortableTableModel createSortableTableModel(final TableModel model) {
            // Every model set on this table is wrapped in a fixed-row sortable model, which
            // setNumFixedRows depends on.
            return new HSortableTableModelWithFixedRows(model);
        }
    }
}
