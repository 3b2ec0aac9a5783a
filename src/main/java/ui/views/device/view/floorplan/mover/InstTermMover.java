package ui.views.device.view.floorplan.mover;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;

import ui.MainWindow;
import ui.cmd.floorplan.PconstSwigCommands;
import ui.data.Instance;
import ui.data.PAFloorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.device.tile.Tile;
import ui.data.device.view.holder.CoordHolder;
import ui.data.hd.PartitionPinMgr;
import ui.data.netlist.InstTerm;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.views.FloorplanTab;
import ui.views.device.view.fed.editor.FloorplanEditor;

/**
 * Mover for inst terms.
 */
public final class InstTermMover implements Mover {
  /**
   * Editor hosting the animation.
   */
  private FloorplanEditor m_editor;

  /**
   * given instTerms, move feed back
   * 
   * @param instTerms
   *          to provide feedback for
   * @return move feedback
   */
  public static String createMoveFeedback(Collection<InstTerm> instTerms) {
    String moveFeedback;
    if (instTerms.size() == 1) {
      moveFeedback = "Placing cell pin '"
          + instTerms.iterator().next().getName() + "'";
    } else {
      moveFeedback = "Placing "
          + Strings.wordifyNumber(instTerms.size(), false) + " cell pins";
    }
    return moveFeedback;
  }

  /**
   * The main window.
   */
  private MainWindow m_mainWindow;

  /**
   * Floorplan Model that owns Instance to be moved
   */
  private PAFloorplan m_floorplan;

  /**
   * Instances to be moved
   */
  private ArrayList<Instance> m_instances;

  /**
   * InstTerms to be moved
   */
  public ArrayList<InstTerm> m_moveInstTerms;

  /**
   * The Floorplan Tab
   */
  private FloorplanTab m_fpTab;

  /**
   * The starting move point.
   */
  private Point m_startPoint;

  /**
   * The previous point.
   */
  private Point m_prevPoint;

  /**
   * Rectangles where moving instance will be moved to
   */
  private ArrayList<Rectangle> m_prevRects;

  /**
   * Rectangles of InstTerms when they were created
   */
  private ArrayList<Rectangle> m_moveInstTermRects;

  /**
   * The previous OK flag.
   */
  private boolean m_prevOK;

  /**
   * Feedback of move
   */
  private String m_moveFeedback;

  /**
   * Constructor.
   * 
   * @param fpEditor
   *          the FloorplanEditor to use when animating.
   */
  public InstTermMover(FloorplanEditor fpEditor) {
    m_editor = fpEditor;
    m_fpTab = fpEditor.getFloorplanTab();
    m_mainWindow = fpEditor.getFloorplanTab().getMainWindow();
    m_floorplan = fpEditor.getFloorplan();
    m_moveInstTerms = null;
  }

  /**
   * Constructor for moving a set of InstTerms.
   * 
   * @param fe
   *          the FloorplanEditor to use when animating.
   * @param instTerms
   *          list of InstTerms to move
   */
  public InstTermMover(FloorplanEditor fe, ArrayList<InstTerm> instTerms) {
    this(fe);
    m_moveInstTerms = instTerms;
  }

  /**
   * Determines whether InstTerms at the location of {@code mouseEvent} can be moved.
   * 
   * @param mouseEvent
   *          the location to test
   * @param selected
   *          only consider objects currently selected
   * @return {@code true} is returned if the given location can be moved .
   */
  public boolean okToMoveInstTerm(MouseEvent mouseEvent, boolean selected) {
    Point winPt = new Point(mouseEvent.getX(), mouseEvent.getY());
    return okToMoveInstTerm(winPt, selected);
  }

  /**
   * Determines whether (selected) InstTerms at the given point on screen can be moved.
   * 
   * @param winPt
   *          the window location to consider
   * @param selected
   *          only consider objects currently selected
   * @return {@code true} if movable InstTerms were found at the given location
   */
  public boolean okToMoveInstTerm(Point winPt, boolean selected) {
    m_moveInstTerms = findMovableInstTerms(winPt, selected);
    return (m_moveInstTerms != null);
  }

