package ui.data.device;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.XMLElement;
import ui.data.common.shortint.ShortIntRectangle;
import ui.data.device.tile.Tile;
import ui.data.device.view.holder.CoordHolder;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;

/**
 * A named congestion area drawn either as one bounding rectangle (from the corner tiles or all
 * tiles) or, when flagged as a polygon, as shapes traced from the tile pairs' rectangles.
 */
public class CongestionRegion extends ShortIntRectangle implements Selectable, Comparable<CongestionRegion> {
  private String m_congestionName;
  private HashSet<Tile> m_tilesHS;
  private ArrayList<Pair<Tile, Tile>> m_tilePairs;
  private Tile m_llTile;
  private Tile m_urTile;
  private String m_level;
  private XMLElement m_statsElement;
  private boolean m_isPolygon = false;

  public CongestionRegion(String congestionName) {
    // The inherited short-int bounds start at zero; drawing uses the tile geometry from a
    // CoordHolder instead.
    super((short)0, (short)0, (short)0, (short)0);
    m_congestionName = congestionName;
    m_tilesHS = new HashSet<>();
    m_tilePairs = new ArrayList<>();
  }

  public long getCPtr() {
    return m_cPtr;
  }

  public String getName() {
    return m_congestionName;
  }

  public String getSelectableName(Object contextObj) {
    return getName();
  }

  public Rectangle getRectangle() {
    return new Rectangle(getLowX(), getLowY(), getHighX()-getLowX(), getHighY()-getLowY());
  }

  public RDISelectableType getObjectType() { return RDISelectableType.CONGESTION_REGION; }

  public String getTypeName() { return getObjectType().getName(); }

  public String getInfo(boolean html)
  {
    return getName();
  }

  @Override
  public String toString() {
    return getInfo(true);
  }

  @Override
  public int compareTo(CongestionRegion cr) {
    // Natural ordering, so a name with 2 sorts before one with 10.
    return Strings.getNaturalComparator().compare(this.getName(), cr.getName());
  }

  public void addTile(Tile tile) {
    m_tilesHS.add(tile);
  }

  public void addTilePair(Tile llTile, Tile urTile) {
    m_tilePairs.add(new Pair<>(llTile, urTile));
  }

  public HashSet<Tile> getAllTiles() {
    return m_tilesHS;
  }

  public Tile getLlTile() {
    return m_llTile;
  }

  public void setLlTile(Tile llTile) {
    m_llTile = llTile;
  }

  public Tile getUrTile() {
    return m_urTile;
  }

  public void setUrTile(Tile urTile) {
    m_urTile = urTile;
  }

  public String getLevel() {
    return m_level;
  }

  public void setLevel(String level) {
    m_level = level;
  }

  public XMLElement getStatsElement() {
    return m_statsElement;
  }

  public void setStatsElement(XMLElement statsElement) {
    m_statsElement = statsElement;
  }

  public boolean isPolygon() {
    return m_isPolygon;
  }

  public void setIsPolygon(boolean polygon) {
    m_isPolygon = polygon;
  }

  /**
   * This method will return a list of Unique Points of X and Y start/stop pairs.
   * The use case for this function is for a set of rectangles which enclose
   * one or more continuous areas. The function will return those points that uniquely
   * enclose the areas. DO NOT use this function for non-continus areas without
   * further validation.
   * Start with creating a set of <Point2D.Double> representing the vertices of each
   * rectangle. These vertices will be added to a HashSet. If the vertex was not found
   * in the HashSet, we add it. If we find it, we remove it. The remaining vertices will
   * have unique pairs of start/stop x and y.
   */
  private HashSet<Point2D.Double> getUnquieCoords(ArrayList<Rectangle> rectangles, CoordHolder coordHolder) {
    // A corner shared by an even number of rectangles cancels out and one shared by an odd number
    // stays, so inner corners where two rectangles touch drop away. For two 10x10 squares side by
    // side, the two shared corners go and six corners remain.
    HashSet<Point2D.Double> points = new HashSet<>();
    for (Rectangle rectangle : rectangles) {
      ArrayList<Point2D.Double> rectPoints = new ArrayList<>(4);
      rectPoints.add(new Point2D.Double(rectangle.getMinX(), rectangle.getMinY()));
      rectPoints.add(new Point2D.Double(rectangle.getMinX(), rectangle.getMaxY()));
      rectPoints.add(new Point2D.Double(rectangle.getMaxX(), rectangle.getMinY()));
      rectPoints.add(new Point2D.Double(rectangle.getMaxX(),rectangle.getMaxY()));
      for (Point2D.Double point : rectPoints) {
        if (!points.contains(point))
          points.add(point);
        else
          points.remove(point);
      }
    }
    return points;
  }

