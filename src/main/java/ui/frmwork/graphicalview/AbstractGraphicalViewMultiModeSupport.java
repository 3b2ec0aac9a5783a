/*
 * Converts between window pixels and logical coordinates and runs the mouse gestures of a
 * graphical view: area zoom, area selection, multi-mode strokes, edge auto-pan and drag panning. A
 * window coordinate is (logical + translation) × scale, and the reverse divides, rounds and
 * subtracts the translation. The gestures share m_fromPoint, m_toPoint and m_graphicalMode: a
 * start method moves the mode away from 0, each continue method erases and redraws the feedback,
 * and an end method applies the result and resets the mode to 0. Panning picks a target centre,
 * clamps it with checkPan and moves the viewable area through recenter or setViewableArea, with
 * timestamps limiting how often it fires.
 */
package ui.frmwork.graphicalview;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import ui.data.Direction;
import ui.utils.RDIToolMode;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.time.HTimeUtils;

public abstract class AbstractGraphicalViewMultiModeSupport extends GraphicalViewMultiModeSupport {

  /**
   * Logical offsets added before scaling; setTransValues sets them to centre content smaller than
   * the window, otherwise they stay 0.
   */
  protected int m_xTrans;
  protected int m_yTrans;
  /**
   * Time of the last real auto-pan step; autoPan ignores calls within 150 ms of it.
   */
  private long m_lastAutoPanTime = 0;
  private long m_lastDragPanTime = 0;
  /**
   * 0 means no start delay is running; mousePressed resets it, and the first autoPan call that
   * would pan records the time and returns without panning.
   */
  private long m_delayStartAutoPanTime = 0;
  private final static short DELAY_START_AUTO_PAN_TIME = 500;     // in ms
  /**
   * Window position of the last auto-pan target, so the same target is not panned to twice in a
   * row.
   */
  private Point m_lastAutoPanPt;      // in window

  /**
   * Reference point for drag panning; initDragPan clears it, so the next dragPan call only records
   * a point and does not pan.
   */
  private Point m_lastDragPanWinPt;
  /**
   * When false, autoPan does not record a delay start itself, so a pause only happens if a start
   * time is already stored.
   */
  private boolean m_isDelayStartAutoPan = true;
  protected DropTargetDragEvent m_latestDragOverEvent;
  protected MouseEvent m_latestDragEvent;
  protected MouseEvent m_lastLeftMousePress;

  public AbstractGraphicalViewMultiModeSupport(GraphicalView view) {
    super(view);
    m_xTrans = 0;
    m_yTrans = 0;
  }

  public int getXTrans() {
    return m_xTrans;
  }

  public int getYTrans() {
    return m_yTrans;
  }

  /**
   * One pan step is an eighth of the viewable logical width, e.g. a viewable width of 800 gives
   * 100.
   */
  public int getLogPanHorizontal() {
    Rectangle logRect = m_graphicalView.getViewableArea();
    return logRect.width / 8;
  }

  public int getLogPanVertical() {
    Rectangle logRect = m_graphicalView.getViewableArea();
    return logRect.height / 8;
  }

  /**
   * Return 4 pixels in logical width
   */
  public int getLogMargin() {
    // At scale 2.0 this gives 2 logical units; at scale 0.5 it gives 8.
    return (int) (4.0 / m_scaleFactor);
  }

  public Point getLogPoint(MouseEvent event) {
    return getLogPoint(event.getX(), event.getY());
  }

  public Point getLogPoint(Point winPt) {
    return getLogPoint(winPt.x, winPt.y);
  }

  public Point getLogPoint(int x, int y) {
    return new Point(getLogX(x), getLogY(y));
  }

  public int getLogX(int x) {
    // Divides by the scale, adds 0.5 and truncates, then subtracts the translation; e.g. x 25,
    // scale 2, m_xTrans 10: 12.5 + 0.5 = 13, minus 10 gives 3.
    return (int) (x / m_scaleFactor + 0.5) - m_xTrans;
  }

  public int getLogY(int y) {
    return (int) (y / m_scaleFactor + 0.5) - m_yTrans;
  }

  public Point getWinPoint(Point logPt) {
    return getWinPoint(logPt.x, logPt.y);
  }

  public Point getWinPoint(int logX, int logY) {
    return new Point(getWinX(logX), getWinY(logY));
  }

