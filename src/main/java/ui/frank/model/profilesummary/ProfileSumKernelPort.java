package ui.frank.model.profilesummary;

import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.vitis.protobuf.VitisObject;
import ui.frank.model.FrankSelectable;
import ui.frank.model.FrankSelectableType;

/**
 * A port of a kernel in a profile summary, with the compute unit it was seen on (null when the
 * data names the kernel only).
 */
public class ProfileSumKernelPort implements FrankSelectable {

	private final String m_portName;
	private final VitisObject.ComputeUnit m_cu;

	public ProfileSumKernelPort(String portName, VitisObject.ComputeUnit cu) {
		m_portName = portName;
		// The compute unit is null when the data names only the kernel.
		m_cu = cu;
	}

	public VitisObject.ComputeUnit getComputeUnit() {
		return m_cu;
	}

	@Override
	public String getName() {
		return m_portName;
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_KERNEL_PORT;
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
		// Only the name is compared, case ignored; the compute unit is not compared, so ports of
		// one name on different compute units match.
		return other != null && other.getObjectType() == getObjectType() && getName().equalsIgnoreCase(other.getName());
	}
}
