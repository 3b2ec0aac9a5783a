/*
 * Wraps one signal-tree object (a signal, bus, interface, controller, signal group or folder) as a
 * row of the signal table, and answers value, editability and edits per column. Each cell call
 * first maps the visible column index through the shared index provider to a COLUMNS constant.
 * Attribute columns are read through SignalTree and written through PortSwigCommands. Title-only
 * columns are handled separately for each object kind. Edits apply to the row's editable signals,
 * which folders and interfaces collect recursively from their child rows.
 */
package ui.views.signal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ui.cmd.floorplan.PortSwigCommands;
import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.ahier.AHTerminal.Directions;
import ui.data.common.AbstractFolder;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.chip.Chip;
import ui.data.device.diff.DiffPairType;
import ui.data.device.model.DeviceUtils;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.signal.Signal;
import ui.data.signal.Signal.AttributeType;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalBusBit;
import ui.data.signal.SignalController;
import ui.data.signal.SignalGroup;
import ui.data.signal.SignalInterface;
import ui.data.signal.SignalTree;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.debug.HDebugUtils;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.jide.table.helper.IColumnIndexProvider;
import ui.views.FloorplanTab;
import ui.views.signal.SignalTreeModel.COLUMNS;

public class SignalTreeRow extends HTreeTableRow {
    /**
     * Shown in the SLR column when DeviceUtils.getCommonChip throws for a bus's or interface's
     * placed sites.
     */
    private static final String MULTIPLE_SLRS = "(Multiple)";

    private FloorplanTab m_fpTab;
    private Object m_object;      // a Signal, SignalBus, SignalInterface, SignalController, SignalGroup, or AbstractFolder
    /**
     * A free flag for callers; setMark returns the row so calls can be chained.
     */
    private boolean m_mark;

    public SignalTreeRow(FloorplanTab fpTab, Object object, IColumnIndexProvider indexProvider) {
        super(indexProvider);

        if (fpTab.getFloorplan() == null) {
            throw new IllegalStateException("SignalTreeRow needs a Floorplan");
        }
        m_fpTab = fpTab;

        if (!(object instanceof Signal) && !(object instanceof SignalBus) && !(object instanceof SignalInterface) && !(object instanceof SignalController) && !(object instanceof SignalGroup) && !(object instanceof AbstractFolder)) {
            HDebugUtils.throwIllegalArgumentException("SignalTreeRow object must be a Signal, SignalBus, SignalInterface, Controller, SignalGroup, or AbstractFolder", true);
        }
        m_object = object;
    }

    public boolean isBus() { return (m_object instanceof SignalBus); }
    public boolean isInterface() { return (m_object instanceof SignalInterface); }
    public boolean isFolder() { return (m_object instanceof AbstractFolder); }

    /**
     * The result depends on the object kind. A writable signal yields itself, while a read-only
     * signal falls through every branch and yields an empty list. A bus yields its non-read-only
     * bits. A folder or interface yields the union gathered from its child rows. A signal group
     * yields all of its ports with no read-only check, and any other object yields an empty list.
     */
    public List<Signal> getEditableSignals() {
        Floorplan fp = m_fpTab.getFloorplan();
        ArrayList<Signal> signals = new ArrayList<Signal>();
        if (getSignal() != null && ! PackagePin.isReadOnly(fp, getSignal())) {
            // add the signal, if not read-only
            signals.add(getSignal());
        } else if (getBus() != null) {
            for (Signal s: getBus().getBits()) {
                // add the non-read-only bits
                if (!PackagePin.isReadOnly(fp, s)) {
                    signals.add(s);
                }
            }

        // Get the editable signals from the children control row
        // aka: Get the editable signals from the group folder, interface, or controller
        } else if (getFolder() != null ||   // Get editable signals based on the folder the ifc/controller is in
                   getInterface() != null) {
            // The recursion goes through child rows rather than the model objects, so the result
            // depends on which child rows have been attached; children that are not SignalTreeRow
            // are skipped.
            for (Object child : getChildren()) {
                if (child instanceof SignalTreeRow) {
                    SignalTreeRow childRow = (SignalTreeRow) child;
                    signals.addAll(childRow.getEditableSignals());
                }
            }
        }
        // signal group
        else if (isSignalGroup()) {
           for (Signal s: getSignalGroup().createPortIter()) {
               signals.add(s);
           }
        }

        return signals;
    }

