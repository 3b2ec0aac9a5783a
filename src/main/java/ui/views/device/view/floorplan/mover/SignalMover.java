/*
 * Moves or places top-level ports onto device package pins from the floorplan editor: plain mouse
 * move, drag-and-drop, sequential one-at-a-time placement, bank placement and rubber-band area
 * placement. A start method calls moveInit, collects the ports (usually from the selection) and,
 * for most modes, builds a grid of placeholder rectangles. Continue methods ask TermPlaceApi where
 * the ports could go, which fills m_termsPlaced and m_suggestedTermLocs, and paint the result as
 * live feedback. End methods hand those two vectors to placePorts and then either restart the mode
 * for ports still unplaced or call _moveUninit. All in-progress state lives in instance fields, so
 * a start call must precede continue and end calls. Ports that are partition pins take a separate
 * path that places them into a tile inside a progress-dialog task.
 */
package ui.views.device.view.floorplan.mover;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import ui.MainWindow;
import ui.cmd.CommandsProcessor;
import ui.cmd.floorplan.PconstSwigCommands;
import ui.cmd.floorplan.PortSwigCommands;
import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.PAFloorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.device.bel.BelElement;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.collection.BelElementIter;
import ui.data.device.collection.PackagePinVector;
import ui.data.device.collection.PlaceLocIter;
import ui.data.device.collection.PlaceLocVector;
import ui.data.device.diff.DiffPairType;
import ui.data.device.model.DeviceInfo;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.device.tile.Tile;
import ui.data.device.view.holder.CoordHolder;
import ui.data.hd.PartitionPinMgr;
import ui.data.netlist.Terminal;
import ui.data.netlist.collection.InstanceVector;
import ui.data.netlist.collection.TerminalIter;
import ui.data.netlist.collection.TerminalVector;
import ui.data.place.TermPlaceApi;
import ui.data.place.TermPlaceParams;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.data.xgd.utils.XgdUtils;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Design;
import ui.utils.HSystem;
import ui.utils.PAToolMode;
import ui.utils.RDIToolMode;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.time.HTimeUtils;
import ui.views.FloorplanTab;
import ui.views.device.view.fed.editor.FloorplanEditor;
import ui.views.device.view.fed.utils.FedUtils;

/**
 * Holds at most one move in progress at a time, since every piece of move state is a single
 * instance field that _moveUninit clears.
 */
public final class SignalMover implements Mover
{
   //
   // Members
   //
   
   private FloorplanEditor m_editor;
   private MainWindow m_mainWindow;
   private Floorplan m_floorplan;
   /**
    * Logical anchor of the move; in area mode it is the fixed corner of the area rectangle, while
    * createMovePortRects resets it to the origin so the grid follows the cursor.
    */
   private Point m_startPoint;
   /**
    * Last logical cursor point processed; null means nothing has been drawn yet for this move,
    * which drawMovePorts uses to create nets once on the first frame.
    */
   private Point m_prevPoint;
   /**
    * Rectangles painted by the last feedback frame, as returned by getMovePortRects.
    */
   private ArrayList<Rectangle> m_prevRects;
   /**
    * Grid of placeholder rectangles centred on the origin, one per moved port, used when no
    * suggested location has a site.
    */
   private ArrayList<Rectangle> m_movePortRects;
   /**
    * Ports in the current move, or null when idle; findMovablePorts and the end methods replace
    * this list.
    */
   public ArrayList<Signal> m_movePorts;
   /**
    * Netlist instance for each moved port, in the same order, so drawMoveRects can pair them with
    * rectangles by position.
    */
   private ArrayList<Instance> m_instances;
   /**
    * Status text shown on the main window and returned as the mode caption.
    */
   private String m_moveFeedback;
   /**
    * Terminals the placement check reported as placeable; read in lockstep with
    * m_suggestedTermLocs, the i-th terminal pairing with the i-th location.
    */
   private TerminalVector m_termsPlaced;
   private PlaceLocVector m_suggestedTermLocs;
   /**
    * Result of the last feasibility check, returned unchanged when the cursor has not moved to a
    * new logical point.
    */
   private boolean m_prevOK;
   private FloorplanTab m_fpTab;
   /**
    * Title and message of the progress dialog used for partition-pin placement.
    */
   private static String LONG_TASK_TITLE = "Place Ports";
   private static String LONG_TASK_MSG = "Placing Ports";

   //
   // Constructors
   //

   public SignalMover(FloorplanEditor fpEditor)
   {
      // Only collaborators are captured here; all move state starts null, so a start method has to
      // run before any continue or end method.
      m_editor = fpEditor;
      m_fpTab = fpEditor.getFloorplanTab();
      m_mainWindow = fpEditor.getFloorplanTab().getMainWindow();
      m_floorplan = fpEditor.getFloorplan();
      m_startPoint = null;
      m_prevPoint = null;
      m_prevRects = null;
      m_movePorts = null;
      m_instances = null;
   }

   public SignalMover(FloorplanEditor fe, ArrayList<Signal> ports)
   {
      this(fe);
      
      // Pre-seeds the ports to move; a later start call still replaces them.
      m_movePorts = ports;
   }

   public ArrayList<Signal> findMovablePorts(MouseEvent event, boolean selected)
   {
      Point winPt = new Point(event.getX(), event.getY());
      
      return findMovablePorts(winPt, selected);
   }
   
   public DeviceInfo getDeviceInfo()
   {
      return m_floorplan.getDeviceInfo();
   }
   
   /**
    * Succeeds only when the object under the point is a port (and selected, if required), but the
    * returned list covers every selected port, not just the one hit. Returns null rather than an
    * empty list, so callers need a single null test.
    */
   public ArrayList<Signal> findMovablePorts(Point winPt, boolean selected)
   {
      Selectable object = m_editor.findObject(winPt, null);
      
      if (object == null)
         return null;
         
      if (selected && !m_floorplan.getSelection().isSelected(object))
         return null;
         
      if (object.getObjectType() != RDISelectableType.PORT)
         return null;
         
      // Collects the whole port selection so a multi-port selection moves as a group.
      ArrayList<Selectable> objs = m_floorplan.getSelection().findObjects(RDISelectableType.PORT);
      ArrayList<Signal> ports = new ArrayList<Signal>(objs.size());
      
      for (Selectable obj : objs)
      {
         Signal port = (Signal) obj;
         
         // Ports with no rectangle on the device view are left out, since they could not be drawn
         // during the move.
         if (getCoordHolder().getSignalRectangle(port, false) != null)
            ports.add(port);
      }
      
      if (ports.size() == 0) 
         return null;
         
      return ports;
   }

   public boolean okToMoveSignal(MouseEvent event, boolean selected)
   {
      Point winPt = new Point(event.getX(), event.getY());
      
      return okToMoveSignal(winPt, selected);
   }
   
   public boolean okToMoveSignal(Point winPt, boolean selected)
   {
      // Stores the found ports as a side effect, so a later move starts with them already set.
      m_movePorts = findMovablePorts(winPt, selected);
      
      return m_movePorts != null;
   }
   
