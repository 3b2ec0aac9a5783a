package ui.frank.model.profilesummary;

import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.vitis.protobuf.VitisObject;
import ui.frank.model.FrankSelectable;
import ui.frank.model.FrankSelectableType;

/**
 * An argument of a kernel in a profile summary: of one compute unit when the data names it,
 * else of the kernel (then every compute unit of the kernel has it).
 */
public class ProfileSumKernelArg implements FrankSelectable {

	private final String m_argName;
	private final String m_kernelName;
	private final VitisObject.ComputeUnit m_cu;

	public ProfileSumKernelArg(String argName, String kernelName, VitisObject.ComputeUnit cu) {
		m_argName = argName;
		m_kernelName = kernelName;
		// The compute unit is null when the data names only the kernel.
		m_cu = cu;
	}

	public VitisObject.ComputeUnit getComputeUnit() {
		return m_cu;
	}

	public String getKernelName() {
		return m_kernelName;
	}

	@Override
	public String getName() {
		return m_argName;
	}

	@Override
	public SelectableType getObjectType() {
		// This is the same type as the system diagram's Argument, so isEquivalent here matches one
		// of those by name.
		return FrankSelectableType.FRANK_ARGUMENT;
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
		// Only the argument name is compared, with case; the kernel and compute unit are not, so
		// arguments of one name in different kernels match.
		return other != null && other.getObjectType() == getObjectType() && getName().equals(other.getName());
	}
}