  public Rectangle getCongestionRectangle(CoordHolder coordHolder) {
    List<Tile> tilesA = new ArrayList<Tile>();
    // Fall back to all tiles when in polygon mode or when either corner tile is missing or a null
    // tile.
    if (isPolygon() || getLlTile() == null || getLlTile().isNullTile() || getUrTile() == null || getUrTile().isNullTile()) {
      tilesA.addAll(this.getAllTiles());
    }
    else {
      tilesA.add(getLlTile());
      tilesA.add(getUrTile());
    }
    return _getRectangle(tilesA, coordHolder);
  }

  public ArrayList<Shape> getCongestionShape(CoordHolder coordHolder) {
    if (isPolygon()) {
      HashSet<Point2D.Double> points = getUnquieCoords(getRectanglesFromTilePairs(coordHolder), coordHolder);
      return getCongestionRegionPolygons(points);
    } else {
      ArrayList<Shape> shapes = new ArrayList<>();
      shapes.add(getCongestionRectangle(coordHolder));
      return shapes;
    }
  }


  /**
   * _getRectangle will get the bounding box of the tiles
   */
  private Rectangle _getRectangle(List<Tile> tilesA, CoordHolder coordHolder) {
    // If no tile is usable, these sentinels stay in place and the cast to int gives a degenerate
    // rectangle, not an empty one.
    double minX = Double.MAX_VALUE;
    double minY = Double.MAX_VALUE;
    // Double.MIN_VALUE is the smallest positive double, not the most negative one, so maxima start
    // just above zero.
    double maxX = Double.MIN_VALUE;
    double maxY = Double.MIN_VALUE;

    for (Tile tile : tilesA) {
      if (tile.isNullTile())
        continue;

      Rectangle tileRect = coordHolder.getTileRectangle(tile);
      if (tileRect == null)
        continue;

      if (tileRect.getMinX() < minX)
        minX = tileRect.getMinX();
      if (tileRect.getMinY() < minY)
        minY = tileRect.getMinY();
      if (tileRect.getMaxX() > maxX)
        maxX = tileRect.getMaxX();
      if (tileRect.getMaxY() > maxY)
        maxY = tileRect.getMaxY();
    }
    return new Rectangle((int) minX, (int) minY, (int) (maxX - minX), (int) (maxY - minY));
  }

  /**
   * Ask the tile pairs for rectangles
   */
  private ArrayList<Rectangle> getRectanglesFromTilePairs(CoordHolder coordHolder) {
    ArrayList<Rectangle> rectangles = new ArrayList<>();
    for (Pair<Tile, Tile> pair : m_tilePairs) {
      ArrayList<Tile> tiles = new ArrayList<>();
      tiles.add(pair.getFirst());
      tiles.add(pair.getSecond());
      Rectangle rectangle = _getRectangle(tiles, coordHolder);
      rectangles.add(rectangle);
    }
    return rectangles;
  }

