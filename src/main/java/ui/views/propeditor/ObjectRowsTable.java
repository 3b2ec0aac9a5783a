/*
 * Shows one row per data object and one column per property name, and can group dotted property
 * names under a nested header. Adding, removing and refreshing objects go through the base
 * ObjectRowsModel. Property visibility, column names and type queries go through the
 * ObjectRowsModelFilter that wraps it. Listeners learn of bulk changes through START_MODIFY and
 * END_MODIFY property events, and of shown or hidden properties through PROPERTY_VISIBLE. While
 * the header is nested, the filter model's property list is kept so that names sharing a prefix
 * sit next to each other, because NestedHeader builds groups by comparing each column only with
 * the one before it. Renderers and editors are picked per cell from the property type the model
 * reports, failed edits show in a balloon tip, and the header popup adds show/hide and select
 * commands that flatten the nested header while they run.
 */
package ui.views.propeditor;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.jidesoft.grid.AutoResizePopupMenuCustomizer;
import com.jidesoft.grid.DefaultTableColumnWidthKeeper;
import com.jidesoft.grid.NestedTableHeader;
import com.jidesoft.grid.SelectTablePopupMenuCustomizer;
import com.jidesoft.grid.SortableTableHeader;
import com.jidesoft.grid.TableColumnChooserPopupMenuCustomizer;
import com.jidesoft.grid.TableColumnGroup;
import com.jidesoft.grid.TableColumnWidthKeeper;
import com.jidesoft.grid.TableHeaderPopupMenuInstaller;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import sun.swing.SwingUtilities2;

import ui.data.common.EnumRange;
import ui.data.common.ParamMgr;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEventQueueMonitor;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.menu.HMenuItem;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableHeaderPopupMenuInstaller;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.time.HTimeUtils;

/**
 * The table model must be, or wrap, an ObjectRowsModelFilter that in turn wraps an
 * ObjectRowsModel, since getFilterModel and getBaseModel look both up through the wrapper chain on
 * each call.
 */
public class ObjectRowsTable extends HTable {
    // Event handling constants
    public static final String PROPERTY_VISIBLE = "pe_property_visible";
    /**
     * START_MODIFY and END_MODIFY bracket bulk changes; their old and new values must differ,
     * because firePropertyChange drops any event whose old value equals its new value.
     */
    public static final String START_MODIFY = "pe_start_modify";
    public static final String END_MODIFY = "pe_end_modify";

    /**
     * Draws an animated dashed outline over a cell while its timer runs; paint consults it on
     * every clipped repaint.
     */
    ErrorTimerListener m_errorRenderer;
    private ObjectRowsHeader m_rowHeader;
    private boolean m_columnDiffVisible = false;
    /**
     * Cleared on every model change in tableChanged; it can still be null there, because the super
     * constructor installs the model before this field initializer runs.
     */
    private Map<Integer, Color> m_headerForegrounds = new HashMap<>();
    /**
     * Only stored and returned by this class.
     */
    private boolean m_localSelectionIsBroadcast = true;
    /**
     * Only stored and returned here; scrollSelectionToVisible scrolls regardless of this flag.
     */
    private boolean m_scrollSelectionToVisible;

    /**
     * Row height comes from the header's preferred height, so it is computed after the super
     * constructor has built the header; turning on the nested header also runs initColumnNames
     * through the overridden setter.
     */
    public ObjectRowsTable(ObjectRowsModelFilter model) {
        super(model, RDIResource.ObjectRowsTable_TABLE);
        setTableStyleProvider(null);
        String tip = "Table";
        setSortable(true);
        setCellSelectionEnabled(true);
        setAutoResizeMode(AUTO_RESIZE_OFF);

        // Use the same row height for all rows based on the table header's preferred height
        setRowHeight(getDefaultRowHeight());

        // Set borders
        setGridColor(Color.lightGray);
        setBorder(SwingUtils.createLineBorder(Color.lightGray, 1, false));

        // Enable nested property column headers by default
        ObjectRowsTable.this.setNestedTableHeader(true);

        // Create the column popup menu
        TableHeaderPopupMenuInstaller installer = new HTableHeaderPopupMenuInstaller(this);
        // Customizers run in this order when the header popup opens, so the auto-resize items come
        // first, then the select items, then the property visibility items.
        installer.addTableHeaderPopupMenuCustomizer(new AutoResizePopupMenuCustomizer());
        installer.addTableHeaderPopupMenuCustomizer(new PropSelectTablePopupMenuCustomizer());
        installer.addTableHeaderPopupMenuCustomizer(new PropertyPopupMenuCustomizer());

        // Enable column width keeping
        setTableColumnWidthKeeper(new DefaultTableColumnWidthKeeper());

        // Disable drag and drop
        setTransferHandler(null);

        // A line border in light gray and the default panel background, so areas without rows
        // match the surrounding panel.
        setBackground(HColorUtils.getDefaultPanelBackground());

        // Bound to this table so its paint can look up cell bounds; it starts idle until
        // startRenderer is called.
        m_errorRenderer = new ErrorTimerListener(this);

        // Set cell renderer manager
        setCellRendererManagerEnabled(false);

        // Renderers and editors are registered per value class; getCellRenderer and getCellEditor
        // look them up by the type the model reports for each cell, not by the column class.
        setDefaultRenderer(Object.class, new CellHelpers.GenericRenderer());
        setDefaultRenderer(Boolean.class, new CellHelpers.BooleanRenderer());
        setDefaultEditor(Boolean.class, new CellHelpers.BooleanEditor());
        setDefaultRenderer(String.class, new CellHelpers.StringRendererWithIcon());
        setDefaultEditor(String.class, new CellHelpers.StringEditorWithIcon());
        setDefaultRenderer(File.class, new CellHelpers.FileRenderer());
        setDefaultEditor(File.class, new CellHelpers.FileEditor());
        setDefaultRenderer(Integer.class, new CellHelpers.NumberRendererWithIcon());
        setDefaultRenderer(Double.class, new CellHelpers.NumberRendererWithIcon());
        setDefaultRenderer(Long.class, new CellHelpers.NumberRendererWithIcon());
        // Numeric values are edited as text with the same editor as strings, while they are drawn
        // by the number renderer.
        setDefaultEditor(Integer.class, new CellHelpers.StringEditorWithIcon());
        setDefaultEditor(Double.class, new CellHelpers.StringEditorWithIcon());
        setDefaultEditor(Long.class, new CellHelpers.StringEditorWithIcon());
        setDefaultRenderer(EnumRange.class,new CellHelpers.ComboRenderer());
        // The EnumEditor fills its combo box from this table's value range for the edited cell, so
        // it only works inside an ObjectRowsTable.
        setDefaultEditor(EnumRange.class, new EnumEditor());
        setDefaultRenderer(String[].class, new CellHelpers.ArrayRenderer());
        setDefaultRenderer(Integer[].class, new CellHelpers.ArrayRenderer());
        setDefaultRenderer(Double[].class, new CellHelpers.ArrayRenderer());
        // Array editors read their choices from the value range of the cell being edited, typed by
        // the element class passed here.
        setDefaultEditor(String[].class, new ListFromEnumRangeEditor<>(String.class));
        setDefaultEditor(Integer[].class, new ListFromEnumRangeEditor<>(Integer.class));
        setDefaultEditor(Double[].class, new ListFromEnumRangeEditor<>(Double.class));
    }

    /**
     * Each added column can change the property order and the header text, so while the header is
     * nested the prefix order is restored and header values are shortened again.
     */
    @Override
    public void columnAdded(TableColumnModelEvent e) {
        super.columnAdded(e);
        if (isNestedTableHeader()) {
            initNestedColumnOrder();
            initColumnNames();
        }

    }

