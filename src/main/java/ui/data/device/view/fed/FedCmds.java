/*
 * Exposes the device view's editing commands by forwarding each call to a native command object
 * whose handle, m_cPtr, is held through Wrapper. The commands add and delete cells, nets and
 * ports, connect and move pins, route, unroute and fix nets, reassign LUT inputs and toggle
 * optional inverters. Most edits come as pairs: a can method asks the native side whether the edit
 * is allowed, and a second method performs it. Before each call, Java objects are reduced to
 * native handles with getCPtr() and packed into LongVector, StringVector, InstTermVector,
 * RouteSolderVector, NetVector or NetProxyVector. A returned handle of 0 becomes a null result,
 * and error text comes back through a StringVector or a returned string.
 */
package ui.data.device.view.fed;

import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.ahier.AHNet;
import ui.data.common.Wrapper;
import ui.data.common.collection.LongVector;
import ui.data.common.collection.StringVector;
import ui.data.common.protobuf.HProtobufUtils;
import ui.data.device.bel.BelElement;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.collection.RouteSolderVector;
import ui.data.device.site.Site;
import ui.data.device.tile.Tile;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.Terminal;
import ui.data.netlist.collection.InstTermVector;
import ui.data.netlist.collection.NetProxyVector;
import ui.data.netlist.collection.NetVector;
import ui.data.physdb.NetProxy;
import ui.data.physdb.RouteSolder;
import ui.data.xgd.utils.XgdUtils;
import ui.frmwork.fedcmdsi;
import ui.utils.Strings;
import ui.utils.system.memory.HMemoryUtils;

/**
 *******************************************************************************
 * This is wrapper class around _FedCmds_. It provides the implementation on
 * the java side for the editing commands used by the XGD Device View.
 *
 */
public final class FedCmds extends Wrapper {

    /**
     * Creates the native command object from the floorplan's native handle and hands it to
     * Wrapper; every later method reaches that object only through m_cPtr.
     */
    public FedCmds(Floorplan floorplan) {
	super(fedcmdsi.new_FedCmds(floorplan.getCPtr()), true);

	HMemoryUtils.checkMemory(true);

	XgdUtils.debug("FedCmds Instantiated");
    }

    /**
     * Deletes the native FedCmds object.
     */
    @Override
    public final void deleteCObject() {
	// Every other method passes m_cPtr to fedcmdsi, so none of them should run after this call.
	fedcmdsi.delete_FedCmds(m_cPtr);
	XgdUtils.debug("FedCmds Disposed");
    }

    public int getTileTypeIndexForTileIndex(int tileIndex) {
	return fedcmdsi.FedCmds_getTileTypeIndexForTileIndex(m_cPtr, tileIndex);
    }

    // The tile index is stored above the low 8 bits of the tag.
    public int getTileTypeIndexForTileTag(int tileTag) {
		// The unsigned shift drops the low byte, so tag 4611 (0x1203) yields tile index 18 (0x12).
		// A negative tag gives a large positive index rather than a negative one.
		return getTileTypeIndexForTileIndex(tileTag >>> 8);
    }

    public int getTileTypeIndexForTile(Tile tile) {
		return fedcmdsi.FedCmds_getTileTypeIndexForTile(m_cPtr, tile.getCPtr());
    }

    public long getTileSiteTag(Site site, int siteTypeIndex) {
	return fedcmdsi.FedCmds_getSiteTag(m_cPtr, site.getCPtr(), siteTypeIndex);
    }

    public ArrayList<String> getAllTileTypeNames() {
	// The names arrive as one serialized protobuf string.
	String gpbMsg = fedcmdsi.FedCmds_getTileTypeNames(m_cPtr, "");
	// An empty native result yields null rather than an empty list, so callers must check for
	// null.
	if (Strings.isEmpty(gpbMsg))
	    return null;

	// Each byte string is decoded as UTF-8 and added in the order the message lists it.
	List<ByteString> stringList = HProtobufUtils.processStrings(gpbMsg);

	ArrayList<String> names = new ArrayList<String>(stringList.size());
	for (ByteString s: stringList)
	    names.add(s.toStringUtf8());

	return names;
    }