  public int getWinX(int logX) {
    // Adds the translation, scales and truncates without rounding; e.g. logX 3, m_xTrans 10, scale
    // 2 gives 26, so the 25 from the getLogX example comes back one pixel off.
    return (int) ((logX + m_xTrans) * m_scaleFactor);
  }

  public int getWinY(int logY) {
    return (int) ((logY + m_yTrans) * m_scaleFactor);
  }

  /**
   * Return true if two logical points differ by more than 8 screen pixels.
   */
  public boolean logPointChanged(Point p1, Point p2) {
    Point wp1 = getWinPoint(p1.x, p1.y);
    Point wp2 = getWinPoint(p2.x, p2.y);
    return winPointChanged(wp1, wp2);
  }

  /**
   * Return true if two window points differ by more than 8 screen pixels
   */
  public boolean winPointChanged(Point p1, Point p2) {
    // A distance of exactly 8 still counts as unchanged.
    return p1.distance(p2) > 8.0;
  }

  protected Rectangle getLogRect(Rectangle winRect) {
    Point logPt = getLogPoint(winRect.x, winRect.y);
    // Width and height are lengths, so they are only scaled and truncated, never translated.
    int width = (int) (winRect.width / m_scaleFactor);
    int height = (int) (winRect.height / m_scaleFactor);
    return new Rectangle(logPt.x, logPt.y, width, height);
  }

  protected Rectangle getWinRect(Rectangle logRect) {
    Point logPt = getWinPoint(logRect.x, logRect.y);
    int width = (int) (logRect.width * m_scaleFactor);
    int height = (int) (logRect.height * m_scaleFactor);
    return new Rectangle(logPt.x, logPt.y, width, height);
  }

