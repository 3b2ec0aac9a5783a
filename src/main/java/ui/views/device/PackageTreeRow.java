/*
 * Backs one row of the package pin tree table, wrapping a package pin, byte group, I/O bank or
 * folder from the tab's floorplan. Cell values are read on demand from the floorplan's signal tree
 * and device package. Some columns are filled for every row kind and the rest only for pins. Edit
 * checks and writes both go through getEditablePins and getEditableSignals: these gather the pins
 * under this row that have a site and are not read-only, then the non-read-only signals placed on
 * those pins. Accepted edits are issued as port and site commands before the base class records
 * the value.
 */
package ui.views.device;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import ui.cmd.floorplan.PortSwigCommands;
import ui.cmd.floorplan.SiteSwigCommands;
import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.ahier.AHTerminal;
import ui.data.common.AbstractFolder;
import ui.data.device.io.IOBank;
import ui.data.device.io.IOStandard;
import ui.data.device.pkge.ByteGroup;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.MultiFunctionPackagePinCategory;
import ui.data.device.pkge.PackagePin;
import ui.data.device.speedmodel.SpeedModel;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.signal.Signal;
import ui.data.signal.SignalIter;
import ui.data.signal.SignalTree;
import ui.data.signal.SignalVector;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;
import ui.utils.jide.table.HTreeTableRow;
import ui.views.FloorplanTab;

public class PackageTreeRow extends HTreeTableRow {

	private FloorplanTab m_fpTab;
	private Object m_object;				// PackagePin, ByteGroup, IOBank, or AbstractFolder
	/**
	 * The floorplan must already exist when the row is built, since every later lookup goes
	 * through it.
	 */
	public PackageTreeRow(FloorplanTab fpTab, Object o) {
		if (fpTab.getFloorplan() == null)
			throw new IllegalStateException("PackageTreeRow needs a Floorplan");
		m_fpTab = fpTab;
		if (!(o instanceof PackagePin) && !(o instanceof ByteGroup) && !(o instanceof IOBank) && !(o instanceof AbstractFolder))
		{
			// If the helper returns instead of throwing, the return leaves m_object null, so every
			// is/get accessor below then reports false or null.
			HDebugUtils.throwIllegalArgumentException("PackageTreeRow object must be a PackagePin, ByteGroup, IOBank, or AbstractFolder", true);
			return;
		}
		m_object = o;
	}

	boolean isPin() {
		return (m_object instanceof PackagePin);
	}
	/**
	 * Each typed getter returns null when the wrapped object is of another kind, so callers test
	 * with the matching is-method first.
	 */
	PackagePin getPin() { return isPin() ? (PackagePin) m_object : null; }
	private boolean isByteGroup() {
		return (m_object instanceof ByteGroup);
	}
	private ByteGroup getByteGroup() { return isByteGroup() ? (ByteGroup)m_object : null; }
	boolean isBank() {
		return (m_object instanceof IOBank);
	}
	IOBank getBank() { return isBank() ? (IOBank) m_object : null; }
	private boolean isFolder() {
		return (m_object instanceof AbstractFolder);
	}
	public AbstractFolder getFolder() { return isFolder() ? (AbstractFolder) m_object : null; }

	/**
	 * Only direct children are scanned, not deeper levels, and folder rows always yield an empty
	 * list. For example, a bank with three child pins, one without a site and one read-only,
	 * yields a list of one pin.
	 */
	public List<PackagePin> getEditablePins() {
		Floorplan fp = m_fpTab.getFloorplan();
		List<PackagePin> pins = new ArrayList<PackagePin>();
		// If this row is a pin, it will be in the list
		// If this row is a byte group or bank, then its children will be in the list
		if (isPin() && getPin().getSite() != null && !PackagePin.isReadOnly(fp, getPin()))
			pins.add(getPin());
		else if (isBank() || isByteGroup()) {
			for (int i = 0; i < getChildrenCount(); i++)
			{
				PackageTreeRow row = (PackageTreeRow) getChildAt(i);
				if (row.isPin() && row.getPin().getSite() != null && !PackagePin.isReadOnly(fp, row.getPin()))
					pins.add(row.getPin());
			}
		}
		return pins;
	}
	/**
	 * The set removes signals shared by several pins, so the returned list has no duplicates but
	 * no defined order.
	 */
	public List<Signal> getEditableSignals() {
		Floorplan fp = m_fpTab.getFloorplan();
		HashSet<Signal> signals = new HashSet<Signal>();
		SignalTree signalTree = fp.getNetlist().getSignalTree();
		for (PackagePin packagePin : getEditablePins()) {
			SignalVector signalVector = signalTree.getSignals(fp, packagePin);
			SignalIter i = signalVector.createIter();
			while (i.hasNext()) {
				Signal signal = i.next();
				if (!PackagePin.isReadOnly(fp, signal))
					signals.add(signal);
			}
		}
		return new ArrayList<Signal>(signals);
	}

