/*
 * Displays a device package as a zoomable grid of 200-unit pin cells, drawing function symbols,
 * bank fills, placed ports, prohibit marks, headers and a legend, and lets the user select, fit to
 * and place ports. The outer frame wires the inner PackageEditor into a scroll pane, an options
 * split pane and a world view, and it repaints or auto-fits on floorplan, selection, highlight,
 * preference and Tcl events. PackageEditor hit-tests cells through the model's orientation
 * transform. The placement modes share state: start methods fill m_movePorts from mode 0, continue
 * methods run checkOKToDrop, whose canPlace stores the TermPlace proposals, and end methods place
 * them and call moveUninit.
 */
package ui.views.pkge;

import com.jidesoft.swing.JideScrollPane;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Paint;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.Transparency;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.text.DecimalFormat;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.data.PAFloorplan;
import ui.data.PAHighlight;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.common.TaskStatus;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.collection.PackagePinVector;
import ui.data.device.collection.PlaceLocIter;
import ui.data.device.collection.PlaceLocVector;
import ui.data.device.io.IOBank;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.PackagePin;
import ui.data.device.pkge.PinInfo;
import ui.data.device.site.Site;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.netlist.Terminal;
import ui.data.netlist.collection.InstanceVector;
import ui.data.netlist.collection.TerminalIter;
import ui.data.netlist.collection.TerminalVector;
import ui.data.place.TermPlaceApi;
import ui.data.place.TermPlaceParams;
import ui.data.signal.Signal;
import ui.data.signal.SignalIter;
import ui.data.signal.SignalTree;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.FitHighlightSupport;
import ui.frmwork.FitMarkersSupport;
import ui.frmwork.FitSelectionSupport;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.PanSelectionSupport;
import ui.frmwork.SelectAreaSupport;
import ui.frmwork.UserPreferences;
import ui.frmwork.WorldViewSupport;
import ui.frmwork.ZoomSupport;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.shortcut.HShortcutManager;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.robot.HRobotUtils;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.menu.PABaseMenu;
import ui.menu.PackagePinMenu;
import ui.menu.PortMenu;
import ui.menu.SelectMenu;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.PAToolMode;
import ui.utils.RDIToolMode;
import ui.utils.Strings;
import ui.utils.ToolMode;
import ui.utils.debug.HDebugUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HCanvas;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.swing.graphics.font.HFontInfo;
import ui.utils.swing.graphics.font.HFontMgr;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.world.HWorldViewOverview;
import ui.utils.time.HTimeUtils;
import ui.views.FloorplanTab;
import ui.views.HInternalFrame;
import ui.views.PAGraphicalView;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.device.view.floorplan.mover.SignalMover;
import ui.views.world.PAWorldView;

/**
 * Window which contains a device package editor
 */
