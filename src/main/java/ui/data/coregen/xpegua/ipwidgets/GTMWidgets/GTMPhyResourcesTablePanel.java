/*
 * Shows a tree table of GTM duals grouped by column, with channel rows under each dual, and lets
 * the user enable duals and pick each enabled dual's reference clock source and recovered-clock
 * output buffer. The rows are built once from a dual-info meta parameter. updateData re-reads the
 * enable list, the clock-source parameter and the recovered-clock parameter into three maps that
 * every row reads when it renders. Edits go back through setValueAt, which updates the matching
 * map and rewrites the whole parameter string on the widget's IP model. The reference clock
 * restriction list sets how many sibling steps away a dual may borrow a clock from.
 */
package ui.data.coregen.xpegua.ipwidgets.GTMWidgets;

import com.jidesoft.grid.Node;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.customizerjni.HACGCPairStrStr;
import ui.data.coregen.xpegua.HACGCPairStrStrWrapper;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.propeditor.CellHelpers;

public class GTMPhyResourcesTablePanel extends AbstractSearchablePanel {
    /**
     * Parameter names used on the IP model; the first two are read as meta params, and the last
     * three are plain params that this panel both reads and writes back.
     */
    public static final String REFCLK_RESTRICTION_PARAM = "REFCLK_RESTRICTION";
    public static final String GTM_DUAL_INFO_PARAM = "GTM_DUAL_INFO";
    public static final String REFCLK_SOURCE_PARAM = "REFCLK_SOURCE";
    public static final String DUAL_ENABLE_LOC_PARAM = "DUAL_ENABLE_LOC";
    public static final String RX_RECCLK_OUTPUT_PARAM = "RX_RECCLK_OUTPUT";

    /**
     * Prefix joined to an uppercased clock id to form display labels, e.g. "clk1" becomes
     * "MGTREFCLK1".
     */
    private final String MGTREF_STR = "MGTREF";
    private static final String CLK0_STR = "clk0";
    private static final String CLK1_STR = "clk1";
    private final String NO_STR = "No";

    public static final String EMPTY_SPACES_REGEX = "\\s+";
    /**
     * Non-greedy, so each parenthesised group in the location text matches on its own instead of
     * one span from the first "(" to the last ")".
     */
    private final String PARAN_REGEX = "\\((.*?)\\)";

    /**
     * Column indexes; they must match the order registered in initColumnInfos and the cases in the
     * renderer, editor and row switches.
     */
    private static final int DUAL_COL = 0;
    private static final int ENABLE_COL = 1;
    private static final int REFCLK_COL = 2;
    private static final int RXRECCLK_COL = 3;
    private static final int LOC_COL = 4;

    private GTMPhyResourcesTableModel m_tableModel;
    private HTreeTable m_treeTable;
    private GTMPhyResourcesTableWidget m_customWidget;
    /**
     * Tokens from the restriction meta param; only those containing clk0 or clk1 change the offset
     * ranges.
     */
    private List<String> m_refClkRestriction;
    /**
     * Used as a set: a dual id being present means the dual is enabled, and the values are always
     * true.
     */
    private HashMap<String, Boolean> m_enableDualList;
    /**
     * Dual id to the chosen clock id, which is either a local id such as "clk0" or an offset id
     * such as "clk1+1" built by getComboList.
     */
    private HashMap<String, String> m_dualToRefClkSrcMap;
    /**
     * Dual id to the recovered-clock output, stored as "clk0", "clk1" or "No".
     */
    private HashMap<String, String> m_dualToRxRecClkOutMap;
    /**
     * Dual that setValueAt re-enables when the last enabled dual is cleared; its Enable cell is
     * locked while it is the only enabled dual.
     */
    private String m_defaultDual;
    /**
     * Offset limits taken from the restriction list. They start at zero, so the max values are
     * never negative and the min values never positive, and a zero limit gives no neighbour
     * options in that direction.
     */
    private int m_clk0Max = 0;
    private int m_clk0Min = 0;
    private int m_clk1Max = 0;
    private int m_clk1Min = 0;


