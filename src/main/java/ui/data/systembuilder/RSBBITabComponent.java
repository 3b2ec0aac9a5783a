package ui.data.systembuilder;

import java.util.ArrayList;

import ui.data.BoardComponent;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.rsb.rsbenginei;

/**
 * Represents a complete RSB board component (ex; JTAG, Ethernet, GbE etc).
 */
public class RSBBITabComponent extends ThinWrapper {

	/**
	 * Wraps a native handle; every accessor passes m_cPtr to the engine, so the handle must stay
	 * valid for the life of this object.
	 */
	public RSBBITabComponent(long cPtr) {
		super(cPtr);
	}

	/**
	 * Used as the display text, so lists and combo boxes show the component name.
	 */
	@Override
	public String toString() {

		return getName();
	}

	/**
	 * Returns name of the board component.
	 *
	 * @return Name of the board component.
	 */
	public String getName() {
		return rsbenginei.RSBBITabComponent_getName(m_cPtr);
	}


	/**
	 * Returns name of the group to which this board component belongs.
	 *
	 * @return Group name to which this board component belongs.
	 */
	public String getMajorGroup() {
		return rsbenginei.RSBBITabComponent_getMajorGroup(m_cPtr);
	}

	/**
	 * Returns direction of the component.
	 *
	 * @return Direction of the board component.
	 */
	public String getDirection() {
		return rsbenginei.RSBBITabComponent_getDirection(m_cPtr);
	}


	/**
	 * Returns core of the board component.
	 *
	 * @return An instance of BoardComponent is returned if board component corresponds to core. otherwise,
	 *  null is returned.
	 */
	public BoardComponent getBoardComponent() {
		// A zero handle from the engine means no core backs this component, which is mapped to
		// null.
		long cPtr = rsbenginei.RSBBITabComponent_getBoardComponent(m_cPtr);
		if (cPtr != 0) return new BoardComponent(cPtr);
		return null;
	}

	/**
	 * Returns whether board component is enabled or not.
	 * If board component is disabled due to some reason, reason to be returned in second parameter.
	 *
	 * @param reason Reason of disabling the board component.
	 * This parameter must be non-null.
	 * @return true if the board component is enabled otherwise returns false.
	 */
	public boolean isEnabled(StringBuilder reason) {
		// Scratch vector that receives the engine's disable reasons; only its first string is
		// copied out.
		StringVector reasons = new StringVector();

		boolean retVal = rsbenginei.RSBBITabComponent_is_enabled(m_cPtr, reasons.getCPtr());
		// Only the first reason reaches the caller, even when the engine reports several.
		if (!retVal) reason.append(reasons.getFirstString());

		// A component the engine calls enabled still counts as disabled unless at least one of its
		// configuration modes is enabled.
		if (retVal) {
			ArrayList<RSBBITabComponentMode> modes = getConfigurationModes();
			for (RSBBITabComponentMode mode : modes) {
				// The first enabled mode ends the search with true, so reasons gathered from
				// earlier disabled modes stay in the builder.
				if (mode.isEnabled()) {
					return true;
				} else {
					// If every mode is disabled the result is false; with no modes at all the
					// engine's true is returned unchanged.
					retVal = false;
					// Keeps only the first reason, so a later mode never overwrites an earlier
					// message.
					if (reason.length() == 0) reason.append(mode.getDisabledReasons());
				}
			}
		}

		return retVal;
	}

	/**
	 * Returns flag indicating if this BoardComp supports multiple connections
	 */
	public boolean supportsMultipleConnections() {
		return rsbenginei.RSBBITabComponent_is_supports_multiple_conn(m_cPtr);
	}

	/**
	 * Runs the error check of the board component.
	 * If the check returns false, the reason is appended to the parameter.
	 *
	 * @param reason Receives the reason. This parameter must be non-null.
	 *
	 * @return Result of the error check.
	 */

	public boolean isAnyErrors(StringBuilder reason) {
		StringVector reasons = new StringVector();

		// The reason is appended only on a false result; a true result leaves the builder
		// untouched.
		boolean retVal = rsbenginei.RSBBITabComponent_is_any_error(m_cPtr, reasons.getCPtr());
		if (!retVal) reason.append(reasons.getFirstString());
		return retVal;
	}

