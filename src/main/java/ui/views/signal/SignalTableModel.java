/*
 * Swing table model that shows one row per signal and one column per visible COLUMNS entry.
 * resetColumns picks the entries the current part, package, board and architecture support, and
 * keeps each one's title and enum ordinal in two parallel lists, so a view column index maps back
 * to its COLUMNS constant. init fills the rows from an iterator, leaving out negative differential
 * halves. Cells that carry an attribute type are read through the signal tree's display values and
 * written through PortSwigCommands; other columns are handled case by case. The constructor
 * requires the tab to have a floorplan, because the later accessors use it without checking.
 */
package ui.views.signal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import ui.cmd.floorplan.PortSwigCommands;
import ui.data.Floorplan;
import ui.data.device.OffChipTermMgr;
import ui.data.device.chip.Chip;
import ui.data.device.diff.DiffPairType;
import ui.data.device.model.DeviceInfo;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.PackagePin;
import ui.data.device.tile.Tile;
import ui.data.signal.Signal;
import ui.data.signal.SignalBusBit;
import ui.data.signal.SignalInterface;
import ui.data.signal.SignalTree;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.utils.HSystem;
import ui.views.FloorplanTab;

public class SignalTableModel extends AbstractTableModel {
    /**
     * Declaration order fixes each constant's ordinal, which m_colIndices stores, so reordering
     * changes the column order and getColumnClass's mapping. Each constant is built with either an
     * attribute type or a literal title; attribute-typed columns take the getDisplayValue and
     * setPortProperty paths.
     */
    public enum COLUMNS {
        NAME_COL("Name"),
        DIR_COL(Signal.AttributeType.DIRECTION),
        BOARD_PART_PIN_COL("Board Part Pin"),
        BOARD_PART_INTERFACE_COL("Board Part Interface"),
        INTERFACE_COL("Interface"),
        DIFF_PAIR_COL("Neg Diff Pair"),
        PACKAGE_PIN_COL("Package Pin"),
        FIXED_COL(Signal.AttributeType.FixedPlacement),
        BANK_COL(Signal.AttributeType.IOBank),
        IO_STD_COL(Signal.AttributeType.IOSTANDARD),
        DELAY_VALUE_COL(Signal.AttributeType.DELAY_VALUE_XPHY),
        VCCO_COL(Signal.AttributeType.Vcco),
        VREF_COL("Vref"),
        DRIVE_STRENGTH_COL(Signal.AttributeType.DRIVE),
        SLEW_TYPE_COL(Signal.AttributeType.SLEW),
        PULL_TYPE_COL(Signal.AttributeType.PULLTYPE),
        VOH_COL(Signal.AttributeType.VOH),
        DC_BIAS_COL(Signal.AttributeType.DC_BIAS),
        OFFCHIPTERM_COL(Signal.AttributeType.OFFCHIP_TERM),
        IN_TERM_TYPE_COL(Signal.AttributeType.IN_TERM),
        OUT_TERM_TYPE_COL(Signal.AttributeType.OUT_TERM),
        SLR_COL("SLR"),
        PARTITION_PIN_COL("Partition Pin Location"),
        OUTPUT_IMPEDANCE_COL(Signal.AttributeType.OUTPUT_IMPEDANCE),
        ODT_COL(Signal.AttributeType.ODT),
        OFFSET_CNTRL_COL(Signal.AttributeType.OFFSET_CNTRL),
        PRE_EMPHASIS_COL(Signal.AttributeType.PRE_EMPHASIS),
        EQUALIZATION_COL(Signal.AttributeType.EQUALIZATION),
        DFE_EQ_COL(Signal.AttributeType.DFE_EQ),
        CTLE_EQ_COL(Signal.AttributeType.CTLE_EQ),
        DIFF_TERM_ADV_COL(Signal.AttributeType.DIFF_TERM_ADV),
        LVDS_PRE_EMPHASIS_COL(Signal.AttributeType.LVDS_PRE_EMPHASIS);