  /**
   * getCongestionRegionPolygons will create a vertex list of edges
   * and connect them into polygons
   */
  private ArrayList<Shape> getCongestionRegionPolygons(HashSet<Point2D.Double> points)
  {
    // Each x column and each y row must hold an even number of points, because they are linked in
    // consecutive pairs by i+1; an odd count runs past the end of the list.
    ArrayList<Point2D.Double> pointList = new ArrayList<Point2D.Double>(points.size());
    pointList.addAll(points);

    // sort the x-y pairs
    Collections.sort(pointList, new Comparator<Point2D>() {
      public int compare(Point2D p1, Point2D p2) {
        if (p1.getX() < p2.getX() || (p1.getX() == p2.getX() && p1.getY() < p2.getY()))
          return -1;
        else
          return 1;
      }
    });

    // we need sets of horizontal and vertical intervals to be connected
    Hashtable edges_h = new Hashtable();
    Hashtable edges_v = new Hashtable();

    // Collect all vertical edges
    int i = 0;
    while(i < pointList.size()) {
      double curr_x = pointList.get(i).getX();
      // For a given "x" collect all of the vertical connections.
      while(i < pointList.size() && pointList.get(i).getX() == curr_x) {
        edges_v.put(pointList.get(i), pointList.get(i+1));
        edges_v.put(pointList.get(i+1), pointList.get(i));
        i += 2;
      }
    }

    // Sort the points by Y
    Collections.sort(pointList, new Comparator<Point2D>() {
      public int compare(Point2D p1, Point2D p2) {
        if (p1.getY() < p2.getY() || (p1.getY() == p2.getY() && p1.getX() < p2.getX()))
          return -1;
        else
          return 1;
      }
    });

    // Collect all horizontal edges
    i = 0;
    while(i < pointList.size()) {
      double curr_y = pointList.get(i).getY();
      // For a given "y" collect all of the horizontal connections.
      while(i < pointList.size() && pointList.get(i).getY() == curr_y) {
        edges_h.put(pointList.get(i), pointList.get(i+1));
        edges_h.put(pointList.get(i+1), pointList.get(i));
        i += 2;
      }
    }

    // Now translate the horizontal and vertical edges, into a list of vertices.
    ArrayList<Shape> polygons = new ArrayList<>();
    // Walk alternating vertical and horizontal edges from a start point until the ring closes;
    // every point consumed is removed, so each edge is used once.
    while (edges_h.size() > 0) {
      // The start point comes from the other end of a horizontal edge, then the walk goes vertical
      // first. The removal leaves that edge's reverse entry in edges_h to close the loop.
      Point2D.Double point = (Point2D.Double) edges_h.remove(edges_h.keySet().iterator().next());
      ArrayList<Point2D.Double> polygon = new ArrayList<>();
      polygon.add(point);
      int direction = 0; //0 - vertical, 1 - horizontal
      do {
        Point2D.Double curr = polygon.get(polygon.size() - 1);
        Point2D.Double nextPoint = null;
        if (direction == 0) {
          // Hashtable.contains checks values, not keys; because every edge is stored in both
          // directions, each endpoint is present as a value as well.
          if (edges_v.contains(curr)) {
            nextPoint = (Point2D.Double) edges_v.remove(curr); // returns the next point
            if (nextPoint != null) {
              polygon.add(nextPoint);
            }
            direction = 1; //horizontal
          }
          else
            break;  //cannot find an edge
        }
        else if (direction == 1) {
          if (edges_h.contains(curr)) {
            nextPoint = (Point2D.Double) edges_h.remove(curr); // returns the next point
            if (nextPoint != null) {
              polygon.add(nextPoint);
            }
            direction = 0; //vertical
          }
          else
            break; //cannot find an edge
        }

        // Keep going until you come back to the beginning point
      }
      while (polygon.get(0) != polygon.get(polygon.size() - 1));

      // If a polygon with more than one vertex is found, add it to the list
      if(polygon.size() > 1) {
        Polygon poly = new Polygon();
        for (Point2D.Double p : polygon) {
          poly.addPoint((int)p.getX(), (int)p.getY());
        }
        polygons.add(poly);
      }
    }

    return polygons;
  }

  public ArrayList<Point> centerOfPolygons(CoordHolder coordHolder) {
    ArrayList<Point> centroid = new ArrayList<>();
    if (isPolygon()) {
      HashSet<Point2D.Double> points = getUnquieCoords(getRectanglesFromTilePairs(coordHolder), coordHolder);
      for (Shape shape : getCongestionRegionPolygons(points)) {
        Point2D.Double center = new Point2D.Double(0, 0);
        if(shape instanceof Polygon) {
          Polygon poly = (Polygon) shape;
          int vertexCount = poly.npoints;
          int[] xpoints = poly.xpoints;
          int[] ypoints = poly.ypoints;

          double signedArea = 0.0;
          double x0 = 0.0; // Current vertex X
          double y0 = 0.0; // Current vertex Y
          double x1 = 0.0; // Next vertex X
          double y1 = 0.0; // Next vertex Y
          double a = 0.0; // Partial signed area

          // For all vertices except last
          int i=0;
          // Shoelace centroid: Cx = sum((x0+x1)*a) / (6*A), where A = sum(a) / 2. For a 0..2
          // square, A=4 and the centroid is (1,1).
          for (i=0; i<vertexCount-1; ++i)
          {
            x0 = xpoints[i];
            y0 = ypoints[i];
            x1 = xpoints[i+1];
            y1 = ypoints[i+1];
            a = x0*y1 - x1*y0;
            signedArea += a;
            center.x += (x0 + x1)*a;
            center.y += (y0 + y1)*a;
          }

          // Do last vertex separately, closing the polygon back to the first vertex
          x0 = xpoints[i];   y0 = ypoints[i];
          x1 = xpoints[0];   y1 = ypoints[0];
          a = x0*y1 - x1*y0;
          signedArea += a;
          center.x += (x0 + x1)*a;
          center.y += (y0 + y1)*a;

          signedArea *= 0.5;
          center.x /= (6.0*signedArea);
          center.y /= (6.0*signedArea);
        }
        // A result of exactly (0,0) is dropped; this includes non-Polygon shapes, whose center is
        // never set.
        if(center.getX() == 0 && center.getY() == 0) continue;
        centroid.add(new Point((int)center.getX(), (int)center.getY()));
      }
    }
    else {
      Rectangle rectangle = getCongestionRectangle(coordHolder);
      centroid.add(new Point((int)rectangle.getCenterX(), (int)rectangle.getCenterY()));

    }
    return centroid;

  }
}