	/**
	 * Creates iterator to iterate over already connected interfaces.
	 *
	 * @return Iterator to iterate over already connected interfaces.
	 */
	public RSBBoardIntfAttrKeyValIter createConnectedIter() {
		return new RSBBoardIntfAttrKeyValIter(rsbenginei.RSBBITabComponent_create_current_conn_iter(m_cPtr));
	}

	/**
	 * Creates array list of already connected interfaces.
	 *
	 * @return Array list of already connected interfaces.
	 */
	public ArrayList<RSBBITabInterface> getConnectedInterfaces() {
		// The iterator yields key/value pairs, so one interface can appear more than once; the
		// contains check keeps each interface once.
		ArrayList<RSBBITabInterface> arr = new ArrayList<RSBBITabInterface>();
		RSBBoardIntfAttrKeyValIter iter = createConnectedIter();
		while (iter.hasNext()) {
			iter.next();
			RSBBITabInterface intf = iter.getKey();
			if (!arr.contains(intf)) arr.add(iter.getKey());
		}

		return arr;
	}

	/**
	 * Returns list of existing connections in this board component.
	 *
	 * @param boardTab Board tab holding the connected interfaces.
	 * @param sys  System reference.
	 * @return List of existing connections.
	 */
	public ArrayList<RSBBase> getExistingConnections(RSBBITab boardTab, RSBSystem sys) {
		ArrayList<RSBBase> arr = new ArrayList<RSBBase>();
		// Connections are collected through the board tab, keyed by this component's core, rather
		// than from the component itself.
		ArrayList<RSBBITabInterface> interfaces = boardTab.getConnectedInterfaces(getBoardComponent());
		for (RSBBITabInterface intf : interfaces) {
			arr.addAll(intf.getExistingConnections(sys));
		}
		return arr;
	}

	/**
	 * Returns true if board interface in this board component can be disconnected.
	 * If board interface cannot be disconnected then reason will be returned in second parameter.
	 *
	 * @param boardTab Board tab holding the connected interfaces.
	 * @param reasons Reasons why the board component can't be disconnected.
	 *
	 * @return "true" if the board component can be disconnected, otherwise returns false.
	 */

	public boolean canDisconnect(RSBBITab boardTab, StringVector reasons) {
		ArrayList<RSBBITabInterface> interfaces = boardTab.getConnectedInterfaces(getBoardComponent());
		for (RSBBITabInterface intf : interfaces) {
			// Stops at the first interface that refuses, so reasons hold only what that interface
			// and any earlier ones added.
			if (!intf.canDisconnect(reasons)) return false;
		}
		return true;
	}
	
	/**
	 * Returns supported configuration modes of this board component.
	 *
	 * @return Supported configuration modes of this board component.
	 */
	public ArrayList<RSBBITabComponentMode> getConfigurationModes() {
		ArrayList<RSBBITabComponentMode> arr =  new ArrayList<RSBBITabComponentMode>();
		RSBBITabComponentModeVector vec = new RSBBITabComponentModeVector();
		// The vector is read only when the engine reports a positive count; otherwise an empty
		// list is returned.
		if (rsbenginei.RSBBITabComponent_get_configuration_modes(m_cPtr, vec.getCPtr()) > 0) {
			RSBBITabComponentModeIter iter = vec.createIter();
			while (iter.hasNext()) arr.add(iter.next());
		}
		return arr;
	}

	/**
	 * Returns mode of this board component with specified name.
	 *
	 * @param name Name of the mode for which mode object to be returned.
	 * @return An instance of RSBBITabComponentMode. If there is no mode with specified name,
	 * returns null.
	 */
	public RSBBITabComponentMode getConfigurationMode(String name) {
		// A zero handle means no mode has this name.
		long cPtr = rsbenginei.RSBBITabComponent_get_configuration_mode(m_cPtr, name);
		if (cPtr != 0) return new RSBBITabComponentMode(cPtr);
		return null;
	}
}