    public GTMPhyResourcesTablePanel(HResource resource, GTMPhyResourcesTableWidget customWidget) {
        super(resource);
        m_customWidget = customWidget;

        // initialize the class's necessary vars, such as refclk restriction list
        m_refClkRestriction = new ArrayList<String>();
        m_enableDualList = new HashMap<>();
        m_dualToRefClkSrcMap = new HashMap<>();
        m_dualToRxRecClkOutMap = new HashMap<>();

        // This first call runs before the model exists, so the empty-enable fallback is skipped;
        // buildModel calls updateData again after the rows are added.
        updateData();

        // create the table
        createTable();

        // build the table data model
        buildModel();

        setSearchPanelShowing(true);

        add(new HScrollPane(m_treeTable));
    }

    public void updateData() {
        // Must be filled before updateClkRanges, which walks this list.
        m_refClkRestriction = Strings
                .tokenizeString(m_customWidget.getCustomizerIPModel().getMetaParamValue(REFCLK_RESTRICTION_PARAM, false).trim(), "|");

        // ==== find the refclk range and save them into their respective vars ====
        updateClkRanges();

        // ==== mark all the enabled dual ids ====
        String[] enabledDualList = m_customWidget.getCustomizerIPModel().getParamValue(DUAL_ENABLE_LOC_PARAM).trim().split(EMPTY_SPACES_REGEX);
        // Cleared and refilled so that duals removed from the parameter drop out; the single empty
        // token that an empty parameter splits into is skipped.
        m_enableDualList.clear();
        for (String dual : enabledDualList) {
            if (dual.isEmpty()) {
                continue;
            }
            m_enableDualList.put(dual, true);
            // The first enabled dual becomes the default only when Strings.isValid rejects the
            // current default, so an existing default survives later updates.
            if (!Strings.isValid(m_defaultDual)) {
                m_defaultDual = dual;
            }
        }
        // When nothing is enabled, the last dual of the first column row is enabled through
        // setValueAt, which also writes DUAL_ENABLE_LOC back, so one dual ends up enabled.
        if (m_enableDualList.isEmpty() && (m_tableModel != null)) {
            GTMPhyResourcesTableRow firstCol = (GTMPhyResourcesTableRow) m_tableModel.getRowAt(0);
            if (firstCol != null) {
                List<GTMPhyResourcesTableRow> colRows = firstCol.getChildren();
                if (!colRows.isEmpty()) {
                    GTMPhyResourcesTableRow defaultDualRow = colRows.get(colRows.size() - 1);
                    m_defaultDual = defaultDualRow.getName();
                    defaultDualRow.setValueAt(true, ENABLE_COL);
                }
            }
        }

        // ==== mark all the selected refclk buffers ====
        String[] refClkSrc = m_customWidget.getCustomizerIPModel().getParamValue(REFCLK_SOURCE_PARAM).trim().split(EMPTY_SPACES_REGEX);
        m_dualToRefClkSrcMap.clear();
        // Tokens alternate between dual id and clock id, e.g. "3 clk0 4 clk1+1" gives {3=clk0,
        // 4=clk1+1}; starting at 1 and stepping by 2 drops an unpaired trailing token.
        for (int i = 1; i < refClkSrc.length; i += 2) {
            m_dualToRefClkSrcMap.put(refClkSrc[i - 1], refClkSrc[i]);
        }

        // ==== mark all the selected rx recovered clock outputs ====
        String[] rxRecClkOut = m_customWidget.getCustomizerIPModel().getParamValue(RX_RECCLK_OUTPUT_PARAM).trim().split(EMPTY_SPACES_REGEX);
        m_dualToRxRecClkOutMap.clear();
        // Same pairing as the clock source, e.g. "3 clk1" maps dual 3 to clk1.
        for (int i = 1; i < rxRecClkOut.length; i += 2) {
            m_dualToRxRecClkOutMap.put(rxRecClkOut[i - 1], rxRecClkOut[i]);
        }
    }

    /**
     * Widens the four bounds with each token's signed offset, e.g. the tokens "clk0+2" and
     * "clk0-1" give clk0Max 2 and clk0Min -1; a token matching clk0 is never counted for clk1.
     */
    public void updateClkRanges() {
        for (String clk : m_refClkRestriction) {
            if (clk.contains(CLK0_STR)) {
                m_clk0Max = Math.max(m_clk0Max, getClkIntFromStr(clk));
                m_clk0Min = Math.min(m_clk0Min, getClkIntFromStr(clk));
            } else if (clk.contains(CLK1_STR)) {
                m_clk1Max = Math.max(m_clk1Max, getClkIntFromStr(clk));
                m_clk1Min = Math.min(m_clk1Min, getClkIntFromStr(clk));
            }
        }
    }

