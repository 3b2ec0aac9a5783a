/*
 * Device-map item for an SLR from the kernel service that is also a rectangle given by the SLR
 * tile span. Without a tile span both corners are 0,0, so it contains no cells. It is hidden from
 * tables, and its equality and hash rest on the corners, not the name.
 */
package ui.frank.report.build.deviceMap.model;

import java.awt.Rectangle;

import ui.data.SelectableType;
import ui.dispatch.pb.KernelService;
import ui.frank.model.FrankSelectableType;
import ui.frmwork.UserPreferences;

public class DeviceSLR extends DeviceMapObject implements DeviceRectangle{

  private final KernelService.SLR m_slr;

  public DeviceSLR(KernelService.SLR slr){
    m_slr = slr;
  }

  @Override
  public DeviceCoord getStartCoord() {
    return m_slr.hasTileSpan() ? new DeviceCoord(m_slr.getTileSpan().getX1(), m_slr.getTileSpan().getY1()) : new DeviceCoord(0,0);
  }

  @Override
  public DeviceCoord getEndCoord() {
    return m_slr.hasTileSpan() ? new DeviceCoord(m_slr.getTileSpan().getX2(), m_slr.getTileSpan().getY2()) : new DeviceCoord(0,0);
  }

  @Override
  public boolean containsCoord(DeviceCoord coord){
    // As with the column rectangles, the end edge is excluded: a span from 0,0 to 10,20 holds
    // columns 0 to 9 and rows 0 to 19.
    Rectangle r = new Rectangle(getStartCoord().getColumn(), getStartCoord().getRow(), getEndCoord().getColumn()-getStartCoord().getColumn(), getEndCoord().getRow()-getStartCoord().getRow());
    return r.contains(coord.getColumn(), coord.getRow());
  }

  @Override
  public SelectableType getObjectType() {
    return FrankSelectableType.FRANK_DEVICE_SLR;
  }

  @Override
  public String getName() {
    return m_slr.getName();
  }

  @Override
  UserPreferences.Type getUserPreferenceType(){
    return UserPreferences.Type.FRANK_DEVICE_SLR;
  }

  @Override
  public boolean canShowInTable(){
    return false;
  }

  @Override
  public int hashCode() {
    return getStartCoord().hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    // Any DeviceRectangle with the same corners counts as equal, not only another SLR.
    return obj instanceof DeviceRectangle && getStartCoord().equals(((DeviceRectangle)obj).getStartCoord()) && getEndCoord().equals(((DeviceRectangle)obj).getEndCoord());
  }


}