    /**
     * Creates a new instance of a logic element such as a LUT, FF etc. Whenever
     * an error prevents the method from succeeding an error message is
     * written into message which should be then shown to the user.
     *
     * @param name the name of the instance e.g. u1
     * @param primitiveName name of the primitive, e.g. IBUF
     * @param loc location on the device e.g. SLICE_X7Y79/A6LUT
     * @param isFixed whether the placement is fixed
     * @param message buffer with error messages if any
     *
     * @return returns the instance that was created, or null
     */
    public Instance addCell(String name, String primitiveName,
	    PlaceLoc loc, boolean isFixed, StringBuilder message) {
	// The native side collects errors into this vector. Only the first error is copied into
	// message, replacing its contents; when there are no errors, message keeps whatever it held
	// before.
	StringVector errors = new StringVector();
	long instance = fedcmdsi.FedCmds_addCellForBel(m_cPtr, name,
	    primitiveName, loc.getCPtr(), isFixed, errors.getCPtr());
	if (!errors.isEmpty()) {
	    message.setLength(0);
	    message.append(errors.front());
	}

	// A handle of 0 means no instance was created; any other value is wrapped in a new Instance.
	return (0 != instance) ? new Instance(instance) : null;
    }

    public boolean canAddCellForBel(PlaceLoc loc) {
	return fedcmdsi.FedCmds_canAddCellForBel(m_cPtr, loc.getCPtr());
    }

    /**
     * Same error and null handling as the PlaceLoc overload, but the cell is placed against a
     * whole Site.
     */
    public Instance addCell(String name, String primitiveName,
	    Site loc, boolean isFixed, StringBuilder message) {
	StringVector errors = new StringVector();
	long instance = fedcmdsi.FedCmds_addCellForSite(m_cPtr, name,
	    primitiveName, loc.getCPtr(), isFixed, errors.getCPtr());
	if (!errors.isEmpty()) {
	    message.setLength(0);
	    message.append(errors.front());
	}

	return (0 != instance) ? new Instance(instance) : null;
    }

    public boolean canAddCellForSite(Site loc) {
	return fedcmdsi.FedCmds_canAddCellForSite(m_cPtr, loc.getCPtr());
    }

    public boolean isUnusedCellName(String name) {
	return fedcmdsi.FedCmds_unusedCellName(m_cPtr, name);
    }

    public boolean canDeleteCells(ArrayList<Instance> insts) {
	// An empty list makes the helper return null, so an empty selection is reported as not
	// deletable without a native call. Null entries in the list are dropped.
	LongVector objects = _createLongVectorFromInstances(insts);
	if (objects == null) {
	    return false;
	}
	return fedcmdsi.FedCmds_canDeleteCells(m_cPtr, objects.getCPtr());
    }

    public void deleteCells(ArrayList<Instance> insts) {
	LongVector objects = _createLongVectorFromInstances(insts);
	// An empty list makes this a no-op.
	if (objects == null) {
	    return;
	}
	fedcmdsi.FedCmds_deleteCells(m_cPtr, objects.getCPtr());
    }

    /**
     * Creates a net connecting the given pins and ports.
     *
     * @param name the name of the net being added
     * @param pins the pins to be added e.g. u1::A3
     * @param ports the ports to be added e.g. test_led
     * @param addRoute specifies whether the connection should be auto-routed or not
     * @return the created net, or null
     */
    public Net addNet(String name, ArrayList<InstTerm> pins,
	    ArrayList<Terminal> ports, boolean addRoute) {
	// Pins and ports travel as two separate handle vectors in list order. Empty lists are still
	// sent, as empty vectors.
	ArrayList<Long> objects = new ArrayList<Long>(pins.size());
	for (InstTerm pin : pins) {
	    objects.add(pin.getCPtr());
	}

	ArrayList<Long> objects2 = new ArrayList<Long>(ports.size());
	for (Terminal pin : ports) {
	    objects2.add(pin.getCPtr());
	}
	LongVector pobjs = new LongVector(objects);
	LongVector ports2 = new LongVector(objects2);

	long net = fedcmdsi.FedCmds_addNet(m_cPtr, name, pobjs.getCPtr(),
	    ports2.getCPtr(), addRoute);
	// A handle of 0 means the net was not created.
	return (0 != net) ? new Net(net) : null;
    }

