/*
 * Java-side handle for a net in the native hierarchy, with most queries forwarded through ahieri,
 * lhier and physdbi calls on the wrapped pointer. The enums map native signal-type and routing
 * codes to Java constants and display names. Clock tests first resolve the parent net, which
 * computeParentNet caches in m_parentNet. Logical checks such as driver counts go through
 * getLHElemCPtr, which yields 0 when no parent exists. Connectivity methods either walk the native
 * inst-term iterator, or trace the net through NetDrawer into a native vector, copy the results
 * into Java collections and then free the vector.
 */
package ui.data.ahier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import ui.data.Instance;
import ui.data.Netlist;
import ui.data.RDISelectableType;
import ui.data.Traceable;
import ui.data.common.TclObject;
import ui.data.common.collection.IntIter;
import ui.data.device.view.fed.RouteApi;
import ui.data.netlist.InstTerm;
import ui.data.netlist.collection.InstTermIter;
import ui.data.netlist.collection.InstTermVector;
import ui.data.netlist.lhier;
import ui.data.physdb.physdbi;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.views.floorplan.NetDrawer;

public abstract class AHNet extends AHElement implements Traceable, Comparable<AHNet>, TclObject {

    /**
     * Signal types, each holding the native id read from ahieri when the enum class initializes.
     */
    public enum SigType {
        SIGNAL(ahieri.get_LogPhyTypes_SIGT_SIGNAL()),
        GLOBAL_CLOCK(ahieri.get_LogPhyTypes_SIGT_GLOBAL_CLOCK()),
        LOCAL_CLOCK(ahieri.get_LogPhyTypes_SIGT_LOCAL_CLOCK()),
        REGIONAL_CLOCK(ahieri.get_LogPhyTypes_SIGT_REGIONAL_CLOCK()),
        POWER(ahieri.get_LogPhyTypes_SIGT_POWER()),
        GROUND(ahieri.get_LogPhyTypes_SIGT_GROUND()),
        DONT_CARE(ahieri.get_LogPhyTypes_SIGT_DONT_CARE()),
        UNKNOWN(ahieri.get_LogPhyTypes_SIGT_UNKNOWN_SIG_TYPE());

        public int m_id;

        SigType(int id) {
            this.m_id = id;
        }

        /**
         * Linear scan over the constants where the first one whose native id matches wins, and an
         * id that matches none falls back to UNKNOWN rather than null.
         */
        public static SigType getSigType(int id) {
            for (SigType infoType : SigType.values()) {
                if (infoType.m_id == id) {
                    return infoType;
                }
            }
            return SigType.UNKNOWN;
        }

        /**
         * The label comes from the native type table for this id, not from the constant's Java
         * name.
         */
        public String getName() {
            return ahieri.LogPhyTypes_getSigTypeName(m_id);
        }
    }

    /**
     * Routing states, each with its native code from physdbi except ANY_PARTIAL, whose id is
     * written directly in the Java code.
     */
    public enum RouteStatus {
        FULLY_ROUTED(physdbi.get_NetRouting_FULLY_ROUTED()),
        NOT_ROUTED(physdbi.get_NetRouting_NOT_ROUTED()),
        ANY_PARTIAL(41269),
        PARTIALLY_ROUTED(physdbi.get_NetRouting_PARTIALLY_ROUTED()),
        PARTIAL_ANTENNAS(physdbi.get_NetRouting_PARTIAL_ANTENNAS()),
        PARTIAL_CONFLICTS(physdbi.get_NetRouting_PARTIAL_CONFLICTS()),
        NOT_ROUTABLE(physdbi.get_NetRouting_NOT_ROUTABLE()),
        ROUTED_HIERPORT(physdbi.get_NetRouting_ROUTED_HIERPORT()),
        UNKNOWN_ROUTING(physdbi.get_NetRouting_UNKNOWN_ROUTING()),
        INTERNALLY_ROUTED(physdbi.get_NetRouting_INTERNALLY_ROUTED()),
        INTERNAL_NOLOADS(physdbi.get_NetRouting_INTERNAL_NOLOADS()),
        INTERNAL_NODRIVER(physdbi.get_NetRouting_INTERNAL_NODRIVER());

        public int m_id;

        RouteStatus(int id) {
            this.m_id = id;
        }

