/*
 * One cell of the device grid at a column and row, drawn as a fixed 30 by 30 square. Its name and
 * info text show the coordinates, it uses the tile-grid preference type, and its label color comes
 * from a general preference.
 */
package ui.frank.report.build.deviceMap.model;

import java.awt.Color;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;
import ui.frmwork.UserPreferences;
import ui.utils.html.HtmlUtils;

public class DeviceTile extends DeviceMapObject{

  public static final int WIDTH = 30;
  public static final int HEIGHT = 30;
  private DeviceCoord m_coordXY;

  public DeviceTile(int col, int row){
    m_coordXY = new DeviceCoord(col, row);
  }

  public DeviceTile(DeviceCoord coord){
    m_coordXY = coord;
  }

  public int getRow(){
    return m_coordXY.getRow();
  }

  public int getColumn(){
    return m_coordXY.getColumn();
  }

  public DeviceCoord getCoord(){
    return m_coordXY;
  }

  public int getWidth() {
    return WIDTH;
  }


  public int getHeight() {
    return HEIGHT;
  }

  @Override
  public SelectableType getObjectType(){
    return FrankSelectableType.FRANK_DEVICE_TILE;
  }

  @Override
  public String getInfo(boolean html){
    // The bold tag is wrapped into an HTML string only when html is set; otherwise the raw text
    // keeps the tag.
    String info = "<b>Tile: " + getColumn() + "," + getRow();
    if(html){
      info = HtmlUtils.createHtmlString(info);
    }
    return info;
  }

  @Override
  public String getName(){
    return "Tile [" + getColumn() + "," + getRow() +"]";
  }

  @Override
  UserPreferences.Type getUserPreferenceType(){
    return UserPreferences.Type.FRANK_DEVICE_TILE_GRID;
  }

  public Color getLabelColor() {
    return UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.FRANK_DEVICE_TILE_LABEL);
  }

  @Override
  public int hashCode() {
    // The hash is the column alone, so tiles in one column share a bucket; equals still checks
    // both row and column.
    return getColumn();
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof DeviceTile && ((DeviceTile)obj).getRow() == getRow()
        && ((DeviceTile)obj).getColumn() == getColumn() ;
  }

}