    public boolean canAddNet(ArrayList<InstTerm> pins, ArrayList<Terminal> ports) {
	ArrayList<Long> objects = new ArrayList<Long>(pins.size());
	for (InstTerm pin : pins) {
	    objects.add(pin.getCPtr());
	}
	ArrayList<Long> objects2 = new ArrayList<Long>(ports.size());
	for (Terminal pin : ports) {
	    objects2.add(pin.getCPtr());
	}
	LongVector pobjs = new LongVector(objects);
	LongVector ports2 = new LongVector(objects2);
	return fedcmdsi.FedCmds_canAddNet(m_cPtr, pobjs.getCPtr(), ports2.getCPtr());
    }

    public boolean canAddNet(InstTerm pin) {
	// Wraps the single pin in a one-element list and pairs it with an empty port list, so
	// single-object queries use the same native check as multi-object ones.
	ArrayList<InstTerm> pins = new ArrayList(Arrays.asList(pin));
	return this.canAddNet(pins, new ArrayList<Terminal>());
    }

    public boolean canAddNet(Terminal port) {
	// Mirror of the single-pin overload: one port plus an empty pin list.
	ArrayList<Terminal> ports = new ArrayList(Arrays.asList(port));
	return this.canAddNet(new ArrayList<InstTerm>(), ports);
    }

    public boolean isUnusedNetName(String name) {
	return fedcmdsi.FedCmds_unusedNetName(m_cPtr, name);
    }

    public boolean canConnectPinsOrPorts(AHNet net, ArrayList<InstTerm> pins,
	    ArrayList<Terminal> ports) {
	// Unlike addNet, the target is an existing AHNet, sent by handle alongside the pin and port
	// vectors.
	ArrayList<Long> objects = new ArrayList<Long>(pins.size());
	for (InstTerm obj : pins) {
	    objects.add(obj.getCPtr());
	}
	LongVector pobjs = new LongVector(objects);
	ArrayList<Long> portObjs = new ArrayList<Long>(ports.size());
	for (Terminal obj : ports) {
	    portObjs.add(obj.getCPtr());
	}
	LongVector pobjs2 = new LongVector(portObjs);
	return fedcmdsi.FedCmds_canAddPinsOrPorts(m_cPtr, net.getCPtr(),
	    pobjs.getCPtr(), pobjs2.getCPtr());
    }

    public void connectPinsOrPorts(AHNet net, ArrayList<InstTerm> pins,
	    ArrayList<Terminal> ports, boolean doAutomaticRouting) {
	ArrayList<Long> objects = new ArrayList<Long>(pins.size());
	for (InstTerm obj : pins) {
	    objects.add(obj.getCPtr());
	}
	LongVector pobjs = new LongVector(objects);
	ArrayList<Long> portObjs = new ArrayList<Long>(ports.size());
	for (Terminal obj : ports) {
	    portObjs.add(obj.getCPtr());
	}
	LongVector pobjs2 = new LongVector(portObjs);
	fedcmdsi.FedCmds_addPinsOrPorts(m_cPtr, net.getCPtr(), pobjs.getCPtr(),
	    pobjs2.getCPtr(), doAutomaticRouting);
    }

    /**
     * No net is passed; only the pin and port handles are sent.
     */
    public boolean canUnconnectPinsOrPorts(ArrayList<InstTerm> pins, ArrayList<Terminal> ports) {
	ArrayList<Long> objects = new ArrayList<Long>(pins.size());
	for (InstTerm obj : pins) {
	    objects.add(obj.getCPtr());
	}
	LongVector pobjs = new LongVector(objects);
	ArrayList<Long> portObjs = new ArrayList<Long>(ports.size());
	for (Terminal obj : ports) {
	    portObjs.add(obj.getCPtr());
	}
	LongVector pobjs2 = new LongVector(portObjs);
	return fedcmdsi.FedCmds_canDeletePinsOrPorts(m_cPtr, pobjs.getCPtr(), pobjs2.getCPtr());
    }

