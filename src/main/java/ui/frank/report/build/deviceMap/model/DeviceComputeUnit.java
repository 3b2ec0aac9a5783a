/*
 * Wraps a compute unit message as a device polygon placed by the unit's placement span. Its name
 * and kernel name are read from the message, and two units are equal when their names match.
 */
package ui.frank.report.build.deviceMap.model;

import ui.data.SelectableType;
import ui.dispatch.pb.KernelService;
import ui.frank.model.FrankSelectableType;
import ui.frank.util.FrankHelperUtil;
import ui.frmwork.UserPreferences;

public class DeviceComputeUnit extends DevicePolygon {
	private final KernelService.ComputeUnit m_cu;
	public DeviceComputeUnit(KernelService.ComputeUnit cu) {
		super(cu.getPlacement());
		m_cu = cu;
	}
	@Override
	public SelectableType getObjectType() { return FrankSelectableType.FRANK_COMPUTE_UNIT; }
	@Override
	UserPreferences.Type getUserPreferenceType() { return UserPreferences.Type.FRANK_DEVICE_COMPUTE_UNIT; }

	@Override public String getName() { return m_cu.getCuName(); }
	public String getKernelName() { return m_cu.getKernelName(); }
	
	@Override
	public String getDetailedInfo() {
		String details = "";
		details = FrankHelperUtil.appendDetails(details, "Type: "+getTypeName());
		return details;
	}

	/**
	 * Name length works as a hash because equals compares the full names, so equal units always
	 * have the same length.
	 */
	@Override public int hashCode() { return getName().length(); }
	@Override public boolean equals(Object obj) { 
		return (obj instanceof DeviceComputeUnit) && getName().equals(((DeviceComputeUnit)obj).getName()); 
	}
}
