package ui.data.systembuilder;

import java.util.ArrayList;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.device.hbo.HBOComponentMode;
import ui.data.rsb.rsbenginei;

/**
 * This class represents an operation mode of a board component in the board-RSB.
 */
public class RSBBITabComponentMode extends ThinWrapper  implements Selectable {


	public RSBBITabComponentMode(long cPtr) {
		super(cPtr);
	}

	/**
	 * Returns name of this mode.
	 *
	 * @return Name of this mode.
	 */
	@Override
	public String getName() {
		return rsbenginei.RSBBITabComponentMode_getName(m_cPtr);
	}

	/**
	 * Returns display name of this mode.
	 *
	 * @return Display name of this mode.
	 */
	public String getDisplayName() {
		// Falls back to the internal name when the display name is null or empty, so the UI never
		// shows a blank entry.
		String name = rsbenginei.RSBBITabComponentMode_getDisplayName(m_cPtr);
		if (name == null || name.length() == 0) {
			name = getName();
		}
		return name;
	}

	/**
	 * Returns true if this mode is enabled.
	 *
	 * @return true if this mode is enabled, otherwise false.
	 */
	public boolean isEnabled() {

		// The reasons vector is filled but discarded; getDisabledReasons makes a second engine
		// call to fetch them.
		StringVector vec = new StringVector();
		return rsbenginei.RSBBITabComponentMode_is_enabled(m_cPtr, vec.getCPtr());
	}

	/**
	 * Returns reasons why this mode is disabled.
	 *
	 * @return Reasons for disabling this mode.
	 */
	public String getDisabledReasons() {
		StringVector vec = new StringVector();
		// Returns the first reason only, and an empty string when the mode is enabled.
		if (!rsbenginei.RSBBITabComponentMode_is_enabled(m_cPtr, vec.getCPtr())) {
			return vec.getFirstString();
		}
		return "";
	}

	/**
	 * Returns schematic component modes of this mode.
	 *
	 * @return Schematic board component modes used in this mode.
	 */
	public HBOComponentMode getBoardComponentMode() {
		long cPtr = rsbenginei.RSBBITabComponentMode_getBoardComponentMode(m_cPtr);
		if (cPtr != 0) return new HBOComponentMode(cPtr);
		return null;
	}

	/**
	 * Returns list of interfaces used in this mode.
	 *
	 * @return List of interfaces used in this mode.
	 */
	public ArrayList<String> getInterfaces() {
		// Passing false leaves the native vector to the engine, so this wrapper never frees it.
		StringVector vec = new StringVector(rsbenginei.RSBBITabComponentMode_getInterfaces(m_cPtr), false);
		return vec.getAllStrings();
	}

	/**
	 * Returns list of interfaces used in this mode which are required
	 * for synthesis in this mode.
	 *
	 * @return List of interfaces used in this mode which are required for synthesis.
	 */
	public ArrayList<String> getRequiredInterfaces() {
		StringVector vec = new StringVector(rsbenginei.RSBBITabComponentMode_getRequiredInterfaces(m_cPtr), false);
		return vec.getAllStrings();
	}

	/**
	 * Gets preferred option in this operation mode to be made connection.
	 *
	 * @return Preferred IP where connections need to be made.
	 */
	public RSBBITabInterfaceAttr getPreferredOption() {
		// A zero handle means the mode has no preferred option.
		long cPtr = rsbenginei.RSBBITabComponentMode_get_prferred_option(m_cPtr);
		if (cPtr != 0) return new RSBBITabInterfaceAttr(cPtr);
		return null;
	}
	
	/**
	 * Gets options where connections can be made in this operation mode.
	 *
	 * @return List of IPs where connections need to/can be made in this mode.
	 */
	public ArrayList<RSBBITabInterfaceAttr> getOptions() {
		ArrayList<RSBBITabInterfaceAttr> arr = new ArrayList<RSBBITabInterfaceAttr>();
		long cPtr = rsbenginei.RSBBITabComponentMode_get_options(m_cPtr);
		// A zero handle yields an empty list, not null.
		if (cPtr != 0) {
			RSBBITabInterfaceAttrVector vec = new RSBBITabInterfaceAttrVector(cPtr, false);

			RSBBITabInterfaceAttrIter iter = vec.createIter();
			while (iter.hasNext()) arr.add(iter.next());
		}
		return arr;
	}

	/**
	 * Registers this mode with the selection framework as a board component mode.
	 */
	@Override
	public SelectableType getObjectType() {
		return PASelectableType.RSB_BOARD_COMP_MODE;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	public String getSelectableName(Object contextObj) {
		return getName();
	}

	@Override
	public String getInfo(boolean html) {
		return "";
	}

	@Override
	public String toString() {
		return getDisplayName();
	}
}