    public void unconnectPinsOrPorts(ArrayList<InstTerm> pins, ArrayList<Terminal> ports,
	    boolean doAutomaticRouting) {
	ArrayList<Long> objects = new ArrayList<Long>(pins.size());
	for (InstTerm obj : pins) {
	    objects.add(obj.getCPtr());
	}
	LongVector pobjs = new LongVector(objects);
	ArrayList<Long> portObjs = new ArrayList<Long>(ports.size());
	for (Terminal obj : ports) {
	    portObjs.add(obj.getCPtr());
	}
	LongVector pobjs2 = new LongVector(portObjs);
	fedcmdsi.FedCmds_deletePinsOrPorts(m_cPtr, pobjs.getCPtr(), pobjs2.getCPtr(),
	    doAutomaticRouting);
    }

    public void deleteNets(ArrayList<AHNet> nets) {
	LongVector objects = _createLongVectorFromNets(nets);
	if (objects == null) {
	    return;
	}
	fedcmdsi.FedCmds_deleteNets(m_cPtr, objects.getCPtr());
    }

    public void deleteNetProxies(ArrayList<NetProxy> nets) {
	// AHNet lists go through _createLongVectorFromNets, but NetProxy lists are handled inline.
	// Here an empty list returns early, and null entries are not filtered out.
	if (nets.isEmpty()) {
	    return;
	}
	ArrayList<Long> objects = new ArrayList<Long>(nets.size());
	for (NetProxy net : nets) {
	    objects.add(net.getCPtr());
	}
	LongVector pobjs2 = new LongVector(objects);
	fedcmdsi.FedCmds_deleteNetProxies(m_cPtr, pobjs2.getCPtr());
    }

    public boolean canDeleteNets(ArrayList<AHNet> nets) {
	LongVector objects = _createLongVectorFromNets(nets);
	if (objects == null) {
	    return false;
	}
	return fedcmdsi.FedCmds_canDeleteNets(m_cPtr, objects.getCPtr());
    }

    public boolean canDeleteNetProxies(ArrayList<NetProxy> nets) {
	// An empty list is reported as not deletable without a native call.
	if (nets.isEmpty()) {
	    return false;
	}
	ArrayList<Long> objects = new ArrayList<Long>(nets.size());
	for (NetProxy net : nets) {
	    objects.add(net.getCPtr());
	}
	LongVector pobjs2 = new LongVector(objects);
	return fedcmdsi.FedCmds_canDeleteNetProxies(m_cPtr, pobjs2.getCPtr());
    }

    public boolean canAddPortForBel(PlaceLoc loc) {
	return fedcmdsi.FedCmds_canAddPort(m_cPtr, loc.getCPtr());
    }

    public boolean canAddPortForSite(Site loc) {
	return fedcmdsi.FedCmds_canAddPortForSite(m_cPtr, loc.getCPtr());
    }

    public void setPortLoc(Terminal port, PlaceLoc loc) {
	fedcmdsi.FedCmds_setPortLoc(m_cPtr, port.getCPtr(), loc.getCPtr());
    }

    public void setPortSite(Terminal port, Site loc) {
	fedcmdsi.FedCmds_setPortSite(m_cPtr, port.getCPtr(), loc.getCPtr());
    }

    public boolean canDeletePorts(ArrayList<Terminal> ports) {
	// There is no empty check here, so an empty list reaches the native side as an empty vector.
	ArrayList<Long> objects = new ArrayList<Long>(ports.size());
	for (Terminal obj : ports) {
	    objects.add(obj.getCPtr());
	}
	LongVector pobjs2 = new LongVector(objects);
	return fedcmdsi.FedCmds_canDeletePorts(m_cPtr, pobjs2.getCPtr());
    }

    public void deletePorts(ArrayList<Terminal> ports) {
	ArrayList<Long> objects = new ArrayList<Long>(ports.size());
	for (Terminal obj : ports) {
	    objects.add(obj.getCPtr());
	}
	LongVector pobjs2 = new LongVector(objects);
	fedcmdsi.FedCmds_deletePorts(m_cPtr, pobjs2.getCPtr());
    }

