/*
 * Shows AI-engine trace events in a lazily loaded, unsortable Swing table with twelve columns. The
 * cell values come from an AieEventsTableModel, which is built from the compiler solution when one
 * exists and otherwise from the report's events file. An inner AbstractTableModel adapter asks the
 * wrapped model to load rows around the visible viewport whenever a cell is read. Each row becomes
 * an HFolder selectable named "time,row", and the custom selection model parses those names back
 * into row indices to mirror the shared selection. Hyperlink cells, enabled only when a solution
 * exists, collect related design objects into m_selectables when their editor is set up, and a
 * click publishes them to the selection or jumps to the PC source.
 */
package ui.frank.report.run.aie.aietrace;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.StringCellEditor;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.swing.StyleRange;
import com.jidesoft.swing.StyledLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frank.model.FrankSelectableType;
import ui.frank.model.aiengine.AieAnalyzeStall;
import ui.frank.model.aiengine.AieBlockInstance;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieCoordInfo;
import ui.frank.model.aiengine.AieEventsTableModel;
import ui.frank.model.aiengine.AieFifoSite;
import ui.frank.model.aiengine.AieMemoryBankColSite;
import ui.frank.model.aiengine.AieSiteConnection;
import ui.frank.model.aiengine.AieTraceKernelNode;
import ui.frank.report.build.aie.helper.AieViewMenu;
import ui.frank.report.helper.selectable.FrankSelectableTablePanel;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.utils.StringsHelper;
import ui.utils.jide.hyperlink.BaseHyperlinkButton;
import ui.utils.jide.table.HTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;

public class AieEventsTable extends FrankSelectableTablePanel {

    /**
     * Model column indices, each one more than the previous, so TIME_COL is 0 and SWITCH_PORT_COL
     * is 11. NUM_COLS comes out as 12 and is what getColumnCount reports. Reordering these
     * constants changes every index lookup, the font and hyperlink checks, and the header switch.
     */
    private static final int TIME_COL = 0;
    private static final int ID_COL = TIME_COL + 1;
    private static final int TILE_COL = ID_COL + 1;
    private static final int BANK_COL = TILE_COL + 1;
    private static final int KERNEL_COL = BANK_COL + 1;
    private static final int PORT_COL = KERNEL_COL + 1;
    private static final int BUFFER_COL = PORT_COL + 1;
    private static final int NET_COL = BUFFER_COL + 1;
    private static final int DATA_COL = NET_COL + 1;
    private static final int TYPE_COL = DATA_COL + 1;
    private static final int PC_COL = TYPE_COL + 1;
    private static final int SWITCH_PORT_COL = PC_COL + 1;
    private static final int NUM_COLS = SWITCH_PORT_COL + 1;

    private EventsTableModel m_tableModel;
    private AieTraceReportContainer m_reportContainer;
    /**
     * Objects collected by SelectColumnObj.initSelectable for the hyperlink cell being edited. The
     * click listener consumes this list and clears it. setSelectionInterval ignores row selection
     * while it is non-empty, so a hyperlink click does not also trigger ordinary row selection.
     */
    public ArrayList<Selectable> m_selectables;
    /**
     * Null when the container has no compile solution. In that case hyperlinks are disabled and
     * the time unit is taken from the events file.
     */
    private AieCompilerSolution m_sol;
    /**
     * Starts as nanoseconds. The constructor overrides it from the stall analysis when a solution
     * exists; otherwise EventsTableModel.initTable sets it from the wrapped model after the file
     * is read.
     */
    private boolean m_isNs = true;

    public AieEventsTable(AieTraceReportContainer reportContainer) {
        super((HResource) null, false);
        String tip = "Events Table";
        m_reportContainer = reportContainer;
        m_sol = m_reportContainer.getAieCompileSolution();
        if (m_sol != null) {
            m_isNs = m_sol.getStallAnalysis().isNanoSec();
        }
        // The adapter must be created after m_sol and m_reportContainer are assigned, because its
        // constructor reads both to build and load the wrapped model.
        m_tableModel = new EventsTableModel();
        setModel(m_tableModel);
        // Column sizing is skipped in incognito mode.
        if (!reportContainer.isIncognitoMode()) {
            sizeAllColumns();
        }
    }

    public boolean isNs() {
        return m_isNs;
    }

    public String getTimeUnit() {
        return m_isNs ? "ns" : "ps";
    }

