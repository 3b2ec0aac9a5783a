/*
 * Shows guidance results as a sortable, expandable tree table whose name, details, resolution and
 * threshold cells can hold clickable links. loadResults walks each results object through its node
 * adapter and adds rows to the shared model. Along the way it merges top-level categories that
 * share a name and flattens rule specs or categories that add no level of their own. When the view
 * is not in incognito mode, it then rebuilds the columns, sorts by name, expands everything and
 * sizes the columns. The model shows only the columns that have data and caches that list until it
 * is cleared. The table subclass turns each mouse position into a point inside the cell,
 * re-renders that cell and asks the renderer whether the point is over a link, and uses the answer
 * for the cursor, the tooltip and click dispatch.
 */
package ui.frank.report.guidance;

import com.jidesoft.comparator.ObjectComparatorManager;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.ToolTipSupport;
import com.jidesoft.swing.StyleRange;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.dispatch.pb.Guidance;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.guidance.GuidanceRule;
import ui.frank.report.guidance.GuidanceUtils.TableColumnEnum;
import ui.frank.report.helper.FrankReport;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventQueueMonitor;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.resource.utils.HResourceUtils;
import ui.utils.HConstant;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.views.ProjectTab;

/**
 * Panel that owns the guidance model and table; m_treeTableModel, m_treeTable and m_scrollPane are
 * inherited from PASelectableTreeTablePanel and are shared by every inner class below.
 */
public class GuidanceTreeTablePanel extends PASelectableTreeTablePanel

{
    /**
     * Source of the results list, the incognito flag, the font-size actions and the report that
     * the table's file accessors use.
     */
    private final GuidanceView m_view;
    /**
     * The details, resolution and threshold renderers are built lazily by
     * createTableColumnCellRenderer and kept here, so each of those columns reuses one renderer
     * instance even when the columns are recreated.
     */
    private TableCellRenderer m_detailsRenderer;
    private TableCellRenderer m_resolutionRenderer;
    private TableCellRenderer m_thesholdRenderer;

