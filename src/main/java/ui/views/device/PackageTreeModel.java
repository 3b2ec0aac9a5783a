/*
 * Serves as a JIDE tree-table model for package pins and banks, showing the fixed columns the
 * current device supports plus user-defined columns taken from the signal tree. resetColumns
 * builds two parallel lists: the header titles in view order, and for each visible column the
 * ordinal of the COLUMNS constant it stands for. Most overrides translate a view column index
 * through m_colIndices before delegating to HTreeTableModel, which works with full enum ordinals.
 * Every user-defined column maps to the USER_DEF_COL ordinal and is told apart only by its
 * bracketed header title in getValueAt. Calling resetColumns again rebuilds both lists and fires a
 * structure change.
 */
package ui.views.device;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.grid.EditorContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ui.data.Floorplan;
import ui.data.common.collection.StringIter;
import ui.data.device.arch.Arch;
import ui.data.device.pkge.ByteGroup;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.MultiFunctionPackagePinCategory;
import ui.data.device.pkge.PackagePin;
import ui.data.signal.SignalTree;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;
import ui.utils.jide.table.HTreeTableModel;
import ui.views.FloorplanTab;

public class PackageTreeModel extends HTreeTableModel<PackageTreeRow> {

    public enum COLUMNS {

        NAME_COL("Name"),
        AVAILABLE_COL("Available"),
        PROHIBIT_COL("Prohibit"),
        PORTS_COL("Ports"),
        IO_STD_COL("I/O Std"),
        DIR_COL("Dir"),
        VCCO_COL("Vcco"),

        BANK_COL("Bank"),
        BANK_TYPE_COL("Bank Type"),
        BANK_PERFORMANCE_COL("Bank Performance"),
        DDRMC_ACCESSIBLE_COL("DDRMC Only"),
        BYTE_GROUP_COL("Byte Group"),
        BUFIO2_REGION_COL("BUFIO2 Region"),

        TYPE("Type"),
        DIFF_PAIR("Diff Pair"),

        CLOCK_COL("Clock"),
        VOLTAGE_COL("Voltage"),
        CONFIG_COL("Config"),
        SYS_MON_COL("System Monitor"),
        XADC_COL("XADC"),
        GIGABIT_IO_COL("Gigabit I/O"),
        MCB_COL("MCB"),
        PCI_COL("PCI"),
        LOWCAP_COL("Low Cap"),

        MIN_TRACE_DELAY_COL("Min Trace Dly (ps)"),
        MAX_TRACE_DELAY_COL("Max Trace Dly (ps)"),

        IOB_ALIAS_COL("Site"),
        SITE_TYPE_COL("Site Type"),

        CHIP_COL("SLR"),
        // indicate a user def column coming from sig tree, named like [column name]
        USER_DEF_COL(null);;

        private String m_title;

        COLUMNS(String title) {
            m_title = title;
        }

        public String getTitle() {
            return m_title;
        }

        /**
         * Maps a header title back to its constant. "Nibble Group" is checked case-insensitively
         * and maps to BYTE_GROUP_COL, because the title methods below rename that column on
         * Everest. Any bracketed name is a user column. Other titles must match exactly, since
         * equals is case-sensitive. An unknown name goes to HDebugUtils, and null is returned only
         * if that call returns.
         */
        public static COLUMNS columnOf(String name) {
            if (name.equalsIgnoreCase("Nibble Group")) {
                return BYTE_GROUP_COL;
            } else if (name.startsWith("[") && name.endsWith("]")) {
                // it is a user def col
                return USER_DEF_COL;
            }
            for (COLUMNS c : COLUMNS.values()) {
                if (c.m_title != null && c.m_title.equals(name)) {
                    return c;
                }
            }
            HDebugUtils.throwIllegalArgumentException("no column with name: " + name, true);
            return null;
        }