    private boolean isHyperlink(int col) {
        // Without a solution, none of the lookups performed by initSelectable can resolve design
        // objects, so no column is treated as a link.
        if (this.m_sol == null)
            return false;
        return (col == PC_COL || col == TILE_COL || col == BANK_COL || col == NET_COL || col == KERNEL_COL || col == BUFFER_COL || col == PORT_COL);
    }

    private boolean isFixedWidthFont(int col) {
        return (col == DATA_COL || col == PC_COL || col == TIME_COL);
    }

    @Override
    protected ListSelectionModel createSelectionModel() {
        // Swaps in the row-name based selection model defined at the bottom of this class.
        return new EventsTableSelectionModel(m_sortableTable);
    }

    /**
     * The wrapped model keeps the current match as state (text, row, column, case flag), and the
     * renderer reads that state back through highlightFindText. The repaint runs even when nothing
     * is found, so a stale highlight is redrawn against the updated find state.
     */
    public void findNext(String find, int column, boolean isCaseSensitive, boolean isWholeWord) {
        if (m_tableModel.getModel().findNext(find, column, isCaseSensitive, isWholeWord)) {
            scrollToRow(m_tableModel.getModel().getCurrentFindRow());
        }
        this.getTable().repaint();
    }

    public void findPrevious(String find, int column, boolean isCaseSensitive, boolean isWholeWord) {
        if (m_tableModel.getModel().findPrevious(find, column, isCaseSensitive, isWholeWord)) {
            scrollToRow(m_tableModel.getModel().getCurrentFindRow());
        }
        this.getTable().repaint();
    }