    /**
     * Set only during a header drag: the listener exists from the first move event until the mouse
     * is released, m_from keeps the first source index and m_to the latest target index.
     */
    private MouseListener m_moveEnded = null;
    private int m_from;
    private int m_to;
    /**
     * JTable reports a drag as a series of single-step moves; only the first move records m_from,
     * and later moves only update m_to, so the release handler sees the whole distance at once.
     */
    @Override
    public void columnMoved(TableColumnModelEvent e) {

        // Remember the column move and update the properties order after the user releases the mouse button.
        if(e.getToIndex() != e.getFromIndex()){
            if (m_moveEnded==null) {
                // On release the filter model's property list is reordered to match the drag, then
                // a structure change rebuilds the columns from that order.
                m_moveEnded= new MouseAdapter()
                {
                    @Override
                    public void mouseReleased(MouseEvent e) {
                        // Removed first so a later drag installs a fresh listener and records a
                        // new m_from.
                        getTableHeader().removeMouseListener(m_moveEnded);
                        m_moveEnded = null;
                        // A drag that ends where it started changes nothing, and the property list
                        // is left alone.
                        if(m_from!=m_to) {
                            ObjectRowsModelFilter m = getFilterModel();
                            String toMove = m.getColumnName(m_from);
                            String newNeighbor = m.getColumnName(m_to);
                            // Example with properties [a,b,c,d]: dragging b from 1 to 3 removes b
                            // to get [a,c,d], finds d at 2, adds one because the move was to the
                            // right, and inserts to get [a,c,d,b]; dragging d from 3 to 1 finds b
                            // at 1 and gives [a,d,b,c].
                            m.getAllProperties().remove(toMove);
                            int index = m.getAllProperties().indexOf(newNeighbor);
                            // Moving right places the column after its new neighbour, moving left
                            // places it before, which matches where the header showed it.
                            if (m_from<m_to) {
                                index++;
                            }
                            m.getAllProperties().add(index, toMove);
                            // Column indices here are looked up in the model before the structure
                            // change; the rebuild then makes view and model order agree again.
                            m.fireTableStructureChanged();
                        }
                    }
                };
                getTableHeader().addMouseListener(m_moveEnded);
                // Recorded only when the listener is created, so a drag over several columns keeps
                // its starting index.
                m_from = e.getFromIndex();
            }
            m_to = e.getToIndex();
        }
        // The superclass still handles the move so the header keeps following the mouse during the
        // drag.
        super.columnMoved(e);
    }

    /**
     * Called when columns are rebuilt from the model; the nesting order is fixed first so the new
     * columns come out with shared prefixes side by side.
     */
    public void createDefaultColumnsFromModel() {
        if (isNestedTableHeader()) {
            initNestedColumnOrder();
        }
        // Turn off the column width keeper while the columns are recreated,
        // wrapped in "start modify" and "end modify" events
        firePropertyChange(new PropertyChangeEvent(this, START_MODIFY, Integer.MIN_VALUE, Integer.MAX_VALUE));
        // The width keeper is detached while columns are recreated and then put back, so widths
        // are not recorded for the half-built column set.
        TableColumnWidthKeeper keeper = getTableColumnWidthKeeper();
        setTableColumnWidthKeeper(null);
        // START_MODIFY is fired before the rebuild and END_MODIFY after it; MIN_VALUE and
        // MAX_VALUE are used only so old and new values differ.
        super.createDefaultColumnsFromModel();
        setTableColumnWidthKeeper(keeper);
        firePropertyChange(new PropertyChangeEvent(this, END_MODIFY, Integer.MAX_VALUE, Integer.MIN_VALUE));

        // New columns carry full identifiers as header values, so names are shortened again here,
        // and the nested groups are rebuilt from the new columns after that.
        initColumnNames();

        // Rebuild the column groups of the nested header
        if (isNestedTableHeader()) {
            ((NestedHeader) getTableHeader()).tableModelChanged(this);
        }
    }

    @Override
    public void setNestedTableHeader(boolean nestedTableHeader) {
        super.setNestedTableHeader(nestedTableHeader);
        initColumnNames();
    }

    /**
     * The header is chosen by the nested flag at the time it is created: a NestedHeader that draws
     * column groups, or a plain sortable header; both give the overflow tooltip and paint the fill
     * area after the normal header.
     */
    protected JTableHeader createDefaultTableHeader() {
        JTableHeader header;
        if (isNestedTableHeader()) {
            header = new NestedHeader(this) {
                @Override
                public String getToolTipText(MouseEvent e) {
                    String tip = getColumnHeaderToolTip(e);
                    return tip != null ? tip : super.getToolTipText(e);
                }

                @Override
                public void paintComponent(Graphics g) {
                    // Event queue monitoring is paused while the nested header paints and turned
                    // back on afterwards.
                    HEventQueueMonitor.setStopMonitoring(true);
                    super.paintComponent(g);
                    ObjectRowsTable.this.paintFillHeader(g);
                    HEventQueueMonitor.setStopMonitoring(false);
                }
            };
        }
        else {
            header = new SortableTableHeader(getColumnModel()) {
                @Override
                public String getToolTipText(MouseEvent e) {
                    String tip = getColumnHeaderToolTip(e);
                    return tip != null ? tip : super.getToolTipText(e);
                }

                @Override
                public void paintComponent(Graphics g) {
                    super.paintComponent(g);
                    ObjectRowsTable.this.paintFillHeader(g);
                }
            };
        }
        // Wraps the header's own renderer so group levels can be recoloured without replacing the
        // look-and-feel rendering.
        header.setDefaultRenderer(new HeaderRenderer(header.getDefaultRenderer()));
        return header;
    }

    /**
     * Reorders the filter model's live property list; a structure change is fired only when
     * something moved, which rebuilds the columns in the new order.
     */
    private void initNestedColumnOrder() {
        if (orderForNesting(getAllPropertiesMutable())) {
            getBaseModel().fireTableStructureChanged();
        }
    }

    /* Header shows only the last name segment when nested, the full property name otherwise */
    private void initColumnNames() {
        // Switches header text both ways. Nested: identifier "clk.period" with header "clk.period"
        // becomes "period". Flat: header "period" has no dot, so it is reset to the full
        // identifier "clk.period". Headers already in the right form are left as they are.
        for (int i = 0; i < getColumnCount(); i++) {
            TableColumn aColumn = getColumnModel().getColumn(i);
            String headerValue = aColumn.getHeaderValue().toString();
            boolean hasDots = headerValue.indexOf('.') != -1;
            if (hasDots == isNestedTableHeader()) {
                String colName = aColumn.getIdentifier().toString();
                if (hasDots) {
                    // Only the last dotted segment is kept, because the nested header shows the
                    // earlier segments as group cells above the column.
                    colName = colName.substring(colName.lastIndexOf('.') + 1);
                }
                aColumn.setHeaderValue(colName);
            }
        }
    }

    /**
     * Returns the name up to the dot that Strings.indexOfNthOccurrence finds for level + 1, or
     * null if there is none; for "a.b.c", level 0 gives "a" and level 1 gives "a.b".
     */
    private String getLevelPrefix(int level, String name) {
        int index = Strings.indexOfNthOccurrence(name, '.', level + 1);
        return index != -1 ? name.substring(0, index) : null;
    }

    /* Moves properties sharing a name prefix next to each other. Returns true if the list changed. */
    private boolean orderForNesting(List<String> list) {
        // Moves properties into place in the list and reports whether any moved, so the caller
        // fires a structure change only when needed.
        boolean modified = false;
        for (int colIndex = 0; colIndex < list.size(); colIndex++) {
            String colName = list.get(colIndex);
            // A name with k dotted segments has k - 1 group levels; names without a dot form no
            // group and stay where they are.
            int levelCount = colName.split("\\.").length;
            if (levelCount > 1) {
                for (int level = 0; level < levelCount - 1; level++) {
                    String prefix = getLevelPrefix(level, colName);
                    int endIndex = colIndex;
                    for (int i = colIndex + 1; i < list.size(); i++) {
                        // Each later name under the same prefix is pulled up to sit right after
                        // the block already collected. Example [a.x, b, a.y, a.z.q] at prefix "a":
                        // a.y goes to index 1 and a.z.q to index 2, giving [a.x, a.y, a.z.q, b]. A
                        // name that is already next in line only advances endIndex and does not
                        // move.
                        if (list.get(i).startsWith(prefix + '.') && ++endIndex != i) {
                            list.add(endIndex, list.remove(i));
                            modified = true;
                        }
                    }
                }
            }
        }
        return modified;
    }

    /* Descendent implementation of render for nested headers. Group names
     * come from property names up to the last "." in the name. Keep table
     * columns in orders so that we get proper group structure for display */
    private class NestedHeader extends NestedTableHeader {
        public NestedHeader(JTable table) {
            super(table);
        }

        /**
         * Groups are cleared and rebuilt from the current column order, each column reusing the
         * group path of the column before it, before the superclass lays out the header.
         */
        protected void tableModelChanged(JTable table) {
            clearColumnGroups();
            TableColumnGroup prevPath[] = null;
            for (int i = 0; i < getColumnCount(); i++) {
                TableColumn tc = getColumnModel().getColumn(i);
                prevPath = addColumnAsPath(prevPath, tc);
            }
            super.tableModelChanged(table);
        }