    /**
     * Takes exactly two pins, while canSwapPins checks a list of any length.
     */
    public void swapPins(InstTerm pin1, InstTerm pin2, boolean doAutoroute) {
	fedcmdsi.FedCmds_swapPins(m_cPtr, pin1.getCPtr(), pin2.getCPtr(), doAutoroute);
    }

    public boolean canSwapPins(ArrayList<InstTerm> pins) {
	ArrayList<Long> objects = new ArrayList<Long>(pins.size());
	for (InstTerm obj : pins) {
	    objects.add(obj.getCPtr());
	}
	LongVector pobjs2 = new LongVector(objects);
	return fedcmdsi.FedCmds_canSwapPins(m_cPtr, pobjs2.getCPtr());
    }

    /**
     * Both handle vectors keep the order of their lists, so the i-th source pin and the i-th
     * target PlaceLocPin sit at the same index. The lengths of the two lists are not compared in
     * Java.
     */
    public void movePin(ArrayList<InstTerm> pins, ArrayList<PlaceLocPin> toPins) {
	ArrayList<Long> objects = new ArrayList<Long>(pins.size());
	for (InstTerm obj : pins) {
	    objects.add(obj.getCPtr());
	}
	LongVector pobjs2 = new LongVector(objects);
	objects = new ArrayList<Long>(toPins.size());
	for (PlaceLocPin obj : toPins) {
	    objects.add(obj.getCPtr());
	}
	LongVector pobjs3 = new LongVector(objects);
	fedcmdsi.FedCmds_movePin(m_cPtr, pobjs2.getCPtr(), pobjs3.getCPtr());
    }

    public boolean canMovePin(ArrayList<InstTerm> pins, ArrayList<PlaceLocPin> toPins) {
	ArrayList<Long> objects = new ArrayList<Long>(pins.size());
	for (InstTerm obj : pins) {
	    objects.add(obj.getCPtr());
	}
	LongVector pobjs2 = new LongVector(objects);
	objects = new ArrayList<Long>(toPins.size());
	for (PlaceLocPin obj : toPins) {
	    objects.add(obj.getCPtr());
	}
	LongVector pobjs3 = new LongVector(objects);
	return fedcmdsi.FedCmds_canMovePin(m_cPtr, pobjs2.getCPtr(), pobjs3.getCPtr());
    }

    public void lockLUTInputs(Instance inst) {
	fedcmdsi.FedCmds_lockLUTInputs(m_cPtr, inst.getCPtr());
    }

    public boolean canLockLUTInputs(Instance inst) {
	return fedcmdsi.FedCmds_canLockLUTInputs(m_cPtr, inst.getCPtr());
    }

    public boolean canReassignLUTInputs(Instance inst) {
	return fedcmdsi.FedCmds_canReassignLUTInputs(m_cPtr, inst.getCPtr());
    }

    public void reassignLUTInputs(Instance inst, String pins) {
	// Tokens are split on spaces. For "I0:A6 I1:A5 I2: X" the vector becomes [I0, A6, I1, A5]:
	// "I2:" has nothing after its colon, and "X" has no colon. A token splits at its first colon,
	// so "a:b:c" gives "a" and "b:c".
	StringTokenizer st = new StringTokenizer(pins, " ");
	ArrayList<String> strings = new ArrayList<String>();
	while (st.hasMoreTokens()) {
	    String token = st.nextToken();
	    int index = token.indexOf(':');
	    if (index != -1 && index + 1 != token.length()) {
		// Split "logical:physical", skipping entries without a physical pin
		strings.add(token.substring(0, index));
		strings.add(token.substring(index + 1));
	    }
	}

	// Logical and physical names alternate in this vector, so its size is always even.
	StringVector sv = new StringVector(strings);
	fedcmdsi.FedCmds_reassignLUTInputs(m_cPtr, inst.getCPtr(), sv.getCPtr());
    }

    public String addLUTInputPinAssignment(String currentPinAssignments, String logical, String physical) {
	return fedcmdsi.FedCmds_addPinAssignment(m_cPtr, currentPinAssignments, logical, physical);
    }