    @Override
    protected HTable createTable() {
        m_table = new HTable(getResource()) {

            @Override
            public String getTableColumnPreferenceKey() {
                return "FRANK_AIE_EVENTS_TABLE_PREF";
            }

            @Override
            public TableCellRenderer createTableColumnCellRenderer(int column) {
                // Per-cell styling order: a monospace font for the time, data and PC columns, then
                // the find highlight, and only when no highlight applied, plain blue text for
                // non-empty hyperlink cells. The renderer's column argument is a view index, so it
                // is converted to a model index before the column checks.
                return new NameColumnRenderer(AieEventsTable.this) {

                    @Override
                    protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                        super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
                        int modelCol = m_table.convertColumnIndexToModel(column);
                        if (isFixedWidthFont(modelCol)) {
                            setFont(SwingUtils.getDefaultMonospaceFont());
                        }
                        boolean hasStyleRanges = highlightFindText(this, value, isSelected, hasFocus, row, modelCol);
                        if (!hasStyleRanges) {
                            if (isHyperlink(modelCol) && !value.toString().isEmpty()) {
                                addStyleRange(new StyleRange(0, value.toString().length(), 0, Color.blue, null, 0, null, null, 0f));
                            }
                        }
                    }
                };
            }

            @Override
            public TableCellEditor createTableColumnCellEditor(int column) {
                // Hyperlink columns get a SelectColumnObj editor, whose button click drives
                // selection; every other column gets a plain string editor. isCellEditable still
                // refuses edits for non-link columns.
                if (isHyperlink(column)) {
                    return new SelectColumnObj(column);
                }
                return new com.jidesoft.grid.StringCellEditor();
            }
        };
        this.m_table.setRowSelectionAllowed(true);
        // Sorting is turned off. Rows stay in event order, and the "time,row" names stored in
        // selections line up with model rows.
        this.m_table.setSortable(false);
        this.m_table.setSortingEnabled(false);
        return m_table;
    }

    public AieEventsTableModel getEventsTableModel() {
        return m_tableModel.getModel();
    }

    private boolean highlightFindText(StyledLabel label, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Styles a cell only when it is the current find cell, comparing the renderer row and the
        // model column against the stored find position. The return value tells the caller whether
        // style ranges were added, so the default blue link style is not layered on top.
        if (m_tableModel.getModel().getCurrentFind() == null || m_tableModel.getModel().getCurrentFindRow() != row
                || m_tableModel.getModel().getCurrentFindCol() != column) {
            return false;
        }
        if (value == null)
            return false;
        int startIndex = -1;
        // The match uses the case setting the find was run with; otherwise both strings are
        // lower-cased first. For example, a value "0x1A2B" searched for "1a" without match case
        // gives startIndex 2.
        if (m_tableModel.getModel().isFindMatchCase()) {
            startIndex = value.toString().indexOf(m_tableModel.getModel().getCurrentFind());
        } else {
            startIndex = value.toString().toLowerCase().indexOf(m_tableModel.getModel().getCurrentFind().toLowerCase());
        }
        // Continuing that example: characters 0 to 1 get blue text, the two matched characters at
        // 2 get a yellow background, and because 2 + 2 < 6 the rest of the text from index 4 is
        // styled blue again.
        if (startIndex >= 0) {
            if (startIndex > 0) {
                label.addStyleRange(new StyleRange(0, startIndex, 0, Color.blue, null, 0, null, null, 0.0f));
            }
            label.addStyleRange(new StyleRange(startIndex, m_tableModel.getModel().getCurrentFind().length(), 0, null, Color.yellow, 0, null, null, 0.0f));
            if (startIndex + m_tableModel.getModel().getCurrentFind().length() < value.toString().length()) {
                label.addStyleRange(
                        new StyleRange(startIndex + m_tableModel.getModel().getCurrentFind().length(), value.toString().length() - 1, 0, Color.blue, null, 0, null, null, 0.0f));
            }
            return true;
        }
        return false;
    }

    @Override
    public String getName() {
        return "Events";
    }

    @Override
    public void initSelectableTable(Iterator netIter) {

    }

    public void selectTime(long time) {
        // In nanosecond mode the incoming time is divided by 1000 with rounding half up. For
        // example, 12345678 has remainder 678, which is at least 500, so it becomes 12346178 /
        // 1000 = 12346; 12345400 becomes 12345. In picosecond mode the value is looked up
        // unchanged.
        if (this.isNs()) {
            // round to nearest ns
            if ((time % 1000) >= 500) {
                time = time + 500;
            }
            time = time / 1000;
        }
        int row = this.m_tableModel.getModel().getRowAtTime(time);
        // A negative row means the model found no row for that time, and nothing happens.
        if (row >= 0) {
            // getRowAtTime returns a row of the adapter model, which is mapped to the row index of
            // the table's wrapping model before scrolling and selection.
            row = TableModelWrapperUtils.getRowAt(this.getTable().getModel(), this.m_tableModel, row);
            scrollToRow(row);
            Selectable sel = getSelectableAt(row);
            if (sel != null) {
                // The selection is replaced only when nothing is active or the active object's
                // name differs. Selecting the same event again therefore fires no new selection
                // event.
                if (this.getSelection().getActiveSelectedObject() == null || !this.getSelection().getActiveSelectedObject().getName().equals(sel.getName())) {
                    this.getSelection().replace(sel, this);
                }
            }
        }
    }

    @Override
    public Selectable getObject(int row) {
        // Returns a fresh HFolder on each call. Identity comparisons between calls do not match,
        // which is why the folder defines isEquivalent.
        return m_tableModel.getSelectable(row);
    }

    @Override
    protected void initPopup(JPopupMenu popup) {

    }

    @Override
    public void cleanup() {
        // Delegates cleanup to the wrapped events model.
        this.m_tableModel.getModel().cleanup();

    }

    /**
     * Adapts AieEventsTableModel to Swing. It fixes the column layout and headers, requests lazy
     * row loading on every cell read, and makes only non-empty hyperlink cells editable so that
     * clicks reach SelectColumnObj.
     */
    private class EventsTableModel extends AbstractTableModel {

        AieEventsTableModel m_model;

        EventsTableModel() {
            if (m_sol != null) {
                // A solution-backed model is preferred. The file-based constructor is used only
                // when the container has no solution.
                m_model = new AieEventsTableModel(m_sol);
            } else {
                m_model = new AieEventsTableModel(m_reportContainer.getEventsFile());
            }
            initTable();
        }

        AieEventsTableModel getModel() {
            return m_model;
        }

        public Selectable getSelectable(int row) {
            // The name is "time,row", for example "1200,5". Other code depends on this format: the
            // selection model parses the text after the comma as the row, and the PC link parses
            // it to read that row's values.
            HFolder folder = new HFolder(FrankSelectableType.FRANK_TRACE_AIE_EVENTS_TABLE_ROW, getValueAt(row, TIME_COL).toString() + "," + row) {

                @Override
                public boolean isEquivalent(Selectable obj) {
                    // Two folders are equivalent when the text before their first comma matches.
                    // "1200,5" and "1200,7" therefore count as the same event time. A name without
                    // a comma after the first character is never equivalent.
                    if (obj instanceof HFolder) {
                        String name = ((HFolder) obj).getName();
                        int index = name.indexOf(",");
                        if (index > 0) {
                            return name.substring(0, index).equals(m_name.substring(0, m_name.indexOf(",")));
                        }
                    }
                    return false;
                }
            };
            return folder;
        }

        public void initTable() {
            // The events file is read before the unit is taken from the model, and the table is
            // told its data changed only after both steps.
            m_model.readEventsFile();
            if (m_sol == null) {
                m_isNs = m_model.isNs();
            }
            fireTableDataChanged();
        }

        private void loadRows(long newRow) {
            // Rows already loaded return at once, so repeated paints do not reload.
            if (m_model.isLoaded(newRow)) {
                return;
            }
            // The visible range is measured with rowAtPoint at the top and bottom edges of the
            // viewport. Swing returns -1 for a point outside any row. The wrapped model receives
            // the requested row plus this window so it can decide what to bring in.
            Rectangle rect = m_table.getVisibleRect();
            int startRow = m_table.rowAtPoint(new Point(rect.x, rect.y));
            int endRow = m_table.rowAtPoint(new Point(rect.x, rect.y + rect.height - 1));
            m_model.loadRows(newRow, startRow, endRow);
        }

        @Override
        public int getRowCount() {
            // The model's line count is a long and is cast to int, because Swing tables index rows
            // by int.
            return (int) m_model.getLineCount();
        }

        @Override
        public int getColumnCount() {
            return NUM_COLS;
        }

        @Override
        public String getColumnName(int col) {
            switch (col) {
                case TIME_COL:
                    // The time header shows the current unit, for example "Time (ns)".
                    return "Time (" + getTimeUnit() + ")";
                case ID_COL:
                    return "Event";
                case TILE_COL:
                    return "Tile";
                case BANK_COL:
                    return "Bank";
                case PORT_COL:
                    return "Port";
                case NET_COL:
                    return "Net";
                case KERNEL_COL:
                    return "Kernel";
                case BUFFER_COL:
                    return "Buffer";
                case DATA_COL:
                    return "Data";
                case TYPE_COL:
                    return "Type";
                case PC_COL:
                    return "PC";
                case SWITCH_PORT_COL:
                    return "Switch Port";
            }
            return super.getColumnName(col);
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            // Every cell read, including reads made by the renderer, find code and selection code,
            // first makes sure that row is loaded.
            loadRows(rowIndex);
            return m_model.getValueAt(rowIndex, columnIndex);
        }

        @Override
        public Class getColumnClass(int col) {
            // Every column reports String. Renderers and editors are therefore chosen as for text,
            // while some values, such as the tile column's AieCoordInfo, are other objects cast
            // where they are used.
            switch (col) {
                case TIME_COL:
                    return String.class;
                case ID_COL:
                    return String.class;
                case TILE_COL:
                    return String.class;
                case BANK_COL:
                    return String.class;
                case KERNEL_COL:
                    return String.class;
                case PORT_COL:
                    return String.class;
                case BUFFER_COL:
                    return String.class;
                case DATA_COL:
                    return String.class;
                case TYPE_COL:
                    return String.class;
                case PC_COL:
                    return String.class;
                case SWITCH_PORT_COL:
                    return String.class;
                default:
                    return String.class;
            }
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            // Empty link cells stay non-editable. Clicking them neither starts the hyperlink
            // editor nor fills m_selectables.
            if (isHyperlink(columnIndex)) {
                Object valueAt = getValueAt(rowIndex, columnIndex);
                return valueAt != null && !valueAt.toString().isEmpty();
            }
            return false;
        }
    }

    /**
     * Hyperlink editor and renderer for one model column. Configuring it as an editor fills the
     * outer m_selectables for the clicked cell, and its action listener then consumes that list.
     */
    public class SelectColumnObj extends HyperlinkTableCellEditorRenderer {
        private int m_col;

        public SelectColumnObj(int col) {
            m_col = col;
            setActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // A PC click jumps to source instead of selecting. It reads the row number
                    // back from the row folder that initSelectable put first in the list, then
                    // uses that row's PC string and tile coordinates. The list is cleared up
                    // front, so no later step reuses these objects.
                    if ((col == PC_COL) && (m_selectables.size() > 0)) {
                        Selectable sel = m_selectables.get(0);
                        m_selectables.clear();
                        if (sel.getObjectType() == FrankSelectableType.FRANK_TRACE_AIE_EVENTS_TABLE_ROW) {
                            int index = sel.getName().indexOf(",");
                            if (index > 0) {
                                String row = sel.getName().substring(index + 1);
                                int rowVal = Integer.parseInt(row);
                                String pcVal = (String) (m_tableModel.getValueAt(rowVal, col));
                                if (!pcVal.isEmpty()) {
                                    AieCoordInfo tile = (AieCoordInfo) (m_tableModel.getValueAt(rowVal, TILE_COL));
                                    new AieViewMenu(m_sol).gotoPCSource(AieEventsTable.this, pcVal, tile.getCol(), tile.getRow());
                                    return;
                                }
                            }
                        }
                    }
                    // All collected objects replace the frank tab's selection within one start/end
                    // batch, and the first collected object is passed as the one that ends the
                    // selection. In initSelectable a site connection is added before the cell's
                    // own object, so a connection takes that place when one exists.
                    if (m_selectables.size() > 0) {
                        FrankUtils.getFrankTab().getSelection().startSelection();
                        FrankUtils.getFrankTab().getSelection().replace(m_selectables.iterator(), AieEventsTable.this);
                        FrankUtils.getFrankTab().getSelection().endSelection(AieEventsTable.this, m_selectables.get(0));
                    }
                    // Emptying the list re-enables ordinary row selection in setSelectionInterval.
                    m_selectables.clear();
                }
            });
        }

        private void initSelectable(int row, int col) {
            // A new list is created for each configured cell. The view row and column are
            // converted to model indices before any value is read.
            m_selectables = new ArrayList<Selectable>();
            row = m_table.getActualRowAt(row);
            col = m_table.convertColumnIndexToModel(col);
            AieSiteConnection conn = null;
            // The model's value for column -1 serves as rawStr, which the net, buffer, bank and
            // port lookups below take as input.
            String rawStr = m_tableModel.getValueAt(row, -1).toString();
            Object valueAt = m_tableModel.getValueAt(row, col);
            // A null cell leaves the list empty, so a click selects nothing.
            if (valueAt == null)
                return;
            if ((col == PC_COL) && (m_sol != null)) {
                m_selectables.add(getSelectableAt(row));
            }
            if ((col == NET_COL) & (m_sol != null)) {
                valueAt = m_sol.getNet(valueAt.toString());

                // For a net, the net object from the solution is the cell's selectable, and a FIFO
                // site derived from rawStr is added first when one is found.
                AieFifoSite fifo = AieAnalyzeStall.getFifoSite(rawStr, m_sol);
                if (fifo != null) {
                    m_selectables.add(fifo);
                }
            }
            if ((col == BUFFER_COL) && !valueAt.toString().isEmpty()) {
                // The buffer and DMA connection lookups run only when the tile cell holds an
                // AieCoordInfo and a solution is present. Otherwise the value stays a plain
                // string, and the check at the end does not add it.
                Object tile = m_tableModel.getValueAt(row, TILE_COL);
                if (tile instanceof AieCoordInfo) {
                    if (m_sol != null) {
                        valueAt = m_tableModel.getModel().getAieMemoryBuffer(rawStr);
                        conn = m_tableModel.getModel().getDmaSiteConnection((AieCoordInfo) tile, rawStr);
                    }
                }
            }
            if ((col == BANK_COL) && !valueAt.toString().isEmpty()) {
                AieCoordInfo tile = (AieCoordInfo) (m_tableModel.getValueAt(row, TILE_COL));
                // The default bank is the first character's digit value ('0' is 48), so "3" gives
                // bank 3. When the model's bank string for rawStr is exactly two valid characters,
                // it is parsed instead, for example "12" gives 12. The memory-tile flag is passed
                // only in that case.
                int bank = valueAt.toString().charAt(0) - 48;
                String str = m_tableModel.getModel().getBank(rawStr);
                if (StringsHelper.isValid(str) && (str.length() == 2)) {
                    bank = Integer.parseInt(str);
                    valueAt =  new AieMemoryBankColSite(tile.getCol(), tile.getRow(), bank, tile.isMemTile());
                } else {
                    valueAt = new AieMemoryBankColSite(tile.getCol(), tile.getRow(), bank);
                }
            }
            if ((col == KERNEL_COL) && !valueAt.toString().isEmpty()) {
                Object tile = m_tableModel.getValueAt(row, TILE_COL);
                if (tile instanceof AieCoordInfo) {
                    AieCoordInfo info = (AieCoordInfo) tile;
                    // A kernel resolves to the instance assigned at the tile's column and row when
                    // the solution has one. Otherwise it falls back to a trace kernel node built
                    // from the tile and the kernel text.
                    AieBlockInstance inst = m_sol != null ? m_sol.getAssignedInstance(((AieCoordInfo) tile).getCol(), ((AieCoordInfo) tile).getRow(), valueAt.toString()) : null;
                    if (inst == null) {
                        valueAt = new AieTraceKernelNode(info, valueAt.toString());
                    } else {
                        valueAt = inst;
                    }
                }
            }
            if ((col == PORT_COL) && !valueAt.toString().isEmpty()) {
                // A port resolves to an instance port and also looks up a core site connection
                // from the same rawStr.
                valueAt = m_tableModel.getModel().getInstancePort(rawStr);
                conn = AieAnalyzeStall.getCoreSiteConnection(m_sol, rawStr);
            }
            // The connection is added before the cell's own object, which decides which object the
            // click listener treats as first.
            if (conn != null) {
                m_selectables.add(conn);
            }
            if (valueAt instanceof Selectable) {
                m_selectables.add((Selectable) valueAt);
            }
        }

        public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
            // The selectables are recomputed only when the editor is configured. The action
            // listener therefore acts on the cell being edited, not the last painted one.
            BaseHyperlinkButton btn = new BaseHyperlinkButton(SwingConstants.LEFT);
            // Adds a 7-pixel left inset to the link button.
            btn.setBorder(BorderFactory.createEmptyBorder(0, 7, 0, 0));
            return btn;
        }

        public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent, boolean forRenderer, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            if (!forRenderer) {
                initSelectable(row, column);
            }
            super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value, isSelected, hasFocus, row, column);
        }
    }

    public class EventsTableSelectionModel extends AbstractSelectableTablePanel.SelectionModel {

        public EventsTableSelectionModel(JTable table) {
            super(table);
            // Single selection, to match the one-row selections made by setSelectionInterval and
            // selectTime.
            setDefaultSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }

        @Override
        public int getMinSelectionIndex() {
            // The row indices come from the shared selection list, not from Swing state, by
            // parsing the number after the comma in each HFolder name. Names "1200,5" and "1300,9"
            // give min 5 and max 9. With no such folder, the min stays at MAX_VALUE and -1 is
            // returned.
            int min = Integer.MAX_VALUE;
            for (Selectable sel : getSelection().getSelectionList()) {
                if (sel instanceof HFolder) {
                    String name = sel.getName();
                    int index = name.indexOf(",");
                    if (index > 0) {
                        min = Math.min(min, Integer.parseInt(name.substring(index + 1)));
                    }
                }
            }
            if (min == Integer.MAX_VALUE)
                return -1;
            return min;
        }

        @Override
        public int getMaxSelectionIndex() {
            int max = -1;
            for (Selectable sel : getSelection().getSelectionList()) {
                if (sel instanceof HFolder) {
                    String name = sel.getName();
                    int index = name.indexOf(",");
                    if (index > 0) {
                        max = Math.max(max, Integer.parseInt(name.substring(index + 1)));
                    }
                }
            }
            return max;
        }

        @Override
        public void setSelectionInterval(int row0, int row1) {
            // Only row0 is used, consistent with single selection. The call is ignored for
            // negative rows and while a hyperlink click's selectables are pending. The global
            // selection is replaced only when the row's folder is not already selected, and
            // listeners are notified in either case.
            if ((row0 >= 0) && ((m_selectables == null) || (m_selectables.size() == 0))) {
                m_anchorIndex = row0;
                m_leadIndex = row0;
                Selectable sel = getSelectableAt(row0);
                if (sel != null) {
                    if (!getSelection().isSelected(sel)) {
                        getSelection().startSelection();
                        getSelection().replace(sel, m_table.get());
                        getSelection().endSelection(m_table.get(), sel);
                    }
                }
                fireValueChanged();
            }
        }
    }
}
