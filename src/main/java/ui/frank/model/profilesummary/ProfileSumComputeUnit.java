package ui.frank.model.profilesummary;

import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.vitis.protobuf.VitisObject;
import ui.frank.model.FrankSelectable;
import ui.frank.model.FrankSelectableType;

/**
 * A compute unit of a profile summary, as the profile tables select it. It matches the compute
 * unit of the same name in the other views (system diagram).
 */
public class ProfileSumComputeUnit implements FrankSelectable {

	private final VitisObject.ComputeUnit m_cu;

	public ProfileSumComputeUnit(VitisObject.ComputeUnit cu) {
		// The compute unit is read on every call, so it must not be null.
		m_cu = cu;
	}

	public VitisObject.ComputeUnit getComputeUnit() {
		return m_cu;
	}

	public VitisObject.Kernel getKernel() {
		return m_cu.getKernel();
	}

	@Override
	public String getName() {
		return m_cu.getName();
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_COMPUTE_UNIT;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getSelectableName(Object contextObj) {
		// The context is ignored; the name is always the compute unit's name.
		return getName();
	}

	@Override
	public String getInfo(boolean html) {
		return getName();
	}

	/** Objects of the same kind and name stand for the same design object. */
	@Override
	public boolean isEquivalent(Selectable other) {
		// Only the type and the name are compared, case included, so a compute unit of another
		// view with the same name counts as this one.
		return other != null && other.getObjectType() == getObjectType() && getName().equals(other.getName());
	}
}
