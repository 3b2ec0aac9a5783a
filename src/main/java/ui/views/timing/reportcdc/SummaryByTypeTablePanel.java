/*
 * Swing panel that shows the summary-by-type CDC table. setResult builds a fresh model for each
 * non-null result and installs it through setModel. setModel records the model so the inner
 * table's renderer and editor hooks can map column indexes to ids. It also gives the sortable
 * wrapper the timing view's comparator context. The inner table elides text as the shared user
 * preference says and draws an icon in severity cells. The rows do not map to selectable objects,
 * so getObject returns null.
 */
package ui.views.timing.reportcdc;

import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.swing.StyledLabel;

import java.awt.Color;
import java.awt.Component;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import ui.data.Selectable;
import ui.data.timing.CDCResults;
import ui.data.timing.CDCSeverity;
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

public class SummaryByTypeTablePanel extends PASelectableTablePanel
{
    /**
     * Points to the model installed by the last setModel call and is null before the first
     * non-null result and after cleanup. Many methods here dereference it, so they need a result
     * to have been set.
     */
    private SummaryByTypeTableModel m_tableModel;

    public SummaryByTypeTablePanel(FloorplanTab fpTab)
    {
        super(fpTab, true, /*isShowCountPanel*/ PAResourceQtoS.SummaryByTypeTablePanel_TABLE);
        String tip = "Table";
        setVisible(true);
        setDragEnabled(true);
    }

