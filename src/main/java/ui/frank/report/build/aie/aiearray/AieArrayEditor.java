/*
 * Paints an array of tiles (array tiles, memory-tile rows and a shim row per column) from a
 * coordinate model and a compiler solution. On top of the tiles it draws assigned instances,
 * buffers, nets, highlights, markers, the selection and stall objects, and it maps mouse points
 * back to selectable objects. drawAllObjects is the paint entry point. It recomputes the
 * zoom-dependent state (tile pixel width, switch height, strokes, arrow flag, colours) that every
 * other draw helper reads, so the helpers depend on it running first in each paint. The set
 * m_drawnLines is shared by the line-drawing helpers so a segment already drawn in the current
 * pass is skipped. findObject reuses the zoom values left by the last paint.
 */
package ui.frank.report.build.aie.aiearray;

import com.jidesoft.swing.JideSwingUtilities;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPopupMenu;

import ui.data.Highlight;
import ui.data.Instance;
import ui.data.PAHighlight;
import ui.data.Selectable;
import ui.frank.model.FrankSelectableType;
import ui.frank.model.aiengine.AieArrayTile;
import ui.frank.model.aiengine.AieBlock;
import ui.frank.model.aiengine.AieBlockInstance;
import ui.frank.model.aiengine.AieBlockInstancePort;
import ui.frank.model.aiengine.AieBlockPort;
import ui.frank.model.aiengine.AieBlockPort.PortDirection;
import ui.frank.model.aiengine.AieBlockPort.PortType;
import ui.frank.model.aiengine.AieBufferPortConnection;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieCoordInfo;
import ui.frank.model.aiengine.AieCoreSite;
import ui.frank.model.aiengine.AieCoreTrace;
import ui.frank.model.aiengine.AieCtrlSite;
import ui.frank.model.aiengine.AieDMASite;
import ui.frank.model.aiengine.AieEventStall;
import ui.frank.model.aiengine.AieFifoSite;
import ui.frank.model.aiengine.AieLockStall;
import ui.frank.model.aiengine.AieMemTile;
import ui.frank.model.aiengine.AieMemTrace;
import ui.frank.model.aiengine.AieMemoryBankColSite;
import ui.frank.model.aiengine.AieMemoryBuffer;
import ui.frank.model.aiengine.AieMicrocontrollerSite;
import ui.frank.model.aiengine.AieNet;
import ui.frank.model.aiengine.AieRuntimeStatus;
import ui.frank.model.aiengine.AieShimTile;
import ui.frank.model.aiengine.AieShimTrace;
import ui.frank.model.aiengine.AieSiteConnection;
import ui.frank.model.aiengine.AieStreamSwitchSite;
import ui.frank.report.build.aie.helper.AieViewMenu;
import ui.frank.view.FrankTab;
import ui.frank.view.graph.FrankGraphView;
import ui.frmwork.UserPreferences;
import ui.frmwork.UserPreferences.Type;
import ui.menu.HPopupMenu;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Triplet;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.swing.graphics.font.HFontInfo;
import ui.utils.swing.graphics.font.HFontInfo.Direction;
import ui.utils.swing.graphics.font.HFontMgr;
import ui.utils.swing.graphics.font.HFontMgr.Alignment;
import ui.utils.swing.graphics.font.HFontMgr.Position;
import ui.utils.swing.graphics.font.HFontMgr.VerticalAlignment;

/**
 * Graph view for the array report. The model, diagram view and solution are taken from the report
 * view at construction, and only the model can later be replaced through reinit.
 */
public class AieArrayEditor extends FrankGraphView {
  /**
   * Report view that supplies detail text, the runtime stall status and the target for the view
   * menu.
   */
  private AieArrayReportView m_view;
  /**
   * Coordinate model that maps every object to logical rectangles, connection points and net
   * lines, and that answers the show/hide questions for each site kind.
   */
  private AieArrayCoordModel m_model;
  private AieArrayDiagramView m_diagView;
  /**
   * Compiler solution queried for which sites are used and what is assigned where. It is set once
   * in the constructor and is not changed by reinit(AieArrayCoordModel).
   */
  private AieCompilerSolution m_sol;
  /**
   * Screen width of one array tile, refreshed at the start of every paint. The thresholds 25, 50
   * and 100 used across the class gate picking of solution objects, arrows and labels, and port
   * and buffer detail.
   */
  private double m_pixelWidthOfArrayTile;
  /**
   * Both strokes are rebuilt each paint. The two-pixel stroke is getPixels(1)*2 logical units
   * wide, so it stays two screen pixels wide at any zoom. The thick stroke is 4/scale wide, about
   * four screen pixels.
   */
  private BasicStroke m_twoPixelStroke, m_thickStroke;
  /**
   * Screen height of a stream switch site. Above 25 pixels, drawNets switches on antialiasing and
   * the two-pixel stroke.
   */
  private double m_pixelHeightOfSwitch;
  /**
   * SRC composite through which selected rectangles are filled after their outline is drawn.
   */
  AlphaComposite m_selectionComposite;
  /**
   * Segments already drawn in the current pass, stored as endpoint pairs in the order drawn.
   * drawNet, drawWindowBuffers and both drawSiteConnection methods check and add to it, so a
   * shared segment is painted once per pass. It is reset before nets and cleared before the
   * overlays.
   */
  private HashSet<Pair<Point,Point>> m_drawnLines;
  /**
   * True when a tile is wider than 50 screen pixels. It turns on arrowheads, channel labels and
   * net hit-testing in findObject. drawSelection forces it on temporarily.
   */
  private boolean m_drawArrows;
  /**
   * One screen pixel in logical units, refreshed per paint. It is used as a fixed gap and as the
   * text nudge in drawString.
   */
  private int m_onePixel;
  /**
   * Hierarchy line colour read from general preferences each paint. It is the starting colour for
   * tile outlines.
   */
  private Color m_lineColor;
  /**
   * Colour used by drawString when a caller passes a null colour.
   */
  private Color m_textColor;

  /**
   * Requires the report view to already hold its diagram view, because the model is read from it
   * here.
   */
  public AieArrayEditor(FrankTab tab, AieArrayReportView view) {
    super(tab, view);
    m_view = view;
    m_diagView = view.getDiagramView();
    m_model = m_diagView.getModel(); 
    m_sol = view.getCompilerSolution();
  }

  /**
   * Detailed info is offered only for these five kinds. The text itself comes from the report
   * view.
   */
  @Override
  protected boolean isShowDetailedInfo(Selectable obj) {
    return obj instanceof AieCoordInfo || obj instanceof AieBlockInstance || 
           obj instanceof AieBlockInstancePort || obj instanceof AieNet ||
           obj instanceof AieMemoryBuffer;
  }
  
  @Override
  protected String getDetailedInfo(Selectable obj) {
    return m_view.getDetailedInfo(obj);
  }   
    
  /**
   * Builds a new popup on every request. It adds the source, selection, highlight and view
   * sections in that order, each filled by AieViewMenu for the current solution.
   */
  @Override
  public void showPopupMenu(MouseEvent e) {
    JPopupMenu p = new HPopupMenu();
    AieViewMenu menu = new AieViewMenu(m_view.getCompilerSolution());
    menu.addSourceMenu(p);
    menu.addSelectionMenu(p);
    menu.addHighlightMenu(p);
    menu.addViewMenu(m_view, p);
    SwingUtils.showPopup(p, this, e);  
  }
  
  /**
   * True when at least one highlighted object is a fittable kind, belongs to the solution and has
   * a model rectangle. This keeps the fit action enabled only when fitSelectable has something to
   * frame.
   */
  @Override
  public boolean canFitHighlight() {
    for (Selectable obj : getHighlight().getHighlighted()) {
      if (canFitSelectable(obj) && m_sol.contains(obj) && 
          m_model.getRectangle(obj) != null) {
        return true;
      }
    }
    return false;      
  }
  
  /**
   * Same test as canFitHighlight, applied to the current selection.
   */
  @Override
  public boolean canFitSelection() {
    for (Selectable obj : getSelection().getAllSelectedObjects()) {
      if (canFitSelectable(obj) && m_sol.contains(obj) &&
          m_model.getRectangle(obj) != null) {
        return true;
      }
    }
    return false;      
  }
  
  /**
   * Kinds whose rectangles the model can supply for fitting. The list matches isShowDetailedInfo.
   */
  private boolean canFitSelectable(Selectable obj) {
    return obj instanceof AieBlockInstance ||
           obj instanceof AieBlockInstancePort ||
           obj instanceof AieMemoryBuffer ||
           obj instanceof AieNet ||
           obj instanceof AieCoordInfo;
  }
  
  /**
   * Builds the union of the model rectangles of all fittable objects, skipping objects without a
   * rectangle. An empty result leaves the view unchanged.
   */
  @Override
  protected void fitSelectable(Collection<Selectable> selectables) {    
    Rectangle fullRect = null;
    for (Selectable obj : selectables) {
      if (canFitSelectable(obj)) {
        Rectangle rect = m_model.getRectangle(obj);
        if (rect != null) {
          if (fullRect == null) {
            fullRect = rect;
          }
          else {
            fullRect = fullRect.union(rect);
          }
        }
      }
    }
    if (fullRect != null) { 
      // Only unions taller than the tile inside inset are padded. Each side is grown so both
      // dimensions reach at least two tile widths. Example: tile width 100 and union 60x300 give
      // diffx=140, so x grows by 70 on each side to width 200, while diffy is negative and the
      // height stays 300.
      if (fullRect.height > m_model.getTileInsideInset()) {
        int diffx = 2 * m_model.getArrayTileWidth() - fullRect.width;
        int diffy = 2 * m_model.getArrayTileWidth() - fullRect.height;
        fullRect.grow(diffx > 0 ? (diffx / 2) : 0, diffy > 0 ? (diffy / 2) : 0);
      }
      fitViewableArea(fullRect, true);
    }
  }
  
  @Override
  public void processAutoFitSelection() {
    // Auto-fit is off unless the user preference is set, and it runs only when the selection has
    // something fittable.
    boolean isAutoFit = UserPreferences.sharedInstance().
      getPreference("AUTO_FIT_SELECTION_AIE_ARRAY_VIEW", false);
    if (isAutoFit && canFitSelection()) {
      fitSelection();
    }   
  }
  
  /**
   * Picks the object under a window point by precedence. The PL object is taken first. Nets near
   * the point override it when arrows are shown. When exactly one tile contains the point, a
   * tile-level pick overrides both. With foundObjects non-null, every candidate is also collected
   * for the caller.
   */
  @Override
  public Selectable findObject(Point winPt, ArrayList<Selectable> foundObjects) {
    Point logPoint = getLogPoint(winPt.x, winPt.y);
    ArrayList<AieCoordInfo> tiles = m_model.findTiles(logPoint);
    ArrayList<AieNet> nets = new ArrayList<>();
    Selectable selectable = m_model.findPLObj(logPoint);
    if (foundObjects != null && selectable != null) {
      foundObjects.add(selectable);
    }  
    if (m_drawArrows) {
      // Hit box for nets is 8 screen pixels square, centred on the logical point.
      int dim = this.getPixels(8);
      Rectangle ptRect = new Rectangle(logPoint.x - dim / 2, logPoint.y - dim / 2, dim, dim);
      nets = m_model.findNets(tiles, ptRect);
      // The first net found wins over the PL object. Every net found is handed to the caller's
      // list.
      if (nets.size() > 0) {
        if (foundObjects != null) {
          foundObjects.addAll(nets);
        }  
        selectable = nets.get(0);
      }      
    }
    // Tile-level picking only happens when the point falls in a single tile. Overlapping or empty
    // results leave the earlier choice in place.
    if (tiles.size() == 1) {
      selectable = (Selectable) tiles.get(0);
      // Above 25 screen pixels per tile, the solution object inside the tile is looked up. A port
      // keeps priority over a nearby net, but any other object gives way to the first net. At
      // smaller zoom the tile itself is always chosen.
      if (m_pixelWidthOfArrayTile > 25) {
        selectable = m_model.findSolObj((AieCoordInfo) selectable, logPoint);
        if (!(selectable instanceof AieBlockInstancePort) && nets.size() > 0) { // Use the net
          selectable = nets.get(0);
        }
      }
      else {
        selectable = null;
      }
      if (selectable == null) { // Use tile
        selectable = (Selectable) tiles.get(0);
      }
      if (foundObjects != null && selectable != null) {
        foundObjects.add(selectable);
      }  
    }
    if (foundObjects != null) {
      if (selectable != null) {
        // Logs the chosen object only for collecting calls.
        HSystem.log("Instance Tree: '" + selectable.getTypeName() + " - " + selectable.getName() + "'");
      }
    }
    else if (tiles.size() == 1 && m_sol.getRuntimeStatus() != null) {
      Collection<Selectable> errorObjs = m_sol.getRuntimeStatus().getStallObjs();  
      AieCoordInfo tile = tiles.get(0);    
      if (tile.isMemTile()) {
        AieMemTile memTile = new AieMemTile(tile.getCol(), tile.getRow());
        if (errorObjs.contains(memTile)) {
          selectable = memTile;
        }      
      }
      else {
        AieArrayTile coreTile = new AieArrayTile(tile.getCol(), tile.getRow());
        if (errorObjs.contains(coreTile)) {
          selectable = coreTile;
        }
      }
    }        
    return selectable;    
  }
  