        /**
         * Returns the group path from top level down to the column's parent, so the next column
         * can reuse equal leading segments. Example: "a.b.x" creates groups a and b and puts x
         * under b; then "a.b.y" reuses a and b; then "a.c" reuses a and puts c directly under a.
         */
        private TableColumnGroup[] addColumnAsPath(TableColumnGroup prevPath[], TableColumn tc) {
            if (_columnGroups == null) {
                _columnGroups = new Vector<>();
            }

            String colName = tc.getIdentifier().toString();

            // Split apart the column name and descend: e.g., list[i].foo, list[i].bar
            String names[] = colName.split("\\.");
            List<TableColumnGroup> path = new ArrayList<>();
            // A name without a dot returns an empty path, so it sits under no group and the next
            // column starts a fresh chain.
            if (names.length == 1) {
                return path.toArray(new TableColumnGroup[]{});
            }

            // The last segment is the column itself and every earlier segment is a group, so the
            // loop adds one group per prefix level and then attaches the column to the deepest
            // group.
            for (int i = 0; i < names.length; i++) {
                Object o;
                TableColumnGroup prevTCG;
                // For the column segment, the parent is the deepest group built or reused so far.
                if (i == names.length - 1) {
                    // Regular column
                    prevTCG = (i == 0) ? null : path.get(path.size() - 1);
                    o = tc;
                }
                else {
                    // Prefixed columns
                    if (prevPath != null && prevPath.length > i &&
                            (i == 0 || path.get(i - 1) == prevPath[i - 1]) &&
                            prevPath[i].getIdentifier().toString().equals(names[i])) {
                        // Re-use prior path segment
                        path.add(prevPath[i]);
                        // A reused segment is already attached to its parent, so nothing is added
                        // for it. Reuse needs the same name at the same depth and the same parent
                        // as the previous column's path; equal names under a different parent get
                        // new groups.
                        continue;
                    }
                    else {
                        // Add a new segment
                        TableColumnGroup tcg = new TableColumnGroup(this, names[i]);
                        // For a new group, the parent is the entry just before it in the path, or
                        // the top-level list when it is the first segment.
                        path.add(tcg);
                        prevTCG = (i == 0) ? null : path.get(path.size() - 2);
                        o = tcg;
                    }
                }

                // Add the path object
                if (prevTCG == null) {
                    // Top-level groups go into the header's own group list; everything deeper is
                    // added as a child of its parent group.
                    _columnGroups.add(o);
                }
                else {
                    prevTCG.add(o);
                }
            }
            // The returned array has one entry per group level, names.length - 1 in all.
            return path.toArray(new TableColumnGroup[path.size()]);
        }

        private void addColumnToGroup(Object parent, TableColumn tableColumn, final String names[]) {
            Predicate<TableColumn> pred = new Predicate<TableColumn>() {
                @Override
                public boolean apply(TableColumn input) {
                    return names[0].equals(input.getHeaderValue());
                }
            };

            if (parent == null) {
                if (names.length > 1) {
                    if (_columnGroups == null) _columnGroups = new Vector<>();
                    Object o = Iterables.find(_columnGroups, pred, null);
                    if (o == null) {
                        _columnGroups.add(o = new TableColumnGroup(this, names[0]));
                    }
                    addColumnToGroup(o, tableColumn, Arrays.copyOfRange(names, 1, names.length));
                }
            }
            else {
                TableColumnGroup tcg = (TableColumnGroup) parent;
                if (names.length > 1) {
                    Object o = Iterables.find(((TableColumnGroup) parent).getChildren(), pred, null);
                    if (o == null) {
                        tcg.add(o = new TableColumnGroup(this, names[0]));
                    }
                    addColumnToGroup(o, tableColumn, Arrays.copyOfRange(names, 1, names.length));
                }
                else {
                    tcg.add(tableColumn);
                }
            }
        }
    }

    /**
     * Returns the full property name as the tooltip, or null so the caller falls back to the
     * header's own tooltip.
     */
    private String getColumnHeaderToolTip(MouseEvent e) {
        String retval = null;
        int index = getColumnModel().getColumnIndexAtX(e.getX());
        TableColumn column = (index >= 0) ? getColumnModel().getColumn(index) : null;
        if (column != null) {
            String colName = column.getIdentifier().toString();
            assert colName != null;
            // Nested headers show only the last segment of a dotted name, so the full name is
            // always given as the tooltip.
            if (getTableHeader() instanceof NestedTableHeader && colName.indexOf('.') != -1) {
                retval = colName;
            }
            else {
                Font font = getTableHeader().getFont();
                FontMetrics fm = getTableHeader().getFontMetrics(font);
                // Otherwise the tip appears only when the text does not fit. Example: text 120
                // pixels wide in a 110-pixel column whose renderer has left and right insets of 4
                // leaves 102, which is less than 120, so the name is shown.
                int strWidth = SwingUtilities.computeStringWidth(fm, colName);
                int colWidth = column.getWidth();
                // A column-specific header renderer takes precedence; the header default is used
                // only when the column has none.
                TableCellRenderer renderer = column.getHeaderRenderer();
                if (renderer == null) {
                    renderer = getTableHeader().getDefaultRenderer();
                }
                Component component = renderer.getTableCellRendererComponent(
                        ObjectRowsTable.this, colName, true, true, -1, index);
                if (component instanceof JComponent) {
                    Insets insets = ((JComponent) component).getInsets();
                    colWidth -= insets.right + insets.left;
                }
                if (colWidth < strWidth) {
                    retval = colName;
                }
            }
        }
        return retval;
    }

    /**
     * Renderer to change background of header depending on what "level" (column or group) it is at.
     * Also handles changes due to different Look and feel
     */
    private static class HeaderRenderer implements TableCellRenderer {
        /**
         * Background and foreground for one header level.
         */
        static class ColorPair {
            Color background;
            Color foreground;

            ColorPair(Color background, Color foreground) {
                this.background = background;
                this.foreground = foreground;
            }
        }

        /**
         * Colours used when the upgraded look and feel is off: the first two are for the top group
         * levels, the third for deeper groups and the fourth for column headers.
         */
        private static final Color[] BACKGROUNDS = new Color[]{
                new Color(0x39, 0x39, 0x39),
                new Color(0x6b, 0x6b, 0x6b),
                new Color(0xcc, 0xcc, 0xcc),
                new Color(0xed, 0xed, 0xef)};

        /**
         * Entries 0 to 2 colour group rows 0 to 2, entry 3 deeper group rows, and entry 4 column
         * headers; DARK_COLORS follows the same layout.
         */
        private static final ColorPair[] LIGHT_COLORS = new ColorPair[]{
                new ColorPair(new Color(0x6c, 0x6e, 0x72), new Color(247, 248, 249)),       //Level 3
                new ColorPair(new Color(0x93, 0x98, 0x9d), new Color(28, 31, 40)),          //Level 2
                new ColorPair(new Color(0xc1, 0xc4, 0xc9), new Color(28, 31, 40)),          //Level 1
                new ColorPair(new Color(0xdd, 0xe1, 0xe5), new Color(28, 31, 40)),          //Body
                new ColorPair(new Color(0xf7, 0xf8, 0xf9), new Color(28, 31, 40))};         //Body Selected

        private static final ColorPair[] DARK_COLORS = new ColorPair[]{
                new ColorPair(new Color(0x66, 0x6c, 0x7b), new Color(247, 248, 249)),       //Level 3
                new ColorPair(new Color(0x4d, 0x4f, 0x5f), new Color(247, 248, 249)),         //Level 2
                new ColorPair(new Color(0x37, 0x38, 0x44), new Color(247, 248, 249)),          //Level 1
                new ColorPair(new Color(0x24, 0x28, 0x31), new Color(247, 248, 249)),          //Body
                new ColorPair(new Color(0x19, 0x1a, 0x21), new Color(247, 248, 249))};         //Body Selected


        /**
         * The header's original renderer, which does the drawing before colours are applied.
         */
        private TableCellRenderer m_delegate;
        @SuppressWarnings({"unused"})
        private JLabel m_changeSymbol;

        public HeaderRenderer(TableCellRenderer delegate) {
            assert delegate != null;
            m_delegate = delegate;
            m_changeSymbol = new JLabel();
            m_changeSymbol.setOpaque(false);
            m_changeSymbol.setSize(new Dimension(10, 10));
            m_changeSymbol.setText("*");
        }