  /**
   * Finds the InstTerms that can be moved from the location of {@code mouseEvent}.
   * 
   * @param mouseEvent event
   * @param selected only consider objects currently selected
   * @return  movable InstTerms, or {@code null} if there are none
   */
  public ArrayList<InstTerm> findMovableInstTerms(MouseEvent mouseEvent,
      boolean selected) {
    Point winPt = new Point(mouseEvent.getX(), mouseEvent.getY());
    return findMovableInstTerms(winPt, selected);
  }

  /**
   * Determines whether the InstTerms at the given point can be moved.
   * 
   * @param winPt
   *          the window location to consider
   * @param selected
   *          only consider objects currently selected
   * @return list of InstTerms found at {@code winPt} that can be moved.
   */
  public ArrayList<InstTerm> findMovableInstTerms(Point winPt, boolean selected) {
    Selectable object = m_editor.findObject(winPt, null);
    if (object == null) {
      return null;
    }
    // With no partition pins in the coordinate holder, nothing is movable, so the hit test is
    // skipped.
    if (!getCoordHolder().m_hasPartitionPins) {
      return null;
    }

    if (selected && !m_floorplan.getSelection().isSelected(object)) {
      return null;
    }
    // The object that was hit only has to be a partition-pin InstTerm. The InstTerms that move are
    // all the selected ones, not just the one under the point.
    if (object.getObjectType() == RDISelectableType.INST_TERM
        && m_floorplan.getPartitionPinMgr().isPartitionPinForGUI(
            (InstTerm) object)) {
      ArrayList<Selectable> objs = m_floorplan.getSelection()
          .findObjects(RDISelectableType.INST_TERM);
      ArrayList<InstTerm> instTerms = new ArrayList<InstTerm>(objs.size());
      for (Selectable obj : objs) {
        InstTerm instTerm = (InstTerm) obj;
        // A single selected InstTerm that is not a partition pin blocks the whole move.
        if (!instTerm.isPartitionPinForGUI(m_floorplan.getPartitionPinMgr())) {
          return null;
        }
        // Selected pins with no rectangle on screen are left out instead of blocking the move.
        if (getCoordHolder().getInstTermRectangle(instTerm, false) != null) {
          instTerms.add(instTerm);
        }
      }
      if (instTerms.isEmpty()) {
        return null;
      }
      return instTerms;
    }
    return null;
  }

  /**
   * {@inheritDoc}
   */
  public void startMove(Point winPt) {
    _moveInit();

    // The result always replaces the empty list set by _moveInit, and it can be null when nothing
    // movable is under the point.
    m_moveInstTerms = findMovableInstTerms(winPt, true);
    if (m_moveInstTerms == null) {
      _moveUninit();
      return;
    }
    // Start the animation Where the shape is with top left corner put at the
    // current mouse position..
    m_startPoint = m_editor.getLogPoint(winPt.x, winPt.y);
    _createMoveInstTermRects();
  }

  /**
   * {@inheritDoc}
   */
  public boolean continueMove(Point event) {
    Point winPt = new Point(event.x, event.y);
    // Moves that stay inside the same logical point reuse the last result, which avoids redrawing
    // and re-running the placement check for every pixel.
    if (m_prevPoint != null
        && m_editor.getLogPoint(winPt).equals(m_prevPoint)) {
      return m_prevOK;
    }
    if (_isPartitionPinMode()) {
      // The result returned is the tile placement check, not m_prevOK; m_prevOK only keeps the
      // drop answer for repeated calls at the same point.
      if (_continueMovePartitionPins(winPt)) {
        // This call sets m_prevPoint and m_prevRects, so the next call can skip unchanged points
        // and the next erase knows what was drawn.
        m_prevOK = _drawMoveInstTerms(winPt); // also sets previous point
        return true;
      } else {
        m_prevOK = false;
        return false;
      }
    } else {
      m_prevOK = false;
    }
    return m_prevOK;
  }

  /**
   * Determines whether the selected InstTerms can be dragged as partition pins.
   * 
   * @return  whether the selected InstTerms can be dragged
   */
  public boolean okToDragInstTerm() {
    SelectionMgr selection = m_floorplan.getSelection();

    if (!selection.containsType(RDISelectableType.INST_TERM, true)) {
      return false;
    }
    ArrayList<Selectable> objs = selection
        .findObjects(RDISelectableType.INST_TERM);
    if (objs.isEmpty()) {
      return false;
    }

    return PartitionPinMgr
        .isPartitionPins(m_floorplan.getPartitionPinMgr(), objs);

  }

