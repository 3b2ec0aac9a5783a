/*
 * Presents the pins of a floorplan's device package as rows of a Swing table, with one column for
 * each pin attribute the current architecture and device support, plus user-defined columns named
 * by the signal tree. resetColumns builds two parallel lists: the display title and the COLUMNS
 * ordinal for each view column. getColumnClass, isCellEditable, getValueAt and setValueAt all map
 * a view column through those ordinals to a COLUMNS constant. Rows are replaced by init, and cell
 * values are read live from the floorplan. Edits to the Ports, Prohibit and I/O Std cells are sent
 * to floorplan commands rather than stored in the model.
 */
package ui.views.device;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import ui.cmd.floorplan.PortSwigCommands;
import ui.cmd.floorplan.SiteSwigCommands;
import ui.data.Floorplan;
import ui.data.ahier.AHTerminal;
import ui.data.common.collection.StringIter;
import ui.data.device.arch.Arch;
import ui.data.device.io.IOStandard;
import ui.data.device.pkge.ByteGroup;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.MultiFunctionPackagePinCategory;
import ui.data.device.pkge.PackagePin;
import ui.data.device.speedmodel.SpeedModel;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;
import ui.views.FloorplanTab;

public class PackageTableModel extends AbstractTableModel {

    /**
     * Each constant's ordinal is the value kept in m_colIndices, so the order of constants
     * matters. USER_DEF_COL must stay last, because columnOf(int) treats any index at or past its
     * ordinal as user-defined. Its title is null since each user column takes its title from the
     * signal tree.
     */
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
        BYTE_GROUP_COL("Byte Group"),     // used by older arches (Except "Everest")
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
        USER_DEF_COL(null);

        private String m_title;

        COLUMNS(String title) {
            m_title = title;
        }

        public String getTitle() {
            return m_title;
        }

        /**
         * "Nibble Group" maps back to BYTE_GROUP_COL because getColumnTitle renames that column on
         * Everest. Any bracketed name such as "[Notes]" is a user column. Other names must match a
         * title exactly, with case counting. An unknown name goes to
         * HDebugUtils.throwIllegalArgumentException, and null is returned if that call returns.
         */
        public static COLUMNS columnOf(String name) {
            if ( name.equalsIgnoreCase( "Nibble Group" ))
                return BYTE_GROUP_COL;
            if (name.startsWith("[") && name.endsWith("]"))
                return USER_DEF_COL;
            for (COLUMNS c : values()) {
                if (c.m_title != null && c.m_title.equals(name)) {
                    return c;
                }
            }

            HDebugUtils.throwIllegalArgumentException("no column with name: " + name, true);
            return null;
        }

