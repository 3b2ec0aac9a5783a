/*
 * Shows guidance results as one flat, sortable table inside a selectable table panel. The panel
 * builds a model that flattens the children of each results entry, obtained through its session
 * adapter, into a list of wrapped guidance objects. Columns are chosen at run time by which column
 * kinds have data. The inner table supplies per-column renderers, draws row icons and greys out
 * waived rows, and turns clicks, mouse motion and tooltip requests over link text in details,
 * resolution, rule spec and threshold cells into link actions, hand cursors and link tooltips. The
 * constructor registers the panel as a project event listener, and cleanup removes it.
 */
package ui.frank.report.guidance;

import com.jidesoft.comparator.ObjectComparatorManager;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.ToolTipSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.data.Selectable;
import ui.dispatch.pb.Guidance.Violation.Severity;
import ui.dlg.common.PASelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.guidance.GuidanceRule;
import ui.frank.report.guidance.GuidanceHelper.MsgType;
import ui.frank.report.guidance.GuidanceUtils.TableColumnEnum;
import ui.frank.report.helper.FrankReport;
import ui.frmwork.event.HEventQueueMonitor;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;

public class GuidanceFlatTablePanel extends PASelectableTablePanel
{
    /**
     * Source of the results list, the font size actions, the incognito flag and the report that
     * the inner table exposes.
     */
    private final GuidanceView m_view;
    /**
     * Created once in the constructor; loadResults refills it rather than replacing it.
     */
    private GuidanceFlatTableModel m_tableModel;
    /**
     * Renderers are created lazily by createTableColumnCellRenderer and then reused, so each of
     * these column kinds shares one instance across all rows.
     */
    private TableCellRenderer m_detailsRenderer;
    private TableCellRenderer m_resolutionRenderer;
    private TableCellRenderer m_ruleSpecRenderer;
    private TableCellRenderer m_thresholdRenderer;