        /**
         * Colours change only when the header is nested; a flat header keeps whatever the delegate
         * produced.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component c = m_delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (table.getTableHeader() instanceof NestedTableHeader) {
                setHeaderColors(c, row, column);
            }
            return c;
        }

        /**
         * A negative column index is taken as a group cell whose row gives its level; any column
         * index of zero or more is a column header cell.
         */
        private void setHeaderColors(Component c, int row, int column) {
            // The upgraded look and feel picks the light or dark table by the dark theme
            // preference; otherwise the fixed backgrounds with black or white text apply.
            if (HSystem.upgradeLookAndFeel()) {
                ColorPair[] colors = LIGHT_COLORS;
                if (UserPreferences.isVivadoDarkTheme()) {
                    colors = DARK_COLORS;
                }
                // Group rows past 2 all share the colours of entry 3.
                if (column < 0) {
                    if (row >= 0 && row <= 2) {
                        c.setBackground(colors[row].background);
                        c.setForeground(colors[row].foreground);
                    } else {
                        c.setBackground(colors[3].background);
                        c.setForeground(colors[3].foreground);
                    }
                } else {
                    c.setBackground(colors[4].background);
                    c.setForeground(colors[4].foreground);
                }
            } else {
                if (column < 0) {
                    if (row == 0) {
                        c.setBackground(BACKGROUNDS[0]);
                        c.setForeground(Color.WHITE);
                    } else if (row == 1) {
                        c.setBackground(BACKGROUNDS[1]);
                        c.setForeground(Color.WHITE);
                    } else {
                        c.setBackground(BACKGROUNDS[2]);
                        c.setForeground(Color.BLACK);
                    }
                } else {
                    c.setBackground(BACKGROUNDS[3]);
                    c.setForeground(Color.BLACK);
                }
            }
        }
    }

    public boolean isColumnDiffVisible() {
        return m_columnDiffVisible;
    }

    /**
     * Fires a data change so every cell is rendered again with the new setting.
     */
    public void setColumnDiffVisible(boolean b) {
        m_columnDiffVisible = b;
        tableDataChanged();
    }

