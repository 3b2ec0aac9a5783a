package ui.frank.model.profilesummary;

import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.vitis.protobuf.VitisObject;
import ui.frank.model.FrankSelectable;
import ui.frank.model.FrankSelectableType;

/**
 * A port of a compute unit in a profile summary; its hierarchical name is "cu/port".
 */
public class ProfileSumComputeUnitPort implements FrankSelectable {

	private final VitisObject.ComputeUnit m_cu;
	private final String m_portName;

	public ProfileSumComputeUnitPort(VitisObject.ComputeUnit cu, String portName) {
		m_cu = cu;
		// The compute unit is read by getHierName, so it must not be null.
		m_portName = portName;
	}

	public VitisObject.ComputeUnit getComputeUnit() {
		return m_cu;
	}

	@Override
	public String getName() {
		return m_portName;
	}

	public String getHierName() {
		// For example, compute unit "vadd_1" and port "m_axi_gmem" give "vadd_1/m_axi_gmem".
		return m_cu.getName() + "/" + m_portName;
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_COMPUTE_UNIT_PORT;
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
		return getHierName();
	}

	/** Objects of the same kind and compute unit and port name stand for the same design object. */
	@Override
	public boolean isEquivalent(Selectable other) {
		// Case is ignored, so "CU_1/M_AXI" matches "cu_1/m_axi". Only another
		// ProfileSumComputeUnitPort can match.
		return other != null && other.getObjectType() == getObjectType() && other instanceof ProfileSumComputeUnitPort && getHierName().equalsIgnoreCase(((ProfileSumComputeUnitPort) other).getHierName());
	}
}
