package ui.data.signal;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.Floorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.Traceable;
import ui.data.ahier.AHNetlist;
import ui.data.ahier.AHTerminal;
import ui.data.common.Attributes;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.io.IOBank;
import ui.data.device.node.Node;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.device.tile.Tile;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.hd.PartitionPinMgr;
import ui.data.netlist.Net;
import ui.data.netlist.Terminal;
import ui.data.place.PlaceApi;
import ui.utils.Strings;
import ui.utils.nlview.helper.iNlviewNetlistComponent;

/**
 * Wrapper for signali::Signal
 * <p>
 * Signal is a port on the Floorplan object.
 */
public class Signal
    extends ThinWrapper
    implements Selectable, Comparable, Traceable, Attributes, TclObject, iNlviewNetlistComponent {

    public static final int SIZE = 80;

    @Override
    public String getTclCommand() {
        return "get_ports";
    }

    @Override
    public String getTclObjectName(AHNetlist ahierNetlist) {
        return getName();
    }

    //Signal Attributes
    public enum AttributeType {
        DIRECTION("Direction"),
        IOSTANDARD("I/O Std"),
        DRIVE("Drive Strength"),
        SLEW("Slew Type"),
        DELAY_VALUE_XPHY("Delay Value XPHY (ps)"),
        PULLTYPE("Pull Type"),
        VOH("VOH"),
        DC_BIAS("DC Bias"),
        IN_TERM("IN_TERM"),
        OUT_TERM("OUT_TERM"),
        OFFCHIP_TERM("Off-Chip Termination"),
        /**
         * The pretty name here is empty, so it shows as blank wherever it is displayed.
         */
        IOSignalType(""),
        Vcco("Vcco"),
        OUTPUT_IMPEDANCE("OUTPUT_IMPEDANCE"),
        ODT("ODT"),
        /**
         * The display text is spelled differently from the constant name, and code matching on it
         * has to use the text as written.
         */
        OFFSET_CNTRL("OFFSET_CNRL"),
        PRE_EMPHASIS("PRE_EMPHASIS"),
        EQUALIZATION("EQUALIZATION"),
        DFE_EQ("DFE_EQ"),
        CTLE_EQ("CTLE_EQ"),
        DIFF_TERM_ADV("DIFF_TERM_ADV"),
        LVDS_PRE_EMPHASIS("LVDS_PRE_EMPHASIS"),
        IOBank("Bank"),
        FixedPlacement("Fixed"),
        ValidSignalRangeForPackagePin("Valid Signals"),
        ValidSignalGroupRangeForByteGroup("Valid SignalGroups"),
        ValidPackagePinRangeForSignal("Valid Package Pins"),
        ValidByteGroupRangeForSignalGroup("Valid ByteGroups"),
        Prohibit("Prohibit");

        //Members
        private String m_prettyName;
        //Constructor
        AttributeType(String prettyName) {
            m_prettyName = prettyName;
        }

        public String getPrettyName() {
            return m_prettyName;
        }

    }

    public Signal(long cptr) {
        super(cptr);
    }

    @Override
    public String getName() {
        return signali.Signal_getName(m_cPtr);
    }

    public String getSelectableName(Object context) {
        return getName();
    }

    @Override
    public RDISelectableType getObjectType() {
        return RDISelectableType.PORT;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean verbose) {
        return "Port: " + getName();
    }

    /**
     * Returns the direction of the port
     *
     * @return the direction of the port
     * @see AHTerminal#Directions
     */
    public AHTerminal.Directions getDirection() {
        // The native terminal type code is mapped onto the shared AHTerminal direction enum.
        return AHTerminal.Directions.get(signali.Signal_getTermType(m_cPtr));
    }

    public String getTermTypeName() {
        return getDirection().prettyName;
    }

    /**
     * Returns the parent signal interface
     *
     * @return the parent signal interface
     */
    public SignalInterface getParentInterface() {
        long cptr = signali.Signal_getParentIfc(m_cPtr);
        // A zero pointer means the signal has no parent interface, and null is returned.
        if (cptr == 0) {
            return null;
        }
        return new SignalInterface(cptr);
    }

    /**
     * This is false for a plain signal and is overridden by SignalBusBit to return true.
     */
    public boolean isBusBit() {
        return false;
    }

    /**
     * Returns true if this is connected, otherwise false.
     *
     * @return true if this is connected, otherwise false.
     */
    public boolean isConnected() {
        return signali.Signal_isConnected(m_cPtr);
    }

    /**
     * Returns the terminal for this port
     *
     * @return the terminal for this port
     */
    public Terminal getTerminal() {
        // Unlike the other lookups, no check for a zero pointer is made here, so a Terminal is
        // always returned.
        long cptr = signali.Signal_getTerm(m_cPtr);
        return new Terminal(cptr);
    }

    /**
     * Returns the Net this connected to
     *
     * @return the Net this connected to
     */
    public Net getNet() {
        // The net, partition-pin, placement and site queries are all answered through this
        // signal's terminal.
        return getTerminal().getNet();
    }

    /**
     * Returns true if this signal is mapped to a partition-pin
     * @param pm the partition pin manager
     * @return true if the terminal of this signal is a partition pin
     */
    public boolean isPartitionPin(PartitionPinMgr pm) {
        return getTerminal().isPartitionPin(pm);
    }

    /**
     * Returns the placeLoc object.
     *
     * @param constraintsHandler
     *            ConstraintsHandler
     * @return the placeLoc object.
     */
    public PlaceLoc getPlaceLoc(ConstraintsHandler constraintsHandler) {
        return getTerminal().getPlaceLoc(constraintsHandler);
    }

    /**
     * Return the first connected site
     *
     * @return the first connected site
     */
    public Site getSite(ConstraintsHandler constraintsHandler) {
        return getTerminal().getSite(constraintsHandler);
    }

    /**
     * Returns the placeLoc object.
     *
     * @param placeApi
     *            the PlaceApi object.
     * @return the placeLoc object.
     */
    public PlaceLoc getPlaceLoc(PlaceApi placeApi) {
        // These overloads hand the lookup to PlaceApi rather than the terminal, so the two sources
        // can differ.
        return placeApi.getPlaceLocForSignal(this);
    }

    /**
     * Return the first connected site
     *
     * @param placeApi
     *            the PlaceApi object.
     * @return the first connected site
     */
    public Site getSite(PlaceApi placeApi) {
        return placeApi.getSiteForSignal(this);
    }

    /**
     * Return the tile used by the signal
     *
     * @param placeApi
     *            the PlaceApi object.
     * @return the tile used by the signal
     */
    public Tile getTile(PlaceApi placeApi) {
        return placeApi.getTileForSignal(this);
    }

    /**
     * Return the tile used by the signal
     *
     * @param pm managing in/out tiles
     * @param isIntTile to return internal tiles
     * @return the tile where the signal connects to
     */
    public Tile getTile(PartitionPinMgr pm, boolean  isIntTile) {
        return pm.getTile(this, isIntTile);
    }

    /**
     * Return the first connected node
     *
     * @param pm managing in/out nodes
     * @return the first connected node
     */
    public Node getFirstNode(PartitionPinMgr pm) {
        return pm.getFirstNode(getTerminal());
    }

    /**
     * Gets the package pin associated with this signal.
     *
     * @param floorplan
     *            floorplanning data object
     * @return the package pin associated with this signal (null otherwise).
     */
    public PackagePin getPackagePin(Floorplan floorplan) {
        // The package pin is resolved through the netlist's signal tree for this floorplan, and
        // null means none.
        return floorplan.getNetlist().getSignalTree().getPackagePin(floorplan,  this);
    }

    /**
     * Gets the package pin site associated with this signal.
     *
     * @param floorplan
     *            floorplanning data object
     * @return the package pin site associated with this signal (null otherwise).
     */
    public Site getPackagePinSite(Floorplan floorplan) {
        PackagePin pp = getPackagePin(floorplan);
        // With no package pin there is no site or bank, so null is returned rather than an error.
        return (pp == null) ? null : pp.getSite();
    }

    /**
     * Gets the IO bank associated with this signal.
     *
     * @param floorplan
     *            floorplanning data object
     * @return the IO bank associated with this signal (null otherwise).
     */
    public IOBank getBank(Floorplan floorplan) {
        PackagePin pp = getPackagePin(floorplan);
        return (pp == null) ? null : pp.getBank();
    }


    /**
     * Compares this object with the specified object for order.
     *
     * @see Comparable#compareTo(Object)
     * @return a negative integer, zero, or a positive integer as this object
     *         is less than, equal to, or greater than the specified object.
     */
    @Override
    public int compareTo(Object o) {
        // Signals are ordered by natural name order, so "p2" sorts before "p10".
        return Strings.getNaturalComparator().compare(this, o);
    }

    /**
     * Returns the string representation of this instance.
     *
     * @return the string representation of this instance.
     */
    @Override
    public String toString() {
        return getName();
    }

    public boolean isInput() {
        return getDirection() == AHTerminal.Directions.IN;
    }

    public boolean isOutput() {
        return getDirection() == AHTerminal.Directions.OUT;
    }

    public boolean isInout() {
        return getDirection() == AHTerminal.Directions.INOUT;
    }

    public boolean isUnknown() {
        return getDirection() == AHTerminal.Directions.UNKNOWN;
    }

    @Override
    public Collection traceAll(AHNetlist ahierNetlist) {
        // the net connected to this signal, if any
        Collection result = new ArrayList(1);
        Net net = getNet();
        if (net != null) {
            result.add(net);
        }
        return result;
    }

    @Override
    public long getAttrCPtr() {
        // Attributes are read through the abstract pointer rather than m_cPtr.
        return getAbstrCPtr();
    }

    @Override
    public TclAny getTclAny() {
        // The Tcl value comes from the terminal, not from the signal wrapper itself.
        return getTerminal().getTclAny();
    }

}