        /**
         * Display labels differ from the constant names in places; NOT_ROUTABLE, for example, is
         * shown as "Has Unplaced Pins".
         */
        public String getName() {
            switch (this) {
                case FULLY_ROUTED:
                    return "Fully Routed";
                case NOT_ROUTED:
                    return "Not Routed";
                case ANY_PARTIAL:
                    return "Any Partial";
                case PARTIALLY_ROUTED:
                    return "Partially Routed";
                case PARTIAL_ANTENNAS:
                    return "Partial Antennas";
                case PARTIAL_CONFLICTS:
                    return "Partial Conflicts";
                case NOT_ROUTABLE:
                    return "Has Unplaced Pins";
                case ROUTED_HIERPORT:
                    return "Routed Hierport";
                case UNKNOWN_ROUTING:
                    return "Unknown Routing";
                case INTERNALLY_ROUTED:
                    return "Internally Routed";
                case INTERNAL_NOLOADS:
                    return "Internal No Loads";
                case INTERNAL_NODRIVER:
                    return "Internal No Driver";
            }
            return null;
        }
    }

    /**
     * Marked or unmarked state, with m_val holding the matching boolean.
     */
    public enum DebugStatus {
        MARKED(true),
        UNMARKED(false);

        public boolean m_val;

        DebugStatus(boolean val) {
            this.m_val = val;
        }

        public String getName() {
            switch (this) {
                case MARKED:
                    return "Marked";
                default:
                    return "Unmarked";
            }
        }
    }

    /**
     * Converts the wrapped pointer to the base element pointer through the SWIG upcast, so callers
     * using the AHElement interface get a pointer of the base type.
     */
    @Override
    public long getElementPtr() {
        return ahieri.AHNet_SWIGUpcast(m_cPtr);
    }

    /**
     * True when this net is its own parent, which includes the case where the native parent lookup
     * returns 0 or this same pointer.
     */
    public boolean isParentNet(AHNetlist netlist) {
        computeParentNet(netlist);
        return equals(m_parentNet);
    }

    /**
     * Cache for the parent net; it is null until computeParentNet first runs and non-null
     * afterwards, holding either the parent or this.
     */
    private AHNet m_parentNet = null;

    public AHNet getParentNet(AHNetlist netlist) {
        computeParentNet(netlist);
        return m_parentNet;
    }

    /**
     * Resolves the parent only once, and the netlist argument is not consulted, which is why
     * callers such as isClock can pass null. A distinct, non-zero native parent is wrapped through
     * AHFactory; otherwise the net counts as its own parent.
     */
    private void computeParentNet(AHNetlist netlist) {
        if (m_parentNet != null) {
            return;
        }
        long abstractCPtr = getAbstrCPtr();
        long parent_c_ptr = ahieri.AHNet_getParentNet(abstractCPtr);
        if ((getAbstrCPtr() != parent_c_ptr) && (parent_c_ptr != 0L)) {
            m_parentNet = AHFactory.newAHNet(parent_c_ptr);
        } else {
            m_parentNet = this;
        }
    }

    public boolean isInternalNet(AHNetlist netlist) {
        return false;
    }

    public AHNet(long cPointer) {
        super(cPointer);
    }

    /**
     * Returns null for a null netlist; otherwise a new traversal over that netlist with internal
     * nets included, because true selects the visit-all mode.
     */
    public AHNetTraversal getTraversalObj(AHNetlist netlist) {
        if (netlist == null) {
            return null;
        }
        return new AHNetTraversal(netlist, true);
    }

    public int terminalCount() {
        return ahieri.AHNet_terminalCount(getAbstrCPtr());
    }

    public int instTermCount() {
        return ahieri.AHNet_instTermCount(getAbstrCPtr());
    }


    /**
     * Each of these logical checks reads the lhier element of the parent net and reports false
     * when getLHElemCPtr yields 0, so nets without one are never multi-driver, undriven or scalar.
     */
    public boolean isMultiDriver() {
        long lhElemCPtr = getLHElemCPtr(getAbstrCPtr());
        return (lhElemCPtr != 0 && lhier.Net_isMultiDriver(lhElemCPtr));
    }

    public boolean isUndriven() {
        long lhElemCPtr = getLHElemCPtr(getAbstrCPtr());
        return (lhElemCPtr != 0 && lhier.Net_isUndriven(lhElemCPtr));
    }

    public boolean isScalar() {
        long lhElemCPtr = getLHElemCPtr(getAbstrCPtr());
        return (lhElemCPtr != 0 && lhier.Net_isScalar(lhElemCPtr));
    }