        /**
         * The argument is an enum ordinal, not a view column. With USER_DEF_COL at ordinal 29,
         * index 29 or 35 both give USER_DEF_COL and index 4 gives IO_STD_COL. A negative index
         * throws from the array access.
         */
        public static COLUMNS columnOf(int index) {
            if (index >= COLUMNS.USER_DEF_COL.ordinal()) {
                return COLUMNS.USER_DEF_COL;
            } else {
            return values()[index];
            }
        }
    }
    //
    //instance data
    //
    private FloorplanTab m_fpTab;
    /**
     * Rows in the order the iterator passed to init produced them; a row index is a position in
     * this list.
     */
    private List<PackagePin> m_pins;

    /**
     * m_columns and m_colIndices always have the same length. Entry i of each gives the title and
     * the COLUMNS ordinal of view column i.
     */
    private List<String> m_columns;
    /**
     * Every user-defined column shares the USER_DEF_COL ordinal, so only its bracketed title in
     * m_columns tells it apart.
     */
    private List<Integer> m_colIndices;

    /**
     * The floorplan must exist before resetColumns runs, because that method reads the
     * architecture, device model and netlist from it.
     */
    public PackageTableModel(FloorplanTab fpTab) {
        if (fpTab.getFloorplan() == null) {
            throw new IllegalStateException("PackageTableModel needs a Floorplan");
        }
        m_fpTab = fpTab;
        m_pins = new ArrayList<PackagePin>();
        resetColumns();

    }

    public PackagePin getPackagePin(int rowIndex) {
        return m_pins.get(rowIndex);
    }

    /**
     * The raw Iterator's elements are cast to PackagePin, so an element of any other type throws
     * ClassCastException partway through, after the old rows are already cleared. The structure
     * event makes the table rebuild itself against the new row set.
     */
    public void init(Iterator pinItr) {
        m_pins.clear();
        while (pinItr.hasNext()) {
            m_pins.add((PackagePin) pinItr.next());
        }

        fireTableStructureChanged();
    }

    /**
     * Rebuilds both column lists from scratch, so it can be called again after the netlist's user
     * columns or the device change.
     */
    public void resetColumns() {
        Floorplan fp = m_fpTab.getFloorplan();
        Arch arch = fp.getArch();
        List<MultiFunctionPackagePinCategory> supportedMFP = MultiFunctionPackagePinCategory.getUsedCategories(fp);

        m_columns = new ArrayList<String>(COLUMNS.values().length);
        m_colIndices = new ArrayList<Integer>(COLUMNS.values().length);

        // Each ternary branch yields the skip condition for one column, for example skipping Clock
        // when no used pin category is CLOCK. Columns without a branch, such as NAME_COL, reach
        // the last comparison, which is false, so they are kept. USER_DEF_COL is always skipped
        // here and added below once per user name.
        for (COLUMNS c : COLUMNS.values()) {
            //
            //filter out those not supported
            //
            if (c == COLUMNS.BUFIO2_REGION_COL ? !PackagePin.supportBufio2Region(arch)
                : c == COLUMNS.CHIP_COL ? !fp.getDeviceModel().hasVisibleChips()
                : c == COLUMNS.CLOCK_COL ? !supportedMFP.contains(MultiFunctionPackagePinCategory.CLOCK)
                : c == COLUMNS.VOLTAGE_COL ? !supportedMFP.contains(MultiFunctionPackagePinCategory.VOLTAGE)
                : c == COLUMNS.CONFIG_COL ? !supportedMFP.contains(MultiFunctionPackagePinCategory.CONFIG)
                : c == COLUMNS.SYS_MON_COL ? !supportedMFP.contains(MultiFunctionPackagePinCategory.SYS_MON)
                : c == COLUMNS.XADC_COL ? !supportedMFP.contains(MultiFunctionPackagePinCategory.XADC)
                : c == COLUMNS.GIGABIT_IO_COL ? !supportedMFP.contains(MultiFunctionPackagePinCategory.GIGABIT_IO)
                : c == COLUMNS.USER_DEF_COL)
                continue;
            
           m_columns.add(getColumnTitle(c));
           // This index equals c.ordinal(), which the accessors later use to index
           // COLUMNS.values().
           int index = Arrays.asList(COLUMNS.values()).indexOf(c);
           m_colIndices.add( index);
        }

        // User columns come after all built-in ones and are titled in brackets, so "Notes" becomes
        // "[Notes]". getValueAt strips the brackets to recover the name.
        int index = Arrays.asList(COLUMNS.values()).indexOf(COLUMNS.USER_DEF_COL);
        SignalTree sigTree = fp.getNetlist().getSignalTree();
        StringIter itr = sigTree.createUserColNameIter(fp);
        while (itr.hasNext()) {
            m_columns.add("[" + itr.next() + "]");
            m_colIndices.add(index);
        }

        fireTableStructureChanged();
    }

    /**
     * Get the String to display as a column title.
     * "Byte Group" is defined as "Nibble Group" on Everest only
     */
    String getColumnTitle(COLUMNS c) {
        // The stored title is swapped on Everest so that the column header and columnOf(String)
        // agree on "Nibble Group".
        String title = c.getTitle();
        
        if (c.equals(COLUMNS.BYTE_GROUP_COL) && m_fpTab.getFloorplan().getArch().isEverest()) {
            title = "Nibble Group";
        }
        return title;
    }
