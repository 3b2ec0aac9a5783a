/*
 * Wraps a native site-wire handle through ThinWrapper and reads every attribute with a devmodeli
 * call: name, index, counts, connections and pins by index, and its site type. Indexed lookups
 * turn a zero handle into null, and the bulk methods loop up to the matching count, calling the
 * indexed lookup. The class defines no release method of its own and only holds the handle.
 */
package ui.data.device.site;

import java.util.ArrayList;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.device.bel.BelElementPin;
import ui.data.device.devmodeli;
import ui.utils.Strings;

public class SiteWire extends ThinWrapper implements Selectable, Comparable<SiteWire>, TclObject
{
	public SiteWire(long cPtr) { super(cPtr); }

	// Selectable
	public String getName() { return devmodeli.SiteWire_getName(m_cPtr); }
	public String getSelectableName(Object contextObj) { return getName(); }
	public String getInfo(boolean detailed) {
		StringBuilder builder = new StringBuilder();
		builder.append("Site Wire: ");
		builder.append(getName());
		return builder.toString();
	}
	public String getTypeName() { return getObjectType().getName(); }

	// Attributes
	public int getIndex() { return (int)devmodeli.SiteWire_getIndex(m_cPtr); }
	/**
	 * Returns null for a zero handle, and getAllConns keeps such nulls at their positions.
	 */
	public SiteTypeConn getConn(int index) {
		long cPtr = devmodeli.SiteWire_getConn(m_cPtr, index);
		if (cPtr == 0L)
			return null;
		return new SiteTypeConn(cPtr);
	}

	/**
	 * Returns null rather than an empty array when the wire has no connections.
	 */
	public SiteTypeConn[] getAllConns() {
		int numConns = getNumConns();
		if (numConns == 0)
			return null;

		SiteTypeConn[] conns = new SiteTypeConn[numConns];
		for (int ii = 0; ii < numConns; ii++)
			conns[ii] = getConn(ii);
		return conns;
	}

	public int getNumConns() { return (int)devmodeli.SiteWire_getNumConns(m_cPtr); }
	public int getNumLoads() { return (int)devmodeli.SiteWire_getNumLoads(m_cPtr); }
	public int getNumDrivers() { return (int)devmodeli.SiteWire_getNumDrivers(m_cPtr); }
	public int getNumPins() { return (int)devmodeli.SiteWire_getNumPins(m_cPtr); }
	public BelElementPin getPin(int index) {
		long cPtr = devmodeli.SiteWire_getPin(m_cPtr, index);
		if (cPtr == 0L)
			return null;
		return new BelElementPin(cPtr);
	}
	public BelElementPin getLoadPin(int index) {
		long cPtr = devmodeli.SiteWire_getLoadPin(m_cPtr, index);
		if (cPtr == 0L)
			return null;
		else
			return new BelElementPin(cPtr);
	}
	public BelElementPin getDriverPin(int index) {
		long cPtr = devmodeli.SiteWire_getDriverPin(m_cPtr, index);
		if (cPtr == 0L)
			return null;
		return new BelElementPin(cPtr);
	}
	/**
	 * Performs the same native lookup as getDriverPin, but returns an empty string instead of null
	 * when there is no driver at that index.
	 */
	public String getDriverPinName(int index) {
		long cPtr = devmodeli.SiteWire_getDriverPin(m_cPtr, index);
		if (cPtr == 0L)
			return "";
		else
			return new BelElementPin(cPtr).getName();
	}
	/**
	 * getNumPins is read once for the list capacity and again for the loop bound. An entry is null
	 * wherever getPin finds no pin.
	 */
	public ArrayList<BelElementPin> getAllBelElementPins() {
		ArrayList<BelElementPin> pins = new ArrayList<>(getNumPins());
		int numPins = getNumPins();
		for (int ii = 0; ii < numPins; ii++) {
			pins.add(getPin(ii));
		}
		return pins;
	}
	public SiteType getSiteType() { return new SiteType(devmodeli.SiteWire_getSiteType(m_cPtr)); }

	// SelectableType
	public RDISelectableType getObjectType() { return RDISelectableType.SITE_WIRE; }

	// Object
	public String toString() { return getName(); }
	/**
	 * Orders wires by name through the natural comparator from Strings.
	 */
	public int compareTo(SiteWire siteWire) {
		return Strings.getNaturalComparator().compare(getName(), siteWire.getName());
	}

	// TclObject
	public TclAny getTclAny() {
		TclAny any = new TclAny();
		return any;
	}
}