    public boolean isCellEditable(int columnIndex) {
        // Nothing is editable while a long task is running, whatever the column.
        if (HSystem.isLongTaskRunning()) {
            return false;
        }

        // if the table maps this column to an alternate index, use it; proceed with the true column
        columnIndex = (getIndexProvider() != null) ? getIndexProvider().getColumnIndex(columnIndex) : columnIndex;
        COLUMNS column = COLUMNS.values()[columnIndex];

        Project project = m_fpTab.getProject();
        if (project.isScratchMode()) {
            // the only supported scratch editing is package pin and fixed/not-fixed
            if (column != COLUMNS.PACKAGE_PIN_COL && column != COLUMNS.FIXED_COL) {
                return false;
                }
        }

        // if no signal is editable, this column is not editable (except package pin of a signal group)
        List<Signal> editableSignals = getEditableSignals();
        // A signal group's package pin column stays editable even when it yields no editable
        // signals, for example when the group has no ports.
        if (editableSignals.isEmpty() && !(isSignalGroup() && column == COLUMNS.PACKAGE_PIN_COL)) {
            return false;
        }

        // no fixed attribute for elaborated designs
        if (m_fpTab.getDesign().isElaborated() && column == COLUMNS.FIXED_COL) {
            return false;
        }

        AttributeType attrType = getAttrType(column);
        Floorplan fp = m_fpTab.getFloorplan();
        SignalTree sigTree = fp.getNetlist().getSignalTree();

        // Drive, slew and off-chip termination are also locked when no value fits all the editable
        // signals at once. DELAY_VALUE_XPHY returns true here, before the read-only check, while
        // every other attribute defers to sigTree.isReadOnly for the whole set.
        if (attrType != null) {
            if (attrType == AttributeType.DRIVE) {
                // DRIVE STRENGTH
                if (sigTree.getCompatibleDriveStrengths(fp, editableSignals).isEmpty()) {
                    return false;
                }
            } else if (attrType == AttributeType.SLEW) {
                // SLEW RATE
                if (sigTree.getCompatibleSlewTypes(fp, editableSignals).isEmpty()) {
                    return false;
                }
            } else if (attrType == AttributeType.OFFCHIP_TERM) {
                // OFF-CHIP TERMINATION
                if (sigTree.getCompatibleOffChipTerms(fp, editableSignals).isEmpty()) {
                    return false;
                }
            } else if (attrType == AttributeType.DELAY_VALUE_XPHY) {
                return true;
            }

            return ! sigTree.isReadOnly(fp, editableSignals, attrType);
        }

        // Only title-only columns reach this switch, because getAttrType returned null for them.
        switch (column) {
            case PACKAGE_PIN_COL: {
                return isSignal() || isSignalGroup(); // don't place buses or interfaces from the GUI!
            }
            case DIR_COL: {
                return fp.isPinPlanningMode() && ! getEditableSignals().isEmpty();
            }
            case NAME_COL: {
                // allow renaming if just 1 editable signal (e.g., no abutted buses)
                return fp.isPinPlanningMode() && getEditableSignals().size() == 1 && ! getEditableSignals().get(0).isBusBit();
            }
            case DIFF_PAIR_COL: {
                // can set diff-pair if a bus is selected or just a single one-bit signal
                return fp.isPinPlanningMode() &&
                    (isBus() || getEditableSignals().size() == 1 && ! (getEditableSignals().get(0) instanceof SignalBusBit));
            }
            default: {
                return false;
            }
        }
    }

