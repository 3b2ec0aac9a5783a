package ui.frank.model.profilesummary;

import java.util.List;

import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.vitis.protobuf.VitisObject;
import ui.frank.model.FrankSelectable;
import ui.frank.model.FrankSelectableType;

/**
 * A kernel of a profile summary with its compute units; selecting it selects them too.
 */
public class ProfileSumKernel implements FrankSelectable {

	private final VitisObject.Kernel m_kernel;
	private final List<ProfileSumComputeUnit> m_computeUnits;

	public ProfileSumKernel(VitisObject.Kernel kernel, List<ProfileSumComputeUnit> computeUnits) {
		m_kernel = kernel;
		// The list is kept as given, not copied, so the caller's later changes show through
		// getComputeUnits.
		m_computeUnits = computeUnits;
	}

	public List<ProfileSumComputeUnit> getComputeUnits() {
		return m_computeUnits;
	}

	@Override
	public String getName() {
		// The kernel is read on every call, so it must not be null.
		return m_kernel.getName();
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_KERNEL;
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
		// Only the type and the name are compared; the compute units do not count, so kernels of
		// one name with different compute units still match.
		return other != null && other.getObjectType() == getObjectType() && getName().equals(other.getName());
	}
}
