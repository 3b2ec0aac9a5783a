/*
 * Device-map shape for a PLRAM from the kernel service: its placement span becomes the polygon, it
 * reports the memory object type and the PLRAM preference type, and it is named and compared by
 * the PLRAM name.
 */
package ui.frank.report.build.deviceMap.model;

import ui.data.SelectableType;
import ui.dispatch.pb.KernelService;
import ui.frank.model.FrankSelectableType;
import ui.frmwork.UserPreferences;

public class DevicePLRAM extends DevicePolygon{

  private final KernelService.PLRAM m_plram;

  public DevicePLRAM(KernelService.PLRAM plram){
    super(plram.getPlacement());
    m_plram = plram;
  }

  @Override
  public SelectableType getObjectType(){
    return FrankSelectableType.FRANK_MEMORY;
  }

  @Override
  UserPreferences.Type getUserPreferenceType(){
    return UserPreferences.Type.FRANK_DEVICE_PLRAM;
  }

  @Override
  public String getName(){
    return m_plram.getName();
  }

  @Override
  public int hashCode(){
    // Hashing the name length keeps the hash consistent with the name-based equals.
    return  getName().length();
  }

  @Override
  public boolean equals(Object obj){
    return obj instanceof DevicePLRAM && getName().equals(((DevicePLRAM) obj).getName());
  }
}