        /**
         * Only one of these two fields is set for a constant, depending on which constructor built
         * it.
         */
        private Signal.AttributeType m_type;
        private String m_title;

        COLUMNS(Signal.AttributeType type) {
            m_type = type;
        }
        COLUMNS(String title) {
            m_title = title;
        }

        /**
         * A typed column takes the attribute's pretty name; a title-only column such as "Vref"
         * returns its literal title.
         */
        public String getTitle() {
            return m_type != null ? m_type.getPrettyName() : m_title;
        }
        public Signal.AttributeType getType() {
            return m_type;
        }
    }

    private FloorplanTab m_fpTab;
    /**
     * Row list; getSignals hands it out directly, so outside changes bypass the table events.
     */
    private List<Signal> m_signals;
    /**
     * m_columns holds visible titles and m_colIndices the matching COLUMNS ordinals; entry i of
     * each describes view column i, so both are rebuilt together.
     */
    private List<String> m_columns;
    private List<Integer> m_colIndices;

    /**
     * Throws IllegalStateException when the tab has no floorplan, before any field is set.
     */
    public SignalTableModel(FloorplanTab fpTab) {
        if (fpTab.getFloorplan() == null) {
            throw new IllegalStateException("SignalTableModel needs a Floorplan");
        }
        m_fpTab = fpTab;
        m_signals = new ArrayList<>();
        resetColumns();
    }

    public void resetColumns() {
        DeviceInfo part = m_fpTab.getDeviceInfo();
        DevicePackage devicePackage = m_fpTab.getDevicePackage();
        m_columns = new ArrayList<>(COLUMNS.values().length);
        m_colIndices = new ArrayList<>(COLUMNS.values().length);
        // Only show columns that the current part, package, board and architecture support
        for (COLUMNS c : COLUMNS.values()) {
            // Each clause reads "not the gated column, or the feature is supported", so ungated
            // columns such as NAME_COL always pass. For example, with no board both board-part
            // columns are dropped, and OFFCHIPTERM_COL stays only when OffChipTermMgr supports the
            // part's architecture.
            if ((c != COLUMNS.OFFCHIPTERM_COL || OffChipTermMgr.supportsArch(part.getArch()))
                    && (c != COLUMNS.IN_TERM_TYPE_COL || devicePackage.hasInTerm())
                    && (c != COLUMNS.OUT_TERM_TYPE_COL || devicePackage.hasOutTerm())
                    && (c != COLUMNS.SLR_COL || m_fpTab.getDeviceModel().hasVisibleChips())
                    && ((c != COLUMNS.BOARD_PART_PIN_COL && c != COLUMNS.BOARD_PART_INTERFACE_COL) || m_fpTab.getProject().getBoard()!=null)
                    && (((c != COLUMNS.OUTPUT_IMPEDANCE_COL && c != COLUMNS.ODT_COL && c != COLUMNS.OFFSET_CNTRL_COL &&
                       c != COLUMNS.PRE_EMPHASIS_COL && c != COLUMNS.DIFF_TERM_ADV_COL && c != COLUMNS.LVDS_PRE_EMPHASIS_COL)
                    || part.getArch().is8orNewer()))
                    && ((c != COLUMNS.EQUALIZATION_COL || m_fpTab.getDesign().getSignalTree().isEqualizationSupported(m_fpTab.getFloorplan()))
                     && ( c != COLUMNS.DFE_EQ_COL || m_fpTab.getDesign().getSignalTree().isDfeEqSupported(m_fpTab.getFloorplan()))
                     && ( c != COLUMNS.CTLE_EQ_COL || m_fpTab.getDesign().getSignalTree().isCtleEqSupported(m_fpTab.getFloorplan())))
                    && (c != COLUMNS.VOH_COL || m_fpTab.getDesign().getSignalTree().isVohSupported(m_fpTab.getFloorplan()))
                    
                    && ((c != COLUMNS.DELAY_VALUE_COL && c != COLUMNS.DC_BIAS_COL) || m_fpTab.getFloorplan().getArch().isEverest())) 
            {
                m_columns.add(c.getTitle());
                // The position in values() equals the constant's ordinal, which the cell accessors
                // later use to index COLUMNS.values().
                int index = Arrays.asList(COLUMNS.values()).indexOf(c);
                m_colIndices.add(index);
            }
        }
        // Column count and titles may have changed, so a structure event is needed rather than a
        // data event.
        fireTableStructureChanged();
    }
    