    /**
     * Each model change can change header appearance, so the cached header foregrounds are dropped
     * before the superclass handles the event.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        if (m_headerForegrounds != null) {
            m_headerForegrounds.clear();
        }
        super.tableChanged(e);
    }

    /**
     * True when any object's value for the property differs from the first object's value under
     * equalValues; with no objects, or with all values equal, it returns false.
     */
    public boolean objectsHaveDifferentValues(String prop) {
        ObjectRowsModelFilter m = getFilterModel();
        Object ref = null;
        List objects = getAllObjects();
        // The loop also compares the first object with itself, which is always equal, so results
        // depend only on the others.
        if (!objects.isEmpty()) {
            ref = m.getValue(objects.get(0), prop);
            for (Object o : objects) {
                Object val = m.getValue(o, prop);
                if (!equalValues(ref, val)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Empty arrays, empty collections and values that Strings.isValid rejects all count as null,
     * so for example an empty array equals null. Values of different classes are never equal, so
     * Integer 1 and Long 1 differ. Arrays compare element by element.
     */
    private boolean equalValues(Object v1, Object v2) {
        Object val1;
        if (v1 instanceof Object[]) {
            val1 = (((Object[]) v1).length == 0) ? null : v1;
        } else if (v1 instanceof Collection) {
            val1 = ((Collection) v1).isEmpty() ? null : v1;
        } else {
            val1 = !Strings.isValid(v1) ? null : v1;
        }
        Object val2;
        if (v2 instanceof Object[]) {
            val2 = (((Object[]) v2).length == 0) ? null : v2;
        } else if (v2 instanceof Collection) {
            val2 = ((Collection) v2).isEmpty() ? null : v2;
        } else {
            val2 = !Strings.isValid(v2) ? null : v2;
        }
        // The identity check covers both being null and both being the same object, which count as
        // equal without further tests.
        if (val1 != val2) {
            if (val1 == null || val2 == null || val1.getClass() != val2.getClass()) {
                return false;
            }
            else if (val1 instanceof Object[]) {
                    Object[] a1 = (Object[]) val1;
                    Object[] a2 = (Object[]) val2;
                    if (!Arrays.equals(a1, a2)) {
                        return false;
                    }
            }
            else if (val1 instanceof Collection) {
                Collection c1 = (Collection) val1;
                Collection c2 = (Collection) val2;
                if (!c1.equals(c2)) {
                    return false;
                }
            }
            else if (!val1.equals(val2)) {
                return false;
            }
        }
        return true;
    }

    private boolean columnCellDataAreHomogeneous(int columnIndex) {
        final int rowCount = getRowCount();
        if (rowCount > 1) {
            Object firstCell = getValueAt(0, columnIndex);
            for (int rowIndex = 1; rowIndex < rowCount; rowIndex++) {
                Object o = getValueAt(rowIndex, columnIndex);
                if (!Strings.isValid(firstCell) ? Strings.isValid(o) : !firstCell.equals(o)) {
                    if (!(firstCell instanceof Object[]) || !(o instanceof Object[]) || !Arrays.equals((Object[]) firstCell, (Object[]) o)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Sets whether scrolling the selection to visible is enabled.
     * @param b
     */
    public void setScrollSelectionToVisibleEnabled(boolean b) {
        m_scrollSelectionToVisible = b;
    }

    public boolean isScrollSelectionToVisibleEnabled() {
        return m_scrollSelectionToVisible;
    }

    /**
     * Scrolls only vertically: the target rectangle starts at the visible area's x and has zero
     * width, so the horizontal position stays while the selected cell's row comes into view.
     */
    public void scrollSelectionToVisible() {
        // Scroll vertically to the selected cell, keeping the horizontal position
        int row = getSelectedRow();
        int col = getSelectedColumn();
        if (row >= 0 && col >= 0) {
            Rectangle cellRect = getCellRect(row, col, true);
            Rectangle visRect = getVisibleRect();
            if (visRect != null) {
                Rectangle r = new Rectangle(visRect.x, cellRect.y, 0, cellRect.height);
                scrollRectToVisible(r);
            }
        }
    }

    /**
     * The row header is stored before the selection model is replaced, because
     * MainTableRowSelectionModel reads m_rowHeader on every query.
     */
    public void setRowHeader(ObjectRowsHeader rowHeader) {
        m_rowHeader = rowHeader;
        // The selection model also reflects the row header's selection
        setSelectionModel(new MainTableRowSelectionModel());
    }

    public ObjectRowsHeader getRowHeader() {
        return m_rowHeader;
    }

    /**
     * Uses the larger of the header height and the current row height. If the header here is
     * shorter than a row, the header of a fresh one-cell JTable is measured instead.
     */
    private int getDefaultRowHeight() {
        Dimension prefSize = getTableHeader().getPreferredSize();
        if (prefSize == null || prefSize.height < getRowHeight()) {
            // Header height can be too small here; use the header height of a basic table instead
            prefSize = new JTable(1,1).getTableHeader().getPreferredSize();
        }

        return Math.max(prefSize.height, getRowHeight());   // Set row height to header height, or default if the latter is very small
    }

    public void applyFilter() {
        getFilterField().applyFilter();
    }

    /**
     * Add a list of objects to the table through the base model. "Start modify" and
     * "end modify" events are fired around the change, and a nested header is turned
     * off until the model is done.
     *
     * @param objects     the objects to add
     */
    void addObjects(final List objects) {
        // Bail if nothing to do
        if (objects.isEmpty()) {
            return;
        }

        // Start time for the elapsed-time log written when the model calls back.
        final long stime = System.currentTimeMillis();

        // Delegate to the model, and chain an "after" operation
        // that will fire the appropriate event when the model is back in
        // sync. Meanwhile, turn off the nested header.
        firePropertyChange(new PropertyChangeEvent(this, START_MODIFY, 0, objects.size()));
        // The nested flag is saved and turned off before the model changes, so columnAdded and
        // createDefaultColumnsFromModel skip nesting reorders while columns arrive; the callback
        // turns it back on.
        final boolean isNestedHeader = isNestedTableHeader();
        if (isNestedHeader) {
            setNestedTableHeader(false);
        }
        // Runs when the model reports the add is done: restores the header, fires END_MODIFY,
        // sizes all columns to fit, and tells the user if the model capped the number of
        // properties.
        Runnable afterAdd = new Runnable() {
            public void run() {
                if (isNestedHeader) {
                    setNestedTableHeader(true);
                }
                // The end event goes through firePropertyChange, which drops it when old and new
                // values are equal, so it is delivered only when the table has at least one row.
                firePropertyChange(new PropertyChangeEvent(this, END_MODIFY, 0, getRowCount()));
                HTableUtils.sizeAllColumns(ObjectRowsTable.this);
                HSystem.yak("elapsed time to add " + objects.size() + " objects is " +
                        (System.currentTimeMillis() - stime));
                if (getBaseModel().m_propCountWasLimited) {
                    String title = "Maximum Property Count Exceeded";
                    String msg = "Some properties will not be displayed.";
                    HOptionPane.showMessageDialog(ObjectRowsTable.this, msg, title, JOptionPane.INFORMATION_MESSAGE);
                }
            }
        };
        ObjectRowsModel innerModel = getBaseModel();
        // The model receives the callback and decides when to run it; this method returns without
        // waiting for the add to finish.
        innerModel.addObjects(objects, afterAdd);
    }

    /**
     * Remove the set of objects from the table through the base model. "Start modify"
     * and "end modify" events are fired around the change, and a nested header is
     * turned off until the model is done.
     *
     * @param objects     the objects to remove
     */
    void removeObjects(final Set objects) {
        // Bail if nothing to do
        if (objects.isEmpty()) {
            return;
        }

        final long stime = System.currentTimeMillis();

        // Delegate to the model, and chain an "after" operation that
        // will fire the appropriate event when the model is back in sync.
        final int oldRowCount = getRowCount();
        // The old row count is taken before anything changes, so the end event can carry both the
        // before and after counts.
        firePropertyChange(new PropertyChangeEvent(this, START_MODIFY, 0, objects.size()));
        final boolean isNestedHeader = isNestedTableHeader();
        if (isNestedHeader) {
            setNestedTableHeader(false);
        }
        Runnable afterRemove = new Runnable() {
            public void run() {
                if (isNestedHeader) {
                    setNestedTableHeader(true);
                }
                // The end event is sent to each listener directly rather than through
                // firePropertyChange, so it arrives even when the row count did not change and the
                // old and new values are equal.
                PropertyChangeEvent endEvt = new PropertyChangeEvent(this, END_MODIFY, oldRowCount, getRowCount());
                for (PropertyChangeListener l : getPropertyChangeListeners()) {
                    l.propertyChange(endEvt);
                }
                HSystem.yak("elapsed time to remove " + objects.size() + " objects is " +
                        (System.currentTimeMillis() - stime));
            }
        };
        ObjectRowsModel innerModel = getBaseModel();
        innerModel.removeObjects(objects, afterRemove);
    }

    /**
     * Update property information for the current objects. If the update fails,
     * all objects are added again.
     */
    void updateProperties() {
        // Runs only if the model's update fails: every current object is added again.
        Runnable onFail = new Runnable() {
            public void run() {
                // A copy of the object list is passed, so addObjects works on a snapshot rather
                // than on the model's live list.
                List objects = new ArrayList(getAllObjects());
                addObjects(objects);
            }
        };
        getBaseModel().updateProperties(onFail);
    }

    /**
     * Stop the model's bookkeeping.
     */
    public void stopThreads() {
        // Sets the model's stop flag and then takes the model's monitor; the empty synchronized
        // block blocks until any thread holding that lock releases it.
        ObjectRowsModel innerModel = getBaseModel();
        innerModel.m_stopBookkeeping = true;
        // Wait until the model lock is free
        synchronized (innerModel) {
        }
    }

    /**
     * Fire a generic property change event to this' listeners if the event's old value is not equal to its new value
     * Needed since PropertyChangeSupport does not offer an fire generic method
     */
    private void firePropertyChange(PropertyChangeEvent evt) {
        // Shared by most bulk events; an event whose old and new values are equal, including both
        // null, is not sent.
        Object oldValue = evt.getOldValue();
        Object newValue = evt.getNewValue();
        if (oldValue == null ? newValue != null : !oldValue.equals(newValue)) {
            for (PropertyChangeListener l : getPropertyChangeListeners()) {
                l.propertyChange(evt);
            }
        }
    }

    /*Returns the data objects in the object table.*/
    public List getAllObjects() {
        return getFilterModel().getAllObjects();
    }

    /**
     * Provides a copy of the list of properties for the objects in the object table.
     */
    public List<String> getAllProperties() {
        // Returns a fresh list, so callers such as the popup actions can remove entries without
        // changing the model.
        return new ArrayList<>(getFilterModel().getAllProperties());
    }

    /** Return property list without defensive copy for easy manipulation in this class
     *  without over-exposing API */
    private List<String> getAllPropertiesMutable() {
        // Hands out the filter model's own list; orderForNesting reorders it in place.
        return getFilterModel().getAllProperties();
    }

    /**
     * Provides the list of object type classes in the object table.
     */
    public List<Class> getAllTypes() {
        return getFilterModel().getAllTypes();
    }


    /**
     * Returns the underlying object for the specified row.
     *
     * @param rowIndex index relative to table (sorted and filtered)
     */
    public Object getObject(int rowIndex) {
        // A view row is mapped twice: from sorted view to table model order, then through the
        // wrappers to the filter model's row, before the object is looked up.
        int row = convertRowIndexToModel(rowIndex);     // Remap the index if sorted
        ObjectRowsModelFilter filterModel = getFilterModel();
        row = TableModelWrapperUtils.getActualRowAt(getModel(), row, filterModel);     // Remap the index if filtered
        return filterModel.getObject(row);
    }

    /**
     * Returns the name of the property for the specified column.
     *
     * @param columnIndex index relative to table
     * @return
     */
    public String getProperty(int columnIndex) {
        return getColumnName(columnIndex);
    }

    /**
     * Returns true iff the object is not null, its type is not filtered and it is one of the table's objects.
     */
    public boolean contains(Object o) {
        // An object counts as contained only if it is not null, its class is not filtered out and
        // it is in the object list; the type check comes before the list search.
        return o != null && !getFilterModel().isFiltered(o.getClass()) && getAllObjects().contains(o);
    }

    /* The type class for the property at the specified row and column. */
    public Class getType(int rowIndex, int columnIndex) {
        Object o = getObject(rowIndex);
        String pname = getProperty(columnIndex);
        return getFilterModel().getType(o, pname);
    }

    /**
     * TRUE if the model reports the value at the specified row and column as a project file.
     */
    public boolean isProjectFile(int rowIndex, int columnIndex) {
        Object o = getObject(rowIndex);
        String pname = getProperty(columnIndex);
        return getFilterModel().isProjectFile(o, pname);
    }

    public boolean isProjectFile(int rowIndex, String pname) {
        Object o = getObject(rowIndex);
        return getFilterModel().isProjectFile(o, pname);
    }

    /**
     * TRUE if the model reports the value at the specified row and column as a NCR file.
     */
    public boolean isNcrFile(int rowIndex, int columnIndex) {
        Object o = getObject(rowIndex);
        String pname = getProperty(columnIndex);
        return getFilterModel().isNcrFile(o, pname);
    }

    /* TRUE if the property is editable according to the model.
     * rowIndex is the relative index in the table and not index of array in getAllObjects. */
    public boolean isEditable(int rowIndex, String pname) {
        Object o = getObject(rowIndex);
        return getFilterModel().isEditable(o, pname);
    }

    /**
     * Returns the value range for the property at the specified row and column.
     */
    public Object[] getValueRange(int rowIndex, int columnIndex) {
        Object o = getObject(rowIndex);
        String pname = getProperty(columnIndex);
        return getFilterModel().getValueRange(o, pname);
    }

    /* Returns true iff the property is enumerated.
     * rowIndex is the relative index in the table and not index of array in getAllObjects. */
    public boolean isEnumerated(int rowIndex, int columnIndex) {
        Object o = getObject(rowIndex);
        String pname = getProperty(columnIndex);
        return getFilterModel().isEnumerated(o, pname);
    }

    /* Returns true iff the range set exists. */
    public boolean isRangeSet(int rowIndex, int columnIndex) {
        Object o = getObject(rowIndex);
        String pname = getProperty(columnIndex);
        return getFilterModel().isRangeSet(o, pname);
    }

    /* Return view column index of the property. */
    public int getColumnIndex(String prop) {
        ObjectRowsModelFilter innerModel = getFilterModel();

        // First get the column index in the filter model...
        int col = innerModel.getColumnIndex(prop);
        // ...next map it to the table model...
        col = TableModelWrapperUtils.getColumnAt(getModel(), innerModel, col);
        // ...then convert to view order
        return convertColumnIndexToView(col);
    }

    /**
     * Filter the specified property according to shown state and broadcast an event signaling
     * visibility changed for the specified property.
     *
     * @param visible whether the property should be visible or not
     */
    public void setPropertyVisible(String property, boolean visible) {
        ObjectRowsModelFilter filterModel = getFilterModel();
        // Order matters: the filter is changed, listeners are told, then the structure change
        // rebuilds columns, so listeners see the new filter state before the columns change.
        filterModel.filterProperties(Collections.singleton(property), !visible);
        firePropertyChange(new PropertyChangeEvent(property, PROPERTY_VISIBLE, null, visible));
        filterModel.fireTableStructureChanged();
    }

    /**
     * Filter the specified collection of properties according to shown state and broadcast an
     * event signaling visibility changed for the specified properties.
     *
     * @param visible whether the properties should be visible or not
     */
    public void setPropertiesVisible(Collection<String> props, boolean visible) {
        ObjectRowsModelFilter filterModel = getFilterModel();
        filterModel.filterProperties(props, !visible);
        // The whole collection is the event source, so listeners get one event for the batch
        // rather than one per property.
        firePropertyChange(new PropertyChangeEvent(props, PROPERTY_VISIBLE, null, visible));
        filterModel.fireTableStructureChanged();
    }

    /**
     * Return the visible state of the prop. Just a delegate function to getFilterModel().isFiltered(prop).
     */
    public boolean isPropertyVisible(String property) {
        return !getFilterModel().isFiltered(property);
    }

    /**
     * Filter the specified collection of types according to shown state.
     *
     * @param visible whether the types should be visible or not
     */
    public void setTypesVisible(Collection<Class> cls, boolean visible) {
        ObjectRowsModelFilter filterModel = getFilterModel();
        // Type filtering changes which rows show; no visibility event is fired, only the structure
        // change.
        filterModel.filterTypes(cls, !visible);
        filterModel.fireTableStructureChanged();
    }

    public void setTypeVisible(Class cls, boolean visible) {
        ObjectRowsModelFilter filterModel = getFilterModel();
        filterModel.filterTypes(Collections.singleton(cls), !visible);
        filterModel.fireTableStructureChanged();
    }

    /**
     * Notify table that the content (non-structure) of the table has changed.
     */
    public void tableDataChanged() {
        // Fired on the base model so the change passes up through every wrapping model to the
        // table.
        getBaseModel().fireTableDataChanged();
    }

//=========
// Model access
//=========

    private ObjectRowsModelFilter getFilterModel() {
        // Both lookups walk the wrapper chain on each call, so they follow whatever model is
        // currently installed.
        return (ObjectRowsModelFilter)TableModelWrapperUtils.getActualTableModel(getModel(), ObjectRowsModelFilter.class);
    }

    private ObjectRowsModel getBaseModel() {
        return (ObjectRowsModel)TableModelWrapperUtils.getActualTableModel(getModel(), ObjectRowsModel.class);
    }

//=========
// Editor methods
//=========

    public void editingStopped(ChangeEvent e) {
        // The editing row and column are saved first, because super.editingStopped removes the
        // editor and resets them.
        int row = editingRow;
        int column = editingColumn;
        try {
            // A PropertyException thrown while the value is stored is turned into an error balloon
            // on the cell that was being edited.
            super.editingStopped(e);
        }
        catch (PropertyEditor.PropertyException pe) {
            setEditError(pe, row, column);
        }
    }

    /**
     * Empty, so row settings are never saved for this table.
     */
    protected void saveTableRowSettings(boolean b) {
    }

    /**
     * The editing row and column are read before the edit is cancelled, since cancelling ends
     * editing; they decide whether the balloon is shown, while rowIndex and columnIndex decide
     * where it points.
     */
    public void setEditError(Exception e, int rowIndex, int columnIndex) {
        final int row = getEditingRow();
        final int column = getEditingColumn();
        // Cancel the edit in progress
        if (isEditing()) {
            cellEditor.cancelCellEditing();
        }

        // Paints at once so the cancelled value is on screen before the balloon opens.
        paintImmediately(getBounds());

        // Show the error only if the edited cell is visible
        if (getVisibleRect().intersects(getCellRect(row, column, false))) {

            // The message is the cause's message when there is a cause, else the exception's own;
            // the panel is sized at 600 by 100 before the tip measures it.
            final HMultilinePanel label = new HMultilinePanel(getMessage(e));
            label.setSize(new Dimension(600, 100));
            label.setText(getMessage(e));

            // Show the error in a balloon tip, hidden on mouse press or after a delay
            final HBalloonTip tip = new HBalloonTip(label);
            tip.setType(HBalloonTip.Type.ERROR);
            // Pressing the mouse on the message hides the balloon and removes this listener so it
            // does not stay on the panel.
            final MouseListener tipHider = new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    tip.hide();
                    label.removeMouseListener(this);
                }
            };
            label.addMouseListener(tipHider);
            // The balloon points at the horizontal centre of the cell's bottom edge.
            Rectangle r = getCellRect(rowIndex, columnIndex, false);
            tip.show(this, (int) r.getCenterX(), (int) r.getY() + (int) r.getHeight());
            // The balloon hides after 4 seconds if it was not clicked; the timer stops itself on
            // its first tick so it fires only once.
            new Timer(4000, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    ((Timer) e.getSource()).stop();
                    tip.hide();
                    // Stop listener once the tip is hidden
                    label.removeMouseListener(tipHider);
                }
            }).start();
        }
    }

    /**
     * Prefers the cause's message, which for wrapped exceptions is the one holding the real
     * reason; it may be null.
     */
    String getMessage(Exception e) {
        Throwable ex = (e.getCause() != null) ? e.getCause() : e;
        return ex.getMessage();
    }

    /**
     * With no clip, the whole table is filled with a repeating 11 by 11 tile instead of rows; with
     * a clip, rows are painted normally and the error outline is drawn on top while it runs.
     */
    public void paint(Graphics g) {
        // Without a clip, fill the whole table with a striped texture
        if (g.getClip() == null) {
            Rectangle r = new Rectangle(11, 11);
            BufferedImage img = getGraphicsConfiguration().createCompatibleImage(r.width, r.height);
            Graphics2D g2 = img.createGraphics();
            g2.setColor(Color.lightGray);
            g2.fill(r);
            g2.setColor(Color.WHITE);
            // The tile is light gray with one white vertical line at x = 5, so the fill shows as
            // thin vertical stripes.
            g2.drawLine(r.width / 2, 0, r.width / 2, r.height - 1);
            g2.dispose();
            g2 = (Graphics2D) g.create();
            g2.setPaint(new TexturePaint(img, r));
            g2.fillRect(0, 0, getWidth(), getHeight());
            g2.dispose();
        }
        else {
            super.paint(g);
            // The outline is drawn after the rows so it stays on top of the cell.
            if (m_errorRenderer.isActive()) {
                m_errorRenderer.paint(g);
            }
        }
    }

    /**
     * Animates a red dashed rounded outline around one cell: startRenderer begins a timer that
     * repaints the table, and each paint moves the dash phase by elapsed time.
     */
    static class ErrorTimerListener implements ActionListener {
        /**
         * The animation length in milliseconds and the timer period in milliseconds.
         */
        float m_duration = 750;
        int m_step = 100;
        long m_start;
        Timer m_timer;
        JTable m_table;
        int m_row;
        int m_column;

        ErrorTimerListener(JTable table) {
            m_table = table;
        }

        /**
         * Starts a new timer for the given cell; the start time is read right after the timer
         * starts, so phase and stop time count from here.
         */
        public void startRenderer(int row, int column) {
            m_row = row;
            m_column = column;
            m_timer = new Timer(m_step, this);
            m_timer.start();
            m_start = HTimeUtils.now();
        }

        public boolean isActive() {
            return m_timer != null && m_timer.isRunning();
        }

        /**
         * The dash phase grows with elapsed time, from 0 up to 50 at the end of the run; after 375
         * of 750 milliseconds it is 25, so the dashes appear to travel.
         */
        public float getIncrement() {
            return 50f * ((float) (HTimeUtils.now() - m_start) / m_duration);
        }

        /**
         * Draws on a copy of the graphics so the stroke, colour and antialiasing settings do not
         * leak into later painting.
         */
        public void paint(Graphics g) {
            Graphics2D g2 = (Graphics2D) g.create();
            Rectangle r = m_table.getCellRect(m_row, m_column, true);
            // Dashes are 10 pixels on and 5 off, drawn with a 4-pixel stroke around the cell
            // bounds including spacing.
            float dash1[] = {10f, 5f};
            BasicStroke stroke =
                    new BasicStroke(4f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash1, getIncrement());
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setStroke(stroke);
            g2.setColor(Color.red);
            g2.draw(new RoundRectangle2D.Double(r.x, r.y, r.width, r.height, 10, 10));
            g2.dispose();
        }

        public void actionPerformed(ActionEvent e) {
            // Once the duration has passed the timer stops, so isActive turns false and paint
            // stops drawing the outline; the last tick still repaints, which clears it.
            if (HTimeUtils.now() - m_start > m_duration) {
                m_timer.stop();
            }
            // The table is repainted at once and again queued, so each step of the outline shows
            // up without delay.
            m_table.paintImmediately(m_table.getBounds());
            m_table.repaint();
        }
    }

    @Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		// The renderer is picked by the model's type for this cell, so a single column can draw
		// cells of different types; the superclass choice is used only when no renderer is
		// registered for that type.
		Class type = getType(row, column);
		TableCellRenderer renderer = getDefaultRenderer(type);
		return (renderer != null) ? renderer : super.getCellRenderer(row, column);
	}

	@Override
	public TableCellEditor getCellEditor(int row, int column) {
		Class type = getType(row, column);
		TableCellEditor editor = getDefaultEditor(type);
        // Array cells get the hi/lo range editor unless the property is both enumerated and has a
        // range set; only then does the registered enum-range list editor stay.
        if (type.isArray() && (!isEnumerated(row, column) || !isRangeSet(row, column))) {
			editor = new CellHelpers.ArrayFromHiLoRangeEditor();
		}
        else if (type == Integer.class && isRangeSet(row, column)) {
            // Integer cells with a range set use a combo box when the range is enumerated, filled
            // with that cell's range values and with the current value selected; otherwise a
            // spinner bounded by the range.
            if (isEnumerated(row, column)) {
                return new CellHelpers.ComboEditor() {
                    @Override
                    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
                                                                 int column) {
                        Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);

                        // Add enumerated values
                        List<Object> list = new ArrayList<>();
                        Collections.addAll(list, ObjectRowsTable.this.getValueRange(row, column));
                        DefaultComboBoxModel m = new DefaultComboBoxModel(list.toArray());
                        m.setSelectedItem(value);
                        setModel(m);

                        return c;
                    }
                };
            } else {
                editor = new RangeBoundIntegerEditor();
            }
        }
        else if (ParamMgr.isEnablePrePostTclScripts() && isProjectFile(row,column)){
        	// Project file and NCR file editors apply only when their feature flags are on, and
        	// the NCR editor only for File-typed cells.
        	editor = new CellHelpers.ProjectFileEditor();
		}
        else if (ParamMgr.enableSocBootFlow() && File.class.equals(type) && isNcrFile(row, column)) {
            editor = new CellHelpers.NcrFileEditor();
        }

        // Falls back to the column-based editor when no editor is registered for the cell's type.
        return (editor != null) ? editor : super.getCellEditor(row, column);
	}

    private class RangeBoundIntegerEditor extends CellHelpers.RangeBoundIntegerEditor {
        public Integer[] getValueRange(int row, int column) {
            Object[] range = ObjectRowsTable.this.getValueRange(row, column);
            // The range values are copied into an Integer array; any element that is not an
            // Integer makes the copy throw ArrayStoreException.
            return Arrays.copyOf(range, range.length, Integer[].class);
        }
    }

    private class ListFromEnumRangeEditor<T> extends CellHelpers.ArrayFromEnumRangeEditor {
        public ListFromEnumRangeEditor(Class type) {
            super(type);
        }

        /**
         * Reads the range of the cell being edited, so it returns meaningful values only while an
         * edit is in progress.
         */
        public T[] getValueRange() {
            return (T[]) ObjectRowsTable.this.getValueRange(ObjectRowsTable.this.getEditingRow(),
                    ObjectRowsTable.this.getEditingColumn());
        }
    }

    /** Enumerated edit support */
    private static class EnumEditor extends CellHelpers.ComboEditor {
        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
                                                     int column) {
            Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);

            // Add enumerated values
            List list = new ArrayList();
            // The table passed in must be an ObjectRowsTable, whose range for this cell fills the
            // combo box with the current value selected.
            Collections.addAll(list, ((ObjectRowsTable) table).getValueRange(row, column));
            DefaultComboBoxModel m = new DefaultComboBoxModel(list.toArray());
            m.setSelectedItem(value);
            setModel(m);

            return c;
        }
    }