	@Override
	public boolean isCellEditable(int columnIndex)
	{
		// get out if a long task is running
		if (HSystem.isLongTaskRunning())
			return false;

		// io standard is not editable in scratch mode
		PackageTreeModel.COLUMNS column = PackageTreeModel.COLUMNS.columnOf(columnIndex);
		Project project = m_fpTab.getProject();
		if (project.isScratchMode() && column == PackageTreeModel.COLUMNS.IO_STD_COL)
			return false;

		// cache some objects and get out early if the requested column is Ports
		Floorplan fp = m_fpTab.getFloorplan();
		SignalTree sigTree = fp.getNetlist().getSignalTree();
		// A bank or folder row falls through here, and later reaches the final return false
		// because its column is not IO standard or direction. In effect, ports are editable only
		// on pin rows.
		if (column== PackageTreeModel.COLUMNS.PORTS_COL) {
			if (isPin())
				return sigTree.hasValidSignals(fp, getPin());
			else if (isByteGroup())
				return false;
		}

		// prohibit is editable if any editable pin can be prohibited
		List<PackagePin> editablePins = getEditablePins();
		// Folder rows have no editable pins, so they skip this check and fail the size test below.
		if (column == PackageTreeModel.COLUMNS.PROHIBIT_COL && !editablePins.isEmpty()) {
			ConstraintsHandler constrs = fp.getConstraintsHandler();
			for (PackagePin pin : editablePins) {
				if (pin.getSite() != null && constrs.canProhibit(pin.getSite()))
					return true;
			}
			return false;
		}

		// all other columns require a selection that results in exactly one signal
		// return false if cell is not editable by default
		if (editablePins.size() != 1)
			return false;
		List<Signal> editableSignals = getEditableSignals();
		if (editableSignals.size() != 1)
			return false;
		// The IO standard is editable only if the signal tree supports it for that one signal.
		// Direction is editable only in pin-planning mode.
		if (column == PackageTreeModel.COLUMNS.IO_STD_COL)
			return sigTree.isIOStandardSupported(fp, editableSignals);
		else if (column == PackageTreeModel.COLUMNS.DIR_COL)
			return fp.isPinPlanningMode();
		return false;
	}
	@Override
	public Object getRowValueAt(int columnIndex)
	{
		PackageTreeModel.COLUMNS column = PackageTreeModel.COLUMNS.columnOf(columnIndex);
		// The name column returns the row object itself rather than a string.
		if (column == PackageTreeModel.COLUMNS.NAME_COL)
			return this;

		// cache some objects
		Floorplan fp = m_fpTab.getFloorplan();
		SignalTree sigTree = fp.getNetlist().getSignalTree();
		DevicePackage devPack = fp.getDevicePackage();

		// handle columns that are present for pins, banks, and folders
		switch (column) {
		case VCCO_COL:
			return sigTree.getDisplayValue(fp, m_object, Signal.AttributeType.Vcco);
		case BANK_TYPE_COL:
			return devPack.getDisplayValue(fp, m_object, DevicePackage.AttributeType.BANK_TYPE);
		case CHIP_COL:
			return devPack.getDisplayValue(fp, m_object, DevicePackage.AttributeType.CHIP);
		case AVAILABLE_COL:
			return devPack.getDisplayValue(fp, m_object, DevicePackage.AttributeType.AVAILABLE);
		case PROHIBIT_COL:
			return sigTree.getDisplayValue(fp, m_object, Signal.AttributeType.Prohibit);
		}
		// handle columns that are only present for pin rows (not banks or folders)
		if (isPin()) {
			PackagePin pin = getPin();
			Signal port = sigTree.getSignal(fp, pin);
			IOBank bank = pin.getBank();
			// With no signal on the pin, the port, IO standard and direction cells all come back
			// null.
			IOStandard ioStd = port != null ? sigTree.getIOStandard(fp, port) : null;
			switch (column) {
			case PORTS_COL:
				return port;
			case IO_STD_COL:
				return ioStd != null ? ioStd.getName() : null;
			case DIR_COL:
				return port != null ? AHTerminal.getDirectionName(port.getDirection()) : null;
			case BANK_COL:
				return bank;
			case BYTE_GROUP_COL:
				return pin.getByteGroup();
			case TYPE:
				return pin.getPinTypesStr();
			case DIFF_PAIR:
				return pin.getDiffPairStr();
			case LOWCAP_COL:
				return pin.isLowCap();
			case MIN_TRACE_DELAY_COL:
				// The cell stays empty unless the pin has a min delay or a trace length; otherwise
				// SpeedModel computes the value, boxed as a Float.
				return !pin.hasMinDelay() && !pin.hasTraceLen() ? null : Float.valueOf(SpeedModel.getMinFlightTimePS(fp.getDevicePackage(), pin));
			case MAX_TRACE_DELAY_COL:
				return !pin.hasMaxDelay() && !pin.hasTraceLen() ? null : Float.valueOf(SpeedModel.getMaxFlightTimePS(fp.getDevicePackage(), pin));
			case BUFIO2_REGION_COL:
				return pin.getBufio2Region();
			case IOB_ALIAS_COL:
				return new Strings.XYString(pin.getIOBAlias());
			case SITE_TYPE_COL:
				return pin.getSiteType();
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
			case BANK_PERFORMANCE_COL:
				return pin.getPinPerformance();
			case DDRMC_ACCESSIBLE_COL:
				return pin.isDdrmcAccessible();
			}
		}
		// all other columns should be not applicable (banks, groups)
		assert(!isPin()) : "pins should never get here";
		return null;
	}