    /**
     * Like the delete pair, the route checks report false for an empty list, and the route
     * commands do nothing.
     */
    public boolean canRouteNets(ArrayList<AHNet> nets) {
	LongVector objects = _createLongVectorFromNets(nets);
	if (objects == null) {
	    return false;
	}
	return fedcmdsi.FedCmds_canRouteNets(m_cPtr, objects.getCPtr());
    }

    public boolean canRouteNetProxies(ArrayList<NetProxy> nets) {
	if (nets.isEmpty()) {
	    return false;
	}
	ArrayList<Long> objects = new ArrayList<Long>(nets.size());
	for (NetProxy net : nets) {
	    objects.add(net.getCPtr());
	}
	LongVector pobjs2 = new LongVector(objects);
	return fedcmdsi.FedCmds_canRouteNetProxies(m_cPtr, pobjs2.getCPtr());
    }

    public void routeNets(ArrayList<AHNet> nets) {
	LongVector objects = _createLongVectorFromNets(nets);
	if (objects == null) {
	    return;
	}
	fedcmdsi.FedCmds_routeNets(m_cPtr, objects.getCPtr());
    }

    public void routeNetProxies(ArrayList<NetProxy> nets) {
	if (nets.isEmpty()) {
	    return;
	}
	ArrayList<Long> objects = new ArrayList<Long>(nets.size());
	for (NetProxy net : nets) {
	    objects.add(net.getCPtr());
	}
	LongVector pobjs2 = new LongVector(objects);
	fedcmdsi.FedCmds_routeNetProxies(m_cPtr, pobjs2.getCPtr());
    }

    public boolean canUnrouteNets(ArrayList<AHNet> nets) {
	LongVector objects = _createLongVectorFromNets(nets);
	if (objects == null) {
	    return false;
	}
	return fedcmdsi.FedCmds_canUnrouteNets(m_cPtr, objects.getCPtr());
    }

    public boolean canUnrouteNetProxies(ArrayList<NetProxy> nets) {
	if (nets.isEmpty()) {
	    return false;
	}
	ArrayList<Long> objects = new ArrayList<Long>(nets.size());
	for (NetProxy net : nets) {
	    objects.add(net.getCPtr());
	}
	LongVector pobjs2 = new LongVector(objects);
	return fedcmdsi.FedCmds_canUnrouteNetProxies(m_cPtr, pobjs2.getCPtr());
    }

    public void unrouteNets(ArrayList<AHNet> nets) {
	// This check duplicates the helper's null return for an empty list; either way the method ends
	// without a native call.
	if (nets.isEmpty()) {
	    return;
	}
	LongVector objects = _createLongVectorFromNets(nets);
	if (objects == null) {
	    return;
	}
	fedcmdsi.FedCmds_unrouteNets(m_cPtr, objects.getCPtr());
    }

    public void unrouteNetProxies(ArrayList<NetProxy> nets) {
	if (nets.isEmpty()) {
	    return;
	}
	ArrayList<Long> objects = new ArrayList<Long>(nets.size());
	for (NetProxy net : nets) {
	    objects.add(net.getCPtr());
	}
	LongVector pobjs2 = new LongVector(objects);
	fedcmdsi.FedCmds_unrouteNetProxies(m_cPtr, pobjs2.getCPtr());
    }

    public boolean canUnrouteAll() {
	return false;
    }

    public void unrouteAll() {
	fedcmdsi.FedCmds_unrouteAll(m_cPtr);
    }

    public boolean canUnroutePins(ArrayList<InstTerm> pins) {
	// An empty list still reaches the native check here, while unroutePins returns early on empty
	// input.
	InstTermVector objects = InstTermVector.createVector(pins);
	return fedcmdsi.FedCmds_canUnroutePins(m_cPtr, objects.getCPtr());
    }

    public void unroutePins(ArrayList<InstTerm> pins) {
	if (pins.isEmpty())
	    return;
	InstTermVector objects = InstTermVector.createVector(pins);
	fedcmdsi.FedCmds_unroutePins(m_cPtr, objects.getCPtr());
    }

    public void fixRoutes(Collection<AHNet> nets) {
	LongVector objects = _createLongVectorFromNets(nets);
	if (objects == null) {
	    return;
	}
	fedcmdsi.FedCmds_fixRoutes(m_cPtr, objects.getCPtr());
    }

