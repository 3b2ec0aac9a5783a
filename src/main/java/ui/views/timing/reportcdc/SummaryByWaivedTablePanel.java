/*
 * Swing panel that shows the summary-by-waived CDC table. setResult builds a new model for each
 * non-null result and installs it through setModel. setModel records the model for the inner
 * table's id lookups and gives the sortable wrapper the timing view's comparator context. The
 * inner table elides rule IDs as the shared user preference says and colors text by row selection.
 * hasRows lets the section choose between the table and the notice.
 */
package ui.views.timing.reportcdc;

import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Color;
import java.awt.Component;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import ui.data.Selectable;
import ui.data.timing.CDCResults;
import ui.dlg.common.PASelectableTablePanel;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.HConstant;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableColumnChooserPopupMenuCustomizer;
import ui.utils.jide.table.HTableColumnPreferenceKeeper;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.SwingUtils;
import ui.views.FloorplanTab;
import ui.views.timing.TimingResultsView;

public class SummaryByWaivedTablePanel extends PASelectableTablePanel
{
    /**
     * Null until the first non-null result and again after cleanup. hasRows and sortColumn
     * dereference it without a check.
     */
    private SummaryByWaivedTableModel m_tableModel;

    public SummaryByWaivedTablePanel(FloorplanTab fpTab)
    {
        super(fpTab, true, /*isShowCountPanel*/ PAResourceQtoS.SummaryByWaivedTablePanel_TABLE);
        String tip = "Table";
        setVisible(true);
        setDragEnabled(true);
    }

    public void setResult(CDCResults res)
    {
        // A null result only clears the table, and the previous model reference is kept.
        if (res == null) {
            clearTable();
        } else {
            SummaryByWaivedTableModel model = new SummaryByWaivedTableModel(res, getProjectTab());
            model.setFontMetrics(m_table);
            // The model is installed before columns are sized, so sizing uses the new model's
            // widths.
            setModel(model);
            sizeAllColumns();
        }
    }

    public FloorplanTab getFloorplanTab()
    {
        return (FloorplanTab) m_projTab;
    }

    @Override
    protected HTable createTable()
    {
        m_table = new SummaryByWaivedTable(getResource());
        RolloverTableUtils.install(m_table);
        return m_table;
    }

    @Override
    protected HTableColumnChooserPopupMenuCustomizer createTableHeaderPopupMenuCustomizer()
    {
        return new HTableColumnChooserPopupMenuCustomizer(this);
    }

    public void sortColumn(int columnId)
    {
        // The column id is mapped to the model's current column number before sorting, so sorting
        // follows the column even after it has been moved.
        m_table.sortColumn(m_tableModel.getColumnNumber(columnId));
    }

    @Override
    protected void initPopup(JPopupMenu popup)
    {
        addElideMenu(popup);
    }
    
    private void addElideMenu(JPopupMenu popup)
    {
        // Uses the same preference key the renderers read, so a choice made in this menu changes
        // how rule IDs are elided.
        popup.add(m_table.new HTableElideMenu("REPORT_CDC_ELIDE_SETTING"));
    }    
    
    @Override
    protected String getToolTipText(Selectable s)
    {
        return s.getInfo(true);
    }

    public boolean hasRows()
    {
        // Needs a model, so it is valid only after setResult has been given a non-null result.
        return m_tableModel.getRowCount() > 0;
    }

    @Override
    protected void setModel(TableModel model)
    {
        // Assigned before super.setModel, so inner-table hooks that run during that call already
        // resolve ids against the new model.
        m_tableModel = (SummaryByWaivedTableModel) model;
        super.setModel(model);

        TableModel outerModel = m_table.getModel();
        // The sortable layer is located through the wrapper chain, and the comparator provider is
        // set only when that layer exists.
        TableModel sortableModel = TableModelWrapperUtils.getActualTableModel(outerModel, SortableTableModel.class);
        if(sortableModel != null)
            ((SortableTableModel)sortableModel).setColumnComparatorContextProvider(TimingResultsView.ComparatorContextProvider);
    }

    @Override
    public void initSelectableTable(Iterator pathIter)
    {
        
    }

    @Override
    public Selectable getObject(int row)
    {
        // Waived-rule rows have no Selectable behind them, so each row returns null.
        return null;
    }

    @Override
    public void clearTable()
    {
        super.clearTable();
    }

    public int getTotalItemCount()
    {
        // Returns 0 when no model exists, unlike hasRows, which needs one.
        return m_tableModel == null ? 0 : m_tableModel.getRowCount();
    }

    @Override
    public void cleanup()
    {
        // Removes the floorplan and component listeners and clears the table before the base
        // cleanup. The model is released only afterwards.
        m_projTab.getFloorplan().removeEventListener(this);
        SwingUtils.removeAllListeners(this);
        clearAll();
        super.cleanup();
        m_tableModel = null;
    }

    /**
     * Table class for this panel. It keeps its own column-preference key and resolves columns
     * through the outer panel's model.
     */
    private class SummaryByWaivedTable extends HTable
    {
        private String m_columnPrefKey;

        private SummaryByWaivedTable(HResource resource)
        {
            super(resource);
        }

        @Override
        public void setModel(TableModel model)
        {
            m_columnPrefKey = "CDC_SUMMARY_BY_WAIVED_TABLE_COLUMNS";
            // While createTable is still constructing this table, m_table is null and setting the
            // key is skipped. Later setModel calls apply it.
            HTableColumnPreferenceKeeper columnKeeper = SummaryByWaivedTablePanel.this.m_table == null ? null
                    : SummaryByWaivedTablePanel.this.m_table.getTableColumnPreferenceKeeper();
            if (columnKeeper != null) {
                columnKeeper.setPrefKey(m_columnPrefKey);
            }
            super.setModel(model);
        }

        @Override
        public TableCellRenderer createTableColumnCellRenderer(int columnIndex)
        {
            // Read each time a renderer is made, with "Middle" as the fallback when the preference
            // is unset.
            HConstant.ELIDE_STYLE elideStyle = Strings.getElideStyle(UserPreferences.sharedInstance().getPreference("REPORT_CDC_ELIDE_SETTING", "Middle"));
            int columnId = SummaryByWaivedTablePanel.this.m_tableModel.getColumnId(columnIndex);
            switch(columnId) {
                // Only the rule ID column elides text. The count column gets a plain left-aligned
                // renderer.
                case SummaryByWaivedTableModel.RULE_ID_COL:
                    {
                        HTableCellRenderer cr = new HTableCellRenderer(false/*is right align*/, getSignificantDigits());
                        cr.setElideStyle(elideStyle);
                        return cr;
                    }
                default:
                    return new HTableCellRenderer(
                        false/*is right align*/,
                        getSignificantDigits());
            }
        }

        @Override
        public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
        {
            Component component = super.prepareRenderer(renderer, row, column);
            // Unlike the type table, no per-column handling is done here. Every cell just takes
            // the selection or normal foreground for its row.
            Color color = isRowSelected(row) ? getSelectionForeground() : getForeground();
            component.setForeground(color);
            return component;
        }

        @Override
        public TableCellEditor createTableColumnCellEditor(int columnIndex)
        {
            // No case matches before the default, so every column gets the base HTable editor.
            int columnId = SummaryByWaivedTablePanel.this.m_tableModel.getColumnId(columnIndex);
            switch (columnId)
            {
                default:
                    return super.createTableColumnCellEditor(columnIndex);
            }
        }
    }
}