	@Override
	public void setValueAt(Object value, int columnIndex)
	{
		// Each editable column issues its own command, and the base class records the value
		// afterwards in every case, including columns not handled here.
		PackageTreeModel.COLUMNS column = PackageTreeModel.COLUMNS.columnOf(columnIndex);
		Floorplan fp = m_fpTab.getFloorplan();
		if (column == PackageTreeModel.COLUMNS.PORTS_COL) {
			try {
				PortSwigCommands.locPorts(m_fpTab.getFloorplan(), value, m_object);
			}
			catch(CommandFailedException e) {
				// Only the message is kept; the original exception is dropped when it is rethrown
				// unchecked.
				throw new IllegalStateException(e.getMessage());
			}
		}
		else if (column == PackageTreeModel.COLUMNS.PROHIBIT_COL) {
			// The value is cast to Boolean, so this column must receive a Boolean or the cast
			// throws.
			SiteSwigCommands.setProhibited(fp, (Boolean)value, m_object);
		}
		else if (column == PackageTreeModel.COLUMNS.IO_STD_COL) {
			String pval = (value != null) ? value.toString() : null;
			PortSwigCommands cmd = new PortSwigCommands();
			// The property is set on all editable signals; isCellEditable allows this column only
			// when there is exactly one. A null value is passed through as null.
			cmd.setPortProperty(fp, "iostandard", pval, this.getEditableSignals());
		}
		super.setValueAt(value, columnIndex);
	}

	@Override
	public String getName(boolean showCount)
	{
		if (isPin())
			return getPin().getName();
		else if (isByteGroup())
			return getByteGroup().getName();
		else if (isBank())
			return getBank().getTypeName() + " " + getBank().getId() + " (" + getBank().getNumPins() + ")";
		else if (isFolder())
			return getFolder().getName() + " (" + getFolder().getCount() + ")";
		assert(false) : "should never get here";
		return null;
	}

	@Override
	public Selectable getSelectable()
	{
		if (isPin())
			return getPin();
		else if (isByteGroup())
			return getByteGroup();
		else if (isBank())
			return getBank();
		else if (isFolder())
			return getFolder();
		// Reached only when m_object is null, which can happen only if the constructor's type
		// check did not throw.
		assert(false) : "should never get here";
		return null;
	}

	@Override
	public boolean isHeaderOnly()
	{
		// Folder rows are the only ones shown as header-only.
		return isFolder();
	}
}
