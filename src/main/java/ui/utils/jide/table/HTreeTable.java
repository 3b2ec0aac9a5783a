package ui.utils.jide.table;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TreeTable;
import com.jidesoft.grid.TreeTableCellRenderer;
import com.jidesoft.grid.TreeTableModel;
import com.jidesoft.swing.StyledLabel;

import ui.frmwork.resource.HResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.HConstant;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.SwingUtils;

/**
 * Tree table of the program: a sortable, filterable tree table with a resource name, a check box
 * column, column preferences, a grouping parent for searches, and helpers to expand levels and
 * select rows.
 */
public class HTreeTable extends TreeTable {

    /** The tree column's renderer: tree handles and indent, cells by the actual renderer (with eliding). */
    public static class HTreeTableCellRenderer extends TreeTableCellRenderer {
        private HConstant.ELIDE_STYLE m_elideStyle = HConstant.ELIDE_STYLE.DEFAULT;

        public HTreeTableCellRenderer() {
            setActualCellRenderer(new HTableCellRenderer());
        }

        /** Elide style of the actual renderer (when it is an HTableCellRenderer). */
        public void setElideStyle(HConstant.ELIDE_STYLE style) {
            m_elideStyle = style;
            if (getActualCellRenderer() instanceof HTableCellRenderer) {
                ((HTableCellRenderer) getActualCellRenderer()).setElideStyle(style);
            }
        }

        public HConstant.ELIDE_STYLE getElideStyle() {
            return m_elideStyle;
        }
    }

    private HResource m_resource;
    private Object m_groupingParent;
    private String m_groupName;
    private HTableColumnPreferenceKeeper m_columnPrefKeeper;
    private HTreeTableQuickFilterField m_filterField;
    private MouseEvent m_lastMouseEvent;
    private int m_checkboxColumnInnerModel = -1;
    private boolean m_enableCheckBoxColumn;

    public HTreeTable(HResource resource) {
        this(null, resource);
    }

    public HTreeTable(TableModel model, HResource resource) {
        super(model);
        setResource(resource);
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        m_columnPrefKeeper = new HTableColumnPreferenceKeeper(this, getTableColumnPreferenceKey());
        HTableUtils.setDefaultHeaderRenderer(this);
        HTableUtils.applyColorPreferences(this);
    }

    @Override
    public TableCellRenderer createCellRenderer() {
        return new HTreeTableCellRenderer();
    }

    // ---------------------------------------------------------------- resource and grouping

    public HResource getResource() {
        return m_resource;
    }

    /** The resource names the table when it has no name yet. */
    public void setResource(HResource resource) {
        m_resource = resource;
        if (resource != null && !Strings.isValid(getName())) {
            setName(resource.getEnumName());
        }
        if (resource == null && HSystem.isGuiArchitectMode() && !Strings.isValid(getName())) {
            HResourceUtils.error("Missing Resource: " + SwingUtils.getPrettyName(this));
        }
    }

    /** The view (and a group name) this table belongs to, for searches across views. */
    public void setGroupingParent(Object groupingParent, String groupName) {
        m_groupingParent = groupingParent;
        m_groupName = groupName;
    }

    public Pair<Object, String> getGroupingParent() {
        if (m_groupingParent != null || Strings.isValid(m_groupName)) {
            return new Pair<Object, String>(m_groupingParent, m_groupName);
        }
        return null;
    }

    // ---------------------------------------------------------------- models and filtering

    /** The tree table model under the sorting and filtering wrappers. */
    public TreeTableModel<?> getTreeTableModel() {
        TableModel m = TableModelWrapperUtils.getActualTableModel(getModel(), TreeTableModel.class);
        return (m instanceof TreeTableModel) ? (TreeTableModel<?>) m : null;
    }

    /** The quick filter field of the table (made on first use). */
    public HTreeTableQuickFilterField getFilterField() {
        if (m_filterField == null) {
            TableModel m = TableModelWrapperUtils.getActualTableModel(getModel());
            m_filterField = new HTreeTableQuickFilterField(this, m != null ? m : new DefaultTableModel());
        }
        return m_filterField;
    }

    public IFilterableTableModel getFilterableTableModel() {
        return getFilterField().getDisplayTableModel();
    }

    /** Applies or drops the filters (an edit in progress is ended first). */
    public void setFiltersApplied(boolean apply) {
        if (isEditing() && !getCellEditor().stopCellEditing()) {
            getCellEditor().cancelCellEditing();
        }
        IFilterableTableModel model = getFilterableTableModel();
        if (model != null) {
            model.setFiltersApplied(apply);
        }
    }

