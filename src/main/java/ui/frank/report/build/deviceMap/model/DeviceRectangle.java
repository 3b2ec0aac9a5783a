/*
 * Area on the device grid between two corners, with a membership test.
 */
package ui.frank.report.build.deviceMap.model;

public interface DeviceRectangle {

  public DeviceCoord getStartCoord();
  public DeviceCoord getEndCoord();
  public boolean containsCoord(DeviceCoord coord);
}
