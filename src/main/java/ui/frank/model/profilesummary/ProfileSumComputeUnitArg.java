package ui.frank.model.profilesummary;

import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.vitis.protobuf.VitisObject;
import ui.frank.model.FrankSelectable;
import ui.frank.model.FrankSelectableType;

/**
 * An argument of a compute unit in a profile summary; its hierarchical name is "cu/argument".
 */
public class ProfileSumComputeUnitArg implements FrankSelectable {

	private final String m_argName;
	private final VitisObject.ComputeUnit m_cu;

	public ProfileSumComputeUnitArg(String argName, VitisObject.ComputeUnit cu) {
		m_argName = argName;
		// The compute unit is read by getHierName, getInfo and isEquivalent, so it must not be
		// null.
		m_cu = cu;
	}

	public VitisObject.ComputeUnit getComputeUnit() {
		return m_cu;
	}

	@Override
	public String getName() {
		return m_argName;
	}

	public String getHierName() {
		// For example, compute unit "vadd_1" and argument "in1" give "vadd_1/in1".
		return m_cu.getName() + "/" + m_argName;
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_COMPUTE_UNIT_ARG;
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
		// The info shows the hierarchical name, while getName gives the argument alone.
		return getHierName();
	}

	/** Objects of the same kind and compute unit and argument name stand for the same design object. */
	@Override
	public boolean isEquivalent(Selectable other) {
		// Only another ProfileSumComputeUnitArg can match. The hierarchical names are compared
		// with case, unlike ports, whose names are compared without case.
		return other != null && other.getObjectType() == getObjectType() && other instanceof ProfileSumComputeUnitArg && getHierName().equals(((ProfileSumComputeUnitArg) other).getHierName());
	}
}