    public GuidanceFlatTablePanel(ProjectTab projectTab, GuidanceView view)
    {
        super(projectTab, FrankResource.GuidanceFlatTablePanel_GUIDANCE_FLAT_TABLE);
        String tip = "Guidance flat table";

        m_view = view;
        // Initialize the table model
        m_tableModel = new GuidanceFlatTableModel(view.getResultsList());
        // The model constructor only stores the list, so the table has no rows until the
        // loadResults call below flattens it.
        setModel(m_tableModel);

        // The column set depends on the data, so columns must be rebuilt from the model whenever
        // loadResults fires a structure change.
        m_table.setAutoCreateColumnsFromModel(true);
        loadResults(view.getResultsList());

        // Removed again in cleanup; without that call the project keeps a reference to this panel.
        projectTab.getProject().addEventListener(this);

        // Tell the ToolTipManager to manage this component.
        ToolTipManager.sharedInstance().registerComponent(m_table);

        // Resize all columns when the view size changes
        m_scrollPane.addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentResized(ComponentEvent e)
            {
                // Keeps column widths matched to the visible area whenever the scroll pane is
                // resized.
                sizeAllColumns();
            }
        });
    }

    public void toggleSeverity(Severity severity)
    {
        // These toggles only flip filter state on the results objects and fire no table event;
        // reload or refresh is needed for the table to repaint.
        m_tableModel.toggleSeverity(severity);
    }

    public void toggleMet()
    {
        m_tableModel.toggleMet();
    }

    public void toggleShowAll()
    {
        m_tableModel.toggleShowAll();
    }

    @Override
    protected HTable createTable()
    {
        // Stores the table in the inherited field as well as returning it, because the rest of
        // this class reaches it through m_table.
        m_table = new GuidanceFlatTable(getResource());
        return m_table;
    }

    @Override
    public Selectable getObject(int row)
    {
        // Rows at or past the current object count return null instead of failing.
        return row < m_tableModel.getObjects().length ? (Selectable) m_tableModel.getObjects()[row] : null;
    }

    @Override
    protected void initPopup(JPopupMenu popup)
    {
        // Copy
        CopyMessage copyMsgMenu = new CopyMessage();
        popup.add(copyMsgMenu);
        popup.addSeparator();
        // Change Font Size
        HMenuItem increaseFontSize = new HMenuItem("Increase Font Size", FrankResource.GuidanceFlatTablePanel_INCREASE_FONT_SIZE);
        HMenuItem decreaseFontSize = new HMenuItem("Decrease Font Size", FrankResource.GuidanceFlatTablePanel_DECREASE_FONT_SIZE);
        // Font size changes are handled entirely by the view.
        increaseFontSize.addActionListener(e -> m_view.increaseFontSizeAction());
        decreaseFontSize.addActionListener(e -> m_view.decreaseFontSizeAction());
        popup.add(increaseFontSize);
        popup.add(decreaseFontSize);

        popup.addSeparator();
    }

    public void loadResults(List<GuidanceResults> resultsList)
    {
        // Event queue monitoring is suspended while the model is rebuilt.
        HEventQueueMonitor.setStopMonitoring(true);
        m_tableModel.loadResults(resultsList);
        HEventQueueMonitor.setStopMonitoring(false);
        // Looks up the table column at the position equal to NAME's ordinal and sorts by that
        // column's model index; the sort is skipped when no column exists there.
        TableColumn tc = HTableUtils.getTableColumn(m_table, TableColumnEnum.NAME.ordinal());
        if (tc != null)
        {
            int index = tc.getModelIndex();
            m_table.sortColumn(index, true, true);
        }

        // Size all columns unless in incognito mode
        if (!m_view.isIncognitoMode())
        {
            // In incognito mode columns keep their current widths after a load.
            sizeAllColumns();
        }
    }

    @Override
    protected void initSelectableTable(Iterator objIter)
    {
        // Sort by the first column.
        TableColumn tc = HTableUtils.getTableColumn(m_table, 0);
        if (tc != null)
        {
            int index = tc.getModelIndex();
            m_table.sortColumn(index, true, true);
        }
    }

    /**
     * Copy message to clip board.
     */
    private void copyMessage(String message)
    {
        Clipboard clipboard = getToolkit().getSystemClipboard();
        StringSelection contents = new StringSelection(message);
        // Replaces the system clipboard contents with plain text; no owner is told when the
        // contents are later replaced.
        clipboard.setContents(contents, null);
    }

    public void reload()
    {
        // Fires a data change only, so the column set is not recomputed; loadResults is needed
        // when columns may appear or disappear.
        m_tableModel.fireTableDataChanged();
    }

    /**
     * Table model whose rows are the flattened guidance wrappers and whose columns are recomputed
     * from the current results list on every call to getColumns.
     */
    public class GuidanceFlatTableModel extends AbstractTableModel implements ToolTipSupport
    {
        private List<GuidanceResults> m_resultsList;
        // Results List to objects for the table
        protected List<GuidanceObjectWrapper> m_objects = new ArrayList<GuidanceObjectWrapper>();

        public GuidanceFlatTableModel(List<GuidanceResults> resultsList)
        {
            m_resultsList = resultsList;
            // Add Guidance Rule sort comparator
            ObjectComparatorManager.registerComparator(GuidanceRule.class, GuidanceRule.getComparator());
        }

        /**
         * Used to load the results list and fill the model table.
         */
        public void loadResults(List<GuidanceResults> resultsList)
        {
            HEventQueueMonitor.setStopMonitoring(true);

            m_resultsList = resultsList;
            m_objects.clear();
            // Results with no adapter are skipped, and children that are not wrappers are dropped.
            // For example, two results with three and two wrapper children plus one other child
            // give five rows.
            for (GuidanceResults results : resultsList)
            {
                // The adapter must be a session result adapter, otherwise the cast throws
                // ClassCastException.
                GuidanceSessionResultAdapter sessionResultAdapter = (GuidanceSessionResultAdapter) GuidanceUtils.getAdapter(results);
                if (sessionResultAdapter == null)
                    continue;

                Object[] objs = sessionResultAdapter.getChildren(results, false);
                for (Object obj : objs)
                {
                    // Only wrapped guidance objects go into the table
                    if (obj instanceof GuidanceObjectWrapper)
                    {
                        m_objects.add((GuidanceObjectWrapper) obj);
                    }
                }
            }
            HEventQueueMonitor.setStopMonitoring(false);
            // A structure change rather than a data change, so the table rebuilds its columns from
            // the newly loaded results.
            fireTableStructureChanged();
        }

        /**
         * Return all the guidance objects to display in the table
         * @return all objects to display in the table
         */
        public Object[] getObjects()
        {
            // Builds a new array on every call; getRowCount and getValueAt both go through it.
            return m_objects.toArray();
        }

        public List<GuidanceResults> getResultsList()
        {
            return m_resultsList;
        }

        @Override
        public int getRowCount()
        {
            return getObjects().length;
        }

        @Override
        public int getColumnCount()
        {
            // Counts only column kinds that have data, so the count can change between loads.
            return getColumns().size();
        }

        public List<TableColumnEnum> getColumns()
        {
            List<TableColumnEnum> columns = new ArrayList<TableColumnEnum>();
            // Columns keep the enum's declaration order with empty kinds removed. If only NAME,
            // DETAILS and IMPACT have data, model indices 0, 1 and 2 map to those three.
            for (TableColumnEnum value : TableColumnEnum.values())
            {
                if (GuidanceUtils.hasDataForColumn(value, m_resultsList))
                {
                    columns.add(value);
                }
            }
            return columns;
        }

        @Override
        public Class<?> getColumnClass(int columnIndex)
        {
            // Index positions are into the filtered list from getColumns, not into the enum.
            TableColumnEnum tableColumnEnum = getColumns().get(columnIndex);
            switch (tableColumnEnum)
            {
                case NAME:
                {
                    // Returning GuidanceRule lets the comparator registered in the constructor
                    // drive sorting of this column.
                    return GuidanceRule.class;
                }
                default:
                    // All other columns fall back to the AbstractTableModel default class, Object.
                    return super.getColumnClass(columnIndex);
            }
        }


        @Override
        public String getColumnName(int columnIndex)
        {
            return getColumns().get(columnIndex).getTitle();
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex)
        {
            GuidanceObjectWrapper wrapper = (GuidanceObjectWrapper) getObjects()[rowIndex];
            GuidanceNodeAdapter adapter = GuidanceUtils.getAdapter(wrapper);
            // A row whose wrapper has no adapter shows an empty string in every column.
            if (adapter == null)
                return "";

            // Guards against a column index that is past the current filtered column set.
            if (columnIndex >= getColumnCount())
                return "";

            TableColumnEnum tableColumnEnum = getColumns().get(columnIndex);
            switch (tableColumnEnum)
            {
                case NAME:
                {
                    return GuidanceUtils.getGuidanceRule(wrapper, adapter);
                }
                case DETAILS:
                {
                    String originalText = adapter.getDetails(wrapper);
                    // Details text goes through the wrapper's link text conversion so the details
                    // renderer can find and draw links in it.
                    return wrapper.getLinkText(originalText, MsgType.DETAILS);
                }
                case RESOLUTION:
                {
                    String originalText = adapter.getResolution(wrapper);
                    return wrapper.getLinkText(originalText, MsgType.RESOLUTION);
                }
                case RULE_SPEC:
                {
                    // Only the rule spec's key string is shown in the cell.
                    return adapter.getRuleSpec(wrapper).getKey();
                }
                case CATEGORIES:
                    return adapter.getCategories(wrapper);
                case THRESHOLD:
                {
                    return adapter.getExpectedValue(wrapper);
                }
                case ACTUAL:
                {
                    return adapter.getActualValue(wrapper);
                }
                case IMPACT:
                    return adapter.getImpact(wrapper);
                default:
                    return "";
            }
        }

        public void toggleSeverity(Severity severity)
        {
            // Applies the toggle to every loaded results entry; the model's rows are not rebuilt
            // here.
            for (GuidanceResults results : m_resultsList)
            {
                results.toggleSeverity(severity);
            }
        }

        public void toggleMet()
        {
            for (GuidanceResults results : m_resultsList)
            {
                results.toggleMet();
            }
        }

        public void toggleShowAll()
        {
            for (GuidanceResults results : m_resultsList)
            {
                results.toggleShowAll();
            }
        }

        @Override
        public String getToolTipText(int columnIndex)
        {
            TableColumnEnum tableColumnEnum = getColumns().get(columnIndex);
            // Header tooltips come from the column kind's description.
            return tableColumnEnum.getDescription();
        }
    }

    /**
     * Copy guidance violation text information to the clipboard
     *
     */
    private class CopyMessage extends AbstractAction
    {
        private CopyMessage()
        {
            // These string keys are the values of the Action NAME, SHORT_DESCRIPTION,
            // LONG_DESCRIPTION and SMALL_ICON constants.
            putValue("Name", "Copy");
            String tip = "Copy guidance information";
            putValue("ShortDescription", "Copy");
            putValue("LongDescription", HResourceUtils.getDescription(FrankResource.GuidanceFlatTablePanel_COPY_GUIDANCE_INFORMATION));
            putValue("SmallIcon", HIcon.COPY.getMenuIcon());
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Copies the selected rows as shown in the table. Each non-null cell value is followed
            // by a space, and rows are separated by the platform line separator with none after
            // the last row. Two rows holding A, B and C, D give "A B " then a newline then "C D ".
            String lf = System.lineSeparator();
            StringBuilder msg = new StringBuilder("");
            // Get all columns for all selected rows
            int[] rows = m_table.getSelectedRows();
            for (int i = 0; i < rows.length; i++)
            {
                int row = rows[i];
                for (int column = 0; column < m_table.getColumnCount(); column++)
                {
                    // Row and column are view indices here, so values come out in the displayed
                    // sort and column order.
                    Object obj = m_table.getValueAt(row, column);
                    if (obj != null)
                    {
                        msg.append(obj.toString() + " ");
                    }
                }

                if (i < rows.length - 1)
                    msg.append(lf);
            }
            copyMessage(msg.toString());
        }
    }

    public void refresh()
    {
        // Model
        if (m_tableModel != null)
        {
            // Guards against a call made before the constructor has assigned the model.
            m_tableModel.fireTableDataChanged();
        }
    }

    @Override
    public void cleanup()
    {
        // Unsubscribe from project as an event listener
        m_projTab.getProject().removeEventListener(this);
        super.cleanup();
    }

    /**
     * Table that renders guidance cells, draws link cursors and tooltips, and gives renderers
     * access to the view's report.
     */
    public class GuidanceFlatTable extends HTable
    {
        public GuidanceFlatTable(HResource resource)
        {
            super(resource);
        }

        @Override
        public TableCellRenderer createTableColumnCellRenderer(int columnIndex)
        {
            // The column index is used as a position in the model's filtered column list.
            TableColumnEnum column = m_tableModel.getColumns().get(columnIndex);
            switch (column)
            {
                case DETAILS:
                    if (m_detailsRenderer == null)
                    {
                        m_detailsRenderer = new GuidanceDetailsRenderer(GuidanceFlatTablePanel.this, MsgType.DETAILS);
                        // Details and resolution share one line wrap setting; threshold gets both
                        // flags false, and the rule spec renderer is left without a wrap call.
                        setLineWrapEnabled(m_detailsRenderer, true, false);
                    }
                    return m_detailsRenderer;
                case RESOLUTION:
                    if (m_resolutionRenderer == null)
                    {
                        m_resolutionRenderer = new GuidanceDetailsRenderer(GuidanceFlatTablePanel.this, MsgType.RESOLUTION);
                        setLineWrapEnabled(m_resolutionRenderer, true, false);
                    }
                    return m_resolutionRenderer;
                case RULE_SPEC:
                    if (m_ruleSpecRenderer == null)
                    {
                        m_ruleSpecRenderer = new GuidanceDetailsRenderer(GuidanceFlatTablePanel.this, MsgType.RULE_SPEC);
                    }
                    return m_ruleSpecRenderer;
                case THRESHOLD:
                    if (m_thresholdRenderer == null)
                    {
                        m_thresholdRenderer = new GuidanceDetailsRenderer(GuidanceFlatTablePanel.this, MsgType.THRESHOLD);
                        setLineWrapEnabled(m_thresholdRenderer, false, false);
                    }
                    return m_thresholdRenderer;
                case IMPACT:
                    // The impact renderer is not cached, so each call creates a new one.
                    return new GuidanceImpactRenderer(GuidanceFlatTablePanel.this);
                default:
                    return super.createTableColumnCellRenderer(columnIndex);
            }
        }

        @Override
        public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
        {
            Component component = super.prepareRenderer(renderer, row, column);
            // Chosen before the superclass has a chance to change colours, and reapplied below for
            // selected rows.
            Color color = isRowSelected(row) ? getSelectionForeground() : getForeground();
            // Stays null outside the NAME column so a reused label does not keep an icon from
            // another cell.
            Icon icon = null;
            Selectable selectable = getSelectableAt(row);
            // Converts the view column to the inner model's column before looking up its kind.
            int actualColumn = AbstractSelectableTablePanel.getInnerModelColumnIndex(this, column);
            TableColumnEnum tableColumnEnum = m_tableModel.getColumns().get(actualColumn);
            if (tableColumnEnum.equals(TableColumnEnum.NAME))
            {
                if (GuidanceUtils.isWaived(selectable))
                {
                    // Falls back to an unknown severity when no adapter exists for the row, so a
                    // waived icon can still be chosen.
                    Severity severity = Severity.SEV_UNKNOWN;
                    GuidanceNodeAdapter adapter = GuidanceUtils.getAdapter(selectable);
                    if (adapter != null)
                        severity = adapter.getSeverity(selectable);
                    icon = GuidanceViewUtils.getWaivedIcon(selectable, severity).getSmallIcon();
                }
                else
                {
                    icon = GuidanceViewUtils.getIcon(selectable);
                }
            }
            // Only label-based renderers get the icon and top alignment.
            if (component instanceof JLabel)
            {
                JLabel label = (JLabel) component;
                label.setIcon(icon);
                label.setVerticalAlignment(SwingConstants.TOP);
            }
            // A waived row is drawn disabled in every column.
            component.setEnabled(!GuidanceUtils.isWaived(selectable));

            if (isRowSelected(row))
                component.setForeground(color);

            return component;
        }

        @Override
        public String getTableColumnPreferenceKey()
        {
            return "GUIDANCE_TABLE_COLUMNS";
        }

        @Override
        protected void processMouseEvent(MouseEvent event)
        {
            // Only a left button release is checked for link clicks; all other events go straight
            // to the superclass.
            if (SwingUtilities.isLeftMouseButton(event) && event.getID() == MouseEvent.MOUSE_RELEASED)
            {
                int row = rowAtPoint(event.getPoint());
                int column = columnAtPoint(event.getPoint());
                int modelCol = TableModelWrapperUtils.getActualColumnAt(m_tableModel, convertColumnIndexToModel(column));
                if (usesGuidanceDetailsRenderer(row, column, modelCol))
                {
                    // A null renderer resets the cursor and swallows the release without passing
                    // it on.
                    GuidanceDetailsRenderer renderer = (GuidanceDetailsRenderer) getCellRenderer(row, column);
                    if (renderer == null)
                    {
                        setCursor(Cursor.getDefaultCursor());
                        return;
                    }
                    Object valueAt = getValueAt(row, column);
                    // The renderer is laid out with this cell's value first, since hit-testing for
                    // links depends on the text it last rendered.
                    renderer.getTableCellRendererComponent(this, valueAt, false, false, row, column);

                    Point point = event.getPoint();
                    GuidanceLink link = getGuidanceLink(event);
                    if (link != null)
                    {
                        // A link click consumes the release, so the superclass never sees it.
                        link.doClick(this, point);
                        return;
                    }
                }
            }

            super.processMouseEvent(event);
        }

        @Override
        protected void processMouseMotionEvent(MouseEvent e)
        {
            int row = rowAtPoint(e.getPoint());
            int column = columnAtPoint(e.getPoint());
            int modelCol = TableModelWrapperUtils.getActualColumnAt(m_tableModel, convertColumnIndexToModel(column));
            // Starts as the default cursor and only becomes the hand cursor when the pointer is
            // over a link.
            Cursor cursor = SwingUtils.DEFAULT_CURSOR;

            if (usesGuidanceDetailsRenderer(row, column, modelCol))
            {
                GuidanceDetailsRenderer renderer = (GuidanceDetailsRenderer) getCellRenderer(row, column);
                if (renderer != null)
                {
                    Object valueAt = getValueAt(row, column);
                    renderer.getTableCellRendererComponent(this, valueAt, false, false, row, column);

                    Point mousePoint = e.getPoint();
                    Rectangle rowBounds = getCellRect(row, column, false);
                    Point cellOrigin = rowBounds.getLocation();
                    // Converts the pointer to cell-relative coordinates. With the pointer at (250,
                    // 40) and the cell origin at (200, 32), the renderer tests (50, 8).
                    Point point = new Point(mousePoint.x - cellOrigin.x, mousePoint.y - cellOrigin.y);
                    if (renderer.isOverLink(point))
                        cursor = SwingUtils.HAND_CURSOR;
                }
            }

            // Set before and again after the superclass call so any cursor change made while
            // handling motion is overwritten.
            setCursor(cursor);
            super.processMouseMotionEvent(e);
            setCursor(cursor);
        }

        @Override
        public String getToolTipText(MouseEvent event)
        {
            // Returns no tooltip at all while the robot running mode is on.
            if (HSystem.isRobotRunningMode())
                return null;

            GuidanceLink link = getGuidanceLink(event);
            // A tooltip query also updates the cursor, so hovering over a link shows the hand even
            // without a motion event.
            setCursor(link != null ? SwingUtils.HAND_CURSOR : Cursor.getDefaultCursor());
            return link != null ? link.getTooltip() : super.getToolTipText(event);
        }

        private boolean usesGuidanceDetailsRenderer(int row, int column, int modelCol)
        {
            // Negative indices mean the point is outside every cell.
            if (row < 0 || column < 0)
                return false;

            List<TableColumnEnum> columns = m_tableModel.getColumns();
            // A column index past the current filtered column set counts as no link column.
            if (modelCol >= columns.size())
                return false;

            // These four kinds are exactly the columns given a GuidanceDetailsRenderer in
            // createTableColumnCellRenderer, which makes the cast in the callers hold.
            return (columns.get(modelCol).equals(TableColumnEnum.DETAILS)
                    || columns.get(modelCol).equals(TableColumnEnum.RESOLUTION)
                    || columns.get(modelCol).equals(TableColumnEnum.RULE_SPEC)
                    || columns.get(modelCol).equals(TableColumnEnum.THRESHOLD));
        }

        private GuidanceLink getGuidanceLink(MouseEvent event)
        {
            int row = rowAtPoint(event.getPoint());
            int column = columnAtPoint(event.getPoint());
            int modelCol = TableModelWrapperUtils.getActualColumnAt(m_tableModel, convertColumnIndexToModel(column));

            if (!usesGuidanceDetailsRenderer(row, column, modelCol))
                return null;

            GuidanceDetailsRenderer renderer = (GuidanceDetailsRenderer) getCellRenderer(row, column);
            if (renderer == null)
                return null;
            Object valueAt = getValueAt(row, column);
            renderer.getTableCellRendererComponent(this, valueAt, false, false, row, column);

            Point mousePoint = event.getPoint();
            Rectangle rowBounds = getCellRect(row, column, false);
            Point cellOrigin = rowBounds.getLocation();
            Point point = new Point(mousePoint.x - cellOrigin.x, mousePoint.y - cellOrigin.y);

            // A negative index means the point is not over any link in the rendered text.
            int linkIndex = renderer.getLinkIndex(point);

            return linkIndex >= 0 ? renderer.getLink(row, linkIndex) : null;
        }

        @Override
        public void autoResized()
        {
            // Fits the columns to the parent component's width.
            HTableUtils.resizeToFitParent(this.getParent(), this.columnModel);
        }

        List<File> getSourceFiles()
        {
            // The view's report must be a GuidanceReport, otherwise the cast throws
            // ClassCastException.
            return ((GuidanceReport) m_view.getReport()).getSourceFiles();
        }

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
}
