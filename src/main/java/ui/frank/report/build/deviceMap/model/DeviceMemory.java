/*
 * Wraps a system-diagram memory for the device map, taking object type, name and details from it,
 * while subclasses still supply the preference type. Equality compares names, while the hash comes
 * from the wrapped memory.
 */
package ui.frank.report.build.deviceMap.model;

import ui.data.SelectableType;
import ui.frank.model.systemdiagram.Memory;
import ui.frank.util.FrankHelperUtil;

public abstract class DeviceMemory extends DeviceMapObject{

  protected final Memory m_memory;

  public DeviceMemory(Memory memory){
    m_memory = memory;
  }

  @Override
  public SelectableType getObjectType(){
    return m_memory.getObjectType();
  }

  @Override
  public String getName(){
    return m_memory.getName();
  }

  @Override
  public int hashCode(){
    return m_memory.hashCode();
  }

  @Override
  public boolean equals(Object obj){
    // Two wrappers are equal when their names match, even across different subclasses, since the
    // check is only against DeviceMemory.
    return obj instanceof DeviceMemory && getName().equals(((DeviceMemory)obj).getName());
  }

  @Override
  public String getDetailedInfo(){
    String details = "";
    // Each label and value is appended in turn to the accumulated text through appendDetails.
    details = FrankHelperUtil.appendDetails(details,  "Type: " + m_memory.getTypeName());
    details = FrankHelperUtil.appendDetails(details,  "Used: " + m_memory.isUsed());
    details = FrankHelperUtil.appendDetails(details,  "Size (kB): " + m_memory.getSize());
    details = FrankHelperUtil.appendDetails(details,  "Base Address: " + m_memory.getBaseAddress());
    details = FrankHelperUtil.appendDetails(details,  "SLR: " + m_memory.getSLR());
    return details;
  }
}