    /**
     * No bounds check; a row outside the list throws IndexOutOfBoundsException.
     */
    public Signal getSignal(int rowIndex) {
        return m_signals.get(rowIndex);
    }
    public List<Signal> getSignals() {
        return m_signals;
    }

    /**
     * Raw iterator; each element is cast to Signal, so any other element type throws
     * ClassCastException. Existing rows are cleared first.
     */
    public void init(Iterator sigIt) {
        Floorplan fp = m_fpTab.getFloorplan();
        SignalTree sigTree = fp.getNetlist().getSignalTree();
        m_signals.clear();
        // Negative halves of differential pairs are shown in the row of their positive half
        while (sigIt.hasNext()) {
            Signal signal = (Signal)sigIt.next();
            DiffPairType dpType = sigTree.getDiffPairType(signal);
            // Positive halves and non-pair signals become rows; a NEG half appears only through
            // its positive row's Neg Diff Pair cell.
            if (dpType != DiffPairType.NEG) {
                m_signals.add(signal);
            }
        }
        this.fireTableStructureChanged();
    }
    /**
     * Unlike init, no filtering of negative halves or duplicates is done here.
     */
    public void addSignals(Collection<Signal> signals) {
        m_signals.addAll(signals);
        this.fireTableStructureChanged();
    }
    public void removeSignals(Collection<Signal> signals) {
        // removeAll drops every occurrence of each given signal.
        m_signals.removeAll(signals);
        this.fireTableStructureChanged();
    }

    @Override
    public String getColumnName(int columnIndex) {
        return m_columns.get(columnIndex);
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Maps the view column to its enum constant through the stored ordinal.
        COLUMNS column = COLUMNS.values()[m_colIndices.get(columnIndex)];
        switch (column) {

        case NAME_COL:
            return Signal.class;
        case DIR_COL:
            return Object.class;
        case BOARD_PART_PIN_COL:
        case BOARD_PART_INTERFACE_COL:
        case INTERFACE_COL:
        case IO_STD_COL:
            return String.class;
        case DIFF_PAIR_COL:
        case VREF_COL:
        case SLEW_TYPE_COL:
        case PULL_TYPE_COL:
        case DC_BIAS_COL:
        case OFFCHIPTERM_COL:
        case PARTITION_PIN_COL:
            return String.class;
        case PACKAGE_PIN_COL:
            return PackagePin.class;
        case FIXED_COL:
            return Boolean.class;
        case BANK_COL:
        case DELAY_VALUE_COL:
        case DRIVE_STRENGTH_COL:
        case VOH_COL:
        case SLR_COL:
            return Integer.class;
        case VCCO_COL:
            return Object.class;
        // Anything unlisted falls back to AbstractTableModel's default of Object.class.
        default:
            return super.getColumnClass(columnIndex);

        }
    }

    @Override
    public int getColumnCount() {
        return m_columns.size();
    }