        /**
         * The index here is an enum ordinal, as held in m_colIndices, not a view index.
         * USER_DEF_COL is the last constant, with ordinal 29, so 29 or any larger value yields
         * USER_DEF_COL, while 5 yields DIR_COL.
         */
        public static COLUMNS columnOf(int index) {
            if (index >= USER_DEF_COL.ordinal()) {
                return USER_DEF_COL;
            } else {
                return COLUMNS.values()[index];
            }
        }
    }
    private FloorplanTab m_fpTab;
    /**
     * Header titles in view order, with user columns wrapped in brackets; its size is the column
     * count.
     */
    private List<String> m_columns;
    //map from col index of this model to col index of parent model
    private List<Integer> m_colIndices;

    public PackageTreeModel(FloorplanTab fpTab, List<PackageTreeRow> rows) {
        super(rows);
        // resetColumns and the title methods dereference the floorplan, so a tab without one is
        // rejected before any column is built.
        if (fpTab.getFloorplan() == null) {
            throw new IllegalStateException("PackageTreeModel needs a Floorplan");
        }
        m_fpTab = fpTab;
        resetColumns();
    }

    public void resetColumns() {
        Floorplan fp = m_fpTab.getFloorplan();
        Arch arch = fp.getArch();

        List<MultiFunctionPackagePinCategory> supportedMFP
                = MultiFunctionPackagePinCategory.getUsedCategories(fp);

        m_columns = new ArrayList<>(COLUMNS.values().length);
        m_colIndices = new ArrayList<>(COLUMNS.values().length);
        // Walking the constants in declaration order keeps the fixed columns in enum order. Each
        // optional column is tested against the architecture, the chip model or the used
        // multi-function categories. Every other constant is always shown, except USER_DEF_COL,
        // which is added once per user column below.
        for (COLUMNS c : COLUMNS.values()) {
            // optional columns are shown only when the device supports them
            if (c == COLUMNS.BUFIO2_REGION_COL
                    ? PackagePin.supportBufio2Region(arch)
                    : c == COLUMNS.CHIP_COL
                    ? fp.getDeviceModel().hasVisibleChips()
                    : c == COLUMNS.CLOCK_COL
                    ? supportedMFP.contains(MultiFunctionPackagePinCategory.CLOCK)
                    : c == COLUMNS.VOLTAGE_COL
                    ? supportedMFP.contains(MultiFunctionPackagePinCategory.VOLTAGE)
                    : c == COLUMNS.CONFIG_COL
                    ? supportedMFP.contains(MultiFunctionPackagePinCategory.CONFIG)
                    : c == COLUMNS.SYS_MON_COL
                    ? supportedMFP.contains(MultiFunctionPackagePinCategory.SYS_MON)
                    : c == COLUMNS.XADC_COL
                    ? supportedMFP.contains(MultiFunctionPackagePinCategory.XADC)
                    : c == COLUMNS.GIGABIT_IO_COL
                    ? supportedMFP.contains(MultiFunctionPackagePinCategory.GIGABIT_IO)
                    : c != COLUMNS.USER_DEF_COL) {
                m_columns.add(getColumnTitle(c));
                // This index equals c.ordinal(), which is what the parent model and columnOf(int)
                // expect.
                int index = Arrays.asList(COLUMNS.values()).indexOf(c);
                m_colIndices.add(index);
            }
        }

        // adding user def cols, which are always at the end
        int index = Arrays.asList(COLUMNS.values()).indexOf(COLUMNS.USER_DEF_COL);
        SignalTree sigTree = fp.getNetlist().getSignalTree();
        StringIter itr = sigTree.createUserColNameIter(fp);
        // Each user column name gets its own bracketed header, but all of them share the
        // USER_DEF_COL ordinal, so their values cannot be resolved by index alone.
        while (itr.hasNext()) {
            m_columns.add("[" + itr.next() + "]");
            m_colIndices.add(index);
        }
        // Fired after both lists are rebuilt, so listening tables re-read the column count and
        // names from the new lists.
        fireTableStructureChanged();
    }

    private String getColumnTitle(COLUMNS c) {
        String title = c.getTitle();
        if (c.equals(COLUMNS.BYTE_GROUP_COL)) {
            // Only the title text changes; the column keeps the BYTE_GROUP_COL ordinal, and
            // columnOf maps the new title back.
            if (m_fpTab.getFloorplan().getArch().isEverest()) {
                title = "Nibble Group";
            }
        }
        return title;
    }