	/**
	 * Only stored and returned by this class.
	 */
	public void setLocalSelectionIsBroadcast(boolean b) {
		m_localSelectionIsBroadcast = b;
	}
	public boolean isLocalSelectionBroadcast() {
		return m_localSelectionIsBroadcast;
	}


    /*** Selection minutia */
    public void setUseRowSelection() {
        ((MainTableRowSelectionModel) getSelectionModel()).setUseRowSelection();
    }

    /** Row selection model that also reports the rows selected in the row header,
     * until a selection is set or cleared directly on this model. */
    private class MainTableRowSelectionModel extends DefaultListSelectionModel {
        /**
         * Starts true, so rows selected in the row header count as selected here until this
         * model's own selection is set or cleared.
         */
        private boolean m_useRowSelection = true;

        /**
         * Turns the merge back on and selects every column, so rows chosen in the row header
         * appear fully selected; with no columns the interval is 0 to -1.
         */
        public void setUseRowSelection() {
            m_useRowSelection = true;
            int lastCol = getColumnCount() - 1;
            getColumnModel().getSelectionModel().setSelectionInterval(0, lastCol);
        }

        /**
         * Merges with the row header's lowest index: own -1 with header 3 gives 3, own 5 with
         * header 3 gives 3, and a header value of -1 leaves the own result.
         */
        public int getMinSelectionIndex() {
            int min = super.getMinSelectionIndex();
            if (m_useRowSelection) {
                int rsmin = m_rowHeader.getSelectionModel().getMinSelectionIndex();
                if (rsmin >= 0) {
                    return (min < 0) ? rsmin : Math.min(min, rsmin);
                }
            }
            return min;
        }

