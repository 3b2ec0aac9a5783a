/*
 * Drives a scripted drag-and-drop of the port named "wbClk" from the I/O ports table onto the
 * package view using java.awt.Robot. test680481 starts a worker thread that runs each UI step as a
 * Runnable on the event dispatch thread through SwingUtilities.invokeAndWait, so each step
 * finishes before the next begins: open the views, scroll to and click the port, zoom the package
 * to fit, press the mouse on the port row, sweep the cursor across the package's visible area,
 * then release. The shared DRAG and DROP instances carry their target point in a field that is set
 * just before each call. Static lookup helpers find views and widgets in the active floorplan tab
 * and convert their positions to screen coordinates for the Robot.
 */
package ui.views.pkge;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.frmwork.PACommandNames;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.jide.table.HTreeTable;
import ui.views.FloorplanTab;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.View;
import ui.views.signal.SignalTreePanel;

public class TestUtils {
   /**
    * Each step is one shared Runnable instance; the three port steps all target the port named
    * "wbClk".
    */
   private static final Runnable OPEN_IOPORTS_VIEW = new open_ioports_view();
   private static final Runnable OPEN_PKG_VIEW = new open_pkg_view();
   private static final Runnable ZOOM_FIT_PKG_VIEW = new zoom_fit_pkg_view();
   private static final Runnable SHOW_PORT_IOPORTS_VIEW = new show_port_ioports_view("wbClk");
   private static final Runnable SELECT_PORT_IOPORTS_VIEW = new select_port_ioports_view("wbClk");
   private static final Runnable DRAG_FROM_IOPORTS_VIEW = new drag_from_ioports_view("wbClk");
   /**
    * Declared as their concrete types so setPoint can be chained straight into invokeAndWait; the
    * same instance is reused for every cursor move.
    */
   private static final drag DRAG = new drag();
   private static final drop DROP = new drop();