    /** Whether the quick filter looks at the column; subclasses may leave columns out. */
    public boolean shouldColumnBeIncludedForFilter(boolean defaultValue, int column) {
        return defaultValue;
    }

    /** Passes keys typed in the filter field (Enter, Up, Down) to the table. */
    @Override
    public void processKeyEvent(KeyEvent e) {
        super.processKeyEvent(e);
    }

    /** True if the table is not a tree: no row has children. */
    public boolean isFlat() {
        TreeTableModel<?> model = getTreeTableModel();
        if (model == null) {
            return true;
        }
        for (Object row : model.getRows(true)) {
            if (row instanceof Expandable && ((Expandable) row).hasChildren()) {
                return false;
            }
        }
        return true;
    }

    public boolean isEmpty() {
        return getRowCount() == 0;
    }

    // ---------------------------------------------------------------- check box column

    public int getCheckBoxColumnIndex() {
        return m_checkboxColumnInnerModel;
    }

    public void setCheckBoxColumnIndex(int columnIndex) {
        m_checkboxColumnInnerModel = columnIndex;
    }

    /** A click on the check box column's header checks or clears every row. */
    public void setCheckBoxColumnEnabled(boolean enabled) {
        m_enableCheckBoxColumn = enabled;
        if (enabled && getTableHeader() != null) {
            getTableHeader().addMouseListener(new java.awt.event.MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    int viewColumn = columnAtPoint(e.getPoint());
                    if (!m_enableCheckBoxColumn || viewColumn < 0
                        || convertColumnIndexToModel(viewColumn) != m_checkboxColumnInnerModel) {
                        return;
                    }
                    boolean allChecked = true;
                    for (int r = 0; r < getRowCount(); r++) {
                        allChecked &= Boolean.TRUE.equals(getValueAt(r, viewColumn));
                    }
                    for (int r = 0; r < getRowCount(); r++) {
                        if (isCellEditable(r, viewColumn)) {
                            setValueAt(!allChecked, r, viewColumn);
                        }
                    }
                }
            });
        }
    }

    // ---------------------------------------------------------------- columns and preferences

    /** Columns (model indexes) hidden at first; none by default. */
    public int[] getDefaultHiddenColumns() {
        return null;
    }

    /** Key of the column preference; none by default (the columns are then not kept). */
    public String getTableColumnPreferenceKey() {
        return null;
    }

    public HTableColumnPreferenceKeeper getTableColumnPreferenceKeeper() {
        return m_columnPrefKeeper;
    }

    public boolean hasTableColumnPreference() {
        return m_columnPrefKeeper.hasTableColumnPreference();
    }

    public boolean loadTableColumnPreference() {
        return m_columnPrefKeeper.loadTableColumnPreference();
    }

    /** Sorts as the kept column preference says (when there is one). */
    public void applySortingPreference() {
        if (hasTableColumnPreference()) {
            loadTableColumnPreference();
        }
    }

    public TableColumn getTableColumn(int viewIndex) {
        return HTableUtils.getTableColumn(this, viewIndex);
    }

    public void sizeAllColumns() {
        HTableUtils.sizeAllColumns(this);
    }

    /** Line wrapping of the column's styled renderer (rows then size to their text). */
    public void setLineWrapEnabled(int column, boolean wrap) {
        TableCellRenderer renderer = getCellRenderer(0, column);
        if (renderer instanceof TreeTableCellRenderer) {
            renderer = ((TreeTableCellRenderer) renderer).getActualCellRenderer();
        }
        if (!(renderer instanceof StyledLabel)) {
            throw new IllegalStateException("looking for a StyledLabel renderer at column " + column);
        }
        if (wrap && !isRowAutoResizes()) {
            setRowAutoResizes(true);
        }
        ((StyledLabel) renderer).setLineWrap(wrap);
        if (wrap) {
            ((StyledLabel) renderer).setMaxRows(5);
        }
        repaint();
    }

    /** Cell rectangles are worked out for every cell (no caching by row height). */
    public void alwaysCalculateCellRect() {
        setRowAutoResizes(true);
    }

    // ---------------------------------------------------------------- rows

    /** True if the row has rows below it (a node, not a leaf). */
    public boolean isNode(int row) {
        Row r = getRowAt(row);
        return r instanceof Expandable && ((Expandable) r).hasChildren();
    }

    /** Expands the row and every row below it. */
    public void expandChildren(HTreeTableRow<?> row) {
        expandAllBelow(row);
        refreshModel();
    }

    private static void expandAllBelow(Expandable row) {
        if (row.hasChildren()) {
            row.setExpanded(true);
            for (Object child : row.getChildren()) {
                if (child instanceof Expandable) {
                    expandAllBelow((Expandable) child);
                }
            }
        }
    }

    private void refreshModel() {
        TreeTableModel<?> model = getTreeTableModel();
        if (model != null) {
            model.refresh();
        }
    }

    /** Expands the selected rows and everything below them. */
    public void expandSelectedRows() {
        List<Expandable> rows = new ArrayList<Expandable>();
        for (int viewRow : getSelectedRows()) {
            Row r = getRowAt(viewRow);
            if (r instanceof Expandable) {
                rows.add((Expandable) r);
            }
        }
        for (Expandable r : rows) {
            expandAllBelow(r);
        }
        refreshModel();
    }

    /** Collapses the top rows. */
    public void collapseFirstLevel() {
        TreeTableModel<?> model = getTreeTableModel();
        if (model == null) {
            return;
        }
        for (Object row : model.getOriginalRows()) {
            if (row instanceof Expandable) {
                ((Expandable) row).setExpanded(false);
            }
        }
        refreshModel();
    }

    /** Collapses the deepest expanded rows (those with no expanded rows below them). */
    public void collapseLastLevel() {
        TreeTableModel<?> model = getTreeTableModel();
        if (model == null) {
            return;
        }
        List<Expandable> deepest = new ArrayList<Expandable>();
        for (Object row : model.getRows(true)) {
            if (row instanceof Expandable && ((Expandable) row).isExpanded()) {
                boolean hasExpandedChild = false;
                for (Object child : ((Expandable) row).getChildren()) {
                    hasExpandedChild |= child instanceof Expandable && ((Expandable) child).isExpanded();
                }
                if (!hasExpandedChild) {
                    deepest.add((Expandable) row);
                }
            }
        }
        for (Expandable e : deepest) {
            e.setExpanded(false);
        }
        refreshModel();
    }

    /** Expands the rows above the row so that it is shown, and scrolls to it. */
    public void makeVisible(HTreeTableRow<?> row) {
        expandToRoot(row);
        int index = getRowIndex(row);
        if (index >= 0) {
            scrollRectToVisible(getCellRect(index, 0, true));
        }
    }

    /** Selects the row (when shown) and scrolls to it. */
    public void setSelectedRow(Row row) {
        int index = getRowIndex(row);
        if (index >= 0) {
            getSelectionModel().setSelectionInterval(index, index);
            scrollRectToVisible(getCellRect(index, 0, true));
        }
    }

    /** Adds the rows to the selection; false if there are none. */
    public boolean setSelectedRows(List<Integer> rowIndexes) {
        if (!HCollectionUtils.isValid(rowIndexes)) {
            return false;
        }
        for (Integer rowIndex : rowIndexes) {
            if (rowIndex >= 0) {
                getSelectionModel().addSelectionInterval(rowIndex, rowIndex);
            }
        }
        if (rowIndexes.get(0) >= 0) {
            scrollRectToVisible(getCellRect(rowIndexes.get(0), 0, true));
        }
        return true;
    }

    /** Selects the rows that are shown. */
    public void setSelectedRows(Row[] rows) {
        getSelectionModel().clearSelection();
        for (Row r : rows) {
            int index = getRowIndex(r);
            if (index >= 0) {
                getSelectionModel().addSelectionInterval(index, index);
            }
        }
    }

    /** Selects the row under the mouse unless it is already selected (before a popup). */
    public void adjustActiveSelection(MouseEvent e) {
        int row = rowAtPoint(e.getPoint());
        if (row >= 0 && !isRowSelected(row)) {
            setRowSelectionInterval(row, row);
        }
    }

    /** (column, row) of the cell under the mouse pointer, (-1, -1) if unknown. */
    public Point getCellUnderCursor() {
        Point p = SwingUtils.getPointerLocation(this);
        return (p != null) ? new Point(columnAtPoint(p), rowAtPoint(p)) : new Point(-1, -1);
    }

    public MouseEvent getLastMouseEvent() {
        return m_lastMouseEvent;
    }

    @Override
    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            m_lastMouseEvent = e;
        }
        super.processMouseEvent(e);
    }

    /** Tells the tree expansion listeners that the path was expanded. */
    public void fireTreeExpanded(TreePath path) {
        javax.swing.event.TreeExpansionEvent event = new javax.swing.event.TreeExpansionEvent(this, path);
        for (javax.swing.event.TreeExpansionListener l : listenerList.getListeners(javax.swing.event.TreeExpansionListener.class)) {
            l.treeExpanded(event);
        }
    }

    /** The table's rows as text, one a line ("a | b | c"). */
    public List<String> getTextAsList() {
        return HTableUtils.getAllRowValuesAsList(this, " | ", true);
    }
}