    public Object getRowValueAt(int columnIndex) {
        // if the table maps this column to an alternate index, use it; proceed with the true column
        columnIndex = (getIndexProvider() != null) ? getIndexProvider().getColumnIndex(columnIndex) : columnIndex;
        COLUMNS column = COLUMNS.values()[columnIndex];

        // name values come from the entire object
        if (column == COLUMNS.NAME_COL) {
            // this is the object, not the value; table must render the cell
            return this;
        }

        // check if the column is for an attribute
        AttributeType attrType = getAttrType(column);
        Floorplan fp = m_fpTab.getFloorplan();
        SignalTree sigTree = fp.getNetlist().getSignalTree();
        // Attribute values come from SignalTree for any object kind except folders, which show an
        // empty cell.
        if (attrType != null) {
            // if the object is a folder, return null (no value)
            return (isFolder()) ? null : sigTree.getDisplayValue(fp, m_object, attrType);
        } else if (isBus()) {
            switch (column) {
                case DIR_COL: return (getBus() != null) ? getBus().getDirection() : null;
                case DIFF_PAIR_COL: {
                    // A bus shows the name of its differential partner bus, or nothing if it has
                    // none.
                    SignalBus partner = sigTree.getDiffPairPartner(getBus());
                    return (partner != null) ? partner.getName() : null;
                }
                case VREF_COL: return (getBus() != null) ? sigTree.getVref(fp, getBus().getBits()) : null;
                // Unplaced bits, and placements without a site, are skipped, so a bus with no
                // placed bits passes an empty set to getCommonChip. An exception from that call is
                // shown as MULTIPLE_SLRS; otherwise the common chip's index or null is shown.
                case SLR_COL: {
                    ConstraintsHandler constr = fp.getConstraintsHandler();
                    Set<Site> sites = new HashSet<>();
                    if (getBus() == null) {
                        return null;
                    }

                    for (Signal s : getBus().getBits()) {
                        PlaceLoc loc = constr.getLoc(s.getTerminal());
                        if (loc == null) {
                            continue;
                        }

                        Site site = loc.getSite();
                        if (site != null) {
                            sites.add(site);
                        }
                    }

                    Chip chip = null;
                    try {
                        chip = DeviceUtils.getCommonChip(sites);
                    } catch (Exception e) {
                        // if the signals imply different SLRs
                        return MULTIPLE_SLRS;
                    }

                    return (chip != null) ? chip.getIndex() : null;
                }

                default: {
                    return null;
                }
            }
        } else if (isInterface()) {
            List<Signal> signals = getInterface().getSignals();
            switch (column) {
                case DIR_COL: {
                    // The common direction is computed even for an empty interface, but only shown
                    // when the interface has signals.
                    Directions direction = Floorplan.getCommonDirection(signals);
                    return signals.isEmpty() ? null : direction;
                }
                case VREF_COL: {
                    return sigTree.getVref(fp, signals);
                }
                // Same site collection as the bus SLR case, over the interface's signals.
                case SLR_COL: {
                    ConstraintsHandler constr = fp.getConstraintsHandler();
                    Set<Site> sites = new HashSet<>();
                    for (Signal s : signals) {
                        PlaceLoc loc = constr.getLoc(s.getTerminal());
                        if (loc == null) {
                            continue;
                        }

                        Site site = loc.getSite();
                        if (site != null) {
                            sites.add(site);
                        }
                    }

                    Chip chip = null;
                    try {
                        chip = DeviceUtils.getCommonChip(sites);
                    } catch (Exception e) {
                        // if the signals imply different SLRs
                        return MULTIPLE_SLRS;
                    }

                    return (chip != null) ? chip.getIndex() : null;
                }
                case BOARD_PART_INTERFACE_COL: {
                    return sigTree.getBoardPartIfc(getInterface(), fp);
                }
                default: {
                    return null;
                }
            }
        } else if (isSignal()) {
            // The pin is looked up once here and reused by the package pin and SLR cases.
            PackagePin pin = sigTree.getPackagePin(fp, getSignal());
            switch (column) {
                case DIR_COL: return getSignal().getDirection();
                case PACKAGE_PIN_COL: return pin;
                case DIFF_PAIR_COL: {
                    DiffPairType dpType = sigTree.getDiffPairType(getSignal());
                    // Only the positive side of a pair shows its partner's name. The negative side
                    // and unpaired signals show an empty string, so a pair appears once, on its
                    // positive signal.
                    return (dpType == DiffPairType.POS) ? sigTree.getDiffPairSignal(getSignal()).getName() : "";
                }
                case VREF_COL: return sigTree.getVref(fp, Arrays.asList(new Signal[] { getSignal() }));
                case SLR_COL: {
                    // A single signal's SLR comes from its package pin's chip, not from placement
                    // sites, so it is never MULTIPLE_SLRS.
                    Chip chip = (pin != null) ? pin.getChip() : null;
                    return (chip != null) ? chip.getIndex() : null;
                }
                case BOARD_PART_PIN_COL: {
                    return sigTree.getBoardPartPin(getSignal(), fp);
                }
                case BOARD_PART_INTERFACE_COL: {
                    return null;
                }
                default: {
                    // Every title-only column in COLUMNS is handled above, so only a title-only
                    // column added later would reach this case.
                    return "Error";
                }
            }
        } else if (isSignalGroup()) {
            switch (column) {
                // A signal group's package pin cell shows its byte group from the signal tree.
                case PACKAGE_PIN_COL: return sigTree.getByteGroup(fp, getSignalGroup());
                default: {
                    return null;
                }
            }
        }
        return null;
    }