    /**
     * Order matters: the model must exist and be installed before loadResults, because loadResults
     * clears that model and adds rows to it.
     */
    public GuidanceTreeTablePanel(ProjectTab projTab, GuidanceView view)
    {
        super(projTab, true, FrankResource.GuidanceTreeTablePanel_GUIDANCE_TREE_TABLE);
        String tip = "Guidance tree table";

        m_view = view;

        List<GuidanceTreeTableRow> rows = new ArrayList<>();
        // The row list starts empty; loadResults fills it from the same results list the model
        // uses to decide which columns exist.
        m_treeTableModel = new GuidanceTreeTableModel(view.getResultsList(), rows);

        setModel(m_treeTableModel);
        // With auto-create on, the fireTableStructureChanged call in loadResults rebuilds the
        // table columns from the model's current getColumns list.
        m_treeTable.setAutoCreateColumnsFromModel(true);

        loadResults(view.getResultsList());

        // Resizing the scroll pane refits every column, so the wrapped details text follows the
        // visible width.
        m_scrollPane.addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentResized(ComponentEvent e)
            {
                sizeAllColumns();
            }
        });
    }

    /**
     * Builds the custom table, puts the tree handle in the NAME column, pins the first column in
     * place, and registers the table with the shared ToolTipManager so that
     * getToolTipText(MouseEvent) below is asked for tips.
     */
    @Override
    protected SortableTable createTable()
    {
        m_treeTable = new GuidanceTreeTable(getResource());
        m_treeTable.setExpandableColumn(TableColumnEnum.NAME.ordinal());
        m_treeTable.setAllowFirstColumnToMove(false);
        ToolTipManager.sharedInstance()
                .registerComponent(m_treeTable);

        return m_treeTable;
    }

    /**
     * Adds a copy item that uses CopyMessageAction, then increase and decrease font-size items
     * that delegate to the view; each group ends with a separator.
     */
    protected void initPopup(JPopupMenu popup)
    {
        CopyMessageAction copyMsgAction = new CopyMessageAction();
        HMenuItem copyMsgMI = new HMenuItem(copyMsgAction, FrankResource.GuidanceTreeTablePanel_COPY_GUIDANCE_INFORMATION);
        popup.add(copyMsgMI);
        popup.addSeparator();

        HMenuItem increaseFontSize = new HMenuItem("Increase Font Size", FrankResource.GuidanceTreeTablePanel_INCREASE_FONT_SIZE);
        HMenuItem decreaseFontSize = new HMenuItem("Decrease Font Size", FrankResource.GuidanceTreeTablePanel_DECREASE_FONT_SIZE);

        increaseFontSize.addActionListener(
                e -> m_view.increaseFontSizeAction()
        );
        decreaseFontSize.addActionListener(
                e -> m_view.decreaseFontSizeAction()
        );

        popup.add(increaseFontSize);
        popup.add(decreaseFontSize);
        popup.addSeparator();
    }

    /**
     * Rebuilds every row from resultsList. Top-level category wrappers are merged by name across
     * all results. For example, if two results each have a top-level category named "Timing", one
     * "Timing" row is made and the second category's children are added beneath it. Any other
     * top-level wrapper always gets its own row.
     */
    public void loadResults(List<GuidanceResults> resultsList)
    {
        // Event-queue monitoring is suspended while many rows are added and is turned back on once
        // all of them are in.
        HEventQueueMonitor.setStopMonitoring(true);

        m_treeTableModel.clear();
        List<GuidanceTreeTableRow> categoryRows = new ArrayList<>();

        for (GuidanceResults results : resultsList)
        {
            // Results without an adapter are skipped, so they add no rows.
            GuidanceSessionResultAdapter sessionResultAdapter = (GuidanceSessionResultAdapter) GuidanceUtils.getAdapter(results);
            if (sessionResultAdapter == null)
            {
                continue;
            }

            // The second argument to getChildren is true here, unlike the one-argument form used
            // for nested nodes in addChildRows.
            for (Object obj : sessionResultAdapter.getChildren(results, true))
            {
                if (obj instanceof GuidanceObjectWrapper wrapper)
                {
                    // Only category wrappers are looked up in categoryRows; the match compares the
                    // row's selectable name with the wrapper's name.
                    GuidanceTreeTableRow existingCategoryRow = null;
                    if (wrapper instanceof GuidanceCategoryWrapper)
                    {
                        for (GuidanceTreeTableRow categoryRow : categoryRows)
                        {
                            if (categoryRow.getSelectable().getName().equals(wrapper.getName()))
                            {
                                existingCategoryRow = categoryRow;
                                break;
                            }
                        }
                    }

                    if (existingCategoryRow == null)
                    {
                        GuidanceTreeTableRow row = new GuidanceTreeTableRow(wrapper, m_treeTableModel);
                        if (wrapper instanceof GuidanceCategoryWrapper)
                        {
                            categoryRows.add(row);
                        }
                        // A null parent makes this a top-level row; the children are added right
                        // after it.
                        addRow(null, row, true);
                        // Passing null makes addChildRows take its children from the row's own
                        // wrapper.
                        addChildRows(row, null);
                    }
                    else
                    {
                        // For a duplicate category the second wrapper is passed, so its children
                        // go under the first category's row.
                        addChildRows(existingCategoryRow, wrapper);
                    }
                }
            }
        }

        HEventQueueMonitor.setStopMonitoring(false);

        // In incognito mode, the structure refresh, the sort, the expansion and the column sizing
        // are all skipped.
        if (!m_view.isIncognitoMode())
        {
            // clear() reset the cached column list, so this structure change lets the table
            // recreate its columns for the data just loaded.
            m_treeTableModel.fireTableStructureChanged();
        }
        // The NAME column is looked up by its enum ordinal and sorted by its model index; the
        // model's getColumnClass maps NAME to GuidanceRule, whose comparator is registered in the
        // model constructor.
        TableColumn tc = HTableUtils.getTableColumn(m_treeTable, TableColumnEnum.NAME.ordinal());
        if (tc != null && !m_view.isIncognitoMode())
        {
            int index = tc.getModelIndex();
            m_treeTable.sortColumn(index, true, true);
        }

        if (!m_view.isIncognitoMode())
        {
            expandAll();
            sizeAllColumns();
        }
    }

    /**
     * Recursively adds rows under parentRow. A rule spec with exactly one child gets no row of its
     * own, and that child is added directly under parentRow. A category with exactly one child
     * also gets no row when that child is a rule spec or category with the same name. Every other
     * wrapper child gets a row and is descended into. Children that are not wrappers are ignored.
     */
    private void addChildRows(GuidanceTreeTableRow parentRow, GuidanceObjectWrapper parentWrapper)
    {
        // A null parentWrapper means the row's own wrapper; a non-null one is passed when a
        // duplicate category's children are merged into an existing row.
        if (parentWrapper == null)
        {
            parentWrapper = parentRow.getWrapper();
        }
        GuidanceNodeAdapter adapter = GuidanceUtils.getAdapter(parentWrapper);
        // Without an adapter or without children the recursion stops here, so leaf rows end the
        // walk.
        if (adapter == null || !adapter.hasChildren(parentWrapper))
        {
            return;
        }

        for (Object obj : adapter.getChildren(parentWrapper))
        {
            if (obj instanceof GuidanceRuleSpecWrapper)
            {
                // A rule spec with a single child is flattened into the parent row
                GuidanceNodeAdapter ruleSpecAdapter = GuidanceUtils.getAdapter(obj);
                // For example, a rule spec with one violation: the violation becomes a direct
                // child of parentRow and the rule spec row is omitted. A rule spec with two
                // violations keeps its own row.
                if (ruleSpecAdapter.hasChildren(obj) && ruleSpecAdapter.getChildren(obj).length == 1)
                {
                    addChildRows(parentRow, (GuidanceObjectWrapper) obj);
                    continue;
                }
            }
            else if (obj instanceof GuidanceCategoryWrapper)
            {
                // A category whose single child has the same name is flattened into the parent row
                GuidanceNodeAdapter categorySpecAdapter = GuidanceUtils.getAdapter(obj);
                if (categorySpecAdapter.hasChildren(obj)
                        && categorySpecAdapter.getChildren(obj).length == 1)
                {
                    // The single child decides the flattening: it must be a rule spec or category
                    // and must have the same name as obj.
                    Object childObj = categorySpecAdapter.getChildren(obj)[0];
                    if (childObj instanceof GuidanceRuleSpecWrapper || childObj instanceof GuidanceCategoryWrapper)
                    {
                        GuidanceNodeAdapter childAdapter = GuidanceUtils.getAdapter(childObj);
                        // For example, category "Power" holding only rule spec "Power": the
                        // category row is dropped and the rule spec is processed under parentRow,
                        // where the single-child rule spec rule may flatten it again.
                        if (categorySpecAdapter.getName(obj).equals(childAdapter.getName(childObj)))
                        {
                            addChildRows(parentRow, (GuidanceObjectWrapper)obj);
                            continue;
                        }
                    }
                }
            }

            if (obj instanceof GuidanceObjectWrapper)
            {
                // The new row goes under parentRow, and the recursion with null then expands this
                // child's own wrapper.
                GuidanceTreeTableRow row = new GuidanceTreeTableRow((GuidanceObjectWrapper) obj, m_treeTableModel);
                addRow(parentRow, row, true);
                addChildRows(row, null);
            }
        }
    }

    public void clearTable()
    {
    }

    /**
     * Puts the text on the system clipboard as plain text with no clipboard owner.
     */
    private void copyMessage(String message)
    {
        Clipboard clipboard = getToolkit().getSystemClipboard();
        StringSelection contents = new StringSelection(message);
        clipboard.setContents(contents, null);
    }

    /**
     * Popup action that copies the selected rows as text.
     */
    @SuppressWarnings("WeakerAccess")
    private class CopyMessageAction extends AbstractAction
    {
        private CopyMessageAction()
        {
            putValue(NAME, "Copy");
            String tip = "Copy guidance information";
            putValue(SHORT_DESCRIPTION, "Copy");
            putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(FrankResource.GuidanceTreeTablePanel_COPY_GUIDANCE_INFORMATION));
            putValue(SMALL_ICON, HIcon.COPY.getMenuIcon());
        }

        /**
         * Builds the text from each selected view row in order. Every non-null cell is written as
         * its toString plus a space, and rows are joined by the platform line separator, with none
         * after the last row. For example, rows with cells ("A","B") and ("C",null) give "A B " +
         * separator + "C ".
         */
        public void actionPerformed(ActionEvent e)
        {
            String lf = System.lineSeparator();
            StringBuilder msg = new StringBuilder("");

            int[] rows = m_treeTable.getSelectedRows();
            for (int ii = 0; ii < rows.length; ii++)
            {
                int row = rows[ii];
                // The loop runs over the table's visible columns, so hidden or reordered columns
                // follow the current view.
                for (int column = 0; column < m_treeTable.getColumnCount(); column++)
                {
                    Object obj = m_treeTable.getValueAt(row, column);
                    if (obj != null)
                    {
                        msg.append(obj.toString() + " ");
                    }
                }
                if (ii < rows.length - 1)
                {
                    msg.append(lf);
                }
            }

            copyMessage(msg.toString());
        }
    }

    @Override
    public void handleEvent(HEvent ev)
    {
        super.handleEvent(ev);
    }

    /**
     * Refires data without rebuilding columns or rows; does nothing before a model is installed.
     */
    public void refresh()
    {
        if (m_treeTableModel != null)
        {
            m_treeTableModel.fireTableDataChanged();
        }
    }

    /**
     * Tree model whose visible columns are a filtered list of TableColumnEnum values. Row values
     * are indexed by enum ordinal, so each column position is mapped through that list. It also
     * supplies per-column tooltip text through ToolTipSupport.
     */
    private static class GuidanceTreeTableModel extends HTreeTableModel implements ToolTipSupport
    {
        /**
         * The list the column filter reads; it is the same list the panel passes to loadResults on
         * construction.
         */
        private List<GuidanceResults> m_resultsList;
        /**
         * Cached visible-column list; null means it must be recomputed on the next getColumns
         * call, which clear() forces.
         */
        private List<TableColumnEnum> m_columns = null;

        public GuidanceTreeTableModel(List<GuidanceResults> resultsList, List<?> rows)
        {
            super(rows);
            m_resultsList = resultsList;
            // Registers the GuidanceRule comparator globally with ObjectComparatorManager, which
            // sorting uses for the NAME column because getColumnClass reports GuidanceRule there.
            ObjectComparatorManager.registerComparator(GuidanceRule.class, GuidanceRule.getComparator());
        }

        public List<GuidanceResults> getResultsList()
        {
            return m_resultsList;
        }

        /**
         * Converts the column position to an enum ordinal before reading the row. For example,
         * with visible columns [NAME, DETAILS, IMPACT], column 2 reads IMPACT.ordinal(). A missing
         * row yields "-".
         */
        @Override
        public Object getValueAt(int rowIndex, int columnIndex)
        {
            Row row = getRowAt(rowIndex);
            if (row == null)
            {
                return "-";
            }
            return row.getValueAt(getEnumColumnIndex(columnIndex));
        }

        public int getColumnCount()
        {
            return getColumns().size();
        }

        /**
         * Lazily lists every enum value except CATEGORIES and RULE_SPEC for which GuidanceUtils
         * reports data in the results, in enum declaration order. The list stays fixed until
         * clear() is called.
         */
        public List<TableColumnEnum> getColumns()
        {
            if (m_columns != null)
            {
                return m_columns;
            }

            m_columns = new ArrayList<>();
            for (TableColumnEnum value : TableColumnEnum.values())
            {
                if (!value.equals(TableColumnEnum.CATEGORIES) &&
                        !value.equals(TableColumnEnum.RULE_SPEC) &&
                        (GuidanceUtils.hasDataForColumn(value, m_resultsList)))
                {
                    m_columns.add(value);
                }
            }

            return m_columns;
        }

        @Override
        public String getColumnName(int columnIndex)
        {
            return getColumns().get(columnIndex).getTitle();
        }

        public int getEnumColumnIndex(int columnIndex)
        {
            return getColumns().get(columnIndex).ordinal();
        }

        /**
         * NAME reports GuidanceRule so it sorts with the registered comparator; every other column
         * is treated as String.
         */
        @SuppressWarnings("rawtypes")
        @Override
        public Class getColumnClass(int columnIndex)
        {
            TableColumnEnum tableColumnEnum = getColumns().get(columnIndex);
            switch (tableColumnEnum)
            {
                case NAME:
                    return GuidanceRule.class;
                default:
                    return String.class;
            }
        }

        /**
         * Dropping the cached columns after the rows are cleared makes the next load recompute
         * which columns have data.
         */
        @Override
        public void clear()
        {
            super.clear();
            m_columns = null;
        }

        /**
         * Header tooltip for a visible column, taken from its enum description.
         */
        public String getToolTipText(int columnIndex)
        {
            TableColumnEnum tableColumnEnum = getColumns().get(columnIndex);
            return tableColumnEnum.getDescription();
        }
    }

    /**
     * Table that turns pointer positions over link text into cursor changes, tooltips and link
     * clicks. Every handler follows the same steps: find the cell, check which renderer the column
     * uses, render the cell value, convert the point into cell coordinates, and ask the renderer.
     */
    public class GuidanceTreeTable extends HTreeTable
    {
        public GuidanceTreeTable(HResource resource)
        {
            super(resource);

            // Updates the cursor on plain mouse moves using the same link test as
            // processMouseMotionEvent.
            addMouseMotionListener(new MouseAdapter()
            {
                public void mouseMoved(MouseEvent event)
                {
                    // See if the location is over a link and change the cursor if so.
                    Cursor cursor = SwingUtils.DEFAULT_CURSOR;
                    int row = rowAtPoint(event.getPoint());
                    int column = columnAtPoint(event.getPoint());
                    // The view column is converted to a model column and then to the column of
                    // m_treeTableModel under any wrappers, which is the index into getColumns.
                    int modelCol = TableModelWrapperUtils.getActualColumnAt(m_treeTableModel, convertColumnIndexToModel(column));

                    if (row > -1)
                    {
                        // Only the details, resolution and threshold columns get
                        // GuidanceDetailsRenderer, which is why the cast below holds.
                        if (GuidanceTreeTable.this.usesGuidanceDetailsRenderer(row, column, modelCol))
                        {
                            GuidanceDetailsRenderer renderer = (GuidanceDetailsRenderer) getCellRenderer(row, column);
                            Object valueAt = getValueAt(row, column);
                            // Renderers are shared across cells, so the cell is rendered with its
                            // own value first, making the link test use this cell's layout.
                            renderer.getTableCellRendererComponent(GuidanceTreeTable.this, valueAt, false, false, row, column);
                            Point p1 = event.getPoint();
                            Rectangle rowBounds = GuidanceTreeTable.this.getCellRect(row, column, false);
                            Point p2 = rowBounds.getLocation();
                            // Converts to cell-relative coordinates; for example, a pointer at
                            // (250,130) in a cell whose origin is (200,120) becomes (50,10).
                            Point point = new Point(p1.x - p2.x, p1.y - p2.y);
                            if (renderer.isOverLink(point))
                            {
                                cursor = SwingUtils.HAND_CURSOR;
                            }
                        }
                        else if (GuidanceTreeTable.this.usesNameRenderer(row, column, modelCol))
                        {
                            Selectable sel = getSelectableAt(row);
                            // In the name column, only rule specs, violations and met rows can
                            // carry a link.
                            if ((sel instanceof GuidanceRuleSpecWrapper) || (sel instanceof GuidanceViolationWrapper) || (sel instanceof GuidanceMetWrapper))
                            {
                                TableCellRenderer tableCellRenderer = getActualCellRenderer(row, column);
                                if (tableCellRenderer instanceof GuidanceNameRenderer renderer)
                                {
                                    Object valueAt = getValueAt(row, column);
                                    renderer.getTableCellRendererComponent(GuidanceTreeTable.this, valueAt, false, false, row, column);
                                    Point p1 = event.getPoint();
                                    Rectangle rowBounds = getCellRect(row, column, false);
                                    Point p2 = rowBounds.getLocation();
                                    Point point = new Point(p1.x - p2.x, p1.y - p2.y);
                                    if (renderer.isOverLink(point))
                                    {
                                        cursor = SwingUtils.HAND_CURSOR;
                                    }
                                }
                            }
                        }
                    }
                    setCursor(cursor);
                }
            });
        }

        /**
         * On a left-button release over a link, runs the link's click and keeps the event away
         * from normal table handling, so clicking a link does not also select or toggle the row.
         * All other events, and releases not over a link, pass to the superclass.
         */
        protected void processMouseEvent(MouseEvent event)
        {
            boolean onHyperlink = false;
            if (SwingUtilities.isLeftMouseButton(event) && event.getID() == MouseEvent.MOUSE_RELEASED)
            {
                Point point = event.getPoint();
                int row = rowAtPoint(point);
                int column = columnAtPoint(point);
                int modelCol = TableModelWrapperUtils.getActualColumnAt(m_treeTableModel, convertColumnIndexToModel(column));

                if (usesGuidanceDetailsRenderer(row, column, modelCol))
                {
                    GuidanceDetailsRenderer renderer = (GuidanceDetailsRenderer) getActualCellRenderer(row, column);
                    // When no renderer is found, the cursor is reset and the method returns before
                    // the superclass sees the event.
                    if (renderer == null)
                    {
                        setCursor(Cursor.getDefaultCursor());
                        return;
                    }

                    Object valueAt = getValueAt(row, column);
                    renderer.getTableCellRendererComponent(this, valueAt, false, false, row, column);

                    Rectangle rowBounds = getCellRect(row, column, false);
                    Point p2 = rowBounds.getLocation();
                    Point newPoint = new Point((int) (point.x - p2.x), (int) (point.y - p2.y));

                    // A link index of -1 means the point is not on any link.
                    int linkIndex = renderer.getLinkIndex(newPoint);
                    if (linkIndex > -1)
                    {
                        onHyperlink = true;
                        // onHyperlink is already set, so the event is consumed even when no link
                        // object comes back for that index.
                        GuidanceLink link = renderer.getLink(row, linkIndex);
                        if (link != null)
                        {
                            link.doClick(this, event.getPoint());
                        }
                    }
                }
                else if (usesNameRenderer(row, column, modelCol))
                {
                    Selectable sel = getSelectableAt(row);
                    if ((sel instanceof GuidanceRuleSpecWrapper) || (sel instanceof GuidanceViolationWrapper) || (sel instanceof GuidanceMetWrapper))
                    {
                        TableCellRenderer tableCellRenderer = getActualCellRenderer(row, column);
                        if (tableCellRenderer instanceof GuidanceNameRenderer renderer)
                        {
                            Object valueAt = getValueAt(row, column);
                            renderer.getTableCellRendererComponent(this, valueAt, false, false, row, column);
                            Point p1 = event.getPoint();
                            Rectangle rowBounds = getCellRect(row, column, false);
                            Point p2 = rowBounds.getLocation();
                            Point newPoint = new Point(p1.x - p2.x, p1.y - p2.y);
                            if (renderer.isOverLink(newPoint))
                            {
                                onHyperlink = true;
                                GuidanceObjectWrapper wrapper = (GuidanceObjectWrapper) sel;
                                GuidanceNodeAdapter adapter = GuidanceUtils.getAdapter(wrapper);
                                String text = adapter.getName(wrapper);
                                // getLinkText is called before getLink(0, RULE_SPEC) and its
                                // return value is ignored; getGuidanceLink uses the same two-call
                                // sequence, so the two places should stay in step.
                                wrapper.getLinkText(text, GuidanceHelper.MsgType.RULE_SPEC);
                                GuidanceLink link = wrapper.getLink(0, GuidanceHelper.MsgType.RULE_SPEC);
                                if (link != null)
                                {
                                    link.doClick(this, point);
                                }
                            }
                            // After a release the cursor reflects whether the pointer is still
                            // over the name link.
                            setCursor(renderer.isOverLink(newPoint) ? SwingUtils.HAND_CURSOR : SwingUtils.DEFAULT_CURSOR);
                        }
                    }
                }
            }

            if (!onHyperlink)
            {
                super.processMouseEvent(event);
            }
        }

        /**
         * Computes the link cursor for the motion event. The cursor is set both before and after
         * the superclass and its listeners run, so the value computed here is the one left in
         * place.
         */
        protected void processMouseMotionEvent(MouseEvent e)
        {
            int row = rowAtPoint(e.getPoint());
            int column = columnAtPoint(e.getPoint());
            int modelCol = TableModelWrapperUtils.getActualColumnAt(m_treeTableModel, convertColumnIndexToModel(column));

            // Start from the default cursor; only a link hit switches it to the hand cursor.
            Cursor cursor = Cursor.getDefaultCursor();
            if (usesGuidanceDetailsRenderer(row, column, modelCol))
            {
                GuidanceDetailsRenderer renderer = (GuidanceDetailsRenderer) getCellRenderer(row, column);
                if (renderer != null)
                {
                    Object valueAt = getValueAt(row, column);
                    renderer.getTableCellRendererComponent(this, valueAt, false, false, row, column);
                    Point p1 = e.getPoint();
                    Rectangle rowBounds = getCellRect(row, column, false);
                    Point p2 = rowBounds.getLocation();
                    Point point = new Point(p1.x - p2.x, p1.y - p2.y);
                    if (renderer.isOverLink(point))
                    {
                        cursor = SwingUtils.HAND_CURSOR;
                    }
                }
            }
            else if (usesNameRenderer(row, column, modelCol))
            {
                Selectable sel = getSelectableAt(row);
                if ((sel instanceof GuidanceRuleSpecWrapper) || (sel instanceof GuidanceViolationWrapper) || (sel instanceof GuidanceMetWrapper))
                {
                    TableCellRenderer tableCellRenderer = getActualCellRenderer(row, column);
                    if (tableCellRenderer instanceof GuidanceNameRenderer renderer)
                    {
                        Object valueAt = getValueAt(row, column);
                        renderer.getTableCellRendererComponent(this, valueAt, false, false, row, column);
                        Point p1 = e.getPoint();
                        Rectangle rowBounds = getCellRect(row, column, false);
                        Point p2 = rowBounds.getLocation();
                        Point point = new Point(p1.x - p2.x, p1.y - p2.y);
                        if (renderer.isOverLink(point))
                        {
                            cursor = SwingUtils.HAND_CURSOR;
                        }
                    }
                }
            }

            setCursor(cursor);
            super.processMouseMotionEvent(e);
            setCursor(cursor);
        }

        /**
         * Returns no tips in robot mode. Over a link it returns the link's own tooltip; elsewhere
         * it falls back to the table's normal tip.
         */
        public String getToolTipText(MouseEvent event)
        {
            if (HSystem.isRobotMode())
            {
                return null;
            }

            // See if the location is over a link and change the tip text if so.
            GuidanceLink link = getGuidanceLink(event);
            // Asking for a tip also updates the cursor, which keeps the cursor right while
            // tooltips are showing.
            setCursor((link != null) ? SwingUtils.HAND_CURSOR : Cursor.getDefaultCursor());

            return (link != null)
                    ? link.getTooltip()
                    : super.getToolTipText(event);
        }

        /**
         * Same hit test as the mouse handlers, but returns the link under the pointer, or null
         * when the pointer is outside any cell, in another column, or not over link text.
         */
        private GuidanceLink getGuidanceLink(MouseEvent event)
        {
            int row = rowAtPoint(event.getPoint());
            int column = columnAtPoint(event.getPoint());
            int modelCol = TableModelWrapperUtils.getActualColumnAt(m_treeTableModel, convertColumnIndexToModel(column));

            if (usesGuidanceDetailsRenderer(row, column, modelCol))
            {
                GuidanceDetailsRenderer renderer = (GuidanceDetailsRenderer) getCellRenderer(row, column);
                if (renderer != null)
                {
                    Object valueAt = getValueAt(row, column);
                    renderer.getTableCellRendererComponent(this, valueAt, false, false, row, column);
                    Point p1 = event.getPoint();
                    Rectangle rowBounds = getCellRect(row, column, false);
                    Point p2 = rowBounds.getLocation();
                    Point point = new Point(p1.x - p2.x, p1.y - p2.y);
                    int linkIndex = renderer.getLinkIndex(point);
                    // A negative index means no link; otherwise the renderer resolves the link for
                    // this row.
                    return (linkIndex >= 0) ? renderer.getLink(row, linkIndex) : null;
                }
            }
            else if (usesNameRenderer(row, column, modelCol))
            {
                Selectable sel = getSelectableAt(row);
                if ((sel instanceof GuidanceRuleSpecWrapper) || (sel instanceof GuidanceViolationWrapper) || (sel instanceof GuidanceMetWrapper))
                {
                    // Here the name renderer is cast directly, unlike in the mouse handlers, which
                    // check its type first.
                    GuidanceNameRenderer renderer = (GuidanceNameRenderer) getActualCellRenderer(row, column);

                    Object valueAt = getValueAt(row, column);
                    renderer.getTableCellRendererComponent(this, valueAt, false, false, row, column);
                    Point p1 = event.getPoint();
                    Rectangle rowBounds = getCellRect(row, column, false);
                    Point p2 = rowBounds.getLocation();
                    Point newPoint = new Point(p1.x - p2.x, p1.y - p2.y);
                    if (renderer.isOverLink(newPoint))
                    {
                        GuidanceObjectWrapper wrapper = (GuidanceObjectWrapper) sel;
                        GuidanceNodeAdapter adapter = GuidanceUtils.getAdapter(wrapper);
                        String text = adapter.getName(wrapper);
                        wrapper.getLinkText(text, GuidanceHelper.MsgType.RULE_SPEC);
                        return wrapper.getLink(0, GuidanceHelper.MsgType.RULE_SPEC);
                    }
                }
            }

            return null;
        }

        public String getTableColumnPreferenceKey()
        {
            return "GUIDANCE_TREE_COLUMNS";
        }

        /**
         * Chooses a renderer by the enum ordinal behind the column. NAME and IMPACT get a new
         * renderer on each call. Details, resolution and threshold each share a cached
         * GuidanceDetailsRenderer, with line wrapping for the first two but not for threshold.
         * Every other column gets a top-aligned default cell renderer.
         */
        public TableCellRenderer createTableColumnCellRenderer(int column)
        {
            int enumColumIndex = getGuidanceTreeTableModel().getEnumColumnIndex(column);
            if (enumColumIndex == TableColumnEnum.NAME.ordinal())
            {
                return new GuidanceNameRenderer(GuidanceTreeTablePanel.this);
            }
            else if (enumColumIndex == TableColumnEnum.DETAILS.ordinal())
            {
                if (m_detailsRenderer == null)
                {
                    m_detailsRenderer = new GuidanceDetailsRenderer(GuidanceTreeTablePanel.this, GuidanceHelper.MsgType.DETAILS);
                    setLineWrapEnabled(m_detailsRenderer, true, false);
                }
                return m_detailsRenderer;
            }
            else if (enumColumIndex == TableColumnEnum.RESOLUTION.ordinal())
            {
                if (m_resolutionRenderer == null)
                {
                    m_resolutionRenderer = new GuidanceDetailsRenderer(GuidanceTreeTablePanel.this, GuidanceHelper.MsgType.RESOLUTION);
                    setLineWrapEnabled(m_resolutionRenderer, true, false);
                }
                return m_resolutionRenderer;
            }
            else if (enumColumIndex == TableColumnEnum.THRESHOLD.ordinal())
            {
                if (m_thesholdRenderer == null)
                {
                    m_thesholdRenderer = new GuidanceDetailsRenderer(GuidanceTreeTablePanel.this, GuidanceHelper.MsgType.THRESHOLD);
                    setLineWrapEnabled(m_thesholdRenderer, false, false);
                }
                return m_thesholdRenderer;
            }
            else if (enumColumIndex == TableColumnEnum.IMPACT.ordinal())
            {
                return new GuidanceImpactRenderer(GuidanceTreeTablePanel.this);
            }

            // The casts depend on AbstractSelectableTablePanel.CellRenderer being a JLabel; top
            // alignment matches the wrapped, taller rows of the details columns.
            TableCellRenderer renderer = new AbstractSelectableTablePanel.CellRenderer(GuidanceTreeTablePanel.this);
            ((JLabel) renderer).setVerticalAlignment(SwingConstants.TOP);
            ((JLabel) renderer).setVerticalTextPosition(SwingConstants.TOP);
            return renderer;
        }

        /**
         * Runs for every cell painted, so a row's waived state is checked again on each repaint.
         */
        @Override
        public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
        {
            Component component = super.prepareRenderer(renderer, row, column);

            // Every time a renderer is prepared, determine if the row is waived.
            // If so, gray out the text by disabling the component.
            Selectable sel = getSelectableAt(row);
            component.setEnabled(!GuidanceUtils.isWaived(sel));

            return component;
        }

        public GuidanceTreeTableModel getGuidanceTreeTableModel()
        {
            return (GuidanceTreeTableModel) m_treeTableModel;
        }

        /**
         * Fits the column widths to the parent component's width.
         */
        @Override public void autoResized()
        {
            HTableUtils.resizeToFitParent(getParent(), columnModel);
        }

        /**
         * True only for the DETAILS, RESOLUTION and THRESHOLD columns, which are exactly the ones
         * given a GuidanceDetailsRenderer. A negative row or column, as rowAtPoint and
         * columnAtPoint return outside any cell, or a modelCol past the visible columns gives
         * false.
         */
        @SuppressWarnings("RedundantIfStatement")
        boolean usesGuidanceDetailsRenderer(int row, int column, int modelCol)
        {
            if ((row < 0) || (column < 0))
            {
                return false;
            }

            List<TableColumnEnum> columns = getGuidanceTreeTableModel().getColumns();
            if (modelCol >= columns.size())
            {
                return false;
            }

            if (columns.get(modelCol).equals(TableColumnEnum.DETAILS))
            {
                return true;
            }

            if (columns.get(modelCol).equals(TableColumnEnum.RESOLUTION))
            {
                return true;
            }

            if (columns.get(modelCol).equals(TableColumnEnum.THRESHOLD))
            {
                return true;
            }

            return false;
        }

        /**
         * True only for the NAME column, with the same guards against negative cells and
         * out-of-range model columns.
         */
        private boolean usesNameRenderer(int row, int column, int modelCol)
        {
            if ((row < 0) || (column < 0))
            {
                return false;
            }

            List<TableColumnEnum> columns = getGuidanceTreeTableModel().getColumns();
            if (modelCol >= columns.size())
            {
                return false;
            }

            if (columns.get(modelCol).equals(TableColumnEnum.NAME))
            {
                return true;
            }

            return false;
        }

        /**
         * Casts the view's report to GuidanceReport to get its source files.
         */
        List<File> getSourceFiles()
        {
            return ((GuidanceReport)m_view.getReport()).getSourceFiles();
        }

        /**
         * These accessors forward to the view's current report, so they follow whichever report
         * the view holds at call time.
         */
        boolean isArchive()
        {
            return m_view.getReport().isArchive();
        }

        InputStream getArchiveStream(File file)
        {
            return m_view.getReport().getArchiveStream(file);
        }

        public FrankReport getReport()
        {
            return m_view.getReport();
        }
    }

    /**
     * Renders the name cell with a severity, waived or met icon, a blue underline when the row
     * links to a rule spec description, and a gray leaf count. m_depth is set on each render and
     * read by isOverLink, so callers render the cell before hit-testing it.
     */
    protected class GuidanceNameRenderer extends NameColumnRenderer
    {
        private final int m_indent;
        private final int m_leftMargin;
        private int m_depth;

        public GuidanceNameRenderer(AbstractSelectableTablePanel parent)
        {
            super(parent);
            // Indent and left margin are read once from the table when the renderer is built.
            m_indent = m_treeTable.getIndent();
            m_leftMargin = m_treeTable.getLeftMargin();
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex)
        {
            Component renderer = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, columnIndex);
            HTableUtils.formatRenderer(renderer, value);

            Rectangle colRect = null;
            Insets borderInsets = null;
            // The cell bounds and border insets are only needed for eliding styles other than
            // DEFAULT and RIGHT.
            if (m_elideStyle != HConstant.ELIDE_STYLE.DEFAULT && m_elideStyle != HConstant.ELIDE_STYLE.RIGHT)
            {
                colRect = table.getCellRect(rowIndex, columnIndex, true);
                borderInsets = getBorder().getBorderInsets(renderer);
            }

            if (m_elideStyle != HConstant.ELIDE_STYLE.DEFAULT && m_elideStyle != HConstant.ELIDE_STYLE.RIGHT)
            {
                if (value instanceof String str)
                {
                    String abbreviatedStr = HTableUtils.getAbbreviatedString(table, str, colRect, borderInsets, m_elideStyle);
                    if (!abbreviatedStr.equals(str))
                    {
                        setValue(abbreviatedStr);
                    }
                }
            }

            // Rows shorter than 30 pixels center their content; taller rows, such as wrapped
            // details rows, align it to the top.
            setVerticalAlignment(table.getRowHeight(rowIndex) < 30 ? SwingConstants.CENTER : SwingConstants.TOP);

            Icon icon = null;
            GuidanceTreeTableRow guidanceTreeTableRow = (GuidanceTreeTableRow) m_treeTable.getRowAt(rowIndex);
            // The row's tree level sets m_depth, which isOverLink uses to find where the text
            // starts.
            m_depth = guidanceTreeTableRow.getLevel();
            Selectable selectable = getSelectableAt(rowIndex);
            if (selectable instanceof GuidanceMetWrapper)
            {
                icon = RDISelectableType.FRANK_GUIDANCE_MET.getIcon().getSmallIcon();
            }
            else
            {
                // The worst severity is taken over the whole subtree, starting from SEV_UNKNOWN.
                // When no known severity is found, the met icon is used only if no violation
                // exists anywhere below.
                Guidance.Violation.Severity severity = getWorstSeverity(guidanceTreeTableRow, Guidance.Violation.Severity.SEV_UNKNOWN);
                if (!severity.equals(Guidance.Violation.Severity.SEV_UNKNOWN))
                {
                    if (GuidanceUtils.isWaived(selectable))
                    {
                        icon = GuidanceViewUtils.getWaivedIcon(selectable, severity).getSmallIcon();
                    }
                    else
                    {
                        icon = GuidanceViewUtils.getIcon(selectable, severity).getSmallIcon();
                    }
                }
                else
                {
                    if (isMet(guidanceTreeTableRow))
                    {
                        icon = GuidanceViewUtils.getMetIcon(selectable).getSmallIcon();
                    }
                }
            }
            setIcon(icon);

            // Make rule specs blue to show they're hyperlinks
            if (selectable instanceof GuidanceRuleSpecWrapper)
            {
                // A rule spec is underlined only when it has a valid description; this underline
                // style range is what isOverLink tests for.
                String description = GuidanceHelper.getRuleSpecDescription(((Guidance.RuleSpec)((GuidanceObjectWrapper)selectable).getObject()));
                if (Strings.isValid(description))
                {
                    StyleRange styleRange = new StyleRange(0, getText().length(), Font.PLAIN, Color.blue, StyleRange.STYLE_UNDERLINED);
                    addStyleRange(styleRange);
                }
            }
            else if (selectable instanceof GuidanceViolationWrapper || selectable instanceof GuidanceMetWrapper)
            {
                // A violation or met row directly under a rule spec row is not underlined, because
                // that parent already carries the link. Otherwise the row's own rule spec
                // description decides. The parent row is read without a null check.
                GuidanceTreeTableRow parentRow = (GuidanceTreeTableRow) guidanceTreeTableRow.getParent();
                if (!(parentRow.getWrapper() instanceof GuidanceRuleSpecWrapper))
                {
                    String description = GuidanceHelper.getRuleSpecDescription(((GuidanceObjectWrapper)selectable).getRuleSpec());
                    if (Strings.isValid(description))
                    {
                        StyleRange styleRange = new StyleRange(0, getText().length(), Font.PLAIN, Color.blue, StyleRange.STYLE_UNDERLINED);
                        addStyleRange(styleRange);
                    }
                }
            }

            // Show child count if there are children
            int count = guidanceTreeTableRow.hasChildren() ? getLeafCount(guidanceTreeTableRow) : 0;
            if (count > 0)
            {
                setText(getText() + " (" + count + ")");
                SwingUtils.setTextInParensGray(this);
            }

            return renderer;
        }

        private void testStyleRanges()
        {
            int length = getText().length();
            StyleRange styleRange = new StyleRange(0, length, Font.PLAIN, Color.blue, StyleRange.STYLE_UNDERLINED);
            addStyleRange(styleRange);
        }

        /**
         * Counts violation and met rows in the subtree. Such a row counts as 1 without looking
         * further down; a row with null children counts 0.
         */
        private int getLeafCount(GuidanceTreeTableRow row)
        {
            int count = 0;

            GuidanceObjectWrapper wrapper = row.getWrapper();
            if ((wrapper instanceof GuidanceViolationWrapper) || (wrapper instanceof GuidanceMetWrapper))
            {
                return 1;
            }
            else
            {
                List<?> children = row.getChildren();
                if (children == null)
                {
                    return 0;
                }
                for (Object child : children)
                {
                    if (child instanceof GuidanceTreeTableRow)
                    {
                        count += getLeafCount((GuidanceTreeTableRow) child);
                    }
                }
            }

            return count;
        }

        /**
         * Folds GuidanceHelper.mostSevere over the row and all of its descendants, depth-first,
         * carrying the worst value found so far.
         */
        private Guidance.Violation.Severity getWorstSeverity(GuidanceTreeTableRow row, Guidance.Violation.Severity severity)
        {
            Guidance.Violation.Severity wrapperSeverity = row.getSeverity();
            Guidance.Violation.Severity worstSeverity = GuidanceHelper.mostSevere(severity, wrapperSeverity);

            List<?> children = row.getChildren();
            if (children == null)
            {
                return worstSeverity;
            }

            for (Object child : children)
            {
                if (child instanceof GuidanceTreeTableRow)
                {
                    worstSeverity = getWorstSeverity((GuidanceTreeTableRow) child, worstSeverity);
                }
            }

            return worstSeverity;
        }

        /**
         * False if the row or any descendant is a violation. A row without children counts as met,
         * so an empty category is also reported as met.
         */
        private boolean isMet(GuidanceTreeTableRow row)
        {
            Selectable selectable = row.getSelectable();
            if (selectable instanceof GuidanceViolationWrapper)
            {
                return false;
            }

            List<?> children = row.getChildren();
            if (children == null)
            {
                return true;
            }

            for (Object child : children)
            {
                if (child instanceof GuidanceTreeTableRow)
                {
                    if (!isMet((GuidanceTreeTableRow) child))
                    {
                        return false;
                    }
                }
            }

            return true;
        }

        /**
         * Tests whether the point falls inside an underlined range. The left edge is m_indent
         * times m_depth plus m_leftMargin plus the icon width, then plus
         * getHorizontalTextPosition(). For example, indent 16, depth 2, margin 4 and a 16-pixel
         * icon give 52 before that last term. The top edge is getVerticalTextPosition(), and the
         * height is one font line.
         */
        @SuppressWarnings("BooleanMethodIsAlwaysInverted")
        public boolean isOverLink(Point point)
        {
            int indent = (m_indent * m_depth) + m_leftMargin;
            indent += getIconWidth();

            Font font = getFont();
            FontMetrics fm = getFontMetrics(font);
            int maxRowHeight = fm.getHeight();

            for (StyleRange sr : getStyleRanges())
            {
                if (sr.isUnderlined())
                {
                    // The text is cut to the range length, so the " (n)" count suffix appended
                    // after the range was made stays outside the link area.
                    String text = (getText().length() > sr.getLength()) ? getText().substring(0, sr.getLength()) : getText();
                    int width = fm.stringWidth(text);
                    Rectangle linkBounds = new Rectangle(indent + getHorizontalTextPosition(), getVerticalTextPosition(), width, maxRowHeight);
                    if (linkBounds.contains(point))
                    {
                        return true;
                    }
                }
            }

            return false;
        }

        /**
         * Width of the current icon, or 0 when the row has none, as with unknown severity and not
         * met.
         */
        private int getIconWidth()
        {
            Icon icon = getIcon();
            int iconWidth = 0;
            if (icon != null)
            {
                iconWidth += icon.getIconWidth();
            }

            return iconWidth;
        }
    }
}