   /**
    * Written by the calling thread when it enters a nested event loop, and read and cleared by the
    * worker's finally block when it exits that loop; volatile because both threads access it.
    */
   private static transient volatile SecondaryLoop m_secondaryLoop;

/**
 Opens the package and I/O ports views, selects a port in the ports table,
 drags it across the visible package area along a fixed path and
 releases the mouse outside the package.
 */
   public static void test680481() {
      // The steps run on a separate thread because invokeAndWait must not be called on the event
      // dispatch thread, and it blocks its caller until the step has run.
      new Thread() {
         public void run() {
            long startTime = 0;
            try {
               startTime = System.nanoTime();
               HSystem.out("start test");
               // Each invokeAndWait completes its step on the event dispatch thread before the
               // next line runs, so each view exists before the following step queries it.
               SwingUtilities.invokeAndWait( OPEN_PKG_VIEW);

               SwingUtilities.invokeAndWait( OPEN_IOPORTS_VIEW);
               // The port row is scrolled into view before the click, so the screen point derived
               // from its cell rectangle lands on the visible row.
               SwingUtilities.invokeAndWait( SHOW_PORT_IOPORTS_VIEW);
               SwingUtilities.invokeAndWait( SELECT_PORT_IOPORTS_VIEW);
               Thread.sleep(2000);
               SwingUtilities.invokeAndWait( ZOOM_FIT_PKG_VIEW);
               // Presses the left button on the port row and leaves it held; the cursor moves
               // below turn this into a drag until DROP releases it.
               SwingUtilities.invokeAndWait( DRAG_FROM_IOPORTS_VIEW);

               Point startPoint = getPortRowTopLeftCorner("wbClk");
               startPoint.translate(5, 5); // offset into the row from its top left corner
               Rectangle r = getPkgViewVisibleRect();
               // Corner, edge-midpoint and center points of the visible package area in screen
               // coordinates; e.g. a rectangle at (100, 200) sized 400 by 300 gives center (300,
               // 350) and bottomCenter (300, 500).
               Point topLeft = new Point(r.x, r.y);
               Point topRight = new Point(r.x + r.width, r.y);
               Point bottomRight = new Point(r.x + r.width, r.y + r.height);
               Point bottomLeft = new Point(r.x, r.y + r.height);
               Point center = new Point(r.x + r.width / 2, r.y + r.height / 2);
               Point bottomCenter = new Point(center.x, center.y + r.height / 2);
               Point topCenter = new Point(center.x, center.y - r.height / 2);
               Point leftCenter = new Point(center.x - r.width / 2, center.y);
               Point rightCenter = new Point(center.x + r.width / 2, center.y);
               // Sweeps the held button along both diagonals, the edges and the two center lines,
               // so the drag passes over each region of the package.
               moveCursor(startPoint, topLeft);
               moveCursor(topLeft, bottomRight);
               moveCursor(bottomRight, bottomLeft);
               moveCursor(bottomLeft, topRight);
               moveCursor(topRight, topLeft);
               moveCursor(topLeft, bottomLeft);
               moveCursor(bottomLeft, leftCenter);
               moveCursor(leftCenter, rightCenter);
               moveCursor(rightCenter, topCenter);
               moveCursor(topCenter, bottomCenter);
               moveCursor(bottomCenter, leftCenter);
               moveCursor(leftCenter, topCenter);
               moveCursor(topCenter, center);
               // Finishes at the screen origin (0, 0), where DROP then releases the button.
               moveCursor(center, new Point());
               SwingUtilities.invokeAndWait( DROP.setPoint(new Point()));
            } catch (InvocationTargetException | InterruptedException ite) {
               ite.printStackTrace();
            } finally {
               // The nanosecond difference divided by one million gives milliseconds; because this
               // is a finally block, a nested event loop that was entered is exited even when a
               // step throws.
               HSystem.out("done: elapsed time " + (System.nanoTime() - startTime) / (1000 * 1000) + " ms");
               if (m_secondaryLoop != null) {
                  m_secondaryLoop.exit();
                  m_secondaryLoop = null;
               }
            }
         }
      }.start();

      // In non-robot regression mode the caller blocks in a secondary event loop that keeps
      // dispatching events, including the worker's invokeAndWait steps, until the worker exits it;
      // if enter() returns false the loop was not entered and the field is cleared.
      if (HSystem.isRegressionNonRobotMode()) {
         EventQueue eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
         m_secondaryLoop = eventQueue.createSecondaryLoop();
         if (!m_secondaryLoop.enter()) {
            m_secondaryLoop = null;
         }
      }
   }

   /**
    * Moves the mouse to the stored point without touching any button, so a button pressed earlier
    * stays held and the move acts as a drag; the 10 ms auto delay paces the sweep.
    */
   private static class drag implements Runnable {
      private Point m_location = new Point();
      public drag setPoint(Point point) {
         m_location = point;
         return this;
      }
      @Override
      public void run() {
         try {
            Robot robot = new Robot();
            robot.setAutoDelay( 10);
            robot.mouseMove( m_location.x, m_location.y);
         } catch (AWTException we) {
            we.printStackTrace();
         }
      }
   }

   /**
    * Moves to the stored point and releases the left button, ending the drag that
    * drag_from_ioports_view started.
    */
   private static class drop implements Runnable {
      private Point m_location = new Point();
      public drop setPoint(Point point) {
         m_location = point;
         return this;
      }
      @Override
      public void run() {
         try {
            Robot robot = new Robot();
            robot.setAutoDelay( 1);
            robot.mouseMove( m_location.x, m_location.y);
            robot.mouseRelease( InputEvent.BUTTON1_MASK);
         } catch (AWTException we) {
            we.printStackTrace();
         }
      }
   }

   /**
    * Presses the left button 7 pixels right of and below the port row's top-left corner and does
    * not release it.
    */
   private static class drag_from_ioports_view implements Runnable {
      private String m_portName;
      public drag_from_ioports_view(String portName) {
         m_portName = portName;
      }
      @Override
      public void run() {
         try {
            Robot robot = new Robot();
            robot.setAutoDelay( 1);
            Point topLeft = getPortRowTopLeftCorner( m_portName);
            robot.mouseMove( topLeft.x + 7, topLeft.y + 7);
            robot.mousePress( InputEvent.BUTTON1_MASK);
         } catch (AWTException we) {
            we.printStackTrace();
         }
      }
   }