   /**
    * Requires m_movePortRects to be non-null, which moveInit guarantees. Resetting m_startPoint to
    * the origin matches the origin-centred grid: getMovePortRects then shifts the grid by
    * m_prevPoint minus the origin, i.e. to the cursor. Clearing m_prevPoint makes the next
    * drawMovePorts treat the frame as the first one.
    */
   private void createMovePortRects()
   {
      if (m_movePorts.size() > 0)
      {
         m_startPoint = new Point(0, 0);
         m_movePortRects.clear();
         _createSpiralRects();
      }
      
      m_instances = _getInstancesForPorts();
      m_prevPoint = null;
   }
   
   /**
    * moveInit must run first so createMovePortRects has empty lists to fill; if no movable port is
    * found the move is undone straight away.
    */
   public void startMove(Point winPt)
   {
      moveInit();
      
      // Reget the ports being moved from the current selection
      
      m_movePorts = findMovablePorts(winPt, true);
      
      if (m_movePorts == null)
      {
         _moveUninit();
         return;
      }
      
      m_startPoint = m_editor.getLogPoint(winPt.x, winPt.y);
      
      createMovePortRects();
   }
   
   /**
    * Builds one entry per port in the same order as m_movePorts.
    */
   private ArrayList<Instance> _getInstancesForPorts()
   {
      ArrayList<Instance> instances = new ArrayList<Instance>(m_movePorts.size());
      
      for (Signal port : m_movePorts)
      {
         Instance instance = m_floorplan.getNetlist().getInstance(port);
         
         instances.add(instance);
      }
      
      return instances;
   }

   public boolean okToContinueMove(MouseEvent event)
   {
      return true;
   }
   
   /**
    * Two events mapping to the same logical point reuse m_prevOK, avoiding a repeated placement
    * query.
    */
   public boolean continueMove(Point event)
   {
      Point winPt = new Point(event.x, event.y);
      
      // Test if cursor point hasn't changed since last point
      
      if (m_prevPoint != null && m_editor.getLogPoint(winPt).equals(m_prevPoint))
         return m_prevOK;
      
      // Partition-pin mode is on if any moved port is a partition pin, but
      // _continueMovePartitionPins needs all of them to be, so a mixed group is always refused
      // here.
      if (_isPartitionPinMode())
      {
         if (_continueMovePartitionPins(winPt))
         {
            // In this branch the move is reported as possible whenever the tile accepts the
            // signals, whatever drawMovePorts returns.
            m_prevOK = drawMovePorts(winPt);
            return true;
         }
         
         m_prevOK = false;
         return false;
      }
      else
      {
         m_prevOK = drawMovePorts(winPt);

         return m_prevOK;
      }
   }
   
   /**
    * A null result from canPlaceSignals is treated as acceptance; any other result, or no tile
    * under the point, refuses the drop.
    */
   private boolean _continueMovePartitionPins(Point winPt)
   {
      PartitionPinMgr mgr = m_floorplan.getPartitionPinMgr();
      
      // Are every ports in partition pin mode?
      
      for (Signal signal : m_movePorts)
      {
         if (! signal.isPartitionPin(mgr))
            return false;
      }
      
      // The tile is looked up at the logical point from the editor's multi-mode support rather
      // than from getLogPoint.
      Tile toTile = getCoordHolder().findTile(m_editor.m_multiModeSupport.getLogPoint(winPt));
      
      // OK to place partition pin signals within a given tile?
      
      return toTile != null && mgr.canPlaceSignals(m_movePorts, toTile) == null;
   }
   
   /**
    * Returns true once the task is started so endMove and endDragPort skip their own _moveUninit;
    * cleanup then happens in endTask after the task finishes. Returns false without placing when a
    * background task is already running and the check reports it.
    */
   private boolean _endMovePartitionPins(Point winPt)
   {
      if (m_mainWindow.getActiveTab().checkBackgroundProgressBar())
         if (HSystem.checkLongTaskRunning(m_editor))
            return false;
            
      // Computed before the task starts and captured by the anonymous task, so the target tile
      // cannot change while it runs.
      Tile toTile = getCoordHolder().findTile(m_editor.m_multiModeSupport.getLogPoint(winPt));
      
      LongTask task = new LongTask()
      {
         public String getTaskTitle()
         {
            return LONG_TASK_TITLE;
         }
         
         public String getTaskInitialMessage()
         {
            return LONG_TASK_MSG;
         }

         public boolean canCancelTask()
         {
            return false;
         }
         
         public void runTask() throws CommandFailedException
         {
            // Runs the partition-pin placement for all moved ports into the single tile found at
            // the drop point.
            PconstSwigCommands.placePartitionPinSignals(((PAFloorplan) m_floorplan).getDesign(), m_movePorts, toTile);
         }
         
         public void endTask(int state)
         {
            // Builds the union of the placed terminals' rectangles before _moveUninit nulls
            // m_movePorts.
            Rectangle rect = null;
            
            if (m_movePorts != null)
            {
               for (Signal signal : m_movePorts)
               {
                  Rectangle terminalRect = getCoordHolder().getPartitionPinTerminalRectangle(signal.getTerminal(), false);
                  
                  if (terminalRect != null)
                  {
                     if (rect == null)
                        rect = new Rectangle(terminalRect);
                     else
                        rect = rect.union(terminalRect);
                  }
               }
            }
            
            _moveUninit();   
            
            if (rect != null)
            {
               Rectangle viewableArea = m_editor.getViewableArea();
               
               // Scrolls only when the placed pins are not fully visible, fitting them with a slop
               // margin of 20.
               if (! viewableArea.contains(rect))
                  m_editor.getDeviceView().fitViewableArea(m_editor.getSlopRect(rect, 20), true);
            }
            
            m_editor.repaintAll(false);
         }
         
         public boolean isIndeterminate()
         {
            return true;
         }
         
         public boolean showProgressBarImmediately()
         {
            return true;
         }
      };
      
      ProgressDialog dlg = new ProgressDialog(m_editor.getTopLevelFrame(), task);
      
      dlg.startLongTask();
      
      return true;
   }
   
   /**
    * Sequential and bank modes share the same feedback logic as a plain move.
    */
   public void continueSequentialPlacePorts(MouseEvent event)
   {
      continueMove(event);
   }

   public void continuePlacePortsBank(MouseEvent event)
   {
      continueMove(event);
   }

   public void setLocCheckingMode(boolean bool)
   {
      
   }
   
   /**
    * The previous animation is erased before each redraw. While a long task runs the placement
    * check is skipped and the no-drop cursor is shown.
    */
   private void continueMove(MouseEvent event)
   {
      m_editor.eraseAnimation();
      
      // Test if long task running - if so, don't attempt to place ports
      
      boolean ok = ! HSystem.isLongTaskRunning();
      
      if (ok)
         ok = continueMove(new Point(event.getX(), event.getY()));
         
      Cursor cursor = ok ? Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR) : 
         DragSource.DefaultMoveNoDrop;
      