        /**
         * Same merge as the minimum, taking the larger index.
         */
        public int getMaxSelectionIndex() {
            int max = super.getMaxSelectionIndex();
            if (m_useRowSelection) {
                int rsmax = m_rowHeader.getSelectionModel().getMaxSelectionIndex();
                if (rsmax >= 0) {
                    return (max < 0) ? rsmax : Math.max(max, rsmax);
                }
            }
            return max;
        }

        /**
         * An index is selected when this model selects it or, while merging is on, when the row
         * header has that row selected.
         */
        public boolean isSelectedIndex(int index) {
            boolean isSelected = super.isSelectedIndex(index);
            if (!isSelected && m_useRowSelection) {
                isSelected = m_rowHeader.isRowSelected(index);
            }
            return isSelected;
        }

        /**
         * Empty only when both this model and the row header have nothing selected; this check
         * ignores the merge flag.
         */
        public boolean isSelectionEmpty() {
            boolean empty = super.isSelectionEmpty();
            boolean rsempty = m_rowHeader.getSelectionModel().isSelectionEmpty();
            return empty && rsempty;
        }

        /**
         * Clearing or setting a selection directly stops the merge, so the row header's rows no
         * longer count until setUseRowSelection is called.
         */
        public void clearSelection() {
            m_useRowSelection = false;
            super.clearSelection();
        }

        public void setSelectionInterval(int index0, int index1) {
            m_useRowSelection = false;
            super.setSelectionInterval(index0, index1);
        }
    }

    /**
     * Turns the nested header off and returns whether it had been on; restoreNestedState takes
     * that result, so every popup action calls the two as a pair around its visibility changes.
     */
    private boolean saveNestedState() {
        if (isNestedTableHeader()) {
            setNestedTableHeader(false);
            return true;
        }
        return false;
    }

    private void restoreNestedState(boolean b) {
        if (b) {
            setNestedTableHeader(true);
        }
    }