    /**
     * An empty load list falls back to fixing the whole net through the collection overload.
     * Otherwise the net and the listed load pins go to the native per-load call.
     */
    public void fixRoutes(AHNet net, ArrayList<InstTerm> loadPins) {
	if (loadPins.isEmpty()) {
	    fixRoutes(Arrays.asList(net));
	    return;
	}

	InstTermVector objects = InstTermVector.createVector(loadPins);

	fedcmdsi.FedCmds_fixRoutesForLoads(m_cPtr, net.getCPtr(), objects.getCPtr());
    }

    public boolean canFixRoutes(AHNet net, ArrayList<InstTerm> loads) {
	// Same fallback as fixRoutes: with no loads, the answer comes from the whole-net check.
	if (loads.isEmpty()) {
	    return canFixRoutes(Arrays.asList(net));
	}

	InstTermVector objects = InstTermVector.createVector(loads);

	return fedcmdsi.FedCmds_canFixRoutesForLoads(m_cPtr, net.getCPtr(), objects.getCPtr());
    }

    public void unfixRoutes(Collection<AHNet> nets,
	boolean isUnfixLoads,
	boolean isUnfixSources) {
	LongVector objects = _createLongVectorFromNets(nets);
	if (objects == null) {
	    return;
	}
	// Both flags are forwarded exactly as given.
	fedcmdsi.FedCmds_unfixRoutes(m_cPtr, objects.getCPtr(), isUnfixLoads, isUnfixSources);
    }

    public boolean canFixRoutes(Collection<AHNet> nets) {
	LongVector objects = _createLongVectorFromNets(nets);
	if (objects == null) {
	    return false;
	}
	return fedcmdsi.FedCmds_canFixRoutes(m_cPtr, objects.getCPtr());
    }

    /**
     * A net counts as fixed exactly when the native side would allow unfixing its routes. A null
     * net becomes a one-element list holding null, which the helper drops, so an empty vector is
     * sent.
     */
    public boolean isFixed(AHNet net) {
	return canUnfixRoutes(Arrays.asList(net));
    }

    public boolean canUnfixRoutes(Collection<AHNet> nets) {
	LongVector objects = _createLongVectorFromNets(nets);
	if (objects == null) {
	    return false;
	}
	return fedcmdsi.FedCmds_canUnfixRoutes(m_cPtr, objects.getCPtr());
    }

    public boolean canAssignRouting(AHNet net, Collection<RouteSolder> rsA) {
	// Assignment is allowed exactly when Strings.isValid rejects the message returned by
	// validateAssignRouting.
	String errorStr = validateAssignRouting(net, rsA);
	return !Strings.isValid(errorStr);
    }

    public String validateAssignRouting(AHNet net, Collection<RouteSolder> rsA) {
	RouteSolderVector rsv = new RouteSolderVector(rsA);
	String errorStr = fedcmdsi.FedCmds_canAssignRouting(m_cPtr, net.getCPtr(), rsv.getCPtr(), "");
	if (Strings.isValid(errorStr)) {
	    // Strip the bracketed part that follows ": [" from the message.
	    int index = errorStr.indexOf(": [");
	    // The search for "]" starts five characters past the colon, and the kept text starts two
	    // characters after that "]". For "Error: [xy12] cannot route", the colon is at index 5,
	    // "]" is at offset 2 of substring(10), and the result is substring(14), "cannot route". If
	    // either marker is missing, the message is returned whole.
	    if (index != -1) {
		int index2 = errorStr.substring(index + 5).indexOf("]");
		if (index2 != -1) {
		    errorStr = errorStr.substring(index + 5 + index2 + 2);
		}
	    }
	}
	return errorStr;
    }

    public void assignRouting(AHNet net, InstTerm loadInstTerm,
			Collection<RouteSolder> rsA, boolean isMarkFixed) {
	RouteSolderVector rsv = new RouteSolderVector(rsA);
	// A null load pin is sent as handle 0.
	fedcmdsi.FedCmds_assignRouting(m_cPtr, net.getCPtr(), rsv.getCPtr(),
	    (loadInstTerm != null) ? loadInstTerm.getCPtr() : 0, isMarkFixed);
    }