  /**
   * Starts dragging the selected InstTerms.
   * 
   * @param event
   *          drag event
   */
  public void startDragInstTerm(DropTargetDragEvent event) {
    _moveInit();
    // Mode 9 marks the editor as dragging; _moveUninit sets it back to mode 0.
    m_editor.setMode(9);
    Point winPt = event.getLocation();
    // Start the animation Where the shape is with top left corner put at the
    // current mouse position..
    m_startPoint = m_editor.getLogPoint(winPt.x, winPt.y);
    m_prevPoint = null;

    ArrayList<Selectable> objs = m_floorplan.getSelection().findObjects(
        RDISelectableType.INST_TERM);
    // Every selected InstTerm is taken with no partition-pin check here; okToDragInstTerm does
    // that check before a drag starts.
    m_moveInstTerms = new ArrayList<InstTerm>(objs.size());
    for (Selectable obj : objs) {
      InstTerm instTerm = (InstTerm) obj;
      m_moveInstTerms.add(instTerm);
    }
    _createMoveInstTermRects();
  }

  /**
   * Continues dragging the InstTerms.
   * 
   * @param event
   *          drag event
   */
  public void continueDragInstTerm(DropTargetDragEvent event) {
    Point location = event.getLocation();
    Point logPt = m_editor.getLogPoint(location);

    // Drag-over events repeat at the same spot, so only a change of logical point erases and
    // redraws; otherwise the last accept or reject decision stands.
    if (m_prevPoint == null || !m_prevPoint.equals(logPt)) {
      m_editor.eraseAnimation();
      boolean ok = continueMove(location);
      if (ok) {
        event.acceptDrag(DnDConstants.ACTION_COPY);
      } else {
        event.rejectDrag();
      }
    }
  }

  /**
   * Draw the InstTerms in their new location. As a side-effect, remember the previous point so that the images can
   * be erased on the next iteration.
   * 
   * @param location
   *          current mouse loc
   *  @return {@code true} if the InstTerms can be dropped at {@code location}
   */
  private boolean _drawMoveInstTerms(Point location) {
    // A null previous point marks the first draw after start, or a layout rebuilt by
    // _createMoveInstTermRects, so nets for the moving instances are created only once per layout.
    if (m_prevPoint == null) {
      m_editor.createNetsForAHInstancesMove(m_instances);
    }
    boolean ok = _checkOKToDrop(location);
    // The point must be stored before getMoveInstTermRects, which offsets every layout rectangle
    // by the distance from m_startPoint to m_prevPoint.
    m_prevPoint = m_editor.getLogPoint(location.x, location.y);
    m_prevRects = getMoveInstTermRects();
    _drawMoveRects();
    return ok;
  }

  /**
   * draw DrawRects
   */
  private void _drawMoveRects() {
    // Draw Instance move
    FloorplanEditor fe = this.m_editor;
    Graphics2D g2D = (Graphics2D) fe.getGraphics();

    // Scaling comes before translation, so the translation is given in logical units and later
    // drawing can use logical coordinates.
    g2D.scale(fe.getScaleFactor(), fe.getScaleFactor());
    g2D.translate(fe.getXTrans(), fe.getYTrans());

    g2D.setRenderingHint(RenderingHints.KEY_RENDERING,
        RenderingHints.VALUE_RENDER_SPEED);
    // store prev stroke
    Stroke prevStroke = g2D.getStroke();
    // set selection stroke
    g2D.setStroke(m_editor.getSelectionStroke());
    g2D.setColor(fe.getForegroundColor());
    Composite comp = HColorUtils.createComposite(4);
    Color fillColor = UserPreferences.sharedInstance().getFillColor(
        UserPreferences.Type.FIXED_INSTANCE);

    for (Rectangle rect : m_prevRects) {
      g2D.setColor(fillColor);
      HGraphicsUtils.drawRect(g2D, rect);
      // Record composite
      Composite prevComp = g2D.getComposite();
      g2D.setComposite(comp);

      HGraphicsUtils.fillRect(g2D, rect);
      g2D.setComposite(prevComp);
    }
    // With rectangles present, the caption runs from the upper-left of their bounds to 8 pixels
    // right of the cursor, keeping the text clear of the pointer.
    if (m_prevRects.size() > 0) {
      Rectangle bb = HGeometryUtils.getRectangleFromRects(m_prevRects);
      int offset = fe.getPixels(8);
      Point translate = new Point(offset, 0);
      Point start = HGeometryUtils.getUpperLeft(bb);
      Point end = new Point(m_prevPoint);
      end.translate(translate.x, translate.y);
      fe.drawModeCaption(g2D, start, end, true);
    } else {
      fe.drawModeCaption(g2D, m_startPoint, m_prevPoint, true);
    }
    // restore previous stroke
    g2D.setStroke(prevStroke);

  }