      m_editor.setCursor(cursor);
   }
   
   public void stopPortMode()
   {
      // Cancels the current mode, dropping all move state and resetting the editor mode.
      m_editor.eraseAnimation();
      
      _moveUninit();
   }
   
   
   /**
    * Order matters: the check fills m_suggestedTermLocs, and m_prevPoint must be updated before
    * getMovePortRects, which both reads those locations and offsets the fallback grid by
    * m_prevPoint.
    */
   private boolean drawMovePorts(Point location)
   {
      // Nets for the moved instances are created only on the first frame of a move, when
      // m_prevPoint is still null.
      if (m_prevPoint == null)
         if (m_instances != null)
            m_editor.createNetsForAHInstancesMove(m_instances);
            
      boolean ok = _checkOKToDrop(location);
         
      m_prevPoint = m_editor.getLogPoint(location.x, location.y);
      

      m_prevRects = getMovePortRects();
      drawMoveRects();
      
      return ok;
   }
   
   /**
    * Paints straight onto the editor's Graphics, outside the normal paint cycle, after scaling and
    * translating so rectangles can be given in logical coordinates. Each rectangle is outlined and
    * filled under the composite from createComposite; rectangles beyond the number of instances
    * get no instance animation.
    */
   private void drawMoveRects()
   {
      if (m_prevPoint == null)
         return;
         
      FloorplanEditor fe = m_editor;
      Graphics2D g2D = (Graphics2D) fe.getGraphics();
      
      // Scale and translate the graphics so we can paint in logical coordinates
      g2D.scale(fe.getScaleFactor(), fe.getScaleFactor());        
      g2D.translate(fe.getXTrans(), fe.getYTrans());
      g2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
      
      Stroke prevStroke = g2D.getStroke();
      g2D.setStroke(m_editor.getSelectionStroke());
      g2D.setColor(fe.getForegroundColor());
      
      // Instances are consumed in step with rectangles, so the n-th rectangle shows the n-th
      // port's instance.
      Iterator<Instance> instIt = m_instances != null ? m_instances.iterator() : null;
      Composite comp = HColorUtils.createComposite(4);
      Color fillColor = UserPreferences.sharedInstance().getFillColor(UserPreferences.Type.FIXED_PORT);

      for (Rectangle rect : m_prevRects)
      {
         Instance inst = null;
       
         g2D.setColor(fillColor);
         HGraphicsUtils.drawRect(g2D, rect);
         
         // The previous composite is restored after each fill so the outline of the next rectangle
         // is drawn normally.
         Composite prevComp = g2D.getComposite();
         g2D.setComposite(comp);
         HGraphicsUtils.fillRect(g2D, rect);
         g2D.setComposite(prevComp);
         
         if (instIt != null && instIt.hasNext())
            inst = instIt.next();
         
         if (inst != null)
         {
            Shape doomedShape = null;
            fe.drawAnimationMoveInstance(inst, rect, false, true, false, doomedShape, null, null);
         }
      }
      
      // Draw the mode caption, based on the upper left corner of the bounding box of the drawn rects
      
      if (m_prevRects.size() > 0)
      {
         // The caption runs from the upper-left corner of the drawn rectangles' bounding box to 8
         // screen pixels, converted to logical units, right of the cursor.
         Rectangle bb = HGeometryUtils.getRectangleFromRects(m_prevRects);
         int offset = fe.getPixels(8);
         Point translate = new Point(offset, 0);
         Point start = HGeometryUtils.getUpperLeft(bb);
         Point end = new Point(m_prevPoint);
         end.translate(translate.x, translate.y);
      
         fe.drawModeCaption(g2D, start, end, true);
      }
      else
         fe.drawModeCaption(g2D, m_startPoint, m_prevPoint, true);

      g2D.setStroke(prevStroke);
   }

   /**
    * Recomputes from scratch on each call: the output vectors are replaced first, so a failed
    * check never leaves an earlier suggestion behind for the end methods to place.
    */
   private boolean _checkOKToDrop(Point location)
   {
      // If long task running, don't let user move ports
      
      if (HSystem.isLongTaskRunning())
         return false;
         
      m_mainWindow.clearStatus();
      m_termsPlaced = new TerminalVector();
      m_suggestedTermLocs = new PlaceLocVector();
      
      if (_isPartitionPinMode())
      {
         if (_continueMovePartitionPins(location))
         {
            if (m_movePorts != null)
            {
               m_moveFeedback = createMoveFeedback(m_floorplan.getNetlist().getSignalTree(), m_movePorts);
               return true;
            }
         }
         
         return false;
      }

      if (m_movePorts == null || m_movePorts.isEmpty())
         return false;
      
      m_moveFeedback = createMoveFeedback(m_floorplan.getNetlist().getSignalTree(), m_movePorts);
      
      // Mode 14 is the editor mode set by startSequentialPlacePorts and resetSequentialMode; its
      // status text is appended to the feedback.
      if (m_editor.getMode() == 14)
         m_moveFeedback = m_moveFeedback + m_fpTab.getSequentialModeStatus();

      Point logPoint = m_editor.getLogPoint(location.x, location.y);
      // Pins come back in discovery order from getDropTargets, so the first one tried is the one
      // found closest to the point.
      List<PackagePin> pins = getDropTargets(logPoint);
      boolean ok = false;
      boolean hasFailed = false;
      Cursor prevCursor = m_editor.getCursor();
      
      // The wait cursor is only shown when at least one placement query will actually run.
      if (pins.size() > 0)
      {
         Cursor cursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
   
         m_editor.setCursor(cursor);
         m_mainWindow.setCursor(cursor);
      }
      
      // Tries candidate pins in order and stops at the first that works. Area placement is tried
      // first; outside mode 14 single-pin placement is the fallback. If pin A fails with reason r1
      // and pin B succeeds, the feedback becomes getMoveFeedback; if both fail, the reason from A
      // is kept.
      for (PackagePin pin : pins)
      {
         TermPlaceApi termApi = new TermPlaceApi(m_floorplan);
         StringBuilder reason = new StringBuilder();
         
         TerminalVector termsToPlace = new TerminalVector(m_movePorts);
         TermPlaceParams params = getPlaceParams();
         InstanceVector instsPlaced = new InstanceVector();
         PlaceLocVector suggestedInstLocs = new PlaceLocVector();
         PackagePinVector pvec = new PackagePinVector(pin);
         
         ok = termApi.canPlaceArea(termsToPlace, pvec,
            instsPlaced, suggestedInstLocs,
            m_termsPlaced, m_suggestedTermLocs,
            params, true, reason);
            
         if (! ok && m_editor.getMode() != 14)
         {
            ok = termApi.canPlace(termsToPlace, pin, params, instsPlaced,
               suggestedInstLocs, m_termsPlaced, m_suggestedTermLocs, reason);
         }
            
         if (ok)
            m_moveFeedback = getMoveFeedback();
         else
         {
            // Only the first failure reason is shown, so later pins cannot overwrite it.
            if (! hasFailed)
               m_moveFeedback = reason.toString();
            hasFailed = true;
         }
            
         if (ok)
            break;
      }
      
      if (pins.size() > 0)
      {
         Cursor cursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
         
         // The editor gets back the cursor it had before, while the main window is set to the
         // default cursor.
         m_editor.setCursor(prevCursor);
         m_mainWindow.setCursor(cursor);
      }
         
      m_mainWindow.displayStatus(m_moveFeedback);
      
      return ok;
   }
   
   /**
    * A single port or a differential pair is described by the first placed terminal and the first
    * suggested site; otherwise locations that have a site are counted. For example, 3 moved ports
    * with 2 locations on sites gives "Place 2 of 3 ports". An empty result, or no site on the
    * shown location, gives an empty string.
    */
   private String getMoveFeedback()
   {
      int totalCount = m_movePorts.size();
      
      if (totalCount == 0)
         return "Error - no locs to place!";
         
      if (m_termsPlaced.isEmpty())
         return "";
         
      if (totalCount == 1 || isDiffPair(m_floorplan.getNetlist().getSignalTree(), m_termsPlaced))
      {
         // Place single port
         
         Terminal term = m_termsPlaced.createIter().next();
         // Requires m_suggestedTermLocs to hold at least one location whenever m_termsPlaced is
         // non-empty.
         PlaceLoc loc = m_suggestedTermLocs.createIter().next(getDeviceInfo());
         
         if (loc.getSite() == null)
            return "";
            
         String msg = "Place " + term.getName() +
            " at " + loc.getSite().getName(getDeviceInfo());
         
         if (m_editor.getMode() == 14)
            msg = msg + m_fpTab.getSequentialModeStatus();
         
         return msg;
      }
      
      int placeCount = 0;
      PlaceLocIter locIt = m_suggestedTermLocs.createIter();
      
      while (locIt.hasNext())
      {
         PlaceLoc loc = locIt.next(getDeviceInfo());
         Site site = loc.getSite();
         
         if (site != null)
            ++placeCount;
      }
      
      if (placeCount == 0)
         return "";
       
      String msg = "Place " + placeCount + " of " + totalCount + " ports"; 
      
      if (m_editor.getMode() == 14)
         msg = msg + m_fpTab.getSequentialModeStatus();
      
      return msg;
   }
   
   private TermPlaceParams getPlaceParams()
   {
      // Package-view alignment is turned off for every placement query made here.
      TermPlaceParams params = new TermPlaceParams();

      params.setPackageViewAlign(false);
      
      return params;
   }
   
   /**
    * Gives one square of the signal size per suggested location that has a site, centred on the
    * location's own rectangle when the coordinate holder has one, else on the site. With size 10
    * and centre (105,52) the square is (100,47,10,10). When no location has a site, the
    * origin-centred grid is shifted by m_prevPoint minus m_startPoint instead.
    */
   public ArrayList<Rectangle> getMovePortRects()
   {
      if (m_movePorts == null || m_movePorts.isEmpty())
         return new ArrayList<Rectangle>();
         
      ArrayList<Rectangle> rects = new ArrayList<Rectangle>();
      PlaceLocIter locIt = m_suggestedTermLocs.createIter();
      
      while (locIt.hasNext())
      {
         PlaceLoc loc = locIt.next(getDeviceInfo());
         Site site = loc.getSite();
         int cx, cy;
         
         if (site != null)
         {
            // If loc doesn't have an assigned bel element, use the site's PAD bel element
            
            setPadBelElement(loc);
            
            if (getCoordHolder().contains(loc))
            {
               Rectangle rect = getCoordHolder().getPlaceLocRectangle(loc);
      
               cx = (int) rect.getCenterX();
               cy = (int) rect.getCenterY();
            }
            else
            {
               cx = (int) getCoordHolder().getSiteRectangle(site).getCenterX();
               cy = (int) getCoordHolder().getSiteRectangle(site).getCenterY();
            }
            
            int w = getCoordHolder().getSignalSize();
            int h = getCoordHolder().getSignalSize();
            Rectangle rect = new Rectangle(cx - w / 2, cy - h / 2, w, h);
            
            rects.add(rect);
         }
      }
      
      // With no suggestions at all, every moved port counts as unplaced.
      int totalPorts = m_suggestedTermLocs.size();
      
      if (totalPorts == 0)
         totalPorts = m_movePorts.size();
         
      // The fallback grid is used only when no location has a site; a partial suggestion shows
      // just its own squares. For 4 ports and no suggestions, four grid squares are shifted by the
      // cursor offset.
      if (rects.size() == 0)
      {
         int unplaced = totalPorts - rects.size();
         int dx = m_prevPoint.x - m_startPoint.x;
         int dy = m_prevPoint.y - m_startPoint.y;
         
         for (int i = 0; i < unplaced && i < m_movePortRects.size(); i++)
         {
            Rectangle rect = new Rectangle(m_movePortRects.get(i));
            
            rect.translate(dx, dy);
            rects.add(rect);
         }
      }

      return rects;
   }
   
   
   /**
    * The first PAD element found on the site wins; the location is left unchanged if the site has
    * none.
    */
   private void setPadBelElement(PlaceLoc loc)
   {
      if (loc.getBelElement() != null)
         return;
            
      Site site = loc.getSite();
      BelElementIter it = site.createBelElementIter(m_floorplan.getDeviceModel());
        
      while (it.hasNext())
      {
         BelElement element = it.next();
         
         if (element.isPAD()) {
           loc.setBelElement(element);
           
            return;
         }
      }
   }
   
   public boolean okToEndMove(Point winPt)
   {
      // Outside partition-pin mode the end is always allowed; in it, the drop tile must accept all
      // the signals.
      return ! _isPartitionPinMode() || _continueMovePartitionPins(winPt);
   }
   
   /**
    * A null point, a stale-design refusal or a failed check all end in _moveUninit without
    * placing. The partition path returns early because its task cleans up later. The plain path
    * re-runs the check at the drop point so the vectors placed match where the mouse was released.
    */
   public void endMove(Point winPt)
   {
      m_editor.eraseAnimation();
      
      if (winPt != null)
      {
         if (m_editor.getFloorplanTab().checkStaleDesign())
         {
            if (_isPartitionPinMode())
            {
               if (_endMovePartitionPins(winPt))
                  return;
            }
            else
            {
               Point location = new Point(winPt.x, winPt.y);
            
               if (_checkOKToDrop(location))
                  _endMove();
            }
         }
      }
      
      _moveUninit();
   }

   /**
    * Placement is bracketed by blocking and then unblocking database refresh, so the view
    * refreshes once after all ports are placed.
    */
   private void _endMove()
   {
      FloorplanEditor fpEditor = m_editor;
      Floorplan floorplan = m_floorplan;
      TerminalVector termsPlaced = m_termsPlaced;
      PlaceLocVector suggestedTermLocs = m_suggestedTermLocs;
      
      FedUtils.setBlockRefreshDB(m_fpTab, true, false, false);
      
      // Place ports
      
      placePorts(m_fpTab, fpEditor, floorplan, termsPlaced, suggestedTermLocs, true);
      
      FedUtils.setBlockRefreshDB(m_fpTab, false, true, false);
      
      _moveUninit();
      m_editor.repaintAll(false);
   }

   /**
    * Does not reset m_startPoint or m_instances; callers set those afterwards.
    */
   private void moveInit()
   {
      m_movePorts = new ArrayList<Signal>();
      m_movePortRects = new ArrayList<Rectangle>();
      m_prevRects = new ArrayList<Rectangle>();
      m_suggestedTermLocs = new PlaceLocVector();
      m_prevPoint = null;
   }
   
   /**
    * Setting the editor to mode 0 returns it to the idle state that the start methods test for.
    */
   private void _moveUninit()
   {
      m_prevRects = null;
      m_movePortRects = null;
      m_suggestedTermLocs = null;
      m_movePorts = null;
      m_instances = null;
      m_moveFeedback = "";
      
      m_editor.setMode(0);
      m_mainWindow.clearStatus();

      m_prevPoint = null;
      m_startPoint = null;
   }
   
   /**
    * Starts only from mode 0 and moves one port at a time: the tab's current sequential port.
    */
   public void startSequentialPlacePorts(MouseEvent event)
   {
      if (m_editor.getMode() == 0)
      {
         moveInit();
            
         m_startPoint = m_editor.getLogPoint(event.getX(), event.getY());
         m_prevPoint = null;
         
         m_editor.setMode(14);
         
         m_movePorts.add(m_fpTab.getCurrentSequentialPort());
         
         createMovePortRects();
      }
   }
   
   /**
    * The check runs before m_prevPoint is moved to the release point, so it uses the area
    * rectangle from the last drag event. m_movePorts then becomes the ports this placement will
    * not cover; the mode ends only when there is no event or nothing is left.
    */
   public void endPlacePortsArea(MouseEvent event)
   {
      FloorplanEditor fe = m_editor;
      
      fe.eraseAnimation();
      
      boolean canPlace = checkOKToPlaceArea();
      
      m_movePorts = getUnplacedPorts();
      
      if (event != null && canPlace)
      {
         m_prevPoint = fe.getLogPoint(event.getX(), event.getY());
 
         _endPlacePortsArea(event.getPoint());
      }
      
      if (event == null || m_movePorts == null || m_movePorts.isEmpty())
      {
         _moveUninit();
         
         m_mainWindow.getActiveProjectTab().setMode(RDIToolMode.SELECT_MODE);
      }
   }
   
   /**
    * The copy holds the ports left over after this placement, and placePorts is told to select
    * only when none remain. On success the leftovers become the selection and resetPlaceAreaMode
    * puts the editor back in mode 0, so the next startPlacePortsArea reloads them from the
    * selection.
    */
   public void _endPlacePortsArea(Point location)
   {
      FloorplanEditor fpEditor = m_editor;
      Floorplan floorplan = m_floorplan;
      TerminalVector termsPlaced = m_termsPlaced;
      PlaceLocVector suggestedTermLocs = m_suggestedTermLocs;
      ArrayList<Signal> movePorts = new ArrayList<Signal>(m_movePorts);
      
      FedUtils.setBlockRefreshDB(m_fpTab, true, false, false);
      
      // Place ports
      
      if (! placePorts(m_fpTab, fpEditor, floorplan, termsPlaced, suggestedTermLocs, movePorts.size() == 0))
      {
         _moveUninit();
         
         m_mainWindow.getActiveProjectTab().setMode(RDIToolMode.SELECT_MODE);
 
         FedUtils.setBlockRefreshDB(m_fpTab, false, true, false);
         return;
      }
      
      if (movePorts.size() > 0)
      {
         m_startPoint = m_editor.getLogPoint(location.x, location.y);
         m_prevPoint = new Point(m_startPoint);
         
         m_editor.requestFocus();
         m_floorplan.getSelection().replace(movePorts.iterator(), this);
 
         resetPlaceAreaMode();
      }
      
      FedUtils.setBlockRefreshDB(m_fpTab, false, true, false);
      
      m_editor.repaintAll(false);
   }
   
   /**
    * Ports counted as unplaced come from the most recent check; the drop point is then checked
    * again for those ports only. With none left, the mode ends; a failed check keeps the mode
    * active.
    */
   public void endPlacePortsBank(MouseEvent event)
   {
      FloorplanEditor fe = m_editor;
      
      fe.eraseAnimation();
      
      m_movePorts = getUnplacedPorts();
      
      if (event != null && ! m_movePorts.isEmpty())
      {
         m_prevPoint = fe.getLogPoint(event.getX(), event.getY());
 
         boolean ok = _checkOKToDrop(new Point(event.getX(), event.getY()));
         
         if (ok)
         {
            _endPlacePortsBank(event.getPoint());
         }
      }
      else
      {
         _moveUninit();
         
         m_mainWindow.getActiveProjectTab().setMode(RDIToolMode.SELECT_MODE);
      }
   }
   
   /**
    * After a successful placement any leftover ports become the selection and get a fresh grid,
    * and bank mode is restarted so the next click places them.
    */
   public void _endPlacePortsBank(Point location)
   {
      FloorplanEditor fpEditor = m_editor;
      Floorplan floorplan = m_floorplan;
      TerminalVector termsPlaced = m_termsPlaced;
      PlaceLocVector suggestedTermLocs = m_suggestedTermLocs;
      ArrayList<Signal> movePorts = new ArrayList<Signal>(m_movePorts);
      
      FedUtils.setBlockRefreshDB(m_fpTab, true, false, false);

      // Place ports
      
      if (! placePorts(m_fpTab, fpEditor, floorplan, termsPlaced, suggestedTermLocs, movePorts.size() == 0))
      {
         _moveUninit();
         
         m_mainWindow.getActiveProjectTab().setMode(RDIToolMode.SELECT_MODE);
 
         FedUtils.setBlockRefreshDB(m_fpTab, false, true, false);
         return;
      }
      
      FedUtils.setBlockRefreshDB(m_fpTab, false, true, false);
      
      m_editor.repaintAll(false);
      
      if (movePorts.size() > 0 && m_movePorts != null)
      {
         m_startPoint = m_editor.getLogPoint(location.x, location.y);
         m_prevPoint = new Point(m_startPoint);
 
         m_editor.requestFocus();
         m_floorplan.getSelection().replace(m_movePorts.iterator(), this);
 
         createMovePortRects();
         resetPlaceBankMode();
      }
   }
   
   /**
    * A null event cancels the mode; a failed check leaves it active for another try.
    */
   public void endSequentialPlacePorts(MouseEvent event)
   {
      m_editor.eraseAnimation();
      
      if (event != null)
      {
         boolean ok = _checkOKToDrop(new Point(event.getX(), event.getY()));
         
         if (ok)
            _endSequentialPlacePorts(event.getPoint());
      }
      else
      {
         _moveUninit();
         
         m_mainWindow.getActiveProjectTab().setMode(RDIToolMode.SELECT_MODE);
      }
   }
   
   /**
    * On success the tab advances to its next sequential port; if there is one, the move restarts
    * with just that port in mode 14, otherwise the mode ends.
    */
   private void _endSequentialPlacePorts(Point location)
   {
      FloorplanEditor fpEditor = m_editor;
      Floorplan floorplan = m_floorplan;
      TerminalVector termsPlaced = m_termsPlaced;
      PlaceLocVector suggestedTermLocs = m_suggestedTermLocs;
      
      FedUtils.setBlockRefreshDB(m_fpTab, true, false, false);

      // Place ports
      
      if (! placePorts(m_fpTab, fpEditor, floorplan, termsPlaced, suggestedTermLocs, m_movePorts.size() == 0))
      {
         _moveUninit();
         
         m_mainWindow.getActiveProjectTab().setMode(RDIToolMode.SELECT_MODE);
 
         FedUtils.setBlockRefreshDB(m_fpTab, false, true, false);
         return;
      }
      
      m_fpTab.incrementSequentialPort();
      Signal port = m_fpTab.getCurrentSequentialPort();
      
      if (port != null)
      {
         m_startPoint = m_editor.getLogPoint(location.x, location.y);
         m_prevPoint = new Point(m_startPoint);
            
         m_movePorts.clear();
         m_movePorts.add(port);
         createMovePortRects();
         
         m_floorplan.getSelection().replace(port, this);
 
         resetSequentialMode();
      }
      else
      {
         _moveUninit();
            
         m_mainWindow.getActiveProjectTab().setMode(RDIToolMode.SELECT_MODE);
      }
      
      FedUtils.setBlockRefreshDB(m_fpTab, false, true, false);
      
      m_editor.repaintAll(false);
   }
   
   public Point snapInside(Point winPt)
   {
      
      return winPt;
   }

   public Selectable getObject()
   {
      return null;  
   }
   
   /**
    * Gives "Ports" for more than one moved port, else "Port", including when nothing is being
    * moved.
    */
   public String getTypeName()
   {
      String type = "Port";
      
      if (m_movePorts != null && m_movePorts.size() > 1)
         type += "s";
      
      return type;  
   }
   
   /**
    * Lays out one rectangle per port, row by row, in a grid of cols columns centred near the
    * origin. With 5 ports and size 10: cols = ceil(sqrt(5)) = 3, hSpace = 2, totalWidth = 34,
    * startX = y = -17, and each step is (int)(10 * 1.2) = 12, giving x = -17, -5, 7 in the first
    * row and two squares in the second.
    */
   private void _createSpiralRects()
   {
      int w = getCoordHolder().getSignalSize();
      int h = getCoordHolder().getSignalSize();
      
      // Partition pins keep the height of the first port's drawn rectangle and double the width.
      if (_isPartitionPinMode())
      {
         Rectangle rect = getCoordHolder().getSignalRectangle(m_movePorts.get(0), false);
         
         if (rect != null)
         {
            h = rect.height;
            w *= 2;
         }
      }
      
      int numPorts = m_movePorts.size();
      int cols = (int) Math.ceil(Math.sqrt(numPorts));

      // Determine width of box
      
      int hSpace = (int) (w * .2);
      int totalWidth = cols * w + (cols - 1) * hSpace;
      
      // Determine height of box

      int vSpace = (int) (h * .2);
      int totalHeight = cols * h + (cols - 1) * vSpace;
      
      int startX = -totalWidth / 2;
      int y = -totalHeight / 2;
      int x = startX;
      int col = 0;
      
      for (int i = 0; i < numPorts; i++)
      {
         Rectangle r = new Rectangle(x, y, w, h);
         
         m_movePortRects.add(r);
         
         ++col;
            
         if (col == cols)
         {
            col = 0;
            x = startX;
            y += (int) (h * 1.2);
         }
         else
            x += (int) (w * 1.2);
      }
   }
   
   public boolean okToDragPort()
   {
      SelectionMgr selection = m_floorplan.getSelection();
      ArrayList<Selectable> objs = selection.findObjects(RDISelectableType.PORT);
      
      return objs.size() > 0;
   }
   
   public void startDragPort(DropTargetDragEvent event)
   {
      moveInit();
      
      // Mode 10 marks a drag-and-drop move in progress.
      m_editor.setMode(10);
      
      Point winPt = event.getLocation();
      
      m_startPoint = m_editor.getLogPoint(winPt.x, winPt.y);
      m_prevPoint = null;
      
      // Store selected ports in local array - can't assume ports will always be
      // selected, as drawing a shape edit rectangle inside the pins will unselect the pins.
            
      ArrayList<Selectable> objs = m_floorplan.getSelection().findObjects(RDISelectableType.PORT);
  
      m_movePorts = new ArrayList<Signal>(objs.size());
      
      for (Selectable obj : objs)
      {
         Signal port = (Signal) obj;
         
         m_movePorts.add(port);
      }
         
      createMovePortRects();
   }
   
   /**
    * Accepts the drag as a copy action when the ports can be dropped at the cursor, otherwise
    * rejects it so the drag source shows a no-drop cursor.
    */
   public void continueDragPort(DropTargetDragEvent event)
   {
      Point location = event.getLocation();
      Point logPt = m_editor.getLogPoint(location);
      
      // Test if cursor point hasn't changed since last point
      
      if (m_prevPoint != null && m_prevPoint.equals(logPt))
         return;
         
      m_editor.eraseAnimation();
            
      boolean ok;
      
      if (_isPartitionPinMode())
      {
         if (_continueMovePartitionPins(location))
         {
            drawMovePorts(location);
            
            ok = true;
         }
         else
            ok = false;
      }
      else
      {
         ok = drawMovePorts(location);
      }
      
      if (ok)
         event.acceptDrag(DnDConstants.ACTION_COPY);
      else
         event.rejectDrag();
   }
   
   private ArrayList<Signal> getUnplacedPorts()
   {
      return getUnplacedPorts(m_fpTab.getDesign(), m_movePorts,
         m_termsPlaced, m_suggestedTermLocs);
   }
   
   /**
    * Shows the wait cursor on the source, blocks properties redisplay and location-constraint
    * events, and groups the placement as one source command. The placement result is returned
    * after all of these are restored.
    */
   public static boolean placePorts(FloorplanTab tab, Component source, Floorplan f,
      TerminalVector termsPlaced, PlaceLocVector termLocs, boolean select)
   {
      Cursor cursor = source.getCursor();
      source.setCursor(SwingUtils.WAIT_CURSOR);
      
      tab.getPlanAheadTab().getActiveProjectTab().getPropertiesView().setBlockRedisplay(true);
      f.blockLocConstraintEvents(true);
      CommandsProcessor.sharedInstance().startSourceCommand();
      
      boolean retval = PortSwigCommands.placePorts(f, termsPlaced, termLocs);
      
      tab.getPlanAheadTab().getActiveProjectTab().getPropertiesView().setBlockRedisplay(false);
      f.blockLocConstraintEvents(false);
      CommandsProcessor.sharedInstance().finishSourceCommand();
      source.setCursor(cursor);
      
      return retval;
   }
   
   /**
    * A port counts as placed when its terminal's paired suggested location has a site; the result
    * keeps moved ports that are neither placed that way nor already bound to a package pin. For
    * ports A, B and C where A gets a site, B gets none and C already has a pin, the result is [B].
    * Null vectors mean nothing counts as placed.
    */
   public static ArrayList<Signal> getUnplacedPorts(Design p, Collection<Signal> movePorts,
      TerminalVector termsPlaced, PlaceLocVector suggestedLocs)
   {
      HashSet<Signal> placed = new HashSet<Signal>();
      SignalTree sigTree = p.getSignalTree();
      Floorplan fp = p.getFloorplan();
      TerminalIter termIt = termsPlaced != null ? termsPlaced.createIter() : null;
      PlaceLocIter locIt = suggestedLocs != null ? suggestedLocs.createIter() : null;
      
      if (termIt != null && locIt != null)
      {
         while (termIt.hasNext())
         {
            Terminal term = termIt.next();
            // Assumes at least as many suggested locations as placed terminals, since one location
            // is read per terminal.
            PlaceLoc loc = locIt.next(p.getFloorplan().getDeviceInfo());
            Signal port = sigTree.getSignal(term);
            
            if (loc.getSite() != null)
               placed.add(port);
         }
      }
      
      ArrayList<Signal> unplaced = new ArrayList<Signal>();
      
      for (Signal port : movePorts)
      {
         if (! placed.contains(port) && sigTree.getPackagePin(fp, port) == null)
            unplaced.add(port); 
      }
        
      return unplaced;
   }
   
   /**
    * One port is named in quotes; any other count is spelled out in words. Two ports that form a
    * differential pair are named by their positive member instead.
    */
   public static String createMoveFeedback(SignalTree tree, Collection<Signal> ports)
   {
      String feedback;
      
      if (ports.size() == 1)
         feedback = "Placing port '" + ports.iterator().next().getName() + "'";
      else 
         feedback = "Placing " + Strings.wordifyNumber(ports.size(), false) + " ports";            
         
      if (ports.size() == 2)
      {
         Iterator<Signal> it = ports.iterator();
         
         Signal port1 = it.next();
         Signal port2 = it.next();
         
         Signal partner = tree.getDiffPairSignal(port1);
         
         // The pair is detected only from the first port's partner, so the order of the two ports
         // does not matter as long as the tree links them.
         if (partner != null && partner.equals(port2))
         {
            String name;
            
            if (tree.getDiffPairType(port1) == DiffPairType.POS)
               name = port1.getName();
            else
               name = port2.getName();
               
            feedback = "Placing 2" + "  " + name + " ports";
         }
      }
         
         
      return feedback;
   }
   
   /**
    * True only for exactly two terminals whose signals are differential partners, checked from the
    * first one.
    */
   public static boolean isDiffPair(SignalTree tree, TerminalVector termsPlaced)
   {
      if (termsPlaced.size() != 2)
         return false;
         
      TerminalIter it = termsPlaced.createIter();
      
      Terminal term1 = it.next();
      Terminal term2 = it.next();
      
      Signal port1 = tree.getSignal(term1);
      Signal port2 = tree.getSignal(term2);
      
      Signal partner = tree.getDiffPairSignal(port1);
      
      return partner != null && partner.equals(port2);
   }
   
   public void endDragPort(DropTargetDropEvent event)
   {
      // State is kept only when placement succeeded and ports remain, so the rest can still be
      // placed afterwards.
      boolean done = true;
      
      if (event != null)
      {
         boolean ok = _checkOKToDrop(event.getLocation());
         
         if (ok && m_editor.getFloorplanTab().checkStaleDesign())
         {
            if (_isPartitionPinMode() && _endMovePartitionPins(event.getLocation()))
               return;
            
            // Since there may be multiple selected ports, only pass in those that
            // can't be placed at the current location.
            
            m_movePorts = getUnplacedPorts();
            
            boolean success = _endDragPort(event.getLocation());
            
            done = ! success || m_movePorts.isEmpty();
         }
      }
      
      if (done)
         _moveUninit();
      
   }
   
   
   /**
    * On failure the move state is dropped and the editor's database is refreshed. On success
    * leftover ports become the selection with a fresh grid, and the editor switches to bank
    * placement mode for them.
    */
   private boolean _endDragPort(Point location)
   {
      FloorplanEditor fpEditor = m_editor;
      Floorplan floorplan = m_floorplan;
      TerminalVector termsPlaced = m_termsPlaced;
      PlaceLocVector suggestedTermLocs = m_suggestedTermLocs;
      ArrayList<Signal> movePorts = new ArrayList<Signal>(m_movePorts);
      
      FedUtils.setBlockRefreshDB(m_fpTab, true, false, false);
         
      if (! placePorts(m_fpTab, fpEditor, floorplan, termsPlaced, suggestedTermLocs, movePorts.size() == 0))
      {
         _moveUninit();
         
         FedUtils.setBlockRefreshDB(m_fpTab, false, true, false);
         m_editor.refreshDB(false);
         
         return false;
      }
      
      if (movePorts.size() > 0)
      {
         m_startPoint = m_editor.getLogPoint(location.x, location.y);
         m_prevPoint = new Point(m_startPoint);
         
         m_editor.requestFocus();
         m_floorplan.getSelection().replace(movePorts.iterator(), this);
 
         createMovePortRects();
         resetPlaceBankMode();
      }
      
      FedUtils.setBlockRefreshDB(m_fpTab, false, true, false);
      
      m_editor.repaintAll(false);
      
      return true;
   }
   
   /**
    * Looks first for locations exactly under the point; an exception there counts as no hit. If
    * nothing is found, the search widens with slop 1, 4, 7, 10 and 13 until a pass finds pins. The
    * linked set drops duplicates while keeping the order pins were found in.
    */
   private List<PackagePin> getDropTargets(Point logPoint)
   {
      LinkedHashSet<PackagePin> dropTargets = new LinkedHashSet<PackagePin>(); // Preserve order
      
      try
      {
         Rectangle logRect = m_editor.getSlopRect(logPoint, 0);
         List<PlaceLoc> placeLocs = getCoordHolder().findPlaceLocs(logRect, false);
         
         dropTargets.addAll(m_floorplan.inferPackagePins(placeLocs));
      }
      catch (Exception e)
      {
         
      }
      
      if (HCollectionUtils.isValid(dropTargets))
         return new ArrayList<PackagePin>(dropTargets);
      
      for (int ii = 1; ii < 16; ii += 3)
      {
         Rectangle rect = m_editor.getSlopRect(logPoint, ii);
         
      
         // Individual BEL locations are searched only when the coordinate holder draws BELs;
         // nearest sites are searched in every pass.
         if (getCoordHolder().m_canDrawBELs)
         {
            List<PlaceLoc> locs = getCoordHolder().findPlaceLocs(rect, false);
            dropTargets.addAll(m_floorplan.inferPackagePins(locs));
         }
            
         List<Site> sites = getCoordHolder().findNearestSitesToCenter(rect, logPoint, false);
         dropTargets.addAll(m_floorplan.inferPackagePins(sites));
         
         if (!dropTargets.isEmpty())
            break;
      }
      
      return new ArrayList<PackagePin>(dropTargets);
   }
   
   public String getModeCaption()
   {
      return m_moveFeedback;
   }
   
   /**
    * Enters mode 15 only when at least one port is selected; the cursor is updated in every case.
    */
   public void startPlacePortsBank(MouseEvent event)
   {
      if (m_editor.getMode() == 0)
      {
         moveInit();
            
         m_startPoint = m_editor.getLogPoint(event.getX(), event.getY());
         
         ArrayList<Selectable> selectedPorts =
            m_floorplan.getSelection().findObjects(RDISelectableType.PORT);
         
         m_movePorts = new ArrayList<Signal>(selectedPorts.size());
         
         for (Selectable s : selectedPorts)
            m_movePorts.add((Signal) s);
         
         if (m_movePorts.size() > 0)
         {
            m_editor.setMode(15);
            
            createMovePortRects();
         }
      }
      
      m_editor.updateCursorShape(event);
   }
   
   
   /**
    * The anchor is reset on every call, but ports and instances are reloaded only from idle mode
    * 0. No grid is built here, so the fallback grid stays empty in area mode.
    */
   public void startPlacePortsArea(MouseEvent event)
   {
      m_startPoint = m_editor.getLogPoint(event.getX(), event.getY());
      m_prevPoint = null;
      
      // If idle mode (ie, for re-starting mode after port is placed at final location)
      // create a new list of ports and rects.
      
      if (m_editor.getMode() == 0)
      {
         moveInit();
         
         m_editor.setMode(16);
         
         ArrayList<Selectable> selectedPorts =
            m_floorplan.getSelection().findObjects(RDISelectableType.PORT);
         
         m_movePorts = new ArrayList<Signal>(selectedPorts.size());
         
         for (Selectable s : selectedPorts)
            m_movePorts.add((Signal) s);
      
         m_instances = _getInstancesForPorts();
      }
      
      m_editor.updateCursorShape(event);
   }
   
   public void continuePlacePortsArea(MouseEvent event)
   {
      Point location = new Point(event.getX(), event.getY());
      
      // Test if cursor point hasn't changed since last point
      
      if (m_prevPoint != null &&
            m_editor.getLogPoint(location.x, location.y).equals(m_prevPoint))
         return;
         
      // Uses the move cursor when the area can take the ports and the no-drop cursor otherwise.
      boolean ok = drawPlacePortsArea(location);
      Cursor cursor = ok ? Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR) :
         DragSource.DefaultMoveNoDrop;
      
      m_editor.setCursor(cursor);
   }
   
   /**
    * m_prevPoint is updated before the check and before getMovePortRects, because the area
    * rectangle and the fallback offsets are both built from it.
    */
   private boolean drawPlacePortsArea(Point location)
   {
      drawMoveRects();
      m_editor.eraseAnimation();
      
      m_prevPoint = m_editor.getLogPoint(location.x, location.y);
      boolean ok = checkOKToPlaceArea();
      m_prevRects = getMovePortRects();
      drawPlaceAreaRect();
      drawMoveRects();
      
      return ok;
   }
   
   /**
    * The output vectors are reset before the early returns, so a refused area never leaves an
    * earlier suggestion behind. Candidate pins come from sites lying wholly inside the rectangle
    * between the anchor and the cursor.
    */
   private boolean checkOKToPlaceArea()
   {
      m_mainWindow.clearStatus();
      m_termsPlaced = new TerminalVector();
      m_suggestedTermLocs = new PlaceLocVector();

      if (m_startPoint == null || m_prevPoint == null || m_movePorts == null)
      {
         return false;
      }
      
      if (m_movePorts.size() == 0)
         return false;
         
      m_moveFeedback = "Place ports";
      List<PackagePin> pins = findNearestPackagePins(getAnimationRect());
      
      if (pins.size() == 0)
         return false;
      
      PackagePinVector pinVec = new PackagePinVector(pins);
      
      TermPlaceApi termApi = new TermPlaceApi(m_floorplan);
      StringBuilder reason = new StringBuilder();
      
      TerminalVector termsToPlace = new TerminalVector(m_movePorts);
      InstanceVector instsPlaced = new InstanceVector();
      PlaceLocVector suggestedInstLocs = new PlaceLocVector();
      
      boolean ok = termApi.canPlaceArea(termsToPlace, pinVec,
         instsPlaced, suggestedInstLocs,
         m_termsPlaced, m_suggestedTermLocs,
         new TermPlaceParams(), false, reason);
         
      if (ok)
         m_moveFeedback = getMoveFeedback();
      else
         m_moveFeedback = reason.toString();
         
      m_mainWindow.displayStatus(m_moveFeedback);
      
      return ok;
   }
   
   /**
    * A zero-width or zero-height rectangle yields no pins. Sites are sorted by distance from the
    * anchor point to their rectangle, so pins nearest where the drag began come first. Sites only
    * partly inside the rectangle are skipped.
    */
   private List<PackagePin> findNearestPackagePins(Rectangle animationRect)
   {
      List<PackagePin> pins = new ArrayList<PackagePin>();
      
      if (animationRect.width == 0 || animationRect.height == 0)
         return pins;
         
      final long ms1 = XgdUtils.now();
      final HashMap<Site, Rectangle> sitesHM = getCoordHolder().findSitesWithShape(animationRect);
      
      if (sitesHM == null || sitesHM.isEmpty())
         return pins;
      
      final ArrayList<Site> sites = new ArrayList<Site>(sitesHM.keySet());
      
      XgdUtils.debug("SignalMover.findSites", ms1, 0.3f);
      
      final long ms3 = HTimeUtils.now();
      
      Collections.sort(sites, new Comparator<Site>()
      {
         public int compare(Site s0, Site s1)
         {
            Rectangle r0 = sitesHM.get(s0);
            Rectangle r1 = sitesHM.get(s1);
            
            double d0 = HGeometryUtils.distancePointRect(m_startPoint, r0);
            double d1 = HGeometryUtils.distancePointRect(m_startPoint, r1);
            
            if (d1 > d0)
               return -1;
            else if (d0 > d1)
               return 1;
            else
               return 0;
         }
      });
      
      XgdUtils.debug("SignalMover.sort", ms3, 0.3f);
      
      for (Site s : sites)
      {
         Rectangle siteRect = sitesHM.get(s);
         
         if (! animationRect.contains(siteRect))
            continue;
            
         pins.addAll(m_floorplan.inferPackagePins(s));
      }
      
      XgdUtils.debug("SignalMove.findNearestPackagePins", ms1, 0.3f);
      
      return pins;
   }
   
   private void drawPlaceAreaRect()
   {
      FloorplanEditor fe = m_editor;
      Rectangle rect = getAnimationRect();
      
      Graphics2D g2D = (Graphics2D) fe.getGraphics();
      
      // Scale and translate the graphics so we can paint in logical coordinates
      g2D.scale(fe.getScaleFactor(), fe.getScaleFactor());        
      g2D.translate(fe.getXTrans(), fe.getYTrans());
      
      g2D.setColor(fe.getForegroundColor());
      Stroke prevStroke = g2D.getStroke();
      
      g2D.setStroke(HGraphicsUtils.createDashStroke((BasicStroke) fe.getSelectionStroke(),
         fe.getScaleFactor()));
      
      HGraphicsUtils.drawRect(g2D, rect);

      g2D.setStroke(prevStroke);
   }
   
   /**
    * Normalises the two corners so width and height are never negative: start (50,80) and cursor
    * (20,100) give (20,80,30,20). Both points must be non-null.
    */
   public Rectangle getAnimationRect()
   {
      int x = Math.min(m_startPoint.x, m_prevPoint.x);
      int y = Math.min(m_startPoint.y, m_prevPoint.y);
      int width = Math.abs(m_prevPoint.x - m_startPoint.x);
      int height = Math.abs(m_prevPoint.y - m_startPoint.y);
      
      return new Rectangle(x, y, width, height);
   }
   
   /**
    * Restores the tool's bank mode and the matching editor mode 15 after leftover ports are
    * placed.
    */
   private void resetPlaceBankMode()
   {
      m_mainWindow.getActiveProjectTab().setMode(PAToolMode.PLACE_PORTS_BANK_MODE);
      m_editor.setMode(15);
   }
   
   private void resetPlaceAreaMode()
   {
      m_mainWindow.getActiveProjectTab().setMode(PAToolMode.PLACE_PORTS_AREA_MODE);
      // Editor mode 0 makes the next startPlacePortsArea reload ports from the selection.
      m_editor.setMode(0);
   }
   
   private void resetSequentialMode()
   {
      m_mainWindow.getActiveProjectTab().setMode(PAToolMode.SEQUENTIAL_PLACE_PORTS_MODE);
      m_editor.setMode(14);
   }
   
   public CoordHolder getCoordHolder()
   {
      return m_editor.getCoordHolder();
   }
   
   /**
    * True as soon as any moved port is a partition pin; a null port list gives false.
    */
   private boolean _isPartitionPinMode()
   {
      if (m_movePorts == null)
         return false;
      
      PartitionPinMgr pinMgr = m_floorplan.getPartitionPinMgr();
      
      for (Signal signal : m_movePorts)
      {
         if (signal.isPartitionPin(pinMgr))
            return true;
      }
      
      return false;
   }
}