  protected Dimension getPrefSize() {
    GraphicalView view = (GraphicalView) m_graphicalView;
    int logWidth = view.getPaddedLogWidth();
    int logHeight = view.getPaddedLogHeight();
    int vpw = view.getViewport().getWidth();
    int vph = view.getViewport().getHeight();
    // The viewport's lower-right corner in logical units; any part beyond the padded content
    // becomes extra padding, so the preferred size at least fills the viewport.
    Point lr = getLogPoint(vpw, vph);
    int xpad = lr.x - logWidth;
    int ypad = lr.y - logHeight;
    xpad = Math.max(0, xpad);
    ypad = Math.max(0, ypad);

    double wd = (logWidth + m_xTrans + xpad) * m_scaleFactor;
    double hd = (logHeight + m_yTrans + ypad) * m_scaleFactor;
    // The double products are clamped into the int range before the cast.
    int width = (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, wd));
    int height = (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, hd));
    return new Dimension(width, height);
  }

  public boolean[] setTransValues(int width, int height) {
    GraphicalView view = (GraphicalView) m_graphicalView;
    boolean transModifiedX = false;
    boolean transModifiedY = false;
    m_xTrans = 0;
    m_yTrans = 0;
    int logWidth = view.getLogWidth();
    int logHeight = view.getLogHeight();
    // Each axis is handled on its own: when the window, in logical units, is larger than the
    // content, the translation is the padding plus half the surplus. E.g. width 1000 at scale 1,
    // logWidth 600, padding 20: 20 + 200 = 220. The returned array holds the x and y flags in that
    // order.
    int logWinWidth = (int) (width / m_scaleFactor);
    int logWinHeight = (int) (height / m_scaleFactor);
    if (logWinWidth > logWidth) {
      m_xTrans = view.getLogPadding() + (logWinWidth - logWidth) / 2;
      transModifiedX = true;
    }
    if (logWinHeight > logHeight) {
      m_yTrans = view.getLogPadding() + (logWinHeight - logHeight) / 2;
      transModifiedY = true;
    }
    boolean[] retVal = new boolean[2];
    retVal[0] = transModifiedX;
    retVal[1] = transModifiedY;
    return retVal;
  }

  @Override
  public void mousePressed(MouseEvent e) {
    super.mousePressed(e);
    // Each new press clears the auto-pan start delay, so the pause starts again for this gesture.
    m_delayStartAutoPanTime = 0;
  }

  @Override
  public void mouseReleased(MouseEvent e) {
    // Mode 4 is the drag-pan mode entered in mouseDragged; releasing returns to mode 0 and resets
    // the cursor without passing the release to the superclass.
    if (getMode() == 4) {
      setMode(0);
      m_graphicalView.updateCursorShape(null);
    } else {
      super.mouseReleased(e);
    }
  }

  @Override
  public void mouseDragged(MouseEvent e) {
    // Drag panning starts only from mode 0, with the middle button or with Ctrl and the left
    // button (&& binds tighter than ||); initDragPan clears the reference point first.
    if (getMode() == 0
      && (SwingUtilities.isMiddleMouseButton(e) || SwingUtilities.isLeftMouseButton(e) && e.isControlDown())) {
      setMode(4);
      initDragPan();
      m_graphicalView.updateCursorShape(null);
    }
    if (getMode() == 4) {
      dragPan(e);
    } else {
      super.mouseDragged(e);
    }
  }

  protected boolean isMultimodeStroke(MouseEvent e) {
    // Only graphical mode 3 counts, and an SE stroke is excluded because endMultiMode treats it as
    // a zoom rectangle.
    if (m_graphicalMode != 3) {
      return false;
    }
    Direction direction = HGeometryUtils.getStrokeDirection(m_fromPoint, m_toPoint);
    return direction != Direction.SE;
  }

  @Override
  public Rectangle getAnimationRect() {
    return HGeometryUtils.getRectangle(
            m_fromPoint, m_toPoint);
  }

  public void setDelayStartAutoPan(boolean isDelaytStartAutoPan) {
    m_isDelayStartAutoPan = isDelaytStartAutoPan;
  }

  private void drawAreaRect() {
    // Draws straight onto the view's Graphics instead of inside a paint call; the caller erases
    // the previous frame first, and the previous stroke is restored afterwards.
    Rectangle rect = getAnimationRect();
    GraphicalView view = (GraphicalView) m_graphicalView;
    Graphics2D g2D = (Graphics2D) view.getGraphics();
    g2D.setColor(view.getForegroundColor());
    String caption = getMouseInteractionCaption(m_fromPoint, m_toPoint);
    if (caption != null) {
      Direction direction = HGeometryUtils.getStrokeDirection(m_fromPoint, m_toPoint);
      drawModeCaption(g2D, caption, direction, m_toPoint, false);
    }
    Stroke prevStroke = g2D.getStroke();
    Stroke newStroke = HGraphicsUtils.createStroke(2);
    g2D.setStroke(newStroke);
    g2D.draw(rect);
    g2D.setStroke(prevStroke);
  }

  public void drawMultiMode() {
    Direction direction = HGeometryUtils.getStrokeDirection(m_fromPoint, m_toPoint);
    Shape shape;
    // A down-right (SE) drag is shown as the zoom rectangle it would produce; any other direction
    // is shown as a line from the start point.
    if (direction == Direction.SE) {
      shape = getAnimationRect();
    } else {
      shape = new Line2D.Float(m_fromPoint, m_toPoint);
    }
    GraphicalView view = (GraphicalView) m_graphicalView;
    Graphics2D g2D = (Graphics2D) view.getGraphics();
    g2D.setColor(view.getForegroundColor());
    Stroke prevStroke = g2D.getStroke();
    Stroke newStroke = HGraphicsUtils.createStroke(2);
    g2D.setStroke(newStroke);
    g2D.draw(shape);
    g2D.setStroke(prevStroke);

    String caption = getMouseInteractionCaption(m_fromPoint, m_toPoint);
    if (caption != null) {
      drawModeCaption(g2D, caption, direction, m_toPoint, false);
    }
  }

  public void drawCaptionWithBackground(Graphics2D g2D, Rectangle rect, String caption, boolean scale) {
    if (caption == null) {
      return;
    }
    // The rectangle form places the caption at the rectangle's bottom-right corner, as if the
    // stroke ran SE.
    Direction direction = Direction.SE;
    Point pos = new Point(rect.x + rect.width, rect.y + rect.height);
    drawModeCaption(g2D, caption, direction, pos, scale);
  }

  public void drawCaptionWithBackground(Graphics2D g2D, Point startPos, Point pos, String caption, boolean scale) {
    if (caption == null) {
      return;
    }
    Direction direction = HGeometryUtils.getStrokeDirection(startPos, pos);
    drawModeCaption(g2D, caption, direction, pos, scale);
  }

  public void startZoomArea(MouseEvent e) {
    // Only an idle view (mode 0) starts a new area zoom; m_toPoint stays null until something has
    // been drawn, and the cursor is updated in every case.
    if (m_graphicalMode == 0) {
      m_fromPoint = new Point(e.getX(), e.getY());
      m_graphicalMode = 1;
      m_toPoint = null;
    }
    m_graphicalView.updateCursorShape(e);
  }

  public void continueZoomArea(MouseEvent e) {
    // The previous frame must be erased before m_toPoint moves, or the old rectangle would stay on
    // screen.
    eraseAnimation();
    m_toPoint = new Point(e.getX(), e.getY());
    drawAreaRect();
  }

  private boolean _canZoomArea(Rectangle zoomArea) {
    GraphicalView view = (GraphicalView) m_graphicalView;
    if (!view.canZoomIn()) {
      return false;
    }
    JViewport viewport = view.getViewport();
    // Fits the area into the viewport using the smaller of the two ratios, then multiplies by the
    // current zoom; e.g. an 800x600 viewport and a 200x100 area give min(4, 6) = 4. The zoom is
    // refused if either side divided by the new scale falls below the view's minimum logical
    // units.
    double xScaleFactor = viewport.getWidth() / (double) zoomArea.width;
    double yScaleFactor = viewport.getHeight() / (double) zoomArea.height;
    double scaleFactor = Math.min(xScaleFactor, yScaleFactor);
    double newScale = scaleFactor * view.getZoomFactor();
    return !(zoomArea.width / newScale < view.getMinLogUnits() || zoomArea.height / newScale < view.getMinLogUnits());
  }

  public void endZoomArea(MouseEvent e) {
    eraseAnimation();

    Point endPoint = new Point(e.getX(), e.getY());
    // Uses the min corner and the absolute size, so an area dragged in any direction gives a
    // normal rectangle.
    Rectangle r = HGeometryUtils.getRectangle(m_fromPoint, endPoint);

    // Drags of 10 pixels or less on either side do not zoom, but the mode is still reset below.
    if (r.width > 10 && r.height > 10) {
      Point ul = getLogPoint(r.x, r.y);
      int w = (int) (r.width / m_scaleFactor);
      int h = (int) (r.height / m_scaleFactor);
      GraphicalView view = (GraphicalView) m_graphicalView;
      Rectangle zoomArea = new Rectangle(ul.x, ul.y, w, h);

      boolean canZoomArea = _canZoomArea(zoomArea);
      if (!canZoomArea && view.canZoomIn()) {
        // grow the area step by step until it can be zoomed or fills the viewport
        Rectangle viewport = m_graphicalView.getViewportArea();
        // Grows the rectangle by 5 pixels on each side per pass. Once it leaves the viewport it is
        // clipped to the intersection, and the loop stops when the clipped rectangle covers the
        // whole viewport or the area becomes zoomable.
        int incr = 5;
        do {
          r.x -= incr;
          r.y -= incr;
          r.width += incr * 2;
          r.height += incr * 2;
          if (!viewport.contains(r)) {
            Rectangle intersectRect = viewport.intersection(r);
            if (intersectRect.equals(viewport)) {
              break;
            }
            r = intersectRect;
          }
          ul = getLogPoint(r.x, r.y);
          zoomArea.x = ul.x;
          zoomArea.y = ul.y;
          zoomArea.width = (int) (r.width / m_scaleFactor);
          zoomArea.height = (int) (r.height / m_scaleFactor);
          canZoomArea = _canZoomArea(zoomArea);
        } while (!canZoomArea);
      }

      if (canZoomArea) {
        view.setViewableArea(zoomArea);
        view.updateToolbar();
      }
    }
    // The gesture state is reset whether or not a zoom was applied.
    m_graphicalMode = 0;
    m_fromPoint = null;
    m_toPoint = null;
    if (m_graphicalView.getBaseTab() != null) {
      m_graphicalView.getBaseTab().setMode(RDIToolMode.SELECT_MODE);
    }
  }

  public void endZoomArea() {
    // Cancels without zooming; erasing only happens if a frame was drawn, which a non-null
    // m_toPoint shows.
    if (m_toPoint != null) {
      eraseAnimation();
    }
    m_graphicalMode = 0;
    m_fromPoint = null;
    m_toPoint = null;
    m_graphicalView.getActiveBaseTab().setMode(RDIToolMode.SELECT_MODE);
  }

  public void startSelectArea(MouseEvent e) {
    if (m_graphicalMode == 0) {
      m_graphicalMode = 2;
      m_fromPoint = new Point(e.getX(), e.getY());
      m_toPoint = null;
    }
    m_graphicalView.updateCursorShape(e);
  }

  public void continueSelectArea(MouseEvent e) {
    continueZoomArea(e);
  }

  public void endSelectArea(MouseEvent e) {
    if (m_toPoint != null) {
      eraseAnimation();
    }
    Point endPoint = new Point(e.getX(), e.getY());

    GraphicalView view = (GraphicalView) m_graphicalView;
    // The window rectangle is converted to logical units before selecting, and the second argument
    // is false when Ctrl is held.
    Rectangle selectRect = HGeometryUtils.getRectangle(m_fromPoint, endPoint);
    selectRect = getLogRect(selectRect);
    view.selectObjects(selectRect,
            !e.isControlDown());
    m_graphicalMode = 0;
    m_fromPoint = null;
    m_toPoint = null;
    m_graphicalView.getActiveBaseTab().setMode(RDIToolMode.SELECT_MODE);
  }

  public void endSelectArea() {
    // Cancels the selection gesture without selecting anything.
    if (m_toPoint != null) {
      eraseAnimation();
    }
    m_graphicalMode = 0;
    m_fromPoint = null;
    m_toPoint = null;
  }

  public void startMultiMode(MouseEvent e) {
    if (m_fromPoint == null) {
      return;
    }
    // Uses the last left press stored in m_lastLeftMousePress and ignores movement under 30 pixels
    // from it; e.g. a press at (0,0) and a drag to (20,20) is about 28.3 pixels away and is
    // ignored. The start point comes from m_fromPoint set earlier; without it the method returns.
    double dist = Point.distance(m_lastLeftMousePress.getX(), m_lastLeftMousePress.getY(), e.getX(), e.getY());
    if (dist < 30) {
      return;
    }
    // From mode 0 this toggles the tab into MULTI_MODE and enters graphical mode 3.
    if (m_graphicalMode == 0) {
      m_graphicalView.getActiveBaseTab().toggleMode(RDIToolMode.MULTI_MODE);
      m_graphicalMode = 3;
      m_toPoint = null;
    }
    m_graphicalView.updateCursorShape(e);
  }

  protected void continueMultiMode(MouseEvent e) {
    eraseAnimation();
    m_toPoint = new Point(e.getX(), e.getY());
    drawMultiMode();
  }

  public void endMultiMode(MouseEvent e) {
    // With a null event the stroke ends at the current m_toPoint. SE ends as an area zoom;
    // otherwise only an event triggers NE to zoom out, NW to fit and SW to zoom in, using a factor
    // from the stroke length against the view diagonal. Any other direction only erases.
    if (e != null) {
      m_toPoint = new Point(e.getX(), e.getY());
    }
    Direction direction = HGeometryUtils.getStrokeDirection(m_fromPoint, m_toPoint);
    if (direction == Direction.SE) {
      if (e == null) {
        endZoomArea();
      } else {
        endZoomArea(e);
      }
    } else {
      // cancel animation
      eraseAnimation();
      if (e != null) {
        int strokeLength = HGeometryUtils.getStrokeLength(m_fromPoint, m_toPoint);
        int totalLength = m_graphicalView.getViewDiagonalLength();
        float zoomFactor = getZoomStrokeFactor(strokeLength, totalLength);
        if (direction == Direction.NE) {
          ((GraphicalView) m_graphicalView).zoomOutBy(zoomFactor, null);
        } else if (direction == Direction.NW) {
          ((GraphicalView) m_graphicalView).zoomFit(true);
        } else if (direction == Direction.SW) {
          ((GraphicalView) m_graphicalView).zoomInBy(zoomFactor, null);
        }
      }
    }
    // State and tool mode are reset on every path, including after the zoom-area calls, which
    // reset them as well.
    m_graphicalMode = 0;
    m_fromPoint = null;
    m_toPoint = null;
    m_graphicalView.getActiveBaseTab().setMode(RDIToolMode.SELECT_MODE);
  }

  public void initAutoPan() {
    m_lastAutoPanTime = HTimeUtils.now();
  }

  public void initDragPan() {
    m_lastDragPanWinPt = null;
    m_lastDragPanTime = HTimeUtils.now();
  }

  protected void autoPan(MouseEvent e) {
    autoPan(e.getPoint());
  }

  protected void dragPan(MouseEvent e) {
    dragPan(e.getPoint());
  }

  protected void autoPan(DropTargetDragEvent e) {
    autoPan(e.getLocation());
  }

  /**
   * Simple decider if we might need to pan here
   */
  protected boolean canPan(Point winPt) {
    // Applies the same edge test as autoPan, using the viewable area's centre and without timing
    // or delay, and reports whether checkPan finds the target far enough from the current centre.
    // E.g. a viewport 1000 pixels wide has a 50-pixel margin.
    Rectangle winRect = m_graphicalView.getViewportArea();
    int winHorizMargin = winRect.width / 20;
    int winVertMargin = winRect.height / 20;
    Rectangle logRect = m_graphicalView.getViewableArea();
    int logCenterX = (int) logRect.getCenterX();
    int logCenterY = (int) logRect.getCenterY();
    int logPanHoriz = getLogPanHorizontal();
    int logPanVert = getLogPanVertical();
    boolean panLeft = winPt.x < winRect.getMinX() + winHorizMargin;
    boolean panRight = winPt.x > winRect.getMaxX() - winHorizMargin;
    boolean panUp = winPt.y < winRect.getMinY() + winVertMargin;
    boolean panDown = winPt.y > winRect.getMaxY() - winVertMargin;
    if (!panLeft && !panRight && !panUp && !panDown) {
      return false;
    }
    int xPan = logCenterX;
    int yPan = logCenterY;
    if (panLeft) {
      xPan = logCenterX - logPanHoriz;
    }
    if (panRight) {
      xPan = logCenterX + logPanHoriz;
    }
    if (panUp) {
      yPan = logCenterY - logPanVert;
    }
    if (panDown) {
      yPan = logCenterY + logPanVert;
    }
    Point newPan = checkPan(new Point(xPan, yPan));
    if (newPan == null) {
      return false;
    }
    return true;
  }

  /**
   * is the mouse pointer near west/east/north/south edge of the window, and if so, pan
   * the window where the mouse comes from
   */
  private void autoPan(Point winPt) {
    long panTime = HTimeUtils.now();
    // Limits auto panning to one step per 150 ms.
    if ((panTime - m_lastAutoPanTime) < 150) { // ms
      return;
    }
    Rectangle winRect = m_graphicalView.getViewportArea();
    int winHorizMargin = winRect.width / 20;
    int winVertMargin = winRect.height / 20;
    Point centerPoint = m_graphicalView.getCenterLogPoint();
    int logPanHoriz = getLogPanHorizontal();
    int logPanVert = getLogPanVertical();

    // Each edge band is a twentieth of the viewport; near a corner both axes pan, and if both
    // flags on one axis are set, right overrides left and down overrides up.
    boolean panLeft = winPt.x < winRect.getMinX() + winHorizMargin;
    boolean panRight = winPt.x > winRect.getMaxX() - winHorizMargin;
    boolean panUp = winPt.y < winRect.getMinY() + winVertMargin;
    boolean panDown = winPt.y > winRect.getMaxY() - winVertMargin;

    if (!panLeft && !panRight && !panUp && !panDown) {
      return;
    }

    int xPan = centerPoint.x;
    int yPan = centerPoint.y;
    if (panLeft) {
      xPan = centerPoint.x - logPanHoriz;
    }
    if (panRight) {
      xPan = centerPoint.x + logPanHoriz;
    }
    if (panUp) {
      yPan = centerPoint.y - logPanVert;
    }
    if (panDown) {
      yPan = centerPoint.y + logPanVert;
    }
    // checkPan keeps the target inside the scrollable range and returns null when the move would
    // be under 7 pixels.
    Point newPan = checkPan(new Point(xPan, yPan));
    if (newPan == null) {
      return;
    }
    xPan = newPan.x;
    yPan = newPan.y;

    // The first pan-worthy call records the delay start and returns; later calls wait until 500 ms
    // have passed. Because only mousePressed resets the start time, the pause happens once per
    // press.
    if (m_isDelayStartAutoPan) {
      if (m_delayStartAutoPanTime == 0) {
        m_delayStartAutoPanTime = panTime;
        return;
      }
    }
    if (m_delayStartAutoPanTime + DELAY_START_AUTO_PAN_TIME > panTime) {
      return;
    }

    Point winPan = getWinPoint(xPan, yPan);
    // Skips a target whose window position equals the last one panned to.
    if (m_lastAutoPanPt != null && m_lastAutoPanPt.equals(winPan)) {
      return;
    }

    // Timestamps are updated only when a pan is actually done.
    m_lastAutoPanTime = panTime;
    m_lastAutoPanPt = winPan;

    Point logPan = new Point(xPan, yPan);
    recenter(logPan, false);
  }

  private void dragPan(Point winPt) {
    // The first call after initDragPan only records the reference point.
    if (m_lastDragPanWinPt == null) {
      m_lastDragPanWinPt = winPt;
      return;
    }
    long panTime = HTimeUtils.now();
    if ((panTime - m_lastDragPanTime) < 150) { // ms
      return;
    }

    // The difference is reference minus pointer, so dragging right gives a negative difference and
    // moves the viewable area left, so the content follows the pointer. E.g. 40 pixels right at
    // scale 2 moves the area 20 logical units left.
    int diffWinX = m_lastDragPanWinPt.x - winPt.x;
    int diffWinY = m_lastDragPanWinPt.y - winPt.y;
    // find viewable area
    GraphicalView view = (GraphicalView) m_graphicalView;
    Rectangle currArea = view.getViewableArea();
    // The window difference is scaled to logical units as a length, without the translation.
    currArea.x += (int) Math.round(diffWinX / m_scaleFactor);
    currArea.y += (int) Math.round(diffWinY / m_scaleFactor);
    view.setViewableArea(currArea, false);
    m_lastDragPanWinPt = new Point(winPt.x + diffWinX, winPt.y + diffWinY);
    m_lastDragPanTime = panTime;
  }

  private void dragPanOLD(Point winPt) {
    if (m_lastDragPanWinPt == null) {
      m_lastDragPanWinPt = winPt;
      return;
    }
    Rectangle winRect = m_graphicalView.getViewportArea();
    // The directions are reversed: a pointer past the right edge pans left. Inside the viewport
    // the pointer must move at least 15 pixels from the reference.
    boolean panRight = winPt.x < winRect.getMinX();
    boolean panLeft = winPt.x > winRect.getMaxX();
    boolean panDown = winPt.y < winRect.getMinY();
    boolean panUp = winPt.y > winRect.getMaxY();

    boolean isXOutOfBounds = panLeft || panRight;
    boolean isYOutOfBounds = panUp || panDown;

    if (!panLeft && !panRight && !panUp && !panDown) {
      if ((Math.abs(winPt.x - m_lastDragPanWinPt.x) < 15) &&
              (Math.abs(winPt.y - m_lastDragPanWinPt.y) < 15)) {
        return;
      }
    }
    if (!isXOutOfBounds) {
      panLeft = winPt.x > m_lastDragPanWinPt.getX();
      panRight = winPt.x < m_lastDragPanWinPt.getX();
    }
    if (!isYOutOfBounds) {
      panUp = winPt.y > m_lastDragPanWinPt.getY();
      panDown = winPt.y < m_lastDragPanWinPt.getY();
    }

    if (!isXOutOfBounds && Math.abs(winPt.x - m_lastDragPanWinPt.x) < 15) { // no movement for 15 pixels
      panRight = panLeft = false;
    }
    if (!isYOutOfBounds && Math.abs(winPt.y - m_lastDragPanWinPt.y) < 15) {
      panDown = panUp = false;
    }
    if (!panLeft && !panRight && !panUp && !panDown) {
      return;
    }

    Point centerPoint = m_graphicalView.getCenterLogPoint();
    // Scales the step by 80000 divided by the horizontal pan step, kept between 3 and 15; e.g. a
    // step of 10000 gives a multiplier of 8.
    int multiplier = Math.min(15, Math.max(3, (int) (80000.0f / getLogPanHorizontal())));
    int logPanHoriz = getLogPanHorizontal() * multiplier;
    int logPanVert = getLogPanVertical() * multiplier;
    int xPan = centerPoint.x;
    int yPan = centerPoint.y;
    if (panLeft) {
      xPan = centerPoint.x - logPanHoriz;
    } else
      if (panRight) {
        xPan = centerPoint.x + logPanHoriz;
      }
    if (panUp) {
      yPan = centerPoint.y - logPanVert;
    } else
      if (panDown) {
        yPan = centerPoint.y + logPanVert;
      }

    Point newPan = checkPan(new Point(xPan, yPan));
    if (newPan == null) {
      return;
    }
    xPan = newPan.x;
    yPan = newPan.y;

    Point logPan = new Point(xPan, yPan);
    recenter(logPan, false);
    // The reference point is moved by the distance the viewport moved, so the next call measures
    // pointer motion relative to the new view.
    Rectangle newWinRect = m_graphicalView.getViewportArea();
    int diffX = Math.abs(newWinRect.x - winRect.x);
    int diffY = Math.abs(newWinRect.y - winRect.y);
    if (newWinRect.x > winRect.x) {
      m_lastDragPanWinPt.x = winPt.x + diffX;
    } else {
      m_lastDragPanWinPt.x = winPt.x - diffX;
    }
    if (newWinRect.y > winRect.y) {
      m_lastDragPanWinPt.y = winPt.y + diffY;
    } else {
      m_lastDragPanWinPt.y = winPt.y - diffY;
    }
  }

  protected Point checkPan(final Point pan) {
    GraphicalView view = (GraphicalView) m_graphicalView;
    Point centerPoint = view.getCenterLogPoint();
    Point winPan;
    int xPan = pan.x;
    int yPan = pan.y;
    // Works in window pixels: the target centre is clamped so that a viewport-sized window centred
    // there stays inside the component. E.g. a component 2000 wide with an 800-wide viewport
    // limits x to 400..1600.
    winPan = getWinPoint(xPan, yPan);
    int winWid = view.getViewport().getWidth();
    int winHei = view.getViewport().getHeight();
    winPan.x = Math.max(winPan.x, winWid / 2);
    winPan.x = Math.min(winPan.x, view.getWidth() - winWid / 2);
    winPan.y = Math.max(winPan.y, winHei / 2);
    winPan.y = Math.min(winPan.y, view.getHeight() - winHei / 2);

    Point winCenter = getWinPoint(centerPoint.x, centerPoint.y);
    // A target within 7 pixels of the current centre on both axes gives null, meaning no pan.
    if (Math.abs(winCenter.x - winPan.x) < 7 && Math.abs(winCenter.y - winPan.y) < 7) {
      return null;
    }
    Point logPt = getLogPoint(winPan.x, winPan.y);
    return new Point(logPt.x, logPt.y);
  }

  /**
   * recenter the editor on a window point
   */
  public void recenter(MouseEvent e) {
    // The clicked point becomes the new centre after clamping, and undo info is saved.
    Point logPoint = getLogPoint(e.getX(), e.getY());
    Point newPan = checkPan(logPoint);
    if (newPan != null) {
      recenter(newPan, true);
    }
  }

  public void recenter(Point2D logPoint, boolean saveUndoInfo) {
    recenter(new Point((int) logPoint.getX(), (int) logPoint.getY()), saveUndoInfo);
  }

  public void recenter(Point logPoint, boolean saveUndoInfo) {
    GraphicalView view = (GraphicalView) m_graphicalView;
    Rectangle currArea = view.getViewableArea();
    double currX = currArea.getCenterX();
    double currY = currArea.getCenterY();
    // The area is moved by the difference between centres, truncated to int; e.g. a centre of
    // 100.5 and a target of 101 gives 0.5, truncated to 0, so nothing changes and no undo entry is
    // made.
    double xDiff = logPoint.getX() - currX;
    double yDiff = logPoint.getY() - currY;

    Rectangle newArea = new Rectangle(currArea);
    newArea.translate((int) xDiff, (int) yDiff);
    if (newArea.equals(currArea)) {
      return;
    }
    view.setViewableArea(newArea, saveUndoInfo);
  }

  @Override
  public void cleanup() {
    super.cleanup();
  }
}