  /**
   * Return rectangles to draw for this move
   * 
   * @return List of Rectangles for this move
   */
  public ArrayList<Rectangle> getMoveInstTermRects() {
    ArrayList<Rectangle> rects = new ArrayList<Rectangle>();
    int totalInstTerms = m_moveInstTermRects.size();
    // rects is always empty at this point, so every layout rectangle is translated. m_prevPoint
    // and m_startPoint must both be set before this call, or it throws.
    if (rects.size() == 0) {
      int unplaced = totalInstTerms - rects.size();
      int dx = m_prevPoint.x - m_startPoint.x;
      int dy = m_prevPoint.y - m_startPoint.y;
      for (int i = 0; i < unplaced && i < m_moveInstTermRects.size(); i++) {
        Rectangle rect = new Rectangle(m_moveInstTermRects.get(i));
        rect.translate(dx, dy);
        rects.add(rect);
      }
    }
    return rects;
  }

  /**
   * Given the current point in window coordinates, is it OK to drop the InstTerms here? Displays the move feedback
   * in the status bar.
   * 
   * @param location
   *          current mouse location
   * @return Whether it is OK to drop
   */
  private boolean _checkOKToDrop(Point location) {
    boolean okToDrop = false;
    // While a long task runs, the status bar is left unchanged and the drop is refused.
    if (HSystem.isLongTaskRunning()) {
      return okToDrop;
    }
    m_mainWindow.clearStatus();

    if (m_moveInstTerms == null) {
      return okToDrop;
    }
    if (m_moveInstTerms.size() == 0) {
      return okToDrop;
    }
    m_moveFeedback = createMoveFeedback(m_moveInstTerms);
    // Only mode 14 appends the sequential-mode status to the feedback.
    if (m_editor.getMode() == 14) {
      m_moveFeedback = m_moveFeedback + m_fpTab.getSequentialModeStatus();
    }
    m_editor.getLogPoint(location.x, location.y);

    okToDrop = false;
    boolean hasFailed = false;
    m_mainWindow.displayStatus(m_moveFeedback);
    return okToDrop;
  }

  /**
   * @return status string of current move that might be used with a tooltip
   */
  public String getModeCaption() {
    return m_moveFeedback;
  }

  /**
   * return whether continue move succeeded
   * 
   * @param winPt
   *          current point
   * @return whether continue succeeded
   */
  private boolean _continueMovePartitionPins(Point winPt) {
    PartitionPinMgr mgr = m_floorplan.getPartitionPinMgr();
    for (InstTerm instTerm : m_moveInstTerms) {
      if (!instTerm.isPartitionPinForGUI(mgr)) {
        return false;
      }
    }
    // The target tile comes from the multi-mode logical point, not from the editor's own
    // getLogPoint.
    Tile toTile = getCoordHolder().findTile(
        m_editor.m_multiModeSupport.getLogPoint(winPt));
    if (toTile == null) {
      return false;
    }
    // A null result from canPlaceInstTerms means placement is allowed; any other value counts as a
    // rejection.
    return mgr.canPlaceInstTerms(m_moveInstTerms, toTile) == null;
  }

  /**
   * return instances for all moving instTerms
   * 
   * @return instances for all moving instTerms
   */
  private ArrayList<Instance> _getInstancesForInstTerms() {
    ArrayList<Instance> instances = new ArrayList<Instance>(
        m_moveInstTerms.size());
    for (InstTerm instTerm : m_moveInstTerms) {
      Instance instance = instTerm.getInstance();
      instances.add(instance);
    }
    return instances;
  }

  /**
   * {@inheritDoc}
   */
  public void setLocCheckingMode(boolean checking) {

  }

