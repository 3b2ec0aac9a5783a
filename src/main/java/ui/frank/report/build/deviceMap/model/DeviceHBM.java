/*
 * HBM memory block whose preference type depends on whether the wrapped memory is in use.
 */
package ui.frank.report.build.deviceMap.model;

import ui.frank.model.systemdiagram.Memory;
import ui.frmwork.UserPreferences;

public class DeviceHBM extends DeviceMemory {
	public DeviceHBM(Memory memory) {
		super(memory);
	}
	@Override
	UserPreferences.Type getUserPreferenceType() { 
		return  (m_memory.isUsed()) ? 
				UserPreferences.Type.FRANK_DEVICE_USED_HBM : UserPreferences.Type.FRANK_DEVICE_UNUSED_HBM;
	}
}
