package ui.frmwork.graphicalview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JToolTip;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.TransferHandler;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.dlg.common.SelectAreaDialog;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.frmwork.undo.UndoInfo;
import ui.frmwork.undo.UndoSupport;
import ui.frmwork.undo.Undoable;
import ui.icon.HIcon;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.resource.RDIResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.HMathUtils;
import ui.utils.HSystem;
import ui.utils.RDIToolMode;
import ui.utils.Strings;
import ui.utils.collection.couples.Triplet;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.HStatusBar;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HCanvas;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.world.HWorldViewOverview;
import ui.utils.time.HTimeUtils;
import ui.views.BaseTab;
import ui.views.HInternalFrame;

/**
 * The {@linkplain GraphicalView} is the base class of the scrollable, zoomable,
 * double buffered graphical views shown for a {@linkplain BaseTab}. It is
 * <em>Multi-Mode</em> capable (see the {@linkplain GraphicalViewMultiModeCapable} interface)
 * and keeps an undo history of the viewed areas.
 */
public abstract class GraphicalView extends HPanel implements GraphicalViewMultiModeCapable,
                                                              GraphicalViewWheelZoomScrollCapable,
                                                              ActionListener, Scrollable,
                                                              Undoable, ChangeListener,
                                                              HEventListener,
                                                              iResourceComponent,
                                                              iSTRComponent  
{
    /** no mode */
    public static final int NO_MODE = 0;
    
    /** zoom area mode */
    public static final int ZOOM_AREA_MODE = 1;
    
    /** select area mode */
    public static final int SELECT_AREA_MODE = 2;
    
    /** zoom multi area mode */
    public static final int ZOOM_MULTI_MODE = 3;
   
    /** logical padding */
    private static final float LOG_PADDING = 0.25f;
    
    /**
     * All graphical views have a prop with a {@linkplain Triplet} to 
     * store the {@linkplain Graphics2D} state. This value is saved by the 
     * <code>m_prevGC</code> and saved and set using the {@linkplain #saveGraphicsContext} and 
     * {@linkplain #restoreGraphicsContext} methods which must be called in tandem. 
     */
    protected Triplet<Color, Composite, Stroke> m_prevGC;
       
    /** tooltip dismiss delay in milliseconds (user preference, at least 15000) */
    private static final int TOOLTIP_DISMISS_DELAY = 
    Math.max(15000, UserPreferences.sharedInstance().getPreference("TOOLTIP_DISMISS_DELAY", 15000));

    /** margin */
    protected static final int MARGIN = 0;

    /** base tab associated with view */
    public BaseTab m_baseTab;

    /** internal frame hosting this view */
    public HInternalFrame m_view;
    
    /** owning toplevel window */
    public JFrame m_toplevelWindow;
    
    /** user preferences */
    public UserPreferences m_prefs;

    /** undo delegate */
    public UndoSupport m_undoDelegate;
    
    /** multi-mode support */
    public AbstractGraphicalViewMultiModeSupport m_multiModeSupport;

    /** wheel zoom/scroll support */
    public GraphicalViewWheelZoomScrollSupport m_wheelSupport;

    /** an {@link ArrayList} obtained from the findObjects method */
    private ArrayList<Selectable> m_foundObjectsA;
    
    /** previously found object tooltip*/
    public Selectable m_prevFoundObject;
        
    /** tooltip string for previously found object */
    private  String m_prevTooltipStr;

    /** supported drop target */
    protected DropTarget m_dropTarget;
    
    /** showTooltip latency in milliseconds */
    private static final long TOOLTIP_LATENCY_MS = 0;

    /** the last tooltip displayed time */
    private long m_lastToolTipTime = 0;

    /** updated when repaint processing first begins */
    private Rectangle m_clipBounds;

    /** large size value */
    private static final int ms_largeSize = Integer.MAX_VALUE;

    /** the "whole world" rectangle */
    public static final Rectangle ms_largeRect = new Rectangle(-ms_largeSize / 2, 
                                                              -ms_largeSize / 2,
                                                              ms_largeSize, 
                                                              ms_largeSize);

    /** a large dirty rectangle (causes everything to be painted) */
    private Rectangle m_dirtyRect = ms_largeRect;

    /** screen size */
    private static Dimension ms_screenSize = SwingUtils.getScreenSize();
    
    /** offscreen compatible image */
    protected HCanvas m_canvas;

    /** true if we have done a zoom fit for the initial display */
    private boolean m_zoomed;
    
    /** intersection of viewable area and damaged area during a paintComponent */
    public Rectangle m_viewableAndDamaged;

    /** viewable area cached for performance */
    private Rectangle m_viewableArea; 

    /** cached canZoomIn/Out answers */
    private Boolean m_canZoomIn, m_canZoomOut;

    /** toolbar */
    protected HToolBar m_toolBar;

    /** 'ignore state changed event' -- guards against recursion */
    private boolean m_ignoreChangeEvent;

    /** selection matches */
    private ArrayList<Selectable> m_selectionMatchesA = new ArrayList<Selectable>();

    /** garbage collection count */
    private int m_gcCount = 0;

    /** selection match count */
    private int m_selectionMatchCount = 0;

    /** is this object dead? */
    private boolean m_isDead;

    /** last zoom fit scale factor */
    private double m_lastZoomFitScaleFactor;

    /** scroll pane */
    private JScrollPane m_scrollPane;

    /** world view overview */
    private HWorldViewOverview m_worldViewOverview;

    /** true to draw everything */
    private boolean m_isDrawEverything = false;

    /** true to draw the world area */
    public boolean m_isDrawWorld = false;
        
    /** true to disable all drawing */
    private boolean m_isDisableDraw = false;

    /** true if we are currently printing */
    private boolean m_isPrinting = false;

    /**
     * default cursor extension 
     * @see #getCursorExt
     * */
    private CursorExtension m_defaultCursorExt = new CursorExtension();

    /** STR runnable  */
    public Runnable m_strRunnable;
    
    /** last or most recent STR mouse event */
    private MouseEvent     m_lastStrMouseEvent;
    
    /** the associated resource for this graphical View */
    private HResource m_resource;     

    /**
     * Ctor
     * @param baseTab tab
     * @param view    view
     * @param res     resource (may be null)
     * */
    public GraphicalView(final BaseTab baseTab, final HInternalFrame view, final HResource res)
    {
    	m_baseTab = baseTab;
    	m_view = view; 
        m_prefs= UserPreferences.sharedInstance();
        setResource(res);
     }
 
    /**
     * Post-ctor initialization
     * */
    protected void initGraphicalView()
    {
    	m_foundObjectsA  = new ArrayList<Selectable>(4);
    	m_prevFoundObject= null;
    	m_prevTooltipStr = null;
	    String tip = "Graphical view";
	    HToolTipUtils.setToolTipText(this, RDIResource.GraphicalView_GRAPHICAL_VIEW);
	    _installListeners();
    } /* initGraphicalView */

    /** install listeners */
    private void _installListeners()
    {
        // Integer.MAX_VALUE is passed as the second argument, so UndoSupport is given no practical
        // limit.
        m_undoDelegate = new UndoSupport(this, Integer.MAX_VALUE);
        m_multiModeSupport = createMultiModeSupport();
        m_wheelSupport     = _createWheelZoomScrollSupport();
        // Drops are handled by the multi-mode support, which is why it must exist before the drop
        // target is created.
        m_dropTarget = new DropTarget(this, DnDConstants.ACTION_COPY, m_multiModeSupport);
        m_dropTarget.setActive(true);
        setAutoscrolls(true);
        // A view without a base tab is not registered for selection events, so handleEvent never
        // resets the pick cycle for it.
        if(getBaseTab() != null)
        	getBaseTab().getSelection().addEventListener(this);
        HSTRUtils.registerComponent(this);
    } /* _installListeners */
    
    /**
     * @return additional status information -- none by default
     * */
    protected List<String> getInfoStatus() { return null; }	
     
    /** 
     * Create the multi-mode support object 
     * @return mode support
     */ 
    protected abstract AbstractGraphicalViewMultiModeSupport createMultiModeSupport();

    /** @return wheel zoom/scroll support*/
    private GraphicalViewWheelZoomScrollSupport _createWheelZoomScrollSupport()
    {
      return new GraphicalViewWheelZoomScrollSupport(this);
    }
    
    /** @return the multi-mode support */
	public AbstractGraphicalViewMultiModeSupport getMultiModeSupport() { return m_multiModeSupport; }

    //-----------------------------------------------------
    // Logical extents 
    //  	
    //
    
    /** @return logical WINDOW width in Logical Units (LUs) for the subclass */
    abstract public int getLogWidth();
       
    /** @return logical WINDOW height in Logical Units (LUs) for the subclass */
    abstract public int getLogHeight();
            
    /** @return the minimum number of Logical Units acceptable */
    public abstract int getMinLogUnits();
                
    /** @return the minimum acceptable fit margin*/
    protected int getMinFitMargin() { return Math.min(getLogWidth(),getLogHeight()) / 40; }    
    
    /** 
     * Padding added to the logical width/height; currently always 0.
     *  
     * @return the log padding
     */
    public int getLogPadding() { int pad = (int)(LOG_PADDING * Math.max(getLogWidth(),getLogHeight())); pad = 0; return pad; }
    
    /** @return the 'actual' logical width associated with this base tab */
    public final int getPaddedLogWidth() { return getLogWidth() + getLogPadding(); }
    
    /** @return the 'actual' logical height associated with this base tab */
    public final int getPaddedLogHeight() { return getLogHeight() + getLogPadding(); }

    /** 
     * Note: viewport covers the actual ON-SCREEN pixels
     * @see GraphicalView#getViewportArea */    
    public final JViewport getViewport()
    {
        // Only valid when this view is the child of a JViewport; otherwise the cast throws.
        return (JViewport)this.getParent();
    }
    
    
    /**
     * hook called after the scroll pane has been resized
     * */
    protected void processComponentResized() { }
    
    /** @return the current mode */
    public final int getMode()
    {
       	return m_multiModeSupport.getMode();
    } /* getMode */

    /** 
     * set the current mode 
     * @param mode zoom mode
     * */
    public final void setMode(final int mode)
    {
       	m_multiModeSupport.setMode(mode);
    } /* setMode */

    /**
     * set the scroll pane
     * @param scrollPane scroll pane
     */
    public final void setScrollPane(final JScrollPane scrollPane)
    { 
        m_scrollPane = scrollPane; 
        m_scrollPane.addComponentListener(new ComponentListener()
        {
            @Override
            public void componentResized(final ComponentEvent e) 
            { 
                // outdate cache 
                m_canZoomIn  = null;
                m_canZoomOut = null;
                
                // The view is fitted again on resize only if it is still at the scale of the last
                // fit, so a resize does not undo a zoom the user chose.
                double scaleFactor = m_multiModeSupport.getScaleFactor();
                if((m_lastZoomFitScaleFactor == scaleFactor) && canZoomOut())
                	zoomFit(false);
                processComponentResized();
            } /* componentResized listener */
            @Override
            public void componentMoved  (final ComponentEvent e){}
            @Override
            public void componentHidden (final ComponentEvent e){}
            @Override
            public void componentShown  (final ComponentEvent e){}
            });
    } /* setScrollPane */
    
    /** @param worldViewOverview world view overview */
    public void setWorldViewOverview(final HWorldViewOverview worldViewOverview)
    {
    	m_worldViewOverview = worldViewOverview;
    } /* setWorldViewOverview */
    
    /** @return the world view overview */
    public HWorldViewOverview getWorldViewOverview(){ return m_worldViewOverview; }
    
    /**
     * Notification that this component has been added to a container: hooks up the 
     * viewport change listener, the scroll pane and the cursor extension
     * */
    @Override
    public void addNotify()
    {
        super.addNotify();
        ChangeListener[] changeListeners = getViewport().getChangeListeners();
        // addNotify can run again after removeNotify, and the check keeps this view from being
        // added twice as a viewport listener.
        if((changeListeners == null) || (changeListeners.length == 0) ||
           !Arrays.asList(changeListeners).contains(this))
        	getViewport().addChangeListener(this);
        // The scroll pane is found from the viewport only if setScrollPane has not been called
        // yet.
        if(m_scrollPane == null)
            if(getViewport().getParent() instanceof JScrollPane)
                setScrollPane((JScrollPane)getViewport().getParent());
        CursorExtension cursorExt = getCursorExt();
        if(cursorExt != null)
        { 
            JLayeredPane layerPane;
            Component root = SwingUtilities.getRoot(this);
            if (root instanceof JFrame)
                layerPane = ((JFrame)root).getRootPane().getLayeredPane();
            else
            if (root instanceof JDialog)
                layerPane = ((JDialog)root).getRootPane().getLayeredPane();
            else
                return;
            // On the drag layer the caption is painted above the normal content of the window.
            layerPane.add(cursorExt,JLayeredPane.DRAG_LAYER);
            root.addComponentListener(cursorExt);
            cursorExt.setBounds(new Rectangle(root.getSize()));
        }
    } /* addNotify */
    
    /**
     * Notification that this component is being removed from a container: 
     * detaches the cursor extension
     * */
    @Override
    public void removeNotify() 
    {
        CursorExtension cursorExt = getCursorExt();
        if(cursorExt != null)
        {
            JLayeredPane layerPane;
            Component root = SwingUtilities.getRoot(this);
            if (root instanceof JFrame)
                layerPane = ((JFrame)root).getRootPane().getLayeredPane();
            else
            if (root instanceof JDialog)
                layerPane = ((JDialog)root).getRootPane().getLayeredPane();
            else
            {
                super.removeNotify();
                return;
            }
            layerPane.remove(cursorExt);
            root.removeComponentListener(cursorExt);
        }
        super.removeNotify(); 
    } /* removeNotify */
   
    /** 
     * Override to provide additional cursor processing of the mouse 
     * @param me mouse event  
     */
    @Override
    protected void processMouseMotionEvent(final MouseEvent me) 
    {
    	m_multiModeSupport.setCursorLocation(me.getPoint());
      	// Status info is not updated in mode 4 or in zoom area mode.
      	if((m_multiModeSupport.getMode() != 4) &&
           (m_multiModeSupport.getMode() != ZOOM_AREA_MODE))
        	updateStatusInfo(me);
        // Modal when a multi-mode is active or the tab is not in select mode; the tooltip dismiss
        // delay is then left unchanged.
        boolean modal = getMode() != 0 || (getActiveBaseTab() != null && getActiveBaseTab().getMode() != RDIToolMode.SELECT_MODE);
        boolean isDragging = (me.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) != 0;
        if(modal || isDragging)
            super.processMouseMotionEvent(me);
        else
        {
            // In plain select mode the dismiss delay is set to 0 while the event is handled, then
            // restored, so a tooltip from a previous spot closes as the mouse moves.
            ToolTipManager.sharedInstance().setDismissDelay(0);
            repaint(); // roll-over
            super.processMouseMotionEvent(me);
            ToolTipManager.sharedInstance().setDismissDelay(getToolTipDismissDelay());
        }
    } /* processMouseMotionEvent */
    
    /** @return the active base tab */
    @Override
    public BaseTab getActiveBaseTab()
    {
    	return m_baseTab;
    } /* getActiveBaseTab */

    /** @return the associated (baseTab) for this GraphicalView */
    @Override
    public BaseTab getBaseTab() { return m_baseTab; }

    /** @return the associated HInternalFrame for this GraphicalView */
    @Override
    public HInternalFrame getView(){ return m_view; }

    /** @return the horizontal scroll bar for this graphical view */
    @Override
    public JScrollBar getHorizontalScrollBar()
    {
        return m_scrollPane.getHorizontalScrollBar();
    } /* getHorizontalScrollBar */

    /** @return the vertical scroll bar for this graphical view */
    @Override
    public JScrollBar getVerticalScrollBar()
    {
        return m_scrollPane.getVerticalScrollBar();
    } /* getVerticalScrollBar */

    /** @return true if it is ok to scroll vertically */
    @Override
    public boolean okToScrollVertically() { return true;}
    
    /** @return true if it is ok to scroll horizontally */
    @Override
    public boolean okToScrollHorizontallly() { return true; }
    
    /** Update the HView status info */
    @Override
    public abstract void updateStatusInfo(MouseEvent e);
    
    /** Update the the HView cursor shape */
    @Override
    public abstract void updateCursorShape(MouseEvent e);

    /**
     * show the popup menu 
     * @param e mouse event
     * */
    @Override
    public abstract void showPopupMenu(MouseEvent e);    
    
    /**
     * process mouse entered event 
     * @param me mouse event
     * */
    @Override
    public void processMouseEntered(final MouseEvent me) {}
 
    /**
     * process mouse exited event  
     * @param me mouse event
     * */
    @Override
	public void processMouseExited(final MouseEvent me) {}
    
    /** 
     * process mouse pressed event 
     * @param me mouse event 
     */
    @Override
    public void processMousePressed(final MouseEvent me) 
    {
        m_lastStrMouseEvent = me; 
        HSTRUtils.processSTREvent(m_strRunnable, false); 
    }
         
    /**
     * process mouse released event 
     * @param me mouse event
     * */
    @Override
	public void processMouseReleased(final MouseEvent me)
    {
        m_lastStrMouseEvent = me;
        HSTRUtils.processSTREvent(m_strRunnable, false);
    } /* processMouseReleased */
    
    
    /**
     * process mouse clicked event 
     * @param me mouse event
     * */
    @Override
	public void processMouseClicked(final MouseEvent me) {}
 
   
    /**
     * process mouse dragged event 
     * @param me mouse event
     * */
    @Override
	public void processMouseDragged(final MouseEvent me)
    {
        m_lastStrMouseEvent = me;
        HSTRUtils.processSTREvent(m_strRunnable, false);
    } /* processMouseDragged */

 
    /**
     * process mouse moved event  
     * @param me mouse event
     * */
    @Override
	public void processMouseMoved(final MouseEvent me) {}

    /** @return a view diagonal length */
    @Override
    public int getViewDiagonalLength()
    {
      java.awt.Rectangle r = getViewportArea();
      int w = r.width;
      int h = r.height; 
      // Example: a 300x400 viewport gives a diagonal of 500. The products can overflow int only
      // for extremely large viewports.
      return(int)Math.sqrt((w * w) + (h * h));
    } /* getViewDiagonalLength */
     
    /**
     * @return the viewable area in logical units (cached until the next paint)
     * */
    @Override
    public Rectangle getViewableArea()
    {
        // The cached value is cleared at the start of each paint, so it reflects the viewport as
        // of the last paint.
        if(m_viewableArea != null)
            return m_viewableArea;
        JViewport viewport = getViewport();
        // Before this view is added to a viewport, this returns the cached value, which is null.
        if(viewport == null)
            return m_viewableArea;
        Point topLeft = viewport.getViewPosition();
        topLeft = m_multiModeSupport.getLogPoint(topLeft.x, topLeft.y);
        double scaleFactor = m_multiModeSupport.getScaleFactor();
        // Converts the viewport pixel size to logical units, rounding to the nearest unit.
        // Example: 800 pixels at scale 2 gives 400 units.
        int width  = (int)((viewport.getWidth() / scaleFactor) + 0.5);
        int height = (int)((viewport.getHeight() / scaleFactor) + 0.5);
        m_viewableArea = new Rectangle(topLeft.x, topLeft.y, width, height);
        return m_viewableArea;
    } /* getViewableArea */

    /** @return the LOG center point */
    @Override
    public Point getCenterLogPoint()
    {
        Rectangle logRect = getViewableArea();
        return new Point((int)logRect.getCenterX(), (int)logRect.getCenterY());
    } /* getCenterLogPoint */
    
    /** @return the WIN center point */
    @Override
    public Point getCenterWinPoint()
    {
        Rectangle rect = getViewportArea();
        return new Point((int)rect.getCenterX(), (int)rect.getCenterY());
    } /* getCenterWinPoint */
    
    /** @return the maximum viewable dimension for the screen size at the current scale */
    public Dimension getMaxViewableDimension()
    {
    	double scaleFactor = m_multiModeSupport.getScaleFactor();
    	int width = (int)((ms_screenSize.getWidth() / scaleFactor) + 0.5);
    	int height = (int)((ms_screenSize.getHeight() / scaleFactor) + 0.5);
    	return new Dimension(width, height);
    } /* getMaxViewableDimension */ 

    /**
     * get the maximum viewable text size
     * @return the maximum text size (os font independent)
     * */
    public int getMaxViewableTextSize()
    {
       	// The divisor 25 caps the text size at one 25th of the viewable height, and the value is
       	// at least 1. Example: a height of 1000 gives 40.
       	return (int)Math.max(1, Math.ceil(getViewableArea().getHeight()/25));
    } /* get_maxViewableTextSize */

    /**
     * get the maximum text font size
     * @return the maximum font size (os font scaled)
     * */
    public int getMaxTextFontSize()
    {
       	// The 17 point size is scaled by the OS font scaling percentage. Example: 150 gives 25.
       	float scaleFactor = SwingUtils.getOsFontScaleFactor()/100.0f;
      	return (int)(17.0f * scaleFactor); 
    } /* getMaxTextFontSize */

    /**
     * get the mininum viewable text size
     * @return the minimum text size (os font independent)
     * */
    public int getMinViewableTextSize()
    {
       	// The minimum is one 200th of the viewable height, at least 1. Example: a height of 1000
       	// gives 5.
       	return (int)Math.max(1, Math.ceil(getViewableArea().getHeight()/200));
    } /* getMinViewableTextSize */

    /**
     * Returns the viewport area (separated because of scrolling for large/small windows)
     * @return the current viewport area
     * */
    @Override
    public Rectangle getViewportArea()
    {
       	JViewport viewport = getViewport();
        Point topLeft = viewport.getViewPosition();
        return new Rectangle(topLeft.x, topLeft.y, viewport.getWidth(), viewport.getHeight());
    } /* getViewportArea */

    /**
     * return the canonical log viewport area
     * @return the 'canonical' rectangle: (0, 0, logWidth, logHeight)
     */
    public Rectangle getLogViewportArea()
    {
        return new Rectangle(0, 0, getLogWidth(), getLogHeight());
    } /* getLogViewportArea */

    /** 
     * save undo information for the current state
     */
    @Override
    public void saveUndoInfo()
    {
        UndoInfo info =  createUndoInfoForCurrentState();
        saveUndoInfo(info);
    } /* saveUndoInfo */
 
    /**
     * save undo information using the provided undo info
     * @param info the undo info contained 
     */
    protected void saveUndoInfo(final UndoInfo info)
    {
        m_undoDelegate.saveUndoInfo(info);
        updateToolbar();
    } /* saveUndoInfo */

 
    /** @return the undo delegate */
    public UndoSupport getUndoDelegate()
    {
        return m_undoDelegate;
    } /* getUndoDelegate */

    /**
     * show select menu -- shows all found objects or disables the menu if none found
	 * @param popupMenu the popup menu to build on 
     * @param me mouse event to process
     */
    protected void showSelectMenu(final JPopupMenu popupMenu, final MouseEvent me)
    {
       	boolean addSelection = me.isControlDown();
    	String tip = "Add to selection";
    	tip = "Select";
    	String selectCaption = addSelection? "Add to selection": "Select";
       	JMenu menu = new HMenu(selectCaption, addSelection? RDIResource.GraphicalView_ADD_TO_SELECTION: 
       		RDIResource.GraphicalView_SELECT);
        popupMenu.add(menu);
        m_foundObjectsA.clear();
        findObject(me, m_foundObjectsA);
        if(!m_foundObjectsA.isEmpty())
        {
            Iterator it = m_foundObjectsA.iterator();
            while(it.hasNext())
            { 
                final Selectable obj = (Selectable)it.next();
                Icon icon = getBaseTab().getIconForObject(obj, true);
                String caption;
                String typeName = obj.getTypeName();
                String objName = obj.getName();
                caption = objName;
                // The type name is added before the object name unless the name already contains
                // it, so entries never repeat the type.
                if(!objName.equals(typeName))
                    if(!objName.contains(typeName + " "))
                        caption = typeName + " " + objName;
                // Long captions are cut to 64 characters so the menu does not become very wide;
                // the tooltip shows the same cut text.
                caption = Strings.truncate(caption, 64);
            	HMenuItem item1 = new HMenuItem(caption, (HResource)null);
            	HToolTipUtils.setToolTipText(item1, caption);
                if(icon != null)
                	item1.setIcon(icon);
                menu.add(item1);
                item1.addActionListener(new ActionListener()
                { @Override 
                  public void actionPerformed(final ActionEvent e)
                    { selectObject(obj, !addSelection); } });
            }
        }
        else menu.setEnabled(false);
    } /* showSelectMenu */

    /**
     * create undo information from the current viewable area
     * @return the undo info
     */
    @Override
    public UndoInfo createUndoInfoForCurrentState()
    {
        return new State();
    } /* createUndoInfoForCurrentState */

    /**
     * Apply the undo information
     * @param info an undo state
     */
    @Override
    public void applyUndoInfo(final UndoInfo info)
    {
        if(info != null)
            ((State)info).apply();
    } /* applyUndoInfo */ 

    /**
     * Check for any selectable objects
     * @param me the mouse event Object
     * @param foundObjectsA  array list containing found objects
     * @return the first found object
     * */    
    public final Selectable findObject(final MouseEvent me, final ArrayList<Selectable> foundObjectsA)
    {
        Point point = new Point(me.getX(), me.getY());
        return findObject(point, foundObjectsA);
    } /* findObject */

    /** @return the found objects array list  */
    public ArrayList<Selectable> getAllFoundObjects()
    { 
    	return m_foundObjectsA; 
    }
     
    /**
     * Check for any selectable objects
     * @param me                the mouse event Object
     * @param foundObjectsA     array list containing found objects 
     * @return the found object (if any is found) or null
     * */    
    protected Selectable findValidSelectable(final MouseEvent me, final ArrayList<Selectable> foundObjectsA)
    {
    	return findObject(me, foundObjectsA);
    } /* findValidSelectable */
    
    
    /**
     * Check for any selectable objects
     * @param point             is the mouse x,y point to check
     * @param foundObjectsA     if not null all are (found objects) added to that 
     * @return any found object or null
     * */    
    public abstract Selectable findObject(Point point, ArrayList<Selectable> foundObjectsA);

    /** 
     * Find all objects within the provided select rectangle
     * @param selectRect the rectangle to enclose object
     * @return the enclosed objects 
     */
    protected abstract Collection<Selectable> findObjects(final Rectangle selectRect);
    
    
    /** 
     * Find all valid objects within the provided select rectangle
     * @param selectRect the rectangle to enclose object
     * @return enclosed valid objects or empty if none found  
     * */
    protected Collection<Selectable> findValidSelectables(final Rectangle selectRect)
    {
        return findObjects(selectRect);
    } /* findValidSelectables */
    
    /**
     * <p>Select objects included in the <i>select area</i></p>
     * <p>If the objects are of more than one type a dialog lets the user choose;
     * otherwise they replace or are added to the current selection.</p>
     * @param selectRect selection rectangle
     * @param clearBeforeAdd True means clear the currently selected objects before adding new ones
     */
    public final void selectObjects(final Rectangle selectRect, final boolean clearBeforeAdd)
    {
        Collection<Selectable> objects = findValidSelectables(selectRect);
        // A null result means nothing is done, not even the "Nothing to select" message.
        if(objects == null)
            return;
        if(objects.isEmpty())
        {
            HOptionPane.showMessageDialog(getTopLevelFrame(), "Nothing to select", "Select Area", JOptionPane.INFORMATION_MESSAGE);
        }
        else
        {
        	HashSet<SelectableType> types = new HashSet<>();
            for(Selectable obj : objects)
            	types.add(obj.getObjectType());
            // Objects of more than one type are handed to a dialog; a single type is selected
            // directly.
            if(types.size() > 1)
            {
                SelectAreaDialog dlg = new SelectAreaDialog(getTopLevelFrame(), getActiveBaseTab(), this, objects);
                dlg.showDialog();        			
            }
            else
            {
	            if(clearBeforeAdd)
	                getBaseTab().getSelection().replace(objects.iterator(), this);
	            else getBaseTab().getSelection().addAll(objects.iterator(), this);
            }
        }
    } /* selectObjects */
    
    
    /**
     * @param me  the mouse event
     * @see #pickObject
     */
    public void selectObject(final MouseEvent me)
    {
    	SelectionMgr selection = getBaseTab().getSelection();
        if(me.isControlDown())
        {
        	// add/remove an object to the active selection object
            Selectable object = findValidSelectable(me, null);
            if(object != null)
            {
                selectObject(object, false);
                // make active if it was added
                if(selection.isSelected(object))
                	selection.setActiveSelection(object);
            }
        }
    	// select found object or for 'pick Object' 1 of N like objects
        else
        {
        	//
        	// Implement "Pick Object"
        	//
            ArrayList<Selectable> allObjectsA = new ArrayList<Selectable>();
            // The hit list is kept in m_foundObjectsA so that later calls such as
            // getAllFoundObjects see the objects under the last click.
            findValidSelectable(me, allObjectsA);
            Selectable object = pickObject(allObjectsA);
            m_foundObjectsA.clear();
            m_foundObjectsA.addAll(allObjectsA);
            selectObject(object, true);
        }
    } /* selectObject */
    
      
 
    /**
     * select of toggle selection of selectable object
     * @param sel        selectable to replace selected objects 
     * @param replace    replace selected objects if true
     * */
    public void selectObject(final Selectable sel, final boolean replace)
    {
    	SelectionMgr selection = getBaseTab().getSelection();
    	// The selection is cleared before the null check, so a click on empty space with replace
    	// set deselects everything.
    	if(replace)
    		selection.removeAll(this);
        if(sel == null)
            return;
        // Selecting an object that is already selected removes it.
        if(!selection.isSelected(sel))
             selection.add(sel, this);
        else selection.remove(sel, this);
        processSelection(sel); // leaf
    } /* selectObject */
 
    /**
     * Check to see if we can pick amongst all objects
     * @param allObjects a list of selectable objects
     * @return return the 'pick object' - this method
     *         will return a selection *in Sequence* for
     *         every *subsequence* call as long as the 
     *         arguments remain unchanged or an empty list
     *         is provided */  
    protected Selectable pickObject(final ArrayList<Selectable> allObjects)
    {
        if(allObjects.isEmpty())
        {
            // An empty hit list also clears the remembered matches, so the next non-empty list
            // starts a fresh cycle.
            _resetSelectionMatches(allObjects);
            return null;
        }
        Selectable first = allObjects.get(0); // the first object regardless
        // a different set of objects: start over with the first one
        if(m_selectionMatchesA.size() !=  allObjects.size())
        {
            _resetSelectionMatches(allObjects);
            return first;
        }
        // only match if *all* objects and *in order*
        for(int i=0; i < allObjects.size(); i++)
        {
            Selectable prev = m_selectionMatchesA.get(i);
            Selectable curr = allObjects.get(i);
            if(!curr.equals(prev))
            {
                _resetSelectionMatches(allObjects);
                return first;
            }
        }
        // The pre-increment makes the second identical call return index 1, so repeated clicks on
        // the same stack of objects cycle 1, 2, ..., n-1, 0 instead of returning the first object
        // twice.
        int idx = ++m_selectionMatchCount % allObjects.size();
        return allObjects.get(idx);
    } /* pickObject */

    /** 
     * reset matches 
     * @param currObjects currrent objects
     */
    private void _resetSelectionMatches(final ArrayList<Selectable> currObjects)
    {
    	m_selectionMatchCount = 0;
    	// A null argument, as sent from handleEvent, clears the remembered list in place; a
    	// non-null one is copied so later changes to the caller's list cannot alter the
    	// comparison.
    	if(currObjects != null)
            m_selectionMatchesA = new ArrayList<Selectable>(currObjects);
        else m_selectionMatchesA.clear();
    } /* _resetSelectionMatches */
  	    
    /**
     * Return the tool tip text for the event location...only returns object information
     * @param me the mouse event 
     * @return the tool tip for the subclass
     * */
    @Override
    public String getToolTipText(final MouseEvent me)
    {
       	if(isDead() || isBusy())
       		return null;
       	long rightNow = HTimeUtils.now();
       	// With a latency of 0 this check never rejects a request, since the difference between
       	// times cannot be negative.
       	if(rightNow - m_lastToolTipTime < TOOLTIP_LATENCY_MS)
       		return null;
    	Selectable obj = null;
       	// Lookup failures are ignored so that a tooltip request never throws; they simply show no
       	// tooltip.
       	try { obj =  findObject(me, null); } catch(Exception e) {  }
       	if ((obj == null)            ||
       		isHideSecureElement(obj) ) 
       	{ return null; }
    	String toolTipText = null;
    	// The same object reuses its cached tooltip instead of building the HTML again.
    	boolean sameAsPrevObject = (m_prevFoundObject != null) && m_prevFoundObject.equals(obj);
    	if(sameAsPrevObject)
    	{
    	  // reuse the cached tooltip of the same object
    	  toolTipText = m_prevTooltipStr;
    	}
    	else
    	{
	    	// client defines whether or not we show the detailed info String
	    	if(isShowDetailedInfo(obj)) 
                    toolTipText = obj.getInfo(false);
	        // Only non-empty tooltips are cached; if the info is empty, the previous object and
	        // tooltip stay as they were.
	        if(Strings.isValid(toolTipText))
	        {
	            String extraInfo = getDetailedInfo(obj);
	            if(Strings.isValid(extraInfo))
	            {
	                // The base info is shown in bold only when detail text follows it.
	                toolTipText = "<b>" + toolTipText + "</b>";
	                toolTipText += extraInfo;
	            }
	            toolTipText = HtmlUtils.createHtmlString(toolTipText, false);
	            m_prevTooltipStr = toolTipText;
	            m_prevFoundObject = obj;
	            m_lastToolTipTime = rightNow;
	        }
    	}
    	return toolTipText;
    } /* getToolTipText */

    /** @return the status bar: override for status bar support, null by default */
    protected HStatusBar getStatusBar() { return null; }

    /**
     * display the provide information 
     * @param  infoIndex the info index
     * @param info the information to display
     * @return true if we displayed information
     * */
    protected final boolean displayInfo(final int infoIndex, final String info)
    {
        if(getStatusBar() != null)
        {
            getStatusBar().displayInfo(infoIndex,info);
            return true;
        }
        return false;
    } /* displayInfo */

    /**
     * show the infos stored in the index panels (typically a Status Bar)
     * @param showInfos true to show the information
     * @return true if we showed information
     * */
    protected final boolean showInfos(final boolean showInfos)
    {
        if(getStatusBar() != null)
        {
            getStatusBar().showInfos(showInfos);
            return true;
        }
        return false;
    } /* showInfos */
    
    /**
     * get a detailed String for this object, appended to its tooltip
     * @param obj an object
     * @return a String containing detailed information for the object - this
     *         default implementation returns an empty String ""
     * */
    protected String getDetailedInfo(final Selectable obj)
    {
       return "";
    } /* getDetailedInfo */

    /**
     * Sub class can determine whether or not to show detailed information
     * @param obj an object 
     * @return true if the detailed information should be shown
     * */
    protected boolean isShowDetailedInfo(final Selectable obj)
    {
    	return true;
    } /* isShowDetailedInfo */
    
    /**
     * Checks to see if we should hide the tooltip of certain objects
     * @param obj an object 
     * @return true if no tooltip should be shown for the object
     * */
    protected boolean isHideSecureElement(final Selectable obj)
    {
    	return false;
    } /* isHideSecureElement */
    
 
    /** 
     * set the viewable area based on the given viewable area rectangle (saves undo information)
     * @param viewableArea the viewable area rectangle to set
     */
    public void setViewableArea(final Rectangle viewableArea)
    {
    	setViewableArea(viewableArea, true);
    } /* setViewableArea */
    
    /**
     * set the viewable area based on the given viewable area rectangle
     * @param viewableArea the viewable area rectangle to set
     * @param saveUndoInfo true to save the undo information
     */
    public void setViewableArea(final Rectangle viewableArea, final boolean saveUndoInfo)
    {
    	setViewableArea(viewableArea, saveUndoInfo, true);
    } /* setViewableArea */
    
    
    /**
     * set the viewable area based on the given viewable area rectangle
     * @param viewableArea the viewable area rectangle to set
     * @param saveUndoInfo true to save the undo information
     * @param scaleUp true if we are scaling the viewable Area 
     */
    public void setViewableArea(Rectangle viewableArea, final boolean saveUndoInfo, final boolean scaleUp)
    {
        if(saveUndoInfo)
        	saveUndoInfo();
        			
        // The requested area is first reshaped to the current aspect ratio, so the scale set below
        // fits it in both directions.
        viewableArea = _adjustAspectRatio(viewableArea, scaleUp);
        JViewport viewport = getViewport(); 
        int minLogUnits = getMinLogUnits();
        // Areas smaller than the minimum logical size are ignored; the undo state saved above is
        // still pushed.
        if((viewableArea.width < minLogUnits) || (viewableArea.height < minLogUnits))
            return;
        // may not be ready yet 
        if((viewport.getWidth() <= 0) || (viewport.getHeight() <= 0))
            return;
        double xScaleFactor = viewport.getWidth() / (double) viewableArea.width;
        double yScaleFactor = viewport.getHeight() / (double) viewableArea.height;
        // The smaller scale fits the whole area, so one axis may show more than was asked for.
        m_multiModeSupport.setScaleFactor(Math.min(xScaleFactor, yScaleFactor));
        m_multiModeSupport.setTransValues(viewport.getWidth(), viewport.getHeight());
        Dimension prefSize = m_multiModeSupport.getPrefSize();
        setPreferredSize(prefSize);
        setSize(prefSize);
        Point topLeft = viewableArea.getLocation();
        topLeft = m_multiModeSupport.getWinPoint(topLeft.x, topLeft.y);
        viewport.setViewPosition(topLeft);
        // Need to make a *minor* change to the view port, force a view-port update
        Rectangle r = getVisibleRect();
        scrollRectToVisible(new Rectangle(r.x - 1, r.y, r.width, r.height));
        scrollRectToVisible(new Rectangle(r.x + 1, r.y, r.width, r.height));
        repaintAll();
    } /* setViewableArea */

    /**
     * Adjust the given rectangle to the aspect ratio of the current viewable area,
     * keeping its center
     * @param r the rectangle to adjust
     * @param scaleUp true if scaling up
     */
    private Rectangle _adjustAspectRatio(final Rectangle r, final boolean scaleUp)
    {
         Rectangle curr = getViewableArea();
         // A zero width in either rectangle makes the ratio infinite; callers are expected to pass
         // non-empty areas.
         double arCurr = (double)curr.getHeight() / (double)curr.getWidth();
         double arNew  = (double)r.getHeight() / (double)r.getWidth();
         double newHeight = r.getHeight();
         double newWidth  = r.getWidth();
         // example:  want to increase width -- need to also increase height
         if(scaleUp)
         {
            // When scaling up, the rectangle only grows: a rectangle that is too tall gets wider
            // and one that is too wide gets taller. Example: with a current ratio of 0.5, a
            // 100x100 area becomes 200x100.
            if(arNew > arCurr) // too tall
                newWidth = r.getHeight()/arCurr;
            else if(arCurr > arNew)
                newHeight = r.getWidth() * arCurr;
         }
         else
         {
             // average adjust ratios
             double delta = Math.abs(arNew - arCurr);
             if(arNew > arCurr)
             {
                newHeight = r.getWidth() * (arCurr + (delta / 2.0d));
                newWidth  = newHeight/arCurr;
             }
             else if(arCurr > arNew)
             {
                newWidth  = r.getHeight()/(arNew + (delta /2.0d));
                newHeight = newWidth*arCurr;
             }
         }
        // reposition around the center
        int cx = (int)r.getCenterX();
        int cy = (int)r.getCenterY();
        int xLo = cx -((int)newWidth/2);
        int yLo = cy -((int)newHeight/2);
        return new Rectangle(xLo, yLo, (int)newWidth, (int)newHeight);
    } /* _adjustAspectRatio */

    /**
     * adjust the view when the viewport shows more than the logical area
     * */
    public void adjustViewableArea()
    {
        // determine our logical size
        int logWidth = getPaddedLogWidth();
        int logHeight = getPaddedLogHeight();
        // and get viewport dimension
        JViewport viewport = getViewport();
        int width  = viewport.getWidth();
        int height = viewport.getHeight();
        // get logical window size (from viewport size)        
        double scaleFactor = m_multiModeSupport.getScaleFactor();
        int logWinWidth =  (int)((width / scaleFactor) + 0.5);
        int logWinHeight = (int)((height / scaleFactor) + 0.5);
        // if both dimensions are larger, fit the whole logical area
        if((logWinWidth > logWidth) && (logWinHeight > logHeight))
    		zoomFit(width, height);
        else 
        {
            // just one dimension --  reset the preferred dimension possibly forcing a resize.
            if(logWinWidth > logWidth || logWinHeight > logHeight)
            {
                m_multiModeSupport.setTransValues(width, height);
                Dimension prefSize = m_multiModeSupport.getPrefSize();
                setPreferredSize(prefSize);
                setSize(prefSize);
            }
        }
    } /* adjustViewableArea */

    /**
     * fit the provided logical area in the window -- the previous area is stored 
     * for undo via a call to {@link #setViewableArea} 
     * @param area the logical area to fit in the window
     * @param isAddSlop if true we add a 25% slop area
     * */
    public void fitViewableArea(final Rectangle area, final boolean isAddSlop)
    {
        if(area == null)
            return;
        Rectangle fit = calculateFitRectangle(area, isAddSlop);
       	setViewableArea(fit);
        updateToolbar();
    } /* fitViewableArea */
    
    /**
     * fit the provided logical area plus slop in the window -- the previous area is stored 
     * for undo via a call to {@link #setViewableArea} 
     * @param area the logical area to fit in the window
     * @param slopX x slop (at least the minimum fit margin)
     * @param slopY y slop (at least the minimum fit margin)
     * */
    public void fitViewableArea(final Rectangle area, int slopX, int slopY)
    {
    	int minSlop = getMinFitMargin();
    	slopX = Math.max(slopX, minSlop);
    	slopY = Math.max(slopY, minSlop);
        // Half of each slop is placed on either side of the area, so the area stays centered.
        Rectangle fit = new Rectangle(area.x - slopX/2 , area.y - slopY/2,  area.width + slopX, area.height + slopY);
       	setViewableArea(fit);
        updateToolbar();
    } /* fitViewableArea */
    
    /**
     * get a rectangle that fits the provided logical area
     * @param area the logical area to fit in the window
     * @param isAddSlop if true we add a 25% slop area
     * @return the fit rectangle
     * */    
    public Rectangle calculateFitRectangle(final Rectangle area, final boolean isAddSlop)
    {
        // The slop is 25% of each dimension, rounded, and at least the minimum fit margin.
        // Example: a width of 100 gives 25, placed as 12 on the left and 13 on the right of the
        // widened area.
        int slopX = isAddSlop ? (int)((area.getWidth() * 0.25) + 0.5) : 0;
        int slopY = isAddSlop ? (int)((area.getHeight() * 0.25) + 0.5) : 0; 
        int minSlop = isAddSlop ? getMinFitMargin() : 0;
        slopX = Math.max(slopX, minSlop);
        slopY = Math.max(slopY, minSlop);
        return new Rectangle( area.x - slopX/2 , area.y - slopY/2,  area.width + slopX, area.height + slopY);
    } /* calculateFitRectangle */
    
    /**
     * <p>Used for fast repaints:</p>
     * <p><code>true</code> draw <b>all</b> objects( regardless of what is dirty),<br>
     *    <code>false</code> draw only dirty objects, and those contained in the 
     * damaged region<p>
     * 
     * @param isDrawEverything { true | false }
     * */
    public void setDrawEverything(final boolean isDrawEverything)
    {
        m_isDrawEverything = isDrawEverything;
    } /* setDrawEverything */
  
    /** @return true to draw everything regardless of what is marked dirty */
    public boolean isDrawEverything()
    {
    	return m_isDrawEverything;
    } /* isDrawEverything */
    
    /**
     * @param isDrawWorld true to draw the 'world'
     * */
    public void setDrawWorld(final boolean isDrawWorld)
    {
        m_isDrawWorld = isDrawWorld;
    } /* setDrawWorld */
  
    /** @return true to draw the 'world' */
    public boolean isDrawWorld()
    {
    	return m_isDrawWorld;
    } /* isDrawWorld */
    
    /**
     * <p>Used for disabling drawing:</p>
     * <p><code>true</code> only the background is painted,<br>
     *    <code>false</code> we draw the objects in the Paint<p>
     * @param isDisableDraw disable drawing
     * */
    public void setDisableDraw(final boolean isDisableDraw)
    {
        m_isDisableDraw = isDisableDraw;
    } /* setDisableDraw */
  
    /** @return true to not draw anything */
    public boolean isDisableDrawAllObjects()
    {
    	return m_isDisableDraw;
    } /* isDisableDrawAllObjects */
    
   /**
    * Do a zoom fit consistent with the fit operations provided above 
    * @param saveUndoInfo true to save the undo information
    * */
    public void zoomFit(final boolean saveUndoInfo)
    {
       	if(saveUndoInfo)
       		saveUndoInfo();
       	
        JViewport viewport = getViewport();
        int width  = viewport.getWidth();
        int height = viewport.getHeight();
      	zoomFit(width, height);
        updateToolbar();
    } /* zoomFit */ 
   
    /**
     * Do a zoom fit consistent with the fit operations provided above 
     * @param width of the viewport
     * @param height of the viewport
     **/
    public void zoomFit(final int width, final int height)
    {
       	int logWidth = getLogWidth();
       	int logHeight = getLogHeight();
       	// The scale that fits the unpadded logical size in the viewport; the smaller of the two
       	// scales keeps the whole area visible.
       	double xScaleFactor = width / (double) logWidth;
       	double yScaleFactor = height / (double) logHeight;
       	m_multiModeSupport.setScaleFactor(xScaleFactor < yScaleFactor? xScaleFactor: yScaleFactor);
       	m_multiModeSupport.setTransValues(width, height);
       	Dimension prefSize = m_multiModeSupport.getPrefSize();
       	setPreferredSize(prefSize);
       	setSize(prefSize);
       	// The 0 argument requests the repaint without delay.
       	repaint(0, 0, 0, getWidth(), getHeight());
       	// Remembered so the resize listener can tell whether the view is still at its fitted
       	// scale.
       	m_lastZoomFitScaleFactor = m_multiModeSupport.getScaleFactor();
    } /* zoomFit */
    
    /** @return the zoom fit scale factor */
    public double getZoomFitScaleFactor()
    {
        JViewport viewport = getViewport();
        int width  = viewport.getWidth();
        int height = viewport.getHeight();    	
       	int logWidth = getLogWidth();
       	int logHeight = getLogHeight();
       	double xScaleFactor = width / (double) logWidth;
       	double yScaleFactor = height / (double) logHeight;
       	return xScaleFactor < yScaleFactor? xScaleFactor: yScaleFactor;
    } /* getZoomFitScaleFactor */
   
    /**
     * Do a zoom in by the zoom factor
     * @param mouseWinPt if not null zooming retains that location
     *                   else the viewport center is used
     * */
    @Override
    public void zoomIn(final Point mouseWinPt)
    {
    	zoomInBy(getZoomFactor(), mouseWinPt);
    } /* zoomIn */ 
    
    /**
     * Zoom in by a given factor larger than 1; the factor is reduced if it zooms in too far
     * @param factor zoom factor
     * @param mouseWinPt if not null zooming retains that location
     *                   else the viewport center is used
     * */
    public void zoomInBy(float factor, final Point mouseWinPt)
    {
    	boolean canZoomIn = _canZoomIn(factor);
    	if(!canZoomIn && canZoomIn())
    	{
    		// If the requested factor is too large but some zoom in is still allowed, the factor
    		// is lowered in steps of 0.5 until it fits or reaches 1. Example: 3.0 is tried as 2.5,
    		// then 2.0, and so on.
    		do
    		{
    			factor -= 0.5;
    			if(factor <= 1.0f)
    			{
    				// A factor of 1 means no zoom; the loop stops here so it cannot run forever.
    				factor = 1.0f;
    				break;
    			}
    			canZoomIn = _canZoomIn(factor);
    		}
    		while(!canZoomIn);
    	}
    	// Checked again because the loop can exit at factor 1 without a successful check.
    	if(_canZoomIn(factor))
    		zoomBy(factor, mouseWinPt);
    } /* zoomInBy */


    /**
     * Do a zoom out by the zoom factor
     * @param mouseWinPt if not null zooming retains that location
     *                   else the viewport center is used
     * */
    @Override
    public void zoomOut(final Point mouseWinPt)
    {
       	zoomOutBy(getZoomFactor(), mouseWinPt);
    } /* zoomOut */
   
     /**
     * Zoom out by a given factor (the scale is divided by it)
     * @param factor zoom factor
     * @param mouseWinPt if not null zooming retains that location
     *                   else the viewport center is used
     * */
    public void zoomOutBy(final float factor, final Point mouseWinPt)
    {
    	if(canZoomOut())
    		zoomBy(1/factor, mouseWinPt);
    } /* zoomOutBy */

    /**
     * @return the zoom factor used in zoom in and zoom out */
    public float getZoomFactor() { return 1.5f; }
    
    /**
     * Can zoom out
     * @return true if we can zoom out
     * */
    public boolean canZoomOut()
    {
        // canZoomOut and canZoomIn call updateToolbar, which may query these values again; the
        // cache prevents that from recomputing each time.
        if (m_canZoomOut != null) 
        	return m_canZoomOut.booleanValue();
        int logWidth = getPaddedLogWidth();
       	int logHeight = getPaddedLogHeight();	
     	JViewport viewport = getViewport();
        int width  = viewport.getWidth();
        int height = viewport.getHeight();
       	double scaleFactor = m_multiModeSupport.getScaleFactor();
       	int logWinWidth  = (int)((width / scaleFactor) + 0.5);
       	int logWinHeight = (int)((height / scaleFactor) + 0.5);
       	// Zooming out is allowed while the window shows less than the padded logical extent in
       	// either direction; the answer is cached until the next paint or resize.
       	m_canZoomOut = (logWinWidth < logWidth) || (logWinHeight < logHeight);
        updateToolbar();
        return m_canZoomOut;
    } /* canZoomOut */

    /**
     * Can zoom in
     * @return true if we can zoom in
     * */
    public boolean canZoomIn()
    {
        if (m_canZoomIn != null) 
        	return m_canZoomIn.booleanValue();
        
        // Cheap case first:
        double numPixels = getPixelsDouble(1);
        if(numPixels > 0.8)
        {
        	m_canZoomIn = true;
        	return true;
        }
        if(numPixels < 0.2)
        {
        	m_canZoomIn = false;
        	return false;
        }
     	// In the middle range the decision depends on whether the next standard zoom step would
     	// still show at least getMinLogUnits in both directions.
     	JViewport viewport = getViewport();
        int winWidth  = viewport.getWidth();
        int winHeight = viewport.getHeight();     	
       	double scaleFactor   = m_multiModeSupport.getScaleFactor();
       	double newScale = scaleFactor * getZoomFactor();
      	int minLogUnits = getMinLogUnits();
      	// The answer is cached until the next paint or resize clears m_canZoomIn.
      	m_canZoomIn = !(winWidth/newScale < minLogUnits) && !(winHeight/newScale < minLogUnits);
        updateToolbar();
        return m_canZoomIn;
    } /* canZoomIn */
    
    /** @return true if zooming in by the given factor is possible */
    private boolean _canZoomIn(final double scaleBy)
    {
      	if(!canZoomIn())
            return false;
     	JViewport viewport = getViewport();
        int winWidth  = viewport.getWidth();
        int winHeight = viewport.getHeight(); 
       	double scaleFactor = m_multiModeSupport.getScaleFactor();
        Point currentPosition = viewport.getViewPosition();
        int xCenter = currentPosition.x + winWidth/2;
        int yCenter = currentPosition.y + winHeight/2;
        // Rejects factors whose scaled window center would not fit in an int, since zoomBy
        // converts the center to int coordinates.
        double xNewCenter = (xCenter * scaleBy) + 0.5;
        double yNewCenter = (yCenter * scaleBy) + 0.5;
        if ((xNewCenter > (double) Integer.MAX_VALUE)  ||
             (xNewCenter < (double) Integer.MIN_VALUE) ||
             (yNewCenter > (double) Integer.MAX_VALUE)  ||
             (yNewCenter < (double) Integer.MIN_VALUE)) 
            return false;
       	// The extra getZoomFactor multiplier leaves room for one more normal zoom step after this
       	// one, which makes the check stricter than the one zoomBy applies.
       	double newScale = scaleFactor * scaleBy * getZoomFactor();
      	int minLogUnits = getMinLogUnits();
      	return !(winWidth/newScale < minLogUnits) && !(winHeight/newScale < minLogUnits);    	
    } /* _canZoomIn */
  
    /** 
     * Do a zoom operation -- the factor is applied to the current scale
     * @param scaleBy factor to apply to the current scale
     * @param mouseWinPt the window point of the mouse or null for viewport center
     */
    public void zoomBy(final double scaleBy, final Point mouseWinPt)
    {
        // The undo state is saved before any early return, so a refused zoom still pushes an
        // entry.
        saveUndoInfo();
     	JViewport viewport = getViewport();
        Point currentPosition = viewport.getViewPosition();
        int winWidth  = viewport.getWidth();
        int winHeight = viewport.getHeight(); 
       	double scaleFactor = m_multiModeSupport.getScaleFactor();
       	double newScale = scaleFactor * scaleBy;
      	int minLogUnits = getMinLogUnits();
      	// Zooming stops when the viewport would show fewer than getMinLogUnits logical units in
      	// either direction; the undo state saved above is still recorded.
      	if((winWidth/newScale < minLogUnits) || (winHeight/newScale < minLogUnits))
            return;
        int xCenter = currentPosition.x + winWidth/2;
        int yCenter = currentPosition.y + winHeight/2;
        // new mouse logical point
        Point mouseLogPt = null;
        float xPerc = 0;
        float yPerc = 0;
        if(mouseWinPt != null)
        {
            mouseLogPt = getLogPoint(mouseWinPt);
            // The mouse offset is kept as a fraction of the viewport so it can be reapplied after
            // the scale changes.
            xPerc = (mouseWinPt.x - (float)currentPosition.x)/winWidth;
            yPerc = (mouseWinPt.y - (float)currentPosition.y)/winHeight;
        } 
        m_multiModeSupport.setScaleFactor(scaleFactor * scaleBy);
        boolean[] transModified = m_multiModeSupport.setTransValues(winWidth, winHeight);
        Dimension prefSize = m_multiModeSupport.getPrefSize();
        setPreferredSize(prefSize);
        boolean transModifiedX = transModified[0];
        boolean transModifiedY = transModified[1];
        // If setTransValues changed the translation on an axis, the old window center is kept on
        // that axis; otherwise the center is scaled. Example: a center x of 400 zoomed by 1.5
        // becomes 600.5 before truncation.
        double xc = !transModifiedX ? (xCenter * scaleBy + 0.5) : xCenter;
        double yc = !transModifiedY ? (yCenter * scaleBy + 0.5) : yCenter;
        // The scaled center is clamped to the int range before the cast so a very large zoom
        // cannot wrap around to a negative position.
        int xNewCenter = (int)Math.max((double)Integer.MIN_VALUE, Math.min((double)Integer.MAX_VALUE, xc));
        int yNewCenter = (int)Math.max((double)Integer.MIN_VALUE, Math.min((double)Integer.MAX_VALUE, yc));
        int xNewPosition = xNewCenter - winWidth/2;
        int yNewPosition = yNewCenter - winHeight/2;
        if(mouseLogPt != null)
        {
        	Point newMouseWinPt = getWinPoint(mouseLogPt);
            // Puts the logical point under the mouse back at the same fraction of the viewport.
            // Example: with the mouse 25% across a 800 pixel viewport, the new position is the
            // mouse's new window x minus 200.
            if(!transModifiedX)
            	xNewPosition = (int)(0.5f + newMouseWinPt.x - (xPerc * winWidth));
            if(!transModifiedY)
            	yNewPosition = (int)(0.5f + newMouseWinPt.y - (yPerc * winHeight));
        }
        Point newPosition  = new Point(xNewPosition, yNewPosition);
        // setSize is called only after the new position is computed, so the position is based on
        // the old viewport geometry and applied to the resized view.
        setSize(prefSize);
        viewport.setViewPosition(newPosition);     
        updateToolbar();
    } /* zoomBy */
      
    /**
     * return the background color from the user preferences
     * @return background color
     */
    public Color getBackgroundColor()
    {
    	return m_prefs.getGeneralColor(UserPreferences.Type.GE_BACKGROUND); 
    } /* getBackgroundColor */
    
    /** @return foreground color */
    public Color getForegroundColor() { return m_prefs.getGeneralColor(UserPreferences.Type.GE_FOREGROUND); }
    
    /** @return selection color */
    public Color getSelectionColor() { return m_prefs.getGeneralColor(UserPreferences.Type.GE_SELECTION); }
    
    /** @return marker color */
    public Color getMarkerColor(){ return m_prefs.getGeneralColor(UserPreferences.Type.MARK_DEFAULT); }  
 
    /**
     * repaint
     * */
    public void repaintAll()
    {
       	setDirty(getViewableArea());
        super.repaint();
    } /* repaintAll */
   
    /**
     * return the font size multiplied by the graphical scale factor
     * @param font the font to use
     * @return its size scaled by the current scale factor
     * */
    public final int getFontSize(final Font font)
    {
    	// A null font gives 0.
    	return (font == null)? 0: (int)(font.getSize2D()* getScaleFactor());
    } /* getFontSize */
    
    /**
     * Dirty the provide rectangle for fast repaints 
     * @param rectangle is the logical area to set dirty
     * @param immediate true to do a paintImmediately call instead of deffering the redraw
     * */
    public final void repaintRectangle(final Rectangle rectangle, final boolean immediate)
    {
       	Rectangle r = setDirty(rectangle);
       	double scaleFactor = m_multiModeSupport.getScaleFactor();
       	// Converts the logical rectangle to window pixels by translating and then scaling, the
       	// inverse of computeDirtyRegion.
       	int x      = (int)((r.x + m_multiModeSupport.getXTrans()) * scaleFactor + 0.5);
       	int y	   = (int)((r.y + m_multiModeSupport.getYTrans()) * scaleFactor + 0.5);
       	int width  = (int)(r.width * scaleFactor + 0.5);
       	int height = (int)(r.height * scaleFactor + 0.5);
       	if(immediate)
            paintImmediately(x, y, width, height);
        else repaint(0, x, y, width, height);
    } /* repaintRectangle */

   /**
    * Dirty the provide rectangle for fast repaints 
    * @param rect is the logical area to set dirty
    * */
   public final void repaintRectangle(final Rectangle rect)
   { repaintRectangle(rect, false); } /* repaintRectangle */
   
    /**
     * Allow drawing to proceed -- reset the dirty area
     * */
    public final void setClean()
    {
    	m_dirtyRect = null;
    } /* setClean */

    /**
     * Add the provided logical Rectangle (enlarged by a few pixels) to the dirty region
     * repainted on the next paint
     * @param r the rectange to set dirty
     * @return the enlarged rectangle
     * */
    public final Rectangle setDirty(final Rectangle r)
    {
        if(r == null)
            return r;
       	// The rectangle is copied before widening so the caller's rectangle is left unchanged. At
       	// scale 1 it grows by 20 units on each side, 40 in total.
       	Rectangle newRect = new Rectangle(r);
       	int posAdj  = getPixels(20);
       	int sizeAdj = getPixels(40);
       	newRect.x -= posAdj;
       	newRect.y -= posAdj;
        newRect.width += sizeAdj;
        newRect.height += sizeAdj;       
        // After setClean the region is null, so the first rectangle starts a new region; later
        // ones extend it.
        if(m_dirtyRect == null)
            m_dirtyRect = newRect;
        else m_dirtyRect = m_dirtyRect.union(newRect);
        return newRect;
    } /* setDirty */

    /**
     * Return the dirty region
     * @return the union of all rectangle dirtied since last erase
     * */
    protected Rectangle getDirtyRegion()
    {
       	return m_dirtyRect;
    } /* getDirtyRegion */
   
    /**
     * Update the <code>m_clipBounds</code> clip area by looking at the <code>Graphics2D</code>
     * @param g2D graphics 2d
     * */
    protected void computeDirtyRegion(final Graphics2D g2D)
    {
        Rectangle cb = g2D.getClipBounds();
        double scaleFactor = m_multiModeSupport.getScaleFactor();
        // Converts the pixel clip to logical units by dividing by the scale and removing the
        // translation; the 0.5 rounds the size to the nearest unit.
        double x = (cb.getX()/scaleFactor) - m_multiModeSupport.getXTrans();
        double y = (cb.getY()/scaleFactor) - m_multiModeSupport.getYTrans();
        double width  = (cb.getWidth()/scaleFactor) + 0.5;
        double height = (cb.getHeight()/scaleFactor) + 0.5;
        // Note: marginal loss of precision here
       	m_clipBounds = new Rectangle((int)x,(int)y,(int)width,(int)height);
    } /* computeDirtyRegion */
    
    /**
     * Paint the component -- 
     * @param g graphics 
     * */
    @Override
    protected void paintComponent(final Graphics g)
    {
    	if(isDead())
    		return;

    	// outdate cache 
    	m_canZoomIn  = null;
    	m_canZoomOut = null;
    	m_viewableArea = null;

    	if(m_isDisableDraw)
    	{
            java.awt.Color c=g.getColor();
            g.setColor(getBackgroundColor());
            g.fillRect(0, 0, getWidth(), getHeight()); 
            g.setColor(c);
            return;
    	}
    	// The first paint only performs the initial fit and returns; zoomFit requests another
    	// repaint that does the real drawing.
    	if(!m_zoomed)
    	{
            zoomFit(false);
            m_zoomed = true;
            return;
    	}
    	Graphics2D g2D = (Graphics2D) g;
    	boolean isDirty = false; 
        // Changed --> Redo entire paint and not incremental 
    	if(m_canvas != null &&
           (!getViewportArea().equals(m_canvas.getViewportArea()) ||
            !getViewableArea().equals(m_canvas.getViewableArea())))
        {
            isDirty = true; 
            m_clipBounds = getViewableArea();
        }
        // Garbage --> partial repaint of damaged
        else if(getDirtyRegion()!=null)
        {	
            isDirty = true;
            m_clipBounds = getDirtyRegion();
        }
        if(isDirty)
       	{
   		 	setRenderingHints(g2D);
            _createOffscreenImage();
            Graphics2D g2DBuffer = m_canvas.getGraphics();
            g2DBuffer.setColor(getBackgroundColor());
            // The whole-world rectangle is not used as a clip, because its coordinates reach the
            // edge of the int range.
            if(!m_clipBounds.equals(ms_largeRect))
            	g2DBuffer.setClip(m_clipBounds);
            g2DBuffer.draw(m_clipBounds);
            g2DBuffer.fill(m_clipBounds);
            // Must come after m_clipBounds is set, because drawAllObjects tests objects against
            // the viewable and damaged intersection computed here.
            _calculateViewableAndDamaged();
            drawAllObjects(m_canvas.getGraphics());
            // Every getGCFrequency dirty repaints, HSystem.trashcan is called; a frequency of 0
            // would throw ArithmeticException here.
            if(++m_gcCount % getGCFrequency() == 0)
            	HSystem.trashcan(); 
            // Clearing the dirty region means the next paint only blits the canvas unless
            // something is dirtied again.
            setClean();
       	}
       	// With no canvas yet, only the background is filled so nothing stale is shown.
       	if(m_canvas!=null)
          	_blit(g,m_canvas);
       	else 
        {
            java.awt.Color c=g.getColor();
            g.setColor(getBackgroundColor());
            g.fillRect(0, 0, getWidth(), getHeight()); 
            g.setColor(c);
       	}
    } /* paintComponent */
    
    /** @return the graphics of the offscreen canvas or null */
    public Graphics2D getGraphics2D()
    {
    	return (m_canvas==null)?null:m_canvas.getGraphics(); 
    } /* getGraphics2D */
    
    /**
     * Set the rendering hints prior to drawing
     * @param g2D graphics contect
     * */
    protected void setRenderingHints(final Graphics2D g2D)
    {
        if(g2D==null)
            return;
        g2D.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
        g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    } /* setRenderingHints */
    
    /** calcuate the m_viewableAndDamaged variable */
    private void _calculateViewableAndDamaged()
    {
       	m_viewableAndDamaged = getViewableArea();
       	if(m_clipBounds != null)
       		m_viewableAndDamaged = HGeometryUtils.intersection(m_viewableAndDamaged, m_clipBounds);       	
    } /* _calculateViewableAndDamaged */
    
    /**
     * get the region viewable and damaged 
     * @return the region bounded by (on-screen viewable area  and the damaged area)
     * */
    public Rectangle getViewableAndDamaged()
    {
    	if(m_viewableAndDamaged == null)
    		_calculateViewableAndDamaged();
    	return m_viewableAndDamaged;
    } /* getViewableAndDamaged */

    /** 
     * set viewable and damaged region
     * @param viewableAndDamaged
     */
    public final void setViewableAndDamaged(final Rectangle viewableAndDamaged)
    {
        m_viewableAndDamaged = viewableAndDamaged;
    } /* setViewableAndDamaged */
    
    /**
     * check to see if the provided logical *shape* is viewable and should be
     * repainted to limit the area repainted on each callback (and thus reduce screen flicker)
     * @param shape the shape to check
     * @return true if (for these purposes) we should repaint the region
     * */
    public boolean isViewableAndDamaged(final Shape shape)
    {
        return shape != null && m_viewableAndDamaged != null && shape.intersects(m_viewableAndDamaged);
    } /* isViewableAndDamaged */
    
    /**
     * check to see if the provided logical *rectangle* is viewable and should be
     * repainted to limit the area repainted on each callback (and thus reduce screen flicker)
     * Rectangle are somewhat faster to compute
     * @param rect the rectangle to check
     * @return true if (for these purposes) we should repaint the region
     * */
    public boolean isViewableAndDamaged(final Rectangle rect)
    {
        return HGeometryUtils.intersectsFast(rect,m_viewableAndDamaged);
    } /* isViewableAndDamaged */
    

    /**
     * check to see if the provided logical *rectangle* is viewable and narrower than
     * the given number of pixels
     * @param rect the rectangle to check
     * @param numPixels the number of pixel being viewed
     * @return true if (for these purposes) we should repaint the region
     * */
    public boolean isViewableAndDamaged(Rectangle rect, int numPixels)
    {
        return HGeometryUtils.intersectsFast(rect,m_viewableAndDamaged)   &&
               rect.width < getPixels(numPixels);
    } /* isViewableAndDamaged */
               
    /**
     * paints the buffered image.
     * @param g     the <code>Graphics</code> object to paint the image with.
     * @param canvas associated with this {@link GraphicalView}
     * */
    private void _blit(final Graphics g, final HCanvas canvas)
    { 
        Rectangle vpArea = getViewportArea();
    	Image buffer = canvas.getImageBuffer();
        // The buffer is scaled to the viewport rectangle at the current scroll position, the part
        // of this component that is on screen.
        g.drawImage(buffer, vpArea.x, vpArea.y, vpArea.width, vpArea.height, null);
        
        Graphics2D graphics = (Graphics2D)g;
        // drawRollover may change the clip and transform of the real Graphics, so both are
        // restored afterward.
        AffineTransform saveTx = graphics.getTransform();
        Shape saveClip = graphics.getClip();
        drawRollover(graphics, canvas);
        graphics.setClip(saveClip);
      	graphics.setTransform(saveTx);
    } /* _blit */

    /** @return the number of dirty repaints between garbage collection requests */
    protected abstract int getGCFrequency();
              
     
    /**
     * (Re)create the offscreen canvas when there is none or the viewable area changed
     * */
    private void _createOffscreenImage()
    {
    	String tip = "Graphical view canvas";
    	// The canvas is replaced only when the viewable area changed; a viewport move with the
    	// same viewable area keeps the existing buffer.
    	if(m_canvas == null  ||
           !getViewableArea().equals(m_canvas.getViewableArea()))
            m_canvas = new HCanvas(getGraphicsConfiguration(),
                                   getBackgroundColor(), 
                                   getViewportArea(), 
                                   getViewableArea(), 
                                   RDIResource.GraphicalView_GRAPHICAL_VIEW_CANVAS);
    } /* _createOffscreenImage */
 
    /**
     * @param numPixels number of pixels
     * @return number of integer pixel units
     * */
    public final int getPixels(final int numPixels)
    {
    	// Converts a pixel count into logical units at the current scale, never returning less
    	// than the pixel count itself; results above 1 are made even so callers can split them in
    	// half. Example: at scale 0.5, 20 pixels gives 40 logical units, and at scale 4 it stays
    	// 20.
    	int num = Math.max(numPixels, (int)((numPixels/ m_multiModeSupport.getScaleFactor()) + 0.5));
    	return (num > 1) ? HMathUtils.getEven(num) : num;
    } /* getPixels */  	
    
    /**
     * @param  numPixels number of pixels
     * @return actual double value equivalent of logical units for {@code numPixels}
     * */
    public final double getPixelsDouble(final int numPixels)
    { 
   		return numPixels/ m_multiModeSupport.getScaleFactor();
    } /* getPixelsDouble */  
    
    /** @return if we are are currently printing */
    public final boolean isPrinting() {	return m_isPrinting; }	
        
    /**
     * print the view, scaled to fit the imageable area of the page
     * @param graphics graphics 
     * @param pageFormat printing format
     * @param xExtent  extent
     * @param yExtent extent
     */
    public final void print(final Graphics graphics, final PageFormat pageFormat, final int xExtent, final int yExtent)
    {
    	m_isPrinting = true;
        Graphics2D g2D = (Graphics2D) graphics;
        // Double buffering is turned off while printing and turned back on only if it was on
        // before.
        boolean isDB = isDoubleBuffered();
    	if(isDB)
            setDoubleBuffered(false);
        // Draw Background
        g2D.setColor(getBackgroundColor());
        int x = (int)pageFormat.getImageableX();
        int y = (int)pageFormat.getImageableY();
        int pageWidth = (int)pageFormat.getImageableWidth();
        int pageHeight = (int)pageFormat.getImageableHeight();
        g2D.fillRect(x, y, pageWidth, pageHeight);
        JViewport parent = getViewport();
        int winWidth  = parent.getWidth();
        int winHeight = parent.getHeight();
        int docWidth  = getWidth();
        int docHeight = getHeight();
        if(docWidth < winWidth)
            winWidth = docWidth;
        if(docHeight < winHeight)
            winHeight = docHeight;
        // The page scale uses the smaller ratio, so the whole window area fits on the imageable
        // part of the page.
        double multByX = (double)pageWidth/winWidth;
        double multByY = (double)pageHeight/winHeight;
        double multBy  = multByX < multByY ? multByX : multByY ;
        double scaleFactor = m_multiModeSupport.getScaleFactor() * multBy;
        // The imageable offset is divided by the combined scale because g2D.scale is applied
        // before the translation.
        int moveByX = (int)((x/scaleFactor) + 0.5);
        int moveByY = (int)((y/scaleFactor) + 0.5);
        g2D.scale(scaleFactor, scaleFactor);
        g2D.translate(moveByX,moveByY);
        // Reset (undo) translation of the original Graphics object  
        moveByX = (int)(((xExtent* multBy) / scaleFactor) + 0.5);
        moveByY = (int)(((yExtent* multBy) / scaleFactor) + 0.5);
        g2D.translate(-moveByX, -moveByY);
  		drawAllObjects(g2D);
    	if(isDB)
            setDoubleBuffered(true);
    	// switch back to normal...
    	m_isPrinting = false;
     } /* print */
    
    /** {@inheritDoc} */
    @Override
    public Dimension getPreferredScrollableViewportSize()
    {
        // Before initGraphicalView has run there is no mode support yet, so the component's own
        // preferred size is used.
        return (m_multiModeSupport != null) ? m_multiModeSupport.getPrefSize() : super.getPreferredSize();
    } /* getPreferredScrollableViewportSize */

    /** {@inheritDoc} */
    @Override
    public int getScrollableUnitIncrement(final Rectangle visibleRect, final int orientation, final int direction)
    {
        // A unit scroll moves a tenth of the visible size and a block scroll a quarter. Example: a
        // width of 800 gives 80 and 200.
        int width = (int)visibleRect.getWidth();
        int height = (int)visibleRect.getHeight();
        int inc;
        if (orientation == SwingConstants.HORIZONTAL)
            inc = width/10;
        else inc = height/10;
        return inc;
    } /* getScrollableUnitIncrement */

    /** {@inheritDoc} */
    @Override
    public int getScrollableBlockIncrement(final Rectangle visibleRect, final int orientation, final int direction) 
    {
        int width = (int)visibleRect.getWidth();
        int height = (int)visibleRect.getHeight();
        int inc;
        if (orientation == SwingConstants.HORIZONTAL)
            inc = width/4;
        else inc = height/4;
        return inc;
    } /* getScrollableBlockIncrement */
    
    /** {@inheritDoc} */
    @Override
    public boolean getScrollableTracksViewportWidth() {	return false; }
    
    /** {@inheritDoc} */
    @Override
    public boolean getScrollableTracksViewportHeight() { return  false; }
    
    /**
     * Main object drawing method
     * @param g2d the main graphics context for drawing
     * */
    public abstract void drawAllObjects(final Graphics2D g2d);
    
    /**
     * draw a rollover effect from the canvas
     * @param g  graphics to use
     * @param canvas buffered image mapping to this graphical view
     * */
    protected void  drawRollover(final Graphics2D g, final HCanvas canvas) {}

    /**
     * draw a marker for a selectable object-this allows us to have 'generic markers'
     * @param g2D the main graphics context for drawing
     * @param marker an object
     * */
    protected void drawMarker(final Graphics2D g2D, final Selectable marker)  { }
    
    /** 
     * draw  all <b>valid</b> rectangle markers
     * @param g2D graphics
     */
    protected void drawMarkers(final Graphics2D g2D) {}
    
    /**
     * draw  all <b>valid</b> rectangle markers
     * @param g2D the graphics context
     * @param markerPoints  the list of marker points
     * @param first color for first item
     * @param last  last color
     * @param rest  colors for the rest
     * */
    protected void drawMarkers(final Graphics2D g2D, final AbstractList markerPoints, final Color first, final Color last, final Color rest)
    {
    	HGraphicsUtils.drawMarkers(g2D,markerPoints,first,last,rest, m_multiModeSupport.getScaleFactor(), false);
    } /* drawMarkers */

    /**
     * draw all valid selectable (rectangle) markers
     * @param g2D          the graphics context       
     * @param markerPoints the list of markers to draw
     * @param first        first color
     * @param last         2nd color
     * @param rest         rest color 
     * @param isWorld      TRUE for the 'world' view: FALSE for normal view
     * */
    public void drawMarkers(final Graphics2D g2D, final AbstractList markerPoints, final Color first, final Color last, final Color rest, final boolean isWorld)
    {
    	HGraphicsUtils.drawMarkers(g2D,markerPoints,first,last,rest, (isWorld)?getZoomFitScaleFactor(): m_multiModeSupport.getScaleFactor(), isWorld);
    } /* drawMarkers */
    
    /**
     * Draw an X in the graphics object at location given
     * @param g2D the graphics context
     * @param r the rectangle at location given
     * @param stroke stroke type
     * @param c   the color of the X
     * */
    public void drawX(final Graphics2D g2D, final Rectangle r, final Stroke stroke, final Color c)
    {
        Stroke prevStroke = g2D.getStroke();
        Color  prevColor  = g2D.getColor();
        g2D.setStroke(stroke);
        g2D.setColor(c);
        Rectangle dr = new Rectangle(r);
        // The X is drawn in a square centered in the rectangle, using the shorter side.
        if(dr.width > dr.height)
            dr.x += (dr.width - dr.height)/2;
        else if(dr.height > dr.width)
                 dr.y += (dr.height-dr.width)/2;
        // width is already the minimum, so the second min also yields that same value.
        dr.width = Math.min(dr.width,dr.height); 
        dr.height = Math.min(dr.width,dr.height);
        g2D.drawLine(dr.x, dr.y, dr.x + dr.width, dr.y + dr.height);
        g2D.drawLine(dr.x + dr.width, dr.y, dr.x, dr.y + dr.height);
        g2D.setStroke(prevStroke);
        g2D.setColor(prevColor);
    } /* drawX */

    /**
     * Draw a circle within the (squared) rectangle with a diagonal line through it 
     * @param g2D the graphics context
     * @param r the rectangle at location given
     * @param stroke stroke type
     * @param c   the color of the sign
     * */
    protected void drawProhibitPretty(final Graphics2D g2D, final Rectangle r, final Stroke stroke, final Color c)
    {
        Stroke prevStroke = g2D.getStroke();
        Color  prevColor  = g2D.getColor();
        g2D.setStroke(stroke);
        g2D.setColor(c);
        // center a square within the rectangle
        Rectangle dr = new Rectangle(r);
        if(dr.width > dr.height)
            dr.x += (dr.width - dr.height)/2;
        else if(dr.height > dr.width)
                  dr.y += (dr.height - dr.width)/2;
        dr.width  = Math.min(dr.width,dr.height); 
        dr.height = Math.min(dr.width,dr.height);
        int cx = (int)dr.getCenterX();
        int cy = (int)dr.getCenterY();
        // 0.7071 is cos 45 degrees, so the line's ends lie on the circle at the upper right and
        // lower left.
        double cos45 = 0.7071;
        int radius = (int)((dr.height/2.0F)+0.5);
        // The start of the line is moved in by about a pixel in logical units so it does not reach
        // past the circle.
        int fudge = getPixels(1);
        int x1 =  (int)(cx - cos45*radius) + fudge;
        int y1 =  (int)(cy - cos45*radius) + fudge;
        int x2 =  (int)(cx + cos45*radius) ;
        int y2 =  (int)(cy + cos45*radius) ;
        g2D.drawOval(dr.x, dr.y, dr.width, dr.height);
        // diagonal from upper right to lower left
        g2D.drawLine(x2, y1, x1, y2);
        g2D.setStroke(prevStroke);
        g2D.setColor(prevColor);
    } /* drawProhibitPretty */
    
    /**
     * Draw an oval within the rectangle with a diagonal line through it 
     * from the upper left to the lower right corner of the rectangle
     * @param g2D the graphics context
     * @param r the rectangle at location given
     * @param stroke stroke type
     * @param c   the color of the sign
     * */
    protected void drawProhibit(final Graphics2D g2D, final Rectangle r, final Stroke stroke, final Color c)
    {
        Stroke prevStroke = g2D.getStroke();
        Color  prevColor  = g2D.getColor();
        g2D.setStroke(stroke);
        g2D.setColor(c);
        int x1 =  r.x;
        int y1 =  r.y;
        int x2 =  (r.x + r.width);
        int y2 =  (r.y + r.height);
        g2D.drawOval(r.x, r.y, r.width, r.height);
        g2D.drawLine(x1, y1, x2, y2);
        g2D.setStroke(prevStroke);
        g2D.setColor(prevColor);
    } /* drawProhibit */
    
    /** update the tool bar button states */
    public final void updateToolbar()
    {
    	if(m_toolBar == null)
    		return;
       	// The button states follow whether undo or redo is possible.
       	m_toolBar.enableButton("previousview", m_undoDelegate.canUndo());
       	m_toolBar.enableButton("nextview", m_undoDelegate.canRedo());
    	m_toolBar.updateToolbar(m_view,true); 
    } /* updateToolbar */
    
    /**
     * initialize the tool bar 
     * @param toolBar the toolbar to initialize
     */
    public void initToolbar(final HToolBar toolBar)
    {
        m_toolBar = toolBar;
        // ms_tipUseCaption is a shared static, so it is set before each button is created.
        HResourceUtils.ms_tipUseCaption = "Previous Position";
        toolBar.createButton("previousview", "Previous", RDIResource.GraphicalView_PREVIOUS);
        HResourceUtils.ms_tipUseCaption = "Next Position";
        toolBar.createButton("nextview", "Next", RDIResource.GraphicalView_NEXT);
    } /* initToolbar */
 
    /**
     * initialize the tool bar with previous and next as well as zoom buttons
     * @param toolBar the toolbar to initialize
     * @param addNextPrevious true for default next/prev position support 
     * @param addZoomSupport true to add zoom buttons
     */
    public void initToolbar(final HToolBar toolBar, final boolean addNextPrevious, final boolean addZoomSupport)
    {
        m_toolBar = toolBar;
        if(addNextPrevious)
        	initToolbar(toolBar);
        if(addZoomSupport)
        {
        	if(addNextPrevious)
        		toolBar.addSeparator();
        	toolBar.createButton("zoom_in",  "Zoom In",  RDIResource.GraphicalView_ZOOM_IN);
        	toolBar.createButton("zoom_out", "Zoom Out", RDIResource.GraphicalView_ZOOM_OUT);
        	toolBar.createButton("zoom_fit", "Zoom Fit", RDIResource.GraphicalView_ZOOM_FIT);
        }
    } /* initToolbar */
    
    
    /**
     * Handle the toolbar buttons
     * @param ae the current action
     * */
    @Override
    public void actionPerformed(final ActionEvent ae)
    {
    	String cmd = ae.getActionCommand();
    	if(cmd == null)
    		return;
    	switch(cmd)
    	{
    	  // The previous and next buttons step through the undo history of viewed areas.
    	  case "previousview": m_undoDelegate.undo(); break;
    	  case "nextview": m_undoDelegate.redo(); break;
     	  case "zoom_in":  zoomIn(null); break;
    	  case "zoom_out": zoomOut(null); break;
    	  // A fit from the toolbar is not saved for undo.
    	  case "zoom_fit": zoomFit(false); break;
    	  default: break;
    	}
    } /* actionPerformed */

    /**
     * install a text transfer handler (copy only) for this view
     * */
    protected void createTransferHandler()
    {
        TransferHandler th = new TransferHandler("text")
        {
            @Override
            public Icon getVisualRepresentation(final Transferable t)
            {
                return HIcon.ASSIGN_TO_PBLOCK.getSmallIcon();
            }

            @Override
            protected Transferable createTransferable(final JComponent c)
            {
                return new Transferable()
                {
                    @Override
                    public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[0]; }

                    @Override
                    public Object getTransferData(final DataFlavor flavor) { return null; }

                    @Override
                    public boolean isDataFlavorSupported(final DataFlavor flavor) { return true; }
                };
            }

            @Override
            public void exportAsDrag(final JComponent comp, final InputEvent e, final int action)
            {
                super.exportAsDrag(comp, e, action);
            }

            @Override
            public void exportToClipboard(final JComponent comp, final Clipboard clip, final int action) throws IllegalStateException
            {
                super.exportToClipboard(comp, clip, action);
            }

            @Override
            public boolean importData(final JComponent comp, final Transferable t)
            {
                return super.importData(comp, t);
            }

            @Override
            public boolean canImport(final JComponent comp, final DataFlavor[] transferFlavors)
            {
                return super.canImport(comp, transferFlavors);
            }

            @Override
            public int getSourceActions(final JComponent c) { return COPY; }

            @Override
            protected void exportDone(final JComponent source, final Transferable data, final int action)
            {
                super.exportDone(source, data, action);
            }
        };
        setTransferHandler(th);
    } /* createTransferHandler */

    /**
     * viewport changed -- adjust the viewable area (guarded against recursion)
     * @param e the change event
     * */
    @Override
    public void stateChanged(final ChangeEvent e)
    {
        // adjustViewableArea changes the view size and position, which fires this listener again;
        // the flag blocks that re-entry.
        if(!m_ignoreChangeEvent && !isDead())
        {
            m_ignoreChangeEvent = true;
            adjustViewableArea();
            m_ignoreChangeEvent = false;
        }
    } /* stateChanged */
  
  /**
   * Component placed on the drag layer of the root pane that paints a tooltip-like 
   * caption next to the mouse cursor
   * */
  public static class CursorExtension extends JComponent implements ComponentListener
  {
     
    /** the mouse position */
    private Point m_pos = new Point();
    
    /** caption string data */
    private String m_caption;
    
    /** bitmap image that is rendered */
    private BufferedImage m_img;

    /** Ctor */
    public CursorExtension() { setVisible(false); }

    /** @param caption is a tool-tip-text, null to hide
     *  @see JToolTip#setTipText(String) */
    public void setCaption(final String caption)
    {
      // The tooltip image is rebuilt only when the caption text actually changes; visibility
      // follows whether the caption is null.
      if(caption!=null ? !caption.equals(m_caption): m_caption!=null)
      {
        m_caption = caption;
        JToolTip tip  = new JToolTip();
        tip.setTipText(m_caption);
        Dimension size = tip.getPreferredSize();
        tip.setSize(size);
        // The premultiplied alpha image keeps the tooltip's transparent edges when it is drawn
        // over the window.
        m_img = new BufferedImage(size.width, size.height,
                BufferedImage.TYPE_INT_ARGB_PRE);
        Graphics g = m_img.createGraphics();
        tip.paint(g);
        g.dispose();
      }
      if(isVisible() != (caption != null))  
        setVisible(caption != null);
    } /* setCaption */
    
    /** change the Cursor Extension position */
    public void setPosition(final Point pos)
    {
      if(pos != null) m_pos.setLocation(pos);
    } /* setPosition */

    /** {@inheritDoc} */
    @Override
    public void paint(final Graphics g)
    {
      // m_img is set only by setCaption, so painting before a caption has been set would throw.
      super.paint(g);
      int xCoord = m_pos.x + 10;
      // If the caption would pass the right edge of the clip, it is shifted left so it stays fully
      // visible.
      int shiftX = xCoord + m_img.getWidth() 
         - g.getClipBounds().width - g.getClipBounds().x;
      if(shiftX > 0) { xCoord -= shiftX; }
      g.drawImage(m_img, xCoord, m_pos.y + 10, null);
    } /* paint */

    /** {@inheritDoc} */
    @Override
    public void componentResized(final ComponentEvent e) 
    { 
      Component c=e.getComponent(); 
      // The extension covers the whole root so the caption can be painted anywhere in the window.
      setBounds(0,0,c.getWidth(),c.getHeight());
    } /* componentResized */
    
    /** {@inheritDoc} */
    @Override
    public void componentMoved(final ComponentEvent e) {}
    
    /** {@inheritDoc} */
    @Override
    public void componentHidden(final ComponentEvent e) {}

    /** {@inheritDoc} */
    @Override
    public void componentShown(final ComponentEvent e) 
    { 
      Component c = e.getComponent(); 
      setBounds(0,0,c.getWidth(),c.getHeight());
    }
  } /* CursorExtension */
  
  /**
   * Undo state of a {@linkplain GraphicalView}: the viewable area at the time it was created.
   * 
   * When applying the state (undo or redo), the viewable area is set back to that rectangle
   * */
  protected class State implements UndoInfo
  {
      /** the rectangle in logical units (LUs) */
      private final Rectangle m_rectangle;
      
      /** Ctor */
      public State() { m_rectangle = GraphicalView.this.getViewableArea(); }
      
      /** @return the undo size of a state (always 1) */
      @Override
      public final int getSize()
      {
          return 1;
      } /* getSize */
      
      /** restore the viewable area without saving undo information */
	  public void apply()
      {
    	  // false is passed so that undo and redo do not push new undo entries.
    	  GraphicalView.this.setViewableArea(m_rectangle, false);
      } /* apply */
      
      /**
       * compare with this object
       * @param obj an object 
       * @return true if they are the same
       * */
      @Override
      public boolean equals(final Object obj)
      {
          if(obj instanceof State)
        	  return m_rectangle.equals(((State)obj).m_rectangle);
          return super.equals(obj);
      } /* equals */
   } /* State */
  
    /**
     * event handler: resets the 'pick object' cycling on selection events 
     * from other sources
     * @param e the event
     */
    @Override
    public void handleEvent(final HEvent e)
    {
       switch(e.getType())
       {
          // Selection events from any other source restart the pick cycle, because the remembered
          // list no longer reflects what the user last clicked through.
          case 7:
          {
             Object source = e.getSource();
             if((source != this))
               _resetSelectionMatches(null);
             break;
          }
          default: break;
       } // switch
   } //  handleEvent
  
  /**
   *	cleanup used for releasing any undo objects or objects for garbage collection
   * */
  @Override
  public void cleanup()
  {
      // Set first, so paint, tooltip and viewport callbacks arriving during cleanup see a dead
      // view.
      m_isDead = true;
      SwingUtils.removeAllListeners(this);
      if(getViewport()!=null)
          getViewport().removeChangeListener(this);
      if(getBaseTab()!=null)
      {
          getBaseTab().removeModeListener(m_multiModeSupport);
          if(getBaseTab().getSelection()!=null)
          getBaseTab().getSelection().removeEventListener(this);
      }
      m_baseTab = null;
      m_prefs = null;
      m_undoDelegate = null;
      if(m_multiModeSupport != null)
      	m_multiModeSupport.cleanup();
      m_multiModeSupport = null;
      if(m_foundObjectsA != null)
            m_foundObjectsA.clear();
      m_foundObjectsA= null;
      m_prevFoundObject = null;
      m_prevTooltipStr= null;
      m_dropTarget = null;
      m_clipBounds  = null; 
      m_canvas = null;
      m_viewableAndDamaged  = null;
      m_viewableArea  = null; 
      m_canZoomIn = null;
      m_canZoomOut       = null;
      m_toolBar = null; 
      if(m_selectionMatchesA != null)
    	  m_selectionMatchesA.clear();
      if(m_wheelSupport != null)
        m_wheelSupport.cleanup();
      m_wheelSupport = null;
      m_selectionMatchesA = null;
      m_scrollPane = null;
      m_worldViewOverview = null;
      m_strRunnable = null;
      // Fields are set to null before the superclass cleanup, so any access after cleanup fails
      // fast.
      super.cleanup();
  } /* cleanup */

  /** @return true if the graphics view is busy */
  public boolean isBusy() {	return HSystem.isCommandRunning(); }
  
  /** @return is this object dead (cleaned up)? */
  public boolean isDead() { return m_isDead; }
  
  /** @return true if this component is NOT dead */
  public boolean isReady() { return !isDead(); }

   /**
    * Use this to access the graphic view logical point associated with the WIN point
    * @param x is the x component of the WIN point
    * @param y is the y component of the WIN point
    * @return the ( calculated ) logical point
    * */
   public final Point getLogPoint(final int x, final int y)
   {
   	return	m_multiModeSupport.getLogPoint(x,y);
   } /* getLogPoint */

   /**
    * Use this to access the graphic view logical point associated with the WIN point
    * @param winPt is the window point to convert
    * @return the ( calculated ) logical point
    * */
   public final Point getLogPoint(final Point winPt)
   {
     return m_multiModeSupport.getLogPoint(winPt.x, winPt.y);
   } /* getLogPoint */
      
   /** @return the logical margin */
   public int getLogMargin()
   {
      return m_multiModeSupport.getLogMargin();
   } /* getLogMargin */
        
   /**
    * Use this to access the window point associated with the logical point values
    * @param logX is the x component of the LOG point
    * @param logY is the y component of the LOG point
    * @return the ( calculated ) WIN space point
    * */
   public final Point getWinPoint(final int logX, final int logY)
   {
   	return  m_multiModeSupport.getWinPoint(logX,logY);
   } /* getWinPoint */

   /**
    * Use this to access the window point associated with the logical point
    * @param logPt is the logical point to convert to a window point
    * @return the ( calculated ) window point
    * */
   public final Point getWinPoint(final Point logPt)
   {
      return m_multiModeSupport.getWinPoint(logPt);
   } /* getWinPoint */

   /**
    * Use this to access the graphic view logical dimension associated with the WIN dimension
    * @param dim is the window dimension to convert
    * @return the ( calculated ) logical dimension
    * */
   public final Dimension getLogDimension(final Dimension dim)
   {
   	// The dimension is a size, so only the scale is applied and the translation is not.
   	double scaleFactor = getScaleFactor();
   	return new Dimension((int)((dim.width / scaleFactor) + 0.5), (int)((dim.height / scaleFactor) + 0.5));
   } /* getLogDimension */
     
   /** @return the scale factor used to zoom in/out */
   public final double getScaleFactor()
   {
   	return  m_multiModeSupport.getScaleFactor();
   } /* getScaleFactor */
   
   /**
    * set the scale factor
    * @param scaleFactor scale factor  
    * */
   public void setScaleFactor(final double scaleFactor)
   {
      m_multiModeSupport.setScaleFactor(scaleFactor);
   } /* setScaleFactor */
   
   /** @return the scrolling x translation factor */
   public final int getXTrans()
   {
   	return  m_multiModeSupport.getXTrans();
   } /* getXTrans */
   
   /** @return the scrolling y translation factor */
   public final int getYTrans()
   {
   	return  m_multiModeSupport.getYTrans();
   } /* getYTrans */
   
   /** @return the area used create a slop around a point */
   public final int getSlop()
   {
    return getPixels(4);
   } /* getSlop */

   /**
    * Create a slop rectangle that surrounds the provided logical point
    * @param logPt is the logical point
    * @return the slop <Rectangle>
    * */
   public final Rectangle getSlopRect(final Point logPt)
   {
      return getSlopRect(logPt,4);
   } /* getSlopRect */

   /**
    * Create a slop rectangle that surrounds the provided logical rectangle
    * @param logRect is the logical rectangle
    * @return the slop <Rectangle>
    * */
   public final Rectangle getSlopRect(final Rectangle logRect)
   {
      return getSlopRect(logRect,4);
   } /* getSlopRect */
   
   /**
    * Create a slop rectangle that surrounds the provided logical point
    * @param logPt is the logical point
    * @param pixels number of pixels
    * @return the slop <Rectangle>
    * */
   public final Rectangle getSlopRect(final Point logPt, final int pixels)
   {
      // SPECIAL CASE -- NO SLOP
      if(pixels==0)
          return HGeometryUtils.createRectangle(logPt);
      int slop = getPixels(pixels);
      // Example: 4 pixels at scale 0.5 gives a slop of 8 logical units, a 16x16 square centered on
      // the point.
      return new Rectangle(logPt.x - slop, logPt.y - slop,
                           Math.min(Integer.MAX_VALUE,2*slop),
                           Math.min(Integer.MAX_VALUE,2*slop));
   } /* getSlopRect */
   
   /**
    * Create a slop rectangle that surrounds the provided logical rectangle
    * @param logRect is the logical rectangle
    * @param pixels number of pixels
    * @return the slop <Rectangle>
    * */
   public final Rectangle getSlopRect(final Rectangle logRect, final int pixels)
   {
      int slop = getPixels(pixels);
      return new Rectangle(logRect.x - slop, logRect.y - slop,
                           Math.min(Integer.MAX_VALUE,logRect.width+2*slop),
                           Math.min(Integer.MAX_VALUE,logRect.height+2*slop));
   } /* getSlopRect */
  
   /**
    * Create a rectangle shrunk by the given number of pixels on each side
    * @param logRect is the logical rectangle
    * @param pixels number of pixels
    * @return the shrunk <Rectangle>
    * */
   public final Rectangle getShrinkRect(final Rectangle logRect, final int pixels)
   {
      // The shrunk size is at least 1 so the result is never empty or negative.
      int slop = getPixels(pixels);
      return new Rectangle(logRect.x + slop, logRect.y + slop,
                           Math.max(1,logRect.width-2*slop),
                           Math.max(1,logRect.height-2*slop));
   } /* getShrinkRect */
   
   /**
    * Create a slop rectangle that surrounds the provided logical rectangle
    * @param logRect is the logical rectangle
    * @param pixels number of pixels
    * @return the slop <Rectangle>
    * */
   public final Rectangle2D getSlopRect2D(final Rectangle2D logRect, final int pixels)
   {
      int slop  = getPixels(pixels);
      return new Rectangle2D.Double(logRect.getX()-slop, logRect.getY()-slop,
                                    Math.min(Integer.MAX_VALUE,logRect.getWidth()+2*slop),
                                    Math.min(Integer.MAX_VALUE,logRect.getHeight()+2*slop));
   } /* getSlopRect2D */

   /**
    * Method to clear the user animation on the next repaint
    * */
   public void eraseAnimation()
   {
   	m_multiModeSupport.eraseAnimation();
   } /* eraseAnimation */

   /**
    * draw the caption of the current mode
    * @param g2D     the graphics used to paint the caption
    * @param fromPoint the start point   
    * @param position  is the ending position
    * @param scale      TRUE to scale
    * */
   public final void drawModeCaption(final Graphics2D g2D, final Point fromPoint, final Point position, final boolean scale)
   {
   	m_multiModeSupport.drawModeCaption(g2D,fromPoint,position,scale);
   } /* drawModeCaption */
   
   /**
    * the tooltip dismiss delay in miliseconds
    * @return dismiss delay
    * */
   protected int getToolTipDismissDelay()
   {
      return TOOLTIP_DISMISS_DELAY;
   } /* getToolTipDismissDelay  */

   /**
    * Draw a string at the provided location (HTML ENABLED)
    * @param  g2D the graphics
    * @param str the str
    * @param x   x position
    * @param y   y position
    * */
   public void drawString(final Graphics2D g2D, final String str, final int x, final int y)
   {
      HGraphicsUtils.drawString(g2D,getScaleFactor(), str, x,y);
   } /* drawString */
   
   /**
    * Draw bytes as text at the provided location
    * @param  g2D the graphics
    * @param data the byte data
    * @param offset bytes offset
    * @param length of data
    * @param x   x position
    * @param y   y position
    * */
   public void drawBytes(final Graphics2D g2D, final byte[] data, final int offset, final int length, final int x, final int y)
   {
      HGraphicsUtils.drawBytes(g2D,getScaleFactor(), data, offset, length, x,y);
   } /* drawBytes */   
   
   /** @return the graphics context */
   public final Triplet<Color, Composite, Stroke> getGraphicsContext()
   {
       return m_prevGC;
   } /* getGraphicsContext */
   
   /**
    * save the graphics context
    * @param g2D graphics
    * */
   public final void saveGraphicsContext(final Graphics2D g2D)
   {
       m_prevGC = new Triplet<Color, Composite, Stroke>(g2D.getColor(), g2D.getComposite(), g2D.getStroke());
   } /* saveGraphicsContext */
   
   /**
    * restore  the graphics context
    * @param g2D graphics 
    * */
   public final void restoreGraphicsContext(final Graphics2D g2D)
   {
       // Without an earlier saveGraphicsContext there is nothing to restore, and the call does
       // nothing.
       if(m_prevGC == null)
           return;
       // These are reference comparisons, so a setter runs only when the graphics hold a different
       // object from the one saved.
       if(g2D.getColor() != m_prevGC.getObj1())
              g2D.setColor(m_prevGC.getObj1());
       if(g2D.getComposite() != m_prevGC.getObj2())
           g2D.setComposite(m_prevGC.getObj2());
       if(g2D.getStroke() != m_prevGC.getObj3())
           g2D.setStroke(m_prevGC.getObj3());       
   } /* restoreGraphicsContext */
   
   /**
    * restore  the graphics context, paint and transform
    * @param g2D the graphics 
    * @param prevPaint paint
    * @param prevTx    transform
    * */
   public final void restoreGraphicsContext(final Graphics2D g2D, final Paint prevPaint, final AffineTransform prevTx)
   {
       if(m_prevGC == null)
           return;
       if(g2D.getColor() != m_prevGC.getObj1())
              g2D.setColor(m_prevGC.getObj1());
       if(g2D.getComposite() != m_prevGC.getObj2())
           g2D.setComposite(m_prevGC.getObj2());
       if(g2D.getStroke() != m_prevGC.getObj3())
           g2D.setStroke(m_prevGC.getObj3());           
       if(prevPaint != null)
           g2D.setPaint(prevPaint);
       if(prevTx != null)
           g2D.setTransform(prevTx);
   } /* restoreGraphicsContext */
   
   /** @return true if the current background color is dark */
   public final boolean isBackgroundDark()
   {
        return HColorUtils.isDark(getBackgroundColor());
   } /* isBackgroundDark */
   
   /** set the STR runnable interface  */
   @Override
   public void initSTRComponentListener(final Runnable r)
   {
       m_strRunnable = r;
   } /* initSTRComponentListener */
   
   /** @return the robot command for the last STR mouse event of this component */
   @Override
   public String getRobotCommand()
   {
       if(m_lastStrMouseEvent == null)
           return null;
       // A release after a start-drag command completes the drag; any other release is recorded as
       // a left click.
       if(SwingUtils.isMouseReleased(m_lastStrMouseEvent))
       {  
           String lastCommand = HRobotUtils.getLastCommand();
           if(Strings.isValid(lastCommand) && lastCommand.contains("startDrag"))
               return HRobotUtils.generateEndDragCommand(this, m_lastStrMouseEvent, true);
           return HRobotUtils.generateLeftMouseClickCommand(this, m_lastStrMouseEvent, true);
       }
       if(SwingUtils.isMouseDraggeed(m_lastStrMouseEvent)) 
       {
            String lastCommand = HRobotUtils.getLastCommand();
            // Only the first drag event after a press produces a start-drag command; later drag
            // events produce none.
            if(Strings.isValid(lastCommand) && lastCommand.contains("startDrag"))
            return null;
            return HRobotUtils.generateStartDragCommand(this, m_lastStrMouseEvent, true);
       }   
       // mouse pressed produces a select graphical view command at the location
       Point logPoint = this.getLogPoint(m_lastStrMouseEvent.getPoint());
       return HRobotUtils.generateSelectGraphicalViewCommand(this, logPoint,m_lastStrMouseEvent, null);
   } /* getRobotCommand */
   
   /** @return the current cursor extension */
   public CursorExtension getCursorExt() { return m_defaultCursorExt; }
   
   /**
    * Paint and move the cursor extension to the current pointer location
    * @param g graphics
    */
   @Override
   public void paint(final Graphics g)
   {
        super.paint(g);
        CursorExtension cursorExt = getCursorExt();
        if(cursorExt != null)
        {
              // The caption follows the pointer on every paint of the view.
              cursorExt.setPosition(SwingUtils.getPointerLocation(cursorExt.getParent()));
              cursorExt.repaint();
        }
   } /* paint */
   
   /**
    * set the associated resource; its enum name becomes the component name if none is set
    * @param resource the resource for this view (may be null)
    * */
   public void setResource(final HResource resource)
   {
        m_resource = resource;
        // An existing component name is never overwritten by the resource name.
        if((m_resource != null) && !Strings.isValid(getName()))
            this.setName(m_resource.getEnumName());
   } /* setResource */
   
   /** @return the associated resource */
   @Override
   public HResource getResource()  { return m_resource; }
   
   /** process the key event (forwarded to the view first) */
   @Override
   public void processKeyEvent(final KeyEvent e)
   {
       // The hosting view sees the key before this component handles it.
       m_view.processKeyEvent(e);
       super.processKeyEvent(e);
   } /* processKeyEvent */
   
   /** process selection */
   public void processSelection(final Selectable sel) {  }
   
   
    /**
     * Takes an x and y position relative to the entire viewport (which may be
     * larger than the viewable area), translates it to a position relative to the viewable area,
     * and returns it as a Point2D
     * 
     * @param x x position
     * @param y y position
     * @return the translated point
     */
    public Point2D translatePointRelativeToViewableArea(int x, int y) 
    {
        double x1 = _translateXRelativeToViewableArea(x);
        double y1 = _translateYRelativeToViewableArea(y);
        return new Point2D.Double(x1, y1);
    } /* translateRelativeToViewableArea */
    
    /**
     * Takes a shape relative to the entire viewport (which may be
     * larger than the viewable area), translates it to a position relative to the viewable area,
     * and returns a similar shape.
     * 
     * @param shape the shape to translate
     * @return the translated shape
     */
    public Shape translateShapeRelativeToViewableArea(Shape shape) 
    {
        Objects.requireNonNull(shape);
        if(shape instanceof Ellipse2D) 
        { return _translateEllipseRelativeToViewableArea((Ellipse2D) shape); }
        if(shape instanceof Line2D) 
        { return _translateLineRelativeToViewableArea((Line2D) shape); }
        if(shape instanceof Path2D) 
        { return _translatePathRelativeToViewableArea((Path2D) shape); }
        if(shape instanceof Polygon) 
        { return _translatePolygonRelativeToViewableArea((Polygon) shape); }
        if(shape instanceof Rectangle) 
        { return _translateRectangleRelativeToViewableArea((Rectangle) shape); }
        if(shape instanceof Rectangle2D.Float) 
        { return _translateRectangleRelativeToViewableArea((Rectangle2D.Float) shape); }
        if(shape instanceof Rectangle2D.Double) 
        { return _translateRectangleRelativeToViewableArea((Rectangle2D.Double) shape); }
        // Unhandled shape types throw only when a debug licence is present; otherwise the shape is
        // returned untranslated.
        if(HSystem.isDebugLicensed()) 
        { throw new IllegalStateException(String.format("translateShapeRelativeToViewableArea needs to handle shape: %s", shape.getClass())); }
        return shape;
    } // end translateShapeRelativeToViewableArea
    
    private Shape _translateLineRelativeToViewableArea(Line2D line) 
    {
        double x1 = _translateXRelativeToViewableArea(line.getX1());
        double y1 = _translateYRelativeToViewableArea(line.getY1());
        double x2 = _translateXRelativeToViewableArea(line.getX2());
        double y2 = _translateYRelativeToViewableArea(line.getY2());
        // The line's end points are truncated to whole units.
        Line2D newLine = new Line2D.Double((int)x1, (int)y1, (int)x2, (int)y2);
        return newLine;
    } // end _translateLineRelativeToViewableArea
    
    private Shape _translateRectangleRelativeToViewableArea(Rectangle rectangle) 
    {
        double newX = _translateXRelativeToViewableArea(rectangle.getX()); 
        double newY = _translateYRelativeToViewableArea(rectangle.getY());
        // Only the position is translated; the size is kept and truncated to int.
        return new Rectangle((int)newX, (int)newY, (int)rectangle.getWidth(), (int)rectangle.getHeight());
    } // end _translateRectangleRelativeToViewableArea
    
    private Shape _translateRectangleRelativeToViewableArea(Rectangle2D.Float rectangle) 
    {
        double newX = _translateXRelativeToViewableArea(rectangle.getX()); 
        double newY = _translateYRelativeToViewableArea(rectangle.getY());
        return new Rectangle((int)newX, (int)newY, (int)rectangle.getWidth(), (int)rectangle.getHeight());
    } // end _translateRectangleRelativeToViewableArea
    
    private Shape _translateRectangleRelativeToViewableArea(Rectangle2D.Double rectangle) 
    {
        double newX = _translateXRelativeToViewableArea(rectangle.getX()); 
        double newY = _translateYRelativeToViewableArea(rectangle.getY());
        return new Rectangle((int)newX, (int)newY, (int)rectangle.getWidth(), (int)rectangle.getHeight());
    } // end _translateRectangleRelativeToViewableArea
    
    private Shape _translatePathRelativeToViewableArea(Path2D path) 
    {
        Path2D newPath = new Path2D.Double();
        newPath.setWindingRule(path.getWindingRule());
        double[] coords = new double[6];
        PathIterator pathIterator = path.getPathIterator(null);
        while (!pathIterator.isDone()) 
        {
            int type = pathIterator.currentSegment(coords);
            // The first coordinate pair is translated for every segment type; for SEG_CLOSE it is
            // not used.
            double x = _translateXRelativeToViewableArea(coords[0]);
            double y = _translateYRelativeToViewableArea(coords[1]);
            if(type == PathIterator.SEG_MOVETO) 
            { newPath.moveTo(x, y); } 
            else 
            if(type == PathIterator.SEG_LINETO) 
            { newPath.lineTo(x, y); } 
            else if(type == PathIterator.SEG_CLOSE) 
            { newPath.closePath(); } 
            else if(type == PathIterator.SEG_QUADTO) 
            {
               double x2 = _translateXRelativeToViewableArea(coords[2]);
               double y2 = _translateYRelativeToViewableArea(coords[3]);
               newPath.quadTo(x, y, x2, y2);                    
            }
            else if(type == PathIterator.SEG_CUBICTO) 
            {
               double x2 = _translateXRelativeToViewableArea(coords[2]);
               double y2 = _translateYRelativeToViewableArea(coords[3]);
               double x3 = _translateXRelativeToViewableArea(coords[4]);
               double y3 = _translateYRelativeToViewableArea(coords[5]);
               newPath.curveTo(x, y, x2, y2, x3, y3);
            }
            pathIterator.next();
        }
        return newPath;
    } // end _translatePathRelativeToViewableArea
    
    private Shape _translateEllipseRelativeToViewableArea(Ellipse2D ellipse) 
    {
        double newX = _translateXRelativeToViewableArea(ellipse.getX());
        double newY = _translateYRelativeToViewableArea(ellipse.getY());
        Ellipse2D newEllipse = new Ellipse2D.Double();
        newEllipse.setFrame(newX, newY, ellipse.getWidth(), ellipse.getHeight());
        return newEllipse;
    } // end _translateEllipseRelateToViewableArea
    
    private Shape _translatePolygonRelativeToViewableArea(Polygon polygon) 
    {
        int[] xpoints = new int[polygon.npoints];
        for(int i = 0; i < xpoints.length; i++) 
        { xpoints[i] = _translateXRelativeToViewableArea(polygon.xpoints[i]); }
        int[] ypoints = new int[polygon.npoints];
        for(int i = 0; i < ypoints.length; i++) 
        { ypoints[i] = _translateYRelativeToViewableArea(polygon.ypoints[i]); }
        Polygon newPolygon = new Polygon(xpoints, ypoints, xpoints.length);
        return newPolygon;
    } // end _translatePolygonRelativeToViewableArea
    
    /**
     * The viewable area is read for each coordinate; it is cached, so every point uses the same
     * origin within a paint.
     */
    private int _translateXRelativeToViewableArea(int x) 
    { return (int)(x - getViewableArea().getX()); }
    
    private int _translateYRelativeToViewableArea(int y) 
    { return (int)(y - getViewableArea().getY()); }
    
    private double _translateXRelativeToViewableArea(double x) 
    { return (double)(x - getViewableArea().getX()); }
    
    private double _translateYRelativeToViewableArea(double y) 
    { return (double)(y - getViewableArea().getY()); }
} /* GraphicalView */