  /**
   * {@inheritDoc}
   */
  public Point snapInside(Point winPt) {
    return winPt;
  }

  /**
   * {@inheritDoc}
   */
  public boolean okToEndMove(Point winPt) {
    if (_isPartitionPinMode()) {
      if (_continueMovePartitionPins(winPt)) {
        return true;
      }
      return false;
    }
    return true;
  }

  /**
   * {@inheritDoc}
   */
  public void endMove(Point winPt) {
    m_editor.eraseAnimation();
    if (winPt != null) {
      // When checkStaleDesign fails, the move is dropped without being placed.
      if (m_editor.getFloorplanTab().checkStaleDesign()) {
        if (_isPartitionPinMode()) {
          if (_continueMovePartitionPins(winPt)) {
            _endMovePartitionPins(winPt);
          } else {
            _moveUninit();
          }
        } else {
          _moveUninit();
        }
      } else
        _moveUninit();
    } else {
      _moveUninit();
    }
  }

  /**
   * Completes move after moving object.
   * 
   * @param event
   *          event that specifies location of object to drop
   */
  public void endDragInstTerm(DropTargetDropEvent event) {
    if (event == null) {
      _moveUninit();
    } else {
      endMove(event.getLocation());
    }
  }

  /**
   * Completes move after moving object.
   * 
   * @param event
   *          event that specifies location of object to drop
   */
  public void endInstTerm(DropTargetDropEvent event) {
    if (event == null) {
      _moveUninit();
    } else {
      endMove(event.getLocation());
    }
  }

  /**
   * Places the moving InstTerms on the tile under the given point.
   * 
   * @param winPt
   *          place to move
   * @return {@code true} if move succeeded
   */
  private boolean _endMovePartitionPins(Point winPt) {
    // toTile can be null here, but endMove only calls this after _continueMovePartitionPins has
    // found a tile at the same point.
    final Tile toTile = getCoordHolder().findTile(
        m_editor.m_multiModeSupport.getLogPoint(winPt));

    LongTask task = new LongTask() {

      @Override
      public String getTaskTitle() {
        return LONG_TASK_TITLE;
      }

      @Override
      public String getTaskInitialMessage() {
        return LONG_TASK_MSG;
      }

      @Override
      public boolean canCancelTask() {
        // Placement runs as one command with no safe point to stop, so cancelling is turned off.
        return false;
      }

      @Override
      public void runTask() throws CommandFailedException {
        PconstSwigCommands.placeParitionPinInstTerms(
            m_floorplan.getDesign(), m_moveInstTerms, toTile);
      }

      @Override
      public void endTask(int state) {
        Rectangle rect = null;
        // The moved pin rectangles are read before _moveUninit clears m_moveInstTerms, since the
        // list is needed to find where the pins ended up.
        if (m_moveInstTerms != null) {
          for (InstTerm instTerm : m_moveInstTerms) {
            Rectangle instTermRect = getCoordHolder()
                .getPartitionPinInstTermRectangle(instTerm, null, false);
            if (instTermRect != null) {
              if (rect == null) {
                rect = new Rectangle(instTermRect);
              } else {
                rect = rect.union(instTermRect);
              }
            }
          }
        }

        _moveUninit();
        if (rect != null) {
          Rectangle viewableArea = m_editor.getViewableArea();
          // The view changes only when the placed pins are not fully visible, and then it fits
          // them with a 20-unit margin.
          if (!viewableArea.contains(rect)) {
            m_editor.getDeviceView().fitViewableArea(
                m_editor.getSlopRect(rect, 20), true);
          }
        }
        m_editor.repaintAll(false);
      }

      @Override
      public boolean isIndeterminate() {
        return true;
      }

      @Override
      public boolean showProgressBarImmediately() {
        return true;
      }

    };
    ProgressDialog dlg = new ProgressDialog(m_editor.getTopLevelFrame(), task);
    dlg.startLongTask();
    // This always returns true because the placement runs inside the progress dialog; its failure
    // is not seen here.
    return true;
  }

  /**
   * {@inheritDoc}
   */
  public Selectable getObject() {

    return null;
  }

