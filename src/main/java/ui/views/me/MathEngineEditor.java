/*
 * Shows a Math Engine device layout loaded from an XGD file and draws design usage and the current
 * selection over it. The constructor builds the file path under the RDI data directory and loads
 * it through updateGraphicsData; drawAllObjects then paints the base layout, then used cores,
 * buffers, route ports and channels, and the selection on top, in that order. Picking and overlays
 * both work through integer parent/child tags: findObject turns a picked XGD item's tags into a
 * core, memory bank or other device object, and getTag plus getShape turn a Selectable back into
 * tags and then into a shape from the XGD finder. Loading, picking and drawing each swap the
 * global layer defs for the Math Engine defs and put the previous set back afterwards. Kernels,
 * buffers and routes come from the owning MathEngineView.
 */
package ui.views.me;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.swing.SwingUtilities;

import ui.data.PAEnvUtils;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.me.MathEngineBufferData;
import ui.data.me.MathEngineChannel;
import ui.data.me.MathEngineConnection;
import ui.data.me.MathEngineCore;
import ui.data.me.MathEngineKernel;
import ui.data.me.MathEngineMemoryBank;
import ui.data.me.MathEngineOtherDeviceObjects;
import ui.data.me.MathEnginePort;
import ui.data.me.MathEngineRoute;
import ui.data.me.protobuf.ME;
import ui.data.xgd.Xgd;
import ui.data.xgd.db.node.layer.XgdLayerDef;
import ui.data.xgd.helper.XgdSearchableObj;
import ui.data.xgd.helper.XgdSelectable;
import ui.data.xgd.protobuf.HXGD;
import ui.data.xgd.utils.XgdLayerUtils;
import ui.data.xgd.utils.load.XgdLoadUtils;
import ui.frmwork.UserPreferences;
import ui.frmwork.graphicalview.AbstractGraphicalViewMultiModeSupport;
import ui.frmwork.graphicalview.GraphicalView;
import ui.toplevel.MainDockableBarHolder;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Triplet;
import ui.utils.file.HFileUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.swing.graphics.HShapeUtils;
import ui.views.BaseTab;
import ui.views.device.view.fed.utils.FedUtils;

public class MathEngineEditor extends GraphicalView {
	/**
	 * Stays null until updateGraphicsData finds the XGD file; getLogWidth, getLogHeight,
	 * findObject and drawAllObjects read it without a null check.
	 */
	private Xgd 																								m_xgd;
	private MathEngineView 																			m_view;
	/**
	 * Shared by every editor instance and filled lazily by getMathEngineLayerDef.
	 */
	private static XgdLayerDef[] 																		ms_meLayerDef;
	private SelectionMgr 																						m_selection;
	private File 																										m_xgdFile;
	/**
	 * These four strokes are rebuilt from the current zoom by _initStrokes at the start of each
	 * drawAllObjects, so their widths change as the user zooms.
	 */
	public BasicStroke 																			m_selectionStroke;
	public BasicStroke 																			m_lineSelectionStroke;
	public BasicStroke 																m_doubleWideStroke;
	public BasicStroke 																m_tripleWideStroke;
	
	public MathEngineEditor(final BaseTab baseTab, final MathEngineView m_view, final String xgd) {
	  super(baseTab, m_view, m_view.getResource());
	  
	  this.m_view = m_view;
	  
	  // The given name is resolved under a fixed relative folder, and the same relative path is
	  // appended to the data dir that PAEnvUtils returns for it.
	  String path = "parts/xilinx/common/cardano/" + xgd;	     //$NON-NLS-1$
	  this.m_xgdFile = new File(PAEnvUtils.sharedInstance().getRDIDataDir(path) + "/" + path); //$NON-NLS-1$
	  
	  // The view is initialised before strokes are built, because _initStrokes reads the scale
	  // factor from m_multiModeSupport.
	  initGraphicalView();
		
		m_selection = m_view.getBaseTab().getSelection();
		_initStrokes();
		updateGraphicsData();
		// The first full repaint is queued on the Swing event thread instead of running inside the
		// constructor.
		SwingUtilities.invokeLater(new Runnable() {
		  public void run() {
		    repaintAll();
		  }
		});
	}
	