//
//	Overridden Methods
//

    @Override
    public String getColumnName(int column) {
        // A column outside the list yields an empty name. The rename below checks the project
        // rather than the architecture, and it acts on titles that getColumnTitle did not already
        // rename.
        String name = column >= 0 && column < getColumnCount() ? m_columns.get(column) : "";
        
        if ( name.equalsIgnoreCase( COLUMNS.BYTE_GROUP_COL.getTitle() ) && m_fpTab.getProject().isEverest() )
            name = "Nibble Group";

        return name;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Constants without a case, such as BANK_COL or TYPE, fall to AbstractTableModel, which
        // reports Object.class.
        COLUMNS column = COLUMNS.values()[ m_colIndices.get(columnIndex) ];

        switch (column) {
        	case NAME_COL:
        		return PackagePin.class;
			case AVAILABLE_COL:
				return String.class;
			case PROHIBIT_COL:
				return String.class;
			case PORTS_COL:
        		return Signal.class;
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
    public int getRowCount() {
        return m_pins.size();
    }

    @Override
    public int getColumnCount() {
        return m_columns.size();
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // While a long task runs, no cell can be edited, whatever the column.
        if (HSystem.isLongTaskRunning()) {
            return false;
        }

        COLUMNS column = COLUMNS.values()[m_colIndices.get(columnIndex)];
        Project project = m_fpTab.getProject();
        
        if ( project.isScratchMode() && column == COLUMNS.IO_STD_COL)
            return false;
        
        PackagePin pin = getPackagePin(rowIndex);
        Floorplan fp = m_fpTab.getFloorplan();
        
        // Ports is editable only when the signal tree reports valid signals that could be placed
        // on this pin.
        if (column == COLUMNS.PORTS_COL) {
            SignalTree sigTree = fp.getNetlist().getSignalTree();
            return sigTree.hasValidSignals(fp, pin);
        } else if (column == COLUMNS.IO_STD_COL || column == COLUMNS.DIR_COL || column == COLUMNS.PROHIBIT_COL) {
            // A read-only pin blocks edits to I/O Std, Dir and Prohibit alike.
            if (PackagePin.isReadOnly( fp, pin ))
            	return false;

            SignalTree sigTree = fp.getNetlist().getSignalTree();
            if (column == COLUMNS.IO_STD_COL) {
                Collection<Signal> ports = sigTree.getSignals(fp, (Object) pin );
                // I/O Std also needs the signal tree to accept an I/O standard for the set of
                // signals currently on the pin.
                if (!sigTree.isIOStandardSupported(fp, ports )) {
                    return false;
                }
            }
            // A pin without a site never allows these three columns to be edited. Dir additionally
            // needs a port and pin planning mode, Prohibit defers to the constraints handler, and
            // I/O Std needs a port.
            if (pin.getSite() != null) {
                boolean hasPort = sigTree.getSignal(fp, pin) != null;
                if (column == COLUMNS.DIR_COL) {
                    return hasPort && project.isPinPlanningMode();
                } else if (column == COLUMNS.PROHIBIT_COL) {
                    return fp.getConstraintsHandler().canProhibit( pin.getSite());
                } else {
                    return hasPort;
                }
            }
        }

        // Every other column is read-only.
        return false;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Floorplan fp = m_fpTab.getFloorplan();
        SignalTree sigTree = fp.getNetlist().getSignalTree();
        DevicePackage devPack = fp.getDevicePackage();
        PackagePin pin = getPackagePin(rowIndex);
        // The port is looked up once per call and shared by the Ports, I/O Std and Dir cases. It
        // is null when no signal sits on the pin.
        Signal port = sigTree.getSignal(fp, pin );
        COLUMNS column = COLUMNS.values()[m_colIndices.get(columnIndex)];

        switch (column) {
            case NAME_COL:
                return pin;
            case AVAILABLE_COL:
                return devPack.getDisplayValue(fp, pin, DevicePackage.AttributeType.AVAILABLE );
            case PROHIBIT_COL:
                // The result is null, shown as an empty cell, when the pin cannot be prohibited,
                // and a Boolean otherwise.
                return sigTree.canProhibit(fp, pin ) ? sigTree.isProhibit(fp, pin ) : null;
            case PORTS_COL:
                return port;
            case IO_STD_COL: {
                IOStandard ioStd = port != null ? sigTree.getIOStandard(fp, port ) : null;
                return ioStd != null ? ioStd.getName() : null;
            }
            case DIR_COL:
                return port != null ? AHTerminal.getDirectionName(port.getDirection()) : null;
            case VCCO_COL:
                return sigTree.getDisplayValue(fp, pin, Signal.AttributeType.Vcco );
            case BANK_COL:
                return pin.getBank();
            case BANK_TYPE_COL:
                return devPack.getDisplayValue(fp, pin, DevicePackage.AttributeType.BANK_TYPE );
            case BANK_PERFORMANCE_COL:
                return pin.getPinPerformance();
            case DDRMC_ACCESSIBLE_COL:
                return pin.isDdrmcAccessible();
            case BYTE_GROUP_COL:
                return pin.getByteGroup();
            case BUFIO2_REGION_COL:
                return pin.getBufio2Region();
            case TYPE:
                return pin.getPinTypesStr();
            case DIFF_PAIR:
                return pin.getDiffPairStr();
            case CLOCK_COL:
                return MultiFunctionPackagePinCategory.CLOCK.getValueStr(pin, fp);
            case VOLTAGE_COL:
                return MultiFunctionPackagePinCategory.VOLTAGE.getValueStr(pin, fp);
            case CONFIG_COL:
                return MultiFunctionPackagePinCategory.CONFIG.getValueStr(pin, fp);
            case SYS_MON_COL:
                return MultiFunctionPackagePinCategory.SYS_MON.getValueStr(pin, fp);
            case XADC_COL:
                return MultiFunctionPackagePinCategory.XADC.getValueStr(pin, fp);
            case GIGABIT_IO_COL:
                return MultiFunctionPackagePinCategory.GIGABIT_IO.getValueStr(pin, fp);
            case MCB_COL:
                return MultiFunctionPackagePinCategory.MCB.getValueStr(pin, fp);
            case PCI_COL:
                return MultiFunctionPackagePinCategory.PCI.getValueStr(pin, fp);
            case LOWCAP_COL:
                return pin.isLowCap();
           case MIN_TRACE_DELAY_COL:
        	// A delay is computed only when the pin has an explicit delay or a trace length.
        	// Otherwise the cell is null rather than a zero.
        	return (pin.hasMinDelay() || pin.hasTraceLen() )
        	     ? Float.valueOf( SpeedModel.getMinFlightTimePS(fp.getDevicePackage(), pin) )
        	     : null;
           case MAX_TRACE_DELAY_COL:
        	return (pin.hasMaxDelay() || pin.hasTraceLen() )
   	             ? Float.valueOf( SpeedModel.getMaxFlightTimePS(fp.getDevicePackage(), pin) )
   	             : null;
            case IOB_ALIAS_COL:
                // A new XYString wrapper is built on every call, around the pin's IOB alias.
                return new Strings.XYString( pin.getIOBAlias() );
            case SITE_TYPE_COL:
                return pin.getSiteType(); 
            case CHIP_COL:
                return devPack.getDisplayValue(fp, pin, DevicePackage.AttributeType.CHIP);
            case USER_DEF_COL: {
                // The user name is recovered by removing the first and last characters of the
                // bracketed title, so "[Notes]" becomes "Notes". This depends on getColumnName
                // returning the title stored by resetColumns.
                String name = getColumnName(columnIndex);
                name = name.substring(1, name.length() - 1);
                return sigTree.getUserColValue(fp, name, pin);
            }
            default:
                assert false : "should never get here";
                return null;
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        COLUMNS column = COLUMNS.values()[m_colIndices.get(columnIndex)];
        Floorplan fp = m_fpTab.getFloorplan();
        PackagePin pp = getPackagePin( rowIndex );

        // The edited value is passed as given to locPorts for this pin. A CommandFailedException
        // is rethrown unchecked, with only its message kept, because setValueAt cannot declare
        // checked exceptions.
        if ( column == COLUMNS.PORTS_COL ) {
            try {
                PortSwigCommands.locPorts(m_fpTab.getFloorplan(), aValue, pp );
            } catch (CommandFailedException e) {
                throw new IllegalStateException(e.getMessage());
            }
        } else if ( column == COLUMNS.PROHIBIT_COL ) {
         	// The value is cast to Boolean, so the Prohibit editor must supply a Boolean.
         	SiteSwigCommands.setProhibited(fp, (Boolean)aValue, pp);
         } else if ( column == COLUMNS.IO_STD_COL ) {
             // A null edit is passed on as a null iostandard value; anything else is passed by its
             // toString. The property is applied to every signal the signal tree returns for this
             // pin.
             String pval = aValue != null ? aValue.toString() : null;
             PortSwigCommands cmd = new PortSwigCommands();
          	 SignalTree sigTree = fp.getNetlist().getSignalTree();
             Collection<Signal> signals = sigTree.getSignals( fp, (Object) pp );
             cmd.setPortProperty(fp, "iostandard", pval, signals );             
         }

        // AbstractTableModel's setValueAt does nothing, so the model keeps no copy of the edit.
        // The next getValueAt reads the result back from the floorplan.
        super.setValueAt(aValue, rowIndex, columnIndex);
    }
}