  /**
   * {@inheritDoc}
   */
  public String getTypeName() {
    String type = "Cell Pin";
    // The plural is used only when more than one InstTerm is moving, and the singular is also used
    // while no move is active.
    if (m_moveInstTerms != null && m_moveInstTerms.size() > 1) {
      type += "s";
    }
    return type;
  }

  private void _moveInit() {
    // The lists start empty rather than null, so the drawing and layout code can clear and add to
    // them before any pins are found.
    m_moveInstTerms = new ArrayList<InstTerm>();
    m_moveInstTermRects = new ArrayList<Rectangle>();
    m_prevRects = new ArrayList<Rectangle>();
    m_prevPoint = null;
  }

  /**
   * Reset motion specific info.
   */
  private void _moveUninit() {
    m_prevRects = null;
    m_instances = null;
    m_moveInstTermRects = null;
    m_moveInstTerms = null;
    m_moveFeedback = "";
    m_editor.setMode(0);
    m_mainWindow.clearStatus();
    m_prevPoint = null;
    m_startPoint = null;
  }

  /**
   * Create rectangles to draw
   */
  private void _createMoveInstTermRects() {
    if (m_moveInstTerms.size() > 0) {
      // The grid built below is centered on the origin, so the start point is reset to (0,0) and
      // the offset to the current point becomes the drag translation. For example, a current point
      // of (100,50) places each rectangle 100 right and 50 down from its grid slot.
      m_startPoint = new Point(0, 0);
      m_moveInstTermRects.clear();
      _createSpiralRects();
    }
    m_instances = _getInstancesForInstTerms();
    // Signal full redraw since we changed the original move
    m_prevPoint = null;
  }

  /**
   * Lays out the InstTerm rectangles in a grid centered on the origin.
   */
  private void _createSpiralRects() {
    int w = getCoordHolder().getSignalSize();
    int h = getCoordHolder().getSignalSize();
    // Only the first InstTerm sets the cell size for every pin in the grid. The list is non-empty
    // here because the only caller checks its size.
    Rectangle rect = getCoordHolder().getInstTermRectangle(
        m_moveInstTerms.get(0), false);
    // Once an InstTerm rectangle is found, its height is used and the signal width is doubled;
    // otherwise each cell is a square of signal size.
    if (rect != null) {
      h = rect.height;
      w *= 2;
    }
    int numInstTerms = m_moveInstTerms.size();
    // The grid is square: n pins give ceil(sqrt(n)) columns and the same number of rows. For
    // example, 5 pins give 3 columns, filling rows of 3 and 2.
    int cols = (int) Math.ceil(Math.sqrt(numInstTerms));
    // Gaps are 20% of the cell size, matching the 1.2 step used in the loop. For example, w=10
    // gives hSpace=2 and a column pitch of 12.
    int hSpace = (int) (w * 0.2);
    int totalWidth = cols * w + (cols - 1) * hSpace;
    int vSpace = (int) (h * 0.2);
    // The height uses cols rows, which can be more rows than the pins fill, so a partial last row
    // leaves the grid slightly above center.
    int totalHeight = cols * h + (cols - 1) * vSpace;
    int x, y, startX, col;
    startX = -totalWidth / 2;
    y = -totalHeight / 2;
    col = 0;
    x = startX;
    for (int i = 0; i < numInstTerms; i++) {
      Rectangle r = new Rectangle(x, y, w, h);
      m_moveInstTermRects.add(r);
      if (++col == cols) {
        col = 0;
        x = startX;
        y = (int) (y + h * 1.2);
      } else {
        x = (int) (x + w * 1.2);
      }
    }

  }

  /**
   * @return The coordinate holder for this device
   */
  public CoordHolder getCoordHolder() {
    return m_editor.getCoordHolder();
  }

  /**
   * @return whether this is moving a iterm partition pins
   */
  private boolean _isPartitionPinMode() {
    PartitionPinMgr pinMgr = m_floorplan.getPartitionPinMgr();
    // Partition-pin mode needs only one pin that qualifies, while _continueMovePartitionPins
    // requires every pin to qualify.
    for (InstTerm instTerm : m_moveInstTerms) {
      if (instTerm.isPartitionPinForGUI(pinMgr)) {
        return true;
      }
    }
    return false;
  }

  private static String LONG_TASK_TITLE = "Place Cell Pins";

  private static String LONG_TASK_MSG = "Placing Cell Pins...";
}