    @Override
    public int getRowCount() {
        return m_signals.size();
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // The checks run in order and the first rejection wins: a running long task, a read-only
        // package pin, scratch mode, an elaborated design for the fixed column, then attribute or
        // per-column rules.
        if (HSystem.isLongTaskRunning()) {
            return false;
        }
        Floorplan fp = m_fpTab.getFloorplan();
        Signal signal = getSignal(rowIndex);
        if (PackagePin.isReadOnly(fp, signal)) {
            return false;
        }
        COLUMNS column = COLUMNS.values()[m_colIndices.get(columnIndex)];

        Project project = m_fpTab.getProject();
        // In scratch mode only the package pin and fixed columns can still pass.
        if (project.isScratchMode() && column != COLUMNS.PACKAGE_PIN_COL &&
                                       column != COLUMNS.FIXED_COL) {
            return false;
        }

        if (m_fpTab.getDesign().isElaborated() && (column == COLUMNS.FIXED_COL)) {
            return false;
        }

        Signal.AttributeType attrType = getAttrType(column);
        SignalTree sigTree = fp.getNetlist().getSignalTree();
        if (attrType != null) {
            // The compatibility queries take a list, so the row's signal is wrapped as a
            // one-element list.
            List<Signal> editableSignal = Collections.singletonList(signal);
            if (attrType == Signal.AttributeType.DRIVE) {
                // An empty list of compatible options means there is nothing to choose, so the
                // cell is locked.
                if (sigTree.getCompatibleDriveStrengths(fp, editableSignal).isEmpty()) {
                    return false;
                }
            } else if (attrType == Signal.AttributeType.VOH) {
                if (sigTree.getCompatibleVohs(fp, editableSignal).isEmpty()) {
                    return false;
                }
            } else {
                if (attrType == Signal.AttributeType.DELAY_VALUE_XPHY) {
                    // Delay values return here and skip the signal tree's read-only check.
                    return true;
                }
                if (attrType == Signal.AttributeType.SLEW) {
                    if (sigTree.getCompatibleSlewTypes(fp, editableSignal).isEmpty()) {
                        return false;
                    }
                } else if (attrType == Signal.AttributeType.OFFCHIP_TERM) {
                    if (sigTree.getCompatibleOffChipTerms(fp, editableSignal).isEmpty()) {
                        return false;
                    }
                }
            }

            // Every other attribute column is editable unless the signal tree marks that attribute
            // read-only for this signal.
            return !sigTree.isReadOnly(fp, signal, attrType);
        }
        // Reached only for columns with no attribute type; name and diff-pair edits need
        // pin-planning mode and a signal that is not a bus bit.
        switch (column) {
        case NAME_COL:
            return project.isPinPlanningMode() && !signal.isBusBit();
        case DIR_COL:
            return project.isPinPlanningMode();
        case DIFF_PAIR_COL:
            return project.isPinPlanningMode() && !(signal instanceof SignalBusBit);
        case PACKAGE_PIN_COL:
            return true;
        case FIXED_COL:
            return (sigTree.getPackagePin(fp, signal) != null);
        default:
            return false;
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Signal signal = getSignal(rowIndex);
        Floorplan fp = m_fpTab.getFloorplan();
        SignalTree sigTree = fp.getNetlist().getSignalTree();

        COLUMNS column = COLUMNS.values()[m_colIndices.get(columnIndex)];
        Signal.AttributeType attrType = getAttrType(column);
        if (attrType != null) {
            // Every attribute-typed column, including bank and Vcco, shows the signal tree's
            // display value rather than a raw attribute.
            return sigTree.getDisplayValue(fp, signal, attrType);
        }
        switch (column) {
        case NAME_COL:
            return signal;
        case DIR_COL:
            return signal.getDirection();
        case BOARD_PART_PIN_COL:
            return sigTree.getBoardPartPin(signal, fp);
        case BOARD_PART_INTERFACE_COL:
        	SignalInterface sigifc = signal.getParentInterface();
        	return (sigifc != null) ? sigTree.getBoardPartIfc(sigifc, fp) : null;
        case INTERFACE_COL:
            SignalInterface ifc = signal.getParentInterface();
            // Blank when the signal has no parent interface or its parent is the tree root.
            return ((ifc != null) && (!ifc.equals(sigTree.getRoot()))) ? ifc.getName() : "";
        case DIFF_PAIR_COL:
            DiffPairType dpType = sigTree.getDiffPairType(signal);
            // A POS row shows its partner's name; NEG halves never become rows through init, and
            // any other row shows blank.
            return (dpType == DiffPairType.POS) ? sigTree.getDiffPairSignal(signal).getName() : "";
        case PACKAGE_PIN_COL:
            return sigTree.getPackagePin(fp, signal);
        case VREF_COL:
           // getVref takes a list of signals, so the single row is wrapped.
           return sigTree.getVref(fp, Arrays.asList(new Signal[]{signal}));
        case SLR_COL: {
            PackagePin pin = sigTree.getPackagePin(fp, signal);
            Chip chip = (pin != null) ? pin.getChip() : null;
            // The SLR cell is the chip index of the assigned package pin, or null when no pin is
            // assigned or the pin has no chip.
            return (chip != null) ? chip.getIndex() : null;
        }
        case PARTITION_PIN_COL:
            Tile tile=fp.getPartitionPinMgr().getTile(signal, true);
            // "N/A" when the partition-pin manager returns no tile for this signal.
            return tile == null? "N/A" : tile.getName();
        default:
            // Remaining title-only columns show a single space.
            return " ";
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // The port commands act on collections, so the edited row's signal is wrapped as a
        // singleton.
        Collection<Signal> signal = Collections.singleton(getSignal(rowIndex));
        Floorplan fp = m_fpTab.getFloorplan();
        COLUMNS column = COLUMNS.values()[m_colIndices.get(columnIndex)];
        Signal.AttributeType attrType = getAttrType(column);
        if (attrType != null) {
            switch (column) {
            case DIR_COL:
            case IO_STD_COL:
            case DELAY_VALUE_COL:
            case DRIVE_STRENGTH_COL:
            case SLEW_TYPE_COL:
            case PULL_TYPE_COL:
            case VOH_COL:
            case DC_BIAS_COL:
            case OFFCHIPTERM_COL:
            case OUTPUT_IMPEDANCE_COL:
            case ODT_COL:
            case OFFSET_CNTRL_COL:
            case PRE_EMPHASIS_COL:
            case EQUALIZATION_COL:
            case DFE_EQ_COL:
            case CTLE_EQ_COL:
            case DIFF_TERM_ADV_COL:
            case LVDS_PRE_EMPHASIS_COL:
            {
                // A null edit is passed on as a null property value; anything else is sent as its
                // toString.
                String pval = (aValue != null) ? aValue.toString() : null;
                // The property name is the attribute enum's constant name, not its pretty title.
                String pname = column.getType().name();
                PortSwigCommands cmd = new PortSwigCommands();
                cmd.setPortProperty(fp, pname, pval, signal);
                break;
            }
            default:
                if (column == COLUMNS.FIXED_COL) {
                    // Only Boolean.TRUE fixes the port; null or any other value passes false.
                    PortSwigCommands.fixPorts(fp, signal, Boolean.TRUE.equals(aValue));
                }
                break;
            }
        } else {
            if (column == COLUMNS.PACKAGE_PIN_COL) {
                try {
                    // The edited value is handed to locPorts unchanged; on failure only the
                    // exception message is kept in the IllegalStateException thrown here.
                    PortSwigCommands.locPorts(m_fpTab.getFloorplan(), signal, aValue);
                } catch (CommandFailedException e) {
                    throw new IllegalStateException(e.getMessage());
                }
            }
        }
    }

    /**
     * Returns null for title-only columns, which is how the cell accessors choose between the
     * attribute path and their per-column switch.
     */
    static Signal.AttributeType getAttrType(COLUMNS c) {
        return (c.getType() != null) ? c.getType() : null;
    }
}
