/*
 * Device polygon covering the platform's dynamic region, built from its coordinate span, with a
 * fixed display name and its own selection and preference types.
 */
package ui.frank.report.build.deviceMap.model;

import ui.data.SelectableType;
import ui.dispatch.pb.KernelService;
import ui.frank.model.FrankSelectableType;
import ui.frmwork.UserPreferences;

public class DeviceDynamicPlatform extends DevicePolygon {
	public DeviceDynamicPlatform(KernelService.CoordinateSpan coords) {
		super(coords);
	}
	@Override
	public SelectableType getObjectType() { return FrankSelectableType.FRANK_DEVICE_DYNAMIC_REGION; }
	@Override
	UserPreferences.Type getUserPreferenceType() { 
		return UserPreferences.Type.FRANK_DEVICE_DYNAMIC_REGION; 
	}
	
	@Override public String getName() { return "Dynamic Platform"; }

	/**
	 * Every instance has the same fixed name, so any two compare equal and hash alike.
	 */
	@Override public int hashCode() { return getName().length(); }
	@Override public boolean equals(Object obj) { 
		return (obj instanceof DeviceDynamicPlatform) && getName().equals(((DeviceDynamicPlatform)obj).getName()); 
	}
}