public final class PackageView extends HInternalFrame implements ActionListener, Printable, HEventListener, HTclEventListener, ZoomSupport, FitMarkersSupport, FitSelectionSupport,
    PanSelectionSupport, FitHighlightSupport, SelectAreaSupport, WorldViewSupport
{
  public static final int EXT_SPACE = 100;
  /**
   * Pin symbols take 170 of the 200 logical units of each grid cell. That leaves a 15-unit margin
   * on every side, since (200 - 170) / 2 = 15.
   */
  private static final int PIN_WIDTH            = 170;
  private static final int PIN_HEIGHT           = 170;
  /**
   * Pin hit box relative to its cell origin: x and y are both 15 and width and height are 170.
   * getContainingVisiblePackagePin therefore treats a point 10 units into the cell as outside the
   * pin.
   */
  private static final Rectangle2D PIN_BOUNDS   =
                                                new Rectangle2D.Double((200 - PIN_WIDTH) / 2.0, (200 - PIN_HEIGHT) / 2.0, PIN_WIDTH, PIN_HEIGHT);
  /**
   * Port box size. The port is drawn inside the pin as a wide, short bar that carries the signal
   * name.
   */
  private static final int PORT_WIDTH           = 108;
  private static final int PORT_HEIGHT          = 54;
  /**
   * Port box relative to the cell: x = (200 - 108) / 2 = 46 and y = 15 + 85 - 27 = 73. It spans
   * 46..154 horizontally and 73..127 vertically, centred on the cell centre (100, 100). Both
   * drawing and port hit testing use it.
   */
  private static final Rectangle2D PORT_BOUNDS  =
                                                new Rectangle2D.Double((200 - PORT_WIDTH) / 2.0, (200 - PIN_HEIGHT) / 2.0 + PIN_HEIGHT / 2 - PORT_HEIGHT / 2, PORT_WIDTH,
                                                    PORT_HEIGHT);
  /**
   * Symbol drawn over prohibited pins, in cell coordinates: a circle crossed by a diagonal bar.
   */
  private static final Path2D PROHIBIT_SHAPE;

  static
  {
    // Circle diameter of 140 units. Centred in the 200-unit cell, the circle spans 30..170 on both
    // axes.
    double side = 140;
    // Side of the square inscribed in the circle: 140 times the square root of one half, about 99.
    // Its diagonal equals the circle diameter, so a bar drawn along that diagonal ends exactly on
    // the circle.
    double innerSide = Math.pow(0.5, 0.5) * side;
    double x = (200 - side) / 2.0;
    double y = (200 - side) / 2.0;
    // Corner of the inscribed square, at about (200 - 99) / 2 = 50.5. The bar therefore runs from
    // roughly (50.5, 50.5) to (149.5, 149.5).
    double innerX = (200 - innerSide) / 2.0;
    double innerY = (200 - innerSide) / 2.0;
    Path2D prohibitPath = new Path2D.Double();
    // Appending with connect set to false keeps the circle and the bar as separate subpaths, so no
    // joining segment is drawn between them.
    prohibitPath.append(new Ellipse2D.Double(x, y, side, side), false);
    prohibitPath.append(new Line2D.Double(innerX, innerY, innerX + innerSide, innerY + innerSide), false);
    PROHIBIT_SHAPE = prohibitPath;
  }

  /**
   * Checked by drawRollover to redraw the move rectangles on hover. moveUninit clears it.
   */
  private boolean m_placingPorts;
  private Rectangle m_slopRect;
  /**
   * Options panel shown in the split pane. It supplies the differential-pair flag read by
   * isShowDiffIOPairs, and updateToolbar refreshes it.
   */
  private PackageOptions m_options;

  /**
   * Set while updateStatusInfo runs. findObject, which getInfoStatus reaches on cursor moves,
   * skips its selection logging while the flag is set.
   */
  private boolean m_isUpdatingStatusInfo = false;

  /**
   * Thickness in device pixels of the row and column header strips, and the largest diameter of
   * the hover bubbles.
   */
  private static final int HEADER_CELL_THICKNESS = 25;

  /**
   * Legend size after SwingUtils scaling. getLogWidth and getLogHeight divide it by the zoom
   * factor to reserve room for it in logical units.
   */
  private static final Dimension LEGEND_SIZE  = SwingUtils.scaleSize(200, 400);

  /*
   * Clock pin shape, starting with first point at 12 o'clock and working clockwise
   */
  private static final Shape CLOCK_SHAPE;
  /**
   * The round and square pin symbols, like the clock hexagon, are read only when the legend icons
   * are built. They fill the same 15..185 box as the pin bounds.
   */
  private static final Shape USER_SHAPE;
  private static final Shape PIN_SHAPE;
  static
  {
    // With an inset of 15 the hexagon vertices are (100,15), (185,57), (185,143), (100,185),
    // (15,143) and (15,57). It fills the 15..185 box of the cell.
    int inset = 15;
    int xPoints[] = new int[] { (PIN_WIDTH / 2) + inset, PIN_WIDTH + inset, PIN_WIDTH + inset, (PIN_WIDTH / 2) + inset, inset, inset };
    int yPoints[] = new int[] { inset, 42 + inset, 128 + inset, PIN_HEIGHT + inset, 128 + inset, 42 + inset };
    // The two arrays pair up vertex by vertex. The assert is checked only when assertions are
    // enabled.
    assert xPoints.length == yPoints.length;
    Path2D.Double clockShape = new Path2D.Double();
    clockShape.moveTo(xPoints[0], yPoints[0]);
    for (int i = 1; i < xPoints.length; i++)
    {
      clockShape.lineTo(xPoints[i], yPoints[i]);
    }
    // Returning to the first vertex closes the outline explicitly rather than through closePath.
    clockShape.lineTo(xPoints[0], yPoints[0]);
    CLOCK_SHAPE = clockShape;
    USER_SHAPE = new Ellipse2D.Double((200 - PIN_WIDTH) / 2.0, (200 - PIN_HEIGHT) / 2.0, PIN_WIDTH, PIN_HEIGHT);
    PIN_SHAPE = new Rectangle2D.Double((200 - PIN_WIDTH) / 2.0, (200 - PIN_HEIGHT) / 2.0, PIN_WIDTH, PIN_HEIGHT);
  }

  // Viewing Directions.
  public static final int TOP_VIEW    = 0;
  /**
   * Values stored in m_displayMode. drawAllObjects turns BOTTOM_VIEW into the editor's
   * mirrored-column flag.
   */
  public static final int BOTTOM_VIEW = 1;

  private PackageEditor m_editor;
  private JideScrollPane m_scrollPane;
  private transient PAFloorplan m_floorplan;
  private transient DevicePackage m_devicePackage;
  /**
   * Kept in step with the model orientation by toggleDisplayMode. drawAllObjects reads it, and so
   * does the popup menu when it picks the opposite-view command.
   */
  private int m_displayMode       = TOP_VIEW;
  private transient FloorplanTab m_fpTab;
  private HToolBarButton m_toggleButton;
  private transient Project m_project;
  /**
   * Per-view model built from the floorplan. It supplies pin bounds, the grid path, banks,
   * visibility filters and the top/bottom orientation transform that drawing and hit testing rely
   * on.
   */
  private transient PackageViewModel m_model;

  /**
   * Overview window tied to the scroll pane. cleanup sets it to null, so _refresh and
   * updateToolbar check for null before refreshing it.
   */
  private transient PAWorldView m_worldView;
  private HToggleButton m_autoFitSelectionButton;
  private HToggleButton m_placePortsPopupBtn;
  private boolean m_drawLegend    = false;
  /**
   * Built lazily by getLegend and reused on later draws.
   */
  private JComponent m_legend;
  private JLayeredPane m_layeredPane;

  private OptionsViewSplitPane m_splitPane;
  private HToggleButton m_optionsBtn;

  /**
   * Wires the view to its floorplan tab. m_fpTab, m_floorplan and m_devicePackage are assigned
   * before the editor is built, because the PackageEditor constructor and initPinContextMap read
   * them through the outer instance.
   */
  public PackageView(FloorplanTab fpTab)
  {
    super(PAViews.PACKAGE, fpTab);
    long startTime = HTimeUtils.now();
    m_fpTab = fpTab;
    m_floorplan = fpTab.getFloorplan();
    m_project = fpTab.getProject();
    m_devicePackage = m_floorplan.getDevicePackage();

    // The model has to exist before any paint or hit test, since the editor takes pin bounds and
    // orientation from it.
    m_model = new PackageViewModel(m_floorplan);

    // create the dependencies
    HTclEventBroker broker = HTclEventBroker.sharedInstance();
    // Each registration is scoped to this floorplan. handleTclEvent tests the same six types, and
    // cleanup removes them together with removeAllListeners.
    broker.addListener(RDITclEventType.LOC_CONSTRAINT_ADD, m_floorplan, this);
    broker.addListener(RDITclEventType.LOC_CONSTRAINT_REMOVE, m_floorplan, this);
    broker.addListener(RDITclEventType.FLOORPLAN_MODIFY, m_floorplan, this);
    broker.addListener(RDITclEventType.PACKAGE_PIN_MODIFIED, m_floorplan, this);
    broker.addListener(RDITclEventType.PROPERTY_SET, m_floorplan, this);
    broker.addListener(RDITclEventType.NETLIST_UPDATE, m_floorplan, this);

    // Floorplan, preference, selection and highlight events all arrive at handleEvent. cleanup
    // detaches these same four sources.
    m_floorplan.addEventListener(this);
    UserPreferences.sharedInstance().addEventListener(this);
    SelectionMgr selection = m_floorplan.getSelection();
    selection.addEventListener(this);
    m_fpTab.getHighlight().addEventListener(this);

    // The anonymous subclasses override only getName, deriving component names from this view's
    // name.
    m_editor = new PackageEditor() {
      public String getName()
      {
        return PackageView.this.getName() + "_scrollPane";
      }
        };
        m_scrollPane = new JideScrollPane(m_editor) {
          public String getName()
          {
            return PackageView.this.getName() + "_editor";
          }
        };

        setLayout(new BorderLayout());
        // Simple scroll mode makes the viewport repaint its whole contents on each scroll instead
        // of copying pixels.
        JViewport viewport = m_scrollPane.getViewport();
        viewport.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
        // The viewport background matches the editor, so areas outside the drawn package show the
        // package background colour.
        viewport.setBackground(m_editor.getBackgroundColor());
        m_scrollPane.setOpaque(false);
        // The scroll pane sits on the default layer of a layered pane. The world view created next
        // is given that same layered pane.
        m_layeredPane = new JLayeredPane();
        m_layeredPane.add(m_scrollPane, JLayeredPane.DEFAULT_LAYER);
        add(m_layeredPane);
        m_worldView = new PAWorldView(m_fpTab, this, m_editor, m_scrollPane, m_layeredPane);
        m_editor.setWorldViewOverview(m_worldView.getWorldViewOverview());

        // This call must follow the creation of the layered pane and the scroll pane. It replaces
        // the layered pane's layout and puts the scroll pane inside the options split pane.
        _installOptionsView();

        // Key presses on the frame are forwarded to the editor's multi-mode interaction handler.
        addKeyListener(m_editor.getMultiModeSupport());

        // createToolbar already stores the toolbar in m_toolBar; this assignment stores the same
        // object again.
        m_toolBar = createToolbar();

        String orientation = BorderLayout.WEST;
        orientation = BorderLayout.NORTH;
        // The toolbar is laid out horizontally and docked along the top, which overrides the
        // vertical orientation set inside createToolbar.
        m_toolBar.setOrientation(SwingConstants.HORIZONTAL);

        add(m_toolBar, orientation);
        // Brings the button states in line with the current selection before the view is shown.
        updateToolbar();

        // Registers this view as the shortcut target for these commands within the floorplan tab.
        m_fpTab.addShortcut(RDICommands.PROPERTIES, this);
        m_fpTab.addShortcut(RDICommands.DELETE, this);
        m_fpTab.addShortcut(PACommandNames.UNPLACE, this);
        m_fpTab.addShortcut(PACommandNames.ZOOM_IN, this);
        m_fpTab.addShortcut(PACommandNames.ZOOM_OUT, this);
        m_fpTab.addShortcut(PACommandNames.ZOOM_FIT, this);
        m_fpTab.addShortcut(PACommandNames.ZOOM_AREA, this);
        m_fpTab.addShortcut(PACommandNames.FIT_SELECTION, this);
        m_fpTab.addShortcut(PACommandNames.PAN_SELECTION, this);
        m_fpTab.addShortcut(PACommandNames.FIT_HIGHLIGHT, this);
        m_fpTab.addShortcut(PACommandNames.OPEN_LAYER_CONTROL, this);

        HSystem.yak("PackageView ctor: " + (HTimeUtils.now() - startTime));
      }

      /**
       * Places the options panel and the scroll pane in a split pane that fills the layered pane.
       * The options side starts closed, and the settings toggle opens and closes it.
       */
      private void _installOptionsView()
      {
        JComponent contentPane = m_layeredPane;
        contentPane.setLayout(new BorderLayout());

        m_splitPane = new OptionsViewSplitPane(getBaseTab());
        m_splitPane.setInheritsPopupMenu(true);
        m_options = new PackageOptions(m_splitPane, this.getBaseTab(), this);
        m_splitPane.setOptionViewPanels(m_options, m_scrollPane);

        m_splitPane.setOpened(false);

        contentPane.add(m_splitPane);
      }

      public PackageViewModel getModel()
      {
        return m_model;
      }

      public String getDescription()
      {
        return getTitle();
      }

      public Printable getPrintable()
      {
        return this;
      }

      /**
       * Prints a single page. Page 0 renders the editor offset by the current scroll positions, so
       * the printout starts at what is scrolled into view. Any other index returns NO_SUCH_PAGE,
       * which ends the print job.
       */
      public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
      {
        int status = Printable.NO_SUCH_PAGE;

        if (pageIndex == 0)
        {
          JScrollBar xScrollBar = m_scrollPane.getHorizontalScrollBar();
          JScrollBar yScrollBar = m_scrollPane.getVerticalScrollBar();

          // A scroll bar that is absent counts as an offset of 0.
          int xExtent = (xScrollBar != null) ? xScrollBar.getValue() : 0;
          int yExtent = (yScrollBar != null) ? yScrollBar.getValue() : 0;

          m_editor.print(graphics, pageFormat, xExtent, yExtent);

          status = Printable.PAGE_EXISTS;
        }

        return status;
      }

      public void zoomFit()
      {
        m_editor.zoomFit(true);
      }

      public void zoomIn()
      {
        m_editor.zoomIn(null);
      }

      public void zoomOut()
      {
        m_editor.zoomOut(null);
      }

      public void zoomArea()
      {
      }

      public boolean canZoomIn()
      {
        return m_editor.canZoomIn();
      }

      public boolean canZoomOut()
      {
        return m_editor.canZoomOut();
      }

      public boolean canZoom()
      {
        return true;
      }

      /**
       * Repaints the editor and, while it still exists, the world view overview. toggleDisplayMode
       * uses it after flipping the orientation.
       */
      private void _refresh()
      {
        m_editor.repaintAll();
        if (m_worldView != null)
        {
          m_worldView.refresh();
        }
      }

      public void repaintEditor()
      {
        m_editor.repaintAll();
      }

      /**
       * Handle events from selection, highlight, etc.
       */
      // HEvent Handler
      public void handleEvent(HEvent event)
      {
        // Types 7 and 245 refresh the toolbar state, and a type 7 event from a source other than
        // this editor can also trigger auto-fit. The listed object-change types repaint the pin
        // cells of the affected ports and package pins. Every path that does not return early ends
        // with a full repaint.
        int eventType = event.getType();

        // Reused for each item and reset to null after each repaint, so one object's rectangle is
        // not repainted again for the next object.
        Rectangle rect = null;
        switch (eventType)

        {
        case 7:
        case 245:
          // Silent selection changes are ignored completely, including the final repaint.
          if (null == m_floorplan || m_floorplan.getSelection() == null || m_floorplan.getSelection().isSilent())
            return;
          updateToolbar();

          // If event comes from another window we need recenter or we'll start rubber banding
          if (eventType == 7 && event.getSource() != m_editor
              && CommandsProcessor.sharedInstance().getSource() != m_editor)
          {
            // Auto-fit runs only when neither the event source nor the command processor's current
            // source is this editor. Selections made inside the view therefore do not move the
            // view.
            processAutoFitSelection();

          }

          break;
        case 1:
        case 2:
        case 80:
        case 81:
        case 100:
        case 101:
        case 102:
          // repaint the pins of the affected ports and package pins
          if (m_floorplan.getSelection().isSilent())
            return;
          // Precondition for these types: the event object is a collection of Selectable, and each
          // element's type is an RDISelectableType.
          @SuppressWarnings("unchecked")
          Collection<Selectable> arr = (Collection<Selectable>) event.getObject();
          for (Selectable sel : arr)
          {
            if (sel == null)
            {
              continue;
            }
            RDISelectableType objType = (RDISelectableType) sel.getObjectType();

            switch (objType)
            {
            case PORT:
              // Ports are skipped once the collection holds more than 2000 items. This avoids a
              // pin lookup per port and leaves them to the full repaint after the switch.
              if (arr.size() > 2000)
                break;
              Signal signal = (Signal) sel;
              PackagePin pp = m_editor.getPackagePin(signal);
              if (pp != null)
                rect = m_editor.getPinRectangle(pp, true);
              break;
            case PACKAGE_PIN:
              PackagePin pin = (PackagePin) sel;
              rect = m_editor.getPinRectangle(pin, true);
              break;
            default: // do nothing
            }
            if (rect != null)
                m_editor.repaintRectangle(rect);
            rect = null;
          }
          break;

        default:
          // do nothing
        }
        // The full repaint runs for every event type that reaches this point, so the per-pin
        // repaints above come in addition to it.
        m_editor.repaintAll();
      }

      /**
       * Repaints after location-constraint, floorplan, package-pin and property changes, and after
       * netlist updates once they have completed (isAfter). Both cases skip the repaint while a
       * Tcl file is being sourced or while the tab is in a place-ports mode, which avoids one
       * repaint per change during batches and interactive placement.
       */
      public void handleTclEvent(HTclEvent event)
      {
        RDITclEventType eventType = (RDITclEventType) event.getType();

        if (eventType == RDITclEventType.LOC_CONSTRAINT_ADD ||
                eventType == RDITclEventType.LOC_CONSTRAINT_REMOVE ||
                eventType == RDITclEventType.FLOORPLAN_MODIFY ||
                eventType == RDITclEventType.PACKAGE_PIN_MODIFIED ||
                eventType == RDITclEventType.PROPERTY_SET)
        {
          if(!HSystem.isSourcingTclFile(true) &&
                  !PAToolMode.isPlacePortsMode(m_fpTab.getMode()))
            m_editor.repaintAll();
        }
        else if(eventType == RDITclEventType.NETLIST_UPDATE)
        {
          if(event.isAfter() && !HSystem.isSourcingTclFile(true) &&
                  !PAToolMode.isPlacePortsMode(m_fpTab.getMode()))
          {
            m_editor.repaintAll();
          }
        }
      }

      public boolean hasWorldView()
      {
        return true;
      }

      public HWorldViewOverview getWorldViewOverview()
      {
        return m_worldView.getWorldViewOverview();
      }

      public int getDisplayMode()
      {
        return m_displayMode;
      }

      /**
       * Only stores the value. The editor's mirrored flag follows on the next drawAllObjects, and
       * the model orientation is not changed here.
       */
      public void setDisplayMode(int mode)
      {
        m_displayMode = mode;
      }

      /**
       * Builds a vertical toolbar and registers it for tool-mode changes (cleanup removes it
       * again). The editor then adds its own buttons, followed by the auto-fit preference toggle
       * and the settings toggle that opens and closes the options split pane.
       */
      private HToolBar createToolbar()
      {
        m_toolBar = new HToolBar(PAViews.PACKAGE, this, m_baseTab);
        m_fpTab.addModeListener(m_toolBar);
        m_toolBar.setOrientation(SwingConstants.VERTICAL);
        m_editor.initToolbar(m_toolBar);
        // Preference-backed toggle for auto-fit, stored under its own key. isAutoFitSelected reads
        // its state.
        m_autoFitSelectionButton = m_toolBar.createBooleanPrefsButton(PACommandNames.AUTO_FIT_SELECTION, "AUTO_FIT_SELECTION_PACKAGE_VIEW", false, false);
        m_optionsBtn = m_toolBar.createSettingsToggleButton();
        m_optionsBtn.addActionListener(new ActionListener() {

          public void actionPerformed(ActionEvent e)
          {
            if(m_splitPane!=null)
            {
              m_splitPane.setOpened(!m_splitPane.isOpened());
            }
          }
        });
        return m_toolBar;
      }

      /**
       * The editor handles the command first. The showbanks, showpnpairs, showsignals and
       * showprohibit commands then trigger a repaint, togglepackageview flips the view, and every
       * command ends with a toolbar refresh. Precondition: the action command is non-null, since
       * equals is called on it.
       */
      public void actionPerformed(ActionEvent e)
      {
        m_editor.actionPerformed(e);
        String cmd = e.getActionCommand();
        if (cmd.equals("showbanks") || cmd.equals("showpnpairs") || cmd.equals("showsignals") || cmd.equals("showprohibit"))
        {
          m_editor.repaintAll();
        }
        else
        {
          if (cmd.equals("togglepackageview"))
          {
            toggleDisplayMode();
          }
        }
        updateToolbar();
      }

      /**
       * Refreshes the editor's buttons, the world view and the options panel, then runs the base
       * toolbar update. The null checks cover the world view after cleanup and the options panel
       * before _installOptionsView has run.
       */
      public void updateToolbar()
      {
        m_editor.updateToolbar();
        if (m_worldView != null)
        {
          m_worldView.refresh();
        }
        if (m_options != null)
          m_options.updateGeneralOptionView();

        super.updateToolbar();
      }

      private boolean isAutoFitSelected()
      {
        return m_autoFitSelectionButton.isSelected();
      }

      /**
       * Fits the view to the selection only when auto-fit is switched on and the selection
       * contains something fittable. If the editor cannot zoom out any further it fits at once.
       * Otherwise it refits only when the selection box, padded by getSlopRect(bb, 8), is not
       * already inside the viewable area, so small selection changes inside the view keep the
       * current zoom.
       */
      public void processAutoFitSelection()
      {
        if (canFitSelection() && isAutoFitSelected())
        {
          // Null when the selection yields no rectangles, in which case nothing happens.
          Rectangle bb = HGeometryUtils.getRectangleFromRects(getSelectedRects());
          if (bb != null)
          {
            Rectangle slopBB = m_editor.getSlopRect(bb, 8);
            if (!m_editor.canZoomOut())
            {
              m_editor.fitViewableArea(bb, true);
              return;
            }
            // Only refit when the selection is not already well inside the viewable area
            else if (!m_editor.getViewableArea().contains(slopBB))
            {
              m_editor.fitViewableArea(bb, true);
              return;
            }
          }
        }
      }

      public PackageEditor getPackageEditor()
      {
        return m_editor;
      }

      /**
       * Detaches everything the constructor and createToolbar attached: options, mode listener,
       * Tcl listeners, preference, floorplan, selection and highlight listeners. It then cleans up
       * the editor and the world view, and runs the base cleanup last. Afterwards m_worldView is
       * null.
       */
      public void cleanup()
      {
        m_options.cleanup();
        m_fpTab.removeModeListener(m_toolBar);

        // unhook HTclListeners
        HTclEventBroker.sharedInstance().removeAllListeners(this);

        // unhook dependencies
        UserPreferences.sharedInstance().removeEventListener(this);
        m_floorplan.removeEventListener(this);
        SelectionMgr selection = m_floorplan.getSelection();
        selection.removeEventListener(this);
        m_fpTab.getHighlight().removeEventListener(this);

        m_editor.cleanup();

        if (m_worldView != null)
        {
          m_worldView.cleanup();
        }
        m_worldView = null;

        super.cleanup();
      }

      /**
       * Returns true as soon as the selection holds a bank, a package pin, or a port that sits on
       * a package pin. With more than 1000 selected ports, each port is checked against a
       * placed-port list fetched once from the constraints handler, instead of a per-port pin
       * lookup.
       */
      public boolean canFitSelection()
      {
        Collection<Selectable> ports = m_floorplan.getSelection().findObjects(RDISelectableType.PORT);

        ArrayList<Signal> placedPorts = null;
        for (Selectable s : m_floorplan.getSelection().getAllSelectedObjects())
        {
          RDISelectableType type = (RDISelectableType) s.getObjectType();
          switch (type)
          {

          case IOBANK:
          case PACKAGE_PIN:
            return true;
          case PORT:
            Signal signal = (Signal) s;
            // It may be too slow to check for each port individually!
            if (ports.size() > 1000)
            {
              // Fetched on the first port that needs it, so the list is built at most once per
              // call.
              if (placedPorts == null)
              {
                placedPorts = m_floorplan.getConstraintsHandler().getAllPlacedPorts();
              }
              if (placedPorts.contains(signal))
              {
                return true;
              }
              // An unplaced port only leaves the switch; the loop goes on to the next selected
              // object.
              break;
            }
            if (m_editor.getPortRectangle(signal) != null)
            {
              return true;
            }
            break;
          default:
            // do nothing
          }
        }

        return false;
      }

      @Override
      public boolean canFitHighlight()
      {
        return m_fpTab.getHighlight().getNumOfObjects() > 0;
      }

      /**
       * Zooms to the union of the highlighted banks, ports and pins. Nothing happens when none of
       * them yields a rectangle.
       */
      @Override
      public void fitHighlight()
      {
        Rectangle bb = HGeometryUtils.getRectangleFromRects(getHighlightedRects());
        if (bb != null)
          m_editor.fitViewableArea(bb, true);
      }

      /**
       * Maps each highlighted object to its rectangles: every pin of a bank, the port box of a
       * placed port (unplaced ports are skipped), and the cell of a package pin. Other types
       * contribute nothing.
       */
      private Collection<Rectangle> getHighlightedRects()
      {
        PAHighlight highlight = m_fpTab.getHighlight();
        // Capacity is sized from the object count. Banks can add several rectangles each, so the
        // list may grow beyond it.
        ArrayList<Rectangle> rects = new ArrayList<Rectangle>(highlight.getNumOfObjects());

        Iterator<Selectable> it = highlight.iterator();

        Rectangle rect;
        while (it.hasNext())
        {
          Selectable s = it.next();
          RDISelectableType type = (RDISelectableType) s.getObjectType();
          switch (type)
          {
          case IOBANK:
            IOBank bank = (IOBank) s;
            rects.addAll(m_editor.getBankRectangles(bank));
            break;
          case PORT:
            Signal port = (Signal) s;
            rect = m_editor.getPortRectangle(port);
            if (rect != null)
              rects.add(rect);
            break;
          case PACKAGE_PIN:
            PackagePin pin = (PackagePin) s;
            rect = m_editor.getPinRectangle(pin, true);
            rects.add(rect);
            break;
          default:
            // do nothing
          }
        }

        return rects;

      }

      public void fitSelection()
      {
        Rectangle bb = HGeometryUtils.getRectangleFromRects(getSelectedRects());
        if (bb != null)
          m_editor.fitViewableArea(bb, true);
      }

      public boolean canPanSelection()
      {
        return canFitSelection();
      }

      /**
       * Recentres the view on the centre of the selection's bounding box without changing the
       * zoom. canPanSelection uses the same test as canFitSelection.
       */
      public void panSelection()
      {
        Rectangle bb = HGeometryUtils.getRectangleFromRects(getSelectedRects());
        if (bb != null)
          m_editor.getMultiModeSupport().recenter(HGeometryUtils.getCenterPoint2D(bb), false);
      }

      /**
       * Same mapping as getHighlightedRects, but taken from the current selection.
       */
      private Collection<Rectangle> getSelectedRects()
      {
        ArrayList<Rectangle> rects = new ArrayList<Rectangle>();
        Rectangle rect;
        for (Selectable s : m_floorplan.getSelection().getAllSelectedObjects())
        {
          RDISelectableType type = (RDISelectableType) s.getObjectType();
          switch (type)
          {

          case IOBANK:
            IOBank bank = (IOBank) s;
            rects.addAll(m_editor.getBankRectangles(bank));
            break;
          case PORT:
            Signal port = (Signal) s;
            rect = m_editor.getPortRectangle(port);
            if (rect != null)
              rects.add(rect);
            break;
          case PACKAGE_PIN:
            PackagePin pin = (PackagePin) s;
            rect = m_editor.getPinRectangle(pin, true);
            rects.add(rect);
            break;
          default:
            // do nothing
          }
        }

        return rects;

      }

      @Override
      public void fitMarkers()
      {
        Rectangle bb = HGeometryUtils.getRectangleFromRects(getMarkedRects());
        if (bb != null)
          m_editor.fitViewableArea(bb, true);
      }

      /**
       * Only ports and package pins contribute; marked banks are ignored, which matches the types
       * canFitMarkers accepts.
       */
      private Collection<Rectangle> getMarkedRects()
      {
        ArrayList<Rectangle> rects = new ArrayList<Rectangle>();
        Rectangle rect;
        Iterator<Selectable> it = m_floorplan.getSelection().getMarkedListIter();
        while (it.hasNext())
        {
          Selectable sel = it.next();
          RDISelectableType type = (RDISelectableType) sel.getObjectType();
          switch (type)
          {

          case PORT:
            Signal port = (Signal) sel;
            rect = m_editor.getPortRectangle(port);
            if (rect != null)
              rects.add(rect);
            break;
          case PACKAGE_PIN:
            PackagePin pin = (PackagePin) sel;
            rect = m_editor.getPinRectangle(pin, true);
            rects.add(rect);
            break;
          default:
            // do nothing
          }
        }
        return rects;
      }

      // Toggle between top and bottom views.
      public void toggleDisplayMode()
      {
        // Flips the model orientation and m_displayMode together, so drawing, hit testing and
        // headers agree. The editor's mirrored flag is derived from m_displayMode on the next
        // draw. The view is then refreshed and the tab revalidated.
        boolean top = m_model.getOrientation() == PackageViewModel.Orientation.Top;
        String tip = top ? "Show Top View" : "Show Bottom View";
        tip = "Place Ports";
        m_model.setOrientation(top ? PackageViewModel.Orientation.Bottom : PackageViewModel.Orientation.Top);
        int mode = getDisplayMode();
        // TOP_VIEW and BOTTOM_VIEW swap; any other stored value becomes BOTTOM_VIEW.
        mode = (mode == BOTTOM_VIEW) ? TOP_VIEW : BOTTOM_VIEW;
        setDisplayMode(mode);
        _refresh();
        revalidateTab();
      }

      /**
       * Reads the editor flag that drawAllObjects sets from m_displayMode, so it reflects the mode
       * as of the last draw.
       */
      public boolean isBottomDisplayMode()
      {
        return m_editor.m_bottomDisplayMode;
      }

      /**
       * True if any marked object is a package pin or a port, whether or not the port is placed.
       */
      @Override
      public boolean canFitMarkers()
      {
        Iterator<Selectable> it = m_floorplan.getSelection().getMarkedListIter();
        Selectable sel;
        while (it.hasNext())
        {
          sel = it.next();
          if (sel.getObjectType() == RDISelectableType.PACKAGE_PIN || sel.getObjectType() == RDISelectableType.PORT)
            return true;

        }
        return false;
      }

      protected boolean isBuffered()
      {
        return false;
      }

      /**
       * Closes the options pane and unselects the settings toggle, so the button matches the pane
       * state.
       */
      public void closeOptionsPane()
      {
        if (m_splitPane != null)
          m_splitPane.setOpened(false);
        if (m_optionsBtn != null)
          m_optionsBtn.setSelected(false);
      }

      // //////////////////////////////////////////////////////////////////////////
      // Inner-Class: PackageEditor
      // //////////////////////////////////////////////////////////////////////////

  	/**
  	 * Inner class which implements the package editor. It is held by the
  	 * <code>JideScrollPane</code> of the package view.
  	 */

  	public class PackageEditor extends PAGraphicalView {
  	/** multimode interaction modes */

    public static final int MOVE_PORT_MODE             = 5;
  	/**
  	 * Multi-mode interaction modes for port moves and placement. Mode 0 serves as the idle mode;
  	 * the start methods check for it before initialising a new operation.
  	 */
  	public static final int DRAG_PORT_MODE             = 6;
  	public static final int PLACE_PORTS_AREA_MODE      = 7;
  	public static final int SEQUENTIAL_PLACE_PORTS_MODE = 8;
  	public static final int PLACE_PORTS_BANK_MODE      = 9;


    /**
     * Mirrored-column flag, derived from the outer display mode at the start of each
     * drawAllObjects. While it is set, pin rectangles, header labels, diff-pair walks and bank
     * rectangle lookups use mirrored column indices.
     */
    private boolean m_bottomDisplayMode;
  	/**
  	 * Gates pin annotations, signal names, diff-pair marks and prohibit symbols. drawAllObjects
  	 * sets it to true before each draw.
  	 */
  	private boolean m_drawLabels  = true;
  	/**
  	 * Base font, sized by initFonts on the first draw. getHeaderFont and drawPackageLabels derive
  	 * from it, so they depend on a draw having happened first.
  	 */
  	private Font m_font           = null;
  	private transient Stroke m_stroke;
  	/**
  	 * Rebuilt by initStrokes on each draw so the move-rectangle outline stays 3 device pixels wide
  	 * at any zoom.
  	 */
  	private transient Stroke m_selectionStroke;
    /**
     * Ports being moved or placed. The start methods and okToMovePin replace it, and checkOKToDrop
     * and canPlace read it.
     */
    protected transient List<Signal> m_movePorts;
  	/**
  	 * Grid of port-sized rectangles around the origin. createSpiralRects builds it, and
  	 * getMovePortRects shifts it by the drag offset.
  	 */
  	private List<Rectangle> m_movePortRects;
  	protected List<Rectangle> m_prevRects;
    /**
     * Latest pointer position and drag start, both in logical coordinates. Their difference is the
     * offset applied to the grid rectangles, and in area placement they span the area rectangle.
     */
    protected Point m_prevPoint;
    protected Point m_startPoint;
    /**
     * Result of the last drop check. It is returned unchanged when the pointer has not reached a
     * new logical point.
     */
    private boolean m_prevOK;

    /**
     * Font fitter created on the first draw. It picks fonts that fit text into pin and port boxes.
     */
    private transient HFontMgr m_autoFontMgr;

    /**
     * Terminals proposed for placement, filtered to pins with a visible function. They pair by
     * position with m_suggestedTermLocs.
     */
    private transient TerminalVector m_termsPlaced;
  	private transient PlaceLocVector m_suggestedTermLocs;
  	/**
  	 * Status text for the current move: either the failure reason or the placement description.
  	 * moveUninit resets it to empty.
  	 */
  	private String m_moveFeedback       = "";
  	private transient BasicStroke m_prohibitStroke;

    /**
     * Per-pin view state keyed by package pin, built once in the constructor. canSelect uses it to
     * refuse pins with no viewable function.
     */
    private transient Map<PackagePin, PinContext> m_pinContextMap;

  	/**
  	 * Takes the outer view's tab, main window and resources, so it can only be built from a
  	 * PackageView whose m_fpTab is already set. The pin context map is filled from the device
  	 * package at this point; pins without an entry stay selectable.
  	 */
  	public PackageEditor()
  	{
  	  super(PackageView.this.m_fpTab, PackageView.this.m_fpTab.getMainWindow(), PackageView.this, PackageView.this.getResource());
  	  // Hairline default stroke. initStrokes installs it on the graphics before each draw.
  	  m_stroke = HGraphicsUtils.createStroke(0);
  	  m_prohibitStroke = HGraphicsUtils.createStroke(8);
  	  m_selectionStroke = null;
  	  m_movePortRects = new ArrayList<Rectangle>();

  	  initPinContextMap();
  	}

    /**
     * Marks the whole visible area dirty, converted into logical coordinates, and repaints. It
     * does nothing once the outer view has been disposed.
     */
    public void repaintAll()
    {
      // a possibly disposed view
      if (PackageView.this.m_isDead)
        return;
      setDirty(this.getLogicalShape(this.getVisibleRect()).getBounds());
      repaint();
    }

    public ProjectTab getProjTab()
    {
      return m_projTab;
    }


    /**
     * Lets the base class pick the object under the mouse and fill foundObjects. It then drops
     * package pins that canSelect rejects, both from the list and from the returned object. A
     * rejected top object yields null even when other found objects remain.
     */
    protected Selectable findValidSelectable(MouseEvent e, boolean isForSelection, ArrayList<Selectable> foundObjects)
    {
      Selectable s = super.findValidSelectable(e, foundObjects);
      if (foundObjects != null)
      {
        ArrayList<Selectable> filteredObjects = new ArrayList<Selectable>();
        for (Selectable sel : foundObjects)
        {
          if (sel instanceof PackagePin && !canSelect((PackagePin) sel))
          {
            continue;
          }
          filteredObjects.add(sel);
        }
        // The caller's list is modified in place.
        foundObjects.clear();
        foundObjects.addAll(filteredObjects);
      }
      boolean canSelect = (!(s instanceof PackagePin) || canSelect((PackagePin) s));
      return canSelect ? s : null;
    }

    /**
     * Same pin filter for rectangle selection. Returns null when the base class returns null.
     */
    protected Collection<Selectable> findValidSelectables(Rectangle selectRect)
    {
      Collection<Selectable> filteredSelectables = null;
      Collection<Selectable> selectables = super.findValidSelectables(selectRect);
      if (selectables != null)
      {
        filteredSelectables = new ArrayList<Selectable>();
        for (Selectable s : selectables)
        {
          if (s instanceof PackagePin && !canSelect((PackagePin) s))
          {
            continue;
          }
          filteredSelectables.add(s);
        }
      }
      return filteredSelectables;
    }

    /**
     * A pin is selectable when it is null, has no context entry, or still has at least one
     * viewable function. A context with an empty viewableFunctions set makes the pin unselectable.
     */
    private boolean canSelect(PackagePin pin)
    {
      // FIXME: need to define exact behavior
      PinContext pc;
      boolean canSelect = pin == null ||
                          (pc = m_pinContextMap.get(pin)) == null ||
                           !pc.viewableFunctions.isEmpty();
      return canSelect;
    }

    /**
     * Per-pin view state. Every description starts out viewable and maps to a colour slot that
     * starts as null.
     */
    private class PinContext
    {
      PinInfo pinInfo;
      Set<String> viewableFunctions;
      private Map<String, Color> colors;

      PinContext(PinInfo pinInfo)
      {
        this.pinInfo = pinInfo;
        // Copied into a new set, so changes to the viewable set leave pinInfo.descriptions
        // untouched.
        viewableFunctions = new HashSet<>(pinInfo.descriptions);
        colors = new HashMap<>();
        for (String desc : this.pinInfo.descriptions)
        { 
          colors.put(desc, null); 
        }
      }
    }

    /**
     * Builds the status text for a pending placement when the stored feedback is null or still
     * contains the initial Placing port text and ports are being moved; otherwise it returns the
     * stored feedback. A single port or a differential pair gets Place <terminal> at <site>.
     * Larger moves get Place N of M ports, where N counts the suggested locations that have a
     * site. Sequential mode appends the tab's progress status.
     */
    public String getMoveFeedback()
    {
      if ((m_moveFeedback == null || m_moveFeedback.contains("Placing port")) && !m_movePorts.isEmpty())
      {
        // only perform this code if the feedback is 'null' or if starting a new place ports mode (if it contains 'Placing port(s)')
        int totalCount = m_movePorts.size();
        if (totalCount == 0)
          return "Error - no locs to place!";

        // Pair detection looks at the terminals that were proposed, not at the move list.
        if (totalCount == 1 || SignalMover.isDiffPair(m_floorplan.getNetlist().getSignalTree(), m_termsPlaced))
        {

          // First proposed terminal and first location. Either may be absent, which leads to an
          // empty message.
          Terminal term = (m_termsPlaced != null &&
                  m_termsPlaced.size() > 0) ? m_termsPlaced.createIter().next() : null;
          PlaceLoc loc =  (m_suggestedTermLocs != null &&
                  m_suggestedTermLocs.size() >0) ?  m_suggestedTermLocs.createIter().next(m_floorplan.getDeviceInfo()) : null;

          // The location is bound to the device info before its site is looked up.
          if(loc != null)
            loc.setDeviceInfo(m_floorplan.getDeviceInfo());

          if (loc != null && loc.getSite() != null && term != null)
          {

            String msg = "Place " + term.getName() + " at " + loc.getSite().getName(m_floorplan.getDeviceInfo());
            if (getMode() == SEQUENTIAL_PLACE_PORTS_MODE)
              msg += m_fpTab.getSequentialModeStatus();
            return msg;
          }
          else
          {
            return "";
          }
        }
        else
        {
          // m_termsPlaced is truncated to remove non-visible functions
          int placeCount = 0;
          // Counts only the proposed locations that resolve to a site. For example, 4 locations of
          // which 3 have sites, with 5 ports moving, gives Place 3 of 5 ports.
          PlaceLocIter locIt = m_suggestedTermLocs.createIter();
          while(locIt.hasNext())
          {
            PlaceLoc loc = locIt.next(m_floorplan.getDeviceInfo());
            Site site = loc.getSite();
            if(site != null)
              placeCount++;
          }

          if (placeCount == 0)
          {
            return "";
          }
          String msg = "Place " + placeCount + " of " + totalCount + " ports";
          if (getMode() == SEQUENTIAL_PLACE_PORTS_MODE)
            msg += m_fpTab.getSequentialModeStatus();
          return msg;
        }
      }
      else
      {
        return m_moveFeedback;
      }
    }

    // PAGraphicalView abstract implementation

    public PAFloorplan getFloorplan()
    {
      return m_floorplan;
    }

    /**
     * Returns three status entries for the point under the cursor: the pin name with its IOB alias
     * in parentheses, the pin type name, and the bank name. Entries are null where nothing was
     * found. It calls findObject with a list, so every object under the cursor is considered, not
     * just the first.
     */
    protected List<String> getInfoStatus()
    {
      ArrayList<String> info = new ArrayList<String>(4);

  	  ArrayList<Selectable> selectables = new ArrayList<Selectable>();
  	  // This lookup is why updateStatusInfo sets m_isUpdatingStatusInfo: findObject would
  	  // otherwise log a selection on each hover.
  	  findObject(m_multiModeSupport.getCursorLocation(), selectables);
  	  Collection<IOBank> banks = HUtils.collectInstances(selectables, IOBank.class);
  	  // When several banks or pins are found, the first one found is reported.
  	  IOBank ioBank = (!banks.isEmpty()) ? banks.iterator().next() : null;

  	  // FIXME: Do we report if some random area with multiple overlapping PackagepPins?
  	  Collection<PackagePin> pins = HUtils.collectInstances(selectables, PackagePin.class);
  	  PackagePin packagePin = (!pins.isEmpty()) ? pins.iterator().next() : null;

      String pinCaption = (packagePin != null) ? packagePin.getName() : null;
      String iobAlias = (packagePin != null ? packagePin.getIOBAlias() : null);

      // The alias is appended only when it is a valid string; a pin named A1 with alias X gives A1
      // (X).
      if (Strings.isValid(iobAlias))
        pinCaption += " (" + iobAlias + ")";

      info.add(pinCaption);
      info.add((packagePin != null ? packagePin.getPinTypeName(): null));
      info.add(ioBank != null ? ioBank.getName() : null);
      return info;
  	}

    /**
     * Factory called by the base class. The editor casts m_multiModeSupport to
     * PackageEditorMultiModeSupport in many places, so the two types must match.
     */
    protected PackageEditorMultiModeSupport createMultiModeSupport()
    {
      return new PackageEditorMultiModeSupport(this);
    }

    /**
     * Fills the status fields for the cursor position, or calls showInfos(false) when there is no
     * cursor location, and then sets the main status line. The status line shows logical
     * coordinates when coordinate display is on. Otherwise it shows the caption of the current
     * move or placement mode, replaced by the pending move feedback whenever that is non-empty.
     */
    public void updateStatusInfo(MouseEvent event)
    {
      m_isUpdatingStatusInfo = true;
      if (m_multiModeSupport.getCursorLocation() != null)
      {
        List<String> info = getInfoStatus();

        int len = info.size();

        for (int i = 0; i < len; ++i)
        {
          displayInfo(i, info.get(i));
        }
      }
      else
      {
        showInfos(false);
      }

      if (((PackageEditorMultiModeSupport)m_multiModeSupport).isDisplayCoords())
      {
        // Logical coordinates come from the multi-mode support, so they take the current zoom and
        // scroll into account.
        Point logPoint = m_multiModeSupport.getLogPoint(event.getX(), event.getY());
  		  m_mainWindow.displayStatus(logPoint.x + ", " + logPoint.y);
  		}
  		else
  		{
  		  // FIXME: Does the multimodesupport handle this instead?
  		  String msg = "";
        switch (m_multiModeSupport.getMode())
        {
        case MOVE_PORT_MODE:
        case DRAG_PORT_MODE:
          msg = m_multiModeSupport.getMouseInteractionCaption();
          break;
        case PLACE_PORTS_AREA_MODE:
          msg = PACommandNames.PLACE_PORTS_AREA_MODE.getDescription();
          break;
        case SEQUENTIAL_PLACE_PORTS_MODE:
          msg = PACommandNames.SEQUENTIAL_PLACE_PORTS_MODE.getDescription();
          break;
        case PLACE_PORTS_BANK_MODE:
          msg = PACommandNames.PLACE_PORTS_BANK_MODE.getDescription();
          break;
        default:
          // do nothing
        }
        if (m_moveFeedback != null && m_moveFeedback.length() > 0)
          msg = m_moveFeedback;

        m_mainWindow.displayStatus(msg);
      }
      m_isUpdatingStatusInfo = false;
  	}

    /**
     * Chooses the cursor from the tab tool mode: a crosshair for area zoom, area placement and
     * area select; the support's own choice in multi mode; a move cursor for sequential and bank
     * placement unless a long task runs; a hand over a movable selected port. With no event, only
     * editor mode 4 gives a hand. A default choice sets the cursor to null, so the component
     * inherits its parent's cursor.
     */
    public void updateCursorShape(MouseEvent e)
    {
      ToolMode mainWindowMode = m_mainWindow.getActiveProjectTab().getMode();
      int cursorType = Cursor.DEFAULT_CURSOR;
      Cursor cursor = null;

      if (e != null)
      {
        if (mainWindowMode == RDIToolMode.ZOOM_AREA_MODE
            || mainWindowMode == PAToolMode.PLACE_PORTS_AREA_MODE
            || mainWindowMode == RDIToolMode.SELECT_AREA_MODE)
        {
          cursorType = Cursor.CROSSHAIR_CURSOR;
        }
        else
        {
          if (mainWindowMode == RDIToolMode.MULTI_MODE)
          {
            cursorType = m_multiModeSupport.getMultiModeCursorType(e);
          }
          // Skip the place ports cursor while a long task is running
          else if (!HSystem.isLongTaskRunning()
                  && (mainWindowMode == PAToolMode.SEQUENTIAL_PLACE_PORTS_MODE || mainWindowMode == PAToolMode.PLACE_PORTS_BANK_MODE))
          {
            cursorType = Cursor.MOVE_CURSOR;
          }
          else if (okToMovePin(e))
          {
            // okToMovePin also stores the selected ports in m_movePorts as a side effect of this
            // hover check.
            cursorType = Cursor.HAND_CURSOR;
          }
        }
      }
      else
      {
        if (m_multiModeSupport.getMode() == 4)
        {
          cursorType = Cursor.HAND_CURSOR;
        }
      }

      if (cursorType != Cursor.DEFAULT_CURSOR)
        cursor = Cursor.getPredefinedCursor(cursorType);

      setCursor(cursor);
    }

    /**
     * Builds the context menu in this order: selection commands when something is selected; port
     * commands, with placement entries only when ports are selected; prohibit commands for the
     * selected pins plus the pins of selected banks; DCI and highlight/mark commands; select and
     * view menus; the top/bottom toggle; world view; debug timers; pinout export; and find. The
     * find item comes from the selection menu, or from a fresh base menu.
     */
    public void showPopupMenu(MouseEvent e)
    {
      JPopupMenu p = new HPopupMenu();
      SelectionMgr selection = m_floorplan.getSelection();
      PABaseMenu bm = null;

      if (selection.getNumOfObjects() > 0)
      {
        Collection<Selectable> objs = selection.getActiveSelectionAndAllOfItsType();
        SelectMenu sm = new SelectMenu(m_fpTab, objs);
        bm = sm;
        p.add(sm.getProperties());
        p.add(sm.getDelete());
        p.add(sm.getUnplace());
        p.add(sm.getSwapLocations());
        p.addSeparator();
      }

      Collection<Selectable> ports = selection.findObjects(RDISelectableType.PORT);
      showPortMenu(p, ports);

      // Get selected package pins. Then add pins from IOBanks.
      if (!selection.getAllSelectedObjects().isEmpty())
      {
        // A set, so a pin that is selected directly and also belongs to a selected bank is listed
        // once.
        Collection<Selectable> pins = new HashSet<Selectable>();
        pins.addAll(selection.findObjects(PackagePin.class));
        for (IOBank bank : selection.findObjects(IOBank.class))
        {
          pins.addAll(bank.getPackagePins());
        }

        if (!pins.isEmpty())
        {
          p.addSeparator();
          showPackagePinMenu(p, pins);
        }

        showDciCascadeMenus(p, e, pins);

        p.addSeparator();
        // FIXME: Don't use actual selection
        SelectMenu sm = new SelectMenu(m_fpTab, selection.getAllSelectedObjects());
        sm.addHighlightMarkCmds(p);
      }

      if (bm == null) // fallback to base menu
        bm = new PABaseMenu(m_fpTab);

      showSelectMenu(p, e);
      showViewMenu(p, m_fpTab, true);
      // The item names the view to switch to: bottom while in top view, top while in bottom view.
      // In both cases it runs the tab's TOGGLE_PACKAGE_VIEW handler.
      CommandName cmd = PACommandNames.BOTTOM_PACKAGE_VIEW;
      if (m_displayMode == BOTTOM_VIEW)
        cmd = PACommandNames.TOP_PACKAGE_VIEW;
      final CommandHandler handler = m_baseTab.findCommand(PACommandNames.TOGGLE_PACKAGE_VIEW);
      JMenuItem item = new HMenuItem(cmd.getCaption(), null, cmd.getResource());
      item.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          handler.runCommand();
        }
      });
      // Enabled state and accelerator are read when the menu is built.
      item.setEnabled(handler.canRunCommand());
      item.setAccelerator(HShortcutManager.sharedInstance().getAccelerator(cmd.getKey()));

      p.addSeparator();
      p.add(item);
      p.addSeparator();

      showWorldViewMenu(p, m_fpTab);

      // debug!
      if (HSystem.isDebugPerformance())
      {
        p.add(new AbstractAction("time to get canPlace for selected ports (DEBUG license only)") {

          public void actionPerformed(ActionEvent e)
          {
            Collection<Signal> signals = m_floorplan.getSelection().findObjects(Signal.class);

            long startTime = System.nanoTime();

            // Times only the legal-pin query for the selected signals.
            Collection<PackagePin> legalDropSites = new TermPlaceApi(m_floorplan).getLegalPins(signals);

            long endTime = System.nanoTime();

            // Converts nanoseconds to milliseconds; 2,500,000 ns prints as 2.5000ms.
            float elapsedTime = (endTime - startTime) / (float) 1000000;
            DecimalFormat formatter = new DecimalFormat("0.0000");
            String elapsedTimeStr = formatter.format(elapsedTime);
            HSystem.out("TermPlaceApi found " + legalDropSites.size() + " legal drop sites for " + signals.size() + " ports : " + elapsedTimeStr + "ms");
          }
        });
      }

      if (HSystem.isDebugPerformance())
      {
        p.add(new AbstractAction("time package view drawing (DEBUG license only)") {

          public void actionPerformed(ActionEvent e)
          {
            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice gs = ge.getDefaultScreenDevice();
            GraphicsConfiguration gc = gs.getDefaultConfiguration();

            // Draws into an off-screen image the size of the editor, so the timing loop does not
            // paint to the screen.
            final BufferedImage image = gc.createCompatibleImage(m_editor.getWidth(), m_editor.getHeight(), Transparency.TRANSLUCENT);
            final Graphics2D g2d = image.createGraphics();

            long iteratorCount = 1000;
            long startTime = System.nanoTime();
            long firstEndTime = 0;
            for (int i = 0; i < iteratorCount; i++)
            {
              drawAllObjects(g2d);
              if (i == 0)
                firstEndTime = System.nanoTime();
            }
            long endTime = System.nanoTime();

            DecimalFormat formatter = new DecimalFormat("0.0000");
            // Average per draw: total nanoseconds divided by 1,000,000 times 1000 iterations. For
            // example, 5,000,000,000 ns gives 5.0000ms.
            float elapsedTime = (endTime - startTime) / (float) (1000000 * iteratorCount);
            String elapsedTimeStr = formatter.format(elapsedTime);
            HSystem.out("Average elapsed time to draw PV " + iteratorCount + " times: " + elapsedTimeStr + "ms");

            // The first draw is measured on its own, from the same start time.
            float timeForFirstDraw = (firstEndTime - startTime) / (float) 1000000;
            String timeForFirstDrawStr = formatter.format(timeForFirstDraw);
            HSystem.out("Time for first PV draw: : " + timeForFirstDrawStr + "ms");

          }
        });
      }

      HMenuItem exportMI;
      try
      {
        // Construction can throw IllegalStateException; the menu then leaves out the export item.
        exportMI = new HMenuItem(PACommandNames.EXPORT_PINOUT, m_projTab);
      }
      catch (IllegalStateException ex)
      {
        exportMI = null;
      }
      if (exportMI != null)
      {
        p.addSeparator();
        p.add(exportMI);
        // The export item is visible only for project-based tabs.
        exportMI.setVisible(m_projTab.isProject());
      }
      p.addSeparator();
      p.add(bm.getFindDialogMenuItem());
      // needed for string-test framework to record what is right-clicked
      if (m_strRunnable != null)
      {
        // When a test-recording runnable is active, the right-click is logged as a replayable
        // select command after pending events are processed.
        HSTRUtils.processFocusOwner();
        SwingUtilities.invokeLater(() -> HSTRUtils.log(HRobotUtils.construct(HRobotUtils.generateSelectViewCommand(PackageView.this, e), null)));
      }
      SwingUtils.showPopup(p, this, e);
    }

    /**
   	 * <code>setDrawLabels</code> set drawing package pin labels on/off
   	 *
   	 * @param drawLabels <code>boolean</code> if true, draw labels
   	 */
   	public void setDrawLabels(boolean drawLabels)
   	{
  	  m_drawLabels = drawLabels;
    }

    /**
     * Returns null, meaning no tooltip, during sequential, bank and area placement. Other modes
     * use the base tooltip.
     */
    public String getToolTipText(MouseEvent e)
    {
      int mode = getMode();
      if (mode == SEQUENTIAL_PLACE_PORTS_MODE)
        return null;
      if (mode == PLACE_PORTS_BANK_MODE)
        return null;
      if (m_mainWindow.getActiveProjectTab().getMode() == PAToolMode.PLACE_PORTS_AREA_MODE)
        return null;
      return super.getToolTipText(e);
    }

    /*
     * Create the rectangles used during MOVE_PORT and PORT_DRAG_MODE. These rectangles are arranged in a grid centered at the origin. The coordinates are world
     * coordinates and can be translated relative to the pointer.
     */
    public void createMovePortRects()
    {
      // Nothing is rebuilt for an empty move list, but the previous point is reset in either case,
      // so the next pointer move redraws.
      if (!m_movePorts.isEmpty())
      {
        // The start point is reset to the logical origin, where the grid is centred.
        m_startPoint = new Point();
        m_movePortRects.clear();
        createSpiralRects();
      }
      m_prevPoint = null; // so we draw if we move back to the previous position
    }

    /**
     * Lays the move rectangles out row by row in a near-square grid centred on the origin. With 5
     * ports: cols = ceil(sqrt 5) = 3, totalWidth = 3*108 + 2*21 = 366 and totalHeight = 3*54 +
     * 2*10 = 182, so the first rectangle starts at (-183, -91). Each step right adds 129.6,
     * truncated into the int x; each new row adds 64.8 to y. The count comes from the support's
     * move list, not from m_movePorts.
     */
    private void createSpiralRects()
    {
      int w = PORT_WIDTH;
      int h = PORT_HEIGHT;
      int numPorts = ((PackageEditorMultiModeSupport) m_multiModeSupport).getMovePorts().size();
      // Zero ports give zero columns and an empty loop.
      int cols = (int) Math.ceil(Math.sqrt(numPorts));
      int hSpace = (int) (w * .2);
      int totalWidth = cols * w + (cols - 1) * hSpace;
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
        if (++col == cols)
        {
          col = 0;
          x = startX;
          y += h * 1.2;
        }
        else
        {
          x += w * 1.2;
        }
      }
    }

    /*
     * Check if the move ports can be dropped where the cursor is. Uses the pin under the pointer, or else the pins found in a growing slop area around it, and
     * lets TermPlace legalize the move; the resulting term locations are kept if the move is OK.
     */
    public boolean checkOKToDrop(Point location)
    {
      // Earlier proposals are discarded first, so a check that finds no pin leaves empty terminal
      // and location vectors.
      m_mainWindow.clearStatus();
      m_termsPlaced = new TerminalVector();
      m_suggestedTermLocs = new PlaceLocVector();
      if (m_movePorts == null)
        return false;

      if (m_movePorts.size() == 0)
        return false;

      // The initial feedback describes what is being moved; sequential mode appends the tab's
      // progress.
      m_moveFeedback = SignalMover.createMoveFeedback(m_floorplan.getNetlist().getSignalTree(), m_movePorts);
      if (getMode() == SEQUENTIAL_PLACE_PORTS_MODE)
        m_moveFeedback += m_fpTab.getSequentialModeStatus();

      // logPoint, from getLogPoint, drives the slop search, while the pin under the pointer is
      // found through the orientation-aware getLogicalPoint.
      Point logPoint = getLogPoint(location.x, location.y);
      PackagePin pinAtLoc = getContainingPackagePin(getLogicalPoint(location));
      Collection<PackagePin> pins = new ArrayList<PackagePin>();
      if (pinAtLoc == null)
      {
        // Tries slop sizes 5, 10 and 15 and stops at the first one that finds a pin.
        for (int i = 5; i < 16; i += 5)
        {
          Rectangle rect = getSlopRect(logPoint, i);
          pins = m_devicePackage.findPackagePins(rect, false);
  				if (pins.size() > 0)
            break;
  		  }
  	  }
  	  else
  	  {
        pins.add(pinAtLoc);
      }

      boolean ok = false;
      boolean hasFailed = false;
      Cursor prevCursor = getCursor();
      // The wait cursor is shown only while there are pins to check. Afterwards the editor gets
      // its previous cursor back and the main window gets the default cursor.
      if (pins.size() > 0)
      {
        Cursor cursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
        setCursor(cursor);
        m_mainWindow.setCursor(cursor);
      }
      for (PackagePin pin : pins)
      {
        TermPlaceApi tp = new TermPlaceApi(m_floorplan);
        StringBuilder reason = new StringBuilder();
        // Sequential mode checks the single pin as an area. Area mode checks all pins under the
        // current area rectangle, whatever the candidate pin is. Other modes root the placement at
        // the candidate pin.
        if (getMode() == SEQUENTIAL_PLACE_PORTS_MODE)
          ok = canPlace(null, new PackagePinVector(pin), true, reason);
        else if (getMode() == PLACE_PORTS_AREA_MODE)
        {
          Rectangle r = HGeometryUtils.getRectangle(m_prevPoint, m_startPoint);
          PackagePinVector vec = new PackagePinVector(getIntersectingPackagePins(r));
          ok = canPlace(null, vec, false, reason);
        }
        else
          ok = canPlace(pin, null,false, reason);
        // Success replaces the feedback with the placement description. Of the failures, only the
        // first one's reason is kept.
        if (ok)
          m_moveFeedback = getMoveFeedback();
        else
        {
          // The first failure will contain the most pertinent information
          if (!hasFailed)
            m_moveFeedback = reason.toString();
          hasFailed = true;
        }
        // Stops at the first pin that can take the ports.
        if (ok)
        {
          break;
        }

      }
      if (pins.size() > 0)
      {
        Cursor cursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
        setCursor(prevCursor);
        m_mainWindow.setCursor(cursor);
      }
      m_mainWindow.displayStatus(m_moveFeedback);
      return ok;
    }

    /*
     * Use TermPlace api to map the signals within the selected area and place those that can be placed
     */
    private void endPlacePortsAreaImpl(MouseEvent e)
    {
      // Ends an area drag. It records the end point, returns if nothing is being moved or the area
      // covers no pins, and otherwise runs the placement check as a non-cancelable long task with
      // a progress dialog. The result is acted on in endTask.
      m_multiModeSupport.eraseAnimation();
      m_prevPoint = getLogPoint(e.getX(), e.getY());
      m_multiModeSupport.setToPoint(m_multiModeSupport.getLogPoint(e.getX(), e.getY()));
      m_mainWindow.clearStatus();
      PackageEditorMultiModeSupport multiMoveSupport = (PackageEditorMultiModeSupport) m_multiModeSupport;
      if (!multiMoveSupport.hasMovePorts())
        return;
      m_moveFeedback = "Place ports";
      // Area between the drag start and the drag end, in logical coordinates.
      Rectangle r = HGeometryUtils.getRectangle(m_prevPoint, m_startPoint);
      Collection<PackagePin> packagePins = getIntersectingPackagePins(r);
      if (packagePins.isEmpty())
        return;
      // pinVec and reason are final so the anonymous task can use them.
      final PackagePinVector pinVec = new PackagePinVector(packagePins);
      final TermPlaceApi tp = new TermPlaceApi(m_floorplan);
      final StringBuilder reason = new StringBuilder();

        LongTask task = new LongTask()
        {
          public String getTaskTitle() { return "Place Ports"; }
          public String getTaskInitialMessage() { return "Placing ports..."; }
          public boolean canCancelTask() { return false; }
          // Runs canPlace, which fills m_termsPlaced and m_suggestedTermLocs and writes any
          // failure reason into reason.
          public void runTask() throws CommandFailedException
          {
            // check whether we can place everything here before adding the ports to movePorts
            // so we get better feedback
            canPlace(null, pinVec,false, reason);
          }

          @Override
          public void endTask(int state)
          {
            // On success with proposals, the remaining unplaced ports become the new move list and
            // the proposed ones are placed; they are selected only when nothing remains. If ports
            // are left, the drag restarts at the release point, those ports become the selection,
            // and the editor mode is reset so the next drag starts a new area. A task that does
            // not finish ends the mode; DONE with no proposals keeps it.
            boolean endMode = false;
            if (state == TaskStatus.DONE)
            {
              if (m_termsPlaced.size() > 0)
              {
                PackageEditorMultiModeSupport multiModeSupport = (PackageEditorMultiModeSupport) m_multiModeSupport;
                multiModeSupport.setMovePorts(getUnplacedPorts());
                List<Signal> movePorts = multiModeSupport.getMovePorts();
                // placePorts uses the m_termsPlaced and m_suggestedTermLocs filled by the check
                // that just ran.
                placePorts(movePorts.size() == 0);
                if (movePorts.size() > 0) {
                  m_startPoint = getLogPoint(e.getX(), e.getY());
                  m_prevPoint = new Point(m_startPoint);
                  m_multiModeSupport.setFromPoint(m_multiModeSupport.getLogPoint(e.getX(), e.getY()));
                  m_multiModeSupport.setToPoint(m_multiModeSupport.getFromPoint());
                  m_floorplan.getSelection().replace(movePorts.iterator(), this);
                  resetPlaceAreaMode();
                  m_moveFeedback = determineMoveFeedback();
                }
                else
                {
                  endMode = true;
                }
              }
            }
            else
            {
              endMode = true;
            }
            if(endMode)
            {
              moveUninit();
              m_mainWindow.getActiveProjectTab().setMode(RDIToolMode.SELECT_MODE);
            }
            // Propagate the fail reason back to the main thread
            if (reason.length() > 0)
            {
              // Failure text from the check takes precedence over the computed feedback.
              m_moveFeedback = reason.toString();
            }
            m_mainWindow.displayStatus(m_moveFeedback);
          }

          @Override
          public boolean isIndeterminate()
          {
            return false;
          }

          @Override
          public boolean showProgressBarImmediately()
          {
            return false;
          }

        };
        ProgressDialog dlg = new ProgressDialog(m_mainWindow.getFrame(), task);
        dlg.startLongTask();
    }

    // TermPlace results go here. Long lived to minimize memory footprint.
    private final transient InstanceVector FOUND_INSTANCES = new InstanceVector();
    /**
     * Output buffers handed to each TermPlace call and reused across calls instead of being
     * allocated per check.
     */
    private final transient PlaceLocVector FOUND_INST_LOCS = new PlaceLocVector();

    /*
     * Find the mapped (i.e., placed) ports amongst the movePorts and add the appropriate generated list of PlaceLocations.
     */
    private boolean canPlace(PackagePin rootPin, PackagePinVector pinsToCheck, boolean sequentialMode, StringBuilder message)
    {
      // Asks TermPlace whether the move ports fit, rooted either at one pin or over a set of pins.
      // Exactly one of rootPin and pinsToCheck must be non-null; otherwise it calls
      // HDebugUtils.throwIllegalArgumentException and, if that returns, returns false. Proposed
      // pairs are copied into m_termsPlaced and m_suggestedTermLocs only when their pin has a
      // visible function. The result is true only when TermPlace succeeded and at least one pair
      // survived.
      final TermPlaceApi tp = new TermPlaceApi(m_floorplan);
      TerminalVector portsToPlace = new TerminalVector(m_movePorts);
      TerminalVector suggestedPortSolution = new TerminalVector();
      PlaceLocVector suggestedPinSolution = new PlaceLocVector();

      boolean retval;

      if(rootPin != null && pinsToCheck == null)
      {
          retval = tp.canPlace(portsToPlace, rootPin, getPlaceParams(), FOUND_INSTANCES, FOUND_INST_LOCS, suggestedPortSolution, suggestedPinSolution, message);
      }
      else if (rootPin == null && pinsToCheck != null)
      {
        retval = tp.canPlaceArea(portsToPlace, pinsToCheck, FOUND_INSTANCES, FOUND_INST_LOCS, suggestedPortSolution, suggestedPinSolution,getPlaceParams(), sequentialMode, message);
      }
      else
      {
        HDebugUtils.throwIllegalArgumentException("one of either rootPin or pinsToCheck must be null and the other non-null", true);
        return false;
      }
      // New vectors here replace whatever an earlier check proposed, even when TermPlace failed.
      m_termsPlaced = new TerminalVector();
      m_suggestedTermLocs = new PlaceLocVector();
      TerminalIter termItr = suggestedPortSolution.createIter();
      PlaceLocIter locItr = suggestedPinSolution.createIter();
      // The terminal and location vectors are walked in lockstep and are expected to have the same
      // length.
      while(locItr.hasNext())
      {
        Terminal term = termItr.next();
        PlaceLoc loc = locItr.next(m_floorplan.getDeviceInfo());
        // keep only locations on pins with a visible function

        if(m_model.hasVisibleFunction(loc.getPackagePin(m_devicePackage)))
        {
          m_termsPlaced.pushBack(term);
          m_suggestedTermLocs.pushBack(loc);
        }
      }

      // only true if placement succeeded and we have something to show

      return retval && m_termsPlaced.size() > 0;
    }

    /*
     * Find package pins inside the passed rectangle, sorted along the dominant direction of the rectangle and the current mode direction.
     */
    private AbstractList<PackagePin> findNearestPackagePins(Rectangle rect)
    {
      // Collects the pins completely inside the rectangle, keeps those with a site, and sorts them
      // along the rectangle's longer side first. The cast assumes the device package returns an
      // AbstractList. The mode direction sets the order: SE ascends both, NE ascends columns and
      // descends rows, NW descends both, SW ascends rows and descends columns. A 600-wide,
      // 200-high area in SE orders by column, then by row.
      AbstractList<PackagePin> pins = (AbstractList<PackagePin>) findPackagePins(rect, true);
      if (pins.size() == 0)
        return pins;
      // Determine dominant direction
      boolean rowMajor = rect.height < rect.width;
      ArrayList<PackagePin> sorted = new ArrayList<PackagePin>(pins.size());
      for (PackagePin pin : pins)
      {
        if (pin.getSite() != null)
          sorted.add(pin);
      }
      boolean rowAscending = false;
      boolean colAscending = false;
      switch (m_multiModeSupport.getModeDirection())
      {
      case SE:
        colAscending = true;
        rowAscending = true;
        break;
      case NE:
        rowAscending = false;
        colAscending = true;
        break;
      case NW:
        rowAscending = false;
        colAscending = false;
        break;
      case SW:
        rowAscending = true;
        colAscending = false;
        break;
      default:
        break;
      }
      // Bottom view mirrors columns on screen, so the column order is reversed to keep the
      // on-screen direction.
      if (m_bottomDisplayMode)
      {
        colAscending = !colAscending;
      }

      final boolean ra = rowAscending;
      final boolean ca = colAscending;
      Collections.sort(sorted, new Comparator<PackagePin>() {

        // Column and row indices are looked up from the device package by pin name.
        public int compare(PackagePin p1, PackagePin p2)
        {
          int col1 = m_devicePackage.getPinXIndex(p1.getName());
          int row1 = m_devicePackage.getPinYIndex(p1.getName());
          int col2 = m_devicePackage.getPinXIndex(p2.getName());
          int row2 = m_devicePackage.getPinYIndex(p2.getName());
          if (rowMajor)
          {
            // sort along the x direction first since the x dimension is bigger
            if (col1 < col2)
            {
              if(ca)
                return -1;
              else return 1;
            }
            else if (col2 < col1)
            {
              if(ca)
                return 1;
              else return -1;
            }

            // same column: order by row
            if (row1 < row2)
            {

              if(ra)
                return -1;
              else return 1;

            }
            else
            {
              if(ra)
                return 1;
              else return -1;
            }
          }
          else
          {
            // sort along the y-dimension since it's longer
            if (row1 < row2)
            {
              if(ra)
                return -1;
              else return 1;
            }
            else if (row2 < row1)
            {
              if(ra)
                return 1;
              else return -1;
            }
            // same row: order by column
            if (col1 < col2)
            {
              if(ca)
                return -1;
              else return 1;
            }
            else
            {
              if(ca)
                return 1;
              else return -1;
            }
          }
        }

      });

      return sorted;
    }

    private String determineMoveFeedback()
    {
      // Produces the same messages as getMoveFeedback, plus site type and bank id lines for a
      // single port or a pair when the site has a package pin. It reads the first proposed
      // terminal and location without a size check. Its callers reach it only after canPlace has
      // produced at least one pair.
      int totalCount = m_movePorts.size();
      if (totalCount == 0)
        return "Error - no locs to place!";

      if (totalCount == 1 || SignalMover.isDiffPair(m_fpTab.getNetlist().getSignalTree(), m_termsPlaced))
      {
        Terminal term = m_termsPlaced.createIter().next();
        PlaceLoc loc =  m_suggestedTermLocs.createIter().next(m_floorplan.getDeviceInfo());
        loc.setDeviceInfo(m_floorplan.getDeviceInfo());
        if(loc.getSite() == null)
          return "";

        Site site = loc.getSite();
        // The pin is looked up from the site so its site type and bank can be reported.
        PackagePin pin = m_devicePackage.getLastPackagePinAdded(site);
        StringBuilder builder = new StringBuilder("Place ");
        builder.append(term.getName());
        builder.append(" at ");
        builder.append(site.getName(m_floorplan.getDeviceInfo()));
        if(pin != null)
        {
          builder.append("\nSite type: ");
          builder.append(pin.getSiteType());
          builder.append(" ");

          IOBank bank = pin.getBank();

          if(bank != null)
          {
            builder.append("\nBank: ");
            builder.append(bank.getId());
          }
        }
        String msg = builder.toString();
        if (getMode() == SEQUENTIAL_PLACE_PORTS_MODE)
          msg += m_fpTab.getSequentialModeStatus();

        return msg;
      }
      else
      {
        // m_termsPlaced is truncated to remove non-visible functions
        int placeCount = 0;

        PlaceLocIter locIt = m_suggestedTermLocs.createIter();

        while(locIt.hasNext())
        {
          PlaceLoc loc = locIt.next(m_floorplan.getDeviceInfo());
          loc.setDeviceInfo(m_floorplan.getDeviceInfo());
          Site site = loc.getSite();
          if(site != null)
            placeCount++;
        }

        if (placeCount == 0)
        {
          return "";
        }
        String msg = "Place " + placeCount + " of " + totalCount + " ports";
        if (getMode() == SEQUENTIAL_PLACE_PORTS_MODE)
          msg += m_fpTab.getSequentialModeStatus();

        return msg;
      }
    }

    /**
     * Fresh parameters on each call, with package-view alignment turned on.
     */
    private TermPlaceParams getPlaceParams()
    {
      TermPlaceParams params = new TermPlaceParams();
      params.setPackageViewAlign(true);

      return params;
    }

    /*
     * Ports in the selection can be dragged; legality is checked when dropping.
     */
    public boolean checkOKToDrag(DropTargetDragEvent e)
    {
      // Refuses drags while a long task runs. Otherwise any selection that resolves to at least
      // one signal can be dragged.
      if (!HSystem.isLongTaskRunning())
      {
        SignalTree sigTree = m_floorplan.getNetlist().getSignalTree();
        Collection<Selectable> selection = m_floorplan.getSelection().getAllSelectedObjects();
        Collection<Signal> signals = sigTree.getSignals(m_floorplan, selection);
        return !signals.isEmpty();
      }
      else
        return false;
    }

    /**
     * Puts both the tab tool mode and the editor mode back into bank placement for the next drop.
     */
    public void resetPlaceBankMode()
    {
        m_mainWindow.getActiveProjectTab().setMode(PAToolMode.PLACE_PORTS_BANK_MODE);
        setMode(PLACE_PORTS_BANK_MODE);
    }

    /**
     * Area mode resets the editor mode to 0, not to PLACE_PORTS_AREA_MODE, because
     * startPlacePortsArea only starts a new area from mode 0.
     */
    private void resetPlaceAreaMode()
    {
        m_mainWindow.getActiveProjectTab().setMode(PAToolMode.PLACE_PORTS_AREA_MODE);
        setMode(0);
    }

    private void resetSequentialMode()
    {
        m_mainWindow.getActiveProjectTab().setMode(PAToolMode.SEQUENTIAL_PLACE_PORTS_MODE);
        setMode(SEQUENTIAL_PLACE_PORTS_MODE);
    }

    /**
     * Handles a drop in bank placement. A null event ends the mode. A successful drop places the
     * proposed ports, selecting them only when nothing is left; leftover ports become the
     * selection and the new move list, and bank placement continues. A failed drop also keeps the
     * mode so another spot can be tried.
     */
    public void endPlacePortsBank(MouseEvent e)
    {
      m_multiModeSupport.eraseAnimation();
      boolean done = true;
      if (e != null)
      {
        m_prevPoint = getLogPoint(e.getX(), e.getY());
        m_multiModeSupport.setToPoint(m_multiModeSupport.getLogPoint(e.getX(), e.getY()));
        boolean ok = checkOKToDrop(new Point(e.getX(), e.getY()));
        if (ok)
        {
          PackageEditorMultiModeSupport multiModeSupport = (PackageEditorMultiModeSupport) m_multiModeSupport;
          multiModeSupport.setMovePorts(getUnplacedPorts());
          List<Signal> movePorts = multiModeSupport.getMovePorts();
          placePorts(movePorts.size() == 0);
          // Replace selection with what is still to be placed
          if (movePorts.size() > 0)
          {
            m_startPoint = getLogPoint(e.getX(), e.getY());
            m_prevPoint = new Point(m_startPoint);
            m_multiModeSupport.setFromPoint(m_multiModeSupport.getLogPoint(e.getX(), e.getY()));
            // A separate Point copy, so the from and to points are distinct objects.
            m_multiModeSupport.setToPoint(new Point(m_multiModeSupport.getFromPoint()));
            m_floorplan.getSelection().replace(movePorts.iterator(), this);
            resetPlaceBankMode();
            createMovePortRects();
            done = false;
          }
        }
        else
        {
          done = false;
        }
      }
      if (done)
      {
        moveUninit();
        m_mainWindow.getActiveProjectTab().setMode(RDIToolMode.SELECT_MODE);
      }
    }

      /**
       * Places the proposed terminals through SignalMover. Properties redisplay and database
       * refresh are blocked around the call and unblocked afterwards, then the editor repaints.
       * The select flag is passed straight to SignalMover.
       */
      public void placePorts(boolean select)
      {
        PackageView.this.m_fpTab.getPropertiesView().setBlockRedisplay(true);
        FedUtils.setBlockRefreshDB(m_fpTab, true, false, false);
        SignalMover.placePorts(m_fpTab, m_editor, m_floorplan, m_termsPlaced, m_suggestedTermLocs, select);
        PackageView.this.m_fpTab.getPropertiesView().setBlockRedisplay(false);
        FedUtils.setBlockRefreshDB(m_fpTab, false, true, false);
        repaintAll();
      }
    /**
     * Configure, direction, diff-pair and the three placement entries appear only when ports are
     * selected. Auto-place and fix/unfix are added in every case.
     */
    private void showPortMenu(JPopupMenu p, Collection<Selectable> ports)
    {
      PortMenu pm = new PortMenu(m_fpTab, ports);
      if (!ports.isEmpty())
      {
        p.add(pm.getConfigure());
        pm.addSetDirectionMenus(p);
        p.add(pm.getMakeDiffPairItem());
        p.add(pm.getSplitDiffPairItem());
      }
      p.add(pm.getAutoplacePorts());
      if (!ports.isEmpty())
      {
        p.addSeparator();
        p.add(pm.getPlacePortsBank());
        p.add(pm.getPlacePortsArea());
        p.add(pm.getSequentialPlacePorts());
        p.addSeparator();
      }
      p.add(pm.getFixPorts());
      p.add(pm.getUnfixPorts());
    }

    /**
     * Prohibit and clear-prohibit entries for the given pins, which include the pins of selected
     * banks.
     */
    private void showPackagePinMenu(JPopupMenu p, Collection<Selectable> packagePins)
    {
      PackagePinMenu pm = new PackagePinMenu(m_fpTab, packagePins);
      p.add(pm.getSetProhibitPackagePin(packagePins));
      p.add(pm.getClearProhibit(packagePins));

    }

    /**
     * Draws onto the component's current graphics directly, outside the normal paint cycle.
     */
    private void drawMoveRects()
    {
      drawMoveRects(getGraphics());
    }

      /**
       * Scales and translates the given graphics into logical space, then outlines each feedback
       * rectangle and fills it translucently in the fixed-port colour, followed by the mode
       * caption. The caption runs from the upper-left corner of the rectangles' bounds to the
       * pointer shifted right by getPixels(8), or from the start point to the pointer when there
       * are no rectangles. Precondition: m_prevRects is non-null, as moveInit and getMovePortRects
       * make it.
       */
      private void drawMoveRects(Graphics graphics)
      {
        Graphics2D g2D = (Graphics2D) graphics;
        g2D.scale(getScaleFactor(), getScaleFactor());
        g2D.translate(getXTrans(), getYTrans());
        g2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
        Stroke prevStroke = g2D.getStroke();
        g2D.setStroke(m_selectionStroke);
        g2D.setColor(getForegroundColor());
        Composite comp = HColorUtils.createComposite(4);
        for (Rectangle rect : m_prevRects)
        {
          g2D.setColor(UserPreferences.sharedInstance().getFillColor(UserPreferences.Type.FIXED_PORT));
          g2D.draw(rect);
          Composite prevComp = g2D.getComposite();
          g2D.setComposite(comp);
          HGraphicsUtils.fillRect(g2D, rect);
          g2D.setComposite(prevComp);

        }
        if (m_prevRects.size() > 0)
        {
          Rectangle bb = HGeometryUtils.getRectangleFromRects(m_prevRects);
          int offset = getPixels(8);
          Point translate = new Point(offset, 0);
          Point start = HGeometryUtils.getUpperLeft(bb);
          Point end = new Point(m_prevPoint);
          end.translate(translate.x, translate.y);
          drawModeCaption(g2D, start, end, true);
          
        }
        else
          drawModeCaption(g2D, m_startPoint, m_prevPoint, true);
        g2D.setStroke(prevStroke);
      }

    // ///////////////////////////////////////////
    // PortMover Methods
    // ///////////////////////////////////////////

    public void moveInit()
    {
      // Resets move state before a new operation. It empties m_movePorts, so start methods fill
      // the move list after calling it.
      m_movePorts = new ArrayList<Signal>();
      m_movePortRects = new ArrayList<Rectangle>();
      m_prevRects = new ArrayList<Rectangle>();
      m_suggestedTermLocs = new PlaceLocVector();
      m_prevPoint = null;
    }

    public void moveUninit()
    {
      // Tears down a move or placement: clears the feedback rectangles, suggestions, the support's
      // move list and end points, the feedback and the status, returns the editor to mode 0 and
      // hides the cursor extension. m_movePorts and m_termsPlaced are left as they are.
      m_placingPorts = false;
      m_prevRects = null;
      m_movePortRects = null;
      m_suggestedTermLocs = null;
      ((PackageEditorMultiModeSupport) m_multiModeSupport).setMovePorts(null);
      m_moveFeedback = "";
      setMode(0);
      getMainWindow().clearStatus();

      setCursor(null);
      m_multiModeSupport.setToPoint(null);
      m_multiModeSupport.setFromPoint(null);
      portMoveEnded();

      m_startPoint = null;
      m_prevPoint = null;
    }

    private void portMoveStarted()
    {
      getCursorExt().setVisible(true);
      HSystem.yak("** port move started **");
    }

    private void portMoveEnded()
    {
      // Called from moveUninit to hide the cursor extension.
      getCursorExt().setVisible(false);
      HSystem.yak("** port move ended **");
    }

    /**
     * Ends a drag of placed ports. On a real release, and when checkStaleDesign returns true, it
     * checks the drop again and places the ports with selection. The move state is then torn down
     * and the tab returns to select mode, whether or not anything was placed.
     */
    public void endMovePort(MouseEvent e)
    {
      ((PackageEditorMultiModeSupport) m_multiModeSupport).setMoveStarted(false);
      m_multiModeSupport.eraseAnimation();
      if (e != null && m_projTab.checkStaleDesign())
      {
        Point p = new Point(e.getX(), e.getY());
        boolean ok = checkOKToDrop(p);
        if (ok)
        {
          placePorts(true);
        }
      }
      moveUninit();
      m_mainWindow.getActiveProjectTab().setMode(RDIToolMode.SELECT_MODE);
    }

    /**
     * After a successful drop the tab advances to its next sequential port, which becomes the only
     * move port and the selection, and sequential mode continues from the release point. A failed
     * drop keeps the mode. A null event, or the end of the sequence, returns to select mode.
     */
    public void endSequentialPlacePorts(MouseEvent e)
    {
      m_multiModeSupport.eraseAnimation();
      if (e != null)
      {
        Point p = new Point(e.getX(), e.getY());
        boolean ok = checkOKToDrop(p);
        if (ok)
        {
          placePorts(false); // Do not auto- deselect.
          m_fpTab.incrementSequentialPort();
          Signal port = m_fpTab.getCurrentSequentialPort();
          if (port != null)
          {
            m_startPoint = getLogPoint(e.getX(), e.getY());
            m_prevPoint = new Point(m_startPoint);
            PackageEditorMultiModeSupport multiModeSupport = (PackageEditorMultiModeSupport) m_multiModeSupport;
            multiModeSupport.setFromPoint(m_multiModeSupport.getLogPoint(e.getX(), e.getY()));
            multiModeSupport.setToPoint(m_multiModeSupport.getFromPoint());
            // The support's own list is reused: it is cleared and then given the next port.
            List<Signal> movePorts = multiModeSupport.getMovePorts();
            movePorts.clear();
            movePorts.add(port);
            multiModeSupport.setMovePorts(movePorts);
            createMovePortRects();
            m_floorplan.getSelection().replace(port, this);
            resetSequentialMode();
          }
          else
          {
            moveUninit();
            m_mainWindow.getActiveProjectTab().setMode(RDIToolMode.SELECT_MODE);
          }
        }
      }
      else
      {
        moveUninit();
        m_mainWindow.getActiveProjectTab().setMode(RDIToolMode.SELECT_MODE);
      }
    }

    /**
     * Area placement runs only with a real event and no long task already running; otherwise the
     * mode is abandoned.
     */
    public void endPlacePortsArea(MouseEvent e)
    {
      if (!HSystem.isLongTaskRunning() && e != null)
      {
        endPlacePortsAreaImpl(e);
      }
      else
      {
        moveUninit();
        m_mainWindow.getActiveProjectTab().setMode(RDIToolMode.SELECT_MODE);
      }
    }

    /**
     * Ports from the support's move list that the current proposal does not place, as computed by
     * SignalMover.
     */
    public ArrayList<Signal> getUnplacedPorts()
    {
      return SignalMover.getUnplacedPorts(m_fpTab.getDesign(), ((PackageEditorMultiModeSupport) m_multiModeSupport).getMovePorts(), m_termsPlaced, m_suggestedTermLocs);
    }

    /**
     * Feedback rectangles: the port box inside each proposed pin or, when nothing is proposed, the
     * first grid rectangles shifted by the drag offset. With the start at (1000, 1000) and the
     * pointer at (1400, 1200), each grid rectangle moves by (400, 200).
     */
    private List<Rectangle> getMovePortRects()
    {
      List<Rectangle> rects = new ArrayList<Rectangle>();
      PlaceLocIter itr = m_suggestedTermLocs.createIter();
      while (itr.hasNext())
      {
        PlaceLoc loc = itr.next(m_floorplan.getDeviceInfo());
        PackagePin pp = loc.getPackagePin(m_devicePackage);
        assert pp != null : "No package pin found - this should never happen";
        Rectangle rect = getPinRectangle(pp, false);
        rect = getPortRectangle(rect);
        rects.add(rect);
      }
      // Fall back to the grid rects when no port lands on a site
      int totalPorts = m_movePorts.size();
      // Falls back to the support's list when m_movePorts is empty.
      if (totalPorts == 0)
        totalPorts = ((PackageEditorMultiModeSupport) m_multiModeSupport).getMovePorts().size();
      if (rects.size() == 0 && m_prevPoint != null && m_startPoint != null)
      {
        int unplaced = totalPorts - rects.size();
        Point toPoint = m_prevPoint;
        Point fromPoint = m_startPoint;
        int dx = toPoint.x - fromPoint.x;
        int dy = toPoint.y - fromPoint.y;
        // Bounded both by the port count and by the number of prebuilt grid rectangles.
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
     * One move step: checks the drop, records the pointer in logical space, rebuilds the feedback
     * rectangles from the new proposal, and draws them straight to the screen. The check has to
     * come first, because the rectangles come from the locations it proposes.
     */
    public boolean drawMovePorts(Point location)
    {
      boolean ok = checkOKToDrop(location);
      m_prevPoint = getLogPoint(location.x, location.y);
      m_prevRects = getMovePortRects();
      drawMoveRects(); // this draws the new feedback rects
      return ok;
    }

    /**
     * Records the start corner of the area. From idle mode 0 it also resets the move state, enters
     * area mode and takes the ports from the selected objects' signals.
     */
    public void startPlacePortsArea(MouseEvent event)
    {

      m_startPoint = getLogPoint(event.getX(), event.getY());
      m_prevPoint = null;
      if (getMode() == 0)
      {
        moveInit();

        setMode(PLACE_PORTS_AREA_MODE);
        SignalTree sigTree = m_floorplan.getNetlist().getSignalTree();
        Collection<Selectable> selection = m_floorplan.getSelection().getAllSelectedObjects();
        m_movePorts = new ArrayList<Signal>(sigTree.getSignals(m_floorplan, selection));
      }
      updateCursorShape(event);
    }

    /**
     * Ignores pointer moves that land on the same logical point. The area and feedback are redrawn
     * first; drawPlacePortsArea returns true, so the cursor becomes the move cursor. checkOKToDrop
     * then updates the status feedback.
     */
    public void continuePlacePortsArea(MouseEvent event)
    {
      Point location = new Point(event.getX(), event.getY());

      if (m_prevPoint != null && getLogPoint(location.x, location.y).equals(m_prevPoint))
      {
        return;
      }

      boolean ok = drawPlacePortsArea(location);
      Cursor cursor = (ok) ? Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR) : DragSource.DefaultMoveNoDrop;
      setCursor(cursor);
      checkOKToDrop(location);
    }

    /**
     * Ending a zoom area, a select area or multi mode only refreshes the world view overview.
     */
    public void endZoomArea(MouseEvent e)
    {
      m_worldView.refresh();
    }

    public void endSelectArea(MouseEvent e)
    {
      m_worldView.refresh();
    }

    public void endMultiMode(MouseEvent e)
    {
      m_worldView.refresh();
    }


      /**
       * Erases the previous animation, then draws the dashed area and the feedback rectangles for
       * the new pointer position.
       */
      private boolean drawPlacePortsArea(Point location)
      {
        m_multiModeSupport.eraseAnimation();
        m_prevPoint = getLogPoint(location.x, location.y);
        m_prevRects = getMovePortRects();
        drawPlaceAreaRect();
        drawMoveRects();
        return true;
      }

    /*
     * Use TermPlace api to map the signals within the selected area. The area is valid if any pins were found and the ports can be placed there.
     */
    private boolean checkOKToPlaceArea()
    {
      // Checks the drag area as one placement over the nearest pins, in mode-direction order, and
      // sets the status to either the proposal or the failure reason.
      m_mainWindow.clearStatus();
      m_termsPlaced = new TerminalVector();
      m_suggestedTermLocs = new PlaceLocVector();
      PackageEditorMultiModeSupport multiMoveSupport = (PackageEditorMultiModeSupport) m_multiModeSupport;
      if (!multiMoveSupport.hasMovePorts())
        return false;
      m_moveFeedback = "Place ports";
      Rectangle r = HGeometryUtils.getRectangle(m_prevPoint, m_startPoint);
      AbstractList<PackagePin> pins = findNearestPackagePins(r);
      if (pins.size() == 0)
        return false;
      PackagePinVector pinVec = new PackagePinVector(pins);

      TermPlaceApi tp = new TermPlaceApi(m_floorplan);
      StringBuilder reason = new StringBuilder();
      boolean ok = canPlace(null, pinVec,false, reason);
      if (ok)
      {
        m_moveFeedback = determineMoveFeedback();
      }
      else
      {
        m_moveFeedback = reason.toString();
      }
      m_mainWindow.displayStatus(m_moveFeedback);
      return ok;
    }

    /*
     * Draw the dashed place area rectangle.
     */
    private void drawPlaceAreaRect()
    {
      // Draws on a fresh graphics obtained from the component and disposes it afterwards. The
      // logical area is converted to device space first, so the dash pattern is laid out in screen
      // pixels.
      Graphics2D g = (Graphics2D) getGraphics();
      g.setColor(getForegroundColor());
      g.setStroke(HGraphicsUtils.createDashStroke(HGraphicsUtils.createStroke(4), 1.0));
      Rectangle r = HGeometryUtils.getRectangle(m_prevPoint, m_startPoint);
      g.draw(getDeviceShape(r));
      g.dispose();
    }

    /**
     * Begins a drag when the pointer is on a movable selected port. moveInit clears the
     * m_movePorts that okToMovePin has just filled, so the ports are collected again from the
     * selection afterwards, and the grid rectangles are built. Any other press returns the editor
     * to mode 0.
     */
    public boolean startMove(MouseEvent e)
    {

      if (e != null && okToMovePin(e))
      {

        m_multiModeSupport.initAutoPan();
        setMode(MOVE_PORT_MODE);
        moveInit();
        SignalTree sigTree = getFloorplan().getNetlist().getSignalTree();
        Collection<Selectable> selection = getFloorplan().getSelection().getAllSelectedObjects();
        Collection<Signal> signals = sigTree.getSignals(getFloorplan(), selection);
        m_movePorts = new ArrayList<Signal>(signals);
        m_startPoint = getLogPoint(e.getX(), e.getY());
        createMovePortRects();
        Cursor cursor = Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
        setCursor(cursor);
        return true;
      }
      else
      {
        setMode(0);
        return false;
      }
    }

    /*
     * Move the ports using the move rects as feedback and set the cursor according to whether they can be dropped.
     */
    public void continueMove(MouseEvent event)
    {
      // Erases the last feedback, draws it at the new point, and shows the no-drop cursor when the
      // ports cannot land there.
      eraseAnimation();
      boolean ok =continueMove(new Point(event.getX(), event.getY()));
      Cursor cursor = (ok) ? Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR) : DragSource.DefaultMoveNoDrop;
      setCursor(cursor);
    }

    /**
     * Marks the move as started. It redraws only when the pointer reaches a new logical point and
     * returns the cached result otherwise.
     */
    public boolean continueMove(Point event)
    {
      ((PackageEditorMultiModeSupport) m_multiModeSupport).setMoveStarted(true);

      Point location = new Point(event.x, event.y);
      if (m_prevPoint != null && getLogPoint(location.x, location.y).equals(m_prevPoint))
      {
        return m_prevOK;
      }

      m_prevOK = drawMovePorts(location);
      return m_prevOK;
    }

    /**
     * From idle mode 0, enters sequential mode with the tab's current sequential port as the
     * single move port.
     */
    public void startSequentialPlacePorts(MouseEvent e)
    {
      if (getMode() == 0)
      {
        m_multiModeSupport.setMode(SEQUENTIAL_PLACE_PORTS_MODE);
        moveInit();
        m_multiModeSupport.setFromPoint(m_multiModeSupport.getLogPoint(e.getX(), e.getY()));
        ((PackageEditorMultiModeSupport) m_multiModeSupport).addMovePort(m_fpTab.getCurrentSequentialPort());
        createMovePortRects();
      }
      updateCursorShape(e);
    }

    public void continueSequentialPlacePorts(MouseEvent e)
    {
      continueMove(e);
    }

    /*
     * Start placing the selected ports by bank.
     */
    public void startPlacePortsBank(MouseEvent event)
    {
      // Activate the move ports mode.
      if (getMode() == 0)
      {
        // Only ports that are themselves selected are moved here, not signals derived from other
        // selected objects. Bank mode is entered only if at least one port is selected.
        moveInit();
        m_startPoint = getLogPoint(event.getX(), event.getY());
        ArrayList<Selectable> selectedPorts = m_floorplan.getSelection().findObjects(RDISelectableType.PORT);
        m_movePorts = new ArrayList<Signal>(selectedPorts.size());
        for (Selectable s : selectedPorts)
        {
          m_movePorts.add((Signal) s);
        }
        if (m_movePorts.size() > 0)
        {
          setMode(PLACE_PORTS_BANK_MODE);
          createMovePortRects();
        }
      }
      updateCursorShape(event);
    }

    public void continuePlacePortsBank(MouseEvent e)
    {
      continueMove(e);
    }

    /**
     * True when no long task runs, the pointer is over a visible port box on a pin, the port is
     * not read-only, and the port is among the signals of the current selection. As a side effect
     * it sets m_movePorts to those selected signals.
     */
    private boolean okToMovePin(MouseEvent e)
    {

      if (HSystem.isLongTaskRunning())
        return false;

      Point2D logPt = getLogicalPoint(e.getPoint());
      PackagePin pp = getContainingPackagePin(logPt);
  	  Signal port = (pp != null) ? getContainingVisibleSignal(logPt, pp) : null;
  	  if (port == null || PackagePin.isReadOnly(getFloorplan(), port))
  	    return false;

      SignalTree sigTree = m_floorplan.getNetlist().getSignalTree();
      Collection<Selectable> selection = m_floorplan.getSelection().getAllSelectedObjects();
      Collection<Signal> ports = sigTree.getSignals(m_floorplan, selection);
      if (!ports.contains(port))
      {
        return false;
      }
      m_movePorts = new ArrayList<Signal>(ports);
      return true;
    }

    /**
     * Maps a window point to the pin whose symbol contains it, on a grid anchored at (300, 300)
     * with 200-unit cells. In bottom view x is mirrored as x' = w - (x - 300), where w is the
     * column count times 200; with 10 columns, logical x 350 gives x' 1950, which is column 9.
     * Points within 15 units of a cell edge give null.
     */
    public PackagePin findPackagePin(Point winPt)
  	{
  	  final int xOffset = 300;
  	  final int yOffset = 300;
  	  int w = PackageView.this.m_model.getColumnCount() * 200;
      int h = PackageView.this.m_model.getRowCount() * 200;
      Rectangle borderRect = new Rectangle(xOffset, yOffset, w, h);

  	  AffineTransform at = new AffineTransform();

  	  if (m_bottomDisplayMode)
  	  {
  		// Translate right edge of border rectangle to origin
  		at.translate(borderRect.width, 0);

  		// Flip in X direction
  		at.scale(-1, 1);
  	  }

      // Translate origin to top left corner of border rectangle
      at.translate(-xOffset, -yOffset);

      Point p = m_multiModeSupport.getLogPoint(winPt.x, winPt.y);
      Point2D logPt = new Point2D.Double(p.x, p.y);

      logPt = at.transform(logPt, null);

      // Negative offsets become -1, so they do not truncate to index 0.
      int col = logPt.getX() >= 0 ? (int) (logPt.getX() / 200) : -1;
      int row = logPt.getY() >= 0 ? (int) (logPt.getY() / 200) : -1;
      PackagePin pin = PackageView.this.m_devicePackage.getPackagePin(col, row);

      if (pin != null)
  		{
  		  final int gap = 15;
        int posX = (int) (logPt.getX() - col * 200);
        if (posX < gap || posX > 200 - gap)
        {
          pin = null;
        }
        else
        {
          int posY = (int) (logPt.getY() - row * 200);
          if (posY < gap || posY > 200 - gap)
          {
            pin = null;
          }
        }
      }

      return pin;
    }

    /**
     * Rectangle lookup: ports whose box intersects the rectangle first, then the package pins
     * touching it.
     */
    protected Collection<Selectable> findObjects(Rectangle selectRect)
    {
      // Find all the current selectable types
      ArrayList<Selectable> objects = new ArrayList<Selectable>();
      Collection<Signal> ports = PackageView.this.m_editor.findSignals(selectRect);
      Collection<PackagePin> packagePins = PackageView.this.m_editor.findPackagePins(selectRect, false);
      objects.addAll(ports);
      objects.addAll(packagePins);
      return objects;
    }

    /**
     * Scans every signal in the flattened netlist and tests its port box. An unplaced signal has a
     * null box.
     */
    private Collection<Signal> findSignals(Rectangle selectRect)
  	{
      ArrayList<Signal> ports = new ArrayList<Signal>(64);

  	  SignalIter it = m_fpTab.getNetlist().getSignalTree().getRoot().createFlatSignalIter();
  	  while (it.hasNext())
  	  {
  		  Signal signal = it.next();
        Rectangle rect = getPortRectangle(signal);
  		  if (HGeometryUtils.intersects(rect, selectRect))
  		  {
          ports.add(signal);
        }
      }

  	  return ports;
    }

  	// Maybe combine the two methods into one find() method
  	private Collection<PackagePin> findPackagePins(Rectangle selectRect, boolean completelyInside)
  	{
  	  // Adjusts the rectangle for bottom view before handing it to the device package.
  	  selectRect = getAdjustedRectangle(selectRect);
  	  return PackageView.this.m_devicePackage.findPackagePins(selectRect, completelyInside);
  	}

  	/**
  	 * Looks up the pin's grid indices by name and mirrors the column in bottom view: with 10
  	 * columns, index 2 becomes 10 - 2 - 1 = 7. The device package builds the rectangle, with or
  	 * without spacing.
  	 */
  	public Rectangle getPinRectangle(PackagePin pin, boolean withSpace)
  	{
  	  String pinName = pin.getName();

  	  int xIndex = PackageView.this.m_devicePackage.getPinXIndex(pinName);
  	  int yIndex = PackageView.this.m_devicePackage.getPinYIndex(pinName);

  	  if (m_bottomDisplayMode)
  	  {
        xIndex = PackageView.this.m_devicePackage.getXPinsCount() - xIndex - 1;
      }

  	  return PackageView.this.m_devicePackage.getPinRectangle(xIndex, yIndex, withSpace);
    }

    /**
     * Walks the whole pin grid and returns the rectangle of each pin in the given bank. The cost
     * grows with the grid size, not with the bank size.
     */
    private Collection<Rectangle> getBankRectangles(IOBank bank)
  	{
      Collection<Rectangle> rects = new ArrayList<Rectangle>();

  	  int xPinsCount = PackageView.this.m_devicePackage.getXPinsCount();
  	  int yPinsCount = PackageView.this.m_devicePackage.getYPinsCount();

  	  for (int xPin = 0; xPin < xPinsCount; xPin++)
  	  {
  		int xPinIndex = (m_bottomDisplayMode) ? (xPinsCount - xPin - 1) : xPin;
  		for (int yPin = 0; yPin < yPinsCount; yPin++)
  		{
  		  PackagePin packagePin = PackageView.this.m_devicePackage.getPackagePin(xPinIndex, yPin);
  			if (packagePin != null)
  			{
  			  IOBank pinBank = packagePin.getBank();
          if (pinBank != null && pinBank.equals(bank))
  			  {
  				  Rectangle rect = m_editor.getPinRectangle(packagePin, true);
  			    rects.add(rect);
  			  }
  		  }
  		}
  	  }

  	  return rects;
    }

    public Point getAdjustedLogPoint(int x, int y)
    {
      Point logPoint = m_multiModeSupport.getLogPoint(x, y);

      return logPoint;
    }

    /**
     * In bottom view, moves the rectangle so its x becomes the former right edge; (100, 50, 40,
     * 20) becomes (140, 50, 40, 20). In top view the same object is returned.
     */
    private Rectangle getAdjustedRectangle(Rectangle logRect)
    {
      if (m_bottomDisplayMode)
      {
        Point ul = HGeometryUtils.getUpperLeft(logRect);
        Point lr = HGeometryUtils.getLowerRight(logRect);
        logRect = new Rectangle(lr.x, ul.y, logRect.width, logRect.height);
      }

      return logRect;
    }

  	/**
  	 * Logical width of the content: the package width, plus the legend width converted to logical
  	 * units when the legend is shown. A 200-pixel legend at scale 0.1 adds 2000 units.
  	 */
  	public int getLogWidth()
  	{
  	  if (PackageView.this.m_devicePackage == null)
  		  return 0;

      int w = PackageView.this.m_devicePackage.getWidth();
      return m_drawLegend ? (w + (int) ((LEGEND_SIZE.width / PackageView.this.m_editor.getScaleFactor()))) : w;
  	}

  	/**
  	 * Height is the larger of the package height and the legend height in logical units.
  	 */
  	public int getLogHeight()
  	{
  	  if (PackageView.this.m_devicePackage == null)
  		  return 0;

      int h = PackageView.this.m_devicePackage.getHeight();

      return m_drawLegend ? Math.max(h, (int) (LEGEND_SIZE.height / PackageView.this.m_editor.getScaleFactor())) : h;
    }

    public int getMinLogUnits()
    {
      // TODO: Assure that this is consistent with the desired max scale factor.
  	   return 200;
    }

    /**
     * World size counts only the pin grid, 200 units per column and per row, with no margins or
     * legend.
     */
    public int getWorldLogWidth()
  	{
  	  if (PackageView.this.m_devicePackage == null)
  		  return 0;

  	  return PackageView.this.m_devicePackage.getXPinsCount() * 200;
  	}

  	public int getWorldLogHeight()
  	{
  	  if (PackageView.this.m_devicePackage == null)
  	    return 0;

  	  return PackageView.this.m_devicePackage.getYPinsCount() * 200;
  	}

        @Override
        protected int getGCFrequency()
        {
          return 3571;
        }
  	/**
  	 * Hit-tests the pin cell under the point in the order port box, pin symbol, bank. Without a
  	 * list it returns the first hit. With a list it collects every hit and returns the first.
  	 * Outside status updates, a lookup with a list is also logged and recorded as a replayable
  	 * select command.
  	 */
  	@Override
      public Selectable findObject(Point winPt, ArrayList<Selectable> foundObjects)
      {
        Selectable selectable = null;
        Point2D logPoint = getLogicalPoint(winPt);
        PackagePin pin = getContainingPackagePin(logPoint);

        boolean hasFoundObjects = foundObjects != null;

        if (pin != null)
        {
          selectable = getContainingVisibleSignal(logPoint, pin);
          if (selectable != null)
          {
            if (!hasFoundObjects)
            {
              return selectable;
            }
            else
            {
              foundObjects.add(selectable);
              // don't mark as done, continue looking for other objects
            }
          }

          PackagePin visiblePin = getContainingVisiblePackagePin(logPoint, pin);
          if (visiblePin != null)
          {
            if (!hasFoundObjects)
            {
              return visiblePin;
            }
            else
            {
              foundObjects.add(visiblePin);
              if (selectable == null)
              {
                selectable = visiblePin;
              }
              // don't mark as done, continue looking for other objects
            }
          }
          IOBank visibleBank = getContainingVisibleIOBank(logPoint, pin);
          if (visibleBank != null)
          {
            if (!hasFoundObjects)
            {
              return visibleBank;
            }
            else
            {
              foundObjects.add(visibleBank);
              if (selectable == null)
              {
                selectable = visibleBank;
              }
              // don't mark as done, continue looking for other objects
            }
          }
        }

        if (foundObjects != null && !m_isUpdatingStatusInfo)
        {

          if (selectable != null)
            HSystem.log("Package select: '" + selectable.getTypeName() + " - " + selectable.getName() + "'");
          // The select command is recorded even when nothing was hit.
          HSTRUtils.log(HRobotUtils.construct(HRobotUtils.generateSelectViewCommand(PackageView.this, winPt.x, winPt.y, null), null));

        }

        return selectable;
      }

      /**
       * Returns the pin's signal when the fixed or placed port type is visible and the point lies
       * in the port box. For example, a point 100 units right of and 100 units below the pin's
       * bounds origin is inside 46..154 by 73..127.
       */
      private Signal getContainingVisibleSignal(Point2D logPoint, PackagePin pin)
      {
        SignalTree signalTree = m_floorplan.getNetlist().getSignalTree();
        Signal signal = (pin != null) ? signalTree.getSignal(m_floorplan, pin) : null;
        if (signal != null)
        {
          ConstraintsHandler constHandler = m_floorplan.getConstraintsHandler();
          boolean fixed = constHandler.isFixed(signal.getTerminal());
          UserPreferences.Type type = (fixed) ? UserPreferences.Type.FIXED_PORT : UserPreferences.Type.PLACED_PORT;
          if (m_model.isPortTypeVisible(type))
          {
            Rectangle2D pinBounds = m_model.getBounds(pin);
            double x = logPoint.getX() - pinBounds.getX();
            double y = logPoint.getY() - pinBounds.getY();
            if (PORT_BOUNDS.contains(x, y))
            {
              return signal;
            }
          }
        }

        return null;
      }

      /**
       * A pin hit needs a visible function on the pin and a point inside the 15..185 symbol box of
       * its cell.
       */
      private PackagePin getContainingVisiblePackagePin(Point2D logPoint, PackagePin pin)
      {
        if (pin != null && m_model.hasVisibleFunction(pin))
        {
          Rectangle2D pinBounds = m_model.getBounds(pin);
          double x = logPoint.getX() - pinBounds.getX();
          double y = logPoint.getY() - pinBounds.getY();
          if (PIN_BOUNDS.contains(x, y))
          {
            return pin;
          }
        }

        return null;
      }

      /**
       * Any point in a pin's cell counts as hitting the bank the model gives for that pin, which
       * may be null.
       */
      private IOBank getContainingVisibleIOBank(Point2D logPoint, PackagePin pin)
      {
        if (pin != null)
        {
          return m_model.getIOBank(pin);
        }

        return null;
      }

      /**
       * Null in top orientation; callers use that as the no-flip signal. Otherwise it is the
       * inverse of the model's orientation transform, whose scale factors are used to undo the
       * mirroring for each pin. If inversion fails, the stack trace is printed and the transform
       * is returned as fetched.
       */
      private AffineTransform getInvertedOrientationTransform()
      {
        AffineTransform inversion = null;

        if (m_model.getOrientation() != PackageViewModel.Orientation.Top)
        {
          try
          {
            inversion = m_model.getOrientationTransform();
            inversion.invert();
          }
          catch (NoninvertibleTransformException e)
          {
            // FIXME: add actual exception handling
            e.printStackTrace();
          }
        }

        return inversion;
      }

      /**
       * Device-to-logical mapping without the orientation step.
       */
      private AffineTransform getBaseTransform()
      {
        AffineTransform at = new AffineTransform();
        at.translate(-getXTrans(), -getYTrans());
        at.scale(1 / getScaleFactor(), 1 / getScaleFactor());

        return at;
      }

      /*
       * Get transform to go from device to logical
       */
      private AffineTransform getTransform()
      {
        // Applied to a point, the steps run in reverse order of the calls: divide by the scale,
        // subtract the translation, then apply the orientation. At scale 0.5 with x translation
        // 100 in top orientation, device x 300 becomes 600 and then 500.
        AffineTransform at = new AffineTransform();
        at.concatenate(m_model.getOrientationTransform());
        at.translate(-getXTrans(), -getYTrans());
        at.scale(1 / getScaleFactor(), 1 / getScaleFactor());

        return at;
      }

      /**
       * Logical-to-device mapping. A singular transform only trips the assert and returns the
       * uninverted copy.
       */
      private AffineTransform getInverseTransform()
      {
        AffineTransform at = new AffineTransform(getTransform());
        try
        {
          at.invert();
        }
        catch (NoninvertibleTransformException e)
        {
          assert false : "inverse trnsform did not work (0)";
        }
        return at;
      }

      private Point2D getLogicalPoint(Point2D winPoint)
      {
        return getTransform().transform(winPoint, null);
      }

      /*
       * Get device point from logical point
       */
      private Point2D getDevicePoint(Point2D logPoint)
      {
        // If the transform cannot be inverted, the result falls back to (0, 0).
        Point2D result;

        try
        {
          result = getTransform().inverseTransform(logPoint, null);
        }
        catch (NoninvertibleTransformException e)
        {
          assert false : "inverse trnsform did not work (1)";
          result = new Point2D.Double();
        }

        return result;
      }

      private Shape getLogicalShape(Shape winShape)
      {
        return getTransform().createTransformedShape(winShape);
      }

      /*
       * Get device shape from logical shape
       */
      private Shape getDeviceShape(Shape logShape)
      {
        // Falls back to the identity when the transform cannot be inverted.
        AffineTransform inverseTx;
        try
        {
          inverseTx = getTransform().createInverse();
        }
        catch (NoninvertibleTransformException e)
        {
          assert false : "inverse trnsform did not work (2)";
          inverseTx = new AffineTransform();
        }

        return inverseTx.createTransformedShape(logShape);
      }

      /**
       * Cell lookup relative to the model's package bounds, with 200-unit cells. The int cast
       * truncates toward zero, so an offset of -50 still yields index 0.
       */
      private PackagePin getContainingPackagePin(Point2D logPoint)
      {
        Rectangle2D pkgBounds = PackageView.this.m_model.getPackageBounds();
        double pinWidth = 200; // TODO: need a way to access the grid width
        double pinHeight = 200; // TODO: need a way to access the grid height
        int columnIndex = (int) ((logPoint.getX() - pkgBounds.getX()) / pinWidth);
        int rowIndex = (int) ((logPoint.getY() - pkgBounds.getY()) / pinHeight);

        return PackageView.this.m_devicePackage.getPackagePin(columnIndex, rowIndex);
      }

      /**
       * Same truncation as getContainingPackagePin, for one axis only.
       */
      private int getContainingColumnIndex(Point2D logPoint)
      {
        Rectangle2D pkgBounds = PackageView.this.m_model.getPackageBounds();
        double pinWidth = 200; // TODO: need a way to access the grid width
        int columnIndex = (int) ((logPoint.getX() - pkgBounds.getX()) / pinWidth);

        return columnIndex;
      }

      private int getContainingRowIndex(Point2D logPoint)
      {
        Rectangle2D pkgBounds = PackageView.this.m_model.getPackageBounds();
        double pinHeight = 200; // TODO: need a way to access the grid height
        int rowIndex = (int) ((logPoint.getY() - pkgBounds.getY()) / pinHeight);

        return rowIndex;
      }

      /**
       * Clips the shape to the package bounds, turns the clipped bounds into a range of cell
       * indices, and collects every existing pin in that range. Bounds from 250 to 650 in x,
       * relative to the package, cover columns 1 through 3.
       */
      private Collection<PackagePin> getIntersectingPackagePins(Shape logShape)
      {
        Area area = new Area(logShape);
        Rectangle2D pkgBounds = PackageView.this.m_model.getPackageBounds();
        area.intersect(new Area(pkgBounds));
        Rectangle2D bounds = area.getBounds2D();
        double pinWidth = 200; // TODO: need a way to access the grid width
        double pinHeight = 200; // TODO: need a way to access the grid height
        int minColumnIndex = (int) ((bounds.getMinX() - pkgBounds.getX()) / pinWidth);
        int maxColumnIndex = (int) ((bounds.getMaxX() - pkgBounds.getX()) / pinWidth);
        int minRowIndex = (int) ((bounds.getMinY() - pkgBounds.getY()) / pinHeight);
        int maxRowIndex = (int) ((bounds.getMaxY() - pkgBounds.getY()) / pinHeight);

        // A set, so each pin is added once.
        Set<PackagePin> pins = new HashSet<PackagePin>();
        for (int columnIndex = minColumnIndex; columnIndex <= maxColumnIndex; columnIndex++)
        {
          for (int rowIndex = minRowIndex; rowIndex <= maxRowIndex; rowIndex++)
          {
            PackagePin packagePin = PackageView.this.m_devicePackage.getPackagePin(columnIndex, rowIndex);
            if (packagePin != null)
            {
              pins.add(packagePin);
            }
          }
        }

        return pins;
      }

      /**
       * Paints the pin grid. In logical space it draws the pins that intersect the clip, the
       * optional grid lines, the bank outlines and the package border. In device space it then
       * draws bank selection, highlight and type fills. The graphics state it changes is saved
       * first and restored at the end.
       */
      private void drawPins(Graphics2D g)
      {
        // Save original transform, paint, rendering hints, composite, stroke, and clip
        AffineTransform saveTx = g.getTransform();
        Paint savePaint = g.getPaint();
        RenderingHints saveHints = g.getRenderingHints();
        Composite saveComposite = g.getComposite();
        Stroke saveStroke = g.getStroke();
        Rectangle saveClip = g.getClipBounds();
        // With no clip set, the component bounds mapped into the current user space act as the
        // clip, so the intersect test below has bounds to use.
        if (saveClip == null)
        {
          AffineTransform clipTx = new AffineTransform(g.getTransform()); // copy
          try
          {
            clipTx.invert();
          }
          catch (NoninvertibleTransformException e)
          {
            // FIXME: add actual exception handling
            e.printStackTrace();
          }
          Shape newClip = clipTx.createTransformedShape(getBounds());
          g.setClip(newClip);
        }

        // Get position of origin of border rectangle and set transform
        Rectangle borderRect = PackageView.this.getModel().getPackageBounds().getBounds();
        int xOffset = (int) borderRect.x;
        int yOffset = (int) borderRect.y;

        // Non-null only for a flipped orientation; in that case the whole package is drawn through
        // the orientation transform.
        AffineTransform inversion = getInvertedOrientationTransform(); // Do not use if
        // null
        if (inversion != null)
          g.transform(PackageView.this.m_model.getOrientationTransform());

        Rectangle clipBounds = g.getClipBounds();

        // Draw package pins
        for (PackagePin pin : PackageView.this.m_model.getPackagePins())
        {
          // Get pin's x and y coordinates relative to upper left corner of border
          int x = PackageView.this.m_model.getColumn(pin) * 200;
          int y = PackageView.this.m_model.getRow(pin) * 200;

          // Pins outside the clip are skipped.
          Rectangle2D r = PackageView.this.m_model.getBounds(pin);
          if (r.intersects(clipBounds))
          {
            // Set transform to user space, saving device transform for later
            // restoration
            g.translate(r.getX(), r.getY());
            AffineTransform at = g.getTransform();

            // If necessary, reverse flip transform for this pin
            if (inversion != null)
            {
              // Mirrors the symbol back about the cell's vertical centre line x = 100, so a
              // flipped view keeps each symbol's own orientation.
              g.translate(100, 0);
              g.scale(inversion.getScaleX(), inversion.getScaleY());
              g.translate(-100, 0);
            }

            // Draw pin using pin shape and represented function type
            drawPin(g, pin, new Rectangle((int) r.getWidth(), (int) r.getHeight()));

            // Restore device transform
            g.setTransform(at);
            g.translate(-r.getX(), -r.getY());

            // Restore paint and composite
            g.setPaint(savePaint);
            g.setComposite(saveComposite);
          }
        }

        // Draw package pin grid
        if (PackageView.this.m_model.isGridShowing())
        {
          // Grid lines at 25% opacity in the foreground colour, shifted to the package origin.
          Composite alpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f);
          g.setComposite(alpha);
          g.setPaint(getForegroundColor());

          Path2D grid = new Path2D.Double();
          grid.append(PackageView.this.m_model.getGridPath(), false);
          grid.transform(AffineTransform.getTranslateInstance(borderRect.x, borderRect.y));
          g.draw(grid);

          // Restore composite
          g.setComposite(saveComposite);
        }

        // Draw bank aggregate shape
        if (PackageView.this.m_model.areBanksOutlined())
        {
          AffineTransform userOffset = AffineTransform.getTranslateInstance(borderRect.getX(), borderRect.getY());
          Stroke origStroke = g.getStroke();
          Rectangle origClip = g.getClipBounds();
          // Stroke width in user units for a 6-pixel line: at scale 0.5 it is 2 * 3 / 0.5 = 12
          // units. Clipping to each bank's own outline cuts away the outer half of the stroke,
          // leaving about 3 pixels visible inside the bank.
          double scaleFactor = Math.min(Math.abs(g.getTransform().getScaleX()), Math.abs(g.getTransform().getScaleY()));
          float strokePixelWidth = 3;
          float strokeWidth = (2 * strokePixelWidth) / (float) scaleFactor;
          g.setStroke(HGraphicsUtils.createStroke(strokeWidth));

          // Draw outline of each visible bank in its fill paint
          for (String bankName : PackageView.this.m_model.getBanks())
          {
        	boolean outlineBank = !PackageView.this.m_model.isBankHidden(bankName);
            Paint bankPaint = (outlineBank) ? PackageView.this.m_model.getBankFillPaint(bankName) : null;
            Path2D bankShape = (outlineBank) ? PackageView.this.m_model.getBankShape(bankName) : null;
            Path2D bankPath = (bankShape != null) ? new Path2D.Double(bankShape, userOffset) : null;
            // Hidden banks, and banks without a paint or a shape, are skipped.
            if (bankPaint != null && bankPath != null)
            {
              g.setClip(bankPath);
              g.setPaint(bankPaint);
              g.draw(bankPath);
            }
          }

          // Restore clip and stroke
          g.setClip(origClip);
          g.setStroke(origStroke);
        }

        g.setPaint(getForegroundColor());
        HGraphicsUtils.drawRect(g, borderRect);

        // Restore device transform, setting origin in user space to upper left
        // corner of border rectangle
        AffineTransform canvasTx = g.getTransform();
        // Replaces the canvas transform with a pure translation to the package origin in pixels,
        // so the 3-unit fat stroke below is 3 device pixels wide. Bank shapes are transformed by
        // canvasTx beforehand instead.
        AffineTransform at = new AffineTransform();
        at.translate(xOffset * canvasTx.getScaleX(), yOffset * canvasTx.getScaleY());
        g.setTransform(at);

        Stroke fatStroke = HGraphicsUtils.createStroke(3);
        Composite alphaComposite = HColorUtils.createComposite(7);

        // Draw bank selection/highlight overlays and bank type fills
        for (String bankName : PackageView.this.m_model.getBanks())
        {
          IOBank ioBank = PackageView.this.m_model.getIOBank(bankName);

          if(PackageView.this.m_model.isBankHidden(bankName))
            continue;

          // Overlay color if the bank is selected or highlighted
          Color bankOverlay = (ioBank != null) ? (m_floorplan.getSelection().isSelected(ioBank) ? getSelectionColor() : m_fpTab.getHighlight().getHighlightedColor(ioBank)) : null;
          IOBank.BankType bankType = PackageView.this.m_model.getBankType(bankName);
          boolean showBankType = PackageView.this.m_model.isBankTypeVisible(bankType);
          if (bankOverlay == null && !showBankType)
            continue;

          // Get the bank shape
          Path2D bankShape = PackageView.this.m_model.getBankShape(bankName);

          // If bank does not have a shape, continue
          if (bankShape == null)
          {
            HSystem.yak(bankName + "'s shape is null");
            continue;
          }

          // Transform bank shape to canvas coordinates in point space
          Path2D bankPath = new Path2D.Double(bankShape, canvasTx);

          // Draw the bank's selection or highlight overlay
          if (bankOverlay != null)
          {
            g.setStroke(fatStroke);
            g.setPaint(bankOverlay);

            // Translucent fill first, then an opaque outline using the saved composite.
            g.setComposite(alphaComposite);
            g.fill(bankPath);

            g.setComposite(saveComposite);
            g.draw(bankPath);
          }

          // Draw the bank's type color
          if (showBankType)
          {
            g.setStroke(fatStroke);
            g.setPaint(PackageView.this.m_model.getBankTypePaint(bankType));

            g.fill(bankPath);

            g.setPaint(Color.gray);
            g.draw(bankPath);
          }
        }

        // Restore saved transform, clip, stroke, composite, hints and paint
        g.setTransform(saveTx);
        g.setClip(saveClip);
        g.setStroke(saveStroke);
        g.setComposite(saveComposite);
        g.setRenderingHints(saveHints);
        g.setPaint(savePaint);
      }

      /**
       * Draws one pin in its cell's coordinates: the optional bank fill, the master and slave
       * function symbols, and then, for pins that have a symbol, the selection or highlight
       * overlay, the port box with its name, the prohibit mark and the pin annotations. A pin with
       * neither symbol gets only the bank fill.
       */
      private void drawPin(Graphics2D g, PackagePin pin, Rectangle pinBounds)
      {
        // Fill the pin's bounds, if the pin belongs to a bank and I/O boxes are shown
        Paint bankPaint = (PackageView.this.m_model.isBankVisible(pin)) ? PackageView.this.m_model.getBankFillPaint(pin) : null;
        // The bank fill is drawn only when the pin's bank is visible and the model has bank
        // filling switched on.
        if (bankPaint != null && PackageView.this.m_model.areBanksFilled())
        {
          // Save composite and get the half opaque composite
          Composite saveComposite = g.getComposite();
          Composite alphaComposite = HColorUtils.createComposite(3);

          // Fill pin rectangle with paint, then restore composite
          g.setComposite(alphaComposite);
          g.setPaint(bankPaint);
          g.fill(pinBounds);
          g.setComposite(saveComposite);
        }

        Shape masterSymbol = PackageView.this.m_model.getFunctionShapeMaster(pin);
        Shape slaveSymbol = PackageView.this.m_model.getFunctionShapeSlave(pin);

        // See if a shape was found
        if (masterSymbol != null || slaveSymbol != null)
        {
          // Save rendering hints
          RenderingHints saveHints = g.getRenderingHints();

          // Set antialiasing on and a one pixel wide stroke
          // FIXME: need to get weight from user geometry specified in user space
          g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            // Save provided stroke
            Stroke saveStroke = g.getStroke();

          g.setStroke(HGraphicsUtils.createStroke(1));

          Paint fillPaint = PackageView.this.m_model.getFunctionFillPaintMaster(pin);
          Paint strokePaint = PackageView.this.m_model.getFunctionStrokePaintMaster(pin);

          if (masterSymbol != null)
          {
            if (fillPaint != null)
            {
              g.setPaint(fillPaint);
              g.fill(masterSymbol);
            }
            if (strokePaint != null)
            {
              g.setPaint(strokePaint);
              g.draw(masterSymbol);
            }
          }

          if (slaveSymbol != null)
          {
            // If slave fill and stroke paint are null, then use bank fill and master stroke paints.
            // Otherwise fall back to gray fill.
            fillPaint = PackageView.this.m_model.getFunctionFillPaintSlave(pin);
            Paint slaveStrokePaint = PackageView.this.m_model.getFunctionStrokePaintSlave(pin);

            // Slave symbol fallback: an absent slave fill uses the bank paint and an absent slave
            // stroke uses the master stroke, but only when a master symbol exists. A fill that is
            // still absent becomes gray.
            if (fillPaint == null && masterSymbol != null)
            {
              fillPaint = bankPaint;
              if (slaveStrokePaint == null)
              {
                slaveStrokePaint = strokePaint;
              }
            }

            if (fillPaint == null)
            {
              fillPaint = Color.gray;
            }

            if (fillPaint != null)
            {
              g.setPaint(fillPaint);
              g.fill(slaveSymbol);
            }

            if (slaveStrokePaint != null)
            {
              g.setPaint(slaveStrokePaint);
              g.draw(slaveSymbol);
            }
          }

          // Restore stroke and hints
          g.setStroke(saveStroke);
          g.setRenderingHints(saveHints);

            // The selection colour takes precedence over the highlight colour, as for banks.
            Color overlay = m_floorplan.getSelection().isSelected(pin) ? getSelectionColor() : m_fpTab.getHighlight().getHighlightedColor(pin);
  		  if (overlay != null)
  		  {
            // Save transform, create identity transform and set
            AffineTransform canvasTx = g.getTransform();
            AffineTransform at = new AffineTransform();

            // Save composite
            Composite saveComposite = g.getComposite();

            // Get transformed function shape
            Shape symbol = (masterSymbol != null) ? masterSymbol : slaveSymbol;
            // The symbol is also transformed into device space, so its border can be drawn with a
            // 3-pixel stroke under the identity transform set below.
            Path2D funcShape = new Path2D.Double(symbol, canvasTx);

            saveHints = g.getRenderingHints();

            // Create fatter stroke
            g.setStroke(HGraphicsUtils.createStroke(3));

            // Fill the function shape with the pin's semi-transparent overlay color
            g.setPaint(overlay);
            g.setComposite(HColorUtils.createComposite(7));

            // Translucent fill in cell coordinates, before the transform is swapped.
            g.fill(symbol);

            // Set the identity transform, set anti-aliased hint on,
            // and restore the composite
            g.setTransform(at);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setComposite(saveComposite);

            // Draw a wide border around the function shape
            g.draw(funcShape);

            // Restore transform, hints and stroke
            g.setTransform(canvasTx);
            g.setRenderingHints(saveHints);
            g.setStroke(saveStroke);
          }

          // Get the port associated with the pin
          Signal port = PackageView.this.m_model.getPort(pin);

          // Get the associated port type
          UserPreferences.Type portType = PackageView.this.m_model.getPortType(port);
          // A pin with no port, or whose port type the model does not show, gets no port box.
          if (portType != null)
          {
        	Paint portOverlay = m_floorplan.getSelection().isSelected(port) ? getSelectionColor() : m_fpTab.getHighlight().getHighlightedColor(port);
            boolean boldOutline = portOverlay != null;
            // A selected or highlighted port is filled with that colour instead of its type colour
            // and gets a pixel-width outline.
            Paint portFill = (boldOutline) ? portOverlay : PackageView.this.m_model.getPortTypeFillPaint(portType);
            if (portFill != null)
            {
              // Save transform, create identity transform and set
              AffineTransform canvasTx = g.getTransform();
              AffineTransform at = new AffineTransform();

              // Save composite
              Composite saveComposite = g.getComposite();
              saveHints = g.getRenderingHints();

              // Set paint and composite with port fill paint
              g.setPaint(portFill);
              g.setComposite(HColorUtils.createComposite(6));

              // Get port shape and fill it with semi-transparent port color
              Shape symbol = PORT_BOUNDS;
              g.fill(symbol);

              // Set rendering antialias hint and restore saved composite
              g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
              g.setComposite(saveComposite);

              // setup large stroke
              g.setStroke(HGraphicsUtils.createStroke(3));

              // Get draw shape based on whether bold Outline is true or not
              if (boldOutline)
              {
                // Bold outlines are drawn in device space, so the 3-unit stroke is 3 pixels wide.
                // Normal outlines stay in cell units and scale with the zoom.
                g.setTransform(at);
              }

              Path2D funcShape = new Path2D.Double(symbol, (boldOutline) ? canvasTx : at);

              // Draw a wide portFill border around the function shape
              g.draw(funcShape);

              // Restore transform and draw port name string
              g.setTransform(canvasTx);

              // Text is skipped at scale 0.18 or below, where a 200-unit cell is at most 36
              // pixels.
              if (getScaleFactor() > .18)
              {
                drawSignalInfo(g, port, HGeometryUtils.scaleRectangle(PORT_BOUNDS, .95f, .95f).getBounds());
              }

              g.setRenderingHints(saveHints);
              g.setStroke(saveStroke);
            }
  		  }

          // Prohibit marks are drawn only with labels on, in the overlay colour if there is one
          // and red otherwise, with a 34-unit round stroke.
          boolean drawProhibit = (m_drawLabels && m_fpTab.getNetlist().getSignalTree().isProhibited(m_floorplan, pin));
          if (drawProhibit)
          {
            Stroke origStroke = g.getStroke();
            Paint origPaint = g.getPaint();
            RenderingHints origRender = g.getRenderingHints();
            Paint prohibFill = (overlay != null) ? overlay : Color.red;
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setPaint(prohibFill);
            Stroke stroke = new BasicStroke(34, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
            g.setStroke(stroke);
            g.draw(PROHIBIT_SHAPE);
            g.setStroke(origStroke);
            g.setPaint(origPaint);
            g.setRenderingHints(origRender);
          }

          // Annotations go in the pin bounds scaled to 80% on both axes.
          if (getScaleFactor() > .18)
          {
            Rectangle innerRect = HGeometryUtils.scaleRectangle(pinBounds, .8f, .8f).getBounds();
            drawPinInfo(g, pin, innerRect);
          }
        }
      }

      /**
       * Entry point for painting the package. Fonts and strokes are prepared, the bottom-view flag
       * is taken from the outer display mode, and labels are switched on. Pin rectangles are
       * assigned before pins, annotations and markers are drawn, since the diff-pair annotations
       * read those rectangles. Headers, the legend and, for parts whose name contains die, a
       * watermark are drawn on top.
       */
      public void drawAllObjects(Graphics2D g2D)
      {
        long startTime = System.nanoTime();
        initFonts(g2D);
        initStrokes(g2D);

        m_bottomDisplayMode = (PackageView.this.m_displayMode == BOTTOM_VIEW);

        setDrawLabels(true);

        exposePinBounds();

        drawPackagePins(g2D);

        drawHeaders(g2D);

        if (PackageView.this.m_drawLegend)
        {
          drawLegend(g2D);
        }

        if (PackageView.this.m_floorplan.getPart().getName().contains("die"))
        {
          drawDieWatermark(g2D);
        }

        HSystem.yak("** drawing PackageView elapsed time: " + (System.nanoTime() - startTime) / (1000000) + "ms");
    }

      /**
       * Package bounds from the model, converted to device coordinates.
       */
      Rectangle getPackageBounds()
  	{
  	  Rectangle rect = PackageView.this.getModel().getPackageBounds().getBounds();
      return getDeviceShape(rect).getBounds();
    }

    /**
     * Draws a translucent red warning across the package, rotated 45 degrees, on a copy of the
     * graphics that is disposed afterwards. The scale makes the text nearly as wide as the
     * package: a 4000-unit package and 60-unit text give 4000 / 60 - 0.5 ≈ 66.2.
     */
    private void drawDieWatermark(Graphics graphics)
    {
      String str = "Do not use";
      Graphics2D g = (Graphics2D) graphics.create();
      Rectangle pkgRect = PackageView.this.getModel().getPackageBounds().getBounds();
      g.setClip(pkgRect);
      Color color = new Color(0xff, 0, 0, 96);
      g.setColor(color);
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

      g.translate(pkgRect.x, pkgRect.y);

      Rectangle strBounds = g.getFontMetrics().getStringBounds(str, g).getBounds();
      double scale = (pkgRect.getWidth() / strBounds.getWidth()) - .5;

      g.scale(scale, scale);

      Rectangle newStrBounds = g.getFontMetrics().getStringBounds(str, g).getBounds();
      // Translation that puts the centre of the scaled text on the package centre, expressed in
      // the scaled space.
      double transX = ((pkgRect.getCenterX() - pkgRect.x) / scale) - newStrBounds.getCenterX();
      double transY = ((pkgRect.getCenterY() - pkgRect.y) / scale) - newStrBounds.getCenterY();
      g.translate(transX, transY);

      // The rotation pivots about the horizontal centre of the text.
      g.translate(newStrBounds.getCenterX() - newStrBounds.getX(), 0);
      g.rotate(Math.PI / 4.0);
      g.translate(-newStrBounds.getCenterX() + newStrBounds.getX(), 0);

      g.drawString(str, 0, 0);

      g.dispose();
    }

    /**
     * Builds one context per pin from the device package's pin info, keyed by pin.
     */
    private void initPinContextMap()
    {
      m_pinContextMap = new HashMap<>();
      for (PinInfo pinInfo : getFloorplan().getDevicePackage().getPinInfoMap().values())
      {
        m_pinContextMap.put(pinInfo.pin, new PinContext(pinInfo));
      }
    }

    /**
     * Pointer location in editor coordinates. When pointer info is unavailable, the screen point
     * (-1, -1) is converted instead.
     */
    private Point getCursorPosition()
    {
        PointerInfo pi = MouseInfo.getPointerInfo();
        Point point = pi != null ? pi.getLocation() : null;
        if (point == null)
        {
          point = new Point(-1, -1);
        }
      SwingUtilities.convertPointFromScreen(point, this);

        return point;
      }

      /**
       * Paints hover feedback when not printing and the pointer is inside the visible area. In
       * idle select mode it outlines the pin symbol, its bank and its port box. For array packages
       * it draws row and column bubbles in the header strips, and while ports are being placed it
       * draws the move rectangles. The graphics state is restored at the end.
       */
      protected void drawRollover(Graphics2D g, HCanvas canvas)
      {
        Point devicePoint = getCursorPosition();
        if (!isPrinting() && getVisibleRect().contains(devicePoint))
        {
        // Save the original transform and paint
        AffineTransform saveTx = g.getTransform();
        Paint savePaint = g.getPaint();
        RenderingHints saveHints = g.getRenderingHints();
        Stroke saveStroke = g.getStroke();
        Font saveFont = g.getFont();

        // Get the position with respect to the location of the mouse in logical space
        Point2D userPoint = getLogicalPoint(devicePoint);

        // Get location of package pin under pointer
        PackagePin pin = getContainingPackagePin(userPoint);

        // The preview appears only in editor mode 0 with the tab in select mode.
        boolean showPreview = (getMode() == 0 && getMainWindow().getActiveProjectTab().getMode() == RDIToolMode.SELECT_MODE);

        if (showPreview)
        {
          repaint();
        }

        if (pin != null && showPreview)
        {
          // Use the selection color
          g.setPaint(getSelectionColor());

          g.setStroke(HGraphicsUtils.createStroke(3));

          PackagePin visiblePin = getContainingVisiblePackagePin(userPoint, pin);
          if (visiblePin != null)
          {
            // Get user shapes
            Rectangle2D userPinBounds = m_model.getBounds(pin);
            double x = userPinBounds.getX();
            double y = userPinBounds.getY();
            AffineTransform userOffset = AffineTransform.getTranslateInstance(x, y);
            Path2D masterShape = m_model.getFunctionShapeMaster(pin);
            Path2D slaveShape = m_model.getFunctionShapeSlave(pin);

            // Concatenate the master and slave shapes into one path
            Path2D userShape;
            // Master and slave outlines are joined into one path, so a single draw outlines both.
            if (masterShape != null && slaveShape != null)
            {
              userShape = new Path2D.Double(masterShape, userOffset);
              userShape.append(new Path2D.Double(slaveShape, userOffset), false);
            }
            else
            {
              userShape = new Path2D.Double((masterShape != null) ? masterShape : slaveShape, userOffset);
            }

            // Get device shape
            Shape devShape = getDeviceShape(userShape);

            // Reverse flip the pin orientation if necessary
            AffineTransform inversion = getInvertedOrientationTransform(); // Do not
            // use if null
            if (inversion != null)
            {
              // For flipped views, mirrors about the pin's device-space centre so the outline
              // matches the symbol that drawPins draws unmirrored.
              Rectangle2D devPinBounds = getDeviceShape(userPinBounds).getBounds2D();
              x = devPinBounds.getX() + (devPinBounds.getWidth() / 2);
              y = devPinBounds.getY() + (devPinBounds.getHeight() / 2);
              g.translate(x, y);
              g.scale(inversion.getScaleX(), inversion.getScaleY());
              g.translate(-x, -y);
            }

            // Draw device shape
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.draw(devShape);
            g.setRenderingHints(saveHints);
          }

          // Draw package bank blob if pin maps to bank
          IOBank visibleBank = getContainingVisibleIOBank(userPoint, pin);
          if (visibleBank != null)
          {
            // Restore saved transform
            g.setTransform(saveTx);

            // Draw the bank blob's outline
            Rectangle2D userPkgBounds = m_model.getPackageBounds();
            // The bank shape is stored relative to the package origin, so it is offset by the
            // package bounds before conversion to device space.
            double x = userPkgBounds.getX();
            double y = userPkgBounds.getY();
            AffineTransform userOffset = AffineTransform.getTranslateInstance(x, y);
            Path2D userShape = new Path2D.Double(m_model.getBankShape(pin), userOffset);
            Shape devShape = getDeviceShape(userShape);
            g.draw(devShape);
          }

          // Draw port blob if pin maps to visible port
          Signal visibleSignal = getContainingVisibleSignal(userPoint, pin);
          if (visibleSignal != null)
          {
            // Restore saved transform
            g.setTransform(saveTx);

            // Draw the port blob's outline
            Rectangle2D userPinBounds = m_model.getBounds(pin);
            // Port box offset to the origin of the pin's cell.
            double x = userPinBounds.getX();
            double y = userPinBounds.getY();
            AffineTransform userOffset = AffineTransform.getTranslateInstance(x, y);
            Path2D userShape = new Path2D.Double(PORT_BOUNDS, userOffset);
            Shape devShape = getDeviceShape(userShape);
            g.draw(devShape);
          }
        }

        // Get the user pin rectangle
        // TODO: need a way to access the grid width/height
        Rectangle2D userPin = new Rectangle2D.Double(0, 0, 200, 200);
        // Device size of one 200-unit cell at the current zoom.
        Rectangle2D devPin = getDeviceShape(userPin).getBounds2D();

        // Determine if header should be drawn, only if text fits
        boolean drawHeader = isArrayPackageType() && stringFits(g, "X", new Rectangle2D.Double(0, 0, Math.min(HEADER_CELL_THICKNESS, devPin.getWidth()), Math.min(HEADER_CELL_THICKNESS, devPin.getHeight())));
        if (drawHeader)
        {
          // Restore transform
          g.setTransform(saveTx);

          // Set antialising rendering on
          g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

          // Set bubble font
          g.setFont(getHeaderFont(canvas.getGraphics().getTransform()));

          // Get the column and row indecies of package pin under mouse point
          int columnIndex = getContainingColumnIndex(userPoint);
          int rowIndex = getContainingRowIndex(userPoint);

          // Compute the pin bounds based on column and row indices
          double x = m_model.getPackageBounds().getX() + columnIndex * (userPin.getWidth());
          double y = m_model.getPackageBounds().getY() + rowIndex * (userPin.getHeight());
          userPin = new Rectangle2D.Double(x, y, userPin.getWidth(), userPin.getHeight());
          devPin = getDeviceShape(userPin).getBounds2D();

          // Get the visible area of the editor
          Rectangle2D visibleArea = getVisibleRect();

          // Draw column bubble if column index is within range
          if (columnIndex >= 0 && columnIndex < m_model.getColumnCount())
          {
            // Get maximum diameter of ellipse based on available room
            double diameter = (devPin.getWidth() < HEADER_CELL_THICKNESS) ? devPin.getWidth() : HEADER_CELL_THICKNESS;

            // Compute ellipse position so that it is centered on current column
            x = devPin.getX() + ((devPin.getWidth() > HEADER_CELL_THICKNESS) ? (devPin.getWidth() - HEADER_CELL_THICKNESS) / 2 : 0);
            // The column bubble sits in the top header strip, centred vertically in the 25-pixel
            // band. Its x is centred over the cell when the cell is wider than the band.
            y = visibleArea.getY() + (HEADER_CELL_THICKNESS - diameter) / 2;
            Rectangle2D.Double bounds = new Rectangle2D.Double(x, y, diameter, diameter);

            // Only draw if area intersects pin
            if (visibleArea.intersects(devPin))
            {
              // Get column name based on index
              String name = m_devicePackage.getXName(columnIndex);

              // Draw column header bubble
              drawBubble(g, bounds, name);
            }
          }

          // Draw row bubble if row index is within range
          if (rowIndex >= 0 && rowIndex < m_model.getRowCount())
          {
            // Get maximum diameter of ellipse based on available room
            double diameter = (devPin.getHeight() < HEADER_CELL_THICKNESS) ? devPin.getHeight() : HEADER_CELL_THICKNESS;

            // Compute ellipse position so that it is centered on current row
            x = visibleArea.getX() + (HEADER_CELL_THICKNESS - diameter) / 2;
            // The row bubble sits in the left strip, centred vertically over the cell when the
            // cell is taller than the band.
            y = devPin.getY() + ((devPin.getHeight() > HEADER_CELL_THICKNESS) ? (devPin.getHeight() - HEADER_CELL_THICKNESS) / 2 : 0);
            Rectangle2D.Double bounds = new Rectangle2D.Double(x, y, diameter, diameter);

            // Only draw if area intersects pin
            if (visibleArea.intersects(devPin))
            {
              // Get row name based on index
              String name = m_devicePackage.getYName(rowIndex);

              // Draw row header bubble
              drawBubble(g, bounds, name);
            }
          }
        }

        if (m_placingPorts)
        {
          drawMoveRects(g);
        }

        // Restore transform, font, stroke, hints, and paint
        g.setFont(saveFont);
        g.setStroke(saveStroke);
        g.setRenderingHints(saveHints);
        g.setPaint(savePaint);
        g.setTransform(saveTx);
      }
    }

    /**
     * A mostly opaque white disc with the name centred on it in black.
     */
    private void drawBubble(Graphics2D g, Rectangle2D.Double bounds, String name)
    {
      Ellipse2D bubble = new Ellipse2D.Double(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
      g.setColor(new Color(255, 255, 255, 200));
      g.fill(bubble);
      g.setColor(Color.BLACK);

      Point2D.Double baseline = getCenteredBaseline(g, name, bounds);
      if (baseline != null)
      {
        g.drawString(name, (float) baseline.x, (float) baseline.y);
      }
    }

    /**
     * Paints the legend in device space beside the package, 30 pixels to the right of the last
     * column. A diagonal foreground-to-background gradient is drawn behind the legend component,
     * which is laid out and painted directly into this graphics.
     */
    private void drawLegend(Graphics2D g)
    {
      // Save the original transform, clip, and paint
      AffineTransform saveTx = g.getTransform();
      Shape saveClip = g.getClip();
      Font saveFont = g.getFont();
      RenderingHints saveHints = g.getRenderingHints();

      // Set default transparent clip, and identity transform
      g.setClip(null);
      g.setTransform(new AffineTransform());

      Rectangle2D topLeftR = getTopLeftBounds(saveTx);
      int columnCount = PackageView.this.m_devicePackage.getXPinsCount();
      int inset = 30;
      // Example: with the top-left cell at x 60, 20-pixel cells and 10 columns, the legend starts
      // at 60 + 200 + 30 = 290.
      double x = topLeftR.getX() + columnCount * topLeftR.getWidth() + inset;
      double y = topLeftR.getY();
      double w = LEGEND_SIZE.width - 2 * inset;
      double h = LEGEND_SIZE.height - inset;
      RoundRectangle2D border = new RoundRectangle2D.Double(x, y, w, h, 45, 45);
      Color foreground = m_editor.getForegroundColor();
      Color background = m_editor.getBackgroundColor();
      GradientPaint paint = new GradientPaint((float) x, (float) y, foreground, (float) (x + w), (float) (y + h), background);
      g.setColor(foreground);
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g.setPaint(paint);
      g.fill(border);

      JComponent c = getLegend();
      c.setBounds(new Rectangle(0, 0, (int) w, (int) h));
      c.setPreferredSize(new Dimension((int) w, (int) h));
      c.doLayout();
      g.translate(x, y);
      c.paint(g);

      g.setRenderingHints(saveHints);
      g.setFont(saveFont);
      g.setClip(saveClip);
      g.setTransform(saveTx);
    }

    /**
     * Built once: a vertical box of icon labels for user I/O, clock capable, configuration,
     * transceiver, ground and VCC, coloured from the preferences. Its paint draws only the
     * children, so it has no background of its own.
     */
    private JComponent getLegend()
    {
      if (PackageView.this.m_legend == null)
      {
        PackageView.this.m_legend = new JComponent() {

          public void paint(Graphics g)
          {
            paintChildren(g);
          }

          public Insets getInsets()
          {
            return new Insets(10, 10, 10, 10);
          }
        };
        PackageView.this.m_legend.setLayout(new BoxLayout(PackageView.this.m_legend, BoxLayout.Y_AXIS));

        // Scales the symbols so a 170-unit pin becomes 16 pixels wide: 16 / 170 ≈ 0.094.
        double scale = 16.0 / (double) PIN_SHAPE.getBounds2D().getWidth();
        AffineTransform at = new AffineTransform();
        at.translate(2, 2);
        at.scale(scale, scale);
        Path2D path = new Path2D.Double(USER_SHAPE, at);
        Color color = m_prefs.getFillColor(UserPreferences.Type.INPUT_PIN);
  		String tip = "User I/O";
        PackageView.this.m_legend.add(createLegendLabel("User I/O", createLegendIcon(path, color)));

        path = new Path2D.Double(CLOCK_SHAPE, at);
        color = m_prefs.getFillColor(UserPreferences.Type.CLOCK_CAPABLE_PIN);
        PackageView.this.m_legend.add(createLegendLabel("Clock Capable", createLegendIcon(path, color)));
  		
        // This translation comes after the scale, so it moves the square symbols by -2 scaled
        // units, about 0.19 pixels.
        at.translate(-2, 0);
        path = new Path2D.Double(PIN_SHAPE, at);
        color = m_prefs.getFillColor(UserPreferences.Type.CONFIG_PIN);
        PackageView.this.m_legend.add(createLegendLabel("Configuration", createLegendIcon(path, color)));

        color = m_prefs.getFillColor(UserPreferences.Type.GT_PIN);
        PackageView.this.m_legend.add(createLegendLabel("Transceiver", createLegendIcon(path, color)));

        color = m_prefs.getFillColor(UserPreferences.Type.GND_PIN);
        PackageView.this.m_legend.add(createLegendLabel("Ground", createLegendIcon(path, color)));

        color = m_prefs.getFillColor(UserPreferences.Type.VCC_PIN);
        PackageView.this.m_legend.add(createLegendLabel("VCC", createLegendIcon(path, color)));
      }

      return PackageView.this.m_legend;
    }

    /**
     * Renders the shape, filled and then outlined in black, into a 24 by 24 premultiplied ARGB
     * image.
     */
    private Icon createLegendIcon(Shape shape, Color color)
    {
      BufferedImage img = new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB_PRE);
      Graphics2D gfx = img.createGraphics();
      gfx.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      gfx.setColor(color);
      gfx.fill(shape);
      gfx.setColor(Color.BLACK);
      gfx.draw(shape);
      gfx.dispose();

      return new ImageIcon(img);
    }

    /**
     * Label text is drawn in the editor background colour, looked up on each paint.
     */
    private JLabel createLegendLabel(String s, Icon icon)
    {
      HLabel label = new HLabel(s, icon, SwingConstants.CENTER)
      {
        @Override
        public Color getForeground()
        {
            return PackageView.this.m_editor.getBackgroundColor();
          }
        };
      label.setHorizontalAlignment(SwingConstants.CENTER);
      label.setAlignmentX(LEFT_ALIGNMENT);
          
      return label;
        }

    /**
     * Draw column and row headers for array package types when the header text fits. Headers are not drawn while printing.
     */
    private boolean drawHeaders(Graphics2D canvasGraphics)
    {
      // Returns false without drawing while printing or when headers cannot be shown, and true
      // after drawing them.
      if (isPrinting())
        return false;

      // Save the original transform, clip, font and paint
      AffineTransform saveTx = canvasGraphics.getTransform();
      Shape saveClip = canvasGraphics.getClip();
      Font saveFont = canvasGraphics.getFont();

      canvasGraphics.setFont(getHeaderFont(saveTx));

      // Clip to the header strips along the top and left of the visible area
      Rectangle viewportR = PackageView.this.m_scrollPane.getViewport().getViewRect();
      // The header area is the visible rectangle minus a copy shifted by 25 pixels. That leaves an
      // L-shaped band 25 pixels thick along the top and left edges.
      Rectangle visibleR = new Rectangle(viewportR.getSize());
      Rectangle innerR = new Rectangle(visibleR);
      innerR.translate(HEADER_CELL_THICKNESS, HEADER_CELL_THICKNESS);
      Area headerArea = new Area(visibleR);
      headerArea.subtract(new Area(innerR));
      // Identity transform: the header geometry below is given in pixels.
      canvasGraphics.setTransform(new AffineTransform());
      canvasGraphics.setClip(headerArea);
      canvasGraphics.setColor(new Color(132, 132, 132, 127));

      Rectangle2D topLeftR = getTopLeftBounds(saveTx);

      // Headers need an array package and a W that fits in a cell limited to 25 pixels. Otherwise
      // the state is restored and nothing is drawn.
      if (!isArrayPackageType() || !stringFits(canvasGraphics, "W", new Rectangle2D.Double(0, 0, Math.min(HEADER_CELL_THICKNESS, topLeftR.getWidth()), Math.min(HEADER_CELL_THICKNESS,
        topLeftR.getHeight()))))
      {
        canvasGraphics.setFont(saveFont);
        canvasGraphics.setClip(saveClip);
        canvasGraphics.setTransform(saveTx);

        return false;
      }

      // Set the header background paint
      canvasGraphics.fill(headerArea);
      canvasGraphics.setColor(Color.WHITE);

      // FIXME: need to compress if name is one, two or three characters

      // Cell of the first column in the top header
      Rectangle2D.Double r = new Rectangle2D.Double(topLeftR.getX(), 0, topLeftR.getWidth(), HEADER_CELL_THICKNESS);

      // Draw column labels in the top header
      // Incrementally move right by width of package cell
      int columnCount = PackageView.this.m_devicePackage.getXPinsCount();
      for (int column = 0; column < columnCount; column++)
      {
        // In bottom view the column names run in reverse, so they stay over the mirrored columns.
        String name = PackageView.this.m_devicePackage.getXName((m_bottomDisplayMode) ? columnCount - column - 1 : column);
        Point2D.Double baseline = getCenteredBaseline(canvasGraphics, name, r);
        if (baseline != null)
        {
          canvasGraphics.drawString(name, (float) baseline.x, (float) baseline.y);
        }

        // Translate by cell
        canvasGraphics.translate(topLeftR.getWidth(), 0);
      }

      // Reset the horizontal translation
      canvasGraphics.translate(-canvasGraphics.getTransform().getTranslateX(), 0);

      // Cell of the first row in the left header
      r = new Rectangle2D.Double(0, topLeftR.getY(), HEADER_CELL_THICKNESS, topLeftR.getHeight());

      // Draw row labels in the left header
      // Incremently move down by height of package cell
      int rowCount = PackageView.this.m_devicePackage.getYPinsCount();
      // Row labels start from a zero horizontal offset, after the translation accumulated by the
      // column loop has been undone.
      for (int row = 0; row < rowCount; row++)
      {
        String name = PackageView.this.m_devicePackage.getYName(row);
        Point2D.Double baseline = getCenteredBaseline(canvasGraphics, name, r);
        if (baseline != null)
        {
          canvasGraphics.drawString(name, (float) baseline.x, (float) baseline.y);
        }

        // Translate by cell
        canvasGraphics.translate(0, topLeftR.getHeight());
      }

      canvasGraphics.setFont(saveFont);
      canvasGraphics.setClip(saveClip);
      canvasGraphics.setTransform(saveTx);

      return true;
    }

    /**
     * Device bounds of the first pin cell, which sits at logical (300, 300) and is 200 units
     * square. Header and legend layout step from it.
     */
    private Rectangle2D getTopLeftBounds(AffineTransform deviceTransform)
    {
      // Get user space bounds for top left cell starting at 300, 300 and 200 x 200
      int x = 300, y = 300, w = 200, h = 200;
      Rectangle2D topLeftR = new Rectangle2D.Double(x, y, w, h);

      // Get device space bounds for top left cell
      return deviceTransform.createTransformedShape(topLeftR).getBounds2D();
    }

    /**
     * Return true if the package has named rows, i.e. is an array package
     * 
     * @return true if the first row has a valid name or false otherwise
     */
    private boolean isArrayPackageType()
    {
      return Strings.isValid(PackageView.this.m_devicePackage.getYName(0));
    }

    /**
     * Return true if specified string fits in given bounds
     * 
     * @param g graphics used to measure the string
     * @param str string to be fitted
     * @param r bounds in which string must fit
     * @return true if specified string fits in given bounds
     */
    private boolean stringFits(Graphics2D g, String str, Rectangle2D.Double r)
    {
      return (getStringWidth(g, str) <= r.width && getStringHeight(g, str) <= r.height);
    }

    /**
     * Return text width for specified string in the current font
     * 
     * @param g graphics used to measure the string
     * @param str string to measure
     * @return text width of given string in device space
     */
    private double getStringWidth(Graphics2D g, String str)
    {
      return g.getFont().getStringBounds(str, g.getFontRenderContext()).getWidth();
    }

    private double getStringHeight(Graphics2D g, String str)
    {
      return g.getFont().getStringBounds(str, g.getFontRenderContext()).getHeight();
    }

    /**
     * x centres the text width; y puts the baseline half the text height below the centre. In a 25
     * by 25 cell, text 7 wide and 15 high gives offsets of 9 and 20.
     */
    private Point2D.Double getCenteredBaseline(Graphics2D g, String s, Rectangle2D.Double r)
    {
      double x = (r.getWidth() - getStringWidth(g, s)) / 2;
      double y = (r.getHeight() + getStringHeight(g, s)) / 2;

      return new Point2D.Double(r.getX() + x, r.getY() + y);
    }

    /**
     * Return header font derived from the package font scaled by the transform, or the component font if that is too small or larger
     * 
     * @return font used to draw header labels
     */
    private Font getHeaderFont(AffineTransform tx)
    {
      // Example: a 150-point base font at scale 0.1 derives 15 points, which is larger than a
      // 12-point component font, so the component font is used. Relies on initFonts having set
      // m_font.
      Font font = m_font.deriveFont((float) (m_font.getSize() * tx.getScaleX()));
      if (font.getSize() < 9 || font.getSize2D() > getFont().getSize2D())
      {
        font = getFont();
      }
      return font;
    }

    // //////////////////////////////////////////////////////////////////////////
    // HEditor primitives drawing
    // //////////////////////////////////////////////////////////////////////////

    /** Initialize fonts on the first draw.*/
    private void initFonts(Graphics2D g2D)
    {
      // The font manager is created once, on the first draw.
      if (m_autoFontMgr == null)
        m_autoFontMgr = new HFontMgr(g2D);

      if (m_font == null)
      {
        Font font = g2D.getFont();
        FontMetrics fontMetrics = g2D.getFontMetrics();

        // Scale the font so that the width of 'A' is about 133 logical units
        int charWidth = fontMetrics.charWidth('A');
        // If A is 8 units wide, the font is scaled by 133.33 / 8 ≈ 16.7.
        float multBy = 133.33333f / charWidth;
        float fontSize = font.getSize2D() * multBy;

        m_font = font.deriveFont(fontSize);
        g2D.setFont(m_font);

        // Decrease font size by .5 until the character plus border fits
        fontMetrics = g2D.getFontMetrics();
        // Then shrinks by half a point at a time until the A width plus a 15-unit border is below
        // 100 units, that is, at most 84.
        for (charWidth = fontMetrics.charWidth('A'); charWidth + 15 >= 100; charWidth = fontMetrics.charWidth('A'))
        {
          fontSize -= .5;
          m_font = font.deriveFont(fontSize);
          g2D.setFont(m_font);
          fontMetrics = g2D.getFontMetrics();
        }
      }
    }

    /** Initialize strokes on each draw.*/
    public void initStrokes(Graphics2D g2D)
    {
      g2D.setStroke(m_stroke);
      // Line width in logical units that comes out as 3 pixels on screen; at scale 0.25 it is 12.
      float lineWidth = (float) (3.0 / m_multiModeSupport.getScaleFactor());
      // Selection stroke of 3 device pixels
      m_selectionStroke = HGraphicsUtils.createStroke(lineWidth);
    }

    /**
     * Pins first, then the diff-pair annotations on top, then the markers.
     */
    public void drawPackagePins(Graphics2D g2D)
    {
      drawPins(g2D);
      drawAnnotations(g2D);
      drawMarkers(g2D);

    }
    
    /**
     * Get the value of the show differential pairs flag.
     * 
     * @return true if differential pairs should be shown and false otherwise.
     */
    private boolean isShowDiffIOPairs()
    {
      return m_options.isShowIOPairs();
    }

    /**
     * Show the differential pairs of the package pins
     * 
     * @param g2D Device graphics
     */
    public void drawAnnotations(Graphics2D g2D)
    {
      // Determine if we are allowed to draw labels.
      if (!m_drawLabels)
      {
        return;
      }

      // See if we are allowed to show differential pairs.
      if (!isShowDiffIOPairs())
      {
        return;
      }

      // Walks the grid in display order. For each positive pin of a differential pair it labels
      // that pin p and its partner n at 75% of their rectangles, and joins their centres with a
      // red line. It uses the rectangles exposePinBounds assigned during this draw.
      g2D.setColor(Color.red);

      int xPinsCount = PackageView.this.m_devicePackage.getXPinsCount();
      int yPinsCount = PackageView.this.m_devicePackage.getYPinsCount();

      for (int xPin = 0; xPin < xPinsCount; xPin++)
      {
        int xPinIndex = (m_bottomDisplayMode) ? (xPinsCount - xPin - 1) : xPin;
        for (int yPin = 0; yPin < yPinsCount; yPin++)
        {
          PackagePin posPin = PackageView.this.m_devicePackage.getPackagePin(xPinIndex, yPin);
          if (posPin != null)
          {
            int diffPairType = posPin.getDiffPairType();
            if (diffPairType == PackagePin.DIFF_PAIR_POS)
            {
              PackagePin negPin = posPin.getDiffPairPin();
              // The partner is resolved to the device package's own pin object before its
              // rectangle is read.
              negPin = PackageView.this.m_devicePackage.getPackagePin(negPin);

              Rectangle pRect = posPin.getRectangle();
              Rectangle nRect = negPin.getRectangle();

              // Pairs where either pin has no rectangle are skipped.
              if (pRect != null && nRect != null)
              {
                pRect = HGeometryUtils.scaleRectangle(pRect, 0.75f, 0.75f).getBounds();
                HFontInfo pInfo = m_autoFontMgr.getFont(g2D, pRect, "p", HFontInfo.Direction.HORIZONTAL, HFontMgr.Alignment.CENTER);
                g2D.setFont(pInfo.m_font);
                g2D.drawString("p", pInfo.m_x, pInfo.m_y);

                nRect = HGeometryUtils.scaleRectangle(nRect, 0.75f, 0.75f).getBounds();
                HFontInfo nInfo = m_autoFontMgr.getFont(g2D, nRect, "n", HFontInfo.Direction.HORIZONTAL, HFontMgr.Alignment.CENTER);
                g2D.setFont(pInfo.m_font);
                g2D.drawString("n", nInfo.m_x, nInfo.m_y);

                Point n = negPin.getCenter();
                Point p = posPin.getCenter();

                g2D.drawLine(n.x, n.y, p.x, p.y);
              }
            }
          }
        }
      }
    }

    /**
     * Assign each package pin its rectangle on the pin grid.
     */
    public void exposePinBounds()
    {
      // Gives each pin a 170-unit rectangle, inset 15 inside its 200-unit cell, on the grid
      // anchored at (300, 300). In bottom view the pin at the mirrored column takes each slot:
      // with 10 columns, slot 0 gets pin column 9 at x = 300 + 0 + 15 = 315. Pins without a
      // preference type get no rectangle.
      int xPinsCount = PackageView.this.m_devicePackage.getXPinsCount();
      int yPinsCount = PackageView.this.m_devicePackage.getYPinsCount();

      int xLeft = 300;
      int yTop = 300;

      // Map pins to a grid
      for (int xPin = 0; xPin < xPinsCount; xPin++)
      {
        int x = xLeft + xPin * 200 + (200 - PIN_WIDTH) / 2;
        int xPinIndex = (m_bottomDisplayMode) ? (xPinsCount - xPin - 1) : xPin;
        for (int yPin = 0; yPin < yPinsCount; yPin++)
        {
          PackagePin packagePin = PackageView.this.m_devicePackage.getPackagePin(xPinIndex, yPin);
          int y = yTop + yPin * 200 + (200 - PIN_HEIGHT) / 2;
          UserPreferences.Type objType = (packagePin != null) ? packagePin.getUserPrefType() : null;
          if (objType != null)
          {
            packagePin.setRectangle(new Rectangle(x, y, PIN_WIDTH, PIN_HEIGHT));
          }
        }
      }
    }

    /*
     * Draw a marker at the center of the pin of a marked port or package pin.
     */
    @Override
    protected void drawMarker(Graphics2D g, Selectable sel)
    {
      // Markers sit at the centre of the pin rectangle of a marked package pin, or of the pin a
      // marked port is placed on. Unplaced ports and other types draw nothing.
      SelectableType objType = sel.getObjectType();
      PackagePin pp = null;

      if (objType == RDISelectableType.PORT)
    {
        Signal signal = (Signal) sel;
        pp = m_editor.getPackagePin(signal);
      }
      else if (objType == RDISelectableType.PACKAGE_PIN)
      {
        pp = (PackagePin) sel;
      }

      if (pp != null)
      {
        Rectangle rect = m_editor.getPinRectangle(pp, true);
        Color markerColor = m_projTab.getSelection().getMarkerColor(sel);
        ArrayList<Point> pts = new ArrayList<Point>();
        pts.add(new Point((int) rect.getCenterX(), (int) rect.getCenterY()));
        drawMarkers(g, pts, markerColor, markerColor, markerColor, isDrawWorld());
      }
    }

    /**
     * Return the package pin to which specific signal is mapped.
     * @param signal Signal whose mapped pin should be returned
     * @return Package pin to which signal is mapped
     */
    private PackagePin getPackagePin(Signal signal)
    {
      return m_fpTab.getNetlist().getSignalTree().getPackagePin(m_floorplan, signal);
    }

    /**
     * Return port rectangle centered within the pin whose upper left corner is at given origin
     * 
     * @param x logical x-coordinate of upper left corner of pin
     * @param y logical y-coordinate of upper left corner of pin
     * @return Rectangle of port centered in the pin at (x, y)
     */
    private Rectangle getPortRectangle(int x, int y)
    {
      // Center port bounds within pin
      int xLow = x + (PIN_WIDTH - PORT_WIDTH) / 2;
      // A pin at (x, y) gets its port box at (x + 31, y + 58), from (170 - 108) / 2 and (170 - 54)
      // / 2; a pin at (315, 315) gives (346, 373).
      int yLow = y + (PIN_HEIGHT - PORT_HEIGHT) / 2;

      return new Rectangle(xLow, yLow, PORT_WIDTH, PORT_HEIGHT);
    }

    /**
     * Return port rectangle for package pin whose upper left corner is that of the given rectangle
     * 
     * @param pinRect package pin rectangle
     * @return Rectangle of port contained by pin rectangle
     */
    private Rectangle getPortRectangle(Rectangle pinRect)
    {
      return getPortRectangle(pinRect.x, pinRect.y);
    }

    /**
     * Return port rectangle for signal if it is mapped to a package pin
     * 
     * @param signal Signal whose port should be returned
     * @return Port rectangle for signal if it is mapped to a package pin or null otherwise
     */
    private Rectangle getPortRectangle(Signal signal)
    {
      PackagePin pp = getPackagePin(signal);
      if (pp == null)
        return null;
      Rectangle rect = getPinRectangle(pp, false);
      return getPortRectangle(rect);

    }

    /** Draw X and Y labels for package pins.*/
    public void drawPackageLabels(Graphics2D g2D)
    {
      // Save original clip
      Shape saveClip = g2D.getClip();

      // Reset the clip and set the font
      g2D.setClip(null);
      g2D.setFont(m_font);

      // Column names are drawn above and below the grid and row names to its left and right.
      // Drawing is skipped when the font ascent would be under 6 pixels at the current zoom.
      FontMetrics fontMetrics = g2D.getFontMetrics();
      int fontAscent = fontMetrics.getAscent();
      int fontDescent = fontMetrics.getDescent();
      int fontHeight = fontMetrics.getHeight();
      int fontWidth1 = fontMetrics.charWidth('9');
      int fontWidth2 = fontMetrics.charWidth('M');
      // Centring space for two digits: (200 - 2 * width of 9) / 2.
      int xSpace1 = (200 - fontWidth1 * 2) / 2;
      int ySpace = (200 - fontHeight) / 2;

      // Font will not be displayed if ascent height less than six pixels high since
      // it will be illegible
      boolean canDrawText = ((int) (fontAscent * m_multiModeSupport.getScaleFactor()) >= 6);

      if (canDrawText)
      {
        g2D.setColor(getForegroundColor());

        int xPinsCount = PackageView.this.m_devicePackage.getXPinsCount();
        int yPinsCount = PackageView.this.m_devicePackage.getYPinsCount();

        int xLeft = 300;
        int yTop = 300;

        int xRight = xLeft + xPinsCount * 200;
        int yBottom = yTop + yPinsCount * 200;

        // Draw X labels on top and bottom rows
        for (int xPin = 0; xPin < xPinsCount; xPin++)
        {
          int xPinIndex = (m_bottomDisplayMode) ? (xPinsCount - xPin - 1) : xPin;
          String xName = PackageView.this.m_devicePackage.getXName(xPinIndex);
          // Single-character names shift by half a digit width so they stay centred.
          int space = (xName.length() == 1) ? fontWidth1 / 2 : 0;
          int x = xLeft + xPin * 200 + xSpace1 + space;
          int y = yTop - fontDescent;
          g2D.drawString(xName, x, y);
          y = yBottom + fontHeight - fontDescent;
          g2D.drawString(xName, x, y);
        }

        // Draw Y labels on right and left columns
        for (int yPin = 0; yPin < yPinsCount; yPin++)
        {
          // Row names on the left end 15 units plus the descent before the grid, with room for two
          // M widths.
          int x = xLeft - fontWidth2 * 2 - 15 - fontDescent;
          int y = yTop + (yPin + 1) * 200 - ySpace;
          String yName = PackageView.this.m_devicePackage.getYName(yPin);
          g2D.drawString(yName, x, y);

          x = xRight + 15 + fontDescent;
          g2D.drawString(yName, x, y);
        }
      }

      // Restore saved clip
      g2D.setClip(saveClip);
    }

    /**
     * Draw the signal name inside the port rectangle
     * 
     * @param g2D Device graphics context
     * @param signal Signal whose name is drawn
     * @param r Port rectangle
     */
    private void drawSignalInfo(Graphics2D g2D, Signal signal, Rectangle r)
    {
      // Don't draw anything if drawing labels not allowed
      if (!m_drawLabels)
        return;

      // Inset the rectangle by the gaps
      int xgap = r.width / 20;
      // Insets of one twentieth of the width and a quarter of the height; a 108 by 54 box gives
      // gaps of 5 and 13.
      int ygap = r.height / 4;

      Rectangle inner = new Rectangle(r.x + xgap, r.y + ygap, r.width - (2 * xgap), r.height - (2 * ygap));

      // Get font that fits text in rectangular box
      HFontInfo info = m_autoFontMgr.getFont(g2D, inner, signal.getName(), HFontInfo.Direction.HORIZONTAL, HFontMgr.Position.LEADING, HFontMgr.Alignment.CENTER);

      // Do not attempt to draw fitted string if info is null
      if (info == null || info.m_font == null)
        return;

      g2D.setColor(getForegroundColor());
      g2D.setFont(info.m_font);
      g2D.drawString(signal.getName(), info.m_x, info.m_y);
    }

    /**
     * Draw the pin annotations: annotation one at the top of the pin and annotation two at the bottom.
     * 
     * @param g2D Device graphics
     * @param pp Package pin containing the annotations
     * @param r Package pin bounds
     */
    private void drawPinInfo(Graphics2D g2D, PackagePin pp, Rectangle r)
    {
      // Determine if we are allowed to draw labels.
      if (!m_drawLabels)
        return;

      // Define upper and lower areas to contain the annotation texts
      Rectangle upper = new Rectangle(r.x, r.y - r.height / 12, r.width, r.height / 5);
      // The upper band starts one twelfth of the height above the rectangle, and the lower band
      // covers its bottom fifth; each band is a fifth of the height tall.
      Rectangle lower = new Rectangle(r.x, r.y + (r.height * 4) / 5, r.width, r.height / 5);

      String upperStr = pp.getAnno1();
      String lowerStr = pp.getAnno2();

      g2D.setColor(getForegroundColor());

      if (upperStr != null)
      {
        HFontInfo info = m_autoFontMgr.getFont(g2D, upper, upperStr, HFontInfo.Direction.HORIZONTAL, HFontMgr.Position.LEADING, HFontMgr.Alignment.CENTER);

        if (info != null && info.m_font != null)
        {
          g2D.setFont(info.m_font);
          g2D.drawString(upperStr, info.m_x, info.m_y);
        }
      }

      if (lowerStr != null)
      {
        HFontInfo info = m_autoFontMgr.getFont(g2D, lower, lowerStr, HFontInfo.Direction.HORIZONTAL, HFontMgr.Position.TRAILING, HFontMgr.Alignment.CENTER);

        if (info != null && info.m_font != null)
        {
          g2D.setFont(info.m_font);
          g2D.drawString(lowerStr, info.m_x, info.m_y);
        }
      }
    }

    @Override
    protected int getMinFitMargin()
    {
      return 1360;
    }

    /**
     * Returns the background color of receiver based on settings in UserPreferences.
     *
     * @return Background paint of receiver.
     */
    public Color getBackgroundColor()
    {
      return m_prefs.getGeneralColor(UserPreferences.Type.PACKAGE_BACKGROUND);
    }

    /**
     * Returns the foreground color of the receiver based on settings in UserPreferences.
     *
     * @return Foreground paint of receiver.
     */
    public Color getForegroundColor()
    {
      return m_prefs.getGeneralColor(UserPreferences.Type.PACKAGE_FOREGROUND);
    }

    /**
     * Returns the selection color of the receiver based on settings in UserPreferences.
     *
     * @return Selection paint of receiver.
     */
    public Color getSelectionColor()
    {
      return m_prefs.getGeneralColor(UserPreferences.Type.PACKAGE_SELECTION);
    }

    /**
     * Returns the marker color of the receiver based on settings in UserPreferences.
     *
     * @return Marker paint of receiver.
     */
    public Color getMarkerColor()
    {
      return m_prefs.getGeneralColor(UserPreferences.Type.PACKAGE_MARKERS);
    }

      }

}
