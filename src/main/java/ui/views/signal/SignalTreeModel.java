/*
 * Builds a tree-table model whose visible columns are a filtered subset of the COLUMNS enum,
 * chosen from the device architecture, the package, the board and what the design's signal tree
 * supports. resetColumns fills two parallel lists: the title of each kept column and that column's
 * position in COLUMNS. The index provider maps a visible column index back to that enum position.
 * Every row made by createRow gets the same provider, so the model and its rows agree on which
 * attribute each visible column shows.
 */
package ui.views.signal;

import com.jidesoft.grid.CellStyle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ui.data.device.OffChipTermMgr;
import ui.data.device.model.DeviceInfo;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.PackagePin;
import ui.data.signal.Signal.AttributeType;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.helper.IColumnIndexProvider;
import ui.views.FloorplanTab;

public class SignalTreeModel extends HTreeTableModel<SignalTreeRow> {
    private FloorplanTab  m_fpTab;

    // titles of the columns that were added
    private List<String>  m_columns;

    // indices of the added columns, based on the COLUMNS enum
    private List<Integer> m_colIndices;
    /**
     * Reads the m_colIndices field on every call, so after resetColumns swaps in new lists the
     * same provider, already held by existing rows, sees the new mapping without being recreated.
     */
    private IColumnIndexProvider m_indexProvider;

    /** Table columns (or "attributes"); order here is UI display order */
    public enum COLUMNS {
        NAME_COL("Name"),
        DIR_COL(AttributeType.DIRECTION),
        BOARD_PART_PIN_COL("Board Part Pin"),
        BOARD_PART_INTERFACE_COL("Board Part Interface"),
        DIFF_PAIR_COL("Neg Diff Pair"),
        PACKAGE_PIN_COL("Package Pin"),
        FIXED_COL(AttributeType.FixedPlacement),
        BANK_COL(AttributeType.IOBank),
        IO_STD_COL(AttributeType.IOSTANDARD),
        DELAY_VALUE_COL(AttributeType.DELAY_VALUE_XPHY),
        VCCO_COL(AttributeType.Vcco),
        VREF_COL("Vref"),
        DRIVE_STRENGTH_COL(AttributeType.DRIVE),
        SLEW_TYPE_COL(AttributeType.SLEW),
        PULL_TYPE_COL(AttributeType.PULLTYPE),
        VOH_COL(AttributeType.VOH),
        DC_BIAS_COL(AttributeType.DC_BIAS),
        OFFCHIPTERM_COL(AttributeType.OFFCHIP_TERM),
        IN_TERM_TYPE_COL(AttributeType.IN_TERM),
        OUT_TERM_TYPE_COL(AttributeType.OUT_TERM),
        SLR_COL("SLR"),
        OUTPUT_IMPEDANCE_COL(AttributeType.OUTPUT_IMPEDANCE),
        ODT_COL(AttributeType.ODT),
        OFFSET_CNTRL_COL(AttributeType.OFFSET_CNTRL),
        PRE_EMPHASIS_COL(AttributeType.PRE_EMPHASIS),
        EQUALIZATION_COL(AttributeType.EQUALIZATION),
        DFE_EQ_COL(AttributeType.DFE_EQ),
        CTLE_EQ_COL(AttributeType.CTLE_EQ),
        DIFF_TERM_ADV_COL(AttributeType.DIFF_TERM_ADV),
        LVDS_PRE_EMPHASIS_COL(AttributeType.LVDS_PRE_EMPHASIS);

        /**
         * Attribute-backed column: m_title stays null, so the title comes from the attribute's
         * pretty name.
         */
        COLUMNS(AttributeType type) {
            m_type = type;
        }
        /**
         * Title-only column: m_type stays null, so rows find no attribute type for it and handle
         * it in their own per-column switches.
         */
        COLUMNS(String title) { m_title = title; }

        public String getTitle() {
            return (m_type != null) ? m_type.getPrettyName() : m_title;
        }

        public AttributeType getType() {
            return m_type;
        }

        private String      m_title;
        private AttributeType m_type;

    }


    public SignalTreeModel(List<SignalTreeRow> roots, FloorplanTab fpTab) {
        super(roots);
        // The floorplan is checked first because rows built by createRow need it too.
        if (fpTab.getFloorplan() == null) {
            throw new IllegalStateException("SignalTreeModel needs a Floorplan");
        }

        m_fpTab = fpTab;

        // This runs before m_indexProvider is assigned, so any callback fired by the structure
        // change during construction sees a null provider, which
        // getCellStyleFromRowCellStyleProvider allows for.
        resetColumns();

        m_indexProvider = new IColumnIndexProvider() {
                @Override
                public int getColumnIndex(int columnIndex) {
                    return m_colIndices.get(columnIndex);
                }
            };
    }

    public SignalTreeRow createRow(Object o) {
        return new SignalTreeRow(m_fpTab, o, m_indexProvider);
    }