    @Override
    public String getColumnName(int columnIndex) {
        // An out-of-range index yields an empty name rather than an exception.
        String name = 0 <= columnIndex && columnIndex < getColumnCount() ? m_columns.get(columnIndex) : "";
        // Unlike getColumnTitle, this renaming checks the project's Everest flag rather than the
        // floorplan architecture.
        if (name.equalsIgnoreCase(COLUMNS.BYTE_GROUP_COL.getTitle())) {
            if (m_fpTab.getProject().isEverest()) {
                name = "Nibble Group";
            }
        }
        return name;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // For a user column the stored ordinal 29 gives USER_DEF_COL, which falls to the default
        // case and the parent's class.
        COLUMNS column = COLUMNS.values()[m_colIndices.get(columnIndex)];
        switch (column) {
            case NAME_COL:
                return PackageTreeRow.class;
            case AVAILABLE_COL:
                return String.class;
            case PROHIBIT_COL:
                return String.class;
            case VCCO_COL:
                return String.class;
            case BANK_PERFORMANCE_COL:
                return String.class;
            case DDRMC_ACCESSIBLE_COL:
            case LOWCAP_COL:
                return Boolean.class;
            case BYTE_GROUP_COL:
                return ByteGroup.class;
            case MIN_TRACE_DELAY_COL:
            case MAX_TRACE_DELAY_COL:
                return Float.class;
            case IOB_ALIAS_COL:
                return Strings.XYString.class;
            case CHIP_COL:
                return Integer.class;
            default:
                return super.getColumnClass(columnIndex);
        }
    }

    @Override
    public int getColumnCount() {
        return m_columns.size();
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Only the column is translated; the row index passes through unchanged.
        return super.isCellEditable(rowIndex, m_colIndices.get(columnIndex));
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (COLUMNS.columnOf(m_colIndices.get(columnIndex)) == COLUMNS.USER_DEF_COL) {
            String name = getColumnName(columnIndex);
            // Removes the brackets added in resetColumns, so "[Owner]" becomes the signal-tree
            // column name "Owner".
            name = name.substring(1, name.length() - 1);

            Floorplan fp = m_fpTab.getFloorplan();
            SignalTree sigTree = fp.getNetlist().getSignalTree();
            PackageTreeRow row = getRowAt(rowIndex);
            List values = new ArrayList<>();
            // A pin row contributes one value and a bank row one value per package pin; any other
            // row leaves the list empty.
            if (row.isPin()) {
                values.add(sigTree.getUserColValue(fp, name, row.getPin()));
            } else if (row.isBank()) {
                for (PackagePin pp : row.getBank().getPackagePins()) {
                    values.add(sigTree.getUserColValue(fp, name, pp));
                }
            }
            // When isHomogeneous accepts the list, the first value is shown; otherwise a bank
            // whose pins differ shows the MULTIPLE_DISPLAY marker.
            return fp.getDevicePackage().isHomogeneous(values)
                    ? values.get(0) : DevicePackage.MULTIPLE_DISPLAY;
        } else {
            return super.getValueAt(rowIndex, m_colIndices.get(columnIndex));
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // Edits go to the parent under the enum ordinal, as do the converter, editor, type and
        // table-index lookups below.
        super.setValueAt(aValue, rowIndex, m_colIndices.get(columnIndex));
    }

    @Override
    public ConverterContext getConverterContextAt(int rowIndex, int columnIndex) {
        return super.getConverterContextAt(rowIndex, m_colIndices.get(columnIndex));
    }

    @Override
    public EditorContext getEditorContextAt(int rowIndex, int columnIndex) {
        return super.getEditorContextAt(rowIndex, m_colIndices.get(columnIndex));
    }

    /**
     * The cell class depends only on the column, so every row of a column reports the same class.
     */
    public Class<?> getCellClassAt(int rowIndex, int columnIndex) {
        return getColumnClass(columnIndex);
    }

    @Override
    public int getColumnType(int columnIndex) {
        return super.getColumnType(m_colIndices.get(columnIndex));
    }

    @Override
    public int getTableIndex(int columnIndex) {
        return super.getTableIndex(m_colIndices.get(columnIndex));
    }
}