	@Override
	public MainDockableBarHolder getMainWindow() {
	  return m_baseTab != null ? m_baseTab.getMainWindow() : null;
	}
	
	@Override
	public Window getTopLevelFrame() {
	  return m_baseTab != null ? m_baseTab.getTopLevelFrame() : null;
	}
	
	public MathEngineView getMathEngineView() {
	  return m_view;
	}
	
	public boolean hasXgd() {
	  return m_xgd != null;
	}
	
	public Xgd getXgd() {
		return m_xgd;
	}
	
	@Override
	public Color getBackgroundColor() {
	  return UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.NOC_BACKGROUND); 
	}
	
	@Override
	public Color getForegroundColor() {
	  return UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.NOC_FOREGROUND); 
	}
	
	@Override
	public int getMaxViewableTextSize() {
		// One line of text is allowed per 15 logical units of visible height, rounded up and never
		// below 1; a visible height of 100 gives ceil(6.67) = 7.
		return (int)Math.max(1.0d, Math.ceil(getViewableArea().getHeight() / 15.0d));
	}
	
	@Override
	public int getMaxTextFontSize() {
		return 22;
	}
	
	public static XgdLayerDef[] getMathEngineLayerDef() {
	  // Loaded on first use and cached in the static field; if the loader returns null, the next
	  // call tries again.
	  if (null == ms_meLayerDef) {
      String defFile = "parts/xilinx/common/melayerdefs.xgd";      //$NON-NLS-1$
      File nocLayerDefsFile = new File(PAEnvUtils.sharedInstance().getRDIDataDir(defFile) + "/" + defFile); //$NON-NLS-1$
      ms_meLayerDef = XgdLoadUtils.loadXgdLayerDefsFile(nocLayerDefsFile, true);
	  }
	  return ms_meLayerDef;
	}
	
	/**
	 * Syncs the valid, non-internal layer defs used by the given Xgd
	 * from the user preferences.
	 * 
	 * @param xgd
	 */
	public void syncLayerDefsFromUserPreferences(final Xgd xgd) {
	  for (XgdLayerDef def : getMathEngineLayerDef()) {
	    if ((def != null) && (def.isValid())) {
	      if (!def.isInternal() && xgd.m_usedLayerDefs.contains(def.getId())) {
	        def.syncFromUserPreferences(xgd);
	      }
	    }
	  }
	}
	
	public void updateGraphicsData() {
		// A missing file makes this method return without doing anything, so on the first call
		// m_xgd stays null.
		final InputStream is;
		
		try {
			is = new FileInputStream(m_xgdFile);
		} catch (FileNotFoundException e) {
			return;
		}
				
		// The current global layer defs are saved and then replaced, so the XGD loads with the
		// Math Engine layers; they are put back once loading is done.
		final XgdLayerDef[] globalDefs = XgdLayerUtils.getAllGlobalDefs();		
		XgdLayerUtils.setGlobalDefs(MathEngineEditor.getMathEngineLayerDef());
		
		// The first load creates the Xgd and calls revalidate, since the logical size taken from
		// the viewport changes. Later calls update the existing Xgd in place from the same file.
		if (m_xgd == null) {
			m_xgd = new Xgd(HFileUtils.getNameWithoutExtension(m_xgdFile), this);
			m_xgd.m_macroCallOverlapTagListHM = null;
			m_xgd.m_displayMacroCallHS = null;
			m_xgd.load(is);
			
			revalidate();
		}
		else {
		  m_xgd.update(is);
		}
		
		XgdLayerUtils.setGlobalDefs(globalDefs);
	}
	
	@Override 
  protected AbstractGraphicalViewMultiModeSupport createMultiModeSupport() {
	  return new MathEngineMultiModeSupport(this);
	}

	@Override 
	public int getLogWidth() {
		// The logical size is the viewport dimension of the loaded XGD, so m_xgd must already be
		// loaded.
		return m_xgd.m_mgr.m_viewportDim.width;
	}
	
	@Override 
	public int getLogHeight() {
		return m_xgd.m_mgr.m_viewportDim.height;
	}
	
	@Override
	public int getMinLogUnits() {
		return 1;
	}
	
	@Override
	public void updateStatusInfo(MouseEvent e) {
	}
	
	@Override
	public void updateCursorShape(MouseEvent e) {
	} 
	
	@Override
	public void showPopupMenu(MouseEvent e) {
	} 
	
	/**
	 * These helpers read only the low byte of a tag, which holds the tag type; the higher bits
	 * carry position or index values, as getTagName decodes them.
	 */
	boolean isChannelTag(int tag) {
	  return (tag & 0xff) == 0x2;
	}
	
	boolean isPortTag(int tag) {
	  return (tag & 0xff) == 0x1;
	}
	
	boolean isComponentTag(int tag) {
	  return ((tag & 0xff) == 0x0) || ((tag & 0xff) == 0x3);
	}
	
  @Override
  public String getToolTipText(MouseEvent event) {
    return super.getToolTipText(event);
  }
    
  @Override
  protected String getDetailedInfo(Selectable obj) {
    // A core lists its kernel by name when it has exactly one, or a count such as " 3 kernels"
    // when it has more; memory banks do the same with buffers. With nothing mapped, the result
    // stays empty.
    String details = "";
    if (obj instanceof MathEngineCore) {
      Collection<MathEngineKernel> col = m_view.getKernels((MathEngineCore)obj);
      if (col.size() > 0) {
        if (col.size() == 1) {
          details = FedUtils._appendDetails(details, "Kernel: " + col.iterator().next().getName());
        }
        else {
          details = FedUtils._appendDetails(details, " " + col.size() + " kernels");
        }
      }
    }
    else if (obj instanceof MathEngineMemoryBank) {
      Collection<MathEngineBufferData> col = m_view.getBuffers((MathEngineMemoryBank)obj);
      if (col.size() > 0) {
        if (col.size() == 1) {
          details = FedUtils._appendDetails(details, "Buffer: " + col.iterator().next().getName());
        }
        else {
          details = FedUtils._appendDetails(details, " " + col.size() + " buffers");
        }
      }
    }
    
    return details;
  }
  
  @Override
  public Selectable findObject(Point winPt, ArrayList<Selectable> foundObjectsA) {
    // The global layer defs are swapped for the Math Engine set while searching and restored
    // before returning.
    final XgdLayerDef[] globalDefs   = XgdLayerUtils.getAllGlobalDefs();   
    XgdLayerUtils.setGlobalDefs(getMathEngineLayerDef());
    Point logPt = m_multiModeSupport.getLogPoint(winPt);

    // The search tolerance in logical units depends on zoom: 5 when one logical unit spans more
    // than 10 pixels, otherwise 10, so that small objects can still be hit when zoomed out.
    int logPixels = 1;
    if (getPixelsDouble(1) > 10) {
      logPixels = 5;
    }
    else { //While zoomed out we need a wider tolerance for the user to find an object
      logPixels = 10;
    }
    Rectangle rect = getSlopRect(logPt, logPixels);
    XgdSelectable xsel = m_xgd.m_finder.find(rect);
    Rectangle rect2 = new Rectangle(logPt.x - 5, logPt.y - 5, 5, 5);
    // A second, tighter search runs only when the first one found something. If it also finds an
    // object, that object replaces the first hit, so smaller objects near the point win over the
    // wider match.
    final XgdSelectable xsel2 = xsel != null ? m_xgd.m_finder.find(rect2): null;

    if (xsel2 != null) {
      xsel = xsel2;
    }
    
    Selectable retVal = null;
    
    if (xsel != null) {
      ArrayList<Triplet<Integer, Integer, Short>> ids = xsel.getTags();      
      Pair<Integer, Short> val = xsel.getPrimTag();
      int parentTag = 0;
      int childTag = 0;
      // With a primitive tag, the last entry in the tag list becomes the parent and the primitive
      // tag becomes the child. Without one, the last list entry is the child and the parent stays
      // 0.
      if (val != null) {
        parentTag = ids.get(ids.size() - 1).getObj1();
        childTag = val.getObj1();
      }
      else {
        childTag = ids.get(ids.size() - 1).getObj1();
      }
      
      // Factories are tried in a fixed order: core first, then memory bank. Any tag pair that
      // neither accepts becomes a generic device object, so every hit returns some object.
      retVal = MathEngineCore.createCoreFromTag(parentTag, childTag);
      
      if (retVal == null) {
        retVal = MathEngineMemoryBank.createBankFromTag(parentTag, childTag);
      }
      
      if (retVal == null) {
        retVal = new MathEngineOtherDeviceObjects(parentTag, childTag);
      }
    }

    if (retVal != null) {
      retVal.getName();
    }
    
    XgdLayerUtils.setGlobalDefs(globalDefs);
    
    // When a caller passes a list, the result is also appended to it.
    if (retVal != null && foundObjectsA != null) {
      foundObjectsA.add(retVal);
    }
    
    return retVal;
  }
  
  /**
   * Builds a search key for the XGD finder. Tiles and shim tiles are looked up by their own tag
   * alone. Any other object is looked up as a site primitive, with its child tag, inside its
   * parent tag.
   */
  private Shape getShape(final int parentTag, final int childTag) {
    final XgdSearchableObj obj = new XgdSearchableObj();
    int typ = childTag & 0xff;
    if(typ == ME.METagType.ME_TILE.getNumber() || typ == ME.METagType.ME_SHIM_TILE.getNumber()) {
      obj.add(childTag, HXGD.TYPE.XGD_NONE);  
    }
    else {
      obj.add(parentTag, HXGD.TYPE.XGD_NONE);
      obj.setPrimTag(childTag, HXGD.TYPE.XGD_SITE);
    }
    
    return m_xgd.m_finder.getShape(obj);
  }
  
  /**
   * Returns the first entry of the tag list. When the list is empty it falls back to the primitive
   * tag, or null if there is none.
   */
  private Integer getTag(XgdSelectable xsel) {
    ArrayList<Triplet<Integer, Integer, Short>> ids = xsel.getTags();
    
    Integer tag = null;
    if (ids.size() == 0) {
      Pair<Integer, Short> val = xsel.getPrimTag();
      if (val != null) {
        tag = val.getObj1();
      }
    }
    else {
      tag = ids.get(0).getObj1();
    }
    
    return tag;
  }
  
  private static ME.METagType getTagType(Integer tag) {
    return ME.METagType.valueOf(tag & 0xff);
  }
  
  private String getTagName(Integer childTag, Integer parentTag) {
    ME.METagType childType = getTagType(childTag);
    String name = "";

    if(childType == ME.METagType.ME_TILE) {
      // Shift binds tighter than &, so a tile tag is read as column = bits 20 and up, row = bits 8
      // to 19, and type = low byte. A tag built as (3 << 20) | (5 << 8) | type yields "ME(3,5)".
      int col = childTag >> 20;
      int row = childTag >> 8 & 0xfff;
      return "ME" + "(" + col + "," + row + ")";
    }
    else if(childType == ME.METagType.ME_SHIM_TILE) {
      // Shim tiles have no row: everything above the type byte is the column.
      int col = childTag >> 8;
      return "SHIM" + "(" + col + ")";
    }
    
    ME.METagType parentType = getTagType(parentTag);
    
    if (parentType == ME.METagType.ME_TILE || parentType == ME.METagType.ME_SHIM_TILE) {
      // Children are named only when the parent is a tile or shim tile; otherwise the name stays
      // empty. The child's own index is everything above its type byte, and port indexes are
      // mapped to the names of the protobuf enum values.
      int childId = childTag >> 8; 
      
      if (childType == ME.METagType.ME_CORE) {
        name = "CORE";
      }
      else if (childType == ME.METagType.ME_BANK) {
        name = "BANK" + childId;
      }
      else if (childType == ME.METagType.ME_LOCK) {
        name = "LOCK" + childId;
      }
      else if (childType == ME.METagType.ME_SWITCH) {
        name = "STREAM_SWITCH";
      }
      else if (childType == ME.METagType.ME_DMA) {
        name = "DMA" + childId;
      }
      else if (childType == ME.METagType.ME_FIFO) {
        name = "FIFO" + childId;
      }
      else if (childType == ME.METagType.ME_MASTER_PORT) {
        name = ME.MEArrayMasterPort.valueOf(childId).name();
      }
      else if (childType == ME.METagType.ME_SLAVE_PORT) {
        name = ME.MEArraySlavePort.valueOf(childId).name();
      }
      else if (childType == ME.METagType.ME_SHIM_MASTER_PORT) {
        name = ME.MEShimMasterPort.valueOf(childId).name();
      }
      else if (childType == ME.METagType.ME_SHIM_SLAVE_PORT) {
        name = ME.MEShimMasterPort.valueOf(childId).name();
      }
  
      // The parent's position is appended, giving names such as "DMA1_C3_R5" for a tile or
      // "FIFO0_C3" for a shim tile.
      if (parentType == ME.METagType.ME_TILE) {
        int col = parentTag >> 20;
        int row = parentTag >> 8 & 0xfff;
        name += "_C" + col + "_R" + row;
      }
      else if (parentType == ME.METagType.ME_SHIM_TILE) {
        int col = parentTag >> 8;
        name += "_C" + col;
      }
    }
    
    return name;
  }
  
  @Override
  protected Collection<Selectable> findObjects(Rectangle selectRect) {
    ArrayList<Selectable> retVal = new ArrayList<>();
    
    return retVal;
  }
  
  public Rectangle getBounds(Selectable sel) {
	  return HGeometryUtils.getBounds(getShape(sel));
	}

  @Override
  protected int getGCFrequency() {
    return 3;
  }
  
  @Override
  public void drawAllObjects(Graphics2D g2D) {
    // The XGD is pointed at this view, and its view level is set to the current zoom, before
    // anything is painted.
    m_xgd.setGraphicalView(this);
    m_xgd.m_mgr.setViewLevel((float)getScaleFactor());
    
    final XgdLayerDef[] globalDefs = XgdLayerUtils.getAllGlobalDefs();   
    XgdLayerUtils.setGlobalDefs(MathEngineEditor.getMathEngineLayerDef());
    
    saveGraphicsContext(g2D);  
    if (m_isDrawWorld) { 
      // The XGD painter is handed this Graphics2D only when the whole world is being drawn.
      m_xgd.m_mgr.m_g2D = g2D;
    }
    // Strokes are rebuilt on every paint so that selection outlines keep a steady on-screen width
    // as the scale changes.
    _initStrokes();
    
    // Overlays are drawn after the base layout, and the selection is drawn last, so it stays
    // visible above the usage highlights.
    m_xgd.m_painter.drawAllObjects(false);
    
    drawUsedObjects(g2D);
    drawBufferObjects(g2D);
    drawUsedConnections(g2D);
    drawSelection(g2D);
    
    // Global layer defs are restored before the graphics context.
    XgdLayerUtils.setGlobalDefs(globalDefs);
    restoreGraphicsContext(g2D);
  }
  
  public void drawSelection(final Graphics2D g2D) {
    AlphaComposite composite = HColorUtils.createComposite(3);
    Color prevColor = g2D.getColor();
    g2D.setColor(FedUtils.getSelectionColor());
    
    // Directly selected cores, buffers, ports, banks, kernels and untyped objects are highlighted
    // through their own shapes.
    SelectableType[] typ = { RDISelectableType.ME_CORE, RDISelectableType.ME_BUFFERDATA, RDISelectableType.ME_PORT, RDISelectableType.ME_MEMORY_BANK, RDISelectableType.ME_KERNEL, RDISelectableType.NONE };
    Collection<Selectable> col = m_selection.findObjects(typ);
    
    SelectableType[] routeTyp = { RDISelectableType.ME_CONNECTION };
    // Routes and connections add the ports and channels along their path to the highlight set.
    // Pairs of ports joined inside a switch are gathered separately, because they have no channel
    // shape of their own.
    ArrayList<Pair<MathEnginePort,MathEnginePort>> insideSwitch = new ArrayList<Pair<MathEnginePort,MathEnginePort>>();
    
    for(Selectable sel : m_selection.findObjects(routeTyp)) {
      if(sel instanceof MathEngineRoute) {
        col.addAll(((MathEngineRoute)sel).getRouteObjs(insideSwitch));
      }
      else if(sel instanceof MathEngineConnection) {
        col.addAll(((MathEngineConnection)sel).getRouteObjs(insideSwitch));
      }
    }
    
    for(Selectable sel : col) {
      final Shape shape = getShape(sel);
      if (shape != null) {
        // Lines are only stroked; every other shape is also filled with the translucent composite.
        drawSelectableShape(g2D, shape, shape, composite, !(shape instanceof Line2D), m_selectionStroke);
      }
    }
    
    // Each port pair inside a switch is drawn as a line between the centres of the two port
    // shapes. Pairs where either shape cannot be resolved are skipped.
    for(Pair<MathEnginePort,MathEnginePort> conn : insideSwitch) {
      Shape start = getShape((Selectable)conn.getFirst());
      Shape end = getShape((Selectable)conn.getSecond());
      
      if(start != null && end != null) {
        Point2D.Double pt1 = new Point2D.Double(start.getBounds().getCenterX(), start.getBounds().getCenterY());
        Point2D.Double pt2 = new Point2D.Double(end.getBounds().getCenterX(), end.getBounds().getCenterY());
        
        Line2D line = new Line2D.Double(pt1, pt2);
        drawSelectableShape(g2D, line, line, composite, true, m_selectionStroke);
      }
    }
    
    g2D.setColor(prevColor);
  }
  
  
  /**
   * Maps an object to its (parent, child) tag pair. Kernels use the tags of the core they run on,
   * and buffers use the tags of the bank they are mapped to. Other objects, and buffers missing
   * from the buffer map, yield null.
   */
  private Pair<Integer,Integer> getTag(Selectable sel) {
    if(sel instanceof MathEngineCore) {
      return new Pair<Integer,Integer>(((MathEngineCore)sel).getParentTag(), ((MathEngineCore)sel).getChildTag());
    }
    else if(sel instanceof MathEngineMemoryBank) {
      return new Pair<Integer,Integer>(((MathEngineMemoryBank)sel).getParentTag(), ((MathEngineMemoryBank)sel).getChildTag());
    }
    else if(sel instanceof MathEnginePort) {
      return new Pair<Integer,Integer>(((MathEnginePort)sel).getParentTag(), ((MathEnginePort)sel).getChildTag());
    }
    else if(sel instanceof MathEngineChannel) {
      return new Pair<Integer,Integer>(((MathEngineChannel)sel).getParentTag(), ((MathEngineChannel)sel).getChildTag());
    }
    else if(sel instanceof MathEngineOtherDeviceObjects) {
      return new Pair<Integer,Integer>(((MathEngineOtherDeviceObjects)sel).getParentTag(), ((MathEngineOtherDeviceObjects)sel).getChildTag());
    }
    else if(sel instanceof MathEngineKernel) {
      return getTag(m_view.getCore((MathEngineKernel)sel));
    }
    else if(sel instanceof MathEngineBufferData) {
      if(m_view.getBufferMap().containsKey(sel)) {
        return getTag((Selectable)m_view.getBufferMap().get(sel).getObj1());
      }      
    }
       
    return null;
  }
  
  /**
   * Keeps only the first and last points of each shape's point list and returns the nearest pair
   * between the two lists. For example, (0,0),(5,0),(10,0) against (12,0),(20,0) gives
   * (10,0)-(12,0), at length 2. If either list is empty, or every pair is at least 100000 apart,
   * the result is null.
   */
  public static Pair<Point2D.Double,Point2D.Double> getClosestPts(Shape shape1, Shape shape2) {
    double shortest = 100000d;
    ArrayList<Point2D.Double> firstPts = HShapeUtils.getAllPoints(shape1);
    while(firstPts.size() > 2) {
      firstPts.remove(1);
    }
    
    ArrayList<Point2D.Double> secondPts = HShapeUtils.getAllPoints(shape2);
    while(secondPts.size() > 2) {
      secondPts.remove(1);
    }
    
    Pair<Point2D.Double,Point2D.Double> closest = null;
    
    for(Point2D.Double pt : firstPts) {
      for(Point2D.Double pt2 : secondPts) {
        double len = HGeometryUtils.length(pt.x, pt.y, pt2.x, pt2.y);
        if(len < shortest) {
          shortest = len;
          closest = new Pair<Point2D.Double,Point2D.Double>(pt, pt2);
        }
      }
    }
    
    return closest;
  }
          
  /**
   * The shape comes from the object's tags. For a buffer, the bank's rectangle is then narrowed to
   * the buffer's own slice.
   */
  private Shape getShape(Selectable sel) {
    Shape shape = null;
    Pair<Integer,Integer> tags = getTag(sel);
    
    if(tags != null) {
      shape = getShape(tags.getObj1(), tags.getObj2());
    }
    
    if(sel instanceof MathEngineBufferData && shape != null && shape instanceof Rectangle) {
      Triplet<MathEngineMemoryBank,Integer,Integer> val = m_view.getBufferMap().get(sel);
      if(val != null) {
        Rectangle rect = (Rectangle)shape;
        // Offset and size are scaled relative to an 8192 sized memory bank
        double offset = (val.getObj2() / 8192.0F) * rect.getHeight();
        
        // Offsets and sizes of 2 or less leave the bank rectangle's top or height as it is.
        if(offset > 2) {
          rect.y += offset;
        }  
        
        double size = (val.getObj3() / 8192.0F) * rect.getHeight();
        if(size > 2) {
          rect.height = (int)size;
        }              
      }   
    }
    
    return shape;
  }
     
  private void _initStrokes() {
    // Each width is its base value divided by the zoom scale, with a floor of 1, 1, 2 and 3
    // respectively. At scale 0.5 the selection stroke is 6 wide; at scale 4 it works out to 0.75
    // and is raised to 1.
    float lineWidth = Math.max(1f, (float)(3.0 / m_multiModeSupport.getScaleFactor()));
    m_selectionStroke = HGraphicsUtils.createStroke(lineWidth);
    lineWidth = Math.max(1f, (float)(2.0 / m_multiModeSupport.getScaleFactor()));
    m_lineSelectionStroke = HGraphicsUtils.createStroke(lineWidth);
    lineWidth = Math.max(2f, (float)(2.0 / m_multiModeSupport.getScaleFactor()));
    m_doubleWideStroke = HGraphicsUtils.createStroke(lineWidth);
    lineWidth = Math.max(3f, (float)(3.0 / m_multiModeSupport.getScaleFactor()));
    m_tripleWideStroke = HGraphicsUtils.createStroke(lineWidth);
  }
  
  private void drawUsedObjects(Graphics2D g2D) {
    Color prevColor = g2D.getColor();
    Composite prevComp = g2D.getComposite();
    final Color lineColor    = UserPreferences.sharedInstance().getLineColor(UserPreferences.Type.USED_ME_CORE);
    final Color fillColor    = UserPreferences.sharedInstance().getFillColor(UserPreferences.Type.USED_ME_CORE);
    final boolean isUsedMeCore = UserPreferences.sharedInstance().isShow(UserPreferences.Type.USED_ME_CORE);
    
    // Nothing is drawn when used cores are hidden in the user preferences.
    if (!isUsedMeCore) return;
    Set<MathEngineCore> usedCores = new HashSet<MathEngineCore>();
    
    AlphaComposite composite = HColorUtils.createComposite(3);
    // A core that hosts several kernels shows up in several map entries; the set makes sure it is
    // outlined and filled only once.
    for (Triplet<MathEngineKernel,MathEngineCore,Integer> val : m_view.getKernelMapTable()) {
      MathEngineCore core = val.getObj2();

      if(!usedCores.contains(core)) {
        usedCores.add(core);
        Shape shape = getShape(core);

        if (shape != null) {
          g2D.setColor(lineColor);
          g2D.draw(shape);

          g2D.setColor(fillColor);
          g2D.setComposite(composite);
          g2D.fill(shape);
        }
      }
    }
    
    g2D.setColor(prevColor);
    g2D.setComposite(prevComp);
  }
   
  private void drawUsedConnections(Graphics2D g2D) {
    Color prevColor = g2D.getColor();
    Composite prevComp = g2D.getComposite();

    final Color portLineColor    = UserPreferences.sharedInstance().getLineColor(UserPreferences.Type.USED_ME_PORT);
    final Color portFillColor    = UserPreferences.sharedInstance().getFillColor(UserPreferences.Type.USED_ME_PORT);
    final Color chanLineColor    = UserPreferences.sharedInstance().getLineColor(UserPreferences.Type.USED_ME_CHANNEL);    
    final boolean isUsedMePort    = UserPreferences.sharedInstance().isShow(UserPreferences.Type.USED_ME_PORT);
    final boolean isUsedMeChannel = UserPreferences.sharedInstance().isShow(UserPreferences.Type.USED_ME_CHANNEL);
    final AlphaComposite composite = HColorUtils.createComposite(3);
    
    // This overlay is skipped only when both ports and channels are hidden. Otherwise, all used
    // objects are drawn.
    if (!isUsedMePort && !isUsedMeChannel) return;
    Set<Selectable> usedPortsChannels = new HashSet<Selectable>();
      
    // Objects shared by several routes are collected into a set, so each one is drawn once.
    for (MathEngineRoute route : m_view.getRoutes()) {
      usedPortsChannels.addAll(route.getRouteObjs(null));
    }
    
    for(Selectable sel : usedPortsChannels) {
      Shape shape = getShape(sel);
      
      if (shape != null) {
        // Ports get an outline in the port colour and a translucent fill. Channels get only an
        // outline, in the channel colour.
        g2D.setColor(sel instanceof MathEnginePort ? portLineColor : chanLineColor);
        g2D.draw(shape);  
        
        if(sel instanceof MathEnginePort) {
          g2D.setColor(portFillColor);
          g2D.setComposite(composite);
          g2D.fill(shape);
        }
      }
    }
    
    g2D.setColor(prevColor);
    g2D.setComposite(prevComp);
  }
  
  private void drawBufferObjects(Graphics2D g2D) {
    Color prevColor = g2D.getColor();
    Composite prevComp = g2D.getComposite();

    final Color lineColor    = UserPreferences.sharedInstance().getLineColor(UserPreferences.Type.USED_ME_MEMORY_BANK);
    final Color fillColor    = UserPreferences.sharedInstance().getFillColor(UserPreferences.Type.USED_ME_MEMORY_BANK);
    final boolean isUsed      = UserPreferences.sharedInstance().isShow(UserPreferences.Type.USED_ME_MEMORY_BANK);
    
    // Nothing is drawn when used memory banks are hidden in the user preferences.
    if (!isUsed) return;
    HColorUtils.createComposite(3);
      
    // Each buffer is drawn as its slice of the bank rectangle, computed by getShape.
    for (MathEngineBufferData data : m_view.getBufferData()) {
      Shape shape = getShape(data);
      
      if (shape != null) {
        g2D.setColor(lineColor);
        g2D.draw(shape);  
        
        g2D.setColor(fillColor);
        g2D.fill(shape);
      }
    }
    
    g2D.setColor(prevColor);
    g2D.setComposite(prevComp);
  }
  
  public boolean drawSelectableShape(final Graphics2D g2D, 
                                     Shape shape, 
                                     Shape fillShape,
                                     Composite comp,
                                     boolean isCompositeFill,
                                     Stroke stroke) {
    // Shapes outside the visible area, or in a region that needs no repaint, are skipped, and the
    // method returns false.
    if (!isViewableAndDamaged(shape)) {
      return false;
    }
    
    if (fillShape == null) {
      fillShape = shape;
    }
        
    Composite prevComp = g2D.getComposite();
    Stroke prevStroke = g2D.getStroke();
    g2D.setStroke(stroke);
    if (isCompositeFill) {
      g2D.setComposite(comp);
      // Rectangles are filled as raised 3D rectangles; other shapes get a plain fill. The
      // composite is restored right after the fill, so the outline is drawn without it.
      if (fillShape instanceof Rectangle) {
        final Rectangle rect = (Rectangle)fillShape;
        g2D.fill3DRect(rect.x, rect.y, rect.width, rect.height, true);
      }
      else {
        g2D.fill(fillShape);
      }
      g2D.setComposite(prevComp);
    }
    // The outline uses the given stroke, and the previous stroke is restored before returning
    // true.
    g2D.draw(shape);
    g2D.setStroke(prevStroke);
    return true;
  }
}