    /**
     * Removes the clk0 or clk1 text and parses the rest as a signed int. "clk1-3" gives -3, and
     * "clk0+2" gives 2 because parseInt accepts a leading plus. A bare "clk0" leaves an empty
     * string, whose NumberFormatException yields 0, as does any other text that does not parse or
     * a string with neither id.
     */
    public static int getClkIntFromStr(String clk) {
        int clkInt = 0;
        if (clk.contains(CLK0_STR)) {
            clk = clk.replace(CLK0_STR, "");
            try {
                clkInt = Integer.parseInt(clk);
            } catch (NumberFormatException e) {
            }
        } else if (clk.contains(CLK1_STR)) {
            clk = clk.replace(CLK1_STR, "");
            try {
                clkInt = Integer.parseInt(clk);
            } catch (NumberFormatException e) {
            }
        }

        return clkInt;
    }

    /**
     * Creates the table.
     */
    private void createTable() {

        // Renderers and editors are picked per column index; whether a cell may be edited at all
        // is decided separately by each row's isCellEditable.
        m_treeTable = new HTreeTable(getResource()) {

            @Override
            public TableCellRenderer createTableColumnCellRenderer(int columnNumber) {
                switch (columnNumber) {
                    case DUAL_COL:
                        return new CellHelpers.StringRenderer();
                    case ENABLE_COL:
                        return new CellHelpers.BooleanRenderer();
                    case REFCLK_COL:
                    case RXRECCLK_COL:
                        return new CellHelpers.ComboRenderer();
                    default:
                        return new CellHelpers.StringRenderer();
                }
            }

            @Override
            public TableCellEditor createTableColumnCellEditor(int columnNumber) {
                switch (columnNumber) {
                    case ENABLE_COL:
                        return new CellHelpers.BooleanEditor();
                    case REFCLK_COL:
                    case RXRECCLK_COL:
                        CellHelpers.ComboEditor editor = new CellHelpers.ComboEditor() {
                            @Override
                            public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
                                // The combo's items are rebuilt on every edit because the choices
                                // depend on the row's neighbours and on its other clock choice;
                                // the current value is then selected so the edit opens on it.
                                Component comboBox = super.getTableCellEditorComponent(table, value, isSelected, row, column);

                                if (comboBox instanceof JComboBox) {
                                    ((JComboBox) comboBox).setModel(new DefaultComboBoxModel(m_tableModel.getComboItems(row, column)));
                                    ((JComboBox) comboBox).setSelectedItem(value);
                                }

                                return comboBox;
                            }
                        };
                        return editor;
                    case DUAL_COL:
                    default:
                        return new CellHelpers.StringEditorWithIcon();
                }

            }
        };
    }

    @Override
    public Filterable getFilterable() {
        // Hands the tree table to the search panel for filtering.
        return m_treeTable;
    }

    /**
     * The custom widget table model.
     */

    public class GTMPhyResourcesTableModel extends HTreeTableModel<GTMPhyResourcesTableRow> {

        private ColumnInfoMgr m_colInfoMgr;

        public GTMPhyResourcesTableModel() {
            initColumnInfos();
        }

        /**
         * Initializes the column information manager.
         */
        private void initColumnInfos() {
            // The classes given here feed getColumnClass, which reports Boolean for the Enable
            // column and String for the rest.
            m_colInfoMgr = new ColumnInfoMgr();
            m_colInfoMgr.addColumnInfo(new ColumnInfo(DUAL_COL, String.class, "Dual"));
            m_colInfoMgr.addColumnInfo(new ColumnInfo(ENABLE_COL, Boolean.class, "Enable"));
            m_colInfoMgr.addColumnInfo(new ColumnInfo(REFCLK_COL, String.class, "REFCLK Source"));
            m_colInfoMgr.addColumnInfo(new ColumnInfo(RXRECCLK_COL, String.class, "RXRECCLKOUT buffer"));
            m_colInfoMgr.addColumnInfo(new ColumnInfo(LOC_COL, String.class, "Location Details"));
        }


        @Override
        public int getColumnCount() {
            return m_colInfoMgr.getColumnCount();
        }

        @Override
        public String getColumnName(int col) {
            return m_colInfoMgr.getColumnName(col);
        }

        @Override
        public Class getColumnClass(int col) {
            return m_colInfoMgr.getColumnClass(col);
        }

        /**
         * Looks up the row by the index the combo editor passes and lets that row build its own
         * choice list.
         */
        public Object[] getComboItems(int rowIdx, int columnIdx) {
            GTMPhyResourcesTableRow row = (GTMPhyResourcesTableRow) this.getRowAt(rowIdx);
            return row.getComboList(columnIdx);
        }
    }

    /**
     * Table row for the rows in the table
     */

    public class GTMPhyResourcesTableRow extends HTreeTableRow {

        /**
         * Exactly one of these flags is set, by whichever constructor built the row; the row kind
         * decides its display text, the values it shows and whether it can be edited.
         */
        private boolean m_isDualRow;
        private boolean m_isColumnRow;
        private boolean m_isChannelRow;
        private String m_rowId;
        private String m_slr;
        private String m_chName;

        /**
         * Stays empty for a dual whose location text has no colon, so that dual's Location cell
         * shows blank.
         */
        private String m_locDetails = "";

        /** 
         * Constructor for Column Rows
         * @param columnId Column ID
         */
        public GTMPhyResourcesTableRow(String columnId) {
            m_rowId = columnId;
            m_isColumnRow = true;
        }

        /** 
         * Constructor for Dual Rows
         * @param dualId Dual ID
         * @param slr SLR
         */
        public GTMPhyResourcesTableRow(String dualId, String slr) {
            m_rowId = dualId;
            m_slr = slr;
            m_isDualRow = true;
        }

        /** 
         * Constructor for Channel Rows
         * @param chRowId Channel Row ID
         * @param chName Channel Name
         * @param locDetails Location Details
         */
        public GTMPhyResourcesTableRow(String chRowId, String chName, String locDetails) {
            m_rowId = chRowId;
            m_chName = chName;
            m_locDetails = locDetails;
            m_isChannelRow = true;
        }

        @Override
        public String getName(boolean showCount) {
            // The row id is the key into the three maps; channel rows use the dual id followed by
            // the channel name.
            return m_rowId;
        }

        public String getDisplayName() {
            if (m_isChannelRow) {
                return m_chName;
            } else if (m_isDualRow) {
                return "Dual " + getName(false) + " in " + m_slr;
            } else if (m_isColumnRow) {
                // Counts the children present in the enable set, e.g. a column "X" with four
                // duals, two of them enabled, reads "X (2/4 duals used)".
                String colName = getName(false);
                List<GTMPhyResourcesTableRow> children = getChildren();
                int used = 0;
                for (GTMPhyResourcesTableRow child : children) {
                    if (m_enableDualList.containsKey(child.getName())) {
                        used++;
                    }
                }
                return (colName + " (" + used + "/" + children.size() + " duals used)");
            } else {
                return getName(false);
            }
        }

        public void setBankData(String locDetails) {
            m_locDetails = locDetails;
        }

        @Override
        public Object getRowValueAt(int col) {
            switch (col) {
                case DUAL_COL:
                    return getDisplayName();
                case ENABLE_COL:
                    // Only dual rows can be enabled; column and channel rows report false, which
                    // also blanks their clock cells.
                    return m_isDualRow ? m_enableDualList.containsKey(m_rowId) : false;
                case REFCLK_COL:
                    // A dual with no stored source shows clk0. Any id other than plain clk0 or
                    // clk1 gets this row's own id appended, e.g. "clk0+1" on dual 5 reads
                    // "MGTREFCLK0+1 of dual 5".
                    String dualClk = (m_dualToRefClkSrcMap.get(m_rowId) != null) ? m_dualToRefClkSrcMap.get(m_rowId) : CLK0_STR;
                    String clkDisplayName = MGTREF_STR + dualClk.toUpperCase();
                    if (!(dualClk.equalsIgnoreCase(CLK0_STR)) && !(dualClk.equalsIgnoreCase(CLK1_STR))) {
                        clkDisplayName += " of dual " + m_rowId;
                    }
                    HACGCPairStrStr pair = new HACGCPairStrStr();
                    pair.setFirst(dualClk);
                    pair.setSecond(clkDisplayName);
                    // The pair keeps the clock id first, which is what setValueAt stores, and the
                    // label second; rows that are not enabled show an empty string.
                    return ((Boolean) getRowValueAt(ENABLE_COL)) ? new HACGCPairStrStrWrapper(pair) : "";
                case LOC_COL:
                    // Channel rows always show their pin details, and dual rows show theirs only
                    // when enabled.
                    return (((Boolean) getRowValueAt(ENABLE_COL)) || m_isChannelRow) ? m_locDetails : "";
                case RXRECCLK_COL:
                    // A missing entry shows "No"; otherwise e.g. "clk1" becomes "MGTREFCLK1".
                    dualClk = (m_dualToRxRecClkOutMap.get(m_rowId) != null) ? m_dualToRxRecClkOutMap.get(m_rowId) : NO_STR;
                    clkDisplayName = MGTREF_STR + dualClk.toUpperCase();
                    if (dualClk.equalsIgnoreCase(NO_STR)) {
                        clkDisplayName = NO_STR;
                    }
                    return ((Boolean) getRowValueAt(ENABLE_COL)) ? clkDisplayName : "";
                default:
                    return "";
            }
        }

        @Override
        public void setValueAt(Object value, int columnIndex) {
            switch (columnIndex) {
                case ENABLE_COL:
                    if ((Boolean) value) {
                        m_enableDualList.put(m_rowId, true);
                    } else {
                        m_enableDualList.remove(m_rowId);
                    }
                    // Re-adding the default keeps at least one entry in the set. The parameter is
                    // then rewritten from the set's keys, whose order follows HashMap iteration,
                    // not table order.
                    if (m_enableDualList.isEmpty()) {
                        m_enableDualList.put(m_defaultDual, true);
                    }
                    m_customWidget.getCustomizerIPModel().setParamValue(DUAL_ENABLE_LOC_PARAM, String.join(" ", m_enableDualList.keySet()));
                    break;
                case REFCLK_COL:
                    // Only wrapped pairs from the REFCLK combo are accepted. The pair's first
                    // item, the clock id, is stored, and the whole map is written out as "dual
                    // clk" pairs in the format updateData parses.
                    if ((value != null) && (value instanceof HACGCPairStrStrWrapper)) {
                        HACGCPairStrStr item = ((HACGCPairStrStrWrapper) value).getPair();
                        m_dualToRefClkSrcMap.put(m_rowId, item.getFirst());
                        ArrayList<String> refClkValue = new ArrayList<String>();
                        for (Map.Entry<String, String> entry : m_dualToRefClkSrcMap.entrySet()) {
                            refClkValue.add(entry.getKey());
                            refClkValue.add(entry.getValue());
                        }
                        m_customWidget.getCustomizerIPModel().setParamValue(REFCLK_SOURCE_PARAM, String.join(" ", refClkValue));
                    }
                    break;
                case RXRECCLK_COL:
                    if (value != null) {
                        // The combo entries are plain strings. Lowercasing and then removing the
                        // first "mgtref" turns "MGTREFCLK1" into "clk1", while "No" is stored in
                        // its original case.
                        String rxRefClk = value.toString().toLowerCase();
                        if (rxRefClk.equalsIgnoreCase(NO_STR)) {
                            m_dualToRxRecClkOutMap.put(m_rowId, NO_STR);
                        } else {
                            m_dualToRxRecClkOutMap.put(m_rowId, rxRefClk.replaceFirst(MGTREF_STR.toLowerCase(), ""));
                        }
                        // Written out in the same alternating dual/clock format that updateData
                        // pairs up.
                        ArrayList<String> rxRefClkValue = new ArrayList<String>();
                        for (Map.Entry<String, String> entry : m_dualToRxRecClkOutMap.entrySet()) {
                            rxRefClkValue.add(entry.getKey());
                            rxRefClkValue.add(entry.getValue());
                        }
                        m_customWidget.getCustomizerIPModel().setParamValue(RX_RECCLK_OUTPUT_PARAM, String.join(" ", rxRefClkValue));
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean isCellEditable(int columnIndex) {
            // Only dual rows can be edited. The Enable cell is locked only when this row is the
            // default and is the sole enabled dual, so the last remaining default cannot be
            // unticked; the clock columns open only for enabled duals.
            if (m_isDualRow) {
                return ((columnIndex == ENABLE_COL)
                        && ((m_enableDualList.size() != 1) || !m_enableDualList.containsKey(m_defaultDual) || !m_rowId.equalsIgnoreCase(m_defaultDual))
                        || ((columnIndex == REFCLK_COL || columnIndex == RXRECCLK_COL) && m_enableDualList.containsKey(m_rowId)));
            } else {
                return false;
            }
        }

        public Object[] getComboList(int colIdx) {
            // Index 3 is the recovered-clock column. It offers "No" plus each local buffer this
            // dual does not use as its reference source, e.g. a dual sourcing clk0 gets "No" and
            // "MGTREFCLK1".
            if (colIdx == 3) {
                ArrayList<String> list = new ArrayList<String>();
                list.add(NO_STR);
                String clk = m_dualToRefClkSrcMap.get(m_rowId);
                if (clk == null || !clk.equalsIgnoreCase(CLK0_STR)) {
                    list.add(MGTREF_STR + CLK0_STR.toUpperCase());
                }
                if (clk == null || !clk.equalsIgnoreCase(CLK1_STR)) {
                    list.add(MGTREF_STR + CLK1_STR.toUpperCase());
                }

                return list.toArray();
            } else {
                // Any other index builds the reference clock choices. Positive offsets walk
                // previous siblings: with clk0Max 2, "clk0+1" names the previous dual and "clk0+2"
                // the one before it, and offsets past the first sibling are skipped.
                List<HACGCPairStrStrWrapper> pairList = new ArrayList<>();
                Node prev = getPreviousSibling();
                for (int i = 1; i <= m_clk0Max; i++) {
                    if (prev != null) {
                        GTMPhyResourcesTableRow nxtSibling = (GTMPhyResourcesTableRow) prev;
                        String clkId = CLK0_STR + "+" + i;
                        HACGCPairStrStr pair = new HACGCPairStrStr();
                        pair.setFirst(clkId);
                        pair.setSecond(MGTREF_STR + clkId.toUpperCase() + " of dual " + nxtSibling.getName());
                        pairList.add(new HACGCPairStrStrWrapper(pair));
                        prev = prev.getPreviousSibling();
                    }
                }
                prev = getPreviousSibling();
                for (int i = 1; i <= m_clk1Max; i++) {
                    if (prev != null) {
                        GTMPhyResourcesTableRow nxtSibling = (GTMPhyResourcesTableRow) prev;
                        String clkId = CLK1_STR + "+" + i;
                        HACGCPairStrStr pair = new HACGCPairStrStr();
                        pair.setFirst(clkId);
                        pair.setSecond(MGTREF_STR + clkId.toUpperCase() + " of dual " + nxtSibling.getName());
                        pairList.add(new HACGCPairStrStrWrapper(pair));
                        prev = prev.getPreviousSibling();
                    }
                }
                // A local buffer is offered unless this dual already sends its recovered clock out
                // on that buffer.
                String rxRecClkOut = m_dualToRxRecClkOutMap.get(m_rowId);
                if (rxRecClkOut == null || !rxRecClkOut.equalsIgnoreCase(CLK0_STR)) {
                    HACGCPairStrStr pair = new HACGCPairStrStr();
                    pair.setFirst(CLK0_STR);
                    pair.setSecond(MGTREF_STR + CLK0_STR.toUpperCase());
                    pairList.add(new HACGCPairStrStrWrapper(pair));
                }
                if (rxRecClkOut == null || !rxRecClkOut.equalsIgnoreCase(CLK1_STR)) {
                    HACGCPairStrStr pair = new HACGCPairStrStr();
                    pair.setFirst(CLK1_STR);
                    pair.setSecond(MGTREF_STR + CLK1_STR.toUpperCase());
                    pairList.add(new HACGCPairStrStrWrapper(pair));
                }
                // Negative offsets walk next siblings down to the min, so "clk0-1" names the
                // following dual.
                Node next = getNextSibling();
                for (int i = -1; i >= m_clk0Min; i--) {
                    if (next != null) {
                        GTMPhyResourcesTableRow nxtSibling = (GTMPhyResourcesTableRow) next;
                        String clkId = CLK0_STR + i;
                        HACGCPairStrStr pair = new HACGCPairStrStr();
                        pair.setFirst(clkId);
                        pair.setSecond(MGTREF_STR + clkId.toUpperCase() + " of dual " + nxtSibling.getName());
                        pairList.add(new HACGCPairStrStrWrapper(pair));
                        next = next.getNextSibling();
                    }
                }
                next = getNextSibling();
                for (int i = -1; i >= m_clk1Min; i--) {
                    if (next != null) {
                        GTMPhyResourcesTableRow nxtSibling = (GTMPhyResourcesTableRow) next;
                        String clkId = CLK1_STR + i;
                        HACGCPairStrStr pair = new HACGCPairStrStr();
                        pair.setFirst(clkId);
                        pair.setSecond(MGTREF_STR + clkId.toUpperCase() + " of dual " + nxtSibling.getName());
                        pairList.add(new HACGCPairStrStrWrapper(pair));
                        next = next.getNextSibling();
                    }
                }
                return pairList.toArray();
            }
        }
    }

    private void buildModel() {

        // Create the table model
        m_tableModel = new GTMPhyResourcesTableModel();
        // The model must exist before addRows fills it, and updateData runs afterwards so that its
        // empty-enable fallback can find the first column's last dual.
        addRows();
        updateData();

        // set the table model
        m_treeTable.setModel(m_tableModel);
        m_treeTable.expandFirstLevel();
        m_treeTable.sizeAllColumns();
    }

    private void addRows() {
        // Entries are separated by "#" and fields by "|"; entries with fewer than four fields are
        // skipped.
        String[] rowData = m_customWidget.getCustomizerIPModel().getMetaParamValue(GTM_DUAL_INFO_PARAM, false).trim().split("#");
        HashMap<String, GTMPhyResourcesTableRow> tableRows = new HashMap<>();
        for (String row : rowData) {
            String[] rowInfo = Strings.tokenizeString(row, "|").toArray(new String[0]);
            if (rowInfo.length > 3) {
                // Field order is dual id with its prefix removed, SLR, column id, then location
                // text.
                String dualId = rowInfo[0].replaceAll("GTM_DUAL_", "");
                String slr = rowInfo[1];
                String columnId = rowInfo[2];
                String locationDetails = rowInfo[3];

                // A column row is created the first time its id appears and reused after that, so
                // duals sharing a column become siblings in input order, which the offset choices
                // in getComboList depend on.
                if (!tableRows.containsKey(columnId)) {
                    GTMPhyResourcesTableRow columnRow = new GTMPhyResourcesTableRow(columnId);
                    m_tableModel.addRow(columnRow);
                    tableRows.put(columnId, columnRow);
                }
                GTMPhyResourcesTableRow columnRow = tableRows.get(columnId);
                GTMPhyResourcesTableRow dualRow = new GTMPhyResourcesTableRow(dualId, slr);
                columnRow.addChild(dualRow);
                // Text before the first colon becomes the dual's location. Each parenthesised
                // group with a colon becomes a channel row, e.g. "B:(C0:P1)" sets "B" on the dual
                // and adds channel "C0" with "Data Pins:P1" and row id dualId+"C0".
                if (locationDetails.contains(":")) {
                    String bankDetails = locationDetails.substring(0, locationDetails.indexOf(":"));
                    dualRow.setBankData(bankDetails);
                    Pattern pattern = Pattern.compile(PARAN_REGEX);
                    Matcher matcher = pattern.matcher(locationDetails);
                    while (matcher.find()) {
                        String chInfo = matcher.group().replaceAll("[()]", "");
                        if (chInfo.contains(":")) {
                            String chDetails = chInfo.substring(0, chInfo.indexOf(":"));
                            String locDetails = "Data Pins" + chInfo.substring(chInfo.indexOf(":"));
                            GTMPhyResourcesTableRow chRow = new GTMPhyResourcesTableRow(dualId + chDetails, chDetails, locDetails);
                            dualRow.addChild(chRow);
                        }
                    }
                }
            }
        }
    }
}
