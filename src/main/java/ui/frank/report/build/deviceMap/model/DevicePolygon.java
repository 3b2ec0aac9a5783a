/*
 * Turns a kernel coordinate span into the cells a region covers, for device-map shapes. The
 * constructor stores single points in a coordinate set and turns both columns and rectangles into
 * rectangle objects. containsCoord then tests a coordinate against the point set first and the
 * rectangles after. A null list from the span adds nothing.
 */
package ui.frank.report.build.deviceMap.model;

import java.awt.Rectangle;
import java.util.HashSet;
import java.util.List;

import ui.dispatch.pb.KernelService;

public abstract class DevicePolygon extends DeviceMapObject{

  /**
   * Single cells listed one by one; the HashSet drops repeats using DeviceCoord equality.
   */
  private HashSet<DeviceCoord> m_coordSet;
  /**
   * Areas from both columns and rectangles, each tested by its own containsCoord.
   */
  private HashSet<DeviceRectangle> m_rectSet;

  DevicePolygon(KernelService.CoordinateSpan coords){
    m_coordSet = new HashSet<>();
    m_rectSet = new HashSet<>();
    m_coordSet.addAll(convertXYToCoords(coords.getXysList()));
    // Columns become width-one rectangles rather than being expanded cell by cell, so a tall
    // column costs one object.
    m_rectSet.addAll(convertColToRects(coords.getColumnsList()));
    m_rectSet.addAll(convertToRects(coords.getRectsList()));
  }

  public HashSet<DeviceCoord> getCoords(){
    return m_coordSet;
  }

  /**
   * True when the cell is one of the listed points or falls in any rectangle; the set lookup is
   * tried first, then each rectangle in turn.
   */
  public boolean containsCoord(DeviceCoord coord){
    return m_coordSet.contains(coord) || inRectangles(coord);
  }

  private boolean inRectangles(DeviceCoord coord){
    for(DeviceRectangle rect : m_rectSet){
      if(rect.containsCoord(coord)) return true;
    }
    return false;
  }

  public HashSet<DeviceRectangle> getRectangles(){
    return m_rectSet;
  }

  private HashSet<DeviceCoord> convertXYToCoords(List<KernelService.CoordinateXY> xyList){
    HashSet<DeviceCoord> coordSet = new HashSet<>();
    if(xyList != null){
      xyList.forEach(coordinateXY ->{coordSet.add(new DeviceCoord(coordinateXY.getX(), coordinateXY.getY()));});
    }
    return coordSet;
  }

  private HashSet<DeviceCoord> convertColToCoords(List<KernelService.CoordinateColumn> columnList){
    HashSet<DeviceCoord> coordSet = new HashSet<>();
    if(columnList != null){
      columnList.forEach(columnInfo ->{
        int x = columnInfo.getX();
        int y = columnInfo.getY1();
        for( ; y<=columnInfo.getY2(); y++){
          coordSet.add(new DeviceCoord(x, y));
        }
      });
    }
    return coordSet;
  }

  private HashSet<DeviceRectangle> convertColToRects(List<KernelService.CoordinateColumn> columnList){
    HashSet<DeviceRectangle> rects = new HashSet<DeviceRectangle>();
    if(columnList != null){
      columnList.forEach( columnInfo -> rects.add(new Rect(columnInfo)));
    }
    return rects;
  }

  private HashSet<DeviceRectangle> convertToRects(List<KernelService.CoordinateRect> rectsList){
    HashSet<DeviceRectangle> rects = new HashSet<>();
    if(rectsList != null){
      rectsList.forEach(r -> {rects.add(new Rect(r));});
    }
    return rects;
  }

  /**
   * Rectangle from a start corner to an end corner whose column and row lie outside it, built from
   * either a kernel rectangle or a column.
   */
  private static class Rect implements DeviceRectangle{

    DeviceCoord m_startCoord;
    DeviceCoord m_endCoord;

    Rect(KernelService.CoordinateRect rect){
      // Kernel rectangle corners are used as given, so column X2 and row Y2 fall outside
      // containsCoord: X1 0 to X2 3 covers columns 0 to 2.
      m_startCoord = new DeviceCoord(rect.getX1(), rect.getY1());
      m_endCoord = new DeviceCoord(rect.getX2(), rect.getY2());
    }

    Rect(KernelService.CoordinateColumn column){
      m_startCoord = new DeviceCoord(column.getX(), column.getY1());
      // End column is X+1 so the column has width one; end row is Y2+1 so row Y2 is covered.
      m_endCoord = new DeviceCoord(column.getX()+1, column.getY2()+1);
    }

    @Override
    public DeviceCoord getStartCoord() {
      return m_startCoord;
    }

    @Override
    public DeviceCoord getEndCoord() {
      return m_endCoord;
    }

    /**
     * java.awt.Rectangle excludes the end edge, so end column and end row are outside. A column
     * from Y1 2 to Y2 5 is stored with end row 6 and covers rows 2 to 5.
     */
    @Override
    public boolean containsCoord(DeviceCoord coord){
      Rectangle r = new Rectangle(m_startCoord.getColumn(), m_startCoord.getRow(), m_endCoord.getColumn()-m_startCoord.getColumn(), m_endCoord.getRow()-m_startCoord.getRow());
      return r.contains(coord.getColumn(), coord.getRow());
    }
  }
}
