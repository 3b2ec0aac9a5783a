/*
 * Wraps one device of the profile data so the profile tables can select it. Its name, shown text
 * and selectable name all come from the device's name, and its kind is always FRANK_DEVICE.
 */
package ui.frank.model.profilesummary;

import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.vitis.protobuf.VitisObject;
import ui.frank.model.FrankSelectable;
import ui.frank.model.FrankSelectableType;

/**
 * A device of a profile summary.
 */
public class ProfileSumDevice implements FrankSelectable {

	private final VitisObject.Device m_device;

	public ProfileSumDevice(VitisObject.Device device) {
		m_device = device;
	}

	public VitisObject.Device getDevice() {
		return m_device;
	}

	@Override
	public String getName() {
		return m_device.getName();
	}

	@Override
	public SelectableType getObjectType() {
		// The kind is compared in isEquivalent.
		return FrankSelectableType.FRANK_DEVICE;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getSelectableName(Object contextObj) {
		return getName();
	}

	@Override
	public String getInfo(boolean html) {
		return getName();
	}

	/** Objects of the same kind and name stand for the same design object. */
	@Override
	public boolean isEquivalent(Selectable other) {
		// The name match is case-sensitive, unlike in the port classes, so "dev0" and "DEV0" are
		// not equivalent.
		return other != null && other.getObjectType() == getObjectType() && getName().equals(other.getName());
	}
}
