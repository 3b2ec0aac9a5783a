/*
 * Device-map shape for the static platform region, built from a kernel coordinate span and shown
 * with the static-region object and preference types.
 */
package ui.frank.report.build.deviceMap.model;

import ui.data.SelectableType;
import ui.dispatch.pb.KernelService;
import ui.frank.model.FrankSelectableType;
import ui.frmwork.UserPreferences;

public class DeviceStaticPlatform extends DevicePolygon
{

  public DeviceStaticPlatform(KernelService.CoordinateSpan coords)
  {
    super(coords);
  }

  @Override
  public SelectableType getObjectType()
  {
    return FrankSelectableType.FRANK_DEVICE_STATIC_REGION;
  }

  @Override
  UserPreferences.Type getUserPreferenceType()
  {
    return UserPreferences.Type.FRANK_DEVICE_STATIC_REGION;
  }

  @Override
  public String getName()
  {
    // The name is fixed, so every instance equals every other and all share one hash, the name's
    // length.
    return "Static Platform";
  }

  @Override
  public int hashCode()
  {
    return getName().length();
  }

  @Override
  public boolean equals(Object obj)
  {
    return obj instanceof DeviceStaticPlatform && getName().equals(((DeviceStaticPlatform) obj).getName());
  }
}