    public void setValueAt(Object value, int columnIndex) {
        // if the table maps this column to an alternate index, use it; proceed with the true column
        columnIndex = (getIndexProvider() != null) ? getIndexProvider().getColumnIndex(columnIndex) : columnIndex;
        COLUMNS column = COLUMNS.values()[columnIndex];
        AttributeType attrType = getAttrType(column);
        Floorplan fp = m_fpTab.getFloorplan();

        if (attrType != null) {
            // Each listed attribute becomes a port property change across all editable signals.
            // BANK_COL, VCCO_COL, IN_TERM_TYPE_COL and OUT_TERM_TYPE_COL fall to the default case
            // and change nothing here.
            switch (column) {
                case DIR_COL:
                case IO_STD_COL:
                case PULL_TYPE_COL:
                case DC_BIAS_COL:

                case SLEW_TYPE_COL:
                case DRIVE_STRENGTH_COL:

                case VOH_COL:
                case DELAY_VALUE_COL:
                case OFFCHIPTERM_COL:
                case OUTPUT_IMPEDANCE_COL:
                case ODT_COL:
                case OFFSET_CNTRL_COL:
                case PRE_EMPHASIS_COL:
                case EQUALIZATION_COL:
                case DFE_EQ_COL:
                case CTLE_EQ_COL:
                case DIFF_TERM_ADV_COL:
                case LVDS_PRE_EMPHASIS_COL: {
                    String pval  = (value != null) ? value.toString() : null;
                    // The property name is the attribute constant's name, for example "DRIVE" for
                    // DRIVE_STRENGTH_COL, and the value is its toString form, or null.
                    String pname = column.getType().name();
                    PortSwigCommands cmd = new PortSwigCommands();
                    cmd.setPortProperty(fp, pname, pval, getEditableSignals());
                    break;
                }

                case FIXED_COL: {
                    // Only Boolean.TRUE fixes the ports; null or any other value unfixes them.
                    PortSwigCommands.fixPorts(fp, getEditableSignals(), Boolean.TRUE.equals(value));
                    break;
                }
                default: {
                    break;
                }
            }

        } else if (column == COLUMNS.PACKAGE_PIN_COL) {
            try {
                // The raw cell value and the row's own object are passed through, so buses,
                // interfaces and groups are located as a whole. A command failure becomes an
                // unchecked IllegalStateException carrying its message.
                PortSwigCommands.locPorts(m_fpTab.getFloorplan(), m_object, value);
            } catch (CommandFailedException e) {
                throw new IllegalStateException(e.getMessage());
            }
        }

        // The superclass is called after every branch, including columns that made no change
        // above.
        super.setValueAt(value, columnIndex);
    }