  /**
   * Swaps only the coordinate model. The solution, report view and diagram view stay as set in the
   * constructor.
   */
  public void reinit(AieArrayCoordModel model) {
    m_model = model;
  }
  
  public void reinit(Instance instace) {
    
  }
  
  /**
   * Rubber-band selection is answered entirely by the model.
   */
  @Override
  protected Collection<Selectable> findObjects(Rectangle selectRect) {
    ArrayList<Selectable> objects = new ArrayList<>();
    m_model.findObjects(selectRect, objects);
    return objects;
  }  
  
  /**
   * Logical extent comes from the model, so the scrollable area follows the current layout.
   */
  @Override
  public int getLogWidth() {
    return m_model.getLogWidth();
  }

  @Override
  public int getLogHeight() { 
    return m_model.getLogHeight();
  }
  
  /**
   * The paint order decides what covers what. Tiles, shim row and PL come first, then instances,
   * buffers and nets, then tile labels. Highlight, markers and selection go on top. m_drawnLines
   * is cleared after the nets so overlays can redraw the same segments in their own colours.
   */
  @Override
  public void drawAllObjects(Graphics2D g2D) {
    // Tile 0,0 serves as the size sample. Example: a tile 400 logical units wide at scale 0.2 is
    // 80 pixels, so arrows are on but port labels (above 100) are off.
    AieArrayTile tile = new AieArrayTile(0, 0);
    m_pixelWidthOfArrayTile = tile.getRectangle(m_model).width * m_multiModeSupport.getScaleFactor();
    m_pixelHeightOfSwitch = new AieStreamSwitchSite(0, 0).getRectangle(m_model).height * 
                            m_multiModeSupport.getScaleFactor();
    m_onePixel = getPixels(1);
    m_twoPixelStroke = HGraphicsUtils.createStroke(m_onePixel * 2);
    m_drawnLines = new HashSet<>();
    m_drawArrows = m_pixelWidthOfArrayTile > 50;
    // Dividing by the scale keeps the thick stroke near four screen pixels. At scale 0.5 it is 8
    // logical units.
    float lineWidth = (float) (4 / m_multiModeSupport.getScaleFactor());
    m_thickStroke = HGraphicsUtils.createStroke(lineWidth);
    m_selectionComposite = HColorUtils.createComposite(AlphaComposite.SRC);
    
    initFonts(g2D);
    
    m_lineColor = m_prefs.getGeneralColor(Type.INST_HIER_LINE);
    m_textColor = m_prefs.getGeneralColor(Type.INST_HIER_TEXT);
    
    // For each column, the array tile rows are drawn first and then the memory-tile rows. Shim
    // tiles follow in a separate pass once all columns are done.
    for (int col = 0; col < m_model.getTotalCol(); col++) {
      for (int row = 0; row < m_model.getTotalRow(); row++) {
        drawArrayTile(g2D, col, row);
      }
      for (int row = 0; row < m_model.getMemTileRowCount(); row++) {
        drawMemTile(g2D, col, row);
      }
    }
    for (int col = 0; col < m_model.getTotalCol(); col++) {
      drawShimTile(g2D, col);
    }
    drawPL(g2D);
    drawCoreInstances(g2D);
    drawMemoryBuffers(g2D);
    drawCtrlInstances(g2D);
    drawDmaInstances(g2D);
    drawPLInstances(g2D);
    drawNets(g2D);
    m_drawnLines.clear();
    drawTileLabels(g2D);
    // With runtime status present, stalls are drawn before highlight and selection so those
    // overlays stay visible. Without status, only the stalls of selected event stalls are drawn,
    // and they are drawn last so they stay on top.
    if (m_view.getAieRuntimeStatus() != null) {
      drawSelectedStalls(g2D);  // Draw stalls first then draw selection so that user can see them all
    }
    drawHighlight(g2D);
    drawMarkers(g2D);
    drawSelection(g2D);
    if (m_view.getAieRuntimeStatus() == null) {
      drawSelectedStalls(g2D);
    }
  }
  
  /**
   * Draws every selected object in the selection colour, plus the objects related to selected
   * event stalls. The stroke, composite and arrow flag are restored at the end.
   */
  private void drawSelection(Graphics2D g2D) {
    Stroke prevStroke = g2D.getStroke();
    Composite normalComp = g2D.getComposite();
    g2D.setColor(getSelectionColor());
    // Above 100 screen pixels, the two-pixel stroke is used. Below that, the thick stroke keeps
    // outlines visible when zoomed out.
    boolean drawDetails = m_pixelWidthOfArrayTile > 100;
    boolean prevDrawArrow = m_drawArrows;
    // The selected site connection is looked up before the loop, so ports and buffers listed
    // before it can still draw their link to it. Meeting a connection in the loop replaces this
    // value.
    Selectable siteConn = getSelection().findObject(FrankSelectableType.FRANK_AIE_SITE_CONNECTION);
    // Selected nets and connections always get arrowheads, whatever the zoom. The previous flag is
    // restored once the loop ends.
    m_drawArrows = true;
    
    // Works on a copy because the related objects of selected event stalls are appended and drawn
    // like selected ones.
    ArrayList<Selectable> arr = new ArrayList<>(getSelection().getAllSelectedObjects());
    for (Selectable sel : getSelection().getAllSelectedObjects()) {
      if (sel instanceof AieEventStall && m_sol.contains(sel)) {
         arr.addAll(((AieEventStall) sel).getRelatedObjs(m_sol));
      }
    }
    // When a buffer-port connection is selected, ports skip drawing all their buffer lines. Only
    // that connection's own buffers are drawn, in the AieBufferPortConnection branch.
    boolean hasAieBufferPortConn = getSelection().containsType(FrankSelectableType.FRANK_AIE_BUFFER_PORT_CONNECTION);

    for (Selectable obj : arr) {
      // Objects outside the solution are never drawn.
      if (!m_sol.contains(obj)) {
        continue;
      }
      if (obj instanceof AieNet) {
        Object oldHints = JideSwingUtilities.setupShapeAntialiasing(g2D);
        g2D.setStroke(drawDetails ? m_twoPixelStroke : m_thickStroke);
        drawNet(g2D, (AieNet) obj, true);
        if (m_drawArrows) {
          drawLabels(g2D, (AieNet) obj, getSelectionColor(), true);
        }
        JideSwingUtilities.restoreShapeAntialiasing(g2D, oldHints);
        g2D.setStroke(prevStroke);
      }
      else if (obj instanceof AieSiteConnection) {
        Object oldHints = JideSwingUtilities.setupShapeAntialiasing(g2D);
        g2D.setStroke(drawDetails ? m_twoPixelStroke : m_thickStroke);
        siteConn = obj;
        drawSiteConnection(g2D, (AieSiteConnection) siteConn);
        JideSwingUtilities.restoreShapeAntialiasing(g2D, oldHints);
        g2D.setStroke(prevStroke);
      }
      else if (obj instanceof AieBlockInstance || obj instanceof AieCoordInfo) {
        // A block instance is not outlined when one of its memory-tile buffers is also selected,
        // which leaves the buffer outline on its own.
        if (obj instanceof AieBlockInstance) {
          boolean hasMemTileBufferSelected = false;
          AieBlockInstance inst = (AieBlockInstance) obj;
          if (inst.getMemTileBuffers() != null) {
            for (AieMemoryBuffer buf : inst.getMemTileBuffers()) {
              if (arr.contains(buf)) {
                hasMemTileBufferSelected = true;
                break;
              }
            }
          }
          if (!hasMemTileBufferSelected){
            drawSelectableRect(g2D, obj);
          }
        }
        else {
          drawSelectableRect(g2D, obj);
        }
        
      }
      else if (obj instanceof AieBlockInstancePort) {
        // A selected port gets its outline, then a link to the selected site connection if any,
        // then its buffer lines unless a buffer-port connection is selected.
        drawSelectableRect(g2D, (AieBlockInstancePort) obj);
        if (siteConn != null) {
          Object oldHints = JideSwingUtilities.setupShapeAntialiasing(g2D);
          g2D.setStroke(drawDetails ? m_twoPixelStroke : m_thickStroke);
          drawSiteConnection(g2D, (AieSiteConnection) siteConn, (AieBlockInstancePort) obj);
          JideSwingUtilities.restoreShapeAntialiasing(g2D, oldHints);
          g2D.setStroke(prevStroke);
        } 
        Object oldHints = JideSwingUtilities.setupShapeAntialiasing(g2D);
        if (!hasAieBufferPortConn) {
          drawWindowBuffers(g2D, (AieBlockInstancePort) obj);
        }
        JideSwingUtilities.restoreShapeAntialiasing(g2D, oldHints);
      }
      else if (obj instanceof AieMemoryBuffer) {
        // A selected buffer gets its outline, plus a link segment to the selected site connection
        // when one exists.
        drawSelectableRect(g2D, obj);
        if (siteConn != null) {
          Object oldHints = JideSwingUtilities.setupShapeAntialiasing(g2D);
          g2D.setStroke(drawDetails ? m_twoPixelStroke : m_thickStroke);
          drawSiteConnection(g2D, (AieSiteConnection) siteConn, obj);
          JideSwingUtilities.restoreShapeAntialiasing(g2D, oldHints);
          g2D.setStroke(prevStroke);
        }
      }
      else if (obj instanceof AieBufferPortConnection) {
        // Draws only the buffers named in the selected connection, from its port.
        drawWindowBuffers(g2D, ((AieBufferPortConnection) obj).getPort(), 
            ((AieBufferPortConnection) obj).getBuffers());
      }
    }
    m_drawArrows = prevDrawArrow;
    g2D.setComposite(normalComp);
    g2D.setStroke(prevStroke);
  }
  