    /**
     * The flat count is computed by the netlist, not by this net.
     */
    public int getFlatInstTermCount(AHNetlist netlist) {
        return netlist.getFlatPinCount(this);
    }

    /**
     * Reads the type of this net itself, while the clock tests below read it from the parent net.
     */
    public SigType getSigType() {
        int id = ahieri.AHNet_getSigType(m_cPtr);
        return SigType.getSigType(id);
    }

    public RouteStatus getRouteStatus(RouteApi routeApi) {
        return routeApi.getRouteStatus(this);
    }

    public static String getSigTypeName(int sigType) {
        return ahieri.LogPhyTypes_getSigTypeName(sigType);
    }

    public static IntIter createSigTypeIter() {
        return new IntIter(ahieri.LogPhyTypes_createSigTypeIter(), null);
    }

    public AHTerminalIter createAHTerminalIter() {
        return new AHTerminalIter(ahieri.AHNet_createTerminalIter(m_cPtr), null);
    }

    public AHInstTermIter createAHInstTermIter() {
        return new AHInstTermIter(ahieri.AHNet_createInstTermIter(m_cPtr));

    }

    //return the inst terms of this net plus the parent inst terms of its terminals, without duplicates.
    public ArrayList<InstTerm> getAllInstTerms(Netlist netlist) {
        ArrayList<InstTerm> instTerms = getAllInstTerms();
        AHTerminalIter terminalIter = createAHTerminalIter();
        // A null iterator leaves just the direct inst terms.
        if (terminalIter == null) {
            return instTerms;
        }
        while (terminalIter.hasNext()) {
            AHTerminal terminal = terminalIter.next();
            // Terminals with no parent inst term in this netlist give null and are skipped. The
            // contains check costs a linear scan for each terminal.
            InstTerm instTerm = netlist.getParentInstTerm(terminal);
            if (instTerm != null && !instTerms.contains(instTerm)) {
                instTerms.add(instTerm);
            }
        }
        return instTerms;
    }

    /**
     * Copies the iterator supplied by the subclass into a fresh list, so getInstTermCount walks
     * every term just to count them.
     */
    public ArrayList<InstTerm> getAllInstTerms() {
        InstTermIter pins = createInstTermIterLH();
        ArrayList<InstTerm> instTerms = new ArrayList<>();
        while (pins.hasNext()) {
            InstTerm instTerm = pins.next();
            instTerms.add(instTerm);
        }
        return instTerms;
    }

    public int getInstTermCount() {
        return getAllInstTerms().size();
    }

    /**
     * Runs a full trace on every call, so the count costs as much as building the list.
     */
    public int getConnectedInstTermCount(Netlist netlist) {
        return getAllConnectedInstTerms(netlist).size();
    }

    public ArrayList<InstTerm> getAllConnectedInstTerms(Netlist netlist) {
        ArrayList<InstTerm> connectedPins = new ArrayList<InstTerm>();
        InstTermVector pinVect = new InstTermVector();
        // NetDrawer.traceNet fills the native vector with the pins reached from this net. The copy
        // into the Java list has to finish before the vector is freed.
        NetDrawer.traceNet(netlist, this, pinVect);
        InstTermIter pinIt = pinVect.createIter();
        while (pinIt.hasNext()) {
            InstTerm instTerm = pinIt.next();
            connectedPins.add(instTerm);
        }
        // The vector was allocated in this method, so it is released here once its contents are in
        // the Java list.
        pinVect.deleteCObject();
        return connectedPins;
    }

    /**
     * Subclasses supply the logical-hierarchy iterator that getAllInstTerms walks.
     */
    public abstract InstTermIter createInstTermIterLH();

    public boolean isPower() {
        return ahieri.AHNet_isPowerNet(m_cPtr);
    }

    public boolean isGround() {
        return ahieri.AHNet_isGroundNet(m_cPtr);
    }

    public boolean isConst() {
        return ahieri.AHNet_isConstNet(m_cPtr);
    }

    public boolean isDontCareNet() {
        return ahieri.AHNet_isDontCareNet(m_cPtr);
    }

    /**
     * Clock tests use the signal type of the parent net, so a child net takes its parent's clock
     * class. Null is passed because the parent lookup ignores the netlist.
     */
    public boolean isGlobaClock() {
        return getParentNet(null).getSigType() == SigType.GLOBAL_CLOCK;
    }

    public boolean isLocalClock() {
        return getParentNet(null).getSigType() == SigType.LOCAL_CLOCK;
    }