    public void resetColumns() {
        DeviceInfo part = m_fpTab.getDeviceInfo();
        DevicePackage devicePackage = m_fpTab.getDevicePackage();
        // New lists are built rather than the old ones being cleared, and they are filled
        // completely before the structure-change event fires.
        m_columns = new ArrayList<>(COLUMNS.values().length);
        m_colIndices = new ArrayList<>(COLUMNS.values().length);

        // Add columns that the model supports to the available column list and their indices (order matters!)
        for (COLUMNS c : COLUMNS.values()) {
            // The chained conditional gives each capability-dependent column its own test, and
            // every other column falls through to true. For example, with no board on the project,
            // BOARD_PART_PIN_COL and BOARD_PART_INTERFACE_COL are dropped, so visible index 2 maps
            // to enum position 4 (DIFF_PAIR_COL).
            if ((c == COLUMNS.OFFCHIPTERM_COL) ? OffChipTermMgr.supportsArch(part.getArch()) :
                (c == COLUMNS.IN_TERM_TYPE_COL) ? devicePackage.hasInTerm() :
                (c == COLUMNS.OUT_TERM_TYPE_COL) ? devicePackage.hasOutTerm() :
                (c == COLUMNS.SLR_COL) ? m_fpTab.getDeviceModel().hasVisibleChips() :
                (c == COLUMNS.BOARD_PART_PIN_COL || c == COLUMNS.BOARD_PART_INTERFACE_COL) ? m_fpTab.getProject().getBoard() != null :
                (c == COLUMNS.OUTPUT_IMPEDANCE_COL) || (c == COLUMNS.ODT_COL) || (c == COLUMNS.OFFSET_CNTRL_COL) || (c == COLUMNS.PRE_EMPHASIS_COL) || (c == COLUMNS.DIFF_TERM_ADV_COL) || (c == COLUMNS.LVDS_PRE_EMPHASIS_COL) ? part.getArch().is8orNewer() :
                (c == COLUMNS.EQUALIZATION_COL) ? m_fpTab.getDesign().getSignalTree().isEqualizationSupported(m_fpTab.getFloorplan()) :
                (c == COLUMNS.DFE_EQ_COL) ? m_fpTab.getDesign().getSignalTree().isDfeEqSupported(m_fpTab.getFloorplan()) :
                (c == COLUMNS.CTLE_EQ_COL) ? m_fpTab.getDesign().getSignalTree().isCtleEqSupported(m_fpTab.getFloorplan()) :
                (c == COLUMNS.VOH_COL) ? m_fpTab.getDesign().getSignalTree().isVohSupported(m_fpTab.getFloorplan()) :
                ((c == COLUMNS.DELAY_VALUE_COL) || (c == COLUMNS.DC_BIAS_COL)) ? m_fpTab.getFloorplan().getArch().isEverest() :
                true) {
                    m_columns.add(c.getTitle());
                    // Equivalent to c.ordinal(), found by a linear search, so the stored index
                    // always matches COLUMNS.values().
                    int index = Arrays.asList(COLUMNS.values()).indexOf(c);
                    m_colIndices.add(index);
            }
        }

        // Tells listeners that the column count and names may have changed.
        fireTableStructureChanged();
    }

    @Override
    public String getColumnName(int columnIndex) {
        return m_columns.get(columnIndex);
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // The visible index is translated through m_colIndices first, because a column's type
        // depends on the enum constant, not on its display position; unlisted columns use the
        // superclass class.
        COLUMNS column = COLUMNS.values()[m_colIndices.get(columnIndex)];
        switch (column) {
            case NAME_COL: return SignalTreeRow.class;
            case DIR_COL: return Object.class;
            case DIFF_PAIR_COL: return String.class;
            case PACKAGE_PIN_COL: return PackagePin.class;
            case FIXED_COL: return Boolean.class;
            case BANK_COL: return Integer.class;
            case IO_STD_COL: return String.class;
            case DELAY_VALUE_COL: return Integer.class;
            case VCCO_COL: return Object.class;
            case VREF_COL: return String.class;
            case SLEW_TYPE_COL: return String.class;
            case DRIVE_STRENGTH_COL: return Integer.class;
            case BOARD_PART_PIN_COL: return String.class;
            case BOARD_PART_INTERFACE_COL: return String.class;
            case SLR_COL: return Integer.class;
            case OFFCHIPTERM_COL: return String.class;
            default: return super.getColumnClass(columnIndex);
        }
    }
    @Override
    public int getColumnCount() {
        return m_columns.size();
    }

    @Override
    protected CellStyle getCellStyleFromRowCellStyleProvider(int rowIndex, int columnIndex) {
        // The style provider is looked up by enum position, so the visible index is translated; if
        // the provider is not yet set, the index is passed through unchanged.
        columnIndex = (m_indexProvider != null) ? m_indexProvider.getColumnIndex(columnIndex) : columnIndex;
        return super.getCellStyleFromRowCellStyleProvider(rowIndex, columnIndex);
    }
}
