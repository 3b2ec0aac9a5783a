/*
 * Represents a gap in a routed net as a Node, holding the route solder at the gap, those on either
 * side and the owning net. Most Node queries return fixed values (no tile, no wires, id 0, no
 * clock region). Identity rests only on the gap route solder, which feeds both hashCode and
 * equals.
 */
package ui.data.device;

import ui.data.ahier.AHNet;
import ui.data.common.TclAny;
import ui.data.device.clock.ClockRegion;
import ui.data.device.model.DeviceModel;
import ui.data.device.node.Node;
import ui.data.device.tile.Tile;
import ui.data.device.view.fed.RouteApi;
import ui.data.physdb.RouteSolder;

public class NetGap extends Node {

	/**
	 * index is zero-based, and gapRS must not be null because hashCode dereferences it; the before
	 * and after solders may be null.
	 */
	public NetGap(int index, RouteSolder gapRS, RouteSolder rsBeforeGap, RouteSolder rsAfterGap, AHNet net) {
		m_index = index;
		m_rsBeforeGap = rsBeforeGap;
		m_gapRS = gapRS;
		m_rsAfterGap = rsAfterGap;
		m_net = net;
	}

	/**
	 * Shows the index one-based, so index 0 gives "Net Gap: 1".
	 */
	public String getName() {
		return "Net Gap: " + (m_index+1);
	}

	public int getIndex() {
		return m_index;
	}

	public String getBaseTileName() {
		return "";
	}

	public String getHierarchicalName() {
		return getName();
	}

	/**
	 * The html flag is not consulted, and the result prefixes the full name again, so index 0
	 * gives "Net Gap: Net Gap: 1".
	 */
	public String getInfo(boolean html) {
		return "Net Gap: " + getName();
	}

	/**
	 * A null route solder on this side gives a null node instead of throwing.
	 */
	public Node getNodeBeforeGap() {
		return (m_rsBeforeGap != null) ? m_rsBeforeGap.getNode() : null;
	}
	
	public RouteSolder getRouteSolderBeforeGap() {
		return m_rsBeforeGap;
	}

	public Node getNodeAfterGap() {
		return (m_rsAfterGap != null) ? m_rsAfterGap.getNode() : null;
	}
	
	public RouteSolder getRouteSolderAfterGap() {
		return m_rsAfterGap;
	}

	public Tile getBaseTile() {
		return null;
	}

	public AHNet getNet() {
		return m_net;
	}

	public int getNumWires() {
		return 0;
	}

	public int getID() {
		return 0;
	}

	/**
	 * Always reports true, whatever routeApi is passed.
	 */
	public boolean hasNet(RouteApi routeApi) {
		return true;
	} 

	public ClockRegion getBaseClockRegion(DeviceModel dm) {
		return null;
	}

	public String toString() {
		return getInfo(true);
	}

	/**
	 * Two gaps compare equal when their gap route solders' hash codes match; index, neighbours and
	 * net play no part.
	 */
	public boolean equals(Object other) {
		if(!(other instanceof NetGap))
			return false;
		NetGap that = (NetGap) other;
		return that.hashCode()  == hashCode();
	}

	public int hashCode() {
		return m_gapRS.hashCode();
	}

	public TclAny getTclAny() {
		return null;
	}

	private int m_index;
	private RouteSolder m_rsBeforeGap;
	private RouteSolder m_gapRS; // Identifies the gap; used for hashing and equality
	private RouteSolder m_rsAfterGap;
	private AHNet m_net;
}