  /**
   * Outlines stalled objects in stall colours with a stroke about three screen pixels wide. The
   * sources are the objects stalled by selected event stalls, every stall object of the runtime
   * status not in the selection, and lock stalls drawn as port-to-buffer lines.
   */
  private void drawSelectedStalls(Graphics2D g2D) {
    Stroke prevStroke = g2D.getStroke();
    float lineWidth = (float) (3 / m_multiModeSupport.getScaleFactor());
    Stroke thickStroke = HGraphicsUtils.createStroke(lineWidth);
    g2D.setStroke(thickStroke);
    Color prevColor = g2D.getColor();
    ArrayList<Selectable> arr = new ArrayList<>();
    
    for (Selectable sel : getSelection().getAllSelectedObjects()) {
      if (sel instanceof AieEventStall && m_sol.contains(sel)) {
        arr.addAll(((AieEventStall) sel).getStalledObjs(m_sol));
      }
    }
    
    AieRuntimeStatus status = m_view.getAieRuntimeStatus();
    // Selected objects are removed from the status list so the selection overlay alone shows them.
    if (status != null) {
      arr.addAll(status.getStallObjs());
      arr.removeAll(getSelection().getSelectionList());
    }
    
    for (Selectable object : arr) {
      // The colour is chosen per object from its kind. Function colour is the default, with net,
      // port and core overrides.
      Color lineColor = AieArrayEditor.getStallObjColor(object);
      if (object instanceof AieNet) {
        lineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_STALLED_NET);
      }
      else if (object instanceof AieBlockInstancePort) {
        lineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_STALLED_PORT);
      }
      else if (object instanceof AieCoreSite) {
        lineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_STALLED_CORE);
      }
      g2D.setColor(lineColor);
      // The colour is set before this check, so a skipped object still changes the current colour.
      if (!m_sol.contains(object)) {
        continue;
      }
      if (object instanceof AieCoordInfo || object instanceof AieBlockInstance 
          || object instanceof AieBlockInstancePort || object instanceof AieMemoryBuffer) {
        drawSelectableRect(g2D, object);
      }
      else if (object instanceof AieNet) {
        drawNet(g2D, (AieNet) object, true);
      }
    }   

    Color lockColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_STALLED_LOCK_REQUEST);
    if (status != null) {
      // Each lock-stalled port and buffer pair from the runtime status is drawn as a single
      // window-buffer line.
      for (Pair<AieBlockInstancePort, AieMemoryBuffer> lockConn : status.getAllLockStallPortBufPairs()) {
        drawWindowBuffers(g2D, lockConn.getObj1(), Collections.singletonList(lockConn.getObj2()));
      }  
    }
    g2D.setColor(lockColor);
    // Clearing here lets selected lock stalls redraw, in the lock colour, lines already painted in
    // this pass.
    m_drawnLines.clear();
    for (Selectable sel : getSelection().getAllSelectedObjects()) {
      if (sel instanceof AieLockStall && m_sol.contains(sel)) {
        AieLockStall stall = (AieLockStall) sel;
        // The stalled port is resolved through the solution. A stall whose port is not found draws
        // nothing.
        AieBlockInstancePort p = stall.getStalledPort(m_sol);
        if (p != null) {
          drawWindowBuffers(g2D, p, Collections.singletonList(stall.getBuffer()));
        }
      }
    }    
    
    g2D.setStroke(prevStroke);  
    g2D.setColor(prevColor);
  }
  
  /**
   * Static so other views can share the stall colouring. Function colour is the default, with
   * nets, ports and core sites given their own preference colours.
   */
  public static Color getStallObjColor(Selectable object) {
    Color lineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_STALLED_FUNCTION);
    if (object instanceof AieNet) {
      lineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_STALLED_NET);
    }
    else if (object instanceof AieBlockInstancePort) {
      lineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_STALLED_PORT);
    }  
    else if (object instanceof AieCoreSite) {
      lineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_STALLED_CORE);
    }  
    return lineColor;
  }
  
  /**
   * Resolves the rectangles to outline for an object. A shared-buffer instance outlines each of
   * its memory-tile buffers. A memory-tile buffer uses its interleaved rectangles. Any other
   * buffer uses its overflow rectangles plus its main rectangle. Everything else uses the single
   * model rectangle.
   */
  private void drawSelectableRect(Graphics2D g2D, Selectable obj) {
    if (obj instanceof AieBlockInstance && 
        ((AieBlockInstance) obj).getBlockType().equals(AieBlock.Type.SHAREDBUFFER)) {
      for (AieMemoryBuffer buf : ((AieBlockInstance) obj).getMemTileBuffers()) {
        drawSelectableRect(g2D, buf);
      }
    }
    else if (obj instanceof AieMemoryBuffer) {
      // For a non-memory-tile buffer, the main rectangle is appended to the collection returned by
      // the model.
      Collection<Rectangle> rects = m_model.getOverflowBufferRectangle((AieMemoryBuffer) obj);
      AieMemoryBuffer buf = (AieMemoryBuffer) obj;
      if (buf.isMemTile()) {
        rects = m_model.getInterleavedBufferRects(buf);
      }
      else {
        rects.add(m_model.getRectangle(obj));
      }
      for (Rectangle r : rects) {
        drawSelectableRect(g2D, r);
      }
    }
    else {
      drawSelectableRect(g2D, m_model.getRectangle(obj));
    }
  }
  
  /**
   * Outlines and fills a rectangle only when it is non-null and intersects the viewable, damaged
   * area.
   */
  private void drawSelectableRect(Graphics2D g2D, Rectangle r) {
    if (r != null && isViewableAndDamaged(r)) {
      Stroke prevStroke = g2D.getStroke();
      Composite prevComp = g2D.getComposite();
      boolean drawDetails = m_pixelWidthOfArrayTile > 100;
      if (drawDetails) {
        g2D.setStroke(m_twoPixelStroke);
        HGraphicsUtils.drawRect(g2D, r);
        g2D.setComposite(m_selectionComposite);
        HGraphicsUtils.fillRect(g2D, r);
      }
      else {
        g2D.setStroke(m_thickStroke);
        // A copy is enlarged, so the model's rectangle is not changed. The extra pixel on width
        // and height keeps the thick outline covering the far edges.
        r = new Rectangle(r);
        int onePixel = getPixels(1);
        r.width += onePixel;
        r.height += onePixel;
        HGraphicsUtils.drawRect(g2D, r);
        g2D.setComposite(m_selectionComposite);
        HGraphicsUtils.fillRect(g2D, r);
      }
      g2D.setStroke(prevStroke);
      g2D.setComposite(prevComp);
    }
  }
  
  /**
   * Draws each highlight colour group in its colour with a stroke about three screen pixels wide.
   * Objects that are selected or outside the solution are skipped, since the selection overlay
   * drawn later shows them.
   */
  private void drawHighlight(Graphics2D g2D) {
    Stroke prevStroke = g2D.getStroke();
    float lineWidth = (float) (3 / m_multiModeSupport.getScaleFactor());
    Stroke thickStroke = HGraphicsUtils.createStroke(lineWidth);
    g2D.setStroke(thickStroke);
    Composite prevComp = g2D.getComposite();
    AlphaComposite composite = HColorUtils.createComposite(AlphaComposite.DST_OVER);
    Color prevColor = g2D.getColor();
    
    PAHighlight highlight  = m_projTab.getHighlight();
    
    HashMap<Selectable, Color> primitivesColor = highlight.getPrimitivesColorMap();
    for (HashMap.Entry<Selectable,Color> entry:primitivesColor.entrySet()) {
      Selectable sel = entry.getKey();
      Color hColor = entry.getValue();
      g2D.setColor(hColor);
    }

    // Rectangle kinds are outlined and filled. Nets are drawn through drawNet with related-net
    // connections included.
    Iterator cgIt = highlight.createColorGroupIter();
    while (cgIt.hasNext()) {
      Highlight.ColorGroup cg =  (Highlight.ColorGroup) cgIt.next();
      Color hColor = cg.getColor();
      g2D.setColor(hColor);
    
      for (Selectable object : cg) {
        if (!m_projTab.getSelection().isSelected(object) && m_sol.contains(object)) {
          if (object instanceof AieCoordInfo || object instanceof AieBlockInstance ||
              object instanceof AieBlockInstancePort || object instanceof AieMemoryBuffer) {
            drawSelectableRect(g2D, object);
          }
          else if (object instanceof AieNet) {
            drawNet(g2D, (AieNet) object, true);
          }
        }
      }
    }
    g2D.setStroke(prevStroke);  
    g2D.setColor(prevColor);
  }
  
  /**
   * Markers sit on the model rectangle of the marked object.
   */
  @Override
  protected void drawMarker(Graphics2D g2D, Selectable sel) {
    drawMarker(g2D, sel, m_model.getRectangle(sel));
  }
  
  /**
   * Draws one array tile and its sites, skipping the whole tile when it is outside the viewable,
   * damaged area. Each site is drawn only when the model shows it, in its used colour when the
   * solution uses it. Unused DMA, control and trace sites also get the first stub line from
   * getUnusedLines, which must return at least one line.
   */
  private void drawArrayTile(Graphics2D g2D, int col, int row) {
    AieArrayTile tile = new AieArrayTile(col, row);
    Rectangle rect = tile.getRectangle(m_model);
    if (!isViewableAndDamaged(rect)) {
      return;
    }
    g2D.setColor(m_lineColor);
    boolean isCoreUsed = m_sol.isCoreSiteUsed(new AieCoreSite(col, row));
    Color memLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_MEMORY);
    Color coreLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_CORE);
    // The used-core colour applies only when function instances are hidden, because
    // drawCoreInstances otherwise paints the used cores.
    if (isCoreUsed && !m_model.isShowAieFunction()) {
      coreLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_USED_CORE);
    }
    Color dmaLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_DMA);
    Color ctrlLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_CTRL);
    Color traceLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_TRACE);
    Color streamLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_STREAM_SWITCH);
    Color fifoLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_FIFO);
    Color usedCtrlLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_CTRL_INSTANCE);
    Color usedCtrlFillColor = UserPreferences.sharedInstance().getFillColor(Type.AIE_ARRAY_CTRL_INSTANCE);
    Color usedTraceLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_USED_TRACE);
    Color usedDmaLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_DMA_INSTANCE);
    Color usedDmaFillColor = UserPreferences.sharedInstance().getFillColor(Type.AIE_ARRAY_DMA_INSTANCE);
    Color usedSwitchLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_PKT_INSTANCE);
    Color usedSwitchFillColor = UserPreferences.sharedInstance().getFillColor(Type.AIE_ARRAY_PKT_INSTANCE);
    Color usedFifoLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_USED_FIFO);
    Color usedFifoFillColor = UserPreferences.sharedInstance().getFillColor(Type.AIE_ARRAY_USED_FIFO);

    g2D.drawRect(rect.x, rect.y, rect.width, rect.height);
    AieCoreSite core = new AieCoreSite(col, row);
    rect = core.getRectangle(m_model);
    g2D.setColor(coreLineColor);
    if (m_model.isShowCore(new AieCoreSite(col, row))) {
      g2D.drawRect(rect.x, rect.y, rect.width, rect.height);
    }
    // Each array tile has four memory bank columns, indices 0 to 3.
    for (int i = 0; i < 4; i++) {
      AieMemoryBankColSite mem = new AieMemoryBankColSite(col, row, i);
      if (m_model.isShowMemoryBanks(mem)) {
        rect = mem.getRectangle(m_model);
        g2D.setColor(memLineColor);
        g2D.drawRect(rect.x, rect.y, rect.width, rect.height);
      }
    }
    AieDMASite dma = new AieDMASite(col, row);
    if (m_model.isShowDMA(dma)) {
      rect = dma.getRectangle(m_model);
      boolean isUsed = m_sol.isDMASiteUsed(dma);
      g2D.setColor(isUsed ? usedDmaLineColor : dmaLineColor);
      g2D.drawRect(rect.x, rect.y, rect.width, rect.height);
      if (!isUsed) {
        AieSiteConnection conn = new AieSiteConnection(dma, null);
        Pair<Point, Point> pts = conn.getUnusedLines(m_model).get(0);
        g2D.setColor(dmaLineColor);
        g2D.drawLine(pts.getObj1().x, pts.getObj1().y, pts.getObj2().x, pts.getObj2().y);
      }
    }
    AieCtrlSite ctrl = new AieCtrlSite(col, row);
    if (m_model.isShowCtrl(ctrl)) {
      rect = ctrl.getRectangle(m_model);
      boolean isUsed = m_sol.isCtrlSiteUsed(ctrl);
      g2D.setColor(isUsed ? usedCtrlLineColor : ctrlLineColor);
      g2D.drawRect(rect.x, rect.y, rect.width, rect.height);
      if (!m_sol.isCtrlSiteUsed(ctrl)) {
        AieSiteConnection conn = new AieSiteConnection(ctrl, null);
        Pair<Point, Point> pts = conn.getUnusedLines(m_model).get(0);
        g2D.setColor(ctrlLineColor);
        g2D.drawLine(pts.getObj1().x, pts.getObj1().y, pts.getObj2().x, pts.getObj2().y);
      }
    }
    AieMemTrace memTrace = new AieMemTrace(col, row);
    if (m_model.isShowTrace(memTrace)) {
      rect = memTrace.getRectangle(m_model);
      boolean isUsed = m_sol.isTraceSiteUsed(memTrace);
      g2D.setColor(isUsed ? usedTraceLineColor : traceLineColor);
      g2D.drawRect(rect.x, rect.y, rect.width, rect.height);
      if (!m_sol.isTraceSiteUsed(memTrace)) {
        AieSiteConnection conn = new AieSiteConnection(memTrace, null);
        Pair<Point, Point> pts = conn.getUnusedLines(m_model).get(0);
        g2D.setColor(traceLineColor);
        g2D.drawLine(pts.getObj1().x, pts.getObj1().y, pts.getObj2().x, pts.getObj2().y);
      }      
    }
    AieCoreTrace coreTrace = new AieCoreTrace(col, row);
    if (m_model.isShowTrace(coreTrace)) {
      rect = coreTrace.getRectangle(m_model);
      boolean isUsed = m_sol.isTraceSiteUsed(coreTrace);
      g2D.setColor(isUsed ? usedTraceLineColor : traceLineColor);
      g2D.drawRect(rect.x, rect.y, rect.width, rect.height);
      if (!m_sol.isTraceSiteUsed(coreTrace)) {
        AieSiteConnection conn = new AieSiteConnection(coreTrace, null);
        Pair<Point, Point> pts = conn.getUnusedLines(m_model).get(0);
        g2D.setColor(traceLineColor);
        g2D.drawLine(pts.getObj1().x, pts.getObj1().y, pts.getObj2().x, pts.getObj2().y);
      }      
    }
    // A stream switch draws its north and east stub lines only when the solution counts no
    // connections between it and the neighbour switch in that direction.
    AieStreamSwitchSite stream = new AieStreamSwitchSite(col, row);
    if (m_model.isShowStreamSwitch(stream)) {
      AieStreamSwitchSite upper = m_model.getNextSwitchSite(stream, AieSiteConnection.Direction.NORTH);
      rect = stream.getRectangle(m_model);
      boolean isUsed = m_sol.isStreamSwitchUsed(stream);
      g2D.setColor(isUsed ? usedSwitchLineColor : streamLineColor);
      g2D.drawRect(rect.x, rect.y, rect.width, rect.height);
      g2D.setColor(streamLineColor);
      if (m_sol.getSwitchConnectionCount(stream, upper) == 0) {
        AieSiteConnection conn = new AieSiteConnection(stream, AieSiteConnection.Direction.NORTH);
        for (Pair<Point, Point> pts : conn.getUnusedLines(m_model)) {
          g2D.drawLine(pts.getObj1().x, pts.getObj1().y, pts.getObj2().x, pts.getObj2().y);
        }          
      }
      AieStreamSwitchSite rightSide = m_model.getNextSwitchSite(stream, AieSiteConnection.Direction.EAST);
      if (m_sol.getSwitchConnectionCount(stream, rightSide) == 0) {
        g2D.setColor(streamLineColor);
        AieSiteConnection conn = new AieSiteConnection(stream, AieSiteConnection.Direction.EAST);
        for (Pair<Point, Point> pts : conn.getUnusedLines(m_model)) {
          g2D.drawLine(pts.getObj1().x, pts.getObj1().y, pts.getObj2().x, pts.getObj2().y);
        }  
      }
    }
    // The number of FIFO channels per tile comes from the model.
    for (int i = 0; i < m_model.getTotalFifoChannels(); i++) {
      AieFifoSite fifo = new AieFifoSite(col, row, i);
      if (m_model.isShowFifo(fifo)) {
        boolean isUsed = m_sol.isFifoSiteUsed(fifo);
        rect = fifo.getRectangle(m_model);
        g2D.setColor(isUsed ? usedFifoLineColor : fifoLineColor);
        g2D.drawRect(rect.x, rect.y, rect.width, rect.height);
      }
    }
  }
    
  /**
   * Memory-tile counterpart of drawArrayTile. Sites are built with the memory-tile flag set, the
   * bank count comes from the model and there is a single FIFO site. The same used/unused
   * colouring and stub lines apply.
   */
  private void drawMemTile(Graphics2D g2D, int col, int row) {
    g2D.setColor(m_lineColor);
    boolean isCoreUsed = m_sol.isCoreSiteUsed(new AieCoreSite(col, row));
    Color memLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_MEMORY);
    Color coreLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_CORE);
    if (isCoreUsed && !m_model.isShowAieFunction()) {
      coreLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_USED_CORE);
    }
    Color dmaLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_DMA);
    Color ctrlLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_CTRL);
    Color traceLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_TRACE);
    Color streamLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_STREAM_SWITCH);
    Color fifoLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_FIFO);
    Color usedCtrlLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_CTRL_INSTANCE);
    Color usedCtrlFillColor = UserPreferences.sharedInstance().getFillColor(Type.AIE_ARRAY_CTRL_INSTANCE);
    Color usedTraceLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_USED_TRACE);
    Color usedDmaLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_DMA_INSTANCE);
    Color usedDmaFillColor = UserPreferences.sharedInstance().getFillColor(Type.AIE_ARRAY_DMA_INSTANCE);
    Color usedSwitchLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_PKT_INSTANCE);
    Color usedSwitchFillColor = UserPreferences.sharedInstance().getFillColor(Type.AIE_ARRAY_PKT_INSTANCE);
    Color usedFifoLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_USED_FIFO);
    Color usedFifoFillColor = UserPreferences.sharedInstance().getFillColor(Type.AIE_ARRAY_USED_FIFO);
    AieMemTile tile = new AieMemTile(col, row);
    Rectangle rect = tile.getRectangle(m_model);
    g2D.drawRect(rect.x, rect.y, rect.width, rect.height);
    g2D.setColor(coreLineColor);
    
    for (int i = 0; i < m_model.getMemTileBankCount(); i++) {
      AieMemoryBankColSite mem = new AieMemoryBankColSite(col, row, i, true);
      if (m_model.isShowMemTileBanks(mem)) {
        rect = mem.getRectangle(m_model);
        g2D.setColor(memLineColor);
        g2D.drawRect(rect.x, rect.y, rect.width, rect.height);
      }
    }
    AieDMASite dma = new AieDMASite(col, row, true);
    if (m_model.isShowDMA(dma)) {
      rect = dma.getRectangle(m_model);
      boolean isUsed = m_sol.isDMASiteUsed(dma);
      g2D.setColor(isUsed ? usedDmaLineColor : dmaLineColor);
      g2D.drawRect(rect.x, rect.y, rect.width, rect.height);
      if (!isUsed) {
        AieSiteConnection conn = new AieSiteConnection(dma, null);
        Pair<Point, Point> pts = conn.getUnusedLines(m_model).get(0);
        g2D.setColor(dmaLineColor);
        g2D.drawLine(pts.getObj1().x, pts.getObj1().y, pts.getObj2().x, pts.getObj2().y);
      }
    }    
    AieCtrlSite ctrl = new AieCtrlSite(col, row, true);
    if (m_model.isShowCtrl(ctrl)) {
      rect = ctrl.getRectangle(m_model);
      boolean isUsed = m_sol.isCtrlSiteUsed(ctrl);
      g2D.setColor(isUsed ? usedCtrlLineColor : ctrlLineColor);
      g2D.drawRect(rect.x, rect.y, rect.width, rect.height);
      if (!isUsed) {
        AieSiteConnection conn = new AieSiteConnection(ctrl, null);
        Pair<Point, Point> pts = conn.getUnusedLines(m_model).get(0);
        g2D.setColor(ctrlLineColor);
        g2D.drawLine(pts.getObj1().x, pts.getObj1().y, pts.getObj2().x, pts.getObj2().y);
      }
    }  
    AieMemTrace memTrace = new AieMemTrace(col, row, true);
    if (m_model.isShowTrace(memTrace)) {
      rect = memTrace.getRectangle(m_model);
      boolean isUsed = m_sol.isTraceSiteUsed(memTrace);
      g2D.setColor(isUsed ? usedTraceLineColor : traceLineColor);
      g2D.drawRect(rect.x, rect.y, rect.width, rect.height);
      if (!m_sol.isTraceSiteUsed(memTrace)) {
        AieSiteConnection conn = new AieSiteConnection(memTrace, null);
        Pair<Point, Point> pts = conn.getUnusedLines(m_model).get(0);
        g2D.setColor(traceLineColor);
        g2D.drawLine(pts.getObj1().x, pts.getObj1().y, pts.getObj2().x, pts.getObj2().y);
      }      
    }
    AieStreamSwitchSite stream = new AieStreamSwitchSite(col, row, true);
    if (m_model.isShowStreamSwitch(stream)) {
      AieStreamSwitchSite upper = m_model.getNextSwitchSite(stream, AieSiteConnection.Direction.NORTH);
      rect = stream.getRectangle(m_model);
      boolean isUsed = m_sol.isStreamSwitchUsed(stream);
      g2D.setColor(isUsed ? usedSwitchLineColor : streamLineColor);
      g2D.drawRect(rect.x, rect.y, rect.width, rect.height);
      g2D.setColor(streamLineColor);
      if (m_sol.getSwitchConnectionCount(stream, upper) == 0) {
        AieSiteConnection conn = new AieSiteConnection(stream, AieSiteConnection.Direction.NORTH);
        for (Pair<Point, Point> pts : conn.getUnusedLines(m_model)) {
          g2D.drawLine(pts.getObj1().x, pts.getObj1().y, pts.getObj2().x, pts.getObj2().y);
        }          
      }
      AieStreamSwitchSite rightSide = m_model.getNextSwitchSite(stream, AieSiteConnection.Direction.EAST);
      if (m_sol.getSwitchConnectionCount(stream, rightSide) == 0) {
        g2D.setColor(streamLineColor);
        AieSiteConnection conn = new AieSiteConnection(stream, AieSiteConnection.Direction.EAST);
        for (Pair<Point, Point> pts : conn.getUnusedLines(m_model)) {
          g2D.drawLine(pts.getObj1().x, pts.getObj1().y, pts.getObj2().x, pts.getObj2().y);
        }  
      }
    }
    AieFifoSite fifo = new AieFifoSite(col, row);
    if (m_model.isShowFifo(fifo)) {
      boolean isUsed = m_sol.isFifoSiteUsed(fifo);
      rect = fifo.getRectangle(m_model);
      g2D.setColor(isUsed ? usedFifoLineColor : fifoLineColor);
      g2D.drawRect(rect.x, rect.y, rect.width, rect.height);
    }
  }    
  
  /**
   * Runs after the nets so tile coordinates are painted over lines. For each column it labels the
   * array tiles, then the memory tiles, then the shim tile.
   */
  private void drawTileLabels(Graphics2D g2D) {
    for (int col = 0; col < m_model.getTotalCol(); col++) {
      for (int row = 0; row < m_model.getTotalRow(); row++) {
        drawTileLabel(g2D, new AieArrayTile(col, row));
      }
      for (int row = 0; row < m_model.getMemTileRowCount(); row++) {
        drawTileLabel(g2D, new AieMemTile(col, row));
      }
      drawTileLabel(g2D, new AieShimTile(col));
    }    
  }
  
  /**
   * Writes the coordinate label in the lower-left of a tile, using the selection colour and double
   * height when the tile is selected.
   */
  private void drawTileLabel(Graphics2D g2D, AieCoordInfo tile) {
    Rectangle tileRect = tile.getRectangle(m_model);
    if (!isViewableAndDamaged(tileRect)) {
      return;
    }
    boolean isSelected = getSelection().contains((Selectable) tile);
    // Example: an inside inset of 30 gives height 20, or 40 when selected. The label box then
    // starts inset/20 in from the left and 25 above the tile bottom (20 + 20/4).
    int height = 2 * m_model.getTileInsideInset() / 3;
    if (isSelected) {
      height *= 2;
    }
    Rectangle rect = new Rectangle(tileRect.x + m_model.getTileInsideInset() / 20, 
                                   tileRect.y + tileRect.height - height - height / 4, 
                                   tileRect.width, 
                                   height);
    
    double pixelHeight = rect.height * getScaleFactor();
    // Small labels are enlarged toward 12 (selected) or 10 pixels and moved up, but only when the
    // tile is selected or tiles are wider than 50 pixels.
    if (pixelHeight < 12 && (isSelected || m_pixelWidthOfArrayTile > 50)) {
       double newHeight = getPixels(isSelected ? 12 : 10);
       int diff = (int) (newHeight - pixelHeight);
       rect.y -= diff + (height / 2);
       rect.height += diff;
    }
    // Shim tiles have row -1, so their label shows only the column.
    String str = tile.getRow() != -1 ? (tile.getCol() + "," + tile.getRow()) : Integer.toString(tile.getCol());
    Color color = isSelected ? getSelectionColor() : getForegroundColor();
    drawString(g2D, str, color, rect, Direction.HORIZONTAL, 
      Alignment.LEADING, VerticalAlignment.BOTTOM);
  }
  
  /**
   * Draws the shim tile for one column: its stream switch at row -1, FIFO sites (count from the
   * solution), control, trace and microcontroller sites. Unused sites get stub lines.
   */
  private void drawShimTile(Graphics2D g2D, int col) {
    g2D.setColor(m_lineColor);
    AieShimTile tile = new AieShimTile(col);
    Rectangle rect = tile.getRectangle(m_model);
    g2D.drawRect(rect.x, rect.y, rect.width, rect.height);
    
    Color streamLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_STREAM_SWITCH);
    Color fifoLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_FIFO);
    Color usedSwitchLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_PKT_INSTANCE);
    Color usedFifoLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_USED_FIFO);
    Color traceLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_TRACE);
    Color usedTraceLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_USED_TRACE);
    Color ctrlLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_CTRL);
    Color usedCtrlLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_USED_CTRL);
    
    AieStreamSwitchSite switchSite = new AieStreamSwitchSite(col, -1);
    boolean isUsed = m_sol.isStreamSwitchUsed(switchSite);
    g2D.setColor(isUsed ? usedSwitchLineColor : streamLineColor);
    if (m_model.isShowStreamSwitch(switchSite)) {
      rect = switchSite.getRectangle(m_model);
      g2D.drawRect(rect.x, rect.y, rect.width, rect.height);
    }
    for (int i = 0; i < m_sol.getFifoCount(); i++) {
      AieFifoSite fifo = new AieFifoSite(col, -1, i);
      if (m_model.isShowFifo(fifo)) {
        isUsed = m_sol.isFifoSiteUsed(fifo);
        g2D.setColor(isUsed ? usedFifoLineColor : fifoLineColor);
        rect = fifo.getRectangle(m_model);
        g2D.drawRect(rect.x, rect.y, rect.width, rect.height);
      }
    }
    // Switch stubs are drawn only when the switch above is shown. The east stub also needs an east
    // neighbour, which the last column may lack.
    AieStreamSwitchSite upper = m_model.getNextSwitchSite(switchSite, AieSiteConnection.Direction.NORTH);
    if (m_model.isShowStreamSwitch(upper)) {
      if (m_sol.getSwitchConnectionCount(switchSite, upper) == 0) {
        g2D.setColor(streamLineColor);
        AieSiteConnection conn = new AieSiteConnection(switchSite, AieSiteConnection.Direction.NORTH);
        for (Pair<Point, Point> pts : conn.getUnusedLines(m_model)) {
          g2D.drawLine(pts.getObj1().x, pts.getObj1().y, pts.getObj2().x, pts.getObj2().y);
        }          
      }
      AieStreamSwitchSite rightSide = m_model.getNextSwitchSite(switchSite, AieSiteConnection.Direction.EAST);
      if (rightSide != null && m_model.isShowStreamSwitch(rightSide) && 
          m_sol.getSwitchConnectionCount(switchSite, rightSide) == 0) {
        g2D.setColor(streamLineColor);
        AieSiteConnection conn = new AieSiteConnection(switchSite, AieSiteConnection.Direction.EAST);
        for (Pair<Point, Point> pts : conn.getUnusedLines(m_model)) {
          g2D.drawLine(pts.getObj1().x, pts.getObj1().y, pts.getObj2().x, pts.getObj2().y);
        }  
      }
    }
    AieCtrlSite shimCtrl = new AieCtrlSite(col);
    if (m_model.isShowCtrl(shimCtrl)) {
      rect = shimCtrl.getRectangle(m_model);
      isUsed = m_sol.isCtrlSiteUsed(shimCtrl);
      g2D.setColor(isUsed ? usedCtrlLineColor : ctrlLineColor);
      g2D.drawRect(rect.x, rect.y, rect.width, rect.height);
      if (!m_sol.isCtrlSiteUsed(shimCtrl)) {
        AieSiteConnection conn = new AieSiteConnection(shimCtrl, null);
        Pair<Point, Point> pts = conn.getUnusedLines(m_model).get(0);
        g2D.setColor(ctrlLineColor);
        g2D.drawLine(pts.getObj1().x, pts.getObj1().y, pts.getObj2().x, pts.getObj2().y);
      }
    }   
    AieShimTrace shimTrace = new AieShimTrace(col);
    if (m_model.isShowTrace(shimTrace)) {
      rect = shimTrace.getRectangle(m_model);
      isUsed = m_sol.isTraceSiteUsed(shimTrace);
      g2D.setColor(isUsed ? usedTraceLineColor : traceLineColor);
      g2D.drawRect(rect.x, rect.y, rect.width, rect.height);
      if (!isUsed) {
        AieSiteConnection conn = new AieSiteConnection(shimTrace, null);
        Pair<Point, Point> pts = conn.getUnusedLines(m_model).get(0);
        g2D.setColor(traceLineColor);
        g2D.drawLine(pts.getObj1().x, pts.getObj1().y, pts.getObj2().x, pts.getObj2().y);
      }      
    }
    AieMicrocontrollerSite microCtrl = new AieMicrocontrollerSite(col);
    if (m_model.isShowMicroControl(microCtrl)) {
      rect = microCtrl.getRectangle(m_model);
      isUsed = m_sol.isMicroCtrlSiteUsed(microCtrl);
      g2D.setColor(isUsed ? usedCtrlLineColor : ctrlLineColor);
      g2D.drawRect(rect.x, rect.y, rect.width, rect.height);
      if (!isUsed) {
        AieSiteConnection conn = new AieSiteConnection(microCtrl, null);
        Pair<Point, Point> pts = conn.getUnusedLines(m_model).get(0);
        g2D.setColor(ctrlLineColor);
        g2D.drawLine(pts.getObj1().x, pts.getObj1().y, pts.getObj2().x, pts.getObj2().y);
      }
    }  
  }
  
  /**
   * Paints function instances on core sites when function display is on, skipping cores outside
   * the damaged area. Each instance is filled two units inside its outline and labelled with its
   * name and, when room allows, its function name. Port boxes and names appear above 100 pixels
   * per tile.
   */
  private void drawCoreInstances(Graphics2D g2D) {
    if (!m_model.isShowAieFunction()) {
      return;
    }
    Color lineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_FUNCTION);
    g2D.setColor(lineColor);
    Color fillColor = UserPreferences.sharedInstance().getFillColor(Type.AIE_ARRAY_FUNCTION);

    for (Map.Entry<AieCoreSite, ArrayList<AieBlockInstance>> entry : m_sol.getAssignedCoreInstances().entrySet()) {
      if (!isViewableAndDamaged(m_model.getRectangle((Selectable) entry.getKey()))) {
        continue;
      }
      for (AieBlockInstance inst : entry.getValue()) {
        Rectangle instRect = m_model.getRectangle(inst);
        g2D.setColor(fillColor);
        g2D.fillRect(instRect.x + 2, instRect.y + 2, instRect.width - 4, instRect.height - 4);
        g2D.setColor(lineColor);
        g2D.drawRect(instRect.x, instRect.y, instRect.width, instRect.height);

        // Gap is 1/20 of the shorter side and never zero. The label slot is the inner height split
        // into ports+1 rows, capped at a third of the width. Example: 200x300 with 3 ports gives
        // gap 10 and (300-20)/4=70, capped to 66.
        int gap =  instRect.width < instRect.height ?  instRect.width/20 : instRect.height/20;
        if( gap == 0 ){
          gap = 1;
        }
        int availableInstLabelHeight = (instRect.height - 2*gap) / (inst.getPorts().size()+1);
        if( availableInstLabelHeight > instRect.width/3 ){
          availableInstLabelHeight = instRect.width/3;
        }
        // If the slot is under ten times the two-pixel stroke width, only the name is drawn.
        // Otherwise the slot is halved and the function name, when valid, goes below the name.
        if( availableInstLabelHeight < this.m_twoPixelStroke.getLineWidth()*10 ){
          Rectangle labelRect = new Rectangle(instRect.x + gap, instRect.y + gap, instRect.width-2*gap, availableInstLabelHeight);
          drawString(g2D, inst.getName(), getForegroundColor(), labelRect, Direction.HORIZONTAL, 
            Alignment.CENTER, VerticalAlignment.CENTER);
        }
        else{
          Rectangle labelRect = new Rectangle(instRect.x + gap, instRect.y + gap, instRect.width-2*gap, availableInstLabelHeight/2);
          drawString(g2D, inst.getName(), getForegroundColor(), labelRect, Direction.HORIZONTAL, 
            Alignment.CENTER, VerticalAlignment.CENTER);
          
          labelRect = new Rectangle(labelRect.x, labelRect.y + labelRect.height + gap, labelRect.width, availableInstLabelHeight/2);
          
          if (Strings.isValid(inst.getBlock().getFunctionName())) {    
            drawString(g2D, inst.getBlock().getFunctionName(), getForegroundColor(), labelRect,
              Direction.HORIZONTAL, Alignment.CENTER, VerticalAlignment.CENTER);
          }
        }
        
        for (AieBlockInstancePort port : inst.getPorts()) {
          if (m_pixelWidthOfArrayTile > 100) {
            Rectangle rect = m_model.getRectangle(port);
            g2D.setColor(getForegroundColor());
            g2D.drawRect(rect.x, rect.y, rect.width, rect.height);

            Rectangle labelRect;
            // Input ports sit on the left, so their name goes to the right of the box. Output
            // names go to the left of it. A quarter of the port width separates box and text.
            boolean isLeftSide = port.getBlockPort().getDirection().equals(PortDirection.IN);
            if (isLeftSide) {
              int x = rect.x + rect.width + rect.width / 4;
              labelRect = new Rectangle(x, rect.y, 
                                instRect.x + instRect.width - x, 
                                rect.height);
            }
            else {
              labelRect = new Rectangle(instRect.x, 
                                rect.y, 
                                rect.x - instRect.x - rect.width / 4, 
                                rect.height);
            }            
            drawString(g2D, port.getPortVarName(), getForegroundColor(), labelRect, Direction.HORIZONTAL, 
              isLeftSide ? Alignment.LEADING : Alignment.TRAILING, 
              VerticalAlignment.CENTER);
          }
        }
      }
    }    
  }
  
  /**
   * Draws the buffers of each assigned bank. For memory-tile banks, visibility is tested against
   * the whole memory tile because interleaved buffers span its banks.
   */
  private void drawMemoryBuffers(Graphics2D g2D) {
    for (Map.Entry<AieMemoryBankColSite, ArrayList<AieMemoryBuffer>> entry : m_sol.getAssignedBuffers().entrySet()) {
      Rectangle rect = entry.getKey().getRectangle(m_model);
      if( entry.getKey().isMemTile() ){
        AieMemTile memTile = new AieMemTile(entry.getKey().getCol(), entry.getKey().getRow());
        rect = memTile.getRectangle(m_model);
      }
      if (!isViewableAndDamaged(rect)) {
        continue;
      }
      drawMemory(g2D, entry.getValue());      
    }
  }
  
  /**
   * Draws instances on both control sites and microcontroller sites, using the control-instance
   * line colour as the outline colour.
   */
  private void drawCtrlInstances(Graphics2D g2D) {
    if (!m_model.isShowControlInst()) {
      return;
    }
    Color lineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_CTRL_INSTANCE);
    g2D.setColor(lineColor);
    UserPreferences.sharedInstance().getFillColor(Type.AIE_ARRAY_CTRL_INSTANCE);

    for (Map.Entry<AieCtrlSite, ArrayList<AieBlockInstance>> entry : m_sol.getAssignedCtrlInstances().entrySet()) {
      for (AieBlockInstance inst : entry.getValue()) {
        drawCtrlInstance(g2D, inst);
      }
    }  
    for (Map.Entry<AieMicrocontrollerSite, ArrayList<AieBlockInstance>> entry : m_sol.getAssignedMicroCtrlInstances().entrySet()) {
      for (AieBlockInstance inst : entry.getValue()) {
        drawCtrlInstance(g2D, inst);
      }
    }
  }
  
  /**
   * Instances without a model rectangle are skipped. The fill uses the control fill colour, the
   * outline keeps the caller's colour, and the name is centred in the top 1/(ports+1) of the box.
   */
  private void drawCtrlInstance(Graphics2D g2D, AieBlockInstance ctrlInst) {
    Rectangle rect = m_model.getRectangle(ctrlInst);
    if (rect != null) {
      Color fillColor = UserPreferences.sharedInstance().getFillColor(Type.AIE_ARRAY_CTRL_INSTANCE);
      Color prevColor = g2D.getColor();
      g2D.setColor(fillColor);
      g2D.fillRect(rect.x + 2, rect.y + 2, rect.width - 4, rect.height - 4);
      g2D.setColor(prevColor);
      g2D.drawRect(rect.x, rect.y, rect.width, rect.height);
      Rectangle labelRect = new Rectangle(rect.x + rect.width / 20, rect.y, rect.width, 
          rect.height / (ctrlInst.getPorts().size() + 1));
      drawString(g2D, ctrlInst.getName(), getForegroundColor(), labelRect, Direction.HORIZONTAL, 
          Alignment.CENTER, VerticalAlignment.CENTER);
    }
  }


  /**
   * Draws every DMA-site instance when DMA instance display is on, outlined in the DMA instance
   * line colour set here.
   */
  private void drawDmaInstances(Graphics2D g2D) {
    if (!m_model.isShowDMAInst()) {
      return;
    }
    Color lineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_DMA_INSTANCE);
    g2D.setColor(lineColor);
    
    for (Map.Entry<AieDMASite, ArrayList<AieBlockInstance>> entry : m_sol.getAssignedDmaInstances().entrySet()) {
      for (AieBlockInstance inst : entry.getValue()) {
        drawDmaInstance(g2D, inst);
      }
    }  
  }
  
  /**
   * Same layout as drawCtrlInstance, with the DMA fill colour.
   */
  private void drawDmaInstance(Graphics2D g2D, AieBlockInstance dmaInst) {
    Rectangle rect = m_model.getRectangle(dmaInst);
    Color prevColor = g2D.getColor();
    Color fillColor = UserPreferences.sharedInstance().getFillColor(Type.AIE_ARRAY_DMA_INSTANCE);
    g2D.setColor(fillColor);
    g2D.fillRect(rect.x + 2, rect.y + 2, rect.width - 4, rect.height - 4);
    g2D.setColor(prevColor);
    g2D.drawRect(rect.x, rect.y, rect.width, rect.height);
    Rectangle labelRect = new Rectangle(rect.x + rect.width / 20, rect.y, rect.width, 
        rect.height / (dmaInst.getPorts().size() + 1));
    drawString(g2D, dmaInst.getName(), getForegroundColor(), labelRect, Direction.HORIZONTAL, 
        Alignment.CENTER, VerticalAlignment.CENTER);
  }
  
  /**
   * Nothing is drawn for solutions with partitions. A PLIO instance (not a function, exactly one
   * port) gets IO colours and a centred name only. Function instances add their function name,
   * port labels above 100 pixels and the buffers on the far side of their nets.
   */
  private void drawPLInstances(Graphics2D g2D) {
    if (m_sol.hasPartitions()) {
      return;
    }
    Color lineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_PL_FUNCTION);
    Color fillColor = UserPreferences.sharedInstance().getFillColor(Type.AIE_ARRAY_PL_FUNCTION);
    Color plioLineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_PL_IO);
    Color plioFillColor = UserPreferences.sharedInstance().getFillColor(Type.AIE_ARRAY_PL_IO);

    for (Map.Entry<Integer, ArrayList<AieBlockInstance>> entry : m_sol.getPLAssignedInstances().entrySet()) {
      for (AieBlockInstance inst : entry.getValue()) {
        if (!m_model.isShow(inst)) {
          continue;
        }
        boolean isPLIO = !inst.getBlockType().equals(AieBlock.Type.FUNCTION) && inst.getPorts().size() == 1;
        Rectangle instRect = m_model.getRectangle(inst);
        g2D.setColor(isPLIO ? plioFillColor : fillColor);
        g2D.fillRect(instRect.x + 2, instRect.y + 2, instRect.width - 4, instRect.height - 4);
        g2D.setColor(isPLIO ? plioLineColor : lineColor);
        g2D.drawRect(instRect.x, instRect.y, instRect.width, instRect.height);
        int gap = m_model.getTileInsideInset() / 10;
        String name = inst.getName();
        if (inst.getBlockType().equals(AieBlock.Type.FUNCTION)) {
          name += " - " + inst.getBlock().getFunctionName();  
        }
        // A PLIO label fills the box minus gaps. Otherwise the label takes one of ports+1 rows.
        // Example: height 300, two ports and gap 3 give (300-12)/3 = 96.
        Rectangle labelRect = new Rectangle(instRect.x + gap, instRect.y + gap, instRect.width - 2 * gap, 
          isPLIO ? (instRect.height - 2 * gap) :
                   (instRect.height - (inst.getPorts().size() + 2) * gap) / (inst.getPorts().size() + 1));
        
        drawString(g2D, name, getForegroundColor(), labelRect, Direction.HORIZONTAL, 
          Alignment.CENTER, isPLIO ? VerticalAlignment.CENTER : VerticalAlignment.CENTER);

        if (isPLIO) {
          continue; // No detail for PLIO
        }
        
        for (AieBlockInstancePort port : inst.getPorts()) {
          if (m_pixelWidthOfArrayTile > 100) {
            Rectangle rect = m_model.getRectangle(port);
            g2D.setColor(getForegroundColor());
            g2D.drawRect(rect.x, rect.y, rect.width, rect.height);
            boolean isLeftSide = port.getBlockPort().getDirection().equals(PortDirection.IN);
            
            if (isLeftSide) {
              labelRect = new Rectangle(rect.x + rect.width + rect.width / 4, rect.y,
                  instRect.width - rect.width - 10, rect.height);
            }
            else {
              labelRect = new Rectangle(instRect.x, rect.y, rect.x - instRect.x - rect.width
                  / 4, rect.height);
            }
            String label = port.getName();
            // Ports tied to a file instance show that instance's name after the port name.
            AieBlockInstance fileInst = port.getConnectedFileInstance();
            if (fileInst != null) {
              label += " - " + fileInst.getName();
            }
            drawString(g2D, label, getForegroundColor(), labelRect,
              Direction.HORIZONTAL, isLeftSide ? Alignment.LEADING : Alignment.TRAILING, VerticalAlignment.CENTER);
            

          }
          // Only the first net of the port is followed to its other end. The first different port
          // on that far instance is then used (the far port is kept if it is the only one), and
          // its buffers and selectors are drawn when it has buffers.
          if (port.getNets() != null) { // Draw window buffers for PLIO
            AieNet net = port.getNets().iterator().next();
            AieBlockInstancePort plioPort = net.getSrcPort().equals(port) ? net.getDstPort() : net.getSrcPort();
            for (AieBlockInstancePort p : plioPort.getInstance().getPorts()) {
              if (!p.equals(plioPort)) {
                plioPort = p;
                break;
              }
            }
            if (plioPort.getBuffers() != null) {
              drawMemory(g2D, plioPort.getBuffersAndSelectors());
            }
          }
        }
      }
    }
  }
  
  /**
   * Draws each shown buffer as a filled box. Memory-tile buffers go to drawInterleavedBuffer,
   * buffers without a rectangle are skipped, and every drawn buffer then gets its overflow parts.
   */
  private void drawMemory(Graphics2D g2D, ArrayList<AieMemoryBuffer> buffers) {
    for (AieMemoryBuffer buf : buffers) { 
      if (!m_model.isShow(buf)) {
        continue;
      }
      if (buf.isMemTile()) {
        drawInterleavedBuffer(g2D, buf);
        continue;
      }
      Rectangle rect = m_model.getRectangle(buf);
      if (rect == null) {
        continue;
      }
      Color lineColor = UserPreferences.sharedInstance().getLineColor(getColorPreference(buf));
      Color fillColor = UserPreferences.sharedInstance().getFillColor(getColorPreference(buf));
      g2D.setColor(fillColor);
      g2D.fillRect(rect.x + 2, rect.y + 2, rect.width - 4, rect.height - 4);
      g2D.setColor(lineColor);
      g2D.drawRect(rect.x, rect.y, rect.width, rect.height);
      // Above 100 pixels, the start offset goes top-left, the name, owner and size go in the
      // middle third, and the end address goes bottom-left. Gap and text height are one and twenty
      // pixels, unless twenty pixels exceeds a third of the box, in which case both become
      // height/20.
      if (m_pixelWidthOfArrayTile > 100) {
        int gap = m_onePixel;  // Use constant gap
        int height = 20*m_onePixel;
        if( height > rect.height/3 ){
          gap = rect.height / 20;
          height = rect.height / 20;
        }
        Rectangle labelRect = new Rectangle(rect.x + gap, rect.y, rect.width / 2, height);
        // Hexadecimal in upper case: offset 4096 shows as 0x1000.
        String offset = "0x" + Integer.toString(buf.getOffset(), 16).toUpperCase();
        drawFixedString(g2D, offset, getForegroundColor(), labelRect,
          Direction.HORIZONTAL, Alignment.LEADING, VerticalAlignment.TOP);
        
        ArrayList<String> labels = new ArrayList<>();
        labels.add(buf.getName());
        if (buf.getReservedMemAccessCore() != null) {
          labels.add("Used by Tile " + buf.getReservedMemAccessCore().getCol() + 
                    "," + buf.getReservedMemAccessCore().getRow());
        }
        if (buf.isDmaFifo()) {
          // A FIFO buffer shows its depth as size shifted right by 2, so size 64 shows depth 16.
          labels.add("Fifo Depth: " + (buf.getSize() >> 2));  
        }
        else {
          labels.add("Size: " + buf.getSize());
        }
        labelRect = new Rectangle(rect.x + gap, 
          rect.y + gap + rect.height / 3, rect.width - 2 * gap, rect.height / 3 - 2 * gap);
        
        drawStrings(g2D, labels, getForegroundColor(), labelRect, rect.width / 8);
        labelRect = new Rectangle(rect.x + gap, 
          rect.y + rect.height - height - gap, rect.width / 2, height);

        int bankSize = buf.isMemTile() ? m_sol.getMemTileBankSize() : m_sol.getMemoryBankSize();
        // The end address is clamped to the bank. Example: bank 0x2000, offset 0x1F00, size 0x200
        // gives min(0x2100, 0x2000) - 1 = 0x1FFF, and the rest appears in the overflow banks.
        int endLoc = Math.min(buf.getOffset() + buf.getSize(), bankSize);
        String end = "0x" + Integer.toString(endLoc - 1, 16).toUpperCase();
        drawFixedString(g2D, end, getForegroundColor(), labelRect,
          Direction.HORIZONTAL, Alignment.LEADING, VerticalAlignment.BOTTOM);
      }
      drawOverflowBuffer(g2D, buf);
    }
  }

  /**
   * Draws the parts of a buffer that spill into further banks. Each part's height is its byte
   * count scaled to the bank rectangle. Labels show the address local to the bank and, in
   * parentheses, the address relative to the buffer start.
   */
  private void drawOverflowBuffer(Graphics2D g2D, AieMemoryBuffer buf) {
    int bankSize = buf.isMemTile() ? m_sol.getMemTileBankSize() : m_sol.getMemoryBankSize();
    // prev starts as the bytes held in the first bank. Example: bank 0x2000, offset 0x1F00 gives
    // 0x100, so an overflow of 0x100 bytes is labelled 0x0 ( 0x100 ) at the top and 0xFF ( 0x1FF )
    // at the bottom.
    int prev = bankSize - buf.getOffset();
    for (Pair<AieMemoryBankColSite, Integer> overFlowBank : buf.getOverflowBanks(m_sol)) {
      Rectangle bankRect = overFlowBank.getObj1().getRectangle(m_model);
      Rectangle rect = new Rectangle(bankRect.x, bankRect.y, bankRect.width, 
        overFlowBank.getObj2() * bankRect.height / bankSize);
      Color lineColor = UserPreferences.sharedInstance().getLineColor(getColorPreference(buf));
      Color fillColor = UserPreferences.sharedInstance().getFillColor(getColorPreference(buf));
      g2D.setColor(fillColor);
      g2D.fillRect(rect.x + 2, rect.y + 2, rect.width - 4, rect.height - 4);
      g2D.setColor(lineColor);
      g2D.drawRect(rect.x, rect.y, rect.width, rect.height);
      if (m_pixelWidthOfArrayTile > 100) {
        int gap = m_onePixel;  // Use constant gap
        int height = 20*m_onePixel;
        if( height > rect.height/3 ){
          gap = rect.height / 20;
          height = rect.height / 20;
        }
        Rectangle labelRect = new Rectangle(rect.x + gap, rect.y, rect.width, height);
        String offset = "0x0 ( 0x" + Integer.toString(prev, 16).toUpperCase() + " )";
        drawFixedString(g2D, offset, getForegroundColor(), labelRect,
                        Direction.HORIZONTAL, Alignment.LEADING, VerticalAlignment.TOP);
        ArrayList<String> labels = new ArrayList<>();
        labels.add(buf.getName());        
        labels.add("Size: " + buf.getSize());
        labelRect = new Rectangle(rect.x + gap, rect.y + gap + rect.height / 3, rect.width - 2 * gap, rect.height / 3 - 2 * gap);
        
        drawStrings(g2D, labels, getForegroundColor(), labelRect, rect.width / 8);
        labelRect = new Rectangle(rect.x + gap, rect.y + rect.height - height - gap, rect.width, height);
        String end = "0x" + Integer.toString(overFlowBank.getObj2() - 1, 16).toUpperCase() + " ( 0x" +
                     Integer.toString(prev + overFlowBank.getObj2() - 1, 16).toUpperCase() + " )";
        drawFixedString(g2D, end, getForegroundColor(), labelRect,
                        Direction.HORIZONTAL, Alignment.LEADING, VerticalAlignment.BOTTOM);
        // Each further bank starts a full bank size later in buffer-relative terms.
        prev += bankSize;
      } 
    }  
  }
  
  /**
   * The i-th rectangle from the model is labelled with the i-th location from the solution (bank,
   * offset, size), so both lists must follow the same order. End addresses are clamped to the
   * memory-tile bank size.
   */
  private void drawInterleavedBuffer(Graphics2D g2D, AieMemoryBuffer buf) {
    Color lineColor = UserPreferences.sharedInstance().getLineColor(getColorPreference(buf));
    Color fillColor = UserPreferences.sharedInstance().getFillColor(getColorPreference(buf));
    ArrayList<Triplet<AieMemoryBankColSite, Integer, Integer>> locs =
      buf.getInterleaveMemLocation(m_sol);
    
    int index = 0;
    for (Rectangle rect : m_model.getInterleavedBufferRects(buf)) {
      Triplet<AieMemoryBankColSite, Integer, Integer> loc = locs.get(index);
      index++;
      g2D.setColor(fillColor);
      g2D.fillRect(rect.x + 2, rect.y + 2, rect.width - 4, rect.height - 4);
      g2D.setColor(lineColor);
      g2D.drawRect(rect.x, rect.y, rect.width, rect.height);
      if (m_pixelWidthOfArrayTile > 100) {
        int gap = m_onePixel;  // Use constant gap
        int height = 20*m_onePixel;
        if( height > rect.height/3 ){
          gap = rect.height / 20;
          height = rect.height / 20;
        }
        Rectangle labelRect = new Rectangle(rect.x + gap, rect.y, rect.width / 2, height);
        String offset = "0x" + Integer.toString(loc.getObj2(), 16).toUpperCase();
        drawFixedString(g2D, offset, getForegroundColor(), labelRect,
          Direction.HORIZONTAL, Alignment.LEADING, VerticalAlignment.TOP);
        
        ArrayList<String> labels = new ArrayList<>();
        labels.add(buf.getName());
        labels.add("Size: " + loc.getObj3());
        labelRect = new Rectangle(rect.x + gap, 
          rect.y + gap + rect.height / 3, rect.width - 2 * gap, rect.height / 3 - 2 * gap);
        
        drawStrings(g2D, labels, getForegroundColor(), labelRect, rect.width / 8);
        labelRect = new Rectangle(rect.x + gap, 
          rect.y + rect.height - height - gap, rect.width / 2, height);

        int bankSize = m_sol.getMemTileBankSize();
        int endLoc = Math.min(loc.getObj2() + loc.getObj3(), bankSize);
        String end = "0x" + Integer.toString(endLoc - 1, 16).toUpperCase();
        drawFixedString(g2D, end, getForegroundColor(), labelRect,
          Direction.HORIZONTAL, Alignment.LEADING, VerticalAlignment.BOTTOM);
      }
    }
  }
  
  /**
   * Draws lines to every buffer and selector of the port.
   */
  private void drawWindowBuffers(Graphics2D g2D, AieBlockInstancePort port) {
    drawWindowBuffers(g2D, port, port.getBuffersAndSelectors());
  }
  
  /**
   * Draws port-to-buffer lines only when function display is on, the instance is a FUNCTION or
   * BYPASS block not in row -1, the port has buffers and its type is MEM, RTP or LUT. A port
   * without nets also needs window-net display on.
   */
  private void drawWindowBuffers(Graphics2D g2D, AieBlockInstancePort port, Collection<AieMemoryBuffer> bufs) {
    AieBlock.Type type = port.getInstance().getBlock().getType();
    if (m_model.isShowAieFunction() &&
        !((!type.equals(AieBlock.Type.FUNCTION) && !type.equals(AieBlock.Type.BYPASS)) | 
          (port.getInstance().getRow() != null && port.getInstance().getRow().intValue() == -1))) {
      if (port.getBuffers() == null) {
        return;
      }
      if (!port.getBlockPort().getType().equals(PortType.MEM) && 
          !port.getBlockPort().getType().equals(PortType.RTP) &&
          !port.getBlockPort().getType().equals(PortType.LUT)) {
        return;
      }
      Point pt = m_model.getConnectionPt(port);

      if (port.getNets() == null) {
        if (!m_model.isShowWindowNet()) {
          return;
        }
      }     
      Stroke prev = g2D.getStroke();
      Object oldHints = JideSwingUtilities.setupShapeAntialiasing(g2D);
      g2D.setStroke(m_twoPixelStroke);
      
      // Hidden buffers and DMA FIFO buffers get no line. Direction follows data flow, buffer to
      // port for inputs and port to buffer for outputs, so any arrowhead lands at the data's
      // destination.
      for (AieMemoryBuffer buf : bufs) {
        if (!m_model.isShow(buf)) {
          continue;
        }
        if (buf.isDmaFifo()) {
          continue;
        }
        Point bufPt = m_model.getConnectionPt(buf);
        Pair<Point, Point> line;
        if (port.getBlockPort().getDirection().equals(PortDirection.IN)) {
          line = new Pair<>(bufPt, pt);
          if (!m_drawnLines.contains(line)) {
            m_drawnLines.add(line);             
            g2D.drawLine(bufPt.x, bufPt.y, pt.x, pt.y);
            if (m_drawArrows) {
              HGeometryUtils.drawArrowShape(g2D, new Line2D.Float(bufPt.x, bufPt.y, pt.x, pt.y), getScaleFactor());
            }
          }          
        }
        else {
          line = new Pair<>(pt, bufPt);
          if (!m_drawnLines.contains(line)) {
            m_drawnLines.add(line);             
            g2D.drawLine(pt.x, pt.y, bufPt.x, bufPt.y);
            if (m_drawArrows) {
              HGeometryUtils.drawArrowShape(g2D, new Line2D.Float(pt.x, pt.y, bufPt.x, bufPt.y), getScaleFactor());
            }
          }
        }        
      }        
      g2D.setStroke(prev); 
      JideSwingUtilities.restoreShapeAntialiasing(g2D, oldHints);
    }
  }
  
  /**
   * Draws every shown net in its type colour, with channel labels when arrows are on. It then
   * draws buffer lines for core ports that have buffers but no nets. Antialiasing and the
   * two-pixel stroke are applied only when switches exceed 25 pixels.
   */
  private void drawNets(Graphics2D g2D) {
    Color prevColor = g2D.getColor();
    Stroke prev = g2D.getStroke();
    Object oldHints = null;
    if (m_pixelHeightOfSwitch > 25) {
      oldHints = JideSwingUtilities.setupShapeAntialiasing(g2D);
      g2D.setStroke(m_twoPixelStroke);        
    }
    
    // A new set per pass lets segments shared by several nets be painted once, in the colour of
    // the first net drawn.
    m_drawnLines = new HashSet<>();
    for (Map.Entry<String, AieNet> entry : m_sol.getNets().entrySet()) {
      if (!m_model.isShow(entry.getValue())) {
        continue;
      }
      Color netColor = UserPreferences.sharedInstance().getLineColor(getColorPreference(entry.getValue()));
      prevColor = g2D.getColor();
      g2D.setColor(netColor);
      drawNet(g2D, entry.getValue(), false);
      if (m_drawArrows) {
        drawLabels(g2D, entry.getValue(), getForegroundColor(), false);
      }
      g2D.setColor(prevColor);
    }

    Color netColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_NET);
    g2D.setColor(netColor);
    // Buffer lines for ports without nets are drawn in the plain net colour.
    if (m_model.isShowAieFunction()) {
      for (Map.Entry<AieCoreSite, ArrayList<AieBlockInstance>> entry : m_sol.getAssignedCoreInstances().entrySet()) {
        for (AieBlockInstance inst : entry.getValue()) {
          for (AieBlockInstancePort port : inst.getPorts()) {
            if (port.getBuffers() != null && port.getNets() == null) {
              drawWindowBuffers(g2D, port);
            }
          }
        }
      }
    }

    if (m_pixelHeightOfSwitch > 25) {
      g2D.setStroke(prev);        
      JideSwingUtilities.restoreShapeAntialiasing(g2D, oldHints);
    }        
    g2D.setColor(prevColor);
  }
  
  /**
   * The first matching rule wins: trace, cascade, packet, broadcast (a related net with a
   * connection or more than one master endpoint), window (buffers but no site connections),
   * otherwise plain.
   */
  public Type getColorPreference(AieNet net) {
    if (net.isTraceNet()) {
      return Type.AIE_ARRAY_TRACE_NET;
    }
    else if (net.getNetType().equals(PortType.CASCADE)) {
      return Type.AIE_ARRAY_CASCADE_NET;
    }
    else if (net.getNetType().equals(PortType.PKTSTREAM)) {
      return Type.AIE_ARRAY_PACKET_NET;
    }
    else if (net.getRelatedNetWithConn() != null || net.getMasterEndpoints().size() > 1) {
      return Type.AIE_ARRAY_BROADCAST_NET;
    }
    else if (net.getSiteConnections().size() == 0 && net.getBuffers().size() > 0) {
      return Type.AIE_ARRAY_WINDOW_NET;
    } 
    return Type.AIE_ARRAY_NET;
  }
  
  /**
   * The first matching rule wins: reserved by a core, DMA FIFO, then RTP or LUT by the type of the
   * net's source port, otherwise plain buffer.
   */
  public Type getColorPreference(AieMemoryBuffer buf) {
    if (buf.getReservedMemAccessCore() != null) {
      return Type.AIE_ARRAY_RESERVED_BUFFER;
    }
    else if (buf.isDmaFifo()) {
      return Type.AIE_ARRAY_FIFO_BUFFER;
    }
    else if (buf.getNet() != null) {
      if (buf.getNet().getSrcPort().getBlockPort().getType().equals(PortType.RTP)) {
        return Type.AIE_ARRAY_RTP_BUFFER;
      }
      else if (buf.getNet().getSrcPort().getBlockPort().getType().equals(PortType.LUT)) {
        return Type.AIE_ARRAY_LUT_BUFFER;
      }
    }
    return Type.AIE_ARRAY_BUFFER;
  }
  
  /**
   * Segments come from the model, which also receives the arrow flag and the related-net choice.
   * Segments already in m_drawnLines are skipped, and each new one gets an arrowhead when arrows
   * are on.
   */
  private void drawNet(Graphics2D g2D, AieNet net, boolean useRelatedNetConn) {
    ArrayList<Pair<Point, Point>> netLines = m_model.getNetLines(net, m_drawArrows, useRelatedNetConn, true);
    if (netLines.size() > 0) {
      for (Pair<Point, Point> line : netLines) {
        if (!m_drawnLines.contains(line)) {
          m_drawnLines.add(line);
          g2D.drawLine(line.getObj1().x, line.getObj1().y, line.getObj2().x, line.getObj2().y); 
          if (m_drawArrows) {
            HGeometryUtils.drawArrowShape(g2D, new Line2D.Float(
              line.getObj1().x, line.getObj1().y, line.getObj2().x, line.getObj2().y), getScaleFactor());
          }
        }
      }
    }
  }
  
  /**
   * Draws the connection's own segments with the same de-duplication and arrowheads as drawNet.
   */
  private void drawSiteConnection(Graphics2D g2D, AieSiteConnection conn) {
    ArrayList<Pair<Point, Point>> netLines = conn.getNetLines(m_model, m_sol);
    for (Pair<Point, Point> line : netLines) {
      if (!m_drawnLines.contains(line)) {
        m_drawnLines.add(line);
        g2D.drawLine(line.getObj1().x, line.getObj1().y, line.getObj2().x, line.getObj2().y); 
        if (m_drawArrows) {
          HGeometryUtils.drawArrowShape(g2D, new Line2D.Float(
            line.getObj1().x, line.getObj1().y, line.getObj2().x, line.getObj2().y), getScaleFactor());
        }
      }
    }
  }
  
  /**
   * Draws a single segment linking a port or buffer to a site connection. With a master it runs
   * from the end of the connection's first line to the object's point, otherwise from the point to
   * the start of that line. The connection must yield at least one line, and an object without a
   * connection point draws nothing.
   */
  private void drawSiteConnection(Graphics2D g2D, AieSiteConnection conn, Selectable sel) {
    Point bufPt = m_model.getConnectionPt(sel);
    if (bufPt == null) {
      return;
    }
    ArrayList<Pair<Point, Point>> netLines = conn.getNetLines(m_model, m_sol);
    Pair<Point, Point> first = conn.getNetLines(m_model, m_sol).get(0);    
    netLines.clear();    
    if (conn.getMaster() != null) {
      netLines.add(new Pair<Point, Point>(first.getObj2(), bufPt));
    }
    else {
      netLines.add(new Pair<Point, Point>(bufPt, first.getObj1()));
    }
    for (Pair<Point, Point> line : netLines) {
      if (!m_drawnLines.contains(line)) {
        m_drawnLines.add(line);
        g2D.drawLine(line.getObj1().x, line.getObj1().y, line.getObj2().x, line.getObj2().y); 
        if (m_drawArrows) {
          HGeometryUtils.drawArrowShape(g2D, new Line2D.Float(
            line.getObj1().x, line.getObj1().y, line.getObj2().x, line.getObj2().y), getScaleFactor());
        }
      }
    }            
  }
  
  /**
   * The signs of the label rectangle's width and height say which side of its anchor the text goes
   * on. Negative width means trailing-aligned to the left and negative height means bottom-aligned
   * above, each pushed 4 pixels away. Both positive means centred. A zero in either dimension
   * matches no branch, so nothing is drawn.
   */
  private void drawLabels(Graphics2D g2D, AieNet net, Color color, boolean useRelatedNetConn) {
    // Draw channel labels if there are any   
    for (Pair<Rectangle, String> label : m_model.getChannelLabels(net, useRelatedNetConn)) {
      if (label != null && isViewableAndDamaged(label.getObj1())) {
        Rectangle labelRect = label.getObj1();
        int gap = getPixels(4);
        if (labelRect.width < 0 && labelRect.height < 0) {
          // Example: (100,200,-30,-10) with gap g becomes (70-g, 190-g, 30, 10), text at its
          // bottom-right.
          Rectangle rect = new Rectangle(labelRect.x + labelRect.width - gap, 
                                         labelRect.y + labelRect.height - gap, 
                                         -1 * labelRect.width, 
                                         -1 * labelRect.height);
          drawString(g2D, label.getObj2(), color, rect, Direction.HORIZONTAL, 
            Alignment.TRAILING, VerticalAlignment.BOTTOM);
        }
        else if (labelRect.width > 0 && labelRect.height < 0) {
          Rectangle rect = new Rectangle(labelRect.x + gap, 
                                          labelRect.y + labelRect.height - gap, 
                                          labelRect.width, -1 * labelRect.height);
          drawString(g2D, label.getObj2(), color, rect, Direction.HORIZONTAL, 
            Alignment.LEADING, VerticalAlignment.BOTTOM);
        }
        else if (labelRect.width < 0 && labelRect.height > 0) {
          Rectangle rect = new Rectangle(labelRect.x + labelRect.width - gap, 
                                         labelRect.y + gap, -1 * labelRect.width, 
                                         labelRect.height);
          drawString(g2D, label.getObj2(), color, rect, Direction.HORIZONTAL, 
            Alignment.TRAILING, VerticalAlignment.TOP);
        }
        else if (labelRect.width > 0 && labelRect.height > 0) {
          drawString(g2D, label.getObj2(), color, label.getObj1(), Direction.HORIZONTAL, 
            Alignment.CENTER, VerticalAlignment.CENTER);      
        }
      }      
    }    
  }
  
  /**
   * Outlines the PL region, in the used colour once any PL instance is assigned. Each shadow
   * region is outlined and filled in the core line colour.
   */
  private void drawPL(Graphics2D g2D) {
    if (m_model.isShowPL()) {
      Color lineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_PL);
      if (m_sol.getPLAssignedInstances().size() > 0) {
        lineColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_USED_PL);
      }
      g2D.setColor(lineColor);
      Rectangle rect = m_model.getPLRectangle();
      g2D.drawRect(rect.x, rect.y, rect.width, rect.height);
      Color fillColor = UserPreferences.sharedInstance().getLineColor(Type.AIE_ARRAY_CORE);
      g2D.setColor(fillColor);
      for (Rectangle shadow : m_model.getShadowRegions()) {
        g2D.drawRect(shadow.x, shadow.y, shadow.width, shadow.height);
        g2D.fillRect(shadow.x, shadow.y, shadow.width, shadow.height);
      }
    }
  }
  
  /**
   * Stacks labels evenly inside r. The gap is 4 pixels, capped at r.height/20 and at least 1. Rows
   * are capped at maxHeight, and the block is then centred. Example: height 90, two labels, gap 4,
   * cap 25 gives (90-4)/2=43, capped to 25, so starty=(90-54)/2=18 and the rows start at 18 and
   * 47.
   */
  private void drawStrings(Graphics2D g2D, ArrayList<String> labels, Color color, 
                           Rectangle r, int maxHeight) {
    int gap = m_onePixel * 4;  // Pick a constant gap
    if (gap > r.height/20 ){       // unless the label container is too short..
      gap = r.height/20;
    }
    if( gap == 0 ){
      gap = 1;
    }
    int starty = 0;
    int height = (r.height - (labels.size() - 1) * gap) / labels.size();
    if (height > maxHeight) {
      height = maxHeight;
      starty = (r.height - (labels.size() * height + (labels.size() - 1) * gap)) / 2;
    }
    
    for (String str : labels) {
      Rectangle labelRect = new Rectangle(r.x, r.y + starty, r.width, height);
      drawString(g2D, str, color, labelRect, Direction.HORIZONTAL, 
        Alignment.CENTER, VerticalAlignment.CENTER);      
      starty += gap + height;
    }         
  }
 
  /**
   * Uses the proportional font manager.
   */
  private void drawString(Graphics2D g2D, String str, Color color, Rectangle rect, Direction dir,
                      Alignment hAlign, VerticalAlignment vAlign) {
    drawString(g2D, getFontMgr(), str, color, rect, dir, hAlign, vAlign);
  }
  
  /**
   * Uses the fixed font manager, which is how the hex addresses are drawn.
   */
  private void drawFixedString(Graphics2D g2D, String str, Color color, Rectangle rect, Direction dir,
                      Alignment hAlign, VerticalAlignment vAlign) {
    drawString(g2D, getFixedFontMgr(), str, color, rect, dir, hAlign, vAlign);
  }
  
  private void drawString(Graphics2D g2D, HFontMgr fontMgr, String name, Color color, Rectangle r, Direction dir,
                          Alignment align, VerticalAlignment verticalAlign) {
    // Clamp the text rectangle to the maximum viewable text size so that large
    // zoom levels do not produce fonts that overrun the rectangle or move off-center
    
    if (isDrawWorld()) {
      return;
    }
    
    int minViewableTextSize = getMinViewableTextSize();
    if (dir == null) {
      dir = HFontInfo.Direction.HORIZONTAL;
    }
    if (align == null) {
      align = HFontMgr.Alignment.LEADING;
    }

    int maxTextSize = getMaxViewableTextSize();
    
    // The rectangle is changed in place. Horizontal text taller than the maximum size is cut to
    // that size while keeping its bottom or centre. Example: height 100, maximum 40, centred gives
    // y += 30 and height 40.
    if (dir == HFontInfo.Direction.HORIZONTAL) {
      if (r.height > maxTextSize) {
        if (verticalAlign == HFontMgr.VerticalAlignment.BOTTOM) {
          r.y += (r.height - maxTextSize);
        }
        else if (verticalAlign == HFontMgr.VerticalAlignment.CENTER) {
          r.y += ((r.height - maxTextSize) / 2);
        }
        r.height = maxTextSize;
      }
    }
    else {
      r.width = Math.min(r.width, getMaxViewableTextSize());
    }
    
    // Bottom alignment asks for the trailing position, any other alignment for the leading one.
    // When the manager finds no font that fits, nothing is drawn.
    HFontInfo info = fontMgr.getFont(g2D, r, name, dir, verticalAlign == HFontMgr.VerticalAlignment.BOTTOM ? Position.TRAILING : Position.LEADING, align);
    if (info.m_font != null) {
      g2D.setFont(info.m_font);
      if (color == null) {
        g2D.setColor(m_textColor);
      }
      else {
        g2D.setColor(color);
      }
      // Text is nudged one pixel right and one pixel up from the position the manager computes.
      g2D.drawString(name, info.m_x + m_onePixel, info.m_y - m_onePixel);
    }   
  }  
                        
  public void initDrag(MouseEvent e) {
  }
      
  @Override
  public Color getBackgroundColor() {
    // The background, foreground, selection and marker colours all come from this view's own
    // general preferences.
    return m_prefs.getGeneralColor(Type.AIE_ARRAY_BACKGROUND);
  }
  
  @Override
  public Color getForegroundColor() {
    return m_prefs.getGeneralColor(Type.AIE_ARRAY_FOREGROUND);
  }
  
  @Override
  public Color getSelectionColor() {
    return m_prefs.getGeneralColor(Type.AIE_ARRAY_SELECTION);
  }    
  
  @Override
  public Color getMarkerColor() {
    return m_prefs.getGeneralColor(Type.AIE_ARRAY_MARKERS);
  }  
  
  /**
   * m_drawnLines is null until the first paint, so it is cleared only if it exists, before the
   * superclass cleans up.
   */
  @Override
  public void cleanup() {
    if (m_drawnLines != null) {
      m_drawnLines.clear();
    }
    super.cleanup();
  }
}