    public boolean canToggleOptionalInverter(PlaceLoc loc) {
	BelElement be;
	// A location without a BEL element cannot toggle, so the method returns false without a native
	// call.
	if ((be = loc.getBelElement()) != null)
	    return canToggleOptionalInverter(loc.getSite(), be);
	return false;
    }

    public boolean canToggleOptionalInverter(Site site, BelElement elt) {
	return fedcmdsi.FedCmds_canToggleOptionalInverter(m_cPtr,
	    site.getCPtr(), elt.getCPtr());
    }

    public void toggleOptionalInverter(Site site, BelElement elt) {
	fedcmdsi.FedCmds_toggleOptionalInverter(m_cPtr, site.getCPtr(), elt.getCPtr());
    }

    public String getOnPlaceChangeModePreference() {
	return fedcmdsi.FedCmds_getOnPlaceChangeMode(m_cPtr);
    }

    /**
     * The mode string is passed through as is; its value is not checked in Java.
     */
    public void setOnPlaceChangeModePreference(String str) {
	fedcmdsi.FedCmds_setOnPlaceChangeMode(m_cPtr, str);
    }

    /**
     * Uses the location's site and BEL element. The PlaceLoc check variant is the one that returns
     * false when the location has no BEL element.
     */
    public void toggleOptionalInverter(PlaceLoc loc) {
	toggleOptionalInverter(loc.getSite(), loc.getBelElement());
    }

    public void reportNetsRouteStatus(ArrayList<AHNet> nets) {
	// An empty list makes reporting a no-op, while canReportNetsRouteStatus still sends an empty
	// NetVector to the native side.
	if (nets.isEmpty()) {
	    return;
	}
	// The NetVector is built directly from the AHNet list rather than from a LongVector of
	// handles.
	NetVector nv = new NetVector(nets);
	fedcmdsi.FedCmds_reportNets(m_cPtr, nv.getCPtr());
    }

    public boolean canReportNetsRouteStatus(ArrayList<AHNet> nets) {
	NetVector nv = new NetVector(nets);
	return fedcmdsi.FedCmds_canReportNets(m_cPtr, nv.getCPtr());
    }

    public void reportNetProxiesRouteStatus(ArrayList<NetProxy> netProxies) {
	if (netProxies.isEmpty()) {
	    return;
	}

	// The NetProxyVector is built directly from the list; an empty list never reaches this point.
	NetProxyVector npv = new NetProxyVector(netProxies);
	fedcmdsi.FedCmds_reportNetProxies(m_cPtr, npv.getCPtr());
    }

    public boolean canReportNetProxiesRouteStatus(ArrayList<NetProxy> netProxies) {
	NetProxyVector npv = new NetProxyVector(netProxies);
	return fedcmdsi.FedCmds_canReportNetProxies(m_cPtr, npv.getCPtr());
    }

    public void cleanup() {
    }

    /**
     * A list holding only nulls is not empty. It yields an empty LongVector rather than null, so
     * callers still make their native call.
     */
    private LongVector _createLongVectorFromInstances(ArrayList<Instance> instances) {
	// Returns null for an empty list; null entries are skipped.
	if (instances.isEmpty())
	    return null;
	ArrayList<Long> objects = new ArrayList<Long>(instances.size());
	for (Instance i : instances) {
	    if (i != null) {
		objects.add(i.getCPtr());
	    }
	}
	LongVector objects2 = new LongVector(objects);
	return objects2;
    }

    /**
     * Accepts any Collection, so the one-element Arrays.asList wrappers used by fixRoutes,
     * canFixRoutes and isFixed can pass through. As with instances, a collection of only nulls
     * yields an empty vector, not null.
     */
    private LongVector _createLongVectorFromNets(Collection<AHNet> nets) {
	// Returns null for an empty collection; null entries are skipped.
	if (nets.isEmpty())
	    return null;

	ArrayList<Long> objects = new ArrayList<Long>(nets.size());
	for (AHNet net : nets) {
	    if (net != null) {
		objects.add(net.getCPtr());
	    }
	}
	LongVector objects2 = new LongVector(objects);
	return objects2;
    }
}