    /**
     * A signal returns its bare name even when showCount is true. Other kinds append a count when
     * it is zero or more. A bus with a differential partner counts both sides, so an 8-bit paired
     * bus shows "(16)". Controllers and groups are counted by walking their iterators, while
     * interfaces and folders report their own counts.
     */
    public String getName(boolean showCount) {
        if (isSignal()) { return getSignal().getName(); }

        String name;
        int count = 0;
        if (isBus()) {
            name = getBus().getName();
            count = getBus().getBitCount();

            SignalTree sigTree = m_fpTab.getNetlist().getSignalTree();
            if (sigTree.getDiffPairPartner(getBus()) != null) {
                count *= 2; // add pos & neg sides
            }
        } else if (this.isController()) {
            name = this.getController().getName();

            Floorplan fp = m_fpTab.getFloorplan();
            SignalTree sigTree = fp.getNetlist().getSignalTree();

            for (Signal signal : this.getController().createSignalIter()) {
                count += 1;
            }
        } else if (this.isSignalGroup()) {
            name = this.getSignalGroup().getName();
            for (Signal signal : this.getSignalGroup().createPortIter()) {
                count += 1;
            }
        } else if (isInterface()) {
            name = getInterface().getName();
            count = getInterface().getFlatSignalCount();
        } else { // Folder
            name = getFolder().getName();
            count = getFolder().getCount();
        }

        if (showCount && count >= 0) {
            name += " (" + count + ")";
        }

        return name;
    }


    /**
     * Folder rows only group other rows.
     */
    public boolean isHeaderOnly() { return isFolder(); }

    /**
     * Any object that is not one of the earlier kinds is treated as a folder.
     */
    public Selectable getSelectable() {
        if (isSignal()) {
            return this.getSignal();
        } else if (isBus()) {
            return this.getBus();
        } else if (isInterface()) {
            return this.getInterface();
        } else if (isController()) {
            return this.getController();
        } else if (isSignalGroup()) {
            return this.getSignalGroup();
        } else {
            return this.getFolder();
        }
    }

    private boolean isSignal() { return (m_object instanceof Signal); }
    public Signal getSignal() { return isSignal() ? (Signal) m_object : null; }
    private SignalBus getBus() { return isBus() ? (SignalBus) m_object : null; }
    private SignalInterface getInterface() { return isInterface() ? (SignalInterface) m_object : null; }
    public boolean isController() { return (m_object instanceof SignalController); }
    private SignalController getController() { return isController() ? (SignalController) m_object : null; }
    public boolean isSignalGroup() { return (m_object instanceof SignalGroup); }
    private SignalGroup getSignalGroup() { return isSignalGroup() ? (SignalGroup) m_object : null; }
    public AbstractFolder getFolder() { return isFolder() ? (AbstractFolder) m_object : null; }

    public boolean getMark() { return m_mark; }
    public SignalTreeRow setMark(boolean mark) { m_mark = mark; return this; }

    /**
     * Returns the column's attribute type, or null for title-only columns such as NAME_COL,
     * PACKAGE_PIN_COL or SLR_COL; that null is how callers tell the two column kinds apart.
     */
    static AttributeType getAttrType(COLUMNS c) {
        return ((c.getType() != null)) ? c.getType() : null;
    }
}