    public boolean isRegionalClock() {
        return getParentNet(null).getSigType() == SigType.REGIONAL_CLOCK;
    }

    /**
     * True for any of the three clock kinds.
     */
    public boolean isClock() {
        AHNet.SigType sigType = getParentNet(null).getSigType();
        return (sigType == SigType.REGIONAL_CLOCK) || (sigType == SigType.LOCAL_CLOCK) || (sigType == SigType.GLOBAL_CLOCK);
    }

    /**
     * Short-circuits, so power and ground are queried only for nets that are not clocks.
     */
    public boolean isPowerGroundOrClock() {
        return isClock() || isPower() || isGround();
    }

    /**
     * Only power and ground nets count as physical; clock nets do not.
     */
    @Override
    public boolean isPhysical() {
        return isPower() || isGround();
    }

    /**
     * Maps an abstract net pointer to its lhier database object via the parent net. It returns 0
     * when there is no parent, so callers test for 0 before calling into lhier.
     */
    public static long getLHElemCPtr(long abstractCPtr) {
        long parent_c_ptr = ahieri.AHNet_getParentNet(abstractCPtr);
        return parent_c_ptr == 0L ? 0L : lhier.getDbObjectFromNet(parent_c_ptr);
    }

    @Override
    public abstract String getName();

    @Override
    public RDISelectableType getObjectType() {
        return RDISelectableType.NET;
    }

    public String getSigTypeName() {
        return getSigType().getName();
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    /**
     * Plain text "Net: " plus the name; with html set, the text is passed through HtmlUtils.
     */
    @Override
    public String getInfo(boolean html) {
        String info = "Net: " + getName();
        if (html) {
            info = HtmlUtils.createHtmlString(info);
        }
        return info;
    }

    @Override
    public String toString() {
        return getName();
    }

    /**
     * Traces the net, maps each reached pin's instance to its primitive ancestor and collects
     * those in a set, so an instance reached through several pins appears once. If the netlist is
     * not a Netlist no trace runs and the result is empty.
     */
    @Override
    public Collection traceAll(AHNetlist netlist) {

        Collection set = new HashSet<Instance>(128);
        InstTermVector pinVec = new InstTermVector();
        if (netlist instanceof Netlist) {
            NetDrawer.traceNet((Netlist) netlist, this, pinVec);
        }
        InstTermIter pinIt = pinVec.createIter();
        while (pinIt.hasNext()) {
            InstTerm instTerm = pinIt.next();
            Instance instance = instTerm.getInstance();
            instance = netlist.getPrimitiveAncestor(instance);
            set.add(instance);
        }
        // Released only after iteration, because the pins are read from this vector.
        pinVec.deleteCObject();
        return set;
    }

    public String getToolTipText(AHNetlist netlist) {
        return netlist.getHierName(this);
    }

    /**
     * Orders nets by name alone, using the shared comparator from Strings.
     */
    @Override
    public int compareTo(AHNet other) {
        String name = getName();
        String otherName = other.getName();
        return Strings.getNaturalComparator().compare(name, otherName);
    }


    /**
     * Bus queries use the abstract pointer; getBusNetFromBit wraps a non-zero native result in a
     * new AHBus and returns null otherwise.
     */
    public static boolean isBusNetBit(AHNet ahNet) {
        return ahieri.isBusNetBit(ahNet.getAbstrCPtr());
    }

    public static AHBus getBusNetFromBit(AHNet ahNet) {
        long result = ahieri.getBusNetFromBit(ahNet.getAbstrCPtr());
        return result != 0L ? new AHBus(result) : null;
    }

    //return number of drivers on this net.
    public int getNumDrivers() {
        // Nets without a logical element report 0 drivers.
        long lhElemCPtr = getLHElemCPtr(getAbstrCPtr());
        return (lhElemCPtr != 0 ? lhier.Net_getNumDrivers(lhElemCPtr) : 0);
    }

    /**
     * Null lists or a size mismatch give false. Otherwise membership is checked only from nets1
     * into nets2, so [a, a, b] and [a, b, b] compare equal.
     */
    public static boolean equals(ArrayList<AHNet> nets1, ArrayList<AHNet> nets2) {
        if (nets1 == null || nets2 == null || nets1.size() != nets2.size()) {
            return false;
        }
        for (AHNet net : nets1) {
            if (!nets2.contains(net)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Name of the Tcl command that selects objects of this type.
     */
    @Override
    public String getTclCommand() {
        return "get_nets";
    }
}
