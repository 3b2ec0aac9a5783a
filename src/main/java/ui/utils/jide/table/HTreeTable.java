package ui.utils.jide.table;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

import com.jidesoft.filter.Filter;
import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.ISortableTableModel;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTreeTableModel;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TreeTable;
import com.jidesoft.grid.TreeTableCellRenderer;
import com.jidesoft.grid.TreeTableModel;
import com.jidesoft.swing.StyledLabel;

import ui.data.Selectable;
import ui.dlg.common.Filterable;
import ui.frmwork.TextObject;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.resource.utils.HResourceUtils;
import ui.utils.HConstant;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.table.helper.ICommonTable;
import ui.utils.jide.table.helper.ITableColumnPreferenceCompatible;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.renderer.ILinkRenderer;

/**
 * Tree table of the program: a sortable, filterable tree table with a resource name, a check box
 * column, column preferences, a grouping parent for searches, and helpers to expand levels and
 * select rows.
 */
public class HTreeTable extends TreeTable implements Filterable<QuickTableFilterField, TableModel>,
    ITableColumnPreferenceCompatible, iResourceComponent, ICommonTable, TextObject {

    /** The tree column's renderer: tree handles and indent, cells by the actual renderer (with eliding). */
    public static class HTreeTableCellRenderer extends TreeTableCellRenderer {
        private HConstant.ELIDE_STYLE m_elideStyle = HConstant.ELIDE_STYLE.DEFAULT;

        public HTreeTableCellRenderer() {
            setActualCellRenderer(new HTableCellRenderer());
        }

        /** Elide style of the actual renderer (when it is an HTableCellRenderer). */
        public void setElideStyle(HConstant.ELIDE_STYLE style) {
            // The style is kept even when the actual renderer is not an HTableCellRenderer, so the
            // getter always returns the last style set.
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
    private QuickTableFilterField m_filterField;
    private HConstant.ELIDE_STYLE[] m_elideStyles;
    private MouseEvent m_lastMouseEvent;
    private int m_checkboxColumnInnerModel = -1;
    private boolean m_allowFirstColumnToMove = true;
    private boolean m_firstColumnGuarded;
    private boolean m_movingFirstColumnBack;
    private boolean m_checkBoxHeaderListenerAdded;
    private boolean m_enableCheckBoxColumn;
    private boolean m_compareCurrentSelection;

    public HTreeTable(HResource resource) {
        this(null, resource);
    }

    public HTreeTable(TableModel model, HResource resource) {
        super(model);
        setResource(resource);
        // Columns keep their own widths and the table scrolls sideways instead of squeezing them
        // into the view.
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // JTable ends an edit when the focus leaves the table, so a typed value does not stay in
        // an open editor.
        putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        // Runs inside the constructor, so an overriding getTableColumnPreferenceKey or
        // createTableColumnPreferenceKeeper runs before the subclass's own fields are set; the key
        // must not depend on them.
        m_columnPrefKeeper = createTableColumnPreferenceKeeper();
        HTableUtils.setDefaultHeaderRenderer(this);
        HTableUtils.applyColorPreferences(this);
    }

    @Override
    public TableCellRenderer createCellRenderer() {
        return new HTreeTableCellRenderer();
    }

    // ---------------------------------------------------------------- resource and grouping

    @Override
    public HResource getResource() {
        return m_resource;
    }

    /** The resource names the table when it has no name yet. */
    public void setResource(HResource resource) {
        m_resource = resource;
        // A name that is already set is kept; the resource only gives a name to an unnamed table.
        if (resource != null && !Strings.isValid(getName())) {
            setName(resource.getEnumName());
        }
        // The error is raised only in GUI architect mode, and only when the table has neither a
        // resource nor a name.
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
        // A group name alone is enough to give a pair; its parent is then null.
        if (m_groupingParent != null || Strings.isValid(m_groupName)) {
            return new Pair<Object, String>(m_groupingParent, m_groupName);
        }
        return null;
    }

    // ---------------------------------------------------------------- models and filtering

    /** The tree table model under the sorting and filtering wrappers (null if not an HTreeTableModel). */
    public HTreeTableModel getTreeTableModel() {
        // Null when the model under the wrappers is a TreeTableModel but not an HTreeTableModel.
        TableModel m = TableModelWrapperUtils.getActualTableModel(getModel(), TreeTableModel.class);
        return (m instanceof HTreeTableModel) ? (HTreeTableModel) m : null;
    }

    private TreeTableModel<?> treeModel() {
        TableModel m = TableModelWrapperUtils.getActualTableModel(getModel(), TreeTableModel.class);
        return (m instanceof TreeTableModel) ? (TreeTableModel<?>) m : null;
    }

    /** The quick filter field of the table (made on first use by createFilterField). */
    @Override
    public QuickTableFilterField getFilterField() {
        // The field is made once and then reused; a model set on the table later is not picked up
        // here.
        if (m_filterField == null) {
            m_filterField = createFilterField();
        }
        return m_filterField;
    }

    /** Makes the filter field; by default an HTreeTableQuickFilterField on the table's model. */
    protected QuickTableFilterField createFilterField() {
        TableModel m = TableModelWrapperUtils.getActualTableModel(getModel());
        // With no model yet, the field gets an empty DefaultTableModel instead of null.
        return new HTreeTableQuickFilterField(this, m != null ? m : new DefaultTableModel());
    }

    public IFilterableTableModel getFilterableTableModel() {
        // Calling this makes the filter field when it does not exist yet.
        return getFilterField().getDisplayTableModel();
    }

    @Override
    public void addFilter(Filter filter) {
        if (getFilterableTableModel() != null) {
            getFilterableTableModel().addFilter(filter);
        }
    }

    @Override
    public void removeFilter(Filter filter) {
        if (getFilterableTableModel() != null) {
            getFilterableTableModel().removeFilter(filter);
        }
    }

    @Override
    public void clearFilters() {
        if (getFilterableTableModel() != null) {
            getFilterableTableModel().clearFilters();
        }
    }

    /** Called when the text of the filter field changes; nothing by default. */
    @Override
    public void searchTextChanged(PropertyChangeEvent evt) {
    }

    /** The number of rows shown after filtering. */
    @Override
    public int getMatchCount() {
        IFilterableTableModel model = getFilterableTableModel();
        // 0 when there is no filterable model.
        return (model != null) ? model.getRowCount() : 0;
    }

    /** Applies or drops the filters (an edit in progress is ended first). */
    @Override
    public void setFiltersApplied(boolean apply) {
        // stopCellEditing returns false when the edited value is not accepted; the edit is then
        // dropped, so no editor stays open while filtering changes the rows.
        if (isEditing() && !getCellEditor().stopCellEditing()) {
            getCellEditor().cancelCellEditing();
        }
        IFilterableTableModel model = getFilterableTableModel();
        if (model != null) {
            model.setFiltersApplied(apply);
        }
    }

    /** Whether the quick filter looks at the column; subclasses may leave columns out. */
    protected boolean shouldColumnBeIncludedForFilter(boolean defaultValue, int column) {
        return defaultValue;
    }

    /** Passes keys typed in the filter field (Enter, Up, Down) to the table. */
    @Override
    protected void processKeyEvent(KeyEvent e) {
        super.processKeyEvent(e);
    }

    /** True if the table is not a tree: no row has children. */
    public boolean isFlat() {
        TreeTableModel<?> model = treeModel();
        // A table with no tree model counts as flat.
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
        // When there is no header yet, no listener is added; a later call made after the header
        // exists adds it. Turning the column off later leaves the listener in place, and it then
        // returns at once.
        if (enabled && getTableHeader() != null && !m_checkBoxHeaderListenerAdded) {
            m_checkBoxHeaderListenerAdded = true;
            getTableHeader().addMouseListener(new java.awt.event.MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    int viewColumn = columnAtPoint(e.getPoint());
                    if (!m_enableCheckBoxColumn || viewColumn < 0
                        || convertColumnIndexToModel(viewColumn) != m_checkboxColumnInnerModel) {
                        return;
                    }
                    // On an empty table the flag stays true and nothing is set. If every row is
                    // checked, the click clears them all; otherwise it checks them all. A value
                    // that is not Boolean.TRUE counts as unchecked.
                    boolean allChecked = true;
                    for (int r = 0; r < getRowCount(); r++) {
                        allChecked &= Boolean.TRUE.equals(getValueAt(r, viewColumn));
                    }
                    for (int r = 0; r < getRowCount(); r++) {
                        // Only editable cells change, so after a click on a partly locked column
                        // the header state can still read as mixed.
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
    @Override
    public String getTableColumnPreferenceKey() {
        return null;
    }

    /** Makes the keeper of the column preference (under getTableColumnPreferenceKey). */
    protected HTableColumnPreferenceKeeper createTableColumnPreferenceKeeper() {
        return new HTableColumnPreferenceKeeper(this, getTableColumnPreferenceKey());
    }

    /** Called when a hyperlink in a cell is clicked; nothing by default. */
    public void doClickHyperlink(HResource hyperlinkResource, String hyperlink, int row, int column) {
    }

    /**
     * @return the link drawn under the mouse by a link renderer ({@link ILinkRenderer}) of the cell
     *         there, or null when the cell has none.
     */
    public String getLinkUnderMouse(MouseEvent event) {
        Point point = event.getPoint();
        int row = rowAtPoint(point);
        int column = columnAtPoint(point);
        if (row < 0 || column < 0) {
            return null;
        }
        TableCellRenderer renderer = getCellRenderer(row, column);
        if (!(renderer instanceof ILinkRenderer)) {
            return null;
        }
        // The renderer is prepared for this cell so that the link is measured on its text.
        prepareRenderer(renderer, row, column);
        Rectangle cell = getCellRect(row, column, false);
        // The pointer is made relative to the cell's corner, since the renderer measures its link
        // inside the cell. Example: a pointer at (130, 45) over a cell at (100, 40) gives (30, 5).
        String link = ((ILinkRenderer) renderer).getLink(new Point(point.x - cell.x, point.y - cell.y));
        // An empty link is returned as null, so callers only need to check for null.
        return Strings.isValid(link) ? link : null;
    }

    public HTableColumnPreferenceKeeper getTableColumnPreferenceKeeper() {
        return m_columnPrefKeeper;
    }

    @Override
    public boolean hasTableColumnPreference() {
        return m_columnPrefKeeper.hasTableColumnPreference();
    }

    @Override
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

    /** Line wrapping of the column's styled renderer (rows then size to their text, at most 5 lines). */
    public void setLineWrapEnabled(int column, boolean wrap) {
        // Row 0 is only used to look up the column's renderer; the column is a view index. A
        // renderer that is not a StyledLabel throws.
        TableCellRenderer renderer = getCellRenderer(0, column);
        if (renderer instanceof TreeTableCellRenderer) {
            renderer = ((TreeTableCellRenderer) renderer).getActualCellRenderer();
        }
        if (!(renderer instanceof StyledLabel)) {
            throw new IllegalStateException("looking for a StyledLabel renderer at column " + column);
        }
        setLineWrapEnabled(renderer, wrap, wrap);
    }

    /**
     * Line wrapping of a styled renderer (rows then size to their text); with setMaxRow, a cell
     * shows at most 5 lines.
     */
    public void setLineWrapEnabled(TableCellRenderer renderer, boolean wrap, boolean setMaxRow) {
        if (!(renderer instanceof StyledLabel)) {
            throw new IllegalArgumentException("renderer must be a StyledLabel");
        }
        // Wrapping turns on row auto-resizing, but turning wrapping off leaves row auto-resizing
        // as it is.
        if (wrap && !isRowAutoResizes()) {
            setRowAutoResizes(true);
        }
        ((StyledLabel) renderer).setLineWrap(wrap);
        if (setMaxRow) {
            ((StyledLabel) renderer).setMaxRows(5);
        }
        repaint();
    }

    /** Hides the columns of these model indexes (they can be shown again from the column chooser). */
    public void setHiddenColumns(int[] modelColumnIndexes) {
        com.jidesoft.grid.TableColumnChooser.hideColumns(this, modelColumnIndexes);
    }

    /** Rows take the preferred height of their renderers (when true) instead of the fixed row height. */
    public void setRespectRenderPreferredHeight(boolean respect) {
        setRowAutoResizes(respect);
    }

    /** When true, a click that would select the single row and cell already selected changes nothing. */
    public void setCompareCurrentSelection(boolean compare) {
        m_compareCurrentSelection = compare;
    }

    @Override
    public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
        // A plain click on the one cell that is already selected returns early, so no selection
        // event is fired again. A toggle or extend click always goes through.
        if (m_compareCurrentSelection && !toggle && !extend && getSelectedRowCount() == 1
            && getSelectedRow() == rowIndex && getSelectedColumn() == columnIndex) {
            return;
        }
        super.changeSelection(rowIndex, columnIndex, toggle, extend);
    }

    /** Cell rectangles are worked out for every cell (no caching by row height). */
    public void alwaysCalculateCellRect() {
        setRowAutoResizes(true);
    }

    // ---------------------------------------------------------------- rows

    /** True if the row has rows below it (a node, not a leaf). */
    public boolean isNode(int row) {
        Row r = super.getRowAt(row);
        // A row that can expand but has no children counts as a leaf.
        return r instanceof Expandable && ((Expandable) r).hasChildren();
    }

    /** Expands the row and every row below it. */
    public void expandChildren(HTreeTableRow<?> row) {
        expandAllBelow(row);
        // The model is refreshed once, after every row has been changed, so the shown rows are
        // rebuilt only once.
        refreshModel();
    }

    private static void expandAllBelow(Expandable row) {
        // Leaves are never marked expanded. The recursion goes as deep as the tree.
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
        TreeTableModel<?> model = treeModel();
        if (model != null) {
            model.refresh();
        }
    }

    /** Expands the selected rows and everything below them. */
    public void expandSelectedRows() {
        // Rows are gathered before any of them is expanded, because expanding shifts the view row
        // numbers of the rows below it.
        List<Expandable> rows = new ArrayList<Expandable>();
        for (int viewRow : getSelectedRows()) {
            Row r = super.getRowAt(viewRow);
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
        TreeTableModel<?> model = treeModel();
        if (model == null) {
            return;
        }
        // Only the top rows are collapsed; rows below keep their expanded flag and show as before
        // when a top row is expanded again.
        for (Object row : model.getOriginalRows()) {
            if (row instanceof Expandable) {
                ((Expandable) row).setExpanded(false);
            }
        }
        refreshModel();
    }

    /** Collapses the deepest expanded rows (those with no expanded rows below them). */
    public void collapseLastLevel() {
        TreeTableModel<?> model = treeModel();
        if (model == null) {
            return;
        }
        // Rows are gathered first and collapsed afterwards; collapsing during the scan would make
        // a parent look deepest in the same pass. Example: with A above B above C and A and B
        // expanded, one call collapses B and the next call collapses A.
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
        // A row that is still not shown (for example because it is filtered out) gives -1, and
        // nothing is scrolled.
        int index = getRowIndex(row);
        if (index >= 0) {
            scrollRectToVisible(getCellRect(index, 0, true));
        }
    }

    /** The row shown at the view row; null if there is none or it is not an HTreeTableRow. */
    @Override
    public HTreeTableRow getRowAt(int row) {
        Row r = super.getRowAt(row);
        // Null also when the row exists but is not an HTreeTableRow.
        return (r instanceof HTreeTableRow) ? (HTreeTableRow) r : null;
    }

    /** Selects the view row (none if it is out of range) and scrolls to it. */
    public void setSelectedRow(int rowIndex) {
        // A negative or too large index, -1 included, clears the selection instead of selecting.
        if (rowIndex < 0 || rowIndex >= getRowCount()) {
            getSelectionModel().clearSelection();
            return;
        }
        getSelectionModel().setSelectionInterval(rowIndex, rowIndex);
        scrollRectToVisible(getCellRect(rowIndex, 0, true));
    }

    /** Selects the row (when shown) and scrolls to it. */
    public void setSelectedRow(Row row) {
        int index = getRowIndex(row);
        if (index >= 0) {
            getSelectionModel().setSelectionInterval(index, index);
            scrollRectToVisible(getCellRect(index, 0, true));
        }
    }

    /** Adds the row to the selection (when shown) and scrolls to it; false if it is not shown. */
    public boolean addSelectedRow(Row row) {
        int index = getRowIndex(row);
        if (index < 0) {
            return false;
        }
        getSelectionModel().addSelectionInterval(index, index);
        scrollRectToVisible(getCellRect(index, 0, true));
        return true;
    }

    /** Adds the rows to the selection; false if there are none. */
    public boolean setSelectedRows(List<Integer> rowIndexes) {
        // The current selection is kept and the rows are added to it; negative indexes are
        // skipped.
        if (!HCollectionUtils.isValid(rowIndexes)) {
            return false;
        }
        for (Integer rowIndex : rowIndexes) {
            if (rowIndex >= 0) {
                getSelectionModel().addSelectionInterval(rowIndex, rowIndex);
            }
        }
        // Only the first index is scrolled to, and only when it is not negative.
        if (rowIndexes.get(0) >= 0) {
            scrollRectToVisible(getCellRect(rowIndexes.get(0), 0, true));
        }
        return true;
    }

    /** Selects the rows that are shown. */
    public void setSelectedRows(Row[] rows) {
        // The selection is cleared even when none of the given rows is shown.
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
        // x holds the column and y holds the row, each -1 when the pointer is outside a cell.
        return (p != null) ? new Point(columnAtPoint(p), rowAtPoint(p)) : new Point(-1, -1);
    }

    public MouseEvent getLastMouseEvent() {
        return m_lastMouseEvent;
    }

    @Override
    protected void processMouseEvent(MouseEvent e) {
        handleMouseEvent(e);
    }

    /**
     * Handles a mouse event of the table: a press is passed to processMousePressedEvent, then the
     * tree table handles it (a double click or a click on the handle expands or collapses the row).
     * Subclasses that handle an event themselves do not call this.
     */
    protected void handleMouseEvent(MouseEvent e) {
        // The press is recorded and the popup row is selected before the tree table handles the
        // event, so the tree table and the menu see that row as selected.
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            processMousePressedEvent(e);
        }
        super.processMouseEvent(e);
        // A popup is also handled on release, for platforms whose popup trigger comes on release
        // rather than on press.
        if (e.getID() == MouseEvent.MOUSE_RELEASED && SwingUtils.isPopupTrigger(e)) {
            processRightMouseEvent(e);
        }
    }

    /** A press on the table: kept as the last mouse event; a popup press selects its row first. */
    public void processMousePressedEvent(MouseEvent e) {
        m_lastMouseEvent = e;
        if (SwingUtils.isPopupTrigger(e)) {
            adjustActiveSelection(e);
            processRightMouseEvent(e);
        }
    }

    /** A popup trigger on the table (after its row was selected): shows the context menu of that row. */
    protected void processRightMouseEvent(MouseEvent e) {
        // Gives -1 when the pointer is below the last row.
        popupContextMenu(rowAtPoint(e.getPoint()));
    }

    /** Shows the context menu for the row (-1 if none is under the mouse); none by default. */
    public void popupContextMenu(int rowIndex) {
    }

    /** Called when the selection of rows changes (after the table updated); nothing by default. */
    protected void processSelectionEvent(ListSelectionEvent e) {
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // The table's selection is updated first, so the hook sees the new selection.
        super.valueChanged(e);
        processSelectionEvent(e);
    }

    /** Called when the table gains the focus; nothing by default. */
    protected void processFocusGainedEvent(FocusEvent e) {
    }

    /** Called when the table loses the focus; nothing by default. */
    protected void processFocusLostEvent(FocusEvent e) {
    }

    @Override
    protected void processFocusEvent(FocusEvent e) {
        // The table handles the focus change before the hooks run.
        super.processFocusEvent(e);
        if (e.getID() == FocusEvent.FOCUS_GAINED) {
            processFocusGainedEvent(e);
        } else if (e.getID() == FocusEvent.FOCUS_LOST) {
            processFocusLostEvent(e);
        }
    }

    /** The "Select None" of the header menu. */
    public void clearSelectionMenu() {
        clearSelection();
    }

    /** The renderer of a column (set when the columns are made); none by default (the table's default is used). */
    public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
        return null;
    }

    /** The editor of a column (set when the columns are made); none by default. */
    public TableCellEditor createTableColumnCellEditor(int columnIndex) {
        return null;
    }

    /** Makes the columns and gives each the renderer and editor of the factory methods above. */
    @Override
    public void createDefaultColumnsFromModel() {
        // Building the columns would otherwise be taken as a user change to the column layout and
        // kept as a preference.
        ignoreColumnPreferenceChanges(true);
        super.createDefaultColumnsFromModel();
        TableColumnModel cm = getColumnModel();
        for (int i = 0; i < cm.getColumnCount(); i++) {
            TableColumn col = cm.getColumn(i);
            // the tree column keeps the tree renderer unless a subclass gives one
            TableCellRenderer renderer = createTableColumnCellRenderer(i);
            // Column 0 keeps the renderer it already has when the subclass gives none; other
            // columns get the value even when it is null, which makes JTable use its default
            // renderer for the column's class.
            if (renderer != null || i != 0) {
                col.setCellRenderer(renderer);
            }
            col.setCellEditor(createTableColumnCellEditor(i));
            // A minimum width of 1 lets the user narrow a column almost to nothing without it
            // disappearing.
            col.setMinWidth(1);
        }
        ignoreColumnPreferenceChanges(false);
    }

    public void ignoreColumnPreferenceChanges(boolean ignore) {
        // JTable's constructor may build the columns before the keeper exists, so the keeper can
        // still be null here.
        if (getTableColumnPreferenceKeeper() != null) {
            getTableColumnPreferenceKeeper().ignoreColumnChanges(ignore);
        }
    }

    /** A comparator for sorting every column; null by default (the columns' own comparators). */
    protected Comparator createRowComparator() {
        return null;
    }

    @Override
    protected ISortableTableModel createSortableTableModel(TableModel model) {
        // The same comparator sorts every column.
        final Comparator<?> comparator = createRowComparator();
        if (comparator == null) {
            return super.createSortableTableModel(model);
        }
        return new SortableTreeTableModel<Row>(model) {
            @Override
            protected Comparator getComparator(int column) {
                return comparator;
            }
        };
    }

    /** Called when the header menu's auto-resize was chosen; nothing more by default. */
    @Override
    public void autoResized() {
    }

    @Override
    public boolean resizeColumnsWhenComponentResized() {
        return true;
    }

    /** Turns eliding off while a header menu action runs. */
    @Override
    public void beforeMenuAction(String key, int clickingColumn) {
        // The current styles are saved until afterMenuAction. The new array has the same length,
        // with every element null.
        m_elideStyles = HTableUtils.getElideStyles(this);
        HTableUtils.setElideStyles(this, new HConstant.ELIDE_STYLE[m_elideStyles.length]);
    }

    /** Puts back the eliding saved by beforeMenuAction. */
    @Override
    public void afterMenuAction(String key, int clickingColumn) {
        // Nothing is put back when beforeMenuAction has not run.
        if (m_elideStyles != null) {
            HTableUtils.setElideStyles(this, m_elideStyles);
        }
    }

    /** Children that a filter adds under an object; none by default. */
    @Override
    public Collection<Selectable> filterChildren(Selectable parent) {
        return null;
    }

    /** Whether the first (tree) column may be moved; when not, a move of it is put back. */
    public void setAllowFirstColumnToMove(boolean allow) {
        m_allowFirstColumnToMove = allow;
        // The listener is added only once; after that, the field alone decides whether moves are
        // undone.
        if (!allow && !m_firstColumnGuarded) {
            m_firstColumnGuarded = true;
            getColumnModel().addColumnModelListener(new javax.swing.event.TableColumnModelListener() {
                public void columnMoved(javax.swing.event.TableColumnModelEvent e) {
                    // Swing can report a move whose two indexes are equal, which changes no order,
                    // so only a real move to or from the first position is undone.
                    if (!m_allowFirstColumnToMove && !m_movingFirstColumnBack && e.getFromIndex() != e.getToIndex() && (e.getFromIndex() == 0 || e.getToIndex() == 0)) {
                        // The move back is deferred so the column model is not changed again while
                        // it is still telling its listeners about the first move.
                        javax.swing.SwingUtilities.invokeLater(() -> {
                            // Columns may have been removed before the deferred move runs, so an
                            // index past the end is left alone.
                            if (e.getToIndex() < getColumnCount()) {
                                // The flag makes the listener ignore the move back it causes
                                // itself; without it that move would be undone again.
                                m_movingFirstColumnBack = true;
                                try {
                                    getColumnModel().moveColumn(e.getToIndex(), e.getFromIndex());
                                } finally {
                                    m_movingFirstColumnBack = false;
                                }
                            }
                        });
                    }
                }

                public void columnAdded(javax.swing.event.TableColumnModelEvent e) {
                }

                public void columnRemoved(javax.swing.event.TableColumnModelEvent e) {
                }

                public void columnMarginChanged(javax.swing.event.ChangeEvent e) {
                }

                public void columnSelectionChanged(javax.swing.event.ListSelectionEvent e) {
                }
            });
        }
    }

    /** Tells the tree expansion listeners that the path was expanded. */
    public void fireTreeExpanded(TreePath path) {
        javax.swing.event.TreeExpansionEvent event = new javax.swing.event.TreeExpansionEvent(this, path);
        for (javax.swing.event.TreeExpansionListener l : listenerList.getListeners(javax.swing.event.TreeExpansionListener.class)) {
            l.treeExpanded(event);
        }
    }

    @Override
    public String getText() {
        return HTableUtils.getAllValuesAsString(this, " | ");
    }

    /** The table's text is its rows; it is not set from text. */
    @Override
    public void setText(String text) {
    }

    /** The table's rows as text, one a line ("a | b | c"). */
    @Override
    public List<String> getTextAsList() {
        return HTableUtils.getAllRowValuesAsList(this, " | ", true);
    }
}