    /**
     * Adds show and hide commands for properties to the header popup; each command flattens the
     * nested header, changes visibility through the filter model and then restores the header.
     */
    private class PropertyPopupMenuCustomizer extends TableColumnChooserPopupMenuCustomizer {
        public void customizePopupMenu(JTableHeader header, JPopupMenu popup, final int clickingColumn) {
            // The clicked property is resolved when the popup opens; a click outside any column
            // gives -1 and null here, and the single-column command is left out.
            final String colProperty = (clickingColumn >= 0) ? getProperty(clickingColumn) : null;
            JMenuItem showAllExcept = new HMenuItem(new AbstractAction("Show All Except") {
                public void actionPerformed(ActionEvent e) {
                    boolean isNested = saveNestedState();
                    // getAllProperties returns a copy, so removing the clicked property changes
                    // only this local list; the clicked property is hidden and all the others are
                    // shown.
                    List<String> props = getAllProperties();
                    props.remove(colProperty);
                    if (colProperty != null) {
                        setPropertyVisible(colProperty, false);
                    }
                    setPropertiesVisible(props, true);
                    restoreNestedState(isNested);
                }
            }, RDIResource.ObjectRowsTable_SHOW_ALL_EXCEPT);
            popup.add(showAllExcept);

            // The reverse of the previous command: the clicked property is shown and all the
            // others are hidden.
            JMenuItem hideAllExcept = new HMenuItem(new AbstractAction("Hide All Except") {
                public void actionPerformed(ActionEvent e) {
                    boolean isNested = saveNestedState();
                    List<String> props = getAllProperties();
                    props.remove(colProperty);
                    if (colProperty != null) {
                        setPropertyVisible(colProperty, true);
                    }
                    setPropertiesVisible(props, false);
                    restoreNestedState(isNested);
                }
            }, RDIResource.ObjectRowsTable_HIDE_ALL_EXCEPT);
            popup.add(hideAllExcept);

            // Only hidden properties are checked. A property is shown if no row has it editable;
            // with no rows the loop never runs, so every hidden property is shown.
            JMenuItem showReadOnly = new HMenuItem(new AbstractAction("Show Read Only") {
                public void actionPerformed(ActionEvent e) {
                    boolean isNested = saveNestedState();
                    for (String prop : getAllProperties()) {
                        if (!isPropertyVisible(prop)) {
                            boolean readOnly = true;
                            // The loop stops at the first editable row, since one editable row is
                            // enough to keep the property hidden.
                            for (int rowIndex = 0; rowIndex < getRowCount() && readOnly; rowIndex++) {
                                readOnly = !isEditable(rowIndex, prop);
                            }
                            if (readOnly) {
                                setPropertyVisible(prop, true);
                            }
                        }
                    }
                    restoreNestedState(isNested);
                }
            }, RDIResource.ObjectRowsTable_SHOW_READ_ONLY);
            popup.add(showReadOnly);

            // Hides each visible column that has no editable cell in any row; with no rows every
            // visible column counts as read only and is hidden.
            JMenuItem hideReadOnly = new HMenuItem(new AbstractAction("Hide Read Only") {
                public void actionPerformed(ActionEvent e) {
                    boolean isNested = saveNestedState();
                    List<String> columnsToHide = new ArrayList<>();
                    for (int i = 0; i < getColumnCount(); i++) {
                        boolean editable = false;
                        for (int rowIndex = 0; rowIndex < getRowCount() && !editable; rowIndex++) {
                            editable = isCellEditable(rowIndex, i);
                        }
                        if (!editable) {
                            columnsToHide.add(getColumnName(i));
                        }
                    }
                    // No visibility change or event happens when every column has an editable
                    // cell.
                    if (!columnsToHide.isEmpty()) {
                        setPropertiesVisible(columnsToHide, false);
                    }
                    restoreNestedState(isNested);
                }
            }, RDIResource.ObjectRowsTable_HIDE_READ_ONLY);
            popup.add(hideReadOnly);

            if (colProperty != null) {
                String tip = "Hide";
                JMenuItem hideThisColumn = new HMenuItem(new AbstractAction(getResourceString(
                        "TableColumnChooser.hide") + " \"" +
                        colProperty + "\"") {
                    public void actionPerformed(ActionEvent e) {
                        boolean isNested = saveNestedState();
                        setPropertyVisible(colProperty, false);
                        restoreNestedState(isNested);
                    }
                }, RDIResource.ObjectRowsTable_HIDE);
                popup.add(hideThisColumn);
            }

            String tip = "Show All";
            JMenuItem showAllHidden = new HMenuItem(new AbstractAction(
                    getResourceString("TableColumnChooser.showAll")) {
                public void actionPerformed(ActionEvent e) {
                    boolean isNested = saveNestedState();
                    setPropertiesVisible(getAllProperties(), true);
                    restoreNestedState(isNested);
                }
            }, RDIResource.ObjectRowsTable_SHOW_ALL);
            popup.add(showAllHidden);

            popup.addSeparator();

            // Shows every property, the same as the show-all command.
            final JMenuItem reset = new HMenuItem(new AbstractAction("Reset to Default") {
                public void actionPerformed(ActionEvent e) {
                    boolean isNested = saveNestedState();
                    setPropertiesVisible(getAllProperties(), true);
                    restoreNestedState(isNested);
                }
            }, RDIResource.ObjectRowsTable_RESET_TO_DEFAULT);
            popup.add(reset);

            // In robot mode, each menu button that is not an iSTRComponent gets a listener that
            // logs a select-button command for it.
            if (HSystem.isRobotMode()) {
                ArrayList<AbstractButton> abstractButtons = ComponentFinder.getAllAbstractButtons(popup);
                for (final AbstractButton btn : abstractButtons) {
                    if (btn instanceof iSTRComponent) {
                        continue;
                    }
                    btn.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // The log entry is made on a later event-queue turn, after the
                            // button's action has run.
                            SwingUtilities.invokeLater(() -> {
                                String cmd = HRobotUtils.generateSelectButtonCommand(btn);
                                if (Strings.isValid(cmd)) {
                                    HSTRUtils.log(HRobotUtils.construct(cmd, null));
                                }
                            });
                        }
                    });
                }
            }
        }
    }

    /**
     * Adds the library's select commands plus one that selects every cell of the clicked column;
     * in robot mode, opening the popup is logged as a right-click on the header.
     */
    private class PropSelectTablePopupMenuCustomizer extends SelectTablePopupMenuCustomizer {
        public void customizePopupMenu(JTableHeader header, JPopupMenu popup, final int clickingColumn) {
            super.customizePopupMenu(header, popup, clickingColumn);
            if (HSystem.isRobotMode()) {
                // A synthetic right-button press on the header gives the command generator the
                // event shape it expects for a header popup.
                MouseEvent me = new MouseEvent(header, 0,0,MouseEvent.BUTTON3_MASK , 0,0,1, true, MouseEvent.BUTTON3);
                String cmd = HRobotUtils.generateSelectTableHeaderCommand(ObjectRowsTable.this, me, clickingColumn);

                if (Strings.isValid(cmd)) {
                    HSTRUtils.log(HRobotUtils.construct(cmd, null));
                }
            }

            JMenuItem selectColumn = new HMenuItem("Select Cells in Column", RDIResource.ObjectRowsTable_SELECT_CELLS_IN_COLUMN);
            selectColumn.setName("select_cells_in_column");
            selectColumn.addActionListener(new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    // An active editor is removed first so the new selection does not leave an
                    // open editor behind.
                    if (isEditing()) {
                        removeEditor();
                    }
                    // Requires at least one row and a clicked index below the column count; a
                    // click outside the columns gives -1, which passes this test.
                    if (getRowCount() > 0 && getColumnCount() > clickingColumn) {
                        ListSelectionModel selModel = selectionModel;
                        selModel.setValueIsAdjusting(true);
                        // Lead and anchor are saved and put back after selecting all rows, so
                        // keyboard navigation keeps its place; indices past the current row count
                        // become -1.
                        int oldLead = getAdjustedIndex(selModel.getLeadSelectionIndex(), true);
                        int oldAnchor = getAdjustedIndex(selModel.getAnchorSelectionIndex(), true);
                        // Select all rows, keeping the lead/anchor position
                        setRowSelectionInterval(0, getRowCount() - 1);
                        SwingUtilities2.setLeadAnchorWithoutSelection(selModel, oldLead, oldAnchor);
                        selModel.setValueIsAdjusting(false);

                        // The same steps are then applied to the column selection model, this time
                        // selecting only the clicked column.
                        selModel = columnModel.getSelectionModel();
                        selModel.setValueIsAdjusting(true);
                        oldLead = getAdjustedIndex(selModel.getLeadSelectionIndex(), false);
                        oldAnchor = getAdjustedIndex(selModel.getAnchorSelectionIndex(), false);
                        // Select the clicked column, keeping the lead/anchor position
                        setColumnSelectionInterval(clickingColumn, clickingColumn);
                        SwingUtilities2.setLeadAnchorWithoutSelection(selModel, oldLead, oldAnchor);
                        selModel.setValueIsAdjusting(false);
                    }
                }
            });
            popup.add(selectColumn);
        }

        /**
         * Returns the index when it is below the row or column count, else -1. Example: with 5
         * rows, lead index 7 becomes -1 and lead index 2 stays 2.
         */
        private int getAdjustedIndex(int index, boolean row) {
            int compare = row ? getRowCount() : getColumnCount();
            return index < compare ? index : -1;
        }
    }
}