   /**
    * Releases Shift and Control first so the click is not sent with those modifiers held, then
    * clicks 7 pixels into the port row.
    */
   private static class select_port_ioports_view implements Runnable {
      private String m_portName;
      public select_port_ioports_view(String portName) {
         m_portName = portName;
      }
      @Override
      public void run() {
         try {
            Robot robot = new Robot();
            robot.keyRelease( KeyEvent.VK_SHIFT);
            robot.keyRelease( KeyEvent.VK_CONTROL);
            Point topLeft = getPortRowTopLeftCorner( m_portName);
            robot.mouseMove( topLeft.x + 7, topLeft.y + 7);
            robot.mousePress( InputEvent.BUTTON1_MASK);
            robot.mouseRelease( InputEvent.BUTTON1_MASK);
         } catch (AWTException we) {
            we.printStackTrace();
         }
      }
   }

   private static class show_port_ioports_view implements Runnable {
      private String m_portName;
      public show_port_ioports_view(String portName) {
         m_portName = portName;
      }
      @Override
      public void run() {
         // Expanding every branch makes the port's row present in the table before its row index
         // is looked up.
         SignalTreePanel signalPanel = (SignalTreePanel) getWidget( PAViews.PORTS, SignalTreePanel.class);
         signalPanel.expandAll(); // expand all branches of tree
         SignalTree sigTree = getFloorplanTab().getNetlist().getSignalTree(); // tree model for all signals and port
         getFloorplanTab().getSelection().clearSelections( signalPanel);
         Signal port = sigTree.getSignal( m_portName); // look up the port by name
         int rowIndex = signalPanel.getRowIndex( port); // find row for port in signal panel for port
         HTreeTable signalTable = signalPanel.getTreeTable();
         signalTable.scrollRowToVisible( rowIndex);
      }
   }

   private static class open_ioports_view implements Runnable {
      @Override
      public void run() {
         getFloorplanTab().getPlanAheadTab().getDockingHolder().showView( PAViews.PORTS);
         getFloorplanTab().getMainWindow().updateGUI();
      }
   }

   private static class zoom_fit_pkg_view implements Runnable {
      @Override
      public void run() {
         PackageView.PackageEditor pkgView = (PackageView.PackageEditor) TestUtils.getWidget( PAViews.PACKAGE, PackageView.PackageEditor.class);
         pkgView.zoomFit( true);
      }
   }

   private static class open_pkg_view implements Runnable {
      @Override
      public void run() {
         HInternalFrame frame = getFloorplanTab().getWorkspace().findView( PAViews.PACKAGE);
         if (frame == null) { // it's currently closed
            getFloorplanTab().findCommand( PACommandNames.PACKAGE_VIEW).runCommand();
         } else {
            getFloorplanTab().getWorkspace().activateView( frame); // bring the existing view to front
         }
      }
   }

   private static void moveCursor(Point start, Point end) throws InvocationTargetException, InterruptedException {
      moveCursor( start, end, 16);
   }

   /**
    * Steps src toward end by step pixels on each axis whose coordinate still differs, issuing a
    * DRAG move after each step, until it is within step pixels of end, then moves exactly to end.
    * E.g. (0, 0) to (40, 0) with step 16 visits (16, 0) and (32, 0), stops because 8 is not above
    * 16, and finishes at (40, 0).
    */
   private static void moveCursor(Point start, Point end, int step) throws InvocationTargetException, InterruptedException {
      Point src = new Point(start);
      Point2D.Double dest = new Point2D.Double( end.x, end.y);
      // src is changed in place and handed to DRAG; invokeAndWait returns only after the move has
      // run, so the next change cannot alter a pending move.
      SwingUtilities.invokeAndWait( DRAG.setPoint( src));
      // Note: clip point to end to avoid overshooting target
      while (src.distance( dest) > step) {
         // Direction is -1, 1 or 0 per axis, so diagonal segments advance both axes together and
         // an axis that already matches stays put.
         int x_dir = (src.x > end.x) ? -1 : (src.x < end.x) ? 1 : 0;
         int y_dir = (src.y > end.y) ? -1 : (src.y < end.y) ? 1 : 0;
         src.move( x_dir * step + src.x, y_dir * step + src.y);
         SwingUtilities.invokeAndWait( DRAG.setPoint( src));
      }
      SwingUtilities.invokeAndWait( DRAG.setPoint( end));
   }