    public void setResult(CDCResults res)
    {
        // A null result only clears the table and keeps the old m_tableModel reference. Otherwise
        // each call builds a new model rather than updating the current one.
        if (res == null) {
            clearTable();
        } else {
            SummaryByTypeTableModel model = new SummaryByTypeTableModel(res, getProjectTab());
            // Font metrics come from the table before the model is installed, and columns are
            // sized only after it is installed.
            model.setFontMetrics(m_table);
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
        m_table = new SummaryByTypeTable(getResource());
        RolloverTableUtils.install(m_table);
        return m_table;
    }

    @Override
    protected HTableColumnChooserPopupMenuCustomizer createTableHeaderPopupMenuCustomizer()
    {
        return new HTableColumnChooserPopupMenuCustomizer(this);
    }

    /**
     * Converts a column id to the model's column number before sorting. Example: if the columns
     * were reordered so the count id sits at number 1, sortColumn(RULE_COUNT_COL) sorts column 1.
     */
    public void sortColumn(int columnId)
    {
        m_table.sortColumn(m_tableModel.getColumnNumber(columnId));
    }

    @Override
    protected void initPopup(JPopupMenu popup)
    {
        // The popup has only the elide menu. It shares the preference key that
        // createTableColumnCellRenderer reads, so both use the same setting.
        addElideMenu(popup);
    }

    private void addElideMenu(JPopupMenu popup)
    {
        popup.add(m_table.new HTableElideMenu("REPORT_CDC_ELIDE_SETTING"));
    }
    
    @Override
    protected String getToolTipText(Selectable s)
    {
        return s.getInfo(true);
    }

    @Override
    protected void setModel(TableModel model)
    {
        // The field is set before super.setModel, so the inner table's hooks, which all read it,
        // see the new model if they run during that call.
        m_tableModel = (SummaryByTypeTableModel) model;
        super.setModel(model);
        TableModel outerModel = m_table.getModel();
        // The table's model may be wrapped several times. This searches the wrapper chain for the
        // sortable layer and skips the comparator setup if there is none.
        TableModel sortableModel = TableModelWrapperUtils.getActualTableModel(outerModel, SortableTableModel.class);
        if(sortableModel != null)
            ((SortableTableModel)sortableModel).setColumnComparatorContextProvider(TimingResultsView.ComparatorContextProvider);
    }

    @Override
    public void initSelectableTable(Iterator pathIter)
    {

    }

    /**
     * Rows here have no backing Selectable, so every row returns null.
     */
    @Override
    public Selectable getObject(int row)
    {
        return null;
    }

    @Override
    public void clearTable()
    {
        super.clearTable();
    }

    /**
     * Returns 0 instead of failing when no model has been installed yet or cleanup has dropped it.
     */
    public int getTotalItemCount()
    {
        return m_tableModel == null ? 0 : m_tableModel.getRowCount();
    }

    /**
     * Listeners are removed and the table is cleared before the base cleanup. The model reference
     * is dropped last, after the superclass has finished.
     */
    @Override
    public void cleanup()
    {
        m_projTab.getFloorplan().removeEventListener(this);
        SwingUtils.removeAllListeners(this);
        clearAll();
        super.cleanup();
        m_tableModel = null;
    }

    /**
     * Table class for this panel. It uses a dedicated column-preference key and maps column
     * indexes to ids through the outer panel's model.
     */
    private class SummaryByTypeTable extends HTable
    {
        private String m_columnPrefKey;

        private SummaryByTypeTable(HResource resource)
        {
            super(resource);
        }

        @Override
        public void setModel(TableModel model)
        {
            m_columnPrefKey = "CDC_SUMMARY_BY_TYPE_TABLE_COLUMNS";
            // m_table is still null while createTable is constructing this table. In that case the
            // preference key is not applied, and it is applied on later setModel calls.
            HTableColumnPreferenceKeeper columnKeeper = SummaryByTypeTablePanel.this.m_table == null ? null
                    : SummaryByTypeTablePanel.this.m_table.getTableColumnPreferenceKeeper();
            if (columnKeeper != null) {
                columnKeeper.setPrefKey(m_columnPrefKey);
            }
            super.setModel(model);
        }

        @Override
        public TableCellRenderer createTableColumnCellRenderer(int columnIndex)
        {
            // Reads the elide style on every renderer creation and uses "Middle" when the
            // preference is unset. A changed setting therefore applies when renderers are next
            // created.
            HConstant.ELIDE_STYLE elideStyle = Strings.getElideStyle(UserPreferences.sharedInstance().getPreference("REPORT_CDC_ELIDE_SETTING", "Middle"));
            int columnId = SummaryByTypeTablePanel.this.m_tableModel.getColumnId(columnIndex);
            switch(columnId) {
                case SummaryByTypeTableModel.RULE_SEVERITY_COL:
                case SummaryByTypeTableModel.RULE_ID_COL:
                case SummaryByTypeTableModel.RULE_DESCRIPTION_COL:
                    {
                        // Severity, ID and description cells elide long text. The count column
                        // falls to the default case and gets a left-aligned renderer without an
                        // elide style.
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
            // Foreground is chosen per row, so selected rows use the selection color and all
            // others use the normal color.
            Component component = super.prepareRenderer(renderer, row, column);
            Color color = isRowSelected(row) ? getSelectionForeground() : getForeground();
            // Goes from view column to model column, then through any wrapper models to the column
            // of m_tableModel, so the id is right after reordering or sorting.
            int actualColumn = TableModelWrapperUtils.getActualColumnAt(
                SummaryByTypeTablePanel.this.m_table.getModel(),
                SummaryByTypeTablePanel.this.m_table.convertColumnIndexToModel(column),
                SummaryByTypeTablePanel.this.m_tableModel);
            int columnId = SummaryByTypeTablePanel.this.m_tableModel.getColumnId(actualColumn);

            // Only severity cells get an icon, and only when the renderer is a StyledLabel and the
            // cell value is a CDCSeverity. Any other case is drawn as text only.
            if(columnId == SummaryByTypeTableModel.RULE_SEVERITY_COL) {
                if(component instanceof StyledLabel) {
                    Object obj = getValueAt(row, column);
                    if(obj instanceof CDCSeverity) {
                        CDCSeverity cdcSev = (CDCSeverity) obj;
                        ((StyledLabel) component).setIcon(cdcSev.getIcon().getSmallIcon());
                    }
                }
            }
            // Applied after the icon step, so every column shares the same row-based text color.
            component.setForeground(color);
            return component;
        }

        @Override
        public TableCellEditor createTableColumnCellEditor(int columnIndex)
        {
            // Every column id falls to the default case, so each column gets the base HTable
            // editor.
            int columnId = SummaryByTypeTablePanel.this.m_tableModel.getColumnId(columnIndex);
            switch (columnId)
            {
                default:
                    return super.createTableColumnCellEditor(columnIndex);
            }
        }
    }
}