   /**
    * Returns the screen rectangle of the part of the package that lies inside the visible area, or
    * the whole visible area when they do not overlap. Only the top-left corner is converted, since
    * the size is unchanged; e.g. local (10, 20) sized 300 by 200 with the view at screen (500,
    * 400) becomes (510, 420) sized 300 by 200.
    */
   private static Rectangle getPkgViewVisibleRect() {
      PackageView.PackageEditor pkgView = (PackageView.PackageEditor) TestUtils.getWidget( PAViews.PACKAGE, PackageView.PackageEditor.class);
      Rectangle viewRect = pkgView.getVisibleRect();
      Rectangle pkgRect = pkgView.getPackageBounds();
      Rectangle r = pkgRect.intersection( viewRect);
      if (r.isEmpty()) {
         r = viewRect;
      }
      Point topLeft = new Point(r.x, r.y);
      SwingUtilities.convertPointToScreen( topLeft, pkgView);
      return new Rectangle(topLeft, new Dimension(r.width, r.height));
   }

   /**
    * Resolves the port by name in the netlist's signal tree, finds its row in the ports panel and
    * converts the top-left corner of that row's first cell to screen coordinates for the Robot.
    */
   private static Point getPortRowTopLeftCorner(String portName) {
      final SignalTreePanel signalPanel = (SignalTreePanel) getWidget( PAViews.PORTS, SignalTreePanel.class);
      final SignalTree sigTree = getFloorplanTab().getNetlist().getSignalTree(); // tree model for all signals and ports
      Signal port = sigTree.getSignal( portName); // look up the port by name
      int rowIndex = signalPanel.getRowIndex( port); // find row for port in signal panel for port
      HTreeTable signalTable = signalPanel.getTreeTable();
      Rectangle cellRect = signalTable.getCellRect( rowIndex, 0, true); // get row cell bounds in local widget coordinates
      Point p = cellRect.getLocation();
      SwingUtilities.convertPointToScreen( p, signalTable);
      return p;
   }

   /**
    * Holds static helpers only and is never instantiated.
    */
   private TestUtils() {
   }

   /**
    * Finds the view's frame in the floorplan tab or else in its workspace and returns the first
    * descendant of the requested class; throws IllegalStateException when the frame is missing or
    * hidden, and returns null when no descendant matches.
    */
   private static Component getWidget(View view, Class cls) {
      HInternalFrame frame = getFloorplanTab().getView( view);
      if (frame == null) {
         // not found in the tab; look it up in the workspace
         frame = getFloorplanTab().getWorkspace().findView( view);
      }
      if (frame != null && frame.isVisible()) {
         return findDescendant( frame, cls);
      }
      throw new IllegalStateException( view.getName() + " is not displayed");
   }

   /**
    * Depth-first search in child order: each child is tested before its own children are searched,
    * and the first match ends the search; null when nothing matches.
    */
   private static Component findDescendant(Container c, Class descendantClass) {
      for (Component childComp : c.getComponents()) {
         if (descendantClass.isInstance( childComp)) {
            return childComp;
         }
         if (childComp instanceof Container) { // recursive call
            Component result = findDescendant( (Container) childComp, descendantClass);
            if (result != null) {
               return result;
            }
         }
      }
      return null;
   }

   /**
    * The cast throws ClassCastException when the active tab of the active main window is not a
    * FloorplanTab.
    */
   private static FloorplanTab getFloorplanTab() {
      return (FloorplanTab) PAUtils.getActiveMainWindow().getActiveTab();
   }
}
